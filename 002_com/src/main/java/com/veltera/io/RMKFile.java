/*
 * Reads an indexed record file read-only through a RandomAccessFile. The constructor checks block
 * 0's type and signature, reads the record-size, compression and block-size fields, then walks
 * 0x24-byte key descriptor entries, following chained header blocks, to build the Key array.
 * Records are reached two ways: readNextPh scans data blocks in physical order and decodes each
 * record, while start and readNext walk one key's tree. findKey descends from the key's root
 * through NodeDesc.search, and nextKey steps across leaf items and sibling nodes. start sets the
 * cursor fields (current, next, currentKeyIndex) that readNext then consumes, and errno reports
 * the status of the last call.
 */
package com.veltera.io;

import com.veltera.rts.IOConstants;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

class RMKFile implements IOConstants, RuntimeErrorsNumbers {

	/*
	 * RM-KEY
	 */

	static final int HEADER_NODE = 0x01;
	static final int INDEX_NODE = 0x05;
	static final int DATA_NODE = 0x06;
	static final int CURRDATA_NODE = 0x07;
	static final int BLANK_NODE = 0x08;
	static final int KFLAG_MASK = 0x07;
	/**
	 * Flag bits in a key descriptor entry; an entry with KFLAG_PART set is one segment of a key
	 * that is closed by a later entry without it.
	 */
	static final int KFLAG_DUPS = 0x01;
	static final int KFLAG_PART = 0x02;
	/**
	 * Compared in the constructor with the int read at offset 6 of block 0.
	 */
	static final int SIGN = 0x52_4d_4b_46;
	static final int MAXKEYS = 255;
	static final int MAX_KEY_SIZE = 255;
	static final int HEADERSIZE = 55;
	/**
	 * Matches the 0x24-byte descriptor entry length the constructor steps by.
	 */
	static final int KEYSIZE = 36;

	static class KeyPart {
		final int offset;
		final int length;

		KeyPart(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}

	/**
	 * length is the sum of the part lengths; parts of 4 and 6 bytes give 10, the number of bytes
	 * buildKey produces and search compares.
	 */
	static class Key {
		final int nparts;
		final long root;
		final boolean duplicates;
		final int length;
		final KeyPart[] parts;

		Key(KeyPart[] parts, long root, boolean duplicates) {
			this.root = root;
			this.nparts = parts.length;
			this.parts = parts;
			this.duplicates = duplicates;
			int len = 0;
			for (int i = 0; i < this.parts.length; i++) {
				len += this.parts[i].length;
			}
			this.length = len;
		}
	}

	/**
	 * In-memory copy of one tree block filled by readNode; it is an inner class so next and search
	 * can read the enclosing file's keyCompress.
	 */
	class NodeDesc {
		short nodeType;
		short keyNum;
		long nextBrot; /* next node address */
		long prevBrot; /* previous node address */
		int usedSize; /* used size */
		int branchDepth; /* depth level; 0=index node; >0=branch node */
		int rc; /* last compare */
		short progSize; /* key program size */
		long nodeAddr; /* node address on disk ( file offset ) */
		final Key key;
		final byte[] buffer;

		NodeDesc(Key key, int blockSize) {
			this.key = key;
			this.buffer = new byte[blockSize];
		}

		/**
		 * Rescans from the first entry and returns the first item whose index is greater than
		 * currIndex, so next(0) yields item 1 and next(3) item 4; null once usedSize is passed.
		 * Each entry holds a 4-byte block number, a 1-byte record position only on leaves
		 * (branchDepth 0), a 4-byte progressive only for duplicate keys, then the key bytes.
		 */
		NodeItemDesc next(long currIndex) {
			NodeItemDesc item = new NodeItemDesc(this);
			// Entries start after the 10-byte node header that readNode decodes: keyNum, type,
			// nextBrot at 2, usedSize at 6, branchDepth at 8.
			int buffOffs = 8 + 2;
			item.index = 1;
			while (buffOffs < usedSize) {
				item.blockNum = getNumber(buffer, buffOffs, 4);
				buffOffs += 4;
				if (branchDepth == 0) {
					item.blockPos = (short) (buffer[buffOffs++] & 0xFF);
				}
				if (key.duplicates) {
					item.keyProg = getNumber(buffer, buffOffs, 4);
					buffOffs += 4;
				}
				// Compressed entries store a repeat count and a stored length and only the stored
				// bytes, so the skip is variable; otherwise every entry carries the full key
				// length.
				if (keyCompress == 2) {
					item.nRepeatedChar = (short) (buffer[buffOffs++] & 0xFF);
					item.keyValLen = (short) (buffer[buffOffs++] & 0xFF);
					buffOffs += item.keyValLen;
				} else {
					buffOffs += key.length;
				}
				if (item.index > currIndex) {
					return item;
				}
				item.index++;
			}
			return null;
		}

