package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.IEsqlCursor;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.function.Consumer;

/**
 * Interfaccia per l'accesso al DB tramite codice ESQL.
 * 
 **/
public class EsqlCursor implements IEsqlCursor {
    public static final int SQL_FETCH_NEXT = 1;
    public static final int SQL_FETCH_FIRST = 2;
    public static final int SQL_FETCH_LAST = 3;
    public static final int SQL_FETCH_PRIOR = 4;
    public static final int SQL_FETCH_ABSOLUTE = 5;
    public static final int SQL_FETCH_RELATIVE = 6;

    public static final int SQL_FETCH_OK = 0;
    public static final int SQL_FETCH_TRUNC = 1;
    public static final int SQL_FETCH_NOTFOUND = -1;
    
    /**
     * Modalita' di trim degli spazi finali (.jdbc.kept_spaces)
     */
    public static final int TRIM_NONE   = -1;
    public static final int TRIM_ALL    = 0;
    public static final int TRIM_LEAVE1 = 1;
    public static final int TRIM_ALL2   = 2;

    String name;
    Object owner;
    private String query;
    private EsqlPrepare prep;
    protected ResultSet hstmt;
    private java.util.Vector params     = new java.util.Vector(); // PreparedStatement params
    private java.util.Vector bindCols   = new java.util.Vector();
    public java.util.Vector  db2BindCols = new java.util.Vector();
    public java.util.Vector  rowsetCols = new java.util.Vector();
    public CobolVar  descr;

    private boolean statNoData;
    private boolean call;
    private boolean cursorOutEnd;
    private boolean rowset;
    private int rowCount;
    private int type;
    private int holdability;
    private boolean updt;
    private boolean nullResult; // Ultime colonne con null senza indicatore
    private PreparedStatement tmpStmt;
    private SQLWarning warnings;
    private String prepName;
    private final Integer withReturn; // se > 0 il cursore e' registrato sulla chiamata attiva
    int handle;
    
    private Consumer<ResultSet> rsListener;
    private final Logger log = LoggerFactory.get( 2048 );
    
    
    /**
     * Costruttore
     * @param name  	nome del cursore
     * @param type  	tipo di cursore
     * @param owner 	chi apre
     */
    public EsqlCursor(String name, int type, Object owner, Object withReturn) {
    	// Starts as an empty string rather than null, so getPrepName never returns null before
    	// setPrepName is called.
    	prepName = "";
        this.name  = name;
        this.type  = type;
        this.owner = owner;        	
    	// A Boolean TRUE means "register without limit" and becomes Integer.MAX_VALUE; any other
    	// non-Integer value, including null or Boolean FALSE, becomes 0.
    	if (withReturn == Boolean.TRUE) {
    		withReturn = Integer.MAX_VALUE;
    	}
    	if (!(withReturn instanceof Integer)) {
    		withReturn = 0;
    	}
        this.withReturn = (Integer)withReturn;
        // The handle is taken before the optional call registration and is released by close(),
        // which also sets it back to 0.
        this.handle	= UserHandles.ssetId(this);    	
        // Only a positive withReturn registers the cursor under the name of the call on top of the
        // active-call stack.
        if (this.withReturn > 0) {
        	String callName = com.veltera.rts.Factory.getd(true).getTdd().activeCalls.peekName();
        	Factory.getCalls().putEsqlCursor(callName,this);
        }	
    }
    
    @Override
    public void setResultSetListener( Consumer<ResultSet> rsListener ) {
    	this.rsListener = rsListener;
    }

    @Override
    public Integer getWithReturn() {
    	return withReturn;
    }    
    
    public int getHoldability() {
        return holdability;
    }

    public int getType() {
        return type;
    }

    /**
     * Restituisce la query o il nome dell'eventuale "prepared statement"
     */
    public String getQuery() {
        if (prep != null) {
            return prep.getQuery();
        }
        else {
            return query;
        }
    }

    public boolean is(String name, Object owner) {
        return owner == this.owner && this.name.equals(name);
    }

