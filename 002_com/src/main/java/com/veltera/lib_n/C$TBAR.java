/*
 * Replaces the toolbar of the current window, or of the output window when there is no current
 * one, with a row of bitmap push buttons, one for each parameter string except the last. call
 * destroys any toolbar already attached and builds a new one. It then sets up the runtime
 * variables and font once through initializeCobolVar, and hands each parameter to buildToolBar,
 * which parses it, gets a bitmap handle through loadBmp and adds a button. Bitmap handles are
 * cached by name in bmptable for the life of the instance and released in finalize.
 * getExceptionValueStr and getExceptionValue turn backslash key notations into exception values
 * and command strings for the buttons.
 */
package com.veltera.lib_n;

import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolGUIPushButton;
import com.veltera.gui.server.DisplayToolBar;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.rts.WrapperException;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

// crea la toolbar della finestra corrente con un pulsante bitmap per ogni parametro
public class C$TBAR implements IsResident, VelteraCall, RuntimeErrorsNumbers {

	static final int backgroundcolor = 0x00EBEBEB; //235,235,235
	static final int foregroundcolor = 0x000000FF; //blue
	/**
	 * Operation selector passed by value as the first argument of the W$FONT call in
	 * initializeCobolVar.
	 */
	static final NumericVar WFONT_GET_FONT = Factory.getNumLiteral(101L, 3, 0, false);
	/**
	 * ONE is the BITMAP-NUMBER given to every button; ZERO is the initial value of RETURN_CODE and
	 * WFONT_DEVICE.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	/**
	 * Operation selectors passed by value as the first argument of W$BITMAP: the destroy code is
	 * used in finalize and the load code in loadBmp.
	 */
	static final NumericVar WBITMAP_DESTROY = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar WBITMAP_LOAD = Factory.getNumLiteral(3L, 1, 0, false);
	

	/**
	 * Runtime variables created once by initializeCobolVar; the WFONT_* fields are laid out at
	 * fixed offsets inside the WFONT_DATA area that is passed to W$FONT.
	 */
	private Memory fontArialMemory;
	private NumericVar FONT_ARIAL;
	private Memory returnCodeMemory;
	private NumericVar RETURN_CODE;
	private Memory wfontDataMemory;
	private PicX WFONT_DATA;
	private PicX WFONT_FACE_DATA;
	private NumericVar WFONT_DEVICE;
	private PicX WFONT_NAME;
	private NumericVar WFONT_CHAR_SET;
	private NumericVar WFONT_SIZE;
	private NumericVar WFONT_BOLD_STATE;
	private NumericVar WFONT_ITALIC_STATE;
	private NumericVar WFONT_UNDERLINE_STATE;
	private NumericVar WFONT_STRIKEOUT_STATE;
	private NumericVar WFONT_PITCH_STATE;
	private NumericVar WFONT_FAMILY;
	private PicX WFONT_CHOOSE_DATA;
	private NumericVar WFONT_CHOOSE_FLAGS;
	private NumericVar WFONT_CHOOSE_MIN_SIZE;
	private NumericVar WFONT_CHOOSE_MAX_SIZE;
	private NumericVar WFONT_CHOOSE_RED;
	private NumericVar WFONT_CHOOSE_GREEN;
	private NumericVar WFONT_CHOOSE_BLUE;
	private NumericVar WFONT_CHOOSE_COLOR_NUM;

