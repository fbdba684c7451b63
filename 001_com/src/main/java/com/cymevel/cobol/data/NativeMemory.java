/*
 * Implements IMemory over off-heap memory from sun.misc.Unsafe, where each address is the base
 * address plus an offset. Byte access has no bounds check, so callers must keep offsets below
 * getSize(). The block is released by an explicit free, or by finalize if free was never called,
 * and a flag makes that release happen only once.
 */
package com.cymevel.cobol.data;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public class NativeMemory implements IMemory
{
   /**
    * Read reflectively from Unsafe's private static theUnsafe field; if that lookup throws, the
    * stack trace is printed and this field stays null.
    */
   private static Unsafe unsafe;

   static
   {
      try
      {
         Field field = Unsafe.class.getDeclaredField("theUnsafe");
         field.setAccessible(true);
         unsafe = (Unsafe) field.get(null);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   
   private final int size;   
   private final long baseAddress;
   /**
    * Checked and set under this object's monitor in free, so two concurrent callers cannot both
    * release the block.
    */
   private boolean freed;

   @Override
   public long getBaseAddress()
   {
      return baseAddress;
   }

   @Override
   public long getAddress(int offset)
   {
      return getBaseAddress() + offset;
   }

   @Override
   public void free()
   {
      // Calling free twice, or calling it and then letting finalize run, frees the address only once.
      synchronized (this)
      {
         if (freed)
            return;
         freed = true;
      }
      unsafe.freeMemory(baseAddress);
   }

   @Override
   public int getSize()
   {
      return size;
   }

   @Override
   public byte get(int offset)
   {
      return unsafe.getByte(getAddress(offset));
   }

   @Override
   public void put(int offset, byte value)
   {
      unsafe.putByte(getAddress(offset), value);
   }

   @Override
   public void or(int offset, byte value)
   {
      long destination = getAddress(offset);
      
      // Reads the byte, combines it with the value and writes it back to the same address; and and
      // xor follow the same steps.
      unsafe.putByte(destination, (byte) (unsafe.getByte(destination) | value));
   }

   @Override
   public void and(int offset, byte value)
   {
      long destination = getAddress(offset);
      
     unsafe.putByte(destination, (byte) (unsafe.getByte(destination) & value));
   }

   @Override
   public void xor(int offset, byte value)
   {
      long destination = getAddress(offset);
      
     unsafe.putByte(destination, (byte) (unsafe.getByte(destination) ^ value));
   }

   @Override
   public void copy(IMemory source, int sourceOffset, int targetOffset, int length)
   {
     // Copies one byte at a time through put, so any IMemory can be the source.
     while (length-- > 0)
       put(targetOffset++, source.get(sourceOffset++));
   }

   @Override
   public void copy(byte[] source, int sourceOffset, int targetOffset, int length)
   {
     while (length-- > 0)
       put(targetOffset++, source[sourceOffset++]);
   }

   @Override
   public byte[] toArray()
   {
     return toArray(0, size);
   }

   @Override
   public byte[] toArray(int offset, int length)
   {
     return toArrayWithTrailingBytes(offset, length, 0);
   }

   @Override
   public byte[] toArrayWithTrailingBytes(int offset, int length, int trailingBytes)
   {
     byte[] ret = new byte[length + trailingBytes];
     
     for (int i = 0; i < length; ++i)
       ret[i] = get(offset++);
     
     return ret;
   }

   @Override
   public byte[] toArrayWithLeadingBytes(int offset, int length, int leadingBytes)
   {
     byte[] ret = new byte[length + leadingBytes];
     
     // The index starts at leadingBytes, so the first leadingBytes entries stay zero; for example,
     // leadingBytes 1 and length 2 fill ret[1] and ret[2].
     for (int i = leadingBytes, end = length + leadingBytes; i < end; ++i)
       ret[i] = get(offset++);
     
     return ret;
   }

   @Override
   protected void finalize() throws Throwable
   {
      // Releases the block at collection if free was never called; otherwise the freed flag turns
      // this into a no-op.
      free();
   }
   
   public NativeMemory(int length)
   {
      this.size = length;
      // allocateMemory does not zero the block, so its contents are undefined until they are
      // written.
      baseAddress = unsafe.allocateMemory(length);
   }
}
