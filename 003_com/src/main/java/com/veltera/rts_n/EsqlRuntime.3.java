package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.MyDataSource;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class EsqlRuntime {
        private Connection defConn;
	private String defName;
        private Hashtable connectionPool = new Hashtable();

	private EsqlSqlca actSqlca;

	private Logger log = LoggerFactory.get(256);

	public boolean connect(CobolVar sqlcavar, String db, String userName,
			String pwd) {
		return connect(sqlcavar, db, userName, pwd, "DEFAULT");
	}

	public synchronized boolean connect(CobolVar sqlcavar, String db,
			String userName, String pwd, String name) {
		clearSqlca(sqlcavar);
		Connection conn = null;
		String driver = Config.a(".jdbc.driver", "");
		String url = Config.a(".jdbc.url", "");
		if (userName == null || userName.length() == 0)
			userName = Config.a(".jdbc.user", "");
		if (pwd == null || pwd.length() == 0)
			pwd = Config.a(".jdbc.password", "");


		// With thread_connection on and more than one thread in use, every key gets a "_TH<n>"
		// suffix, so each thread sees its own pool entries; thread 3 connecting "DEFAULT" stores
		// "DEFAULT_TH3".
		if (actSqlca.numTdd > 1 && Config.b(".jdbc.thread_connection", false)) {
			actSqlca.strNumTdd = "_TH" + actSqlca.numTdd;
		} else {
			actSqlca.strNumTdd = "";
		}

		try {
			// Connections are keyed by the upper-cased name plus the thread suffix, so "db1" and
			// "DB1" collide; a second CONNECT under a live key is rejected through esqlError
			// before any new connection is opened.
			if (connectionPool.get(name.toUpperCase() + actSqlca.strNumTdd) != null) {
				esqlError(2, "");
			}
			if (log != null) {
				log.info("EsqlRuntime_n: CONNECT id [" + name + actSqlca.strNumTdd+ "]");
			}
			String ds = Config.a(".jdbc.datasource", (String) null);
			boolean autocommit = Config.b( ".jdbc.autocommit", false );
			
	    int i;
		// without a password the user may be given as "user/password"
		if ((pwd == null || pwd.length() == 0) && userName != null
				&& (i = userName.indexOf('/')) > 0) {
			pwd = userName.substring(i + 1, userName.length());
			userName = userName.substring(0, i);
		}
		
		if (ds != null)
		{
			MyDataSource myds = null;
			try
			{
				// The datasource class must have a public no-arg constructor and implement
				// MyDataSource; any failure to load or cast becomes runtime error 3.
				myds = (MyDataSource) Class.forName(ds).newInstance();
			}
			catch (ClassNotFoundException ex)
			{
				throw new VelteraRuntimeException(3,""+ex);
			}
			catch (InstantiationException ex)
			{
				throw new VelteraRuntimeException(3,""+ex);
			}
			catch (IllegalAccessException ex)
			{
				throw new VelteraRuntimeException(3,""+ex);
			}
			catch (ClassCastException ex)
			{
				throw new VelteraRuntimeException(3,""+ex);
			}
			
			if (log != null) {
				String logl = "";
				if ((pwd != null) && (pwd.length() != 0))
				{
					// The password itself is never logged; only a marker shows that one was
					// supplied.
					logl = "********Encrypted Value******";
				}
				String msg = "EsqlRuntime: CONNECTING driver ["
						+ driver + "] dsn [" + db
						+ "] user [" + userName + "] password [" + logl + "] with datasource [" + myds + "]";
				log.info(msg);
			}
			
			conn = myds.connect(db,userName,pwd);
		}
		else
		{
			// Per-name driver and url keys are looked up in lower case and fall back to the
			// general values; the DEFAULT connection uses only the general keys.
			if (!name.equalsIgnoreCase("DEFAULT")) {
				driver = Config.a( ".jdbc.driver." + name.toLowerCase().trim(),
						driver);
				url = Config.a( ".jdbc.url." + name.toLowerCase().trim(), url);
			}
			try {
				Class.forName(driver);
			} catch (ClassNotFoundException cnfe) {
				throw new VelteraRuntimeException(
						3, ""
								+ cnfe);
			}
			String loginTimeoutStr = Config.a(".jdbc.connection.login.timeout", (String) null);
			if (loginTimeoutStr!=null)
			{
				// This sets the DriverManager login timeout for the whole JVM, not only for this
				// connection; a non-numeric value throws NumberFormatException.
				DriverManager.setLoginTimeout(Integer.parseInt(loginTimeoutStr));
			}
			
			if (log != null) {
				String logl = "";
				if ((pwd != null) && (pwd.length() != 0))
				{
					logl = "********Encrypted Value******";
				}
				String msg = "EsqlRuntime: CONNECTING driver ["
						+ driver + "] url [" + url + "] dsn [" + db
						+ "] user [" + userName + "] password [" + logl
						+ "]";
				log.info(msg);
			}
			
			String appName = "ignored";
			if (userName != null && userName.length() != 0
					|| pwd != null && pwd.length() != 0) {
				
				// The connection string is url and db joined with nothing in between, so the url
				// setting must end where the dsn begins.
				conn = DriverManager.getConnection(url + db, userName, pwd);
			} else {
				// Options are read only when neither user nor password is set; they are
				// comma-separated key=value pairs, and a pair without '=' or starting with '=' is
				// dropped.
				String options = Config.a( ".jdbc.options", (String) null);
				if (options == null) {
					conn = DriverManager.getConnection(url + db);
				} else {
					StringTokenizer st = new StringTokenizer(options, ",");
					Properties props = new Properties();
					while (st.hasMoreElements()) {
						String t = st.nextToken();
						if ((i = t.indexOf('=')) > 0) {
							String value = t.substring(i + 1);
							props.setProperty(t.substring(0, i), value);
						}
					}
					conn = DriverManager.getConnection(url + db, props);
				}
			}
			
		}

		if (conn == null) {
			esqlError(12, db);
		}

		// A failure to set autocommit is swallowed, and then currConn is not set either, though
		// the connection is still pooled and made default below.
		try {
			conn.setAutoCommit(autocommit);
			actSqlca.currConn = conn;
		} catch (SQLException e) {
		}

		actSqlca.currName = name;
		// Only connections without a thread suffix replace the shared default name and connection.
		if (actSqlca.strNumTdd.equals("")) {
			defName = name;
			defConn = conn;
		}
		connectionPool.put(name.toUpperCase() + actSqlca.strNumTdd, conn);
		
		if (log != null) {
			String logl = "";
			if ((pwd != null) && (pwd.length() != 0))
			{
				logl = "********Encrypted Value******";
			}
			log.info("EsqlRuntime: CONNECT "+
					" connection [" + conn + "]"+
					" connection ID [" + name+ "]"+
					" strNumTdd [" + actSqlca.strNumTdd+ "]"+
					" driver [" +
					conn.getMetaData().getDriverName() + " "
					+ conn.getMetaData().getDriverVersion()+"]"+
					" url [" + conn.getMetaData().getURL()+"]"+
					" user name ["+conn.getMetaData().getUserName()+"]"+
					" password[" + logl+"]" +
					" SQLCA [" + actSqlca.sqlcaType+ "]]" +
					" SQLCODE [" +	actSqlca.SQLCODE.toString() + "]");
		}
		}
			catch (SQLException se) {
		    // Every SQLException, including those raised by esqlError for duplicates or a null
		    // connection, ends here and is reported through the SQLCA with a false result.
		    fillSqlca(se, sqlcavar);
		    if (log != null) {
		    	log.info("EsqlRuntime_n: CONNECT "+
		    			" exception ["+ se + "]"+
						" connection ID [" + name+ "]"+
						" SQLCA [" + actSqlca.sqlcaType+ "]]" +
		        				" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		    }
		    return false;
		}
		return true;
	}


	public boolean disconnect(CobolVar sqlcavar) {
		return disconnect(sqlcavar, true);
	}

	public synchronized boolean disconnect(CobolVar sqlcavar, boolean all) {
		// Each public entry clears the SQLCA first, so a successful call leaves no code from an
		// earlier statement.
		clearSqlca(sqlcavar);				
		try {
			if (all) {
				// DISCONNECT ALL on an empty pool reports error 14; otherwise every pooled
				// connection of every thread is closed and all select and savepoint state is
				// dropped.
				if (connectionPool.isEmpty()) {
					esqlError(14, "");
				}
				Enumeration en = connectionPool.elements();
				// If one close throws, the remaining connections stay open and the pool is not
				// cleared.
				while (en.hasMoreElements()) {
					((Connection) en.nextElement()).close();
				}
				connectionPool.clear();
				actSqlca.allSelect.clear();
				actSqlca.allSavepoint.clear();
				actSqlca.currConn = null;
				actSqlca.currName = null;
			} else {
				// When there is no current connection, esqlError throws, so the calls to getCConn
				// below are reached only with a connection.
				if (getCConn() == null) {
					esqlError(14, "");
				}
				if (log != null && getCConn() != null) {
					log.info("EsqlRuntime_n: DISCONNECT "+
							" current "+
							" connection ["+getCName() + actSqlca.strNumTdd +"]"+
							" driver [" + getCConn().getMetaData().getDriverName() +
							" " + getCConn().getMetaData().getDriverVersion()+ "]"+
							" user name ["+getCConn().getMetaData().getUserName()+"]");
				}
				else if (log != null)
				{
					log.info("EsqlRuntime_n: DISCONNECT "+
							" current "+
							" connection null ");

				}
				getCConn().close();
				connectionPool.remove(getCName().toUpperCase()
						+ actSqlca.strNumTdd);
				// Prepared selects are keyed "<connection name>--<...>", so the prefix match drops
				// only those of the closed connection.
				Enumeration ek = actSqlca.allSelect.keys();
				while (ek.hasMoreElements()) {
					String k = (String) ek.nextElement();
					if (k.startsWith(getCName().trim() + "--")) {
						actSqlca.allSelect.remove(k);
					}
				}
				actSqlca.currConn = null;
				actSqlca.currName = null;
			}
			if (log != null && all) {
				log.info("EsqlRuntime_n: DISCONNECT ALL, SQLCODE [" +
						actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException se) {
		    fillSqlca(se, sqlcavar);
		    if (log != null && all) {
		        log.info("EsqlRuntime_n: DISCONNECT ALL, exception ["+ se + "]");
		    }
		    else if (log != null && getCConn() != null) {
		        log.info("EsqlRuntime_n: DISCONNECT "+
		        		" current"+
		        		", exception ["+ se + "]");
		    }
		    return false;
		}
		return true;
	}

	public synchronized boolean disconnect(CobolVar sqlca, String name) {
		clearSqlca(sqlca);
		Connection conn = (Connection) connectionPool.get(name.toUpperCase()
				+ actSqlca.strNumTdd);
		try {
			if (conn == null) {
				esqlError(14, name);
			}
			if (log != null && conn != null) 
			{
				log.info("EsqlRuntime_n: DISCONNECT "+
						" id [" + name+ "]"+
						" connection [" + conn+ "]"+
						" strNumTdd [" + actSqlca.strNumTdd+ "]"+
						" driver [" + conn.getMetaData().getDriverName() +
						" " + conn.getMetaData().getDriverVersion()+ "]"+
						" user name ["+conn.getMetaData().getUserName()+"]");
			}
			else if (log != null)
			{
				log.info("EsqlRuntime_n: DISCONNECT "+
						" id [" + name+ "]" +
						" connection NULL");
				
			}
			conn.close();
			connectionPool.remove(name.toUpperCase() + actSqlca.strNumTdd);
			Enumeration ek = actSqlca.allSelect.keys();
			while (ek.hasMoreElements()) {
				String k = (String) ek.nextElement();
				// The prefix used here is the current connection's name, not the disconnected one,
				// so selects of another connection stay when a non-current one is closed.
				if (k.startsWith(getCName().trim() + "--")) {
					actSqlca.allSelect.remove(k);
				}
			}
			// Closing the current connection falls back to this thread's DEFAULT entry if it
			// exists, otherwise leaves no current connection.
			if (conn == getCConn()) {
				if ((actSqlca.currConn = (Connection) connectionPool
						.get("DEFAULT" + actSqlca.strNumTdd)) == null) {
					actSqlca.currName = null;
				} else {
					actSqlca.currName = "DEFAULT";
				}
			}
		} catch (SQLException se) {
		    fillSqlca(se, sqlca);
		    if (log != null)
		        log.info("EsqlRuntime_n: DISCONNECT "+
		        		" id [" + name+ "]"+
		        		" exception [" + se+ "]");
		    return false;
		}
		return true;
	}

	public synchronized boolean setConnection(CobolVar sqlca, String name) {
		clearSqlca(sqlca);
		// The thread suffix is recomputed here as in connect, since strNumTdd is shared state that
		// another path may have changed.
		if (actSqlca.numTdd > 1 && Config.b(".jdbc.thread_connection", false)) {
			actSqlca.strNumTdd = "_TH" + actSqlca.numTdd;
		} else {
			actSqlca.strNumTdd = "";
		}

		Connection conn = (Connection) connectionPool.get(name.toUpperCase()
				+ actSqlca.strNumTdd);
		try {
			if (conn == null) {
				esqlError(14, name);
				if (log != null) {
					log.info("EsqlRuntime_n: SET CONNECT id [" 
							+ name + actSqlca.strNumTdd + "] not found");
				}
			} else if (conn != getCConn()) {
				actSqlca.currConn = conn;
				actSqlca.currName = name;
				if (actSqlca.strNumTdd.equals("")) {
					defConn = conn;
					defName = name;
				}
				if (log != null && conn != null) {
					log.info("EsqlRuntime_n: SET CONNECT "+
							" id [" + name + actSqlca.strNumTdd+ "]" +
							" connection [" + conn + actSqlca.strNumTdd +"]"+
							" driver ["+ conn.getMetaData().getDriverName() +
							" " + conn.getMetaData().getDriverVersion()+ "]" +
							" user name ["+conn.getMetaData().getUserName()+"]");
				}
			}
		} catch (SQLException se) {
		    fillSqlca(se, sqlca);
		    if (log != null)
		        log.info("EsqlRuntime_n: SET CONNECT id [" 
		        		+ name + actSqlca.strNumTdd + "] exception ["
		        		+ se + "]");
		    return false;
		}
		return true;
	}

	/**
	 * Only the strings "1" and "2" map to holdability 1 and 2; anything else, including null or a
	 * number, gives 0.
	 */
	private int getHoldability(Object h) {
		int holdability = 0;
		if (h != null) {
			if ("1".equals(h)) {
				holdability = 1;
			} else if ("2".equals(h)) {
				holdability = 2;
			}
		}
		return holdability;
	}

	public int declareStmt(CobolVar sqlca, String name, String spreps,
			Object h, Object owner) {
		return declareStmt(sqlca, name, spreps, h, owner, false);
	}

	public int declareStmt(CobolVar sqlca, String name, String spreps,
			Object h, Object owner, boolean isdynamic) {
		return declareStmt(sqlca, name, spreps, h, owner, isdynamic, 0, null);
	}

	public synchronized int declareStmt(CobolVar sqlca, String name,
			String spreps, Object h, Object owner, boolean isdynamic,
			int type, Object id) {
		clearSqlca(sqlca);

		EsqlCursor c = cursorFactory(name, owner, type, id);
		c.setQuery(spreps.trim());

		c.setHoldability(getHoldability(h));

		// Dynamic statements get updatable cursors.
		if (isdynamic) {
			c.setUpdatable();
		}
		if (log != null) {
			log.info("EsqlRuntime_n: DECLARE STMT"+
					" connection [" + (getCName() == null ? "invalid --> NULL" : getCName())+
					actSqlca.strNumTdd+ "]"+ 
					" name [" + name+ "]"+
					" sensitive [" + type+ "]"+
					" statement [" + spreps+ "]" +
					" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		}
		return c.getHandle();
	}

	public synchronized int declareStmtOracle(CobolVar sqlca, String name,
			String spreps, Object h, Object owner) {
		return declareStmtOracle(sqlca, name, spreps, h, owner, 0);
	}

	public synchronized int declareStmtOracle(CobolVar sqlca, String name,
			String spreps, Object h, Object owner, int type) {
		clearSqlca(sqlca);

		// The Oracle callable statement is prepared on the current connection and is identified
		// only by its handle; name and owner are used just for logging.
		EsqlOraPrepStat ps = new EsqlOraPrepStat("callable", 0, 0);
		try {
			ps.setQuery(getCConn(), spreps.trim());
			if (log != null) {
				log.info("EsqlRuntime: DECLARE STMTC ORACLE"+
						" connection ["+(getCName() == null ? "invalid --> NULL" : getCName())+
						actSqlca.strNumTdd+ "]"+
						" name [" + name + "]"+
						" sensitive [" + type + "]"+
						" statement [" + spreps + "]"+
						" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException se) {
	                fillSqlca(se, sqlca);
	                if (log != null) {
	                        log.info("EsqlRuntime: DECLARE STMC "+ 
	                        		" ORACLE["+ actSqlca.strNumTdd+ "]" +
	                        		" exception ["+ se+ "]");
	                }
	                // A handle of 0 tells the caller that preparing failed.
	                return 0;
		}
		return ps.getHandle();
	}

	public synchronized int declare(CobolVar sqlca, String name, Object ps,
			Object h, Object owner) {
		return declare(sqlca, name, ps, h, owner, null);
	}

	public synchronized int declare(CobolVar sqlca, String name, Object ps,
			Object h, Object owner, Object p4) {
		clearSqlca(sqlca);

		EsqlCursor c = cursorFactory(name, owner, 0, p4);
		c.setHoldability(getHoldability(h));
		if (ps instanceof String) {
			c.setPrepName((String) ps);
		} else {
			c.setPrepName("" + ps);
		}
		EsqlPrepare p;
		if (ps instanceof ObjectVar) {
			Object o = ((ObjectVar) ps).getId();
			// Each prepared-statement variable maps to at most one cursor: an old mapping is
			// dropped and a new one is stored only when a name is given.
			if (actSqlca.allCursHndl.get(ps) != null) {
				actSqlca.allCursHndl.remove(ps);
			}
			if (name != null) {
				actSqlca.allCursHndl.put(ps, c);
			}
			if (o instanceof EsqlPrepare) {
				p = (EsqlPrepare) o;
				c.setPrepare(p);
			} else {
				// A variable that does not hold an EsqlPrepare reports error 6 and returns handle
				// 0.
				try {
					esqlError(6, ps.toString());
				} catch (SQLException se) {
		                    fillSqlca(se, sqlca);
		                    return 0;
				}
			}
		} else {
			c.setPrepare(prepareFactory(ps.toString(), c.getType(), c.getHoldability()));
		}
		if (log != null) {
			log.info("EsqlRuntime_n: DECLARE"+
					" connection [" + (getCName() == null ? "invalid --> NULL" : getCName())+
					actSqlca.strNumTdd+ "]"+
					" name [" + name + "]"+
					" statement ["+ (c == null ? "invalid --> NULL" : c.getQuery())+ "]"+ 
					" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		}
		return c.getHandle();
	}

	public synchronized int getCursorHandle(String name, Object owner) {
		EsqlCursor c;
		// The search runs from the newest cursor back, so the latest declaration under the same
		// name and owner wins.
		for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
			c = (EsqlCursor) actSqlca.allCursors.get(i);
			if (c.is(name, owner)) {
				return c.getHandle();
			}
		}
		return 0;
	}

	private synchronized EsqlCursor getCursor(ObjectVar cval)
			throws SQLException {
		return getCursor(cval, (Object) null);
	}

	private synchronized EsqlCursor getCursor(ObjectVar cval, Object o)
			throws SQLException {
		EsqlCursor c = null;
		try {
			c = (EsqlCursor) cval.getId();
			if (c == null && o != null) {
				// Cursor variable names carry a 10-character prefix before the cursor name; owners
				// match by class only, and among matches the oldest one is kept.
				String cn = cval.getName().substring(10);
				actSqlca = getSqlca();
				for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
					EsqlCursor tmpc = (EsqlCursor) actSqlca.allCursors.get(i);
					if (tmpc != null && tmpc.name.equalsIgnoreCase(cn)
							&& tmpc.owner.getClass().toString().equals(
									o.getClass().toString())) {
						c = tmpc;
					}
				}
			}
			if (c == null) {
				esqlError(6, "" + cval.toString());
			}
		} catch (ClassCastException ex) {
			esqlError(6, "" + cval.getId());
		}
		return c;
	}

	public synchronized boolean getCursor(CobolVar sqlca, ObjectVar cval) {
		return getCursor(sqlca, cval, null);
	}

	public synchronized boolean getCursor(CobolVar sqlca, ObjectVar cval, Object o) {
		clearSqlca(sqlca);
		try {
			getCursor(cval, o);
		} catch (SQLException se) {
		    fillSqlca(se, sqlca);
		    return false;
		}
		return true;
	}

	public synchronized boolean closeCursor(CobolVar sqlca, ObjectVar cval) {
		return closeCursor(sqlca, cval, null);
	}

	public synchronized boolean closeCursor(CobolVar sqlca, ObjectVar cval, Object o) {
		EsqlCursor c = null;
		clearSqlca(sqlca);

		try {

			// The owner argument is not used, so the cursor must already be bound to the variable.
			c = getCursor(cval);

			if (log != null) {
				log.info("EsqlRuntime_n: CLOSE CURSOR " +
						"connection ["+ (getCName() == null ? "invalid --> NULL" : getCName())+
						actSqlca.strNumTdd+ "]"+ 
						" name [" + c.name + "]");
			}
			c.close();
			if (actSqlca.allCursHndl.get(cval) != null) {
				// The list is locked while the index is searched and removed, so other code
				// locking on it cannot shift the positions.
				synchronized (actSqlca.allCursors) {
					for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
						if ((EsqlCursor) actSqlca.allCursors.get(i) == (EsqlCursor) actSqlca.allCursHndl
								.get(cval)) {
							actSqlca.allCursors.remove(i);
							break;
						}
					}
				}
				actSqlca.allCursHndl.remove(cval);
			}
			cval.free();
		} catch (SQLException se) {
		    fillSqlca(se, sqlca);
		    if (log != null) {
		        log.info("EsqlRuntime_n: CLOSE CURSOR "+
		        		"connection ["+ (getCName() == null ? "invalid --> NULL" : getCName())+
		        		actSqlca.strNumTdd+ "]]"+
		        		" exception ["+ se+"]" +
		        		" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		    }
		    return false;
		}
		return true;
	}

	public synchronized boolean closeCursor(CobolVar sqlca, String name,
			Object owner) {
		EsqlCursor c = null;
		clearSqlca(sqlca);

		try {

			// Only the newest matching cursor is closed; a missing name is not an error and
			// returns true.
			synchronized (actSqlca.allCursors) {
				for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
					c = (EsqlCursor) actSqlca.allCursors.get(i);
					if (c.is(name, owner)) {
						if (log != null) {
							log.info("EsqlRuntime: CLOSE CURSOR"+
									" connection ["+
									(getCName() == null ? "invalid --> NULL" : getCName())+
									actSqlca.strNumTdd+ "]"+
									" name [" + c.name+ "]");
						}
						c.close();
						actSqlca.allCursors.remove(i);
						break;
					}
				}

			}
		} catch (SQLException e) {
                    fillSqlca(e, sqlca);
                    if (log != null) {
                        log.info("EsqlRuntime_n: CLOSE CURSOR "+
                        		"connection ["+ (getCName() == null ? "invalid --> NULL" : getCName())+
                        		actSqlca.strNumTdd+ "]"+
                        		" exception ["+ e+ 
                        		" name ["+ (c == null ? "invalid --> NULL" : c.name)+ "]"+
                        		" SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
                    }
                    return false;
		}

		return true;
	}

	public boolean bindCol(ObjectVar cval, CobolVar var, int com, int ind,
			NumericVar size, NumericVar ret) {
		return bindCol(cval, var, com, ind, size, ret, null);
	}

	public boolean bindCol(ObjectVar cval, CobolVar var, int com, int ind,
			NumericVar size, NumericVar ret, Object o) {
		try {
			getCursor(cval, o).bindCol(var, com, ind, size, ret);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	public boolean bindColOra(ObjectVar cval, CobolVar var, int com, int ind,
			NumericVar size, NumericVar ret) {
		try {
			((EsqlOraPrepStat) UserHandles.getId(cval.toint())).bindCol(var, com, ind, size, ret);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}
	

}