	/**
	 * BMP_HANDLE is shared state: loadBmp leaves the handle of the bitmap just looked up in it,
	 * buildToolBar reads it for the BITMAP-HANDLE property, and finalize reuses it as its loop
	 * cursor.
	 */
	private Memory bmpHandleMemory;
	private NumericVar BMP_HANDLE;
	private Memory bmpNameMemory;
	private PicX BMP_NAME;
	/**
	 * W_HINT, W_EXCEPTION and W_EXCEPTIONSTR are reused for every button; each is set just before
	 * being passed to setProp.
	 */
	private Memory hintMemory;
	private PicX W_HINT;
	private Memory exceptionMemory;
	private NumericVar W_EXCEPTION;
	private Memory exceptionStrMemory;
	private PicX W_EXCEPTIONSTR;
	private CobolGUIEnvironment env;
	
	
	/**
	 * Kept between calls so that the next call can destroy the toolbar this one built;
	 * toolbar_handle_id holds the integer id that setId returned for it.
	 */
	private DisplayToolBar TOOLBAR_HANDLE;
	private int toolbar_handle_id;
	//variabili di controllo
	private float W_COL=1;
	private String W_BTN=null;
	private String fontname ="Arial";
	private int fontsize =12;
	/**
	 * Maps each bitmap name, as written in the parameter, to its loaded handle; it stays null
	 * until initializeCobolVar runs, which also makes that set-up run once.
	 */
	private Hashtable bmptable;
	private W$BITMAP w$bitmap=null;
	
	@Override
	public Object call(Object[] parms) {
		// The result is 1 when a window was found and 0 otherwise; a button whose bitmap fails to
		// load does not change it.
		boolean retCode=false;
		env = ScrFactory.getGUIEnviroment();
		
		// Falls back to the output window; if neither window exists, nothing is touched and 0 is
		// returned.
		DisplayWindow cw=env.getCurrentWindow();
		if (cw==null)
			cw=env.getOutputWindow();
		if (cw!=null) {
			
			//se ho qualcosa attaccato sopra, tolgo tutto!
			if (TOOLBAR_HANDLE==null) {
				LocLinkedList lll=cw.getChildToolBar();
				if (lll !=null && lll.size() > 0)
					TOOLBAR_HANDLE=(DisplayToolBar)lll.getIdxElement(1);
			}
			// Every call removes the old toolbar first, so a call with no parameters, or with only
			// one, leaves the window with no toolbar.
			if (TOOLBAR_HANDLE!=null) {
				env.destroy(TOOLBAR_HANDLE);
				TOOLBAR_HANDLE=null;
				W_COL=1;
			}
			if (parms !=null && parms.length >1) {
				if (TOOLBAR_HANDLE==null)  {
					TOOLBAR_HANDLE=
							(DisplayToolBar)ScrFactory.getGUIDisplayToolBar(cw)
							.setLines(2.7f)
							.setColorBackRGB(backgroundcolor)
							.endDisplay();
					toolbar_handle_id = C$TBAR.setId(TOOLBAR_HANDLE);
				}
				
				
				// Does its work only on the first build; later calls reuse the same variables and
				// bitmap cache.
				initializeCobolVar();
					
		        // The loop stops before parms.length-1, so the last parameter never becomes a
		        // button: with three parameters, only parms[0] and parms[1] are used.
		        for (int i=0; i < parms.length-1; i++) {
					final String filename = parms[i].toString();
	            	buildToolBar(cw,filename);
		        	         
		        }

			}
			retCode=true;
		}
		return Factory.getNumLiteral(retCode?1:0, 1, 0, false);
	}
	
	//static methodos per i codici principali
	static int setId(Object ToolBar) {
		return UserHandles.ssetId(ToolBar);
	}
	
	static Object getId(int handle) {
		return UserHandles.getId(handle);
	}
	
