package XELF.framework;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose rows the @see TableSorter sorts in place.
 */
public abstract class SortedDataModel extends AbstractTableModel {

	/**
	* The Vector of row objects, in the order the table shows them
	*/
	public abstract Vector getRows();
}
