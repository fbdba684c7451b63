package com.veltera.gui.server;

import com.veltera.gui.Constants;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.StopRunException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stack of events.
 * The method pop(DisplayWindow) is invoked in the thread of the window that
 * runs an 'accept' cobol statement.
 * Before searching the stack, the keyboard is enabled and the timer is started
 * on the client to simulate the 'accept' statement behavior.
 * 
 * A call to pop() when an event is not found will cause the calling thread
 * to wait in a synchronized code.
 * When a new event arrives, a notifyAll call will wake up all the threads.
 * Then each pop searches again for an event of its window.
 */

public class CobolAcceptStack implements Constants, RuntimeErrorsNumbers {

	/**
	 * Implements a Vector with answer property
	 * 
	 * 
	 */
	private class MyVector extends Vector {
		
		@Override
		@SuppressWarnings("unused")
		public boolean isEmpty() {
			// Forces use of size() in this class, since isEmpty is not supported here.
			throw new UnsupportedOperationException();
		}

		/**
		 * Selects the first event belonging to the passed message box.
		 * Events with an invalid control are discarded, the other events
		 * are answered if needed and handed to their window or message box.
		 * 
		 * @param msgBox
		 * @return the (first) MsgBox CobolRecordAccept
		 */
		CobolRecordAccept getAnswerMsgBox(DisplayMessageBox msgBox) {
			CobolRecordAccept event=null;
			Vector vect=null;
			
			if ((event = msgBox.getEvent()) == null) {
				for (int i = 0; i < size(); i++) {
	
					event = (CobolRecordAccept) elementAt(i);
					// select if is the same msgBox otherwise
					// verify if the event have a control attached
					// and the event's control is invalid
					if(event.getMsgBox() == msgBox) {
						// Stepping i back is harmless here because the loop ends at once with the
						// matched event.
						remove(event);
						i--;
						break;
					}

					// Events of a control that is no longer valid are dropped, answering the
					// client first if it waits for a response.
					if(event.getControl() != null && !event.getControl().isValid()) {
						remove(event);
						i--;
						if(event.getResponse()) {
							event.responseClient();
						}
						event = null;
						continue;
					}
					
					if(vect == null) {
						vect = new Vector();
					}
					
					vect.add(event);

					boolean answer = false;
					if(event.getResponse()) {
						answer = true;
						// A click record (type 16, event 17) on a control whose click overrides a
						// focus change is handed on without being answered here.
						if(event.getControl() != null && 
								event.getControl().hasClickOverrideFocusChange() && 
								event.getRecordType() == 16 && 
								event.getEventType() == 17) {
							answer = false;
						} 
					}
					if(answer) {
						event.responseClient();
					}
					// set the next event to the window (ie if a click an line feed 
					// arrives)
					if (event.getWindow() != null && !event.getWindow().isDestroyed()) {
						event.getWindow().setEvent(event);
					}
					else if (event.getMsgBox() != null) {
						event.getMsgBox().setEvent(event);
					}
					event = null;
				}
			}

			// Events handed to windows or message boxes are removed only after the scan, so the
			// indexes used above stay valid.
			if(vect != null && vect.size() > 0) {
				Enumeration e = vect.elements();
				while (e.hasMoreElements()) {
					remove((CobolRecordAccept) e.nextElement());
				}
				vect.removeAllElements();
			}
			
			return event;
		}
		
		/**
		 * Selects the first answer event of the passed control.
		 * Events with an invalid control are discarded, the other events
		 * are answered if needed and handed to their window.
		 * 
		 * @param window
		 * @param action
		 * @return the (first) CobolRecordAccept with action equals to parameter 
		 */
		CobolRecordAccept getAnswerAction(DisplayWindow window, BaseGUIControl action) {
			CobolRecordAccept event=null;
			Vector vect=new Vector();
			
			if ((event = window.getEventAnswerAction(action)) == null) {
				for (int i = 0; i < size(); i++) {
	
					event = (CobolRecordAccept) elementAt(i);
					// select if is the answer events
					if(event.getControl() == action) {
						remove(event);
						i--;
						if(event.isAnswerEvent(action)) {
							break;
						}
						if(event.getResponse()) {
							event.responseClient();
						}
					}
					else {
						if(event.getControl() != null && !event.getControl().isValid()) {
							remove(event);
							i--;
							if(event.getResponse()) {
								event.responseClient();
							}
							event = null;
							continue;
						}
						
						vect.add(event);
						
						if(event.getResponse()) {
							event.responseClient();
						}
						// set the next event to the window (ie if a click an line feed 
						// arrives)
						if (event.getWindow() != null && !event.getWindow().isDestroyed()) {
							event.getWindow().setEvent(event);
						}
						else if (event.getMsgBox() != null) {
							event.getMsgBox().setEvent(event);
						}
					}
					
					event = null;
				}
			}
			
			if(vect != null && vect.size() > 0) {
				Enumeration e = vect.elements();
				while (e.hasMoreElements()) {
					remove((CobolRecordAccept) e.nextElement());
				}
				vect.removeAllElements();
			}
			
			return event;
		}
		
