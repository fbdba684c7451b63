/*
 * Holds the parsed screen attributes of one statement, whose kind getKind gives as accept, display
 * or message. Many attributes come in several forms: a boolean or IToken for a literal clause, an
 * IVariableName from a getV getter for a data-item operand, and an IExpression from a getExpr
 * getter for a computed value. A caller may need to check each form. Position and size units come
 * as separate Cell and Pixel flags. AFTER, BEFORE, EVENT and EXCEPTION clauses come as
 * token-plus-number pairs and also have their own null and presence queries.
 */
package com.veltera.interfaces.compiler;

import java.util.Vector;

public interface IScreenAttribute {

	public IVariableName getObjectRef();
	public int getIndexX();
	public int getIndexY();

	public String getAcceptCursor() ;

	/**
	 * AFTER, BEFORE, EVENT and EXCEPTION each expose operands p1 and p2, each as an IToken getter
	 * plus an int getter with the Num suffix.
	 */
	public IToken getAttrAFTER_p1() ;
	public int getAttrAFTER_p1Num() ;
	public IToken getAttrAFTER_p2() ;
	public int getAttrAFTER_p2Num() ;
	public boolean getAttrALL() ;
	public IToken getAttrAT();
	public boolean getAttrAUTO();
	public boolean getAttrBACKHIGHT();
	public boolean getAttrBACKLOW();
	public boolean getAttrBACKSTD();
	public boolean getAttrBEEP();
	/**
	 * BEFORE alone also has a plain token getter beside its p1 and p2 operands.
	 */
	public IToken getAttrBEFORE() ;
	public IToken getAttrBEFORE_p1() ;
	public int getAttrBEFORE_p1Num() ;
	public IToken getAttrBEFORE_p2() ;
	public int getAttrBEFORE_p2Num() ;
	public boolean getAttrBELL();
	public boolean getAttrBLINK();
	public boolean getAttrCONVERT();
	public IToken getAttrCONTROL() ;
	public boolean getAttrERASE_EOL();
	public boolean getAttrERASE_EOS();
	public boolean getAttrERASE_SCREEN();
	public IToken getAttrEVENT_p1() ;
	public int getAttrEVENT_p1Num() ;
	public IToken getAttrEVENT_p2() ;
	public int getAttrEVENT_p2Num() ;
	public IToken getAttrEXCEPTION_p1() ;
	public int getAttrEXCEPTION_p1Num() ;
	public IToken getAttrEXCEPTION_p2() ;
	public int getAttrEXCEPTION_p2Num() ;
	public IToken getAttrFROM_MULTIPLE() ;
	public boolean getAttrFULL() ;
	public boolean getAttrHIGHLIGHT();
	public IToken getAttrID() ;
	public IToken getAttrKEY() ;
	public boolean getAttrLAST() ;
	public boolean getAttrLOWLIGHT();
	public boolean getAttrNOADVANCING();
	public boolean getAttrNOECHO();
	public boolean getAttrREQUIRED();
	
	/**
	 * Second REQUIRED query kept beside getAttrREQUIRED; the two are separate methods and callers
	 * pick which to test.
	 */
	public boolean hasAttrREQUIRED();
	
	public IToken getAttrPROMPT_CH() ;
	public IToken getAttrDEFAULT();
	/**
	 * These ThereisToken flags are separate from getAttrENABLED and getAttrVISIBLE below.
	 */
	public boolean getThereisTokenEnabled() ;
	public boolean getThereisTokenVisible() ;
	
	public boolean getAttrENABLED();
	public boolean getAttrVISIBLE();
	
	public boolean getAttrSAME();
	public boolean getAttrSTANDARD();
	
	public boolean getAttrUNDERLINE();
	public boolean getAttrUPDATE();
	public IToken getAttrTO_MULTIPLE() ;
	public IToken getAttrUSING_MULTIPLE() ;
	public boolean getAttrZEROFILL();
	public boolean getAttrANY();
	public boolean getAttrJUSTLEFT();
	public boolean getAttrJUSTRIGHT();
	public boolean getAttrJUSTCENTERED();
	public boolean getAttrUPPER();
	public boolean getAttrLOWER();
	
	/**
	 * Cell and Pixel unit flags for AT, LINE, COLUMN, SIZE, LINES and their C-prefixed forms; each
	 * flag is its own boolean, not one shared enum.
	 */
	public boolean getAtInCell();
	public boolean getAtInPixel();
	public boolean getLineInCell();
	public boolean getCcolumnInCell();
	public boolean getCsizeInCell();
	public boolean getSizeInPixel();
	public boolean getSizeInCell();
	public boolean getColumnInPixel();
	public boolean getClinesInCell();
	public boolean getLinesInCell();
	public boolean getLinesInPixel();
	public boolean getLineInPixel();
	public boolean getColumnInCell();
	public boolean getClineInCell();
	public boolean getClinesInPixel();
	public boolean getCcolumnInPixel();
	public boolean getCsizeInPixel();
	public boolean getClineInPixel();

	
	
