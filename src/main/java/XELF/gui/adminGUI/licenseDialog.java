/*
 * Shows whether the filter license is valid and lets the user hand a new key to the license
 * manager. The label text comes from the state FilterLicense holds since its last read. Apply
 * passes the trimmed key to FilterLicense.applyKey, which runs the license manager and reads the
 * state again, and then the label is refreshed.
 */
package XELF.gui.adminGUI;

import XELF.filters.FilterLicense;
import XELF.framework.GUIUtilities;
import XELF.framework.Message;
import XELF.util.Debug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows the filter license status and hands a license key to the license manager.
 */
public class licenseDialog extends JDialog {
	
	private JLabel statusLabel = new JLabel();
	private JTextField keyTextField = new JTextField(30);
	private JButton applyButton = new JButton("Apply");
	private JButton closeButton = new JButton("Close");

	/** Creates and shows the license dialog */
	public licenseDialog(java.awt.Frame parent, boolean modal) {
		// pack sizes the dialog before it is placed and shown; with modal true, setVisible(true)
		// blocks, so the constructor returns only after the dialog closes.
		super(parent, modal);
		initComponents();
		pack();
		GUIUtilities.setLocation(parent, this);
		setVisible(true);
	}
	
	private void initComponents()
	{
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Filter License");
		// If FilterLicense.initialize has not run, its static defaults make this show invalid.
		showStatus();

		JPanel mainPanel = new JPanel(new GridLayout(3, 1, 4, 4));
		mainPanel.setBorder(new javax.swing.border.EmptyBorder(8, 8, 4, 8));
		mainPanel.add(statusLabel);
		mainPanel.add(new JLabel("License key:"));
		mainPanel.add(keyTextField);

		applyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				applyButtonActionPerformed(evt);
			}
		});
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setVisible(false);
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel(new FlowLayout());
		buttonPanel.add(applyButton);
		buttonPanel.add(closeButton);

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	private void applyButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Trimming makes a key of only spaces count as empty, so it is refused here without
		// running the license manager.
		String key = keyTextField.getText().trim();
		if (key.equals(""))
		{
			Message.postError(this, "Please enter a license key.");
			return;
		}
		if (FilterLicense.applyKey(key))
		{
			Debug.println(this, 3, "License key accepted.");
			Message.postInformation(this, "License key accepted.");
		}
		else
		{
			Debug.println(this, 3, "License key refused.");
			Message.postError(this, "License key refused by the license manager.");
		}
		// Refreshed after either outcome, since applyKey reads the license state again even when
		// the key is refused.
		showStatus();
	}
	
	private void showStatus()
	{
		if (FilterLicense.isValid())
		{
			// Days remaining are shown only when the license is valid; readLicense leaves them at
			// 0 otherwise.
			statusLabel.setText("License status: valid, " + FilterLicense.getDaysRemaining() + " days remaining");
		}
		else
		{
			statusLabel.setText("License status: invalid or expired");
		}
	}
}
