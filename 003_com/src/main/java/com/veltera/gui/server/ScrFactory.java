package com.veltera.gui.server;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.CsProperty;
import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.CommunicationException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.Finalizable;
import com.veltera.rts.FinalizableBefore;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.LinkedList;

public class ScrFactory implements Finalizable, FinalizableBefore, PropertyChangeListener {
	int controlId = 1;
	/* specify a manner in which to force terminal client windows to quit */
	private int quitModeValue;
	/* For GUI Enviroment */
	CobolGUIEnvironment enviromCbl;
	private boolean justifyNumFields;

	public static final String MODIFY_KEY = "K";
	private StringBuffer keysCache;
	private FileImage printPreviewImage;
	private FileImage iconFileImage;
	private int iconFileImageId = -1;
	private FileImage iconFileChipsBoxMouseEnteredImage;
	private int iconFileChipsBoxMouseEnteredImageId = -1;
	private FileImage iconFileChipsBoxMouseExitedImage;
	private int iconFileChipsBoxMouseExitedImageId = -1;

    /* veltera.m22025 setting */
    private final boolean m22025Flag;
    private MouseInfo lastMouseStatus;

	public ScrFactory() {
		Config.addChangeListener(this);
		m22025Flag = Config.getBooleanProperty("veltera.m22025", false);
	}

	private static ScrFactory get() {
		ScrFactory scrFactory = (ScrFactory) VelteraSystem.get(ScrFactory.class);
		if (scrFactory == null) {
			VelteraSystem.set(ScrFactory.class, scrFactory = new ScrFactory());
			// controls declared with the program's data take the environment in their constructors
			scrFactory.enviromCbl = new CobolGUIEnvironment();
		}
		return scrFactory;
	}

