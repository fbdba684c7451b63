package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.Breakpoint;
import com.veltera.debugger.GraphDebugger;

/**
 * The breakpoint list: enabled check box, line or paragraph, file, program and condition.
 * Ticking the check box sets the breakpoint again, enabled or disabled.
 */
public class BreakpointModel extends ItemModel {

	public BreakpointModel(GraphDebugger graphDebug) {
		super(graphDebug);
	}

	protected String[] getColumnNames() {
		return new String[] { "", "Line", "File", "Program", "Condition" };
	}

	protected Class[] getColumnTypes() {
		return new Class[] { Boolean.class, String.class, String.class, String.class, String.class };
	}

	protected Object getItemValue(Object item, int column) {
		Breakpoint bp = (Breakpoint) item;
		switch (column) {
		case 0:
			return Boolean.valueOf(bp.isEnabled());
		case 1:
			// A paragraph breakpoint shows its paragraph name. Otherwise the line number is shown.
			return bp.getParagraph() != null ? bp.getParagraph() : String.valueOf(bp.getLine());
		case 2:
			return bp.getFile();
		case 3:
			return bp.getProgram();
		case 4:
			return bp.getCondition() != null ? bp.getCondition().toString() : "";
		}
		return null;
	}

	public boolean isCellEditable(Object node, int column) {
		// Only the check box is editable, and only on breakpoint rows, never on the hidden root.
		return column == 0 && node instanceof Breakpoint;
	}

	public void setValueAt(Object value, Object node, int column) {
		if (column == 0 && node instanceof Breakpoint && value instanceof Boolean) {
			Breakpoint bp = (Breakpoint) node;
			bp.setEnabled(((Boolean) value).booleanValue());
			// The changed breakpoint is sent again as its debug command, so the debugger applies
			// the new enabled state. Values that are not Boolean are ignored.
			graphDebug.setTextCommand(bp.getDebugCommand());
		}
	}
}
