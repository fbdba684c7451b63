package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.internals.Block;
import com.cymevel.vision4j.file.internals.FileAddress;
import com.cymevel.vision4j.file.internals.FindKeyResult;
import com.cymevel.vision4j.file.internals.KeyEntry;
import com.cymevel.vision4j.file.internals.Lock;
import com.cymevel.vision4j.file.internals.LockType;
import com.cymevel.vision4j.file.internals.LogicalAttributes;
import com.cymevel.vision4j.file.internals.PointerState;
import com.cymevel.vision4j.file.internals.RecordHeader;

/**
 * Base class of all access modes
 */
public abstract class Vision extends VisionBase {

    /**
     * Constructor
     * @param config Vision configuration
     * @param fileTable Vision file table
     */
    public Vision(Config config, FileTable fileTable) {
        super(config, fileTable);
    }

    /**
     * Writes a new record to the file. THe record is always added to the
     * end of the file.
     * @param fileNumber Vision file handle
     * @param record record
     * @param recordSize record size. If 0, the size of the record is the maximum size
     *                   of the record defined in the OPTION Table
     * @param transactionLog transaction log
     * @return true on success; false on error
     */
    public boolean write(int fileNumber, byte[] record, int recordSize, TransactionLog transactionLog) {
        // An unknown handle fails with errno 1 before any lock is taken, so no unlock is needed on
        // this path.
        File file = fileTable.get(fileNumber);
        if (file == null) {
            status.setErrno(1);
            return false;
        }

        status.setErrno(0);
        invalidateReadNextAddressesCache(file);

        // Every later failure path must release this header lock; each early return below calls
        // unlockHeader(file, false) for that reason.
        if (!lockHeader(file, true, true, false)) {
            return false;
        }
        unlockRecord(file);
        // Writes always clear F_NO_LOCK, so record locks taken during this call are not skipped
        // because of a setting left by an earlier rewrite.
        config.F_NO_LOCK = 0;
        // A size of 0 means the maximum size; any other size must lie within [min, max] or the
        // call fails with errno 2.
        if (recordSize == 0) {
            recordSize = file.getLogicalAttributes().getMaxRecordSize();
        } else {
            if (recordSize > file.getLogicalAttributes().getMaxRecordSize() || recordSize < file.getLogicalAttributes().getMinRecordSize()) {
                unlockHeader(file, false);
                status.setErrno(2);
                return false;
            }
        }
        // A zero address means the append failed; the header lock is released without saving the
        // header.
        FileAddress address = appendRecord(file, record, recordSize);
        if (address.isZero()) {
            unlockHeader(file, false);
            return false;
        }

        boolean useTransactionLog = useTransactionLog(file, transactionLog);
        // Under a transaction log the new record is locked with a TRANSACTION lock. If that lock
        // cannot be taken, the appended record is removed again and the header is saved so the
        // file stays consistent.
        if (useTransactionLog && getRecordWithLock(file, null, address, null, LockType.TRANSACTION) == 0) {
            deleteRecord(file, address);
            saveHeader(file, true);
            unlockHeader(file, false);
            return false;
        }

        // add new record to all keys
        Block key = new Block(252);
        LogicalAttributes attributes = file.getLogicalAttributes();

        int idx, keysNum = attributes.getNumKeys();
        for (idx = 0; idx < keysNum; ++idx) {
            buildKey(file, idx, record, key);
            boolean duplicate = attributes.getKey(idx).isDuplicate();
            // Keys hold the record address with its offset flipped, so a copy is flipped and the
            // record address itself is left unchanged for the later unlock and delete calls.
            FileAddress address2 = address.copy();
            address2.flipOffset();
            file.setFoundExactMatch(false);
            // Duplicate keys carry the file's next unique id, so equal key values stay distinct
            // and ordered. Unique keys use 0.
            if (!addKey(file, key, address2, (duplicate ? file.getNextUniqueId() : 0), duplicate)) {
                // With errno 6 the partly added keys and the record are left in place, and only
                // the header lock is released.
                if (status.getErrno() == 6) {
                    unlockHeader(file, false);
                    return false;
                }
                if (useTransactionLog) {
                    unlockRecord(file, address);
                }
                // Rollback removes the keys already added for indexes below the failing one, in
                // reverse order. The same unique id is used, because it is only incremented after
                // every key succeeds.
                while (--idx >= 0) {
                    buildKey(file, idx, record, key);
                    deleteKey(file, key, (attributes.getKey(idx).isDuplicate() ? file.getNextUniqueId() : 0));
                }
                deleteRecord(file, address);
                saveHeader(file, true);
                unlockHeader(file, false);
                return false;
            }

            // An exact match on a key is not a failure; errno 101 is set as a warning and the
            // write still returns true.
            if (file.isFoundExactMatch()) {
                status.setErrno(101);
            }
        }

        // The unique id advances once per record, after all keys share the same value, and before
        // the header is saved.
        file.incNextUniqueId();
        saveHeader(file, true);
        unlockHeader(file, false);

        // The log entry is written only after the header lock is released, and only when every key
        // was added.
        if (useTransactionLog) {
            file.setPendingTransaction(true);
            transactionLog.write(fileNumber, record, recordSize);
        }
        return true;
    }

