package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;
import org.zkoss.zul.Box;

public class ZKGridViewS extends Box 
implements GridConstant, Constants, ZKConstants{

	LocalFontCmp  font;

	public boolean  style_ROW_HEADINGS  ;	   
	public boolean  style_ADJUSTABLE_ROWS  ;  

	int	prop_Y=-1;
	
	int	prop_X=-1;	 

	int	prop_START_X,prop_START_Y;

	int	prop_NUM_ROW_HEADINGS;	
	
	RemoteGrid parent;

	Vector columnsWidth = new Vector(0);

    /**
     * Edit type of a cell, built from its picture string
     */

    public class DataType {
    	private String strorig;
    	private int typeEditField=1;
    	private String dataTypeExpanded="";
        private char charTypeEditField='X';
       
        private int lenEditField=0;
        
        private boolean issize0;
        
        private SimpleDateFormat sdf;
    	
    	public DataType(String str) {
    		strorig=str;
    	}
    	
    	public String getStringOrig() {
    		return strorig;
    	}

        /**
         * Sets the edit type from the first character of the picture
         * @param value  picture string
         * @return false if the type is not recognised
         */
        public boolean  getTypeEditField(String value) {
            if(value== null || value.length()==0)return false;
            char c = value.charAt(0);
            boolean Return=true;
            // Only the first character of the picture is read; it selects the edit type and, when
            // recognised, becomes the character repeated by setExpand. An empty or null picture
            // returns false and changes nothing.
            if (c=='X'){ typeEditField = 1; 
            } else if (c=='U'){ typeEditField = 2; 
            } else if (c=='L'){ typeEditField = 3; 
            } else if (c=='9'){ typeEditField = 4; 
            } else if (c=='Z'){ typeEditField = 5; 
            } else if (c=='I'){ typeEditField = 6; 
            } else if (c=='P'){ typeEditField = 7; 
            } else if (c=='D'){ typeEditField = 8; 
            	int idx=-1;
            	// date with a format mask after the comma
            	if (value.length()>2 && (idx=value.indexOf(','))>0) {
            		// typeEditField has to be set before buildSDF runs, because buildSDF picks the
            		// locale branch from it; swapping the two lines would leave sdf null.
            		typeEditField = 10;
            		buildSDF(idx);
            	}
            } else if (c=='E'){ typeEditField = 9; 
	        	int idx=-1;
	        	// time with a format mask after the comma
            	if (value.length()>2 && (idx=value.indexOf(','))>0) {
            		typeEditField = 11;
            		buildSDF(idx);
            	}
            } else Return=false;
            // charTypeEditField is left unchanged when the character is not recognised, so an
            // earlier valid type survives a failed call.
            if(Return) charTypeEditField = c;
            return Return;
        }
        /**
         * Build the date format from the mask after the comma
         */
    	private void buildSDF(int idx) {
    		if (strorig==null || idx<=0) return;
        	try {
        		if (typeEditField==10) {
    				// Date masks are parsed with Locale.US, so month and day names in the mask
    				// follow English; time masks take the default locale.
    				sdf=new SimpleDateFormat(strorig.substring(idx+1),Locale.US);
        		} else if (typeEditField==11) {
    				sdf=new SimpleDateFormat(strorig.substring(idx+1));
        		}
			} catch (IllegalArgumentException | NullPointerException e) {}
    	}
        /**
         * Get the date format built from the mask
         */
		public SimpleDateFormat getSDF() {
			return sdf;
		}
        /**
         * Reader of type
         * @return int type of editField
         */
        public int  getTypeEditFieldValue(){
            return (typeEditField);
        }

        
        /**
         * Set Size of field
         * @return void
         */
        public void  setLenEditField(int l){
            setLenEditField(l,false);
        }
        public void  setLenEditField(int l,boolean iss0){
            lenEditField=l; issize0=iss0;
        }
        /**
         * Get Size editField
         * @return int
         */
        public int  getLenEditField(){
            return (lenEditField);
        }

        /**
         * Check if editFiled was set to 0 length
         * @return boolean
         */
        public boolean  isSize0(){
            return (issize0);
        }
        public void debug(){
        }
        /**
         * Check if every position is numeric
         */
        public boolean  isNumeric(){
            boolean Return=true;
            // Positions past the end of dataTypeExpanded are skipped rather than failing, so an
            // empty expansion counts as numeric. Example: lenEditField 4 with expansion "99"
            // checks two positions and returns true.
            for( int i=0; Return && i<lenEditField; i++){
                if(dataTypeExpanded.length()>i) {
                    // 'P' and 'I' count as numeric here, while isNumeric9 accepts only '9'.
                    if ((dataTypeExpanded.charAt(i)!='9' && dataTypeExpanded.charAt(i)!='P'  && dataTypeExpanded.charAt(i)!='I' )) Return=false;
                }
            }
            return (Return);
        }

        public boolean  isNumeric9(){
            boolean Return=true;
            for( int i=0; Return && i<lenEditField; i++){
                if(dataTypeExpanded.length()>i) {
                    if ((dataTypeExpanded.charAt(i)!='9')) Return=false;
                }
            }
            return (Return);
        }
        /*
         *Disposition of editField
         * ex:XXXX   where len =4 
         */
        private void setExpand() {
            int len = lenEditField;
            /*X Alphanumeric  
             *U Uppercase alphabetic
             *L Lowercase alphabetic
             *9 Numeric digits (0 through 9)
             *Z Numeric digits with leading zero suppression
             *I Binary information with integer number    
             *P Usage computational-3
             *D Date (mm/dd/yy)
             *E Time (hh:mm:ss.ss)
            */


            StringBuilder sb=new StringBuilder("");
            // Builds one type character per position, for example 'Z' with length 5 gives "ZZZZZ".
            // A length of zero or less gives an empty string.
            for(int i=0;i<len;i++){
                sb.append(charTypeEditField);
            }
            dataTypeExpanded=sb.toString();
        }
        /*
         * Get the expand data type.
         */
        private String getExpand(){
            return (dataTypeExpanded);
        }

        public boolean checkDatatTypeUpper(int offset,int len){
            boolean Return=false;
            char c=' ';
            if( dataTypeExpanded.length()>0){

                // The position is read only when len is shorter than the expansion; offset is not
                // bounded here, so an offset at or past its length throws
                // StringIndexOutOfBoundsException.
                if(len<dataTypeExpanded.length() ){
                    Return=false;
                    c = dataTypeExpanded.charAt( offset);

                    if (c=='U') { Return= true;}
                }
            }
            return Return;
        }

        public boolean checkDatatTypeLower(int offset,int len){
            boolean Return=false;
            char c=' ';
            if( dataTypeExpanded.length()>0){

                if(len<dataTypeExpanded.length() ){
                    Return=false;
                    c = dataTypeExpanded.charAt( offset);

                    if (c=='L'){ Return= true;}
                }
            }
            return Return;
        }
        public boolean checkDatatTypeUpper(char comp,int offset,int len){
            boolean Return=false;
            char c=' ';
            if( dataTypeExpanded.length()>0){

                if(len<dataTypeExpanded.length() ){
                    Return=false;
                    c = dataTypeExpanded.charAt( offset);

                    if (c=='U') Return= true;
                }
            }
            return (Return);
        }

        public boolean checkDatatType(char comp,int offset,int len) {
            boolean Return=true;
            char c=' ';
            // With an empty expansion every character is accepted; once an expansion exists, a len
            // at or past its length rejects everything.
            if( dataTypeExpanded.length()>0){

                if(len<dataTypeExpanded.length() ){
                    Return=false;
                    c = dataTypeExpanded.charAt( offset);

                    if( c=='X' )	Return=true;
                    else if( c=='U' ) Return=true;
                    else if( c=='L' ) Return=true;

                    else if( c=='9' ) {

                        if(Character.isDigit(comp) || comp=='+' || comp=='-' || comp==' ' || comp=='.' || comp==',') {
                            Return=true;
                        }
                    }
                    else if(c=='Z'){
                        if(c=='Z' && (Character.isDigit(comp) || comp=='+' || comp=='-' || comp=='.' || comp==','|| comp=='$' || comp=='*'|| comp=='/'|| comp=='%'|| comp==' ')) {
                            Return=true;
                        }
                    }
                    else if(c=='I'){
                        if (Character.isDigit(comp) || comp=='+' || comp=='-'|| comp==' ')  Return=true;
                    }
                    else if(c=='P'){
                        if (Character.isDigit(comp) || comp==' ')  Return=true;
                    }
                    else if(c=='D'){
                        if (Character.isDigit(comp) || comp==' ' || comp=='-' || comp=='/')  Return=true;

                        // Types 10 and 11 carry a format mask, so letters and ':' are allowed in
                        // addition to the plain date and time characters.
                        if (typeEditField==10 && (Character.isLetter(comp) || comp==':'))Return=true;
                    }
                    else if(c=='E'){
                        if (Character.isDigit(comp) || comp==' ' || comp=='-' || comp=='/' || comp=='.')  Return=true;
                        if (typeEditField==11 && (Character.isLetter(comp) || comp==':'))Return=true;
                    }
                }
                else Return=false;
            }
            return Return;
        }

    }

    private ColorCmp setColor(ColorCmp color,int value) {
        return setColor(color,value,false,false,false);
    }

    private ColorCmp setColor(ColorCmp color,int value,boolean isback,boolean isrgb) {
        return setColor(color,value,true,isback,isrgb);
    }

    // isfb: set foreground or background only, instead of the whole color
    private ColorCmp setColor(ColorCmp color,int value,boolean isfb,boolean isback,boolean isrgb) {
        // A value of zero means no color unless it is an RGB value, where zero is black and must
        // still be applied.
        if (value==0 && !isrgb) return null;
        if (isfb) {
            if (color==null) color=new ColorCmp(true);
            if (isback) {
                // Color indexes and RGB values go through different setters; isRGB decides unless
                // the caller forces RGB.
                if (!isrgb && !ColorCmp.isRGB(value)) color.setBackground(value);
                else color.setBackRGB(value);
            } else if (!isrgb && !ColorCmp.isRGB(value)) {
                color.setForeground(value);
            } else {
                color.setForeRGB(value);
            }
        } else {
            if (color==null) color=new ColorCmp(true);
            // Without isfb the whole color is set from the single value instead of only one side.
            color.setColor(value,true);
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
		private int dimHW=-1; //Dimension height and width
		public void setDimHW(int hw) {
			dimHW=hw;
		}
		public int getDimHW() {
			return dimHW;
		}
		private RemoteBaseGUIControl celleditorcontrol;
		private RemoteBaseGUIControl celleditorcontrolclone;
		public void setColor(ColorCmp c,int value) {
			setColor(c, value,false);
		}
		public void setColor(ColorCmp c,int value,boolean isfb) {
			isforeorback=isfb;
			// Zero clears both the stored value and the ColorCmp, so the get methods fall back to
			// -1.
			if( value==0 )
			{
				prop_COLOR=-1;
				color=null;
			}
			else
			{
				prop_COLOR = value;
				color=c;
			}
		}
		public int getPropColor() {
			// When only the foreground or background was set, the plain color index is hidden so
			// callers read the separate sides instead.
			if (isforeorback) return -1;
			return (prop_COLOR);
		}
		public int getPropColorBackground() {
			if (color!=null && color.isBackgroundSet()) 
				return color.getBackground();
			return -1;
		}
		public int getPropColorForeground() {
			if (color!=null && color.isForegroundSet()) 
				return color.getForeground();
			return -1;
		}
		public ColorCmp getColor(){
			return (color);
		}
		public void setFont(LocalFontCmp tmpfont,int f ,int fs) {
			prop_FONT = f;
			prop_FONT_SERVER=fs;
			// A font value of zero clears both the font and the server font id. An equal font is
			// kept, so its instance stays unchanged.
			if(prop_FONT==0)
			{
				font=null;
				prop_FONT_SERVER=-1;
			}
			else if (font!=null && font.equals(tmpfont)) {}
			else font=tmpfont;
		}
		public int getPropFont() {
			return prop_FONT_SERVER;
		}
		public LocalFontCmp getFont(){
			return (font);
		}
		public void setProtection(int i){
			protection=i;
		}
		public int getProtection() {
			return protection;
		}
		public void setCellEditorControl(RemoteBaseGUIControl key) {
			celleditorcontrol=key;
		}
		public RemoteBaseGUIControl getCellEditorControl() {
			return celleditorcontrol;
		}
		public RemoteBaseGUIControl getCellRendererControl() {
			RemoteBaseGUIControl Return=null;
			if (celleditorcontrol!=null) {
				// Each call returns a fresh render clone of the editor control, or null when no
				// editor is set.
				Return=celleditorcontrol.renderClone();
			}
			return Return;
		}
	}
	
	Vector headarraycell=null;
	
	// Server Grid variable
	
	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;
	
	Vector colorROW_PATTERN = null;	
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;
	
	ColorCmp colorCURSOR         = null ;
	ColorCmp colorROW_CURSOR     = null ;
	ColorCmp colorREGION         = null ;

	ColorCmp colorHEADING        = null ;
	ColorCmp colorHEADING_CURSOR =	null ;
	ColorCmp colorDIVIDER        =	null ; 
	ColorCmp colorHEADING_DIVIDER=	 null ;
	
	ColorCmp colorEND        = null ;
	
    ColorCmp colorDRAG = null;
    
    ColorCmp colorROW_SELECTED = null;
    ColorCmp colorCOLUMN_SELECTED = null;
    ColorCmp colorCELL_SELECTED = null;
    
	ColorCmp colorBORDER = null;

	int[] pointRegionColor = new int[4];
	int[] pointDragRegionColor = new int[4];

	// Drag state: 0 none, 10 column heading, 20 row heading, 30 cell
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

	private int[] searchOptions=new int[8]; 
	
    public Color getColor(int c){ return parent.getColor(c);}

    private int intgetColor(boolean isfg,boolean isback,ColorCmp color ,int prop_COLOR ) {
		int Return=-1 ;
		// An explicit color index greater than zero takes priority over the ColorCmp sides; -1
		// means nothing is set.
		if( prop_COLOR > 0 )
			Return	= prop_COLOR;
		else if( isfg ) {
			if (color!=null && color.isForegroundSet()) {
				Return=color.getForeground();
			}
		} else if( isback ) {
			if (color!=null && color.isBackgroundSet()) {
				Return=color.getBackground();
			}
		}
		return Return;			
    }


    public int getColWidthInChar(int c){
        
        int inPixel=getColWidth(c);
        
        // A width of zero from the table model falls back to the stored width list. The division
        // throws ArithmeticException if the font width is zero.
        if(inPixel==0 && columnsWidth!=null && columnsWidth.size()>c){
            inPixel= (Integer) columnsWidth.elementAt(c);
        }

        return inPixel/font.getWidth();
    }  

    public int getColWidth(int c){
    	
        TableColumnModel tcm=null;
        TableColumn column=null;
        int width=0;
        tcm = getJTable().getColumnModel() ;

        // Columns outside both the data columns and the table model give width 0.
        if(c>=0 &&  c < getDataColumnSize() && c<tcm.getColumnCount( ) ) {

            column = tcm.getColumn(c);
            width=column.getPreferredWidth();
		}
		return width;
    }

	public int getRowHeightDividers( ) {
		return rowHeightDividers;
	}
	public void setRowHeightDividers( int value ) {
		rowHeightDividers=value;
	}

	public int getRowHeightData( ) {
		return rowHeightData;
	}
	public int getRowHeightData( int r ) {
		// Without adjustable rows all rows share one height, so r is ignored.
		if (!style_ADJUSTABLE_ROWS)
			return getRowHeightData();

		// The divider height is subtracted, so the value covers only the data area.
		return (getJTable().getRowHeight(r) - getRowHeightDividers() );
	}
	
	public void setFont(LocalFontCmp lfc){
		font=lfc;
	}
	public void setLastRowCursor(int r){
		lastRowCursor=r;
	}
	public int getLastRowCursor() {
		// -1 means no cursor yet and is reported as 0.
		if (lastRowCursor==-1) return 0;
		return lastRowCursor;
	}
	public void setLastColCursor(int r){
		lastColCursor=r;
	}
	public int getLastColCursor() {
		if (lastColCursor==-1) return 0;
		return lastColCursor;
    }
    
	public void setBeginDrag(int stato){
		// The drag region is anchored only when a drag starts from the idle state; state 50 does
		// not anchor it.
		if (beginDrag==0 && stato!=0 && stato!=50) {
			
			setBeginDragRegion(getLastRowDragged(), getLastColDragged() );
				 
		}
		beginDrag=stato;
    }
    
    public int getBeginDrag() {
        return beginDrag;
    }

	public boolean isInHeader( int r, int c )
	{
		if (isInHeaderV(c) || isInHeaderH(r)) return true;
		return false;
    }

	public boolean isInHeaderV( int c )
	{
		return (style_ROW_HEADINGS && c<prop_NUM_ROW_HEADINGS);
    }

	public boolean isInHeaderH( int r )
	{
		// Rows are zero-based, so row r is a heading while r is below the count of column
		// headings.
		if (r+1<=getNumColHeadings()) return true; 
		return false;
    }
    
	public void setBeginDrag(boolean isHeaderLoc,int numrow, int numcol, int numcolmodel) {
		int lastrd=getLastRowDragged();
		int lastcd=getLastColDragged();
		
	    // prop_Y and prop_START_Y both take the absolute model row, and the last dragged row and
	    // column are updated before the comparison below, which still uses the values saved in
	    // lastrd and lastcd.
	    prop_Y=getAbsoluteRowNoHeaderModel(numrow);
	    prop_X=numcolmodel;	     

	    setLastRowColDragged(numrow,numcol);

	    prop_START_Y=getAbsoluteRowNoHeaderModel(numrow);
	    prop_START_X=numcolmodel;	     

		if ((numcolmodel!=lastcd||numrow!=lastrd) && isHeaderLoc) {
			if (isInHeaderH(numrow) && numcolmodel!=lastcd) {  
				setBeginDrag(	10);  // column heading drag
			} else if (isInHeaderV(numcolmodel) && numrow!=lastrd && !isInHeaderH(numrow)  && !isInHeaderH(lastrd)) {
				setBeginDrag(20);  // row heading drag
			}
			// Both events are sent only when a drag actually began on this call or was already
			// active.
			if (getBeginDrag()!=0) {
				sendRet(16402,numcol,numrow);				
				sendRet(16408,numcol,numrow);				
			}
		}
    }    
    
    public boolean changeRowColDragged(int r, int c ) {
		if (getBeginDrag()==10) {  // column heading drag
			boolean Return=false;
			// During a column drag, a point in the row headings below the column headings is
			// ignored.
			if (isInHeaderV(c) && !isInHeaderH(r)) {
				Return=false;
			}
			else if (c!=getLastColDragged()) {
				setLastRowColDragged(r, c);
				Return=true;
			}
			return Return;
		}
		else if (getBeginDrag()==20) {  // row heading drag
			if (isInHeaderH(r))  {
				return false;
			}
			else if (r!=getLastRowDragged()) {
				setLastRowColDragged(r, c);
				return true;
			}
		}

		else if (getBeginDrag()==30)
			// if  not same position
			if (!isInHeader( r, c) && (r!=getLastRowDragged() || c!=getLastColDragged())) {
				    setLastRowColDragged(r, c);
					return true;
			}
        return false;
    }        
    
    public void setLastRowColDragged(int r, int c){
		lastRowDragged=r;
		lastColDragged=c;
    }    
    
    public int getLastRowDragged() {
        return lastRowDragged;
    }    

    public int getLastColDragged() {
        return lastColDragged;
    }    

    Vector gridarray=new Vector();

	
}
