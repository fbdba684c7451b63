/*
 * Gives the variable tree-table five columns: name, offset, length, text value and hex dump.
 * getValueAt casts each node to VariableNode and returns null for the root, for a null node or for
 * an unknown column. Offset and length become strings to match the String column types. The hex
 * column stays blank unless showHexValues is set.
 */
package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.gui.client.swing.treetable.TreeTableModel;

public class VariableModelExt extends VariableModel {

    public VariableModelExt(VariableNode rootNode, boolean showHexVal) {
        super(rootNode, showHexVal);
    }

    protected Class[] getColumnTypes() {
        return new Class[] {
                TreeTableModel.class,
                String.class,
                String.class,
                String.class,
                String.class, 
                };
    }

    protected String[] getColumnNames() {
        return new String[] {
                "Name",
                "Offset",
                "Length",
                "Value",
                "Hex"
        };
    }

    public Object getValueAt(Object node, int column) {
        if(node == null || node == rootNode) {
            return null;
        }
        switch(column) {
        case 0:
            return ((VariableNode)node).getName();
        case 1:
            return String.valueOf(((VariableNode)node).getOffset());
        case 2:
            return String.valueOf(((VariableNode)node).getLength());
        case 3:
            return ((VariableNode)node).getTextValue();
        case 4:
            return showHexValues ? ((VariableNode)node).getHexDump() : "";
        }
        return null;
    }
}
