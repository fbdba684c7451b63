/*
 * Parses an embedded SQL WHENEVER clause and generates Java that tests the SQL status and runs the
 * chosen action. The constructor reads the condition (NOT FOUND, SQLWARNING or SQLERROR), then an
 * optional DO and the action verb. GO TO, PERFORM and CALL are stored as a Verb, which check and
 * getCode then delegate to.
 */
package com.veltera.compiler;

public class SqlWhenever extends SqlStatement {
	private boolean notFound;
	/**
	 * Non-null only for SQLWARNING, so isWarning also serves as the condition flag; it holds a
	 * SQLWARN0 name placed at the EXEC token's position.
	 */
	public final VariableName sqlwarn0;
	private Verb imperative;
	private boolean hasGoto = false; // set to true when processing a GO TO label statement

	public SqlWhenever(ExecSql execSql, Token execTok,
						   Block block, Pcc pcc, TokenManager tm,
						   Errors error) throws GeneralErrorException,EndOfProgramException {
		super(execSql,execTok,block,pcc,tm,error);
		Token nameTok = getSqlToken();
		String keyWw = nameTok.getWord().toUpperCase();
		if(nameTok.getToknum() == CobolToken.NOTKN) {
			sqlwarn0 = null;
			Token notTok;
			if(!"FOUND".equals((notTok=getSqlToken()).getWord().toUpperCase())) {
				throw new ExpectedFoundException(notTok,error,"FOUND");
			}
			notFound = true;
		} else if("SQLWARNING".equals(keyWw)) {
			sqlwarn0 = new VariableName(new Token(CobolToken.VARNAME,
					"SQLWARN0",execTok.getFLN(),execTok.getOffset(),execTok.getFileName()));
			sqlwarn0.check(pc);
		} else if("SQLERROR".equals(keyWw)) {
			sqlwarn0 = null;
		} else {
			sqlwarn0 = null;
			throw new UnexpectedTokenException(nameTok,error);
		}

		Token tok = getSqlToken();
		if("DO".equals(tok.getWord().toUpperCase())) {
			tok = getSqlToken();
		}
		// GOTO written as one word is retagged as GO so that Goto parses it the same way as GO TO.
		if("GOTO".equals(tok.getWord().toUpperCase())) {
			tok.setToknum(CobolToken.GO);
		}
		if(tok.getToknum() == CobolToken.GO) {
			hasGoto = true;
			imperative = new Goto(tok,parent,pc,tm,error);
		}else if(tok.getToknum() == CobolToken.PERFORM) {
			imperative = new Perform(tok,parent,pc,tm,error);
		}else if(tok.getToknum() == CobolToken.CALL) {
			imperative = new Call(tok,parent,pc,tm,error);
		}else if(tok.getToknum() == CobolToken.CONTINUE) {
			// nothing to do
		}else {
			throw new UnexpectedTokenException(tok,error);
		}

	}

	public void check() throws GeneralErrorException  {
		if(imperative != null) {
			imperative.check();
		}
	}


	public boolean isWarning() {
		return sqlwarn0 != null;
	}

	public boolean isNotFound() {
		return notFound;
	}

	public boolean hasGoto() {
		return hasGoto;
	}

	public String getCode() {
		StringBuffer c = new StringBuffer();
		c.append(parent.getIndent());
		getCodeDebug(c);
		// With CONTINUE, imperative stays null and only the debug markers are emitted.
		if(imperative != null) {
			// NOT FOUND fires when SQLCODE equals Esql.getSqlcode100(). SQLERROR, the last branch,
			// fires on any other nonzero code, so the two never overlap.
			if(notFound) {
				c.append("{ final int $sqlCode = SQLCODE.toint();");
				c.append(eol);
				c.append(parent.getIndent());
				c.append("if ($sqlCode == "+
						 "Esql.getSqlcode100()"+
						 ") {");
			}else if(isWarning()) {
				c.append("{ if (SQLWARN0.compareTo(Factory.getStrLiteral(\"W\")");
				Alphabet pa = null;
				if (pc != null) {
					pa = pc.getProgramCollatingSeq();
				}
				// A declared program collating sequence is passed as an extra compareTo argument.
				if (pa != null) {
					c.append("," + pa.getDeclUnivoqueName());
				}
				c.append(")==0) {");
			} else {
				c.append("{ final int $sqlCode = SQLCODE.toint();");
				c.append(eol);
				c.append(parent.getIndent());
				c.append("if ($sqlCode != 0"+
						" && "+
						"$sqlCode != "+
						"Esql.getSqlcode100()"+
						 ") {");
			}
			c.append(eol);
			c.append(imperative.getCode());
			c.append(parent.getIndent());
			// Closes both the if and the outer brace that scopes $sqlCode.
			c.append("} }");
			c.append(eol);
		}
		getCodeDebugEnd(c);
		return c.toString();
	}

	public Verb getImperative() {
		return imperative;
	}
}
