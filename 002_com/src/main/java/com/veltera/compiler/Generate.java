/*
 * Parses a statement that names a report, or a detail group optionally qualified by its report,
 * and resolves the name against the program context. getCode then emits a try block whose body
 * calls generate on the report object, passing the group's unique name when a group was resolved.
 * All name resolution happens in the constructor, and every successful path leaves rd non-null,
 * which getCode relies on.
 */
package com.veltera.compiler;

/**
 * The Generate statement: generates the detail lines of a report
 */
public class Generate extends Verb {
	private ReportDescriptor rd;
	private ReportGroup rg;

	public Generate(Token tk, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(tk, parent, pc, tm, error);

		Token tok, tk_name;
		if ((tk_name = tok = tm.getToken()).getToknum() != 10009) {
			throw new GeneralErrorException(17, 4, tok, tok.getWord(), error);
		}

		// When the name is followed by token 608 or 525, the next token must name a report, and
		// tk_name is looked up only among that report's detail groups.
		if ((tok = tm.getToken()).getToknum() == 608 || tok.getToknum() == 525) {
			Token tk_word;
			if ((tk_word = tm.getToken()).getToknum() != 10009) {
				throw new GeneralErrorException(17, 4, tk_word, tk_word.getWord(), error);
			}
			if ((this.rd = pc.getReport(tk_word)) == null) {
				throw new GeneralErrorException(181, 4, tk_word, tk_word.getWord(), error);
			}
			if ((this.rg = this.rd.getDetail(tk_name)) == null) {
				throw new GeneralErrorException(181, 4, tk_name, tk_name.getWord(), error);
			}

		} else {
			// In the unqualified case the token is pushed back, and the name is tried first as a
			// report and then as a detail group anywhere in the program, whose owning report
			// becomes rd.
			tm.ungetToken();
			if ((this.rd = pc.getReport(tk_name)) == null) {
				if ((this.rg = pc.getDetail(tk_name)) == null) {
					throw new GeneralErrorException(181, 4, tk_name, tk_name.getWord(), error);
				} else {
					rd = rg.rd;
				}
			}
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		// Computed before any output so Use.putDeclaratives knows whether any declaratives exist
		// for the report's file or for the input, output, I-O or extend groups.
		boolean put_declaratives = (pc.getDeclarative(rd.fd.sel) != null || pc.declInput != null
				|| pc.declOutput != null || pc.declIO != null || pc.declExtend != null);
		getCodeDebug(sb);
		sb.append("try {");
		sb.append(eol);
		sb.append(parent.getIndent());
		if (rg == null) {
			sb.append(rd.getName());
			sb.append(".generate();");
		} else {
			sb.append(rg.rd.getName());
			sb.append(".generate(");
			sb.append(rg.getUnivoqueName());
			sb.append(");");
		}

		Use.putDeclaratives(sb, pc, rd.fd.sel, parent.getIndent(), put_declaratives);

		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}

	public ReportDescriptor getReportDescriptor() {
		return rd;
	}

	public ReportGroup getReportGroup() {
		return rg;
	}

}