		/**
		 * Walks entries in order, rebuilds each full key and compares it with search_key, keeping
		 * the result in rc (negative when the entry sorts lower). Mode 0 returns the first item; 6
		 * the first greater; 7 the first greater or equal; 5 the first greater or equal on a
		 * branch but only an exact match on a leaf; 1 the last item; 8 and 9 the last item below,
		 * or at or below, the key. Any other mode gives null.
		 */
		NodeItemDesc search(byte[] search_key, int mode) {
			NodeItemDesc next = new NodeItemDesc(this);
			NodeItemDesc item = new NodeItemDesc(this);
			int offs = 0, buffOffs = 8 + 2;
			item.index = 1;
			while (buffOffs < usedSize) {
				item.blockNum = getNumber(buffer, buffOffs, 4);
				buffOffs += 4;
				if (branchDepth == 0) {
					item.blockPos = (short) (buffer[buffOffs++] & 0xFF);
				}
				if (key.duplicates) {
					item.keyProg = getNumber(buffer, buffOffs, 4);
					buffOffs += 4;
				}
				if (keyCompress == 2) {
					item.nRepeatedChar = (short) (buffer[buffOffs++] & 0xFF);
					item.keyValLen = (short) (buffer[buffOffs++] & 0xFF);
				} else {
					item.nRepeatedChar = 0;
					item.keyValLen = (short) key.length;
				}
				// keyVal is reused across entries, so its first nRepeatedChar bytes still hold the
				// previous entry's prefix. With key length 10, nRepeatedChar 3 and keyValLen 4,
				// bytes 3 to 6 are copied, offs becomes 7 and bytes 7 to 9 are padded with spaces.
				if (item.keyValLen > 0) {
					System.arraycopy(buffer, buffOffs, item.keyVal, item.nRepeatedChar,
							item.keyValLen);
					offs = item.nRepeatedChar + item.keyValLen;
				} else {
					offs = item.nRepeatedChar;
				}
				int len = key.length - offs;
				if (len > 0) {
					Arrays.fill(item.keyVal, offs, offs + len, (byte) ' ');
				}
				buffOffs += item.keyValLen;
				rc = RMKFile.memcmp(item.keyVal, 0, search_key, 0, key.length);
				switch (mode) {
				case 0:
					return item;
				case 1:
					/* keep the last item seen */
					next.copy(item);
					break;
				case 5:
					if (branchDepth != 0) {
						if (rc >= 0) {
							return item;
						}
					} else {
						if (rc == 0) {
							return item;
						}
						if (rc > 0) {
							return null;
						}
					}
					break;
				case 6:
					if (rc > 0) {
						return item;
					}
					break;
				case 7:
					if (rc >= 0) {
						return item;
					}
					break;
				// If the very first entry already fails the test, the returned item is the
				// untouched one with blockNum 0, which readNext treats as end of data.
				case 8:
					if (rc < 0) {
						next.copy(item);
					} else {
						return next;
					}
					break;
				case 9:
					if (rc <= 0) {
						next.copy(item);
					} else {
						return next;
					}
					break;
				default:
					return null;
				}
				item.index++;
			}
			return (mode == 1 || mode == 8 || mode == 9) ? next : null;
		}
	}

	static class NodeItemDesc {
		final NodeDesc node;
		long blockNum; /* data number */
		short blockPos; /* data position in block */
		long keyProg; /* key progressive */
		short nRepeatedChar; /* repeated char at beginning of key */
		short keyValLen; /* in compressed mode, characters saved */
		int index; /* position in node */
		/**
		 * 260 bytes covers any key up to MAX_KEY_SIZE.
		 */
		byte[] keyVal = new byte[260];
		long nodeAddr;

		NodeItemDesc(NodeDesc node) {
			this.node = node;
		}