    /**
     * Chiude e reset flags
     * @throws SQLException
     */
    private void init() throws SQLException {
        // Resets the per-execution state so that flags from an earlier open or fetch never leak
        // into the next one.
        nullResult = false;
        cursorOutEnd = false;
        warnings = null;
        if (hstmt != null){
            if(log!= null ) log.info( "Developers log: EsqlCursor: before close RS " + hstmt );
            hstmt.close();
            // Goes through setResultSet so that a registered listener also sees the result set
            // being cleared.
            setResultSet(null);
        }
        if (tmpStmt != null){
            if(log!= null ) log.info( "Developers log: EsqlCursor: before close PS " + tmpStmt );
            // Closing the statement is enough; the result set it produced is released along with
            // it.
            tmpStmt.close(); // e' sufficiente l'op. sullo statement
            tmpStmt = null;
        }
    }
    
    
    /**
     * Every change of the current result set should go through here so the listener stays in step
     * with hstmt.
     */
    protected void setResultSet( ResultSet hstmt ) {
    	this.hstmt = hstmt;
    	if(rsListener != null)
    		rsListener.accept(this.hstmt);
	}

    /**
     * Chiude il cursore
     * 
     * @throws SQLException
     */
    public void close() throws SQLException {
        if(log!= null ) log.info( "Developers log: EsqlCursor: in close RS " + hstmt );
        // The handle is freed after init(), so a SQLException from closing the result set or
        // statement leaves the handle allocated.
        init();
        query = null;
        UserHandles.free(handle);
        handle = 0;
    }

    public boolean isCursorOutEnd() {
        return cursorOutEnd;
    }

    public boolean isStatNoData() {
        return statNoData;
    }

