/*
 * Runs the XELF filter administration shell scripts under /opt/XRXelf as child processes and turns
 * their results into exit codes, booleans or a list of queue names. Each filter command picks the
 * LPR or DSI script by the FilterInfo subclass, checks the script exists with verifyFileExist,
 * logs the command line, starts it with Runtime.exec and waits in waitForProcess, which drains
 * both output streams. getDocuSPQueues reads standard output itself to collect one queue name per
 * line. All state is static.
 */
package XELF.framework;

import XELF.filters.DSIFilterInfo;
import XELF.filters.FilterInfo;
import XELF.filters.LPRFilterInfo;
import XELF.util.Debug;
import ZALVETRO.StreamGobbler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

/**
 * This static class executes administrative tasks. 
 *
 */
public class FilterCmd
{
	/**
	 * Sole instance; it is only handed to Debug as the source object of log messages, since every
	 * method is static.
	 */
	private static FilterCmd instance = new FilterCmd();
    

	/**
	 * Call the XELF add filter script for lpr and dsi filters
	 */
	public static int addFilter(FilterInfo filterInfo)
	{
		// Returns the script's exit code, or 298 when the script file is missing and 299 when
		// starting it throws IOException.
		int returncode;
		String exe;
		String[] cmdArgs;

		try
		{
			exe = "";
			cmdArgs = null;
			// LPR filters pass their input with -i, DSI filters with -p; the -t, -o and -d options
			// are the same for both.
			if (filterInfo instanceof LPRFilterInfo)
			{	
				exe = "/opt/XRXelf/lprmain/addfilter.sh";							     
							     
				// Passing an array to exec hands each value to the script as one argument, so
				// spaces inside comments or queue names are not split apart.
				cmdArgs = new String[] { exe,
						"-i", String.valueOf(filterInfo.getInput()),
						"-t", String.valueOf(filterInfo.getXForm()),
						"-o", String.valueOf(filterInfo.getOutQ()),
						"-d", String.valueOf(filterInfo.getComments()) };
			}
			else if (filterInfo instanceof DSIFilterInfo)
			{
				exe = "/opt/XRXelf/dsimain/addfilter.sh";
							     
				cmdArgs = new String[] { exe,
						"-p", String.valueOf(filterInfo.getInput()),
						"-t", String.valueOf(filterInfo.getXForm()),
						"-o", String.valueOf(filterInfo.getOutQ()),
						"-d", String.valueOf(filterInfo.getComments()) };
			}
			
			// Checking first yields the distinct code 298 instead of an IOException from exec when
			// the script is absent.
			if(!verifyFileExist(exe))
			{
				Debug.println(instance, Debug.LEVEL_3, "Error: Cannot find FilterCmd = " + exe);
				return 298;
			}

            Debug.println(instance, Debug.LEVEL_3, "FilterCmd = " + joinArgs(cmdArgs));
            Process process = Runtime.getRuntime().exec(cmdArgs);
            
            // Blocks until the script exits; -9 comes back if this thread is interrupted while
            // waiting.
            returncode = waitForProcess(process);

            Debug.println(instance, Debug.LEVEL_3, new Date() + " ** ( ADD FILTER CMD" + " ) completed with exit code " + returncode);
            return returncode;
		}
		catch (IOException e)
		{
			Debug.log(instance, e);
			return 299;
		}
	}

	/**
	 * Call the XELF delete filter script for lpr and dsi filters
	 */
	public static boolean deleteFilter(FilterInfo filterInfo)
	{
		// Needs only the input name; returns true only when the script exits with 0, and false for
		// a missing script, a failed start, an interrupt (exit -9) or any nonzero exit.
		int returncode;
		String exe;
		String[] cmdArgs;

		try
		{
			exe = "";
			cmdArgs = null;
			if (filterInfo instanceof LPRFilterInfo)
			{	
				exe = "/opt/XRXelf/lprmain/deletefilter.sh";							     
							     
				cmdArgs = new String[] { exe, "-i", String.valueOf(filterInfo.getInput()) };
			}
			else if (filterInfo instanceof DSIFilterInfo)
			{
				exe = "/opt/XRXelf/dsimain/deletefilter.sh";
							     
				cmdArgs = new String[] { exe, "-p", String.valueOf(filterInfo.getInput()) };
			}
			
			if(!verifyFileExist(exe))
			{
				Debug.println(instance, Debug.LEVEL_3, "Error: Cannot find FilterCmd = " + exe);
				return false;
			}

            Debug.println(instance, Debug.LEVEL_3, "FilterCmd = " + joinArgs(cmdArgs));
            Process process = Runtime.getRuntime().exec(cmdArgs);

            returncode = waitForProcess(process);

            Debug.println(instance, Debug.LEVEL_3, new Date() + " ** ( DELETE FILTER CMD" + " ) completed with exit code " + returncode);

            if (returncode != 0)
            {
            	return false;
            }
            return true;
		}
		catch (IOException e)
		{
			Debug.log(instance, e);
			return false;
		}
	}

