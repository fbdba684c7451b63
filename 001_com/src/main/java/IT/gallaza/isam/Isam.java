/*
 * Implements indexed sequential files as a pair: a data file of fixed-size records, each followed
 * by one trailer byte that is '\n' for a live record and 0 for a deleted one, and an index file
 * handled by TreeManager. The constructors and buildNodeSize open both files through a static
 * table of SharedFile entries keyed by canonical path. Every Isam on the same files in this JVM
 * therefore shares one OSFile, one record-lock chain and one canonicalPath string, and that string
 * is the monitor around each index operation. Public operations read the index header under that
 * monitor, work through the current index and the curr position, and release the header in a
 * finally block. Record locks are one-byte locks taken through OSFile.fcntl on a record's trailer
 * byte, mirrored in the shared chain so that Isams in one JVM can see each other's locks.
 */
package IT.gallaza.isam;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class Isam implements IsamConst
{
  public static final String revision = "r2.42 ($Revision: 25561 $)";
    /**
     * Equal to Short.MIN_VALUE (-32768); NULLLONG below is likewise Integer.MIN_VALUE.
     */
    public static final short NULLSHORT = (short) 0x8000;
    
    public static final int NULLLONG    = (int) 0x80000000;

  /**
   * Bits 8-11 of an open mode select the locking policy (ISAUTOLOCK, ISEXCLLOCK, ISMANULOCK) and
   * bits 0-1 select access (ISINPUT, ISOUTPUT, ISINOUT); checkMode rejects any other value inside
   * either mask with 102.
   */
  private static final int MASK_LOCK   = 0xf00;
  private static final int MASK_OPEN   = 3;

  private static final long   MAXRECNUM       = 0x7fffffffffffffffl;
  /**
   * Default node size and header size, both 0x0400 (1024), used by build and by buildNodeSize when
   * it is passed 0.
   */
  private static final short  MAXNODESIZE     = 0x0400;
  private static final short  HEADERSIZE      = MAXNODESIZE;
  /**
   * Suffixes appended to the base file name; changed only through setFileNameExtension and read
   * under the Isam.class monitor by the constructor, erase and rename.
   */
  private static       String DEFAULT_INDEX_EXT= ".idx";
  private static       String DEFAULT_DATA_EXT = ".dat";

  /**
   * When true, lockAndReadData reads a record before locking it for every call, as it otherwise
   * does only for ISTESTLOCK.
   */
  public static boolean LOCK_READ_ANYHOW = false;

  /**
   * Record number of the last record found, written or locked. pIread resets it to 0 on entry, so
   * after a failed read it is 0 unless a record lock was attempted. start with no index and
   * ISEQUAL takes its starting record from here, so callers set it with setRecNum.
   */
  private long    recNum;

  private final String indexName;
  private final String dataName;

  /**
   * Index manager bound to the shared index OSFile; null after close or finalize.
   */
  private TreeManager      tree;
  
  private OSFile      fdData;
  /**
   * openMode keeps the caller's mode bits for every access and lock check; osMode is the access
   * flag checkMode derives for the OS open (0, 1 or 2).
   */
  private int         openMode;
  private int         osMode;
  /**
   * Scratch buffer of recSize+1 bytes, the record plus its trailer byte, used to read old images
   * and to zero-pad short caller buffers.
   */
  private byte[]      irecord;
  private short       currIndex;
  /**
   * Current position. start sets positioned true, meaning numRec itself is the next record to
   * return; a successful read sets it false, so the next ISNEXT or ISPREV steps away from numRec
   * first. numRec 0 and Long.MAX_VALUE mark before-first and after-last.
   */
  private NodeItemDesc curr;
  /**
   * True while this Isam holds a whole-file lock, through an exclusive open or lock(); recordLock,
   * recordUnlock and sharedClose skip record locking while it is set.
   */
  private boolean     fileLock;
  /**
   * Number of the last record lock this Isam took, 0 when none was taken since the last
   * allRecordUnlock, which uses it to skip the chain walk.
   */
  private long        lastRecordLock;
  
  boolean inWriteFlag;

  /**
   * Set only after both files and the tree are ready; most public operations check it first and
   * throw 101 when it is false.
   */
  private boolean    isOpen = false;

  /**
   * When true, a record lock held by another Isam in this JVM raises 107 instead of being shared;
   * see recordLock.
   */
  private boolean    strictLock;
  
  // password di cifratura dei file
  final String encrPasswd; 

//--------------------------------------------------------------------
//
//  public static interface

  public static synchronized void setFileNameExtension(String dataext, String indexext)
  {
    // A null argument keeps the extension currently in force. The two must differ, or data and
    // index would be the same file. New values affect only Isams built or opened later, and later
    // calls to erase and rename.
    if (dataext  == null) dataext  = DEFAULT_DATA_EXT;
    if (indexext == null) indexext = DEFAULT_INDEX_EXT;
    if (dataext.equals(indexext))
      throw new IllegalArgumentException("Extensions data="+dataext+",index="+indexext+" invalid");
    DEFAULT_DATA_EXT  = dataext;
    DEFAULT_INDEX_EXT = indexext;
  }

  // --- locking fields
  
  private static Vector sharedFiles = new Vector();
  
  /**
   * Returns the SharedFile for pathname. An open entry is reused when its mode is 2, the value
   * checkMode gives ISINOUT, or when it equals flags, and its count goes up; otherwise a new entry
   * is opened and registered with count 1. Synchronized on the class, so lookup and registration
   * happen as one step.
   */
  private static synchronized SharedFile sharedOpen(String pathname, int flags, int mode, String passwd) throws IsamException
  {
    // Matching is on canonical paths, so different spellings of one file share an entry; if
    // canonicalisation fails, the given path is kept.
    try { pathname = new File(pathname).getCanonicalPath(); } catch (IOException e) { }
    for (Enumeration e = sharedFiles.elements();e.hasMoreElements();)
    {
      SharedFile sf = (SharedFile) e.nextElement();
      if (sf != null && pathname.equals(sf.canonicalPath))
      {
        // sono condivisi con open in read-only
        // se voglio aprire in read-only apro sulla sharedfile in read-only
        pathname      =        sf.canonicalPath;
        // A read-write handle serves any request; a handle that fell back to narrower access is
        // reused only for exactly the same flags.
        if (sf.mode == 2 || sf.mode == flags)
        {
          sf.cnt++;
          return sf;
        }
      }
    }
    SharedFile sf = new SharedFile(pathname);
			// The OSFile comes from OSFile.get with the password; encryption is switched on only
			// for a non-null, non-empty password.
			sf.fd = OSFile.get(passwd);
    if (passwd!=null && passwd.length()>0 )
			sf.fd.setEncrypt();
    
    // Access bits are split from the other flags so the open is tried read-write (2) first. When
    // that fails with errno 131 and read-write wasn't requested, it is retried with the requested
    // access, and the entry's mode records which one succeeded.
    int sflags = flags & ~MASK_OPEN;
    int rwflag = flags &  MASK_OPEN;
    try
    {
      sf.fd.open(pathname, sflags | 2);
      sf.mode = 2;
    } catch (IsamException ex)
    {
      if (rwflag == 2 || ex.getIserrno() != 131)
        throw ex;
      sf.fd.open(pathname, sflags | (rwflag));
      sf.mode = rwflag;
    }
    // e' la prima volta che lo apro
    sf.cnt  = 1;
    sf.lckChain = null;
    sharedFiles.addElement(sf);
    return sf;
  }

  /**
   * Drops one reference to the SharedFile whose OSFile is fdi, matched by identity. Before that,
   * unless iof holds a whole-file lock, each record lock iof has in the chain is released through
   * recordUnlockIsfd.
   */
  static synchronized void sharedClose(OSFile fdi, Isam iof) throws IsamException
  {
    for (Enumeration e = sharedFiles.elements();e.hasMoreElements();)
    {
      SharedFile sf = (SharedFile) e.nextElement();
      if (sf != null && sf.fd == fdi)
      {
        // rilascio tutti i lock che aveva messo quell'Isam
        if (!iof.fileLock)
        {
          RecordLock rl = sf.lckChain;
          for ( ; rl != null; rl = rl.next)
            if (rl.isfd == iof)
              recordUnlockIsfd(iof, rl.numRec, sf);
        }
        
        // The count tracks the Isams sharing this handle; the OS file is closed and the entry
        // removed only when it reaches 0.
        sf.cnt--;
        if (sf.cnt == 0)
        {
          fdi.close();
          sharedFiles.remove(sf);
        }
        break;
      }
    }
  }

  /**
   * Removes iof's entry for numRec from the chain of sf and releases the OS byte lock, unless
   * another Isam also has an entry for that record, in which case the OS lock stays for it. Unlike
   * recordUnlock, other owners' entries are left in place. Callers must pass a record for which
   * iof has an entry.
   */
  static void recordUnlockIsfd(Isam iof, long numRec, SharedFile sf) throws IsamException
  {
    // devo rilasciare gli altri lock
    RecordLock rlp   = null;
    RecordLock rl    = sf.lckChain;
    RecordLock rl2   = null;
    RecordLock found = null;
    boolean      stop  = false;
    
    for ( ; rl != null; rlp = rl, rl = rl.next)
    {
      // When iof has several entries for the record, the last one in the chain is removed, with
      // rl2 its predecessor or null when it is the head.
      if (rl.numRec == numRec)
      {
        if (rl.isfd == iof)
        {
          rl2   = rlp;
          found = rl;
        } else
        {
          // lock tenuto anche da un altro Isam
          stop = true;
        }
      }
    }
    if (!stop)
    {
      FLock xl = new FLock();
      xl.l_whence = 0;
      // Offset of record numRec's trailer byte. With recSize 100, record 3 spans 202..301 and its
      // trailer is at 3*101-1 = 302.
      xl.l_start  = numRec*(iof.tree.getRecSize()+1)-1;
      xl.l_len    = 1;
      // l_type 2 with command 6 is the same pair that recordUnlock and fileUnlock use to release a
      // lock.
      xl.l_type   = 2;
      iof.fdData.fcntl(6, xl);
    }
    
    if (rl2 == null)
      sf.lckChain = found.next;
    else
      rl2.next = found.next;
  }
  // --- interface
  /**
   * costructor
   * 
   */
  private Isam(String fileName, String passwd) throws IsamException
  {
    // Only fills in names and defaults; the files are opened by the public constructor or by
    // buildNodeSize.
    encrPasswd = passwd;
    checkFileName(fileName);
    synchronized(Isam.class) {// protect DEFAULT_INDEX_EXT and DEFAULT_DATA_EXT values
	    this.indexName = fileName+DEFAULT_INDEX_EXT;
	    this.dataName  = fileName+DEFAULT_DATA_EXT;
    }
    fileLock       = false;
    lastRecordLock = 0l;
    currIndex      = 0;
  }

  public Isam(String fileName, int mode, boolean strictLock) throws IsamException
  { this(fileName, mode, strictLock, null); }

  /**
   * Opens existing files. checkMode runs first because it sets osMode, which both opens use; data
   * is opened before index. Any IsamException runs finalize to release whatever was already
   * opened, then is rethrown.
   */
  public Isam(String fileName, int mode, boolean strictLock, String passwd) throws IsamException
  {
    this(fileName,passwd);
    checkMode(mode);
    this.openMode  = mode;
    this.strictLock = strictLock;
    
    try {
	    dataShFile = sharedOpen(dataName, osMode, 438, encrPasswd);
	    fdData     = dataShFile.fd;
	    
	    indxShFile = sharedOpen(indexName, osMode, 438, encrPasswd);
	    
	    // The canonicalPath string is the same object for every Isam on this index, so
	    // synchronizing on it serializes tree work across them.
	    synchronized (indxShFile.canonicalPath)
	    {
	      // Exclusive mode takes the whole-file lock; other modes only check that no other Isam in
	      // this JVM holds one.
	      boolean excl = (mode & MASK_LOCK) == ISEXCLLOCK;
	      tree = TreeManager.get(indxShFile.fd, excl, 0, this);
	      if (excl)
	        fileExLock();
	      else
	        testFileLock();
	    
	      tree.init();
	      // One extra byte for the trailer.
	      irecord  = new byte[tree.getRecSize()+1];
	      curr     = new NodeItemDesc(tree.getIndexSize());
	      isOpen   = true;
	    }
    } catch (IsamException ex) { finalize(); throw ex; }
  }

  /**
   * Creates new files with the default node and header sizes, no collating sequence and no
   * password.
   */
  public static Isam build(String fileName, short recSize, KeyDesc keyDesc, int openMode)
                                                                         throws IsamException
  {
    return buildNodeSize(fileName, recSize, keyDesc, openMode, null, MAXNODESIZE, HEADERSIZE, 0);
  }

  public static Isam build(String fileName, int recSize, KeyDesc keyDesc, int openMode)
                                                                         throws IsamException
  {
    return buildNodeSize(fileName, recSize, keyDesc, openMode, null, MAXNODESIZE, HEADERSIZE, 0);
  }

  public static Isam build(String fileName, int recSize, KeyDesc keyDesc, int openMode, byte[] coll)
                                                                         throws IsamException
  {
    return buildNodeSize(fileName, recSize, keyDesc, openMode, coll, MAXNODESIZE, HEADERSIZE, 0);
  }
  
  public static Isam build(String fileName, int recSize, KeyDesc keyDesc, int openMode, byte[] coll, String passwd)
  throws IsamException
  {
    return buildNodeSize(fileName, recSize, keyDesc, openMode, coll, passwd, MAXNODESIZE, HEADERSIZE, 0);
  }

  /**
   * A nodeSize or headerSize of 0 falls back to the 1024 defaults in the full overload.
   */
  public static Isam buildNodeSize(String fileName, short recSize, KeyDesc keyDesc, int openMode, short nodeSize, short headerSize)
                                                                             throws IsamException
  {
    return buildNodeSize(fileName, recSize, keyDesc, openMode, null, nodeSize, headerSize, 0);
  }

  public static Isam buildNodeSize(String fileName, int recSize, KeyDesc keyDesc, int openMode, short nodeSize, short headerSize, int flags)
                                                                             throws IsamException
  {
    return buildNodeSize(fileName, recSize, keyDesc, openMode, null, nodeSize, headerSize, flags);
  }

  public static Isam buildNodeSize(String fileName, int recSize, KeyDesc keyDesc, int openMode, byte[] coll, short nodeSize, short headerSize, int flags)
                                                                             throws IsamException
  {
    return buildNodeSize(fileName, recSize, keyDesc, openMode, coll, null, nodeSize, headerSize, flags);
  }

  /**
   * Creates a new data and index file pair and returns it open, adding flags 0x40|0x80 to osMode
   * for both opens. Unlike the opening constructor, fileLock is set from openMode before
   * TreeManager.get, and the index is written by newIndex before the file lock is taken. On
   * failure finalize releases the partial state and the exception is rethrown.
   */
  public static Isam buildNodeSize(String fileName, int recSize, KeyDesc keyDesc, int openMode, byte[] coll, String passwd, short nodeSize, short headerSize, int flags)
  throws IsamException
  {
    Isam iof = new Isam(fileName, passwd);

    iof.checkMode(openMode);
    // keyDesc.check runs before any file is touched, so an invalid description creates nothing.
    keyDesc.check();
    if (nodeSize   == 0) nodeSize   = MAXNODESIZE;
    if (headerSize == 0) headerSize = HEADERSIZE;
    try
    {
      iof.dataShFile = sharedOpen(iof.dataName, iof.osMode|0x40|0x80, 438, passwd);
      iof.fdData  = iof.dataShFile.fd;
      
      iof.indxShFile = sharedOpen(iof.indexName, iof.osMode|0x40|0x80, 438, passwd);
      iof.openMode   = openMode;
      iof.fileLock   = (openMode & MASK_LOCK) == ISEXCLLOCK;
      iof.tree       = TreeManager.get(iof.indxShFile.fd, iof.fileLock, flags, iof);
      iof.tree.newIndex(recSize, keyDesc, nodeSize, headerSize, coll);
      // recSize+1 for the trailer byte, as in the opening constructor.
      iof.irecord    = new byte[recSize+1];
      iof.curr       =  new NodeItemDesc(iof.tree.getIndexSize());
      if (iof.fileLock)
        iof.fileExLock();
      else
        iof.testFileLock();
      iof.isOpen     = true;
  
    } catch (IsamException e) { iof.finalize(); throw e; }
    return iof;
  }

  /**
   * Truncates to int; use getLRecNum for record numbers above Integer.MAX_VALUE.
   */
  public int getRecNum()
  { return (int) recNum; }

  public long getLRecNum()
  { return recNum; }

  /**
   * Sets the record that start with no index and ISEQUAL positions on.
   */
  public void setRecNum(int recNum)
  { this.recNum = recNum; }

  public short getIndexSize()
  { return tree.getIndexSize(); }

  public int getRecSize()
  { return tree.getRecSize(); }
  // access
  public static Isam open(String fileName, int mode) throws IsamException
  { return new Isam(fileName, mode, false); }

  public static Isam open(String fileName, int mode, String passwd) throws IsamException
  { return new Isam(fileName, mode, false, passwd); }

  public static Isam open(String fileName, int mode, boolean strictLock) throws IsamException
  { return new Isam(fileName, mode, strictLock, null); }

  public static Isam open(String fileName, int mode, boolean strictLock, String passwd) throws IsamException
  { return new Isam(fileName, mode, strictLock, passwd); }

  /**
   * Whole-file lock on the data file, allowed only in ISMANULOCK mode; other lock modes get 125
   * and a closed file 101. A second call does nothing, since fileLock() checks the flag.
   */
  public void lock() throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else 
      if ((openMode & MASK_LOCK) == ISMANULOCK)
        fileLock();
      else
        throw new IsamException(125);
  }

  /**
   * Counterpart of lock, with the same mode rules.
   */
  public void unlock() throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else 
      if ((openMode & MASK_LOCK) == ISMANULOCK)
        fileUnlock();
      else
        throw new IsamException(125);
  }

  /**
   * Drops every record lock this Isam holds, in any lock mode.
   */
  public void release() throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else
      allRecordUnlock();
  }

  /**
   * Order: flush the cache, release the header, drop the index handle, finalize the tree, then
   * drop the data handle; sharedClose on the data file also releases this Isam's record locks.
   * Afterwards every checked operation throws 101.
   */
  public void close() throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else
    {
      tree.cacheClear();
      tree.headerUnlock();
      sharedClose(tree.getFd(),this);
      tree.finalize();
      if (fdData != null) sharedClose(fdData,this);
      dataShFile = null;
      indxShFile = null;
      fdData     = null;
      tree       = null;
      isOpen     = false;
    }
  }

  public void indexInfo(DictInfo dictInfo) throws IsamException
  {
    if (!isOpen) throw new IsamException(101);
    
    synchronized (indxShFile.canonicalPath)
    { tree.indexInfo(dictInfo); }
  }

  public void indexInfo(KeyDesc key, int nKey) throws IsamException
  {
    if (!isOpen) throw new IsamException(101);
    
    synchronized (indxShFile.canonicalPath)
    { tree.indexInfo(key, nKey); }
  }

  /**
   * Reads the count from a fresh header read under the index monitor. There is no isOpen check, so
   * the Isam must be open.
   */
  public long getDeletedRecords() throws IsamException
  {
    long delRecNum = 0;
    synchronized (indxShFile.canonicalPath)
    {
      try
      {
        tree.readHeader(false);
        delRecNum = tree.getDelRecNum();
      }
      finally
      { tree.headerUnlock(); }
    }
    return delRecNum;
  }

  public byte[]  getCollatingSequence() throws IsamException
  {
    if (!isOpen) throw new IsamException(101);
    
    return tree.getCollatingSequence();
  }

  // search
  public void start(KeyDesc key, int len, byte[] keyVal, int mode) throws IsamException
  { start(key, len, keyVal, 0, mode); }

  /**
   * A null key or one with no parts selects physical record order (key number -1); otherwise the
   * key is mapped to its index number.
   */
  public void start(KeyDesc key, int len, byte[] keyVal, int offs, int mode) throws IsamException
  {
    if (key ==  null || key.k_nparts == 0)
      start((short)-1, len, keyVal, offs, mode);
    else
      start(tree.getKeyNum(key), len, keyVal, offs, mode);
  }
  
  /**
   * Positions curr without reading. In physical order, ISFIRST and ISLAST scan for the first or
   * last live record, and ISEQUAL checks the record number held in recNum before the call. On an
   * index the search key is built and passed to findKey with the given mode. On success recNum and
   * curr point at the found record with positioned true; failures throw 110, 111 or 102.
   */
  public void start(short keyNum, int len, byte[] keyVal, int offs, int mode) throws IsamException
  {
    byte dup = 0;
    // The low byte of mode is the search option; lock bits above it are ignored here.
    int opt = mode & 0xff;
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISOUTPUT)
      throw new IsamException(125);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        {
          tree.readHeader(false);
          // Saved before recNum is cleared, for the ISEQUAL case below.
          long startRec = recNum;
          recNum = 0;
          currIndex = keyNum;
          if (currIndex == -1)
          {
            switch (opt)
            {
              case ISFIRST :
                curr.numRec = 1;
                curr.positioned = true;
                // checkDeleted returns 0 for a deleted record, so the loop skips those; a trailer
                // other than 0 or '\n' stops the loop and ends in 110.
                while (dup == 0 && curr.numRec <= tree.getNRecords())
                {
                  dup = checkDeleted(curr.numRec);
                  if (dup == 0) curr.numRec++;
                }
                if (dup == '\n')
                  recNum = curr.numRec;
                else
                {
                  // With no live record, curr is left after the end, so a later physical ISPREV in
                  // pIread starts again from the last record.
                  curr.numRec = Long.MAX_VALUE;
                  throw new IsamException(110);
                }
                break;
              case ISLAST :
                curr.numRec  = tree.getNRecords();
                curr.positioned = true;
                while (dup == 0 && curr.numRec > 0)
                {
                  dup = checkDeleted(curr.numRec);
                  if (dup == 0) curr.numRec--;
                }
                if (dup == '\n')
                  recNum = curr.numRec;
                else
                {
                  // With no live record, curr is left before the start, so a later ISNEXT starts
                  // at record 1.
                  curr.numRec = 0;
                  throw new IsamException(110);
                }
                break;
              case ISEQUAL :
                // Example with 10 records: a recNum of 0 or 11 gives 111, and so does a deleted
                // record 4.
                if (startRec <= 0 || startRec > tree.getNRecords())
                  throw new IsamException(111);
                else
                {
                  if (checkDeleted(startRec) == '\n')
                  {
                    curr.numRec = recNum = startRec;
                    curr.positioned = true;
                  } else
                    throw new IsamException(111);
                }
                break;
              default      : throw new IsamException(102);
            }
          } else
          {
            byte[] keyValue;
            short keyLen = tree.getKeyLen(currIndex);
            keyValue = new byte[keyLen];
            // ISFIRST builds the lowest possible key (all 0 bytes) and ISLAST the highest (all
            // 0xff), both compared on the full key length.
            if (opt == ISFIRST)
            {
              Util.memset(keyValue, (byte) 0, keyLen);
              len = keyLen;
            } else if (opt == ISLAST)
            {
              Util.memset(keyValue, (byte) -1, keyLen);
              len = keyLen;
            } else
            {
              tree.buildKey(currIndex, keyVal, offs, keyValue);
              // A non-positive or oversize len is clamped to the full key length.
              if (len <= 0 || len > keyLen)
                len = keyLen;
            }
            NodeItemDesc node = tree.findKey(keyValue, currIndex, len, opt);
            if (node != null)
            {
              curr.assign(node);
              curr.positioned = true;
              recNum = node.numRec;
            } else
            {
              // A failed search leaves curr past the end.
              curr.numRec = Long.MAX_VALUE;
              throw new IsamException(111);
            }
          }
        }
        finally { tree.headerUnlock(); }
      }
    }
  }

