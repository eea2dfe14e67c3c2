package XELF.gui.filterGUI;

import XELF.filters.DSIFilterInfo;
import XELF.filters.FilterInfo;
import XELF.filters.FilterManager;
import XELF.filters.FilterType;
import XELF.filters.LPRFilterInfo;
import XELF.framework.FilterCmd;
import XELF.framework.GUIUtilities;
import XELF.framework.Message;
import XELF.util.Debug;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This is a GUI class that takes in a current filter (FilterInfo), display the
 * values in the class member and allow user to change it and save it back to
 * the filter.
 */
public class modifyFilterDialog extends filterDialogGUI
{

  // Private data member
  private FilterInfo modFilter;
  /**
   * Kept so init() can place the dialog relative to the frame that opened it.
   */
  private JFrame parentFrame;

  /**
   * Result of the last FilterCmd.modifyFilter call. doOK treats any positive value as an error
   * code and zero or below as success.
   */
  protected int retCode = 0;

  /**
   * Constructor. Prepare the GUI form to display the FilterType information of
   * a selected FilterInfo object.
   * @param parentFrame The parent frame
   * @param filter The selected FilterInfo object
   */
  public modifyFilterDialog( JFrame parentFrame, FilterInfo filter )
  {
    super( parentFrame, true );
    modFilter = filter;
    this.parentFrame = parentFrame;

    // Must run after modFilter and parentFrame are assigned, because init() reads both.
    init();
  }

  /**
   * Populate the GUI components on screen
   */
  private void init()
  {
    setTitle( "Modify Filter" );
    setSize( 500, 300 );

    // set filter type combo box to current filter type and select it
    String filterTypeCaption = modFilter.getFilterTypeCaption();
    // Cleared first so only the licensed types added below are listed.
    filterTypeComboBox.removeAllItems();
    for( Enumeration e = FilterManager.FilterTypes.elements(); e
        .hasMoreElements(); )
    {
      FilterType type = ( FilterType )e.nextElement();
      // Null and unlicensed types are left out. If the filter's current type is not listed,
      // nothing matches, and the combo box keeps the first added item selected, because Swing
      // selects the first element added to an empty model.
      if( type != null && type.isLicensed() )
      {
        filterTypeComboBox.addItem( type.getCaption() );
        // Captions match case-insensitively. The filter's caption must not be null.
        if( filterTypeCaption.equalsIgnoreCase( type.getCaption() ) )
        {
          filterTypeComboBox.setSelectedItem( type.getCaption() );
        }
      }
    }

    // set the fields do not allow modification
    if( modFilter instanceof LPRFilterInfo )
    {
      // The radio buttons are disabled so the filter cannot switch between LPR and DSI while it is
      // being modified.
      lprRadioButton.setSelected( true );
      dsiRadioButton.setSelected( false );
      lprRadioButton.setEnabled( false );
      dsiRadioButton.setEnabled( false );

      // display input Q as disabled text field
      inQTextField.setText( modFilter.getInput() );
      // Read-only, so doOK writes the same input queue back unchanged.
      inQTextField.setEditable( false );

      // display LPR related fields
      setVisible_LPRproperties( true );

      // hide DSI related fields
      setVisible_DSIproperties( false );
    }
    // set the fields do not allow modification
    else if( modFilter instanceof DSIFilterInfo )
    {
      lprRadioButton.setSelected( false );
      dsiRadioButton.setSelected( true );
      lprRadioButton.setEnabled( false );
      dsiRadioButton.setEnabled( false );

      // display receiving port as disabled text field
      receivePortTextField.setText( modFilter.getInput() );
      // Read-only, so doOK writes the same port back unchanged.
      receivePortTextField.setEditable( false );

      // hide LPR related fields
      setVisible_LPRproperties( false );

      // display DSI related fields
      setVisible_DSIproperties( true );
    }

    // output queue
    outQComboBox.removeAllItems();

    // allows user to modify output queues
    String outQ = modFilter.getOutQ();

    // Set only if the filter's output queue is still among the current queues. Otherwise the first
    // queue added stays selected, and pressing OK would save that queue instead.
    boolean hasQ = false;
    // May be null. The combo box then stays empty, and validation rejects OK.
    Vector queues = FilterManager.getDocuSPQueues();
    if( queues != null )
    {
      for( Enumeration e = queues.elements(); e.hasMoreElements(); )
      {
        String q = e.nextElement().toString();
        if( outQ.equals( q ) )
        {
          hasQ = true;
        }
        outQComboBox.addItem( q );
      }
    }

    if( hasQ )
    {
      outQComboBox.setSelectedItem( outQ );
    }

    // set comment
    commentTextField.setText( modFilter.getComments() );

    GUIUtilities.setLocation( parentFrame, this );
  } // init()

