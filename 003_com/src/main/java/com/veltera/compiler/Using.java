package com.veltera.compiler;

import com.veltera.types.NumericVar;

/**
 * A class that represents the USING list phrase of the CALL and INVOKE
 * verbs.
 *
 */
public class Using extends Verb implements CobolToken,ErrorsNumbers {
	private int asType;//AsType field of AS phrase
	private String as;//as token
	private boolean makeCast = true;
	private As oas; //the AS Phrase (if present)
	private MyClass[] interfaces;
	private Token nameToken; //an elementary item passed in using clause, could be
								// null if nameObj is specified
	private GenericObject nameObj; //an elementary item, an invoke or an expression
	boolean byContent; //if this using is byContent
	boolean byValue; //if this using is byValue
	boolean ofInvoke;
	private boolean velteRaVar;
	private boolean isExpr;
	
	private String code;


    /**
    * Constructor of the USING list phrase.
    * @param keyWord the first token of the phrase
    * @param parent the Block object parent of this phrase
    * @param pc the current Pcc object
    * @param tm the TokenManager
    * @param error the Errors object
    * @param byContent the current calling statement byContent status
    * @param byValue the current calling statement byValue status
    * @exception GeneralErrorException if a generic error occures
    * @exception EndOfProgramException if end of current program is reached
    */ 
	public Using(Token keyWord,Block parent,Pcc pc, TokenManager tm,Errors error,boolean[] byContent, boolean[] byValue) throws GeneralErrorException, EndOfProgramException {
		this(keyWord, parent, pc, tm, error, byContent, byValue, false);
	}

