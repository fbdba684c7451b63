/*
 * Parses the EXECUTE forms of embedded SQL and emits the matching Esql runtime calls. The
 * constructor reads the source first (a PL/SQL block, an IMMEDIATE literal or host variable, a
 * handle host variable or a statement name), then an optional USING clause and then an optional
 * INTO clause, each as a variable list or a descriptor, and puts look-ahead back when a clause is
 * absent. check validates the collected variables. getCode then chooses a descriptor call, one
 * EXECUTE_IMMEDIATE call, or a prepare, execute and free sequence.
 */
package com.veltera.compiler;

import java.util.Vector;

/**
 * Parser:<br>
 * <ul>
 *  <li>EXECUTE IMMEDIATE &lt;literal | :host-var&gt; END-EXEC.</li>
 *  <li>EXECUTE &lt;statement-name | :handle&gt; [USING ...] [INTO ...] END-EXEC.</li>
 *  <li>EXECUTE &lt;statement-name&gt; USING DESCRIPTOR &lt;descriptor&gt; END-EXEC.</li>
 *  <li>EXECUTE &lt;statement-name&gt; INTO DESCRIPTOR &lt;descriptor&gt; END-EXEC.</li>
 *  <li>EXECUTE DECLARE ... / BEGIN ... END ; blocks</li>
 * </ul>
 */
