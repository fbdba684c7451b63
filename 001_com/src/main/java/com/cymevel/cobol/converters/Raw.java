package com.cymevel.cobol.converters;

import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.exceptions.COBOLRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

/**
 * Allocate chunks of raw memory.
 */
public class Raw extends CharsetConstants {

   // Size of the preallocated fill buffers.
   private static final int PREALLOCATED_SIZE = 1024;
   private static final byte[] NULLS = new byte[PREALLOCATED_SIZE];
   /**
    * Fill buffers for the common values: bytes 32 and 64 are the ASCII and EBCDIC space
    * characters.
    */
   private static final byte[] ASCII_SPACES = allocMemory(PREALLOCATED_SIZE, (byte) 32);
   private static final byte[] EBCDIC_SPACES = allocMemory(PREALLOCATED_SIZE, (byte) 64);

   /**
    * Allocate an array of bytes with a fixed size and fill it up with the informed value
    *
    * @param length number of bytes
    * @param v      value to be initialized in the array
    * @return array of bytes with a fixed size and initialized with the informed value
    */
   public static byte[] allocMemory(int length, byte v) {
      byte[] p = new byte[length];
      Arrays.fill(p, v);
      return p;
   }

   /**
    * Copy the region from one IMemory to other IMemory.
    *
    * @param m0            source of cobol representation
    * @param sourceOffset  offset in the source
    * @param m1            destination of cobol representation
    * @param targetOffset  offset in the destination
    * @param length copy length
    */
   public static void copyMemory(IMemory m0, int sourceOffset, IMemory m1, int targetOffset, int length) {
      m1.copy(m0, sourceOffset, targetOffset, length);
   }

   /**
    * Copy the region from a source instance into a destination instance
    *
    * @param m0            source of cobol representation
    * @param srcOff  offset in the source
    * @param srcLength source length
    * @param m1            destination of cobol representation
    * @param dstOff  offset in the destination
    * @param dstLength destination length
    */
   public static void copyMemory(IMemory m0, int srcOff, int srcLength, IMemory m1, int dstOff, int dstLength) {
      // Only dstLength bytes are copied; srcLength is not used, so the source must hold at least
      // dstLength bytes.
      m1.copy(m0, srcOff, dstOff, dstLength);
   }

   /**
    * Initialize the informed memory region with the desired byte value.
    * Nulls and ASCII/EBCDIC spaces are copied from preallocated buffers.
    *
    * @param m     source of cobol representation
    * @param offsetM     offset in the source
    * @param lengthM     source length
    * @param fill desired value
    */
   public static void initMemory(IMemory m, int offsetM, int lengthM, byte fill) {
      byte[] cache = null;
      // Only 0, 32 and 64 use a buffer; other values are written one byte at a time.
      switch (fill) {
         case 32:
            cache = ASCII_SPACES;
            break;
         case 64:
            cache = EBCDIC_SPACES;
            break;
         case 0:
            cache = NULLS;
            break;
         default:
            int endM = offsetM + lengthM;
            while (offsetM < endM) {
               m.put(offsetM++, fill);
            }
            return;
      }
      // Copy from the preallocated buffer in chunks.
      int len;
      while (lengthM > 0) {
         len = lengthM;
         // Fields longer than the 1024-byte buffer are filled in repeated chunks.
         if (len > cache.length) {
            len = cache.length;
         }
         m.copy(cache, 0, offsetM, len);
         offsetM += len;
         lengthM -= len;
      }
   }

   /**
    * Initialize a memory from a resource file.
    *
    * @param baseClass class resource to load the resource
    * @param m     which will be initialized with the file context
    * @param name      resource file name
    */
   public static void initMemory(Class<?> baseClass, IMemory m, String name) {
      String baseName = baseClass.getName();
      int lastDot = baseName.lastIndexOf('.');
      // The resource name uses the simple class name, e.g. class a.b.C with name "dat" gives
      // "C.dat", resolved relative to the class.
      if (lastDot > 0) {
         baseName = baseName.substring(lastDot + 1);
      }
      String resourceName = baseName + "." + name;
      try {
         URL resourceUrl = baseClass.getResource(resourceName);
         if (resourceUrl == null) {
            throw new COBOLRuntimeException(String.format("Can't read resource file: %s", resourceName));
         }
         // The resource is read through its URL stream, so it may be a file or a jar entry.
         byte[] resourceBytes;
         try (InputStream in = resourceUrl.openStream()) {
            resourceBytes = in.readAllBytes();
         }
         // The resource must fill the memory exactly; a size mismatch throws instead of copying
         // part of it.
         if (resourceBytes.length != m.getSize()) {
            throw new COBOLRuntimeException(String.format("Resource file size mismatch: %s", resourceName));
         }
         m.copy(resourceBytes, 0, 0, resourceBytes.length);
      } catch (IOException e) {
         throw new COBOLRuntimeException(String.format("Can't read resource file: %s", e.getMessage()));
      }
   }
}