		/**
		 * Copies all values except node, which stays the node this item was built for.
		 */
		NodeItemDesc copy(NodeItemDesc other) {
			this.blockNum = other.blockNum;
			this.blockPos = other.blockPos;
			this.keyProg = other.keyProg;
			this.nRepeatedChar = other.nRepeatedChar;
			this.keyValLen = other.keyValLen;
			this.index = other.index;
			this.nodeAddr = other.nodeAddr;
			System.arraycopy(other.keyVal, 0, this.keyVal, 0, this.keyVal.length);
			return this;
		}
	}

	/**
	 * Sentinel meaning nothing has been read yet; readNext tests it by identity.
	 */
	static final NodeItemDesc INITIAL = new NodeItemDesc(null);
	final char vVersion;
	private final File file;
	private final RandomAccessFile randomAccessFile;
	// Header
	private final char unknown1;
	private final char unknown2;
	private final char unknown3;
	final int minRec;
	final int maxRec;
	final byte dataCompress;
	private final byte spaceCode;
	private final byte numberCode;
	final byte keyCompress;
	private final byte keyNumberCode;
	final int nKeyParts;
	private final int blockSize;
	private final long numOfRecords;
	private final byte integrityFlag;
	final int nKeys;
	final Key keys[];
	/**
	 * Counts keys flagged for duplicates; every data record carries one 4-byte progressive per
	 * such key, which readRecord and readNextPh skip.
	 */
	private short duplicateKeyCount;
	/**
	 * Physical scan position: nextDataBlock starts at the block after currBlockNum, which the
	 * constructor raises once for each chained header block it follows.
	 */
	private long currBlockNum;
	private int currBlockSize;
	private int currBlockOffs;
	private long validRecordsNum;
	private NodeItemDesc current = INITIAL;
	private int currentKeyIndex;
	private NodeItemDesc next;
	private int errno = 0;

	/**
	 * Unsigned byte compare returning the difference at the first mismatch; 0x41 against 0x42
	 * gives -1, and equal runs of len bytes give 0.
	 */
	private static int memcmp(byte[] s1, int offset1, byte[] s2, int offset2, int len) {
		while (len > 0) {
			if (s1[offset1] != s2[offset2]) {
				return (s1[offset1] & 0xff) - (s2[offset2] & 0xff);
			}
			offset1++;
			offset2++;
			len--;
		}
		return 0;
	}

	/**
	 * Big-endian decode using switch fall-through: size 2 over bytes 0x01 0x02 gives 258. Sizes
	 * outside 1 to 8 return 0.
	 */
	private static long getNumber(byte[] b, int pos, int size) {
		long l = 0;
		switch (size) {
		case 8:
			l |= ((long) b[pos++] & 0xFF) << 56;
		case 7:
			l |= ((long) b[pos++] & 0xFF) << 48;
		case 6:
			l |= ((long) b[pos++] & 0xFF) << 40;
		case 5:
			l |= ((long) b[pos++] & 0xFF) << 32;
		case 4:
			l |= ((long) b[pos++] & 0xFF) << 24;
		case 3:
			l |= ((long) b[pos++] & 0xFF) << 16;
		case 2:
			l |= ((long) b[pos++] & 0xFF) << 8;
		case 1:
			l |= ((long) b[pos]) & 0xFF;
		}
		return l;
	}

	public int getErrno() {
		return errno;
	}