//--------------------------------------------------------------------
//
//  read operations

  public void read(byte[] record, int opt) throws IsamException
  { read(record, 0, opt); }

  /**
   * With ISWAIT, a read that fails with 107 blocks on the contested record with a waiting lock
   * (recordLock with wait true, command 7), drops it and retries; _lockData has already left that
   * record number in recNum. Any other error is rethrown. Without ISWAIT the read is tried once.
   */
  public void read(byte[] record, int offs, int opt) throws IsamException
  {
    int lastLockError;
    
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISOUTPUT)
      throw new IsamException(125);
    else
      if ((opt & ISWAIT) == ISWAIT)
        do
        {
          lastLockError = 0;
          try { pIread(record, offs, opt); }
          catch(IsamException e)
          {
            lastLockError = e.getIserrno();
            if (lastLockError != 107) throw e;
            recordLock(recNum, true, true);
            recordUnlock(recNum);
          }
        } while (lastLockError == 107);
      else
        pIread(record, offs, opt);
  }

//--------------------------------------------------------------------
//
//  write operations

  public void write(byte[] record) throws IsamException
  { write(record, 0); }

  /**
   * Appends a new record. Keys are built and inserted for the new record number before any data is
   * written, so a key error leaves the data file untouched and hands the number back through
   * resetGetNewRecNum.
   */
  public void write(byte[] record,int offs) throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException(125);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        {
          tree.readHeader(true);
          tree.dupKey = false;
          byte[][] keyVal =  tree.buildAllKeys(record, offs, 0);
          long nRec = tree.getNewRecNum();
          try
          {
            tree.insertKeys(keyVal, nRec);
          }
          catch (IsamException e)
          {
            // The record number is handed back and any lock on it dropped before rethrowing.
            tree.resetGetNewRecNum(nRec);
            recordUnlock(nRec);
            throw e;
          }
          int recLen = tree.getRecSize();
          // Example with recSize 100: record 5 starts at 4*101 = 404, and writeData puts '\n' at
          // 504.
          fdData.seek((nRec-1)*(recLen+1));
          // A caller buffer shorter than recSize is copied into irecord and zero-padded to full
          // length.
          if (recLen > record.length)
          {
            System.arraycopy(record, 0, irecord, 0, record.length);
            Arrays.fill(irecord, record.length, irecord.length, (byte) 0);
            writeData(irecord, offs);
          } else
            writeData(record, offs);
          // recNum reports the new record number; recordUnlock then clears any chain entries for
          // it.
          recNum = nRec;
          recordUnlock(nRec);
        }
        finally { tree.headerUnlock(); }
      }
    }
  }

  /**
   * true when the last write or rewrite gave a key with duplicates a value another record has,
   * or the last read through an index found the next key of that index with the same value.
   */
  public boolean isDupKey()
  { return tree.dupKey; }

  /**
   * After writing, curr switches to physical order with numRec set to the new record; positioned
   * is left as it was.
   */
  public void wrcurr(byte[] record) throws IsamException
  {
    write(record);
    this.currIndex  = -1;
    this.curr.numRec = recNum;
  }

