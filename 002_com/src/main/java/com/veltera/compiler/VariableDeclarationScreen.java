/*
 * Parses one screen-section item and its nested children from the token stream, then emits Java
 * source that declares and builds a GUI control for each item. The constructors read the level
 * number and call level01_49Header, which names the item, creates its GUIControl, inherits the
 * parent's screen attributes, detects a graphical control type and then reads the item's clauses
 * in level01_49; level01_49 in turn constructs the child items recursively. getCode walks the same
 * tree and uses the screen section's shared I/J indexes and the progScreen counter to give each
 * OCCURS instance its own name. Parsing relies on getToken/ungetToken pairs, so where each method
 * leaves the token manager is part of how the methods work together.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclarationScreen;
import com.veltera.rts.Config;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class VariableDeclarationScreen extends VariableDeclaration implements
		CobolToken, ControlsType, ErrorsNumbers,
		IVariableDeclarationScreen {
	/**
	 * Maps a graphical control type to the configuration property that may hold default clause
	 * text; level01_49Header pushes that text into the token stream. Types absent from the map
	 * yield null.
	 */
	public static final Map<Integer, String> gui_defaults_prop_names = getGuiDefaults();
	boolean hasGraphicalControl;
	boolean hasCharacterAttribute;
	int position;
	GUIControl guictl;
	/**
	 * -1 means no graphical control; values of 0 or more come from
	 * GUIControl.loadGraphicalControl.
	 */
	int graphicControlType = -1;
	VariableDeclarationScreen previousVDS;
	Token keyWord;
	/**
	 * Set when an OCCURS is seen in this entry or is passed down from an ancestor; checkOccurs
	 * allows at most two nested levels.
	 */
	boolean occurslevel1;
	boolean occurslevel2;
	/**
	 * Set on a parent when a child is declared under it while the parent is not a group item.
	 */
	boolean isdisplaygroupheader;
	/**
	 * Non-group ancestors skipped while climbing to a group parent, kept so that mySetUsed can
	 * still mark them used.
	 */
	Vector isdisplayparentorig;
	/**
	 * True when the -wd2 option is given; it enables the warnings printed at the end of
	 * level01_49.
	 */
	boolean guiWd2UnsupportedLog;
	/**
	 * Walked by mySetUsed, which marks each entry and that entry's parents as used.
	 */
	VariableDeclarationList attrVariables = new VariableDeclarationList();

	/**
	 * Builds a top-level item with no parent at level 1. No level-number token is read, and gck 3
	 * makes a USAGE keyword or an unknown word end the clause list.
	 */
	public VariableDeclarationScreen(Pcc pc, TokenManager tm, Errors error,
			Token keyword) throws GeneralErrorException, EndOfProgramException {
		super(tm);
		keyWord = keyword;
		this.pc = pc;
		this.error = error;
		this.tm = tm;
		parent = null;
		level = 1;
		guiWd2UnsupportedLog = (this.pc.getOption("-wd2") != null);
		level01_49Header((short) 3);
	}

	/**
	 * Delegates to the main constructor, then takes keyWord from the previous sibling when one
	 * exists, replacing the value inherited from the parent.
	 */
	public VariableDeclarationScreen(Pcc pc, TokenManager tm, Errors error,
			VariableDeclarationScreen parent,
			VariableDeclarationScreen previousVDS, boolean occurslevel1,
			boolean occurslevel2) throws GeneralErrorException,
			EndOfProgramException {
		this(pc, tm, error, parent, occurslevel1, occurslevel2);
		this.previousVDS = previousVDS;
		if (previousVDS != null) {
			keyWord = previousVDS.keyWord;
		}
	}

	public VariableDeclarationScreen(Pcc pc, TokenManager tm, Errors error,
			VariableDeclarationScreen parent) throws GeneralErrorException,
			EndOfProgramException {
		this(pc, tm, error, parent, false, false);
	}

	public VariableDeclarationScreen(Pcc pc, TokenManager tm, Errors error,
			VariableDeclarationScreen parent, boolean occurslevel1,
			boolean occurslevel2) throws GeneralErrorException,
			EndOfProgramException {
		super(tm);
		this.pc = pc;
		this.error = error;
		this.tm = tm;
		this.parent = parent;
		this.occurslevel1 = occurslevel1;
		this.occurslevel2 = occurslevel2;
		if (parent != null) {
			keyWord = parent.keyWord;
		}
		guiWd2UnsupportedLog = (this.pc.getOption("-wd2") != null);
		Token w;
		w = this.tm.getToken();
		// The first token must be of the kind whose word is parsed as the level number; any other
		// token is error 27.
		if (w.getToknum() != 10002) {
			throw new GeneralErrorException(
					27, 4, w, w.getWord(),
					this.error);
		}
		level = Integer.parseInt(w.getWord());
		if (level >= 1 && level <= 49) { // it's a real
			// variable
			if (this.parent == null && level != 1) {
				throw new GeneralErrorException(
						27, 4, w, w.getWord(),
						this.error);
			}

			// A non-null return is the token that stopped the clause list early, and here it is
			// always an error.
			Token v = level01_49Header((short) 1);

			// Steps back one token and reads it again to check that the last token consumed is the
			// terminating kind.
			this.tm.ungetToken();
			Token pv = this.tm.getToken();
			if (v != null) {
				throw new UnexpectedTokenException(v, error);
			}
			if (pv.getToknum() != 10006) {
				throw new UnexpectedTokenException(pv, error);
			}
		} else if (level == 78) { // it's a constant
			level78(w);
		} else {
			throw new GeneralErrorException(
					27, 4, w, w.getWord(),
					this.error);
		}
		// Items that got no length from their clauses fall back to the default display usage.
		if (phisicLen == 0)
			usageDisplay();
		// Counts this item and each ancestor that has OCCURS; for example, an item with OCCURS 3
		// inside a group with OCCURS 4 gets dimension 2.
		dimension = 0;
		VariableDeclaration p = this;
		while (p != null) {
			if (p.occursMin > 0)
				dimension++;
			p = p.parent;
		}

	}

	public void setPosition(int pos) {
		position = pos;
	}

	private Token remgetToken(Token prevtk) throws GeneralErrorException,
			EndOfProgramException {
		return tm.remgetToken(prevtk);
	}

	// an item is a group unless it is a graphical control or has a header
	boolean isGroupVar() {
		// True when there is no control, or when the control type is negative and the screen
		// attributes are absent or report header type 0 for this picture.
		if (guictl == null
				|| guictl.getGraphicControlType() < 0
				&& (guictl.sa == null || guictl.sa.getHeaderType(picture,
						1) == 0))
			return true;
		else
			return false;
	}

	/**
	 * Scans ahead to the terminating token for the token kind that level01_49 passes to occurs(),
	 * and sets the first free OCCURS level flag. A third nesting level is error 127. Rewinding to
	 * the marker leaves the tokens in place for the clause parser.
	 */
	private void checkOccurs() throws GeneralErrorException,
			EndOfProgramException {
		Token occ;
		TokenManager.Marker m = tm.getMarker();
		tm.setMarker(m);
		while ((occ = tm.getToken()).getToknum() != 10006) {
			if (occ.getToknum() == 607) {
				if (!occurslevel1)
					occurslevel1 = true;
				else {
					if (!occurslevel2) {
						occurslevel2 = true;
					} else {
						throw new GeneralErrorException(
								127,
								4, occ, occ.getWord()
										+ " in SCREEN-SECTION ", error);
					}
				}
				if (guictl != null && guictl.sa != null) {
					guictl.sa.occurslevel1 = occurslevel1;
					guictl.sa.occurslevel2 = occurslevel2;
				}
				break;
			}
		}
		tm.rewindToMarker(m);
	}

	Token tksave = null;

	private Token level01_49Header(short gck) throws GeneralErrorException,
			EndOfProgramException {
		Token t = tm.getToken();
		tksave = t;
		Token unused = null;
		// if i found a label
		name = t;
		// Under a non-group parent, marks that parent as a display group header and climbs to the
		// nearest group ancestor, recording each skipped item. The climb stops at the root even
		// when the root is not a group.
		if (parent != null && !((VariableDeclarationScreen) parent).isGroupVar()) {
			((VariableDeclarationScreen) parent).isdisplaygroupheader = true;
			if (isdisplayparentorig == null)
				isdisplayparentorig = new Vector();
			while (((VariableDeclarationScreen) parent).parent != null
					&& !((VariableDeclarationScreen) parent).isGroupVar()) {
				isdisplayparentorig
						.addElement(((VariableDeclarationScreen) parent));
				parent = parent.parent;
			}
		}
		if (t.getToknum() != 10009 && t.getToknum() != 552 && t.getToknum() != 507 && t.getToknum() != 485) {
			tm.ungetToken();
			// no name given: the item is an implicit FILLER
			name = t = new Token(485, "FILLER", t.getFLN(),
					t.getOffset(), t.getFileName());
		} else {
			name = t;
		}

		// The implicit name created above also has the FILLER token kind, so unnamed items are
		// fillers as well.
		if (t.getToknum() == 485)
			isFiller = true;

		guictl = new GUIControl(pc, tm, error, name, (Token) null, occurslevel1,
				occurslevel2, gck, this);

        // Takes the parent's screen attributes through getClone and then sets this entry's own
        // OCCURS flags on the result.
        if (parent != null && ((VariableDeclarationScreen) parent).guictl.sa != null ) {
        	guictl.sa = ((VariableDeclarationScreen) parent).guictl.sa.getClone(pc, tm, error);
        	guictl.sa.occurslevel1 = occurslevel1;
        	guictl.sa.occurslevel2 = occurslevel2;
		} 
        
		// Runs before the control type is loaded, so guictl.sa carries any OCCURS found in this
		// entry.
		checkOccurs();

		graphicControlType = guictl.loadGraphicalControl(t, parent, tm);

		// When the name itself is not a control keyword, the next word may be one. If it is, it is
		// pushed back for the control to read. If not, and it is not a global property word, it is
		// kept as unused.
		if (graphicControlType == -1) {
			t = tm.getToken();
			if (t.getToknum() != 10009 && t.getToknum() != 552
					&& t.getToknum() != 507) {
				tm.ungetToken();
			} else {
				// global property words are left for the attribute parsing
				if (GUIControl.globalPropertyWords.contains(t.getWord()))
					tm.ungetToken();
				else {
					graphicControlType = guictl.loadGraphicalControl(t, parent,
							tm);
					if (graphicControlType >= 0) {
						tm.ungetToken();
					} else {
						unused = t;
					}
					t = remgetToken(t);
				}
			}
		} else {
			tm.ungetToken();
		}

		if (guictl.sa != null) {
			guictl.sa.gct = graphicControlType;
		}

		// Default clause text for the control type is injected as tokens, so it is parsed exactly
		// like clauses written in the source.
		if (graphicControlType >= 0) {
			hasGraphicalControl = true;

			String prop_name = gui_defaults_prop_names.get(graphicControlType);
			String defs = Config.getProperty3(prop_name, (String) null);
			if (defs != null) {
				tm.putTokens(defs, t);
			}
		}

		t = tm.getToken();

        Token ut = null;
        if (unused != null) {
        	ut = unused;
        	unused = null;
        }
        
        // An unused word is returned before any clause is parsed; the item-entry constructor then
        // reports it as unexpected.
        if (ut != null) {
        	return ut;
        }
		return level01_49(t, gck);
	}

	/**
	 * Reads clauses until the terminating token or until an unrecognised token sets cont to false;
	 * that token is returned in rTk. It then reads child entries and computes phisicLen for
	 * groups.
	 */
	private Token level01_49(Token t, short gck) throws GeneralErrorException {
		int nvar;
		boolean cont = true;
		Token rTk = null;
		boolean alreadyUsed = false;
		// read all the clauses of the screen item
		try {
			while (t.getToknum() != 10006 && cont == true) {
				if (guictl != null && guictl.tokenIsAttrScreen(t, tm))
					tm.ungetToken();
				else {
					tm.ungetToken();
					t = tm.getToken();
					switch (t.getToknum()) {
					// wordNum counts the tokens consumed including the keyword, so that all of
					// them can be pushed back. For example, keyword, optional word and value give
					// wordNum 3, and the keyword is then read again.
					case 303:{
						t = tm.getToken();
						int wordNum = 1;
						if (t.getToknum() == 836)  {
							t =tm.getToken();
							wordNum++;
						}
						wordNum++;
						// Only a figurative zero value is taken as a picture option. Otherwise
						// every token read here is put back and the keyword ends the clause list.
						if(t.isFigurativeZero()){
							for(int i =0 ; i< wordNum;i++){
								tm.ungetToken();
							}
							t =tm.getToken();
							if (afterPictureOptions(t)==false) {
								rTk = t;
								tm.ungetToken();
								cont = false;
							}
														
						} else {
							for(int i =0 ; i< wordNum;i++){
								tm.ungetToken();
							}
							t =tm.getToken();
							rTk = t;
							tm.ungetToken();
							cont = false;
						}
						
						}
						break;
					case 322:
						// Items with this attribute are parsed but not added to their parent's
						// children.
						hasCharacterAttribute = true;
						break;
					case 407:
						// Only item entries (gck 1) accept USAGE here; for the top-level header it
						// ends the clause list.
						if (gck == 1) {
							if (!usage(t)) {
								throw new GeneralErrorException(
										29,
										4, t, "USAGE", error);
							}
						} else {
							tm.ungetToken();
							cont = false;
						}
						break;
					case 505:
						break;
					case 508:
						// An optional connecting word may come first; only the national token is
						// accepted, and anything else is error 29.
						t = tm.getToken();
						if (t.getToknum() == 544)
							t = tm.getToken();
						if (t.getToknum() == 592)
							isNational = true;
						else
							// error
							throw new GeneralErrorException(
									29,
									4, name, "GROUP-USAGE", error);
						break;
					case 555:
					case 723:
					case 802:
						// When afterPictureOptions does not accept the token, it becomes the
						// stopping token and the clause list ends.
						if (!afterPictureOptions(t)) {
							rTk = t;
							tm.ungetToken();
							cont = false;
						}
						break;
					case 632:
					case 633:
						// A picture is rejected for control types 9, 11, 13 and 18, which the
						// defaults map names frame, bar, bitmap and slider. A second picture
						// clause is an unexpected token.
						switch (graphicControlType) {
						case 9:
						case 11:
						case 13:
						case 18:
							throw new com.veltera.compiler.UnsupportedFeatureException(
									t, error);
						default:
							if (picture == null) {
								t = tm.getToken();
								if (t.getToknum() != 544)
									tm.ungetToken();
								picture(t);
							} else {
								throw new com.veltera.compiler.UnexpectedTokenException(
										t, error);
							}
						}
						break;
					case 607:
						// OCCURS is allowed, but an INDEXED BY phrase is error 115.
						occurs(t);
						if (getIndexes() != null)
							throw new GeneralErrorException(
									115, 4,
									name, "INDEXED", error);
						break;
					case 823:
						t = tm.getToken();
						if (t.getToknum() == 544)
							t = tm.getToken();
						// After an optional connecting word, only a valid USAGE clause may follow;
						// anything else is error 29.
						if (t.getToknum() == 407) {
							if (!usage(t)) {
								throw new GeneralErrorException(
										29,
										4, t, "USAGE", error);
							}
						} else {
							throw new GeneralErrorException(
									29,
									4, t, "USAGE", error);
						}
						break;
					default:
						// For item entries with a graphical control, the first unknown token may
						// be taken as the title variable. Once one has been taken, or when
						// tokenIsTitleVar refuses it, an unknown token ends the list.
						if (gck != 3
								&& !alreadyUsed && graphicControlType >= 0
								&& (alreadyUsed || graphicControlType >= 0
										&& (alreadyUsed = guictl
												.tokenIsTitleVar(tm, t)))) {
							// continue
						} else {
							rTk = t;
							cont = false;
							tm.ungetToken();
						}
						break;
					}
				}
				if (cont == true)
					t = tm.getToken();
			}
			// check if cont or not if cont i'm at the end of stram token!
			boolean eot;
			// eot stays true only if no child entry follows, because each child found below clears
			// it.
			if (t.getToknum() == 10006)
				eot = true;
			else
				eot = false;

			// A group without a picture absorbs each following entry whose level number is higher
			// than its own. Its length is the sum of its children's lengths, and occursMax is
			// preferred over occursMin; for example, a child of length 5 with OCCURS 3 adds 15.
			if (picture == null) {
				VariableDeclarationScreen prevVar = null;
				phisicLen = 0;
				int progvar = 0;
				while ((t = tm.getToken()).getToknum() == 10002
						&& (nvar = Integer
								.parseInt(((Token) t).getWord())) > level) {
					eot = false;
					tm.ungetToken();

					VariableDeclarationScreen vds = new VariableDeclarationScreen(
							pc, tm, error, this, prevVar, occurslevel1,
							occurslevel2);
					if (!vds.getHasCharacterAttribute()) {
						children.addItem(vds);
						prevVar = vds;
						prevVar.setPosition(progvar++);
						if (prevVar.occursMin == 0) {
							phisicLen += prevVar.phisicLen;
						} else {
							phisicLen += prevVar.phisicLen
									* (prevVar.occursMax > 0 ? prevVar.occursMax
											: prevVar.occursMin);
						}
					}
				}
				// Gives back the first token that is not a child entry, so the caller can read it.
				tm.ungetToken();
			} else // only level 66 and 88 entries follow an item with a picture
			{
				while ((t = tm.getToken()).getToknum() == 10002
						&& ((nvar = Integer.parseInt(((Token) t).getWord())) == 66 || nvar == 88)) {
					eot = false;
					tm.ungetToken();
					VariableDeclarationScreen vds = new VariableDeclarationScreen(
							pc, tm, error, this, occurslevel1, occurslevel2);
					if (!vds.getHasCharacterAttribute()) {
						children.addItem(vds);
					}
				}
				tm.ungetToken();
			}
			// Pushes back one more token, so that the terminating token is left for the caller.
			if (eot == true && keyWord != null) {
				tm.ungetToken();
			}
		}
		catch(EndOfProgramException e) {
			try {
				// On end of input, backs up two tokens and ignores a second end-of-program signal.
				tm.ungetToken();
				tm.ungetToken();
			} catch (EndOfProgramException e1) {
			}
		}
		// Under -wd2, warns with error 179 about character-mode items shown as terminal display or
		// accept.
		if (guictl != null
			&& guictl.graphicControlType == -1
			&& (getScreenCodeType().equalsIgnoreCase("GUITERMINALDISPLAY") || getScreenCodeType()
					.equalsIgnoreCase("GUITERMINALACCEPT"))) {
			if (guiWd2UnsupportedLog) {			
				String added = " in SCREEN SECTION";
				if (getScreenCodeType().equalsIgnoreCase("GUITERMINALDISPLAY"))
					added += " (only for eval JavaScript code)" ;

				error.print(
						179,
						2, tksave, "character user interface: "
							+ tksave.getWord().toUpperCase() + added);
			}
		}

		// Under -wd2, warns about graphical controls that have no SIZE attribute.
		if (guictl != null && guictl.sa != null && guictl.graphicControlType>=0 && !guictl.sa.haveSizeAttribute() && guiWd2UnsupportedLog) {
			error.print(
					179,
					2, tksave, tksave.getWord().toUpperCase() + " without SIZE attribute." );
		}
		
		checkPicG();
		// Null when the clause list ended at the terminating token.
		return rTk; // return token
	}

	public void loadVars(Hashtable vr) {
		VariableDeclarationScreen var = null;
		// The first item registered under a name keeps it; later duplicates are not stored.
		// Children are registered recursively.
		if (name != null && getName() != null && vr.get(getName()) == null)
			vr.put(getName(), this);
		// copy all the child variables too
		for (var = (VariableDeclarationScreen) children.getFirst(); var != null; var = (VariableDeclarationScreen) children
				.getNext())
			var.loadVars(vr);
	}

	// checks the GUI control of this item and of all its children
	void check(Verb vrb) throws GeneralErrorException {
		VariableDeclarationScreen var = null;
		if (guictl != null)
			guictl.check(vrb);
		for (var = (VariableDeclarationScreen) children.getFirst(); var != null; var = (VariableDeclarationScreen) children
				.getNext())
			var.check(vrb);
	}

	/**
	 * Tokens that the control recognises as screen attributes take precedence: the token is pushed
	 * back and true is returned, so the clause loop goes on and reads it as an attribute.
	 */
	@Override
	boolean afterPictureOptions(Token t) throws GeneralErrorException,
			EndOfProgramException {
		if (guictl == null || !guictl.tokenIsAttrScreen(t, tm)) {
			return super.afterPictureOptions(t);
		}
		tm.ungetToken();
		return true;
	}

	/**
	 * Every getCode overload funnels into getCode(String, StringBuffer, boolean); useWrapper and w
	 * are ignored.
	 */
	@Override
	public String getCode(boolean useWrapper, StringBuffer sb) {
		return getCode(sb);
	}

	@Override
	public String getCode(boolean useWrapper, StringBuffer sb, boolean w) {
		return getCode(sb);
	}

	@Override
	public String getCode(StringBuffer sb) {
		return getCode(null, sb, false);
	}

	@Override
	public String getCode(StringBuffer sb, boolean doDebug) {
		return getCode(null, sb, doDebug);
	}

	boolean haveeol = false;

	/**
	 * Inside an OCCURS iteration, emits a statement adding this instance to its array. progScreen
	 * is zeroed for a moment so the array name carries no instance suffix. With occurslevel1 set,
	 * prog 0, progScreen 3, I=2 and J=0, the output is "   FLD.add(2, FLD_$0_$3);".
	 */
	public void getCodeArray(StringBuffer code) {
		if (getProgScreenI() > 0) {
			int prog = progScreen;
			progScreen = 0;

			code.append("" + "   "
					+ getDeclUnivoqueName(false, false)
					+ ".add(" + getProgScreenI() + ", ");
			progScreen = prog;
			if (getProgScreenJ() > 0)
				code.append(getProgScreenJ() + ", ");
			code.append(getDeclUnivoqueName() + ");" + eol);
		}
	}

	@Override
	public void checkPost(Pcc pcc) throws GeneralErrorException {
	}

	@Override
	public String getCode(String dummy, StringBuffer sb, boolean doDebug) {

		// Unused items generate nothing unless the -dx option is given.
		if (!isUsed()) {
			if (pc.getOption("-dx") == null)
				return "";
		}

		StringBuffer out = new StringBuffer();
		StringBuffer code = new StringBuffer();

		// A non-repeated item runs the loop once; a repeated item runs it occursMax times, or
		// occursMin times when occursMax is 0.
		int numItem = occursMax > 0 ? occursMax : occursMin;
		boolean plural = false;
		boolean key = true;

		haveeol = false;

		if (numItem == 0)
			numItem = 1;
		else
			plural = true;

		if (progScreen > 0)
			progScreen++;

		if (plural) {
			if (getProgScreenI() > 0)
				key = false;
			else
				setProgScreenI(1);
		}

		for (int i = 0; i < numItem; i++) {
			if (plural) {
				if (key)
					setProgScreenI(i + 1);
				else
					setProgScreenJ(i + 1);
			}

			// The array is declared once, on the first instance. Its size comes from the enclosing
			// OCCURS groups: an item with OCCURS 4 inside a group with OCCURS 3 gives "new
			// BaseGUIControlArray(3,4);". Two enclosing groups give outer and inner sizes.
			if (i == 0 && getProgScreenI() == 1
					&& (getProgScreenJ() == 0 || getProgScreenJ() == 1)) {
				int k = 0;
				int j = 0;
				VariableDeclarationScreen occar = getisInOccurs();

				if (occar != null) {
					k = occar.occursMin;
					occar = occar.getisInOccurs();
					if (occar != null)
						j = occar.occursMin;
				}

				putModifier(out);
				out.append("BaseGUIControlArray " + getDeclUnivoqueName(false,
						false) + ";" + eol);

				code.append("" + "   " + getDeclUnivoqueName(false, false)
						+ " = " + "new BaseGUIControlArray(");
				if (j > 0 && k > 0)
					code.append(j + "," + k
							+ ");" + eol);
				else if (k > 0 && numItem > 1)
					code.append(k + "," + numItem
							+ ");" + eol);
				else if (k > 0)
					code.append(k + ");"
							+ eol);
				else
					code.append(numItem
							+ ");"
							+ eol);
			}

			// A graphical item: its field declaration goes to out and its construction goes to
			// code, followed by the array add. Children inherit progScreen when they have none of
			// their own.
			if (graphicControlType != -1) {
				// scrive il tipo della variabile nel codice testuale
				out.append(getGraphicalScreenCode(code));

				String end = setEndDeclaration(code);
				if (end.length() > 0)
					haveeol = true;
				code.append(end);

				getCodeArray(code);

				VariableDeclaration var;
				for (var = children.getFirst(); var != null; var = children
						.getNext()) {
					if (var.progScreen == 0)
						var.progScreen = progScreen;
					out.append(var.getCode(code));
				}

				if (haveeol == false)
					code.append(";" + eol);

			} else {
				// se non c'è pic e usage lo metto il pic e l'usage equivalente
				// della variabile
				VariableDeclaration vardecl = null;
				if (guictl != null && guictl.sa != null && guictl.sa.vFrom != null) {
					vardecl = guictl.sa.vFrom.getVarDecl();

					if (vardecl == null && guictl.sa.vUsing != null) {
						vardecl = guictl.sa.vUsing.getVarDecl();
					}
				} else if (guictl!= null && guictl.sa!=null && guictl.sa.vUsing != null) {
					vardecl = guictl.sa.vUsing.getVarDecl();
				}

				// A blank character item with no picture takes its kind and length from the FROM
				// or USING variable; for example, a non-edited numeric variable of length 5 yields
				// PIC 9(5).
				if (vardecl != null) {
					if (picture == null && isBlank()) {
						setNumeric(vardecl.isNumeric());
						setPhisicLen(vardecl.getPhisicLen());
						StringBuffer text = new StringBuffer();

						if (vardecl.isEdited()) {
							picture = vardecl.picture;
						} else {
							if (isNumeric())
								text.append("9(");
							else
								text.append("X(");

							text.append(vardecl.getPhisicLen() + ")");
							picture = text.toString().toCharArray();
						}
					} else if (pc.getOption("-cnlz") != null) {
						boolean notedited = false;
						if (picture == null && vardecl.isNumeric()
								&& !vardecl.isEdited) {
							setNumeric(true);
							isEdited = true; // serve per generare PIC 9(##)
							setPhisicLen(vardecl.getMaxDigits());
							notedited = true;
						} else if (picture != null && isNumeric() && !isEdited) {
							isEdited = true;
							setPhisicLen(getLogicLen());
							notedited = true;
						}

						if (notedited) {
							StringBuffer bf = new StringBuffer();
							bf.append("9(");
							bf.append(getPhisicLen());
							bf.append(")");
							picture = bf.toString().toCharArray();
						}
					}

				}
				out.append(super.getCode(code));

				getCodeArray(code);

				VariableDeclaration var;
				for (var = children.getFirst(); var != null; var = children
						.getNext()) {
					if (var.progScreen == 0)
						var.progScreen = progScreen;
					out.append(var.getCode(code));
				}
			}

			// Each instance gets the next suffix number; the extra increment after the last
			// instance is undone below.
			progScreen++;
		}

		progScreen--;
		// Releases the index that this level claimed, so that sibling arrays start fresh.
		if (plural) {
			if (getProgScreenJ() > 0)
				setProgScreenJ(0);
			else if (getProgScreenI() > 0)
				setProgScreenI(0);
		}

		sb.append(code);

		if (graphicControlType != -1){
			// When the screen attributes name an object reference, that variable is assigned the
			// built control after construction.
			if(guictl != null && guictl.sa != null && guictl.sa.getObjectRef() != null){
				sb.append(guictl.sa.getObjectRef().getVarDecl().getDeclUnivoqueName()+" = " + getDeclUnivoqueName() + ";"+ eol);

			}
		}
		return out.toString();
	}

	@Override
	protected String getDeclUnivoqueName() {
		return getDeclUnivoqueName(true, false);
	}
	
	@Override
	protected String getDeclUnivoqueName(boolean entireUniqueName) {
		return getDeclUnivoqueName(entireUniqueName, false);
	}

	@Override
	protected String getDeclUnivoqueName(boolean entireUniqueName, boolean alwaysDecorated) {
		// Builds the Java identifier: a leading digit gets an "_" prefix and hyphens become
		// Pcc.hyphenRepl. "_$0" marks OCCURS items in entire names, "$prog" is added when getProg
		// is not zero, and "_$n" is the instance number. For example, "1-FLD" with prog 2 and no
		// instance becomes "_1", then the replacement character, then "FLD$2".
		String s = name.getWord();
		if (Character.isDigit(s.charAt(0)))
			s = "_" + s;

		if (progScreen == 0)
			if (super.getProg() == 0) {
				if (entireUniqueName && (occurslevel1 || occurslevel2))
					return (s.replace('-', Pcc.hyphenRepl) + "_$0");
				else
					return (s.replace('-', Pcc.hyphenRepl));
			} else {
				if (entireUniqueName && (occurslevel1 || occurslevel2)) {
					return (s.replace('-', Pcc.hyphenRepl) + "_$0$"
							+ super.getProg());
				} else
					return (s.replace('-', Pcc.hyphenRepl) + "$"
							+ super.getProg());
			}
		else if (super.getProg() == 0)
			if (entireUniqueName && (occurslevel1 || occurslevel2))
				return (s.replace('-', Pcc.hyphenRepl) + "_$0_$" + progScreen);
			else
				return (s.replace('-', Pcc.hyphenRepl) + "_$" + progScreen);
		else {
			if (entireUniqueName && (occurslevel1 || occurslevel2))
				return (s.replace('-', Pcc.hyphenRepl) + "_$0$"
						+ super.getProg() + "_$" + progScreen);
			else
				return (s.replace('-', Pcc.hyphenRepl) + "$" + super.getProg()
						+ "_$" + progScreen);
		}
	}

	/**
	 * Declares a CobolGUIJavaBean field for type 19 and a BaseGUIControl field otherwise, and
	 * begins the assignment in tail. Items with a picture get no field here; their code comes from
	 * the superclass instead.
	 */
	public String getGraphicalScreenCode(StringBuffer tail) {
		StringBuffer code = new StringBuffer();

		if (name != null && guictl != null && picture == null) {
			putModifier(code);
			if (graphicControlType == 19) {
				code.append("CobolGUIJavaBean ");
			} else {
				code.append("BaseGUIControl ");
			}
			code.append(getDeclUnivoqueName() + ";" + eol);
			tail.append(getDeclUnivoqueName() + " = ");
		}

		if (guictl != null && getProgScreenI() > 0)
			guictl.setIndexXY(getProgScreenI(), getProgScreenJ());
		code.append(getGraphicalScreenCodeTail(tail));
		return code.toString();
	}

	public StringBuffer getGraphicalScreenCodeTail(StringBuffer cod) {
		StringBuffer sb = new StringBuffer();
		// Chains the control header, the style setters and the property setters with ".set" onto
		// cod. The returned buffer holds text only for items with a picture.
		if (guictl != null && picture == null) {
			if (graphicControlType == 19) {
				cod.append("(CobolGUIJavaBean)");
			}
			cod.append(guictl.getGraphicalScreenCodeHeader(
					(VariableDeclarationScreen) parent, getDeclUnivoqueName()));
			cod.append(guictl.getControlStyleScreenCodeTail(".set"));
			cod.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
		}
		if (picture != null) {
			sb.append(super.getCode(cod));
		}
		return sb;
	}

	@Override
	String getScreenCodeType() {
		// Empty when there is no control; putTypeFactory uses the result as the ScrFactory method
		// suffix.
		StringBuffer sb = new StringBuffer();
		if (guictl != null) {
			sb.append(guictl.getScreenCodeType(keyWord, picture,
					getChildren().getItemNum(), isdisplaygroupheader).toString());
		}
		return sb.toString();
	}

	@Override
	public GUIControl getGuiControl() {
		return guictl;
	}

	@Override
	public void putOffset(StringBuffer s) {
		s.append(",0");
	}

	@Override
	public void putType(StringBuffer s) {
		s.append("BaseGUIControl ");
	}

	@Override
	public void putTypeFactory(StringBuffer s) {
		// Opens a factory call such as ScrFactory.getCONTROL("NAME", PARENT, and leaves it open
		// for further arguments, which putScreenCode later closes.
		s.append("ScrFactory.get" + getScreenCodeType() + "(");
		s.append("\"" + getDeclUnivoqueName() + "\"");

		if (parent != null)
			s.append(", " + parent.getDeclUnivoqueName());
		else
			s.append(", null");
		s.append(", ");
	}

	@Override
	public void putScreenCode(StringBuffer s) {
		// Character items (type -1) get the TEMPORARY style.
		s.append(")");
		if (guictl.graphicControlType == -1) {
			s.append(".setStyle(\"TEMPORARY\")");
		}
		s.append(guictl.getControlStyleScreenCodeTail(".set"));
		if (guictl != null && getProgScreenI() > 0)
			guictl.setIndexXY(getProgScreenI(), getProgScreenJ());

		// Repeated instances after the first of a CONTROL character item use the longer tail form,
		// which passes false and whether this item lacks its own OCCURS clause.
		if (((getProgScreenI() > 1 && getProgScreenJ() == 0) || (getProgScreenJ() > 1))
				&& guictl.graphicControlType == -1
				&& getScreenCodeType().equalsIgnoreCase("CONTROL")) {
			s.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set", false,
					!isOccursClause()));
		} else
			s.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
	}

	public boolean getHasCharacterAttribute() {
		return hasCharacterAttribute;
	}

	@Override
	public void resetProgScreen() {
		progScreen = 0;
		VariableDeclaration var;
		for (var = children.getFirst(); var != null; var = children.getNext())
			var.resetProgScreen();
	}

	@Override
	public void setUsed() {
		setUsedAll();
	}

	/**
	 * Marks the item as used, optionally together with its parents, and marks
	 * the variables referenced by its attributes.
	 */
	@Override
	void mySetUsed(boolean parentsToo, boolean set) {

		// The usedInProgram check runs each item only once, so recursion through parents and
		// attribute variables that lead back here stops.
		if (!usedInProgram) {
			usedInProgram = true;
			if (parentsToo) {
				if (parent != null && !((VariableDeclaration) parent).isUsed())
					((VariableDeclaration) parent).mySetUsed(true, false);

				if (isdisplayparentorig != null
						&& isdisplayparentorig.size() > 0) {
					Enumeration e = isdisplayparentorig.elements();
					while (e.hasMoreElements()) {
						VariableDeclaration varDecl = ((VariableDeclaration) e
								.nextElement());
						if (varDecl != null && !varDecl.isUsed())
							varDecl.mySetUsed(true, false);
					}
				}
			}

			VariableDeclaration varDecl = attrVariables.getFirst();
			while (varDecl != null) {
				varDecl.mySetUsed(true, true);
				varDecl = attrVariables.getNext();
			}
		}
	}

	@Override
	public String setEndDeclaration(StringBuffer tail) {
		StringBuffer sb = new StringBuffer();
		int len = tail.length();
		// Appends ".endDeclaration();" only when tail does not already end with eol. It also sets
		// haveeol, so getCode does not add a second terminator.
		if (tail.toString().indexOf(eol, len - eol.length()) == -1) {
			sb.append(".endDeclaration()");
			sb.append(";" + eol);
			haveeol = true;
		}
		return sb.toString();
	}

	/**
	 * Returns the nearest ancestor with OCCURS, not counting this item, or null at the root.
	 */
	private VariableDeclarationScreen getisInOccurs() {
		if (parent == null)
			return null;
		if (parent.occursMin > 0)
			return (VariableDeclarationScreen) parent;

		return ((VariableDeclarationScreen) parent).getisInOccurs();
	}

	/**
	 * These indexes live on the screen section, so every item in the section shares one I/J pair
	 * during code generation.
	 */
	private int getProgScreenI() {
		return pc.data.screenSec.getProgScreenI();
	}

	private int getProgScreenJ() {
		return pc.data.screenSec.getProgScreenJ();
	}

	private void setProgScreenI(int i) {
		pc.data.screenSec.setProgScreenI(i);
	}

	private void setProgScreenJ(int i) {
		pc.data.screenSec.setProgScreenJ(i);
	}

	static void checkScreenName(VariableDeclaration previousVar, Token tk,
			Errors error) throws GeneralErrorException {
		// A screen-item name cannot follow a screen-item declaration; the given token is reported
		// as error 165.
		if (previousVar != null && tk != null && previousVar instanceof VariableDeclarationScreen) {
			throw new GeneralErrorException(165, 4, tk, tk.getWord(),
	                error);
		}
	}

	@Override
	public int getGraphicControlType() {
		return graphicControlType;
	}
	
	/**
	 * Indica se graphicControlType corrisponde a un controllo.
	 * 
	 * @return true indica che graphicControlType corrisponde a un controllo
	 */
	public boolean isControl() {
	    // Returns false for -1, for type 1 and for types 21, 22, 100 and 101, which the defaults
	    // map names label, ribbon, scroll pane, window and tool bar.
	    switch (getGraphicControlType()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 23:
                return true;
            default:
                return false;
        }
	}
	
	@Override
	int getDataMapSize() {
		// A group sums its children's sizes; otherwise the item's own length is used. Failing
		// both, the size is the length of the USING variable, then the FROM variable, then the TO
		// variable, whichever is found first.
		int dmSize = 0;
		if (children.getItemNum() > 0) {
			VariableDeclaration v = children.getFirst();
			while (v != null) {
				dmSize += v.getDataMapSize();
				v = children.getNext();
			}
		} else if (phisicLen > 0) {
			dmSize = phisicLen;
		} else  if (guictl != null) {
			if (guictl.sa.vUsing != null) {
				dmSize = guictl.sa.vUsing.getVarDecl().getPhisicLen();
			} else if (guictl.sa.vFrom != null) {
				dmSize = guictl.sa.vFrom.getVarDecl().getPhisicLen();
			} else if (guictl.sa.vTo != null) {
				dmSize = guictl.sa.vTo.getVarDecl().getPhisicLen();
			}
		}
		return dmSize;
	}

	
    /**
     * Keys match graphicControlType values; the map is wrapped as unmodifiable, so callers cannot
     * alter the shared static table.
     */
    private static Map<Integer, String> getGuiDefaults() {
        Map<Integer, String> tmp = new HashMap<Integer, String>();
        tmp.put(11, ".compiler.gui.bar.defaults");
        tmp.put(13, ".compiler.gui.bitmap.defaults");
        tmp.put(4, ".compiler.gui.check_box.defaults");
        tmp.put(8, ".compiler.gui.combo_box.defaults");
        tmp.put(20, ".compiler.gui.date_entry.defaults");
        tmp.put(2, ".compiler.gui.entry_field.defaults");
        tmp.put(9, ".compiler.gui.frame.defaults");
        tmp.put(12, ".compiler.gui.grid.defaults");
        tmp.put(19, ".compiler.gui.java_bean.defaults");
        tmp.put(1, ".compiler.gui.label.defaults");
        tmp.put(7, ".compiler.gui.list_box.defaults");
        tmp.put(3,
                ".compiler.gui.push_button.defaults");
        tmp.put(5,
                ".compiler.gui.radio_button.defaults");
        tmp.put(21, ".compiler.gui.ribbon.defaults");
        tmp.put(23, ".compiler.gui.iwc_panel.defaults");
        tmp.put(6, ".compiler.gui.scroll_bar.defaults");
        tmp.put(18, ".compiler.gui.slider.defaults");
        tmp.put(17, ".compiler.gui.status_bar.defaults");
        tmp.put(10,
                ".compiler.gui.tab_control.defaults");
        tmp.put(14, ".compiler.gui.tree_view.defaults");
        tmp.put(15,
                ".compiler.gui.web_browser.defaults");
        tmp.put(22,
                ".compiler.gui.scroll_pane.defaults");
        tmp.put(100, ".compiler.gui.window.defaults");
        tmp.put(101, ".compiler.gui.tool_bar.defaults");
        return Collections.unmodifiableMap(tmp);
    }
}
