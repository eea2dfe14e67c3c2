/*
 * Starts XelfApp once with two test LPR configs and drives its table, header, menus and dialogs
 * through UiDriver, checking the message box texts, the files on disk and the menu states. Tests
 * that need a new filter write its config and use Reload before selecting it. Configs starting
 * with "xelftest_" are deleted after the class; the exit test replaces the security manager only
 * for its own duration.
 */
package XELF.gui.mainGUI;

import static XELF.UiDriver.*;
import static ZALVETRO.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import XELF.config.XELFconfig;

/* The filter manager's main window and its menus, from XelfApp's start. */
public class XelfAppTest {

	static XelfApp app;
	static JTable table;

	@BeforeClass
	public static void start() throws Exception {
		// Written before startApp so the first load lists both; xelftest_a has type 3.
		lprConfig("xelftest_b", "2", "second test filter");
		lprConfig("xelftest_a", "3", "first test filter");
		app = startApp();
		table = app.filterlistTable;
	}

	@AfterClass
	public static void removeTestFilters() {
		removeConfigs("xelftest_");
	}

	/**
	 * One click on the row selects it.
	 */
	static void select(String input) throws Exception {
		release(table, input, 1);
	}

	@Test
	public void startListsTheFiltersHostAndLicenceStatus() throws Exception {
		int row = row(table, "LPR inQ: xelftest_a");
		assertEquals("Plain text to PostScript", table.getValueAt(row, 1));
		assertEquals("dsiq", table.getValueAt(row, 2));
		assertEquals("first test filter", table.getValueAt(row, 3));
		// A DSI filter on port 7834 is expected among the configs already installed, since no test
		// writes it.
		assertEquals("PostScript passthrough", table.getValueAt(row(table, "DSI Port: 7834"), 1));
		assertEquals(InetAddress.getLocalHost().getHostName(), app.hostNameValue.getText());
		// The status text shown when no valid licence is found.
		assertEquals("Invalid or expired license detected", app.licenseStatusValue.getText());
	}

