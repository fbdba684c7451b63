package IT.gallaza.isam;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Base of the index managers: node cache, header and file locks, and the calls Isam makes on the
 * tree of either index format.
 *
 */
abstract class TreeManager implements IsamConst
{
  /** nodes kept in the cache */
  private static final int CACHE_SIZE = 64;
  /**
   * Lock bytes, far past the end of any index: one for the header, one taken shared by each
   * opener and exclusive by an exclusive opener.
   */
  private static final long HEADER_LOCK_POS = 0x7ffffffffffffff0L;
  /**
   * One byte past the header lock, so that unlocking the header byte never releases the file lock.
   */
  private static final long FILE_LOCK_POS   = 0x7ffffffffffffff1L;

  OSFile fdIndex;
  Isam   par;
  /**
   * set by insertKey when a key with duplicates takes a value another record has, and by Isam's read
   * when the next key of the index has the value of the key read (status 02)
   */
  boolean dupKey;

  private final HashMap cache = new HashMap();
  private int   mru;
  /** header lock held: -1 none, else its FLock type */
  private int   headLock = -1;

  /**
   * Opens the index manager of the format in the header: release 1 is the 32-bit format, any
   * other the 64-bit one. flags 1 or 2 choose the format of a new index; an empty file with
   * flags 0 gets the 64-bit one.
   */
  static TreeManager get(OSFile fd, boolean excl, int flags, Isam par) throws IsamException
  {
    // flags 1 forces the 32-bit format and flags 2 the 64-bit one. With flags 0, a file shorter
    // than 8 bytes is treated as new and gets the 64-bit format.
    boolean v32 = flags == 1;
    if (flags == 0 && fd.length() >= 8)
    {
      byte[] hdr = new byte[8];
      fd.seek(0);
      // A short read or a wrong signature rejects the file with 105.
      if (fd.read(hdr, 0, 8) != 8 || !Util.equals(hdr, SIGN, SIGN.length))
        throw new IsamException(105);
      // The release is the low byte of the short at offset 6, so only byte 7 counts: bytes 00 01
      // there give the 32-bit format.
      v32 = (Util.getShort(hdr, 6) & 0xff) == 1;
    }
    TreeManager tm = v32 ? (TreeManager) new TreeManager32(fd, excl) : new TreeManager64(fd, excl);
    // par is set only after construction, so the constructors must not use it.
    tm.par = par;
    return tm;
  }

  OSFile getFd()
  { return fdIndex; }

  // --- node cache

  NodeDesc cacheGet(long addr)
  {
    // A hit refreshes the node's age, so nodes in use survive eviction.
    NodeDesc n = (NodeDesc) cache.get(Long.valueOf(addr));
    if (n != null)
      n.mru = ++mru;
    return n;
  }

  /**
   * A node flagged cached has not been written yet (exclusive mode); it is written when it
   * leaves the cache.
   */
  void cachePut(NodeDesc node) throws IsamException
  {
    node.mru = ++mru;
    node.cnt = true;
    cache.put(Long.valueOf(node.nodeAddr), node);
    // The node just put has the highest mru, so it is never the one evicted.
    if (cache.size() > CACHE_SIZE)
    {
      NodeDesc old = null;
      for (Iterator i = cache.values().iterator(); i.hasNext(); )
      {
        NodeDesc n = (NodeDesc) i.next();
        if (old == null || n.mru < old.mru)
          old = n;
      }
      // The node is flushed before it is dropped, so one not yet written still reaches the file.
      flush(old);
      cache.remove(Long.valueOf(old.nodeAddr));
    }
  }

  void cacheClear() throws IsamException
  {
    // Every pending node is written before the cache is emptied.
    for (Iterator i = cache.values().iterator(); i.hasNext(); )
      flush((NodeDesc) i.next());
    cache.clear();
  }

  private void flush(NodeDesc n) throws IsamException
  {
    // Cleared on leaving the cache, as cachePut sets it on entering.
    n.cnt = false;
    if (n.cached)
    {
      write(n);
      n.cached = false;
    }
  }

  // --- locks

  /**
   * Read lock on the header, or write lock when lock is true; waits for other processes.
   */
  void headerLock(boolean lock) throws IsamException
  {
    int type = lock ? FLock.F_WRLCK : FLock.F_RDLCK;
    // A held write lock already covers a read request. A held read lock with a write request goes
    // on to upgrade it.
    if (headLock == type || headLock == FLock.F_WRLCK)
      return;
    FLock fl = new FLock();
    fl.l_whence = FLock.SEEK_SET;
    fl.l_start  = HEADER_LOCK_POS;
    fl.l_len    = 1;
    fl.l_type   = (short) type;
    // F_SETLKW blocks until no other process holds a conflicting lock.
    fdIndex.fcntl(FLock.F_SETLKW, fl);
    // Recorded only after fcntl returns, so a failed call leaves the state unchanged.
    headLock = type;
  }

