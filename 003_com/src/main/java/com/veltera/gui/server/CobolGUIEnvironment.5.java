package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

public class CobolGUIEnvironment
		implements Constants, RuntimeErrorsNumbers {

	private CobolAcceptStack acceptStack = new CobolAcceptStack();

	private LinkedList windowList = new LinkedList();

	private int autoterminatedvalue;
	private Vector windowWait;

	/**
	 * Pops the next accepted record. Hot keys and exceptions bound to a
	 * program are handled here by calling that program; the loop goes on
	 * until a record is to be returned to the caller.
	 */
	private CobolRecordAccept pop(DisplayWindow window, boolean flag,
			boolean requestFocus, ParamVector params) {
		String program = null;
		String keyProgram = null;
		String eventProgram = null;
		BaseGUIControl control = null;
		long timeout = 0L;
		if (window != null)
			timeout = window.getTimeout();
		while (true) {
			// The params are used for the first pop only. Every later pass of the loop pops with
			// null. A null, invalid, type 25 or type 13 record is skipped and the loop pops again.
			CobolRecordAccept accept = acceptStack.pop(window, params);
			params = null;
			if (accept != null && accept.getRecordType() != 25
					&& accept.isValid() && accept.getRecordType() != 13) {
				// The record's field data and old focus values move to the window and are then
				// cleared from the record.
				window.setAllData(accept.getAllData());
				accept.setAllData(null);
				window.setNewControlFocused(accept.getNewControlFocused());
				window.loadGetValueControls(accept.getOldFocusValues(), null);
				accept.setOldFocusValues(null);
				// Step into debug request
				if (accept.getKeyStatus() == 65535) {
					Factory.setStepIntoDebugStatus();
					accept.responseClient();
					continue;
				}
				boolean hotKeyEvent;
				// Each assignment in this chain runs only if the ones before it found nothing, so
				// the first program found wins: the quit-mode program, then the control's
				// exception program, then the program bound to key 99 for event 90000, then the
				// program bound to the key status. The whole condition is true only when no
				// program is bound at all.
				if (!(hotKeyEvent = accept.isHotKeyEvent())
						&& (accept.getWindow() == null
								|| !accept.getWindow().isCloseWithException(accept)
								|| (keyProgram = getHotKeyProgram(this, accept.getWindow().getQuitMode())) == null)
						&& ((control = accept.getControl()) == null
								|| (program = control.eventToException(accept)) == null)
						&& (accept.getEventType() != 90000
								|| (eventProgram = getHotKeyProgram(this, 99)) == null)
						&& (!accept.isException() && accept.getEventType() != 16397
								|| (keyProgram = getHotKeyProgram(this, accept.getKeyStatus())) == null)) {
					// A type 8 record for a control that is no longer the window's active control
					// is dropped, and the loop pops again.
					if (accept.getRecordType() == 8 && accept.getWindow() != null
							&& accept.getControl() != null
							&& accept.getWindow().getActiveControl() != null
							&& !accept.getControl().getName().equals(
									accept.getWindow().getActiveControl().getName())) {
						continue;
					}
					ScrFactory.setLastMouseStatus(accept.getMouseStatus());
				} else {
					INumericVar excValue = null;
					if (hotKeyEvent) {
						program = accept.getHotKeyString();
						control = accept.getControl();
					} else {
						// exc-value is passed only to exception programs. Hot-key programs receive
						// just current-field and field-size.
						excValue = Factory.getVarShortBinary(new byte[2], 0, 2,
								false, null, null, null, "exc-value", false, 4, 0,
								true, false, false);
						if (program != null) {
							excValue.set(control.getExceptionValue());
						} else if (keyProgram != null) {
							excValue.set(accept.getKeyStatus());
							program = keyProgram;
						} else if (eventProgram != null) {
							// The event program gets 99 as its exception value, which is the same
							// key used to look it up.
							excValue.set(99);
							program = eventProgram;
						}
					}
					ICobolVar currentField = Factory.getVarAlphanum(
							new byte[200], 0, 200, false, null, null, null,
							"current-field", false, false);
					INumericVar fieldSize = Factory.getVarShortBinary(
							new byte[2], 0, 2, false, null, null, null,
							"field-size", false, 4, 0, true, false, false);
					if (control != null) {
						control.setVarGetValue(control.getValue(), currentField,
								-1, null);
						ICobolVar cobolComponent = control.getCobolComponent(0);
						if (cobolComponent != null) {
							fieldSize.set(cobolComponent.getLength());
						} else {
							fieldSize.set((int) control.getSizes());
						}
					} else {
						currentField.set("");
						fieldSize.set(0);
					}
					int result = 0;
					ICobolVar controlKey = null;
					// The window's control key is saved before the call and put back after it, so
					// a called program cannot leave it changed.
					if (accept.getWindow() != null) {
						controlKey = accept.getWindow().getControlKey();
					}
					try {
						Object ret;
						if (hotKeyEvent) {
							ret = Factory.call(program, null, new Object[] {
									currentField, fieldSize });
						} else {
							ret = Factory.call(program, null, new Object[] {
									currentField, fieldSize, excValue });
						}
						// A return value that is not a COBOL variable leaves the result at 0.
						if (ret instanceof ICobolVar) {
							result = ((ICobolVar) ret).toint();
						}
						if (control != null) {
							// The called program may change current-field, so its value is copied
							// back into the control.
							control.setValue(currentField.toString());
						}
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					DisplayWindow currentWindow;
					if ((currentWindow = getCurrentWindow()) != null) {
						if (currentWindow.getActiveControl() != null) {
							currentWindow.restoreFocusOwner();
						} else if (requestFocus) {
							currentWindow.requestFocus();
						}
						currentWindow.setControlKey(controlKey);
					}
					accept.responseClient();
					// A result of -1 from the called program is turned into a type 8 focus-change
					// record, with autoterminatedvalue as its key.
					if (result == -1) {
						accept = new ChangeFocusEvent(8, autoterminatedvalue,
								false, accept.getControl(), accept.getWindow(), 0);
					} else {
						// A result of zero or below, other than -1, means the caller keeps
						// waiting. Focus and the window timeout are restored and the loop pops
						// again. If the called program destroyed the control, a type 26 record is
						// returned instead.
						if (result <= 0) {
							if (control != null) {
								if (control.isDestroyed()) {
									return new CobolRecordAccept(26, 0, 0,
											control, false, false, true);
								}
								if (currentWindow.getActiveControl() == null) {
									try {
										control.controlPeerrequestFocus(
												control.getControlPeerServerId());
										currentWindow.setActiveControl(control);
									} catch (IOException e) {
										ScreenUtility.handleIOException(e);
									}
								}
							}
							if (currentWindow != null && timeout > 0L) {
								currentWindow.setTimeout(timeout);
							}
							program = null;
							keyProgram = null;
							continue;
						}
						// A positive result is returned to the caller as a type 4 record, with the
						// result as the key status.
						accept = new CobolRecordAccept(4, result, 0,
								accept.getWindow(), accept.getControl(),
								(short) 0, 0, true, true, false);
					}
				}
				// The record is registered on its window as the one the thread waits on, before it
				// is returned.
				if (accept != null && accept.getWindow() != null) {
					accept.getWindow().setThreadWaiting(accept);
				}
				return accept;
			}
		}
	}

	public void getAllData(CobolRecordAccept accept) {
		getAllData(accept, null);
	}

	public boolean getAllData(CobolRecordAccept accept, DisplayWindow window) {
		boolean canBeSent = false;
		BaseGUIControl avg = accept.getAcceptBGC();
		DisplayWindow parent = null;
		if (avg == null)
			avg = accept.getControl();
		if (avg != null)
			parent = (DisplayWindow) avg.getParentBGW();
		if (parent != null) {
			canBeSent = parent.getAllData(window, accept.getControl());
		} else if (avg != null && avg.isInputField() && avg.getActiveAccept()) {
			avg.getAllData();
			canBeSent = avg == accept.getControl();
		}
		return canBeSent;
	}

	public void destroy(DisplayToolBar toolbar) {
		if (toolbar != null) {
			DisplayWindow parent = toolbar.getParentWindow();
			// For a buffered window, the toolbar's removal is written into the window's param
			// buffer under the window-list lock and sent together with it.
			if (parent != null && parent.isBufferedWindowType()) {
				synchronized (windowList) {
					toolbar.destroydtb(parent.getParamCSWindow());
					parent.sendParams(parent.getParamCSWindow());
				}
			} else {
				if (parent != null) {
					parent.sendParams(parent.getParamCSWindow());
				}
				toolbar.destroy();
			}
		}
	}

	public boolean destroy(BaseGUIWindow win) {
		if (win != null) {
			synchronized (windowList) {
				// Can't destroy the main application window
				if (win instanceof DisplayWindow
						&& ((DisplayWindow) win).isMainApplicationWindow())
					return false;
				DisplayWindow parent = win.getParentWnd();
				if (parent != null) {
					if (!parent.isDestroyed())
						parent.deleteChildWindow((DisplayWindow) win);
					else
						parent = ((DisplayWindow) win)
								.getNextCurrentWindow();
				}
				removeWindow(win, parent, true);
				if (parent != null) {
					enqueueParams(parent, parent.getParamCSWindow());
					((DisplayWindow) win).destroy(parent);
				} else
					((DisplayWindow) win).destroy();
				if (parent != null)
					parent.sendParams(parent.getParamCSWindow());
				return true;
			}
		}
		return false;
	}

	public void destroy(BaseGUIControl bgc) {
		DisplayWindow win = null;
		Vector windows = new Vector();
		// Affected windows are gathered first and their params enqueued afterwards, all while
		// holding the control's lock.
		synchronized (bgc) {
			destroy(bgc, windows);
			if (windows.size() > 0) {
				Enumeration enumeration = windows.elements();
				while (enumeration.hasMoreElements()) {
					win = (DisplayWindow) enumeration.nextElement();
					enqueueParams(win);
				}
			}
		}
	}

	public void destroy(BaseGUIControl bgc, Vector windows) {
		BaseGUIControl asc = null;
		if (bgc.getIsControlEditor()
				&& (asc = bgc.getContainerEditor()) != null) {
			asc.destroyControlEditor(bgc);
		} else {
			BaseGUIControl obj = null;
			asc = bgc;
			// Child graphics are copied to an array first, because destroying each one may change
			// the list.
			asc.destroyContainerChilds(windows);
			// GRAPHICS !!
			if ((asc.childGraphics != null) && (asc.childGraphics.size() > 0)) {
				BaseGUIControl[] ris = new BaseGUIControl[asc.childGraphics
						.size()];
				asc.childGraphics.toArray(ris);

				for (int i = 0; i < ris.length; i++) {
					destroy(ris[i], windows);
				}
				BaseGUIWindow paw = asc.getCloneParentBGW();
				if ((paw != null) && (asc.getLastClone() != null)
						&& !asc.getLastClone().isDestroyed()) {
					paw.destroy(asc.getLastClone(), paw.getParamCSWindow());
				}
			} else {
				BaseGUIWindow paw = asc.getCloneParentBGW();
				if (paw != null) {
					paw.destroy(asc.isClone() ? asc : asc.getLastClone(),
							paw.getParamCSWindow());
					// Each window is added once, so its params are enqueued only once by the
					// caller.
					if (!windows.contains(paw))
						windows.add(paw);
				}

				if (!(bgc instanceof TerminalEmulation)) {
					obj = null;
					// A source control destroys its last clone, while a clone is destroyed
					// directly.
					if (!asc.isClone()) {
						obj = asc.getLastClone();
						if (obj != null)
							;
						else
							obj = null;
					} else
						obj = asc;
					if (obj != null) {
						obj.destroy();
					}
				}
			}
		}
	}

	public NumericVar destroy(NumericVar v) {
		destroy((INumericVar) v);
		return (NumericVar) null;
	}

	public void destroy(INumericVar var) {
		if ((var != null) && (var instanceof IObjectVar)) {
			boolean destroyVar = true;
			Object o = ((IObjectVar) var).getOId();
			if (o != null) {
				if (o instanceof DisplayToolBar) {
					destroy((DisplayToolBar) o);
				} else if (o instanceof DisplayWindow) {
					DisplayWindow win = (DisplayWindow) o;
					// A window that is not in the window list is left alone, but its variable is
					// still freed.
					if (win != null && searchWindow(win) != null) {
						destroyVar = destroy(win);
					}
				} else if (o instanceof BaseGUIControl) {
					destroy((BaseGUIControl) o);
				} else if (o instanceof FontCmp) {
					// A standard font stays alive, and so does a FileImage; its variable is not
					// freed.
					refreshAll();
					((FontCmp) o).destroy();
					destroyVar = !(((FontCmp) o).isStandardFont());
				} else if (o instanceof Monitor) {
					Factory.stopThread(var);
				} else if (o instanceof SubWindow) {
					close((SubWindow) o, false);
				} else if (o instanceof FileImage) {
					destroyVar = false;
				}
				if (destroyVar) {
					((IObjectVar) var).free();
				}
			} else {
				((IObjectVar) var).free();
			}
		} else if ((var != null) && (var instanceof IObjectVar)) {
			((IObjectVar) var).free();
		}
	}

	public void destroy(CobolVar v) {
		destroy((ICobolVar) v);
	}

	public void destroy(ICobolVar v) {
		if (v != null) {
			BaseGUIWindow win = (BaseGUIWindow) UserHandles.getId(v.toint());
			if (win instanceof SubWindow) {
				close((SubWindow) win, false);
				UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(win);
				}
			} else if (win != null) {
				destroy(win);
				UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				if (uh != null) {
					UserHandles.free(win);
				}
			}
			v.set(0);
		}
	}

	public void destroy(boolean control) {
		DisplayWindow current = getCurrentWindow();
		if (current != null)
			current.destroy();
	}

	public void destroyAllControls() {
		DisplayWindow current = getCurrentWindow();
		if (current != null)
			current.destroyAllControls();
	}

	public void destroyAll() {
		Object[] windows = windowList.toArray();
		for (int i = 0; i < windows.length; i++) {
			// windowWait is locked before each window, the same order as the close paths, which
			// lock windowWait around the window's queued params.
			synchronized (windowWait) {
				synchronized (windows[i]) {
					((DisplayWindow) windows[i]).destroy();
				}
			}
		}
	}

	public BaseGUIControl addToScreen(BaseGUIControl parent, BaseGUIControl objAdd) {
		// If child (container): looping this method
		if (objAdd.childGraphics != null && objAdd.childGraphics.size() > 0) {
			BaseGUIControl[] ris = new BaseGUIControl[objAdd.childGraphics
					.size()];
			objAdd.childGraphics.toArray(ris);

			for (int i = 0; i < ris.length; i++) {
				addToScreenElement(parent, ris[i]);
			}
		} else
			parent = addToScreenElement(parent, objAdd);
		return parent;
	}

	private BaseGUIControl addToScreenElement(BaseGUIControl parent, BaseGUIControl objAdd) {
		if (parent != null && objAdd != null) {
			objAdd.setDynamicControl(true);
			if (parent.hasTabProperty())
				objAdd.setTabValues(parent);
			if (parent.hasScrollProperty())
				objAdd.setScrollValues(parent);
			objAdd.displaysetHandle();
			BaseGUIWindow win = parent.getCloneParentBGW();
			BaseGUIControl asc = null;
			if (parent.childGraphics != null && parent.childGraphics.size() > 0) {
				// Check if it is the client area
				BaseGUIControl[] ris = new BaseGUIControl[parent.childGraphics
						.size()];
				parent.childGraphics.toArray(ris);
				// The first child with a live clone is taken as the client area. Nothing is
				// displayed unless it is actively shown.
				for (int i = 0; asc == null && i < ris.length; i++) {
					if (asc == null)
						asc = ris[i].getLastClone();
				}
				if (asc != null && asc.getActiveDisplay()) {
					objAdd.setParentControl(parent);
					if (parent != null && parent.getLastClone() != null
							&& parent.getLastClone().getTabIndex() >= 0) {
						parent.getLastClone().getParentUponCtrl()
								.setAtY(parent.getLastClone().getTabIndex());
						display(null, objAdd, parent.getLastClone().getParentUponCtrl());
					} else {
						if (objAdd.getAddToScreenLine() > 0)
							objAdd.addLine(objAdd.getAddToScreenLine(), true);
						if (objAdd.getAddToScreenColumn() > 0)
							objAdd.addColumn(objAdd.getAddToScreenColumn(),
									true);
						if (win != null)
							display(win, objAdd, null, false);
						else
							display(objAdd, false);
					}
					if (objAdd.getLastClone() != null)
						objAdd.getLastClone().setHandle(null);
				}
			} else {
				// A terminal display is replaced by a temporary prompt control, which is also what
				// gets returned.
				if (parent instanceof CobolGUITerminalDisplay) {
					parent = ScrFactory.getControl(parent.name, null, null)
							.setStyle("TEMPORARY").setPrompt(true)
							.endDeclaration();
				}
				objAdd.setParentControl(parent);
				if (parent != null
						&& parent.getLastClone() != null
						&& (parent instanceof CobolGUITab || parent instanceof CobolGUIScrollPane)) {
					if (parent instanceof CobolGUITab
							&& parent.getLastClone().getTabIndex() >= 0) {
						parent.getLastClone().getParentUponCtrl()
						.setAtY(parent.getLastClone().getTabIndex());
					}
					display(null, objAdd, parent.getLastClone().getParentUponCtrl());
				} else {
					if (objAdd.getAddToScreenLine() > 0)
						objAdd.addLine(objAdd.getAddToScreenLine(), true);
					if (objAdd.getAddToScreenColumn() > 0)
						objAdd.addColumn(objAdd.getAddToScreenColumn(), true);
					if (win != null){
						display(win, objAdd, null, false);
					}
					else
						display(objAdd, false);
				}
				if (objAdd.getLastClone() != null)
					objAdd.getLastClone().setHandle(null);
				asc = objAdd.getLastClone();
			}
			// When no clone exists yet, a non-clone copy becomes the last clone, so a later
			// removal can find it.
			if (asc == null) {
				asc = objAdd.getClone(null);
				asc.setIsClone(false);
				asc.setHandle(null);
				objAdd.setLastClone(asc);
				asc.setParentControl(parent);
			}
		}
		return parent;
	}

	/**
	 * Removes the control held by objRemove from the parent.
	 * 
	 * @return always null
	 */
	public NumericVar removeFromScreen(BaseGUIControl parent, NumericVar objRemove) {
		removeFromScreen(parent, (INumericVar) objRemove);
		return (NumericVar) null;
	}

	/**
	 * @see #removeFromScreen(BaseGUIControl parent, NumericVar objRemove)
	 */
	public void removeFromScreen(BaseGUIControl parent, INumericVar objRemove) {
		if ((objRemove != null) && (objRemove instanceof IObjectVar)) {
			Object o = ((IObjectVar) objRemove).getOId();
			if (o != null && o instanceof BaseGUIControl) {
				removeFromScreen(parent, (BaseGUIControl) o);
			}
		}
	}

	/**
	 * @see #removeFromScreen(BaseGUIControl parent, NumericVar objRemove)
	 * @return the parent
	 */
	public BaseGUIControl removeFromScreen(BaseGUIControl parent,
			BaseGUIControl objRemove) {
		if (parent instanceof CobolGUITab) {
			// A cloned tab is resolved to its source, because children are recorded on the source.
			if (parent.isClone())
				parent = parent.getCloneSource();
			if (parent.getParentControl() != null)
				parent.getParentControl().deleteChildGraphics(objRemove);
			destroy(objRemove);
			objRemove.removeTabValues();
		} else if (objRemove.childGraphics != null
				&& objRemove.childGraphics.size() > 0) {
			// If child (container): looping this method
			BaseGUIControl[] ris = new BaseGUIControl[objRemove.childGraphics
					.size()];
			objRemove.childGraphics.toArray(ris);
			int count = 0;
			for (int i = 0; i < ris.length; i++) {
				destroy(ris[i]);
				parent.deleteChildGraphics(ris[i]);
				ris[i].setParentControl(null);
			}
		} else {
			BaseGUIControl bgc = null;
			if (parent.childGraphics != null && parent.childGraphics.size() > 0) {
				// Check if it is the client area
				BaseGUIControl[] ris = new BaseGUIControl[parent.childGraphics
						.size()];
				parent.childGraphics.toArray(ris);
				for (int i = 0; bgc == null && i < ris.length; i++) {
					if (bgc == null)
						bgc = ris[i].getLastClone();
				}
				if (bgc != null && bgc.getActiveDisplay()) {
					objRemove.setParentControl(null);
					destroy(objRemove);
				}
			}
		}
		// Both the clone and the source are removed from the parent's child list.
		if (objRemove.getLastClone() != null) {
			parent.deleteChildGraphics(objRemove.getLastClone());
		}
		parent.deleteChildGraphics(objRemove);
		objRemove.setParentControl(null);
		UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
				UserHandles.class, Thread.currentThread());
		if (uh != null) {
			UserHandles.free(objRemove);
		}
		return parent;
	}

	public void close(CobolVar v) {
		close(v, false);
	}

	public void close(ICobolVar v) {
		close(v, false);
	}

	public void close(CobolVar handle, boolean showas) {
		close((ICobolVar) handle, showas);
	}

	public void closePopup(ICobolVar handle) {
		// The handle is read as an unsigned 2-byte value. A value of 0 closes the current
		// subwindow instead.
		int h = SubWindow.getU2B(handle.getBytes(), 0);
		if (h != 0) {
			close(h, false);
		} else {
			SubWindow sb = getSubWindow(null);
			close(sb, false);
		}
	}

	private void close(SubWindow sb, boolean showas) {
		if (sb == null) {
			return;
		}
		DisplayWindow parent = (DisplayWindow) sb.getParentWnd();
		if (parent != null) {
			// The parent's queued params are dequeued before the subwindow closes.
			synchronized (windowWait) {
				parent.dequeueParamsSend(true);
			}
		}
		sb.close(showas);
	}

	public void close(ICobolVar var, boolean showas) {
		// The variable is reset to 0 only when the close was not refused.
		if (var != null && close(var.toint(), showas)) {
			var.set(0);
		}
	}

	public boolean close(int htmp, boolean showas) {
		// An unknown handle does nothing and still reports true.
		boolean ret = true;
		if (UserHandles.getId(htmp) instanceof DisplayWindow) {
			DisplayWindow win = (DisplayWindow) UserHandles.getId(htmp);
			if (win != null) { 
				synchronized (windowWait) {
					win.dequeueParamsSend(true);
				}
			}
			if (win != null) {
				if (searchWindow(win) != null) {
					ret = destroy(win);
				} else if (win instanceof DisplayToolBar) {
					destroy((DisplayToolBar) win);
				}
			}
			
			if (ret) {
				// For a type 11 window, one thread waiting on its notification lock is woken.
				if (win.type == 11) {
					synchronized (win.getNotificationLock()) {
						win.getNotificationLock().notify();
					}
				}
				UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
						UserHandles.class, Thread.currentThread());
				// The handle is released only when the close succeeded and this thread has a
				// handle table.
				if (uh != null) {
					UserHandles.free(htmp);
				}
			}
		} else if (UserHandles.getId(htmp) instanceof SubWindow) {
			SubWindow sb = (SubWindow) UserHandles.getId(htmp);
			close(sb, showas);
			UserHandles uh = (UserHandles) VelteraSystem.getIfExists(
					UserHandles.class, Thread.currentThread());
			if (uh != null) {
				UserHandles.free(htmp);
			}

		}
		return ret;
	}

	public ObjectVar destroy(ObjectVar v) {
		close((IObjectVar) v);
		return (ObjectVar) null;
	}

	public void close(IObjectVar v) {
		close(v, false);
	}

	public ObjectVar close(ObjectVar v, boolean showas) {
		close((IObjectVar) v, showas);
		return (ObjectVar) null;
	}

}