	public RMKFile(String filename) throws IOException {
		vVersion = '\0';
		file = new File(filename);
		randomAccessFile = new RandomAccessFile(file, "r");
		try {
			char type = randomAccessFile.readChar();
			// Read as unsigned 32-bit; the value is the block number of the next header block, 0
			// when there is none.
			long nextHeader = ((long) randomAccessFile.readInt()) & 0xffffffffL;
			int sign = randomAccessFile.readInt();
			if (type != HEADER_NODE || sign != SIGN) {
				throw new IOException("Unrecognized RMKF file!");
			}
			randomAccessFile.seek(0xa);
			unknown1 = randomAccessFile.readChar();
			unknown2 = randomAccessFile.readChar();
			unknown3 = randomAccessFile.readChar();
			minRec = randomAccessFile.readChar();
			maxRec = randomAccessFile.readChar();
			dataCompress = randomAccessFile.readByte();
			spaceCode = randomAccessFile.readByte();
			numberCode = randomAccessFile.readByte();
			keyCompress = randomAccessFile.readByte();
			keyNumberCode = randomAccessFile.readByte();
			nKeyParts = randomAccessFile.readByte() & 0xFF;
			blockSize = randomAccessFile.readChar();
			randomAccessFile.seek(0x32);
			numOfRecords = randomAccessFile.readInt() & 0xffffffffL;
			validRecordsNum = numOfRecords;
			integrityFlag = randomAccessFile.readByte();
			// Key descriptors begin at 0x100, each 0x24 bytes: 2-byte offset, 2-byte length,
			// flags, one pad byte, 4-byte root block, then 26 skipped bytes.
			int buffOffs = 0x100;
			randomAccessFile.seek(buffOffs);
			currBlockOffs = blockSize;
			ArrayList<Key> tmpKeys = new ArrayList<>();
			ArrayList<KeyPart> tmpParts = null;
			byte[] buf = new byte[0x24];
			for (int i = 0; i < nKeyParts; i++) {
				// When an entry would cross the block end, reading continues at offset 6 of the
				// chained header block; i is decremented so the jump does not use up a descriptor
				// slot.
				if (buffOffs + buf.length > blockSize) {
					if (nextHeader == 0) {
						throw new IOException("Next header == 0");
					}
					randomAccessFile.seek(nextHeader * blockSize);
					type = randomAccessFile.readChar();
					if (type != HEADER_NODE) {
						throw new IOException(
								"Unexpected type: " + (int) type + ", offset: " + nextHeader);
					}
					nextHeader = ((long) randomAccessFile.readInt()) & 0xffffffffL;
					currBlockNum++;
					buffOffs = 0x06;
					i--;
					continue;
				}
				char offset = randomAccessFile.readChar();
				char length = randomAccessFile.readChar();
				byte flags = randomAccessFile.readByte();
				randomAccessFile.readByte(); /* alignment */
				long root = ((long) randomAccessFile.readInt()) & 0xffffffffL;
				randomAccessFile.read(buf, 0, 0x1a);
				// Segments pile up in tmpParts until a closing entry becomes the last part and
				// supplies the root and the duplicate flag; entries 0/4, 10/2 and a closing 20/6
				// form one Key with length 12.
				if ((flags & KFLAG_PART) == KFLAG_PART) {
					if (tmpParts == null) {
						tmpParts = new ArrayList<>();
					}
					tmpParts.add(new KeyPart(offset, length));
				} else {
					// An all-zero entry is skipped without counting toward nKeyParts, though
					// buffOffs still advances past it.
					if (offset == 0 && length == 0) {
						/* empty - skip */
						i--;
					} else {
						final boolean duplicates = (flags & KFLAG_DUPS) == KFLAG_DUPS;
						if (duplicates) {
							duplicateKeyCount++;
						}
						if (tmpParts != null) {
							int size = tmpParts.size();
							KeyPart parts[] = new KeyPart[size + 1];
							parts[size--] = new KeyPart(offset, length);
							while (size >= 0) {
								parts[size] = tmpParts.get(size);
								size--;
							}
							tmpKeys.add(new Key(parts, root, duplicates));
						} else {
							tmpKeys.add(new Key(new KeyPart[] { new KeyPart(offset, length) },
									root, duplicates));
						}
						tmpParts = null;
					}
				}
				buffOffs += buf.length;
			}
			keys = new Key[tmpKeys.size()];
			for (int i = 0; i < keys.length; i++) {
				keys[i] = tmpKeys.get(i);
			}
			nKeys = keys.length;
		} catch (IOException ex) {
			close();
			throw ex;
		}
	}

	public void close() {
		if (randomAccessFile != null) {
			try {
				randomAccessFile.close();
			} catch (IOException e) {
				/* ignore */
			}
		}
	}

	public long getValidRecordsNum() {
		return validRecordsNum;
	}

	/**
	 * Steps block by block until a data or current-data block with content, leaving the file
	 * pointer just past its 8-byte header. Any read failure, including reading past the end of the
	 * file, returns false.
	 */
	private boolean nextDataBlock() throws IOException {
		byte type;
		while (true) {
			try {
				currBlockNum++;
				randomAccessFile.seek(currBlockNum * blockSize);
				randomAccessFile.readByte();
				type = randomAccessFile.readByte();
				long nextDataN = ((long) randomAccessFile.readInt()) & 0xffffffffL;
			} catch (IOException ex) {
				return false;
			}
			if (type == DATA_NODE || type == CURRDATA_NODE) {
				currBlockSize = randomAccessFile.readChar() - 10;
				if (currBlockSize > 0) {
					currBlockOffs = 0;
					return true;
				}
			}
		}
	}

