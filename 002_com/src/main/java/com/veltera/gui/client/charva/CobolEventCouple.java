package com.veltera.gui.client.charva;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.io.IOException;

/**
 * This class couples the sender and the receiver of an event with its RemoteRecordAccept.
 *
 */
public class CobolEventCouple {

	private BaseRemoteObject sender;
	private BaseRemoteObject receiver;
	private RemoteRecordAccept rra;
	
	private int eventAction=-1;
	private boolean isControl;
	private boolean isLastEvent;

	/**
	 * Only getLastEvent uses this constructor; it builds the marker that makes sendToServer return
	 * false, which stops the sending thread.
	 */
	private CobolEventCouple() {
		isLastEvent = true;
	}

	/**
	 * Constructor.
	 * Remark:
	 * The sender is a RemoteBaseGUIControl, the receiver is a BaseRemoteObject.
	 * @param sender
	 * @param receiver
	 * @param _gh
	 */
	public CobolEventCouple(RemoteBaseGUIControl sender, 
							BaseRemoteObject receiver, 
							RemoteRecordAccept _gh) {
		this((BaseRemoteObject)sender, receiver, _gh);
		isControl = true;
	}

	/**
	 * Constructor.
	 * Remark:
	 * The sender is a BaseRemoteObject, the receiver is a BaseRemoteObject.
	 * @param sender
	 * @param receiver
	 * @param _gh
	 */
	public CobolEventCouple(BaseRemoteObject sender, 
							BaseRemoteObject receiver, 
							RemoteRecordAccept _gh) {
		this.sender = sender;
		this.receiver = receiver;
		rra = _gh;
	}

	/**
	 * Constructor.
	 * @param sender
	 * @param _gh
	 */
	public CobolEventCouple(RemoteBaseGUIControl sender, 
			RemoteRecordAccept _gh) {
		this((BaseRemoteObject)sender, _gh);
		isControl = true;
	}

	/**
	 * Constructor.
	 * @param sender
	 * @param _gh
	 */
	public CobolEventCouple(BaseRemoteObject sender, 
							RemoteRecordAccept _gh) {
		this(sender, sender, _gh);
	}

	public static CobolEventCouple getLastEvent() {
		return new CobolEventCouple();
	}

	public boolean sendToServer() {
		if (isLastEvent) {
			return false;
		}
		// An event whose sender is not yet initialized is dropped, but true is still returned so
		// that the queue keeps running.
		if (!sender.isInitialized()) {
			return true;
		}
		
		try {
			Events ev;
			if (isControl) {
				RemoteBaseGUIControl rsender = (RemoteBaseGUIControl)sender;
				// A control fires through its parent window; any other sender fires through its
				// own Events, and when there are none eventAction stays -1.
				eventAction = rsender.getParentBGW().controlfireevent(rsender, rra);
			} else if ((ev = sender.getEvents()) != null) {
				eventAction = ev.fireevent(rra);
			}
			// Hot-key events use the three-argument handleResponse so the receiver can tell them
			// apart.
			if (rra.isHotKeyEvent()) {
				receiver.handleResponse(eventAction, rra, true);
			} else {
				receiver.handleResponse(eventAction, rra);
			}
		} catch (IOException io) {
			// After an I/O failure the result is false, which stops the sending thread.
			ScreenUtility.handleIOException(io);
			return false;
		}
		return true;
	}

	/**
	 * Method - toString.
	 * @return String
	 */
	@Override
	public String toString() {
		return "event-type = " + rra.getEventType();
	}
	
	public RemoteRecordAccept getRemoteRecordAccept() {
		return rra;
	}
}
