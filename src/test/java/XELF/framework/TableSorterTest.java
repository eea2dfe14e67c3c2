/*
 * Sorts four LPR rows on the comments column, whose values differ only in case plus one null, and
 * reads the order back through the model, first ascending and then descending.
 */
package XELF.framework;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

import XELF.filters.FilterTableModel;
import XELF.filters.FilterType;
import XELF.filters.LPRFilterInfo;

/* The order TableSorter gives the filter table's rows. */
public class TableSorterTest {

	@Test
	public void sortsAsStringsWithNullFirstAndReversesDescending() {
		FilterType type = new FilterType("1", "PostScript", "PostScript passthrough");
		FilterTableModel model = new FilterTableModel();
		model.setData(new Vector(Arrays.asList(new LPRFilterInfo("q1", type, "dsiq", "b"),
				new LPRFilterInfo("q2", type, "dsiq", null), new LPRFilterInfo("q3", type, "dsiq", "B"),
				new LPRFilterInfo("q4", type, "dsiq", "a"))));
		// Building the sorter with a column index sorts at once, ascending: null comes first, then
		// "B" before "a" and "b", the uppercase-first order of String.compareTo.
		TableSorter sorter = new TableSorter(new JTable(model), model, model.COLUMN_COMMENTS_INDEX);
		assertEquals(Arrays.asList(null, "B", "a", "b"), comments(model));
		// Passing false gives the exact reverse, which puts the null last.
		sorter.sort(model.COLUMN_COMMENTS_INDEX, false);
		assertEquals(Arrays.asList("b", "a", "B", null), comments(model));
	}

	/**
	 * Reads through the model, whose row order is what the sorter changes.
	 */
	static Vector comments(FilterTableModel model) {
		Vector values = new Vector();
		for (int i = 0; i < model.getRowCount(); i++) values.add(model.getValueAt(i, model.COLUMN_COMMENTS_INDEX));
		return values;
	}
}
