/*
 * Reads an indexed data file together with its index file, or from one file when no index file
 * exists. The constructor parses one of two header layouts, loads the key definitions into keys,
 * and sets the version, block size and record limits. readNext then returns records one at a time
 * according to mfVersion. Versions 1 and 2 scan fixed blocks that end in LF, versions 3 and 4 walk
 * the data by each record's flag and size header, and version 8 follows the primary-key index
 * through a stack of IndexNode objects. close releases the handles, closing a shared handle only
 * once.
 */
package com.veltera.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Stack;

/* local classes to handle MicroFocus IDX file */
class MfFile {
	/**
	 * A field of a key within the record, given as the offset of its first byte and its length, as
	 * read from a key definition entry.
	 */
	static class KeyPart {
		int offset;
		int length;
	}

	/**
	 * One key definition; length is the sum of its parts' lengths, and nparts equals parts.size()
	 * once readKeys or readKeys8 has filled it.
	 */
	static class Key {
		int nparts;
		boolean duplicates;
		int length;
		ArrayList parts;
		Key() {
			parts = new ArrayList();
		}
	}

	/**
	 * One index block of idxSize bytes, read in full and then consumed entry by entry. It uses
	 * idxSize, idxRAFile, keys and gteq4095 from the enclosing MfFile, so it can only be built
	 * after the header and keys are loaded.
	 */
	class IndexNode {
		private final long address;
		private final byte[] node;
		private final int level;
		/**
		 * Read cursor into node; it starts at 0, moves past the header in the constructor, and
		 * moves past one entry per getNextAddress call.
		 */
		private int offs;
		private final int signature;
		private final int dim;
		private final int kLen;
		private final int kBlkLen;

		IndexNode(long address) throws IOException {
			this.address = address;
			this.node = new byte[idxSize];
			idxRAFile.seek(this.address);
			idxRAFile.read(node, 0, idxSize);
			// The level is the low seven bits of the block's last byte; 0 marks a leaf whose
			// entries point at records.
			this.level = node[idxSize - 1] & 0X7F;
			this.signature = (int) getNumber(node, offs, 2);
			offs += 2;
			// Large-record files carry two extra header bytes before the used-length field.
			if (gteq4095)
				offs += 2;
			// dim is compared with offs, so it is an end offset measured from the start of the
			// block, header included.
			this.dim = (int) getNumber(node, offs, 2) & 0X7FFF;
			offs += 2;
			// Entries are sized by the first key, so this traversal assumes keys[0] is the primary
			// key.
			kLen = keys[0].length;
			// Each entry is the key value followed by a 6-byte address.
			kBlkLen = kLen + 6;
		}

		long getNextAddress() {
			long nextAddress;
			// Returns -1 when the used part is exhausted or a whole entry would not fit in the
			// block, so the caller pops this node.
			if (offs < dim && offs + kBlkLen <= node.length) {
				// Skips the key value; only the address after it is needed.
				offs += kLen;
				nextAddress = getNumber(node, offs, 6);
				offs += 6;
			} else {
				nextAddress = -1;
			}
			return nextAddress;
		}
	}

	private final String idxExt = ".idx";
	private final File datFile;
	private File idxFile;
	/**
	 * Both names refer to the same object when no separate index file exists; close relies on that
	 * identity check.
	 */
	private final RandomAccessFile idxRAFile, datRAFile;
	final int signature;
	/**
	 * Size in bytes of one index block; it is used for every node read and, in older files, to
	 * turn block numbers into byte positions.
	 */
	final short idxSize;
	final short mfVersion;
	final long numOfRecords;
	final int maxRec, minRec, nKeys;
	final Key[] keys;
	/**
	 * True when maxRec is at least 4095. It selects 4-byte record headers with a 28-bit size
	 * instead of 2-byte headers with a 12-bit size, and it adds two bytes to index block headers.
	 */
	final boolean gteq4095;
	final boolean compressed;
	/**
	 * Sized in the constructor to hold the longest record plus its trailing bytes; readNext34 may
	 * replace it with a larger array.
	 */
	private byte[] buffer; // record buffer
	private byte[] sequence = null; // collation sequence array

