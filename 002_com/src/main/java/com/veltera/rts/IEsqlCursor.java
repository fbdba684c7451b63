package com.veltera.rts;

import java.sql.ResultSet;
import java.util.function.Consumer;

/**
 * An embedded SQL cursor as the call manager sees it: its WITH RETURN level and where it hands
 * the result set it opens.
 */
public interface IEsqlCursor {

	Integer getWithReturn();

	/**
	 * rsListener is handed each result set the cursor opens.
	 */
	void setResultSetListener(Consumer<ResultSet> rsListener);
}