//--------------------------------------------------------------------
//
//  delete operations
  public void delrec(int recNum) throws IsamException
  { delrec((long) recNum); }

  /**
   * Deletes by record number: 0 or a number above the record count gives 102, and a record already
   * deleted gives 111 from delByNumrec.
   */
  public void delrec(long recNum) throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException(125);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        {
          tree.readHeader(true);
          if (recNum == 0 || recNum > tree.getNRecords())
            throw new IsamException(102);
          this.recNum = recNum;
          delByNumrec();
        }
        finally { tree.headerUnlock(); }
      }
    }
  }

  /**
   * Deletes curr's record, then sets curr.numRec to 0, so a following ISNEXT starts again from the
   * first record or first key.
   */
  public void delcurr() throws IsamException
  {
    new NodeItemDesc(tree.getIndexSize());
    
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException(125);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        {
          tree.readHeader(true);
          
          if (this.curr.numRec == 0 || this.curr.numRec > tree.getNRecords())
            throw new IsamException(112);
          recNum = this.curr.numRec;
          delByNumrec();
          this.curr.numRec = 0;
        }
        finally { tree.headerUnlock(); }
      }
    }
  }

  /**
   * Looks the record up by its index-0 key, built from keyval at offs, with an exact ISEQUAL
   * search and len 0, and deletes it; no match gives 111. The local curr shadows the field, so the
   * current position is untouched.
   */
  public void delete(byte[] keyval,int offs) throws IsamException
  {
    NodeItemDesc curr = new NodeItemDesc(tree.getIndexSize());
    
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException(125);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        {
          tree.readHeader(true);
          byte[] key = new byte[255];
          tree.buildKey((short) 0, keyval, offs, key);
          curr = tree.findKey(key, (short)0, 0, ISEQUAL);
          if (curr != null)
          {
            recNum = curr.numRec;
            delByNumrec();
          }
          else throw new IsamException(111);
        }
        finally { tree.headerUnlock(); }
      }
    }
  }

