/*
 * Prepares a named SQL statement, replacing each :name host variable reference with a ?
 * placeholder and recording the names in order in nameBind. setQuery must run before exec. exec
 * prepares the statement again when the requested type or holdability differ and has the
 * EsqlCursor bind its parameters again. It then runs the statement, returning the result set or
 * keeping the update count. For calls, it steps over any further results while keeping the current
 * one open.
 */
package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class EsqlPrepare {
	private String name;
    private boolean statNoData;
	/**
	 * True when EsqlRuntime.isCall accepts the query; exec then steps over any further results.
	 */
	private boolean call = false;

	private PreparedStatement hstmt;
	private int rowCount;
	private Connection con;
	private int type;
	private int holdability;
	private String query;
	private final Logger log = LoggerFactory
	.get(2048);	
	/**
	 * Host variable names in the order their ? placeholders appear.
	 */
	private Vector<String> nameBind = new Vector<String>();
	
	public EsqlPrepare(String name, int type, int holdability) {
		this.name = name;
		this.type = type;
		this.holdability = holdability;
	}

	public void setQuery(Connection con, String query) throws SQLException {
		this.query = query;
		this.con = con;
		this.statNoData = EsqlRuntime.isStatNoData(this.query);
		this.call = EsqlRuntime.isCall(this.query);
		if (hstmt != null) {
			try {
				if (log != null) {
					log.info("Developers log: EsqlPrepare: before close PS " + hstmt);
				}
				hstmt.close();
			} catch (SQLException e) {			
			}
		}		
		// Cleared so that names from an earlier query are not kept.
		nameBind.clear();
		if (this.query.contains(":")) {
			getHostVars();
		}
		
		// Prepared after the substitution, so the driver sees ? placeholders and not the :names.
		hstmt = EsqlRuntime.getStatement(this.con,
				this.query, type, holdability);
		
		if (log != null) {
			log.info("Developers log: EsqlPrepare: after open PS " + hstmt);
		}
	}
	
	public ResultSet exec(int type, int holdability, EsqlCursor ec) throws SQLException {
		ResultSet rs = null;
		
		// A statement cannot change its type or holdability, so a new one is prepared and the
		// cursor binds its parameters to it again.
		if (this.type != type || this.holdability != holdability) {
			this.type = type;
			this.holdability = holdability;
			if (hstmt != null) {
				try {
					hstmt.close();
				} catch (SQLException e) {
				}
			}
			hstmt = EsqlRuntime.getStatement(con,
					query, this.type, this.holdability);
			if (log != null) {
				log.info("Developers log: EsqlPrepare: after open PS " + hstmt);
			}
			ec.setParams(hstmt);
		}	
		
		// The hook runs on every exec, after any new statement is prepared.
		ec.callExecuteHook(query, hstmt);
	
		rowCount = 0;
		if (hstmt != null) {
			// The fetch size is applied only when the property is not zero and the statement
			// returns data.
			if (!statNoData && com.veltera.rts.Config
					.getIntProperty(".jdbc.fetch_size", 0) != 0) {
				hstmt.setFetchSize(com.veltera.rts.Config.getIntProperty(
						".jdbc.fetch_size", 0));
			}
			if (hstmt.execute()) {
				rowCount = 0;
				rs = hstmt.getResultSet();
				if (log != null) {
					log.info("Developers log: EsqlPrepare: after open RS " + hstmt + " call=" + call + " query[" + query + "]");
				}
				if (call) {
					// KEEP_CURRENT_RESULT steps over further results without closing rs; the loop
					// stops at the first result that is not a result set.
					while (hstmt.getMoreResults(Statement.KEEP_CURRENT_RESULT)) {
						if (log != null) {
							log.info("Developers log: EsqlPrepare in while moreResult " + hstmt + " call=" + call);
						}
					}
					if (log != null) {
						log.info("Developers log: EsqlPrepare moreResult " + hstmt + " call=" + call);
					}
				}
			} else {
				// No result set, so only the update count is kept and null is returned.
				rowCount = hstmt.getUpdateCount();
			}
			return rs;
		} else {
			// With no prepared statement, error 7 is reported and null is returned.
			EsqlRuntime.esqlError(7, "/Syntax error"); 
			return null;
		}
	}
	
	void setParams(EsqlCursor ec) throws SQLException {
		ec.setParams(hstmt);
	}
	
	public void close() throws SQLException {
		if (hstmt != null) {
			if (log != null) {
				log.info("Developers log: EsqlPrepare: before close PS " + hstmt);
			}
			hstmt.close();
		}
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
	
	public String getQuery() {
		return query;
	}

	public String getName() {
		return name;
	}
	
	public PreparedStatement getHstmt() {
		return hstmt;
	}
    
    public Vector getNameBind() {
		return nameBind;
	}    
	
	// Search the hostvars and substitute with "?".
    
    void getHostVars() {
        final String query1;
        String name = "";
        int i;
        boolean quotedSingle = false;
        boolean quotedDouble = false;
        int length = query.length();
        String querySubstituted = "";
        for (i = (query1 = query).length(), i = 0; i < length; ++i) {
            if (quotedDouble || quotedSingle || query1.charAt(i) != ':' || i >= length - 1 || (query1.charAt(i + 1) < 'a' || query1.charAt(i + 1) > 'z') && (query1.charAt(i + 1) < 'A' || query1.charAt(i + 1) > 'Z')) {
                querySubstituted = querySubstituted + query1.charAt(i);
                if (query1.charAt(i) == '\'') {
                    if (!quotedSingle) {
                        quotedSingle = true;
                    }
                    else {
                        quotedSingle = false;
                    }
                }
                else if (query1.charAt(i) == '\"') {
                    if (!quotedDouble) {
                        quotedDouble = true;
                    }
                    else {
                        quotedDouble = false;
                    }
                }
            }
            else {
                name = "";
                ++i;
                querySubstituted += "?";
                while (i < length && query1.charAt(i) != ' ' && query1.charAt(i) != '.' && query1.charAt(i) != ';' && query1.charAt(i) != ',' && query1.charAt(i) != '(' && query1.charAt(i) != ')' && query1.charAt(i) != '+' && query1.charAt(i) != '/') {
                    name += query1.charAt(i);
                    ++i;
                }
                if (i < length) {
                    querySubstituted += query1.charAt(i);
                }
                nameBind.addElement(name);
            }
        }
        // The substituted text replaces query, so getQuery and later preparations use the ? form.
        query = querySubstituted;
    }

}
