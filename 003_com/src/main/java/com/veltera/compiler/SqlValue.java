package com.veltera.compiler;

import java.util.Vector;

/**
 * Parses a VALUES-style expression and emits it as a SELECT ... FROM SYSIBM.SYSDUMMY1 query, with
 * optional INTO targets.
 */
public class SqlValue extends SqlStatement {

	private Vector 					bindVars;
	private Vector 					bindInds;
	private Vector 					parmVars;
	private Vector 					parmInds;

	private int						numSel;
	private int						cursorType;
	private boolean					nextTokFun;
	private int						withReturn;
	private boolean					innerSelect = false;
	private boolean					declCurs = false;
	

	public SqlValue (ExecSql parent, Token firstToken, 
			 Block block, Pcc pc, TokenManager tm, VariableName hostVar,
			 int numHostVar, Errors error, boolean nointo)
		throws GeneralErrorException, EndOfProgramException {

		super(parent, firstToken, block, pc, tm, hostVar, numHostVar, error, nointo);
		setIteratotName(firstToken);
		// 433 is end of statement; the other constructor lets the caller choose the terminating
		// token.
		select(END_EXEC);
		
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}
	
	public SqlValue (ExecSql parent, Token firstToken, 
			 Block block, Pcc pc, TokenManager tm, VariableName hostVar,
			 int numHostVar, Errors error, boolean nointo, int tokPos)
		throws GeneralErrorException, EndOfProgramException {

		super(parent, firstToken, block, pc, tm, hostVar, numHostVar, error, nointo);
		setIteratotName(firstToken);
		select(tokPos);
		
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}
	
	private void select (int tokPos) 
			throws GeneralErrorException, EndOfProgramException {
		int  parentesys = 0;
		Token sqlToken = null;
		resetQuery();
		
		addToQuery("select ");
		
		// fino al token terminatore (tokPos) o all'INTO
		while (((sqlToken = getSqlToken()).getToknum() != tokPos)
				&& (sqlToken.getToknum() != INTO)) {
			if (sqlToken.getToknum() == ':') {
			
				//Non devo creare le variabili!!
				VariableName hstVar = getHostVariable();
				
				if (parmVars == null) {
					parmVars = new Vector();
					parmInds = new Vector();
				}
				
				//Questa porzione decide a seconda dell'opzione -SQLJ se addare la variabile oppure convertirla
				if (sqlj) {
					addSqljHostVar(hstVar, null, true, parmVars, parmInds);
				} else {
								
				
					int temPar = 0;
					parmVars.add(hstVar);
					parmInds.add(null);
					
					//controllo che NEL CASO ci sia il mio typecast (non  mi interessa il contenuto)
					//il controllo del typecast e' solo importante se avevo parentesi per cui lo faccio dopo
					if (tm.getToken().getToknum() == ')') {
						temPar ++;
					} else {
						tm.ungetToken();
					}
					
					if (isTypeCast(tm.getToken()))
						nextTokFun = true;
					else
						nextTokFun = false;
					tm.ungetToken();
					if (temPar > 0) {
						tm.ungetToken();
					}
				
					addTokenQuestionMark(hstVar);
				}
			} else {
				prevRealTok = sqlToken;				
				addToken(sqlToken);
			}	
		}
		if (sqlToken.getToknum() == INTO) {
			// In SQLJ with checkVars, INTO is kept in the query text, except in the DB2
			// ISCOBOLSQLJBIN mode.
			if (sqlj && checkVars) {
				
				//devo solo verificare che non sia un iscobolsqljbin .. nel ISCOBOLSQLJBIN saranno le VARia
				//che mi interessano...
				if (db2Esql && db2Sqljbin) {
					
				} else {
					addToken(sqlToken);
				}
			}
			
			bindVars = new Vector();
			bindInds = new Vector();
			into(bindVars, bindInds);
			getSqlToken();
		} 
		
		// The dummy table turns the expression list into a valid one-row SELECT.
		addToQuery(" FROM SYSIBM.SYSDUMMY1");
		
		ungetAllSqlToken();
		
	}
	
	
	public void check (boolean declareCursor) throws GeneralErrorException {
		this.declCurs = declareCursor;
		check();
	}
	