    public boolean isCall() {
        return call;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setPrepare(EsqlPrepare prep) {
        // Detaching the prepare (prep == null) closes the result set, and close errors are
        // ignored; hstmt itself is not set to null here.
        if (prep == null && hstmt != null){
            try {
                if(log!= null ) log.info( "Developers log: EsqlCursor: before close RS " + hstmt );
                hstmt.close();
            }
            catch (SQLException e) {}
        }
        this.prep = prep;
        query = null;
        cursorOutEnd = false;
        // With no prepare, statNoData is always false.
        statNoData = prep != null && prep.isStatNoData();
    }

    public void setQuery(String query) {
        // A literal query and a prepare are mutually exclusive; setting one clears the other, and
        // open() depends on exactly one of them being set.
        prep = null;
        statNoData = EsqlRuntime.isStatNoData(query);
        call = EsqlRuntime.isCall(query);
        this.query = query;
    }

    void setType(int type) {
        this.type = type;
    }

    void setHoldability(int holdability) {
        this.holdability = holdability;
    }

    void setUpdatable() {
        this.updt = true;
    }

    /**
     * Apre il cursore
     * 
     * @param con
     * @return boolean
     * @throws SQLException
     */
    public boolean open(java.sql.Connection con) throws SQLException {
        boolean ret = false;
        try {
            // Leftovers from an earlier open are closed best effort; a failure here must not stop
            // the new open.
            init();
        }
        catch (SQLException e) {}
        if (prep == null && query != null) {
        	// Rowset cursors need random positioning (absolute/relative in startRowset), so the
        	// type is forced to scroll-insensitive and the caller's type is overwritten.
        	if(rowset)
        		type = ResultSet.TYPE_SCROLL_INSENSITIVE;
            tmpStmt = EsqlRuntime.getStatement(con, query, type,holdability, updt);
            if(log!= null ) log.info( "Developers log: EsqlCursor: after open PS " + tmpStmt );
            // A fetch size is applied only when .jdbc.fetch_size is non-zero; 0 keeps the driver
            // default.
            if (Config.getIntProperty(".jdbc.fetch_size",0)!= 0)
            	tmpStmt.setFetchSize(Config.getIntProperty(".jdbc.fetch_size",0));			
            setParams(tmpStmt);
            // The hook runs after the parameters are bound and before execute, so it sees the
            // final statement.
            callExecuteHook(query, tmpStmt);
            rowCount = 0;
            setResultSet(null);
            try{
	            // execute() returns true for a result set and false for an update count; ret
	            // passes this back to the caller.
	            if (ret = tmpStmt.execute()){
	                setResultSet(tmpStmt.getResultSet());
                   if(log!= null ) log.info( "Developers log: EsqlCursor: after open RS " + hstmt );
	            }
	            else {
	                rowCount = tmpStmt.getUpdateCount();
	            }
	            warnings = tmpStmt.getWarnings();
	            // For stored-procedure calls the OUT parameters are copied back into the host
	            // variables immediately after execute.
	            if (tmpStmt instanceof CallableStatement) {
	                EsqlRuntime.fillHostVars((CallableStatement)tmpStmt, params);
	                nullResult = EsqlRuntime.searchNullWithoutInd(params);
	            }
            }
            finally{
	            try{
		            // Without a result set the statement is no longer needed and is closed here;
		            // when a result set exists, tmpStmt stays open until init() runs.
		            if(hstmt == null) {
	                   if(log!= null ) log.info( "Developers log: EsqlCursor: before close PS " + tmpStmt );
		               tmpStmt.close();
		               tmpStmt = null;   
		            }
	            	
	            }catch(SQLException se){
	            	// ignore
	            }
            }
        }
        else if (prep != null && query == null) {
            prep.setParams(this);
            setResultSet(prep.exec(type, holdability, this));
            if(log!= null ) log.info( "Developers log: EsqlCursor: after open RS " + hstmt );
            rowCount = prep.getRowCount();
            // On the prepare path, true means the execution produced a result set.
            ret = hstmt != null;
        }
        else {
            // This is reached when neither a query nor a prepare is set, or when both are set.
            EsqlRuntime.esqlError(3, ": Cursor open");
        }
        return ret;
    }

    /**
     * Aggiorna le variabili di punta con i valori letti
     * @return boolean
     * @throws SQLException
     */
    public boolean updateHostVars() throws SQLException {
        boolean ret = true;
        int max = rowsetCols.size();
        EsqlHostVar var;
        
        // Index 0 is never used; columns are 1-based, like JDBC, and null slots are skipped.
        for (int i = 1; i < max; i++) {
        	if ((var = (EsqlHostVar)rowsetCols.get(i)) != null) {
        		var.updateVar(i, hstmt);	
            }
        }
        return ret;
    }


    /**
     * Richiama l'hook relativo all'esecuzione delle query
     */
    void callExecuteHook(String query, java.sql.Statement stmt) {
        EsqlRuntime esqlRT =  EsqlRuntime.get();
        if (esqlRT.hasExecuteHook()){
            esqlRT.callExecuteHook(query, stmt, params);
        }
    }

	
    /**
     * Associa la variabile cobol al parametro dello statement. Il metodo
     * associa la variabile Cobol, il relativo tipo il numero di parametro e due
     * indicatori: quello relativo all'indicatore di NULL, e quello relativo
     * alla lunghezza
     * 
     * @param param
     *            record in cui aggiungere i parametri
     * @param type
     *            tipo della variabile, serve ad individuare il tipo specifico
     *            della variabile
     * @param col
     *            posizione del parametro
     * @param esqlInd
     *            indicatore di NULL
     * @param esqlLen
     *            indicatore di length
     * @throws SQLException
     */
    public void bindCol(CobolVar param, int type, int col, NumericVar esqlInd, NumericVar esqlLen)
	throws SQLException {
        // Pads the vector with nulls so that index col exists; position 0 is left empty.
        for(int i = bindCols.size(); i <= col; i++)	
            bindCols.add(null);
        bindCols.set(col, new EsqlHostVar(param, type, col, esqlInd, esqlLen));
    }

    
    
    /**
     * Associa la variabile per UPDATE CURSOR 
     * 
     * @param param
     *            record in cui aggiungere i parametri
     * @param type
     *            tipo della variabile, serve ad individuare il tipo specifico
     *            della variabile
     * @param col
     *            posizione del parametro
     * @param esqlInd
     *            indicatore di NULL
     * @param esqlLen
     *            indicatore di length
     * @throws SQLException
     */
    public void updCol(CobolVar param, String column, int type, int col, NumericVar esqlInd, NumericVar esqlLen)
	throws SQLException {
    	int i,j;

    	if(hstmt == null)
    		EsqlRuntime.esqlError(3, ": UPDATE ROWSET");
    		
    	ResultSetMetaData rsmd = hstmt.getMetaData();
    	// Looks for the first column whose name matches without regard to case; after the loop, i
    	// equals the column count plus 1 if nothing matched.
    	for(i=1; i<=rsmd.getColumnCount(); i++) {
    		String field = rsmd.getColumnName(i);
    		if (column.equalsIgnoreCase(field))
    			break;
    	}
    	if(i > rsmd.getColumnCount())
    		EsqlRuntime.esqlError(4, ": UPDATE ROWSET " + column);  
    	
    	// Keys the slot by the position of the column in the result set, not by col.
    	for(j = rowsetCols.size(); j <= i; j++)	
            rowsetCols.add(null);

        rowsetCols.set(i, new EsqlHostVar(param, type, i, esqlInd, esqlLen));
    }

    /**
     * Associa la variabile cobol al parametro dello statement. Il metodo
     * associa la variabile Cobol, il relativo tipo il numero di parametro e due
     * indicatori: quello relativo all'indicatore di NULL, e quello relativo
     * alla lunghezza
     * 
     * @param param
     *            record in cui aggiungere i parametri
     * @param type
     *            tipo della variabile, serve ad individuare il tipo specifico
     *            della variabile
     * @param col
     *            posizione del parametro
     * @param esqlInd
     *            indicatore di NULL
     * @param esqlLen
     *            indicatore di length
     * @throws SQLException
     */
    public void setParam(CobolVar param, int type, int col, NumericVar esqlInd, NumericVar esqlLen, String modeIO)
	throws SQLException {
        // -1 passes "no explicit SQL type" to the full overload.
        setParam(param, type, col, esqlInd, esqlLen, modeIO, (short)-1);	
    }
    
    /**
     * Associa la variabile cobol al parametro dello statement. Il metodo
     * associa la variabile Cobol, il relativo tipo il numero di parametro e due
     * indicatori: quello relativo all'indicatore di NULL, e quello relativo
     * alla lunghezza
     * 
     * @param param
     *            record in cui aggiungere i parametri
     * @param type
     *            tipo della variabile, serve ad individuare il tipo specifico
     *            della variabile
     * @param col
     *            posizione del parametro
     * @param esqlInd
     *            indicatore di NULL
     * @param esqlLen
     *            indicatore di length
     * @param modeIO
     *            IN OUT INOUT DEFAULT
     * @param sqlType
     *            tipo SQL
     * @throws SQLException
     */
    public void setParam(CobolVar param, int type, int col, NumericVar esqlInd, NumericVar esqlLen, String modeIO, short sqlType)
    throws SQLException {
    	for(int i = params.size(); i <= col; i++)
    		params.add(null);
	    
    	params.set(col, new EsqlHostVar(param, type, col, esqlInd, esqlLen, modeIO, sqlType));
    }

    /**
     * Riempie le variabili con i valori relativi all'ultimo fetch      
     * @return boolean
     * @throws SQLException
     */
    private boolean fillHostVars() throws SQLException {
        boolean ret = false;
        int max = bindCols.size();
        EsqlHostVar var;

        // Stops at the first unbound column, so columns must be bound without gaps starting at 1;
        // bound columns after a gap are ignored.
        for (int i = 1; i < max; i++) {
            if ((var = (EsqlHostVar)bindCols.get(i)) != null) {
                // true as soon as any column reports truncation; fetch then returns
                // SQL_FETCH_TRUNC.
                ret |= var.toVar(i, hstmt);	
            }
            else 
                break;
        }
        return ret;
    }

    /**
     * Setta i parametri dello statement
     * 
     * @param ps
     *            statement a cui settare i parametri
     * @throws SQLException
     */
    public void setParams(java.sql.PreparedStatement ps) throws SQLException {
        EsqlRuntime.setParams(ps, params);
    }

    /**
     * Esegue il fetch
     * 
     * @return SQL_FETCH_OK se tutto ok, SQL_FETCH_NOTFOUND se errore,
     *         SQL_FETCH_TRUNC se possibilita' troncamento
     * @throws SQLException
     */
    public int fetch(int fetchType, boolean fillVar, int arrayRow) throws SQLException {
        int ret = 0;
        
        if(hstmt == null)
        	EsqlRuntime.esqlError(3, ": Fetch");
        
        warnings = null;
        switch (fetchType) {
        case SQL_FETCH_LAST:
        	// Every positioning result maps to SQL_FETCH_OK (0) when the cursor lands on a row and
        	// to SQL_FETCH_NOTFOUND (-1) otherwise; unknown fetch types behave like NEXT.
        	ret = (hstmt.last() ? 0 : -1);
            break;
        case SQL_FETCH_FIRST:
        	ret = (hstmt.first() ? 0 : -1);
            break;
        case SQL_FETCH_PRIOR:
        	ret = (hstmt.previous() ? 0 : -1);
        	break;
        case SQL_FETCH_ABSOLUTE:
        	ret = (hstmt.absolute(arrayRow) ? 0 : -1);
        	break;
        case SQL_FETCH_RELATIVE:
        	ret = (hstmt.relative(arrayRow) ? 0 : -1);
        	break;
        case SQL_FETCH_NEXT:
        default:
        	ret = (hstmt.next() ? 0 : -1);
        break;
        }
        warnings = hstmt.getWarnings();
        if (ret == 0) {
            if (fillVar)
            	ret =  fillHostVars() ? 1 : 0;
        }
        // Only fetches that return exactly OK increase rowCount; truncated rows (1) are not
        // counted.
        if (ret == 0)
        	rowCount++;
        nullResult = EsqlRuntime.searchNullWithoutInd(bindCols); 
        if (ret == -1)
        	cursorOutEnd = true;
        return ret;
        
    }

    /**
     *     
     * Posiziona il cursore per i cursori FETCH SCROLL
     * 
     * @return SQL_FETCH_OK
     * @throws SQLException
     */
    public int startRowset(int row, boolean scrollFirst) throws SQLException {
        int ret = 0;
        
        if(hstmt == null)
        	EsqlRuntime.esqlError(3, ": Fetch");
        
        warnings = null;
        if(scrollFirst)
    		hstmt.absolute(row);
    	else 
    		hstmt.relative(row);
     
        return ret;
        
    }
    
    
    public int getHandle()
    {
    	return handle;
    }

    /**
     * Aggiorna i valori
     * 
     * @throws SQLException
     */
    public void updateCol(CobolVar var, String field, int type, int col, NumericVar esqlInd, NumericVar esqlLen) throws SQLException {

        // The default of 1 corresponds to TRIM_LEAVE1.
        int kept_spaces = com.veltera.rts.Config.getIntProperty(".jdbc.kept_spaces", 1);
        
    	// The native float and double types, object, numeric and binary PIC X values are sent with
    	// typed updates and skip trimming; only the remaining types get the string path below.
    	if (var instanceof com.veltera.types_n.PicNativeFloat) {
    		hstmt.updateFloat(field, ((com.veltera.types_n.PicNativeFloat)var).tofloat());
    		return;
    	}
    	if (var instanceof com.veltera.types_n.PicNativeDouble) {
    		hstmt.updateDouble(field, ((com.veltera.types_n.PicNativeDouble)var).todouble());
    		return;
    	}
    	if (var instanceof ObjectVar) {
            Object obj = ((ObjectVar) var).getId();
            if (obj != null) {
                if (obj instanceof byte[])
                    hstmt.updateObject(field, (byte[])obj);
                else
                    hstmt.updateObject(field, obj);
            } else
                hstmt.updateNull(field);
            return;
        }
    	if (var instanceof NumericVar) {
    		hstmt.updateBigDecimal(field, ((NumericVar)var).num().bigDecimalValue());
    		return;
    	}
    	if (var instanceof com.veltera.types_n.PicX && var.isSqlBinary()) {
    		int sz = var.length();
    		java.io.InputStream in = new java.io.ByteArrayInputStream(var.getMemory().toByteArray(var.getOffset(), sz), 0, sz);
    		hstmt.updateBinaryStream(field, in, sz);
    		return;
    	}
    	
        switch (kept_spaces) {
        case TRIM_ALL2:
        case TRIM_ALL:
            // esqlLen cuts the trimmed text further; for example, "AB  " trimmed to "AB" with
            // esqlLen 1 sends "A".
            if (esqlLen != null && esqlLen.toint() < rtrim(var, TRIM_ALL, kept_spaces).length())
            	hstmt.updateString(field, rtrim(var, TRIM_ALL, kept_spaces).substring(0, esqlLen.toint()));
            else 
            	hstmt.updateString(field, rtrim(var, TRIM_ALL, kept_spaces));
            break;
        case TRIM_NONE:
            if (esqlLen != null && esqlLen.toint() < var.toString().length())
            	hstmt.updateString(field, var.toString().substring(0, esqlLen.toint()));
            else 
            	hstmt.updateString(field, var.toString());
            break;
        case TRIM_LEAVE1:
        default:
            if (esqlLen != null && esqlLen.toint() < rtrim(var, TRIM_LEAVE1, kept_spaces).length())
            	hstmt.updateString(field, rtrim(var, TRIM_LEAVE1, kept_spaces).substring(0, esqlLen.toint()));
            else 
            	hstmt.updateString(field, rtrim(var, TRIM_LEAVE1, kept_spaces));
            break;
            
        }
    }


    /**
     * Aggiorna i valori
     * 
     * @throws SQLException
     */
    public void updateColDb2Reg(String var, String field, int type, int col, NumericVar esqlInd, NumericVar esqlLen) throws SQLException {

        int kept_spaces = com.veltera.rts.Config.getIntProperty(".jdbc.kept_spaces", 1);
        
        if (hstmt != null)
        	hstmt.updateString(field, var);
        else
        	throw new SQLException("Current null ", "99999");
        
    }
    
    /***************************************************************************
     * return a String without trailing spaces
     * 
     * @param v
     * @param ispace: 0 all 1: leaves one
     * @param kept_spaces: 2 also trims NUL characters
     * @return str
     */
    private static String rtrim(CobolVar v, int ispace, int kept_spaces) {
        char str[] = v.toString().toCharArray();

        int i;
        // Never scans below index ispace, so with TRIM_LEAVE1 at least one character remains; for
        // example, "   " becomes " ".
        for (i = str.length - 1; i >= ispace; i--)
            if (kept_spaces == 2 ? str[i] > ' ' : str[i] > ' '
                    || str[i] == 0)
                break;
        return new String(str, 0, i + 1);
    }

    /**
     * Aggiorna la riga corrente del cursore
     *
     * @throws SQLException
     */
    public void updateRow()
    throws SQLException
    {
        hstmt.updateRow();
    }

    /**
     * Invoca il metodo della ResultSet
     *
     * @throws SQLException
     */
    public void updateNull(String columnName)
    throws SQLException
    {
        hstmt.updateNull(columnName);
    }

    /**
     * Cancella la riga corrente del cursore
     *
     * @throws SQLException
     */
    public void deleteRow()
    throws SQLException
    {
        hstmt.deleteRow();
    }

    /**
     * Metodi di ResultSet (debug)
     *
     * @throws SQLException
     */
    public boolean next()
    throws SQLException
    {
        return hstmt.next();
    }

    /**
     * Metodi di ResultSet (debug)
     *
     * @throws SQLException
     */
    public boolean absolute(int row)
    throws SQLException
    {
        return hstmt.absolute(row);
    }

    /**
     * Metodi di ResultSet (debug)
     *
     * @throws SQLException
     */
    public void beforeFirst()
    throws SQLException
    {
        hstmt.beforeFirst();
    }

    /**
     * Metodi di ResultSet (debug)
     *
     * @throws SQLException
     */
    public int getRow()
    throws SQLException
    {
        return hstmt.getRow();
    }

    /**
     * Al termine del fetch, definisce se una colonna ha inviato un NULL
     * senza l'indicatore.
     */
    public boolean hasNullResult() {
        return nullResult;
    }

    /**
     * @return Returns the warnings.
     */
    public SQLWarning getWarnings()
    {
        return warnings;
    }

    /**
     * @return String it returns the query for log purpose
     */
    public String getQueryLog()
    {
        String query;
        String ret = "";
        if (prep != null) {
            query = prep.getQuery();
        } else {
            query = this.query;
        }
        if (params.size() > 0) {
            int kept_spaces = com.veltera.rts.Config.getIntProperty(".jdbc.kept_spaces", 1);
            query += " trimType[" + kept_spaces + "] using[";
            // Parameter slots start at 1, like JDBC; unbound slots are shown as null.
            for (int i = 1; i < params.size(); i++) {
                if (i > 1)
                    query += ", ";
                if(params.get(i) != null)
                	if(kept_spaces == -1)
                		query +=  "'" + ((EsqlHostVar)params.get(i)).getVar().toString() + "'";
                	else
                		query += "'" + EsqlHostVar.rtrim(((EsqlHostVar)params.get(i)).getVar(), kept_spaces, kept_spaces) + "'";
                else
                	query += "null";
            }
        }
	    
    	return query;        
    }
    
    public void searchCallExc() throws SQLException {
        if (tmpStmt != null && call ) {
	        // Consumes the remaining result sets of a call statement; the loop ends when the next
	        // result is not a result set.
	        while(tmpStmt.getMoreResults()) {
                if(log!=null ) log.info( "Developers log: EsqlPrepare in while moreResult " + hstmt + " call=" +call );
	        }
            if(log!=null ) log.info( "Developers log: EsqlPrepare moreResult " + hstmt + " call=" +call );
        }
    }
    
    
    public EsqlPrepare getPrep() {
        return prep;
    }

    public java.sql.ResultSet getResultSet() {
        return hstmt;
    }

	public void setRowset(boolean rowset) {
		this.rowset = rowset;
	}

	public boolean isRowset() {
		return rowset;
	}

	
	public void setPrepName(String prepName) {
		this.prepName = prepName;
	}

	
	public String getPrepName() {
		return prepName;
	}
}
