package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.internals.Block;
import com.cymevel.vision4j.file.internals.FileAddress;
import com.cymevel.vision4j.file.internals.FileDescriptor;
import com.cymevel.vision4j.file.internals.Lock;
import com.cymevel.vision4j.file.internals.LogicalAttributes;
import com.cymevel.vision4j.file.internals.PhysicalAttributes;
import com.cymevel.vision4j.file.internals.PointerState;

/**
 * This class models an Isam file, providing information on the structure of an Isam file.
 */
class File extends SegmentedFile {

    /**
     * ID inside the FileSystemCache (hash map). Makes it possible to recognize files just by passing an integer.
     */
    private int id;

    /**
     * The name of the file.
     */
    private final String name;

    /**
     * How has the file been opened (see OpenConfig constants).
     */
    private final int openMode;

    /**
     * Does this file have a pending transaction? true/false
     */
    private boolean pendingTransaction;

    /**
     * Cached info for the open files
     */
    private final FileSystemCache fileSystemCache;

    /**
     * Which version of the binary data structures the file is using.
     */
    private final int version;

    /**
     * The physical and logical attributes of the file.
     */
    private final PhysicalAttributes physicalAttributes;

    private final LogicalAttributes logicalAttributes;

    /**
     * The number of spare bytes available in each record to ensure space for record data expansion.
     */
    private final short recordOverhead;

    /**
     * If the file has been opened in segmented mode, it holds the segment size,
     * otherwise, if it has been opened in non-segmented (traditional) mode, it holds the maximum file size.
     */
    private final long maxSegmentSize;

    /**
     * Does this file have rollback capabilities? true/false
     */
    private final boolean rollbackable;

    /**
     * The block size in bytes (blocking factor times 512).
     */
    private final int blockSize;

    /**
     * Is the header locked? Used as a simple mechanism to ensure consistent header information.
     * The header is locked for the duration of any large update operations.
     */
    private boolean headerLocked;

    /**
     * Marks that the header was securely loaded without waiting to acquire lock.
     */
    private boolean unlockedHeaderRead;

    /**
     * The header of the file as it was loaded from disk.
     */
    private final Block headerCache;

    /**
     * Status of the file pointer.
     */
    private PointerState pointerState;

    /**
     * If there is a deleted record, mark that the currRec pointer is really pointing to the next record.
     */
    private boolean currentIsNext;

    /**
     * The current key.
     */
    private int currentKeyNum;

    /**
     * Contains the uniqueId of the current record.
     */
    private long currentUniqueId;

    /**
     * The current key value for a given Primary or Alternate Key as corresponding to the current row pointer.
     */
    private final Block currentKey;

    /**
     * The current key value for the Primary Key as corresponding to the current row pointer.
     */
    private final Block currentPrimaryKey;

    /**
     * The file address pointer to the current record location (the position in the file).
     */
    private final FileAddress currentRecord;

    /**
     * The node where the current record address was found.
     */
    private final FileAddress currentNode;

    /**
     * The last block read (the position in memory).
     */
    private final FileAddress lastReadBlock;

    /**
     * The internal version of the key tree, in effect when the current record was read.
     */
    private long lastReadTreeVersion;

    /**
     * Read Ahead algorithm cache.
     */
    private final FileAddress[] readNextAddressesCache;

    private final byte[] temporaryRecord;

    /**
     * Compression buffer.
     */
    private final Block compressedRecord;

    /**
     * Buffer where any ReWritten record is stored prior to rewriting it.
     */
    private final Block rewrittenRecord;

    /**
     * One record buffer.
     */
    private final Block record;

    /**
     * Contains a node currently loaded into memory.
     */
    private final Block loadedNode;

    /**
     * Total number of records in the file.
     */
    private long totalRecords;

    /**
     * Total number of deleted records.
     */
    private long deletedRecords;

    /**
     * Cached number of abandoned records.
     */
    private long abandonedRecords;

    /**
     * Cached count of free failures.
     */
    private int freeFailures;

