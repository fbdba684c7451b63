/*
 * Keeps a disk B-tree index file made of a header followed by fixed-size nodes, each addressed by
 * its byte offset in the file. The header holds counters and key descriptions, and the nodes are
 * leaf, branch, additional-key, freed and deleted-record nodes. init or newIndex must run first,
 * because they read or create the header and size the buffers that later calls share. Searches go
 * through findKey, next and prev, which read nodes via readNode and its cache and return entries
 * in one shared NodeItemDesc. Inserts and deletes recurse down from each key's root, splitting or
 * freeing nodes, and callers persist changed roots and counters with writeHeader. Freed nodes and
 * freed record numbers sit in two on-disk chains that are used again before the file grows.
 */
package IT.gallaza.isam;

import java.io.PrintStream;

/**
 * Handles only indexes whose header release field equals RELEASE; every node has the same size,
 * di_idxsize, and a node address is the file offset of its first byte.
 */
public class TreeManager32 extends TreeManager {
	private final static int RELEASE = 1;     // JISAM Release Level

	/**
	 * Byte offset of the first key description in the header; bytes 0 to 31 hold the signature
	 * (0-5), release (6), first free node (8), key count (12), record size (14), node size (16),
	 * record count (18), header size (22), first freed node (24) and first deleted-record node
	 * (28).
	 */
	private final static int FIRSTKEYDISP = 32;
	/**
	 * Bytes per stored key description: flags 2, part count 2, eight part slots of 6 bytes (start,
	 * length, type), key length 2 and root address 4, so 2+2+48+2+4 = 58; unused part slots are
	 * still reserved.
	 */
	private final static int HEADERKEYSIZE = 58;

	/**
	 * Widths on disk of a record number in deleted-record nodes, of a node address, and of the
	 * progressive number stored in leaf entries of repeatable keys.
	 */
	static final int sizeOfRECNUM = 4;
	static final int sizeOfADDR = 4;
	static final int sizeOfPROG = 4;

	/**
	 * Node layout: type byte at 0, element count (short) at 1, left sibling address at 3, right
	 * sibling at 7, and fixed-size entries from 11 onward.
	 */
	private final static int TYPE_POS = 0;
	private final static int NUMELEM_POS = TYPE_POS + 1;
	private final static int LEFTBROT_POS = NUMELEM_POS + 2;
	private final static int RIGHTBROT_POS = LEFTBROT_POS + sizeOfADDR;
	private final static int KEYSTART_POS = RIGHTBROT_POS + sizeOfADDR;

	/**
	 * In-memory copy of the header counters; the getters and indexInfo read it, and writeHeader
	 * persists it.
	 */
	private DictInfo dictInfo = new DictInfo();
	/**
	 * Descriptions of all keys, indexed by key number from 0; positions 0 to di_nkeys-1 are the
	 * live keys.
	 */
	private KeyDesc keyDesc[];
	/**
	 * The single result object that getKeyDescNC fills; each successful search overwrites it, so a
	 * caller must copy what it needs before the next search.
	 */
	private NodeItemDesc tnid;
	/**
	 * Header length in bytes; it is also the address of the first node, since newIndex places the
	 * root there.
	 */
	private short headerSize;
	/**
	 * Offset just past the used area; getFreeNode and writeHeader take new nodes from here when no
	 * freed node is available.
	 */
	private int firstFreeNode;
	private int firstAddKeyNode;   // first file's node for additional key
	/**
	 * Head of the chain of freed nodes, linked through the 4 bytes at offset 1 of each one; 0
	 * means the chain is empty.
	 */
	private int firstDeletedNode;
	/**
	 * Head of the chain of nodes that list deleted record numbers; 0 means the chain is empty.
	 */
	private int firstDelRecNode;
	private short releaseLevel;
	/**
	 * Scratch node buffer shared by readHeader2, writeHeader (additional key nodes) and newKey
	 * (empty root leaf).
	 */
	private byte[] hndeArea;
	/**
	 * Scratch buffer for deleted-record nodes; allocRecDel fills it and storeRecDel then writes
	 * it, so both must work on the same content in that order.
	 */
	private byte[] delrecnode;
	/**
	 * When set, writeNode leaves nodes in the cache instead of writing them, and readHeader skips
	 * rereading the header.
	 */
	private boolean exclLock;
	private boolean untouched;

	/**
	 * Only stores the file and the mode; init or newIndex must follow before any other call, since
	 * they size the node buffers.
	 */
	TreeManager32(OSFile fdIndex, boolean exclLock) {
		this.fdIndex = fdIndex;
		this.exclLock = exclLock;

		/*
		 * If the index has been opened in exclusive mode the
		 * nodes' cache is maintained and updated.
		 * The method unchangedNode() can use this cache.
		 */
		untouched = exclLock;
	}

	/**
	 * Reads an existing index. readHeader1 checks the first 32 bytes and loads the node size,
	 * which the buffers need before readHeader2 continues from offset 32 and may read additional
	 * key nodes into hndeArea; the header lock is released at the end.
	 */
	final void init() throws IsamException {
		fdIndex.seek(0);
		readHeader1(false);
		hndeArea = new byte[dictInfo.di_idxsize];
		delrecnode = new byte[dictInfo.di_idxsize];
		tnid = new NodeItemDesc(dictInfo.di_idxsize);
		readHeader2();
		headerUnlock();
	}

	/**
	 * Creates a one-key index: dispKey becomes the header size and the root's address, and the
	 * first free node follows the root. Example: dispKey 512 and nodesize 512 put the root at 512
	 * and firstFreeNode at 1024.
	 */
	final void newIndex(int recsize, KeyDesc key1, short dispKey,
				short nodesize, byte[] collatingSequence) throws IsamException {
		releaseLevel = RELEASE;
		dictInfo.di_nkeys = 1;
		dictInfo.di_recsize = (short) recsize;
		dictInfo.di_idxsize = nodesize;
		dictInfo.di_nrecords = 0;
		firstFreeNode = dispKey + nodesize;
		this.headerSize = dispKey;
		firstAddKeyNode = 0;
		firstDeletedNode = 0;
		firstDelRecNode = 0;

		hndeArea = new byte[dictInfo.di_idxsize];
		delrecnode = new byte[dictInfo.di_idxsize];
		tnid = new NodeItemDesc(dictInfo.di_idxsize);
		keyDesc = new KeyDesc[1];
		keyDesc[0] = new KeyDesc();

		keyDesc[0].assign(key1);

		// The key length is recomputed as the sum of its part lengths, each part first checked
		// against the record size; parts of 4, 8 and 2 bytes give 14.
		keyDesc[0].k_len = 0;
		for (int i=0; i<keyDesc[0].k_nparts; i++) {
			keyDesc[0].k_part[i].check(recsize);
			keyDesc[0].k_len += keyDesc[0].k_part[i].kp_leng;
		}

		/* 255 is the maximum key length */
		if (keyDesc[0].k_len > 255)
			throw new IsamException(103);

		// The root takes the first node slot, right after the header.
		keyDesc[0].setRootNode(this.headerSize);

		// fullWrite true also writes the signature, which readHeader1 checks on later opens.
		writeHeader(true);

		// The root starts as an empty leaf with no siblings; writeNode also computes its capacity.
		NodeDesc rootNodeDesc = new NodeDesc(dictInfo.di_idxsize, keyDesc[0]);
		rootNodeDesc.nodeType = LEAF_NODE;
		rootNodeDesc.numElem = 0;
		rootNodeDesc.leftBrot = 0;
		rootNodeDesc.rightBrot = 0;
		rootNodeDesc.nodeAddr = keyDesc[0].getRootNode();
		writeNode(rootNodeDesc);

		cacheClear();
	}

	/**
	 * Reads and checks the fixed 32-byte part of the header, taking the header lock first when
	 * lock is true. A signature mismatch or another release level throws before the remaining
	 * fields are loaded; when it does not throw it returns true.
	 */
	private boolean readHeader1(boolean lock) throws IsamException {
		byte[] buffer = new byte[FIRSTKEYDISP];

		headerLock(lock);

		fdIndex.read(buffer, 0, FIRSTKEYDISP);

		if (!Util.equals(buffer, SIGN, SIGN.length))
			throw new IsamException(105);

		/*
		 * Only indexes of this release level are handled here.
		 */
		releaseLevel = Util.getShort(buffer, 6);
		if (releaseLevel != RELEASE)
			throw new IsamException(105);

		firstFreeNode = Util.getInt(buffer, 8);
		dictInfo.di_nkeys = Util.getShort(buffer, 12);
		dictInfo.di_recsize = Util.getShort(buffer, 14);
		dictInfo.di_idxsize = Util.getShort(buffer, 16);
		dictInfo.di_nrecords = Util.getInt(buffer, 18);
		headerSize = Util.getShort(buffer, 22);
		firstDeletedNode = Util.getInt(buffer, 24);
		firstDelRecNode = Util.getInt(buffer, 28);

		return true;
	}

