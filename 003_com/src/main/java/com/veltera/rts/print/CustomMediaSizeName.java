package com.veltera.rts.print;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size with no standard MediaSizeName (the Windows DMPAPER sizes): the name is its text,
 * and its MediaSize (x <= y, in units of MediaSize.INCH or MediaSize.MM) is registered so
 * MediaSize.getMediaSizeForName finds it.
 */
public class CustomMediaSizeName extends MediaSizeName {
	private static final long serialVersionUID = 1L;
	/**
	 * Values start well above those of the standard names.
	 */
	private static int nextValue = 10000;
	private final String name;

	public CustomMediaSizeName(String name, float x, float y, int units) {
		super(next());
		this.name = name;
		// The MediaSize constructor registers the size for this name; the object is not kept here.
		// It needs x <= y.
		new MediaSize(x, y, units, this);
	}

	private static synchronized int next() {
		return nextValue++;
	}

	@Override
	protected int getOffset() {
		// Value minus offset is 0, the index of the single entry in both tables.
		return getValue();
	}

	@Override
	protected String[] getStringTable() {
		return new String[] {name};
	}

	@Override
	protected EnumSyntax[] getEnumValueTable() {
		return new EnumSyntax[] {this};
	}

	@Override
	public String toString() {
		return name;
	}
}
