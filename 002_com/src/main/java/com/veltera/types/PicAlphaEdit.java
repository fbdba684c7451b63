/*
 * Holds an alphanumeric-edited field in the shared memory bytes from curOffset up to end, with one
 * picture character per byte after the picture's parenthesised repeats are expanded. Every store
 * clears the region to spaces and then walks picture and memory together. B, / and 0 positions get
 * their literal byte, X and A positions take source bytes left to right, and 9 positions take
 * source bytes or become zero. internalSet clears editEnabled while moving when
 * PictureAnalyzer.storeValueWithoutEdit is set, so every position is treated as A and the source
 * bytes land unedited.
 */
package com.veltera.types;

import com.veltera.rts.IPicAlphaEdit;

public final class PicAlphaEdit extends PicX implements IPicAlphaEdit, EncBytes
{
  private static final long serialVersionUID = 123L;
  /**
   * One-byte source that setZero feeds through the edit loop.
   */
  private static final byte[] zeros = { C_0 };
  private char[] picture;
  protected int len;
  protected int end;
  private boolean editEnabled = true;

  public PicAlphaEdit(byte[] mem, int offset, int size, int dimensionsSize[],
      int dimensions[], String name, String pict, boolean isDecPointComma)
  {
    super(mem, offset, size, dimensionsSize, dimensions, name, isDecPointComma, false);

    pict = PictureAnalyzer.expandParenthesis(pict);
    picture = pict.toCharArray();

    // len and end are cached here, and the loops bound themselves by end, so updateEnd must run
    // whenever getEnd would change.
    len = this.getLen();
    end = this.getEnd();
  }

  public PicAlphaEdit(CobolVar parent, int offset, int size, int dimensionsSize[],
      int dimensions[], String name, String pict, boolean isDecPointComma)
  {
    super(parent, offset, size, dimensionsSize, dimensions, name, isDecPointComma, false);

    pict = PictureAnalyzer.expandParenthesis(pict);
    picture = pict.toCharArray();

    len = this.getLen();
    end = this.getEnd();
  }

  public boolean set(String value)
  {
    // getBytes uses the platform default charset, so the stored bytes follow that encoding.
    return set(value.getBytes());
  }

  public boolean set(byte[] value)
  {
    return set(value, 0, value.length, true);
  }

  public void setAllZero()
  {
    setAll(C_0);
  }

  public void setLowValues()
  {
    setAll((byte) 0);
  }

  public void setHighValues()
  {
    setAll((byte) -1);
  }

  /**
   * Insertion positions keep their literal and every other position gets val, so a field with
   * picture XXBXX filled with zeros reads 00 00.
   */
  private void setAll(byte val)
  {
    byte[] buf = getMemory();
    for (int i = 0, idx = curOffset; idx < end; idx++, i++)
    {
      // picture is indexed by the byte position, so it must have at least end - curOffset
      // characters.
      switch (editEnabled ? picture[i] : 'A')
      {
      case 'B':
        buf[idx] = C_SPACE;
        break;
      case '/':
        buf[idx] = C_SLASH;
        break;
      case '0':
        buf[idx] = C_0;
        break;
      default:
        buf[idx] = val;
        break;
      }
    }
  }

  public void setZero()
  {
    // Writes a single zero byte into the first data position; remaining X positions stay spaces
    // and remaining 9 positions become zero.
    this.set(zeros, 0, 1, true);
  }

  public void setSpace()
  {
    setAll(C_SPACE);
  }

  void internalSet(CobolVar oth)
  {
    if (PictureAnalyzer.storeValueWithoutEdit)
    {
      editEnabled = false;
      oth.moveTo(this);
      editEnabled = true;
    }
    else
    {
      oth.moveTo(this);
    }
  }

  public boolean set(byte[] source, int ofs, int len, boolean divide_overflow)
  {
    boolean overflow = false;

    byte[] buf = getMemory();

    // The pre-fill to spaces is what leaves X and A positions, and any picture character not
    // matched below, blank once the source runs out.
    for (int i = curOffset; i < end; i++)
    {
      buf[i] = C_SPACE;
    }

    int source_i = 0;
    // Example with picture XXBXX and source ABCD: A, B, space, C, D gives "AB CD". With picture
    // 99/99 and source 12 the result is "12/00".
    for (int i = 0, idx = curOffset; idx < end; idx++, i++)
    {
      switch (editEnabled ? picture[i] : 'A')
      {

      case 'B':
        buf[idx] = C_SPACE;
        break;
      case '/':
        buf[idx] = C_SLASH;
        break;
      case '0':
        buf[idx] = C_0;
        break;
      case 'X':
      case 'A':
        if (source_i < len)
        {
          buf[idx] = source[ofs + source_i];
          source_i++;
        }
        break;
      case '9':
        if (source_i < len)
        {
          buf[idx] = source[ofs + source_i];
          source_i++;
        }
        else
          buf[idx] = C_0;
        break;
      }
    }

    return overflow && source_i < len;
  }

  protected int getCategory()
  {
    return ALPHANUMERIC_EDITED;
  }

  public void defaultInitialize()
  {
    set(" ");
  }

  protected void updateEnd()
  {
    end = this.getEnd();
  }

  public String getPicture()
  {
    return new String(picture);
  }

  public void enableEdit()
  {
    editEnabled = true;
  }

  public void disableEdit()
  {
    editEnabled = false;
  }
}
