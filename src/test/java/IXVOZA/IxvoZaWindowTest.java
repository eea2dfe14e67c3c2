/*
 * Starts TestServer and the ixvoZa window once for the whole class, selects the loopback host and
 * the server port, and then drives the window: typed entries, drops handed straight to the drop
 * zone's DropTarget, Cancel during a stalled send, and a click for the printer status. The tests
 * share the static port and the one window. The cancel test points the port box at another server
 * and sets it back, so the later tests still reach TestServer.
 */
package IXVOZA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import XELF.UiDriver;
import ZALVETRO.TestServer;

/* The client's window: host and port pickers, drops on the drop zone, Cancel, and the status click. */
public class IxvoZaWindowTest {

	/**
	 * TestServer's port, shared by every test.
	 */
	static int port;

	@BeforeClass
	public static void startServerAndWindow() throws Exception {
		port = TestServer.start(true);
		// No arguments opens the window; invokeAndWait makes sure the combo boxes exist before
		// pick uses them.
		SwingUtilities.invokeAndWait(() -> ixvoZa.main(new String[0]));
		pick(ixvoZa.hcb, "127.0.0.1");
		pick(ixvoZa.pcb, "" + port);
	}

	// As when the user types an entry into the editable box and presses Enter
	static void pick(JComboBox box, String item) throws Exception {
		// Selecting an item that is not in the list of the editable box fires its action listeners
		// on the EDT, as Enter does.
		SwingUtilities.invokeAndWait(() -> box.setSelectedItem(item));
	}

	// The drop that the drag-and-drop system hands to the drop zone's own listener
	static void drop(File... files) throws Exception {
		// No native drag takes place: the event below overrides acceptDrop and dropComplete as
		// no-ops and supplies the file list itself, so the zone's listener gets it as a finished
		// drop.
		DropTarget zone = ixvoZa.dzButton.getDropTarget();
		Transferable list = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
			public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.javaFileListFlavor.equals(f); }
			public Object getTransferData(DataFlavor f) { return Arrays.asList(files); }
		};
		DropTargetDropEvent event = new DropTargetDropEvent(zone.getDropTargetContext(), new Point(5, 5),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
			public boolean isDataFlavorSupported(DataFlavor f) { return list.isDataFlavorSupported(f); }
			public Transferable getTransferable() { return list; }
			public void acceptDrop(int action) { }
			public void dropComplete(boolean success) { }
		};
		SwingUtilities.invokeAndWait(() -> zone.drop(event));
	}

	/**
	 * Random contents, so any lost or reordered bytes make the byte comparison fail.
	 */
	static File job(int size) throws Exception {
		File file = File.createTempFile("job", ".ps");
		file.deleteOnExit();
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			byte[] data = new byte[size];
			new Random().nextBytes(data);
			f.write(data);
		}
		return file;
	}

	static String console() {
		return ixvoZa.clientConsole.getText();
	}

	@Test
	public void typedHostAndPortAreAddedToTheirLists() throws Exception {
		// The box held three hosts; one typed again is not added twice
		assertEquals(4, ixvoZa.hcb.getItemCount());
		// Index 3 holds the host that startServerAndWindow picked.
		assertEquals("127.0.0.1", ixvoZa.hcb.getItemAt(3));
		pick(ixvoZa.hcb, "127.0.0.1");
		assertEquals(4, ixvoZa.hcb.getItemCount());
		// Logged when setup picked the server port.
		assertTrue(console().contains("**Adding Server port (" + port + ") to list."));
	}

	@Test
	public void droppedFilesAreEachSent() throws Exception {
		File one = job(5000), two = job(9000);
		// The third path does not exist; the loop checks only the two real files, so that entry
		// must not stop the others from being sent.
		drop(one, two, new File("/no/such/dir"));
		for (File f : new File[] {one, two}) {
			TestServer.waitFor(() -> console().contains("from file ( " + f.getPath() + " )"));
			// The cid is taken from the console line that follows this file's path; \\s+ spans the
			// line break between them.
			String cid = console().replaceAll("(?s).*" + f.getPath() + " \\) --\\s+to zalveTro \\S+ cid\\( (\\d+) \\).*", "$1");
			File queued = new File(TestServer.QUEUE_DIR, "dsiSF." + cid + ".out");
			TestServer.waitFor(() -> queued.length() == f.length());
			assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(queued.toPath()));
			queued.delete();
		}
	}

	@Test
	public void cancelInTheProgressWindowStopsTheSend() throws Exception {
		// A server that does not read until Cancel is pressed, so the send is still going then
		try (ServerSocket stalled = new ServerSocket()) {
			// A small receive buffer and no reads keep the 24 MiB (25,165,824 bytes) send blocked
			// until Cancel.
			stalled.setReceiveBufferSize(4096);
			stalled.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
			pick(ixvoZa.pcb, "" + stalled.getLocalPort());
			File big = job(24 << 20);
			drop(big);
			// The port is set back straight after the drop, so the test needs the send to take its
			// port while the drop is handled.
			pick(ixvoZa.pcb, "" + port);
			try (Socket s = stalled.accept()) {
				Frame[] progress = new Frame[1];
				// The progress window's title carries the cid, which this test expects to be the
				// client's end of the accepted socket.
				TestServer.waitFor(() -> (progress[0] = progressWindow(s.getPort())) != null);
				JButton cancel = UiDriver.find(progress[0], JButton.class, b -> "Cancel".equals(b.getText()));
				SwingUtilities.invokeAndWait(cancel::doClick);
				InputStream in = s.getInputStream();
				// transferTo reads until the client closes its end; fewer bytes than the file
				// shows that the send stopped.
				long received = in.transferTo(java.io.OutputStream.nullOutputStream());
				assertTrue(received < big.length());
			}
			TestServer.waitFor(() -> console().contains("(CANCELED) sent"));
		}
	}

	/**
	 * Returns null until the window is showing, so the waitFor loop tries again.
	 */
	static Frame progressWindow(int cid) {
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && f.getTitle().equals("ixvoZa - Progress of cid ( " + cid + " )")) return f;
		}
		return null;
	}

	@Test
	public void clickOnTheDropZoneShowsThePrinterStatus() throws Exception {
		// The port in the marker's name keeps it apart from other files; the test expects the
		// status reply to list it from the queue directory.
		File marker = new File(TestServer.QUEUE_DIR, "click-marker." + port);
		marker.createNewFile();
		SwingUtilities.invokeAndWait(ixvoZa.dzButton::doClick);
		TestServer.waitFor(() -> console().contains("**zalveTro received QP request"));
		TestServer.waitFor(() -> console().contains(marker.getName()));
		marker.delete();
	}
}