    /**
     * Establishes a logical starting position for reading the data file
     * either sequentially or dynamically
     * @param fileNumber Vision file handle
     * @param record record
     * @param keyIndex the index of the key to use
     * @param bytesToCompare the number of bytes from the record buffer to
     *                       use when forming the compare key
     * @param comparison the type of comparison
     * @return true on success; false on error
     */
    public boolean start(int fileNumber, byte[] record, int keyIndex, int bytesToCompare, int comparison) {
        File file = fileTable.get(fileNumber);
        if (file == null) {
            status.setErrno(1);
            return false;
        }

        LogicalAttributes attributes = file.getLogicalAttributes();
        if (keyIndex < 0 || keyIndex >= attributes.getNumKeys()) {
            status.setErrno(2);
            return false;
        }

        invalidateReadNextAddressesCache(file);
        if (!beginRead(file, false)) {
            return false;
        }

        int keySize = attributes.getKey(keyIndex).getTotalSize();
        // A compare length of 0 or at least the full key size means the whole key is used.
        boolean partialkey = (bytesToCompare > 0 && bytesToCompare < attributes.getKey(keyIndex).getTotalSize());
        if (!partialkey) {
            bytesToCompare = keySize;
        }

        // put the key value in the shared buffer and call FindKey
        Block partialKey = new Block(252);
        buildKey(file, keyIndex, record, partialKey);
        // For comparisons 2 and 4 the unused key tail and the unique id are filled with their
        // highest values (0xff bytes and 2^32-1), so the search lands after every key sharing the
        // compared prefix; otherwise zeros land before them.
        int keyFiller = 0x0;
        long uniqueFiller = 0x0;
        if (comparison == 2 || comparison == 4) {
            keyFiller = 0xff;
            uniqueFiller = 4294967295L;
        }
        // Key bytes start at offset 2 of the block, after a length byte and a key index byte.
        // Example: with keySize 10 and bytesToCompare 4, bytes 6 to 15 are filled.
        partialKey.fill(bytesToCompare + 2, keySize - bytesToCompare, (byte) keyFiller);

        KeyEntry compKey = new KeyEntry();
        FindKeyResult result = findKey(file, partialKey, uniqueFiller, compKey);
        if (result == FindKeyResult.ERROR) {
            unlockHeader(file, true);
            return false;
        }

        // a partial key equal to the compared bytes counts as a key match
        if (partialkey && comparison == 0 && result == FindKeyResult.MATCH_NEXT &&
                (file.getFoundKey().compare(2, partialKey, 2, bytesToCompare) == 0)) {
            result = FindKeyResult.KEY_MATCH;
        }

        // comparison modes 3 and 4 step back to the previous key
        if (result.fastCompare(FindKeyResult.EMPTY) > 0 &&
                (comparison == 3 || comparison == 4)) {
            if (!findPrevious(file, compKey)) {
                unlockHeader(file, true);
                return false;
            } else {
                result = FindKeyResult.MATCH_NEXT;
            }
        }

        // Byte 1 holds the key index, so a found key from another index counts as not found.
        // Comparison 0 also requires at least a KEY_MATCH.
        if (result.fastCompare(FindKeyResult.MATCH_NEXT) >= 0 && file.getFoundKey().get8(1) == partialKey.get8(1)
                && (comparison != 0 || result.fastCompare(FindKeyResult.KEY_MATCH) >= 0)) {
            long uniqueID = getUniqueId(file, file.getLoadedNode(), compKey.getPhysicalKeyOffset());

            finishRead(file, keyIndex, file.getFoundKey(), uniqueID, compKey.getNodeAddress(), true);
            return true;
        }

        status.setErrno(8);
        unlockHeader(file, true);
        return false;
    }