	/**
	 * Finds in a data node the entry whose 2-byte record number equals pos, then copies or decodes
	 * its bytes into it at offs and returns the decoded length. errno is set to 105 with a result
	 * of 0 when pos is not found or the entry would overrun the node or the caller's array.
	 */
	private int readRecord(byte[] it, int offs, final NodeDesc node, final int pos) {
		int rsize = 0;
		int posBuff = 8;
		int index = 1;
		int i;
		int blockPos;
		while (posBuff < node.usedSize) {
			// Each entry is a 2-byte record number, one 4-byte progressive per duplicate key, a
			// 2-byte length, then that many data bytes.
			blockPos = (int) getNumber(node.buffer, posBuff, 2);
			posBuff += 2;
			for (i = 0; i < duplicateKeyCount; i++) {
				int keyProg = (int) getNumber(node.buffer, posBuff, 4);
				posBuff += 4;
			}
			if (blockPos == pos) {
				break;
			}
			blockPos = (int) getNumber(node.buffer, posBuff, 2);
			posBuff += 2;
			posBuff += blockPos;
			index++;
		}
		final int end = node.buffer.length;
		if (posBuff < node.usedSize && posBuff + 2 <= end) {
			blockPos = (int) getNumber(node.buffer, posBuff, 2);
			posBuff += 2;
			if (dataCompress == 2) { /* compressed */
				for (i = 0; i < blockPos; i++) {
					if (posBuff >= end) {
						errno = 105;
						return 0;
					}
					byte ch1 = node.buffer[posBuff++];
					// Bytes up to 127 give a literal run of that many bytes. 128 to 191 give b-126
					// spaces, 192 to 211 give b-190 '0' characters, 212 to 231 give b-210 zero
					// bytes, and 232 to 255 repeat the following byte b-229 times. For example,
					// 0x85 expands to 7 spaces; i counts the stored bytes consumed.
					if ((ch1 & 0xFF) > 127) {
						int x1;
						if ((ch1 & 0xFF) > 231) {
							x1 = (ch1 & 0xFF) - 229;
							if (posBuff >= end) {
								errno = 105;
								return 0;
							}
							ch1 = node.buffer[posBuff++];
							i++;
						} else if ((ch1 & 0xFF) > 211) {
							x1 = (ch1 & 0xFF) - 210;
							ch1 = 0;
						} else if ((ch1 & 0xFF) > 191) {
							x1 = (ch1 & 0xFF) - 190;
							ch1 = '0';
						} else {
							x1 = (ch1 & 0xFF) - 126;
							ch1 = ' ';
						}
						if (offs + rsize + x1 > it.length) {
							errno = 105;
							return 0;
						}
						for (int x2 = 0; x2 < x1; x2++) {
							it[offs + rsize++] = ch1;
						}
					} else {
						int n = ch1 & 0xff;
						if (posBuff + n > end || offs + rsize + n > it.length) {
							errno = 105;
							return 0;
						}
						for (int x2 = 0; x2 < (ch1 & 0xff); x2++) {
							it[offs + rsize++] = node.buffer[posBuff++];
						}
						i += (ch1 & 0xFF);
					}
				}
			} else {
				if (posBuff + blockPos > end || offs + blockPos > it.length) {
					errno = 105;
					return 0;
				}
				for (rsize = 0; rsize < blockPos; rsize++) {
					it[offs++] = node.buffer[posBuff++];
				}
			}
		} else {
			errno = 105;
			rsize = 0;
		}
		return rsize;
	}

	/**
	 * The first call, with current still INITIAL, positions on key 0 with mode 0, which lands on
	 * the first leaf entry. The item's blockNum names the data node and blockPos the record in it.
	 * On success the item becomes current and next is cleared, so the following call advances
	 * through nextKey.
	 */
	public int readNext(byte[] it, int offs, int rsize) throws IOException {
		errno = 0;
		if (next == null) {
			if (current == INITIAL) {
				start(it, offs, 0, 0, 0);
			} else {
				if (current == null) {
					errno = 112;
					return 0;
				}
				next = nextKey(current);
			}
		}
		if (next != null && next.blockNum != 0) {
			final NodeDesc node = readNode(keys[currentKeyIndex], next.blockNum);
			rsize = readRecord(it, offs, node, next.blockPos);
			if (rsize >= 0) {
				current = next;
				next = null;
			}
		} else {
			rsize = 0;
			errno = 110;
			current = null;
		}
		return rsize;
	}