//--------------------------------------------------------------------
//
//  update operations

  public void rewrec(int  numRec, byte[] record, int offs) throws IsamException
  { rewrec((long) numRec, record, offs); }

  /**
   * Replaces record numRec. The new keys are built first, the record is locked without waiting,
   * and the old image is read into irecord so that rewriteAllKeys receives both old and new
   * images. Only the recSize data bytes are rewritten, leaving the trailer as is. Numbers below 1
   * give 102, numbers above the count 110, and a deleted record 111.
   */
  public void rewrec(long numRec, byte[] record, int offs) throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException(125);
    else
    {
      if (numRec <= 0)
        throw new IsamException(102);
      else
        if (numRec >  tree.getNRecords())
          throw new IsamException(110);
      else
      {
        synchronized (indxShFile.canonicalPath)
        {
          try
          {
            tree.readHeader(true);
            tree.dupKey = false;
            byte[][] keyVal = tree.buildAllKeys(record, offs, numRec);
            recNum  = numRec;
            boolean lockSet = false;
            try
            {
              // lockSet is true only when this call added the chain entry.
              lockSet = recordLock(recNum, false, false);
              fdData.seek(((numRec-1)*(tree.getRecSize()+1)));
              byte error = readData(irecord);
              if (error == 0)
                throw new IsamException(111);
              else if (error != '\n')
                throw new IsamException(105);
              else
              {
                tree.rewriteAllKeys(irecord,record,offs,recNum,keyVal);
		
                int recLen = tree.getRecSize();
                fdData.seek((numRec-1)*(recLen+1));
                if (recLen > record.length)
                {
                  System.arraycopy(record, 0, irecord, 0, record.length);
                  Arrays.fill(irecord, record.length, irecord.length, (byte) 0);
                  fdData.writeBlk(irecord, offs, recLen);
                } else
                  fdData.writeBlk(record, offs, recLen);
              }
            } finally
            {
              // In manual lock mode a lock the caller already held survives the rewrite: only a
              // lock this call took is dropped, and only this Isam's entry. Other modes clear
              // every entry for the record.
              if ((openMode & MASK_LOCK) != ISMANULOCK)
                recordUnlock(recNum);
              else if (lockSet)
                recordUnlockIsfd(this, recNum, dataShFile);
            }
          }
          finally { tree.headerUnlock(); }
        }
      }
    }
  }

  /**
   * Finds the record by its index-0 key, as delete does, and rewrites it through rewrec; the
   * synchronized block inside rewrec reenters the same monitor, as Java monitors are reentrant.
   */
  public void rewrite(byte[] record, int offs) throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException (125);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        {
          tree.readHeader(true);
          byte[] key = new byte[255];
          tree.buildKey((short) 0, record, offs, key);
          NodeItemDesc node = tree.findKey(key, (short) 0, 0, ISEQUAL);
          if (node != null)
            rewrec(node.numRec, record, offs);
          else
            throw new IsamException(111);
        }
        finally { tree.headerUnlock(); }
      }
    }
  }

  /**
   * Rewrites curr's record; a numRec of 0 or above the count gives 112. The ISINPUT check is left
   * to rewrec.
   */
  public void rewcurr(byte[] record, int offs) throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    else
      if (curr.numRec == 0 || curr.numRec > tree.getNRecords())
        throw new IsamException(112);
      else
        rewrec(curr.numRec,record, offs);
  }

