package IXVOZA;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;

import javax.swing.Timer;

/**
 * Client "worker" thread that handles Data Store Interface (DSI) functions.
 * 
 */
public class ixvoZaSocket extends Thread {
	static boolean debug = false; 	    	// Debug on/off
	
	static final String QUERY_PRINTER = "QP";
	
	int	bytesSent = 0;                      //	total bytes sent to the print server  
	int	servPort;                           //	Server port number
	/**
	 * Each read fills at most this many bytes, which also sets the progress step size.
	 */
	byte[] buf = new byte[4096];            //	buffer to read in file from print point
	String response;						//	response from print server 
	String servAddr;                        //	Server address
	String request;                         //	file path 
	int bufferSize;                         //	transfer buffer size
	Socket openSocket = null;               //	open socket to print server
	BufferedOutputStream socketWriter;      // 	output stream to server socket
	BufferedReader socketReader;      		// 	input stream to server socket
	BufferedInputStream inFile;             //	input file object send to print server
	File inFileFD;                          //	the actual file descriptor sent to print server	
	ixvoZaProgress pt; 					//	progress meter for print client to server	
	
	
	ixvoZa.Console clientConsole;               	//  GUI mode is controlled by ixvoZa.guiMode
	
	public static final int ONE_SECOND = 1000;
	public static final int THREE_SECOND = 3*ONE_SECOND;
	/**
	 * Time allowed for a printer query reply before the connection is forced shut.
	 */
	public static final int TIMER_SECONDS = 5*ONE_SECOND;
	private Timer timer;
	
	/**
	 * Constructor for instantiating this thread.
	 * 
	 * @param servAddr			IP address of server
	 * @param servPort			Port number that server is listening on
	 * @param bufferSize		Transfer buffer size
	 * @param request			The file to print, or the query request.
	 * @param clientConsole
	 *            	Client console used for debug and messages
	 */
	public ixvoZaSocket(String servAddr, int servPort, int bufferSize,
			String request, ixvoZa.Console clientConsole) {
		
		this.servAddr = servAddr;
		this.servPort = servPort;
		this.bufferSize = bufferSize;
		this.request = request;             // the action to submit to print server 
		this.clientConsole = clientConsole;
	}

