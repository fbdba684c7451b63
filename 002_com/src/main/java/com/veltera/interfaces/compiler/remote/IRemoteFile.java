/*
 * A serializable file given as a path plus its raw content bytes.
 */
package com.veltera.interfaces.compiler.remote;

import java.io.Serializable;

public interface IRemoteFile extends Serializable {

	byte[] getContent();
	String getPath();
}
