package XELF.gui.mainGUI;

import XELF.config.XELFconfig;
import XELF.framework.GUIUtilities;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class AboutGUI extends JDialog {
	
	/** A return status code - returned if Cancel button has been pressed */
	public static final int RET_CANCEL = 0;
	/** A return status code - returned if OK button has been pressed */
	public static final int RET_OK = 1;
	
	/** Creates new form AboutGUI */
	public AboutGUI(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		copyrightTextArea.setCaretPosition(0);
		// Runs after initComponents, whose final setBounds centres the dialog on the screen, so
		// any position this call sets replaces that centring.
		GUIUtilities.setLocation(parent, this);
	}
	/**
	* @return the return status of this dialog - one of RET_OK or RET_CANCEL
	*/
	public int getReturnStatus() {
		// Stays RET_CANCEL, the field's initial value, until doClose stores another code.
		return returnStatus;
	}
	
	private void initComponents()
	{
		//<editor-fold defaultstate="collapsed" desc=" Generated Code ">
		mainPanel = new javax.swing.JPanel();
		productInfoPanel = new javax.swing.JPanel();
		VersionLabel = new javax.swing.JLabel();
		ProductLabel = new javax.swing.JLabel();
		VersionTextArea = new javax.swing.JTextArea();
		copyrightTextAreaScrollPane = new javax.swing.JScrollPane();
		copyrightTextArea = new javax.swing.JTextArea();
		BuildDateLabel = new javax.swing.JLabel();
		BuildDateTextArea = new javax.swing.JTextArea();
		buttonPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		jSeparator1 = new javax.swing.JSeparator();
		// Disposing on close matches doClose, which the window listener below also reaches, so
		// both paths end with the dialog disposed.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("About");
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});		mainPanel.setLayout(new java.awt.GridBagLayout());		productInfoPanel.setLayout(new java.awt.GridBagLayout());		productInfoPanel.setBackground(java.awt.Color.lightGray);
		productInfoPanel.setPreferredSize(new java.awt.Dimension(200, 150));
		productInfoPanel.setOpaque(false);
		VersionLabel.setBackground(java.awt.Color.black);
		VersionLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		VersionLabel.setText("Version: ");
		java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
		gridBagConstraints33.gridx = 0;
		gridBagConstraints33.gridy = 3;
		gridBagConstraints33.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints33.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints33.insets = new java.awt.Insets(0, 6, 0, 0);
		productInfoPanel.add(VersionLabel, gridBagConstraints33);
		ProductLabel.setBackground(java.awt.Color.black);
		ProductLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
		ProductLabel.setText("Unknown");
		// Replaces the "Unknown" placeholder set just above, so only the configured product name
		// is ever shown.
		ProductLabel.setText(getProductName());
		java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
		gridBagConstraints32.gridx = 0;
		gridBagConstraints32.gridy = 0;
		gridBagConstraints32.gridwidth = 3;
		// Spanning three rows and three columns pushes the version label and value down to row 3.
		gridBagConstraints32.gridheight = 3;
		gridBagConstraints32.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints32.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints32.weightx = 1.0;
		gridBagConstraints32.insets = new java.awt.Insets(14, 4, 4, 4);
		productInfoPanel.add(ProductLabel, gridBagConstraints32);
		VersionTextArea.setBackground(java.awt.Color.black);
		VersionTextArea.setColumns(10);
		VersionTextArea.setEditable(false);
		VersionTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		VersionTextArea.setLineWrap(true);
		VersionTextArea.setRows(1);
		VersionTextArea.setText("Unknown");
		VersionTextArea.setBorder(null);
		VersionTextArea.setOpaque(false);
		// As with the product label, the configured value overwrites the placeholder before the
		// dialog is shown.
		VersionTextArea.setText(getVersion());
		java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
		gridBagConstraints31.gridx = 1;
		gridBagConstraints31.gridy = 3;
		gridBagConstraints31.gridwidth = 2;
		gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints31.weightx = 1.0;
		gridBagConstraints31.insets = new java.awt.Insets(0, 4, 0, 4);
		productInfoPanel.add(VersionTextArea, gridBagConstraints31);
		copyrightTextAreaScrollPane.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 0, 0, 0)));
		// The scroll pane's preferred height is only 15 pixels; it still grows because its
		// constraints below give it the panel's only vertical weight.
		copyrightTextAreaScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		copyrightTextAreaScrollPane.setMinimumSize(new java.awt.Dimension(22, 15));
		copyrightTextAreaScrollPane.setPreferredSize(new java.awt.Dimension(72, 15));
		copyrightTextArea.setColumns(30);
		copyrightTextArea.setEditable(false);
		copyrightTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10));
		copyrightTextArea.setLineWrap(true);
		copyrightTextArea.setRows(2);
		copyrightTextArea.setText("Unknown");
		copyrightTextArea.setWrapStyleWord(true);
		copyrightTextArea.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(0, 0, 0, 2)));
		copyrightTextArea.setText(getCopyright());
		copyrightTextAreaScrollPane.setViewportView(copyrightTextArea);
		java.awt.GridBagConstraints gridBagConstraints34 = new java.awt.GridBagConstraints();
		gridBagConstraints34.gridx = 0;
		gridBagConstraints34.gridy = 6;
		gridBagConstraints34.gridwidth = 3;
		gridBagConstraints34.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints34.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints34.weightx = 1.0;
		gridBagConstraints34.weighty = 1.0;
		gridBagConstraints34.insets = new java.awt.Insets(4, 6, 0, 6);
		productInfoPanel.add(copyrightTextAreaScrollPane, gridBagConstraints34);
		BuildDateLabel.setBackground(java.awt.Color.black);
		BuildDateLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		BuildDateLabel.setText("Date:");
		// Fixing minimum, preferred and maximum size at 32 by 19 keeps the "Date:" label from
		// stretching, leaving the extra width to the value in columns 1 and 2.
		BuildDateLabel.setMaximumSize(new java.awt.Dimension(32, 19));
		BuildDateLabel.setMinimumSize(new java.awt.Dimension(32, 19));
		BuildDateLabel.setPreferredSize(new java.awt.Dimension(32, 19));
		java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
		gridBagConstraints35.gridx = 0;
		gridBagConstraints35.gridy = 5;
		gridBagConstraints35.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints35.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints35.insets = new java.awt.Insets(0, 6, 0, 0);
		productInfoPanel.add(BuildDateLabel, gridBagConstraints35);
		BuildDateTextArea.setBackground(java.awt.Color.black);
		BuildDateTextArea.setColumns(10);
		BuildDateTextArea.setEditable(false);
		BuildDateTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		BuildDateTextArea.setLineWrap(true);
		BuildDateTextArea.setRows(1);
		BuildDateTextArea.setText("Unknown");
		BuildDateTextArea.setBorder(null);
		BuildDateTextArea.setOpaque(false);
		BuildDateTextArea.setText(getBuildDate());
		java.awt.GridBagConstraints gridBagConstraints36 = new java.awt.GridBagConstraints();
		gridBagConstraints36.gridx = 1;
		gridBagConstraints36.gridy = 5;
		gridBagConstraints36.gridwidth = 2;
		gridBagConstraints36.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints36.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints36.weightx = 1.0;
		gridBagConstraints36.insets = new java.awt.Insets(0, 4, 0, 4);
		productInfoPanel.add(BuildDateTextArea, gridBagConstraints36);
		buttonPanel.setOpaque(false);
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		// The button panel keeps JPanel's default FlowLayout, which centres the single OK button
		// in its row.
		buttonPanel.add(okButton);
		java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
		gridBagConstraints30.gridx = 0;
		gridBagConstraints30.gridy = 8;
		gridBagConstraints30.gridwidth = 3;
		gridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;
		productInfoPanel.add(buttonPanel, gridBagConstraints30);
		java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
		gridBagConstraints29.gridx = 0;
		gridBagConstraints29.gridy = 7;
		gridBagConstraints29.gridwidth = 3;
		gridBagConstraints29.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints29.insets = new java.awt.Insets(4, 0, 4, 0);
		productInfoPanel.add(jSeparator1, gridBagConstraints29);
		java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
		gridBagConstraints23.gridx = 1;
		gridBagConstraints23.gridy = 1;
		gridBagConstraints23.gridwidth = 3;
		gridBagConstraints23.gridheight = 3;
		gridBagConstraints23.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints23.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints23.weightx = 0.7D;
		// As the only component in mainPanel, the info panel takes all extra space regardless of
		// these fractional weights, because its row and column are the only ones with weight.
		gridBagConstraints23.weighty = 0.1D;
		mainPanel.add(productInfoPanel, gridBagConstraints23);
		
		getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a fixed 260 by 250 window; on a 1024 by 768 screen the origin is ((1024-260)/2,
		// (768-250)/2) = (382, 259), and setResizable(false) keeps that size.
		setBounds((screenSize.width-260)/2, (screenSize.height-250)/2, 260, 250);
		//</editor-fold>
	}
	
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The OK button is the only path that reports RET_OK.
		doClose(RET_OK);
	}
	
	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt)
	{
		// Closing from the window frame counts as a cancel.
		doClose(RET_CANCEL);
	}
	
	private void doClose(int retStatus)
	{
		// The status is stored before hiding, so a caller blocked in show on a modal dialog reads
		// the final code from getReturnStatus once show returns.
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}
	
	/**
	* @param args the command line arguments
	*/
	public static void main(String args[])
	{
		// Stand-alone preview using a throwaway parent frame, disposed once the dialog closes.
		JFrame frame = new JFrame();
		// Because the dialog is created modal, show blocks here until doClose hides it.
		new AboutGUI(frame, true).show();
		frame.dispose();
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JLabel BuildDateLabel;
	private javax.swing.JTextArea BuildDateTextArea;
	private javax.swing.JLabel ProductLabel;
	private javax.swing.JLabel VersionLabel;
	private javax.swing.JTextArea VersionTextArea;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JTextArea copyrightTextArea;
	private javax.swing.JScrollPane copyrightTextAreaScrollPane;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JButton okButton;
	private javax.swing.JPanel productInfoPanel;
	// End of variables declaration//GEN-END:variables
	
	private int returnStatus = RET_CANCEL;
	
	/**
	 * These getters are read only once, from initComponents, so an open dialog keeps the values
	 * copied at construction time.
	 */
	private String getProductName()
	{
		return XELFconfig.PRODUCTNAME;
	}
	
	private String getVersion()
	{
		return XELFconfig.VER;
	}
	
	private String getCopyright()
	{
		return XELFconfig.COPYRIGHT;
	}
	
	private String getBuildDate()
	{
		return XELFconfig.BUILD_DATE;
	}
	
}
