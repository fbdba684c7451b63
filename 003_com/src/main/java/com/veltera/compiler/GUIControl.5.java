package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGUIControl;
import com.veltera.interfaces.compiler.IPropElementValue;
import java.util.HashSet;

public class GUIControl implements CobolToken, ControlsType, ErrorsNumbers, IGUIControl {

	public static final HashSet<String> globalPropertyWords = new HashSet<String>();
	ScreenAttribute sa;
	final short kind;
	int graphicControlType = -1;
	private Token name;
	private Token keyWord;
	private java.util.Set<String> controlStyles;
	private PropElementList controlProperties;
	
	private TokenManager tm;
	private Errors error;
	private Pcc pc;

	public class PropElementValue implements IPropElementValue {
		// potra' contenere o un token oppure l'expression o la variabile
		private Token tkProp = null;
		private Expression exprProp = null;
		private VariableName vnProp = null;
		private boolean isRgb;
		public PropElementValue(Token tkProp, boolean isRgb) {
			this.tkProp = tkProp;
			this.isRgb = isRgb;
		}
		public PropElementValue(VariableName vnProp, boolean isRgb) {
			this.vnProp = vnProp;
			this.isRgb = isRgb;
		}
		public PropElementValue(Expression exprProp, boolean isRgb) {
			this.exprProp = exprProp;
			this.isRgb = isRgb;
		}
		public VariableName getVariableName() { return vnProp; }
		public Token getToken() { return tkProp; }
		public Expression getExpression() { return exprProp; }
		public boolean isRgb() {return isRgb;}
	}
	
 	/**
 	 * Returns true when tk was taken as part of this control: a style, a special property, 3-D, a
 	 * screen attribute or, failing those, a title. False means the caller must parse tk itself.
 	 */
 	public boolean tokenIsAttrScreen(Token tk, TokenManager tm) throws GeneralErrorException, EndOfProgramException {
		boolean rts = true;
		this.tm = tm;
		
		// Token 599 takes an older syntax, accepted only when kind is 4. The tokens read ahead are
		// pushed back whether or not a style follows, so a false return leaves the stream as the
		// caller had it.
		if (tk.getToknum() == 599) {  // Si e' vecchia sintassi 
			if (kind != 4) {
				return false;
			}
			Token t = this.tm.getToken();
			if (t !=null && t.getToknum() == 814) {
				t = this.tm.getToken();
			}
			if (isControlStyle(t,true)){
				this.tm.ungetToken();
			} else {
				this.tm.ungetToken();
				return false;
			}
			this.tm.ungetToken();
			remgetToken(this.tm.getToken());
			return true;
		}
		// A leading token 814 is consumed and the token after it is tested in its place.
		if(tk!=null && tk.getToknum()==814){
			tk = this.tm.getToken();
		}
		// The order of the tests matters: styles win over properties, and screen attributes are
		// tried last. A token 10001 becomes the title only while no title is set, so a second one
		// returns false.
		if (isControlStyle(tk,false)) {
		    // e' controllo style
		} else if (!isGlobalGroupProperty(tk) && 
				   isSpecialProperties(tk) ) {
		    // special properties
		} else if (is3D(tk))
		    // "With 3-D" 
		{
		} else if (!sa.tokenIsAttrScreen(tk,tm,keyWord,graphicControlType)) {
			if (!sa.haveTitle() && tk.getToknum() == 10001) {
				sa.setTitle(tk);
				remgetToken(tk);
			} else {
				rts = false;
			}
		}
		return rts;
	}
 	
	/**
	 * Informa se tk e' una proprieta' valida indipendentemente dal tipo di controllo
	 */
	private boolean isGlobalGroupProperty(Token tk) {
		// Applies only while the graphic control type is still negative. Once a type is known, the
		// global word list is ignored.
		return getGraphicControlType() < 0 && 
			   (globalPropertyWords.contains(tk.getWord()));
	}
 	
