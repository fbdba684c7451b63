/*
 * Parses SYNCHRONIZED [ON variable] followed by a body closed by END-SYNCHRONIZED, and emits a
 * Java synchronized statement around the generated body block, locking on the given variable's
 * code or otherwise on this.
 */
package com.veltera.compiler;

public class Synchronized extends Verb
					  implements CobolToken,
								 ErrorsNumbers {
	private Block syncBlock;
	private VariableName syncVar;

	public Synchronized(Token syncToken, Block parent, Pcc pc, 
			TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(syncToken, parent, pc, tm, error);

		Token tk;
		// optional ON variable
		if ((tk=tm.getToken()).getToknum() == ON) {
			syncVar=VariableName.getAny(tm,error,pc);
			if(syncVar == null) throw 
				new UnexpectedTokenException(tk=tm.getToken(),error);
		} else {
			tm.ungetToken();
		}

		// The body is parsed as a nested block one level deeper, and it must be closed by
		// END-SYNCHRONIZED.
		syncBlock = new Block(this.parent, this.parent.parent, this, pc, 
				tm, error, this.parent.nesting+1);
		if((tk=tm.getToken()).getToknum()!=END_SYNCHRONIZED)
			throw new ExpectedFoundException(tk,error,"'END-SYNCHRONIZED'");
	}

	public void check() throws GeneralErrorException {
	}
	
	public String getCode() {
		StringBuffer sb = new StringBuffer();

		sb.append(parent.getIndent()).append("synchronized (");
		if(syncVar!=null) sb.append(syncVar.getCode());
		else {
			// Without ON, the lock is the root program's instance: in a nested program, where pc
			// differs from its root, "this" is qualified with the root's full class name.
			Pcc root = pc.getRoot();
			if(root!=this.pc) sb.append(root.getFullClassName()).append(".");
			sb.append("this");
		}
		sb.append(")");
		
		sb.append(syncBlock.getCode());

		return sb.toString();
	}

}
