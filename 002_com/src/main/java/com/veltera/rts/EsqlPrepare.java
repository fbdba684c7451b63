/*
 * Prepares and runs dynamic SQL for a named statement, rewriting :name host references into JDBC ?
 * markers and keeping the names in order in nameBind. setQuery must run first. exec prepares the
 * statement again when the requested type or holdability differs from the current ones, rebinding
 * parameters through the EsqlCursor. It then either returns the open result set or records the
 * update count and returns null. For call statements, further results are stepped over with
 * KEEP_CURRENT_RESULT so the first result set stays usable.
 */
package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class EsqlPrepare {
	private String name;
	private boolean statNoData;
	private boolean call = false;
	private PreparedStatement hstmt;
	private int rowCount;
	private Connection con;
	private int type;
	private int holdability;
	private String query;
	private final Logger log = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);
	/**
	 * Host variable names in the order their ? markers appear in the rewritten query.
	 */
	private Vector<String> nameBind = new Vector<String>();

	/**
	 * Use to create a new esql buffer object
	 */
	public EsqlPrepare(String name, int type, int holdability) {
		this.name = name;
		this.type = type;
		this.holdability = holdability;
	}

	public void setQuery(Connection con, String query) throws SQLException {
		this.query = query;
		this.con = con;
		statNoData = EsqlRuntime.isStatNoData(this.query);
		call = EsqlRuntime.isCall(this.query);
		if (hstmt != null) {
			try {
				if (log != null) {
					log.info("Developers log: EsqlPrepare: before close PS "
							+ hstmt);
				}
				hstmt.close();
			} catch (SQLException e) {
				// Ignore it
			}
		}
		// Cleared first so a new query doesn't append to the previous list. The scan runs only
		// when a colon is present and replaces query with the rewritten text before getStatement
		// prepares it.
		nameBind.clear();
		if (this.query.contains(":")) {
			getHostVars();
		}
		hstmt = EsqlRuntime.getStatement(this.con, this.query, type,
				holdability);
		if (log != null) {
			log.info("Developers log: EsqlPrepare: after open PS " + hstmt);
		}
	}

	// Executes the query
	public ResultSet exec(int type, int holdability, EsqlCursor cursor)
			throws SQLException {
		// If type change then recall esql prepare
		if (this.type != type || this.holdability != holdability) {
			this.type = type;
			this.holdability = holdability;
			if (hstmt != null) {
				try {
					hstmt.close();
				} catch (SQLException e) {
					// Ignore it
				}
			}
			hstmt = EsqlRuntime
					.getStatement(con, query, this.type, this.holdability);
			if (log != null) {
				log.info("Developers log: EsqlPrepare: after open PS " + hstmt);
			}
			// The new statement has no bound values, so the cursor binds its parameters again.
			cursor.setParams(hstmt);
		}
		cursor.callExecuteHook(query, hstmt);
		boolean result;
		rowCount = 0;
		if (hstmt != null) {
			// Fetch size is applied only to statements that return data, and only when
			// .jdbc.fetch_size is non-zero.
			if(!statNoData && Config.getIntProperty(".jdbc.fetch_size", 0) != 0)
				hstmt.setFetchSize(Config.getIntProperty(".jdbc.fetch_size", 0));
			result = hstmt.execute();
			if (result) {
				rowCount = 0;
				ResultSet rs = hstmt.getResultSet();
				if (log != null) {
					log.info("Developers log: EsqlPrepare: after open RS "
							+ hstmt + " call=" + call + " query[" + query + "]");
				}
				if (call) {
					// Steps past the remaining results of a call; KEEP_CURRENT_RESULT keeps rs
					// open so the first result set is the one returned.
					while (hstmt.getMoreResults(Statement.KEEP_CURRENT_RESULT)) {
						if (log != null) {
							log.info("Developers log: EsqlPrepare in while moreResult "
									+ hstmt + " call=" + call);
						}
					}
					if (log != null) {
						log.info("Developers log: EsqlPrepare moreResult "
								+ hstmt + " call=" + call);
					}
				}
				return rs;
			}
			// No result set, so the update count is kept for getRowCount and null is returned.
			rowCount = hstmt.getUpdateCount();
		} else {
			EsqlRuntime.esqlError(7, "/Syntax error");
		}
		return null;
	}

	void setParams(EsqlCursor cursor) throws SQLException {
		cursor.setParams(hstmt);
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

	/**
	 * Copies query one character at a time, tracking single and double quotes. Outside quotes, a
	 * colon followed by a letter starts a host name that runs up to a space or one of . ; , ( ) +
	 * /, and the name is replaced by ? and recorded. E.g. WHERE a=:h1 AND b=':x' becomes WHERE a=?
	 * AND b=':x' with nameBind [h1].
	 */
	void getHostVars() {
		String bindName = "";
		int lunghQuery = query.length(), i = 0;
		int dquote = 0, quote = 0;
		String queryNew = "";
		for (i = 0; i < lunghQuery; i++) {
			if (dquote == 0 && quote == 0 && query.charAt(i) == ':'
					&& i < lunghQuery - 1
					&& ((query.charAt(i + 1) >= 'a' && query.charAt(i + 1) <= 'z') || (query
							.charAt(i + 1) >= 'A' && query.charAt(i + 1) <= 'Z'))) {
				bindName = "";
				i++;
				queryNew += "?";
				while (i < lunghQuery && query.charAt(i) != ' '
						&& query.charAt(i) != '.' && query.charAt(i) != ';'
						&& query.charAt(i) != ',' && query.charAt(i) != '('
						&& query.charAt(i) != ')' && query.charAt(i) != '+'
						&& query.charAt(i) != '/') {
					bindName += query.charAt(i);
					i++;
				}
				// The terminator is copied after the ?, and the for loop's increment then moves
				// past it.
				if (i < lunghQuery)
					queryNew += query.charAt(i);
				nameBind.addElement(bindName);
			} else {
				queryNew += query.charAt(i);
				if (query.charAt(i) == '\'') {
					if (quote == 0)
						quote = 1;
					else
						quote = 0;
				} else if (query.charAt(i) == '\"') {
					if (dquote == 0)
						dquote = 1;
					else
						dquote = 0;
				}
			}
		}
		query = queryNew;
	}
}
