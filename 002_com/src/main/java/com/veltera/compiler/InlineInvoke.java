/*
 * Turns an inline method invocation into a level-77 variable declaration. The constructor builds
 * an Invoke from the object and block and parses an optional following As clause. It then runs
 * preCheck to fix the result type and reports the declaration to the registered invoke notifier.
 * preCheck stores the resolved type in clazz, which the type queries such as isInteger,
 * getTypeName and isObjectReference read, so they rely on it having been resolved.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IInlineInvoke;

public class InlineInvoke extends VariableDeclaration implements IInlineInvoke {

    private Invoke inlInvoke;
	private VariableName obj;	

    private MyClass clazz;
	
    private As asClause;
    
    private Token lastToken;
    
	/**
	 * Sets level 77, dimension 0 and no parent, and uses the token that started the invocation as
	 * the declaration's name.
	 */
	private InlineInvoke(Pcc pcc, Token thisToken, TokenManager tm) {
	    super(pcc, thisToken, tm);
	    this.pc = pcc;
	    this.parent = null;
	    this.name = thisToken; 
	    level = 77;
	    dimension = 0; // questa da dichiarazione array
	}

	public InlineInvoke(VariableName object, Block block,
			Pcc pcc, Token thisToken, TokenManager tm, Errors err)
	throws EndOfProgramException, GeneralErrorException
	{
		this(pcc, thisToken, tm);
		
		obj = object;
		error = err;
		
		// A synthetic token 543 with the word "::" is placed at thisToken's position and file
		// index, so the Invoke and its errors point at the call site.
		Token tk = new Token(543, "::", thisToken.getFLN(), 
				thisToken.getOffset(), thisToken.getFileName());
		tk.setFileIndex(thisToken.getFileIndex());
		
		this.inlInvoke = new Invoke(obj, tk , block, pc, tm, error);
		
		
		Token tk2;
		// Token 280 starts an As clause, which a lambda object can't take (error 274). Any other
		// token is pushed back for the caller.
		if ((tk2 = this.tm.getToken()).getToknum() == 280) {
			if(object.isLambdaExpression()) {
			    throw new GeneralErrorException(274, 4, tk, tk2.getWord(), error);		
			} 
			
			asClause = 
					new As(tk, block, pcc, tm, error, null);	
	    } else {
	    	this.tm.ungetToken();
	    }
		
		
		preCheck();
		checkInvokeNotifier();
	}
   
    /**
     * With a notifier set, the last consumed token is pushed back and read again to record it as
     * lastToken. A false answer from the notifier stops compilation with EndOfProgramException.
     */
    private void checkInvokeNotifier() throws GeneralErrorException, EndOfProgramException{
        if(Pcc.getInvokeNotifier() != null) {
            tm.ungetToken();
            lastToken = tm.getToken();
            if(!Pcc.getInvokeNotifier().foundInlineInvoke(this)) {
                throw new EndOfProgramException();
            }
        }
    }
    
    @Override
    public Token getLastToken() {
        return lastToken;
    }
    
	/**
	 * Resolves clazz from the invocation's type, narrowed by an As clause. Two primitive types
	 * must agree on being boolean; otherwise the invocation type must be assignable from the As
	 * type, and error 80 is raised on a mismatch. A NumericVar type marks the declaration numeric,
	 * and any type other than PicX records its class name.
	 */
	public void preCheck() throws GeneralErrorException
	{

		clazz = inlInvoke.getType();

		if(asClause != null) {
		    MyClass clazz1 = asClause.getType();
		    if(clazz1 == null) {
		        throw new MissingClassException(asClause.as, asClause.keyWord, error);
		    }
		    if(clazz.isPrimitive() && clazz1.isPrimitive()) {
		        if(clazz.isAssignableFrom(boolean.class) != clazz1.isAssignableFrom(boolean.class)) {
		            throw new GeneralErrorException(80, 4, 
		                    inlInvoke.keyWord,
		                    clazz1.toString(), error);
		        } else {
		        	// clazz must be replaced before isBoolean(), which reads it, so that a
		        	// non-boolean primitive As type marks the declaration numeric.
		        	clazz = clazz1;
		        	if(!isBoolean()) {
		        		setNumeric(true);
		        	}
		        }
		    } else {
			    if(!clazz.isAssignableFrom(clazz1, false)) {
			        throw new GeneralErrorException(80, 4, inlInvoke.keyWord,
			                clazz1.toString(), error);
			    }
		    }
		    clazz = clazz1;
		}

		if(clazz != null) {
			if(clazz.isAssignableTo(Pcc.TYPES_PACKAGE + ".NumericVar")) {
			    setNumeric(true);
			} else if(!clazz.isAssignableTo(Pcc.TYPES_PACKAGE + ".PicX")) {
			    setClassName(clazz.getName());
			}
		}

	}

	
	@Override
    public boolean isInteger() {
        return (clazz.isClass(byte.class) 
                || clazz.isClass(short.class)
                || clazz.isClass(int.class)
                || clazz.isClass(long.class));
    }
	
	/**
	 * Returns whether this InlineInvoke is not an elementary
	 */
	@Override
	boolean notElementary() {
		return false;
	};
		
	@Override
    public boolean isField() {
        return inlInvoke.isField();
    }
	
	@Override
	public void check() throws GeneralErrorException
	{
	    // Runs preCheck again when no type has been resolved yet, so check can be called on its
	    // own.
	    if(clazz == null) {
	        preCheck();
	    }
		inlInvoke.check();
	}

	
	@Override
    public Invoke getInvoke() { return inlInvoke; }
	
	
	@Override
    public String getTypeName() {
		return clazz.getName();
	}

	
	@Override
    public boolean isObjectReference() {
		return ! clazz.velteRaVar() && !clazz.isPrimitive();
	}
	
	public boolean isBoolean() {
		return clazz.isClass(boolean.class);
	}
	
	@Override
    public String getUnivoqueName()
	{
		// Without As, the result is the invocation code itself. When velteRaVar() holds for the
		// invocation type and the As type is primitive or a string, ".to" plus the As token and
		// "()" is appended. Every other case, including a type lookup error, becomes a
		// parenthesized cast expression.
		if(asClause == null) {
		    return inlInvoke.getCode();
		}
		try {
    		if(inlInvoke.getType().velteRaVar() && asClause.isPrimitiveOrString()) {
    		    return inlInvoke.getCode() + ".to" + asClause.as + "()";
    		}
		} catch (GeneralErrorException e) {

		}
		return "(" + asClause.getCode() + inlInvoke.getCode() + ")" ;
	}
	

	
	@Override
    public String toString() {
	    return super.toString() + "::" + inlInvoke;
	}

	
}
