package com.veltera.rts;

/**
 * Description of a key of an indexed file: its segments (offset and size in the record) and
 * whether it allows duplicates.
 * <p>
 * As text (see {@link #KeyDescription(byte[])} and {@link #toString()}) a key is a comma
 * separated list: number of segments, duplicates flag (1 or 0), then size and offset of each
 * segment, e.g. "2,1,4,0,6,10" (written with the widths of {@link #toString()}).
 */
public class KeyDescription {
	/**
	 * A key segment.
	 */
	public static class Segs {
		public int offset;
		public int size;

		public Segs() {
		}

		public Segs(int offset, int size) {
			this.offset = offset;
			this.size = size;
		}
	}

	public Segs[] segment;
	public boolean duplicates;

	public KeyDescription(int nSegments, boolean dups) {
		segment = new Segs[nSegments];
		for (int i = 0; i < nSegments; i++)
			segment[i] = new Segs();
		duplicates = dups;
	}

	/**
	 * Reads the text form.
	 */
	public KeyDescription(byte[] desc) {
		int[] v = IOUtil.csv2Int(desc);
		// Missing values count as 0, so an empty text gives a key with no segments and no
		// duplicates.
		int n = v.length > 0 ? v[0] : 0;
		segment = new Segs[n];
		// Only 1 means duplicates; any other value means none.
		duplicates = v.length > 1 && v[1] == 1;
		// Each segment takes size, then offset: "2,1,4,0,6,10" gives size 4 at offset 0 and size 6
		// at offset 10.
		for (int i = 0, p = 2; i < n; i++) {
			segment[i] = new Segs();
			// A segment that lacks either number keeps size and offset 0.
			if (p + 1 < v.length) {
				segment[i].size = v[p++];
				segment[i].offset = v[p++];
			}
		}
	}

	public int getNumSegments() {
		return segment.length;
	}

	public Segs getSegment(int i) {
		return segment[i];
	}

	/**
	 * Returns the array itself, so changes to it show in this key.
	 */
	public Segs[] getSegments() {
		return segment;
	}

	public void setSegment(int i, int size, int offset) {
		segment[i].size = size;
		segment[i].offset = offset;
	}

	public int getOffset(int i) {
		return segment[i].offset;
	}

	public int getSize(int i) {
		return segment[i].size;
	}

	public boolean isDup() {
		return duplicates;
	}

	public boolean isDuplicate() {
		return duplicates;
	}

	/**
	 * Length of the whole key, the sum of its segment sizes.
	 */
	public int length() {
		// E.g. segments of size 4 and 6 give a key length of 10.
		int len = 0;
		for (int i = 0; i < segment.length; i++)
			len += segment[i].size;
		return len;
	}

	/**
	 * Two descriptions are equal when they have the same segments; the duplicates flag is not
	 * compared, since a key looked up by its fields does not know it.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof KeyDescription))
			return false;
		Segs[] s = ((KeyDescription) o).segment;
		if (s.length != segment.length)
			return false;
		for (int i = 0; i < s.length; i++)
			if (s[i].offset != segment[i].offset || s[i].size != segment[i].size)
				return false;
		return true;
	}

	public int hashCode() {
		// Ignores the duplicates flag, like equals, so equal keys hash alike.
		int h = segment.length;
		for (int i = 0; i < segment.length; i++)
			h = h * 31 + segment[i].offset * 7 + segment[i].size;
		return h;
	}

	public byte[] toByteArray() {
		return toString().getBytes();
	}

	/**
	 * The text form with the widths of the KEY-INFO group I$IO fills from it (99 "," 9, then
	 * "," 999 "," 9(10) per segment), e.g. "01,0,005,0000000000".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("%02d", segment.length)).append(',').append(duplicates ? 1 : 0);
		for (int i = 0; i < segment.length; i++)
			sb.append(',').append(String.format("%03d", segment[i].size)).append(',')
					.append(String.format("%010d", segment[i].offset));
		return sb.toString();
	}
}