 	/**
 	 * Succeeds only for token 10009 with no title yet. It then stores the variable as title and
 	 * pushes one token back.
 	 */
 	public boolean tokenIsTitleVar(TokenManager tm, Token t) throws GeneralErrorException, EndOfProgramException {
		boolean isTitleVar = false;
		if (t != null) {
			switch (t.getToknum()) {
			case 10009:
				if (!sa.haveTitle()) {
					sa.setTitle(localVariableNameGet()); 
					remgetToken(t);
					isTitleVar = true;
					tm.ungetToken();
				}
				
				break;
				default:
					break;							
			}
		}
		return isTitleVar;
	}
 	
 	/**
 	 * The result is false on every path, so a title taken here shows only through sa. Tokens
 	 * recognised as styles, properties or attributes are pushed back for the caller.
 	 */
 	public boolean tokenIsTitleVar(TokenManager tm) throws GeneralErrorException, EndOfProgramException {
 		this.tm = tm;
		boolean isTitleVar = false;
	    Token t = null;

		t = this.tm.getToken();
		if(t!=null){
		     if (isControlStyle(t,false) 
		         || isSpecialProperties(t) || is3D(t)
			     || sa.allTokenIsAttrScreen(t,tm,keyWord,graphicControlType,false)) {
		         tm.ungetToken();
		     }else{
		        if (!tokenIsTitleVar(tm,t)){
			       tm.ungetToken();
		        }
		     }
		}
		return isTitleVar;
	}
	
