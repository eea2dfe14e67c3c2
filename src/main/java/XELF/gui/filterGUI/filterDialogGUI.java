package XELF.gui.filterGUI;

import XELF.framework.AlphaNumKeyListener;
import XELF.framework.MaxLengthDocument;
import XELF.framework.NumericKeyListener;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * The form shared by the add and modify filter dialogs: the filter kind (LPR
 * or DSI), its input queue or receiving port, filter type, output queue and
 * comment, with OK and Cancel. A subclass validates and saves the form in
 * doOK, and the dialog closes when doOK returns true.
 */
public abstract class filterDialogGUI extends JDialog implements ActionListener
{
  /**
   * These are protected so subclasses can fill, read and validate them in init and doOK.
   */
  protected JRadioButton lprRadioButton = new JRadioButton( "LPR" );
  protected JRadioButton dsiRadioButton = new JRadioButton( "DSI" );
  protected JTextField inQTextField = new JTextField( 20 );
  protected JTextField receivePortTextField = new JTextField( 20 );
  protected JComboBox filterTypeComboBox = new JComboBox();
  protected JComboBox outQComboBox = new JComboBox();
  protected JTextField commentTextField = new JTextField( 20 );

  private JLabel inQLabel = new JLabel( "Input Queue:" );
  private JLabel receivePortLabel = new JLabel( "Receiving Port:" );
  private JButton okButton = new JButton( "OK" );
  private JButton cancelButton = new JButton( "Cancel" );
  private JPanel formPanel = new JPanel( new GridBagLayout() );

  /**
   * Constructor. Build the form.
   * @param parent The parent frame
   * @param modal true for a modal dialog
   */
  public filterDialogGUI( JFrame parent, boolean modal )
  {
    super( parent, modal );
    initComponents();
  }

  private void initComponents()
  {
    setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );

    // The button group lets only one of LPR and DSI be selected at a time.
    ButtonGroup kindGroup = new ButtonGroup();
    kindGroup.add( lprRadioButton );
    kindGroup.add( dsiRadioButton );
    lprRadioButton.setSelected( true );
    // Both buttons report to this dialog's actionPerformed. A subclass overrides it to swap which
    // fields are visible.
    lprRadioButton.addActionListener( this );
    dsiRadioButton.addActionListener( this );
    JPanel kindPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
    kindPanel.add( lprRadioButton );
    kindPanel.add( dsiRadioButton );

    // field limits: queue names and comments by length, ports by digits
    inQTextField.setDocument( new MaxLengthDocument( 32 ) );
    inQTextField.addKeyListener( new AlphaNumKeyListener() );
    // Five digits are enough for any port number up to 65535.
    receivePortTextField.setDocument( new MaxLengthDocument( 5 ) );
    receivePortTextField.addKeyListener( new NumericKeyListener() );
    commentTextField.setDocument( new MaxLengthDocument( 80 ) );

    addRow( 0, new JLabel( "Filter:" ), kindPanel );
    // The input queue and receiving port rows both exist in the grid. GridBagLayout gives no space
    // to a hidden component, so only the visible one takes room.
    addRow( 1, inQLabel, inQTextField );
    addRow( 2, receivePortLabel, receivePortTextField );
    addRow( 3, new JLabel( "Filter Type:" ), filterTypeComboBox );
    addRow( 4, new JLabel( "Output Queue:" ), outQComboBox );
    addRow( 5, new JLabel( "Comment:" ), commentTextField );

    okButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent evt )
      {
        // When doOK returns false, the dialog stays open with the user's entries intact so they
        // can be corrected.
        if( doOK() )
        {
          setVisible( false );
          dispose();
        }
      }
    } );
    cancelButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent evt )
      {
        setVisible( false );
        dispose();
      }
    } );
    JPanel buttonPanel = new JPanel();
    buttonPanel.add( okButton );
    buttonPanel.add( cancelButton );

    getContentPane().add( formPanel, java.awt.BorderLayout.CENTER );
    getContentPane().add( buttonPanel, java.awt.BorderLayout.SOUTH );
  }

  /**
   * Labels go in column 0 and fields in column 1 of the given row. Only fields have weightx 1.0,
   * so all extra width goes to them.
   */
  private void addRow( int row, JLabel label, JComponent field )
  {
    GridBagConstraints labelConstraints = new GridBagConstraints();
    labelConstraints.gridx = 0;
    labelConstraints.gridy = row;
    labelConstraints.anchor = GridBagConstraints.WEST;
    labelConstraints.insets = new Insets( 4, 8, 4, 4 );
    formPanel.add( label, labelConstraints );

    GridBagConstraints fieldConstraints = new GridBagConstraints();
    fieldConstraints.gridx = 1;
    fieldConstraints.gridy = row;
    fieldConstraints.fill = GridBagConstraints.HORIZONTAL;
    fieldConstraints.weightx = 1.0;
    fieldConstraints.insets = new Insets( 4, 4, 4, 8 );
    formPanel.add( field, fieldConstraints );
  }

  /**
   * Show or hide the LPR input queue field with its label
   */
  protected void setVisible_LPRproperties( boolean visible )
  {
    inQLabel.setVisible( visible );
    inQTextField.setVisible( visible );
  }

  /**
   * Show or hide the DSI receiving port field with its label
   */
  protected void setVisible_DSIproperties( boolean visible )
  {
    receivePortLabel.setVisible( visible );
    receivePortTextField.setVisible( visible );
  }

  /**
   * Handle the OK button.
   * @return true if the dialog may close
   */
  abstract boolean doOK();

  /**
   * The radio buttons' action; this form does nothing with it
   */
  public void actionPerformed( ActionEvent e )
  {

  }
}
