/*
 * Builds a Swing window that sends files to a print server over a socket. Editable host and port
 * combo boxes choose the target, a button accepts dragged file lists, and a read-only text area
 * logs messages. A drop reads the selected host and port once and starts one ixvoZaSocket for each
 * dropped entry that is a regular file. Clicking the button instead starts a background thread
 * that starts an ixvoZaSocket with the string "QP" where a file name would go. The static combo
 * boxes, button and console are shared by the panel, its listener and those threads, so the
 * constructor must run before any drop or click. With exactly three command-line arguments no
 * window is built and that one file is sent directly.
 */
package IXVOZA;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintStream;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Swing panel with host and port pickers, a drop-zone button and a console. Each dropped file is
 * handed to its own ixvoZaSocket. Clicking the button sends a "QP" status job.
 */
public class ixvoZa extends JPanel {

	/**
	 * When true, trace messages go to the console area, with a few going to standard output or
	 * error; when false every one of them is skipped.
	 */
	static boolean debug = false;
	static boolean guiMode = true; // Switch for GUI-interface
	static int FRAME_WIDTH = 400;
	static int FRAME_HEIGHT = 360;
	/**
	 * Tool tip texts for the drop zone's three states: idle, files being sent, and waiting for a
	 * status reply.
	 */
	static String dzInitial = "Drop files to be printed here, or click for job status.";
	static String dzXferFiles = "Sending data to the printer.";
	static String dzQP = "Waiting for DP65 to return job status output.";
	static JFrame frame;
     	static JButton dzButton;
    	/**
    	 * Editable host and port pickers; their selected items are read as Strings when a transfer
    	 * starts, and the port text is parsed to an int only at that point.
    	 */
    	static JComboBox hcb, pcb;
	static PrintStream dsiConsole = null;
	/**
	 * Single shared log area, created at class load so that main, the constructor and the worker
	 * threads all write to the same instance.
	 */
	static Console clientConsole = new Console();
 	/**
 	 * Idle border of the drop zone; showBorder(false) puts this shared instance back after a drag.
 	 */
 	static Border dzBorder = new TitledBorder(BorderFactory.createTitledBorder(
                            new LineBorder(Color.red, 1), "Xerox Printer Drop Zone", TitledBorder.CENTER,
                            TitledBorder.TOP));
         /**
          * Copy or move; both drag acceptance and the drop's source-action check test against this
          * mask with a bitwise AND.
          */
         private int acceptableActions = DnDConstants.ACTION_COPY_OR_MOVE;
         private DropTarget dropZone;
         private DropTargetListener dtListener;
         /**
          * Color of the thick drag-feedback border, set by the listener just before it calls
          * showBorder(true): green when the drag is acceptable, red when it is not.
          */
         private Color borderColor;

	/**
	 * Buffer size passed to every ixvoZaSocket. Only SIZE_2K is used here; the 32K and 64K
	 * values are alternatives.
	 */
	static int SIZE_2K = 2048;
	static int SIZE_32K = 32768;
	static int SIZE_64K = 65536;
	static int bufferSize = SIZE_2K;

  /**
   * Lays out, from top to bottom, a connection panel with the host and port pickers under the
   * given title, the drop-zone button, and the scrolling console; the drop target is attached
   * last, once the button and listener exist.
   */
  public ixvoZa(String title) {
	if (debug) clientConsole.PrintOut("ixvoZa at constructor");

	dtListener = new DZListener();

	setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );

    	// Panel for the server connection controls
    	JPanel panel = new JPanel(false);
    	panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
	add( panel );

  	EmptyBorder eb = new EmptyBorder(5,5,5,5);
  	// Create a RAISED beveldine or parent
  	TitledBorder tb = new TitledBorder
           (BorderFactory.createRaisedBevelBorder(), null, TitledBorder.CENTER, TitledBorder.TOP);
  	// Combine title border with eb for border spacing
  	CompoundBorder cb = new CompoundBorder(tb, eb);
  	// cb, the bevel plus 5-pixel padding, is kept for the drop-zone panel, while tb is now reused
  	// as the titled border of the connection panel.
  	tb = new TitledBorder( null, title,
       	                   TitledBorder.CENTER, TitledBorder.TOP);
	panel.setBorder(new CompoundBorder(tb,eb));

	// Create panel for server host pulldown.
    	JPanel panel1 = new JPanel(false);
	panel1.setMaximumSize( new Dimension( 150, 50 ) );
	panel1.setBorder(BorderFactory.createTitledBorder(
                             "DSI Server Host"));
    	panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
    	panel1.add(Box.createRigidArea(new Dimension(5,1)));

