package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;
import com.veltera.interfaces.compiler.IVariableDeclarationScreen;
import com.veltera.rts.Config;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class VariableDeclarationScreen
        extends VariableDeclaration
        implements CobolToken,ControlsType, ErrorsNumbers,
		   IVariableDeclarationScreen
{
    /**
     * Keys are graphic control types as returned by GUIControl.loadGraphicalControl. Each value is
     * a configuration property name whose text, when set, level01_49Header pushes into the token
     * stream as default clauses for that control type.
     */
    public static final Map<Integer,String> gui_defaults_prop_names;
    static {
        Map<Integer,String> mm = new HashMap<Integer,String>();
        mm.put(11, ".compiler.gui.bar.defaults");
        mm.put(13, ".compiler.gui.bitmap.defaults");
        mm.put(4, ".compiler.gui.check_box.defaults");
        mm.put(8, ".compiler.gui.combo_box.defaults");
        mm.put(20, ".compiler.gui.date_entry.defaults");
        mm.put(2, ".compiler.gui.entry_field.defaults");
        mm.put(9, ".compiler.gui.frame.defaults");
        mm.put(12, ".compiler.gui.grid.defaults");
        mm.put(19, ".compiler.gui.java_bean.defaults");
        mm.put(1, ".compiler.gui.label.defaults");
        mm.put(7, ".compiler.gui.list_box.defaults");
        mm.put(3, ".compiler.gui.push_button.defaults");
        mm.put(5, ".compiler.gui.radio_button.defaults");
        mm.put(21, ".compiler.gui.ribbon.defaults");
        mm.put(23, ".compiler.gui.iwc_panel.defaults");
        mm.put(6, ".compiler.gui.scroll_bar.defaults");
        mm.put(18, ".compiler.gui.slider.defaults");
        mm.put(17, ".compiler.gui.status_bar.defaults");
        mm.put(10, ".compiler.gui.tab_control.defaults");
        mm.put(14, ".compiler.gui.tree_view.defaults");
        mm.put(15, ".compiler.gui.web_browser.defaults");
        mm.put(22, ".compiler.gui.scroll_pane.defaults");
        mm.put(24, ".compiler.gui.chips_box.defaults");
        mm.put(25, ".compiler.gui.split_pane.defaults");
        mm.put(100, ".compiler.gui.window.defaults");
        mm.put(101, ".compiler.gui.tool_bar.defaults");
        gui_defaults_prop_names = Collections.unmodifiableMap(mm);
    }
    /**
     * Set once the header recognises a graphical control type, meaning a type of 0 or more.
     */
    boolean hasGraphicalControl;
    /**
     * Set when a CHARACTER clause is read; the parent drops such entries instead of adding them as
     * children.
     */
    boolean hasCharacterAttribute;
    /**
     * Zero-based index among the parent's kept children, assigned while the parent parses them.
     */
    int position;
    GUIControl guictl;
    /**
     * -1 means no graphical control; any other value is a type that decides how the entry is
     * declared and named during code generation.
     */
    int graphicControlType = -1;
    /**
     * The sibling parsed just before this one under the same parent; its keyWord is copied.
     */
    VariableDeclarationScreen previousVDS;
    /**
     * Inherited from the parent or the previous sibling and passed to GUIControl when code is
     * built; when set, a period that ends an entry is pushed back for the caller.
     */
    Token keyWord;
    /**
     * Whether this entry lies under, or carries, a first or second OCCURS; checkOccurs sets these,
     * and a third level is an error.
     */
    boolean occurslevel1;
    boolean occurslevel2;
    /**
     * Set on a non-group parent when a child entry is declared under it.
     */
    boolean isdisplaygroupheader;
    /**
     * Ancestors skipped when this entry was reattached above non-group parents; mySetUsed marks
     * them used as well.
     */
    Vector isdisplayparentorig;
    /**
     * True when the -wd2 option is present; it only enables the unsupported-feature warnings at
     * the end of level01_49.
     */
    boolean guiWd2UnsupportedLog;

    /**
     * Variables that mySetUsed marks used, with both flags set, whenever this entry becomes used.
     */
    VariableDeclarationList attrVariables = new VariableDeclarationList();

    /**
     * Builds a level-1 entry with no parent and parses its header at once with kind K_DISPLAY. The
     * current token is taken as the name; no level number is read.
     */
    public VariableDeclarationScreen(Pcc pc, TokenManager tm, Errors error,
                                     Token keyWord) 
            throws GeneralErrorException, EndOfProgramException
    {
	super(tm);
        this.keyWord = keyWord;
	this.pc = pc;
	this.error = error;
	this.tm = tm;
	parent = null;
	level = 1;
        guiWd2UnsupportedLog = this.pc.getOption("-wd2") != null;

	level01_49Header(ScreenAttribute.K_DISPLAY);
    }
    
    /**
     * Runs the main constructor, then records the previous sibling; when one is given, its keyWord
     * replaces the one taken from the parent.
     */
    public VariableDeclarationScreen(Pcc pc, TokenManager tm, 
				     Errors error,
				     VariableDeclarationScreen parent,
                                     VariableDeclarationScreen previousVDS,
				     boolean occurslevel1, boolean occurslevel2,
                                     IDataSection dataSection) 
	throws GeneralErrorException, EndOfProgramException
    {
        this(pc, tm, error, parent, occurslevel1, occurslevel2, dataSection);
        this.previousVDS = previousVDS;
        if (previousVDS != null) {
            keyWord = previousVDS.keyWord;
        }
    }

    /**
     * Reads the level number itself: 1–49 parses a screen entry, 78 a constant, and anything else
     * reports E_INVALID_LEVEL. An entry with no parent must be level 1.
     */
    public VariableDeclarationScreen(Pcc pc, TokenManager tm, Errors error,
				     VariableDeclarationScreen parent,
				     boolean occurslevel1, boolean occurslevel2,
                                     IDataSection dataSection) 
	throws GeneralErrorException, EndOfProgramException
    {
	super(tm);
	this.pc = pc;
	this.error = error;
	this.tm = tm;
        this.parent = parent;
        setParentSection(dataSection);
        this.occurslevel1 = occurslevel1; 
        this.occurslevel2 = occurslevel2;
        if (parent != null) {
            keyWord = parent.keyWord;
        }
        guiWd2UnsupportedLog = this.pc.getOption("-wd2") != null;
	
	Token tk = this.tm.getToken();

	if (tk.getToknum() != INT_LITERAL)
	    throw new GeneralErrorException(E_INVALID_LEVEL, S_S_ERROR, tk, tk.getWord(), this.error);

	level = Integer.parseInt(tk.getWord());

	if (level >= 1 && level <= 49) {
	    if (this.parent == null && level != 1)
		throw new GeneralErrorException(E_INVALID_LEVEL, S_S_ERROR, tk, tk.getWord(), 
					    this.error);

	    Token token = level01_49Header(ScreenAttribute.K_SCREEN);
	    
	    // Stepping back one token and reading it again yields the token just consumed, which for a
	    // well-formed entry is the closing period.
	    this.tm.ungetToken();
	    tk = this.tm.getToken();
	    
	    if (token != null)
		throw new UnexpectedTokenException(token, this.error);
	    
	    if (tk.getToknum() != DOT)
		throw new UnexpectedTokenException(tk, this.error);
	    
	}
	else
	    if (level == 78)
		level78(tk);
	    else
		throw new GeneralErrorException(E_INVALID_LEVEL, S_S_ERROR, tk, tk.getWord(), 
					    this.error);

	// An entry that got no length from a PICTURE or from its children falls back to the default
	// display usage.
	if (phisicLen == 0)
	    usageDisplay();

	// dimension counts each entry, from this one up to the root, whose occursMin is positive; for
	// example an OCCURS item inside an OCCURS group inside a plain group gives 2.
	dimension = 0;
	VariableDeclaration vds = this;
	
	while (vds != null) {
	    if (vds.occursMin > 0)
		dimension++;

	    vds = vds.parent;
	}
    }

    public void setPosition(int position){
	this.position = position;
    }
    
    private Token remgetToken(Token tk) 
	throws GeneralErrorException, EndOfProgramException
    {
	return tm.remgetToken(tk);
    }

    /**
     * A screen entry counts as a group unless its control has a graphical type, or its screen
     * attributes report a nonzero header type for the current picture. level01_49Header uses this
     * to decide whether a child must be reattached higher up.
     */
    boolean isGroupVar()
    {
	if ((guictl != null) &&
            (guictl.getGraphicControlType() >= 0
             || (guictl.sa != null && (guictl.sa.getHeaderType(picture, 1) != 0))
             ))
	    return false;

	return true;
    }

    /**
     * Looks ahead to the end of the current entry for an OCCURS clause, then rewinds to the marker
     * so nothing is consumed. Through the nesting, the first OCCURS sets occurslevel1, the second
     * sets occurslevel2, and a third raises E_TOO_MANY_OCCURS_IN_SCREEN_SECTION. The loop breaks
     * after the first OCCURS found in the entry.
     */
    private void checkOccurs() 
	throws GeneralErrorException, EndOfProgramException
    {
	TokenManager.Marker m = tm.getMarker();

	tm.setMarker(m);

	Token tk;

	// look ahead up to the end of the entry for an OCCURS clause
	while ((tk = tm.getToken()).getToknum() != DOT) {
	    if (tk.getToknum() != OCCURS)
		continue;

	    if (!occurslevel1)
		occurslevel1 = true;
	    else {
		if (occurslevel2)
		    throw new GeneralErrorException(E_TOO_MANY_OCCURS_IN_SCREEN_SECTION, S_S_ERROR, tk, 
		      tk.getWord() + " in SCREEN-SECTION ", error);

		occurslevel2 = true;
	    }
	    // Copies the flags into the cloned screen attributes so the control sees the same nesting.
	    if (guictl != null && guictl.sa != null) {
		guictl.sa.occurslevel1 = occurslevel1;
		guictl.sa.occurslevel2 = occurslevel2;
	    }

	    break;
	}

	tm.rewindToMarker(m);
    }
    /**
     * The name token as first read, before any FILLER substitution; the -wd2 warnings are reported
     * against it.
     */
    Token tksave=null;
    /**
     * Reads the entry name and an optional control keyword, builds the GUIControl, applies
     * configured defaults and then hands the clauses to level01_49. It returns a token the entry
     * could not use, or null.
     */
    private Token level01_49Header(short kind) 
	throws GeneralErrorException, EndOfProgramException
    {
	Token tk = tm.getToken();
        tksave = tk;
	Token token = null;
        name = tk;
	// Children cannot hang under a non-group entry. The parent is flagged as a display group
	// header, and this entry moves up to the nearest ancestor that is a group or has no parent;
	// each skipped ancestor is remembered in isdisplayparentorig.
	if (parent != null && !((VariableDeclarationScreen)parent).isGroupVar()) {
	    ((VariableDeclarationScreen)parent).isdisplaygroupheader = true;
            if (isdisplayparentorig == null)
                isdisplayparentorig = new Vector();
	    while ((((VariableDeclarationScreen)parent).parent != null) && (!((VariableDeclarationScreen)parent).isGroupVar())) {
		isdisplayparentorig.addElement(parent);
		parent = parent.parent;
	    }
	}

	// When the first token cannot be a name, it is pushed back, and a FILLER token built at the
	// same position and file index becomes the name.
	if (tk.getToknum() != USERNAME 
	    && tk.getToknum() != LABEL 
	    && tk.getToknum() != GRID 
	    && tk.getToknum() != FILLER) {
	    tm.ungetToken();
	    tk = new Token(FILLER, "FILLER", 
			   tk.getFLN(), 
			   tk.getOffset(), tk.getFileName());
            name = tk;
            name.setFileIndex(tksave.getFileIndex());
        }
	else
            name = tk;

	if (tk.getToknum() == FILLER)
	    isFiller = true;
	assignProg();

	guictl = new GUIControl(pc, tm, error, 
				name, null,
				occurslevel1, occurslevel2, kind, this);
	
	// Children start from a clone of the parent's screen attributes, carrying this entry's OCCURS
	// flags.
	if (parent != null && ((VariableDeclarationScreen)parent).guictl.sa != null) {
	    guictl.sa = ((VariableDeclarationScreen)parent).guictl.sa.getClone(pc, tm, error);
	    guictl.sa.occurslevel1 = occurslevel1;
	    guictl.sa.occurslevel2 = occurslevel2;
	}

	// checkOccurs runs before the control type is loaded, so the screen attributes already carry
	// this entry's OCCURS flags.
	checkOccurs();
	// The name itself may be the control keyword; -1 means it is not.
	graphicControlType = guictl.loadGraphicalControl(tk, parent, tm);

	// Otherwise the control keyword may follow the name. A word that is neither a control nor a
	// global property word is kept in token. Because token is then non-null, the clause loop is
	// skipped and that token is returned.
	if (graphicControlType == -1) {
	    tk = tm.getToken();
	    if ((tk.getToknum() != USERNAME) 
		&& (tk.getToknum() != LABEL) 
		&& (tk.getToknum() != GRID)) {
		tm.ungetToken();
	    } else {
                if (GUIControl.globalPropertyWords.contains(tk.getWord()))
                    tm.ungetToken();
                else {
                    graphicControlType = 
                        guictl.loadGraphicalControl(tk, parent, tm);
                    if (graphicControlType >= 0)
                        tm.ungetToken();
                    else
                        token = tk;
                    tk = remgetToken(tk);
                }
            }
        }
        else
            tm.ungetToken();

	if (guictl.sa != null) guictl.sa.gct = graphicControlType;

	// For a graphical control, a defaults property is looked up by type. Its text is pushed into
	// the token stream, so the clause loop parses those defaults as if they had been written in
	// the entry.
	if (graphicControlType >= 0) {
            hasGraphicalControl = true;
            String default_from_prop = Config.getProperty3(
                gui_defaults_prop_names.get(Integer.valueOf(graphicControlType)),
                                                (String)null);

            if (default_from_prop != null)
                tm.putTokens(default_from_prop, tk);
        }

	tk = tm.getToken();
	if (token != null)
	    return token;
	return level01_49(tk,kind);
    }

    /**
     * Reads clauses until the period, or until a token ends the entry, then parses child entries.
     * Screen attributes go to GUIControl first, and the remaining clauses are handled here.
     * Returns the token that ended the entry early, or null.
     */
    private Token level01_49(Token tk, short kind) 
	throws GeneralErrorException
    {
	// eos records that the period was reached; unableToEOS stays true while the loop may go on.
	boolean eos = false;
	boolean unableToEOS = true;
	Token token = null;
	boolean titleVariable = false;

        try {
            while (tk.getToknum() != DOT && unableToEOS == true) {
		// Screen attribute words take precedence over every clause handled in the switch below.
		if (guictl != null && 
                    guictl.tokenIsAttrScreen(tk, tm)) {
		    tm.ungetToken();
		} else {
		    tm.ungetToken();
		    tk = tm.getToken();

		    switch (tk.getToknum()) {
		    // Here the clause keyword and an optional following token are pushed back. When the
		    // value after them is a figurative zero, the clause goes through afterPictureOptions;
		    // otherwise it ends the entry and is returned to the caller.
		    case BLANK: {
			// rewind to the clause keyword and let the picture options handle it
			int back = 1;
			// back counts the tokens consumed from BLANK onward: BLANK ZERO gives 2 and BLANK WHEN
			// ZERO gives 3, so ungetting back times returns the stream to BLANK itself.
			tk = tm.getToken();
			if (tk.getToknum() == WHEN) {
			    tk = tm.getToken();
			    back++;
			}
			back++;

			if (tk.isFigurativeZero()) {
			    for (int j = 0; j < back; j++)
				tm.ungetToken();

			    tk = tm.getToken();
			    if (!afterPictureOptions(tk)) {
				token = tk;
				tm.ungetToken();
				unableToEOS = false;
			    }
			    break;
			}

			for (int j = 0; j < back; j++)
			    tm.ungetToken();
			tk = tm.getToken();
			token = tk;
			tm.ungetToken();
			unableToEOS = false;
			break;
		    }

                    // CHARACTER only flags the entry; the parent discards such entries after
                    // parsing them.
                    case CHARACTER:
                        hasCharacterAttribute = true;
                        break;

		    // In a K_SCREEN entry a bare DISPLAY is a usage and usage() must accept it; in a
		    // K_DISPLAY entry it is pushed back and ends the clause list.
		    case DISPLAY:
			if (kind == ScreenAttribute.K_SCREEN) {
			    if (!usage(tk))
				throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, tk, "USAGE", error);
			} else {
			    tm.ungetToken();
			    unableToEOS = false;
			}
			break;

                    case GRAPHICAL:
                        //no-op
                        break;
			
		    // Only GROUP-USAGE followed by an optional IS and then NATIONAL is accepted; it marks
		    // the entry national.
		    case GROUP_USAGE: //es. group-usage is national
			tk = tm.getToken();
			if (tk.getToknum() == IS) {
			    tk = tm.getToken();
			}

			if (tk.getToknum() != NATIONAL)
			    throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, name, "GROUP-USAGE", error);

			isNational = true;
			break;

                    // Sign clauses go through afterPictureOptions; a clause it rejects becomes the
                    // returned token and ends the entry.
                    case LEADING:
		    case SIGN:
                    case TRAILING:
			if (!afterPictureOptions(tk)) {
			    token = tk;
			    tm.ungetToken();
			    unableToEOS = false;
			}
			break;
		    
		    // The base class parses OCCURS, but an INDEXED BY phrase is not allowed in a screen
		    // entry.
		    case OCCURS:
			occurs(tk);
			if (getIndexes() != null)
			    throw new GeneralErrorException(E_CLAUSE_NOT_ALLOWED_POINT, S_S_ERROR, name, "INDEXED", error);
			break;

		    case PIC:
		    case PICTURE:
			// Control types 9, 11, 13 and 18 reject a PICTURE, and a second PICTURE on one entry
			// is an unexpected token; an optional IS is skipped.
			switch (graphicControlType) {
			case 9:
			case 11:
			case 13:
			case 18:
			    throw new UnsupportedFeatureException(tk, error);
			default:
			    if (picture == null) {
				tk = tm.getToken();

				if (tk.getToknum() != IS) {
				    tm.ungetToken();
				}
				
				picture(tk);
			    } else {
				throw new UnexpectedTokenException(tk, error);
			    }
			}
			break;

		    // USAGE must be followed, after an optional IS, by DISPLAY, and usage() must accept
		    // it.
		    case USAGE:
			tk = tm.getToken();
			if (tk.getToknum() == IS) {
			    tk = tm.getToken();
			}

			if (tk.getToknum() != DISPLAY)
			    throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, tk, "USAGE", error);

			if (usage(tk) != true)
			    throw new GeneralErrorException(E_INVALID_CLAUSE, S_S_ERROR, tk, "USAGE", error);

			break;

		    // For a graphical control outside K_DISPLAY, GUIControl may take the first
		    // unrecognised token as a title variable. After one is accepted, or in every other
		    // case, an unrecognised token is pushed back and returned, which ends the clause list.
		    default:
			if (kind != ScreenAttribute.K_DISPLAY && !titleVariable && graphicControlType >= 0
			    && (titleVariable || graphicControlType < 0
				|| (titleVariable = guictl.tokenIsTitleVar(tm, tk)))) {
			    break;
			}
			token = tk;
			unableToEOS = false;
			tm.ungetToken();
		    }
		}

		// The next token is read only while the loop goes on, so a token that ended the entry
		// stays pushed back.
		if (unableToEOS == true)
		    tk = tm.getToken();
	    }
	    
	    if (tk.getToknum() == DOT) {
		eos = true;
	    }

	    // An entry without a PICTURE is a group. Each following entry with a higher level number
	    // is parsed recursively as a child, and the group length is the sum of the children's
	    // lengths multiplied by OCCURS, using occursMax when set and occursMin otherwise. For
	    // example, a child of length 10 with OCCURS 3 adds 30.
	    if (picture == null) {
		VariableDeclarationScreen child = null;
		phisicLen = 0;
		int idx = 0;
		int level2;
		
		// A level number not higher than this one, or any non-number, ends the group; it is pushed
		// back after the loop for the caller.
		while ((tk = tm.getToken()).getToknum() == INT_LITERAL &&
		       ((level2 = Integer.parseInt(tk.getWord())) > level)) {

		    eos = false;
		    tm.ungetToken();

		    // child holds the previously kept sibling, so each new child receives the one before
		    // it.
		    VariableDeclarationScreen vds2 = 
			new VariableDeclarationScreen(pc, tm, error, 
						      this,child,                    
						      occurslevel1, occurslevel2,
                                                      getParentSection());

                    // Entries with a CHARACTER clause are parsed, consuming their tokens, but are
                    // not added, positioned or counted in the length.
                    if (vds2.getHasCharacterAttribute())
                        continue;

		    children.addItem(vds2);
		    child = vds2;

		    vds2.setPosition(idx++);

		    if (vds2.occursMin != 0)
			phisicLen += vds2.phisicLen * 
			    (vds2.occursMax > 0 ? vds2.occursMax : vds2.occursMin);
		    else
			phisicLen += vds2.phisicLen;
		}

                tm.ungetToken();
	    }
	    else {
		int level2;
		while ((tk = tm.getToken()).getToknum() == INT_LITERAL &&
		       ((level2 = Integer.parseInt(tk.getWord())) == 66 || 
			level2 == 88)) {

		    eos = false;
		    tm.ungetToken();
		    
		    VariableDeclarationScreen vds2 = 
			new VariableDeclarationScreen(pc, tm, error, 
						      this,
						      occurslevel1, occurslevel2,
                                                      getParentSection());

                    if (vds2.getHasCharacterAttribute())
                        continue;

		    children.addItem(vds2);
		}
                tm.ungetToken();
	    }
	    
	    // When the entry ended at its period, no child followed and keyWord is set, the period is
	    // pushed back as well, so the caller reads it again.
	    if (eos == true && keyWord != null) {
                tm.ungetToken();
            }
        }
        catch (EndOfProgramException esc) {
            try {
            tm.ungetToken();
            tm.ungetToken();
            }
            catch (EndOfProgramException ec) {}
        }

        // Under -wd2, a non-graphical entry whose screen code type is GUITERMINALDISPLAY or
        // GUITERMINALACCEPT gets a warning; the display type adds a note to the message.
        if (guictl != null 
            && guictl.graphicControlType == -1 
            && (getScreenCodeType().equalsIgnoreCase("GUITERMINALDISPLAY") 
                || getScreenCodeType().equalsIgnoreCase("GUITERMINALACCEPT"))
            && guiWd2UnsupportedLog) {
            String msg = " in SCREEN SECTION";
            if (getScreenCodeType().equalsIgnoreCase("GUITERMINALDISPLAY")) {
                msg += " (only for eval JavaScript code)";
            }
            error.print(
               W_UNSUPPORTED_FROM_WD2, S_WARNING, tksave
               , "character user interface: " + tksave.getWord().toUpperCase()
                 + msg);
        }

        // A graphical control without a SIZE attribute also warns under -wd2.
        if (guictl != null && guictl.sa != null 
            && guictl.graphicControlType >= 0
            && !guictl.sa.haveSizeAttribute() && guiWd2UnsupportedLog) {

            error.print(
               W_UNSUPPORTED_FROM_WD2, S_WARNING, tksave
               , tksave.getWord().toUpperCase() + " without SIZE attribute.");
        }

	checkPicG();

	return token;
    }

    /**
     * Registers this entry and every descendant in cbc_variables by name. An existing entry with
     * the same name is kept, so the first one registered wins.
     */
    public void loadVars(Hashtable cbc_variables) {
	String key = null;

	if (name != null && getName() != null)
	    if (cbc_variables.get(getName()) == null)
		cbc_variables.put(getName(), this);
	
	for (VariableDeclarationScreen vds = 
		 (VariableDeclarationScreen)children.getFirst();
	     vds != null; vds = (VariableDeclarationScreen)children.getNext()) 
	    {
		vds.loadVars(cbc_variables);
	    }
    }

    /**
     * Checks this entry's control against the verb, then each child recursively, depth first.
     */
    void check(Verb verb) throws GeneralErrorException
    {
	if (guictl != null)
	    guictl.check(verb);

	for (VariableDeclarationScreen vds = 
		 (VariableDeclarationScreen)children.getFirst();
	     vds != null; 
	     vds = (VariableDeclarationScreen)children.getNext()) 
	    {
		vds.check(verb);
	    }
    }

    /**
     * Screen attributes are tried before the base class's after-picture options, and one accepted
     * here counts as handled.
     */
    boolean afterPictureOptions(Token tk) 
	throws GeneralErrorException, EndOfProgramException
    {
	if (guictl != null && guictl.tokenIsAttrScreen(tk, tm)) {
	    tm.ungetToken();
	    return true;
	}

	return super.afterPictureOptions(tk);
    }

    /**
     * The change flags are ignored; these overloads end in getCode(String, StringBuffer, boolean)
     * with a null change item.
     */
    public String getCode(boolean changeProg, StringBuffer sb_out) {
	return getCode(sb_out);
    }

    public String getCode(boolean changeProg, StringBuffer sb_out, 
			  boolean childOccursExist) 
    {
	return getCode(sb_out);
    }

    public String getCode(StringBuffer sb_out) {
	return getCode(null, sb_out, false);
    }

    public String getCode(StringBuffer sb_out, boolean childOccursExist) {
	return getCode(null, sb_out, childOccursExist);
    }

    /**
     * Set when setEndDeclaration has closed the current statement, so getCode does not append a
     * second ";".
     */
    boolean haveeol=false;

    public void getCodeArray(StringBuffer sb_out) {
	if (getProgScreenI()>0) {
	    int isave=progScreen;
	    progScreen=0;
	    sb_out.append("   "+getDeclUnivoqueName(false, false)+".add("+
			  getProgScreenI()+", ");
	    progScreen=isave;
	    if (getProgScreenJ()>0)
		sb_out.append(getProgScreenJ()+", ");
	    sb_out.append(getDeclUnivoqueName()+");"+eol);
	}
    }

    public void checkPost(Pcc pc) throws GeneralErrorException
    {
    }

    public String getCode(String changeItem, StringBuffer sb_out, 
			  boolean childOccursExist) 
    {
	// Unused entries produce nothing unless the -dx or MS option is set.
	if (!isUsed() && pc.getOption("-dx") == null && pc.optionMS == false)
	    return "";

	StringBuffer sbdecl = new StringBuffer();

	StringBuffer sb = new StringBuffer();
	// times is occursMax when set, else occursMin; zero means no OCCURS and a single pass.
	int times = (occursMax > 0 ? occursMax : occursMin);
	boolean occursExists = false;
	boolean occursExists1 = true;
	String prefixString = "";

	haveeol = false;
	
	if (times == 0)
	    times = 1;
	else
	    occursExists = true;

	// When progScreen is already running, it advances once on entry and once per pass, giving each
	// generated element a distinct suffix; the decrement after the loop undoes the last advance.
	if (progScreen > 0)
	    progScreen++;

	if (occursExists==true) {
	    if (getProgScreenI() > 0) {
		occursExists1 = false;
	    }
	    else {
		setProgScreenI(1);
	    }
	}
	
	for (int i = 0; i < times; i++) {

	    if (occursExists == true) {
		if (occursExists1 == true) {
		    setProgScreenI(i+1);
		}
		else {
		    setProgScreenJ(i+1);
		}
	    }

	    // The array is declared once, on the first pass of the first outer element, with sizes
	    // taken from the enclosing OCCURS entries. One OCCURS 3 ancestor plus OCCURS 4 here gives
	    // (3,4). Two OCCURS ancestors give the outer count, then the nearer one. With no such
	    // ancestor the size is times, for example (5).
	    if ((i==0) && (getProgScreenI() == 1) 
		&& ((getProgScreenJ() == 0) ||
		    (getProgScreenJ() == 1))) {
		
		int occursMin = 0;
		int occursMax2 = 0;
		
		VariableDeclarationScreen vds1 = getisInOccurs();

		if (vds1 != null) {
		    //p.es.: OCCURS 3 TIMES... OCCURS DUE
		    occursMin = vds1.occursMin;
		    
		    VariableDeclarationScreen vds2 = vds1.getisInOccurs();
		    if (vds2 != null) {
			occursMax2 = vds2.occursMin;
		    }
		}
		
		//definisco il tipo
		putModifier(sbdecl);

		sbdecl.append("BaseGUIControlArray " + 
			      getDeclUnivoqueName(false, false)+";"+eol);


		sb.append("   "+getDeclUnivoqueName(false, false)+" = new BaseGUIControlArray(");
		
		if (occursMax2 > 0 && occursMin > 0) {
		    //p.es.: OCCURS 3 TIMES... OCCURS DUE
		    sb.append(occursMax2 + "," + occursMin + ");" + eol);
		}
		else {
		    if (occursMin > 0 && times > 1) {
			//p.es.: solo OCCURS 3 TIMES (non ci sono un secondo gruppo)
			sb.append(occursMin + "," + times + ");" + eol);
		    } else {
			if (occursMin > 0) 
			    sb.append(occursMin + ");" + eol);
			else
			    sb.append(times + ");" + eol);
		    }
		}
	    }

	    // Graphical controls are declared through getGraphicalScreenCode. Children are generated
	    // in the same pass and take this progScreen when they have none, so their names carry the
	    // same element suffix.
	    if (graphicControlType != -1) {
		sbdecl.append(getGraphicalScreenCode(sb));
		 
		String tmpEndDeclaration = setEndDeclaration(sb);

		if (tmpEndDeclaration.length()>0) haveeol=true;
		
		sb.append(tmpEndDeclaration);

		getCodeArray(sb);

                    // Under the MS option, children are generated here only when the entry
                    // repeats.
                    if (!pc.optionMS || times > 1) {
                for (VariableDeclaration child = children.getFirst();
                     child != null;
                     child = children.getNext()) 
                {
                            if (child.progScreen == 0) {
                                child.progScreen = progScreen;
                            }
                            sbdecl.append(child.getCode(sb));
                        }

                // Closes the statement with ";" unless setEndDeclaration already did.
                if (haveeol==false)
		    sb.append(";"+eol);
	    }
	    }
	    else { //creo variabili vere con il Cobol!!!
		// Non-graphical entries become ordinary data items through the base class; when a FROM or
		// USING variable supplies the value, that variable fills in the missing layout.
		VariableDeclaration child = null;
		if (guictl != null && guictl.sa != null
		    && ((guictl.sa.vFrom != null && (child = guictl.sa.vFrom.getVarDecl()) != null)
			|| (guictl.sa.vUsing != null && (child = guictl.sa.vUsing.getVarDecl()) != null))) {

		    // With no PICTURE on a blank entry, numeric-ness and length are copied. An edited
		    // source lends its picture; otherwise a numeric source of length 8 gives "9(8)" and an
		    // alphanumeric one gives "X(8)".
		    if (picture == null && isBlank()) {
			setNumeric(child.isNumeric());
			setPhisicLen(child.getPhisicLen());

			StringBuffer sb1 = new StringBuffer();
			if (child.isEdited()) {
			    picture = child.picture;
			} else {
			    if (isNumeric()) {
				sb1.append("9(");
			    } else {
				sb1.append("X(");
			    }
			    sb1.append(child.getPhisicLen()+")");
			    picture = sb1.toString().toCharArray();
			}
		    } else if (pc.getOption("-cnlz") != null) {
			boolean go = false;
			int dec = 0;
			if (picture == null) {
			    if (child.isNumeric()
				&& !child.isEdited) {
				setNumeric(true);
				isEdited = true;
				setPhisicLen(child.getMaxDigits());
				dec = child.getDecimals();
				go = true;
			    }
			} else if (isNumeric()) {
			    if (!isEdited) {
				isEdited = true;
				setPhisicLen(getLogicLen());
				dec = getDecimals();
				go = true;
			    }
			}
			// Length 7 with 2 decimals gives "9(5)V9(2)"; length 2 with 2 decimals gives just
			// "V9(2)".
			if (go) {
			    // the decimals after a V, each part only when there are digits for it
			    StringBuffer sb1 = new StringBuffer();
			    if (getPhisicLen() > dec)
				sb1.append("9(" + (getPhisicLen() - dec) + ")");
			    if (dec > 0)
				sb1.append("V9(" + dec + ")");
			    picture = sb1.toString().toCharArray();
			}
		    }
		}
		
		sbdecl.append(super.getCode(sb));

		getCodeArray(sb);
		
                if (!pc.optionMS || times > 1) {
		    for (VariableDeclaration vs = children.getFirst(); 
			 vs != null; 
			 vs = children.getNext()) 
		    {
                        if (vs.progScreen == 0) {
                            vs.progScreen = progScreen;
                        }
                        sbdecl.append(vs.getCode(sb));
                    }
                }
            }
	    progScreen++;
	}

	progScreen--;

	// Clears the counter this entry used, J if set and otherwise I, so the enclosing OCCURS or the
	// next entry starts from zero.
	if (occursExists == true) {
	    if (getProgScreenJ() > 0) {
		setProgScreenJ(0);
	    }
	    else {
		if (getProgScreenI() > 0) {
		    setProgScreenI(0);
		}
	    }
	}

	sb_out.append(sb);
	
	// A graphical control with an object reference is also handed to the referenced variable. With
	// registerScreenAttrs it is set in params under a new screen name and recorded in
	// pc.screenObjVars as a JavaBean; otherwise it is assigned straight to the variable.
	if ((graphicControlType != -1) && 
	    (guictl != null && guictl.sa != null && guictl.sa.getObjectRef() != null)) {
	    VariableDeclaration vs = guictl.sa.getObjectRef().getVarDecl();

	    if (pc.registerScreenAttrs) {
		String regName = pc.newScreenName(vs.getDeclUnivoqueName());
		sb_out.append("      params.set(\"");
		sb_out.append(regName);
		sb_out.append("\", ");
		sb_out.append(getDeclUnivoqueName());
		sb_out.append(");");
		sb_out.append(eol);
		pc.screenObjVars.put(vs.getUnivoqueName(), "JavaBean " +regName);
	    } else {
		if (pc.optionMS) {
		    sb_out.append("         ");
		    sb_out.append(vs.getUnivoqueName());
		}
		else
		    sb_out.append(vs.getDeclUnivoqueName());

		sb_out.append(" = "+getDeclUnivoqueName()+";"+eol);
	    }
	}

	return sbdecl.toString();
    }

    protected String getDeclUnivoqueName() {
	return getDeclUnivoqueName(true, false);
    }

    protected String getDeclUnivoqueName(boolean changeItem) {
	return getDeclUnivoqueName(changeItem, false);
    }

    /**
     * Builds the Java identifier from the COBOL name. MSVariableGenerator converts it when names
     * are capitalized; otherwise a leading digit gets a "_" prefix and hyphens are replaced. The
     * prog and progScreen suffixes follow when nonzero, and with changeItem set and an OCCURS flag
     * a "_", separator and "0" marker is added after the name. For name N, prog 2 and progScreen 3
     * with no marker, the result is N, separator, "2_", separator, "3".
     */
    protected String getDeclUnivoqueName(boolean changeItem, boolean isMSName) {
	String name = this.name.getWord();

	String tmpString = null;

	if (pc.capitalizeNames)
	    tmpString = MSVariableGenerator.getDeclUnivoqueName(name, 0);
	else {
	    if (Character.isDigit(name.charAt(0))) 
		name = "_"+name;

	    tmpString = name.replace('-', Pcc.hyphenRepl);
	}
		
	if (progScreen == 0) {
	    if (super.getProg() == 0)
		return ((changeItem == true && (occurslevel1 || occurslevel2)) ? tmpString+"_"+Pcc.identifierSep+"0" : tmpString);
	    else
		return ((changeItem == true && (occurslevel1 || occurslevel2)) ? tmpString+"_"+Pcc.identifierSep+"0"+Pcc.identifierSep+super.getProg() : tmpString+Pcc.identifierSep+super.getProg());
	}
	else {
	    if (super.getProg() == 0)
		return ((changeItem == true && (occurslevel1 || occurslevel2)) ? tmpString+"_"+Pcc.identifierSep+"0_"+Pcc.identifierSep+progScreen : tmpString+"_"+Pcc.identifierSep+progScreen);
	    else
		return ((changeItem == true && (occurslevel1 || occurslevel2)) ? tmpString+"_"+Pcc.identifierSep+"0"+Pcc.identifierSep+super.getProg()+"_"+Pcc.identifierSep+progScreen : tmpString+Pcc.identifierSep+super.getProg()+"_"+Pcc.identifierSep+progScreen);
	}
    }

    /**
     * Declares the control field, CobolGUIJavaBean for type 19 and BaseGUIControl otherwise, in
     * the returned text and starts its assignment in sb; the tail then supplies the right-hand
     * side. With a PICTURE and no MS option, no field is declared here.
     */
    public String getGraphicalScreenCode(StringBuffer sb) 
    {
	StringBuffer sb2 = new StringBuffer();

	if (name != null && guictl != null && (picture == null || pc.optionMS)) {
	    putModifier(sb2);
		
	    if (graphicControlType == 19) {
		sb2.append("CobolGUIJavaBean ");
	    }
	    else {
		sb2.append("BaseGUIControl ");
	    }
	    
	    sb2.append(getDeclUnivoqueName()+";"+eol);
	    sb.append(getDeclUnivoqueName()+" = ");
	}

	// Passes the current element indexes to the control before its code is generated.
	if (guictl != null && getProgScreenI()>0)
	    guictl.setIndexXY(getProgScreenI(), getProgScreenJ());

	sb2.append(getGraphicalScreenCodeTail(sb));

	return sb2.toString();
    }

    /**
     * For an entry without a PICTURE, appends the control's creation expression and its style and
     * presentation setters to sb. An entry with a PICTURE is generated as a data item instead;
     * under the MS option it is marked used and its declaration text is discarded.
     */
    public StringBuffer getGraphicalScreenCodeTail(StringBuffer sb)
    {
	StringBuffer sb2 = new StringBuffer();

	if (guictl != null && picture == null) {
	    if (graphicControlType == 19) {
		sb.append("(");
		sb.append("CobolGUIJavaBean");
		sb.append(")");
	    }
	    
	    sb.append(
            guictl.getGraphicalScreenCodeHeader((VariableDeclarationScreen)parent, getDeclUnivoqueName()));
	    sb.append(guictl.getControlStyleScreenCodeTail(".set"));
	    //Genera codice della classe presentazione
	    sb.append(
            guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
	}

	if (picture != null) {
            if (pc.optionMS) {
                setUsed();
		super.getCode(sb);
            }
            else {
                sb2.append(super.getCode(sb));
            }
	}

	return sb2;
    }

    /**
     * Asks the control for its screen code type, based on keyWord, picture, number of children and
     * the group header flag; the result is empty when there is no control.
     */
    String getScreenCodeType() {
	StringBuffer sb = new StringBuffer();

	if (guictl != null) {
	    sb.append(guictl.getScreenCodeType(keyWord, picture, getChildren().getItemNum(), isdisplaygroupheader).toString());
	}
	return sb.toString();
    }

    public GUIControl getGuiControl()
    {
	return guictl;
    }

    /**
     * Screen items always use offset 0.
     */
    public void putOffset(StringBuffer sb, boolean minus, boolean memsave1) 
    {
	sb.append(",0");
    }

    public void putType(StringBuffer sb) {
	sb.append("BaseGUIControl ");
    }

    /**
     * The item's variable lies on memory of its own: its parent is a control, not data.
     */
    String getMemoryCode(String mem) {
	// At least one byte is requested, so an item whose globalLen is 0 still gets
	// Factory.getMem(1).
	return "Factory.getMem(" + Math.max(globalLen(), 1) + ")";
    }

    /**
     * Opens a ScrFactory call named after the screen code type, passing this entry's name and its
     * parent's name or null, and leaves a trailing comma for the next argument; putScreenCode
     * starts with the matching closing parenthesis.
     */
    public void putTypeFactory(StringBuffer sb) {
	sb.append("ScrFactory.get"+getScreenCodeType()+"(");
	sb.append("\""+getDeclUnivoqueName()+"\"");
	
	if (parent != null) {
	    sb.append(", "+parent.getDeclUnivoqueName());
	} else {
	    sb.append(", null");
	}

	sb.append(", ");
    }

    //Genera la parte finale di una variabile di screen
    public void putScreenCode(StringBuffer sb) 
    {
	sb.append(")");

        // Non-graphical items are styled TEMPORARY.
        if (guictl.graphicControlType == -1)
            sb.append(".setStyle(\"TEMPORARY\")");

	sb.append(guictl.getControlStyleScreenCodeTail(".set"));

	if (guictl != null && getProgScreenI()>0)
	    guictl.setIndexXY(getProgScreenI(), getProgScreenJ());

	if (((getProgScreenI() > 1 && getProgScreenJ() == 0) || getProgScreenJ() > 1)
            && guictl.graphicControlType == -1 && getScreenCodeType().equalsIgnoreCase("CONTROL")) 
        {
	    sb.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set", false, !isOccursClause()));
        } else {
	    sb.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
        }

    }

    public boolean getHasCharacterAttribute() {
	return hasCharacterAttribute;
    }

    /**
     * Clears progScreen on this entry and on every descendant.
     */
    public void resetProgScreen() {
	progScreen = 0;

	for (VariableDeclaration vs = children.getFirst(); 
	     vs != null; vs = children.getNext()) 
	{
	    vs.resetProgScreen();
	}
    }

    public void setUsed() {
        setUsedAll();
    }


    /**
     * Marks this entry used only once; the early return stops repeated work and loops through the
     * recursion. With setupDecorator, the parent and each ancestor skipped in isdisplayparentorig
     * are marked too. The attrVariables are marked whatever the flags.
     */
    void mySetUsed(boolean setupDecorator, boolean decoratorValue) {

	if (usedInProgram == true)
	    return;

	usedInProgram = true;

	if (setupDecorator) {
	    if (parent != null && parent.isUsed() == false)
		parent.mySetUsed(true, false);

	    VariableDeclaration vds;

	    if (isdisplayparentorig != null && isdisplayparentorig.size() > 0) {
		for (Enumeration e = isdisplayparentorig.elements(); e.hasMoreElements();) {
		    vds = (VariableDeclaration)e.nextElement();
		    
		    if (vds != null && vds.isUsed() == false)
			vds.mySetUsed(true, false);
		}
	    }
	}
	
	for (VariableDeclaration vd = attrVariables.getFirst(); vd != null; vd = attrVariables.getNext())
	    vd.mySetUsed(true, true);
	
    }

    public String setEndDeclaration(StringBuffer sb) {
	// If the code stored in "sb" does not end with an EOL,
	// close the declaration and take a note that an eol
	// has been added.
	StringBuffer temp = new StringBuffer();
	int idx = sb.length();
	// indexOf starting eol.length() from the end finds eol only as a suffix; for a buffer shorter
	// than eol, the negative start is treated as 0.
	if (sb.toString().indexOf(
		eol,
		idx - eol.length()) == -1)
	{
	    temp.append(".endDeclaration()");
	    temp.append(";" + eol);
	    haveeol = true;
	}
	return temp.toString();
    }

    /**
     * Returns the nearest ancestor with a positive occursMin, or null.
     */
    private VariableDeclarationScreen getisInOccurs() {
	if (parent == null) {
	    return null;
	}
	    
	if (parent.occursMin > 0) {
	    return (VariableDeclarationScreen)parent;
	}
	else {
	    return ((VariableDeclarationScreen)parent).getisInOccurs();
	}
    }

    private int getProgScreenI() {
	return pc.data.screenSec.getProgScreenI();
    }

    private int getProgScreenJ() {
	return pc.data.screenSec.getProgScreenJ();
    }

    private void setProgScreenI(int prog) {
	pc.data.screenSec.setProgScreenI(prog);
    }

    private void setProgScreenJ(int prog) {
	pc.data.screenSec.setProgScreenJ(prog);
    }

    /**
     * Reports E_SCREEN_NAME_CONTEXT when a name resolves to a screen entry; a null argument skips
     * the check.
     */
    static void checkScreenName(VariableDeclaration hmv, Token tk, Errors error) 
	throws GeneralErrorException 
    {
	if (hmv != null &&
	    tk != null &&
	    hmv instanceof VariableDeclarationScreen) 
	    throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT, S_S_ERROR, tk, tk.getWord(), error);
    }

    public int getGraphicControlType() {
	return graphicControlType;
    }

    /**
     * Types 1, 21, 22, 24, 25, 100 and 101 are not controls; the defaults map keys them as label,
     * ribbon, scroll_pane, chips_box, split_pane, window and tool_bar. Type -1 is not a control
     * either.
     */
    public boolean isControl() {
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

    /**
     * Size of this entry's data. A group sums its children recursively; a leaf uses its own
     * length, else the length of its USING, FROM or TO variable, checked in that order, else 0.
     */
    int getDataMapSize() {
	int size = 0;
	if (children.getItemNum()>0) {
	    VariableDeclaration vs=children.getFirst();
	    while (vs!=null) {
		size+=vs.getDataMapSize();
		vs=children.getNext();
	    }
	}
	else {
	    if (phisicLen>0)
		size=phisicLen;
	    else {
		if (guictl!=null) {
		    if (guictl.sa.vUsing != null) {
			size=guictl.sa.vUsing.getVarDecl().getPhisicLen();
		    } else if (guictl.sa.vFrom != null) {
			size=guictl.sa.vFrom.getVarDecl().getPhisicLen();
		    } else if (guictl.sa.vTo != null) {
			size=guictl.sa.vTo.getVarDecl().getPhisicLen();
		    }
		}
	    }
	}

	return size;
    }

    /**
     * Under the MS option without registered screen attributes, the name is qualified by the root
     * entry's name, so a child N under root R gives R, ".", N. A root with real children appends a
     * dot and its own name again when forOV is false.
     */
    public String getUnivoqueName(boolean forOV)
    {
	String name = getDeclUnivoqueName();
	if (pc.optionMS && !pc.registerScreenAttrs) {
	    StringBuffer tmpString = new StringBuffer();
	    tmpString.append(name);
	    VariableDeclaration par = parent;
	    if (par != null) {
		while (par.parent != null) {
		    par = par.parent;
		}
		tmpString.insert(0, '.');
		tmpString.insert(0, par.getUnivoqueName(true));
	    }
	    if (!forOV && par == null && hasRealChildren()) {
		tmpString.append(".");
		tmpString.append(getDeclUnivoqueName());
	    }
	    return tmpString.toString();
	}
	return name;
    }

}
