/*
 * Emits the Java for a statement that does nothing: with the -d option only the debug markers,
 * otherwise an indented empty statement.
 */
package com.veltera.compiler;

/**
 * Continue class.
 * */
public class Continue extends Verb implements CobolToken, ErrorsNumbers {

    	public Continue (Token k, Block parent, Pcc pcc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException {
            super (k, parent, pcc, tm, error);
	}

	/**
	 * Method check.
	 */
	public void check()
	    throws GeneralErrorException {
	}

	/**
	 * Method getCode.
	 */ 
	public String getCode () {
		StringBuffer sb = new StringBuffer();
		if(pc.getOption("-d") != null){ 
			getCodeDebug(sb);
		}
		else {
			sb.append(parent.getIndent());
			getCodeDebug(sb);
			sb.append (";");
			sb.append(eol);			
		}
		getCodeDebugEnd(sb);
		return sb.toString ();
	}
	
	/**
	 * Debug markers are written only when the keyword has a positive line number, so tokens built
	 * without a source line produce none.
	 */
	protected void getCodeDebug (StringBuffer c) {
		if(keyWord.getFLN() > 0){
			super.getCodeDebug(c);
		}
	}
	
	protected void getCodeDebugEnd(StringBuffer c) {
		if(keyWord.getFLN() > 0){
			super.getCodeDebugEnd(c);
		}
	}
}