	public static CobolGUIEnvironment getGUIEnviroment(boolean enable) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null) {
			thisF.enviromCbl = new CobolGUIEnvironment();
		}
		return thisF.enviromCbl;
	}

	public static CobolGUIEnvironment getGUIEnviroment() {
		return getGUIEnviroment(true);
	}

	public static DisplayMessageBox getGUIMessageBox() {
		return new DisplayMessageBox(ScrFactory.get().enviromCbl);
	}

	public static void setQuitMode(int mode) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl != null) {
			LinkedList windowList = thisF.enviromCbl.getWindowList();
			DisplayWindow[] arr = new DisplayWindow[windowList.size()];
			windowList.toArray(arr);
			for (int i = 0; i < arr.length; i++) {
				arr[i].setQuitMode(mode);
			}
		}
		thisF.quitModeValue = mode;
	}

	public static BaseGUIWindow getGUIDisplayWindow(BaseGUIWindow parent, String style) {
		BaseGUIWindow win = NullWindow.getInstance();
		ScrFactory thisF = ScrFactory.get();
		CobolGUIEnvironment env = getGUIEnviroment();
        if (thisF.enviromCbl == null || env.isEnabledUI()) {
    		synchronized (env) {
    			if (("STANDARD".equals(style) || "INITIAL".equals(style))) {
    				// let's check whether one has allready been created
    				DisplayWindow mainWindow = env.searchMainWindow();
    				if (mainWindow != null) {
    					// modify existing mainWindow
    					if (!mainWindow.visible) {
    						mainWindow.setVisible(true);
    					}
    					mainWindow.display();
    					return new NullWindow();
    				}
    			} else if ("DOCKABLE".equals(style)) {
    				if (!(parent instanceof DisplayWindow) || !((DisplayWindow)parent).isDocking()) {
    					Factory.throwInvalidHandle(": " + style + "->" + (parent != null ? parent.title : ""));
						return NullWindow.getInstance();
					}
    			} else if ("MDI-CHILD".equals(style)) {
    				if (!(parent instanceof DisplayWindow) 
    						|| !(((DisplayWindow)parent).isMDIParent() || ((DisplayWindow)parent).isMDIChild())) {
    					Factory.throwInvalidHandle(": " + style + "->" + (parent != null ? parent.title : ""));
						return win;
					}
    			}
    			if (!"STANDARD".equals(style)) {
    				ScrFactory.flushProperties();
    			}
    			win = new DisplayWindow(env, parent, style);
    			((DisplayWindow) win).setQuitMode(ScrFactory.get().quitModeValue);
    			// NOTIFICATION
    			if ("NOTIFICATION".equals(style)) {
    				final DisplayWindow notification = (DisplayWindow) win;
    				Thread thread = new Thread() {
    					public void run() {
    						synchronized (notification.getNotificationLock()) {
    							try {
    								notification.getNotificationLock().wait();
    							} catch (InterruptedException e1) {
    							}
    						}
    						if (!notification.isDestroyed()) {
    							try {
    								notification.destroy();
    							} catch (Exception e2) {
    							}
    						}
    						VelteraSystem.destroyEnv(Thread.currentThread());
    					}
    				};
    				VelteraSystem.duplicateEnv(thread);
    				thread.start();
    			}
    		}
    		return win;
        }
        return NullWindow.getInstance();
	}
	
	public static BaseGUIWindow getGUIDisplayWindow(String style, CobolVar handleVar) {
		return getGUIDisplayWindow(style, (ICobolVar) handleVar);
	}

	public static BaseGUIWindow getGUIDisplayWindow(String style, ICobolVar handleVar) {
		BaseGUIWindow win = null;
		ScrFactory thisF = ScrFactory.get();
		CobolGUIEnvironment env = thisF.enviromCbl;
		if (thisF.enviromCbl == null || env.isEnabledUI()) {
		    boolean noHandle = false;
            if (handleVar != null) {
                Object oId = handleVar.getOId();
                if (oId != null) {
                    if (oId instanceof BaseGUIWindow) {
                        win = getGUIDisplayWindow((BaseGUIWindow) oId, style);
                    }
                } else {
                    noHandle = true;
                }
            }
            if (win == null) {
                // invalid handle.
                Factory.throwInvalidHandle((handleVar != null ? handleVar.getName() : ""));
                if (noHandle == true) {
                    win = getGUIDisplayWindow(style);
                }
                if (win == null) {
                    return NullWindow.getInstance();
                }
            }
            return win;
		}
		return NullWindow.getInstance();
	}

	public static BaseGUIWindow getGUIDisplayWindow(String style) {
		return ScrFactory.getGUIDisplayWindow(null, style);
	}

	public static BaseGUIWindow getGUISubWindow(ICobolVar parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
		    DisplayWindow dw = (DisplayWindow) UserHandles.getId(parent.toint());
		    return new SubWindow(ScrFactory.get().enviromCbl, dw);
		}
		return NullWindow.getInstance();
	}

	public static BaseGUIWindow getGUISubWindow() {
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
            return new SubWindow(ScrFactory.get().enviromCbl, (DisplayWindow) null);
        }
        return NullWindow.getInstance();
	}

	public static BaseGUIWindow getGUIDisplayToolBar(BaseGUIWindow parent) {
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
            return new DisplayToolBar(ScrFactory.get().enviromCbl, parent);
        }
        return NullWindow.getInstance();
	}

	public static BaseGUIWindow getGUIDisplayToolBar(CobolVar parent) {
		return getGUIDisplayToolBar((ICobolVar) parent);
	}
	
	public static BaseGUIWindow getGUIDisplayToolBar(ICobolVar parent) {
		BaseGUIWindow tb = NullWindow.getInstance();
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
        	Object oId = parent.getOId();
        	if (oId instanceof BaseGUIWindow) {
            	tb = getGUIDisplayToolBar((BaseGUIWindow) oId);
        	} 
        } else {
        	tb = NullWindow.getInstance();
        }
        return tb;
	}

	public static BaseGUIWindow getGUIDisplayToolBar() {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			return new DisplayToolBar(ScrFactory.get().enviromCbl, (DisplayWindow) null);
		}
		return NullWindow.getInstance();
	}

	public static BaseGUIControl getGUIBitmap(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl cbo = new CobolGUIBitmap(title, (ICobolVar) null, ScrFactory.get().enviromCbl);
			cbo.setParentControl(parent);
			return cbo;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIFrame(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl frame = new CobolGUIFrame(title, (ICobolVar) null, thisF.enviromCbl);
			frame.setParentControl(parent);
			return frame;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUILabel(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl label = new CobolGUILabel(title, (ICobolVar) null, thisF.enviromCbl);
			label.setParentControl(parent);
			return label;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUILabel(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUILabel(title, parent, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUILabel(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl label = new CobolGUILabel(title, (ICobolVar) null, thisF.enviromCbl);
			label.setParentControl(parent);
			if (cv != null && cv.getLength() > 0) {
				label.setCobolComponentPicture(cv);
			}
			return label;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIEntryField(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl entryfield = new CobolGUIEntryField(title, (ICobolVar) null, thisF.enviromCbl);
			entryfield.setParentControl(parent);
			entryfield.setId(thisF.controlId++);
			return entryfield;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIEntryField(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIEntryField(title, parent, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUIEntryField(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl entryfield = new CobolGUIEntryField(title, (ICobolVar) null, thisF.enviromCbl);
			entryfield.setParentControl(parent);
			if (cv != null && cv.getLength() > 0) {
				entryfield.setCobolComponentPicture(cv);
			}
			entryfield.setId(thisF.controlId++);
			return entryfield;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIPushButton(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl pushbutton = new CobolGUIPushButton(title, (ICobolVar) null, thisF.enviromCbl);
			pushbutton.setParentControl(parent);
			pushbutton.setId(thisF.controlId++);
			return pushbutton;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIPushButton(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIPushButton(title, parent, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUIPushButton(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl pushbutton = new CobolGUIPushButton(title, (ICobolVar) null, thisF.enviromCbl);
			pushbutton.setParentControl(parent);
			if (cv != null && cv.getLength() > 0) {
				pushbutton.setCobolComponentPicture(cv);
			}
			return pushbutton;
		}
		return NullControl.getInstance();
	}
	
	public static BaseGUIControl getGUICheckBox(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl checkbox = new CobolGUICheckBox(title, (ICobolVar) null, thisF.enviromCbl);
			checkbox.setParentControl(parent);
			checkbox.setId(thisF.controlId++);
			return checkbox;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUICheckBox(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUICheckBox(title, parent, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUICheckBox(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl checkbox = new CobolGUICheckBox(title, (ICobolVar) null, thisF.enviromCbl);
			checkbox.setParentControl(parent);
			checkbox.setId(thisF.controlId++);
			return checkbox;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIRadioButton(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl radiobutton = new CobolGUIRadioButton(title, (ICobolVar) null, thisF.enviromCbl);
			radiobutton.setParentControl(parent);
			radiobutton.setId(thisF.controlId++);
			return radiobutton;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIRadioButton(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIRadioButton(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUIRadioButton(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl radiobutton = new CobolGUIRadioButton(title, (ICobolVar) null, thisF.enviromCbl);
			radiobutton.setParentControl(parent);
			radiobutton.setId(thisF.controlId++);
			return radiobutton;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIComboBox(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl combo = new CobolGUIComboBox(title, (ICobolVar) null, thisF.enviromCbl);
			combo.setParentControl(parent);
			combo.setId(thisF.controlId++);
			return combo;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIComboBox(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIComboBox(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUIComboBox(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl combo = new CobolGUIComboBox(title, (ICobolVar) null, thisF.enviromCbl);
			combo.setParentControl(parent);
			if (cv != null && cv.getLength() > 0) {
				combo.setCobolComponentPicture(cv);
			}
			return combo;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIRibbon(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl tab = new CobolGUIRibbon(title, (ICobolVar) null, thisF.enviromCbl);
			tab.setParentControl(parent);
			tab.setId(thisF.controlId++);
			return tab;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIRibbon(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIRibbon(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUIRibbon(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl tab = new CobolGUIRibbon(title, (ICobolVar) null, thisF.enviromCbl);
			tab.setParentControl(parent);
			tab.setId(thisF.controlId++);
			return tab;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUITab(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl tab = new CobolGUITab(title, (ICobolVar) null, thisF.enviromCbl);
			tab.setParentControl(parent);
			tab.setId(thisF.controlId++);
			return tab;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUITab(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUITab(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUITab(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl tab = new CobolGUITab(title, (ICobolVar) null, thisF.enviromCbl);
			tab.setParentControl(parent);
			tab.setId(thisF.controlId++);
			return tab;
		}
		return NullControl.getInstance();
	}
	
	public static BaseGUIControl getGUIGrid(String title, BaseGUIControl parent) {
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
            BaseGUIControl grid = new CobolGUIGrid(title, (ICobolVar) null, thisF.enviromCbl);
            grid.setParentControl(parent);
            grid.setId(thisF.controlId++);
            return grid;
        }
        return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIGrid(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIGrid(title, parent, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUIGrid(String title, BaseGUIControl parent, ICobolVar cv) {
	    ScrFactory thisF = ScrFactory.get();
	    if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
	        BaseGUIControl grid = new CobolGUIGrid(title, (ICobolVar) null, thisF.enviromCbl);
	        grid.setParentControl(parent);
	        grid.setId(thisF.controlId++);
	        return grid;
	    }
	    return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIStatusBar(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl statusbar = new CobolGUIStatusBar(title, (ICobolVar) null, thisF.enviromCbl);
			statusbar.setParentControl(parent);
			return statusbar;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIScrollBar(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl scrollbar = new CobolGUIScrollBar(title, (ICobolVar) null, thisF.enviromCbl);
			scrollbar.setParentControl(parent);
			scrollbar.setId(thisF.controlId++);
			return scrollbar;
		}
		return NullControl.getInstance();
	}
	
	public static BaseGUIControl getGUIScrollBar(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIScrollBar(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUIScrollBar(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl scrollbar = new CobolGUIScrollBar(title, (ICobolVar) null, thisF.enviromCbl);
			scrollbar.setParentControl(parent);
			scrollbar.setId(thisF.controlId++);
			if (cv != null && cv.getLength() > 0) {
				scrollbar.setCobolComponentPicture(cv);
			}
			return scrollbar;
		}
		return NullControl.getInstance();
	}
	
	public static BaseGUIControl getGUISlider(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl slider = new CobolGUISlider(title, (ICobolVar) null, thisF.enviromCbl);
			slider.setParentControl(parent);
			return slider;
		}
		return NullControl.getInstance();
	}
	
	public static BaseGUIControl getGUIDateEntry(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl dateentry = new CobolGUIDateEntry(title, (ICobolVar) null, thisF.enviromCbl);
			dateentry.setParentControl(parent);
			return dateentry;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIDateEntry(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIDateEntry(title, parent, (ICobolVar) cv);
	}
	public static BaseGUIControl getGUIDateEntry(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl dateentry = new CobolGUIDateEntry(title, (ICobolVar) null, thisF.enviromCbl);
			dateentry.setParentControl(parent);
			return dateentry;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIJavaBean(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl javaBean = new CobolGUIJavaBean(title, (ICobolVar) null, thisF.enviromCbl);
			javaBean.setParentControl(parent);
			return javaBean;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIJavaBean(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIJavaBean(title, parent, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUIJavaBean(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl javaBean = new CobolGUIJavaBean(title, (ICobolVar) null, thisF.enviromCbl);
			javaBean.setParentControl(parent);
			return javaBean;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUITreeView(String title, BaseGUIControl parent) {
		return getGUITreeView(null, null, null, title, parent);
	}

	public static BaseGUIControl getGUITreeView(ICobolVar id, ICobolVar value, ICobolVar expanded, 
			String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl treeview = new CobolGUITreeView(id, value, expanded, title, (ICobolVar) null, thisF.enviromCbl);
			treeview.setParentControl(parent);
			treeview.setId(thisF.controlId++);
			return treeview;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUITreeView(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUITreeView(null, null, null, title, parent, cv);
	}

	public static BaseGUIControl getGUITreeView(String title, BaseGUIControl parent, ICobolVar cv) {
		return getGUITreeView(null, null, null, title, parent, cv);
	}
	
	public static BaseGUIControl getGUITreeView(ICobolVar id, ICobolVar value, ICobolVar expanded, 
			String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl treeview = new CobolGUITreeView(id, value, expanded, title, (ICobolVar) null, thisF.enviromCbl);
			treeview.setParentControl(parent);
			treeview.setId(thisF.controlId++);
			return treeview;
		}
		return NullControl.getInstance();
	}
	
	public static BaseGUIControl getGUIListBox(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl listbox = new CobolGUIListBox(title, (ICobolVar) null, thisF.enviromCbl);
			listbox.setParentControl(parent);
			listbox.setId(thisF.controlId++);
			return listbox;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIListBox(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIListBox(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUIListBox(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl listbox = new CobolGUIListBox(title, (ICobolVar) null, thisF.enviromCbl);
			listbox.setParentControl(parent);
			if (cv != null && cv.getLength() > 0) {
				listbox.setCobolComponentPicture(cv);
			}
			return listbox;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIBar(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl bar = new CobolGUIBar(title, (ICobolVar) null, thisF.enviromCbl);
			bar.setParentControl(parent);
			return bar;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIWebBrowser(String title, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl web = new CobolGUIWebBrowser(title, null, thisF.enviromCbl);
			web.setParentControl(parent);
			return web;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUIWebBrowser(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIWebBrowser(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUIWebBrowser(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl web = new CobolGUIWebBrowser(title, null, thisF.enviromCbl);
			web.setParentControl(parent);
			if (cv != null && cv.getLength() > 0) {
				web.setCobolComponentPicture(cv);
			}
			return web;
		}
		return NullControl.getInstance();
	}

    public static BaseGUIControl getGUIScrollPane(String title, BaseGUIControl parent) {
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
            BaseGUIControl scrollpane = new CobolGUIScrollPane(title, (ICobolVar) null, thisF.enviromCbl);
            scrollpane.setParentControl(parent);
            scrollpane.setId(thisF.controlId++);
            return scrollpane;
        }
        return NullControl.getInstance();
    }

    public static BaseGUIControl getGUISplitPane(String title, BaseGUIControl parent) {
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
            BaseGUIControl splitpane = new CobolGUISplitPane(title, (ICobolVar) null, thisF.enviromCbl);
            splitpane.setParentControl(parent);
            splitpane.setId(thisF.controlId++);
            return splitpane;
        }
        return NullControl.getInstance();
    }

    public static BaseGUIControl getGUIIWCPanel(String title, BaseGUIControl parent) {
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
            BaseGUIControl iwcpanel = new CobolGUIIWCPanel(title, (ICobolVar) null, thisF.enviromCbl);
            iwcpanel.setParentControl(parent);
            iwcpanel.setId(thisF.controlId++);
            return iwcpanel;
        }
        return NullControl.getInstance();
    }

    public static BaseGUIControl getGUIChipsBox(String title, BaseGUIControl parent) {
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
            BaseGUIControl chipsBox = new CobolGUIChipsBox(title, (ICobolVar) null, thisF.enviromCbl);
            chipsBox.setParentControl(parent);
            chipsBox.setId(thisF.controlId++);
            return chipsBox;
        }
        return NullControl.getInstance();
    }

    public static BaseGUIControl getGUIChipsBox(String title, BaseGUIControl parent, CobolVar cv) {
        return getGUIChipsBox(title, parent, (ICobolVar) cv);
    }
    
    public static BaseGUIControl getGUIChipsBox(String title, BaseGUIControl parent, ICobolVar cv) {
        ScrFactory thisF = ScrFactory.get();
        if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
            BaseGUIControl chipsBox = new CobolGUIChipsBox(title, (ICobolVar) null, thisF.enviromCbl);
            chipsBox.setParentControl(parent);
            chipsBox.setId(thisF.controlId++);
            return chipsBox;
        }
        return NullControl.getInstance();
    }

    public static BaseGUIControl getGUITerminalAccept(boolean rmCompatibility, CobolVar tVar) {
		return getGUITerminalAccept(rmCompatibility,(ICobolVar) tVar);
	}
	
	public static BaseGUIControl getGUITerminalAccept(CobolVar tVar) {
		return getGUITerminalAccept(false, (ICobolVar) tVar);
	}

	public static BaseGUIControl getGUITerminalAccept(ICobolVar tVar) {
		return getGUITerminalAccept(false, tVar);
	}

	public static BaseGUIControl getGUITerminalAccept(boolean rmCompatibility, ICobolVar tVar) {
		BaseGUIControl cbo = iniGUITerminalAccept(tVar.getName(), (BaseGUIControl) null, tVar, false);
		cbo.setRmCompatibility(rmCompatibility);
		cbo.setAutoAdvancingLine();
		cbo.setUsing(tVar, "NO_TABLE");
		((CobolGUITerminalAccept)cbo).setOriginalCV(tVar);
		return cbo;		
	}
	
	public static BaseGUIControl getGUITerminalAccept(String title, CobolVar cv) {
		return getGUITerminalAccept(title, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUITerminalAccept(String title, ICobolVar cv) {
		return iniGUITerminalAccept(title, (BaseGUIControl) null, cv, false);
	}
	
	public static BaseGUIControl getGUITerminalAccept(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUITerminalAccept(title, parent, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUITerminalAccept(String title, BaseGUIControl parent, ICobolVar cv) {
		BaseGUIControl cbo = iniGUITerminalAccept(title, parent, cv, false);
		cbo.setUpdate(true);
		return cbo;
	}

	public static BaseGUIControl getGUITerminalAcceptScreen(String title, BaseGUIControl parent, ICobolVar cv) {
		BaseGUIControl cbo = iniGUITerminalAccept(title, parent, cv, true);
		cbo.setUpdate(true);
		return cbo;
	}

	private static BaseGUIControl iniGUITerminalAccept(String title, BaseGUIControl parent, ICobolVar cv, boolean fromScreen) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl terminalaccept;
			if (fromScreen && !thisF.m22025Flag) {
				terminalaccept = new CobolGUITerminalAcceptScreen(title, (ICobolVar) null, thisF.enviromCbl);
			} else {
				terminalaccept = new CobolGUITerminalAccept(title, (ICobolVar) null, thisF.enviromCbl);
			}
			terminalaccept.setParentControl(parent);
			if (cv != null && cv.getLength() > 0) {
				terminalaccept.setCobolComponentPicture(cv);
			}
			terminalaccept.setStyle("TEMPORARY");
			terminalaccept.setId(thisF.controlId++);
			return terminalaccept;
		}
		return NullControl.getInstance();
	}
	
	public static BaseGUIControl getGUITerminalDisplay(Object value) {
		return getGUITerminalDisplay(Factory.getStrLiteral(value.toString()));
	}

	public static BaseGUIControl getGUITerminalDisplay(CobolVar dVar) {
		return getGUITerminalDisplay(false, dVar);
	}

	public static BaseGUIControl getGUITerminalDisplay(boolean rmCompatibility, CobolVar dVar) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			return getGUITerminalDisplay(rmCompatibility, (ICobolVar) dVar);
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUITerminalDisplay(ICobolVar dVar) {
		return getGUITerminalDisplay(false, dVar);
	}

	public static BaseGUIControl getGUITerminalDisplay(boolean rmCompatibility, ICobolVar dVar) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl cbo = getGUITerminalDisplay(rmCompatibility, dVar, (BaseGUIControl) null);
			cbo.setRmCompatibility(rmCompatibility);
			cbo.setAutoAdvancingLine();
			return cbo;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUITerminalDisplay(CobolVar dVar, BaseGUIControl parent) {
		return getGUITerminalDisplay((ICobolVar) dVar, parent);
	}
	
	public static BaseGUIControl getGUITerminalDisplay(ICobolVar dVar, BaseGUIControl parent) {
		return getGUITerminalDisplay(false, dVar, parent);
	}

	public static BaseGUIControl getGUITerminalDisplay(boolean rmCompatibility, ICobolVar dVar, BaseGUIControl parent) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl display = null;
			if (dVar != null) {
				display = getGUITerminalDisplay(dVar.getName(), parent, dVar);
				display.setUsing(dVar, "NO_TABLE");
				display.setSizes(BaseGUIControl.videoLen(dVar));
			} else {
				display = getGUITerminalDisplay("OMITTED", parent, null);
			}
			display.setRmCompatibility(rmCompatibility);
			return display;
		}
		return NullControl.getInstance();
	}

	public static BaseGUIControl getGUITerminalDisplay(String title, BaseGUIControl parent) {
		return getGUITerminalDisplay(title, parent, null);
	}

	public static BaseGUIControl getGUITerminalDisplay(String title, CobolVar cv) {
		return getGUITerminalDisplay(title, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUITerminalDisplay(String title, ICobolVar cv) {
		return getGUITerminalDisplay(title, (BaseGUIControl) null, cv);
	}

	public static BaseGUIControl getGUITerminalDisplay(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUITerminalDisplay(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getGUITerminalDisplay(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl terminaldisplay = new CobolGUITerminalDisplay(title, (ICobolVar) null, thisF.enviromCbl);
			terminaldisplay.setParentControl(parent);
			if (cv != null && cv.getLength() > 0) {
				terminaldisplay.setCobolComponentPicture(cv);
			}
			terminaldisplay.setStyle("TEMPORARY");
			return terminaldisplay;
		}
		return NullControl.getInstance();
	}
	
	public static BaseGUIControl getGUIControl(String title, CobolVar cv) {
		return getGUIControl(title, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUIControl(String title, ICobolVar cv) {
		return getGUIControl(title, (BaseGUIControl) null, cv);
	}
	
	public static BaseGUIControl getGUIControl(String title, BaseGUIControl parent, CobolVar cv) {
		return getGUIControl(title, parent, (ICobolVar) cv);
	}

	public static BaseGUIControl getGUIControl(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
			BaseGUIControl cbo = new CobolGUIControl(title, (ICobolVar) null, thisF.enviromCbl);
			cbo.setParentControl(parent);
			return cbo;
		}
		return NullControl.getInstance();		
	}

	public static BaseGUIControl getControl(String title, CobolVar cv) {
		return getControl(title, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getControl(String title, ICobolVar cv) {
		return ScrFactory.getGUIControl(title, cv);
	}

	public static BaseGUIControl getControl(String title, BaseGUIControl parent, CobolVar cv) {
		return getControl(title, parent, (ICobolVar) cv);
	}
	
	public static BaseGUIControl getControl(String title, BaseGUIControl parent, ICobolVar cv) {
		ScrFactory thisF = ScrFactory.get();
		if (thisF.enviromCbl == null || thisF.enviromCbl.isEnabledUI()) {
		    if (parent == null) {
		        thisF.controlId = 1;
		    }
		    return ScrFactory.getGUIControl(title, parent, cv);
		}
		return NullControl.getInstance();
	}
	
	public static void acceptFromScreen(CobolGUIEnvironment env, ICobolVar position, int attr,
			ICobolVar value) {
		int line = 0;
		int col = 0;
		int len = position.getLength();
		if (len == 4) {
			line = position.toint() / 100;
			col = position.toint() % 100;
		} else if (len == 6) {
			line = position.toint() / 1000;
			col = position.toint() % 1000;
		}
		ScrFactory.acceptFromScreen(env, line, col, attr, value);
	}

	public static void acceptFromScreen(CobolGUIEnvironment env, int line, int col, int attr,
			ICobolVar value) {
	    ScrFactory.acceptFromScreen(env, line, col, attr, value, null);
	}
	
	public static void acceptFromScreen(CobolGUIEnvironment env, int line, int col, int len,
			ICobolVar value, ICobolVar attrs) {
		DisplayWindow dw = env.getCurrentWindow();
		RemoteContainer cont = dw.getComponent();
		SubWindow sw = dw.getCurrentSW();
		if (sw != null) {
			if (sw.getAtLine() > 0) {
				line += sw.getAtLine() - 1;
			}
			if (sw.getAtColumn() > 0) {
				col += sw.getAtColumn() - 1;
			}
		}
		env.refreshWin(dw);
		try {
			value.set(cont.acceptFromScreen(line, col, len));
			if (attrs != null) {
			    attrs.set(cont.attrFromScreen(line, col, len));
			}
		} catch (IOException e) {
			value.set("");
		}
		return;
	}

    public static void writeToScreen(CobolGUIEnvironment env, int line, int col, int len,
            ICobolVar value, ICobolVar attrs) {
        DisplayWindow dw = env.getCurrentWindow();
        RemoteContainer cont = dw.getComponent();
        SubWindow sw = dw.getCurrentSW();
        if (sw != null) {
            if (sw.getAtLine() > 0) {
                line += sw.getAtLine() - 1;
            }
            if (sw.getAtColumn() > 0) {
                col += sw.getAtColumn() - 1;
            }
        }
        env.refreshWin(dw);
        try {
            cont.writeToScreen(line, col, len, value.toString(), attrs.toString());
        } catch (IOException e) {
        }
    }

	public static PicX acceptFromScreen(CobolGUIEnvironment env, CobolVar position, int len) {
		int line = 0;
		int col = 0;
		int l = position.getLength();
		if (l == 4 || l == 6) {
			try {
				line = position.sub(1, l / 2).toint();
				col = position.sub(l / 2 + 1).toint();
			} catch (NumberFormatException nfe) {
				line = col = 0;
			}
			return acceptFromScreen(env, line, col, len);
		} else {
			return acceptFromScreen(env, line, col, len);
		}
	}

	public static PicX acceptFromScreen(CobolGUIEnvironment env, int line, int col, int len) {
		DisplayWindow dw = env.getCurrentWindow();
		RemoteContainer cont = dw.getComponent();

		try {
			return new PicX(cont.acceptFromScreen(line, col, len));
		} catch (IOException e) {
			return new PicX("");
		}
	}
	
	public static boolean getJustifyNumFields() {
	    return get().justifyNumFields;
	}
	
	public static void setJustifyNumFields(boolean val) {
	    get().justifyNumFields = val;
	}

	public static Object acceptFromStandardObject(CobolVar cv) {
		return ScrFactory.acceptFromStandardObject((ICobolVar) cv);
	}
	
	public static Object acceptFromStandardObject(ICobolVar from) {
		// trim and convert underscores into dashes.
		String sf = from.toString().trim().replace('_', '-');
		LayoutCmp layout = null;
		if ((layout = LayoutCmp.getLayout(sf)) != null) {
			return layout;
		}
		//standard font.
		return FontCmp.getFontIfExists(sf);
	}
	
    public static void setLastMouseStatus(MouseInfo mouseInfo) {
        get().lastMouseStatus = mouseInfo;
    }

    public static MouseInfo getLastMouseStatus() {
        return get().lastMouseStatus;
    }
	
	public void propertyChange(PropertyChangeEvent evt) {
	    propertyChange(evt.getPropertyName(), evt.getNewValue().toString());
	}
	
	 static void s_propertyChange(String key, String key_value) {
	     ScrFactory.get().propertyChange(key, key_value); 
	 }

	private static int getInt(String s, int v) {
		try { 
			return Integer.parseInt(s); 
		} catch(Exception e) { 
			return v; 
		} 
	}

	private void propertyChange(String key, String key_value) {
		String prefix = Config.getPrefix();
		if (prefix != null && prefix.length() < key.length()) {
			try {
				String key_noprefix = key.substring(prefix.length(), key.length());
                GuiFactory gf = ScreenUtility.getGuiFactory();
				if (key_noprefix.equals("gui.quit_mode")) {
					ScrFactory.setQuitMode(getInt(key_value, 0));
				} else if (key_noprefix.equals("quit_mode")) {
					ScrFactory.setQuitMode(getInt(key_value, 0));
				} else if (key_noprefix.equals("gui.justify_num_fields")) {
                    justifyNumFields = Config.isTruthy(key_value);
				} else if (key_noprefix.equals("justify_num_fields")) {
                    justifyNumFields = Config.isTruthy(key_value);
				} else if (key_noprefix.equals("gui.hints_on")) {
					setHintsOn(key_value);
				} else if (key_noprefix.equals("hints_on")) {
					setHintsOn(key_value);
				} else if (key_noprefix.equals("gui.hints_off")) {
					setHintsOff(key_value);
				} else if (key_noprefix.equals("hints_off")) {
					setHintsOff(key_value);
				} else if (key_noprefix.equals("gui.fields_unboxed")) {
					setFieldsUnboxed(key_value);
				} else if (key_noprefix.equals("fields_unboxed")) {
					setFieldsUnboxed(key_value);
				} else if (key_noprefix.equals("gui.lightweightpopup")) {
					setDefaultLightWeightPopupEnabled(key_value);
				} else if (key_noprefix.equals("lightweightpopup")) {
					setDefaultLightWeightPopupEnabled(key_value);
				} else if (key_noprefix.equals("gui.column_separation")) {
					setColumnSeparation(key_value);
				} else if (key_noprefix.equals("column_separation")) {
					setColumnSeparation(key_value);
				} else if (key_noprefix.equals("gui.dpifontscaling")) {
					ScreenUtility.getGuiFactory().setProperty(key, key_value);
				} else if (key_noprefix.equals("terminal.paste_key")) {
					modifyKey(key_value, key_noprefix.substring(9)); // "terminal."
				} else if (key_noprefix.equals("gui.light_gray_is_transparent")) {
					ScreenUtility.getGuiFactory().setProperty(key, key_value);
				} else if (CsProperty.is(key)) {
					setProperty(key, key_value);
				} else if (key_noprefix.startsWith("key.") && key.length() > 12) {
					modifyKey(key.substring(12), key_value);
				} else if ((key_noprefix.startsWith("keyboard.") 
						|| key_noprefix.startsWith("terminal.kbd_case"))
                        && key.length() > 17) {
					modifyKey(key.substring(17), key_value);
				} else if (key_noprefix.startsWith("gui.kbd_case") && key.length() > 12) {
					modifyKey(key_noprefix, key_value);
				} else if (key_noprefix.startsWith("message.") && key.length() > 16) {
					modifyMessage(key.substring(16), key_value);
				} else if (key_noprefix.startsWith("print.preview.icon") && key.length() > 16) {
					setPrintPreviewImage(key_value, gf);
				} else if (key_noprefix.equals("gui.icon")) {
					setDefaultIcon(false);
				} else if (key_noprefix.equals("icon")) {
					setDefaultIcon(false);
				} else if (key_noprefix.equals("kbd_auto_return")) {
					modifyKey(key_noprefix, key_value);
				}
			} catch (IOException e) {
			    ScreenUtility.handleIOException(e);
			}
		}
	}

    static void setPrintPreviewImage(String fname) throws IOException {
        ScrFactory.get().setPrintPreviewImage(fname, ScreenUtility.getGuiFactory());
    }
    
	void setPrintPreviewImage(String fname, GuiFactory gf) throws IOException {
		if (printPreviewImage != null) {
			printPreviewImage.destroy();
			printPreviewImage = null;
		}
		if (fname != null) {
			try {
				printPreviewImage = new FileImage(fname);
				setPrintPreviewIconImageId(printPreviewImage.getImageId());	    	
			} catch (BitmapNotFoundException e) {
			
            }
		}
		if (printPreviewImage == null) {
			setPrintPreviewIconImageId(-1);
		}
	}

    static void setIconFileImage(String fname) throws IOException {
        ScrFactory.get().setIconFileImage(fname, ScreenUtility.getGuiFactory());
    }

	void setIconFileImage(String fname, GuiFactory gf) throws IOException {
		if (iconFileImage != null) {
			iconFileImage.destroy();
			iconFileImage = null;
		}
		if (fname != null) {
			try {
				iconFileImage = new FileImage(fname);
				iconFileImageId = iconFileImage.getImageId();
				if (iconFileImageId > 0) {
					setProperties("P", "veltera.gui.independent.icon", "1");
				}
			} catch (BitmapNotFoundException e) {	
            }
		}
		if (iconFileImage == null) {
			iconFileImageId = -1;
		}
	}

	static int getIconFileId() throws IOException {
	    return ScrFactory.get().getIconFileImageId();
	}

	public int getIconFileImageId() {
		return iconFileImageId;
	}

    static void setIconFileChipsBoxMouseEnteredImage(String fname) throws IOException {
        ScrFactory.get().setIconFileChipsBoxMouseEnteredImage(fname, ScreenUtility.getGuiFactory());
    }

	void setIconFileChipsBoxMouseEnteredImage(String fname, GuiFactory gf) throws IOException {
		if (iconFileChipsBoxMouseEnteredImage != null) {
			iconFileChipsBoxMouseEnteredImage.destroy();
			iconFileChipsBoxMouseEnteredImage = null;
		}
		if (fname != null) {
			try {
				iconFileChipsBoxMouseEnteredImage = new FileImage(fname);
				iconFileChipsBoxMouseEnteredImageId = iconFileChipsBoxMouseEnteredImage.getImageId();
			} catch (BitmapNotFoundException e) {	
            }
		}
		if (iconFileChipsBoxMouseEnteredImage == null) {
			iconFileChipsBoxMouseEnteredImageId = -1;
		}
	}

	static int getIconFileChipsBoxMouseEnteredId() throws IOException {
	    return ScrFactory.get().getIconFileChipsBoxMouseEnteredImageId();
	}

	public int getIconFileChipsBoxMouseEnteredImageId() {
		return iconFileChipsBoxMouseEnteredImageId;
	}

    static void setIconFileChipsBoxMouseExitedImage(String fname) throws IOException {
        ScrFactory.get().setIconFileChipsBoxMouseExitedImage(fname, ScreenUtility.getGuiFactory());
    }

	void setIconFileChipsBoxMouseExitedImage(String fname, GuiFactory gf) throws IOException {
		if (iconFileChipsBoxMouseExitedImage != null) {
			iconFileChipsBoxMouseExitedImage.destroy();
			iconFileChipsBoxMouseExitedImage = null;
		}
		if (fname != null) {
			try {
				iconFileChipsBoxMouseExitedImage = new FileImage(fname);
				iconFileChipsBoxMouseExitedImageId = iconFileChipsBoxMouseExitedImage.getImageId();
			} catch (BitmapNotFoundException e) {	
            }
		}
		if (iconFileChipsBoxMouseExitedImage == null) {
			iconFileChipsBoxMouseExitedImageId = -1;
		}
	}

	static int getIconFileChipsBoxMouseExitedId() throws IOException {
	    return ScrFactory.get().getIconFileChipsBoxMouseExitedImageId();
	}

	public int getIconFileChipsBoxMouseExitedImageId() {
		return iconFileChipsBoxMouseExitedImageId;
	}

	private void modifyMessage(String key, String key_value) {
		setProperties("M", key, key_value);
	}

	private void setPrintPreviewIconImageId(int imageId) {
		setProperties("O", "P_P_I", new Integer(imageId).toString()); // P_P_I = PRINT.PREVIEW.ICONIMAGEID
	}

	private void setDefaultIcon(boolean b) {
		setProperties("O", "D_I", "false"); // D_I = DEFAULT.ICON
	}

	private void setFieldsUnboxed(String key_value) {
		setProperties("O", "F_U", key_value); // F_U =  FIELDS.UNBOXED
	}

	private void setDefaultLightWeightPopupEnabled(String key_value) {
		setProperties("O", "D_L_W_P", key_value); // D_L_W_P = DEFAULT.LIGHTWEIGHT.POPUP
	}

	private void setColumnSeparation(String key_value) {
		setProperties("O", "C_S", key_value); // C_S = COLUMN.SEPARATION
	}

	private void setHintsOff(String key_value) {
		setProperties("O", "H_OFF", key_value); // H_OFF = HINTS.OFF
	}

	private void setHintsOn(String key_value) {
		setProperties("O", "H_ON", key_value); // H_ON = HINTS.ON
	}

	private void modifyKey(String key, String key_value) {
		setProperties(ScrFactory.MODIFY_KEY, key, key_value);
	}

	private void setProperty(String key, String key_value) {
		setProperties("P", key, key_value);
	}

	private synchronized void setProperties(String action, String key, String key_value) {
		if (keysCache == null) {
			keysCache = new StringBuffer();
		} else {
			keysCache.append('\u0000');
		}
		keysCache.append(action);
		keysCache.append('\u0000');
		keysCache.append(key);
		keysCache.append('\u0000');
		if (key_value.length() > 0) {
			keysCache.append(key_value);
		} else {
			//When an empty String is modified, use a " " instead.
			keysCache.append(" ");
		}
	}
	
	static String getFlushProperties() {
		String s = null;
		ScrFactory thisF = ScrFactory.get();
		synchronized (thisF) {
			if (thisF.keysCache == null) {
				return null;
			}
			s = thisF.keysCache.toString();
			thisF.keysCache = null;
		}
		return s;
	}

	public static void flushProperties() {
		ScrFactory thisF = ScrFactory.get();
		synchronized (thisF) {
			if (thisF.keysCache == null) {
				return;
			}
			GuiFactory gf = ScreenUtility.getGuiFactory();
			try {
				gf.setProperties(thisF.keysCache.toString());
			} catch (IOException e) {
                ScreenUtility.handleIOException(e);
			}
			thisF.keysCache = null;
		}
	}

    public void finalize() {
    	if (printPreviewImage != null || iconFileImage != null 
    			|| iconFileChipsBoxMouseEnteredImage != null || iconFileChipsBoxMouseExitedImage != null) {
    	    String threadName = Config.markCurrentThread();
            if (printPreviewImage != null) {
                printPreviewImage.destroy();
                printPreviewImage = null;
            }
            if (iconFileImage != null) {
                iconFileImage.destroy();
                iconFileImage = null;
            }
            if (iconFileChipsBoxMouseEnteredImage != null) {
                iconFileChipsBoxMouseEnteredImage.destroy();
                iconFileChipsBoxMouseEnteredImage = null;
            }
            if (iconFileChipsBoxMouseExitedImage != null) {
                iconFileChipsBoxMouseExitedImage.destroy();
                iconFileChipsBoxMouseExitedImage = null;
            }
    	    Thread.currentThread().setName(threadName);
        }
    }

    public void myFinalize() {
        Config.removeChangeListener(this);
        try {
            finalize();
            enviromCbl.destroyAll();
        } catch (CommunicationException e) {
        }
    }

}
