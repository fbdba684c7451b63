package IT.gallaza.isam;

/**
 * Compares byte array in memory using a collating sequence.
 *
 */
public class ByteArrayCmpCollating implements ByteArrayCmp {
	private final int[] s_colSeq;

	public ByteArrayCmpCollating(byte[] collatingSequence) {
		// MAXTYPE * 128 is 2 * 128 = 256 entries, one weight per unsigned byte value. Any longer
		// table is cut to 256.
		if (collatingSequence == null || collatingSequence.length < IsamConst.MAXTYPE * 128)
				throw new IllegalArgumentException(collatingSequence == null
					? "Collating sequence missing"
					: "Collating sequence too short");
		s_colSeq = new int[IsamConst.MAXTYPE * 128];
		for(int i = 0; i < IsamConst.MAXTYPE * 128; i++)
			s_colSeq[i] = collatingSequence[i] & 255;
	}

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
	 *	when compared through the collating sequence.
	 */
	final public int
memcmp(byte[] s1, int s1off, byte[] s2, int s2off, int n) {
		int s1mx = s1off + n;
		int a[] = s_colSeq;
		while(s1off < s1mx) {
			// Masking maps bytes -128..-1 to table indices 128..255.
			int i = a[(int)s1[s1off] & 255];
			int j = a[(int)s2[s2off] & 255];
			if (i != j)
				return i - j;
			s1off++;
			s2off++;
		}
		return 0;
	}

	public byte[] getCollatingSequence()
	{
		// Returns a new array each time, so callers cannot alter the weights in use.
		byte[] result = new byte[IsamConst.MAXTYPE * 128];
		for(int i = 0; i < IsamConst.MAXTYPE * 128; i++)
			result[i] = (byte)s_colSeq[i];
		return result;
	}
}