    /**
     * Number of times the file has been opened.
     */
    private int openCounter;

    /**
     * Internal version of the key tree.
     */
    private long treeVersion;

    /**
     * Version of the keys root.
     */
    private long keyRootVersion;

    /**
     * The next unique Id to be assigned.
     */
    private long nextUniqueId;

    /**
     * The key that was used last during a lookup.
     */
    private int findKeyNum;

    /**
     * Place to save the key value if there is a lookup (or find). Used as a global variable during lookup.
     */
    private final Block foundKey;

    /**
     * Was the last searched key an exact match between the searched value and an existing key in the file.
     */
    private boolean foundExactMatch;

    /**
     * The offset of the current key entry within the node contents.
     */
    private int keyEntryOffset;

    /**
     * The size of the key entry overhead.
     */
    private int keyEntryOverhead;

    /**
     * The addresses of the nodes which contain the key entry at each level of the tree.
     */
    private final FileAddress[] nodeAddresses;

    /**
     * Node address pointing to the next record to be added.
     */
    private final FileAddress nextRec;

    /**
     * Node address pointing to the first record.
     */
    private final FileAddress firstRec;

    /**
     * Node address pointing to the list of free space records.
     */
    private final FileAddress freeRec;

    /**
     * Node address pointing to the list of unreclaimed records.
     */
    private final FileAddress abandonedRec;

    /**
     * Node address pointing to the first node.
     */
    private final FileAddress firstNode;

    /**
     * Node address pointing to the list of unused nodes.
     */
    private final FileAddress freeNode;

    /**
     * The locks held by the process upon the file.
     */
    private final Lock[] locks;

    /**
     * Abstract information on the index file.
     */
    private final IndexFile indexFile;

    /**
     * Number of nodes currently in use.
     */
    private long usedNodes;

    /**
     * Number of nodes currently not in use.
     */
    private long freeNodes;

    /**
     * Memory allocated for nodes.
     */
    private long nodeUsage;

    /**
     * The collate table, or null if there is none.
     */
    private final Block collate;

    /**
     * These counters use pre-increment and pre-decrement, so each returns the value after the
     * change. Nothing stops them going below zero or wrapping around, so callers must keep
     * increments and decrements paired.
     */
    public long incCurrentUniqueId() {
        return ++currentUniqueId;
    }

    public long incTotalRecords() {
        return ++totalRecords;
    }

    public long decTotalRecords() {
        return --totalRecords;
    }

    public long incDeletedRecords() {
        return ++deletedRecords;
    }

    public long decDeletedRecords() {
        return --deletedRecords;
    }

    public long incAbandonedRecords() {
        return ++abandonedRecords;
    }

    public int incFreeFailures() {
        return ++freeFailures;
    }

    public long incOpenCounter() {
        return ++openCounter;
    }

    public long decOpenCounter() {
        return --openCounter;
    }

    public long incTreeVersion() {
        return ++treeVersion;
    }

    public long incKeyRootVersion() {
        return ++keyRootVersion;
    }

    public long incNextUniqueId() {
        return ++nextUniqueId;
    }

    public long incUsedNodes() {
        return ++usedNodes;
    }

    public long decUsedNodes() {
        return --usedNodes;
    }

    public long incFreeNodes() {
        return ++freeNodes;
    }

    public long decFreeNodes() {
        return --freeNodes;
    }

    /**
     * The result is the updated total. The delta may be any value, and no bound is enforced.
     */
    public long incNodeUsage(final long delta) {
        nodeUsage += delta;
        return nodeUsage;
    }

    public long decNodeUsage(final long delta) {
        nodeUsage -= delta;
        return nodeUsage;
    }

    /**
     * This copy lets callers change the returned bytes without touching the table held by this
     * file. It throws when there is no collate table, so check hasCollate first.
     */
    public byte[] copyOfCollate() {
        return collate.copy().getBytes();
    }

    public boolean hasCollate() {
        return collate != null;
    }

    /**
     * Reads one byte of the collate table at index. It fails when the table is null or index is
     * past its end.
     */
    public byte collate(final int index) {
        return collate.get8(index);
    }

