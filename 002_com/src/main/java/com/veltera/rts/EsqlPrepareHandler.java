/*
 * Callback that receives the query of an ESQL prepare as a COBOL variable.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;

public interface EsqlPrepareHandler {
	public void queryDecoder(CobolVar query);
}
