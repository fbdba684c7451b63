package com.veltera.gui.server;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraModule;

/**
 * A procedure of a screen item or window (EVENT, BEFORE, AFTER, EXCEPTION PROCEDURE): the
 * paragraphs from..through of the program or module that declared it, and the EVENT STATUS of
 * that program (null when it has none).
 */
public class ProcedureObject {
	private final VelteraModule program;
	private final int from;
	private final int through;
	private final ICobolVar eventStatus;

	public ProcedureObject(VelteraModule program, int from, int through) {
		// With no EVENT STATUS, getEventStatus returns null.
		this(program, from, through, null);
	}

	public ProcedureObject(VelteraModule program, int from, int through, ICobolVar eventStatus) {
		this.program = program;
		this.from = from;
		this.through = through;
		this.eventStatus = eventStatus;
	}

	public void perform() {
		// Performs paragraphs from..through in the declaring program; eventStatus is neither set
		// nor read here.
		program.perform(from, through);
	}

	/** the first paragraph */
	public int getStart() {
		return from;
	}

	/** the last paragraph */
	public int getEnd() {
		return through;
	}

	public ICobolVar getEventStatus() {
		return eventStatus;
	}

	public VelteraModule getProgram() {
		return program;
	}
}
