/*
 * Extends AppFactoryImpl so that remote handleMultitasking calls are forwarded to a locally
 * installed Handler. Both constructors only delegate to the parent.
 */
package com.veltera.gui.client;

import com.veltera.gui.AppFactoryMultitasking;
import com.veltera.gui.GuiFactory;
import com.veltera.rmi.Remote;

import java.io.IOException;

public class AppFactoryMultitaskingImpl extends AppFactoryImpl implements AppFactoryMultitasking, Remote {

	public static interface Handler {
		int handleMultitasking();
	}

	private transient Handler handler;

	public AppFactoryMultitaskingImpl() {
		super();
	}

	public AppFactoryMultitaskingImpl(Object synch, boolean noexit, String[][] isconfig, boolean nodisconnecterr, GuiFactory gfssh) {
		super(synch, noexit, isconfig, nodisconnecterr, gfssh);
	}

	public int handleMultitasking() throws IOException {
		// Without a handler the call answers 0. The handler field is transient, so it is not
		// serialized with this object.
		return handler != null ? handler.handleMultitasking() : 0;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
