package XELF.filters;

import XELF.framework.FilterCmd;
import XELF.framework.Message;
import XELF.gui.filterGUI.addFilterDialog;
import XELF.gui.filterGUI.modifyFilterDialog;
import XELF.util.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Observer;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;

// This class is called directly by the GUI elements, and serves as
// the interface to the filter objects.

public class FilterManager{
  private static FilterManager instance = null;
  private static FilterTableManager tableManager;
  private static Vector filterList;
  private static JFrame appframe;
  public static Vector FilterTypes;

      /** Private constructor to prevent instantiation by others */
      private FilterManager(){
      }

      /** Initialize method instantiates our object and opens the FilterTableManager
      */
      public static void initialize() {
          // Only the first call does any loading, so later calls leave the loaded types and
          // filters as they are. Filter types must load before filters, because each filter config
          // is matched against FilterTypes and is dropped when no type matches.
          if (instance == null) {
              instance = new FilterManager();
              tableManager = new FilterTableManager();
              loadFilterTypes();   // load the FilterTypes from the transform database
              loadFilters();       // synchronize our internal model with the Filtering Subsystem
              Debug.println(instance,Debug.LEVEL_2,"FilterManager initialized.");
          }
      }

      /**
       * Every dialog and message box uses this frame as its parent, so call this before addnew,
       * modify, delete, test or reconfigure.
       */
      public static void setGUI(JFrame f){
        appframe = f;
      }

     /** Method loads all FilterTypes from the Transform.db
     */
     private static void loadFilterTypes(){
       String filterProperty="", filterName="", filterCaption = "";
       // Fixed path. If the file is missing, FilterTypes stays empty, and every filter config is
       // then rejected for having an unknown type.
       String TRANSFORMDB="/opt/XRXelf/transform/Transform.db";

       FilterTypes = new Vector();

       // Read transform database properties file for TransformType Descriptions
       Debug.println(instance,Debug.LEVEL_2,"Loading FilterTypes... ");
       try{
         PropertyResourceBundle transformProperties;
         try (FileInputStream in = new FileInputStream(TRANSFORMDB)){
           transformProperties = new PropertyResourceBundle(in);
         }

         // Reads numbered entries "1.Transform.Name"/"1.Transform.Caption", "2...." and so on, and
         // stops at the first number where either key is missing or empty. Entries after a gap are
         // never read. For example, if entries 1, 2 and 4 are present, only 2 types load, with
         // values "1" and "2".
         for(int i=0;;i++){
            if (!(filterProperty = getConfigValue(String.valueOf(i+1)+"."+"Transform.Name", transformProperties)).equals(""))
              filterName = filterProperty;
            if (!(filterProperty = getConfigValue(String.valueOf(i+1)+"."+"Transform.Caption", transformProperties)).equals(""))
              filterCaption = stripQuotes(filterProperty);
            if (filterName.equals("") || filterCaption.equals(""))
              break;
            else{
              Debug.println(instance,Debug.LEVEL_2,"Adding FilterType Val = "+String.valueOf(i+1)+", Name = "+filterName+", Caption = "+filterCaption);
              // The type's value is its position number as a string, not its Name. A filter
              // config's filter.transform.type must equal this number.
              FilterTypes.addElement(new FilterType(String.valueOf(i+1),filterName,filterCaption));
              // Both fields are cleared after each add, so a missing key on the next number
              // triggers the break instead of reusing the previous entry's values.
              filterName = "";
              filterCaption = "";
            }
         }
         Debug.println(instance,Debug.LEVEL_2,"FilterTypes loaded = "+FilterTypes.size());
       } catch(FileNotFoundException e){
        Debug.log(instance,"Error: Transform database not found.  FilterTypes loaded = 0");
       } catch(Exception e){
        Debug.log(instance,"Error occured in loadFilterTypes.");
        Debug.log(instance,e);
       }
     }

     /** Method loads all filters present on the subsystem
     */
     private static void loadFilters(){
         // synchronize the internal filterlist with the Filtering Subsystem (directory)
         filterList = readFilters();

         // update the FilterTableModel with the filterList data
         tableManager.setData(filterList);
     }

     /** Method obtains filters by accessing the Filtering Subsystem configuration directory
     */
     private static Vector readFilters(){
        Vector value = null;
        File filterDir;
        File configFiles[];
        Debug.println(instance,Debug.LEVEL_2,"Reading filters from filesystem...");
        // read the config file directory for our specific filter configuration files
        value = new Vector();
        Debug.println(instance,Debug.LEVEL_2,"FILTER_CONFIG_DIR: "+ "/opt/XRXelf/configuration");
        // Fixed directory. listFiles returns null when the directory is missing or unreadable, and
        // that case yields an empty list.
        filterDir = new File("/opt/XRXelf/configuration");
        configFiles = filterDir.listFiles();

        if (configFiles != null){
           for(int i=0;i<configFiles.length;i++){
              if (configFiles[i].isFile()){
                // Any path containing '%' is skipped, including the directory part of the path.
                if (configFiles[i].toString().indexOf("%") == -1){  // ignore backup files
                  Debug.println(instance,Debug.LEVEL_2,"Reading filter config: "+configFiles[i]);
                  FilterInfo cfg = readFilterConfig(configFiles[i]);
                  // Configs that fail to parse or have an unrecognised type come back null and are
                  // left out of the list without an error dialog.
                  if (cfg != null)
                    value.add(cfg);
                }
              }
           }
        }
        if (value.isEmpty())
          Debug.println(instance,Debug.LEVEL_2,"No filters detected on filesystem.");

        return value;
     }

