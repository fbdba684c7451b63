/*
 * Installs a replacement AWT event queue at class load that can hold back keyboard input while the
 * application is busy, then replay it once input is allowed again. While the queue is inactive,
 * key events go into a shared buffer instead of being dispatched. A busy cursor appears after a
 * delay, and mouse presses and single clicks are swallowed. Calling enable reactivates the queue,
 * restores the cursor and reposts the buffered keys retargeted to a given component, while
 * popKeyEvent lets other code block until a buffered key press arrives. The queue also tracks
 * mouse position and buttons, hides registered hints on navigation input and shows a focus
 * diagnostic on Alt+Pause.
 */
package com.veltera.gui.client;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.InvocationEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Static facade over the single MyEventQueue instance held in eq; nearly every static method
 * delegates to it.
 */
public class KeyboardBuffer
{
	/**
	 * Line separator used to break up the multi-line Alt+Pause diagnostic text.
	 */
	public static String eol=System.getProperty("line.separator", "\n");


	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd - HH.mm.ss.SSSS");
	/**
	 * When true, dispatchEvent hides hints for a mouse event and then drops it without recording
	 * or dispatching it.
	 */
	private static final boolean mouseDisabled = Config.getBooleanProperty("veltera.gui.mouse_disabled",false);
	/**
	 * Fixed at class load: activate and deactivate only write their trace messages if logger 512
	 * existed at that moment.
	 */
	private final static boolean tracegui = LoggerFactory.get(512) != null;
	private final static int traceval	  = LoggerFactory.getTraceLevel();
	private final static boolean traceappend = Config.getBooleanProperty("veltera.logfile.append",false);

	/**
	 * Sleeps for the queue's delay in milliseconds, then shows the busy cursor; activate and
	 * deactivate interrupt it, which ends it silently before the cursor changes.
	 */
	private static class WaitCursorThread extends Thread
	{
		public void run()
		{
			try
			{
				Thread.sleep(eq.delay);
				eq.setBusyCursor();
			}
			catch (InterruptedException ex)
			{
			}
		}
	}

	/**
	 * Compared by identity in activate, so the saved cursor is restored only if this exact busy
	 * cursor is still on the window.
	 */
	private final static Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	/**
	 * Hints to hide on the next qualifying mouse or key event, guarded by the list's own monitor.
	 */
	private static final ArrayList<Hint> activeHints = new ArrayList<Hint>();

	public static class MyEventQueue extends EventQueue
	{
		private Cursor 			lastCursor;
		private Window 			lastWindow;
		/**
		 * Milliseconds before the busy cursor appears; overwritten by saveCursor, and a value of
		 * zero or less means no busy cursor at all.
		 */
		private int	  			delay=2000;
		private WaitCursorThread cursorThread;
		private int				lastCursorX;
		private int				lastCursorY;
		private Component		lastMouseEventSource;
		private boolean			rightButtonDown;
		private boolean			leftButtonDown;
		private boolean			middleButtonDown;

		/**
		 * Nesting counter capped at 1: setBufferOff decrements it and, on reaching 0, clears the
		 * buffer and reactivates; disable only deactivates while it equals 1.
		 */
		private int				bufferOn=1;
		/**
		 * True means key events are dispatched normally; false means they are buffered and mouse
		 * presses and single clicks are dropped.
		 */
		private boolean			isActive = true;
		/**
		 * Raw list of KeyEvent objects; its monitor guards every buffer access and is what
		 * popKeyEvent waits on.
		 */
		private LinkedList		keyBuffer=new LinkedList();
		/**
		 * Set when a non-modifier key press is buffered, and cleared whenever the buffer is
		 * reposted.
		 */
		private boolean			inputStatus;
		private MouseListener   mouseListener;
		private boolean 		isDebug;
		private Logger			guiLog;
		/**
		 * -1 buffers without limit; a positive n accepts events while the size is at most n, so
		 * n=2 admits sizes 0, 1 and 2, for three events; any other value buffers nothing.
		 */
		private	int 			sizebuffering = -1;
		private	String 			lastmsgactivate;
		private	String 			lastmsgdeactivate;
		private String			tracelog;
		private Component		lastActivate;

