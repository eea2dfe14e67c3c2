package XELF.framework;

import XELF.util.Debug;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The appearance of the IP Document Controller UI.
 */
public class ControllerTheme extends DefaultMetalTheme
{
	/**
	 * Set by the constructor; setTheme builds the single instance lazily on first call.
	 */
	public static ControllerTheme theme = null;
	
	private static FontUIResource controlFont;
	private static FontUIResource systemFont;
	private static FontUIResource userFont;
	private static FontUIResource smallFont;
	private static FontUIResource boldFontResource;	
	private static Font boldFont;
	private static Font boldItalicFont;
	private static Font boldItalicLargeFont;

	/** The color of dialogs with input. */
	public static final ColorUIResource specialBackground = new ColorUIResource(231, 231, 231);

	/** The generic application background. */
	public static final ColorUIResource background = new ColorUIResource(204, 204, 204);
	
	/** Used for all plain text. */
	public static final ColorUIResource black = new ColorUIResource(0, 0, 0);
	
	/** Used for text fields. */
	public static final ColorUIResource white = new ColorUIResource(255, 255, 255);  
	
	/**Tab background. */
	public static final ColorUIResource tabBackground = new ColorUIResource(122, 150, 144);
    public static final ColorUIResource border = new ColorUIResource(96, 96, 96);
	
	/** Primary colors */
	private static final ColorUIResource primary1                = new ColorUIResource(62, 76, 72);
	private static final ColorUIResource primary2                = new ColorUIResource(122, 150, 144); // Main background
	private static final ColorUIResource primary3                = new ColorUIResource(204, 216, 215); // Scrollbar shadow

	/** Secondary colors */
	private static final ColorUIResource secondary1              = new ColorUIResource(102, 102, 102);
	private static final ColorUIResource secondary2              = new ColorUIResource(153, 153, 153);
	private static final ColorUIResource secondary3              = new ColorUIResource(204, 204, 204);

	/**
	 * This class is a Singleton.
	 */
	private ControllerTheme()
	{
		// The catch branch sets the same fonts as the try, so every font field is non-null once
		// the constructor returns.
		try
		{
			controlFont = new FontUIResource("Dialog", Font.PLAIN, 12); // Generic
			boldFontResource = new FontUIResource("Dialog", Font.BOLD, 12); // General labels
			boldFont = new Font("Dialog", Font.BOLD, 12);
			boldItalicFont = new Font("Dialog", Font.ITALIC | Font.BOLD, 12); // Default tabbed pane/child frame/child dialog font
			boldItalicLargeFont = new Font("Dialog", Font.ITALIC | Font.BOLD, 14); // Used for message boxes
			systemFont = new FontUIResource("Dialog", Font.PLAIN, 12); // Tables
			userFont = new FontUIResource("Dialog", Font.PLAIN, 12); // Input
			smallFont = new FontUIResource("Dialog", Font.PLAIN, 10); // HTML tooltips
		}
		catch(Exception exception)
		{
			Debug.log(this, exception);
			controlFont = new FontUIResource("Dialog", Font.PLAIN, 12);
			boldFontResource = new FontUIResource("Dialog", Font.BOLD, 12);
			boldItalicLargeFont = new Font("Dialog", Font.ITALIC | Font.BOLD, 14);
			boldFont = new Font("Dialog", Font.BOLD, 12);
			boldItalicFont = new Font("Dialog", Font.ITALIC | Font.BOLD, 12);
			systemFont = new FontUIResource("Dialog", Font.PLAIN, 12);
			userFont = new FontUIResource("Dialog", Font.PLAIN, 12);
			smallFont = new FontUIResource("Dialog", Font.PLAIN, 10);
		}
		// Registers this instance so later setTheme calls reuse it rather than build another.
		theme = this;
	} 

	/**
	 * Returns the name of the theme.
	 *
	 * @return The name of the theme
	 */
	public String getName()
	{
		// The name Metal reports for this theme.
		return "Xerox IPDS";
	}

	/**
	 * Returns one of the primary colours.
	 *
	 * @return A primary colour
	 */
	protected ColorUIResource getPrimary1()
	{
		return primary1;
	}

	/**
	 * Returns one of the primary colours.
	 *
	 * @return A primary colour
	 */
	protected ColorUIResource getPrimary2()
	{
		return primary2;
	}
	  
	/**
	 * Returns one of the primary colours.
	 *
	 * @return A primary colour
	 */
	protected ColorUIResource getPrimary3()
	{
		return primary3;
	}

	/**
	 * Returns one of the secondary colours.
	 *
	 * @return A secondary colour
	 */
	protected ColorUIResource getSecondary1()
	{
		return secondary1;
	}

	/**
	 * Returns one of the secondary colours.
	 *
	 * @return A secondary colour
	 */
	protected ColorUIResource getSecondary2()
	{
		return secondary2;
	}

	/**
	 * Returns one of the secondary colours.
	 *
	 * @return A secondary colour
	 */
	protected ColorUIResource getSecondary3()
	{
		return secondary3;
	}