	/**
	 * lunghezza del title in display messages
	 */
	public int getTitleIDELen();
	/**
	 * getTitleIDE pairs with getTitleIDELen above; getTitle is a separate string and
	 * getFirstArrayTitle returns an untyped Object.
	 */
	public String getTitleIDE();
	public String getTitle() ;
	public Object getFirstArrayTitle();
	public boolean getAttrPROMPT() ;
	public boolean getAttrREVERSE();
	public IToken getAttrSCROLL();
	public boolean getAttrSCROLLUP();
	public boolean getAttrSCROLLDOWN();
	
	public boolean getWithNoScroll() ;
	
	public boolean getOccurslevel1() ;
	public boolean getOccurslevel2() ;
	
	/**
	 * 
	 * @return 0 : nessuno
	 *         1 : accept
	 *         2 : display
	 *         3 : message
	 */
	public int getKind() ;
	public boolean getIsguicontrol() ;
	

	/**
	 * Data-item operands as IVariableName; getUsing and getFrom give the matching token forms of
	 * USING and FROM.
	 */
	public IVariableName getVAt() ;
	public IVariableName getVUsing() ;
	public IToken getUsing() ;
	public IVariableName getVFrom() ;
	public IToken getFrom() ;
	public IVariableName getVTo() ;
	public IVariableName getVHandle() ;
	
	/**
	 * Position data come as raw Vectors with no declared element type, so callers must cast each
	 * element.
	 */
	public Vector getVectLINE();
	public Vector getVectCLINE();
	public Vector getVectCOLUMN();
	public Vector getVectCCOLUMN();
	public IToken getAttrCURSOR();
	public Vector getScreenPosition() ;

	public IVariableName getVObject() ;
	public IVariableName getVId() ;
	
	/**
	 * Returns an IGroupAttributes, which carries token, sign, expression and variable forms of one
	 * attribute together.
	 */
	public IGroupAttributes getSaveCOLUMN();
	
	public IVariableName getVMenu() ;
	public IVariableName getVFont() ;
	public IVariableName getVColor() ;
	public IVariableName getVEnabled() ;
	public IVariableName getVVisible() ;
	public IVariableName getVProtectedSize() ;
	public IVariableName getVForeground() ;
	public IVariableName getVBackground() ;
	public IVariableName getVScroll() ;
	public IVariableName getVDefault() ;
	public IVariableName getVCursor() ;
	public IVariableName getVControl() ;
	public IVariableName getVControlKey() ;
	public IVariableName getVBefore() ;
	public IVariableName getVThread() ;
	public boolean getPopupMenuNull() ;
	
	public IVariableName getVSize() ;
	public IVariableName getVCsize() ;
	public IVariableName getVStyle() ;
	public IVariableName getVLines() ;
	public IVariableName getVClines() ;
	public IVariableName getVKey() ;
	
	/**
	 * LENGTH property in two forms, as a variable name or as a token.
	 */
	public IVariableName getLengthPropVar() ;
	public IToken getLengthPropToken() ;

	public IToken getAttrHELPID() ;

	public IVariableName getVHelpId() ;
	/**
	 * Expression forms of lines, size, csize, colors, style and clines; the two RGB flags sit next
	 * to the color expressions.
	 */
	public IExpression getExprLines() ;
	public IExpression getExprSize() ;
	public IExpression getExprCsize() ;
	public IExpression getExprForegroundColor() ;
	public IExpression getExprBackgroundColor() ;
	public IExpression getExprColor() ;
	public IExpression getExprStyle() ;
	public IExpression getExprClines() ;
	public boolean getAttrFORE_RGB();
	public boolean getAttrBACK_RGB();
	
	/**
	 * Each procedure clause has a Null flag here and a hasProcedure query below; they are separate
	 * methods.
	 */
	public boolean getEventProcedureNull();
	
	public boolean getExceptionProcedureNull();
	
	/**
	 * Hint in two forms, as a token or as a variable name.
	 */
	public IToken getHintToken();
	public IVariableName getHintVar();
	
	public boolean getAfterProcedureNull();
	
	public boolean getBeforeProcedureNull();
	
	/**
	 * True if the screen section have title attribute.
	 */
	public boolean hasTitleAttribute(String title);
	/**
	 * Title check that takes the same title string argument as hasTitleAttribute.
	 */
	public boolean hasTitleAttributeTB(String title);

	public boolean hasProcedureAfter();
	public boolean hasProcedureBefore();
	public boolean hasProcedureException();
	public boolean hasProcedureEvent();

	/**
	 * Presence checks for the SIZE and LINES attributes and for a title.
	 */
	public boolean haveSizeAttribute() ;
	public boolean haveLinesAttribute() ;
	public boolean haveTitle();
	
	public IVariableName getUponVar();

	public boolean getGuiWd2UnsupportedLog();
	
	
}