		/**
		 * The notifyAll wakes any thread blocked in popKeyEvent so it rescans the buffer.
		 */
		private void addKeyEvent(KeyEvent e)
		{
			synchronized(keyBuffer)
			{
				keyBuffer.add(e);
				keyBuffer.notifyAll();
			}
		}

		private void resetBufEvents()
		{
			synchronized(keyBuffer)
			{
				keyBuffer.clear();
			}
		}

		/**
		 * Returns false unless a real key press was buffered. With typeahead and a non-empty
		 * buffer, a KEY_PRESSED must still be present; otherwise any buffered event counts, so an
		 * empty buffer returns false.
		 */
		boolean getInputStatus(boolean typeahead)
		{
		    synchronized(keyBuffer)
		    {
				if(!inputStatus)
				    return false;

				if(typeahead)
				{
					if(keyBuffer.size() > 0)
					{
						for(ListIterator it=keyBuffer.listIterator();it.hasNext();)
						{
							KeyEvent e = (KeyEvent)it.next();
							if(e.getID() == KeyEvent.KEY_PRESSED)
								return true;
						}
					    return false;
					}
				}

				return keyBuffer.size()>0;
			}
		}

		/**
		 * Blocks until the buffer holds a KEY_PRESSED, ignoring interrupts, and returns the first
		 * one. Following events with the same key code and modifiers are also removed, up to the
		 * first one that differs. For example, [PRESSED A, RELEASED A, PRESSED B] returns PRESSED
		 * A and leaves only PRESSED B. Events ahead of the first press stay in place.
		 */
		KeyEvent popKeyEvent()
		{
			while(true)
			{
				synchronized(keyBuffer)
				{
					KeyEvent event=null;
					for(ListIterator it=keyBuffer.listIterator();it.hasNext();)
					{
						KeyEvent e = (KeyEvent)it.next();
						if(e.getID() == KeyEvent.KEY_PRESSED)
						{
							event = e;
							it.remove();
							while(it.hasNext())
							{
								e = (KeyEvent)it.next();
								if(e.getID() == KeyEvent.KEY_PRESSED || e.getKeyCode() != event.getKeyCode() ||
									e.getModifiersEx() != event.getModifiersEx())
									break;
								it.remove();
							}
							break;
						}
					}
					if(event != null)
						return event;
					try
					{
						// wait releases the buffer lock so addKeyEvent can add and notify; the
						// loop then rescans from the head.
						keyBuffer.wait();
					}
					catch (InterruptedException e1)
					{
					}
				}
			}
		}

		private synchronized void setBusyCursor()
		{
			if(lastWindow != null)
				mySetCursor(lastWindow,BUSY_CURSOR);
		}

		/**
		 * Only the first window is recorded until activate clears lastWindow; later calls,
		 * including their delay, are ignored.
		 */
		private synchronized void saveCursor(Window w, int delay)
		{
			if(lastWindow == null)
			{
				lastWindow = w;
				lastCursor = (w!=null) ? w.getCursor() : null;
				this.delay = delay;
			}
		}

		private void activate()
		{
			activate(null);
		}

		/**
		 * Stops any pending busy-cursor thread and restores the saved cursor, but only when both a
		 * window and its original cursor were saved. The saved pair is then forgotten so the next
		 * saveCursor can record again.
		 */
		private void activate(Component w)
		{
			synchronized(this)
			{
				if(lastWindow != null && lastCursor != null)
				{
					if(cursorThread != null)
					{
						cursorThread.interrupt();
						cursorThread = null;
					}

					if(lastWindow.getCursor() == BUSY_CURSOR)
						mySetCursor(lastWindow,lastCursor);
					lastWindow = null;
					lastCursor = null;
				}
			}
			// A message is built only on a transition from inactive to active, with the caller's
			// stack trace appended; getlastmsgactivate later returns it.
			if(tracegui == true && isActive == false )
			{
				lastmsgactivate="MSG_ACTIVATE: "+"Date "+sdf.format(new java.util.Date())+" "+"KeyboardBuffer: activate!! "+"["+isActive+"] "+"event buffered ["+keyBuffer.size()+"] bufferon ["+bufferOn+"]"+" w ["+w+"]";
				lastmsgactivate+=getStackTrace();
				if(KeyboardFocusManager.getCurrentKeyboardFocusManager() != null)
					lastmsgactivate+="] focus owner ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()+"]";
				if(guiLog == null)
				{
					guiLog 	= LoggerFactory.get(512);
					tracelog = LoggerFactory.getLogFile();
				}
				if(guiLog != null)
					guiLog.info("LMA===>>"+lastmsgactivate);
			}

