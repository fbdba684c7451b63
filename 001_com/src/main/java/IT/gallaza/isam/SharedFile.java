package IT.gallaza.isam;

/**
 * One OS handle per canonical path, shared by the Isam objects of this JVM.
 *
 */
class SharedFile
{
  final String canonicalPath;
  OSFile       fd;
  int          mode;
  int          cnt;
  /**
   * Head of the record locks every Isam holds on this file.
   */
  RecordLock   lckChain;
  FLock        fileLock;

  SharedFile(String canonicalPath)
  {
    this.canonicalPath = canonicalPath;
  }
}
