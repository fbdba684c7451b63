/*
 * Parses an embedded SQL DESCRIBE in Oracle or DB2 form and emits a call to Esql.DESCRIBE or
 * Esql.DESCRIBE_DB2. The statement name and INTO variable are read during parsing. For Oracle
 * SELECT LIST and BIND VARIABLES, the prepared statement name is added to sqlDescribeOracle, which
 * SqlDeclareCursor.getCode() consults to decide whether a cursor on that statement generates code.
 */
package com.veltera.compiler;

public class SqlDescribe extends SqlStatement {

	private String prepStat;
	private VariableName intoVar;
	private boolean selectList = false, bind = false;
	private String descrType = null;

	public SqlDescribe(ExecSql e, Token token, Block blo, Pcc pc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException {
		super(e, token, blo, pc, tm, error);

		Token stok = getSqlToken();
		// In DB2 mode INPUT, CURSOR, TABLE, PROCEDURE or OUTPUT is kept as descrType. Any other
		// non-SELECT word is pushed back and later read as the statement name, leaving descrType
		// null. Oracle accepts only SELECT LIST or BIND VARIABLES.
		if (db2Esql && (stok.getWord().equalsIgnoreCase("INPUT") 
				|| stok.getWord().equalsIgnoreCase("CURSOR")
				|| stok.getWord().equalsIgnoreCase("TABLE")
				|| stok.getWord().equalsIgnoreCase("PROCEDURE")
				|| stok.getWord().equalsIgnoreCase("OUTPUT"))) {
			descrType = stok.getWord();
		} else if ((stok.getWord().equalsIgnoreCase("BIND"))) {
			bind = true;
			if (!(stok = getSqlToken()).getWord().equals("VARIABLES")) 
				throw new GeneralErrorException(11, 4,
					stok, stok.getWord(), error);
		} else if (db2Esql && !stok.getWord().equalsIgnoreCase("SELECT")) {
			ungetSqlToken();
		} else if (!(stok.getWord().equalsIgnoreCase("SELECT"))) {
			throw new GeneralErrorException(11, 4, stok,
				stok.getWord(), error);
		} else {
			selectList = true;
			if (!(stok = getSqlToken()).getWord().equals("LIST")) 
				throw new GeneralErrorException(11, 4,
					stok, stok.getWord(), error);
		}
		// Oracle requires FOR and then reads the name. In DB2 mode the token read here is itself
		// taken as the statement name. The following line is not governed by this if.
		if ((!(stok = getSqlToken()).getWord().equals("FOR")) && !db2Esql) 
			throw new GeneralErrorException(11, 4, stok,
				stok.getWord(), error);
			if (!db2Esql) stok = getSqlToken();
		prepStat = stok.getWord();
		
		if(selectList || bind)
		    sqlDescribeOracle.add(prepStat);
		if ((stok = getSqlToken()).getToknum() != 541)
			throw new ExpectedFoundException(stok, error, "INTO");

		// The Oracle target must be a word token and is read as a COBOL variable whose declaration
		// is marked fully used. The DB2 target must begin with a 58 token and is read as a host
		// variable.
		if (!db2Esql) { // Oracle
			if ((stok = getSqlToken(true)).getToknum() != 10009) 
				throw new ExpectedFoundException(stok, error, " Variable-Name ");
			ungetSqlToken();
			intoVar = VariableName.get(tm, error, pc);
			intoVar.getVarDecl().setUsedAll();
		} else {//DB2
			if ((stok = getSqlToken(true)).getToknum() != 58) 
				throw new ExpectedFoundException(stok, error, " Variable-Name ");
			intoVar = getHostVariable();
		}
	}

	public void check() throws GeneralErrorException {}

	public String getCode() {
		StringBuffer code = new StringBuffer();

		code.append(parent.getIndent()); /* indent 1 */
		getCodeDebug(code);
		code.append(getReturnCode());
		if (db2Esql) {
			code.append(".set(Esql.DESCRIBE_DB2(new Object[] {SQLCA,\"");
			// A null descrType is concatenated as the text null inside the string literal.
			code.append(descrType + "\", ");
			code.append("\"");
		} else {// Oracle	
			code.append(".set(Esql.DESCRIBE(new Object[] {SQLCA,");
			code.append(selectList + ", ");
			code.append("\"");
		}
		code.append(prepStat);
		code.append("\", ");
		code.append(intoVar.getCode());

		// The optionD64 value is passed only when optionCP and DB2 mode are both set.
		if (optionCP && db2Esql) {
			code.append(", ");
			code.append(optionD64 + "");
		}
		code.append("}));");
		code.append(eol);
		addWhenever(code);

		getCodeDebugEnd(code);
		return code.toString();
	}
}
