/*
 * Runs the ixvoZa client without its window against TestServer. It checks that a random file
 * arrives in the queue byte for byte, that a wrong argument count prints the usage, and that a
 * missing file or a refused connection is written to the console.
 */
package IXVOZA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

import ZALVETRO.TestServer;

/* The client with no window: ixvoZa <host> <port> <file>, and its error reports. */
public class IxvoZaBatchTest {

	@Test
	public void sendsTheFileWholeToTheQueue() throws Exception {
		int port = TestServer.start(true);
		byte[] job = new byte[10000];
		new Random().nextBytes(job);
		File file = File.createTempFile("job", ".ps");
		file.deleteOnExit();
		Files.write(file.toPath(), job);
		// Three arguments (host, port, file) select the client with no window; the console's
		// "sent" line shows that the send has finished.
		ixvoZa.main(new String[] {"127.0.0.1", "" + port, file.getPath()});
		TestServer.waitFor(() -> ixvoZa.clientConsole.getText().contains("sent 10000 bytes of 10000"));
		// (?s) lets .* span lines, so the whole text collapses to the digits captured from "cid( N
		// )".
		String cid = ixvoZa.clientConsole.getText().replaceAll("(?s).*cid\\( (\\d+) \\).*", "$1");
		File queued = new File(TestServer.QUEUE_DIR, "dsiSF." + cid + ".out");
		// Waits until the queued file reaches the job's size, since the server may still be
		// writing it.
		TestServer.waitFor(() -> queued.length() == job.length);
		assertArrayEquals(job, Files.readAllBytes(queued.toPath()));
		queued.delete();
	}

	@Test
	public void wrongArgumentCountPrintsTheUsage() {
		String err = TestServer.stderrOf(() -> ixvoZa.main(new String[] {"127.0.0.1", "7834"}));
		assertTrue(err.startsWith("Usage: java ixvoZa"));
	}

	@Test
	public void missingFileAndUnreachableServerAreReported() throws Exception {
		ixvoZa.Console console = new ixvoZa.Console();
		// run is called on the test's own thread, so the console holds the result once it returns.
		new ixvoZaSocket("127.0.0.1", 7834, 2048, "/no/such/job.ps", console).run();
		assertTrue(console.getText().contains("java.io.FileNotFoundException: /no/such/job.ps"));
		File file = File.createTempFile("job", ".ps");
		file.deleteOnExit();
		// The assertions below expect nothing to be listening on this port.
		int closed = TestServer.freePort();
		new ixvoZaSocket("127.0.0.1", closed, 2048, file.getPath(), console).run();
		assertTrue(console.getText().contains("I/O error occured when connecting"));
		assertTrue(console.getText().contains("PORT=" + closed + ")"));
	}
}
