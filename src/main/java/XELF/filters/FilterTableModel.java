package XELF.filters;

import XELF.framework.SortedDataModel;

import java.util.Vector;

public class FilterTableModel extends SortedDataModel{

      // define column names for this model
      public final String COLUMN_FILTERINDEX = "Index";
      public final String COLUMN_FILTERTYPE = "Filter Type";
      public final String COLUMN_INQ = "Filter Input";
      public final String COLUMN_OUTQ = "Output Queue";
      public final String COLUMN_COMMENTS = "Comments";

      // specify here the columnNames that we want to display for our JTable
      private String[] columnNames = {
         COLUMN_INQ,
         COLUMN_FILTERTYPE,
         COLUMN_OUTQ,
         COLUMN_COMMENTS
       };

      // variable holds a copy of incoming data to represent the contents of the JTable
      private Vector rows = new Vector();

      // map the column names with their corresponding data model
      public final int COLUMN_INQ_INDEX = 0;
      public final int COLUMN_FILTERTYPE_INDEX = 1;
      public final int COLUMN_OUTQ_INDEX = 2;
      public final int COLUMN_COMMENTS_INDEX = 3;

      public void setData(Vector inFilters){
        // Keeps the caller's Vector rather than a copy, so adds and removes made by FilterManager
        // on that Vector show up after the sorter is synchronized.
        rows = inFilters;
      }

      public void loadTableData(){
      }

      // methods required by abstract extended model
      public int getColumnCount(){
        return columnNames.length;
      }

      public String getColumnName(int col){
        if (columnNames[col] != null){
          return columnNames[col];
        }else{
          return "";
        }
      }

      public Class getColumnClass(int column){
          return super.getColumnClass(column);
      }

      public int getRowCount(){
          return rows.size();
      }

      public Object getRowObjectAt(int row, int col){
          // The column is ignored. Every cell in a row gives back the same FilterInfo.
          return rows.elementAt(row);
      }

      public Object getValueAt(int row, int col){
          FilterInfo filter = (FilterInfo)rows.elementAt(row);
          String value 	= null;
          if(col == COLUMN_FILTERTYPE_INDEX)
              value 	= filter.getFilterTypeCaption();
          else if (col == COLUMN_INQ_INDEX){
              // Any FilterInfo that is not a DSI filter is labelled as LPR.
              if (filter instanceof DSIFilterInfo) // handle the input column object based on FilterInfo type
                value = "DSI Port: "+filter.getInput();
              else
                value = "LPR inQ: " +filter.getInput();
          } else if (col == COLUMN_OUTQ_INDEX)
              value = filter.getOutQ();
          else if (col == COLUMN_COMMENTS_INDEX)
              value = filter.getComments();

          return value;
      }

      public boolean isCellEditable(int row, int col){
        // Cells are read-only, and edits go through the modify dialog instead, so setValueAt is
        // never reached from the table.
        return false;
      }

      public void setValueAt(Object value, int row, int col){
      }

      public Vector getRows(){
          return rows;
      }
}
