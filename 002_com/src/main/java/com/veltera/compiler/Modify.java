/*
 * Parses one MODIFY statement into fields and later writes the Java source that applies it through
 * ScrFactory.getGUIEnviroment(). The constructor reads the token stream. It picks the target kind
 * from a leading token 838 or 372, or from the declaration of the named item. It then fills the
 * window fields through modifyWindow, or hands control attributes to a GUIControl, and recurses
 * into a child Modify when another name follows. check validates the stored expressions and
 * resolves event labels into the numbers that getCode later writes. getCode builds one fluent call
 * chain ending in endModify, wraps it in try/catch when exception blocks were parsed, and appends
 * the code of each child.
 */
package com.veltera.compiler;

import com.veltera.rts.ModifyException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

/**
 * One parsed statement node. Every field below stays null, false or -1 unless its clause was seen,
 * and getCode emits a call only for what is set.
 */
public class Modify
		extends Verb
		implements CobolToken, ErrorsNumbers {

	/**
	 * modifyType holds either one of these kinds or a raw token number, 838 or 372, so each test
	 * of modifyType in this class compares against both sorts of value.
	 */
	public static final int HND_NO_HANDLE = -1;

	public static final int HND_GENERIC = 1;

	public static final int HND_WINDOW = 2;

	public static final int HND_CONTROL = 3;

	/**
	 * Further items of the same statement, each parsed by its own Modify; getCode appends their
	 * code after this one's, in list order.
	 */
	LinkedList child = new LinkedList();

	Vector args = new Vector();

	/**
	 * Stays -1 until the constructor sets it from a leading token or from typeItemName.
	 */
	int modifyType = -1;

	VariableName name;

	Token nameToken;

	/**
	 * Built only on the control paths; the window paths leave it null, which makes check resolve
	 * event labels itself.
	 */
	GUIControl guictl = null;

	Expression screenLineExpr;

	Expression screenColumnExpr;

	Expression screenAbsLineExpr;

	Expression screenAbsColumnExpr;

	VariableName atVar;

	Token atToken;

	Expression atLineExpr;

	Expression atColumnExpr;

	Expression sizeExpr;

	Expression linesExpr;

	private Expression foregroundColorExpr;

	VariableName titleVar;

	Token titleToken;

	/**
	 * Starts true, so getCode emits modifyVisible(true) only when thereisTokenVisible records an
	 * explicit true, while a false value emits modifyVisible(false).
	 */
	boolean attrVISIBLE = true;

	boolean thereisTokenVisible;

	/**
	 * Null means the clause was absent; otherwise true gives setStyle and false gives unsetStyle
	 * in getCode.
	 */
	Boolean moveable;

	Boolean multiline;

	/**
	 * Set by a token 597 seen directly before MOVEABLE or MULTILINE, and cleared as soon as that
	 * word is read, so it negates only the next style.
	 */
	boolean not;

	VariableName visibleVar;

	Token visibleToken;

	boolean attrENABLED = true;

	boolean thereisTokenEnabled;

	VariableName enabledVar;

	Token enabledToken;

	VariableName popupMenuVar;

	Token popupMenuToken;

	Token actionTok;

	VariableName actionVar;

	/**
	 * Set when the event clause gives a zero literal; getCode then emits modifyEventProc(null, -1,
	 * -1).
	 */
	boolean eventProcedureNull;

	private LabelName attrEVENT_p1;

	private LabelName attrEVENT_p2;

	/**
	 * Filled by check from the event labels; they remain -1 if check has not run before getCode.
	 */
	int attrEVENT_p1Num = -1;

	int attrEVENT_p2Num = -1;

	BlockException onException;

	Block notOnException;

	Expression minSizeExpr;

	Expression maxSizeExpr;

	Expression minLinesExpr;

	Expression maxLinesExpr;

	/**
	 * Keys are property words as written, or word plus "-RGB"; values are either a literal Token
	 * or a VariableName. It is a HashMap, so the order in which getCode emits them is not fixed.
	 */
	Map<String, Object> windowProperties = new HashMap<>();

	Token hintToken;

	VariableName hintVar;

	private Token placeholderToken;

	private VariableName placeholderVar;

	/**
	 * Captured once from the -wd2 option; it gates the 179 messages in modifyWindow.
	 */
	boolean guiWd2UnsupportedLog;

	boolean isGraphical = false;

	private Token massUpdateToken;

	private VariableName massUpdateVar;

	/**
	 * Reads the rest of the statement from tm after the verb token. It either fills this node or
	 * throws on the first token that does not fit.
	 */
	public Modify(Token verbToken, Block block, Pcc pcc, TokenManager tokenList, Errors errors)
			throws GeneralErrorException, EndOfProgramException {
		super(verbToken, block, pcc, tokenList, errors);
		// With the -whttp option, message 232 at level 2 is printed on the verb, and parsing still
		// continues.
		if (pc.getOption("-whttp") != null) {
			error.print(232, 2, verbToken, verbToken.getWord());
		}
		guiWd2UnsupportedLog = (pc.getOption("-wd2") != null);

		// Set before any parsing, so it stays set even when parsing then throws.
		pc.useScreen = true;
		Token token;
		// An optional leading token 838 or 372 fixes modifyType and is consumed; otherwise
		// modifyType stays -1 and the current token is examined as the item.
		if (((token = tm.getToken()).getToknum() == 838)
				|| (token.getToknum() == 372)) {
			modifyType = token.getToknum();
			token = tm.getToken();
		}
		if (token.getToknum() == 10009) {
			nameToken = token;
			// localVariableNameGet pushes this token back and re-reads it as a full name; required
			// is false here.
			name = localVariableNameGet(false);
			if (modifyType == -1) {
				modifyType = typeItemName(name);
			} else if (modifyType == 838) {
				int keyw = typeItemName(name);
				if (keyw != Modify.HND_WINDOW && keyw != Modify.HND_GENERIC) {
					throw new UnexpectedTokenException(token, error);
				}
			}
			if ((modifyType == Modify.HND_WINDOW)
					|| (modifyType == 838)) {
				// Window targets must pass checkDimension with the subscripts given, else error 41
				// is raised at the name.
				if (!name.getVarDecl().checkDimension(name.getDimension())) {
					throw new GeneralErrorException(
							41,
							4,
							name.getNameToken(),
							name.getNameToken().getWord(),
							error);
				}
				modifyWindow();
			} else if (modifyType == Modify.HND_CONTROL
					|| modifyType == Modify.HND_GENERIC) {
				// Screen items, and declarations whose control handle is one of the seven listed
				// values, skip the dimension check. Any other declaration must pass checkDimension
				// or raise error 41.
				if (name != null && name.getVarDecl() != null
						&& !(name.getVarDecl() instanceof VariableDeclarationScreen)
						&& name.getVarDecl().getControlHandle() != 12
						&& name.getVarDecl().getControlHandle() != 10
						&& name.getVarDecl().getControlHandle() != 21
						&& name.getVarDecl().getControlHandle() != 7
						&& name.getVarDecl().getControlHandle() != 8
						&& name.getVarDecl().getControlHandle() != 14
						&& name.getVarDecl().getControlHandle() != 17
						&& !name.getVarDecl().checkDimension(name.getDimension())) {
					throw new GeneralErrorException(41,
							4, name.getNameToken(), name.getNameToken().getWord(), error);
				}
				// A sub-value on the name is rejected with error 17, reported on a ':' token built
				// at the name's position.
				if (name != null && name.hasSubValue()) {
					Token t = name.getNameToken();
					throw new GeneralErrorException(17, 4,
							new Token(':', t.getFLN(), t.getOffset(), t.getFileName()),
							":", error);
				}

				guictl = new GUIControl(pc, tm, error, nameToken, 
						keyWord,
						(short) 4, null);
				guictl.setGraphicControlType(getGraphicControlType(name));
				// Token 40 after the name starts indexes loaded into guictl.sa. Any other token is
				// pushed back for loadGUIControl.
				if (tm.getToken().getToknum() == 40) {
					guictl.sa.loadIndexes(nameToken, tm, errors, pc);
				} else {
					tm.ungetToken();
				}
				guictl.tokenIsTitleVar(tm);
				guictl.loadGUIControl(tm);
			} else {
				throw new UnexpectedTokenException(token, error);
			}
		} else if (modifyType == 372) {
			// The token after 372 is not a name, so it is pushed back for GUIControl to parse.
			// nameToken stays null, and getCode then addresses the control through sa.
			tm.ungetToken();
			guictl = new GUIControl(pc, tm, error, nameToken, 
					keyWord, (short) 4, null); 
			guictl.loadGUIControl(tm);
		} else if (modifyType == 838) {
			// 838 without a name: the token is pushed back and window clauses are read with name
			// null, which getCode turns into modifyWindow().
			tm.ungetToken();
			modifyWindow();
		} else {
			throw new UnexpectedTokenException(token, error);
		}
		// After the clauses, another token 10009 starts the next item. It is pushed back, and a
		// child Modify parses it with the same verb token. So MODIFY a ... b ... becomes a chain
		// in which each child may hold its own child.
		if (tm.getToken().getToknum() == 10009) {
			tm.ungetToken();
			child.add(new Modify(verbToken, block, pcc, tokenList, errors));
		} else {
			tm.ungetToken();
		}
	}

	/**
	 * Both overloads expect the first token of the name to have been read already, and push it
	 * back before VariableName.get re-reads it. This no-argument form demands a name.
	 */
	private VariableName localVariableNameGet() throws GeneralErrorException, EndOfProgramException {
		return localVariableNameGet(true);
	}

	private VariableName localVariableNameGet(boolean required) throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		return VariableName.get(tm, error, null, pc, false, true, required, true);
	}

	/**
	 * Prefers the graphic type held by a screen declaration's GUIControl, then falls back to the
	 * declaration's control handle. The result is -1 when neither applies.
	 */
	protected int getGraphicControlType(VariableName varName)
			throws GeneralErrorException {
		int controlType;
		controlType = -1;
		VariableDeclaration var = varName.getVarDecl();
		if (var != null && (var instanceof VariableDeclarationScreen)
				&& (((VariableDeclarationScreen) var).guictl
						.isGraphicControlType())) {
			controlType = ((VariableDeclarationScreen) var).guictl
					.getGraphicControlType();
		}
		if (controlType == -1 && var.isControlHandle()) {
			controlType = var.getControlHandle();
		}
		return controlType;
	}

	/**
	 * Maps the declaration found by pc.getVar to a HND value, or -1 when there is none or nothing
	 * matches. A control handle is tested before generic and window, so a declaration reporting
	 * several kinds gets the first that matches.
	 */
	protected int typeItemName(VariableName varName)
			throws GeneralErrorException {
		int keywordType;
		keywordType = -1;
		VariableDeclaration var = pc.getVar(varName, false);
		if (var != null) {
			if (var instanceof VariableDeclarationScreen) {
				if (((VariableDeclarationScreen) var).guictl
						.isGraphicControlType()) {
					keywordType = HND_CONTROL;
				}
			} else if (var instanceof VariableDeclaration) {
				if (var.isControlHandle()) {
					keywordType = HND_CONTROL;
				} else if (var.isGenericHandle()) {
					keywordType = HND_GENERIC;
				} else if (var.isWindowHandle()) {
					keywordType = Modify.HND_WINDOW;
				}
			}
		}
		return keywordType;
	}

	/**
	 * Must run before getCode, since it produces the event procedure numbers that getCode writes.
	 */
	@Override
	public void check() throws GeneralErrorException {
		if (screenLineExpr != null) {
			screenLineExpr.check();
		}
		if (screenColumnExpr != null) {
			screenColumnExpr.check();
		}
		if (screenAbsLineExpr != null) {
			screenAbsLineExpr.check();
		}
		if (screenAbsColumnExpr != null) {
			screenAbsColumnExpr.check();
		}
		if (atLineExpr != null) {
			atLineExpr.check();
		}
		if (atColumnExpr != null) {
			atColumnExpr.check();
		}
		if (sizeExpr != null) {
			sizeExpr.check();
		}
		if (linesExpr != null) {
			linesExpr.check();
		}
		if (foregroundColorExpr != null) {
			foregroundColorExpr.check();
		}
		if (minSizeExpr != null) {
			minSizeExpr.check();
		}
		if (maxSizeExpr != null) {
			maxSizeExpr.check();
		}
		if (minLinesExpr != null) {
			minLinesExpr.check();
		}
		if (maxLinesExpr != null) {
			maxLinesExpr.check();
		}
		// With a GUIControl that has sa, the label checks are left to guictl.check.
		if (guictl != null && guictl.sa != null) {
			guictl.check(this); 
		} else {
			// Perform.check writes the resolved numbers of the first and second event label into
			// p1p2[0] and p1p2[1].
			int[] p1p2 = new int[2];
			Perform.check(attrEVENT_p1, attrEVENT_p2, p1p2, false, false, pc);
			attrEVENT_p1Num = p1p2[0];
			attrEVENT_p2Num = p1p2[1];
		}
	}

	/**
	 * Consumes window clauses in any order until a token matches none of them, or until tm returns
	 * null. That token is pushed back. A repeated clause overwrites the earlier value.
	 */
	private void modifyWindow()
			throws GeneralErrorException, EndOfProgramException {
		Token token;
		Token t;
		boolean thereisnext = true;

		while (thereisnext) {
			if ((token = tm.getToken()) == null) {
				break;
			}

			switch (token.getToknum()) {
			// After 284 comes an integer literal, a name, or a line token 564 or one of the column
			// tokens 337, 333, 640, 639, each with an optional 601 before the expression.
			case 284:
				if (Token.isIntLit((t = tm.getToken()))) {
					atToken = t;
				} else if (t.getToknum() == 10009) {
					atVar = localVariableNameGet();
				} else if (t.getToknum() == 564) {
					t = tm.getToken();
					if (t.getToknum() == 601) {
						t = tm.getToken();
					}
					atLineExpr = getExpression(t);
				} else if ((t.getToknum() == 337)
						|| (t.getToknum() == 333)
						|| (t.getToknum() == 640)
						|| (t.getToknum() == 639)) {
					t = tm.getToken();
					if (t.getToknum() == 601) {
						t = tm.getToken();
					}
					atColumnExpr = getExpression(t);
				} else {
					throw new UnexpectedTokenException(t, error);
				}
				break;
			case 333:
			case 337:
			case 639:
			case 640:
				// Token 601 is an optional filler; whichever token comes next starts the
				// expression.
				if ((t = tm.getToken()).getToknum() == 601) {
					t = tm.getToken();
				}
				screenColumnExpr = getExpression(t);
				break;
			case 564:
				t = tm.getToken();
				if (t.getToknum() == 601) {
					t = tm.getToken();
				}
				screenLineExpr = getExpression(t);
				break;
			case 727:
				t = tm.getToken();
				// 544 or 61 is optional filler before the value, here and in most clauses below.
				if (t.getToknum() == 544 || t.getToknum() == 61) {
					t = tm.getToken();
				}
				sizeExpr = getExpression(t);
				break;
			case 565:
				t = tm.getToken();
				if (t.getToknum() == 544 || t.getToknum() == 61) {
					t = tm.getToken();
				}
				linesExpr = getExpression(t);
				break;
			case 797:
				t = tm.getToken();
				if (t.getToknum() == 544 || t.getToknum() == 61) {
					t = tm.getToken();
				}
				// The title is either a name or a 10001 token; anything else is reported as an
				// expected literal.
				if (t.getToknum() == 10009) {
					titleVar = localVariableNameGet();
				} else if (t.getToknum() == 10001) {
					titleToken = t;
				} else {
					throw new ExpectedFoundException(t, error, "literal");
				}
				break;
			case 834:
				if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
					t = tm.getToken();
				}
				// For example, an integer literal 0 sets attrVISIBLE false, while 1 sets it true
				// together with thereisTokenVisible. Any other integer changes nothing. A 10001
				// token is kept and emitted by its word.
				if (t.getToknum() == 806) {
					attrVISIBLE = true;
					thereisTokenVisible = true;
				} else if (t.getToknum() == 479) {
					attrVISIBLE = false;
				} else if (t.getToknum() == 10009) {
					visibleVar = localVariableNameGet();
				} else if (Token.isIntLit(t)) {
					int val = Integer.parseInt(t.getWord());
					if (val == 0) {
						attrVISIBLE = false;
					} else if (val == 1) {
						attrVISIBLE = true;
						thereisTokenVisible = true;
					}
				} else if (t.getToknum() == 10001) {
					visibleToken = t;
				} else {
					throw new UnexpectedTokenException(t, error);
				}
				break;
			// Token 435 is consumed and ignored.
			case 435:
				break;
			case 419:
				if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
					t = tm.getToken();
				}
				// Same rules as the visible clause, applied to the enabled fields.
				if (t.getToknum() == 806) {
					attrENABLED = true;
					thereisTokenEnabled = true;
				} else if (t.getToknum() == 479) {
					attrENABLED = false;
				} else if (t.getToknum() == 10009) {
					enabledVar = localVariableNameGet();
				} else if (Token.isIntLit(t)) {
					int val = Integer.parseInt(t.getWord());
					if (val == 0) {
						attrENABLED = false;
					} else if (val == 1) {
						attrENABLED = true;
						thereisTokenEnabled = true;
					}
				} else if (t.getToknum() == 10001) {
					enabledToken = t;
				} else {
					throw new UnexpectedTokenException(t, error);
				}
				break;
			case 467:
				if ((t = tm.getToken()).getToknum() == 650) {
					t = tm.getToken();
				}
				if (t.getToknum() == 544) {
					t = tm.getToken();
				}
				// After an optional 650 and 544, a zero literal clears the event procedure. A name
				// gives the first label, and an optional 794 or 793 requires a second label.
				if (Token.isZero(t)) {
					eventProcedureNull = true;
				} else if (t.getToknum() == 10009) {
					tm.ungetToken();
					attrEVENT_p1 = LabelName.get(parent, tm, error, pc);

					Token ptok;
					if (((ptok = tm.getToken()).getToknum() == 794)
							|| (ptok.getToknum() == 793)) {
						attrEVENT_p2 = LabelName.get(parent, tm, error, pc);
						// A missing second label reads one more token only to report it with error
						// 15.
						if (attrEVENT_p2 == null) {
							ptok = tm.getToken();
							throw new GeneralErrorException(
									15,
									4, ptok, ptok.getWord(),
									error);
						}
					} else {
						tm.ungetToken();
					}
				} else {
					throw new GeneralErrorException(
							15, 4, t,
							t.getWord(), error);
				}
				break;
			case 471:
				onException = new BlockException(parent,
						parent.parent,
						this,
						pc,
						tm,
						error,
						parent.nesting+1,
						MyClass.getInstance(ModifyException.class));
				break;
			case 597:
				// Before MOVEABLE or MULTILINE, 597 only sets not and pushes the word back, so the
				// default branch reads it on the next pass. Otherwise an optional 612 and then 471
				// must follow.
				if ((t = tm.getToken()).getWord().equalsIgnoreCase("MULTILINE")) {
					not = true;
					tm.ungetToken();
					break;
				}
				if (t.getWord().equalsIgnoreCase("MOVEABLE")) {
					not = true;
					tm.ungetToken();
					break;
				}
				if (t.getToknum() == 612) {
					t = tm.getToken();
				}
				if (t.getToknum() == 471) {
					// Mode 0 is passed when an exception block was parsed first, else 2, so the
					// order of the two clauses changes how this block is built.
					int modeProg = onException != null ? 0 : 2;
					notOnException = new Block(parent,
							parent.parent,
							this,
							pc,
							tm,
							error,
							parent.nesting+1,
							modeProg);
				} else {
					throw new GeneralErrorException(15, 4, t, t.getWord(), error);
				}
				break;
			case 612:
				if ((t = tm.getToken()).getToknum() == 471) {
					onException = new BlockException(parent,
							parent.parent,
							this,
							pc,
							tm,
							error,
							parent.nesting+1,
							MyClass.getInstance(ModifyException.class));
				} else {
					throw new GeneralErrorException(15, 4, t, t.getWord(), error);
				}
				break;
			case 638:
				// 638 must be followed by 579. The menu value is a zero literal, which is kept as
				// a token, or a name.
				if ((t = tm.getToken()).getToknum() == 579) {
					if (((t = tm.getToken()).getToknum() == 544)
							|| (t.getToknum() == 61)) {
						t = tm.getToken();
					}
					if (Token.isZero(t)) {
						popupMenuToken = t;
					} else if (t.getToknum() == 10009) {
						popupMenuVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(t, error);
					}
				} else {
					throw new UnexpectedTokenException(t, error);
				}
				break;
			case 704:
				// The absolute forms mirror the relative line and column clauses, but fill the
				// screenAbs fields.
				if ((t = tm.getToken()).getToknum() == 564) {
					if ((t = tm.getToken()).getToknum() == 601) {
						t = tm.getToken();
					}
					screenAbsLineExpr = getExpression(t);
				} else if ((t.getToknum() == 337)
						|| (t.getToknum() == 333)
						|| (t.getToknum() == 640)
						|| (t.getToknum() == 639)) {
					if ((t = tm.getToken()).getToknum() == 601) {
						t = tm.getToken();
					}
					screenAbsColumnExpr = getExpression(t);
				} else {
					throw new UnexpectedTokenException(t, error);
				}
				break;
			default:
				// Clauses without a matched token number are recognized by their word, compared
				// without regard to case, except for the windowPropertyNames lookup.
				if (token.getWord().equalsIgnoreCase("ACTION")) {
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					if (t.getToknum() == 10009) {
						actionVar = localVariableNameGet();
					} else if (Token.isNumLit(t)) {
						// With -wd2, a numeric action literal "20" prints message 179 at level 2,
						// and the token is still kept.
						if (t.getWord().equalsIgnoreCase("20") && guiWd2UnsupportedLog) {
							error.print(179, 2, t, t.getWord().toUpperCase() + " in MODIFY command");
						}
						actionTok = t;
					} else {
						throw new UnexpectedTokenException(t, error);
					}
				} else if (token.getWord().equalsIgnoreCase("MIN-LINES")) {
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					minLinesExpr = getExpression(t);
				} else if (token.getWord().equalsIgnoreCase("MAX-LINES")) {
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					maxLinesExpr = getExpression(t);
				} else if (token.getWord().equalsIgnoreCase("MIN-SIZE")) {
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					minSizeExpr = getExpression(t);
				} else if (token.getWord().equalsIgnoreCase("MAX-SIZE")) {
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					maxSizeExpr = getExpression(t);
				} else if (GUIControl.windowPropertyNames.contains(token.getWord())) {
					String name = token.getWord();
					if (guiWd2UnsupportedLog) {
						error.print(179, 2, token, token.getWord().toUpperCase() + " in MODIFY command");
					}
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					switch (t.getToknum()) {
					case 10001:
					case 10002:
					case 10017:
						windowProperties.put(name, t);
						break;
					case 10009:
						// Only the exact word "RGB" followed by a literal is stored under name
						// plus "-RGB". Any other name is read as a variable for the property
						// itself.
						if ("RGB".equals(t.getWord())) {
							Token t2 = tm.getToken();
							switch (t2.getToknum()) {
							case 10001:
							case 10002:
							case 10017:
								windowProperties.put(name+"-RGB", t2);
								break;
							default:
								throw new UnexpectedTokenException(t2, error);
							}
							break;
						}
						windowProperties.put(name, localVariableNameGet());
						break;
					default:
						throw new UnexpectedTokenException(t, error);
					}
				} else if (token.getWord().equalsIgnoreCase("HINT")) {
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					if (t.getToknum() == 10009) {
						hintVar = localVariableNameGet();
					} else if (t.getToknum() == 10001) {
						hintToken = t;
					} else {
						throw new ExpectedFoundException(t, error, "literal");
					}
				} else if (token.getWord().equalsIgnoreCase("PLACEHOLDER")) {
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					if (t.getToknum() == 10009) {
						placeholderVar = localVariableNameGet();
					} else if (t.getToknum() == 10001) {
						placeholderToken = t;
					} else {
						throw new ExpectedFoundException(t, error, "literal");
					}
				}  else if (token.getWord().equalsIgnoreCase("MASS-UPDATE")) {
					// This tests the option directly instead of guiWd2UnsupportedLog; the value
					// must be a name or a 10002 token.
					if (pc.getOption("-wd2") != null) {
						error.print(179, 2, token, token.getWord().toUpperCase() + " in WINDOW");		
					}
					if ((t = tm.getToken()).getToknum() == 544 || t.getToknum() == 61) {
						t = tm.getToken();
					}
					if (t.getToknum() == 10009) {
						massUpdateVar = localVariableNameGet();
					} else if (t.getToknum() == 10002) {
						massUpdateToken = t;
					} else {
						throw new ExpectedFoundException(t, error, "literal");
					}
				} else if (token.getWord().equalsIgnoreCase("MOVEABLE")) {
					// For example, a 597 before MOVEABLE makes not true, so moveable becomes false
					// and getCode emits unsetStyle("MOVEABLE").
					moveable = new Boolean(!not);
					not = false;
				} else if (token.getWord().equalsIgnoreCase("MULTILINE")) {
					multiline = new Boolean(!not);
					not = false;
				} else {
					// An unknown word ends the clause list and is returned to tm for the caller.
					thereisnext = false;
					tm.ungetToken();
				}
				break;
			}
		}
	}

	/**
	 * Returns "" for null, so getCode can append the variable form and the token form side by
	 * side, and only the one that is set appears.
	 */
	private String printVariableName(VariableName var) {
		String s = "";
		if (var != null) {
			s = var.getCode();
		}
		return s;
	}

	/**
	 * 10002 and 10017 tokens go through getCodeFltLiteral with the decimal-point-is-comma setting
	 * of tm; other tokens are emitted as their raw word.
	 */
	private String printToken(Token tok) {
		String s = "";
		if (tok != null) {
			if (tok.getToknum() == 10002
					|| tok.getToknum() == 10017) {
				s = tok.getCodeFltLiteral(tm.getDecimalPointIsComma());
			} else {
				s = tok.getWord();
			}
		}
		return s;
	}

	@Override
	public String getCode() {
		StringBuffer buff = new StringBuffer();
		buff.append(parent.getIndent());
		getCodeDebug(buff);
		// When either exception clause exists, the chain is wrapped in try/catch, and the target
		// call gets a second argument true.
		boolean exceptionThere = (onException != null || notOnException != null);
		if (exceptionThere) {
			buff.append(parent.getIndent());
			buff.append("try {");
			buff.append(eol);
		}
		if (modifyType == Modify.HND_CONTROL
				|| modifyType == Modify.HND_GENERIC) {
			// With option -xxm28914, control modifications are wrapped in a synchronized block on
			// getObjSynch(), which is closed after endModify.
			if (pc.getOption("-xxm28914") != null) {
				buff.append(eol
						+ parent.getIndent()
						+ "synchronized (ScrFactory.getGUIEnviroment().getObjSynch()) {"
						+ eol + parent.getIndent() + "   ");
			}
			buff.append("ScrFactory.getGUIEnviroment().modifyControl");
		} else if (modifyType == 838
				|| modifyType == Modify.HND_WINDOW) {
			buff.append("ScrFactory.getGUIEnviroment().modifyWindow");
		}
		// Kind 372 appends nothing here; 838 without a name calls modifyWindow().
		if (name != null) {
			buff.append("(");
			if (guictl != null && guictl.sa != null) {
				buff.append(guictl.sa.getCodeName(name, modifyType == Modify.HND_CONTROL || modifyType == 838 || modifyType == Modify.HND_WINDOW));
			} else {
				buff.append(name.getCode());
			}
			if (exceptionThere) {
				buff.append(", true");
			}
			buff.append(")");
		} else if (modifyType == 838) {
			buff.append("()");
		}
		// Kind 372 emits a guarded statement: modifyControl is called only if getControl returns a
		// control for the LINEPOSITION attribute of sa.
		if (modifyType == 372) {
			if (guictl != null && guictl.sa != null) {
				buff.append("if (ScrFactory.getGUIEnviroment().getControl(");
				buff.append(guictl.sa.getScreenAttributeLINEPOSITION());
				buff.append(") != null)" + eol);
				buff.append(parent.getIndent());
				buff.append("   ScrFactory.getGUIEnviroment().modifyControl(ScrFactory.getGUIEnviroment().getControl(");
				buff.append(guictl.sa.getScreenAttributeLINEPOSITION());
				buff
						.append("))");
				buff.append(guictl.getControlStyleScreenCodeTail(".modify"));
				buff.append(guictl.getGraphicalScreenCodeTail(
						keyWord,
						".modify",
						false));
			}
		} else if (guictl != null) {
			buff.append(guictl.getControlStyleScreenCodeTail(".modify")); 
			buff.append(guictl.getGraphicalScreenCodeTail(
					keyWord,
					".modify")); 
		}
		// Relative line and column go into the chain only for kinds other than 372.
		if (modifyType != 372) {
			if (screenLineExpr != null) {
				buff.append(".modifyAtLine(");
				buff
						.append(screenLineExpr.getCode()
								+ ".floatValue()");
				buff.append(")");
			}
			if (screenColumnExpr != null) {
				buff.append(".modifyAtColumn(");
				buff.append(screenColumnExpr.getCode()
						+ ".floatValue()");
				buff.append(")");
			}
		}
		// When both absolute values are present, one call sets them together; otherwise each
		// present value gets its own call.
		if (screenAbsLineExpr != null && screenAbsColumnExpr != null) {
			buff.append(".modifyScreenLineColumn(");
			buff
					.append(screenAbsLineExpr.getCode()
							+ ".floatValue()");
			buff.append(", ");
			buff.append(screenAbsColumnExpr.getCode()
					+ ".floatValue()");
			buff.append(")");
		} else {
			if (screenAbsLineExpr != null) {
				buff.append(".modifyScreenLine(");
				buff
						.append(screenAbsLineExpr.getCode()
								+ ".floatValue()");
				buff.append(")");
			}
			if (screenAbsColumnExpr != null) {
				buff.append(".modifyScreenColumn(");
				buff.append(screenAbsColumnExpr.getCode()
						+ ".floatValue()");
				buff.append(")");
			}
		}
		if (atVar != null || atToken != null) {
			buff.append(".modifyAt(");
			buff.append(printVariableName(atVar));
			buff.append(printToken(atToken));
			buff.append(")");
		}
		if (atLineExpr != null) {
			buff.append(".modifyAtLine(");
			buff.append(atLineExpr.getCode() + ".floatValue()");
			buff.append(")");
		}
		if (atColumnExpr != null) {
			buff.append(".modifyAtColumn(");
			buff.append(atColumnExpr.getCode() + ".floatValue()");
			buff.append(")");
		}
		// With both values set, modifySize receives the lines first and then the size.
		if (sizeExpr != null && linesExpr != null) {
			buff.append(".modifySize(");
			buff.append(linesExpr.getCode() + ".floatValue()");
			buff.append(",");
			buff.append(sizeExpr.getCode() + ".floatValue()");
			buff.append(")");
		} else {
			if (sizeExpr != null) {
				buff.append(".modifySizes(");
				buff.append(sizeExpr.getCode() + ".floatValue()");
				buff.append(")");
			}
			if (linesExpr != null) {
				buff.append(".modifyLines(");
				buff.append(linesExpr.getCode() + ".floatValue()");
				buff.append(")");
			}
		}
		// Each property becomes one modifyWindowProperty call with the key quoted as written.
		for (Iterator<String> it = windowProperties.keySet().iterator(); it.hasNext();) {
			String name = it.next();
			buff.append(".modifyWindowProperty(\"" + name + "\", ");
			Object val = windowProperties.get(name);
			if (val instanceof VariableName) {
				buff.append(printVariableName((VariableName)val));
			} else {
				buff.append(tm.getCodeLiteral((Token)val));
			}
			buff.append(")");
		}
		if (minSizeExpr != null) {
			buff.append(".modifyMinSize(");
			buff.append(minSizeExpr.getCode() + ".floatValue()");
			buff.append(")");
		}
		if (maxSizeExpr != null) {
			buff.append(".modifyMaxSize(");
			buff.append(maxSizeExpr.getCode() + ".floatValue()");
			buff.append(")");
		}
		if (minLinesExpr != null) {
			buff.append(".modifyMinLines(");
			buff.append(minLinesExpr.getCode() + ".floatValue()");
			buff.append(")");
		}
		if (maxLinesExpr != null) {
			buff.append(".modifyMaxLines(");
			buff.append(maxLinesExpr.getCode() + ".floatValue()");
			buff.append(")");
		}
		if (moveable != null) {
			if (moveable.booleanValue()) {
				buff.append(".setStyle(\"MOVEABLE\")");
			} else {
				buff.append(".unsetStyle(\"MOVEABLE\")");
			}
		}
		if (multiline != null) {
			if (multiline.booleanValue()) {
				buff.append(".setStyle(\"MULTILINE\")");
			} else {
				buff.append(".unsetStyle(\"MULTILINE\")");
			}
		}
		if (titleVar != null || titleToken != null) {
			buff.append(".modifyTitle(");
			if (titleVar != null) {
				buff.append(printVariableName(titleVar));
			} else {
				buff.append(tm.getCodeLiteral(titleToken));
			}
			buff.append(")");
		}
		// attrVISIBLE and the variable or token form are tested separately, so each set form adds
		// its own modifyVisible call.
		if (!attrVISIBLE) {
			buff.append(".modifyVisible(false)");
		} else if (attrVISIBLE && thereisTokenVisible) {
			buff.append(".modifyVisible(true)");
		}
		if (visibleVar != null || visibleToken != null) {
			buff.append(".modifyVisible(");
			buff.append(printVariableName(visibleVar));
			buff.append(printToken(visibleToken));
			buff.append(")");
		}
		if (!attrENABLED) {
			buff.append(".modifyEnabled(false)");
		} else if (attrENABLED && thereisTokenEnabled) {
			buff.append(".modifyEnabled(true)");
		}
		if (enabledVar != null || enabledToken != null) {
			buff.append(".modifyEnabled(");
			buff.append(printVariableName(enabledVar));
			buff.append(printToken(enabledToken));
			buff.append(")");
		}
		if (popupMenuVar != null || popupMenuToken != null) {
			buff.append(".modifyMenu(");
			buff.append(printVariableName(popupMenuVar));
			if (popupMenuToken != null) {
				// A zero token is emitted as a null cast to CobolGUIMenu rather than as the digit.
				if (Token.isZero(popupMenuToken)) {
					buff.append("(CobolGUIMenu)null");
				} else {
					buff.append(printToken(popupMenuToken));
				}
			}
			buff.append(")");
		}
		if (hintVar != null || hintToken != null) {
			buff.append(".modifyToolTipText(");
			if (hintVar != null) {
				buff.append(hintVar.getCode());
			} else {
				buff.append(getCodeLiteral(hintToken));
			}
			buff.append(")");
		}
		if (actionVar != null || actionTok != null) {
			buff.append(".modifyAction(");
			if (actionVar != null) {
				buff.append(printVariableName(actionVar));
			} else {
				buff.append(printToken(actionTok));
			}
			buff.append(")");
		}
		if (eventProcedureNull) {
			buff.append(".modifyEventProc(null, -1, -1)");
		}
		// The event procedure call receives the enclosing instance, written as class$ plus the
		// unique id inside a CobolMethod, or as the class name otherwise, followed by the numbers
		// from check.
		if (attrEVENT_p1 != null) {
			buff.append(".modifyEventProc(");
			if (pc instanceof CobolMethod) {
				buff.append("class$");
				buff.append((((CobolMethod)pc).getUniqueId()));
				buff.append(".this, ");
			} else {
				buff.append(pc.getClassName());
				buff.append(".this, ");
			}
			buff.append(attrEVENT_p1Num + ", ");
			buff.append(attrEVENT_p2Num + ", ");
			buff.append(pc.getCodeScreenEventStatusSpecialNames());
			buff.append(")");
		}
		if (massUpdateVar != null || massUpdateToken != null) {
			buff.append(".modifyMassUpdate(");
			if (massUpdateVar != null) {
				buff.append(massUpdateVar.getCode());
			} else {
				buff.append(getCodeLiteral(massUpdateToken));
			}
			buff.append(")");
		}
		// endModify ends the chain; the closing brace for the synchronized block follows only when
		// one was opened above.
		buff.append(".endModify();" + eol);	
		if (pc.getOption("-xxm28914") != null) {
			if (modifyType == Modify.HND_CONTROL
					|| modifyType == Modify.HND_GENERIC) {
				buff.append(parent.getIndent() + "}" + eol);
			}
		}
		// The NOT block sits inside the try after the chain, so it runs only when the chain did
		// not throw.
		if (notOnException != null) {
			buff.append(notOnException.getCode());
		}
		// The catch uses the name from parent.getExceptName; with only a NOT block, it is an empty
		// block.
		if (exceptionThere) {
			buff.append(eol + parent.getIndent());
			buff.append("} catch (ModifyException ");
			buff.append(parent.getExceptName());
			buff.append(")");
			if (onException != null) {
				buff.append(onException.getCode());
			} else {
				buff.append("{ }");
			}
		}
		// Each child emits a complete statement of its own, including its own try/catch and its
		// own children.
		if (child.size() > 0) {
			ListIterator iter = child.listIterator(0);
			while (iter.hasNext()) {
				buff.append(((Modify)iter.next()).getCode());
			}
		}
		getCodeDebugEnd(buff);
		return buff.toString();
	}

	/**
	 * Pushes t back so the Expression parses starting from it. Error 49 is raised for a
	 * non-numeric expression, 44 when args[0] comes back nonzero, and 11 for a void expression,
	 * each reported at the expression's keyWord.
	 */
	private Expression getExpression(Token t)
			throws GeneralErrorException, EndOfProgramException {
		Expression exp;
		int args[] = { 0 };
		tm.ungetToken();
		exp = new Expression(args, t, parent, pc, tm, error);
		Token t_1 = exp.keyWord;
		if (!exp.isNumeric()) {
			throw new GeneralErrorException(49,
					4, t_1, t_1.getWord(), error);
		}
		if (args[0] != 0) {
			throw new GeneralErrorException(
					44, 4,
					t_1, t_1.getWord(), error);
		}
		if (exp.isVoid()) {
			throw new GeneralErrorException(11,
					4, t_1, t_1.getWord(), error);
		}
		return exp;
	}

}
