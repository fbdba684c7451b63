/*
 * Receives remote events for one target, a window, a control or a message box, chosen by the
 * constructor used, and forwards them to it. fireevent checks the window first, then the control,
 * and otherwise hands the event to the message box. The command and JavaBean entry points forward
 * only when a window is set and return 4 otherwise.
 */
package com.veltera.gui.server;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rmi.server.ServerRemoteObject;

import java.io.IOException;

public class EventsImpl
	extends ServerRemoteObject
	implements Events {
	private static final long serialVersionUID = 553546354637346L;
	/**
	 * These targets are transient, so they are not serialized with the remote object; each
	 * constructor sets at most one of them.
	 */
	private transient BaseGUIControl bgc;
	private transient BaseGUIWindow bgw;
	private transient DisplayMessageBox dmb;

	public EventsImpl() throws IOException
	{
		super();
	}

	public EventsImpl(BaseGUIControl bgc) throws IOException
	{
		super();
		this.bgc = bgc;
	}

	public EventsImpl(BaseGUIWindow bgw) throws IOException
	{
		super();
		this.bgw = bgw;
	}

	public EventsImpl(DisplayMessageBox dmb) throws IOException
	{
		super();
		this.dmb = dmb;
	}

	/**
	 * Forwards the event to the window, the control or the message box
	 * this object was created for.
	 *
	 * @param ev The event details.
	 */
	public int fireevent(RemoteRecordAccept ev) throws IOException {
		if (bgw != null)
			return bgw.fireevent(ev);
		if (bgc != null)
			return bgc.fireevent(ev);
		return dmb.fireevent(ev);
	}
	public int controlfireevent(int commandId, RemoteRecordAccept ev) throws IOException {
		if (bgw != null)
			return bgw.controlfireevent(commandId, ev);
		return 4;
	}
	public int fireJavaBeanEvent(int controlId, RemoteRecordAccept ev) throws IOException {
		if (bgw != null)
			return bgw.javaBeanfireevent(controlId, ev);
		return 4;
	}
}
