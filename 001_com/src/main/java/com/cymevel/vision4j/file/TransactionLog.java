/*
 * Records the changes made during a transaction as a chain of entries, each holding its own copy
 * of the record bytes, plus a list of file ids whose close was postponed. Each write, rewrite or
 * delete call adds an entry that links back to the previous one. Walking from getLast through
 * getPrev therefore yields the changes newest first. clear drops both the chain and the postponed
 * closes.
 */
package com.cymevel.vision4j.file;

import java.util.ArrayList;
import java.util.Arrays;

public class TransactionLog
{
  /**
   * Operation codes stored as each entry's type.
   */
  public static final int WRITE = 0;
  public static final int REWRITE = 1;
  public static final int DELETE = 2;
  
  /**
   * A transaction is in progress while this is above zero. Nothing here changes it, and clear
   * leaves it as it is.
   */
  public int nestedIndex;
  private TransactionLogEntry last;
  private ArrayList<Integer> postponedCloseList = new ArrayList<>();

  // ---------------------------------------------------------------------------
  //
  public TransactionLog()
  {}

  // ---------------------------------------------------------------------------
  //
  public boolean inTransaction() {
    return nestedIndex > 0;
  }

  // ---------------------------------------------------------------------------
  //
  public TransactionLogEntry getLast()
  {
    return last;
  }

  // ---------------------------------------------------------------------------
  //
  public int[] getPostponedCloseList()
  {
    // Copies the ids into a new array in the order they were added, duplicates included. An empty
    // list gives an empty array.
    return postponedCloseList.stream().mapToInt(i -> i).toArray();
  }

  // ---------------------------------------------------------------------------
  //
  public void init()
  {
  }

  // ---------------------------------------------------------------------------
  //
  public void clear()
  {
    last = null;
    postponedCloseList.clear();
  }

  // ---------------------------------------------------------------------------
  //
  private void add(TransactionLogEntry entry)
  {
    if(last != null)
      entry.setPrev(last);
    // The new entry becomes the head, so the chain is reached only through its newest entry.
    last = entry;
  }

  // ---------------------------------------------------------------------------
  //
  public void rewrite(int fileId, byte[] record, int size)
  {
    // Arrays.copyOf keeps only the first size bytes, or pads with zeros when size exceeds the
    // buffer, so later changes to the caller's buffer do not reach the log. A negative size throws
    // NegativeArraySizeException.
    add(new TransactionLogEntry(REWRITE, fileId, Arrays.copyOf(record, size), size));
  }

  // ---------------------------------------------------------------------------
  //
  public void write(int fileId, byte[] record, int size)
  {
    add(new TransactionLogEntry(WRITE, fileId, Arrays.copyOf(record, size), size));
  }

  // ---------------------------------------------------------------------------
  //
  public void delete(int fileId, byte[] record, int size)
  {
    add(new TransactionLogEntry(DELETE, fileId, Arrays.copyOf(record, size), size));
  }

  // ---------------------------------------------------------------------------
  //
  public void postponedClose(int fileId)
  {
    postponedCloseList.add(fileId);
  }

}