	/**
	 * Call the XELF modify filter script for lpr and dsi filters
	 */
	public static int modifyFilter(FilterInfo filterInfo)
	{
		// Same arguments and result rules as addFilter, but with its own codes: 398 for a missing
		// script and 399 when exec throws IOException.
		int returncode;
		String exe;
		String[] cmdArgs;

		try
		{
			exe = "";
			cmdArgs = null;
			if (filterInfo instanceof LPRFilterInfo)
			{	
				exe = "/opt/XRXelf/lprmain/modifyfilter.sh";							     
							     
				cmdArgs = new String[] { exe,
						"-i", String.valueOf(filterInfo.getInput()),
						"-t", String.valueOf(filterInfo.getXForm()),
						"-o", String.valueOf(filterInfo.getOutQ()),
						"-d", String.valueOf(filterInfo.getComments()) };
			}
			else if (filterInfo instanceof DSIFilterInfo)
			{
				exe = "/opt/XRXelf/dsimain/modifyfilter.sh";
							     
				cmdArgs = new String[] { exe,
						"-p", String.valueOf(filterInfo.getInput()),
						"-t", String.valueOf(filterInfo.getXForm()),
						"-o", String.valueOf(filterInfo.getOutQ()),
						"-d", String.valueOf(filterInfo.getComments()) };
			}
			
			
			if(!verifyFileExist(exe))
			{
				Debug.println(instance, Debug.LEVEL_3, "Error: Cannot find FilterCmd = " + exe);
				return 398;
			}

            Debug.println(instance, Debug.LEVEL_3, "FilterCmd = " + joinArgs(cmdArgs));
            Process process = Runtime.getRuntime().exec(cmdArgs);

            returncode = waitForProcess(process);
            
            Debug.println(instance, Debug.LEVEL_3, new Date() + " ** ( MODIFY FILTER CMD" + " ) completed with exit code " + returncode);
            return returncode;
		}
		catch (IOException e)
		{
			Debug.log(instance, e);
			return 399;
		}
	}

	/**
	 * Call the XELF test filter script for lpr and dsi filters
	 */
	public static boolean testFilter(FilterInfo filterInfo)
	{
		// Runs the test print script for the filter's input; true only on exit code 0, false on
		// every other path.
		int returncode;
		String exe;
		String[] cmdArgs;

		try
		{
			exe = "";
			cmdArgs = null;
			if (filterInfo instanceof LPRFilterInfo)
			{	
				exe = "/opt/XRXelf/lprmain/tstprint.sh";							     							     
				cmdArgs = new String[] { exe, "-i", String.valueOf(filterInfo.getInput()) };
			}
			else if (filterInfo instanceof DSIFilterInfo)
			{
				exe = "/opt/XRXelf/dsimain/tstprint.sh";			     
				cmdArgs = new String[] { exe, "-p", String.valueOf(filterInfo.getInput()) };
			}
			
			
			if(!verifyFileExist(exe))
			{
				Debug.println(instance, Debug.LEVEL_3, "Error: Cannot find FilterCmd = " + exe);
				return false;
			}

            Debug.println(instance, Debug.LEVEL_3, "FilterCmd = " + joinArgs(cmdArgs));
            Process process = Runtime.getRuntime().exec(cmdArgs);

            returncode = waitForProcess(process);
            
            Debug.println(instance, Debug.LEVEL_3, new Date() + " ** ( TEST FILTER CMD" + " ) completed with exit code " + returncode);
            if (returncode != 0)
            {
            	return false;
            }
            return true;
		}
		catch (IOException e)
		{
			Debug.log(instance, e);
			return false;
		}
	}

