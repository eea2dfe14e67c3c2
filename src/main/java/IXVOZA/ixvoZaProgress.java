/*
 * Shows a small window with a label, a progress bar and a Cancel button for one job's
 * transmission. The bar is sized by the end value given to the constructor and advanced by adding
 * steps through setProgressValue, and setProgressText replaces the label. The Cancel button, or a
 * confirmed window close, only sets a flag that getCancelStatus returns. The window stays open
 * until setCloseFrame(true) disposes of it after a pause.
 */
package IXVOZA;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

// ixvoZaProgress(int valueEnd, String prText, String PTitle)
public class ixvoZaProgress extends JPanel {

    private boolean cancelStatus = false; 

    private int FRAME_WIDTH = 420;
    private int FRAME_HEIGHT = 130;
    /**
     * Starts at 1, so the bar shows one step done before any progress is reported;
     * setProgressValue adds to this value.
     */
    private int currentProgressValue = 1;
    private int progressEnd;
    private String progressText;
    private JFrame frame;

    private JLabel progressLabel=null;
    private JProgressBar progressBar=null;
    public JButton cpButton;

    /**
     * Shared by all instances: each new window increments both, wrapping from 5 back to 1, to
     * offset its position.
     */
    public static int wVar = 0;
    public static int hVar = 0;

    public ixvoZaProgress(int valueEnd, String prText, String PTitle) 
    { 
	progressEnd = valueEnd;
	progressText = prText;

        EmptyBorder eb = new EmptyBorder(2,2,2,2);
        // Create a RAISED beveline or parent
        TitledBorder tb = new TitledBorder
           (BorderFactory.createRaisedBevelBorder(), null, TitledBorder.CENTER, TitledBorder.TOP);
        // Combine title border with eb for border spacing
        CompoundBorder cb = new CompoundBorder(tb, eb);

	Toolkit toolkit = Toolkit.getDefaultToolkit();
	Image img = toolkit.getImage ("redx.gif");
	toolkit.prepareImage (img, 5, 5, null);

	
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        frame = new JFrame(PTitle);
	frame.setIconImage(img);
	// Offset successive progress windows so they don't stack exactly
	wVar++;
	if(wVar > 5) wVar = 1;
	hVar++;
	if(hVar > 5) hVar = 1;
	// Example: on a 1920x1080 screen the first window (wVar = hVar = 1) goes to x = 960 - 210 + 30
	// = 780 and y = 540 - 65 + 50 = 525; the sixth wraps back to the same place.
	int xFrame = (dim.width / 2) - (FRAME_WIDTH / 2) + (wVar * 30);
	int yFrame = (dim.height / 2) - (FRAME_HEIGHT / 2) + (hVar *50);
	frame.setLocation(xFrame, yFrame);

        // getInsets pads the contents by 10 pixels at the top and 5 on the other sides; the
        // BorderLayout passed in is replaced by a BoxLayout on the next line.
        JPanel panel = new JPanel(new BorderLayout()) {
        public Insets getInsets() {
                return new Insets(10, 5, 5, 5);
        };
        };
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        frame. getContentPane().add(panel, BorderLayout. CENTER);
        Dimension dataDim = new Dimension(400, 20);

	progressLabel = new JLabel(progressText);
	progressLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        progressLabel.setMaximumSize(dataDim);
        progressLabel.setPreferredSize(dataDim);
	panel.add(progressLabel);


        panel.add(Box.createRigidArea(new Dimension(30,10)));
        // An end of 0 becomes 1, making the range 0..1 instead of 0..0; progressEnd keeps the
        // value that was passed in.
        if(valueEnd == 0) valueEnd++;
	progressBar = new JProgressBar(0, valueEnd);
        progressBar.setStringPainted(true);
        progressLabel.setLabelFor(progressBar);
	// With an end value of 0, the bar therefore starts full, at 1 of 1.
	progressBar.setValue(currentProgressValue);
	progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
        panel.add(progressBar);

	JPanel cpanel = new JPanel(new FlowLayout());
        cpanel.setBackground(new Color(255,255,215));		// pale yellow

        cpButton = new JButton("Cancel");
        cpButton.setBorder(cb);
        cpButton.setMaximumSize( new Dimension( 200, 170 ) );
        cpButton.setToolTipText("Click here to cancel current job transmission!");
        cpButton.setBackground(new Color(255,100,100));
        cpButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
		cancelRequest();
	     }
	 } );
	cpanel.add(cpButton);
	panel.add(cpanel);

        panel.setBackground(new Color(255,255,215));		// pale yellow

        // Confirm close window.
        frame.setDefaultCloseOperation(JFrame. DO_NOTHING_ON_CLOSE);
        // Yes only requests cancellation, as the Cancel button does; the window itself stays open.
        frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          int confirm = JOptionPane.showConfirmDialog(
		frame, "Closing this window will cancel file transmission!\n Do you want to continue?", 
		"Select an Option", JOptionPane.YES_NO_OPTION);
	   if(confirm == JOptionPane.YES_OPTION)
	   	cancelRequest();
	   }
        });

	frame.setSize( FRAME_WIDTH, FRAME_HEIGHT );
	frame.setVisible( true );
    } // ixvoZaProgress

    /**
     * Marks the job as cancelled and recolors the button; repeated calls have the same effect.
     */
    public void cancelRequest(){
	cpButton.setToolTipText("Job transmission canceled at your request!");
	cpButton.setBackground(Color.green);
	cancelStatus = true;
    } // cancelRequest

    /**
     * Adds val to the running value instead of setting it: with an end of 100, calls with 10 and
     * then 20 show 31, because counting starts at 1. JProgressBar clamps values above its maximum.
     */
    public void setProgressValue(int val) {
	currentProgressValue = currentProgressValue + val;
	progressBar.setValue(currentProgressValue);
    } // setProgressValue

    public void setProgressText(String text) {
	progressLabel.setText(text);
    } // setProgressText

    public void setCloseFrame(boolean close){
    // This method is called to close the ixvoZaProgress
    // window visible to the user. If set true, the window
    // simply disappears into thin air after a short time delay
    // otherwise, the window remains open on the user's screen.
		if(close) {
			// Blocks the calling thread for about 4.8 seconds before disposing; an interrupt only
			// cuts the wait short. Passing false does nothing.
			try{ 		// wait a few seconds for user's benefit...
				Thread.sleep(4800); 
			}catch(Exception i){}
			frame.dispose();
		}
    } // setCloseFrame

    public boolean getCancelStatus() {
	return cancelStatus;
    } // getCancelStatus

} // ixvoZaProgress
