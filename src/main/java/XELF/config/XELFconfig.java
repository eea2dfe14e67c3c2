package XELF.config;

import XELF.util.Debug;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.PropertyResourceBundle;

/**
 * <p>Title: XELFconfig</p>
 * <p>Description: The product configuration. Values are read from the product
 * configuration file, XELFconfig.properties, shipped beside this class.</p>
 */
public final class XELFconfig
{
  public static String HOSTNAME = "Unknown";
  public static String PRODUCTNAME = "Unknown";
  public static String VER = "Unknown";
  public static String COPYRIGHT = "Unknown";
  public static String BUILD_DATE = "Unknown";
  private static boolean initialized = false;

  // Loaded with the class, so the About box has its values when opened alone
  static
  {
    initialize();
  }

  /** Private constructor to prevent instantiation by others */
  private XELFconfig()
  {}

  /**
   * Read the product configuration file and this machine's host name
   */
  public static void initialize()
  {
    // Only the first call reads, whether it comes from XelfApp or from loading the class
    if( initialized )
    {
      return;
    }
    // Set before reading, so a failed read is never retried and any field not read keeps
    // "Unknown".
    initialized = true;
    try
    {
      InputStream in = XELFconfig.class.getResourceAsStream( "XELFconfig.properties" );
      PropertyResourceBundle config = new PropertyResourceBundle( in );
      in.close();
      // getString throws on a missing key, so the fields after it stay "Unknown" while the ones
      // before it keep what was read.
      PRODUCTNAME = config.getString( "product.name" );
      VER = config.getString( "product.version" );
      COPYRIGHT = config.getString( "product.copyright" );
      BUILD_DATE = config.getString( "product.build.date" );
    }
    catch( Exception e )
    {
      Debug.log( XELFconfig.class, "Error reading the product configuration file.", e );
    }

    try
    {
      // This has its own try, so a failed configuration read still sets the host name, and the
      // reverse.
      HOSTNAME = InetAddress.getLocalHost().getHostName();
    }
    catch( Exception e )
    {
      Debug.log( XELFconfig.class, e );
    }
  }
}
