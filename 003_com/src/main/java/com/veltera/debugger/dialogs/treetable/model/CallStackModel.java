package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.ParagraphObject;

/**
 * The call stack: paragraph, location (line and file) and program of each frame.
 */
public class CallStackModel extends ItemModel {

	public CallStackModel(GraphDebugger graphDebug) {
		super(graphDebug);
	}

	protected String[] getColumnNames() {
		return new String[] { "Paragraph", "Location", "Program" };
	}

	protected Class[] getColumnTypes() {
		return new Class[] { String.class, String.class, String.class };
	}

	protected Object getItemValue(Object item, int column) {
		ParagraphObject po = (ParagraphObject) item;
		switch (column) {
		case 0:
			// An entry point name replaces the paragraph. Otherwise, for example, paragraph P1 in
			// section S1 shows "P1 of S1".
			if (po.getEntryPointName() != null)
				return po.getEntryPointName();
			return po.getParentSection() != null ? po.getName() + " of " + po.getParentSection() : po.getName();
		case 1:
			return po.getLine() + ", " + po.getFile();
		case 2:
			// With a method the column reads "PROG:>method"; without one, just the program name.
			return po.getMethodName() != null ? po.getProgName() + ":>" + po.getMethodName() : po.getProgName();
		}
		return null;
	}
}
