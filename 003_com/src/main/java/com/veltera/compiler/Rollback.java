/*
 * Parses a ROLLBACK statement with an optional TRANSACTION keyword, and generates a
 * Factory.rollback() call inside a try block followed by the transaction declarative code from
 * Use.putDeclTransaction.
 */
package com.veltera.compiler;

public class Rollback extends Verb implements CobolToken, ErrorsNumbers {

	public Rollback(Token token, Block block, Pcc pcc,
			TokenManager tokenManager, Errors errors)
			throws GeneralErrorException, EndOfProgramException {
		super(token, block, pcc, tokenManager, errors);
		// Any token other than TRANSACTION belongs to the next statement and is pushed back.
		if (tm.getToken().getToknum() != TRANSACTION) {
			tm.ungetToken();
		}
	}

	public void check() throws GeneralErrorException {

	}

	public String getCode() {
		StringBuffer rollbackStr = new StringBuffer();

		rollbackStr.append(parent.getIndent());
		getCodeDebug(rollbackStr);
		rollbackStr.append("try {");
		rollbackStr.append(eol);
		rollbackStr.append(parent.getIndent());
		rollbackStr.append("Factory.rollback();");
		rollbackStr.append(eol);
		Use.putDeclTransaction(rollbackStr, pc, parent.getIndent());
		rollbackStr.append(eol);
		getCodeDebugEnd(rollbackStr);

		return rollbackStr.toString();
	}
}
