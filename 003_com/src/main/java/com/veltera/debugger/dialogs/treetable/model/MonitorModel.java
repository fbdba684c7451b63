package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.Watch;

/**
 * The monitor list: enabled check box, monitored item and its last value. Ticking the check box
 * sets the monitor again, enabled or disabled; the value can be selected and copied.
 */
public class MonitorModel extends ItemModel {

	public MonitorModel(GraphDebugger graphDebug) {
		super(graphDebug);
	}

	protected String[] getColumnNames() {
		return new String[] { "", "Name", "Value" };
	}

	protected Class[] getColumnTypes() {
		return new Class[] { Boolean.class, String.class, String.class };
	}

	protected Object getItemValue(Object item, int column) {
		Watch w = (Watch) item;
		switch (column) {
		case 0:
			return Boolean.valueOf(w.isEnabled());
		case 1:
			// An environment watch is shown as "-env NAME".
			if (w.getEnvProperty() != null)
				return "-env " + w.getEnvProperty();
			// A property watch reads "FULLNAME property PROP"; otherwise only the full name is
			// shown.
			return w.getPropName() != null ? w.getFullName() + " property " + w.getPropName() : w.getFullName();
		case 2:
			return w.getValue();
		}
		return null;
	}

	public boolean isCellEditable(Object node, int column) {
		// The value column is editable only so its text can be selected and copied. setValueAt
		// ignores it.
		return node instanceof Watch && (column == 0 || column == 2);
	}

	public void setValueAt(Object value, Object node, int column) {
		if (column == 0 && node instanceof Watch && value instanceof Boolean) {
			Watch w = (Watch) node;
			w.setEnabled(((Boolean) value).booleanValue());
			// The changed monitor is sent again as its debug command, so the debugger applies the
			// new enabled state.
			graphDebug.setTextCommand(w.getDebugCommand());
		}
	}
}