	/**
	 * Reads the next record in physical block order, ignoring the key trees, and returns -1 when
	 * no data block remains. Uncompressed records are read whole, so the decode loop starts at j
	 * equal to blockPos and does nothing; compressed ones use the same encoding as readRecord.
	 */
	public int readNextPh(byte[] it, int offs, int rsize) throws IOException {
		int i = 0, j, x1, x2;
		byte ch1;
		char blockPos;
		rsize = 0;
		errno = 0;
		if (currBlockOffs >= currBlockSize) {
			if (!nextDataBlock()) {
				return -1;
			}
		}
		/* next field = n progressivo */
		randomAccessFile.readShort();
		for (i = 0; i < duplicateKeyCount; i++) {
			randomAccessFile.readInt();
		}
		blockPos = randomAccessFile.readChar();
		if (dataCompress != 2) { /* not compressed */
			if (offs + blockPos > it.length) {
				throw new IOException("Record exceeds buffer size");
			}
			randomAccessFile.readFully(it, offs, blockPos);
			rsize = blockPos;
		}
		for (j = rsize; j < blockPos; j++) {
			ch1 = randomAccessFile.readByte();
			if ((ch1 & 0xFF) > 127) {
				if ((ch1 & 0xFF) > 231) {
					x1 = (ch1 & 0xFF) - 229;
					ch1 = randomAccessFile.readByte();
					j++;
				} else if ((ch1 & 0xFF) > 211) {
					x1 = (ch1 & 0xFF) - 210;
					ch1 = 0;
				} else if ((ch1 & 0xFF) > 191) {
					x1 = (ch1 & 0xFF) - 190;
					ch1 = '0';
				} else {
					x1 = (ch1 & 0xFF) - 126;
					ch1 = ' ';
				}
				if (offs + rsize + x1 > it.length) {
					throw new IOException("Record exceeds buffer size");
				}
				for (x2 = 0; x2 < x1; x2++) {
					it[offs + rsize++] = ch1;
				}
			} else {
				if (offs + rsize + (ch1 & 0xff) > it.length) {
					throw new IOException("Record exceeds buffer size");
				}
				for (x2 = 0; x2 < (ch1 & 0xff); x2++) {
					it[offs + rsize++] = randomAccessFile.readByte();
				}
				j += (ch1 & 0xFF);
			}
		}
		// The stored bytes consumed must land exactly on the stored length.
		if (j != blockPos) {
			throw new IOException("Record length doesn't match");
		}
		// Advances past the 4 bytes of number and length, the progressives, and the stored data.
		currBlockOffs += 4 + (duplicateKeyCount * 4);
		currBlockOffs += blockPos;
		return rsize;
	}

	/**
	 * Concatenates the key parts taken at their absolute offsets in buff; parts 0/4 and 10/2 give
	 * bytes 0 to 3 followed by 10 and 11.
	 */
	private byte[] buildKey(byte[] buff, Key key) {
		byte[] res = new byte[key.length];
		int offset = 0;
		for (int i = 0; i < key.parts.length; i++) {
			System.arraycopy(buff, key.parts[i].offset, res, offset, key.parts[i].length);
			offset += key.parts[i].length;
		}
		return res;
	}

	private NodeDesc readNode(Key key, long nodeNo) throws IOException {
		final int siz = key.duplicates ? 4 : 0;
		NodeDesc node = new NodeDesc(key, blockSize);
		randomAccessFile.seek(nodeNo * blockSize);
		randomAccessFile.read(node.buffer, 0, blockSize);
		node.keyNum = (short) node.buffer[0];
		node.nodeType = (short) node.buffer[1];
		node.nextBrot = getNumber(node.buffer, 2, 4);
		node.usedSize = (int) getNumber(node.buffer, 6, 2);
		node.branchDepth = (int) getNumber(node.buffer, 8, 2);
		return node;
	}