	/*
	 * Reads the key descriptions, see writeHeader() below.
	 */
	private void readHeader2() throws IsamException {
		int off;
		// The part after the fixed 32 bytes is read from the current file position, so readHeader1
		// must run just before.
		int nk = headerSize - FIRSTKEYDISP;
		byte[] buffer = new byte[nk];
		int i;
		int nkeys = dictInfo.di_nkeys;

		cacheClear();   // because we are rereading the header

		fdIndex.read(buffer, 0, nk);

		// The header's last 4 bytes hold the address of the first additional key node; nk - 4 is
		// that offset within the part read after byte 32.
		firstAddKeyNode = Util.getInt(buffer, nk - 4);

		/*
		 * If the number of keys exceeds the number of allowed keys
		 * in the header, the remaining keys are kept in a chain of
		 * additional key nodes.
		 */
		keyDesc = new KeyDesc[dictInfo.di_nkeys];
		for (int j=0; j < nkeys; j++)
			keyDesc[j] = new KeyDesc();

		// Number of descriptions that fit in the header between the fixed part and the trailing
		// link; a 512-byte header gives (512 - 32 - 4) / 58 = 8.
		int keysPerNode = (headerSize - FIRSTKEYDISP - sizeOfADDR) / HEADERKEYSIZE;
		// When all keys fit, the header alone holds them and keysPerNode becomes the key count
		// below.
		if (dictInfo.di_nkeys * HEADERKEYSIZE > headerSize - FIRSTKEYDISP - sizeOfADDR) {
			/*
			 * Reads the additional key nodes.
			 */
			long addrAddk = firstAddKeyNode;
			// In an additional key node, byte 0 is the type, descriptions start at byte 1 and the
			// last 4 bytes link to the next node; starting currPos at the link position forces the
			// first node to be read on the first pass.
			int currAddrPos = dictInfo.di_idxsize - sizeOfADDR;
			int currPos = currAddrPos;

			/*
			 * keysPerNode has computed the number of keys that are found
			 * in the index's header.
			 */
			for (i=keysPerNode; i < dictInfo.di_nkeys; i++) {
				/*
				 * If the positioning index (currPos) is greater than
				 * the address's position of the next node, a new
				 * additional key node is read.
				 */
				if (currPos + HEADERKEYSIZE > currAddrPos) {
					// A description that would run into the link moves to the next node; with
					// 512-byte nodes, descriptions end at 59, 117, up to 465, so each node holds
					// 8. A zero link here means the chain is shorter than the key count requires,
					// and an exception follows.
					if (addrAddk == 0)
						throw new IsamException(105);
					fdIndex.seek(addrAddk);
					fdIndex.read(hndeArea, 0, dictInfo.di_idxsize);
					addrAddk = Util.getInt(hndeArea, currAddrPos);
					if (hndeArea[0] != KEY_NODE)
						throw new IsamException(105);
					currPos = 1;
				}
	
				keyDesc[i].k_flags = Util.getShort(hndeArea, currPos);
				currPos += 2;
				keyDesc[i].k_nparts = Util.getShort(hndeArea, currPos);
				currPos += 2;
				// More than eight parts would overrun the eight fixed part slots.
				if (keyDesc[i].k_nparts > 8)
					throw new IsamException(105);
				for (int j=0; j < keyDesc[i].k_nparts; j++) {
					keyDesc[i].k_part[j] = new KeyPart();
					keyDesc[i].k_part[j].kp_start = Util.getShort(hndeArea, currPos);
					currPos += 2;
					keyDesc[i].k_part[j].kp_leng = Util.getShort(hndeArea, currPos);
					currPos += 2;
					keyDesc[i].k_part[j].kp_type = Util.getShort(hndeArea, currPos);
					currPos += 2;
				}
				// Skips the unused part slots so every description takes exactly 58 bytes.
				currPos += (8 - keyDesc[i].k_nparts) * 6;
				keyDesc[i].k_len = Util.getShort(hndeArea, currPos);
				currPos += 2;
				keyDesc[i].setRootNode(Util.getInt(hndeArea, currPos));
				currPos += sizeOfADDR;
			}
		}
		else
			keysPerNode = nkeys;

		/*
		 * Loads the keys from the index's header.
		 */
		off = 0;
		// The descriptions kept in the header are read after the additional ones; both fill the
		// same keyDesc array by key number.
		for (i=0; i<keysPerNode;  i++) {
			keyDesc[i].k_flags = Util.getShort(buffer, off);
			off += 2;
			keyDesc[i].k_nparts = Util.getShort(buffer, off);
			off += 2;
			if (keyDesc[i].k_nparts > 8)
				throw new IsamException(105);
			for (int j=0; j < keyDesc[i].k_nparts; j++) {
				keyDesc[i].k_part[j] = new KeyPart();
				keyDesc[i].k_part[j].kp_start = Util.getShort(buffer, off);
				off += 2;
				keyDesc[i].k_part[j].kp_leng = Util.getShort(buffer, off);
				off += 2;
				keyDesc[i].k_part[j].kp_type = Util.getShort(buffer, off);
				off += 2;
			}
			off += (8 - keyDesc[i].k_nparts) * 6;
			keyDesc[i].k_len = Util.getShort(buffer, off);
			off += 2;
			keyDesc[i].setRootNode(Util.getInt(buffer, off));
			off += sizeOfADDR;
		}
	}

	/**
	 * Writes the header, plus the chain of additional key nodes when the descriptions do not all
	 * fit. It may take nodes from firstFreeNode, and it writes firstFreeNode itself, so it also
	 * persists allocations made earlier through getFreeNode.
	 */
	final void writeHeader(boolean fullWrite) throws IsamException {
		int nk;
		int off;

		nk = dictInfo.di_nkeys;
		byte[] buffer = new byte[headerSize];

		/*
	 	* If the number of keys exceeds the number of allowed keys for node,
	 	* in the header of the index must be allocated a cache node for the
	 	* housing of keys and a pointer to it, occupying the last four (4)
	 	* bytes of the header.  The method writeHeader() writes the header
	 	* of the index and if necessary the cache node with the keys.
	 	*/
		int currAddrPos = dictInfo.di_idxsize - sizeOfADDR;
		// Same overflow test as readHeader2; nk shrinks to the number of descriptions kept in the
		// header itself.
		if (dictInfo.di_nkeys * HEADERKEYSIZE > headerSize - FIRSTKEYDISP - sizeOfADDR) {
			int lastKeyInHdr = (headerSize - FIRSTKEYDISP - sizeOfADDR) / HEADERKEYSIZE;
			nk = lastKeyInHdr;
			int short_1 = 1, short_59 = 59, init;
			long nxtAdd;
			// Without an existing chain the first additional node comes from the end of the file;
			// otherwise the existing first node is reread to recover its link, and all but the
			// link is cleared so the chain is reused in place.
			if (firstAddKeyNode == 0) {
				nxtAdd = 0;
				firstAddKeyNode = firstFreeNode;
				firstFreeNode += dictInfo.di_idxsize;
				Util.memset(hndeArea, (byte) 0, dictInfo.di_idxsize);
			}
			else {
				fdIndex.seek(firstAddKeyNode);
				fdIndex.read(hndeArea, 0, dictInfo.di_idxsize);
				nxtAdd = Util.getInt(hndeArea, currAddrPos);
				Util.memset(hndeArea, (byte) 0, dictInfo.di_idxsize - sizeOfADDR);
			}

			hndeArea[0] = KEY_NODE;
			currAddrPos = dictInfo.di_idxsize - sizeOfADDR;
			// init tracks where each description ends; with 512-byte nodes the ninth would end at
			// 523, past the link at 508, so the current node is flushed and writing moves on.
			off = short_1;
			init = short_1;
			fdIndex.seek(firstAddKeyNode);
			for (int i=lastKeyInHdr; i < dictInfo.di_nkeys; i++) {
				init += HEADERKEYSIZE;
				// The full node is written with a link to its successor, which is the next node of
				// the existing chain or a fresh node from the end of file; the successor is then
				// loaded or cleared, and init restarts at 59, the end of its first description.
				if (init > currAddrPos) {
					long currAdd;
					if (nxtAdd == 0) {
						currAdd = firstFreeNode;
						firstFreeNode += dictInfo.di_idxsize;
					}
					else
						currAdd = nxtAdd;
					Util.putInt(hndeArea, currAddrPos, (int) currAdd);
					fdIndex.write(hndeArea, 0, dictInfo.di_idxsize);
					if (nxtAdd == 0)
						Util.memset(hndeArea, (byte) 0, dictInfo.di_idxsize);
					else {
						fdIndex.seek(currAdd);
						fdIndex.read(hndeArea, 0, dictInfo.di_idxsize);
						nxtAdd = Util.getInt(hndeArea, currAddrPos);
						Util.memset(hndeArea, (byte) 0, dictInfo.di_idxsize-sizeOfADDR);
					}
					hndeArea[0] = KEY_NODE;
					currAddrPos = dictInfo.di_idxsize - sizeOfADDR;
					off = short_1;
					init = short_59;
					fdIndex.seek(currAdd);
				}

				Util.putShort(hndeArea, off, keyDesc[i].k_flags);
				off += 2;
				Util.putShort(hndeArea, off, keyDesc[i].k_nparts);
				off += 2;
				int j;
				for (j=0; j < keyDesc[i].k_nparts; j++) {
					Util.putShort(hndeArea, off, keyDesc[i].k_part[j].kp_start);
					off += 2;
					Util.putShort(hndeArea, off, keyDesc[i].k_part[j].kp_leng);
					off += 2;
					Util.putShort(hndeArea, off, keyDesc[i].k_part[j].kp_type);
					off += 2;
				}
				off += (8 - j) * 6;
				Util.putShort(hndeArea, off, keyDesc[i].k_len);
				off += 2;
				Util.putInt(hndeArea, off, keyDesc[i].getRootNode());
				off += sizeOfADDR;
			}

			// Writes the last, partly filled node; its link keeps the value read from the chain,
			// or 0 for a freshly cleared node.
			fdIndex.write(hndeArea, 0, dictInfo.di_idxsize);
		}

		// With fullWrite the whole header is written from offset 0; otherwise the seek and the
		// written slice both start at 6, leaving the signature bytes on disk as they are.
		if (fullWrite) {
			fdIndex.seek(0);
			Util.memcpy(buffer, 0, SIGN, 0, 6);          // signature
		}
		else
			fdIndex.seek(6);

		Util.putShort(buffer, 6, releaseLevel);                    // release level
		Util.putInt(buffer, 8, firstFreeNode);                     // first free node
		Util.putShort(buffer, 12, dictInfo.di_nkeys);              // number of keys
		Util.putShort(buffer, 14, dictInfo.di_recsize);            // record size
		Util.putShort(buffer, 16, dictInfo.di_idxsize);            // index node size
		Util.putInt(buffer, 18, dictInfo.di_nrecords);             // number of records
		Util.putShort(buffer, 22, headerSize);       // header size
		Util.putInt(buffer, 24, firstDeletedNode);                 // first deleted index node
		Util.putInt(buffer, 28, firstDelRecNode);                  // first deleted record node
		// The link to the additional key chain sits in the header's last 4 bytes, after the
		// descriptions it holds.
		Util.putInt(buffer, headerSize - sizeOfADDR,firstAddKeyNode);	// first additional keys node
		off = FIRSTKEYDISP;
		// Descriptions follow from byte 32 in 58-byte slots in key-number order, the layout
		// readHeader2 expects.
		for (int i=0; i < nk; i++) {
			Util.putShort(buffer, off, keyDesc[i].k_flags);
			off += 2;
			Util.putShort(buffer, off, keyDesc[i].k_nparts);
			off += 2;
			int j;
			for (j=0; j < keyDesc[i].k_nparts; j++) {
				Util.putShort(buffer, off, keyDesc[i].k_part[j].kp_start);
				off += 2;
				Util.putShort(buffer, off, keyDesc[i].k_part[j].kp_leng);
				off += 2;
				Util.putShort(buffer, off, keyDesc[i].k_part[j].kp_type);
				off += 2;
			}
			off += (8 - j) * 6;
			Util.putShort(buffer, off, keyDesc[i].k_len);
			off += 2;
			Util.putInt(buffer, off, keyDesc[i].getRootNode());
			off += sizeOfADDR;
		}

		if (fullWrite)
			fdIndex.write(buffer, 0, headerSize);
		else
			fdIndex.write(buffer, 6, headerSize - 6);
	}

	/**
	 * Copies the in-memory type, count and sibling links into the node bytes and stores the node:
	 * in exclusive mode it is only marked cached, otherwise it is written at nodeAddr at once. If
	 * the item from par.getCurr() points at this node, that item is marked modified so
	 * unchangedNode reports a change.
	 */
	private void writeNode(NodeDesc currNode) throws IsamException {
		byte[] nodeArea = currNode.nodeArea;

		nodeArea[TYPE_POS] = currNode.nodeType;
		Util.putShort(nodeArea, NUMELEM_POS, currNode.numElem);
		Util.putInt(nodeArea, LEFTBROT_POS, currNode.leftBrot);
		Util.putInt(nodeArea, RIGHTBROT_POS, currNode.rightBrot);

		if (exclLock)
			currNode.cached = true;
		else
			write(currNode);

		// Capacity is the space after the 11-byte node header divided by the entry size, which
		// differs for branch and leaf entries; 512-byte nodes with 20-byte entries give 501 / 20 =
		// 25.
		currNode.usableSize = dictInfo.di_idxsize - KEYSTART_POS;
		if (currNode.nodeType == BRANCH_NODE)
			currNode.maxElem = currNode.usableSize / currNode.kdesc.btksz;
		else
			currNode.maxElem = currNode.usableSize / currNode.kdesc.tksz;

		NodeItemDesc currCurr = par.getCurr();
		if (currCurr != null && currCurr.nodeAddr == currNode.nodeAddr)
			currCurr.modified = true;

		// Caching by address makes readNode return this same object next time.
		cachePut(currNode);
	}