  /**
   * Handle the OK button. If validation passes, all field will be add to the
   * filter.
   */
  boolean doOK()
  {
    // validation
    if( !validateUserInput() )
    {
      // False only here. Once the modify command has run, the method returns true whatever its
      // result.
      return false;
    }

    // find out the filter type object
    FilterType type = null;
    String selectedItem = ( String )filterTypeComboBox.getSelectedItem();
    for( Enumeration e = FilterManager.FilterTypes.elements(); e
        .hasMoreElements(); )
    {
      FilterType t = ( FilterType )e.nextElement();
      // If no caption matches, type stays null and is stored on the filter as null. If several
      // match, the last one wins.
      if( t != null && selectedItem.equalsIgnoreCase( t.getCaption() ) )
      {
        type = t;
      }
    }

    // modifier the filter properties with values from dialog
    if( modFilter instanceof LPRFilterInfo )
    {
      // Any filter that is not LPR is treated as DSI here, matching the split in
      // validateUserInput.
      modFilter.setInput( inQTextField.getText() );
    }
    else
    {
      modFilter.setInput( receivePortTextField.getText() );
    }
    // The filter object is changed in place before the command runs, so it keeps these values even
    // when retCode reports an error.
    modFilter.setFilterType( type );
    modFilter.setOutQ( outQComboBox.getSelectedItem().toString() );
    modFilter.setComments( commentTextField.getText() );
    retCode = 0;
    retCode = FilterCmd.modifyFilter( modFilter );

    // Codes 300-304 come from LPR, 350-354 from DSI, and 398-399 from the script or I/O. Any other
    // positive code is shown as 355 with the raw value, e.g. 360 gives "Error 355(360)".
    if( retCode > 0 )
    {
      switch( retCode )
      {
        // Exception on FilterManager (300-399)
        case 300:
          Debug.println( this, Debug.LEVEL_3,
              "Error 300: Unable to locate the filter configuration file - LPR modifyfilter" );
          Message
              .postError(
                  this,
                  "Error 300: Unable to locate the filter configuration file - LPR modifyfilter" );
          break;

        case 301:
          Debug.println( this, Debug.LEVEL_3,
              "Error 301: Invalid parameter list - LPR modifyfilter" );
          Message.postError( this,
              "Error 301: Invalid parameter list - LPR modifyfilter" );
          break;

        case 302:
          Debug.println( this, Debug.LEVEL_3,
              "Error 302: Undefined input queue - LPR modifyfilter" );
          Message.postError( this,
              "Error 302: Undefined input queue - LPR modifyfilter" );
          break;

        case 303:
          Debug.println( this, Debug.LEVEL_3,
              "Error 303: Unable to remove existing filter queue - LPR modifyfilter" );
          Message
              .postError(
                  this,
                  "Error 303: Unable to remove existing filter queue - LPR modifyfilter" );
          break;

        case 304:
          Debug.println( this, Debug.LEVEL_3,
              "Error 304: Unable to add filter queue - LPR modifyfilter" );
          Message
              .postError( this,
                  "Error 304: Unable to add filter queue - LPR modifyfilter" );
          break;

        case 350:
          Debug.println( this, Debug.LEVEL_3,
              "Error 350: Unable to locate the filter configuration file - DSI modifyfilter" );
          Message
              .postError(
                  this,
                  "Error 350: Unable to locate the filter configuration file - DSI modifyfilter" );
          break;

        case 351:
          Debug.println( this, Debug.LEVEL_3,
              "Error 351: Invalid parameter list - DSI modifyfilter" );
          Message.postError( this,
              "Error 351: Invalid parameter list - DSI modifyfilter" );
          break;

        case 352:
          Debug.println( this, Debug.LEVEL_3,
              "Error 352: Undefined input port - DSI modifyfilter" );
          Message.postError( this,
              "Error 352: Undefined input port - DSI modifyfilter" );
          break;

        case 353:
          Debug.println( this, Debug.LEVEL_3,
              "Error 353: Unable to remove existing filter port - DSI modifyfilter" );
          Message
              .postError(
                  this,
                  "Error 353: Unable to remove existing filter port - DSI modifyfilter" );
          break;

        case 354:
          Debug.println( this, Debug.LEVEL_3,
              "Error 354: Unable to add filter port - DSI modifyfilter" );
          Message.postError( this,
              "Error 354: Unable to add filter port - DSI modifyfilter" );
          break;

        case 398:
          Debug.println( this, Debug.LEVEL_3,
              "Error 398: Unable to locate the modify filter script" );
          Message.postError( this,
              "Error 398: Unable to locate the modify filter script" );
          break;

        case 399:
          Debug.println( this, Debug.LEVEL_3, "Error 399: Undetermined I/O exception" );
          Message.postError( this,
              "Error 399: Udetermined I/O exception" );
          break;

        default:
          Debug.println( this, Debug.LEVEL_3, "Error 355(" + retCode
              + "): Unidentified error occured while modifing filter" );
          Message
              .postError( this,
                  "Error 355(" + retCode + "): Unidentified error occured while modifing filter" );
      }
    }
    else
    {
      Message.postInformation( this, "Filter successfully modified." );
      Debug.println( this, Debug.LEVEL_3, "Filter successfully modified." );
    }

    // True even after an error code, since the error has already been reported to the user.
    return true;
  }