//--------------------------------------------------------------------
//
//  utility operations

  /*----------------------------------------------------------------------------*/
  public void addindex(KeyDesc keyDesc) throws IsamException
  {
    // Adds an index described by keyDesc under an exclusive header read, then writes the header
    // back before the finally releases it.
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException(125);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        {
          tree.readHeader(true);
          tree.addIndex(keyDesc, fdData);
          tree.writeHeader(false);
        }
        finally{ tree.headerUnlock(); }
      }
    }
  }

  /*----------------------------------------------------------------------------*/
  public void delindex(KeyDesc keyDesc) throws IsamException
  {
    short keyNum;
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException(125);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        {
          tree.readHeader(true);
          keyNum = tree.getKeyNum(keyDesc);
          // A key number of 0 is refused with 109, and nothing is deleted.
          if (keyNum == 0)
            throw new IsamException(109);
          else
          {
            tree.delTree(keyNum);
            tree.writeHeader(false);
          }
        }
        finally{ tree.headerUnlock(); }
      }
    }
  }
  
  /**
   * Both unlinks are attempted even if the first fails, and the last error is thrown. Uses the
   * current extensions under the class monitor; whether an Isam has the files open is not checked.
   */
  public static void erase(String fileName) throws IsamException
  {
    IsamException e = null;
    synchronized (Isam.class)
    {
	    try {
	      OSFile.unlink(fileName+DEFAULT_INDEX_EXT);
	    }
	    catch (IsamException ie)
	    {
	      e = ie;
	    }
	    try {
	      OSFile.unlink(fileName+DEFAULT_DATA_EXT);
	    }
	    catch (IsamException ie)
	    {
	      e = ie;
	    }
	    if (e != null) throw e;
    }
  }

  /**
   * The index is renamed before the data file; an error on the data file is thrown with the index
   * already renamed.
   */
  public static void rename(String oldName, String newName) throws IsamException
  {
    synchronized (Isam.class)
    { 
	    OSFile.rename(oldName+DEFAULT_INDEX_EXT, newName+DEFAULT_INDEX_EXT);
	    OSFile.rename(oldName+DEFAULT_DATA_EXT, newName+DEFAULT_DATA_EXT);
    }
  }


  /**
   * Creates and returns the first free name among baseName1, baseName2 and so on; with tmp1
   * already present, tmp2 is created as an empty file and returned. An IOException is wrapped in
   * IsamException.
   */
  static String getTemporaryFile(String baseName) throws IsamException
  {
    try
    {
      String fname;
      for (int i = 1; !(new File(fname = baseName+i)).createNewFile(); i++)
        ;
      return fname;
    } catch (IOException e) { throw new IsamException(e); }
  }
  
  public static String version()
  { return "JIsam; 2; "+revision;
  }

  public int getVersion()
  { return tree.getVersion(); }

  public long checkDeleteRecords() throws IsamException
  {
    if (!isOpen) throw new IsamException(101);
    synchronized (indxShFile.canonicalPath)
    { return tree.checkDeleteRecords(); }
  }

  public long checkDeleteNodes() throws IsamException
  {
    if (!isOpen)
      throw new IsamException(101);
    synchronized (indxShFile.canonicalPath)
    { return tree.checkDeleteNodes(); }
  }

  /**
   * Needs an open with write access in exclusive lock mode, 106 otherwise. tree.rebuild returns a
   * new OSFile for the index, which is stored in the shared entry so other sharers use it too.
   */
  public void rebuild(boolean check, PrintStream errOut) throws IsamException
  { 
    if (!isOpen)
      throw new IsamException(101);
    else if ((openMode & MASK_OPEN) == ISINPUT)
      throw new IsamException(125);
    else if ((openMode & MASK_LOCK) != ISEXCLLOCK)
      throw new IsamException(106);
    else
    {
      synchronized (indxShFile.canonicalPath)
      {
        try
        { indxShFile.fd = tree.rebuild(fdData, indexName, check, errOut); }
        finally { tree.headerUnlock(); }
      }
    }
  }

  public void rebuild() throws IsamException
  { rebuild(false, null); }
  
  public long getDataLength() throws IsamException
  {
	 return fdData.length();
  }

  /**
   * Teardown used by failed constructors and by the garbage collector. Each step swallows its
   * exceptions or is guarded against null, so it runs on a half-built Isam or after close.
   */
  public synchronized void finalize()
  {
    try { tree.headerUnlock(); } catch (Exception e) { }
    if (indxShFile != null && indxShFile.fd != null) try { sharedClose(indxShFile.fd, this); } catch (Exception e) { }
    if (fdData    != null) try { sharedClose(fdData,this);              } catch (Exception e) { }
    dataShFile     = null;
    indxShFile     = null;
    fdData         = null;
    tree           = null;
  }

