package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs embedded-SQL statements for the COBOL runtime over JDBC. Every public operation resets the
 * SQLCA first and reports failure by filling it from the SQLException and returning false instead
 * of throwing.
 */
public class EsqlRuntime {

    static Hashtable sqlTypes = new Hashtable();

    private VelteraCall executeHook;

    private Hashtable procedureTypes = new Hashtable();

    private Hashtable procedureTypeNames = new Hashtable();

    private EsqlSqlca actSqlca;
    
    private EsqlSqldaDb2 actSqldaDb2 = null;

    private final int cursorType;

    private Logger log = LoggerFactory.get(256);

    private static final String modeIODef;

    private static final int typeIndTrunk;
    
    public synchronized boolean prepareDb2Into(
        CobolVar cVarSqlca, 
        Object key, 
        String sql, 
        CobolVar cVarSqlda) {
       
        // 452 is the SQLTYPE used for any JDBC column type that has no entry in sqlTypes.
        int defsqltype = 452; 

        clearSqlca(cVarSqlca);
        int lastOld = 0;
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }
            EsqlPrepare p = null;
            if (key instanceof ObjectVar) {
                // An ObjectVar key gets an unnamed prepare whose object is stored in the variable
                // itself. Any other key names the prepare by its string form.
                p = prepareFactory(null,cursorType, 0);
                ((ObjectVar)key).setId(p);
            } else {
                p = prepareFactory(key.toString(),cursorType, 0);
            }
            
            p.setQuery(getCConn(), sql);
            // If a prepare already exists under this key, it is kept, and the newly built p is
            // only used for this lookup and is never stored.
            EsqlPrepare pOld = (EsqlPrepare)actSqlca.allPrepares.get(key);
            if (pOld == null) {
                actSqlca.allPrepares.put(key, p);
            } else {
                p = pOld;
            }
            ResultSetMetaData md = p.getHstmt().getMetaData();
            linkSqldaDb2(cVarSqlda);
            int columnCount = md.getColumnCount();
            actSqldaDb2.SQLD.set(columnCount);            
            int iz = 0;
            for (int i = 1; i <= columnCount; i++) {
                iz = md.getColumnType(i);
                int sqltype = 0;
                if (sqlTypes.get(iz) != null)
                    sqltype = ((Integer)sqlTypes.get(iz)).intValue();
                else {
                    sqltype = defsqltype;
                    if (log != null)
                        log.info("EsqlRuntime: PREPARE INTO :SQLDA column " + i 
                                + " sqltype not found " + sqltype + "default " + defsqltype + " USED"  );

                }
                actSqldaDb2.SQLTYPE.atNC(i).set(sqltype);
                // decimal length packs scale in the high byte and precision in the low byte
                if (md.getColumnType(i) == Types.DECIMAL) { 
                    // Example: DECIMAL(7,2) gives 2 * 256 + 7 = 519. This assumes precision stays
                    // below 256.
                    actSqldaDb2.SQLLEN.atNC(i).set(md.getScale(i) * 256 + md.getPrecision(i));
                } else {
                        actSqldaDb2.SQLLEN.atNC(i).set(md.getPrecision(i));
                }
                actSqldaDb2.SQLNAMEC.atNC(i).set(md.getColumnName(i));
                // SQLNAMEL holds the trimmed name length, so padding in the returned column name
                // is not counted.
                actSqldaDb2.SQLNAMEL.atNC(i).set(md.getColumnName(i).trim().length());
            }

