/*
 * Holds a numeric field stored as len raw big-endian binary bytes and keeps a decoded copy of its
 * value in theValue. Reads go through getLongFromMem, which sign-extends the bytes into a long,
 * and updateCache stores that long, or a BigCobolDec when there are more than 18 digits.
 * updateMemory writes a CobolNum back as binary bytes. u_max holds 2 to the power of the bit width
 * for fields under 8 bytes and Long.MAX_VALUE otherwise.
 */
package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Factory;

public abstract class PicBinary extends NumericVar
{
  private static final long serialVersionUID = 123L;

  CobolNum value;
  long u_max = Long.MAX_VALUE;

  public PicBinary(byte[] source, int offset, int size, boolean sign, int intDigits,
      int decDigits, int dimensionsSize[], int dimensions[], String name,
      boolean isDecPointComma)
  {
    super(source, offset, intDigits, decDigits, sign, size, dimensionsSize, dimensions, name,
        isDecPointComma);

    // Starting at 2 and doubling len * 8 - 1 times gives 2^(len*8), for example 65536 when len is
    // 2.
    if (len < 8)
    {
      u_max = 2;
      for (int x = 1; x < len * 8; x++)
        u_max *= 2;
    }

    // Only the memory-backed constructor decodes the existing bytes into the cache; the
    // parent-based one leaves it as set by its superclass.
    if (source != null)
      updateCache(source, theValue);
  }

  public PicBinary(CobolVar parent, int offset, int size, boolean sign, int intDigits,
      int decDigits, int dimensionsSize[], int dimensions[], String name,
      boolean isDecPointComma)
  {
    super(parent, offset, intDigits, decDigits, sign, size, dimensionsSize, dimensions, name,
        isDecPointComma);

    if (len < 8)
    {
      u_max = 2;
      for (int x = 1; x < len * 8; x++)
        u_max *= 2;
    }
  }
  
  public PicBinary(long num, int dim, boolean signed, int intLen, int decLen,
      boolean swap)
  {
    // A literal has no memory and the name $literal, so its value exists only in the cache through
    // set.
    super((byte[]) null, 0, intLen, decLen, signed, dim, null, null,
        "$literal", swap);
    CobolNum n = CobolNum.noo(num, decLen);
    set(n, false, false);
  }

  int getAlphaBuffSize()
  {
    return XLEN[getMaxLength()] + 2;
  }

  void updateMemory(byte[] source, CobolNum newV)
  {
    if (source != null)
    {
      newV.toBinaryByteArray(source, curOffset, len);
    }
  }

  void updateMemory(byte[] source)
  {
    if (source != null)
    {
      num().toBinaryByteArray(source, curOffset, len);
    }
  }

  void updateCache(byte[] source, CobolNum newV)
  {
    // Eighteen decimal digits always fit in a long; wider pictures are decoded through BigCobolDec
    // from the same bytes.
    if (intLen + decLen <= 18)
    {
      long l = getLongFromMem(source);

      newV.set(l, decLen);
    }
    else
    {
      newV.set(new BigCobolDec(source, curOffset, len, signed, decLen));
    }
  }

  public void defaultInitialize()
  {
    // The cached unscaled value is cleared together with the bytes, so cache and memory still
    // agree.
    theValue.lnUnscValue = 0L;
    Factory.myFill(getMemory(), curOffset, end, (byte) 0);
  }

  protected long getLongFromMem(byte[] source)
  {
    long res = 0L;

    if (source != null)
    {
      int p = curOffset;

      // sign-extend negative values into the unused high bytes
      int i = 7;
      // Example with a signed 2-byte field holding FF FE: bytes 7 down to 2 become FF, then FF and
      // FE fill the low two bytes, giving -2.
      if (signed && source[p] < 0)
        for (; i >= len; --i)
          res |= 0xFFL << (i * 8);
      else
        i = len - 1;

      for (; i > 0; --i)
        res |= (source[p++] & 0xFFL) << (i * 8);

      // The last byte goes in unshifted, which is why the loop above stops at i greater than 0.
      res |= source[p] & 0xFFL;
    }
    else if (this.value != null)
      res = this.value.getUnscaledLong();

    // check unsigned
    if (!signed && res < 0)
      res = -res;

    return res;
  }
}
