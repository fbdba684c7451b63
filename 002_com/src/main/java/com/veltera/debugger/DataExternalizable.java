/*
 * Contract for objects written to and read from data streams; readExternal must consume fields in
 * the order writeExternal wrote them.
 */
package com.veltera.debugger;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface DataExternalizable {
	public void writeExternal(DataOutput out) throws IOException;
	
	public void readExternal(DataInput in) throws IOException;
}
