package XELF.framework;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Class that provides methods for easily working with Swing GUI.  This class has simply static methods
 * to perform specialized operations for doing common GUI tasks like finding common window references.
 */
public class GUIUtilities 
{

	/**
	 * Finds the parent JDialog of the given component if the component is nested within a JDialog.
	 *
	 * @param comp Component whose parent JDialog is to be found
	 * @return JDialog or null if component is not nested within a JDialog
	 */
	public static final JDialog getParentDialog(Component comp)
	{
		return (JDialog) SwingUtilities.getAncestorOfClass(javax.swing.JDialog.class, comp);
	}

	/**
	 * Finds the parent JFrame of the given component if the component is nested within an JFrame.
	 *
	 * @param comp Component whose parent JFrame is to be found
	 * @return JFrame or null if component is not nested within an JFrame
	 */
	public static final JFrame getParentFrame(Component comp)
	{
		return (JFrame) SwingUtilities.getAncestorOfClass(javax.swing.JFrame.class, comp);
	}

	/**
	 * Finds the parent Window of the given component.
	 *
	 * @param comp Component whose parent Window is to be found.
	 * @return The parent window or null if none exists up the hierarchy.
	 */
	public static final java.awt.Window getParentWindow(Component comp)
	{
		Window window;
		// A JFrame or JDialog passed in is returned as itself, not its ancestor.
		if((JFrame.class.isInstance(comp)) || (JDialog.class.isInstance(comp)))
		{
			window = (java.awt.Window) comp;
		}
		else
		{
			// A dialog is preferred over a frame, then any Window, so a component inside a dialog
			// resolves to the dialog.
			window = (JDialog) SwingUtilities.getAncestorOfClass(javax.swing.JDialog.class, comp);
			if(window == null)
			{
				window = (JFrame) SwingUtilities.getAncestorOfClass(javax.swing.JFrame.class, comp);
			}
			if(window == null)
			{
				window = (Window) SwingUtilities.getAncestorOfClass(java.awt.Window.class, comp);
			}
		}
		return window;
	}

	/**
	 * Returns the parent component of the given component.
	 *
	 * @param comp Component whose parent is to be found.
	 * @return The parent component or null if none found.
	 */
	public static final Component getParentComponent(Component comp)
	{
		return SwingUtilities.getAncestorOfClass(java.awt.Component.class, comp);
	}

	/**
	 * This is a general utility method to position any component at an offset from
	 * a reference component so that the reference component is somehow related to
	 * the component being positioned.  The base component will attempt the be centered
	 * over the parent.
	 *
	 * @param parent Reference component used to center the base component over.
	 * @param base Base component that will be positioned relative to the parent.
	 */
	public static final void setLocation(Component parent, Component base)
	{
		Dimension baseSize = base.getPreferredSize();
		Point location = base.getLocation();
		// Only a component still at the origin, where a new one starts, is moved; any other location
		// counts as already placed and is left as it is.
		if((location.x != 0) || (location.y != 0)) {
			return;
		}
		Window window = getParentWindow(parent);
		if(window == null) 
		{
			return;
		}
		Rectangle winBounds = window.getBounds();
		Point point = new Point();
		// Centres using preferred size, e.g. a window at x=100 with width 800 and a base width 200
		// gives x=100+400-100=400.
		point.x = winBounds.x + (winBounds.width / 2) - (baseSize.width / 2);
		point.y = winBounds.y + (winBounds.height / 2) - (baseSize.height / 2);
		// A negative coordinate happens when the base is larger than the window; it is pushed to
		// 20 so it stays on screen.
		if(point.x < 0) 
		{
			point.x = 20;
		}
		if(point.y < 0) 
		{
			point.y = 20;
		}
		base.setLocation(point.x, point.y);
	}

	/**
	 * Positions a dialog on top of a parent form which is either a Frame or a Window.
	 * The general rule is to find the parent Window.  If the given component is not nested in a Window,
	 * then the request is ignored.
	 *
	 * @param parent Reference component used to center the base component over.
	 * @param base Base dialog component to be centered over the reference component's parent Window (if it has one).
	 */
	public static void positionDialog(Component parent, Component base)
	{
		GUIUtilities.setLocation(parent, base);
	}

	/**
	 * Private constructor to disable this class.  Only use static methods please!
	 */
	private GUIUtilities()
	{
		// Throws even from reflection, so the class can never be instantiated.
		throw new Error("GUIUtilities is just a class for static methods");
	}

	/**
	 * Enables or disables the children of the panel, descending into nested
	 * panels of the same class.
	 * 
	 * @param panel
	 * @param enable
	 */
	public static void setChildrenEnable(JPanel panel, boolean enable) 
	{
		Component[] children = panel.getComponents();
		
		for (int i=0; i < children.length; i++)
		{
			// Only children of the exact runtime class of panel are descended into; other
			// containers are disabled as a whole.
			if (panel.getClass().isInstance(children[i]))
			{
				GUIUtilities.setChildrenEnable((JPanel)children[i], enable);
			}
			else
			{
				children[i].setEnabled(enable);
			}
		}
	}
	
	public static void setBusyCursor(Component comp)
	{
		if (comp != null)
		{
			Window window = GUIUtilities.getParentWindow(comp);
			if (window != null)
			{
				window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
		}
	}
	
	public static void setNormalCursor(Component comp)
	{
		if (comp != null)
		{
			Window window = GUIUtilities.getParentWindow(comp);
			if (window != null)
			{
				window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
	
}