	hcb = new JComboBox();
	hcb.setEditable(true);
	hcb.addItem("zalvetro.example");
	hcb.addItem("203.0.113.115");
	hcb.addItem("203.0.113.41");
	hcb.getAccessibleContext().setAccessibleName("DSI Server host address");
	hcb.getAccessibleContext().setAccessibleDescription("DSI Server host address: host name or IP address");
	// Preselects a listed entry before the listener is added, so this default is not logged.
	hcb.setSelectedItem("203.0.113.41");
	// When the selection changes (action command "comboBoxChanged"), logs the address and appends
	// it to the list if no item matches it, so an address typed into the editor can later be
	// picked again. For example, a newly typed name is logged and added as the last item, while
	// picking an existing entry only logs it.
	hcb.addActionListener(
          new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		JComboBox cb = (JComboBox)ae.getSource();
		String cbaddr = (String)cb.getSelectedItem();
		boolean listed;
		if( ae.getActionCommand().equals("comboBoxChanged") ) {
		    clientConsole.PrintOut("\t **Server address= " + cbaddr);
		    listed = false;
		    // test to see if new item should be added to combobox
		    for( int i=0; i < cb.getItemCount(); i++ ) {
			// Matching is an exact, case-sensitive string compare.
			if(cb.getItemAt(i).equals(cbaddr))
			    listed = true;
		    }
		    if(listed == false) {
		    	clientConsole.PrintOut("\t **Adding Server address (" + cbaddr
					 + ") to list.");
			cb.addItem(cbaddr);
		    }
		}
	   }
        });
	panel1.add(hcb);
    	panel1.add(Box.createRigidArea(new Dimension(5,1)));
        panel.add(panel1);
     	panel.add(Box.createVerticalStrut(5));


	// Create panel for server port pulldown.
    	JPanel panel2 = new JPanel();
	panel2.setMaximumSize( new Dimension( 150, 50 ) );
	panel2.setBorder(BorderFactory.createTitledBorder(
                             "DSI Server Port"));
    	panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
    	panel2.add(Box.createRigidArea(new Dimension(5,1)));

	pcb = new JComboBox();
	pcb.setEditable(true);
	pcb.addItem("7834");
	pcb.addItem("9100");
	pcb.addItem("7835");
	pcb.getAccessibleContext().setAccessibleName("DSI Server Port");
	pcb.getAccessibleContext().setAccessibleDescription("DSI Server Port number for socket connect.");
	pcb.setSelectedItem("7834");
	// Same log-and-remember logic as the host picker; entries stay as text and are not checked
	// here, so a non-numeric port is only caught by parseInt when a job starts.
	pcb.addActionListener(
          new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		JComboBox cp = (JComboBox)ae.getSource();
		String cpport = (String)cp.getSelectedItem();
		boolean listed;
		if( ae.getActionCommand().equals("comboBoxChanged") ) {
		    clientConsole.PrintOut("\t **Server port= " + cpport);
		    listed = false;
		    // test to see if new item should be added to combobox
		    for( int i=0; i < cp.getItemCount(); i++ ) {
			if(cp.getItemAt(i).equals(cpport))
			    listed = true;
		    }
		    if(listed == false) {
		    	clientConsole.PrintOut("\t **Adding Server port (" + cpport
					 + ") to list.");
			cp.addItem(cpport);
		    }
		}
	   }
        });
	panel2.add(pcb);
    	panel2.add(Box.createRigidArea(new Dimension(5,1)));
        panel.add(panel2);

	JPanel panel3 = new JPanel(false);
    	panel3.setLayout( new BoxLayout(panel3, BoxLayout.X_AXIS));
  	// The drop-zone panel uses the bevel-and-padding border built above.
  	panel3.setBorder( cb);
	add( panel3 );

	ImageIcon dzIcon = new ImageIcon("/IXVOZA/icons/dp65btm.gif");
    	dzButton = new JButton(dzIcon);
    	dzButton.setMaximumSize( new Dimension( 370, 170 ) );
  	dzButton.setBorder(dzBorder);
    	dzButton.setLayout(new BoxLayout(dzButton, BoxLayout.X_AXIS));
    	dzButton.setToolTipText(dzInitial);
    	dzButton.setBackground(Color.white);
        // A click switches the tool tip and cursor to the waiting state, then starts
        // GetPrinterStatus on a new thread so the event thread is not blocked; that thread puts
        // the idle state back.
        dzButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	dzButton.setToolTipText(dzQP);
            	dzButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		getParent().validate();
		repaint();
		new GetPrinterStatus().start();
	     }
	 } );
        panel3.add(dzButton);

	// Create console to display dsiSocket interaction messages
	clientConsole.getDocument();
	clientConsole.setEditable(false);
    	clientConsole.setFont(new Font("Courier", Font.PLAIN, 11));

	JPanel panel4 = new JPanel(false);
    	panel4.setLayout(new BoxLayout(panel4, BoxLayout.X_AXIS));
	add( panel4 );

    	JPanel panel5 = new JPanel(false);
	// The width is unbounded so the console can widen with the window; the height is capped at 650
	// pixels.
	panel5.setMaximumSize( new Dimension( Short.MAX_VALUE, 650 ) );
	panel5.setBorder(BorderFactory.createTitledBorder(
                             "DSI Client Console"));
	// The border just set is a TitledBorder, so it can be cast in order to center its title.
	TitledBorder tb1 = (TitledBorder)panel5.getBorder();
	tb1.setTitlePosition(TitledBorder.CENTER);
	tb1.setTitleJustification(TitledBorder.CENTER);

    	panel5.add(Box.createRigidArea(new Dimension(5,5)));
    	panel5.setLayout(new BoxLayout(panel5, BoxLayout.X_AXIS));
	panel5.add(new JScrollPane(clientConsole));
    	panel5.add(Box.createRigidArea(new Dimension(5,5)));
	panel4.add( panel5 );

         // Registering the listener on the button makes the button itself the drop zone; the final
         // true makes the target active at once.
         dropZone = new DropTarget(dzButton, acceptableActions,
                                        dtListener, true);
  }

   /**
    * Switches the drop zone between drag feedback and idle. True shows a 15-pixel border in
    * borderColor, the sending tool tip and a wait cursor; false restores the shared titled border,
    * the idle tool tip and the default cursor. Callers set borderColor before passing true.
    */
   private void showBorder(boolean b) {
	if (debug) clientConsole.PrintOut("ixvoZa at showBorder");
        if (b) {
            dzButton.setToolTipText(dzXferFiles);
            dzButton.setBorder(BorderFactory.createLineBorder(borderColor, 15));
            dzButton.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        } else {
            dzButton.setToolTipText(dzInitial);
            dzButton.setBorder(dzBorder);
            dzButton.setCursor(Cursor.getDefaultCursor());
        }
	getParent().validate();
	repaint();
    }

     // Called from the DROP zone button...
     class GetPrinterStatus extends Thread {
        /**
         * Reads the current host and port, starts an ixvoZaSocket with "QP" in the file-name slot,
         * and returns the button to idle as soon as start() returns, without waiting for the
         * socket to finish.
         */
        public void run(){
	    String host = (String)hcb.getSelectedItem();
	    // A typed port that is not numeric is reported, no request is sent, and the cursor is
	    // reset below.
	    try {
	    int port = Integer.parseInt( (String)pcb.getSelectedItem() );
	    ixvoZaSocket cls = new ixvoZaSocket(host, port,
			bufferSize, "QP", clientConsole);
	    cls.start();
	    } catch (NumberFormatException nfe) {
		clientConsole.PrintOut(nfe.toString());
	    }
            dzButton.setToolTipText(dzInitial);
            dzButton.setCursor(Cursor.getDefaultCursor());
	    getParent().validate();
	    repaint();
        }
     }

    /**
     * Drag-and-drop callbacks for the button. A drag is accepted only when it offers a file list
     * and a drop action within acceptableActions, and a drop starts one transfer per file.
     */
    class DZListener implements DropTargetListener {

        /**
         * Return true if the dragged data is offered as a file list,
         * false otherwise.
         */

         private boolean isDragFlavorSupported(DropTargetDragEvent e) {
	    if (debug) clientConsole.PrintOut("DZListener at isDragFlavorSupported, event=" + e);
             boolean retval = false;

	     if (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
		if (debug) clientConsole.PrintOut("DZListener at isDragFlavorSupported, javaFileListFlavor");
		 retval = true;
	     }

	     return retval;
         }

        /**
         * Choose a flavor to do the actual import with.  Only the
         * file list flavor is supported; null if it is not offered.
         */
       private DataFlavor chooseDropFlavor(DropTargetDropEvent e) {
	   if (debug) clientConsole.PrintOut("DZListener at chooseDropFlavor, event=" + e);
	     DataFlavor chosen = null; 
	     if (e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
		if (debug) clientConsole.PrintOut("DZListener at chooseDropFlavor, javaFileListFlavor");
                 chosen = DataFlavor.javaFileListFlavor;
	     }
             return chosen;
         }
 
        /**
         * A drag passes only if it offers a file list and its current drop action shares a bit
         * with acceptableActions; for example, ACTION_LINK alone gives (da & ACTION_COPY_OR_MOVE)
         * == 0 and is refused.
         */
        private boolean isDragOk(DropTargetDragEvent e) {
	    if (debug) clientConsole.PrintOut("DZListener at isDragOk, event=" + e);

            // check if we can import this flavor
            if (!isDragFlavorSupported(e)) {
		if (debug) clientConsole.PrintOut("isDragOk:no flavors chosen");
		return false;
	    }
            
            int da = e.getDropAction();
            if (debug) System.out.print("dt drop action " + da);
            if (debug) clientConsole.PrintOut(" my acceptable actions " + acceptableActions);

            // check that the drop action is one I can accept
            if ((da & acceptableActions) == 0) return false;
            return true;
        }

        /**
         * Either colors the border red and rejects, or colors it green and accepts with the user's
         * current action, so the user sees whether the drop will be taken before releasing.
         */
        public void dragEnter(DropTargetDragEvent e) {
	    if (debug) clientConsole.PrintOut("dtlistener dragEnter");
            if (!isDragOk(e)) {
		if (debug) clientConsole.PrintOut("enter not ok");
                borderColor = Color.red;
                showBorder(true);
                e.rejectDrag();
                return;
            }

            borderColor = Color.green;
            showBorder(true);

	    if (debug) clientConsole.PrintOut("dt enter: accepting " + e.getDropAction());

            e.acceptDrag(e.getDropAction());
        }

        /**
         * Re-checks on every move. A failing drag turns the border red, is rejected, and is logged
         * even when debug is off; a passing drag leaves the border color as it is.
         */
        public void dragOver(DropTargetDragEvent e) {
	    if (debug) clientConsole.PrintOut("DZListener at dragOver, event=" + e);

            if (!isDragOk(e)) {
		clientConsole.PrintOut("dtlistener dragOver not ok");
                borderColor = Color.red;
                showBorder(true);
                e.rejectDrag();
                return;
            }

	    if (debug) clientConsole.PrintOut("dt over: accepting");

            e.acceptDrag(e.getDropAction());
        }

        /**
         * Re-checks when the user changes the drop action, for example with a modifier key; unlike
         * the other callbacks, this one does not change the border.
         */
        public void dropActionChanged(DropTargetDragEvent e) {
	   if (debug) clientConsole.PrintOut("DZListener at dropActionChanged, event=" + e);

            if (!isDragOk(e)) {
		clientConsole.PrintOut("dtlistener changed not ok");
                e.rejectDrag();
                return;
            }

            if (debug) clientConsole.PrintOut("dt changed: accepting" + e.getDropAction());

            e.acceptDrag(e.getDropAction());
        }

        /**
         * Restores the idle look; borderColor is reset to green, though showBorder(false) does not
         * read it.
         */
        public void dragExit(DropTargetEvent e) {
            if (debug) clientConsole.PrintOut("dtlistener dragExit");
            borderColor = Color.green;
            showBorder(false);
        }

        /**
         * Accepts only a file list whose source allows copy or move. After acceptDrop, every exit
         * path calls dropComplete and returns the button to idle with showBorder(false);
         * dropComplete gets true only when a list was read and the port parsed.
         */
        public void drop(DropTargetDropEvent e) {
	    if (debug) clientConsole.PrintOut("dtlistener drop");
            DataFlavor chosen = chooseDropFlavor(e);
            if (chosen == null) {
                if (debug) System.err.println("No flavor match found");
                e.rejectDrop();
                return;
            }
            if (debug) System.err.println("Chosen data flavor is " + chosen.getMimeType());

            int da = e.getDropAction();
            int sa = e.getSourceActions();
	    if (debug) clientConsole.PrintOut("drop: sourceActions: " + sa);
	    if (debug) clientConsole.PrintOut("drop: dropAction: " + da);

            // Tests the actions the source offers, not the chosen drop action, against the mask; a
            // source offering only ACTION_LINK is rejected here, before acceptDrop.
            boolean ok = (sa & acceptableActions) != 0;
            if (!ok) {
                if (debug) System.err.println("No action match found");
                e.rejectDrop();
                showBorder(false);
                return;
            }
            Transferable t;
            Object data;
            try {
                // We can accept the drop, because the Action is acceptable
                // to the Source and to ourselves.
                e.acceptDrop(acceptableActions);

                t = e.getTransferable();
                data = t.getTransferData(chosen);
                // A null result is turned into an exception so that it takes the same failure path
                // as a read error: it is logged, dropComplete(false) is called, and the border
                // returns to idle.
                if (data == null) {
                    throw new NullPointerException();
                }
            } catch (Throwable tr) {
		clientConsole.PrintOut("Couldn't get transfer data: " + tr.getMessage());
                tr.printStackTrace();
                e.dropComplete(false);
                showBorder(false);
                return;
            }
            if (debug) clientConsole.PrintOut("Got data: " + data.getClass().getName());
            if (debug) clientConsole.PrintOut("data = " + data);

            // The file-list flavor yields a List of File objects; any other type falls through to
            // the rejection below.
            if( data instanceof java.util.List ) {
               ListIterator iterator = ((List)data).listIterator();
                if (debug) clientConsole.PrintOut("Got list class: " + iterator.getClass().getName());

	    	// Host and port are read once per drop, so every file in one drop goes to the same
	    	// server. A port that is not numeric fails the drop.
	    	String host = (String)hcb.getSelectedItem();
	    	int port;
	    	try {
	    	    port = Integer.parseInt( (String)pcb.getSelectedItem() );
	    	} catch (NumberFormatException nfe) {
		    clientConsole.PrintOut(nfe.toString());
		    e.dropComplete(false);
		    showBorder(false);
		    return;
	    	}
               while( iterator.hasNext() ) {
		   // Each element's toString() is its path; entries that are not regular files, such as
		   // directories or paths that no longer exist, are skipped without a message.
		   String datafile = iterator.next().toString();
		   File check = new File (datafile);
		   // nextIndex() called after next() gives a 1-based item number, for example 1 for the
		   // first file.
		   if (debug) clientConsole.PrintOut("Item # " + iterator.nextIndex() + " datafile=" + datafile);
		   if( check.isFile() == true ) {
	    	     // Each file gets its own ixvoZaSocket, started before the next one is created;
	    	     // this loop does not wait for any of them.
	    	     ixvoZaSocket dc = new ixvoZaSocket(host, port,
				bufferSize, datafile, clientConsole);
	    	     dc.start();
		   }
               }
               e.dropComplete(true);
               showBorder(false);
              return;
            }
            // else reject
            if (debug) clientConsole.PrintOut("drop: rejecting");
            e.dropComplete(false);
            showBorder(false);
        }
    }

  /**
   * With no arguments, opens the window; with exactly three (host, port, file), sends that one
   * file without a window; with any other count, prints the usage and returns.
   */
  public static void main( String[] args) {
	if (debug) clientConsole.PrintOut("ixvoZa at main");

        if( args.length < 1 ) {
	    // Create GUI for client Build Interface
	    JFrame frame = new JFrame();
	    frame.setTitle("Xerox Direct Socket Interface (DSI) Print Client");
	    Container cp = frame.getContentPane();
	    ixvoZa ci = new ixvoZa("DSI Server Connection Panel");
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    Image img = toolkit.getImage ("redx.gif");
	    toolkit.prepareImage (img, 10, 10, null);
	    frame.setIconImage(img);
	    cp.add( ci );

	    // Confirm close window. This closes entire client...
	    frame.setDefaultCloseOperation(JFrame. DO_NOTHING_ON_CLOSE);
	    frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		int confirm = JOptionPane.showConfirmDialog(frame, "Are you sure you want to terminate this\n ixvoZa?", "Select an Option", JOptionPane.YES_NO_OPTION);
		if(confirm == JOptionPane.YES_OPTION)
		    System.exit(0); }
	    });

	    frame.setSize( FRAME_WIDTH, FRAME_HEIGHT );
	    frame.show();
	    clientConsole.PrintOut(new Date() + " **ixvoZa Started:");
	}
	else if( args.length != 3 ) {
            System.err.println("Usage: java ixvoZa <zalveTro IP addr> <zalveTro Port number> <inputfile>");
	    return;
	}
	else {
           guiMode = false;
	   int port = 0;

           // A non-numeric port throws NumberFormatException out of main here, and no range check
           // is made.
           port = Integer.parseInt( args[1] );
	   ixvoZaSocket dc = new ixvoZaSocket(args[0], port, bufferSize, args[2], clientConsole);
	   dc.start();
	}
  } // main

  /**
   * A text area used as a log. PrintOut appends one line and moves the caret to the end so the
   * scroll pane follows the newest message; PrintStdOut writes to standard output instead and
   * leaves the area untouched.
   */
  static class Console extends JTextArea {
 	public void Console() {
	}

	void PrintOut(String msg) {
	    append( msg + "\n");
	    setCaretPosition(this.getDocument().getLength());
	}

	void PrintStdOut(String msg) {
	    System.out.println( msg );
	}
  } // class Console
} // class ixvoZa
