package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class EsqlRuntime {

	static Hashtable sqlTypesOra;
	static boolean d64;
	private Hashtable procedureTypes = new Hashtable();
	/* 
	 * Durante la fase di inizializzazione della procedure e' necessario distinguere tra 
	 * delle sotto-fasi -una per ogni type necessario ad una specifica statement- e puo' 
	 * verificarsi che alcuni tipi di 2 diverse statement abbiano lo stesso nome e quindi 
	 * garantisco la differenza utilizzando come identificativo non il nome, bensi' la 
	 * posizione della variabile da utilizzare.
	 *  
	 */
	private Hashtable procedureTypeNames = new Hashtable();
	private Hashtable sqldaTable = new Hashtable();	
	private EsqlSqlca actSqlca;

	private EsqlSqlda actSqlda;
	/**
	 * Indica il tipo di cursore
	 */
	private final int cursorType;

	private Logger log = LoggerFactory.get(256);
	private static final String modeIODef; 
	
	public synchronized boolean procedure(CobolVar sqlca, String nomeProc, Object[] params) {	
		clearSqlca(sqlca);
		boolean retVal;
		Vector hostVars = null;
		String modeIO;
		CallableStatement cstmt = null;
		try {
			if (getCConn() == null)
				esqlError(3,": Missing connection");
			cstmt = getCConn().prepareCall(nomeProc);
			if (params != null && params.length > 0) {
				hostVars = new Vector();
				// Slot 0 is a placeholder so a parameter's index in hostVars matches its 1-based
				// JDBC position; the log loops start at 1 for the same reason.
				hostVars.addElement(null);
				// Each parameter takes four slots in params: var, indicator, JDBC type and mode.
				// So i advances by 4 while k counts parameters from 0, and params.length must be a
				// multiple of 4 or params[i+3] throws.
				for (int i=0,k=0;i<params.length;k++) {
					String sMode = (String)params[i+3];
					if (sMode.equals("I"))
						modeIO = "IN";
					else if (sMode.equals("O"))
						modeIO = "OUT";
					else if (sMode.equals("D"))
						modeIO = modeIODef;
					else
						modeIO = "INOUT";
					if (params[i+2] != null && ((Integer)params[i+2]).intValue() == 
						Types.ARRAY) {
						int type = 0;
						// Type names are keyed by parameter position (k+1), not by name, matching
						// createType, which stores them under pos + 1. Two statements may use
						// types with the same name, so the name alone is not a reliable key.
						String typeName = (String)procedureTypeNames.get(k+1);
						// With no registered type name the host var keeps spec type 0 and a null
						// name.
						if (typeName != null) 
							type = ((Integer)procedureTypes.get(
									typeName)).intValue();
						EsqlHostVar hostVar;
						hostVars.addElement(hostVar = new EsqlOraHostVar((CobolVar)params[i],
								0,k+1,(NumericVar)params[i+1],null,modeIO));
						hostVar.setName(typeName);
						hostVar.setSpecType(type);
					}
					else {
						EsqlHostVar hostVar;
						hostVars.addElement(hostVar = new EsqlHostVar((CobolVar)params[i],
								0,k+1,(NumericVar)params[i+1],null,modeIO));
					}
					i += 4;
				}

				setParams(cstmt,hostVars);
			}
			if (log != null) {
				// The kept_spaces setting (default 1) controls how values are shown in the log. -1
				// prints each value untrimmed; any other value is passed to rtrim.
				int i = Config.a(".jdbc.kept_spaces",1);
				String print="] trimType["+i+"] using[";
				if(null!=hostVars && hostVars.size()>0) {
					for(int p=1;p<hostVars.size();p++) { 
						if(p>1) print+= ", ";
						if (hostVars.get(p)!=null) {
						if(i==-1) {
							print+= "'"+((EsqlHostVar)hostVars.get(p)).getVar().toString()+"'";
						}
						else
						print+= "'"+EsqlHostVar.rtrim(((EsqlHostVar)hostVars.get(p)).getVar(),i,i)+"'";
						}
						else print+="null";
					}
				}
				log.info("EsqlRuntime_n: PROCEDURE before execute connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement ["+nomeProc+print+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
			if (hasExecuteHook()) {
				callExecuteHook(nomeProc,cstmt, hostVars);
			}
			cstmt.executeUpdate();
			if(hostVars!=null) { 
				// When fillHostVars returns true the SQLCA is filled with code 1. Otherwise a NULL
				// received without an indicator variable sets the null code.
				if (fillHostVars(cstmt,hostVars)) {
					fillSqlca(1,sqlca,null);
					
				} else if ( searchNullWithoutInd(hostVars))
					setCodeNull();
			}	
			// The registered types serve only this call, so they are cleared after execution. The
			// catch branch clears them too, so a failed call leaves no stale entries for the next
			// procedure.
			procedureTypes.clear();
			procedureTypeNames.clear();
			cstmt.close();
			retVal = true;
			if (log != null) {
				int i = Config.a(".jdbc.kept_spaces",1);
				String print="] trimType["+i+"] using[";
				if(null!=hostVars && hostVars.size()>0) {
					for(int p=1;p<hostVars.size();p++) { 
						if(p>1) print+= ", ";
						if (hostVars.get(p)!=null) {
						if(i==-1) {
							print+= "'"+((EsqlHostVar)hostVars.get(p)).getVar().toString()+"'";
						}
						else
						print+= "'"+EsqlHostVar.rtrim(((EsqlHostVar)hostVars.get(p)).getVar(),i,i)+"'";
						}
						else print+="null";
					}
				}
				log.info("EsqlRuntime_n: PROCEDURE connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement ["+nomeProc+print+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				int i = Config.a(".jdbc.kept_spaces",1);
				String print="] trimType["+i+"] using[";
				if(null!=hostVars && hostVars.size()>0) {
					for(int p=1;p<hostVars.size();p++) { 
						if(p>1) print+= ", ";
						if (hostVars.get(p)!=null) {
						if(i==-1) {
							print+= "'"+((EsqlHostVar)(EsqlHostVar)hostVars.get(p)).getVar().toString()+"'";
						}
						else
						print+= "'"+EsqlHostVar.rtrim(((EsqlHostVar)hostVars.get(p)).getVar(),i,i)+"'";
						}
						else print+="null";
					}
				}
				log.info("EsqlRuntime_n: PROCEDURE connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement ["+nomeProc+print+"] exception ["+sqlExcep+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
			procedureTypes.clear();
			procedureTypeNames.clear();
			retVal = false;
			try {
				if (cstmt != null) 
					cstmt.close();
			} catch (SQLException sqlExcep2) {}
		}
		return retVal;
	}
	
	/**
	 * Records one type needed by the next procedure call: the name maps to its spec code, and
	 * position pos+1 maps to the name. spec must be an Integer or the cast throws.
	 */
	public synchronized boolean createType(CobolVar sqlca, int pos, 
			String type, int size, Object spec) {

		procedureTypes.put(type,((Integer)spec).intValue());	
		procedureTypeNames.put(pos + 1,(String)type);
		
		return true;
	}
	
	public int allocate(ObjectVar csr,Object prep,int curId) {	
		// The handle is stored into csr and also returned to the caller.
		EsqlCursorHndl cursor_hndl = new EsqlCursorHndl(cursorType,curId, prep,false);
		csr.set(cursor_hndl.getHandle());
		return cursor_hndl.getHandle();
	}
	
	public synchronized int free(ObjectVar cursor) {
		actSqlca = getSqlca();
		EsqlPrepare prep = (EsqlPrepare)actSqlca.allPrepares.get(cursor);
		if(prep!=null) {
			try {
				if(actSqlca.allCursHndl.get(cursor)!=null) {
					synchronized(actSqlca.allCursors) {
						for(int ix=actSqlca.allCursors.size()-1;ix>=0;ix--) {
							// The handle is compared by reference, and the search runs from the
							// end. Only the first match is removed.
							if((EsqlCursor)actSqlca.allCursors.get(ix)==(EsqlCursor)actSqlca.allCursHndl.get(cursor)) {
								actSqlca.allCursors.remove(ix);
								break;
							}
						}
					}
					actSqlca.allCursHndl.remove(cursor);
				}
				// The prepare is closed and unregistered only after its cursor entries are
				// dropped. An SQLException here is ignored, and cursor.free() still runs.
				prep.close();
				actSqlca.allPrepares.remove(cursor);
			} catch (SQLException sqlExcep) {}
		}
		cursor.free();
		return 0;
	}

	public static Connection getCurrConnection() {
		return get().getCConn();
	}

	public static ResultSet getResultSet(String ident) {
		return get().getIResultSet(ident);
	}

	public boolean rsUpdateCol(CobolVar sqlca, ObjectVar id_cursor, 
			String ident, CobolVar valore, int lenValore, int typeValore,NumericVar indValore,NumericVar ibased) {
		try {		
			(getCursor(id_cursor)).updateCol(valore,ident,lenValore,typeValore,indValore,ibased);			
		} catch (SQLException sqlExcep) {
			 fillSqlca(sqlExcep,sqlca);
			 return false;
		}
		return true;
	}
	
	
	public boolean rsUpdColRowset(CobolVar sqlca, ObjectVar id_cursor, 
			String ident, CobolVar valore, int lenValore, int typeValore,NumericVar indValore,NumericVar ibased) {
		try {		
			(getCursor(id_cursor)).updCol(valore,ident,lenValore,typeValore,indValore,ibased);			
		} catch (SQLException sqlExcep) {
			 fillSqlca(sqlExcep,sqlca);
			 return false;
		}
		return true;
	}
	
	public boolean rsUpdateColDb2Reg(CobolVar sqlca, ObjectVar id_cursor, 
			String ident, String reg, int lenValore, int typeValore,NumericVar indValore,NumericVar ibased,boolean d64){
		// The d64 flag is static, so setting it here affects every instance of this class.
		EsqlRuntime.d64=d64;
		try {
			ResultSet rs;
			if(actSqlca.regDb2==null)actSqlca.regDb2=actSqlca.currConn.createStatement();
			// The register expression is evaluated through a statement that is created once and
			// then reused. Only the first column of the first row is used, and an empty result
			// makes getObject throw.
			rs=actSqlca.regDb2.executeQuery(reg);
			rs.next();
			reg=rs.getObject(1).toString();
			(getCursor(id_cursor)).updateColDb2Reg(reg,ident,lenValore,typeValore,indValore,ibased);			
		} catch (SQLException sqlExcep) {
			 fillSqlca(sqlExcep,sqlca);
			 return false;
		}
		return true;
	}

		/**
		 * A rowset cursor is routed to rsUpdateRowset with row 0, which updates every row of the
		 * rowset.
		 */
		public boolean rsUpdateRow(CobolVar sqlca, ObjectVar id_cursor) {
		EsqlCursor csr=null;
		clearSqlca(sqlca);
		try {		
			csr=getCursor(id_cursor);
			if(csr.isRowset()) return rsUpdateRowset(sqlca,id_cursor,0);
			csr.updateRow();
			if (log != null) {
				log.info("EsqlRuntime: UPDATE CURRENT [" + csr.name + "] connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"] SQLERRMC[" + actSqlca.SQLERRMC.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				String nomeCsr="null";
				if(csr!=null) nomeCsr=csr.name;
				log.info("EsqlRuntime: UPDATE CURRENT "+ nomeCsr +"] connection ["+(getCName()==null?"invalid --> NULL":getCName()) + actSqlca.strNumTdd +"] exception ["+sqlExcep+"] SQLCODE ["+ actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * numrowset 0 updates every row and stores the count in SQLERRD(3). A positive value updates
	 * only that row and stores 1.
	 */
	public boolean rsUpdateRowset(CobolVar sqlca, ObjectVar id_cursor,int numrowset) {
		EsqlCursor csr=null;
		int i=0;
		clearSqlca(sqlca);
		try {		
			csr=getCursor(id_cursor);
			ResultSet rs=csr.getResultSet();
			if(rs==null) throw(new SQLException(" Cursor null"," updateRowset"));
			else if(numrowset==0){
				csr.beforeFirst();
				while(csr.next()) {
				 	csr.updateHostVars();
					csr.updateRow();
					i++;
				}
				actSqlca.SQLERRD.at(3).set(i);
			}
			else {
				int p=csr.getRow();
				if(!csr.absolute(numrowset)) throw(new SQLException(" Invalid row "," updateRowset"));
				csr.updateHostVars();
				csr.updateRow();
				// After the row update the cursor is moved back to its previous row. The position
				// is shifted down by one when it was at or past the target row. For example, p=5
				// and numrowset=3 returns to row 4.
				if(p>=numrowset) p=p-1;
				csr.absolute(p);
				actSqlca.SQLERRD.at(3).set(1);
			}
			if (log != null) {
				log.info("EsqlRuntime: UPDATE CURRENT ROWSET [" + csr.name + "] row "+numrowset+" connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				String nomeCsr="null";
				if(csr!=null) nomeCsr=csr.name;
				log.info("EsqlRuntime: UPDATE CURRENT ROWSET ["+ nomeCsr +"] connection ["+(getCName()==null?"invalid --> NULL":getCName()) + actSqlca.strNumTdd +"] exception ["+sqlExcep+"] SQLCODE ["+ actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}	
	
	public boolean rsUpdateNull(CobolVar sqlca, ObjectVar id_cursor, String colName) {
		EsqlCursor csr=null;
		clearSqlca(sqlca);
		try {		
			csr=getCursor(id_cursor);
			csr.updateNull(colName);
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			return false;
		}
		return true;
	}		
	
	/**
	 * Unlike the other cursor operations this method does not clear the SQLCA first, so any
	 * previous state stays until fillSqlca overwrites it on error.
	 */
	public boolean rsDeleteRow(CobolVar sqlca, ObjectVar id_cursor) {
		EsqlCursor csr=null;
		try {		
			csr=getCursor(id_cursor);
			csr.deleteRow();
			if (log != null) {
				log.info("EsqlRuntime: DELETE CURRENT ["+csr.name+"] connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				String nomeCsr="null";
				if(csr!=null) nomeCsr=csr.name;
				log.info("EsqlRuntime: DELETE CURRENT ["+nomeCsr+"] connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] exception ["+sqlExcep+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}
	
	public boolean rsDeleteRowset(CobolVar sqlca, ObjectVar id_cursor, int numrowset) {
		EsqlCursor csr=null;
		int i=0;
		clearSqlca(sqlca);
		try {		
			csr=getCursor(id_cursor);
			ResultSet rs=csr.getResultSet();
			if(rs==null) throw(new SQLException(" Cursor null"," deleteRowset"));
			else if(numrowset==0){
				// numrowset 0 deletes every row of the rowset from the first, counting them into
				// SQLERRD(3).
				csr.beforeFirst();
				while(csr.next()) {
					csr.deleteRow();
					i++;
				}
					actSqlca.SQLERRD.at(3).set(i);

			}
			else {
				int p=csr.getRow();
				if(!csr.absolute(numrowset)) throw(new SQLException(" Invalid row "," deleteRowset"));
				csr.deleteRow();
				// Deleting a row at or before the current position shifts the rows that follow it.
				// The saved position is therefore decreased by one before repositioning: p=3 and
				// numrowset=3 returns to row 2.
				if(p>=numrowset) p=p-1;
				i=1;
				csr.absolute(p);
				actSqlca.SQLERRD.at(3).set(i);
			}
			if (log != null) {
				log.info("EsqlRuntime: DELETE CURRENT ROWSET ["+csr.name+"] row "+numrowset+" connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"]");
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				String nomeCsr="null";
				if(csr!=null) nomeCsr=csr.name;
				log.info("EsqlRuntime: DELETE CURRENT ROWSET ["+ nomeCsr +"] connection ["+(getCName()==null?"invalid --> NULL":getCName()) + actSqlca.strNumTdd +"] exception ["+sqlExcep+"] SQLCODE ["+ actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Registers a fresh SQLDA descriptor under the SQLDA name, replacing any earlier one, then
	 * links it so that actSqlda refers to it. isSelect chooses between describing the result
	 * columns and describing the bind variables.
	 */
	public synchronized boolean describe(CobolVar sqlca, boolean isSelect, String prepare_name, 
			CobolVar sqlda,boolean d64) {
		EsqlSqlda value = new EsqlSqlda();
		//		 la tabella che conterrà le sqldt deve essere sempre aggiornata
		value.isSelect = isSelect;
		EsqlRuntime.d64=d64;
		sqldaTable.put(sqlda.getName(), value);
		//		 controllo se il prepare name è già linkato con una sqlda, se si lo sostituisco
		//		 facendo una get col nome dell'Esqlprepareoggetto
		linkSqlda(sqlda);
		//		 settaggio del tipo operazione
		actSqlda.isSelect = isSelect;
		if (log != null) {
			log.info("EsqlRuntime: DESCRIBE " + (isSelect ? "SELECT LIST ": "BIND VARIABLES")+" FOR "+prepare_name+" INTO "+sqlda.getName()+" connection ["+(getCName()==null?"invalid --> NULL":getCName())+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		}
		try {
			//	 a questo punto ho sia il prepare statement name che la sqlda quindi basta solo
			//	 riempiere la sqlda

			EsqlPrepare prepare = (EsqlPrepare)(actSqlca.allPrepares.get(prepare_name));
			// If no prepare is registered under this name, the code raises an error through
			// esqlError before prepare is dereferenced.
			if (prepare == null)
				esqlError(3,": Missing prepare "+prepare_name);
			int size = 0;
			String name = "", newName = "";
			if (!isSelect) {
				// The parameter metadata is requested but its result is not used; the bind names
				// come from getNameBind instead.
				prepare.getHstmt().getParameterMetaData();
				Vector allBind = prepare.getNameBind();
				if (allBind != null)
					size = allBind.size();
				actSqlda.SQLDFND.set(size);
				// Type and name-length slots are zeroed for every bind variable before the names
				// are written.
				for (int i = 1; i <= size; i++) {
					actSqlda.DVTYP.atNC(i).set(0);
					actSqlda.DH_CUR_VNAMEL.atNC(i).set(0);
					actSqlda.DI_CUR_VNAMEL.atNC(i).set(0);
				}
				for(int j = 1;j <= size; j++){
					//ciclo prendendo i nomi dall'array dei nomi di bind effettivi
					name = (String)allBind.get(j - 1);
					actSqlda.DH_CUR_VNAMEL.atNC(j).set(name.length());
					// Names are cut to the per-slot maximum, but DH_CUR_VNAMEL keeps the full
					// length. For example, a name of length 12 with a maximum of 8 stores 12 and
					// writes the first 8 characters.
					if (name.length() > actSqlda.DH_MAX_VNAMEL.atNC(j).toint())
						newName = name.substring(0,actSqlda.DH_MAX_VNAMEL.atNC(j).toint());
					else
						newName = name;
					// The name is written only when the slot holds a nonzero address.
					if (actSqlda.DH_VNAME.atNC(j).tolong() != 0) {
						actSqlda.pointedVar.setAddress(actSqlda.DH_VNAME.atNC(j).tolong()); 
						actSqlda.pointedVar.set(newName);
					}
				}
			}
			else {
				ResultSetMetaData md = prepare.getHstmt().getMetaData();
				int numCol = md.getColumnCount();
				actSqlda.SQLDFND.set(numCol);    //settaggio valore sqlDaNumVar; 
				for (int i = 1; i <= numCol ; i++) {
					//prendo dai metadata il precision x poi settare sql_d_vln
					actSqlda.DVLN.atNC(i).set(md.getPrecision(i));
					//prendo il tipo della colonna i-esima e a seconda del tipo setto il campo relativo in dvtyp
					actSqlda.DVTYP.atNC(i).set(sqlTypesOra.get(Integer.valueOf(md.getColumnType(i))));
					name = md.getColumnName(i);
					actSqlda.DH_CUR_VNAMEL.atNC(i).set(name.length());
					//	prendo dai metadata il name x settare sqlNVarName
					if (name.length() > actSqlda.DH_MAX_VNAMEL.atNC(i).toint())
						newName = name.substring(0,actSqlda.DH_MAX_VNAMEL.atNC(i).toint());
					else
						newName = name;
					if (actSqlda.DH_VNAME.atNC(i).tolong() != 0) {
						actSqlda.pointedVar.setAddress(actSqlda.DH_VNAME.atNC(i).tolong()); 
						actSqlda.pointedVar.set(newName);
					}
				}
			}
		} catch (SQLException sqlExcep) {
			fillSqlca(sqlExcep,sqlca);
			if (log != null) {
				log.info("EsqlRuntime: DESCRIBE  name ["+prepare_name+"] exception ["+sqlExcep+"] SQLCODE [" + actSqlca.SQLCODE.toString()+"]");
			}
			return false;
		}
		return true;
	}
	
}