    /**
     * Retrieves the next record in sequence from the data file
     * @param fileNumber Vision file handle
     * @param record record
     * @return record size on success; 0 on error
     */
    public int next(int fileNumber, byte[] record) {
        int comparison, computedComp;

        File file = fileTable.get(fileNumber);
        if (file == null) {
            status.setErrno(1);
            return 0;
        }

        // The loop repeats the whole read when the tree changed under a lockless read or the
        // record could not be locked consistently.
        while (true) {
            int keyIndex = file.getCurrentKeyNum();
            PointerState currentPos = file.getPointerState();
            FileAddress recordPos = file.getLastReadBlock().copy();

            if (!beginRead(file, true)) {
                return 0;
            }

            LogicalAttributes attributes = file.getLogicalAttributes();
            // At the start, the current key is set to the lowest possible value of this index with
            // unique id 0, so the first search returns the first key.
            if (currentPos == PointerState.AT_START) {
                int keySize = attributes.getKey(keyIndex).getTotalSize();
                file.getCurrentKey().put8(0, (byte) (keySize + 1));
                file.getCurrentKey().put8(1, (byte) keyIndex);
                file.getCurrentKey().fill(2, keySize, (byte) 0x0);
                file.setCurrentUniqueId(0x0);
                file.setCurrentIsNext(true);
                currentPos = PointerState.HAS_CUR_REC;
            }

            if (currentPos != PointerState.HAS_CUR_REC) {
                file.setPointerState(currentPos);
                unlockHeader(file, true);
                status.setErrno(9);
                return 0;
            }

            // After previous() the position sits on the current record itself, so the unique id is
            // bumped to move past it.
            if (!file.isCurrentIsNext()) {
                file.incCurrentUniqueId();
            }

            KeyEntry matchingKey = new KeyEntry();
            FindKeyResult result = FindKeyResult.NO_MATCH;

            // try to use the cache to improve the performance
            if (!recordPos.isZero() && file.getLastReadTreeVersion() == file.getTreeVersion()) {
                if (getReadNextCachedAddress(file) != null) {
                    // get the record associated with the cached address
                    // try to get the lock on the record
                    RecordHeader recordHeader = new RecordHeader();
                    // Cached addresses are stored as key addresses, so the offset is flipped back
                    // to a data address.
                    FileAddress dataAddress = getReadNextCachedAddress(file).copy();
                    dataAddress.flipOffset();

                    comparison = getRecordWithLock(file, record, dataAddress, recordHeader, LockType.PROGRAM);
                    computedComp = comparison;
                    if (comparison > 0) {
                        // been able to get record lock, make sure lock is not preempted
                        // while other clients are updating the file
                        if (locklessReadCheck(file)) {
                            buildKey(file, keyIndex, record, file.getCurrentKey());
                            finishRead(file, keyIndex, file.getCurrentKey(),
                                    (attributes.getKey(keyIndex).isDuplicate() ? recordHeader.getUniqueId() : 0),
                                    recordPos, false);
                            popReadNextCachedAddress(file);
                            return computedComp;
                        }
                    }
                }

                // search in the current node, trying to find the current position
                setKey(file, keyIndex);
                result = searchInNode(file, file.getCurrentKey(), file.getCurrentUniqueId(), recordPos, matchingKey);
            }
            if (result == FindKeyResult.NO_MATCH) {
                result = findKey(file, file.getCurrentKey(), file.getCurrentUniqueId(), matchingKey);
            }

            // The cache is dropped here; read() refills it only for non-duplicate keys.
            invalidateReadNextAddressesCache(file);

            // Check if a new key has been found
            if ((result != FindKeyResult.MATCH_NEXT && file.getFoundKey().get8(1) == file.getCurrentKey().get8(1))
                    || locklessReadCheck(file)) {

                if (result == FindKeyResult.ERROR) {
                    unlockHeader(file, true);
                    return 0;
                }

                // Running past the last key, or into another key index, leaves the pointer AT_END
                // with errno 8.
                if (result.fastCompare(FindKeyResult.MATCH_NEXT) < 0 || file.getFoundKey().get8(1) != file.getCurrentKey().get8(1)) {
                    file.setPointerState(PointerState.AT_END);
                    unlockHeader(file, true);
                    status.setErrno(8);
                    return 0;
                }

                // successfully read the matching record, return control to the caller
                computedComp = read(file, file.getFoundKey(), matchingKey, record, keyIndex, true, true);
                // A negative result means the tree changed during the read; the position is kept
                // and the search is retried.
                if (computedComp < 0) {
                    file.setCurrentIsNext(true);
                    file.setPointerState(PointerState.HAS_CUR_REC);
                    continue;
                } else {
                    return computedComp;
                }
            }

            // key changed, so retry
            file.setCurrentIsNext(true);
            file.setPointerState(PointerState.HAS_CUR_REC);
        }
    }

