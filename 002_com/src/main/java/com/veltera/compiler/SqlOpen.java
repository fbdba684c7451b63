package com.veltera.compiler;

import java.util.Vector;

/**
 * 
 * Class that represents a SQL OPEN statement.
 * 
 * 
 */
public class SqlOpen extends SqlStatement {

	private Vector parmVars;
	private Vector parmInds;
	private Vector bindVars;
	private Vector bindInds;
	private SqlDeclareCursor cursor;
	private VariableName descriptorVar = null;

	/**
	 * Constructor of SqlOpen.
	 * 
	 * @param pesql
	 *            the ExecSql that contains this statement
	 * @param exesql
	 *            the Token that starts the statement
	 * @param parent
	 *            the Block of the PROCEDURE
	 * @param pc
	 *            the structure that contains information about this source
	 *            program
	 * @param tm
	 *            the TokenManager that provides the Token
	 * @param error
	 *            the Errors stack
	 * @throws GeneralErrorException
	 *             if any language error is found
	 * @throws EndOfProgramException
	 *             if unexpected EOP is found
	 */
	public SqlOpen(ExecSql pesql, Token exesql, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(pesql, exesql, parent, pc, tm, error);

		Token lang = null;
		lang = getSqlToken();
		curName = lang.getWord();

		// A ':' token (58) means the cursor is a handle host variable: an implicit cursor is
		// declared on it here instead of being looked up by name.
		if (lang.getToknum() == 58) {
			cursHndl = getHostVariable();

			// Only a variable declared as a handle can carry a dynamic cursor; anything else is
			// rejected with error 11.
			if (!cursHndl.getVarDecl().isHandle())
				throw (new GeneralErrorException(11,
						4, cursHndl.getNameToken(),
						cursHndl.getName(), error));

			cursor = new SqlDeclareCursor(cursHndl, pesql, exesql, pc, tm,
					error);

			curName = cursor.getName();
			cursor.cursHndl = cursHndl;
		} else {
			// A named cursor must already be declared earlier in the program; an unknown name
			// raises error 93.
			cursor = this.pc.getCursor(curName);
			if (cursor == null)
				throw (new GeneralErrorException(93,
						4, lang, curName, error));

			cursHndl = cursor.cursHndl;
		}

		// The cursor is checked here so its SQLJ flag is settled before this statement copies it.
		cursor.check();
		isSqljStat = cursor.isSqljStat;
		((SqlDeclareCursor) cursor).pc = this.pc;

		lang = getSqlToken();
		// After USING (828), DESCRIPTOR selects a descriptor open; otherwise the whole lookahead
		// is pushed back and the USING list is parsed as host variables.
		if (lang.getToknum() == 828) {
			lang = getSqlToken();
			if (lang.getWord().equals("DESCRIPTOR")) {
				descriptorVar = VariableName.get(tm, error, pc);
			} else {
				ungetAllSqlToken();
				parmVars = new Vector();
				parmInds = new Vector();
				into(parmVars, parmInds);
			}
		} else
			ungetAllSqlToken();

		lang = getSqlToken();
		// An INTO list (541) is rejected after USING DESCRIPTOR, since the descriptor form has no
		// bind columns.
		if (lang.getToknum() == 541) {
			if (descriptorVar != null) {
				throw (new GeneralErrorException(
						11,
						4, lang, " DESCRIPTOR ",
						error));
			}
		    bindVars = new Vector();
			bindInds = new Vector();
			into(bindVars, bindInds);
		} else
			ungetAllSqlToken();

		// With the XLVNULL option, missing indicators for the USING variables are filled in; this
		// needs both lists, so it runs only when USING was parsed.
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}

	/**
	 * Execute a semantic check of this statement.
	 * 
	 * @throws GeneralErrorException
	 *             if any language error is found
	 */
	public void check() throws GeneralErrorException {
		if (parmVars != null) {
			for (int i = 0; i < parmVars.size(); i++) {
				Object o;
				// Only VariableName entries are checked; other parameter entries are left as
				// parsed.
				if ((o = parmVars.elementAt(i)) instanceof VariableName) {
					((VariableName) o).check(pc);
				}
			}
		}

		if (parmInds != null)
			for (int i = 0; i < parmInds.size(); i++) {
				VariableName vn = (VariableName) parmInds.elementAt(i);
				// Indicator slots may be null when a variable has no indicator.
				if (vn != null) {
					vn.check();
					vn.getVarDecl().setEsqlIndicator();
				}
			}

		// Bound columns force the ESQL path for both this statement and its cursor, even when an
		// iterator is in use.
		if (bindVars != null) {
			/* bound variables force an esql translation */
			/* also if we are using iterators */
			isSqljStat = false;

			cursor.setSqljStatFalse();
		}
	}

