package ZALVETRO;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/* This is the console used for running both regular and daemon servers. */
class Console {

	// If running_as_daemon, printouts are appended to a file
	// Otherwise, printouts are sent to a JTextArea in a window.
	boolean running_as_daemon;

	String AppName;
	JFrame frame;
	JTextArea console;
	FileWriter outFile;
	String Msgfile;

	/**
	 * Builds either a file-backed log or a Swing window, chosen once by daemon; the other mode's
	 * fields stay null, so later calls branch on running_as_daemon.
	 */
	public Console(String AppName, boolean daemon, String Msgfile) {
		this.AppName = AppName;
		this.Msgfile = Msgfile;
		if (daemon) {
			running_as_daemon = true;
			try {
				// FileWriter truncates an existing Msgfile. If opening fails, outFile stays null
				// and messages go to standard output only.
				outFile = new FileWriter(Msgfile);
			} catch (FileNotFoundException fne) {
				System.out.println(fne.toString());
			} catch (IOException ioe) {
				System.out.println(ioe.toString());
			}
		} else {
			console = new JTextArea();
			console.getDocument();
			console.setEditable(false);
			console.setAutoscrolls(true);
			frame = new JFrame(AppName + " -- Console and Control Window");
			// Closing is routed through the confirm dialog below; only a Yes answer ends the whole
			// JVM, including running server threads.
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent evt) {
						int result = JOptionPane.showConfirmDialog(
									frame,
									"Are you sure you want to terminate this\n " + AppName + "?",
									"Select an Option",
									JOptionPane.YES_NO_OPTION);

						if (result == JOptionPane.YES_OPTION) {
							System.exit(0);
						}
					}
				});
			frame.getContentPane().add(new JScrollPane(console), "Center");
			frame.setSize(800,230);
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Image image = toolkit.getImage("redx.gif"); //load the image
			toolkit.prepareImage(image, 5, 5, null);
			frame.setIconImage(image);
			frame.setVisible(true);
		}
	}
	
	/**
	 * In daemon mode each message is written to the file with a line end, as the window does.
	 * Each write is flushed so the log survives an abrupt exit.
	 */
	public void PrintOut(String MsgText) {
		if (running_as_daemon) {
			try {
				if (outFile != null) {
					outFile.write(MsgText + "\n");
					outFile.flush();
				}
			} catch (IOException ioe) {
				System.out.print(ioe);
			}
			System.out.println("File write: " + MsgText);
		} else {
			console.append(MsgText + "\n");
		}
	}

	/**
	 * Only the daemon log file is closed; the window in GUI mode is left open.
	 */
	public void CloseConsole() {
		if (running_as_daemon) {
			try {
				System.out.println("Closing log file...");
				if (outFile != null) {
					outFile.flush();
					outFile.close();
				}
			} catch (IOException ioe) {
				System.out.print(ioe);
			}
		}
	}
} //end zalveTro Console class
