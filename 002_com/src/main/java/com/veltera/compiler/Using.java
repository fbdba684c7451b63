/*
 * Parses one argument of a USING list or an INVOKE parameter list and later turns it into a Java
 * expression. The constructor reads an optional passing-mode keyword, then SELF, a variable
 * (possibly followed by an invocation), or a literal, and for INVOKE parameters an optional AS
 * clause. The mode is shared with the following arguments through the caller's one-element arrays.
 * checkType, check and setAs fill asType and typeName, and getType maps them to a MyClass, running
 * checkType lazily. getCode reads asType as it stands and does not call checkType, so its branch
 * depends on whether getType or check ran first. getCode emits the conversion, cast and
 * byRef/byVal suffix, and caches the result.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;
import com.veltera.types.NumericVar;

public class Using extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Codes 1 to 9 follow the order String, boolean, byte, char, short, int, long, float, double,
	 * as used by setAs and getType; checkType takes 1 to 9 as an index into As.DESC.
	 */
	private int asType; // 0 none, 1-9 String and primitives, 10 instance, 11 byte[], 12 COBOL variable
	private String typeName;
	/**
	 * Set false by checkType when the resolved class is not accessible from pc; getCode then skips
	 * the cast for instance arguments.
	 */
	private boolean accessibleClass = true;
	private As asClause;
	/**
	 * Filled only for SELF without invocation, from the program's implements list; isAssignableTo
	 * checks these after the main type.
	 */
	private MyClass interfaces[];
	/**
	 * Holds the literal token, or the SELF token; for SELF followed by token 10018, nameObj is
	 * also set to the Invoke.
	 */
	private Token nameToken;
	/**
	 * The parsed variable, or an Invoke wrapping it or SELF; null for literals and for plain SELF.
	 */
	private GenericObject nameObj;
	/**
	 * byContent and byValue start from the shared arrays; getCode may set byContent for literals
	 * before choosing the suffix.
	 */
	boolean byContent;
	boolean byValue;
	boolean ofInvoke; /* true if it's parameter of INVOKE */
	/**
	 * True when the parsed variable is neither an object reference nor a primitive; getCode clears
	 * it after converting to a Java type.
	 */
	private boolean velteRaVar=false;
	/**
	 * Cache for getCode; null until the first call.
	 */
	private String code;

	public Using(Token keyWord, Block parent, Pcc pc,
			TokenManager tm, Errors error, boolean byCont[], boolean byVal[])
			throws GeneralErrorException, EndOfProgramException {
		// Same as the full constructor with ofInvoke false.
		this(keyWord,parent,pc,tm,error,byCont,byVal,false);
	}

	/**
	 * @param ofInvoke true if it's parameter of INVOKE
	 */
	public Using(Token keyWord, Block parent, Pcc pc,
			TokenManager tm, Errors error, boolean byCont[], boolean byVal[],
			boolean ofInvoke)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parent, pc, tm, error);
		this.ofInvoke = ofInvoke;
		// The mode is inherited from the previous argument; writing the arrays back below makes a
		// mode keyword stick. Example: after token 829 sets byVal[0] true, the next Using built
		// with the same arrays starts by value without repeating the keyword.
		byContent = byCont[0];
		byValue   = byVal[0];
		Token tok;
		tok = tm.getToken();
		// Token 311 is consumed with no other effect before the mode keyword is looked for.
		if (tok.getToknum() == 311) {
			tok = tm.getToken();
		}
		// Token 370 selects content, 829 selects value, and 675 clears both, which later gives the
		// .byRef() suffix; any other token keeps the inherited mode.
		if (tok.getToknum() == 370) {
			byCont[0] = true;
			byContent = true;
			byVal[0] = false;
			byValue = false;
			tok = tm.getToken();
		} else if (tok.getToknum() == 829) {
			byCont[0] = false;
			byContent = false;
			byVal[0] = true;
			byValue = true;
			tok = tm.getToken();
		} else if (tok.getToknum() == 675) {
			byCont[0] = false;
			byContent = false;
			byVal[0] = false;
			byValue = false;
			tok = tm.getToken();
		}
        switch (tok.getToknum()) {
		case 10009:
        	// Only the exact word SELF takes this branch; any other word is parsed as a variable
        	// below.
        	if ("SELF".equals(tok.getWord())) {
        		nameToken = tok;
        		tok = tm.getToken();
	    		// Token 10018 after SELF builds an Invoke on SELF; otherwise the token is pushed
	    		// back and SELF's own class is resolved.
	    		if (tok.getToknum() == 10018) {
	    			nameObj = new Invoke(nameToken,tok,parent,pc,tm,error);
	    		} else {
	    			tm.ungetToken();
					try {
						// typeName falls back from the class of "this" to the inherited class,
						// then to java.lang.Object.
						MyClass loadedClass = pc.existsClass("this");
						typeName = loadedClass.getName();
					} catch (ClassNotFoundException e) {
						typeName = pc.getInheritsClass();
						if (typeName == null) typeName = "java.lang.Object"; //$NON-NLS-1$
					}
					String[] implementsClass = pc.getImplementsClass();
					if (implementsClass != null && implementsClass.length > 0) {
						interfaces = new MyClass[implementsClass.length];
						for (int i=0; i < implementsClass.length; i++) {
							try {
								interfaces[i] = pc.existsClass(implementsClass[i]);
							} catch (ClassNotFoundException e) {
								// An implemented class that cannot be resolved becomes Object, so
								// the array has no null entries.
								interfaces[i] = MyClass.getInstance(Object.class);
							}
						}
					}
	    		}
        	} else {
        		tm.ungetToken();
	    		// Pushes the word back so getAny can read the whole reference, with dynamic groups
	    		// allowed.
	    		nameObj = VariableName.getAny(tm, error, parent, pc, GetVarOpts.DYN_GRP_ALLOW);
	    		if (nameObj instanceof VariableName) {
					VariableDeclaration vd = ((VariableName)nameObj).getVarDecl();
					// Screen variables raise error 165 and inline invokes of type void raise error
					// 149; both stop parsing.
					if (vd instanceof VariableDeclarationScreen) {
						throw new GeneralErrorException(165,4,tok,tok.getWord(),error);
					} else if ((vd instanceof InlineInvoke)
							&& vd.getTypeName().equals("void")) { //$NON-NLS-1$
						throw new GeneralErrorException(149,4,tok,tok.getWord(),error);
					}
					vd.setAccessedByAddress();
	    		}
				// velteRaVar must be computed before nameObj may be replaced by an Invoke below,
				// since it describes the plain variable.
				velteRaVar = nameObj!=null && !nameObj.isObjectReference()
						&& !nameObj.isPrimitive();
	    		tok = tm.getToken();
	    		// Token 10018 after the variable wraps it in an Invoke; otherwise the token is
	    		// returned.
	    		if (tok.getToknum() == 10018) {
	    			nameObj = new Invoke((VariableName)nameObj,tok,parent,pc,tm,error);
	    		} else {
	    			tm.ungetToken();
	    		}
        	}
			break;
		case 479:
		case 806:
			// Tokens 479 and 806 are accepted only as INVOKE parameters and fix asType to 2;
			// getCode emits false for 479 and true for 806.
			if (!ofInvoke) {
				throw new UnexpectedTokenException(keyWord, error);
			}
			asType = 2;
			// falls through: the token is kept as a literal
		case 10017:
		case 10002:
		case 10001:
			nameToken = tok;
			break;
		case 611:
			// The token is marked null with the token manager's low value; getCode then emits the
			// Java literal null.
			nameToken = tok;
			nameToken.setNull((char)tm.getLowValue());
			break;
		default:
			throw new UnexpectedTokenException(keyWord, error);
		}
		// Only INVOKE parameters may take an AS clause, started by token 280 and built over
		// nameObj.
		if (ofInvoke) {
			tok = tm.getToken();
			if (tok.getToknum() == 280) {
				asClause = new As(keyWord, parent, pc, tm, error,nameObj);
			} else {
				tm.ungetToken();
			}
		}
    }

    /**
     * Derives asType and typeName; an AS clause overrides both before anything else. With no type
     * yet, a primitive operand is looked up in As.DESC from the end down to index 1, and index 0
     * counts as no match, giving asType 10. Object references give 10 and COBOL variables 12.
     * Literals give 12, with PicX for token 10001 and NumericVar for 10002 or 10017. Plain SELF
     * also gets 12 but keeps the class name set by the constructor, which getType then resolves.
     * If asType is still 0 afterwards, getType returns null.
     */
    private void checkType()
            throws GeneralErrorException {
		if (asClause != null) {
			asClause.check();
			asType = asClause.asType;
			typeName = asClause.as;
		}
        if (asType == 0) {
        	if (nameObj != null && nameObj.getType() != null) {
        		if (isPrimitive()) {
	        		typeName = nameObj.getType().getName();
	        		int i;
					for (i = As.DESC.length - 1; i > 0 && !As.DESC[i].equals(typeName); i--);
	                if (i == 0) { /* NO primitive */
	                	asType = 10;
	        			MyClass cl = nameObj.getType();
	                	accessibleClass = MyClass.isClassAccessible(pc,cl);
	                	typeName = cl.getName();
	                } else {
	                	asType = i;
	                }
        		} else if (nameObj.isObjectReference()) {
                	asType = 10;
        			MyClass cl = nameObj.getType();
                	accessibleClass = MyClass.isClassAccessible(pc,cl);
                	typeName = cl.getName();
        		} else if (velteRaVar()) {
        			asType = 12;
        			typeName = nameObj.getType().getName();
        		}
        	} else if (nameToken != null && !nameToken.isNull()) {
        		asType = 12;
        		if (nameToken.getToknum() == 10001) {
        			typeName = Pcc.TYPES_PACKAGE + ".PicX"; //$NON-NLS-1$
        		} else if (nameToken.getToknum() == 10002 || nameToken.getToknum() == 10017) {
        			typeName = Pcc.TYPES_PACKAGE + ".NumericVar"; //$NON-NLS-1$
        		}
        	}
        } else if (asType == 10 && (nameObj == null || nameObj.isPrimitive())) {
        	throw new GeneralErrorException(75,
        			4, nameToken, typeName, error);
        }
    }
    /**
     * Checks the operand first, so its type is known; an object reference with no type yet becomes
     * asType 10 named after its class.
     */
    @Override
    public void check() throws GeneralErrorException {
        if (nameObj != null) {
            nameObj.check();
            if (nameObj.getType() != null
            	&& asType == 0
            	&& nameObj.isObjectReference()) {
                asType = 10;
                typeName = nameObj.getType().getName();
            }
        }
    }
    /**
     * Maps a resolved class to an asType code, and sets typeName only for instance types. A null
     * class resets asType to 0, so the next getType runs checkType again.
     */
    void setAs(MyClass cl) {
    	if (cl == null) {
			asType = 0;
			return;
    	}
    	if (cl.isClass(String.class)) {
			asType = 1;
    	} else if (cl.isClass(boolean.class)) {
			asType = 2;
    	} else if (cl.isClass(byte.class)) {
			asType = 3;
    	} else if (cl.isClass(char.class)) {
			asType = 4;
    	} else if (cl.isClass(short.class)) {
			asType = 5;
    	} else if (cl.isClass(int.class)) {
			asType = 6;
    	} else if (cl.isClass(long.class)) {
			asType = 7;
    	} else if (cl.isClass(float.class)) {
			asType = 8;
    	} else if (cl.isClass(double.class)) {
			asType = 9;
    	} else if (cl.isClass(byte[].class)) {
			asType = 11;
    	} else {
    		asType = 10;
    		typeName = cl.getName();
    	}
    }
    /**
     * Tries the argument's own type first, then each implemented class, stopping at the first
     * match.
     */
    public boolean isAssignableTo(MyClass to) throws ClassNotFoundException, GeneralErrorException {
    	boolean ok = to.isAssignableFrom(getType());
    	if (!ok && interfaces != null) {
    		for (int i=0; i < interfaces.length; i++) {
    			if (ok = to.isAssignableFrom(interfaces[i]))
			    	break;
    		}
    	}
		return ok;
	}
    /**
     * True when the argument's type is CobolVar or a subclass of it in the runtime types package.
     */
    public boolean velteRaVarClass() throws ClassNotFoundException, GeneralErrorException {
    	return MyClass.getInstance(Pcc.TYPES_PACKAGE + ".CobolVar") //$NON-NLS-1$
        	.isAssignableFrom(getType());
    }
    /**
     * Runs checkType only while asType is 0, so an unresolved argument retries on every call. The
     * default case covers 12 and any other code: it takes the operand's type, else resolves
     * typeName, else falls back to CobolVar.
     */
    MyClass getType() throws ClassNotFoundException, GeneralErrorException {
    	if (asType == 0) {
    		checkType();
    	}
		switch (asType) {
		case 0: // none
			return null;
		case 1: // String
			return MyClass.getInstance(String.class);
		case 2: // boolean
			return MyClass.getInstance(boolean.class);
		case 3: // byte
			return MyClass.getInstance(byte.class);
		case 4: // char
			return MyClass.getInstance(char.class);
		case 5: // short
			return MyClass.getInstance(short.class);
		case 6: // int
			return MyClass.getInstance(int.class);
		case 7: // long
			return MyClass.getInstance(long.class);
		case 8: // float
			return MyClass.getInstance(float.class);
		case 9: // double
			return MyClass.getInstance(double.class);
		case 10: // instance
			return pc.existsClass(typeName);
		case 11: // byte[]
			return MyClass.getInstance(byte[].class);
		default: // COBOL variable
	        if (nameObj != null) {
				return nameObj.getType();
			} else if (typeName != null) {
				return pc.existsClass(typeName);
			}
			return MyClass.getInstance(Pcc.TYPES_PACKAGE + ".CobolVar");
		}
    }

    /**
     * When an operand exists its own answer is used; the field matters only for literals and SELF.
     */
    boolean velteRaVar() {
        if (nameObj != null) {
            return nameObj.velteRaVar();
        } else {
            return velteRaVar;
        }
    }
    /**
     * Without an operand, the answer comes from getType; a resolution failure counts as not
     * numeric.
     */
    boolean isNumericVar() {
        if (nameObj != null) {
            return nameObj.isNumericVar();
        } else {
        	try {
	        	MyClass cl = getType();
	        	return (cl != null) ?
	        		cl.isAssignableTo(NumericVar.class) : false;
			} catch (GeneralErrorException e) {
			} catch (ClassNotFoundException e) {
			}
        	return false;
        }
    }
    boolean isPrimitive() {
		if (nameObj != null) {
			return nameObj.isPrimitive();
		} else {
			return false;
		}
    }

    /**
     * True only for tokens 10001, 10002 or 10017 that have no AS clause, so an AS clause
     * disqualifies even these.
     */
    boolean isPlainLiteral() {
    	if (nameToken == null || asClause!=null) {
    		return false;
    	} else {
    		int toknum = nameToken.getToknum();
    		return toknum == 10001 ||
    				toknum == 10002 || toknum == 10017;
    	}
    }

    boolean isPlainStrLiteral() {
    	if (nameToken == null || asClause!=null) {
    		return false;
    	} else {
    		return nameToken.getToknum() == 10001;
    	}
    }

    VariableName getVariableName() {
        if (nameObj != null && nameObj instanceof VariableName) {
			return (VariableName)nameObj;
		} else {
			return null;
		}
    }
    /**
     * Builds a Java cast from typeName. For a descriptor starting with '[', the leading brackets
     * are counted and the variable's own dimension is subtracted. Example: "[[I" on a
     * one-dimensional variable gives pos 2, dims 1 and "(int[])". For "[Ljava.lang.String;", the
     * 'L' and ';' are stripped, giving "(" plus the class code plus "[])". A plain name gives "("
     * plus its class code plus ")", and null gives an empty string.
     */
    private String makeCast() {
    	if (typeName != null && typeName.charAt(0) == '[') {
    		int pos=1;
    		for (; pos < typeName.length(); pos++) {
    			if (typeName.charAt(pos) != '[') {
    				break;
    			}
    		}
    		String dimension = ""; //$NON-NLS-1$
    		int dims = pos;
			if (nameObj instanceof VariableName) {
				dims -= ((VariableName)nameObj).getDimension();
			}
			for (int i=0; i < dims; i++) {
    			dimension += "[]"; //$NON-NLS-1$
    		}
    		if (pos < typeName.length()
    			&& typeName.charAt(pos) == 'L') {
    			return "(" + MyClass.getClassNameCode( //$NON-NLS-1$
    					typeName.substring(pos+1,typeName.length()-1)) + dimension + ")"; //$NON-NLS-1$
    		} else {
    	    	switch (typeName.charAt(pos)) {
    	    	case 'B': return "(byte"+dimension+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	    	case 'Z': return "(boolean"+dimension+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	    	case 'S': return "(short"+dimension+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	    	case 'I': return "(int"+dimension+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	    	case 'J': return "(long"+dimension+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	    	case 'C': return "(char"+dimension+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	    	case 'D': return "(double"+dimension+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	    	case 'F': return "(float"+dimension+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	    	default :
    	    		return ""; //$NON-NLS-1$
    	    	}
    		}
    	} else if (typeName != null) {
			return "("+MyClass.getClassNameCode(typeName)+")"; //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	return ""; //$NON-NLS-1$
    }
    @Override
    public String getCode() {
    	// The result is cached because generating it also changes byContent and velteRaVar. A
    	// second run would take different branches.
    	if (code != null) {
    		return code;
    	}
        StringBuffer out = new StringBuffer();
        if (nameToken != null) {
        	// SELF is prefixed with the root class name when pc is not the root. It returns early,
        	// so no mode suffix is ever added.
        	if ("SELF".equals(nameToken.getWord())) { //$NON-NLS-1$
            	if (nameObj == null) {
    				Pcc master = pc.getRoot();
    				if (master != pc) {
    	    			out.append(master.getFullClassName()
    	    					+ ".");
    	    		}
    	    		out.append("this");
            	} else if (nameObj instanceof VariableName) {
    				Pcc master = pc.getRoot();
    				if (master != pc) {
    	    			out.append(master.getFullClassName()
    	    					+ ".");
    	    		}
            		out.append("this.");
            		out.append(nameObj.getCode());
            	} else {
            		out.append(nameObj.getCode());
                }
            	return code = out.toString();
        	} else if (nameToken.isNull()) {
        		out.append("null"); //$NON-NLS-1$
        		return code = out.toString();
        	}
        }
        // A local copy lets wrapper classes use primitive conversions without changing the field.
        // Example: typeName "java.lang.Integer" becomes 6, so a numeric literal is emitted as
        // "(int)" plus its value.
        int asType = this.asType;
        if (asType == 10 && typeName != null) {
            if ("java.lang.Boolean".equals(typeName)) { //$NON-NLS-1$
            	asType = 2;
            } else {
	        	if ("java.lang.Byte".equals(typeName)) { //$NON-NLS-1$
	        		asType = 3;
	        	} else if ("java.lang.Short".equals(typeName)) { //$NON-NLS-1$
	        		asType = 5;
	        	} else if ("java.lang.Integer".equals(typeName)) { //$NON-NLS-1$
	        		asType = 6;
	        	} else if ("java.lang.Long".equals(typeName)) { //$NON-NLS-1$
	        		asType = 7;
	        	} else if ("java.lang.Float".equals(typeName)) { //$NON-NLS-1$
	        		asType = 8;
	        	} else if ("java.lang.Double".equals(typeName)) { //$NON-NLS-1$
	        		asType = 9;
	        	} else if ("java.lang.Character".equals(typeName)) { //$NON-NLS-1$
	        		asType = 4;
	        	}
            }
        }
        // Set only when the -ccmf option exists and the argument is an untyped literal; it then
        // skips the byRef/byVal suffix.
        boolean ccmf = false;
        switch (asType) {
        case 0: // no type
        	if (nameToken != null) {
        		if (ccmf = pc.getOption("-ccmf") != null) { //$NON-NLS-1$
        			if (nameToken.getToknum() == 10002 ||
        					nameToken.getToknum() == 10017) {
        				// A numeric literal uses _getVarNeg when passed by value or written with a
        				// leading '-'; an alphanumeric one passes its real length before the
        				// literal.
        				if (byValue || nameToken.getWord().charAt(0) == '-') {
                			out.append("_getVarNeg("); //$NON-NLS-1$
        				} else {
        					out.append("_getVarNotNeg("); //$NON-NLS-1$
        				}
        			} else {
        				out.append("_getVarAlphanum("); //$NON-NLS-1$
        				out.append(nameToken.getRealLength());
        				out.append(","); //$NON-NLS-1$
        			}
        			out.append(getCodeLiteral(nameToken));
        			out.append(")"); //$NON-NLS-1$
        		} else {
        			// Without -ccmf, a token 10002 literal passed by content gets native size 4
        			// before its code is built.
        			if (nameToken.getToknum() == 10002 && byContent) {
        				nameToken.setNativeSize(4);
        			}
        			out.append(getCodeLiteral(nameToken));
        		}
        		// Every untyped literal is marked by content, which steers the suffix chosen at
        		// the end.
        		byContent = true;
        	} else {
        		out.append(nameObj.getCode());
        	}
            break;
        case 1: // String
            if (nameToken != null) {
            	if (nameToken.getToknum() == 10001) {
                	out.append('"');
                    out.append(nameToken.getCode());
                    out.append('"');
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".toString()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".toString()");
		            // A COBOL variable passed as String is trimmed unless
		            // veltera.compiler.oop.trim_parameters is false.
		            if (Config.getBooleanProperty("veltera.compiler.oop.trim_parameters",true))
		            	out.append(".trim()");
	            } else {
	            	// Reached only for non-COBOL operands, which get a cast to typeName in front.
	            	out.insert(0,makeCast());
	            }
            }
            // The conversion has already produced a Java value, so clearing velteRaVar keeps the
            // byRef/byVal suffix below from being appended.
            velteRaVar = false;
            break;
        case 2: // boolean
            if (nameToken != null) {
            	if (nameToken.getToknum() == 806 ||
            			nameToken.getToknum() == 479) {
            		if (nameToken.getToknum() == 806) {
            			out.append("true");
            		} else {
            			out.append("false");
            		}
            	} else {
            		out.append(getCodeLiteral(nameToken));
                    out.append(".toboolean()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".toboolean()");
	            }
            }
            velteRaVar = false;
            break;
        case 3: // byte
            if (nameToken != null) {
            	// A numeric literal is cast from its int value; an alphanumeric one uses its first
            	// character, or 0 when empty. Example: "A" gives (byte)'A'.
            	if (nameToken.getToknum() == 10002) {
            		out.append("(byte)"); //$NON-NLS-1$
                    out.append(nameToken.getAsInt());
            	} else if (nameToken.getToknum() == 10001) {
            		out.append("(byte)"); //$NON-NLS-1$
                    String code = nameToken.getCode();
                    if (code.length() > 0) {
	                    out.append('\'');
	                    out.append(code.charAt(0));
	                    out.append('\'');
                    } else {
                    	out.append('0');
                    }
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".tobyte()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".tobyte()");
	            }
            }
            velteRaVar = false;
            break;
        case 4: // char
            if (nameToken != null) {
            	if (nameToken.getToknum() == 10002) {
            		out.append("(char)"); //$NON-NLS-1$
                    out.append(nameToken.getAsInt());
            	} else if (nameToken.getToknum() == 10001) {
            		out.append("(char)"); //$NON-NLS-1$
                    String code = nameToken.getCode();
                    if (code.length() > 0) {
	                    out.append('\'');
	                    out.append(code.charAt(0));
	                    out.append('\'');
                    } else {
                    	out.append('0');
                    }
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".tochar()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".tochar()");
	            }
            }
            velteRaVar = false;
            break;
        case 5: // short
            if (nameToken != null) {
            	if (nameToken.getToknum() == 10002) {
                    out.append("(short)"); //$NON-NLS-1$
                    out.append(nameToken.getAsInt());
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".toshort()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".toshort()");
	            }
            }
            velteRaVar = false;
            break;
        case 6: // int
            if (nameToken != null) {
            	if (nameToken.getToknum() == 10002) {
                    out.append("(int)"); //$NON-NLS-1$
                    out.append(nameToken.getAsInt());
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".toint()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".toint()");
	            }
            }
            velteRaVar = false;
            break;
        case 7: // long
            if (nameToken != null) {
            	if (nameToken.getToknum() == 10002) {
                    out.append("(long)"); //$NON-NLS-1$
                    out.append(nameToken.getAsInt());
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".tolong()");
            	}
            } else {
            	out.append(nameObj.getCode());
            	if (velteRaVar) {
            		out.append(".tolong()");
            	}
            }
            velteRaVar = false;
            break;
        case 8: // float
            if (nameToken != null) {
            	if (nameToken.getToknum() == 10002 ||
            			nameToken.getToknum() == 10017) {
                    out.append("(float)"); //$NON-NLS-1$
                    // Commas become periods so a decimal-comma literal compiles. Example: "3,5"
                    // gives (float)3.5.
                    out.append(nameToken.getCode().replace(',','.'));
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".tofloat()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".tofloat()");
	            }
            }
            velteRaVar = false;
            break;
        case 9: // double
            if (nameToken != null) {
            	if (nameToken.getToknum() == 10002 ||
            			nameToken.getToknum() == 10017) {
                    out.append("(double)"); //$NON-NLS-1$
                    out.append(nameToken.getCode().replace(',','.'));
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".todouble()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".todouble()");
	            }
            }
            velteRaVar = false;
            break;
        case 10: // instance
            if (nameToken != null) {
            	byContent = true;
                out.append(getCodeLiteral(nameToken));
            } else {
            	out.append(nameObj.getCode());
            }
        	// The cast is added only for accessible classes and never in front of a lambda
        	// expression.
        	if (accessibleClass) {
        		if (!(nameObj instanceof VariableName)
        			|| !((VariableName)nameObj).isLambdaExpression()) {
        			out.insert(0,makeCast());
        		}
        	}
            break;
        case 11: // byte[]
            if (nameToken != null) {
            	if (nameToken.getToknum() == 10001) {
                	out.append('"');
                    out.append(nameToken.getCode());
                    out.append("\".getBytes()");
            	} else {
            		byContent = true;
                    out.append(getCodeLiteral(nameToken));
                    out.append(".toString().getBytes()");
            	}
            } else {
	            out.append(nameObj.getCode());
	            if (velteRaVar) {
		            out.append(".getBytes()");
	            }
            }
            velteRaVar = false;
            break;
        case 12: // COBOLVar cast to COBOL Var
            if (nameToken != null) {
            	byContent = true;
                // A literal becomes its code plus .byVal(); in both forms the cast from makeCast
                // is always put in front.
                out.append(getCodeLiteral(nameToken)+".byVal()");
            } else {
                out.append(nameObj.getCode());
            }
            out.insert(0,makeCast());
            break;
        default:
            break;
        }
        // With neither content nor value, .byRef() goes only on COBOL variables outside INVOKE
        // that are not object references. Outside INVOKE with content or value, .byVal() goes on
        // anything that is not an object reference. Inside INVOKE, .byVal() goes only on COBOL
        // variables.
        if (!ccmf) {
	        if (!byContent && !byValue) {
	        	if (!ofInvoke && (nameObj == null || !nameObj.isObjectReference())
	        			&& velteRaVar) {
					out.append(".byRef()");
				}
	        } else if (!ofInvoke) {
	        	if (nameObj == null || !nameObj.isObjectReference()) {
	        		out.append(".byVal()");
	        	}
	        } else {
	        	if (velteRaVar) {
					out.append(".byVal()");
	        	}
	        }
        }
        return code = out.toString();
    }

	public As getAs() {
		return asClause;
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
     * Text for messages: the variable's type name or, failing that, its name; otherwise the
     * literal's original word, or ":using:".
     */
    @Override
    public String toString() {
    	StringBuffer out = new StringBuffer();
        if (nameObj != null) {
        	VariableName vnt = nameObj.getVariableName();
        	if (vnt != null) {
        		MyClass cl = vnt.getType();
        		if (cl != null) {
        			out.append(cl.getName());
        		} else {
        			out.append(vnt.getName());
        		}
        	} else {
        		out.append(":using:"); //$NON-NLS-1$
        	}
        } else if (nameToken != null) {
        	out.append(nameToken.getOriginalWord());
        } else {
        	out.append(":using:"); //$NON-NLS-1$
        }
        return out.toString();
    }
}
