/*
 * Single-method contract: range takes threads, id and local data and returns an int.
 */
package com.cymevel.cobol.rununit;

import com.cymevel.cobol.data.CobolLocalData;

public interface ICobolProcedure {
	int range(int threads, int id, CobolLocalData localData);
}
