/*
 * Drives the Add and Modify dialogs of a running XelfApp. Without a licence the type combo box is
 * empty and OK is refused; each test then adds a caption to the combo itself, after which OK
 * writes the config, the table shows the row and a message box reports the outcome. Message boxes
 * are answered through UiDriver, and rows are selected by their input text. Configs starting with
 * "xelfmod_" or "7931." are deleted after the class.
 */
package XELF.gui.filterGUI;

import static XELF.UiDriver.*;
import static ZALVETRO.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import XELF.filters.FilterManager;
import XELF.gui.mainGUI.XelfApp;

/* Filter > Add... and Filter > Modify...: refused without a licence, working behind it. */
public class FilterDialogTest {

	static XelfApp app;
	static JTable table;

	@BeforeClass
	public static void start() throws Exception {
		// Written before startApp so the first table load already lists it.
		lprConfig("xelfmod_a", "1", "before");
		app = startApp();
		// The first JTable found in the window is taken as the filter list.
		table = find(app, JTable.class, t -> true);
	}

	@AfterClass
	public static void removeTestFilters() {
		removeConfigs("xelfmod_", "7931.");
	}

	static String config(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void addIsRefusedWithoutTheLicenceAndBehindItWritesTheConfigAndTheRow() throws Exception {
		clickLater(menuItem(app, "Add..."));
		addFilterDialog add = (addFilterDialog) dialog("Add Filter");
		// No types are offered without the licence, and the output queue defaults to "dsiq".
		assertEquals(0, add.filterTypeComboBox.getItemCount());
		assertEquals("dsiq", add.outQComboBox.getSelectedItem());
		onEdt(() -> {
			add.dsiRadioButton.doClick();
			add.receivePortTextField.setText("7931");
			add.commentTextField.setText("added by test");
		});
		// Choosing DSI shows the port field in place of the LPR input queue field.
		assertTrue(add.receivePortTextField.isShowing());
		assertFalse(add.inQTextField.isShowing());
		click(add, "OK");
		// With the combo still empty, OK is refused and the dialog stays open for the next
		// attempt.
		assertEquals("Invalid \"Filter Type\" selected.", answer("Error", "Ok"));
		assertTrue(add.isShowing());

		// The caption alone is enough: the config written below gets type 2 for "PCL to
		// PostScript".
		onEdt(() -> add.filterTypeComboBox.addItem("PCL to PostScript"));
		click(add, "OK");
		assertEquals("Filter successfully added.", answer("Information", "Ok"));
		// The row appears asynchronously, so waitFor polls for it.
		waitFor(() -> row(table, "DSI Port: 7931") != -1);
		File written = new File(CONFIG_DIR, "7931.dsi.config");
		assertTrue(config(written).contains("server.port=7931\n"));
		assertTrue(config(written).contains("filter.transform.type=2\n"));
		// found again, with its type, when the filters are read anew
		onEdt(() -> menuItem(app, "Reload").doClick());
		assertEquals("PCL to PostScript", table.getValueAt(row(table, "DSI Port: 7931"), 1));
	}

	static modifyFilterDialog openModify(String input) throws Exception {
		// A single-click release selects the row; clickLater is used because the Modify dialog it
		// opens would otherwise block the test thread.
		release(table, input, 1);
		clickLater(menuItem(app, "Modify..."));
		return (modifyFilterDialog) dialog("Modify Filter");
	}

	/**
	 * Callers pass comments starting with "error" when they expect failure, since that prefix
	 * picks the message box title to answer; the dialog is awaited to close in both cases.
	 */
	static String modifyBehindTheLicence(String type, String comments) throws Exception {
		modifyFilterDialog modify = openModify("LPR inQ: xelfmod_a");
		onEdt(() -> {
			modify.filterTypeComboBox.addItem(type);
			modify.commentTextField.setText(comments);
		});
		click(modify, "OK");
		String title = comments.startsWith("error") ? "Error" : "Information";
		String message = answer(title, "Ok");
		waitFor(() -> !modify.isShowing());
		return message;
	}

	@Test
	public void modifyIsRefusedWithoutTheLicenceAndBehindItRewritesTheConfigOrReportsTheError() throws Exception {
		// The window is moved to a known place before the centering check below.
		onEdt(() -> app.setLocation(400, 300));
		modifyFilterDialog refused = openModify("LPR inQ: xelfmod_a");
		assertEquals(0, refused.filterTypeComboBox.getItemCount());
		// placed over the middle of the main window
		Rectangle main = app.getBounds();
		assertTrue(refused.getBounds().contains(main.getCenterX(), main.getCenterY()));
		click(refused, "Cancel");
		waitFor(() -> !refused.isShowing());

		// a null entry among the registered types, which the dialog skips
		FilterManager.FilterTypes.add(0, null);
		try {
			assertEquals("Filter successfully modified.", modifyBehindTheLicence("Plain text to PostScript", "after"));
		} finally {
			FilterManager.FilterTypes.remove(0);
		}
		File config = new File(CONFIG_DIR, "xelfmod_a.lpr.config");
		assertTrue(config(config).contains("filter.transform.type=3\n"));
		// The description is written back with quotes around it.
		assertTrue(config(config).contains("filter.description=\"after\"\n"));
		int row = row(table, "LPR inQ: xelfmod_a");
		assertEquals("Plain text to PostScript", table.getValueAt(row, 1));
		assertEquals("after", table.getValueAt(row, 3));

		// No config: the script's 300 leaves the shell as 300 mod 256
		config.delete();
		assertEquals("Error 355(44): Unidentified error occured while modifing filter",
				modifyBehindTheLicence("PCL to PostScript", "error, no config"));
		// The script is renamed away to get the missing-script error and renamed back in finally,
		// whatever the assertion does.
		File script = new File("/opt/XRXelf/lprmain/modifyfilter.sh"), moved = new File(script + ".away");
		assertTrue(script.renameTo(moved));
		try {
			assertEquals("Error 398: Unable to locate the modify filter script",
					modifyBehindTheLicence("PCL to PostScript", "error, no script"));
		} finally {
			moved.renameTo(script);
		}
	}
}
