/*
 * Checks how FilterManager builds its type list and filter rows from configs written into
 * CONFIG_DIR. The setup writes four cases before initialize runs: an LPR config whose description
 * has text around a quoted word, an LPR config with type 9, an LPR config kept only under a name
 * ending in "%", and a DSI config named by its port. The model behind a fresh JTable then supplies
 * the rows, which the tests look up by input. Every config starting with "xelfrule_" or "7932." is
 * deleted after the class.
 */
package XELF.filters;

import static XELF.UiDriver.CONFIG_DIR;
import static XELF.UiDriver.lprConfig;
import static XELF.UiDriver.removeConfigs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/* How FilterManager reads the transform database and the filter configs. */
public class FilterManagerTest {

	/**
	 * The FilterTableModel's row vector, taken once after setView and searched by filter().
	 */
	static Vector rows;

	@BeforeClass
	public static void load() throws Exception {
		Files.write(new File(CONFIG_DIR, "xelfrule_quoted.lpr.config").toPath(), ("filter.input.queue=xelfrule_quoted\n"
				+ "filter.output.queue=dsiq\nfilter.transform.type=2\nfilter.description=the \"inner\" words\n").getBytes());
		lprConfig("xelfrule_unknowntype", "9", "no such type");
		// lprConfig writes a normal config, which is copied to a "%"-suffixed name before the
		// original is deleted, so only the "%" file remains to be read.
		Files.copy(lprConfig("xelfrule_backup", "1", "backup").toPath(),
				new File(CONFIG_DIR, "xelfrule_backup.lpr.config%").toPath());
		new File(CONFIG_DIR, "xelfrule_backup.lpr.config").delete();
		Files.write(new File(CONFIG_DIR, "7932.dsi.config").toPath(),
				"server.port=7932\nfilter.output.queue=dsiq\nfilter.transform.type=1\n".getBytes());
		// All four files exist before initialize, so they are on disk when the filters are first
		// read.
		FilterManager.initialize();
		JTable view = new JTable();
		FilterManager.setView(view);
		rows = ((FilterTableModel) view.getModel()).getRows();
	}

	@AfterClass
	public static void removeTestFilters() {
		removeConfigs("xelfrule_", "7932.");
	}

	/**
	 * Linear search on getInput; null is how the tests show that a config produced no row.
	 */
	static FilterInfo filter(String input) {
		for (Object row : rows) {
			if (((FilterInfo) row).getInput().equals(input)) return (FilterInfo) row;
		}
		return null;
	}

	@Test
	public void transformTypesAreNumberedInOrderWithTheirCaptionsUnquoted() {
		String[] captions = {"PostScript passthrough", "PCL to PostScript", "Plain text to PostScript"};
		// Exactly three types are expected, their values "1" to "3" following list position.
		assertEquals(captions.length, FilterManager.FilterTypes.size());
		for (int i = 0; i < captions.length; i++) {
			FilterType type = (FilterType) FilterManager.FilterTypes.get(i);
			assertEquals(String.valueOf(i + 1), type.getValue());
			assertEquals(captions[i], type.getCaption());
		}
	}

	@Test
	public void configsAreParsedByKindAndTypeNumber() {
		FilterInfo quoted = filter("xelfrule_quoted");
		assertEquals(LPRFilterInfo.class, quoted.getClass());
		assertEquals("PCL to PostScript", quoted.getFilterTypeCaption());
		assertEquals("2", quoted.getXForm());
		// The description is stored as the "inner" words, with quotes; only the quoted word comes
		// back as the comments.
		assertEquals("inner", quoted.getComments());
		FilterInfo dsi = filter("7932");
		assertEquals(DSIFilterInfo.class, dsi.getClass());
		// The DSI config has no filter.description key, and its comments read "unknown".
		assertEquals("unknown", dsi.getComments());
		// Type 9 matches none of the three types, so that config gives no row, and neither does
		// the "%" file.
		assertNull(filter("xelfrule_unknowntype"));
		assertNull(filter("xelfrule_backup"));
	}
}