	/**
	 * Parses one parameter and appends a bitmap button to TOOLBAR_HANDLE, which call must already
	 * have created; null or empty strings add nothing.
	 */
	private void buildToolBar(DisplayWindow dw, String bmp_name) {
		if (bmp_name==null || bmp_name.length() ==0)
			return;
		
    	int itxt=0;
    	String name=null, exceptionSpec=null, hint=null;
    	// formato: nome["hint"][=eccezione]
    	if ( (itxt=bmp_name.indexOf('='))  >0) {
    		name=bmp_name.substring(0,itxt); exceptionSpec=bmp_name.substring(itxt+1);
    	}
    	else {
    		name=bmp_name;
    	}
    	// A quote at index 0 likewise stays in the name; the closing quote is stripped only when
    	// it is the last character.
    	if ( (itxt=name.indexOf('"'))  >0) {
    		hint=name.substring(itxt+1);
    		name=name.substring(0,itxt);
    		if (hint.endsWith("\""))
    			hint=hint.substring(0,hint.length()-1);
    	}
    	// With no usable bitmap handle no button is built; on success loadBmp has left BMP_HANDLE
    	// set for the property below.
    	if (!loadBmp(name))
    		return;
		
		CobolGUIPushButton cgi=(CobolGUIPushButton)ScrFactory.getGUIPushButton("PUSH-BUTTON", (BaseGUIControl) null)
    		.setOperationTime("DISPLAY")
    		.setStyle("BITMAP")
    		.setStyle("SELF-ACT")
    		.setSize(30.0f,30.0f)
    		.setColorBackRGB(backgroundcolor)
    		.setColorForeRGB(foregroundcolor)
    		
    		.setProp("BITMAP-HANDLE", BMP_HANDLE)
    		.setProp("BITMAP-NUMBER", ONE) 
    		.endDeclaration();
    		
		if (name!=null) {
			// The bitmap name doubles as the button title.
			W_BTN=name;
			cgi.setTitle(W_BTN);
		}
		if (hint!=null) {
			W_HINT.set(hint);
			cgi.setProp("HINT", W_HINT);
		}
		if (exceptionSpec!=null) {
			// tempExc is a one-element out parameter: getExceptionValueStr writes the first
			// numeric exception value into it and returns the other entries as text.
			float[] tempExc = new float[1];
			tempExc[0]=0;
			String exceptionstr = C$TBAR.getExceptionValueStr(exceptionSpec, tempExc);
			if (tempExc[0]>0) {
				W_EXCEPTION.set(tempExc[0]);
				cgi.setProp("EXCEPTION-VALUE", W_EXCEPTION);
			}
			if (exceptionstr!=null && exceptionstr.length()>0 ) {
				W_EXCEPTIONSTR.set(exceptionstr);
				cgi.setProp("EXCEPTION-VALUESTR", W_EXCEPTIONSTR);
			}
		}
		TOOLBAR_HANDLE.display(dw,cgi);
	}
	
