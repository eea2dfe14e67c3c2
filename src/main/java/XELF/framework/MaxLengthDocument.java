package XELF.framework;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class MaxLengthDocument extends PlainDocument {

    private int maxCharacters;

    /**
     * maxChars is the total document length, not a limit on one insert; with 0 or less every
     * non-empty insert is refused.
     */
    public MaxLengthDocument(int maxChars) {
       maxCharacters = maxChars;
    }

	/**
	 * This method is invoked when user enters new text into a component.
	 * Text that would make the document longer than the maximum is rejected
	 * with a beep.
	 *
	 * @param offset Offset into the document (cursor index).
	 * @param str Given string to insert.
	 * @param attributes Stylized attributes for this text object.
	 * @exception BadLocationException If string insert to location is out of range.
	 */
	public void insertString( int offset, String str, AttributeSet attributes ) throws BadLocationException {

		// Pass on the string if the result is less than or equal to max length
		if ((getLength() + str.length()) <= maxCharacters)
		{
			// An insert that would pass the limit is dropped whole, never cut down; with max 5 and
			// 3 chars, "abc" is refused, not cut to "ab".
			super.insertString( offset, str, attributes );
		}
		else
		{
			Toolkit.getDefaultToolkit().beep();
		}
	}

}
