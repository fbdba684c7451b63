package IT.gallaza.isam;

/**
 * Compares byte array in memory using a collating sequence.
 *
 */
public interface ByteArrayCmp {
	/**
	 * Compares n bytes starting at i1 and i2. The sign of the result gives the order, and zero
	 * means equal.
	 */
	int memcmp(byte[] s1, int i1, byte[] s2, int i2, int n);
	byte[] getCollatingSequence();
}
