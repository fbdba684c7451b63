/*
 * Writes records to a file channel through one heap buffer in a format chosen at construction:
 * text lines with trailing spaces removed and a terminator added, fixed-length records, or records
 * led by a 2- or 4-byte length. Each append flushes first if the record would not fit, copies the
 * record in, and then flushes again if the update interval has run out. close flushes what is left
 * and then closes the channel.
 */
package com.cymevel.cobol.filehandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class CobolBufferedFileWriter
{
   private final int prefixLength;
   private final int maxRecordLengthWithPrefix;
   private final int maxLineLength;
   private final ICobolBufferedFileWriterAppend appendInterface;
   private final int cachedByteBufferLength;
   private final FileChannel fileChannel;
   private final ByteBuffer cachedByteBuffer;
   private final boolean isFixedRecordLength;
   private final int maxRecordLength;
   private static final int minBufferLength = 16 * 1024;
   private boolean eof = false;
   private final ByteBuffer recordTerminator;
   // periodic flushing: the buffer is flushed once updateInterval ms
   // have passed since lastFlush
   private long updateInterval = Long.MAX_VALUE;
   private long lastFlush;
   private boolean flushAgain = false;

   public CobolBufferedFileWriter(FileChannel fileChannel, int maxRecordLength, ByteBuffer recordTerminator)
   {
      this(fileChannel, maxRecordLength, false, recordTerminator);
   }

   public CobolBufferedFileWriter(FileChannel fileChannel, int maxRecordLength, boolean isFixedRecordLength)
   {
      this(fileChannel, maxRecordLength, isFixedRecordLength, null);
   }

   private CobolBufferedFileWriter(FileChannel fileChannel, int maxRecordLength, boolean isFixedRecordLength,
      ByteBuffer recordTerminator)
   {
      this.fileChannel = fileChannel;
      this.isFixedRecordLength = isFixedRecordLength;
      this.maxRecordLength = maxRecordLength;
      maxLineLength = this.maxRecordLength + 2;
      this.recordTerminator = recordTerminator;
      int size;

      if (this.recordTerminator == null)
      {
         if (isFixedRecordLength)
         {
            prefixLength = 0;
            maxRecordLengthWithPrefix = this.maxRecordLength;
            appendInterface = this::appendFixedLengthRecord;
         }
         else
         {
            // Same prefix rule and byte order as CobolBufferedFileReader, so a reader with the
            // same maximum length reads these records back.
            prefixLength = (maxRecordLength <= 65535) ? 2 : 4;
            maxRecordLengthWithPrefix = prefixLength + this.maxRecordLength;
            appendInterface = (prefixLength == 2) ? this::appendShortRecord : this::appendIntRecord;
         }
         size = maxRecordLengthWithPrefix * 2;
      }
      else
      {
         prefixLength = 0;
         maxRecordLengthWithPrefix = this.maxRecordLength;
         size = maxLineLength * 2;
         appendInterface = this::appendLine;
      }
      // round up to a multiple of 8 KB
      size = (size + (8 * 1024 - 1));
      size = (size >> 13) << 13;
      if (size < minBufferLength)
         size = minBufferLength;
      cachedByteBufferLength = size;
      cachedByteBuffer = ByteBuffer.allocate(cachedByteBufferLength);
      lastFlush = System.currentTimeMillis();
   }

   public void close() throws IOException
   {
      try
      {
         flush();
      }
      finally
      {
         // In finally, so the channel is closed even when the final flush throws.
         fileChannel.close();
      }
   }

   public void append(ByteBuffer lineBuffer) throws IOException
   {
      appendInterface.call(lineBuffer);
   }

   public void appendLine(final ByteBuffer lineBuffer) throws IOException
   {
      final int lineBufferInitialPosition = lineBuffer.position();
      // Scans back from the end and lowers the limit past trailing spaces; for example, AB
      // followed by two spaces is written as AB plus the terminator.
      for (int i = lineBuffer.limit()-1; i >= lineBufferInitialPosition; i--)
      {
         if (lineBuffer.get(i) != ' ')
         {
            lineBuffer.limit(i+1);
            break;
         }
      }
      updateFlushTime();
      // Room is measured with limits, which equal the bytes copied only when both buffers start at
      // position 0.
      if (cachedByteBuffer.position() + lineBuffer.limit() + recordTerminator.limit() > cachedByteBufferLength)
         flush();
      cachedByteBuffer.put(lineBuffer);
      cachedByteBuffer.put(recordTerminator);
      // put left the terminator's position at its limit; flip sets the position back to 0 with the
      // same limit, so the terminator can be written again.
      recordTerminator.flip();
      doFlushAgain();
   }

   private void appendFixedLengthRecord(ByteBuffer buffer) throws IOException
   {
      updateFlushTime();
      // Flushing first keeps the put from overflowing; a record of up to maxRecordLength always
      // fits the emptied buffer, which is at least twice that size.
      if (cachedByteBuffer.position() + buffer.limit() > cachedByteBufferLength)
         flush();
      cachedByteBuffer.put(buffer);
      doFlushAgain();
   }

   private void appendShortRecord(ByteBuffer buffer) throws IOException
   {
      updateFlushTime();
      if (cachedByteBuffer.position() + 2 + buffer.limit() > cachedByteBufferLength)
         flush();
      // The prefix is the buffer's limit cast to short, which the reader reads back as unsigned.
      cachedByteBuffer.putShort((short) buffer.limit());
      cachedByteBuffer.put(buffer);
      doFlushAgain();
   }

   private void appendIntRecord(ByteBuffer buffer) throws IOException
   {
      updateFlushTime();
      if (cachedByteBuffer.position() + 4 + buffer.limit() > cachedByteBufferLength)
         flush();
      cachedByteBuffer.putInt(buffer.limit());
      cachedByteBuffer.put(buffer);
      doFlushAgain();
   }

   public void flush() throws IOException
   {
      if (cachedByteBuffer == null)
         return;

      cachedByteBuffer.flip();
      try
      {
         if (cachedByteBuffer.limit() > 0)
            fileChannel.write(cachedByteBuffer);
      }
      catch (IOException ioe)
      {
         ioe.printStackTrace();
         throw ioe;
      }
      finally
      {
         // Reset in finally, so the buffer is emptied even when the write throws, and those bytes
         // are not written again.
         cachedByteBuffer.position(0);
         cachedByteBuffer.limit(cachedByteBufferLength);
      }
      lastFlush = System.currentTimeMillis();
   }

   private void updateFlushTime()
   {
      // Example: interval 1000, last flush at 5000 and now 6200 give 5200, which is at least 5000,
      // so the next doFlushAgain flushes. With the default Long.MAX_VALUE the left side stays
      // negative, so this never triggers.
      if (System.currentTimeMillis() - updateInterval >= lastFlush)
         flushAgain = true;
   }
   
   public void doFlushAgain() throws IOException
   {
      // Runs after the record is copied in, so a time-triggered flush includes that record.
      if (!flushAgain)
         return;
      flush();
      flushAgain = false;
   }

   public void setUpdateInterval(long updateInterval)
   {
      this.updateInterval = updateInterval;
   }
}