			// Button flags are reset, so a press recorded before reactivation is not reported as
			// still held.
			leftButtonDown   = middleButtonDown = rightButtonDown = false;
			isActive = true;
		}

		/**
		 * Starts a fresh busy-cursor thread only if saveCursor recorded a window and the delay is
		 * positive, then marks the queue inactive so key events start buffering.
		 */
		private void deactivate()
		{
			synchronized(this)
			{
				if(lastWindow != null)
				{
					if(cursorThread != null)
					{
						cursorThread.interrupt();
						cursorThread = null;
					}

					if(delay > 0)
					{
						cursorThread = new WaitCursorThread();
						cursorThread.start();
					}
				}
			}
			if(tracegui == true && isActive == true)
			{
				lastmsgdeactivate="MSG_DEACTIVATE: "+"Date "+sdf.format(new java.util.Date())+" "+"sdfKeyboardBuffer: deactivate!! "+"["+isActive+"] "+"event buffered ["+keyBuffer.size()+"] bufferon ["+bufferOn+"] ";
				lastmsgdeactivate+=getStackTrace();
				if(KeyboardFocusManager.getCurrentKeyboardFocusManager() != null)
					lastmsgdeactivate+="] focus owner ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()+"]";
				if(guiLog == null)
				{
					guiLog 	= LoggerFactory.get(512);
					tracelog = LoggerFactory.getLogFile();
				}
				if(guiLog != null)
					guiLog.info("LMD===>>"+lastmsgdeactivate);
			}