//--------------------------------------------------------------------
//
//  private methods

  private SharedFile dataShFile;
  private SharedFile indxShFile;
              
  /**
   * Deletes record recNum. Its image is read into irecord and must have a live trailer (0 gives
   * 111, other values 105); its keys are removed using that image, then 0 is written to the
   * trailer. The finally clears every chain entry for the record even on failure.
   */
  private void delByNumrec() throws IsamException
  {
    synchronized (indxShFile.canonicalPath)
    {
      try
      {
        fdData.seek((recNum-1)*(tree.getRecSize()+1));
        
        byte error = readData(irecord);
        if (error == 0)
          throw new IsamException(111);
        else if (error != '\n')
          throw new IsamException(105);
        else
        {
          // Keys are removed before the trailer is cleared, using the image just read.
          tree.deleteKeys(irecord, 0, recNum);
          deleteData(recNum);
        }
      }
      finally { recordUnlock(recNum); }
    }
  }

  /**
   * Trailer offset as in recordUnlockIsfd; the record bytes stay in place and only the trailer
   * becomes 0.
   */
  private void deleteData(long recNum) throws IsamException
  {
    byte[] delByte = new byte[] { 0 };
    
    fdData.seek(recNum*(tree.getRecSize()+1)-1);
    fdData.write(delByte,0,1);
  }

  /**
   * Core of read. In physical order it walks record numbers, skipping trailers of 0; through an
   * index it moves from curr with tree.next and tree.prev, re-finding curr's key when
   * unchangedNode returns false. Positioning options on an index call start and then read, which
   * reenters this method. Each record is locked and read by lockAndReadData, and a skipped record
   * is released again by unlockData.
   */
  private void pIread(byte[] record, int offs, int opt) throws IsamException
  {
    byte dup = 0;
    recNum = 0;
    
    synchronized (indxShFile.canonicalPath)
    {
      try
      {
        tree.readHeader(false);
        tree.dupKey = false;
        // An index with no key parts is read in physical order too, and currIndex is switched to
        // -1.
        if (currIndex == -1 || tree.getKeyParts(currIndex) ==0)
        {
          currIndex=-1;
          switch (opt & 0xff)
          {
            case ISFIRST :
              curr.numRec = 1;
              while (dup == 0 && curr.numRec <= tree.getNRecords())
              {
                dup =  lockAndReadData(opt, curr.numRec, record, offs);
                if (dup == 0)
                {
                  unlockData(opt, curr.numRec);
                  curr.numRec++;
                }
              }
              // Physical ISFIRST and ISLAST leave positioned false, so the next ISNEXT or ISPREV
              // moves on from the record just read.
              if (dup == '\n')
              { curr.positioned = false; recNum = curr.numRec; }
              else
              { curr.positioned = false; throw new IsamException(110); }
              break;
              
            case ISLAST :
              curr.numRec = tree.getNRecords();
              while (dup == 0 && curr.numRec > 0)
              {
                dup = lockAndReadData(opt, curr.numRec, record, offs);
                if (dup == 0)
                {
                  unlockData(opt, curr.numRec);
                  curr.numRec--;
                }
              }
              if (dup == '\n')
              { curr.positioned = false; recNum = curr.numRec; }
              else
              { curr.positioned = false; throw new IsamException(110); }
              break;
              
            // Rereads curr's record; a deleted one gives 112 after its lock is released.
            case ISCURR :
              if (curr.numRec != 0 && curr.numRec <= tree.getNRecords())
              {
                dup = lockAndReadData(opt, curr.numRec, record, offs);
                if (dup == '\n')
                {
                  recNum = curr.numRec;
                  curr.positioned = false;
                }
                else
                {
                  unlockData(opt, curr.numRec);
                  throw new IsamException(112);
                }
              } else
                throw new IsamException(112);
              break;
              
            case ISNEXT :
              // Example with 10 records: after reading record 3 (positioned false) numRec becomes
              // 4, while after start ISFIRST (positioned true) record 1 itself is read. A numRec
              // above the count, as left by a run past the end, gives 112.
              if (curr.numRec > tree.getNRecords())
              {
                curr.positioned = false;
                throw new IsamException(112);
              } else if (curr.numRec <= 0)
              {
                curr.numRec = 1;
                curr.positioned = true;
              } else if (!curr.positioned)
                curr.numRec++;
              while (dup == 0 && curr.numRec <= tree.getNRecords())
              {
                dup = lockAndReadData(opt, curr.numRec, record, offs);
                if (dup == '\n')
                {
                  recNum = curr.numRec;
                  curr.positioned = false;
                } else if (dup == 0)
                {
                  unlockData(opt, curr.numRec);
                  curr.numRec++;
                }
              }
              // Running past the end leaves numRec at Long.MAX_VALUE with positioned true, which
              // ISPREV turns into the last record.
              if (dup != '\n')
              { curr.numRec = Long.MAX_VALUE; curr.positioned = true; throw new IsamException(110); }
              break;
              
            case ISPREV :
              // From past the end, ISPREV restarts at the last record only if positioned, and the
              // decrement below is then skipped because positioned is true.
              if (curr.numRec > tree.getNRecords())
              {
                if (!curr.positioned) throw new IsamException(112);
                curr.numRec = tree.getNRecords();
              }
              if (!curr.positioned)
              {
                curr.numRec--;
                curr.positioned = true;
              }
              // Reaching 0 while positioned means the start was passed: 110 once, then 112 on
              // later calls because positioned is cleared.
              if (curr.numRec <= 0)
              {
                if (curr.positioned) { curr.positioned = false; throw new IsamException(110); }
                else                   throw new IsamException(112);
              }
              while (dup == 0 && curr.numRec > 0)
              {
                dup = lockAndReadData(opt, curr.numRec, record, offs);
                if (dup == '\n')
                  recNum = curr.numRec;
                else if (dup == 0)
                {
                  unlockData(opt, curr.numRec);
                  curr.numRec--;
                }
              }
              if (dup != '\n')
              {
                // Past the start, numRec is 0 with positioned true, so a following ISNEXT starts
                // at record 1.
                curr.numRec     = 0;
                curr.positioned = true;
                throw new IsamException(110);
              }
              break;
              
            default :
              throw new IsamException(102);
          }
        } else
        {
          // lettura tramite l'indice corrente
          switch (opt & 0xff)
          {
            case ISFIRST :
              start(currIndex, 0, record, offs, ISFIRST);
              // Only the lock bits of opt are carried to the follow-up read.
              read(record, offs, ISNEXT | (opt & MASK_LOCK));
              break;
              
            case ISLAST :
              start(currIndex, 0, record, offs, ISLAST);
              read(record, offs, ISPREV | (opt & MASK_LOCK));
              break;
              
            case ISNEXT :
            {
              if (curr.numRec > tree.getNRecords())
              {
                curr.positioned = false;
                throw new IsamException(112);
              }
              // Before the first entry: position on the first key, turning 111 into 110, then read
              // again with curr now positioned.
              if (curr.numRec <= 0)
              {
                try { start(currIndex, 0, record, offs, ISFIRST); }
                catch (IsamException e)
                {
                  if (e.getIserrno() == 111) throw new IsamException(110);
                  throw e;
                }
                pIread(record, offs, opt);
                break;
              }
              NodeItemDesc currFound;
              if (curr.positioned)
              {
                if (tree.unchangedNode(currIndex,curr))
                  currFound = curr;
                else
                {
                  currFound = tree.findKey(curr.keyVal, currIndex, 0, ISGTEQ);
                  if (currFound != null)
                    currFound=tree.next(currIndex,curr.keyVal,currFound.keyPos-1,currFound.nodeAddr,curr.keyProg,true);
                }
              } else
              {
                if (tree.unchangedNode(currIndex,curr))
                  currFound = curr;
                else
                  currFound = tree.findKey(curr.keyVal, currIndex, 0, ISGTEQ);
                if (currFound != null)
                  currFound=tree.next(currIndex,curr.keyVal,currFound.keyPos-1,currFound.nodeAddr,curr.keyProg,false);
              }
              if (currFound != null)
              {
                if (lockAndReadData(opt, currFound.numRec, record, offs) != '\n')
                  throw new IsamException(105);
                curr.assign(currFound);
                curr.positioned = false;
                recNum = curr.numRec;
                // Looks at the following entry only to set dupKey when its key equals the one just
                // read.
                currFound = tree.next(currIndex,curr.keyVal,curr.keyPos,curr.nodeAddr,curr.keyProg,false);
                tree.dupKey = currFound != null && Util.equals(currFound.keyVal,curr.keyVal,tree.getKeyLen(currIndex));
                break;
              }
              // No further entry: curr goes past the end with positioned true, so ISPREV can
              // restart from the last key.
              curr.numRec = Long.MAX_VALUE;
              curr.positioned = true;
              throw new IsamException(110);
            }
              
            case ISPREV :
            {
              if (curr.numRec <= 0)
              {
                if (curr.positioned)
                {
                  curr.positioned = false;
                  throw new IsamException(110);
                }
                throw new IsamException(112);
              }
              // Past the end, ISPREV on an index restarts from the last key only when positioned.
              if (curr.numRec > tree.getNRecords())
              {
                if (curr.positioned)
                {
                  try { start(currIndex, 0, record, offs, ISLAST); }
                  catch (IsamException e)
                  {
                    if (e.getIserrno() == 111) throw new IsamException(110);
                    throw e;
                  }
                  pIread(record, offs, opt);
                  break;
                }
                throw new IsamException(112);
              }
              NodeItemDesc currFound;
              if (curr.positioned)
              {
                if (tree.unchangedNode(currIndex,curr))
                  currFound = curr;
                else
                {
                  currFound = tree.findKey(curr.keyVal, currIndex, 0, ISLTEQ);
                  if (currFound != null)
                    currFound = tree.prev(currIndex,curr.keyVal,currFound.keyPos+1,currFound.nodeAddr,curr.keyProg,true);
                }
              } else
              {
                if (tree.unchangedNode(currIndex,curr))
                  currFound = curr;
                else
                  currFound = tree.findKey(curr.keyVal, currIndex, 0, ISLTEQ);
                if (currFound != null)
                  currFound = tree.prev(currIndex,curr.keyVal,currFound.keyPos+1,currFound.nodeAddr,curr.keyProg,false);
              }
              if (currFound != null)
              {
                if (lockAndReadData(opt, currFound.numRec, record, offs) != '\n')
                  throw new IsamException(105);
                curr.assign(currFound);
                curr.positioned = false;
                recNum = curr.numRec;
                break;
              }
              // Unlike physical order, running off the start leaves positioned false; a following
              // ISNEXT still restarts at the first key because numRec is 0.
              curr.numRec = 0;
              curr.positioned = false;
              throw new IsamException(110);
            }
              
            case ISCURR :
            {
              // numRec 0 is readable only when positioned, by moving to the first key.
              if (curr.numRec == 0)
              {
                if (curr.positioned)
                {
                  start(currIndex, 0, record, offs, ISFIRST);
                  pIread(record, offs, opt);
                  break;
                }
                throw new IsamException(112);
              }
              if (curr.numRec > tree.getNRecords())
              {
                curr.positioned = false;
                throw new IsamException(112);
              }
              // If the node changed, the entry at or after curr's key is found again and read
              // instead, and curr follows it.
              if (tree.unchangedNode(currIndex,curr))
              {
                if (lockAndReadData(opt, curr.numRec, record, offs) != '\n')
                {
                  curr.positioned = false;
                  throw new IsamException(112);
                }
              }
              else
              {
                NodeItemDesc currFound = tree.findKey(curr.keyVal, currIndex, 0, ISGTEQ);
                if (currFound != null)
                  currFound=tree.next(currIndex,curr.keyVal,currFound.keyPos-1,currFound.nodeAddr,curr.keyProg,true);
                if (currFound == null)
                {
                  curr.positioned = false;
                  throw new IsamException(112);
                }
                if (lockAndReadData(opt, currFound.numRec, record, offs) != '\n')
                {
                  curr.positioned = false;
                  throw new IsamException(112);
                }
                curr.assign(currFound);
              }
              recNum = curr.numRec;
              break;
            }
              
            // ISEQUAL, ISGREAT and ISGTEQ position through start and then read forward; ISLESS and
            // ISLTEQ read backward.
            case ISEQUAL :
              start(currIndex, 0, record, offs, ISEQUAL);
              read(record, offs, ISNEXT | (opt & MASK_LOCK));
              break;
              
            case ISGREAT :
              start(currIndex, 0, record, offs, ISGREAT);
              read(record, offs, ISNEXT | (opt & MASK_LOCK));
              break;
              
            case ISGTEQ :
              start(currIndex, 0, record, offs, ISGTEQ);
              read(record, offs, ISNEXT | (opt & MASK_LOCK));
              break;
              
            case ISLESS :
              start(currIndex, 0, record, offs, ISLESS);
              read(record, offs, ISPREV | (opt & MASK_LOCK));
              break;
              
            case ISLTEQ :
              start(currIndex, 0, record, offs, ISLTEQ);
              read(record, offs, ISPREV | (opt & MASK_LOCK));
              break;
              
            default :
              throw new IsamException(102);
          }
        }
      }
      finally{ tree.headerUnlock(); }
    }
  }

  /**
   * Reads recSize bytes and then the trailer into record, which must hold recSize+1 bytes. A
   * trailer that can't be read counts as '\n'. Returns the trailer.
   */
  private byte readData(byte[] record) throws IsamException
  {
    int recLen = tree.getRecSize();

    fdData.readBlk(record, 0, recLen);
    try
    {
      fdData.read(record, recLen, 1); 
    }
    catch (IsamException e)
    { record[recLen] = '\n'; }
    return record[recLen];
  }

  /**
   * Same as readData but through irecord, copying to record at offs only for a live record, so the
   * caller's buffer is untouched when a deleted record is skipped.
   */
  private byte _readData(byte[] record, int offs) throws IsamException
  {
    int recLen = tree.getRecSize();

    fdData.readBlk(irecord, 0, recLen);
    try
    {
      fdData.read(irecord, recLen, 1); 
    }
    catch (IsamException e)
    { irecord[recLen] = '\n'; }
    if (irecord[recLen] == '\n')
      Util.memcpy(record, offs, irecord, 0, recLen);
    return irecord[recLen];
  }

  private byte checkDeleted(long recNum) throws IsamException
  {
    byte[] delByte = { 0 };

    // (recNum-1)*(s+1)+s equals recNum*(s+1)-1, the trailer offset also used for locks.
    fdData.seek((recNum-1)*(tree.getRecSize()+1)+tree.getRecSize());
    try
    { fdData.read(delByte, 0, 1); }
    catch (IsamException  e)
    { delByte[0] = '\n'; }
    return delByte[0];
  }

  /**
   * Each write puts '\n' right after the data, marking the record live.
   */
  private void writeData(byte[] record, int offs) throws IsamException
  {
    byte[] nlByte = { '\n' };
    int recLen = tree.getRecSize();

    fdData.writeBlk(record, offs,recLen);
    fdData.write(nlByte,    0,   1);
  }

  /**
   * Maps access to osMode 2, 0 or 1, and exclusive locking forces 2. Example: ISINPUT|ISEXCLLOCK
   * opens read-write at the OS level while openMode still reports ISINPUT to every access check.
   */
  private void checkMode(int mode) throws IsamException
  {
    switch(mode & MASK_OPEN)
    {
      case ISINOUT : osMode = 2; break;
      case ISINPUT : osMode = 0; break;
      case ISOUTPUT : osMode = 1; break;
      default        : throw new IsamException(102);
    }
    switch (mode & MASK_LOCK)
    {
      case ISAUTOLOCK : /* nop */                        break;
      case ISEXCLLOCK : osMode = 2;                      break;
      case ISMANULOCK : /* nop */                        break;
      default       : throw new IsamException(102);
    }
  }

  private static void checkFileName(String fileName) throws IsamException
  {
    if (fileName == null || fileName.length() == 0) throw new IsamException(102);
  }

  /**
   * 0 for ISINPUT and 1 otherwise; used as the lock type passed to fcntl and to mark chain entries
   * as read locks.
   */
  private short lockType()
  { return (short) ((openMode & MASK_OPEN) == ISINPUT ? 0 : 1); }

  /**
   * Refuses with 113 when the shared index entry already holds an FLock, which testFileLock also
   * stores; otherwise the tree takes the lock and the FLock is recorded in the shared entry.
   */
  private void fileExLock() throws IsamException
  {
    if (!fileLock)
    {
      if (indxShFile.cnt > 0 && indxShFile.fileLock != null)
        throw new IsamException(113);
      else
      {
        FLock xl = new FLock();
        tree.fileExLock(xl, lockType());
        indxShFile.fileLock = xl;
        fileLock = true;
      }
    }
  }

  /**
   * The first Isam on the index asks the tree to test for a lock and records the result; later
   * ones only check that record, refusing with 113 when its l_type is not 0.
   */
  private void testFileLock() throws IsamException
  {
    if (indxShFile.cnt > 0 && indxShFile.fileLock != null)
    {
      if (indxShFile.fileLock.l_type != 0)
        throw new IsamException(113);
    } else
    {
      FLock xl = new FLock();
      tree.testFileLock(xl);
      indxShFile.fileLock = xl;
    }
  }

  /**
   * Locks the data file with start 0, length 0 and the type from lockType, using command 6, the
   * non-waiting one per recordLock.
   */
  private void fileLock() throws IsamException
  {
    if (!fileLock)
    {
      FLock xl = new FLock();
      xl.l_whence = 0;
      xl.l_start  = 0;
      xl.l_len    = 0;
      xl.l_type   = lockType();
      fdData.fcntl(6, xl);
      fileLock = true;
    }
  }

  private void fileUnlock() throws IsamException
  {
    if (fileLock)
    {
      FLock xl = new FLock();
      xl.l_whence = 0;
      xl.l_start  = 0;
      xl.l_len    = 0;
      xl.l_type   = 2;
      fdData.fcntl(6, xl);
      fileLock = false;
    }
  }

  /**
   * Undoes _lockData for a skipped record, under the same condition.
   */
  private void unlockData(int opt, long numRec) throws IsamException
  {
    if ((openMode & MASK_LOCK) == ISAUTOLOCK
                                ||
        (opt      & MASK_LOCK) == ISLOCK)
      recordUnlock(numRec);
  }

  /**
   * Normally locks and then reads, so a lock failure leaves record untouched. With
   * LOCK_READ_ANYHOW or ISTESTLOCK the read happens first, so record is already filled when the
   * lock attempt throws.
   */
  private byte lockAndReadData(int opt, long numRec, byte[] record, int offs) throws IsamException
  {
    byte dup;
    if (!LOCK_READ_ANYHOW && (opt & ISTESTLOCK) != ISTESTLOCK)
    {
      _lockData(opt, numRec);
      fdData.seek(((numRec-1)*(tree.getRecSize()+1)));
      dup = _readData(record, offs);
    } else
    {
      fdData.seek(((numRec-1)*(tree.getRecSize()+1)));
      dup = _readData(record, offs);
      _lockData(opt, numRec);
    }
    return dup;
  }

  /**
   * Locks only in auto-lock mode or when opt asks for ISLOCK. Auto-lock first drops all of this
   * Isam's record locks, so each read releases the locks taken by earlier ones. recNum is set
   * before locking so that read's ISWAIT retry knows the contested record.
   */
  private void _lockData(int opt, long numRec) throws IsamException
  {
    if ((openMode & MASK_LOCK) == ISAUTOLOCK
                                ||
        (opt      & MASK_LOCK) == ISLOCK)
    {
      if ((openMode & MASK_LOCK) == ISAUTOLOCK) allRecordUnlock();
      recNum = numRec;
      boolean set = recordLock(recNum, false, true);
      // con il flag 0x2000 il lock appena messo viene subito rilasciato
      if ((opt & ISTESTLOCK) == ISTESTLOCK && set)
        recordUnlock(recNum);
    }
  }

  /**
   * Adds a chain entry for numRec and takes the OS byte lock only when no other entry for it
   * exists. If this Isam already has an entry, nothing is added and false is returned. Another
   * Isam's read lock while this one is read-only adds an entry without an OS call. Any other entry
   * from another Isam gives 107 if strictLock, otherwise an entry is added beside it. An OS
   * refusal with 113 becomes 107; true means an entry was added.
   */
  private boolean recordLock(long numRec, boolean wait, boolean forRead) throws IsamException
  {
    boolean set = false;
    if (!fileLock)
    {
      SharedFile dataSF = dataShFile;
      RecordLock rl     = dataSF.lckChain;
      boolean      exist  = false;
      boolean      readOn = false;
      short lockType = lockType();
      for ( ; rl != null; rl = rl.next)
        if (rl.numRec == numRec)
        {
          if (rl.isfd == this)
          {
            exist  = true;
            readOn = false;
            break;
          } else
            if (rl.readLock && lockType == 0)
            {
              exist  = true;
              readOn = true;
            } else
            {
              if (forRead && strictLock)
                throw new IsamException(107);
              exist = true;
              if (rl.isfd == this)
                break;
              if (strictLock)
                throw new IsamException(107);
            }
        }
      if (!exist)
      {
        FLock xl = new FLock();
        xl.l_whence = 0;
        // Same trailer offset as checkDeleted and deleteData.
        xl.l_start  = numRec*(tree.getRecSize()+1)-1;
        xl.l_len    = 1;
        xl.l_type   = lockType;
        try
        {
          fdData.fcntl(wait ? 7 : 6, xl);
        } catch (IsamException e)
        {
          if (e.getIserrno() != 113) throw e; else throw new IsamException(107);
        }
        lastRecordLock = numRec;
      }
      // rl is null when the loop ended without finding an entry of this Isam.
      if (rl == null || readOn)
      {
        RecordLock recLock = new RecordLock(this, numRec, lockType == 0);
        recLock.next       = dataSF.lckChain;
        dataSF.lckChain    = recLock;
        set = true;
        lastRecordLock = numRec;
      }
    }
    return set;
  }

  /**
   * Removes every entry for numRec, whichever Isam owns it, and releases the OS byte lock if any
   * entry was found.
   */
  private void recordUnlock(long numRec) throws IsamException
  {
    if (!fileLock)
    {
      SharedFile dataSF = dataShFile;
      boolean      found  = false;
      RecordLock    rlp    = null;
      RecordLock    rl     = dataSF.lckChain;
      while (rl != null)
      {
        if (rl.numRec == numRec)
        {
          found = true;
          // tolgo dalla catena tutti i lock di quel record
          RecordLock next = rl.next;
          if (rlp == null)
            dataSF.lckChain = rl.next;
          else
            rlp.next = rl.next;
          rl = next;
        } else
        {
          rlp = rl;
          rl = rl.next;
        }

      }
      if (found)
      {
        FLock xl = new FLock();
        xl.l_whence = 0;
        xl.l_start  = numRec*(tree.getRecSize()+1)-1;
        xl.l_len    = 1;
        xl.l_type   = 2;
        fdData.fcntl(6, xl);
      }
    }
  }

  /**
   * New entries are pushed at the head of the chain, so this Isam's latest locks come first. The
   * loop skips entries owned by another Isam. Nothing is done unless a record lock was
   * taken since the last call.
   */
  private void allRecordUnlock() throws IsamException
  {
    if (lastRecordLock != 0l)
    {
      SharedFile dataSF = dataShFile;
      RecordLock rl     = dataSF.lckChain;
      while (rl  != null)
      {
        if (rl.isfd != this)
        {
          rl = rl.next;
          continue;
        }
        // recordUnlock relinks the chain, so the walk restarts from its head after each removal.
        recordUnlock(rl.numRec);
        rl = dataSF.lckChain;
      }
      lastRecordLock = 0l;
    }
  }
  //###########################################################
  //### START PACKAGE METHOD
  //###########################################################
  NodeItemDesc getCurr()
  { return curr; }

  OSFile   getFd()
  { return tree.getFd(); }

  int getFirstNodeAddr()
  { return tree.getFirstNodeAddr(); }
}
