package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGUIControl;
import com.veltera.interfaces.compiler.IPropElementValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Handle GUI controls
 */
public class GUIControl implements CobolToken, ControlsType, ErrorsNumbers, IGUIControl {

	/**
	 * Holds one property value, set through exactly one constructor to a token, a variable or an
	 * expression. isRgb records that the value was given with RGB.
	 */
	public class PropElementValue implements IPropElementValue {
		    
        // either a VariableName, a Token or an Expression
        private VariableName vnProp = null;
        private Token tkProp = null;
        private Expression exprProp = null;
		private boolean isRgb = false;
        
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

		public VariableName getVariableName() {
            return vnProp;
        }
        
        public Token getToken() {
            return tkProp;
        }

        public Expression getExpression(){
            return exprProp;
        }
        
        public boolean isRgb(){
        	return isRgb;
        }
        
    }

    /**
     * One property entry. key is the property or variable, and value holds one item, or several
     * for a parenthesised list.
     */
    public class PropElement {
        // either a VariableName, a String or a Token
    	
        private Object key = null;         
        
        private PropElementValue[] value = null;
        
        private Object tabmul= null;
        private Object varLength= null;
        private Object varGiving= null;
        public PropElement(Object key, PropElementValue[] value, Object tabmul) {
        	super();
        	this.key = key;
        	this.value = value;
        	this.tabmul = tabmul;
        }
        public PropElement(Object key, PropElementValue value, Object tabmul) {
        	this(key, new PropElementValue[] {value}, tabmul);
        }
        
        public Object getKey()      { return key; }
                
        public PropElementValue[] getValue()    { return value; }
        
        public Object getTabmul(){ return tabmul;}
        
        public void setVarGiving(Object var) {
            varGiving=var;
           
        }
        public Object getVarGiving(){
            return varGiving;
        }
        public void setVarLength(Object var) {
            varLength=var;
        }
        public Object getVarLength(){
            return varLength;
        }
    }


    // property name -> GC types accepting rgb
    public static final HashMap<String, int[]> rgbSpecialProperties = new HashMap<String, int[]>();

	
	//
    //data section
    //
    
    private TokenManager tm = null;
    private Errors error;
    private Pcc pc;

    int graphicControlType = -1;
	private int toknumValueIS_IN = 546;
    
    private Token name = null;
    private java.util.Set<String> controlStyles = null;
    private PropElementList controlProperties = null ;

    ScreenAttribute sa = null;
	private Token keyWord;
	private boolean guiWd2UnsupportedLog = false;
    
    final short kind;
	
    public GUIControl(Pcc pcc, TokenManager tm, Errors error, Token name, 
                    Token keyWord, short kind, VariableDeclarationScreen vds) throws GeneralErrorException, EndOfProgramException {
        this(pcc, tm, error, name, keyWord,false, false, kind, vds);
    }

	public GUIControl(Pcc pcc, TokenManager tm, Errors error, Token name, 
            Token keyWord, boolean isLine, boolean is3d, short kind, VariableDeclarationScreen vds) throws GeneralErrorException, EndOfProgramException {
    	
    	this.keyWord = keyWord;
    	this.name = name;
    	this.pc = pcc;
    	this.error = error;
        this.kind = kind;

        controlStyles = new HashSet<String>();
        controlProperties = new PropElementList();
        
        // A keyword with toknum 537 switches the IS/IN token to 527. In that mode putProperties
        // accepts only data items as values.
        if (this.keyWord != null && this.keyWord.getToknum() == 537) {
       	toknumValueIS_IN = 527;
        }
        else {
        toknumValueIS_IN = 546;
        }
        
        // The flag is set whenever the -wd2 option is present, whatever its value.
        guiWd2UnsupportedLog =  pcc.getOption("-wd2") != null;
 
        sa = new ScreenAttribute(pcc, vds, tm, error,toknumValueIS_IN, isLine, is3d, kind);
        sa.setIsguicontrol(true);
    }
	
    	
    /**
     * Reads screen attributes until tokenIsAttrScreen returns false or the tokens run out. The
     * last token read is pushed back after each pass, so the next pass, or the caller, reads it
     * again.
     */
    public void loadGUIControl(TokenManager tm) throws GeneralErrorException, EndOfProgramException {
        
        boolean bKeepLooping = true;        
          
        this.tm = tm;
        
        Token t = null;
        
        
        while ( bKeepLooping == true && ((t = this.tm.getToken() )!= null) ) {
            
        	bKeepLooping = tokenIsAttrScreen(t, tm);
             	
            this.tm.ungetToken();
            
        } 
    }