		/**
		 * Selects the first item in the stack that is:
		 * 1) Belonging to the passed window and not awaited as an answer
		 * 2) Belonging to another window of the same thread
		 * 3) A call (key status 95 or record type 25) for the current monitor
		 * Events of other windows or message boxes are handed to them.
		 * @param window the window executing the accept
		 * @return the nearest CobolRecordAccept
		 */
		CobolRecordAccept getFirst(DisplayWindow window) {
			CobolRecordAccept event=null;
			BaseGUIControl waitAction;
			
			if ((event = window.getEvent()) == null) {
				// top is cached, so every removal that keeps scanning must also decrement it, as
				// done below.
				for (int i = 0, top = size(); i < top; i++) {
					event = (CobolRecordAccept) elementAt(i);
					// No i-- is needed because the loop exits right after removal.
					if(event.getWindowId() == window.getTheObjectId()) {
						
						// skip the answer the window is waiting for
						if((waitAction=window.getWaitAction()) != null && event.isAnswerEvent(waitAction)) {
							event = null;
							continue;
						}
						
						remove(i);
						break;
					}

					// Events of other windows are dispatched to them, except answers a window is
					// waiting for, which stay queued.
					if (event.getKeyStatus() != 95 && event.getRecordType() != 25) {

						if (event.getWindow() != null &&
								(waitAction=event.getWindow().getWaitAction()) != null &&
								event.isAnswerEvent(waitAction)) {
							event = null;
							continue;
						}
						remove(i);
						i--;
						top--;
						if (event.getWindow() == null) {
							if (event.getMsgBox() != null) {
								event.getMsgBox().setEvent(event);
							}
						}
						else {
							// An event of another live window in the same thread is returned to
							// this accept, since only this thread could process it.
							if (event.getWindow().getCurrThread() == window.getCurrThread() && !event.getWindow().isDestroyed()) {
								break;
							}
							event.getWindow().setEvent(event);
						}
						event = null;
						continue;
					}
					// key status 95 or record type 25: matched on the current monitor
					if (event.getEventData2() == Factory.getCurrentMonitor().getId()) {
						remove(i);
						break;
					}
					event = null;
				}
			}
			return event;
		}
		@Override
		public String toString() {
			return ""+hashCode();
		}
	}
	
	private MyVector stack = new MyVector();
	
	CobolAcceptStack() {
	}
	
	/**
	 * Copy the "original" vector into the "dest" vector.
	 * The copied objects are:
	 * - those with the objectId equal to the parent
	 * - those of a valid window, in any thread, so that other threads' events stay pending
	 * - calls (key status 95 or record type 25) for the current monitor
	 */
	static void copy(DisplayWindow parent, MyVector dest, MyVector original) {
		MyVector from = original;
		
		int top = from.size();
		CobolRecordAccept v;
		int theMonitorId = Factory.getCurrentMonitor().getId();
		
		for (int i = 0; i < top; i++) {
			v = (CobolRecordAccept) from.elementAt(i);

			if(v == null) {
				continue;
			}
			
			// Keeps the events of live windows; calls of other windows survive only if meant for
			// the current monitor, others are dropped from dest.
			if(v.getWindowId() != parent.getTheObjectId() && 
					(v.getWindow() == null || v.getWindow().isDestroyed())) {
				
				if(v.getKeyStatus() == 95 ||  
						v.getRecordType() == 25) {
					if(v.getEventData2() == theMonitorId) {
						dest.add(v);
					}
				}
				continue;
			}
			dest.add(v);
		}
	}
	