	/**
	 * Scans '>'-prefixed command names and backslash escapes. Builds a ';'-separated string of
	 * (CMD:name), (KEY:name,modifier) and numeric entries, but puts the first numeric exception
	 * value in value[0] while the string is still empty.
	 */
	public static String getExceptionValueStr(final String lacmdstr, float[] value) {
		String MF_commandstr = "", comandNamestr=null;
		char[] carray = null; int i=0; int keyCode=0; int keyModifier=0; int func=0;
		String keyStr=null;
		// Strings shorter than two characters give an empty string and leave value untouched.
		if (lacmdstr==null || lacmdstr.length()<2)
			return MF_commandstr;
		carray = new char[lacmdstr.length()];
		i=0;
		for (int x=0; x < lacmdstr.length(); x++)
			carray[x] = lacmdstr.charAt(x);
		
		try {
			// Each pass looks at the token at i, then moves i on by func: one for any other
			// character, two for a one-letter escape, three for a recognised two-letter escape
			// such as \f5. The last character alone never starts a token.
			while (carray!=null  && i+1 < carray.length  ) {
				func = 1;
				
				if (carray[i] == '>') {
					
					// Collects characters up to the next backslash; i-- undoes the loop's
					// overshoot, so the i+=func below lands on that backslash. Example: >SAVE\f2
					// gives name SAVE and resumes at index 5.
					comandNamestr="";
					
					for (i++; i< carray.length && carray[i] != '\\'; i++) {
						comandNamestr += carray[i];
					}
					
					i--;
					
				}
				// 表示后面跟的是特定符, 已经找到
				else if (carray[i] == '\\') {
					// Modifier escapes only set bits in keyModifier and add no entry; the bits
					// carry over to the next key escape, so \a\f4 means F4 with the ALT bit.
					func++;
					if (carray[i+1] == 'a') {
						keyModifier |= 0x200; // ALT
					} else if (carray[i+1] == 's') {
						keyModifier |= 0x40; // SHIFT
					} else if (carray[i+1] == 'b') {
						keyCode = KeyEvent.VK_BACK_SPACE;//退格
			        } else if (carray[i+1] == '\\') {
			        	keyCode = KeyEvent.VK_BACK_SPACE;//退格
			        } else if (carray[i+1] == 'c') {
						keyModifier |= 0x80; // CONTROL
					} else if (carray[i+1] == 'd') {
						keyCode = KeyEvent.VK_DELETE;
			        } else if (carray[i+1] == 'g') {
			        	keyModifier |= 0x2000; // WINDOWS
			        } else if (carray[i+1] == 'i') {
						keyCode = KeyEvent.VK_INSERT;
			        } else if (carray[i+1] == 'p') {
						keyCode = KeyEvent.VK_PAUSE;
			        } else if (carray[i+1] == 'q') {
						// For q, w, f and z the letter after the escape picks the key; an unknown
						// letter drops func back to two, so only the two-character escape is
						// skipped.
						func++;
						if (carray[i+2] == 'a') {
							keyStr="ATTN";
						} else if (carray[i+2] == 'c') {
							keyCode = KeyEvent.VK_CAPS_LOCK;
						} else if (carray[i+2] == 'p') {
							keyStr="PA1";
						} else {
							func--;
						}
			        } else if (carray[i+1] == 'w') {
						func++;
						if (carray[i+2] == 'a') {
							keyStr="APPS";
						} else if (carray[i+2] == 'c') {
							keyStr="CRSEL";
						} else if (carray[i+2] == 'e') {
							keyStr="EREOF";
						} else if (carray[i+2] == 'l') {
							keyStr="LWIN";
						} else if (carray[i+2] == 'p') {
							keyStr="PLAY";
						} else if (carray[i+2] == 'r') {
							keyStr="RWIN";
						} else if (carray[i+2] == 'x') {
							keyStr="EXSEL";
						} else {
							func--;
						}
			        } else if (carray[i+1] == 'e') {
						keyCode = KeyEvent.VK_ESCAPE;
						
			        } else if (carray[i+1] == 'f') {
			        	func++;
						if (carray[i+2] == '0') {
							keyCode = KeyEvent.VK_F10;
						} else if (carray[i+2] == '1') {
							keyCode = KeyEvent.VK_F1;
						} else if (carray[i+2] == '2') {
							keyCode = KeyEvent.VK_F2;
						} else if (carray[i+2] == '3') {
							keyCode = KeyEvent.VK_F3;
						} else if (carray[i+2] == '4') {
							keyCode = KeyEvent.VK_F4;
						} else if (carray[i+2] == '5') {
							keyCode = KeyEvent.VK_F5;
						} else if (carray[i+2] == '6') {
							keyCode = KeyEvent.VK_F6;
						} else if (carray[i+2] == '7') {
							keyCode = KeyEvent.VK_F7;
						} else if (carray[i+2] == '8') {
							keyCode = KeyEvent.VK_F8;
						} else if (carray[i+2] == '9') {
							keyCode = KeyEvent.VK_F9;
						} else if (carray[i+2] == 'a') {//cobol fkey
							keyCode = KeyEvent.VK_F10;
						} else if (carray[i+2] == 'b') {
							keyCode = KeyEvent.VK_F11;
						} else if (carray[i+2] == 'c') {
							keyCode = KeyEvent.VK_F12;
						} else {
							func--;
						}
			        } else if (carray[i+1] == 'n') {
						keyCode = KeyEvent.VK_ENTER;
			        } else if (carray[i+1] == 't') {
						keyCode = KeyEvent.VK_TAB;
			        } else if (carray[i+1] == 'x') {
			        	// \x is reported as a command, the same way as a '>' name.
			        	comandNamestr= "STOPRUN";
			        } else if (carray[i+1] == 'z') {
						func++;
						if (carray[i+2] == 'b') {
							keyCode = KeyEvent.VK_HOME;
						} else if (carray[i+2] == 'c') {
							keyCode = KeyEvent.VK_CLEAR;
						} else if (carray[i+2] == 'd') {//down arrow
							keyCode = KeyEvent.VK_DOWN;
						} else if (carray[i+2] == 'e') {//end
							keyCode = KeyEvent.VK_END;
						} else if (carray[i+2] == 'h') {//home
							keyCode = KeyEvent.VK_HOME;
						} else if (carray[i+2] == 'l') {//left arrow
							keyCode = KeyEvent.VK_LEFT;
						} else if (carray[i+2] == 'm') {
							keyStr="ZOOM";
						} else if (carray[i+2] == 'n') {//pgdown
							keyCode = KeyEvent.VK_PAGE_DOWN;
						} else if (carray[i+2] == 'p') {//pgup
							keyCode = KeyEvent.VK_PAGE_UP;
						} else if (carray[i+2] == 'r') {//rigth arrow
							keyCode = KeyEvent.VK_RIGHT;
						} else if (carray[i+2] == 's') {
							keyCode = KeyEvent.VK_SCROLL_LOCK;
						} else if (carray[i+2] == 'u') {//up arrow
							keyCode = KeyEvent.VK_UP;
						} else if (carray[i+2] == '9') {
							keyCode = KeyEvent.VK_NUM_LOCK;
						} else {
							func--;
						}
			        }
				}
				//è un comando/comando tasto/eccezione
				if (comandNamestr !=null) {
					if ( MF_commandstr!=null && MF_commandstr.length() > 0) {
						MF_commandstr +=";";
					}
					MF_commandstr += "(CMD:" + comandNamestr + ")";
					comandNamestr=null;
					
				} else if (keyCode>0) {
					
					// The GUI factory turns the key code and modifier bits into a numeric value; a
					// result of zero or less adds nothing. In the >SAVE\f2 example the string
					// already holds (CMD:SAVE), so the F2 value is appended as ;value and value[0]
					// stays 0.
					int ex = ScreenUtility.getGuiFactory().getExceptionValue(keyCode,keyModifier) ;
					if (ex>0) {
						if ( MF_commandstr!=null && MF_commandstr.length() > 0) {
							MF_commandstr +=";"+ex;
						} else if (value[0]==0){
							value[0]=ex;							
						} else {
							MF_commandstr += ""+ex;
						}
					}
					// Both are reset so that modifiers apply to one key only.
					keyCode=0; keyModifier=0;

				} else if (keyStr!=null) {
					if ( MF_commandstr!=null && MF_commandstr.length() > 0) {
						MF_commandstr +=";";
					}
					//gestisco x quando arriva l' exception
					MF_commandstr += "(KEY:" + keyStr + ",";
					// Named keys keep their modifier bits as a number inside the entry; for
					// example, \zm alone gives (KEY:ZOOM,0).
					MF_commandstr +=keyModifier;
					MF_commandstr +=")";
					
					keyStr=null;
					keyModifier=0;
				}
				i+=func;
				func=0;
			}
		} catch (IOException e) {
			// in caso di errore restituisce quanto gia' costruito
		}
		return MF_commandstr;
	}

