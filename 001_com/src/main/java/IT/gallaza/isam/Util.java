package IT.gallaza.isam;

/**
 * Byte helpers for the index and data files. Numbers are stored high byte first.
 *
 */
public class Util {
	public static short getShort(byte[] b, int off)
	{
		// Masking stops sign extension: bytes 01 ff give 511, not -1.
		return (short) (((b[off] & 0xff) << 8) | (b[off + 1] & 0xff));
	}

	public static void putShort(byte[] b, int off, int val)
	{
		b[off]     = (byte) (val >> 8);
		b[off + 1] = (byte) val;
	}

	public static int getInt(byte[] b, int off)
	{
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16)
			| ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	/**
	 * Stores the low 32 bits of val.
	 */
	public static void putInt(byte[] b, int off, long val)
	{
		b[off]     = (byte) (val >> 24);
		b[off + 1] = (byte) (val >> 16);
		b[off + 2] = (byte) (val >> 8);
		b[off + 3] = (byte) val;
	}

	public static long getLong(byte[] b, int off)
	{
		// The low word is masked so its sign bit does not fill the high 32 bits.
		return ((long) getInt(b, off) << 32) | (getInt(b, off + 4) & 0xffffffffL);
	}

	public static void putLong(byte[] b, int off, long val)
	{
		// High 32 bits first, then the low 32, keeping high byte first.
		putInt(b, off, val >> 32);
		putInt(b, off + 4, val);
	}

	public static void memcpy(byte[] dst, int dOff, byte[] src, int sOff, int len)
	{
		System.arraycopy(src, sOff, dst, dOff, len);
	}

	public static void memset(byte[] b, byte val, int len)
	{
		java.util.Arrays.fill(b, 0, len, val);
	}

	public static void memset(byte[] b, int off, byte val, int len)
	{
		java.util.Arrays.fill(b, off, off + len, val);
	}

	/**
	 * Compares as unsigned bytes, like the C function.
	 */
	public static int memcmp(byte[] a, int aOff, byte[] b, int bOff, int len)
	{
		// Returns the difference of the first unequal bytes, so 0x80 sorts after 0x7f.
		for (int i = 0; i < len; i++)
		{
			int x = a[aOff + i] & 0xff;
			int y = b[bOff + i] & 0xff;
			if (x != y)
				return x - y;
		}
		return 0;
	}

	public static boolean equals(byte[] a, byte[] b, int len)
	{
		return equals(a, 0, b, 0, len);
	}

	public static boolean equals(byte[] a, int aOff, byte[] b, int bOff, int len)
	{
		return memcmp(a, aOff, b, bOff, len) == 0;
	}
}
