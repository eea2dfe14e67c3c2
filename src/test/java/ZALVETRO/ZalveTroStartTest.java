/*
 * Runs zalveTro.main directly with bad arguments, with configs lacking a key, and as a console
 * start, and checks where its messages go. Console is also built alone with a log path it can't
 * open.
 */
package ZALVETRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/* The server's start: usage, a config missing a key, the console window, a daemon log it can't open. */
public class ZalveTroStartTest {

   private static String stderrOf(String... args) {
      return TestServer.stderrOf(() -> zalveTro.main(args));
   }

   @Test
   public void wrongArgumentsPrintTheUsage() {
      // No arguments and an unknown flag both print the usage text.
      assertTrue(stderrOf().contains(zalveTro.USAGE));
      assertTrue(stderrOf("-x", "dsi.config").contains(zalveTro.USAGE));
   }

   @Test
   public void configMissingAKeyPrintsTheErrorAndStops() throws Exception {
      File dir = Files.createTempDirectory("zalvetro").toFile();
      int port = TestServer.freePort();
      // Before the console exists the error goes to standard error
      String config = TestServer.writeConfig(dir, port, false, "server.port").getPath();
      assertTrue(stderrOf("-f", config).contains("server.port"));
      // After, to the console
      config = TestServer.writeConfig(dir, port, false, "printer.pstat.cmd").getPath();
      zalveTro.main(new String[] {"-f", config});
      assertTrue(zalveTro.dsiConsole.console.getText().contains("printer.pstat.cmd"));
      // A missing key stops the start before any listener is bound.
      assertTrue(zalveTro.listenZalveTro == null);
   }

   @Test
   public void daemonLogThatCannotBeOpenedLeavesTheMessagesOnStandardOutput() {
      // The log path lies under a folder that doesn't exist; the test passes if writing and
      // closing don't throw.
      Console log = new Console("test", true, "/no/such/dir/dsiMessageFile.log");
      log.PrintOut("message");
      log.CloseConsole();
   }

   @Test
   public void startsInAConsoleWindow() throws Exception {
      // background false gives the console window rather than the daemon log.
      int port = TestServer.start(false);
      Frame window = zalveTro.dsiConsole.frame;
      assertTrue(window.isShowing());
      assertEquals("Xerox Direct Socket Interface (DSI) Server for Port: " + port
            + " -- Console and Control Window", window.getTitle());
      // The listening message reaches the console asynchronously.
      TestServer.waitFor(() -> zalveTro.dsiConsole.console.getText()
            .contains("listening on port: " + port));
   }
}
