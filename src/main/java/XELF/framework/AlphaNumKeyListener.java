/*
 * Lets letters, digits, underscore, space and backspace through when typed; any other typed
 * character is rewritten to the null character '\0'.
 */
package XELF.framework;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class AlphaNumKeyListener extends KeyAdapter
{
    public AlphaNumKeyListener()
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
        checkEntry(keyevent);
    }

    private void checkEntry(KeyEvent keyevent)
    {
        char c = keyevent.getKeyChar();
        if(c == '\b')
            return;
        // Underscore and space are allowed here because Character.isLetterOrDigit below would
        // reject them.
        if(c == '_')
            return;
        if(c == ' ')
            return;
        if(!Character.isLetterOrDigit(c))
            keyevent.setKeyChar('\0'); 
    }
}
