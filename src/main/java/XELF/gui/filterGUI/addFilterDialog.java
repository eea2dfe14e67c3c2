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
 * This is a GUI class that takes in the values of a new filter, hands them to
 * the add filter script and keeps the new filter (FilterInfo) when the script
 * succeeds.
 */
public class addFilterDialog extends filterDialogGUI
{

  // Private data member
  private FilterInfo newFilter = null;
  private JFrame parentFrame;

  /**
   * Constructor. Prepare the GUI form for a new LPR or DSI filter.
   * @param parentFrame The parent frame
   */
  public addFilterDialog( JFrame parentFrame )
  {
    // The superclass builds the whole form first, so every field exists before init fills it.
    super( parentFrame, true );
    this.parentFrame = parentFrame;

    // init runs after parentFrame is stored, because init places the dialog against that frame.
    init();
  }

  /**
   * Populate the GUI components on screen
   */
  private void init()
  {
    setTitle( "Add Filter" );
    setSize( 500, 300 );

    // an LPR filter unless the user picks DSI
    lprRadioButton.setSelected( true );
    setVisible_LPRproperties( true );
    setVisible_DSIproperties( false );

    // list the licensed filter types
    filterTypeComboBox.removeAllItems();
    for( Enumeration e = FilterManager.FilterTypes.elements(); e
        .hasMoreElements(); )
    {
      FilterType type = ( FilterType )e.nextElement();
      // Unlicensed types are not listed, so the combo box may be empty. validateUserInput then
      // rejects the null selection.
      if( type != null && type.isLicensed() )
      {
        filterTypeComboBox.addItem( type.getCaption() );
      }
    }

    // output queues
    outQComboBox.removeAllItems();
    Vector queues = FilterManager.getDocuSPQueues();
    if( queues != null )
    {
      for( Enumeration e = queues.elements(); e.hasMoreElements(); )
      {
        outQComboBox.addItem( e.nextElement().toString() );
      }
    }

    GUIUtilities.setLocation( parentFrame, this );
  } // init()

  /**
   * The filter added, or null unless the add filter script succeeded
   */
  public FilterInfo getNewFilter()
  {
    return newFilter;
  }

  /**
   * Handle the OK button. If validation passes, the filter is added.
   */
  boolean doOK()
  {
    // validation
    if( !validateUserInput() )
    {
      return false;
    }

    // find out the filter type object
    FilterType type = null;
    // validateUserInput has already rejected a null selection, so selectedItem is not null here.
    String selectedItem = ( String )filterTypeComboBox.getSelectedItem();
    // The combo box holds only captions, so the type is found again by caption. Matching ignores
    // case and keeps the last match. If nothing matches, type stays null.
    for( Enumeration e = FilterManager.FilterTypes.elements(); e
        .hasMoreElements(); )
    {
      FilterType t = ( FilterType )e.nextElement();
      if( t != null && selectedItem.equalsIgnoreCase( t.getCaption() ) )
      {
        type = t;
      }
    }

    FilterInfo filter;
    if( lprRadioButton.isSelected() )
    {
      // The output queue selection was checked for null in validateUserInput, so toString is safe
      // to call here.
      filter = new LPRFilterInfo( inQTextField.getText(), type, outQComboBox
          .getSelectedItem().toString(), commentTextField.getText() );
    }
    else
    {
      filter = new DSIFilterInfo( receivePortTextField.getText(), type,
          outQComboBox.getSelectedItem().toString(), commentTextField.getText() );
    }

    // A return code of 0 means the filter was added. Any other code is reported to the user with
    // its number.
    int retCode = FilterCmd.addFilter( filter );
    if( retCode == 0 )
    {
      newFilter = filter;
      Message.postInformation( this, "Filter successfully added." );
      Debug.println( this, Debug.LEVEL_3, "Filter successfully added." );
    }
    else
    {
      Debug.println( this, Debug.LEVEL_3, "Error " + retCode + ": Unable to add filter" );
      Message.postError( this, "Error " + retCode + ": Unable to add filter" );
    }

    // This returns true even when the script fails, so the dialog closes. getNewFilter stays null
    // in that case, and that is how callers tell the two outcomes apart.
    return true;
  }

  /**
   * Simple form field validation.
   * @return true if instance is valid; false otherwise
   */
  private boolean validateUserInput()
  {

    // check input queue
    if( lprRadioButton.isSelected() )
    {
      // Only an empty field is rejected here. Length and allowed characters are limited by the
      // document and key listener set up in filterDialogGUI.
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

    // check filter type, none is listed without a valid license
    if( filterTypeComboBox.getSelectedItem() == null )
    {
      Message.postError( this, "Invalid \"Filter Type\" selected." );
      filterTypeComboBox.grabFocus();
      return false;
    }

    // check output queue
    if( outQComboBox.getSelectedItem() == null
        || outQComboBox.getSelectedItem().equals( "" ) )
    {
      Message.postError( this, "Invalid \"Output Queue\" entered." );
      outQComboBox.grabFocus();
      return false;
    }

    // checking comments
    if( commentTextField.getText().equals( "" ) )
    {
      Message.postError( this, "Invalid \"Comment\" entered." );
      commentTextField.grabFocus();
      commentTextField.selectAll();
      return false;
    }

    return true;
  }

  /**
   * The LPR and DSI radio buttons switch between the two kinds' fields
   */
  public void actionPerformed( ActionEvent e )
  {
    // The button group keeps exactly one kind selected, so exactly one pair of fields is shown.
    setVisible_LPRproperties( lprRadioButton.isSelected() );
    setVisible_DSIproperties( dsiRadioButton.isSelected() );
  }

} // addFilterDialog