  void headerUnlock() throws IsamException
  {
    if (headLock < 0)
      return;
    // Cleared before the call, so this object counts the header as unlocked even if fcntl throws.
    headLock = -1;
    FLock fl = new FLock();
    fl.l_whence = FLock.SEEK_SET;
    fl.l_start  = HEADER_LOCK_POS;
    fl.l_len    = 1;
    fl.l_type   = FLock.F_UNLCK;
    fdIndex.fcntl(FLock.F_SETLK, fl);
  }

  boolean isHeadUnlk()
  { return headLock < 0; }

  /**
   * Locks the index for this opener only; another opener holding it gives 113.
   */
  void fileExLock(FLock xl, short lockType) throws IsamException
  {
    xl.l_whence = FLock.SEEK_SET;
    xl.l_start  = FILE_LOCK_POS;
    xl.l_len    = 1;
    xl.l_type   = lockType;
    // F_SETLK does not wait: a conflicting lock makes the call fail at once.
    fdIndex.fcntl(FLock.F_SETLK, xl);
  }

  /**
   * Marks the index open by this process; an exclusive opener elsewhere gives 113.
   */
  void testFileLock(FLock xl) throws IsamException
  {
    // Read locks of many openers coexist; only an exclusive opener's write lock conflicts with
    // them.
    fileExLock(xl, (short) FLock.F_RDLCK);
  }

  public void finalize()
  {
    cache.clear();
    headLock = -1;
  }

  // --- index operations, one implementation per format

  abstract void init() throws IsamException;
  abstract void newIndex(int recSize, KeyDesc key, short headerSize, short nodeSize, byte[] collSeq) throws IsamException;
  abstract void readHeader(boolean lock) throws IsamException;
  abstract void writeHeader(boolean full) throws IsamException;
  abstract void write(NodeDesc node) throws IsamException;
  abstract int getRecSize();
  abstract long getNRecords();
  abstract short getIndexSize();
  abstract short getKeyNum(KeyDesc key) throws IsamException;
  abstract short getKeyLen(int keyNum);
  abstract short getKeyParts(int keyNum);
  abstract NodeItemDesc findKey(byte[] key, short keyNum, int len, int mode) throws IsamException;
  abstract NodeItemDesc next(short keyNum, byte[] key, int pos, long nodeAddr, int prog, boolean strict) throws IsamException;
  abstract NodeItemDesc prev(short keyNum, byte[] key, int pos, long nodeAddr, int prog, boolean strict) throws IsamException;
  abstract void buildKey(short keyNum, byte[] rec, int offs, byte[] key);
  abstract byte[][] buildAllKeys(byte[] rec, int offs, long numRec) throws IsamException;
  abstract void insertKeys(byte[][] keys, long numRec) throws IsamException;
  abstract void deleteKeys(byte[] rec, int offs, long numRec) throws IsamException;
  abstract void rewriteAllKeys(byte[] oldRec, byte[] newRec, int offs, long numRec, byte[][] oldKeys) throws IsamException;
  abstract boolean unchangedNode(short keyNum, NodeItemDesc item) throws IsamException;
  abstract long addIndex(KeyDesc key, OSFile fdData) throws IsamException;
  abstract long addIndex(KeyDesc key, OSFile fdData, boolean ignoreDupl, PrintStream log) throws IsamException;
  abstract void delTree(short keyNum) throws IsamException;
  abstract OSFile rebuild(OSFile fdData, String idxName, boolean ignoreDupl, PrintStream log) throws IsamException;
  abstract void indexInfo(DictInfo dictInfo) throws IsamException;
  abstract void indexInfo(KeyDesc key, int keyNum) throws IsamException;
  abstract long getNewRecNum() throws IsamException;
  abstract void resetGetNewRecNum(long numRec) throws IsamException;
  abstract long getDelRecNum() throws IsamException;
  abstract byte[] getCollatingSequence() throws IsamException;
  abstract int getVersion();
  abstract int getFirstNodeAddr();
  abstract long checkDeleteRecords() throws IsamException;
  abstract long checkDeleteNodes() throws IsamException;
}
