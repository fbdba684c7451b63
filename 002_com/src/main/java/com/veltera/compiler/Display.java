/*
 * Parses one COBOL DISPLAY statement from the token stream and generates the Java source that
 * performs it through the screen and console runtime. The constructor reads the first token to
 * choose a displayType, such as a window kind, box or line, tool bar, message box, screen size,
 * GUI control, CGI item or plain item list. It then reads the clauses through loadDisplayToken,
 * displayMessage or a ScreenAttribute into fields, and parses any further item as a nested Display
 * kept in child, so one statement becomes a chain of nodes. check validates what was parsed, and
 * getCode turns the fields into chained runtime calls, appending each child's code after its own.
 * Parsing moves back and forth with getToken, ungetToken and markers, so each step must leave the
 * stream at the token it did not consume.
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

public class Display extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * Values for displayType. Zero means no form was recognised: the constructor then parses no
	 * further items, and a parent drops a nested Display whose type stayed zero.
	 */
	private static final int DISPLAY_SRC_ITEM = 1;

	private static final int DISPLAY_SCREEN_NAME = 2;

	private static final int DISPLAY_WINDOW = 3;

	private static final int DISPLAY_SCREEN_SIZE = 4;

	private static final int DISPLAY_LINE = 5;

	private static final int DISPLAY_BOX = 6;

	private static final int DISPLAY_UPON_WINDOW_TITLE = 7;

	private static final int DISPLAY_SRC_ITEM_ANSI = 9;

	private static final int DISPLAY_UPON_GLOBAL_TITLE = 10;

	private static final int DISPLAY_FLOATING_WINDOW = 11;

	private static final int DISPLAY_INITIAL_WINDOW = 12;

	private static final int DISPLAY_TOOL_BAR = 13;
	
	private static final int DISPLAY_CONTROL_TYPE_NAME = 14;

	private static final int DISPLAY_MESSAGE_BOX = 15;
	
	private static final int DISPLAY_UPON_SYS = 19;
	
	private static final int DISPLAY_DOCKING_WINDOW = 20;

	private static final int DISPLAY_DOCKABLE_WINDOW = 21;
	
	private static final int DISPLAY_CGI = 22;
	
	private static final int DISPLAY_MDI_PARENT_WINDOW = 23;

	private static final int DISPLAY_MDI_CHILD_WINDOW = 24;

	private static final int DISPLAY_NOTIFICATION_WINDOW = 25;
	
	/**
	 * Further DISPLAY items parsed after this one, each a Display built by the constructor's
	 * recursion; a child may hold its own child, so items form a chain. getCode appends their code
	 * after this node's, and check walks them.
	 */
	private LinkedList child = new LinkedList();

	/**
	 * Items to display in source order: a Token for each literal and a VariableName for each data
	 * reference. Message boxes collect their text items here too, and the constructor's
	 * screen-name handling can remove the last element again.
	 */
	private Vector args = new Vector();

	private Expression exprColor;

	private Display childelem;

	private VariableDeclarationScreen vardeclscr;

	/**
	 * Token that selected a window-like form; generation branches on its token number. Sub-window
	 * forms replace it with a synthetic token 838 named WINDOW, and a title clause that fails to
	 * parse resets it to null.
	 */
	private Token windowType;

	private boolean isGraphical;
	
	private boolean isMessage;

	private boolean isscreenname;

	private boolean isuponscreenname;

	private VariableName vUponScreenNameHandle;

	private ScreenAttribute sa;

	private VariableName vUponHandle;

	/**
	 * Qualifier read after token 821 in a title clause: 490 or 501 route generation to
	 * displayTitle, 838 to setTitle on the current sub-window.
	 */
	private Token glFl;

	private boolean uponSysOut;

	private boolean uponSysErr;

	private boolean uponCommandLine;

	private boolean uponEnvName;

	private boolean uponEnvVal;

	private boolean flush;

	/**
	 * Exception blocks are parsed only for the env-name, env-value and screen-size forms;
	 * addOnNotException places them in the try/catch the generated call is wrapped in.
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
	 * Cell sizing derived from a control kind rather than a number: control name, font variable
	 * and SEPARATE or OVERLAPPED flag, kept separately for size, height and width. getScreenCode
	 * uses them only when the matching explicit variable or token is null.
	 */
	private String cellSizeControl;
	
	private String cellSizeFont;
	
	private String cellWidthFont;

	private String cellHeightFont;
	
	private String cellWidthControl;
	
	private String cellHeightControl;
	
	private boolean cellSizeSeparate;
	
	private boolean cellSizeOverlapped;
	
	private boolean cellHeightSeparate;

	private boolean cellHeightOverlapped;

	private boolean cellWidthSeparate;

	private boolean cellWidthOverlapped;

	private VariableName titleVar;

	private Token titleToken;

	private boolean userGray;

	private boolean userWhite;

	private boolean userColors;

	private boolean boxed;

	private boolean shadow;

	private boolean titleBar;

	private Token titlePositionTB, titlePosition;

	private boolean withSystemMenu, withNoScroll, withNoWrap;
	
	private boolean autoresize;

	private boolean autominimize;

	private boolean resizable;

	private boolean moveable;

	private boolean undecorated;

	private boolean multiline;

	private boolean noClose;

	private boolean sizesInCells;
	
	private boolean linesInCells;
	
	private VariableName minSizeVar;
	
	private Token minSizeToken;
	
	private VariableName maxSizeVar;
	
	private Token maxSizeToken;

	private VariableName minLinesVar;
	
	private Token minLinesToken;

	private VariableName maxLinesVar;

	private Token maxLinesToken;
	
	/**
	 * Window properties keyed by property name, each valued with a Token or a VariableName. An RGB
	 * value is stored under the name plus "-RGB", and notification windows add NOTIF-* keys; each
	 * entry becomes one setWindowProperty call.
	 */
	private Map<String, Object> windowProperties = new HashMap<String, Object>();

	private Expression exprControlValue;

	private VariableName layoutMgrVar;

	private VariableName popupMenuVar;
	
	private Token popupMenuToken;

	private VariableName popupAreaVar;
	
	private boolean controlsUncropped;
	
	private VariableName actionVar;
	
	private Token actionTok;
	
	/**
	 * When true this node writes the debug wrappers around its code. Nested items get false so
	 * only the outermost statement writes them, and the WINDOW-CREATE/REMOVE path clears it to
	 * avoid a second pair.
	 */
	private boolean checkDebug = true;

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
	 * One of the DISPLAY_* constants, or zero while nothing has been recognised.
	 */
	private int displayType;
	
	private VariableDeclarationScreen nameDecl;

	private boolean endDisplay;

	/**
	 * Column count for the screen-size form; the constructor accepts only 80 or 132.
	 */
	private int screenSize;

	/**
	 * Set by the -wd2 option; clauses the GUI runtime does not support are then reported as
	 * warning 179 instead of being silently compiled.
	 */
	private boolean guiWd2UnsupportedLog;

	/**
	 * Set by the -whttp option; any screen-output form then gets warning 232.
	 */
	private boolean httpUnsupportedLog;
	
	private VariableName vFont;

	private boolean attrFORE_RGB;

	private boolean attrBACK_RGB;

	private Expression exprBackgroundColor;

	private Expression exprForegroundColor;
	
	private VariableName cgiVar;

	/**
	 * Window control block variable of the DISPLAY, or null
	 */
	private VariableName wcbVar;

	private boolean beforeTime;

	private Token tk_timeout;

	private VariableName vn_timeout;
	
	/**
	 * Recomputed by getCode() from the -vansi option; when true, field displays are rerouted to
	 * standard output.
	 */
	private boolean vansi;

	private boolean centered;

	
	public Display(Token name, Block parent, Pcc pc, TokenManager tm, Errors error) 
	throws GeneralErrorException, EndOfProgramException {
		this(null, name, parent, pc, tm, error);
	}

	/**
	 * Parses one DISPLAY form starting at the current token. The first token chooses the branch;
	 * each branch sets displayType, marks pc.useScreen when the screen runtime is needed, builds
	 * sa and reads the clauses. Afterwards it consumes a closing token 428 or, for env targets,
	 * the exception clauses, reports option warnings, and if the next token can start another item
	 * parses it as a nested Display. The CGI case returns early and skips all of this trailing
	 * work.
	 */
	public Display(final Display father, Token name, Block parent, Pcc pc, TokenManager tm, Errors error) 
	throws GeneralErrorException, EndOfProgramException {
		super(name, parent, pc, tm, error);
		allowAllLitGen = false;
		guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
		httpUnsupportedLog = pc.getOption("-whttp") != null;

		Token tok = null;
		// Tokens 490, 530, 526 and 738 open a top-level window: 490 gives DISPLAY_FLOATING_WINDOW
		// and the other three DISPLAY_INITIAL_WINDOW.
		if (((tok = tm.getToken()).getToknum() == 490)
			|| (tok.getToknum() == 530)
			|| (tok.getToknum() == 526)
			|| (tok.getToknum() == 738)) {
			windowType = tok;
			if (tok.getToknum() == 490) {
				displayType = DISPLAY_FLOATING_WINDOW;
			} else {
				displayType = DISPLAY_INITIAL_WINDOW;
			}			
			tok = tm.getToken();
			// An optional token 505 marks the window as graphical; after it token 838 is required,
			// otherwise parsing stops with UnexpectedTokenException.
			if (tok.getToknum() == 505) {
				isGraphical = true;
				tok = tm.getToken();
			}
			if (tok.getToknum() != 838) {
				throw new UnexpectedTokenException(tok, error);
			}
			pc.useScreen = true;
			sa = new ScreenAttribute(name, this.parent, null, pc, tm, error, (short) 3);
			// Default clause text configured under key 100 is pushed into the token stream before
			// the clause loop, so configured defaults are parsed by the same code as source
			// clauses.
			String toolbarSyntax = Config.getProperty3(
					VariableDeclarationScreen.gui_defaults_prop_names.get(Integer.valueOf(100)), (String) null);
			if (toolbarSyntax != null) {
				tm.putTokens(toolbarSyntax, tok);
			}
			loadDisplayToken(sa, 100);
		} else {
			int specialWindowType;
			
			// Docking, dockable, MDI and notification windows are matched by their exact word, not
			// by token number, and must be followed by token 838.
			if ((specialWindowType = getSpecialWindowType(tok.getWord())) > 0) {
				if (guiWd2UnsupportedLog) {
					error.print(179, 2,
							tok, tok.getWord().toUpperCase() + " in DISPLAY command");
				}
				
				windowType = tok;
				displayType = specialWindowType;
				Token tk = tm.getToken();
				if (tk.getToknum() != 838) {
					throw new UnexpectedTokenException(tk, error);
				}
				pc.useScreen = true;
				sa = new ScreenAttribute(name, this.parent, null, pc, tm, error, (short) 3);
				loadDisplayToken(sa, 100);

			} else if (tok.getToknum() == 838 
					|| tok.getToknum() == 746 
					|| tok.getToknum() == 638
					|| tok.getToknum() == 309
					|| tok.getToknum() == 564) {
				pc.useScreen = true;
				windowType = tok;
				if (tok.getToknum() == 309) {
					displayType = DISPLAY_BOX;
				} else if (tok.getToknum() == 564) {
					displayType = DISPLAY_LINE;
				} else {
					displayType = DISPLAY_WINDOW;
					if (guiWd2UnsupportedLog) {
						error.print(179, 2,
								tok, tok.getWord().toUpperCase() + " in DISPLAY command");
					}
					// After 638 a control-block variable must follow and is kept in wcbVar. Both
					// 638 and 746 are normalised to a synthetic WINDOW token so that getCode takes
					// the sub-window path.
					if (tok.getToknum() == 638) {
						wcbVar = VariableName.get(tm, error, pc);
						if (wcbVar == null) {
							Token errToken = tm.getToken();
							throw new GeneralErrorException(
									17, 4, keyWord, errToken.getWord(), error);
						}
						windowType = new Token(838, "WINDOW", 0, 0, null);					
					} else if (tok.getToknum() == 746) {
						windowType = new Token(838, "WINDOW", 0, 0, null);					
					}
					Token tk = tm.getToken();
					// An optional token 821 names the parent window's handle, passed later to
					// getGUISubWindow; without it the token is put back for ScreenAttribute.
					if (tk.getToknum() == 821) {
						vUponHandle = VariableName.get(
							tm, error, null, pc, false, true, true, true);
						if (vUponHandle != null) {
							VariableDeclaration vd = pc.getVar(vUponHandle, false);
							vUponHandle.setVarDecl(vd);
						}
					} else {
						tm.ungetToken();
					}
				}
				sa = new ScreenAttribute(name,
						this.parent, null, pc, tm, error, (short) 3);
				loadDisplayToken(sa, 100);
				// A line needs a size or a lines attribute, because getScreenCode derives its
				// style from them: lines gives VERTICAL and size gives HORIZONTAL. Neither raises
				// error 160.
				if (displayType == DISPLAY_LINE
						&& !sa.haveSizeAttribute() && !sa.haveLinesAttribute()) {
					throw new GeneralErrorException(
							160, 4, keyWord, new String(""), error);
				}
			} else if (tok.getToknum() == 611) {
				if (guiWd2UnsupportedLog) {
					error.print(179, 2,
							tok, tok.getWord().toUpperCase() + " in DISPLAY command");
				}
				displayType = DISPLAY_SRC_ITEM;
				pc.useScreen = true;
				sa = new ScreenAttribute(name, this.parent, null, pc, tm, error, (short) 3);
				loadDisplayToken(sa, -1);
			} else if (tok.getToknum() == 800) {
				displayType = DISPLAY_TOOL_BAR;
				windowType = tok;
				pc.useScreen = true;
				sa = new ScreenAttribute(name, this.parent, null, pc, tm, error, (short) 3);
				// Tool bars take their configured default clauses from key 101 instead of 100.
				String toolbarSyntax = Config.getProperty3(
						VariableDeclarationScreen.gui_defaults_prop_names.get(Integer.valueOf(101)), (String) null);
				if (toolbarSyntax != null) {
					tm.putTokens(toolbarSyntax, tok);
				}
				loadDisplayToken(sa, 100);
			} else if (tok.getToknum() == 581) {
				displayType = DISPLAY_MESSAGE_BOX;
				isMessage = true;
				pc.useScreen = true;
				Token tk1;
				// An optional 309 after the message-box token is skipped. displayMessage starts by
				// ungetting the last token read, so it begins at the token after the skipped 309
				// or at the non-309 token itself.
				if ((tk1 = tm.getToken()).getToknum() == 309) {
					tm.getToken();
				}
				displayMessage();
			} else if (tok.getToknum() == 704) {
				displayType = DISPLAY_SCREEN_SIZE;
				pc.useScreen = true;
				// An optional 727 may precede the column count, which must be an integer literal.
				Token tk = tm.getToken();
				if (tk.getToknum() == 727) {
					tk = tm.getToken();
				}
				if (!Token.isIntLit(tk)) {
					throw new GeneralErrorException(
							22, 4, keyWord, tk.getWord(), error);
				}
				// A value that does not parse leaves screenSize at 0, so the following range check
				// rejects it with error 30.
				try {
					screenSize = Integer.parseInt(tk.getAsInt());
				} catch (NumberFormatException e) {
				}
				if (screenSize != 132 && screenSize != 80) {
					throw new GeneralErrorException(
							30, 4, keyWord, tk.getWord(), error);
				}
				Token tk2;
				// Only a following 612 or 597 starts exception clauses, which loadDisplayToken's
				// default branch handles for this form; anything else is put back.
				if (((tk2 = tm.getToken()).getToknum() == 612)
					|| (tk2.getToknum() == 597)) {
					tm.ungetToken();
					sa = new ScreenAttribute(name,
							this.parent, null, pc, tm, error, (short) 3);
					loadDisplayToken(sa, -1);
				} else {
					tm.ungetToken();
				}
			} else if (isDisplayControl(tok)) {
				if (guiWd2UnsupportedLog
						&& "RIBBON".equals(tok.getWord())) {
					error.print(179, 2, tok, tok.getWord());
				}
				displayType = DISPLAY_CONTROL_TYPE_NAME;
				// The control word is put back so VariableDeclarationScreen can parse the whole
				// control description; registering it through loadVariable lets later lookups
				// resolve it.
				tm.ungetToken();
				vardeclscr = new VariableDeclarationScreen(pc, tm, error, tok);
				pc.loadVariable(vardeclscr);
			} else if (tok.getToknum() == 40 && pc.getOption("-cms") != null) {
				if (guiWd2UnsupportedLog) {
					error.print(179, 2,
							tok, "DISPLAY");
				}
				sa = new ScreenAttribute(name,
						this.parent, null, pc, tm, error, (short) 3);
				sa.msLocate();
				displayType = DISPLAY_SRC_ITEM;
				Token tk;
				if ((tk = tm.getToken()).getToknum() == 463) {
					sa.setAttrERASE_EOS(true);
				} else {
					if (tk.getToknum() == 10009) {
						tm.ungetToken();
						VariableName vname = VariableName.getAny(tm, error, this.parent, pc);
						MyClass cls;
						if ((cls = vname.getType()) != null
								&& cls.getName().equals("void")) {
							throw new GeneralErrorException(
									149, 4, keyWord, vname.getName(), error);
						}
						args.addElement(vname);
					} else if (tk.getToknum() == 10001
							|| tk.getToknum() == 10002
							|| tk.getToknum() == 10017) {
						args.addElement(tk);
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					int controlType = -1;
					sa.loadScreenAttribute(tm, name, controlType, isscreenname);
					loadDisplayToken(sa, controlType);
				}
			} else {
				int controlType = -1;
				Vector guiArgs = null;
				if (guiWd2UnsupportedLog) {
					guiArgs = new Vector();
				}
				int nargs = 0;
				tm.ungetToken();
				// Collects variable and literal items until another token appears. A screen name
				// sets isscreenname and ends the loop after being added, so it is always the last
				// element of args.
				while (!isscreenname
						&& ((tok = tm.getToken()).getToknum() == 10009
						|| tok.getToknum() == 10001
						|| tok.getToknum() == 10002
						|| tok.getToknum() == 10017)) {
					if (tok.getToknum() == 10009) {
						tm.ungetToken();
						VariableName vname = VariableName.getAny(tm, error, this.parent, pc);
						MyClass cls;
						if ((cls = vname.getType()) != null
								&& cls.getName().equals("void")) {
							throw new GeneralErrorException(
									149, 4, keyWord, vname.getName(), error);
						}
						
						// An item declared in external form turns the whole statement into a CGI
						// display; returning here skips the END-DISPLAY check, the warnings and
						// child parsing.
						if (vname.getVarDecl().isExternalForm()) {
							displayType = DISPLAY_CGI;
							cgiVar = vname;
							return;
						}
						
						isscreenname = isScreenName(vname);
						args.addElement(vname);
					} else {
						args.addElement(tok);
						displayType = DISPLAY_SRC_ITEM;
					}
					if (!isscreenname) {
						if (guiWd2UnsupportedLog) {
							guiArgs.addElement(tok);
						}
					}
				}
				// When the screen name followed other items it is removed again and the statement
				// stays a plain item list. When it was the only item, the loop did not read past
				// it, so the next token is read here for the UPON check.
				if (isscreenname) {
					displayType = DISPLAY_SCREEN_NAME;
					if (args.size() > 1) {
						args.remove(args.lastElement());
						isscreenname = false;
					} else {
						tok = tm.getToken();
					}
				}
				
				// The console device name defaults to CONSOLE and is replaced by the name declared
				// in SPECIAL-NAMES when the environment and configuration sections provide one.
				String uponConsole = "CONSOLE";
				EnvironmentDivision envdiv = pc.getEnvironmentDivision();
				if (envdiv != null) {
					ConfigurationSection confsec = envdiv.getConfigurationSection();
					if (confsec != null) {
						SpecialNames specnames = confsec.getSpecialNames();
						if (specnames != null) {
							uponConsole = specnames.consName;
						}
					}
				}
				
				// Token 821 starts an UPON target. Token 339 means the command line; a name is
				// resolved through getMnemonicSystem and compared, ignoring case, with the fixed
				// device names and with the console and environment names.
				if (tok.getToknum() == 821) {
					Token tk2 = tm.getToken();
					if (tk2.getToknum() == 339) {
						uponCommandLine = true;
					} else if (tk2.getToknum() == 10009) {
						String calorname = pc.getMnemonicSystem(tk2.getWord());
						if (calorname.equalsIgnoreCase("SYSOUT")
								|| calorname.equalsIgnoreCase("SYSLST")
								|| calorname.equalsIgnoreCase("SYSLIST")
								|| calorname.equalsIgnoreCase(uponConsole)
								|| calorname.equalsIgnoreCase("CONSOLE")) {
							uponSysOut = true;
						} else if (calorname.equalsIgnoreCase("SYSOUT-FLUSH")) {
							uponSysOut = true;
							flush = true;
						} else if (calorname.equalsIgnoreCase("SYSERR")
								|| calorname.equalsIgnoreCase("SYSPUNCH")
								|| calorname.equalsIgnoreCase("SYSPCH")) {
							uponSysErr = true;
						} else if (calorname.equalsIgnoreCase("ENVIRONMENT-NAME")
								|| calorname.equalsIgnoreCase(tm.getEnvName())) {
							uponEnvName = true;
						} else if (calorname.equalsIgnoreCase("ENVIRONMENT-VALUE")
								|| calorname.equalsIgnoreCase(tm.getEnvValue())) {
							uponEnvVal = true;
						} else {
							// For any other name a marker is set so the stream can be rewound. The
							// name is taken as an UPON target only when it is a screen item and
							// typeItemName does not report a control handle (16) or generic handle
							// (1); otherwise the tokens return to the marker.
							TokenManager.Marker marker = tm.getMarker();
							tm.setMarker(marker);
							tm.ungetToken();
							vUponScreenNameHandle = VariableName.get(
								tm, error, null, pc, false, true, false, true);
							int typeVal = -1;
							if (vUponScreenNameHandle != null) {
								try {
									typeVal = typeItemName(vUponScreenNameHandle);
								} catch (GeneralErrorException e) {
								}
							}
							if (vUponScreenNameHandle != null
									&& (typeVal == -1 || typeVal != 16 && typeVal != 1)
									&& (isuponscreenname = isScreenName(vUponScreenNameHandle))) {
								VariableDeclaration vd = pc.getVar(vUponScreenNameHandle, false);
								vUponScreenNameHandle.setVarDecl(vd);
							} else {
								tm.rewindToMarker(marker);
							}
						}
					} else if (tk2.getToknum() == 367 
							|| tk2.getWord().equalsIgnoreCase(uponConsole)) {
						uponSysOut = true;
					}
					// If the target is SYSOUT or SYSERR the statement becomes DISPLAY_UPON_SYS and
					// the next token is read into tok. For any target not yet recognised, the
					// device token is put back, so tok stays at 821 and the title clause below can
					// re-read it.
					if (!uponCommandLine && !uponEnvName && !uponEnvVal
							&& !isuponscreenname) {
						if (uponSysOut || uponSysErr) {
							displayType = DISPLAY_UPON_SYS;
							tok = tm.getToken();
						} else {
							tm.ungetToken();
						}
					}
				}
				if (!uponCommandLine && !uponEnvName && !uponEnvVal && !isuponscreenname) {
					// Title clause, tried only with exactly one item, no screen name and tok at
					// 821. nargs counts the tokens read so a failed attempt can unget them all.
					// Example: 821, 838, 797 sets glFl to 838, leaves nargs at 2 and gives
					// DISPLAY_UPON_WINDOW_TITLE.
					if ((args.size() == 1) && !isscreenname
						&& !isuponscreenname && (tok.getToknum() == 821)) {
						boolean uponOk = true;
						boolean ungetUpon = false;
						windowType = tok;
						Token tk2 = tm.getToken();
						nargs++;
						if (tk2.getToknum() == 490) {
							ungetUpon = true;
							glFl = tk2;
							tk2 = tm.getToken();
						} else if (tk2.getToknum() == 501) {
							glFl = tk2;
							tk2 = tm.getToken();
						} else if (tk2.getToknum() == 838) {
							glFl = tk2;
							tk2 = tm.getToken();
						} else {
							uponOk = false;
						}
						// With 501 or 490 an optional 838 may follow. With 490 a handle variable
						// is also required, and token 797 must close the clause, giving
						// DISPLAY_UPON_GLOBAL_TITLE.
						if ((glFl != null)
							&& ((glFl.getToknum() == 501) 
									|| (glFl.getToknum() == 490))) {
							if (uponOk) {
								nargs++;
								if (tk2.getToknum() == 838) {
									tk2 = tm.getToken();
								} else if ((glFl.getToknum() != 501)
										&& (glFl.getToknum() != 490)) {
									uponOk = false;
								}
							}
							if (uponOk) {
								nargs++;
								if (ungetUpon) {
									if (tk2.getToknum() == 10009) {
										tm.ungetToken();
										vUponHandle = VariableName.get(
											tm, error, null, pc, false, true, true, true);
										if (vUponHandle != null) {
											VariableDeclaration vd = pc.getVar(vUponHandle, false);
											vUponHandle.setVarDecl(vd);
										}
										tk2 = tm.getToken();
									} else {
										uponOk = false;
									}
								}
							}
							if (uponOk) {
								nargs++;
								if (tk2.getToknum() == 797) {
									displayType = DISPLAY_UPON_GLOBAL_TITLE;
								} else {
									uponOk = false;
								}
							}
						} else if (uponOk) {
							nargs++;
							// For a sub-window title, optional position tokens may precede 797:
							// 801 or 308 for the vertical position and 556, 319 or 699 for the
							// horizontal one.
							if ((tk2.getToknum() == 801)
									|| (tk2.getToknum() == 308)) {
								titlePositionTB = tk2;
								tk2 = tm.getToken();
								nargs++;
							}
							if ((tk2.getToknum() == 556)
									|| (tk2.getToknum() == 319)
									|| (tk2.getToknum() == 699)) {
								titlePosition = tk2;
								tk2 = tm.getToken();
								nargs++;
							}
							if (tk2.getToknum() == 797) {
								displayType = DISPLAY_UPON_WINDOW_TITLE;
							} else {
								uponOk = false;
							}
						}
						// On failure windowType and glFl are cleared and every counted token is
						// pushed back; nargs returns to 0, so the statement continues as a plain
						// item display.
						if (!uponOk) {
							windowType = null;
							glFl = null;
							for (; nargs > 0; nargs--) {
								tm.ungetToken();
							}
						}
					}
					// nargs is nonzero only when a title clause parsed, and title forms read no
					// further clauses, leaving sa null.
					if (nargs == 0) {
						if ((displayType == 0) && (args.size() > 0)) {
							displayType = DISPLAY_SRC_ITEM;
						}
						// Under -wd2 each character-mode item is reported, except when the output
						// goes to SYSOUT or SYSERR, which the GUI runtime supports.
						if (displayType != DISPLAY_UPON_SYS 
								&& guiArgs != null && guiArgs.size() > 0) {
							Enumeration enumeration = guiArgs.elements();
							while (enumeration.hasMoreElements()) {
								Token errToken = (Token) enumeration.nextElement();
								error.print(179, 2,
										errToken, "character user interface: " + errToken.getWord().toUpperCase() + " in DISPLAY command");
							}
							guiArgs.removeAllElements();
						}
						// The token held in tok is put back so ScreenAttribute starts its clause
						// parsing at it.
						tm.ungetToken();
						sa = new ScreenAttribute(name,
								this.parent, null, pc, tm, error, (short) 3);
						if (vardeclscr != null && vardeclscr.guictl != null) {
							controlType = vardeclscr.guictl.graphicControlType;
						}
						sa.loadScreenAttribute(tm, name, controlType, isscreenname);
						// A handle clause makes no sense for item and screen-name displays, so it
						// is rejected at the handle's name token.
						if (sa.vHandle != null 
								&& (displayType == DISPLAY_SRC_ITEM
								|| displayType == DISPLAY_SRC_ITEM_ANSI
								|| displayType == DISPLAY_SCREEN_NAME)) {
							throw new UnexpectedTokenException(sa.vHandle.getNameToken(), error);
						}
						loadDisplayToken(sa, controlType);
					}
				}
			}
		}
		Token tk;
		// Token 428 closes the statement. For env-name and env-value targets an optional 597 and
		// 612 may precede 471, which opens the exception block: with 597 it is the NOT block,
		// otherwise the ON block catching DisplayException, and a following 597 introduces the
		// other block. If 471 does not follow, the tokens read are put back.
		if ((tk = tm.getToken()).getToknum() == 428) {
			endDisplay = true;
		} else if (uponEnvName || uponEnvVal) {
			if ((tk.getToknum() == 612)
					|| (tk.getToknum() == 597)) {
				boolean hasNot = false;
				boolean hasExcep = false;
				if (tk.getToknum() == 597) {
					hasNot = true;
					tk = tm.getToken();
				}
				if (tk.getToknum() == 612) {
					hasExcep = true;
					tk = tm.getToken();
				}
				if (tk.getToknum() == 471) {
					if (hasNot) {
						notOnException = new Block(this.parent, this.parent.parent,
								this, pc, tm, error, this.parent.nesting + 1,
								2);
					} else {
						onException = new BlockException(this.parent, this.parent.parent,
								this, pc, tm, error, this.parent.nesting + 1, 
									MyClass.getInstance(DisplayException.class));						
					}
					tk = tm.getToken();
					if (!hasNot && tk.getToknum() == 597) {
						if ((tm.getToken().getToknum() == 612)) {
							tk = tm.getToken();
						}
						notOnException = new Block(this.parent, this.parent.parent,
								this, pc, tm, error, this.parent.nesting + 1);
					} else {
						tm.ungetToken();
					}
				} else {
					if (hasNot) {
						tm.ungetToken();
					}
					if (hasExcep) {
						tm.ungetToken();
					}
				}
				tk = tm.getToken();
				if (tk.getToknum() != 428) {
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
			// Env targets are always treated as ended, so no further items are parsed after them.
			endDisplay = true;
		} else {
			tm.ungetToken();
		}
		
		// The handle of a GUI control must be a numeric, non-edited item; anything else is error
		// 109.
		if (vardeclscr != null && vardeclscr.guictl != null
				&& vardeclscr.guictl.sa != null
				&& vardeclscr.guictl.sa.vHandle != null
				&& vardeclscr.guictl.sa.vHandle.getVarDecl() != null
				&& (!vardeclscr.guictl.sa.vHandle.getVarDecl().isNumeric() 
						|| vardeclscr.guictl.sa.vHandle.getVarDecl().isEdited())) {
			throw new GeneralErrorException(
					109, 4, name, vardeclscr.guictl.sa.vHandle.getCode(), error);
		}
		if (httpUnsupportedLog && displayType != DISPLAY_UPON_SYS && !uponEnvName && !uponEnvVal) {
			error.print(232, 2,
					name, name.getWord());
		}
		if (endDisplay) {
			return;
		}
		// If the next token can start another item (variable, literal, 611, 309 or a control
		// word), it is parsed as a nested Display and kept only if it recognised a form. Nested
		// nodes switch off checkDebug so the debug wrappers appear once per statement.
		if(displayType != 0) {
			Token t0 = tm.getToken();
			if (t0.getToknum() == 10009 
				|| t0.getToknum() == 10001 
				|| t0.getToknum() == 10002 
				|| t0.getToknum() == 10017
				|| t0.getToknum() == 611
				|| t0.getToknum() == 309
				|| isDisplayControl(t0)) {
				tm.ungetToken();
				if (isDisplayField()) {
					childelem = new Display(this, keyWord, this.parent, pc, tm, error);
				} else {
					childelem = new Display(null, keyWord, this.parent, pc, tm, error);
				}
				if(childelem.displayType != 0) {
					childelem.checkDebug = false;
					child.add(childelem);
				}
			} else {
				tm.ungetToken();
			}
		}
	}

	/**
	 * Maps the special window words to their display types by exact, case-sensitive comparison; 0
	 * means the word is none of them.
	 */
	private int getSpecialWindowType(String str) {
		if ("DOCKING".equals(str)) {
			return DISPLAY_DOCKING_WINDOW;
		} else if ("DOCKABLE".equals(str)) {
			return DISPLAY_DOCKABLE_WINDOW;
		} else if ("MDI-PARENT".equals(str)) {
			return DISPLAY_MDI_PARENT_WINDOW;
		} else if ("MDI-CHILD".equals(str)) {
			return DISPLAY_MDI_CHILD_WINDOW;
		} else if ("NOTIFICATION".equals(str)) {
			return DISPLAY_NOTIFICATION_WINDOW;
		}
		return 0;
	}

	/**
	 * Callers have already read the first token of the reference; it is pushed back so
	 * VariableName.get parses the whole name, including any qualification.
	 */
	private VariableName localVariableNameGet()
	throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		return VariableName.get(
				tm, error, null, pc, true, true, true, true);
	}

	/**
	 * True only when the name resolves to a VariableDeclarationScreen; a null name or a name
	 * without a declaration gives false.
	 */
	boolean isScreenName(VariableName name) 
	throws GeneralErrorException {
		VariableDeclaration vd = null;
		if (name == null) {
			return false;
		}
		vd = name.getVarDecl();
		if ((vd != null) && (vd instanceof VariableDeclarationScreen)) {
			return true;
		}
		return false;
	}

	/**
	 * Entry point for code generation. CGI items get a single cgiDisplay call. Otherwise -vansi
	 * may reroute field displays to SYSOUT, RM mode may treat a single item as a window control
	 * block, and the result of checkWcbVar decides between normal generation, a popup close, or a
	 * runtime choice between both.
	 */
	@Override
	public String getCode() {
		StringBuffer out = new StringBuffer();

		if (displayType == DISPLAY_CGI) {
			getCodeDebug(out);
			out.append(parent.getIndent());
			out.append("HTTPHandler.cgiDisplay (");
			out.append(cgiVar.getCode());
			out.append(");");
			out.append(eol);
			getCodeDebugEnd(out);
			return out.toString();
		}
		
		// This sets the node's own fields, so uponSysOut and displayType keep the rerouted values
		// for the rest of generation.
		vansi = pc.getOption("-vansi") != null && !isscreenname;
		if (vansi && isDisplayField()) {
			if (!uponEnvName && !uponEnvVal) {
				uponSysOut = true;
				displayType = DISPLAY_UPON_SYS;
			}
		}
		
		int[] flag = { -1 };
		
		// in RM/COBOL mode a single argument may be a window control block
		if (tm.isRmCompFlag()) {
			// The control-block check needs sa and exactly one argument that is a variable
			// reference.
			if (sa != null && args.size() == 1
				&& args.get(0) instanceof VariableName) {
				out.append(checkWcbVar(flag, (VariableName) args.get(0)));
			}
		}
		// A flag of -1 means normal generation. A flag of 0 means checkWcbVar already wrote the
		// closePopup call, so only the debug end and the env line break are added.
		if (flag[0] == -1) {
			out.append(getCode(false, null));
		} else if (flag[0] == 0) {
			if (checkDebug) {
				getCodeDebugEnd(out);
			}
			if (uponEnvVal || uponEnvName) {
				out.append(eol);
			}
			return out.toString();
		} else if (flag[0] == 1) {
			boolean debugOpened = checkDebug;
			out.append(parent.getIndent());
			if (checkDebug) {
				getCodeDebug(out);
			}
			// Turning checkDebug off keeps the two inner getCode calls from writing their own
			// debug wrappers; debugOpened closes the one opened here.
			checkDebug = false;
			out.append(eol + parent.getIndent()); 			
			out.append("if (" + sa.printVariableName(sa.getVControl()) + 
					".toString().indexOf(\"WINDOW-CREATE\") >= 0)" + eol);
			out.append(getCode(false, null));
			out.append(parent.getIndent());
			out.append("else if (" + sa.printVariableName(sa.getVControl()) + 
					".toString().indexOf(\"WINDOW-REMOVE\") >= 0)" + eol);
			out.append(parent.getIndent());
			out.append(printWcbClosePopup((VariableName) args.get(0)));
			wcbVar = null;
			windowType = null;
			out.append(parent.getIndent());
			out.append("else " + eol);
			out.append(getCode(false, null));
			if (debugOpened) {
				getCodeDebugEnd(out);
			}
		}
		return out.toString();
	}

	/**
	 * Builds this node's statement and then appends each child's code with subdisp true. For
	 * non-field displays the children are hidden during this node's own generation by swapping in
	 * an empty list and clearing subdisp, so the node is emitted as if it stood alone; both are
	 * restored before the children are appended.
	 */
	public String getCode(boolean subdisp, VariableDeclarationScreen father) {
		VariableName vname = null;
		String nocheckz = pc.getOption("-cnlz");
		StringBuffer out = new StringBuffer();
		LinkedList tmpchild = null;
		boolean tmp = false;
		if (!isDisplayField()) {
			tmpchild = child;
			tmp = subdisp;
			child = new LinkedList();
			subdisp = false;
		}
		
		if (father == null) {
			father = nameDecl;
		}
		// Dispatch order: sub-window (838) and tool bar (800) go to getScreenCode, message boxes
		// to getMessageCode, other windows and single screen names to getScreenCode, GUI controls
		// build a display call here, and everything else falls to the item path.
		if (windowType != null && windowType.getToknum() == 838) {
			out.append(getScreenCode(vname, subdisp));
		} else if (windowType != null && windowType.getToknum() == 800) {
			out.append(getScreenCode(vname, subdisp));			
		} else if (isMessage) {
			out.append(getMessageCode());
		} else if (!vansi 
				&& (windowType != null || (args.size() == 1
				&& (args.get(0) instanceof VariableName) 
				&& (isscreenname)))) {
			// vname is always null at this point; a literal argument is wrapped in a VariableName
			// holding its code literal, so getScreenCode can emit it like a reference.
			if (args.size() == 1 && vname == null) {
				if ((args.get(0) instanceof VariableName)) {
					vname = (VariableName) args.get(0);
				} else {
					vname = new VariableName(tm.getCodeLiteral(
									(Token) args.get(0)));
				}
			}
			out.append(getScreenCode(vname, subdisp));
		} else if (!vansi && vardeclscr != null) {
			out.append(parent.getIndent());
			if (checkDebug) {
				getCodeDebug(out);
			}
			boolean addObjectRef = false, 
					addToScreen = false;
			ScreenAttribute sattr = (vardeclscr.guictl != null)? vardeclscr.guictl.sa: null;
			// For control type 19 with an object reference, the runtime result is cast to
			// CobolGUIJavaBean and stored in that reference.
			if (vardeclscr.graphicControlType == 19 && 
				sattr != null && sattr.getObjectRef() != null) {
				addObjectRef = true;
			}
			int typeVal = -1;
			if (vardeclscr.guictl.sa.uponVar != null) {
				try {
					typeVal = typeItemName(vardeclscr.guictl.sa.uponVar);
				} catch (GeneralErrorException e) {
				}
			}
			// With an UPON screen name the result of addToScreen is assigned back to the target.
			// typeVal 16 or 1 (control or generic handle) chooses how getCodeName renders that
			// variable.
			if (vardeclscr.guictl.sa.isUponVarScreenName()) {
				out.append(vardeclscr.guictl.sa.getCodeName(vardeclscr.guictl.sa.uponVar, 
						(vardeclscr.guictl.sa.vHandle == null 
						|| typeVal == 16 || typeVal == 1)));
				out.append(" = ScrFactory.getGUIEnviroment().addToScreen(");
				addToScreen = true;
			} else {
				if (addObjectRef) {
					out.append(sattr.getObjectRef().
							getVarDecl().getDeclUnivoqueName() + " = (CobolGUIJavaBean)");
				}
				out.append("ScrFactory.getGUIEnviroment().display(");
			}
			if (vardeclscr.guictl.sa.uponVar != null) {
				out.append(vardeclscr.guictl.sa.getCodeName(vardeclscr.guictl.sa.uponVar, 
						(vardeclscr.guictl.sa.vHandle == null 
						|| typeVal == 16 || typeVal == 1)));
				out.append(", ");
				if (addObjectRef && addToScreen) {
					out.append("(" + sattr.getObjectRef().
									getVarDecl().getDeclUnivoqueName() + " = (CobolGUIJavaBean)");
				}
			}
			if (vardeclscr.guictl.sa.vHandle != null) {
				out.append(vardeclscr.guictl.getGraphicalScreenCodeHeader(vardeclscr.parent, null));
				if (addObjectRef && addToScreen) {
					out.append(")");
				}
				out.append(".setOperationTime(\"DISPLAY\")");
				out.append(vardeclscr.guictl.getControlStyleScreenCodeTail(".set"));
				out.append(vardeclscr.guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
				out.append(".setHandle(" + vardeclscr.guictl.sa.vHandle.getCode() + ")");
			} else {
				out.append(vardeclscr.guictl.getGraphicalScreenCodeHeader(vardeclscr.parent, null));
				if (addObjectRef && addToScreen) {
					out.append(")");
				}
				out.append(".setOperationTime(\"DISPLAY\")");
				out.append(vardeclscr.guictl.getControlStyleScreenCodeTail(".set"));
				out.append(vardeclscr.guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
			}
			// No-advancing is requested when this statement is followed by children or is itself
			// an item child. RM mode never adds it.
			if ((!subdisp && child.size() > 0)
					|| (subdisp && (displayType == DISPLAY_SRC_ITEM || displayType == DISPLAY_SRC_ITEM_ANSI))) {
				if (!tm.isRmCompFlag()) {
					out.append(".setNoadvancing(true)");
				}
			}
			out.append(").endDisplay()");
			out.append(";" + eol);
		} else {
			// One runtime call per item, each wrapping a terminal display of that item. Example:
			// two items, no children, not nested: the first call gets the HIGH attributes and
			// setNoadvancing(true); the second gets the full graphical attributes and no
			// setNoadvancing. With no items a single call displays null.
			if ((sa != null) && (sa.getOne()) && (displayType != DISPLAY_UPON_SYS)) {
				int i = 0;
				int size = args.size();
				out.append(parent.getIndent());
				if (checkDebug) {
					getCodeDebug(out);
				}
				
				Enumeration enumeration = args.elements();
				for (;;) {
					boolean guiCharOutput = false;
					
					i++;
					out.append("ScrFactory.getGUIEnviroment().display(");
					
					out.append("ScrFactory.getGUITerminalDisplay(");
					if (tm.isRmCompFlag()) {
						out.append("true, ");
					}
					if (!enumeration.hasMoreElements()) {
						out.append("null");
						out.append(")");
						out.append(sa.addAttrHIGH(".set", (tm.getOptionList().getOption("-vh") != null)));
						out.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
					} else {
						Object o = enumeration.nextElement();
						if (o instanceof Token) {
							out.append(getCodeLiteral((Token) o));
							sa.attrALL = ((Token) o).isAll();
						} else {
							VariableName var = (VariableName) o;
							VariableDeclaration vname_vd = var.getVarDecl();
							// With -cnlz a numeric non-edited item is shown as a FILLER with a
							// 9(n) edit picture from getPictureVar, and its value is passed
							// separately through setFrom.
							if (nocheckz != null 
									&& vname_vd.isNumeric() && !vname_vd.isEdited()) {
								guiCharOutput = true;
								out.append("\"FILLER\", (BaseGUIControl) null, ");
								getPictureVar(vname_vd, out);
							} else {
								out.append(var.getCode());
							}
						}
						out.append(")");
						if (guiCharOutput) {
							out.append(".setFrom(");
							out.append(((VariableName) o).getCode());
							out.append(")");
						}
						out.append(sa.addAttrHIGH(".set", (tm.getOptionList().getOption("-vh") != null)));
						if (size == i) {
							out.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
						}
					}
					if ((!subdisp && child.size() > 0) || (subdisp || enumeration.hasMoreElements())) {
						if (!tm.isRmCompFlag()) {
							out.append(".setNoadvancing(true)");
						}
					}
					if (sa.uponVar != null) {
						out.append(", ");
						out.append(sa.uponVar.getCode());
					}
					out.append(");" + eol);
					if (!enumeration.hasMoreElements()) {
						break;
					}					
					out.append(parent.getIndent());					
				}
			} else if (displayType == DISPLAY_SCREEN_SIZE) {
				if (checkDebug) {
					getCodeDebug(out);
				}
				// The call is wrapped in try only when an exception block exists, and only then
				// gets the extra true argument; addOnNotException closes the try.
				if ((onException != null) || (notOnException != null)) {
					out.append("try {");
					out.append(eol);
					out.append(parent.getIndent() + "   ");
				} else {
					out.append(parent.getIndent());
				}
				out.append("ScrFactory.getGUIEnviroment().setScreenSize(");
				out.append(screenSize);
				if ((onException != null) || (notOnException != null)) {
					out.append(", true");
				}
				out.append(");");
				out.append(eol);
				out.append(addOnNotException());
			} else {
				// Chooses the runtime entry by target: SYSERR, SYSOUT with the OUTDD property
				// triple and flush flag, command line, environment name or value, or the screen
				// display when no UPON target was given.
				boolean upon_user = false;
				out.append(parent.getIndent());
				if (checkDebug) {
					getCodeDebug(out);
				}
				if (uponSysErr) {
					out.append("Factory.displayUponSysErr (true,");
				} else if (uponSysOut) {
					out.append("Factory.displayUponSysOut (");
					String outdd[] = pc.getOutddProperty();
					out.append(outdd[0]);
					out.append(',');
					out.append(outdd[1]);
					out.append(',');
					out.append(outdd[2]);
					out.append(',');
					out.append(flush + ",");
				} else if (uponCommandLine) {
					out.append("Factory.get().gArgs = Factory.displayUponCommandLine (");
				} else if (uponEnvName) {
					if ((onException != null) || (notOnException != null)) {
						out.append("try {");
						out.append(eol);
						out.append(parent.getIndent() + "   ");
					}
					out.append("Factory.displayUponEnvName(");
				} else if (uponEnvVal) {
					if ((onException != null) || (notOnException != null)) {
						out.append("try {");
						out.append(eol);
						out.append(parent.getIndent() + "   ");
					}
					out.append("Factory.displayUponEnvValue(");
				} else {
					upon_user = true;
					out.append("ScrFactory.getGUIEnviroment().display (");
					String outdd[] = pc.getOutddProperty();
					out.append(outdd[0]);
					out.append(',');
					out.append(outdd[1]);
					out.append(',');
					out.append(outdd[2]);
					out.append(',');
				}
				// With -cnlz and screen output the runtime gets the advancing flag, an array of
				// item values and a parallel array of pictures: a numeric, non-primitive,
				// non-edited variable gets a getPictureVar edit picture, every other slot null.
				// Object references and primitives are first made into string literals.
				if (upon_user && !args.isEmpty() && nocheckz != null) {
					out.append((sa == null || !sa.getAttrNOADVANCING()));
					out.append(",new CobolVar[] {");
					for (int k = 0; k < args.size(); k++) {
						Object o = args.elementAt(k);
						if (k > 0) {
							out.append(",");
						}
						if (o instanceof Token) {
							out.append(getCodeLiteral((Token) o));
						} else {
							VariableName var = (VariableName) o;
							if (var.isObjectReference() || var.isPrimitive()) {
								out.append("Factory.getStrLiteral(\"\" + ");
								out.append(var.getCode());
								out.append(")");
							} else {
								out.append(var.getCode());
							}
						}
					}
					out.append("}, new CobolVar[] {");
					for (int k = 0; k < args.size(); k++) {
						Object o = args.elementAt(k);
						if (k > 0) {
							out.append(",");
						}
						if (o instanceof VariableName) {
							VariableName var = (VariableName) o;
							VariableDeclaration vname_vd = var.getVarDecl();					
							if (vname_vd.isNumeric() && !vname_vd.isPrimitive()
									&& !vname_vd.isEdited()) {
								getPictureVar(vname_vd, out);
							} else {
								out.append("null");
							}
						} else {
							out.append("null");
						}
					}
					out.append("});");
					out.append(eol);
				} else {
					// Otherwise the items are concatenated into one Java string expression; the
					// leading "" makes the sum a String even when the first item is numeric.
					if (args.size() != 0) {
						out.append("\"\"+");
						Enumeration enumeration = args.elements();
						for (;;) {
							Object o = enumeration.nextElement();
							if (o instanceof Token) {
								out.append(getCodeLiteral((Token) o));
							} else {
								out.append(((VariableName) o).getCode());
							}
							if (!enumeration.hasMoreElements()) {
								break;
							}
							out.append("+");								
						}
						// Trailing argument: SYSERR always passes its advancing flag, a NO
						// ADVANCING attribute passes false, and screen output followed by or part
						// of more items passes false. Env forms end with true when an exception
						// block must catch the runtime's exception, false otherwise.
						if (uponSysErr) {
							out.append(",");
							out.append((sa == null || !sa.getAttrNOADVANCING()));
						} else if (sa != null
								&& sa.getAttrNOADVANCING()) {
							out.append(", false");
						} else if (!uponSysOut && ((!subdisp && child.size() > 0) || subdisp)) {
							out.append(", false");
						} 
						if (!uponEnvName && !uponEnvVal) {
							out.append(");" + eol);
						} else {
							if (onException == null && notOnException == null) {
								out.append(", false);");
							} else {
								out.append(", true);");
							}
						}
					} else {
						// An empty item list displays the empty string.
						out.append("\"\");" + eol);
					}
					if (uponEnvVal || uponEnvName) {
						out.append(addOnNotException());
					}
				}
			}
		}
		if (!isDisplayField()) {
			child = tmpchild;
			subdisp = tmp;
		}
		// Children are generated after this node, each with subdisp true and the same father.
		if (child.size() > 0) {
			ListIterator iterator = child.listIterator(0);
			while (iterator.hasNext()) {
				out.append(((Display) iterator.next()).getCode(true, father));
			}
		}
		if (checkDebug) {
			getCodeDebugEnd(out);
		}
		if (uponEnvVal || uponEnvName) {
			out.append(eol);
		}
		return out.toString();
	}

	/**
	 * Closes the try opened by the caller: the NOT block runs inside the try after the call, then
	 * a catch of DisplayException for screen-size and env forms or AcceptException otherwise, with
	 * the ON block or an empty body. With neither block it returns an empty string, matching
	 * callers that open no try in that case.
	 */
	private String addOnNotException() {
		StringBuffer sb = new StringBuffer();
		sb.append("");
		if (notOnException != null) {
			sb.append(parent.getIndent() + "   ");
			sb.append(notOnException.getCode());
			sb.append(eol);
		}
		if ((onException != null) || (notOnException != null)) {
			sb.append(parent.getIndent());
			if (displayType == DISPLAY_SCREEN_SIZE || uponEnvName || uponEnvVal) {
				sb.append("} catch (DisplayException ");
			} else {
				sb.append("} catch (AcceptException ");				
			}
			sb.append(parent.getExceptName());
			sb.append(")");
			if (onException != null) {
				sb.append(onException.getCode());
			} else {
				sb.append("{ }");
			}
			sb.append(eol);
		}
		return sb.toString();
	}

	/**
	 * Writes a numeric edit variable with a 9(n) picture sized to the item's maximum digits.
	 * Example: 5 digits gives Factory.getVarNumEdit(new byte[5], 0, 5, false, null, null, null,
	 * "FILLER", comma-flag, "9(5)"); with -xms the buffer comes from Factory.getNotOptmzdMem(5)
	 * instead.
	 */
	private void getPictureVar(VariableDeclaration vname_vd, StringBuffer out) {
		int max_digits = vname_vd.getMaxDigits();
		out.append("Factory.getVarNumEdit(");
		if (pc.getOption("-xms") != null) {
			out.append("Factory.getNotOptmzdMem(");
			out.append(max_digits);
			out.append(")");
		} else {
			out.append("new byte[");
			out.append(max_digits);
			out.append("]");
		}
		out.append(", 0, ");
		out.append(max_digits);
		out.append(", false, null, null, null, \"FILLER\", ");
		out.append(tm.getDecimalPointIsComma());
		out.append(", \"9(");
		out.append(max_digits);
		out.append(")\")");
	}

	/**
	 * Checks the parsed expressions, then the control declaration or, failing that, the screen
	 * attributes in the enclosing scope. It checks every variable item, rejecting a screen item
	 * that heads a group of controls (error 19), and finally checks every child.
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
		if (exprControlValue != null) {
			exprControlValue.check();
		}
		if (vardeclscr != null) {
			vardeclscr.check(this);  
		} else if (sa != null) {
			sa.check(this.parent.parent);
			Object prop;
			// Any erase attribute combined with a gradient window property is warning 258; the
			// first gradient key found in the listed order is reported, at the token or at the
			// variable's name token.
			if ((sa.getAttrERASE_EOL() 
					|| sa.getAttrERASE_EOS() 
					|| sa.getAttrERASE_SCREEN())
					&& (
					(prop = windowProperties.get("GRADIENT-COLOR-1")) != null
					|| (prop = windowProperties.get("GRADIENT-COLOR-2")) != null
					|| (prop = windowProperties.get("GRADIENT-COLOR-1-RGB")) != null
					|| (prop = windowProperties.get("GRADIENT-COLOR-2-RGB")) != null
		    		|| (prop = windowProperties.get("GRADIENT-ORIENTATION")) != null)) {
				Token errToken = (prop instanceof Token)? (Token) prop : ((VariableName) prop).getNameToken();
				error.print(258, 2,
						errToken, null);
			}
		}
		Enumeration enumeration = args.elements();
		while (enumeration.hasMoreElements()) {
			Object o = enumeration.nextElement();
			if (o instanceof VariableName) {
				((VariableName) o).check();
			}
			if (o instanceof VariableName 
					&& ((VariableName) o).getVarDecl() instanceof VariableDeclarationScreen
					&& ((VariableDeclarationScreen) ((VariableName) o).getVarDecl()).isdisplaygroupheader) {
				throw new GeneralErrorException(
						19, 4, 
						((VariableName) o).getVarDecl().getNameToken(), 
						((VariableName) o).getVarDecl().getNameToken().getWord() + " control is group of controls ",
						error);
			}
		}
		if (child.size() > 0) {
			ListIterator i = child.listIterator(0);
			while (i.hasNext()) {
				((Display) i.next()).check();
			}
		}
	}

	/**
	 * Reads window and attribute clauses until one is recognised neither here nor by screenAttr.
	 * Each case consumes its whole clause and leaves d true; a case that does not recognise its
	 * token sets d false and offers the token to tokenIsAttrScreen, whose answer decides whether
	 * the loop goes on. controlType is -1 for plain displays and 100 for windows.
	 */
	private void loadDisplayToken(ScreenAttribute screenAttr, int controlType)
	throws GeneralErrorException, EndOfProgramException {
		Token tk;
		Token nextTk;
		int[] flag;
		TokenManager.Marker marker;
		boolean d = true;
		while (d && (tk = tm.getToken()) != null) {
			d = true;
			switch (tk.getToknum()) {
			case 287:
				autominimize = true;
				break;
			case 288:
				if (guiWd2UnsupportedLog) {
					error.print(179, 2, tk, tk.getWord().toUpperCase() + " in DISPLAY command");
				}
				autoresize = true;
				break;
			case 299:
				// Valid only for notification windows: 299 must be followed by 795 and then an
				// integer literal or a variable, stored as NOTIF-TIMEOUT.
				if (displayType == DISPLAY_NOTIFICATION_WINDOW) {
					nextTk = tm.getToken();
					if (nextTk.getToknum() != 795) {
						throw new UnexpectedTokenException(nextTk, error);
					}
					tk = tm.getToken();
					if (Token.isIntLit(tk)) {
						windowProperties.put("NOTIF-TIMEOUT", tk);
					} else if (tk.getToknum() == 10009) {
						windowProperties.put("NOTIF-TIMEOUT", localVariableNameGet());
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				}
				throw new UnexpectedTokenException(tk, error);
			case 302:
			case 566:
				// 302 and 566 must be followed by 799 and 789; the keyword kept here decides
				// between setLinkToThread (566) and setBindToThread.
				linkOrBindToken = tk;
				nextTk = tm.getToken();
				if (nextTk.getToknum() != 799) {
					throw new UnexpectedTokenException(nextTk, error);					
				}
				tk = tm.getToken();
				if (tk.getToknum() != 789) {
					throw new UnexpectedTokenException(tk, error);
				}
				break;
			case 308:
			case 801:
				// Outside notification windows this is a vertical title position, given to
				// screenAttr when there is one. In a notification window the keyword becomes a
				// literal token holding its word in double quotes, stored as NOTIF-V-POSITION.
				if (displayType != DISPLAY_NOTIFICATION_WINDOW) {
					if (screenAttr != null) {
						screenAttr.setTitlePositionTB(tk);
					} else {
						titlePositionTB = tk;
					}
					break;
				}
				tk.setToknum(10001);
				tk.setWord("\"" + tk.getWord() + "\"");
				windowProperties.put("NOTIF-V-POSITION", tk);
				break;
			case 310:
				boxed = true;
				break;
			case 317:
			case 318:
				{
					VariableName cellVar = null;
					Token cellTok = null;
					String controlFont = null;
					boolean separate = false;
					boolean overlapped = false;
					// The second token picks the dimension (727 size, 511 height, 837 width). The
					// value is a control word, which gives a font-derived cell size, a variable,
					// or an integer literal. A control word clears the explicit variable and token
					// for that dimension, because the assignment below runs for every form.
					Token sizeTk = tm.getToken();
					if (sizeTk.getToknum() != 727 && sizeTk.getToknum() != 511
							&& sizeTk.getToknum() != 837) {
						throw new UnexpectedTokenException(sizeTk, error);
					}
					if ((tk = tm.getToken()).getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (GUIControl.controlIds.containsKey(tk.getWord().toUpperCase())) {
						String controlName;
						// Only token 552 and ENTRY-FIELD keep their own name; every other control
						// word is measured as LABEL.
						if (tk.getToknum() != 552 && !tk.getWord().equalsIgnoreCase("ENTRY-FIELD")) {
							controlName = "LABEL";
						} else {
							controlName = tk.getWord();
						}
						if ((tk = tm.getToken()).getToknum() == 491) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == 10009) {
							tm.ungetToken();
							VariableName fnameVar = VariableName.get(
									tm, error, null, pc, false, true, true, true);
							if (fnameVar != null) {
								controlFont = fnameVar.getVarDecl().getUnivoqueName();
							}
							tk = tm.getToken();
						}
						// After the optional font, 714 selects SEPARATE and 624 OVERLAPPED; any
						// other token is put back.
						if (tk.getToknum() == 714) {
							separate = true;
						} else if (tk.getToknum() == 624) {
							overlapped = true;
						} else {
							tm.ungetToken();
						}
						if (sizeTk.getToknum() == 727) {
							cellSizeControl = controlName;
							cellSizeFont = controlFont;
							cellSizeSeparate = separate;
							cellSizeOverlapped = overlapped;
						} else if (sizeTk.getToknum() == 511) {
							cellHeightControl = controlName;
							cellHeightFont = controlFont;
							cellHeightSeparate = separate;
							cellHeightOverlapped = overlapped;
						} else if (sizeTk.getToknum() == 837) {
							cellWidthControl = controlName;
							cellWidthFont = controlFont;
							cellWidthSeparate = separate;
							cellWidthOverlapped = overlapped;
						}
					} else if (tk.getToknum() == 10009) {
						cellVar = localVariableNameGet();
					} else {
						if (!Token.isIntLit(tk)) {
							throw new UnexpectedTokenException(tk, error);
						}
						cellTok = tk;
					}
					if (sizeTk.getToknum() == 727) {
						cellSizeVar = cellVar;
						cellSizeToken = cellTok;
					} else if (sizeTk.getToknum() == 511) {
						cellHeightVar = cellVar;
						cellHeightToken = cellTok;
					} else if (sizeTk.getToknum() == 837) {
						cellWidthVar = cellVar;
						cellWidthToken = cellTok;
					}
					break;
				}
			case 319:
				if (screenAttr != null) {
					screenAttr.setTitlePosition(tk);
				} else {
					titlePosition = tk;
				}
				break;
			case 335:
			case 336:
				// Without a control, colour belongs to the screen attributes: the token is read
				// again and d false hands it to tokenIsAttrScreen.
				if (controlType == -1) {
					tm.ungetToken();
					tk = tm.getToken();
					d = false;
					break;
				}
				if (((nextTk = tm.getToken()).getToknum() != 544)
					&& (nextTk.getToknum() != 61)) {
					tm.ungetToken();
				}
				// The marker lets removeToMarker drop the lookahead tokens the Expression read.
				// The colour must be numeric and parse cleanly (flag 0), and an optional 41 after
				// it is consumed.
				marker = tm.getMarker();
				tm.setMarker(marker);
				flag = new int[] { 0 };
				exprColor = new Expression(flag, nextTk, this.parent, pc, tm, error);
				nextTk = exprColor.keyWord;
				if (!exprColor.isNumeric()) {
					throw new GeneralErrorException(
							49, 4, nextTk, nextTk.getWord(), error);
				} else if (flag[0] != 0) {
					throw new GeneralErrorException(
							44, 4, nextTk, nextTk.getWord(), error);
				}
				tm.removeToMarker(marker);
				tk = tm.getToken();
				if (tk.getToknum() != 41) {
					tm.ungetToken();
				}
				break;
			case 372:
				nextTk = tm.getToken();
				// 829 introduces a control value expression, which must parse cleanly and not be
				// void. 491 introduces a control font variable. Any other token makes both tokens
				// go back, and the keyword is re-read for tokenIsAttrScreen.
				if (nextTk.getToknum() == 829) {
					if ((tk = tm.getToken()).getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					int[] valueFlag = { 0 };
					tm.ungetToken();
					exprControlValue = new Expression(valueFlag, tk, this.parent, pc, tm, error);
					if (valueFlag[0] != 0) {
						throw new GeneralErrorException(
								44, 4, keyWord, keyWord.getWord(), error);
					} else if (exprControlValue.isVoid()) {
						throw new GeneralErrorException(
								11, 4, keyWord, keyWord.getWord(), error);						
					}
					break;
				}
				if (nextTk.getToknum() == 491) {
					if ((tk = tm.getToken()).getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == 10009) {
						controlFontName = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				}
				tm.ungetToken();
				tm.ungetToken();
				tk = tm.getToken();
				d = false;
				break;
			case 374:
				if (guiWd2UnsupportedLog) {
					error.print(179, 2,
							tk, tk.getWord().toUpperCase() + " in DISPLAY command");
				}
				controlsUncropped = true;
				break;
			case 375:
			// Accepted and ignored.
			case 376:
				break;
			case 519:
				// An icon is not allowed on floating windows, and its handle must be numeric
				// (error 96).
				if (displayType == DISPLAY_FLOATING_WINDOW) {
					throw new UnexpectedTokenException(tk, error);
				}
				tk = tm.getToken();
				tm.ungetToken();
				vIconHandle = VariableName.get(
					tm, error, null, pc, false, true, true, true);
				if (vIconHandle == null || !vIconHandle.getVarDecl().isNumeric()) {
					throw new GeneralErrorException(
							96, 4, tk, tk.getCode(), error);
				}
				break;
			case 554:
				tk = tm.getToken();
				if (tk.getToknum() == 544 || tk.getToknum() == 61) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 10009) {
					layoutMgrVar = localVariableNameGet();
				} else {
					throw new GeneralErrorException(
							15, 4, tk, tk.getWord(), error);					
				}
				break;
			case 556:
			case 699:
				// Outside notification windows this is a horizontal title position. In a
				// notification window it becomes a quoted literal stored as NOTIF-H-POSITION, as
				// with the vertical position.
				if (displayType != DISPLAY_NOTIFICATION_WINDOW) {
					if (screenAttr != null) {
						screenAttr.setTitlePosition(tk);
					} else {
						titlePosition = tk;
					}
					break;
				}
				tk.setToknum(10001);
				tk.setWord("\"" + tk.getWord() + "\"");
				windowProperties.put("NOTIF-H-POSITION", tk);
				break;
			case 585:
				// Windows opened with 738 or 526 cannot be modal.
				if (windowType != null 
						&& (windowType.getToknum() == 738
						|| windowType.getToknum() == 526)) {
					throw new UnexpectedTokenException(tk, error);					
				}
				isModal = true;
				break;
			case 587:
				isModeless = true;
				break;
			case 595:
				tk = tm.getToken();
				// After 595, 705 sets no-scroll and 841 no-wrap, and 260 is consumed with no
				// effect. Any other token sets NO ADVANCING and is put back for the next
				// iteration.
				if (tk.getToknum() == 705) {
					withNoScroll = true;
				} else if (tk.getToknum() == 841) {
					withNoWrap = true;
				} else if (tk.getToknum() != 260) {
					screenAttr.setAttrNOADVANCING(true);
					tm.ungetToken();
					d = true;
				}
				break;
			case 638:
				// Followed by 579 this is a popup menu: a zero literal, a null literal converted
				// to zero, or a variable. Followed by 278, 544 or a variable it is the popup area
				// used by getScreenCode.
				if ((tk = tm.getToken()).getToknum() == 579) {
					if ((tk = tm.getToken()).getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.isZero()) {
						popupMenuToken = tk;
					} else if (tk.isNull()) {
						tk.setZero();
						popupMenuToken = tk;
					} else if (tk.getToknum() == 10009) {
						popupMenuVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
				} else if (tk.getToknum() == 278) {
					if (guiWd2UnsupportedLog) {
						error.print(179, 2,
								tk, tk.getWord().toUpperCase() + " in DISPLAY command");
					}
					if ((tk = tm.getToken()).getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == 10009) {
						popupAreaVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
				} else if (tk.getToknum() == 544) {
					if (guiWd2UnsupportedLog) {
						error.print(179, 2,
								tk, tk.getWord().toUpperCase() + " in DISPLAY command");
					}
					if ((tk = tm.getToken()).getToknum() == 10009) {
						popupAreaVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
				} else if (tk.getToknum() == 10009) {
					if (guiWd2UnsupportedLog) {
						error.print(179, 2,
								tk, tk.getWord().toUpperCase() + " in DISPLAY command");
					}
					popupAreaVar = localVariableNameGet();
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				break;
			case 690:
				resizable = true;
				// Resizable is still set for floating windows; those only add warning 292.
				if (isFloating()) { 
					error.print(292, 2,
							tk, tk.getWord());
				}
				break;
			case 704:
				nextTk = tm.getToken();
				// Followed by 564 this is the screen line, otherwise one of 337, 333, 640 or 639
				// gives the screen column. An optional 601 may precede the value, which must be a
				// clean, numeric, non-void expression.
				if (nextTk.getToknum() == 564) {
					if ((tk = tm.getToken()).getToknum() == 601) {
						tk = tm.getToken();
					}
					flag = new int[] { 0 };
					tm.ungetToken();
					screenLineExpr = new Expression(flag, tk, this.parent, pc, tm, error);
					nextTk = screenLineExpr.keyWord;
					if (!screenLineExpr.isNumeric()) {
						throw new GeneralErrorException(
								49, 4, nextTk, nextTk.getWord(), error);
					} else if (flag[0] != 0) {
						throw new GeneralErrorException(
								44, 4, nextTk, nextTk.getWord(), error);
					} else if (screenLineExpr.isVoid()) {
						throw new GeneralErrorException(
								11, 4, nextTk, nextTk.getWord(), error);
					}
					break;
				}
				if (nextTk.getToknum() != 337 && nextTk.getToknum() != 333
						&& nextTk.getToknum() != 640 && nextTk.getToknum() != 639) {
					throw new UnexpectedTokenException(nextTk, error);
				}
				if ((tk = tm.getToken()).getToknum() == 601) {
					tk = tm.getToken();
				}
				flag = new int[] { 0 };
				tm.ungetToken();
				screenColumnExpr = new Expression(flag, tk, this.parent, pc, tm, error);
				nextTk = screenColumnExpr.keyWord;
				if (!screenColumnExpr.isNumeric()) {
					throw new GeneralErrorException(
							49, 4, nextTk, nextTk.getWord(), error);
				} else if (flag[0] != 0) {
					throw new GeneralErrorException(
							44, 4, nextTk, nextTk.getWord(), error);
				} else if (screenColumnExpr.isVoid()) {
					throw new GeneralErrorException(
							11, 4, nextTk, nextTk.getWord(), error);
				}
				break;
			case 719:
				shadow = true;
				break;
			case 779:
				tk = tm.getToken();
				if (tk.getToknum() == 579) {
					withSystemMenu = true;
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				break;
			case 798:
				titleBar = true;
				break;
			case 825:
				// The user-colour form and the gray or white forms exclude each other; whichever
				// appears second is rejected.
				if (userGray || userWhite) {
					throw new UnexpectedTokenException(tk, error);
				}
				userColors = true;
				break;
			case 826:
				if (userColors) {
					throw new UnexpectedTokenException(tk, error);
				}
				userGray = true;
				break;
			case 827:
				if (userColors) {
					throw new UnexpectedTokenException(tk, error);
				}
				userWhite = true;
				break;
			case 839:
				// A following 335 or 336 is put back and handled as colour in the next iteration.
				// 779 and 595 behave as in their own cases, 375 and 376 are swallowed, and any
				// other token ends this clause and goes to tokenIsAttrScreen.
				if ((tk = tm.getToken()).getToknum() != 335 && tk.getToknum() != 336) {
					if (tk.getToknum() == 779) {
						if ((tk = tm.getToken()).getToknum() == 579) {
							withSystemMenu = true;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getToknum() == 595) {
						if ((tk = tm.getToken()).getToknum() == 705) {
							withNoScroll = true;
						} else if (tk.getToknum() == 841) {
							withNoWrap = true;
						} else if (tk.getToknum() != 260) {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getToknum() != 376 && tk.getToknum() != 375) {
						d = false;
					}
					break;
				}
				tm.ungetToken();
				break;
				
			default:
				// For env-name, env-value and screen-size forms the exception clauses are read
				// here: optional 597 and 612, then 471 opens the block. The ON block catches
				// DisplayException for screen size and AcceptException for env targets. If 471
				// does not follow, the clause tokens are put back and the loop ends.
				if ((uponEnvVal || uponEnvName || displayType == DISPLAY_SCREEN_SIZE)
						&& (tk.getToknum() == 612 || tk.getToknum() == 597)) {
					boolean hasNot = false;
					boolean hasExcep = false;
					if (tk.getToknum() == 597) {
						hasNot = true;
						tk = tm.getToken();
					}
					if (tk.getToknum() == 612) {
						hasExcep = true;
						tk = tm.getToken();
					}
					if (tk.getToknum() == 471) {
						if (hasNot) {
							notOnException = new Block(this.parent, this.parent.parent, this, pc, tm, error,
									this.parent.nesting + 1, 2);
						} else {
							MyClass cls = null;
							if (displayType == DISPLAY_SCREEN_SIZE) {
								cls = MyClass.getInstance(DisplayException.class);
							} else {
								cls = MyClass.getInstance(AcceptException.class);							
							}
							onException = new BlockException(this.parent, this.parent.parent, this, pc, tm, error,
									this.parent.nesting + 1, cls);
						}
						tk = tm.getToken();
						if (!hasNot && tk.getToknum() == 597) {
							tk = tm.getToken();
							if (tk.getToknum() == 612) {
								tk = tm.getToken();
							}
							notOnException = new Block(
								this.parent, this.parent.parent, this, pc, tm, error,
								this.parent.nesting + 1);
						} else {
							tm.ungetToken();
						}
					} else {
						d = false;
						if (hasNot) {
							tm.ungetToken();
						}
						if (hasExcep) {
							tm.ungetToken();
						}
					}
					break;
				}
				
				// The remaining clauses are matched by their word, ignoring case, and most accept
				// an optional 544 or 61 before the value.
				if (tk.getWord().equalsIgnoreCase("ACTION")) {
					tk = tm.getToken();
					if (tk.getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == 10009) {
						actionVar = localVariableNameGet();
					} else if (Token.isNumLit(tk)) {
						// The numeric value 20 is additionally reported under -wd2.
						if (tk.getWord().equalsIgnoreCase("20") && guiWd2UnsupportedLog) {
							error.print(179, 2,
									tk, tk.getWord().toUpperCase() + " in DISPLAY command");							
						}
						actionTok = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("MIN-LINES")) {
					tk = tm.getToken();
					if (tk.getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == 10009) {
						minLinesVar = localVariableNameGet();
					} else if (Token.isNumLit(tk)) {
						minLinesToken = tk;
					} else if (tk.getToknum() == 10001) {
						minLinesToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("MAX-LINES")) {
					tk = tm.getToken();
					if (tk.getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == 10009) {
						maxLinesVar = localVariableNameGet();
					} else if (Token.isNumLit(tk)) {
						maxLinesToken = tk;
					} else if (tk.getToknum() == 10001) {
						maxLinesToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("MIN-SIZE")) {
					tk = tm.getToken();
					if (tk.getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == 10009) {
						minSizeVar = localVariableNameGet();
					} else if (Token.isNumLit(tk)) {
						minSizeToken = tk;
					} else if (tk.getToknum() == 10001) {
						minSizeToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("MAX-SIZE")) {
					tk = tm.getToken();
					if (tk.getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == 10009) {
						maxSizeVar = localVariableNameGet();
					} else if (Token.isNumLit(tk)) {
						maxSizeToken = tk;
					} else if (tk.getToknum() == 10001) {
						maxSizeToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (GUIControl.windowPropertyNames.contains(tk.getWord())) {
					if ((windowType.getToknum() == 800) 
							&& "SCREEN-INDEX".equals(tk.getWord())) {
						throw new UnexpectedTokenException(tk, error);
					}
					String propName = tk.getWord();

					if (guiWd2UnsupportedLog) {
						error.print(179, 2,
								tk, tk.getWord().toUpperCase() + " in DISPLAY command");
					}
					Object prop;
					if ((tk = tm.getToken()).getToknum() == 544 
							|| tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					switch (tk.getToknum()) {
					case 10001 :
					case 10002 :
					case 10017 :
						prop = tk;
						windowProperties.put(propName, prop);
						break;
					case 10009 :
						if ("RGB".equals(tk.getWord())) {
							tk = tm.getToken();
							switch (tk.getToknum()) {
							case 10001 :
							case 10002 :
							case 10017 :
								prop = tk;
								windowProperties.put(propName + "-RGB", prop);
								break;
							default :
								throw new UnexpectedTokenException(tk, error);
							}						
						} else {
							prop = localVariableNameGet();
							windowProperties.put(propName, prop);						
						}
						break;
					default :
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("HEIGHT-IN-CELLS")) {
					linesInCells = true;
				} else if (tk.getWord().equalsIgnoreCase("WIDTH-IN-CELLS")) {
					sizesInCells = true;
				} else if (tk.getWord().equalsIgnoreCase("LABEL-OFFSET")) {
					tk = tm.getToken();
					if (tk.getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (Token.isIntLit(tk)) {
						labelOffsetToken = tk;
					} else if (tk.getToknum() == 10009) {
						labelOffsetName = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("NO-CLOSE")) {
					noClose = true;
				} else if (tk.getWord().equalsIgnoreCase("MOVEABLE")) {
					// MOVEABLE, like MULTILINE, is allowed only on tool bars (800).
					if (windowType.getToknum() != 800) {
						throw new UnexpectedTokenException(tk, error);						
					}
					moveable = true;
				} else if (tk.getWord().equalsIgnoreCase("UNDECORATED")) {
					// UNDECORATED is allowed only for the window tokens 490, 526, 530, 738 and
					// 838.
					switch (windowType.getToknum()) {
					case 490 :
					case 526 :
					case 530 :
					case 738 :
					case 838 :
						undecorated = true;
						break;
					default :
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("MULTILINE")) {
					if (windowType.getToknum() != 800) {
						throw new UnexpectedTokenException(tk, error);						
					}
					multiline = true;
				} else if (tk.getWord().equalsIgnoreCase("LAYOUT")
						&& displayType == DISPLAY_DOCKING_WINDOW) {
					tk = tm.getToken();
					if (tk.getToknum() == 10009) {
						layoutVar = localVariableNameGet();
					} else if (tk.getToknum() == 10001) {
						layoutToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("UPON-LEAF")
						&& displayType == DISPLAY_DOCKABLE_WINDOW) {
					tk = tm.getToken();
					if (tk.getToknum() == 10009) {
						layoutVar = localVariableNameGet();
					} else if (tk.getToknum() == 10001) {
						layoutToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else if (tk.getWord().equalsIgnoreCase("BUFFERIZABLE")) {
					tk = tm.getToken();
					if (tk.getToknum() == 544 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (Token.isIntLit(tk)) {
						bufferizableToken = tk;
					} else if (tk.getToknum() == 10009) {
						bufferizableName = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);						
					}
				} else {
					d = false;
				}
				break;
			}
			// Only unrecognised tokens reach tokenIsAttrScreen; tool bars pass no keyword. The
			// following unget puts the last token read back before the next iteration or before
			// returning.
			if (!d && screenAttr != null) {
				if (windowType != null 
						&& windowType.getToknum() == 800) {
					d = screenAttr.tokenIsAttrScreen(tk, tm, (Token) null, controlType, isscreenname);					
				} else {
					d = screenAttr.tokenIsAttrScreen(tk, tm, keyWord, controlType, isscreenname);
				}
				tm.ungetToken();
			}
		}
	}

	/**
	 * First collects the message text items into args until a non-item token, then reads
	 * message-box options until an unknown token, which is put back. Each option reads its own
	 * value, mostly after an optional 544 or 61.
	 */
	private void displayMessage() 
	throws GeneralErrorException, EndOfProgramException {
		Token tk;
		Token nextTk;
		int[] flag;
		TokenManager.Marker marker;
		boolean d = true;
		tm.ungetToken();
		while ((tk = tm.getToken()).getToknum() == 10009
				|| (tk.getToknum() == 10001)
				|| (tk.getToknum() == 10002)
				|| (tk.getToknum() == 10017)) {
			if (tk.getToknum() == 10009) {
				tm.ungetToken();
				VariableName vname = VariableName.getAny(tm, error, this.parent, pc);
				MyClass cls;
				if ((cls = vname.getType()) != null
						&& cls.getName().equals("void")) {
					throw new GeneralErrorException(
							149, 4, keyWord, vname.getName(), error);
				}
				args.addElement(vname);
			} else {
				args.addElement(tk);
			}
		}
		tm.ungetToken();
		while (d && (tk = tm.getToken()) != null) {
			switch (tk.getToknum()) {
			case 292:
			case 293:
				exprBackgroundColor = null;
				nextTk = tm.getToken();
				if (nextTk.getToknum() != 544 && nextTk.getToknum() != 61) {
					// The word RGB before a background colour marks it as RGB; a variable right
					// after RGB is error 23. The colour expression must be numeric and clean, and
					// an optional 41 after it is consumed.
					if (nextTk.getWord().equalsIgnoreCase("RGB")) {

						Token errTok = tm.getToken();
						if (errTok.getToknum() == 10009) {
							throw new GeneralErrorException(
									23, 4, errTok, errTok.getWord(), error);
						}

						tm.ungetToken();

						attrBACK_RGB = true;
					} else {
						tm.ungetToken();
					}
				}
				marker = tm.getMarker();
				tm.setMarker(marker);
				flag = new int[1];
				flag[0] = 0;
				exprBackgroundColor = new Expression(flag, nextTk, this.parent, pc, tm, error);
				nextTk = exprBackgroundColor.keyWord;					
				if (!exprBackgroundColor.isNumeric()) {
					throw new GeneralErrorException(
							49, 4, nextTk, nextTk.getWord(), error);
				} else if (flag[0] != 0) {
					throw new GeneralErrorException(
							44, 4, nextTk, nextTk.getWord(), error);
				}
				tm.removeToMarker(marker);
				tk = tm.getToken();
				if (tk.getToknum() != 41) {
					tm.ungetToken();					
				}
				break;

			case 299:
				nextTk = tm.getToken();
				// The timeout keyword 299 must be followed by 795 and then a numeric literal or a
				// variable.
				if (nextTk.getToknum() != 795) {
					throw new ExpectedFoundException(nextTk, error, "'TIME'");
				}
				if (nextTk.getToknum() == 795) {
					beforeTime = true;
					tk = tm.getToken();
					if (Token.isNumLit(tk)) {
						tk_timeout = tk;
					} else if (tk.getToknum() == 10009) {
						vn_timeout = localVariableNameGet();
					} else {
						throw new GeneralErrorException(
								22, 4, tk, tk.getWord(), error);
					}
				}
				break;
			case 319:
				centered = true;
				break;

			case 335:
			case 336:
				if (((nextTk = tm.getToken()).getToknum() != 544)
					&& (nextTk.getToknum() != 61)) {
					tm.ungetToken();
				}
				marker = tm.getMarker();
				tm.setMarker(marker);
				flag = new int[1];
				flag[0] = 0;
				exprColor = new Expression(flag, nextTk, this.parent, pc, tm, error);
				nextTk = exprColor.keyWord;
				if (!exprColor.isNumeric()) {
					throw new GeneralErrorException(
							49, 4, nextTk, nextTk.getWord(), error);
				} else if (flag[0] != 0) {
					throw new GeneralErrorException(
							44, 4, nextTk, nextTk.getWord(), error);
				}
				tm.removeToMarker(marker);
				tk = tm.getToken();
				if (tk.getToknum() != 41) {
					tm.ungetToken();					
				}
				break;

			case 395:
				nextTk = tm.getToken();
				if (nextTk.getToknum() == 544 || nextTk.getToknum() == 61) {
					nextTk = tm.getToken();
				}
				if (nextTk.getToknum() == 10009) {
					defaultVar = localVariableNameGet();
				} else if (Token.isIntLit(nextTk)) {
					defaultToken = nextTk;
				} else {
					throw new UnexpectedTokenException(nextTk, error);					
				}
				break;

			case 491:
				nextTk = tm.getToken();
				if (nextTk.getToknum() == 544 || nextTk.getToknum() == 61) {
					nextTk = tm.getToken();
				}
				if (nextTk.getToknum() == 10009) {
					vFont = localVariableNameGet();
				} else {
					throw new GeneralErrorException(
							17, 4, nextTk, nextTk.getWord(), error);
				}
				break;

			case 494:
			case 495:
				exprForegroundColor = null;
				nextTk = tm.getToken();
				if (nextTk.getToknum() != 544 && nextTk.getToknum() != 61) {
					if (nextTk.getWord().equalsIgnoreCase("RGB")) {

						Token errTok = tm.getToken();
						if (errTok.getToknum() == 10009) {
							throw new GeneralErrorException(
									23, 4, errTok, errTok.getWord(), error);
						}

						tm.ungetToken();

						attrFORE_RGB = true;
					} else {
						tm.ungetToken();
					}
				}
				marker = tm.getMarker();
				tm.setMarker(marker);
				flag = new int[1];
				flag[0] = 0;
				exprForegroundColor = new Expression(flag, nextTk, this.parent, pc, tm, error);
				nextTk = exprForegroundColor.keyWord;					
				if (!exprForegroundColor.isNumeric()) {
					throw new GeneralErrorException(
							49, 4, nextTk, nextTk.getWord(), error);
				} else if (flag[0] != 0) {
					throw new GeneralErrorException(
							44, 4, nextTk, nextTk.getWord(), error);
				}
				tm.removeToMarker(marker);
				tk = tm.getToken();
				if (tk.getToknum() != 41) {
					tm.ungetToken();					
				}
				break;

			case 504:
			case 693:
				nextTk = tm.getToken();
				if (nextTk.getToknum() == 544 || nextTk.getToknum() == 61) {
					nextTk = tm.getToken();
				}
				if (nextTk.getToknum() == 10009) {
					givingVar = localVariableNameGet();
				} else {
					throw new UnexpectedTokenException(nextTk, error);
				}
				break;

			case 519:
				nextTk = tm.getToken();
				if (nextTk.getToknum() == 544 || nextTk.getToknum() == 61) {
					nextTk = tm.getToken();
				}
				if (nextTk.getToknum() == 10009) {
					iconVar = localVariableNameGet();
				} else if (Token.isIntLit(nextTk)) {
					iconToken = nextTk;
				} else {
					throw new UnexpectedTokenException(nextTk, error);
				}
				break;

			case 797:
				nextTk = tm.getToken();
				if (nextTk.getToknum() == 544 || nextTk.getToknum() == 61) {
					nextTk = tm.getToken();
				}
				if (nextTk.getToknum() == 10009) {
					titleVar = localVariableNameGet();
				} else if (nextTk.getToknum() == 10001) {
					titleToken = nextTk;
				} else {
					throw new UnexpectedTokenException(nextTk, error);
				}
				break;

			case 807:
				// A repeated type clause is warning 92; the earlier value is dropped and the last
				// one wins.
				if (typeVar != null || typeToken != null) {
					error.print(92, 2,
							tk, tk.getWord());
					typeVar = null;
					typeToken = null;
				}
				nextTk = tm.getToken();
				if (nextTk.getToknum() == 544 || nextTk.getToknum() == 61) {
					nextTk = tm.getToken();
				}
				if (nextTk.getToknum() == 10009) {
					typeVar = localVariableNameGet();
				} else if (Token.isIntLit(nextTk)) {
					typeToken = nextTk;
				} else {
					throw new UnexpectedTokenException(nextTk, error);
				}
				break;
				
			default:
				d = false;
				tm.ungetToken();
			}
		}
	}

	/**
	 * Both helpers give an empty string for null, so callers can append the variable and the token
	 * of a value pair together, and only the one that is set shows up.
	 */
	private String printVariableName(VariableName varname) {
		String s = "";
		if (varname != null) {
			s = varname.getCode();
		}
		return s;
	}

	private String printToken(Token tok) {
		String s = "";
		if (tok != null) {
			s = tm.getCodeLiteral(tok);
		}
		return s;
	}

	/**
	 * Emits a single chain on ScrFactory.getGUIMessageBox(): setText with the items summed onto
	 * "", optional title, type, icon, default, font and colours, then a timeout (null when none),
	 * isCp from the -cp option and show with the giving variable or null. Example: items A and the
	 * literal "B" give setText (""+A+"B").
	 */
	public StringBuffer getMessageCode() {
		StringBuffer out = new StringBuffer();

		out.append(parent.getIndent());
		if (checkDebug) {
			getCodeDebug(out);
		}

		
		out.append("ScrFactory.getGUIMessageBox()");
		out.append(".setText (");
		if (args.size() == 0) {
			out.append("\"\"");
		} else {
			out.append("\"\"");
			for (Enumeration enumeration = args.elements(); enumeration.hasMoreElements();) {
				Object o = enumeration.nextElement();
				out.append("+");
				if (o instanceof Token) {
					out.append(getCodeLiteral((Token) o));
				} else {
					out.append(((VariableName) o).getCode());
				}
			}
		}
		out.append(")");

		if (titleVar != null || titleToken != null) {
			out.append(".setTitle(");
			out.append(printVariableName(titleVar));
			out.append(printToken(titleToken));
			out.append(")");
		}
		if (typeVar != null || typeToken != null) {
			out.append(".setType(");
			out.append(printVariableName(typeVar));
			out.append(printToken(typeToken));
			out.append(")");
		}
		if (iconVar != null || iconToken != null) {
			out.append(".setIcon(");
			if (iconVar != null) {
				out.append(iconVar.getCode());
			}
			out.append(printToken(iconToken));
			out.append(")");
		}
		if (defaultVar != null || defaultToken != null) {
			out.append(".setDefault(");
			out.append(printVariableName(defaultVar));
			out.append(printToken(defaultToken));
			out.append(")");
		}
		if (vFont != null) {
			out.append(".setFont(");
			if (vFont.getVarDecl().isFontHandle()
					|| vFont.getVarDecl().isGenericHandle()) {
				out.append("((" + printVariableName(vFont) + "))");
			} else {
				out.append(printVariableName(vFont));
			}
			out.append(")");
		}
		if (exprColor != null) {
			out.append(".setColor(");
			out.append(exprColor.getCode() + ".intValue()");
			out.append(")");
		}
		if (exprForegroundColor != null) {
			out.append(".set");
			if (attrFORE_RGB) {
				out.append("ColorForeRGB(");
			} else {
				out.append("ColorForeground(");				
			}
			out.append(exprForegroundColor.getCode() + ".intValue()");
			out.append(")");
		}
		if (exprBackgroundColor != null) {
			out.append(".set");
			if (attrBACK_RGB) {
				out.append("ColorBackRGB(");
			} else {
				out.append("ColorBackground(");				
			}
			out.append(exprBackgroundColor.getCode() + ".intValue()");
			out.append(")");
		}
		out.append(".setAcceptTimeout(");
		if (beforeTime) {
			if (tk_timeout != null) {
				out.append(getCodeLiteral(tk_timeout));
			} else {
				out.append(vn_timeout.getCode());
			}
		} else {
			out.append("null");
		} 
		out.append(")");
		if (centered) {
			out.append(".setAttributes(\"CENTERED\")");
		}
		out.append(".isCp(");
		out.append((pc.getOptions().getOption("-cp") != null));
		out.append(")");
		out.append(".show(");
		if (givingVar != null) {
			out.append(givingVar.getCode());
		} else {
			out.append("null");
		}
		out.append(")");
		out.append(";" + eol);
		return out;
	}

	/**
	 * Emits one chained Java statement for window-like displays and single-item screen displays.
	 * The head depends on vname and windowType, a long series of optional setters follows in a
	 * fixed order, and endDisplay() is added only when the call stands alone.
	 */
	public StringBuffer getScreenCode(VariableName vname, boolean subdisp) {
		boolean flagToBePassed = false;
		StringBuffer out = new StringBuffer();
		String btmp = "";
		if (vname != null) {
			if (vname.getVarDecl() != null) {
				btmp = vname.getCode();
			} else {
				btmp = vname.getName();
			}
		}
		out.append(parent.getIndent());
		if (checkDebug) {
			getCodeDebug(out);
		}

		// Without an item the head is the tool bar, a frame inside display( for boxes and lines, a
		// sub-window with its optional parent handle and control block, or getGUIDisplayWindow for
		// other windows.
		if (vname == null) {
			if (windowType != null && windowType.getToknum() == 800) {
				out.append("ScrFactory.getGUIDisplayToolBar(");
			} else if (windowType != null && windowType.getToknum() == 309) {
				out.append("ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame(");
			} else if (windowType != null && windowType.getToknum() == 564) {
				out.append("ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame(");
			} else if (windowType != null && windowType.getToknum() == 838) {
				if (vUponHandle != null) {					
					out.append("ScrFactory.getGUISubWindow(");
					out.append(vUponHandle.getCode());
					out.append(")");
				} else {
					out.append("ScrFactory.getGUISubWindow()");
				}
				if (wcbVar != null) {
					out.append(".setWCB(");
					out.append(wcbVar.getCode());
					out.append(")");
				}
				if (sa != null) {
					out.append(sa.getLINESSIZEAttributeCode(keyWord, ".set"));
					out.append(sa.getLINEPOSAttributeCode(keyWord, ".set"));
				}
			} else {
				// Windows opened with 738 or 530 are built inside a block synchronized on the GUI
				// environment; the closing brace is written after the statement.
				if (windowType != null && (windowType.getToknum() == 738 || windowType.getToknum() == 530)) {
					out.append(eol + parent.getIndent() + "synchronized (ScrFactory.getGUIEnviroment()) {"
							+ eol + parent.getIndent() + "   ");
				}
				out.append("ScrFactory.getGUIDisplayWindow(");
			}
		} else {
			// Title forms: 501 or 490 go to displayTitle with the qualifier word, the text and any
			// handle; 838 sets the title of the current sub-window.
			if (windowType != null && windowType.getToknum() == 821
					&& glFl != null) {
				if ((glFl.getToknum() == 501)
						|| (glFl.getToknum() == 490)) {
					flagToBePassed = true;
					out.append("ScrFactory.getGUIEnviroment().displayTitle(\""
							+ glFl.getCode() + "\", " + btmp);					
					if (vUponHandle != null) {
						out.append(" , " + vUponHandle.getCode());
					}
				} else {
					out.append(
							"ScrFactory.getGUIEnviroment().getCurrentSubWindow().setTitle(" 
							+ btmp);
				}
			} else {
				int typeVal = -1;
				// A standalone item, a screen name or an UPON screen name opens a display call.
				// The call becomes addToScreen assigned back to the target only when the target is
				// an UPON screen name that is not a control or generic handle.
				if (!subdisp && child.size() == 0 || isscreenname || isuponscreenname) {
					if (vUponScreenNameHandle != null) {
						try {
							typeVal = typeItemName(vUponScreenNameHandle);
						} catch (GeneralErrorException e) {
						}
					}
					if ((typeVal != -1 && (typeVal == 16 || typeVal == 1))
						|| !isuponscreenname || vUponScreenNameHandle == null) {
						out.append("ScrFactory.getGUIEnviroment().display(");
					} else {
						String varName = "";
						if (vUponScreenNameHandle.getVarDecl() != null) {
							varName = vUponScreenNameHandle.getCode();
						} else {
							varName = vUponScreenNameHandle.getName();
						}
						out.append(varName + " = " + 
								"ScrFactory.getGUIEnviroment()" + ".addToScreen("+ 
									varName + ", ");
					}
					if (sa != null && sa.uponVar != null) {
						typeVal = -1;
						try {
							typeVal = typeItemName(sa.uponVar);
						} catch (GeneralErrorException e) {
						}
						// UPON a control or generic handle passes a null BaseGUIWindow before the
						// item.
						if (typeVal == 16 || typeVal == 1) {
							out.append("(BaseGUIWindow)null,");
						}
					}
				}
				// With sa.getOne() the item is fetched as a control and gets the HIGH attributes;
				// a screen name is relocated with the line and position attributes, any other item
				// gets the full graphical attributes.
				if ((sa != null) && (sa.getOne())) {
					out.append("ScrFactory.getGUIEnviroment().getControl(");
					out.append(btmp);
					if (sa.uponVar != null) {
						out.append(", ");
						out.append(sa.getCodeName(
								sa.uponVar, 
								(sa.vHandle == null 
								|| typeVal == 16 || typeVal == 1) 
								&& typeVal != 2));
					}
					out.append(")");
					out.append(sa.addAttrHIGH(".set", (tm.getOptionList().getOption("-vh") != null)));
					if (isscreenname) {
						out.append(sa.getLINEPOSAttributeCode(keyWord, ".reloc"));
					} else {
						out.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));					
					}
				} else {
					out.append(btmp);
				}
			}
		}
		// Window heads opened by getGUIDisplayWindow or getGUIFrame receive the window kind word
		// in upper case as their argument.
		if (vname == null && windowType != null
				&& windowType.getToknum() != 800 && windowType.getToknum() != 838) {
			out.append("\"" + windowType.getWord().toUpperCase() + "\"");
		}
		if (windowType != null && (windowType.getToknum() == 309 || windowType.getToknum() == 564)) {
			out.append(", (BaseGUIControl)null");
		} else if (sa != null && sa.uponVar != null) {
			if (windowType == null
					|| (windowType != null && windowType.getToknum() != 800)) {
				out.append(", ");				
			}
			int typeVal = -1;
			try {
				typeVal = typeItemName(sa.uponVar);
			} catch (GeneralErrorException e) {
			}
			out.append(sa.getCodeName(sa.uponVar, 
					(sa.vHandle == null 
					|| typeVal == 16 || typeVal == 1) 
					&& typeVal != 2));
		}
		
		// Sub-windows end their head with check(); other heads are closed here only when the call
		// stands alone, is a screen name, or is a box or line.
		if (windowType != null && windowType.getToknum() == 838) {
			if (popupAreaVar != null) {
				out.append(".setPopupArea(");
				out.append(popupAreaVar.getCode());
				out.append(")");
			}			
			out.append(".check()");
		} else if (!subdisp && child.size() == 0 || isscreenname
				|| windowType != null && (windowType.getToknum() == 309 
						|| windowType.getToknum() == 564)) {
			out.append(")");
			if (popupAreaVar != null) {
				out.append(".setPopupArea(");
				out.append(popupAreaVar.getCode());
				out.append(")");
			}
		}
		if (windowType != null && windowType.getToknum() == 564) {
			if (sa.exprLines != null || sa.vLines != null) {
				out.append(".setStyle(\"VERTICAL\")");				
			} else if (sa.exprSize != null || sa.vSize != null) {
				out.append(".setStyle(\"HORIZONTAL\")");								
			}
		} else if (windowType != null && windowType.getToknum() == 309) {
			out.append(".setStyle(\"BOX\")");								
		}
		
		if (isGraphical) {
			out.append(".setGraphical(true)");
		}
		if (linesInCells) {
			out.append(".setLinesInCell(true)");
		}
		if (sizesInCells) {
			out.append(".setSizesInCell(true)");
		}
		if (cellSizeVar != null || cellSizeToken != null) {
			out.append(".setCellSize(");
			out.append(printVariableName(cellSizeVar));
			out.append(printToken(cellSizeToken));
			out.append(")");
		} else if (cellSizeControl != null) {
			out.append(".setCellSize(\"" + cellSizeControl.replace('-', Pcc.hyphenRepl) + "\"");
			if (cellSizeFont != null && cellSizeFont.length() > 0) {
				out.append(", " + cellSizeFont);
			} else {
				out.append(", null");
			}
			if (cellSizeSeparate) {
				out.append(", \"SEPARATE\"");
			} else if (cellSizeOverlapped) {
				out.append(", \"OVERLAPPED\"");
			}
			out.append(")");
		}
		if (cellHeightVar != null || cellHeightToken != null) {
			out.append(".setCellHeight(");
			out.append(printVariableName(cellHeightVar));
			out.append(printToken(cellHeightToken));
			out.append(")");
		} else if (cellHeightControl != null) {
			out.append(".setCellHeight(\"" + cellHeightControl.replace('-', Pcc.hyphenRepl) + "\"");
			if (cellHeightFont != null && cellHeightFont.length() > 0) {
				out.append(", " + cellHeightFont);
			} else {
				out.append(", null");
			}
			if (cellHeightSeparate) {
				out.append(", \"SEPARATE\"");
			} else if (cellHeightOverlapped) {
				out.append(", \"OVERLAPPED\"");
			}
			out.append(")");
		}
		if (cellWidthVar != null || cellWidthToken != null) {
			out.append(".setCellWidth(");
			out.append(printVariableName(cellWidthVar));
			out.append(printToken(cellWidthToken));
			out.append(")");
		} else if (cellWidthControl != null) {
			out.append(".setCellWidth(\"" + cellWidthControl.replace('-', Pcc.hyphenRepl) + "\"");
			if (cellWidthFont != null && cellWidthFont.length() > 0) {
				out.append(", " + cellWidthFont);
			} else {
				out.append(", null");
			}
			if (cellWidthSeparate) {
				out.append(", \"SEPARATE\"");
			} else if (cellWidthOverlapped) {
				out.append(", \"OVERLAPPED\"");
			}
			out.append(")");
		}
		if (sa != null) {
			if (windowType != null && windowType.getToknum() == 838) {
				out.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set", false));
			} else if (vname == null) {
				out.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
			}
		}
		if (isModal) {
			out.append(".setModal(true)");
		}
		if (isModeless) {
			out.append(".setModal(false)");
		}
		if (noClose) {
			out.append(".setStyle(\"NO-CLOSE\")");
		}
		if (moveable) {
			out.append(".setStyle(\"MOVEABLE\")");
		}
		if (undecorated) {
			out.append(".setStyle(\"UNDECORATED\")");
		}
		if (multiline) {
			out.append(".setStyle(\"MULTILINE\")");
		}
		if (linkOrBindToken != null) {
			if (linkOrBindToken.getToknum() == 566) {
				out.append(".setLinkToThread()");
			} else {
				out.append(".setBindToThread()");
			}
		}
		if (screenLineExpr != null && screenColumnExpr != null) {
			out.append(".setScreenLineColumn(");
			out.append(screenLineExpr.getCode() + ".floatValue()");
			out.append(", ");
			out.append(screenColumnExpr.getCode() + ".floatValue()");
			out.append(")");
		} else {
			if (screenLineExpr != null) {
				out.append(".setScreenLine(");
				out.append(screenLineExpr.getCode() + ".floatValue()");
				out.append(")");
			}
			if (screenColumnExpr != null) {
				out.append(".setScreenColumn(");
				out.append(screenColumnExpr.getCode() + ".floatValue()");
				out.append(")");
			}
		}
		if (controlFontName != null) {
			out.append(".setControlFont(" + controlFontName.getCode() + ")");
		}
		if (exprColor != null) {
			out.append(".setColor(");
			out.append(exprColor.getCode() + ".intValue()");
			out.append(")");
		}
		if (userGray) {
			out.append(".setUserGray(true)");
		}
		if (userWhite) {
			out.append(".setUserWhite(true)");
		}
		if (userColors) {
			out.append(".setUserColors(true)");
		}
		if (boxed) {
			out.append(".setBoxed(true)");
		}
		if (shadow) {
			out.append(".setShadow(true)");
		}
		if (titleBar) {
			out.append(".setTitleBar(true)");
		}
		// When sa exists it holds the title position itself; otherwise the code is the sum of the
		// two parts. Example: 308 and 699 give 3 + 3 = 6; 801 with no horizontal token gives 0 + 2
		// = 2, the centred default.
		if (sa == null && (titlePositionTB != null || titlePosition != null)) {
			int ttbp, ttp;
			ttbp = ttp = 0;
			out.append(".setTitlePosition(");
			if (titlePositionTB != null) {
				if (titlePositionTB.getToknum() == 801) {
					// keep default value
				} else if (titlePositionTB.getToknum() == 308) {
					ttbp = 3;
				}
			}
			if (titlePosition != null) {
				if (titlePosition.getToknum() == 556) {
					ttp++;
				} else if (titlePosition.getToknum() == 319) {
					ttp += 2;
				} else if (titlePosition.getToknum() == 699) {
					ttp += 3;
				}
			} else {
				ttp += 2; // centered
			}
			out.append(ttp + ttbp + ")");
		}
		if (withSystemMenu) {
			out.append(".setWithSystemMenu(true)");
		}
		if (withNoWrap) {
			out.append(".setWithNoWrap(true)");
		}
		if (withNoScroll) {
			out.append(".setWithNoScroll(true)");
		}
		if (autoresize) {
			out.append(".setAutoResize(true)");
		}
		if (autominimize) {
			out.append(".setAutoMinimize(true)");
		}
		if (resizable) {
			out.append(".setResizable(true)");
		}
		if (massUpdateName != null || massUpdateToken != null) {
			out.append(".setMassUpdate(");
			out.append(printVariableName(massUpdateName));
			out.append(printToken(massUpdateToken));
			out.append(")");
		}
		if (labelOffsetName != null || labelOffsetToken != null) {
			out.append(".setLabelOffset(");
			out.append(printVariableName(labelOffsetName));
			out.append(printToken(labelOffsetToken));
			out.append(")");
		}
		// HashMap iteration order decides the order of these setters, so it need not match the
		// order of the clauses in the source.
		for (String propName : windowProperties.keySet()) {
			out.append(".setWindowProperty(\"" + propName + "\", ");
			Object prop = windowProperties.get(propName);
			if (prop instanceof VariableName) {
				out.append(printVariableName((VariableName) prop));
			} else {
				out.append(printToken((Token) prop));							
			}
			out.append(")");
		}
		if (minSizeVar != null || minSizeToken != null) {
			out.append(".setMinSize(");
			out.append(printVariableName(minSizeVar));
			out.append(printToken(minSizeToken));
			out.append(")");
		}			
		if (maxSizeVar != null || maxSizeToken != null) {
			out.append(".setMaxSize(");
			out.append(printVariableName(maxSizeVar));
			out.append(printToken(maxSizeToken));
			out.append(")");
		}
		if (minLinesVar != null || minLinesToken != null) {
			out.append(".setMinLines(");
			out.append(printVariableName(minLinesVar));
			out.append(printToken(minLinesToken));
			out.append(")");
		}
		if (maxLinesVar != null || maxLinesToken != null) {
			out.append(".setMaxLines(");
			out.append(printVariableName(maxLinesVar));
			out.append(printToken(maxLinesToken));
			out.append(")");
		}
		if (layoutMgrVar != null) {
			out.append(".setLayoutManager(");
			out.append(printVariableName(layoutMgrVar));
			out.append(")");
		}
		if (exprControlValue != null) {
			out.append(".setControlValue(");
			out.append(exprControlValue.getCode() + ".toString()");
			out.append(")");
		}
		if (popupMenuVar != null || popupMenuToken != null) {
			out.append(".setPopupMenu(");
			out.append(printVariableName(popupMenuVar));
			out.append(printToken(popupMenuToken));
			out.append(")");
		}
		if (sa != null && sa.vHandle != null) {
			out.append(".setHandle(");
			out.append(sa.vHandle.getCode());
			out.append(")");
		}
		if (controlsUncropped) {
			out.append(".setControlsUncropped(true)");
		}
		if (vIconHandle != null) {
			out.append(".setIcon (");
			out.append(vIconHandle.getCode());
			out.append(")");
		}
		if (layoutVar != null || layoutToken != null) {
			out.append(".setDockInfo(");
			out.append(printVariableName(layoutVar));
			out.append(printToken(layoutToken));
			out.append(")");
		}
		if (actionVar != null || actionTok != null) {
			out.append(".setAction(");
			if (actionVar != null) {
				out.append(printVariableName(actionVar));				
			} else {
				out.append(printToken(actionTok));
			}
			out.append(")");
		}
		// Boxes and lines close the outer display( call here, after their setters, adding the UPON
		// variable when there is one.
		if (windowType != null && (windowType.getToknum() == 309 || windowType.getToknum() == 564)) {
			if (sa != null && sa.uponVar != null) {
				out.append(", ");
				out.append(sa.uponVar.getCode());					
			}
			out.append(")");
		}
		if (bufferizableName != null || bufferizableToken != null) {
			out.append(".setBufferizable(");
			out.append(printVariableName(bufferizableName));
			out.append(printToken(bufferizableToken));
			out.append(")");
		}
		// endDisplay() is omitted for title forms and for items that more items follow, so the
		// runtime can join them; a control block always ends the display.
		if (!flagToBePassed && ((!subdisp && child.size() == 0) || isscreenname || wcbVar != null)) {
			out.append(".endDisplay()");
		}
		out.append(";" + eol);
		if (windowType != null && (windowType.getToknum() == 738 || windowType.getToknum() == 530)) {
			out.append(parent.getIndent() + "}" + eol);
		}
		return out;
	}

	/**
	 * Standard font names, compared exactly and case-sensitively by isStandardFontName.
	 */
	static final String stdFontNames[] = {
		"TRADITIONAL-FONT",
		"FIXED-FONT",
		"LARGE-FONT",
		"SMALL-FONT",
		"MEDIUM-FONT"
	};
	
	public static boolean isStandardFontName(String findMe) {
		for (int i = 0; i < stdFontNames.length; i++) {
			if (stdFontNames[i].equals(findMe))
				return true;
		}
		return false;
	}
	
	/**
	 * Item, screen-name and control forms; for these, getCode generates the node together with its
	 * children instead of hiding them during its own generation.
	 */
	private boolean isDisplayField() {
		return (displayType == DISPLAY_SRC_ITEM
			|| displayType == DISPLAY_SCREEN_NAME 
			|| displayType == DISPLAY_CONTROL_TYPE_NAME
			|| displayType == DISPLAY_SRC_ITEM_ANSI);
	}

	/**
	 * A control word must be reserved, and must be token 552, token 507 or one of the listed
	 * words, compared ignoring case.
	 */
	private boolean isDisplayControl(Token tok2) {
		if (!tm.isNotReservedWord(tok2.getWord())
				&& ((tok2.getToknum() == 552)
				|| (tok2.getToknum() == 507)
				|| (tok2.getWord().equalsIgnoreCase("ENTRY-FIELD"))
				|| (tok2.getWord().equalsIgnoreCase("PUSH-BUTTON"))
				|| (tok2.getWord().equalsIgnoreCase("CHECK-BOX"))
				|| (tok2.getWord().equalsIgnoreCase("RADIO-BUTTON"))
				|| (tok2.getWord().equalsIgnoreCase("SCROLL-BAR"))
				|| (tok2.getWord().equalsIgnoreCase("LIST-BOX"))
				|| (tok2.getWord().equalsIgnoreCase("COMBO-BOX"))
				|| (tok2.getWord().equalsIgnoreCase("FRAME"))
				|| (tok2.getWord().equalsIgnoreCase("BAR"))
				|| (tok2.getWord().equalsIgnoreCase("BITMAP"))
				|| (tok2.getWord().equalsIgnoreCase("TREE-VIEW"))
				|| (tok2.getWord().equalsIgnoreCase("TAB-CONTROL"))
				|| (tok2.getWord().equalsIgnoreCase("WEB-BROWSER"))
				|| (tok2.getWord().equalsIgnoreCase("OLE"))
				|| (tok2.getWord().equalsIgnoreCase("STATUS-BAR"))
				|| (tok2.getWord().equalsIgnoreCase("SLIDER"))
				|| (tok2.getWord().equalsIgnoreCase("JAVA-BEAN"))
				|| (tok2.getWord().equalsIgnoreCase("RIBBON"))
				|| (tok2.getWord().equalsIgnoreCase("DATE-ENTRY"))
				|| (tok2.getWord().equalsIgnoreCase("SCROLL-PANE")))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the node's own vector, so callers see and share the live item list.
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
	 * Returns 16 for a control handle or graphical control, 1 for a generic
	 * handle, 2 for a window handle, -1 otherwise.
	 */
	protected int typeItemName(final VariableName child) 
	throws GeneralErrorException {
		// The declaration is looked up through pc.getVar; a screen declaration yields 16 only when
		// its control is a graphic control type, so a plain screen item stays -1.
		VariableDeclaration container = null;
		int result = -1;
		container = pc.getVar(child, false);
		if (container != null) {
			if (container instanceof VariableDeclarationScreen) {
				if (((VariableDeclarationScreen) container).guictl.isGraphicControlType()) {
					result = 16;
				}
			} else if (container instanceof VariableDeclaration) {
				if (container.isControlHandle()) {
					result = 16;
				} else if (container.isGenericHandle()) {
					result = 1;
				} else if (container.isWindowHandle()) {
					result = 2;
				}
			}
		}
		return result;
	}
	
	private boolean isFloating() {
		if (windowType == null) {
			return false;
		}
		return windowType.getToknum() == 490;
	}

	/**
	 * Checks whether the single DISPLAY argument is a window control block.
	 * flag[0] is set to -1 if not handled, 0 when only the popup is closed,
	 * 1 when creation or removal is decided at runtime.
	 */
	private String checkWcbVar(int[] flag, VariableName vname) {
		StringBuffer out = new StringBuffer();
		VariableDeclaration vd = vname.getVarDecl();
		VariableDeclarationList vdl = vd != null ? vd.getChildren() : null;
		flag[0] = -1;
		// Only a record with more than three subordinate items can be a control block.
		if (vdl != null && vdl.getItemNum() > 3) {
			VariableDeclaration vdchild = null;
			boolean res = true;
			// the block must start with three 2-byte binary fields
			for (int i = 0; res && i < 3; i++) {
				vdchild = vdl.getFirst();
				if (vdchild != null && vdchild.getUsageString() != null
						&& vdchild.getUsageString().equalsIgnoreCase("BINARY")
						&& vdchild.isBinary()
						&& vdchild.getPhisicLen() == 2) {
					vdl.getNext();
				} else {
					res = false;
				}
			}
			if (res) {
				// A CONTROL variable or a WINDOW-CREATE literal makes the item a sub-window with
				// this block. If LINE and COLUMN are each given once, normal window generation
				// follows; if both are absent, the choice is left to run time (flag 1); any other
				// combination drops the block again and the item is displayed plainly.
				if (sa.getVControl() != null
						|| (sa.getAttrCONTROL() != null
								&& (sa.getAttrCONTROL().getWord().equalsIgnoreCase("\"WINDOW-CREATE\"")
								|| sa.getAttrCONTROL().getWord().indexOf("WINDOW-CREATE") >= 0))) {
					this.wcbVar = vname;
					windowType = new Token(838, "WINDOW", 0, 0, null);
					if ((sa.getVectLINESize() != 1 || sa.getVectCOLUMNSize() != 1)) {
						if ((sa.getVectLINESize() == 0 && sa.getVectCOLUMNSize() == 0)) {
							flag[0] = 1;
						} else {
							this.wcbVar = null;
							windowType = null;
						}

					}
				} else if (sa.getAttrCONTROL() != null
						&& sa.getAttrCONTROL().getWord().equalsIgnoreCase("\"WINDOW-REMOVE\"")) {
					out.append(parent.getIndent());
					if (checkDebug) {
						getCodeDebug(out);
					}
					out.append(printWcbClosePopup(vname));
					flag[0] = 0;
				}
			}
		}
		return out.toString();
	}

	/**
	 * Writes a complete statement closing the popup opened for the control block held in the
	 * variable.
	 */
	private String printWcbClosePopup(VariableName vname) {
		StringBuffer out = new StringBuffer();
		out.append("ScrFactory.getGUIEnviroment().closePopup(");
		out.append(vname.getCode());
		out.append(")");
		out.append(";" + eol);
		return out.toString();
	}
}