  /**
   * Simple form field validation.
   * @return true if instance is valid; false otherwise
   */
  private boolean validateUserInput()
  {

    // check input queue
    if( modFilter instanceof LPRFilterInfo )
    {
      // Only an empty string is rejected; a value of spaces passes.
      if( inQTextField.getText().equals( "" ) )
      {
        Message.postError( this, "Invalid \"Input Queue\" entered." );
        inQTextField.grabFocus();
        inQTextField.selectAll();
        return false;
      }
    }
    else
    {
      if( receivePortTextField.getText().equals( "" ) )
      {
        Message.postError( this, "Invalid \"Receiving Port\" entered." );
        receivePortTextField.grabFocus();
        receivePortTextField.selectAll();
        return false;
      }
    }

    // check output queue
    if( outQComboBox.getSelectedItem() == null
        || outQComboBox.getSelectedItem().equals( "" ) )
    {
      // A null selection means the queue list was null or empty when the dialog opened.
      Message.postError( this, "Invalid \"Output Queue\" entered." );
      outQComboBox.grabFocus();
      return false;
    }

    // checking comments
    if( commentTextField.getText().equals( "" ) )
    {
      // A comment is required; an empty one blocks the save.
      Message.postError( this, "Invalid \"Comment\" entered." );
      commentTextField.grabFocus();
      commentTextField.selectAll();
      return false;
    }

    return true;
  }

  /**
   * Overrided the do nothing action form the parent class
   */
  public void actionPerformed( ActionEvent e )
  {

  }

} // modifyFilterDialog
