/*
 * Lets only letters and backspace through when typed; every other typed character is rewritten to
 * the null character '\0'.
 */
package XELF.framework;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class AlphaKeyListener extends KeyAdapter
{
    public AlphaKeyListener()
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
        checkEntry(keyevent);
    }

    private void checkEntry(KeyEvent keyevent)
    {
        char c = keyevent.getKeyChar();
        // Backspace is passed unchanged so the user can still delete text.
        if(c == '\b')
            return;
        if(!Character.isLetter(c))
            keyevent.setKeyChar('\0'); 
    }
}
