package com.veltera.compiler;

/**
 * 
 * Class that represents a SQL ROLLBACK statement.
 * 
 * 
 */
public class SqlRollback extends SqlStatement {

	private boolean isRelease = false;
	
	/**
	 * Constructor of the SqlRollback statement
	 * 
	 * @param pesql
	 *            The ExecSql who owns this statement
	 * @param exesql
	 *            The Token that starts the statement
	 * @param parent
	 *            The parent Block
	 * @param pc
	 *            The current Pcc
	 * @param tm
	 *            The TokenManager used to retrieve tokens
	 * @param error
	 *            The collector of warning and error messages
	 */
	public SqlRollback(ExecSql pesql, Token exesql, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {

		super(pesql, exesql, parent, pc, tm, error);

		Token lang = getSqlToken();
		// The optional WORK, TRAN or keyword 803 after ROLLBACK is skipped so RELEASE can follow
		// it.
		if ("WORK".equals(lang.getWord().toUpperCase()) || 
				lang.getToknum() == 803 ||
				"TRAN".equals(lang.getWord().toUpperCase())) {
			lang = getSqlToken();
		}
		if ("RELEASE".equals(lang.getWord().toUpperCase())) {
			isRelease = true;
		} else {
			// Without RELEASE, only the last token is pushed back for the next statement.
			ungetSqlToken();
		}

	}

	/**
	 * Execute the semantic check of this statement.
	 * 
	 * @throws GeneralErrorException
	 *             if any error is found during the analysis
	 * 
	 */
	public void check() throws GeneralErrorException {
	}

	/**
	 * Returns the code that implements this statement at run time.
	 * 
	 * @return \String
	 */
	public String getCode() {
		StringBuffer sb = new StringBuffer();

		sb.append(parent.getIndent());

		getCodeDebug(sb);

		sb.append(getReturnCode());
		sb.append(".set(Esql.ROLLBACK(new CobolVar[] {SQLCA}));"); 
		sb.append(eol);

		addWhenever(sb);

		// ROLLBACK RELEASE rolls back first and then disconnects, passing the numeric literal 0 to
		// DISCONNECT; each call gets its own WHENEVER handling, so a failed rollback is reported
		// before the disconnect.
		if (isRelease) {
			/* release the connection */
			Token t = new Token(10002, "0", 0, 0, "");
			sb.append(parent.getIndent());
			sb.append(getReturnCode());
			sb.append(".set(Esql.DISCONNECT(new CobolVar[] {SQLCA,"); 
			sb.append(getCodeLiteral(t));
			sb.append("}));"); 
			sb.append(eol);

			addWhenever(sb);
		}
		
		getCodeDebugEnd(sb);
		return (sb.toString());
	}
}
