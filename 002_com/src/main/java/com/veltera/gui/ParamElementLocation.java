package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Where a control goes: the requested line/column, offsets, relocation and the flags of the
 * DISPLAY. The booleans travel in one flag word; a float is sent only when it is not 0.
 */
public class ParamElementLocation extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485511L;

	/**
	 * The first nine bits carry the booleans. The HAVE_* bits say which floats follow, in the
	 * order they are read. All 15 bits fit in the one short that is sent.
	 */
	private static final int AT_LINE_CV = 0x0001;
	private static final int AT_COLUMN_CV = 0x0002;
	private static final int CHANGE_AT_LINE = 0x0004;
	private static final int CHANGE_AT_COLUMN = 0x0008;
	private static final int AT_LINE_IN_PIXEL = 0x0010;
	private static final int AT_COLUMN_IN_PIXEL = 0x0020;
	private static final int AUTOADVANCINGLINE = 0x0040;
	private static final int NOADVANCING = 0x0080;
	private static final int IS_IN_TOOLBAR = 0x0100;
	private static final int HAVE_GETATLINE = 0x0200;
	private static final int HAVE_GETATCOLUMN = 0x0400;
	private static final int HAVE_ADDSUBLINES = 0x0800;
	private static final int HAVE_ADDSUBCOLUMNS = 0x1000;
	private static final int HAVE_RELOC = 0x2000;
	private static final int HAVE_PARENTSW = 0x4000;

	public boolean atLineCV;
	public boolean atColumnCV;
	public boolean changeAtLine;
	public boolean changeAtColumn;
	public boolean atLineInPixel;
	public boolean atColumnInPixel;
	public boolean autoadvancingline;
	public boolean noadvancing;
	public boolean isInToolBar;

	/**
	 * A float equal to 0 is never sent; its absence means 0.
	 */
	public float getAtLine;
	public float getAtColumn;
	public float addsublines;
	public float addsubcolumns;
	public float relocAtLine;
	public float relocAtColumn;
	public float parentSWgetAtLine;
	public float parentSWgetAtColumn;

	public ParamElementLocation() {
	}

	public ParamElementLocation(short type) {
		super(type);
	}

	/**
	 * Floats compare with ==, so a NaN field never matches, and 0.0 matches -0.0.
	 */
	public boolean isEqual(ParamElementLocation o) {
		return o != null && atLineCV == o.atLineCV && atColumnCV == o.atColumnCV
				&& changeAtLine == o.changeAtLine && changeAtColumn == o.changeAtColumn
				&& atLineInPixel == o.atLineInPixel && atColumnInPixel == o.atColumnInPixel
				&& autoadvancingline == o.autoadvancingline && noadvancing == o.noadvancing
				&& isInToolBar == o.isInToolBar && getAtLine == o.getAtLine
				&& getAtColumn == o.getAtColumn && addsublines == o.addsublines
				&& addsubcolumns == o.addsubcolumns && relocAtLine == o.relocAtLine
				&& relocAtColumn == o.relocAtColumn && parentSWgetAtLine == o.parentSWgetAtLine
				&& parentSWgetAtColumn == o.parentSWgetAtColumn;
	}

	/**
	 * Only the fields declared in this class are copied into o, which must not be null.
	 */
	public void copyinto(ParamElementLocation o) {
		o.atLineCV = atLineCV;
		o.atColumnCV = atColumnCV;
		o.changeAtLine = changeAtLine;
		o.changeAtColumn = changeAtColumn;
		o.atLineInPixel = atLineInPixel;
		o.atColumnInPixel = atColumnInPixel;
		o.autoadvancingline = autoadvancingline;
		o.noadvancing = noadvancing;
		o.isInToolBar = isInToolBar;
		o.getAtLine = getAtLine;
		o.getAtColumn = getAtColumn;
		o.addsublines = addsublines;
		o.addsubcolumns = addsubcolumns;
		o.relocAtLine = relocAtLine;
		o.relocAtColumn = relocAtColumn;
		o.parentSWgetAtLine = parentSWgetAtLine;
		o.parentSWgetAtColumn = parentSWgetAtColumn;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// The mask keeps a set top bit of the short from turning into a negative int.
		int flags = in.readShort() & 0xffff;
		atLineCV = (flags & AT_LINE_CV) != 0;
		atColumnCV = (flags & AT_COLUMN_CV) != 0;
		changeAtLine = (flags & CHANGE_AT_LINE) != 0;
		changeAtColumn = (flags & CHANGE_AT_COLUMN) != 0;
		atLineInPixel = (flags & AT_LINE_IN_PIXEL) != 0;
		atColumnInPixel = (flags & AT_COLUMN_IN_PIXEL) != 0;
		autoadvancingline = (flags & AUTOADVANCINGLINE) != 0;
		noadvancing = (flags & NOADVANCING) != 0;
		isInToolBar = (flags & IS_IN_TOOLBAR) != 0;
		// An absent float reads as 0, which is why writing skips every float equal to 0. For
		// example, flags 0x0201 mean atLineCV is set and only getAtLine follows.
		getAtLine = (flags & HAVE_GETATLINE) != 0 ? in.readFloat() : 0;
		getAtColumn = (flags & HAVE_GETATCOLUMN) != 0 ? in.readFloat() : 0;
		addsublines = (flags & HAVE_ADDSUBLINES) != 0 ? in.readFloat() : 0;
		addsubcolumns = (flags & HAVE_ADDSUBCOLUMNS) != 0 ? in.readFloat() : 0;
		// The pair travels together: it is sent when either value is non-zero, so one of the two
		// may be 0 on the wire.
		if ((flags & HAVE_RELOC) != 0) {
			relocAtLine = in.readFloat();
			relocAtColumn = in.readFloat();
		} else {
			relocAtLine = relocAtColumn = 0;
		}
		if ((flags & HAVE_PARENTSW) != 0) {
			parentSWgetAtLine = in.readFloat();
			parentSWgetAtColumn = in.readFloat();
		} else {
			parentSWgetAtLine = parentSWgetAtColumn = 0;
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// The whole flag word is built before any float is written, because the reader needs it
		// first to know which floats follow.
		int flags = 0;
		if (atLineCV)
			flags |= AT_LINE_CV;
		if (atColumnCV)
			flags |= AT_COLUMN_CV;
		if (changeAtLine)
			flags |= CHANGE_AT_LINE;
		if (changeAtColumn)
			flags |= CHANGE_AT_COLUMN;
		if (atLineInPixel)
			flags |= AT_LINE_IN_PIXEL;
		if (atColumnInPixel)
			flags |= AT_COLUMN_IN_PIXEL;
		if (autoadvancingline)
			flags |= AUTOADVANCINGLINE;
		if (noadvancing)
			flags |= NOADVANCING;
		if (isInToolBar)
			flags |= IS_IN_TOOLBAR;
		if (getAtLine != 0)
			flags |= HAVE_GETATLINE;
		if (getAtColumn != 0)
			flags |= HAVE_GETATCOLUMN;
		if (addsublines != 0)
			flags |= HAVE_ADDSUBLINES;
		if (addsubcolumns != 0)
			flags |= HAVE_ADDSUBCOLUMNS;
		if (relocAtLine != 0 || relocAtColumn != 0)
			flags |= HAVE_RELOC;
		if (parentSWgetAtLine != 0 || parentSWgetAtColumn != 0)
			flags |= HAVE_PARENTSW;
		out.writeShort(flags);
		// Each float is written under the same test as its HAVE_* bit and in the order
		// readExternal reads them. -0.0 is not sent and reads back as 0.
		if (getAtLine != 0)
			out.writeFloat(getAtLine);
		if (getAtColumn != 0)
			out.writeFloat(getAtColumn);
		if (addsublines != 0)
			out.writeFloat(addsublines);
		if (addsubcolumns != 0)
			out.writeFloat(addsubcolumns);
		if ((flags & HAVE_RELOC) != 0) {
			out.writeFloat(relocAtLine);
			out.writeFloat(relocAtColumn);
		}
		if ((flags & HAVE_PARENTSW) != 0) {
			out.writeFloat(parentSWgetAtLine);
			out.writeFloat(parentSWgetAtColumn);
		}
	}
}