    /**
     * Retrieves the previous record in sequence from the data file
     * @param fileNumber Vision file handle
     * @param record record
     * @return record size on success; 0 on error
     */
    public int previous(int fileNumber, byte[] record) {
        int comparison;

        File file = fileTable.get(fileNumber);
        if (file == null) {
            status.setErrno(1);
            return 0;
        }

        invalidateReadNextAddressesCache(file);

        int keyIndex = file.getCurrentKeyNum();
        PointerState currentPos = file.getPointerState();
        if (!beginRead(file, false)) {
            return 0;
        }

        LogicalAttributes attributes = file.getLogicalAttributes();
        // At the end, the current key is set to the highest value of this index, with 0xff bytes
        // and unique id 2^32-1.
        if (currentPos == PointerState.AT_END) {
            int keySize = attributes.getKey(keyIndex).getTotalSize();
            file.getCurrentKey().put8(0, (byte) (keySize + 1));
            file.getCurrentKey().put8(1, (byte) keyIndex);
            file.getCurrentKey().fill(2, keySize, (byte) 0xff);
            file.setCurrentUniqueId(4294967295L);
            file.setCurrentIsNext(false);
            currentPos = PointerState.HAS_CUR_REC;
        }

        if (currentPos != PointerState.HAS_CUR_REC) {
            file.setPointerState(currentPos);
            unlockHeader(file, true);
            status.setErrno(9);
            return 0;
        }

        KeyEntry matchingKey = new KeyEntry();
        FindKeyResult result = findKey(file, file.getCurrentKey(), file.getCurrentUniqueId(), matchingKey);

        if (result == FindKeyResult.ERROR) {
            unlockHeader(file, true);
            return 0;
        }

        if (result.fastCompare(FindKeyResult.MATCH_NEXT) < 0) {
            file.setPointerState(PointerState.AT_START);
            unlockHeader(file, true);
            status.setErrno(8);
            return 0;
        }

        // findPrevious is skipped only when the current key was reached by next() and matched
        // exactly.
        if (!file.isCurrentIsNext() || result != FindKeyResult.FULL_MATCH) {
            if (!findPrevious(file, matchingKey)) {
                if (status.getErrno() == 8) {
                    file.setPointerState(PointerState.AT_START);
                }
                unlockHeader(file, true);
                return 0;
            }
            if (file.getFoundKey().get8(1) != file.getCurrentKey().get8(1)) {
                file.setPointerState(PointerState.AT_START);
                unlockHeader(file, true);
                status.setErrno(8);
                return 0;
            }
        }

        // read the previous record, return control to the caller
        comparison = read(file, file.getFoundKey(), matchingKey, record, keyIndex, false, false);
        if (comparison <= 0) {
            return 0;
        }
        return comparison;
    }

