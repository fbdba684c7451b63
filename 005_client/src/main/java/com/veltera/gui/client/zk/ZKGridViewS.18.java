package com.veltera.gui.client.zk;
import com.veltera.gui.Constants;
import com.veltera.gui.ParamElementVector;
import java.awt.Dimension;
import java.awt.Point;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.CharBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import org.zkoss.zul.Box;
import org.zkoss.zul.Column;

/**
 * Grid view whose selection mode is a bit set: bits 1, 2 and 4 pick single, single-interval or
 * multiple-interval selection; 8 enables rows, 0x10 columns and 0x20 cells, where 0x20 also turns
 * on rows and columns.
 */
public class ZKGridViewS extends Box implements GridConstant,Constants,ZKConstants{

    GridJTable table = null;
    private String exportFileName;
    private String exportFileFormat;
    private boolean exportFileopen;
    Hashtable listEditor = new Hashtable();

    int prop_X = -1;

	int prop_ROWS_PER_PAGE = 0;

	public int prop_SELECTION_MODE = 0;
	public boolean prop_SELECTION_MODE_initialized;


    private int upperLowerMethod;

    RemoteGrid parent;
    GridCellRenderer defRenderer = null;
    Hashtable hidecolumns = null;
    Vector scrAttrCOLUMN = null;

    Vector gridarray = new Vector();

    /**
     * Repaints the rows and columns touched by a selection change, with old bounds widened to the
     * table's current first and last selected index so that both old and new selections get
     * redrawn. A negative start means nothing to repaint for that axis.
     */
    public void repaintrowcol(int frowold, int lrowold, int fcolold, int lcolold, boolean clear) {

		int numColumn = getDataColumnSize();

		int rowmodel = -1;
		int colmodel = -1;

		Column c = null;
		// Paint rows
		if (clear || (prop_SELECTION_MODE & 8) == 8 || (prop_SELECTION_MODE & 0x20) == 32) {

			// Row pass: runs only for row or cell modes unless clear is set, and repaints every
			// column of each affected view row.
			int rowstart = frowold , rowend = lrowold ;
    	    int rowfirstidx = table.getFirstIndex(table.getRSM());
            
            if(rowstart>=0 && rowfirstidx>=0 && rowfirstidx < rowstart) {
                rowstart = rowfirstidx ;
            }
                
            int rowlastidx = table.getLastIndex(table.getRSM());
            if(rowend>=0 && rowlastidx>=0 && rowlastidx > rowend) {
                rowend = rowlastidx ;
            }

            if(rowstart >=0) {
			
                for (int j = 0; j < numColumn; j++) {

                    c = getColumnH(j);

                    colmodel = table.getMyModel().convertColumnIndexToModel(j);

                    for (int i = rowstart; i <= rowend; i++) {
                        rowmodel = table.getMyModel().convertRowIndexToModel(i);
                        defRenderer.repaintCell(null, 
                                              	rowmodel,
                                              	colmodel,
                                              	false, true, true, 
                                              	c, false);
                    }
                }
            }
        }
		// Paint cols
		if (clear || (prop_SELECTION_MODE & 0x10) == 16 || (prop_SELECTION_MODE & 0x20) == 32) {

			// Column pass: each affected column is repainted over all gridarray rows, with view
			// indexes converted to model indexes first.
			int colstart = fcolold , colend = lcolold ;

			int colfirstidx = table.getFirstIndex(table.getCSM());
            if(colstart>=0 && colfirstidx>=0 && colfirstidx < colstart) {
                colstart = colfirstidx ;
            }
            
            int collastidx = table.getLastIndex(table.getCSM());
            if(colend>=0 && collastidx>=0 && collastidx > colend) {
                colend = collastidx ;
            }

            if(colstart >=0) {
			
                for (int j = colstart; j <= colend; j++) {

                    c = getColumnH(j);
                    colmodel = table.getMyModel().convertColumnIndexToModel(j);

                    for (int i = 0; i < gridarray.size(); i++)  {
                        rowmodel = table.getMyModel().convertRowIndexToModel(i);
                        defRenderer.repaintCell(null, 
                                              	rowmodel,
                                              	colmodel,
                                              	false, true, true, 
                                              	c, false);
                    }
                }
            }
        }
    }

