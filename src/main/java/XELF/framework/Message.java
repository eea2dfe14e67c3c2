package XELF.framework;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This class posts messages onscreen.
 */
public class Message{
private static final String ok = "Ok";
private static final String cancel = "Cancel";
private static final String yes = "Yes";
private static final String no = "No";

private static final String error = "Error";
private static final String information = "Information";
private static final String question = "Question";
private static final String warning = "Warning";
private static final String alert = "Alert";
private static Icon errorMsg_icon = IconUtility.getImageIcon("erroricon");
private static Icon infoMsg_icon = IconUtility.getImageIcon("infoicon");
private static Icon warningMsg_icon = IconUtility.getImageIcon("alerticon");
private static Icon questionMsg_icon = IconUtility.getImageIcon("questionicon");
private static Icon none_icon = null;
/**
 * Row n of options is picked by an optionType of n - 1, so DEFAULT_OPTION (-1) gives Ok,
 * YES_NO_OPTION (0) gives Yes/No, YES_NO_CANCEL_OPTION (1) gives Yes/No/Cancel and
 * OK_CANCEL_OPTION (2) gives Ok/Cancel.
 */
private static Object[][] options = { { ok }, { yes, no }, { yes, no, cancel }, { ok, cancel } };
/**
 * Indexed by the JOptionPane message type, which matches only because ERROR_MESSAGE is 0,
 * INFORMATION_MESSAGE 1, WARNING_MESSAGE 2 and QUESTION_MESSAGE 3; a type of 4 or more has no
 * title here.
 */
private static Object[] dialogTitle = { error, information, warning, question };

/** postIt
	pre: Component c, int type, Object text, Object[] custmomOptions, int optionValue, Object[] choices
	post: shows text typed appropriately on screen and returns the value of the button pressed
	uses: javax.swing.JOptionPane showOptionDialog
	note: the dialog buttons are taken from choices; customOptions is not used
*/
	private static int postIt(Component c, int type, Object text, Object[] customOptions, int optionValue, Object[] choices) {
		if (String.class.isInstance(text)) {
		}
		// choices must hold at least one entry, since choices[0] becomes the default button; a
		// null or empty array throws before the dialog opens. The return value is the index of the
		// pressed button, or -1 when the dialog is closed without one.
		return JOptionPane.showOptionDialog(GUIUtilities.getParentWindow(c),text, (String)dialogTitle[type], optionValue, type, getIcon(type), choices, choices[0]);
	}	
/** postIt
	pre: Component c, int type, Object text, Object[] customOptions, int optionType
	post: picks the button labels that match the optionType and sends them to a parallel method
	uses: postIt
	note: this method is called by other methods in this class  
*/
	private static int postIt(Component c, int type, Object text, Object[] customOptions, int optionType) {
		// The optionType + 1 offset maps DEFAULT_OPTION (-1) to row 0; any optionType outside -1
		// to 2 throws an index exception.
		return postIt(c, type, text, customOptions, optionType, options[optionType+1]);
	}
/** buttonChoice
	pre: int button
	post: returns 1 if the first button was pressed, 0 for the second button and -1 otherwise
	uses: nothing
	note: this method simply maps the index of a pressed button
*/	
	private static int buttonChoice(int button) {
		// Index 0 maps to 1 and index 1 maps to 0, so a closed dialog (-1) and a third button both
		// give -1.
		int yesNoChoice ;
		switch (button) {
			case 0:
				yesNoChoice = 1;
				break;
			case 1:
				yesNoChoice = 0;
				break;
			default:
				yesNoChoice = -1;
		}
		return yesNoChoice;
	}
/** postError
	pre: Component c, Object message
	post: shows an error message onscreen with the message specified and an Ok button
	uses: postIt
	note: This method has various signatures
*/
	public static void postError(Component c, Object message){
		postIt(c, JOptionPane.ERROR_MESSAGE, message, null, JOptionPane.DEFAULT_OPTION);
	}
/** postError
	pre: Component c, Object message, Object[] choices
	post: shows an error message onscreen with the message specified and an Ok button
	uses: postIt
	note: There are various signatures for this method show Iearlier
*/	
	public static void postError(Component c, Object message, Object[] choices) {
		// The choices are passed as the unused customOptions, so the dialog still shows the single
		// Ok button and the labels given here never appear.
		postIt(c, JOptionPane.ERROR_MESSAGE, message, choices, JOptionPane.DEFAULT_OPTION);
	}
	
	public static void postError(Component c, Object message, Object choice0) {
		postError(c, message, new Object[] {choice0});
	}
	
	public static void postError(Component c, Object message, Object choice0, Object choice1) {
		postError(c, message, new Object[] {choice0, choice1});
	}
	
