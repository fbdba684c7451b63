package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGUIControl;
import java.util.HashSet;

/** Manages compilation of source with gui controls. */
public class GUIControl
	implements
		CobolToken,
		ControlsType,
		ErrorsNumbers,
		IGUIControl
{

	private Token putPropertiesLENGTH(Token token, PropElement propElement)
	throws GeneralErrorException, EndOfProgramException {
		token = remgetToken(token);
		// Skips at most one optional connector token (277, toknumValueIS_IN or 61) before the
		// value.
		if(token.getToknum() == 277
		   || token.getToknum() == toknumValueIS_IN
		   || token.getToknum() == 61) { 
			token = remgetToken(token);
		}
		// The value is either a numeric literal or a variable name (token 10009). Anything else
		// throws. On success, the returned token is the one after the value.
		if (Token.isNumLit(token)) {
			propElement.setVarLength(token);
			token = remgetToken(token);
		} else if (token.getToknum() == 10009) {
			propElement.setVarLength(localVariableNameGet());
			token = remgetToken(token);
		} else 
			throw new ExpectedFoundException(token, error, "literal");
		return token;
	}

	private Token putPropertiesGIVING(Token token, PropElement propElement)
	throws GeneralErrorException, EndOfProgramException {
		// Unlike LENGTH, no connector is skipped: the next token must be a variable name (10009).
		token = remgetToken(token);
		if (token.getToknum() == 10009) {
			propElement.setVarGiving(localVariableNameGet());
			token = remgetToken(token);
		} else 
			throw new ExpectedFoundException(token, error, "literal");
		return token;
	}
	
	/**
	 * One parsed property: its key, one or more values and tabmul. varLength and varGiving stay
	 * null until the LENGTH or GIVING clauses set them.
	 */
	public class PropElement {
		
		private Object key;

		private Object tabmul;

		private Object varLength;
		private Object varGiving;
		
		private PropElementValue[] value;

		public PropElement(Object key, PropElementValue[] value, Object tabmul) {
			this.key = key;
			this.value = value;
			this.tabmul = tabmul;
		}
		
		public PropElement(Object key, PropElementValue value, Object tabmul) {
			// A single value is wrapped in a one-element array, so getValue returns an array for
			// both constructors.
			this(key, new PropElementValue[] { value }, tabmul);
		}

		public Object getKey() {
			return key;
		}

		public PropElementValue[] getValue() {
			return value;
		}

		public Object getTabmul() {
			return tabmul;
		}
		
		public void setVarGiving(Object varGiving) {
			this.varGiving = varGiving;
		}
		
		public Object getVarGiving() {
			return varGiving;
		}
		
		public void setVarLength(Object varLength) {
			this.varLength = varLength;
		}
		
		public Object getVarLength() {
			return varLength;
		}
	}
	
	private static final HashSet<String> eisWords = new HashSet<String>();
	
	public static final HashSet<String> globalStyleWords = new HashSet<String>();
	public static final HashSet<String> globalPropertyWords = new HashSet<String>();
	
	public static final HashSet<String> labelStyleWords = new HashSet<String>();
	public static final HashSet<String> entryFieldStyleWords = new HashSet<String>();
	public static final HashSet<String> pushButtonStyleWords = new HashSet<String>();
	public static final HashSet<String> checkBoxStyleWords = new HashSet<String>();
	public static final HashSet<String> radioButtonStyleWords = new HashSet<String>();
	public static final HashSet<String> comboBoxStyleWords = new HashSet<String>();
	public static final HashSet<String> listBoxStyleWords = new HashSet<String>();
	public static final HashSet<String> frameStyleWords = new HashSet<String>();
	public static final HashSet<String> tabStyleWords = new HashSet<String>();
	public static final HashSet<String> ribbonStyleWords = new HashSet<String>();
	public static final HashSet<String> iwcPanelStyleWords = new HashSet<String>();
	public static final HashSet<String> gridStyleWords = new HashSet<String>();
	public static final HashSet<String> treeStyleWords = new HashSet<String>();
	public static final HashSet<String> statusBarStyleWords = new HashSet<String>();
	public static final HashSet<String> barStyleWords = new HashSet<String>();
	public static final HashSet<String> webBrowserStyleWords = new HashSet<String>();
	public static final HashSet<String> scrollBarStyleWords = new HashSet<String>();	
	public static final HashSet<String> sliderStyleWords = new HashSet<String>();	
	public static final HashSet<String> javaBeanStyleWords = new HashSet<String>();	
	public static final HashSet<String> dateEntryStyleWords = new HashSet<String>();	
	public static final HashSet<String> scrollPaneStyleWords = new HashSet<String>();
	
	public static final HashSet<String> labelPropertiesWords = new HashSet<String>();
	public static final HashSet<String> entryFieldPropertiesWords = new HashSet<String>();
	public static final HashSet<String> pushButtonPropertiesWords = new HashSet<String>();
	public static final HashSet<String> checkBoxPropertiesWords = new HashSet<String>();
	public static final HashSet<String> radioButtonPropertiesWords = new HashSet<String>();
	public static final HashSet<String> comboBoxPropertiesWords = new HashSet<String>();
	public static final HashSet<String> listBoxPropertiesWords = new HashSet<String>();
	public static final HashSet<String> framePropertiesWords = new HashSet<String>();
	public static final HashSet<String> bitmapPropertiesWords = new HashSet<String>();
	public static final HashSet<String> tabPropertiesWords = new HashSet<String>();
	public static final HashSet<String> ribbonPropertiesWords = new HashSet<String>();
	public static final HashSet<String> iwcPanelPropertiesWords = new HashSet<String>();
	public static final HashSet<String> gridPropertiesWords = new HashSet<String>();
	public static final HashSet<String> treePropertiesWords = new HashSet<String>();
	public static final HashSet<String> statusBarPropertiesWords = new HashSet<String>();
	public static final HashSet<String> barPropertiesWords = new HashSet<String>();
	public static final HashSet<String> webBrowserPropertiesWords = new HashSet<String>();
	public static final HashSet<String> scrollBarPropertiesWords = new HashSet<String>();
	public static final HashSet<String> sliderPropertiesWords = new HashSet<String>();
	public static final HashSet<String> javaBeanPropertiesWords = new HashSet<String>();
	public static final HashSet<String> dateEntryPropertiesWords = new HashSet<String>();
	public static final HashSet<String> scrollPanePropertiesWords = new HashSet<String>();
	public static final HashSet<String> splitPanePropertiesWords = new HashSet<String>();
	public static final HashSet<String> chipsBoxPropertiesWords = new HashSet<String>();
	
	
	public static final HashSet<String> webBrowserUnsupportedPropertiesWords = new HashSet<String>();

	private TokenManager tm;
	private Errors error;
	/**
	 * -1 until a control type is set. With -1, containsProperty accepts only global words and
	 * containsStyle accepts none.
	 */
	int graphicControlType = -1;

	private int toknumValueIS_IN = 546;

	private java.util.Set<String> controlStyles;

	ScreenAttribute sa;
	private boolean guiWd2UnsupportedLog;

    @Override
    public int getGraphicControlType() {
        return graphicControlType;
    }
    /**
     * The type is copied into sa only when sa exists. If sa is assigned later, it does not get
     * this value from here.
     */
    void setGraphicControlType(int graphicControlType) {
        this.graphicControlType = graphicControlType;
        if (sa != null) {
            sa.gct = graphicControlType;
        }
    }

    boolean isSpecialProperties(Token token) throws GeneralErrorException,
	EndOfProgramException { 
		int toknum;
		boolean z = false;
		boolean qualifyBeanProp = false;
		PropElement propElement = null;
		// Token 658 is a prefix. It is consumed, and the word after it is passed to putProperties
		// even when it is not a known property of this control type.
		if ((toknum = token.getToknum()) == 658) {
			token = remgetToken(token);
			qualifyBeanProp = true;
		}
		Token tokTmp = token;

		// Lookups below use the upper-cased word.
		String tokenWord = token.getWord().toUpperCase();
		checkControlProperty(tokenWord, token, 
			graphicControlType, error, guiWd2UnsupportedLog);

		z = containsProperty(token, tokenWord, graphicControlType, error);
		if (z)
 {
			putProperties(tokenWord, token);
		} else if (qualifyBeanProp == true) {
			// tokTmp is the word that followed the prefix, the same token still held in token
			// here.
			putProperties(tokTmp, token);
		}
		// Returns true when either the word was a known property or the prefix was seen.
		return z || qualifyBeanProp;
	}

	static boolean containsProperty(Token token, String tokenWord,
		int graphicControlType, Errors error) throws GeneralErrorException {
		// The EIS check runs for any control type, before the switch, even when the word is then
		// rejected as a property.
		if (eisWords.contains(tokenWord)) {
			Pcc.checkEIS(token, error, true);
		}
		switch (graphicControlType) {
		case 1:
			if (globalPropertyWords.contains(tokenWord) 
				|| labelPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 2:
			if (globalPropertyWords.contains(tokenWord) 
				|| entryFieldPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 3:
			if (globalPropertyWords.contains(tokenWord) 
				|| pushButtonPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 4:
			if (globalPropertyWords.contains(tokenWord) 
				|| checkBoxPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 5:
			if (globalPropertyWords.contains(tokenWord) 
				|| radioButtonPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 6:
			if (globalPropertyWords.contains(tokenWord) 
				|| scrollBarPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 7:
			if (globalPropertyWords.contains(tokenWord) 
				|| listBoxPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 8:
			if (globalPropertyWords.contains(tokenWord) || comboBoxPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 9:
			if (globalPropertyWords.contains(tokenWord) || framePropertiesWords.contains(tokenWord))
				return true;
			break;
		case 21:
			// ribbon and panel also accept the tab control properties
			if (ribbonPropertiesWords.contains(tokenWord))
				return true;
		// No break above, so a ribbon (21) also runs this panel check. Both 21 and 23 then fall
		// into the tab check below, so a ribbon accepts ribbon, panel, global and tab words, and a
		// panel accepts panel, global and tab words.
		case 23:
			if (iwcPanelPropertiesWords.contains(tokenWord))
				return true;
		// Cases 21 and 23 reach this check by fall-through. Moving this case or adding a break
		// above changes what ribbons and panels accept.
		case 10:
			if (globalPropertyWords.contains(tokenWord) || tabPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 11:
			if (globalPropertyWords.contains(tokenWord) 
				|| barPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 12:
			if (globalPropertyWords.contains(tokenWord) || gridPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 13:
			if (globalPropertyWords.contains(tokenWord) 
				|| bitmapPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 14:
			if (globalPropertyWords.contains(tokenWord) || treePropertiesWords.contains(tokenWord))
				return true;
			break;
		case 15:
			if (globalPropertyWords.contains(tokenWord) 
				|| webBrowserPropertiesWords.contains(tokenWord)
				|| webBrowserUnsupportedPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 17:
			if (globalPropertyWords.contains(tokenWord) || statusBarPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 18:
			if (globalPropertyWords.contains(tokenWord) || sliderPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 19:
			if (globalPropertyWords.contains(tokenWord) 
				|| javaBeanPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 20:
			if (globalPropertyWords.contains(tokenWord) 
				|| dateEntryPropertiesWords.contains(tokenWord))
				return true;
			break;
		case 22:
            // Scroll pane (22) and split pane (25) do not consult globalPropertyWords, so only
            // their own words are accepted as properties.
            if (scrollPanePropertiesWords.contains(tokenWord))
                return true;
			break;
        case 24:
            if (globalPropertyWords.contains(tokenWord) || chipsBoxPropertiesWords.contains(tokenWord))
                return true;
            break;
		case 25:
            if (splitPanePropertiesWords.contains(tokenWord))
                return true;
			break;
		// Covers -1 (no type set yet), 16 and any unlisted type: only global property words are
		// accepted.
		default:
			if (globalPropertyWords.contains(tokenWord))
				return true;
			break;
		}
		return false;
	}
	
	boolean is3D(Token token) throws GeneralErrorException,
	EndOfProgramException {
		boolean z = false;
		
		Token tokTmp;
		// Matches the sequence numeric literal "3", token 45, then a word D compared without case.
		// On any mismatch, every token read by tm.getToken is pushed back, so the caller sees the
		// stream unchanged.
		if (token.getToknum() == 10002) {
			if (token.getWord().equals("3")) {
				if ((tokTmp = tm.getToken()).getToknum() == 45) {
					Token tokTmp3 = tm.getToken();
					if ((tokTmp3 != null) && tokTmp3.getWord().equalsIgnoreCase("D")) {
						// Both lookahead tokens are pushed back first so that all three are
						// consumed again through remgetToken. The number of ungetToken calls must
						// match the number of getToken calls.
						tm.ungetToken();
						tm.ungetToken();
						remgetToken(token);
						remgetToken(tokTmp);
						remgetToken(tokTmp3);
						controlStyles.add("3-D");
						z = true;
					} else {
						tm.ungetToken();
						tm.ungetToken();
					}
				} else {
					// Only one token was read on this path, so only one is pushed back.
					tm.ungetToken();
				}
			} 
		}
		
		return z;
	}
	
	boolean isControlStyle(Token token, boolean negate)
	throws GeneralErrorException, EndOfProgramException {
		boolean z = false;
		String word = null;
		Token tokenTmp = null;
		z = containsStyle(token, graphicControlType, error, guiWd2UnsupportedLog);
		if (z) {
			word = token.getWord().toUpperCase();
			// A negated style is stored with a leading "!". For example, WORD is stored as
			// "!WORD".
			if (negate == true) {
				controlStyles.add("!" + word);
			} else {
				controlStyles.add(word);
			}
			checktabcontrolstyle();
			// The style token is consumed only when accepted. Otherwise the caller still holds it.
			tokenTmp = remgetToken(token);
		} 
		
		return z;
	}
	
	static boolean containsStyle(Token token, int graphicControlType, Errors error,
		boolean guiWd2UnsupportedLog) {
		String tokenWord = token.getWord().toUpperCase();
		// Runs for every word and type before the switch, whether or not the word is then
		// accepted.
		checkControlStyle(tokenWord, token, 
			graphicControlType, error, guiWd2UnsupportedLog);
		
		switch (graphicControlType) {
		case 1:
			if (globalStyleWords.contains(tokenWord) || labelStyleWords.contains(tokenWord))
				return true;
			break;
		case 2:
			if (globalStyleWords.contains(tokenWord) || entryFieldStyleWords.contains(tokenWord))
				return true;
			break;
		case 3:
			if (globalStyleWords.contains(tokenWord) || pushButtonStyleWords.contains(tokenWord))
				return true;
			break;
		case 4:
			if (globalStyleWords.contains(tokenWord) || checkBoxStyleWords.contains(tokenWord))
				return true;
			break;
		case 5:
			if (globalStyleWords.contains(tokenWord) || radioButtonStyleWords.contains(tokenWord))
				return true;
			break;
		case 6:
			if (globalStyleWords.contains(tokenWord) || scrollBarStyleWords.contains(tokenWord))
				return true;
			break;
		case 7:
			if (globalStyleWords.contains(tokenWord) || listBoxStyleWords.contains(tokenWord))
				return true;
			break;
		case 8:
			// The word is reported but still checked against the sets below, so reporting does not
			// reject it.
			if (tokenWord.equals("STATIC-LIST"))
				error.print(19, 2, token, "STATIC-LIST combo-box style");
			if (globalStyleWords.contains(tokenWord) || comboBoxStyleWords.contains(tokenWord))
				return true;
			break;
		case 9:
			if (globalStyleWords.contains(tokenWord) || frameStyleWords.contains(tokenWord))
				return true;
			break;
		case 10:
			// As with STATIC-LIST, these words are only reported. Acceptance still depends on the
			// sets below.
			if (tokenWord.equals("HOT-TRACK")) {
				error.print(19, 2, token, "HOT-TRACK tab control style");
			} else if (tokenWord.equals("NO-DIVIDERS")) {
				error.print(19, 2, token, "NO-DIVIDERS tab control style");
			} else if (tokenWord.equals("FIXED-WIDTH")) {
				error.print(19, 2, token, "FIXED-WIDTH tab control style");
			} else if (tokenWord.equals("NO-FOCUS")) {
				error.print(19, 2, token, "NO-FOCUS tab control style");
			}
			
			if (globalStyleWords.contains(tokenWord) || tabStyleWords.contains(tokenWord))
				return true;
			break;
		case 11:
			if (globalStyleWords.contains(tokenWord) || barStyleWords.contains(tokenWord))
				return true;
			break;
		case 12:
			if (globalStyleWords.contains(tokenWord) || gridStyleWords.contains(tokenWord))
				return true;
			break;
		case 13:
			// The bitmap type (13) accepts only global style words.
			if (globalStyleWords.contains(tokenWord))
				return true;
			break;
		case 14:
			if (globalStyleWords.contains(tokenWord) || treeStyleWords.contains(tokenWord))
				return true;
			break;
		case 15:
			if (globalStyleWords.contains(tokenWord) || webBrowserStyleWords.contains(tokenWord))
				return true;
			break;
		case 17:
			if (globalStyleWords.contains(tokenWord) || statusBarStyleWords.contains(tokenWord))
				return true;
			break;
		case 18:
			if (globalStyleWords.contains(tokenWord) || sliderStyleWords.contains(tokenWord))
				return true;
			break;
		case 19:
			if (globalStyleWords.contains(tokenWord) || javaBeanStyleWords.contains(tokenWord))
				return true;
			break;
		case 20:
			if (globalStyleWords.contains(tokenWord) || dateEntryStyleWords.contains(tokenWord))
				return true;
			break;
		case 21:
			if (globalStyleWords.contains(tokenWord) || ribbonStyleWords.contains(tokenWord))
				return true;
			break;
		case 22:
			if (globalStyleWords.contains(tokenWord) || scrollPaneStyleWords.contains(tokenWord))
				return true;
			break;
		case 23:
			if (globalStyleWords.contains(tokenWord) || iwcPanelStyleWords.contains(tokenWord))
				return true;
		    break;
        case 24:
            if (globalStyleWords.contains(tokenWord) || chipsBoxStyleWords.contains(tokenWord))
                return true;
            break;
        case 25:
            if (globalStyleWords.contains(tokenWord) || splitPaneStyleWords.contains(tokenWord))
                return true;
            break;
		}
		return false;
	}
}
