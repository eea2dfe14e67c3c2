package ZALVETRO;

import java.io.IOException;
import java.io.InputStream;

/*
 *   Reads one output stream of a child process to its end, so the
 *   child never blocks on a full pipe while its parent waits for it.
 */

public class StreamGobbler
   extends Thread
{
   private InputStream is;

   // constructor
   public StreamGobbler(InputStream is) {
      this.is = is;
      // As a daemon thread, it never keeps the JVM running once the other threads have ended.
      setDaemon(true);
   }

   // Read and discard the stream until end of stream
   public void run() {
      byte[] buf = new byte[4096];
      try {
         while (is.read(buf) > -1) {
         }
      }
      catch (IOException e) {
      }
   }
}