            if (log != null)log.info("EsqlRuntime: PREPARE INTO :SQLDA" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " name [" + p.getName() + "] statement [" + sql + "]]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null)log.info("EsqlRuntime: PREPARE INTO :SQLDA" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " name [" + key + "] statement [" + sql + "]"
                        + " exception [" + e + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
        }
    }
    
    public synchronized boolean prepareQuery(CobolVar cVarSqlca, ObjectVar objVar, CobolVar sql, String query, String name) {
        
        clearSqlca(cVarSqlca);
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }
   
            // the placeholder in the query is replaced by the content of the host variable
            if (sql!=null){
                // Name and query both include the variable's text. Different dynamic texts
                // therefore cache separate statements under one static name.
                query = query.replace("--isFromVar--", sql.toString());
                name += sql;

            }
            // Cached statements are keyed as "connection name--statement name", so the same name
            // on another connection prepares its own statement. getCName() must not be null here,
            // or trim() throws.
            PreparedStatement p =
                (PreparedStatement)actSqlca.allSelect.get(getCName().trim() + "--" + name);
            if (p == null) {
                p = getCConn().prepareStatement(query);
                actSqlca.allSelect.put(getCName().trim() + "--" + name, p);
            }

            if (log != null)log.info("EsqlRuntime: PREPARE QUERY" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " prep ["+ p + "] name [" + name + "] statement [" + query + "]]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            objVar.setId(p);
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null)log.info("EsqlRuntime: PREPARE QUERY" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " hndl [" + objVar + "] statement [" + query + "]"
                        + " exception [" + e + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
        }
    }

    public synchronized boolean commit(CobolVar cVarSqlca) {
        clearSqlca(cVarSqlca);
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }

            getCConn().commit();
            if (log != null)log.info("EsqlRuntime: COMMIT" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]]" 
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null)log.info("EsqlRuntime: COMMIT" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]" 
                        + " exception [" + e + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
        }
    }

    
    public synchronized boolean rollback(CobolVar cVarSqlca) {
         return rollback(cVarSqlca, "");
     }
    
    public synchronized boolean rollback(CobolVar cVarSqlca,String savepointName) {
        clearSqlca(cVarSqlca);
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }
            // An empty or null name rolls back the whole transaction. An unknown name passes null
            // to the driver.
            if (savepointName != null && savepointName.length() > 0)
                getCConn().rollback((Savepoint)actSqlca.allSavepoint.get(savepointName));
            else
                getCConn().rollback();
            if (log != null)log.info("EsqlRuntime: ROLLBACK" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] savepoint[" +   savepointName  + "]" 
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null)log.info("EsqlRuntime: ROLLBACK" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] savepoint[" +   savepointName  + "]" 
                        + " exception [" + e + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
        }
    }

   
    public static void setParams(PreparedStatement stmnt, Vector parms)
      throws SQLException {

      EsqlHostVar hostVar;
      int sz = parms.size();
      int ok = Config.a(".jdbc.kept_spaces", 1); 
      // Index 0 of every host-variable vector is a placeholder, so binding starts at 1 and
      // positions match JDBC parameter indexes. The loop also stops at the first null entry,
      // leaving any later parameters unbound.
      for (int i = 1; i < sz && (hostVar = (EsqlHostVar)parms.get(i)) != null; 
           i++) {
          hostVar.fromVar(i, stmnt, ok);
      }
      // Output parameters are registered only after all inputs are bound, and only for callable
      // statements. A plain PreparedStatement never gets OUT registration.
      if (stmnt instanceof CallableStatement) {
        for (int i = 1; i < sz && (hostVar = (EsqlHostVar)parms.get(i)) != null; 
             i++) {
            hostVar.regOutVar(i, (CallableStatement)stmnt);
        }
      }
    }

    public static boolean fillHostVars(CallableStatement stmnt, Vector parms)
      throws SQLException {

      boolean found = false;
      EsqlHostVar hostVar;
      int sz = parms.size();
      for (int i = 1; i < sz && (hostVar = (EsqlHostVar)parms.get(i)) != null; 
           i++) {
          // The OR keeps the result true once any variable reports true, and every variable is
          // still converted. The flag makes procedure() fill the SQLCA with code 1.
          found |= hostVar.toVar(i, stmnt,typeIndTrunk);
      }
      return found;
    }

    public static boolean fillHostVars(ResultSet rs, Vector parms)
      throws SQLException {

      boolean found = false;
      EsqlHostVar hostVar;
      int sz = parms.size();
      for (int i = 1; i < sz && (hostVar = (EsqlHostVar)parms.get(i)) != null; 
           i++) {
          found |= hostVar.toVar(i, rs);
      }
      return found;
    }
    
    static boolean searchNullWithoutInd(Vector parms)
            throws SQLException {
       boolean found = false;
        EsqlHostVar hostVar;
        int sz = parms.size();
        // Unlike the fill loops, this stops at the first variable whose result is null, since one
        // such variable is enough to decide.
        for(int i = 1; i < sz && !found &&
            (hostVar = (EsqlHostVar)parms.get(i)) != null; i++) {
            found |= hostVar.isResultNull();
        }
        return found;
    }

    protected void callExecuteHook(String sql, Statement pStmt, Vector<EsqlHostVar> parms) {
        // The hook gets a copy, so removing the leading placeholder and sorting never disturb the
        // vector used for binding.
        Vector<EsqlHostVar> newParms = new Vector<EsqlHostVar>(parms);
        if(newParms.size() > 0 && newParms.elementAt(0) == null) {
            newParms.removeElementAt(0);
        }
        if(newParms.size() > 1) {
            // Sorted by column so hook arguments follow parameter order, not insertion order. The
            // subtraction is fine only while column numbers stay small and positive.
            Collections.sort(newParms, new Comparator<Object>(){
                public int compare(Object o1, Object o2) {
                    EsqlHostVar h1 = (EsqlHostVar)o1;
                    EsqlHostVar h2 = (EsqlHostVar)o2;
                    return h1.getCol() - h2.getCol();
                }});
        }
        // Layout: args[0] is the SQL text, args[1] the statement, then one value per host
        // variable. Three host variables give an array of 5.
        Object[] args = new Object[newParms.size() + 2];
        int i = 0;
        args[i++] = sql;
        args[i++] = pStmt;
        for(EsqlHostVar var : newParms) {
            args[i++] = var.getVar();
        }
        VelteraCall hook = executeHook;
        try {
            // An IsInitial hook gets a fresh instance per call, so no state carries over between
            // executions.
            if(hook instanceof IsInitial) {
                hook = (VelteraCall)hook.getClass().newInstance();
            }
            hook.call(args);
        } catch (Exception e) {
            if (log != null)log.warning("Entering hook failed: " + e);
        }
    }

    
    public synchronized boolean procedure(CobolVar cVarSqlca, 
            String name,Object[] params) {

        CallableStatement stmt = null;
        clearSqlca(cVarSqlca);
        int ok = 0;
        Vector parms = null;
        String mode = modeIODef;
        String mode1 = modeIODef;
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection"); 
            }

            stmt = getCConn().prepareCall(name);
  
          // each parameter takes four slots: variable, indicator, type, mode
          if (params != null && params.length > 0) {
                parms = new Vector();
                parms.addElement(null);
                // The parameter count must be a multiple of 4, or reading params[i + 3] throws
                // ArrayIndexOutOfBoundsException.
                for (int i = 0,j = 0; i < params.length; i += 4, j++) {

                   mode = (String)params[i + 3];
                    // I, O and D map to IN, OUT and the configured default. Any other letter
                    // becomes INOUT. A null mode throws a NullPointerException, which is not
                    // caught here.
                    if (mode.equals("I"))
                        mode = "IN";
                    else if (mode.equals("O"))
                        mode = "OUT";
                    else if (mode.equals("D"))
                        mode = modeIODef;
                    else
                        mode = "INOUT";

                    // 2003 is java.sql.Types.ARRAY. Such parameters take their type name and code
                    // from earlier createType calls, keyed by 1-based position.
                    if (params[i + 2] != null && ((Integer)params[i + 2]).intValue() == 2003) {
                        Integer type = 0;
                        String name1 = (String)procedureTypeNames.get(j + 1);
                        if (name1 != null)
                            type = (Integer)procedureTypes.get(name1);
                        EsqlHostVar hostVar = null; 
                        parms.addElement(hostVar = new EsqlOraHostVar((CobolVar)params[i], 0, j + 1,
                                                                      (NumericVar)params[i + 1], null,
                                                                      mode));
                        hostVar.setName(name1);
                        hostVar.setSpecType(type.intValue());

                      } else {
                          parms.addElement(
                              new EsqlHostVar((CobolVar)params[i], 0, j + 1,
                                              (NumericVar)params[i + 1], null, 
                                              mode));
                      }
                }

                setParams(stmt, parms);
            }

            if (log != null){
                String logExec = "EsqlRuntime: PROCEDURE before execute connection [" 
                                + (getCName() == null ? "invalid --> NULL" : getCName()) 
                                + actSqlca.strNumTdd + "]"
                                + " statement [" + name;
                ok = Config.a(".jdbc.kept_spaces", 1);
                logExec += "] trimType[" + ok + "] using[";
                if (parms != null && parms.size() > 0) {
                    for (int i = 1; i < parms.size(); i++) {
                        if (i > 1)
                            logExec += ", ";
                        if (parms.get(i) != null) {
                          if (ok == -1)  
                            logExec += "'" + ((EsqlHostVar)parms.get(i)).getVar().toString() + "'";
                          else 
                              logExec += "'"
                              + EsqlHostVar.rtrim(((EsqlHostVar)parms.get(i)).getVar(),
                                                  ok,
                                                  ok)
                              + "'";
                        } else {
                            logExec += "null";
                        }
                    }
                }
                logExec += "]";
                log.info(logExec 
                            + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            }
           if(hasExecuteHook()) {
            	callExecuteHook(name, stmt, parms);
            }
            stmt.executeUpdate();

            if (parms != null) {
               if (fillHostVars(stmt, parms))
                    fillSqlca(1, cVarSqlca, null); 
                else if (searchNullWithoutInd(parms))
                    setCodeNull();
            }
            // The type registrations apply to one call only. They are cleared on both success and
            // failure so they never leak into the next procedure.
            procedureTypes.clear();
            procedureTypeNames.clear();
            stmt.close();
            if (log != null){
                String logExec = "";
                logExec += "] result[";
                if (parms != null && parms.size() > 0) {
                    for (int i = 1; i < parms.size(); i++) {
                        if (i > 1)
                            logExec += ", ";
                        if (parms.get(i) != null)
                            logExec += "'" + ((EsqlHostVar)parms.get(i)).getVar().toString() + "'";
                        else {
                            logExec += "null";
                        }
                    }
                }
                logExec += "]";
                log.info("EsqlRuntime: PROCEDURE" 
                            + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                            + actSqlca.strNumTdd + "]"
                            + " statement [" + name + logExec
                            + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            }
            return true;
        } catch (SQLException e) {
            fillSqlca(e, cVarSqlca);
            if (log != null){
                String logExec = "EsqlRuntime: PROCEDURE connection [" 
                            + (getCName() == null ? "invalid --> NULL" : getCName()) 
                            + actSqlca.strNumTdd + "]"
                            + " statement [" + name ;
                    ok = Config.a(".jdbc.kept_spaces", 1);
                    logExec += "] trimType[" + ok + "] using[";
                    if (parms != null && parms.size() > 0) {
                        for (int i = 1; i < parms.size(); i++) {
                            if (i > 1)
                                logExec += ", ";
                        if (parms.get(i) != null) {
                              if (ok == -1)  
                                logExec += "'" + ((EsqlHostVar)parms.get(i)).getVar().toString() + "'";
                              else 
                                  logExec += "'" + EsqlHostVar.rtrim(((EsqlHostVar)parms.get(i)).getVar(), ok, ok)
                                  + "'";
                            } else {
                                logExec += "null";
                            }
                        }
                    }
                    logExec += "]";
                    log.info(logExec + " exception [" + e + "]"
                                + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            }
            procedureTypes.clear();
            procedureTypeNames.clear();
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e2) {}
            return false;
        }
    }
   
    
    public synchronized boolean createType(CobolVar cVarSqlca, int idx,
            String name, int size, Object id) {
        // idx is 0-based, but names are stored under idx + 1 to match the 1-based parameter
        // positions that procedure() looks up.
        procedureTypes.put(name, ((Integer)id).intValue());
        procedureTypeNames.put( idx + 1, name);
        return true;

    }

    public int allocate(ObjectVar var,Object id,int scrollable) {
        EsqlCursorHndl cur_h = new EsqlCursorHndl(cursorType,scrollable,id,false);
        var.set(cur_h.getHandle());
        return cur_h.getHandle();    
    }

    public synchronized int free(ObjectVar var) {
        // The SQLCA is refreshed here because free may run without a preceding clearSqlca.
        actSqlca = getSqlca();     
        EsqlPrepare p = (EsqlPrepare)actSqlca.allPrepares.get(var);
        if (p != null){
            try {
                if ((EsqlCursor)actSqlca.allCursHndl.get(var) != null){
                    EsqlCursor cObj = null;
                    synchronized (actSqlca.allCursors) {
                        // Searched from the end, and only the first matching cursor is removed.
                        // Access goes through the list's own lock since other code may iterate it
                        // concurrently.
                        for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
                            if (((EsqlCursor)actSqlca.allCursors.get(i)) == 
                                ((EsqlCursor)actSqlca.allCursHndl.get(var))) {
                                actSqlca.allCursors.remove(i);
                                break;
                            }
                        }
                    } 
                    actSqlca.allCursHndl.remove(var);
                }
                // An SQLException during close is swallowed, and the map entry is then left in
                // place. The variable is freed anyway, and the method always returns 0.
                p.close();
                actSqlca.allPrepares.remove(var);
            } catch (SQLException e) {}
        }
        var.free();
        return 0;
    }

    public static Connection getCurrConnection(){
        return ((EsqlRuntime)EsqlRuntime.get()).getCConn();
    }
    
    public static ResultSet  getResultSet(String name){
        return ((EsqlRuntime)EsqlRuntime.get()).getIResultSet(name);
    }   
   
    
     public boolean rsUpdateCol(CobolVar sqlca,ObjectVar cursHndl,String hvName, CobolVar val,int valeType, int g_dtr, NumericVar isNull, NumericVar varLen) {
        EsqlCursor io = null;
      try {
            io = getCursor(cursHndl);
            io.updateCol(val, hvName, valeType, g_dtr,isNull,varLen);
            return true;
        } catch (SQLException e) {
            fillSqlca(e, sqlca);
            return false;
        }     
    }
    
    public boolean rsUpdColRowset(CobolVar sqlca, ObjectVar cursHndl, String hvName, CobolVar val,    int  valeType, int g_dtr, NumericVar isNull, NumericVar varLen) {
        EsqlCursor io = null;
        try {
            io = getCursor(cursHndl);
            io.updCol(val, hvName, valeType, g_dtr, isNull, varLen);
            return true;
        } catch (SQLException e) {
            fillSqlca(e, sqlca);
            return false;
        }
    }
    
    public boolean rsUpdateColDb2Reg(CobolVar sqlca,ObjectVar cursHndl,String column, String register, int type,int g_dtr, NumericVar isNull, NumericVar varLen) {
        EsqlCursor io = null;
       try {
          if (actSqlca.regDb2 == null) {
              // One statement for reading special registers is created lazily and then reused for
              // the life of this SQLCA.
              actSqlca.regDb2 = actSqlca.currConn.createStatement();
          }
          ResultSet rs = actSqlca.regDb2.executeQuery(register);
          // The register query must return a row. On an empty result, or a null value in the first
          // column, toString throws a NullPointerException that is not caught here.
          rs.next();
          String val = rs.getObject(1).toString();
          io = getCursor(cursHndl);
          io.updateColDb2Reg(val, column, type, g_dtr,isNull, varLen);
          return true;
      } catch (SQLException e) {
          fillSqlca(e, sqlca);
          return false;
      }     
        
    }
    
    public boolean rsUpdateRow(CobolVar sqlca,ObjectVar cursHndl) {
        EsqlCursor io = null;
        clearSqlca(sqlca);
        try {
             io = getCursor(cursHndl);
            // Rowset cursors go through the rowset path with row index 0, and its result is
            // returned directly, skipping the log below.
            if (io.isRowset())
                return rsUpdateRowset(sqlca,cursHndl, 0);
            else  
                io.updateRow();
            if (log != null) log.info("EsqlRuntime: UPDATE CURRENT [" + io.name + "]" 
                        + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]"
                        + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]" + " SQLERRMC[" + actSqlca.SQLERRMC.toString() + "]");
            return true;
          } catch (SQLException e) {
                fillSqlca(e, sqlca);
                if (log != null)log.info("EsqlRuntime: UPDATE CURRENT [" + ((io != null) ? io.name : "null") + "]" 
                                + " connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) 
                                + actSqlca.strNumTdd + "]"
                                + " exception [" + e + "]"
                                + " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
            return false;
          }
    }
}
