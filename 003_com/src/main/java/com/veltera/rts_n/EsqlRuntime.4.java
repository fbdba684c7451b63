package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Bridges the embedded SQL statements of COBOL programs to JDBC. Each entry point reports its
 * outcome both through the boolean it returns and through the SQLCA of the current context.
 */
public class EsqlRuntime {

	private Logger log = LoggerFactory.get(256);
	private Logger logDP = LoggerFactory.get(2048);

	private EsqlSqlca actSqlca;
	private EsqlSqlda actSqlda;

	private static NumericVar REAL;

	static Hashtable sqlTypesOraRev;

	static boolean d64;

	static final NumericLiteralAll ZERO;

	/**
	 * A value of 0 in either field switches that override off in execute; any other value replaces
	 * the driver's SQLCODE.
	 */
	public static final int noData, tooManyRows;
	private static final boolean warnings;

	/* Oggetto di tipo VarBinary */
	private static NumericVar MYIND;

	/************************************************************
	 * Imposta il risultato della variabile appartenente alla HV
   * e il relativo indicatore.
   * Ritorna false in caso di errore
	 ************************************************************/
	public boolean getObject(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength)
	{

	  actSqlca=getSqlca ();

		try
		{
	    ResultSet rts=null;

	    if(filenameVar.getId() instanceof ResultSet )
		   rts=(ResultSet)filenameVar.getId();
	    else
	    {
	      // The id must already be a ResultSet, as executeQuery leaves it. Any other object is
	      // reported as error 6.
	      esqlError(6,""+filenameVar.getId());
	    }

	    // Setta i parametri dell'HV
	    if(actSqlca.hv==null)
	      actSqlca.hv=new EsqlHostVar (varResult,lengthData,posHv,varInd,indLength);
	    else
	      actSqlca.hv.setHostVar (varResult,lengthData,posHv,varInd,indLength, null);
	    // The host variable held by the SQLCA is reused across calls and re-pointed at the new
	    // target on each call. toVar writes column posHv of the current row into it.
	    boolean ritorno = actSqlca.hv.toVar(posHv,rts);

	    return ritorno;
		}
		catch (java.sql.SQLException ex)
		{
			// Any SQLException raised while reading a column is reported as "not found"
			// (decodeErr(100), SQLSTATE 02000), not as the driver's own error.
			actSqlca.SQLCODE.set (decodeErr (100));
			actSqlca.SQLSTATE.set ("02000");

			if (log!=null)
				log.info("EsqlRuntime_n: exception in getObject"+
			        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+
					actSqlca.strNumTdd+"]"+
					" Exception ["+ex+"]"+
					" var ["+varResult.getName()+"]"+
					" thread ["+Factory.getCurrent().getTdd()+"]"+
					" hndl ["+filenameVar.getId()+"]"+
			        " SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return false;
		}
	}
	
	
	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParam(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType)
	{
	  return setParam( filenameVar, varResult, lengthData, posHv, varInd, indLength, strType,null);
	}
	
	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParam(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType, Object tempCursor)
	{
		return setParam(filenameVar,varResult,lengthData,posHv,varInd,indLength,strType, tempCursor, (short) -1);
		
	}
	
	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParam(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType,Object tempCursor, short colType)
	{
		try
		{
			// Binding errors only return false. The SQLCA is not filled here.
			getCursor(filenameVar, tempCursor).setParam( varResult, lengthData, posHv, varInd, indLength, strType, colType);
			return true;
	    }
		catch (java.sql.SQLException ex)
		{
			return false;
		}
	}

	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParamOra(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType)
	{
		return setParamOra(filenameVar,varResult,lengthData,posHv,varInd,indLength,strType, (short) -1);
	}

	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParamOra(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType, short colType)
	{
		try
		{
			int handle=filenameVar.toint();
			EsqlOraPrepStat prepStat=(EsqlOraPrepStat)UserHandles.getId(handle);
			prepStat.setParam(varResult,lengthData,posHv,varInd,indLength, colType);

	    return true;
	  }
		catch (java.sql.SQLException ex)
		{
			return false;
		}
	}

	/****************************************************************************
	 *	set parametri di esecuzione non pulito
	 ****************************************************************************/
	public boolean setParamQ(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType)
	{
		return setParamQ(filenameVar,varResult,lengthData,posHv,varInd,indLength,strType, (short) -1);
	}
	/****************************************************************************
	 *	set parametri di esecuzione non pulito (usato in particolare da quelli Q)
	 ****************************************************************************/
	public boolean setParamQ(ObjectVar filenameVar,CobolVar varResult,int lengthData,int posHv,NumericVar varInd,NumericVar indLength,String strType, short colType)
	{
		// The kept_spaces setting defaults to 1 and is passed on so that fromVar decides how
		// trailing spaces are bound.
		int keptSpaces =Config.a(".jdbc.kept_spaces", 1);
		PreparedStatement preparedStmnt;

		actSqlca=getSqlca ();

		try
		{
	    preparedStmnt=(PreparedStatement)filenameVar.getId();

			// The host variable is created once per SQLCA and then rebound for each parameter.
			if(actSqlca.hv==null)
				actSqlca.hv=new EsqlHostVar (varResult,lengthData,posHv,varInd,indLength,null, colType);

			else
			  actSqlca.hv.setHostVar (varResult,lengthData,posHv,varInd,indLength, null, colType);

			actSqlca.hv.fromVar(posHv,preparedStmnt,keptSpaces);

			return true;
	  }
		catch (Exception ex)
		{
			if(log!=null)
				log.info("EsqlRuntime_n: setParamq"+
				        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
				        " exception "+ex+"]"+
				        " SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return false;
		}
	}


// ==================================================================================================================
// Execution
// ==================================================================================================================

	/****************************************************************************
	 *	OPEN del cursore
   *
	 ****************************************************************************/
	public synchronized boolean open(CobolVar sqlcaVar,ObjectVar filenameVar)
	{
		// Plain OPEN is the non-rowset case of the three-argument form.
		return open(sqlcaVar, filenameVar, false);
	}

	/**
	 * 
	 * OPEN del cursore
	 * 
   * @param sqlcaVar SQLCA variable
   * @param filenameVar variabile del cursore
	 * @param isrowset
	 **/
	public synchronized boolean open(CobolVar sqlcaVar, ObjectVar filenameVar, boolean isrowset)
	{
		EsqlCursor cursor= null;
		// The SQLCA is cleared first so that the status from a previous statement cannot leak into
		// this one.
		clearSqlca(sqlcaVar);

		try
		{
		  if(getCConn ()==null)
			  esqlError (3,": Missing connection");

		  // Recupera il cursor
		  cursor =(EsqlCursor)getCursor (filenameVar);
		  
		  // The rowset flag must be set before open, because open uses it.
		  cursor.setRowset(isrowset);

		  cursor.open (getCConn ());

		  if(log!=null)
				log.info("EsqlRuntime: OPENING CURSOR"+
				        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
				        " name ["+cursor.name+"]"+
						" statement ["+cursor.getQueryLog()+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

		  // Pulisce l'oggetto per ora
		  cursor.descr=null;

	    // Fill valori dell'SQLCA
	    if(warnings)
	    	fillSqlca (cursor.getWarnings(),sqlcaVar);
	    			  
		  if(log!=null)
				log.info("EsqlRuntime_n: OPEN CURSOR"+
				        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
				        " name ["+cursor.name+"]"+
						" statement ["+cursor.getQuery()+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return true;
		}
		catch (SQLException ex)
		{
			// Fill valori dell'SQLCA
	    fillSqlca (ex,sqlcaVar);

	    if(log!=null)
			log.info("EsqlRuntime_n: OPEN CURSOR"+
			        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
			        " name ["+(cursor==null ? "invalid --> NULL" : cursor.name)+"]"+
					" statement ["+(cursor==null ? "invalid --> NULL" : cursor.getQueryLog())+"]"+
					" exception ["+ex+"]"+
					" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return false;
		}
	}

	/***********************************************************
	 * Apre il cursore con la parte del descrittore, e valorizza
   * il descrittore.
	 ***********************************************************/
	public synchronized boolean openDescr(CobolVar sqlcaVar,String cursorName,ObjectVar filenameVar,
			CobolVar varResult,Object aliasHost,boolean d64)
	{


		EsqlCursor cursor=null;
		PreparedStatement prep;

		int count=0;
		// d64 is static, so this setting also applies to every other instance.
		this.d64=d64;

		clearSqlca(sqlcaVar);

		try
		{
		  if(getCConn ()==null)
			  esqlError (3,": Missing connection");

		  cursor=(EsqlCursor)filenameVar.getId();

		  prep=((EsqlPrepare)getSqlca().allPrepares.get(cursor.getPrepName())).getHstmt ();
			ParameterMetaData rpm=prep.getParameterMetaData();
			ResultSetMetaData rsMeta = prep.getMetaData();
			 linkSqlda(varResult);
			
	    // If the same cursor name is opened again, the new descriptor replaces the old one.
	    if(actSqlda.allOpenDescr.containsKey(cursorName))
	    	actSqlda.allOpenDescr.replace(cursorName,varResult);
	    else
	    	actSqlda.allOpenDescr.put(cursorName,varResult);


			int type=1;
			int lengthData=0;
			int scale=0;
			CobolVar varResult2=null;
			Vector v = new Vector();
			// Parameters are counted from the statement metadata. Slot 0 of the vector is a null
			// placeholder, so each host var sits at its 1-based JDBC parameter index.
			count=rpm.getParameterCount();
			int offSet=0;
			// L'elemento 0 non corrisponde ad alcun parametro
			v.addElement(null);
			// Costruisce una host var per ogni parametro a partire dal descrittore
			for(int s=1;s<=count;s++)
			{
				

	    // The descriptor type code is mapped back to a java.sql.Types value. Codes that are not in
	    // the table are bound as CHAR.
	    if(sqlTypesOraRev.containsKey(actSqlda.DVTYP.atNC(s).toint()))
	      type=((Integer)sqlTypesOraRev.get(actSqlda.DVTYP.atNC(s).toint())).intValue();
	    else
    		type=Types.CHAR;

	    lengthData=actSqlda.DVLN.atNC(s).toint();
	    int byteDataLength=lengthData;

			switch(type)
			{
			case Types.BIGINT:
				byteDataLength=4;
				varResult2=Factory.getVarBinary(
		        Factory.getNotOptmzdMem(byteDataLength),
		        offSet,
		        byteDataLength,
		        false,
		        null,
		        null,
		        null,"v"+1,false,
		        17+1,
		        0,
		        true,false,false);
				break;
			case Types.DECIMAL:
				scale=rsMeta.getScale(s);

				// Packed decimal holds two digits per byte plus a sign nibble, so lengthData/2+1
				// bytes are needed. For example, 9 digits need 5 bytes and 10 digits need 6.
				varResult2=Factory.getVarPackedAcu(
					    Factory.getNotOptmzdMem(lengthData/2+1),
					    offSet,
					    lengthData/2+1,
					    false,
					    null,
					    null,
					    null,
					    "v"+s,
					    false,
					    lengthData,
					    scale,
					    true,
					    false,
					    false
					    );
				break;
			case Types.INTEGER:
				varResult2=Factory.getVarBinary(
			        Factory.getNotOptmzdMem(4),
			        offSet,
			        4,
			        false,
			        null,
			        null,
			        null,
			        "v"+s, false,
		          8+1,
		          0,
			        true,false,false);
				break;
			case Types.SMALLINT:
				varResult2=Factory.getVarBinary(
			        Factory.getNotOptmzdMem(2),
			        offSet,
			        2,
			        false,
			        null,
			        null,
			        null,
			        "v"+s, false,
		          3+1,
		          0,
			        true,false,false);
				break;
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				// A declared length of up to 21 is bound as a 4-byte float. Longer lengths are
				// bound as an 8-byte double.
				if (lengthData<=21) {
					varResult2=Factory.getVarFloat(
					        Factory.getNotOptmzdMem(4),
					        offSet,
					        4,
					        false,
					        null,
					        null,
					        null,
					        "v"+s,
					        false,
					        17+1,
					        0,
					        true,
					        false,false);
				}
				else
					if(REAL==null)
					{
						varResult2= Factory.getVarDouble(
							Factory.getNotOptmzdMem(8),
							offSet,
							8,
							false,
							null, null, null,
							"v"+s,
							false,
							3,
							0,
							true,
							false, false);
					}
				break;
			default:
				varResult2=Factory.getVarAlphanum(
						Factory.getNotOptmzdMem(lengthData),
						offSet,
						lengthData,
						false,
						null,null,null,"v"+s,
						false,
						false);
				break;
			}

			// The host var is re-addressed onto the program memory that DV points to, so the bound
			// value is read directly from the program's data.
			varResult2.setAddress(actSqlda.DV.atNC(s).tolong());
			// Each parameter gets a fresh 2-byte indicator.
			MYIND=Factory.getVarBinary(
			        Factory.getNotOptmzdMem(2),
			        offSet,
			        2,
			        false,
			        null,
			        null,
			        null,
			        "MYIND", false,
				          4,
				          0,
			        true,false,false,false);

			v.addElement( new EsqlHostVar (varResult2,type,s,MYIND,Factory.getNumLiteral(lengthData,lengthData,0,false)));

			}
			// All parameters must be bound before the cursor is opened.
			setParams(prep,v);

			cursor.open (getCConn ());

	    if(log!=null)
		  	log.info("EsqlRuntime: OPEN DESCRIPTOR"+
					" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
		  			" stmt ["+prep+"]"+
		  			" parCount ["+count+"]"+
		  			" into variable ["+varResult.getName ()+"]"+
		  			" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]]"+
		  			" SQLERRMC ["+actSqlca.SQLERRMC.toString ()+"]");

			return true;

		}
		catch (SQLException ex)
		{
			fillSqlca (ex,sqlcaVar);

			if(log!=null)
				log.info("EsqlRuntime: OPEN DESCRIPTOR"+" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]] parCount ["+count+"] into variable ["+varResult.getName ()+"] SQLCODE ["+actSqlca.SQLCODE.toString ()+"]] SQLERRMC ["+actSqlca.SQLERRMC.toString ()+"]");

			return false;
		}
	}

	/****************************************************************************
	 *	OPEN del cursore in modalità rowset
   *
	 ****************************************************************************/
	public synchronized boolean openRowset(CobolVar sqlcaVar,ObjectVar filenameVar)
	{
		// Rowset OPEN only differs from plain OPEN by the flag passed to the cursor.
		return open(sqlcaVar, filenameVar, true);
	}

	/***********************************************************
	 *	OPEN che gestisce il descrittore in modalità db2
	 ***********************************************************/
	public synchronized boolean openDescrDb2(CobolVar sqlcaVar,ObjectVar filenameVar,CobolVar descr,boolean d64)
	{
		EsqlCursor cursor;
		PreparedStatement prep;

		int i;

	  this.d64=d64;
		clearSqlca(sqlcaVar);
		int count=0;

		try
		{
			linkSqldaDb2(descr);
			
			// Controlla che ci sia una connessione valida
		  if(getCConn ()==null)
		  	esqlError (3,": Missing connection");

		  cursor = getCursor(filenameVar);
		  cursor.open (getCConn ());

	    // Fill valori dell'SQLCA
	    if(warnings)
	    	fillSqlca (cursor.getWarnings(),sqlcaVar);

	    // The column count comes from the result metadata, not from the parameters.
	    prep=cursor.getPrep().getHstmt();
	    ResultSetMetaData rsMeta = prep.getMetaData();
      count = rsMeta.getColumnCount();
      // Binding slots are created only on the first open, one per result column. A reopen keeps
      // whatever bindings were already stored.
      if(cursor.db2BindCols.size()==0)
	      for(i=1;i<=count;i++)
	      	cursor.db2BindCols.add(null);
      
      // The descriptor is attached only after open has succeeded. On failure the previous value is
      // left in place.
      cursor.descr=descr;

			if(log!=null)
		  	log.info("EsqlRuntime: OPEN DESCRIPTOR DB2"+
		  			" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
		  			" stmt ["+prep+"]"+
		  			" parCount ["+count+"]"+
		  			" into variable ["+descr.getName ()+"]"+
		  			" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return true;
		}
		catch (SQLException ex)
		{
			fillSqlca (ex,sqlcaVar);

			if(log!=null)
				log.info("EsqlRuntime: OPEN DESCRIPTOR DB2"+" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]] parCount ["+count+"] into variable ["+descr.getName ()+"] SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

			return false;
		}
	}

	/****************************************************************************
	 *	Esegue una preparazione
	 ****************************************************************************/
  public synchronized boolean execute (CobolVar sqlcaVar, ObjectVar filenameVar)
  {
  	clearSqlca (sqlcaVar);
  	EsqlCursor cursor=null;

  	try
    {
	    // Controlla che ci sia una connessione valida
	    if (getCConn() == null)
	      esqlError (3, ": Missing connection");

	    // Recupera il cursor
	    cursor = getCursor (filenameVar);
	    if (cursor == null) 
	    	esqlError (6, ": Execute");

	    if (log!=null)
		  	log.info("EsqlRuntime_n: EXECUTING "+
		  			" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
		  			" statement ["+cursor.getQueryLog()+"]"+
		  			" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

		  boolean exito = cursor.open (getCConn ());
	    if ( exito )
	    {
		  	fillSqlca (cursor.fetch(1, true,0), sqlcaVar, cursor);
		  	
		  	// Order matters here. The first fetch fills the SQLCA. Only if it did not report "not
		  	// found" is a second fetch tried, and that fetch returning 0 means a further row
		  	// exists. That is reported as tooManyRows with SQLSTATE 21000, but only when
		  	// tooManyRows is non-zero.
		  	if (actSqlca.SQLCODE.toint() == decodeErr (100) && noData != 0) {
		  		actSqlca.SQLCODE.set (noData);
		  		actSqlca.SQLSTATE.set ("02000");
		  	}
		  	else
		  	if (tooManyRows != 0 && cursor.fetch(1, false, 0) == 0)
		  	{
		  		actSqlca.SQLCODE.set (tooManyRows);
		  		actSqlca.SQLSTATE.set ("21000");
		  	}
	    } else {
	        
		    // Fill valori dell'SQLCA
		    if (warnings)
		    	fillSqlca (cursor.getWarnings(),sqlcaVar);

		    actSqlca.SQLCA.link(sqlcaVar);
		    // SQLERRD(3) receives the number of rows the statement affected.
		    actSqlca.SQLERRD.at(new int[]{ 3 }).set(cursor.getRowCount());
		    
		  	// "No data" is raised only when the statement reports no data and also affected zero
		  	// rows. Otherwise the driver's code is kept.
		  	if ( cursor.isStatNoData() && cursor.getRowCount() == 0) {
		  	    if (noData != 0) {
		  	        actSqlca.SQLCODE.set (noData);
		  	        actSqlca.SQLSTATE.set ("02000"); 
		  	    }
		  	}
	    }
	    
	    // The null-result code is set only over a clean SQLCODE of zero, so it never hides an
	    // error or a not-found code.
	    if (actSqlca.SQLCODE.num().compareTo(ZERO.num())==0 && cursor.hasNullResult())
	      setCodeNull();
	    
	    cursor.searchCallExc();
	   
  		if (log!=null)
  			log.info("EsqlRuntime_n: EXECUTE "+
  					" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
  					" statement ["+cursor.getQuery()+"]"+
  					" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");
  		
  		// Execute is a single shot: the cursor is closed on success, and in the catch block on
  		// failure too.
  		cursor.close();
  		
  		return true;
    }
    catch (SQLException ex)
    {
	    // Fill valori dell'SQLCA
	    fillSqlca (ex, sqlcaVar);

	    if (log!=null)
	    	if (cursor != null)
		  		log.info("EsqlRuntime_n: EXECUTE "+
	    				" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
	    				" statement ["+cursor.getQueryLog()+"]"+
	    				" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"+
	    				" exception ["+ex+"]");
	    	else
	    		log.info("EsqlRuntime_n: EXECUTE "+
	    				" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
	    				" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"+
	    				" exception ["+ex+"]");
	    
	  	// An error while closing is ignored, so the SQLCA keeps the values from the original
	  	// exception.
	  	if (cursor!=null)
				try {cursor.close();} catch(SQLException ex2) {}

	    return false;
    }

  }
	/**
	 * Esegue una preparazione Oracle
	 * 
	 * @param sqlcaVar
	 * @param handle
	 * @return
	 */
  public synchronized boolean executeOracle(CobolVar sqlcaVar,ObjectVar handle)
  {
  	clearSqlca (sqlcaVar);
  	EsqlOraPrepStat prepStat=null;

  	try
    {
	    // Controlla che ci sia una connessione valida
	    if(getCConn ()==null)
	    	esqlError (3,": Missing connection");

	    prepStat=(EsqlOraPrepStat)UserHandles.getId(handle.toint());

	    if(prepStat==null)
	    	esqlError (6,": Execute");

	    prepStat.exec();

	    if(warnings)
		    // Fill valori dell'SQLCA
	    	fillSqlca (prepStat.getWarnings(),sqlcaVar);
	    
	    
 	    actSqlca.SQLCA.link(sqlcaVar);
	    actSqlca.SQLERRD.at(new int[]{3}).set(prepStat.getRowCount());
	    
	    if (actSqlca.SQLCODE.num().compareTo(ZERO.num())==0 && prepStat.hasNullResult())
	    	setCodeNull();
	    
	    if (log!=null)
	    	log.info("EsqlRuntime: EXECUTEC ORACLE "+
	  			" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
	  			" statement ["+prepStat.getQueryLog()+"]"+
	  			" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");
	    
	    // The handle is released after a successful execution, so it cannot be executed again.
	    UserHandles.free(handle.toint());

		  return true;
    }
    catch (SQLException ex)
    {
	    // Fill valori dell'SQLCA
      fillSqlca (ex,sqlcaVar);

      if (log!=null)
	    	if (prepStat != null)
	    		log.info("EsqlRuntime: EXECUTE ORACLE "
	    				+ " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())
	    				+ actSqlca.strNumTdd+"]"
	    				+ " statement ["+prepStat.getQueryLog()+"]" 
	    				+ " SQLCODE ["+actSqlca.SQLCODE.toString ()+"]" 
	    				+ " exception ["+ex+"]");
	    	else
	    		log.info("EsqlRuntime: EXECUTEC ORACLE "
	    				+ " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())
	    				+ actSqlca.strNumTdd+"]]"
	    				+ " SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"
	    				+ " exception ["+ex+"]");
	    
	  	// On failure the handle is freed only if it resolved to a statement.
	  	if (prepStat!=null)
	  		UserHandles.free(handle.toint());

      return false;
    }
     
  }

	/******************************************************************************************
	 *	Esegue una preparazione
	 ******************************************************************************************/
  public synchronized boolean executeQuery (CobolVar sqlcaVar, ObjectVar filenameVar)
  {
  	ResultSet rts;

  	clearSqlca (sqlcaVar);

  	try
    {
	    PreparedStatement preparedStmnt=(PreparedStatement)filenameVar.getId();
	    // Controlla che ci sia una connessione valida
	    if (getCConn() == null)
	      esqlError (3, ": Missing connection");

	    // Recupera lo statement
	    if (preparedStmnt == null) 
	    	esqlError (6, ": Execute Query");

	    // Lancia la query
	    rts=preparedStmnt.executeQuery();

      // Fill valori dell'SQLCA
	    if (warnings)
	    	fillSqlca (rts.getWarnings(),sqlcaVar);
	    
      actSqlca.SQLCA.link(sqlcaVar);
      // This moves the result set onto its first row before it is stored. getObject reads its
      // columns from the current row.
      rts.next();
      // From here on, filenameVar holds the ResultSet in place of the PreparedStatement. Both
      // getObject and closePreparedStatement require a ResultSet in that variable.
      filenameVar.setId (rts);

  		if (log!=null)
  			log.info("EsqlRuntime_n: EXECUTE Query"+
  					" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
  					" stmt ["+rts+"]"+
  					" resultSet ["+rts+"]"+
  					" rows ["+rts.getRow()+"]"+
  					" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

  		return true;
    }
    catch (SQLException ex)
    {
	    // Fill valori dell'SQLCA
	    fillSqlca (ex,sqlcaVar);

	    if (log!=null)
	  		log.info("EsqlRuntime_n: EXECUTE query"+
	  				" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
	  				" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"+
	  				" exception ["+ex+"]");

	    return false;
    }
  }

	/**
	 * Chiamata al metodo close per le prepared statement:
	 * chiude il resultset incapsulato dalla variabile fileName.
	 * 
	 * @param sqlcaVar
	 * @param filenameVar
	 * @return
	 */
	public synchronized boolean closePreparedStatement(CobolVar sqlcaVar,ObjectVar filenameVar)
	{
		ResultSet res=null;

		try
		{
			// Controlla che ci sia una connessione valida
		  if(getCConn ()==null)
			  esqlError (3,": Missing connection");

			// Recupera il resultset
			if(filenameVar.getId() instanceof ResultSet )
			  res=(ResultSet)filenameVar.getId();
			else
			{
				esqlError (6,": Close Prepared Statement");
			}


			if(log!=null)
				log.info("EsqlRuntime_n: CLOSE PREPARED STATEMENT"+
				        " connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]"+
				        " res ["+res+"]"+
						" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]");

	      // This log line is written before the close, so the handle is still recorded even if
	      // close throws.
	      if(logDP!=null)
	          logDP.info("Developers log: EsqlRuntime: before close RS "+res);

			// Chiude il resultset
			res.close();
			// The variable is freed only after the result set has closed without error.
			filenameVar.free ();
			return true;
		}
		catch (java.sql.SQLException ex)
		{
			if(log!=null)
		  		log.info("EsqlRuntime_n: PREPARED CLOSE STATEMENT "+
		  				" connection ["+(getCName ()==null ? "invalid --> NULL" : getCName ())+actSqlca.strNumTdd+"]]"+
		  				" SQLCODE ["+actSqlca.SQLCODE.toString ()+"]"+
		  				" exception ["+ex+"]");

			return false;
		}
	}


}
