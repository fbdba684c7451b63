package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Memory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class EsqlRuntime {
	
	static Hashtable sqlTypes = new Hashtable();
	static boolean d64;
	class EsqlSqldaDb2 {
		PicX SQLDA;
		PicX SQLDAID;
		NumericVar SQLDABC;
		NumericVar SQLN;
		NumericVar SQLD;
		PicX SQLVAR;
		NumericVar SQLTYPE;
		NumericVar SQLLEN;
		NumericVar SQLDATA;
		NumericVar SQLIND;
		PicX SQLNAME;
		NumericVar  SQLNAMEL;
		PicX SQLNAMEC;
		EsqlHostVar hv = null;
		String cursorName = "";
		Vector indicators = new Vector();
		Vector values = new Vector();
		NumericVar ind = Factory.getNumLiteral(750L, 3, 0, false);
		boolean isSelect = false;
	}
	private Connection defConn;
	private static EsqlSqlca curSqlca;
	private EsqlSqlca actSqlca;
	private EsqlSqlda actSqlda;
	private EsqlSqldaDb2 actSqldaDb2 = null;
	private Logger log = LoggerFactory.get(256);
	private static final boolean automaticConnection;
	public static final int codeNull;
	private static final int errorFact;
	/**
	 * Describes the parameters (mode INPUT) or result columns (any other mode) of a prepared
	 * statement into a DB2-style SQLDA. Returns false with SQLCA filled on an SQLException.
	 */
	public synchronized boolean describeDb2(CobolVar sqlca,String mode,String cursorName,CobolVar sqlda,boolean is64Bit){
		d64 = is64Bit;
		clearSqlca(sqlca);
        int numFmt = 0, lenFmt = 0, numOut = 0;
        try {
			if (getCConn() == null){
				esqlError(3, ": Missing connection");
			}
		    // The prepared statement is looked up by the cursor name exactly as passed; no case
		    // folding is applied here.
		    EsqlPrepare ep = (EsqlPrepare)actSqlca.allPrepares.get(cursorName);
		    if ( ep == null ){
		    	esqlError(3, ": Missing prepare "+cursorName);
		    }
		    linkSqldaDb2(sqlda);
		    if (mode.equalsIgnoreCase("INPUT")){
		    	ParameterMetaData pmd = ep.getHstmt().getParameterMetaData();
		    	int totParms = pmd.getParameterCount();
		    	int maxParms = actSqldaDb2.SQLN.toint();
			    actSqldaDb2.SQLD.set(totParms);
			    // When the caller's SQLDA has fewer entries (SQLN) than parameters, only SQLD is
			    // reported and no entry is filled, so the program can reallocate and describe
			    // again.
			    if ( maxParms < totParms) {
			    	totParms = 0;  // Solo setta SQLD
			    }
			    for ( int i = 1; i <= totParms; i++ ) {
	    	    	// Only IN parameters are described; entries for OUT or INOUT parameters keep
	    	    	// whatever values they already held.
	    	    	if ( pmd.getParameterMode(i) == pmd.parameterModeIn) {
	    	    		int typ = pmd.getParameterType(i);
	    	    		// 452 is the fallback type used when the JDBC type has no entry in
	    	    		// sqlTypes.
	    	    		int tIon1=452;
	    	    		if (sqlTypes.get(typ)!=null){
	    	    			tIon1 = ((Integer)sqlTypes.get(typ)).intValue();
	    	    		} else {
	    	    			if (log != null)
	    	    				log.info("EsqlRuntime: DESCRIBE INPUT :SQLDA column " + i + " sqltype not found " + tIon1 +"default 452 USED");    	    			
	    	    		}
	    	    		// A nullable parameter gets the odd type code, base plus one, which marks
	    	    		// that an indicator variable is expected.
	    	    		if (pmd.isNullable(i)== pmd.parameterNullable) // Se ammette null
	    	    			tIon1 += 1;
	    	    		actSqldaDb2.SQLTYPE.at(i).set(tIon1);
	    	    		// DECIMAL length is precision plus scale, e.g. precision 7 and scale 2
	    	    		// gives 9; other types store the precision alone.
	    	    		if ( pmd.getParameterType(i) == Types.DECIMAL) {
		    	    		actSqldaDb2.SQLLEN.atNC(i).set((pmd.getPrecision(i)+pmd.getScale(i)));
	    	    		} else  {
	    	    			actSqldaDb2.SQLLEN.atNC(i).set(pmd.getPrecision(i));
	    	    		}
	    	    	}
			    }
			    
			    if (log != null)
    	    		log.info("EsqlRuntime: DESCRIBE INPUT  :SQLDA" +
    	    				" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
    	    				" name ["+ep.getName()+"]]"+
    	    				" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		    	
		    }
		    else {
			    ResultSetMetaData prm = ep.getHstmt().getMetaData();
		    	int totParms = prm.getColumnCount();
		    	int maxParms = actSqldaDb2.SQLN.toint();
			    actSqldaDb2.SQLD.set(totParms);
			    // Same rule as for INPUT: too small an SQLDA gets the column count in SQLD and
			    // nothing else.
			    if ( maxParms < totParms) {
			    	totParms = 0;  // Solo setta SQLD
			    }
			    for ( int i = 1; i <= totParms; i++ ) {
			    	int typ = prm.getColumnType(i);
			    	int tIon = 452;
	    	    	if (sqlTypes.get(typ)!=null){
	    	    		tIon = ((Integer)sqlTypes.get(typ)).intValue();
	    	    	} else {
	    	    		if (log != null)
	    	    			log.info("EsqlRuntime: DESCRIBE OUTPUT :SQLDA column " + i + " sqltype not found " + tIon +"default 452 USED");	    	    			
	    	    	}
	    	    	if (prm.isNullable(i)== ResultSetMetaData.columnNullable) // Se ammette null
	    	    		tIon += 1;
	    	    	actSqldaDb2.SQLTYPE.at(i).set(tIon);
	    	    	if ( prm.getColumnType(i) == Types.DECIMAL) {
		    	    	actSqldaDb2.SQLLEN.atNC(i).set((prm.getPrecision(i)+prm.getScale(i)));
	    	    	} else  {
	    	    		actSqldaDb2.SQLLEN.atNC(i).set(prm.getPrecision(i));
	    	    	}
	    	    	// SQLNAMEC holds the column name and SQLNAMEL its trimmed length, so names
	    	    	// longer than 30 characters are cut by the field size while the length may
	    	    	// still exceed 30.
	    	    	actSqldaDb2.SQLNAMEC.at(i).set( prm.getColumnName(i));
		    	    actSqldaDb2.SQLNAMEL.at(i).set(prm.getColumnName(i).trim().length());
			    }
		    	
		    	
			    if (log != null)
    	    		log.info("EsqlRuntime: DESCRIBE OUTPUT "+" :SQLDA" +
    	    				" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
       	    				" name ["+ep.getName()+"]]"+
       	    				" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		    }
        }catch (SQLException e){
        	fillSqlca(e,sqlca);
			if (log != null)
	    		log.info("EsqlRuntime: DESCRIBE "+mode+" :SQLDA" +
	    				" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
   	    				" name ["+cursorName+"]"+
   	    				" exception ["+e+"]"+
   	    				" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
        	return false;
        }
        return true;
	}
	/**
	 * Unlike the other entry points, an SQLException here returns false without filling the SQLCA,
	 * so the caller sees only the cleared state.
	 */
	public synchronized boolean startRowset(CobolVar sqlca, ObjectVar rsv, int rrelPos,boolean inputHostVar){
		EsqlCursor c = null;
		clearSqlca(sqlca);
		try {
			if (getCConn() == null){
				esqlError(3, ": Missing connection");
			}
			c = getCursor(rsv);
			c.startRowset(rrelPos,inputHostVar);	
		} catch (SQLException e) {
			return false;
		}
		return true; 
	}
	
	/**
	 * The savepoint is stored by name in the current SQLCA so release can find it; reusing a name
	 * replaces the stored reference.
	 */
	public synchronized boolean savepoint(CobolVar sqlca, String name,
			boolean isUnique, boolean isRollbackOnly, boolean isReleaseOnCommit) {
		clearSqlca(sqlca);
		try {
			if (getCConn() == null){
				esqlError(3, ": Missing connection");
			}
			// Only the name is passed to JDBC; the isUnique, isRollbackOnly and isReleaseOnCommit
			// flags are not used.
			Savepoint sp = getCConn().setSavepoint(name);
			actSqlca.allSavepoint.put(name, sp);

			if (log != null)
				log.info("EsqlRuntime: SAVEPOINT"  +
						" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
						" savepoint["+name+"]" +
						" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		} catch (SQLException e) {
        	fillSqlca(e,sqlca);
			if (log != null)
				log.info("EsqlRuntime: SAVEPOINT"  +
						" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
						" savepoint["+name+"]" +
						" exception ["+e+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            return false;
        }
        return true;		
		
	}
	public synchronized boolean release(CobolVar sqlca, String name) {
		clearSqlca(sqlca);
		Savepoint sp = null;
		try {
			if (getCConn() == null){
				esqlError(3, ": Missing connection");
			}
			// An unknown name yields null here, and what releaseSavepoint does with null is up to
			// the driver.
			sp = (Savepoint)actSqlca.allSavepoint.get(name);
			getCConn().releaseSavepoint(sp);
			// The map entry is removed only after the driver accepts the release, so a failed
			// release keeps the savepoint reachable.
			actSqlca.allSavepoint.remove(name);

			if (log != null)
				log.info("EsqlRuntime: RELEASE"  +
						" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
						" savepoint["+name+"]" +
						" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
		} catch (SQLException e) {
        	fillSqlca(e,sqlca);
			if (log != null)
				log.info("EsqlRuntime: RELEASE"  +
						" connection ["+((getCName()==null)?"invalid --> NULL":getCName() )+actSqlca.strNumTdd+"]"+
						" savepoint["+name+"]" +
						" exception ["+e+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            return false;
        }
        return true;		
		
	}
	/**
	 * Sets SQLCODE to the configured null code and blanks the message, for the SQLCA of the
	 * current thread context.
	 */
	public void setCodeNull(){
		actSqlca = getSqlca();
		actSqlca.SQLCODE.set(codeNull);
		actSqlca.SQLERRMC.set(" ");		
	}
	/** get sqlca
	 * @return sqlca - EsqlSqlca
	 */
	private EsqlSqlca getSqlca() {
		return (EsqlSqlca) Factory.getCurrent().getTdd().sqlca_n;
	}
	private String getCName() {
		return getSqlca().currName;		
	}
	/* getCConn
	 * @return connection
	 */
	public synchronized Connection getCConn() {
		// With no current SQLCA the shared default connection is used; otherwise the connection
		// selected in that SQLCA.
		EsqlSqlca esqlca = getSqlca();
		Connection connect;
		if (esqlca == null)
			connect = defConn;
		else
			connect = esqlca.currConn;
		// With automatic connection enabled, a missing connection triggers a connect to DEFAULT
		// with empty credentials, then the lookup is repeated; it can still return null if that
		// connect fails.
		if (connect == null && (automaticConnection)){
        	if ( esqlca != null)
        		connect( esqlca.SQLCA,"","","","DEFAULT");
        	else
        		connect( null,"","","","DEFAULT");
			if (esqlca == null)
				connect = defConn;
			else
				connect = esqlca.currConn;
        }

		return connect;
	}
	/** getIResultSet
	 * @param cursorName
	 * @return ResultSet  - cursor ResultSet
	 */
	public synchronized ResultSet getIResultSet(String cursorName) {
		ResultSet rs = null;
		EsqlCursor c = null;
		// The search runs from the newest cursor back, so when names repeat the most recently
		// opened cursor wins.
		if(cursorName != null) {
		    cursorName = cursorName.toUpperCase();
		    // This reads the static curSqlca, not the SQLCA of the current thread context, so it
		    // sees whichever SQLCA was last stored there.
		    if (curSqlca != null && curSqlca.allCursors != null) {
			    for (int i=curSqlca.allCursors.size()-1;i>=0;i--){
					c = (EsqlCursor)curSqlca.allCursors.get(i);
				    if(c.name.equalsIgnoreCase(cursorName) ){
						return c.getResultSet();			    	
				    }
			    }
		    }
		}
		return rs;
	}
	/**
	 * @param code SQL error code to translate
	 */
	public int decodeErr(int code) {
		// Codes are mapped through errDecode by their decimal string form; unmapped codes are
		// returned unchanged. A mapped value that is not an integer makes parseInt throw.
		if (getSqlca().errDecode.get(""+code) != null) {
		    return Integer.parseInt((String)getSqlca().errDecode.get(""+code));
		}
		return code;
	}

	/**
	 * The fixed descriptor is created once: an 8-byte header then 1000 entries of 44 bytes, 8 +
	 * 1000 * 44 = 44008 bytes.
	 */
	private void linkSqlda(CobolVar sqlda) {
		if (actSqlda == null) {
		    actSqlda = new EsqlSqlda();
		    PicX ws = null;
		    Memory m = null;
	      	    m = Factory.getNotOptmzdMem(44008);
	            actSqlda.DSC = Factory.getVarAlphanum(m,0,44008,false,null,null,null,"DSC",false,false);
	              actSqlda.SQLDNUM = Factory.getVarInt(actSqlda.DSC,0,4,false,null,null,null,"SQLDNUM",false,9,0,true,false,false);
	              actSqlda.SQLDFND = Factory.getVarInt(actSqlda.DSC,4,4,false,null,null,null,"SQLDFND",false,9,0,true,false,false);
	              actSqlda.DVAR = Factory.getVarAlphanum(actSqlda.DSC,8,44,false,null,new int[]{44},new int[]{1000},"DVAR",false,false);
	                actSqlda.DV = Factory.getVarInt(actSqlda.DVAR,8,4,false,null,new int[]{44},new int[]{1000},"DV",false,9,0,true,false,false);
	                actSqlda.DFMT = Factory.getVarInt(actSqlda.DVAR,12,4,false,null,new int[]{44},new int[]{1000},"DFMT",false,9,0,true,false,false);
	                actSqlda.DVLN = Factory.getVarInt(actSqlda.DVAR,16,4,false,null,new int[]{44},new int[]{1000},"DVLN",false,9,0,true,false,false);
	                actSqlda.DFMTL = Factory.getVarShort(actSqlda.DVAR,20,2,false,null,new int[]{44},new int[]{1000},"DFMTL",false,4,0,true,false,false);
	                actSqlda.DVTYP = Factory.getVarShort(actSqlda.DVAR,22,2,false,null,new int[]{44},new int[]{1000},"DVTYP",false,4,0,true,false,false);
	                actSqlda.DI = Factory.getVarInt(actSqlda.DVAR,24,4,false,null,new int[]{44},new int[]{1000},"DI",false,9,0,true,false,false);
	                actSqlda.DH_VNAME = Factory.getVarInt(actSqlda.DVAR,28,4,false,null,new int[]{44},new int[]{1000},"DH-VNAME",false,9,0,true,false,false);
	                actSqlda.DH_MAX_VNAMEL = Factory.getVarShort(actSqlda.DVAR,32,2,false,null,new int[]{44},new int[]{1000},"DH-MAX-VNAMEL",false,4,0,true,false,false);
	                actSqlda.DH_CUR_VNAMEL = Factory.getVarShort(actSqlda.DVAR,34,2,false,null,new int[]{44},new int[]{1000},"DH-CUR-VNAMEL",false,4,0,true,false,false);
	                actSqlda.DI_VNAME = Factory.getVarInt(actSqlda.DVAR,36,4,false,null,new int[]{44},new int[]{1000},"DI-VNAME",false,9,0,true,false,false);
	                actSqlda.DI_MAX_VNAMEL = Factory.getVarShort(actSqlda.DVAR,40,2,false,null,new int[]{44},new int[]{1000},"DI-MAX-VNAMEL",false,4,0,true,false,false);
	                actSqlda.DI_CUR_VNAMEL = Factory.getVarShort(actSqlda.DVAR,42,2,false,null,new int[]{44},new int[]{1000},"DI-CUR-VNAMEL",false,4,0,true,false,false);
	                actSqlda.DFCLP = Factory.getVarInt(actSqlda.DVAR,44,4,false,null,new int[]{44},new int[]{1000},"DFCLP",false,9,0,true,false,false);
	                actSqlda.DFCRCP = Factory.getVarInt(actSqlda.DVAR,48,4,false,null,new int[]{44},new int[]{1000},"DFCRCP",false,9,0,true,false,false);
		}
		actSqlda.DSC.link(sqlda);
	}
	private void linkSqldaDb2(CobolVar sqlda) {
		// The DB2-style descriptor is built once and reused; its layout is fixed by d64 at first
		// use, so a later call with a different is64Bit still gets the first layout.
		if (actSqldaDb2 == null) {
		    actSqldaDb2 = new EsqlSqldaDb2();
		    PicX ws = null;
		    Memory m = null;
		    // 32-bit layout: 16-byte header plus 750 entries of 44 bytes, 16 + 750 * 44 = 33016
		    // bytes.
		    if (!d64) {
		    	m = Factory.getNotOptmzdMem(33016);
		    	actSqldaDb2.SQLDA = Factory.getVarAlphanum(m,0,33016,false,null,null,null,"SQLDA",false,false);
		    	   actSqldaDb2.SQLDAID = Factory.getVarAlphanum(actSqldaDb2.SQLDA,0,8,false,null,null,null,"SQLDAID",false,false);
		    	   actSqldaDb2.SQLDABC = Factory.getVarBinary(actSqldaDb2.SQLDA,8,4,false,null,null,null,"SQLDABC",false,8,0,true,false,false,false);
		    	   actSqldaDb2.SQLN = Factory.getVarBinary(actSqldaDb2.SQLDA,12,2,false,null,null,null,"SQLN",false,4,0,true,false,false,false);
		    	   actSqldaDb2.SQLD = Factory.getVarBinary(actSqldaDb2.SQLDA,14,2,false,null,null,null,"SQLD",false,4,0,true,false,false,false);
		    	   actSqldaDb2.SQLVAR = Factory.getVarAlphanum(actSqldaDb2.SQLDA,16,44,false,null,new int[]{44},new int[]{750},"SQLVAR",false,false);
		    	     actSqldaDb2.SQLTYPE = Factory.getVarBinary(actSqldaDb2.SQLVAR,16,2,false,null,new int[]{44},new int[]{750},"SQLTYPE",false,4,0,true,false,false,false);
		    	     actSqldaDb2.SQLLEN = Factory.getVarBinary(actSqldaDb2.SQLVAR,18,2,false,null,new int[]{44},new int[]{750},"SQLLEN",false,4,0,true,false,false,false);
		    	     // SQLDATA and SQLIND are 4-byte pointer slots in the 32-bit entry, so SQLNAME
		    	     // starts at entry offset 28.
		    	     actSqldaDb2.SQLDATA =  Factory.getVarCompN(actSqldaDb2.SQLVAR,20,4,false,null,new int[]{44},new int[]{750},"SQLDATA",false,0,0,false,false,false);
		    	     actSqldaDb2.SQLIND =  Factory.getVarCompN(actSqldaDb2.SQLVAR,24,4,false,null,new int[]{44},new int[]{750},"SQLIND",false,0,0,false,false,false);
		    	     actSqldaDb2.SQLNAME = Factory.getVarAlphanum(actSqldaDb2.SQLVAR,28,32,false,null,new int[]{44},new int[]{750},"SQLNAME",false,false);
		    	       actSqldaDb2.SQLNAMEL = Factory.getVarBinary(actSqldaDb2.SQLNAME,28,2,false,null,new int[]{44},new int[]{750},"SQLNAMEL",false,4,0,true,false,false,false);
		    	       actSqldaDb2.SQLNAMEC = Factory.getVarAlphanum(actSqldaDb2.SQLNAME,30,30,false,null,new int[]{44},new int[]{750},"SQLNAMEC",false,false);		    	
		    } else {
			    // 64-bit layout: same 16-byte header, but each entry is 52 bytes because SQLDATA
			    // and SQLIND widen to 8 bytes, 16 + 750 * 52 = 39016.
			    m = Factory.getNotOptmzdMem(39016);
			    actSqldaDb2.SQLDA = Factory.getVarAlphanum(m,0,39016,false,null,null,null,"SQLDA",false,false);
    	      	      actSqldaDb2.SQLDAID = Factory.getVarAlphanum(actSqldaDb2.SQLDA,0,8,false,null,null,null,"SQLDAID",false,false);
    	      	      actSqldaDb2.SQLDABC = Factory.getVarBinary(actSqldaDb2.SQLDA,8,4,false,null,null,null,"SQLDABC",false,8,0,true,false,false,false);
    	      	      actSqldaDb2.SQLN = Factory.getVarBinary(actSqldaDb2.SQLDA,12,2,false,null,null,null,"SQLN",false,4,0,true,false,false,false);
    	      	      actSqldaDb2.SQLD = Factory.getVarBinary(actSqldaDb2.SQLDA,14,2,false,null,null,null,"SQLD",false,4,0,true,false,false,false);
    	      	      actSqldaDb2.SQLVAR = Factory.getVarAlphanum(actSqldaDb2.SQLDA,16,52,false,null,new int[]{52},new int[]{750},"SQLVAR",false,false);
                   		 actSqldaDb2.SQLTYPE = Factory.getVarBinary(actSqldaDb2.SQLVAR,16,2,false,null,new int[]{52},new int[]{750},"SQLTYPE",false,4,0,true,false,false,false);
                   		 actSqldaDb2.SQLLEN = Factory.getVarBinary(actSqldaDb2.SQLVAR,18,2,false,null,new int[]{52},new int[]{750},"SQLLEN",false,4,0,true,false,false,false);
                   		 actSqldaDb2.SQLDATA = Factory.getVarNativeBinary(actSqldaDb2.SQLVAR,20,8,false,null,new int[]{52},new int[]{750},"SQLDATA",false,0,0,true,false,false,true);
                   		 actSqldaDb2.SQLIND = Factory.getVarNativeBinary(actSqldaDb2.SQLVAR,28,8,false,null,new int[]{52},new int[]{750},"SQLIND",false,0,0,true,false,false,true);
                   		 actSqldaDb2.SQLNAME = Factory.getVarAlphanum(actSqldaDb2.SQLVAR,36,32,false,null,new int[]{52},new int[]{750},"SQLNAME",false,false);
				           actSqldaDb2.SQLNAMEL = Factory.getVarBinary(actSqldaDb2.SQLNAME,36,2,false,null,new int[]{52},new int[]{750},"SQLNAMEL",false,4,0,true,false,false,false);
				           actSqldaDb2.SQLNAMEC = Factory.getVarAlphanum(actSqldaDb2.SQLNAME,38,30,false,null,new int[]{52},new int[]{750},"SQLNAMEC",false,false);

		    }
		}
		// Relinking on every call points the shared descriptor fields at the caller's SQLDA
		// storage, so all writes below land in the program's area.
		actSqldaDb2.SQLDA.link(sqlda);
		
	}	
	
	/**
	 * getConn - WITH DEFAULT 
	 * @param sqlca
	 * @return Connection
	 */
	public  Connection getConn( CobolVar sqlca){
		clearSqlca(sqlca);
		return getCConn();
	}
	public  Connection getConn(){
		return getCConn();
	}
	public void logSqlj(String msg){
		if (log != null)
			log.info(msg);
	}
	/**
	 * @return errorFact
	 */
	public int getErrorFact(){
		return errorFact;
	}
	private static final String classPrepareDecoderName;
	private static Method methodPrepareDecoder;
	private static EsqlPrepareHandler_n handlerPrepareDecoder;
	/**
	 * @return true when a prepare decoder is installed
	 */
	public boolean isQueryToChange(){
		
		boolean changeQuery = false;
		if ( methodPrepareDecoder != null) {
			changeQuery = true;
		}
		return changeQuery;
	}
	/**
	 * Call only when isQueryToChange is true; the log lines read methodPrepareDecoder and would
	 * fail if it is null while logging is on.
	 */
	public void changeQuery(CobolVar query){
		if (log != null)
			log.info("EsqlRuntime: before invoke method prepareDecoder " + methodPrepareDecoder.toString() + "query =" + query.toString());
		try {
			// The decoder may rewrite the query in place; any exception it throws is logged and
			// the query is left as the decoder left it.
			handlerPrepareDecoder.queryDecoder(query);
		} catch (Exception e) { 
			if (log != null)
				log.info("EsqlRuntime: invoking method prepareDecoder of " + classPrepareDecoderName + " there is the following exception " + e);
		}
		if (log != null)
			log.info("EsqlRuntime: after invoke method prepareDecoder " + methodPrepareDecoder.toString() + "query =" + query.toString());
	}
}