    /**
    * Constructor of the USING list phrase.
    * @param keyWord the first token of the phrase
    * @param parent the Block object parent of this phrase
    * @param pc the current Pcc object
    * @param tm the TokenManager
    * @param error the Errors object
    * @param byContent the current calling statement byContent status
    * @param byValue the current calling statement byValue status
    * @param ofInvoke a flag that indicates if the current call refers to an INVOKE statement
    * @exception GeneralErrorException if a generic error occures
    * @exception EndOfProgramException if end of current program is reached
    */ 
	public Using(Token keyWord,Block parent,Pcc pc, TokenManager tm,Errors error,boolean[] byContent, boolean[] byValue, boolean ofInvoke) throws GeneralErrorException, EndOfProgramException {
		super(keyWord,parent,pc,tm,error);
		this.ofInvoke = ofInvoke;
		// The one-element arrays carry the BY mode between consecutive USING items of one
		// statement; writing them back makes a later item without BY inherit this item's mode.
		this.byContent = byContent[0];
		this.byValue = byValue[0];
		Token nextToken = tm.getToken();
		// BY is optional noise; CONTENT, VALUE or REFERENCE may appear without it, and when none
		// appears the inherited mode is kept.
		if (nextToken.getToknum() == BY) {
			nextToken = tm.getToken();
		}
		if (nextToken.getToknum() == CONTENT) {
			byContent[0] = true;
			this.byContent = true;
			byValue[0] = false;
			this.byValue = false;
			nextToken = tm.getToken();
		} else if (nextToken.getToknum() == VALUE){
			byContent[0] = false;
			this.byContent = false;
			byValue[0] = true;
			this.byValue = true;
			nextToken = tm.getToken();
		} else if (nextToken.getToknum() == REFERENCE){
			byContent[0] = false;
			this.byContent = false;
			byValue[0] = false;
			this.byValue = false;
			nextToken = tm.getToken();
		}
		
		// Token numbers are compared directly; each case label carries the word it matches.
		switch (nextToken.getToknum()) {
		
		//TRUE and FALSE are allowed only in an INVOKE
		case TRUE:
		case FALSE:
			// TRUE and FALSE are only accepted in an INVOKE; asType 2 forces boolean handling so
			// getCode emits a Java literal.
			if (ofInvoke) {
				//the true value must be processed by "As" phrase
				asType = 2;
				this.nameToken = nextToken;
			} else {
				throw new UnexpectedTokenException(keyWord,error);
			}
			break;
		case OMITTED: //the NULL value
			this.nameToken = nextToken;
			// The token is marked as NULL so that checkType skips it and getCode emits the Java
			// null keyword.
			this.nameToken.setNull((char)tm.getLowValue());
			break;
		
		//if the token is the identifier SELF
		case USERNAME:
				// An identifier other than SELF falls through to the default case and is parsed as
				// an expression.
				if ("SELF".equals(nextToken.getWord())) {
					//If it is a SELF, get it
					this.nameToken = nextToken;
			
					//check if an invoke follows
					nextToken = tm.getToken();
					if (nextToken.getToknum() == INLINE_INVOKE) {
						// case USING invoke
						//an invoke was found
						nameObj = new Invoke(nameToken,nextToken,parent,pc,tm,error);
					} else {
						//nothing found. 
						tm.ungetToken();
						try {
							as = pc.existsClass("this").getName();
						} catch (ClassNotFoundException e) {
							as = pc.getInheritsClass();
							if (null == as) {
								as = "java.lang.Object";
							}
						}
						// Interfaces are kept so that isAssignableTo can match a parameter typed
						// by an interface the class implements.
						String[] iface = pc.getImplementsClass();
						if (iface != null && iface.length > 0) {
							interfaces = new MyClass[iface.length];
							for (int i = 0; i < iface.length; i++) {
								try {
									interfaces[i] = pc.existsClass(iface[i]);
								} catch (ClassNotFoundException ce) {
									// An interface that cannot be resolved is recorded as Object,
									// so the array keeps one entry per declared name.
									interfaces[i] = MyClass.getInstance(Object.class);
								}
							}
						}
					}
					break;
				}
		default:
			//if the token is not a literal, a figurative constant
			tm.ungetToken();
			int[] genType = {0};
			// Everything else, literals included, is read as a general expression and then
			// narrowed to a variable, a single token or a whole expression.
			Expression point = new Expression(genType,nextToken,parent,pc,tm,error,true, true);
			if (point.isVoid()) {
				throw new UnexpectedTokenException(nextToken,error);
			}
			
			//check if the expression is an identifier
			VariableName nvif;
			Token intToken;
			if ((nvif = point.getAsVar()) != null) {
				//check if the variable name can be used for USING item   
				VariableDeclaration varDecl = nvif.getVarDecl(); 
				varDecl.setUsedAsParameter(true);
				
				nameObj = nvif;
				/*
				 * 149 Identifier used in parameter list has type void
				 * 165 An USING operand cannot be a display variable
				 */
				if (varDecl instanceof VariableDeclarationScreen) {
					// A screen item cannot be passed as an argument.
					throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT,S_S_ERROR,varDecl.getNameToken(),varDecl.getName(),error);
				} else if (varDecl instanceof InlineInvoke &&
						varDecl.getTypeName().equals("void")) {
					// An inline invoke returning void yields no value to pass.
					throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED,S_S_ERROR,varDecl.getNameToken(),varDecl.getName(),error);
				}
				varDecl.setAccessedByAddress();
				// A plain COBOL data item is neither a Java object reference nor a primitive; this
				// flag picks the conversion suffixes in getCode.
				this.velteRaVar = !nameObj.isObjectReference() && !nameObj.isPrimitive();
								
				//check if an invoke follows
				nextToken = tm.getToken();
				if (nextToken.getToknum() == INLINE_INVOKE) {
					nameObj = new Invoke(nvif,nextToken,parent,pc,tm,error);
				} else {
					tm.ungetToken();
				}

			} else if ((intToken = point.getAsToken()) != null) {
				//the token is the first token in expression
				//token contained in nameToken will manage this case
				nameToken = intToken;
			
			} else if (ofInvoke || this.byValue) {
				nameObj = point;
				isExpr = true;
			} else {
				throw new GeneralErrorException(E_BY_VALUE_CLAUSE_REQUIRED,S_S_ERROR, point.getKW(),point.toString(),error);
			}
			break;
		}//end switch
		
		//Check if an AS phrase follows
		if (this.ofInvoke) {
			nextToken = tm.getToken();
			if (nextToken.getToknum() == AS) {
				oas = new As(keyWord,parent,pc,tm,error,nameObj);
			} else {
				tm.ungetToken();
			}
		}
		
		
	}


	/**
	 * Check if the current As is consistent with the
	 * specified object
	 */
	private void checkType() throws GeneralErrorException {
		// An explicit AS phrase wins over any inferred type.
		if (oas != null) {
			oas.check();
			asType = oas.asType;
			as = oas.as;
		}

		if (asType == 0) {
			if (nameObj != null && nameObj.getCType() != null) {
				if (isPrimitive()) {
					as = nameObj.getCType().getName();

					// DESC is scanned from the end down to index 1; stopping at 0 means the
					// primitive type name matched no entry, so it is handled as a class (asType
					// 10).
					int i = As.DESC.length-1;
					for(; i > 0; i--) {
						if(As.DESC[i].equals(as)) break;
					}
					
					if(i == 0) {
						asType = 10;
						MyClass type = nameObj.getCType();
						// The cast is emitted only when the class is accessible from the generated
						// code.
						makeCast = MyClass.isClassAccessible(pc, type);
						as = type.getName();
					} else {
						asType = i;
					}
	        	} else if (nameObj.isObjectReference()) {
        			asType = 10;
					MyClass type = nameObj.getCType();
					// An object reference already has its own type, so no cast is emitted.
					makeCast = false;
					as = type.getName();
				} else if (velteRaVar()){
					asType = 12;
					as = nameObj.getCType().getName();
				}
			} else if (nameToken != null && !nameToken.isNull()) {
				// A literal without AS becomes a COBOL variable: an alphanumeric literal as PicX,
				// a numeric one as NumericVar.
				asType = 12;
				if (nameToken.getToknum() == STR_LITERAL) {
					as = Pcc.TYPES_PACKAGE + ".PicX";
				} else if (nameToken.getToknum() == INT_LITERAL ||
				           nameToken.getToknum() == FLT_LITERAL) {
					as = Pcc.TYPES_PACKAGE + ".NumericVar";
				}
			}
		} else if (asType == 10 && (nameObj == null || nameObj.isPrimitive())) {
			// AS OBJECT (asType 10) requires an object operand; a literal or primitive raises
			// error 75.
			throw new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR, nameToken, as, error);
		}
	}
	
	/** Check if the using item has a correct referecence */
	public void check() throws GeneralErrorException {
		if (nameObj != null) {
			nameObj.check();
			// After the operand is checked, an object reference still without a type is given its
			// class type so getType resolves it by name.
			if (nameObj.getCType() != null && asType == 0 && nameObj.isObjectReference()) {
				asType = 10;
				as = nameObj.getCType().getName();				
			}
		}
	}
	
	/**
	 * Assign the type
	 */
	void setAs(MyClass as) {
		// A null type resets asType to 0, so the next getType call infers the type again through
		// checkType.
		if (as == null) {
			asType = 0;
			return;
		}
		if (as.isClass(String.class)) {
			asType = 1;
		} else if (as.isClass(Boolean.TYPE)) {
			asType = 2;
		} else if (as.isClass(Byte.TYPE)) {
			asType = 3;
		} else if (as.isClass(Character.TYPE)) {
			asType = 4;
		} else if (as.isClass(Short.TYPE)) {
			asType = 5;
		} else if (as.isClass(Integer.TYPE)) {
			asType = 6;
		} else if (as.isClass(Long.TYPE)) {
			asType = 7;
		} else if (as.isClass(Float.TYPE)) {
			asType = 8;
		} else if (as.isClass(Double.TYPE)) {
			asType = 9;
		} else if (as.isClass(byte[].class)) {
			asType = 11;
		} else {
			// Any other class keeps its name so getType can resolve it later through existsClass.
			asType = 10;
			this.as = as.getName();
		}
	}
	
	/** 
	 * Check if this Arg is assignable to class mc
	 */
	public boolean isAssignableTo(MyClass mc) throws ClassNotFoundException, GeneralErrorException {
		// The declared type is tried first, then each implemented interface recorded for SELF.
		boolean ok = mc.isAssignableFrom(getType());
		if (!ok && interfaces != null) {
			for (int i=0; i < interfaces.length && !ok ; i++){
				ok = mc.isAssignableFrom(interfaces[i]);
			}
		}
		return ok;
	}
	
	/** Check if the type of this object is a CobolVar */
	public boolean velteRaVarClass() throws ClassNotFoundException, GeneralErrorException {
		MyClass mc = MyClass.getInstance(Pcc.TYPES_PACKAGE + ".CobolVar");
		return mc.isAssignableFrom(getType());
	}
	
	/**
     * Gets the type of this Arg.
     * @return the type of this arg.
	 * @throws GeneralErrorException 
	 * @throws ClassNotFoundException 
     */
	MyClass getType() throws ClassNotFoundException, GeneralErrorException {
		// The type is inferred lazily; asType 0 after checkType means it is unknown and null is
		// returned.
		if (asType == 0)
			checkType();
		switch (asType) {
		case 0:
			return null;
		case 1:
			return MyClass.getInstance(String.class);
		case 2:
			return MyClass.getInstance(Boolean.TYPE);
		case 3:
			return MyClass.getInstance(Byte.TYPE);
		case 4:
			return MyClass.getInstance(Character.TYPE);
		case 5:
			return MyClass.getInstance(Short.TYPE);
		case 6:
			return MyClass.getInstance(Integer.TYPE);
		case 7:
			return MyClass.getInstance(Long.TYPE);
		case 8:
			return MyClass.getInstance(Float.TYPE);
		case 9:
			return MyClass.getInstance(Double.TYPE);
		case 10:
			return pc.existsClass(as);
		case 11:
			return MyClass.getInstance(byte[].class);
		// Code 12 (COBOL variable) and any other unlisted value end here.
		default: 
			if (nameObj != null) {
				return nameObj.getCType();
			} else if (as != null) {
				return pc.existsClass(as);
			} else {
				return MyClass.getInstance(Pcc.TYPES_PACKAGE + ".CobolVar");
			}
		}
	}
	

	
	/**
	 * Checks if the var was declared as a cobol var or not.
	 * This method is used to manage the postfix for assigning 
	 * the right method when it refers to a variable name.
	 */
	boolean velteRaVar() {
		if (nameObj != null) {
			return nameObj.velteRaVar();
		}
		return velteRaVar;
	}
	
	boolean isNumericVar() {
		if (nameObj != null) {
			return nameObj.isNumericVar();
		}
		try {
			MyClass type = getType();
			// Failures while resolving the type are treated as not numeric.
			return type != null ? type.isAssignableTo(NumericVar.class) : false;
		} catch (GeneralErrorException e) {
			//ignore;
		} catch (ClassNotFoundException e2) {
			//ignore;
		}
		return false;
	}
	
	/**
	 * Checks if the referenced object is a primitive.
	 */
	boolean isPrimitive() { 
		if (nameObj != null) {
			return nameObj.isPrimitive();
		}
		return false;
	}
	
	
	boolean isPlainLiteral() {
		if (nameToken != null && oas == null) {			
			int toknum = nameToken.getToknum();
			return (toknum == STR_LITERAL ||
			        toknum == INT_LITERAL ||
			        toknum == FLT_LITERAL);
		}
		return false;
	}
	
	boolean isPlainStrLiteral() {
		if (nameToken != null && oas == null) {
			return nameToken.getToknum() == STR_LITERAL;
		}
		return false;
	}

	/**
	 * @return the VariableName object, if present, null otherwise
	 */
	VariableName getVariableName() {
		if (nameObj != null && nameObj instanceof VariableName) {
			return (VariableName)nameObj;
		}
		return null;
	}

	/**
	 * Create the cast for the declared type, arrays included
	 * @return the cast code
	 */
	private String makeCast() {
		// A name starting with '[' is a JVM array descriptor; leading '[' count is the array
		// depth, e.g. "[[I" gives n = 2 and "(int[][])".
		if (as != null && as.charAt(0) == '[') {
			int n = 1;
			for (; n<as.length(); n++) {
				if (as.charAt(n) != '[') {
					break;
				}
			}
			String dim = "";
			int dims = n;
			if (nameObj instanceof VariableName) {
				/*
				 * The Using hasn't a dimension clause. Then the 
				 * data reference is not the array but one of its cells
				 */
				dims -= ((VariableName)nameObj).getDimension();
			}
			for (int i=0; i<dims; i++) {
				dim += "[]";
			}
			// An 'L' element type is an object; the class name lies between the 'L' and the
			// trailing ';'.
			if (n < as.length() && as.charAt(n) == 'L') {
				return "(" + MyClass.getClassNameCode(
						as.substring(n+1,as.length()-1)) 
						+ dim + ")";				
			}
			switch(as.charAt(n)) {
			case 'B': return "(byte" + dim + ")";
			case 'C': return "(char" + dim + ")";
			case 'D': return "(double" + dim + ")";
			case 'F': return "(float" + dim + ")";
			case 'I': return "(int" + dim + ")";
			case 'J': return "(long" + dim + ")";
			case 'S': return "(short" + dim + ")";
			case 'Z': return "(boolean" + dim + ")";
			}
			// An unrecognised element code yields no cast.
			return "";
		}
		if(as != null) {
			return "(" + MyClass.getClassNameCode(as) + ")";
		}
		return "";
	}
	
	/**
	 * Get the translated code
	 */
	public String getCode() {
		// The result is cached, since generation changes byContent and velteRaVar; later calls
		// must not recompute with altered flags.
		if (this.code != null) {
			return this.code;
		}
		
		StringBuffer code = new StringBuffer();

		if (nameToken != null) {
			if ("SELF".equals(nameToken.getWord())) {
				//Extracting "self" parameters
				// a self is translated to this keyword (for Java)
				if (nameObj == null) {
					Pcc outer = pc.getRoot();
					// Inside a nested program, SELF is qualified with the outermost class name so
					// it refers to the outer instance.
					if (outer != pc) {
						code.append(outer.getFullClassName() + ".");
					}
					code.append("this");
				} else if (nameObj instanceof VariableName) {
					Pcc outer = pc.getRoot();
					if (outer != pc) {
						code.append(outer.getFullClassName() + ".");
					}
					code.append("this.");
					code.append(nameObj.getCode());
				} else {
					code.append(nameObj.getCode());
				}
				return this.code = code.toString();
			}
			if (nameToken.isNull()) {
				//manage NULL value
				code.append("null");
				return this.code = code.toString();
			}
		}

		//used when the type is changed implicitly
		int asType = this.asType;

		// wrapper classes are passed as primitives
		if (asType == 10 && as != null) {
			if ("java.lang.Boolean".equals(as)) {
				asType = 2;
			} else if ("java.lang.Byte".equals(as)) {
				asType = 3;
			} else if ("java.lang.Short".equals(as)) {
				asType = 5;
			} else if ("java.lang.Integer".equals(as)) {
				asType = 6;
			} else if ("java.lang.Long".equals(as)) {
				asType = 7;
			} else if ("java.lang.Float".equals(as)) {
				asType = 8;
			} else if ("java.lang.Double".equals(as)) {
				asType = 9;
			} else if ("java.lang.Character".equals(as)) {
				asType = 4;
			}
		}

		boolean p = false;
		switch (asType) {
		case 0:
			if (nameToken != null) {
				// With -ccmf literals are wrapped in helper calls, and the byVal/byRef suffix step
				// at the end is skipped.
				p = pc.getOption("-ccmf") != null;
				if (p) {
					if (nameToken.getToknum() == INT_LITERAL ||
					    nameToken.getToknum() == FLT_LITERAL) {
						// A numeric literal passed BY VALUE or written with a leading minus uses
						// the signed helper.
						if (byValue || nameToken.getWord().charAt(0) == '-') {
							code.append("_getVarNeg(");
						} else {
							code.append("_getVarNotNeg(");
						}
					} else {
						code.append("_getVarAlphanum(");
						code.append(nameToken.getRealLength());
						code.append(",");
					}
					code.append(getCodeLiteral(nameToken));
					code.append(")");
				} else  {
					// A numeric literal passed BY CONTENT without -ccmf is given a native size of
					// 4.
					if (nameToken.getToknum() == INT_LITERAL && byContent) {
						nameToken.setNativeSize(4);
					}
					code.append(getCodeLiteral(nameToken));
				}
				// A literal is always passed by content, even in a BY REFERENCE list.
				this.byContent = true;
			} else {
				code.append(nameObj.getCode());
			}
			break;
			
		case 1: //String
			if (nameToken != null) {
				if (nameToken.getToknum() == STR_LITERAL) {
					if (nameToken instanceof ConcatToken) {
						code.append(nameToken.getCode());
					} else {
					    code.append('"');
					    code.append(nameToken.getCode());
					    code.append('"');
					}
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".toString()");
				}
			} else {
				if (velteRaVar) {
					// remove leading and trailing spaces
					// 0 nothing
					// 1 trim
					// 2 rightTrim
					String value = com.veltera.rts.Config.getProperty3("veltera.compiler.oop.trim_parameters",	"1");
					int trim = 0;
					try {
						trim = Integer.parseInt(value);
					} catch (NumberFormatException nfe) {
						// A non-numeric setting is read as a boolean: true means trim, false means
						// no trim.
						trim = com.veltera.rts.Config.isTruthy(value) ? 1 : 0;
					}
					if(trim == 2){
						code.append("com.veltera.rts.Factory.rightTrim(");
						code.append(nameObj.getCode());
						code.append(".toString())");
					} else { // == 0 || == 1
						code.append(nameObj.getCode());
						code.append(".toString()");
						if(trim == 1)
							code.append(".trim()");
					}
				} else {
					code.append(nameObj.getCode());
					code.insert(0,this.makeCast());
				}
			}
			// The value is now a Java value, so no byVal or byRef suffix is added at the end.
			velteRaVar = false;
			break;
		
		case 2: //boolean
			if (nameToken != null) {
				if (nameToken.getToknum() == TRUE ||
				    nameToken.getToknum() == FALSE) {
					if (nameToken.getToknum() == TRUE)  {
						code.append("true");				    	
					} else {
						code.append("false");				    	
					}
				} else {
					code.append(getCodeLiteral(nameToken));
					code.append(".toboolean()");
				}
			} else {
				code.append(nameObj.getCode());
				if (velteRaVar) {
					code.append(".toboolean()");
				}
			}
			velteRaVar = false;
			break;

		case 3: //byte
			if (nameToken != null) {
				if (nameToken.getToknum() == INT_LITERAL) {
					code.append("(byte)");
					code.append(nameToken.getAsInt());
				} else if (nameToken.getToknum() == STR_LITERAL) {
					code.append("(byte)");
					String val = nameToken.getCode();
					// An empty alphanumeric literal is passed as zero; otherwise only its first
					// character is used.
					if (val.length() > 0) {
						code.append('\'');
						code.append(val.charAt(0));
						code.append('\'');
					} else {
						code.append('0');
					}
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".tobyte()");
				}
			} else {
				if (isExpr) {
					code.append("((byte) ");
					code.append(nameObj.getCode());
					code.append(".intValue())");
				} else {
					code.append(nameObj.getCode());
					if (velteRaVar) {
						code.append(".tobyte()");
					}
				}
			}
			velteRaVar = false;
			break;

		case 4: //char
			if (nameToken != null) {
				if (nameToken.getToknum() == INT_LITERAL) {
					code.append("(char)");
					code.append(nameToken.getAsInt());
				} else if (nameToken.getToknum() == STR_LITERAL) {
					code.append("(char)");
					String val = nameToken.getCode();
					if (val.length() > 0) {
						code.append('\'');
						code.append(val.charAt(0));
						code.append('\'');
					} else {
						code.append('0');
					}
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".tochar()");
				}
			} else {
				code.append(nameObj.getCode());
				if (velteRaVar) {
					code.append(".tochar()");
				}
			}
			velteRaVar = false;
			break;

		case 5: //short
			if (nameToken != null) {
				if (nameToken.getToknum() == INT_LITERAL) {
					code.append("(short)");
					code.append(nameToken.getAsInt());
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".toshort()");
				}
			} else {
				code.append(nameObj.getCode());
				if (velteRaVar) {
					code.append(".toshort()");
				} else if (isExpr) {
					code.append(".shortValue()");
				}
			}
			velteRaVar = false;
			break;
					
		case 6: //int
			if (nameToken != null) {
				if (nameToken.getToknum() == INT_LITERAL) {
					code.append("(int)");
					code.append(nameToken.getAsInt());
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".toint()");
				}
			} else if (nameObj != null) {
				code.append(nameObj.getCode());
				if (velteRaVar) {
					code.append(".toint()");
				} else if (isExpr) {
					code.append(".intValue()");
				}
			}
			velteRaVar = false;
			break;
					
		case 7: //long
			if (nameToken != null) {
				if (nameToken.getToknum() == INT_LITERAL) {
					code.append("(long)");
					code.append(nameToken.getAsInt());
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".tolong()");
				}
			} else {
				code.append(nameObj.getCode());
				if (velteRaVar) {
					code.append(".tolong()");
				} else if (isExpr) {
					code.append(".longValue()");
				}
			}
			velteRaVar = false;
			break;

		case 8: //float
			if (nameToken != null) {
				if (nameToken.getToknum() == INT_LITERAL ||
				    nameToken.getToknum() == FLT_LITERAL) {
					code.append("(float)");
					// A decimal comma in the literal is replaced by a point to form a valid Java
					// literal.
					code.append(nameToken.getCode().replace(',','.'));
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".tofloat()");
				}
			} else {
				code.append(nameObj.getCode());
				if (velteRaVar) {
					code.append(".tofloat()");
				} else if (isExpr) {
					code.append(".floatValue()");
				}
			}
			velteRaVar = false;
			break;

		case 9: //double
			if (nameToken != null) {
				if (nameToken.getToknum() == INT_LITERAL ||
				    nameToken.getToknum() == FLT_LITERAL) {
					code.append("(double)");
					code.append(nameToken.getCode().replace(',','.'));
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".todouble()");
				}
			} else {
				code.append(nameObj.getCode());
				if (velteRaVar) {
					code.append(".todouble()");
				} else if (isExpr) {
					code.append(".doubleValue()");
				}
			}
			velteRaVar = false;
			break;

		case 10: //ObjectNet.Object
			if (nameToken != null) {
				byContent = true;
				code.append(getCodeLiteral(nameToken));
			} else {
				code.append(nameObj.getCode());
			}
			if (makeCast) {
				// Lambda expressions get no cast.
				if (!(nameObj instanceof VariableName) ||
					!((VariableName)nameObj).isLambdaExpression()) {
					code.insert(0,this.makeCast());
				}
			}
			break;

		case 11: //native
			if (nameToken != null) {
				if (nameToken.getToknum() == STR_LITERAL) {
					code.append('"');
					code.append(nameToken.getCode());
					code.append("\".getBytes()");
				} else {
					byContent = true;
					code.append(getCodeLiteral(nameToken));
					code.append(".toString().getBytes()");
				}
			} else {
				code.append(nameObj.getCode());
				if (velteRaVar) {
					code.append(".getBytes()");
				}
			}
			velteRaVar = false;
			break;

		case 12: //CobolVar
			if (nameToken != null) {
				byContent = true;	
				code.append(getCodeLiteral(nameToken) + ".byVal()");
			} else {
				code.append(nameObj.getCode()); 
			}
			code.insert(0,this.makeCast());
			break;
		}
		
	if (p) {
	    //nothing more to add
	} else if (byContent || byValue) {
		if (!ofInvoke) {
			// in a call
		    if (isExpr) { // expr
				code = new StringBuffer("NumericVar.literal(").append(code);
				code.append(", ");
				code.append(pc.getDecimalPointIsComma());
				code.append(")");
			    
		    } else if(nameObj == null || !nameObj.isObjectReference()) {
			    code.append(".byVal()");
			}
		} else {
			// in an invoke
		    if (velteRaVar) {
				code.append(".byVal()");
		    }
		}
	} else {
		// BY REFERENCE adds byRef only for a COBOL variable in a CALL.
		if (!ofInvoke && (nameObj == null || !nameObj.isObjectReference()) && velteRaVar) {
        	code.append(".byRef()");
        }
	}
		
	return this.code = code.toString();
	}

	public As getAs() {
		return oas;
	}

	public Token getNameToken() {
		return nameToken;
	}

	public GenericObject getNameObj() {
		return nameObj;
	}

	public boolean isByContent() {
		return byContent;
	}

	public boolean isByValue() {
		return byValue;
	}


	/**
	 * A parameter-list form of the argument: the variable's type or name, the literal's source
	 * text, or ":using:" when neither applies.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (nameObj != null) {
			VariableName vn = nameObj.getVariableName(); 
			if (vn != null) {
				MyClass type = vn.getType();
				if (type != null) {
					sb.append(type.getName());
				} else {
					sb.append(vn.getName());
				}
			} else {
				sb.append(":using:");
			}
		} else if (nameToken != null) {
			sb.append(nameToken.getOriginalWord());
		} else {
			sb.append(":using:");
		}
		return sb.toString();
	}
}
