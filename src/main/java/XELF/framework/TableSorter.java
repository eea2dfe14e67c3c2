package XELF.framework;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * This class sorts table rows by the column whose heading is clicked.
 */
public class TableSorter {
	protected int columnBeingSorted;
	protected Vector sortingColumns;
	protected boolean ascending;
	protected JTable table;
	protected SortedDataModel model;
	protected ImageIcon ascendingIcon =null;
	protected ImageIcon descendingIcon =null;

/**
*Constructor for the @see TableSorter
* table - an instance of the JTable component
* model - an instance of the SortedDataMOdel that is used by the JTable
* columnBeingSorted - the column being sorted
* 
* This is initialized to ascending
*/
	public TableSorter(JTable table, SortedDataModel model, int columnBeingSorted) {
		this(table, model, columnBeingSorted, true);
	}

/**
* table - an instance of the JTable component
* model - an instance of the SortedDataMOdel that is used by the JTable
* columnBeingSorted - the column being sorted
* ascending - true if this column is to be initialized in ascending order
*/
	public TableSorter(JTable table, SortedDataModel model, int columnBeingSorted, boolean ascending) {
		this.table = table;
		this.model = model;
		ascendingIcon = IconUtility.getImageIcon("sort_up");
		descendingIcon=  IconUtility.getImageIcon("sort_down");
		this.columnBeingSorted = columnBeingSorted;
		this.ascending = ascending;
		this.sortingColumns = new Vector();
		table.setColumnSelectionAllowed(false);
		addMouseListenerToTableHeader();
		// Sorting here orders the rows as soon as the sorter is built, so the table never shows
		// unsorted data.
		sortByColumn(columnBeingSorted, this.ascending);
	}

	public boolean isAscending(){
		return ascending;
	}

	/**
	* Method to synchronize the current sort parameters and the underlying DataModel
	*/
	public void synchronize(){
		// Call this after the model's rows change to apply the current column and direction again.
		sortByColumn(columnBeingSorted, ascending);
	}

	/**
	* Sort a specific column
	*/
	protected void sortByColumn(int column, boolean ascending) {
		this.columnBeingSorted = column;
		this.ascending = ascending;
		sort(column, ascending);
		model.fireTableDataChanged();
		table.getTableHeader().resizeAndRepaint();
	}

	/**
	* Add a mouse listener to the Table to trigger a table sort
	* when a column heading is clicked in the JTable.
	*/
	public void addMouseListenerToTableHeader() {
		TableColumnModel columnModel = table.getColumnModel();
		final int columnCount = columnModel.getColumnCount();
		for (int i = 0; i < columnCount; i++) {
			// Each header gets its own renderer; columns added after construction have none and
			// never show a sort arrow.
			columnModel.getColumn(i).setHeaderRenderer(new HeaderRenderer());
		}
		table.setColumnSelectionAllowed(false);
		MouseAdapter listMouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				int column = table.convertColumnIndexToModel(viewColumn);
				// A click outside any column gives -1, so nothing is sorted.
				if (column != -1) {
					// A second click on the same column reverses the direction, while a new column
					// always starts ascending.
					if(column == columnBeingSorted){
						sortByColumn(column,!ascending);
					}else{
						sortByColumn(column,true);
					}
					table.getTableHeader().resizeAndRepaint();
				}
			}
		};
		table.getTableHeader().addMouseListener(listMouseListener);
	}

	/**
	* This is the TableCellRenderer to use the table headers.<br>
	* Here's where we draw a column as being ascending vs descending and when there's no sort.
	*/
	protected class HeaderRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setBorder(ControllerTheme.getRaisedBorder());
			ControllerTheme.setBoldFont(this);

			setText((String) value);
			setHorizontalAlignment(SwingConstants.LEFT);
			setHorizontalTextPosition(SwingConstants.LEFT);
			// The sorted column is a model index and is converted to a view index, so the arrow
			// stays correct after the user reorders columns.
			if(table.convertColumnIndexToView(columnBeingSorted)==column){
				if(ascending){
					setIcon(ascendingIcon);
					setDisabledIcon(ascendingIcon);
	
				}else{
					setIcon(descendingIcon);
					setDisabledIcon(descendingIcon);
				}
			}else{
				setIcon(null);
				setDisabledIcon(null);
			}
			return this;
		}
	}

	/**
	* This is a standard sort for tables.
	*/
	public void sort(int column, boolean ascending) {
		int dataCount = model.getRowCount();
		Object o;
		Vector rows = model.getRows();
		int h;
		// This is a selection sort: each pass finds the smallest row (or largest when descending)
		// from i onward and swaps it into place, which takes O(n squared) compares and does not
		// keep equal rows in their order.
		for(int i=0;i<dataCount-1;i++){
			h = i;
			for(int j=i+1;j<dataCount;j++){
				if(ascending){
					if(compare(column, j, h)<0){
						h = j;
					}
				}else{
					if(compare(column, j, h)>0){
						h = j;
					}
				}
			}
			o = rows.elementAt(i);
			rows.setElementAt(rows.elementAt(h),i);
			rows.setElementAt(o,h);
		}
	}

	/**
	* This what does the actual comparison of values and determines which is greater than the other
	*/
	public int compare(int column, int first, int second) {
		Object a = model.getValueAt(first,column);
		Object b = model.getValueAt(second,column);
		// Null sorts before every non-null value.
		if((a == null) && (b == null)){
			return 0;
		}
		if(a == null){
			return -1;
		}else if(b == null){
			return 1;
		}
		model.getColumnClass(column);
		//values are compared as strings
		String s1 = (String)a;
		String s2 = (String)b;
		return s1.compareTo(s2);
	}
	
	public int compare(Number a, Number b){
		// Both numbers are compared as doubles, so long values beyond 2^53 can compare equal.
		double s1 = a.doubleValue();
		double s2 = b.doubleValue();
		if(s1<s2){
			return -1;
		}else if(s1>s2){
			return 1;
		}else{
			return 0;
		}
	}


}
