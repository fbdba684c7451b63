/*
 * Collects the display attributes of a screen item or screen statement while it is parsed, then
 * turns them into Java source fragments for the generated program. Parsing runs from
 * loadScreenAttribute or tokenIsAttrScreen into allTokenIsAttrScreen. That method dispatches on
 * token numbers, steps through the stream with remgetToken and stores each clause in a Token,
 * VariableName or Expression field. LINE and COLUMN clauses are kept as ordered GroupAttributes
 * lists. check must run after parsing: it checks expressions, binds global-property variables and
 * resolves procedure ranges through Perform, and only then should the get...Code methods read the
 * fields. The token manager, the Pcc and the indexX/indexY subscripts are shared by parsing and
 * generation, so output made while indexX/indexY are set carries subscripted references.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGroupAttributes;
import com.veltera.interfaces.compiler.IScreenAttributeExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Most attributes have a literal Token slot and a VariableName or Expression slot, and the
 * generators test them in a fixed order, for example attrID before vId and vColor before
 * exprColor.
 */
public class ScreenAttribute implements CobolToken, ControlsType,
		ErrorsNumbers, IScreenAttributeExtension, Cloneable {

	/**
	 * Keyword token of the enclosing statement. Every code generator overwrites it with its
	 * currentToken argument, and the parser stops at some tokens when it is present.
	 */
	private Token kw;

	/**
	 * Block handed to every Expression built by getVarOrExpr and rmColor; null for instances made
	 * by the constructors that take the Pcc first.
	 */
	Block par;

	/**
	 * Owning screen declaration. When it is non-null and kind is K_SCREEN, variable lookups are
	 * not limited to the local environment, and each resolved declaration is added to its
	 * attrVariables.
	 */
	VariableDeclarationScreen parVds;

	/**
	 * Token stream used by all parsing helpers. loadScreenAttribute and allTokenIsAttrScreen
	 * replace it with the manager they receive, so later calls read from the last one passed in.
	 */
	private TokenManager tm;

	private Errors error;

	private Pcc pc;

	/**
	 * Up to two titles in slots 0 and 1, each with its own vertical and horizontal position token.
	 */
	private class TitleAttribute {
		/**
		 * Number of setTitle calls so far. The position setters write into the slot with this
		 * index, so a position given before any title lands in slot 0 and one given after the
		 * first title lands in slot 1.
		 */
		int titlenumber;

		/**
		 * Each slot holds a literal Token, a VariableName or null, and intprintTitle chooses the
		 * emitted argument by runtime type.
		 */
		Object[] arrayTitle;

		/**
		 * Vertical (TB) and horizontal position per slot. The constructor preloads TOP and
		 * CENTERED, so an unset slot prints as top-centered.
		 */
		Token[] titlePositionTB, titlePosition;

		public TitleAttribute() {
			titlenumber = 0;
			arrayTitle = new Object[2];
			arrayTitle[0] = null;
			arrayTitle[1] = null;
			titlePositionTB = new Token[2];
			titlePositionTB[0] = new Token(801, "TOP", 0, 0, ""); // TOP
			titlePositionTB[1] = new Token(801, "TOP", 0, 0, "");
			titlePosition = new Token[2];
			titlePosition[0] = new Token(319, "CENTERED", 0, 0, "");
			titlePosition[1] = new Token(319, "CENTERED", 0, 0, "");
		}

		/**
		 * Swaps the outer indexX/indexY for the given subscripts while both slots print, so
		 * printVariableName subscripts a title variable with them. The previous pair is restored
		 * afterwards.
		 */
		public void printTitle(String pref, StringBuffer res, int idxx, int idxy) {
			int cx = getIndexX(), cy = getIndexY();
			setIndexXY(idxx, idxy);
			intprintTitle(pref, res, 0);
			intprintTitle(pref, res, 1);
			setIndexXY(cx, cy);
		}

		/**
		 * An empty slot emits nothing. A Token title goes through getCodeLiteral and a variable
		 * title through printVariableName, inside pref + "Title(...)".
		 */
		private void intprintTitle(String pref, StringBuffer res, int number) {
			if (arrayTitle[number] != null) {
				res.append(pref + "Title(");
				if (arrayTitle[number] instanceof Token) {
					res.append(tm
							.getCodeLiteral((Token) (Token) arrayTitle[number]));
				} else if (arrayTitle[number] instanceof VariableName) {
					res.append(printVariableName((VariableName) (VariableName) arrayTitle[number]));
				}
				res.append(")");
				// GUI controls and MODIFY or INQUIRE statements get only the title, with no
				// TitlePosition call.
				if (!isguicontrol
						&& (kind != K_INQUIRE && kind != K_MODIFY)) {
					intprintTitlePosition(pref, res, number);
				}
			}
		}

		/**
		 * Encodes the position as one integer: a base of 3 for a Bottom (308) vertical token,
		 * otherwise 0, plus 1 for LEFT, 2 for CENTERED or 3 for RIGHT. Example: Bottom with RIGHT
		 * gives 3 + 3 = 6; the default TOP with CENTERED gives 0 + 2 = 2.
		 */
		private void intprintTitlePosition(String pref, StringBuffer res,
				int number) {
			int titlePos = 0;
			res.append(pref + "TitlePosition(");
			// Only a vertical token other than TOP is examined, and of those only 308 changes the
			// base; any other value keeps 0.
			if (titlePositionTB[number] != null
					&& titlePositionTB[number].getToknum() != 801) {
				if (titlePositionTB[number].getToknum() == 308) { // Bottom
					titlePos = 3;
				}
			}
			// A horizontal token that is none of the three adds nothing, so the result can be 0 or
			// 3.
			if (titlePosition[number] != null) {
				if (titlePosition[number].getToknum() == 556) { // LEFT
					titlePos++;
				} else if (titlePosition[number].getToknum() == 319) { // CENTERED
					titlePos += 2;
				} else if (titlePosition[number].getToknum() == 699) { // RIGHT
					titlePos += 3;
				}
			} else { // center
				// A null horizontal slot counts as centered and adds 2.
				titlePos += 2;
			}
			res.append(titlePos + ")");
		}

		/**
		 * Writes only while titlenumber is 0 or 1, so after two titles further positions are
		 * ignored.
		 */
		public void setTitlePosition(Token titlePosition_) {
			if (titlenumber <= 1) {
				titlePosition[titlenumber] = titlePosition_;
			}
		}

		public void setTitlePositionTB(Token titlePositionTB_) {
			if (titlenumber <= 1) {
				titlePositionTB[titlenumber] = titlePositionTB_;
			}
		}

		/**
		 * Fills the first free slot. A third or later title is dropped, though the counter still
		 * grows.
		 */
		public void setTitle(Object o) {
			if (arrayTitle[0] == null)
				arrayTitle[0] = o;
			else if (arrayTitle[1] == null)
				arrayTitle[1] = o;
			titlenumber++;
		}

		/**
		 * Checks slot 0 only, because setTitle fills slot 0 before slot 1.
		 */
		public boolean haveTitle() {
			return arrayTitle[0] != null;
		}

		/**
		 * number must be 0 or 1. getHeaderType uses slot 0 to treat a literal title as a label.
		 */
		public boolean isTokenTitle(int number) {
			if (arrayTitle[number] != null
					&& arrayTitle[number] instanceof Token) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * One LINE, CLINE, COLUMN or CCOLUMN entry. A sign token makes it relative (add to or subtract
	 * from the current value); no sign makes it absolute. The value is a literal token, a variable
	 * or an expression, and getCode uses the first non-null of these in that order.
	 */
	public class GroupAttributes implements IGroupAttributes {
		/**
		 * name is appended to the generated method name, as in "At" + name or ".add" + name.
		 */
		String name; // Line, CLine, Column, CColumn

		/**
		 * Sign token: 43 or 636 selects add, and any other non-null token selects subtract.
		 */
		Token signAttr;

		Token attr;

		VariableName vAttr;

		Expression exprAttr;

		/**
		 * Only the value "-ci" has an effect: getCode then appends "CI" to the relative method
		 * name.
		 */
		String opt;

		public GroupAttributes(String name, Token signAttr, Token attr,
				VariableName vAttr, Expression exprAttr) {
			this.name = name;
			this.signAttr = signAttr;
			this.attr = attr;
			this.vAttr = vAttr;
			this.exprAttr = exprAttr;
			this.opt = null;
		}

		/**
		 * Creates an empty entry; the sign and value are filled through the setters while the
		 * clause is parsed.
		 */
		public GroupAttributes(String name) {
			this.name = name;
			this.signAttr = (Token) null;
			this.attr = (Token) null;
			this.vAttr = (VariableName) null;
			this.exprAttr = (Expression) null;
			this.opt = null;
		}

		public Token getSignAttr() {
			return signAttr;
		}

		public void setSignAttr(Token signAttr) {
			this.signAttr = signAttr;
		}

		public Token getAttr() {
			return attr;
		}

		public void setAttr(Token attr) {
			this.attr = attr;
		}

		public VariableName getVAttr() {
			return vAttr;
		}

		public void setVAttr(VariableName vAttr) {
			this.vAttr = vAttr;
		}

		public Expression getExprAttr() {
			return exprAttr;
		}

		public void setExprAttr(Expression exprAttr) {
			this.exprAttr = exprAttr;
		}

		/**
		 * Shorthand with add=false and lazy=false.
		 */
		public String getCode(String prefix) {
			return getCode(prefix, false);
		}

		public String getCode(String prefix, boolean add) {
			return getCode(prefix, add, false);
		}

		/**
		 * Builds one method call: with a sign ".add"/".sub" + name, without one prefix + "At" +
		 * name. With add=true an unsigned entry yields the empty string. Example: name "Line",
		 * sign PLUS and literal 2 give ".addLine(" + literal code + ")"; name "Column", no sign
		 * and prefix ".set" give ".setAtColumn(...)".
		 */
		public String getCode(String prefix, boolean add, boolean lazy) {
			StringBuffer code = new StringBuffer();
			String comma = null;
			if (signAttr != null) {
				if ((signAttr.getToknum() == 43) || (signAttr.getToknum() == 636)) // PLUS
				{
					comma = ".add" + name;
				} else {
					comma = ".sub" + name;
				}
				// The CI suffix goes before the opening parenthesis, as in ".addLineCI(".
				if (opt != null && opt.equals("-ci")) {
					comma = comma + "CI";
				}
				comma = comma + "(";
			} else if (!add) {
				comma = prefix + "At" + name + "(";
			}
			// comma is null only for an unsigned entry with add=true, in which case nothing is
			// appended.
			if (comma != null) {
				// The literal goes through getCodeFltLiteral with the manager's
				// decimal-point-is-comma setting.
				if (attr != null) {
					code.append(comma
							+ attr.getCodeFltLiteral(tm.getDecimalPointIsComma())
							+ ")");
				} else if (vAttr != null) {
					code.append(comma + printVariableName(vAttr) + ")");
				} else if (exprAttr != null) {
					Expression.ExprItem[] exprItem = exprAttr
							.getExpressionItems();
					// In lazy mode, an expression with more than two items is wrapped in an ECV
					// lambda that returns NumericVar.literal(expression code, decimal flag) when
					// called. Shorter expressions, and all non-lazy ones, are passed as
					// floatValue().
					if (lazy && (exprItem != null && exprItem.length > 2)) {
						code.append(comma
								+ "new ECV(() -> { return NumericVar.literal(");
						code
								.append(exprAttr.getCode()
										+ ","
										+ tm.getDecimalPointIsComma() + ")");
						code.append("; })");
						code.append(")");
					} else {
						code.append(comma + exprAttr.getCode()
								+ ".floatValue())");
					}
				}
			}
			return code.toString();
		}

		public void setOpt(String opt) {
			this.opt = opt;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Token number accepted as an optional noise word after many attribute keywords and then
	 * skipped. It is 544 unless a constructor supplies another number, and getClone resets it to
	 * 544.
	 */
	private int toknumValueIS_IN = 544;

	/**
	 * Target of the clause at token 821, read without a dimension check or error output; optional
	 * subscripts after it go to indexes.
	 */
	VariableName uponVar;

	/**
	 * Integer literal given after token 284; vAt holds the variable form.
	 */
	private Token attrAT;

	/**
	 * Set when the AT clause has a 317 or 318 unit token that is not followed by 727, 511 or 837.
	 */
	private boolean atInCell;

	/**
	 * Set by a 634 or 635 unit token. For a literal AT, getLINEPOSAttributeCode passes this flag
	 * and its negation as the two unit flags.
	 */
	private boolean atInPixel;

	private Vector vectLINE;

	/**
	 * CLINE entries from token 328, kept under the same clearing rule.
	 */
	private Vector vectCLINE;

	/**
	 * COLUMN entries from tokens 333, 337, 639 and 640 and from msLocate, under the same clearing
	 * rule.
	 */
	private Vector vectCOLUMN;

	/**
	 * CCOLUMN entries from token 316.
	 */
	private Vector vectCCOLUMN;

	private GroupAttributes saveCOLUMN;

	/**
	 * Literal id; vId holds the variable form, and the generator prefers this literal.
	 */
	private Token attrID;

	private Token attrHELPID;

	/**
	 * Set when the word RGB precedes the foreground value; the generator then emits ColorForeRGB
	 * instead of ColorForeground.
	 */
	private boolean attrFORE_RGB;

	private boolean attrBACK_RGB;

	private Token attrKEY;

	private boolean attrNOECHO;

	private boolean attrAUTO;

	private boolean attrBEEP;

	private boolean attrBELL;

	private boolean attrREVERSE;

	private boolean attrPROMPT;

	private Token attrPROMPT_CH;

	private Token attrDEFAULT;

	/**
	 * Defaults to true. Only an explicit false or a variable changes the output, because
	 * Enabled(true) is emitted only when thereisTokenEnabled is also set.
	 */
	private boolean attrENABLED = true;

	/**
	 * Records that the value was an explicit true (token 806 or a positive integer literal).
	 */
	private boolean thereisTokenEnabled;

	/**
	 * Same scheme as attrENABLED, for visibility; thereisTokenVisible marks an explicit true.
	 */
	private boolean attrVISIBLE = true;

	private boolean thereisTokenVisible;

	/**
	 * Set by several forms of the erase clause. With the rm-comp flag on DISPLAY or ACCEPT, the
	 * EraseScreen call is generated before the location calls instead of after them.
	 */
	private boolean attrERASE_SCREEN;

	private boolean attrERASE_EOL;

	private boolean attrERASE_EOS;

	private boolean attrCONVERT;

	private boolean attrUPDATE;

	/**
	 * Set only by token 260 inside brackets, or through setAttrNOADVANCING.
	 */
	private boolean attrNOADVANCING;

	private boolean attrUNDERLINE;

	private boolean attrBLINK;

	private boolean attrSAME;

	private boolean attrHIGHLIGHT;

	private boolean attrLOWLIGHT;

	private boolean attrSTANDARD;

	private boolean attrBACKHIGHT;

	private boolean attrBACKLOW;

	private boolean attrBACKSTD;

	private boolean attrSCROLLUP;

	private boolean attrSCROLLDOWN;

	/**
	 * Set when the scroll token 705 appears inside brackets.
	 */
	private boolean withNoScroll;

	private boolean attrJUSTLEFT;

	private boolean attrJUSTRIGHT;

	private boolean attrJUSTCENTERED;

	private boolean attrUPPER;

	private boolean attrLOWER;

	private boolean attrREQUIRED;

	private boolean attrFULL;

	private boolean attrZEROFILL;

	/**
	 * Set by the 582 ... 497 clause; after either one, token 789 must follow.
	 */
	boolean attrLAST;

	boolean attrANY;

	boolean attrALL;

	private Token attrBEFORE;

	private Token attrCONTROL;

	private Token attrCURSOR;

	private Token attrSCROLL;

	/**
	 * Token given before the USING, FROM or TO variable. Its word, uppercased, is passed as an
	 * extra argument, and the variable must then be a one-dimensional OCCURS table.
	 */
	private Token attrUSING_MULTIPLE, attrFROM_MULTIPLE, attrTO_MULTIPLE;

	/**
	 * Label ranges for the AFTER, BEFORE, EVENT and EXCEPTION procedures. p1 is the start, and p2
	 * is the optional end given after token 793 or 794.
	 */
	LabelName attrAFTER_p1, attrBEFORE_p1, attrEVENT_p1, attrEXCEPTION_p1;

	private LabelName attrAFTER_p2, attrBEFORE_p2, attrEVENT_p2, attrEXCEPTION_p2;

	/**
	 * Section and paragraph numbers filled by checkPerform. They stay -1 until then, and also when
	 * Perform reports the range empty.
	 */
	private int attrAFTER_p1Num = -1, attrBEFORE_p1Num = -1,
			attrEVENT_p1Num = -1, attrEXCEPTION_p1Num = -1, attrAFTER_p2Num = -1,
			attrBEFORE_p2Num = -1, attrEVENT_p2Num = -1,
			attrEXCEPTION_p2Num = -1;

	/**
	 * Set when a procedure is given as zero; the generator then emits the procedure call with
	 * null, -1, -1.
	 */
	private boolean eventProcedureNull, exceptionProcedureNull;

	private boolean afterProcedureNull, beforeProcedureNull;

	/**
	 * Unit flags for position and size values, set from 634/635 (pixel) and 317/318 (cell) tokens
	 * next to each value. Most are not read when the keyword is token 407.
	 */
	private boolean lineInPixel, clineInPixel, columnInPixel, ccolumnInPixel,
			lineInCell, clineInCell, columnInCell, ccolumnInCell, linesInPixel,
			clinesInPixel, sizeInPixel, csizeInPixel, linesInCell,
			clinesInCell, sizeInCell, csizeInCell;

	/**
	 * Variable form of the AT value.
	 */
	private VariableName vAt;

	/**
	 * USING variable; it also makes getHeaderType choose the entry-field header.
	 */
	VariableName vUsing;

	private Token using;

	VariableName vFrom;

	/**
	 * Literal value of FROM, or of USING when a literal follows it; both clauses share this field.
	 */
	private Token from;

	/**
	 * Target of the TO clause, and the variable of the handle clause (token 509).
	 */
	VariableName vTo, vHandle;

	/**
	 * Bean object reference. Parsing rejects any variable whose type name is not
	 * com.veltera.gui.server.CobolGUIJavaBean.
	 */
	private VariableName vObject;

	/**
	 * Flat name/value list. Even indexes hold the property word; odd ones hold the value as a
	 * Token, VariableName, Expression or null. Every reader walks the list two elements at a time.
	 */
	private List globalProps = new ArrayList(); // [propname1], [propval1], ...
												// [propnamen], [valn]

	private Expression exprColor, exprBackgroundColor, exprForegroundColor,
			exprStyle;

	/**
	 * Expression form of the LINES value. Each new clause clears both exprLines and vLines before
	 * storing the new value.
	 */
	Expression exprLines;

	private Expression exprClines;

	Expression exprSize;

	private Expression exprCsize;

	private VariableName vId, vHelpId;

	VariableName vSize;

	private VariableName vCsize, vStyle;

	VariableName vLines;

	private VariableName vClines, vKey, vMenu, vFont, vColor, vEnabled,
			vVisible, vProtectedSize, vForeground, vBackground, vScroll,
			vDefault, vCursor, vControl, vControlKey, vBefore;

	VariableName vThread;

	/**
	 * Set when the menu value is zero; the generator then emits a Menu call with a null
	 * CobolGUIMenu.
	 */
	private boolean popupMenuNull;

	/**
	 * Also preset by the constructor from command-line options and set by msLocate.
	 */
	private boolean one; // true when the statement needs the screen

	/**
	 * Value after the LENGTH word that may follow a USING clause; it is appended as the last Using
	 * argument.
	 */
	private VariableName lengthPropVar;

	private Token lengthPropToken;

	private Token hintToken;

	private VariableName hintVar;

	/**
	 * Current occurs subscripts, -1 when there are none. printVariableName appends them to
	 * unsubscripted table references only when indexX is positive.
	 */
	private int indexX = -1, indexY = -1;

	// group occurs levels this item belongs to
	boolean occurslevel1, occurslevel2;

	/**
	 * Statement kinds passed to the constructors. The kind decides which options are preset,
	 * whether values are wrapped for lazy evaluation, and which tokens MODIFY and INQUIRE accept.
	 */
	public static final short K_SCREEN = 1;

	public static final short K_ACCEPT = 2;

	public static final short K_DISPLAY = 3;

	public static final short K_MODIFY = 4;

	public static final short K_INQUIRE = 5;

	public static final short K_DESTROY = 6;

	private int kind;

	/**
	 * Created anew in every constructor and by getClone, so a clone starts with no titles.
	 */
	private TitleAttribute title;

	/**
	 * Set from outside. The value 23 enables DYN_GRP_ALLOW lookups for screen, INQUIRE and MODIFY
	 * kinds; 11 or 6 makes check default LINES and SIZE to cell units.
	 */
	int gct = -1;

	/**
	 * True when option -wd2 is present. Signed LINE/COLUMN clauses then print warning 179, and the
	 * WD2-unsupported global property words are not accepted.
	 */
	boolean guiWd2UnsupportedLog;

	/**
	 * Makes a shallow copy for reuse in another context, then resets per-parse state: new context
	 * objects, no keyword, IS_IN back to 544, empty LINE/COLUMN lists, no titles and no erase
	 * flags. All other Token, VariableName and Expression fields and flags stay shared with the
	 * source.
	 */
	public ScreenAttribute getClone(Pcc pc_, TokenManager tm_, Errors error_) {
		ScreenAttribute scrAtr = null;
		try {
			scrAtr = (ScreenAttribute) clone();
		} catch (CloneNotSupportedException e) {
		}
		scrAtr.pc = pc_;
		scrAtr.kw = (Token) null;
		scrAtr.error = error_;
		scrAtr.toknumValueIS_IN = 544;
		// Fresh lists, so the clone's later LINE/COLUMN clauses do not change the source's
		// entries.
		scrAtr.vectLINE = new Vector();
		scrAtr.vectCLINE = new Vector();
		scrAtr.vectCOLUMN = new Vector();
		scrAtr.vectCCOLUMN = new Vector();
		scrAtr.tm = tm_;
		scrAtr.attrERASE_SCREEN = false;
		scrAtr.attrERASE_EOL = false;
		scrAtr.attrERASE_EOS = false;
		scrAtr.title = new TitleAttribute();
		scrAtr.guiWd2UnsupportedLog = pc_.getOption("-wd2") != null;

		// the clone gets its own copy of the global properties
		scrAtr.globalProps = new ArrayList();
		// Copies the pairs one by one into the new list, so properties added to the clone stay out
		// of the source; the value objects themselves are shared.
		if (!globalProps.isEmpty()) {
			Object o;
			for (int som = 0; som < globalProps.size();) {
				String str = (String) globalProps.get(som++);
				o = globalProps.get(som++);
				scrAtr.globalProps.add(str);
				scrAtr.globalProps.add(o);
			}
		}
		return scrAtr;
	}

	/**
	 * Main constructor. For DISPLAY, the -vh option presets one. For ACCEPT, the -vu, -va and -vh
	 * options preset UPDATE, AUTO and HIGHLIGHT, and one is true if any of them is set.
	 */
	public ScreenAttribute(Token currentToken, Block par_,
			VariableDeclarationScreen parVds_, Pcc pc_, TokenManager tm_,
			Errors error_, int toknumValueIS_IN_, short kind)
			throws GeneralErrorException, EndOfProgramException {
		super();
		kw = currentToken;
		par = par_;
		parVds = parVds_;
		pc = pc_;
		error = error_;
		toknumValueIS_IN = toknumValueIS_IN_;
		vectLINE = new Vector();
		vectCLINE = new Vector();
		vectCOLUMN = new Vector();
		vectCCOLUMN = new Vector();
		tm = tm_;
		this.kind = kind;
		if (kind == K_DISPLAY)
			one = tm.getOptionList().getOption("-vh") != null;
		else if (kind == K_ACCEPT) {
			attrUPDATE = tm.getOptionList().getOption("-vu") != null;
			attrAUTO = tm.getOptionList().getOption("-va") != null;
			attrHIGHLIGHT = tm.getOptionList().getOption("-vh") != null;
			one = attrUPDATE || attrAUTO || attrHIGHLIGHT;
		}
		this.title = new TitleAttribute();
		// Reads -wd2 from the Pcc, while the options above come from the token manager's option
		// list.
		guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
	}

	/**
	 * Uses 544 as the noise-word token.
	 */
	public ScreenAttribute(Token currentToken, Block par_,
			VariableDeclarationScreen parVds_, Pcc pc_, TokenManager tm_,
			Errors error_, short kind) throws GeneralErrorException,
			EndOfProgramException {
		this(currentToken, par_, parVds_, pc_, tm_, error_, 544, kind);
	}

	/**
	 * Constructor for screen items: no keyword and no block, so every Expression is built with a
	 * null block.
	 */
	public ScreenAttribute(Pcc pc_, VariableDeclarationScreen parVds_,
			TokenManager tokenManager, Errors errorsObject, short kind)
			throws GeneralErrorException, EndOfProgramException {
		this((Token) null, (Block) null, parVds_, pc_,
				tokenManager, errorsObject, kind);
	}

	/**
	 * Adds the occurs levels that checkDimension counts as dimensions already supplied by
	 * enclosing groups.
	 */
	public ScreenAttribute(Pcc pc_, VariableDeclarationScreen parVds_,
			TokenManager tokenManager, Errors errorsObject, int toknumValueIS_IN_,
			boolean occurslevel1_, boolean occurslevel2_, short kind)
			throws GeneralErrorException, EndOfProgramException {
		this(pc_, parVds_, tokenManager, errorsObject, kind);
		toknumValueIS_IN = toknumValueIS_IN_;
		occurslevel1 = occurslevel1_;
		occurslevel2 = occurslevel2_;
		// Replaces the TitleAttribute made by the delegated constructor with a new empty one.
		this.title = new TitleAttribute();
	}

	public VariableName getObjectRef() {
		return vObject;
	}

	public int getIndexX() {
		return indexX;
	}

	public int getIndexY() {
		return indexY;
	}

	/**
	 * printTitle sets these temporarily; callers set them to emit code for one occurrence of a
	 * table item.
	 */
	public void setIndexXY(int indexX_, int indexY_) {
		this.indexX = indexX_;
		this.indexY = indexY_;
	}

	/**
	 * Feeds one token at a time to tokenIsAttrScreen until it reports a token that is not an
	 * attribute or the stream ends.
	 */
	public void loadScreenAttribute(TokenManager tokenManager, Token currentToken, int pcctable, boolean tblBit7) throws GeneralErrorException,
			EndOfProgramException {
		boolean niceToks = true;
		tm = tokenManager;
		Token nextToken = null;
		while (niceToks && (nextToken = tm.getToken()) != null) {
			niceToks=tokenIsAttrScreen(nextToken, tm, currentToken, pcctable, tblBit7);
			// Puts back the token the parse step left current, so the next pass reads it as the
			// next candidate; after the last pass that token stays available to the caller.
			tm.ungetToken();
		}
	}

	public boolean getOne() {
		return one;
	}

	// screen items are passed either as a plain value or as a lazily evaluated one
	public String printVariableName(VariableName vn) {
		// Returns "" for null. Otherwise returns the variable's code, plus a subscript for table
		// items that have no explicit indexes. Example: with indexX 2 and indexY 3, a
		// two-dimensional item gives code + ".at (new int[] {2, 3})", while a one-dimensional item
		// gets only {2}.
		StringBuffer buf = new StringBuffer();
		if (vn != null) {
			// Turns off end-of-line printing on an inline invoke before its code is embedded in an
			// argument.
			if (vn.getVarDecl() instanceof InlineInvoke) {
				((InlineInvoke) vn.getVarDecl()).getInvoke()
						.setPrintEOL(false);
			}
			buf.append(vn.getCode());
			if (indexX > 0) {
				int d = vn.getVarDecl().getDimension();
				if (d > 0 && vn.getIndexes() == null) {
					buf.append(".at (new int[] {" + indexX);
					if ((indexY > 0) && d >= 2)
						buf.append(", " + indexY);
					buf.append("})");
				}
			}

			// Screen items wrap some values in an ECV lambda: subscripted linkage items or linkage
			// items with a sub value, variable-indexed items, functions, methods, and dimensioned
			// items inside a dynamic structure. Every other value is cast to CobValue.
			if (kind == K_SCREEN) {
				int d = vn.getDimension();
				if (((indexX > 0 || d > 0 || vn.hasSubValue()) && vn
						.isDeclaredInLinkage())
						|| vn.hasVariableIndex() || vn.isFunction()
						|| vn.isMethod() || ((d > 0) && vn.getVarDecl().isInDynamic())) {
					buf.insert(0, "new ECV(() -> { return ");
					buf.append("; })");
				} else
					buf.insert(0, "(CobValue)");
			}
		}
		return buf.toString();
	}

	public void checkDimension(VariableName vn) throws GeneralErrorException,
			EndOfProgramException {
		// Screen declarations, control handles of type 12, 21 or 10, and RECORD-POSITION are
		// exempt.
		VariableDeclaration varDecl = vn.getVarDecl();
		if (varDecl instanceof VariableDeclarationScreen)
			return;
		if (varDecl.isControlHandle()
				&& ((varDecl.getControlHandle() == 12)
						|| (varDecl.getControlHandle() == 21) || (varDecl
						.getControlHandle() == 10)))
			return;
		if (varDecl.getName().equals("RECORD-POSITION"))
			return;

		// dim counts the enclosing group occurs levels, from 0 to 2.
		int dim = 0;
		try {
			if (occurslevel1)
				dim++;
			if (occurslevel2)
				dim++;

			if (dim == 0) { // so there is no group occurs
				// Without an enclosing occurs, the reference's own dimension must satisfy the
				// declaration's checkDimension.
				if (!varDecl.checkDimension(vn.getDimension()))
					throw new GeneralErrorException(41,
							4, vn.getNameToken(), vn.getNameToken()
									.getWord(), error);
			} else if (varDecl.getDimension() >= dim
					&& !varDecl.checkDimension(dim)
					&& (vn.getIndexes() == null || varDecl.getDimension() != vn
							.getDimension()))
				throw new GeneralErrorException(41,
						4, vn.getNameToken(), vn.getNameToken().getWord(),
						error);
		} catch (GeneralErrorException e) {
			// Inside an enclosing occurs, a mismatch is raised only when the declaration has at
			// least dim dimensions, fails checkDimension(dim), and the reference is not fully
			// subscripted. Either GeneralErrorException is caught here, so it does not reach the
			// caller.
			return;
		}

	}

	private VariableName localVariableNameGet()
			throws GeneralErrorException, EndOfProgramException {
		// Default form: dimensions are checked and lookup errors are emitted.
		return localVariableNameGet(false, true);
	}

	private VariableName localVariableNameGet(boolean notcheckDimension,
			boolean emitErrors) throws GeneralErrorException,
			EndOfProgramException {
		tm.ungetToken(); // let VariableName.get read the name token again
		// Lookups see the whole screen environment only when building a screen item that has an
		// owning declaration.
		boolean onlyLocalEnv = (parVds == null) || (kind != K_SCREEN);
		// DYN_GRP_ALLOW is used only when gct is 23 and the kind is screen, INQUIRE or MODIFY.
		GetVarOpts gvOpts = gct == 23
				&& (kind == K_SCREEN || kind == K_INQUIRE || kind == K_MODIFY) ? GetVarOpts.DYN_GRP_ALLOW
				: GetVarOpts.NO_OPTS;
		VariableName vn = VariableName.get(tm, error, null,
				pc, false, true, emitErrors, onlyLocalEnv, gvOpts);
		// USING, FROM and TO with a MULTIPLE token pass notcheckDimension=true, because a whole
		// table is expected there.
		if (vn != null && !notcheckDimension)
			checkDimension(vn);
		// Records each resolved declaration in the owning screen's attrVariables list.
		if (!onlyLocalEnv) {
			if (vn != null && vn.varDecl != null) {
				parVds.attrVariables.addItem(vn.varDecl);
			}
		}
		return vn;
	}

	private Token remgetToken(Token currentToken) throws GeneralErrorException,
			EndOfProgramException {
		// Delegates to the token manager; every parser case uses it to step from the token it
		// holds to the next one.
		return tm.remgetToken(currentToken);
	}

	public boolean tokenIsAttrScreen(Token nextToken, TokenManager tm, Token currentToken,
			int pcctable) throws GeneralErrorException, EndOfProgramException {
		// Entry with tblBit7 false.
		return tokenIsAttrScreen(nextToken, tm, currentToken, pcctable, false);
	}

	public boolean tokenIsAttrScreen(Token nextToken, TokenManager tokenManager,
			Token currentToken, int pcctable, boolean tblBit7)
			throws GeneralErrorException, EndOfProgramException {
		// Always scans in multi-token mode (up=true).
		return allTokenIsAttrScreen(nextToken, tokenManager, currentToken, pcctable, true, tblBit7);
	}

	public void msLocate() throws GeneralErrorException, EndOfProgramException {
		// Parses a two-value location: a line value, a column value, then token 41, the closing
		// parenthesis as loadIndexes also treats it. Both values are appended as unsigned entries
		// and mark the statement as using the screen. If either value is missing, the next token
		// is reported as unexpected.
		GroupAttributes vecLine = new GroupAttributes("Line");
		Object fvar = getVarOrExpr(tm.getToken(), -1, false);
		if (fvar != null) {
			if (fvar instanceof Expression)
				vecLine.setExprAttr((Expression) fvar);
			else
				vecLine.setVAttr((VariableName) fvar);
			vectLINE.add(vecLine);

			GroupAttributes vecColumn = new GroupAttributes(
					"Column");
			fvar = getVarOrExpr(tm.getToken(), -1, false);
			if (fvar != null) {
				if (fvar instanceof Expression)
					vecColumn.setExprAttr((Expression) fvar);
				else
					vecColumn.setVAttr((VariableName) fvar);
				vectCOLUMN.add(vecColumn);
				Token tok = tm.getToken();
				// Anything other than the closing token is reported as unexpected.
				if (tok.getToknum() != 41)
					throw new UnexpectedTokenException(tok, error);
				one = true;
				pc.useScreen = true;
				return;
			}
		}
		Token tok = tm.getToken();
		throw new UnexpectedTokenException(tok, error);
	}

	public boolean allTokenIsAttrScreen(Token nextToken, TokenManager tokenManager,
			Token currentToken, int pcctable, boolean up) throws GeneralErrorException,
			EndOfProgramException {
		// up chooses between scanning a run of attributes and handling a single token.
		return allTokenIsAttrScreen(nextToken, tokenManager, currentToken, pcctable, up,
				false);
	}

	// Parses the screen attributes starting at nextToken; returns false when
	// the token is not a screen attribute.
	public boolean allTokenIsAttrScreen(Token nextToken, TokenManager tokenManager,
			Token currentToken, int pcctable, boolean up, boolean tblBit7)
			throws GeneralErrorException, EndOfProgramException {
		// back is the result: true while the tokens read were attributes, cleared when a token
		// ends the scan without belonging here.
		boolean back = true;
		boolean nullProc = false;
		// bracket is set by token 595 and changes some tokens' meaning: 260 sets NOADVANCING and
		// 414 sets NOECHO only inside brackets, while 298/300 set BEEP/BELL only outside them.
		boolean bracket = false;
		// The loop repeats only when a case sets proceed again: the bracket token, tokens 622/839,
		// and the LINE rewind inside the erase clause. With up false it never repeats.
		boolean proceed = true;
		// Shared across cases; holds the last value returned by getVarOrExpr in this call.
		Object o = null;
		// Cleared by tokens that need no screen: 260 and 595 in DISPLAY, 582, 546/547, 622/839 and
		// the TAB-GROUP words. The erase token 704 sets it again.
		boolean useScreen = true;
		boolean bad = false;
		// pcctable 100 marks an INQUIRE-style call. Many attributes are then rejected, and GUI
		// style names are not filtered in getVarOrExpr.
		boolean inquire = pcctable == 100;
		// Last attribute token seen; after the loop it is checked against the MODIFY or INQUIRE
		// lists. Global properties clear it, so they skip that check.
		Token lastToken = null;

		tm = tokenManager;
		while (proceed) {
			if (proceed)
				proceed = false;
			lastToken = nextToken;
			// set when the token has to be checked as color or global property
			boolean unknown = false;
			switch (nextToken.getToknum()) {
			// Token 260: NOADVANCING only inside brackets; in DISPLAY it also means no screen use.
			case 260:
				if (bracket)
					attrNOADVANCING = true;
				nextToken = remgetToken(nextToken);
				if (kind == K_DISPLAY)
					useScreen = false;
				break;
			case 261:
			case 299:
			case 471:
			case 467:
				// Of the procedure tokens, only 467 is allowed for INQUIRE and for keyword 588.
				if (nextToken.getToknum() != 467
						&& (inquire || currentToken != null
								&& currentToken.getToknum() == 588))
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				// With a keyword present, 261, 299 and 471 end the scan as non-attributes; inside
				// brackets the token is put back first.
				if (nextToken.getToknum() != 467 && kw != null) {
					back = false;
					proceed = false;
					if (bracket)
						tm.ungetToken();
				} else {
					// Otherwise the procedure value follows, after optional 650 and IS_IN noise
					// tokens.
					Token currentState = nextToken;
					nextToken = remgetToken(nextToken);
					if (nextToken.getToknum() == 650)
						nextToken = remgetToken(nextToken);
					if (nextToken.getToknum() == toknumValueIS_IN)
						nextToken = remgetToken(nextToken);
					// A zero value marks the matching procedure as null.
					if (Token.isZero(nextToken)) {
						nullProc = true;
						nextToken = remgetToken(nextToken);
						if (currentState.getToknum() == 261) {
							afterProcedureNull = true;
						} else if (currentState.getToknum() == 299) {
							beforeProcedureNull = true;
						} else if (currentState.getToknum() == 467) {
							eventProcedureNull = true;
						} else if (currentState.getToknum() == 471)
							exceptionProcedureNull = true;
					} else if (nextToken.getToknum() == 10009) {
						// A name starts a label range; the first label replaces p1 and clears p2.
						nullProc = true;
						// The name token is put back so LabelName.get reads the label from its
						// first token.
						tm.ungetToken();
						LabelName ln = LabelName.get(null, tm, error, pc);
						if (ln != null) {
							ln.removeTokens();
						}
						switch (currentState.getToknum()) {
						case 261:
							attrAFTER_p1 = ln;
							attrAFTER_p2 = null;
							break;
						case 299:
							attrBEFORE_p1 = ln;
							attrBEFORE_p2 = null;
							break;
						case 467:
							attrEVENT_p1 = ln;
							attrEVENT_p2 = null;
							break;
						case 471:
							attrEXCEPTION_p1 = ln;
							attrEXCEPTION_p2 = null;
							break;
						default:
							break;
						}
						nextToken = tm.getToken();
						// A following 793 or 794 token introduces a second label, which becomes
						// p2, the end of the range.
						if (nextToken.getToknum() == 794
								|| nextToken.getToknum() == 793) {
							nullProc = false;
							nextToken = remgetToken(nextToken);
							if (nextToken.getToknum() == 10009) {
								nullProc = true;
								tm.ungetToken();
								LabelName ln2 = LabelName.get(null, tm, error, pc);
								ln2.removeTokens();
								switch (currentState.getToknum()) {
								case 261:
									attrAFTER_p2 = ln2;
									break;
								case 299:
									attrBEFORE_p2 = ln2;
									break;
								case 467:
									attrEVENT_p2 = ln2;
									break;
								case 471:
									attrEXCEPTION_p2 = ln2;
									break;
								default:
									break;
								}
								nextToken = tm.getToken();
							}
						}
					}
					// A procedure clause with neither zero nor a label, or with 793/794 not
					// followed by a name, is error 15.
					if (!nullProc) {
						throw new GeneralErrorException(15, 4,
								nextToken, nextToken.getWord(), error);
					}
				}
				break;
			case 264:
			case 582:
				// Token 264 may precede 582. 582 means no screen use and may be followed by 497
				// with LAST (553), ANY (275) or a thread variable.
				if (nextToken.getToknum() == 264)
					nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == 582) {
					useScreen = false;
					nextToken = remgetToken(nextToken);
					if (nextToken.getToknum() == 497) {
						Token token = remgetToken(nextToken);
						if (token.getToknum() == 553) {
							token = remgetToken(token);
							attrLAST = true;
						} else if (token.getToknum() == 275) {
							token = remgetToken(token);
							attrANY = true;
						}
						// Without LAST or ANY, the next token, after an optional 789, must be a
						// name, which becomes vThread.
						if (!attrLAST && !attrANY) {
							if (token.getToknum() == 789)
								token = remgetToken(token);
							if (token.getToknum() == 10009) {
								vThread = localVariableNameGet();
								nextToken = remgetToken(token);
								break;
							}
							throw new UnexpectedTokenException(token, error);
						}
						// After LAST or ANY, token 789 is mandatory.
						if (token.getToknum() != 789)
							throw new UnexpectedTokenException(token, error);
						nextToken = remgetToken(token);
					}
				}
				break;
			case 284: {
				// AT clause: a name goes to vAt, an integer literal to attrAT, and anything else
				// leaves both unset.
				nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == 10009) {
					vAt = localVariableNameGet();
					nextToken = remgetToken(nextToken);
				} else if (Token.isIntLit(nextToken)) {
					attrAT = nextToken;
					nextToken = remgetToken(nextToken);
				}
				// 634 or 635 after the value sets pixel units.
				if (nextToken.getToknum() == 634
						|| nextToken.getToknum() == 635) {
					nextToken = remgetToken(nextToken);
					atInPixel = true;
				}
				// Only a 317 or 318 token continues the AT handling.
				if (nextToken.getToknum() != 317
						&& nextToken.getToknum() != 318)
					break;
				// Looks one token past the 317/318 to see whether it belongs to this clause.
				TokenManager.Marker guetMk = tm.getMarker();
				tm.setMarker(guetMk);
				nextToken = tm.getToken();
				// Unless the look-ahead is 727, 511 or 837, the unit counts as AT in cells; a
				// second 317/318 drops the tokens back to the marker.
				if (nextToken.getToknum() != 727
						&& nextToken.getToknum() != 511
						&& nextToken.getToknum() != 837) {
					if (nextToken.getToknum() != 317
							&& nextToken.getToknum() != 318) {
						nextToken = remgetToken(nextToken);
						atInCell = true;
						break;
					}
					tm.removeToMarker(guetMk);
					atInCell = true;
					break;
				}
				// Before 727, 511 or 837, the stream is rewound to the marker and the loop stops
				// without setting cell units.
				tm.rewindToMarker(guetMk);
				proceed = false;
				break;
			}
			case 286:
			case 289:
			case 291:
				// Tokens 286, 289 and 291 set AUTO; they are rejected for INQUIRE.
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				attrAUTO = true;
				nextToken = remgetToken(nextToken);
				break;
			case 292:
			case 293: {
				// Background color: each clause discards the previous value first.
				exprBackgroundColor = null;
				vBackground = null;
				Token token = remgetToken(nextToken);
				// RGB selects the RGB form. A name directly after RGB is error 23, so the value
				// must be a literal or an expression that does not start with a name.
				if (token.getWord().equalsIgnoreCase("RGB")) {
					Token token2;
					if ((token2 = tm.getToken()).getToknum() == 10009)
						throw new GeneralErrorException(23, 4,
								token2, token2.getWord(), error);
					tm.ungetToken();
					attrBACK_RGB = true;
					token = remgetToken(token);
				}
				// IS_IN or 61 is accepted as a noise token before the value.
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				// INQUIRE needs a variable to receive the value, so getVar is used; other kinds
				// accept a variable or an expression.
				if (kind == K_INQUIRE)
					vBackground = getVar(token);
				else {
					o = getVarOrExpr(token);
					if (o instanceof Expression)
						exprBackgroundColor = (Expression) o;
					else
						vBackground = (VariableName) o;
				}
				// getVarOrExpr leaves the token after the value to be read next, so it is read
				// here.
				nextToken = tm.getToken();
				break;
			}
			case 294:
				attrBACKLOW = true;
				nextToken = remgetToken(nextToken);
				break;
			case 295:
				attrBACKHIGHT = true;
				nextToken = remgetToken(nextToken);
				break;
			case 296:
				attrBACKSTD = true;
				nextToken = remgetToken(nextToken);
				break;
			case 298:
				// BEEP and BELL are set only outside brackets, but the token is consumed either
				// way.
				if (!bracket)
					attrBEEP = true;
				nextToken = remgetToken(nextToken);
				break;
			case 300:
				if (!bracket)
					attrBELL = true;
				nextToken = remgetToken(nextToken);
				break;
			case 303:
			case 463: {
				// Erase clause (303 or 463); its token is saved so the parser can step past it
				// after the look-ahead.
				Token linesClearToken = nextToken;
				// When 836 follows with no current token, or a figurative zero follows, the token
				// does not start an erase clause: it is put back and the scan ends with back
				// false.
				if ((nextToken = tm.getToken()).getToknum() == 836
						&& currentToken == null) {
					tm.ungetToken();
					proceed = false;
					back = false;
					break;
				}
				tm.ungetToken();
				if ((nextToken = tm.getToken()).isFigurativeZero()) {
					tm.ungetToken();
					proceed = false;
					back = false;
					break;
				}
				tm.ungetToken();
				nextToken = remgetToken(linesClearToken);
				// Without 799 or 421, the next token picks the extent: 458 end of line, 564 line,
				// 460 end of screen, 704 screen. Any other token erases the screen and is not
				// consumed.
				if (nextToken.getToknum() != 799
						&& nextToken.getToknum() != 421) {
					if (nextToken.getToknum() == 458) {
						attrERASE_EOL = true;
						nextToken = remgetToken(nextToken);
						break;
					}
					// 564 is an extent only outside INQUIRE.
					if (nextToken.getToknum() == 564 && !inquire) {
						// With the rm-comp flag, 564 means erase to end of line only when the
						// token after it is not a 10002 or 10017 literal. With such a literal, 564
						// starts a LINE clause instead: the erase-screen flag is set, the stream
						// is rewound, and the loop re-dispatches the 564 token.
						if (tm.isRmCompFlag()) {
							Token lineToken = nextToken;
							TokenManager.Marker mark = tm.getMarker();
							tm.setMarker(mark);
							if ((nextToken = tm.getToken()) != null) {
								if (nextToken.getToknum() != 10002
										&& nextToken.getToknum() != 10017) {
									attrERASE_EOL = true;
									tm.removeToMarker(mark);
								} else {
									if (tm.isRmCompFlag())
										attrERASE_SCREEN = true;
									proceed = true;
									tm.rewindToMarker(mark);
									nextToken = lineToken;
								}
							}
							break;
						}
						// Without the flag, the 564 token is re-read and consumed as erase to end
						// of line.
						if ((nextToken = tm.getToken()) != null) {
							tm.ungetToken();
							tm.ungetToken();
							Token lineToken = tm.getToken();
							attrERASE_EOL = true;
							nextToken = remgetToken(lineToken);
						}
						break;
					}
					if (nextToken.getToknum() == 460) {
						attrERASE_EOS = true;
						nextToken = remgetToken(nextToken);
						break;
					}
					if (nextToken.getToknum() == 704) {
						attrERASE_SCREEN = true;
						nextToken = remgetToken(nextToken);
						useScreen = true;
						break;
					}
					attrERASE_SCREEN = true;
					break;
				}
				// 799 is an optional noise word; 421 must then be followed by 564 or 704, with an
				// optional 608 before it.
				if (nextToken.getToknum() == 799)
					nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == 421) {
					Token tokenToRemove = remgetToken(nextToken);
					if (tokenToRemove.getToknum() == 608)
						tokenToRemove = remgetToken(tokenToRemove);
					// Here 564 sets EOL and 704 sets EOS.
					if (tokenToRemove.getToknum() == 564) {
						nextToken = remgetToken(tokenToRemove);
						attrERASE_EOL = true;
						break;
					}
					if (tokenToRemove.getToknum() == 704) {
						nextToken = remgetToken(tokenToRemove);
						attrERASE_EOS = true;
						break;
					}
					throw new GeneralErrorException(15, 4, tokenToRemove,
							tokenToRemove.getWord(), error);
				}
				// 799 not followed by 421 is error 15.
				throw new GeneralErrorException(15, 4, nextToken,
						nextToken.getWord(), error);
			}
			case 304:
			case 305:
				attrBLINK = true;
				nextToken = remgetToken(nextToken);
				break;
			case 307:
			case 513:
			case 514:
				attrHIGHLIGHT = true;
				nextToken = remgetToken(nextToken);
				break;
			case 316:
			case 333:
			case 337:
			case 639:
			case 640: {
				// addOpt is the extra +1 entry added for the -ci option.
				GroupAttributes addOpt = null;
				Token firstToken = nextToken;
				GroupAttributes vecLine;
				// 316 builds a CColumn entry; the other tokens build a Column entry.
				if (firstToken.getToknum() == 316)
					vecLine = new GroupAttributes("CColumn");
				else
					vecLine = new GroupAttributes("Column");
				Token token = remgetToken(nextToken);
				// 601 and IS_IN are optional noise tokens.
				if (token.getToknum() == 601)
					token = remgetToken(token);
				if (token.getToknum() == toknumValueIS_IN)
					token = remgetToken(token);
				// 636, 43 or 45 make the entry relative; with -wd2 this prints warning 179.
				if (token.getToknum() == 636 || token.getToknum() == 43
						|| token.getToknum() == 45) {
					vecLine.setSignAttr(token);
					if (guiWd2UnsupportedLog)
						error.print(179, 2, firstToken, token.getWord()
								+ firstToken.getWord().toUpperCase()
								+ " attribute");
					token = remgetToken(token);
				}
				// A 10001 token is not parsed as the value. getVarOrExpr with a pcctable returns
				// null for a GUI style or property name, leaving that word for the next attribute.
				if (token != null && token.getToknum() != 10001)
					o = getVarOrExpr(token, pcctable, false);
				if (o != null) {
					if (o instanceof Expression)
						vecLine.setExprAttr((Expression) o);
					else
						vecLine.setVAttr((VariableName) o);
					// With table bit 7, keyword 407 or 256 and the -ci option, a second +1 entry
					// with the CI suffix follows the value.
					if (tblBit7
							&& (currentToken.getToknum() == 407 || currentToken
									.getToknum() == 256)
							&& pc.getOption("-ci") != null) {
						addOpt = new GroupAttributes("Column");
						addOpt.setOpt("-ci");
						addOpt.setAttr(new Token(10002, "1", 0, 0, ""));
						addOpt.setSignAttr(new Token(636, "PLUS", 0, 0, ""));
					}
				} else {
					// With no value, the clause means +1: a bare clause yields .addColumn(1), and
					// the token that was read is put back.
					vecLine.setAttr(new Token(10002, "1", 0, 0, ""));
					vecLine.setSignAttr(new Token(636, "PLUS", 0, 0, ""));
					tm.ungetToken();
				}
				nextToken = tm.getToken();
				// Units after the value are read except under keyword 407: 634/635 mean pixels,
				// 317/318 mean cells.
				if (currentToken == null || currentToken.getToknum() != 407) {
					if (nextToken.getToknum() == 634
							|| nextToken.getToknum() == 635) {
						nextToken = remgetToken(nextToken);
						if (firstToken.getToknum() == 316)
							ccolumnInPixel = true;
						else
							columnInPixel = true;
					}
					if (nextToken.getToknum() == 317
							|| nextToken.getToknum() == 318) {
						nextToken = remgetToken(nextToken);
						if (firstToken.getToknum() == 316)
							ccolumnInCell = true;
						else
							columnInCell = true;
					}
				}
				if (vecLine.getSignAttr() == null) { // no add or subtract:
														// clear vector
					if (firstToken.getToknum() == 316)
						vectCCOLUMN.removeAllElements();
					else
						vectCOLUMN.removeAllElements();
				}
				// Example: COLUMN 10 then COLUMN + 3 leaves [At 10, add 3]; with -ci and table bit
				// 7, each value is followed by the extra +1 CI entry.
				if (firstToken.getToknum() == 316) {
					vectCCOLUMN.add(vecLine);
					if (addOpt != null)
						vectCCOLUMN.add(addOpt);
					break;
				}
				vectCOLUMN.add(vecLine);
				if (addOpt != null)
					vectCOLUMN.add(addOpt);
				break;
			}
			case 319:
			case 556:
			case 699:
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				if (nextToken.getToknum() == 556)
					attrJUSTLEFT = true;
				else if (nextToken.getToknum() == 699)
					attrJUSTRIGHT = true;
				else if (nextToken.getToknum() == 319)
					attrJUSTCENTERED = true;
				else
					throw new UnexpectedTokenException(nextToken, error);
				nextToken = remgetToken(nextToken);
				break;
			case 328:
			case 564: {
				// Same handling as the column case, for LINE (564) and CLINE (328).
				GroupAttributes addOpt = null;
				Token firstToken = nextToken;
				GroupAttributes vecLine;
				if (firstToken.getToknum() == 564)
					vecLine = new GroupAttributes("Line");
				else
					vecLine = new GroupAttributes("CLine");
				Token token = remgetToken(nextToken);
				if (token.getToknum() == 601)
					token = remgetToken(token);
				if (token.getToknum() == toknumValueIS_IN)
					token = remgetToken(token);
				if (token.getToknum() == 636 || token.getToknum() == 43
						|| token.getToknum() == 45) {
					vecLine.setSignAttr(token);
					if (guiWd2UnsupportedLog)
						error.print(179, 2, firstToken, token.getWord()
								+ firstToken.getWord().toUpperCase()
								+ " attribute");
					token = tm.getToken();
				}
				if (token != null && token.getToknum() != 10001)
					o = getVarOrExpr(token, pcctable, false);
				if (o != null) {
					if (o instanceof Expression)
						vecLine.setExprAttr((Expression) o);
					else
						vecLine.setVAttr((VariableName) o);
					if (tblBit7 && currentToken != null
							&& (currentToken.getToknum() == 407 || currentToken
									.getToknum() == 256)
							&& pc.getOption("-ci") != null) {
						addOpt = new GroupAttributes("Line");
						addOpt.setOpt("-ci");
						addOpt.setAttr(new Token(10002, "1", 0, 0, ""));
						addOpt.setSignAttr(new Token(636, "PLUS", 0, 0, ""));
					}
				} else {
					vecLine.setAttr(new Token(10002, "1", 0, 0, ""));
					vecLine.setSignAttr(new Token(636, "PLUS", 0, 0, ""));
					tm.ungetToken();
				}
				nextToken = tm.getToken();
				if (currentToken == null || currentToken.getToknum() != 407) {
					if (nextToken.getToknum() == 634
							|| nextToken.getToknum() == 635) {
						nextToken = remgetToken(nextToken);
						if (firstToken.getToknum() == 564)
							lineInPixel = true;
						else
							clineInPixel = true;
					}
					if (nextToken.getToknum() == 317
							|| nextToken.getToknum() == 318) {
						nextToken = remgetToken(nextToken);
						if (firstToken.getToknum() == 564)
							lineInCell = true;
						else
							clineInCell = true;
					}
				}
				if (vecLine.getSignAttr() == null) {
					if (firstToken.getToknum() == 564)
						vectLINE.removeAllElements();
					else
						vectCLINE.removeAllElements();
				}
				if (firstToken.getToknum() == 564) {
					vectLINE.add(vecLine);
					if (addOpt != null)
						vectLINE.add(addOpt);
					break;
				}
				vectCLINE.add(vecLine);
				if (addOpt != null)
					vectCLINE.add(addOpt);
				break;
			}
			case 329:
			case 565: {
				// LINES (565) or CLINES (329) value; the unit may stand before or after it.
				Token token1 = nextToken;
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				// A pixel unit before the value is read, except under keyword 407.
				if ((currentToken == null || currentToken.getToknum() != 407)
						&& (token.getToknum() == 634 || token.getToknum() == 635)) {
					token = remgetToken(token);
					if (token1.getToknum() == 565)
						linesInPixel = true;
					else
						clinesInPixel = true;
				}

				if (kind == K_INQUIRE)
					o = getVar(token);
				else
					o = getVarOrExpr(token);

				// The new value replaces both slots of the chosen attribute.
				if (token1.getToknum() == 565) {
					exprLines = null;
					vLines = null;
					if (o instanceof Expression)
						exprLines = (Expression) o;
					else
						vLines = (VariableName) o;
				} else {
					exprClines = null;
					vClines = null;
					if (o instanceof Expression)
						exprClines = (Expression) o;
					else
						vClines = (VariableName) o;
				}
				nextToken = tm.getToken();
				// Under keyword 407, no unit is read after the value.
				if (currentToken != null && currentToken.getToknum() == 407) {
					break;
				}
				if (nextToken.getToknum() == 634
						|| nextToken.getToknum() == 635) {
					nextToken = remgetToken(nextToken);
					if (token1.getToknum() == 565)
						linesInPixel = true;
					else
						clinesInPixel = true;
				}
				if (nextToken.getToknum() != 317
						&& nextToken.getToknum() != 318)
					break;
				nextToken = remgetToken(nextToken);
				if (token1.getToknum() == 565)
					linesInCell = true;
				else
					clinesInCell = true;
				break;
			}
			case 335:
			case 336: {
				// Color: the previous value is cleared, then INQUIRE takes a variable and other
				// kinds a variable or an expression.
				vColor = null;
				exprColor = null;
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (kind == K_INQUIRE)
					vColor = getVar(token);
				else {
					o = getVarOrExpr(token);
					if (o instanceof Expression)
						exprColor = (Expression) o;
					else
						vColor = (VariableName) o;
				}
				nextToken = tm.getToken();
				break;
			}
			case 372: {
				// Control clause: a noise IS_IN/61 is rejected for keyword 256. The marker lets a
				// name or 10001 literal be taken and the look-ahead dropped.
				Token token = tm.getToken();
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61) {
					if (currentToken != null && currentToken.getToknum() == 256)
						throw new UnexpectedTokenException(token, error);
					remgetToken(token);
				}
				tm.ungetToken();
				TokenManager.Marker mark1 = tm.getMarker();
				tm.setMarker(mark1);
				nextToken = tm.getToken();
				if (nextToken.getToknum() == 10009) {
					vControl = localVariableNameGet();
					tm.removeToMarker(mark1);
					nextToken = tm.getToken();
					break;
				}
				if (nextToken.getToknum() == 10001) {
					attrCONTROL = nextToken;
					tm.removeToMarker(mark1);
					nextToken = tm.getToken();
					break;
				}
				// Anything else ends the scan as a non-attribute and puts the token back.
				back = false;
				tm.ungetToken();
				break;
			}
			case 383:
			case 727:
				// SIZE-type clause; 657 also reaches size, but only when followed by 727.
				size(nextToken, currentToken);
				break;
			case 385: {
				// Cursor: a name or an integer literal, otherwise ExpectedFoundException.
				Token tt = remgetToken(nextToken);
				if (tt.getToknum() == 10009) {
					vCursor = localVariableNameGet();
					nextToken = remgetToken(tt);
					break;
				}
				if (Token.isIntLit(tt)) {
					attrCURSOR = tt;
					nextToken = remgetToken(tt);
					break;
				}
				throw new ExpectedFoundException(tt, error, "literal");
			}
			case 395:
				// Default value: a name, or a 10001, 10002 or 10017 literal.
				nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == toknumValueIS_IN
						|| nextToken.getToknum() == 61)
					nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == 10009) {
					vDefault = localVariableNameGet();
					nextToken = remgetToken(nextToken);
					break;
				}
				// Any other token turns the clause into an UPDATE request and is left for the next
				// pass.
				if (nextToken.getToknum() != 10001
						&& nextToken.getToknum() != 10002
						&& nextToken.getToknum() != 10017) {
					attrUPDATE = true;
					break;
				}
				attrDEFAULT = nextToken;
				nextToken = remgetToken(nextToken);
				break;
			case 414:
				// 414 sets NOECHO only inside brackets; 596, 609 and 709 set it everywhere.
				if (bracket)
					attrNOECHO = true;
				nextToken = remgetToken(nextToken);
				break;
			case 418:
			case 686:
				attrREQUIRED = true;
				nextToken = remgetToken(nextToken);
				break;
			case 419: {
				// Enabled: the value is reset to the default true before reading.
				vEnabled = null;
				attrENABLED = true;
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				// A name is accepted for every keyword; 806, 479 and integer literals only when
				// the keyword is not 535.
				if (token.getToknum() == 10009) {
					vEnabled = localVariableNameGet();
				} else if (isNotInquireCmd(currentToken) && token.getToknum() == 806) {
					attrENABLED = true;
					thereisTokenEnabled = true;
				} else if (isNotInquireCmd(currentToken) && token.getToknum() == 479) {
					attrENABLED = false;
				} else {
					if (!isNotInquireCmd(currentToken) || !Token.isIntLit(token))
						throw new GeneralErrorException(15, 4, token,
								token.getWord(), error);
					// Integer literal 0 disables, and 1 or more enables explicitly. Example: 0
					// gives Enabled(false), 3 gives Enabled(true).
					int value = Integer.parseInt(token.getWord());
					if (value == 0) {
						attrENABLED = false;
					} else {
						if (value < 1)
							throw new GeneralErrorException(15, 4, token,
									token.getWord(), error);
						attrENABLED = true;
						thereisTokenEnabled = true;
					}
				}
				nextToken = remgetToken(token);
				break;
			}
			case 491: {
				// Font is rejected for keyword 535 and requires a name, else error 17.
				if (currentToken != null && currentToken.getToknum() == 535)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (token.getToknum() == 10009) {
					vFont = localVariableNameGet();
					nextToken = remgetToken(token);
					break;
				}
				throw new GeneralErrorException(17, 4, token,
						token.getWord(), error);
			}
			case 494:
			case 495: {
				exprForegroundColor = null;
				vForeground = null;
				// Foreground color, handled like background.
				Token token = remgetToken(nextToken);
				if (token.getWord().equalsIgnoreCase("RGB")) {
					Token token2;
					if ((token2 = tm.getToken()).getToknum() == 10009)
						throw new GeneralErrorException(23, 4,
								token2, token2.getWord(), error);

					tm.ungetToken();
					attrFORE_RGB = true;
					token = remgetToken(token);
				}
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (kind == K_INQUIRE)
					vForeground = getVar(token);
				else {
					o = getVarOrExpr(token);
					if (o instanceof Expression)
						exprForegroundColor = (Expression) o;
					else
						vForeground = (VariableName) o;
				}
				nextToken = tm.getToken();
				break;
			}
			case 497: {
				// FROM is rejected for INQUIRE; 590 before the variable marks a MULTIPLE transfer.
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				Token token = remgetToken(nextToken);
				if (token.getToknum() == 590) {
					attrFROM_MULTIPLE = token;
					token = remgetToken(token);
				}
				if (token.getToknum() == 10009) { // varname
					// With MULTIPLE, the dimension check is skipped because a whole table is
					// passed. The table must then have OCCURS and at most one dimension, else
					// error 11.
					vFrom = localVariableNameGet((attrFROM_MULTIPLE != null) ? true
							: false, true);
					if (attrFROM_MULTIPLE != null
							&& (!vFrom.getVarDecl().haveOccursClause()
									|| vFrom.getVarDecl().getDimension() > 1)) {
						throw new GeneralErrorException(11, 4, token,
								"Must be one-dimensional table: "
										+ token.getWord(), error);
					}
					nextToken = remgetToken(token);
					break;
				}
				// Without a name, only 10001, 10002 or 10017 literals are accepted; they are
				// stored in from.
				if (token.getToknum() != 10001
						&& token.getToknum() != 10002
						&& token.getToknum() != 10017)
					throw new GeneralErrorException(15, 4, token,
							token.getWord(), error);
				from = token;
				nextToken = remgetToken(token);
				break;
			}
			case 498:
			case 558:
				attrFULL = true;
				nextToken = remgetToken(nextToken);
				break;
			// 505 is consumed with no effect.
			case 505:
				nextToken = remgetToken(nextToken);
				break;
			case 509: {
				// Handle: an optional IS_IN or 525, then a name, else error 17.
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 525)
					token = remgetToken(token);
				if (token.getToknum() == 10009) {
					vHandle = localVariableNameGet();
					nextToken = remgetToken(token);
					break;
				}
				throw new GeneralErrorException(17, 4, token,
						token.getWord(), error);
			}
			case 512: {
				// Help id: rejected for INQUIRE; an integer literal is allowed only when the
				// keyword is not 535.
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (token.getToknum() == 10009) {
					vHelpId = localVariableNameGet();
				} else {
					if (!isNotInquireCmd(currentToken) || !Token.isIntLit(token))
						throw new ExpectedFoundException(token, error,
								"literal");
					attrHELPID = token;
				}
				nextToken = remgetToken(token);
				break;
			}
			case 520:
			case 521: {
				// Id: rejected for INQUIRE and for keyword 588; takes a name or an integer
				// literal.
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				if (currentToken != null && currentToken.getToknum() == 588)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (token.getToknum() == 10009) { // varname
					vId = localVariableNameGet();
				} else {
					if (!Token.isIntLit(token))
						throw new ExpectedFoundException(token, error,
								"literal");
					attrID = token;
				}
				nextToken = remgetToken(token);
				break;
			}
			// 546 and 547 are consumed and mark no screen use.
			case 546:
			case 547:
				nextToken = remgetToken(nextToken);
				useScreen = false;
				break;
			case 550: {
				// For keywords 256, 535 and 588, the key token is handled as an unknown word, that
				// is, as a color or global property.
				if (currentToken != null
						&& (currentToken.getToknum() == 256
								|| currentToken.getToknum() == 535
								|| currentToken.getToknum() == 588)) {
					unknown = true;
					break;
				}
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (token.getToknum() == 10009) {
					vKey = localVariableNameGet();
				} else {
					if (token.getToknum() != 10001)
						throw new ExpectedFoundException(token, error,
								"literal");
					attrKEY = token;
				}
				nextToken = remgetToken(token);
				break;
			}
			case 572:
			case 574:
				attrLOWLIGHT = true;
				nextToken = remgetToken(nextToken);
				break;
			case 573:
				attrLOWER = true;
				nextToken = remgetToken(nextToken);
				break;
			case 579:
			case 638: {
				// 638 must be followed by 579. The value is a name, or zero for no menu.
				if (nextToken.getToknum() == 638) {
					nextToken = remgetToken(nextToken);
					if (nextToken.getToknum() != 579)
						throw new ExpectedFoundException(nextToken, error,
								"'MENU'");
				}
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (token.getToknum() == 10009) {
					vMenu = localVariableNameGet();
				} else {
					if (!Token.isZero(token))
						throw new GeneralErrorException(17, 4, token,
								token.getWord(), error);
					this.popupMenuNull = true;
				}
				nextToken = remgetToken(token);
				break;
			}
			case 595:
				// 595 opens bracket mode, and the loop continues with the next token.
				bracket = true;
				proceed = true;
				if (kind == K_DISPLAY)
					useScreen = false;
				break;
			case 596:
			case 609:
			case 709:
				attrNOECHO = true;
				nextToken = remgetToken(nextToken);
				break;
			case 604:
			case 849:
				attrZEROFILL = true;
				nextToken = remgetToken(nextToken);
				break;
			case 605: {
				// Object reference: rejected for INQUIRE; an optional 525, then a variable read
				// through VariableName.getAny.
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				Token token = remgetToken(nextToken);
				if (token.getToknum() == 525)
					token = remgetToken(token);
				if (token.getToknum() == 10009) {
					tm.ungetToken();
					vObject = VariableName.getAny(tm, error, pc);
					if (!vObject.getVarDecl().getTypeName()
							.equals("com.veltera.gui.server.CobolGUIJavaBean"))
						throw new GeneralErrorException(75, 4, token,
								token.getWord(), error);
					nextToken = remgetToken(token);
					break;
				}
				throw new GeneralErrorException(17, 4, token,
						token.getWord(), error);
			}
			case 622:
			case 839:
				// 622 and 839 are consumed, mark no screen use, and the scan continues.
				nextToken = remgetToken(nextToken);
				proceed = true;
				useScreen = false;
				break;
			case 655:
				// PROMPT takes either 322 followed by a required 10001 literal, or a bare 10001
				// literal after an optional IS_IN/61; the literal becomes the prompt character.
				attrPROMPT = true;
				nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == 322) {
					Token token = remgetToken(nextToken);
					if (token.getToknum() == toknumValueIS_IN
							|| token.getToknum() == 61)
						token = remgetToken(token);
					if (token.getToknum() == 10001) {
						attrPROMPT_CH = token;
						nextToken = remgetToken(token);
						break;
					}
					throw new ExpectedFoundException(token, error,
							"literal");
				}
				if (nextToken.getToknum() == toknumValueIS_IN
						|| nextToken.getToknum() == 61)
					nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == 10001) {
					attrPROMPT_CH = nextToken;
					nextToken = remgetToken(nextToken);
				}
				break;
			case 657:
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				// 657 must be followed by 727 and is then parsed as SIZE.
				nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == 727) {
					size(nextToken, currentToken);
					break;
				}
				throw new GeneralErrorException(15, 4, nextToken,
						nextToken.getWord(), error);
			case 694:
			case 695:
			case 696:
				attrREVERSE = true;
				nextToken = remgetToken(nextToken);
				break;
			case 703:
				attrSAME = true;
				nextToken = remgetToken(nextToken);
				// Warning 19 reports SAME on the token after it.
				error.print(19, 2, nextToken, "SAME");
				break;
			case 705: {
				// Scroll: 818 means up and 411 down; 311 makes the amount mandatory. The amount is
				// a name or an integer literal, and a trailing 564/565 is consumed.
				if (bracket)
					withNoScroll = true;
				nextToken = remgetToken(nextToken);
				if (nextToken.getToknum() == 818) {
					attrSCROLLUP = true;
					nextToken = remgetToken(nextToken);
				} else if (nextToken.getToknum() == 411) {
					attrSCROLLDOWN = true;
					nextToken = remgetToken(nextToken);
				}
				boolean amountRequired = false;
				if (nextToken.getToknum() == 311) {
					amountRequired = true;
					nextToken = remgetToken(nextToken);
				}
				if (nextToken.getToknum() == 10009) {
					vScroll = localVariableNameGet();
					nextToken = remgetToken(nextToken);
				} else if (Token.isIntLit(nextToken)) {
					attrSCROLL = nextToken;
					nextToken = remgetToken(nextToken);
				} else if (amountRequired)
					throw new UnexpectedTokenException(nextToken, error);
				if (nextToken.getToknum() != 564
						&& nextToken.getToknum() != 565)
					break;
				nextToken = remgetToken(nextToken);
				break;
			}
			case 738:
				attrSTANDARD = true;
				nextToken = remgetToken(nextToken);
				break;
			case 744: {
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				exprStyle = null;
				vStyle = null;
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (kind == K_INQUIRE)
					vStyle = getVar(token);
				else {
					o = getVarOrExpr(token);
					if (o instanceof Expression)
						exprStyle = (Expression) o;
					else
						vStyle = (VariableName) o;
				}
				nextToken = tm.getToken();
				break;
			}
			case 781:
				attrAUTO = false;
				nextToken = remgetToken(nextToken);
				break;
			case 797: {
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (token.getToknum() == 10009) {
					title.setTitle(localVariableNameGet());
				} else {
					if (!isNotInquireCmd(currentToken)
							|| token.getToknum() != 10001)
						throw new ExpectedFoundException(token, error,
								"literal");
					title.setTitle(token);
				}
				nextToken = remgetToken(token);
				break;
			}
			case 799: {
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				Token token = remgetToken(nextToken);
				if (token.getToknum() == 590) {
					attrTO_MULTIPLE = token;
					token = remgetToken(token);
				}
				if (token.getToknum() == 10009) { // varname
					vTo = localVariableNameGet((attrTO_MULTIPLE != null) ? true
							: false, true);
					if (attrTO_MULTIPLE != null
							&& (!vTo.getVarDecl().haveOccursClause()
									|| vTo.getVarDecl().getDimension() > 1))
						throw new GeneralErrorException(11, 4, token,
								"Must be one-dimensional table: "
										+ token.getWord(), error);
					nextToken = remgetToken(token);
					break;
				}
				throw new GeneralErrorException(15, 4, token,
						token.getWord(), error);
			}
			case 808:
			case 809:
				attrUNDERLINE = true;
				nextToken = remgetToken(nextToken);
				break;
			case 819:
				// 819 is UPDATE only for ACCEPT, and only outside brackets; for other kinds it
				// ends the scan as a non-attribute.
				if (kind == K_ACCEPT) {
					if (!bracket)
						attrUPDATE = true;
					nextToken = remgetToken(nextToken);
					break;
				}
				back = false;
				proceed = false;
				if (bracket)
					tm.ungetToken();
				break;
			case 821: {
				// Upon target: a name, optionally subscripted from token 40 up to 41, or token 382
				// alone.
				Token token = remgetToken(nextToken);
				if (token.getToknum() == 10009) {
					uponVar = localVariableNameGet(false, false);
					nextToken = remgetToken(token);
					TokenManager.Marker mark = tm.getMarker();
					tm.setMarker(mark);
					// After loadIndexes reads the subscript list, the marker removes its tokens up
					// to the current position.
					if (nextToken != null && nextToken.getToknum() == 40) {
						nextToken = loadIndexes(token, tm, error, pc);
						mark.removeUntilHere();
						if (nextToken != null && nextToken.getToknum() == 41)
							nextToken = tm.getToken();
					}
					break;
				}
				if (token.getToknum() == 382) {
					nextToken = remgetToken(token);
					break;
				}
				throw new UnexpectedTokenException(token, error);
			}
			case 822:
				attrUPPER = true;
				nextToken = remgetToken(nextToken);
				break;
			case 828:
				// 828 has extra restrictions for INQUIRE and keyword 535, then falls through to
				// the 829/830 handling.
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				if (currentToken != null && currentToken.getToknum() == 535)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				// falls through
			case 829:
			case 830: {
				if (inquire)
					throw new GeneralErrorException(15, 4, nextToken,
							nextToken.getWord(), error);
				Token token = remgetToken(nextToken);
				// IS_IN, 61 or 525 is noise, then an optional 590 or 782 MULTIPLE token.
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61
						|| token.getToknum() == 525)
					token = remgetToken(token);
				if (token.getToknum() == 590 || token.getToknum() == 782) {
					attrUSING_MULTIPLE = token;
					token = remgetToken(token);
				}
				if (token.getToknum() == 10009) {
					vUsing = localVariableNameGet(attrUSING_MULTIPLE != null, true);
					if (attrUSING_MULTIPLE != null
							&& (!vUsing.getVarDecl().haveOccursClause()
									|| vUsing.getVarDecl().getDimension() > 1))
						throw new GeneralErrorException(11, 4, token,
								"Must be one-dimensional table: "
										+ token.getWord(), error);
					nextToken = remgetToken(token);
				} else {
					// A literal is accepted only when the keyword is not 535 and it is a 10001,
					// 10002 or 10017 token; it is stored in from.
					if (!isNotInquireCmd(currentToken)
							|| token.getToknum() != 10001
							&& token.getToknum() != 10002
							&& token.getToknum() != 10017)
						throw new GeneralErrorException(15, 4, token,
								token.getWord(), error);
					if (currentToken != null && currentToken.getToknum() == 535)
						throw new GeneralErrorException(30, 4, token,
								token.getWord(), error);
					from = token;
					nextToken = remgetToken(token);
				}
				// An optional LENGTH clause follows, with a name or a numeric literal.
				if (nextToken.isLength()) {
					Token lengthToken = remgetToken(nextToken);
					if (lengthToken.getToknum() == toknumValueIS_IN
							|| lengthToken.getToknum() == 61)
						lengthToken = remgetToken(lengthToken);
					if (lengthToken.getToknum() == 10009) {
						lengthPropVar = localVariableNameGet();
					} else {
						if (!Token.isNumLit(lengthToken))
							throw new ExpectedFoundException(lengthToken, error,
									"literal");
						lengthPropToken = lengthToken;
					}
					nextToken = remgetToken(lengthToken);
				}
				break;
			}
			case 834: {
				// Visible is handled like enabled, except that the explicit-true marker is also
				// reset here.
				vVisible = null;
				attrVISIBLE = true;
				thereisTokenVisible = false;
				Token token = remgetToken(nextToken);
				if (token.getToknum() == toknumValueIS_IN
						|| token.getToknum() == 61)
					token = remgetToken(token);
				if (token.getToknum() == 10009) {
					vVisible = localVariableNameGet();
				} else if (isNotInquireCmd(currentToken) && token.getToknum() == 806) {
					attrVISIBLE = true;
					thereisTokenVisible = true;
				} else if (isNotInquireCmd(currentToken) && token.getToknum() == 479) {
					attrVISIBLE = false;
				} else {
					if (!isNotInquireCmd(currentToken) || !Token.isIntLit(token))
						throw new GeneralErrorException(15, 4, token,
								token.getWord(), error);
					int value = Integer.parseInt(token.getWord());
					if (value == 0) {
						attrVISIBLE = false;
					} else {
						if (value < 1)
							throw new GeneralErrorException(15, 4, token,
									token.getWord(), error);
						attrVISIBLE = true;
						thereisTokenVisible = true;
					}
				}
				nextToken = remgetToken(token);
				break;
			}
			default:
				// Any other token is tried below as a color word or a global property.
				unknown = true;
				break;
			}// switch
			if (unknown) {
				// Unknown tokens are tried first as BACKGROUND/FOREGROUND color words, then as
				// global property words listed by GUIControl. Property words are not accepted for
				// INQUIRE, nor when they are unsupported under -wd2.
				if (rmColor(nextToken)) {
					// color name already handled
				} else if (!inquire
						&& GUIControl.globalPropertyWords.contains(nextToken
								.getWord())
						&& (!guiWd2UnsupportedLog || !GUIControl.globalUnsupportedWD2PropertiesWords
								.contains(nextToken.getWord()))) {
					Token propname = nextToken;
					// TAB-GROUP, TAB-GROUP-VALUE and SCROLL-GROUP mark no screen use.
					if (nextToken.getWord().equals("TAB-GROUP")
							|| nextToken.getWord().equals("TAB-GROUP-VALUE")
							|| nextToken.getWord().equals("SCROLL-GROUP")) {
						useScreen = false;
					}
					// The name is added first and the value next, keeping globalProps in pairs.
					globalProps.add(nextToken.getWord());
					Token token = remgetToken(nextToken);
					if (token.getToknum() == toknumValueIS_IN
							|| token.getToknum() == 61)
						token = remgetToken(token);
					// Literal values are stored as tokens.
					switch (token.getToknum()) {
					case 10001:
					case 10002:
					case 10017:
						globalProps.add(token);
						break;
					default:
						// A name after TAB-GROUP or SCROLL-GROUP is stored as a VariableName; it
						// is read under a marker and bound to its declaration later in check.
						if (propname.getWord() != null
								&& (propname.getWord().equals("TAB-GROUP") ||
								propname.getWord().equals("SCROLL-GROUP"))
								&& (token.getToknum() == 10009)) {
							// the group id is kept as a variable
							TokenManager.Marker guetMk = tm.getMarker();
							tm.setMarker(guetMk);
							tm.ungetToken();
							VariableName vn = VariableName.get(tm, error,
									null, pc, false, false,
									false, false);
							globalProps.add(vn);
							tm.getToken();
							tm.removeToMarker(guetMk);
							tm.ungetToken();
							break;
						}
						// Other values go through getVarOrExpr in non-mandatory mode. A missing
						// value is stored as null, so the pair stays intact.
						globalProps.add(getVarOrExpr(token, -1, true,
								true, true));
						break;
					}
					nextToken = tm.getToken();
					// Properties are not checked against the MODIFY/INQUIRE lists.
					lastToken = null;
				} else {
					// Not an attribute: stop, report false, and give the token back when in
					// brackets.
					bad = true;
					back = false;
					proceed = false;
					if (bracket)
						tm.ungetToken();
				}
			}
			// In bracket mode the next pass needs a fresh token.
			if (up && bracket && proceed)
				nextToken = tm.getToken();
			if (!up)
				proceed = false;
		} // while(proceed)
		// A run of attributes that left useScreen set marks both the program (pc.useScreen) and
		// this statement (one) as using the screen.
		if (back && useScreen) {
			pc.useScreen = true;
			one = true;
		}

		// MODIFY and INQUIRE kinds check only the last attribute token read, against
		// isAttributeModifyControl or isAttributeInquireControl; failure is error 15.
		if (!bad && !inquire && lastToken != null) {
			if ((kind == K_MODIFY) && !isAttributeModifyControl(lastToken.getToknum())) {
				throw new GeneralErrorException(
						15, 4, lastToken, lastToken.getWord(), error);
			}
			if ((kind == K_INQUIRE) && !isAttributeInquireControl(lastToken.getToknum())) {
				throw new GeneralErrorException(
						15, 4, lastToken, lastToken.getWord(), error);
			}
		}
		return back;
	}

	private boolean rmColor(Token nextToken) throws EndOfProgramException,
			GeneralErrorException {
		// Handles BACKGROUND or FOREGROUND given as a word: an optional 544 token, then a name
		// that must be one of eight colors, mapped BLACK 0, BLUE 1, GREEN 2, CYAN 3, RED 4,
		// MAGENTA 5, BROWN 6, WHITE 7.
		boolean find = false;
		boolean bg = false;
		int colorNum = -1;
		if ((bg = "BACKGROUND".equals(nextToken.getWord()))
				|| "FOREGROUND".equals(nextToken.getWord())) {
			Token inQToken = tm.getToken();
			if (inQToken.getToknum() == 544) {
				inQToken = tm.getToken();
			}
			if (inQToken.getToknum() != 10009) { // Not a varName
				throw new UnexpectedTokenException(inQToken, error);
			}

			// An unknown name prints warning 252 and leaves the color unset, but the word still
			// counts as handled.
			if ("BLACK".equals(inQToken.getWord()))
				colorNum = 0;
			else if ("BLUE".equals(inQToken.getWord()))
				colorNum = 1;
			else if ("GREEN".equals(inQToken.getWord()))
				colorNum = 2;
			else if ("CYAN".equals(inQToken.getWord()))
				colorNum = 3;
			else if ("RED".equals(inQToken.getWord()))
				colorNum = 4;
			else if ("MAGENTA".equals(inQToken.getWord()))
				colorNum = 5;
			else if ("BROWN".equals(inQToken.getWord()))
				colorNum = 6;
			else if ("WHITE".equals(inQToken.getWord()))
				colorNum = 7;
			else
				error.print(252, 2, inQToken, inQToken.getWord());
			if (colorNum >= 0){ // a known color name
				// The name token is rewritten into a numeric literal, so RED becomes 10002 "4". It
				// is then put back and parsed as a one-token Expression.
				inQToken.setToknum(10002);
				inQToken.setWord(""+colorNum);
				tm.ungetToken();

				Expression expr = new Expression(new int[] { 0 },
						inQToken, par, pc, tm, error, false, false);
				if (bg)
					exprBackgroundColor = expr;
				else
					exprForegroundColor = expr;
			}
			tm.getToken();
			find = true;
		}
		return find;
	}

	// SIZE / CSIZE attribute
	private void size(Token nextToken, Token currentToken)
			throws GeneralErrorException, EndOfProgramException {
		// SIZE (727) or CSIZE value, with an optional pixel unit before it and a pixel/cell unit
		// after it; keyword 407 reads no units.
		Token token = nextToken;
		nextToken = remgetToken(nextToken);
		if (nextToken.getToknum() == toknumValueIS_IN
				|| nextToken.getToknum() == 61)
			nextToken = remgetToken(nextToken);
		if ((currentToken == null || currentToken.getToknum() != 407)
				&& (nextToken.getToknum() == 634
						|| nextToken.getToknum() == 635)) {
			nextToken = remgetToken(nextToken);
			if (token.getToknum() == 727)
				sizeInPixel = true;
			else
				csizeInPixel = true;
		}

		Object o;
		// INQUIRE needs a variable to receive the value.
		if (kind == K_INQUIRE)
			o = getVar(nextToken);
		else
			o = getVarOrExpr(nextToken);
		// The new value replaces both slots of the chosen attribute.
		if (token.getToknum() == 727) {
			exprSize = null;
			vSize = null;
			if (o instanceof Expression)
				exprSize = (Expression) o;
			else
				vSize = (VariableName) o;
		} else {
			exprCsize = null;
			vCsize = null;
			if (o instanceof Expression)
				exprCsize = (Expression) o;
			else
				vCsize = (VariableName) o;
		}
		nextToken = tm.getToken();
		if (currentToken == null || currentToken.getToknum() != 407) {
			if (nextToken.getToknum() == 634
					|| nextToken.getToknum() == 635) {
				nextToken = remgetToken(nextToken);
				if (token.getToknum() == 727)
					sizeInPixel = true;
				else
					csizeInPixel = true;
			}
			if (nextToken.getToknum() == 317
					|| nextToken.getToknum() == 318) {
				remgetToken(nextToken);
				if (token.getToknum() == 727)
					sizeInCell = true;
				else
					csizeInCell = true;
			}
		}

	}

	void check(Paragraph par_) throws GeneralErrorException {
		// Runs after parsing: checks each stored expression, resolves procedure ranges and
		// property variables, and applies default units.
		if (exprColor != null)
			exprColor.check();
		if (exprBackgroundColor != null)
			exprBackgroundColor.check();
		if (exprForegroundColor != null)
			exprForegroundColor.check();
		if (exprStyle != null)
			exprStyle.check();
		if (exprLines != null)
			exprLines.check();
		if (exprClines != null)
			exprClines.check();
		if (exprSize != null)
			exprSize.check();
		if (exprCsize != null)
			exprCsize.check();

		// LINE and COLUMN entries may carry expressions that need checking as well.
		for (int i = 0; i < vectLINE.size(); i++) {
			GroupAttributes vecLine = (GroupAttributes) vectLINE
					.elementAt(i);
			if (vecLine.getExprAttr() != null)
				vecLine.getExprAttr().check();
		}
		for (int i = 0; i < vectCOLUMN.size(); i++) {
			GroupAttributes vecLine = (GroupAttributes) vectCOLUMN
					.elementAt(i);
			if (vecLine.getExprAttr() != null)
				vecLine.getExprAttr().check();
		}
		checkPerform(par_);
		// Property variables left unresolved during parsing are bound to their declarations now;
		// names sit at even indexes and are skipped.
		if (!globalProps.isEmpty()) {
			Object o = null;
			for (int som = 0; som < globalProps.size();) {
				som++;
				o = globalProps.get(som++);
				if (o instanceof VariableName) {
					VariableName vn = (VariableName) o;
					if (vn.getVarDecl() == null) {
						vn.associateToVarDeclAny(pc, false, true, GetVarOpts.NO_OPTS);
					}
				}
			}
		}

		// For gct 11 or 6, LINES and SIZE default to cell units when no unit was given.
		if (gct == 11 || gct == 6)
		{
			if (!(linesInCell || linesInPixel)) // neither given: default to cells
				linesInCell = true;
			if (!(sizeInCell || sizeInPixel))
				sizeInCell = true;
		}
	}

	void checkPerform(Paragraph par) throws GeneralErrorException {
		// Resolves each procedure range into section/paragraph numbers; the same two-element array
		// is reused for every range.
		int[] sect_paragNums = new int[2];
		if (attrEVENT_p1 != null) {
			attrEVENT_p1.setFoundIn(par);
			if (attrEVENT_p2 != null)
				attrEVENT_p2.setFoundIn(par);
			// Perform.check fills the two numbers. Perform.isEmpty then tests the range in the
			// label's method or, if it has none, in the program.
			Perform.check(attrEVENT_p1, attrEVENT_p2,
					sect_paragNums, false, false, pc);
			if (Perform.isEmpty(attrEVENT_p1.getMethod() != null ? attrEVENT_p1
					.getMethod()
					: pc, sect_paragNums[0], sect_paragNums[1],
					false)) {
				// An empty range is dropped, so no procedure call is generated and the matching
				// hasProcedure method returns false.
				attrEVENT_p1 = null;
				attrEVENT_p2 = null;
			} else {
				attrEVENT_p1Num = sect_paragNums[0];
				attrEVENT_p2Num = sect_paragNums[1];
			}
		}
		if (attrEXCEPTION_p1 != null) {
			attrEXCEPTION_p1.setFoundIn(par);
			if (attrEXCEPTION_p2 != null)
				attrEXCEPTION_p2.setFoundIn(par);
			Perform.check(attrEXCEPTION_p1, attrEXCEPTION_p2,
					sect_paragNums, false, false, pc);
			if (Perform.isEmpty(attrEXCEPTION_p1.getMethod() != null ? attrEXCEPTION_p1
					.getMethod()
					: pc, sect_paragNums[0], sect_paragNums[1],
					false)) {
				attrEXCEPTION_p1 = null;
				attrEXCEPTION_p2 = null;
			} else {
				attrEXCEPTION_p1Num = sect_paragNums[0];
				attrEXCEPTION_p2Num = sect_paragNums[1];
			}
		}
		if (attrAFTER_p1 != null) {
			attrAFTER_p1.setFoundIn(par);
			if (attrAFTER_p2 != null)
				attrAFTER_p2.setFoundIn(par);
			Perform.check(attrAFTER_p1, attrAFTER_p2,
					sect_paragNums, false, false, pc);
			if (Perform.isEmpty(attrAFTER_p1.getMethod() != null ? attrAFTER_p1
					.getMethod()
					: pc, sect_paragNums[0], sect_paragNums[1],
					false)) {
				attrAFTER_p1 = null;
				attrAFTER_p2 = null;
			} else {
				attrAFTER_p1Num = sect_paragNums[0];
				attrAFTER_p2Num = sect_paragNums[1];
			}
		}
		if (attrBEFORE_p1 != null) {
			attrBEFORE_p1.setFoundIn(par);
			if (attrBEFORE_p2 != null)
				attrBEFORE_p2.setFoundIn(par);
			Perform.check(attrBEFORE_p1, attrBEFORE_p2, sect_paragNums, false,
					false, pc);
			if (Perform.isEmpty(attrBEFORE_p1.getMethod() != null ? attrBEFORE_p1
					.getMethod()
					: pc, sect_paragNums[0], sect_paragNums[1],
					false)) {
				attrBEFORE_p1 = null;
				attrBEFORE_p2 = null;
			} else {
				attrBEFORE_p1Num = sect_paragNums[0];
				attrBEFORE_p2Num = sect_paragNums[1];
			}
		}
	}

	public StringBuffer getLINEPOSAttributeCode(Token currentToken, String commandType) {
		// Generates the location calls in one of three forms: one Location call for a literal
		// LINE/COLUMN pair, one LocationAt call for an AT value, or one call per LINE/COLUMN
		// entry.
		StringBuffer code = new StringBuffer();
		kw = currentToken;
		Token token = null;
		Object identifier = null;
		int i = 0;
		if ((vectLINE.size() == 1 && vectCOLUMN.size() == 1
				&& ((GroupAttributes) vectLINE.firstElement())
						.getSignAttr() == null && ((GroupAttributes) vectCOLUMN
				.firstElement()).getSignAttr() == null)
				&& (token = ((GroupAttributes) vectLINE.firstElement())
						.getAttr()) != null
				&& (identifier = ((GroupAttributes) vectCOLUMN.firstElement())
						.getAttr()) != null) { // so it is a constant
			code.append(commandType
					+ "Location("
					+ ((Token) token)
							.getCodeFltLiteral(tm.getDecimalPointIsComma())
					+ ", "
					+ ((Token) identifier)
							.getCodeFltLiteral(tm.getDecimalPointIsComma())
					+ ")");
		} else if (attrAT != null) {
			// A literal AT is passed as a string, followed by the pixel flag and its negation.
			code.append(commandType + "LocationAt(\"");
			code.append(attrAT.getCode());
			code.append("\",");
			code.append(atInPixel);
			code.append(",");
			code.append(!atInPixel);
			code.append(")");
		} else if (vAt != null) {
			// A variable AT gets unit flags only when a unit was given.
			code.append(commandType + "LocationAt(" + vAt.getCode());
			if (atInPixel || atInCell)
				code.append(".toString(), " + atInPixel + ", " + atInCell);
			code.append(")");
		} else {
			// Columns come first, then lines; entries are lazy only when there is no keyword.
			for (i = 0; i < vectCOLUMN.size(); i++)
				code.append(((GroupAttributes) vectCOLUMN
						.elementAt(i)).getCode(commandType, false, kw == null));

			for (i = 0; i < vectLINE.size(); i++)
				code.append(((GroupAttributes) vectLINE
						.elementAt(i)).getCode(commandType, false, kw == null));
		}
		return code;
	}

	public StringBuffer getLINESSIZEAttributeCode(Token currentToken, String commandType) {
		// Emits LINES and SIZE calls. Only keywords 588 and 535 get unit flags appended: ", false,
		// false" by default, ", false, true" for pixels and ", true, false" for cells.
		StringBuffer code = new StringBuffer();
		String flagLINES = "";
		String flagSIZE = "";
		kw = currentToken;
		if (kw != null
				&& (kw.getToknum() == 588 || kw.getToknum() == 535)) {
			// LINES
			if (vLines != null || exprLines != null) {
				flagLINES = ", false, false";
				if (linesInPixel)
					flagLINES = ", false, true";
				else if (linesInCell)
					flagLINES = ", true, false";
			}
			// SIZE
			if (vSize != null || exprSize != null) {
				flagSIZE = ", false, false";
				if (sizeInPixel)
					flagSIZE = ", false, true";
				else if (sizeInCell)
					flagSIZE = ", true, false";
			}
		}
		// Variable values are emitted first, through printVariableName.
		if (vSize != null) {
			code.append(commandType + "Sizes(" + printVariableName(vSize)
					+ flagSIZE + ")");
		}
		if (vLines != null) {
			code.append(commandType + "Lines(" + printVariableName(vLines)
					+ flagLINES + ")");
		}
		// Expression values get separate Sizes/Lines calls under keyword 588/535, or when only one
		// of the two is an expression. When both are expressions otherwise, a single Size(lines,
		// size) call is emitted, with both values as floatValue().
		if (((kw != null && (kw.getToknum() == 588 || kw.getToknum() == 535))
				|| exprSize == null || exprLines == null)) {
			if (exprSize != null) {
				code.append(commandType + "Sizes(" + exprSize.getCode()
						+ ".floatValue()" + flagSIZE + ")");
			}
			if (exprLines != null)
				code.append(commandType + "Lines(" + exprLines.getCode()
						+ ".floatValue()" + flagLINES + ")");
		} else
			code.append(commandType + "Size(" + exprLines.getCode()
					+ ".floatValue(), " + exprSize.getCode()
					+ ".floatValue()" + ")");
		return code;
	}

	public StringBuffer getGraphicalScreenAttributeCode(
			Token currentToken, String commandType) {
		// clear is passed on as lineOnly, so this form also emits the location and LINES/SIZE
		// calls.
		StringBuffer buf = new StringBuffer();
		buf.append(getGraphicalScreenAttributeCode(currentToken,
				commandType, true));
		return buf;
	}

	public StringBuffer getGraphicalScreenAttributeCode(
			Token currentToken, String commandType, boolean clear) {
		return getGraphicalScreenAttributeCode(currentToken,
				commandType, commandType, clear);
	}

	public StringBuffer getGraphicalScreenAttributeCode(
			Token currentToken, String commandType, String linePrefix,
			boolean lineOnly) {
		return getGraphicalScreenAttributeCode(currentToken,
				commandType, linePrefix, lineOnly, false);
	}

	public StringBuffer getGraphicalScreenAttributeCode(
			Token currentToken, String commandType, String linePrefix,
			boolean lineOnly, boolean lazy) {
		return getGraphicalScreenAttributeCode(currentToken,
				commandType, linePrefix, lineOnly, lazy, false);
	}

	public StringBuffer getGraphicalScreenAttributeCode(Token currentToken,
			String commandType, String linePrefix, boolean lineOnly, boolean lazy,
			boolean lc) {
		// Appends one method call per attribute that is set, in a fixed order. commandType is the
		// call prefix; tPrefix switches to ".modify" for keyword 588 on the attributes that use
		// it.
		StringBuffer code = new StringBuffer();
		kw = currentToken;
		String tPrefix = commandType;
		int i;
		if (kw != null && kw.getToknum() == 588)
			tPrefix = ".modify";
		if (vStyle != null) {
			code.append(tPrefix + "StyleType(" + printVariableName(vStyle)
					+ ")");
		} else if (exprStyle != null) {
			code.append(tPrefix + "StyleType(" + exprStyle.getCode()
					+ ".intValue())");
		}

		// Scroll call: the first argument is true for down, the second is the amount or null.
		if (attrSCROLLUP || attrSCROLLDOWN) {
			code.append(tPrefix + "Scroll(");
			code.append(attrSCROLLDOWN);
			code.append(", ");
			if (vScroll != null)
				code.append(vScroll.getCode());
			else if (attrSCROLL != null)
				code.append(tm.getCodeLiteral(attrSCROLL));
			else
				code.append("null");
			code.append(")");
		}

		if (attrJUSTLEFT)
			code.append(tPrefix + "Style(\"LEFT\")");
		if (attrUPPER)
			code.append(commandType + "Style(\"UPPER\")");
		if (attrLOWER)
			code.append(commandType + "Style(\"LOWER\")");
		if (attrJUSTRIGHT)
			code.append(tPrefix + "Style(\"RIGHT\")");
		if (attrJUSTCENTERED)
			code.append(tPrefix + "Style(\"CENTERED\")");
		if (vDefault != null) {
			code.append(commandType + "Default(");
			code.append(vDefault.getCode());
			code.append(")");
		} else if (attrDEFAULT != null) {
			code.append(commandType + "Default(");
			code.append(tm.getCodeLiteral(attrDEFAULT));
			code.append(")");
		}
		if (vMenu != null) {
			if (vMenu.getVarDecl().isMenuHandle()
					|| vMenu.getVarDecl().isGenericHandle()) {
				code.append(tPrefix + "Menu(" + "((" + vMenu.getCode() + "))"
						+ ")");
			} else {
				code.append(tPrefix + "Menu(" + vMenu.getCode() + ")");
			}
		}
		if (popupMenuNull) {
			code
					.append(tPrefix + "Menu((" + "CobolGUIMenu" + ")null)");
		}
		if (vFont != null) {
			if (vFont.getVarDecl().isFontHandle()
					|| vFont.getVarDecl().isGenericHandle()) {
				code.append(tPrefix + "Font(" + "((" + printVariableName(vFont)
						+ "))" + ")");
			} else
				code.append(tPrefix + "Font(" + printVariableName(vFont) + ")");
		}
		// LINES and SIZE unit setters are emitted only with a .set or .modify prefix and never
		// under keywords 588/535, which get their units inside getLINESSIZEAttributeCode.
		if ((kw == null || (kw != null  &&
				(kw.getToknum() != 588 && kw.getToknum() != 535)))) {
			if (((commandType.equalsIgnoreCase(".set")) || 
					(tPrefix.equalsIgnoreCase(".modify"))) && 
					(vLines != null || exprLines != null)) {
				if (linesInPixel) {
					code.append(commandType + "LinesInPixel(true)");
				} else if (linesInCell) {
					code.append(commandType + "LinesInCell(true)");
				}
			}
			if (((commandType.equalsIgnoreCase(".set")) || 
					(tPrefix.equalsIgnoreCase(".modify"))) &&
					(vSize != null || exprSize != null)) {
				if (sizeInPixel) {
					code.append(commandType + "SizesInPixel(true)");
				} else if (sizeInCell) {
					code.append(commandType + "SizesInCell(true)");
				}
			}
		}
		if (lineOnly || lc)
			code.append(getLINESSIZEAttributeCode(kw, tPrefix));
		// Location units are skipped when the keyword's word is ACCEPT, DESTROY, INQUIRE or
		// MODIFY.
		boolean fitIn = true;
		if (kw != null) {
			String keyword = kw.getWord().toUpperCase();
			if (keyword.equals("ACCEPT") || keyword.equals("DESTROY") 
				|| keyword.equals("INQUIRE") || keyword.equals("MODIFY"))
				fitIn = false;
		}
		if (columnInPixel && fitIn) {
			code.append(commandType + "AtColumnInPixel(true)");
		}
		if (lineInPixel && fitIn) {
			code.append(commandType + "AtLineInPixel(true)");
		}
		if (columnInCell && fitIn) {
			code.append(commandType + "AtColumnInCell(true)");
		}
		if (lineInCell && fitIn) {
			code.append(commandType + "AtLineInCell(true)");
		}
		// With the rm-comp flag, DISPLAY and ACCEPT erase the screen before the location calls;
		// the later EraseScreen test skips this case, so the call appears once.
		if (((kind == K_DISPLAY) || (kind == K_ACCEPT)) && tm.isRmCompFlag() && attrERASE_SCREEN)
			code.append(commandType + "EraseScreen()");
		// lineOnly emits the full location. lazy emits only the relative LINE and then COLUMN
		// entries, because getCode with add=true drops unsigned ones.
		if (lineOnly) {
			code.append(getLINEPOSAttributeCode(kw, linePrefix));
		} else if (lazy) {
			for (i = 0; i < vectLINE.size(); i++)
				code.append(((GroupAttributes) vectLINE
						.elementAt(i)).getCode(commandType, true));
			for (i = 0; i < vectCOLUMN.size(); i++)
				code.append(((GroupAttributes) vectCOLUMN
						.elementAt(i)).getCode(commandType, true));
		}
		if (attrID != null) {
			code.append(commandType
					+ "Id("
					+ attrID.getCodeFltLiteral(tm.getDecimalPointIsComma())
					+ ")");
		} else if (vId != null)
			code.append(commandType + "Id(" + printVariableName(vId)
					+ ")");
		if (attrHELPID != null) {
			code.append(commandType
					+ "HelpId("
					+ attrHELPID.getCodeFltLiteral(tm
							.getDecimalPointIsComma()) + ")");
		} else if (vHelpId != null) {
			code.append(commandType + "HelpId("
					+ printVariableName(vHelpId) + ")");
		}
		// The title is printed with the current indexX/indexY through printTitle.
		printTitle(tPrefix, code);
		if (attrKEY != null) {
			code.append(commandType + "Key(" + tm.getCodeLiteral(attrKEY)
					+ ")");
		} else if (vKey != null)
			code.append(commandType + "Key(" + printVariableName(vKey) + ")");
		if (vColor != null)
			code.append(tPrefix + "Color(" + printVariableName(vColor) + ")");
		else if (exprColor != null) {
			code.append(tPrefix + "Color(" + exprColor.getCode()
					+ ".intValue())");
		}

		if (vBackground != null || exprBackgroundColor != null) {
			code.append(tPrefix);
			if (attrBACK_RGB)
				code.append("ColorBackRGB (");
			else
				code.append("ColorBackground(");
			if (vBackground != null)
				code.append(printVariableName(vBackground));
			else if (exprBackgroundColor != null)
				code.append(exprBackgroundColor.getCode() + ".intValue()");
			code.append(")");
		}
		if (vForeground != null || exprForegroundColor != null) {
			code.append(tPrefix);
			if (attrFORE_RGB)
				code.append("ColorForeRGB (");
			else
				code.append("ColorForeground(");
			if (vForeground != null)
				code.append(printVariableName(vForeground));
			else if (exprForegroundColor != null)
				code.append(exprForegroundColor.getCode() + ".intValue()");
			code.append(")");
		}
		// Option -cr selects the ControlStringCR variant.
		if (attrCONTROL != null || vControl != null) {
			code.append(commandType + "ControlString");
			if (pc.getOption("-cr") != null)
				code.append("CR");
			code.append("(");
			if (attrCONTROL != null) {
				code.append(tm.getCodeLiteral(attrCONTROL) + ")");
			} else if (vControl != null)
				code.append(printVariableName(vControl) + ")");
		}
		if (attrNOADVANCING)
			code.append(commandType + "Noadvancing(true)");
		if (attrNOECHO)
			code.append(commandType + "Noecho(true)");
		if (attrREQUIRED)
			code.append(commandType + "Required(true)");
		if (attrFULL)
			code.append(commandType + "Full(true)");
		if (attrZEROFILL)
			code.append(commandType + "ZeroFill(true)");
		if (attrUPDATE)
			code.append(commandType + "Update(true)");
		if (withNoScroll)
			code.append(commandType + "WithNoScroll(true)");
		if (attrREVERSE)
			code.append(commandType + "Reverse(true)");
		if (attrBEEP) {
			code.append(commandType + "Beep(true)");
		}
		// addAttrHIGH returns an empty string unless HIGHLIGHT is set.
		code.append(addAttrHIGH(tPrefix, false));
		if (this.attrLOWLIGHT)
			code.append(tPrefix + "Lowlight(true)");
		if (this.attrUNDERLINE)
			code.append(tPrefix + "Underline(true)");
		if (this.attrBLINK)
			code.append(tPrefix + "Blink(true)");
		if (this.attrSTANDARD)
			code.append(tPrefix + "Standard(true)");
		if (this.attrBACKHIGHT)
			code.append(tPrefix + "BackHigh(true)");
		if (this.attrBACKLOW)
			code.append(tPrefix + "BackLow(true)");
		if (this.attrBACKSTD)
			code.append(tPrefix + "BackStandard(true)");
		if (attrERASE_EOS)
			code.append(commandType + "EraseEos()");
		if (attrERASE_EOL) {
			code.append(commandType + "EraseEol()");
		}
			
		if ((kind == K_ACCEPT || kind == K_DISPLAY) && tm.isRmCompFlag()
				&& attrERASE_SCREEN) {
			// already generated before the location code
		} else {
			if (attrERASE_SCREEN) {
				code.append(commandType + "EraseScreen()");
			}
		}
		if (attrAUTO) {
			// MODIFY expresses AUTO as a style; other kinds emit Auto(true).
			code.append(commandType + (kind == K_MODIFY ? "Style(\"AUTO\")" : "Auto(true)"));
		}
		// A prompt character takes precedence. Otherwise screen items always get Prompt(true), and
		// statements only with PROMPT.
		if (attrPROMPT_CH != null) {
			code.append(commandType + "PromptChar('"
					+ attrPROMPT_CH.getWord().charAt(1) + "')");
		} else if ((kind == K_SCREEN || attrPROMPT)) {
			code.append(commandType + "Prompt(true)");
		}
		
		if (attrALL)
			code.append(commandType + "All(true)");
		// Enabled: a variable is always emitted; false and explicit true are emitted only when the
		// prefix is not .get.
		if (vEnabled != null) {
			code.append(tPrefix + "Enabled("
					+ printVariableName(vEnabled) + ")");
		} else if (!attrENABLED) {
			if (!commandType.equalsIgnoreCase(".get"))
				code.append(tPrefix + "Enabled(false)");
		} else if (attrENABLED && thereisTokenEnabled) {
			if (!commandType.equalsIgnoreCase(".get"))
				code.append(tPrefix + "Enabled(true)");
		}
		if (vVisible != null) {
			code.append(tPrefix + "Visible("
					+ printVariableName(vVisible) + ")");
		} else if (!attrVISIBLE) {
			if (!commandType.equalsIgnoreCase(".get"))
				code.append(tPrefix + "Visible(false)");
		} else if (attrVISIBLE && thereisTokenVisible) {
			if (!commandType.equalsIgnoreCase(".get"))
				code.append(tPrefix + "Visible(true)");
		}
		// Each procedure call first passes the object owning the paragraphs. That is a reference
		// built from the method's unique id inside a method, a new local data object when the
		// label belongs to a method, and otherwise the program class instance. The two resolved
		// numbers follow.
		if (afterProcedureNull) {
			code.append(commandType + "AfterProc(null, -1, -1)");
		}
		if (attrAFTER_p1 != null) {
			code.append(commandType + "AfterProc(");
			if (pc instanceof CobolMethod) {
				code.append("class$"
						+ ((CobolMethod) pc).getUniqueId()
						+ ".this");
			} else if (attrAFTER_p1.getMethod() != null) {
				code.append("new "
						+ attrAFTER_p1.getMethod().getLocalDataClass()
						+ "()");
			} else {
				code.append(pc.getClassName() + ".this");
			}
			code.append(", ");
			code.append(attrAFTER_p1Num + ", ");
			code.append(attrAFTER_p2Num);
			code.append(")");
		}
		// The handle is not emitted under keyword 407.
		if (vHandle != null
				&& (kw == null || (kw != null && kw.getToknum() != 407))) {
			code.append(".setHandle(");
			code.append(printVariableName(vHandle));
			code.append(")");
		}
		// Using: the variable, then the MULTIPLE word or "NO_TABLE", then an optional length.
		if (vUsing != null) {
			code.append(tPrefix + "Using(");
			code.append(printVariableName(vUsing));
			if (attrUSING_MULTIPLE != null)
				code.append(" ,\""
						+ attrUSING_MULTIPLE.getWord().toUpperCase()
						+ "\"");
			else
				code.append(" ,\"NO_TABLE\"");
			if (lengthPropVar != null || lengthPropToken != null) {
				if (lengthPropVar != null)
					code.append(" ," + lengthPropVar.getCode());
				else
					code.append(" ," + tm.getCodeLiteral(lengthPropToken));
			}
			code.append(")");
		}
		if (vFrom != null || from != null) {
			code.append(commandType + "From(");
			if (vFrom != null) {
				code.append(printVariableName(vFrom));
			} else
				code.append(tm.getCodeLiteral(from));
			if (attrFROM_MULTIPLE != null)
				code.append(" ,\""
						+ attrFROM_MULTIPLE.getWord().toUpperCase()
						+ "\"");
			code.append(")");
		}
		if (vTo != null) {
			code.append(commandType + "To(");
			code.append(printVariableName(vTo));
			if (attrTO_MULTIPLE != null)
				code.append(" ,\"" + attrTO_MULTIPLE.getWord().toUpperCase()
						+ "\"");
			code.append(")");
		}

		if (beforeProcedureNull) {
			code.append(commandType + "BeforeProc(null, -1, -1)");
		}
		if (attrBEFORE_p1 != null) {
			code.append(commandType + "BeforeProc(");
			if (pc instanceof CobolMethod) {
				code.append("class$"
						+ ((CobolMethod) pc).getUniqueId()
						+ ".this");
			} else if (attrBEFORE_p1.getMethod() != null) {
				code.append("new "
						+ attrBEFORE_p1.getMethod().getLocalDataClass()
						+ "()");
			} else {
				code.append(pc.getClassName() + ".this");
			}
			code.append(", ");
			code.append(attrBEFORE_p1Num + ", ");
			code.append(attrBEFORE_p2Num);
			code.append(")");
		}

		if (eventProcedureNull) {
			code.append(tPrefix + "EventProc(null, -1, -1)");
		}
		if (attrEVENT_p1 != null) {
			code.append(tPrefix + "EventProc(");
			if (pc instanceof CobolMethod) {
				code.append("class$"
						+ ((CobolMethod) pc).getUniqueId()
						+ ".this");
			} else if (attrEVENT_p1.getMethod() != null) {
				code.append("new "
						+ attrEVENT_p1.getMethod().getLocalDataClass()
						+ "()");
			} else {
				code.append(pc.getClassName() + ".this");
			}
			code.append(", ");
			code.append(attrEVENT_p1Num + ", ");
			code.append(attrEVENT_p2Num + ", ");
			// EventProc alone also gets the program's screen event status special-names code as a
			// fourth argument.
			code.append(pc.getCodeScreenEventStatusSpecialNames());
			code.append(")");
		}
		if (exceptionProcedureNull) {
			code.append(commandType + "ExceptionProc(null, -1, -1)");
		}
		if (attrEXCEPTION_p1 != null) {
			code.append(commandType + "ExceptionProc(");
			if (pc instanceof CobolMethod) {
				code.append("class$"
						+ ((CobolMethod) pc).getUniqueId()
						+ ".this");
			} else if (attrEXCEPTION_p1.getMethod() != null) {
				code.append("new "
						+ attrEXCEPTION_p1.getMethod().getLocalDataClass()
						+ "()");
			} else {
				code.append(pc.getClassName() + ".this");
			}
			code.append(", ");
			code.append(attrEXCEPTION_p1Num + ", ");
			code.append(attrEXCEPTION_p2Num);
			code.append(")");
		}

		if (hintVar != null || hintToken != null) {
			code.append(tPrefix + "ToolTipText(");
			if (hintToken != null)
				code.append(tm.getCodeLiteral(hintToken));
			else {
				code.append(hintVar.getCode());
			}
			code.append(")");
		}
		// Each property becomes Prop("NAME", value). Literals go through getCodeLiteral, screen
		// items through getCodeName, other variables through printVariableName, and expressions
		// become a string literal of their value.
		if (!globalProps.isEmpty()) {
			Object x = null;
			for (int i2 = 0; i2 < globalProps.size();) {
				String str = (String) globalProps.get(i2++);
				x = globalProps.get(i2++);
				code.append(tPrefix);
				code.append("Prop(\"");
				code.append(str);
				code.append("\", ");
				if (x instanceof Token) {
					code.append(tm.getCodeLiteral((Token) x));
				} else if (x instanceof VariableName) {
					VariableName vn = (VariableName) x;
					try {
						// A lookup failure here is ignored, and the variable is printed as it is.
						if (vn.getVarDecl() == null) {
							vn.associateToVarDeclAny(pc, false, true, GetVarOpts.NO_OPTS);
						}
					} catch (GeneralErrorException ex) { 
					}
					if (vn.getVarDecl() != null
							&& vn.getVarDecl() instanceof VariableDeclarationScreen) {
						code.append(getCodeName((VariableName) x, true));
					} else {
						code.append(printVariableName((VariableName) x));
					}
				} else {
					code.append("Factory.getStrLiteral("
							+ ((Expression) x).getCode());
					code.append(".toString())");
				}

				code.append(")");
			}
		}
		return code;
	}

	/**
	 * Header names indexed by the HEADER_TYPE constants below.
	 */
	private static final String[] codeHeaderType = {"Control", "GUITerminalDisplay", "GUITerminalAcceptScreen"};

	static final int HEADER_TYPE_CONTROL = 0;

	static final int HEADER_TYPE_LABEL = 1;

	static final int HEADER_TYPE_ENTRY_FIELD = 2;

	/**
	 * Chooses the header type. USING or TO means entry field; FROM or a literal first title means
	 * label. Otherwise a screen name means entry field; without one, the first item (order 0) of a
	 * screen-using statement is a label and anything else a control. Example: only a literal title
	 * gives HEADER_TYPE_LABEL.
	 */
	int getHeaderType(char[] newScreenName, int order) {
		if (vUsing != null || vTo != null) {
			return HEADER_TYPE_ENTRY_FIELD;
		}
		if (from != null || vFrom != null || using != null
				|| title.isTokenTitle(0)) {
			return HEADER_TYPE_LABEL;
		}
		if (newScreenName == null) {
			if (order == 0 && one)
				return HEADER_TYPE_LABEL;
			else
				return HEADER_TYPE_CONTROL;
		} else
			return HEADER_TYPE_ENTRY_FIELD;
	}

	String getScreenAttributeCodeHeaderType(char[] newScreenName,
			int order, boolean hasScreenControl) {
		// A screen control overrides the computed type.
		if (hasScreenControl)
			return codeHeaderType[HEADER_TYPE_CONTROL];
		else
			return codeHeaderType[getHeaderType(newScreenName, order)];
	}

	String getScreenAttributeLINEPOSITION() {
		// Builds the "line, column" argument list with optional unit flags. Without LINE entries,
		// the first argument comes from AT, or is "-1,0F" when there is no AT either.
		StringBuffer res = new StringBuffer();
		if (vectLINE.size() == 0) {
			if (attrAT != null) {
				res.append(tm.getCodeLiteral(attrAT));
			} else if (vAt != null) {
				res.append(vAt.getCode());
			}

			if ((attrAT == null) && (vAt == null))
				res.append("-1,0F");
			else {
				// Example: an AT variable with cell units gives code + ".toString(), false, true";
				// without units it gives code + ".tofloat()".
				if ((atInPixel || atInCell))
					res.append(".toString(), " + atInPixel + ", "
							+ atInCell);
				else
					res.append(".tofloat()");
			}
			return res.toString();
		} else if (vectLINE != null && vectLINE.size() > 0) {
			GroupAttributes vecLine = (GroupAttributes) vectLINE.firstElement();
			if (vecLine.getAttr() != null) {
				res.append(vecLine.getAttr().getCodeFltLiteral(
						tm.getDecimalPointIsComma()));
			} else if (vecLine.getVAttr() != null) {
				res.append((vecLine.getVAttr().getCode()));
				res.append(".tofloat()");
			} else if (vecLine.getExprAttr() != null) {
				res.append((vecLine.getExprAttr().getCode()));
				res.append(".floatValue()");
			} else
				res.append("0.0F");
		} else
			res.append("-1.0F");
		res.append(", ");

		if (vectCOLUMN.size() > 0) {
			GroupAttributes vecLine = (GroupAttributes) vectCOLUMN
					.firstElement();
			if (vecLine.getAttr() != null) {
				res.append(vecLine.getAttr().getCodeFltLiteral(
						tm.getDecimalPointIsComma()));
			} else if (vecLine.getVAttr() != null) {
				res.append((vecLine.getVAttr().getCode()));
				res.append(".tofloat()");
			} else if (vecLine.getExprAttr() != null) {
				res.append((vecLine.getExprAttr().getCode()));
				res.append(".floatValue()");
			} else
				res.append("0.0F");
		} else
			res.append("-1.0F");
		if (lineInPixel || columnInPixel || lineInCell || columnInCell)
			res.append(", " + lineInPixel + ", " + columnInPixel + ", "
					+ lineInCell + ", " + columnInCell);
		return res.toString();
	}

	/**
	 * False after checkPerform drops an empty range.
	 */
	public boolean hasProcedureAfter() {
		return (attrAFTER_p1 != null);
	}

	public boolean hasProcedureBefore() {
		return (attrBEFORE_p1 != null);
	}

	public boolean hasProcedureEvent() {
		return (attrEVENT_p1 != null);
	}

	public boolean hasProcedureException() {
		return (attrEXCEPTION_p1 != null);
	}

	private VariableName getVar(Token nextToken) throws GeneralErrorException,
			EndOfProgramException {
		// Mandatory numeric value; an expression with operators is error 17, so only a variable
		// comes back.
		return (VariableName) getVarOrExpr(nextToken, -1, true,
				false, false);
	}

	private Object getVarOrExpr(Token nextToken)
			throws GeneralErrorException, EndOfProgramException {
		// Mandatory numeric value, returned as a variable or an expression.
		return getVarOrExpr(nextToken, -1, true, false,
				true);
	}

	private Object getVarOrExpr(Token nextToken, int pcctable, boolean mandatory)
			throws GeneralErrorException, EndOfProgramException {
		return getVarOrExpr(nextToken, pcctable, mandatory, false,
				true);
	}

	private Object getVarOrExpr(Token startToken, int pcctable, boolean mandatory,
			boolean number, boolean another) throws GeneralErrorException,
			EndOfProgramException {
		// For a pcctable of 0 or more other than 100, a name that GUIControl knows as a style or
		// property of that table is not a value: null is returned without reading it.
		if (pcctable >= 0 && pcctable != 100) {
			String upper = startToken.getWord().toUpperCase();

			if (startToken.getToknum() == 10009
					&& (GUIControl.containsStyle(startToken,
							pcctable, error, guiWd2UnsupportedLog) || GUIControl
							.containsProperty(startToken, upper, pcctable, error)))
				return null;
		}
		Expression exprValue = null;
		VariableName fvar = null;
		// The marker and unget let Expression parse from startToken; the expression then reports
		// the token it stopped at as keyWord.
		TokenManager.Marker mark = tm.getMarker();
		tm.setMarker(mark);
		tm.ungetToken();
		int[] comma = { 0 };
		Expression expr = new Expression(comma, startToken, par, pc, tm,
				error, false, false);
		startToken = expr.keyWord;
		// An empty expression is error 17 when mandatory; otherwise the stream is rewound and null
		// is returned.
		if (expr.isVoid()) {
			if (mandatory)
				throw new GeneralErrorException(
						17, 4, startToken, startToken.getWord(),
						error);

			tm.rewindToMarker(mark);
			return null;
		}
		// With number false the value must be numeric, but a null literal becomes numeric zero
		// instead of raising error 49.
		if (number == false && expr.isNumeric() == false) {
			Token token = expr.getAsToken();
			if ((token != null) && (token.isNull())) {
				token.setNumZero();
				expr.setNumericType();
			} else
				throw new GeneralErrorException(49, 4,
						startToken, startToken.getWord(), error);
		}
		// A comma inside the value is error 44.
		if (comma[0] != 0)
			throw new GeneralErrorException(44, 4,
					startToken, startToken.getWord(), error);

		// Consumes past the value, drops the marker and puts the last token back, so callers read
		// the following token with getToken.
		tm.getToken();// Remove false Token
		tm.removeToMarker(mark);
		tm.ungetToken();
		// A plain variable is returned as a VariableName after a dimension check. Anything with an
		// operator is returned as an Expression if allowed, and is otherwise error 17.
		if (expr.hasOperator == false && expr.firstVar != null)
			fvar = expr.firstVar;
		else if (another)
			exprValue = expr;
		else
			throw new GeneralErrorException(
					17, 4, startToken,
					startToken.getWord(), error);

		if (exprValue == null) {
			checkDimension(fvar);
		}
		return ((exprValue != null) ? (Object) exprValue : fvar);
	}

	private boolean isNotInquireCmd (Token currentToken) {
		// True unless the keyword is 535; a null keyword counts as not 535.
		return currentToken == null || currentToken.getToknum() != 535;
	}
	
	public boolean getAttrNOADVANCING() {
		return attrNOADVANCING;
	}

	public void setAttrNOADVANCING(boolean attrNOADVANCING) {
		this.attrNOADVANCING = attrNOADVANCING;
	}

	public boolean haveSizeAttribute() {
		return (exprSize != null || vSize != null || exprCsize != null || vCsize != null);
	}

	public boolean haveLinesAttribute() {
		return (exprLines != null || vLines != null || exprClines != null || vClines != null);
	}

	private boolean isAttributeLocation(int tcnum) {
		// Location tokens accepted as the last attribute by both MODIFY and INQUIRE.
		switch (tcnum) {
		case 284:
		case 316:
		case 328:
		case 333:
		case 337:
		case 564:
		case 639:
		case 640:
			return true;
		default:
			return false;
		}
	}
	
	private boolean isAttributeModifyControl(int tcnum) {
		// Tokens MODIFY accepts as its last attribute, plus the location tokens.
		switch (tcnum) {
		case 289:
		case 291:
		case 292:
		case 293:
		case 294:
		case 295:
		case 296:
		case 307:
		case 329:
		case 335:
		case 336:
		case 383:
		case 419:
		case 467:
		case 491:
		case 494:
		case 495:
		case 512:
		case 513:
		case 514:
		case 565:
		case 572:
		case 574:
		case 579:
		case 638:
		case 727:
		case 738:
		case 744:
		case 797:
		case 829:
		case 834:
			return true;
		default:
			return isAttributeLocation(tcnum);
		}
	}
	
	private boolean isAttributeInquireControl(int tcnum) {
		// Tokens INQUIRE accepts as its last attribute, plus the location tokens.
		switch (tcnum) {
		case 292:
		case 293:
		case 324:
		case 333:
		case 335:
		case 336:
		case 337:
		case 419:
		case 494:
		case 495:
		case 509:
		case 512:
		case 520:
		case 564:
		case 565:
		case 579:
		case 638:
		case 639:
		case 640:
		case 727:
		case 744:
		case 779:
		case 797:
		case 829:
		case 834:
			return true;
		default:
			return isAttributeLocation(tcnum);
		}
	}

	public void setTitle(Object value) { 
		title.setTitle(value);
	}
	
	public boolean haveTitle() {
		return (title.haveTitle());
	}

	public void setTitlePosition(Token t) {
		title.setTitlePosition(t);
	}

	public void setTitlePositionTB(Token t) {
		title.setTitlePositionTB(t);
	}

	public void printTitle(String pref, StringBuffer res) { // title with its position
		title.printTitle(pref,res,indexX,indexY);
	}

	private boolean isguicontrol;

	public void setIsguicontrol(boolean isguicontrol) {
		this.isguicontrol = isguicontrol;
	}

	public String getAcceptCursor() {
		// Literal cursor first, then the variable, else null.
		if (attrCURSOR != null)
			return tm.getCodeLiteral(attrCURSOR);
		if (vCursor != null)
			return vCursor.getCode();
		return null;
	}
	
	public Object getFirstArrayTitle() {
		return title.arrayTitle[0];
	}
	
	public String addAttrHIGH(String pref, boolean forse) {
		// forse forces the call even without HIGHLIGHT.
		if (!attrHIGHLIGHT && !forse)
			return "";
		return (pref + "Highlight(true)");
	}
	public TokenManager getTm() {
		return tm;
	}
	public Pcc getPc() {
		return pc;
	}
	public int getToknumValueIS_IN() {
		return toknumValueIS_IN;
	}
	public Errors getError() {
		return error;
	}
	public Token getKw() {
		return kw;
	}
	public Block getPar() {
		return par;
	}
	
	public VariableName getUponVar() {
		return uponVar;
	}
	
	public boolean isUponVarScreenName() {
		// True for an upon target declared as a screen item whose graphic control type is none of
		// 12, 21, 10 and 22.
		if (uponVar != null && (uponVar.getVarDecl() instanceof VariableDeclarationScreen)
				&& ((VariableDeclarationScreen)uponVar.getVarDecl()).getGraphicControlType() != 12 
				&& ((VariableDeclarationScreen)uponVar.getVarDecl()).getGraphicControlType() != 21
				&& ((VariableDeclarationScreen)uponVar.getVarDecl()).getGraphicControlType() != 10
				&& ((VariableDeclarationScreen)uponVar.getVarDecl()).getGraphicControlType() != 22)
			return true;
		else 
			return false;
	}
	
	public Token getAttrAT() {
		return attrAT;
	}

	public boolean getAtInCell() {
		return atInCell;
	}

	public boolean getAtInPixel() {
		return atInPixel;
	}

	public Vector getVectLINE() {
		return vectLINE;
	}

	public Vector getVectCLINE() {
		return vectCLINE;
	}

	public Vector getVectCOLUMN() {
		return vectCOLUMN;
	}

	public Vector getVectCCOLUMN() {
		return vectCCOLUMN;
	}

	public GroupAttributes getSaveCOLUMN() {
		return saveCOLUMN;
	}

	public Token getAttrID() {
		return attrID;
	}

	public Token getAttrHELPID() {
		return attrHELPID;
	}

	public boolean getAttrFORE_RGB() {
		return attrFORE_RGB;
	}

	public boolean getAttrBACK_RGB() {
		return attrBACK_RGB;
	}

	public Token getAttrKEY() {
		return attrKEY;
	}

	public boolean getAttrNOECHO() {
		return attrNOECHO;
	}

	public boolean getAttrAUTO() {
		return attrAUTO;
	}

	public boolean getAttrBEEP() {
		return attrBEEP;
	}

	public boolean getAttrBELL() {
		return attrBELL;
	}

	public boolean getAttrREVERSE() {
		return attrREVERSE;
	}

	public boolean getAttrPROMPT() {
		return attrPROMPT;
	}

	public Token getAttrPROMPT_CH() {
		return attrPROMPT_CH;
	}

	public Token getAttrDEFAULT() {
		return attrDEFAULT;
	}

	public boolean getAttrENABLED() {
		return attrENABLED;
	}

	public boolean getThereisTokenEnabled() {
		return thereisTokenEnabled;
	}

	public boolean getAttrVISIBLE() {
		return attrVISIBLE;
	}

	public boolean getThereisTokenVisible() {
		return thereisTokenVisible;
	}

	public boolean getAttrERASE_SCREEN() {
		return attrERASE_SCREEN;
	}

	public boolean getAttrERASE_EOL() {
		return attrERASE_EOL;
	}

	public void setAttrERASE_EOS(boolean attrERASE_EOS) {
		this.attrERASE_EOS = attrERASE_EOS;
	}
	
	public boolean getAttrERASE_EOS() {
		return attrERASE_EOS;
	}

	public boolean getAttrCONVERT() {
		return attrCONVERT;
	}

	public boolean getAttrUPDATE() {
		return attrUPDATE;
	}

	public boolean getAttrUNDERLINE() {
		return attrUNDERLINE;
	}

	public boolean getAttrBLINK() {
		return attrBLINK;
	}

	public boolean getAttrSAME() {
		return attrSAME;
	}

	public boolean getAttrHIGHLIGHT() {
		return attrHIGHLIGHT;
	}

	public boolean getAttrLOWLIGHT() {
		return attrLOWLIGHT;
	}

	public boolean getAttrSTANDARD() {
		return attrSTANDARD;
	}

	public boolean getAttrBACKHIGHT() {
		return attrBACKHIGHT;
	}

	public boolean getAttrBACKLOW() {
		return attrBACKLOW;
	}

	public boolean getAttrBACKSTD() {
		return attrBACKSTD;
	}

	public boolean getAttrSCROLLUP() {
		return attrSCROLLUP;
	}

	public boolean getAttrSCROLLDOWN() {
		return attrSCROLLDOWN;
	}

	public boolean getWithNoScroll() {
		return withNoScroll;
	}

	public boolean getAttrJUSTLEFT() {
		return attrJUSTLEFT;
	}

	public boolean getAttrJUSTRIGHT() {
		return attrJUSTRIGHT;
	}

	public boolean getAttrJUSTCENTERED() {
		return attrJUSTCENTERED;
	}

	public boolean getAttrUPPER() {
		return attrUPPER;
	}

	public boolean getAttrLOWER() {
		return attrLOWER;
	}

	public boolean getAttrREQUIRED() {
		return attrREQUIRED;
	}

	public boolean getAttrFULL() {
		return attrFULL;
	}

	public boolean getAttrZEROFILL() {
		return attrZEROFILL;
	}

	public boolean getAttrLAST() {
		return attrLAST;
	}

	public boolean getAttrANY() {
		return attrANY;
	}

	public boolean getAttrALL() {
		return attrALL;
	}

	public Token getAttrBEFORE() {
		return attrBEFORE;
	}

	public Token getAttrCONTROL() {
		return attrCONTROL;
	}

	public Token getAttrCURSOR() {
		return attrCURSOR;
	}

	public Token getAttrSCROLL() {
		return attrSCROLL;
	}

	public Token getAttrUSING_MULTIPLE() {
		return attrUSING_MULTIPLE;
	}

	public Token getAttrFROM_MULTIPLE() {
		return attrFROM_MULTIPLE;
	}

	public Token getAttrTO_MULTIPLE() {
		return attrTO_MULTIPLE;
	}

	public Token getAttrAFTER_p1() {
		return attrAFTER_p1 != null ? attrAFTER_p1.getName() : null;
	}

	public Token getAttrBEFORE_p1() {
		return attrBEFORE_p1 != null ? attrBEFORE_p1.getName() : null;
	}

	public Token getAttrEVENT_p1() {
		return attrEVENT_p1 != null ? attrEVENT_p1.getName() : null;
	}

	public Token getAttrEXCEPTION_p1() {
		return attrEXCEPTION_p1 != null ? attrEXCEPTION_p1.getName() : null;
	}

	public Token getAttrAFTER_p2() {
		return attrAFTER_p2 != null ? attrAFTER_p2.getName() : null;
	}

	public Token getAttrBEFORE_p2() {
		return attrBEFORE_p2 != null ? attrBEFORE_p2.getName() : null;
	}

	public Token getAttrEVENT_p2() {
		return attrEVENT_p2 != null ? attrEVENT_p2.getName() : null;
	}

	public Token getAttrEXCEPTION_p2() {
		return attrEXCEPTION_p2 != null ? attrEXCEPTION_p2.getName() : null;
	}

	public int getAttrAFTER_p1Num() {
		return attrAFTER_p1Num;
	}

	public int getAttrBEFORE_p1Num() {
		return attrBEFORE_p1Num;
	}

	public int getAttrEVENT_p1Num() {
		return attrEVENT_p1Num;
	}

	public int getAttrEXCEPTION_p1Num() {
		return attrEXCEPTION_p1Num;
	}

	public int getAttrAFTER_p2Num() {
		return attrAFTER_p2Num;
	}

	public int getAttrBEFORE_p2Num() {
		return attrBEFORE_p2Num;
	}

	public int getAttrEVENT_p2Num() {
		return attrEVENT_p2Num;
	}

	public int getAttrEXCEPTION_p2Num() {
		return attrEXCEPTION_p2Num;
	}

	public boolean getEventProcedureNull() {
		return eventProcedureNull;
	}

	public boolean getExceptionProcedureNull() {
		return exceptionProcedureNull;
	}

	public boolean getAfterProcedureNull() {
		return afterProcedureNull;
	}

	public boolean getBeforeProcedureNull() {
		return beforeProcedureNull;
	}

	public boolean getLineInPixel() {
		return lineInPixel;
	}

	public boolean getClineInPixel() {
		return clineInPixel;
	}

	public boolean getColumnInPixel() {
		return columnInPixel;
	}

	public boolean getCcolumnInPixel() {
		return ccolumnInPixel;
	}

	public boolean getLineInCell() {
		return lineInCell;
	}

	public boolean getClineInCell() {
		return clineInCell;
	}

	public boolean getColumnInCell() {
		return columnInCell;
	}

	public boolean getCcolumnInCell() {
		return ccolumnInCell;
	}

	public boolean getLinesInPixel() {
		return linesInPixel;
	}

	public boolean getClinesInPixel() {
		return clinesInPixel;
	}

	public boolean getSizeInPixel() {
		return sizeInPixel;
	}

	public boolean getCsizeInPixel() {
		return csizeInPixel;
	}

	public boolean getLinesInCell() {
		return linesInCell;
	}

	public boolean getClinesInCell() {
		return clinesInCell;
	}

	public boolean getSizeInCell() {
		return sizeInCell;
	}

	public boolean getCsizeInCell() {
		return csizeInCell;
	}

	public VariableName getVAt() {
		return vAt;
	}

	public VariableName getVUsing() {
		return vUsing;
	}

	public Token getUsing() {
		return using;
	}

	public VariableName getVFrom() {
		return vFrom;
	}

	public Token getFrom() {
		return from;
	}

	public VariableName getVTo() {
		return vTo;
	}

	public VariableName getVHandle() {
		return vHandle;
	}

	public VariableName getVObject() {
		return vObject;
	}

	public Expression getExprColor() {
		return exprColor;
	}

	public Expression getExprBackgroundColor() {
		return exprBackgroundColor;
	}

	public Expression getExprForegroundColor() {
		return exprForegroundColor;
	}

	public Expression getExprStyle() {
		return exprStyle;
	}

	public Expression getExprLines() {
		return exprLines;
	}

	public Expression getExprClines() {
		return exprClines;
	}

	public Expression getExprSize() {
		return exprSize;
	}

	public Expression getExprCsize() {
		return exprCsize;
	}

	public VariableName getVId() {
		return vId;
	}

	public VariableName getVHelpId() {
		return vHelpId;
	}

	public VariableName getVSize() {
		return vSize;
	}

	public VariableName getVCsize() {
		return vCsize;
	}

	public VariableName getVStyle() {
		return vStyle;
	}

	public VariableName getVLines() {
		return vLines;
	}

	public VariableName getVClines() {
		return vClines;
	}

	public VariableName getVKey() {
		return vKey;
	}

	public VariableName getVMenu() {
		return vMenu;
	}

	public VariableName getVFont() {
		return vFont;
	}

	public VariableName getVColor() {
		return vColor;
	}

	public VariableName getVEnabled() {
		return vEnabled;
	}

	public VariableName getVVisible() {
		return vVisible;
	}

	public VariableName getVProtectedSize() {
		return vProtectedSize;
	}

	public VariableName getVForeground() {
		return vForeground;
	}

	public VariableName getVBackground() {
		return vBackground;
	}

	public VariableName getVScroll() {
		return vScroll;
	}

	public VariableName getVDefault() {
		return vDefault;
	}

	public VariableName getVCursor() {
		return vCursor;
	}

	public VariableName getVControl() {
		return vControl;
	}

	public VariableName getVControlKey() {
		return vControlKey;
	}

	public VariableName getVBefore() {
		return vBefore;
	}

	public VariableName getVThread() {
		return vThread;
	}

	public boolean getPopupMenuNull() {
		return popupMenuNull;
	}

	public VariableName getLengthPropVar() {
		return lengthPropVar;
	}

	public Token getLengthPropToken() {
		return lengthPropToken;
	}

	public Token getHintToken() {
		return hintToken;
	}

	public VariableName getHintVar() {
		return hintVar;
	}

	public boolean getOccurslevel1() {
		return occurslevel1;
	}

	public boolean getOccurslevel2() {
		return occurslevel2;
	}

	public int getKind() {
		return kind;
	}
	
	public String getTitle() {
		// Returns a literal title as code and a variable title as its declared name. Without a
		// title it returns title.toString(), which TitleAttribute does not override.
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				return tm.getCodeLiteral((Token) (Token) title.arrayTitle[0]);
			} else if (title.arrayTitle[0] instanceof VariableName) {
				return ((VariableName) (VariableName) title.arrayTitle[0])
						.getVarDecl().getName();
			}
		}
		return title.toString();
	}

	public boolean getIsguicontrol () {
		return isguicontrol; 
	}
	public boolean getGuiWd2UnsupportedLog () {
		return guiWd2UnsupportedLog; 
	}
	
	public Vector getScreenPosition() {
		// Returns position values: two literal codes for a constant LINE/COLUMN pair, the same
		// LocationAt string twice for AT, or the GroupAttributes entries, lines then columns.
		Vector res = new Vector();
		Token token = null;
		Object identifier = null;
		int i = 0;
		StringBuffer buf = new StringBuffer();
		String tPrefix = "dan";
		if ((vectLINE.size() == 1 && vectCOLUMN.size() == 1 && ((GroupAttributes) vectLINE
				.firstElement()).getSignAttr() == null)
				&& ((GroupAttributes) vectCOLUMN.firstElement())
						.getSignAttr() == null
				&& (token = ((GroupAttributes) vectLINE.firstElement())
						.getAttr()) != null
				&& (identifier = ((GroupAttributes) vectCOLUMN.firstElement())
						.getAttr()) != null) { // so it is a constant
			res
					.add(((Token) token)
							.getCodeFltLiteral(tm.getDecimalPointIsComma()));
			res
					.add(((Token) identifier)
							.getCodeFltLiteral(tm.getDecimalPointIsComma()));
		} else if (attrAT != null) {
			buf.append(tPrefix + "LocationAt(\"");
			buf.append(attrAT.getCode());
			buf.append("\",");
			buf.append(atInPixel);
			buf.append(",");
			buf.append(!atInPixel);
			buf.append(")");
			res.add(buf.toString());
			res.add(buf.toString());
		} else if (vAt != null) {
			// A variable AT uses the declaration's value rather than the variable code.
			buf.append(tPrefix + "LocationAt(" + vAt.getVarDecl().getValue(false));
			if ((atInPixel || atInCell))
				buf.append(".toString(), " + atInPixel + ", " + atInCell);
			else
				buf.append(".tofloat()");
			buf.append(")");
			res.add(buf.toString());
			res.add(buf.toString());

		} else {
			for (i = 0; i < vectLINE.size(); i++)
				res.add((GroupAttributes) vectLINE.elementAt(i));
			for (i = 0; i < vectCOLUMN.size(); i++)
				res.add((GroupAttributes) vectCOLUMN.elementAt(i));
		}
		return res;
	}

	public String getTitleIDE() {
		// IDE form of the first title: the literal word with an "R" prefix for resources, or the
		// variable's IDE name; "" when there is no title.
		String tret = "";
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				Token t = (Token) title.arrayTitle[0];
				tret = t.isResource() ? 
						"R" + t.getWord() : 
						t.getWord();
				return tret;
			} else if (title.arrayTitle[0] instanceof VariableName) {
				tret = ((VariableName) (VariableName) title.arrayTitle[0]).getNameIde();
				return tret;
			}
		}
		return "";
	}

	public int getTitleIDELen() {
		// Length of the first title: the literal word's length minus 2, or the variable's physical
		// length; 0 when there is no title.
		int tret = 0;
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				tret = ((Token) title.arrayTitle[0]).getWord().length() - 2;
				return tret;
			} else if (title.arrayTitle[0] instanceof VariableName) {
				tret = ((VariableName) (VariableName) title.arrayTitle[0]).getVarDecl().getPhisicLen();
				return tret;
			}
		}
		return 0;
	}

	public TitleAttribute getTitleAttribute() {
		return title;
	}

	public boolean hasTitleAttribute(String word) {
		// Compares the word of slot 0's horizontal position, which defaults to CENTERED.
		return title.titlePosition[0].getWord().equalsIgnoreCase(word);
	}

	public boolean hasTitleAttributeTB(String word) {
		return title.titlePositionTB[0].getWord().equalsIgnoreCase(word);
	}

	public boolean hasAttrREQUIRED() {
		return attrREQUIRED;
	}

	private SubscriptList indexes;

	public Token loadIndexes(Token nToken, TokenManager tokenManager,
			Errors errors, Pcc pcc) throws GeneralErrorException,
			EndOfProgramException {
		// Reads subscripts until token 41 and returns that token. Each other token is put back so
		// Subscript.get starts on it, and a failed subscript raises MalformedDataNameException for
		// nToken.
		Token next = null;
		Subscript subscript = null;
		indexes = new SubscriptList();

		while ((next = tm.getToken()).getToknum() != 41) { // until the closing parenthesis
			tm.ungetToken();
			subscript = Subscript.get(tm, errors, pcc);
			if (subscript != null)
				indexes.addItem(subscript);
			else
				throw new MalformedDataNameException(nToken, error);
		}
		return next;
	}

	public SubscriptList getIndexes() {
		return indexes;
	}

	public String getCodeName(VariableName vn, boolean canBeNull) {
		// Builds a reference to a control element for a global property. A subscripted non-screen
		// handle is cast to BaseGUIWindow or BaseGUIControl. With no UPON indexes and fewer
		// subscripts than dimension + dyDimension, the reference uses getCode(false, false) and
		// the subscripts move into atYX. Example: a two-dimension handle with one subscript gives
		// ((BaseGUIControl)(code.getId())).atYX(sub).
		String result = null;
		VariableDeclaration vardecl = vn.getVarDecl();
		if (vardecl != null && canBeNull) {
			int iII = 0, iIS = 0;
			if (vn.getIndexes() != null)
				iII = vn.getIndexes().getItemNum();
			if (indexes != null)
				iIS = indexes.getItemNum();
			if (!(vardecl instanceof VariableDeclarationScreen)) {
				if (iII > 0) {
					String cast = "";
					if (vardecl.isWindowHandle())
						cast = "BaseGUIWindow";
					else
						cast = "BaseGUIControl";
					if (iIS <= 0
							&& iII != vardecl.getDimension()
									+ vardecl.getDyDimension()) {
						cast = "((" + cast + ")(" + vn.getCode(false, false)
								+ ".getId()))";
						StringBuffer strbuf = new StringBuffer();
						vn.getIndexes().getCodeNum(strbuf);
						cast = cast + ".atYX(" + strbuf.toString() + ")";
					} else {
						cast = "((" + cast + ")(" + vn.getCode() + ".getId()))";
					}
					result = cast;
				}
				if (iIS > 0) {
					StringBuffer strbuf = new StringBuffer();
					indexes.getCodeNum(strbuf);
					// When there are UPON indexes but the variable itself has no subscripts,
					// the handle is cast as in the partial-subscript case before indexing.
					if (result == null)
						result = "((" + (vardecl.isWindowHandle() ? "BaseGUIWindow" : "BaseGUIControl")
								+ ")(" + vn.getCode(false, false) + ".getId()))";
					result = result + ".atYX(" + strbuf.toString() + ")";
				}
			} else {
				// A screen item keeps its own code, with UPON indexes added through atYX.
				result = vn.getCode();
				if (iIS > 0) {
					StringBuffer strbuf = new StringBuffer();
					indexes.getCodeNum(strbuf);
					result = result + ".atYX(" + strbuf.toString() + ")";
				}
			}
		}
		// Without a declaration, or when canBeNull is false, plain getCode is used.
		if (result == null)
			result = vn.getCode();
		return result;
	}

	public int getVectCOLUMNSize() {
		int result = 0;
		if (vectCOLUMN != null) {
			result = vectCOLUMN.size();
		}
		return result;
	}

	public int getVectLINESize() {
		int result = 0;
		if (vectLINE != null) {
			result = vectLINE.size();
		}
		return result;
	}
	
	public Map<String, Object> getGlobalProperties() {
		// Keys are uppercased names, so a repeated name keeps its last value.
		Map<String, Object>  globalProperties = new HashMap<String, Object>();
		int n = globalProps.size();
		for (int i = 0; i < n; i++) {			
			String prop = ((String) globalProps.get(i++)).toUpperCase();
			Object o = globalProps.get(i);
			globalProperties.put(prop, o);
		}
		return globalProperties;
	}
}
