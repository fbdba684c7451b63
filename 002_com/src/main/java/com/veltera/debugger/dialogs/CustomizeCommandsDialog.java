/*
 * Lets the user edit an alias for each debugger command in a two-column table: the command name is
 * read-only and the alias is editable. Rows are built in the order of commandNames, and each alias
 * is read from Settings with the entry's key. Edits go through a validating cell editor that marks
 * the dialog dirty. performApply writes every row back by index, so a row index must keep matching
 * its commandNames entry.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.Settings;

import java.awt.BorderLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class CustomizeCommandsDialog extends AbstractSettingsDialog {

    private static final long serialVersionUID = 1L;
    private JTable commandTable;
    private DefaultTableModel commandTableModel;

    /**
     * Each entry pairs the command name shown in column 0 with the Settings key for its alias.
     * Table row i is built from entry i, and performApply depends on that match.
     */
    private static final String[][] commandNames = {
	{ "b0", "debugger.commands.alias.b0" },
	{ "break", "debugger.commands.alias.break" },
	{ "clear", "debugger.commands.alias.clear" },
	{ "continue", "debugger.commands.alias.continue" },
	{ "display", "debugger.commands.alias.display" },
	{ "env", "debugger.commands.alias.env" },
	{ "exit", "debugger.commands.alias.exit" },
	{ "f", "debugger.commands.alias.f" },
	{ "fb", "debugger.commands.alias.fb" },
	{ "ff", "debugger.commands.alias.ff" },
	{ "ft", "debugger.commands.alias.ft" },
	{ "gc", "debugger.commands.alias.gc" },
	{ "help", "debugger.commands.alias.help" },
	{ "infostack", "debugger.commands.alias.infostack" },
	{ "jump", "debugger.commands.alias.jump" },
	{ "length", "debugger.commands.alias.length" },
	{ "let", "debugger.commands.alias.let" },
	{ "line", "debugger.commands.alias.line" },
	{ "list", "debugger.commands.alias.list" },
	{ "m0", "debugger.commands.alias.m0" },
	{ "memory", "debugger.commands.alias.memory" },
	{ "monitor", "debugger.commands.alias.monitor" },
	{ "offset", "debugger.commands.alias.offset" },
	{ "next", "debugger.commands.alias.next" },
	{ "outpar", "debugger.commands.alias.outpar" },
	{ "outprog", "debugger.commands.alias.outprog" },
	{ "pause", "debugger.commands.alias.pause" },
	{ "prog", "debugger.commands.alias.prog" },
	{ "quit", "debugger.commands.alias.quit" },
	{ "readsession", "debugger.commands.alias.readsession" },
	{ "run", "debugger.commands.alias.run" },
	{ "step", "debugger.commands.alias.step" },
	{ "stoff", "debugger.commands.alias.stoff" },
	{ "ston", "debugger.commands.alias.ston" },
	{ "thread", "debugger.commands.alias.thread" },
	{ "to", "debugger.commands.alias.to" },
	{ "troff", "debugger.commands.alias.troff" },
	{ "tron", "debugger.commands.alias.tron" },
	{ "unmonitor", "debugger.commands.alias.unmonitor" },
	{ "w0", "debugger.commands.alias.w0" },
	{ "wb", "debugger.commands.alias.wb" },
	{ "writesession",
		"debugger.commands.alias.writesession" },
	{ "wt", "debugger.commands.alias.wt" },
	{ "w@", "debugger.commands.alias.w@" } };

    private class MyTableEditor extends DefaultCellEditor {

        public MyTableEditor(JTextField tf) {
            super(tf);
        }

        /**
         * Accepts the text only when it is non-empty and every character is a letter or digit. For
         * example, "br2" passes, while "b-1" fails at '-'. On failure it returns false without
         * firing editingStopped, so the cell stays in edit mode with the rejected text.
         */
        public boolean stopCellEditing() {
            char[] cc = ((JTextField) getComponent()).getText()
                    .toCharArray();
            boolean isValid = true;
            if (cc.length == 0) {
                isValid = false;
            }
            for (int i = 0; i < cc.length && isValid; i++) {
                isValid = Character.isLetterOrDigit(cc[i]);
            }
            if (isValid) {
                fireEditingStopped();
                // The dialog is marked dirty only after an edit has been accepted and committed.
                setDirty(true);
            }
            return isValid;
        }
    }

    public CustomizeCommandsDialog(JFrame owner, String title) {
        super(owner, title, true);
    }

    protected void createContents(JPanel contentsPane) {

        commandTableModel = new DefaultTableModel();
        commandTableModel.addColumn("Command");
        commandTableModel.addColumn("Alias");
        for (int i = 0; i < commandNames.length; i++) {
            commandTableModel.addRow(new Object[] {
                    commandNames[i][0],
                    Settings.getCommandAlias(commandNames[i][1]) });
        }
        commandTable = new JTable(commandTableModel) {

        	MyTableEditor editor;
        	
            // Only the alias column can be edited; command names are fixed.
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
            // One editor is created the first time an alias cell is edited and reused for all
            // later alias cells. Column 0 gets no editor because it is never editable.
            public TableCellEditor getCellEditor(int row, int column) {
                if (column == 1) {
                	if (editor == null) {
	                    JTextField tf = new JTextField();
	                    tf.setBorder(null);
	                    editor = new MyTableEditor(tf);
                	}
                	return editor;
                }
                return null;
            }
        };
        commandTable.setShowGrid(true);
        commandTable.setFont(getFont().deriveFont(13f));

        contentsPane.setLayout(new BorderLayout());
        contentsPane.add(new JScrollPane(commandTable), BorderLayout.CENTER);
    }

    protected void performApply() {
        // Row i maps to commandNames[i][1]. The cell value is cast to String; accepted edits store
        // the editor's text field contents.
        for (int i = 0; i < commandTable.getRowCount(); i++) {
            Settings.setCommandAlias(commandNames[i][1],
                    (String) commandTable.getValueAt(i, 1));
        }
        super.performApply();
    }

}