	/**
	 * Returns the substitute variables (the ':' variables)
	 * 
	 * @return \Vector
	 */
	public Vector getParmVars() {
		return parmVars;
	}

	/**
	 * Returns the substitute variables indicators (the ':' variables indicated
	 * with `IND)
	 * 
	 * @return \Vector
	 */
	public Vector getParmInds() {
		return parmInds;
	}

	/**
	 * Returns the String that contains the Java instruction to execute.
	 * 
	 * @return \String
	 */
	public String getCode() {
		StringBuffer sb = new StringBuffer();

		if (descriptorVar == null) {
			sb.append(parent.getIndent());
			getCodeDebug(sb);
			sb.append(cursor.getCode(pc, parent));
			if (parmVars != null) {
				setParams(pc, sb, parmVars, parmInds);
			}
			if (bindVars != null) {
				bindCols(pc, sb, bindVars, bindInds);
			}
			// The SQLJ path runs only when this statement and the cursor are both SQLJ, nothing is
			// bound, and the iterator is complete; it copies the iterator's result set into the
			// cursor variable instead of calling Esql.OPEN.
			if (isSqljStat && bindVars == null && cursor.isSqljStat
					&& !getIterName().equals(incompleteIterName)) {
				sb.append(parent.getIndent());
				sb.append("try {" + eol);
				sb.append(parent.getIndent());
				sb.append("   if (" + getIterName() + " != null)" + eol);
				sb.append(parent.getIndent() + "      ");
				if (db2Esql) {
					sb.append(curName + " = (DB2ResultSet)");
				} else {
					sb.append(curName + " = (ResultSet)");
				}
				sb.append(getIterName());
				sb.append(".getResultSet();");
				sb.append(eol);
				sb.append(parent.getIndent());
				sb.append("}" + eol);
				sb.append(parent.getIndent());
				sb.append("catch (SQLException e) {" + eol);
				sb.append(parent.getIndent());
				sb.append("   fillSqlcaSqlj(e, SQLCA);" + eol);
				sb.append(parent.getIndent());
				sb.append("}" + eol);
				sb.append(parent.getIndent());
				sb.append("Esql.LOG_SQLJ(\"SQLJStat: OPEN " + curName + 
						" SQLCODE=\" + SQLCODE.toString() + \" SQLERRMC=\" + SQLERRMC.toString());" + eol);
			} else {
				sb.append(parent.getIndent());
				sb.append(getReturnCode());
				if (cursor.isRowset()) {
					sb.append(".set(Esql.OPEN_ROWSET(new Object[] {SQLCA, ");
				} else {
					sb.append(".set(Esql.OPEN(new Object[] {SQLCA, ");
				}
				if (cursor.isRowset()) {
				}
				sb.append(cursHndl.getCode());
				sb.append("}));");
				sb.append(eol);
			}
		} else {
			sb.append(parent.getIndent());
			sb.append(getReturnCode());
			if (db2Esql) {
				sb.append(".set(Esql.OPEN_DESCRIPTOR_DB2(new Object[] {SQLCA, ");
			} else {
				// The non-DB2 descriptor open also passes the cursor name as a string and, below,
				// the instance name.
				sb.append(".set(Esql.OPEN_DESCRIPTOR(new Object[] {SQLCA, "
						+ "\"" + curName + "\", ");
			}

			sb.append(cursHndl.getCode());
			sb.append(", ");
			sb.append(descriptorVar.getCode());
			if (!db2Esql)
				sb.append(", " + getInstanceName());
			// The 64-bit flag is passed only for DB2 with the CP option.
			if (optionCP && db2Esql) {
				sb.append(", ");
				sb.append(optionD64 + "");
			}
			sb.append("}));");
			sb.append(eol);
		}

		addWhenever(sb);
		getCodeDebugEnd(sb);
		return (sb.toString());
	}

	/**
	 * Get the SqlDeclareCursor
	 * 
	 * @return \SqlDeclareCursor
	 */
	public SqlDeclareCursor getCursor() {
		return cursor;
	}
	
	public String getIterName() {
	    return cursor.getIterName();
	}
}
