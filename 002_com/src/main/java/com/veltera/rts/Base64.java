/*
 * Converts bytes to Base64 text and back, three bytes to four 6-bit characters, with '=' padding
 * on the last group. encode and decode size their output first, loop over the whole groups, then
 * handle a short final group through the same fall-through helpers; main wraps them as a
 * standard-input filter.
 */
package com.veltera.rts;

public class Base64 {
	private static final byte ZERO = (byte) 0;
	/**
	 * Maps each 6-bit value 0..63 to its output character; decodeTable is built as its inverse.
	 */
	private static final byte[] encodeTable = new byte[] {
		(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E',
		(byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J',
		(byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O',
		(byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T',
		(byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y',
		(byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
		(byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i',
		(byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
		(byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's',
		(byte) 't', (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x',
		(byte) 'y', (byte) 'z', (byte) '0', (byte) '1', (byte) '2',
		(byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
		(byte) '8', (byte) '9', (byte) '+', (byte) '/'
	};
	/**
	 * Indexed by character code: characters outside the alphabet stay -1, and '=' maps to 0.
	 */
	private static final byte[] decodeTable = new byte[255];

	static {
		for (int i=0; i<decodeTable.length; ++i) {
			decodeTable[i] = (byte) -1;
		}
		for (int i=0; i<encodeTable.length; ++i) {
			decodeTable[encodeTable[i]] = (byte) i;
		}
		decodeTable[(byte) '='] = 0;
	}

	/**
	 * Falls through from the last byte, so length 2 or 1 fills only the leading bytes of a padded
	 * group. Example: values 19, 22, 5, 46 give bytes 77, 97, 110.
	 */
	private static void getDecoded(byte v0, byte v1, byte v2, byte v3, byte[] decoded,
								   int offset, int length) {
		switch (length) {
			case 3:
				decoded[offset+2] = (byte) (((v2 << 6) & 0xC0) | (v3 & 0x3F));
			case 2:
				decoded[offset+1] = (byte) (((v1 << 4) & 0xF0) | ((v2 >>> 2) & 0x0F));
			case 1:
				decoded[offset] = (byte) (((v0 << 2) & 0xFC) | ((v1 >>> 4) & 0x03));
				break;
		}
	}

	public static byte[] decode(byte[] encoded, int offset, int length) {
		int equals = 0;
		// Only whole groups of four are accepted; anything else returns null, which main reports
		// as invalid.
		if (length < 4 || (length % 4) != 0) {
			return null;
		}
		int decodedLength;
		// Each trailing '=' removes one byte from the last group, e.g. 8 characters ending in "=="
		// decode to 6 - 2 = 4 bytes.
		if (encoded[offset+length-1] == '=') {
			if (encoded[offset+length-2] == '=') {
				decodedLength = ((length / 4) * 3) - 2;
				equals = 2;
			} else {
				decodedLength = ((length / 4) * 3) - 1;
				equals = 1;
			}
		} else {
			decodedLength = (length / 4) * 3;
		}
		// A padded final group is left out of the loop and decoded below into its 1 or 2 bytes.
		int textLength = length - ((equals == 0) ? 0 : 4);

		byte[] b = new byte[decodedLength];
		for (int i=offset, j=0; i<offset+textLength; ) {
			getDecoded(decodeTable[encoded[i++]],
					   decodeTable[encoded[i++]],
					   decodeTable[encoded[i++]],
					   decodeTable[encoded[i++]], b, j, 3);
			j += 3;
		}
		if (equals == 1) {
			getDecoded(decodeTable[encoded[offset+length-4]],
					   decodeTable[encoded[offset+length-3]],
					   decodeTable[encoded[offset+length-2]],
					   ZERO, b, decodedLength - 2, 2);
		} else if (equals == 2) {
			getDecoded(decodeTable[encoded[offset+length-4]],
					   decodeTable[encoded[offset+length-3]],
					   ZERO, ZERO, b, decodedLength - 1, 1);
		}
		return b;
	}

	public static byte[] decode(byte[] encoded) {
		return decode(encoded, 0, encoded.length);
	}

	/**
	 * The masks clear the bits that byte-to-int sign extension brings in, so a shift of a negative
	 * byte still yields the right 6-bit index.
	 */
	private static void getEncoded(byte v0, byte v1, byte v2, byte[] encoded,
								   int offset, int length) {
		switch (length) {
			case 4:
				encoded[offset+3] = encodeTable[v2 & 0x3F];
			case 3:
				encoded[offset+2] = encodeTable[((v1 << 2) & 0x3C) + ((v2 >>> 6) & 0x03)];
			case 2:
				encoded[offset+1] = encodeTable[((v0 << 4) & 0x30) + ((v1 >>> 4) & 0x0F)];
			case 1:
				encoded[offset] = encodeTable[(v0 >>> 2) & 0x3F];
				break;
		}
	}

	public static byte[] encode(byte[] b, int offset, int length) {
		// Example: 5 bytes give textLength 3 and 8 characters, the last group being three
		// characters from two bytes plus one '='.
		int textLength = length - (length % 3);
		int encodedLength = (textLength / 3) * 4;
		if ((length % 3) != 0) {
			encodedLength += 4;
		}

		byte[] encoded = new byte[encodedLength];
		for (int i=offset, j=0; i<offset+textLength; ) {
			getEncoded(b[i++], b[i++], b[i++], encoded, j, 4);
			j += 4;
		}
		if ((length % 3) == 2) {
			getEncoded(b[offset+length-2],
					   b[offset+length-1],
					   ZERO, encoded, encodedLength - 4, 3);
			encoded[encodedLength-1] = (byte) '=';
		} else if ((length % 3) == 1) {
			getEncoded(b[offset+length-1], ZERO, ZERO, encoded, encodedLength - 4, 2);
			encoded[encodedLength-2] = (byte) '=';
			encoded[encodedLength-1] = (byte) '=';
		}
		return encoded;
	}

	public static byte[] encode(byte[] b) {
		return encode(b, 0, b.length);
	}

	public static void main(String args[]) throws Exception {
		int read;
		int len = 0;
		boolean decode = false;
		// Only a first argument of exactly "-d" selects decoding; anything else encodes.
		if (args.length > 0 && args[0].equals("-d")) {
			decode = true;
		}
		if (decode) {
			byte[] inBuf = new byte[1024];
			byte[] outBuf;
			do {
				// read is -1 at end of input, which flushes the pending chunk and ends the loop.
				read = System.in.read(inBuf, len, 1);
				// whitespace, end of input or a full buffer ends a chunk
				if (read == 1 && inBuf[len] > ' ') {
					++len;
					if (len < inBuf.length) {
						continue;
					}
				}
				if (len > 0) {
					outBuf = Base64.decode(inBuf, 0, len);
					if (outBuf != null) {
						for (int i=0; i<outBuf.length; ++i) {
							System.out.write(outBuf, i, 1);
						}
						len = 0;
					} else {
						System.err.println("Invalid MIME format!");
					}
				}
			} while (read == 1);
		} else {
			// 57 input bytes encode to exactly 76 characters, so each printed line holds at most
			// 76.
			byte[] inBuf = new byte[57];
			byte[] outBuf;
			do {
				read = System.in.read(inBuf, len, 1);
				if (read == 1) {
					++len;
					if (len < inBuf.length) {
						continue;
					}
				}
				if (len > 0) {
					outBuf = Base64.encode(inBuf, 0, len);
					for (int i=0; i<outBuf.length; ++i) {
						System.out.write(outBuf, i, 1);
					}
					len = 0;
					System.out.println("");
				}
			} while (read == 1);
		}
	}
}
