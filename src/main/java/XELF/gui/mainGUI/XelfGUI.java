/*
 * Builds the main window of a filter manager and leaves all menu handling to a subclass. The
 * window has a scrollable table in the centre, a bottom status row with a red license-status label
 * and a host label and value, and an empty north panel. The menu bar has File, Filter, Setup and
 * Help menus. Each of the eight menu items registers the frame itself as its listener, so every
 * click reaches the one abstract actionPerformed, which tells items apart by comparing the event
 * source with the protected item fields. Closing the window is routed through the Exit item, so
 * both exits take one path.
 */
package XELF.gui.mainGUI;

import XELF.framework.ControllerTheme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;

/**
 * Abstract because actionPerformed has no body here; the protected fields give a subclass the
 * items, table and labels it needs to dispatch events and show data.
 */
public abstract class XelfGUI extends JFrame implements ActionListener
{
        public XelfGUI()
        {  
                // The theme is applied before initComponents, so it is in place when the
                // components are created.
                ControllerTheme.setTheme();
                initComponents();
        }
        
        private void initComponents()
        {
                mainContentPanel = new JPanel();
                statusPanel = new JPanel();
                hostNameLabel = new JLabel();
                hostNameValue = new JLabel();
                licenseStatusValue = new JLabel();
                northPanel = new JPanel();
                tablePanel = new JPanel();
                filterlistScrollPane = new JScrollPane();
                filterlistTable = new JTable();
                menuBar = new JMenuBar();
                fileMenu = new JMenu();
                exitMenuItem = new JMenuItem();
                // Passing this frame as the listener is what sends item clicks into the abstract
                // actionPerformed; an item built without this call would do nothing when clicked.
                exitMenuItem.addActionListener(this);
                filterMenu = new JMenu();
                addfilterMenuItem = new JMenuItem();
                addfilterMenuItem.addActionListener(this);
                modifyfilterMenuItem = new JMenuItem();
                modifyfilterMenuItem.addActionListener(this);
                deletefilterMenuItem = new JMenuItem();
                deletefilterMenuItem.addActionListener(this);
                testfilterMenuItem = new JMenuItem();
                testfilterMenuItem.addActionListener(this);
                reloadMenuItem = new JMenuItem();
                reloadMenuItem.addActionListener(this);
                setupMenu = new JMenu();
                licenseMenuItem = new JMenuItem();
                licenseMenuItem.addActionListener(this);
                reconfigureMenuItem = new JMenuItem();
                reconfigureMenuItem.addActionListener(this);
                helpMenu = new JMenu();
                aboutMenuItem = new JMenuItem();
                aboutMenuItem.addActionListener(this);
                // The adapter forwards the close request to exitForm instead of letting the frame
                // handle it.
                addWindowListener(new WindowAdapter() 
                {
                        public void windowClosing(WindowEvent evt) 
                        {
                                exitForm(evt);
                        }
                });

                // With DO_NOTHING_ON_CLOSE the frame neither hides nor disposes itself, so the
                // windowClosing listener above decides what closing does.
                setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                setTitle("Xerox Enhanced LPR/DSI Filter Manager");
                mainContentPanel.setLayout(new java.awt.BorderLayout());

                statusPanel.setLayout(new GridBagLayout());

                hostNameLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
                hostNameLabel.setText("Host:");
                // The status row is a single grid row using columns 0, 2 and 3; column 1 holds
                // nothing.
                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                gridBagConstraints2.gridx = 2;
                gridBagConstraints2.gridy = 0;
                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.insets = new java.awt.Insets(0, 0, 6, 0);
                statusPanel.add(hostNameLabel, gridBagConstraints2);

                hostNameValue.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
                // The blank text and the 50x17 preferred size reserve room for the host value
                // before one is set.
                hostNameValue.setText("      ");
                hostNameValue.setPreferredSize(new Dimension(50, 17));
                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                gridBagConstraints3.gridx = 3;
                gridBagConstraints3.gridy = 0;
                // Extra width is shared by column weight: the license label has 3.0 and this value
                // 0.1, so the license label takes 3.0/3.1, about 97 percent, and the host label,
                // weighted 0, takes none.
                gridBagConstraints3.weightx = 0.1;
                gridBagConstraints3.insets = new Insets(0, 4, 6, 0);
                statusPanel.add(hostNameValue, gridBagConstraints3);

                licenseStatusValue.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
                licenseStatusValue.setForeground(Color.red);
                licenseStatusValue.setText(" ");
                // The preferred width is only 4 pixels, but horizontal fill and weight 3.0 let the
                // label widen to take most of the row.
                licenseStatusValue.setPreferredSize(new Dimension(4, 17));
                GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 0;
                gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints4.weightx = 3.0;
                gridBagConstraints4.insets = new Insets(0, 8, 6, 4);
                statusPanel.add(licenseStatusValue, gridBagConstraints4);

                mainContentPanel.add(statusPanel, java.awt.BorderLayout.SOUTH);

                // The north panel is added with no children.
                mainContentPanel.add(northPanel, java.awt.BorderLayout.NORTH);

                tablePanel.setLayout(new GridBagLayout());

                filterlistScrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));

                filterlistTable.setBackground(Color.lightGray);
                filterlistScrollPane.setViewportView(filterlistTable);

                GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                gridBagConstraints6.gridx = 0;
                gridBagConstraints6.gridy = 0;
                // BOTH fill with weights of 1.0 makes the scroll pane fill the whole table panel,
                // less the 6-pixel inset on each side.
                gridBagConstraints6.fill = GridBagConstraints.BOTH;
                gridBagConstraints6.weightx = 1.0;
                gridBagConstraints6.weighty = 1.0;
                gridBagConstraints6.insets = new Insets(6, 6, 6, 6);
                tablePanel.add(filterlistScrollPane, gridBagConstraints6);

                mainContentPanel.add(tablePanel, java.awt.BorderLayout.CENTER);

                getContentPane().add(mainContentPanel, java.awt.BorderLayout.CENTER);

                fileMenu.setText("File");
                exitMenuItem.setText("Exit");
                fileMenu.add(exitMenuItem);

                menuBar.add(fileMenu);

                filterMenu.setText("Filter");
                addfilterMenuItem.setText("Add...");
                filterMenu.add(addfilterMenuItem);

                modifyfilterMenuItem.setText("Modify...");
                // Modify and Delete start disabled; this class does not enable them again.
                modifyfilterMenuItem.setEnabled(false);
                filterMenu.add(modifyfilterMenuItem);

                deletefilterMenuItem.setText("Delete");
                deletefilterMenuItem.setEnabled(false);
                filterMenu.add(deletefilterMenuItem);

                testfilterMenuItem.setText("Test");
                filterMenu.add(testfilterMenuItem);

                reloadMenuItem.setText("Reload");
                filterMenu.add(reloadMenuItem);

                menuBar.add(filterMenu);

                setupMenu.setText("Setup");
                setupMenu.addActionListener(new ActionListener()
                {
                        public void actionPerformed(ActionEvent evt)
                        {
                                setupMenuActionPerformed(evt);
                        }
                });

                licenseMenuItem.setText("Filter License...");
                setupMenu.add(licenseMenuItem);

                reconfigureMenuItem.setText("Reconfigure");
                setupMenu.add(reconfigureMenuItem);

                menuBar.add(setupMenu);

                // The glue takes the spare width of the menu bar, pushing Help to its right end.
                menuBar.add(Box.createHorizontalGlue());

                helpMenu.setText("Help");
                aboutMenuItem.setText("About...");
                helpMenu.add(aboutMenuItem);

                menuBar.add(helpMenu);

                setJMenuBar(menuBar);

                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                // Centres a 640x320 frame on the screen; on a 1920x1080 screen x = (1920-640)/2 =
                // 640 and y = (1080-320)/2 = 380.
                setBounds((screenSize.width-640)/2, (screenSize.height-320)/2, 640, 320);
        }
        private void setupMenuActionPerformed(ActionEvent evt)
        {
        }

        /**
         * doClick fires the item's listeners, so actionPerformed receives an event whose source is
         * exitMenuItem, the same as a menu click.
         */
        private void exitForm(WindowEvent evt)
        {
                // Closing the window ends the program as File > Exit does.
                exitMenuItem.doClick();
        }

        /**
         * Receives events from all eight menu items registered in initComponents.
         */
        public abstract void actionPerformed(ActionEvent event);

        /**
         * Protected menu items let a subclass match event sources and enable or disable entries.
         */
        protected JMenuItem aboutMenuItem;
        protected JMenuItem addfilterMenuItem;
        protected JMenuItem deletefilterMenuItem;
        private JMenu filterMenu;
        protected JMenuItem exitMenuItem;
        private JMenu fileMenu;
        private JScrollPane filterlistScrollPane;
        protected JTable filterlistTable;
        private JMenu helpMenu;
        protected JLabel hostNameLabel;
        protected JLabel hostNameValue;
        private JPanel northPanel;
        protected JMenuItem licenseMenuItem;
        /**
         * Public, so code outside the hierarchy can set the license status text directly.
         */
        public JLabel licenseStatusValue;
        private JPanel mainContentPanel;
        private JMenuBar menuBar;
        protected JMenuItem modifyfilterMenuItem;
        protected JMenuItem reconfigureMenuItem;
        protected JMenuItem reloadMenuItem;
        private JMenu setupMenu;
        private JPanel statusPanel;
        private JPanel tablePanel;
        protected JMenuItem testfilterMenuItem;
}
