package XELF;

import static ZALVETRO.TestServer.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import XELF.gui.mainGUI.XelfApp;

/* Drives the programs' windows as a user does: menus, buttons and the modal dialogs they open. */
public class UiDriver {

	/**
	 * Fixed install path; tests write their configs here and delete them afterwards.
	 */
	public static final File CONFIG_DIR = new File("/opt/XRXelf/configuration");

	// Starts the filter manager as its main does
	public static XelfApp startApp() throws Exception {
		// A one-slot array carries the app out of the lambda, which cannot assign a local.
		XelfApp[] app = new XelfApp[1];
		onEdt(() -> {
			app[0] = new XelfApp();
			app[0].show();
		});
		return app[0];
	}

	public static void removeConfigs(String... prefixes) {
		for (String prefix : prefixes) {
			// Every file starting with the prefix goes, including backups such as ".lpr.config%".
			for (File f : CONFIG_DIR.listFiles((dir, name) -> name.startsWith(prefix))) f.delete();
		}
	}

	// A filter's config file as the LPR add script writes it
	public static File lprConfig(String inQ, String type, String comments) throws IOException {
		File config = new File(CONFIG_DIR, inQ + ".lpr.config");
		Files.write(config.toPath(), ("filter.input.queue=" + inQ + "\nfilter.output.queue=dsiq\n"
				+ "filter.transform.type=" + type + "\nfilter.description=\"" + comments + "\"\n").getBytes());
		return config;
	}

	// The row of the table whose filter input column shows this text, or -1
	public static int row(JTable table, String input) {
		for (int i = 0; i < table.getRowCount(); i++) {
			// Column 0 holds the filter's input text, for example "LPR inQ: xelfmod_a".
			if (input.equals(table.getValueAt(i, 0))) return i;
		}
		return -1;
	}

	// Releases the mouse over the row's first cell, as the end of a click; a double click opens a modal dialog
	public static void release(JTable table, String input, int clicks) throws Exception {
		Rectangle cell = table.getCellRect(row(table, input), 0, true);
		SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, clicks, false)));
		// Waits until the release has been handled; if it opens a modal dialog, that dialog pumps
		// events itself, so this still returns.
		onEdt(() -> { });
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	// Clicks without waiting, since the click may open a modal dialog
	public static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		// Depth first; the first match wins, and null comes back when nothing matches.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && p.test(type.cast(child))) return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, p);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static JMenuItem menuItem(JFrame frame, String text) {
		// Only the direct items of each top-level menu are searched, not items inside submenus.
		for (Component menu : frame.getJMenuBar().getComponents()) {
			if (!(menu instanceof JMenu)) continue;
			for (Component item : ((JMenu) menu).getMenuComponents()) {
				if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) return (JMenuItem) item;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	public static JDialog dialog(String title) throws InterruptedException {
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					found[0] = (JDialog) w;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	public static void click(Container c, String text) throws Exception {
		AbstractButton button = find(c, AbstractButton.class, b -> text.equals(b.getText()));
		if (button == null) throw new AssertionError("no button " + text);
		clickLater(button);
	}

	// Answers the next message box of this title and returns its message
	public static String answer(String title, String button) throws Exception {
		JDialog box = dialog(title);
		// String.valueOf turns a non-string message into its toString text.
		String message = String.valueOf(find(box, JOptionPane.class, p -> true).getMessage());
		click(box, button);
		// Waits for the box to close so the next call cannot find it again.
		waitFor(() -> !box.isShowing());
		return message;
	}
}