	@Test
	public void headerClickSortsByThatColumnAndAgainReversesIt() throws Exception {
		JTableHeader header = table.getTableHeader();
		// The type column's header rectangle; each click lands 5 pixels inside it.
		Rectangle type = header.getHeaderRect(1);
		// The first click must give ascending order, the second descending: for "PCL to
		// PostScript" before "Plain text to PostScript", compareTo is negative, times 1 gives a
		// value at most 0.
		for (int direction : new int[] {1, -1}) {
			onEdt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, type.x + 5, type.y + 5, 1, false)));
			for (int i = 1; i < table.getRowCount(); i++) {
				String before = (String) table.getValueAt(i - 1, 1), after = (String) table.getValueAt(i, 1);
				assertTrue(before + " / " + after, before.compareTo(after) * direction <= 0);
			}
		}
	}

	@Test
	public void selectingARowEnablesModifyAndDeleteAndADoubleClickOpensModify() throws Exception {
		select("LPR inQ: xelftest_b");
		assertTrue(app.modifyfilterMenuItem.isEnabled());
		assertTrue(app.deletefilterMenuItem.isEnabled());
		// A double-click opens Modify, whose showing read-only text field holds the input queue
		// name.
		release(table, "LPR inQ: xelftest_b", 2);
		JDialog modify = dialog("Modify Filter");
		assertEquals("xelftest_b", find(modify, JTextField.class, f -> f.isShowing() && !f.isEditable()).getText());
		click(modify, "Cancel");
		waitFor(() -> !modify.isShowing());
	}

	@Test
	public void deleteAfterYesRemovesTheConfigAndTheRow() throws Exception {
		// Reload makes the new config's row exist before it is selected.
		File config = lprConfig("xelftest_del", "1", "to delete");
		onEdt(() -> menuItem(app, "Reload").doClick());
		select("LPR inQ: xelftest_del");
		clickLater(menuItem(app, "Delete"));
		assertEquals("Confirm filter delete!", answer("Question", "Yes"));
		assertEquals("Filter successfully deleted.", answer("Information", "Ok"));
		assertFalse(config.exists());
		assertEquals(-1, row(table, "LPR inQ: xelftest_del"));
		// The deleted row was the selection, and Delete is disabled again afterwards.
		assertFalse(app.deletefilterMenuItem.isEnabled());
	}

	@Test
	public void reloadRereadsTheFilters() throws Exception {
		File config = lprConfig("xelftest_new", "2", "new on disk");
		// A config written to disk shows no row until Reload.
		assertEquals(-1, row(table, "LPR inQ: xelftest_new"));
		onEdt(() -> menuItem(app, "Reload").doClick());
		assertEquals("new on disk", table.getValueAt(row(table, "LPR inQ: xelftest_new"), 3));
		config.delete();
	}

	@Test
	public void testAndReconfigureRunTheirScriptsAndReport() throws Exception {
		// The test page lands in the dsiq queue as testpage.<input>.lpr; it is deleted first, so
		// finding and deleting it afterwards proves this run wrote it.
		File page = new File("/opt/XRXelf/outq/dsiq/testpage.xelftest_a.lpr");
		page.delete();
		select("LPR inQ: xelftest_a");
		clickLater(menuItem(app, "Test"));
		assertEquals("Filter successfully tested. Job spooled.", answer("Information", "Ok"));
		assertTrue(page.delete());
		// a filter whose config is gone is unknown to the test script
		File gone = lprConfig("xelftest_gone", "1", "gone");
		onEdt(() -> menuItem(app, "Reload").doClick());
		select("LPR inQ: xelftest_gone");
		// Deleted after selection, so the row is still there but its config is not.
		gone.delete();
		clickLater(menuItem(app, "Test"));
		assertEquals("Error testing filter.", answer("Error", "Ok"));

		clickLater(menuItem(app, "Reconfigure"));
		assertEquals("Filters successfully reconfigured.", answer("Information", "Ok"));
	}

	@Test
	public void licenceDialogReportsAnEmptyAndARefusedKey() throws Exception {
		clickLater(menuItem(app, "Filter License..."));
		JDialog licence = dialog("Filter License");
		assertNotNull(find(licence, JLabel.class, l -> l.getText().equals("License status: invalid or expired")));
		click(licence, "Apply");
		assertEquals("Please enter a license key.", answer("Error", "Ok"));
		JTextField key = find(licence, JTextField.class, f -> true);
		// A non-empty key that is refused leaves both the dialog's status label and the main
		// window's status unchanged.
		onEdt(() -> key.setText("ABCD-1234"));
		click(licence, "Apply");
		assertEquals("License key refused by the license manager.", answer("Error", "Ok"));
		assertNotNull(find(licence, JLabel.class, l -> l.getText().equals("License status: invalid or expired")));
		assertEquals("Invalid or expired license detected", app.licenseStatusValue.getText());
		click(licence, "Close");
		waitFor(() -> !licence.isShowing());
	}

	@Test
	public void aboutShowsProductVersionCopyrightAndBuildDate() throws Exception {
		clickLater(menuItem(app, "About..."));
		JDialog about = dialog("About");
		assertNotNull(find(about, JLabel.class, l -> l.getText().equals("XELF Filter Manager")));
		assertNotNull(find(about, JTextArea.class, t -> t.getText().equals(XELFconfig.VER)));
		assertNotNull(find(about, JTextArea.class, t -> t.getText().startsWith("Copyright")));
		// BUILD_DATE must have the yyyy-mm-dd form, and the About box shows it verbatim.
		assertTrue(XELFconfig.BUILD_DATE, XELFconfig.BUILD_DATE.matches("\\d{4}-\\d\\d-\\d\\d"));
		assertNotNull(find(about, JTextArea.class, t -> t.getText().equals(XELFconfig.BUILD_DATE)));
		click(about, "OK");
		waitFor(() -> !about.isShowing());
	}

	@Test
	public void exitAndClosingTheWindowEndTheProgram() throws Exception {
		List<Integer> exits = new ArrayList<>();
		// The security manager records each exit status and throws instead of exiting, so the JVM
		// keeps running; checkPermission allows everything else. The throw reaches onEdt as an
		// InvocationTargetException, caught below, and the manager is removed in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) { }
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try {
			try {
				onEdt(() -> menuItem(app, "Exit").doClick());
			} catch (InvocationTargetException expected) { }
			try {
				onEdt(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
			} catch (InvocationTargetException expected) { }
		} finally {
			System.setSecurityManager(null);
		}
		// Exit and window closing each exit once, both with status 0.
		assertEquals(List.of(0, 0), exits);
	}
}