	/**
	 * Do the work for this Data Store Interface (DSI) command in this thread
	 */
	public void run() {

		if (debug)
			clientConsole.PrintOut(new Date() + " **ixvoZaSocket START: "
					+ "thread id=" + this.getName() + " " + servAddr + " "
					+ servPort + " " + request);
		
		//
		//	open the file to be sent 
		//	continue only when printing a file/ not a request 
		//
		if(request != QUERY_PRINTER) {
			try {	
				inFileFD = new File(request);
				//	file input of what is coming from the print point  
				inFile = new BufferedInputStream(new FileInputStream(inFileFD));
			} catch (FileNotFoundException e) {
				// Nothing has been connected yet, so returning here leaves no socket to close.
				clientConsole.PrintOut( e.toString());
				return;
			} catch (IOException e) {
				clientConsole.PrintOut( e.toString());
				return;
			}	
		}
				
		try {

			//
			// send the request to the server.
			// 

			if(request == QUERY_PRINTER) {
				clientConsole.PrintOut(
						new Date() + " **ixvoZa querying printer status...");
			}
			else {
				clientConsole.PrintOut(
					new Date() + " **ixvoZa submittimg print job...");
			}
			
			// Create a socket to server
			InetAddress serverAddr = InetAddress.getByName(servAddr); 	// inet addr of server  
			// Connecting comes after the file is opened, so a missing file never opens a
			// connection to the server.
			openSocket = new Socket(serverAddr, servPort);				// the socket to server 
			//	output stream to server for sending print stream 
			socketWriter = new BufferedOutputStream(openSocket.getOutputStream());

			// Check for print client to print server only NOT for QP 
			if(request != QUERY_PRINTER) {
				// send print stream from file to print server 
				// statistics 
				int rc = 0;				// number of bytes read per chunk 
				// The local port of this connection serves as the connection id shown in messages
				// and the progress title.
				int cId = openSocket.getLocalPort();              // connection id to printer 
				
				String warning = "";	// add a warning if canceled 
				String completeMsg = "**ixvoZa completed transmission for cid ( " + cId + " )";
				
				if (ixvoZa.guiMode) {
					clientConsole.PrintOut(  new Date() + " **ixvoZaSocket START SUBMIT: " 
							 + servAddr + " " + servPort + " "  + request );
					// The progress maximum counts whole 4096-byte chunks, e.g. a 10000-byte file
					// gives 10000 / 4096 = 2, while the loop below reads three chunks.
					pt = new ixvoZaProgress(
							(int )(inFileFD.length() / buf.length), 
							"Transmitting file " + request, 
							"ixvoZa - Progress of cid ( " + cId + " )"); 
					}
				
				// read returns -1 only at end of file, so a zero-byte file sends nothing and still
				// reports completion.
				while ((rc = inFile.read(buf, 0, buf.length)) > -1) {
					if (ixvoZa.guiMode) { 
						// Advances the meter one step per chunk read, matching the chunk count
						// used as the maximum.
						pt.setProgressValue(1);
						// check if users cancelled transmit to print client 
						if(pt.getCancelStatus()) { 
							warning = "(CANCELED) ";
							completeMsg =  "**ixvoZa canceled cid ( " + cId + " ) at your request!";
							break;
						}
					}
					// Counts what is handed to the buffered writer; the bytes reach the server
					// when the stream is flushed or closed.
					bytesSent += rc; 
					socketWriter.write(buf, 0, rc);
					}
				if (ixvoZa.guiMode) { pt.setProgressText(completeMsg); }
				clientConsole.PrintOut("\n"
						+ new Date() + " **ixvoZa " + warning 
						+ "sent " + bytesSent + " bytes" + " of " + inFileFD.length() 
						+ " from file ( " + request + " ) --"
						+ "\n\t\tto zalveTro @" + serverAddr 
						+ ":" + servPort + " cid( " + cId + " )");
				inFile.close();            // done reading from file 
				// Closing the buffered writer flushes the last partial buffer, so it must come
				// before closing the socket.
				socketWriter.close();      // done sending to print server
				openSocket.close();
				clientConsole.PrintOut("\t **Printer connection closed.");
				clientConsole.PrintOut(new Date() + " **ixvoZaSocket END: "
						+ servAddr + " " + servPort + " " + request);
				if (ixvoZa.guiMode) { pt.setCloseFrame(true);}
				return;
			}
			
			//
			// 			SEND QUERY PRINTER STATUS FUNCTION 
			//			tell the print server what we want to do
			//
			
			// send command to server 
			socketWriter.write(request.getBytes());
			// Flushing pushes the command bytes out at once, since the reply is read before
			// the writer is closed.
			socketWriter.flush(); 
			
			//
			// received response from print server 
			//
			socketReader = new BufferedReader(new InputStreamReader(openSocket.getInputStream()));      	
			
			// Timer task if there is a delay in the response for QP action 
			// set the drop dead time 
			timer = new Timer(TIMER_SECONDS, new ActionListener() {
				// Runs on the Swing event thread, not this worker thread, so closing the socket
				// here is what unblocks the readLine wait in run().
				public void actionPerformed(ActionEvent evt) { 
					// Timeout has expired
					Toolkit.getDefaultToolkit().beep();
					// Stopping first keeps the timer from firing again every five seconds while
					// the shutdown messages print.
					timer.stop();
					clientConsole.PrintOut("\t **Timeout value reached (Time=" 
				        	 	+ timer.getDelay()/ONE_SECOND + " sec).");
					try {
						clientConsole.PrintOut("\t **The server may not support this request.");
						clientConsole.PrintOut("\t **Forcing a connection shutdown...");
						// force a clean shutdown 
						socketWriter.close();      	
						socketReader.close();
						openSocket.close();
					} catch (IOException e) {}
				}
			});
			// The timer starts only after the command is sent, so the timeout covers just the wait
			// for the reply.
			timer.start();
		
			
			// Display response returned from server 
			try {
				// The loop ends only when the server closes its side; if the timer closes the
				// socket first, readLine throws and the catch below returns, with the finally
				// block still stopping the timer and closing the streams.
				while((response = socketReader.readLine() ) != null) {
					clientConsole.PrintOut( response );
					}
				}
			catch (IOException e) {
				// The finally block below still runs on this return, so the timer is stopped and
				// the connection closed.
				return;
				}
			finally {
				// response is complete, the timeout is no longer needed
				timer.stop();
				socketWriter.close();      	
				socketReader.close();
				openSocket.close();
				clientConsole.PrintOut("\t **Printer connection closed.");
				}
			}
		catch  (IOException ioException) {
				clientConsole.PrintOut(
					new Date() + " **I/O error occured when connecting" 
					+ " to server. \n\t(ADDR=" + servAddr 
					+ ", PORT=" + servPort + ")");
				if (pt != null) { pt.setCloseFrame(true); }
			} 
			catch (Exception ex) {
				clientConsole.PrintOut( ex.toString());
			}
			finally {
				// A failed job leaves neither its file nor its connection open
				try {
					if (inFile != null) inFile.close();
					if (openSocket != null) openSocket.close();
				} catch (IOException e) {}
			}
	}
}
