/*
 * Hosts a bean component whose class id, constructor signature and constructor arguments arrive
 * through setProp, which initialize then uses to build a PicobolJavaBean. Event names queued
 * through setProp are enabled when the bean is built or on displayProp. This object registers as
 * the bean's listener, so each bean event is wrapped in a RemoteRecordAccept and pushed.
 * setProperty, getProperty and callMethod delegate to the bean and return -1 or null until
 * initialize has built it, so the class id must be set before initialize.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.Events;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.types.CobolNum;
import com.veltera.types.NumericVar;

import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

public class RemoteJavaBean extends RemoteBaseGUIControl implements
		CobolEventListener {
    static class ProcedureVar {
        
        ProcedureVar() {
        }
        
    }

	private boolean isRemote;

	private String clsId;

	private boolean hasBitmaps;

	private boolean hscroll;

	private boolean vscroll;

	private int bitmapWidth = 16;

	/**
	 * Event names waiting to be enabled on the bean; emptied once they are applied.
	 */
	private Vector eventList = new Vector();

	/**
	 * Constructor arguments, in the order key 122 supplied them, handed to the bean by initialize.
	 */
	private Vector initParams = new Vector();

	private String initSignature;

	private boolean boxed;

	private boolean noBox;

	private boolean _3d;

	private PicobolJavaBean javaBean;

	private String excName;

	private Object[] excArgs;

	private Thread mainThread;

	private boolean useReturn;

	private boolean useAlt;

	private static final Object[] NO_ARGS = new Object[0];

	Events events;

	public RemoteJavaBean(GuiFactoryImpl gf, boolean remote) {
		super(gf);
		setRemote(remote);
		// The creating thread is recorded only for a non-remote bean.
		if (!isRemote) {
			mainThread = Thread.currentThread();
		}
	}

	public void setRemote(boolean b) {
		isRemote = b;
	}

	public boolean isRemote() {
		return isRemote;
	}

	/**
	 * Replaces the bean's enabled events with the queued names: everything is disabled first, then
	 * each queued name is enabled and the queue is emptied. With an empty queue or no bean yet,
	 * nothing changes and the queue is kept.
	 */
	public void displayProp() {
		if (eventList.size() > 0 && javaBean != null) {
			javaBean.disableAllEvents();
			Enumeration en = eventList.elements();
			while (en.hasMoreElements()) {
                javaBean.enableEvent((String) en.nextElement());
            }
			eventList.clear();
		}
	}

	public float getDefaultHeight() {
		return 0;
	}

	public float getDefaultWidth() {
		return 0;
	}

	public int getGUIControlHeight(float height) {
		return (int) (font.getHeight() * height);
	}

	public int getGUIControlWidth(float width) {
		return (int) (font.getWidth() * width);
	}

	public String getTitle() {
		return "";
	}

	public String getValue() {
		return "";
	}

	public void keyPressed(KeyEvent e) { 
		switch (e.getKeyCode()) {
		case KeyEvent.VK_TAB:
			if (styleUseTab) {
				return;
			}
			break;

		case KeyEvent.VK_ENTER:
			if (useReturn) {
				return;
			}
			break;

		default:
			if (e.isAltDown() && useAlt) {
				return;
			}
		}

	}

	public void initialize() {
		// Nothing is built until a class id arrives through key 39, and a construction failure is
		// rethrown as VelteraRuntimeException. Unlike displayProp, queued events are added here
		// without first disabling others.
		if (guiComponent == null && clsId != null) {
			try {
				javaBean = new PicobolJavaBean(clsId, initSignature, initParams
						.toArray());
				guiComponent = javaBean;

			} catch (Exception exc) {
				throw new VelteraRuntimeException(exc);
			}
			super.intInitialize();
			if (eventList.size() > 0) {
				Enumeration en = eventList.elements();
				while (en.hasMoreElements()) {
                    javaBean.enableEvent((String) en.nextElement());
                }
				eventList.clear();
			}
			javaBean.setBitmapWidth(bitmapWidth);
			
			javaBean.addCobolEventListener(this);
		}
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean t) {
	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		boolean brokenimg = false;
		LocalImage lim = null;
		try {
			// An id that refers to something other than a LocalImage is treated like a missing
			// image, and the call does nothing.
			lim = (LocalImage) gf.getClient().getId(imageId);

		} catch (ClassCastException cce) {
			lim = null;
		}
		if (lim != null && javaBean != null) {
			javaBean.setBitmap(lim.getImage());
		}
	}

	/**
	 * Returns "1" for handled keys and "0" when key 20 gets a non-integer value; all other keys go
	 * to the base class.
	 */
	public String setProp(Integer key, String value, int length) {
		String result = "0";
		int intValue = -1;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);

		} catch (NumberFormatException ie) {
			error = true;
		}
		switch (key.intValue()) {
		case 122:
			// constructor parameter: long first, then double, otherwise text
			String v = value.trim();
			// For example, "42" becomes a long literal with its digit count, "3,5" becomes the
			// double 3.5, and "abc " becomes the text "abc".
			try {
				long l = Long.parseLong(v);
				initParams.addElement(NumericVar.literal(l, CobolNum
						.getNumDigits(l), 0, false));

			} catch (NumberFormatException nfe) {
				try {
					double d = Double.parseDouble(v.replace(',', '.'));
					initParams.addElement(NumericVar.literal(d, false));

				} catch (NumberFormatException nfex) {
					initParams.addElement(ScreenUtility.rightTrim(value));
				}
			}
			result = "1";
			break;
		case 123:
			initSignature = value.trim();
			result = "1";
			break;
		case 20:
			if (!error) {
				bitmapWidth = intValue;
				if (javaBean != null) {
                    javaBean.setBitmapWidth(bitmapWidth);
                }
				result = "1";
			}
			break;
		case 39:
			clsId = value.trim();
			result = "1";
			break;
		case 83:
			// A value of 0 drops the queue and disables every event on the bean; any other value,
			// non-numeric text included, is queued as an event name.
			if (intValue == 0) {
				if (javaBean != null) {
                    javaBean.disableAllEvents();
                }
				eventList.clear();

			} else {
				eventList.addElement(value.trim());
			}
			result = "1";
			break;
		case 85:
			// Disabling acts only on a bean that has been built and is not queued for later.
			if (javaBean != null) {
                javaBean.disableEvent(value.trim());
            }
			result = "1";
			break;
		default:
			return super.setProp(key, value, length);
		}
		return result;
	}

	public void setRowsCols(float r, float c) {
	}

	/**
	 * Each bit sets or clears one flag; the Return (0x100), Tab (0x200) and Alt (0x400) flags let
	 * keyPressed stop early for those keys.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 0x10) == 0x10) {
			hasBitmaps = set;
		}
		if ((s & 0x4) == 0x4) {
			vscroll = set;
		}
		if ((s & 0x8) == 0x8) {
			hscroll = set;
		}

		if ((s & 0x100) == 0x100) {
			useReturn = set;
		}

        if ((s & 0x200) == 0x200) {
            styleUseTab = set;
        }

		if ((s & 0x400) == 0x400) {
			useAlt = set;
		}
	}

	private void setBoxedStyle() {
	}

	private void setNoboxStyle() {
	}

	private void set3DStyle() {
	}

	public void setTitle(String v) {
	}

	private void setHorizontal(boolean h) {
	}

	public String setValue(String v) {
		return v;
	}

	private void setValue(int v)
	{
	}

	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void setCols(float cols) {
	}

	public void setRows(float cols) {
	}


	public void intFocusGained(boolean restore) {
	}
	



	/**
	 * Returns -1 while initialize has not yet built the bean.
	 */
	public int setProperty(String propName, Object propValue) {
		if (javaBean != null) {
			return javaBean.setProperty(propName, propValue);
		}
		
		return -1;
	}

	public Object getProperty(String propName) {
		if (javaBean != null) {
			return javaBean.getProperty(propName);
		}
		return null;
	}

	public Object callMethod(String methodName, Object[] parameters) {
		if (javaBean != null) {
			return javaBean.callMethod(methodName, parameters);
		}
		return null;
	}
	
	public Object callMethod(String methodName, String signature, Object[] parameters) {
		if (javaBean != null) {
			return javaBean.callMethod(methodName, signature, parameters);
		}
		return null;
	}
	
	/**
	 * Fixed codes are paired with the bean event's id and cause, and the result is queued with
	 * pushEvent rather than handled here.
	 */
	public void cobolEvent(CobolEvent evt) throws Exception {
		RemoteRecordAccept rra = new RemoteRecordAccept(
				7,
				96,
				17011, (short) 0, evt.getId(), false,
				false, evt.getCause());
		pushEvent(new CobolEventCouple(this, rra));
	}
	
	public boolean isInputField() {
		return true;
	}

	

	protected float paramgetDefaultWidth(ParamElementSize ps,
			int origWidth) {
		return 0;
	}

	public Events getEvents() {
		return events;
	}

	/**
	 * Clones this control with the given Events and drops the component and bean, so the clone
	 * builds its own bean on initialize. Returns the id the client assigns to the clone.
	 */
	public int remoteClone(Events evs) {
		RemoteJavaBean clone = null;
		try {
			clone = (RemoteJavaBean) super.clone();
			clone.events = evs;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		clone.setComponent(null);
		clone.javaBean = null;
		return gf.getClient().setId(clone);
	}
	
    /**
     * Null arguments are stored as an empty array.
     */
    public void throwVetoException(String excName, Object[] excArgs) {
        this.excName = excName;
        this.excArgs = excArgs != null ? excArgs: NO_ARGS;
    }
    
	public String getType() {
		return "javabean";
	}
	
}
