/*
 * Parses a SYNCHRONIZED statement: an optional 612 token followed by any variable as the lock, a
 * nested Block one level deeper, then the required END-SYNCHRONIZED. getCode wraps the block's
 * code in a Java synchronized statement.
 */
package com.veltera.compiler;

public class Synchronized extends Verb implements CobolToken, ErrorsNumbers {

	private Block syncBlock;
	private VariableName syncVar;

	public Synchronized(Token keyWord, Block parent, Pcc pc, TokenManager tm,
			Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(keyWord, parent, pc, tm, error);

		Token token;
		if ((token=tm.getToken()).getToknum()==612) {
			syncVar = VariableName.getAny(tm, error, pc);
			if (syncVar == null) {
				// When no variable follows, the error is reported at the token read next.
				throw new UnexpectedTokenException(tm.getToken(), error);
			}
		} else {
			tm.ungetToken();
		}

		syncBlock= new Block(this.parent, this.parent.parent, this, pc, tm, error,
				this.parent.nesting+1);

		token = tm.getToken();
		// END-SYNCHRONIZED
		if (token.getToknum() != 449) {
			throw new ExpectedFoundException(token, error,
					"'END-SYNCHRONIZED'");
		}
	}

	@Override
	public void check() throws GeneralErrorException {
	}

	@Override
	public String getCode() {
		StringBuilder s = new StringBuilder();

		s.append(parent.getIndent());
		s.append("synchronized (");
		if (syncVar != null) {
			s.append(syncVar.getCode());
		} else {
			// Without a lock variable the program instance is used; when pc is not the root, the
			// root's full class name qualifies this.
			Pcc root = pc.getRoot();
			if (root != pc) {
				s.append(root.getFullClassName() + ".");
			}
			s.append("this");
		}
		s.append(")");
		s.append(syncBlock.getCode());
		return s.toString();
	}

}
