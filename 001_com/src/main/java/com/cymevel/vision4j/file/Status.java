package com.cymevel.vision4j.file;

// -----------------------------------------------------------------------------
public class Status
{
  /**
   * errno 0 (NO_ERR) is also the default for a new Status.
   */
  public static final int NO_ERR           = 0;
  public static final int SYS_ERR          = 1;          // OS/system error.
  public static final int PARAM_ERR        = 2;          // Parameter error.

  public static final int TOO_MANY_FILES   = 3;          // Number of open files exceeded system limit.
  public static final int MODE_CLASH       = 4;
  public static final int REC_LOCKED       = 5;          // Attempt to rewrite or delete a locked record.
  public static final int BROKEN           = 6;          // Internal data structures are inconsistent.
  public static final int DUPLICATE        = 7;          // Attempt to write a duplicate record.
  public static final int NOT_FOUND        = 8;          // Unable to find a matching record.
  public static final int UNDEF_RECORD     = 9;          // Invalid record number. (Call support)
  public static final int DISK_FULL = 10;          // No room on disk to write a record.
  public static final int FILE_LOCKED      = 11;         // Unable to open a file which is locked.
  public static final int REC_CHANGED      = 12;         // Attempt to rewrite a changed record.
  public static final int MISMATCH         = 13;         // Internal data structures are inconsistent. (Call support)
  public static final int NO_MEMORY        = 14;         // Insufficient memory for Vision to continue.
  public static final int MISSING_FILE     = 15;         // Attempt to access a file that is not present.
  public static final int PERMISSION       = 16;         // Attempt to exceed OS/system permissions. (Call support
  public static final int NO_SUPPORT       = 17;         // Unable to support the Vision feature.  (Call support)
  public static final int NO_LOCKS         = 18;         // No row level lock (Call support)

  /**
   * Kept apart from the 0-18 error range; it reports a successful read of a duplicate key, not a
   * failure.
   */
  public static final int DUP_OK           = 101;        // Duplicate record read.

  /**
   * Detail codes for a BROKEN error. The numbers are not contiguous, so a code cannot be checked
   * by a range test.
   */
  public static final short BROKEN_FILE_SIZE_MISMATCH           =  1; //    - V_DUPLICATE mismatch in E-O-F
  public static final short BROKEN_NEXT_RECORD_POINTER          =  2; //    - Our next record pointer > file size
  public static final short BROKEN_UNIQUE_ID_ALREADY_USED       =  3; //    - Initial logical rec no. exists
  public static final short BROKEN_MISSING_TREE_TERMINATOR_KEY  =  4; //    - Node terminator key not (& SEARCH_MAX).
  public static final short BROKEN_BULK_READ                    =  5; //    - Unable to access some needed data.
  public static final short BROKEN_KEY_NOT_FOUND                =  6; //    - Unable to find key in lower level node.
  public static final short BROKEN_CHILD_NOT_FOUND_IN_PARENT    =  7; //    - Unable to find child key in parent node.
  public static final short BROKEN_HEADER_KEY_INFO_READ         =  8; //    - Unable to read file header key info.
  public static final short BROKEN_POINTER_PAST_EOF             =  9; //    - Node block pointer > than file size
  public static final short BROKEN_FREE_NODE                    = 12; //    - Attempt to descend a node marked as free
  public static final short BROKEN_DELETED_RECORD               = 13; //    - Attempt to access a deleted logical record.
  public static final short BROKEN_FIRST_KEY_PREFIX_NON_ZERO    = 20; //    - First node entry key pfx len i-zero
  public static final short BROKEN_KEY_PREFIX_LARGER_THAN_KEY   = 21; //    - Entry key prefix len > previous key length
  public static final short BROKEN_KEY_LARGER_THAN_MAX          = 22; //    - Entry key len > Max node key size
  public static final short BROKEN_INVALID_KEY_PARAMETER        = 23; //    - Invalid Key value specification.
  public static final short BROKEN_RECORD_POINTER               = 31; //    - Rec num >  Max rec num, not multiple of 6, or rec ptr invalid
  public static final short BROKEN_MAX_UNIQ_EXHAUSTED           = 42; //    - Reached max unique rec limit for file (2^40)
  public static final short BROKEN_DATA_SEGMENT_NOT_FOUND       = 68; //    - Unable to allocate data BROKEN_IXM_SEG.
  public static final short BROKEN_INDEX_SEGMENT_NOT_FOUND      = 69; //    - Unable to allocate index BROKEN_IXM_SEG.
  public static final short BROKEN_RECORD_HEADER_COMPRESSED     = 81; //    - Compressed record header invalid: Insufficient data for expansion.
  public static final short BROKEN_RECORD_HEADER                = 82; //    - Unable to access some needed data (record header) from current data BROKEN_IXM_SEG. Or Compressed record header invalid: Too much expanded data.
  public static final short BROKEN_READ_RECORD                  = 83; //    - Unable to read the request record.
  public static final short BROKEN_READ_RECORD_LINK             = 84; //    - Unable to access another record link in the chain (relative file, logical record id<max unique) .
  public static final short BROKEN_INVALID_COMPRESSION          = 85; //    - Compressed record header invalid: Invalid data in header uncompressed area.
  public static final short BROKEN_WRITE_RECORD                 = 86; //    - Could not write data. System could be encrypted there is no more disk space or the disk quota has been exceeded.
  public static final short BROKEN_WRITE_CLOBBER                = 87; //    - Internal consistency error found during write -- possible overwrite/overlapped write. (relative file , logical record id > MAX unique)
  public static final short BROKEN_DATA_SEGMENT_REVISION_MISMATCH  = 89; //    - Data BROKEN_IXM_SEG revision mismatch.
  public static final short BROKEN_INDEX_SEGMENT_REVISION_MISMATCH = 90; //    - Index BROKEN_IXM_SEG revision mismatch.
  public static final short BROKEN_TOO_MANY_SEGMENTS            = 99; //    - Exceeded max number of data/index segments for file.

  /**
   * These reuse the numbers 1-3 of the BROKEN_ codes, so a detail value only has meaning alongside
   * the errno it came with.
   */
  public static final short NO_LOCKS_SYSTEM                     = 1; //  - Unable to support locks call support.
  public static final short NO_LOCKS_GLOBAL                     = 2; //  - No locks available. Application may be attempting to lock too many files, May be due to fd limit
  public static final short NO_LOCKS_PER_FILE                   = 3; //  - Unable to obtain lock on file.
  
  /**
   * Main status code, one of the int constants above.
   */
  private int errno;
  /**
   * Detail code for errno, such as a BROKEN_ or NO_LOCKS_ value. Both fields are only set from
   * this package.
   */
  private int intErrno;

  // ---------------------------------------------------------------------------
  //
  public int getErrno()
  {
    return errno;
  }

  // ---------------------------------------------------------------------------
  //
  void setErrno(int errno)
  {
    this.errno = errno;
  }

  // ---------------------------------------------------------------------------
  //
  public int getIntErrno()
  {
    return intErrno;
  }

  // ---------------------------------------------------------------------------
  //
  void setIntErrno(int intErrno)
  {
    this.intErrno = intErrno;
  }

}
