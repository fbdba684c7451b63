package com.veltera.compiler;

/**
 * (EXEC ... END-EXEC). EXEC SQL is handed to ExecSql, EXEC HTML to html.Exec (the pre-processor
 * keeps the HTML lines aside); any other block, and every block with -noexec, is kept as a
 * NoExec, which writes only a comment. In a data section (no block) the code goes among the
 * declarations (getCode(StringBuffer)).
 */
public class Exec extends Verb implements CobolToken, ErrorsNumbers {
	private com.veltera.compiler.html.Exec html;
	private ExecSql sql;
	private NoExec skipped;

	public Exec(Token keyWord, Block blk, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, blk, pc, tm, error);
		Token t = tm.getToken();
		// -noexec is tested first, so with it set EXEC HTML and EXEC SQL also become NoExec.
		if (tm.getOptionList().getOption("-noexec") == null && "HTML".equalsIgnoreCase(t.getWord())) {
			html = new com.veltera.compiler.html.Exec(keyWord, blk, pc, tm, error);
		} else if (tm.getOptionList().getOption("-noexec") == null && "SQL".equalsIgnoreCase(t.getWord())) {
			sql = new ExecSql(keyWord, blk, pc, tm, error);
		} else {
			skipped = new NoExec(keyWord, t, blk, pc, tm, error);
		}
	}

	/**
	 * A NoExec block has nothing to check.
	 */
	public void check() throws GeneralErrorException {
		if (html != null) {
			html.check();
		} else if (sql != null) {
			sql.check();
		}
	}

	public String getCode() {
		// The constructor always sets exactly one of the three.
		return html != null ? html.getCode() : sql != null ? sql.getCode() : skipped.getCode();
	}

	/** In a data section: the code goes among the declarations. */
	public void getCode(StringBuffer sb) {
		sb.append(getCode());
	}
}
