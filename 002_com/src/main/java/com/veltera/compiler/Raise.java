/*
 * Handles the RAISE statement: it reads the exception variable, check accepts only a non-factory
 * variable whose type is assignable to Throwable, and getCode emits a Java throw of it between
 * debug markers.
 */
package com.veltera.compiler;

/**
 * RAISE (VELTERA).
 */
public class Raise extends Verb implements CobolToken,ErrorsNumbers {
	private VariableName exception = VariableName.getObject(tm,error,parent,pc);
	
	public Raise(Token tk, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException,EndOfProgramException {
		super(tk,parent,pc,tm,error);
		
	}

	@Override
	public void check() throws GeneralErrorException {
		if (exception==null) {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,keyWord,"",error);
		} else {
			if (exception.getType().isAssignableTo(Throwable.class) &&
				!exception.getVarDecl().isFactory) {
				return;
			} else {
				throw new GeneralErrorException(E_TYPE_CLASH,S_S_ERROR,keyWord,exception.getType().getName(),error);
			}
		}

	}
	
	@Override
	public String getCode() {
		StringBuffer buf = new StringBuffer();
        getCodeDebug(buf);
		// Wrapping the throw in "if (true)" keeps the Java compiler from rejecting any statements
		// emitted after it as unreachable.
		buf.append(parent.getIndent()).append("if (true) throw ").append(exception.getCode()).append(";").append(eol);
        getCodeDebugEnd(buf);         
		return buf.toString();
	}

}