	/**
	 * Returns the next item in the same node, otherwise the first item of the sibling at nextBrot;
	 * only one sibling link is followed, so an empty sibling yields null.
	 */
	private NodeItemDesc nextKey(NodeItemDesc item) throws IOException {
		NodeItemDesc n = item.node.next(item.index);
		if (n == null) {
			if (item.node.nextBrot > 0) {
				final NodeDesc node = readNode(item.node.key, item.node.nextBrot);
				n = node.next(0);
			}
		}
		return n;
	}

	/**
	 * Descends recursively: on a branch node, search chooses the child entry whose blockNum is
	 * read next, and on a leaf the search result is returned. A null at any level ends the
	 * descent.
	 */
	private NodeItemDesc findKey(byte[] search_key, long nodeNo, Key key, int mode)
			throws IOException {
		NodeItemDesc item = null; /* cursor */
		final NodeDesc node = readNode(key, nodeNo);
		if (node.branchDepth != 0) {
			item = node.search(search_key, mode);
			if (item != null) {
				item = findKey(search_key, item.blockNum, key, mode);
			}
		} else {
			item = node.search(search_key, mode);
		}
		return item;
	}

	/**
	 * Builds the search key from the record in it, positions next on the match for key keyn and
	 * returns 1; otherwise it returns 0 with errno 111. For modes 1, 8 and 9, current is cleared.
	 */
	public int start(byte[] it, int offs, int keyn, int locktype, int mode)
			throws IOException {
		int rc = 0;
		Key key = keys[keyn];
		byte[] buff = buildKey(it, key);
		errno = 0;
		currentKeyIndex = keyn;
		NodeItemDesc item = findKey(buff, key.root, key, mode);
		if (item != null) {
			next = item;
			if (mode == 1 || mode == 8 || mode == 9) {
				current = null;
			}
			rc = 1;
			errno = 0;
		} else {
			rc = 0;
			errno = 111;
		}
		return rc;
	}

	/**
	 * fmt pads from this string, so the width minus the value's length must not exceed its length.
	 */
	private final String blanks = "                                            ";

	/**
	 * With rightalign true the padding goes after the value, otherwise before it: fmt("7", 3,
	 * false) gives "  7". Values already at least width long are returned unchanged.
	 */
	String fmt(String value, int width, boolean rightalign) {
		int l = value.length();
		if (l < width) {
			value = rightalign ? value + blanks.substring(0, width - l)
					: blanks.substring(0, width - l) + value;
		}
		return value;
	}

	String fmt(String value, int width) {
		return fmt(value, width, false);
	}

	String fmt(long value, int width, boolean rightalign) {
		return fmt("" + value, width, rightalign);
	}

	String fmt(long value, int width) {
		return fmt(value, width, false);
	}

	/**
	 * Prints the header totals, then one row per key with its duplicate flag and, for each part,
	 * the length and offset.
	 */
	public void printInfo() {
		System.out.println(file.getPath() + "  [RMKF version " + (int) vVersion + "]");
		System.out.println("");
		System.out.println("# of records:" + fmt(numOfRecords, 18));
		System.out.println("file size: " + fmt(file.length(), 20) + " (" + file.getPath() + ")");
		System.out.println("block size:" + fmt(blockSize, 20));
		String data = " dataCompress=" + dataCompress + " keyCompress=" + keyCompress;
		if (minRec == maxRec) {
			System.out.println("record size:" + fmt(maxRec, 19) + data);
		} else {
			System.out.println("record size (min/max):" + fmt(minRec, 9) + "/" + maxRec + data);
		}
		System.out.println("# of keys: " + fmt(nKeys, 20));
		System.out.println("integrity: " + fmt(integrityFlag, 20));
		System.out.println("");
		System.out.println("Key  Dups    Seg-1     Seg-2     Seg-3     Seg-4     Seg-5     Seg-6");
		System.out.println("            (sz/of)   (sz/of)   (sz/of)   (sz/of)   (sz/of)   (sz/of)");
		System.out.println("");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < nKeys; i++) {
			sb.delete(0, sb.length());
			sb.append(fmt(i, 3));
			sb.append(fmt(keys[i].duplicates ? "Y" : "N", 5));
			sb.append("  ");
			for (int j = 0; j < keys[i].nparts; j++) {
				sb.append(fmt(keys[i].parts[j].length, 3));
				sb.append("/");
				sb.append(fmt(keys[i].parts[j].offset, 6, true));
			}
			System.out.println(sb);
		}
	}

}