	/**
	 * Root address of the first key that has a non-zero root; it is set for version 8 only.
	 */
	private long primaryKeyRoot;
	/**
	 * Stays 0 except for version 4 files with duplicate-flagged key parts, where readKeys raises
	 * it.
	 */
	private int tail; // extra bytes following each record
	/**
	 * Path of IndexNode objects from the primary-key root to the current leaf; it is created only
	 * for version 8, and getNextRecAddr depends on it.
	 */
	private Stack status;
	/**
	 * Padding source for fmt; a pad wider than this string is not supported.
	 */
	private static final String blanks = "                                            ";

	public MfFile(String datFileStr) throws IOException {
		String idxFileStr;
		// Examples: "cust.dat" gives "cust.idx", "cust" gives "cust.idx", and "cust.idx" gives
		// "cust.idx.idx". A dot at index 0, or a dot that comes before the last separator, counts
		// as no extension.
		int idxDotAt = datFileStr.lastIndexOf('.');
		if (idxDotAt >= 1
				&& datFileStr.lastIndexOf(File.separatorChar) <= idxDotAt) {
			// the name probably has an extension or a dot is part of the
			// filename
			if (datFileStr.toLowerCase().endsWith(idxExt.toLowerCase())) {
				// the data file name itself ends with .idx
				idxFileStr = datFileStr + idxExt;
			} else
				// remove the extension and add .idx
				idxFileStr = datFileStr.substring(0, idxDotAt) + idxExt;

		} else
			// must add the extension
			idxFileStr = datFileStr + idxExt;

		datFile = new File(datFileStr);
		idxFile = new File(idxFileStr);
		// Without an index file both roles share one handle; the older header and versions 3 and 4
		// then reject the file below.
		if (!idxFile.exists()) {
			idxFile = datFile;
			idxRAFile = new RandomAccessFile(idxFile, "r");
			datRAFile = idxRAFile;
		} else {
			idxRAFile = new RandomAccessFile(idxFile, "r");
			datRAFile = new RandomAccessFile(datFile, "r");
		}
		try {
			// The first two bytes, read big-endian as unsigned, pick one of the two header
			// layouts.
			signature = idxRAFile.readShort() & 0XFFFF;
			if (signature == 0XFE53) {
				// older index file header
				compressed = false;
				idxRAFile.seek(6L);
				int idxFormat = idxRAFile.readShort();
				// low byte selects the format, the whole value gives the block size
				mfVersion = (short) (0x100 - (idxFormat & 0XFF));
				idxSize = (short) ((idxFormat) + mfVersion);
				// nKeys sits at offset 8, right after the format short.
				nKeys = idxRAFile.readShort() & 0XFFFF;
				idxRAFile.seek(13L);
				// The older layout stores a single record length, so minRec and maxRec are equal.
				minRec = maxRec = idxRAFile.readShort() & 0XFFFF;
				gteq4095 = maxRec >= 4095;
				// Unsigned 32-bit root address read from offset 15, right after the record length.
				long rootIdxAdr = idxRAFile.readInt() & 0XFFFFFFFFL;
				idxRAFile.seek(33L);
				numOfRecords = idxRAFile.readInt() & 0XFFFFFFFFL;
				keys = new Key[nKeys];
				readKeys(rootIdxAdr);
				// This check runs after readKeys, so a single-file older layout is parsed first
				// and then rejected.
				if (datRAFile == idxRAFile) {
					throw new IOException("Invalid file!");
				}
				// Two bytes beyond maxRec cover the trailing bytes that readNext1 and readNext2
				// read.
				buffer = new byte[maxRec + 2];
			} else if ((signature & 0XF000) == 0X3000) {
				// newer file header
				idxRAFile.seek(41L);
				compressed = idxRAFile.readByte() != 0;
				idxRAFile.seek(43L);
				mfVersion = (short) (idxRAFile.readByte() & 0XFF);
				idxRAFile.seek(54L);
				maxRec = idxRAFile.readInt();
				gteq4095 = maxRec >= 4095;
				idxRAFile.seek(58L);
				minRec = idxRAFile.readInt();
				idxRAFile.seek(64L);
				numOfRecords = idxRAFile.readLong();
				idxRAFile.seek(140L);
				nKeys = idxRAFile.readShort() & 0XFFFF;
				idxRAFile.seek(144L);
				long rootIdxAdr = idxRAFile.readLong();
				idxRAFile.seek(172L);
				// The stored block size leaves out the header bytes, which are 4 with large
				// records and 2 otherwise.
				if (gteq4095)
					idxSize = (short) (4 + idxRAFile.readInt());
				else
					idxSize = (short) (2 + idxRAFile.readInt());
				// Rejects sizes beyond the 28-bit record header field and blocks too small to hold
				// a header.
				if (maxRec < 0 || maxRec > 0X0FFFFFFF || idxSize < 6) {
					throw new IOException("Invalid file!");
				}
				keys = new Key[nKeys];
				if (mfVersion == 8) {
					readKeys8(rootIdxAdr);
					status = new Stack();
					// Seeds the traversal with the primary-key root so getNextRecAddr starts at
					// the first record.
					status.push(new IndexNode(primaryKeyRoot));
				} else if (mfVersion == 3 || mfVersion == 4) {
					if (datRAFile == idxRAFile) {
						throw new IOException("Invalid file!");
					}
					readKeys(rootIdxAdr);
					// Records for versions 3 and 4 start at offset 128 of the data file, where
					// readNext34 begins reading headers.
					datRAFile.seek(128L);
				} else
					throw new IOException("Unsupported version " + mfVersion);
				// tail already has its final value here because readKeys ran first.
				buffer = new byte[maxRec + tail + 3];
			} else
				throw new IOException("Unsupported file!");
			// Probes the first record header at the current data position; the saved position is
			// restored afterwards, so the probe consumes nothing.
			long currPtr = datRAFile.getFilePointer();
			byte flag;
			int writtenSz, diff = 0;
			try {
				if (gteq4095) {
					int bits = datRAFile.readInt();
					// The top four bits become the high nibble of flag; for example, header
					// 0x30000005 gives flag 0x30 and writtenSz 5.
					flag = (byte) ((bits & 0xF0000000) >>> 24);
					writtenSz = bits & 0X0FFFFFFF;
					// Pads up to the next multiple of four; an already aligned size gives 4 here,
					// not 0.
					diff = 4 - ((writtenSz) % 4);
				} else {
					char bits = datRAFile.readChar();
					flag = (byte) ((bits & 0xF000) >>> 8);
					writtenSz = bits & 0XFFF;
					// With a 2-byte header the header counts toward alignment: writtenSz 300 gives
					// 302 % 4 = 2, so diff is 2.
					diff = 4 - ((writtenSz + 2) % 4);
				}
				// A record of at least 256 bytes whose flag equals '0' (0x30) is taken as the
				// collating sequence; any other record leaves sequence null.
				if (writtenSz >= 256)
					if (flag == '0') {
						// read collating seq. bytes
						int seqLen = writtenSz + diff + tail;
						// The sequence is read only if it fits in what remains of the file.
						if (seqLen <= datRAFile.length()
								- datRAFile.getFilePointer()) {
							sequence = new byte[seqLen];
							datRAFile.read(sequence, 0, seqLen);
						}
					}
			} catch (IOException e) {
			}
			datRAFile.seek(currPtr);
		} catch (IOException e) {
			// Any header or key error closes the handles before rethrowing, so a failed
			// constructor leaves no file open.
			close();
			throw e;
		}
	}

