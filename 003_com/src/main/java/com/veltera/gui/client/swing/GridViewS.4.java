package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class  GridViewS
   extends JPanel
   implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener,
              GridConstant,
              FocusListener,
              KeyListener,
              MouseListener,
              MouseWheelListener {

    LocalFontCmp font;
    public boolean style_ROW_HEADINGS;
    public boolean style_ADJUSTABLE_ROWS;
    int prop_NUM_ROW_HEADINGS;
    public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;

    public class DataType {

        private String strorig;
        private int typeEditField = 1;
        private String dataTypeExpanded = "";
        private char charTypeEditField = 'X';
        private int lenEditField = 0;
        private boolean issize0;
        public DataType (String _strorig,
                         boolean _issorttype) {
          strorig = _strorig;
          issorttype = _issorttype;
        }
        public DataType (String _strorig,
                         boolean _issorttype,
                         boolean _isdefaultsorttype) {
          this(_strorig, _issorttype);
          isdefaultsorttype = _isdefaultsorttype;
        }
        public String getStringOrig () {
          return (strorig);
        }
        /**
         * Maps the first character of the type to an edit code: X=1, U=2, L=3, 9=4, Z=5, I=6, P=7,
         * D/E=8-11 and '-'=12 (sort types only). An unknown or empty type returns false and leaves
         * the previous code and character unchanged.
         */
        public boolean getTypeEditField(String type) {
          if (type == null || type.length() == 0) {
            return (false);
          }
          char firstchar = type.charAt(0);
          boolean ok = true;
          if (firstchar == 'X')
            typeEditField = 1;
          else if (firstchar == 'U')
            typeEditField = 2;
          else if (firstchar == 'L')
            typeEditField = 3;
          else if (firstchar == '9')
            typeEditField = 4;
          else if (firstchar == 'Z')
            typeEditField = 5;
          else if (firstchar == 'I' )
            typeEditField = 6;
          else if (firstchar == 'P' )
            typeEditField = 7;
          else if ( (firstchar == 'D'   ||
                     firstchar == 'E' ) ) {
            String dateformat = null;
            int ind = -1;
            // The comma position is found in type but the pattern is cut from strorig, so both
            // strings must share the same prefix layout. For example, "D,dd/MM/yyyy" yields the
            // pattern "dd/MM/yyyy". D patterns use Locale.US and E patterns use the default
            // locale.
            if (type.length() > 2 && strorig != null) {
              ind = type.indexOf(',');
              if (ind > 0) {
                if (firstchar == 'D')
                  sdf = new SimpleDateFormat(strorig.substring(ind + 1), Locale.US);
                else
                  sdf = new SimpleDateFormat(strorig.substring(ind + 1));
              }
              else {
                // Without a comma, only sort types get a pattern. It comes from the DMY/MDY/YMD
                // prefix after the last '(', or, when there is no '(', from the decimal-point
                // setting.
                if (issorttype) {
                  ind = type.lastIndexOf('(');
                  if (ind > 0) {
                    dateformat = strorig.substring(ind + 1);
                    if (dateformat != null) {
                      try {
                        if (dateformat.startsWith("DMY")) {
                          sdf = new SimpleDateFormat("dd/MM/yy");
                        }
                        else if (dateformat.startsWith("MDY")) {
                          sdf = new SimpleDateFormat("MM/dd/yy");
                        }
                        else if (dateformat.startsWith("YMD")) {
                          sdf = new SimpleDateFormat("yy/MM/dd");
                        }
                      }
                      catch (IllegalArgumentException iae) {
                      }
                      catch (NullPointerException npe) {
                      }
                    }
                  }
                  else {
                    // default
                    if (!decimalpointiscomma)
                      sdf = new SimpleDateFormat("MM/dd/yy");
                    else
                      sdf = new SimpleDateFormat("dd/MM/yy");
                  }
                }
              }
            }
            // sdf is never cleared here, so a pattern set by an earlier call still selects code 10
            // or 11.
            if (sdf != null) {
              if (firstchar == 'D')
                typeEditField = 10;
              else
                typeEditField = 11;
            }
            else {
              if (firstchar == 'D')
                typeEditField = 8;
              else
                typeEditField = 9;
            }
          }
          // for SORT TYPE
          else if ( (firstchar == '-') && issorttype)
            typeEditField = 12;
          else ok = false;
          // for SORT TYPE
          if (issorttype) {
            // A '^' anywhere in a sort type sets the start ordering to -1. This is checked even
            // when the first character was not recognised.
            int opt = type.lastIndexOf('^');
            if (opt >= 0) {
              startordering = - 1;
            }
          }
          // charTypeEditField changes only on success, so the character that setExpand repeats
          // always matches a recognised code.
          if (ok) {
            charTypeEditField = firstchar;
          }
          return (ok);
        }
        public int getTypeEditFieldValue() {
          return typeEditField;
        }
        public void setLenEditField(int len) {
          setLenEditField(len, false);
    	}
        public void setLenEditField(int len, boolean issize0) {
	  lenEditField = len;
	  this.issize0 = issize0;
    	}
        public int getLenEditField() {
	  return lenEditField;
    	}
        public boolean isSize0() {	
          return issize0;
    	}
        public void debug() {
        }
        /**
         * The scan stops at lenEditField, at the first non-numeric position, or at once for a
         * default sort type, which always counts as numeric. Positions past the end of
         * dataTypeExpanded are not checked. With a length of 3, "9P9" is numeric and "9X9" is not.
         */
        public boolean isNumeric() {
          boolean numeric = true;
          for (int i = 0; ;
               i++) {
            if (!isdefaultsorttype &&
                numeric &&
                i < lenEditField) {
              if (dataTypeExpanded.length() > i &&
                     ! (dataTypeExpanded.charAt(i) == '9' ||
                      dataTypeExpanded.charAt(i) == 'P' ||
                      dataTypeExpanded.charAt(i) == 'I' ) )
                numeric = false;
            }
            else break;
          }
          return (numeric);
        }
        /**
         * Same scan as isNumeric, but only '9' counts as numeric.
         */
        public boolean isNumeric9() {
          boolean numeric = true;
          for (int i = 0; ;
               i++) {
            if (!isdefaultsorttype &&
                numeric &&
                i < lenEditField) {
              if (dataTypeExpanded.length() > i &&
                     ! (dataTypeExpanded.charAt(i) == '9' ) )
                numeric = false;
            }
            else break;
          }
          return (numeric);
        }
        /**
         * Same scan as isNumeric, but '9' and 'Z' count as numeric.
         */
        public boolean isNumeric9Z() {
          boolean numeric = true;
          for (int i = 0; ;
               i++) {
            if (!isdefaultsorttype &&
                numeric &&
                i < lenEditField) {
              if (dataTypeExpanded.length() > i &&
                     ! (dataTypeExpanded.charAt(i) == '9' || dataTypeExpanded.charAt(i) == 'Z' ) )
                numeric = false;
            }
            else break;
          }
          return (numeric);
        }
        /**
         * Builds the type mask by repeating the type character lenEditField times. For example,
         * 'Z' and 4 give "ZZZZ".
         */
        private void setExpand() {
          int len = lenEditField;
          StringBuilder sb = new StringBuilder("");
          for (int i = 0; i < len; i++) {
            sb.append(charTypeEditField);
          }
          dataTypeExpanded = sb.toString();
        }
        /**
         * True only when there is room left (maxLength below the mask length) and the mask
         * position startAt is 'U'. startAt must lie inside the mask.
         */
        public boolean checkDatatTypeUpper(int startAt, int maxLength) {
          boolean ok = false;
          char blank = ' ';
          if (dataTypeExpanded.length() > 0 &&
              maxLength < dataTypeExpanded.length()) {
            ok = false;
            char ch = dataTypeExpanded.charAt(startAt);
            if (ch == 'U') {
              ok = true;
            }
          }
          return (ok);
        }
        /**
         * Same test as checkDatatTypeUpper, but for 'L'.
         */
        public boolean checkDatatTypeLower(int startAt, int maxLength) {
          boolean ok = false;
          char blank = ' ';
          if (dataTypeExpanded.length() > 0 &&
              maxLength < dataTypeExpanded.length()) {
            ok = false;
            char ch = dataTypeExpanded.charAt(startAt);
            if (ch == 'L') {
              ok = true;
            }
          }
          return (ok);
        }
        /**
         * c is not looked at; the result depends only on the mask position.
         */
        public boolean checkDatatTypeUpper(char c, int startAt, int maxLength) {
          boolean ok = false;
          char blank = ' ';
          if (dataTypeExpanded.length() > 0 &&
              maxLength < dataTypeExpanded.length()) {
            ok = false;
            char ch = dataTypeExpanded.charAt(startAt);
            if (ch == 'U') {
              ok = true;
            }
          }
          return (ok);
        }
        /**
         * An empty mask accepts any character. A full field (maxLength at or past the mask length)
         * rejects every character. Otherwise the mask character at startAt decides which
         * characters c may be.
         */
        public boolean checkDatatType(char c, int startAt, int maxLength) {
          boolean ok = true;
          char blank = ' ';
          if (dataTypeExpanded.length() > 0) {
            if (maxLength < dataTypeExpanded.length()) {

              ok = false;
              char ch = dataTypeExpanded.charAt(startAt);
              if (ch == 'X') {
                ok = true;
              }
              else if (ch == 'U') {
                ok = true;
              }
              else if (ch == 'L') {
                ok = true;
              }
              else if (ch == '9') {
                if ( (Character.isDigit(c)) || (c == '+') || (c == '-') || (c == ' ') || (c == '.') || (c == ','))
                  ok = true;
              }
              else if (ch == 'Z') {
                if ( (Character.isDigit(c)) ||
                    (c == '+') ||
                    (c == '-') ||
                    (c == '.') ||
                    (c == ',') ||
                    (c == '$') ||
                    (c == '*') ||
                    (c == '/') ||
                    (c == '%') ||
                    (c == ' ')
                    )
                  ok = true;
              }
              else if (ch == 'I') {
                if ( (Character.isDigit(c)) || (c == '+') || (c == '-') || (c == ' ') )
                  ok = true;
              }
              else if (ch == 'P') {
                if ( (Character.isDigit(c)) || (c == ' ') )
                  ok = true;
              }
              else if (ch == 'D') {
                if ( (Character.isDigit(c)) || (c == ' ') || (c == '-') || (c == '/') )
                  ok = true;
                // A date with a format pattern (code 10) also accepts letters and ':' so that
                // month names and times can be typed.
                if (typeEditField == 10) {
                  if (Character.isLetter(c) || ( c == ':' ) )
                    ok = true;
                }
              }
              else if (ch == 'E') {
                if ( (Character.isDigit(c)) || (c == ' ') || (c == '-') || (c == '/') || (c == '.') )
                  ok = true;
                if (typeEditField == 11) {
                  if (Character.isLetter(c) || ( c == ':' ) )
                    ok = true;
                }
              }
            }
            else {
              ok = false;
            }
          }

          return (ok);
        }
        /**
         * True when maxLength points at the last mask position. For a 5-character mask this means
         * maxLength 4.
         */
        public boolean isMaxlen(int maxLength) {
          boolean resp = false;
          if (dataTypeExpanded.length() > 0) {
            if (maxLength == dataTypeExpanded.length() - 1) {
              resp = true;
            }
          }
          return (resp);
        }
        private SimpleDateFormat sdf;
        public SimpleDateFormat getSDF() {
          return sdf;
        }
        // for SORT TYPE
        private boolean issorttype;
        public boolean isSortType() {
          return issorttype;
        }
        // for SORT TYPE
        private int startordering = 0;
        public int getStartOrdering() {
          return startordering;
        }
        // for SORT TYPE
        private boolean isdefaultsorttype;
    }

    private ColorCmp setColor(ColorCmp color, int colorcolor) {
      return(setColor(color, colorcolor, false, false, false));
    }
    /**
     * Passes its third and fourth arguments on as the fourth and fifth of the full overload.
     */
    private ColorCmp setColor(ColorCmp color, int colorcolor, boolean isRGB, boolean isColorONType) {
      return(setColor(color, colorcolor, true, isRGB, isColorONType));
    }
    /**
     * Positionally, the third argument picks the per-channel path, the fourth picks background
     * over foreground, and the fifth forces RGB. A zero value with the fifth argument false
     * returns null and drops any colour passed in.
     */
    private ColorCmp setColor(ColorCmp color, int colorcolor, boolean isColorONType, boolean isRGB, boolean isColorType) {
      if (colorcolor == 0 && isColorType == false)
        return (null);
      if (isColorONType == true) {
        if (color == null) {
          color = new ColorCmp(true);
        }
        if (isRGB == true) {
                		// Without forcing, a value that ColorCmp.isRGB rejects is treated as a
                		// palette colour. All other values are stored as RGB.
                		if (isColorType == false && ColorCmp.isRGB(colorcolor) == false)
                        	color.setBackground(colorcolor);
                        else
                        	color.setBackRGB(colorcolor);
        }
        else {
                		if (isColorType == false && ColorCmp.isRGB(colorcolor) == false)
                        	color.setForeground(colorcolor);
                        else
                        	color.setForeRGB(colorcolor);
        }
      }
      else {
        if (color == null) {
          color = new ColorCmp(true);
        }
        // A plain colour value goes through ColorCmp.setColor, which sets foreground and
        // background together.
        color.setColor(colorcolor, true);
      }
      return (color);
    }

    private class ElemAttributes {
      private int prop_COLOR = -1;
      private int prop_FONT_SERVER = -1;
      private ColorCmp color;
      private LocalFontCmp font;
      private int protection = -1;
    private boolean isforeorback;
    private int dimHW = -1;
      private RemoteBaseGUIControl celleditorcontrol;
      private JPopupMenu filterpopup = null;
      public void setDimHW(int dimHW) {
          this.dimHW = dimHW;
      }
      public int getDimHW() {
          return dimHW;
      }
      public void setColor(ColorCmp _color,
                           int _color_fg_bg) {
          setColor(_color, _color_fg_bg, false);
      }
      /**
       * A zero colour clears both the stored value and the ColorCmp.
       */
      public void setColor(ColorCmp _color,
                           int _color_fg_bg,
                           boolean _isforeorback) {
        isforeorback = _isforeorback;
        if (_color_fg_bg == 0) {
          prop_COLOR = -1;
          color = null;
        }
        else {
          prop_COLOR = _color_fg_bg;
          color = _color;
        }
      }
      /**
       * Returns -1 when the colour was set as a separate foreground or background, so callers then
       * read the channel getters instead.
       */
      public int getPropColor() {
        if (! (isforeorback)) {
          return (prop_COLOR);
        }
        return -1;
      }
      public int getPropColorBackground() {
        if (null != color && color.isBackgroundSet())
          return (color.getBackground());
        return -1;
      }
      public int getPropColorForeground() {
        if (null != color && color.isForegroundSet())
          return (color.getForeground());
        return -1;
      }
      public ColorCmp getColor() {
        return (color);
      }
      public void setFont(LocalFontCmp _font,
                          int _font_client,
                          int _font_server) {
        // The server font id is stored before the equality check. A repeated font therefore still
        // updates the id, and a zero client font resets it to -1.
        prop_FONT_SERVER = _font_server;
        if (_font_client == 0) {
          font = null;
          prop_FONT_SERVER = - 1;
        }
        else {
          if (font != null &&
              font.equals(_font))
            return;
          font = _font;
        }
      }
      public int getPropFont() {
        return (prop_FONT_SERVER);
      }
      public LocalFontCmp getFont() {
        return (font);
      }

      public void setProtection(int protection) {
        this.protection = protection;
      }

      public int getProtection() {
        return protection;
      }

      public void setCellEditorControl(RemoteBaseGUIControl celleditorcontrol) {
        this.celleditorcontrol = celleditorcontrol;
      }

      public RemoteBaseGUIControl getCellEditorControl() {
        return celleditorcontrol;
      }
      /**
       * Returns null when no editor control is set; otherwise it returns whatever renderClone
       * gives.
       */
      public RemoteBaseGUIControl getCellRendererControl() {
        RemoteBaseGUIControl celleditorrenderer = null;
        if (celleditorcontrol != null) {
          celleditorrenderer = celleditorcontrol.renderClone();
        }
        return celleditorrenderer;
      }
      public void setFilterPopup(JPopupMenu filterpopup) {
        this.filterpopup = filterpopup;
      }
      public JPopupMenu getFilterPopup() {
        return (filterpopup);
      }
      private String prop_COLUMN_FILTER;
      public void setColumnFilter(String col_filter) {
        prop_COLUMN_FILTER = col_filter;
      }
      public String getColumnFilter() {
        return (prop_COLUMN_FILTER);
      }
    }

    Vector headarraycell = null;

    Vector scrAttrROW = null;
    Vector scrAttrCOLUMN = null;
    Vector colorROW_PATTERN = null;
    Vector colorROW_PATTERN_BACKGROUND = null;
    Vector colorROW_PATTERN_FOREGROUND = null;
    ColorCmp colorCURSOR = null, colorCURSOR_FRAME = null;
    Color colorcursorframe = null;
    ColorCmp colorROW_CURSOR = null;
    ColorCmp colorREGION = null;
    ColorCmp colorHEADING = null;
    ColorCmp colorDIVIDER = null;
    ColorCmp colorHEADING_CURSOR = null;
    ColorCmp colorHEADING_DIVIDER = null;
    ColorCmp colorEND = null;
    ColorCmp colorDRAG = null;
    ColorCmp colorROW_SELECTED = null;
    ColorCmp colorCOLUMN_SELECTED = null;
    ColorCmp colorCELL_SELECTED = null;

    ColorCmp colorROW_ROLLOVER = null;
    ColorCmp colorHEADING_ROLLOVER = null;

    int[] pointRegionColor = new int[6];  // (x1, y1, x2, y2, color, dimline)
    int pointRollOverColor = -1;
    int[] pointDragRegionColor = new int[4];  // (x1, y1, x2, y2)
    int beginDrag = 0;
    int lastRowDragged = -1;
    int lastColDragged = -1;

    private int rowHeightDividers = 0;
    private int rowHeightData = 0;

    int changeCellData = -1;
    boolean changeRecordData = false;
    int lastRowCursor = -1;
    int lastColCursor = -1;
    boolean initCursorPosition = true;
    private int lastrowin = 0;
    private int[] searchOptions = new int[8];
    public Color getColor(int rgb) {
        return parent.getColor(rgb);
    }
    /**
     * A positive explicit value wins. Otherwise the foreground is read when isColorType is true
     * (isBack is then ignored), or the background when isBack is true. -1 means the default
     * colour.
     */
    private int intgetColor(boolean isColorType,
                            boolean isBack,
                            ColorCmp color,
                            int colorcolor) {
        int rgb = -1;
        if (colorcolor > 0) {
          rgb = colorcolor;
        }
        else {
          if (isColorType) {
            if (color != null &&
                color.isForegroundSet()) {
              rgb = color.getForeground();
            }
          }
          else if (isBack) {
            if (color != null &&
                color.isBackgroundSet()) {
              rgb = color.getBackground();
            }
          } // se e niente dai quello di default
        }

        return (rgb);
    }


	/**
	 * A column wider than the visible area is clamped and resized to its maximum before
	 * conversion. With a width of 500, a scrollbar of 16, a column of 600 and a cell width of 8,
	 * the result is 483/8 = 60.
	 */
	public int getColWidthInChar(int whichColumn) {
		int w=getColWidth(whichColumn);
		if(w>getWidth()-getScrollWidth()) {
			w=getWidth()-getScrollWidth()-1;
			setColumnMaxSize(whichColumn);
		}
    return(w/getcellwidthcurrent());
	}

	public int getColWidth(int whichColumn) {
		TableColumnModel tcc=null;
		javax.swing.table.TableColumn tc=null;
		// Row-heading columns with an adjustable corner report the corner's width instead of a
		// table column's.
		if (whichColumn<prop_NUM_ROW_HEADINGS && trrAdjustableCorner00 != null && trrAdjustableCorner00.length > whichColumn && trrAdjustableCorner00[whichColumn] != null) return trrAdjustableCorner00[whichColumn].getW();
		if(rowHeader!=null && style_ROW_HEADINGS && whichColumn<prop_NUM_ROW_HEADINGS) tcc=rowHeader.getColumnModel();
		else tcc=getJTable().getColumnModel();
		// Indexes outside the data columns or the chosen column model give 0.
		if(whichColumn>=0&&whichColumn<getDataColumnSize() && whichColumn<tcc.getColumnCount()) {
			tc=tcc.getColumn(whichColumn);
			return tc.getPreferredWidth();
		}
		return 0;
	}

    public int getRowHeightDividers() {
      return rowHeightDividers;
    }

    public int getRowHeightData() {
      return rowHeightData;
    }

    /**
     * With adjustable rows, the divider height is taken from each row's own height. For example,
     * 22 - 2 = 20.
     */
    public int getRowHeightData(int row) {
      if(!style_ADJUSTABLE_ROWS) return getRowHeightData();
      else return getJTable().getRowHeight(row) - getRowHeightDividers();
    }

    public void setFont(LocalFontCmp _font) {
        font = _font;
    }

   public void setLastRowCursor(int rowcursor) {
    lastRowCursor = rowcursor;
  }

   /**
    * -1 means no cursor row yet and is reported as row 0.
    */
   public int getLastRowCursor() {
     if (lastRowCursor == -1) return (0);
     return (lastRowCursor);
   }

   public void setLastColCursor(int colcursor) {
    lastColCursor = colcursor;
  }

   /**
    * -1 means no cursor column yet and is reported as column 0.
    */
   public int getLastColCursor() {
     if (lastColCursor == -1) return (0);
     return (lastColCursor);
   }

   public void setBeginDrag(int beginDrag) {
      if (this.beginDrag == 0 &&
          beginDrag != 0 &&
          beginDrag != 50) {

      }
      this.beginDrag = beginDrag;
   }

   public int getBeginDrag() {
     return(beginDrag);
   }

   public boolean isInHeader(int row, int col) {
      if (isInHeaderV(col) ||
          isInHeaderH(row)) {
          return(true);
      }
      return(false);
   }

   public boolean isInHeaderV(int col) {
      if (style_ROW_HEADINGS) {
          if (col < prop_NUM_ROW_HEADINGS) {
            return(true);
          }
      }
      return(false);
   }

   /**
    * Rows 0 to getNumColHeadings()-1 are heading rows. With one heading, only row 0 counts.
    */
   public boolean isInHeaderH(int row) {
      if (row +1 <= getNumColHeadings()) {
          return(true);
      }
      return(false);
   }

   int prop_START_X;
   int prop_START_Y;

   public void setBeginDrag(boolean onHeader, int row, int col, int activeCol_if) {
      // The previous drag position must be read before setLastRowColDragged overwrites it, or the
      // change tests below would always fail.
      int oldLastRowDragged = getLastRowDragged();
      int oldLastColDragged = getLastColDragged();
      setLastRowColDragged(row, col);
      prop_START_Y = getAbsoluteRowNoHeaderModel(row);
      prop_START_X = activeCol_if;
      if (activeCol_if != oldLastColDragged ||
          row != oldLastRowDragged) {
        // Drag mode 10 is a column-heading drag, 20 a row-heading drag and 30 a cell drag. Heading
        // drags send 16408 and cell drags send 16406.
        if (onHeader) {
          if (isInHeaderH(row) &&
              activeCol_if != oldLastColDragged) {
            setBeginDrag(10);
          }
          else if (isInHeaderV(activeCol_if) &&
              row != oldLastRowDragged &&
              ! (isInHeaderH(row)) &&
              ! (isInHeaderH(oldLastRowDragged))) {
            setBeginDrag(20);
          }
          // The event goes out whenever the mode is non-zero, including a mode left over from an
          // earlier call.
          if (getBeginDrag() != 0) {
            sendRetDragEvent(
                16408,
                col, row, activeCol_if,
                getAbsoluteRowNoHeaderModel(row));
          }
        }
        else {
          if (! (nocelldrag)) {
            // A pending row-resize candidate takes priority over starting a cell drag.
            if (! (style_ADJUSTABLE_ROWS && getGridTableAdjustableRowsModel().getAdjustRowCandidate() != -1)) {
              setBeginDrag(30);
              sendRetDragEvent(
                  16406,
                  getBeginDragRegionCol(), getBeginDragRegionRow(), activeCol_if,
                  getAbsoluteRowNoHeaderModel(row));
            }
          }
        }
      }
   }

   /**
    * Stores the new position and returns true only when it counts as a move for the current drag
    * mode. Heading drags ignore moves into the other heading area, and cell drags ignore any
    * heading.
    */
   public boolean changeRowColDragged (int row, int col) {
   if (getBeginDrag() == 10) {
     boolean ret = false;
     if (isInHeaderV(col) &&
         ! (isInHeaderH(row))) {
     }
     else if (col != getLastColDragged()) {
        setLastRowColDragged(row, col);
        ret = true;
     }
     return(ret);
   }
   else if (getBeginDrag() == 20) {
      if (isInHeaderH(row)) {
          return(false);
      }
      if (row != getLastRowDragged()) {
          setLastRowColDragged(row, col);
          return(true);
      }
   }
   else if (getBeginDrag() == 30) {
      if (! (isInHeader(row, col))) {
        if (row != getLastRowDragged() ||
            col != getLastColDragged() ) {
          setLastRowColDragged(row, col);
          return (true);
        }
      }
    }
   return(false);
  }

  public void setLastRowColDragged (int row, int col) {
    lastRowDragged = row;
    lastColDragged = col;
  }

  public int getLastRowDragged() {
     return(lastRowDragged);
   }

  public int getLastColDragged() {
     return(lastColDragged);
   }

  RemoteGrid parent;

  static final Border raise = new SoftBevelBorder (SoftBevelBorder.RAISED);

  JScrollPane mainsrcpanel = null;
  Color mainsrcpanelback = null;
  public JTable rowHeader = null;

  JPanel panelbutton = null;
  FindJPanel panelfind = null;
  /**
   * Computed once, from a vertical scrollbar's preferred width, so the row buttons line up with
   * the scrollbar.
   */
  protected final static int BUTTON_PANEL_WIDTH = ( (new JScrollBar (JScrollBar.VERTICAL)).
      getPreferredSize()).width;

  JButton btnRowBefore = null;
  JButton btnPageDown = null;
  JButton btnPageUp = null;
  JButton btnRowAfter = null;

  private GridModel dataModel = null;
  public GridModel dataModelRH = null;
  Vector dataColumn = new Vector(0);
  boolean changeDataColumn; // se si cambia
  Vector displayColumn = new Vector (0);
  boolean changeDisplayColumn; // se si cambia

  int rowin2rows = 0;

  Vector alignment = new Vector(0);
  Vector columnDividers = new Vector(0);
  Vector rowDividers = new Vector(0);
  Vector separation = new Vector(0);

  Vector dataType = new Vector(0);

  Vector sortType = new Vector(0);
  Vector columnsWidth = new Vector(0);
  Vector editorShowAlways = new Vector(0);
  Vector columnHeadingsLayout = new Vector(0);
  GridCellEditor defEditor = null;
  GridCellEditor defEditorJP = null;
  GridCellEditor defEditorDefault = null;
  GridCellRenderer defRenderer = null;
  boolean multiplesel = false;
  boolean notifyselfchange = false;
  boolean notifydblclick = false;
  boolean massupdate = false;
  boolean sorted = true;
  String searchStr = "";
  float columns;
  float lines;
  int myheight;
  int mywidthTable;
  int queryIndex = -1;
  Vector reorderingColumns = new Vector (0);
  boolean changeReorderingColumns; // l'ho cambiato

  private DragEventManager dem = null;

  Vector hidecolumns = null;

  private boolean decimalpointiscomma;
  private boolean nocelldrag;

  Vector filterType = new Vector(0);
  Vector inputFilter = new Vector(0);
  private JTableHeader jtH = null;

  Vector gridarray = new Vector();
}
