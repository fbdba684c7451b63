/*
 * Gathers the display attributes of a control into one parameter element of type 1061. The attr
 * bitmask records which fields are present and, for numeric fields, whether each is sent as a
 * byte, short or wide value. Each setter takes another parameter element, casts it to the type it
 * expects, copies the value and sets the matching flag. writeExternal and readExternal walk the
 * same fixed field order and carry only the flagged fields. Border, enabled, visible, add and
 * initialize travel only as attr bits, read back through getBorder, getEnabled, getVisible,
 * isAddSet and isInitializedSet.
 */
package com.veltera.gui;

import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementDISPLAY extends ParamVElement implements Externalizable
{

	private static final long serialVersionUID = 5474678465784L;

	// bit flags telling which fields are set and with which serialized width
	public int attr;

	public long styleset;

	public long styleunset;

	public int parentcontrol;

	public short idxpc;

	public int font;

	public int backidx;

	public int foreidx;

	public ParamElementSize size;

	public ParamElementLocation location;

	public String value;

	public boolean border;

	public boolean enabled;

	public boolean visible;

	public boolean add;

	public boolean initialize;

	public ParamElementDISPLAY()
	{
		super((short) 1061);
	}

	/**
	 * idxpc is reset to -1 first, so when its 0x200 flag is absent it reads as -1. In each group
	 * the byte flag is tested first, the same order writeExternal uses, so both sides agree on one
	 * width.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException
	{
		idxpc = -1;
		super.readExternal(in);
		attr = in.readInt();

		if ((attr & 0x4) == 0x4)
			styleset = in.readByte();
		else if ((attr & 0x2) == 0x2)
			styleset = in.readShort();
		else if ((attr & 0x1) == 0x1)
			styleset = in.readLong();

		if ((attr & 0x20) == 0x20)
			styleunset = in.readByte();
		else if ((attr & 0x10) == 0x10)
			styleunset = in.readShort();
		else if ((attr & 0x8) == 0x8)
			styleunset = in.readLong();

		if ((attr & 0x100) == 0x100)
			parentcontrol = in.readByte();
		else if ((attr & 0x80) == 0x80)
			parentcontrol = in.readShort();
		else if ((attr & 0x40) == 0x40)
			parentcontrol = in.readInt();

		if ((attr & 0x200) == 0x200)
			idxpc = in.readShort();

		if ((attr & 0x1000) == 0x1000)
			font = in.readByte();
		else if ((attr & 0x800) == 0x800)
			font = in.readShort();
		else if ((attr & 0x400) == 0x400)
			font = in.readInt();

		if ((attr & 0x8000) == 0x8000)
			backidx = in.readByte();
		else if ((attr & 0x4000) == 0x4000)
			backidx = in.readShort();
		else if ((attr & 0x2000) == 0x2000)
			backidx = in.readInt();

		if ((attr & 0x40000) == 0x40000)
			foreidx = in.readByte();
		else if ((attr & 0x20000) == 0x20000)
			foreidx = in.readShort();
		else if ((attr & 0x10000) == 0x10000)
			foreidx = in.readInt();

		// The value string comes before size and location even though its flag bit is higher; this
		// order must match writeExternal.
		if ((attr & 0x8000000) == 0x8000000)
			value = RtsUtil.readUTF(in);

		if ((attr & 0x800000) == 0x800000)
		{
			// Nested size and location elements are built with the fixed types 1015 and 1016 and
			// put in setRWType(false) mode before they read their own fields.
			size = new ParamElementSize((short) 1015);
			size.setRWType(false);
			size.readExternal(in);
		}

		if ((attr & 0x1000000) == 0x1000000)
		{
			location = new ParamElementLocation((short) 1016);
			location.setRWType(false);
			location.readExternal(in);
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		// Each flagged numeric field is cast down to the width its flag names; the fields follow
		// the same order readExternal expects.
		super.writeExternal(out);
		out.writeInt(attr);

		if ((attr & 0x4) == 0x4)
			out.writeByte((byte) styleset);
		else if ((attr & 0x2) == 0x2)
			out.writeShort((short) styleset);
		else if ((attr & 0x1) == 0x1)
			out.writeLong(styleset);

		if ((attr & 0x20) == 0x20)
			out.writeByte((byte) styleunset);
		else if ((attr & 0x10) == 0x10)
			out.writeShort((short) styleunset);
		else if ((attr & 0x8) == 0x8)
			out.writeLong(styleunset);

		if ((attr & 0x100) == 0x100)
			out.writeByte((byte) parentcontrol);
		else if ((attr & 0x80) == 0x80)
			out.writeShort((short) parentcontrol);
		else if ((attr & 0x40) == 0x40)
			out.writeInt(parentcontrol);

		if ((attr & 0x200) == 0x200)
			out.writeShort(idxpc);

		if ((attr & 0x1000) == 0x1000)
			out.writeByte((byte) font);
		else if ((attr & 0x800) == 0x800)
			out.writeShort((short) font);
		else if ((attr & 0x400) == 0x400)
			out.writeInt(font);

		if ((attr & 0x8000) == 0x8000)
			out.writeByte((byte) backidx);
		else if ((attr & 0x4000) == 0x4000)
			out.writeShort((short) backidx);
		else if ((attr & 0x2000) == 0x2000)
			out.writeInt(backidx);

		if ((attr & 0x40000) == 0x40000)
			out.writeByte((byte) foreidx);
		else if ((attr & 0x20000) == 0x20000)
			out.writeShort((short) foreidx);
		else if ((attr & 0x10000) == 0x10000)
			out.writeInt(foreidx);

		if ((attr & 0x8000000) == 0x8000000)
			RtsUtil.writeUTF(value, out);

		if ((attr & 0x800000) == 0x800000)
			size.writeExternal(out);

		if ((attr & 0x1000000) == 0x1000000)
			location.writeExternal(out);
	}

	/**
	 * p must be a ParamElementLong. For example, 100 sets 0x4 (byte), 1000 sets 0x2 (short), and
	 * 70000 sets 0x1 (long).
	 */
	public void setStyleSet(ParamVElement p)
	{
		styleset = ((ParamElementLong) p).getValueLong();
		if (styleset <= Byte.MAX_VALUE)
			attr |= 0x4;
		else if (styleset <= Short.MAX_VALUE)
			attr |= 0x2;
		else
			attr |= 0x1;
	}

	public void setStyleUnSet(ParamVElement p)
	{
		styleunset = ((ParamElementLong) p).getValueLong();
		if (styleunset <= Byte.MAX_VALUE)
			attr |= 0x20;
		else if (styleunset <= Short.MAX_VALUE)
			attr |= 0x10;
		else
			attr |= 0x8;
	}

	/**
	 * A ParamElementInt sets only parentcontrol. A ParamElementIntInt also sets idxpc from its
	 * first value and adds flag 0x200. For example, values 3 and 200 give idxpc 3 and flags 0x200
	 * | 0x80.
	 */
	public void setParentControl(ParamVElement p)
	{
		// Clears the old width flag and the idxpc flag before setting new ones, so two width flags
		// are never set together. This runs whenever a width flag is already set.
		if (isParentControlSet())
		{
			if ((attr & 0x100) == 0x100)
				attr &= ~0x100;
			else if ((attr & 0x80) == 0x80)
				attr &= ~0x80;
			else if ((attr & 0x40) == 0x40)
				attr &= ~0x40;
			attr &= ~0x200;
		}

		if (p instanceof ParamElementInt)
		{
			parentcontrol = ((ParamElementInt) p).getValueInt();
		}
		else if (p instanceof ParamElementIntInt)
		{
			idxpc = (short) ((ParamElementIntInt) p).getValuePar1();
			parentcontrol = ((ParamElementIntInt) p).getValueInt();
			attr |= 0x200;
		}

		// The width flag is picked from parentcontrol's upper bound, the same way as for the style
		// fields.
		if (parentcontrol <= Byte.MAX_VALUE)
			attr |= 0x100;
		else if (parentcontrol <= Short.MAX_VALUE)
			attr |= 0x80;
		else
			attr |= 0x40;
	}

	/**
	 * p must be a ParamElementInt; for example, font 50 is sent as a byte and 5000 as a short.
	 */
	public void setFont(ParamVElement p)
	{
		font = ((ParamElementInt) p).getValueInt();
		if (font <= Byte.MAX_VALUE)
			attr |= 0x1000;
		else if (font <= Short.MAX_VALUE)
			attr |= 0x800;
		else
			attr |= 0x400;
	}

	/**
	 * Both bounds are checked: -5 gives the byte flag, -200 the short flag, and Short.MAX_VALUE
	 * itself the int flag, because the short test is strict.
	 */
	public void setBackIdx(ParamVElement p)
	{
		backidx = ((ParamElementInt) p).getValueInt();
		if (backidx <= Byte.MAX_VALUE && backidx >= Byte.MIN_VALUE)
			attr |= 0x8000;
		else if (backidx < Short.MAX_VALUE && backidx >= Short.MIN_VALUE)
			attr |= 0x4000;
		else
			attr |= 0x2000;
	}

	/**
	 * Because the byte test is strict, 127 is sent as a short rather than a byte.
	 */
	public void setForeIdx(ParamVElement p)
	{
		foreidx = ((ParamElementInt) p).getValueInt();
		if (foreidx < Byte.MAX_VALUE && foreidx >= Byte.MIN_VALUE)
			attr |= 0x40000;
		else if (foreidx < Short.MAX_VALUE && foreidx >= Short.MIN_VALUE)
			attr |= 0x20000;
		else
			attr |= 0x10000;
	}

	/**
	 * Switches the size to setRWType(false), the same mode readExternal uses when it rebuilds the
	 * size.
	 */
	public void setSize(ParamVElement p)
	{
		size = (ParamElementSize) p;
		size.setRWType(false);
		attr |= 0x800000;
	}

	/**
	 * yx is passed to setRWType and decides how the location writes its fields.
	 */
	public void setLocation(ParamVElement p, boolean yx)
	{
		location = (ParamElementLocation) p;
		location.setRWType(yx);
		attr |= 0x1000000;
	}

	/**
	 * Add and initialize are bare flags with no payload on the wire.
	 */
	public void setAdd()
	{
		attr |= 0x10000000;
	}

	public void setInitialize()
	{
		attr |= 0x20000000;
	}

	/**
	 * True sets 0x2000000 and false sets 0x4000000; either flag makes isBorderSet true.
	 */
	public void setBorder(ParamVElement p)
	{
		if (((ParamElementBoolean) p).getValueBoolean())
			attr |= 0x2000000;
		else
			attr |= 0x4000000;
	}

	public void setVisible(ParamVElement p)
	{
		if (((ParamElementBoolean) p).getValueBoolean())
			attr |= 0x80000;
		else
			attr |= 0x100000;
	}

	public void setEnabled(ParamVElement p)
	{
		if (((ParamElementBoolean) p).getValueBoolean())
			attr |= 0x200000;
		else
			attr |= 0x400000;
	}

	/**
	 * p must be a ParamElementString; the text is written through RtsUtil.writeUTF.
	 */
	public void setValue(ParamVElement p)
	{
		value = ((ParamElementString) p).getValueString();
		attr |= 0x8000000;
	}

	/**
	 * True when any of the three width flags for styleset is present; the other numeric is*Set
	 * methods work the same way for their own groups.
	 */
	public boolean isStyleSet()
	{
		return (attr & 0x4) == 0x4
				|| (attr & 0x2) == 0x2
				|| (attr & 0x1) == 0x1;
	}

	public boolean isStyleUnSet()
	{
		return (attr & 0x20) == 0x20
				|| (attr & 0x10) == 0x10
				|| (attr & 0x8) == 0x8;
	}

	public boolean isParentControlSet()
	{
		return (attr & 0x100) == 0x100
				|| (attr & 0x80) == 0x80
				|| (attr & 0x40) == 0x40;
	}

	public boolean isFontSet()
	{
		return (attr & 0x1000) == 0x1000
				|| (attr & 0x800) == 0x800
				|| (attr & 0x400) == 0x400;
	}

	public boolean isBackgroundSet()
	{
		return (attr & 0x8000) == 0x8000
				|| (attr & 0x4000) == 0x4000
				|| (attr & 0x2000) == 0x2000;
	}

	public boolean isForegroundSet()
	{
		return (attr & 0x40000) == 0x40000
				|| (attr & 0x20000) == 0x20000
				|| (attr & 0x10000) == 0x10000;
	}

	public boolean isValueSet()
	{
		return (attr & 0x8000000) == 0x8000000;
	}

	public boolean isSizeSet()
	{
		return (attr & 0x800000) == 0x800000;
	}

	public boolean isLocationSet()
	{
		return (attr & 0x1000000) == 0x1000000;
	}

	public boolean isBorderSet()
	{
		return (attr & 0x2000000) == 0x2000000
				|| (attr & 0x4000000) == 0x4000000;
	}

	/**
	 * The true flag is checked first, and false is returned when neither flag is set, so
	 * isBorderSet is needed to tell "unset" apart from false.
	 */
	public boolean getBorder()
	{
		if ((attr & 0x2000000) == 0x2000000)
			return true;
		else if ((attr & 0x4000000) == 0x4000000)
			return false;
		return false;
	}

	public boolean isEnabledSet()
	{
		return (attr & 0x200000) == 0x200000
				|| (attr & 0x400000) == 0x400000;
	}

	/**
	 * Same rule as getBorder: false both for an explicit false and for no flag, so check
	 * isEnabledSet.
	 */
	public boolean getEnabled()
	{
		if ((attr & 0x200000) == 0x200000)
			return true;
		else if ((attr & 0x400000) == 0x400000)
			return false;
		return false;
	}

	public boolean isVisibleSet()
	{
		return (attr & 0x80000) == 0x80000
				|| (attr & 0x100000) == 0x100000;
	}

	/**
	 * Same rule as getBorder: false both for an explicit false and for no flag, so check
	 * isVisibleSet.
	 */
	public boolean getVisible()
	{
		if ((attr & 0x80000) == 0x80000)
			return true;
		else if ((attr & 0x100000) == 0x100000)
			return false;
		return false;
	}

	public boolean isAddSet()
	{
		return (attr & 0x10000000) == 0x10000000;
	}

	public boolean isInitializedSet()
	{
		return (attr & 0x20000000) == 0x20000000;
	}
}
