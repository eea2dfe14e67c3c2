/*
 * Opens the About box on the event thread through AboutGUI.main alone, then checks that it shows
 * the product name and a build date shaped as yyyy-mm-dd before closing it with OK.
 */
package XELF.gui.mainGUI;

import static XELF.UiDriver.*;
import static ZALVETRO.TestServer.waitFor;
import static org.junit.Assert.assertNotNull;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/* The About box opened alone, through AboutGUI.main, with no XelfApp to initialize the config. */
public class AboutGUITest {

	@Test
	public void aboutOpenedAloneShowsTheProductConfiguration() throws Exception {
		// invokeLater leaves the test thread free to find and click the dialog.
		SwingUtilities.invokeLater(() -> AboutGUI.main(new String[0]));
		JDialog about = dialog("About");
		assertNotNull(find(about, JLabel.class, l -> l.getText().equals("XELF Filter Manager")));
		assertNotNull(find(about, JTextArea.class, t -> t.getText().matches("\\d{4}-\\d\\d-\\d\\d")));
		click(about, "OK");
		waitFor(() -> !about.isShowing());
	}
}