	/**
	 * Computes an exception number for a single escape without the GUI factory. A leading \a, \c
	 * or \s followed by \f sets a base, and the function-key digit or letter is added to it;
	 * strings that match nothing return 0.
	 */
	public static int getExceptionValue(final String lacmdstr) {
		int result = 0;
		char[] carray = null; int i=0; int MF_commandstrind=1; int f=0; int MF_keyCode=0; int MF_keyModifier=0; int func=0;
		if (lacmdstr==null || lacmdstr.length()<2)
			return result;
		carray = new char[lacmdstr.length()];
		i=0;
		for (int x=0; x < lacmdstr.length(); x++)
			carray[x] = lacmdstr.charAt(x);
		if (carray!=null && carray[i] == '\\')
		{
			// Needs at least four characters; on a match the first two are dropped, so the rest is
			// read as a plain \f escape. Example: \c\f3 gives base 20, then \f3 adds 3 for 23.
			if (lacmdstr.length()>3) {
				if (carray[i+1] == 'a' && carray[i+2] == '\\' && carray[i+3] == 'f' ) {//alt ==sf30
					result = 30;
				} else if (carray[i+1] == 'c' && carray[i+2] == '\\' && carray[i+3] == 'f' ) {//ctrl ==sf20
					result = 20;
				} else if (carray[i+1] == 's' && carray[i+2] == '\\' && carray[i+3]  == 'f' ) {//shift ==sf10
					result = 10;
				}
				if (result >0) {
					String s1 = lacmdstr.substring(2);
					carray = new char[s1.length()];
					i=0;
					for (int x=0; x < s1.length(); x++)
						carray[x] = s1.charAt(x);
				}
			}
			
			// Rejects the escapes that getExceptionValueStr treats as modifiers, editing keys or
			// named keys; any other escape that passes and is not listed below leaves result
			// unchanged.
			if (carray!=null && carray[i] == '\\'  
					&& carray[i+1] != 'a' && carray[i+1] != 'b' && carray[i+1] != '\\' &&  carray[i+1] != 'c' 
					&& carray[i+1] != 'd' && carray[i+1] != 's' && carray[i+1] != 'g' && carray[i+1] != 'i' 
					&& carray[i+1] != 'p' && ( (carray[i+1]!='q' ) || ((carray[i+2]!='a') && (carray[i+2]!='c') && (carray[i+2]!='p')) )
					&& ( (carray[i+1]!='w' ) || ((carray[i+2]!='a') && (carray[i+2]!='c') && (carray[i+2]!='e') 
					&& (carray[i+2]!='l') && (carray[i+2]!='p') && (carray[i+2]!='r') && (carray[i+2]!='x')) )
					&& ( (carray[i+1]!='z' ) || ((carray[i+2]!='c') && (carray[i+2]!='l') && (carray[i+2]!='m')
							&& (carray[i+2]!='r') && (carray[i+2]!='s') && (carray[i+2]!='9') ))
				) {
				
				// The e, n, t and z branches assign result, replacing any base, while only the f
				// branch adds to it; so \f0 and \fa both give 10.
				if (carray[i+1] == 'e') {
					result =  27;
				} else if (carray[i+1] == 'f') 
			      {
					if (carray[i+2] == '0') {
						result+=10;
					} else if (carray[i+2] == '1') {
						result++;
					} else if (carray[i+2] == '2') {
						result+=2;
					} else if (carray[i+2] == '3') {
						result+=3;
					} else if (carray[i+2] == '4') {
						result+=4;
					} else if (carray[i+2] == '5') {
						result+=5;
					} else if (carray[i+2] == '6') {
						result+=6;
					} else if (carray[i+2] == '7') {
						result+=7;
					} else if (carray[i+2] == '8') {
						result+=8;
					} else if (carray[i+2] == '9') {
						result+=9;
					} else if (carray[i+2] == 'a') {//cobol fkey
						result+=10;
					} else if (carray[i+2] == 'b') {
						result+=11;
					} else if (carray[i+2] == 'c') {
						result+=12;
					} 
		        } else if (carray[i+1] == 'n') {
					result = 13;
		        } else if (carray[i+1] == 't') {
					result = 58;
		        } else if (carray[i+1] == 'z') {
					if (carray[i+2] == 'b') {
						result = 54;
					} else if (carray[i+2] == 'd') {//down arrow
						result = 53;
					} else if (carray[i+2] == 'e') {//end
						result = 82;
					} else if (carray[i+2] == 'h') {//home
						result = 54;
					} else if (carray[i+2] == 'n') {//pgdown
						result = 68;
					} else if (carray[i+2] == 'p') {//pgup
						result = 67;
					} else if (carray[i+2] == 'u') {//up arrow
						result = 52;
					}
		        }
			}
		}
		return result;
	}
	
