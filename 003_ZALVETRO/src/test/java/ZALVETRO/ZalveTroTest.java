package ZALVETRO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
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
         id = s.getLocalPort();
         s.getOutputStream().write(job);
      }
      File spooled = new File(zalveTro.FILTER_SPOOL_PATH, "dsiSF." + id + ".out");
      File queued = new File(TestServer.QUEUE_DIR, spooled.getName());
      TestServer.waitFor(() -> queued.length() == job.length && !spooled.exists());
      assertArrayEquals(job, Files.readAllBytes(queued.toPath()));
      queued.delete();
   }

   @Test
   public void statusQueryAnswersWithThePrinterQueueListing() throws Exception {
      File marker = new File(TestServer.QUEUE_DIR, "status-marker." + port);
      marker.createNewFile();
      String answer;
      try (Socket s = new Socket("127.0.0.1", port)) {
         OutputStream out = s.getOutputStream();
         out.write("QP".getBytes());
         out.flush();
         InputStream in = s.getInputStream();
         answer = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
      }
      marker.delete();
      assertTrue(answer, answer.contains("received QP request"));
      assertTrue(answer, answer.contains(marker.getName()));
   }

   @Test
   public void daemonLogHoldsOneMessageALine() throws Exception {
      File log = new File(zalveTro.dsiMsgfile);
      int id;
      try (Socket s = new Socket("127.0.0.1", port)) {
         id = s.getLocalPort();
      }
      String done = "**dsiTransform ( " + id + " ) completed with exit code 0";
      TestServer.waitFor(() -> readLog(log).contains(done));
      new File(TestServer.QUEUE_DIR, "dsiSF." + id + ".out").delete();
      String[] lines = readLog(log).split("\n");
      assertTrue(lines[0], lines[0].endsWith("**zalveTro Started, listening on port: " + port));
      for (String line : lines) {
         assertTrue(line, line.isEmpty() || line.indexOf("**") == line.lastIndexOf("**"));
      }
   }

   private static String readLog(File log) {
      try {
         return new String(Files.readAllBytes(log.toPath()));
      } catch (java.io.IOException e) {
         throw new AssertionError(e);
      }
   }
}
