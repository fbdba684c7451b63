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

/**AcceptStack object*/
public class CobolAcceptStack implements Constants,RuntimeErrorsNumbers
{
 	private MyVector stack = new MyVector();

 	/**
 	 * Every caller in this class tests emptiness with size()==0, never isEmpty(), which this
 	 * subclass makes throw.
 	 */
 	private class MyVector extends Vector
 	{
  	public boolean isEmpty()
  	{
   	throw new UnsupportedOperationException();
  	}

  	/**
  	 * Returns the event addressed to the message box, or null. Events for other live controls are
  	 * answered, handed to their window or box, and removed after the scan; events of invalid
  	 * controls are dropped at once.
  	 */
  	CobolRecordAccept getAnswerMsgBox(DisplayMessageBox win)
  	{
   	CobolRecordAccept toret=null;
   	Vector<CobolRecordAccept> removeEvent=null;
   	int i,size;
   	if ((toret=win.getEvent())==null)
   	{
    	i=0;
    	size=size();
    	for (;i<size;i++)
    	{
     		toret=(CobolRecordAccept)elementAt(i);
     		if (toret.getMsgBox()==win)
     		{
      	// The match is removed and the loop ends, so toret is returned instead of being cleared at
      	// the end of the pass.
      	remove(toret);
      	i--;
      	break;
     		}
     		else
     		{
      	if (toret.getControl()!=null && !toret.getControl().isValid())
      	{
       	// Removing inside the loop shifts later elements left, so both the index and the bound
       	// step back to avoid skipping one.
       	remove(toret);
       	i--;
       	size--;
       	if (toret.getResponse())
        		toret.responseClient();
      	}
      	else
      	{
       	if (removeEvent==null)
        		removeEvent=new Vector<CobolRecordAccept>();
       	removeEvent.add(toret);
       	boolean sendResp=false;
       	// no response for a focus change that a click overrides
       	if (toret.getResponse() && !(toret.getControl()!=null && toret.getControl().hasClickOverrideFocusChange() && toret.getRecordType()==16 && toret.getEventType()==17))
        		sendResp=true;
       	if (sendResp)
        		toret.responseClient();
       	if (toret.getWindow()!= null && !toret.getWindow().isDestroyed())
        		toret.getWindow().setEvent(toret);
       	else if (toret.getMsgBox()!= null)
        		toret.getMsgBox().setEvent(toret);
      	}
      	toret=null;
     		}
    	}
   	}
   	// Deferred removal keeps indices stable during the scan; the removed events now live on their
   	// own windows or message boxes.
   	if (removeEvent!=null)
   	{
    	if (removeEvent.size()>0)
    	{
     		for (Enumeration<CobolRecordAccept> en=removeEvent.elements(); en.hasMoreElements();)
      	remove(en.nextElement());
     		removeEvent.removeAllElements();
    	}
   	}
   	return toret;
  	}//end function.

  	/**
  	 * Like getAnswerMsgBox but keyed by control: events of that control are consumed until one
  	 * counts as its answer, which is returned; a control event that does not answer is removed
  	 * and, if it asks for a response, answered.
  	 */
  	CobolRecordAccept getAnswerAction(DisplayWindow win,BaseGUIControl control)
  	{
   	CobolRecordAccept toret=null;
   	Vector<CobolRecordAccept> removeEvent=new Vector<CobolRecordAccept>();
   	if ((toret=win.getEventAnswerAction(control))==null)
   	{
    	// The bound is read again on each pass because remove() inside the loop shrinks the
    	// vector.
    	for (int i=0;i<size();i++)
    	{
     		toret=(CobolRecordAccept)elementAt(i);
     		if (toret.getControl()==control)
     		{
      	remove(toret);
      	i--;
      	if (toret.isAnswerEvent(control)==true)
       	break;
      	               	
      	if (toret.getResponse())
        		toret.responseClient();
     		}
     		else if (toret.getControl()!=null && !toret.getControl().isValid())
     		{
      	remove(toret);
      	i--;
      	if (toret.getResponse())
        		toret.responseClient();
     		}
     		else
     		{
      	removeEvent.add(toret);
      	if (toret.getResponse())
        		toret.responseClient();
      	if (toret.getWindow()!= null && !toret.getWindow().isDestroyed())
        		toret.getWindow().setEvent(toret);
       	else if (toret.getMsgBox()!= null)
        		toret.getMsgBox().setEvent(toret);
     		}
     		toret=null;
    	}
   	}
   	if (removeEvent.size()>0)
   	{
    	for (Enumeration<CobolRecordAccept> en=removeEvent.elements(); en.hasMoreElements();)
     		remove(en.nextElement());
    	removeEvent.removeAllElements();
   	}
   	return toret;
  	}//end function.

