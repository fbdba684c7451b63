package com.veltera.compiler;

/**
 * (SERVICE) SERVICE LABEL and SERVICE RELOAD identifier. Both only served the old mainframe
 * run time (CICS labels, reloading of overlays); here they are parsed and checked, and write no
 * code.
 */
public class Service extends Verb implements CobolToken, ErrorsNumbers {
	private VariableName reload;

	public Service(Token keyWord, Block parentBlock, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parentBlock, pc, tm, error);
		Token t = tm.getToken();
		// SERVICE LABEL takes no operand, so the statement ends here.
		if (t.getToknum() == LABEL) {
			return;
		}
		// RELOAD is not reserved, so it is matched by its text as a user word. The name after it
		// is resolved later, in check().
		if (t.getToknum() == USERNAME && "RELOAD".equalsIgnoreCase(t.getWord())) {
			reload = VariableName.get(tm, error, parentBlock, pc, true, true);
			return;
		}
		throw new UnexpectedTokenException(t, error);
	}

	public void check() throws GeneralErrorException {
		if (reload != null) {
			reload.check(pc);
		}
	}

	public String getCode() {
		return "";
	}
}