	/**
	 *  reconfigure all filters
	 */
	public static boolean reconfigure()
	{
		// Runs one script with no filter-specific arguments, covering all filters at once; true
		// only on exit code 0.
		int returncode;
		String exe,options;

		try
		{
			exe = "";
			options = "";

			exe = "/opt/XRXelf/lprmain/reconfigure.sh";							     							     
			options = "";
						
			if(!verifyFileExist(exe))
			{
				Debug.println(instance, Debug.LEVEL_3, "Error: Cannot find FilterCmd = " + exe);
				return false;
			}

            String cmd = exe + options; 
            Debug.println(instance, Debug.LEVEL_3, "FilterCmd = " + cmd);
            // exec(String) splits the command on whitespace into arguments; options is empty, so
            // the script runs with no arguments.
            Process process = Runtime.getRuntime().exec(cmd);

            returncode = waitForProcess(process);
            
            Debug.println(instance, Debug.LEVEL_3, new Date() + " ** ( RECONFIGURE FILTERS CMD" + " ) completed with exit code " + returncode);
            if (returncode != 0)
            {
            	return false;
            }
            return true;
		}
		catch (IOException e)
		{
			Debug.log(instance, e);
			return false;
		}
	}
    
	/**
	 *  Get a list of the available DocuSP queues
	 */
	public static Vector getDocuSPQueues()
	{
		// Returns one queue name per output line of the listing script, or null when the script is
		// missing or prints nothing.
		int returncode;
		String exe,options;
		Vector outQs = null;

		try
		{
			exe = "";
			options = "";

			exe = "/opt/XRXelf/xelfgui/listOutQ.sh";							     							     
			options = "";
						
			if(!verifyFileExist(exe))
			{
				Debug.println(instance, Debug.LEVEL_3, "Error: Cannot find FilterCmd = " + exe);
				return null;
			}

            String cmd = exe + options; 
            Debug.println(instance, Debug.LEVEL_3, "FilterCmd = " + cmd);
            Process process = Runtime.getRuntime().exec(cmd);
            // Read the error stream on a separate thread, so a noisy script cannot block
            new StreamGobbler(process.getErrorStream()).start();
            // Standard output is read to its end before waitFor, so the script cannot stall on a
            // full output pipe while this thread waits for it to exit.
            BufferedReader bufr = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s = null;

            outQs = new Vector();

            System.out.println("ListQ read: ");
            while((s = bufr.readLine()) != null)
            {
            	System.out.println(" Adding line: " + s);
                outQs.add(s);
            }
            returncode = process.waitFor();
            // An empty result becomes null, so callers see the same value for no queues as for a
            // missing script.
            if(outQs.size() == 0)
            {
                outQs = null;
            }
            Debug.println(instance, Debug.LEVEL_3, new Date() + " ** ( LIST OUT QUEUES CMD" + " ) completed with exit code " + returncode);
            return outQs;
		}
		catch (IOException e)
		{
			Debug.log(instance, e);
			// On an I/O error the lines read so far are returned, or null if the failure came
			// before the Vector was created.
			return outQs;
		}
		catch (InterruptedException e)
		{
			// Interruption can only happen in waitFor, after reading; the lines already read are
			// returned and the empty-to-null step is skipped, so an empty Vector can come back
			// here.
			Debug.log(instance, e);
		}
		return outQs;
	}
    
	/**
	 * Waits for the process to finish while draining its output.
	 * 
	 * @param process
	 * @return The exit code of the process, or -9 if interrupted
	 */
	public static int waitForProcess(Process process)
	{
		// -9 stays the result only if waitFor is interrupted, which also destroys the child
		// process.
		int returncode = -9;
		StreamGobbler errorGobbler = null;
		StreamGobbler outputGobbler = null;

		try
		{
			// Read the error and output streams of the process on separate threads
			errorGobbler = new StreamGobbler(process.getErrorStream());
			// Both streams are drained on their own threads because a child that fills an unread
			// pipe buffer blocks, and waitFor would then never return.
			outputGobbler = new StreamGobbler(process.getInputStream());
			errorGobbler.start();
			outputGobbler.start();

			// return the exit code of the process
			returncode = process.waitFor();
		}
		catch (InterruptedException e)
		{
			Debug.println(instance, Debug.LEVEL_3, "Interupted.  FilterCmd thread exiting...");
			process.destroy();
		}
		return returncode;
	}


	private static String joinArgs(String[] args)
	{
		// Builds the space-separated command line for the log only, e.g. {a.sh, -i, q1} gives
		// "a.sh -i q1"; exec still receives the array.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < args.length; i++)
		{
			if (i > 0)
			{
				buffer.append(' ');
			}
			buffer.append(args[i]);
		}
		return buffer.toString();
	}

	public static boolean verifyFileExist(String filename)
	{            
		// Only existence is checked, not whether the file can be executed; a missing file is
		// logged here and the caller logs its own error as well.
		File file = new File(filename);

		if (!file.exists())
		{
			Debug.log(instance, "ERROR: Unable to locate: " + filename);
			return false;
		}

		return true;
	}


}
