/*
 * Debug and log output to standard out, all through static methods. initialize creates a single
 * instance, and its constructor turns debug mode on at level 3 and loads flag names from a file
 * into debugFlags. println and print write only when debug mode is on, the object's class matches
 * a flag, and the level is within debugLevel. Until initialize runs, debugMode is false, so they
 * print nothing. The log methods print whether or not debug mode is on.
 */
package XELF.util;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.TreeMap;

public final class Debug
{
        private static boolean debugMode = false;
        private static final boolean logging = true;
        private static boolean classLevel = false;
        private static Debug instance = null;
        private static int debugLevel;
        private static String debugArgs;
        /**
         * Keys are package names, fully qualified class names or single name segments; each value
         * equals its key, and only containsKey reads the map.
         */
        private static TreeMap debugFlags = new TreeMap();

        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;

        /**
         * The null check makes repeated calls do nothing, so the flag file is read once.
         */
        public static void initialize()
        {
                if (instance == null)
                {
                        instance = new Debug();
                }
        }

        public static void println(Object object, int level, Object line)
        {
                if ((debugMode) && (debuggingEnabledForObject(object)))
                {
                        // With debugLevel at LEVEL_3, levels 1 to 3 print and LEVEL_4 is
                        // suppressed.
                        if (level <= debugLevel)
                        {
                                System.out.println("Debug " + level + ": " + getPrintInfo(object) + " :: " + line);
                        }
                }
        }

        public static void print(Object object, int level, Object line)
        {
                if ((debugMode) && (debuggingEnabledForObject(object)))
                {
                        if (level <= debugLevel)
                        {
                                System.out.println("Debug " + level + ": " + getPrintInfo(object) + " :: " + line);
                        }
                }
        }

        public static void log(Object object, Object line)
        {
                System.out.println("Log: " + getPrintInfo(object) + " :: " + line);
        }

        public static void log(Object object, Object line, Exception e)
        {
                System.out.println("Log: " + getPrintInfo(object) + " :: " + line);
                // The message goes to standard out, but printStackTrace writes the trace to
                // standard error.
                e.printStackTrace();
        }

        public static void log(Object object, Exception e)
        {
                System.out.println("Log: " + getPrintInfo(object) + " :: " + e.toString());
                e.printStackTrace();
        }
        
        public static boolean isDebug()
        {
                return debugMode;
        }
        
        public static boolean loggingEnabled()
        {
                return logging;
        }
        
        /**
         * Returns the simple class name after the last dot, such as "Debug" for XELF.util.Debug,
         * or "Name N/A" for null.
         */
        private static String getPrintInfo(Object object)
        {
                if (object == null)
                {
                        return "Name N/A";
                }
                else
                {
                        String name = object.getClass().getName();
                        int i = name.lastIndexOf('.');
                        String packageName = name.substring(0, i);
                        return name.substring(i+1, name.length());
                }
        }

        /**
         * Tries the package, then the full class name, then segment-wise prefixes; for
         * XELF.gui.mainGUI.XelfGUI the first check looks up "XELF.gui.mainGUI".
         */
        public static boolean debuggingEnabledForObject(Object object)
        {
                String objectstr = object.getClass().getName();
                String pkg = objectstr.substring(0, objectstr.lastIndexOf('.'));
                if (debugFlags.containsKey(pkg))
                {
                        return true;
                }
                if (debugFlags.containsKey(objectstr))
                {
                        return true;
                }
                if (extendedSearch(objectstr))
                {
                        return true;
                }
                return false;
        }
  
        /**
         * For each dot-separated segment, matches either the segment itself or the text before its
         * last occurrence. For XELF.gui.mainGUI.XelfGUI, segment mainGUI is found at index 9, so
         * the prefix substring(0, 8) is "XELF.gui", which a flag of that name matches.
         */
        private static boolean extendedSearch(String objectstr)
        {
                try
                {
                        StringTokenizer st = new StringTokenizer(objectstr, ".");
                        int tokenCount = st.countTokens();
                        String elem = null;
                        for (int i=0; i < tokenCount; i++)
                        {
                                elem = st.nextToken();
                                if (debugFlags.containsKey(elem))
                                {
                                        return true;
                                }
                                int idx = objectstr.lastIndexOf(elem);
                                // Index 0 means the segment starts the name and has no prefix, so
                                // the prefix lookup is skipped.
                                if (idx != 0)
                                {
                                        String qualName = objectstr.substring(0, idx - 1);
                                        if (debugFlags.containsKey(qualName))
                                        {
                                                return true;
                                        }
                                }
                        }
                        return false;
                }
                catch (Exception e)
                {
                e.printStackTrace();
                return false;
                }
        }

        private Debug()
        {
                // debugMode is set true here, so the check below always passes and the flag file
                // is always read.
                debugMode = true;
                debugLevel = LEVEL_3;
                if (debugMode)
                {
                        parseDebugArgs();
                }
        }

        private void parseDebugArgs()
        {
                try
                {
                        StringBuffer sb = new StringBuffer();
                        // The relative path is resolved against the process's working directory.
                        FileReader fReader = new FileReader("xelfDebugArgs.info");
                        LineNumberReader lReader = new LineNumberReader(fReader);
                        String line;
                        while ((line = lReader.readLine()) != null)
                        {
                                // A line with "#" anywhere is skipped, as is an empty line; any
                                // other line becomes a flag exactly as written, spaces included.
                                if ((line.length() > 0) && (line.indexOf("#") == -1))
                                {
                                        debugFlags.put(line, line);
                                }
                        }
                        lReader.close();
                        fReader.close();
                }
                catch (IOException e)
                {
                        // If the file is missing or unreadable, the flag "XELF" is added, and it
                        // matches the first segment of every class under XELF; flags read before
                        // the error stay in the map.
                        debugFlags.put("XELF", "XELF");
                }
        }
}