	/**
	 * Writes the whole node buffer at its address without refreshing the header fields inside it;
	 * writeNode uses it outside exclusive mode.
	 */
	final void write(NodeDesc currNode) throws IsamException {
		fdIndex.seek(currNode.nodeAddr);
		fdIndex.write(currNode.nodeArea, 0, dictInfo.di_idxsize);
	}

	/**
	 * Returns the cached NodeDesc for the address when one exists, so callers share that object
	 * and see each other's changes. Otherwise it reads the node, decodes its 11-byte header, sets
	 * capacity and caches the result; keyNum only picks the key description for a node read from
	 * disk.
	 */
	private NodeDesc readNode(short keyNum, long nodeAddr) throws IsamException {
		NodeDesc nodeDesc;
		if ((nodeDesc = (NodeDesc) cacheGet(nodeAddr)) != null)
			return nodeDesc;
		nodeDesc = new NodeDesc(dictInfo.di_idxsize, keyDesc[keyNum]);
		fdIndex.seek(nodeAddr);
		fdIndex.read(nodeDesc.nodeArea, 0, dictInfo.di_idxsize);
		nodeDesc.nodeType = nodeDesc.nodeArea[TYPE_POS];
		nodeDesc.numElem = Util.getShort(nodeDesc.nodeArea, NUMELEM_POS);
		nodeDesc.leftBrot = Util.getInt(nodeDesc.nodeArea, LEFTBROT_POS);
		nodeDesc.rightBrot = Util.getInt(nodeDesc.nodeArea, RIGHTBROT_POS);
		nodeDesc.nodeAddr = (int) nodeAddr;

		nodeDesc.usableSize = dictInfo.di_idxsize - KEYSTART_POS;
		if (nodeDesc.nodeType == BRANCH_NODE)
			nodeDesc.maxElem = nodeDesc.usableSize / nodeDesc.kdesc.btksz;
		else
			nodeDesc.maxElem = nodeDesc.usableSize / nodeDesc.kdesc.tksz;

		cachePut(nodeDesc);
		return nodeDesc;
	}

	/**
	 * Reports whether the node under an item still matches what was read: a modified item answers
	 * no at once, exclusive mode answers yes, and otherwise the item's node bytes are compared
	 * with what readNode returns for the same address.
	 */
	final boolean unchangedNode(short keyNum, NodeItemDesc item) throws IsamException {
		NodeDesc currNode;

		if (item.modified)
			return false;

		if (untouched)
			return true;

		currNode = readNode(keyNum, item.nodeAddr);
		return Util.equals(item.node.nodeArea, currNode.nodeArea, dictInfo.di_idxsize);
	}

	final short getKeyParts(int keyNum) {
		return keyDesc[keyNum].k_nparts;
	}

	final short getIndexSize() {
		return dictInfo.di_idxsize;
	}

	final int getRecSize() {
		return dictInfo.di_recsize;
	}

	final long getNRecords() {
		return dictInfo.di_nrecords;
	}

	/**
	 * In exclusive mode nothing is read, since the in-memory header stays current. Otherwise the
	 * header is reread when isHeadUnlk() is true, or only locked when lock is requested.
	 */
	final void readHeader(boolean lock) throws IsamException {
		if (!exclLock)
			if (isHeadUnlk()) {
				fdIndex.seek(0);
				if (readHeader1(lock))
					readHeader2();
			}
			else if (lock)
				headerLock(lock);
	}

	/**
	 * Fills the shared tnid from entry keyPos and returns null outside 0 to numElem-1. Branch
	 * entries are a key then a child address (stored in numRec, keyProg 0); leaf entries are a
	 * key, a progressive at k_len, and the record number at k_len + psz.
	 */
	private NodeItemDesc getKeyDescNC(int keyPos, NodeDesc currNode) {
		NodeItemDesc currTnid;
		if (keyPos < 0 || keyPos >= currNode.numElem)
			currTnid = null;
		else {
			currTnid = tnid;
			currTnid.keyPos = keyPos;
			currTnid.nodeAddr = currNode.nodeAddr;
			currTnid.node = currNode;
			if (currNode.nodeType == BRANCH_NODE) {
				Util.memcpy(currTnid.keyVal, 0, currNode.nodeArea,
					KEYSTART_POS + keyPos * currNode.kdesc.btksz,
					currNode.kdesc.k_len);
				currTnid.numRec = Util.getInt(currNode.nodeArea,
					KEYSTART_POS + keyPos * currNode.kdesc.btksz +
					+ currNode.kdesc.k_len);
				currTnid.keyProg = 0;
			}
			else {
				Util.memcpy(currTnid.keyVal, 0, currNode.nodeArea,
					KEYSTART_POS + keyPos * currNode.kdesc.tksz,
					currNode.kdesc.k_len);
				currTnid.numRec = Util.getInt(currNode.nodeArea,
					KEYSTART_POS + keyPos * currNode.kdesc.tksz +
					+ currNode.kdesc.k_len + currNode.kdesc.psz);
				currTnid.keyProg = Util.getInt(currNode.nodeArea,
					KEYSTART_POS + keyPos * currNode.kdesc.tksz +
					+ currNode.kdesc.k_len);
			}
		}

		return currTnid;
	}

	/**
	 * Picks the search by the key's COMPRESS flag; prev does the same.
	 */
	final NodeItemDesc next(short keyNum, byte[] key, int pos, long nodeAddr,
			int prog, boolean strict) throws IsamException {
		if ((keyDesc[keyNum].k_flags & COMPRESS) == COMPRESS)
			return nextCP(keyNum, key, pos, nodeAddr, prog, strict);
		return nextNC(keyNum, key, pos, nodeAddr, prog, strict);
	}

	final NodeItemDesc prev(short keyNum, byte[] key, int pos, long nodeAddr,
			int prog, boolean strict) throws IsamException {
		if ((keyDesc[keyNum].k_flags & COMPRESS) == COMPRESS)
			return prevCP(keyNum, key, pos, nodeAddr, prog, strict);
		return prevNC(keyNum, key, pos, nodeAddr, prog, strict);
	}

	private NodeItemDesc nextCP(short keyNum, byte[] key, int pos, long nodeAddr,
			int prog, boolean strict) throws IsamException {

		return null;
	}

	/**
	 * Finds the next leaf entry after position pos, reading on into right siblings from their
	 * entry 0 (pos -1). Smaller keys are skipped and a greater key stops the scan; for repeatable
	 * keys the value at k_len is compared with prog the same way. Without strict, equal entries
	 * are passed over, so the result is the first entry beyond key and prog.
	 */
	private NodeItemDesc nextNC(short keyNum, byte[] key, int pos, long nodeAddr,
			int prog, boolean strict) throws IsamException {
		NodeDesc currNode;
		int k;
		NodeItemDesc currTnid = null;

		// The low flag bit marks keys whose leaf entries carry a progressive number at k_len,
		// compared below against prog.
		boolean IS_DUPS = (keyDesc[keyNum].k_flags & 1) == 1;

		currNode = readNode(keyNum, nodeAddr);

		if (currNode.nodeType != LEAF_NODE)
			throw new IsamException(105);

		for (k = pos + 1; k < currNode.numElem; k++) {
			int cmp = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
					currNode.kdesc.tksz, key, 0, currNode.kdesc.k_len);

			if (cmp < 0)
				continue;

			if (cmp > 0)
				break;

			if (IS_DUPS) {
				int recNum = Util.getInt(currNode.nodeArea, KEYSTART_POS + k *
					currNode.kdesc.tksz + currNode.kdesc.k_len) - prog;

				if (recNum < 0)
					continue;

				if (recNum > 0)
					break;
			}

			// strict accepts the first entry equal to key (and prog); otherwise equal entries are
			// skipped.
			if (strict)
				break;
		}

		// If the node ends without a break, the right sibling is searched; with no sibling the
		// result is null.
		if (k < currNode.numElem)
			currTnid = getKeyDescNC(k, currNode);

		else if (currNode.rightBrot != 0)
			currTnid = nextNC(keyNum, key, -1, currNode.rightBrot, prog, strict);