     private static FilterInfo readFilterConfig(File inFile){
      FilterInfo cfg = null;
      PropertyResourceBundle filterProperties = null;

      // Keys that are missing keep the value "unknown".
      String lprInputQ="unknown",dsiPort="unknown", outQ="unknown", comments="unknown", filterType="unknown";

      // read input file, looking for DSI and LPR entries, build FilterInfo object as we go
      try{
        // Read contents of file into a properties object
        try (FileInputStream in = new FileInputStream(inFile)){
          filterProperties = new PropertyResourceBundle(in);
        }

        boolean isDSI = false;
        boolean isLPR = false;

        // determine which type of file: LPR or DSI
        if (inFile.toString().indexOf("dsi.config") != -1)
          isDSI = true;
        else if (inFile.toString().indexOf("lpr.config") != -1)
          isLPR = true;

        if (isDSI){
          Debug.println(instance,Debug.LEVEL_3,"Parsing DSI config file: "+inFile.toString());
          String msg = "Parsed DSI Filter Values: ";
          String value;
          if (!(value = getConfigValue("server.port", filterProperties)).equals(""))
              dsiPort = value;
          if (!(value = getConfigValue("filter.output.queue", filterProperties)).equals(""))
              outQ = value;
          if (!(value = getConfigValue("filter.transform.type", filterProperties)).equals(""))
              filterType = value;
          if (!(value = getConfigValue("filter.description", filterProperties)).equals(""))
              comments = stripQuotes(value);
          Debug.println(instance,Debug.LEVEL_2,msg+"Port="+dsiPort+", OutQ="+outQ+", Filter type="+filterType+", Comments="+comments);
        } else if (isLPR){
          Debug.println(instance,Debug.LEVEL_3,"Parsing LPR config file: "+inFile.toString());
          String msg = "Parsed LPR Filter Values: ";
          String value;
          if (!(value = getConfigValue("filter.input.queue", filterProperties)).equals(""))
              lprInputQ = value;
          if (!(value = getConfigValue("filter.output.queue", filterProperties)).equals(""))
              outQ = value;
          if (!(value = getConfigValue("filter.transform.type", filterProperties)).equals(""))
              filterType = value;
          if (!(value = getConfigValue("filter.description", filterProperties)).equals(""))
              comments = stripQuotes(value);
          Debug.println(instance,Debug.LEVEL_2,msg+"Port="+lprInputQ+", OutQ="+outQ+", Filter type="+filterType+", Comments="+comments);
        } else{
          Debug.println(instance,Debug.LEVEL_3,"Rejecting unsupported config file: "+inFile.toString());
          return null;
        }

        // An unknown type leaves cfg null, so the file is logged and skipped.
        FilterType type = getFilterType(filterType);
        if (type != null){
          if (isDSI){
              cfg = new DSIFilterInfo(dsiPort, type, outQ, comments);
              Debug.println(instance,Debug.LEVEL_2,"Storing DSI Filter Values: Port="+cfg.getInput()+", OutQ="+cfg.getOutQ()+" Filter type="+cfg.getFilterTypeCaption()+", Comments="+cfg.getComments());
          } else if (isLPR){
              cfg = new LPRFilterInfo(lprInputQ, type, outQ, comments);
              Debug.println(instance,Debug.LEVEL_2,"Storing LPR Filter Values: InQ="+cfg.getInput()+", OutQ="+cfg.getOutQ()+" Filter type="+cfg.getFilterTypeCaption()+", Comments="+cfg.getComments());
          }
        }else
          Debug.log(instance,"Error determining filter type: "+filterType);

      } catch(Exception e){return null;}

      return cfg;
     }

     private static String stripQuotes(String inValue){
      String value = "";

      // Returns the text between the first two double quotes and drops anything outside them. For
      // example, ab "cd" ef becomes cd. With fewer than two quotes the input is returned
      // unchanged.
      int first = inValue.indexOf("\"",0);
      int second = inValue.indexOf("\"",first+1);

      if (first != -1 && second != -1)
        value = inValue.substring(first+1,second);
      else
        value = inValue;

      return value;
     }

