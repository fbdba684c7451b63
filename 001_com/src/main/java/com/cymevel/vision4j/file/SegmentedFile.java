/*
 * Tracks the segments of one file in two parallel arrays, one of descriptors and one of sizes,
 * indexed by segment number and grown together so slot i of each belongs to the same segment.
 * Segments are appended with addSegment, and their sizes are then set and read by index. Sizes
 * start at zero. It also holds a file-size address and a next-block address, each created once and
 * handed out as the same instance.
 */
package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.internals.FileAddress;
import com.cymevel.vision4j.file.internals.FileDescriptor;

// -----------------------------------------------------------------------------
abstract class SegmentedFile
{
  /**
   * Both arrays start with this many slots, and capacity grows by a quarter each time they fill:
   * 10, then 12, then 15, then 18.
   */
  private static final int INITIAL_SIZE = 10;
  private FileDescriptor[] fileDescriptors = new FileDescriptor[INITIAL_SIZE];
  private long[] segmentSizes = new long[INITIAL_SIZE];

  /**
   * Count of slots in use. Every index check compares against this rather than the array length,
   * so slots past it are never reachable.
   */
  private int segmentCount;
  private final FileAddress fileSize;
  private final FileAddress nextBlock;

  // ---------------------------------------------------------------------------
  //
  SegmentedFile()
  {
    fileSize = new FileAddress();
    nextBlock = new FileAddress();
  }

  // ---------------------------------------------------------------------------
  //
  void setSegmentSize(int index, long size)
  {
    // Only the upper bound is checked here. A negative index fails on the array access itself with
    // ArrayIndexOutOfBoundsException.
    if(index >= segmentCount)
      throw new IndexOutOfBoundsException();

    segmentSizes[index] = size;
  }

  // ---------------------------------------------------------------------------
  //
  long getSegmentSize(int index)
  {
    if(index >= segmentCount)
      throw new IndexOutOfBoundsException();

    return segmentSizes[index];
  }

  // ---------------------------------------------------------------------------
  //
  void addSegment(FileDescriptor value)
  {
    if(segmentCount >= fileDescriptors.length)
    {
      FileDescriptor[] oldDescriptors = fileDescriptors;
      // Both arrays grow by the same amount in the same step so they stay parallel. With 10 slots
      // full, the new length is 10 + 10/4 = 12.
      fileDescriptors = new FileDescriptor[oldDescriptors.length + oldDescriptors.length / 4];
      System.arraycopy(oldDescriptors, 0, fileDescriptors, 0, oldDescriptors.length);
      
      long[] oldSizes = segmentSizes;
      segmentSizes = new long[oldSizes.length + oldSizes.length / 4];
      System.arraycopy(oldSizes, 0, segmentSizes, 0, oldSizes.length);
    }

    // The new segment's size slot is left untouched and reads zero until setSegmentSize is called.
    fileDescriptors[segmentCount] = value;
    segmentCount++;
  }

  // ---------------------------------------------------------------------------
  //
  FileDescriptor getSegment(int index)
  {
    if(index < segmentCount)
      return fileDescriptors[index];
    throw new IndexOutOfBoundsException();
  }

  // ---------------------------------------------------------------------------
  //
  public int getSegmentCount()
  {
    return segmentCount;
  }

  // ---------------------------------------------------------------------------
  //
  public FileAddress getFileSize()
  {
    // Returns the instance built in the constructor, so every caller shares the same object.
    return fileSize;
  }

  // ---------------------------------------------------------------------------
  //
  public FileAddress getNextBlock()
  {
    return nextBlock;
  }
}
