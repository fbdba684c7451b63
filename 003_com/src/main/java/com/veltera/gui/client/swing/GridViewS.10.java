package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GridViewS extends JPanel implements Constants, FilterJPanel.FilterListener,
        FindJPanel.FindListener, GridConstant, FocusListener, KeyListener, MouseListener, MouseWheelListener {

    /**
     * Together these give the row pitch used for row heights and vertical scroll offsets.
     */
    private int rowHeightDividers = 0;
    private int rowHeightData = 0;
    
    int lastColCursor = -1;
    
    /**
     * Column order saved during a mass update, applied and cleared when it ends.
     */
    private String[] rca = null;



    /**
     * Disable adjustable rows
     */
    public void unsetAdjustableRows() {

        if (style_ADJUSTABLE_ROWS == false)
            return;

        style_ADJUSTABLE_ROWS = false;

        if (trrAdjustableRows != null)
            trrAdjustableRows.removeListenerAdjustableRows();

        trrAdjustableRows = null;

        if (trrAdjustableRowsRowHeader != null)
            trrAdjustableRowsRowHeader.removeListenerAdjustableRows();

        trrAdjustableRowsRowHeader = null;

        // A single height resets every row to rowHeightData + rowHeightDividers, dropping heights
        // adjusted per row.
        getJTable().setRowHeight(rowHeightData + rowHeightDividers);
    }

    /**
     * Enable adjustable rows
     */
    public void setAdjustableRows() {

        if (style_ADJUSTABLE_ROWS == true)
            return;

        style_ADJUSTABLE_ROWS = true;


        trrAdjustableRows = new GridTableAdjustableRows(this, getJTable());
        // The row-header helper is created only if the row header exists at this point.
        if (rowHeader != null)
            trrAdjustableRowsRowHeader = new GridTableAdjustableRows(this, rowHeader);

    }

    /**
     * Return the adjustable rows model of the table
     */
    public GridTableAdjustableRows getGridTableAdjustableRowsModel() {
        return trrAdjustableRows;
    }


    // Feature sorting columns
    GridModelSorter sorter = null;
    // Feature sorting columns 
    
    // Feature Hide/Show columns
    GridModelHideRowsCols hiderowscols = null;
    // Feature Hide/Show columns
    
    
    LocalFontCmp font;

    public boolean style_3D;
    public boolean style_NO_BOX;
    public boolean style_VSCROLL;
    public boolean style_HSCROLL;
    public boolean style_ROW_HEADINGS;
    public boolean style_TILED_HEADINGS;
    public boolean style_ADJUSTABLE_ROWS;
    public boolean style_REORDERING_COLUMNS;

    public boolean style_PAGED;

    // Feature Sorting columns
    public boolean style_SORTABLE_COLUMNS;
    // Feature Sorting columns
    
    // Feature Filter columns
    public boolean style_FILTERABLE_COLUMNS;
    // Feature Filter columns

    private Color borderColor;


    int prop_CURSOR_Y;
    int prop_CURSOR_X;
    int prop_NUM_ROW_HEADINGS;
    int prop_MASS_UPDATE;
    int orig_prop_MASS_UPDATE;
    int prop_VSCROLL_POS;
    
    boolean fireTableStructureChanged;
    
    // Feature Filter columns
    private ImageIcon filterableIconOpen;
    private ImageIcon filterableIconClose;
    private ImageIcon filterableIconUpdate;
    // Feature Filter columns
    
    // Feature Sorting columns
    private ImageIcon sortupIcon;
    private ImageIcon sortdownIcon;
    private ImageIcon sortnoneIcon;
    // Feature Sorting columns

    GridTableAdjustableRows trrAdjustableRows = null;
    GridTableAdjustableRows trrAdjustableRowsRowHeader = null;
    
    public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;
    
    private int XPos = 0;
    private int YPos = 0;

    /**
     * Bit 8 restores row selection and bit 16 column selection after a mass update.
     */
    public int prop_SELECTION_MODE = 0;

    private boolean useDefaultBorderWithBoxedStyle;
    private Border defaultBorder;
    private Insets defaultInsets;
    
    /**
     * Scroll positions saved during a mass update; 0 means none.
     */
    private int massupdatevscrollpos = 0;
    private int massupdatehscrollpos = 0;
    // used in case we move the viewport while invisible
    private int visible0vscrollpos = 0;
    private int visible0hscrollpos = 0;
    
    RemoteGrid parent;

    JScrollPane mainsrcpanel = null;


    // Row Header
    public JTable rowHeader = null;

    JPanel panelbutton = null;

    boolean changeDataColumn;
    boolean changeDisplayColumn;

    /**
     * Widths per data column, used for hidden columns that have no view column.
     */
    Vector columnsWidth = new Vector(0);

    float lines;

    /**
     * Pending (x, y) hide requests replayed when the mass update ends.
     */
    Vector hidecolumns = null;

    public void setSortableColumns(boolean value) {
        
        // Mouse listeners change only on an actual change, and only once the table and the sorter
        // exist.
        if (style_SORTABLE_COLUMNS != value && this.getJTable() != null && sorter != null) {
            if (value) {
                sorter.addmouseListener();
                sorter.sortingStatusChanged();
            } else {
                sorter.removemouseListener();
                sorter.sortingStatusChanged();
            }            
        }
        
        this.style_SORTABLE_COLUMNS = value;
        
        // The icons are reloaded on each call with true, even when the value is unchanged.
        if (style_SORTABLE_COLUMNS) {
            sortupIcon = new ImageIcon(getClass().getResource("sortup.png"), "sortableup");
            sortdownIcon = new ImageIcon(getClass().getResource("sortdown.png"), "sortabledown");
        
            BufferedImage buffered = null;

            // A load failure is ignored, and sortnoneIcon keeps its previous value.
            try {
                buffered = ImageIO.read(getClass().getResource("sortnone.png"));
            } catch (Throwable e) {
            }
        
            if (buffered != null) {
                sortnoneIcon = new ImageIcon(buffered);
            }
        
        } else {
            sortupIcon = null;
            sortdownIcon = null;
            sortnoneIcon = null;
        }

    }
    
    public void setFilterableColumns(boolean value) {
        // Icons are loaded or cleared only when the value changes.
        if (this.style_FILTERABLE_COLUMNS != value) {
            this.style_FILTERABLE_COLUMNS = value;
            if (value) {
                filterableIconOpen = new ImageIcon(getClass().getResource("funnel.png"),
                        "filterable");
                filterableIconClose = new ImageIcon(getClass().getResource("funnel_delete.png"),
                        "filterable");
                filterableIconUpdate = new ImageIcon(getClass().getResource("funnel_update.png"),
                        "filterable");

            } else {
                filterableIconOpen = null;
                filterableIconClose = null;
                filterableIconUpdate = null;                
            }
        }
    
    }
    
    public boolean getFilterableColumns() {
        return style_FILTERABLE_COLUMNS;
    }
    
    public ImageIcon getFilterableColumnsIconOpen() {
        return filterableIconOpen;
    }
    
    public ImageIcon getFilterableColumnsIconClose() {
        return filterableIconClose;
    }
    
    public ImageIcon getFilterableColumnsIconUpdate() {
        return filterableIconUpdate;
    }
    
    public ImageIcon getSortUpIcon() {
        return sortupIcon;
    }
    
    public ImageIcon getSortDownIcon() {
        return sortdownIcon;
    }
    
    public ImageIcon getSortNoneIcon() {
        return sortnoneIcon;
    }
    
    public void setReorderingColumns() {
        style_REORDERING_COLUMNS = true;
    }

    public boolean getReorderingColumns() {
        return style_REORDERING_COLUMNS;
    }

    public void setRowHeadings() {

        if (style_ROW_HEADINGS == true)
            return;

        style_ROW_HEADINGS = true;
        prop_NUM_ROW_HEADINGS = 1;

        // -1 means no column cursor yet. With one row-heading column, the first data column is 1.
        if (lastColCursor == -1) {
            lastColCursor = 1;
        }
    }

    public void setTiledHeadings() {
        style_TILED_HEADINGS = true;
    }

    public void setMainBorder() {
        // Borders are cleared first, except when the default border is kept for a boxed grid.
        if (!this.useDefaultBorderWithBoxedStyle || this.style_3D || this.style_NO_BOX) {
            if (this.getJTable() != null) {
                this.getJTable().setBorder(null);
            }
            
            this.setBorder(null);
        }
        
        // Precedence: 3D, then no box, then the default border, then the parent's border when it
        // has border widths, else a line border in borderColor or black.
        if (this.style_3D) {
            this.setBorder(new BevelBorder(BevelBorder.LOWERED, Color.lightGray, Color.darkGray));
        } else if (this.style_NO_BOX) {
            this.setBorder(null);
        } else {          
            if (this.useDefaultBorderWithBoxedStyle && this.defaultBorder != null) {
                if (this.getJTable() != null) {
                    this.getJTable().setBorder(null);
                }
                
                this.setBorder(defaultBorder);
            } else {
                if (this.parent.getBorderWidths() != null) {
                    this.setBorder(parent.getBorder());
                } else {
                    this.setBorder(BorderFactory.createLineBorder(this.borderColor != null ? this.borderColor
                            : Color.black));
                }                
            }              
        }             
    }    
    
    public Insets getInsets () {
        Insets i = null;
        // Must match the default-border case of setMainBorder, so the stored insets go with the
        // default border.
        if (!this.style_NO_BOX && !this.style_3D && this.useDefaultBorderWithBoxedStyle
                && this.defaultBorder != null) {
            i = this.defaultInsets;
        } else {
            i = super.getInsets();
        }
        return i;
    }

    public int getMassUpdate() {
        return orig_prop_MASS_UPDATE;
    }

    /**
     * Runs the mass-update change only for a value of 1, or when the current value is 1 while the
     * value set through setMassUpdate is 0.
     */
    private void intsetMassUpdate(int massUpdate) {

        if (massUpdate == 1
                || (orig_prop_MASS_UPDATE == 0 && prop_MASS_UPDATE == 1)) {
            bodysetMassUpdate(massUpdate, true);
        }
    }

    public void setMassUpdate(int massUpdate) {
        // Recorded before the change is applied. getMassUpdate and both setColumnSize methods read
        // this value, not prop_MASS_UPDATE.
        this.orig_prop_MASS_UPDATE = massUpdate;
        
        bodysetMassUpdate(massUpdate, false);
    }

    /**
     * Ending a mass update (a change to 0) rebuilds columns, header, hidden columns, pending
     * reordering and selection on the GUI worker. Any other change only stores the value. Unless
     * called from intsetMassUpdate, the caller sleeps 100 ms in both paths.
     */
    private void bodysetMassUpdate(final int value, boolean fromshowi) {
        
        if (value != prop_MASS_UPDATE && value == 0) {
            
            // Set before the worker starts, so calls made meanwhile no longer see a mass update
            // and apply at once instead of deferring.
            prop_MASS_UPDATE = value;

            // mass update ended: rebuild columns, header and selection on the GUI worker
            new IsguiWorker(true) {
                public void launch() {
                    prop_MASS_UPDATE = value;
                    
                    Vector cv = new Vector();
                    
                    // With a pending structure change, the structure is fired before columns are
                    // sized. Otherwise row headings are rebuilt and the data change is fired last.
                    if (fireTableStructureChanged) {
                        privatefireTableStructureChanged();
                        changeDisplayColumn = true;
                        setColumnSize(false, cv);
                        
                        // Hide requests queued during the mass update are replayed in order, then
                        // cleared so they are not applied twice.
                        if (hidecolumns != null && hidecolumns.size() > 0) {
                            Enumeration e = hidecolumns.elements();
                            Point p = null;
                            while (e.hasMoreElements()) {
                                p = (Point) e.nextElement();
                                hiderowscols.setHideColumns((int) p.getX(), (int) p.getY());
                            }
                            
                            hidecolumns.removeAllElements();
                        } 
                        
                        // Reordering is applied after hidden columns are restored, then dropped.
                        if (rca != null) {
                            setReorderingColIndex(rca);
                            rca = null;
                        }

                        privatefireTableDataChanged();
                        
                        repaintTable();
                        rebuildHeader(true);
                        resizeandrepaintHeader();


                    } else {
                        changeDisplayColumn = true;
                        setColumnSize(false, cv);
                        buildRowHeadings();
                        
                        if (hidecolumns != null && hidecolumns.size() > 0) {
                            Enumeration e = hidecolumns.elements();
                            Point p = null;
                            while (e.hasMoreElements()) {
                                p = (Point) e.nextElement();
                                hiderowscols.setHideColumns((int) p.getX(), (int) p.getY());
                            }
                            
                            hidecolumns.removeAllElements();
                        }
                        
                        if (rca != null) {
                            setReorderingColIndex(rca);
                            rca = null;
                        }

                        repaintTable();
                        rebuildHeader();
                        resizeandrepaintHeader();
                        privatefireTableDataChanged();
                    }
                    
                    // cv receives column indexes from setColumnSize. A column whose hide value is
                    // 2 is reset to 0, and a column that is not hidden is marked 2.
                    if (cv.size() > 0) {
                        Enumeration e = cv.elements();
                        Integer i = null;
                        while (e.hasMoreElements()) {
                            i = (Integer) e.nextElement();
                            if (hiderowscols.getColumnHideValue(i.intValue()) == 2) {
                                intsetHideColumns(i, 0);
                            } else if (!hiderowscols.isColumnHide(i)) {
                                intsetHideColumns(i, 2);
                            }
                        }
                    }
                    
                    refreshSelection();                    
                    reloadRowHeight();
                    
                    fireTableStructureChanged = false;
                    
                    // Rows before getNumColHeadings() are heading rows and are not reselected. The
                    // cursor is 0-based and the selection string 1-based, so cursor row 4 selects
                    // "5".
                    if (prop_CURSOR_Y >= getNumColHeadings()) {
                        if ((prop_SELECTION_MODE & 8) == 8) {
                            setRowsSelected(new Integer(prop_CURSOR_Y + 1).toString());
                        }
                    }
                    
                    // Column selection is restored only when bit 16 of the selection mode is set.
                    // The +1 gives the 1-based column.
                    if (((style_ROW_HEADINGS && (prop_CURSOR_X > (prop_NUM_ROW_HEADINGS - 1))) || (prop_CURSOR_X >= 0))) {
                        if ((prop_SELECTION_MODE & 16) == 16) {
                            setColumnsSelected((new Integer(prop_CURSOR_X + 1)).toString());
                        }
                    }
                    
                    // Positions saved by setVScrollPos/setHScrollPos during the mass update are
                    // applied only if positive, then reset so they are not reapplied.
                    if (massupdatevscrollpos > 0) {
                        setVScrollPos(massupdatevscrollpos);
                    }
                    
                    if (massupdatehscrollpos > 0) {
                        setHScrollPos(massupdatehscrollpos);
                    }
                    
                    massupdatevscrollpos = 0;
                    massupdatehscrollpos = 0;
                }
            }.start(); 
            
            try {
                if (!fromshowi) {
                   Thread.sleep(100);
                }
            } catch (InterruptedException e) {
            }
        } else {
            if (!fromshowi) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }
            
            prop_MASS_UPDATE = value;
        }
    }

    public void setPaged() {

        if (style_PAGED == true)
            return;

        style_PAGED = true;

        // Paged style is one-way. Panel, scroll pane, table and button panel are laid out again
        // for the new size.
        setHW();

        this.setMainBorder();

        this.doLayout();
        
        if (this.mainsrcpanel != null) {
            this.mainsrcpanel.doLayout();
        }
        
        if (this.getJTable() != null) {
            this.getJTable().doLayout();
        }
        
        if (this.panelbutton != null)
            this.panelbutton.doLayout();
    }

    public void setVScroll(boolean value) {

        // A paged grid never gets a vertical scrollbar; setPaged cannot be undone.
        if (style_PAGED == true) {
            return;
        }

        if (value == true && style_VSCROLL == true)
            return;
        if (value == false && style_VSCROLL == false)
            return;
        style_VSCROLL = value;

        if (style_VSCROLL) {
            mainsrcpanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            
            mainsrcpanel.getVerticalScrollBar().addAdjustmentListener(
                    new AdjustmentListener() {
                        // YPos tracks the scroll offset for popup placement, and each move asks
                        // for rows to be loaded on demand.
                        public void adjustmentValueChanged(AdjustmentEvent e) {
                            YPos = e.getValue();
                            sendLoadOnDemand(YPos, false);
                        }
                    });            
        } else {
            mainsrcpanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        }
        
        repaintTable();
    }

    public void setVScrollPos(int vscrollpos) {
        // During a mass update the position is only saved, and bodysetMassUpdate applies it at the
        // end. While invisible it is kept in visible0vscrollpos.
        if (this.prop_MASS_UPDATE == 1) {
            this.massupdatevscrollpos = vscrollpos;
            return;
        }
        if (!this.isVisible()) {
            this.visible0vscrollpos = vscrollpos;
            return;
        }
        
        final int pos = vscrollpos;
        
        if (style_VSCROLL) {
            final JScrollBar jsbV = mainsrcpanel.getVerticalScrollBar();
            
            if (jsbV != null) {
            
                new com.veltera.gui.client.swing.SwingWorker(true) {
                    public void launch() {
                        // The position is a 1-based row and each row is rowHeightData +
                        // rowHeightDividers pixels high. Example: row 5 with 16 + 1 gives 68.
                        jsbV.setValue((pos - 1) * (getRowHeightData() + getRowHeightDividers()));
                        
                    }
                }.start();
            }
        }
        
        // Kept whenever the position is applied, even without a vertical scrollbar.
        this.prop_VSCROLL_POS = vscrollpos;
    }
    public void setHScroll(boolean value) {

        if (value == true && style_HSCROLL == true)
            return;
        if (value == false && style_HSCROLL == false)
            return;
        style_HSCROLL = value;

        if (style_HSCROLL) {
            mainsrcpanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
            mainsrcpanel.getHorizontalScrollBar().addAdjustmentListener(
                    new AdjustmentListener() {
                        public void adjustmentValueChanged(AdjustmentEvent e) {
                            XPos = e.getValue();
                        }
                    });
            
            // The adjustable-row limits are reset from the font height, the current row height and
            // the visible lines minus one and minus the heading rows.
            if (trrAdjustableRows != null) {
                trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData()+ getRowHeightDividers(), lines - 1 - getNumColHeadings());
            }
            
            if (trrAdjustableRowsRowHeader != null) {
                trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData()+ getRowHeightDividers(), lines - 1 - getNumColHeadings());
            }
        } else {
            mainsrcpanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        }

    }

    /**
     * Maps an event point to grid coordinates. The widths of the corner cells are added when there
     * is a row header, the current scroll offsets are subtracted, and body and row-header points
     * are moved down by one row height.
     */
    public java.awt.Point getReferencedPopupLocation(MouseEvent e) {
        
        int cornerHeaderOffset = 0;
        
        if (this.rowHeader != null && this.trrAdjustableCorner00 != null) {
            for (int i = 0; i < this.trrAdjustableCorner00.length; i++) {
                if (this.trrAdjustableCorner00[i] != null) {
                    cornerHeaderOffset += this.trrAdjustableCorner00[i].getW();
                }
            }
        }


        if (e.getSource() instanceof JTableHeader)
            return new Point(e.getX() + cornerHeaderOffset - this.XPos, e.getY());
        else if (e.getSource() instanceof GridJTable)
            return new Point(e.getX() + cornerHeaderOffset - this.XPos, e.getY() +  getRowHeightData() - this.YPos);
        else if (this.rowHeader != null && e.getSource() == this.rowHeader)
            return new Point(e.getX(), e.getY() +  getRowHeightData() - this.YPos);
        return new Point(e.getX(), e.getY());
    }

    public void setHScrollPos(int hscrollpos) {
        if (this.prop_MASS_UPDATE == 1) {
            this.massupdatehscrollpos = hscrollpos;
            return;
        }
        if (!this.isVisible()) {
            this.visible0hscrollpos = hscrollpos;
            return;
        }
        // The position is a 1-based column. The offset is the sum of the widths of the view
        // columns before it, capped at the column count. Example: position 3 with widths 80 and 60
        // gives 140.
        final int pos = hscrollpos-1;
        
        if (style_HSCROLL) {
            final JScrollBar jsbH = mainsrcpanel.getHorizontalScrollBar();
            
            if (jsbH != null) {
                int offsetc = 0;
                
                TableColumnModel cm = getJTable().getColumnModel();
                for (int k = 0; k < pos && k < cm.getColumnCount(); k++) {
                    offsetc += cm.getColumn(k).getWidth();
                }
                
                final int offsetf1 = offsetc;
                
                new com.veltera.gui.client.swing.SwingWorker(true) {
                    public void launch() {
                        jsbH.setValue(offsetf1);
                    }
                }.start();
            }
        }
    }

    public void setBorder() {
        this.setMainBorder();
        final java.awt.Dimension size = this.getSize();
        this.setSize(size.width, size.height);
    }

    public String getTitle() {
        return null;
    }

    public void setTitle(String value) {
    }

    public String getValue() {
        return this.getCellData(prop_CURSOR_Y, prop_CURSOR_X);
    }
    
    public void setValue(String value) {
    }

    public boolean useSystemBackground() {
        return true;
    }
    
    public void setColumnMaxSize(int nWc) {
    }
    
    public void setColHeadRend(TableColumn col) {
        if (this.getNumColHeadings() > 0) {
            GridCellHeadRenderer hcr = null;
            TableCellRenderer tcr = null;
            tcr = col.getHeaderRenderer();
            // An existing header renderer is cast to GridCellHeadRenderer, so any renderer set
            // elsewhere must be of that type.
            if (tcr == null) {
                hcr = new GridCellHeadRenderer(this, this.getNumColHeadings());
                col.setHeaderRenderer(hcr);
            } else {
                ((GridCellHeadRenderer) tcr).setNumeroRigheHeader(this.getNumColHeadings());
            }
        } else {
            // Without heading rows, the header text is cleared.
            col.setHeaderValue(null);
        }
        
    }
    
    /**
     * The first nWc - 1 data columns keep their width and only add to requiredWidth. Visible
     * columns from nWc - 1 on are resized. i counts data columns and k view columns, so k advances
     * only for visible ones. Hidden columns count their stored width from columnsWidth, if one
     * exists. Example: 4 data columns, column 1 hidden, nWc = 3: i=0 is k=0, i=1 adds
     * columnsWidth[1], then i=2 and i=3 are resized as k=1 and k=2.
     */
    private void setColumnSize(int nWc) {
        
        // Skipped while the set mass-update value is 1. The end of the mass update calls
        // setColumnSize again with changeDisplayColumn set.
        if (orig_prop_MASS_UPDATE == 1) {
            return;
        }
        
        if (changeDisplayColumn || changeDataColumn) {
            
            TableColumnModel cm = getJTable().getColumnModel();
            TableColumn column = null;
            
            float requiredWidth = 0.0F;
            int ncolonne = cm.getColumnCount();
            
            for (int i = 0; i < ncolonne; i++) {
                column = cm.getColumn(i);
                this.setColHeadRend(column);
            }
            
            int myNcolumns = this.getDataColumnSize();
            
            int k = 0;
            int i = 0;
            for (; i < myNcolumns && i < nWc - 1; i++) {
                if (!this.getModel().isColumnHide(i)) {
                    requiredWidth += cm.getColumn(k).getPreferredWidth();
                    k++;
                } else {
                   if (this.columnsWidth != null && this.columnsWidth.size() > i) {
                       requiredWidth += ((Integer) this.columnsWidth.elementAt(i)).intValue();
                   }
                }
            }
            
            for (; i < this.getDataColumnSize(); i++) {
               if (!this.getModel().isColumnHide(i)) {
                   requiredWidth += intsetColumnSize(k, requiredWidth, null);
                   k++;
               }
               
            }
            
            changeDisplayColumn = false;
            changeDataColumn = false;
        }
    }
    
    public void setColumnSize() {
        setColumnSize(false, null);
    }

    public void setColumnSize(boolean needResizeRowHeader) {
        setColumnSize(needResizeRowHeader, null);
    }

    public void setColumnSize(boolean needResizeRowHeader, java.util.Vector vColumnDisplaySize) {
        if (orig_prop_MASS_UPDATE == 1) {
            return;
        }

        if (changeDisplayColumn || changeDataColumn) {

            TableColumnModel cm = getJTable().getColumnModel();
            TableColumn column = null;

            float requiredWidth = 0.0F;
            int ncolonne = cm.getColumnCount();
            for (int i = 0; i < ncolonne; i++) {
                column = cm.getColumn(i);
                this.setColHeadRend(column);
            }
                                
            int k = 0;
            
            for (int i = 0; i < this.getDataColumnSize(); i++) {
                // With needResizeRowHeader every data column takes a view index and is resized,
                // hidden or not.
                if (needResizeRowHeader || !this.getModel().isColumnHide(i)) {
                    requiredWidth += this.intsetColumnSize(k, requiredWidth, vColumnDisplaySize);
                    k++;
                } else if (this.columnsWidth != null
                        && this.columnsWidth.size() > i) {
                    requiredWidth += ((Integer) this.columnsWidth.elementAt(i)).intValue();
                }
                
            }
            
            changeDisplayColumn = false;
            changeDataColumn = false;
        }
    }    
}
