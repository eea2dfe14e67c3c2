package ZALVETRO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.PropertyResourceBundle;

import javax.swing.JFrame;

/*
 *   This is the server and main class for the DSI server application.
 *   It instantiates both a zalveTro class and a dsiConsole, parses
 *   the config file and sets the server port to listen on. 
 *   For each request from a ixvoZa, a new zalveTro thread of this 
 *   class is created.
 */
 
public class zalveTro
   extends Thread 
{

   //CONFIG_FILE is specified as a runtime argument
   static final String USAGE = "Usage: java zalveTro -f <dsi config file>"; 

   // Server command line arg vars
   static String SERVER_CONFIG_FILE = "";          // Set from command line
   // set by config file
   static boolean DEBUG = false;
   static int      nextAcceptID = 0;

   // Server config vars
   static String   SERVER_MSG_PATH;
   static int      SERVER_PORT;
   static final int SERVER_MAX_CLIENTS = 1;
   static boolean  SERVER_RUN_IN_BACKGROUND = false;
    
   // Filter config vars
   static boolean  FILTER_PURGE_SPOOLED_FILES = false;
   static String   FILTER_SPOOL_PATH;
   static String   FILTER_TRANSFORM;
   static String   FILTER_TRANSFORM_TYPE;        // PostScript, PCL, etc
   static String   FILTER_OUTPUT_QUEUE;          // output queue:port list
   static String   FILTER_DESCRIPTION;           // server description
   static String   PRINTER_QUERY_ARG;            // printer query arg
   static String   PRINTER_LPR_ARG;              // printer lp args
   static String   PRINTER_LPR_STR;              // lp command string
   static String   PRINTER_QUERY_STR;            // printer status command string

   // Message log file name (sans path)
   static String dsiMsgfile = "dsiMessageFile.log";
       
   // Need path separator for multi platform support
   static String PATH_SEP = System.getProperty("file.separator");

   // Server variables
   static ServerSocket listenZalveTro;
   static Socket nextSocket;
   static Console dsiConsole;
   PrintWriter sendClient;
   
   // GUI console variable
   static JFrame frame;

   // Instance vars (particular to dsi server instance)
   private int acceptID;        
   private Socket acceptSocket;  // Accepted socket connection
    
   // constructor
   public zalveTro(Socket acceptSocket, int acceptID) {
      this.acceptSocket = acceptSocket;
      this.acceptID = acceptID;
      setDaemon(true);
   }

   // Start zalveTro as new thread for each ixvoZa
   public void run() {
      String dsiSFName = "";
      int n = 0;
      int r = -1;
      final String threadName = this.getName();
      BufferedOutputStream dsiSF;  // spooled file
      try {
         // Give unique names to each spooled file
         dsiSFName = FILTER_SPOOL_PATH + PATH_SEP + "dsiSF." + acceptID + ".out";
         if (DEBUG) dsiConsole.PrintOut(new Date() + " **zalveTro spawned " + threadName 
                                    + " to handle connection id( "  + acceptID + " )");
         InputStream isocket = new BufferedInputStream(acceptSocket.getInputStream());
         // Peek at the first two bytes if marks are supported
         if (isocket.markSupported()) {
            // The mark covers the two peeked bytes; reset puts them back so a non-query job is
            // spooled from its first byte, including those two.
            isocket.mark(2);
            int firstCh = isocket.read();
            int secondCh = isocket.read();
            isocket.reset();
            // See if the client wants to query the printer status
            if ((firstCh == 'Q') && (secondCh == 'P')) {
               // sendClient is this thread's own, so concurrent queries each get their own reply.
               sendClient = new PrintWriter(new OutputStreamWriter(acceptSocket.getOutputStream()),true);
               sendClient.println(new Date() + " **zalveTro received QP request " + 
                    "from " + acceptSocket.getInetAddress() + 
                    " ( "  + acceptID + " )" );
               getPrinterStatus(PRINTER_QUERY_STR);
               acceptSocket.close();
               return;
            } // end of if QP
         }

         
         // Create Spool File for this thread
         dsiSF = new BufferedOutputStream(new FileOutputStream(dsiSFName));
         try {
            // Read data into buffer until end of stream
            while ((r = isocket.read()) > -1) {
                 dsiSF.write(r);
                 ++n;
            } // end of while r=-1
            dsiSF.flush();		
            dsiSF.close();
         }
         catch (IOException xe) {
            dsiConsole.PrintOut(xe.toString());
            // A job cut short is not transformed
            dsiSF.close();
            return;
         }
         dsiConsole.PrintOut(new Date() + " **zalveTro received " + n + " bytes " +
            "from " + acceptSocket.getInetAddress() + " ( "  + acceptID + " )");
         // The socket is closed before the transform so the client is released while the transform
         // runs; the finally block closes it again harmlessly.
         acceptSocket.close();

         // Transform and output spooled file
         dsiTransform(dsiSFName, acceptID);

      }     // try - Spool file
      catch(IOException e) {
         dsiConsole.PrintOut(e.toString());
      } finally {
         if (acceptSocket != null) {
            try { acceptSocket.close(); } catch (Exception e) { } //ignore
         }
      }     // close connection
   } // end of run method

   // Transform spooled file and send to output queue
   // Filter is implemented as a native application and run as a process client.
   // The output stream of the process command is collected in StreamGobbler.
   public void dsiTransform(String rFileName, int acceptID) {
      try {
         if (DEBUG) dsiConsole.PrintOut("Executing transform...");

         String cmd = FILTER_TRANSFORM + "  " + "-f " + rFileName + " " + 
                      "-t " + FILTER_TRANSFORM_TYPE + " " + 
                      "-o " + FILTER_OUTPUT_QUEUE;
         
         if (DEBUG) dsiConsole.PrintOut("cmd= " + cmd);
         // create process to complete transform execution
         final Process transformprocess = Runtime.getRuntime().exec(cmd);
         waitForProcess(transformprocess);    // do it
         if (DEBUG) dsiConsole.PrintOut(new Date() + " **dsiTransform ( " + cmd  
                                        + " ) completed with exit code " + transformprocess.exitValue());

         // delete original spooled file 
         try {
            // The rm is started but not waited for, so the file may still exist when this method
            // returns.
            if (FILTER_PURGE_SPOOLED_FILES) {
               String rmcmd = new String("rm " + rFileName);
               if (DEBUG) dsiConsole.PrintOut("cmd=" + rmcmd);
               Runtime.getRuntime().exec(rmcmd);
            }
         } catch (Exception e) {
            dsiConsole.PrintOut(e.toString());
         }

         dsiConsole.PrintOut(new Date() + " **dsiTransform ( " + acceptID  
                                + " ) completed with exit code " + transformprocess.exitValue());
      }
      catch (java.io.IOException e) {
         dsiConsole.PrintOut(e.toString());
      }
   } // end of dsiTransform method

   // Wait for process to finish
   // Use StreamGobblers to keep the process from blocking on full output buffers
   private static int waitForProcess(Process p) {
      int exitcode = -9;
      try {
         StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream());
         StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream());
         errorGobbler.start();
         outputGobbler.start();
         // wait for process to terminate before continuing
         exitcode = p.waitFor();
      } catch (InterruptedException e) {
         p.destroy();
      }
      return exitcode;
   }

   /**
    * Reads the whole command output first, then sends it in one println; the exit code is
    * collected only after stdout reaches end of stream.
    */
   public void getPrinterStatus(String pcmd) {
      try {

         if (DEBUG) dsiConsole.PrintOut("cmd="+pcmd);

         // create process to run the printer query command
         final Process pdsi = Runtime.getRuntime().exec(pcmd);
         // Drain the error stream so the query command cannot block on it
         new StreamGobbler(pdsi.getErrorStream()).start();

         // Get the standard output of the process which will contain 
         // the Printer's response, then write it to the active client
         // connection.
         InputStream is= pdsi.getInputStream();
         int c=0;
         StringBuffer qresponse = new StringBuffer();
         while ((c = is.read()) > -1){
            qresponse.append((char)c);
         }
         sendClient.println(qresponse);
         is.close();

         try {
            pdsi.waitFor();
         }
         catch (InterruptedException e) {
               dsiConsole.PrintOut(e.toString());
         }

         if (DEBUG) dsiConsole.PrintOut(new Date() + " **dsiTransform " +
                               "Query command ( " + pcmd  + " ) completed " +
                               "with exit code " + pdsi.exitValue());
      }
      catch (java.io.IOException e) {
         dsiConsole.PrintOut(e.toString());
      }

   } // end of getPrinterStatus method


   public static void main(String args[]) {

      // Verify correct number of arguments
      // usage: java zalveTro -f <dsi config file>
      if (args.length <= 1) {
        System.err.println(USAGE);
         return;
      }
      for (int i=0; i < args.length; i++) {
         if ((i == 0) && (args[i].equals("-f") == false)) {
            System.err.println(USAGE);
            return;
         } else if ((i == 1) && (args[i].equals("") != true)) {
            SERVER_CONFIG_FILE = args[i];
            System.err.println("Server config file = " + SERVER_CONFIG_FILE);
            break;
         }
      }

      // Read config file and setup config vars
      // must precede console instantiation 
      try {
         FileInputStream ifs = new FileInputStream(SERVER_CONFIG_FILE);
         PropertyResourceBundle zalvetroProps = new PropertyResourceBundle(ifs);
         ifs.close();

         // Server config properties
         SERVER_PORT = Integer.parseInt(zalvetroProps.getString("server.port"));
         System.out.println("Server Port = " + SERVER_PORT);
         if (zalvetroProps.getString("server.runinbackground").equalsIgnoreCase("true")) {
            SERVER_RUN_IN_BACKGROUND = true;
         }

         // set message file path
         SERVER_MSG_PATH = zalvetroProps.getString("server.msg.path");;
         dsiMsgfile = SERVER_MSG_PATH + PATH_SEP + dsiMsgfile;
         
         // The console needs the port and message path, so it can only be built after those keys
         // are read; earlier failures go to System.err.
         dsiConsole = new Console("Xerox Direct Socket Interface (DSI) Server "
                                        + "for Port: " + SERVER_PORT,
                                        SERVER_RUN_IN_BACKGROUND, dsiMsgfile);
                                   
         if (zalvetroProps.getString("server.debug").equalsIgnoreCase("true")) {
            DEBUG = true;
            dsiConsole.PrintOut(new Date() + " **zalveTro: DEBUG enabled!");
         }

         FILTER_TRANSFORM = zalvetroProps.getString("filter.transform.cmd");
         FILTER_TRANSFORM_TYPE = zalvetroProps.getString("filter.transform.type");
         FILTER_DESCRIPTION = zalvetroProps.getString("filter.description");
         FILTER_OUTPUT_QUEUE = zalvetroProps.getString("filter.output.queue");
         FILTER_SPOOL_PATH = zalvetroProps.getString("filter.spool.path");
         if (zalvetroProps.getString("filter.purge.spooled.files").equalsIgnoreCase("true")) {
            FILTER_PURGE_SPOOLED_FILES = true;
         } else {
            dsiConsole.PrintOut(new Date() + " **zalveTro: NO SPOOLED FILES WILL BE DELETED!!");
         }

         // Set GUI control to iconified state (no window exists in daemon mode).
         if (zalvetroProps.getString("server.iconified.console").equalsIgnoreCase("true")
               && dsiConsole.frame != null) {
            dsiConsole.frame.setState(JFrame.ICONIFIED);
         }

        // Printer property values
         PRINTER_LPR_STR = zalvetroProps.getString("printer.lpr.cmd");;
         PRINTER_LPR_ARG = zalvetroProps.getString("printer.lpr.prt.arg");;
         PRINTER_QUERY_STR = zalvetroProps.getString("printer.pstat.cmd");;
         PRINTER_QUERY_ARG = zalvetroProps.getString("printer.pstat.prt.arg"); ;

         // Printer properties
         if (DEBUG) printProperties();
      } 
      catch (Exception e) {
         if (dsiConsole != null) {
            dsiConsole.PrintOut(e.toString());
         }
         else {
            System.err.println(e);
         }
         return;
      }

      // Begin zalveTro logic
      // NOTE: creates new thread instance for each ixvoZa request.
      try {
         // A backlog of 1 limits queued pending connections; accepted connections are still served
         // concurrently by their own threads.
         listenZalveTro = new ServerSocket(SERVER_PORT, SERVER_MAX_CLIENTS);
         dsiConsole.PrintOut(new Date() + " **zalveTro Started, " +
                    "listening on port: "+listenZalveTro.getLocalPort()+"\n");
         while (true)
         {
            // Wait, forever, for a connection to a ixvoZa (blocking IO)
            nextSocket = listenZalveTro.accept();
            // At this point we are connected to a ixvoZa, so
            // the id is the client's remote port.
            nextAcceptID = nextSocket.getPort();
            dsiConsole.PrintOut(new Date() + 
                                  " **zalveTro accepted connection id( "  +
                                  nextAcceptID + " ) from " +
                                  nextSocket.getInetAddress());
	
            // Create a new thread instance for each server connection
            // instantiate zalveTro with constructor, then call start() to kick off
            (new zalveTro(nextSocket, nextAcceptID)).start();
         }
      }
      catch (IOException e) {
         if (dsiConsole != null) {
            dsiConsole.PrintOut(e.toString());
         }
         else {
            System.err.println(e);
         }
      }
      finally {
         if (nextSocket != null) {
            try { nextSocket.close(); } catch (Exception e) { } //ignore
         }
      }
   } // end of main method

   /* 
    * Utility to verify correct parsing and zalveTro operation
    */
   static void printProperties() {
      dsiConsole.PrintOut(new Date() + "\n"  + " ** PROPERTIES: TAG = VALUE ");
      dsiConsole.PrintOut(" ** Debug run = " + DEBUG);
      dsiConsole.PrintOut(" ** Daemon run = " + SERVER_RUN_IN_BACKGROUND);
      dsiConsole.PrintOut(" ** Server port  = " + SERVER_PORT);
      dsiConsole.PrintOut(" ** Server description  = " + FILTER_DESCRIPTION);
      dsiConsole.PrintOut(" ** Transform type = " + FILTER_TRANSFORM_TYPE);
      dsiConsole.PrintOut(" ** Transform = " + FILTER_TRANSFORM);
      dsiConsole.PrintOut(" ** Output queue = " + FILTER_OUTPUT_QUEUE);
      dsiConsole.PrintOut(" ** Spool path = " + FILTER_SPOOL_PATH);
      dsiConsole.PrintOut(" ** Purge spool files = " + FILTER_PURGE_SPOOLED_FILES);
      dsiConsole.PrintOut(" ** Lp string = " + PRINTER_LPR_STR);
      dsiConsole.PrintOut(" ** PQuery string = " + PRINTER_QUERY_STR);
      dsiConsole.PrintOut(" ** Server msg path = " + SERVER_MSG_PATH);
      dsiConsole.PrintOut(" ** Max Clients = " + SERVER_MAX_CLIENTS);
      dsiConsole.PrintOut("");
   }

}
