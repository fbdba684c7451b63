/*
 * Builds the runtime call for a stored procedure invocation. saveProcNames reads the procedure
 * name from the token stream into procNames. saveProcParms then describes each parameter from
 * index parmVarsV onward using the configuration property ".compiler.esql.procedure.<name>", and
 * fillParameters can override those descriptions from sqlExtraInfo. The descriptions sit in
 * vectors indexed by parameter position, parallel to parmVars and parmInds, and getPlsqlCode reads
 * them all to emit optional Esql.CREATETYPE calls followed by one Esql.PROCEDURE call.
 * saveProcParms looks up the last entry of procNames, so saveProcNames must run first for the
 * right property to be read.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

import java.util.Vector;

public class SqlStatPlsql extends SqlStatement {
	String prepStat;
	Vector parmVars;
	Vector parmInds;
	Vector parmType;
	/**
	 * Direction per parameter: I, O, U or the default D.
	 */
	Vector parmIOUD;
	/**
	 * Element type read from configuration for ARRAY or STRUCT parameters; null for other types.
	 */
	Vector parmOtherType;
	/**
	 * Lower-case name of an ARRAY or STRUCT type; null for other types.
	 */
	Vector parmNameType;
	Vector bindVars;       // variabili, usate da sqlj
	Vector bindInds;       // indicatori, usate da sqlj
	Vector procNames;

	Vector procParms ;
	public SqlStatPlsql(ExecSql Lpar
			, Token Ltok0
			, Block Lparent
			, Pcc Lpcc
			, TokenManager Ltm
			, VariableName returnCode
			, int retCodeTyp
			, Errors Lerrors
	)
	throws GeneralErrorException
	,       EndOfProgramException {
		super(Lpar, Ltok0, Lparent, Lpcc, Ltm, returnCode, retCodeTyp, Lerrors);
	}

	void saveProcNames() 
	throws GeneralErrorException
	, EndOfProgramException
	{
		int state;
		Token tok = null;
		int Lup;
		String name = "";

		Lup = 0;
		state = 0;
		ungetSqlToken();
		// Steps back through the token stream past NEW_LINE tokens; each pass ungets, reads one
		// token and ungets again.
		while (state == 0) {
			ungetSqlToken();
			tok = tm.getToken();
			if (tok.getToknum() != NEW_LINE) {
				state = 1;
			} else state = 0;
			ungetSqlToken();
		}
		state = 0;
		while (state == 0) {
			ungetSqlToken();
			tok = tm.getToken();
			if (tok.getToknum() != NEW_LINE) {
				state = 1;
			} else state = 0;
			ungetSqlToken();
			// Lup counts the steps taken back, so the same number of tokens can be read forward
			// again.
			Lup++;
		}
		/*
		 * a punto ho get create -. name(
		 */
		if (tok.getToknum() == DOT) { // procedure reserved
			state = 0;
			while (state == 0) {
				ungetSqlToken();
				tok = tm.getToken();
				if (tok.getToknum() != NEW_LINE) {
					state = 1;
				} else state = 0;
				ungetSqlToken();
			}
		} else {
			while (Lup >0) {
				tm.getToken();
				Lup--;
			}
		}
		tok = tm.getToken();
		// Words are joined without separators up to token 40, so PKG . PROC gives "PKG.PROC".
		while (tok.getToknum() != 40) {
			if (tok.getToknum() != NEW_LINE) {
				name += tok.getWord(); //split SPACE
			}
			tok = tm.getToken();
		}
		if (procNames == null)
			procNames = new Vector();

		procNames.add(name);
	}

	void saveProcParms(int parmVarsV, Token Lfun)
	throws GeneralErrorException
	, EndOfProgramException
	{
		String gpar[] = null;
		Token tok = null;
		String nameP = "";
		String nameM = "";
		if (procNames.size() > 0)
			nameP = (String)procNames.elementAt(procNames.size()-1);
		// A value such as "I,VARCHAR;O,ARRAY,nums" holds one ";" entry per parameter, each split
		// by "," into direction, SQL type key and an optional type name.
		nameM = Config.getProperty3(".compiler.esql.procedure."+nameP.toLowerCase(), "");
		if (nameM.length() > 0 )
			gpar = nameM.split(";");
		if (parmVarsV < parmType.size() ) {
			for(int i= parmType.size(); i<parmVarsV; i++) 
				parmType.add(null);
		}
		if (parmVarsV < parmIOUD.size() ) {
			for(int i= parmIOUD.size(); i<parmVarsV; i++) 
				parmIOUD.add("D");
		}
		if (parmVarsV < parmOtherType.size() ) {
			for(int i= parmOtherType.size(); i<parmVarsV; i++) 
				parmOtherType.add(null);
		}
		if (parmVarsV < parmNameType.size() ) {
			for(int i= parmNameType.size(); i<parmVarsV; i++) 
				parmNameType.add(null);
		}

		// Entries are taken from index 0 while parameters start at parmVarsV, so the first entry
		// describes parameter parmVarsV.
		int lParmV = parmVarsV;
		int gparI = 0;
		while (lParmV < parmVars.size()) {
			if (gpar != null && gpar.length > gparI) {

				String toDo[]; 
				toDo = gpar[gparI].split(",");
				if (toDo.length > 0 )
				{
					// se ESQL_TYPE=(type) I, D ,O
					if(toDo.length < 2)
						throw new GeneralErrorException(E_INVALID_ESQL_DIR
								, S_S_ERROR
								, Lfun
								, "error parameters < 2"
								, error);
					// The direction must be I, U, O or D in any case.
					if (toDo[0].equalsIgnoreCase("I") 
							|| toDo[0].equalsIgnoreCase("U")
							|| toDo[0].equalsIgnoreCase("O")
							|| toDo[0].equalsIgnoreCase("D")
					)
						parmIOUD.add(toDo[0]);
					else 
						throw new GeneralErrorException(E_INVALID_ESQL_DIR
								, S_S_ERROR
								, Lfun
								, " IOUD invalid "+toDo[0]
								                        , error);
					// The type must be a key of sqlTypes; the mapped value is stored.
					if (sqlTypes.containsKey(toDo[1].toUpperCase()))
						parmType.add(sqlTypes.get(toDo[1].toUpperCase()));
					else
						throw new GeneralErrorException(E_INVALID_ESQL_DIR
								, S_S_ERROR
								, Lfun
								, toDo[1] +" type is invalid "
								       , error
								);
					// For O,ARRAY,nums the element type is read from ".compiler.esql.array.nums"
					// and must itself be a key of sqlTypes, while "nums" goes to parmNameType.
					if (toDo[1].equalsIgnoreCase("ARRAY") || toDo[1].equalsIgnoreCase("STRUCT")) {
						if (toDo.length > 2) {
							nameM = Config.getProperty3(".compiler.esql." + toDo[1].toLowerCase() + "." + toDo[2].toLowerCase(), "");
							if (nameM.length() != 0) {
								if (sqlTypes.containsKey(nameM))
									parmOtherType.add(nameM);
								else
									throw new GeneralErrorException(E_INVALID_ESQL_DIR
											, S_S_ERROR
											, Lfun
											, nameM +" type is invalid"
											       , error
											);
								parmNameType.add(toDo[2].toLowerCase());
							} else {
								throw new GeneralErrorException(E_INVALID_ESQL_DIR
										, S_S_ERROR
										, Lfun
										, toDo[1].toUpperCase()
										+" must have a description prop "
										       , error);
							}
						} else {
							throw new GeneralErrorException(E_INVALID_ESQL_DIR
									, S_S_ERROR
									, Lfun
									, "ARRAY must have name parameter "
									       , error);
						}
					} else { 
						// Other types add nulls so the four description vectors stay the same
						// length.
						parmOtherType.add(null);
						parmNameType.add(null);
					}
				} else {
					parmType.add(null);
					parmIOUD.add("D");
					parmOtherType.add(null);
					parmNameType.add(null);
				}
			} else { 
				//altro dibattito il programmatore non si ricorda 
				//di inserie che cosa vol fare
				parmType.add(null);
				parmIOUD.add("D");
				parmOtherType.add(null);
				parmNameType.add(null);
			}
			lParmV++;
			gparI++;
		}
	}
	
	/**
	 * sqlExtraInfo numbers parameters from 1, so parameter i reads getParam(i+1); the value
	 * overrides direction and, when given, type at the same position.
	 */
	void fillParameters(Token Lfun) 
	throws GeneralErrorException
	, EndOfProgramException 
	{
		if (sqlExtraInfo == null)
			return;

		String param=null;
		String parms[] = null;
		for (int i=0; i<parmVars.size(); i++){
			if ((param = sqlExtraInfo.getParam(i+1)) != null){
				parms = param.split(",");
				if (parms.length > 0){
					parmIOUD.set(i, parms[0]);
					if (parms.length > 1) {
						if (sqlTypes.containsKey(parms[1].toUpperCase()))
							parmType.set(i,sqlTypes.get(parms[1].toUpperCase()));
						else
							throw new GeneralErrorException(E_INVALID_ESQL_DIR
									, S_S_ERROR
									, Lfun
									, parms[1] +" type is invalid $SQL"
									       , error
									);
						if (parms[1].equalsIgnoreCase("ARRAY") || parms[1].equalsIgnoreCase("STRUCT")) {
							if (parms.length > 2) {
								String nameM = Config.getProperty3(".compiler.esql." + parms[1].toLowerCase() + "." + parms[2].toLowerCase(), "");
								if (nameM.length() != 0) {
									// A type name already in parmNameType is not assigned again,
									// so getPlsqlCode emits its CREATETYPE call once.
									if (!parmNameType.contains(parms[2].toLowerCase())){
										parmOtherType.set(i, nameM);
										parmNameType.set(i, parms[2].toLowerCase());
									}
								}else{
									throw new GeneralErrorException(E_INVALID_ESQL_DIR
											, S_S_ERROR
											, Lfun
											, parms[1].toUpperCase()
											+" must have a description prop $SQL"
											       , error);
								}
							}
						}
					}else{
						parmOtherType.add(null);
						parmNameType.add(null);
					}
				}
			}
		}
	}

	String getPlsqlCode() {
		StringBuffer code = new StringBuffer();
		createVars(pc);
		//  creazione dei tipi  stringh tipo di dati in oracle
		for(int i=0;i<parmNameType.size(); i++){
			if (parmNameType.elementAt(i) != null && parmOtherType.elementAt(i) != null) {
				code.append(getReturnCode());
				code.append(".set(" + "Esql."+"CREATETYPE("
						+ "new "+ "Object[] {"+pc.sqlca.SQLCA+", "
						+ i +  ", "+ " \"");
				code.append(parmNameType.elementAt(i));
				code.append("\",");
				code.append(parmType.elementAt(i));

				if (sqlTypes.containsKey(((String)parmOtherType.elementAt(i)).toUpperCase())){
					code.append(",");
					code.append(sqlTypes.get(((String)parmOtherType.elementAt(i)).toUpperCase()));
					code.append("}));");
				}else{
					code.append(",\"");
					code.append(parmOtherType.elementAt(i));
					code.append("\"}));");
				}
				code.append(eol);
			}
		}
		code.append(getReturnCode());
		// PROCEDURE receives SQLCA, the query text and null, then four entries per parameter:
		// value, indicator, SQL type and direction letter.
		code.append(".set(" + "Esql."+"PROCEDURE("
				+ "new "+ "Object[] {"+pc.sqlca.SQLCA+", "
				+ "\"");
		code.append(getQuery());
		code.append("\", null");
		Object parm;
		for(int i=0; i<parmVars.size();i++){
			parm = parmVars.elementAt(i);
			code.append(",");
			// Literal parameters are emitted as literals; variables by their declaration's unique
			// name.
			if (parm instanceof Token) {
				code.append(getCodeLiteral((Token)parm));
			}
			else { 
				code.append(((VariableName)parm).getVarDecl().getUnivoqueName());
			}
			code.append(",");
			// A parameter without an indicator uses the code from getBindIndCode.
			if (parmInds.elementAt(i) == null){
				code.append(getBindIndCode());
			} else {
				code.append(((VariableName)parmInds.elementAt(i)).getVarDecl().getUnivoqueName());
			}
			code.append(",");
			code.append(parmType.elementAt(i));
			code.append(",\"");
			//  get/set - INOUT IN OUT IOUD (default) 
			if (parmVars.elementAt(i) instanceof VariableName && ((VariableName)parmVars.elementAt(i)).getSqlCallMode() != null){
				String archive = (((VariableName)parmVars.elementAt(i)).getSqlCallMode());
				if (archive.equalsIgnoreCase("INOUT"))
					code.append("U");
				else if(archive.equalsIgnoreCase("IN"))
					code.append("I");
				else if(archive.equalsIgnoreCase("OUT"))
					code.append("O");
			}else{
				code.append(((String)parmIOUD.elementAt(i)).toUpperCase());
			}
			code.append("\"");

		}
		code.append("}));");
		code.append(eol);
		addWhenever(code);
		return code.toString();
	}

	public void check()
	throws GeneralErrorException {
	}

	/**
	 * The procedure call itself comes from getPlsqlCode; getCode returns only the fixed text
	 * "--->".
	 */
	public String getCode() {
		return "--->";
	}

}