	/**
	 * Reads version 8 key definitions from a chain of blocks that starts at rootIdxAddress. Each
	 * block header ends with the 4-byte address of the next block, and cur counts the bytes
	 * consumed so that entries stop at the block's used length.
	 */
	private void readKeys8(long rootIdxAddress) throws IOException {
		int cur, len, keyNum = 0;
		long adr = rootIdxAddress;

		while (keyNum < nKeys) {
			cur = 0;
			idxRAFile.seek(adr);
			idxRAFile.readShort();
			cur += 2;
			if (gteq4095) {
				idxRAFile.readShort();
				cur += 2;
			}
			len = idxRAFile.readShort();
			cur += 2;
			len -= 2;

			idxRAFile.readShort();
			cur += 2;
			// Address of the next key-definition block, used if keys remain after this block.
			adr = idxRAFile.readInt() & 0XFFFFFFFFL;
			cur += 4;

			while (cur < len && keyNum < nKeys) {
				keys[keyNum] = new Key();
				int skip = idxRAFile.readShort();
				cur += 2;
				// skip counts the entry from its own 2-byte size field, so offsLimit marks where
				// this entry ends; parts are read until cur reaches it.
				int offsLimit = cur + skip - 2;

				idxRAFile.readInt();
				cur += 4;

				idxRAFile.readLong();
				cur += 8;

				long rootAdr = idxRAFile.readLong();
				cur += 8;
				// the first key is the primary key
				if (primaryKeyRoot == 0) {
					primaryKeyRoot = rootAdr;
				}

				idxRAFile.readByte();
				cur++;

				byte mask = idxRAFile.readByte();
				cur++;

				// Bit 0x40 of the mask byte marks keys that allow duplicates.
				if ((mask & 0X40) != 0) {
					// has duplicate
					keys[keyNum].duplicates = true;
				}

				int kparts = 0;
				// Each part takes 8 bytes: a 2-byte length, a 4-byte offset and two ignored bytes.
				while (cur < offsLimit) {
					KeyPart part = new KeyPart();
					part.length = idxRAFile.readShort() & 0xffff;
					cur += 2;

					part.offset = idxRAFile.readInt();
					cur += 4;

					idxRAFile.readByte();
					cur++;

					idxRAFile.readByte();
					cur++;

					keys[keyNum].length += part.length;
					keys[keyNum].parts.add(part);
					kparts++;

				}
				keys[keyNum].nparts = kparts;
				keyNum++;
			}
		}
	}

