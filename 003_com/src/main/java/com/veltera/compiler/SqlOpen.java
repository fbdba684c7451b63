/*
 * Parses an embedded SQL OPEN for a cursor and generates the Java that opens it through Esql
 * runtime calls. The cursor is named either by an identifier, which must already be declared in
 * pc, or by a handle host variable, which gets a fresh SqlDeclareCursor. The constructor reads the
 * optional USING list or USING DESCRIPTOR and the optional INTO list, and records a plain INTO
 * list on the cursor for sharing. check() then validates the host variables and clears SQLJ mode
 * when INTO is present. Last, getCode() emits either a descriptor open or a regular open, which is
 * an SQLJ result-set fetch or an Esql.OPEN call.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlOpen extends SqlStatement 
{
	/**
	 * Host variables and indicators from a USING list, filled by into(); they stay null when there
	 * is no USING list or it is USING DESCRIPTOR.
	 */
	private Vector 		 parmVars;
	private Vector 		 parmInds;
	/**
	 * Targets and indicators from an INTO list; null when the statement has no INTO.
	 */
	private Vector       bindVars;
	private Vector       bindInds;
	private SqlDeclareCursor cursor;
	/**
	 * Set only by USING DESCRIPTOR; a non-null value rejects a following INTO and selects the
	 * descriptor branch of getCode().
	 */
	private VariableName descriptorVar = null;
	public SqlOpen(ExecSql stparent, Token token,
						Block parent, Pcc pc,TokenManager tm,Errors error) 
							throws GeneralErrorException, EndOfProgramException 
	{
		super(stparent,token, parent,pc,tm,error);
		Token ttok,tton;
		ttok = getSqlToken();
		curName = ttok.getWord();
		// ':' introduces a cursor handle host variable
		if (ttok.getToknum() == 58) {
			cursHndl = getHostVariable();
			// Only a variable declared as a handle may name the cursor.
			if (!cursHndl.getVarDecl().isHandle()) {
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,cursHndl.getNameToken(),cursHndl.getName(),error);
			}
			cursor = new SqlDeclareCursor(cursHndl,stparent,token,pc,tm,error);
			curName = cursor.getName();
			cursor.cursHndl = cursHndl;
		} else {
			// A named cursor must have been declared before this OPEN is parsed, otherwise an
			// undeclared-cursor error is raised.
			cursor = pc.getCursor(curName);
			if (cursor == null) {
				throw new GeneralErrorException(E_UNDECLARED_CURSOR,S_S_ERROR,ttok,curName,error);
			}
			cursHndl = cursor.cursHndl;
		}
		cursor.check();
		isSqljStat = cursor.isSqljStat;
		cursor.pc = pc;
		ttok = getSqlToken();
		if (ttok.getToknum() == USING) {
			tton = getSqlToken();
			if (tton.getWord().equals("DESCRIPTOR")) {
				descriptorVar = VariableName.get(tm,error,pc);
			} else {
				// Returns the consumed tokens to the stream before into() parses the parameter
				// list.
				ungetAllSqlToken();
				parmVars = new Vector();
				parmInds = new Vector();
				into(parmVars,parmInds);		
			}
		} else {
			ungetAllSqlToken();
		}
		ttok = getSqlToken();
		if (ttok.getToknum() == INTO) {
			// INTO cannot be combined with USING DESCRIPTOR.
			if (descriptorVar != null) {
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,ttok," DESCRIPTOR ",error);				
			} else {
				bindVars = new Vector();
				bindInds = new Vector();
				into(bindVars,bindInds);
			}
		} else {
			ungetAllSqlToken();
		}
		// Indicators are filled in only when the XLVNULL option is on and a USING list exists.
		if (parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds,parmVars);
		}
		// The first OPEN with a plain INTO list stores it on the cursor. A subscripted or
		// sub-valued target disables sharing, and so does a later OPEN whose list text differs;
		// for example, INTO :A, :B followed by INTO :A, :C clears changeBind.
		if (bindVars != null && cursor != null && cursor.changeBind) {
			if (cursor.bindVars == null) {
				for (int i=0; i < bindVars.size(); i++) {
					Object tb = bindVars.elementAt(i);
					if (tb instanceof VariableName && 
							(((VariableName)tb).hasIndexes() || 
							 ((VariableName)tb).hasSubValue())) {
						cursor.changeBind = false;
					}
				}
				if (cursor.changeBind) {
					cursor.bindVars = bindVars;
					cursor.bindInds = bindInds;
				}
			} else {
				if (cursor.bindVars != null && 
					!cursor.bindVars.toString().equals(bindVars.toString())) {
					cursor.changeBind = false;
				}
			}
		}
	}	
	
	public void check() throws GeneralErrorException 
	{
		if (parmVars != null) {
			for (int i=0; i < parmVars.size(); i++) {
				Object ob = parmVars.elementAt(i);
				if (ob instanceof VariableName) {
					((VariableName)ob).check(pc);
				}
			}
		}
		if (parmInds != null) {
			for (int i=0; i < parmInds.size(); i++) {
				VariableName par = (VariableName)parmInds.elementAt(i);
				if (par != null) {
					par.check();
					par.getVarDecl().setEsqlIndicator();
				}
			}
		}
		if (bindVars != null) {
			isSqljStat = false;
			cursor.setSqljStatFalse();
		}
	}
	public Vector getParmVars() {
		return parmVars;
	}
	public Vector getParmInds() {
		return parmInds;
	}	

	public String getCode()
	{
		StringBuffer retb = new StringBuffer();
		if (descriptorVar == null) {
			retb.append(parent.getIndent());
			getCodeDebug(retb);
			retb.append(cursor.getCode(pc,parent));
			// An OPEN without its own INTO reuses the list recorded on the cursor, as long as
			// sharing is still enabled.
			if (!isSqljStat && cursor.changeBind && bindVars == null && cursor.bindVars != null) {
				bindVars = cursor.bindVars;
				bindInds = cursor.bindInds;
			}
			if (parmVars != null) {
				setParams(pc,retb,parmVars,parmInds);			
			}
			if (bindVars != null) {
				bindCols(pc,retb,bindVars,bindInds);			
			} 
		    // SQLJ path: takes the result set from the iterator inside try/catch so an
		    // SQLException fills the SQLCA, then logs SQLCODE and SQLERRMC. It is skipped when the
		    // iterator name equals incompleteIterName.
		    if (isSqljStat && bindVars == null &&
		    	cursor.isSqljStat && 
		    	!getIterName().equals(incompleteIterName)) {
		    	retb.append(parent.getIndent());
		    	retb.append("try {"+eol);
				retb.append(parent.getIndent());
				retb.append("   if ("+getIterName()+" != null)"+eol);
		    	retb.append(parent.getIndent()+"      ");
		    	if (db2Esql) {
		    		retb.append(curName+
		    					" = (DB2ResultSet)");
		    	} else {
		    		retb.append(curName+
		    					" = (ResultSet)");
		    	}
		    	retb.append(getIterName());
		    	retb.append(".getResultSet();");
		    	retb.append(eol);
		    	retb.append(parent.getIndent());
				retb.append("}"+eol);
				retb.append(parent.getIndent());
				retb.append("catch (SQLException e) {"+eol);
				retb.append(parent.getIndent());
				retb.append("   fillSqlcaSqlj(e, "+pc.sqlca.SQLCA+");"+eol);
				retb.append(parent.getIndent());
				retb.append("}"+eol);
		    	retb.append(parent.getIndent());
		    	retb.append("Esql.LOG_SQLJ(\"SQLJStat: OPEN "+
		    			curName+" SQLCODE=\" + "+
		    			pc.sqlca.SQLCODE+".toString() + "+"\""+
		    			" SQLERRMC=\" + "+
		    			pc.sqlca.SQLERRMC+".toString());"+eol);
		    } else {
				retb.append(parent.getIndent());
				retb.append(getReturnCode());
				// Rowset cursors call OPEN_ROWSET; both variants pass the SQLCA and the cursor
				// handle.
				if (cursor.isRowset()) {
					retb.append(".set(Esql.OPEN_ROWSET(new Object[] {"+pc.sqlca.SQLCA+", ");
				} else {
					retb.append(".set(Esql.OPEN(new Object[] {"+pc.sqlca.SQLCA+", ");
				}
				if (cursor.isRowset()) {
				
				}
				retb.append(cursHndl.getCode());
				retb.append("}));");
				retb.append(eol);
		    }
		} else {
			retb.append(parent.getIndent());
			retb.append(getReturnCode());
			// The DB2 variant omits the quoted cursor name and the instance name, and it alone
			// appends optionD64 when optionCP is set.
			if (db2Esql) {
				retb.append(".set(Esql.OPEN_DESCRIPTOR_DB2(new Object[] {"+pc.sqlca.SQLCA+", ");				
			} else {
				retb.append(".set(Esql.OPEN_DESCRIPTOR(new Object[] {"+pc.sqlca.SQLCA+", \""+curName+"\", ");
			}
			retb.append(cursHndl.getCode());
			retb.append(", ");
			retb.append(descriptorVar.getCode());
			if (!db2Esql) {
				retb.append(", "+getInstanceName());
			}
			if (optionCP && db2Esql) {
				retb.append(", ");
				retb.append(""+optionD64);
			}
			retb.append("}));");
			retb.append(eol);
		}
		addWhenever(retb);
		getCodeDebugEnd(retb);
		return retb.toString();
	}
	
	public SqlDeclareCursor getCursor() 
	{
		return cursor;
	}
		
	public String getIterName()
	{
		return cursor.getIterName();
		
	}
}