    /**
     * Retrieves a particular record from the file based on the
     * information in the record buffer and the user specified key index
     * @param fileNumber Vision file handle
     * @param record record
     * @param keyIndex the index of the key to use for retrieving the record
     * @return record size on success; 0 on error
     */
    public int read(int fileNumber, byte[] record, int keyIndex) {
        int comparison;
        File file = fileTable.get(fileNumber);

        if (file == null) {
            status.setErrno(1);
            return 0;
        }
        LogicalAttributes attributes = file.getLogicalAttributes();
        if (keyIndex < 0 || keyIndex >= attributes.getNumKeys()) {
            status.setErrno(2);
            return 0;
        }

        // The loop repeats only when the record read returns -1 because the tree changed.
        while (true) {
            invalidateReadNextAddressesCache(file);

            if (!beginRead(file, true)) {
                return 0;
            }

            KeyEntry compKey = new KeyEntry();
            Block partialKey = new Block(252);
            buildKey(file, keyIndex, record, partialKey);
            FindKeyResult result = findKey(file, partialKey, 0, compKey);

            // A key match, or a tree that has stayed unchanged, lets the result be used; otherwise
            // the search is redone.
            if (result.fastCompare(FindKeyResult.KEY_MATCH) >= 0 || locklessReadCheck(file)) {
                if (result == FindKeyResult.ERROR) {
                    unlockHeader(file, true);
                    return 0;
                }

                if (result.fastCompare(FindKeyResult.KEY_MATCH) < 0) {
                    unlockHeader(file, true);
                    status.setErrno(8);
                    return 0;
                }

                comparison = read(file, file.getFoundKey(), compKey, record, keyIndex, false, true);
                if (comparison < 0) {
                    continue;
                }
                return comparison;
            }
        }
    }

