/*
 * Shows a two-field input dialog in which the first field, the variable name, is an editable combo
 * box filled from a name history, while every later field keeps the component and value handling
 * of InputDialog. createAndInitValueCmp records the current value in the history, lists the
 * history's names and selects the value. getValue reads back whatever is in the editor and records
 * it in the same history.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

public class OffsetLengthDialog extends InputDialog {
    private NamesRecorder nRec;

    public OffsetLengthDialog(JFrame owner, String title, String[] currentValues) {
        super(owner, title, new String[] {
                "Variable name:",
                "Method/Program:"
        }, null, currentValues, new int[] { 20, 20 }, false, false);
    }

    @Override
    protected JComponent createAndInitValueCmp(int field, int index,
            String currentValue) {
        // Only field 0 is replaced; any higher index falls through to the inherited component.
        if (field > 0) {
            return super.createAndInitValueCmp(field, index, currentValue);
        }
        final JComboBox value = new JComboBox();
        Component c = value.getEditor().getEditorComponent();
        if (c instanceof JTextComponent) {
            final MouseListener defPop = new GraphUtilities.TextFieldDefaultPopup(
                    (JTextComponent) c);
            c.addMouseListener(defPop);
        }
        value.setEditable(true);
        // nRec is fetched lazily here; getValue uses it for field 0 without a null check, so this
        // method must run for field 0 before that.
        if (nRec == null) {
            nRec = NamesRecorder.getInstance("varname");
        }
        // Recording the value before the loop ensures it is among the items, so setSelectedItem
        // below finds it.
        if (currentValue != null) {
            nRec.removeAndInsert(currentValue);
        }
        for (final Iterator it = nRec.names(); it.hasNext();) {
            value.addItem(it.next());
        }
        if (currentValue != null) {
            value.setSelectedItem(currentValue);
        }
        return value;
    }

    @Override
    protected String getValue(int field, final JComponent comp) {
        if (field > 0) {
            return super.getValue(field, comp);
        }
        final JComboBox val = (JComboBox) comp;
        // The editor item is read rather than the selected item, so typed text not yet in the list
        // is still returned and recorded.
        final Object item = val.getEditor().getItem();
        if (item != null) {
            nRec.removeAndInsert(item.toString());
            return item.toString();
        }
        return null;
    }
}