    /**
     * Returns the control type code, or a negative value when the subject token names no graphical
     * control. In that case no title or trailing token is read.
     */
    int loadGraphicalControl(Token subjToken, VariableDeclaration vardecl, TokenManager tm) throws GeneralErrorException, 
    EndOfProgramException {
        
        this.tm = tm;
        Token token = subjToken;
        
        // An integer literal after this keyword selects the control type directly. It must be in
        // 1..17, otherwise error 71 is raised; a non-integer raises error 72.
        if(token.getToknum() == 607){
            token = this.remgetToken(token);
            if (Token.isIntLit(token)) {
                graphicControlType = Integer.parseInt(token.getWord());
            }
            else {
                throw new GeneralErrorException(72, 4, token, 
                        token.getWord(), error);
            }
            if (graphicControlType < 1 || graphicControlType > 17)
            {
                throw new GeneralErrorException(71, 4, 
                        token, token.getWord(), error);
            }
        }
        else     
        
        if (token.getToknum() == 554) {
        	
            graphicControlType = 1;
            
        } 
        else {
        	
        	// These words are matched by text rather than by token number, with any case accepted.
        	if (token.getWord().toUpperCase().equalsIgnoreCase("RIBBON")) {
        		graphicControlType = 21;        		
        	
        	} else if (token.getWord().toUpperCase().equalsIgnoreCase("SCROLL-PANE")) {
       		graphicControlType = 22;        		
        	
        	} else if (token.getWord().toUpperCase().equalsIgnoreCase("SPLIT-PANE")) {
        		graphicControlType = 25;        		
        	
        	} else if (token.getWord().toUpperCase().equalsIgnoreCase("IWC-PANEL")) {
        		graphicControlType = 23;        		
        	
        	} else if (token.getWord().toUpperCase().equalsIgnoreCase("TAB-CONTROL")) {
        		graphicControlType = 10;        		
        	
        	} else if (token.getToknum() == 509) {

        		graphicControlType = 12;        		
        	
        	} else {
        		
			graphicControlType = getGCT(token.getWord().toUpperCase());
        	}       	
        
        }
                
        if (graphicControlType < 0) {
            //do nothing, just return graphicControlType;
        }
        else {
            
            boolean isQuoted = false;

            checkControlType(token);

			if (vardecl != null) {
                ((VariableDeclarationScreen) vardecl).hasGraphicalControl = true;
            }
            
            // After the control keyword there may be an optional 772 token, an optional IS/IN or
            // 61 token, and then a title.
            Token tkLiteral = this.remgetToken(token);
            
            if ( tkLiteral.getToknum() == 772 ) {
                isQuoted = true;
                tkLiteral = this.remgetToken(tkLiteral);
            }
            
       		if (tkLiteral.getToknum()==toknumValueIS_IN ||  tkLiteral.getToknum()==61) {
                tkLiteral = this.remgetToken(tkLiteral);            
            }
            if (tkLiteral.getToknum() == 10001) {
                this.sa.setTitle(tkLiteral);
                this.remgetToken(tkLiteral);
            }
            else if (tkLiteral.getToknum() == 10009) {
            	
            	  // An identifier that is itself a style, special property or 3D keyword begins
            	  // the attribute list, so it is left in place for the caller.
            	  if (isControlStyle(tkLiteral,false) || isSpecialProperties(tkLiteral) || is3D(tkLiteral)) {
            		  
            		  // a style, special property or 3D keyword: no title
            		  
    	        } else {
                	// localVariableNameGet pushes back the identifier, so the whole variable
                	// reference, qualifiers included, is parsed as the title.
                	this.sa.setTitle(this.localVariableNameGet());
                	this.remgetToken(tkLiteral);
    	        }
            	
	        }
            else if(isQuoted == true) {
            	throw new ExpectedFoundException(tkLiteral, error, "literal");
            }
	    
		     
        }
        
		
		return graphicControlType;
		
    }
    
