/*
 * Common base for remote, serializable objects that report an integer object id.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;
import java.io.Serializable;

public interface PicobolRemoteObject extends Remote, Serializable {

	public int getTheObjectId() throws IOException;
}