	/**
	 * Builds an unsigned big-endian number from len bytes at offs, falling through the cases from
	 * the highest byte down. Bytes 0x01 0x02 with len 2 give 0x0102 = 258, and any len outside 1
	 * to 8 gives 0.
	 */
	private static long getNumber(byte[] data, int offs, int len) {
		long rv = 0;
		switch (len) {
		case 8:
			rv |= (long) ((data[offs++] & 0XFF)) << 56;
		case 7:
			rv |= (long) ((data[offs++] & 0XFF)) << 48;
		case 6:
			rv |= (long) ((data[offs++] & 0XFF)) << 40;
		case 5:
			rv |= (long) ((data[offs++] & 0XFF)) << 32;
		case 4:
			rv |= (long) ((data[offs++] & 0XFF)) << 24;
		case 3:
			rv |= (long) ((data[offs++] & 0XFF)) << 16;
		case 2:
			rv |= (long) ((data[offs++] & 0XFF)) << 8;
		case 1:
			rv |= data[offs] & 0XFF;
		}
		return rv;
	}

	/**
	 * Walks the index tree below adr depth first, printing each leaf entry's key text and record
	 * address in hex to standard output.
	 */
	private void readNode8(long adr) throws IOException {
		byte[] data = new byte[idxSize];
		idxRAFile.seek(adr);
		idxRAFile.read(data, 0, idxSize);
		int offs = 0;
		int level = data[idxSize - 1] & 0x7f;
		int sign = (int) getNumber(data, offs, 2);
		offs += 2;
		int dim = (int) getNumber(data, offs, 2) & 0X7FFF;
		offs += 2;
		int kLen = keys[0].length;
		int kBlkLen = kLen + 6;
		if (level > 0) {
			while (offs < dim) {
				readNode8(getNumber(data, offs + kLen, 6));
				offs += kBlkLen;
			}
		} else {
			while (offs < dim) {
				long keyRecAdr = getNumber(data, offs + kLen, 6);
				// The key bytes are decoded with the platform default charset.
				System.out.println(">l>"
						+ new String(data, offs, kLen) + ","
						+ Long.toHexString(keyRecAdr));
				offs += kBlkLen;
			}
		}
	}