			isActive = false;
		}

		private void repostBufEvents(Component w)
		{
			repostBufEvents(w,false);
		}

		/**
		 * Clears inputStatus and replays the buffer. With no target, the original events are
		 * posted unchanged. With a target, copies are addressed to w with timestamps rising by 1
		 * ms from now. direct dispatches them at once through EventQueue, bypassing this class's
		 * dispatchEvent; otherwise they go to the queue's tail.
		 */
		private void repostBufEvents(Component w,boolean direct)
		{
			synchronized(keyBuffer)
			{
				inputStatus = false;
				if(!keyBuffer.isEmpty())
				{
					int cnt = 0;
					KeyEvent e;
					Iterator it = keyBuffer.iterator();
					if(w == null)
					{
						// Both loops stop as soon as the queue goes inactive, leaving the
						// unprocessed tail in the buffer.
						while(it.hasNext() && isActive)
						{
							e = (KeyEvent)it.next();
							postEvent(e);
							cnt++;
						}
					}
					else
					{
						long ms=System.currentTimeMillis();
						Component [] stack=new Component[keyBuffer.size()];
						int stktop=-1;
						while(it.hasNext() && isActive)
						{
							e = (KeyEvent)it.next();
							boolean repost=false;
							cnt++;
							// Every press is replayed and its source pushed. Releases and typed
							// events are replayed only when an earlier press in this pass came
							// from the same component. So [RELEASED from c1, PRESSED from c2,
							// TYPED from c2] drops the first event and replays the other two.
							if(e.getID() == KeyEvent.KEY_PRESSED)
							{
								repost = true;
								stktop++;
								stack[stktop] = e.getComponent();
							}
							else
							{
								Component curr = e.getComponent();
								for(int i = stktop; i >= 0; i--)
								{
									if(curr == stack[i])
									{
										repost = true;
										break;
									}
								}
							}
							if(repost)
							{
								KeyEvent key = new KeyEvent(w,e.getID(),ms++,
															e.getModifiers(),
															e.getKeyCode(),
															e.getKeyChar());
								if(direct)
									super.dispatchEvent(key);
								else
			    					postEvent(key);
				    		}
						}
					}

					// Only the cnt processed events, the buffer's head, are removed, so events
					// skipped when the loop stopped are kept for a later replay.
					if(cnt == keyBuffer.size())
						keyBuffer.clear();
					else
						for(int i=0; i < cnt; i++)
							keyBuffer.remove();
				}
			}
		}


		public void setBufferOn()
		{
			if(bufferOn < 1)
			{
				bufferOn++;
			}
		}

		/**
		 * Reaching exactly 0 clears the buffered keys without replaying them, and activates
		 * without a target component.
		 */
		public synchronized void setBufferOff()
		{
			bufferOn--;
			if(bufferOn==0)
			{
				resetBufEvents();
				activate();
			}
		}

		/**
		 * Activates immediately and remembers w for later flushes in dispatchEvent. The replay
		 * runs on a new thread after about 100 ms, using queued posting rather than direct
		 * dispatch.
		 */
		public void enable(final Component w)
		{
			lastActivate=w;
			activate(w);
			new Thread()
			{
				public void run()
				{
					try
					{
						sleep(100);
					}
					catch (InterruptedException e)
					{
					}
					repostBufEvents(w);
				}
			}.start();
		}

		public synchronized boolean isEnabled()
		{
			return isActive;
		}

		public synchronized boolean isDebugEnabled()
		{
			return isDebug;
		}

		/**
		 * After setBufferOff has lowered the counter below 1, this only forgets the last target
		 * and leaves the queue active.
		 */
		public synchronized void disable()
		{
			lastActivate = null;
			if(bufferOn==1)
				deactivate();
		}

		/**
		 * Mouse events are always recorded (unless mouseDisabled) before the active check, so
		 * position and buttons stay current while input is blocked. An Alt+Pause press is diverted
		 * to the diagnostic. Other key events are dispatched when active and buffered when
		 * inactive. Any other event is dispatched normally.
		 */
		public void dispatchEvent( AWTEvent e )
		{
			if ( e instanceof MouseEvent )
			{
				final MouseEvent me = (MouseEvent)e;
				hideActiveHints(me);
				if ( mouseDisabled )
					return;
				lastCursorX          = me.getX();
				lastCursorY          = me.getY();
				lastMouseEventSource = me.getComponent();
				switch ( me.getID() )
				{
					case MouseEvent.MOUSE_PRESSED:
						final int mod = me.getModifiers();
						// Only the first matching mask counts, checked in the order left, middle,
						// right.
						if ( ( mod & InputEvent.BUTTON1_MASK ) == InputEvent.BUTTON1_MASK )
							leftButtonDown = true;
						else if ( ( mod & InputEvent.BUTTON2_MASK ) == InputEvent.BUTTON2_MASK )
					    	middleButtonDown = true;
						else if ( ( mod & InputEvent.BUTTON3_MASK ) == InputEvent.BUTTON3_MASK )
							rightButtonDown = true;
					    break;
					case MouseEvent.MOUSE_RELEASED:
						final int mod2 = me.getModifiers();
						if ( ( mod2 & InputEvent.BUTTON1_MASK ) == InputEvent.BUTTON1_MASK )
							leftButtonDown = false;
						else if ( ( mod2 & InputEvent.BUTTON2_MASK ) == InputEvent.BUTTON2_MASK )
							middleButtonDown = false;
						else if ( ( mod2 & InputEvent.BUTTON3_MASK ) == InputEvent.BUTTON3_MASK )
							rightButtonDown = false;
						break;
			    }

				// While inactive, presses and single clicks are swallowed before both the listener
				// and normal dispatch; double clicks, releases, moves and enter/exit still pass.
				if ( !isActive && ( (
					  				 me.getID() == MouseEvent.MOUSE_PRESSED )
			    				  || ( me.getID() == MouseEvent.MOUSE_CLICKED &&
					  				   me.getClickCount() <= 1 ) ) )
						return;

				if ( mouseListener != null )
				{
					switch ( me.getID() )
					{
						case MouseEvent.MOUSE_CLICKED:
				    		mouseListener.mouseClicked( me );
				    		break;
						case MouseEvent.MOUSE_ENTERED:
		      	    		mouseListener.mouseEntered( me );
				    		break;
						case MouseEvent.MOUSE_EXITED:
			    	    	mouseListener.mouseExited( me );
		    	    		break;
						case MouseEvent.MOUSE_PRESSED:
			    	    	mouseListener.mousePressed( me );
	    		    		break;
						case MouseEvent.MOUSE_RELEASED:
    	    					mouseListener.mouseReleased( me );
	    	    				break;
    	    	    }
		    	}
		    	super.dispatchEvent( e );
		    	return;
			}
			else if ( e instanceof KeyEvent && ((KeyEvent)e).getKeyCode() == KeyEvent.VK_PAUSE &&
					  e.getID() == KeyEvent.KEY_PRESSED && ((KeyEvent)e).isAltDown() )
			{
				altPauseDebugFocus(e);
				return;
			}
			else if ( isActive )
			{
				// Moves, enter/exit and invocation events are left out of the debug log.
				if( isDebug && guiLog != null )
				{
					boolean debug = true;
					switch (e.getID())
					{
	                    case ComponentEvent.COMPONENT_MOVED:
	                    case MouseEvent.MOUSE_ENTERED:
	                    case MouseEvent.MOUSE_EXITED:
	                    case InvocationEvent.INVOCATION_DEFAULT:
	                         debug = false;
	                         break;
					}
					if( debug )
						guiLog.info("KeyboardBuffer: dispatchEvent ["+e.toString()+"]");
	            }
				if ( e instanceof KeyEvent )
				{
					final KeyEvent ke = (KeyEvent)e;
					hideActiveHints(ke);
					// The keyboard buffer is enabled: post any event still buffered
					// before dispatching this one
					synchronized(keyBuffer)
					{
						// Anything still buffered is flushed to the last enabled component ahead
						// of this event. If none was recorded, the originals are posted to the
						// queue's tail and so run after this event.
						if(!keyBuffer.isEmpty())
							repostBufEvents(lastActivate,true);
					}
					// Check again: reposting the buffered events may have
					// disabled the keyboard buffer
					if ( isActive )
		    	    	super.dispatchEvent( e );
					else
	    				addtobuffer(ke);
					return;
				}
			}
			else if ( e instanceof KeyEvent )
			{
				final KeyEvent ke = (KeyEvent)e;
				hideActiveHints(ke);
				// If the Keyboard buffer is disabled buffer the events and not dispatch them
				addtobuffer(ke);
				return;
			}
			super.dispatchEvent( e );
		}

		/**
		 * inputStatus is raised for any non-modifier press, even when the size limit then keeps
		 * the event out of the buffer.
		 */
		private void addtobuffer(KeyEvent e) //add to the buffer keyEvent
		{
			synchronized(keyBuffer)
			{
				if(e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() != KeyEvent.VK_ALT && e.getKeyCode() != KeyEvent.VK_CONTROL && e.getKeyCode() != KeyEvent.VK_SHIFT)
					inputStatus = true;

				String msg = "";
				if(sizebuffering == -1 ||
				  (sizebuffering > 0 && (keyBuffer.size() <= sizebuffering)))
				{
					addKeyEvent(e);
					msg = " buffered ["+keyBuffer.size()+"] ";
				}else
					msg = " NOT buffered buffer size ["+keyBuffer.size()+"] >= sizebuffering ["+sizebuffering+"] ";

				if(isDebug && guiLog != null)
				{
					if(e.getID() == KeyEvent.KEY_PRESSED)
					{
    						msg="KeyboardBuffer: buffered ["+e+"] isActive ["+isActive+"]"+
    							msg;
    						if(KeyboardFocusManager.getCurrentKeyboardFocusManager() != null)
    		    					msg+="] focus owner ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()+"]";
    						guiLog.info(msg);
					}
				}
			}
		}

		public void postEvent( AWTEvent e )
		{
			super.postEvent( e );
		}


		public void addMouseListener( MouseListener l )
		{
			// AWTEventMulticaster chains listeners; the field returns to null once the last
			// listener is removed.
			mouseListener = AWTEventMulticaster.add(mouseListener, l);
		}

		public void removeMouseListener( MouseListener l )
		{
			mouseListener = AWTEventMulticaster.remove(mouseListener, l);
		}

		public void setKeyboardBuffering( int s )
		{
			sizebuffering = s;
		}
		/**
		 * Forces the queue active and turns on debug logging; nothing shown turns isDebug off
		 * again. A Terminal focus owner still receives the key. The focus state is then reported
		 * to the log and in a modal Swing dialog built by reflection. Any failure while building
		 * or showing the dialog is swallowed, and afterwards the buffer is emptied.
		 */
		private void altPauseDebugFocus(AWTEvent e)
		{
			Component focusOwner	   		 = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			Component permanetFocusOwner   	 = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
			Container currentFocusCycleRoot	 = KeyboardFocusManager.getCurrentKeyboardFocusManager().getCurrentFocusCycleRoot();
			Window focusedWindow       	 	 = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
			Window activeWindow        	 	 = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
			if(focusOwner != null && focusOwner instanceof Terminal)
					super.dispatchEvent( e );
			boolean wasActive = isActive;
			isActive = true;
			isDebug = true;
			if(guiLog == null)
			{
				guiLog 	= LoggerFactory.get(512);
				tracelog = LoggerFactory.getLogFile();
			}
			String msg = "==>>ALT_PAUSE PRESSED:"+"Date "+sdf.format(new java.util.Date())+
						"] tracegui ["+tracegui+"] traceval ["+traceval+"] tracelog ["+tracelog+"] append ["+traceappend+"] "+
						"isActive ["+wasActive+"] buffered ["+keyBuffer.size()+"] "+
							"lastmsgDEACTIVATE ["+lastmsgdeactivate+"]"+eol+
							" lastmsgACTIVATE ["+lastmsgactivate+"]"+eol+
								"==> focus owner: ["+focusOwner+"]"+eol+
								"==> permanent focus owner: ["+permanetFocusOwner+"]"+eol+
								"==> focused window: ["+focusedWindow+"]"+eol+
								"==> active window: ["+activeWindow+"]"+eol+
								"==> current focus cycle root: ["+currentFocusCycleRoot+"]"+eol+
								"";
			if(guiLog != null)
			{
				guiLog.info(msg);
				if(KeyboardFocusManager.getCurrentKeyboardFocusManager() != null)
					guiLog.info("KeyboardBuffer: "+"isActive ["+wasActive+"] event buffered ["+keyBuffer.size()+"] e.source ["+e.getSource()+"]"+" focus owner(JButton OK) ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()+"]");
			}

			String html = "<html><body><p style='width:600px;'>"+
							"ALT_PAUSE PRESSED:<br>"+"tracegui ["+tracegui+"]<br>traceval ["+traceval+"]<br>tracelog ["+tracelog+"]<br>append ["+traceappend+"]"+
							"<br>"+"KeyboardBuffer: "+"isActive ["+wasActive+"] buffered ["+keyBuffer.size()+"]"+
							"<br>lastmsgdeactivate ["+lastmsgdeactivate+"]"+
								"<br>lastmsgactivate ["+lastmsgactivate+"]"+
								"<br>focus owner:<br>"+"["+focusOwner+"]"+
								"<br>permanent focus owner:<br>"+"["+permanetFocusOwner+"]"+
								"<br>focused window:<br>"+"["+focusedWindow+"]"+
								"<br>active window:<br>"+"["+activeWindow+"]"+
								"<br>current focus cycle root:<br>"+"["+currentFocusCycleRoot+"]"+
								"";
				try
				{
					Object pane = null;
					// Walks up the parent chain from the focus owner, listing only Window and
					// PicobolWidget parents.
					while(focusOwner != null)
					{
						if(focusOwner.getParent() != null)
						{
							if(focusOwner.getParent() instanceof Window || focusOwner.getParent() instanceof PicobolWidget)
							{
								html+="<br>Parent:<br>"+focusOwner.getParent();
								msg+="====> Parent:"+focusOwner.getParent()+""+eol+"";
							}
						}
						focusOwner = focusOwner.getParent();
					}
					html+="</p></body></html>";

					Object textArea = Factory.invoke("javax.swing.JTextArea","new",null);
					if(textArea != null)
					{
						Class textareaClass = textArea.getClass();
						Method m = textareaClass.getMethod("setRows", new Class[]{Integer.TYPE});
						if(m != null)
							m.invoke(textArea,new Object[]{Integer.valueOf(35)});
						m = textareaClass.getMethod("setColumns", new Class[]{Integer.TYPE});
						if(m != null)
							m.invoke(textArea,new Object[]{Integer.valueOf(55)});
						m = textareaClass.getMethod("setEditable", new Class[]{Boolean.TYPE});
						if(m != null)
							m.invoke(textArea,new Object[]{Boolean.FALSE});
						m = textareaClass.getMethod("setText", new Class[]{String.class});
						if(m != null)
							m.invoke(textArea,new Object[]{msg});

						Class butClass = Class.forName("javax.swing.JScrollPane");
						if(butClass != null)
						{
							Constructor ctor=butClass.getConstructor(new Class[]{Component.class});
							if(ctor != null)
							{
								ctor.setAccessible(true);
								pane = ctor.newInstance(new Object[]{textArea});
							}
						}
					}
					// pane stays null when the text area could not be created, in which case the
					// HTML version is shown instead of the scrollable text.
					if(pane == null)
					{
							Class pClass = Class.forName("javax.swing.JOptionPane");
							if(pClass != null)
							{
								Method m = pClass.getMethod("showMessageDialog", new Class[]{Component.class,Object.class});
								if(m != null)
									m.invoke(null,new Object[]{null,html});
							}
					}else
					{
							// add popup menu
							if(textArea != null)
							{
								// The constructed instance is not kept; only its construction with
								// the text area is relied on.
								Class popupClass = Class.forName("com.veltera.gui.client.swing.GetPopupMenuImpl");

								if(popupClass != null)
								{
									Constructor ctor=popupClass.getConstructor(new Class[]{Object.class});
									if(ctor != null)
									{
										ctor.setAccessible(true);
										ctor.newInstance(new Object[]{textArea});
									}
								}
							}
							Class pClass = Class.forName("javax.swing.JOptionPane");
							if(pClass != null)
							{
								Method m = pClass.getMethod("showMessageDialog", new Class[]{Component.class,Object.class});
								if(m != null)
									m.invoke(null,new Object[]{null,pane});
							}
					}
			   	}catch(Throwable t)
			   	{
			   	}
				keyBuffer.clear();
				isActive = true;
		}

		public String getlastmsgactivate()
		{
			return lastmsgactivate;
		}

		public String getlastmsgdeactivate()
		{
			return lastmsgdeactivate;
		}
	};

	/**
	 * Created and pushed in the static block; every static method here assumes it is set.
	 */
	public static MyEventQueue eq;

	public static boolean getInputStatus(boolean typeahead)
	{
		return eq.getInputStatus(typeahead);
	}

	public static KeyEvent popKeyEvent()
	{
		return eq.popKeyEvent();
	}

	public static void setBufferOn()
	{
		eq.setBufferOn();
	}

	public static void setBufferOff()
	{
		eq.setBufferOff();
	}

	/**
	 * Despite its name, this only marks the queue inactive so keys start buffering, with no busy
	 * cursor, trace message or bufferOn check.
	 */
	public static void enableInputStatus()
	{
		eq.isActive = false;
	}

	public static void enable(Component w)
	{
		eq.enable(w);
	}

	public static boolean isEnabled()
	{
		return eq.isEnabled();
	}

	public static boolean isDebugEnabled()
	{
		return eq.isDebugEnabled();
	}

	/**
	 * The window's cursor change is queued with invokeLater, but owned windows are visited
	 * recursively right away, each queuing its own change. VelteraWindow supplies its own list of
	 * owned windows.
	 */
	private static void mySetCursor(final Window win, final Cursor cursor)
	{
		EventQueue.invokeLater(new Runnable()
							   {
								   	public void run()
								   	{
								   		win.setCursor(cursor);
								   	}
							   });

		Window[] windows;
		if(win instanceof VelteraWindow)
			 windows = ((VelteraWindow)win).getOwnedMyWindows();
		else
			windows = win.getOwnedWindows();

		for(int i=0; i < windows.length; i++)
			mySetCursor(windows[i],cursor);
	}

	/**
	 * The cursor must be saved before disable, because deactivate starts the busy-cursor thread
	 * only when a window is recorded.
	 */
	public static void disable(Window w,int delay)
	{
		eq.saveCursor(w,delay);
		eq.disable();
	}

	public static int getLastCursorX()
	{
		return eq.lastCursorX;
	}

	public static int getLastCursorY()
	{
		return eq.lastCursorY;
	}

	public static Component getLastMouseEventSource()
	{
		return eq.lastMouseEventSource;
	}

	public static boolean isLeftButtonDown()
	{
		return eq.leftButtonDown;
	}

	public static boolean isRightButtonDown()
	{
		return eq.rightButtonDown;
	}

	public static boolean isMiddleButtonDown()
	{
		return eq.middleButtonDown;
	}

	public static void addMouseListener(MouseListener l)
	{
		eq.addMouseListener(l);
	}

	public static void removeMouseListener(MouseListener l)
	{
		eq.removeMouseListener(l);
	}

	/**
	 * Posts one KEY_TYPED event per character with key code 0 and no modifiers; these pass through
	 * dispatchEvent, so they are buffered while input is blocked.
	 */
	public static void insertString(Component c, String str)
	{
		char data[] = str.toCharArray();
		for(int i=0; i < data.length; i++)
		{
			long ms = System.currentTimeMillis();
			eq.postEvent(new KeyEvent(c,KeyEvent.KEY_TYPED,
							   		  ms, 0, 0, data[i]));
		}
	}

	public static void postControlEvent(AWTEvent e)
	{
		eq.postEvent(e);
	}

	public static void setKeyboardBuffering(int s)
	{
		eq.setKeyboardBuffering(s);
	}

	/**
	 * Loading the class creates the queue and pushes it onto the system event queue, so from then
	 * on every AWT event goes through MyEventQueue.dispatchEvent.
	 */
	static
	{
		eq = new MyEventQueue();
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(eq);
	}

	/**
	 * Captures the current call stack as text by printing a new Exception, which includes this
	 * method's own frame.
	 */
	public static String getStackTrace()
	{
			StringWriter 	sw1 = new StringWriter();
	        PrintWriter 	pw  = new PrintWriter(sw1);
			Exception 		e = new Exception();
	        e.printStackTrace(pw);
			return sw1.toString();
	}


	public static void altPauseDebugFocus(AWTEvent e)
	{
		eq.altPauseDebugFocus(e);
	}
	public static void addKeyEvent(KeyEvent e)
	{
		eq.addKeyEvent(e);
	}

	public static void addActiveHint(Hint hint)
	{
		synchronized(activeHints)
		{
			activeHints.add(hint);
		}
	}

	public static void removeActiveHint(Hint hint)
	{
		synchronized(activeHints)
		{
			activeHints.remove(hint);
		}
	}

	private static void hideActiveHints(MouseEvent me)
	{
		// Releases never hide hints, so only presses, clicks, moves and other mouse events do.
		if (me.getID() == MouseEvent.MOUSE_RELEASED)
			return;
		hideActiveHints();
	}

	private static void hideActiveHints(KeyEvent ke)
	{
		final int keycode;
		// Only presses of function keys F1 to F24 and of Tab, Enter, Escape, paging, Home, End or
		// arrow keys hide hints; typed and released events never do.
		if (ke.getID() == KeyEvent.KEY_PRESSED)
		{
			keycode = ke.getKeyCode();
			switch (keycode)
			{
			case KeyEvent.VK_F1:
			case KeyEvent.VK_F2:
			case KeyEvent.VK_F3:
			case KeyEvent.VK_F4:
			case KeyEvent.VK_F5:
			case KeyEvent.VK_F6:
			case KeyEvent.VK_F7:
			case KeyEvent.VK_F8:
			case KeyEvent.VK_F9:
			case KeyEvent.VK_F10:
			case KeyEvent.VK_F11:
			case KeyEvent.VK_F12:
			case KeyEvent.VK_F13:
			case KeyEvent.VK_F14:
			case KeyEvent.VK_F15:
			case KeyEvent.VK_F16:
			case KeyEvent.VK_F17:
			case KeyEvent.VK_F18:
			case KeyEvent.VK_F19:
			case KeyEvent.VK_F20:
			case KeyEvent.VK_F21:
			case KeyEvent.VK_F22:
			case KeyEvent.VK_F23:
			case KeyEvent.VK_F24:
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_ESCAPE:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				hideActiveHints();
				break;
			}
		}
	}

	private static void hideActiveHints()
	{
		synchronized(activeHints)
		{
			// Each hint is removed before hide is called, all under the list lock.
			while (!activeHints.isEmpty())
			{
				activeHints.remove(0).hide();
			}
		}
	}

	public static String getlastmsgactivate()
	{
		return eq.getlastmsgactivate();
	}

	public static String getlastmsgdeactivate()
	{
		return eq.getlastmsgdeactivate();
	}
}
