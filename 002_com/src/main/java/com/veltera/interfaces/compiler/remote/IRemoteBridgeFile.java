/*
 * A remote file tagged with an int type code from getType. It declares five named codes from 0 to
 * 4, where UNKNOWN_TYPE is 0.
 */
package com.veltera.interfaces.compiler.remote;

public interface IRemoteBridgeFile extends IRemoteFile {
	
	public static final int UNKNOWN_TYPE = 0;
	public static final int EASY_DB_TYPE = 1;
	public static final int EASY_LINKAGE_TYPE = 2;
	public static final int SERVICE_BRIDGE_TYPE = 3;
	public static final int SERVICE_BRIDGE_COPY_TYPE = 4;

	int getType();
}