	/**
	 * Returns the next record address in primary-key order, or -1 once the tree is used up. An
	 * exhausted node is popped and its parent resumed, and a non-leaf entry pushes its child
	 * block. A leaf entry is returned while its node stays on the stack, so the next call
	 * continues after it. Example: the level-1 root yields child A, A is pushed, and A's first
	 * entry R is returned.
	 */
	long getNextRecAddr() throws IOException {
		IndexNode currNode;
		long nextNodeAddress = -1;
		currNode = (IndexNode) status.peek();
		while (true) {
			nextNodeAddress = currNode.getNextAddress();
			if (nextNodeAddress < 0) {
				status.pop();
				// When the root itself is exhausted the stack empties, and the -1 from the last
				// getNextAddress is returned.
				if (status.isEmpty()) {
					break;
				}
				currNode = (IndexNode) status.peek();
			} else {
				if (currNode.level == 0) {
					break;
				}
				currNode = new IndexNode(nextNodeAddress);
				status.push(currNode);
			}
		}

		return nextNodeAddress;
	}

	/**
	 * Reads key definitions for the older header and for versions 3 and 4. Blocks are chained by a
	 * 4-byte next address, and each entry holds a size, five skipped bytes and 5-byte parts.
	 */
	private void readKeys(long indxAdr) throws IOException {
		int cur, len, keyNum = 0;
		long adr = indxAdr;

		while (keyNum < nKeys) {
			if (mfVersion < 0X03) {
				// Older versions store a 1-based block number; for example, block 2 with 1024-byte
				// blocks starts at byte 1024.
				idxRAFile.seek((adr - 1) * idxSize);
			} else {
				idxRAFile.seek(adr);
			}

			cur = 0;
			len = idxRAFile.readShort();
			cur += 2;
			len -= 2;
			adr = idxRAFile.readInt() & 0XFFFFFFFFL;
			cur += 4;

			while (cur < len && keyNum < nKeys) {
				keys[keyNum] = new Key();
				int skip = idxRAFile.readShort();
				cur += 2;
				int offsLimit = cur + skip - 2;

				idxRAFile.readInt();
				cur += 4;

				idxRAFile.readByte();
				cur++;

				int kparts = 0;
				while (cur < offsLimit) {
					KeyPart part = new KeyPart();

					// Bit 0x80 of each part's first byte marks duplicates.
					byte dup = (byte) (idxRAFile.readByte() & 0XFF);
					cur++;
					// In version 4 every flagged part raises tail, the first to 8 and each later
					// one by 4, so two flagged parts give 12.
					if ((dup & 0X80) != 0) {
						// has duplicate
						keys[keyNum].duplicates = true;
						// version 4 records carry extra bytes for duplicates.
						// See also readNext34
						if (mfVersion == 0X04)
							if (tail == 0)
								tail = 8;
							else
								tail += 4;
					}

					// Parts here take 5 bytes: a flag, a 1-byte length, an unsigned 2-byte offset
					// and one ignored byte.
					part.length = idxRAFile.readByte() & 0XFF;
					cur++;

					part.offset = idxRAFile.readShort() & 0XFFFF;
					cur += 2;

					idxRAFile.readByte();
					cur++;

					keys[keyNum].length += part.length;
					keys[keyNum].parts.add(part);
					kparts++;

				}
				keys[keyNum].nparts = kparts;
				keyNum++;
			}
		}
	}