  	/**
  	 * Returns the next event this window's thread should process, or null. Events the wait action
  	 * would take as its answer are left in place for popAnswerAction.
  	 */
  	CobolRecordAccept getFirst(DisplayWindow win)
  	{
   	CobolRecordAccept toret=win.getEvent();
   	if (toret==null)
   	{
    	int i=0;
    	int size=size();
    	for (;i<size;i++)
    	{
     		toret=(CobolRecordAccept)elementAt(i);
     		if (toret.getWindowId()==win.getTheObjectId())
     		{
      	BaseGUIControl action=win.getWaitAction();
      	if (action==null || toret.isAnswerEvent(action)==false)
      	{
       	remove(i);
       	return toret;
      	}
     		}
     		else if (toret.getKeyStatus()==95 ||
          toret.getRecordType()==25)
     		{
      	// these events belong to the thread whose monitor id they carry
      	if (toret.getEventData2()==Factory.getCurrentMonitor().getId())
      	{
       	remove(i);
       	return toret;
      	}
     		}
     		else
     		{
      	BaseGUIControl action=null;
      	if (toret.getWindow()!= null)
       	action=toret.getWindow().getWaitAction();
      	// Events for another window are moved out of the shared stack; one for a live window on
      	// the same thread is returned here so the current accept handles it.
      	if (action==null || !toret.isAnswerEvent(action))
      	{
       	remove(i);
       	i--;
       	size--;
       	if (toret.getWindow()==null)
       	{
        		if (toret.getMsgBox()!= null)
         		toret.getMsgBox().setEvent(toret);	
       	}
       	else
       	{
        		if (toret.getWindow().getCurrThread()==win.getCurrThread() && !toret.getWindow().isDestroyed())
         		return toret;
        		toret.getWindow().setEvent(toret);
       	}
      	}
     		}
    	}
    	// Reached only when no element was returned, so the last inspected element must not leak
    	// out as a result.
    	toret=null;
   	}
   	return toret;
  	}//end function.

  	public String toString()
  	{
  	return hashCode()+"";
  	}
 	}//end class MyVector

 	/** Class constructor */
 	CobolAcceptStack() 
 	{
 	}
 	
 	/**
 	 * Copies into dest the events still pending: those for this window or for any live
 	 * window, so that events of other threads stay pending, plus 95/25 events whose monitor id
 	 * matches. All others are left out of dest.
 	 */
 	static void copy(DisplayWindow window, MyVector dest,MyVector stack)
 	{
  	CobolRecordAccept elem;
  	int i=0;
  	int size=stack.size();
  	int this_monitorId = Factory.getCurrentMonitor().getId();
  	for (;i<size;i++)
  	{
   	if ((elem=(CobolRecordAccept)stack.elementAt(i))!=null)
   	{
    	boolean doCopyEl=false;
    	if ((elem.getWindowId()!=window.getTheObjectId()) && (!(elem.getWindow()!= null && !elem.getWindow().isDestroyed())))
    	{
     		if (elem.getKeyStatus()==95 ||
         	elem.getRecordType()==25)
     		{
      		if (elem.getEventData2()==this_monitorId)
       			doCopyEl=true;
     		}
    	}
    	else
     		doCopyEl=true;
    	
    	if (doCopyEl)
    		dest.add(elem);
   	}
  	}
 	}
 
 	/** 
  	Enable mouse and keyboard. This method enables the mouse and the keyboard and
  	communicates to the client that it can send events back to the server.
  
  	<p>In case of an accept, indicates that the GUI client should take mouse and
  	keyboard events, otherwise, return immediately. 
 	*/

 	public void enableKeyboard(DisplayWindow w) {
  		enableKeyboard(w, null);
 	}	 
 
 	/** 
  	Enable mouse and keyboard. This method enables the mouse and the keyboard and
  	communicates to the client that it can send events back to the server.
  
  	<p>In case of an accept, indicates that the GUI client should take mouse and
  	keyboard events, otherwise, return immediately. 
  	@param paramV current paramV
 	*/
 