     private static FilterType getFilterType(String inType){
       // Search FilterTypes vector for the specified filter, return it
       FilterType value = null;
       // The loop does not stop at the first hit, so if values repeat, the last matching type
       // wins.
       for(Enumeration e=FilterTypes.elements();e.hasMoreElements();){
          FilterType enumObject = (FilterType)e.nextElement();
          if (enumObject.getValue().equals(inType)){
            value = enumObject;
            Debug.println(instance,Debug.LEVEL_2,"Successfull FilterType match: "+value.getCaption());
          }
        }
        return value;
     }

     /** This method returns a config value based on the filter property name supplied
     * @param propertyName - the precoded filter property name
     */
     private static String getConfigValue(String propertyName, PropertyResourceBundle inBundle){
      String result = "";

      try{
        // A missing key, or any other failure, returns "". Callers cannot tell an absent key from
        // an empty value.
        result = inBundle.getString(propertyName);
      } catch(java.util.MissingResourceException e){
        // missing properties yield an empty value
      } catch(Throwable t){
      }
      return result;
    }

    /**  This method commands the FilterTableManager to reload the TableData.
    */
    public static void reloadFilters(){
      Debug.println(instance,Debug.LEVEL_2,"Request to reload filters.");
      // This rereads the directory and replaces the list object that the table model holds.
      loadFilters();
    }

    /**  This method brings up the modal Add New Filter dialog and adds the new filter
         object upon closing.
    */
    public static void addnew(){
      Debug.println(instance,Debug.LEVEL_2,"Request to add new filter.");
      FilterInfo fi = null;

      // bring up modal dialog
      addFilterDialog addDlg = new addFilterDialog(appframe);

      // The dialog is modal, so this call blocks until it closes and only then is the result read.
      addDlg.show();

      // if user supplied a Filter, get the Filter and add to internal list
      if ((fi = addDlg.getNewFilter()) != null){
        // filterList is the same Vector the table model displays, so adding to it and refreshing
        // shows the new row. Only the in-memory list changes here.
        filterList.add(fi);
        tableManager.refresh();
        Debug.println(instance,Debug.LEVEL_2,"Filter successfuly added to internal database.");
      }
    }

    public static void modify(FilterInfo fi){
      Debug.println(instance,Debug.LEVEL_2,"Request to modify filter.");
      // bring up modal dialog
      modifyFilterDialog filterDialog = new modifyFilterDialog(appframe,fi);
      filterDialog.show();
      // Refreshes after the dialog closes, so any change made to fi shows up in the table.
      tableManager.refresh();
    }

    public static void delete(FilterInfo fi){
      Debug.println(instance,Debug.LEVEL_2,"Request to delete filter.");
      if (Message.postQuestion(appframe,"Confirm filter delete!")){
        // tell filtering system to delete the filter
        if (!FilterCmd.deleteFilter(fi)){
          Debug.println(instance,Debug.LEVEL_3,"Error: Filter Delete Failed.");
          Message.postError(appframe,"Error deleting filter.");
        } else{
          Message.postInformation(appframe,"Filter successfully deleted.");
          Debug.println(instance,Debug.LEVEL_3,"Filter successfully deleted.");
          // delete the filter from our internal list
          if (filterList.remove(fi)){
            Debug.println(instance,Debug.LEVEL_2,"Filter successfuly deleted from internal database.");
            // Clears the selection before refresh, which also tells observers that nothing is
            // selected (null), so no one keeps a reference to the deleted filter.
            tableManager.clearSelection();
            tableManager.refresh();
          } else
            Debug.println(instance,Debug.LEVEL_2,"Error deleting filter from internal database.");
        }
      }
    }
    public static void test(FilterInfo fi){
      Debug.println(instance,Debug.LEVEL_2,"Request to test filter.");

        // tell filtering system to test the filter
        if (!FilterCmd.testFilter(fi)){
          Debug.println(instance,Debug.LEVEL_3,"Error: Filter Test Failed.");
          Message.postError(appframe,"Error testing filter.");
        } else{
          Message.postInformation(appframe,"Filter successfully tested. Job spooled.");
          Debug.println(instance,Debug.LEVEL_3,"Filter successfully tested. Job spooled.");
        }
    }

    public static void reconfigure(){
      Debug.println(instance,Debug.LEVEL_2,"Request to reconfigure filters.");

        // tell filtering system to reconfigure the filters
        if (!FilterCmd.reconfigure()){
          Debug.println(instance,Debug.LEVEL_3,"Error: Reconfigure Failed.");
          Message.postError(appframe,"Error reconfiguring filters.");
        } else{
          Message.postInformation(appframe,"Filters successfully reconfigured.");
          Debug.println(instance,Debug.LEVEL_3,"Filters successfully reconfigured.");
        }
    }

    public static Vector getDocuSPQueues(){
      Debug.println(instance,Debug.LEVEL_2,"Request to get DocuSP queues.");
      return FilterCmd.getDocuSPQueues();
    }

    /** Method passes the JTable view on to the FilterTableManager.
    */
    public static void setView(JTable view){
       tableManager.setView(view);
    }

    public static void addFilterSelectionObserver(Observer o){
       tableManager.addFilterSelectionObserver(o);
    }

}
