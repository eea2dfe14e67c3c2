package XELF.gui.mainGUI;

import XELF.config.XELFconfig;
import XELF.filters.FilterInfo;
import XELF.filters.FilterLicense;
import XELF.filters.FilterManager;
import XELF.framework.ControllerTheme;
import XELF.gui.adminGUI.licenseDialog;
import XELF.util.Debug;

import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

/**
 * <p>Title: XelfApp</p>
 * <p>Description: This class extends the generated GUI code and holds all the
 * applications logic (as opposed to GUI logic which is in the GUI class). Class
 * variables that need to be updated are handled here.</p>
 */
public final class XelfApp extends XelfGUI
{
  /** Private class variable definitions */
  private FilterInfo selectedFilter;

  // constructor
  public XelfApp()
  {
    // initialize debug
    Debug.initialize();

    // initialize Config with the product configuration file
    // first
    XELFconfig.initialize();

    // initialize license and attach the license status observer
    FilterLicense.initialize();
    // The listener calls showLicenseStatus from its constructor, so FilterLicense must be
    // initialized before this line.
    FilterLicense.addLicenseObserver( new FilterLicenseListener() );

    // initialize filter manager
    FilterManager.initialize();
    // The GUI and table view are handed over before the selection observer is attached.
    FilterManager.setGUI( this );
    FilterManager.setView( filterlistTable );
    FilterManager.addFilterSelectionObserver( new FilterSelectionListener() );

    // Application initialization
    ControllerTheme.setBoldFont( hostNameValue );
    ControllerTheme.setBoldFont( hostNameLabel );
    // Read only after XELFconfig.initialize, which sets HOSTNAME.
    hostNameValue.setText( XELFconfig.HOSTNAME );
  }

  /**
   * Application entry point.
   */
  public static void main( String[] args )
  {
    XelfApp application = new XelfApp();
    application.show();
  }

  /**
   * Implementation of JmenuItem action listener - handled here but implement in
   * parent class
   */
  public void actionPerformed( ActionEvent e )
  {
    // extract the event source
    Object source = e.getSource();

    // Sources that match no menu item are ignored.
    if( source.equals( exitMenuItem ) )
    {
      doExit();
    }
    else if( source.equals( addfilterMenuItem ) )
    {
      doAddFilter();
    }
    else if( source.equals( modifyfilterMenuItem ) )
    {
      doModifyFilter();
    }
    else if( source.equals( deletefilterMenuItem ) )
    {
      doDeleteFilter();
    }
    else if( source.equals( licenseMenuItem ) )
    {
      doLicense();
    }
    else if( source.equals( aboutMenuItem ) )
    {
      doAbout();
    }
    else if( source.equals( testfilterMenuItem ) )
    {
      doTestFilter();
    }
    else if( source.equals( reloadMenuItem ) )
    {
      doReload();
    }
    else if( source.equals( reconfigureMenuItem ) )
    {
      doReconfigure();
    }
  }

  /**
   * Reload the filters
   */
  private void doReload()
  {
    FilterManager.reloadFilters();
  }

  /**
   * Handled "exit" command from "System" Menu
   */
  private void doExit()
  {
    // Logged before System.exit, since nothing runs after it.
    Debug.log( this, XELFconfig.PRODUCTNAME + " GUI Exiting..." );

    // exit app with return code 0 for exiting with no error
    System.exit( 0 );
  }

  /**
   * Handled "add filter" command from "filter" Menu
   */
  private void doAddFilter()
  {
    FilterManager.addnew();
  }

  /**
   * Handled modify filter menu item click event from menu bar
   */
  private void doModifyFilter()
  {
    // selectedFilter is null when nothing is selected, but the selection listener disables this
    // menu item in that case.
    FilterManager.modify( selectedFilter );
  }

  /**
   * Handled delete filter menu item click event from menu bar
   */
  private void doDeleteFilter()
  {
    // Same null case as modify; the menu item is disabled when nothing is selected.
    FilterManager.delete( selectedFilter );
  }

  /**
   * Test the selected filter
   */
  private void doTestFilter()
  {
    FilterManager.test( selectedFilter );
  }

  /**
   * Reconfigure the filters
   */
  private void doReconfigure()
  {
    FilterManager.reconfigure();
  }

  /**
   * Display the Info box upon menu item selection
   */
  private void doAbout()
  {
    new AboutGUI( this, true ).show();
  }

  /**
   * Display the license box upon selection
   */
  private void doLicense()
  {
    new licenseDialog( this, true );
  }

  /**
   * Inner class for FilterLicense object to detect state changes.
   */
  private class FilterLicenseListener implements Observer
  {
    /*
     * Constructor
     */
    public FilterLicenseListener()
    {
      ControllerTheme.setBoldFont( licenseStatusValue );
      showLicenseStatus();
    }

    /**
     * Update method for FilterLicense events
     */
    public void update( Observable obs, Object arg )
    {
      // if the observable is a FilterLicense object
      if( obs instanceof FilterLicense )
      {
        Debug.println( this, Debug.LEVEL_3, "License state change detected." );
        showLicenseStatus();
      }
    }

    /**
     * Show license status on the label depending on mode
     */
    private void showLicenseStatus()
    {
      String licenseStatusText = "";
      if( !FilterLicense.isValid() )
      {
        licenseStatusText = "Invalid or expired license detected";
      }
      else
      {
        // Display number of days remaining if 60 or fewer
        int daysRemaining = FilterLicense.getDaysRemaining();
        // 0 days shows "midnight" and 1 day uses the singular. 2 to 60 days are counted out. Above
        // 60 the label is left empty.
        if( daysRemaining == 0 )
        {
          licenseStatusText = "License will expire at midnight";
        }
        else if( daysRemaining == 1 )
        {
          licenseStatusText = "License will expire in " + daysRemaining
              + " day";
        }
        else if( daysRemaining <= 60 )
        {
          licenseStatusText = "License will expire in " + daysRemaining
              + " days";
        }
      }

      licenseStatusValue.setText( licenseStatusText );
    }
  } // FilterLicenseListener inner class

  /**
   * FilterSelectionListener is a Observer object listens to filter selection
   * changes. When the selection changes, this observer stores the selected
   * FilterInfo and enables or disables the modify and delete menu items.
   */
  private class FilterSelectionListener implements Observer
  {
    /*
     * Default constructor
     */
    public FilterSelectionListener()
    {}

    /*
     * (non-Javadoc) Implement the abstract update method of the Observer
     * interface
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    public void update( Observable obs, Object arg )
    {
      Debug.println( this, Debug.LEVEL_3, "Filter selection change occured." );

      // Any argument that is not a FilterInfo, including null, clears the selection and disables
      // modify and delete.
      if( arg != null && arg instanceof FilterInfo )
      {
        // update the selected filter
        selectedFilter = ( FilterInfo )arg;

        // Enable menu items
        modifyfilterMenuItem.setEnabled( true );
        deletefilterMenuItem.setEnabled( true );
      }
      else
      {
        // update the selected filter to null
        selectedFilter = null;

        // disable menu items that has no effect when null selectedFilter
        modifyfilterMenuItem.setEnabled( false );
        deletefilterMenuItem.setEnabled( false );
      }
    }
  } // FilterSelectionListener inner class
} // XelfApp
