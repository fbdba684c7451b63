package com.veltera.gui.client.awt;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.Panel;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class GridViewS extends Panel implements
							   GridConstant,Constants,
							   FocusListener,
							   KeyListener,
							   AdjustmentListener,
							   MouseListener,
							   MouseMotionListener
{
	LocalFontCmp font;
	public boolean style_ROW_HEADINGS;
	public boolean style_REORDERING_COLUMNS;
	public boolean style_PAGED;
	int prop_Y = -1;
        int prop_X = -1;
        int prop_NUM_ROWS;
        int prop_CURSOR_Y;
        int prop_CURSOR_X;
	int prop_FILE_POS;
	int prop_LAST_ROW;
	int prop_ACTION = -1;
	int prop_NUM_ROWS_remaining;
        private boolean enableSendRet = true;
        private boolean waitAnswer;

	private int numEventWaitSent=0;
	RemoteGrid parent;
	
	/**
	 * Applies the reply to an earlier grid event; eventAction picks the branch. The saved object
	 * is a KeyEvent to replay or a PagedEventDispatcher to restart; any other object leaves both
	 * null. Sending is always re-enabled, so the drag-event buffer is flushed at the end.
	 */
	public void handleResponse(int eventAction,RemoteRecordAccept rra) {
		KeyEvent saveKeyEvent=null;
		Object saveObject = getFromHashSaveKey(rra);
		PagedEventDispatcher saveTimer=null;
		boolean sendActionEnd=false;
		if (saveObject instanceof KeyEvent) {
			saveKeyEvent=(KeyEvent)saveObject;
		} else {
			if (saveObject instanceof PagedEventDispatcher) {
				saveTimer=(PagedEventDispatcher)saveObject;
			}						
		}
		enableSendRet=true;
		int r=0,c=0,cmodel=0;
		// Taken before the reordering remap, so cmodel stays the model index even after eventData1
		// is rewritten. eventData1 is 1-based: 3 gives cmodel 2.
		cmodel=rra.getEventData1()-1;
		// Rewrites eventData1 as a 1-based view column, so later getEventData1 calls see view
		// positions. Model column 2 shown at view 0 becomes eventData1 1.
		if (style_REORDERING_COLUMNS) {
			short colview = (short)getJTable().convertColumnIndexToView(rra.getEventData1()-1);
			rra.setEventData1((short)(colview+1));
		}
		int msg = rra.getEventType();
		if (msg==16407 || 
		    msg==16392) {
			setBeginDragRegion(-1,-1);
		}
		if (eventAction==7) {
			switch(rra.getEventType()) {
				case 16393:
					saveKeyEvent=null;
					break;
				case 16395:
				case 16396:
				case 16404:
					// eventData2 is a 1-based row that counts heading rows. With one heading row,
					// eventData2 4 gives data row r = 2.
					r = (int)rra.getEventData2()-1-getNumColHeadings();
					c = (int)rra.getEventData1()-1;
					break;
				case 16419:
				case 16420:
				case 16421:
				case 16422:
				case 16423:
				case 16424:
					sendActionEnd=true;
					numEventWaitSent=0;
					break;
				default:
					break;
			}
			// Every reply for eventAction 7, 4 and 5 ends mass update, whatever its event type.
			setMassUpdate(0);

		} else {
			if (eventAction==4) {
				switch(rra.getEventType()) {
					case 16393:
						saveKeyEvent=null;
						break;
					case 16395:
					case 16396:
					case 16404:
						r = (int)rra.getEventData2()-1-getNumColHeadings();
						c = (int)rra.getEventData1()-1;
						break;
					case 16419:
						// The 16419 and 16420 branches below compare prop_FILE_POS with these
						// values. On a match they send no further chained request.
						prop_FILE_POS=2147418114;
						numEventWaitSent=0;
						saveKeyEvent=null;
						sendActionEnd=true;
						break;
					case 16420:	
						prop_FILE_POS=2147418113;
						numEventWaitSent=0;
						sendActionEnd=true;
						break;	
					case 16421:
					case 16422:
						numEventWaitSent=0;
						sendActionEnd=true;
						break;
					case 16423:
						prop_FILE_POS=2147418115;
						numEventWaitSent=0;
						sendActionEnd=true;
						break;
					case 16424:
						prop_FILE_POS=2147418115;
						numEventWaitSent=0;
						sendActionEnd=true;
						break;

					default:
						break;
				}
				setMassUpdate(0);
			} else {
				if (eventAction==5) {
					switch(rra.getEventType()) {
						case 16393:
							saveKeyEvent=null;
							break;
						case 16419:
						case 16420:		
							sendActionEnd=true;
							numEventWaitSent=0;
							break;
						case 16421:
							numEventWaitSent=0;
							saveKeyEvent=null;
							sendActionEnd=true;
							break;
						case 16422:
							numEventWaitSent=0;
							sendActionEnd=true;
							break;	
						case 16423:
							numEventWaitSent=0;
							sendActionEnd=true;
							break;
						case 16424:
							numEventWaitSent=0;
							sendActionEnd=true;
							break;

						default:
							break;
					}
					setMassUpdate(0);
				} else { 
					if (eventAction==0 ||
					    eventAction==2 ||
					    eventAction==1 ) {
						// Selection is read before the switch so the same cell can be reselected
						// after a chained request.
						int tmp = getJTable().getSelectedRow();
						int tmpcol = getJTable().getSelectedColumn();
						switch(rra.getEventType()) {
							case 16392:
							{
								boolean oo=false;
								int r1 = (int)rra.getEventData2()-1;
								int c1 = (int)rra.getEventData1()-1;
								
								// prop_CURSOR_Y keeps the row counting headings, while
								// prop_CURSOR_X takes the model column, not the view column.
								prop_CURSOR_Y=r1;
								prop_CURSOR_X=cmodel;
								// A saved key starts the editor with that character; Delete starts
								// it with empty text.
								if (saveKeyEvent!=null) {
									GridCell gc= (GridCell)getValueAt(r1-getNumColHeadings(),getJTable().convertColumnIndexToModel(c1));
									if (gc!=null) {
										if (saveKeyEvent.getKeyCode() == KeyEvent.VK_DELETE) {
											gc.setTextBeginEntry("");
										} else {
											gc.setTextBeginEntry(""+saveKeyEvent.getKeyChar());
										}
									}
								}
								
								if (!getJTable().myeditCellAt(r1-getNumColHeadings(),c1)) ;
								// Focus goes to the editor whatever myeditCellAt returned.
								defEditor.getComponent().requestFocus();
								
								repaintTable(); 
								break;
							}
							case 16395:
							case 16396:
							case 16404:
								r = (int)rra.getEventData2()-1;
								c = (int)rra.getEventData1()-1;
								prop_CURSOR_Y=r;
								prop_CURSOR_X=cmodel;
								getJTable().mychangeSelection(r-getNumColHeadings(),cmodel,false,false,rra.getEventType());
								repaintHeader();
								break;
							case 16419:
								// numEventWaitSent counts chained requests still to send. The
								// action ends only when none remain.
								if(numEventWaitSent==0) {
									sendActionEnd=true;
								} 
								// Each reply sends one more 16419 with the same timer and lowers
								// the count, so a multi-row move becomes one request per reply.
								if (numEventWaitSent>0 && prop_FILE_POS!=2147418114) {
									numEventWaitSent--;
									sendRet(16419,-1,0,false,true,saveTimer);
									if (!style_PAGED) {
										getJTable().mychangeSelection(tmp,tmpcol,false,false);
									}
								} else {
									
									if (saveKeyEvent!=null) {
										// The row below the current selection in 1-based rows that
										// count headings. tmp 4 with one heading row gives rowsel
										// 6.
										int rowsel=tmp+1+getNumColHeadings();
										int colsel=tmpcol;
										prop_Y = rowsel;
										prop_X = colsel;
										setLastColCursor(colsel);
										setLastRowCursor(rowsel);
										
										
										if (style_PAGED) {
											// Ctrl+Home jumps to the first data row. initcol is 1
											// when row headings take column 0.
											if (saveKeyEvent.getKeyCode()==KeyEvent.VK_HOME && saveKeyEvent.isControlDown()) {
												saveKeyEvent=null;
												setMassUpdate(0);
												int initcol=0;
												if (style_ROW_HEADINGS) {
													initcol=1;
												}
												sendRet(16395,initcol,getNumColHeadings());
											} else {
												if (saveKeyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
													saveKeyEvent=null;
													setMassUpdate(0);
													// Down in paged mode jumps to the last displayed
													// row: headings 1 and 10 rows give row 10.
													sendRet(16395,tmpcol,getNumColHeadings()+getRowCount()-1);
												} 
											}
											
										} else {
											getJTable().mychangeSelection(tmp,tmpcol,false,false);
										}
									} else {
										// The timer is restarted only for eventAction 0.
										if (saveTimer !=null && eventAction==0) {
											saveTimer.restart();
										}
									}
								}
								// Row count is rebuilt and mass update ended only once the chain
								// is done; until then only a repaint.
								if (numEventWaitSent==0) {
									buildNumRows();
									setMassUpdate(0);
								} else {
									repaintTable();
								}

								break;
							case 16420:
								if(numEventWaitSent==0) {
									sendActionEnd=true;
								} 
								if (numEventWaitSent>0 && prop_FILE_POS!=2147418113) {
									numEventWaitSent--;
									sendRet(16420,-1,0,false,true,saveTimer);
									if (!style_PAGED) {
										getJTable().mychangeSelection(tmp,tmpcol,false,false);
									}
								} else {
									if (saveKeyEvent!=null) {
										// tmp 4 with one heading row gives rowsel 4 and prop_Y 3.
										int rowsel=tmp-1+getNumColHeadings();
										int colsel=tmpcol;
										prop_Y = rowsel-1;
										prop_X = colsel;
										setLastColCursor(colsel);
										setLastRowCursor(rowsel-1);
										
										if (style_PAGED) {
											if (saveKeyEvent.getKeyCode()==KeyEvent.VK_END && saveKeyEvent.isControlDown()) {
												saveKeyEvent=null;
												setMassUpdate(0);
												int initcol=0;
												if (style_ROW_HEADINGS) {
													initcol=1;
												}
												sendRet(16395,initcol,getRowCount()); 
											} else {
												if (saveKeyEvent.getKeyCode() == KeyEvent.VK_UP) {
													saveKeyEvent=null;
													setMassUpdate(0);
													sendRet(16395,tmpcol,getNumColHeadings());
												}
											}
											
										} else {
											getJTable().mychangeSelection(tmp,tmpcol,false,false);
										}
									} else {
										if (saveTimer !=null && eventAction==0) {
											saveTimer.restart();
										}
									}
								}
								
								if (numEventWaitSent==0) {
									buildNumRows();
									setMassUpdate(0);
								} else {
									repaintTable();
								}

								break;

							case 16421:
								// eventAction 1 ends the action here. Otherwise mass update starts
								// and the first request of the chain is sent. The rest are counted
								// as lines less heading rows less one: lines 20 with one heading
								// row leaves 18.
								if (eventAction!=1) {
									setMassUpdate(1);
									sendRet(16419,-1,getFilePos(16419)-1,false,true,saveTimer);
									numEventWaitSent=(int)lines-getNumColHeadings()-1;
								} else {
									sendActionEnd=true;
									numEventWaitSent=0;
								}
								break;
							case 16422:
								if (eventAction!=1) {
									setMassUpdate(1);
									sendRet(16420,-1,getFilePos(16420)-1,false,true,saveTimer);
									numEventWaitSent=(int)lines-getNumColHeadings()-1;
								} else {
									sendActionEnd=true;
									numEventWaitSent=0;
								}
								break;
							case 16423:
								// Clears rows and row attributes below the headings and resets
								// file position and last row. It then refills from an empty grid
								// through a new chain. prop_NUM_ROWS_remaining is recomputed only
								// when prop_NUM_ROWS is positive.
								if (eventAction!=1) {
									setMassUpdate(1);
									removeAllElements();
									removeAttrROW(getNumColHeadings());
									prop_FILE_POS=2147418113;
									lastrowin= getNumColHeadings();
									prop_LAST_ROW=getNumColHeadings();
									if (prop_NUM_ROWS > 0) {
										prop_NUM_ROWS_remaining=prop_NUM_ROWS-getNumColHeadings();
									}
									initCursorPosition=true;
									sendRet(16419,-1,0);
									numEventWaitSent=(int)lines-getNumColHeadings()-1;
								} else {
									sendActionEnd=true;
									numEventWaitSent=0;
								}
								break;
							case 16424:
								if (eventAction!=1) {
									setMassUpdate(1);
									removeAllElements();
									removeAttrROW(getNumColHeadings());
									prop_FILE_POS=2147418114;
									lastrowin=getNumColHeadings();
									prop_LAST_ROW=getNumColHeadings();
									if (prop_NUM_ROWS > 0) {
										prop_NUM_ROWS_remaining=prop_NUM_ROWS-getNumColHeadings();
									}
									initCursorPosition=true;
									sendRet(16420,-1,0);
									numEventWaitSent = (int)lines - getNumColHeadings()-1;
								} else {
									sendActionEnd=true;
									numEventWaitSent=0;
								}
								break;
							default:
								break;
						}
						
					}
				}
			} 
		}

		
		// Event 31 goes out only when an action was recorded; prop_ACTION is reset either way.
		if (sendActionEnd){
			if (prop_ACTION!=-1) {
				sendRet(31,0,0);
			}  
			prop_ACTION=-1;                      
		}

		if (enableSendRet) {
			waitAnswer=false;
			dem.sendBufferDE();
		}
		// The key is replayed to the parent only after the buffer flush, and only for eventAction
		// 0 or 1. Other branches null it on 16393.
		if (rra.getEventType()==16393 && saveKeyEvent!=null && (eventAction==0 || eventAction==1)) {
			parent.keyPressed(saveKeyEvent);
			saveKeyEvent=null;
		}
	}
    Panel mainsrcpanel=null;
    Panel panelbutton=null;
    Panel mainpanel=null;
    protected static final int BUTTON_PANEL_WIDTH = 16;
    PicobolAwtButton btnRowBefore=null;
    PicobolAwtButton btnPageDown=null;
    PicobolAwtButton btnPageUp=null;
    PicobolAwtButton btnRowAfter=null;
    Vector pListeners=new Vector();
    Vector gListeners=new Vector(); 
    AbstractTableModel dataModel=null;
    Vector dataColumn=new Vector(0);
    boolean changeDataColumn;
    Vector displayColumn=new Vector(0);
    boolean changeDisplayColumn;
    int rowin2rows=0;
    Vector alignment=new Vector(0);
    Vector dividers=new Vector(0);
    Vector rowDividers=new Vector(0);
    Vector separation=new Vector(0);
    Vector dataType=new Vector(0);
    Vector columnsWidth=new Vector(0);
    GridCellEditor defEditor=null;
    boolean multiplesel=false;
    boolean notifyselfchange=false;
    boolean notifydblclick=false;
    boolean massupdate=false;
    boolean sorted=true;
    String searchStr="";
    float columns,lines;
    int myheight,mywidthTable;
    int queryIndex=-1;
    Vector reorderingColumns=new Vector(0);
    boolean changeReorderingColumns;
    private DragEventManager dem=null;
    public Color getColor(int color) {
	return parent.getColor(color);
    }
    /**
     * A positive COL wins. Otherwise the foreground is taken when isfg, else the background when
     * isback, and only if set on c. -1 means no colour.
     */
    private int intgetColor(boolean isfg,boolean isback,ColorCmp c,int COL) {
	int Return=-1;
	if (COL>0) {
		Return=COL;
	} else {
  		if (isfg) {
    			if (c!=null && c.isForegroundSet()) {
      				Return = c.getForeground();
    			} 
  		} else {
			if (isback) {
				if (c!=null && c.isBackgroundSet()) {
					Return = c.getBackground();
				}
			}
  		}
	}
	return Return;
    }
    /**
     * Maps a picture character to typeEditField 1 to 9. An unknown character returns false and
     * leaves the previous type and character.
     */
    private class DataType {
	private String strorig;
	private int typeEditField=1;
	private String dataTypeExpanded="";
	private char charTypeEditField='X';
	private int lenEditField=0;
	public DataType(String str)
	{
		strorig=str;
	}
	public String getStringOrig()
	{
		return strorig;
	}
	public boolean getTypeEditField(char c)
	{
		boolean Return=true;
		if (c=='X') {
			typeEditField=1;
		} else {
			if (c=='U') {
				typeEditField=2;
			} else {
  				if (c=='L') {
					typeEditField=3;
				} else {
					if (c=='9') {
						typeEditField=4;
					} else {
						if (c=='Z') {
							typeEditField=5;
						} else {
							if (c=='I') {
								typeEditField=6;
							} else {
								if (c=='P') {
									typeEditField=7;
								} else {
									if (c=='D') {
										typeEditField=8;
									} else {
										if (c=='E') {
											typeEditField=9;
										} else {
											Return=false;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if (Return) {
			charTypeEditField=c;
		}
		return Return;
	}
	public void setLenEditField(int l)
	{
		lenEditField=l;
	}
	public int getLenEditField()
	{
		return lenEditField;
	}

	public void debug()
	{
	}
	/**
	 * True only when every expanded character within lenEditField is 9, P or I. Positions past the
	 * expanded string are not checked, so an empty expansion counts as numeric.
	 */
	private boolean isNumeric() {
		boolean Return=true;
		for (int i=0;Return && i<lenEditField;i++) {
			if (dataTypeExpanded.length()>i && (dataTypeExpanded.charAt(i)!='9' && dataTypeExpanded.charAt(i)!='P' && dataTypeExpanded.charAt(i)!='I')) {
				Return=false;
			}
		}
		return Return;
	}
	/**
	 * Appends lenEditField copies of the type character to the existing expansion without clearing
	 * it first. A second call doubles the length.
	 */
	private void setExpand()
	{
		int len=lenEditField;
		for (int i=0;i<len;i++) {
			dataTypeExpanded=new StringBuffer().append(dataTypeExpanded).append(charTypeEditField).toString();
		}
	}
	private String getExpand()
	{
		return dataTypeExpanded;
	}
	/**
	 * Only an offset below the expanded length is valid; charAt throws
	 * StringIndexOutOfBoundsException otherwise. False when len is not below the expanded length.
	 */
	public boolean checkDatatTypeUpper(int offset,int len)
	{
	   boolean Return=false;
	   char c=' ';
		if (dataTypeExpanded.length()>0) {
	   		if (len<dataTypeExpanded.length()) {
	   	     		Return=false;
	   	     		c = dataTypeExpanded.charAt(offset);
	   	     		if (c=='U') {
	   	         		Return=true;
	   	     		}
	  	 	}
		}
	   return Return;
	}
	public boolean checkDatatTypeLower(int offset,int len)
	{
	   boolean Return=false;
	   char c=' ';
		if (dataTypeExpanded.length()>0) {
	      		if (len<dataTypeExpanded.length()) {
	      	 		Return=false;
	      	 		c = dataTypeExpanded.charAt(offset);
	      	 		if (c=='L') {
	      	     			Return=true;
	      	 		}
	     		}
		}
	   return Return;
	}
   	public boolean checkDatatTypeUpper(char comp,int offset,int len)
	{
	   boolean Return=false;
	   char c=' ';
		if (dataTypeExpanded.length()>0) {
	   		if (len<dataTypeExpanded.length()) {
	   	     		Return=false;
	   	     		c = dataTypeExpanded.charAt(offset);
	   	     		if (c=='U') {
	   	         		Return=true;
	   	     		}
	  	 	}
		}
	   return Return;
	}
	/**
	 * With no expansion any character passes. When len is not below the expanded length, every
	 * character is rejected. Otherwise the type at offset decides: X, U and L accept anything, and
	 * the others accept digits plus the listed signs and separators.
	 */
	public boolean checkDatatType(char comp,int offset,int len)
	{
        boolean Return=true;
	char c=' ';
		if (dataTypeExpanded.length()>0) {
        		if (len<dataTypeExpanded.length()) {
        				Return=false;
        				c = dataTypeExpanded.charAt(offset);
        				if (c=='X') {
        		    			Return=true;
        				} else {
        	    				if (c=='U') {
        	                			Return=true;
        	    				} else {
        	    					if (c=='L') {
        	                				Return=true;
        	    					} else {
        	    						if (c=='9') {
        	    							if (Character.isDigit(comp) || comp=='+' || comp=='-' || comp==' ') {
        								    Return=true;
        	    							}
        	    						} else {
        	    							if (c=='Z') {
        	    								if (Character.isDigit(comp) || comp=='+' || comp=='-' || comp=='.' || comp==',' || comp=='$' || comp=='*' || comp=='/' || comp=='%' || comp==' ') {
        									Return=true;
        	    								}
        	    							}
        	    							else {
        	    								if (c=='I') {
        	    									if (Character.isDigit(comp) || comp=='+' || comp=='-' || comp==' ') {
        										Return=true;
        	    									}
        	    								}
        	    								else {
        	    									if (c=='P') {
        	    										if (Character.isDigit(comp)  || comp==' ') {
        											Return=true;
        	    										}
        	    									}
        	    									else {
        	    										if (c=='D') {
        	    											if (Character.isDigit(comp)  || comp==' ' || comp=='-' || comp=='/') {
        												Return=true;
        	    											}
        	    										}
        	    										else {
        	    											if (c=='E') {
        	    												if (Character.isDigit(comp)  || comp==' ' || comp=='-' || comp=='/' || comp=='.') {
        													Return=true;
        	    												}
        	    											}
        	    										}
        	    									}
        	    								}
        	    							}
        	    						}
        	    					}
        	    				}
        				}
        		} else {
        			Return=false;
        		}
		}
	return Return;
	} 
    }

    private ColorCmp setColor(ColorCmp color,int value){
		return setColor(color,value,false, false,false);
    }
    private ColorCmp setColor(ColorCmp color,int value,boolean isback,boolean isrgb){
		return setColor(color,value,true, isback,isrgb);
	}

    /**
     * Value 0 returns null and drops the passed color. Foreground/background colors start from
     * ColorCmp(true) and use RGB when isrgb or ColorCmp.isRGB says so.
     */
    private ColorCmp  setColor(ColorCmp color,int value,boolean isfb,boolean isback,boolean isrgb){
		if (value == 0){
	 		return null;
		}
		if (isfb) {
	   		if (color==null){
				color=new ColorCmp(true);
	 		}
	 		if (isback) {
				if (isrgb || ColorCmp.isRGB(value)){
					color.setBackRGB(value);
				} else {
					color.setBackground(value);
				}
	 		} else {
				if (isrgb|| ColorCmp.isRGB(value)){
					color.setForeRGB(value);
				} else {
					color.setForeground(value);
				}
	 		}
		} else {
	   		if (color==null){
				color=new ColorCmp();
	   		}
	   		color.setColor(value, true);
		}
		return color;
    }
    private class ElemAttributes {
  	private int prop_COLOR=-1;
  	private int prop_FONT;   	
  	private int prop_FONT_SERVER=-1; 	
  	private ColorCmp color;
  	private LocalFontCmp font;
  	private int protection=-1;
  	private boolean isforeorback;

	public void setColor(ColorCmp c,int value)
	{
		setColor(c,value,false);
	}
    	/**
    	 * Value 0 clears both the index and the color. isforeorback makes getPropColor return -1.
    	 */
    	public void setColor(ColorCmp c,int value,boolean isfb) {
    	    	isforeorback=isfb;
    		if (value==0) {
    	            prop_COLOR=-1;
    		    color=null;
    		}
    		else 
    		{
    		    prop_COLOR=value;
    		    color=c;
    		}
    	}
	public int getPropColor()
	{
		if (!isforeorback) {
                	return prop_COLOR;
		} 
		else {
			return -1;
		}
	}
      	public int getPropColorBackground()
	{
		if (color!=null && color.isBackgroundSet()) {
                	return color.getBackground();
		} 
		else {
			return -1;
		}
	}
      	public int getPropColorForeground()
	{
		if (color!=null && color.isForegroundSet()) {
                	return color.getForeground();
		} 
		else {
			return -1;
		}
	}
    	public ColorCmp getColor() {
    	    	return color;
    	}
   	
    	/**
    	 * fp 0 clears the font and resets the server index to -1. An equal font returns early, but
    	 * both indexes are already updated.
    	 */
    	public void setFont(AwtFontCmp f,int fp,int fs) {
		prop_FONT=fp;
   	        prop_FONT_SERVER=fs;
    		if (fp==0) {
		    font=null;
		    prop_FONT_SERVER=-1;
    		} 
    		else
    		{
       			if (font!=null && font.equals(f)) {
        		    return;
        		}
		        font=f;
    		}
    	}
	public int getPropFont()
	{
		return prop_FONT_SERVER;
	}
    	public LocalFontCmp getFont() {
    	    	return font;
    	}
  	public void setProtection(int p) {
    		protection=p;
    	}
    
    	public int getProtection() {
    		return protection;
    	}
    }
   	Vector headarraycell=null;
   	Vector scrAttrROW=null;
   	Vector scrAttrCOLUMN=null;
   	Vector colorROW_PATTERN=null;
   	Vector colorROW_PATTERN_BACKGROUND=null;
   	Vector colorROW_PATTERN_FOREGROUND=null;
    ColorCmp colorCURSOR=null;
    ColorCmp colorROW_CURSOR=null;
    ColorCmp colorREGION=null;
    ColorCmp colorHEADING=null;
    ColorCmp colorDIVIDER=null;
    ColorCmp colorHEADING_DIVIDER=null;
    ColorCmp colorEND=null;
    ColorCmp colorDRAG=null;
   	int[] pointRegionColor = new int[4];
   	int[] pointDragRegionColor = new int[4];
   	int beginDrag=0;
   	int lastRowDragged=0;
   	int lastColDragged=0;
   	private int rowHeightDividers=0;
   	private int rowHeightData=0;
   	int changeCellData=-1;
   	boolean changeRecordData=false;
   	int lastRowCursor=-1;
   	int lastColCursor=-1;
   	boolean initCursorPosition=true;
   	private int lastrowin=0;
   private int[] searchOptions = new int[8];
   private JTableHeader jtH=null;
   	/**
   	 * Width is capped at the panel width less the scroll width less 1 pixel, and the column is set
   	 * to maximum size. Width 300, scroll 16 and font width 7 give 283 / 7 = 40 characters.
   	 */
   	public int getColWidthInChar(int c)
	{
		int inPixel=getColWidth(c);
		if (inPixel>getWidth()-getScrollWidth()) {
			inPixel=getWidth()-getScrollWidth()-1;
			setColumnMaxSize(c);
		}
		return inPixel/font.getWidth();
	}
   	public int getColWidth(int c)
	{
      		TableColumnModel tcm=null;
		TableColumn column=null;
      		tcm = getJTable().getColumnModel();
		// Returns 0 for an index outside either the data columns or the column model.
		if (c>=0 && c<getDataColumnSize() && c<tcm.getColumnCount())
			
		{
			column = tcm.getColumn(c);
			return column.getPreferredWidth();
		}
		else
         		return 0;
		
	}
	public int getRowHeightDividers()
	{
		return rowHeightDividers;
	}
	public int getRowHeightData()
	{
		return rowHeightData; 
	}
	public void setFont(LocalFontCmp lfc)
	{
		font=lfc;
	}
	public void setLastRowCursor(int r)
	{
		lastRowCursor=r;
	}
}