    /**
     * @param file file
     * @param fkey found key
     * @param compKey key entry of the found key
     * @param record record
     * @param keyIndex key index
     * @param cacheNext whether to cache the addresses of the following records
     * @param multiKey whether to check for further duplicate keys
     * @return record size on success; 0 on error; -1 if the operation must be retried
     */
    private int read(File file, Block fkey, KeyEntry compKey, byte[] record, int keyIndex, boolean cacheNext, boolean multiKey) {
        FileAddress recordPos = new FileAddress();

        getLeftAddress(file, file.getLoadedNode(), compKey.getPhysicalKeyOffset(), recordPos);
        recordPos.flipOffset();

        // try to get lock on the record
        RecordHeader recordHeader = new RecordHeader();
        int computedComp = getRecordWithLock(file, record, recordPos, recordHeader, LockType.PROGRAM);

        // Errno 5 keeps the position on the record even though it was not returned; other failures
        // also release the header lock.
        if (computedComp == 0) {
            if(!locklessReadCheck(file)) {
                // retry the whole operation
                return -1;
            }
            if (status.getErrno() == 5) {
                // keep the position on the record that could not be read
                finishRead(file, keyIndex, fkey, getUniqueId(file, file.getLoadedNode(), compKey.getPhysicalKeyOffset()), compKey.getNodeAddress(), true);
                return 0;
            }
            // failed to read the record
            unlockHeader(file, true);
            return 0;
        }

        LogicalAttributes attributes = file.getLogicalAttributes();
        // Errno 101 signals that another record has the same duplicate key. If this key ends the
        // node, the search moves on to the next unique id and the original node is reloaded
        // afterwards.
        if (multiKey && attributes.getKey(keyIndex).isDuplicate()) {
            Block compNode = file.getLoadedNode();
            // The node's used length is stored at offset 1; adding the 3-byte node header gives
            // the end offset.
            int bytesLeftInNode = 3 + (compNode.get16(1) & 0xffff);
            int lastOffset = compKey.getPhysicalKeyOffset() + file.getKeyEntryOverhead() + (compNode.get8(compKey.getPhysicalKeyOffset() + file.getKeyEntryOffset()) & 0xff);
            if (lastOffset >= bytesLeftInNode) {
                // last key in the node: look for a following duplicate
                long uniqueID = getUniqueId(file, compNode, compKey.getPhysicalKeyOffset());
                KeyEntry secondKey = new KeyEntry();
                fkey = fkey.copy();
                if (findKey(file, fkey, uniqueID + 1, secondKey).fastCompare(FindKeyResult.KEY_MATCH) >= 0) {
                    status.setErrno(101);
                }
                loadNode(file, compKey.getNodeAddress());
            } else {
                lastOffset += file.getKeyEntryOffset();
                int tmpLen = (compNode.get8(lastOffset + 1) & 0xff);
                int j = 1 + tmpLen, k = 2;
                tmpLen = (fkey.get8(0) & 0xff) - tmpLen;
                // Neighbouring keys are prefix-compressed. The next key equals this one only when
                // its stored suffix length equals the found key length minus the shared prefix
                // length and the suffix bytes match.
                if (((compNode.get8(lastOffset) & 0xff) - 1) == tmpLen) {
                    while (tmpLen > 0 && fkey.get8(j) == (compNode.get8(lastOffset + k))) {
                        ++j;
                        ++k;
                        --tmpLen;
                    }
                    if (tmpLen == 0) {
                        status.setErrno(101);
                    }
                }
            }
            // duplicate keys: the next records are not cached
            cacheNext = false;
        }

        if (!locklessReadCheck(file)) {
            return -1;
        }

        if (cacheNext) {
            // cache the addresses of the following records in the node
            int i;
            Block compNode = file.getLoadedNode();
            int bytesLeftInNode = 3 + (compNode.get16(1) & 0xffff);
            int keyOffset = compKey.getPhysicalKeyOffset();
            int lastOffset = keyOffset + file.getKeyEntryOffset();
            // Up to 10 following addresses in the same node are cached. A zero byte after the
            // entry length marks the end of the node's keys.
            for (i = 0; i < 10; ++i) {
                int numberBytesKey = compNode.get8(lastOffset) & 0xff;
                keyOffset += file.getKeyEntryOverhead() + numberBytesKey;
                if (keyOffset >= bytesLeftInNode || (compNode.get8(keyOffset + file.getKeyEntryOffset() + 1) & 0xff) == 0)
                    break;
                lastOffset = keyOffset + file.getKeyEntryOffset();
                FileAddress newRecordPos = new FileAddress();
                getLeftAddress(file, compNode, keyOffset, newRecordPos);
                storeReadNextCachedAddress(file, i, newRecordPos);
            }
            // Cache slots from i onward are cleared, so no stale address follows the new ones.
            purgeReadNextCachedAddress(file, i);
        }
        finishRead(file, keyIndex, fkey, getUniqueId(file, file.getLoadedNode(), compKey.getPhysicalKeyOffset()), compKey.getNodeAddress(), false);
        return computedComp;
    }

    /**
     * Deletes a particular record from the file based on the record buffer
     * @param fileNumber Vision file handle
     * @param record record
     * @param transactionLog transaction log
     * @return true on success; false on error
     */
    public boolean delete(int fileNumber, byte[] record, TransactionLog transactionLog) {
        int computedComp, keyIndex;
        File file = fileTable.get(fileNumber);
        FileAddress recordPos = null;

        if (file == null) {
            status.setErrno(1);
            return false;
        }

        status.setErrno(0);

        invalidateReadNextAddressesCache(file);

        if (!lockHeader(file, true, true, false)) {
            return false;
        }

        // When the record was locked by the previous read, its address is used; otherwise it is
        // found by key 0 and must match exactly.
        recordPos = isCurrentLockedRecord(file, record);
        unlockRecord(file);
        config.F_NO_LOCK = 0;

        Block partialKey = new Block(252);
        KeyEntry matchingKey;
        FindKeyResult result;

        if (recordPos == null) {
            buildKey(file, 0, record, partialKey);

            matchingKey = new KeyEntry();
            result = findKey(file, partialKey, 0, matchingKey);

            if (result == FindKeyResult.ERROR) {
                unlockHeader(file, false);
                return false;
            }

            if (result != FindKeyResult.FULL_MATCH) {
                unlockHeader(file, false);
                status.setErrno(8);
                return false;
            }

            recordPos = new FileAddress();
            getLeftAddress(file, file.getLoadedNode(), matchingKey.getPhysicalKeyOffset(), recordPos);
            recordPos.flipOffset();
        }

        RecordHeader recordHeader = new RecordHeader();
        computedComp = getRecordWithLock(file, file.getTemporaryRecord(), recordPos, recordHeader, LockType.PROGRAM);

        if (computedComp == 0) {
            unlockHeader(file, false);
            return false;
        }
        // The record lock is dropped before the keys are removed, because the header lock is still
        // held.
        unlockRecord(file, recordPos);

        LogicalAttributes attributes = file.getLogicalAttributes();
        for (keyIndex = 0; keyIndex < attributes.getNumKeys(); ++keyIndex) {
            buildKey(file, keyIndex, file.getTemporaryRecord(), partialKey);
            // A failed key delete returns with the keys before it already removed and the record
            // still present.
            if (!deleteKey(file, partialKey, (attributes.getKey(keyIndex).isDuplicate() ? recordHeader.getUniqueId() : 0))) {
                unlockHeader(file, false);
                return false;
            }
        }

        if (!deleteRecord(file, recordPos)) {
            unlockHeader(file, false);
            return false;
        }

        saveHeader(file, true);
        unlockHeader(file, false);

        if (useTransactionLog(file, transactionLog)) {
            file.setPendingTransaction(true);
            transactionLog.delete(fileNumber, file.getTemporaryRecord(), computedComp);
        }
        return true;
    }

