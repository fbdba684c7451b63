package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.MessageBoxCustom;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

import java.io.IOException;
import java.util.Vector;

/**
 * This class will show a message box which blocks the program until one button
 * is pressed. This type of message box is triggered by evaluating an exception 
 * condition and it has the same appearance as it is produced by the runtime 
 * exception message, or by the EC-USER file exception, or pressing F1 or SHIFT+F1.<br>
 * The message box text, title, type, icon and one button default are set using 
 * set methods provided by this class. If some proprieties are not used their 
 * default values (see set methods) are automatically loaded except for the text
 * attribute that could be an empty string.<br>
 * The returned value is a numeric number corresponding to the button pressed 
 * according to the [type of message box] attribute (see <a href="#setType(com.veltera.rts.ICobolVar)">setType</a>
 * method). Pressing the ESCAPE key in most of the cases will be equivalent to 
 * pressing the FIRST (i.e. the most left) button.<br>
 * The relation button number/pressed button is the following:<br>
 * <div align="center">
 * <table border="0">
 * <tbody>
 * <tr><td colspan="4"><div align="center"><b>1st</b></div></td>
 * <td><div align="center"></div></td>
 * <td><div align="center"><b>5th</b></div></td>
 * </tr>
 * <tr>
 * <td colspan="2"><div align="center"><font size="+1">. . .</font></div></td>
 * <td><div align="center"><b>3rd</b></div></td>
 * <td><div align="center"><b>4th</b></div></td>
 * <td colspan="3"><div align="center"></div></td>
 * <td><div align="center"><font size="+1">. . .</font></div></td>
 * </tr>
 * </tbody>
 * </table>
 * <div align="center">
 * <table border="0">
 * <tbody>
 * <tr>
 * <td><div align="center"><b>Type Of MessageBox</b></div></td>
 * <td>&nbsp;&nbsp;&nbsp;&nbsp;</td>
 * <td></td>
 * <td><div align="center"><b>1st</b></div></td>
 * <td></td>
 * <td><div align="center"><b>2nd</b></div></td>
 * <td></td>
 * <td><div align="center"><b>3rd</b></div></td>
 * <td></td>
 * <td><div align="center"><b>4th</b></div></td>
 * <td></td>
 * <td><div align="center"><b>5th</b></div></td>
 * </tr>
 * <tr><td></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  1. Yes/No</td><td></td><td>OK/Yes</td><td></td><td>No</td><td></td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  2. OK</td><td></td><td>OK</td><td></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  3. Abort, Retry, Ignore</td><td></td><td>Retry</td><td></td><td>Abort</td><td></td><td>Ignore</td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  4. OK Cancel</td><td></td><td>OK</td><td></td><td>Cancel</td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  5. Retry Cancel</td><td></td><td>Retry</td><td></td><td>Cancel</td><td></td><td></td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  6. Yes No Cancel</td><td></td><td>Yes</td><td></td><td>No</td><td></td><td>Cancel</td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  7. Yes No Retry</td><td></td><td>Yes</td><td></td><td>No</td><td></td><td>Retry</td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  8. Cancel Try Cont</td><td></td><td>Cancel</td><td></td><td>Try</td><td></td><td>Continue</td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2">  9. Yes No Cancel Help</td><td></td><td>Yes</td><td></td><td>No</td><td></td><td>Cancel</td><td></td><td>Help</td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2"> 10. Retry Cancel Help</td><td></td><td>Retry</td><td></td><td>Cancel</td><td></td><td>Help</td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2"> 11. Try Cancel Help</td><td></td><td>Try</td><td></td><td>Cancel</td><td></td><td>Help</td><td></td><td></td><td></td><td></td><td></td></tr>
 * <tr><td colspan="2"> 12. OK Cancel Help</td><td></td><td>OK</td><td></td><td>Cancel</td><td></td><td>Help</td><td></td><td></td><td></td><td></td><td></td></tr>
 * </tbody>
 * </table>
 * </div><br>
 * It is possible to set a timeout for the Message Box (see the parameter <a href="#setAcceptTimeout(com.veltera.rts.ICobolVar)">TIME-OUT OF</a> 
 * and the method <a href="#setAcceptTimeout(com.veltera.rts.ICobolVar)">setAcceptTimeout</a>).
 */
public class DisplayMessageBox implements Constants 
{
	CobolGUIEnvironment env;
	String text				= ""; 			// message box text
	String title;							// message box title
	int type 				= 1; 			// button type
	int btnDefault 			= 1; 			// one button default
	int icon 				= 1; 			// icon
	boolean end;							// ending trigger	
	byte[] resultBytes = Factory.getMem(4);
	ObjectVar RESULT = Factory.getVarObject(
			resultBytes,
			0,
			4,
			false,null,null,null,
			"RESULT",
			false, 0, 0, 
			false,
			false,
			false );	// return value

	Events events;			 				// list of event
	RemoteContainer rmb;
	int rmbId = -1;	
	private Vector eventStack = new Vector();

	private FontCmp font;
	private ColorCmp color;

	long acceptTimeout		= -1;	

	private Vector attributes= new Vector(); 
	private boolean iscp; 	// code page		
	private boolean fontset;

