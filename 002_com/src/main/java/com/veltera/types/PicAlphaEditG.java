/*
 * Holds a double-byte alphanumeric-edited field in which each picture character covers two
 * consecutive memory bytes. Stores first fill the region with Dbcs.fillBA pairs and then step
 * through the picture two bytes at a time. Insertion positions B, / and 0 get the Dbcs fill, slash
 * and zero pairs, and G or N positions take source bytes in pairs. Figurative values from a PicX
 * are mapped to the matching Dbcs pair and spread through setAll. When
 * PictureAnalyzer.storeValueWithoutEdit is set, internalSet clears editEnabled around the move so
 * every position acts as N.
 */
package com.veltera.types;

import com.veltera.rts.IPicAlphaEdit;

public final class PicAlphaEditG extends PicG implements IPicAlphaEdit,
    EncBytes
{
  private static final long serialVersionUID = 123L;
  private char[] picture;
  protected int len;
  protected int end;
  private boolean editEnabled = true;

  public PicAlphaEditG(byte[] mem, int offset, int size, int dimensionsSize[],
      int dimensions[], String name, String pict, boolean isDecPointComma)
  {
    super(mem, offset, size, dimensionsSize, dimensions, name, isDecPointComma, false);

    pict = PictureAnalyzer.expandParenthesis(pict);
    picture = pict.toCharArray();

    len = getLen();
    end = getEnd();
  }

  public PicAlphaEditG(CobolVar parent, int offset, int size, int dimensionsSize[],
      int dimensions[], String name, String pict, boolean isDecPointComma)
  {
    super(parent, offset, size, dimensionsSize, dimensions, name, isDecPointComma, false);

    pict = PictureAnalyzer.expandParenthesis(pict);
    picture = pict.toCharArray();

    len = getLen();
    end = getEnd();
  }

  public boolean set(String value)
  {
    return set(value.getBytes());
  }

  public boolean set(byte[] value)
  {
    return set(value, 0, value.length, true);
  }

  public void setLowValues()
  {
    setAll(Dbcs.lwBA);
  }

  public void setHighValues()
  {
    setAll(Dbcs.hwBA);
  }

  /**
   * Type -1, and any non-negative type at or past the Dbcs.dbcs table length, is handed to the
   * parent set. Each other non-negative type picks its pair from that table.
   */
  protected void set(PicX value)
  {
    switch (value.getFigurativeType())
    {
    case -4:
      setAll(Dbcs.quoteBA);
      break;
    case -3:
      setAll(Dbcs.zeroBA);
      break;
    case -2:
      setAll(Dbcs.fillBA);
      break;
    case -1:
      super.set(value);
      break;
    default:
      if (value.getFigurativeType() < Dbcs.dbcs.length)
        setAll(Dbcs.dbcs[value.getFigurativeType()]);
      else
        super.set(value);
      break;
    }
  }

  /**
   * val must hold at least two bytes. Its first pair is copied into every position that is not an
   * insertion character.
   */
  protected void setAll(byte[] val)
  {
    byte[] buf = getMemory();
    // Because idx + 1 is written on each step, the region from curOffset to end is expected to
    // have an even length.
    for (int i = 0, idx = curOffset; idx < end; idx += 2, i++)
    {
      switch (editEnabled ? picture[i] : 'N')
      {
      case 'B':
        buf[idx] = Dbcs.fillBA[0];
        buf[idx + 1] = Dbcs.fillBA[1];
        break;
      case '/':
        buf[idx] = Dbcs.slashBA[0];
        buf[idx + 1] = Dbcs.slashBA[1];
        break;
      case '0':
        buf[idx] = Dbcs.zeroBA[0];
        buf[idx + 1] = Dbcs.zeroBA[1];
        break;
      default:
        buf[idx] = val[0];
        buf[idx + 1] = val[1];
      }
    }
  }

  void internalSet(CobolVar oth)
  {
    if (PictureAnalyzer.storeValueWithoutEdit)
    {
      editEnabled = false;
      // Unlike the single-byte classes, this goes through the parent's internalSet rather than
      // calling moveTo directly.
      super.internalSet(oth);
      editEnabled = true;
    }
    else
    {
      super.internalSet(oth);
    }
  }

  public boolean set(byte[] source, int ofs, int len, boolean divide_overflow)
  {
    boolean overflow = false;

    byte[] buf = getMemory();

    // Positions whose picture character has no case below, such as X, keep this fill pair.
    for (int i = curOffset; i < end; i += 2)
    {
      buf[i] = Dbcs.fillBA[0];
      buf[i + 1] = Dbcs.fillBA[1];
    }

    int source_i = 0;
    // Example with picture NBN and source bytes a b c: the first N takes a b, B takes the fill
    // pair, and the last N takes c with fillBA[0] as its second byte.
    for (int i = 0, idx = curOffset; idx < end; idx += 2, i++)
    {
      switch (editEnabled ? picture[i] : 'N')
      {
      case 'G':
      case 'N':
        if (source_i < len)
        {
          buf[idx] = source[ofs + source_i];
          source_i++;
          if (source_i < len)
          {
            buf[idx + 1] = source[ofs + source_i];
            source_i++;
          }
          else
          {
            // An odd source length leaves half a character, so only the first fill byte pads it.
            buf[idx + 1] = Dbcs.fillBA[0];
          }
        }
        break;
      case '/':
        buf[idx] = Dbcs.slashBA[0];
        buf[idx + 1] = Dbcs.slashBA[1];
        break;
      case '0':
        buf[idx] = Dbcs.zeroBA[0];
        buf[idx + 1] = Dbcs.zeroBA[1];
        break;
      case 'B':
        buf[idx] = Dbcs.fillBA[0];
        buf[idx + 1] = Dbcs.fillBA[1];
        break;
      case '9':
        if (source_i < len)
        {
          buf[idx] = source[ofs + source_i];
          source_i++;
          if (source_i < len)
          {
            buf[idx + 1] = source[ofs + source_i];
            source_i++;
          }
          else
          {
            // A half character in a 9 position is padded with the first byte of the zero pair
            // instead.
            buf[idx + 1] = Dbcs.zeroBA[0];
          }
        }
        else
        {
          buf[idx] = Dbcs.zeroBA[0];
          buf[idx + 1] = Dbcs.zeroBA[1];
        }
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
    set(String.valueOf('\u3000'));
  }

  protected void updateEnd()
  {
    end = getEnd();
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
