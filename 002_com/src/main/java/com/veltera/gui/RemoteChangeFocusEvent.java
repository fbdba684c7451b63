/*
 * Focus-change record built on RemoteRecordAccept that adds focus, termination and cursor values
 * and externalizes them after the superclass's fields. readExternal and writeExternal handle the
 * same five values in the same order, so they must change together.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RemoteChangeFocusEvent extends RemoteRecordAccept implements
		Externalizable {
	private static final long serialVersionUID = 43542435262L;
	/**
	 * No constructor sets this private field; it changes only in readExternal, so an event built
	 * locally writes false.
	 */
	private boolean isValidateOk;
	private boolean iscurrentfocus;
	private boolean aftertermination;
	private int terminationvalue;
	private int cursor;

	public RemoteChangeFocusEvent() {

	}

	/**
	 * Shared by both public constructors; the record type is passed to the superclass through
	 * setRecordType.
	 */
	private RemoteChangeFocusEvent(int id, int cob_fun, boolean auto,
			boolean iscurrentfocus, boolean aftertermination, int term_val,
			int cursor) {
		super.setRecordType(id);
		setCobFun(cob_fun);
		setAuto(auto);
		this.iscurrentfocus = iscurrentfocus;
		this.aftertermination = aftertermination;
		this.terminationvalue = term_val;
		this.cursor = cursor;
	}

	public RemoteChangeFocusEvent(int id, int cob_fun, int term_value,
			short eventData1, int eventData2, boolean iscurrentfocus,
			boolean aftertermination, int cursor) {
		this(id, cob_fun, false, iscurrentfocus, aftertermination, term_value,
				cursor);
		setEventData1(eventData1);
		setEventData2(eventData2);
	}

	public RemoteChangeFocusEvent(int id, int cob_fun, boolean auto, int cursor) {
		// Used when only auto mode and cursor are known: both flags false and termination value
		// -1.
		this(id, cob_fun, auto, false, false, -1, cursor);
	}

	public boolean isValidateOk() {
		return isValidateOk;
	}

	public boolean isCurrentFocus() {
		return iscurrentfocus;
	}

	public boolean getAfterTermination() {
		return aftertermination;
	}

	public int getTerminationValue() {
		return terminationvalue;
	}

	public int getCursorValue() {
		return cursor;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Superclass fields come first on the stream, matching writeExternal.
		super.readExternal(in);
		isValidateOk = in.readBoolean();
		iscurrentfocus = in.readBoolean();
		aftertermination = in.readBoolean();
		terminationvalue = in.readInt();
		cursor = in.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeBoolean(isValidateOk);
		out.writeBoolean(iscurrentfocus);
		out.writeBoolean(aftertermination);
		out.writeInt(terminationvalue);
		out.writeInt(cursor);
	}
}