    /**
     * Updates a record in the file based on record buffer
     * @param fileNumber Vision file handle
     * @param record record
     * @param recordSize record size. If 0, the size of the record is the maximum size
     *                   of the record defined in the OPTION Table
     * @param transactionLog transaction log
     * @return true on success; false on error
     */
    public boolean rewrite(int fileNumber, byte[] record, int recordSize, TransactionLog transactionLog) {
        int keyIndex;
        File file = fileTable.get(fileNumber);
        FileAddress recordPos = null;

        if (file == null) {
            status.setErrno(1);
            return false;
        }

        status.setErrno(0);
        invalidateReadNextAddressesCache(file);

        if (!lockHeader(file, true, true, false)) {
            return false;
        }

        recordPos = isCurrentLockedRecord(file, record);
        unlockRecord(file);
        if (recordSize == 0) {
            recordSize = file.getLogicalAttributes().getMaxRecordSize();
        } else {
            if (recordSize > file.getLogicalAttributes().getMaxRecordSize() || recordSize < file.getLogicalAttributes().getMinRecordSize()) {
                unlockHeader(file, false);
                status.setErrno(2);
                return false;
            }
        }

        Block partialKey = new Block(252);
        KeyEntry matchingKey;
        FindKeyResult result;

        if (recordPos == null) {
            buildKey(file, 0, record, partialKey);

            matchingKey = new KeyEntry();
            result = findKey(file, partialKey, 0, matchingKey);

            if (result == FindKeyResult.ERROR) {
                unlockHeader(file, false);
                return false;
            }

            if (result != FindKeyResult.FULL_MATCH) {
                unlockHeader(file, false);
                status.setErrno(8);
                return false;
            }

            recordPos = new FileAddress();
            getLeftAddress(file, file.getLoadedNode(), matchingKey.getPhysicalKeyOffset(), recordPos);
            recordPos.flipOffset();
        }

        // Without a transaction log, F_NO_LOCK is set to -1 for the record read; with a log, the
        // record gets a TRANSACTION lock.
        boolean useTLog = useTransactionLog(file, transactionLog);
        if (useTLog) {
            config.F_NO_LOCK = 0;
        } else {
            config.F_NO_LOCK = -1;
        }

        RecordHeader oldHeader = new RecordHeader();
        int computedComp = getRecordWithLock(file, file.getTemporaryRecord(), recordPos, oldHeader, (useTLog ? LockType.TRANSACTION : LockType.PROGRAM));

        if (computedComp == 0) {
            unlockHeader(file, false);
            return false;
        }

        matchingKey = new KeyEntry();
        Block newKey = new Block(252);
        LogicalAttributes attributes = file.getLogicalAttributes();
        boolean[] ischanged = new boolean[attributes.getNumKeys()];
        // Key 0 is always treated as changed here, so it is only rewritten when the record moves.
        ischanged[0] = true;

        for (keyIndex = 1; keyIndex < ischanged.length; ++keyIndex) {
            ischanged[keyIndex] = true;

            buildKey(file, keyIndex, record, partialKey);
            buildKey(file, keyIndex, file.getTemporaryRecord(), newKey);

            // The ischanged flag is true when the key value is the same and false when it differs,
            // so the rewrite loop rebuilds keys whose value changed.
            if (partialKey.compare(0, newKey, 0, (0xff & partialKey.get8(0)) + 1) != 0) {
                ischanged[keyIndex] = false;
            }

            // A changed value of a unique key must not already exist; otherwise the rewrite fails
            // with errno 7 before anything is modified.
            if (!ischanged[keyIndex] && !attributes.getKey(keyIndex).isDuplicate()) {
                result = findKey(file, partialKey, 0, matchingKey);

                if (result.fastCompare(FindKeyResult.KEY_MATCH) >= 0) {
                    unlockHeader(file, false);
                    status.setErrno(7);
                    return false;
                }
            }
        }

        long uniqueID = oldHeader.getUniqueId();

        // rewriteRecord may move the record; the old address is kept so the lock and the current
        // record can follow it.
        FileAddress oldRecordPos = recordPos.copy();
        rewriteRecord(file, record, recordSize, oldHeader, recordPos);
        if(recordPos.isZero()) {
            unlockHeader(file, false);
            return false;
        }
        boolean hasMoved = !recordPos.eq(oldRecordPos);
        if (hasMoved) {
            moveLock(file, oldRecordPos, recordPos);
            file.getCurrentRecord().copyFrom(recordPos);
        }

        for (keyIndex = 0; keyIndex < ischanged.length; ++keyIndex) {
            // Every key is rebuilt when the record moved, because the keys store its address.
            if (hasMoved || !ischanged[keyIndex]) {
                boolean duplicate = attributes.getKey(keyIndex).isDuplicate();

                buildKey(file, keyIndex, file.getTemporaryRecord(), partialKey);
                if (!deleteKey(file, partialKey, (duplicate ? uniqueID : 0))) {
                    unlockHeader(file, false);
                    return false;
                }

                buildKey(file, keyIndex, record, partialKey);
                FileAddress recordPos2 = recordPos.copy();
                recordPos2.flipOffset();
                file.setFoundExactMatch(false);

                // Duplicate keys keep the old unique id, so the record keeps its place among equal
                // keys.
                if (!addKey(file, partialKey, recordPos2, (duplicate ? uniqueID : 0), duplicate)) {
                    unlockHeader(file, false);
                    return false;
                }

                if (file.isFoundExactMatch()) {
                    status.setErrno(101);
                }
            }
        }

        saveHeader(file, true);
        unlockHeader(file, false);

        if (useTLog) {
            file.setPendingTransaction(true);
            transactionLog.rewrite(fileNumber, file.getTemporaryRecord(), computedComp);
        }
        return true;
    }

    /**
     * Unlocks the last record locked by the read
     * @param fileNumber Vision file handle
     * @return true on success; false on error
     */
    public boolean unlock(int fileNumber) {
        File file = fileTable.get(fileNumber);

        if (file == null) {
            status.setErrno(1);
            return false;
        }

        status.setErrno(0);
        return unlock(file);
    }

    /**
     * @param file file
     * @return true on success; false on error
     */
    protected boolean unlock(File file) {
        // The header lock is taken only to release locks; the list ends at its first null slot.
        if (!lockHeader(file, false, false, true)) {
            return false;
        }
        Lock[] lockList = file.getLocks();
        for (int idx = 0, len = lockList.length; idx < len && lockList[idx] != null; idx++) {
            lockList[idx].release();
            lockList[idx] = null;
        }

        // After unlocking there is no current locked record, so a later delete or rewrite has to
        // search by key.
        file.getCurrentRecord().invalidate();

        unlockHeader(file, false);
        return true;
    }

    /**
     * Forces pending Vision modifications to disk
     */
    public void sync() {}
}