	/**
	 * Does nothing; all the work happens in call.
	 */
	@Override
	public void perform(int from, int through) {
	}
	
	/**
	 * Releases, through W$BITMAP, every cached bitmap with a positive handle when the instance is
	 * collected; does nothing if initializeCobolVar never ran. A failing call is rethrown wrapped
	 * in WrapperException.
	 */
	@Override
	public void finalize() {
		if (bmptable==null)
			return;
		Iterator it =bmptable.values().iterator();
		while(it.hasNext()) {
			BMP_HANDLE=(NumericVar)it.next();
			if (BMP_HANDLE.toint()>0) {
				try {
					Factory.call("W$BITMAP",null,new Object[]{WBITMAP_DESTROY.byVal(), BMP_HANDLE.byRef()});
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
			}
		}
	}

	
	/**
	 * Builds the working variables, the font data and the W$BITMAP instance that buildToolBar and
	 * loadBmp rely on.
	 */
	private void initializeCobolVar() {
		if (bmptable!=null)
	  		  return;
		// Creating bmptable first marks the set-up as done for later calls.
		bmptable = new Hashtable();
		hintMemory = Factory.getNotOptmzdMem(0);
		W_HINT = Factory.getVarXAnyLength(hintMemory,0, 0 , false, null, null, null, "W-HINT", false, false);
		exceptionMemory = Factory.getNotOptmzdMem(5);
		W_EXCEPTION = Factory.getVarDisplayAcu(exceptionMemory,0, 5 , false, null, null, null, "W-EXCEPTION", false, 5, 0, false, false, false);
		exceptionStrMemory = Factory.getNotOptmzdMem(0);
		W_EXCEPTIONSTR = Factory.getVarXAnyLength(exceptionStrMemory,0, 0 , false, null, null, null, "W-EXCEPTIONSTR", false,  false);
		
		returnCodeMemory = Factory.getNotOptmzdMem( 8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMemory,0, 8 , false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		fontArialMemory =Factory.getNotOptmzdMem( 4);
		FONT_ARIAL = Factory.getVarObject(fontArialMemory,0, 4 , false, null, null, null, "FONT-ARIAL", false, 0, 0, false, false, false);
		// WFONT_DATA is 52 bytes. WFONT_FACE_DATA covers its first 45: a 4-byte device, a 33-byte
		// name, then one byte each from character set to family at offsets 37 to 44.
		// WFONT_CHOOSE_DATA covers the last 7.
		wfontDataMemory =Factory.getNotOptmzdMem( 52);
		WFONT_DATA = Factory.getVarAlphanum(wfontDataMemory,0, 52 , false, null, null, null, "WFONT-DATA", false, false);
		WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA,0, 45 , false, null, null, null, "WFONT-FACE-DATA", false, false);
		WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA,0, 4 , false, ZERO, null, null, "WFONT-DEVICE", false, 0, 0, false, false, false);
		WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA,4, 33 , false, null, null, null, "WFONT-NAME", false, false);
		WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA,37, 1 , false, null, null, null, "WFONT-CHAR-SET", false,  2, 0, false, false, false);
		WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA,38, 1 , false, null, null, null, "WFONT-SIZE", false,  2, 0, false, false, false);
		WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA,39, 1 , false, null, null, null, "WFONT-BOLD-STATE", false,  2, 0, false, false, false);
		WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA,40, 1 , false, null, null, null, "WFONT-ITALIC-STATE", false,  2, 0, false, false, false);
		WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA,41, 1 , false, null, null, null, "WFONT-UNDERLINE-STATE", false,  2, 0, false, false, false);
		WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA,42, 1 , false, null, null, null, "WFONT-STRIKEOUT-STATE", false,  2, 0, false, false, false);
		WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA,43, 1 , false, null, null, null, "WFONT-PITCH-STATE", false,  2, 0, false, false, false);
		WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA,44, 1 , false, null, null, null, "WFONT-FAMILY", false,  2, 0, false, false, false);
		WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA,45, 7 , false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
		WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA,45, 1 , false, null, null, null, "WFONT-CHOOSE-FLAGS", false,  2, 0, false, false, false);
		WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,46, 1 , false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false,  2, 0, false, false, false);
		WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,47, 1 , false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false,  2, 0, false, false, false);
		WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA,48, 1 , false, null, null, null, "WFONT-CHOOSE-RED", false,  2, 0, false, false, false);
		WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA,49, 1 , false, null, null, null, "WFONT-CHOOSE-GREEN", false,  2, 0, false, false, false);
		WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA,50, 1 , false, null, null, null, "WFONT-CHOOSE-BLUE", false,  2, 0, false, false, false);
		WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA,51, 1 , false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false,  2, 0, false, false, false);
		
		bmpNameMemory = Factory.getNotOptmzdMem(0);
		BMP_NAME = Factory.getVarXAnyLength(bmpNameMemory,0, 0 , false, null, null, null, "W-HINT", false, false);

		// font:
		WFONT_NAME.defaultInitialize();
		// Every font field is reset to its default before only the name (Arial) and the size (12)
		// are filled in for the W$FONT call.
		WFONT_CHAR_SET.defaultInitialize();
		WFONT_SIZE.defaultInitialize();
		WFONT_BOLD_STATE.defaultInitialize();
		WFONT_ITALIC_STATE.defaultInitialize();
		WFONT_UNDERLINE_STATE.defaultInitialize();
		WFONT_STRIKEOUT_STATE .defaultInitialize();
		WFONT_PITCH_STATE.defaultInitialize();
		WFONT_FAMILY.defaultInitialize();
		WFONT_CHOOSE_FLAGS.defaultInitialize();
		WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
		WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
		WFONT_CHOOSE_RED.defaultInitialize();
		WFONT_CHOOSE_GREEN.defaultInitialize();
		WFONT_CHOOSE_BLUE.defaultInitialize();
		WFONT_CHOOSE_COLOR_NUM .defaultInitialize();
		
		//init local params
		WFONT_NAME.set(fontname);
		WFONT_SIZE.set(fontsize);
		
		// Passes WFONT_GET_FONT by value and FONT_ARIAL and WFONT_DATA by reference; the call's
		// result is stored in RETURN_CODE.
		try {
			RETURN_CODE.set(Factory.call("W$FONT", null, new Object[]{
					WFONT_GET_FONT.byVal(),
		    		FONT_ARIAL.byRef(),
		    		WFONT_DATA.byRef()} ));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		
		
		// Created last; loadBmp calls this instance directly rather than going through
		// Factory.call.
		w$bitmap = new W$BITMAP();
	}
		
	/**
	 * Looks bmpname up in the cache and, on a miss, loads the lower-case name plus .png through
	 * W$BITMAP; for example, Save loads save.png.
	 */
	private boolean loadBmp(String bmpname) {
		boolean retcode=false;
		BMP_HANDLE=(NumericVar)bmptable.get(bmpname);
		
		if (BMP_HANDLE ==null ) {
			BMP_NAME.set(bmpname.toLowerCase()+".png");
			BMP_HANDLE=(NumericVar)w$bitmap.call(new Object[]{WBITMAP_LOAD.byVal(), BMP_NAME.byVal()});
			// Only positive handles are cached, so a bitmap that fails to load is tried again on
			// the next call; keys keep their original case, so Save and save become separate
			// entries for the same file.
			if (BMP_HANDLE.toint()>0)
				bmptable.put(bmpname, BMP_HANDLE.copy());
		} 
		// A cache hit always returns true, since only positive handles are ever stored.
		if (BMP_HANDLE.toint()>0)
			retcode=true;
		return retcode;
	}
}
