/*
 * Parses one MODIFY statement that changes a window or a GUI control at run time, and generates
 * the Java call chain that applies it: a modifyControl or modifyWindow call on
 * ScrFactory.getGUIEnviroment(), then one modify* call per clause, ending with endModify(). The
 * constructor reads an optional WINDOW or CONTROL word and a handle name, classifies the handle,
 * and then either passes the control clauses to a GUIControl or parses window clauses into fields
 * through modifyWindow. Each further handle name in the same statement becomes a child Modify that
 * is checked and emitted after this one. check() must run before getCode(), because it resolves
 * the event paragraph numbers that getCode() writes. ON EXCEPTION and NOT ON EXCEPTION clauses
 * wrap the generated call in a try/catch on ModifyException.
 */
package com.veltera.compiler;

import com.veltera.rts.ModifyException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

/**
 * Parser and code generator for a single handle in a MODIFY statement; its fields record which
 * clauses appeared, and getCode() reads them in a fixed order.
 */
public class Modify
extends Verb
implements CobolToken,ErrorsNumbers
{
	/**
	 * Handle kinds returned by typeItemName. That method uses a literal -1, the same value as
	 * HND_NO_HANDLE, when the name is none of these.
	 */
	public static final int HND_NO_HANDLE = -1; /* non c'e' l'handle */
	public static final int HND_GENERIC   =  1; /* handle generico   */
	public static final int HND_WINDOW    =  2; /* handle di window  */
	public static final int HND_CONTROL   =  3; /*handle di controllo*/
	
	/**
	 * Holds at most one Modify, built when another handle name follows this one's clauses; that
	 * child may hold the next one, so a list of names forms a chain in source order.
	 */
	LinkedList child = new LinkedList();
	Vector args = new Vector();
	
	/**
	 * Holds either the WINDOW or CONTROL token number, or an HND_* kind from typeItemName, and
	 * stays -1 until classified; the checks below compare it against both sets of values.
	 */
	int modifyType = -1;
/*******************************************************************************
| S E C T I O N   1                                                            |
|------------------------------------------------------------------------------|
|  Handle (di oggetti Window o Control).                                       |
*******************************************************************************/
  VariableName name;
  /**
   * Token of the handle name, given to GUIControl; it stays null for MODIFY CONTROL or MODIFY
   * WINDOW with no name.
   */
  Token        nameToken;
	/**
	 * Set only on the control path; when it and its sa are present, check() delegates to it and
	 * getCode() appends its code tails.
	 */
	GUIControl guictl = null;

/*******************************************************************************
| S E C T I O N   2                                                            |
|------------------------------------------------------------------------------|
| Attributi da modificare per Screen Position.                                 |
*******************************************************************************/
	Expression screenLineExpr;
	/**
	 * Filled by the LINE and COL/COLUMN/POS/POSITION clauses; getCode() skips these two when
	 * modifyType is CONTROL. The absolute pair below comes from SCREEN LINE and SCREEN COLUMN.
	 */
	Expression screenColumnExpr;
	Expression screenAbsLineExpr;
	Expression  screenAbsColumnExpr;
  /**
   * AT followed by a name or an integer literal sets one of these two; AT LINE and AT COLUMN fill
   * atLineExpr and atColumnExpr instead.
   */
  VariableName atVar;
  Token        atToken;
	Expression atLineExpr;
    Expression atColumnExpr;
    /**
     * When both SIZE and LINES are present, getCode() emits a single modifySize(lines, size) call;
     * otherwise each one gets its own call.
     */
    Expression sizeExpr;
    Expression linesExpr;
	private Expression foregroundColorExpr;




/*******************************************************************************
| S E C T I O N   3                                                            |
|------------------------------------------------------------------------------|
| Attributi(solo da modificare) caratteristici di un Control.
*******************************************************************************/
	
	VariableName titleVar;
    Token        titleToken;
    /**
     * VISIBLE defaults to true; the companion flag records an explicit true, so that
     * modifyVisible(true) is emitted only when the source asked for it.
     */
    boolean attrVISIBLE = true;
    boolean thereisTokenVisible;
    /**
     * Null means the style was not mentioned. TRUE leads to setStyle and FALSE (after NOT) leads
     * to unsetStyle in getCode().
     */
    Boolean moveable;
    Boolean multiline;
    /**
     * Set by a NOT that precedes MULTILINE or MOVEABLE and cleared once that word has been read.
     */
    boolean not;
    VariableName visibleVar;
    Token        visibleToken;
    boolean attrENABLED = true;
    boolean thereisTokenEnabled;
    VariableName enabledVar;
    Token        enabledToken;
    VariableName popupMenuVar;
    Token        popupMenuToken;
    Token        actionTok;
    VariableName actionVar;
    /**
     * Set by EVENT PROCEDURE followed by zero; getCode() then emits modifyEventProc(null, -1, -1).
     */
    boolean eventProcedureNull;
    /**
     * Paragraph labels from EVENT PROCEDURE p1 [THRU p2]; check() resolves them through
     * Perform.check into the two numbers below, which stay -1 until then.
     */
    private LabelName   attrEVENT_p1;
    private LabelName   attrEVENT_p2;
    int attrEVENT_p1Num = -1;
    int attrEVENT_p2Num = -1;
    /**
     * Statement blocks of ON EXCEPTION and NOT ON EXCEPTION; if either one is present, getCode()
     * wraps the call in try/catch.
     */
    BlockException   onException;
    Block         notOnException;
    Expression minSizeExpr;
    Expression maxSizeExpr;
    Expression minLinesExpr;
    Expression maxLinesExpr;
    /**
     * Keys are property words as written, plus a "-RGB" suffix for the RGB form; values are
     * literal Tokens or VariableNames. Because this is a HashMap, the modifyWindowProperty calls
     * follow hash order, not source order.
     */
    Map<String, Object> windowProperties = new HashMap<String, Object>();
    Token hintToken;
    VariableName hintVar;
    private Token placeholderToken;
    private VariableName placeholderVar;
    /**
     * True when the -wd2 option is set; it turns on the W_UNSUPPORTED_FROM_WD2 warnings for ACTION
     * 20 and for window properties.
     */
    boolean guiWd2UnsupportedLog;
    boolean isGraphical = false;
    private Token massUpdateToken;
    private VariableName massUpdateVar; 
    
    /** 
     * Costruttore.
     */
    public Modify(Token               keyword,
                  Block               p,
                  Pcc                 pcc,
                  TokenManager        tm,
                  Errors              errors)
    throws GeneralErrorException, EndOfProgramException
    {
        super(keyword, p, pcc, tm, errors);

        // Under -whttp the statement only draws a warning, and parsing goes on as usual.
        if (pc.getOption("-whttp") != null) {
        	error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, S_WARNING, keyword, keyword.getWord());
        }
        
        guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
        // Set for every MODIFY before any parsing, even when parsing fails later.
        pc.useScreen = true;

        Token token;
        /* 
         * an optional leading keyword may be followed by an identifier (nome di
         * variabile).
         */
        
        if ((token = tm.getToken()).getToknum() == WINDOW || token.getToknum() == CONTROL)
        {
            modifyType     = token.getToknum();
            token          = tm.getToken();
        }
        if (token.getToknum() == USERNAME)
        {
            nameToken = token;
            // localVariableNameGet ungets the USERNAME token so that VariableName.get reparses the
            // whole reference; checkFullRef is false here only.
            name      = localVariableNameGet(false);
            // With no leading word the handle's declaration decides: for example, a window handle
            // yields HND_WINDOW (2) and goes to modifyWindow below.
            if (modifyType == -1) {
                modifyType = typeItemName(name);
            }
            else if(modifyType == WINDOW) {
            	/*
            	 * Errore se MODIFY WINDOW HANDLE E' di un altro controllo
            	 */
            	int nt = typeItemName(name);
            	if(nt != HND_WINDOW && nt != HND_GENERIC) {
                    throw new UnexpectedTokenException(token, error);
            	}
            }
            // The literal 2 equals HND_WINDOW. A window-kind handle or the explicit WINDOW word
            // both lead to modifyWindow, after a subscript check on arrays.
            if(modifyType == 2 || modifyType == WINDOW) {
            	//Controllo dimensioni
            	if(!name.getVarDecl().checkDimension(name.getDimension())){
                    throw new GeneralErrorException(
                            E_SUBSCRIPT_REQUIRED, S_S_ERROR, name.getNameToken(),
                            name.getNameToken().getWord(), error);
                }
            	modifyWindow();
            }
            else if(modifyType == 3 || modifyType == HND_GENERIC) {
                //Controllo dimensioni
            	VariableDeclaration vd = null;
            	// The subscript check is skipped for screen-section items and for the
            	// control-handle codes listed in these two conditions; every other handle
            	// declaration must be fully subscripted.
            	if(name != null && (vd = name.getVarDecl()) != null 
            			&& !(vd instanceof VariableDeclarationScreen) 
            			&& vd.getControlHandle() != 12)
            	{
            		if(vd.getControlHandle() != 10
            				&& vd.getControlHandle() != 21
            				&& vd.getControlHandle() != 7
            				&& vd.getControlHandle() != 8
            				&& vd.getControlHandle() != 14
            				&& vd.getControlHandle() != 17) {
		            	if(!name.getVarDecl().checkDimension(name.getDimension())){
		                    throw new GeneralErrorException(
		                            E_SUBSCRIPT_REQUIRED, S_S_ERROR, name.getNameToken(),
		                            name.getNameToken().getWord(), error);
		                }            		
            		}                
                }
            	// A reference with a substring part is rejected. The error points at a ':' token
            	// built at the name's position, since no such token exists in the stream.
            	if (name != null && name.hasSubValue()) {
					Token t = name.getNameToken();
					throw new GeneralErrorException(
							E_IDENTIFIER_EXPECTED, S_S_ERROR, new Token(':', t.getFLN(), t.getOffset(), t.getFileName()), ":", error);
				}
            	// The GUIControl is built in K_MODIFY mode, and its graphic type is taken from the
            	// handle's declaration through getGraphicControlType.
            	guictl    = new GUIControl(pc, tm, error, nameToken, keyWord, ScreenAttribute.K_MODIFY, null);
		        guictl.setGraphicControlType(getGraphicControlType(name));
				// Token number 40 right after the name makes sa load the indexes; any other token
				// is pushed back for the attribute parsing.
				if((token = tm.getToken()).getToknum() == 40)
            	{
                    guictl.sa.loadIndexes(nameToken, tm, errors, pc);
					
				}
            	else
            		tm.ungetToken();
                // The title form is tried first, and then loadGUIControl reads the control clauses
                // from the token stream.
                guictl.tokenIsTitleVar(tm);
                guictl.loadGUIControl(tm);
            }
            else {
                throw new UnexpectedTokenException(token, error);
            }
        }
        else if (modifyType == CONTROL) {
        	tm.ungetToken();
            guictl = new GUIControl(pc, tm, error, nameToken, keyWord, ScreenAttribute.K_MODIFY, null);
            guictl.loadGUIControl(tm);
        }
        else if (modifyType == WINDOW) {
        	tm.ungetToken();
        	/*
        	 * Non e' specificato nulla quindi sara' una modify window.
        	 */
    		modifyWindow();
        }
        else {
            throw new UnexpectedTokenException(token, error);
        }
        /* read next Modify from same MODIFY statement */
        if ((token = tm.getToken()).getToknum() == USERNAME)
        {
            tm.ungetToken();
            child.add(new Modify(keyword, p, pcc, tm, errors));
        }
        else
            tm.ungetToken();
            
    }

    /**
     * Get Screen Name
     */
	private VariableName localVariableNameGet() throws GeneralErrorException, EndOfProgramException 
	{
		// Same as the one-argument form with checkFullRef set to true, which is what every clause
		// in modifyWindow uses.
		return localVariableNameGet(true);
	}
	private VariableName localVariableNameGet(boolean checkFullRef) throws GeneralErrorException, EndOfProgramException 
	{
        // Precondition: the caller has just read the name's first token with getToken; it is
        // pushed back so that VariableName.get starts from it.
        tm.ungetToken();
        return VariableName.get(tm, error, null,
                        pc, false, true, checkFullRef, true);
	}

    /**
     * Returns the graphic control type of a screen-section item whose GUI control has one;
     * otherwise it returns the control-handle code of a control-handle declaration, or -1.
     */
    protected int getGraphicControlType(VariableName name) throws GeneralErrorException 
    {
    	VariableDeclaration vd;
    	int type = -1;
    	if((vd = name.getVarDecl()) != null) {
        	if(vd instanceof VariableDeclarationScreen) {
        		if(((VariableDeclarationScreen)vd).guictl.isGraphicControlType()) {
        			type = ((VariableDeclarationScreen)vd).guictl.getGraphicControlType();
        		}        		
        	}
    	}
    	if(type == -1 && vd.isControlHandle()) {
		   	type = vd.getControlHandle();
    	}
    	return type;		
	}

    
    /**
     * Determina il tipo di variabile dato un VariableName. 
     */
    protected int typeItemName(VariableName name)
    throws GeneralErrorException
    {
    	int type = -1;
        VariableDeclaration node;
        if ((node = pc.getVar(name, false)) != null) {
        	//Prima controlliamo se e' un controllo Screen
        	if(node instanceof VariableDeclarationScreen) {
        		if(((VariableDeclarationScreen)node).guictl.isGraphicControlType()) {
        			type = HND_CONTROL;
        		}        		
        	}
        	else if(node instanceof VariableDeclaration) {
	        	if(node.isControlHandle()) {
			   		type = HND_CONTROL;
	        	} else if (node.isGenericHandle()) {
	        		type = HND_GENERIC;
	        	} else if(node.isWindowHandle()) {
	        		type = HND_WINDOW;
	        	}
        	}
        }
		return type;
    }

    @Override
    public void check() throws GeneralErrorException
    {
    	// Each clause expression parsed by modifyWindow is checked here; the fields that are still
    	// null stand for clauses that did not appear.
    	if(screenLineExpr != null)screenLineExpr.check();
    	if(screenColumnExpr != null)screenColumnExpr.check();
    	if(screenAbsLineExpr != null)screenAbsLineExpr.check();
    	if(screenAbsColumnExpr != null)screenAbsColumnExpr.check();
    	if(atLineExpr != null)atLineExpr.check();
    	if(atColumnExpr != null)atColumnExpr.check();
    	if(sizeExpr != null)sizeExpr.check();
    	if(linesExpr != null)linesExpr.check();
    	if (foregroundColorExpr != null) foregroundColorExpr.check();
    	if(minSizeExpr != null)minSizeExpr.check();
    	if(maxSizeExpr != null)maxSizeExpr.check();
    	if(minLinesExpr != null)minLinesExpr.check();
    	if(maxLinesExpr != null)maxLinesExpr.check();
        // The child chain is checked recursively, so every handle named in the statement is
        // checked once.
        ListIterator itChild = child.listIterator(0);
        while (itChild.hasNext()) {
            ((Modify)itChild.next()).check();
        }
        // On the control path GUIControl checks its own attributes; on the window path the EVENT
        // labels are resolved here into the numbers that getCode() writes.
        if (guictl != null && guictl.sa != null) {
            guictl.check(this);
        } else {
            int[] eventIndex=new int[2];
            Perform.check(attrEVENT_p1,attrEVENT_p2,eventIndex,false,false, pc);
            attrEVENT_p1Num=eventIndex[0];
            attrEVENT_p2Num=eventIndex[1];        	
        }
    }
    
    /**
     * Loops over the window clauses in any order; each clause stores into its field and continues.
     * The first word that is not recognised is pushed back and ends the loop, which leaves it for
     * the constructor's next-name check.
     */
    private void modifyWindow()
    	throws GeneralErrorException, EndOfProgramException {
        /* parse subsequent optional arguments */
        boolean modify        = true;
        Token   token;
        // Loop guard: it ends when the default branch clears the flag or when no token comes back.
        while (modify && (token = tm.getToken()) != null) 
        {
            switch(token.getToknum()){
			// AT takes an integer literal (atToken), a name (atVar), or LINE / COLUMN forms. For
			// example, "AT LINE NUMBER 5" reads LINE, skips NUMBER, and parses 5 as atLineExpr.
			case AT:
				if(!Token.isIntLit(token = tm.getToken()))
				{
					if (token.getToknum() == USERNAME)
			        {
			            atVar = localVariableNameGet();
			            continue;
			        }
                    if (token.getToknum()==LINE) {
								if ((token=tm.getToken()).getToknum()==NUMBER) {
                                   token=tm.getToken(); 
                                }
						atLineExpr=getExpression(token);
						continue;
					}
					if (token.getToknum()==COLUMN
                     || token.getToknum()==COL
					 || token.getToknum()==POSITION
                     || token.getToknum()==POS
                    ) {
								if ((token=tm.getToken()).getToknum()==NUMBER) {
                                   token=tm.getToken(); 
                                }
						atColumnExpr=getExpression(token);
						continue;							
					}
					
                    throw new UnexpectedTokenException(token, error);
				}
				else
					atToken=token;
				continue;
				
				
			// A bare column clause, where the optional word NUMBER is skipped before the
			// expression.
			case COL:				
			case COLUMN:
			case POS:
			case POSITION:
                token = tm.getToken();
                if (token.getToknum() == NUMBER) {
                   token = tm.getToken();
                }
                screenColumnExpr = getExpression(token);
			    continue;

			// ENABLED takes an optional IS or token 61, then TRUE or 1 (enable, marked explicit),
			// FALSE or 0 (disable), a name, or a string literal; any other integer, such as 2,
			// changes nothing.
			case ENABLED:
                token = tm.getToken();
                if (token.getToknum() == IS || token.getToknum() == 61) {
                   token = tm.getToken();
                }
                if (token.getToknum() == TRUE) {
                   attrENABLED     = true;
                   thereisTokenEnabled = true;
                   continue;
                }
                if (token.getToknum() == FALSE) {
                   attrENABLED     = false;
                   continue;
                }
                if (token.getToknum() == USERNAME)
                {
                    enabledVar = localVariableNameGet();
                    continue;
                }
                if (Token.isIntLit(token)) {
                   int idx = Integer.parseInt(token.getWord());
                   if(idx == 0) {
                   	attrENABLED     = false;
                   	continue;
                   }
   				   else if (idx == 1) {
                   	attrENABLED     = true;
                   	thereisTokenEnabled = true;
                   }
                   continue;
                }
                if (token.getToknum() == STR_LITERAL) {
                   enabledToken = token;
                   continue;
                }
                throw new UnexpectedTokenException(token, error);

			// END-MODIFY is consumed and skipped, and clause parsing continues after it.
			case END_MODIFY:
				continue;
            // EVENT PROCEDURE IS are both optional. A zero literal clears the procedure; a name
            // reads the first label and an optional THRU/THROUGH second label. If the second label
            // is missing, the error is reported at the next token.
            case EVENT:
            	if ((token=tm.getToken()).getToknum() == PROCEDURE) {
                   token=tm.getToken();
                }
            	if (token.getToknum() == IS) {
                   token=tm.getToken(); 
                }
            	if (Token.isZero(token)) {
                   eventProcedureNull = true;
                }
                else
                if (token.getToknum() == USERNAME) {
                   tm.ungetToken();
                   attrEVENT_p1 = LabelName.get(parent, tm, error, pc);
                   if ((token=tm.getToken()).getToknum()==THRU
                    || token.getToknum()==THROUGH) {
                      attrEVENT_p2 = LabelName.get(parent, tm, error, pc);
                      if (attrEVENT_p2==null) {
                         token=tm.getToken(); 
                         throw new GeneralErrorException(
                         E_UNEXPECTED_TOKEN, S_S_ERROR, token, token.getWord(),error);
                      }
                   }
                   else
                      tm.ungetToken();
                }
                else {
                   throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
                     S_S_ERROR, token, token.getWord(),error);
                }
                continue;
                // EXCEPTION without ON also starts the exception block; the block is parsed one
                // nesting level deeper and is tied to ModifyException.
                case EXCEPTION: 
                      onException = new BlockException(
                                           parent,
                                           parent.parent,
                                           this,
                                           pc,
                                           tm,
                                           error,
                                           parent.nesting+1, MyClass.getInstance(ModifyException.class));
                      continue;			
			// LINE sets the relative line expression, and LINES sets the window height; each
			// accepts its optional filler word.
			case LINE:
                token = tm.getToken();
                if (token.getToknum() == NUMBER) {
                   token = tm.getToken();
                }
                screenLineExpr = getExpression(token);
                continue;				
			case LINES:
                token = tm.getToken();
                if (token.getToknum() == IS || token.getToknum() == 61) {
                   token = tm.getToken();
                }
                linesExpr = getExpression(token);
                continue;				
                // NOT before MULTILINE or MOVEABLE sets the flag and pushes the word back, so the
                // default branch reads it on the next pass; for example, "NOT MOVEABLE" gives
                // moveable FALSE and unsetStyle("MOVEABLE").
                case NOT:
                     token=tm.getToken();
                     // NOT MULTILINE / NOT MOVEABLE: the style word is read on the next pass
                     if (token.getWord().equalsIgnoreCase("MULTILINE")) {
                         not = true;
                         tm.ungetToken();
                         continue;
                     }
                     if (token.getWord().equalsIgnoreCase("MOVEABLE")) {
                         not = true;
                         tm.ungetToken();
                         continue;
                     }
                     if (token.getToknum() == ON) {
                         token=tm.getToken();
                     }
                     if (token.getToknum() == EXCEPTION) {
                         // The block type depends on whether ON EXCEPTION was already parsed in
                         // this clause list, so the order of the two clauses affects the block
                         // that is built.
                         int type;
                         if (onException != null)
                            type = 0;
                         else
                            type = 2;
                         
                         notOnException = new Block(
                             parent,
                             parent.parent,
                             this,
                             pc,
                             tm,
                             error,
                             parent.nesting+1,
                             type);
                      continue;
                     }
                     else {
                     throw new GeneralErrorException(
                        E_UNEXPECTED_TOKEN, S_S_ERROR,
                        token, token.getWord(),error);
                     }
             case ON:
                   if ((token=tm.getToken()).getToknum() == EXCEPTION) {
                      onException = new BlockException(
                          parent,
                          parent.parent,
                          this,
                          pc,
                          tm,
                          error,
                          parent.nesting+1, MyClass.getInstance(ModifyException.class));
                      continue;
                   }
                   else {
                     throw new GeneralErrorException(
                         E_UNEXPECTED_TOKEN, S_S_ERROR,
                        token, token.getWord(),error);
                   }
             // POP-UP must be followed by MENU and an optional IS; the value is a zero literal,
             // emitted later as a null menu, or a menu handle name.
             case POP_UP:
                   if ((token=tm.getToken()).getToknum() == MENU) {
                      if ((token=tm.getToken()).getToknum() == IS || token.getToknum() == 61) {
                         token=tm.getToken();
                      }
                      if (Token.isZero(token)) {
                         popupMenuToken = token;
                         continue;
                      }
                      if (token.getToknum() == USERNAME) {
                         popupMenuVar = localVariableNameGet();
                         continue;
                      }
                      throw new UnexpectedTokenException(token, error);
                   }
                   throw new UnexpectedTokenException(token, error);
             // SCREEN LINE and SCREEN COLUMN set absolute positions; if both appear, getCode()
             // joins them into a single call.
             case SCREEN:
                   if ((token=tm.getToken()).getToknum() == LINE) {
                      if ((token=tm.getToken()).getToknum() == NUMBER) {
                         token=tm.getToken();
                      }
                      screenAbsLineExpr = getExpression(token);
                      continue;
                   }
                   if (token.getToknum()==COLUMN
                    || token.getToknum()==COL
                    || token.getToknum()==POSITION
                    || token.getToknum()==POS) {
                      if ((token=tm.getToken()).getToknum() == NUMBER) {
                         token=tm.getToken();
                      }
                      screenAbsColumnExpr = getExpression(token);
                      continue;
                   }
                   throw new UnexpectedTokenException(token, error);
			case SIZE:
                token = tm.getToken();
                if (token.getToknum() == IS || token.getToknum() == 61) {
                   token = tm.getToken();
                }
                sizeExpr = getExpression(token);
                continue;
			// TITLE accepts only a name or a string literal; a numeric literal is reported as an
			// expected literal.
			case TITLE:
                token = tm.getToken();
                if (token.getToknum() == IS || token.getToknum() == 61) {
                   token = tm.getToken();
                }
                if (token.getToknum() == USERNAME) {
                   titleVar = localVariableNameGet();
                   continue;
                }
                if (token.getToknum() == STR_LITERAL) {
                   titleToken = token;
                   continue;
                }
                throw new ExpectedFoundException(token,error,"literal");
			// VISIBLE mirrors ENABLED: TRUE or 1 shows (explicit), FALSE or 0 hides, a name or
			// string goes to the variable/token fields, and other integers change nothing.
			case VISIBLE:
                token = tm.getToken();
                if (token.getToknum() == IS || token.getToknum() == 61) {
                   token = tm.getToken();
                }
                if (token.getToknum() == TRUE) {
                   attrVISIBLE     = true;
                   thereisTokenVisible = true;
                   continue;
                }
                if (token.getToknum() == FALSE) {
                   attrVISIBLE     = false;
                   continue;
                }
                if (token.getToknum() == USERNAME)
                {
                    visibleVar = localVariableNameGet();
                    continue;
                }
                if (Token.isIntLit(token)) {
                   int idx = Integer.parseInt(token.getWord());
                   if(idx == 0) {
                   	attrVISIBLE     = false;
                   	continue;
                   }
   				   else if (idx == 1) {
                   	attrVISIBLE     = true;
                   	thereisTokenVisible = true;
                   }
                   continue;
                }
                if (token.getToknum() == STR_LITERAL) {
                   visibleToken = token;
                   continue;
                }
                throw new UnexpectedTokenException(token, error);
            // The remaining clauses are recognised by spelling with case-insensitive compares,
            // except the window property names, which are looked up by the word exactly as
            // written.
            default:
                   // ACTION takes a name or a numeric literal; the literal 20 draws a warning only
                   // when -wd2 is set.
                   if (token.getWord().equalsIgnoreCase("ACTION")) {
                              if ((token=tm.getToken()).getToknum()==IS
                                   ||
                                   token.getToknum()==61) {
                                        token=tm.getToken(); 
                                     }
                              if (token.getToknum() == USERNAME) {
                                 actionVar = localVariableNameGet();
                                 continue;
                              }
                              if (Token.isNumLit(token)) {
                                 if (token.getWord().equalsIgnoreCase("20") && guiWd2UnsupportedLog) {
                                    error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, token, token.getWord().toUpperCase() + " in MODIFY command");
                                 }
                                 actionTok = token;
                                 continue;
                              }
                              throw new UnexpectedTokenException(token, error);
                   }
                   // MIN-LINES, MAX-LINES, MIN-SIZE and MAX-SIZE each accept an optional IS or
                   // token 61 and then a numeric expression.
                   if (token.getWord().equalsIgnoreCase("MIN-LINES")) {
                              if ((token=tm.getToken()).getToknum()==IS
                                   ||
                                   token.getToknum()==61) {
                                        token=tm.getToken(); 
                                     }
                              minLinesExpr=getExpression(token);
                              continue;
                   }
                   if (token.getWord().equalsIgnoreCase("MAX-LINES")) {
							 if ((token=tm.getToken()).getToknum()==IS
                                  ||
                                  token.getToknum()==61) {
									token=tm.getToken(); 
                                }
							 maxLinesExpr=getExpression(token);
                             continue;
                   }
                   if (token.getWord().equalsIgnoreCase("MIN-SIZE")) { 
							 if ((token=tm.getToken()).getToknum()==IS
                                  ||
                                  token.getToknum()==61) {
									token=tm.getToken(); 
                                }
							 minSizeExpr=getExpression(token);
                             continue;
                   }
                   if (token.getWord().equalsIgnoreCase("MAX-SIZE")) {
							 if ((token=tm.getToken()).getToknum()==IS
                                  ||
                                  token.getToknum()==61) {
									token=tm.getToken(); 
                             }
							 maxSizeExpr=getExpression(token);
                               continue;
                   }
                   // A window property takes a literal, a name, or RGB followed by a literal;
                   // under optionMS, a constant name after RGB is resolved through getConstVar.
                   // The RGB form is stored under the property name plus "-RGB".
                   if (GUIControl.windowPropertyNames.contains(token.getWord())) {
                       String winPropName = token.getWord();
                       if(guiWd2UnsupportedLog) {
               	   	         error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, token, token.getWord().toUpperCase() + " in MODIFY command");
                       }                          
                       if ((token=tm.getToken()).getToknum()==IS
                          || token.getToknum()==61) {
                                 token=tm.getToken(); 
                       }                          
                       switch (token.getToknum())
                       {
				       case STR_LITERAL:
				       case INT_LITERAL:
				       case FLT_LITERAL:
				       		windowProperties.put(winPropName, token);
				       		break;
				       case USERNAME:
				       		if ("RGB".equals(token.getWord())) {
				       			token = tm.getToken();
				       			switch (token.getToknum()) {
				       			case STR_LITERAL:
				       			case INT_LITERAL:
				       			case FLT_LITERAL:
				 			   		windowProperties.put(winPropName + "-RGB", token);
				 			   		break;
				 			   	default:
				 			   		Token var;
				 			   		if (pc.optionMS && (var = tm.getConstVar(token.getWord(), true)) != null) {
				 			   			windowProperties.put(winPropName + "-RGB", var);
				 			   		}
				 			   		else {
						       			throw new UnexpectedTokenException(token, error);
				 			   		}
				       			}
				       		}
				       		else {
					       		windowProperties.put(winPropName, localVariableNameGet());
				       		}
				       		break;
				       default:
				   			throw new UnexpectedTokenException(token, error);				          
                       }	
                       continue;                   	
                   }
                   // HINT and PLACEHOLDER each accept a name or a string literal after an optional
                   // IS.
                   if (token.getWord().equalsIgnoreCase("HINT")) {
                       if ((token=tm.getToken()).getToknum()==IS
                          || token.getToknum()==61) {
                                    token=tm.getToken(); 
                       }
                       if (token.getToknum() == USERNAME)
                       {
                       	hintVar = localVariableNameGet();
                       }
                       else if (token.getToknum() == STR_LITERAL) {
				          hintToken = token;
                       }
                       else {
                          throw new ExpectedFoundException(token,error,"literal");
                       }
                      continue;                   	
                   }
                   if (token.getWord().equalsIgnoreCase("PLACEHOLDER")) {
                       if ((token=tm.getToken()).getToknum()==IS
                          || token.getToknum()==61) {
                                    token=tm.getToken(); 
                       }
                       if (token.getToknum() == USERNAME)
                       {
                       	placeholderVar = localVariableNameGet();
                       }
                       else if (token.getToknum() == STR_LITERAL) {
				          placeholderToken = token;
                       }
                       else {
                          throw new ExpectedFoundException(token,error,"literal");
                       }
                      continue;                   	
                   }
                   // MASS-UPDATE checks -wd2 itself for the warning and accepts a name or an
                   // integer literal.
                   if (token.getWord().equalsIgnoreCase("MASS-UPDATE")) {
                   		if (pc.getOption("-wd2") != null) {
                   			error.print(W_UNSUPPORTED_FROM_WD2, S_WARNING, token, token.getWord().toUpperCase() + " in WINDOW");
	                   	}
                       if ((token=tm.getToken()).getToknum()==IS
                          || token.getToknum()==61) {
                                    token=tm.getToken(); 
                       }
                       if (token.getToknum() == USERNAME)
                       {
                       	massUpdateVar = localVariableNameGet();
                       }
                       else if (token.getToknum() == INT_LITERAL) {
				          massUpdateToken = token;
                       }
                       else {
                          throw new ExpectedFoundException(token,error,"literal");
                       }
                      continue;                   	
                   }
                   if (token.getWord().equalsIgnoreCase("MOVEABLE")) {
                	   // Takes the pending NOT into account and then clears it, so a later bare
                	   // MOVEABLE or MULTILINE means true again.
                	   moveable = new Boolean(!not);
                	   not = false;
                       continue;                   	
                   }
                   if (token.getWord().equalsIgnoreCase("MULTILINE")) {
                	   multiline = new Boolean(!not);
                	   not = false;
                       continue;                   	
                   }
                      /* else you are done with the verb */
                      modify = false;
                      // The unrecognised token is pushed back, so the caller sees it as the next
                      // token.
                      tm.ungetToken();
            }
          }
    }

    /**
     * Get debug name.
     */
    private String printVariableName(VariableName var) {
	 String toPrint ="";
	 if(var != null) {
	     toPrint = var.getCode();
	 }
	 return toPrint;
    }

    /**
     * Get literal name
     */
    private String printToken(Token token) {
	 String toPrint ="";
	 if(token != null) {
	 	// Numeric literals go through getCodeFltLiteral, which follows the decimal-point-is-comma
	 	// setting; other tokens are copied as written.
	 	if (token.getToknum() == INT_LITERAL || token.getToknum() == FLT_LITERAL)
	 	{
	 		toPrint = token.getCodeFltLiteral(tm.getDecimalPointIsComma());
	 	}
	 	else 
	        toPrint = token.getWord();
	 }
	 return toPrint;
    }



    @Override
    public String getCode() {
        StringBuffer rc = new StringBuffer();
        /* G E N E R A T I O N */
        String tok;

        rc.append(parent.getIndent());
        getCodeDebug(rc);

        // Any exception clause puts the whole call chain, the NOT ON EXCEPTION block and the catch
        // inside one try.
        boolean tryWrap = onException != null || notOnException != null;

        if (tryWrap) {
           rc.append(parent.getIndent());
           rc.append("try {");
           rc.append(eol);           
        }

        // Control kinds (3 or 1) use modifyControl; under -xxm28914 the chain sits in a
        // synchronized block that is closed after endModify().
        if(modifyType == 3 || modifyType == 1) {
            if(pc.getOption("-xxm28914")!=null) {
                rc.append(eol + parent.getIndent() + "synchronized (ScrFactory.getGUIEnviroment().getObjSynch()) {"
                		+ eol + parent.getIndent() + "   "); 
            }
        	rc.append("ScrFactory.getGUIEnviroment().modifyControl");
    	}
    	else if(modifyType == WINDOW || modifyType == 2) { 
        	rc.append("ScrFactory.getGUIEnviroment().modifyWindow");
    	}

        // The handle argument comes from sa's name code when a GUIControl was parsed; ", true" is
        // added as a second argument only when exception clauses exist.
        if (name != null)  {
        	rc.append("(");
        	if(guictl != null && guictl.sa != null) {
        		rc.append(guictl.sa.getCodeName(name, modifyType == 3 || modifyType == WINDOW || modifyType == 2));
        	}
        	else {
        		rc.append(name.getCode());
        	}
        	if (tryWrap) {
              rc.append(", true");
           }
        	rc.append(")");
        } else if(modifyType == WINDOW) {
        	rc.append("()");
        }


    // Without a name, the control is looked up by its line/position attributes; the null test
    // means the modify chain runs only when such a control exists.
    if(modifyType == CONTROL) {
        if (guictl != null && guictl.sa != null) {
            rc.append("if (ScrFactory.getGUIEnviroment().getControl(");
            rc.append(guictl.sa.getScreenAttributeLINEPOSITION());
            rc.append(") != null)" + eol + parent.getIndent() + "   ");
            rc.append("ScrFactory.getGUIEnviroment().modifyControl(ScrFactory.getGUIEnviroment().getControl(");
            rc.append(guictl.sa.getScreenAttributeLINEPOSITION());
            rc.append("))");
            rc.append(guictl.getControlStyleScreenCodeTail(".modify"));
            rc.append(guictl.getGraphicalScreenCodeTail(keyWord, ".modify", false));
        }
    }
    else if (guictl != null){
        rc.append(guictl.getControlStyleScreenCodeTail(".modify"));
        rc.append(guictl.getGraphicalScreenCodeTail(keyWord, ".modify"));
    }
    
            // Relative LINE and COLUMN are emitted only for named handles and windows, not for
            // MODIFY CONTROL.
            if (modifyType != CONTROL) {
              if(screenLineExpr != null) {
                	rc.append(".modifyAtLine(");
	                tok = screenLineExpr.getCode() + ".floatValue()";
    	            rc.append(tok);
    	            rc.append(")");
        	    }
            	if(screenColumnExpr != null) {
                	rc.append(".modifyAtColumn(");
	                tok = screenColumnExpr.getCode() + ".floatValue()";
    	            rc.append(tok);
    	            rc.append(")");
        	    }
            }
        if ((screenAbsLineExpr != null) && (screenAbsColumnExpr != null)) {
            rc.append(".modifyScreenLineColumn(");
            tok = screenAbsLineExpr.getCode() + ".floatValue()";
            rc.append(tok);
            rc.append(", ");
            tok = screenAbsColumnExpr.getCode() + ".floatValue()";
            rc.append(tok);
            rc.append(")");
        } else {    
            if(screenAbsLineExpr != null) {
                rc.append(".modifyScreenLine(");
                tok = screenAbsLineExpr.getCode() + ".floatValue()";
                rc.append(tok);
                rc.append(")");
            }
            if(screenAbsColumnExpr != null) {
                rc.append(".modifyScreenColumn(");
                tok = screenAbsColumnExpr.getCode() + ".floatValue()";
                rc.append(tok);
                rc.append(")");
            }
        }
        if (atVar != null || atToken != null) {
        	rc.append(".modifyAt(");
        	rc.append(printVariableName(atVar));
        	rc.append(printToken(atToken));
        	rc.append(")");
    	}
        
		if(atLineExpr != null) {
			rc.append(".modifyAtLine(");
			tok=atLineExpr.getCode()+".floatValue()";
			rc.append(tok);
			rc.append(")");
		}
		if(atColumnExpr != null) {
			rc.append(".modifyAtColumn(");
			tok=atColumnExpr.getCode()+".floatValue()";
			rc.append(tok);
			rc.append(")");
		}
		if((sizeExpr != null) && (linesExpr != null)) {
			rc.append(".modifySize(");
			tok=linesExpr.getCode()+".floatValue()";
			rc.append(tok);
            rc.append(",");
			tok=sizeExpr.getCode()+".floatValue()";
			rc.append(tok);
            rc.append(")");            
		}
		else {
			if(sizeExpr != null) {
			    rc.append(".modifySizes(");
				tok=sizeExpr.getCode()+".floatValue()";
				rc.append(tok);
				rc.append(")");
			}
			if(linesExpr != null) {
			    rc.append(".modifyLines(");
				tok=linesExpr.getCode()+".floatValue()";
			    rc.append(tok);
				rc.append(")");
			}
		}
		/* Set WINDOW Property */
		for(String prop : windowProperties.keySet()) {
			rc.append(".modifyWindowProperty(\"" + prop + "\", ");
			Object val = windowProperties.get(prop);
			if(val instanceof VariableName) {
			   rc.append(printVariableName((VariableName)val));
			} else {
               rc.append(tm.getCodeLiteral((Token)val));
			}
			rc.append(")");
		}

        if(minSizeExpr != null) {
            rc.append(".modifyMinSize(");
            tok=minSizeExpr.getCode()+".floatValue()";
            rc.append(tok);
            rc.append(")");
        }
        if(maxSizeExpr != null) {
            rc.append(".modifyMaxSize(");
            tok=maxSizeExpr.getCode()+".floatValue()";
            rc.append(tok);
            rc.append(")");
        }
        if(minLinesExpr != null) {
            rc.append(".modifyMinLines(");
            tok=minLinesExpr.getCode()+".floatValue()";
            rc.append(tok);
            rc.append(")");
        }
        if(maxLinesExpr != null) {
            rc.append(".modifyMaxLines(");
            tok=maxLinesExpr.getCode()+".floatValue()";
            rc.append(tok);
            rc.append(")");
        }
        if(moveable != null) {
        	if(moveable.booleanValue()) {
                rc.append(".setStyle(\"MOVEABLE\")");
        	} else {
                rc.append(".unsetStyle(\"MOVEABLE\")");        		
        	}
        }
        if(multiline != null) {
        	if(multiline.booleanValue()) {
                rc.append(".setStyle(\"MULTILINE\")");
        	} else {
                rc.append(".unsetStyle(\"MULTILINE\")");        		
        	}
        }
		
        if (titleVar != null || titleToken != null) {
        	rc.append(".modifyTitle(");
        	if(titleVar != null)
        		rc.append(printVariableName(titleVar));
        	else
        		rc.append(tm.getCodeLiteral(titleToken));
        	rc.append(")");
    	}
        /*
         * Visible
         */
        if (!attrVISIBLE) {
            rc.append(".modifyVisible(false)");            
        } else if (attrVISIBLE && thereisTokenVisible) {
            rc.append(".modifyVisible(true)"); 
        }

        if (visibleVar != null || visibleToken != null) {
        	rc.append(".modifyVisible(");
        	rc.append(printVariableName(visibleVar));
        	rc.append(printToken(visibleToken));
        	rc.append(")");
    	}
    
        if (!attrENABLED) {
            rc.append(".modifyEnabled(false)"); 
            
        } else if (attrENABLED && thereisTokenEnabled) {
            rc.append(".modifyEnabled(true)"); 
        }               
        
        if (enabledVar != null || enabledToken != null) {
         	rc.append(".modifyEnabled(");
        	rc.append(printVariableName(enabledVar));
        	rc.append(printToken(enabledToken));
        	rc.append(")");
    	}            
        if (popupMenuVar != null || popupMenuToken != null) {
         	rc.append(".modifyMenu(");
        	rc.append(printVariableName(popupMenuVar));
        	if (popupMenuToken != null) {
	        	// A zero menu literal becomes a typed null cast to CobolGUIMenu; any other token
	        	// is printed as is.
	        	if (Token.isZero(popupMenuToken)) {
	        		rc.append("(CobolGUIMenu)null");
	        	} else {
	        		rc.append(printToken(popupMenuToken));
	        	}
        	}
        	rc.append(")");
    	}
        
        if(hintVar != null || hintToken != null) {            
            rc.append(".modifyToolTipText(");
            if(hintVar != null) {
                rc.append(hintVar.getCode());
            } else {
                rc.append(getCodeLiteral(hintToken));
            }
            rc.append(")");
        }

        if(actionVar != null || actionTok != null) {            
            rc.append(".modifyAction(");
            if(actionVar != null) {
                rc.append(printVariableName(actionVar));
            } else {
                rc.append(printToken(actionTok));
            }
            rc.append(")");
        }
        
        if (eventProcedureNull) {
            rc.append(".modifyEventProc(null, -1, -1)");
        }
        if (attrEVENT_p1!=null) {
            rc.append(".modifyEventProc(");
            // The event procedure receives the enclosing instance: inside a CobolMethod it is
            // named through class$ and its unique id, otherwise through the program class name,
            // followed by the paragraph numbers that check() resolved.
            if (pc instanceof CobolMethod) {
                rc.append("class$");
                rc.append(((CobolMethod)pc).getUniqueId());
                rc.append(".this, ");
            } else {
                rc.append(pc.getClassName());
                rc.append(".this, ");            	
            }
            rc.append(attrEVENT_p1Num + ", ");
            rc.append(attrEVENT_p2Num + ", ");
            rc.append(pc.getCodeScreenEventStatusSpecialNames());
            rc.append(")");
        }

        if(massUpdateVar != null || massUpdateToken != null) {            
            rc.append(".modifyMassUpdate(");
            if(massUpdateVar != null) {
                rc.append(massUpdateVar.getCode());
            } else {
                rc.append(getCodeLiteral(massUpdateToken));
            }
            rc.append(")");
        }

		// endModify() ends the chain started by modifyControl or modifyWindow; every optional call
		// above sits between the two.
		rc.append(".endModify();" + eol);
        if (pc.getOption("-xxm28914")!=null && (modifyType == 3 || modifyType == 1)) {
	    	rc.append(parent.getIndent() + "}" + eol);               	
        }

        // The NOT ON EXCEPTION statements follow the call inside the try, so they run only when
        // the modify did not throw.
        if (notOnException != null) {
           rc.append(notOnException.getCode());
        }

        // The catch uses the parent's exception variable name; with only NOT ON EXCEPTION present
        // the catch body is empty, so the exception is absorbed.
        if (tryWrap) {
          rc.append(eol+parent.getIndent());
          rc.append("} catch (ModifyException ");
          rc.append(parent.getExceptName());
          rc.append(")");
          if (onException != null) {
             rc.append(onException.getCode()); 
          }
          else
           rc.append("{ }");
        }

		// The chained child's code follows, so the handles named in one MODIFY run in source
		// order.
		if (child.size()>0) {
           ListIterator   itChild=child.listIterator(0);
           while(itChild.hasNext()) {
                 Modify exe=(Modify)itChild.next();
                 rc.append(exe.getCode());
           }
        }
        getCodeDebugEnd(rc);
        return rc.toString();
    }
    /****************************/
	private Expression getExpression(Token token)
    throws GeneralErrorException, EndOfProgramException
    {
        // Precondition: token has just been read; it is pushed back so that Expression parses from
        // it, and sign[0] reports any unmatched parenthesis.
        int[] sign = new int [1];	
		tm.ungetToken();
        Expression exe= new Expression(sign,token,parent,pc,tm,error);
        // The expression's keyWord is used as the error position for the three checks below.
        token=exe.keyWord;
        // Only a numeric, balanced, non-empty expression is accepted; each failure throws a
        // different error code.
        if (!exe.isNumeric())
            throw new GeneralErrorException(
                 E_NUM_EXPR_EXPECTED, S_S_ERROR,
                 token,token.getWord(),error);
        if (sign[0]!=0) {
            throw new GeneralErrorException(
                E_UNBALANCED_PARENTHESIS, S_S_ERROR,
                token, token.getWord(),error);
        }
        if (exe.isVoid()) {
            throw new GeneralErrorException(
                E_SYNTAX_ERROR, S_S_ERROR,
                token,token.getWord(),error);
        }
        return(exe);
	}	

}
