/*
 * Reads a file channel as a sequence of records through one reusable heap buffer. The constructor
 * picks one reader for the object's whole life, and next() calls it: newline-terminated lines,
 * fixed-length records, or records led by a 2- or 4-byte length. Each reader first asks
 * ensureDataAvailability to refill the buffer, then returns a duplicate view of the record's bytes
 * and moves the shared position past them. The views share the backing array, so their bytes are
 * valid only until the next call to next().
 */
package com.cymevel.cobol.filehandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class CobolBufferedFileReader
{
   private final int prefixLength;
   private final int maxRecordLengthWithPrefix;
   private final int maxLineLength;
   private final ICobolFileSequentialNext nextInterface;
   private final int cachedByteBufferLength;
   private final FileChannel fileChannel;
   private final ByteBuffer cachedByteBuffer;
   private final boolean isFixedRecordLength;
   private final int maxRecordLength;
   private static final int minBufferLength = 16 * 1024;
   private boolean eof = false;
   /**
    * Each readBufferSkip sets this: true when end of file cut the record short, false otherwise.
    * readLine never changes it.
    */
   private boolean eofBeforeEor = false;

   public boolean isEofBeforeEor()
   {
      return eofBeforeEor;
   }

   public CobolBufferedFileReader(FileChannel fileChannel, int maxRecordLength)
   {
      this(fileChannel, maxRecordLength, false, false);
   }

   public CobolBufferedFileReader(FileChannel fileChannel, int maxRecordLength, boolean isFixedRecordLength)
   {
      this(fileChannel, maxRecordLength, isFixedRecordLength, true);
   }

   private CobolBufferedFileReader(FileChannel fileChannel, int maxRecordLength, boolean isFixedRecordLength,
      boolean isRecordMode)
   {
      this.fileChannel = fileChannel;
      this.isFixedRecordLength = isFixedRecordLength;
      this.maxRecordLength = maxRecordLength;
      maxLineLength = this.maxRecordLength + 2;
      int size;

      if (isRecordMode)
      {
         if (isFixedRecordLength)
         {
            prefixLength = 0;
            maxRecordLengthWithPrefix = this.maxRecordLength;
            nextInterface = this::readFixedLengthRecord;
         }
         else
         {
            // Lengths up to 65535 fit an unsigned 2-byte prefix; longer maxima use a 4-byte
            // prefix.
            prefixLength = (maxRecordLength <= 65535) ? 2 : 4;
            maxRecordLengthWithPrefix = prefixLength + this.maxRecordLength;
            nextInterface = (prefixLength == 2) ? this::readShortRecord : this::readIntRecord;
         }
         // Twice the largest record leaves room for a whole record after compact moves a partial
         // one to the front.
         size = maxRecordLengthWithPrefix * 2;
      }
      else
      {
         prefixLength = 0;
         maxRecordLengthWithPrefix = this.maxRecordLength;
         size = maxLineLength * 2;
         nextInterface = this::readLine;
      }
      // round up to a multiple of 8 KB
      size = (size + (8 * 1024 - 1));
      // Example: 10,000-byte variable records give 10,002 times 2, which is 20,004; adding 8,191
      // gives 28,195, and clearing the low 13 bits leaves 24,576. Any result under 16 KB is raised
      // to 16,384.
      size = (size >> 13) << 13;
      if (size < minBufferLength)
         size = minBufferLength;
      cachedByteBufferLength = size;
      cachedByteBuffer = ByteBuffer.allocate(cachedByteBufferLength);
      // With the position at capacity nothing remains, so the first ensureDataAvailability call
      // fills the buffer.
      cachedByteBuffer.position(cachedByteBufferLength);
   }

   public void close() throws IOException
   {
      fileChannel.close();
   }

   public ByteBuffer next() throws IOException
   {
      return nextInterface.call();
   }

   // Returns null on EOF. On partial line, returns line. In case of a line
   // longer
   // than the record length, it is split.
   private ByteBuffer readLine() throws IOException
   {
      ensureDataAvailability(maxLineLength);

      int length = 0;
      int initialPosition = cachedByteBuffer.position();
      byte b = 0;
      byte tempByte = 0;
      boolean moreBytes = false;
      // Taken before the loop: once end of file is reached and nothing is left, the call returns
      // null instead of an empty line.
      boolean wasEmpty = !cachedByteBuffer.hasRemaining();

      for (;;)
      {
         if (!cachedByteBuffer.hasRemaining())
            break;

         if (!moreBytes)
            tempByte = cachedByteBuffer.get();
         else
         {
            tempByte = b;
            moreBytes = false;
         }

         // LF ends the line and is consumed but not counted, so AB, LF, C returns AB and then C.
         if (tempByte == '\n')
         {
            cachedByteBuffer.position(initialPosition + length + 1);
            break;
         }

         if (tempByte == '\r' && cachedByteBuffer.hasRemaining())
         {
            // Looks ahead past a CR. A lone CR is kept as data, and the looked-ahead byte is
            // reprocessed on the next pass. A CR as the very last byte is kept as data without a
            // lookahead.
            b = cachedByteBuffer.get();
            if (b == '\n')
            {
               cachedByteBuffer.position(initialPosition + length + 2);
               break;
            }
            moreBytes = true;
         }

         // line is too long
         if (length >= maxRecordLength)
         {
            cachedByteBuffer.position(initialPosition + length);
            break;
         }

         length++;
      }

      // A last line with no terminator is still returned, and a line that is only LF yields a
      // zero-length buffer.
      return (eof && wasEmpty) ? null : getRecordLine(initialPosition, length);
   }

   private ByteBuffer getRecordLine(int initialPosition, int length)
   {
      ByteBuffer buffer = cachedByteBuffer.duplicate();

      buffer.position(initialPosition);
      buffer.limit(initialPosition + length);

      return buffer;
   }

   private void ensureDataAvailability(int length) throws IOException
   {

      // if the buffer contains length or if the file is all in the buffer we
      // don't
      // need to read
      if (eof)
         return;

      // Comparing with capacity is enough, because while eof is false every fill leaves the limit
      // at capacity.
      if (cachedByteBuffer.position() + length <= cachedByteBufferLength)
         return;

      cachedByteBuffer.compact();

      // One read may return fewer bytes than requested, so this loops until the buffer is full or
      // read returns -1.
      while (cachedByteBuffer.hasRemaining())
      {
         if (fileChannel.read(cachedByteBuffer) < 0)
         {
            eof = true;
            break;
         }
      }
      cachedByteBuffer.flip();
   }

   private ByteBuffer readFixedLengthRecord() throws IOException
   {
      ensureDataAvailability(maxRecordLength);

      // A shorter tail at end of file is still returned as a record, with eofBeforeEor set by
      // readBufferSkip.
      if (eof && !cachedByteBuffer.hasRemaining())
         return null;

      ByteBuffer buffer = cachedByteBuffer.duplicate();

      buffer.position(cachedByteBuffer.position());

      readBufferSkip(maxRecordLength);

      buffer.limit(cachedByteBuffer.position());

      return buffer;
   }

   private ByteBuffer readShortRecord() throws IOException
   {
      ensureDataAvailability(2);
      if (eof && !cachedByteBuffer.hasRemaining())
         return null;
      // The prefix is read big-endian, the ByteBuffer default, and masked to an unsigned length
      // from 0 to 65535.
      int length = cachedByteBuffer.getShort() & 0xffff;
      ensureDataAvailability(length);
      if (eof && !cachedByteBuffer.hasRemaining())
         return null;

      ByteBuffer buffer = cachedByteBuffer.duplicate();

      buffer.position(cachedByteBuffer.position());

      readBufferSkip(length);

      buffer.limit(cachedByteBuffer.position());

      return buffer;
   }

   private ByteBuffer readIntRecord() throws IOException
   {
      ensureDataAvailability(4);
      if (eof && !cachedByteBuffer.hasRemaining())
         return null;
      // The 4-byte prefix is used as a signed int with no mask.
      int length = cachedByteBuffer.getInt();

      ensureDataAvailability(length);
      if (eof && !cachedByteBuffer.hasRemaining())
         return null;

      ByteBuffer buffer = cachedByteBuffer.duplicate();

      buffer.position(cachedByteBuffer.position());

      readBufferSkip(length);

      buffer.limit(cachedByteBuffer.position());

      return buffer;
   }

   private void readBufferSkip(int length)
   {
      int newPosition = cachedByteBuffer.position() + length;

      // Example: position 100, length 80 and limit 150 give 180, which is more than 150, so the
      // flag is set and the position stops at 150, returning a 50-byte record.
      eofBeforeEor = (newPosition > cachedByteBuffer.limit());

      cachedByteBuffer.position((eofBeforeEor) ? cachedByteBuffer.limit() : newPosition);
   }
}