	public void check() throws GeneralErrorException {
		
		if (parmVars != null) {
			for (int i = 0; i < parmVars.size(); i++) {
				Object par = parmVars.elementAt(i);
				if (par instanceof VariableName)
					((VariableName) par).check(pc);
			}
		}
		
		if (parmInds != null) {
			for (int i = 0; i < parmInds.size(); i++) {
				VariableName ind = (VariableName) parmInds.elementAt(i);
				if (ind != null) {
					ind.check();
					ind.getVarDecl().setEsqlIndicator();
				}
			}
		}
		
		if (bindVars != null) {
			for (int i = 0; i < bindVars.size(); i++) {
				((VariableName) bindVars.elementAt(i)).check(pc);
			}
		}
		
		if (bindInds != null) {
			for (int i = 0; i < bindInds.size(); i++) {
				VariableName ind = (VariableName) bindInds.elementAt(i);
				if (ind != null) {
					ind.check();
					ind.getVarDecl().setEsqlIndicator();
				}
			}
		}
		
		//aggiungo al check che sia un select senza into (sqljIterator)
		// ma che sia un sqlj
		if (sqlj) {
			// Builds the SQLJ iterator declaration: long for numeric indicators, String otherwise,
			// and a single String column when there are no INTO indicators.
			String iter= "#sql iterator " + iterator + "(";
			if (bindInds != null) {
				for (int i=0; i< bindInds.size(); i++) {
					
					VariableName ind = (VariableName) bindInds.elementAt(i);
					
					if (i>0) iter+= ", ";
					
					if (ind != null && ind.isNumeric()) iter+="long";
						else iter+="String";
				}
			} else {
				iter+="String";
			}
			iter+=");";
			
			pc.addIterator(iter);
		}
		
		//se non ho le into faccio solamente il ResultSetIterator per sqlj
		if (sqlj && (bindVars == null || 
		           (bindVars != null && bindVars.size() == 0))) {
			pc.addResultSet(getIterDecl());
		}
				
	
	}
	
	public Vector getBindVars() {
		return bindVars;
	}
	
	public Vector getBindInds() {
		return bindInds;
	}
	
	public Vector getParmVars() {
		return parmVars;
	}
	
	public Vector getParmInds() {
		return parmInds;
	}

	public String getCode() {
		StringBuffer buffer = new StringBuffer();
		
		//Aggiungiamo il codice al coso iniziale dell'hostvariable!!!! Solo x sqlj e x ISCOBOLSQLJBIN
		if (sqlj && db2Esql && db2Sqljbin) {
			// In SQLJ with ISCOBOLSQLJBIN the iterator variable is declared ahead of the statement
			// code.
			buffer.append(iterator + " i" + iterator + ";" + eol);
		}
		
		buffer.append(parent.getIndent());
		getCodeDebug(buffer);

		buffer.append(eol);
		startForClause(buffer);
		//NB. usiamo il getCode normale!!!!
		
		getCode(buffer, null, true);
		
		endForClause(buffer);		
		getCodeDebugEnd(buffer);
		
		return buffer.toString();
		
	}
	
	void getCode(StringBuffer buffer, String workingStor, boolean first) {
		
		getCodeGeneric(pc, buffer, workingStor, null, null, first,
						bindVars, bindInds, parmVars, parmInds, 0, false, cursorType,
						withReturn, null);
	}
	
	
	/* Iterator */
	
	public String getIterName() {
		return "i" + this.iterator;
	}
	
	public String getIterDecl() {
		return this.iterator + " i" + this.iterator + ";";
	}
}
