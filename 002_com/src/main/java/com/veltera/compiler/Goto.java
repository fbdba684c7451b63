/*
 * Parses a jump statement with one or more paragraph labels and an optional selector variable
 * after token 399. It validates the targets in check and generates Java that leaves the current
 * method, returning the target's paragraph id number, or throwing GotoException when jumping out
 * of declaratives. The constructor must run before check, and check before getCode, because toNums
 * is filled only in check. setVariableTarget switches the jump to a runtime target held in a
 * generated variable.
 */
package com.veltera.compiler;

public class Goto extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Prefix of the generated variable that holds a runtime jump target; getAlterVarName appends
	 * the Java name of the grandparent block.
	 */
	public static final String ALTER_PREF = "alter$";

	LabelNameList labels;
	int[] toNums;
	VariableName depending;
	private boolean isInDeclaratives;
	private boolean _isVariableTarget;

	public Goto(Token tk, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(tk, parent, pc, tm, error);
		// Recorded at parse time so that check and getCode use the declaratives state in force
		// where this statement appeared.
		this.isInDeclaratives = pc.inDeclaratives;

		labels = new LabelNameList();
		Token tok;
		if ((tok = tm.getToken()).getToknum() != 799) /* TO */
		{
			tm.ungetToken();
		}

		LabelName ln;
		while ((ln = LabelName.get(parent, tm, error, pc)) != null) {
			labels.addItem(ln);
		}

		if ((tok = tm.getToken()).getToknum() == 399) {
			if ((tok = tm.getToken()).getToknum() == 612) /* ON */
			{
				tok = tm.getToken();
			}
			switch (tok.getToknum()) {
			case 10009: // variable name
				tm.ungetToken();
				depending = VariableName.get(tm, error, pc);
				break;
			}
		} else {
			tm.ungetToken();
		}

		// One label needs no selector. Several labels need an integer selector, and zero labels is
		// an error.
		if (labels.getItemNum() == 1) {
			// ok
		} else if (labels.getItemNum() > 1) {
			if (depending == null) {
				// missing parameter
				throw new GeneralErrorException(18, 4, keyWord, "DEPENDING", error);
			} else if (!depending.getVarDecl().isInteger()) {
				// must be an integer
				throw new GeneralErrorException(46, 4, keyWord, depending.getName(), error);
			}
		} else { // 0 goto targets
			throw new GeneralErrorException(47, 4, keyWord, null, error);
		}
		// Jumps are rejected when the grandparent block runs in a thread.
		if (parent.parent.inThread()) {
			throw new GeneralErrorException(142, 4, keyWord, "THREAD", error);
		}
	}

	public void check() throws GeneralErrorException {
		// Flags the enclosing block as containing a jump even when there is no fixed paragraph to
		// record.
		if (isVariableTarget() || labels.getItemNum() == 0) {
			parent.parent.setHasGoto(null);
		}
		toNums = new int[labels.getItemNum()];
		LabelName ln;
		int i = 0;
		for (ln = labels.getFirst(); ln != null; ln = labels.getNext(), i++) {
			// Inside declaratives each label is first checked for declaratives. An error of type
			// 105 triggers a second check outside declaratives, so a jump to an ordinary paragraph
			// is accepted there, and any other error is thrown.
			if (isInDeclaratives) {
				GeneralErrorInfo err = ln.check(isInDeclaratives);
				if (err != null) {
					if (err.type == 105) {
						err = ln.check(false);
						if (err != null) {
							throw new GeneralErrorException(err);
						}
					} else {
						throw new GeneralErrorException(err);
					}
				}
			} else {
				ln.check();
			}
			toNums[i] = ln.getParIdNumber();
			parent.parent.setHasGoto(ln.getParagraph());
		}
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		boolean debug = tm.getOptionList().getOption("-d") != null;

		sb.append(parent.getIndent());
		getCodeDebug(sb);

		if (depending != null) {
			sb.append("switch (");
			sb.append(depending.getCode());
			sb.append(".num().intValue()) {");
			sb.append(eol);
			// Selector values map to labels starting at 1: with three labels, value 2 jumps to the
			// second label's id. Values outside 1 to n match no case, and execution continues
			// after the switch.
			for (int i = 1; i <= toNums.length; i++) {
				sb.append(parent.getIndent());
				sb.append("case ");
				sb.append(i);
				sb.append(": ");
				if (debug) {
					Paragraph.getDebugExitCode(sb);
					sb.append(" ");
				}
				// A jump from declaratives to a label outside them throws GotoException carrying
				// the id, while other jumps return the id from the generated method.
				if (isInDeclaratives && !labels.getAt(i - 1).isInDeclaratives()) {
					sb.append("throw new GotoException (");
					sb.append(toNums[i - 1]);
					sb.append(");");
				} else {
					sb.append("return ");
					sb.append(toNums[i - 1]);
					sb.append(";");
				}
				sb.append(eol);
			}
			sb.append(parent.getIndent());
			sb.append("}");
			sb.append(eol);
		} else {
			sb.append("if(true) { ");
			if (debug) {
				Paragraph.getDebugExitCode(sb);
				sb.append(" ");
			}
			if (isInDeclaratives && !labels.getAt(0).isInDeclaratives()) {
				sb.append("throw new GotoException (");
				// A variable target uses the alter variable's runtime value in place of the fixed
				// id from check.
				if (isVariableTarget()) {
					sb.append(getAlterVarName());
				} else {
					sb.append(toNums[0]);
				}
				sb.append(");");
			} else {
				sb.append("return ");
				if (isVariableTarget()) {
					sb.append(getAlterVarName());
				} else {
					sb.append(toNums[0]);
				}
				sb.append(";");
			}
			sb.append(" }");
			sb.append(eol);
		}

		getCodeDebugEnd(sb);
		return sb.toString();
	}

	public int[] getToNums() {
		return toNums;
	}

	public VariableName getDepending() {
		return depending;
	}

	public LabelNameList getLabels() {
		return labels;
	}

	/**
	 * Only the first call registers this statement with the program context and flags the
	 * enclosing block; later calls change nothing.
	 */
	public void setVariableTarget() {
		if (!_isVariableTarget) {
			_isVariableTarget = true;
			pc.addVariableTargetGoto(this);
			parent.parent.setHasGoto(true);
		}
	}

	public boolean isVariableTarget() {
		return _isVariableTarget;
	}

	public String getAlterVarName() {
		if (isVariableTarget()) {
			return ALTER_PREF + parent.parent.getJavaName();
		}
		return null;
	}
}
