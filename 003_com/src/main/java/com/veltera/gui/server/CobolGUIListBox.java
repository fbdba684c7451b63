/*
 * Keeps the server-side state of a list box control and forwards its property changes to the
 * client peer. Multi-value column properties arrive one value per call and are buffered as strings
 * in vectors. They are flushed to the peer when a different property is set or when the control is
 * displayed. The clsent fields remember what was last forwarded, so repeated or already-known
 * values are not sent again, and numeric text is converted to integers before sending. Click
 * events are turned into accept records according to the stored exception and termination values,
 * and property numbers are mapped to their names.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIListBox extends PlainTextControl {
 
    /** Property number of MASS-UPDATE */
	public static final int LBP_MASS_UPDATE           = 3;
    /** Property number of INSERTION-INDEX */
	public static final int LBP_INSERTION_INDEX       = 4;
    /** Property number of DATA-COLUMNS */
	public static final int LBP_DATA_COLUMNS          = 5;
    /** Property number of DISPLAY-COLUMNS */
	public static final int LBP_DISPLAY_COLUMNS       = 6;
    /** Property number of QUERY-INDEX */
	public static final int LBP_QUERY_INDEX           = 7;    
    /** Property number of ALIGNMENT */
	public static final int LBP_ALIGNMENT             = 8;
    /** Property number of SEPARATION */
	public static final int LBP_SEPARATION            = 9;
    /** Property number of DIVIDERS */
	public static final int LBP_DIVIDERS              = 10;
    /** Property number of SORT-ORDER */
	public static final int LBP_SORT_ORDER            = 11;
    /** Property number of ITEM-TO-ADD */
	public static final int LBP_ITEM_TO_ADD           = 0x1001;
    /** Property number of RESET-LIST */
	public static final int LBP_RESET_LIST            = 0x1002;
    /** Property number of ITEM-TO-DELETE */
	public static final int LBP_ITEM_TO_DELETE        = 0x1003;
    /** Property number of SEARCH-TEXT */
	public static final int LBP_SEARCH_TEXT           = 0x1004;
	/** Property number of SELECTION-INDEX */
	public static final int LBP_SELECTION_INDEX       = 0x1007;
	/** Property number of ITEM-VALUE */
	public static final int LBP_ITEM_VALUE            = 0x1008;
	/** Property number of THUMB-POSITION */
	public static final int LBP_THUMB_POSITION        = 0x1009;
	/** Property number of SELECTION-BACKGROUND-COLOR */
	public static final int LBP_SELECTION_BACKGROUND_COLOR = 0x100a;
	/** Property number of SELECTION-FOREGROUND-COLOR */
	public static final int LBP_SELECTION_FOREGROUND_COLOR = 0x100b;	
	/** Property number of MOUSE-WHEEL-SCROLL*/
	public static final int LBP_MOUSE_WHEEL_SCROLL    = 0x100f;
	/** Property number of LM-ON-COLUMNS */
	public static final int LBP_LM_ON_COLUMNS         = 0x1010;
	/** Property number of SELECTION-MODE */
	public static final int LBP_SELECTION_MODE        = 0x1011;
	/** Property number of ROWS-SELECTED */
	public static final int LBP_ROWS_SELECTED         = 0x1012;
	/** Property number of ACTION */
	public static final int LBP_ACTION                = 0x1013;
	/** Property number of EXPORT-FILE-NAME */
	public static final int LBP_EXPORT_FILE_NAME      = 0x1014;
	/** Property number of EXPORT-FILE-FORMAT */
	public static final int LBP_EXPORT_FILE_FORMAT    = 0x1015;
	/** Property number of GRADIENT-ORIENTATION */
	public static final int LBP_GRADIENT_ORIENTATION  = 0x1016;
	/** Property number of GRADIENT-COLOR-1 */
	public static final int LBP_GRADIENT_COLOR_1	  = 0x1017;
	/** Property number of GRADIENT-COLOR-2 */
	public static final int LBP_GRADIENT_COLOR_2      = 0x1018;
	/** Property number of BACKGROUND-BITMAP-HANDLE */
	public static final int LBP_BACKGROUND_BITMAP_HANDLE = 0x1019;
	/** Property number of BACKGROUND-BITMAP-SCALE */
	public static final int LBP_BACKGROUND_BITMAP_SCALE  = 0x101a;
	/** Property number of EXPORT-FILE-OPEN */
	public static final int LBP_EXPORT_FILE_OPEN   = 0x101b;
	/** Property number of SEARCH-PANEL */
	public static final int LBP_SEARCH_PANEL       = 0x101c;
		
	/** Property number of BORDER-COLOR */
	public static final int LBP_BORDER_COLOR  = 0x101d;

	/**
	 * Maps each LBP_ property number, boxed as an Integer, to its upper-case name; it is filled
	 * once by the static block and read only by getPropName.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	static {
		 propIdxs.put( new Integer(LBP_MASS_UPDATE),             "MASS-UPDATE");
		 propIdxs.put( new Integer(LBP_INSERTION_INDEX),         "INSERTION-INDEX");
		 propIdxs.put( new Integer(LBP_DATA_COLUMNS),            "DATA-COLUMNS");
		 propIdxs.put( new Integer(LBP_DISPLAY_COLUMNS),         "DISPLAY-COLUMNS");
		 propIdxs.put( new Integer(LBP_QUERY_INDEX),             "QUERY-INDEX");
		 propIdxs.put( new Integer(LBP_ALIGNMENT),               "ALIGNMENT");
		 propIdxs.put( new Integer(LBP_SEPARATION),              "SEPARATION");
		 propIdxs.put( new Integer(LBP_DIVIDERS),                "DIVIDERS");	
		 propIdxs.put( new Integer(LBP_SORT_ORDER),              "SORT-ORDER");	
		 propIdxs.put( new Integer(LBP_ITEM_TO_ADD),             "ITEM-TO-ADD");	
		 propIdxs.put( new Integer(LBP_RESET_LIST),              "RESET-LIST");	
		 propIdxs.put( new Integer(LBP_ITEM_TO_DELETE),          "ITEM-TO-DELETE");	
		 propIdxs.put( new Integer(LBP_SEARCH_TEXT),             "SEARCH-TEXT");	
		 propIdxs.put( new Integer(LBP_SELECTION_INDEX),         "SELECTION-INDEX");	
		 propIdxs.put( new Integer(LBP_ITEM_VALUE),              "ITEM-VALUE");	
		 propIdxs.put( new Integer(LBP_THUMB_POSITION),          "THUMB-POSITION");
		 propIdxs.put( new Integer(LBP_SELECTION_BACKGROUND_COLOR), "SELECTION-BACKGROUND-COLOR");
		 propIdxs.put( new Integer(LBP_SELECTION_FOREGROUND_COLOR), "SELECTION-FOREGROUND-COLOR");
		 propIdxs.put( new Integer(LBP_MOUSE_WHEEL_SCROLL),      "MOUSE-WHEEL-SCROLL");
		 propIdxs.put( new Integer(LBP_LM_ON_COLUMNS),           "LM-ON-COLUMNS");
		 propIdxs.put( new Integer(LBP_SELECTION_MODE),          "SELECTION-MODE");
		 propIdxs.put( new Integer(LBP_ROWS_SELECTED),           "ROWS-SELECTED");
		 propIdxs.put( new Integer(LBP_ACTION),                  "ACTION");
		 propIdxs.put( new Integer(LBP_EXPORT_FILE_NAME),        "EXPORT-FILE-NAME");
		 propIdxs.put( new Integer(LBP_EXPORT_FILE_FORMAT),      "EXPORT-FILE-FORMAT");
		 propIdxs.put( new Integer(LBP_GRADIENT_ORIENTATION),      "GRADIENT-ORIENTATION");
		 propIdxs.put( new Integer(LBP_GRADIENT_COLOR_1),          "GRADIENT-COLOR-1");
		 propIdxs.put( new Integer(LBP_GRADIENT_COLOR_2),          "GRADIENT-COLOR-2");
		 propIdxs.put( new Integer(LBP_BACKGROUND_BITMAP_HANDLE),  "BACKGROUND-BITMAP-HANDLE");
		 propIdxs.put( new Integer(LBP_BACKGROUND_BITMAP_SCALE),   "BACKGROUND-BITMAP-SCALE");
		 propIdxs.put( new Integer(LBP_EXPORT_FILE_OPEN),           "EXPORT-FILE-OPEN");
		 propIdxs.put( new Integer(LBP_SEARCH_PANEL),               "SEARCH-PANEL");
		 propIdxs.put( new Integer(LBP_BORDER_COLOR),               "BORDER-COLOR");
	}
	
	/**
	 * Set from properties 84 (exceptionValue) and 237 (terminationValue) in componentsetProp; read
	 * back by controlPeergetProp and by controlClicked, which uses them to choose the kind of
	 * accept record.
	 */
	int terminationValue;
	int exceptionValue;
    /**
     * Pending values for the column properties, one string per componentsetProp call; each vector
     * is created lazily and emptied after every forwarding attempt in controlPeersetProp.
     */
    private Vector      displayColumns;
    private Vector      dataColumns;
    private Vector      alignment;
    private Vector      separation;
    private Vector      dividers;

    
    /**
     * True while the matching vector holds values not yet flushed; sendData clears each flag after
     * flushing its vector.
     */
    private boolean     isdisplaycolumns;
    private boolean     isdatacolumns;
    private boolean     isalignment;
    private boolean     isseparation;
    private boolean     isdividers;
    
    //memorizza i valori che sono stati effettivamente inviati al client
    private Vector      clsentDISPLAY_COLUMNS;
    private Vector      clsentDATA_COLUMNS;
    private Vector      clsentALIGNMENT;
    private Vector      clsentSEPARATION;
    private Vector      clsentDIVIDERS;
    /**
     * -1 means nothing has been sent yet, and controlPeergetProp reports that as 0; the
     * search-panel and drag-mode caches start at 0, so a first value of 0 for either is not
     * forwarded.
     */
    private int         clsentMASS_UPDATE    = -1;
    private int         clsentSORT_ORDER     = -1;
    private int         clsentSELECTION_MODE = -1;
	private int         clsentSEARCH_PANEL = 0;	
	private int         clsentDRAG_MODE = 0;	
    
	
    /**
     * Set whenever a value is forwarded to the peer; controlPeerdisplayProp consumes it so that
     * one display request is queued per batch of changes.
     */
    private boolean     propsent;

    
    /** Construct a listbox with the specified name and data value, and the GUI environment */
	public CobolGUIListBox(String name, ICobolVar var, CobolGUIEnvironment an) {
		super(name, var, an);
		// The peer type and the input and event flags are fixed here, before any property is set.
		controlPeerType = 7;
		isInputField = true;
		isEventGenerator=true;
	}
	/**
	 * Flushes all five vectors whether or not their flags are set; empty or null vectors send
	 * nothing. A display request is then queued only if one of the flushes reached the peer.
	 */
	protected void componentDisplayProp() throws IOException {
		sendVectorValues(dataColumns,63);
		sendVectorValues(displayColumns,67);
		sendVectorValues(alignment,2);
		sendVectorValues(separation,217);
		sendVectorValues(dividers,71);
		controlPeerdisplayProp();
	}
	
    /**
     * Flushes every flagged vector except the one belonging to property p, so successive values
     * for the same property keep accumulating and any other property ends the run. Example:
     * setting 67 to "10" and then to "20" buffers both; a later 63 first flushes ["10","20"] as
     * display columns. The result is that of the last flush, or "0".
     */
    private String sendData(int p, boolean send) {
    	String ret="0";
    	if (isdisplaycolumns && p!=67) {
    		ret=sendVectorValues(displayColumns,67);
    		isdisplaycolumns=false;
    	}
    	if (isdatacolumns && p!=63) {
    		ret=sendVectorValues(dataColumns,63);
    		isdatacolumns=false;
    	}
    	if (isdividers && p!=71) { 
    		ret=sendVectorValues(dividers,71);	
    		isdividers=false;
    	}
		if (isalignment && p!=2) {
			ret=sendVectorValues(alignment,2);
			isalignment=false;
		}
		if (isseparation && p!=217) { 
    		ret=sendVectorValues(separation,217);
    		isseparation=false;
    	}   	
    	return ret;
    }
    /**
     * A null or empty vector sends nothing and yields "0". A single element goes through the
     * single-value path, which parses numbers and merges columns. Several elements go through the
     * array path, whose result is not kept here. IOExceptions are passed to ScreenUtility and not
     * rethrown.
     */
    private String sendVectorValues(Vector vv,int p) {
    	String ret="0";
    	if (vv!=null && vv.size()>0) {    		
    		if (vv.size()==1) {
    			try {
					ret=controlPeersetProp(p,(String)vv.elementAt(0),0,false);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
    		} else {    			
    			String[] vals=new String[vv.size()];
    			vv.toArray(vals);
    			componentsetProp(p,vals,false);
    		}
    	}
		return ret;
    }

	/**
	 * Array form of the property setter; IOExceptions are reported through ScreenUtility and "0"
	 * is returned in that case.
	 */
	protected String componentsetProp(int p, String[] vals, boolean b) {
		String ret="0";
		try {
		   ret=controlPeersetProp(p,vals,b);
		}catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return ret;
	}	
	
	protected String componentsetProp(int p, ICobolVar var, int fieldlen, boolean b) {
		String ret="0";
		try {
			// Pending vectors of other properties are flushed before this value is handled, which
			// keeps the client receiving properties in the order they were set.
			ret=sendData(p,false);
			switch (p) {
			// Exception and termination values are only stored locally, with bit 0x100 set in
			// styleoneset; they return "1" and are never forwarded to the peer.
			case 84:
				exceptionValue=var.toint();	 
				styleoneset |=0x100;	 
				ret="1";
				break;
			case 237:
				terminationValue=var.toint();
				styleoneset |=0x100;
				ret="1";
				break;
			// The five column properties only buffer the text of the variable here; nothing
			// reaches the peer until a flush.
			case 67:
	    		isdisplaycolumns=true;
	    		if (displayColumns==null)displayColumns=new Vector();
	    		displayColumns.add(var.toString());
	    		break;
			case 63:
	    		isdatacolumns=true;
	    		if (dataColumns==null)dataColumns=new Vector();
	    		dataColumns.add(var.toString());
	    		break;
			case 2:
	    		isalignment=true;
	    		if (alignment==null)alignment=new Vector();
	    		alignment.add(var.toString());
	    		break;
			case 217:
	    		isseparation=true;
	    		if (separation==null)separation=new Vector();
	    		separation.add(var.toString());
	    		break;
			case 71:
	    		isdividers=true;
	    		if (dividers==null)dividers=new Vector();
	    		dividers.add(var.toString());       		
	    		break;
	    	
			default:
				// For property 115 with a non-IPicN variable, the size sent is the byte length of
				// a numeric variable's text, or the declared length otherwise. A positive fieldlen
				// shorter than that truncates it. Example: an alphanumeric variable of length 20
				// with fieldlen 8 sends 8 bytes; a numeric "123.45" with fieldlen 0 sends 6.
				if (p==115 && !(var instanceof IPicN)) {
                    int i=-1;
                    Object why=null;
					byte[] barr=null;
                    int dimtosend=0;
                    if (var instanceof INumericVar) {
                        dimtosend=var.toString().getBytes().length;
                    } else {
                        dimtosend=var.getLength();
                    }
                    
                    //controllo se l'utente vuole stampare solo una parte del testo
                    int labelLength=fieldlen;
                    if (labelLength>0 && labelLength<dimtosend)
                        dimtosend=labelLength;
                    
                    if (var instanceof INumericVar) {
						ret=controlPeersetProp(p,var.toString().getBytes(),dimtosend);
                    } else {
						// Only the first dimtosend bytes of the variable are copied, so the array
						// never holds more than the truncated length.
						barr=new byte[dimtosend];
						System.arraycopy(var.getBytes(),0,barr,0,barr.length);
						ret=controlPeersetProp(p,barr,fieldlen);                            
                    }
                    
                } else if (p==115 || p==129 || p==132) { 
	               	if (var instanceof IPicNumEdit) { 
	                    	ret=controlPeersetProp(p,var.toString().trim(),fieldlen,b);
	               	} else if (var instanceof IPicN) { 
	               		ret=controlPeersetProp(p,var,fieldlen,b);
	               	} else {
						byte[] barr=new byte[var.getLength()];
						System.arraycopy(var.getBytes(),0,barr,0,barr.length);
						ret=controlPeersetProp(p,barr,fieldlen);
	               	}
	            }  else {
					// Every other property is forwarded unchanged to the inherited single-value
					// path below.
					ret=controlPeersetProp(p,var,fieldlen,b);              	
                }
				break;
			}
			
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return ret;
	}
	
	protected void componentsetStyle(String style) throws IOException {
		controlPeersetStyle(style);
	}
	
	/**
	 * Unknown property numbers give an empty string rather than null.
	 */
	protected String getPropName(int propIdx) {
		String ret = (String)propIdxs.get(new Integer(propIdx));
		if (ret == null) 
			ret = "";
		return ret;
	}	
   protected String[] getStyleName(long val) {
		return super.getStyleName(val);
	}
   /**
    * Style names are matched case-insensitively to single bit values; names not listed here are
    * resolved by the superclass.
    */
   protected long getStyleNumber(String name) {
   		if (name.equalsIgnoreCase("UNSORTED")) {
			return 1L;
		} else if (name.equalsIgnoreCase("NO-BOX")) {
			return 2L;
		} else if (name.equalsIgnoreCase("BOX")) {
			return 4L;
		} else if (name.equalsIgnoreCase("NOTIFY-DBLCLICK")) {
			return 256L;
		} else if (name.equalsIgnoreCase("NOTIFY-SELCHANGE")) {
			return 512L;
		} else if (name.equalsIgnoreCase("PAGED")) {
			return 1024L;
		} else if (name.equalsIgnoreCase("UPPER")) {
			return 2048L;
		} else if (name.equalsIgnoreCase("LOWER")) {
			return 4096L;
		} else if (name.equalsIgnoreCase("NO-SEARCH")) {
			return 8192L;
		} else if (name.equalsIgnoreCase("CHECK-LIST")) {
			return 32768L;
		}
		return super.getStyleNumber(name);
	}
	   protected int getTerminationValue() {
			return terminationValue;
		}
		protected int getExceptionValue() {
			return exceptionValue;
		}
	
	protected void initialize() {
        super.initialize();
    }	
    /** Called by the window that contains this listbox when this listbox was clicked.
     */
    public CobolRecordAccept controlClicked( CobolRecordAccept accRecord ) {
		CobolRecordAccept newRec = null;
		if (accRecord.getEventType() == 18) {
			short keycode = (short)accRecord.getEventData2();
			if (exceptionValue > 0) {
				newRec = new CobolRecordAccept(5, 
					96, 5, 
					this, keycode, 0, true, true);
			} else if (terminationValue > 0) {
				CobolRecordAccept crar = new CobolRecordAccept(5, 
					96, 5, 
					this, keycode, 0, false, false);
				newRec = parentWindow.tubo(9, this, true, crar, terminationValue, true, false);
			} else {	
				newRec = new CobolRecordAccept(5, 
					96, 5, 
					this, keycode, 0, true, true);
			}
		}
		return newRec;
    }
	
	/**
	 * Acts only if something was sent since the last call, and clears the flag first so the
	 * request is queued once. With loadparams set, a 1017 element is appended to paramCS;
	 * otherwise only a warning is printed to standard output.
	 */
	void controlPeerdisplayProp() throws IOException
	{
		if (propsent) {
			propsent = false;
			if (loadparams) {
				paramCS.addElement(new ParamVElement((short) 1017));		
			} else {
				System.out.println("ATTENZIONE controlPeer.displayProp();");
			}	
		}		
	}
	

	
	/**
	 * For the five column properties, the pending vector is compared with the copy last sent. Only
	 * a different vector is forwarded, and a clone of it is stored. The pending vector is emptied
	 * either way. Properties not listed here are always forwarded as strings, and the result is
	 * always "0".
	 */
	String controlPeersetProp(int p,String[] vals, boolean canChange) throws IOException 
	{	
		String ret="0";
		boolean inviaFloat=false;
		boolean invia=false;
		
		switch (p) {
		case 67:
				if (clsentDISPLAY_COLUMNS==null||!clsentDISPLAY_COLUMNS.equals(displayColumns)) {
					clsentDISPLAY_COLUMNS=(Vector)displayColumns.clone();
					inviaFloat=true;
				}	
				displayColumns.removeAllElements();
				break;
		case 63:
				if (clsentDATA_COLUMNS==null||!clsentDATA_COLUMNS.equals(dataColumns)) {
					clsentDATA_COLUMNS=(Vector)dataColumns.clone();
					inviaFloat=true;
				}
				dataColumns.removeAllElements();
				break;
		// Alignment uses invia, so a changed alignment list is sent as strings without any numeric
		// conversion.
		case 2:
				if (clsentALIGNMENT==null||!clsentALIGNMENT.equals(alignment)) {
					clsentALIGNMENT=(Vector)alignment.clone();
					invia=true;
				}
				alignment.removeAllElements();
				break;
		case 217:
				if (clsentSEPARATION==null||!clsentSEPARATION.equals(separation)) {
					clsentSEPARATION=(Vector)separation.clone();
					inviaFloat=true;
				}		
				separation.removeAllElements();
				break;
		case 71:
				if (clsentDIVIDERS==null||!clsentDIVIDERS.equals(dividers)) {
					clsentDIVIDERS=(Vector)dividers.clone();
					inviaFloat=true;
				}				
				dividers.removeAllElements();
				break;
		default :
			invia=true;
			break;
		}
		
		// Each value has its comma replaced by a dot and is parsed as a float, then truncated. If
		// all values parse, integers are sent; at the first failure the original strings are sent
		// instead. Example: ["10","20,5"] becomes [10,20], while ["10","abc"] is sent as text.
		if (inviaFloat) {
			propsent=true;
			int[] vals2=new int[vals.length];
			boolean nott=false;
			int fl=-1;
			for (int k=0;!nott && k<vals.length;k++) {	      	  	
				try {
					 fl=(int)Float.parseFloat(vals[k].replace(',','.'));
				} catch (NumberFormatException ee) {
					nott=true;
				}
				if (!nott)
					vals2[k]=fl;
			}			
			if (!nott) {
				super.controlPeersetProp(p,vals2);
			} else {
				super.controlPeersetProp(p,vals,canChange);
			}
		} else { 
			if (invia)
				super.controlPeersetProp(p,vals,canChange);
		}
		return ret;		
	}	
	
	/**
	 * The value is parsed once as a float, with a comma accepted as the decimal sign, and
	 * truncated into numero; nott marks non-numeric text. Example: "3,9" gives 3. Cases set send
	 * for the integer form or invia for the string form, and a value that leads to neither is
	 * dropped.
	 */
	public String controlPeersetProp(int p, String value, int fieldLen, boolean canChange) throws IOException
	{
		int numero=-1;
		boolean nott=false;
		boolean invia=false;
		boolean send=false;
		String ret="0";
		try {
			numero=(int)Float.parseFloat(value.replace(',','.'));
		} catch (NumberFormatException e) {
			nott=true;
		}

		switch(p) {
		// These properties are forwarded whenever the value is numeric, with no comparison to
		// earlier values; non-numeric text for them is dropped.
		case 1:
		case 124:			
		case 130:
		case 177:
		case 212:			
		case 238:
			if (!nott) {
				send=true;
			}
			break;
			case 142:			
				// Mass update, selection mode and sort order are forwarded only when the number
				// differs from the last one sent.
				if (!nott) {
					if (clsentMASS_UPDATE!=numero) {
		       	  		clsentMASS_UPDATE=numero;
		       	  		send=true;     	  		
					}
				}	
				break;
			case 329:		
				if (!nott) {
					if (clsentSELECTION_MODE!=numero) {
					   clsentSELECTION_MODE=numero;
					   send=true;
					}
				}
				break;	
			case 224:		
				
				if (!nott) {
					if (clsentSORT_ORDER!=numero) {
					   clsentSORT_ORDER=numero;
					   send=true;
					}
				}
				break;	
			// Sent display columns are kept as an ascending list of integer strings. A 0 clears
			// the list and is sent only if a list existed. A value already present sends nothing.
			// A value below an existing entry is inserted there and the method returns without
			// sending. A value above every entry is appended and sent. Example: with ["10","30"],
			// 20 gives ["10","20","30"] unsent, while 40 is appended and sent.
			case 67:			
				if (!nott) {
							
					if (numero==0) {
						if (clsentDISPLAY_COLUMNS!=null) {
							clsentDISPLAY_COLUMNS=null;
							send=true;
						}
					} else {	
						Integer iwr=new Integer(numero);
						if (clsentDISPLAY_COLUMNS!=null) {
							Enumeration en=clsentDISPLAY_COLUMNS.elements();
							int c=0;
							while (en.hasMoreElements()) {
								String ss=(String)en.nextElement();
								Integer is=new Integer(ss);
								if (iwr.compareTo(is)==0) {
									if (displayColumns!=null)
										displayColumns.removeAllElements();
									return ret;
								}
								if (iwr.compareTo(is)<0) {
									clsentDISPLAY_COLUMNS.add(c,iwr.toString());
									if (displayColumns!=null)
										displayColumns.removeAllElements();
									return ret;
								}
								c++;
							}
						} else {
							clsentDISPLAY_COLUMNS=new Vector();
						}
						clsentDISPLAY_COLUMNS.addElement(iwr.toString());
						send=true;
					}				
				}
				if (displayColumns!=null)
					displayColumns.removeAllElements();
				break;
			// Data columns follow the same sorted-list rules as display columns.
			case 63:
				if (!nott) {
					if (numero==0) {
						if (clsentDATA_COLUMNS!=null) {
							clsentDATA_COLUMNS=null;
							send=true;
						}
					} else {	
						// The already parsed and truncated numero is used, so a value such as "12.5"
						// that passed the float check is taken as 12.
						Integer iwr2=new Integer(numero);						
						if (clsentDATA_COLUMNS!=null) {
							Enumeration en=clsentDATA_COLUMNS.elements();
							int c=0;
							while (en.hasMoreElements()) {
								String ss=(String)en.nextElement();
								Integer is=new Integer(ss);
								if (iwr2.compareTo(is)==0) {
									if (dataColumns!=null)
										dataColumns.removeAllElements();
									return ret;
								}
								if (iwr2.compareTo(is)<0) {									
									if (dataColumns!=null)
										dataColumns.removeAllElements();
									clsentDATA_COLUMNS.add(c,iwr2.toString());
									return ret;
								}
								c++;
							}
						} else {
							clsentDATA_COLUMNS=new Vector();
						}
						clsentDATA_COLUMNS.addElement(iwr2.toString());
						send=true;
					}				
				}
				if (dataColumns!=null)
					dataColumns.removeAllElements();
				break;		
			// A blank alignment clears the list and is sent only if a list existed. Any other text
			// is appended and sent as a string, with no duplicate check and no numeric test.
			case 2:
				if (value.equalsIgnoreCase(" ") || value.trim().length()==0) {
					if (clsentALIGNMENT!=null) {
						clsentALIGNMENT=null;
						invia=true;
					}
				} else {
				  if (clsentALIGNMENT==null) {
						clsentALIGNMENT=new Vector();
				  }
				  clsentALIGNMENT.addElement(value);
				  invia=true;
				}
				if (alignment!=null)
					alignment.removeAllElements();
				break;	
			// For separation, -1 clears the list and is sent only if one existed. Any other
			// numeric value is appended and sent.
			case 217:
				if (!nott) {		
					if (numero==-1) {
						if (clsentSEPARATION!=null) {
							clsentSEPARATION=null;
							send=true;
						}
					} else {
						if (clsentSEPARATION==null)
							clsentSEPARATION=new Vector();
						clsentSEPARATION.addElement(value);
						send=true;
					}	 
				}
				if (separation!=null)
					separation.removeAllElements();		
				break;
			// For dividers, -1 clears the list in the same way as separation. When a list already
			// exists and getOperationTime() returns 2, a value equal to the first stored divider
			// is ignored and any other value replaces the list. At other operation times values
			// simply accumulate.
			case 71:
				if (!nott) {		
					if (numero==-1) {
						if (clsentDIVIDERS!=null) {
							clsentDIVIDERS=null;
							send=true;
						}
					} else {
						if (clsentDIVIDERS==null)
							clsentDIVIDERS=new Vector();
						else {
							// se reinviato un nuovo valore verifico se esiste già, quindi se diverso lo aggiungo e reinvio
							//mentre se e' uguale resetto il vettore e esco
							if (getOperationTime()==2) {
								if (new Integer(value).compareTo(new Integer((String)clsentDIVIDERS.elementAt(0)))==0) {
									if (dividers!=null)
										dividers.removeAllElements();
									return ret;
								} else {
									clsentDIVIDERS.removeAllElements();
								}
							}
						}
						clsentDIVIDERS.addElement(value);		
						send=true;
					}	    
				}
				if (dividers!=null)
					dividers.removeAllElements();
				break;
				
			// Resets the remembered search-panel value to 0 even for non-numeric text, so a later
			// nonzero 393 is forwarded again; numeric values of 190 itself are always sent.
			case 190:
				clsentSEARCH_PANEL=0;				   
				if (!nott) {				   
					   send=true;
				}								
				break;
			// Search panel and drag mode are forwarded only when the number changes.
			case 393:
				if (!nott) {
					if (clsentSEARCH_PANEL!=numero) {
						clsentSEARCH_PANEL=numero;
					   send=true;
					}
				}
				break;
			case 432:			
				if (!nott) {
					if (clsentDRAG_MODE!=numero) {
						clsentDRAG_MODE=numero;
					   send=true;
					}	
				}
				break;		
			default:
				invia=true;
				break;
		}
		// A numeric change is sent as the truncated integer unless canChange is set; string-form
		// changes, or any change with canChange, go out as text with the field length.
		if (invia || send) {							
				propsent= true;
				if (send && !canChange)
					return super.controlPeersetProp(p,numero);
				else 
					return super.controlPeersetProp(p,value,fieldLen,canChange);
		}
		return ret;
	}
    
	/**
	 * Property 1 with value 33 is applied through the local setter. The control's queued
	 * parameters are then wrapped into a 1026 element in the window's parameter list, and that
	 * list is sent at once. Finally the status environment is told about the active property. All
	 * other cases use the superclass handling.
	 */
	protected String componentsetProp(BaseGUIControl.PropElement propProxy, int p, ICobolVar var, int fieldLen, boolean breaking) {
		if (p==1 && var.toint()== 33 ) {
			final String ret=componentsetProp( p, var, fieldLen, breaking); 
			getParentBGW().getParamCSWindow().addElement(new ParamElementVector((short) 1026,controlPeerServerId,paramCS)); 
			getParentBGW().sendParams(getParentBGW().getParamCSWindow());
			statusEnv.manageActiveProp(propProxy.getKS(),propProxy.getSC(),propProxy.getES(), this, false);
			return ret;
		} else {
			return super.componentsetProp(propProxy,p,var,fieldLen,breaking);
		}
	}		

	/**
	 * The listed properties are answered from local state without asking the peer, and an unset
	 * cache value of -1 is reported as 0; everything else is resolved by the superclass.
	 */
	public String controlPeergetProp(int p,ICobolVar defInput, boolean canChange) throws IOException
	{
		String ret="0";
		switch (p) {
			case 84:
				ret=String.valueOf(exceptionValue);
				break;
			case 237:
				ret=String.valueOf(terminationValue);
				break;
			case 142:
				if (clsentMASS_UPDATE==-1) {
					ret=String.valueOf(0);
				} else {
					ret=String.valueOf(clsentMASS_UPDATE);
				}
				break;
			case 329:
				if (clsentSELECTION_MODE==-1) {
					ret=String.valueOf(0);
				} else {
				   ret=String.valueOf(clsentSELECTION_MODE);
				}
				break;	
			case 224:
				if (clsentSORT_ORDER==-1) {
					ret=String.valueOf(0);
				} else {
				   ret=String.valueOf(clsentSORT_ORDER);
				}
				break;	
			case 393:
				ret=String.valueOf(clsentSEARCH_PANEL);
				break;
			case 432:
				ret=String.valueOf(clsentDRAG_MODE);
				break;					
			default :
				ret = super.controlPeergetProp(p, defInput, canChange);
		}	
		return ret;
	}	    

	/**
	 * Clearing the last-sent caches makes a re-created control forward its column, alignment,
	 * separation and divider values again instead of treating them as already known.
	 */
	public void destroy() {
	    	super.destroy();
			clsentDISPLAY_COLUMNS = null;
			clsentDATA_COLUMNS    = null;
			clsentALIGNMENT       = null;
			clsentSEPARATION      = null;
			clsentDIVIDERS        = null;
			clsentMASS_UPDATE     = -1;
			clsentDRAG_MODE       = 0;
	}
	
	/**
	 * Returns true only for the listed property numbers; a key that loadPropKeyName cannot resolve
	 * gives false.
	 */
	protected boolean checkIfPropMustBeLoad(Object propKey) {
		boolean check = false;
		Integer p = loadPropKeyName(propKey);
		if (p == null) {
			return check;
		}
		switch(p.intValue()) {
		case 63:
		case 67:
		case 129:
		case 130:
		case 142:
		case 177: 
		case 190:
		case 212:
			check = true;
			break;
		}
		return check;
	}
}