	void check(Verb v) throws GeneralErrorException {
		// Property names are upper-cased, so the checks below ignore the case used in the source.
		HashSet<String> h = new HashSet<String>();
		for (int i=0; i<controlProperties.size(); i++) {
			h.add(controlProperties.getKey(i).toString().toUpperCase());
			// Si controlla che gli elementi delle properties abbiano le espressioni corrette
			PropElementValue[] vals = this.controlProperties.getValue(i);
			for (int j=0; j<vals.length; j++) {
				Expression expr;
				if ((expr = vals[j].getExpression()) != null) {
					expr.check();
				}
			}
		}
		
		// Error 304 lists the control types on which DRAG-MODE is rejected.
		if (h.contains("DRAG-MODE")) {
			switch (graphicControlType) {
			case 6 :
			case 9 :
			case 10 :
			case 11 :
			case 15 :
			case 17 :
			case 18 :
			case 19 :
			case 21 :
			case 22 :
			case 23 :
			case 24 :
			case 25 :
				error.print(304, 2, name, null);
				break;
			default :
				break;
			}
		}

		switch (graphicControlType) {
		case 7:
		case 10:
		case 21:
		case 22:
		case 25:
			if ((h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE"))
					&&(h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
					|| h.contains("GRADIENT-COLOR-2"))) {
				error.print(258, 2, name, null);
			}
		break;
		// When FILL-COLOR is set, gradient and bitmap are each reported, and the break skips the
		// shared bitmap-plus-gradient test so 258 is not printed twice.
		case 9:
			if (h.contains("FILL-COLOR") || h.contains("FILL-COLOR2")) {
				if (h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
						|| h.contains("GRADIENT-COLOR-2")) {
					error.print(258, 2, name, null);
			}
				if (h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE")) {
					error.print(280, 2, name, null);
				}
				break;
			}
			if ((h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE"))
					&&(h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
					|| h.contains("GRADIENT-COLOR-2"))) {
				error.print(258, 2, name, null);
			}
			break;
		case 14:
			// With TABLE-VIEW, SELECTION-MODE reports 266 and stops the remaining checks for this
			// control.
			if (this.controlStyles.contains("TABLE-VIEW")) {
				if (h.contains("SELECTION-MODE")) {
					error.print(266, 2, name, null);
					break;
				}
				if (h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
						|| h.contains("GRADIENT-COLOR-2")) {
					error.print(258, 2, name, null);
				}
				if (h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE")) {
					error.print(280, 2, name, null);
				}
				if (h.contains("DRAG-MODE")) {
					error.print(303, 2, name, null);
				}
			} else {
				if ((h.contains("BACKGROUND-BITMAP-HANDLE") || h.contains("BACKGROUND-BITMAP-SCALE"))
					&&(h.contains("GRADIENT-ORIENTATION") || h.contains("GRADIENT-COLOR-1") 
					   || h.contains("GRADIENT-COLOR-2"))) {
					error.print(258, 2, name, null);
				}
			}
			break;
		case 19:	
		    // A missing CLSID is flagged only when there is no verb or the verb is a Display.
		    if ((v == null || v instanceof Display ) && !h.contains("CLSID")) {
				error.print(278, 2, name, null);
			}
			break;
		default:
			break;
		}
		
		if (this.sa != null) {
			this.sa.check(v != null 
					? v.parent.parent // salta il nodo statement, presente di default se v != nullo 
					: null);
		}
	}

	/**
	 * Builds the factory call. For example, type 3, name OK and a null vd give
	 * ScrFactory.getGUIPushButton("OK", (BaseGUIControl)null). A type outside the cases appends no
	 * factory prefix.
	 */
	public StringBuffer getGraphicalScreenCodeHeader(VariableDeclaration vd, String alternativeName) {
		StringBuffer sb = new StringBuffer();
		switch (this.graphicControlType) {
			case 1:
				sb.append("ScrFactory.getGUILabel(");
				break;
			case 2:
				sb.append("ScrFactory.getGUIEntryField(");
				break;
			case 3:
				sb.append("ScrFactory.getGUIPushButton(");
				break;
			case 4: 
				sb.append("ScrFactory.getGUICheckBox(");
				break;
			case 5:
				sb.append("ScrFactory.getGUIRadioButton(");
				break;
			case 6:
				sb.append("ScrFactory.getGUIScrollBar(");
				break;
			case 7:
				sb.append("ScrFactory.getGUIListBox(");
				break;
			case 8:
				sb.append("ScrFactory.getGUIComboBox(");
				break;
			case 9:
				sb.append("ScrFactory.getGUIFrame(");
				break;
			case 10:
				sb.append("ScrFactory.getGUITab(");
				break;
			case 11:
				sb.append("ScrFactory.getGUIBar(");
				break;
			case 12:
				sb.append("ScrFactory.getGUIGrid(");
				break;
			case 13:
				sb.append("ScrFactory.getGUIBitmap(");
				break;
			case 14:
				sb.append("ScrFactory.getGUITreeView(");
				// Under optionMS, a kind 1 control whose parent screen has no graphic type takes
				// its statuses from params. Otherwise the special-names code is used.
				if(pc.optionMS && kind == 1 && sa!=null && sa.parVds!=null && sa.parVds.getGraphicControlType()==-1){
					sb.append("params.getCrtStatus(), params.getScreenControl(), params.getEventStatus()");
				}else{
					sb.append(pc.getCodeScreenCrtStatusSpecialNames());
					sb.append(pc.getCodeScreenScreenControlSpecialNames());
					sb.append(pc.getCodeScreenEventStatusSpecialNames());
				}
				sb.append(", ");
				break;
			case 15:
				sb.append("ScrFactory.getGUIWebBrowser(");
				break;
			case 17:
				sb.append("ScrFactory.getGUIStatusBar(");
				break;
			case 18:
				sb.append("ScrFactory.getGUISlider(");
				break;
			case 19:
				sb.append("ScrFactory.getGUIJavaBean(");
				break;
			case 20:
				sb.append("ScrFactory.getGUIDateEntry(");
				break;
			case 21:
				sb.append("ScrFactory.getGUIRibbon(");
				break;
			case 22:
				sb.append("ScrFactory.getGUIScrollPane(");
				break;
			case 23:
				sb.append("ScrFactory.getGUIIWCPanel(");
				break;
			case 24:
				sb.append("ScrFactory.getGUIChipsBox(");
				break;
			case 25:
				sb.append("ScrFactory.getGUISplitPane(");
				break;
		}
		if (this.name != null) {
			if (alternativeName != null) {
				sb.append("\"" + alternativeName + "\"");	
			} else {
				sb.append("\"" + this.name.getWord() + "\"");
			}
		}
		if (vd != null) {
			// A screen item that carries its own graphic control passes its grandparent as the
			// parent argument.
			if (vd instanceof VariableDeclarationScreen 
					&& ((VariableDeclarationScreen)vd).getGuiControl() != null
					&& ((VariableDeclarationScreen)vd).getGuiControl().getGraphicControlType() != -1) {
				VariableDeclaration grandPa = vd.getGrandPa();
				sb.append(", " + grandPa.getDeclUnivoqueName());
			} else {
				sb.append(", " + vd.getDeclUnivoqueName());
			}
		} else {
			sb.append(", (BaseGUIControl)null");
		}
		sb.append(")");
		return sb;
	}

	public StringBuffer getControlStyleScreenCodeTail(String methodName) {
		StringBuffer tail = new StringBuffer();
		// For type 13, .set always adds USE-NOTIFY-MOUSE before the declared styles.
		if (methodName.equalsIgnoreCase(".set") && this.graphicControlType == 13) {
			tail.append(".setStyle(\"USE-NOTIFY-MOUSE\")");
		}
		// Each style string must be non-empty because its first char is read. For example, "!X"
		// with ".set" gives .setUnsetStyle("X").
		for (String rawString: this.controlStyles) {
			// un "!" iniziale indica uno stile da togliere
			if (rawString.charAt(0) == '!') { 
				String remainString = rawString.substring(1);
				tail.append(methodName + "UnsetStyle(\"" + remainString + "\")");
			} else {
					tail.append(methodName + "Style(\"" + rawString + "\")");
			}
		}
		return tail;
	}

	public StringBuffer getGraphicalScreenCodeTail(Token methodNameToken, String methodName) {
		// The overloads default endVariableKey to true, and callFromScrlist and callFromScreenSet
		// to false.
		return getGraphicalScreenCodeTail(methodNameToken, methodName, true);
	}
	
	public StringBuffer getGraphicalScreenCodeTail(Token methodNameToken, String methodName, boolean endVariableKey) {
		return getGraphicalScreenCodeTail(methodNameToken, methodName, endVariableKey, false);
	}

	public StringBuffer getGraphicalScreenCodeTail(Token methodNameToken, String methodName,
			boolean endVariableKey, boolean callFromScrlist) {
		return getGraphicalScreenCodeTail(methodNameToken, methodName, endVariableKey, 
				callFromScrlist, false);
	}
	public StringBuffer getGraphicalScreenCodeTail(Token methodNameToken, String methodName,
			boolean endVariableKey, boolean callFromScrlist, boolean callFromScreenSet) {
		StringBuffer text = new StringBuffer();
		// For type 12, the style is added only when the setting is exactly the string "true".
		if (methodName.equalsIgnoreCase(".set") && this.graphicControlType == 12
				 && this.tm.getDecimalPointIsComma().equals("true")) {
			text.append(".setStyle(\"DECIMAL-POINT-IS-COMMA\")");
		}				
		text.append(this.sa.getGraphicalScreenAttributeCode(methodNameToken, methodName, methodName, 
				endVariableKey, callFromScrlist, callFromScreenSet));
		for (int i=0; i < this.controlProperties.size(); i++) {
			Object keyLit = this.controlProperties.getKey(i);
			PropElementValue[] values = this.controlProperties.getValue(i);
			Object varLength = this.controlProperties.getVarLength(i);
			Object varGiving = this.controlProperties.getVarGiving(i);
			String tk = null;
			String keyText = null;
			if (keyLit instanceof String) {
				// tk keeps the opening quote without a closing one, so each value can rebuild its
				// own key. keyText takes -RGB from the first value only. For example, "color" with
				// an RGB first value gives "COLOR-RGB", with tk left as "COLOR.
				keyText = tk = "\"" + ((String)keyLit).toUpperCase();
				if (values.length > 0 && values[0] != null && values[0].isRgb()) {
					keyText+="-RGB";
				}
				keyText+="\"";
			} else if (keyLit instanceof Token) {
				// Token and VariableName keys are emitted as code and never get the -RGB suffix.
				keyText = tk = this.tm.getCodeLiteral((Token)keyLit);
			} else if (keyLit instanceof VariableName) {
				keyText = tk = ((VariableName)keyLit).getCode();
			}
			if (varLength != null) {
				if (varLength instanceof String) {
					text.append(methodName + "PropLength(" + keyText + ", \"" + 
							((String)varLength).toUpperCase() + "\")");										
				} else if (varLength instanceof VariableName) {
					text.append(methodName + "PropLength(" + keyText + ", " + 
						this.sa.printVariableName((VariableName)varLength) + ")");
				} else if (varLength instanceof Token) {
					text.append(methodName + "PropLength(" + keyText + ", " + 
						this.tm.getCodeLiteral((Token)varLength) + ")");
				}
			}
			if (varGiving != null) {
				text.append(methodName + "PropGiving(" + keyText + ", " + 
						this.sa.printVariableName((VariableName)varGiving) + ")");
			}
			for (int j=0; j < values.length; j++) {
				String keyWithRGB = keyText;
				if (keyLit instanceof String) {
					if (values[j].isRgb()) {
						keyWithRGB = tk+"-RGB\"";
					} else {
						keyWithRGB = tk+"\"";
					}
					
				}
				text.append(methodName + "Prop(");
			 	// An ACTION set or modify gets the three status arguments and a null before the
			 	// key.
			 	if ((methodName.equalsIgnoreCase(".set") || methodName.equalsIgnoreCase(".modify")) && keyWithRGB.equalsIgnoreCase("\"ACTION\"")) {
			 		if(pc.optionMS  && kind == 1 && sa!=null && sa.parVds!=null && sa.parVds.getGraphicControlType()==-1){
			 			text.append("params.getCrtStatus(), params.getScreenControl(), params.getEventStatus()");
			 		}else{
			 			text.append(pc.getCodeScreenCrtStatusSpecialNames());
			 			text.append(pc.getCodeScreenScreenControlSpecialNames());
			 			text.append(pc.getCodeScreenEventStatusSpecialNames());
			 		}
		 			
					text.append(", null, ");
				}
				text.append(keyWithRGB + ", ");
				Token t = null;
				VariableName vn = null;
				Expression ex = null;
				if ((t = values[j].getToken()) != null) {
					text.append(this.tm.getCodeLiteral(t));
				} else if ((vn = values[j].getVariableName()) != null) {
					text.append(this.sa.printVariableName(vn));
				} else if ((ex = values[j].getExpression()) != null) {
					// Expression values are truncated to int. Outside optionMS they become an
					// 18-digit literal with 0 decimals.
					if(pc.optionMS) {
						text.append("Num.get(" + ex.getCode() + ".intValue())");
					} else {
						text.append("Factory.getNumLiteral((long)(" + ex.getCode() + ".intValue()), 18, 0, false)");
					}
				}
				// The tab multiplier is repeated in every value's call of this property.
				Object tabMul = this.controlProperties.getTabMul(i);
				if (tabMul != null) {
					text.append(" ," + "\"" + ((String)tabMul).toUpperCase() + "\"");
				}
				text.append(")");
			}
		}		
		
		return text;
	}
}
