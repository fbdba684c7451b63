package com.veltera.compiler;

/**
 * 
 * Class that represents a SQL PREPARE statement.
 * 
 * 
 */
public class SqlPrepare extends SqlStatement {

	private String name;

	private VariableName selVar;

	private VariableName prepHndl;

	private VariableName intoSqlda;

	private Token selToken;
	private Pcc pc;

	/**
	 * Constructor of the SqlPrepare statement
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
	public SqlPrepare(ExecSql pesql, Token exesql, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(pesql, exesql, parent, pc, tm, error);
		isSqljStat = false;
		this.pc = pc;
		Token lang = getSqlToken();

		// A ':' token (58) introduces a handle variable for the statement name; its declaration
		// must have a non-zero handle type, else error 11.
		if ((lang).getToknum() == 58) {
			prepHndl = VariableName.get(tm, error, this.pc);
			if (prepHndl.getVarDecl().getHandleType() == 0) {
				throw (new GeneralErrorException(11,
						4, prepHndl.getNameToken(),
						prepHndl.getName(), error));
			}
		} else {
			name = lang.getWord();
		}

		// INTO host-variable (541) is accepted only for DB2 ESQL and selects the SQLDA form of
		// PREPARE.
		if (db2Esql) {

			lang = getSqlToken();

			if (lang.getToknum() == 541) {
				lang = getSqlToken();

				if (lang.getToknum() == 58) {
					intoSqlda = VariableName.get(tm, error, this.pc);
				} else {
					throw (new ExpectedFoundException(lang, error, "hostVariable"));
				}
			} else {
				ungetAllSqlToken();
			}
		}

		lang = getSqlToken();

		// FROM (497) is required; the statement text follows as a literal (10001) or a ':' host
		// variable.
		if (lang.getToknum() != 497)
			throw (new ExpectedFoundException(lang, error, "'FROM'"));

		lang = getSqlToken(true);

		if (lang.getToknum() == 10001) {
			selToken = lang;
		} else if (lang.getToknum() == 58) {
			selVar = VariableName.get(tm, error, this.pc);
			// A null host variable is reported with error 196 on the next token.
			if (selVar == null) {
				lang = getSqlToken();
				throw (new GeneralErrorException(196,
						4, lang, lang.getWord(), error));
			}
		} else
			throw (new ExpectedFoundException(lang, error, "':'"));
	}

	/**
	 * Return the name of this PREPARE statement.
	 * 
	 * @return \String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Execute the semantic check of this statement.
	 * 
	 * @throws GeneralErrorException
	 *             if any error is found during the analysis
	 * 
	 */
	public void check() throws GeneralErrorException {
		// A PREPARE with the same name as a declared cursor makes that cursor non-SQLJ, because
		// its text is only known at run time.
		if( name != null) {
			SqlDeclareCursor cn = pc.getCursor(name);
			if( cn != null) {
				cn.isSqljStat = false;
			}
		}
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

		sb.append(this.getReturnCode());
		
		if (intoSqlda != null) {
			sb.append(".set(Esql.PREPARE_DB2_SQLDA(new Object[] {SQLCA,"); 
		} else {
			sb.append(".set(Esql.PREPARE(new Object[] {SQLCA,"); 
		}
		if( prepHndl != null) {
			sb.append(prepHndl.getCode());
		}else {
			sb.append("\"");
			sb.append(name);
			sb.append("\"");
		}
		// The boolean argument tells the runtime whether the statement text comes from a variable
		// rather than a literal.
		if (selVar != null) {
			sb.append(",true,");
		} else {
			sb.append(",false,");
		}
		/* varying, lob and varchar variables pass their last child */
		if (selVar != null) {
		    // Varying, LOB and VARCHAR variables pass their last child field, which holds the
		    // text, plus any subscripts.
		    if (selVar.getVarDecl().isVarying() || selVar.getVarDecl().isLob() ||
		            selVar.getVarDecl().isVarChar()) {
		        sb.append(selVar.getVarDecl().getChildren().getLast().getUnivoqueName());
		        if (selVar.hasIndexes()) {
		            sb.append(selVar.getIndexes().getCode(
		                    selVar.getVarDecl().isObjectReference(),
		                    selVar.getVarDecl().getOccurs() > 0,
		                    selVar.isEdited()
		                        && selVar.isNumeric()));
		        }
		    } else{
		        sb.append(selVar.getVarDecl().getUnivoqueName());
		    }
		} else {
			sb.append(getCodeLiteral(selToken));
		}
		if (intoSqlda != null) {
			sb.append(", null, " + intoSqlda.getVarDecl().getUnivoqueName());
			// The 64-bit flag goes only with the SQLDA form under the CP option.
			if (optionCP) {
				sb.append(", "); 
				sb.append(optionD64 + ""); 
			}			
			sb.append("}));"); 
		} else {
			sb.append(", null}));"); 
		}
		sb.append (eol); 

		addWhenever(sb);

		getCodeDebugEnd(sb);
		return (sb.toString());
	}

	public VariableName getPrepHndl() {
		return prepHndl;
	}

	public VariableName getSelVar() {
		return selVar;
	}

	public Token getSelToken() {
		return selToken;
	}
}
