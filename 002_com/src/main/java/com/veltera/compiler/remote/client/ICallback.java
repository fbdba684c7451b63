/*
 * Remote callback contract whose only added method, exit, receives a message.
 */
package com.veltera.compiler.remote.client;

import com.veltera.gui.PicobolRemoteObject;

import java.io.IOException;

public interface ICallback extends PicobolRemoteObject {
	public void exit(String msg) throws IOException;
}