    private VariableName localVariableNameGet() throws GeneralErrorException, EndOfProgramException {
        return localVariableNameGet(false,true);
    }

    private VariableName localVariableNameGet(boolean isDimensioned, boolean isIx) throws GeneralErrorException, EndOfProgramException {
        // The identifier has already been read, so it is pushed back and VariableName.get starts
        // at its first token.
        this.tm.ungetToken();
        // Variables are added to the parent screen's attrVariables only for kind 1 inside a parent
        // screen declaration. In every other case the name is resolved standalone.
        boolean isStandalone = this.sa == null || this.sa.parVds == null || this.kind != 1;        
        VariableName vn = VariableName.get(this.tm, this.error, null, 
                this.pc, false, true, isIx, isStandalone);
        // Callers pass isDimensioned when a table multiplier was given, and then the screen's
        // dimension check is skipped.
        if (this.sa != null && !isDimensioned) {
        	this.sa.checkDimension(vn);
        }
        if (!isStandalone && vn != null && vn.varDecl != null) {
            this.sa.parVds.attrVariables.addItem(vn.varDecl);   
        }
        return vn;
    }
   
    /**
     * Return if a gui control type has been loaded.
     *  
     * @return the result of the check
     */
    public boolean isGraphicControlType() {
    	
        // Any value other than -1 counts as loaded, including a negative value from getGCT.
        return graphicControlType != -1;
    }
    
    private Token remgetToken(Token token) throws GeneralErrorException, EndOfProgramException {
        return this.tm.remgetToken(token);
    }

    /**
     * The key is upper-cased before lookup. A property missing from the table allows RGB for no
     * control type.
     */
    private boolean allowsRgb(String key, int gcType) {
    	boolean acceptRgb = false;    	
    	int[] gcTypes = rgbSpecialProperties.get(key.toUpperCase());
		if (gcTypes != null) {
			for (int i = 0; i < gcTypes.length; i++) {
				if (gcTypes[i] == gcType) {
					acceptRgb = true;
					break;
				}
			}
		}
    	return acceptRgb;
    }
    
