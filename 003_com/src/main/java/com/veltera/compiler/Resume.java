package com.veltera.compiler;

/**
 * (RESUME) in a declarative: RESUME [AT] NEXT STATEMENT leaves the declarative and goes on
 * after the statement that raised it; RESUME AT paragraph goes on at that paragraph.
 */
public class Resume extends Verb implements CobolToken, ErrorsNumbers {
	private LabelName target;

	public Resume(Token keyWord, Block parentBlock, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parentBlock, pc, tm, error);
		Token t = tm.getToken();
		// AT is optional. Any other token is put back to be read again as NEXT or a paragraph
		// name.
		if (t.getToknum() != AT) {
			tm.ungetToken();
		}
		t = tm.getToken();
		if (t.getToknum() == NEXT) {
			t = tm.getToken();
			// STATEMENT is read as a user word and compared without regard to case.
			if (t.getToknum() != USERNAME || !"STATEMENT".equalsIgnoreCase(t.getWord())) {
				throw new ExpectedFoundException(t, error, "STATEMENT");
			}
			return;
		}
		// The token that was not NEXT is put back so LabelName.get starts from it.
		tm.ungetToken();
		target = LabelName.get(parentBlock, tm, error, pc);
		if (target == null) {
			throw new UnexpectedTokenException(t, error);
		}
	}

	public void check() throws GeneralErrorException {
		if (target != null) {
			target.check();
		}
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		sb.append(parent.getIndent());
		getCodeDebug(sb);
		if (target == null) {
			// Java rejects statements after an unconditional return or throw. Wrapping them in if
			// (true) keeps any following generated code compilable.
			sb.append("if (true) return;");
		} else {
			sb.append("if (true) throw new GotoException(").append(target.getParIdNumber()).append(");");
		}
		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}
}