 	public void enableKeyboard(DisplayWindow w, com.veltera.gui.ParamVector paramV) 
 	{
  	GuiFactory gf = ScreenUtility.getGuiFactory(); 

  	if(w != null) 
  	{
   	try 
   	{
    		if(paramV != null) 
    		{
     		// With a batch, the enable request travels as parameter 2056 in that batch instead of
     		// as a separate call.
     		paramV.addElement(new ParamVElement((short) 2056));
     		w.startTimer(paramV);
     		w.sendParams(paramV);
    		} else 
    		{
     		gf.enableKeyboard(w.getTheObjectId());
     		w.startTimer(paramV);
    		}
   	} catch(IOException ioException) 
   	{
    		ScreenUtility.handleIOException(ioException);
   	}    
  	}
 	}

 
 	/** 
  	Push a new event.
  	@param param
 	*/
 	public void push(CobolRecordAccept param) 
 	{
  	// The monitor on this object guards stack and wakes every waiter, since each pop filters for
  	// its own window or thread.
  	synchronized(this) 
  	{
   		if (param==null)
    			System.out.println("OHOHOH!");
   		stack.add(param);
   		notifyAll();    	
  	}    
 	}
 	
 	public CobolRecordAccept pop(DisplayWindow w) 
 	{   	    	    	    	
  	return pop(w,null);          
 	}

 	/** 
  	Get a new event from the vector.<br>
  	Wait until there is an event in the vector.
  
  	Check if the event are relative to the same window or to the same thread,
  	if not put the accept in the vector, and wait until there is no event to process.
  	@param paramV ParamVector
  	@return the accept
	*/
 	public CobolRecordAccept pop(DisplayWindow win, ParamVector paramV)
 	{  	   	
  	// The keyboard is enabled before waiting so the client can send the events this call will wait
  	// for.
  	CobolRecordAccept toret=null;
  	enableKeyboard(win,paramV);
  	try 
  	{            
   	synchronized(this) 
   	{  
    		MyVector tmp = stack;
    		while ((toret=tmp.getFirst(win))==null)
    		{
     		// A thread already waiting cannot block again; error 23 is raised instead of 17 while
     		// an exception procedure is running.
     		if (win.isThreadWaiting()==true)
     		{
      		int id = 17;
      		if (win.getExecutingExceptionProc())
       			id = 23;
      		throw new VelteraRuntimeException(id,win.getWaitingEvent()+"");
     		}
     		wait();
     		// Another pop may have swapped in a fresh stack while this thread slept, so the
     		// current stack is checked if the old one yields nothing.
     		if ((toret=tmp.getFirst(win))==null)
     		{
     			tmp = stack;
     			toret=tmp.getFirst(win);
     		}
    		}	       
    		// The old vector is replaced and its remaining entries are moved back; stack is this
    		// object's field, so the kept entries end up in the new one.
    		if (tmp==stack && stack.size()>0)
      		stack = new MyVector();  //realloc the stack.
    		if (tmp.size()>0)
      		copy(win,stack,tmp);	        	        	    	    
    		tmp.removeAllElements();
   	}
   	return toret;
  	} catch (InterruptedException e) 
  	{
   		throw new StopRunException();
  	}
 	}

 	/** 
  	Get the answer event for the given control.
  	Check if the event are relative to the same window or to the same thread,
  	if not put the accept in the vector, and wait until there is no event to process.
  	@param win
  	@param ctrl
  	@return the event
 	*/

 	public CobolRecordAccept popAnswerAction(DisplayWindow win,BaseGUIControl ctrl)
 	{  	
  	CobolRecordAccept toret=null;
  	try 
  	{    
   	synchronized(this) 
   	{  
    		while (toret==null)
    		{
     		toret=stack.getAnswerAction(win,ctrl);
     		// Waits only when the stack is empty. With unmatched events left, the loop scans again
     		// without blocking.
     		if (toret==null && stack.size()==0)
      		wait();
    		}	       
   	}
  	} catch (InterruptedException e) 
  	{
   		throw new StopRunException();
  	}    
  	return toret;          
 	}

 
 	/** 
  	Get a new event sended by the messagebox
  	@param win
  	@return the event
 	*/

 	public CobolRecordAccept popAnswerMsgBox(DisplayMessageBox win)
 	{  	
  	CobolRecordAccept toret=null;
  	try 
  	{    
   	synchronized(this) 
   	{  
    		while (toret==null)
    		{
     		toret=stack.getAnswerMsgBox(win);
     		if (toret==null && stack.size()==0)
      		wait();
    		}	       
   	}
  	} catch (InterruptedException e) 
  	{
  		throw new StopRunException();
  	}    
  	return toret;          
 	}

 	public void debug()
 	{
  	System.out.println("DEBUG===========>Stack ["+stack.size()+"] numelem");
 	}

 	public int size()
 	{
  	return stack.size();
 	}

}