	public static void postError(Component c, Object message, Object choice0, Object choice1, Object choice2) {
		postError(c, message, new Object[] {choice0, choice1, choice2});
	}
	
	public static void postError(Component c, Object message, Object choice0, Object choice1, Object choice2, Object choice3) {
		postError(c, message, new Object[] {choice0, choice1, choice2, choice3});
	}
/** postExceptionError
	pre: Component c, String text1,  String text2, String stack-trace, Object[] choices
	post: shows an error dialog with text1, the details in text2 and the stack trace in a scrollable area
    answer: true = button 1, false = any other button
	uses: postIt
*/	
public static boolean postExceptionError(Component c, String text1,  String text2, String stackTrace,  Object[] choices) {
    JTextArea textArea1=new JTextArea(text2);
    textArea1.setBorder(null);
    textArea1.setOpaque(false);
    textArea1.setEditable(false);
    JTextArea textArea2=new JTextArea(50,200);
    textArea2.setText(stackTrace);
	textArea2.setCaretPosition(0);
    JScrollPane scrollPane=new JScrollPane(textArea2);
    JPanel panel=new JPanel();
    panel.setLayout(new BorderLayout());
	panel.setPreferredSize(new Dimension(540,230));
    panel.add(scrollPane, BorderLayout.CENTER);
    // Only the first button counts as true; with OK_CANCEL_OPTION and three or more choices, any
    // later button or closing the dialog gives false.
    return postIt(c, JOptionPane.ERROR_MESSAGE, new Object[] {text1, textArea1, panel}, null, JOptionPane.OK_CANCEL_OPTION, choices)==0;
}	
	
/** postQuestion
	pre: Component c, Object message
	post: posts dialog by a  call to postIt with  a question title and returns "true" if the user pressed the 'Yes' button
	uses: postIt
	note: This method has one signature
*/
	public static boolean postQuestion(Component c, Object message){
		// Yes is index 0, so closing the dialog (-1) or pressing No both give false.
		return postIt(c, JOptionPane.QUESTION_MESSAGE, message, null, JOptionPane.YES_NO_OPTION)==0;
	}
/** postQuery
	pre: Component c, Object message, String[] buttons
	post: posts dialog by a  call to postIt with  a question title and returns a 3way value by a call to buttonChoice: 1 for the first button, 0 for the second and -1 otherwise.
	uses: postIt, buttonChoice
	note: This method has two signatures
*/
	public static int postQuery(Component c, Object message, String[] buttons) {
		// buttons must not be empty, because its first entry is the default button.
		return buttonChoice(postIt(c, JOptionPane.QUESTION_MESSAGE, message, null, JOptionPane.YES_NO_CANCEL_OPTION, buttons));
	}
	public static int postQuery(Component c,Object message) {
		return buttonChoice(postIt(c, JOptionPane.QUESTION_MESSAGE, message, null, JOptionPane.YES_NO_CANCEL_OPTION));
	}
/** postQuestion
	pre: Component c, Object message, Object [] choices
	post: posts dialog by a  call to postIt with  a question title and returns "true" if the user pressed the 'first' button
	uses: postIt
	note: This method has various signatures. (See description above)
*/		
	public static boolean postQuestion(Component c, Object message, Object[] choices) {
		// These choices are also dropped, so the buttons are always Yes and No whatever labels the
		// caller gives.
		return postIt(c, JOptionPane.QUESTION_MESSAGE, message, choices, JOptionPane.YES_NO_OPTION)==0;
	}
		
	public static boolean postQuestion(Component c,Object message, Object choice0) {
		return postQuestion(c, message, new Object[] {choice0});
	}
	
	public static boolean postQuestion(Component c,Object message, Object choice0, Object choice1) {
		return postQuestion(c, message, new Object[] {choice0, choice1});
	}	
	
	public static boolean postQuestion(Component c,Object message, Object choice0, Object choice1, Object choice2) {
		return postQuestion(c, message, new Object[] {choice0, choice1, choice2});
	}	

	public static boolean postQuestion(Component c,Object message, Object choice0, Object choice1, Object choice2, Object choice3) {
		return postQuestion(c, message, new Object[] {choice0, choice1, choice2, choice3});
	}
/** postWarning
	pre: Component c, Object message
	post: shows a warning message onscreen with the message specified and 'Ok' and 'Cancel' buttons returns "true" if the user pressed the 'Ok' button
	uses: postIt
	note: This method has various signatures
*/
	public static boolean postWarning(Component c, Object message){
		// Ok is index 0, so Cancel and closing the dialog both give false.
		return postIt(c, JOptionPane.WARNING_MESSAGE, message, null, JOptionPane.OK_CANCEL_OPTION)==0;
	}
	
