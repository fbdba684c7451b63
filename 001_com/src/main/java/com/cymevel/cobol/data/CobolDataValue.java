/*
 * Snapshots a byte range into newly allocated memory and refers to it at offset 0, so later writes
 * to the source do not change the value.
 */
package com.cymevel.cobol.data;

public class CobolDataValue extends CobolDataReference
{
   private static IMemory copy(IMemory data, int offset, int length)
   {
      // Native sources get native copies; any other IMemory, LocalMemory included, is copied into
      // ManagedMemory.
      IMemory ret = (data instanceof NativeMemory)?
         new NativeMemory(length) : new ManagedMemory(length);
   
      ret.copy(data, offset, 0, length);
   
      return ret;
   }
   
   public CobolDataValue(IMemory data, int offset, int length)
   {
      super(copy(data, offset, length), 0, length);
   }
}