    /**
     * Parses one property value after key and adds it to controlProperties. It returns the first
     * token after the value and any LENGTH/GIVING clauses. A value is a literal, a variable, a
     * parenthesised list or a numeric expression.
     */
    private Token putProperties(Object key, Token token) 
    	throws GeneralErrorException, EndOfProgramException {
    	
    	int type = 0;        
        Object vnOrNotSpecial = key;
        VariableName vnProp = null;
        Token tkLiteralOrSpecial = null;
        Token tkTabmul = null;
        Token tkLast = null; 
        TokenManager.Marker mk=null;

        PropElement propElement = null;

    	boolean isRgb = false;
    	
    	// An identifier key resolves to a constant or to a variable. Only then is it stored as a
    	// VariableName instead of the raw token.
    	if ( key instanceof Token ){
            
    		if (((Token)key).getToknum() == 10009) {
    			VariableName var=null;
                if (tm.getConstant(((Token)key).getWord())!=null || tm.getConstVar(((Token)key).getWord())!=null) {
                    var=new VariableName((Token)key);
                    var.check(pc);       
                }
                else {
                    var=localVariableNameGet();           
                    
                }
                vnOrNotSpecial=var;
            }
                             
        }

    	Token tkVar = this.remgetToken(token);
        
        // RGB is accepted only for a String key that allowsRgb lists for the current control type.
        // After RGB an identifier is allowed only with optionMS, and only if it is a constant
        // variable; error 23 is raised otherwise.
        if (tkVar.getWord().equalsIgnoreCase("RGB"))
		{            
			if (key instanceof String && allowsRgb((String) key, graphicControlType)) {
				// accept

				Token tkRgb = this.tm.getToken();

				if (tkRgb.getToknum() == 10009) {

					if (pc.optionMS && tm.getConstVar(tkRgb.getWord(), true) != null) {
						// accept
					} else {
						throw new GeneralErrorException(23,
								4, tkRgb, tkRgb.getWord(), error);
					}
				}
				// The peeked token is pushed back so remgetToken advances past RGB from the
				// correct position.
				this.tm.ungetToken();
				tkVar = this.remgetToken(tkVar);
				isRgb = true;
			} else {
				throw new GeneralErrorException(15,
						4, tkVar, tkVar.getWord(), this.error);
			}
		}
        
        
        if (tkVar.getToknum() == 277 || 
            tkVar.getToknum() == toknumValueIS_IN ||
            tkVar.getToknum() == 61) {
            tkVar = this.remgetToken(tkVar);
        }

        // A table multiplier token is kept. It makes a single variable value take the multiplier
        // and require a dimension of 1.
        if (tkVar.getToknum() == 592 || tkVar.getToknum() == 757) {
        	tkTabmul = tkVar;
            tkVar = this.remgetToken(tkVar);
        }

        // list of values between parentheses
        	
        if (tkVar.getToknum() == 40) {
        	// In the 527 mode only a data item may follow, so lists, literals, zero and
        	// expressions all raise error 15.
        	if (toknumValueIS_IN == 527) {
        		throw new GeneralErrorException(15, 4, tkVar, tkVar.getWord(), this.error);         		 
        	}
            List<PropElementValue> listValues = new LinkedList<PropElementValue>();        
                                    
            tkVar = this.remgetToken(tkVar);  
            
            // The list ends at ')' or at a 10006 token. Only ')' is consumed after the loop.
            while( tkVar.getToknum() != 41 && tkVar.getToknum() != 10006) {

            	// RGB applies per element, so the flag is reset for every list item.
            	isRgb = false;
        		if (tkVar.getWord().equalsIgnoreCase("RGB") ) {
            		if (key instanceof String && allowsRgb((String) key, graphicControlType)) {
            			// accept
            			
            			Token tkRgb = this.tm.getToken();
            			
            			if ( tkRgb.getToknum() == 10009 ) {
            				if ( pc.optionMS &&  tm.getConstVar(tkRgb.getWord(),true)!=null) {
            					//accept
            				}
            				else {
            					throw new GeneralErrorException(23, 4, tkRgb, tkRgb.getWord(), 
            							this.error);
            				}	 
            			}
            			this.tm.ungetToken();
            			tkVar = this.remgetToken(tkVar);
            			isRgb = true;
            		} else {
                		throw new GeneralErrorException(15, 4, tkVar, tkVar.getWord(),
                                this.error);
                	}
        		}
            	
            	
            	if ( tkVar.getToknum() == 10017
                            || tkVar.getToknum() == 10002
                            || tkVar.getToknum() == 10001 ) {

                	tkLiteralOrSpecial = tkVar;
               	  	tkLast=tkVar;
            }
            else {
            	if ( tkVar.getToknum() == 10009 ) {
            		// The marker is set before the variable is parsed. If an operator follows, the
            		// whole multi-token reference can be rewound and reparsed as an expression.
            		mk = this.tm.getMarker();
            		this.tm.setMarker(mk);
            		vnProp = localVariableNameGet(tkTabmul != null, true);
            		tkLast=tkVar;
            	}
            	else {
            		type=1;
            	}
            }
            // type 0 means a plain value was read and type 1 means an expression must be parsed.
            // The token after a plain value is peeked: an arithmetic operator turns the value into
            // the first operand of an expression.
            if (type==0) {
            	tkVar = this.tm.getToken();
            	if (tkVar.getToknum() != 43 && tkVar.getToknum() != 45 
            			&& 	tkVar.getToknum() != 42 && tkVar.getToknum() != 47)
            		{
                    if (vnProp != null) {
                        listValues.add(new PropElementValue(vnProp, isRgb));
                    }
                    else if (tkLiteralOrSpecial != null) {
                        listValues.add(new PropElementValue(tkLiteralOrSpecial, isRgb));
                    }
                    vnProp = null;
                    tkLiteralOrSpecial = null;
                    this.tm.ungetToken();
                    tkVar = this.remgetToken(tkLast);
            	}
            	else {
                type=1;
                // A variable needs the marker rewind because its reference may span several
                // tokens. A literal is a single token, so one unget is enough.
                if (mk!=null) {
                    this.tm.rewindToMarker(mk);
                }
                else this.tm.ungetToken();
                vnProp = null;
                tkLiteralOrSpecial = null;
            	}
            }
            if (type==1) {
                this.tm.ungetToken();

                TokenManager.Marker mkExpr = this.tm.getMarker();
                this.tm.setMarker(mkExpr);

                int [] ret = new int[1];
                // An expression is rejected in four cases. A non-zero ret[0] raises error 44, a
                // non-numeric result raises 49, type 0 raises 15 and a void expression raises 11.
                Expression expr = new Expression(ret,tkVar,this.sa.par,this.pc, this.tm,error);
                if (ret[0] != 0) {
                	throw new GeneralErrorException(44, 4, 
                            tkVar, tkVar.getWord(), this.error);
                }
                if (!expr.isNumeric()) {
                	throw new GeneralErrorException(49, 4, 
                                tkVar, tkVar.getWord(), this.error);
                }
                else if (expr.getType() == 0) {
                	throw new GeneralErrorException(15, 4, 
                            tkVar, tkVar.getWord(), this.error);               
                    
                }
                if (expr.isVoid()) {
                	throw new GeneralErrorException(11, 4, 
                            tkVar, tkVar.getWord(), this.error);
                }
                listValues.add(new PropElementValue(expr, isRgb));
                type=0;
                // The marker is dropped only after a successful parse. An exception thrown above
                // leaves it set.
                this.tm.removeToMarker(mkExpr);

                tkVar = this.tm.getToken();
            }
        	
            }
            
            if (tkVar.getToknum() == 41) {
            	tkVar = this.remgetToken(tkVar);
            }
                 
            PropElementValue[] propElementValue = listValues.toArray(new PropElementValue[listValues.size()]);
                    
            propElement = new PropElement(vnOrNotSpecial, propElementValue, null);
            controlProperties.put(propElement);
        }
        else   
        {
    		
    		// a zero not followed by an arithmetic operator is stored as a numeric literal
    		boolean isZero = Token.isZero(tkVar);

    		
    		if ( isZero ) {
    			// Peeks one token past the zero. The two ungets and the following getToken leave
    			// the stream just after the zero again, as before the peek.
    			Token tkTemp = this.tm.getToken(); 
    			
                if (tkTemp.getToknum() == 43
                    || tkTemp.getToknum() == 45
                    || tkTemp.getToknum() == 42
                    || tkTemp.getToknum() == 47) {
    			isZero=false;
    			}
    			
    			tm.ungetToken();
                tm.ungetToken();
                
    			tkVar = this.tm.getToken();
    			
    		} 
    		     			
    			if (isZero) {
					
					if (toknumValueIS_IN == 527) {  
						throw new GeneralErrorException(15, 4, tkVar, tkVar.getWord(), this.error);         		
					}
	    		
					// The stored value is always a numeric literal with text "0", kept at the
					// original token's position for diagnostics.
					tkLiteralOrSpecial = new Token(10002, "0", tkVar.getFLN(), tkVar.getOffset(), tkVar.getFileName());
	                                       
					propElement = new PropElement(vnOrNotSpecial, new PropElementValue(tkLiteralOrSpecial, isRgb), null);
	            
					controlProperties.put(propElement);
	            
					tkLiteralOrSpecial= null;
					
					tkVar =this.remgetToken(tkVar);
				
	                    
	            } else if (tkVar.getToknum() == 10017 || tkVar.getToknum() == 10002 || tkVar.getToknum() == 10001) {
	            	
	            	if (toknumValueIS_IN == 527) {              		
	            		throw new GeneralErrorException(15, 4, tkVar, tkVar.getWord(), this.error);               		
	                }
					
	            	
	                tkLiteralOrSpecial = tkVar;
	                tkLast=tkVar;            
	            } else if (tkVar.getToknum() == 10009) {
	            	
	            	// The marker is taken after the identifier is read and before it is pushed
	            	// back, so a rewind lands back on the identifier.
	            	mk = this.tm.getMarker();
	            	this.tm.setMarker(mk);
	    			this.tm.ungetToken();
	    			
	                boolean isStandalone = (this.sa == null || this.sa.parVds == null || 
	                		this.kind != 1);
	                
	                vnProp = VariableName.get(this.tm, this.error, null, this.pc, false, true, true, isStandalone);
	                // a level 88 item is not allowed as property value
	                if (vnProp != null && vnProp.getVarDecl().getLevel() == 88) {
	                    throw new GeneralErrorException(213, 4, 
	                            vnProp.getNameToken(), vnProp.getName(), this.error);
	                }
	                if (tkTabmul != null) {
	                	// With a table multiplier the variable must pass checkDimension(1),
	                	// otherwise error 163 is raised.
	                	if (!vnProp.getVarDecl().checkDimension(1)) {
	                		throw new GeneralErrorException(163, 4, 
	                				vnProp.getNameToken(), vnProp.getNameToken().getWord(), this.error);
	                	}
	                } 
	                else if (this.sa != null) {
		                this.sa.checkDimension(vnProp);
	                }
	            
	                tkLast=tkVar;
	    			
	                if (!isStandalone && vnProp != null && vnProp.varDecl != null) {
	                    this.sa.parVds.attrVariables.addItem(vnProp.varDecl);   
	                }
	            	
	            }
	            else {

	            	if (toknumValueIS_IN == 527) { 
	            		throw new GeneralErrorException(15, 4, tkVar, tkVar.getWord(), this.error);         		            		
	            	}
	        		 
	            	type=1;
	            }
    			
    		
    		if (type==0) {
	        	    tkVar = this.tm.getToken(); // next token after the variable name or literal
	        if (tkVar.getToknum() != 43
	            && tkVar.getToknum() != 45
	            && tkVar.getToknum() != 42
	            && tkVar.getToknum() != 47) {
            	
            	if (vnProp != null) {
            		
            		String tabmul=null;
                                           
                    if (tkTabmul != null) {
                        tabmul=tkTabmul.getWord().toUpperCase();
                    }
                    // Only a single variable value carries the upper-cased multiplier word.
                    // Literals, lists and expressions are stored with a null tabmul.
                    propElement = new PropElement(vnOrNotSpecial, new PropElementValue(vnProp, isRgb), tabmul);
                    
                    controlProperties.put(propElement);
                      
                }
            	else if (tkLiteralOrSpecial != null) {
                	
                    propElement = new PropElement(vnOrNotSpecial, new PropElementValue(tkLiteralOrSpecial, isRgb), null);
            		
            		controlProperties.put(propElement);

                }
                
                this.tm.ungetToken();
                
                // The peeked token was pushed back, so this resumes right after the last token of
                // the value.
                tkVar = this.remgetToken(tkLast);
                        
            }
	        else {
	            type=1;
	            if (mk!=null) {
	                this.tm.rewindToMarker(mk);
	            }
	            else this.tm.ungetToken();
	            vnProp = null;
	            tkLiteralOrSpecial = null;
	        }
	    }
            
            if (type==1) {

				this.tm.ungetToken();
	            TokenManager.Marker mkExpr = this.tm.getMarker();
	            this.tm.setMarker(mkExpr);

	                    
	                int [] ret = new int[1];
	                Expression expr = new Expression(ret,tkVar,this.sa.par,this.pc, this.tm,error);
	                if (ret[0] != 0) {
	                    throw new GeneralErrorException(44, 4, 
	                            tkVar, tkVar.getWord(), this.error);
	                }
	                else if (!expr.isNumeric()) {
	                    throw new GeneralErrorException(49, 4, 
	                                tkVar, tkVar.getWord(), this.error);
	                }
	                else if (expr.getType() == 0) {
	                    throw new GeneralErrorException(15, 4, 
	                            tkVar, tkVar.getWord(), this.error);               
	                    
	                }
	                if (expr.isVoid()) {
	                    throw new GeneralErrorException(11, 4, 
	                            tkVar, tkVar.getWord(), this.error);
	                }
	                               
	                propElement = new PropElement(vnOrNotSpecial, new PropElementValue(expr, isRgb), null);
	                controlProperties.put(propElement);

	                this.tm.removeToMarker(mkExpr);

	                tkVar = this.tm.getToken();	         		
           }
     		    		 
    	}
    	
    	
        // LENGTH and GIVING may follow the value in either order, each at most once. Both attach
        // to the PropElement just created.
        if (tkVar.isLength()) {
            tkVar = putPropertiesLENGTH(tkVar, propElement);
            if (  tkVar.getToknum() == 506 ) {
                tkVar = putPropertiesGIVING(tkVar, propElement);
            }
        }
        else {
            if ( tkVar.getToknum() == 506 ) {
                tkVar = putPropertiesGIVING(tkVar, propElement);
                if (tkVar.isLength()) {
                    tkVar = putPropertiesLENGTH(tkVar, propElement);
                }
            }
        }
        return tkVar;

  }
  
}