	/**
	 * Pads v with blanks to dim characters, on the right when rtol is true and on the left
	 * otherwise; longer values are returned unchanged. For example, fmt("7", 3, false) gives "
	 * 7".
	 */
	String fmt(String v, int dim, boolean rtol) {
		String s = v;
		int l = s.length();
		if (l < dim)
			if (rtol)
				s += blanks.substring(0, dim - l);
			else
				s = blanks.substring(0, dim - l) + s;
		return s;
	}

	String fmt(String v, int dim) {
		return fmt(v, dim, false);
	}

	String fmt(long v, int dim, boolean rtol) {
		String s = "" + v;
		return fmt(s, dim, rtol);
	}

	String fmt(long v, int dim) {
		return fmt(v, dim, false);
	}

	/**
	 * Prints the header values, then one row per key with its duplicates flag and each part as
	 * length/offset; a 10-byte part at offset 0 prints " 10/0     ".
	 */
	public void printInfo() {
		System.out.println(datFile.getPath() + "  IDXFORMAT\""
				+ mfVersion + "\"");
		System.out.println("# of records:" + fmt(numOfRecords, 18));
		String compr = compressed ? " compressed" : "";
		System.out.println("record size:" + fmt(maxRec, 19) + compr);
		System.out.println("# of keys: " + fmt(nKeys, 20));
		System.out
				.println("Key  Dups    Seg-1     Seg-2     Seg-3     Seg-4     Seg-5     Seg-6");
		System.out
				.println("            (sz/of)   (sz/of)   (sz/of)   (sz/of)   (sz/of)   (sz/of)");
		System.out.println("");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < nKeys; i++) {
			sb.delete(0, sb.length());
			sb.append(fmt(i, 3));
			sb.append(fmt(keys[i].duplicates ? "Y" : "N", 5));
			sb.append("  ");
			for (int j = 0; j < keys[i].nparts; j++) {
				sb.append(fmt(((KeyPart) keys[i].parts.get(j)).length, 3));
				sb.append("/");
				sb.append(fmt(((KeyPart) keys[i].parts.get(j)).offset, 6, true));
			}
			System.out.println(sb);
		}
	}

	/**
	 * Returns the record count stored in the header; the records are not counted.
	 */
	public long getValidRecordsNum() {
		return numOfRecords;
	}

	/**
	 * Reads blocks of maxRec + 1 bytes until one ends in LF, then copies at most dim of its first
	 * maxRec bytes into dst at offs. End of file or an I/O error gives -1.
	 */
	private int readNext1(byte[] dst, int offs, int dim) {
		int toCopy;
		int n;
		try {
			do {
				n = datRAFile.read(buffer, 0, maxRec + 1); // LF included
			} while (n > 0 && buffer[maxRec] != 0X0A);
			if (n > 0) {
				toCopy = Math.min(dim, maxRec);
				System.arraycopy(buffer, 0, dst, offs, toCopy);
			} else
				toCopy = -1;
			return toCopy;
		} catch (IOException ie) {
			return -1;
		}
	}

	/**
	 * Works like readNext1, but each record is followed by two bytes and the second of them must
	 * be LF.
	 */
	private int readNext2(byte[] dst, int offs, int dim) {
		int toCopy;
		int n;
		try {
			do {
				n = datRAFile.read(buffer, 0, maxRec + 2); // LF included
			} while (n > 0 && buffer[maxRec + 1] != 0X0A);
			if (n > 0) {
				toCopy = Math.min(dim, maxRec);
				System.arraycopy(buffer, 0, dst, offs, toCopy);
			} else
				toCopy = -1;
			return toCopy;
		} catch (IOException ie) {
			return -1;
		}
	}

	/**
	 * Reads record headers in sequence, skipping every record whose flag is not 0x40 and returning
	 * the first one that is. At end of file the header read throws and -1 is returned; a
	 * zero-length read also gives -1.
	 */
	private int readNext34(byte[] dst, int offs, int dim) {
		int toCopy;
		int n;
		try {
			byte flag;
			int writtenSz, recSz, diff;
			do {
				if (gteq4095) {
					int bits = datRAFile.readInt();
					flag = (byte) ((bits & 0xF0000000) >>> 24);
					writtenSz = bits & 0X0FFFFFFF;
					recSz = writtenSz;
				} else {
					char bits = datRAFile.readChar();
					flag = (byte) ((bits & 0xF000) >>> 8);
					writtenSz = bits & 0XFFF;
					// A 2-byte header is counted in the alignment, while a 4-byte header leaves it
					// unchanged.
					recSz = writtenSz + 2;
				}
				// records are padded to a 4 byte boundary
				diff = 4 - ((recSz) % 4);
				// Example: writtenSz 13 with a 2-byte header gives recSz 15, diff 1 and skip 14 +
				// tail, so header and body span 16 bytes. A diff of 4 means the record is already
				// aligned and adds nothing.
				int skip = diff < 4 ? writtenSz + diff + tail : writtenSz
						+ tail;
				long remaining = datRAFile.length()
						- datRAFile.getFilePointer();
				// A truncated last record is read only up to the end of the file.
				if (skip > remaining)
					skip = (int) Math.max(remaining, 0L);
				if (buffer.length < skip) {
					buffer = new byte[skip + 2]; // record could be longer
													// than expected
				}
				n = datRAFile.read(buffer, 0, skip);
			} while (n > 0 && flag != 0X40);
			if (n > 0) {
				// Copies no more than was read, the record's own size, maxRec or dim.
				toCopy = Math.min(Math.min(n, writtenSz), Math.min(maxRec, dim));
				System.arraycopy(buffer, 0, dst, offs, toCopy);
			} else
				toCopy = -1;
			return toCopy;
		} catch (IOException ie) {
			return -1;
		}
	}

	@SuppressWarnings("unused")
	private int readNext8(byte[] dst, int offs, int dim) {
		int toCopy, n;
		try {
			long adr = getNextRecAddr();
			if (adr > 0) {
				datRAFile.seek(adr);
				byte flag;
				if (gteq4095) {
					int bits = datRAFile.readInt();
					flag = (byte) ((bits & 0xF0000000) >>> 24);
					n = bits & 0X0FFFFFFF;
				} else {
					char bits = datRAFile.readChar();
					flag = (byte) ((bits & 0xF000) >>> 8);
					n = bits & 0XFFF;
				}
				// Reads at most buffer.length bytes, while n is still used below as the size.
				datRAFile.read(buffer, 0, Math.min(n, buffer.length));
				if (n > 0) {
					toCopy = Math.min(Math.min(n, maxRec), dim);
					System.arraycopy(buffer, 0, dst, offs, toCopy);
				} else
					toCopy = -1;
				return toCopy;
			} else
				return -1;
		} catch (IOException ie) {
		}
		return -1;
	}

	private int readNext3(byte[] dst, int offs, int dim) {
		return readNext34(dst, offs, dim);
	}

	private int readNext4(byte[] dst, int offs, int dim) {
		return readNext34(dst, offs, dim);
	}

	/**
	 * Dispatches on the header version; any other version returns -1 without reading.
	 */
	int readNext(byte[] dst, int offs, int dim) {
		switch (mfVersion) {
		case 1:
			return readNext1(dst, offs, dim);
		case 2:
			return readNext2(dst, offs, dim);
		case 3:
			return readNext3(dst, offs, dim);
		case 4:
			return readNext4(dst, offs, dim);
		case 8:
			return readNext8(dst, offs, dim);
		}
		return -1;
	}

	/**
	 * Closes the index handle, and closes the data handle only when it is a different object;
	 * errors on close are ignored.
	 */
	public void close() {
		if (idxRAFile != null)
			try {
				idxRAFile.close();
			} catch (IOException e) {
			}
		if (datRAFile != null && datRAFile != idxRAFile) {
			try {
				datRAFile.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns the collating sequence array itself, or null when the constructor found none.
	 */
	public byte[] getSequence() {
		return sequence;
	}
}
