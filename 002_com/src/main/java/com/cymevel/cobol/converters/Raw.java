package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.exceptions.COBOLRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Raw extends CharsetConstants {

	private static final int PREALLOCATED_SIZE = 1024;
	private static final byte[] NULLS = new byte[PREALLOCATED_SIZE];
	/**
	 * 32 and 64 are the ASCII and EBCDIC space bytes; the arrays are built once and reused as copy
	 * sources.
	 */
	private static final byte[] ASCII_SPACES = allocMemory(PREALLOCATED_SIZE, (byte) 32);
	private static final byte[] EBCDIC_SPACES = allocMemory(PREALLOCATED_SIZE, (byte) 64);

	/**
	 * Create an byte array of specified <code>len</code> full of <code>filler</code> characters.
	 *
	 * @param len
	 * 		No of bytes to fill.
	 * @param filler
	 * 		Value used to fill the array.
	 *
	 * @return Byte array of <code>len</code> bytes filled with <code>filler</code>.
	 */
	public static byte[] allocMemory(int len, byte filler) {
		byte[] space = new byte[len];
		for (int i = 0; i < len; i++) {
			space[i] = filler;
		}
		return space;
	}

	public static void copyMemory(IMemory src, int src_off, IMemory dest, int dst_off, int len) {
		dest.copy(src, src_off, dst_off, len);
	}

	/**
	 * src_len is not used; exactly len bytes are copied.
	 */
	public static void copyMemory(IMemory src, int src_off, int src_len, IMemory dest, int dst_off, int len) {
		dest.copy(src, src_off, dst_off, len);
	}

	public static void initMemory(IMemory dest, int off, int len, byte filler) {
		byte[] fill;
		// The three common fillers are copied in blocks from the preallocated arrays; any other
		// value is written one byte at a time.
		switch (filler) {
		case 32 :
			fill = ASCII_SPACES;
			break;
		case 64 :
			fill = EBCDIC_SPACES;
			break;
		case 0 :
			fill = NULLS;
			break;
		default :
			// fill byte by byte
			int end = off + len;
			while (off < end) {
				dest.put(off++, filler);
			}
			return;
		}

		int size = len;
		while (size > 0) {
			// Copies at most PREALLOCATED_SIZE bytes per pass, so any length is handled: 2500
			// bytes become 1024 + 1024 + 452.
			int l = size > PREALLOCATED_SIZE ? PREALLOCATED_SIZE : size;
			dest.copy(fill, 0, off, l);

			off += l;
			size -= l;
		}
	}

	public static void initMemory(Class<?> caller, IMemory dest, String hexDumpSuffix) {
		String s = caller.getName();
		int p = s.lastIndexOf('.');
		if (p > 0) {
			s = s.substring(p + 1);
		}
		// The resource name is the simple class name plus the suffix, resolved relative to the
		// caller's package.
		s += '.' + hexDumpSuffix;

		try {
			URL u = caller.getResource(s);

			if (u == null) {
				throw new COBOLRuntimeException(String.format("Can't read resource file: %s", s));
			}

			// The resource is read through its URL stream, so it may be a file in the file system
			// or an entry inside a jar.
			byte data[];
			try (InputStream in = u.openStream()) {
				data = in.readAllBytes();
			}

			// The file must match the destination size exactly; shorter or longer data is
			// rejected, not padded or cut.
			if (data.length != dest.getSize()) {
				throw new COBOLRuntimeException(String.format("Resource file size mismatch: %s", s));
			}

			dest.copy(data, 0, 0, data.length);

		}
		catch (IOException e) {
			throw new COBOLRuntimeException(String.format("Can't read resource file: %s", e.getMessage()));
		}
	}
}