    /**
     * Zero resets to 33 (single selection with cells), but the initialized flag is left false, so
     * getCellsSelected still returns empty until a nonzero mode is set.
     */
    public void setSelectionMode(int s) {
        if (s == 0) {
            intsetSelectionMode(33);
            prop_SELECTION_MODE_initialized = false;
        } else {
            intsetSelectionMode(s);
        }
    }

    private void intsetSelectionMode(int s) {

        String mode = "";
        // A value with none of the low three bits set is ignored entirely, keeping the previous
        // mode and table settings.
        if ((s & 1) == 1
		|| (s & 2) == 2
		|| (s & 4) == 4) {
            	prop_SELECTION_MODE = s;
		prop_SELECTION_MODE_initialized = true;

		if ((s & 1) == 1) {
			table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			mode = "SINGLE-SELECTION";
		} else if ((s & 2) == 2) {
			table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
			mode = "SINGLE-INTERVAL-SELECTION";
		} else {
			table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			mode = "MULTIPLE-INTERVAL-SELECTION";
		}

		// gestione selezione
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);

		if ((s & 8) == 8
		|| (s & 0x20) == 32) {
			table.setRowSelectionAllowed(true);
		}

		if ((s & 0x10) == 16
		|| (s & 0x20) == 32) {
			table.setColumnSelectionAllowed(true);
		}

		if ((s & 0x20) == 32) {
			table.setCellSelectionEnabled(true);
		}
        }
    }

    public int getSelectionMode() {
        return prop_SELECTION_MODE;
    }

    /**
     * Returns 1-based model row numbers, each preceded by a space, e.g. selected view row 0 with
     * no headings gives " 1"; empty when row selection is off.
     */
    public String getRowsSelected() {
        String Return = "";

        if ((prop_SELECTION_MODE & 8) == 0) {
            return Return;
        }

        int rowssel[] = table.mygetSelectedIdx(table.getRSM());
        int row = -1;
		for (int c = 0; rowssel != null && c < rowssel.length; c++) {
			// Heading rows are added before the lookup because the absolute-row helper counts
			// them.
			row = getAbsoluteRowNoHeaderModel(rowssel[c] + getNumColHeadings());
			Return += " " + (row + 1);
		}

        return Return;
    }

    /**
     * Returns 1-based view column indexes, skipping hidden columns.
     */
    public String getColumnsSelected() {
        String Return = "";

        if ((prop_SELECTION_MODE & 0x10) == 0) {
            return Return;
        }

       Column col = null;
		int colssel[] = table.mygetSelectedIdx(table.getCSM());
		for (int c = 0; colssel !=null && c < colssel.length; c++) {
			col = getColumnH(colssel[c]);
			if (col != null && col.isVisible()) {
				Return += " " + (colssel[c] + 1);
			}
		}

        return Return;
    }

    /**
     * Appends every row-by-column combination of the current row and column selections to the
     * table's shared cell vector, sorted by row then column, and returns "row,col " pairs with
     * heading rows added to the row.
     */
    public String getCellsSelected() {
        String Return = "";

        if ((prop_SELECTION_MODE & 0x20) == 0 || !prop_SELECTION_MODE_initialized) {
            return Return;
        }

	Vector cellselected = table.getCellsSelected();
		// The vector is shared with the table, so adding, sorting and reading are done under its
		// lock.
		synchronized (cellselected) {
			int rowssel[] = table.mygetSelectedIdx(table.getRSM());
			int colssel[] = table.mygetSelectedIdx(table.getCSM());

			int row = -1;
			int col = -1;
			for (int r = 0; rowssel != null && r < rowssel.length; r++) {
				// Heading count is added for the lookup and then removed, leaving a data-only row
				// index.
				row = getAbsoluteRowNoHeaderModel(rowssel[r] + getNumColHeadings()) - getNumColHeadings();
				for (int c = 0; colssel != null && c < colssel.length; c++) {
					col = getModel().convertColumnIndexToModel(colssel[c]);
					cellselected.add(new Point(row, col));
				}
			}

			if (cellselected.size() > 1) {
				Collections.sort(cellselected, new Comparator() {
					public int compare(Object uo, Object de) {
						// Null entries sort first.
						if (uo == null || de == null) {
							return -1;
						}
						Point uno = (Point) uo;
						Point due = (Point) de;
						if (uno.x == due.x) {
							return (uno.y < due.y)? -1 : 1;
						} else {
							return (uno.x < due.x) ? -1 : 1;
						}
					}
				});
			}

			Enumeration cells = cellselected.elements();
			Point p = null;
			while (cells.hasMoreElements()) {
				p = (Point) cells.nextElement();
				Return += (p.x + getNumColHeadings() + 1) + "," + (p.y + 1) + " ";
			}
		}

        return Return;
    }

    /**
     * Parses space-separated 1-based numbers into 0-based ints; non-numeric tokens are dropped and
     * the array trimmed, e.g. "3 x 5" gives {2, 4}. A null argument throws NullPointerException.
     */
    private int[] getValuesSpaceSeparated(String values) {
        int[] Return = null;
        // A leading space yields an empty first token, which fails parsing and is skipped.
        String[] arrayv = values.split("[ ]+");
        if (arrayv != null && arrayv.length > 0) {
            Return = new int[arrayv.length];
            int v = -1;
            int j = 0;
            boolean error = false;
            for (int i = 0; i < arrayv.length; i++) {
                error = false;
                try {
                    v = Integer.parseInt(arrayv[i]);
                } catch (NumberFormatException e) {
                    error = true;
                }
                if (!error) {
                    Return[j++] = v - 1;
                }
            }
            if (j != arrayv.length) {
                int[] tmpReturn = new int[j];
                System.arraycopy(Return, 0, tmpReturn, 0, j);
                Return = tmpReturn;
            }
        }
        return Return;
    }

    /**
     * "ALL" (any case) selects every row; otherwise a list whose first entry is below 1 selects
     * nothing, though the old selection is still cleared.
     */
    public void setRowsSelected(String values) {

        if ((prop_SELECTION_MODE & 8) == 0) {
            return;
        }
        table.setclearselection(true);
        table.clearSelectionAndLeadAnchor(true, false, false);
        if (values != null && values.equalsIgnoreCase("ALL")) {
            table.setSelectedAllRows();
        } else {
 			int [] rows = getValuesSpaceSeparated(values);
			if (rows !=null && rows.length > 0 && rows[0] >=0) {
				table.setSelectedRows(rows);
				table.repaint();					
			}
        }
    }

    /**
     * Clears the current column selection, then selects the listed 1-based columns; nothing is
     * selected if the first value is below 1.
     */
    public void setColumnsSelected(String values) {

        if ((prop_SELECTION_MODE & 0x10) == 0) {
            return;
        }

        table.setclearselection(true);
        table.clearSelectionAndLeadAnchor(false, true, false);
        int [] cols = getValuesSpaceSeparated(values);
        if (cols !=null && cols.length > 0 && cols[0] >=0) {
        	table.setSelectedColumns(cols);
        	table.repaint();
        }
    }

    public void setCellsSelected(String values) {
        if ((prop_SELECTION_MODE & 0x20) == 0) {
            return;
        }
    }

    public int getRowsPerPage() {
        return prop_ROWS_PER_PAGE;
    }


    /**
     * Parameters always reach the control itself; they also reach each row's cell editor only when
     * the control maps to a column attribute element in listEditor.
     */
    public void modifyControlEditor(RemoteBaseGUIControl rbgc, ParamElementVector pev) {

        if (rbgc != null) {
            // Chiamarlo comunque
            rbgc.sendParams(pev.getValueVector(), null, null);
            
            GridCell gc = null;
            Object value = listEditor.get(rbgc);
            RemoteBaseGUIControl gce = null;
            if (value != null && scrAttrCOLUMN != null) {
                // only column attributes are propagated to the cell editors
                if(value instanceof ElemAttributes) {
                    // Column index is the element's position in scrAttrCOLUMN; -1 if absent.
                    int col = scrAttrCOLUMN.indexOf(value);
                    for (int i = 0; i < gridarray.size(); i++) {
                        gc = getValueAt(i, col);
                        if (gc != null) {
                            gce = gc.getCellEditor(col);
                            if (gce != null && gce.getComponent() != null) {
                                gce.sendParams(pev.getValueVector(), null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    public String getExportFileName() {
        return exportFileName;
    }

    public void setExportFileName(String exportFileName) {
        this.exportFileName = exportFileName;
    }

    public String getExportFileFormat() {
        return exportFileFormat;
    }

    public void setExportFileFormat(String exportFileFormat) {
        this.exportFileFormat = exportFileFormat;
    }

    public void setExportFileopen(boolean exportFileopen) {
        this.exportFileopen = exportFileopen;
    }

    /**
     * Filename falls back to a default whose extension follows the requested format; xls is used
     * for anything other than xlsx. A ZK environment manager is created only when uploading.
     */
    public void Export(boolean upload) {

        String fileName;
        if (exportFileName != null && exportFileName.length() > 0) {
            fileName = exportFileName;
        } else if ("xlsx".equalsIgnoreCase(exportFileFormat)) {
            fileName = "velteRaGrid.xlsx";
        } else {
            fileName = "velteRaGrid.xls";
        }
        ZKEnvManager manager = null;
        if (upload) {
            manager = parent.gf.zkenvmng;
            if (manager == null) {
                manager = new ZKEnvManager(parent.gf.dsk);
            }
        }
        ExportUtilities.exportExcel(manager,
                fileName, exportFileFormat,
                "com.veltera.misc.export.xls.XLSGridExporter",
                "com.veltera.misc.export.xlsx.XLSXGridExporter",
                new ZKGridDataProvider(this),
                exportFileopen
        );
    }

    public int getUpperLowerMethod() {
        return upperLowerMethod;
    }

    public void setUpperLowerMethod(int upperLowerMethod) {
        this.upperLowerMethod = upperLowerMethod;
    }

    private String stripNonDigitsV2(final CharSequence input) {
        if (input == null) {
            return null;
        }
        if (input.length() == 0) {
            return "";
        }

        final char[] result = new char[input.length()];
        int cursor = 0;
        final CharBuffer buffer = CharBuffer.wrap(input);
        while (buffer.hasRemaining()) {
            final char chr = buffer.get();
            // Keeps only ASCII '0' to '9'; the result array is sized for the worst case and cut to
            // cursor.
            if (chr > '/' && chr < ':') {
                result[cursor++] = chr;
            }
        }
        return new String(result, 0, cursor);
    }

    /**
     * Number of whole rows fitting in the physical height, e.g. height 200 with row height 18 and
     * divider 2 gives 10.
     */
    public int getRowcapacity() {
        Dimension outdim = new Dimension((int) getPhysicalWidth(0f), getPhysicalHeight(0.0f, true));
        return (int) Math.floor((((float) outdim.getHeight() / (float) (getRowHeightData() + getRowHeightDividers()))));
    }

    public void setCustomData(String s) {
	    table.setClientDataAttribute("custom-data", s);
    }

    public String getCustomData() {
	    return table.getClientDataAttribute("custom-data");
    }

    /**
     * Columns flagged by setColumnSize are hidden unless the user already hid them; a negative
     * entry means the column must instead be shown. prop_X is used as the target column for
     * setHideColumns and restored afterwards.
     */
    private void setColumnSizeOrHide(){
	Vector hidecols = new Vector();
	setColumnSize(hidecols);
	if (hidecols.size() > 0) {
		resizeandrepaintHeader(true);
		Enumeration cols = hidecols.elements();
		Integer ppvalue=null;
		Integer p=null;
		int savex = prop_X;
		boolean setvisible=false;
		while (cols.hasMoreElements()) {
			p = (Integer)cols.nextElement();
			prop_X = p.intValue();

			// Gestione check sul valore negativo di prop_X
			setvisible=false;
			if (prop_X < 0) {
				setvisible=true;
				prop_X = -(prop_X);
			}

			// Impongo visibilita inibita dall'utente
			if (hidecolumns != null) {
				ppvalue = (Integer)hidecolumns.get(new Integer(prop_X));
				// Value 2 in hidecolumns marks a column hidden by the user; such columns are
				// skipped, and only made visible if the entry was negative.
				if (ppvalue != null && ppvalue.intValue() == 2) {
					if(setvisible) {
						// devo "forzare" la visibilita
						setHideColumns(0);
					}
					// Gia nascosta dall'utente
					continue;
				} else if (ppvalue == null) {
					// Non presente ===> CAMBIO VALORE
					setHideColumns(2);
				}
			} else {
				// Nulla ===>  CAMBIO VALORE
				setHideColumns(2);
			}
		}
		prop_X = savex;
	}
    }
    
    /**
     * Builds the current call stack as text without throwing, for diagnostics.
     */
    public static String getStackTrace() {
	    final Writer result = new StringWriter();
	    final PrintWriter printWriter = new PrintWriter(result);
	    new Exception().printStackTrace(printWriter);
	    return result.toString();
    }
    
}