		return currTnid;
	}

	/**
	 * Mirror of nextNC scanning backwards from pos - 1: greater entries are skipped, a smaller key
	 * stops the scan, and a node searched to its start passes the search to its left sibling from
	 * its last entry.
	 */
	private NodeItemDesc prevNC(short keyNum, byte[] key, int pos, long nodeAddr,
			int prog, boolean strict) throws IsamException {
		NodeDesc currNode;
		int k;
		NodeItemDesc currTnid = null;

		boolean IS_DUPS = (keyDesc[keyNum].k_flags & 1) == 1;

		currNode = readNode(keyNum, nodeAddr);

		// Clamps pos so the scan starts at the last entry; the recursive call passes maxElem,
		// which this reduces to the left sibling's count.
		if (pos > currNode.numElem)
			pos = currNode.numElem;

		if (currNode.nodeType != LEAF_NODE)
			throw new IsamException(105);

		for (k = pos - 1; k >= 0; k--) {
			int cmp = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
					currNode.kdesc.tksz, key, 0, currNode.kdesc.k_len);

			if (cmp > 0)
				continue;

			if (cmp < 0)
				break;

			if (IS_DUPS) {
				int recNum = Util.getInt(currNode.nodeArea, KEYSTART_POS + k *
						currNode.kdesc.tksz + currNode.kdesc.k_len) - prog;

				if (recNum > 0)
					continue;

				if (recNum < 0)
					break;
			}

			if (strict)
				break;
		}

		if (k >= 0)
			currTnid = getKeyDescNC(k, currNode);

		else if (currNode.leftBrot != 0)
			currTnid = prevNC(keyNum, key, currNode.maxElem, currNode.leftBrot,
												prog, strict);

		return currTnid;
	}

	private NodeItemDesc prevCP(short keyNum, byte[] key, int pos, long nodeAddr,
			int prog, boolean strict) throws IsamException {

		return null;
	}

	/*
	 * searchGeBranchNC()
	 *
	 * Search in branch page a key value equal to
	 * or greater than key passed.
	 * The last element of the branch is returned when no
	 * such key is found before it.
	 */
	private short searchGeBranchNC(NodeDesc currNode, byte[] key, KeyDesc kdesc, int keyLen) {
		// The last entry is never tested, so when no earlier separator is at least key the last
		// child is chosen; newRoot and deleteKeyNC give that last entry an all-0xff key. Example:
		// separators 10, 20, 0xff with key 15 give 1, and key 25 gives 2.
		int k;
		for (k = 0; k < currNode.numElem-1; k++)
			if (Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
					kdesc.btksz, key, 0, keyLen) >= 0)
				break;
		return (short) k;
	}

	/*
	 * searchGtBranchNC()
	 *
	 * Search in branch page a key value greater than key passed.
	 */
	private short searchGtBranchNC(NodeDesc currNode, byte[] key, KeyDesc kdesc, int keyLen) {
		// Used to pass over children whose separator equals key: with separators 10, 20, 20, 0xff
		// and key 20 this gives 3, where searchGeBranchNC gives 1.
		int k;
		for (k = 0; k < currNode.numElem-1; k++)
			if (Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
					kdesc.btksz, key, 0, keyLen) > 0)
				break;

		return (short) k;
	}

	/*
	 * searchEqInNodeNC()
	 *
	 * Search in leaf page a key value equal to key passed.
	 */
	private NodeItemDesc searchEqInNodeNC(NodeDesc currNode, byte[] key,
							KeyDesc kdesc, int keyLen, int[] cmpRet) {
		// cmpRet[0] tells the caller why nothing was found: -1 for an empty node, negative when
		// every key is smaller (so a match may lie in the right sibling), positive when a greater
		// key came first.
		int k;
		NodeItemDesc currTnid = null;

		cmpRet[0] = -1;

		for (k = 0; k < currNode.numElem; k++) {
			cmpRet[0] = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
							kdesc.tksz, key, 0, keyLen);
			if (cmpRet[0] < 0)
				continue;
			if (cmpRet[0] == 0)
				currTnid = getKeyDescNC(k, currNode);
			break;
		}

		return currTnid;
	}

	/*
	 * searchGeInNodeNC()
	 *
	 * Search in leaf page a value equal to or greater of key passed.
	 */
	private NodeItemDesc searchGeInNodeNC(NodeDesc currNode, byte[] key,
							KeyDesc kdesc, int keyLen, int[] cmpRet) {
		// Returns the first entry not smaller than key; cmpRet[0] stays negative only when the
		// node has no such entry.
		int k;
		NodeItemDesc currTnid = null;

		cmpRet[0] = -1;

		for (k = 0; k < currNode.numElem; k++) {
			cmpRet[0] = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
							kdesc.tksz, key, 0, keyLen);
			if (cmpRet[0] < 0)
				continue;
			currTnid = getKeyDescNC(k, currNode);
			break;
		}

		return currTnid;
	}

	/*
	 * searchGtInNodeNC()
	 *
	 * Search in leaf page a key value greater than key passed.
	 */
	private NodeItemDesc searchGtInNodeNC(NodeDesc currNode, byte[] key,
							KeyDesc kdesc, int keyLen) {
		// Returns the first entry strictly greater than key, or null when every key is smaller or
		// equal.
		int k;
		NodeItemDesc currTnid = null;

		for (k = 0; k < currNode.numElem; k++) {
			int cmp = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
							kdesc.tksz, key, 0, keyLen);
			if (cmp <= 0)
				continue;
			currTnid = getKeyDescNC(k, currNode);
			break;
		}

		return currTnid;
	}

	/*
	 * searchLeInNodeNC()
	 *
	 * Search in leaf page a key value less than or equal to key passed.
	 */
	private NodeItemDesc searchLeInNodeNC(NodeDesc currNode, byte[] key,
							KeyDesc kdesc, int keyLen) {
		// Scans from the end and returns the last entry not greater than key.
		int k;
		NodeItemDesc currTnid = null;

		for (k = currNode.numElem - 1; k >= 0; k--) {
			int cmp = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
							kdesc.tksz, key, 0, keyLen);
			if (cmp > 0)
				continue;
			currTnid = getKeyDescNC(k, currNode);
			break;
		}

		return currTnid;
	}

	/*
	 * searchLtInNodeNC()
	 *
	 * Search in leaf page a key value less than key passed.
	 */
	private NodeItemDesc searchLtInNodeNC(NodeDesc currNode, byte[] key,
							KeyDesc kdesc, int keyLen) {
		// Scans from the end and returns the last entry smaller than key.
		int k;
		NodeItemDesc currTnid = null;

		for (k = currNode.numElem - 1; k >= 0; k--) {
			int cmp = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
							kdesc.tksz, key, 0, keyLen);
			if (cmp >= 0)
				continue;
			currTnid = getKeyDescNC(k, currNode);
			break;
		}

		return currTnid;
	}

	/*
	 * searchRevEqInNodeNC()
	 *
	 * Scans backwards a leaf page searching a key equal to the key passed.
	 */
	private NodeItemDesc searchRevEqInNodeNC(NodeDesc currNode, byte[] key,
							KeyDesc kdesc, int keyLen, int[] cmpRet) {
		// Returns the last entry equal to key. cmpRet[0] stays unchanged for an empty node, is
		// positive when every key is greater, and negative when a smaller key comes first;
		// insertKeyNC depends on these cases.
		int k;
		NodeItemDesc currTnid = null;

		for (k = currNode.numElem - 1; k >= 0; k--) {
			cmpRet[0] = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
							kdesc.tksz, key, 0, keyLen);
			if (cmpRet[0] > 0)
				continue;
			if (cmpRet[0] == 0)
				currTnid = getKeyDescNC(k, currNode);
			break;
		}

		return currTnid;
	}

	/*
	 * searchLastInNodeNC()
	 *
	 * Returns the last key of a leaf page, or null if the page is empty.
	 */
	private NodeItemDesc searchLastInNodeNC(NodeDesc currNode, int prog) {
		int k = currNode.numElem - 1;
		NodeItemDesc currTnid = null;

		if (currNode.numElem > 0)
			currTnid = getKeyDescNC(k, currNode);

		return currTnid;
	}

	/*
	 * searchGtLeaf()
	 *
	 * Search a leaf page a key value greater than the key passed.
	 */
	private short searchGtLeaf(NodeDesc currNode, byte[] key, KeyDesc kdesc, int keyLen) {
		// Returns the insertion position after every key not greater than key: keys a, b, b, c and
		// key b give 3, so a new duplicate follows the existing ones; numElem when no key is
		// greater.
		int k;
		for (k = 0; k < currNode.numElem; k++) {
			int cmp = Util.memcmp(currNode.nodeArea, KEYSTART_POS + k *
							kdesc.tksz, key, 0, keyLen);
			if (cmp <= 0)
				continue;
			break;
		}

		return (short) k;
	}

	/**
	 * Child address of branch entry k, stored right after its key; entries are btksz apart.
	 */
	private int getNumRecBranch(NodeDesc currNode, int k) {
		return Util.getInt(currNode.nodeArea,
			KEYSTART_POS + k * currNode.kdesc.btksz + currNode.kdesc.k_len) ;
	}

	/**
	 * Descends from nodeAddr to a leaf and answers one search mode. Only keyLen bytes are
	 * compared, so a shorter length matches by prefix. A leaf that yields nothing passes the
	 * search along the sibling chain, and address 0 at the end of the chain gives null.
	 */
	private NodeItemDesc findKeyNC(byte[] key, long nodeAddr, short keyNum, KeyDesc kdesc,
							int keyLen, int whichd) throws IsamException {
		NodeDesc currNode;
		int k;
		NodeItemDesc currTnid = null;

		int[] cmpRet = { 0 };

		if (nodeAddr == 0)
			return currTnid;

		currNode = readNode(keyNum, nodeAddr);

		if (currNode.nodeType == LEAF_NODE) {
			if (currNode.numElem == 0) {
				// An empty leaf gives no answer, so the search moves right, or left for ISLAST
				// and ISLTEQ.
				if (whichd != ISLAST && whichd != ISLTEQ)
					currTnid = findKeyNC(key, currNode.rightBrot, keyNum, kdesc, keyLen, whichd);
				else
					currTnid = findKeyNC(key, currNode.leftBrot, keyNum, kdesc, keyLen, whichd);
			}
			else {
				switch (whichd) {
				case ISFIRST:		// first
					currTnid = getKeyDescNC(0, currNode);
					break;

				case ISLAST:		// last
					k = currNode.numElem - 1;
					currTnid = getKeyDescNC(k, currNode);
					break;

				case ISGREAT:		// greater
					if ((currTnid =
						searchGtInNodeNC(currNode, key, kdesc, keyLen)) == null) {
						if (currNode.rightBrot != 0)
							currTnid = findKeyNC(key, currNode.rightBrot, keyNum,
										kdesc, keyLen, whichd);
					}
					break;

				// The right sibling is read only when every key here is smaller, since the wanted
				// entry may open the next leaf.
				case ISGTEQ:		// greater or equal
					if ((currTnid = searchGeInNodeNC(currNode, key, kdesc,
									keyLen, cmpRet)) == null)
						if (cmpRet[0] < 0 && currNode.rightBrot != 0)
							currTnid = findKeyNC(key, currNode.rightBrot, keyNum,
										kdesc, keyLen, whichd);
					break;

				// A greater key here means no equal key exists further right, so the sibling is
				// read only when all keys here were smaller.
				case ISEQUAL:		// equal
					if ((currTnid = searchEqInNodeNC(currNode, key, kdesc,
									keyLen, cmpRet)) == null)
						if (cmpRet[0] < 0 && currNode.rightBrot != 0)
							currTnid = findKeyNC(key, currNode.rightBrot, keyNum,
										kdesc, keyLen, whichd);
					break;

				case ISLESS:		// less
					currTnid = searchLtInNodeNC(currNode, key, kdesc, keyLen);
					if (currTnid == null && currNode.leftBrot != 0)
						currTnid = findKeyNC(key, currNode.leftBrot, keyNum, kdesc, keyLen, whichd);
					break;

				case ISLTEQ:		// less or equal
					currTnid = searchLeInNodeNC(currNode, key, kdesc, keyLen);
					if (currTnid == null && currNode.leftBrot != 0)
						currTnid = findKeyNC(key, currNode.leftBrot, keyNum, kdesc, keyLen, whichd);
					break;

				default:
					throw new IsamException(102);
					}
			}
		}
		else {
			if (currNode.nodeType == BRANCH_NODE) {
				k = 0;
				switch (whichd) {
				case ISFIRST:
					currTnid = findKeyNC(key, getNumRecBranch(currNode, 0), keyNum,
									kdesc, keyLen, whichd);
					break;

				case ISLAST:
					k = currNode.numElem - 1;
					currTnid = findKeyNC(key,
							getNumRecBranch(currNode, currNode.numElem - 1), keyNum,
							kdesc, keyLen, whichd);
					break;

				// ISEQUAL, ISGTEQ and ISLESS enter the first child whose separator is at least
				// key; for ISLESS the leaf's left-sibling step reaches smaller keys in earlier
				// leaves.
				case ISEQUAL:
				case ISGTEQ:
				case ISLESS:
					currTnid = findKeyNC(key,
						getNumRecBranch(currNode, searchGeBranchNC(currNode, key,
										kdesc, keyLen)), keyNum, kdesc,
										keyLen, whichd);
					break;

				// ISGREAT and ISLTEQ enter the first child whose separator is greater than key,
				// past children that end with key.
				case ISGREAT:
				case ISLTEQ:
					currTnid = findKeyNC(key,
						getNumRecBranch(currNode, searchGtBranchNC(currNode, key,
										kdesc, keyLen)), keyNum, kdesc,
										keyLen, whichd);
					break;

				default:
					throw new IsamException(102);
				}
			}
			else
				throw new IsamException(105);
		}

		return currTnid;
	}

	/*
	 * The parameters are not used.
	 */
	private NodeItemDesc findKeyCP(byte[] key, int nodeAddr,
				short keyNum, KeyDesc kdesc, int keyLen, int whichd)
				throws IsamException {
		NodeItemDesc currTnid = null;

		return currTnid;
	}

	final void buildKey(short keyNum, byte[] recPtr, int baseOffset, byte[] key) {
		keyDesc[keyNum].buildKey(recPtr, baseOffset, key);
	}

	/**
	 * Builds one key per description from the record; for each key whose low flag bit is clear, a
	 * lookup rejects the record if that value already belongs to a record number other than nrec.
	 * A key with no parts gets an unfilled buffer of its length. The result feeds insertKeys.
	 */
	final byte[][] buildAllKeys(byte[] recPtr, int baseOffset, long nrec) throws IsamException {
		byte[][] keybuf = new byte[dictInfo.di_nkeys][];

		for (short i=0; i<dictInfo.di_nkeys; i++) {
			keybuf[i] = new byte[keyDesc[i].k_len];
			if (keyDesc[i].k_nparts > 0) {
				keyDesc[i].buildKey(recPtr, baseOffset, keybuf[i]);
				if ((keyDesc[i].k_flags & 1) == 0) {
					NodeItemDesc ndesc = findKey(keybuf[i], i, keyDesc[i].k_len, ISEQUAL);
					if (ndesc != null)
						if (ndesc.numRec != nrec)
							throw new IsamException(100);
				}
			}
		}

		return keybuf;
	}

	/**
	 * For updated record currec, rebuilds each old key from currRec into the caller's currKey
	 * arrays and each new key from recPtr, then moves only keys whose bytes differ: delete by
	 * record number, insert with the same number. The header is written last so roots changed by
	 * splits persist.
	 */
	final void rewriteAllKeys(byte[] currRec, byte[] recPtr, int baseOffset,
								long currec, byte[][] currKey) throws IsamException {
		byte[] nkey = new byte[255+4];
			// 255 is max key-length. 4 is a security spare to be sure that
			// core's buffer is not interfered.

		for (short i=0; i<dictInfo.di_nkeys; i++) {
			keyDesc[i].buildKey(currRec, 0, currKey[i]);
			keyDesc[i].buildKey(recPtr, baseOffset, nkey);

			/*
			 * Deletes and reinserts a key only if it has different content.
			 */
			if (!Util.equals(currKey[i], nkey, keyDesc[i].k_len)) {
				deleteKey(currKey[i], keyDesc[i].getRootNode(), i, keyDesc[i], currec);
				insertKey(nkey, i, currec);
			}
		}

		writeHeader(false);
	}

	final NodeItemDesc findKey(byte[] key, short keyNum, int len, int whichd)
			throws IsamException {
		KeyDesc kdesc = keyDesc[keyNum];
		int nodeAddr = kdesc.getRootNode();

		// A length of 0 means the full key length; searches start at the key's current root.
		if (len == 0)
			len = keyDesc[keyNum].k_len;

		if ((keyDesc[keyNum].k_flags & COMPRESS) == COMPRESS)
			return findKeyCP(key, nodeAddr, keyNum, kdesc, len, whichd);

		return findKeyNC(key, nodeAddr, keyNum, kdesc, len, whichd);
	}

	/**
	 * Builds a branch root after the old root split: entry 0 holds the left half's highest key and
	 * address, entry 1 an all-0xff key pointing to the old root's address, which now holds the
	 * right half. For 10-byte keys the entries start at 11 and 25.
	 */
	final long newRoot(NewNodes newNodes, short keyNum) throws IsamException {
		int nodeAddr = getFreeNode();

		NodeDesc currNode = new NodeDesc(dictInfo.di_idxsize, keyDesc[keyNum]);
		currNode.nodeType = BRANCH_NODE;
		currNode.numElem = 2;
		currNode.leftBrot = 0;
		currNode.rightBrot = 0;
		currNode.nodeAddr = nodeAddr;

		currNode.usableSize = dictInfo.di_idxsize - KEYSTART_POS;
		// A branch entry is the key plus a 4-byte address; 512-byte nodes with 10-byte keys give
		// 501 / 14 = 35.
		currNode.maxElem = currNode.usableSize / (currNode.kdesc.k_len + sizeOfADDR);

		int off;
		if ((keyDesc[keyNum].k_flags & COMPRESS) != COMPRESS) {
			off = KEYSTART_POS;
			Util.memcpy(currNode.nodeArea, off, newNodes.keyValMin, 0, keyDesc[keyNum].k_len);
			off += keyDesc[keyNum].k_len;
			Util.putInt(currNode.nodeArea, off, newNodes.nodeAddrKMin);
			off += sizeOfADDR;
			Util.memset(currNode.nodeArea, off, (byte) 0xff, keyDesc[keyNum].k_len);
			off += keyDesc[keyNum].k_len;
			Util.putInt(currNode.nodeArea, off, newNodes.nodeAddrKMax);
		}
		writeNode(currNode);

		return nodeAddr;
	}

	/**
	 * Splits a full node while inserting one entry. A new node from getFreeNode takes the lower
	 * part and becomes the left sibling; currNode keeps its address and the upper part. The
	 * returned NewNodes carry the new node's address and the lower part's highest key, for the
	 * parent's separator.
	 */
	private NewNodes breakNode(NodeDesc currNode, short keyNum, short currElem, byte[] key,
								long addrElm, byte nodeType, boolean compress,int prog)
								throws IsamException {
		NodeDesc addedNode;
		NewNodes newNodes;
		KeyDesc kdesc;
		int i;
		short numElem;
		int itemlen;
		short pri;

		// Example: a full node of 7 entries plus the new one makes 8; pri = (7+1)/2 = 4 entries go
		// left and 7 - 4 + 1 = 4 stay.
		pri = (short) ((currNode.numElem + 1) / 2);
		numElem = (short) (currNode.numElem - pri + 1);
		newNodes = new NewNodes();
		kdesc = keyDesc[keyNum];
		itemlen = (currNode.nodeType == BRANCH_NODE) ?
						currNode.kdesc.btksz :
						currNode.kdesc.tksz;

		// The working node is one entry larger than a node, so it can hold the overfull sequence
		// after the insertion.
		addedNode = new NodeDesc(dictInfo.di_idxsize+kdesc.tksz, currNode);

		newNodes.nodeAddrKMin = getFreeNode();
		newNodes.nodeAddrKMax = currNode.nodeAddr;

		// Leaves place the new entry by key order; branches place it at currElem, the child
		// position the caller chose.
		if (currNode.nodeType == LEAF_NODE)
			leafInsertNC(addedNode, key, addrElm, compress, prog);

		else
			nodeInsert(addedNode, currElem, key, addrElm, compress, prog);

		Util.memset(currNode.nodeArea, (byte) 0, dictInfo.di_idxsize);

		/*
		 * The lower half of the keys goes to the new node; the split
		 * point is moved forward so that equal keys are not separated
		 * between the two nodes.
		 */
		for (i=pri; i < currNode.maxElem; i++) {
			if (!Util.equals(addedNode.nodeArea, KEYSTART_POS + (i - 1) * itemlen,
					addedNode.nodeArea, KEYSTART_POS + i * itemlen, currNode.kdesc.k_len))
				break;

			pri++;
		}

		// Recomputed because pri may have moved forward; the total number of entries is still
		// currNode.numElem + 1.
		numElem = (short) (currNode.numElem - pri + 1);

		// The separator is the key of the last entry that goes left.
		Util.memcpy(newNodes.keyValMin, 0, addedNode.nodeArea, KEYSTART_POS +
			(pri - 1) * itemlen, currNode.kdesc.k_len);

		// The old left sibling now precedes the new node, so its right link is redirected before
		// currNode's own links change.
		if (currNode.leftBrot != 0)
			changeLeftBrother(currNode.leftBrot, keyNum, newNodes.nodeAddrKMin, nodeType);

		currNode.nodeType = nodeType;
		currNode.numElem = numElem;
		currNode.leftBrot = newNodes.nodeAddrKMin;
		Util.memcpy(currNode.nodeArea, KEYSTART_POS, addedNode.nodeArea, KEYSTART_POS +
									pri * itemlen, numElem * itemlen);
		currNode.nodeAddr = newNodes.nodeAddrKMax;

		writeNode(currNode);

		addedNode.rightBrot = newNodes.nodeAddrKMax;
		addedNode.nodeType = nodeType;
		addedNode.numElem = pri;
		// Clears the entries past the left half in the working copy so the new node holds only pri
		// entries.
		Util.memset(addedNode.nodeArea, KEYSTART_POS + pri * itemlen, (byte) 0, numElem * itemlen);
		addedNode.nodeAddr = newNodes.nodeAddrKMin;

		writeNode(addedNode);

		return newNodes;
	}

	/**
	 * Points the right link of node nodeAddr at rightBrot; the node must have type nodeType,
	 * otherwise an exception is thrown. changeRightBrother sets the left link the same way.
	 */
	private void changeLeftBrother(long nodeAddr, short keyNum, long rightBrot, byte nodeType)
														throws IsamException {
		NodeDesc currNode;

		currNode = readNode(keyNum, nodeAddr);
		if (currNode.nodeType != nodeType)
			throw new IsamException(105);
		currNode.rightBrot = rightBrot;
		writeNode(currNode);
	}

	private void changeRightBrother(long nodeAddr, short keyNum, long leftBrot, byte nodeType)
														throws IsamException {
		NodeDesc currNode;

		currNode = readNode(keyNum, nodeAddr);
		if (currNode.nodeType != nodeType)
			throw new IsamException(105);
		currNode.leftBrot = leftBrot;
		writeNode(currNode);
	}

	/*
	 * delNode()
	 *
	 * Node-deletion and insertion in the chain of deleted node.
	 *
	 * Write the position of the last deleted node in the current node.
	 * Set up as the first node in the chain of nodes the first node that
	 * has to be deleted.
	 */
	private void delNode(int node, byte[] buffer) throws IsamException {

		buffer[0] = DELETED_NODE;
		Util.putInt(buffer, 1, firstDeletedNode);
		firstDeletedNode = node;

		fdIndex.seek(node);
		fdIndex.write(buffer, 0, dictInfo.di_idxsize);
		// The whole cache is dropped so no cached copy of the freed node survives.
		cacheClear();
	}

	private short deleteKey(byte[] key, int nodeAddr, short keyNum, KeyDesc kdesc, long currec)
													throws IsamException {
		// Keys with the COMPRESS flag are rejected with an exception.
		if ((keyDesc[keyNum].k_flags & COMPRESS) == COMPRESS)
			throw new IsamException(126);
		else
			return deleteKeyNC(key, nodeAddr, keyNum, kdesc, currec);
	}

	/**
	 * Removes the leaf entry with record number currec from the subtree at nodeAddr. Returns -1
	 * when it is not found there, 0 when the node became empty and was freed, and otherwise a
	 * positive count so the parent keeps its entry.
	 */
	private short deleteKeyNC(byte[] key, int nodeAddr, short keyNum, KeyDesc kdesc, long currec)
													throws IsamException {
		NodeDesc currNode;
		short numres = -1;

		if (nodeAddr == 0)
			return numres;

		currNode = readNode(keyNum, nodeAddr);
		if (currNode.nodeType == LEAF_NODE) {
			int k;

			// In a leaf the entry is found by record number alone, not by its key bytes.
			for (k=0; k<currNode.numElem; k++)
				if (currec == Util.getInt(currNode.nodeArea, KEYSTART_POS +
					k * kdesc.tksz + kdesc.k_len + kdesc.psz)) {
					// Removing the only entry of a non-root leaf frees the leaf and joins its two
					// neighbours to each other.
					if (currNode.numElem == 1 && nodeAddr != keyDesc[keyNum].getRootNode()) {
						delNode(nodeAddr, currNode.nodeArea);
						if (currNode.rightBrot != 0)
							changeRightBrother(currNode.rightBrot, keyNum, currNode.leftBrot, (byte) -1);
						if (currNode.leftBrot != 0)
							changeLeftBrother(currNode.leftBrot, keyNum, currNode.rightBrot, (byte) -1);
						numres = 0;
					}
					else {
						// The count before removal is returned, so it is at least 1 here.
						numres = currNode.numElem;
						deleteKeyFromNodeNC(currNode, k, kdesc.tksz,
												(kdesc.k_flags & 1) == 1);
						writeNode(currNode);
					}
					break;
				}
		}
		else if (currNode.nodeType == BRANCH_NODE) {
			int itemlen = kdesc.k_len + sizeOfADDR;
			// Starts at the first child whose separator is at least key. Equal keys can spread
			// over several children, so the next child is tried while the previous separator still
			// equals key; a greater separator ends the search with an exception.
			int k = searchGeBranchNC(currNode, key, kdesc, kdesc.k_len);

			for (;;) {
				numres = deleteKeyNC(key, getNumRec(currNode, k), keyNum, kdesc, currec);
				if (numres >= 0)
					break;
				k++;
				if (k >= currNode.numElem)
					break;
				if (Util.memcmp(currNode.nodeArea,
						KEYSTART_POS + (k - 1) * itemlen, key, 0, kdesc.k_len) > 0)
					    	throw new IsamException(105);
			}

			// A child was freed, so its entry goes: a root left with that single entry becomes an
			// empty leaf, and any other branch in that state is freed too and reports 0 upward.
			if (numres == 0) {
				if (currNode.numElem == 1)
					if (nodeAddr == keyDesc[keyNum].getRootNode()) {
						currNode.nodeType = LEAF_NODE;
						currNode.numElem = 0;
						currNode.leftBrot = 0;
						currNode.rightBrot = 0;
						writeNode(currNode);
					}
					else {
						delNode(nodeAddr, currNode.nodeArea);
						if (currNode.rightBrot != 0)
							changeRightBrother(currNode.rightBrot, keyNum, currNode.leftBrot, BRANCH_NODE);
						if (currNode.leftBrot != 0)
							changeLeftBrother(currNode.leftBrot, keyNum, currNode.rightBrot, BRANCH_NODE);
						numres = 0;
					}
				else if (currNode.numElem - 1 == k) {
					// When the removed entry was the last one, the new last entry gets the
					// all-0xff separator so searches for large keys still end in the last child.
					itemlen = kdesc.k_len + sizeOfADDR;
					deleteKeyFromNodeNC(currNode, k, itemlen, false);
					Util.memset(currNode.nodeArea, KEYSTART_POS + (currNode.numElem - 1)
						* itemlen, (byte) 0xff, currNode.kdesc.k_len);
					writeNode(currNode);
					numres = currNode.numElem;
				}
				else {
					deleteKeyFromNodeNC(currNode, k, kdesc.k_len + sizeOfADDR, false);
					writeNode(currNode);
					numres = currNode.numElem;
				}
			}
		}
		else
			throw new IsamException(105);

		return numres;
	}

	/**
	 * Shifts the entries after pos left by one slot and resets the vacated last slot: key bytes to
	 * 0xff, then the progressive (for duplicates) and the address to 0. Removing entry 1 of 3
	 * copies entry 2 into slot 1 and resets slot 2.
	 */
	private void deleteKeyFromNodeNC(NodeDesc currNode, int pos, int itemlen, boolean IS_DUPS) {
		int lastElem = KEYSTART_POS + (currNode.numElem - 1) * itemlen;
		for (int i=KEYSTART_POS + (pos + 1) * itemlen; i <= lastElem; i += itemlen)
			Util.memcpy(currNode.nodeArea, i - itemlen, currNode.nodeArea, i, itemlen);
		Util.memset(currNode.nodeArea, lastElem, (byte) 0xff, currNode.kdesc.k_len);
		lastElem += currNode.kdesc.k_len;
		if (IS_DUPS) {
			Util.putInt(currNode.nodeArea, lastElem, 0);
			lastElem += sizeOfPROG;
		}
		Util.putInt(currNode.nodeArea, lastElem, 0);
		currNode.numElem--;
	}

	/*
	 * getFreeNode()
	 *
	 * Get a free node from file. The node is taken from the chain
	 * of deleted node or, in case this chain is empty, get a free
	 * node from the end of file and updates the next position of empty
	 * node on index's header in memory.
	 */
	private int getFreeNode() throws IsamException {
		int freeNode;
		byte[] oper = new byte[5];

		if (firstDeletedNode == 0) {
			freeNode = firstFreeNode;
			firstFreeNode += dictInfo.di_idxsize;
		}
		else {
			freeNode = firstDeletedNode;
			fdIndex.seek(firstDeletedNode);
			// Only the type byte and the 4-byte link are needed to unchain a freed node; they are
			// decrypted when the file is encrypted.
			fdIndex.read(oper, 0, oper.length);
			if (fdIndex.encrypt)
				oper = fdIndex.decrypt(oper, 0, oper.length);
			firstDeletedNode = Util.getInt(oper, 1);
		}

		return freeNode;
	}

	/*
	 * leafInsertNC()
	 *
	 * Inserts a new key into a leaf node, after the last key that is
	 * not greater than it, or as first key if the node is empty.
	 */
	private long leafInsertNC(NodeDesc currNode, byte[] key, long addrElm, boolean compress, int prog) {
		// Returns addrElm unchanged; when compress is true a 4-byte progressive precedes the
		// address in the entry.
		long numres = addrElm;
		int off;

		if (currNode.numElem == 0) {
			off = KEYSTART_POS;
			Util.memcpy(currNode.nodeArea, off, key, 0, currNode.kdesc.k_len);
			off += currNode.kdesc.k_len;
			if (compress) {
				Util.putInt(currNode.nodeArea, off, prog);
				off += sizeOfPROG;
			}
			Util.putInt(currNode.nodeArea, off, numres);
			currNode.numElem++;
		}
		else {
			nodeInsert(currNode, searchGtLeaf(currNode, key, currNode.kdesc, currNode.kdesc.k_len),
				key, numres, compress, prog);
		}

		return numres;
	}

	/*
	 * nodeInsert()
	 *
	 * Insert a new key into a node, taking care of the type of key
	 * wanted, leaf node or branch node.
	 */
	private void nodeInsert(NodeDesc currNode, short currElem, byte[] key,
							long addrElm, boolean compress, int prog) {
		// nodeArea must have room for numElem + 1 entries, which breakNode provides when a node is
		// full. Entries move back to front so overlapping copies do not overwrite data not yet
		// moved.
		int off;
		int k;

		int fromi = (currNode.nodeType == BRANCH_NODE) ?
				currNode.kdesc.btksz : currNode.kdesc.tksz;

		int toi = KEYSTART_POS + currElem * fromi;
		off = KEYSTART_POS + currNode.numElem * fromi;
		for (k=off; k > toi; k -= fromi)
			Util.memcpy(currNode.nodeArea, k, currNode.nodeArea, k - fromi, fromi);

		off = KEYSTART_POS + currElem * fromi;
		Util.memcpy(currNode.nodeArea, off, key, 0, currNode.kdesc.k_len);
		off += currNode.kdesc.k_len;
		if (compress) {
			Util.putInt(currNode.nodeArea, off, prog);
			off += sizeOfPROG;
		}
		Util.putInt(currNode.nodeArea, off, addrElm);

		currNode.numElem++;
	}

	/**
	 * Inserts key with record number curRec into the subtree at nodeAddr. Returns null, or the
	 * NewNodes of a split this node could not absorb, which the caller must insert one level up or
	 * turn into a new root.
	 */
	private NewNodes insertKeyNC(byte[] key, int nodeAddr, short keyNum, long curRec)
									throws IsamException {
		NodeDesc currNode;
		NewNodes newNodes;

		newNodes = null;

		int prog = 0;
		boolean compress;

		// compress here is the low flag bit, the one that lets a key repeat; such entries get a
		// progressive one above the last equal entry.
		compress = (keyDesc[keyNum].k_flags & 1) == 1;

		currNode = readNode(keyNum, nodeAddr);

		if (currNode.nodeType == LEAF_NODE) {
			/*
			 * Leaf page.
			 * If duplicates compute progressive.
			 */
			NodeItemDesc currTnid;
			int[] cmpRet = { 0 };

			currTnid = searchRevEqInNodeNC(currNode, key, currNode.kdesc, currNode.kdesc.k_len,
						cmpRet);
			// Without that bit, an existing equal key rejects the insert, with its record number
			// in the message.
			if (compress) {
				if (currTnid == null) {
					// With no equal key in this leaf, and the leaf empty or all its keys greater,
					// earlier equal entries may sit to the left: the walk skips empty siblings and
					// takes the last entry of the first non-empty one.
					if (cmpRet[0] >= 0 && currNode.leftBrot != 0) {
						long nexNode = currNode.leftBrot;
						byte[] buff = new byte[dictInfo.di_idxsize];
						NodeDesc prevNode;

						do {
							prevNode = readNode(keyNum, nexNode);
							nexNode = prevNode.leftBrot;
						} while (prevNode.numElem == 0 && nexNode != 0);

						if ((currTnid = searchLastInNodeNC(prevNode, 1)) != null)
							prog = currTnid.keyProg + 1;
					}
				}
				else
					prog = currTnid.keyProg + 1;
			}
			else if (currTnid != null)
				throw new IsamException(100, "#" + currTnid.numRec);

			// With room left the entry goes in place; otherwise breakNode splits the leaf.
			if (currNode.maxElem > currNode.numElem) {
				leafInsertNC(currNode, key, curRec, compress, prog);
				writeNode(currNode);
			}
			else
				newNodes = breakNode(currNode, keyNum, (short) 0, key, curRec, LEAF_NODE, compress, prog);
		}
		else if (currNode.nodeType == BRANCH_NODE) {
			/*
			 * Branch page.
			 * Search in branch page the pointer to leaf page
			 * where to insert key passed.
			 */
			short k;

			// Repeatable keys descend past children ending with an equal key, so a new duplicate
			// goes after the existing ones.
			if (compress)
				k = searchGtBranchNC(currNode, key, currNode.kdesc, currNode.kdesc.k_len);
			else
				k = searchGeBranchNC(currNode, key, currNode.kdesc, currNode.kdesc.k_len);
			newNodes = insertKeyNC(key, getNumRec(currNode, k), keyNum, curRec);
			if (newNodes != null) {
				currNode = readNode(keyNum, nodeAddr);
				// The separator for the new left node goes at position k, pushing the split
				// child's entry to k + 1, since that child kept its address and now holds the
				// upper keys.
				if (currNode.maxElem > currNode.numElem) {
					nodeInsert(currNode, k, newNodes.keyValMin,
									newNodes.nodeAddrKMin, false, 0);
					writeNode(currNode);
					newNodes = null;
				}
				else
					newNodes = breakNode(currNode, keyNum, k, newNodes.keyValMin,
								newNodes.nodeAddrKMin, BRANCH_NODE, false, 0);
			}
		}
		else
			throw new IsamException(105);

		return newNodes;
	}

	/**
	 * Branch child address with entries k_len + 4 bytes apart, the layout newRoot writes.
	 */
	private int getNumRec(NodeDesc currNode, int k) {
		return Util.getInt(currNode.nodeArea, KEYSTART_POS +
						k * (currNode.kdesc.k_len + sizeOfADDR) + currNode.kdesc.k_len);
	}

	/**
	 * Removes every key of record currec (keys without parts are skipped), adds currec to the
	 * deleted-record list for reuse, then writes the header; 255 bytes covers the maximum key
	 * length.
	 */
	final void deleteKeys(byte[] recPtr, int baseOffset, long currec)
													throws IsamException {
		byte[] key = new byte[255];

		for (short i=0; i<dictInfo.di_nkeys; i++)
			if (keyDesc[i].k_nparts > 0) {
				keyDesc[i].buildKey(recPtr, baseOffset, key);
				deleteKey(key, keyDesc[i].getRootNode(), i, keyDesc[i], currec);
			}

		storeRecDel(currec);

		writeHeader(false);
	}

	/**
	 * Inserts the keys built by buildAllKeys for record currec, then writes the header so new
	 * roots and free-node counters persist.
	 */
	final void insertKeys(byte[][] key, long currec) throws IsamException {
		for (short i=0; i<dictInfo.di_nkeys; i++)
			if (keyDesc[i].k_nparts > 0)
				insertKey(key[i], i, currec);

		writeHeader(false);
	}

	final void insertKey(byte[] key, short keyNum, long curRec) throws IsamException {
		NewNodes newNodes;
		long nodeAddr;

		// Sets the inherited dupKey flag when a repeatable key already has this value. A split
		// that reaches the root makes a new branch root, whose address lives only in keyDesc until
		// writeHeader runs.
		if ((keyDesc[keyNum].k_flags & COMPRESS) != COMPRESS && (keyDesc[keyNum].k_flags & 1) == 1
				&& findKey(key, keyNum, 0, ISEQUAL) != null)
			dupKey = true;
		if ((keyDesc[keyNum].k_flags & COMPRESS) != COMPRESS)
			if ((newNodes = insertKeyNC(key, keyDesc[keyNum].getRootNode(), keyNum, curRec)) != null)	/* root was split */
				if ((nodeAddr = newRoot(newNodes, keyNum)) != 0)
					keyDesc[keyNum].setRootNode((int) nodeAddr);
	}

	/**
	 * Sums the counts along the deleted-record chain; each such node holds its type at 0, a short
	 * count at 1, the next node at 3 and record numbers from 7, 4 bytes each.
	 */
	final long getDelRecNum() throws IsamException {
		long ndel;
		long nextNode;

		ndel = 0;
		if (firstDelRecNode == 0)
			return 0;
		nextNode = firstDelRecNode;
		do{
			fdIndex.seek(nextNode);
			fdIndex.read(delrecnode, 0, dictInfo.di_idxsize);
			if (delrecnode[0] != RECDEL_NODE)
				throw new IsamException(105);
			ndel += Util.getShort(delrecnode, 1);
			nextNode = Util.getInt(delrecnode, 3);
		}while (nextNode != 0);

		return ndel;
	}

	/**
	 * Hands out a record number: a deleted one from the last filled slot of the first
	 * deleted-record node when there is one, otherwise one past di_nrecords. A count of 3 takes
	 * the number at 7 + 2 * 4 = 15 and stores 2.
	 */
	final long getNewRecNum() throws IsamException {
		int k;
		long newRec = 0;
		int strt;
		int pri;
		long nextNode;

		pri = 7;
		strt = 1;
		nextNode = firstDelRecNode;

		if (firstDelRecNode == 0)
			newRec = ++dictInfo.di_nrecords;
		else {
			fdIndex.seek(firstDelRecNode);
			fdIndex.read(delrecnode, 0, dictInfo.di_idxsize);
			if (delrecnode[0] != RECDEL_NODE)
				throw new IsamException(105);

			k = (short) (Util.getShort(delrecnode, 1) - 1);
			int offset = pri + k * sizeOfRECNUM;
			newRec = Util.getInt(delrecnode, offset);
			Util.putInt(delrecnode, offset, 0);

			// Taking the last number empties the node, so the chain head moves to its successor
			// and the node joins the freed-node chain.
			if (k == 0) {
				firstDelRecNode = Util.getInt(delrecnode, 3);
				delrecnode[0] = DELETED_NODE;
				Util.putInt(delrecnode, 1, firstDeletedNode);
				firstDeletedNode = (int) nextNode;
			}
			else
				Util.putShort(delrecnode, strt, (short) k);

			fdIndex.seek(nextNode);
			fdIndex.write(delrecnode, 0, dictInfo.di_idxsize);
		}

		return newRec;
	}

	/**
	 * Returns a number from getNewRecNum: the highest number just added is withdrawn, any other
	 * goes back on the deleted-record list.
	 */
	final void resetGetNewRecNum(long newRec) throws IsamException {
		if(newRec == dictInfo.di_nrecords)
			dictInfo.di_nrecords--;
		else
			storeRecDel(newRec);
	}

	/**
	 * Appends currRec to the first deleted-record node, starting a new head node when there is
	 * none or the current one is full; 512-byte nodes give (512 - 7) / 4 = 126 numbers per node.
	 */
	private void storeRecDel(long currRec) throws IsamException {
		long nextNode;

		int k;
		int pri = 7;
		int strt = 1;
		int lastRecord = (dictInfo.di_idxsize - pri) / sizeOfRECNUM;
		if (firstDelRecNode == 0) {
			k = 0;
			nextNode = allocRecDel();
		}
		else {
			nextNode = firstDelRecNode;
			fdIndex.seek(firstDelRecNode);
			fdIndex.read(delrecnode, 0, dictInfo.di_idxsize);
			if (delrecnode[0] != RECDEL_NODE)
				throw new IsamException(105);
			k = Util.getShort(delrecnode, strt);
			if (k == lastRecord) {
				k = 0;
				nextNode = allocRecDel();
			}
		}

		Util.putInt(delrecnode, pri + k * sizeOfRECNUM, currRec);
		Util.putShort(delrecnode, strt, (short) (k + 1));
		fdIndex.seek(nextNode);
		fdIndex.write(delrecnode, 0, dictInfo.di_idxsize);
	}

	/**
	 * Prepares an empty deleted-record node in delrecnode, linked to the old head, and makes it
	 * the head; storeRecDel writes it after adding the number.
	 */
	private int allocRecDel() throws IsamException {
		int freeNode = getFreeNode();

		int strt = 1;

		Util.memset(delrecnode, (byte) 0, dictInfo.di_idxsize);
		delrecnode[0] = RECDEL_NODE;
		Util.putShort(delrecnode, strt, (short) 0);
		Util.putInt(delrecnode, strt + 2, firstDelRecNode);

		firstDelRecNode = freeNode;

		return firstDelRecNode;
	}

	/**
	 * Adds a key description: checks it, computes its length, rejects a duplicate, appends it as
	 * the last key number, gives it an empty root leaf and writes the header; returns the new
	 * 0-based key number.
	 */
	final short newKey(KeyDesc newkey) throws IsamException {
		KeyDesc kdesc = new KeyDesc();

		newkey.check();
		kdesc.assign(newkey);

		kdesc.k_len = 0;
		for (int j=0; j < kdesc.k_nparts; j++) {
			kdesc.k_part[j].check(dictInfo.di_recsize);
			kdesc.k_len += kdesc.k_part[j].kp_leng;
		}

		/* 255 is the maximum key length */
		if (kdesc.k_len > 255)
			throw new IsamException(103);

		/*
		 * Rejects a key whose parts are the same as those of an
		 * existing key.
		 */
		for (int i=0; i < dictInfo.di_nkeys; i++) {
			// Only part starts and lengths are compared, so a key differing only in part types
			// counts as the same.
			if (kdesc.k_nparts > 0 && kdesc.k_nparts == keyDesc[i].k_nparts) {
				boolean same = true;
				for (int j=0; j < kdesc.k_nparts; j++)
					if (kdesc.k_part[j].kp_start != keyDesc[i].k_part[j].kp_start ||
							kdesc.k_part[j].kp_leng != keyDesc[i].k_part[j].kp_leng)
						same = false;
				if (same)
					throw new IsamException(108);
			}
		}

		short newKeyAddr = dictInfo.di_nkeys++;
		KeyDesc kdescs[] = keyDesc;
		keyDesc = new KeyDesc[dictInfo.di_nkeys];
		int i;
		for (i=0; i<newKeyAddr; i++)
			keyDesc[i] = kdescs[i];
		keyDesc[i] = kdesc;

		// The root is taken before writeHeader so the updated free-node pointer is written with
		// the header.
		kdesc.setRootNode(getFreeNode());

		writeHeader(false);

		// The empty root leaf is built in hndeArea only after writeHeader, which may fill that
		// buffer for additional key nodes.
		fdIndex.seek(kdesc.getRootNode());
		Util.memset(hndeArea, (byte) 0, dictInfo.di_idxsize);
		hndeArea[0] = LEAF_NODE;
		fdIndex.write(hndeArea, 0, dictInfo.di_idxsize);

		return newKeyAddr;
	}

	/*
	 * throws "key number not found" exception
	 */
	final short getKeyNum(KeyDesc key) throws IsamException {
		// Matches by part count, starts and lengths, as newKey does, and returns the 0-based key
		// number; no match throws.
		short i;
		for (i=0; i<dictInfo.di_nkeys; i++) {
			if (key.k_nparts != keyDesc[i].k_nparts)
				continue;
			short j;
			for (j=0; j < key.k_nparts; j++)
				if (key.k_part[j].kp_start != keyDesc[i].k_part[j].kp_start ||
						key.k_part[j].kp_leng != keyDesc[i].k_part[j].kp_leng)
					break;
			if (j == key.k_nparts)
				break;
		}
		if (i == dictInfo.di_nkeys)
			throw new IsamException(103);

		return i;
	}

	final short getKeyLen(int keyNum) {
		return keyDesc[keyNum].k_len;
	}

	/**
	 * Frees all nodes of the key's tree, then closes the gap in keyDesc: the removed description
	 * moves to the last slot with zero parts, the count drops by one, and later key numbers shift
	 * down. The header is not written here.
	 */
	final void delTree(short keyNum) throws IsamException {
		delTree(keyDesc[keyNum].getRootNode(), keyNum);
		byte[][] newKeBu = new byte[dictInfo.di_nkeys][];
		KeyDesc tmpKeys = keyDesc[keyNum];

		newKeBu[keyNum] = new byte[keyDesc[keyNum].k_len];

		int j = keyNum;
		for (short i = (short) (keyNum + 1); i < dictInfo.di_nkeys; j++, i++)
			keyDesc[j] = keyDesc[i];

		keyDesc[j] = tmpKeys;
		keyDesc[j].k_nparts = 0;
		dictInfo.di_nkeys--;
	}

	/**
	 * Frees children before their branch, depth first, each freed node written from a fresh zeroed
	 * buffer.
	 */
	private void delTree(int nodeAddr, short keyNum)
											throws IsamException {
		NodeDesc nodes = null;
		byte[] buff = null;

		buff = new byte[dictInfo.di_idxsize];
		nodes = readNode(keyNum, nodeAddr);
		if (nodes.nodeType == BRANCH_NODE) {	/* Type branch */
			int k = 0;
			int itemle = nodes.kdesc.k_len + sizeOfADDR;
			for (k=0; k < nodes.numElem; k++)
				delTree(Util.getInt(nodes.nodeArea, KEYSTART_POS + k * itemle + nodes.kdesc.k_len),
						keyNum);
		}

		// Any other node type stops the walk with an exception.
		if (nodes.nodeType == BRANCH_NODE || nodes.nodeType == LEAF_NODE)
			delNode(nodeAddr, buff);
		else
			throw new IsamException(105);
	}

	/**
	 * Walks the freed-node chain, checking each node is marked freed, and returns its length.
	 */
	final long checkDeleteNodes() throws IsamException {
		int nextNode;
		long nelem;
		byte[] oper;

		nelem = 0;
		oper = new byte[5];
		if (firstDeletedNode == 0)
			return 0;
		nextNode  = firstDeletedNode;
		while (true) {
			if (nextNode == 0)
				break;
			fdIndex.seek(nextNode);
			fdIndex.read(oper, 0, oper.length);
			if (fdIndex.encrypt)
				oper = fdIndex.decrypt(oper, 0, oper.length);
			if (oper[0] != DELETED_NODE)
				throw new IsamException(105);
			nextNode = Util.getInt(oper, 1);
			nelem++;
		}

		return nelem;
	}

	/**
	 * Walks the deleted-record chain, checking node types, and returns the sum of their counts.
	 */
	final long checkDeleteRecords() throws IsamException {
		int k;
		int in;
		long nelrec;
		long nextNode;

		nelrec = 0;
		if (firstDelRecNode == 0)
			return 0;
		nextNode = firstDelRecNode;
		while (true) {
			if (nextNode == 0)
				break;
			fdIndex.seek(nextNode);
			fdIndex.read(delrecnode, 0, dictInfo.di_idxsize);
			if (delrecnode[0] != RECDEL_NODE)
				throw new IsamException(105);
			in = 1;
			k = Util.getShort(delrecnode, in);
			nelrec += k;
			in += 2;
			nextNode = Util.getInt(delrecnode, in);
		}

		return nelrec;
	}

	/**
	 * Adds a key and fills its tree from the data file. Records are read as recsize + 1 bytes
	 * whose last byte marks them: 0x0a live, 0 skipped, any other value an error. Record numbers
	 * start at 1, and the result counts every slot read.
	 */
	final long addIndex(KeyDesc key, OSFile fdData, boolean continu,
					PrintStream logFile) throws IsamException {
		KeyDesc kdesc;

		int i3;
		short keyNum;
		long irecnu;
		byte[] recbuf;
		long nElem;

		nElem = 0;

		fdData.seek(0);

		recbuf = new byte[dictInfo.di_recsize + 1];
		keyNum = newKey(key);
		nElem = 0;
		kdesc = keyDesc[keyNum];
		try {
			if (kdesc.k_nparts > 0) {
				byte[] buff1 = new byte[kdesc.k_len];
				irecnu = 1;
				while (fdData.read(recbuf, 0, recbuf.length) == recbuf.length) {
					if (recbuf[dictInfo.di_recsize] == 0x0a) {
						kdesc.buildKey(recbuf, 0, buff1);
						// With continu, a record whose key cannot be inserted is marked 0 in the
						// data file and logged; without it, the error is rethrown with the record
						// number and the key parts.
						try {
							insertKey(buff1, keyNum, irecnu);
						}
						catch (IsamException e) {
							String mess = e.getMessage() + ",#" + irecnu + ",k=";
							for (i3=0; i3 < kdesc.k_nparts; i3++)
								mess += "[" + kdesc.k_part[i3].kp_start + "," +
									kdesc.k_part[i3].kp_leng + "]";
							if (!continu)
								throw new IsamException(e.getIserrno(), mess);
							recbuf[dictInfo.di_recsize] = 0x00;
							// Record n starts at (n - 1) * (recsize + 1); writing the whole slot
							// back leaves the position at the next record, so the read loop goes
							// on.
							fdData.seek(recbuf.length * (irecnu - 1));
							fdData.write(recbuf, 0, recbuf.length);
							if (logFile != null)
								logFile.println("removed " + mess);
						}
					}
					else if (recbuf[dictInfo.di_recsize] != 0)
						throw new IsamException(105,
									"#" + irecnu);

					nElem++;
					irecnu++;
				}
			}
		}
		catch (IsamException e) {
			// Any failure removes the partly built key before rethrowing; an error from that
			// cleanup is dropped.
			try {
				delTree(keyNum);
			}
			catch(IsamException ie) { }
			throw e;
		}

		return nElem;
	}

	/**
	 * Stops at the first key that cannot be inserted, with no log.
	 */
	final long addIndex(KeyDesc key1, OSFile fdData)
										throws IsamException {
		return addIndex(key1, fdData, false, null);
	}

	/**
	 * Copies the header counters and the deleted-record count into the caller's DictInfo. Errors
	 * are swallowed: the copy is still made with the count found so far, 0 if counting failed, and
	 * the header lock is released in every case.
	 */
	final void indexInfo(DictInfo dictInfo) {
		long ndel = 0;
		try {
			readHeader(false);
			ndel = getDelRecNum();
			dictInfo.assign(this.dictInfo, ndel);
		}
		catch (IsamException e) {
			dictInfo.assign(this.dictInfo, ndel);
		}
		finally {
			try {
				headerUnlock();
			}
			catch (IsamException e) { }
		}
	}

	/*
	 * keyNum must be >= 1
	 */
	public void indexInfo(KeyDesc key1, int keyNum) throws IsamException {
		// Copies description keyNum - 1; numbers outside 1 to di_nkeys throw, and the lock is
		// released even on failure.
		try {
			readHeader(false);
			if (keyNum <= 0 || keyNum > dictInfo.di_nkeys)
				throw new IsamException(102);
			key1.assign(keyDesc[keyNum - 1]);
		}
		finally {
			headerUnlock();
		}
	}

	final byte[] getCollatingSequence() throws IsamException {
		return null;
	}

	/**
	 * Pushes every data slot whose last byte is not 0x0a onto the deleted-record list and reports
	 * whether any was found.
	 */
	private final boolean storeDelRecords(OSFile fdData) throws IsamException {
		int irecnu;
		byte[] order = null;
		boolean modRecs = false;

		order = new byte[dictInfo.di_recsize + 1];

		fdData.seek(0);

		irecnu = 1;
		while (fdData.read(order, 0, order.length) == order.length) {
			if (order[dictInfo.di_recsize] != (byte) 0x0a) {
				storeRecDel(irecnu);
				modRecs = true;
			}
			irecnu++;
		}

		return modRecs;
	}

	/**
	 * Builds a new index in a temporary file from the data file fdIdx: empty header, each old key
	 * added again with addIndex, then free record slots listed. On success the temporary file
	 * replaces the index and is reopened; a key failure removes the temporary file and restores
	 * fdIndex.
	 */
	final OSFile rebuild(OSFile fdIdx, String idxName, boolean continu, PrintStream logFile)
												throws IsamException {
		int i;
		byte[] headerBuf = null;
		OSFile oldFdIndex;
		OSFile newFdIndex;
		KeyDesc[] oldKeys;

		// A null idxName throws NullPointerException here, before any state changes.
		idxName.length();

		oldFdIndex = fdIndex;
		newFdIndex = new OSFile();
		headerBuf = new byte[headerSize];

		readHeader(true);

		String tmpname = Isam.getTemporaryFile(idxName);

		newFdIndex.open(tmpname, 578);
		fdIndex = newFdIndex;

		// The new file starts empty: nodes begin right after the header, and no chains, keys or
		// records exist.
		firstFreeNode = headerSize;
		firstAddKeyNode = 0;
		firstDeletedNode = 0;
		firstDelRecNode = 0;
		short oldNkeys = dictInfo.di_nkeys;
		dictInfo.di_nkeys = 0;

		dictInfo.di_nrecords = 0;

		fdIndex.seek(0);
		Util.memcpy(headerBuf, 0, SIGN, 0, 6);          // signature
		Util.putShort(headerBuf, 6, releaseLevel);                    // release level
		Util.putInt(headerBuf, 8, firstFreeNode);                     // first free node
		Util.putShort(headerBuf, 12, dictInfo.di_nkeys);              // number of keys
		Util.putShort(headerBuf, 14, dictInfo.di_recsize);            // record size
		Util.putShort(headerBuf, 16, dictInfo.di_idxsize);            // index node size
		Util.putInt(headerBuf, 18, dictInfo.di_nrecords);             // number of records
		Util.putShort(headerBuf, 22, headerSize);       // header size
		Util.putInt(headerBuf, 24, firstDeletedNode);                 // first deleted index node
		Util.putInt(headerBuf, 28, firstDelRecNode);                  // first deleted record node
		Util.putInt(headerBuf, headerSize - sizeOfADDR,firstAddKeyNode);	// first additional keys node
		fdIndex.write(headerBuf);

		readHeader(true);

		oldKeys = keyDesc;
		// With di_nkeys at 0, newKey copies no old entries, so the null array is never indexed;
		// each addIndex appends one key.
		keyDesc = null;
		try {
			for (i=0; i < oldNkeys; i++) {
				int nElem = (int) addIndex(oldKeys[i], fdIdx, continu, logFile);
				// di_nrecords takes the number of slots in the data file, as counted by addIndex.
				if (nElem > 0)
					dictInfo.di_nrecords = nElem;
				writeHeader(false);
			}
		}
		catch (IsamException e) {
			fdIndex.close();
			fdIndex = oldFdIndex;
			OSFile.unlink(tmpname);
			throw e;
		}

		// then deleted records
		if (storeDelRecords(fdIdx))
			writeHeader(false);

		// The old index is closed and deleted before the temporary file is renamed to its name and
		// reopened.
		oldFdIndex.close();
		OSFile.unlink(idxName);
		fdIndex.close();
		OSFile.rename(tmpname, idxName);
		fdIndex.open(idxName, 2);

		return fdIndex;
	}

	int getVersion() {
		return 1;
	}

	/**
	 * The first node address equals the header size, where newIndex puts the first root.
	 */
	int getFirstNodeAddr() {
		return headerSize;
	}
}
