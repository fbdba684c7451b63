/*
 * Represents the value of an inline method call, written obj::method, as a level-77 scalar data
 * item so it can appear wherever a variable is expected. The constructor builds a synthetic INVOKE
 * token at the word's position and passes parsing to Invoke. It then reads an optional AS cast,
 * derives the item's type through preCheck, and reports the call to the invoke notifier if one is
 * installed. getUnivoqueName produces the Java expression that stands for the item.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IInlineInvoke;

public class InlineInvoke extends VariableDeclaration implements IInlineInvoke {
    private Invoke inlInvoke;
    private VariableName obj;
    private MyClass clazz;
    private As oas;
    private Token lastToken;

    /**
     * Level 77 with dimension 0 makes the item an elementary, non-array value with no parent
     * group.
     */
    private InlineInvoke(Pcc pc, Token tObj, TokenManager tm) {
        super(pc, tObj, tm);
        this.pc = pc;
        this.parent = null;
        this.name = tObj;
        level = 77;
        dimension = 0;
    }

    public InlineInvoke(VariableName obj, Block block, Pcc pc, Token word,
            TokenManager tm, Errors error)
            throws EndOfProgramException,
            GeneralErrorException {
        this(pc, word, tm);
        this.obj = obj;
        this.error = error;
        // The "::" token copies the word's line, offset, file name and file index, so Invoke's
        // errors point at the source word.
        Token tDcolon = new Token(INVOKE, "::", word.getFLN(), word.getOffset(),
                word.getFileName());
        tDcolon.setFileIndex(word.getFileIndex());
        inlInvoke = new Invoke(this.obj, tDcolon, block, pc, tm, error);
        Token t = tm.getToken();
        if (t.getToknum() == AS) {
            // An AS cast is not allowed when the object is a lambda expression.
            if(obj.isLambdaExpression())
	            throw new GeneralErrorException(E_INVALID_LAMBDA_EXPRESSION,S_S_ERROR,
                            tDcolon, t.getWord(), error);
            this.oas = new As(tDcolon, block, pc, tm, error, null);
        } else {
            tm.ungetToken();
        }
        preCheck();
        checkInvokeNotifier();
    }

    private void checkInvokeNotifier() throws GeneralErrorException,
            EndOfProgramException {
        if (Pcc.getInvokeNotifier() != null) {
            // Ungetting and then getting again re-reads the last consumed token and records it as
            // the end of the call. A false answer from the notifier stops parsing through
            // EndOfProgramException.
            tm.ungetToken();
            lastToken = tm.getToken();
            if (!Pcc.getInvokeNotifier().foundInlineInvoke(this))
                throw new EndOfProgramException();
        }
    }

    public Token getLastToken() {
        return this.lastToken;
    }
    /**
     * With AS, two primitive types must agree on being boolean, so an int call cast AS boolean is
     * rejected. Otherwise the call type must be assignable from the cast type, and the cast type
     * replaces it.
     */
    public void preCheck() throws GeneralErrorException {
        clazz = inlInvoke.getType();
        if (oas != null && clazz != null) {
            MyClass cl = oas.getType();
            if(cl==null)
                throw new MissingClassException(oas.as, oas.keyWord, error);
            if(clazz.isPrimitive() && cl.isPrimitive()) {
                if(clazz.isAssignableFrom(boolean.class) != 
                	cl.isAssignableFrom(boolean.class))
                	throw new GeneralErrorException(E_INVALID_ARGUMENTS, S_S_ERROR,
                	    inlInvoke.keyWord, cl.toString(), error);
                clazz = cl;
                if(!isBoolean())
                    setNumeric(true);
            } else if(!clazz.isAssignableFrom(cl, false)) {
                throw new GeneralErrorException(E_INVALID_ARGUMENTS, S_S_ERROR, 
                        inlInvoke.keyWord, cl.toString(), error);
            }
            clazz = cl;
        }
        if(clazz != null) {
            // NumericVar subtypes make the item numeric; any type other than a PicX subtype
            // records its class name.
            if(clazz.isAssignableTo(Pcc.TYPES_PACKAGE+".NumericVar"))
                setNumeric(true);
            else if(!clazz.isAssignableTo(Pcc.TYPES_PACKAGE+".PicX"))
                setClassName(clazz.getName());
        }
    }
    /**
     * True only for the primitive types byte, short, int and long. This and the other type queries
     * read clazz, which is set by preCheck.
     */
    public boolean isInteger() {
        return (clazz.isClass(Byte.TYPE) || clazz.isClass(Short.TYPE)
                || clazz.isClass(Integer.TYPE) || clazz.isClass(Long.TYPE));
    }    
    boolean notElementary() {
        return false;
    }
    public boolean isField() {
        return inlInvoke.isField();
    }
    public void check() throws GeneralErrorException {
        // A type that could not be resolved during construction is resolved again here before the
        // call is checked.
        if(clazz==null)
            preCheck();
        inlInvoke.check();
    }
    public Invoke getInvoke() {
        return this.inlInvoke;
    }
    public String getTypeName() {
        return clazz.getName();
    }
    public boolean isObjectReference() {
        return !(clazz.velteRaVar() || clazz.isPrimitive());
    }
    public boolean isBoolean() {
        return clazz.isClass(Boolean.TYPE);
    }
    /**
     * Without AS, the call code is used as is. A runtime-variable result cast to a primitive or
     * String becomes a call to a method named "to" followed by the AS text, and other casts use
     * Java cast syntax; a resolution error falls back to the cast form.
     */
    public String getUnivoqueName() {
        if(oas==null)
            return inlInvoke.getCode();
        try {
            if(inlInvoke.getType().velteRaVar() && oas.isPrimitiveOrString())
                return inlInvoke.getCode()+".to"+oas.as+"()";
        } catch (GeneralErrorException e) {
        }
        return "("+oas.getCode()+inlInvoke.getCode()+")"; 
    }
    public String toString() {
    	return super.toString()+"::"+inlInvoke;
    }
}
