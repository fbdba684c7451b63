package com.veltera.rts;

import java.io.IOException;

/**
 * A program called in another runtime through a remote connection.
 */
public interface IsRemote extends VelteraCall, WithName {

	void cancel();

	/**
	 * Throws IOException when the remote connection fails.
	 */
	Object call(String callName, Object[] args, boolean useCodePrefix) throws IOException;
}
