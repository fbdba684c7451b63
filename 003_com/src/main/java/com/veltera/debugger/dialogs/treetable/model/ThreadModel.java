package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.ParagraphObject;
import com.veltera.debugger.ThreadObject;

/**
 * The thread list: a mark on the current thread, name, current paragraph and program.
 */
public class ThreadModel extends ItemModel {

	/**
	 * May be set to null, and then no thread is marked.
	 */
	private String currThread = "";

	public ThreadModel(GraphDebugger graphDebug) {
		super(graphDebug);
	}

	public void setCurrThread(String currThread) {
		this.currThread = currThread;
	}

	protected String[] getColumnNames() {
		return new String[] { "", "Name", "Paragraph", "Program" };
	}

	protected Class[] getColumnTypes() {
		return new Class[] { String.class, String.class, String.class, String.class };
	}

	protected Object getItemValue(Object item, int column) {
		ThreadObject t = (ThreadObject) item;
		ParagraphObject[] stack = t.getParStack();
		// The current paragraph is the last element of the stack. With an empty stack the thread
		// description is shown and the program is left blank.
		ParagraphObject top = stack.length > 0 ? stack[stack.length - 1] : null;
		switch (column) {
		case 0:
			// The current thread is matched by name and marked with ">".
			return currThread != null && currThread.equals(t.getName()) ? ">" : "";
		case 1:
			return t.getName();
		case 2:
			return top != null ? top.getName() : t.getDescription();
		case 3:
			return top != null ? top.getProgName() : "";
		}
		return null;
	}
}
