package com.veltera.gui.client.swing;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.io.IOException;

public class CobolEventCouple {
	
	private BaseRemoteObject sender, // the GUI control from which the event originates
						 	 receiver; // the GUI control that will be affected by the server response
	private RemoteRecordAccept rra;
	private int eventAction = -1;
	private boolean isControl,
					isLastEvent;
	
	/**
	 * Only getLastEvent builds this form, which has no sender or record and is never sent or
	 * handled.
	 */
	private CobolEventCouple() {
		isLastEvent = true;
	}
	/**
	 * Build a new cobol event couple with the given parameter; field 'isControl' will be true
	 * @param sender
	 * @param receiver
	 * @param rra
	 */
	public CobolEventCouple(RemoteBaseGUIControl sender, BaseRemoteObject receiver, RemoteRecordAccept rra) {
		this((BaseRemoteObject)sender, receiver, rra);
		isControl = true;
	}
	/**
	 * Build a new cobol event couple with the given parameters
	 * @param sender
	 * @param receiver
	 * @param rra
	 */
	public CobolEventCouple(BaseRemoteObject sender, BaseRemoteObject receiver, RemoteRecordAccept rra) {
		this.sender = sender;
		this.receiver = receiver;
		this.rra = rra;
	}
	
	/**
	 * equivalent to 
	 * <b>this</b>(RemoteBaseGUIControl sender, BaseRemoteObject receiver, RemoteRecordAccept rra)
	 * where both sender and receiver are ctrl
	 * @param ctrl
	 * @param rra
	 */
	public CobolEventCouple(RemoteBaseGUIControl ctrl, RemoteRecordAccept rra) {
		this((BaseRemoteObject)ctrl, rra);
		isControl = true;
	}
	/**
	 * equivalent to 
	 * <b>this</b>(BaseRemoteObject sender, BaseRemoteObject receiver, RemoteRecordAccept rra)
	 * where both <i>sender</i> and <i>receiver</i> are object 
	 * @param object
	 * @param rra
	 */
	public CobolEventCouple(BaseRemoteObject object, RemoteRecordAccept rra) {
        this(object, object, rra);
	}
	/**
	 * Produces and return a last cobol event couple; a last cobol event couple
	 * is neither sent to the server nor handled
	 * @return CobolEventCouple
	 */
	public static CobolEventCouple getLastEvent() {
		return new CobolEventCouple();
	}	
	public boolean sendToServer() {
		if (isLastEvent)
			return false;		
		// An event from a control not yet initialized is dropped but reported as handled.
		if (!sender.isInitialized())
			return true;
	    try {
	    	if (isControl) {
	    		RemoteBaseGUIControl rbc = ((RemoteBaseGUIControl)sender);
	    		// eventAction stays -1 when a non-control sender has no Events object, and the
	    		// receiver still gets that value.
	    		eventAction = rbc.getParentBGW().controlfireevent(rbc, rra);
	    	} else {
	    		Events eh = sender.getEvents();
	    		if (eh != null)
	    			eventAction = eh.fireevent(rra);
	    	}

	    	// Hot-key events are passed to the receiver with an extra flag so they are handled
	    	// separately.
	    	if (rra.isHotKeyEvent()) {
				receiver.handleResponse(eventAction, rra, true);
			} else {
				receiver.handleResponse(eventAction, rra);
			}
	    	
	    	return true;
	    } catch(IOException e) {
	      ScreenUtility.handleIOException(e);
	      return false;
	    }
	}
	@Override
	public String toString() {
		int eventType;
		if(rra!=null) {
	    	eventType=rra.getEventType();
	    } else {
	    	eventType=0;
	    }
		return "event-type = "+eventType;
	}
	
	/**
	 * Applies the response locally with action 0, without contacting the server.
	 */
	public boolean handleResponse() {
        if (isLastEvent)
            return false;   
        if (!sender.isInitialized())
            return true;
        if(receiver!=null) {
            if (rra.isHotKeyEvent()) {
                receiver.handleResponse(0, rra, true);
            } else {
                receiver.handleResponse(0, rra);
            }
        }
        return true;
	}
	
	public RemoteRecordAccept getRemoteRecordAccept() {
		return rra;
	}
	/**
	 * @return the Remote Object that made this event
	 */
	public BaseRemoteObject getSender() {
		return sender;
	}
	
	public String debug() {
		String str = "";
        if (rra != null) {
            String senderName = " NULL ";
            if (sender != null && sender instanceof RemoteBaseGUIControl)
                senderName = ((RemoteBaseGUIControl)sender).getName();
            str = " rectype [" + rra.getRecordType() + "] evt [" + 
                    rra.getEventType() + "] sender [" + sender + 
                    "] sendername [" + senderName +  "] rra [" + 
                    rra.debugstr() + "]";
        }
        return str;
	}
		
}
