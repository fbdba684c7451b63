/*
 * Abstract base for a client-side window that applies batches of numbered parameter elements sent
 * by a server to itself and its child controls. sendParamsBody walks each batch in order and
 * dispatches every element by its type to a setter, a child control or a nested batch. Replies are
 * collected in a return vector, while queued visibility changes and destructions are applied only
 * after the whole batch is processed. Server ids are translated to client ids through
 * MapServerClientId, and the control objects come from the factory's client registry. Placement
 * keeps a current line and column in cells, which are turned into pixels with the cell size that
 * subclasses supply.
 */
package com.veltera.gui.client.charva;

import charva.awt.Component;
import charva.awt.Container;
import charva.awt.Dimension;
import charva.awt.Insets;
import charva.awt.LayoutManager;

import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementArrayInt;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementFloat;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamElementWindowCell;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamLocationRet;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public abstract class RemoteBaseGUIWindow implements Constants,
		ControlTypeNumbers,BaseRemoteObject {

	/**
	 * Classe interna usata per mantenere la mappa tra server id e client id.
	 * 
	 */
	static class MapServerClientId {
		/**
		 * Maps server id to client id; vclientid holds the reverse, and put writes both so either
		 * direction can be looked up.
		 */
		Hashtable vserverid=new Hashtable();
		Hashtable vclientid=new Hashtable();
		
		public MapServerClientId() {}
		
		/**
		 * Writes the pair in both tables; a later put for the same server id replaces its forward
		 * entry, while the reverse entry of the previous client id stays as it was.
		 */
		public void put(Integer serverid,Integer clientid) {
			vserverid.put(serverid,clientid);
			vclientid.put(clientid,serverid);
		}
		/**
		 * Returns 0 when the server id is not mapped; callers such as getBGC read 0 as "no
		 * control".
		 */
		public int getClientId(Integer serverid) {
			Integer x=(Integer)vserverid.get(serverid);
			int i=0;
			if (x!=null)
				i=x.intValue();
			return i;
		}
		/**
		 * Mirror of getClientId; also returns 0 for an unknown client id, and callers such as
		 * manageCursor and getControl treat 0 as "not found".
		 */
		public int getServerId(Integer clientid) {
			Integer x=(Integer)vclientid.get(clientid);
			int i=0;
			if (x!=null)
				i=x.intValue();
			return i;
		}
		/**
		 * Ids of 0 or below are ignored, since 0 is the not-found value; otherwise the reverse
		 * entry is removed, and the forward entry only when the reverse one pointed to a server
		 * id.
		 */
		public void delClientId(Integer clientid) {
			if (clientid.intValue()>0) {
				Object o=vclientid.get(clientid);
				vclientid.remove(clientid);
				if (o!=null)
					vserverid.remove(o);
			}
		}
		/**
		 * Same as delClientId with the roles of the two tables swapped.
		 */
		public void delServerId(Integer serverid) {
			if (serverid.intValue()>0) {
				Object o=vserverid.get(serverid);
				vserverid.remove(serverid);
				if (o!=null)
					vclientid.remove(o);
			}
		}
	}

	/**
	 * Event channel returned by getEvents and used by controlfireevent; nothing in this class
	 * assigns it, so it must be set before controlfireevent runs.
	 */
	Events events;

	/**
	 * Exposed only through getRadioButtonGroupList.
	 */
	private Hashtable radiobuttonGroupList = new Hashtable();
	//Utilizzata per sapere lo spostamento della label relativa al control
	//utile utilizzare nei calcoli per settare il titolo nella resize (ResizeInfo)
	//per spostare il titolo in basso o a sinistra.
	private int labelOffset = 20;
	//hold the line position of the last accept or display
	private float currentLine = 1;
	//hold the column position of the last accept or display
	private float currentColumn = 1;
	/**
	 * Returned by getActiveWindow.
	 */
	protected boolean activeWindow;
	/**
	 * serve a mantenere la x
	 */
	private int controlX;
	/**
	 * serve a mantenere la y
	 */
	private int controlY;
	/**
	 * Reset to 0 at the start of every sendParamsBody call.
	 */
	private int cursor;
	/**
	 * Child controls keyed by Integer server id; addControl puts controls that have no component
	 * yet here, and the cursor, erase, same-position and value-collection routines scan it.
	 */
	Hashtable childGraphics=new Hashtable(); 
	/**
	 * Shared id map; every lookup by server id in this class goes through it, and getRemoteObject
	 * and case 1032 are the places that add pairs.
	 */
	MapServerClientId mapSrvClId=new MapServerClientId();
	/**
	 * Client id of the last control created with creator type 20 in getRemoteObject; case 1020
	 * skips visibility changes for it and case 1033 names it TERMINAL_DISPLAY.
	 */
	protected int terminalDisplayGateId;
	/**
	 * Erase mode stored by element 2036 in controlsendParams; a later 1016 uses it and then resets
	 * it to 0.
	 */
	private int flgerase;
	/**
	 * Server ids passed with the 2036 element to componentsetErase as controls to keep; cleared
	 * together with flgerase.
	 */
	private int[] fieldserase;

	public abstract void add(int objid);

	public abstract void add(int objid,int max);

	public abstract void destroy();
	
	public abstract void remove(int objid);

	public abstract void remove(int objid,boolean b);
	
	public abstract Color getBackground();

	public abstract int getBackgroundIdx();

	public abstract Rectangle getBounds();

	public abstract Rectangle getMainBounds();

	public abstract boolean getBoxed();

	public abstract int getCellHeight();

	public abstract int getCellWidth();

	public abstract int getFont();
	
	public abstract Color getForeground();

	public abstract int getForegroundIdx();

	public abstract Insets getInsets();

	public abstract String getTitle();

	public abstract boolean getWrap();

	public abstract boolean isGraphical();

	public abstract boolean isMainApplicationWindow();

	public abstract void setActiveWindow(boolean active);

	public abstract void setAutoResize(boolean autoresize);

	public abstract void setBackground(int red,int green,int blue);

	public abstract void setBackgroundIdx(int value);

	public abstract void setCellHeight(float valueFloat);

	public abstract void setCellHeight(String fontname,int style,int fontheight);

	public abstract void setCellWidth(float valueFloat);

	public abstract void setCellWidth(String fontname,int style,int fontwidth);

	/**
	 * Default no-op overload for the 2041 element; setBackgroundIdx(int) handles 2023.
	 */
	public void setBackgroundIdx(int value,boolean fromtrmp) {}

	public abstract void setDefaultLocation(int cell);

	public abstract void setEnabled(boolean enabled);

	public abstract int setFont(String name,int style,int height);

	public abstract void setFont(int handlefnt);

	public abstract void setForeground(int red,int green,int blue);

	public abstract void setForegroundIdx(int value);

	/**
	 * Default no-op overload for the 2042 element, paired with setForegroundIdx(int) for 2024.
	 */
	public void setForegroundIdx(int value,boolean fromtrmp) {}
	
	public abstract void setLocation(int posx, int posy);

	public abstract void setMaxLines(int value);

	public abstract void setMaxSize(int value);

	public abstract void setMinLines(int value);

	public abstract void setMinSize(int value);

	public abstract void setPopupArea();

	public abstract void setResizable(boolean resize);

	public abstract void setScroll(boolean spost);

	public abstract void setSize(float width,float currentLastLine);

	public abstract void setTitle(String title);

	public abstract void setTitlePosition(int pos);

	public abstract void setVisible(boolean visible);

	/**
	 * Default answer; this base class reports the window as not enabled.
	 */
	public boolean isEnabled() {
		return false;
	}

	public abstract void setWithSystemMenu(boolean val);

	public abstract void toFront();

	public abstract void addMnemonic(char key,RemoteBaseGUIControl prbgc);

	public abstract void removeMnemonic(RemoteBaseGUIControl prbgc);

	public abstract void setStyle(int imagic);

	public abstract void unsetStyle(int imagic);

	public abstract void setAction(float valueFloatHandler);

	public abstract void setTitleBar(boolean valueBoolean);

	/**
	 * The factory is the single way in to the client registry, fonts and palette for every method
	 * here, so it must be non-null.
	 */
	public RemoteBaseGUIWindow(GuiFactoryImpl gf) {
		this.gf=gf;
	}

	@Override
	public Events getEvents() {
		return events;
	}

	protected Hashtable getRadioButtonGroupList() {
		return radiobuttonGroupList;
	}

	//make sure that the window has focus
	public void requestFocus() {};
	
	public void setLabelOffset(int labelOffset) {
		this.labelOffset=labelOffset;
	}
	public int getLabelOffset() {
		return labelOffset;
	}
	public void setIcon(int iconId)	{}
	public void setToolTipText(String s)	{}
	//used in accept.
	public void clearFocusOwner() {}
	public void setActiveAccept(boolean flgerase) {}
	public boolean isActiveAccept() {return false;}

	public void erase(int erase, int x, int y, charva.awt.Color defColor){}

	/**
	 * When a ParamLocationRet is passed, the new line is also written to its saveCurrentLine so
	 * the caller can read back the cursor; pass null to update only the window.
	 */
	public void setCurrentLine(ParamLocationRet pamlocret,float currentLine) {
		this.currentLine=currentLine;
		if (pamlocret!=null)
			pamlocret.saveCurrentLine=this.currentLine;
	}
	public float getCurrentLine() {
		return currentLine;
	}
	/**
	 * Same as setCurrentLine but for the column, mirrored into saveCurrentColumn.
	 */
	public void setCurrentColumn(ParamLocationRet pamlocret,float currentColumn) {
		this.currentColumn=currentColumn;
		if (pamlocret!=null)
			pamlocret.saveCurrentColumn=this.currentColumn;
	}
	public float getCurrentColumn() {
		return currentColumn;
	}
	/**
	 * Translates the server id to a client id and asks intgetBGC for the object; returns null when
	 * the id is unmapped, as the mapped id 0 is never passed on.
	 */
	public RemoteBaseGUIControl getBGC(int serverid) {
		RemoteBaseGUIControl r=null;
		int clientid=mapSrvClId.getClientId(new Integer(serverid));
		if (clientid>0)
			r=intgetBGC(clientid);
		return r;
	}
	
	/**
	 * Returns null for ids of 0 or below, and also when the registry holds something that is not a
	 * control under that id.
	 */
	private RemoteBaseGUIControl intgetBGC(int clientid) {
		RemoteBaseGUIControl r=null;
		if (clientid>0) {
			Object o=gf.getClient().getId(clientid);
			if (o!=null && o instanceof RemoteBaseGUIControl) {
				r=(RemoteBaseGUIControl)o;
			}
		}
		return r;
	}
	/**
	 * Raw translation; 0 means the server id is unknown.
	 */
	public int getClientId(int serverid) {
		return mapSrvClId.getClientId(new Integer(serverid));
	}
	/**
	 * Controls queued by addVisibleControl, made visible by sendVisibleControl at the end of each
	 * batch.
	 */
	private Vector tmpvisiblecontrol=new Vector();
	/**
	 * Server ids added through addControl in the current batch while still without a component;
	 * setErase never selects them, and the list is emptied after every batch.
	 */
	private Vector newHGcontroladded=new Vector();
	
	/**
	 * Calls setVisible on each queued control in queue order; for a terminal accept that will
	 * become visible and has a parent window it also removes that window's footer component, then
	 * empties the queue.
	 */
	private void sendVisibleControl() {
		if (tmpvisiblecontrol.size()>0) {	
   		Enumeration en=tmpvisiblecontrol.elements();
   		RemoteBaseGUIControl r=null;
			while (en.hasMoreElements()){
				r=(RemoteBaseGUIControl)en.nextElement();
                r.setVisible();
	   				if (r instanceof RemoteTerminalAccept && r.isWillVisible() &&
	   						r.getParentBGW()!=null)
	   				{
	   					//remove footer component
	   					r.getParentBGW().removeComponentFoo();
	   					
	   				}

			}
			tmpvisiblecontrol.removeAllElements();
		}
	}

	/**
	 * Each ParamElementIntBoolean is read as a server id and a visible flag; other element types
	 * and unknown ids are skipped.
	 */
	private void sendVisible(ParamVector params) {
		Enumeration e=params.elements();
		ParamElementIntBoolean b=null;
		RemoteBaseGUIControl bgc=null;
		while (e.hasMoreElements()) {
			Object o=e.nextElement();
			if (o instanceof ParamElementIntBoolean) {
				b=(ParamElementIntBoolean)o;
				if ((bgc=getBGC(b.getValuePar1()))!=null) 
					bgc.setVisible(b.getValueBoolean());
			}
		}
	}

	/**
	 * Hides every control whose server id the enumeration yields; the elements must be Integer
	 * objects, and unknown ids are skipped.
	 */
	private void sendDestroyVisible(Enumeration e) {
		RemoteBaseGUIControl bgc=null;
		while (e.hasMoreElements()) {
			if ((bgc=getBGC(((Integer)e.nextElement()).intValue()))!=null)
				bgc.setVisible(false);
		}
	}

	/**
	 * Applies a 2030 window location; the implementation must fill in screenline and screencolumn,
	 * which case 2030 replies with.
	 */
	public abstract void paramsetLocation(ParamElementWindowLocation epsw);

	protected GuiFactoryImpl gf;	
	/**
	 * Same processing as sendParams, with the reply vector discarded.
	 */
	public void sendParamsVoid(ParamVector paramsvect)  {
		/* metodo con void */
		sendParamsBody(paramsvect);
	}
	/**
	 * Returns the replies of the batch, or null when there are none.
	 */
	public ParamVector sendParams(ParamVector paramsvect) {
		/* sendParams ritorna un valore */
		return sendParamsBody(paramsvect);
	}
	/**
	 * Queues the control for sendVisibleControl instead of showing it at once, so it appears only
	 * after the current batch is done.
	 */
	public void addVisibleControl(RemoteBaseGUIControl r) {
		tmpvisiblecontrol.add(r);
	}
	/**
	 * For a control that has no component yet, this records it as added in this batch and stores
	 * it in childGraphics. Otherwise it first collects controls occupying the same place, then
	 * adds the component by client id at index 0 and loads its dimension. Each displaced server id
	 * is then reported in pameffective as a 2035 pair of displaced id and new id, and destroyed at
	 * once rather than queued.
	 */
	public void addControl(int serveridremote,ParamVector pameffective) {
		int[] afm=null;
		RemoteBaseGUIControl bgcremote=getBGC(serveridremote);
		if (bgcremote!=null) {
				if (bgcremote.getComponent()==null) {
				newHGcontroladded.add(new Integer(serveridremote));
					childGraphics.put(new Integer(serveridremote),bgcremote);
				}
				else {
					afm=componentgetControlSamePosition(bgcremote);
					add(mapSrvClId.getClientId(new Integer(serveridremote)),0);
					loadDimension0(bgcremote);
				//controls at the same position are removed
				if (afm!=null && afm.length>0) {
					for (int i=0;i<afm.length;i++) {
						pameffective.add(new ParamElementIntInt(
							(short)2035,
							afm[i],serveridremote));
						destroyChildBody(afm[i]);
					}
				}
			}
		}
	}
	
	
	/**
	 * List handed to controls by setActiveAccept; case 1021 creates it on the first activation and
	 * clears it, without dropping it, on a deactivation, so the same list object is kept.
	 */
	private ArrayList currChildsActiveAccept=null;
	/**
	 * Elements are handled in order and processing stops at the first null element. Destroy
	 * requests are gathered in tmpdestroy and carried out only after the loop, after queued
	 * controls are made visible, so later elements of the same batch can still reach those
	 * controls. Returns null instead of an empty vector when nothing has to be replied.
	 */
	public ParamVector sendParamsBody(ParamVector paramsvect) {
		ParamVector pamreturn=new ParamVector();
		Enumeration e=paramsvect.elements();
		ParamVElement pam=null;
		ParamElementIntArrayInt epiai=null;
		ParamElementVector epv =null;
		ParamElementVectorTD epvtd =null;
		ParamElementIntBoolean epib=null;
		ParamElementIntInt epii=null;
		ParamElementIntString epis=null;
		ParamElementInt epi=null;
		ParamElementArrayInt parrint=null;
		RemoteBaseGUIControl bgc=null;
		Vector tmpdestroy=new Vector();
		Integer iremote=null;
		ParamVector pamvto=new ParamVector();
		ParamElementWindowCell epwc=null;
		// Cleared per batch, before any element is read.
		cursor=0;
		ParamElementFont ef=null;
		while (e.hasMoreElements()) {
			pam=(ParamVElement)e.nextElement();
			if (pam==null)
				break;
			switch (pam.getType()) {
				/*----------------------------------------------------------------------------*/
				case 1020:
					// Shows or hides a control other than the terminal display gate. Before hiding
					// a control that is the only terminal accept marked to become visible, the
					// parent window's footer component is added.
					epib=(ParamElementIntBoolean)pam;
					if ((bgc=getBGC(epib.getValuePar1()))!=null && bgc.getObjId()!=terminalDisplayGateId) {
						if (!epib.getValueBoolean() && bgc.getParentBGW().isLastVisible(bgc)) {
							bgc.getParentBGW().addComponentFoo();
						}
						bgc.intsetVisible(epib.getValueBoolean());
					}
					break;
					/*----------------------------------------------------------------------------*/
				case 1021:	
					// Activation creates the shared list if missing; deactivation empties it. The
					// control receives the flag and the list, which is null if no activation has
					// happened yet.
					epib=(ParamElementIntBoolean)pam;

					if ((bgc=getBGC(epib.getValuePar1()))!=null) {
						if (epib.getValueBoolean() && currChildsActiveAccept==null) {
							currChildsActiveAccept=new ArrayList();
						}
						else if (!epib.getValueBoolean() && currChildsActiveAccept!=null) {
							currChildsActiveAccept.clear();
						}
						bgc.setActiveAccept(epib.getValueBoolean(),currChildsActiveAccept);
					}
					break;
					/*----------------------------------------------------------------------------*/
					case 1022:	
						epib=(ParamElementIntBoolean)pam;
						if ((bgc=getBGC(epib.getValuePar1()))!=null)
							bgc.setFocusable(epib.getValueBoolean());
						break;
					/*----------------------------------------------------------------------------*/
				case 1023:	
					// Destroys the control immediately, unlike 1044 and 2001, which queue the id
					// until the end of the batch.
					epi=(ParamElementInt)pam;
					if ((bgc=getBGC(epi.getValueInt()))!=null) {
						bgc.destroy();
					}
					break;
					/*----------------------------------------------------------------------------*/
				case 1024:
						// Cases 1024 and 1040 both reparent a control by parent id.
						epii=(ParamElementIntInt)pam;
						if ((bgc=getBGC(epii.getValuePar1()))!=null) 
							setParentWindow(bgc,epii.getValueInt());
					break;
					/*----------------------------------------------------------------------------*/
				case 1026:
						// The nested vector goes to the control's own sendParams, which may also
						// add replies to pamreturn and ids to tmpdestroy. A non-empty reply
						// replaces the nested vector and the element is echoed back. A control on
						// a character terminal is then made visible and destroyed at once through
						// destroyChildBody.
						epv =(ParamElementVector)pam;
						if ((bgc=getBGC(epv.getSrvId()))!=null) {
							pamvto=bgc.sendParams(epv.getValueVector(),pamreturn,tmpdestroy);
							if (pamvto!=null && pamvto.size()>0) {
								epv.setValueVector(pamvto);
								pamreturn.addElement(epv);
							}
							if (bgc.isOnCharTerminal()) {
								bgc.setVisible(true);
								destroyChildBody(epv.getSrvId());
							}
						}
						break;
					/*----------------------------------------------------------------------------*/
					case 1029:
						// Unlike 1026, the nested vector is interpreted by controlsendParams of
						// this window, which handles group-level elements such as 1016 and 2036.
						epv =(ParamElementVector)pam;
						if ((bgc=getBGC(epv.getSrvId()))!=null) {					
						pamvto=controlsendParams(getBGC(epv.getSrvId()),epv.getValueVector(),pamreturn,tmpdestroy);
						if (pamvto!=null && pamvto.size()>0) {
							epv.setValueVector(pamvto);
							pamreturn.addElement(epv);
						}
					}
					break;
				case 1030:
					// Like 1026, but the control is cleared before its nested vector is applied,
					// and no character-terminal handling follows.
					epvtd =(ParamElementVectorTD)pam;
					if ((bgc=getBGC(epvtd.getSrvId()))!=null) {
						bgc.clear();
						pamvto=bgc.sendParams(epvtd.getValueVector(),pamreturn,tmpdestroy);
						if (pamvto!=null && pamvto.size()>0) {
							epvtd.setValueVector(pamvto);
							pamreturn.addElement(epvtd);
						}
					}
					break;
					/*----------------------------------------------------------------------------*/
				case 1031:
						// par1 selects the kind of control to build and valueInt is the server id
						// to register it under.
						epii=(ParamElementIntInt)pam;
						getRemoteObject(epii.getValuePar1(),epii.getValueInt(),paramsvect.isRemote());
						break;
					/*----------------------------------------------------------------------------*/
					case 1032:
							// The original control produces a clone registered under a new client
							// id. The clone takes the same server id and this window as parent,
							// and an input terminal display copies its value into it. The server
							// id is remapped to the clone last, so later elements for that server
							// id reach the clone instead of the original.
							epi=(ParamElementInt)pam;
							if ((bgc=getBGC(epi.getValueInt()))!=null) {
								int remoteClone=bgc.remoteClone();
								RemoteBaseGUIControl clone=intgetBGC(remoteClone);
								clone.setObjId(remoteClone);
								clone.setServerId(epi.getValueInt());
								setParentWindow(clone);
								if (bgc instanceof RemoteTerminalDisplay && bgc.isInputField()) {
									clone.setValue(bgc.getValue());
								}	
								mapSrvClId.put(new Integer(epi.getValueInt()),new Integer(remoteClone));
							}
						break;
					/*----------------------------------------------------------------------------*/
					case 1033:
						// The gate control always gets the fixed name TERMINAL_DISPLAY, whatever
						// string the element carries.
						epis =(ParamElementIntString)pam;
						if ((bgc=getBGC(epis.getValuePar1()))!=null)
							if (bgc.getObjId()==terminalDisplayGateId) {
								bgc.name="TERMINAL_DISPLAY";
							}
							else {
								bgc.name=epis.getValueString();
							}
						break;
					/*----------------------------------------------------------------------------*/
					case 1040:
						epii=(ParamElementIntInt)pam;
						if ((bgc=getBGC(epii.getValuePar1()))!=null) 
							setParentWindow(bgc,epii.getValueInt());
						break;
					/*----------------------------------------------------------------------------*/
					case 1041:
						// The editor is given as a server id and handed to the control as the
						// matching client id, or 0 if it is unmapped.
						epii=(ParamElementIntInt)pam;
						if ((bgc=getBGC(epii.getValuePar1()))!=null) {
							bgc.setControlEditor(mapSrvClId.getClientId(new Integer(epii.getValueInt())));
						}
						break;
					/*----------------------------------------------------------------------------*/
				case 1042: {
					// Always replies with one 1042 pair per request; an unknown control yields an
					// empty string instead of no reply.
					int remoteid=((ParamElementInt)pam).getValueInt();
					String value="";
					if ((bgc=getBGC(remoteid))!=null) {
						value=bgc.getValue();
					}
					pamreturn.add(new ParamElementIntString(
						(short)1042,
						remoteid,
						value));
					break;
				}
					/*----------------------------------------------------------------------------*/
					case 1043: {
					// The first id names an anchor control that must exist; the widths in cells of
					// the other existing controls are added to a start of -1, plus one more when
					// the total is positive. Example: widths 5 and 3 give -1+8=7, then 8, moving
					// column 10 to 18. If the current column is -1 it is set to the total instead,
					// or to 1 when nothing was added; otherwise a negative total leaves the column
					// alone.
					float avvn=-1;
					parrint=(ParamElementArrayInt)pam;
					int[] rs_1=parrint.getValueArrayInt();
					if (rs_1!=null && rs_1.length>0) {
						RemoteBaseGUIControl br=getBGC(rs_1[0]);
						if(br!=null) {
							for(int i1=1;i1<rs_1.length;i1++) {
								RemoteBaseGUIControl br1;
								if ((br1=getBGC(rs_1[i1]))!=null) {
									avvn+=br1.getWidthDimensionInCell();
								}
							}
								if (avvn>0)
									avvn++;
								float whereI=getCurrentColumn();
								if (whereI==-1) {
									if (avvn==-1) avvn=1;
									setCurrentColumn(null,avvn);
								}
								else {
									if (avvn>=0)
										setCurrentColumn(null,whereI+avvn);
								}
							}
						}
					break;
					}
					/*----------------------------------------------------------------------------*/
					case 1044:	
						// Queued only; the control is destroyed after the loop by destroyChild.
						iremote=new Integer(((ParamElementInt)pam).getValueInt());
						tmpdestroy.add(iremote);
						break;
					/*----------------------------------------------------------------------------*/
				case 1050: {
						// Two encodings: ParamElementIntArrayInt with the child as par1 and
						// [index, parent] in the array, or ParamElementIntInt with child and
						// parent and index -1. With a known parent, the child's addChildGraphics
						// is called with the parent; an unknown child clears the parent's parent
						// control instead. An unknown parent does nothing.
						int idchild=0;
						int idparent=0;
						int indx=-1;
					if (pam instanceof ParamElementIntArrayInt)  {
						epiai=(ParamElementIntArrayInt)pam;
						idchild=epiai.getValuePar1();
						int afm[]=epiai.getValueArrayInt();
						indx=afm[0];
						idparent=afm[1];
					} else if (pam instanceof ParamElementIntInt)  {
						epii=(ParamElementIntInt)pam;
						idchild=epii.getValuePar1();
						idparent=epii.getValueInt();
					}

					RemoteBaseGUIControl bgcchild=null;
					RemoteBaseGUIControl bgcparent=getParentBGW().getBGC(idparent);
					if (bgcparent!=null) {
							bgcchild=getParentBGW().getBGC(idchild);
							if (bgcchild!=null) {
								bgcchild.addChildGraphics(indx,bgcparent);
							}
							else
								bgcparent.setParentControl(null);
					}
					break;
				}
					/*----------------------------------------------------------------------------*/
				case 1062:
					epis=(ParamElementIntString)pam;
					if ((bgc=getBGC(epis.getValuePar1()))!=null) {
						bgc.refreshValue(epis.getValueString());
					}
					break;
					/*----------------------------------------------------------------------------*/
				case 1063:
					// Focus is requested with the client id of the second server id; a display
					// window also replies with its cursor value as 2057.
					epii=(ParamElementIntInt)pam;
					if ((bgc=getBGC(epii.getValuePar1()))!=null) {
						bgc.requestFocus(getClientId(epii.getValueInt()));
						if (this instanceof RemoteDisplayWindow) {
							pamreturn.add(new ParamElementInt((short)2057,getCursorValue()));
						}
					}
					break;
					/*----------------------------------------------------------------------------*/
				case 2001:
					// Queues the destruction and echoes the element back to the server.
					tmpdestroy.add(new Integer(((ParamElementInt)pam).getValueInt()));
					pamreturn.add(pam);
					break;
					/*----------------------------------------------------------------------------*/
				case 2002:
					// Controls displaced by the addition are reported in this batch's replies as
					// 2035 pairs.
					addControl(((ParamElementInt)pam).getValueInt(),pamreturn);
					break;
				// Cases 2003 through 2026 each pass one value straight to the matching window
				// setter or action and reply nothing.
				case 2003:
					setFont(((ParamElementInt)pam).getValueInt());
					break;
				case 2004:
					setTitleBar(((ParamElementBoolean)pam).getValueBoolean());
					break;
				case 2005:
					setTitle(((ParamElementString)pam).getValueString());
					break;
				case 2006:
					setTitlePosition(((ParamElementInt)pam).getValueInt());
					break;
				case 2007:
					setActiveWindow(((ParamElementBoolean)pam).getValueBoolean());
					break;
				case 2008:
					toFront();
					break;
				case 2009:
					setResizable(((ParamElementBoolean)pam).getValueBoolean());
					break;
				case 2010:
					setLabelOffset(((ParamElementInt)pam).getValueInt());
					break;
				case 2011:
					setWithSystemMenu(((ParamElementBoolean)pam).getValueBoolean());
					break;
				case 2012:
					setMinSize(((ParamElementInt)pam).getValueInt());
					break;
				case 2013:
					setMaxSize(((ParamElementInt)pam).getValueInt());
					break;
				case 2014:
					setMinLines(((ParamElementInt)pam).getValueInt());
					break;
				case 2015:
					setMaxLines(((ParamElementInt)pam).getValueInt());
					break;
				case 2016:
					setVisible(((ParamElementBoolean)pam).getValueBoolean());
					break;
				case 2017:
					setEnabled(((ParamElementBoolean)pam).getValueBoolean());
					break;
				case 2018:
					setPopupArea();
					break;
				case 2019:
					setAction(((ParamElementFloat)pam).getValueFloat());
					break;
				case 2020:
					setIcon(((ParamElementInt)pam).getValueInt());
					break;
				case 2021:
					setStyle(((ParamElementInt)pam).getValueInt());
					break;
				case 2022:
					unsetStyle(((ParamElementInt)pam).getValueInt());
					break;
				case 2023:
					setBackgroundIdx(((ParamElementInt)pam).getValueInt());
					break;
				case 2024:
					setForegroundIdx(((ParamElementInt)pam).getValueInt());
					break;
				case 2025:
					setAutoResize(((ParamElementBoolean)pam).getValueBoolean());
					break;
				case 2026:
					setModal(((ParamElementBoolean)pam).getValueBoolean());
					break;
					/*----------------------------------------------------------------------------*/	
				case 2029: {
					// Only a two-element array is applied, as width and last line. A display
					// window replies with the pixels left beyond hh[0] cells (main width 820, cell
					// width 8, 100 cells gives 820-800=20), then the cell width as 2063 and the
					// cell height as 2064.
					float hh[]=((ParamElementArrayFloat)pam).getValueArrayFloat();
					if (hh!=null && hh.length==2) {
						setSize(hh[0],hh[1]);
						if (this instanceof RemoteDisplayWindow) {
							float currcellwhwithnotvideo=0f;
							currcellwhwithnotvideo=
								getMainBounds().width - ((float)getCellWidth()) * hh[0];
							
							pamreturn.addElement(new ParamElementFloat(
									(short)2029,currcellwhwithnotvideo));
							pamreturn.addElement(new ParamElementInt(
								(short)2063,
								getCharDim().width));
							pamreturn.addElement(new ParamElementInt(
								(short)2064,
								getCharDim().height));

						}
					}
					break;
				}
					/*----------------------------------------------------------------------------*/
				case 2030: {
					// Replies with the screen line and column as 2045 and 2046, after
					// paramsetLocation has filled them in.
					ParamElementWindowLocation epsw=(ParamElementWindowLocation)pam;
					paramsetLocation(epsw);
					pamreturn.addElement(new ParamElementFloat((short)2045,epsw.screenline));
					pamreturn.addElement(new ParamElementFloat((short)2046,epsw.screencolumn));
					break;
				}
					/*----------------------------------------------------------------------------*/
				case 2031: {
					// For a printer font, an existing matching local font is reused or the factory
					// creates one. The reply is a font element of the same type carrying that
					// font's object id, and the id is also recorded on the cell element; an
					// IOException drops only that reply. The 2031 reply then carries cellwh, which
					// paramsetCellWidth fills from getCellWidth, or getCellWidth directly when
					// typeop is 0.
					epwc=(ParamElementWindowCell)pam;
					if (epwc.pef!=null) {
						ef=epwc.pef;
						if (ef.getPrinter()) {
							try {
								RemoteFontComponentImpl rfc=getFontIfExist(ef);
								if (rfc==null) {
									rfc=(RemoteFontComponentImpl)gf.getFont(
											ef.getName(),
											ef.getStyle(),
											ef.getSize(),
											ef.getCellWidth(),
											ef.getCellHeight(),
											ef.getPrinter());
								}
								ParamElementFont epb=new ParamElementFont(
										(short)pam.getType(),0,ef.getName(),ef.getStyle(),
										ef.getSize(),ef.getCellWidth(),ef.getCellHeight(),false);
								epb.setFontPeer(rfc);
								epb.setFontPeerId(rfc.getTheObjectId());
								epwc.fontid=rfc.getTheObjectId();
								pamreturn.add(epb);
							} catch (IOException err) {
								
							}					
						}
					}
					float cw=0f;
					if (epwc.typeop!=0) {
						paramsetCellWidth(epwc);					
						cw=epwc.cellwh;
					}
					else {
						cw=getCellWidth();
					}
					pamreturn.addElement(new ParamElementFloat((short)2031,cw));
					break;
				}
					/*----------------------------------------------------------------------------*/
				case 2032: {
					// Same steps as 2031, replying with the cell height as 2032.
					epwc=(ParamElementWindowCell)pam;
					if (epwc.pef!=null) {
						ef=epwc.pef;
						if (ef.getPrinter()) {
							try {
								RemoteFontComponentImpl rfc=getFontIfExist(ef);
								if (rfc==null) {
									rfc=(RemoteFontComponentImpl)gf.getFont(
											ef.getName(),
											ef.getStyle(),
											ef.getSize(),
											ef.getCellWidth(),
											ef.getCellHeight(),
											ef.getPrinter());
								}
								ParamElementFont epb=new ParamElementFont(
										(short)pam.getType(),0,ef.getName(),ef.getStyle(),
										ef.getSize(),ef.getCellWidth(),ef.getCellHeight(),false);
								epb.setFontPeer(rfc);
								epb.setFontPeerId(rfc.getTheObjectId());
								epwc.fontid=rfc.getTheObjectId();
								pamreturn.add(epb);
							} catch (IOException err) { }					
						}
					}
					float wd=0f;
					if (epwc.typeop!=0) {
						paramsetCellHeight(epwc);					
						wd=epwc.cellwh;
					}
					else {
						wd=getCellHeight();
					}
				pamreturn.addElement(new ParamElementFloat((short)2032,wd));
					break;
				}
				/*----------------------------------------------------------------------------*/
				case 2033:
					// Cases 2033 and 2034 move the window cursor without mirroring the value into
					// a ParamLocationRet.
					setCurrentLine(null,((ParamElementFloat)pam).getValueFloat());
					break;
					/*----------------------------------------------------------------------------*/
				case 2034:
					setCurrentColumn(null,((ParamElementFloat)pam).getValueFloat());
					break;
					/*----------------------------------------------------------------------------*/
					case 2037: {
						// Only a five-entry array, laid out as area, x, y, width, height with a
						// non-negative area, is passed on. The returned server ids are queued for
						// destruction and echoed as a 2037 reply.
						int[] rs=((ParamElementArrayInt)pam).getValueArrayInt();
						if (rs.length==5) {
							if (rs[0]>=0) {
								int[] ase=componentsetEraseArea(rs);
								if (ase!=null && ase.length>0)
								{
									for (int i=0;i<ase.length;i++)
										tmpdestroy.add(new Integer(ase[i]));
									pamreturn.add(new ParamElementArrayInt(
										(short)2037,ase));
								}
							}
						}
						break;
					}
					/*----------------------------------------------------------------------------*/
					case 2039:

						epii=(ParamElementIntInt)pam;
						setLocation(epii.getValuePar1(),epii.getValueInt());
						break;
					/*----------------------------------------------------------------------------*/
					case 2041:
						// Cases 2041 and 2042 call the two-argument colour setters with fromtrmp
						// true, which are no-ops unless overridden.
						setBackgroundIdx(((ParamElementInt)pam).getValueInt(),true);
						break;
					/*----------------------------------------------------------------------------*/
				case 2042:
					setForegroundIdx(((ParamElementInt)pam).getValueInt(),true);
					break;
					/*----------------------------------------------------------------------------*/
				case 2044: {
					// Replies with the server id of the input field that took the cursor; nothing
					// is replied when manageCursor finds none and returns 0.
					int x=manageCursor(((ParamElementInt)pam).getValueInt());
					if (x!=0) {
						pamreturn.add(new ParamElementInt(
									(short)2044,
									x));
					}
					break;
				}
					/*----------------------------------------------------------------------------*/
					case 2047:
						// The control adds the ids to remove to tmpdestroy, so they are destroyed
						// after the loop.
						removeTerminalAcceptAndHeader(tmpdestroy,((ParamElementInt)pam).getValueInt());
					break;
					/*----------------------------------------------------------------------------*/
				case 2048:
					sendAllValue(pamreturn);
					break;
					/*----------------------------------------------------------------------------*/
					case 2049:
                    // The boolean sets the accept state and par1 carries the mouse flags.
                    epib=(ParamElementIntBoolean)pam;
                    setActiveAccept(epib.getValueBoolean());
                    setMouseFlags(epib.getValuePar1());
					break;
					/*----------------------------------------------------------------------------*/	
				case 2050:
					//rimuovo le active field dalle altre
					clearFocusOwner();
					break;
					/*----------------------------------------------------------------------------*/
					case 2051:
						requestFocus();
					break;
					/*----------------------------------------------------------------------------*/
				case 2052: {
					epii=(ParamElementIntInt)pam;
					// valueInt is the client id of a display window, and par1 is the client id
					// added to it.
					RemoteDisplayWindow rdw=
						(RemoteDisplayWindow)gf.getClient().getId(epii.getValueInt());
					if (rdw!=null)
						rdw.add(epii.getValuePar1());
					break;
				}
					/*----------------------------------------------------------------------------*/
					case 2053:
						// One boolean sets both palette options; 2054 and 2055 set them one at a
						// time.
						gf.getRemotePalette().setUserGray(((ParamElementBoolean)pam).getValueBoolean());
						gf.getRemotePalette().setUserWhite(((ParamElementBoolean)pam).getValueBoolean());
						break;
					/*----------------------------------------------------------------------------*/		
				case 2054:
					gf.getRemotePalette().setUserGray(((ParamElementBoolean)pam).getValueBoolean());
					break;
					/*----------------------------------------------------------------------------*/
				case 2055:
					gf.getRemotePalette().setUserWhite(((ParamElementBoolean)pam).getValueBoolean());
					break;
					/*----------------------------------------------------------------------------*/
				case 2056:
					// A display window replies with its cursor value as 2057 once the keyboard is
					// enabled.
					enableKeyboard();
					if (this instanceof RemoteDisplayWindow) { 
						pamreturn.add(new ParamElementInt((short)2057,getCursorValue()));
					}
					break;
					/*----------------------------------------------------------------------------*/
				case 2057:
					pamreturn.add(new ParamElementInt((short)2057,getCursorValue()));
					break;
					/*----------------------------------------------------------------------------*/
				case 2058:
					disableKeyboard();
					break;
					/*----------------------------------------------------------------------------*/
					case 2059: {
						// A non-empty array sets the layout from its first two strings; an empty
						// one removes the layout, which makes getLayout return null and changes
						// how paramdisplaysetLocation moves controls.
						String avalstr[]=((ParamElementPropArrayString)pam).getValueArrayString();
						if (avalstr.length>0)
							setLayoutManager(avalstr[0],avalstr[1]);
					else
						unsetLayoutManager();
					break;
					}
					/*----------------------------------------------------------------------------*/
				case 2061: {
					// First clears the protected-with-color mark on every child, then sets it only
					// on the listed server ids, so the list replaces the previous set.
					Enumeration ee=childGraphics.elements();
					RemoteBaseGUIControl vv=null;
					while (ee.hasMoreElements()) {
						vv=(RemoteBaseGUIControl)ee.nextElement();
						if (vv!=null && vv.getProtectedWithColor()) {
						vv.setProtectedWithColor(false);
					}
				}
				int wp[]=((ParamElementArrayInt)pam).getValueArrayInt();
				if (wp!=null && wp.length>0) {
					for (int i=0;i<wp.length;i++) {
						RemoteBaseGUIControl var;
							if ((var=getBGC(wp[i]))!=null) {
								var.setProtectedWithColor(true);
							}
						}
					}
				break;
				}
				case 2062:
					// Bit 0x1000 is split off into isonexceptionaccept and the rest is stored; for
					// example 0x1003 gives true and 3.
					acceptinfo=((ParamElementInt)pam).getValueInt();
					isonexceptionaccept=((acceptinfo & 0x1000)==0x1000);
					acceptinfo=(acceptinfo & ~0x1000);
					break;

                case 2065:
                    // The float is truncated to whole milliseconds.
                    startTimer((long)(((ParamElementFloat)pam).getValueFloat()));
                    break;

				case 2069: {
				    int line = (int)getCurrentLine();
				    int column = (int)getCurrentColumn();
				    ParamElementInt epint=new ParamElementInt((short)2057,line << 16 | column);
				    pamreturn.add(epint);
				}
				// continues with the cursor handling of the next case
				case 2066: {
					// The first array entry is the server id of the control where the search
					// starts, and par1 is passed to manageCursorStartBy. The server id of the
					// returned control is replied as 2044 only if it is mapped.
					epiai=(ParamElementIntArrayInt)pam;
					int[] startby=epiai.getValueArrayInt();
					if (startby!=null && startby.length>0 && (bgc=getBGC(startby[0]))!=null) {
						RemoteBaseGUIControl lastChild=bgc.manageCursorStartBy(epiai.getValuePar1());
						if (lastChild!=null) {
							int cursorServerId=mapSrvClId.getServerId(new Integer(lastChild.getObjId()));
							if (cursorServerId!=0) {
								pamreturn.add(new ParamElementInt(
											(short)2044,
											cursorServerId));
							}
						}
					}
					break;
				}
					/*----------------------------------------------------------------------------*/
				case 2071:
					// A printer font is resolved like in 2031, made the window font, and the
					// element is echoed with its peer and peer id filled in.
					ef=(ParamElementFont)pam;
					if (ef.getPrinter()) {
						try {
							RemoteFontComponentImpl rfc=getFontIfExist(ef);
							if (rfc==null) {
								rfc=(RemoteFontComponentImpl)gf.getFont(
										ef.getName(),
										ef.getStyle(),
										ef.getSize(),
										ef.getCellWidth(),
										ef.getCellHeight(),
										ef.getPrinter());
							}
							ef.setFontPeer(rfc);
							ef.setFontPeerId(rfc.getTheObjectId());
							setFont(rfc.getTheObjectId());
							pamreturn.add(ef);
						} catch (IOException err) {
							
						}
					}
					break;
					/*----------------------------------------------------------------------------*/
				case 2084:
					// The window is destroyed, its own id removed from the client registry, and
					// theObject set to 0.
					destroy();
					if (gf!=null && gf.getClient()!=null) {
						gf.getClient().delId(theObject);
					}
					theObject=0;
					break;
					/*----------------------------------------------------------------------------*/
				case 2085: {
					// The element id is looked up directly in the client registry, not through the
					// server map, and the nested vector is run through that window's sendParams;
					// non-empty replies are echoed.
					ParamElementVector pev = (ParamElementVector) pam;
					Object o = gf.getClient().getId(pev.getSrvId());
					if (o instanceof RemoteBaseGUIWindow) {
						ParamVector pama = ((RemoteBaseGUIWindow) o)
								.sendParams(pev.getValueVector());
						if (pama != null && pama.size() > 0) {
							pev.setValueVector(pama);
							pamreturn.addElement(pev);
						}
					}
					break;
				}
					/*----------------------------------------------------------------------------*/
				case 3000 :
						// Enters display-only mode, which makes a pending repaint flush call
						// chrepaintD instead of chrepaint.
						onlydisplay=true;
						repaintTerminal(null);
						break;
					/*----------------------------------------------------------------------------*/
				case 3001 :
						// The cursor value is replied before display-only mode ends and endAccept
						// runs.
						pamreturn.add(new ParamElementInt((short)2057,getCursorValue()));						
						onlydisplay=false;
						repaintTerminal(null);
						endAccept();
					break;
					/*----------------------------------------------------------------------------*/
				case 3002:
						// After an omitted accept, every active-accept child is deactivated and
						// made unfocusable.
						endAcceptOmitted();
						resetActiveAccept();
						repaintTerminal(null);
						break;
					/*----------------------------------------------------------------------------*/
				default:
					break;
			}
		}
		// Order matters: queued controls are made visible before the batch's destructions, and the
		// batch's list of new controls is emptied last so setErase could exclude them during the
		// batch.
		sendVisibleControl();
		destroyChild(tmpdestroy);
		newHGcontroladded.removeAllElements();
		//richiamo la repaint del terminal
		repaintTerminal(null);
		if (pamreturn.size()>0)
			return pamreturn;
		else
			return null;
	}
	private int manageCursor(int newcursor) {
		RemoteBaseGUIControl br=null;
		RemoteTerminalAccept rta=null;
		if (newcursor!=0 && newcursor>0 ) {
			// line in the high 16 bits, column in the low 16 bits, both 1-based
			int curLine=(newcursor & 0xffff0000)>>16;
			int curCol=(newcursor & 0x0000ffff);

			curLine--;
			curCol--;

				Enumeration e=childGraphics.elements();
				while (e.hasMoreElements()) {
					br=(RemoteBaseGUIControl)e.nextElement();
					if (br!=null &&
						br.isInputField() && !br.isProtectedField() && 
						br.isEnabled() &&
						br.isVisibleSet()) {
							if (!br.getNoTab()) {
								if (br instanceof RemoteTerminalAccept) {
									 rta=(RemoteTerminalAccept)br;
									 int sc=rta.getColumn();
									 int sl=rta.getLine();
									if (curLine==sl && curCol>=sc && curCol<sc+rta.getLength()) {
										rta.setCursor(newcursor);
										return mapSrvClId.getServerId(new Integer(rta.getObjId()));
									}
								}
							}							
						}
					}	
		}
			return 0;
	}

	/**
	 * Destroys the control, then removes it from both the id map and the client registry by its
	 * client id.
	 */
	public void removeChildFromWindow(RemoteBaseGUIControl br) {
		br.destroy();
		delId(br.getObjId());
	}

	/**
	 * A control that has a component first loses focus and active accept and has its component
	 * removed from the window. Then its child graphics are deleted and it is unregistered. An
	 * unknown id does nothing, so a second request for the same server id after unregistration is
	 * ignored.
	 */
	private void destroyChildBody(int serverid) {
		RemoteBaseGUIControl bgc=getBGC(serverid);
		if (bgc!=null) {
			if (bgc.getComponent()!=null) {
				bgc.setFocusable(false);
				bgc.setActiveAccept(false,(ArrayList)null);
				remove(bgc.getObjId(),false);
			}
			bgc.deleteChildGraphics();
			removeChildFromWindow(bgc);
		}
	}

	/**
	 * Destroys in queue order and empties the vector so it can be reused by the caller.
	 */
	public void destroyChild(Vector tmpdestroy) {
		if (tmpdestroy.size()>0) {
			Enumeration e=tmpdestroy.elements();
			while (e.hasMoreElements()) {
				destroyChildBody(((Integer)e.nextElement()).intValue());
			}
			tmpdestroy.removeAllElements();
		}
	}

	/**
	 * Handles group-level elements for the control cc and returns its own replies, which may be
	 * empty but are never null. Displaced and erased ids go to pameffective and tmpdestroy, which
	 * belong to the calling batch.
	 */
	public ParamVector controlsendParams(RemoteBaseGUIControl cc,ParamVector paramsvect,
			ParamVector pameffective,Vector tmpdestroy) {
		ParamVector pamreturn=new ParamVector();
		Enumeration e=paramsvect.elements();
		ParamVElement pam=null;
		while (e.hasMoreElements()) {
			pam=(ParamVElement)e.nextElement();
			if (pam==null)
				break;
			switch (pam.getType()) {
				case 1016:
					// Places the group; if a 2036 came earlier, componentsetErase runs at the cell
					// position given by controlX and controlY divided by the cell size (controlX
					// 80 with cell width 8 is column 10). The ids it returns are queued and
					// replied as 2036 with the mode, then the pending erase is cleared, so 2036
					// must come before 1016 to apply.
					paramdisplaysetLocation((ParamElementLocation)pam,new ParamLocationRet(),
							(RemoteBaseGUIControl)null,(RemoteBaseGUIHGroup)cc,(ParamVector)null);
					if (flgerase>0) {
						int[] x=componentsetErase(flgerase,controlX/getCellWidth(),controlY/getCellHeight(),
								null,fieldserase);
						if (x!=null && x.length>0) {
							for (int i=0;i<x.length;i++) {
								tmpdestroy.add(new Integer(x[i]));
							}
							pamreturn.add(new ParamElementIntArrayInt((short)2036,flgerase,x));
						}
						flgerase=0;
						fieldserase=null;
					}
					break;
				case 1033:
					cc.name=((ParamElementIntString)pam).getValueString();
					break;
				// A ParamElementInt carries only the parent, with index -1; a ParamElementIntInt
				// carries index and parent. Without a known parent the control's parent control is
				// cleared.
				case 1050: {
					int idparent=0;
					int indx=-1;
					if (pam instanceof ParamElementInt) {
						idparent=((ParamElementInt)pam).getValueInt();
					} else if (pam instanceof ParamElementIntInt) {
						indx=((ParamElementIntInt)pam).getValuePar1();
						idparent=((ParamElementIntInt)pam).getValueInt();
					}
					RemoteBaseGUIControl bgcparent=getParentBGW().getBGC(idparent);
					if (bgcparent!=null)
						bgcparent.addChildGraphics(indx,cc);
					else
						cc.setParentControl(null);
					break;
				}
				case 1059:
					addControl(cc.srvid,pameffective);
					break;
				case 1067:
					cc.setControlInfo(((ParamElementInt)pam).getValueInt());
					break;
				// Stores the erase mode and the ids to keep until the next 1016.
				case 2036:
					flgerase=((ParamElementIntArrayInt)pam).getValuePar1();
					fieldserase=((ParamElementIntArrayInt)pam).getValueArrayInt();
					break;
				default:
					break;
			}
		}
		return pamreturn;
	}

	/**
	 * Al momento approssima alla pixel radice un numero con virgola mobile.
	 * 
	 * @param v
	 *            il numero da approssimare alla pixel radice
	 * @return il numero approssimato in un intero
	 */
	private static int roundToPix(double v) {
		// Math.rint rounds halves to the even neighbour: 2.5 becomes 2 and 3.5 becomes 4.
		return (int) Math.rint(v);
	}

	/**
	 * Always this window, so child positioning uses this window's cell size and cursor.
	 */
	private RemoteBaseGUIWindow getParentBGW() {
		return this;
	}


	/**
	 * Calcola il valore della posizione del controllo sull'asse y.
	 * 
	 * @param rbgc
	 *            l'oggetto remoto controllo
	 * @param epell
	 *            elemento parametro che contiene le informazioni per
	 *            posizionare, sara` null se si vuole ignorare l'elemento
	 *            parametro
	 * @param Y
	 *            posizione
	 * @return l'ordinata in pixels
	 */
	protected int valuateRowLocation(RemoteBaseGUIControl rbgc,
			ParamElementLocation epell, float Y) {
		float y = 0;
		float savey = Y;
		if (epell == null || !epell.atLineInPixel) {
			savey = y = Y * getParentBGW().getCellHeight();
			y = roundToPix(y);
		} else
			y = Y;
		if (rbgc != null)
			rbgc.setCursorLocationY(savey);
		return (int) y;
	}
	/**
	 * Calcola il valore della posizione del controllo sull'asse x.
	 * 
	 * @param rbgc
	 *            l'oggetto remoto controllo
	 * @param epell
	 *            elemento parametro che contiene le informazioni per
	 *            posizionare, sara` null se si vuole ignorare l'elemento
	 *            parametro
	 * @param X
	 *            posizione
	 * @return l'ascissa in pixels
	 */
	protected int valuateColumnLocation(RemoteBaseGUIControl rbgc,
			ParamElementLocation epell, float X) {
		// Same as valuateRowLocation, using the cell width and the column pixel flag.
		float x = 0;
		float savex = X;
		if (epell == null || !epell.atColumnInPixel) {
				savex = x = X * getParentBGW().getCellWidth();
				 x=roundToPix(x);
		} else
			x = X;
		
		if (rbgc != null) {
			rbgc.setCursorLocationX(savex);
		}
		return (int) x;
	}

	private float displaysetLine(ParamElementLocation epell, ParamLocationRet pamreturn,
			boolean onlycalc, float addsublines, RemoteBaseGUIControl cc) {
		float x = -1;
		//posizionamento orizzontale
		if (epell.isInToolBar || epell.getAtLine != -1) {	
			x = epell.getAtLine + addsublines;
		}
		else {
			x = getParentBGW().getCurrentLine();
			x += addsublines;
			if (!onlycalc) {
				getParentBGW().setCurrentLine(pamreturn,x);
			}
		}
		if ((x += epell.relocAtLine) >= 1) {
			x = x - 1;
		} else {
			x = 0;
		}
		if (epell.parentSWgetAtLine > 0) {
			x = x + (epell.parentSWgetAtLine - 1);
		}
		return x;
	}

	private static final int CELL_WIDTH_AS_LABEL = 1;
	private static final int CELL_WIDTH_AS_ENTRY_FIELD = 2;
	private static final int CELL_WIDTH_DEFAULT = 3;
	private static final int CELL_HEIGHT_AS_LABEL = 4;
	private static final int CELL_HEIGHT_AS_ENTRY_FIELD = 5;
	private static final int CELL_HEIGHT_DEFAULT = 6;
	/**
	 * With column-zero handling on, column 0 and auto-advance, the current column plus offset is
	 * stored advanced by the width. The returned value comes from the later branches: for column
	 * -1, a new line without column offset restarts at 1, otherwise it is the current column plus
	 * offset less one, stored advanced by the width. An explicit column is used plus offset less
	 * one, without storing. Then relocation, 0-based conversion and the subwindow origin apply;
	 * current 12, offset 3 gives 14, returned as 13.
	 */
	private float displaysetColumn(ParamElementLocation epell, ParamLocationRet pamreturn,
			boolean onlycalc, float addsublines, float addsubcolumns, float cellw) {
		//posizionamento verticale
		float currentcol=0f;
		if (gf.getColZeroRm() && (epell.getAtColumn==0) && (epell.autoadvancingline)) {
			currentcol=getParentBGW().getCurrentColumn();
			currentcol+=addsubcolumns;
			if (!onlycalc) {
				getParentBGW().setCurrentColumn(pamreturn,(currentcol+cellw));
				if (cellw==0) {
					pamreturn.addWidthControl=true;
				}
			}
		}
		if (epell.getAtColumn==-1) {
			if (((epell.getAtLine > 0) || addsublines != 0) && addsubcolumns == 0) {
				currentcol = 1;
			} else {
				if (addsubcolumns!=0&& addsubcolumns!=0)
						addsubcolumns-=1;
				currentcol = getParentBGW().getCurrentColumn();
				currentcol+=addsubcolumns;
			}
			if (!onlycalc) {
				getParentBGW().setCurrentColumn(pamreturn,(currentcol+cellw));
				if (cellw==0) {
					pamreturn.addWidthControl=true;
				}
			}
		} else {
				if ((((epell.getAtLine > 0) || addsublines != 0)
						&& (epell.getAtColumn == -1) && addsubcolumns == 0)) {
				currentcol = 1;
				if (!onlycalc) {
					getParentBGW().setCurrentColumn(pamreturn,(currentcol+cellw));
					if (cellw==0) {
						pamreturn.addWidthControl=true;
					}
				}
			}
			else {
				if (addsubcolumns!=0&& addsubcolumns!=0)
					addsubcolumns-=1;
				currentcol=epell.getAtColumn + addsubcolumns;
			}
		}
		if ((currentcol += epell.relocAtColumn) >= 1) {
			currentcol = currentcol - 1;
		} else {
			currentcol = 0;
		}
		if (epell.parentSWgetAtColumn > 0) {
			currentcol = currentcol + (epell.parentSWgetAtColumn - 1);
		}
		return currentcol;
	}

	/**
	 * Same placement with no control group; when cc is also null the pixel position goes to
	 * controlsetLocation.
	 */
	public void paramdisplaysetLocation(ParamElementLocation epell, ParamLocationRet pamreturn,
			RemoteBaseGUIControl cc,ParamVector pamvect) {
		paramdisplaysetLocation(epell, pamreturn, cc, null,pamvect);
	}
	/**
	 * Setta la location del controllo sullo schermo remoto (posizionamento controlli).
	 * 
	 * @param epell elemento contenenti le informazioni sulla locazione
	 * @param pamreturn
	 * @param cc
	 * @param rbghg
	 *            il gruppo di controlli a cui la classe si riferisce
	 * @param pamvect se != null e cc e' != null ci vanno dentro le coordinate
	 */
	public void paramdisplaysetLocation(ParamElementLocation epell, ParamLocationRet pamreturn,
			RemoteBaseGUIControl cc, RemoteBaseGUIHGroup rbghg, ParamVector pamvect) {
		// Computes a 0-based line and column in cells, turns them into pixels, and moves the
		// control, the group or the remembered position when the pixels differ from the current
		// bounds or those bounds sit at the origin. Positions and bounds are written to pamreturn.
		// For auto-advancing elements with no explicit place or offset, the cursor then moves to
		// column 1 of the next line.
		float x = 0;
		float x1 = 0;
		float y0 = 0, y1 = 0;
		float cellw=0;
		//line and column in cells, -1 if not calculated
		float atline=-1;
		float atcol=-1;
		// With no control the bounds stay empty at (0,0), so the move step below always runs.
		Rectangle saverect=new Rectangle();
		if (cc!=null)
			saverect=cc.getBounds();
		
		Point currentlocationwindow = new Point(saverect.x, saverect.y);
		// An explicit line of 0 or more becomes the window's current line before any computation.
		if ((y0=epell.getAtLine)>=0) {
			getParentBGW().setCurrentLine(pamreturn,y0);
		}
		// Without a line change, line CV or line -1, the control keeps its current y and atline
		// stays -1.
		if (epell.changeAtLine || epell.atLineCV || epell.getAtLine == -1) {
			atline = displaysetLine(epell, pamreturn, false, epell.addsublines,
					cc);
			pamreturn.linePosition = atline + 1;/*non tengo conto offset*/			
			y0 = valuateRowLocation(cc, epell, atline);
		}
		else {
			y0 = currentlocationwindow.y;
			if (cc!=null)
				cc.setCursorLocationY(y0);
		};
		// Width in cells for the column cursor; both operands are int, so a width of 84 with cell
		// width 8 gives 10, not 10.5. In pixel mode the pixel width is used.
		if (cc!=null) {
			Rectangle bounds = cc
					.getRealBounds();
			if (epell.atColumnInPixel) {
				cellw = bounds.width;
			} else {
				cellw = bounds.width / cc
						.getParentBGW().getCellWidth();
			}
			x1 = bounds.width;
		}
		// An explicit column above 0, or column 0 when column-zero handling is not active, stores
		// column plus width as the next current column; a zero width flags addWidthControl.
		if ((y1=epell.getAtColumn)>0 ||
			(epell.getAtColumn==0 && !(gf.getColZeroRm() && (epell.autoadvancingline)))) {
				getParentBGW().setCurrentColumn(pamreturn,y1+cellw);
				if (cellw==0) {
					pamreturn.addWidthControl=true;
				}
		}
		// Column counterpart of the line step; otherwise the current x is kept and atcol stays -1.
		if (epell.changeAtColumn || epell.atColumnCV || epell.getAtColumn == -1) {
			atcol = displaysetColumn(epell, pamreturn, false, epell.addsublines,
					epell.addsubcolumns, cellw);
			pamreturn.columnPosition = atcol + 1;	/*non tengo conto offset*/			
			x = valuateColumnLocation(cc, epell, atcol);
		}
		else {
			x = currentlocationwindow.x;
			if (cc!=null)
			cc.setCursorLocationX(x);
		};
		// A control receives cell coordinates atcol and atline, while a group or the window
		// receives pixels; the third argument is true when no layout manager is set. When a vector
		// is given, a 1064 element with the y and x pixels is added.
		if ((currentlocationwindow.y==0 && currentlocationwindow.x==0) ||
				(currentlocationwindow.x!=(int)x || currentlocationwindow.y!=(int)y0)) {	
					if (cc!=null) {
						cc.setLocation((int) atcol,(int) atline,getLayout()==null);
							if (pamvect!=null) {
								pamvect.add(new ParamElementIntInt((short)1064,(int) y0,(int) x));
							}
					}
					else {
						if (rbghg!=null) {
							rbghg.setLocation((int) x,(int) y0,getLayout()==null);
						}
						else
							controlsetLocation((int) x,(int) y0);
					}
					Rectangle rectm=null;
					if (cc!=null) rectm=cc.getBounds();
					else
						rectm=new Rectangle();
					pamreturn.boundsX=(int) x;
					pamreturn.boundsY=(int)y0;
					// The reported width is the control's real width captured before the move,
					// even if getBounds returns another width.
					if (cc!=null && rectm.width!=x1){
						rectm.width=(int)x1;
					}
					pamreturn.boundsWIDTH=rectm.width;
					pamreturn.boundsHEIGHT=rectm.height;
				}
		// Only a fully implicit element advances, so explicit placements never move the cursor to
		// the next line.
		if (epell.autoadvancingline && !epell.noadvancing) {
			float avancingx=0;
			if (epell.getAtLine==-1 && epell.getAtColumn==-1 &&
				epell.addsublines==0 && epell.addsubcolumns==0) {
				avancingx=getParentBGW().getCurrentLine();
				avancingx++;
				getParentBGW().setCurrentLine(pamreturn,avancingx);
				getParentBGW().setCurrentColumn(pamreturn,1);
				pamreturn.addWidthControl=false;
			}
		}
	}
	/**
	 * modify at line
	 * @param rbgc
	 * @param atx
	 * @param pamvect
	 */
	protected void parammodifyAtLine(
		RemoteBaseGUIControl rbgc,
		float atx,
		ParamVector pamvect ){
			// The line is given in cells and always converted with the cell height, since no
			// location element is passed; the control moves only if its pixel y changes.
			Rectangle saverect=rbgc.getBounds();
			Point currentlocationcontrol =new Point(saverect.x, saverect.y);
			int y2=valuateRowLocation(rbgc,null,atx);
			if (currentlocationcontrol.y!=y2){
					rbgc.setLocation(currentlocationcontrol.x,y2,true);
			}
	}
	/**
	 * modify at column
	 * @param rbgc
	 * @param atx
	 * @param pamvect
	 */
	protected void parammodifyAtColumn(
		RemoteBaseGUIControl rbgc,
		float atx,
		ParamVector pamvect){
			// Column counterpart of parammodifyAtLine, moving only when the pixel x changes.
			Rectangle saverect=rbgc.getBounds();
			Point currentlocationcontrol =new Point(saverect.x, saverect.y);
			int x2=valuateColumnLocation(rbgc,null,atx);
			if (currentlocationcontrol.x!=x2){
				rbgc.setLocation(x2,currentlocationcontrol.y,true);
			}
	}
	/**
	 * modify location
	 * @param rbgc
	 * @param atx
	 * @param aty
	 * @param pamvect
	 */
	protected void parammodifyLocation(
		RemoteBaseGUIControl rbgc,
		float atx,float aty,
		ParamVector pamvect){
			// Converts both cell values and moves the control once if either pixel coordinate
			// differs.
			Rectangle rectangle =rbgc.getBounds();
			float x1=rectangle.x;
			float y1=rectangle.y;
			float x2=valuateColumnLocation(rbgc,null,atx);
			float y2=valuateRowLocation(rbgc,null,aty);
			if (x1!=(int)x2 ||
                y1!=(int)y2){
				rbgc.setLocation((int)x2,(int)y2,true);
			}
	}
	/**
	 * Assegna le coordinate remote.
	 * @param x Ascissa espressa in pixel.
	 * @param y Ordinata espressa in pixel.
	 */
	public void controlsetLocation(int x, int y) {
		// Remembered position used when no control or group is being placed; case 1016 divides it
		// by the cell size for the erase position.
		controlX=x;
		controlY=y;
    }
	public void setParentWindow(RemoteBaseGUIControl rbgc,int parentid) {
		rbgc.setParentWindow((parentid));
	}
	public void setParentWindow(RemoteBaseGUIControl rbgc) {
		rbgc.setParentWindow((this));
	}
	/**
	 * Base answer for addControl: nothing is displaced unless a subclass returns ids, for instance
	 * from getControlSamePosition.
	 */
	public int[] componentgetControlSamePosition(RemoteBaseGUIControl remote) {
		return null;
	}
	/**
	 * Returns the server ids of the temporary controls found at the position of remote.
	 */
	public int[] getControlSamePosition(RemoteBaseGUIControl remote,Container cnt) {
		// Candidates are temporary children with a component, not in terminal emulation and other
		// than remote. For a terminal display, any candidate on the same line whose column lies
		// from the display's column to column+length inclusive is collected, except terminal
		// accepts; a display at column 10, length 5 covers 10..15. Other controls match on
		// identical pixel x and y, and the scan stops at the first match. Returns null when
		// nothing matches.
		int[] ae=null;
		if (remote.getComponent()==null)
			return ae;
		int li=0;
		int line=remote.getLine();
		int column=remote.getColumn();
		int[] tmpv=new int[childGraphics.size()];
		synchronized(childGraphics) {
			Enumeration e=childGraphics.elements();
			RemoteBaseGUIControl son=null;
			while (e.hasMoreElements()) {
			if ((son=(RemoteBaseGUIControl)e.nextElement())==null 
					|| son.isTerminalEmulation() 
					|| son==remote ||
					son.getComponent()==null || !son.isTemporary()) {
				continue;
			}
						if (remote instanceof RemoteTerminalDisplay) {
							int y=son.getLine();
							int x=son.getColumn();
							if (y==line && x>=column && x<=column+(remote.getLength())) {
								if ((!(son instanceof RemoteTerminalAccept && remote instanceof RemoteTerminalDisplay) && 
									!(son instanceof RemoteTerminalDisplay && remote instanceof RemoteTerminalAccept))) {
									tmpv[li++]=mapSrvClId.getServerId(new Integer(son.getObjId()));
								}
							}
						}
						else {
							if (son.getX()==remote.getX() && 
								son.getY()==remote.getY()) {
								tmpv[li++]=mapSrvClId.getServerId(new Integer(son.getObjId()));
								break;
							}
						}
			}	
		}
		if (li>0) {
			ae=new int[li];
			for (int i=0;i<li;i++)
				ae[i]=tmpv[i];
		}
		return ae;
	}
	public void loadDimension0(RemoteBaseGUIControl remote) {}

	public int[] componentsetEraseArea(int[] newerase) {
		return null;
	}
	public int[] componentsetErase(
		int erase,
		int posx,
		int posy,
		charva.awt.Color cc,
		int[] remove2cls) {
		return null;
	}
	public void componentsetScroll(int what,int valuepos,int totalinfo) {
		
	}
	public void setScreenSize(int ss) {}
	/**
	 * [AREA][POSX][POSY][LUNX][LUNY]
	 * Returns the server ids of the temporary controls inside the area.
	 */
	public int[] setEraseArea (Container cg,int[] limit,boolean isterminalremote){
		// limit holds area, x, y, width and height in cells; x and y are made 0-based in the
		// caller's own array. Area 3 on a remote terminal selects every eligible child, otherwise
		// a child must start at or after the origin and end before width and height in pixels less
		// one. With cells 8x16 and limit {1,3,2,10,4}: origin (16,16), end limits 79 and 63.
		// Eligible children are temporary, have a component, are not terminal emulation and hold
		// no active accept field.
		int i=0;
		int[] toErase=null;
		if (limit[1]>0)
			limit[1]--;
		if (limit[2]>0)
			limit[2]--;
		int dx=limit[1]*getCellWidth();
		int posy=limit[2]*getCellHeight();
		int contain=limit[3]*getCellWidth();
		int yrow=limit[4]*getCellHeight();
		yrow--;
		contain--;
		int[] objIds = new int[childGraphics.size()];
		Enumeration e = childGraphics.elements();
		RemoteBaseGUIControl son2Remove = null;
		while (e.hasMoreElements()) {
			son2Remove = (RemoteBaseGUIControl) e.nextElement();
			if (son2Remove != null
					&& !son2Remove.isTerminalEmulation()
					&& !son2Remove.containsActiveAcceptField() &&
					(son2Remove.getComponent()!=null) && son2Remove.isTemporary()) {
					if (limit[0]==3 && isterminalremote ) {
						objIds[i++] = son2Remove.getObjId();
					} else {
						Rectangle area2remove = son2Remove
								.getBounds();
						if (area2remove != null
								&& (area2remove.x >= dx)
								&& (area2remove.y >= posy)
								&& (((area2remove.x + area2remove.width) < contain) && ((area2remove.y + area2remove.height) < yrow))) {
							objIds[i++] = son2Remove.getObjId();
						}
					}
			}
		}
		if (i>0) {
			toErase = new int[i];
			for (int z = 0; z < i; z++) {
				toErase[z] = mapSrvClId.getServerId(new Integer(
						objIds[z]));
			}
		}
		return toErase;
	}
	/**
	 * Cancella solo i controlli che hanno la temporary a true, che non contengono
	 * un campo di accept attivo e che non sono elencati in remove2cls.
	 * Ritorna i server id dei controlli da cancellare oppure null.
	 */
	public int[] setErase(Container cg,int erase, int posx, int posy,charva.awt.Color cc,int[] remove2cls) {
		// Clears the screen area through erase first, then selects children that are outside
		// terminal emulation or belong to a subwindow, are not listed in remove2cls, are
		// temporary, hold no active accept field, were not added in this batch, and lie in the
		// area per okerase. The inner loop leaves minus1 equal to minus only when the server id is
		// not listed.
		int count=0;
		int[] toErase=null;
		erase(erase,posx,posy,cc);
		int[] serverIds=new int[childGraphics.size()];
		Enumeration e=childGraphics.elements();
		int minus=0;
		int minus1=0;
		if (remove2cls!=null)
			minus=remove2cls.length;
		 RemoteBaseGUIControl son2Remove=null;
		 while (e.hasMoreElements()) {
			son2Remove=(RemoteBaseGUIControl)e.nextElement();
			if (son2Remove!=null && 
					(!son2Remove.isTerminalEmulation() || son2Remove.getParentSubWindow()!=null)) {
				for (minus1=0;minus1<minus;minus1++) {
					if (son2Remove.getServerId()==remove2cls[minus1])
						break;
				}
				if (minus1==minus && son2Remove.temporary &&
						!son2Remove.containsActiveAcceptField() &&
						okerase(son2Remove,erase,posx,posy) &&
						!newHGcontroladded.contains(new Integer(son2Remove.getServerId()))) {
					serverIds[count++]=son2Remove.getServerId();
				}
			}
		}
		if (count>0) {
			toErase=new int[count];
			for (int z=0;z<count;z++) {
				toErase[z]=serverIds[z];
			}
		}
		return toErase;
	}

    /**
     * Capable to control if a particular control is into the same area
     * as the area controlled from the caller; if true it has to be destroyed
     * at the return of the caller method.
     */
    private boolean okerase(RemoteBaseGUIControl son2Remove,int erase,int x,int y) {
    	// Pixel position becomes a cell row and column by integer division; y 50 with cell height
    	// 16 is row 3. Mode 1 selects from (x,y) to the end of the window in reading order, and a
    	// mode other than 1, 2 or 3 selects nothing.
    	int tc=son2Remove.getY() / getCellHeight();
        int lc=son2Remove.getX() / getCellWidth();
     	boolean b=false;       
        switch (erase) {
          case 1:
          if ((tc > y) || ((tc == y) && (lc >= x))) { b=true; }
          break;
          case 2:   		/*-- Clear from current position to end of line. --*/
          /*----------------------------------------------------------------------------*/
          if ((tc == y) && (lc >= x)) { b=true; }
          break;
          case 3:   		/*-- Clear the entire window. --*/
          	b=true;
          	break;
        }
        return b;
    }
	public boolean getActiveWindow() {
		return activeWindow;
	};
	@Override
	public void handleResponse(int handler,RemoteRecordAccept rr,boolean extprman) {
		
	}
	/**
	 * Fills cellwh with the current cell width; cases 2031 and 2032 then reply with that value.
	 */
	private void paramsetCellWidth(ParamElementWindowCell epwc) {
		epwc.cellwh=getCellWidth();
	}
	
	private void paramsetCellHeight(ParamElementWindowCell epwc) {
		epwc.cellwh=getCellHeight();
	}

	public void display(String s, boolean b) {};
	
	/**
	 * Set by 3000 and cleared by 3001; read by the repaint thread to choose between chrepaintD and
	 * chrepaint.
	 */
	private boolean onlydisplay=false;
	
	/**
	 * Area accumulated by setDoRepaint; repaintTerminal does nothing while it is null.
	 */
	private Rectangle doRepaint=null;
	/**
	 * Queue of component and rectangle pairs waiting for the flush thread; null when no flush is
	 * pending.
	 */
	private Vector _rc=null;

	static {
		// Creates a KeyboardBuffer once, when this class is loaded.
		new KeyboardBuffer();
	}

	protected void endAccept(){};
	protected void endAcceptOmitted(){};
	/**
	 * Ridisegna il componente solo se c'e' un rettangolo da ridisegnare.
	 * @param com
	 */
	protected synchronized void repaintTerminal(final Component com) {
		// Needs both a component and a pending area. The first call queues the pair and starts a
		// thread that waits up to 100 ms on this window, repaints each component once per run of
		// equal entries, drops the queue and asks a display window to repaint. Calls during the
		// wait append their pair unless it equals the last one; wait releases the monitor, which
		// lets them in.
		if (com==null || doRepaint==null)
			return;
		if (_rc==null) {
			(_rc=new Vector()).add(new Object[] {com,doRepaint});
			Thread y=new Thread() {
				public void run() {
					synchronized (RemoteBaseGUIWindow.this) {
						try {
							RemoteBaseGUIWindow.this.wait(100);
						} catch (InterruptedException e) {
						}
						int siz=_rc.size();
						Object[] currT1=null;
						Component currfield=null;
						for (int i=0;i<siz;i++) {
								currT1=(Object[])_rc.elementAt(i);
							if (currfield==null || currfield!=(Component)currT1[0]) {
								currfield=(Component)currT1[0];
								currfield.repaint();
							}
						}
						_rc = null;
						if (RemoteBaseGUIWindow.this instanceof RemoteDisplayWindow) 
							if (onlydisplay) {
								((RemoteDisplayWindow)RemoteBaseGUIWindow.this).chrepaintD();
							}
							else
								((RemoteDisplayWindow)RemoteBaseGUIWindow.this).chrepaint();
					}
				}
			};
			y.start();
			doRepaint=null;
		}
		else {
			Object[] currT1=(Object[])_rc.lastElement();
			if (com==(Component)currT1[0] &&
				((Rectangle)currT1[1]).equals(doRepaint)) {
			}
			else {
				_rc.add(new Object[] {com,doRepaint});				
			}
		}
	}
	/**
	 * Unisce il rettangolo passato a quello da ridisegnare.
	 * @param rectfromquery
	 */
	protected synchronized void setDoRepaint(Rectangle rectfromquery) {
		// Empty rectangles are ignored; the first one is kept as the same object and changed in
		// place by later unions. Example: area (10,10,20,20) joined with (5,15,10,10) gives x 5, y
		// 10, width (30-5)+1=26, height (30-10)+1=21.
		if (rectfromquery.width==0 || rectfromquery.height==0)
			return;
		if (doRepaint==null) {
			doRepaint=rectfromquery;
		}
		else {
			int x_=doRepaint.x+doRepaint.width;
			int y_=doRepaint.y+doRepaint.height;
			if (rectfromquery.x<doRepaint.x) //prendo la x piu' a sinistra e setto il resto di conseguenza
				doRepaint.x=rectfromquery.x;
			if (rectfromquery.y<doRepaint.y) //prendo la y piu' alta e setto il resto di conseguenza
				doRepaint.y=rectfromquery.y;
			if (rectfromquery.x+rectfromquery.width>x_) // se la x della mia rect e' piu' a dx
				doRepaint.width=(rectfromquery.x+rectfromquery.width)-doRepaint.x;
			else
				doRepaint.width=(x_-doRepaint.x)+1;
			if (rectfromquery.y+rectfromquery.height>y_) // se la y della mia rect e' piu' in basso
				doRepaint.height=(rectfromquery.y+rectfromquery.height)-doRepaint.y;
			else
				doRepaint.height=(y_-doRepaint.y)+1;
		}
	}
	/**
	 * Costruisce il remote object e lo registra con il server id passato.
	 * @param handlefather
	 * @param serverId
	 */
	private RemoteBaseGUIControl getRemoteObject(int handlefather,int serverId,boolean isremote) {
		// Creator types 0, 9, 19 and 20 build a group, frame, terminal accept or terminal display;
		// any other type returns null and maps nothing. A new control is registered for a client
		// id, linked to its server id, this window and a display window's current subwindow, and
		// then mapped; type 20 also becomes the terminal display gate.
		RemoteBaseGUIControl br=null;
		int childSetId=-1;
		switch (handlefather) {
			case 0:
				br=new RemoteBaseGUIHGroup(gf);
				break;
			case 9:
				br=new RemoteFrame(gf);
				break;
			case 19:
				br=new RemoteTerminalAccept(gf);
				break;
			case 20:
				br=new RemoteTerminalDisplay(gf);
				break;
		}
		if (br!=null) {
			childSetId=gf.getClient().setId(br);
			if (handlefather==20)
				terminalDisplayGateId=childSetId;
			br.setObjId(childSetId);	
			br.setServerId(serverId);
			setParentWindow(br);
			if (this instanceof RemoteDisplayWindow) {
				br.setParentSubWindow(((RemoteDisplayWindow)this).getCurrentSW());
			}
			mapSrvClId.put(new Integer(serverId),new Integer(childSetId));
		}
		return br;
	}
	/**
	 * Removes the mapping before the registry entry, both by client id.
	 */
	private void delId(int i) {
		mapSrvClId.delClientId(new Integer(i));
		gf.getClient().delId(i);
	}
	/**
	 * Sends the event under the control's server id, which is 0 if the control is unmapped.
	 */
	public int controlfireevent(RemoteBaseGUIControl rbgc,RemoteRecordAccept rr) throws IOException {
		return (events.controlfireevent(mapSrvClId.getServerId(new Integer(rbgc.getObjId())),rr));
	}
	/**
	 * Clears the control's mnemonics, then registers one per character, so the array replaces the
	 * old set.
	 */
	public void setLabelForControl(RemoteBaseGUIControl prbgc,char[] keypress) {
		removeMnemonic(prbgc);
		for (int i=0;i<keypress.length;i++) {			
			addMnemonic(keypress[i],prbgc);
		}
	}
	/**
	 * This method return 0 if not found or the server id of the control found at line and col
	 * @param line
	 * @param col
	 * @return the server id of the control or 0
	 */
	public int getControl(int line,int col) {
		// Returns the server id of the first child found at that line and column; a match that
		// maps to 0 does not stop the scan.
		Enumeration fra=childGraphics.elements();
		RemoteBaseGUIControl control=null;
		int currrfraid=0;
			while (currrfraid==0 && fra.hasMoreElements()) {
				control=(RemoteBaseGUIControl)fra.nextElement();					
				if (control!=null &&
					line ==control.getLinePos() &&
					col == control.getColumnPos()) {
					currrfraid=mapSrvClId.getServerId(new Integer(control.getObjId()));
				}
			}
		return currrfraid;
	}
	
	/**
	 * Default screen reads return the text "(null)" until a subclass overrides them.
	 */
	public String acceptFromScreen(int line,int col,int length) {
		return "(null)";
	}
	public String attrFromScreen(int line,int col,int length) {
		return "(null)";
	}
	public void writeToScreen(int line,int col,int length,String whatPut,String attr) {
		
	}
	/**
	 * The control itself adds the ids to remove to the vector, which is destroyed at the end of
	 * the batch.
	 */
	private void removeTerminalAcceptAndHeader(Vector destroy,int i0) {
		RemoteBaseGUIControl br=getBGC(i0);
		if (br!=null) {
			br.removeTerminalAcceptAndHeader(destroy);
		}
	}
	public void sendAllValue(ParamVector pamreturn) {
		// Replies one 1042 pair of server id and value for each active-accept input field with a
		// non-null value, in the same format as case 1042.
		Enumeration e=childGraphics.elements();
		String ppe=null;
		RemoteBaseGUIControl son2Remove=null;
		while (e.hasMoreElements()) {
			son2Remove=(RemoteBaseGUIControl)e.nextElement();
			if ((son2Remove!=null) && son2Remove.getActiveAccept() && son2Remove.isInputField()) {
				if ((ppe=son2Remove.getValue())!=null) {
					pamreturn.add(new ParamElementIntString((short)1042,son2Remove.getServerId(),ppe));
				}	
			}
		}
	}
	
	
	/**
	 * Called by 3002; also drops focusability, so no deactivated field can keep the focus.
	 */
	private void resetActiveAccept() {
		/*----------------------------------------------------------------------------*
		 * Riprendo in mano tutti i controlli attivi nell'accept e li metto in stato
		 * disattivo.
		 *----------------------------------------------------------------------------*/
		Enumeration e=childGraphics.elements();
		RemoteBaseGUIControl son2Remove=null;
		while (e.hasMoreElements()) {
			son2Remove=(RemoteBaseGUIControl)e.nextElement();
			if (son2Remove!=null && (son2Remove.getActiveAccept())) {
				son2Remove.setActiveAccept(false ,(ArrayList)null);
				son2Remove.setFocusable(false);
			}
		}
	}
	public void enableKeyboard() {
	}
	public void disableKeyboard() {
	}
	/**
	 * Reported to the server as element 2057 by several cases.
	 */
	private int cursorValue;
	/**
	 * Imposta il valore del cursore.
	 * @param c il valore del cursore.
	 */
	public void setCursorValue(int c) {
		cursorValue=c;
	}
	/**
	 * Ritorna il valore del cursore.
	 * @return il valore del cursore.
	 */
	public int getCursorValue() {
		return cursorValue;
	}
	
	public void setMouseFlags(int flags_to_set) {}
	
	public int getMouseFlags() {
		return 0;
	}
	
	public void setLayoutManager(String a1,String a2) {		
	}
	public void unsetLayoutManager() {		
	}
	/**
	 * Null means no layout manager, and paramdisplaysetLocation then passes true to setLocation.
	 */
	public LayoutManager getLayout() {
		return null;
	}
	public int getLastFocusOwnerID() {
		return 0;
	}
	public void setDockInfo(String dockInfo) {	
	}
	public String getDockInfo() {
		return null;
	}
	public void setModal(boolean b) {}
	public GuiFactoryImpl getGuiFactory() {
		return gf;
	}
	
	/**
	 * contiene gli attributi extra per il comportamento di accept
	 */
	private int acceptinfo;

	/**
	 * Client id of this window; case 2084 removes it from the registry and sets it to 0.
	 */
	protected int theObject;

	protected boolean isonexceptionaccept;
	/**
	 * get accept related and extra informative data.
	 * @return
	 */
	public int getAcceptInfo() {				
		return acceptinfo;
	}
	public void startTimer(long millis) {};

    public void close(int timeout_normal_close, boolean format1) {
    }
	public boolean getIsonexceptionAccept() {				
		return isonexceptionaccept;
	}
	
	protected void addComponentFoo() {}
	protected void removeComponentFoo() {}
	/**
	 * Restituisce true se il controllo passato e' l'unico terminal accept che diventera' visibile
	 * @param bgwchild
	 * @return
	 */
	private boolean isLastVisible(RemoteBaseGUIControl bgwchild) {
		// Counts will-visible terminal accepts in childGraphics, stopping at two; true only when
		// exactly one is found and it is the given control.
		int i=0;
		Enumeration r=childGraphics.elements();
		RemoteBaseGUIControl rc=null;
		RemoteBaseGUIControl klas=null;
		while (((i<2) && (r.hasMoreElements()))) {
			rc=(RemoteBaseGUIControl)r.nextElement();
			if (rc!=null && rc instanceof RemoteTerminalAccept && rc.isWillVisible()) {
				klas=rc;
				i++;
			}
		}
		return (i==1 && klas==bgwchild);
	}
	public ArrayList getCurrChildsActiveAccept() {
		return currChildsActiveAccept;
	}
	public Dimension getCharDim() {
		// Builds a new Dimension on each call from the current cell size, so changing it does not
		// touch the window.
		return new Dimension(getCellWidth(),getCellHeight());
	}
	public RemoteFontComponentImpl getFontIfExist(ParamElementFont ef) {
		// Builds a comparison key from the font element and searches the factory's local fonts for
		// one not flagged frompe that equals it and has the same cell width and height. A match is
		// wrapped in a new font component carrying the match's client handle. Returns null when no
		// font matches, and callers then ask the factory to create one.
		RemoteFontComponentImpl rfc=null;
		Vector allrfc=gf.getAllLocalFonts();
		LocalFontCmp fou=null;
		if (allrfc!=null && allrfc.size()>0) {
			LocalFontCmp acml=new CharvaFontCmp(gf,
				ef.getName(),
				ef.getStyle(),
				ef.getSize(),
				ef.getPrinter());
			acml.setCellHeight(ef.getCellHeight());
			acml.setCellWidth(ef.getCellWidth());
			Iterator iter=allrfc.iterator();
			for (;iter.hasNext();) {
				LocalFontCmp cand=(LocalFontCmp)iter.next();
				if (!cand.isFrompe()
					&& cand.equals(acml)
					&& cand.getCellWidth()==acml.getCellWidth()
					&& cand.getCellHeight()==acml.getCellHeight()) {
					fou=cand;
					break;
				}
			}
		}
		if (fou!=null) {
			try {
				rfc=new RemoteFontComponentImpl(gf);
			} catch (IOException e) {
				e.printStackTrace();
			}
			rfc.setTheObjectId(gf.getClient().getHandle(fou));
		}
		return rfc;
	}
}