	public static boolean postWarning(Component c, Object message, Object[] choices) {
		// The choices are ignored and the dialog shows Ok and Cancel.
		return postIt(c, JOptionPane.WARNING_MESSAGE, message, choices, JOptionPane.OK_CANCEL_OPTION)==0;
	}	
		
	public static boolean postWarning(Component c,Object message, Object choice0) {
		return postWarning(c, message, new Object[] {choice0});
	}
	
	public static boolean postWarning(Component c,Object message, Object choice0, Object choice1) {
		return postWarning(c, message, new Object[] {choice0, choice1});
	}	
	
	public static boolean postWarning(Component c,Object message, Object choice0, Object choice1, Object choice2) {
		return postWarning(c, message, new Object[] {choice0, choice1, choice2});
	}	

	public static boolean postWarning(Component c,Object message, Object choice0, Object choice1, Object choice2, Object choice3) {
		return postWarning(c, message, new Object[] {choice0, choice1, choice2, choice3});
	}
/** postInformation
	pre: Component c, Object message, Object [] choices
	post: posts an information message onscreen with an Ok button
	uses: postIt
	note: This method has various signatures
*/
	public static void postInformation(Component c, Object message){
		postIt(c, JOptionPane.INFORMATION_MESSAGE, message, null, JOptionPane.DEFAULT_OPTION);
	}

	public static void postInformation(Component c, Object message, Object[] choices) {
		// The choices are ignored and the dialog shows a single Ok button.
		postIt(c, JOptionPane.INFORMATION_MESSAGE, message, choices, JOptionPane.DEFAULT_OPTION);
	}
		
	public static void postInformation(Component c, Object message, Object choice0){
		postInformation(c, message, new Object[] {choice0});
	}
		
	public static void postInformation(Component c,Object message, Object choice0, Object choice1) {
		postInformation(c, message, new Object[] {choice0, choice1});
	}	
		
	public static void postInformation(Component c, Object message, Object choice0, Object choice1, Object choice2) {
		postInformation(c, message, new Object[] {choice0, choice1, choice2});
	}	
	
	public static void postInformation(Component c, Object message, Object choice0, Object choice1, Object choice2, Object choice3) {
		postInformation(c, message, new Object[] {choice0, choice1, choice2, choice3});
	}
/** postAlert
	pre: Component c, String message, String description, String insert 
	post: posts a warning dialog with a text field filled with insert and returns its text if 'Ok' was pressed, otherwise null
	uses: postIt, TextFieldFocus
	note: This method has various signatures
*/
	public static String postAlert(Component c, String message, String description, String inserts) { 
        JTextField textField=new JTextField(inserts);
        Object[] array={message, new JLabel(description), textField};
        // The text is preselected, so the first keystroke replaces the inserted default.
        textField.selectAll();
        textField.addMouseListener(new TextFieldFocus(textField));
        int answer=postIt(c, JOptionPane.WARNING_MESSAGE, array, null, JOptionPane.OK_CANCEL_OPTION);
        // Any answer other than Ok, including closing the dialog, gives null, so a caller can tell
        // cancel apart from an empty entry.
        return (answer==0?textField.getText():null);
    }
		
	public static boolean postAlert(Component c, String message, String prompt, Object[] choices) {
		// Here the choices do become the buttons; they must not be empty, and only the first one
		// gives true.
		return postIt(c, JOptionPane.WARNING_MESSAGE, new Object[] {message, new JLabel(prompt)}, null, JOptionPane.OK_CANCEL_OPTION, choices)==0;
	}
		
		
	public static int postAlert(Component c, Object message){
		// Yes gives 1, No gives 0, and Cancel or closing the dialog gives -1.
		return buttonChoice(postIt(c, JOptionPane.WARNING_MESSAGE, message, null, JOptionPane.YES_NO_CANCEL_OPTION));
	}
/** getIcon
	pre: int dialogType
	post: checks to see which icon is appropriate for this type of dialog being displayed
	uses: nothing
	note: This method is called by the postIt method.
*/	
	public static Icon getIcon(int dialogType) {
		String plainDialog_key="/TIPS/images";
		Icon icon;
		switch(dialogType){
			case JOptionPane.ERROR_MESSAGE:
				icon=errorMsg_icon;
				break;
			case JOptionPane.INFORMATION_MESSAGE:
				icon=infoMsg_icon;
				break;
			case JOptionPane.WARNING_MESSAGE:
				icon=warningMsg_icon;
				break;
			case JOptionPane.QUESTION_MESSAGE:
				icon=questionMsg_icon;
				break;
			// PLAIN_MESSAGE gets none_icon, which is always null, so the result is the same as the
			// default.
			case JOptionPane.PLAIN_MESSAGE:
				icon=none_icon;
				break;
			default:
				icon=null;
		}
		return icon;
	}	
}
