package IT.gallaza.isam;

/**
 * A record lock held by an Isam, in the chain kept on the shared data file.
 *
 */
class RecordLock
{
  final Isam    isfd;
  final long    numRec;
  final boolean readLock;
  /**
   * Next lock in the chain of the same shared file.
   */
  RecordLock    next;

  RecordLock(Isam isfd, long numRec, boolean readLock)
  {
    this.isfd     = isfd;
    this.numRec   = numRec;
    this.readLock = readLock;
  }
}
