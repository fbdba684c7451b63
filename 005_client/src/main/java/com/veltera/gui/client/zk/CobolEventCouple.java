package com.veltera.gui.client.zk;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.io.IOException;

/**
 * Defines a event with the couple sender:the event initiator - receiver:the object that handles the event response
 *
 */
public class CobolEventCouple
{
	private BaseRemoteObject sender;
	private BaseRemoteObject receiver;
	private RemoteRecordAccept rra;
	private int eventAction=-1; //undefined
	private boolean isControl; //sender is a control
	private boolean isLastEvent;
	
	/**
	 * Creates the event that stops the event thread
	 */
	private CobolEventCouple() {
		isLastEvent = true;
	}

	/**
	 * Marks the sender as a control.
	 * 
	 * @param sender
	 * @param receiver
	 * @param rra
	 */
	public CobolEventCouple(RemoteBaseGUIControl sender, BaseRemoteObject receiver, RemoteRecordAccept rra) {
		this((BaseRemoteObject)sender, receiver, rra);
		isControl = true;
	}
	
	public CobolEventCouple(BaseRemoteObject sender, BaseRemoteObject receiver, RemoteRecordAccept rra) {
		this.sender=sender;
		this.receiver=receiver;
		this.rra = rra;
	}
	
	/**
	 * Marks the sender as a control.
	 * 
	 * @param sender
	 * @param rra
	 */
	public CobolEventCouple(RemoteBaseGUIControl sender, RemoteRecordAccept rra) {
		this((BaseRemoteObject)sender, rra);
		isControl = true;
	}

	/**
	 * set the same object as sender and receiver
	 * @param sender the object
	 * @param rra
	 */
	public CobolEventCouple(BaseRemoteObject sender, RemoteRecordAccept rra) {
		this(sender,sender,rra); 
	}

    public static CobolEventCouple getLastEvent() {
    	return new CobolEventCouple();
    }
    
    boolean isLastEvent() {
    	return isLastEvent;
    }
    
    /**
     * Returns false only for the stop marker or an IOException, and the event thread then ends. A
     * sender that is not initialized is skipped and counts as success.
     */
    public boolean sendToServer(GuiFactoryImpl gf){
        if(isLastEvent) return false;
        if(!sender.isInitialized()) return true; //there is no more the sender
        try {
            if(isControl) {
            	RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)sender;
            	eventAction = rbgc.getParentBGW().controlfireevent(rbgc, rra);
            } else {
            	Events events;
            	// If the sender has no Events, eventAction keeps its last value, initially -1, and
            	// the response is still delivered.
            	if((events = sender.getEvents()) != null) {
            		eventAction = events.fireevent(rra);
            	}
            }
			// Hot-key events pass serverOnly true to the receiver.
			if(rra.isHotKeyEvent()) {
				receiver.handleResponse(eventAction, rra, true);
			} else {
				receiver.handleResponse(eventAction, rra);
			}
        	return true;
		}
		catch(IOException e) {
			ScreenUtility.handleIOException(e);
			return false;
		}
    }

    public boolean handleResponse() {
    	if(isLastEvent) return false;
        if(!sender.isInitialized()) return true; //there is no more the sender
        if(receiver != null) {
        	receiver.handleResponse(0, rra);
        }
    	return true;
    }
    
    public String toString() {
    	return "event-type = "+rra.getEventType();
    }
    
    public RemoteRecordAccept getRemoteRecordAccept() {
    	return rra;
    }
    
    public BaseRemoteObject getSender() {
    	return sender;
    }
}