public class SqlExecute 
extends SqlStatPlsql
{
	private boolean immediate;
	private VariableName selVar;
	private Token selToken;
	private boolean plsql;
	/**
	 * Set only for a host-variable source; the constructor raises error 11 unless its declaration
	 * is a handle.
	 */
	private VariableName prepHndl;	/* VariableName, se definito come prepare */
	private VariableName descriptorUsing;
	private VariableName descriptorInto;
	private Pcc ppcc;

	/**
	 * parsing 
	 * @param parent
	 * @param t
	 * @param b
	 * @param parseControlBlock
	 * @param tm
	 * @param linkageRetCode
	 * @param start
	 * @param error
	 * @throws GeneralErrorException
	 * @throws EndOfProgramException
	 */
	public SqlExecute (ExecSql parent
		, Token t
		, Block b
		, Pcc parseControlBlock
		, TokenManager tm
		, VariableName linkageRetCode
		, int start
		, Errors error
		) throws GeneralErrorException, EndOfProgramException {
		super (parent, t, b, parseControlBlock, tm, linkageRetCode, start, error);
		isSqljStat=false;
		Token nextTok;
		nextTok = getSqlToken();
		ppcc = parseControlBlock;
		// PL/SQL blocks skip the USING/INTO parsing: plsql collects body and parameters, then the
		// constructor returns.
		if (nextTok.getWord().equals("DECLARE") || nextTok.getWord().equals("BEGIN")){
			/* DECLARE IDENT1 (BINDVAR,...,OUT IDENT2) */
			/* BEGIN DECLARE IDENT1 (BINDVAR,...,OUT IDENT2) END ; */
			plsql = true;
			plsql (nextTok);
			fillParameters(nextTok);
			return;
		} else if (nextTok.getWord().equals("IMMEDIATE")){
			/* EXECUTE IMMEDIATE <word> */
			immediate = true;
			Token st = getSqlToken (true);
			// Literal code 10001 or host variable code 58; code 10009 raises error 97, and any
			// other token leaves both selToken and selVar unset.
			if (st.getToknum() == 10001){
				selToken = st;
			} else if (st.getToknum() == 58){
				selVar = getHostVariable();
			} else if (st.getToknum() == 10009){
				throw new GeneralErrorException(97, 4, st, st.getWord(), error);	
			}
			prepStat = "***";
		} else if (nextTok.getToknum() == 58){
			/* EXECUTE <prepare variable> ... */
			this.prepHndl = this.getHostVariable();
			if(!this.prepHndl.getVarDecl().isHandle()){
				throw new GeneralErrorException(11,4,this.prepHndl.getNameToken(),this.prepHndl.getName() ,error);
			}
		} else {
			/* EXECUTE <word> */
			prepStat = nextTok.getWord();
		} 
		nextTok = getSqlToken();
		// Code 828 opens USING, whose list fills parmVars/parmInds; a later INTO (code 541) fills
		// bindVars/bindInds instead.
		if (nextTok.getToknum() == 828) {
			/* EXECUTE <prepare variable> USING ... */
			nextTok = getSqlToken();
			if (nextTok.getWord().equals("DESCRIPTOR")) {
				/* EXECUTE <prepare var name> USING DESCRIPTOR <descriptor var> */
				if (!this.db2Esql) {
					this.descriptorUsing = VariableName.get(tm, error, pc);
				} else {
					nextTok = getSqlToken(true);
					if (nextTok.getToknum() != 58) {
						throw new ExpectedFoundException(nextTok, error, " Variable-Name ");
					}
					this.descriptorUsing = this.getHostVariable();
				}
			} else { /* ! equals (DESCRIPTOR) */
				ungetAllSqlToken();
				/* bindVar, bindVar */
				parmVars = new Vector();
				parmInds = new Vector();
				into(parmVars, parmInds);
			}
		} else { /* no USING */
			ungetAllSqlToken();
		}
		nextTok = getSqlToken();
		if (nextTok.getToknum() == 541){
			/* EXECUTE <prepare variable> [USING bindVar, ...] INTO ...*/
			nextTok = getSqlToken();
			if (nextTok.getWord().equals("DESCRIPTOR")) {
				/* EXECUTE <prepare var name> INTO DESCRIPTOR <descriptor var> */
				if (!this.db2Esql) {
					this.descriptorInto = VariableName.get(tm, error, pc);
				} else {
					nextTok = getSqlToken(true);
					if (nextTok.getToknum() != 58) {
						throw new ExpectedFoundException(nextTok, error, " Variable-Name ");
					}
					this.descriptorInto = this.getHostVariable();
				}
			} else { /* ! equals (DESCRIPTOR) */
				ungetAllSqlToken();
				bindVars = new Vector();
				bindInds = new Vector();
				into(bindVars, bindInds);
			}
		} else {
			ungetAllSqlToken();
		}
		// USING indicators are filled in only when a USING list exists and optionXLVNULL is set.
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}

	/** 
	 * DECLARE - BEGIN - END ...
	 * @param begin
	 * @throws GeneralErrorException
	 * @throws EndOfProgramException
	 */
	void plsql (Token begin) throws GeneralErrorException, EndOfProgramException {
		Token tok 		= begin;
		Token old 		= begin;
		int    level 	= 0;
		int    beg_var 	= 0;
		int    counter 	= 0;
		// Restarts the query text and parameter vectors; parmType, parmIOUD, parmOtherType and
		// parmNameType stay parallel, each getting one entry per recorded direction.
		resetQuery();
		addToken(begin);
		parmVars = new Vector();
		parmInds = new Vector();
		parmType = new Vector();
		parmIOUD = new Vector();
		parmOtherType = new Vector();
		parmNameType = new Vector();
		// Reads until code 431, which is put back after the loop. counter is the parenthesis
		// depth; level is 1 only inside a call opened at depth 0.
		while (true) {
			tok = getSqlToken();
			if (tok.getToknum() != 431) {
				/* Nome della Stored Procedure */
				if (tok.getToknum() == 40 && counter == 0) {
					counter++;
					level++;
					beg_var = parmVars.size();
					if (old.getToknum() != 40) {
						saveProcNames();
					} else {
						procNames.add("__$$void$$__");
					}
				} else if (tok.getToknum() == 41 && counter == 1) {
					// Returning to depth 0 passes the call's parameters from beg_var on to
					// saveProcParms and drops the procNames entry at index level.
					counter--;
					saveProcParms(beg_var, tok);
					level--;
					procNames.remove(level);
					beg_var = parmVars.size();
				} else if (tok.getToknum() == 40) {
					counter++;
				} else if (tok.getToknum() == 41) {
					counter--;
				} 
				// Code 58 followed by a word is a host variable parsed by value(); otherwise both
				// tokens go into the query unchanged.
				if (tok.getToknum() == 58) {
					Token next_tok = getSqlToken();
					if (next_tok.isWord()) {
						ungetSqlToken();
						value(parmVars, parmInds, true);
						if (level == 0) {
							tok = getSqlToken();
							if (":=".equals(tok.getWord())) {
								addToQuery(":=");
								parmType.add(null);
								parmIOUD.add("O");
								parmOtherType.add(null);
								parmNameType.add(null);
							} else {
								parmType.add(null);
								parmIOUD.add("I");
								parmOtherType.add(null);
								parmNameType.add(null);
								ungetAllSqlToken();
							}
						}
					} else {
						addToken(tok);
						addToken(next_tok);
					}
				} else {
					addToken(tok);
				}
				old = tok;
			} else {
				break;
			}
		}
		// Pads with direction D from the current parmType size up to parmVars.size() inclusive;
		// with 1 entry and 3 variables, i runs 1 to 3 and adds 3 entries.
		for (int i = parmType.size(); i < parmVars.size()+1; i++) {
			parmType.add(null);
			parmIOUD.add("D");
			parmOtherType.add(null);
			parmNameType.add(null);
		}
		ungetSqlToken();
	}

	@Override
	public void check() throws GeneralErrorException {
	    // Items that are not VariableName are skipped; indicator vectors may hold null for
	    // variables without one, and each real indicator is checked and flagged on its declaration
	    // as an ESQL indicator.
	    if (this.parmVars != null) {
	        for (int i=0; i<this.parmVars.size(); i++) {
	            Object vob;
	            if ((vob = this.parmVars.elementAt(i)) instanceof VariableName) {
	                ((VariableName)vob).check(pc);
	            }
	        }
	    }
        if (this.parmInds != null) {
            for (int i=0; i<this.parmInds.size(); i++) {
                VariableName v = (VariableName)this.parmInds.elementAt(i);
                if (v != null) {
                    v.check();
                    v.getVarDecl().setEsqlIndicator();
                }
            }
        }
        if (this.bindVars != null) {
            for (int i=0; i<this.bindVars.size(); i++) {
                Object vob;
                if ((vob = this.bindVars.elementAt(i)) instanceof VariableName) {
                    ((VariableName)vob).check(pc);
                }
            }
        }
        if (this.bindInds != null) {
            for (int i=0; i<this.bindInds.size(); i++) {
                VariableName v = (VariableName)this.bindInds.elementAt(i);
                if (v != null) {
                    v.check();
                    v.getVarDecl().setEsqlIndicator();
                }
            }
        }
	}
	
	public Vector getParmVars() {
		return parmVars;
	}

	public Vector getParmInds() {
		return parmInds;
	}
	
	public Vector getBindVars() {
		return bindVars;
	}

	public Vector getBindInds() {
		return bindInds;
	}

	public String getCode() {
		StringBuffer caller = new StringBuffer();
		caller.append(this.parent.getIndent());
		getCodeDebug(caller);
		// Generation continues after the PL/SQL code; the PL/SQL path never sets a descriptor, so
		// the standard branch follows.
		if (plsql) {
			caller.append(this.getPlsqlCode());
		} 
		// Arguments are SQLCA, the quoted statement name, the INTO then USING descriptor (null
		// when absent), the instance name, and optionD64 only when optionCP is set.
		if (this.descriptorInto != null || this.descriptorUsing != null) {
			caller.append(getReturnCode());
			caller.append(".set(Esql.EXECUTE_DESCRIPTOR_DB2(new Object[]{SQLCA, \"");
			caller.append(prepStat);
			if (this.descriptorInto != null) {
				caller.append("\", "+this.descriptorInto.getCode());
			} else {
				caller.append("\", null");
			}
			if (this.descriptorUsing != null) {
				caller.append(", "+this.descriptorUsing.getCode());
			} else {
				caller.append(", null");
			}
			caller.append(", ");
			caller.append(getInstanceName(this.ppcc));
			if (optionCP) {
				caller.append(", ");
				caller.append(""+optionD64);
			}
			caller.append("}));");
			caller.append(eol);
		} else { // Standard
			startForClause (caller);
			// One EXECUTE_IMMEDIATE call suffices when the source is known and no USING or INTO
			// list exists; the boolean is true for a host variable and false for a literal.
			if (immediate 
					&& (selVar != null || selToken != null) 
					&& bindVars == null && parmVars == null) {
				caller.append(getReturnCode());
				caller.append(".set(Esql.EXECUTE_IMMEDIATE(new Object[]{SQLCA,");
				if (selVar != null){
					caller.append(selVar.getVarDecl().getUnivoqueName());
					caller.append(", true}));");
				} else {
					caller.append(getCodeLiteral(selToken));
					caller.append(", false}));");
				}
				caller.append(eol);
			} else {
				// Otherwise an IMMEDIATE statement is prepared under the "***" name set by the
				// constructor, executed through getCodeGeneric like a named statement, then freed
				// through cursHndl.
				if (immediate) {
					caller.append(parent.getIndent());
					caller.append(getReturnCode());
					caller.append(".set(Esql.PREPARE(new Object[] {SQLCA,\"***\",null,");
					if(selVar != null){
						caller.append(selVar.getVarDecl().getUnivoqueName());
						caller.append(", true}));");
					} else {
						caller.append(getCodeLiteral(selToken));
						caller.append(", false}));");
					}
					caller.append(eol);
					addWhenever(caller);
				}
				getCodeGeneric(this.pc, caller, null, prepStat, this.prepHndl, true, bindVars, bindInds, parmVars, parmInds);
				if (immediate) {
					caller.append(parent.getIndent());
					caller.append(getReturnCode());
					caller.append(".set(Esql.FREE(new Object[] {");
					caller.append(cursHndl.getCode());
					caller.append(", " + getInstanceName());
					caller.append("}));");
					caller.append(eol);
				 }
			}
			endForClause (caller);
		}
		getCodeDebugEnd(caller);
		return caller.toString();
	}

	/* lo statement e' di tipo EXEC IMMEDIATE */
	public boolean isImmediate(){
		return immediate; 
	} 
	
	public boolean isPlsql(){
		return plsql;
	}

	public String getPrepStat() {
		return this.prepStat;
	}

	/** 
	 * @return Returns the prepHndl.
	 */
	public VariableName getPrepHndl() {
		return prepHndl;
	}

	/* return field name */
	public VariableName getSelVar(){
		return selVar;
	}

	/* return field token */
	public Token getSelToken(){
		return selToken;
	}
	
	/**
	 * Moves through the token stream with ungetSqlToken and tm.getToken to find where the
	 * procedure name before the code-40 token starts, then reads forward and appends that name to
	 * procNames, creating the vector on first use.
	 */
	void saveProcNames () throws GeneralErrorException, EndOfProgramException{
		Token tok = null;
		String fun = "";
		boolean end = false;
		boolean end2 = false;
		int counter = 0;
		ungetSqlToken();
		while (!end) {
			ungetSqlToken();
			tok = tm.getToken();
			if (tok.getToknum() != 10021) {
				end = true;
			}
			ungetSqlToken();
		}
		while (!end2) {
			ungetSqlToken();
			tok = tm.getToken();
			if (tok.getToknum() != 10021) {
				end2 = true;
			}
			ungetSqlToken();
			counter++;
		}
		// counter holds the passes of the second backward loop; after a code-10006 token it keeps
		// moving back past code-10021 tokens, otherwise it reads counter tokens forward again.
		if (tok.getToknum() == 10006) {
			end2 = false;
			while (!end2) {
				ungetSqlToken();
				tok = tm.getToken();
				if (tok.getToknum() != 10021) {
					end2 = true;
				}
				ungetSqlToken();
			}
		} else {
			while (counter > 0) {
				tok = tm.getToken();
				counter--;
			}
		}
		// collect the procedure name up to the opening parenthesis
		while ((tok = tm.getToken()).getToknum() != 40) {
			// Code-10021 tokens are dropped, so the name joins only the remaining words.
			if (tok.getToknum() != 10021) {
				fun += tok.getWord();
			}
		}
		if (procNames == null) {
			procNames = new Vector();
		}
		procNames.add(fun);
	}
}