    /**
     * File constructor.
     * @param name the filename
     * @param openMode how the file was opened
     * @param version the Isam file format version
     * @param headerCache the raw Isam header data
     * @param physicalAttributes structure containing information about the physical description
     * @param logicalAttributes structure containing information about the logical description
     * @param datFileDescriptor abstract info on the .dat file
     * @param idxFileDescriptor abstract info on the .idx file
     * @param collate the collate table
     * @param recordOverhead overhead added to each record buffer
     * @param maxSegmentSize maximum segment size
     * @param lockCount how many lock entries
     * @param rollbackable what transaction model has the file
     * @param fileSystemCache pointer to the opened files hash map
     */
    File(final String name, final int openMode,
         final int version, final Block headerCache,
         final PhysicalAttributes physicalAttributes,
         final LogicalAttributes logicalAttributes,
         final FileDescriptor datFileDescriptor,
         final FileDescriptor idxFileDescriptor,
         final Block collate,
         final short recordOverhead,
         final long maxSegmentSize,
         final int lockCount,
         final boolean rollbackable,
         final FileSystemCache fileSystemCache) {

        // Every file starts with no current record, so any call that needs a current record finds
        // nothing until a read sets the pointer.
        this.pointerState = PointerState.NO_CUR_REC;
        // The key buffers have fixed capacities: currentKey and foundKey hold 252 bytes and
        // currentPrimaryKey holds 250, whatever the key definitions say.
        this.currentKey = new Block(252);
        this.currentPrimaryKey = new Block(250);
        this.currentRecord = new FileAddress();
        this.currentNode = new FileAddress();
        this.lastReadBlock = new FileAddress();
        // Only the array is created here. Its ten slots, like the thirty in nodeAddresses, stay
        // null until other code fills them.
        this.readNextAddressesCache = new FileAddress[10];
        this.foundKey = new Block(252);
        // One slot per tree level, which caps the key tree depth this object can track at 30.
        this.nodeAddresses = new FileAddress[30];
        this.nextRec = new FileAddress();
        this.firstRec = new FileAddress();
        this.freeRec = new FileAddress();
        this.abandonedRec = new FileAddress();
        this.firstNode = new FileAddress();
        this.freeNode = new FileAddress();

        this.name = name;
        this.openMode = openMode;

        this.version = version;
        this.headerCache = headerCache;
        this.physicalAttributes = physicalAttributes;
        this.logicalAttributes = logicalAttributes;

        // Derived once from the blocking factor and never recomputed, so loadedNode and every node
        // read share this size. A blocking factor of 2 gives 1024 bytes.
        this.blockSize = 512 * physicalAttributes.getBlockingFactor();

        // The data file is always the first segment of this object. The index file gets its own
        // segment list, and indexFile is null when no index descriptor is passed, so callers must
        // check for null before using it.
        this.addSegment(datFileDescriptor);

        if (idxFileDescriptor != null) {
            this.indexFile = new IndexFile();
            this.indexFile.addSegment(idxFileDescriptor);
        } else {
            this.indexFile = null;
        }

        this.collate = collate;

        this.recordOverhead = recordOverhead;
        this.maxSegmentSize = maxSegmentSize;

        // Only the lock table is sized here. Its slots stay null, and lockCount fixes how many
        // locks can be recorded for the life of this object.
        this.locks = new Lock[lockCount];

        this.rollbackable = rollbackable;
        this.fileSystemCache = fileSystemCache;

        // Record buffers are sized as the largest logical record plus recordOverhead, so a record
        // that grows on rewrite still fits. With a maximum of 100 and an overhead of 8 this gives
        // 108 bytes.
        this.record = new Block(logicalAttributes.getMaxRecordSize() + recordOverhead);
        this.rewrittenRecord = new Block(logicalAttributes.getMaxRecordSize() + recordOverhead);
        // Sixteen bytes beyond the record buffer, so compressed output that comes out larger than
        // its input does not overrun. With the figures above this gives 124 bytes.
        this.compressedRecord = new Block(logicalAttributes.getMaxRecordSize() + recordOverhead + 16);
        // Unlike the Block buffers, this array carries no recordOverhead and holds at most the
        // maximum logical record size.
        this.temporaryRecord = new byte[logicalAttributes.getMaxRecordSize()];

        // Sized to blockSize, so it must come after blockSize is assigned above; one buffer holds
        // exactly one node.
        this.loadedNode = new Block(blockSize);
    }

