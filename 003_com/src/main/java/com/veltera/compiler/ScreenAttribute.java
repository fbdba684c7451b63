/*
 * Parses the attribute clauses that follow screen entries and the ACCEPT, DISPLAY, MODIFY, INQUIRE
 * and DESTROY statements, storing each recognised clause in its own field, and later emits Java
 * source that applies those attributes as a chain of calls. Parsing runs through
 * allTokenIsAttrScreen, usually one clause per call, driven by loadScreenAttribute or by a caller
 * that hands over one keyword at a time. Position clauses collect in four vectors of
 * GroupAttributes, and titles go into a TitleAttribute. After parsing, check validates the
 * expressions and resolves the procedure ranges; the get...Code methods then read the same fields.
 * Variables pass through printVariableName, which may register them in the Pcc's screen-variable
 * map while registerScreenAttrs is on. getClone carries a parsed set into another context with
 * fresh position and title state.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGroupAttributes;
import com.veltera.interfaces.compiler.IScreenAttributeExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ScreenAttribute implements CobolToken, ControlsType, 
		ErrorsNumbers, IScreenAttributeExtension, Cloneable {
	/**
	 * Statement keyword, null for screen-entry attributes. The code generators overwrite it with
	 * their kwClause argument. The procedure clause parser reads it: when it is set, AFTER, BEFORE
	 * and EXCEPTION end the attribute list instead of being parsed.
	 */
	private Token kw;
	Block par;
	VariableDeclarationScreen parVds;
	private TokenManager tm;
	private Errors error;
	private Pcc pc;
	/**
	 * Token number accepted as the IS/IN connector before a clause value; most clauses also accept
	 * token number 61 in that spot. getClone resets it to IS.
	 */
	private int toknumValueIS_IN = IS;

	VariableName uponVar;
	private Token attrAT;
	private boolean atInCell;
	private boolean atInPixel;
	/**
	 * Position entries, one GroupAttributes each. An unsigned clause clears the vector before
	 * adding its entry, while a signed clause only appends. So COL 10 COL + 2 leaves two entries,
	 * and COL 10 COL 20 leaves only the second.
	 */
	private Vector vectLINE;
	private Vector vectCLINE;
	private Vector vectCOLUMN;
	private Vector vectCCOLUMN;
	private GroupAttributes saveCOLUMN;
	private Token attrID;
	private Token attrHELPID;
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
	 * ENABLED and VISIBLE start as true. The matching thereisToken flag records an explicit true,
	 * so the generator emits Enabled(true) or Visible(true) only when the source actually wrote
	 * it.
	 */
	private boolean attrENABLED = true;
	private boolean thereisTokenEnabled;
	private boolean attrVISIBLE = true;
	private boolean thereisTokenVisible;
	private boolean attrERASE_SCREEN;
	private boolean attrERASE_EOL;
	private boolean attrERASE_EOS;
	private boolean attrCONVERT;
	private boolean attrUPDATE;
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
	private boolean withNoScroll;
	private boolean attrJUSTLEFT;
	private boolean attrJUSTRIGHT;
	private boolean attrJUSTCENTERED;
	private boolean attrUPPER;
	private boolean attrLOWER;
	private boolean attrREQUIRED;
	private boolean attrFULL;
	private boolean attrZEROFILL;
	boolean attrLAST;
	boolean attrANY;
	boolean attrALL;
	private Token attrBEFORE;
	private Token attrCONTROL;
	private Token attrCURSOR;
	private Token attrSCROLL;
	private Token attrUSING_MULTIPLE;
	private Token attrFROM_MULTIPLE;
	private Token attrTO_MULTIPLE;
	/**
	 * Procedure ranges for AFTER, BEFORE, EVENT and EXCEPTION: p1 holds the first label and p2 the
	 * THRU label, or null when there is none. checkPerform may reset both to null.
	 */
	LabelName attrAFTER_p1;
	LabelName attrBEFORE_p1;
	LabelName attrEVENT_p1;
	LabelName attrEXCEPTION_p1;
	private LabelName attrAFTER_p2;
	private LabelName attrBEFORE_p2;
	private LabelName attrEVENT_p2;
	private LabelName attrEXCEPTION_p2;
	/**
	 * Numbers that checkPerform copies from Perform.check. They stay -1 until then, and also when
	 * the procedure range turns out to be empty.
	 */
	private int attrAFTER_p1Num = -1;
	private int attrBEFORE_p1Num = -1;
	private int attrEVENT_p1Num = -1;
	private int attrEXCEPTION_p1Num = -1;
	private int attrAFTER_p2Num = -1;
	private int attrBEFORE_p2Num = -1;
	private int attrEVENT_p2Num = -1;
	private int attrEXCEPTION_p2Num = -1;
	/**
	 * Set when a procedure clause gives zero instead of a name. The generator then emits the
	 * matching ...Proc(null, -1, -1) call.
	 */
	private boolean eventProcedureNull;
	private boolean exceptionProcedureNull;
	private boolean afterProcedureNull;
	private boolean beforeProcedureNull;
	/**
	 * Unit flags for position, lines and size clauses. Pixel and cell each have a separate flag,
	 * and both being false means no unit was written.
	 */
	private boolean lineInPixel;
	private boolean clineInPixel;
	private boolean columnInPixel;
	private boolean ccolumnInPixel;
	private boolean lineInCell;
	private boolean clineInCell;
	private boolean columnInCell;
	private boolean ccolumnInCell;
	private boolean linesInPixel;
	private boolean clinesInPixel;
	private boolean sizeInPixel;
	private boolean csizeInPixel;
	private boolean linesInCell;
	private boolean clinesInCell;
	private boolean sizeInCell;
	private boolean csizeInCell;
	private VariableName vAt;
	VariableName vUsing;
	private Token using;
	VariableName vFrom;
	private Token from;
	VariableName vTo;
	VariableName vHandle;
	private VariableName vObject;
	/**
	 * Flat list in which a property word (String) is followed by its value, which is a literal
	 * Token, a VariableName or an Expression. Every reader of the list steps through it two
	 * entries at a time.
	 */
	private List globalProps = new ArrayList();
	private Expression exprColor;
	private Expression exprBackgroundColor;
	private Expression exprForegroundColor;
	private Expression exprStyle;
	Expression exprLines;
	private Expression exprClines;
	Expression exprSize;
	private Expression exprCsize;
	private VariableName vId;
	private VariableName vHelpId;
	VariableName vSize;
	private VariableName vCsize;
	private VariableName vStyle;
	VariableName vLines;
	private VariableName vClines;
	private VariableName vKey;
	private VariableName vMenu;
	private VariableName vFont;
	private VariableName vColor;
	private VariableName vEnabled;
	private VariableName vVisible;
	private VariableName vProtectedSize;
	private VariableName vForeground;
	private VariableName vBackground;
	private VariableName vScroll;
	private VariableName vDefault;
	private VariableName vCursor;
	private VariableName vControl;
	private VariableName vControlKey;
	private VariableName vBefore;
	VariableName vThread;
	/**
	 * Set when MENU or POP-UP MENU is given zero instead of a handle; the generator then emits a
	 * null menu.
	 */
	private boolean popupMenuNull;
	/**
	 * Becomes true when a clause that counts as screen use is recognised, and for DISPLAY and
	 * ACCEPT also from the -vh, -vu and -va options. getHeaderType reads it through getOne.
	 */
	private boolean one;
	private VariableName lengthPropVar;
	private Token lengthPropToken;
	private Token hintToken;
	private VariableName hintVar;
	/**
	 * Occurrence indexes for items in a table. A value of -1 or 0 means no index.
	 * printVariableName appends them to dimensioned variables that were written without
	 * subscripts.
	 */
	private int indexX = -1;
	private int indexY = -1;
	boolean occurslevel1;
	boolean occurslevel2;
	// kind of statement
	public static final short K_SCREEN = 1;
	public static final short K_ACCEPT = 2;
	public static final short K_DISPLAY = 3;
	public static final short K_MODIFY = 4;
	public static final short K_INQUIRE = 5;
	public static final short K_DESTROY = 6;
	/**
	 * One of the K_ constants. It selects variable-only parsing for INQUIRE, the option defaults
	 * for ACCEPT, the SCREEN-only wrapping in printVariableName, and the final MODIFY/INQUIRE
	 * clause checks.
	 */
	private int kind;

	private TitleAttribute title;

	private boolean isguicontrol;

	/**
	 * Graphic control type number, set from outside this class. The code here tests it only for
	 * the values 23, 11 and 6.
	 */
	int gct = -1;
	/**
	 * True when the -wd2 option is present. It turns on warnings for signed LINE and COLUMN values
	 * and excludes the words in GUIControl's WD2-unsupported list from the global properties.
	 */
	boolean guiWd2UnsupportedLog;
	/**
	 * Subscripts that loadIndexes reads after UPON name(...). getCodeName appends them to
	 * generated code with .atYX.
	 */
	private SubscriptList indexes;

	/**
	 * Holds up to two titles, each a string literal Token or a VariableName, together with a
	 * TOP/BOTTOM and a LEFT/CENTERED/RIGHT position for each slot. The positions start as TOP and
	 * CENTERED. titlenumber counts setTitle calls and decides which slot the position setters
	 * write.
	 */
	private class TitleAttribute {
		int titlenumber = 0;
		Object[] arrayTitle = new Object[2];
		Token[] titlePositionTB = new Token[2]; // TOP or BOTTOM
		Token[] titlePosition = new Token[2]; // LEFT or CENTERED or RIGHT

		public TitleAttribute() {
			arrayTitle[0] = null;
			arrayTitle[1] = null;
			titlePositionTB[0] = new Token(TOP, "TOP", 0, 0, "");
			titlePositionTB[1] = new Token(TOP, "TOP", 0, 0, "");
			titlePosition[0] = new Token(CENTERED, "CENTERED", 0, 0, "");
			titlePosition[1] = new Token(CENTERED, "CENTERED", 0, 0, "");
		}

		/**
		 * Prints both title slots with the caller's indexes installed, so a title variable is
		 * subscripted for the table item being generated. The indexes active before the call are
		 * saved first and put back afterwards.
		 */
		public void printTitle(String prefix, StringBuffer sb, int iX, int iY) {
			int sX = getIndexX();
			int sY = getIndexY();
			ScreenAttribute.this.setIndexXY(iX, iY); // indexes used while printing the title
			intprintTitle(prefix, sb, 0);
			intprintTitle(prefix, sb, 1);
			ScreenAttribute.this.setIndexXY(sX, sY); // restore the previous indexes
		}

		/**
		 * Emits Title(...) for a filled slot, using the literal's code for a Token or
		 * printVariableName for a variable. The numeric TitlePosition call follows only when this
		 * is not a GUI control and the kind is neither INQUIRE nor MODIFY.
		 */
		private void intprintTitle(String prefix, StringBuffer sb, int i) {
			if (arrayTitle[i] != null) {
				sb.append(prefix + "Title(");
				if (arrayTitle[i] instanceof Token) {
					sb.append(tm.getCodeLiteral((Token) arrayTitle[i]));
				} else if (arrayTitle[i] instanceof VariableName) {
					sb.append(printVariableName((VariableName) arrayTitle[i]));
				}
				sb.append(")");
				if (!isguicontrol && kind != K_INQUIRE && kind != K_MODIFY) {
					intprintTitlePosition(prefix, sb, i);
				}
			}
		}

		private void intprintTitlePosition(String prefix, StringBuffer sb, int i) {
			// Encodes the slot's position as a single number. BOTTOM adds 3 to a horizontal value
			// of LEFT 1, CENTERED 2 or RIGHT 3, and a null horizontal token counts as CENTERED.
			// For example, TOP LEFT gives 1, TOP CENTERED gives 2, and BOTTOM RIGHT gives 3 + 3 =
			// 6.
			int position = 0;
			sb.append(prefix + "TitlePosition(");
			if (titlePositionTB[i] != null
					&& titlePositionTB[i].getToknum() == BOTTOM) {
				position = position + 3;
			}

			if (titlePosition[i] != null) {
				if (titlePosition[i].getToknum() == LEFT) {
					position = position + 1;
				} else if (titlePosition[i].getToknum() == CENTERED) {
					position = position + 2;
				} else if (titlePosition[i].getToknum() == RIGHT) {
					position = position + 3;
				}
			} else {
				position = position + 2;
			}
			sb.append(position + ")");
		}

		public void setTitlePosition(Token theTitlePosition) {
			// Writes to the slot of the next title: slot 0 before any setTitle call, slot 1 after
			// the first. Once two titles have been counted, the position is dropped.
			if (titlenumber <= 1) {
				titlePosition[titlenumber] = theTitlePosition;
			}
		}

		public void setTitlePositionTB(Token theTitlePositionTB) {
			if (titlenumber <= 1) {
				titlePositionTB[titlenumber] = theTitlePositionTB;
			}
		}

		/**
		 * Fills the first empty slot. A third title is not stored, but it is still counted in
		 * titlenumber, which then blocks both position setters.
		 */
		public void setTitle(Object title) {
			if (arrayTitle[0] == null) {
				arrayTitle[0] = title;
			} else if (arrayTitle[1] == null) {
				arrayTitle[1] = title;
			}
			titlenumber++;
		}

		public boolean haveTitle() {
			if (arrayTitle[0] == null)
				return false;
			return true;
		}

		/**
		 * True only when slot i holds a literal. getHeaderType treats a literal first title as a
		 * sign of a label.
		 */
		public boolean isTokenTitle(int i) {
			if (arrayTitle[i] == null) {
				return false;
			}
			return (arrayTitle[i] instanceof Token);
		}

	}

	/**
	 * One LINE, CLINE, COLUMN or CCOLUMN entry. name is the suffix used in generated method names
	 * and signAttr is the optional +/- token. The value is a literal Token, a VariableName or an
	 * Expression, and getCode checks them in that order. opt set to "-ci" marks the extra relative
	 * entry that the -ci option adds.
	 */
	public class GroupAttributes implements IGroupAttributes {
		String name;
		Token signAttr;
		Token attr;
		VariableName vAttr;
		Expression exprAttr;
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
		 * Entry with no value and no sign. The caller fills in the value afterwards, as msLocate
		 * and the clause parser do.
		 */
		public GroupAttributes(String name) {
			this.name = name;
			this.signAttr = (Token) null;
			this.attr = (Token) null;
			this.vAttr = (VariableName) null;
			this.exprAttr = (Expression) null;
			this.opt = null;
		}

		@Override
		public Token getSignAttr() {
			return signAttr;
		}

		public void setSignAttr(Token signAttr) {
			this.signAttr = signAttr;
		}

		@Override
		public Token getAttr() {
			return attr;
		}

		public void setAttr(Token attr) {
			this.attr = attr;
		}

		@Override
		public VariableName getVAttr() {
			return vAttr;
		}

		public void setVAttr(VariableName attr) {
			vAttr = attr;
		}

		@Override
		public Expression getExprAttr() {
			return exprAttr;
		}

		public void setExprAttr(Expression attr) {
			exprAttr = attr;
		}

		public String getCode(String prefix) {
			return getCode(prefix, false);
		}

		/**
		 * When at is true, an unsigned entry produces an empty string, because absolute positions
		 * are emitted by another path. Signed entries are still generated.
		 */
		public String getCode(String prefix, boolean at) {
			return getCode(prefix, at, false);
		}

		/**
		 * Builds one chained call. A PLUS sign (or token 43) gives .add<name>( and any other sign
		 * gives .sub<name>(, with CI appended for a -ci entry. An unsigned entry gives prefix +
		 * "At" + name + "(". For example, sign PLUS, name "Line" and literal 2 give ".addLine("
		 * followed by the literal's float code and ")". The result is empty when no value is set.
		 */
		public String getCode(String prefix, boolean at, boolean noEcv) {
			StringBuffer ret = new StringBuffer();
			String s = null;
			if (signAttr != null) {
				if (signAttr.getToknum() == PLUS
						|| signAttr.getToknum() == 43) {
					s = ".add" + name;
				} else {
					s = ".sub" + name;
				}

				if (opt != null && opt.equals("-ci")) {
					s = s + "CI";
				}
				s = s + "(";

			} else if (!at) {
				s = prefix + "At" + name + "(";
			}
			if (s != null) {
				if (attr != null) {
					ret.append(s
							+ attr.getCodeFltLiteral(tm.getDecimalPointIsComma())
							+ ")");
				} else if (vAttr != null) {
					ret.append(s + printVariableName(vAttr) + ")");
				} else if (exprAttr != null) {
					Expression.ExprItem[] rpn = exprAttr.getExpressionItems();
					// When noEcv is set and the expression has more than two RPN items, the
					// expression is wrapped in an ECV lambda that returns NumericVar.literal of
					// the expression code and the decimal-comma flag. Shorter expressions are
					// emitted directly with .floatValue().
					if (noEcv && rpn != null && rpn.length > 2) {
						ret.append(s + "new ECV(() -> { return NumericVar.literal(");
						ret.append(exprAttr.getCode() + ","
								+ tm.getDecimalPointIsComma() + ")");
						ret.append("; })");
						ret.append(")");
					} else {
						ret.append(s + exprAttr.getCode() + ".floatValue())");
					}
				}
			}
			return ret.toString();
		}

		public void setOpt(String opt) {
			this.opt = opt;
		}
		@Override
		public String getName() {
			return name;
		}
	}

	/**
	 * Copies this attribute set into a new Pcc, TokenManager and Errors context. Object.clone
	 * makes a shallow copy, so parsed tokens, variables and expressions are shared with the
	 * source. The keyword, context, connector token, position vectors, erase flags and title are
	 * replaced with fresh or reset values.
	 */
	public ScreenAttribute getClone(Pcc pc, TokenManager tm, Errors error) {
		ScreenAttribute sa = null;
		try {
			sa = (ScreenAttribute) clone();
		} catch (CloneNotSupportedException ex) {
		}
		sa.pc = pc;
		sa.kw = (Token) null;
		sa.error = error;
		sa.toknumValueIS_IN = IS;
		sa.vectLINE = new Vector();
		sa.vectCLINE = new Vector();
		sa.vectCOLUMN = new Vector();
		sa.vectCCOLUMN = new Vector();
		sa.tm = tm;
		sa.attrERASE_SCREEN = false;
		sa.attrERASE_EOL = false;
		sa.attrERASE_EOS = false;
		sa.title = new TitleAttribute();
		
		// Read again from the new Pcc rather than copied from the source.
		sa.guiWd2UnsupportedLog = pc.getOption("-wd2") != null;

		// Gets a new list so the clone's properties can change independently. The pairs are copied
		// in order, word then value, and the value objects are shared.
		sa.globalProps = new ArrayList();
		if (!globalProps.isEmpty()) {
			String k = null;
			Object v = null;
			int si = 0;
			while (si < globalProps.size()) {
				k = (String) globalProps.get(si++);
				v = globalProps.get(si++);
				sa.globalProps.add(k);
				sa.globalProps.add(v);
			}
		}

		return sa;
	}

	/**
	 * Main constructor; the other constructors chain into it. For DISPLAY, the -vh option sets
	 * one. For ACCEPT, -vu, -va and -vh preset UPDATE, AUTO and HIGHLIGHT, and one becomes true if
	 * any of them is set. Clauses parsed later can still change these flags; for example, TAB
	 * clears AUTO.
	 */
	public ScreenAttribute(Token kw, Block par,
			VariableDeclarationScreen parVds, Pcc pc, TokenManager tm,
			Errors error, int toknumValueIS_IN, short kind)
			throws GeneralErrorException, EndOfProgramException {
		this.kw = kw;
		this.par = par;
		this.parVds = parVds;
		this.pc = pc;
		this.error = error;
		this.toknumValueIS_IN = toknumValueIS_IN;
		vectLINE = new Vector();
		vectCLINE = new Vector();
		vectCOLUMN = new Vector();
		vectCCOLUMN = new Vector();
		this.tm = tm;
		this.kind = kind;
		if (kind == K_DISPLAY) {
			one = tm.getOptionList().getOption("-vh") != null;
		} else if (kind == K_ACCEPT) {
			attrUPDATE = tm.getOptionList().getOption("-vu") != null;
			attrAUTO = tm.getOptionList().getOption("-va") != null;
			attrHIGHLIGHT = tm.getOptionList().getOption("-vh") != null;
			one = attrUPDATE || attrAUTO || attrHIGHLIGHT;
		}
		title = new TitleAttribute();
		
		guiWd2UnsupportedLog = this.pc.getOption("-wd2") != null;
	}

	/**
	 * Uses IS as the connector token.
	 */
	public ScreenAttribute(Token kw, Block par,
			VariableDeclarationScreen parVds, Pcc pc, TokenManager tm,
			Errors error, short kind) throws GeneralErrorException,
	EndOfProgramException {
		this(kw, par, parVds, pc, tm, error, IS, kind);
	}

	/**
	 * Builds a set with no keyword and no block, so par stays null when it is later passed to
	 * Expression parsing.
	 */
	public ScreenAttribute(Pcc pc, VariableDeclarationScreen parVds,
			TokenManager tm, Errors error, short kind)
					throws GeneralErrorException, EndOfProgramException {
		this((Token) null, (Block) null, parVds, pc, tm, error, kind);
	}

	/**
	 * Constructor for table items. The two flags tell checkDimension how many OCCURS levels the
	 * item has when it counts the subscripts a variable needs.
	 */
	public ScreenAttribute(Pcc pc, VariableDeclarationScreen parVds,
			TokenManager tm, Errors error, int toknumValueIS_IN,
			boolean occurslevel1, boolean occurslevel2, short kind)
			throws GeneralErrorException, EndOfProgramException {
		this(pc, parVds, tm, error, kind);
		this.toknumValueIS_IN = toknumValueIS_IN;
		this.occurslevel1 = occurslevel1;
		this.occurslevel2 = occurslevel2;
		// Replaces the title created by the chained constructor with another empty one.
		title = new TitleAttribute();
	}
	@Override
	public VariableName getObjectRef() {
		return vObject;
	}
	@Override
	public int getIndexX() {
		return indexX;
	}
	@Override
	public int getIndexY() {
		return indexY;
	}

	/**
	 * Set by the code generators before printing. printVariableName and TitleAttribute.printTitle
	 * read these values.
	 */
	public void setIndexXY(int x, int y) {
		indexX = x;
		indexY = y;
	}

	/**
	 * Parses clauses until one is not an attribute or the token manager returns null.
	 * tokenIsAttrScreen runs with loop set. After each call one token is pushed back, so the next
	 * pass reads again the token on which the clause parser stopped.
	 */
	public void loadScreenAttribute(TokenManager tm, Token token, int toknum,
			boolean isFromAccept) throws GeneralErrorException,
			EndOfProgramException {
		boolean rc = true;
		this.tm = tm;
		Token t;
		while (rc && (t = this.tm.getToken()) != null) {
			rc = tokenIsAttrScreen(t, this.tm, token, toknum, isFromAccept);
			this.tm.ungetToken();
		}
	}

	public boolean getOne() {
		return one;
	}

	/**
	 * Returns the Java expression for a variable as screen code needs it. The steps are: the
	 * variable's own code, then occurrence indexes if needed, then the SCREEN-kind wrapping, and
	 * finally, while registering is on, replacement by a named parameter.
	 */
	public String printVariableName(VariableName vn) {
		boolean saveRegScreenAttr = pc.registerScreenAttrs;
		// Turned off while the code is built, so any printVariableName call reached while building
		// the code sees it off. The saved value is restored before the registration step below.
		pc.registerScreenAttrs = false;
		StringBuffer ret = new StringBuffer();
		if (vn != null) {
			if (vn.getVarDecl() instanceof InlineInvoke) {
				((InlineInvoke) vn.getVarDecl()).getInvoke().setPrintEOL(false);
			}
			ret.append(vn.getCode());
			// Appends the occurrence indexes only to a dimensioned variable written without
			// subscripts, and adds indexY only for two or more dimensions. For example, with
			// indexX 3, indexY 2 and a two-dimensional table, the output is the code followed by
			// .at (new int[] {3, 2}).
			if (indexX > 0) {
				int dim = vn.getVarDecl().getDimension();
				if (dim > 0) {
					if (vn.getIndexes() == null) {
						ret.append(".at (new int[] {" + indexX);
						if (indexY > 0 && dim >= 2) {
							ret.append(", " + indexY);
						}
						ret.append("})");
					}
				}
			}
			// In screen entries, the code is wrapped in an ECV lambda when the variable is a
			// linkage item with indexes, dimensions or sub-values, or when it has variable
			// subscripts, is a function or method, or is a dimensioned item declared in a dynamic
			// area. Any other variable is cast to CobValue.
			if (kind == K_SCREEN) {
				int dim = vn.getDimension();
				if ((indexX > 0 || dim > 0 || vn.hasSubValue())
						&& vn.isDeclaredInLinkage() || vn.hasVariableIndex()
						|| vn.isFunction() || vn.isMethod() || 
						(dim > 0 && vn.getVarDecl().isInDynamic())) {
					ret.insert(0, "new ECV(() -> { return ");
					ret.append("; })");
				} else {
					ret.insert(0, "(CobValue)");
				}
			}
		}
		pc.registerScreenAttrs = saveRegScreenAttr;
		VariableDeclaration vd;
		// While registering, a non-screen variable is replaced by params.getValue of a parameter
		// name. The generated code text is the key in pc.screenVars, so identical code always maps
		// to the same name. New names come from pc.newScreenName, based on the declaration's
		// unique name when its class is exactly VariableDeclaration and on "CV" otherwise.
		if (saveRegScreenAttr && !((vd = vn.getVarDecl()) instanceof VariableDeclarationScreen)) {
			String code = ret.toString();
			String paramName = pc.screenVars.get(code);
			if (paramName == null) {
				String sn = "CV";
				if (vd != null && vd.getClass() == VariableDeclaration.class) {
					sn = vd.getDeclUnivoqueName();
				}
				paramName = pc.newScreenName(sn);
				pc.screenVars.put(code, paramName);
			}
			ret = new StringBuffer("params.getValue(\"" + paramName + "\")");
		}
		return ret.toString();
	}

	/**
	 * Checks that a variable carries the subscripts it needs for its context. It returns at once
	 * for screen declarations, for control handles of types 12, 21 and 10, and for
	 * RECORD-POSITION.
	 */
	public void checkDimension(VariableName vn) throws GeneralErrorException,
			EndOfProgramException {
		VariableDeclaration vd = vn.getVarDecl();
		if (vd instanceof VariableDeclarationScreen) {
			return;
		} else if (vd.isControlHandle()
				&& (vd.getControlHandle() == 12 || vd.getControlHandle() == 21 || vd
						.getControlHandle() == 10)) {
			return;
		} else if (vd.getName().equals("RECORD-POSITION")) {
			return;
		}

		int occurLevels = 0;
		try {
			if (occurslevel1) {
				occurLevels++;
			}
			if (occurslevel2) {
				occurLevels++;
			}
			// With no OCCURS levels, the written dimension must pass the declaration's own
			// checkDimension; otherwise a GeneralErrorException with E_SUBSCRIPT_REQUIRED is
			// created at the name token.
			if (occurLevels == 0) {
				if (!vd.checkDimension(vn.getDimension())) {
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED, S_S_ERROR, vn
							.getNameToken(), vn.getNameToken().getWord(), error);
				}
			} else {
				// With one or two OCCURS levels, a declaration that has at least that many
				// dimensions and fails the check for that count must be written with indexes, and
				// its dimension must match the declaration's. For example, with occurslevel1 set
				// and a two-dimensional table, a bare name leads to E_SUBSCRIPT_REQUIRED.
				if (vd.getDimension() >= occurLevels) {
					if (!vd.checkDimension(occurLevels)) {
						if (vn.getIndexes() == null
								|| vd.getDimension() != vn.getDimension()) {
							throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED,
									S_S_ERROR, vn.getNameToken(), vn
									.getNameToken().getWord(), error);
						}
					}
				}
			}
		} catch (GeneralErrorException ge) {
		}

	}

	/**
	 * Reads a variable with the dimension check on and numeric reading enabled.
	 */
	private VariableName localVariableNameGet() throws GeneralErrorException,
			EndOfProgramException {
		return localVariableNameGet(false, true);
	}

	/**
	 * Expects that the variable's first token has already been read, so it pushes that token back
	 * before parsing. IDxOK skips checkDimension; the FROM/TO/VALUE MULTIPLE forms use this to
	 * accept a bare table name.
	 */
	private VariableName localVariableNameGet(boolean IDxOK, boolean number)
			throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		// Names are resolved as local only for SCREEN-kind attributes that have a parent screen
		// declaration. Those declarations are also added to the parent's attrVariables.
		boolean isNotLocal = !(parVds != null && 
				kind == K_SCREEN);
		GetVarOpts opts = GetVarOpts.NO_OPTS;
		// Graphic control type 23 allows dynamic groups in SCREEN, INQUIRE and MODIFY.
		if (gct == 23 && 
				(kind == K_SCREEN || kind == K_INQUIRE|| kind == K_MODIFY)) {
			opts = GetVarOpts.DYN_GRP_ALLOW;
		}
		VariableName vn =
				VariableName.get(tm, error, null, pc, false, true, number, isNotLocal, opts);
		if (vn != null && !IDxOK) {
			checkDimension(vn);
		}
		if (!isNotLocal && vn != null && vn.varDecl != null) {
			parVds.attrVariables.addItem(vn.varDecl);
		}
		return vn;
	}

	/**
	 * Every clause handler moves forward through this helper, which delegates to the token
	 * manager's remgetToken.
	 */
	private Token remgetToken(Token t) throws GeneralErrorException,
	EndOfProgramException {
		return tm.remgetToken(t);
	}

	public boolean tokenIsAttrScreen(Token kwClause, TokenManager tm,
			Token kw, int toknum)
					throws GeneralErrorException, EndOfProgramException {
		return tokenIsAttrScreen(kwClause, tm, kw, toknum, false);
	}

	public boolean tokenIsAttrScreen(Token kwClause, TokenManager tm,
			Token kw, int toknum, boolean isFromAccept)
					throws GeneralErrorException, EndOfProgramException {
		return allTokenIsAttrScreen(kwClause, tm, kw, toknum, true,
				isFromAccept);
	}

	/**
	 * Reads a line value and then a column value, each a variable or an expression, and expects a
	 * token numbered 41 after them. If either value is missing, or the closing token is different,
	 * the error is raised with UnexpectedTokenException. Both entries are appended without
	 * clearing earlier entries, and the set is marked as using the screen.
	 */
	public void msLocate() throws GeneralErrorException, EndOfProgramException {
		Token tokenA;
		Object o;
		GroupAttributes newAttr = new GroupAttributes("Line");
		o = getVarOrExpr(tm.getToken(), -1, false);
		if (o == null) {
			tokenA = tm.getToken();
			throw new UnexpectedTokenException(tokenA, error);
		}
		if (o instanceof Expression) {
			newAttr.setExprAttr((Expression) o);
		} else {
			newAttr.setVAttr((VariableName) o);
		}
		vectLINE.add(newAttr);
		newAttr = new GroupAttributes("Column");
		o = getVarOrExpr(tm.getToken(), -1, false);
		if (o == null) {
			tokenA = tm.getToken();
			throw new UnexpectedTokenException(tokenA, error);
		}
		if (o instanceof Expression) {
			newAttr.setExprAttr((Expression) o);
		} else {
			newAttr.setVAttr((VariableName) o);
		}
		vectCOLUMN.add(newAttr);
		tokenA = tm.getToken();
		if (tokenA.getToknum() != 41) {
			throw new UnexpectedTokenException(tokenA, error);
		}
		one = true;
		pc.useScreen = true;
	}

	public boolean allTokenIsAttrScreen(Token kwClause, TokenManager tm,
			Token cmd, int controlType, boolean loop)
					throws GeneralErrorException, EndOfProgramException {
		return allTokenIsAttrScreen(kwClause, tm, cmd, controlType, loop,
				false);
	}

	/**
	 * Parses the clause that starts at kwClause and returns whether it was a screen attribute. cmd
	 * is the statement keyword, or null for screen entries. A controlType of 100 selects the
	 * restricted list. With loop false, exactly one clause is handled.
	 */
	public boolean allTokenIsAttrScreen(Token kwClause, TokenManager tm,
			Token cmd, int controlType, boolean loop, boolean isFromAccept)
					throws GeneralErrorException, EndOfProgramException {
		boolean isTokenAttrScreen = true;
		boolean procFound = false;
		boolean afterWith = false;
		boolean continueCycle = true;
		Object o = null;
		boolean screenUsed = true;
		boolean notAttribute = false;
		// control type 100 accepts only a subset of the attributes
		boolean restricted = controlType == 100;
		Token currTok = null;
		this.tm = tm;

		// Repeats only when a handler sets continueCycle, which NO, WITH/OUTPUT and the RM form of
		// ERASE LINE followed by a number do. Any other clause ends the loop after one pass.
		while (continueCycle) {
			continueCycle = false;
			currTok = kwClause;
			// The labelled blocks route control. break clause ends the current clause, break
			// procedure goes to the AFTER/BEFORE/EVENT/EXCEPTION parser, and break thread goes to
			// the MESSAGES parser. Leaving the switch at its end falls into the colour,
			// global-property and end-of-list tests.
			clause: {
				procedure: {
					thread: {
						switch (kwClause.getToknum()) {
						// After NO, this sets NOADVANCING; ADVANCING alone is simply skipped. In
						// DISPLAY it does not count as screen use.
						case ADVANCING:
							if (afterWith) {
								attrNOADVANCING = true;
							}
							kwClause = remgetToken(kwClause);
							if (kind == K_DISPLAY) {
								screenUsed = false;
							}
							break clause;
						case AFTER:
						case BEFORE:
						case EXCEPTION:
							// These procedure clauses are refused in restricted lists and in
							// MODIFY; otherwise they go to the procedure parser.
							if (!restricted && (cmd == null || cmd.getToknum() != MODIFY)) {
								break procedure;
							}
							throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
									kwClause.getWord(), error);
						// ALLOWING is skipped, and the MESSAGES test below looks at the next word.
						case ALLOWING:
							kwClause = remgetToken(kwClause);
							break thread;
						case AT: {
							// Reads an optional position given as a name or an integer literal,
							// followed by optional PIXEL(S) and CELL(S) units.
							kwClause = remgetToken(kwClause);
							if (kwClause.getToknum() == USERNAME) {
								vAt = localVariableNameGet();
								kwClause = remgetToken(kwClause);
							} else if (Token.isIntLit(kwClause)) {
								attrAT = kwClause;
								kwClause = remgetToken(kwClause);
							}
							if (kwClause.getToknum() == PIXEL || kwClause.getToknum() == PIXELS) {
								kwClause = remgetToken(kwClause);
								atInPixel = true;
							}
							if (kwClause.getToknum() != CELL && kwClause.getToknum() != CELLS) {
								break clause;
							}
							// Looks one token past CELL. If that token is SIZE, HEIGHT or WIDTH,
							// the stream is rewound to the marker and atInCell stays false.
							// Otherwise the unit is consumed and atInCell is set.
							TokenManager.Marker store = tm.getMarker();
							tm.setMarker(store);
							if ((kwClause = tm.getToken()).getToknum() != SIZE
									&& kwClause.getToknum() != HEIGHT
									&& kwClause.getToknum() != WIDTH) {
								if (kwClause.getToknum() != CELL && kwClause.getToknum() != CELLS) {
									kwClause = remgetToken(kwClause);
									atInCell = true;
									break clause;
								}
								tm.removeToMarker(store);
								atInCell = true;
								break clause;
							}
							tm.rewindToMarker(store);
							continueCycle = false;
							break clause;
						}
						case AUTO:
						case AUTO_SKIP:
						case AUTOTERMINATE:
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							attrAUTO = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case BACKGROUND_COLOR:
						case BACKGROUND_COLOUR: {
							// Both fields are cleared first, so a later background clause replaces
							// an earlier one.
							exprBackgroundColor = null;
							vBackground = null;
							Token tmp = remgetToken(kwClause);
							// With the RGB keyword, a name is accepted as the next token only when
							// the MS option is on and the name is a constant; any other name is
							// rejected with E_NUM_VALUE_EXPECTED.
							if (tmp.getWord().equalsIgnoreCase("RGB")) {
								Token rgb;
								if ((rgb = tm.getToken()).getToknum() == USERNAME
										&& (!pc.optionMS || tm.getConstVar(rgb.getWord(), true) == null)) {
									throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, rgb,
											rgb.getWord(), error);
								}
								tm.ungetToken();
								attrBACK_RGB = true;
								tmp = remgetToken(tmp);
							}
							if (tmp.getToknum() == toknumValueIS_IN || tmp.getToknum() == 61) {
								tmp = remgetToken(tmp);
							}
							// INQUIRE accepts only a variable here. The other kinds accept a
							// variable or an expression.
							if (kind == K_INQUIRE) {
								vBackground = getVar(tmp);
							} else {
								o = getVarOrExpr(tmp);
								if (o instanceof Expression) {
									exprBackgroundColor = (Expression) o;
								} else {
									vBackground = (VariableName) o;
								}
							}
							kwClause = tm.getToken();
							break clause;
						}
						case BACKGROUND_LOW:
							attrBACKLOW = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case BACKGROUND_HIGH:
							attrBACKHIGHT = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case BACKGROUND_STANDARD:
							attrBACKSTD = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case BEEP:
							// After NO, BEEP leaves the flag off, and BELL below behaves the same
							// way.
							if (!afterWith) {
								attrBEEP = true;
							}
							kwClause = remgetToken(kwClause);
							break clause;
						case BELL:
							if (!afterWith) {
								attrBELL = true;
							}
							kwClause = remgetToken(kwClause);
							break clause;
						case BLANK:
						case ERASE: {
							Token eraseTok = kwClause;
							// When BLANK or ERASE is followed by WHEN outside a statement, or by a
							// figurative zero, it is not an attribute: the token is pushed back
							// and false is returned.
							if ((kwClause = tm.getToken()).getToknum() == WHEN && cmd == null) {
								tm.ungetToken();
								continueCycle = false;
								isTokenAttrScreen = false;
								break clause;
							}
							tm.ungetToken();
							if ((kwClause = tm.getToken()).isFigurativeZero()) {
								tm.ungetToken();
								continueCycle = false;
								isTokenAttrScreen = false;
								break clause;
							}
							tm.ungetToken();
							// ERASE EOL, LINE, EOS and SCREEN set the matching flag, and bare
							// ERASE erases the screen. ERASE [TO] END [OF] LINE maps to EOL, and
							// END OF SCREEN maps to EOS.
							kwClause = remgetToken(eraseTok);
							if (kwClause.getToknum() != TO && kwClause.getToknum() != END) {
								if (kwClause.getToknum() == EOL) {
									attrERASE_EOL = true;
									kwClause = remgetToken(kwClause);
									break clause;
								}
								if (kwClause.getToknum() == LINE && !restricted) {
									if (tm.isRmCompFlag()) {
										Token lineTok = kwClause;
										TokenManager.Marker store = tm.getMarker();
										tm.setMarker(store);
										if ((kwClause = tm.getToken()) != null) {
											if (kwClause.getToknum() != INT_LITERAL && kwClause.getToknum() != FLT_LITERAL) {
												attrERASE_EOL = true;
												tm.removeToMarker(store);
											} else {
												if (tm.isRmCompFlag()) {
													attrERASE_SCREEN = true;
												}
												continueCycle = true;
												tm.rewindToMarker(store);
												kwClause = lineTok;
											}
										}
										break clause;
									}
									// Without the RM flag, the code reads one token ahead, steps
									// back two tokens to read LINE again, and then consumes LINE.
									if ((kwClause = tm.getToken()) != null) {
										tm.ungetToken();
										tm.ungetToken();
										Token lineTok = tm.getToken();
										attrERASE_EOL = true;
										kwClause = remgetToken(lineTok);
									}
									break clause;
								}
								if (kwClause.getToknum() == EOS) {
									attrERASE_EOS = true;
									kwClause = remgetToken(kwClause);
									break clause;
								}
								if (kwClause.getToknum() == SCREEN) {
									attrERASE_SCREEN = true;
									kwClause = remgetToken(kwClause);
									screenUsed = true;
									break clause;
								}
								// Bare ERASE: kwClause already holds the token after ERASE, which
								// is left for the next pass.
								attrERASE_SCREEN = true;
								break clause;
							}
							if (kwClause.getToknum() == TO) {
								kwClause = remgetToken(kwClause);
							}
							if (kwClause.getToknum() == END) {
								Token temp = remgetToken(kwClause);
								if (temp.getToknum() == OF) {
									temp = remgetToken(temp);
								}
								if (temp.getToknum() == LINE) {
									kwClause = remgetToken(temp);
									attrERASE_EOL = true;
									break clause;
								}
								if (temp.getToknum() == SCREEN) {
									kwClause = remgetToken(temp);
									attrERASE_EOS = true;
									break clause;
								}
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, temp, temp.getWord(), error);
							}
							throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause, kwClause.getWord(), error);
						}
						case BLINK:
						case BLINKING:
							attrBLINK = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case BOLD:
						case HIGH:
						case HIGHLIGHT:
							attrHIGHLIGHT = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case CCOL:
						case COL:
						case COLUMN:
						case POS:
						case POSITION: {
							// CCOL fills the CColumn vector and the other words fill the Column
							// vector. The parse order is optional NUMBER, optional IS/IN, an
							// optional sign (PLUS or tokens 43 and 45) that makes the entry
							// relative, and then the value.
							GroupAttributes ciga = null;
							Token tempAttrCCOLUMN = kwClause;
							GroupAttributes ga;
							if (tempAttrCCOLUMN.getToknum() == CCOL) {
								ga = new GroupAttributes("CColumn");
							} else {
								ga = new GroupAttributes("Column");
							}
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == NUMBER) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == toknumValueIS_IN) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == PLUS
									|| temp.getToknum() == 43
									|| temp.getToknum() == 45) {
								ga.setSignAttr(temp);
								if (guiWd2UnsupportedLog) {
									error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tempAttrCCOLUMN, temp.getWord()
											+ tempAttrCCOLUMN.getWord().toUpperCase()
											+ " attribute");
								}
								temp = remgetToken(temp);
							}
							// A string literal is not taken as a value, and for GUI controls
							// neither is a name that is a style or property of the control
							// (getVarOrExpr returns null). In both cases the entry becomes a
							// relative +1, so COL on its own moves one column.
							if (temp != null && temp.getToknum() != STR_LITERAL) {
								o = getVarOrExpr(temp, controlType, false);
							}
							if (o != null) {
								if (o instanceof Expression) {
									ga.setExprAttr((Expression) o);
								} else {
									ga.setVAttr((VariableName) o);
								}
								// With -ci, in DISPLAY or ACCEPT reached from an ACCEPT context,
								// an extra relative +1 entry marked -ci follows the value.
								if (isFromAccept && cmd != null
										&& (cmd.getToknum() == DISPLAY || cmd.getToknum() == ACCEPT)
										&& pc.getOption("-ci") != null) {
									ciga = new GroupAttributes("Column");
									ciga.setOpt("-ci");
									ciga.setAttr(new Token(INT_LITERAL, "1", 0, 0, ""));
									ciga.setSignAttr(new Token(PLUS, "PLUS", 0, 0, ""));
								}
							} else {
								ga.setAttr(new Token(INT_LITERAL, "1", 0, 0, ""));
								ga.setSignAttr(new Token(PLUS, "PLUS", 0, 0, ""));
								tm.ungetToken();
							}
							kwClause = tm.getToken();
							// Units are not read in DISPLAY.
							if (cmd == null || cmd.getToknum() != DISPLAY) {
								if (kwClause.getToknum() == PIXEL || kwClause.getToknum() == PIXELS) {
									kwClause = remgetToken(kwClause);
									if (tempAttrCCOLUMN.getToknum() == CCOL) {
										ccolumnInPixel = true;
									} else {
										columnInPixel = true;
									}
								}
								if (kwClause.getToknum() == CELL || kwClause.getToknum() == CELLS) {
									kwClause = remgetToken(kwClause);
									if (tempAttrCCOLUMN.getToknum() == CCOL) {
										ccolumnInCell = true;
									} else {
										columnInCell = true;
									}
								}
							}
							// An unsigned entry replaces all earlier entries in its vector; a
							// signed entry keeps them.
							if (ga.getSignAttr() == null) {
								if (tempAttrCCOLUMN.getToknum() == CCOL) {
									vectCCOLUMN.removeAllElements();
								} else {
									vectCOLUMN.removeAllElements();
								}
							}
							if (tempAttrCCOLUMN.getToknum() == CCOL) {
								vectCCOLUMN.add(ga);
								if (ciga != null) {
									vectCCOLUMN.add(ciga);
								}
								break clause;
							}
							vectCOLUMN.add(ga);
							if (ciga != null) {
								vectCOLUMN.add(ciga);
							}
							break clause;
						}
						case CENTERED:
						case LEFT:
						case RIGHT:
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							if (kwClause.getToknum() == LEFT) {
								attrJUSTLEFT = true;
							} else if (kwClause.getToknum() == RIGHT) {
								attrJUSTRIGHT = true;
							} else {
								if (kwClause.getToknum() != CENTERED) {
									throw new UnexpectedTokenException(kwClause, error);
								}
								attrJUSTCENTERED = true;
							}
							kwClause = remgetToken(kwClause);
							break clause;
						case CLINE:
						// Same layout as the column clause: LINE fills the Line vector and CLINE
						// fills the CLine vector.
						case LINE: {
							GroupAttributes ciga = null;
							Token tempAttrLINE = kwClause;
							GroupAttributes ga;
							if (tempAttrLINE.getToknum() == LINE) {
								ga = new GroupAttributes("Line");
							} else {
								ga = new GroupAttributes("CLine");
							}
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == NUMBER) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == toknumValueIS_IN) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == PLUS
									|| temp.getToknum() == 43
									|| temp.getToknum() == 45) {
								ga.setSignAttr(temp);
								if (guiWd2UnsupportedLog) {
									error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, tempAttrLINE, temp.getWord()
											+ tempAttrLINE.getWord().toUpperCase()
											+ " attribute");
								}
								temp = tm.getToken();
							}
							// When no value follows, the entry defaults to a relative +1, as for
							// COLUMN.
							if (temp != null && temp.getToknum() != STR_LITERAL) {
								o = getVarOrExpr(temp, controlType, false);
							}
							if (o != null) {
								if (o instanceof Expression) {
									ga.setExprAttr((Expression) o);
								} else {
									ga.setVAttr((VariableName) o);
								}
								if (isFromAccept && cmd != null
										&& (cmd.getToknum() == DISPLAY || cmd.getToknum() == ACCEPT)
										&& pc.getOption("-ci") != null) {
									ciga = new GroupAttributes("Line");
									ciga.setOpt("-ci");
									ciga.setAttr(new Token(INT_LITERAL, "1", 0, 0, ""));
									ciga.setSignAttr(new Token(PLUS, "PLUS", 0, 0, ""));
								}
							} else {
								ga.setAttr(new Token(INT_LITERAL, "1", 0, 0, ""));
								ga.setSignAttr(new Token(PLUS, "PLUS", 0, 0, ""));
								tm.ungetToken();
							}
							kwClause = tm.getToken();
							if (cmd == null || cmd.getToknum() != DISPLAY) {
								if (kwClause.getToknum() == PIXEL || kwClause.getToknum() == PIXELS) {
									kwClause = remgetToken(kwClause);
									if (tempAttrLINE.getToknum() == LINE) {
										lineInPixel = true;
									} else {
										clineInPixel = true;
									}
								}
								if (kwClause.getToknum() == CELL || kwClause.getToknum() == CELLS) {
									kwClause = remgetToken(kwClause);
									if (tempAttrLINE.getToknum() == LINE) {
										lineInCell = true;
									} else {
										clineInCell = true;
									}
								}
							}
							if (ga.getSignAttr() == null) {
								if (tempAttrLINE.getToknum() == LINE) {
									vectLINE.removeAllElements();
								} else {
									vectCLINE.removeAllElements();
								}
							}
							if (tempAttrLINE.getToknum() == LINE) {
								vectLINE.add(ga);
								if (ciga != null) {
									vectLINE.add(ciga);
								}
								break clause;
							}
							vectCLINE.add(ga);
							if (ciga != null) {
								vectCLINE.add(ciga);
							}
							break clause;
						}
						case CLINES:
						case LINES: {
							// The unit may appear before the value or after it, and both are
							// skipped in DISPLAY. INQUIRE takes only a variable. Each clause
							// replaces the earlier expression or variable for LINES or CLINES.
							Token linesTok = kwClause;
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61) {
								temp = remgetToken(temp);
							}
							if ((cmd == null || cmd.getToknum() != DISPLAY)
									&& (temp.getToknum() == PIXEL || temp.getToknum() == PIXELS)) {
								temp = remgetToken(temp);
								if (linesTok.getToknum() == LINES) {
									linesInPixel = true;
								} else {
									clinesInPixel = true;
								}
							}
							if (kind == K_INQUIRE) {
								o = getVar(temp);
							} else {
								o = getVarOrExpr(temp);
							}
							if (linesTok.getToknum() == LINES) {
								exprLines = null;
								vLines = null;
								if (o instanceof Expression) {
									exprLines = (Expression) o;
								} else {
									vLines = (VariableName) o;
								}
							} else {
								exprClines = null;
								vClines = null;
								if (o instanceof Expression) {
									exprClines = (Expression) o;
								} else {
									vClines = (VariableName) o;
								}
							}
							kwClause = tm.getToken();
							if (cmd != null && cmd.getToknum() == DISPLAY) {
								break clause;
							}
							if (kwClause.getToknum() == PIXEL || kwClause.getToknum() == PIXELS) {
								kwClause = remgetToken(kwClause);
								if (linesTok.getToknum() == LINES) {
									linesInPixel = true;
								} else {
									clinesInPixel = true;
								}
							}
							if (kwClause.getToknum() != CELL && kwClause.getToknum() != CELLS) {
								break clause;
							}
							kwClause = remgetToken(kwClause);
							if (linesTok.getToknum() == LINES) {
								linesInCell = true;
								break clause;
							}
							clinesInCell = true;
							break clause;
						}
						case COLOR:
						case COLOUR: {
							// A later COLOR clause replaces an earlier one. INQUIRE takes only a
							// variable.
							vColor = null;
							exprColor = null;
							Token tempAttrBLU = remgetToken(kwClause);
							if (tempAttrBLU.getToknum() == toknumValueIS_IN
									|| tempAttrBLU.getToknum() == 61) {
								tempAttrBLU = remgetToken(tempAttrBLU);
							}
							if (kind == K_INQUIRE) {
								vColor = getVar(tempAttrBLU);
							} else {
								o = getVarOrExpr(tempAttrBLU);
								if (o instanceof Expression) {
									exprColor = (Expression) o;
								} else {
									vColor = (VariableName) o;
								}
							}
							kwClause = tm.getToken();
							break clause;
						}
						case CONTROL: {
							// An optional IS/= is allowed, but it is refused in ACCEPT. A name is
							// stored in vControl and a string literal in attrCONTROL. Anything
							// else means this CONTROL is not an attribute, and the token is pushed
							// back.
							Token temp = tm.getToken();
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61) {
								if (cmd != null && cmd.getToknum() == ACCEPT) {
									throw new UnexpectedTokenException(temp, error);
								}
								remgetToken(temp);
							}
							tm.ungetToken();
							TokenManager.Marker store = tm.getMarker();
							tm.setMarker(store);
							kwClause = tm.getToken();
							if (kwClause.getToknum() == USERNAME) {
								vControl = localVariableNameGet();
								tm.removeToMarker(store);
								kwClause = tm.getToken();
								break clause;
							}
							if (kwClause.getToknum() == STR_LITERAL) {
								attrCONTROL = kwClause;
								tm.removeToMarker(store);
								kwClause = tm.getToken();
								break clause;
							}
							isTokenAttrScreen = false;
							tm.ungetToken();
							break clause;
						}
						case CSIZE:
						// SIZE and CSIZE are handled by size, with cmd deciding whether units are
						// read.
						case SIZE:
							size(kwClause, cmd);
							break clause;
						case CURSOR: {
							// Takes a name or an integer literal; anything else is an error asking
							// for a literal.
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == USERNAME) {
								vCursor = localVariableNameGet();
								kwClause = remgetToken(temp);
								break clause;
							}
							if (Token.isIntLit(temp)) {
								attrCURSOR = temp;
								kwClause = remgetToken(temp);
								break clause;
							}
							throw new ExpectedFoundException(temp, error, "literal");
						}
						case DEFAULT:
							kwClause = remgetToken(kwClause);
							if (kwClause.getToknum() == toknumValueIS_IN
									|| kwClause.getToknum() == 61) {
								kwClause = remgetToken(kwClause);
							}
							if (kwClause.getToknum() == USERNAME) {
								vDefault = localVariableNameGet();
								kwClause = remgetToken(kwClause);
								break clause;
							}
							// DEFAULT with no value sets UPDATE and leaves the current token for
							// the next clause.
							if (kwClause.getToknum() != STR_LITERAL
									&& kwClause.getToknum() != INT_LITERAL
									&& kwClause.getToknum() != FLT_LITERAL) {
								attrUPDATE = true;
								break clause;
							}
							attrDEFAULT = kwClause;
							kwClause = remgetToken(kwClause);
							break clause;
						case ECHO:
							// Only NO ECHO has an effect: it sets NOECHO. ECHO alone is skipped.
							if (afterWith) {
								attrNOECHO = true;
							}
							kwClause = remgetToken(kwClause);
							break clause;
						case EMPTY_CHECK:
						case REQUIRED:
							attrREQUIRED = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case ENABLED: {
							vEnabled = null;
							attrENABLED = true;
							Token tokActive = remgetToken(kwClause);
							if (tokActive.getToknum() == toknumValueIS_IN
									|| tokActive.getToknum() == 61) {
								tokActive = remgetToken(tokActive);
							}
							if (tokActive.getToknum() == USERNAME) {
								vEnabled = localVariableNameGet();
							} else if (isNotInquireCmd(cmd) && tokActive.getToknum() == TRUE) {
								attrENABLED = true;
								thereisTokenEnabled = true;
							} else if (isNotInquireCmd(cmd) && tokActive.getToknum() == FALSE) {
								attrENABLED = false;
							} else {
								if (!isNotInquireCmd(cmd) || !Token.isIntLit(tokActive)) {
									throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tokActive,
											tokActive.getWord(), error);
								}
								int irh = Integer.parseInt(tokActive.getWord());
								if (irh == 0) {
									attrENABLED = false;
								} else {
									if (irh < 1) {
										throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tokActive,
												tokActive.getWord(), error);
									}
									attrENABLED = true;
									thereisTokenEnabled = true;
								}
							}
							kwClause = remgetToken(tokActive);
							break clause;
						}
						case EVENT:
							// EVENT always goes to the procedure parser, even in restricted lists,
							// in MODIFY and when kw is set.
							break procedure;
						case FONT: {
							// Refused in INQUIRE; only a name is accepted.
							if (cmd != null && cmd.getToknum() == INQUIRE) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								vFont = localVariableNameGet();
								kwClause = remgetToken(temp);
								break clause;
							}
							throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, temp, temp.getWord(), error);
						}
						case FOREGROUND_COLOR:
						case FOREGROUND_COLOUR: {
							exprForegroundColor = null;
							vForeground = null;
							Token tmp = remgetToken(kwClause);
							// Handles RGB the same way as the background colour clause.
							if (tmp.getWord().equalsIgnoreCase("RGB")) {
								Token rgb;
								if ((rgb = tm.getToken()).getToknum() == USERNAME
										&& (!pc.optionMS || tm.getConstVar(rgb.getWord(), true) == null)) {
									throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, rgb,
											rgb.getWord(), error);
								}
								tm.ungetToken();
								attrFORE_RGB = true;
								tmp = remgetToken(tmp);
							}
							if (tmp.getToknum() == toknumValueIS_IN || tmp.getToknum() == 61) {
								tmp = remgetToken(tmp);
							}
							if (kind == K_INQUIRE) {
								vForeground = getVar(tmp);
							} else {
								o = getVarOrExpr(tmp);
								if (o instanceof Expression) {
									exprForegroundColor = (Expression) o;
								} else {
									vForeground = (VariableName) o;
								}
							}
							kwClause = tm.getToken();
							break clause;
						}
						case FROM: {
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							// FROM MULTIPLE requires a one-dimensional table with OCCURS, and the
							// dimension check is skipped so the bare table name is accepted. A
							// string or numeric literal is stored in from.
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == MULTIPLE) {
								attrFROM_MULTIPLE = temp;
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								vFrom = localVariableNameGet((attrFROM_MULTIPLE != null), true);
								if (attrFROM_MULTIPLE != null
										&& (!vFrom.getVarDecl().haveOccursClause()
										|| vFrom.getVarDecl().getDimension() > 1)) {
									throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, temp,
											"Must be one-dimensional table: "
											+ temp.getWord(), error);
								}
								kwClause = remgetToken(temp);
								break clause;
							}
							if (temp.getToknum() != STR_LITERAL && temp.getToknum() != INT_LITERAL
									&& temp.getToknum() != FLT_LITERAL) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, temp, temp.getWord(), error);
							}
							from = temp;
							kwClause = remgetToken(temp);
							break clause;
						}
						case FULL:
						case LENGTH_CHECK:
							attrFULL = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case GRAPHICAL:
							kwClause = remgetToken(kwClause);
							break clause;
						case HANDLE: {
							// Accepts IS or IN before the name; only a name may follow.
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == IN) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								vHandle = localVariableNameGet();
								kwClause = remgetToken(temp);
								break clause;
							}
							throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, temp, temp.getWord(), error);
						}
						case HELP_ID: {
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								vHelpId = localVariableNameGet();
							} else {
								// A literal is refused in INQUIRE and must be an integer.
								if (!isNotInquireCmd(cmd) || !Token.isIntLit(temp)) {
									throw new ExpectedFoundException(temp, error, "literal");
								}
								attrHELPID = temp;
							}
							kwClause = remgetToken(temp);
							break clause;
						}
						case ID:
						case IDENTIFICATION: {
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							// Refused in restricted lists and in MODIFY. Only a name or an integer
							// literal is accepted.
							if (cmd != null && cmd.getToknum() == MODIFY) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								vId = localVariableNameGet();
							} else {
								if (!Token.isIntLit(temp)) {
									throw new ExpectedFoundException(temp, error, "literal");
								}
								attrID = temp;
							}
							kwClause = remgetToken(temp);
							break clause;
						}
						case JUST:
						case JUSTIFIED:
							kwClause = remgetToken(kwClause);
							// Skipped, and not counted as screen use.
							screenUsed = false;
							break clause;
						case KEY: {
							// In ACCEPT, INQUIRE and MODIFY, this plain break leaves only the
							// switch, so KEY goes on to the colour, global-property and
							// end-of-list tests.
							if (cmd != null && (cmd.getToknum() == ACCEPT || cmd.getToknum() == INQUIRE
									|| cmd.getToknum() == MODIFY)) {
								break;
							}
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								vKey = localVariableNameGet();
							} else {
								if (temp.getToknum() != STR_LITERAL) {
									throw new ExpectedFoundException(temp, error, "literal");
								}
								attrKEY = temp;
							}
							kwClause = remgetToken(temp);
							break clause;
						}
						case LOW:
						case LOWLIGHT:
							attrLOWLIGHT = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case LOWER:
							attrLOWER = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case MENU:
						case POP_UP: {
							// POP-UP must be followed by MENU. Zero instead of a name sets
							// popupMenuNull.
							if (kwClause.getToknum() == POP_UP) {
								kwClause = remgetToken(kwClause);
								if (kwClause.getToknum() != MENU) {
									throw new ExpectedFoundException(kwClause, error, "'MENU'");
								}
							}
							Token tokActive = remgetToken(kwClause);
							if (tokActive.getToknum() == toknumValueIS_IN
									|| tokActive.getToknum() == 61) {
								tokActive = remgetToken(tokActive);
							}
							if (tokActive.getToknum() == USERNAME) {
								vMenu = localVariableNameGet();
							} else {
								if (!Token.isZero(tokActive)) {
									throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, tokActive,
											tokActive.getWord(), error);
								}
								popupMenuNull = true;
							}
							kwClause = remgetToken(tokActive);
							break clause;
						}
						case MESSAGES:
							break thread;
						case NO:
							// NO does not consume itself. It only flags that the next word is
							// negated, and continueCycle makes the loop read that word next. So NO
							// ECHO sets NOECHO, while NO BEEP leaves BEEP off.
							afterWith = true;
							continueCycle = true;
							if (kind == K_DISPLAY) {
								screenUsed = false;
							}
							break clause;
						// These words set NOECHO directly, with no NO before them.
						case NO_ECHO:
						case OFF:
						case SECURE:
							attrNOECHO = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case NUMERIC_FILL:
						case ZERO_FILL:
							attrZEROFILL = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case OBJECT: {
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == IN) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								tm.ungetToken();
								// getAny reads the name, and its declared type must be the
								// CobolGUIJavaBean class tested here; otherwise E_TYPE_CLASH is
								// raised.
								vObject = VariableName.getAny(tm, error, pc);
								if (!vObject.getVarDecl().getTypeName()
										.equals("com.veltera.gui.server.CobolGUIJavaBean")) {
									throw new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR, temp, temp.getWord(), error);
								}
								kwClause = remgetToken(temp);
								break clause;
							}
							throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, temp, temp.getWord(), error);
						}
						case OUTPUT:
						case WITH:
							// Skipped, not counted as screen use, and parsing continues with the
							// next word.
							kwClause = remgetToken(kwClause);
							continueCycle = true;
							screenUsed = false;
							break clause;
						case PROMPT:
							// PROMPT can stand alone, or take a string literal either after
							// CHARACTER [IS] or directly after an optional IS/=. The literal
							// becomes the prompt character.
							attrPROMPT = true;
							kwClause = remgetToken(kwClause);
							if (kwClause.getToknum() == CHARACTER) {
								Token temp = remgetToken(kwClause);
								if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61) {
									temp = remgetToken(temp);
								}
								if (temp.getToknum() == STR_LITERAL) {
									attrPROMPT_CH = temp;
									kwClause = remgetToken(temp);
									break clause;
								}
								throw new ExpectedFoundException(temp, error, "literal");
							}
							if (kwClause.getToknum() == toknumValueIS_IN
									|| kwClause.getToknum() == 61) {
								kwClause = remgetToken(kwClause);
							}
							if (kwClause.getToknum() == STR_LITERAL) {
								attrPROMPT_CH = kwClause;
								kwClause = remgetToken(kwClause);
							}
							break clause;
						case PROTECTED:
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							// Only PROTECTED SIZE is accepted, and it is parsed exactly like a
							// plain SIZE clause.
							kwClause = remgetToken(kwClause);
							if (kwClause.getToknum() == SIZE) {
								size(kwClause, cmd);
								break clause;
							}
							throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
									kwClause.getWord(), error);
						case REVERSE:
						case REVERSE_VIDEO:
						case REVERSED:
							attrREVERSE = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case SAME:
							attrSAME = true;
							kwClause = remgetToken(kwClause);
							// The flag is kept, and a warning reports the feature as unsupported.
							error.print(E_UNSUPPORTED_FEATURE, S_WARNING, kwClause, "SAME");
							break clause;
						case SCROLL: {
							// The parts are optional UP or DOWN, optional BY (which makes the
							// amount mandatory), a name or integer amount, and an optional LINE or
							// LINES. After NO, withNoScroll is also set.
							if (afterWith) {
								withNoScroll = true;
							}
							kwClause = remgetToken(kwClause);
							if (kwClause.getToknum() == UP) {
								attrSCROLLUP = true;
								kwClause = remgetToken(kwClause);
							} else if (kwClause.getToknum() == DOWN) {
								attrSCROLLDOWN = true;
								kwClause = remgetToken(kwClause);
							}
							boolean isvar = false;
							if (kwClause.getToknum() == BY) {
								isvar = true;
								kwClause = remgetToken(kwClause);
							}
							if (kwClause.getToknum() == USERNAME) {
								vScroll = localVariableNameGet();
								kwClause = remgetToken(kwClause);
							} else if (Token.isIntLit(kwClause)) {
								attrSCROLL = kwClause;
								kwClause = remgetToken(kwClause);
							} else if (isvar) {
								throw new UnexpectedTokenException(kwClause, error);
							}
							if (kwClause.getToknum() != LINE && kwClause.getToknum() != LINES) {
								break clause;
							}
							kwClause = remgetToken(kwClause);
							break clause;
						}
						case STANDARD:
							attrSTANDARD = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case STYLE: {
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							// A later clause replaces both forms. INQUIRE takes only a variable.
							exprStyle = null;
							vStyle = null;
							Token tkStyle = remgetToken(kwClause);
							if (tkStyle.getToknum() == toknumValueIS_IN 
									|| tkStyle.getToknum() == 61) {
								tkStyle = remgetToken(tkStyle);
							}
							if (kind == K_INQUIRE) {
								vStyle = getVar(tkStyle);
							} else {
								o = getVarOrExpr(tkStyle);
								if (o instanceof Expression) {
									exprStyle = (Expression) o;
								} else {
									vStyle = (VariableName) o;
								}
							}
							kwClause = tm.getToken();
							break clause;
						}
						case TAB:
							// TAB clears AUTO, including any AUTO set by the -va option.
							attrAUTO = false;
							kwClause = remgetToken(kwClause);
							break clause;
						case TITLE: {
							// A name is stored as a title variable. A string literal is accepted
							// except in INQUIRE. Each clause fills the next free title slot.
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								title.setTitle(localVariableNameGet());
							} else {
								if (!isNotInquireCmd(cmd) || temp.getToknum() != STR_LITERAL) {
									throw new ExpectedFoundException(temp, error, "literal");
								}
								title.setTitle(temp);
							}
							kwClause = remgetToken(temp);
							break clause;
						}
						case TO: {
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == MULTIPLE) {
								attrTO_MULTIPLE = temp;
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								vTo = localVariableNameGet((attrTO_MULTIPLE != null), true);
								if (attrTO_MULTIPLE != null
										&& (!vTo.getVarDecl().haveOccursClause()
										|| vTo.getVarDecl().getDimension() > 1)) {
									throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, temp,
											"Must be one-dimensional table: "
											+ temp.getWord(), error);
								}
								kwClause = remgetToken(temp);
								break clause;
							}
							throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, temp, temp.getWord(), error);
						}
						case UNDERLINE:
						case UNDERLINED:
							attrUNDERLINE = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case UPDATE:
							// Only ACCEPT takes UPDATE, and not after NO. In other kinds the word
							// ends the attribute list, and after NO it is pushed back.
							if (kind == K_ACCEPT) {
								if (!afterWith) {
									attrUPDATE = true;
								}
								kwClause = remgetToken(kwClause);
								break clause;
							}
							isTokenAttrScreen = false;
							continueCycle = false;
							if (afterWith) {
								tm.ungetToken();
							}
							break clause;
						case UPON: {
							// The name is read without numeric parsing. It may be followed by a
							// parenthesised subscript list, bounded by tokens numbered 40 and 41,
							// which loadIndexes stores in indexes. UPON CRT is skipped.
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == USERNAME) {
								Token nameTok = temp;
								uponVar = localVariableNameGet(false, false);
								kwClause = remgetToken(temp);
								TokenManager.Marker store = tm.getMarker();
								tm.setMarker(store);
								if (kwClause != null && kwClause.getToknum() == 40) {
									kwClause = loadIndexes(nameTok, tm, error, pc);
									store.removeUntilHere();
									if (kwClause != null && kwClause.getToknum() == 41) {
										kwClause = tm.getToken();
									}
								}
								break clause;
							}
							if (temp.getToknum() == CRT) {
								kwClause = remgetToken(temp);
								break clause;
							}
							throw new UnexpectedTokenException(temp, error);
						}
						case UPPER:
							attrUPPER = true;
							kwClause = remgetToken(kwClause);
							break clause;
						case USING:
							// USING adds a refusal in INQUIRE and then falls through to the VALUE
							// handling.
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							if (cmd != null && cmd.getToknum() == INQUIRE) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
						case VALUE:
						case VALUES: {
							if (restricted) {
								throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
										kwClause.getWord(), error);
							}
							// Accepts an optional IS, = or IN, then an optional MULTIPLE or TABLE,
							// which follows the table rule of FROM. A literal value goes into from
							// and is refused in INQUIRE.
							Token temp = remgetToken(kwClause);
							if (temp.getToknum() == toknumValueIS_IN || temp.getToknum() == 61
									|| temp.getToknum() == IN) {
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == MULTIPLE || temp.getToknum() == TABLE) {
								attrUSING_MULTIPLE = temp;
								temp = remgetToken(temp);
							}
							if (temp.getToknum() == USERNAME) {
								vUsing = localVariableNameGet((attrUSING_MULTIPLE != null), true);
								if (attrUSING_MULTIPLE != null
										&& (!vUsing.getVarDecl().haveOccursClause()
										|| vUsing.getVarDecl().getDimension() > 1)) {
									throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, temp,
											"Must be one-dimensional table: "
											+ temp.getWord(), error);
								}
								kwClause = remgetToken(temp);
							} else {
								if (!isNotInquireCmd(cmd) || temp.getToknum() != STR_LITERAL
										&& temp.getToknum() != INT_LITERAL && temp.getToknum() != FLT_LITERAL) {
									throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, temp, temp.getWord(), error);
								}
								if (cmd != null && cmd.getToknum() == INQUIRE) {
									throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR, temp, temp.getWord(), error);
								}
								from = temp;
								kwClause = remgetToken(temp);
							}
							// After the value, an optional LENGTH clause takes a name or a numeric
							// literal. The generator adds it as a third argument to Using.
							if (kwClause.isLength()) {
								Token lenTok = remgetToken(kwClause);
								if (lenTok.getToknum() == toknumValueIS_IN
										|| lenTok.getToknum() == 61) {
									lenTok = remgetToken(lenTok);
								}
								if (lenTok.getToknum() == USERNAME) {
									lengthPropVar = localVariableNameGet();
								} else {
									if (!Token.isNumLit(lenTok)) {
										throw new ExpectedFoundException(lenTok, error, "literal");
									}
									lengthPropToken = lenTok;
								}
								kwClause = remgetToken(lenTok);
							}
							break clause;
						}
						case VISIBLE: {
							// Follows the same rules as ENABLED. The explicit-true flag is also
							// reset at the start, so only the last VISIBLE clause counts.
							vVisible = null;
							attrVISIBLE = true;
							thereisTokenVisible = false;
							Token tokActive = remgetToken(kwClause);
							if (tokActive.getToknum() == toknumValueIS_IN
									|| tokActive.getToknum() == 61) {
								tokActive = remgetToken(tokActive);
							}
							if (tokActive.getToknum() == USERNAME) {
								vVisible = localVariableNameGet();
							} else if (isNotInquireCmd(cmd) && tokActive.getToknum() == TRUE) {
								attrVISIBLE = true;
								thereisTokenVisible = true;
							} else if (isNotInquireCmd(cmd) && tokActive.getToknum() == FALSE) {
								attrVISIBLE = false;
							} else {
								if (!isNotInquireCmd(cmd) || !Token.isIntLit(tokActive)) {
									throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tokActive,
											tokActive.getWord(), error);
								}
								int irh = Integer.parseInt(tokActive.getWord());
								if (irh == 0) {
									attrVISIBLE = false;
								} else {
									if (irh < 1) {
										throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, tokActive,
												tokActive.getWord(), error);
									}
									attrVISIBLE = true;
									thereisTokenVisible = true;
								}
							}
							kwClause = remgetToken(tokActive);
							break clause;
						}
						default:
							break;
						}
						// not a known keyword: color names, global properties or end of attributes
						if (rmColor(kwClause)) {
							// rmColor has consumed a BACKGROUND or FOREGROUND colour word together
							// with its value.
							break clause;
						}
						// Words listed in GUIControl.globalPropertyWords are stored in globalProps
						// as a word followed by its value, except the WD2-unsupported words when
						// -wd2 is on. TAB-GROUP, TAB-GROUP-VALUE and SCROLL-GROUP do not count as
						// screen use.
						if (!restricted
								&& GUIControl.globalPropertyWords.contains(kwClause.getWord())
								&& (!guiWd2UnsupportedLog 
								|| !GUIControl.globalUnsupportedWD2PropertiesWords.contains(kwClause.getWord()))) {
							Token t = kwClause;
							if (kwClause.getWord().equals("TAB-GROUP")
									|| kwClause.getWord().equals("TAB-GROUP-VALUE")
									|| kwClause.getWord().equals("SCROLL-GROUP")) {
								screenUsed = false;
							}
							globalProps.add(kwClause.getWord());
							Token value = remgetToken(kwClause);
							if (value.getToknum() == toknumValueIS_IN
									|| value.getToknum() == 61) {
								value = remgetToken(value);
							}
							// Literal values are stored as tokens. A name after TAB-GROUP,
							// SCROLL-GROUP or SPLIT-GROUP is read as a plain variable reference,
							// with marker steps that restore the stream. Any other value goes
							// through getVarOrExpr with non-numeric values allowed.
							switch (value.getToknum()) {
							case STR_LITERAL:
							case INT_LITERAL:
							case FLT_LITERAL:
								globalProps.add(value);
								break;
							default:
								if (t.getWord() != null && 
										(t.getWord().equals("TAB-GROUP")
										|| t.getWord().equals("SCROLL-GROUP") 
										|| t.getWord().equals("SPLIT-GROUP"))
										&& value.getToknum() == USERNAME) {
									TokenManager.Marker key = tm.getMarker();
									tm.setMarker(key);
									tm.ungetToken(); 
									VariableName vn = VariableName.get(tm, 
											error, null, pc, false, false, false, false);
									globalProps.add(vn);
									tm.getToken();
									tm.removeToMarker(key);
									tm.ungetToken(); 
									break;
								}
								globalProps.add(getVarOrExpr(value, -1, true, true, true));
								break;
							}
							kwClause = tm.getToken();
							// Clearing currTok skips the MODIFY/INQUIRE clause check below for
							// property words.
							currTok = null;
							break clause;
						}
						// Any other word ends the attribute list. After NO, the pending token is
						// pushed back.
						notAttribute = true;
						isTokenAttrScreen = false;
						continueCycle = false;
						if (afterWith) {
							tm.ungetToken();
						}
						break clause;
					}
					// FROM [LAST | ANY] THREAD
					if (kwClause.getToknum() == MESSAGES) {
						// Parses MESSAGES FROM LAST THREAD, FROM ANY THREAD, or FROM [THREAD]
						// name. Only the last form stores vThread. MESSAGES does not count as
						// screen use, and ALLOWING also leads here.
						screenUsed = false;
						kwClause = remgetToken(kwClause);
						if (kwClause.getToknum() == FROM) {
							Token thread = remgetToken(kwClause);
							if (thread.getToknum() == LAST) {
								thread = remgetToken(thread);
								attrLAST = true;
							} else if (thread.getToknum() == ANY) {
								thread = remgetToken(thread);
								attrANY = true;
							}
							if (!attrLAST && !attrANY) {
								if (thread.getToknum() == THREAD) {
									thread = remgetToken(thread);
								}
								if (thread.getToknum() == USERNAME) {
									vThread = localVariableNameGet();
									kwClause = remgetToken(thread);
									break clause;
								}
								throw new UnexpectedTokenException(thread, error);
							}
							if (thread.getToknum() != THREAD) {
								throw new UnexpectedTokenException(thread, error);
							}
							kwClause = remgetToken(thread);
						}
					}
					break clause;
				}
				// AFTER, BEFORE, EVENT and EXCEPTION procedures
				if (kwClause.getToknum() != EVENT && kw != null) {
					// With a statement keyword set, AFTER, BEFORE and EXCEPTION are not
					// attributes, and they end the list.
					isTokenAttrScreen = false;
					continueCycle = false;
					if (afterWith) {
						tm.ungetToken();
					}
				} else {
					// Parses [PROCEDURE] [IS] followed by zero or a paragraph name, with an
					// optional THRU name. kwClause2 remembers which of the four procedures this
					// is.
					Token kwClause2 = kwClause;
					kwClause = remgetToken(kwClause);
					if (kwClause.getToknum() == PROCEDURE) {
						kwClause = remgetToken(kwClause);
					}
					if (kwClause.getToknum() == toknumValueIS_IN) {
						kwClause = remgetToken(kwClause);
					}
					// Zero marks the procedure as explicitly null; no label is stored.
					if (Token.isZero(kwClause)) {
						procFound = true;
						kwClause = remgetToken(kwClause);
						if (kwClause2.getToknum() == AFTER) {
							afterProcedureNull = true;
						} else if (kwClause2.getToknum() == BEFORE) {
							beforeProcedureNull = true;
						} else if (kwClause2.getToknum() == EVENT) {
							eventProcedureNull = true;
						} else if (kwClause2.getToknum() == EXCEPTION) {
							exceptionProcedureNull = true;
						}
					} else if (kwClause.getToknum() == USERNAME) {
						procFound = true;
						tm.ungetToken();
						// A new first label also clears any earlier THRU label for the same
						// procedure.
						LabelName namePped = LabelName.get(null, tm, error, pc);
						if (namePped != null) {
							namePped.removeTokens();
						}
						switch (kwClause2.getToknum()) {
						case AFTER:
							attrAFTER_p1 = namePped;
							attrAFTER_p2 = null;
							break;
						case BEFORE:
							attrBEFORE_p1 = namePped;
							attrBEFORE_p2 = null;
							break;
						case EVENT:
							attrEVENT_p1 = namePped;
							attrEVENT_p2 = null;
							break;
						case EXCEPTION:
							attrEXCEPTION_p1 = namePped;
							attrEXCEPTION_p2 = null;
							break;
						default:
							break;
						}
						kwClause = tm.getToken();
						// THRU must be followed by a name. Otherwise procFound goes back to false
						// and the clause fails with E_UNEXPECTED_TOKEN.
						if (kwClause.getToknum() == THRU || kwClause.getToknum() == THROUGH) {
							procFound = false;
							kwClause = remgetToken(kwClause);
							if (kwClause.getToknum() == USERNAME) {
								procFound = true;
								tm.ungetToken();
								namePped = LabelName.get(null, tm, error, pc);
								namePped.removeTokens();
								switch (kwClause2.getToknum()) {
								case AFTER:
									attrAFTER_p2 = namePped;
									break;
								case BEFORE:
									attrBEFORE_p2 = namePped;
									break;
								case EVENT:
									attrEVENT_p2 = namePped;
									break;
								case EXCEPTION:
									attrEXCEPTION_p2 = namePped;
									break;
								default:
									break;
								}
								kwClause = tm.getToken();
							}
						}
					}
					if (!procFound) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, kwClause,
								kwClause.getWord(), error);
					}
				}
			}
			// Only the NO path has not moved past its own keyword, so the negated word is read
			// here to start the next pass. WITH has already moved past itself.
			if (loop && afterWith && continueCycle) {
				kwClause = tm.getToken();
			}
			// Callers that pass loop as false get exactly one clause.
			if (!loop) {
				continueCycle = false;
			}
		}
		// A recognised attribute that counts as screen use marks the program as using the screen
		// and sets one.
		if (isTokenAttrScreen && screenUsed) {
			pc.useScreen = true;
			one = true;
		}
		// For MODIFY and INQUIRE, the last clause handled must be in that kind's allowed list.
		// Property words, non-attributes and restricted lists skip this check.
		if (!notAttribute && !restricted && currTok != null) {
			if (kind == K_MODIFY && !isAttributeModifyControl(currTok.getToknum())) {
				throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, currTok, currTok.getWord(), error);
			}
			if (kind == K_INQUIRE && !isAttributeInquireControl(currTok.getToknum())) {
				throw new GeneralErrorException(E_UNEXPECTED_TOKEN, S_S_ERROR, currTok, currTok.getWord(), error);
			}
		}
		return isTokenAttrScreen;
	}

	/**
	 * Handles BACKGROUND or FOREGROUND [IS] followed by a colour name, and returns false for any
	 * other word. The names BLACK to WHITE map to 0 to 7 in the order BLACK, BLUE, GREEN, CYAN,
	 * RED, MAGENTA, BROWN, WHITE.
	 */
	private boolean rmColor(Token kwClause) throws EndOfProgramException,
	GeneralErrorException {
		boolean colorBack = false;
		if ("BACKGROUND".equals(kwClause.getWord())) {
			colorBack = true;
		} else if (!"FOREGROUND".equals(kwClause.getWord())) {
			return false;
		}
		// The value must be a name; anything else raises UnexpectedTokenException.
		Token temp = tm.getToken();
		int newTok = -1;
		if (temp.getToknum() == IS) {
			temp = tm.getToken();
		}
		if (temp.getToknum() != USERNAME) {
			throw new UnexpectedTokenException(temp, error);
		}
		if ("BLACK".equals(temp.getWord())) {
			newTok = 0;
		} else if ("BLUE".equals(temp.getWord())) {
			newTok = 1;
		} else if ("GREEN".equals(temp.getWord())) {
			newTok = 2;
		} else if ("CYAN".equals(temp.getWord())) {
			newTok = 3;
		} else if ("RED".equals(temp.getWord())) {
			newTok = 4;
		} else if ("MAGENTA".equals(temp.getWord())) {
			newTok = 5;
		} else if ("BROWN".equals(temp.getWord())) {
			newTok = 6;
		} else if ("WHITE".equals(temp.getWord())) {
			newTok = 7;
		} else {
			// Any other name only produces a warning, and no colour is set.
			error.print(W_IGNORED_COLOR_NAME, S_WARNING, temp, temp
					.getWord());
		}
		// The name token is rewritten in place as an integer literal and parsed as a one-item
		// Expression. For example, BACKGROUND RED becomes exprBackgroundColor over the literal 4.
		if (newTok >= 0) {
			temp.setToknum(INT_LITERAL);
			temp.setWord("" + newTok);
			tm.ungetToken();
			Expression e = new Expression(new int[] { 0 }, temp, par, pc, tm,
					error, false, false);
			if (colorBack) {
				exprBackgroundColor = e;
			} else {
				exprForegroundColor = e;
			}
		}
		tm.getToken(); // skip the color name

		return true;
	}

	/**
	 * Shared by SIZE, CSIZE and PROTECTED SIZE. tokenA is the SIZE or CSIZE word, and kwClause is
	 * the statement keyword, which is used only to skip units in DISPLAY. INQUIRE takes only a
	 * variable.
	 */
	private void size(Token tokenA, Token kwClause)
			throws GeneralErrorException, EndOfProgramException {
		Object o = null;
		Token temp = remgetToken(tokenA);
		if (temp.getToknum() == toknumValueIS_IN
				|| temp.getToknum() == 61) {
			temp = remgetToken(temp);
		}
		// The unit may appear before the value, and again after it below.
		if ((kwClause == null || kwClause.getToknum() != DISPLAY)
				&& (temp.getToknum() == PIXEL || temp.getToknum() == PIXELS)) {
			temp = remgetToken(temp);
			if (tokenA.getToknum() == SIZE) {
				sizeInPixel = true;
			} else {
				csizeInPixel = true;
			}
		}
		if (kind == K_INQUIRE) {
			o = getVar(temp);
		} else {
			o = getVarOrExpr(temp);
		}
		// Each clause replaces the earlier expression or variable for SIZE or CSIZE.
		if (tokenA.getToknum() == SIZE) {
			exprSize = null;
			vSize = null;
			if (o instanceof Expression) {
				exprSize = (Expression) o;
			} else {
				vSize = (VariableName) o;
			}
		} else {
			exprCsize = null;
			vCsize = null;
			if (o instanceof Expression) {
				exprCsize = (Expression) o;
			} else {
				vCsize = (VariableName) o;
			}
		}
		// Reads the token after the value to look for a trailing unit.
		temp = tm.getToken();
		if (kwClause == null || kwClause.getToknum() != DISPLAY) {
			if (temp.getToknum() == PIXEL || temp.getToknum() == PIXELS) {
				temp = remgetToken(temp);
				if (tokenA.getToknum() == SIZE) {
					sizeInPixel = true;
				} else {
					csizeInPixel = true;
				}
			}
			if (temp.getToknum() == CELL || temp.getToknum() == CELLS) {
				remgetToken(temp);
				if (tokenA.getToknum() == SIZE) {
					sizeInCell = true;
				} else {
					csizeInCell = true;
				}
			}
		}
	}

	/**
	 * Runs after parsing. It checks the attribute expressions, including those in the LINE and
	 * COLUMN entries, resolves the procedure ranges, and binds property variables to their
	 * declarations.
	 */
	void check(Paragraph par) throws GeneralErrorException {
		GroupAttributes ga;

		if (exprColor != null) {
			exprColor.check();
		}
		if (exprBackgroundColor != null) {
			exprBackgroundColor.check();
		}
		if (exprForegroundColor != null) {
			exprForegroundColor.check();
		}
		if (exprStyle != null) {
			exprStyle.check();
		}
		if (exprLines != null) {
			exprLines.check();
		}
		if (exprClines != null) {
			exprClines.check();
		}
		if (exprSize != null) {
			exprSize.check();
		}
		if (exprCsize != null) {
			exprCsize.check();
		}

		for (int i = 0; i < vectLINE.size(); i++) {
			ga = (GroupAttributes) vectLINE.elementAt(i);
			if (ga.getExprAttr() != null) {
				ga.getExprAttr().check();
			}
		}
		for (int i = 0; i < vectCOLUMN.size(); i++) {
			ga = (GroupAttributes) vectCOLUMN.elementAt(i);
			if (ga.getExprAttr() != null) {
				ga.getExprAttr().check();
			}
		}
		checkPerform(par);
		// Property values sit at odd positions, and the first increment skips the word. Variable
		// values that are still unresolved are bound to their declarations here.
		if (!globalProps.isEmpty()) {
			Object v = null;
			int si = 0;
			while (si < globalProps.size()) {
				si++;
				v = globalProps.get(si++);
				if (v instanceof VariableName) {
					VariableName vn = (VariableName) v;
					if (vn.getVarDecl() == null) {
						vn.associateToVarDeclAny(pc, false, true, GetVarOpts.NO_OPTS);
					}
				}
			}
		}
		// For control types 11 and 6, LINES and SIZE default to cell units when no unit was
		// written.
		if (gct == 11 || gct == 6) {
			if (!linesInCell && !linesInPixel) {
				linesInCell = true;
			}
			if (!sizeInCell && !sizeInPixel) {
				sizeInCell = true;
			}
		}
	}

	/**
	 * For each procedure present, the code records the paragraph it was found in and calls
	 * Perform.check to fill xnum with the two numbers. A range that Perform.isEmpty reports as
	 * empty is dropped; otherwise the numbers are kept for generation.
	 */
	void checkPerform(Paragraph par) throws GeneralErrorException {
		// Shared by all four checks; each Perform.check call overwrites it before it is read.
		int xnum[] = new int[2];

		if (attrEVENT_p1 != null) {
			attrEVENT_p1.setFoundIn(par);
			if (attrEVENT_p2 != null) {
				attrEVENT_p2.setFoundIn(par);
			}
			Perform.check(attrEVENT_p1, attrEVENT_p2, xnum, false, false, pc);
			// The method owning the label is used when there is one; otherwise the Pcc is passed.
			if (Perform.isEmpty(attrEVENT_p1.getMethod() != null ? attrEVENT_p1
					.getMethod() : pc, xnum[0], xnum[1], false)) {
				attrEVENT_p1 = null;
				attrEVENT_p2 = null;
			} else {
				attrEVENT_p1Num = xnum[0];
				attrEVENT_p2Num = xnum[1];
			}
		}
		if (attrEXCEPTION_p1 != null) {
			attrEXCEPTION_p1.setFoundIn(par);
			if (attrEXCEPTION_p2 != null) {
				attrEXCEPTION_p2.setFoundIn(par);
			}
			Perform.check(attrEXCEPTION_p1, attrEXCEPTION_p2, xnum, false,
					false, pc);
			if (Perform.isEmpty(attrEXCEPTION_p1.getMethod() != null ? attrEXCEPTION_p1
					.getMethod()
					: pc, xnum[0], xnum[1], false)) {
				attrEXCEPTION_p1 = null;
				attrEXCEPTION_p2 = null;
			} else {
				attrEXCEPTION_p1Num = xnum[0];
				attrEXCEPTION_p2Num = xnum[1];
			}
		}
		if (attrAFTER_p1 != null) {
			attrAFTER_p1.setFoundIn(par);
			if (attrAFTER_p2 != null) {
				attrAFTER_p2.setFoundIn(par);
			}
			Perform.check(attrAFTER_p1, attrAFTER_p2, xnum, false, false, pc);
			if (Perform.isEmpty(attrAFTER_p1.getMethod() != null ? attrAFTER_p1
					.getMethod() : pc, xnum[0], xnum[1], false)) {
				attrAFTER_p1 = null;
				attrAFTER_p2 = null;
			} else {
				attrAFTER_p1Num = xnum[0];
				attrAFTER_p2Num = xnum[1];
			}
		}
		if (attrBEFORE_p1 != null) {
			attrBEFORE_p1.setFoundIn(par);
			if (attrBEFORE_p2 != null) {
				attrBEFORE_p2.setFoundIn(par);
			}
			Perform.check(attrBEFORE_p1, attrBEFORE_p2, xnum, false, false, pc);
			if (Perform.isEmpty(attrBEFORE_p1.getMethod() != null ? attrBEFORE_p1
					.getMethod()
					: pc, xnum[0], xnum[1], false)) {
				attrBEFORE_p1 = null;
				attrBEFORE_p2 = null;
			} else {
				attrBEFORE_p1Num = xnum[0];
				attrBEFORE_p2Num = xnum[1];
			}
		}
	}

	/**
	 * Emits the location calls and stores kwClause as kw.
	 */
	public StringBuffer getLINEPOSAttributeCode(Token kwClause, String prefix) {
		StringBuffer ret = new StringBuffer();
		this.kw = kwClause;
		Token t = null;
		Token t1 = null;
		int i;
		if (vectLINE.size() == 1
				&& vectCOLUMN.size() == 1
				&& (((GroupAttributes) vectLINE.firstElement()).getSignAttr() == null)
				&& (((GroupAttributes) vectCOLUMN.firstElement())
						.getSignAttr() == null)
				&& (t = ((GroupAttributes) vectLINE.firstElement()).getAttr()) != null
				&& (t1 = ((GroupAttributes) vectCOLUMN.firstElement())
						.getAttr()) != null) {
			ret.append(prefix
					+ "Location("
					+ t.getCodeFltLiteral(tm.getDecimalPointIsComma())
					+ ", "
					+ t1.getCodeFltLiteral(tm.getDecimalPointIsComma())
					+ ")");
		} else if (attrAT != null) {
			// A literal AT is emitted as a quoted string, followed by the pixel flag and its
			// negation.
			ret.append(prefix + "LocationAt(\"");
			ret.append(attrAT.getCode());
			ret.append("\",");
			ret.append(atInPixel);
			ret.append(",");
			ret.append(!atInPixel);
			ret.append(")");
		} else if (vAt != null) {
			// With a unit, the AT variable is converted to a string and both unit flags follow;
			// without a unit, only the variable's code is passed.
			ret.append(prefix + "LocationAt(" + vAt.getCode());
			if (atInPixel || atInCell) {
				ret.append(".toString(), " + atInPixel + ", " + atInCell);
			}
			ret.append(")");
		} else {
			// Otherwise every COLUMN entry is emitted, then every LINE entry. Expressions are
			// wrapped in ECV when kw is null.
			for (i = 0; i < vectCOLUMN.size(); i++) {
				ret.append(((GroupAttributes) vectCOLUMN.elementAt(i)).getCode(
						prefix, false, this.kw == null));
			}
			for (i = 0; i < vectLINE.size(); i++) {
				ret.append(((GroupAttributes) vectLINE.elementAt(i)).getCode(
						prefix, false, this.kw == null));
			}
		}
		return ret;
	}

	/**
	 * Emits the Sizes/Lines calls, or a single combined Size call, and stores kwClause as kw.
	 */
	public StringBuffer getLINESSIZEAttributeCode(Token kwClause, String prefix) {
		StringBuffer ret = new StringBuffer();
		String opLinesCell = "";
		String opSizesCell = "";
		this.kw = kwClause;
		// For MODIFY and INQUIRE, the calls get two extra booleans, cell then pixel: ", false,
		// true" for pixel, ", true, false" for cell, and ", false, false" for no unit.
		if (kw != null && (kw.getToknum() == MODIFY || kw.getToknum() == INQUIRE)) {
			if (vLines != null || exprLines != null) {
				opLinesCell = ", false, false"; // lines in pixel/cell
				if (linesInPixel) {
					opLinesCell = ", false, true";
				} else if (linesInCell) {
					opLinesCell = ", true, false";
				}
			}
			if (vSize != null || exprSize != null) {
				opSizesCell = ", false, false"; // sizes in pixel/cell
				if (sizeInPixel) {
					opSizesCell = ", false, true";
				} else if (sizeInCell) {
					opSizesCell = ", true, false";
				}
			}
		}
		// Variables are always emitted as separate calls.
		if (vSize != null) {
			ret.append(prefix + "Sizes(" + printVariableName(vSize) + opSizesCell
					+ ")");
		}
		if (vLines != null) {
			ret.append(prefix + "Lines(" + printVariableName(vLines) + opLinesCell
					+ ")");
		}
		// The separate calls are used for MODIFY and INQUIRE, or when at most one of the two
		// expressions is set.
		if ((kw != null && (kw.getToknum() == MODIFY || kw.getToknum() == INQUIRE))
				|| exprSize == null || exprLines == null) {
			if (exprSize != null) {
				ret.append(prefix + "Sizes(" + exprSize.getCode() + ".floatValue()"
						+ opSizesCell + ")");
			}
			if (exprLines != null) {
				ret.append(prefix + "Lines(" + exprLines.getCode() + ".floatValue()"
						+ opLinesCell + ")");
			}
		} else {
			ret.append(prefix + "Size(" + exprLines.getCode() + ".floatValue(), " + exprSize.getCode()
					+ ".floatValue())");
		}
		return ret;
	}

	/**
	 * Uses the same prefix for attributes and positions, and emits the location calls.
	 */
	public StringBuffer getGraphicalScreenAttributeCode(Token kwClause, String prefix) {
		StringBuffer ret = new StringBuffer();
		ret.append(getGraphicalScreenAttributeCode(kwClause, prefix, true));
		return ret;
	}

	public StringBuffer getGraphicalScreenAttributeCode(Token kwClause, String attributesPrefix,
			boolean chkLinesColumns) {
		return getGraphicalScreenAttributeCode(kwClause, attributesPrefix, attributesPrefix,
				chkLinesColumns);
	}

	public StringBuffer getGraphicalScreenAttributeCode(Token kwClause, String attributesPrefix,
			String linesColumnsPrefix, boolean chkLinesColumns) {
		return getGraphicalScreenAttributeCode(kwClause, attributesPrefix, linesColumnsPrefix,
				chkLinesColumns, false);
	}

	public StringBuffer getGraphicalScreenAttributeCode(Token kwClause, String attributesPrefix,
			String linesColumnsPrefix, boolean chkLinesColumns, boolean chkAtLinesColumns) {
		return getGraphicalScreenAttributeCode(kwClause, attributesPrefix, linesColumnsPrefix,
				chkLinesColumns, chkAtLinesColumns, false);
	}

	/**
	 * Builds the full chain of attribute calls from the parsed fields and stores kwClause as kw.
	 * attributesPrefix is used for value-like calls, and ap for appearance calls, which MODIFY
	 * switches to ".modify". linesColumnsPrefix is used only for the location calls. newSize
	 * forces the lines/size calls even when chkLinesColumns is false.
	 */
	public StringBuffer getGraphicalScreenAttributeCode(Token kwClause, String attributesPrefix,
			String linesColumnsPrefix, boolean chkLinesColumns, boolean chkAtLinesColumns,
			boolean newSize) {
		StringBuffer ret = new StringBuffer();
		this.kw = kwClause;
		String ap = attributesPrefix;
		if (kw != null && kw.getToknum() == MODIFY) {
			ap = ".modify";
		}
		// A variable style wins over an expression style. This holds for most paired attributes
		// below.
		if (vStyle != null) {
			ret.append(ap + "StyleType(" + printVariableName(vStyle) + ")");
		} else if (exprStyle != null) {
			ret.append(ap + "StyleType(" + exprStyle.getCode() + ".intValue())");
		}
		// The first argument is true for DOWN. The amount is the variable, the literal, or null.
		if (attrSCROLLUP || attrSCROLLDOWN) {
			ret.append(ap + "Scroll(");
			ret.append(attrSCROLLDOWN);
			ret.append(", ");
			if (vScroll != null) {
				ret.append(vScroll.getCode());
			} else if (attrSCROLL != null) {
				ret.append(tm.getCodeLiteral(attrSCROLL));
			} else {
				ret.append("null");
			}
			ret.append(")");
		}
		if (attrJUSTLEFT) {
			ret.append(ap + "Style(\"LEFT\")");
		}
		if (attrUPPER) {
			ret.append(attributesPrefix + "Style(\"UPPER\")");
		}
		if (attrLOWER) {
			ret.append(attributesPrefix + "Style(\"LOWER\")");
		}
		if (attrJUSTRIGHT) {
			ret.append(ap + "Style(\"RIGHT\")");
		}
		if (attrJUSTCENTERED) {
			ret.append(ap + "Style(\"CENTERED\")");
		}
		if (vDefault != null) {
			ret.append(attributesPrefix + "Default(");
			ret.append(vDefault.getCode());
			ret.append(")");
		} else if (attrDEFAULT != null) {
			ret.append(attributesPrefix + "Default(");
			ret.append(tm.getCodeLiteral(attrDEFAULT));
			ret.append(")");
		}
		// Menu and generic handles get extra parentheses around their code. POP-UP MENU 0 produces
		// a null menu cast to CobolGUIMenu.
		if (vMenu != null) {
			if (vMenu.getVarDecl().isMenuHandle() || vMenu.getVarDecl().isGenericHandle()) {
				ret.append(ap + "Menu((("+ vMenu.getCode() + ")))");
			} else {
				ret.append(ap + "Menu(" + vMenu.getCode() + ")");
			}
		}
		if (popupMenuNull) {
			ret.append(ap + "Menu((CobolGUIMenu)null)");
		}
		if (vFont != null) {
			if (vFont.getVarDecl().isFontHandle() || vFont.getVarDecl().isGenericHandle()) {
				ret.append(ap + "Font((("+ printVariableName(vFont) + ")))");
			} else {
				ret.append(ap + "Font(" + printVariableName(vFont) + ")");
			}
		}
		// Unit flags for LINES and SIZE are emitted only outside MODIFY and INQUIRE, and only with
		// the ".set" prefix or in MODIFY, because those two kinds pass the units as call arguments
		// instead.
		if (kw == null || (kw.getToknum() != MODIFY && kw.getToknum() != INQUIRE)) {
			if ((attributesPrefix.equalsIgnoreCase(".set")
					|| ap.equalsIgnoreCase(".modify"))
					&& (vLines != null || exprLines != null)) {
				if (linesInPixel) {
					ret.append(attributesPrefix + "LinesInPixel(true)");
				} else if (linesInCell) {
					ret.append(attributesPrefix + "LinesInCell(true)");
				}
			}

			if ((attributesPrefix.equalsIgnoreCase(".set")
					|| ap.equalsIgnoreCase(".modify"))
					&& (vSize != null || exprSize != null)) {
				if (sizeInPixel) {
					ret.append(attributesPrefix + "SizesInPixel(true)");
				} else if (sizeInCell) {
					ret.append(attributesPrefix + "SizesInCell(true)");
				}
			}
		}
		// Handles SIZE and LINES, through getLINESSIZEAttributeCode.
		if (chkLinesColumns || newSize) {
			ret.append(getLINESSIZEAttributeCode(kw, ap));
		}
		// Position unit flags are not emitted for ACCEPT, DESTROY, INQUIRE or MODIFY keywords.
		boolean forPrefix = true;
		if (kw != null) {
			String KW = kw.getWord().toUpperCase();
			if (KW.equals("ACCEPT") || KW.equals("DESTROY") || KW.equals("INQUIRE")
					|| KW.equals("MODIFY")) {
				forPrefix = false;
			}
		}
		if (columnInPixel && forPrefix) {
			ret.append(attributesPrefix + "AtColumnInPixel(true)");
		}
		if (lineInPixel && forPrefix) {
			ret.append(attributesPrefix + "AtLineInPixel(true)");
		}
		if (columnInCell && forPrefix) {
			ret.append(attributesPrefix + "AtColumnInCell(true)");
		}
		if (lineInCell && forPrefix) {
			ret.append(attributesPrefix + "AtLineInCell(true)");
		}

		// Under the RM flag, DISPLAY and ACCEPT erase the screen before the position calls; every
		// other case erases it after the other erase calls, further down.
		if ((kind == K_DISPLAY || kind == K_ACCEPT)
				&& tm.isRmCompFlag() && attrERASE_SCREEN) {
			ret.append(attributesPrefix + "EraseScreen()");
		}

		// Either the full location calls, or, with chkAtLinesColumns, only the LINE and then
		// COLUMN entries in the form that skips unsigned entries.
		if (chkLinesColumns) {
			ret.append(getLINEPOSAttributeCode(kw, linesColumnsPrefix));
		} else if (chkAtLinesColumns) {

			for (int i = 0; i < vectLINE.size(); i++) {
				ret.append(((GroupAttributes) vectLINE.elementAt(i)).getCode(
						attributesPrefix, true));
			}
			for (int i = 0; i < vectCOLUMN.size(); i++) {
				ret.append(((GroupAttributes) vectCOLUMN.elementAt(i)).getCode(
						attributesPrefix, true));
			}

		}

		// A literal wins over a variable. HELP-ID and KEY below work the same way.
		if (attrID != null) {
			ret.append(attributesPrefix
					+ "Id("
					+ attrID.getCodeFltLiteral(tm.getDecimalPointIsComma())
					+ ")");
		} else if (vId != null) {
			ret.append(attributesPrefix + "Id(" + printVariableName(vId) + ")");
		}
		if (attrHELPID != null) {
			ret.append(attributesPrefix
					+ "HelpId("
					+ attrHELPID.getCodeFltLiteral(tm.getDecimalPointIsComma())
					+ ")");
		} else if (vHelpId != null) {
			ret.append(attributesPrefix + "HelpId(" + printVariableName(vHelpId) + ")");
		}
		// Titles use the appearance prefix and the current occurrence indexes.
		printTitle(ap, ret);

		if (attrKEY != null) {
			ret.append(attributesPrefix + "Key(" + tm.getCodeLiteral(attrKEY) + ")");
		} else if (vKey != null) {
			ret.append(attributesPrefix + "Key(" + printVariableName(vKey) + ")");
		}
		if (vColor != null) {
			ret.append(ap + "Color(" + printVariableName(vColor) + ")");
		} else if (exprColor != null) {
			ret.append(ap + "Color(" + exprColor.getCode() + ".intValue())");
		}
		// The RGB form replaces ColorBackground with ColorBackRGB for the same value. The
		// foreground colour below works the same way.
		if (vBackground != null || exprBackgroundColor != null) {
			ret.append(ap);
			if (attrBACK_RGB) {
				ret.append("ColorBackRGB (");
			} else {
				ret.append("ColorBackground(");
			}
			if (vBackground != null) {
				ret.append(printVariableName(vBackground));
			} else if (exprBackgroundColor != null) {
				ret.append(exprBackgroundColor.getCode() + ".intValue()");
			}
			ret.append(")");
		}
		if (vForeground != null || exprForegroundColor != null) {
			ret.append(ap);
			if (attrFORE_RGB) {
				ret.append("ColorForeRGB (");
			} else {
				ret.append("ColorForeground(");
			}
			if (vForeground != null) {
				ret.append(printVariableName(vForeground));
			} else if (exprForegroundColor != null) {
				ret.append(exprForegroundColor.getCode() + ".intValue()");
			}
			ret.append(")");
		}
		// The -cr option switches the call to ControlStringCR.
		if (attrCONTROL != null || vControl != null) {
			ret.append(attributesPrefix + "ControlString");
			if (pc.getOption("-cr") != null) {
				ret.append("CR");
			}
			ret.append("(");
			if (attrCONTROL != null) {
				ret.append(tm.getCodeLiteral(attrCONTROL) + ")");
			} else if (vControl != null) {
				ret.append(printVariableName(vControl) + ")");
			}
		}
		if (attrNOADVANCING) {
			ret.append(attributesPrefix + "Noadvancing(true)");
		}
		if (attrNOECHO) {
			ret.append(attributesPrefix + "Noecho(true)");
		}
		if (attrREQUIRED) {
			ret.append(attributesPrefix + "Required(true)");
		}
		if (attrFULL) {
			ret.append(attributesPrefix + "Full(true)");
		}
		if (attrZEROFILL) {
			ret.append(attributesPrefix + "ZeroFill(true)");
		}
		if (attrUPDATE) {
			ret.append(attributesPrefix + "Update(true)");
		}
		if (withNoScroll) {
			ret.append(attributesPrefix + "WithNoScroll(true)");
		}
		if (attrREVERSE) {
			ret.append(attributesPrefix + "Reverse(true)");
		}
		if (attrBEEP) {
			ret.append(attributesPrefix + "Beep(true)");
		}
		ret.append(addAttrHIGH(ap, false));
		if (attrLOWLIGHT) {
			ret.append(ap + "Lowlight(true)");
		}
		if (attrUNDERLINE) {
			ret.append(ap + "Underline(true)");
		}
		if (attrBLINK) {
			ret.append(ap + "Blink(true)");
		}
		if (attrSTANDARD) {
			ret.append(ap + "Standard(true)");
		}
		if (attrBACKHIGHT) {
			ret.append(ap + "BackHigh(true)");
		}
		if (attrBACKLOW) {
			ret.append(ap + "BackLow(true)");
		}
		if (attrBACKSTD) {
			ret.append(ap + "BackStandard(true)");
		}
		if (attrERASE_EOS) {
			ret.append(attributesPrefix + "EraseEos()");
		}
		if (attrERASE_EOL) {
			ret.append(attributesPrefix + "EraseEol()");
		}
		// This is the non-RM counterpart of the earlier EraseScreen call, so the call is emitted
		// at most once.
		if ((kind != K_DISPLAY && kind != K_ACCEPT || !tm.isRmCompFlag())
				&& attrERASE_SCREEN) {
			ret.append(attributesPrefix + "EraseScreen()");
		}

		// In MODIFY, AUTO is emitted as the AUTO style instead of Auto(true).
		if (attrAUTO) {
			ret.append(attributesPrefix
					+ (kind == K_MODIFY ? "Style(\"AUTO\")" : "Auto(true)"));
		}
		// Takes the second character of the literal's word, skipping its first character. For
		// example, the word '*' gives PromptChar('*'). Screen entries without a prompt character
		// always get Prompt(true).
		if (attrPROMPT_CH != null) {
			ret.append(attributesPrefix + "PromptChar('"
					+ attrPROMPT_CH.getWord().charAt(1) + "')");
		} else if (kind == K_SCREEN || attrPROMPT) {
			ret.append(attributesPrefix + "Prompt(true)");
		}
		if (attrALL) {
			ret.append(attributesPrefix + "All(true)");
		}
		// A variable always produces a call. Otherwise only explicit values are emitted, and never
		// with the ".get" prefix. Visible below follows the same rules.
		if (vEnabled != null) {
			ret.append(ap + "Enabled(" + printVariableName(vEnabled) + ")");
		} else {
			if (!attrENABLED) {
				if (!attributesPrefix.equalsIgnoreCase(".get")) {
					ret.append(ap + "Enabled(false)");
				}
			} else if (attrENABLED && thereisTokenEnabled) {
				if (!attributesPrefix.equalsIgnoreCase(".get")) {
					ret.append(ap + "Enabled(true)");
				}
			}
		}
		if (vVisible != null) {
			ret.append(ap + "Visible(" + printVariableName(vVisible) + ")");
		} else {
			if (!attrVISIBLE) {
				if (!attributesPrefix.equalsIgnoreCase(".get")) {
					ret.append(ap + "Visible(false)");
				}
			} else if (attrVISIBLE && thereisTokenVisible) {
				if (!attributesPrefix.equalsIgnoreCase(".get")) {
					ret.append(ap + "Visible(true)");
				}
			}
		}
		// The null form and the named form are separate, so a clause given first as zero and later
		// as a name produces both calls.
		if (afterProcedureNull) {
			ret.append(attributesPrefix + "AfterProc(null, -1, -1)");
		}
		if (attrAFTER_p1 != null) {
			ret.append(attributesPrefix + "AfterProc(");
			getProcedureObjectCode(attrAFTER_p1, attrAFTER_p2, attrAFTER_p1Num,
					attrAFTER_p2Num, false, ret);
			ret.append(")");
		}
		// Handles are not set for DISPLAY.
		if (vHandle != null && !(kw != null && kw.getToknum() == DISPLAY)) {
			ret.append(".setHandle(");
			ret.append(printVariableName(vHandle));
			ret.append(")");
		}
		// The second argument is MULTIPLE or TABLE in upper case, or "NO_TABLE". The LENGTH value,
		// a variable or a literal, is added third when given.
		if (vUsing != null) {
			ret.append(ap + "Using(");
			ret.append(printVariableName(vUsing));
			if (attrUSING_MULTIPLE != null) {
				ret.append(" ,\"" + attrUSING_MULTIPLE.getWord().toUpperCase()+"\"");
			} else {
				ret.append(" ,\"NO_TABLE\"");
			}
			if (lengthPropVar != null || lengthPropToken != null) {
				if (lengthPropVar != null) {
					ret.append(" ," + lengthPropVar.getCode());
				} else {
					ret.append(" ," + tm.getCodeLiteral(lengthPropToken));
				}
			}
			ret.append(")");
		}
		// The value comes from a variable or a literal and is followed by the MULTIPLE marker when
		// given. To below works the same way, for variables only.
		if (vFrom != null || from != null) {
			ret.append(attributesPrefix + "From(");
			if (vFrom != null) {
				ret.append(printVariableName(vFrom));
			} else {
				ret.append(tm.getCodeLiteral(from));
			}
			if (attrFROM_MULTIPLE != null) {
				ret.append(" ,\"" + attrFROM_MULTIPLE.getWord().toUpperCase()+"\"");
			}
			ret.append(")");
		}
		if (vTo != null) {
			ret.append(attributesPrefix + "To(");
			ret.append(printVariableName(vTo));
			if (attrTO_MULTIPLE != null) {
				ret.append(" ,\"" + attrTO_MULTIPLE.getWord().toUpperCase() + "\"");
			}
			ret.append(")");
		}
		if (beforeProcedureNull) {
			ret.append(attributesPrefix + "BeforeProc(null, -1, -1)");
		}
		if (attrBEFORE_p1 != null) {
			ret.append(attributesPrefix + "BeforeProc(");
			getProcedureObjectCode(attrBEFORE_p1, attrBEFORE_p2, attrBEFORE_p1Num,
					attrBEFORE_p2Num, false, ret);
			ret.append(")");
		}
		if (eventProcedureNull) {
			ret.append(ap + "EventProc(null, -1, -1)");
		}
		if (attrEVENT_p1 != null) {
			ret.append(ap + "EventProc(");
			getProcedureObjectCode(attrEVENT_p1, attrEVENT_p2, attrEVENT_p1Num,
					attrEVENT_p2Num, true, ret);
			ret.append(")");
		}
		if (exceptionProcedureNull) {
			ret.append(attributesPrefix + "ExceptionProc(null, -1, -1)");
		}
		if (attrEXCEPTION_p1 != null) {
			ret.append(attributesPrefix + "ExceptionProc(");
			getProcedureObjectCode(attrEXCEPTION_p1, attrEXCEPTION_p2,
					attrEXCEPTION_p1Num, attrEXCEPTION_p2Num, false, ret);
			ret.append(")");
		}
		if (hintVar != null || hintToken != null) {
			ret.append(ap + "ToolTipText(");
			if (hintToken != null) {
				ret.append(tm.getCodeLiteral(hintToken));
			} else {
				ret.append(hintVar.getCode());
			}
			ret.append(")");
		}
		// Emits one Prop("WORD", value) call per pair. A literal gives its code, a variable is
		// bound lazily (with getCodeName for screen items and printVariableName otherwise), and an
		// expression is turned into a string literal.
		if (!globalProps.isEmpty()) {
			String k = null;
			Object v = null;
			int si = 0;
			while (si < globalProps.size()) {
				k = (String) globalProps.get(si++);
				v = globalProps.get(si++);
				ret.append(ap + "Prop(\"");
				ret.append(k);
				ret.append("\", ");
				if (v instanceof Token) {
					ret.append(tm.getCodeLiteral((Token)v));
				} else if (v instanceof VariableName) {
					VariableName tmp = (VariableName)v;
					// A failed lookup is ignored here, and the variable is then printed through
					// printVariableName.
					try {
						if (tmp.getVarDecl() == null) {
							tmp.associateToVarDeclAny(pc, false, true, GetVarOpts.NO_OPTS);	
						}					
					} catch(GeneralErrorException gce) {						
					}
					if (tmp.getVarDecl() != null 
							&& tmp.getVarDecl() instanceof VariableDeclarationScreen) {
						ret.append(getCodeName((VariableName)v,true));
					} else {
						ret.append(printVariableName((VariableName)v));
					}
				} else {
					ret.append("Factory.getStrLiteral(" + ((Expression)v).getCode()+".toString())");
				}
				ret.append(")");
			}
		}
		return ret;
	}

	/**
	 * Appends the arguments of a procedure call: the owner object, the two range numbers, and, for
	 * events, the screen event status. While registering, the code instead builds a complete new
	 * ProcedureObject(...), stores it in pc.screenProcs under the paragraph's Java name (with
	 * "_thru_" and the second paragraph's name for a range), and appends
	 * params.getProcedure("name").
	 */
	private void getProcedureObjectCode(LabelName labelName, LabelName labelName2,
			int v1, int v2, boolean status, StringBuffer ret) {
		StringBuffer ret_saved = ret;
		// The code is built in a separate buffer so that the registered text can be stored as a
		// key; ret_saved still receives the output.
		if (pc.registerScreenAttrs) {
			ret = new StringBuffer();
			ret.append("new ProcedureObject(");
		}
		// The owner is class$ plus the unique id plus .this inside a CobolMethod, a new local data
		// object when the label belongs to a method, and otherwise the class's .this.
		if (pc instanceof CobolMethod) {
			ret.append("class$");
			ret.append(((CobolMethod)pc).getUniqueId());
			ret.append(".this");
		} else if (labelName.getMethod() != null) {
			ret.append("new ");
			ret.append(labelName.getMethod().getLocalDataClass());
			ret.append("()");
		} else {
			ret.append(pc.getClassName());
			ret.append(".this");
		}
		ret.append(", ");
		ret.append(v1+ ", ");
		ret.append(v2);
		if (status) {
			ret.append(", ");
			ret.append(pc.getCodeScreenEventStatusSpecialNames());
		}
		if (pc.registerScreenAttrs) {
			ret.append(")");
			String paragraph = labelName.getParagraph().getJavaName();
			if (labelName2 != null) {
				paragraph += "_thru_" + labelName2.getParagraph().getJavaName();
			}
			pc.screenProcs.put(ret.toString(),paragraph);
			ret_saved.append("params.getProcedure(\""
					+ paragraph+ "\")");
		}
	}

	/**
	 * Class-name stems indexed by the HEADER_TYPE constants below.
	 */
	private static final String codeHeaderType[] = { "Control",
		"GUITerminalDisplay", "GUITerminalAcceptScreen" };

	final static int HEADER_TYPE_CONTROL = 0;
	final static int HEADER_TYPE_LABEL = 1;
	final static int HEADER_TYPE_ENTRY_FIELD = 2;

	/**
	 * Chooses the header class from the parsed fields in this order. USING or TO variables make an
	 * entry field. FROM, a USING token, or a literal first title make a label. Without chK,
	 * connector 0 combined with one makes a label and anything else a control; with chK, the
	 * result is an entry field.
	 */
	int getHeaderType(char[] chK, int toknumValueIS_IN) {
		if (vUsing != null || vTo != null) {
			return HEADER_TYPE_ENTRY_FIELD;
		}
		if ((from != null || vFrom != null)
				|| using != null
				|| title.isTokenTitle(0)) {
			return HEADER_TYPE_LABEL;
		} else if (chK == null) {
			if (toknumValueIS_IN == 0 && one) {
				return HEADER_TYPE_LABEL;
			}
			return HEADER_TYPE_CONTROL;
		} else {
			return HEADER_TYPE_ENTRY_FIELD;
		}
	}

	/**
	 * GUI items always use the Control header.
	 */
	String getScreenAttributeCodeHeaderType(char[] chK, int toknumValueIS_IN,
			boolean isGui) {
		if (isGui) {
			return codeHeaderType[HEADER_TYPE_CONTROL];
		} else {
			return codeHeaderType[getHeaderType(chK, toknumValueIS_IN)];
		}
	}

	/**
	 * Returns the position arguments as "line, column" float code. The AT form is used when there
	 * is no LINE entry and either an AT is given or there is no COLUMN entry either. With neither
	 * AT nor LINE nor COLUMN the result is "-1,0F".
	 */
	String getScreenAttributeLINEPOSITION() {
		StringBuffer s = new StringBuffer();
		// A literal or variable AT is converted with .tofloat() when no unit was given. With a
		// unit, it is converted to a string and followed by both unit flags.
		if (vectLINE.size() == 0
				&& (attrAT != null || vAt != null || vectCOLUMN.size() == 0)) {
			if (attrAT != null) {
				s.append(tm.getCodeLiteral(attrAT));
			} else if (vAt != null) {
				s.append(vAt.getCode());
			}
			if (attrAT == null && vAt == null) {
				s.append("-1,0F");
			} else if (!atInPixel && !atInCell) {
				s.append(".tofloat()");
			} else {
				s.append(".toString(), " + atInPixel + ", " + atInCell);
			}
			return s.toString();
		}
		if (vectLINE.size() > 0) {
			GroupAttributes ga = (GroupAttributes) vectLINE.firstElement();
			if (ga.getAttr() != null) {
				s.append(ga.getAttr().getCodeFltLiteral(
						tm.getDecimalPointIsComma()));
			} else if (ga.getVAttr() != null) {
				s.append(ga.getVAttr().getCode());
				s.append(".tofloat()");
			} else if (ga.getExprAttr() != null) {
				s.append(ga.getExprAttr().getCode());
				s.append(".floatValue()");
			} else {
				s.append("0.0F");
			}
		} else {
			s.append("-1.0F");
		}

		s.append(", ");

		if (vectCOLUMN.size() > 0) {
			GroupAttributes ga = (GroupAttributes) vectCOLUMN.firstElement();
			if (ga.getAttr() != null) {
				s.append(ga.getAttr().getCodeFltLiteral(
						tm.getDecimalPointIsComma()));
			} else if (ga.getVAttr() != null) {
				s.append(ga.getVAttr().getCode());
				s.append(".tofloat()");
			} else if (ga.getExprAttr() != null) {
				s.append(ga.getExprAttr().getCode());
				s.append(".floatValue()");
			} else {
				s.append("0.0F");
			}
		} else {
			s.append("-1.0F");
		}

		// The four unit flags are appended only when at least one is set.
		if (lineInPixel || columnInPixel || lineInCell || columnInCell) {
			s.append(", " + lineInPixel + ", " + columnInPixel + ", "
					+ lineInCell + ", " + columnInCell);
		}
		return s.toString();
	}
	@Override
	public boolean hasProcedureAfter() {
		return attrAFTER_p1 != null;
	}
	@Override
	public boolean hasProcedureBefore() {
		return attrBEFORE_p1 != null;
	}
	@Override
	public boolean hasProcedureEvent() {
		return attrEVENT_p1 != null;
	}
	@Override
	public boolean hasProcedureException() {
		return attrEXCEPTION_p1 != null;
	}
	/**
	 * expressionOk false turns any expression into an error, and last true turns a missing value
	 * into an error, so the result is a variable.
	 */
	private VariableName getVar(Token kwClause)
			throws GeneralErrorException, EndOfProgramException {
		return (VariableName) getVarOrExpr(kwClause, -1, true, false, false);
	}

	private Object getVarOrExpr(Token kwClause) throws GeneralErrorException,
	EndOfProgramException {
		return getVarOrExpr(kwClause, -1, true, false, true);
	}

	/**
	 * Allows expressions and numeric values only; last decides whether a missing value is an error
	 * or null.
	 */
	private Object getVarOrExpr(Token kwClause, int controlType, boolean last)
			throws GeneralErrorException, EndOfProgramException {
		return getVarOrExpr(kwClause, controlType, last, false, true);
	}

	/**
	 * Parses the value that starts at kwClause and returns either a lone VariableName or an
	 * Expression. It returns null for an empty value when last is false, and also for GUI controls
	 * when the value is a name that is a style or property of the control.
	 */
	private Object getVarOrExpr(Token kwClause, int controlType, boolean last,
			boolean UPPERVALUE, boolean expressionOk)
					throws GeneralErrorException, EndOfProgramException {
		Object o = null;
		// Control types below 0 and type 100 skip the style/property test.
		if (controlType >= 0 && controlType != 100) {
			String tokenWordUC = kwClause.getWord().toUpperCase();
			if (kwClause.getToknum() == USERNAME
					&& (GUIControl.containsStyle(kwClause, controlType, error, guiWd2UnsupportedLog) 
							|| GUIControl.containsProperty(kwClause, tokenWordUC,
							controlType, error))) {
				return null;
			}
		}
		// The marker lets an empty parse rewind the stream to the point saved here.
		Token errorToken = null;
		TokenManager.Marker last2 = tm.getMarker();
		tm.setMarker(last2);
		tm.ungetToken();
		int opts[] = { 0 };
		Expression e = new Expression(opts, kwClause, par, pc,
				tm, error, false, false);
		errorToken = e.keyWord;
		// Nothing parsed: this is an error when last is true, and otherwise the stream is rewound
		// and null returned.
		if (e.isVoid()) {
			if (last) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR,
						errorToken, errorToken.getWord(), error);
			}
			tm.rewindToMarker(last2);
			return null;
		}
		// Unless UPPERVALUE allows non-numeric values, the value must be numeric; a null literal
		// is turned into a numeric zero instead of being rejected.
		if (!UPPERVALUE && !e.isNumeric()) {
			// literal or variable
			Token temp = e.getAsToken();
			if (temp != null && temp.isNull()) {
				temp.setNumZero();
				e.setNumericType();
			} else {
				throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,
						S_S_ERROR, errorToken, errorToken.getWord(),
						error);
			}
		}
		// A non-zero count left in opts means unbalanced parentheses.
		if (opts[0] != 0) {
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,
					S_S_ERROR, errorToken, errorToken.getWord(), error);
		}
		// Clears the marker, leaving the stream so that the caller's next read returns the token
		// after the value.
		tm.getToken();
		tm.removeToMarker(last2);
		tm.ungetToken();
		// Anything with an operator, or with no variable, is an Expression; a single variable is
		// returned as a VariableName and then goes through checkDimension.
		if (e.hasOperator || e.firstVar == null) {
			if (!expressionOk) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
						S_S_ERROR, errorToken, errorToken.getWord(), error);
			}
			o = e;
		} else {
			o = e.firstVar;
		}
		if (!(o instanceof Expression)) {
			checkDimension((VariableName) o);
		}
		return o;
	}

	/**
	 * True for screen entries as well, where cmd is null.
	 */
	private boolean isNotInquireCmd(Token cmd) {
		return (cmd == null || cmd.getToknum() != INQUIRE);
	}

	@Override
	public boolean getAttrNOADVANCING() {
		return attrNOADVANCING;
	}

	public void setAttrNOADVANCING(boolean b) {
		attrNOADVANCING = b;
	}
	/**
	 * True when either SIZE or CSIZE was given, as an expression or as a variable.
	 * haveLinesAttribute below does the same for LINES and CLINES.
	 */
	@Override
	public boolean haveSizeAttribute() {
		return ((exprSize != null)
				|| (vSize != null)
				|| (exprCsize != null)
				|| (vCsize != null));
	}
	@Override
	public boolean haveLinesAttribute() {
		return ((exprLines != null)
				|| (vLines != null)
				|| (exprClines != null)
				|| (vClines != null));
	}

	/**
	 * Position keywords, which MODIFY and INQUIRE both accept.
	 */
	private boolean isAttributeLocation(int toknum) {
		switch (toknum) {
		case AT:
		case CCOL:
		case CLINE:
		case COL:
		case COLUMN:
		case LINE:
		case POS:
		case POSITION:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Clause keywords allowed in MODIFY, in addition to the position keywords.
	 */
	private boolean isAttributeModifyControl(int toknum) {
		switch (toknum) {
		case AUTO_SKIP:
		case AUTOTERMINATE:
		case BACKGROUND_COLOR:
		case BACKGROUND_COLOUR:
		case BACKGROUND_LOW:
		case BACKGROUND_HIGH:
		case BACKGROUND_STANDARD:
		case BOLD:
		case CLINES:
		case COLOR:
		case COLOUR:
		case CSIZE:
		case ENABLED:
		case EVENT:
		case FONT:
		case FOREGROUND_COLOR:
		case FOREGROUND_COLOUR:
		case HELP_ID:
		case HIGH:
		case HIGHLIGHT:
		case LINES:
		case LOW:
		case LOWLIGHT:
		case MENU:
		case POP_UP:
		case SIZE:
		case STANDARD:
		case STYLE:
		case TITLE:
		case VALUE:
		case VISIBLE:
			return true;
		default:
			return isAttributeLocation(toknum);
		}
	}

	/**
	 * Clause keywords allowed in INQUIRE, in addition to the position keywords.
	 */
	private boolean isAttributeInquireControl(int toknum) {
		switch (toknum) {
		case BACKGROUND_COLOR:
		case BACKGROUND_COLOUR:
		case CLASS:
		case COL:
		case COLOR:
		case COLOUR:
		case COLUMN:
		case ENABLED:
		case FOREGROUND_COLOR:
		case FOREGROUND_COLOUR:
		case HANDLE:
		case HELP_ID:
		case ID:
		case LINE:
		case LINES:
		case MENU:
		case POP_UP:
		case POS:
		case POSITION:
		case SIZE:
		case STYLE:
		case SYSTEM:
		case TITLE:
		case VALUE:
		case VISIBLE:
			return true;
		default:
			return isAttributeLocation(toknum);
		}
	}

	public void setTitle(Object title2) {
		title.setTitle(title2);
	}
	@Override
	public boolean haveTitle() {
		return title.haveTitle();
	}

	public void setTitlePosition(Token titlepos) {
		title.setTitlePosition(titlepos);
	}

	public void setTitlePositionTB(Token titlepos) {
		title.setTitlePositionTB(titlepos);
	}

	/**
	 * Prints the titles with the current occurrence indexes.
	 */
	public void printTitle(String prefix, StringBuffer sb) {
		title.printTitle(prefix, sb, indexX, indexY);
	}

	public void setIsguicontrol(boolean iscontrol) {
		isguicontrol = iscontrol;
	}
	/**
	 * The literal wins over the variable; the result is null when no CURSOR clause was given.
	 */
	@Override
	public String getAcceptCursor() {
		if (attrCURSOR != null)
			return tm.getCodeLiteral(attrCURSOR);
		if (vCursor != null) {
			return vCursor.getCode();
		}
		return null;
	}
	@Override
	public Object getFirstArrayTitle() {
		return title.arrayTitle[0];
	}

	/**
	 * scree forces the call even when HIGHLIGHT was not parsed.
	 */
	public String addAttrHIGH(String prefix, boolean scree) {
		if (attrHIGHLIGHT || scree) {
			return prefix + "Highlight(true)";
		}
		return "";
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
	@Override
	public VariableName getUponVar() {
		return uponVar;
	}

	/**
	 * True when the UPON target is a screen declaration whose graphic control type is not 12, 21,
	 * 10 or 22.
	 */
	public boolean isUponVarScreenName() {
		if (uponVar != null && uponVar.getVarDecl() instanceof VariableDeclarationScreen
				&& ((VariableDeclarationScreen) uponVar.getVarDecl()).getGraphicControlType() != 12
				&& ((VariableDeclarationScreen) uponVar.getVarDecl()).getGraphicControlType() != 21
				&& ((VariableDeclarationScreen) uponVar.getVarDecl()).getGraphicControlType() != 10
				&& ((VariableDeclarationScreen) uponVar.getVarDecl()).getGraphicControlType() != 22) {
			return true;
		}
		return false;
	}
	@Override
	public Token getAttrAT() { 
		return attrAT;
	}
	@Override
	public boolean getAtInCell() { 
		return atInCell;
	}
	@Override
	public boolean getAtInPixel() { 
		return atInPixel;
	}
	@Override
	public Vector getVectLINE() { 
		return vectLINE;
	}
	@Override
	public Vector getVectCLINE() { 
		return vectCLINE;
	}
	@Override
	public Vector getVectCOLUMN() { 
		return vectCOLUMN;
	}
	@Override
	public Vector getVectCCOLUMN() { 
		return vectCCOLUMN;
	}
	@Override
	public GroupAttributes getSaveCOLUMN() { 
		return saveCOLUMN;
	}
	@Override
	public Token getAttrID() { 
		return attrID;
	}
	@Override
	public Token getAttrHELPID() { 
		return attrHELPID;
	}
	@Override
	public boolean getAttrFORE_RGB() { 
		return attrFORE_RGB;
	}
	@Override
	public boolean getAttrBACK_RGB() { 
		return attrBACK_RGB;
	}
	@Override
	public Token getAttrKEY() { 
		return attrKEY;
	}
	@Override
	public boolean getAttrNOECHO() { 
		return attrNOECHO;
	}
	@Override
	public boolean getAttrAUTO() { 
		return attrAUTO;
	}
	@Override
	public boolean getAttrBEEP() { 
		return attrBEEP;
	}
	@Override
	public boolean getAttrBELL() { 
		return attrBELL;
	}
	@Override
	public boolean getAttrREVERSE() { 
		return attrREVERSE;
	}
	@Override
	public boolean getAttrPROMPT() { 
		return attrPROMPT;
	}
	@Override
	public Token getAttrPROMPT_CH() { 
		return attrPROMPT_CH;
	}
	@Override
	public Token getAttrDEFAULT() { 
		return attrDEFAULT;
	}
	@Override
	public boolean getAttrENABLED() { 
		return attrENABLED;
	}
	@Override
	public boolean getThereisTokenEnabled() { 
		return thereisTokenEnabled;
	}
	@Override
	public boolean getAttrVISIBLE() { 
		return attrVISIBLE;
	}
	@Override
	public boolean getThereisTokenVisible() { 
		return thereisTokenVisible;
	}
	@Override
	public boolean getAttrERASE_SCREEN() { 
		return attrERASE_SCREEN;
	}
	@Override
	public boolean getAttrERASE_EOL() { 
		return attrERASE_EOL;
	}
	public void setAttrERASE_EOS(boolean v){
		attrERASE_EOS = v;
	}
	@Override
	public boolean getAttrERASE_EOS() { 
		return attrERASE_EOS;
	}
	@Override
	public boolean getAttrCONVERT() { 
		return attrCONVERT;
	}
	@Override
	public boolean getAttrUPDATE() { 
		return attrUPDATE;
	}
	@Override
	public boolean getAttrUNDERLINE() { 
		return attrUNDERLINE;
	}
	@Override
	public boolean getAttrBLINK() { 
		return attrBLINK;
	}
	@Override
	public boolean getAttrSAME() { 
		return attrSAME;
	}
	@Override
	public boolean getAttrHIGHLIGHT() { 
		return attrHIGHLIGHT;
	}
	@Override
	public boolean getAttrLOWLIGHT() { 
		return attrLOWLIGHT;
	}
	@Override
	public boolean getAttrSTANDARD() { 
		return attrSTANDARD;
	}
	@Override
	public boolean getAttrBACKHIGHT() { 
		return attrBACKHIGHT;
	}
	@Override
	public boolean getAttrBACKLOW() { 
		return attrBACKLOW;
	}
	@Override
	public boolean getAttrBACKSTD() { 
		return attrBACKSTD;
	}
	@Override
	public boolean getAttrSCROLLUP() { 
		return attrSCROLLUP;
	}
	@Override
	public boolean getAttrSCROLLDOWN() { 
		return attrSCROLLDOWN;
	}
	@Override
	public boolean getWithNoScroll() { 
		return withNoScroll;
	}
	@Override
	public boolean getAttrJUSTLEFT() { 
		return attrJUSTLEFT;
	}
	@Override
	public boolean getAttrJUSTRIGHT() { 
		return attrJUSTRIGHT;
	}
	@Override
	public boolean getAttrJUSTCENTERED() { 
		return attrJUSTCENTERED;
	}
	@Override
	public boolean getAttrUPPER() { 
		return attrUPPER;
	}
	@Override
	public boolean getAttrLOWER() { 
		return attrLOWER;
	}
	@Override
	public boolean getAttrREQUIRED() { 
		return attrREQUIRED;
	}
	@Override
	public boolean getAttrFULL() { 
		return attrFULL;
	}
	@Override
	public boolean getAttrZEROFILL() { 
		return attrZEROFILL;
	}
	@Override
	public boolean getAttrLAST() { 
		return attrLAST;
	}
	@Override
	public boolean getAttrANY() { 
		return attrANY;
	}
	@Override
	public boolean getAttrALL() { 
		return attrALL;
	}
	@Override
	public Token getAttrBEFORE() { 
		return attrBEFORE;
	}
	@Override
	public Token getAttrCONTROL() { 
		return attrCONTROL;
	}
	@Override
	public Token getAttrCURSOR() { 
		return attrCURSOR;
	}
	@Override
	public Token getAttrSCROLL() { 
		return attrSCROLL;
	}
	@Override
	public Token getAttrUSING_MULTIPLE() { 
		return attrUSING_MULTIPLE;
	}
	@Override
	public Token getAttrFROM_MULTIPLE() { 
		return attrFROM_MULTIPLE;
	}
	@Override
	public Token getAttrTO_MULTIPLE() { 
		return attrTO_MULTIPLE;
	}
	/**
	 * The procedure getters return the label's name token, or null when there is no label.
	 */
	@Override
	public Token getAttrAFTER_p1() { 
		return (attrAFTER_p1!=null) ? attrAFTER_p1.getName() : null;
	}
	@Override
	public Token getAttrBEFORE_p1() { 
		return (attrBEFORE_p1!=null) ? attrBEFORE_p1.getName() : null;
	}
	@Override
	public Token getAttrEVENT_p1() { 
		return (attrEVENT_p1!=null) ? attrEVENT_p1.getName() : null;
	}
	@Override
	public Token getAttrEXCEPTION_p1() { 
		return (attrEXCEPTION_p1!=null) ? attrEXCEPTION_p1.getName() : null;
	}
	@Override
	public Token getAttrAFTER_p2() { 
		return (attrAFTER_p2!=null) ? attrAFTER_p2.getName() : null;
	}
	@Override
	public Token getAttrBEFORE_p2() { 
		return (attrBEFORE_p2!=null) ? attrBEFORE_p2.getName() : null;
	}
	@Override
	public Token getAttrEVENT_p2() { 
		return (attrEVENT_p2!=null) ? attrEVENT_p2.getName() : null;
	}
	@Override
	public Token getAttrEXCEPTION_p2() { 
		return (attrEXCEPTION_p2!=null) ? attrEXCEPTION_p2.getName() : null;
	}
	@Override
	public int getAttrAFTER_p1Num() { 
		return attrAFTER_p1Num;
	}
	@Override
	public int getAttrBEFORE_p1Num() { 
		return attrBEFORE_p1Num;
	}
	@Override
	public int getAttrEVENT_p1Num() { 
		return attrEVENT_p1Num;
	}
	@Override
	public int getAttrEXCEPTION_p1Num() { 
		return attrEXCEPTION_p1Num;
	}
	@Override
	public int getAttrAFTER_p2Num() { 
		return attrAFTER_p2Num;
	}
	@Override
	public int getAttrBEFORE_p2Num() { 
		return attrBEFORE_p2Num;
	}
	@Override
	public int getAttrEVENT_p2Num() { 
		return attrEVENT_p2Num;
	}
	@Override
	public int getAttrEXCEPTION_p2Num() { 
		return attrEXCEPTION_p2Num;
	}
	@Override
	public boolean getEventProcedureNull() { 
		return eventProcedureNull;
	}
	@Override
	public boolean getExceptionProcedureNull() { 
		return exceptionProcedureNull;
	}
	@Override
	public boolean getAfterProcedureNull() { 
		return afterProcedureNull;
	}
	@Override
	public boolean getBeforeProcedureNull() { 
		return beforeProcedureNull;
	}
	@Override
	public boolean getLineInPixel() { 
		return lineInPixel;
	}
	@Override
	public boolean getClineInPixel() { 
		return clineInPixel;
	}
	@Override
	public boolean getColumnInPixel() { 
		return columnInPixel;
	}
	@Override
	public boolean getCcolumnInPixel() { 
		return ccolumnInPixel;
	}
	@Override
	public boolean getLineInCell() { 
		return lineInCell;
	}
	@Override
	public boolean getClineInCell() { 
		return clineInCell;
	}
	@Override
	public boolean getColumnInCell() { 
		return columnInCell;
	}
	@Override
	public boolean getCcolumnInCell() { 
		return ccolumnInCell;
	}
	@Override
	public boolean getLinesInPixel() { 
		return linesInPixel;
	}
	@Override
	public boolean getClinesInPixel() { 
		return clinesInPixel;
	}
	@Override
	public boolean getSizeInPixel() { 
		return sizeInPixel;
	}
	@Override
	public boolean getCsizeInPixel() { 
		return csizeInPixel;
	}
	@Override
	public boolean getLinesInCell() { 
		return linesInCell;
	}
	@Override
	public boolean getClinesInCell() { 
		return clinesInCell;
	}
	@Override
	public boolean getSizeInCell() { 
		return sizeInCell;
	}
	@Override
	public boolean getCsizeInCell() { 
		return csizeInCell;
	}
	@Override
	public VariableName getVAt() { 
		return vAt;
	}
	@Override
	public VariableName getVUsing() { 
		return vUsing;
	}
	@Override
	public Token getUsing() { 
		return using;
	}
	@Override
	public VariableName getVFrom() { 
		return vFrom;
	}
	@Override
	public Token getFrom() { 
		return from;
	}
	@Override
	public VariableName getVTo() { 
		return vTo;
	}
	@Override
	public VariableName getVHandle() { 
		return vHandle;
	}
	@Override
	public VariableName getVObject() { 
		return vObject;
	}
	@Override
	public Expression getExprColor() { 
		return exprColor;
	}
	@Override
	public Expression getExprBackgroundColor() { 
		return exprBackgroundColor;
	}
	@Override
	public Expression getExprForegroundColor() { 
		return exprForegroundColor;
	}
	@Override
	public Expression getExprStyle() { 
		return exprStyle;
	}
	@Override
	public Expression getExprLines() { 
		return exprLines;
	}
	@Override
	public Expression getExprClines() { 
		return exprClines;
	}
	@Override
	public Expression getExprSize() { 
		return exprSize;
	}
	@Override
	public Expression getExprCsize() { 
		return exprCsize;
	}
	@Override
	public VariableName getVId() { 
		return vId;
	}
	@Override
	public VariableName getVHelpId() { 
		return vHelpId;
	}
	@Override
	public VariableName getVSize() { 
		return vSize;
	}
	@Override
	public VariableName getVCsize() { 
		return vCsize;
	}
	@Override
	public VariableName getVStyle() { 
		return vStyle;
	}
	@Override
	public VariableName getVLines() { 
		return vLines;
	}
	@Override
	public VariableName getVClines() { 
		return vClines;
	}
	@Override
	public VariableName getVKey() { 
		return vKey;
	}
	@Override
	public VariableName getVMenu() { 
		return vMenu;
	}
	@Override
	public VariableName getVFont() { 
		return vFont;
	}
	@Override
	public VariableName getVColor() { 
		return vColor;
	}
	@Override
	public VariableName getVEnabled() { 
		return vEnabled;
	}
	@Override
	public VariableName getVVisible() { 
		return vVisible;
	}
	@Override
	public VariableName getVProtectedSize() { 
		return vProtectedSize;
	}
	@Override
	public VariableName getVForeground() { 
		return vForeground;
	}
	@Override
	public VariableName getVBackground() { 
		return vBackground;
	}
	@Override
	public VariableName getVScroll() { 
		return vScroll;
	}
	@Override
	public VariableName getVDefault() { 
		return vDefault;
	}
	@Override
	public VariableName getVCursor() { 
		return vCursor;
	}
	@Override
	public VariableName getVControl() { 
		return vControl;
	}
	@Override
	public VariableName getVControlKey() { 
		return vControlKey;
	}
	@Override
	public VariableName getVBefore() { 
		return vBefore;
	}
	@Override
	public VariableName getVThread() { 
		return vThread;
	}
	@Override
	public boolean getPopupMenuNull() { 
		return popupMenuNull;
	}
	@Override
	public VariableName getLengthPropVar() { 
		return lengthPropVar;
	}
	@Override
	public Token getLengthPropToken() { 
		return lengthPropToken;
	}
	@Override
	public Token getHintToken() { 
		return hintToken;
	}
	@Override
	public VariableName getHintVar() { 
		return hintVar;
	}
	@Override
	public boolean getOccurslevel1() { 
		return occurslevel1;
	}
	@Override
	public boolean getOccurslevel2() { 
		return occurslevel2;
	}
	@Override
	public int getKind() { 
		return kind;
	}
	/**
	 * Returns the first title as literal code or as the variable's declared name; with no title it
	 * falls back to the title object's toString.
	 */
	@Override
	public String getTitle() {
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				return tm.getCodeLiteral((Token) title.arrayTitle[0]);
			} else if (title.arrayTitle[0] instanceof VariableName) {
				return ((VariableName) title.arrayTitle[0]).getVarDecl().getName();
			}
		}
		return title.toString();
	}
	@Override
	public boolean getIsguicontrol() { 
		return isguicontrol;
	}
	@Override
	public boolean getGuiWd2UnsupportedLog() { 
		return guiWd2UnsupportedLog;
	}
	/**
	 * Uses the same case order as getLINEPOSAttributeCode, but returns data instead of calls. The
	 * result holds two float literal codes, or the same LocationAt text twice (built from the
	 * declaration's value for a variable AT), or every LINE entry followed by every COLUMN entry.
	 */
	@Override
	public Vector getScreenPosition() {
		Vector p = new Vector();
		Token t = null;
		Token t1 = null;
		int i;
		StringBuffer ret = new StringBuffer();
		String prefix = "dan";
		if (vectLINE.size() == 1 && vectCOLUMN.size() == 1 
				&& (((GroupAttributes) vectLINE.firstElement()).getSignAttr() == null)
				&& (((GroupAttributes) vectCOLUMN.firstElement()).getSignAttr() == null) 
				&& (t = ((GroupAttributes) vectLINE.firstElement()).getAttr()) != null 
				&& (t1 = ((GroupAttributes) vectCOLUMN.firstElement()).getAttr()) != null) {
			p.add(t.getCodeFltLiteral(tm.getDecimalPointIsComma()));
			p.add(t1.getCodeFltLiteral(tm.getDecimalPointIsComma()));
		} else if (attrAT != null) {
			ret.append(prefix + "LocationAt(\"");
			ret.append(attrAT.getCode());
			ret.append("\",");
			ret.append(atInPixel);
			ret.append(",");
			ret.append(!atInPixel);
			ret.append(")");
			p.add(ret.toString());
			p.add(ret.toString());
		} else if (vAt != null) {
			ret.append(prefix + "LocationAt(" + vAt.getVarDecl().getValue(false));
			if (atInPixel || atInCell) {
				ret.append(".toString(), " + atInPixel + ", " + atInCell);
			} else {
				ret.append(".tofloat()");
			}
			ret.append(")");
			p.add(ret.toString());
			p.add(ret.toString());
		} else {
			for (i = 0; i < vectLINE.size(); i++) {
				p.add((GroupAttributes) vectLINE.elementAt(i));
			}
			for (i = 0; i < vectCOLUMN.size(); i++) {
				p.add((GroupAttributes) vectCOLUMN.elementAt(i));
			}
		}
		return p;
	}

	/**
	 * A literal title that is a resource gets an "R" prefix; a variable title gives its IDE name.
	 */
	@Override
	public String getTitleIDE() {
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				Token t = (Token) title.arrayTitle[0];
				return (t.isResource()?"R":"") + t.getWord();
			} else if (title.arrayTitle[0] instanceof VariableName) {
				return ((VariableName) title.arrayTitle[0]).getNameIde();
			}
		}
		return "";
	}

	/**
	 * For a literal title, returns its word length minus two, so a five-character word gives 3; a
	 * variable title gives the declaration's physical length.
	 */
	@Override
	public int getTitleIDELen() {
		if (title.arrayTitle[0] != null) {
			if (title.arrayTitle[0] instanceof Token) {
				return ((Token) title.arrayTitle[0]).getWord().length()-2;
			} else if (title.arrayTitle[0] instanceof VariableName) {
				return ((VariableName) title.arrayTitle[0]).getVarDecl().getPhisicLen();
			}
		}
		return 0;
	}
	
	public TitleAttribute getTitleAttribute() {
		return title;
	}
	/**
	 * Looks only at slot 0, whose positions start as CENTERED and TOP.
	 */
	@Override
	public boolean hasTitleAttribute(String s) {
		return title.titlePosition[0].getWord().equalsIgnoreCase(s);
	}
	@Override
	public boolean hasTitleAttributeTB(String s) {
		return title.titlePositionTB[0].getWord().equalsIgnoreCase(s);
	}
	@Override
	public boolean hasAttrREQUIRED() {
		return attrREQUIRED;
	}

	/**
	 * Reads subscripts until a token numbered 41 and returns that token. A subscript that cannot
	 * be parsed raises MalformedDataNameException on the given name token.
	 */
	public Token loadIndexes(Token token, TokenManager manager, Errors errors, Pcc pcc)
			throws GeneralErrorException, EndOfProgramException {
		Token t = null;
		indexes = new SubscriptList();
		while ((t = tm.getToken()).getToknum() != 41) {
			tm.ungetToken();
			Subscript subscript = Subscript.get(tm, errors, pcc);
			if (subscript == null) {
				throw new MalformedDataNameException(token, error);
			}
			indexes.addItem(subscript);
		}
		return t;
	}

	public SubscriptList getIndexes() {
		return indexes;
	}
	
	/**
	 * Builds the code for a control reference used as a property value. Non-screen handles with
	 * indexes become a cast of their id to BaseGUIWindow or BaseGUIControl, with .atYX index calls
	 * added.
	 */
	public String getCodeName(VariableName vn, boolean commonExpr){
		String ret = null;
		VariableDeclaration vd = vn.getVarDecl();
		if (vd != null && commonExpr) {
			// The variable's own indexes, and the ones stored by loadIndexes.
			int vnIdx = (vn.getIndexes()!=null)?vn.getIndexes().getItemNum():0;
			int dchIdx = (indexes!=null)?indexes.getItemNum():0;
			if (!(vd instanceof VariableDeclarationScreen)) {
				if (vnIdx>0) {
					String comp = "";
					String baseName;
					if (vd.isWindowHandle()) {
						baseName = "BaseGUIWindow";
					} else {
						baseName = "BaseGUIControl";
					}
					// When UPON indexes exist, or the own indexes cover every static and dynamic
					// dimension, the indexed id is cast directly. Otherwise the unindexed id is
					// cast and the own indexes follow in .atYX(...).
					if (dchIdx>0 || vnIdx == (vd.getDimension() + vd.getDyDimension())) {
						comp = "((" + baseName + ")";
						ret = comp + "(" + vn.getCode() + ".getId()))";
					} else {
						ret = "((" + baseName + ")(" 
								+ vn.getCode(false,false) + ".getId()))";
						StringBuffer index = new StringBuffer();
						vn.getIndexes().getCodeNum(index);
						ret = ret + ".atYX("+index.toString()+")";
					}
				}
				// UPON indexes are always appended in a further .atYX(...), starting from the
				// unindexed cast when nothing was built yet.
				if (dchIdx>0) {
					StringBuffer index = new StringBuffer();
					indexes.getCodeNum(index);
					if (ret == null) {
						ret = "((" + (vd.isWindowHandle() ? "BaseGUIWindow" : "BaseGUIControl") + ")("
								+ vn.getCode(false,false) + ".getId()))";
					}
					ret = ret + ".atYX("+index.toString()+")";
				}
			} else {
				// Screen items take their plain code plus the UPON indexes.
				ret  = vn.getCode();
				if (dchIdx>0) {
					StringBuffer index = new StringBuffer();
					indexes.getCodeNum(index);
					ret = ret + ".atYX("+index.toString()+")";
				}
			}
		}
		// Also used when commonExpr is false or there is no declaration.
		if (ret == null) {
			ret = vn.getCode();
		}
		return ret;
	}

	/**
	 * Returns 0 when the vector is null. getVectLINESize does the same for lines.
	 */
	public int getVectCOLUMNSize() {
		int s = 0;
		if (vectCOLUMN != null)
			s = vectCOLUMN.size();
		return s;
	}

	public int getVectLINESize() {
		int s = 0;
		if (vectLINE != null)
			s = vectLINE.size();
		return s;
	}
	/**
	 * Builds a map from the flat property list, with each word upper-cased as the key. A word
	 * given twice keeps its last value.
	 */
	@Override
	public Map<String, Object> getGlobalProperties() {
		HashMap map = new HashMap();
		int size = globalProps.size();
		// i is incremented once inside the put for the word and once by the loop for the value.
		for (int i = 0; i < size; i++) {
			map.put(((String) globalProps.get(i++)).toUpperCase(),
					globalProps.get(i));
		}
		return map;
	}



}
