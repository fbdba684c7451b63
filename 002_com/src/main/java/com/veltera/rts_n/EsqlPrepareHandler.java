/*
 * Callback interface whose single method takes a CobolVar.
 */
package com.veltera.rts_n;

import com.veltera.types_n.CobolVar;

public interface EsqlPrepareHandler {
	void queryDecoder(CobolVar p1);
}
