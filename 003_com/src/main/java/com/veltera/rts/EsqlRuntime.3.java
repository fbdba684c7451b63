package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * 
 * Questa classe gestisce l'interfaccia SQL a livello di Database
 */

public class EsqlRuntime {

    private Connection defConn;
    private String defName;

    private Hashtable connectionPool = new Hashtable();

    private EsqlSqlca actSqlca;
    private Logger log = LoggerFactory.get(256);
    private static final boolean warnings;

	private static final String classSqlcaDecoderName;
	
	private static Method methodSqlcaDecoder;
	private static EsqlSqlcaHandler handlerSqlcaDecoder;
	
	private static final SQLWarning dataTruncation;
		
	/**
	 * Maps a fetch outcome onto the SQLCA linked to status: -1 means no row, giving SQLCODE
	 * decodeErr(100) and SQLSTATE 02000; 0 means success, with only cursor warnings copied in; 1
	 * means truncated data, reported from the cursor warnings or else the shared dataTruncation
	 * warning.
	 */
	void fillSqlca(int fetchOut, CobolVar status, EsqlCursor current) {
		SQLWarning warn = null;
		// Cursor warnings are read only when the static warnings flag is on, so with it off the 0
		// case leaves the SQLCA untouched.
		if (warnings && current != null) {
			warn = current.getWarnings();
		} 

		actSqlca   = getSqlca();

		switch(fetchOut) {
		case -1:
			actSqlca.SQLCA.link(status);
			actSqlca.SQLCODE.set(decodeErr(100));
		    actSqlca.SQLSTATE.set("02000");
			break;
		case 0:
			if (warn != null) {
				fillSqlca(warn, status);
			}
			break;
		case 1: 
			actSqlca.SQLCA.link(status);
			if (warn != null) {
				fillSqlca(warn, status);
			} else {
				fillSqlca(dataTruncation, status);
			}
			break;
		default:
			// Any other outcome is accepted only when it equals the configured
			// .esql.value_too_many_rows code; with the default of 0 that check never matches here,
			// since 0 is taken by its own case, so the runtime exception is thrown.
			if(Config.getInt(".esql.value_too_many_rows", 0) == fetchOut) {
				actSqlca.SQLCA.link(status);
				actSqlca.SQLCODE.set(decodeErr(fetchOut));
				break;			
			}
			throw new VelteraRuntimeException(3, "fillSqlca I");
		}
		
		// The optional decoder runs after every accepted outcome, including plain success, and may
		// rewrite SQLCODE, SQLSTATE and SQLERRMC; its failures are only logged so that a broken
		// decoder cannot abort the statement.
		if (methodSqlcaDecoder!=null) {
			try	{
				if(log != null) 
					log.info("EsqlRuntime: before invoke method sqlcaDecoder " 
						+  methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
				handlerSqlcaDecoder.sqlcaDecoder(warn , actSqlca.SQLCODE, actSqlca.SQLSTATE, actSqlca.SQLERRMC);
				if(log != null) 
						log.info("EsqlRuntime: after invoke method sqlcaDecoder "
						+  methodSqlcaDecoder.toString() + "SQLCODE=" + actSqlca.SQLCODE);
			} catch (Exception e) {
				if(log != null) {
					log.info("EsqlRuntime: invoking method sqlcaDecoder " +  methodSqlcaDecoder.toString());
					log.info("EsqlRuntime: invoking method sqlcaDecoder of " +  classSqlcaDecoderName + 
									" there is the following exception " + e);
				}
			}
		}
	}

	public boolean connect(CobolVar status, String jdbcName, String userIn, String passwordIn) {
		return connect(status, jdbcName, userIn, passwordIn, "DEFAULT");
	}

    /**
     * Opens a connection and registers it under the upper-cased name plus the thread suffix.
     * Returns false with the SQLCA filled when an SQLException occurs; a duplicate name also takes
     * that path, through esqlError(2).
     */
    public synchronized boolean connect(CobolVar status, String jdbcName, String userIn,
	    String passwordIn, String connectionName) {

		Connection connection = null;
		clearSqlca(status);
		String zUser = userIn;
		String zPassword = passwordIn;
		String dataSourceName = null;
		String loginTimeout = null;


		String zDriver = Config.getString(".jdbc.driver", "");
		String zUrl = Config.getString(".jdbc.url", "");
		if (zUser == null || zUser.length() == 0) {
			zUser = Config.getString(".jdbc.user", "");
		}
		if (zPassword == null || zPassword.length() == 0) {
			zPassword = Config.getString(".jdbc.password", "");
		}

		try {
			// With per-thread connections enabled, a thread numbered 2 or higher gets the suffix
			// "_TH" plus its number, so each such thread keeps its own pool keys; thread 1 and the
			// non-threaded mode share the bare name.
			if (actSqlca.numTdd > 1 
				&& Config.getBoolean(".jdbc.thread_connection", false))  { 
				actSqlca.strNumTdd = "_TH" + actSqlca.numTdd;
			}
			else {
				actSqlca.strNumTdd = "";
			}

			if (connectionPool.get(connectionName.toUpperCase() + actSqlca.strNumTdd) != null){
				esqlError(2, "");
			}

			if (log != null) {
				log.info("EsqlRuntime: CONNECT id [" + connectionName + actSqlca.strNumTdd + "]");
			}

			dataSourceName = Config.getString(".jdbc.datasource", (String)null); 

			boolean autoCommit = Config.getBoolean(".jdbc.autocommit", false);
			
			int posP = 0;
			// A user given as "scott/tiger" with no password is split at the first slash into user
			// "scott" and password "tiger"; a slash at position 0 is not split.
			if ((zPassword == null || zPassword.length() == 0) && zUser != null
			    && (posP = zUser.indexOf('/')) > 0) {
				zPassword = zUser.substring(posP + 1, zUser.length()); 
				zUser     = zUser.substring(0, posP);
			} 
			
			if (dataSourceName != null) {
				MyDataSource dataSource;
				try {
					dataSource = (MyDataSource)Class.forName(dataSourceName).newInstance();
				} catch (ClassNotFoundException e) {
					throw new VelteraRuntimeException(3, "" + e);
				} catch (InstantiationException e) {
					throw new VelteraRuntimeException(3, "" + e);
				} catch (IllegalAccessException e) {
					throw new VelteraRuntimeException(3, "" + e);
				} catch (ClassCastException e) {
					throw new VelteraRuntimeException(3, "" + e);
				}
				if (log != null) {
					String pw = "";
					if (zPassword != null && zPassword.length() != 0) {						
						pw = "********Encrypted Value******";
					}

					String s =
					"EsqlRuntime: CONNECTING driver [" + zDriver + "] dsn [" + jdbcName + "] user ["
					+ zUser + "] password [" + pw + "] with datasource [" + dataSource + "]";
					log.info(s);
				}
				connection = dataSource.connect(jdbcName, zUser, zPassword);				
			} else {
				// Named connections other than DEFAULT may override driver and URL with keys
				// suffixed by the lower-cased name, for example .jdbc.driver.reports for the name
				// "Reports".
				if(!(connectionName.equalsIgnoreCase("DEFAULT"))) {
					zDriver = Config.getString(".jdbc.driver." + connectionName.toLowerCase().trim(), zDriver);
					zUrl = Config.getString(".jdbc.url." + connectionName.toLowerCase().trim(), zUrl);
				}
				try {
					Class.forName(zDriver);
				} catch (ClassNotFoundException e) {
					throw new VelteraRuntimeException(3, "" + e);
				}
				loginTimeout = Config.getString(".jdbc.connection.login.timeout", (String) null);
				if (loginTimeout != null) {
					DriverManager.setLoginTimeout(Integer.parseInt(loginTimeout));
				}

				if (log != null) {
					String pw = "";
					if (zPassword != null && zPassword.length() != 0) {						
						pw = "********Encrypted Value******";
					}

					String s =
					"EsqlRuntime: CONNECTING driver [" + zDriver + "] url [" + zUrl + "] dsn ["
					+ jdbcName + "] user [" + zUser + "] password [" + pw + "]";
					log.info(s);
				}

				// With neither user nor password, the comma-separated .jdbc.options list of
				// key=value pairs is passed as driver properties; a token with no '=' or one that
				// starts with '=' is dropped.
				if (((zUser == null || zUser.length() == 0) 
				    && (zPassword == null || zPassword.length() == 0))) {				
					String options = Config.getString(".jdbc.options", (String) null);
					if (options == null) {
						// The URL is the configured prefix joined straight onto jdbcName, so the
						// prefix must end with whatever separator the driver expects.
						connection = DriverManager.getConnection(zUrl + jdbcName);
					} else { 
						StringTokenizer st = new StringTokenizer(options, ",");
						Properties properties = new Properties();
						
						while (st.hasMoreElements()) {
							String s = st.nextToken();
							int i;
							if ((i = s.indexOf('=')) > 0) {
								String s2 = s.substring(i + 1);
								properties.setProperty(s.substring(0, i), s2);
							}
						}	
						connection = DriverManager.getConnection(zUrl + jdbcName, properties);	
					}
				} else {
					String ignored = "ignored";
					connection = DriverManager.getConnection(zUrl + jdbcName, zUser, zPassword);
				}
			}
			
			if (connection == null) {
				esqlError(12, jdbcName);
			}

			// A failure to set autocommit is swallowed, and in that case currConn is not updated
			// even though the connection is still pooled below.
			try {
				connection.setAutoCommit(autoCommit);
				actSqlca.currConn = connection;
			} catch (SQLException sqlx) {
			}
			// Questo connection permette di fare piu connect
			actSqlca.currName = connectionName;
			// Only unsuffixed connections become the default connection; per-thread ones never
			// replace defConn.
			if (actSqlca.strNumTdd.equals("")) {
				defName = connectionName;
				defConn = connection;
			}
			connectionPool.put(connectionName.toUpperCase() + actSqlca.strNumTdd, connection);
			if(log != null) {
				String pw = "";
				if (zPassword != null && zPassword.length() != 0) {						
					pw = "********Encrypted Value******";
				}
				log.info("EsqlRuntime: CONNECT  connection [" + connection +
				 			"] connection ID [" + connectionName +"] strNumTdd ["+ actSqlca.strNumTdd +
				 			"] driver [" + connection.getMetaData().getDriverName() + " " +
				 			connection.getMetaData().getDriverVersion() + 
				 			"] url [" + connection.getMetaData().getURL() +
				 			"] user name [" + connection.getMetaData().getUserName() + 
				 			"] password[" + pw + 
				 			"] SQLCA [" + actSqlca.sqlcaType + "]] SQLCODE [" +
				 			actSqlca.SQLCODE.toString() + "]");
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null) {
				log.info("EsqlRuntime: CONNECT  exception [" + e +
				 			"] connection ID [" + connectionName + 
				 			"] SQLCA [" + actSqlca.sqlcaType + "]] SQLCODE [" +
				 			actSqlca.SQLCODE.toString() + "]");
			}

			return false;
		}
    }

    public boolean disconnect(CobolVar status) {
    	return disconnect(status, true);
    }

    /**
     * With all set, every pooled connection is closed and all cursor and savepoint state is
     * cleared; otherwise only the current connection is closed and its cursors dropped.
     */
    public synchronized boolean disconnect(CobolVar status, boolean all) {
		clearSqlca(status);
		Connection c ;
		try {
			if (all) {
				// An empty pool is reported as error 14 through the SQLException path, so the
				// method returns false.
				if (connectionPool.isEmpty()) {
					esqlError(14, "");
				}
				Enumeration en = connectionPool.elements();
				while (en.hasMoreElements()) {
					c = (Connection) en.nextElement();
					c.close();
				}
				connectionPool.clear();
				actSqlca.allSelect.clear();
				actSqlca.allSavepoint.clear();
				actSqlca.currConn = null;
				actSqlca.currName = null;
			} else {
				if (getCConn() == null) {
						esqlError(14, "");
				}
				if(log != null && getCConn() != null) {
					log.info("EsqlRuntime: DISCONNECT  current"
						+ "  connection ["  + getCName() + actSqlca.strNumTdd + "] driver ["
						+ getCConn().getMetaData().getDriverName() + " "
						+ getCConn().getMetaData().getDriverVersion()
						+ "] user name [" + getCConn().getMetaData().getUserName() + "]");
				} 
				else if (log != null)  {
						log.info("EsqlRuntime: DISCONNECT  current"
						+ "  connection null ");	
				}
				getCConn().close();
				connectionPool.remove(getCName().toUpperCase() + actSqlca.strNumTdd);
				Enumeration en2 = actSqlca.allSelect.keys();
				while (en2.hasMoreElements()) {
					String selKey = (String) en2.nextElement();
					// Cursor keys begin with the connection name followed by "--"; matching on
					// that prefix drops only the cursors that belong to the closed connection.
					if (selKey.startsWith(getCName().trim() + "--")) {
						actSqlca.allSelect.remove(selKey);
					}
				}
				actSqlca.currConn = null;
				actSqlca.currName = null;
			}
			if(log != null && all) {
				log.info("EsqlRuntime: DISCONNECT ALL, SQLCODE [" +
				 			actSqlca.SQLCODE.toString() + "]");
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null && all) {
				log.info("EsqlRuntime: DISCONNECT ALL, exception [" +
				 			e + "]");
			}
			else if(log != null && getCConn() != null) {
				log.info("EsqlRuntime: DISCONNECT  current"
						+ ", exception [" + e + "]");
			}
			return false;
		}
    }

    /**
     * Closes one connection by name. Its cursors are removed by matching the current connection
     * name, not connectionName, and if the closed connection was current, the DEFAULT connection
     * of the same thread becomes current when it exists.
     */
    public synchronized boolean disconnect(CobolVar status, String connectionName) {
		clearSqlca(status);
		Connection c  = (Connection) connectionPool.get(connectionName.toUpperCase() + actSqlca.strNumTdd);
		try {
			if (c == null)
					esqlError(14, connectionName);
			if(log != null && c != null) {
				log.info("EsqlRuntime: DISCONNECT  id ["
					+ connectionName + "]"
					+ " connection [" + c + "]" 
					+ " strNumTdd [" + actSqlca.strNumTdd + "]"
					+ " driver ["
					+ c.getMetaData().getDriverName() + " "
					+ c.getMetaData().getDriverVersion()
					+ "] user name ["
					+ c.getMetaData().getUserName() + "]");
			} 
			else if (log != null)  {
				log.info("EsqlRuntime: DISCONNECT  id ["
					+ connectionName + "]"
					+ " connection NULL"); 
			}
			c.close();
			connectionPool.remove(connectionName.toUpperCase() + actSqlca.strNumTdd);

			Enumeration en2 = actSqlca.allSelect.keys();
			while (en2.hasMoreElements()) {
				String selKey = (String) en2.nextElement();
				if (selKey.startsWith(getCName().trim() + "--")) {
					actSqlca.allSelect.remove(selKey);
				}
			}

			if (c == getCConn()) {
				if ((actSqlca.currConn = (Connection) connectionPool.get("DEFAULT" + actSqlca.strNumTdd)) == null) {
					actSqlca.currName = null;
				} else {
					actSqlca.currName = "DEFAULT";
				}
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null) {
				log.info("EsqlRuntime: DISCONNECT  id ["
					 			+ connectionName + "] exception [" + e + "]");
			}
			return false;
		}
    }

    /**
     * The thread suffix is recomputed here so that switching connections on a thread uses the same
     * keys that connect produced.
     */
    public synchronized boolean setConnection(CobolVar status, String connectionName) {
		clearSqlca(status);
		if (actSqlca.numTdd > 1 
			&& Config.getBoolean(".jdbc.thread_connection", false))  { 
			actSqlca.strNumTdd = "_TH" + actSqlca.numTdd;
		}
		else {
			actSqlca.strNumTdd = "";
		}
		Connection c  = (Connection) connectionPool.get(connectionName.toUpperCase() + actSqlca.strNumTdd);
		try {
			// A missing name raises error 14, which the catch turns into a false return, so the
			// not-found log line after it is only reached if esqlError returns normally.
			if (c == null) {
					esqlError(14, connectionName);
				if(log != null) {
					log.info("EsqlRuntime: SET CONNECT id ["
						 			+ connectionName + actSqlca.strNumTdd + "] not found");
				}
			}	
			else {
				if (c != getCConn()) {
					actSqlca.currConn = c;
					actSqlca.currName = connectionName;
					if (actSqlca.strNumTdd.equals("")) {
						defConn = c;
						defName = connectionName;
					}
					if(log != null && c != null) {
						log.info("EsqlRuntime: SET CONNECT "
							+ " id [" + connectionName + actSqlca.strNumTdd + "]"
							+ " connection [" + c + actSqlca.strNumTdd +  "]"
							+ " driver ["
							+ c.getMetaData().getDriverName() + " "
							+ c.getMetaData().getDriverVersion()
							+ "] user name ["
							+ c.getMetaData().getUserName() + "]");
					}
				} 
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null) {
				log.info("EsqlRuntime: SET CONNECT id ["
					 			+ connectionName + actSqlca.strNumTdd + "] exception [" + e + "]");
			}
			return false;
		}
    }

    /**
     * Maps the holdability code "1" to hold-over-commit and "2" to close-at-commit; null or any
     * other value yields 0, which is not a JDBC holdability constant.
     */
    private int getHoldability(Object cHold) {
		int aHold = 0;
		if (cHold != null) {
			if ("1".equals(cHold)) {
				aHold = ResultSet.HOLD_CURSORS_OVER_COMMIT;
			} else if ("2".equals(cHold)) {
				aHold = ResultSet.CLOSE_CURSORS_AT_COMMIT;
			} else {
				aHold = 0;
			}
		}
		return aHold;
    }

    public int declareStmt(CobolVar status, String cName, String sqlStatement, Object cHold,
	    Object owner) {
		return declareStmt(status, cName, sqlStatement, cHold, owner, false);
    }
    
    public int declareStmt(CobolVar status, String cName, String sqlStatement, Object cHold,
	    Object owner, boolean updatable) {

		return declareStmt(status, cName, sqlStatement, cHold, owner, updatable, 0, null);
    }

    public synchronized int declareStmt(
    		CobolVar status, String cName, String sqlStatement, Object cHold, Object owner, boolean updatable, 
    		int sensitive, Object str) {
		EsqlCursor cursor;
		clearSqlca(status);
		cursor = cursorFactory(cName, owner, sensitive, str);
		cursor.setQuery(sqlStatement.trim());		
		cursor.setHoldability(getHoldability(cHold));
		if (updatable) {
			cursor.setUpdatable();
		}
		if(log != null) 
			log.info("EsqlRuntime: DECLARE STMT connection ["
				+  (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name ["
				+ cName + "] sensitive ["+sensitive+"] statement ["+sqlStatement+"] SQLCODE ["
			 	+ actSqlca.SQLCODE.toString() + "]");
		return cursor.getHandle();

    }
	
    public synchronized int declareStmtOracle(CobolVar status, String cName, String sqlStatement, Object cHold, Object owner) {
		return declareStmtOracle(status,  cName, sqlStatement, cHold, owner, 0);
    }

    public synchronized int declareStmtOracle(CobolVar status, String cName, String sqlStatement, Object cHold, Object owner, int sensitive) {	
		EsqlOraPrepStat cStat;
		clearSqlca(status);
		cStat = new EsqlOraPrepStat("callable", 0 , 0);
		try {
			cStat.setQuery(getCConn(), sqlStatement.trim());
			if(log != null) 
				log.info("EsqlRuntime: DECLARE STMTC ORACLE connection ["
					+  (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name ["
					+ cName + "] sensitive ["+sensitive+"] statement ["+sqlStatement+"] SQLCODE ["
				 	+ actSqlca.SQLCODE.toString() + "]");
		} catch (SQLException e) {
			fillSqlca(e, status);
			if(log != null) 
				log.info("EsqlRuntime: DECLARE STMC  ORACLE[" + actSqlca.strNumTdd + "] exception ["
					 			+ e + "]");
		return 0;
		}
		return cStat.getHandle();

    }

    public synchronized int declare(CobolVar status, String cName, Object statementObj, Object cHold,
	    Object owner) {
    	return declare(status, cName, statementObj, cHold, owner, null);    	
    }

    /**
     * When statementObj is an ObjectVar, the cursor reuses the EsqlPrepare held in its id and
     * replaces any cursor already mapped to that variable; any other object is prepared again from
     * its text.
     */
    public synchronized int declare(CobolVar status, String cName, Object statementObj, Object cHold,
	    Object owner, Object str) {
		EsqlCursor cursor;
		clearSqlca(status);
		cursor = cursorFactory(cName, owner, 0, str);
		cursor.setHoldability(getHoldability(cHold));
		if (statementObj instanceof String) {
			cursor.setPrepName((String) statementObj);
		} else {
			cursor.setPrepName("" + statementObj);
		}

		if (statementObj instanceof ObjectVar) {
			ObjectVar ov = ((ObjectVar) statementObj);
			Object prep = ov.getId();
			if (actSqlca.allCursHndl.get(statementObj) != null) {
			    actSqlca.allCursHndl.remove(statementObj);
			}
			if (cName != null) {
			    actSqlca.allCursHndl.put(statementObj, cursor);
			}
			// A variable that does not hold an EsqlPrepare leaves the cursor without a prepare,
			// and the call reports error 6 with handle 0.
			if (prep instanceof EsqlPrepare) {
			    cursor.setPrepare((EsqlPrepare) prep);
			} else {
				try {
					esqlError(6,
							statementObj.toString());
				} catch (SQLException e) {
					fillSqlca(e, status);
		    		return 0;
				}
			}
		} else {
		    cursor.setPrepare(prepareFactory(statementObj.toString(), cursor.getType(), cursor.getHoldability()));
		}		
		if(log != null) 
			log.info("EsqlRuntime: DECLARE connection ["
					+  (getCName() == null ? "invalid --> NULL" : getCName())
					+ actSqlca.strNumTdd + "] name ["
					+ cName + "] statement ["
					+ (cursor == null ? "invalid --> NULL" : cursor.getQuery()) + "] SQLCODE ["
				 	+ actSqlca.SQLCODE.toString() + "]");
		return cursor.getHandle();

    }

    /**
     * The scan runs from newest to oldest, so when names collide the most recently declared
     * matching cursor wins; 0 means not found.
     */
    public synchronized int getCursorHandle(String cname, Object owner) {
    	EsqlCursor curs;
		actSqlca   = getSqlca();
		for(int cnt=actSqlca.allCursors.size()-1; cnt >=0; cnt--)
		    if ((curs = (EsqlCursor) actSqlca.allCursors.get(cnt)).is(cname, owner)) {
		    	return curs.getHandle();
		    }
		return 0;
    }

    private synchronized EsqlCursor getCursor(ObjectVar cursor) throws SQLException {
		return getCursor(cursor, (Object)null);
    }

    /**
     * The cursor variable's id is tried first; only when it is empty and an owner is given does
     * the lookup fall back to matching by name and by the owner's class.
     */
    private synchronized EsqlCursor getCursor(ObjectVar cursor, Object owner) throws SQLException {
		EsqlCursor curs = null;
		try {
			// prima di controllare se cursor+owner sono corretti provo a recuperarlo
			// con il solo getId della variabile.
		    curs = (EsqlCursor) cursor.getId();
		    if (curs == null) {
				if (owner != null) {
				    // strip the handle-id prefix from the variable name to get the cursor name
				    String cname = cursor.getName().substring(10);

				    actSqlca   = getSqlca();
				    // Unlike getCursorHandle, the loop keeps going after a match, so the oldest
				    // matching cursor is the one kept.
				    for(int cnt=actSqlca.allCursors.size()-1; cnt >=0; cnt--) {
						EsqlCursor curs1 = (EsqlCursor) actSqlca.allCursors.get(cnt);
						if (curs1 != null) {
							if (curs1.name.equalsIgnoreCase(cname)) {
								if (curs1.owner.getClass().toString().equals(owner.getClass().toString())) {
								    curs = curs1;
								}
							}
						}
				    }
				}
		    }
	    	if (curs == null) { 
		    	esqlError(6, cursor.toString());		
			}
		} catch (ClassCastException e) {
	    	esqlError(6, cursor.getId() + "");		
		}
		return curs;
    }

    public synchronized boolean getCursor(CobolVar status, ObjectVar cursor) {
    	return getCursor(status, cursor, null);
    }
}
