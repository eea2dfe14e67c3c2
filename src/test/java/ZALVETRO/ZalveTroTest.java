/*
 * Shares one background server for the class and talks to it over loopback sockets. A print job
 * lands in a spool file named by the client's local port, is copied to the queue folder and then
 * purged; a "QP" request is answered with the queue listing; the daemon log has one message per
 * line. Each test deletes the files it creates in the queue.
 */
package ZALVETRO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

/* The server as a daemon: print jobs, status queries and its log. */
public class ZalveTroTest {

   static int port;

   @BeforeClass
   public static void startServer() throws Exception {
      // One server for all the tests, so they share its spool path and message log.
      port = TestServer.start(true);
   }

   @Test
   public void printJobIsSpooledTransformedToTheQueueAndPurged() throws Exception {
      byte[] job = new byte[10000];
      new Random().nextBytes(job);
      job[0] = 'Q';              // only "QP" makes a status query
      job[1] = 'R';
      int id;
      try (Socket s = new Socket("127.0.0.1", port)) {
         // The client's local port names the spool file, so it is read before the socket closes.
         id = s.getLocalPort();
         s.getOutputStream().write(job);
      }
      File spooled = new File(zalveTro.FILTER_SPOOL_PATH, "dsiSF." + id + ".out");
      File queued = new File(TestServer.QUEUE_DIR, spooled.getName());
      // Waits until the queued copy has full length and the spool file is purged, as
      // filter.purge.spooled.files is true.
      TestServer.waitFor(() -> queued.length() == job.length && !spooled.exists());
      assertArrayEquals(job, Files.readAllBytes(queued.toPath()));
      queued.delete();
   }

   @Test
   public void printJobCutShortByAResetIsNotTransformed() throws Exception {
      File spooled;
      try (Socket s = new Socket("127.0.0.1", port)) {
         spooled = new File(zalveTro.FILTER_SPOOL_PATH, "dsiSF." + s.getLocalPort() + ".out");
         // 50000 zero bytes; once some of them are spooled, linger 0 makes the close send a reset.
         s.getOutputStream().write(new byte[50000]);
         TestServer.waitFor(() -> spooled.length() > 0);
         s.setSoLinger(true, 0);
      }
      TestServer.waitFor(() -> readLog(new File(zalveTro.dsiMsgfile)).contains("Connection reset"));
      // A second's wait gives a transform time to run if one had been started, before the queue is
      // checked.
      Thread.sleep(1000);
      assertFalse(new File(TestServer.QUEUE_DIR, spooled.getName()).exists());
      spooled.delete();
   }

   @Test
   public void statusQueriesAtOnceAreEachAnsweredWithThePrinterQueueListing() throws Exception {
      File marker = new File(TestServer.QUEUE_DIR, "status-marker." + port);
      marker.createNewFile();
      // Both clients connect and send before either answer is read, so the two queries are pending
      // together.
      Socket[] clients = {new Socket("127.0.0.1", port), new Socket("127.0.0.1", port)};
      String[] answers = new String[clients.length];
      for (Socket s : clients) s.getOutputStream().write("QP".getBytes());
      for (int i = 0; i < clients.length; i++) {
         try (Socket s = clients[i]) {
            // Reads until the server closes the connection.
            answers[i] = new String(s.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
         }
      }
      marker.delete();
      for (String answer : answers) {
         assertTrue(answer, answer.contains("received QP request"));
         // printer.pstat.cmd is "ls" of the queue folder, so the marker's name appears in each
         // answer; the port in its name ties it to this server.
         assertTrue(answer, answer.contains(marker.getName()));
      }
   }

   @Test
   public void daemonLogHoldsOneMessageALine() throws Exception {
      File log = new File(zalveTro.dsiMsgfile);
      int id;
      try (Socket s = new Socket("127.0.0.1", port)) {
         // Connecting and closing without sending anything still runs a transform, which ends with
         // exit code 0.
         id = s.getLocalPort();
      }
      String done = "**dsiTransform ( " + id + " ) completed with exit code 0";
      TestServer.waitFor(() -> readLog(log).contains(done));
      new File(TestServer.QUEUE_DIR, "dsiSF." + id + ".out").delete();
      String[] lines = readLog(log).split("\n");
      assertTrue(lines[0], lines[0].endsWith("**zalveTro Started, listening on port: " + port));
      for (String line : lines) {
         // indexOf equal to lastIndexOf means at most one "**" on the line, so no two messages
         // share it.
         assertTrue(line, line.isEmpty() || line.indexOf("**") == line.lastIndexOf("**"));
      }
   }

   /**
    * The IOException is turned into an AssertionError so this can be called inside waitFor's
    * BooleanSupplier lambdas.
    */
   private static String readLog(File log) {
      try {
         return new String(Files.readAllBytes(log.toPath()));
      } catch (java.io.IOException e) {
         throw new AssertionError(e);
      }
   }
}
