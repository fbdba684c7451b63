/*
 * Parses one COBOL DISPLAY statement from the token stream and generates the Java source that
 * performs it at run time. The constructor reads tokens, sets displayType to one of the DISPLAY_*
 * kinds, and collects the displayed names and literals in args. It hands attribute phrases to
 * loadDisplayToken, or to displayMessage for MESSAGE BOX, and gives any phrase it does not know to
 * a ScreenAttribute. When another item follows, the constructor builds a child Display for it and
 * queues it, so one statement can become a chain of nodes. check() validates this node and its
 * children. getCode() picks a generator (getScreenCode, getMessageCode, a GUI-control branch, a
 * per-item terminal branch or a console/system branch) and appends each child's code after its
 * own.
 */
package com.veltera.compiler;

import com.veltera.rts.AcceptException;
import com.veltera.rts.Config;
import com.veltera.rts.DisplayException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

/**
 * Each instance is one node of a DISPLAY statement. Nodes after the first are created by the
 * constructor itself, with checkDebug cleared, so only the head node opens and closes the debug
 * markers around the generated code.
 */
public class Display extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * Kind codes stored in displayType; 0 means no kind has been chosen yet. isDisplayField,
	 * getCode and getScreenCode branch on these values, and the parser sets exactly one per node.
	 */
	private static final int DISPLAY_SRC_ITEM = 1;
	private static final int DISPLAY_SCREEN_NAME = 2;
	private static final int DISPLAY_WINDOW			  = 3;
	private static final int DISPLAY_SCREEN_SIZE	  = 4;
	private static final int DISPLAY_LINE			  = 5;
	private static final int DISPLAY_BOX              = 6;
	private static final int DISPLAY_UPON_WINDOW_TITLE= 7;
	private static final int DISPLAY_SRC_ITEM_ANSI 	  = 9;
	private static final int DISPLAY_UPON_GLOBAL_TITLE= 10;
	private static final int DISPLAY_FLOATING_WINDOW  = 11;
	private static final int DISPLAY_INITIAL_WINDOW   = 12;
	private static final int DISPLAY_TOOL_BAR		  = 13;
	private static final int DISPLAY_CONTROL_TYPE_NAME = 14;
	private static final int DISPLAY_MESSAGE_BOX       = 15;
	private static final int DISPLAY_UPON_SYS	   	   = 19;
	private static final int DISPLAY_DOCKING_WINDOW    = 20;
	private static final int DISPLAY_DOCKABLE_WINDOW   = 21;
	private static final int DISPLAY_CGI			   = 22;
	private static final int DISPLAY_MDI_PARENT_WINDOW = 23;
	private static final int DISPLAY_MDI_CHILD_WINDOW  = 24;
	private static final int DISPLAY_NOTIFICATION_WINDOW = 25;

	/**
	 * Further Display nodes parsed after this one within the same statement, kept in source order.
	 * getCode emits their code after this node's code and check() checks each of them.
	 */
	private LinkedList child = new LinkedList();
	/**
	 * Displayed items in source order. Each entry is either a Token literal or a VariableName, and
	 * every consumer tells them apart with instanceof.
	 */
	private Vector args = new Vector();
	private Expression exprColor ;
	/**
	 * Most recent node built for the rest of the statement; it is added to child only when its
	 * constructor chose a kind.
	 */
	private Display childelem;
	/**
	 * Set only when the statement names a GUI control type directly, for example DISPLAY
	 * PUSH-BUTTON ...; it then holds the control declaration parsed from those tokens and
	 * registered with pc.
	 */
	private VariableDeclarationScreen vardeclscr;	
	/**
	 * The token that selected the window-like form (FLOATING, INITIAL, TOOL-BAR, WINDOW, BOX,
	 * LINE, UPON and others). getScreenCode keys on its token number, and the POP-UP, SUBWINDOW
	 * and popup-record paths replace it with a built WINDOW token.
	 */
	private Token windowType;
	private boolean isGraphical;
	private boolean isMessage;
	/**
	 * isscreenname is true once a displayed item resolves to a screen declaration.
	 * isuponscreenname is true when the UPON target is a screen name that is not a control or
	 * generic handle.
	 */
	private boolean isscreenname;
	private boolean isuponscreenname;
	private VariableName vUponScreenNameHandle;
	private ScreenAttribute sa;
	private VariableName vUponHandle;
	/**
	 * The GLOBAL, FLOATING or WINDOW token read after UPON in the title form; getScreenCode uses
	 * it to choose between displayTitle and setting the current subwindow's title.
	 */
	private Token glFl;
	/**
	 * Targets chosen by the UPON phrase; at most one path sets each, and together they steer the
	 * console and system branch of getCode(boolean, ...).
	 */
	private boolean uponSysOut, uponSysErr, uponCommandLine, 
			uponEnvName, uponEnvVal;
	/**
	 * Set only by UPON SYSOUT-FLUSH; it is passed as the flush argument of the generated
	 * Factory.displayUponSysOut call.
	 */
	private boolean flush;
	/**
	 * Handlers from [NOT] ON EXCEPTION. Either one makes the SCREEN SIZE and environment forms
	 * wrap their call in try, which addOnNotException then closes.
	 */
	private BlockException onException;
	private Block notOnException;
	private boolean isModal;
	private boolean isModeless;
	private Token linkOrBindToken;
	private Expression screenLineExpr;
	private Expression screenColumnExpr;
	private VariableName controlFontName;

	private Token labelOffsetToken;
	private VariableName labelOffsetName;
	private Token massUpdateToken;
	private VariableName massUpdateName;
	private VariableName cellSizeVar;
	private Token cellSizeToken;
	private VariableName cellHeightVar;
	private Token cellHeightToken;
	private VariableName cellWidthVar;
	private Token cellWidthToken;
	/**
	 * CELL SIZE/HEIGHT/WIDTH given as a control type name store the name, the font variable's
	 * unique name and the SEPARATE or OVERLAPPED choice. When given as a variable or literal, the
	 * cell*Var and cell*Token fields are used instead, and getScreenCode prefers those.
	 */
	private String cellSizeControl;
	private String cellSizeFont;
	private String cellWidthFont;
	private String cellHeightFont;
	private String cellWidthControl;
	private String cellHeightControl;	
	private boolean cellSizeSeparate;
	private boolean cellSizeOverlapped;
	private boolean cellHeightSeparate, cellHeightOverlapped;
	private boolean cellWidthSeparate, cellWidthOverlapped;

	private VariableName titleVar;
	private Token titleToken;
	private boolean userGray;
	private boolean userWhite;
	private boolean userColors;
	private boolean boxed;
	private boolean shadow;
	private boolean titleBar;
	private Token titlePositionTB;
	private Token titlePosition;
	private boolean withSystemMenu;
	private boolean withNoScroll, withNoWrap;
	private boolean autoresize;
	private boolean autominimize;
	private boolean resizable;
	private boolean moveable, undecorated, multiline, noClose;
	private boolean sizesInCells;
	private boolean linesInCells;
	private VariableName minSizeVar;
	private Token minSizeToken, maxSizeToken;
	private VariableName maxSizeVar;
	private VariableName minLinesVar, maxLinesVar;
	private Token  minLinesToken, maxLinesToken;
	/**
	 * Extra window properties keyed by property name, with "-RGB" appended when the value followed
	 * RGB, plus NOTIF-* keys for notification windows. Values are Token or VariableName.
	 * getScreenCode emits one setWindowProperty call per entry in HashMap iteration order, so the
	 * order of these calls is not the source order.
	 */
	private Map<String, Object> windowProperties = new HashMap<>();
	private Expression exprControlValue;
	private VariableName layoutMgrVar;
	private VariableName popupMenuVar;
	private Token popupMenuToken;
	private VariableName popupAreaVar;
	private boolean controlsUncropped;
	private VariableName actionVar;
	private Token actionTok;

	private boolean checkDebug = true;  // used when a screen(GUI) control is built
	                                    // it is necessary only to set the line number
	                                    // for the first GUI element

	private VariableName typeVar;
	private VariableName iconVar;
	private VariableName defaultVar;
	private VariableName givingVar;
	private VariableName layoutVar;
	private Token layoutToken;
	private VariableName vIconHandle;

	private Token bufferizableToken;
	private VariableName bufferizableName;
	private Token typeToken;
	private Token iconToken;
	private Token defaultToken;
	/**
	 * Zero until the constructor picks a kind. A child node that stays zero is discarded, and
	 * getCode may overwrite the value with DISPLAY_UPON_SYS under -vansi.
	 */
	private int displayType;
	private VariableDeclarationScreen nameDecl;
	/**
	 * True when END-DISPLAY was consumed, and always true for the UPON ENVIRONMENT-NAME/VALUE
	 * forms. It stops the constructor from parsing further items into child nodes.
	 */
	private boolean endDisplay;
	/**
	 * Only 80 or 132 survive parsing; DISPLAY SCREEN SIZE rejects any other value.
	 */
	private int screenSize;
	/**
	 * Record the -wd2 and -whttp options once, so the many warning sites only test a boolean.
	 */
	private boolean guiWd2UnsupportedLog;
	private boolean httpUnsupportedLog;

    private VariableName vFont;
    private boolean attrFORE_RGB;
    private boolean attrBACK_RGB;
    private Expression exprBackgroundColor ;
    private Expression exprForegroundColor ;
    private VariableName cgiVar;
    private VariableName wcbVar;

    /**
     * BEFORE TIME of DISPLAY MESSAGE: beforeTime marks the phrase, and exactly one of tk_timeout
     * (numeric literal) or vn_timeout (variable) holds the value.
     */
    private boolean beforeTime;
    private Token tk_timeout;
    private VariableName vn_timeout;
    /**
     * Recomputed at the start of getCode() from the -vansi option; it is false for screen names.
     */
    private boolean vansi;
    private boolean centered;


	/**
	 * Builds a head node; it is the full constructor with a null display argument.
	 */
	public Display(Token token, Block block, Pcc pcc, TokenManager tokenmanager, Errors errors) throws GeneralErrorException, EndOfProgramException {
		this(null,token,block,pcc,tokenmanager,errors);
	}

	/**
	 * Reads tokens after the statement keyword, picks the form, then parses trailing exception
	 * phrases or END-DISPLAY, validates a control handle, and finally parses a following item
	 * group into a child node. The token argument is kept as keyWord and passed on to child nodes.
	 */
	public Display(Display display,Token token, Block block, Pcc pcc, TokenManager tokenmanager, Errors errors) throws GeneralErrorException,EndOfProgramException {
		super(token, block, pcc, tokenmanager, errors);
        this.allowAllLitGen = false;
		guiWd2UnsupportedLog = pc.getOption("-wd2") != null; 
		httpUnsupportedLog = pc.getOption("-whttp") != null;
		Token token1;
		// The body runs once. Every path leaves through break, or through return for the CGI case,
		// so the loop only serves to let each form finish early.
		do {
			token1 = tm.getToken();
			// FLOATING, INITIAL, INDEPENDENT or STANDARD [GRAPHICAL] WINDOW creates a window. All
			// but FLOATING share DISPLAY_INITIAL_WINDOW, but windowType keeps the real token, so
			// MODAL checks and the synchronized wrapper in getScreenCode can still tell them
			// apart.
			if(token1.getToknum() == FLOATING || token1.getToknum() == INITIAL
                    || token1.getToknum() == INDEPENDENT
                    || token1.getToknum() == STANDARD) {
				// DISPLAY FLOATING/INITIAL WINDOW
				windowType = token1;
				if(token1.getToknum() == FLOATING) {
					displayType = DISPLAY_FLOATING_WINDOW;
				} else {
					displayType = DISPLAY_INITIAL_WINDOW;
				}
				Token token2 = tm.getToken();
            	// GRAPHICAL is optional between the window kind and WINDOW; it only sets
            	// isGraphical, which later emits setGraphical(true).
            	if (token2.getToknum() == GRAPHICAL) {
                	isGraphical = true;
                	token2 = tm.getToken();
            	}
				if(token2.getToknum() != WINDOW) {
					throw new UnexpectedTokenException(token2, error);
				}
				pc.useScreen = true;
				sa = new ScreenAttribute(token, this.parent, null, pc, tm, error, ScreenAttribute.K_DISPLAY);
				// When a configured default string exists for this key, putTokens injects it as
				// tokens, so loadDisplayToken parses the defaults together with the attributes
				// written in the source.
				String guiDefaults = Config.getProperty3(VariableDeclarationScreen.gui_defaults_prop_names.get(
						Integer.valueOf(100)), (String) null);
				if (guiDefaults != null) {
				    tm.putTokens(guiDefaults, token2);
				}
				loadDisplayToken(sa, 100);
				break;
			}
			int specialWindowType = 0;
			// The assignment inside the test keeps the kind code. DOCKING, DOCKABLE, MDI-PARENT,
			// MDI-CHILD and NOTIFICATION must be followed by WINDOW, and they take no defaults
			// string.
			if ((specialWindowType = getSpecialWindowType(token1.getWord())) > 0) {
    			if (guiWd2UnsupportedLog) {
    			    error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, token1, 
    			            token1.getWord().toUpperCase()+" in DISPLAY command");
    			}
	    		this.windowType = token1;
	    		this.displayType = specialWindowType;
	    		Token token2 = tm.getToken();
	    		if (token2.getToknum() != WINDOW) {
					throw new UnexpectedTokenException(token2, error);
	    		}
	    		pc.useScreen = true;
	    		this.sa = new ScreenAttribute(token, this.parent, null, pc, tm, error, ScreenAttribute.K_DISPLAY);
				loadDisplayToken(sa, 100);
				break;
			}
			
			// Any token other than WINDOW, SUBWINDOW, POP-UP, BOX or LINE starts an item-style
			// form. Those five keywords go to the window/box/line branch at the end of the loop.
			if (token1.getToknum() != WINDOW && token1.getToknum() != SUBWINDOW
					&& token1.getToknum() != POP_UP && 
					token1.getToknum() != BOX && token1.getToknum() != LINE)
			{
				// DISPLAY OMITTED displays no items; only its attributes are parsed, with screen
				// type -1, so COLOR is left to the ScreenAttribute.
				if(token1.getToknum() == OMITTED) {
        			if (guiWd2UnsupportedLog) {
        			    error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, token1, 
        			            token1.getWord().toUpperCase()+" in DISPLAY command");
        			}
			        displayType = DISPLAY_SRC_ITEM;
					pc.useScreen = true;
					sa = new ScreenAttribute(token, this.parent, null, pc, tm, 
							error, ScreenAttribute.K_DISPLAY);
					loadDisplayToken(sa, -1);
					break;
				} else if (token1.getToknum() == TOOL_BAR) { // toolbar
					displayType = DISPLAY_TOOL_BAR;
		        	windowType = token1;
					pc.useScreen = true;
					sa = new ScreenAttribute(token, this.parent, null, pc, tm, 
							error, ScreenAttribute.K_DISPLAY);
					String guiDefaults = Config.getProperty3(VariableDeclarationScreen.gui_defaults_prop_names.get(
							Integer.valueOf(101)), (String) null);
					if (guiDefaults != null) {
					    tm.putTokens(guiDefaults, token1);
					}
					loadDisplayToken(sa, 100);
					break;
				}
				else if (token1.getToknum() == MESSAGE) {
					displayType = DISPLAY_MESSAGE_BOX;
					isMessage = true;
					pc.useScreen = true;
					// The last token read is always the first message item: with BOX, the extra
					// getToken reads past BOX; without it, tk_box is that item. displayMessage
					// starts by pushing this token back.
					Token tk_box = tm.getToken();
					if(tk_box.getToknum() == BOX) {   // optional BOX
						tm.getToken();
					}	
					displayMessage();
					break;
				}
				else if (token1.getToknum() == SCREEN) {
					displayType = DISPLAY_SCREEN_SIZE;
					pc.useScreen = true;
					Token size = tm.getToken();
					if (size.getToknum() == SIZE) {
						size = tm.getToken();
					}
					if (!Token.isIntLit(size)) {
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, keyWord, size.getWord(), error);
					}
					try {
						screenSize = Integer.parseInt(size.getAsInt());
					} catch (NumberFormatException e) { /* ignore;*/ }
					if (screenSize != 132 && screenSize != 80) {
						throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR, keyWord, size.getWord(), error);
					}
					// Peeks one token. Only when ON or NOT follows is loadDisplayToken run, and
					// its default branch accepts exception phrases for DISPLAY_SCREEN_SIZE. Either
					// way the peeked token is pushed back.
					Token tk = tm.getToken();
					if (tk.getToknum() != ON && tk.getToknum() != NOT) {
						tm.ungetToken();
					} else { // exception phrases follow
						tm.ungetToken();
						sa = new ScreenAttribute(token, this.parent, null, pc, tm, error, ScreenAttribute.K_DISPLAY);
						loadDisplayToken(sa, -1);
					}
					break;
				}
				else if (isDisplayControl(token1)) {
					if (guiWd2UnsupportedLog && "RIBBON".equals(token1.getWord())) {
	        			error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, token1, token1.getWord());
					}
					displayType = DISPLAY_CONTROL_TYPE_NAME;
					tm.ungetToken();
					vardeclscr = new VariableDeclarationScreen(pc, tm, error, token1);
					pc.loadVariable(vardeclscr);
					break;
    		    } else if (token1.getToknum() == 40 && pc.getOption("-cms") != null) {
        			if (guiWd2UnsupportedLog) {
        			    error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, token1, "DISPLAY");
        			}
					sa = new ScreenAttribute(token, this.parent, null, pc, tm, 
					        error, ScreenAttribute.K_DISPLAY);
    				sa.msLocate();
				    displayType = DISPLAY_SRC_ITEM;
			        token1 = tm.getToken();
			        if (token1.getToknum() == ERASE) {
			            sa.setAttrERASE_EOS(true);
			        } else {
    					if(token1.getToknum() == USERNAME) {
    						tm.ungetToken();
    						VariableName vn = VariableName.getAny(tm, error, this.parent, pc);
    						MyClass type = vn.getType();
    						if (type != null && type.getName().equals("void")) {
    			                throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED, S_S_ERROR, keyWord, vn.getName(), error);
    						}
    						args.addElement(vn);
    					}
    					else if (token1.getToknum() == STR_LITERAL ||
    							 token1.getToknum() == INT_LITERAL ||
    							 token1.getToknum() == FLT_LITERAL) {
    						args.addElement(token1);
    					} else throw new UnexpectedTokenException(token1, error);
						sa.loadScreenAttribute(tm, token, -1, isscreenname);		
						loadDisplayToken(sa, -1);
			        }
            	    break;
	    		}
				// Collects item tokens only when -wd2 is set, so that one warning per item can be
				// printed later, once it is known the output is not UPON SYSOUT/SYSERR.
				Vector gui = null;
				if (guiWd2UnsupportedLog) {
					gui = new Vector();
				}
				int nWords = 0;
				// Pushes token1 back, so the loop below reads it again as the first item.
				tm.ungetToken();
				// Reads consecutive names and literals into args and stops at the first other
				// token, which stays in token1. Once a name resolves to a screen declaration, the
				// condition stops the loop before any further read.
				while(!isscreenname && (
                          (token1 = tm.getToken()).getToknum() == USERNAME 
						  || token1.getToknum() == STR_LITERAL 
						  || token1.getToknum() == INT_LITERAL 
						  || token1.getToknum() == FLT_LITERAL)) {
					if(token1.getToknum() == USERNAME) {
						tm.ungetToken();
						VariableName vn = VariableName.getAny(tm, error, this.parent, pc);
						MyClass type = vn.getType();
						if (type != null && type.getName().equals("void")) {
			                throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED, S_S_ERROR, keyWord, vn.getName(), error);
						}
						// An item declared in external form turns the whole statement into
						// DISPLAY_CGI. The constructor returns at once and skips exception,
						// END-DISPLAY and child parsing.
						if(vn.getVarDecl().isExternalForm()) {
							displayType = DISPLAY_CGI;
							cgiVar = vn;
							return;
						}
						isscreenname = isScreenName(vn);
						args.addElement(vn);
					}
					else if (token1.getToknum() == STR_LITERAL ||
							 token1.getToknum() == INT_LITERAL ||
							 token1.getToknum() == FLT_LITERAL) {
						args.addElement(token1);
						displayType = DISPLAY_SRC_ITEM;
					}
					if (!isscreenname && guiWd2UnsupportedLog) {
						gui.addElement(token1);
					}
				} // end while
				// A screen name displayed alone keeps DISPLAY_SCREEN_NAME and reads the next token
				// into token1. When it came after other items, it is dropped from this node's args
				// and isscreenname is cleared.
				if(isscreenname) {
					displayType = DISPLAY_SCREEN_NAME;
					if (args.size() > 1) {
						args.remove(args.lastElement());
						isscreenname = false;
					} else {
						token1 = tm.getToken();
					}
				}

                // The console mnemonic defaults to CONSOLE and is replaced by SPECIAL-NAMES'
                // console name only when the environment, configuration and special-names sections
                // all exist.
                String cons_name = "CONSOLE";
                EnvironmentDivision env = pc.getEnvironmentDivision();
                if (env != null) {
                    ConfigurationSection conf = env.getConfigurationSection();
                    if (conf != null) {
                        SpecialNames special = conf.getSpecialNames();
                        if (special != null) {
                            cons_name = special.consName;
                        }
                    }
                }
				// Maps the UPON target. SYSOUT, SYSLST, SYSLIST, CONSOLE or the configured console
				// name go to stdout; SYSOUT-FLUSH goes to stdout with flush; SYSERR, SYSPUNCH and
				// SYSPCH go to stderr; ENVIRONMENT-NAME/VALUE or the names tm reports go to the
				// environment. Any other mnemonic may be a screen name.
				if (token1.getToknum() == UPON) {
					Token tk = tm.getToken();
					if (tk.getToknum() == COMMAND_LINE) {
						uponCommandLine = true;
					} else if (tk.getToknum() == USERNAME) {
						String mnemonic = pc.getMnemonicSystem(tk.getWord());
						if (mnemonic.equalsIgnoreCase("SYSOUT")
            		        || mnemonic.equalsIgnoreCase("SYSLST")
            		        || mnemonic.equalsIgnoreCase("SYSLIST")
            		        || mnemonic.equalsIgnoreCase(cons_name)
            		        || mnemonic.equalsIgnoreCase("CONSOLE")) {
                			uponSysOut = true;
	            		} else if (mnemonic.equalsIgnoreCase("SYSOUT-FLUSH")) {
	            		    uponSysOut = true;
	            		    flush = true;
	            		} else if (mnemonic.equalsIgnoreCase("SYSERR")
	            		        || mnemonic.equalsIgnoreCase("SYSPUNCH")
	            		        || mnemonic.equalsIgnoreCase("SYSPCH")) {
	    		            uponSysErr = true;
	            		} else if (mnemonic.equalsIgnoreCase("ENVIRONMENT-NAME")
	            		        || mnemonic.equalsIgnoreCase(tm.getEnvName())) {
	                		uponEnvName = true;
	            		} else if (mnemonic.equalsIgnoreCase("ENVIRONMENT-VALUE")
	            		        || mnemonic.equalsIgnoreCase(tm.getEnvValue())){
	                		uponEnvVal = true;
	            		} else {
	                  		// Marks the stream before trying to parse the target as a screen name,
	                  		// so rewindToMarker can restore it when the name turns out not to be a
	                  		// usable screen.
	                  		TokenManager.Marker m = tm.getMarker();
	    					tm.setMarker(m);
	    					tm.ungetToken();
	            		    vUponScreenNameHandle = VariableName.get(tm, error, null, pc,
	            		            false, true, false, true);
	            		    // typeItemName returns 16 for a control handle or graphical screen
	            		    // control, 1 for a generic handle, 2 for a window handle and -1
	            		    // otherwise. An exception from it is swallowed and leaves -1.
	            		    int typeVar = -1;
	            		    if (vUponScreenNameHandle != null) {
		                        try {
		                            typeVar = typeItemName(vUponScreenNameHandle);           
		                        } catch (GeneralErrorException e) {
								}
	            		    }

	                        // The target counts as an UPON screen name only when it is neither a
	                        // control nor a generic handle and its declaration is a screen. Its
	                        // declaration is then looked up without error and attached to the
	                        // name.
	                        if (vUponScreenNameHandle != null && (typeVar == -1 || typeVar != 16 && typeVar != 1)
	                        		&& (isuponscreenname = isScreenName(vUponScreenNameHandle))) {
	                			VariableDeclaration tmp = pc.getVar(vUponScreenNameHandle, false);
	                            vUponScreenNameHandle.setVarDecl(tmp);
	                        } else {
	                            tm.rewindToMarker(m);
	                        }
	            		}
					} else if (tk.getToknum() == CONSOLE || tk.getWord().equalsIgnoreCase(cons_name)) {
            			uponSysOut = true;
        			}
					// COMMAND-LINE, environment and UPON-screen forms stop here. No
					// ScreenAttribute is created and no attributes are parsed; only the exception
					// and END-DISPLAY phrases after the loop apply.
					if (uponCommandLine || uponEnvName || uponEnvVal || isuponscreenname) {
						break;
					}
					// If the target was not a system output, the token after UPON is pushed back
					// and token1 is still UPON, so the title check below can try it. SYSOUT and
					// SYSERR set DISPLAY_UPON_SYS and move token1 past the target.
					if (!uponSysOut && !uponSysErr) {
						tm.ungetToken();
					} else {
						displayType  = DISPLAY_UPON_SYS;
						token1 = tm.getToken();
					}
        		}
				// The title form needs exactly one item. For example, DISPLAY "Main" UPON GLOBAL
				// TITLE becomes DISPLAY_UPON_GLOBAL_TITLE with glFl = GLOBAL, and DISPLAY t UPON
				// WINDOW BOTTOM RIGHT TITLE becomes DISPLAY_UPON_WINDOW_TITLE with both title
				// positions kept.
				if(args.size()==1 && !isscreenname && !isuponscreenname && 
				        token1.getToknum() == UPON) {
					// DISPLAY ... UPON [GLOBAL | WINDOW ...] TITLE
					boolean handleExpected = false;
					boolean loadUponTitle = true;
					windowType = token1;
		    		Token tk1 = tm.getToken();
		    		// nWords is the count pushed back when the phrase is not a title form. It
		    		// stays positive on success, which skips the attribute parsing that nWords ==
		    		// 0 guards.
		    		nWords++;
			    	if (tk1.getToknum() == FLOATING) {
			    		handleExpected = true;
			    		glFl = tk1;
			    		tk1 = tm.getToken();
			    	} else if (tk1.getToknum() == GLOBAL) {
			    		glFl = tk1;
			    		tk1 = tm.getToken();
			    	} else if (tk1.getToknum() == WINDOW) {
			    		glFl = tk1;
			    		tk1 = tm.getToken();
			    	} else {
			    		loadUponTitle = false;
			    	}
					// GLOBAL and FLOATING accept an optional WINDOW. FLOATING also requires a
					// handle name, which is resolved and given its declaration before TITLE is
					// checked.
					if (glFl != null && (glFl.getToknum() == GLOBAL || glFl.getToknum() == FLOATING)) {
		    			if (loadUponTitle) {
		    			    nWords++;
		    			    if (tk1.getToknum() == WINDOW) {
		    			    	tk1 = tm.getToken();
		    			    } else if (glFl.getToknum() != GLOBAL && glFl.getToknum() != FLOATING) {
		    			    	loadUponTitle = false;
		    			    }
		    			}
		    			if (loadUponTitle) {
		    				nWords++;
		    				if (handleExpected) {
		    					if (tk1.getToknum() == USERNAME) {
		    						tm.ungetToken();
		    						vUponHandle = VariableName.get(tm, error, null, pc, false, true, true, true);
		    						if (vUponHandle != null) {
		    							VariableDeclaration tmp = pc.getVar(vUponHandle, false);
		    							vUponHandle.setVarDecl(tmp);
		    						}
		    						tk1 = tm.getToken();
		    					} else {
		    						loadUponTitle = false;
		    					}
		    				}
		    			}
		    			if (loadUponTitle) {
		    				nWords++;
		    				if (tk1.getToknum() != TITLE) {
		    					loadUponTitle = false;
		    				} else {
		    					displayType = DISPLAY_UPON_GLOBAL_TITLE;
		    				}
		    			}
		    		}
		    		else if (loadUponTitle) {
		    			nWords++;
		    			if(tk1.getToknum() == TOP || tk1.getToknum() == BOTTOM) {
		    				titlePositionTB = tk1;
		    				tk1 = tm.getToken();
		    			    nWords++;
			    		}
			    		if (tk1.getToknum() == LEFT || tk1.getToknum() == CENTERED 
			    				|| tk1.getToknum() == RIGHT) {
			    			titlePosition = tk1;
			    			tk1 = tm.getToken();
			    		    nWords++;
			    		}
			    		if(tk1.getToknum() != TITLE) {
			    			loadUponTitle = false;
			    		} else {
							displayType = DISPLAY_UPON_WINDOW_TITLE;
	    				}
		    		}
					// On failure, the title state is undone and the read tokens are pushed back,
					// so the UPON phrase falls through to the normal attribute parsing.
					if (!loadUponTitle) {
						windowType = null;
						glFl = null;	    	    	
			    	    for (; nWords > 0; nWords--) {
							tm.ungetToken();
						}	    				
					}
		        }
				// Normal item display: a node that still has no kind but has items becomes
				// DISPLAY_SRC_ITEM, and the pending -wd2 warnings are printed unless the output
				// goes UPON SYSOUT/SYSERR.
				if (nWords == 0) {
					if (displayType == 0 && args.size() > 0) {
						displayType = DISPLAY_SRC_ITEM;
					}
					if (displayType != DISPLAY_UPON_SYS && 
							gui != null && gui.size() > 0) {
						Token tk = null;
						for (Enumeration e = gui.elements(); e.hasMoreElements(); ) {
							tk = (Token) e.nextElement();
							error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tk, 
        			                "character user interface: "
        						    +tk.getWord().toUpperCase()+" in DISPLAY command");
						}
						gui.removeAllElements();
					}
					// Pushes back token1, the first token after the items or after the UPON
					// target, so the ScreenAttribute and loadDisplayToken see it.
					tm.ungetToken();
					sa = new ScreenAttribute(token, this.parent, null, pc, tm, error, 
							ScreenAttribute.K_DISPLAY);

		    		int screenType = -1;
		    		if (vardeclscr != null && vardeclscr.guictl != null) {
		    			screenType = vardeclscr.guictl.graphicControlType; 
		    		}
					sa.loadScreenAttribute(tm, token, screenType, isscreenname);
		    		// A HANDLE phrase is not allowed for plain items or screen names; the error
		    		// points at the handle's name token.
		    		if ( (displayType == DISPLAY_SRC_ITEM || 
		    			  displayType == DISPLAY_SRC_ITEM_ANSI ||
		    			  displayType == DISPLAY_SCREEN_NAME) && sa.vHandle != null) {
		    			throw new UnexpectedTokenException(sa.vHandle.getNameToken(), error);
		    		}
					loadDisplayToken(sa, screenType);
				}
			} else {
				// DISPLAY WINDOW / BOX / LINE
				pc.useScreen = true;
				// WINDOW, SUBWINDOW, POP-UP, BOX and LINE. BOX and LINE only pick their kind; the
				// window keywords may warn under -wd2 and take an optional UPON parent handle.
				windowType = token1;
				if (token1.getToknum() == BOX) {
					displayType = DISPLAY_BOX;
				} else if (token1.getToknum() == LINE) {
					displayType = DISPLAY_LINE;
				} else {
					displayType = DISPLAY_WINDOW;
        			if (guiWd2UnsupportedLog) {
        			    error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, token1, 
        			            token1.getWord().toUpperCase()+" in DISPLAY command");
        			}
					// POP-UP requires the control variable that follows it. POP-UP and SUBWINDOW
					// are both recoded as a built WINDOW token, so getScreenCode emits a
					// subwindow, with setWCB for the popup.
					if (token1.getToknum() == POP_UP) {
						wcbVar = VariableName.get(tm, error, pc);
						if (wcbVar == null) {
							Token token2 = tm.getToken();
							throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, keyWord, token2.getWord(), error);
						}
						windowType = new Token(WINDOW, "WINDOW", 0, 0, null);
					} else if (token1.getToknum() == SUBWINDOW) {
						windowType = new Token(WINDOW, "WINDOW", 0, 0, null);
					}
					Token token2 = tm.getToken();
					if (token2.getToknum() == UPON) {
						vUponHandle = VariableName.get(tm, error, null, pc, false, true, true, true);
						if (vUponHandle != null) {
							VariableDeclaration tmp = pc.getVar(vUponHandle, false);
							vUponHandle.setVarDecl(tmp);
						}
					} else {
						tm.ungetToken();
					}
				}
				sa = new ScreenAttribute(token, this.parent, null, pc, tm, error, ScreenAttribute.K_DISPLAY);
				loadDisplayToken(sa, 100);
				// A LINE needs a SIZE or LINES attribute, because its orientation is derived from
				// them.
				if (displayType == DISPLAY_LINE && !sa.haveSizeAttribute() && !sa.haveLinesAttribute()) {
					throw new GeneralErrorException(E_MISSING_SIZE_OR_LINES, S_S_ERROR, keyWord, "", error);
				}
			}
			break;
    	} while(true);
		// ON EXCEPTION / NOT ON EXCEPTION / END-DISPLAY
        token1 = tm.getToken();
        // END-DISPLAY is consumed here. Other forms push the token back, and only the environment
        // forms parse [NOT] ON EXCEPTION here, each block being built with the exception class
        // given for it.
        if (token1.getToknum() == END_DISPLAY) {
        	endDisplay = true;
        } else if (!uponEnvName && !uponEnvVal) {
			tm.ungetToken();
        } else {
			if(token1.getToknum() != ON && token1.getToknum() != NOT) {
				tm.ungetToken();
			} else {
				boolean notFound = false;
	    		boolean onFound = false;
				if(token1.getToknum() == NOT) {
		    		notFound = true;
		    		token1 = tm.getToken();
		    	}
		    	if(token1.getToknum() == ON) {
		    		onFound = true;
		    		token1 = tm.getToken();
		    	}
				if(token1.getToknum() == EXCEPTION) {
					if (notFound) {
						notOnException = new Block(this.parent, this.parent.parent, this, pc, tm, error, this.parent.nesting+1, 2);
					} else {
	                    onException = new BlockException(this.parent, this.parent.parent, this, pc,
	                            tm, error, this.parent.nesting + 1, MyClass.getInstance(DisplayException.class));
			        }
				    token1 = tm.getToken();
					// ON EXCEPTION may be followed by NOT [ON] EXCEPTION. The extra getToken reads
					// ON and then EXCEPTION, or reads EXCEPTION directly when ON is absent, so the
					// NOT block starts at its first statement.
					if(!notFound && token1.getToknum() == NOT) {
			    		if(tm.getToken().getToknum() == ON) {
							tm.getToken();
			    		} 
						notOnException = new Block(this.parent, this.parent.parent, this, pc, tm, error, this.parent.nesting+1);
					} else { 
						tm.ungetToken();
					}
		    	} else {
					// A NOT or ON without EXCEPTION is pushed back, so the statement ends there.
					if(notFound) {
						tm.ungetToken();
		    		}
					if(onFound) {
						tm.ungetToken();
					}
		    	}
                if (tm.getToken().getToknum() != END_DISPLAY) {
                    tm.ungetToken();
                }
        	}
        	endDisplay = true;
        }
		// The HANDLE variable of a displayed GUI control must be numeric and not edited; otherwise
		// E_NUM_VAR_REQUIRED is reported against the statement keyword.
		if (vardeclscr != null && vardeclscr.guictl != null 
				&& vardeclscr.guictl.sa != null && vardeclscr.guictl.sa.vHandle != null
				&& vardeclscr.guictl.sa.vHandle.getVarDecl() != null 
                && (!vardeclscr.guictl.sa.vHandle.getVarDecl().isNumeric()
                || vardeclscr.guictl.sa.vHandle.getVarDecl().isEdited())) {
			throw new GeneralErrorException(E_NUM_VAR_REQUIRED, S_S_ERROR, token, vardeclscr.guictl.sa.vHandle.getCode(),
					error);
		}

		// Under -whttp every form warns except DISPLAY_UPON_SYS and the environment forms; CGI
		// displays never reach this point.
		if (httpUnsupportedLog && 
		        displayType != DISPLAY_UPON_SYS && 
        	    !uponEnvName && !uponEnvVal) {
            error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, S_WARNING, token, token.getWord());
		}
		if (endDisplay) {
		    return;
		}
		
		// If another item starts here (a name, literal, OMITTED, BOX or control type), the rest of
		// the statement is parsed as a child node. This happens when attribute phrases end one
		// group of items and more items follow. Field displays pass themselves as the child's
		// display argument.
		if (displayType != 0) {
		    token1 = tm.getToken();
			if (token1.getToknum() == USERNAME || 
				token1.getToknum() == STR_LITERAL ||
				token1.getToknum() == INT_LITERAL ||
				token1.getToknum() == FLT_LITERAL || 
				token1.getToknum() == OMITTED ||
				token1.getToknum() == BOX ||
				isDisplayControl(token1)) {
				tm.ungetToken();
		        if (isDisplayField()) {
		            childelem = new Display(this, keyWord, parent, pc, tm, error);
		        } else {
			        childelem = new Display(null, keyWord, parent, pc, tm, error);
		        }
				// Children that found no kind are discarded. Kept children stop emitting debug
				// markers, so only the head brackets the statement's code.
				if (childelem.displayType != 0) {
                    childelem.checkDebug = false;
				    child.add(childelem);
				}
			} else {
				tm.ungetToken();
			}
	    }
	}
	
	/**
	 * Matches the exact upper-case word, case-sensitively, and returns 0 when there is none; the
	 * constructor tests for a positive value.
	 */
	private int getSpecialWindowType(String word) {
	    if ("DOCKING".equals(word)) {
	        return DISPLAY_DOCKING_WINDOW;
	    }
	    if ("DOCKABLE".equals(word)) {
	        return DISPLAY_DOCKABLE_WINDOW;
	    }
	    if ("MDI-PARENT".equals(word)) {
	        return DISPLAY_MDI_PARENT_WINDOW;
	    }
	    if ("MDI-CHILD".equals(word)) {
	        return DISPLAY_MDI_CHILD_WINDOW;
	    }
	    if ("NOTIFICATION".equals(word)) {
	        return DISPLAY_NOTIFICATION_WINDOW;
	    }
	    
	    return 0;
	}

	/**
	 * Callers have just read the first token of a name. Pushing it back lets VariableName.get
	 * parse the whole name, qualifiers included.
	 */
	private VariableName localVariableNameGet() throws GeneralErrorException, EndOfProgramException  {
		tm.ungetToken();
		return VariableName.get(tm, error, null, pc, true, true, true, true);
	}

	/**
	 * Returns true only for a non-null name whose declaration is a VariableDeclarationScreen. A
	 * null name or a missing declaration gives false.
	 */
	boolean isScreenName(VariableName vn) throws GeneralErrorException  {
		VariableDeclaration d = null;

		if (vn == null) {
			return false;
		}
		d = vn.getVarDecl();
		if (d != null && d instanceof VariableDeclarationScreen) {
			return true;
		}
		return false;
	}	

	/**
	 * Entry point for code generation. CGI displays emit one HTTPHandler.cgiDisplay call.
	 * Otherwise the popup record check may set ret[0] to -1 (normal code), 0 (checkWcbVar already
	 * emitted closePopup) or 1 (choose at run time from the control value).
	 */
	@Override
	public String getCode() {
		StringBuffer codetmp = new StringBuffer();
		if (displayType == DISPLAY_CGI) {
			getCodeDebug(codetmp);
			codetmp.append(parent.getIndent());
			codetmp.append("HTTPHandler.cgiDisplay (");
			codetmp.append(cgiVar.getCode());
			codetmp.append(");");
			codetmp.append(eol);
			getCodeDebugEnd(codetmp);
			return codetmp.toString();			
		}

        // Under -vansi, any field display that is not a screen name and not an environment form is
        // switched to system output. This changes the node itself, so later calls see
        // DISPLAY_UPON_SYS.
        vansi = pc.getOption("-vansi") != null && isscreenname == false;
        if (vansi && isDisplayField() 
                && uponEnvName == false && uponEnvVal == false) {
            uponSysOut = true;
            displayType = DISPLAY_UPON_SYS;
        }
		// One-element array used as an out parameter of checkWcbVar; -1 means it produced nothing
		// and the normal path applies.
		int []  ret = new int[1];
		ret[0] = -1;
		// The popup record check applies only with the RM compatibility flag, a ScreenAttribute,
		// and exactly one item that is a name.
		if (tm.isRmCompFlag() && sa != null && args.size() == 1) {
			if (args.get(0) instanceof VariableName) {
				codetmp.append(checkWcbVar(ret, (VariableName) args.get(0)));
			}
		}
		if (ret[0] == -1) {
			codetmp.append(getCode(false, null));
		} else if (ret[0] == 0) {
			if (checkDebug) {
				getCodeDebugEnd(codetmp);
			}
            if (uponEnvVal || uponEnvName) {
                codetmp.append(eol);
            }
			return codetmp.toString();
		} else if (ret[0] == 1) {
			boolean debugOpened = checkDebug;
			codetmp.append(parent.getIndent());
	        if (checkDebug) {
                getCodeDebug(codetmp);
	        }
	        // Cleared after opening the debug marker, so the nested getCode calls do not open
	        // another one; debugOpened remembers that the marker must still be closed.
	        checkDebug = false;
	        codetmp.append(eol + parent.getIndent());
	        codetmp.append("if (" + 
	                sa.printVariableName(sa.getVControl()) + 
	                ".toString().indexOf(\"WINDOW-CREATE\") >= 0)" + eol);
			codetmp.append(getCode(false, null));
			codetmp.append(parent.getIndent());
	        codetmp.append("else if (" + 
	                sa.printVariableName(sa.getVControl()) + 
	                ".toString().indexOf(\"WINDOW-REMOVE\") >= 0)" + eol);
			codetmp.append(parent.getIndent());
			codetmp.append(printWcbClosePopup((VariableName) args.get(0)));
			wcbVar = null;
			windowType = null;
			codetmp.append(parent.getIndent());
	        codetmp.append("else " + eol);
			codetmp.append(getCode(false, null));
			if (debugOpened) {
				getCodeDebugEnd(codetmp);
			}
		}
		return codetmp.toString();
	}

	/**
	 * Emits this node and then its children. Non-field nodes hide their children and their isChild
	 * flag while their own code is built, so the noadvancing tests see no children, and restore
	 * both before the children's code is appended. uponVarDecl defaults to nameDecl and is passed
	 * to each child.
	 */
	public String getCode(boolean isChild, VariableDeclarationScreen uponVarDecl) {
	    boolean optionCnlz = pc.getOption("-cnlz") != null;

	    Object vScreenNameHandle = null;
		StringBuffer codetmp = new StringBuffer();
		LinkedList tmpchild = null;
		boolean tmpisChild = false;
		if (!isDisplayField()) {
			tmpchild = child;
			tmpisChild = isChild;
			child = new LinkedList();
			isChild = false;
		}
		if (uponVarDecl == null) {
			uponVarDecl = nameDecl;
		}
        // The branch order matters: window and toolbar first, then message box, then screen names
        // and other window kinds, then GUI controls, then per-item terminal output, and finally
        // SCREEN SIZE or console/system output.
        if (windowType != null && windowType.getToknum() == WINDOW) {
			codetmp = getScreenCode(null, isChild);
		} else if (windowType != null && windowType.getToknum() == TOOL_BAR) { // DISPLAY TOOL-BAR
			codetmp = getScreenCode(null, isChild);
		} else if (isMessage) { // DISPLAY MESSAGE BOX, always without CHILDREN
			codetmp = getMessageCode();
		} else if(!vansi &&
                  (windowType != null
				   || args.size() == 1 && (vScreenNameHandle = args.get(0)) instanceof VariableName
                   && isscreenname)) {
			// For title forms and other window kinds, the single item becomes the handle. A
			// literal is wrapped as a VariableName built from its code literal, so getScreenCode
			// emits the literal text as the name.
			if (args.size()==1 && vScreenNameHandle == null) {
				if (args.get(0) instanceof VariableName) {
					vScreenNameHandle = args.get(0);
				} else {
		           	vScreenNameHandle = new VariableName(tm.getCodeLiteral((Token)args.get(0)));
				}
            }
			codetmp = getScreenCode((VariableName) vScreenNameHandle, isChild);
		} else if (!vansi && vardeclscr != null) {
			codetmp.append(parent.getIndent());
			if (checkDebug) {
	            getCodeDebug(codetmp);
			}
			boolean attrScreenName = false;
			boolean objectReferenced = false;
			ScreenAttribute saTmp = vardeclscr.guictl != null ? vardeclscr.guictl.sa : null;
			// For controls of type 19 that carry an object reference, the created bean is also
			// assigned to that referenced variable, cast to CobolGUIJavaBean. The MS option picks
			// which unique name is used.
			if (vardeclscr.graphicControlType == 19 && 
				saTmp != null && saTmp.getObjectRef() != null)
			{
				objectReferenced = true;
			} 
			// The UPON variable's kind decides the getCodeName flag. The flag is true when no
			// handle is given or the target is a control or generic handle.
			int typeVar = -1;
            if (vardeclscr.guictl.sa.uponVar != null) {
                try {
                    typeVar = typeItemName(vardeclscr.guictl.sa.uponVar);           
                } catch (GeneralErrorException e) {
				}
            }
			if (vardeclscr.guictl.sa.isUponVarScreenName()) {
				codetmp.append(vardeclscr.guictl.sa.getCodeName(vardeclscr.guictl.sa.uponVar, 
				        vardeclscr.guictl.sa.vHandle == null || 
		                typeVar == 16 || 
		                typeVar == 1));
				codetmp.append(" = ScrFactory.getGUIEnviroment().addToScreen(");				
				attrScreenName = true;
			} else {
				if(objectReferenced) {
					VariableDeclaration vdtmp = saTmp.getObjectRef().getVarDecl();
					if (pc.optionMS) {
						codetmp.append(vdtmp.getUnivoqueName());
					} else {
						codetmp.append(vdtmp.getDeclUnivoqueName());
					}
					codetmp.append(" = (CobolGUIJavaBean)");
				}
				codetmp.append("ScrFactory.getGUIEnviroment().display(");
			}

			if (vardeclscr.guictl.sa.uponVar != null) {
				codetmp.append(vardeclscr.guictl.sa.getCodeName(vardeclscr.guictl.sa.uponVar, 
                        vardeclscr.guictl.sa.vHandle == null 
                        || typeVar == 16 
                        || typeVar == 1));
				codetmp.append(", ");
				if(objectReferenced && attrScreenName) {
					VariableDeclaration vdtmp = saTmp.getObjectRef().getVarDecl();
					codetmp.append("(");
					if (pc.optionMS) {
						codetmp.append(vdtmp.getUnivoqueName());
					} else {
						codetmp.append(vdtmp.getDeclUnivoqueName());
					}
					codetmp.append(" = (CobolGUIJavaBean)");
				}
			}
			// The header, the DISPLAY operation time and the style and graphical tails are the
			// same in both branches. Only a given HANDLE adds setHandle with the handle variable.
			if(vardeclscr.guictl.sa.vHandle != null) {
				codetmp.append(vardeclscr.guictl.getGraphicalScreenCodeHeader(vardeclscr.parent, null));
				if(objectReferenced&& attrScreenName) {
					codetmp.append(")");
				}
				codetmp.append(".setOperationTime(\"DISPLAY\")");	
				codetmp.append(vardeclscr.guictl.getControlStyleScreenCodeTail(".set"));
				codetmp.append(vardeclscr.guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
				codetmp.append(".setHandle(" + vardeclscr.guictl.sa.vHandle.getCode() + ")");				
			} else {
				codetmp.append(vardeclscr.guictl.getGraphicalScreenCodeHeader(vardeclscr.parent, null));
				if(objectReferenced&& attrScreenName) {
					codetmp.append(")");
				}
				codetmp.append(".setOperationTime(\"DISPLAY\")");		
				codetmp.append(vardeclscr.guictl.getControlStyleScreenCodeTail(".set"));
				codetmp.append(vardeclscr.guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
			}
			// Noadvancing is set when more output follows on the line: a head with children, or a
			// child that displays items. It is never set in RM compatibility mode.
			if (((!isChild && child.size()>0)
					|| (isChild && (displayType == DISPLAY_SRC_ITEM 
					|| displayType == DISPLAY_SRC_ITEM_ANSI))) &&
					!tm.isRmCompFlag()) {
				codetmp.append(".setNoadvancing(true)");
			}
			codetmp.append(").endDisplay()");

			codetmp.append(";"+eol);
		} else if (sa != null && sa.getOne() && displayType != DISPLAY_UPON_SYS) {
			// the advancing attribute is handled per element of the list
			int count = 0;
			int lastCol = args.size();
			codetmp.append(parent.getIndent());
			if (checkDebug) {
	            getCodeDebug(codetmp);
			}
			Enumeration enumi = args.elements();
			do {
				count++;
				codetmp.append("ScrFactory.getGUIEnviroment().display(");
				codetmp.append("ScrFactory.getGUITerminalDisplay(");
				if (tm.isRmCompFlag()) {
					codetmp.append("true, ");
				}
				// With no items, one display of null is emitted that carries the full attributes.
				if (!enumi.hasMoreElements()) {
					codetmp.append("null");
					codetmp.append(")");
					codetmp.append(sa.addAttrHIGH(".set", 
							(tm.getOptionList().getOption("-vh") != null) ? true : false));
					codetmp.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
				} else 
				{
					Object obj = enumi.nextElement();
					boolean setFrom = false;					
					if(obj instanceof Token) {
						codetmp.append(getCodeLiteral((Token)obj));
						// The ALL flag of the ScreenAttribute is overwritten by each literal in
						// turn, so it holds the value of the literal being emitted.
						sa.attrALL = ((Token)obj).isAll();
					} else {
						VariableName vn = (VariableName) obj;						
						VariableDeclaration var;
						var = vn.getVarDecl();
						// With -cnlz, numeric non-edited items are shown through a 9(n) edit
						// picture, so that leading zeros are kept. The value is copied in with
						// setFrom. A function's result has no digit count, and an item with P positions
						// already shows its stored digits with their leading zeros: both are shown as they are.
						if (optionCnlz && var.isNumeric() && !var.isEdited() && var.getMaxDigits() > 0 && !var.isP()) {
							setFrom = true;
							codetmp.append("\"FILLER\", (BaseGUIControl) null, ");
							getPictureVar(var, codetmp);
						} else {
							codetmp.append(vn.getCode());
						}
					}
					codetmp.append(")");
					if (setFrom) {
						codetmp.append(".setFrom(");
						codetmp.append(((VariableName)obj).getCode());
						codetmp.append(")");						
					}
					codetmp.append(sa.addAttrHIGH(".set", 
							(tm.getOptionList().getOption("-vh") != null) ? true : false));
					if (lastCol == count) {
						codetmp.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
					}
				}
				// Noadvancing is added while more items remain, or when children or a parent node
				// will continue the line, except in RM compatibility mode.
				if (((!isChild && child.size()>0) || 
						isChild || enumi.hasMoreElements()) &&
						!tm.isRmCompFlag()) {
					codetmp.append(".setNoadvancing(true)");
				}
				// The UPON variable goes in as the second argument of display, after the terminal
				// display object.
				if(sa.uponVar != null) {
					codetmp.append(", ");
					codetmp.append(sa.uponVar.getCode());
				}
				codetmp.append(");"+eol);
				if(!enumi.hasMoreElements()) {
					break;
				}
				codetmp.append(parent.getIndent());
			} while(true);
		} else {
			// SCREEN SIZE: with exception blocks, the call is wrapped in try and gets a true
			// second argument, and addOnNotException closes the try. For example, SCREEN SIZE 132
			// ON EXCEPTION gives try { setScreenSize(132, true); } catch (DisplayException ...).
			if (displayType == DISPLAY_SCREEN_SIZE) {
				if (checkDebug) {
					getCodeDebug(codetmp);
				}
				if (onException == null && notOnException == null) {
				    codetmp.append(parent.getIndent());
				} else {
				    codetmp.append("try {");
				    codetmp.append(eol);
				    codetmp.append(parent.getIndent() + "   ");
				}
				codetmp.append("ScrFactory.getGUIEnviroment().setScreenSize(");
				codetmp.append(screenSize);
				if (onException != null || notOnException != null) {
					codetmp.append(", true");
				}
				codetmp.append(");");
				codetmp.append(eol);
				codetmp.append(addOnNotException());
			} 
            else {
				boolean guiDisplay = false;
				codetmp.append(parent.getIndent());
				if (checkDebug) {
					getCodeDebug(codetmp);
				}
		        // Picks the runtime entry point: stderr, stdout (with the first three
		        // getOutddProperty values and the flush flag), command line (the result stored in
		        // gArgs), environment name or value (inside try when blocks exist), or the GUI
		        // console display.
		        if (uponSysErr) {
		        	codetmp.append("Factory.displayUponSysErr (true,");
		        } else if (uponSysOut) {
		            codetmp.append("Factory.displayUponSysOut (");
                    String[] outdd = pc.getOutddProperty();
		            codetmp.append(outdd[0]);
		            codetmp.append(',');
		            codetmp.append(outdd[1]);
		            codetmp.append(',');
		            codetmp.append(outdd[2]);
		            codetmp.append(',');
		            codetmp.append(flush + ",");
		        } else if (uponCommandLine) {
		            codetmp.append("Factory.get().gArgs = Factory.displayUponCommandLine (");
	    		} else if (uponEnvName) {
	                if (onException != null || notOnException != null) {
	                    codetmp.append("try {");					
	                    codetmp.append(eol);
	                    codetmp.append(parent.getIndent() + "   ");			    	
	                }
		    		codetmp.append("Factory.displayUponEnvName(");
	    		} else if (uponEnvVal) {
	                if (onException != null || notOnException != null) {
	                    codetmp.append("try {");					
	                    codetmp.append(eol);
	                    codetmp.append(parent.getIndent() + "   ");			    	
	                }
		    		codetmp.append("Factory.displayUponEnvValue(");
				} 
                else {
		            codetmp.append("ScrFactory.getGUIEnviroment().display (");
                    String[] outdd = pc.getOutddProperty();
                    codetmp.append(outdd[0]);
                    codetmp.append(',');
                    codetmp.append(outdd[1]);
                    codetmp.append(',');
                    codetmp.append(outdd[2]);
                    codetmp.append(',');
				    guiDisplay = true;
				}
				// With -cnlz on the GUI console path, this emits the advancing flag, the values
				// array and a parallel array of edit pictures. For DISPLAY A "x" where A is an
				// unsigned 9(3) item, the pictures array is {9(3) edit var, null}.
				if(guiDisplay && !args.isEmpty() &&  optionCnlz) {
				    codetmp.append(sa == null  || !sa.getAttrNOADVANCING());
				    codetmp.append(",new CobolVar[] {");
			        for (int i = 0; i < args.size(); i++) {
			           Object obj = args.elementAt(i);
				        if (i > 0) {
                          codetmp.append(",");
				        }
				        if (obj instanceof Token) {
				           	codetmp.append(getCodeLiteral((Token)obj));   
				        } else {
                            VariableName vn = (VariableName) obj;                           
                            // Object references and primitives are turned into a string literal by
                            // Java concatenation, because the array holds CobolVar.
                            if (vn.isObjectReference() || vn.isPrimitive()) { 
                                codetmp.append(
                                        "Factory.getStrLiteral(\"\" + ");
                                codetmp.append(vn.getCode());
                                codetmp.append(")");
                            } else {
                                codetmp.append(vn.getCode());
                            }
				        }
			        }
                    codetmp.append("}, new CobolVar[] {");
                    for (int i = 0; i < args.size(); i++) {
                        Object obj = args.elementAt(i);
                        if (i > 0) {
                            codetmp.append(",");
                        }
                        VariableDeclaration var;
                        // Same test as the per-item branch, also excluding primitives: only stored
                        // numeric items with digits and no P positions get a picture; the rest get
                        // null.
                        if (obj instanceof VariableName && (var = ((VariableName)obj).getVarDecl()).isNumeric()
                            	&& !var.isPrimitive() && !var.isEdited() && var.getMaxDigits() > 0 && !var.isP()) 
						{
                        	getPictureVar(var, codetmp);
                        } else {
                            codetmp.append("null");
                        }
                    }
					codetmp.append("});");
				    codetmp.append(eol);
				}
                else {
				    // The leading "" makes the generated Java expression a String concatenation of
				    // all items, in source order.
				    if (args.size() != 0) {
					    codetmp.append("\"\"+");
					    Enumeration enumi = args.elements();
				        do {
				        	Object obj = enumi.nextElement();
				        	if(obj instanceof Token) {
				        		codetmp.append(getCodeLiteralOptmz((Token)obj));
				        	} else {
				        		codetmp.append(((VariableName)obj).getCode());
				        	}
					        if(!enumi.hasMoreElements()) break;
					        codetmp.append("+");
				        } while(true);
		  		        // The trailing boolean argument: SYSERR always passes the advancing flag;
		  		        // NO ADVANCING passes false; the GUI console also passes false when
		  		        // children or a parent continue the line.
		  		        if(uponSysErr ) {
	        			  codetmp.append(",");
	        			  codetmp.append(sa == null || !sa.getAttrNOADVANCING());
	        			}
                  		else if(sa != null && sa.getAttrNOADVANCING()) {
                  	    	codetmp.append(", false");
                  		} 
	        			else if(!uponSysOut && 
                        		   ((!isChild && child.size()>0) || isChild)) {
	        				codetmp.append(", false");
	        			}
		  		        // Environment forms end with a flag telling whether exception blocks
		  		        // exist, and no line end. addOnNotException then closes the try opened
		  		        // above, and the end-of-line is added after the children.
		  		        if (!uponEnvName && !uponEnvVal) {
		  		        	codetmp.append(");"+eol);
		  		        }
		   		        else {
		   		            if (onException == null && notOnException == null) {
		   		                codetmp.append(", false);");                
		   		            } else {
		   		                codetmp.append(", true);");
		   		            }
		   		        }
				    } else {
					    // With no items, an empty string is displayed.
					    codetmp.append("\"\");" + eol);
				    }
			        if (uponEnvVal || uponEnvName) {
			            codetmp.append(addOnNotException());
			        }
	  	       }
	   		}
        }
		
		if (!isDisplayField()) {
			child = tmpchild;
			isChild = tmpisChild;
		} 

		// code of the children
		if (child.size()>0) {
			ListIterator iter = child.listIterator(0);
			while(iter.hasNext()){
				codetmp.append(((Display) iter.next()).getCode(true, uponVarDecl));
			}
		}
    	if (checkDebug) {
            getCodeDebugEnd(codetmp);
    	}
        if (uponEnvVal || uponEnvName) {
            codetmp.append(eol);
        }
    	
		return codetmp.toString();
	}
    /**
     * Prefers the token's optimized literal code and falls back to the inherited literal code when
     * the token gives none.
     */
    public final String getCodeLiteralOptmz(Token t) {
        String ret = t.getCodeLiteralOptmz();
        if (ret != null) {
            return ret;
        }
        return super.getCodeLiteral(t);
    }
    /**
     * Emits the NOT ON EXCEPTION body inside the try, then closes it. SCREEN SIZE and environment
     * forms catch DisplayException, other forms AcceptException, using parent's exception variable
     * name, with "{ }" when only NOT ON was given. With neither block it emits nothing, matching
     * callers that then opened no try.
     */
    private String addOnNotException() {
    	StringBuffer sbtmp = new StringBuffer();
		sbtmp.append("");
		if (notOnException != null) {
		    sbtmp.append(parent.getIndent() + "   ");
		    sbtmp.append(notOnException.getCode());
		    sbtmp.append(eol);
		}
		if (onException != null || notOnException != null) {
			sbtmp.append(parent.getIndent());
            if (displayType == DISPLAY_SCREEN_SIZE || uponEnvName || uponEnvVal) {
                sbtmp.append("} catch (DisplayException ");
            } else {
			    sbtmp.append("} catch (AcceptException ");
            }
			sbtmp.append(parent.getExceptName());
			sbtmp.append(")");
			if (onException != null) {
			    sbtmp.append(onException.getCode());
			} else {
			    sbtmp.append("{ }");
			}
			sbtmp.append(eol);
		}
		return sbtmp.toString();
    }

    /**
     * Builds an unsigned numeric edited var of maxDigits digits, the item's decimals after a V. For
     * example, 5 digits gives a 5-byte buffer and picture "9(5)", 9(3)V99 gives "9(3)V9(2)". With -xms
     * the buffer comes from Factory.getNotOptmzdMem.
     */
    private void getPictureVar(VariableDeclaration  var, StringBuffer sb) {
        int maxDigits = var.getMaxDigits();            
        int decimals = var.getDecimals();
        sb.append("Factory.getVarNumEdit(");
        if (pc.getOption("-xms") != null) {
            sb.append("Factory.getNotOptmzdMem(");
            sb.append(maxDigits);
            sb.append(")");
        } else {
            sb.append("new byte[");
            sb.append(maxDigits);
            sb.append("]");
        }
        sb.append(", 0, ");  
        sb.append(maxDigits);
        sb.append(", false, null, null, null, \"FILLER\", ");
        sb.append(tm.getDecimalPointIsComma());
        sb.append(", \"");
        // The integer part is emitted only when digits exceed decimals: 2 digits with 2 decimals
        // give "V9(2)" alone, while 5 digits with 0 decimals give "9(5)".
        if (maxDigits > decimals)
            sb.append("9(" + (maxDigits - decimals) + ")");
        if (decimals > 0)
            sb.append("V9(" + decimals + ")");
        sb.append("\")");
    }

    /**
     * Checks the parsed expressions, then either the GUI control declaration or the screen
     * attributes, then each displayed name and each child node in turn.
     */
    @Override
    public void check() throws GeneralErrorException {
		if (exprColor != null) {
			exprColor.check();
		}
		if (screenLineExpr != null) {
			screenLineExpr.check();
		}
		if (screenColumnExpr != null) {
			screenColumnExpr.check();
		}
		if(exprControlValue != null) {
			exprControlValue.check();
		}
		if(vardeclscr != null){
			vardeclscr.check(this);
		} else if (sa != null) {
			sa.check(this.parent.parent);					
			// Gradient window properties cannot be combined with ERASE. The warning points at the
			// first one present in this fixed order: GRADIENT-COLOR-1, -2, -1-RGB, -2-RGB,
			// ORIENTATION.
			if (sa.getAttrERASE_EOL() || sa.getAttrERASE_EOS() || sa.getAttrERASE_SCREEN()) {
				Object gradCol = windowProperties.get("GRADIENT-COLOR-1");
				Object gradCol2 = windowProperties.get("GRADIENT-COLOR-2");
				Object grad1RGB = windowProperties.get("GRADIENT-COLOR-1-RGB");
				Object grad2RGB = windowProperties.get("GRADIENT-COLOR-2-RGB");
				Object gradOr = windowProperties.get("GRADIENT-ORIENTATION");
				Token tk = null;
				if (gradCol != null || gradCol2 != null || grad1RGB != null || grad2RGB != null || gradOr != null) {
				    tk = (gradCol != null) ? 
				            (gradCol instanceof Token ? (Token)gradCol : ((VariableName)gradCol).getNameToken()) :
				            ((gradCol2 != null) ? 		
				                    (gradCol2 instanceof Token ? (Token)gradCol2 : ((VariableName)gradCol2).getNameToken()) :	
				                    ((grad1RGB != null) ? 
				                            (grad1RGB instanceof Token ? (Token)grad1RGB : ((VariableName)grad1RGB).getNameToken()) : 
				                            ((grad2RGB != null) ? (grad2RGB instanceof Token ? (Token)grad2RGB : ((VariableName)grad2RGB).getNameToken()) :	
				                            	(gradOr instanceof Token ? (Token)gradOr : ((VariableName)gradOr).getNameToken()))));
				    error.print(W_GRADIENT_IGNORED, S_WARNING, tk, null);
				}				
			}
		}
		for(Enumeration e = args.elements(); e.hasMoreElements(); ) {
				Object obj = e.nextElement();
				if(obj instanceof VariableName) {
					((VariableName)obj).check();
				}
                // A screen item that is a group header of controls cannot be displayed as one item
                // and is rejected with the declaration's name.
                if (obj instanceof VariableName && ((VariableName)obj).getVarDecl() 
                        instanceof VariableDeclarationScreen && ((VariableDeclarationScreen)((VariableName)obj).getVarDecl()).isdisplaygroupheader) {
	            		throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, S_S_ERROR, ((VariableName)obj).getVarDecl().getNameToken(), 
	            				((VariableName)obj).getVarDecl().getNameToken().getWord() + " control is group of controls ", error);
                }
		}
		if (child.size()>0) {
			ListIterator iter = child.listIterator(0);
			while(iter.hasNext()){
				((Display) iter.next()).check();
			}
		}
	}

	/**
	 * Reads phrases until one is not handled. Each case consumes its own phrase. A token left
	 * unhandled sets fl to false and, when sa exists, is offered to sa.tokenIsAttrScreen, whose
	 * answer becomes the new fl before the token is pushed back.
	 */
	private void loadDisplayToken(ScreenAttribute sa, int screenType) throws GeneralErrorException, EndOfProgramException {
		boolean fl = true;
		Token tk = null;
    	while(fl && (tk = tm.getToken()) != null) { 
			fl = true;
			switch(tk.getToknum()) {
				case AUTO_MINIMIZE: {
					autominimize = true;
					break;
				}
				case AUTO_RESIZE: {
	        		if (guiWd2UnsupportedLog) {
	        			error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tk, 
	        			        tk.getWord().toUpperCase()+" in DISPLAY command");
	        		}
					autoresize = true;
					break;
				}
                // BEFORE TIME is valid only for notification windows; its integer literal or
                // variable is stored as NOTIF-TIMEOUT.
                case BEFORE: {
                    if (displayType == DISPLAY_NOTIFICATION_WINDOW) {
                        Token tkt = tm.getToken();
                        if (tkt.getToknum() == TIME) {
                            tk = tm.getToken();
                            if (Token.isIntLit(tk)) {
                                windowProperties.put("NOTIF-TIMEOUT", tk);
                            } else if (tk.getToknum() == USERNAME) {
                                windowProperties.put("NOTIF-TIMEOUT", localVariableNameGet());
                            } else {
                                throw new UnexpectedTokenException(tk, error);
                            }
                        } else {
                            throw new UnexpectedTokenException(tkt, error);
                        }
                    } else {
                        throw new UnexpectedTokenException(tk, error);
                    }
                    break;
                }
				// LINK or BIND must be followed by TO THREAD. Only the first token is kept, and it
				// picks setLinkToThread or setBindToThread.
				case BIND: case LINK: {
    				linkOrBindToken = tk;
    				Token tkt = tm.getToken();
    				if (tkt.getToknum() == TO) {
    					tk = tm.getToken();
    					if (tk.getToknum() != THREAD) {
    						throw new UnexpectedTokenException(tk, error);
    					}
    				} else {
    					throw new UnexpectedTokenException(tkt, error);
    				}
    				break;
	            }
            	// On notification windows, TOP or BOTTOM is turned in place into a quoted string
            	// literal and stored as the vertical position. Elsewhere it is the title position,
            	// on sa when present.
            	case BOTTOM: case TOP: {
                    if (displayType == DISPLAY_NOTIFICATION_WINDOW) {
                        tk.setToknum(STR_LITERAL);
                        tk.setWord('"' + tk.getWord() + '"');
                        windowProperties.put("NOTIF-V-POSITION", tk);
                    } else if(sa != null) {
						sa.setTitlePositionTB(tk);      
					}
					else {
						titlePositionTB = tk;
					}
					break;
				}
				case BOXED: {
					boxed = true;
					break;
				}
				// CELL SIZE/HEIGHT/WIDTH [IS] takes a control type name, a variable or an integer
				// literal. For example, CELL SIZE IS PUSH-BUTTON FONT f SEPARATE stores control
				// LABEL, f's unique name and SEPARATE.
				case CELL: case CELLS: {
					// CELL SIZE/HEIGHT/WIDTH: variable, literal or control type name
					Token tkCobolLiteralTMP = null;
					VariableName vNameTMP = null;
					String strNameTMP = null;
					boolean separate = false;
					boolean overlapped = false;
					Token tkItem = tm.getToken();
					if (tkItem.getToknum() != SIZE && tkItem.getToknum() != HEIGHT
							&& tkItem.getToknum() != WIDTH) {
						throw new UnexpectedTokenException(tkItem, error);
					}
					if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if(GUIControl.controlIds.containsKey(tk.getWord().toUpperCase())) {
						String controlName;
						// Only LABEL and ENTRY-FIELD keep their own name; every other control type
						// name is measured as LABEL.
						if (tk.getToknum() == LABEL || tk.getWord().equalsIgnoreCase("ENTRY-FIELD")) {
							controlName = tk.getWord();
						} else {
							controlName = "LABEL";
						}
						tk = tm.getToken();
						if (tk.getToknum() == FONT) {
							tk = tm.getToken();
						}
						if(tk.getToknum() == USERNAME) {
							tm.ungetToken(); 
							VariableName fontVar = VariableName.get(tm, error, null, pc, false, true, true, true);
							if (fontVar != null) {
								strNameTMP = fontVar.getVarDecl().getUnivoqueName();
							}
							tk = tm.getToken(); 
						}
						if (tk.getToknum() == SEPARATE) {
							separate = true;
						} else if (tk.getToknum() == OVERLAPPED) {
							overlapped = true;
						} else tm.ungetToken();
						if (tkItem.getToknum() == SIZE) {
							cellSizeControl = controlName;
							cellSizeFont = strNameTMP;
							cellSizeSeparate = separate;
							cellSizeOverlapped = overlapped;
						} else if (tkItem.getToknum() == HEIGHT) {
							cellHeightControl = controlName;
							cellHeightFont = strNameTMP;
							cellHeightSeparate = separate;
							cellHeightOverlapped = overlapped;
						} else if (tkItem.getToknum() == WIDTH) {
							cellWidthControl = controlName;
							cellWidthFont = strNameTMP;
							cellWidthSeparate = separate;
							cellWidthOverlapped = overlapped;
						}
					} else if(tk.getToknum() == USERNAME) {
						vNameTMP = localVariableNameGet();
					} else if (Token.isIntLit(tk)) {
						tkCobolLiteralTMP = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					// Both the variable and the literal are assigned, so a control-name form
					// leaves them null; getScreenCode then falls back to the control name.
					if (tkItem.getToknum() == SIZE) {
						cellSizeVar = vNameTMP;
						cellSizeToken = tkCobolLiteralTMP;
					} else if (tkItem.getToknum() == HEIGHT) {
						cellHeightVar = vNameTMP;
						cellHeightToken = tkCobolLiteralTMP;
					} else if (tkItem.getToknum() == WIDTH) {
						cellWidthVar = vNameTMP;
						cellWidthToken = tkCobolLiteralTMP;	
					}
					break;
				}
				case CENTERED: {
					if(sa != null) {
						sa.setTitlePosition(tk);      
					}
					else {
						titlePosition = tk;
					}
					break;
				}
				// Item displays (screen type -1) leave COLOR to the ScreenAttribute. Otherwise the
				// numeric expression is parsed between a marker and removeToMarker, parentheses
				// must balance, and the next token is consumed only when its number is 41.
				case COLOR: case COLOUR: {
					if (screenType == -1) {
						tm.ungetToken();
						tk = tm.getToken();
						fl = false;
						break;
					}
					Token tkRgb = tm.getToken();
					if(tkRgb.getToknum() != IS && tkRgb.getToknum() != 61) {
						tm.ungetToken();
					}
					TokenManager.Marker mark = tm.getMarker();
					tm.setMarker(mark);
				    int[] sym = {0};
					exprColor =  new Expression(sym, tkRgb, this.parent, pc, tm, error);
					Token token2 = exprColor.keyWord;
					if (!exprColor.isNumeric()) {
						throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, token2, token2.getWord(), 
								error);
					}
					if(sym[0] != 0) {
						throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, token2, token2.getWord(), 
								error);
					}
					tm.removeToMarker(mark);               
					tk = tm.getToken();
					if(tk.getToknum() != 41) {
						tm.ungetToken();
					}
					break;
				}
				// CONTROL VALUE takes an expression and CONTROL FONT a font variable. Otherwise
				// both tokens are pushed back and CONTROL is read again, so it is offered to the
				// ScreenAttribute.
				case CONTROL: {
					Token tkt = tm.getToken();
					if (tkt.getToknum() == VALUE) {
						if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						int[] sym = {0};
						tm.ungetToken();
						exprControlValue = new Expression(sym, tk, this.parent, pc, tm, error);
						if (sym[0] != 0) {
							throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, this.keyWord, this.keyWord.getWord(), error);
						}
						if (exprControlValue.isVoid()) {
							throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, this.keyWord, this.keyWord.getWord(), error);
						}
						break;
					}
					if (tkt.getToknum() == FONT) {
						if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == USERNAME) {
							controlFontName = localVariableNameGet();
							break;
						}
						throw new UnexpectedTokenException(tk, error);
					}
					tm.ungetToken();
					tm.ungetToken();
					tk = tm.getToken();
					fl = false;
					break;
				}
				case CONTROLS_UNCROPPED: {
	        		if (guiWd2UnsupportedLog) {
	        			error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tk, 
	        			        tk.getWord().toUpperCase()+" in DISPLAY command");
	        		}
					controlsUncropped = true;
					break;
				}
				// CONVERSION and CONVERT are accepted and ignored.
				case CONVERSION: case CONVERT: {
					break;
				}
				// ICON is rejected on floating windows and needs a numeric handle variable. The
				// getToken/ungetToken pair only captures the token for the error message.
				case ICON: {
					if (displayType == DISPLAY_FLOATING_WINDOW) {
						throw new UnexpectedTokenException(tk, error);
					}
					tk = tm.getToken();
					tm.ungetToken();
					vIconHandle = VariableName.get(tm, error, null, pc, false, true, true, true);
					if (vIconHandle != null && vIconHandle.getVarDecl().isNumeric()) {
						break;
					}
					throw new GeneralErrorException(E_HANDLE_VAR_EXPECTED, S_S_ERROR, tk, tk.getCode(), error);
				}
				case LAYOUT_MANAGER: {
					tk = tm.getToken();
					if (tk.getToknum() == IS || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USERNAME) {
						layoutMgrVar = localVariableNameGet();
						break;
					}
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tk, tk.getWord(), error);
				}
            	// On notification windows, LEFT or RIGHT becomes a quoted string literal stored as
            	// the horizontal position; elsewhere it sets the title position.
            	case LEFT: case RIGHT: {
                    if (displayType == DISPLAY_NOTIFICATION_WINDOW) {
                        tk.setToknum(STR_LITERAL);
                        tk.setWord('"' + tk.getWord() + '"');
                        windowProperties.put("NOTIF-H-POSITION", tk);
                    } else if(sa != null) {
						sa.setTitlePosition(tk);      
					}
					else {
						titlePosition = tk;
					}
					break;
				}
				// MODAL is rejected on STANDARD and INDEPENDENT windows.
				case MODAL: {
			    	if (windowType != null && 
		    			((windowType.getToknum() == STANDARD) || (windowType.getToknum() == INDEPENDENT)))
			    	{
							throw new UnexpectedTokenException(tk, error);
			    	}        
					isModal = true;
	            	break;
	      		}
	            case MODELESS: {
	            	isModeless = true;
	            	break;
	            }
	            // NO SCROLL and NO WRAP set window flags. Any other word except ADVANCING sets
	            // no-advancing on sa and is pushed back for the next round.
	            case NO: {
	            	tk = tm.getToken();
	            	if (tk.getToknum() == SCROLL) {
	            		withNoScroll = true;
	            	} else if (tk.getToknum() == WRAP) {
	            		withNoWrap = true;
	            	} else if (tk.getToknum() != ADVANCING) {
	            		sa.setAttrNOADVANCING(true);
	            		tm.ungetToken();
	            		fl = true;
	            	}
	            	break;
	            }
	            // POP-UP MENU takes zero, NULL (turned into a zero token in place) or a variable.
	            // POP-UP AREA, POP-UP IS or a bare name sets the popup area variable.
	            case POP_UP: {
	            	tk = tm.getToken();
	            	if (tk.getToknum() == MENU) {
	            		if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
	            			tk = tm.getToken();
	            		}
	            		if (tk.isZero()) {
	            			popupMenuToken = tk;
	            		} else if (tk.isNull()) {
	            			tk.setZero();
	            			popupMenuToken = tk;
	            		} else if (tk.getToknum() == USERNAME) {
	            			popupMenuVar = localVariableNameGet();
	            		} else {
	            			throw new UnexpectedTokenException(tk, error);
	            		}
	            		break;
	            	}
	            	if (tk.getToknum() == AREA) {
		        		if (guiWd2UnsupportedLog) {
		        			error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tk, 
		        			        tk.getWord().toUpperCase()+" in DISPLAY command");
		        		}
	            		if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
	            			tk = tm.getToken();
	            		}
	            		if (tk.getToknum() == USERNAME) {
	            			popupAreaVar = localVariableNameGet();
	            			break;
	            		}
	            		throw new UnexpectedTokenException(tk, error);
	            	}
	            	if (tk.getToknum() == IS) {
		        		if (guiWd2UnsupportedLog) {
		        			error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tk, 
		        			        tk.getWord().toUpperCase()+" in DISPLAY command");
		        		}
	            		if ((tk = tm.getToken()).getToknum() == USERNAME) {
	            			popupAreaVar = localVariableNameGet();
	            			break;
	            		}
	            		throw new UnexpectedTokenException(tk, error);
	            	}
	            	if (tk.getToknum() == USERNAME) {
		        		if (guiWd2UnsupportedLog) {
		        			error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tk, 
		        			        tk.getWord().toUpperCase()+" in DISPLAY command");
		        		}
	            		popupAreaVar = localVariableNameGet();
	            		break;
	            	}
	            	throw new UnexpectedTokenException(tk, error);
	            }
	            // RESIZABLE is kept even on floating windows, where it only adds a warning.
	            case RESIZABLE: {
	            	resizable = true;
	            	if (isFloating()) {
	            		error.print(W_MAXIMIZE_FEATURE_NOT_AVAILABLE, S_WARNING, tk, tk.getWord());
	            	}
	            	break;
	            }
            	// SCREEN LINE or SCREEN COLUMN/COL/POSITION/POS, each with optional NUMBER, then a
            	// numeric expression. The first token is pushed back so the Expression starts from
            	// it.
            	case SCREEN: {
					// SCREEN LINE / SCREEN COLUMN
                    Token tkt = tm.getToken();
                    if (tkt.getToknum() == LINE) {
                    	if ((tk = tm.getToken()).getToknum() == NUMBER) {
                    		tk = tm.getToken();
                    	}
                    	int[] sym = {0};
                    	tm.ungetToken();
                    	screenLineExpr = new Expression(sym, tk, this.parent, pc, tm, error);
                    	Token token2 = screenLineExpr.keyWord;
                    	if (!screenLineExpr.isNumeric()) {
                    		throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, token2, token2.getWord(), error);
                    	}
                    	if (sym[0] != 0) {
                    		throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, token2, token2.getWord(), error);
                    	}
                    	if (screenLineExpr.isVoid()) {
                    		throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, token2, token2.getWord(), error);
                    	}
                    	break;
                    }
                    if (tkt.getToknum() != COLUMN && tkt.getToknum() != COL && tkt.getToknum() != POSITION
                    		&& tkt.getToknum() != POS) {
                    	throw new UnexpectedTokenException(tkt, error);
                    }
                    if ((tk = tm.getToken()).getToknum() == NUMBER) {
                    	tk = tm.getToken();
                    }
                    int[] sym = {0};
                    tm.ungetToken();
                    screenColumnExpr = new Expression(sym, tk, this.parent, pc, tm, error);
                    Token token2 = screenColumnExpr.keyWord;
                    if (!screenColumnExpr.isNumeric()) {
                    	throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, token2, token2.getWord(), error);
                    }
                    if (sym[0] != 0) {
                    	throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, token2, token2.getWord(), error);
                    }
                    if (screenColumnExpr.isVoid()) {
                    	throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, token2, token2.getWord(), error);
                    }
					break;
				}
            	case SHADOW: {
            		shadow = true;
            		break;
            	}
            	case SYSTEM: {
            		if ((tk = tm.getToken()).getToknum() == MENU) {
            			withSystemMenu = true;
            			break;
            		}
            		throw new UnexpectedTokenException(tk, error);
            	}
            	case TITLE_BAR: {
            		titleBar = true;
            		break;
            	}
                // USER-COLORS excludes USER-GRAY and USER-WHITE in either order, while USER-GRAY
                // and USER-WHITE may appear together.
                case USER_COLORS: {
                    if (userGray || userWhite) {
                        throw new UnexpectedTokenException(tk, error);
                    }
                    userColors = true;
                    break;
                }
                case USER_GRAY: {
                    if (userColors) {
                        throw new UnexpectedTokenException(tk, error);
                    }
                    userGray = true;
                    break;
                }
                case USER_WHITE: {
                    if (userColors) {
                        throw new UnexpectedTokenException(tk, error);
                    }
                    userWhite = true;
                    break;
                }
                // WITH COLOR is pushed back so the next round handles COLOR. WITH SYSTEM MENU, NO
                // SCROLL/WRAP/ADVANCING and CONVERT/CONVERSION are consumed, and any other word
                // ends the phrase for the ScreenAttribute.
                case WITH: {
                	tk = tm.getToken();
                	if (tk.getToknum() == COLOR || tk.getToknum() == COLOUR) {
                		tm.ungetToken();
                	} else if (tk.getToknum() == SYSTEM) {
                		if ((tk = tm.getToken()).getToknum() != MENU) {
                			throw new UnexpectedTokenException(tk, error);
                		}
                		withSystemMenu = true;
                	} else if (tk.getToknum() == NO) {
                		if ((tk = tm.getToken()).getToknum() == SCROLL) {
                			withNoScroll = true;
                		} else if (tk.getToknum() == WRAP) {
                			withNoWrap = true;
                		} else if (tk.getToknum() != ADVANCING) {
                			throw new UnexpectedTokenException(tk, error);
                		}
                	} else if (tk.getToknum() != CONVERT && tk.getToknum() != CONVERSION) {
                		fl = false;
                	}
                	break;
                }
				// ON or NOT starts an exception phrase here only for the environment forms and
				// SCREEN SIZE. Every other token is matched against the keyword-like words
				// compared by text below.
				default: {
					if ((!uponEnvVal && !uponEnvName && displayType != DISPLAY_SCREEN_SIZE) || 
							(tk.getToknum() != ON && tk.getToknum() != NOT)) {
						if (tk.getWord().equalsIgnoreCase("ACTION")) {
							if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
								tk = tm.getToken();
							}
							if(tk.getToknum() == USERNAME) {
								actionVar = localVariableNameGet();
							}
							else if (Token.isNumLit(tk)) {
								if (tk.getWord().equalsIgnoreCase("20") && guiWd2UnsupportedLog) {
					        		error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tk, 
					        		        tk.getWord().toUpperCase()+" in DISPLAY command");
								}
								actionTok = tk;
							}
							else throw new UnexpectedTokenException(tk, error);
						} else if (tk.getWord().equalsIgnoreCase("MIN-LINES")) {
							if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
								tk = tm.getToken();
							}
							if(tk.getToknum() == USERNAME) {
								minLinesVar = localVariableNameGet();
							}
							else if (Token.isNumLit(tk)) {
								minLinesToken = tk;
							}
							else if (tk.getToknum() == STR_LITERAL) {
								minLinesToken = tk;
							}
							else throw new UnexpectedTokenException(tk, error);
						} else if (tk.getWord().equalsIgnoreCase("MAX-LINES")) {
							if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
								tk = tm.getToken();
							}
							if(tk.getToknum() == USERNAME) {
								maxLinesVar = localVariableNameGet();
							}
							else if (Token.isNumLit(tk)) {
								maxLinesToken = tk;
							}
							else if (tk.getToknum() == STR_LITERAL) {
								maxLinesToken = tk;
							}
							else throw new UnexpectedTokenException(tk, error);
						} else if (tk.getWord().equalsIgnoreCase("MIN-SIZE")) {
							if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
								tk = tm.getToken();
							}
							if(tk.getToknum() == USERNAME) {
								minSizeVar = localVariableNameGet();
							}
							else if (Token.isNumLit(tk)) {
								minSizeToken = tk;
							}
							else if (tk.getToknum() == STR_LITERAL) {
								minSizeToken = tk;
							}
							else throw new UnexpectedTokenException(tk, error);
						} else if (tk.getWord().equalsIgnoreCase("MAX-SIZE")) {
							if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
								tk = tm.getToken();
							}
							if(tk.getToknum() == USERNAME) {
								maxSizeVar = localVariableNameGet();
							}
							else if (Token.isNumLit(tk)) {
								maxSizeToken = tk;
							}
							else if (tk.getToknum() == STR_LITERAL) {
								maxSizeToken = tk;
							}
							else throw new UnexpectedTokenException(tk, error);
						} else if (GUIControl.windowPropertyNames.contains(tk.getWord())) {
							if (windowType.getToknum() == TOOL_BAR && "SCREEN-INDEX".equals(tk.getWord())) {
								throw new UnexpectedTokenException(tk, error);
							}
							String propName = tk.getWord();
			        		if (guiWd2UnsupportedLog) {
			        			error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tk, 
			        			        tk.getWord().toUpperCase()+" in DISPLAY command");
			        		}
							if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
								tk = tm.getToken();
							}
							switch (tk.getToknum()) {
								case STR_LITERAL:
								case INT_LITERAL:
								case FLT_LITERAL:
									windowProperties.put(propName, tk);
									break;
								case USERNAME:
									if ("RGB".equals(tk.getWord())) {
										tk = tm.getToken();
										switch (tk.getToknum()) {
											case STR_LITERAL:
											case INT_LITERAL:
											case FLT_LITERAL:
												windowProperties.put(propName + "-RGB", tk);
												break;
											default:
												Token constVar;
												if (pc.optionMS
														&& (constVar = tm.getConstVar(tk.getWord(), true)) != null) {
													tk = constVar;
													windowProperties.put(propName + "-RGB", tk);
													break;
												}
												throw new UnexpectedTokenException(tk, error);
										}
									} else {
										windowProperties.put(propName, localVariableNameGet());
									}
									break;
								default:
									throw new UnexpectedTokenException(tk, error);
							}
						} else if (tk.getWord().equalsIgnoreCase("HEIGHT-IN-CELLS")) {
							linesInCells = true;
						} else if (tk.getWord().equalsIgnoreCase("WIDTH-IN-CELLS")) {
							sizesInCells = true;
						} else if (tk.getWord().equalsIgnoreCase("LABEL-OFFSET")) {
							if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
								tk = tm.getToken();
							}
							if (Token.isIntLit(tk)) {
								labelOffsetToken = tk;
							}
							else if(tk.getToknum() == USERNAME) {
								labelOffsetName = localVariableNameGet();
							}
							else throw new UnexpectedTokenException(tk, error);
						} else if (tk.getWord().equalsIgnoreCase("NO-CLOSE")) {
		            		noClose = true;
						} else if (tk.getWord().equalsIgnoreCase("MOVEABLE")) {
							if (windowType.getToknum() != TOOL_BAR) {
								throw new UnexpectedTokenException(tk, error);
							}
		            		moveable = true;
						} else if (tk.getWord().equalsIgnoreCase("UNDECORATED")) {
							switch (windowType.getToknum()) {
								case FLOATING:
								case INDEPENDENT:
								case INITIAL:
								case STANDARD:
								case WINDOW:
						        	undecorated = true;
									break;
								default:
									throw new UnexpectedTokenException(tk, error);
							}
						} else if (tk.getWord().equalsIgnoreCase("MULTILINE")) {
							if (windowType.getToknum() != TOOL_BAR) {
								throw new UnexpectedTokenException(tk, error);
							}
							multiline = true;
						} else if (tk.getWord().equalsIgnoreCase("LAYOUT") && displayType == DISPLAY_DOCKING_WINDOW) {
							tk = tm.getToken();
							if(tk.getToknum() == USERNAME) {
								layoutVar = localVariableNameGet();
							}
							else if (tk.getToknum() == STR_LITERAL) {
								layoutToken = tk;
							}
							else throw new UnexpectedTokenException(tk, error);
						} else if (tk.getWord().equalsIgnoreCase("UPON-LEAF") && displayType == DISPLAY_DOCKABLE_WINDOW) {
							tk = tm.getToken();
							if(tk.getToknum() == USERNAME) {
								layoutVar = localVariableNameGet();
							}
							else if (tk.getToknum() == STR_LITERAL) {
								layoutToken = tk;
							}
							else throw new UnexpectedTokenException(tk, error);
						} else if (tk.getWord().equalsIgnoreCase("BUFFERIZABLE")) {
							if ((tk = tm.getToken()).getToknum() == IS || tk.getToknum() == 61) {
								tk = tm.getToken();
							}
							if (Token.isIntLit(tk)) {
								bufferizableToken = tk;
							}
							else if(tk.getToknum() == USERNAME) {
								bufferizableName = localVariableNameGet();
							}
							else throw new UnexpectedTokenException(tk, error);
						} else {
							fl = false;
						}
						break;
					}
					// [NOT] [ON] EXCEPTION
					boolean bNotOn = false;
					boolean bOn = false;
					if (tk.getToknum() == NOT) {
						bNotOn = true;
						tk = tm.getToken();
					}
					if (tk.getToknum() == ON) {
            			bOn = true;
            			tk = tm.getToken();
        			}
	            	if(tk.getToknum() == EXCEPTION) {
						if(bNotOn) {
							notOnException = new Block(this.parent, this.parent.parent, this, pc, 
									tm, error, this.parent.nesting+1, 2);
						} else {
							MyClass className;
							if (displayType == DISPLAY_SCREEN_SIZE) {
								className = MyClass.getInstance(DisplayException.class);
							} else {
		                        className = MyClass.getInstance(AcceptException.class);
							}
                            onException = new BlockException(this.parent, this.parent.parent, this, pc,
                                    tm, error, this.parent.nesting + 1, className);
				        }
	            		tk = tm.getToken();
	            		if(!bNotOn && tk.getToknum() == NOT) {
	            			tk = tm.getToken();
	            			if(tk.getToknum() == ON) {
	            				tk = tm.getToken();
	            			}
							notOnException = new Block(this.parent, this.parent.parent, this, pc, 
									tm, error, this.parent.nesting+1);
	            		} else tm.ungetToken();
		            	break;
					}
					fl = false;
	    			if(bNotOn) {
	    				tm.ungetToken();
	            	}
	    			if(bOn) {
	    				tm.ungetToken();
	            	}
					break;
				}				
			} // end switch
			
	        // Toolbars pass a null keyword to the ScreenAttribute, and other forms pass the
	        // statement keyword.
	        if (!fl && sa != null) {
				if (windowType != null && windowType.getToknum() == TOOL_BAR) {
					fl = sa.tokenIsAttrScreen(tk, tm, (Token)null, screenType, isscreenname);	
				} else {
					fl = sa.tokenIsAttrScreen(tk, tm, this.keyWord, screenType, isscreenname);
				}
				tm.ungetToken();
	        }
	    }
    }

    //
    //	DISPLAY MESSAGE [BOX] items
    //	[TITLE {titleVariableName}] 
    //	[ICON {{valueICON}|{iconVariableName}}]
    //	[TYPE {{valueType}|{typeVariableName}}]
    //	[DEFAULT {defaultValue} | {defaultVariableName}]
    //  [GIVING {givingVariableName}]
    //  [FONT {fontVariableName}]
    //	[COLOR / FOREGROUND-COLOR / BACKGROUND-COLOR]
    //  [BEFORE TIME {timeout}]
	//
	private void displayMessage() throws GeneralErrorException, EndOfProgramException {
        // The caller left the first item as the last token read. Pushing it back lets the first
        // loop gather every name and literal into args, and void-typed names are rejected. The
        // second loop then reads phrases until an unlisted token, which is pushed back.
        boolean fl = true;
		Token tk = null;
		tm.ungetToken();
		while ((tk = tm.getToken()).getToknum() == USERNAME || tk.getToknum() == STR_LITERAL
				|| tk.getToknum() == INT_LITERAL || tk.getToknum() == FLT_LITERAL) {
			if (tk.getToknum() == USERNAME) {
				tm.ungetToken();
				VariableName vn = VariableName.getAny(tm, error, this.parent, pc);
				MyClass type = vn.getType();
				if (type != null && type.getName().equals("void")) {
					throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED, S_S_ERROR, this.keyWord, vn.getName(), error);
				}
				args.addElement(vn);
				continue;
			}
			args.addElement(tk);
		}
		tm.ungetToken();
    	while(fl && (tk = tm.getToken()) != null) { 
			switch(tk.getToknum()) {
				case BACKGROUND_COLOR: 
				case BACKGROUND_COLOUR: {
    	    		// A leading RGB marks an RGB color, and the value after it is pushed back so
    	    		// the Expression parses it. A plain name there is an error unless the MS
    	    		// option is on and it is a known constant.
    	    		exprBackgroundColor =  null;
    				Token token2 = tm.getToken();
    				if (token2.getToknum() != IS && token2.getToknum() != 61) {
    					if (token2.getWord().equalsIgnoreCase("RGB")) {
    						Token token3 = tm.getToken();
    						if (token3.getToknum() == USERNAME
    								&& (!pc.optionMS || tm.getConstVar(token3.getWord(), true) == null)) {
    							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, token3, token3.getWord(), error);
    						}
							tm.ungetToken();	
							attrBACK_RGB = true;
    					} else {
							tm.ungetToken();	    	    		
						}
		           	}	
    	    		TokenManager.Marker markCnst = tm.getMarker();
					tm.setMarker(markCnst);
                    int[] sym = {0};
					exprBackgroundColor =  new Expression(sym, token2, this.parent, pc, tm, error);
    	    		Token exprToken = exprBackgroundColor.keyWord;
    	    		if (!exprBackgroundColor.isNumeric()) {
    	    		    throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, exprToken, exprToken.getWord(), error);
    	    		}
    	    		if(sym[0] != 0) {
    	    		    throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, exprToken, exprToken.getWord(), error);
    	    		}
    	    		tm.removeToMarker(markCnst);               
					if(tm.getToken().getToknum() != 41) {
						tm.ungetToken();
					}					
		            break;
	            }
    			// BEFORE TIME takes a numeric literal or a variable, and getMessageCode passes it
    			// to setAcceptTimeout.
    			case BEFORE: {
    				// BEFORE TIME
    				Token token2 = tm.getToken();
    				if(token2.getToknum() != TIME) {
    					throw new ExpectedFoundException(token2, error, "'TIME'");
    				}
                    if(token2.getToknum() == TIME) {
                    	beforeTime = true;
                        Token token3 = tm.getToken();
                        if(Token.isNumLit(token3)) {
                        	tk_timeout = token3 ;
                        } else if(token3.getToknum() == USERNAME) {                               	    		
                        	vn_timeout = localVariableNameGet();
                        } else {
                            throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, token3, token3.getWord(), error);
                        }
                    }	
    				break;
    			}
	            case CENTERED: {
	            	centered = true;
	            	break;
	            }
	            case COLOR:
	            case COLOUR: {
					Token token2 = tm.getToken();
					if(token2.getToknum() != IS && token2.getToknum() != 61) {
						tm.ungetToken();
					}
    	    		TokenManager.Marker mark = tm.getMarker();
					tm.setMarker(mark);
                    int[] sym = {0};
					exprColor =  new Expression(sym, token2, this.parent, pc, tm, error);
    	    		Token exprToken = exprColor.keyWord;
    	    		if (!exprColor.isNumeric()) {
    	    		    throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, exprToken, exprToken.getWord(), error);
    	    		}
    	    		if(sym[0] != 0) {
    	    		    throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, exprToken, exprToken.getWord(), error);
    	    		}
    	    		tm.removeToMarker(mark);               
					if(tm.getToken().getToknum() != 41) {
						tm.ungetToken();
					}
	            	break;
	            }
	            case DEFAULT: {
	    			tk = tm.getToken();
					if(tk.getToknum() == IS || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if(tk.getToknum() == USERNAME) {
						defaultVar = localVariableNameGet();
					} else if (Token.isIntLit(tk)) { 
						defaultToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
	            	break;
	            }
				case FONT: {
					tk = tm.getToken();
					if (tk.getToknum() == IS || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USERNAME) {
						vFont = localVariableNameGet();
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, tk,  tk.getWord(), error);
					}
					break;
				}
	            case FOREGROUND_COLOR: 
	            case FOREGROUND_COLOUR:{
      				exprForegroundColor =  null;
					Token token2 = tm.getToken();
    				if (token2.getToknum() != IS && token2.getToknum() != 61) {
    					if (token2.getWord().equalsIgnoreCase("RGB")) {
    						Token token3 = tm.getToken();
    						if (token3.getToknum() == USERNAME
    								&& (!pc.optionMS || tm.getConstVar(token3.getWord(), true) == null)) {
    							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, token3, token3.getWord(), error);
    						}
							tm.ungetToken();	
							attrFORE_RGB = true;
    					} else {
							tm.ungetToken();	    	    		
						}
		           	}	
    	    		TokenManager.Marker markCnst = tm.getMarker();
					tm.setMarker(markCnst);
                    int[] sym = {0};
					exprForegroundColor =  new Expression(sym, token2, this.parent, pc, tm, error);
    	    		Token exprToken = exprForegroundColor.keyWord;
    	    		if (!exprForegroundColor.isNumeric()) {
    	    		    throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, exprToken, exprToken.getWord(), error);
    	    		}
    	    		if(sym[0] != 0) {
    	    		    throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, exprToken, exprToken.getWord(), error);
    	    		}
    	    		tm.removeToMarker(markCnst);               
					if(tm.getToken().getToknum() != 41) {
						tm.ungetToken();
					}					
        			break;
	      		}
				case GIVING:
				case RETURNING: {
					tk = tm.getToken();
					if(tk.getToknum() == IS || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if(tk.getToknum() == USERNAME) { 
						givingVar =  localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				}					
	            case ICON: {
	            	tk = tm.getToken();
					if(tk.getToknum() == IS || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if(tk.getToknum() == USERNAME) {
						iconVar = localVariableNameGet();
					} else if (Token.isIntLit(tk)) {
						iconToken = tk;
					} else throw new UnexpectedTokenException(tk, error);
					break;
	            }
	            case TITLE: {
					tk = tm.getToken();
					if (tk.getToknum() == IS || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USERNAME) {
						titleVar = localVariableNameGet();
					} else if (tk.getToknum() == STR_LITERAL) {
						titleToken = tk;
					} else throw new UnexpectedTokenException(tk, error);
	            	break;
	            }
        		// A repeated TYPE warns and drops the earlier value before the new one is read.
        		case TYPE: {
        			if(typeVar != null || typeToken != null){
	    				error.print(E_REPEATED_OPTION, S_WARNING, tk, tk.getWord());
	    				typeVar = null;
	    				typeToken = null;
        			}
        			tk = tm.getToken();
					if(tk.getToknum() == IS || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if(tk.getToknum() == USERNAME) {
						typeVar = localVariableNameGet();
					} else if (Token.isIntLit(tk)) {
						typeToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
	            }
				// The first unknown token is pushed back and ends the message phrases.
				default:{
					fl = false;
					tm.ungetToken();
					break;
				}
        	} // end switch
	    } // end while
	}
    /**
     * Returns an empty string for null. Callers append both the variable and the token of a pair,
     * and only the non-null one prints: titleVar null with titleToken "Hi" yields setTitle("Hi").
     */
    private String printVariableName(VariableName vn) {
		String ret = "";

        if (vn != null) {
        	ret = vn.getCode();
		}

        return ret;
    }

    /**
     * Same pattern for tokens, using the token manager's literal code.
     */
    private String printToken(Token tk) {
		String ret = "";

		if (tk != null) {
        	ret= tm.getCodeLiteral(tk);
        }

        return ret;
    }

    /**
     * Builds one chained statement. It starts with setText of "" plus each item and adds only the
     * setters that were given. setAcceptTimeout is always emitted, with null when there is no
     * BEFORE TIME. Then isCp from the -cp option and show with the GIVING variable or null end the
     * chain.
     */
    public StringBuffer getMessageCode() {
		StringBuffer sbtmp = new StringBuffer();
		Object obj = null;

		sbtmp.append(parent.getIndent());

		if (checkDebug) {
            getCodeDebug(sbtmp);
		}

		sbtmp.append("ScrFactory.getGUIMessageBox()");
		sbtmp.append(".setText (");
		if (args.size() == 0) {
			sbtmp.append("\"\"");
		} else {
		    sbtmp.append("\"\"");
			for(Enumeration e = args.elements(); e.hasMoreElements(); ) {
				obj = e.nextElement();
				sbtmp.append("+");
				if(obj instanceof Token) {
					sbtmp.append(getCodeLiteralOptmz((Token)obj));              
				} else {
				    sbtmp.append(((VariableName)obj).getCode());
				}
			}				
			
		}
		sbtmp.append(")");
		if (titleVar != null || titleToken != null) {
		    sbtmp.append(".setTitle(");
			sbtmp.append(printVariableName(titleVar));
			sbtmp.append(printToken(titleToken));
		    sbtmp.append(")");
		}
        if (typeVar != null || typeToken != null) {
            sbtmp.append(".setType(");
			sbtmp.append(printVariableName(typeVar));
			sbtmp.append(printToken(typeToken));
            sbtmp.append(")");
        }
        if (iconVar != null || iconToken != null) {
            sbtmp.append(".setIcon(");
			if (iconVar != null) {
			    sbtmp.append(iconVar.getCode());
			}
			sbtmp.append(printToken(iconToken));
            sbtmp.append(")");
        }
        if (defaultVar != null || defaultToken != null) {
            sbtmp.append(".setDefault(");
			sbtmp.append(printVariableName(defaultVar));
			sbtmp.append(printToken(defaultToken));
            sbtmp.append(")");
        }
        if(vFont != null) {
            sbtmp.append(".setFont(");
			// Font and generic handles are wrapped in double parentheses; other font variables are
			// passed as they are.
			if(vFont.getVarDecl().isFontHandle() || vFont.getVarDecl().isGenericHandle()) {
			    sbtmp.append("((" + printVariableName(vFont) + "))");
			}   
			else {
			    sbtmp.append(printVariableName(vFont));
			}  
            sbtmp.append(")");
        }
        if (exprColor != null) {
            sbtmp.append(".setColor(");
        	sbtmp.append(exprColor.getCode() + ".intValue()");
            sbtmp.append(")");
        }
		if (exprForegroundColor != null) {
			sbtmp.append(".set");
			if (attrFORE_RGB) {
				sbtmp.append("ColorForeRGB(");
			} else {
				sbtmp.append("ColorForeground(");
			}

			sbtmp.append(exprForegroundColor.getCode() + ".intValue()");
			sbtmp.append(")");
		}
		if (exprBackgroundColor != null) {
			sbtmp.append(".set");
			if (attrBACK_RGB) {
				sbtmp.append("ColorBackRGB(");
			} else {
				sbtmp.append("ColorBackground(");
			}

			sbtmp.append(exprBackgroundColor.getCode() + ".intValue()");
			sbtmp.append(")");
		}
        sbtmp.append(".setAcceptTimeout("); 
		if (beforeTime) {
			if (tk_timeout != null) {
				sbtmp.append(getCodeLiteral(tk_timeout));
			} else {
				sbtmp.append(vn_timeout.getCode());
			}	
		} else {
			sbtmp.append("null");
		}
		sbtmp.append(")");
        
        if(centered){
			sbtmp.append(".setAttributes(\"CENTERED\")");
        }
        sbtmp.append(".isCp(");
        sbtmp.append(pc.getOptions().getOption("-cp") != null);
        sbtmp.append(")");
        sbtmp.append(".show(");		
		if(givingVar != null) {
		    sbtmp.append(givingVar.getCode());
		} else {
		    sbtmp.append("null");
		}
		sbtmp.append(")");
		sbtmp.append(";" + eol);	

        return sbtmp;
	}		

    /**
     * Opens one of three call shapes: a window, toolbar, box, line or subwindow factory when vSN
     * is null; a title call for UPON titles; or a screen-name display. It then appends the common
     * setters and closes with endDisplay when required.
     */
    public StringBuffer getScreenCode(VariableName vSN, boolean isChild) {
		StringBuffer sbtmp = new StringBuffer();
		int typeVar = -1;
		String tmpString = "";
		boolean titleDisplay = false; // displayTitle call: no endDisplay
		// A name with a declaration uses its code. A literal wrapped by getCode has none, so its
		// name, which is already literal code, is used.
		if (vSN != null) {
			if(vSN.getVarDecl() != null) {
				tmpString = vSN.getCode();
			} else {
				tmpString = vSN.getName();
			}
		}
		
		sbtmp.append(parent.getIndent());

		if (checkDebug) {
            getCodeDebug(sbtmp);
		}
		if (vSN == null) {
		// BOX and LINE share getGUIFrame inside an outer display call. Their style is set further
		// down, and the outer parenthesis is closed near the end of the method.
		if(windowType != null && windowType.getToknum() == TOOL_BAR) { // DISPLAY TOOL-BAR
			sbtmp.append("ScrFactory.getGUIDisplayToolBar(");
		} 
		else if(windowType != null && windowType.getToknum() == BOX) {
			sbtmp.append("ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame(");
		}
		else if(windowType != null && windowType.getToknum() == LINE) {
			sbtmp.append("ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame(");
		}
		else if(windowType != null && windowType.getToknum() == WINDOW) {
            if(vUponHandle != null) {
                sbtmp.append("ScrFactory.getGUISubWindow(");
                sbtmp.append(vUponHandle.getCode());
                sbtmp.append(")");
            }
            else {
                sbtmp.append("ScrFactory.getGUISubWindow()");
            }
            if (wcbVar != null) {
            	sbtmp.append(".setWCB(");
            	sbtmp.append(wcbVar.getCode());
            	sbtmp.append(")");
            }
			if(sa != null) {
				sbtmp.append(sa.getLINESSIZEAttributeCode(keyWord, ".set"));				
				sbtmp.append(sa.getLINEPOSAttributeCode(keyWord, ".set"));
			}			
		}
		else {
            // STANDARD and INITIAL windows are built inside a block synchronized on the GUI
            // environment, closed at the end of the method. INDEPENDENT and FLOATING windows are
            // not wrapped.
            if (windowType != null &&
                    (windowType.getToknum() == STANDARD
                    || windowType.getToknum() == INITIAL)) {
                sbtmp.append(eol
                        + parent.getIndent()
                        + "synchronized (ScrFactory.getGUIEnviroment()) {"
                        + eol
                        + parent.getIndent() + "   ");
            }
			sbtmp.append("ScrFactory.getGUIDisplayWindow(");
		}
		} else if (windowType != null
                && windowType.getToknum() == UPON && glFl != null) { // UPON TITLE
		    // GLOBAL and FLOATING titles call displayTitle with the keyword as text, the title,
		    // and the handle if one was given. WINDOW sets the current subwindow's title.
		    // titleDisplay suppresses endDisplay for both.
		    if(glFl.getToknum() == GLOBAL || glFl.getToknum() == FLOATING) {
                titleDisplay = true;
                sbtmp.append("ScrFactory.getGUIEnviroment().displayTitle(\"" + glFl.getCode() + 
		    			"\", " + tmpString);
                if(vUponHandle != null) {
        		    sbtmp.append(" , " + vUponHandle.getCode());
		    	}	
		    } else {
	            sbtmp.append("ScrFactory.getGUIEnviroment().getCurrentSubWindow().setTitle(" + tmpString);
		    }
		} else { // generic case DISPLAY screen name
			// The display or addToScreen opening is written only for a lone head node, a screen
			// name or an UPON screen name; other nodes emit only the control or name expression.
			if (!isChild && child.size() == 0 ||
					isscreenname || isuponscreenname)
            {
                if (vUponScreenNameHandle != null) {
                    try {
                        typeVar = typeItemName(vUponScreenNameHandle);           
                    } catch (GeneralErrorException e) {
                    }
                }

                if (typeVar != -1 && (typeVar == 16 || typeVar == 1)
                		|| !isuponscreenname || vUponScreenNameHandle == null) {
            		sbtmp.append("ScrFactory.getGUIEnviroment().display(");
                } else {
	                String screenName = "";
	                if(vUponScreenNameHandle.getVarDecl() != null) {
	                    screenName = vUponScreenNameHandle.getCode();
	                } else {
	                    screenName = vUponScreenNameHandle.getName();
	                }
            	    sbtmp.append(screenName + " = " +
            				"ScrFactory.getGUIEnviroment()" +
            				".addToScreen(" + screenName + ", ");
            	}
				// When the UPON variable is a control or generic handle, a null window is passed
				// first.
				if (sa != null && sa.uponVar != null) {
					typeVar = -1;
					try {
	                    typeVar = typeItemName(sa.uponVar);           
	                } catch (GeneralErrorException e) {
					}
					if (typeVar == 16 || typeVar == 1) {
						sbtmp.append("(BaseGUIWindow)null,");
					}
				}
            }
			// Single-control form: getControl with the name and optional UPON target, then the
			// HIGH attribute. Screen names get only their line and position through reloc, and
			// other items get the full attribute code.
			if (sa != null && sa.getOne()) {
				sbtmp.append("ScrFactory.getGUIEnviroment().getControl(");
				sbtmp.append(tmpString);
				if (sa.uponVar != null) {
					sbtmp.append(", ");
					sbtmp.append(sa.getCodeName(sa.uponVar, (sa.vHandle == null || 
				                typeVar == 16 || 
				                typeVar == 1) && typeVar != 2));
				}
				sbtmp.append(")");

				sbtmp.append(sa.addAttrHIGH(".set", 
						(tm.getOptionList().getOption("-vh") != null) ? true : false));
				if(isscreenname) {                              
					sbtmp.append(sa.getLINEPOSAttributeCode(keyWord, ".reloc"));
				} else {
					sbtmp.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
				}
			} else {
				sbtmp.append(tmpString);
			}
		}

        // Window kinds other than toolbar and WINDOW pass their keyword in upper case as a string,
        // for example "BOX", "FLOATING" or "DOCKING".
        if(vSN == null && (windowType != null && windowType.getToknum() != TOOL_BAR && windowType.getToknum() != WINDOW)) {
        	sbtmp.append("\"" + windowType.getWord().toUpperCase() + "\"");
		}
        
		// BOX and LINE pass a null control. Otherwise the UPON target is appended, comma-separated
		// except for toolbars, and its flag is false for window handles.
		if (windowType != null && 
				(windowType.getToknum() == BOX ||
				windowType.getToknum() == LINE)) {
			sbtmp.append(", (BaseGUIControl)null");
		} else if (sa != null && sa.uponVar != null) {
			if (windowType == null || windowType != null && windowType.getToknum() != TOOL_BAR) {
				sbtmp.append(", ");
			}
			typeVar = -1;
			try {
                typeVar = typeItemName(sa.uponVar);           
            } catch (GeneralErrorException e) {
			}
			sbtmp.append(sa.getCodeName(sa.uponVar, (sa.vHandle == null ||
	                typeVar == 16 ||
	                typeVar == 1) && typeVar != 2));
		}
		// WINDOW forms end with setPopupArea and check(). Other forms close the factory call for a
		// lone head, a screen name, BOX or LINE, and add the popup area after it.
		if (windowType != null && windowType.getToknum() == WINDOW) {
			if(popupAreaVar != null) {
				sbtmp.append(".setPopupArea(");
	            sbtmp.append(popupAreaVar.getCode());
	            sbtmp.append(")");				
			}
			sbtmp.append(".check()");
		} else if (!isChild && child.size() == 0 ||
                          isscreenname ||
                          windowType != null && (windowType.getToknum() == BOX ||
                          windowType.getToknum() == LINE)) {
			sbtmp.append(")");
			if(popupAreaVar != null) {
				sbtmp.append(".setPopupArea(");
	            sbtmp.append(popupAreaVar.getCode());
	            sbtmp.append(")");				
			}
		}

		// setStyle = {VERTICAL, HORIZONTAL, BOX}
		if((windowType != null) && (windowType.getToknum() == LINE)) {
			if(sa.exprLines == null && sa.vLines == null) {
				if(sa.exprSize != null || sa.vSize != null) {
					sbtmp.append(".setStyle(\"HORIZONTAL\")");
				}
			} else {
				sbtmp.append(".setStyle(\"VERTICAL\")");
			}
		} else if(windowType != null && windowType.getToknum() == BOX) {
			sbtmp.append(".setStyle(\"BOX\")");
		}
        if (isGraphical) {
            sbtmp.append(".setGraphical(true)");
        }
		if (linesInCells) {
			sbtmp.append(".setLinesInCell(true)");
		}
		if (sizesInCells) {
			sbtmp.append(".setSizesInCell(true)");
		}
		// A variable or literal cell size wins over a control name. The control name's hyphens are
		// replaced by Pcc.hyphenRepl, the font is null when absent, and SEPARATE wins over
		// OVERLAPPED.
		if (cellSizeVar != null||cellSizeToken != null) {
			sbtmp.append(".setCellSize(");
			sbtmp.append(printVariableName(cellSizeVar));
			sbtmp.append(printToken(cellSizeToken));
			sbtmp.append(")");
		} else if(cellSizeControl != null) {
			sbtmp.append(".setCellSize(\"" + 
					cellSizeControl.replace('-',Pcc.hyphenRepl) + "\"");
			if (cellSizeFont != null && cellSizeFont.length() > 0) {
			    sbtmp.append(", " + cellSizeFont);
			} else {
			    sbtmp.append(", null");
			}

			if (cellSizeSeparate) {
				sbtmp.append(", \"SEPARATE\"");
			}
			else if (cellSizeOverlapped) {
				sbtmp.append(", \"OVERLAPPED\""); 
			}			

			sbtmp.append(")");
		}
		if (cellHeightVar != null||cellHeightToken != null) {
			sbtmp.append(".setCellHeight(");
			sbtmp.append(printVariableName(cellHeightVar));
			sbtmp.append(printToken(cellHeightToken));
			sbtmp.append(")");
		} else if(cellHeightControl != null) {
	    	 
			sbtmp.append(".setCellHeight(\"" + 
					cellHeightControl.replace('-',Pcc.hyphenRepl) + "\"");
			if (cellHeightFont != null && cellHeightFont.length() > 0) {
			    sbtmp.append(", " + cellHeightFont);
			} else {
			    sbtmp.append(", null");
			}

			if (cellHeightSeparate) {
				sbtmp.append(", \"SEPARATE\"");
			}
			else if (cellHeightOverlapped) {
				sbtmp.append(", \"OVERLAPPED\""); 
			}              			

			sbtmp.append(")");
		}
		if (cellWidthVar != null||cellWidthToken != null) {
			sbtmp.append(".setCellWidth(");
			sbtmp.append(printVariableName(cellWidthVar));
			sbtmp.append(printToken(cellWidthToken));
			sbtmp.append(")");
		} else if(cellWidthControl != null) {
			sbtmp.append(".setCellWidth(\"" + 
					cellWidthControl.replace('-',Pcc.hyphenRepl) + "\"");
			if (cellWidthFont != null && cellWidthFont.length() > 0) {
			    sbtmp.append(", " + cellWidthFont);
			} else {
			    sbtmp.append(", null");
			}

			if (cellWidthSeparate) {
				sbtmp.append(", \"SEPARATE\"");
			}
			else if (cellWidthOverlapped) {
				sbtmp.append(", \"OVERLAPPED\""); 
			}              			
			sbtmp.append(")");
		}
		
		// WINDOW forms take the attribute code with a false third argument. Other forms with no
		// screen name take the full code, and screen names already got their attributes in the
		// single-control branch.
		if (sa != null) {
			if (windowType != null && windowType.getToknum() == WINDOW) {
				sbtmp.append(
						sa.getGraphicalScreenAttributeCode(keyWord, ".set", false));
			}
			else if (vSN == null) {
				sbtmp.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
			}
		}
		
		if (isModal) {
			sbtmp.append(".setModal(true)");
		}
		
		if (isModeless) {
			sbtmp.append(".setModal(false)");
		}
		
		if (noClose) {
			sbtmp.append(".setStyle(\"NO-CLOSE\")");
		}
		
		if (moveable) {
			sbtmp.append(".setStyle(\"MOVEABLE\")");
		}
		
		if (undecorated) {
			sbtmp.append(".setStyle(\"UNDECORATED\")");
		}

		if (multiline) {
			sbtmp.append(".setStyle(\"MULTILINE\")");
		}
		if (linkOrBindToken != null) {
			if (linkOrBindToken.getToknum() == LINK) {
				sbtmp.append(".setLinkToThread()");
			} else {
				sbtmp.append(".setBindToThread()");
			}
		}
        // When both SCREEN LINE and SCREEN COLUMN are given, they go in one setScreenLineColumn
        // call; otherwise each goes in its own call.
        if (screenLineExpr != null && screenColumnExpr != null) {
            sbtmp.append(".setScreenLineColumn(");
            sbtmp.append(screenLineExpr.getCode() + ".floatValue()");
            sbtmp.append(", ");
            sbtmp.append(screenColumnExpr.getCode() + ".floatValue()");
            sbtmp.append(")");      	
        } else {
            if (screenLineExpr != null) {
                sbtmp.append(".setScreenLine(");
                sbtmp.append(screenLineExpr.getCode() + ".floatValue()");
                sbtmp.append(")");
            }

            if (screenColumnExpr != null) {
                sbtmp.append(".setScreenColumn(");
                sbtmp.append(screenColumnExpr.getCode() + ".floatValue()");
                sbtmp.append(")");
            }
        }
        
		if(controlFontName != null) {
			sbtmp.append(".setControlFont(" + 
					controlFontName.getCode() + ")");
		}
        

        if (exprColor != null) {
            sbtmp.append(".setColor(");
        	sbtmp.append(exprColor.getCode() + ".intValue()");
            sbtmp.append(")");
        }
        
        if (userGray) {
        	sbtmp.append(".setUserGray(true)");
        }
        
        if (userWhite) {
        	sbtmp.append(".setUserWhite(true)");
        }
        
        if (userColors) {
        	sbtmp.append(".setUserColors(true)");
        }        

        if (boxed) {
        	sbtmp.append(".setBoxed(true)");
        }
        
        if (shadow) {
        	sbtmp.append(".setShadow(true)");
        }

        if (titleBar) {
        	sbtmp.append(".setTitleBar(true)");
        }
        
        // Title position code for forms without a ScreenAttribute. The base is 3 for BOTTOM and 0
        // otherwise, plus 1 for LEFT, 2 for CENTERED or no horizontal word, and 3 for RIGHT.
        // BOTTOM RIGHT gives 6, TOP alone 2, LEFT alone 1.
        if (sa == null && (titlePositionTB != null || titlePosition != null)) {
        	int pos = 0;
        	sbtmp.append(".setTitlePosition(");
        	if (titlePositionTB != null && titlePositionTB.getToknum() != TOP
        			&& titlePositionTB.getToknum() == BOTTOM) {
        		pos = 3;
        	}
        	if (titlePosition != null) {
        		if (titlePosition.getToknum() == LEFT) {
        			pos += 1;
        		} else if (titlePosition.getToknum() == CENTERED) {
        			pos += 2;
        		} else if (titlePosition.getToknum() == RIGHT) {
        			pos += 3;
        		}
        	} else {
        		pos += 2;
        	}
        	sbtmp.append(pos + ")");
        }
        if (withSystemMenu) {
        	sbtmp.append(".setWithSystemMenu(true)");
        }
        
        if (withNoWrap) {
        	sbtmp.append(".setWithNoWrap(true)");
        }
        
        if (withNoScroll) {
        	sbtmp.append(".setWithNoScroll(true)");
        }
        
        if (autoresize) {
        	sbtmp.append(".setAutoResize(true)");
        }
        
        if (autominimize) {
        	sbtmp.append(".setAutoMinimize(true)");
        }
        
        if (resizable) {
        	sbtmp.append(".setResizable(true)");
        }
        
        if (massUpdateName != null || massUpdateToken != null) {
        	sbtmp.append(".setMassUpdate(");
        	sbtmp.append(printVariableName(massUpdateName));
        	sbtmp.append(printToken(massUpdateToken));
        	sbtmp.append(")");
        }
        
        if (labelOffsetName != null || labelOffsetToken != null) {
        	sbtmp.append(".setLabelOffset(");
        	sbtmp.append(printVariableName(labelOffsetName));
        	sbtmp.append(printToken(labelOffsetToken));
        	sbtmp.append(")");
        }
        
        // HashMap iteration decides the order of these calls, not the source order.
        for (String name : windowProperties.keySet()) {
        	sbtmp.append(".setWindowProperty(\"" + name + "\", ");
        	Object prop = windowProperties.get(name);
        	if (prop instanceof VariableName) {
            	sbtmp.append(printVariableName((VariableName)prop));
        	} else {
            	sbtmp.append(printToken((Token)prop));
        	}
        	sbtmp.append(")");
        }
        
        if (minSizeVar != null || minSizeToken != null) {
        	sbtmp.append(".setMinSize(");
        	sbtmp.append(printVariableName(minSizeVar));
        	sbtmp.append(printToken(minSizeToken));
        	sbtmp.append(")");
        }

        if (maxSizeVar != null || maxSizeToken != null) {
        	sbtmp.append(".setMaxSize(");
        	sbtmp.append(printVariableName(maxSizeVar));
        	sbtmp.append(printToken(maxSizeToken));
        	sbtmp.append(")");
        }
        
        if (minLinesVar != null || minLinesToken != null) {
        	sbtmp.append(".setMinLines(");
        	sbtmp.append(printVariableName(minLinesVar));
        	sbtmp.append(printToken(minLinesToken));
        	sbtmp.append(")");
        }
        
        if (maxLinesVar != null || maxLinesToken != null) {
        	sbtmp.append(".setMaxLines(");
        	sbtmp.append(printVariableName(maxLinesVar));
        	sbtmp.append(printToken(maxLinesToken));
        	sbtmp.append(")");
        }
		
		if (layoutMgrVar != null) {
			sbtmp.append(".setLayoutManager(");
			sbtmp.append(printVariableName(layoutMgrVar));
			sbtmp.append(")");
			}
        
        if (exprControlValue != null) {
			sbtmp.append(".setControlValue(");
			sbtmp.append(exprControlValue.getCode() + ".toString()");
			sbtmp.append(")");
        }
        
        if (popupMenuVar != null || popupMenuToken != null) {
        	sbtmp.append(".setPopupMenu(");
        	sbtmp.append(printVariableName(popupMenuVar));
        	sbtmp.append(printToken(popupMenuToken));
        	sbtmp.append(")");
        }         
        
		if (sa != null && sa.vHandle != null) {
			sbtmp.append(".setHandle(");
			sbtmp.append(sa.vHandle.getCode());
			sbtmp.append(")");
		}
        
		if (controlsUncropped) {
			sbtmp.append(".setControlsUncropped(true)");
		}		
		
		if(vIconHandle != null) {
			sbtmp.append(".setIcon (");
			sbtmp.append(vIconHandle.getCode());
			sbtmp.append(")");
		}
		
		if(layoutVar != null || layoutToken != null) {
			sbtmp.append(".setDockInfo(");
			sbtmp.append(printVariableName(layoutVar));
			sbtmp.append(printToken(layoutToken));
			sbtmp.append(")");
		}
		if(actionVar != null || actionTok != null) {
			sbtmp.append(".setAction(");
			if(actionVar != null) {
				sbtmp.append(printVariableName(actionVar));
			} else {
				sbtmp.append(printToken(actionTok));
			}
			sbtmp.append(")");
		}		

		// Closes the outer display call of BOX and LINE, passing the UPON variable as its last
		// argument when one was given.
		if (windowType != null && 
		        (windowType.getToknum() == BOX ||
		        windowType.getToknum() == LINE)) {
			if (sa != null && sa.uponVar != null) {
				sbtmp.append(", ");
				sbtmp.append(sa.uponVar.getCode());
			}
			sbtmp.append(")");
		}
		
		if(bufferizableName!= null || bufferizableToken != null) {
			sbtmp.append(".setBufferizable(");
			sbtmp.append(printVariableName(bufferizableName));
			sbtmp.append(printToken(bufferizableToken));			
			sbtmp.append(")");					
		}
		
        // endDisplay is appended for a lone head, a screen name or a popup window, but never for
        // title calls.
        if (!titleDisplay && 
        	(!isChild && child.size() == 0 || 
        	 isscreenname || 
        	 wcbVar != null)
        	) {
            sbtmp.append(".endDisplay()");
        }
        sbtmp.append(";"+eol);

        // Closes the synchronized block opened for STANDARD and INITIAL windows.
        if (windowType != null &&
                (windowType.getToknum() == STANDARD
                || windowType.getToknum() == INITIAL)) {
		    sbtmp.append(parent.getIndent() + "}" + eol);
		}
        
        return sbtmp;
	}

        /**
         * Names of the standard fonts; isStandardFontName compares exactly and case-sensitively,
         * so lower-case names do not match.
         */
        static final String [] stdFontNames = {
        	"TRADITIONAL-FONT", 
        	"FIXED-FONT", 
        	"LARGE-FONT", 
        	"SMALL-FONT", 
        	"MEDIUM-FONT"
        };
        public static boolean isStandardFontName(String fontName) {
        	for(int i=0; i < stdFontNames.length; i++) {
        		if (stdFontNames[i].equals(fontName))
        			return true;
        	}
        	return false;
        }
        
	/**
	 * True for the kinds that display fields: items, ANSI items, screen names and control types.
	 * It decides whether getCode hides the children while building this node and whether children
	 * get this node as their display argument.
	 */
	private boolean isDisplayField() {
		return displayType == DISPLAY_SRC_ITEM ||
		displayType == DISPLAY_SRC_ITEM_ANSI ||
		displayType == DISPLAY_SCREEN_NAME ||
		displayType == DISPLAY_CONTROL_TYPE_NAME;
	}

	/**
	 * The word must be a reserved word. LABEL and GRID are matched by token number, and the other
	 * control types by word, ignoring case.
	 */
	private boolean isDisplayControl(Token tk) {
		return (!tm.isNotReservedWord(tk.getWord()) &&
		(tk.getToknum() == LABEL || 
		 tk.getToknum() == GRID ||
         tk.getWord().equalsIgnoreCase("ENTRY-FIELD") ||
    	 tk.getWord().equalsIgnoreCase("PUSH-BUTTON") ||
    	 tk.getWord().equalsIgnoreCase("CHECK-BOX") ||
    	 tk.getWord().equalsIgnoreCase("RADIO-BUTTON") || 
    	 tk.getWord().equalsIgnoreCase("SCROLL-BAR") || 
    	 tk.getWord().equalsIgnoreCase("LIST-BOX") || 
   		 tk.getWord().equalsIgnoreCase("COMBO-BOX") ||
		 tk.getWord().equalsIgnoreCase("FRAME") ||
		 tk.getWord().equalsIgnoreCase("BAR") ||
		 tk.getWord().equalsIgnoreCase("BITMAP") ||
		 tk.getWord().equalsIgnoreCase("TREE-VIEW") ||
		 tk.getWord().equalsIgnoreCase("TAB-CONTROL") ||
		 tk.getWord().equalsIgnoreCase("WEB-BROWSER") ||
		 tk.getWord().equalsIgnoreCase("OLE") ||
		 tk.getWord().equalsIgnoreCase("STATUS-BAR") ||
		 tk.getWord().equalsIgnoreCase("SLIDER") ||
		 tk.getWord().equalsIgnoreCase("JAVA-BEAN") ||
		 tk.getWord().equalsIgnoreCase("RIBBON") ||
		 tk.getWord().equalsIgnoreCase("DATE-ENTRY") ||
		 tk.getWord().equalsIgnoreCase("CHIPS-BOX") ||
		 tk.getWord().equalsIgnoreCase("SCROLL-PANE")
		 ));
	}

	/**
	 * Returns the internal vector itself, so changes made by a caller affect this node.
	 */
	public Vector getArgs() {
		return args;
	}

	public boolean isUponSysOut() {
		return uponSysOut;
	}

	public boolean isUponSysErr() {
		return uponSysErr;
	}

	/**
	 * @return Returns the screenAttribute.
	 */
	public ScreenAttribute getScreenAttribute() {
		return sa;
	}
	
    public boolean getIsScreenName() {
        return isscreenname;
    }


	public boolean isUponCommandLine() {
		return uponCommandLine;
	}

	public boolean isUponEnvironmentName() {
		return uponEnvName;
	}	

	public boolean isUponEnvironmentValue() {
		return uponEnvVal;
	}
	
	/**
	 * Looks the name up without reporting errors. It returns 16 for a graphical screen control or
	 * a control handle, 1 for a generic handle, 2 for a window handle and -1 for anything else or
	 * an unknown name.
	 */
	protected int typeItemName(VariableName nameItem) throws GeneralErrorException {
		VariableDeclaration vd = null;
		int ret = -1;
		vd = pc.getVar(nameItem, false);
		if (vd != null) { 
			if(vd instanceof VariableDeclarationScreen) {
					if(((VariableDeclarationScreen)vd).guictl.isGraphicControlType()) {
					    ret = 16;
					}
            } else if (vd instanceof VariableDeclaration){
            	if (vd.isControlHandle()) {
            	    ret = 16;
            	} else if (vd.isGenericHandle()) {
            		ret = 1;
            	} else if (vd.isWindowHandle()) {
            		ret = 2;
            	}		
            }
		} 
		return ret;
	}

	/**
	 * False when no window keyword was seen; otherwise true only for FLOATING.
	 */
	private boolean isFloating() {
	    if (windowType == null) {
	        return false;
	    }

	    return windowType.getToknum() == FLOATING;
	}
	
	/**
	 * Treats the item as a popup record when it has more than three children and the first three
	 * are 2-byte BINARY items. Otherwise ret[0] stays -1 and nothing is emitted.
	 */
	private String checkWcbVar(int[] ret, VariableName itemFile) {
		StringBuffer sbtmp = new StringBuffer();
		VariableDeclaration vd = itemFile.getVarDecl();
		VariableDeclarationList vdl = vd != null ? vd.getChildren() : null;
		ret[0] = -1;
		if (vdl != null && vdl.getItemNum() > 3) {
			VariableDeclaration vitem = null;
			boolean isCompFlag = true;
			// getFirst runs once before the loop. The walk forward relies on
			// VariableDeclarationList's cursor.
			vitem = vdl.getFirst();
			// Stops at the first child that does not match; getNext moves the list's own cursor,
			// which getFirst set before the loop.
			for (int i = 0; isCompFlag && i < 3; i++) {
				if (vitem != null && vitem.getUsageString() != null && vitem.getUsageString().equalsIgnoreCase("BINARY") && 
		        	vitem.isBinary() && vitem.getPhisicLen() == 2) {
	        		vitem = vdl.getNext();
	        	} else {
	        		isCompFlag = false;
	        	}
			}
			// A WINDOW-REMOVE literal with no control variable emits closePopup and ret 0. A
			// control variable or WINDOW-CREATE marks a popup window. One LINE and one COLUMN keep
			// ret -1, none gives ret 1, and any other count undoes the popup marking.
			if (isCompFlag) {
				if (sa.getVControl() == null && (sa.getAttrCONTROL() == null
						|| !sa.getAttrCONTROL().getWord().equalsIgnoreCase("\"WINDOW-CREATE\"")
						&& sa.getAttrCONTROL().getWord().indexOf("WINDOW-CREATE") < 0)) {
					if (sa.getAttrCONTROL() != null && sa.getAttrCONTROL().getWord().equalsIgnoreCase("\"WINDOW-REMOVE\"")) {
						sbtmp.append(this.parent.getIndent());

						if (checkDebug) {
				            getCodeDebug(sbtmp);
						}
					    sbtmp.append(printWcbClosePopup(itemFile));
						ret[0] = 0;
					}
				} else {
					wcbVar = itemFile;
					windowType = new Token(WINDOW, "WINDOW", 0, 0, null);
					
					if(!(sa.getVectLINESize() == 1 && sa.getVectCOLUMNSize() == 1)) {						
						if(sa.getVectLINESize() == 0 && sa.getVectCOLUMNSize() == 0) {
							ret[0] = 1;	
						} else {
							wcbVar = null;
							windowType = null;
						}
					}
				}
			}
		}
		return sbtmp.toString();
	}
	
	/**
	 * Emits one closePopup statement for the given record, indented by the caller.
	 */
	private String printWcbClosePopup(VariableName wcbVAR) {
		StringBuffer sbtmp = new StringBuffer();
	    sbtmp.append("ScrFactory.getGUIEnviroment().closePopup(");
        sbtmp.append(wcbVAR.getCode());
        sbtmp.append(")");
        sbtmp.append(";"+eol);
        return sbtmp.toString(); 					
	}
}
