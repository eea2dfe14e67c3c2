package XELF.filters;

import XELF.framework.TableSorter;
import XELF.util.Debug;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**  This class manages the JTable view of the filters. It holds the FilterTableModel
     with the data required by the view, refreshes the view and notifies observers
     of the selected filter.
 */
public class FilterTableManager{
      private TableSorter sorter;
      /** this variable will hold the incoming view object for this table */
      private JTable view;

      private FilterTableModel model = new FilterTableModel();

      private FilterInfo selectedFilter;
      private static Selection observable_Selection = new Selection();

      /** Default constructor */
      public FilterTableManager(){
        Debug.println(this,Debug.LEVEL_2,"FilterTableManager initialized.");
      }

      /** Method assigns the JTable view to a View object.  We have also instantiated the
          model when this object was instantiated.  Now, we associate the model with the JTable
          table view then apply a TableSorter and register a mouse listener on the view.
      */

      public void setView(JTable inView){
        this.view = inView;

        view.setModel(model);
 	      // Sorting starts on the input column. The sorter is created only here, so refresh and
 	      // reloadTableData need setView to have run first.
 	      sorter = new TableSorter(view, model, model.COLUMN_INQ_INDEX);

        // Only one row can be selected, which matches the single selectedFilter field.
        this.view.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.view.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.view.addMouseListener(new TableMouseListener());
        view.repaint();
      }

      /** Method reloads table data model */
      public void reloadTableData(){
          model.loadTableData();
 	        sorter.synchronize();
          view.repaint();
      }

      /**
       * This may run before any view is attached during initialization, so sorter and view are
       * touched only when a view exists.
       */
      public void setData(Vector filters){
          model.setData(filters);
          // if we have a valid table view, synchronize data
          if (view != null){
            sorter.synchronize();
            view.repaint();
          }
      }

      public void refresh(){
        sorter.synchronize();
        view.revalidate();
        view.repaint();
      }

    public void clearSelection(){
      view.clearSelection();
      selectedFilter = null;
      // Sends null so observers learn that nothing is selected.
      observable_Selection.notifySelectionObservers(null);
    }

    public FilterInfo getSelectedFilter(){
      return selectedFilter;
    }

      private class TableMouseListener extends MouseAdapter{
        public void mouseReleased(MouseEvent e){
              Point point = e.getPoint();
              int row = view.rowAtPoint(point);
              int column = view.columnAtPoint(point);

              // rowAtPoint and columnAtPoint return -1 for a click outside the cells, and those
              // clicks are ignored.
              if ((row == -1) || (column == -1))           // the mouse was outside the cells
                  return;
              Debug.println(this,Debug.LEVEL_3,"File Selected (row= "+row+", column= "+column+")");

              // obtain reference to the FilterInfo object
              selectedFilter = (FilterInfo)model.getRowObjectAt(row,column);
              if (selectedFilter != null){
                observable_Selection.notifySelectionObservers(selectedFilter);
                // if user double-clicked, then modify the selected FilterInfo
                if (e.getClickCount() == 2){
                  FilterManager.modify(selectedFilter);
                }
              }
        }
      }

      /**
       * The instance is static, so all FilterTableManager objects share one set of observers.
       * setChanged is required before each notify, otherwise Observable sends nothing.
       */
      public static class Selection extends Observable{
         public void notifySelectionObservers(Object arg){
           observable_Selection.setChanged();
           observable_Selection.notifyObservers(arg);
         }
      }

      public void addFilterSelectionObserver(Observer o){
        if (observable_Selection != null)
          observable_Selection.addObserver(o);
      }
}