	public DisplayMessageBox(CobolGUIEnvironment env) {
		super();
		this.env = env;	
		try {
			// If creating the events fails, the IOException is handled and events stays null. That
			// null is then passed to getMessageBox.
			events = new EventsImpl(this);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * The text to be displayed in the message box.<br>
	 * If this message box is produced by the runtime exception handler, this message box 
	 * reproduces exactly the message shown by the MF Micro Focus built-in exception 
	 * handler.<br> 
	 * Hence, the format displayed in the message box is the following:<br>
	 * <div align="center">
	 * "37305 ASSIGN Status 37, file standard, name NOMEFILE.DAT, on open"
	 * </div><br>
	 * The text begins with the error number. The subsequent description is associated 
	 * to the actual error number.
	 * 
	 * @param text the text message to be displayed
	 * @return    this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setText(String text) {		
		this.text = text;
		return this;
	}

	/**
	 * The title of the message box.<br>
	 * The default title bar is the one of the DISPLAY window (if present), or the 
	 * application name itself or the program name. 
	 * 
	 * @param title the title of the message box
	 * @return    this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setTitle(String title) {				
		this.title = title;
		// A null or blank title falls back to the title of the output window. The loop climbs
		// through invisible windows to the first one that is visible, or stops at the root.
		if (this.title == null || ((title != null) && title.trim().length() == 0)) {
			DisplayWindow dw = env.searchOutputWindow();
			
			while (dw != null && !dw.isVisible() && dw.getParentWnd() != null)
				dw = dw.getParentWnd();
			
			// When no output window exists, a blank title is kept as given and a null title stays
			// null.
			if (dw != null)
				this.title = dw.getTitle();
		}
		return this;
	}
	
	/**
	 * The title of the message box.<br>
	 * The default title bar is the one of the DISPLAY window (if present), or the 
	 * application name itself or the program name. 
	 * 
	 * @param title the title of the message box
	 * @return    this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setTitle(CobolVar title) {		
		return setTitle((ICobolVar)title);
	}	
	
	/**
	 * The title of the message box.<br>
	 * The default title bar is the one of the DISPLAY window (if present), or the 
	 * application name itself or the program name. 
	 * 
	 * @param title the title of the message box
	 * @return    this instance of the DisplayMessageBox class
	 * @see com.veltera.rts.ICobolVar
	 * @see com.veltera.rts.Factory#createObject
	 * @see com.veltera.rts.Factory#createVar
	 */
	public DisplayMessageBox setTitle(ICobolVar title) {		
		// Unlike the String overload, this one has no fallback for blank titles; the text is taken
		// as is.
		this.title = title.toString();
		return this;
	}	

	/**
	 * The button type of the message box.<br>
	 * The value has to be one of the value mentioned in the following table:<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td>1. Yes/No	</td><td>2. OK	</td><td>3. Abort,Retry,Ignore</td></tr>
	 * <tr><td>4. OK Cancel	</td><td>5. Retry Cancel</td><td>6. Yes No Cancel</td></tr>
	 * <tr><td>7. Yes No Retry</td><td>8. Cancel Try Cont</td><td>9. Yes No Cancel Help</td></tr>
	 * <tr><td>10. Retry Cancel Help</td><td>11. Try Cancel Help</td><td>12. OK Cancel Help</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * The value for the default button is optional whereas the default 
	 * is  1. Yes/No<br>
	 * This attribute corresponds to the TYPE clause.
	 * 
	 * @param type the button type (1...12) 
	 * @return this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setType(float type) {				
		// The fraction is truncated toward zero, so 2.9 becomes 2. The range is not checked here.
		this.type = (int)type;
		return this;
	}
	
	/**
	 * The button type of the message box.<br>
	 * The value has to be one of the value mentioned in the following table:<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td>1. Yes/No	</td><td>2. OK	</td><td>3. Abort,Retry,Ignore</td></tr>
	 * <tr><td>4. OK Cancel	</td><td>5. Retry Cancel</td><td>6. Yes No Cancel</td></tr>
	 * <tr><td>7. Yes No Retry</td><td>8. Cancel Try Cont</td><td>9. Yes No Cancel Help</td></tr>
	 * <tr><td>10. Retry Cancel Help</td><td>11. Try Cancel Help</td><td>12. OK Cancel Help</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If the value for the default button is optional the default value is  
	 * 1. Yes/No<br>
	 * This attribute corresponds to the TYPE clause.
	 * 
	 * @param type the button type (1...12) 
	 * @return this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setType(CobolVar type) {				
		return setType((ICobolVar)type);
	}

	/**
	 * The button type of the message box.<br>
	 * The value has to be one of the value mentioned in the following table:<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td>1. Yes/No	</td><td>2. OK	</td><td>3. Abort,Retry,Ignore</td></tr>
	 * <tr><td>4. OK Cancel	</td><td>5. Retry Cancel</td><td>6. Yes No Cancel</td></tr>
	 * <tr><td>7. Yes No Retry</td><td>8. Cancel Try Cont</td><td>9. Yes No Cancel Help</td></tr>
	 * <tr><td>10. Retry Cancel Help</td><td>11. Try Cancel Help</td><td>12. OK Cancel Help</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If the value for the default button is optional the default value is  
	 * 1. Yes/No<br>
	 * This attribute corresponds to the TYPE clause.
	 * 
	 * @param type the button type (1...12) 
	 * @return this instance of the DisplayMessageBox class
	 * @see com.veltera.rts.ICobolVar
	 * @see com.veltera.rts.Factory#createObject
	 * @see com.veltera.rts.Factory#createVar
	 */
	public DisplayMessageBox setType(ICobolVar type) {				
		// Values that are not numeric are ignored, so the previous type, 1 by default, is kept.
		// The same rule applies to setIcon and setDefault.
		if (type instanceof INumericVar)
			this.type = ((INumericVar)type).integer();
		return this;
	}	

	/**
	 * The icon to be displayed in the message box.<br>
	 * The value has to be one of the value mentioned in the following table:<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td>0. No Icon</td><td>1. Exclamation mark on a yellow triangle</td>
	 * </tr>
	 * <tr><td>2. Black cross on red circle</td><td>3. Cross on shield</td>
	 * </tr>
	 * <tr><td>4. Letter on folder</td><td>5. Question mark on a blue shield</td>
	 * </tr>
	 * <tr><td>6. Letter "i" in a blue circle</td><td>7. Letter "i" in a white square</td>
	 * </tr>
	 * <tr><td>8. Stop</td>
	 * </tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * This attribute corresponds to the ICON clause.
	 * 
	 * If no icon is indicated automatically the icon is computed according to 
	 * the [type of messabe box] attribute (see method <a href="#setType(com.veltera.rts.ICobolVar)">setType</a>):<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>ICON</b></td><td></td><td><b>Button type</b></td><td></td></tr>
	 * <tr><td>2. Black cross on red circle</td><td>==></td><td>3. Abort Retry Ignore</td></tr>
	 * <tr><td>9. Yes No Cancel Help</td><td>==></td><td>6. Yes No Cancel</td></tr>
	 * <tr><td>10. Retry Cancel Help</td><td>==></td><td>5. Retry Cancel</td></tr>
	 * <tr><td>11. Try Cancel Help</td><td>==></td><td>8. Cancel Try Cont</td></tr>
	 * <tr><td>12. OK Cancel Help</td><td>==></td><td>4. OK Cancel</td></tr>
	 * <tr><td>Other number as button type</td><td>==></td><td>1. Question mark on a blue shield</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * 
	 * @param icon the icon to be used (0...8) 
	 * @return this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setIcon(float icon) {						
		this.icon = (int)icon;	
		return this;
	}
	
	/**
	 * The icon to be displayed in the message box.<br>
	 * The value has to be one of the value mentioned in the following table:<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td>0. No Icon</td><td>1. Exclamation mark on a yellow triangle</td>
	 * </tr>
	 * <tr><td>2. Black cross on red circle</td><td>3. Cross on shield</td>
	 * </tr>
	 * <tr><td>4. Letter on folder</td><td>5. Question mark on a blue shield</td>
	 * </tr>
	 * <tr><td>6. Letter "i" in a blue circle</td><td>7. Letter "i" in a white square</td>
	 * </tr>
	 * <tr><td>8. Stop</td>
	 * </tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If no icon is indicated automatically the icon is computed according to 
	 * the [type of messabe box] attribute (see method <a href="#setType(com.veltera.rts.ICobolVar)">setType</a>):<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>ICON</b></td><td></td><td><b>Button type</b></td><td></td></tr>
	 * <tr><td>2. Black cross on red circle</td><td>==></td><td>3. Abort Retry Ignore</td></tr>
	 * <tr><td>9. Yes No Cancel Help</td><td>==></td><td>6. Yes No Cancel</td></tr>
	 * <tr><td>10. Retry Cancel Help</td><td>==></td><td>5. Retry Cancel</td></tr>
	 * <tr><td>11. Try Cancel Help</td><td>==></td><td>8. Cancel Try Cont</td></tr>
	 * <tr><td>12. OK Cancel Help</td><td>==></td><td>4. OK Cancel</td></tr>
	 * <tr><td>Other number as button type</td><td>==></td><td>1. Question mark on a blue shield</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * 
	 * @param icon the icon to be used (0...8) 
	 * @return this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setIcon(CobolVar icon) {						
		return setIcon((ICobolVar)icon);
	}
	
	/**
	 * The icon to be displayed in the message box.<br>
	 * The value has to be one of the value mentioned in the following table:<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td>0. No Icon</td><td>1. Exclamation mark on a yellow triangle</td>
	 * </tr>
	 * <tr><td>2. Black cross on red circle</td><td>3. Cross on shield</td>
	 * </tr>
	 * <tr><td>4. Letter on folder</td><td>5. Question mark on a blue shield</td>
	 * </tr>
	 * <tr><td>6. Letter "i" in a blue circle</td><td>7. Letter "i" in a white square</td>
	 * </tr>
	 * <tr><td>8. Stop</td>
	 * </tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If no icon is indicated automatically the icon is computed according to 
	 * the [type of messabe box] attribute (see method <a href="#setType(com.veltera.rts.ICobolVar)">setType</a>):<br>
	 * 
	 * 
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>ICON</b></td><td></td><td><b>Button type</b></td><td></td></tr>
	 * <tr><td>2. Black cross on red circle</td><td>==></td><td>3. Abort Retry Ignore</td></tr>
	 * <tr><td>9. Yes No Cancel Help</td><td>==></td><td>6. Yes No Cancel</td></tr>
	 * <tr><td>10. Retry Cancel Help</td><td>==></td><td>5. Retry Cancel</td></tr>
	 * <tr><td>11. Try Cancel Help</td><td>==></td><td>8. Cancel Try Cont</td></tr>
	 * <tr><td>12. OK Cancel Help</td><td>==></td><td>4. OK Cancel</td></tr>
	 * <tr><td>Other number as button type</td><td>==></td><td>1. Question mark on a blue shield</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * 
	 * @param icon the icon to be used (0...8) 
	 * @return this instance of the DisplayMessageBox class
	 * @see com.veltera.rts.ICobolVar
	 * @see com.veltera.rts.Factory#createObject
	 * @see com.veltera.rts.Factory#createVar
	 */
	public DisplayMessageBox setIcon(ICobolVar icon) {						
		if (icon instanceof INumericVar)
			this.icon = ((INumericVar)icon).integer();	
		return this;
	}	

	/**
	 * The default button of the message box.<br>
	 * The value has to be one of the value the message box has, 1 is the  
	 * most left button, 2 plus 1 is the middle, 2 plus 2 is the most right button.<br>
	 * This attribute corresponds to the DEFAULT clause.<br>
	 * Only one button can be by default pressed, in that case when the user 
	 * presses the ENTER key this "default button" is equivalent to pressing   
	 * this button using the mouse. By default, the one and only button (if 
	 * it exists) is always the default button.<br>
	 * If the value for the default button is optional the default value is 1
	 * this means that the first button is automatically the default one.<br>
	 * 
	 * @param btnDefault the default button number (1...5) 
	 * @return this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setDefault(float btnDefault) {			
		this.btnDefault = (int)btnDefault;
		return this;
	}
	
	/**
	 * The default button of the message box.<br>
	 * The value has to be one of the value the message box has, 1 is the  
	 * most left button, 2 plus 1 is the middle, 2 plus 2 is the most right button.<br>
	 * This attribute corresponds to the DEFAULT clause.<br>
	 * Only one button can be by default pressed, in that case when the user 
	 * presses the ENTER key this "default button" is equivalent to pressing   
	 * this button using the mouse. By default, the one and only button (if 
	 * it exists) is always the default button.<br>
	 * If the value for the default button is optional the default value is 1
	 * this means that the first button is automatically the default one.<br>
	 * 
	 * @param btnDefault the default button number (1...5) 
	 * @return this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setDefault(CobolVar btnDefault) {			
		return setDefault((ICobolVar)btnDefault);
	}
	
	/**
	 * The default button of the message box.<br>
	 * The value has to be one of the value the message box has, 1 is the  
	 * most left button, 2 plus 1 is the middle, 2 plus 2 is the most right button.<br>
	 * This attribute corresponds to the DEFAULT clause.<br>
	 * Only one button can be by default pressed, in that case when the user 
	 * presses the ENTER key this "default button" is equivalent to pressing   
	 * this button using the mouse. By default, the one and only button (if 
	 * it exists) is always the default button.<br>
	 * If the value for the default button is optional the default value is 1
	 * this means that the first button is automatically the default one.<br>
	 * 
	 * @param btnDefault the default button number (1...5) 
	 * @return this instance of the DisplayMessageBox class
	 * @see com.veltera.rts.ICobolVar
	 * @see com.veltera.rts.Factory#createObject
	 * @see com.veltera.rts.Factory#createVar
	 */
	public DisplayMessageBox setDefault(ICobolVar btnDefault) {			
		if (btnDefault instanceof INumericVar)
			this.btnDefault = ((INumericVar)btnDefault).integer();
		return this;
	}	

	/**
	 * This method set the font used in the message box.
	 * ONLY SERVER: 
	 * @param font
	 * @return this instance of the DisplayMessageBox class
	 */
	protected DisplayMessageBox setFont(FontCmp font) {			
		this.font = font;
		// A null font clears the field but does not reset fontset, so an earlier explicit setting
		// still counts.
		if (this.font != null) {
			fontset = true;
		}
		return this;
	}
	
	/**
	 * This method set the font used in the message box.
	 * @param font
	 * @return this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setFont(CobolVar font) {			
		return setFont((ICobolVar)font);
	}

	/**
	 * This method set the font used in the message box.
	 * Passing a font to the method of aunknown type will not generate any 
	 * error.
	 * @param font
	 * @return this instance of the DisplayMessageBox class
	 * @see com.veltera.rts.ICobolVar
	 * @see com.veltera.rts.Factory#createObject
	 * @see com.veltera.rts.Factory#createVar
	 */
	public DisplayMessageBox setFont(ICobolVar font) {		
		// Anything other than an object variable holding a FontCmp is ignored without error.
		if(font != null && font instanceof IObjectVar
		&& ((IObjectVar)font).getOId() != null
		&& ((IObjectVar)font).getOId() instanceof FontCmp) {
			FontCmp fnt = (FontCmp)(((IObjectVar)font).getOId());
			if (fnt != null) {
				this.setFont(fnt);
			}
		}
		return this;
	}
	
	/**
	 * The background/foreground color of the message box.<br>
	 * The actual color depends on the client Operating System settings.
	 * Note that for <i>luminosity</i> please refer to the 
	 * <a href="#setColorBackground(int)">setColorBackground</a> or 
	 * <a href="#setColorForeground(int)">setColorForeground</a> methods; 
	 * for RGB color settings use the <a href="#setColorBackRGB(int)">setColorBackRGB</a> 
	 * or <a href="#setColorForeRGB(int)">setColorForeRGB</a> methods. <br>
	 * 
	 * This attribute refer to the COLOR clause.<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * 
	 * @param color The number of the color to be used (0..7)
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorBackRGB(int)
	 * @see #setColorForeRGB(int)
	 */
	public DisplayMessageBox setColor(float color) {
		// The color object is created lazily, so a null color means "no color clause" to show().
		if (this.color == null)
			this.color = new ColorCmp(false);
		this.color.setColor((int)color);
		return this;
	}
	
	//Reset background color
	void setBackground(int background) {
		if(color == null)
			color = new ColorCmp(false);
		color.setBackground(background);
	}

	/**
	 * The background color of the message box.<br>
	 * The actual color depends on the client Operating System settings.<br>
	 * Note that for <i>luminosity</i> see the 
	 * <a href="#setColorBackground(int)">setColorBackground</a> method; 
	 * for RGB color settings use the <a href="#setColorBackRGB(int)">setColorBackRGB</a>
	 * method.<br>
	 * 
	 * This attribute refer to the COLOR clause.<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * 
	 * @param background the background color (0..7)
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorBackRGB(int)
	 */
	public DisplayMessageBox setColorBackground(int background) {
		setBackground(background);	
		return this;
	}
	
	/**
	 * The background color of the message box.<br>
	 * The actual color depends on the client Operating System settings.<br>
	 * Note that for <i>luminosity</i> see the 
	 * <a href="#setColorBackground(int)">setColorBackground</a> method; 
	 * for RGB color settings use the <a href="#setColorBackRGB(int)">setColorBackRGB</a>
	 * method.<br>
	 * <p>
	 * This attribute refer to the COLOR clause.<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * </p>
	 * @param background
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorBackRGB(int)
	 */
	public DisplayMessageBox setColorBackRGB(int background) {
		if (color == null)
			color = new ColorCmp(false);
		// isRGB decides between the two branches, but both of them call setBackRGB.
		if (ColorCmp.isRGB(background))
			color.setBackRGB(background);
		else
			color.setBackRGB(background);	
		return this;
	}
	
	/**
	 * The background color of the message box.<br>
	 * The actual color depends on the client Operating System settings.<br>
	 * Note that for <i>luminosity</i> see the 
	 * <a href="#setColorBackground(int)">setColorBackground</a> method; 
	 * for RGB color settings use the <a href="#setColorBackRGB(int)">setColorBackRGB</a>
	 * method.<br>
	 * <p>
	 * This attribute refer to the COLOR clause.<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * </p>
	 * @param background
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorBackRGB(int)
	 */
	public DisplayMessageBox setColorBackRGB(CobolVar background) {
		return setColorBackRGB((ICobolVar)background);
	}
	
	/**
	 * The background color of the message box.<br>
	 * The actual color depends on the client Operating System settings.<br>
	 * Note that for <i>luminosity</i> see the 
	 * <a href="#setColorBackground(int)">setColorBackground</a> method; 
	 * for RGB color settings use the <a href="#setColorBackRGB(int)">setColorBackRGB</a>
	 * method.<br>
	 * <p>
	 * This attribute refer to the COLOR clause.<br>
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * </p>
	 * @param background
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorBackRGB(int)
	 * @see com.veltera.rts.ICobolVar
	 * @see com.veltera.rts.Factory#createObject
	 * @see com.veltera.rts.Factory#createVar
	 */
	public DisplayMessageBox setColorBackRGB(ICobolVar background) {
		setColorBackRGB(background.toint());
		return this;
	}

	// Reset foreground color
	void setForeground(int foreground) {
		if(color == null)
			color = new ColorCmp(false);
		color.setForeground(foreground);
	}
	
	/**
	 * The foreground color of the message box.<br>
	 * The actual color depends on the client Operating System settings.<br>
	 * Note that for <i>luminosity</i> see the 
	 * <a href="#setColorForeground(int)">setColorForeground</a> method; 
	 * for RGB color settings use the <a href="#setColorForeRGB(int)">setColorForeRGB</a>
	 * method.<br>
	 * 
	 * This attribute refer to the COLOR clause.<br>
	 * If not specified DEF-COLORS and/or DEF-TEXTINTENSITY values setting (see the 
	 * specific method) are used.
	 * 
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * 
	 * @param foreground Number of the color to use as foreground (0..7)
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorForeRGB(int)
	 */
	public DisplayMessageBox setColorForeground(int foreground) {
		// A value that is an RGB color goes to the RGB setter; any other value is treated as a
		// palette index.
		if(ColorCmp.isRGB(foreground))
			setColorForeRGB(foreground);
		else
			setForeground(foreground);		
		return this;
	}
	
	/** 
	 * The foreground color of the message box.<br>
	 * The actual color depends on the client Operating System settings.<br>
	 * Note that for <i>luminosity</i> see the 
	 * <a href="#setColorForeground(int)">setColorForeground</a> method; 
	 * for RGB color settings use the <a href="#setColorForeRGB(int)">setColorForeRGB</a>
	 * method.<br>
	 * <p>
	 * This attribute refer to the COLOR clause.<br>
	 * If not specified DEF-COLORS and/or DEF-TEXTINTENSITY values setting (see the 
	 * specific method) are used.
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * </p>
	 * @param foreground
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorForeRGB(int)
	 */
	public DisplayMessageBox setColorForeRGB(int foreground) {
		if (color == null)
			color = new ColorCmp(false);
		color.setForeRGB(foreground);		
		return this;
	}
	
	/** 
	 * The foreground color of the message box.<br>
	 * The actual color depends on the client Operating System settings.<br>
	 * Note that for <i>luminosity</i> see the 
	 * <a href="#setColorForeground(int)">setColorForeground</a> method; 
	 * for RGB color settings use the <a href="#setColorForeRGB(int)">setColorForeRGB</a>
	 * method.<br>
	 * <p>
	 * This attribute refer to the COLOR clause.<br>
	 * If not specified DEF-COLORS and/or DEF-TEXTINTENSITY values setting (see the 
	 * specific method) are used.
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * </p>
	 * @param foreground
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorForeRGB(int)
	 */
	public DisplayMessageBox setColorForeRGB(CobolVar foreground) {
		return setColorForeRGB((ICobolVar)foreground);		
	}
	
	/** 
	 * The foreground color of the message box.<br>
	 * The actual color depends on the client Operating System settings.<br>
	 * Note that for <i>luminosity</i> see the 
	 * <a href="#setColorForeground(int)">setColorForeground</a> method; 
	 * for RGB color settings use the <a href="#setColorForeRGB(int)">setColorForeRGB</a>
	 * method.<br>
	 * <p>
	 * This attribute refer to the COLOR clause.<br>
	 * If not specified DEF-COLORS and/or DEF-TEXTINTENSITY values setting (see the 
	 * specific method) are used.
	 * <div align="center">
	 * <table border="0">
	 * <tbody>
	 * <tr><td><b>Color</b></td><td></td><td><b>Number</b></td><td></td></tr>
	 * <tr><td>Black						</td><td></td><td>0</td></tr>
	 * <tr><td>Blue						</td><td></td><td>1</td></tr>
	 * <tr><td>Green					</td><td></td><td>2</td></tr>
	 * <tr><td>Cyan						</td><td></td><td>3</td></tr>
	 * <tr><td>Red						</td><td></td><td>4</td></tr>
	 * <tr><td>Magenta					</td><td></td><td>5</td></tr>
	 * <tr><td>Yellow					</td><td></td><td>6</td></tr>
	 * <tr><td>White - Default foreground	</td><td></td><td>7</td></tr>
	 * <tr><td>White - Default background	</td><td></td><td>7</td></tr>
	 * </tbody>
	 * </table>
	 * </div>
	 * If this method is not specified, the background and foreground colors are:
	 * <ol>
	 * <li>if the OS window has been specified:
	 * 		<ol>
	 * 		<li>the OS window background color is used</li>
	 * 		<li>the OS window foreground color is used</li>
	 * 		</ol>
	 * </li>
	 * <li>if the OS window has not been specified:
	 * 		<ol>
	 * 		<li>WHITE is used as background</li>
	 * 		<li>BLACK is used as foreground</li>
	 * 		</ol>
	 * </li>
	 * </ol>
	 * </p>
	 * @param foreground
	 * @return this instance of the DisplayMessageBox class
	 * @see #setColorForeRGB(int)
	 * @see com.veltera.rts.ICobolVar
	 * @see com.veltera.rts.Factory#createObject
	 * @see com.veltera.rts.Factory#createVar
	 */
	public DisplayMessageBox setColorForeRGB(ICobolVar foreground) {
		setColorForeRGB(foreground.toint());		
		return this;
	}	
	
	/**
	 * This is the most generic method of all this set methods: this method calls 
	 * this class <a href="#show()">show</a> method.<br>
	 * Once the message box has been shown using the <a href="#show()">show</a> 
	 * method, the result (button code according to the [type of message box] 
	 * attribute) is assigned to the variable passed as input parameter with truncation.<br>
	 * 
	 * @param result the variable being set with the number of the pressed button
	 * @return	   this instance of the DisplayMessageBox class
	 * @see #show()
	 * @see com.veltera.rts.ICobolVar
	 * @see com.veltera.rts.Factory#createObject
	 * @see com.veltera.rts.Factory#createVar
	 */
	public DisplayMessageBox show(ICobolVar result) {
		// The button code is written to result with truncation. A null result still shows the box
		// and discards the answer.
		if (result != null)
			result.set(this.show().toint());
		else
			this.show();
		return this;
	}
	
	private long getstartTimer() {
		long timer = -1;
		// -1 means no timeout; any value of 0 or more is passed on as is.
		if (acceptTimeout >= 0)
			timer = acceptTimeout;
		return timer;
	}
	
	/**
	 * Sets the timeout time for the message box. If the message box has not yet been
	 * shown this method has the same effect of setting the ACCEPT attribute 
	 * "TIME-OUT OF" to a certain value. So the variable passed as parameter contains 
	 * the timeout (in hundredth of second).
	 * @param timer timeout in hundredth of second
	 * @return    this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox setAcceptTimeout(ICobolVar timer) {		
		// A non-null timer is taken as already in hundredths of a second. The configured value is
		// in seconds and is scaled, so 5 becomes 500.
		long acceptTimeout = -1;
		if(timer != null)
			acceptTimeout = timer.tolong();
		else {
			acceptTimeout = Config.getIntProperty("veltera.accept_timeout", -1);
			if (acceptTimeout >= 0)
				acceptTimeout *= 100; // convert to hundredths of a second
		}
		// A negative result leaves the previous timeout untouched, so it cannot clear a timeout
		// that was set before.
		if (acceptTimeout >= 0)
			this.acceptTimeout = acceptTimeout;
		return this;
	}
		
	public DisplayMessageBox setAttributes(String attripar) {		
		// Null and empty strings are skipped, and duplicates are kept. Attributes only ever
		// accumulate across calls.
		if ((attripar != null) && (attripar.length() > 0)) 
			attributes.add(attripar);	
		return this;
	}


	/**
	 *  This method judge if the user is using iscp. 
	 * @param isBoo
	 * @return this instance of the DisplayMessageBox class
	 */
	public DisplayMessageBox isCp(boolean isBoo) {
		this.iscp = isBoo;
		return this;
	}
	
	/**
	 * This method shows the message box with all the attributes passed to the
	 * other set methods of this class and returns the button code corresponding to 
	 * the button being pressed. The text to be shown in the message box, the title, 
	 * the type, the icon, the default button..etc, everything has to be set by 
	 * using the appropriate set method. As a matter of fact, if one of the 
	 * attributes has not been set a default value will be automatically assigned 
	 * before showing the message box.<br>
	 * In some cases, for example when the message box displays an operating system
	 * error, and hence also in case of runtime exception, the "more" button is shown 
	 * in order to load automatically the system help file (if present) for the 
	 * corresponding error. <br>
	 * If a non-default font has been previously set, this font is used also for the
	 * "more" button.<br>
	 * The code for the "more" button (if present) is number 42.
	 * 
	 * @return etc the button code corresponding to the the button being pressed, 
	 * depending on the [type of message box] attribute.<br>
	 * Pressing the ESCAPE key in most of the cases will be equivalent to pressing 
	 * the FIRST (i.e. the most left) button.
	 * @see <a href="#setType(com.veltera.rts.ICobolVar)">setType</a>
	 */
	public ObjectVar show() {
		// The accept-active flag is raised before anything else. The two console branches below
		// clear it before returning early; the dialog path clears it at the end.
		CobolGUIEnvironment.setAcceptActive(true);
		int backColor = -1;
		int foreColor = -1;
		// Reads "veltera.exception_message", falling back to "veltera.display_message", default 0.
		// With 0 the box is shown; 1 writes "[title] text" to standard output and 2 or any other
		// value writes it to standard error. In both of those cases RESULT is returned without a
		// dialog, so it keeps whatever value it already held.
		switch (Config.getIntProperty("veltera.exception_message", "veltera.display_message", 0)) {
		// 0 means the message box is shown normally.
		case 0:
			break;
		case 1:
			Factory.displayUponSysOut(true, "[" + title + "] " + text);
			CobolGUIEnvironment.setAcceptActive(false);
			return RESULT;
		default:
			Factory.displayUponSysErr(true, "[" + title + "] " + text);
			CobolGUIEnvironment.setAcceptActive(false);
			return RESULT;
		}
		
		int parentObject	= -1; 
		int myfont 			= -1; 
		DisplayWindow output = null;
		GuiFactory guiFactory;		
		if (env == null)
		{
			env = ScrFactory.getGUIEnviroment();
		}

		// *******	start: SEARCH FOR OUTPUT WINDOW *******
		output = env.searchOutputWindow();
		ScrFactory.flushProperties();
		
		if (output != null) {						
			// set the font parameter
			if (font == null) {
				// With no explicit font, the output window's control font is used. Its id is
				// negated to mark it as inherited; for example, font id 5 is sent as -5.
				font = output.getControlFont();
				if (font != null)
					myfont = font.getFontId(false) * -1;
			}
			parentObject = output.getTheObjectId();
			// setTitle(String) replaces a null or blank title with the title of the nearest
			// visible output window. This call must run after output has been found.
			this.setTitle(title); // (title = null) => title = output.getTitle
			// The output window is dequeued before the box is shown. The id kept in parentObject
			// is what ties the box to that window.
			env.dequeueWindow(output);
		}
		
		// When the window's control font was null, font is still null here, so it falls back to
		// the default font. The else branch can only be reached when font was non-null before this
		// point.
		if (font == null) {
			font = FontCmp.getDefaultFont();
			// The default font is also sent negated. Only a font passed through setFont, where
			// fontset is true, is sent with a positive id.
			myfont = font.getFontId(false) * -1;
		}
		else if(fontset)
		{
			// font set explicitly through setFont
			myfont = font.getFontId(false);
		}
		
		// Only the components that were explicitly set are taken from color; the others stay -1 or
		// low intensity. The actual values are resolved by getRealColorBack and getRealColor. With
		// no color object at all, both colors are sent as -1.
		if (color != null) {
			// defcolors
			int backg = -1;
			int foreg = -1;
			boolean binten = false;
			boolean finten = false;
			if (color.isBackgroundSet())
				backg = color.getBackground();
			if (color.isBackIntensitySet())
				binten = color.getBackHighIntensity();
			if (color.isForegroundSet())
				foreg = color.getForeground();
			if (color.isForeIntensitySet())
				finten = color.getForeHighIntensity();
			backColor = ColorCmp.getRealColorBack(backg, binten);
			foreColor = ColorCmp.getRealColor(foreg, finten);
		}
		
		String[] attr = new String[this.attributes.size()];
		this.attributes.toArray(attr);
		
		String messageboxcustomprog = Config.getProperty3("veltera.gui.messagebox.custom_prog", (String) null);
		boolean messageboxcallable = true;
		if (messageboxcustomprog != null) {
			int pos = -1;
			String stops = "";
			// a ",C" suffix disables the call to the custom program
			messageboxcustomprog = messageboxcustomprog.trim();
			// The comma must be past position 0 for the split to happen. A value such as "PROG,C"
			// becomes program "PROG" with call disabled, while "PROG,x" or "PROG," still calls
			// "PROG". A value starting with a comma is kept whole.
			if ((pos = messageboxcustomprog.indexOf(',')) > 0) {
				stops = messageboxcustomprog.substring(pos + 1);
				messageboxcustomprog = messageboxcustomprog.substring(0, pos);
				// Only a suffix equal to "C", ignoring case, turns the call off. When
				// messageboxcallable is false, the name is still passed to the GUI factory below
				// as the last argument.
				messageboxcallable = stops == null ||
				stops.length() == 0 || !stops.equalsIgnoreCase("C");
			}
		}
		
		// When a custom program is configured and callable, it produces the answer and the result
		// is pushed through fireevent as a record of type 22. Otherwise the GUI factory builds a
		// remote message box, and its answer arrives through events.
		if (messageboxcallable && messageboxcustomprog != null) {
			Object[] customval;
			boolean centered = false;
			int seltype = -1;
			int[] result = new int[1];
			MessageBoxCustom messagebox = new MessageBoxCustom();
			// A "CENTERED" attribute (any case) forces centering. Only when it is missing is the
			// "veltera.gui.messagebox.centered" property read, and a failure in reading that
			// property leaves the box not centered.
			if(attr != null && attr.length > 0)
			for (int i = 0; i < attr.length; i++) {			
				if (attr[i].equalsIgnoreCase("CENTERED"))
					centered = true;
			}
			if (!centered) {
				try {
					centered = Config.getBooleanProperty("veltera.gui.messagebox.centered", false);
				} catch (Exception exc) {
					centered = false;
				};
			} 
			try {
				customval = messagebox.callmsg(
						messageboxcustomprog, 
						parentObject, 
						myfont, 
						ScreenUtility.removeLowValues(text.trim()),
						title, 
						type, 
						icon, 
						btnDefault,
						backColor,
						foreColor,
						this.getstartTimer(),
						attr,
						iscp,
						centered,
						result
				);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				customval = null;
			}
			int result1 = -1;
			boolean error = false;
			// If callmsg throws, customval is null and the event is still fired with seltype -1.
			// This way manageMsgBox below always has an answer to consume.
			if (customval != null) {
				try {
					// result[0] is filled by callmsg with the index of the answer inside
					// customval. If that entry is not a plain integer, seltype stays -1, so the
					// event carries -1 as the pressed button.
					result1 = Integer.parseInt(
							customval[result[0]].toString()
					);
				} catch (NumberFormatException nfe) {
					error = true;
				}
				if (!error)
					seltype = result1;
			}
			fireevent(new RemoteRecordAccept(
					22,
					seltype,
					0
			));
		} else {
			guiFactory = ScreenUtility.getGuiFactory();
			try {
				rmb = guiFactory.getMessageBox(
					events,
					parentObject,
					myfont,
					ScreenUtility.removeLowValues(text.trim()),
					title,
					type,
					icon,
					btnDefault,
					backColor,
					foreColor,
					this.getstartTimer(),
					attr,
					iscp,
					messageboxcustomprog
				);
				// rmbId is left at -1 when getMessageBox throws. In that case rmb keeps its
				// previous value, which is null on the first call.
				rmbId = rmb.getTheObjectId();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}	
	
		// This blocks until the box is answered, and the answer reaches RESULT through
		// msgboxEvent. rmb is destroyed only after that, and the accept flag is cleared last.
		env.manageMsgBox(this);
		
		// On the custom-program path rmb is never assigned here, so nothing is destroyed unless an
		// earlier show left it set.
		if (rmb != null)
			try {
				rmb.destroy();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		CobolGUIEnvironment.setAcceptActive(false);
		return RESULT; 
	}
	
	/**
	 * This wraps a remote record as a CobolRecordAccept on this box and passes it to the
	 * environment. It returns the environment's result.
	 */
	public int fireevent(RemoteRecordAccept rra) {
		return env.fireCobolRecordAccept(
			new CobolRecordAccept(
				this,
				rra.getRecordType(),
				rra.getEventType(),
				false
			)
		);
	}
	
	public void msgboxEvent(CobolRecordAccept evt) {
		int val = evt.getEventType();
		// The event type is the button code that was pressed, stored as a number with no decimals,
		// for example 3. The 4-byte RESULT is shared by every show call on this instance.
		RESULT.set(	
				CobolNum.noo(val,0),
				false,
				false
		);
	}
	
	/**
	 * Events are appended to the end of the stack, in the order they arrive.
	 */
	void setEvent(CobolRecordAccept rra) {
		eventStack.addElement(rra);
	}
	
	/**
	 * Events are taken first in, first out. An empty stack returns null.
	 */
	CobolRecordAccept getEvent() {
		if (eventStack.size() > 0)	// (Vector)
			return (CobolRecordAccept)eventStack.remove(0);	// (Vector)
		return null;
	}
}
