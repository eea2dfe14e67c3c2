/*
 * Limits typing to digits: keyTyped passes each typed character to checkEntry, which blanks every
 * non-digit except backspace.
 */
package XELF.framework;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Class to eliminate everything except digits from text boxes.
 */
public class NumericKeyListener extends KeyAdapter {
	@Override
	public void keyTyped(KeyEvent evt) {
		checkEntry(evt);
	}
    private void checkEntry(KeyEvent evt) {
        char kChr = evt.getKeyChar();
 
        if(kChr == KeyEvent.VK_BACK_SPACE) {
            return;
        }
        if (!Character.isDigit(kChr)){
        	// The blanked character '\0' leaves nothing for the text component to insert.
        	evt.setKeyChar('\0');	
        }
    }
}
