/*
 * Adapts a ZKListBox to ListBoxDataProvider. Column widths, alignments and dividers come from the
 * column array taken at construction. Rows, colours, font and cell text are read from the list on
 * each call, and colours and row height are list-wide.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.export.ListBoxDataProvider;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

public class ZKListBoxDataProvider implements ListBoxDataProvider {
    /**
     * Read once when the class loads; getFont scales by it.
     */
    private final static float screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
    private ZKListBox list;
    private ZKListBox.Column[] columns;

    public ZKListBoxDataProvider(ZKListBox list) {
        this.list = list;
        // Taken once; later calls read this array instead of asking the list again.
        this.columns = list.getColumns();
    }

    @Override public int getColumnCount() {
        return columns != null ? columns.length : 0;
    }

    /**
     * Indices at or past the column count give 0; alignment and divider use the same guard.
     */
    @Override public int getColumnWidth(int colIdx) {
        return (colIdx < getColumnCount() ? columns[colIdx].width : 0);
    }

    @Override public int getRowCount() {
        return list.getItemCount();
    }

    @Override public int getRowHeight(int rowIdx) {
        return list.getRowHeight();
    }

    @Override public Color getBackgroundColor(int rowIdx) {
        Color c = list.getBackground();
        if (c == null)
            c = Color.white;
        return c;
    }

    @Override public Color getForegroundColor(int rowIdx) {
        Color c = list.getForeground();
        if (c == null)
            c = Color.black;
        return c;
    }

    /**
     * Falls back to plain 12-point Arial; at a resolution of 120, size 12 becomes 12 * 120 / 96 =
     * 15.
     */
    @Override public Font getFont() {
        Font f = list.getFont();
        if (f == null)
            f = new Font("Arial", 0, 12);
        // scale the font size from 96 dpi to the screen resolution
        return f.deriveFont(f.getSize2D() * screenResolution / 96.0f);
    }

    @Override public int getColumnAlignment(int colIdx) {
        return (colIdx < getColumnCount() ? columns[colIdx].alignment : 0);
    }

    @Override public String[] getCellData(int rowIdx) {
        // Null tokens become empty strings and the others pass through Factory.rightTrim, so no
        // returned entry is null.
        String[] Return = list.buildTokens(list.getListItemAt(rowIdx));
        for (int i=0; i<Return.length; i++) {
            if (Return[i] != null)
                Return[i] = Factory.rightTrim(Return[i]);
            else
                Return[i] = "";
        }
        return Return;
    }

    @Override public int getColumnDivider(int colIdx) {
        return (colIdx < getColumnCount() ? columns[colIdx].divider : 0);
    }

    @Override public Color getDividerColor() {
        return Color.black;
    }
}
