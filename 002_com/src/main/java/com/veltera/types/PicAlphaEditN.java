/*
 * Holds an alphanumeric-edited field stored as two bytes per character. Edits are built in a char
 * array as long as the picture and then written to memory at curOffset by charToByte for getLen
 * bytes. N, X and A positions copy source characters or become spaces, 9 positions copy or become
 * '0', and B, / and 0 insert their literal. Values from PicX, PicNumEdit and PicN are taken
 * through their toString text. While PictureAnalyzer.storeValueWithoutEdit is set, internalSet
 * clears editEnabled so every position acts as N.
 */
package com.veltera.types;

import com.veltera.rts.IPicAlphaEdit;

public final class PicAlphaEditN extends PicN implements IPicAlphaEdit,
    EncBytes
{
  private static final long serialVersionUID = 123L;
  private static final char[] zeros = { '0' };
  private char[] picture;
  private boolean editEnabled = true;

  public PicAlphaEditN(byte[] mem, int offset, int size, int dimensionsSize[],
      int dimensions[], String name, String pict, boolean isDecPointComma)
  {
    super(mem, offset, size, dimensionsSize, dimensions, name, isDecPointComma, false);

    pict = PictureAnalyzer.expandParenthesis(pict);
    picture = pict.toCharArray();
  }

  public PicAlphaEditN(CobolVar parent, int offset, int size, int dimensionsSize[],
      int dimensions[], String name, String pict, boolean isDecPointComma)
  {
    super(parent, offset, size, dimensionsSize, dimensions, name, isDecPointComma, false);

    pict = PictureAnalyzer.expandParenthesis(pict);
    picture = pict.toCharArray();
  }

  public void setAllZero()
  {
    setAll((byte) '0');
  }
  
  public void setLowValues()
  {
    setAll((byte) 0);
  }
  
  public void setHighValues()
  {
    setAll((byte) -1);
  }

  private void setAll(byte val)
  {
    byte[] buf = getMemory();
    // The limit is recomputed from getLen on each call because this class caches no end.
    int lim = curOffset + getLen();
    // idx also advances once inside the body, so each pass covers one two-byte character while i
    // steps one picture position.
    for (int i = 0, idx = curOffset; idx < lim; idx++, i++)
    {
      // high byte of each two-byte character
      buf[idx++] = 0;

      switch (editEnabled ? picture[i] : 'N')
      {
      case 'B':
        buf[idx] = (byte) ' ';
        break;
      case '/':
        buf[idx] = (byte) '/';
        break;
      case '0':
        buf[idx] = (byte) '0';
        break;
      default:
        buf[idx] = val;
        break;
      }
    }
  }

  public void setZero()
  {
    // Places a single '0' in the first data position; the rest follows the picture rules in
    // set(char[], boolean).
    this.set(zeros, false);
  }

  public void setSpace()
  {
    setAll((byte) ' ');
  }

  public void set(PicX oth)
  {
    set(oth.toString().toCharArray(), false);
  }

  public void set(PicNumEdit oth)
  {
    set(oth.toString().toCharArray(), false);
  }

  public void set(PicN oth)
  {
    set(oth.toString().toCharArray(), false);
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

  public boolean set(char[] source, boolean overflowDivide)
  {
    boolean overflow = false;

    // The edit is built at picture length, so the picture length sets the number of characters
    // handed to charToByte.
    char[] buf = new char[picture.length];
    for (int i = buf.length - 1; i >= 0; i--)
      buf[i] = ' ';

    int source_i = 0;
    // Example with picture NN/NN and source "abc": a, b, '/', c, then a space because the source
    // is used up, giving "ab/c ".
    for (int i = 0; i < picture.length; i++)
    {
      switch (editEnabled ? picture[i] : 'N')
      {
      case 'N':
      case 'X':
      case 'A':
        if (source_i < source.length)
        {
          buf[i] = source[source_i];
          source_i++;
        }
        else
          buf[i] = ' ';
        break;

      case '9':
        if (source_i < source.length)
        {
          buf[i] = source[source_i];
          source_i++;
        }
        else
          buf[i] = '0';
        break;

      case 'B':
        buf[i] = ' ';
        break;

      case '/':
        buf[i] = '/';
        break;
      case '0':
        buf[i] = '0';
        break;
      }
    }

    charToByte(buf, getMemory(), curOffset, getLen());

    // Nothing in this method changes overflow.
    return overflow;
  }

  protected int getCategory()
  {
    return ALPHANUMERIC_EDITED;
  }

  public void defaultInitialize()
  {
    set(" ");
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
