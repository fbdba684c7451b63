package IT.gallaza.isam;

/**
 * Compares byte array in memory using ASCII collating sequence.
 *
 */
public class ByteArrayCmpSimple implements ByteArrayCmp {
	/**
	 *  memcmp
	 *
	 * @param s1 pointer to the first sequence of bytes
	 * @param s1off offset in the first sequence of bytes
	 * @param s2 pointer to the second sequence of bytes
	 * @param s2off offset in the second sequence of bytes
	 * @param n Number of bytes to compare
	 * @return zero, negative value or positive value, respectively if the
	 *	compared bytes are equal, the first is less or greater than the second
	 *	when compared as unsigned.
	 */
	final public int
memcmp(byte[] s1, int s1off, byte[] s2, int s2off, int n) {
		int s1mx = s1off + n;
		while(s1off < s1mx) {
			// Masking makes 0x80..0xFF sort above 0x00..0x7F. For example, (byte)0xE0 becomes 224,
			// not -32.
			int i = (int)s1[s1off] & 255;
			int j = (int)s2[s2off] & 255;
			if (i != j)
				return i - j;
			s1off++;
			s2off++;
		}
		return 0;
	}

	public byte[] getCollatingSequence()
	{
		// Null means plain unsigned byte order, with no collating table.
		return null;
	}
}
