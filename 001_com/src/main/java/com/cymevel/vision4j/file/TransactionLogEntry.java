/*
 * Holds one logged change: its operation type, file id, record bytes and size, plus a link to the
 * change logged before it. Every field except that link is fixed at construction.
 */
package com.cymevel.vision4j.file;

public class TransactionLogEntry
{
  /**
   * The older entry in the chain, or null for the first one logged. TransactionLog sets it when
   * the entry is added.
   */
  private TransactionLogEntry prev;
  private final int type;
  private final int fileId;
  private final byte[] record;
  private final int size;

  // ---------------------------------------------------------------------------
  //
  public TransactionLogEntry(int type, int fileId, byte[] record, int size)
  {
    this.type = type;
    this.fileId = fileId;
    // The array is kept as given, not copied. TransactionLog passes in its own copy.
    this.record = record;
    this.size = size;
  }

  // ---------------------------------------------------------------------------
  //
  public TransactionLogEntry getPrev()
  {
    return prev;
  }

  // ---------------------------------------------------------------------------
  //
  protected void setPrev(TransactionLogEntry prev)
  {
    this.prev = prev;
  }

  // ---------------------------------------------------------------------------
  //
  public int getType()
  {
    return type;
  }

  // ---------------------------------------------------------------------------
  //
  public int getFileId()
  {
    return fileId;
  }

  // ---------------------------------------------------------------------------
  //
  public byte[] getRecord()
  {
    // Returns the stored array itself, so changes made through it alter the logged record.
    return record;
  }

  // ---------------------------------------------------------------------------
  //
  public int getSize()
  {
    return size;
  }
}