	/* Returns the control font.
	 *
	 * @return The control font
	 */
	public FontUIResource getControlTextFont()
	{
		// Also returned by getWindowTitleFont, so title bars and controls share one font.
		return controlFont;
	}

	/**
	 * Returns the system font.
	 *
	 * @return The system font
	 */
	public FontUIResource getSystemTextFont()
	{
		return systemFont;
	}

	/**
	 * Returns the user font.
	 *
	 * @return The user font that tooltips and menu items use
	 */
	public  FontUIResource getUserTextFont()
	{
		return 	userFont;
	}

	/**
	 * Returns the font of windows title bar component.
	 *
	 * @return The title font
	 */
	public  FontUIResource getWindowTitleFont()
	{
		return controlFont;
	}

	/**
	 * Returns the small font.
	 *
	 * @return The small font
	 */
	public FontUIResource getSubTextFont()
	{
		return smallFont;
	}

	/**
	 * A fresh border object is made on each call, so callers never share one.
	 */
	public static Border getRaisedBorder()
	{
		return BorderFactory.createBevelBorder(BevelBorder.RAISED);
	}

	public static Border getLoweredBorder()
	{
		return BorderFactory.createBevelBorder(BevelBorder.LOWERED);
	}
  
	/**
	 * These static getters return null until setTheme has built the theme, since the fonts are set
	 * in the constructor.
	 */
	public static Font getBoldFont()
	{
		return boldFont;
	}

	public static Font getBoldItalicFont()
	{
		return boldItalicFont;
	}

	public static Font getBoldItalicLargeFont()
	{
		return boldItalicLargeFont;
	} 

	/**
	 * The comp argument must be non-null; setBoldItalicFont and setBoldItalicLargeFont below
	 * follow the same rule.
	 */
	public static void setBoldFont(JComponent comp)
	{
		comp.setFont(boldFont);
	}

	public static void setBoldItalicFont(JComponent comp)
	{
		comp.setFont(boldItalicFont);
	}

	public static void setBoldItalicLargeFont(JComponent comp)
	{
		comp.setFont(boldItalicLargeFont);
	}

	/**
	 * Setup the theme as the default.
	 */
	public static void setTheme()
	{
		// Lazy singleton with no locking; call it from a single thread, normally before any Swing
		// component is built.
		if (theme == null) 
		{
			theme = new ControllerTheme();
		}
		// The theme must be set before the look and feel is installed, because Metal reads the
		// current theme when it initialises.
		MetalLookAndFeel.setCurrentTheme(theme);
		// A failure to install the look and feel is only logged; the UIManager overrides below are
		// still applied.
		try
		{
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		}
		catch (Exception e) 
		{
			Debug.log(theme, e);
		}
		// These overrides come after setLookAndFeel, because installing a look and feel reloads
		// its defaults and would replace earlier values.
		UIManager.put("TabbedPane.tabAreaInsets", new InsetsUIResource(8, 4, 0, 12));
		UIManager.put("TabbedPane.selectedTabPadInsets", new InsetsUIResource(8, 2, 0, 6));
		UIManager.put("TabbedPane.tabInsets", new InsetsUIResource(4, 4, 2, 4));
		// Each text component gets its own border instance, all drawn white on the highlight side
		// and in the border colour on the shadow side.
		UIManager.put("TextField.border", BorderFactory.createBevelBorder(BevelBorder.LOWERED, white, white, border, border));
		UIManager.put("TextArea.border", BorderFactory.createBevelBorder(BevelBorder.LOWERED, white, white, border, border));
		UIManager.put("TextPane.border", BorderFactory.createBevelBorder(BevelBorder.LOWERED, white, white, border, border));
		UIManager.put("PasswordField.border", BorderFactory.createBevelBorder(BevelBorder.LOWERED, white, white, border, border));
		UIManager.put("EditorPane.border", BorderFactory.createBevelBorder(BevelBorder.LOWERED, white, white, border, border));
		UIManager.put("TextField.background", white);
		UIManager.put("TextArea.background", white);
		UIManager.put("TextPane.background", white);
		UIManager.put("PasswordField.background", white);
		UIManager.put("EditorPane.background", white);
		UIManager.put("Table.background", white);
		UIManager.put("Tree.background", white);
		UIManager.put("List.background", white);
		UIManager.put("Panel.background", background);
		UIManager.put("TabbedPane.background", tabBackground);
		UIManager.put("TitledBorder.titleColor", black); 		
		UIManager.put("TableHeader.background", background);
		
		// Set the default fonts
		UIManager.put("TitledBorder.font", boldFont);
		UIManager.put("TabbedPane.font", boldFont);
		UIManager.put("TableHeader.font", boldFont);		
		UIManager.put("Button.font", boldFont);
		UIManager.put("TextField.margin", new InsetsUIResource(5, 5, 5, 5));
		UIManager.put("PasswordField.margin", new InsetsUIResource(5, 5, 5, 5));
		UIManager.put("TextField.margin", new InsetsUIResource(5, 5, 5, 5));
		UIManager.put("TextPane.margin", new InsetsUIResource(5, 5, 5, 5));						
	}
  
}
