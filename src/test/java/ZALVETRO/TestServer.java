/*
 * Helpers shared by the ZALVETRO tests. start writes a dsi.config into a new temp directory, with
 * its messages and spool in that same folder, runs zalveTro.main with "-f" on a daemon thread, and
 * returns once the server's static listener is bound to the chosen port. stderrOf captures what a
 * start prints on standard error, and waitFor is the polling loop used across the tests.
 */
package ZALVETRO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/* Writes a server config for a test and starts zalveTro.main on a free loopback port. */
public class TestServer {

   public static final String QUEUE = "dsiq";
   /**
    * The output queue folder, which printer.pstat.cmd lists, so status answers show the files in
    * it.
    */
   public static final File QUEUE_DIR = new File("/opt/XRXelf/outq/" + QUEUE);

   public static int freePort() throws IOException {
      // Binding port 0 lets the system pick an unused port; the socket closes on return so the
      // server can bind it.
      try (ServerSocket s = new ServerSocket(0)) {
         return s.getLocalPort();
      }
   }

   // The sample config's keys, with this test's port, folders and mode; omitKey is left out
   public static File writeConfig(File dir, int port, boolean background, String omitKey)
         throws IOException {
      String[][] keys = {
         {"server.port", "" + port}, {"server.runinbackground", "" + background},
         {"server.msg.path", dir.getPath()}, {"server.debug", "false"},
         {"server.iconified.console", "false"},
         {"filter.transform.cmd", "/opt/XRXelf/dsimain/server/dsiXfrmPrinter.sh"},
         {"filter.transform.type", "1"}, {"filter.description", "test filter"},
         {"filter.output.queue", QUEUE}, {"filter.spool.path", dir.getPath()},
         {"filter.purge.spooled.files", "true"}, {"printer.lpr.cmd", "lpr"},
         {"printer.lpr.prt.arg", "-P"}, {"printer.pstat.cmd", "ls " + QUEUE_DIR},
         {"printer.pstat.prt.arg", "-P"}};
      File config = new File(dir, "dsi.config");
      try (FileWriter w = new FileWriter(config)) {
         for (String[] kv : keys) {
            // Matching is exact; a null omitKey writes every key.
            if (!kv[0].equals(omitKey)) w.write(kv[0] + "=" + kv[1] + "\n");
         }
      }
      return config;
   }

   // Starts the server as its command line does and returns once it accepts connections
   public static int start(boolean background) throws Exception {
      File dir = Files.createTempDirectory("zalvetro").toFile();
      int port = freePort();
      String config = writeConfig(dir, port, background, null).getPath();
      // A daemon thread, so the test JVM can end while the server still runs.
      Thread server = new Thread(() -> zalveTro.main(new String[] {"-f", config}));
      server.setDaemon(true);
      server.start();
      // Checking the port as well keeps a listener from an earlier start in the same JVM from
      // satisfying the wait.
      waitFor(() -> zalveTro.listenZalveTro != null && zalveTro.listenZalveTro.getLocalPort() == port);
      return port;
   }

   // What a program's start prints on standard error
   public static String stderrOf(Runnable start) {
      PrintStream err = System.err;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      // An autoflushing stream; the old stream is restored in finally even when start throws.
      System.setErr(new PrintStream(buf, true));
      try {
         start.run();
      } finally {
         System.setErr(err);
      }
      return buf.toString();
   }

   public static void waitFor(BooleanSupplier condition) throws InterruptedException {
      // A 20-second limit, checked every 50 ms; running out fails the test with an AssertionError.
      long end = System.currentTimeMillis() + 20000;
      while (!condition.getAsBoolean()) {
         if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
         Thread.sleep(50);
      }
   }
}
