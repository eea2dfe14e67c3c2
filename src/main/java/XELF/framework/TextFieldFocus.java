package XELF.framework;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * This listener plays the role of focus shifter for text fields. When the cursor moves to the current text field, it changes the focus to that text field.
 */
public class TextFieldFocus extends MouseAdapter {
    JTextField textField;//the text field to be brought into focus
 
    public TextFieldFocus(JTextField textField) {
    		//we'll need this to do the focus stuff
        this.textField=textField;
        //disable hitting 'enter' in this component
        KeyStroke enterStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Removing the Enter binding from the shared keymap affects every text field that uses
        // that keymap, not only this one.
        this.textField.getKeymap().removeKeyStrokeBinding(enterStroke);
    }
    public void mouseEntered(MouseEvent e) {//entered the component
        // Focus follows the mouse, so moving the pointer over the field is enough to type into it
        // without a click.
        textField.requestFocus();
    }
}
