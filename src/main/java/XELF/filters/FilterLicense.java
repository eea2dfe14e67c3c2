package XELF.filters;

import XELF.framework.FilterCmd;
import XELF.util.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Observable;
import java.util.Observer;

// The license of the Filtering Subsystem, read from its license manager.
// The license manager prints the days remaining and exits 0 while a license
// is valid; with -k <key> it installs that key first. Observers are notified
// when the license is read again after a key is handed in.

public class FilterLicense extends Observable{
  /**
   * All state is static. Until initialize runs, instance is null, isValid is false and
   * getDaysRemaining is 0.
   */
  private static FilterLicense instance = null;
  private static boolean valid = false;
  private static int daysRemaining = 0;
  private static final String LICENSE_CMD = "/opt/XRXelf/xelfgui/license.sh";

      /** Private constructor to prevent instantiation by others */
      private FilterLicense(){
      }

      /** Initialize method instantiates our object and reads the license state
      */
      public static void initialize(){
          if (instance == null){
              instance = new FilterLicense();
              readLicense();
              Debug.println(instance,2,"FilterLicense initialized.");
          }
      }

      /**
       * Needs initialize first, because instance is null before it.
       */
      public static void addLicenseObserver(Observer o){
          instance.addObserver(o);
      }

      public static boolean isValid(){
          return valid;
      }

      public static int getDaysRemaining(){
          return daysRemaining;
      }

      /** Hands a license key to the license manager, reads the license again
          and notifies the observers. Returns true if the key was accepted.
      */
      public static boolean applyKey(String key){
          Debug.println(instance,2,"Request to apply license key.");
          boolean accepted = false;
          try{
              if (FilterCmd.verifyFileExist(LICENSE_CMD)){
                  Process process = Runtime.getRuntime().exec(new String[] {LICENSE_CMD, "-k", key});
                  // The key counts as accepted only on exit status 0. Without the license script
                  // the key is never handed in, and accepted stays false.
                  accepted = (FilterCmd.waitForProcess(process) == 0);
              }
          } catch(IOException e){
              Debug.log(instance,e);
          }
          Debug.println(instance,2,"License key accepted = "+accepted);
          // The license is read again and observers are told even when the key was refused, so
          // they always see the current state.
          readLicense();
          instance.setChanged();
          instance.notifyObservers();
          return accepted;
      }

      /** Method reads the license state: valid only when the license manager
          exits 0 and prints the days remaining
      */
      private static void readLicense(){
          // Reset first, so a missing script, a nonzero exit, no output or non-numeric output all
          // leave the license invalid with 0 days.
          valid = false;
          daysRemaining = 0;
          try{
              if (!FilterCmd.verifyFileExist(LICENSE_CMD))
                  return;
              Process process = Runtime.getRuntime().exec(LICENSE_CMD);
              BufferedReader bufr = new BufferedReader(new InputStreamReader(process.getInputStream()));
              // Only the first line counts. The rest is drained before waitFor, so the script
              // cannot block on a full output pipe.
              String days = bufr.readLine();
              while (bufr.readLine() != null);
              if (process.waitFor() == 0 && days != null){
                  // Whitespace is trimmed, so " 30" gives 30. Text that parseInt rejects is caught
                  // below and leaves the license invalid.
                  daysRemaining = Integer.parseInt(days.trim());
                  valid = true;
              }
          } catch(Exception e){
              Debug.log(instance,e);
          }
          Debug.println(instance,2,"License valid = "+valid+", days remaining = "+daysRemaining);
      }
}