	/**
	 * Enable the keyboard for the passed window
	 */
	public void enableKeyboard(DisplayWindow parent) {
		enableKeyboard(parent, null);
	}

	/**
	 * Enable the keyboard for the passed window
	 */
	public void enableKeyboard(DisplayWindow parent, ParamVector params) {
		GuiFactory guiFactory = ScreenUtility.getGuiFactory();
		if (parent != null) {
			try {
				// send the pending params together with the accept request
				if(params != null) {
					// The accept request travels in the same params batch as the pending data, so
					// only one send reaches the client.
					params.addElement(new ParamVElement((short) 2056));
					parent.startTimer(params);
					parent.sendParams(params);
				}
				else {
					guiFactory.enableKeyboard(parent.getTheObjectId());
					parent.startTimer(params);
				}
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
	}
	
	public void push(CobolRecordAccept value) {
		synchronized (this) {
			if(value == null) {
				// A null is still stored; the getters would then fail on a null element.
				System.out.println("OHOHOH!");
			}
			stack.add(value);
			// Wakes every waiting pop, and each one rescans for an event of its own window.
			notifyAll();
		}
	}
	
	/**
	 * Waits for an event that can be processed by the window executing an accept.
	 * @param parent the window executing the accept
	 * @return the event
	 */
	public CobolRecordAccept pop(DisplayWindow parent) {
		return pop(parent, null);
	}

	/**
	 * Pop after sending the passed params to the client
	 */
	public CobolRecordAccept pop(DisplayWindow parent, ParamVector params) {		
		CobolRecordAccept event=null;

		MyVector tempStack=null;

		enableKeyboard(parent, params);
		
		try {
			synchronized (this) {
				tempStack = stack;
				event = tempStack.getFirst(parent);
				
				while (event == null) {
					// verify if thread is waken up for exception show routine and exit;
					if(parent.isThreadWaiting()) {
						// A waiting thread woken for exception handling leaves with error 23 when
						// running an exception procedure, 17 otherwise.
						int error = parent.getExecutingExceptionProc() ? 23 : 17;
						throw new VelteraRuntimeException(error, "" + parent.getWaitingEvent());
					}
					
					// parent is already dereferenced above, so this null test cannot guard it.
					if(parent != null && parent.isMDIChild()) {
						enableKeyboard(parent);
						parent.restoreFocusOwner();
					}
					wait();
					event = tempStack.getFirst(parent);
					// Another thread may have replaced stack while this one waited, so the current
					// stack is searched as well.
					if (event == null) {  // may be changed by wait
						tempStack = stack;
						event = tempStack.getFirst(parent);
					} 
				}

				// The thread that took an event from the shared stack installs a fresh one, then
				// moves the remaining events back into it.
				if (tempStack == stack && tempStack.size() > 0) { // change stack if this thread processes the event queue
					stack = new MyVector();
				}
				if (tempStack.size() > 0) { // put back the remaining events
					copy(parent, stack, tempStack);
					tempStack.removeAllElements();
				}
			}
		} catch (InterruptedException e) {	
			throw new StopRunException();
		}
		return event;
	}

	public CobolRecordAccept popAnswerAction(DisplayWindow parent, BaseGUIControl control) {
		CobolRecordAccept event=null;

		try {
			synchronized (this) {
				while (event == null) {
					event = stack.getAnswerAction(parent, control);
					// Waits only when the stack is empty; otherwise it rescans at once, as the
					// scan may have handed events away.
					if (event == null && stack.size() == 0) {
						wait();
					}
				}
			}
		} catch (InterruptedException e) {	
			throw new StopRunException();
		}
		return event;
	}

	public CobolRecordAccept popAnswerMsgBox(DisplayMessageBox msgBox) {
		CobolRecordAccept event=null;

		try {
			synchronized (this) {
				while (event == null) {
					event = stack.getAnswerMsgBox(msgBox);
					if (event == null && stack.size() == 0) {
						wait();
					}
				}
			}
		} catch (InterruptedException e) {	
			throw new StopRunException();
		}
		return event;
	}

	public void debug() {
		System.out.println("DEBUG===========>Stack [" + stack.size() + "] numelem");
	}
	
	public int size() {
		return stack.size();
	}
}
