package XELF.framework;

import XELF.util.Debug;

import java.awt.Image;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Loads icons and images from the application's icon resources.
 *
 */
public class IconUtility
{
	/**
	 * Only used to reach a Class for resource lookup.
	 */
	private static IconUtility instance = new IconUtility();
	private static String ICONDIR = "/XELF/icons";
     
	/**
	 * Sets the icon for the specified button.
	 *
	 * @param button Button to set next icon for.
	 * @param name Name of the icon to be set.
	 */
	public static void setIcon(AbstractButton button, String name)
	{
		button.setIcon(getImageIcon(name));
	}
    
	/**
	 * Sets the selected icon for the specified button.
	 *
	 * @param button Button to set next icon for.
	 * @param name Name of the icon to be set.
	 */
	public static void setSelectedIcon(AbstractButton button, String name)
	{
		button.setSelectedIcon(getImageIcon(name));
	}
    
	/**
	 * Sets the pressed icon for the specified button.
	 *
	 * @param button Button to set next icon for.
	 * @param name Name of the icon to be set.
	 */
	public static void setPressedIcon(AbstractButton button, String name)
	{
		button.setPressedIcon(getImageIcon(name));
	}
    
	/**
	 * Sets the rollover icon for the specified button.
	 *
	 * @param button Button to set next icon for.
	 * @param name Name of the icon to be set.
	 */
	public static void setRolloverIcon(AbstractButton button, String name)
	{
		button.setRolloverIcon(getImageIcon(name));
	}

	/**
	 * Sets the disabled icon for the specified button.
	 *
	 * @param button Button to set next icon for.
	 * @param name Name of the icon to be set.
	 */
	public static void setDisabledIcon(AbstractButton button, String name)
	{
		button.setDisabledIcon(getImageIcon(name));
	}

	/**
	 * Sets the next icon for the specified label.
	 *
	 * @param label Label to set next icon for.
	 * @param name Name of the icon to be set.
	 */
	public static void setIcon(JLabel label, String name)
	{
		label.setIcon(getImageIcon(name));
	}

 	/**
 	 * Returns a slash URL complete filename to path where icon can be found.
 	 *
 	 * @param name Name of the icon to find.
 	 * @return The slash formatted file where the icon can be found.
	 */
 	public static URL getIconPath(String name)		
	{
		// Paths start with a slash, so the name resolves from the classpath root; "save" becomes
		// /XELF/icons/save.gif.
		return instance.getClass().getResource(ICONDIR + "/" + name + ".gif");
	}

	/**
	 * Returns an ImageIcon handle to the object which stores our image of interest.
	 *
	 * @return Handle to our image object, or null if the icon is not found.
	 */
	public static ImageIcon getImageIcon(String name)
	{
		ImageIcon icon;

		// The resource is looked up twice; the first lookup only checks that it exists.
		if(getIconPath(name)!= null)
		{
			icon = new ImageIcon(getIconPath(name));
		}
		else
		{
	 		Debug.log(IconUtility.class, name + " not found.");
	 		icon = null;
		}
	 	return icon;
	}

	/**
	 * Returns a slash URL complete filename to path where icon can be found.
	 *
	 * @param name Name of the icon to find.
	 * @param extension File extension of the icon.
	 * @return The slash formatted file where the icon can be found.
	 */
	public static URL getIconPath(String name, String extension)
	{
		// An extension such as "png" gives /XELF/icons/name.png.
		return instance.getClass().getResource(ICONDIR + "/" + name + "." + extension);
	}

	/**
	 * Returns an ImageIcon handle to the object which stores our image of interest.
	 *
	 * @return Handle to our image object.
	 */
	public static ImageIcon getImageIcon(String name, String extension)
	{
		// No null check here, so a missing icon fails inside the ImageIcon constructor and does
		// not return null.
		return new ImageIcon(getIconPath(name, extension));
	}
    
	/**
	 * Returns an Image handle to the actual image (very useful when drawing).
	 *
	 * @return Image to draw, or null if the icon is not found.
	 */
	public static Image getImage(String name)
	{
		Image image;
		if(getIconPath(name)!= null)
		{
			// A missing icon is logged and null is returned, so callers must allow for null.
			image = new ImageIcon(getIconPath(name)).getImage();
		}
		else
		{
	 		Debug.log(IconUtility.class, name + " not found");
	 		image = null;
		}
	 	return image;
	}
    
	/**
	 * Private constructor to disable this class.  Only use static methods please!
	 */
	private IconUtility()
	{
	}
     
}
