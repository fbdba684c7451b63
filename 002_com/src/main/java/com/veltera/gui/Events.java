/*
 * Remote callback interface that fires an event from a RemoteRecordAccept, either generally, for a
 * Java bean handle or for a control id, each returning an int.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

public interface Events extends Remote {	

	public int fireevent(RemoteRecordAccept call) throws IOException;
	public int fireJavaBeanEvent(int handle, RemoteRecordAccept call) throws IOException;
	public int controlfireevent( int id, RemoteRecordAccept call ) throws IOException;

}