    @Override
    public String toString() {
        // Lists header counters and getFileSize only, not buffer contents, so it is cheap to use
        // in log messages.
        return "name: '" + name + '\'' +
                ", version: " + version +
                ", record overhead: " + recordOverhead +
                ", max segment size: " + maxSegmentSize +
                ", total records: " + totalRecords +
                ", deleted records: " + deletedRecords +
                ", abandoned records: " + abandonedRecords +
                ", free failures: " + freeFailures +
                ", open counter: " + openCounter +
                ", internal version: " + treeVersion +
                ", keys root version: " + keyRootVersion +
                ", next unique id: " + nextUniqueId +
                ", size: " + getFileSize() +
                ", used nodes: " + usedNodes +
                ", free nodes: " + freeNodes +
                ", node usage: " + nodeUsage + " bytes";
    }

    /**
     * This id is the lookup key in the FileSystemCache. It stays 0 until setId is called, so it
     * must be set before the file is looked up by id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getOpenMode() {
        return openMode;
    }

    public boolean isPendingTransaction() {
        return pendingTransaction;
    }

    public void setPendingTransaction(boolean pendingTransaction) {
        this.pendingTransaction = pendingTransaction;
    }

    public FileSystemCache getFileSystemCache() {
        return fileSystemCache;
    }

    public int getVersion() {
        return version;
    }

    public PhysicalAttributes getPhysicalAttributes() {
        return physicalAttributes;
    }

    public LogicalAttributes getLogicalAttributes() {
        return logicalAttributes;
    }

    public short getRecordOverhead() {
        return recordOverhead;
    }

    public long getMaxSegmentSize() {
        return maxSegmentSize;
    }

    public boolean isRollbackable() {
        return rollbackable;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public boolean isHeaderLocked() {
        return headerLocked;
    }

    public void setHeaderLocked(boolean headerLocked) {
        this.headerLocked = headerLocked;
    }

    public boolean isUnlockedHeaderRead() {
        return unlockedHeaderRead;
    }

    public void setUnlockedHeaderRead(boolean unlockedHeaderRead) {
        this.unlockedHeaderRead = unlockedHeaderRead;
    }

    public Block getHeaderCache() {
        return headerCache;
    }

    public PointerState getPointerState() {
        return pointerState;
    }

    public void setPointerState(PointerState pointerState) {
        this.pointerState = pointerState;
    }

    public boolean isCurrentIsNext() {
        return currentIsNext;
    }

    public void setCurrentIsNext(boolean currentIsNext) {
        this.currentIsNext = currentIsNext;
    }

    public int getCurrentKeyNum() {
        return currentKeyNum;
    }

    public void setCurrentKeyNum(int currentKeyNum) {
        this.currentKeyNum = currentKeyNum;
    }

    public long getCurrentUniqueId() {
        return currentUniqueId;
    }

    public void setCurrentUniqueId(long currentUniqueId) {
        this.currentUniqueId = currentUniqueId;
    }

    /**
     * The Block and FileAddress getters return the shared internal buffers, not copies. Writes
     * through them change this file's state directly.
     */
    public Block getCurrentKey() {
        return currentKey;
    }

    public Block getCurrentPrimaryKey() {
        return currentPrimaryKey;
    }

    public FileAddress getCurrentRecord() {
        return currentRecord;
    }

    public FileAddress getCurrentNode() {
        return currentNode;
    }

    public FileAddress getLastReadBlock() {
        return lastReadBlock;
    }

    public long getLastReadTreeVersion() {
        return lastReadTreeVersion;
    }

    public void setLastReadTreeVersion(long lastReadTreeVersion) {
        this.lastReadTreeVersion = lastReadTreeVersion;
    }

    /**
     * The caller receives the internal array itself, so changing its entries changes the file's
     * cache.
     */
    public FileAddress[] getReadNextAddressesCache() {
        return readNextAddressesCache;
    }

    public byte[] getTemporaryRecord() {
        return temporaryRecord;
    }

    public Block getCompressedRecord() {
        return compressedRecord;
    }

    public Block getRewrittenRecord() {
        return rewrittenRecord;
    }

    public Block getRecord() {
        return record;
    }

    public Block getLoadedNode() {
        return loadedNode;
    }

    public long getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(long totalRecords) {
        this.totalRecords = totalRecords;
    }

    public long getDeletedRecords() {
        return deletedRecords;
    }

    public void setDeletedRecords(long deletedRecords) {
        this.deletedRecords = deletedRecords;
    }

    public long getAbandonedRecords() {
        return abandonedRecords;
    }

    public void setAbandonedRecords(long abandonedRecords) {
        this.abandonedRecords = abandonedRecords;
    }

    public int getFreeFailures() {
        return freeFailures;
    }

    public void setFreeFailures(int freeFailures) {
        this.freeFailures = freeFailures;
    }

    public int getOpenCounter() {
        return openCounter;
    }

    public void setOpenCounter(int openCounter) {
        this.openCounter = openCounter;
    }

    public long getTreeVersion() {
        return treeVersion;
    }

    public void setTreeVersion(long treeVersion) {
        this.treeVersion = treeVersion;
    }

    public long getKeyRootVersion() {
        return keyRootVersion;
    }

    public void setKeyRootVersion(long keyRootVersion) {
        this.keyRootVersion = keyRootVersion;
    }

    public long getNextUniqueId() {
        return nextUniqueId;
    }

    public void setNextUniqueId(long nextUniqueId) {
        this.nextUniqueId = nextUniqueId;
    }

    public int getFindKeyNum() {
        return findKeyNum;
    }

    public void setFindKeyNum(int findKeyNum) {
        this.findKeyNum = findKeyNum;
    }

    public Block getFoundKey() {
        return foundKey;
    }

    public boolean isFoundExactMatch() {
        return foundExactMatch;
    }

    public void setFoundExactMatch(boolean foundExactMatch) {
        this.foundExactMatch = foundExactMatch;
    }

    public int getKeyEntryOffset() {
        return keyEntryOffset;
    }

    public void setKeyEntryOffset(int keyEntryOffset) {
        this.keyEntryOffset = keyEntryOffset;
    }

    public int getKeyEntryOverhead() {
        return keyEntryOverhead;
    }

    public void setKeyEntryOverhead(int keyEntryOverhead) {
        this.keyEntryOverhead = keyEntryOverhead;
    }

    public FileAddress[] getNodeAddresses() {
        return nodeAddresses;
    }

    public FileAddress getNextRec() {
        return nextRec;
    }

    public FileAddress getFirstRec() {
        return firstRec;
    }

    public FileAddress getFreeRec() {
        return freeRec;
    }

    public FileAddress getAbandonedRec() {
        return abandonedRec;
    }

    public FileAddress getFirstNode() {
        return firstNode;
    }

    public FileAddress getFreeNode() {
        return freeNode;
    }

    public Lock[] getLocks() {
        return locks;
    }

    public IndexFile getIndexFile() {
        return indexFile;
    }

    public long getUsedNodes() {
        return usedNodes;
    }

    public void setUsedNodes(long usedNodes) {
        this.usedNodes = usedNodes;
    }

    public long getFreeNodes() {
        return freeNodes;
    }

    public void setFreeNodes(long freeNodes) {
        this.freeNodes = freeNodes;
    }

    public long getNodeUsage() {
        return nodeUsage;
    }

    public void setNodeUsage(long nodeUsage) {
        this.nodeUsage = nodeUsage;
    }

}
