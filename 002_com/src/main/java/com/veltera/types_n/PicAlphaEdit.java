/*
 * Stores alphanumeric edited data by laying source bytes into the field according to its picture,
 * one picture character per byte. The set methods first blank the field with spaces, then walk the
 * picture: copy positions take the next source byte, 9 takes one or pads with '0', and 0, B and /
 * insert fixed characters. With editing disabled every position is treated as A, so the value is
 * copied plainly; internalSet turns editing off around a move when
 * PictureAnalyzer.storeValueWithoutEdit is set.
 */
package com.veltera.types_n;

import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.Memory;
import com.veltera.types.PictureAnalyzer;

/**
 * This class is used to handle Edited Alphanumeric data. 
 */
public final class PicAlphaEdit extends PicX implements IPicAlphaEdit, EncBytes {

	private static final long serialVersionUID = 123L;
	private static final byte[] zeros = new byte[]{C_0};
	private char[] picture;
	/**
	 * Copies of the length and end offset, taken after the superclass is built; updateEnd
	 * refreshes end.
	 */
	protected int len;
	protected int end;
	private boolean editEnabled=true;
	
	public PicAlphaEdit(Memory mem, int curOffset, int sz,
			int[] dimensionsSize, int[] dimensions, String name,
			String picture, boolean isDecPointComma) {
		super(mem, curOffset, sz, dimensionsSize, dimensions, name, isDecPointComma, 
				false);
		// The picture is expanded from its parenthesis form so that each character lines up with
		// one byte of the field.
		this.picture = PictureAnalyzer.expandParenthesis(picture).toCharArray();
		len = getLen();
		end = getEnd();
	}

	public PicAlphaEdit(CobolVar parent, int curOffset, int sz,
			int[] dimensionsSize, int[] dimensions, String name,
			String picture, boolean isDecPointComma) {
		super(parent, curOffset, sz, dimensionsSize, dimensions,name, isDecPointComma, 
				false);
		this.picture = PictureAnalyzer.expandParenthesis(picture).toCharArray();
		len = getLen();
		end = getEnd();
	}
	
	  public boolean set(String val) {
	    return set(val.getBytes());
	  }
	  
	  public boolean set(byte[] val) {
	    return set(val,0,val.length,true);
	  }
	  
	  public boolean set(byte[] val,int start,int len,boolean fillSpace) {
	    Memory mem = getMemory();	    
	    boolean trunc = false;
	    for (int j=curOffset;j<end;++j)
	    	mem.put(j, C_SPACE);

	    int charInSrc = 0, charInPic;
	    charInPic = 0;
			// Example: picture XXBXX with source ABCD gives "AB CD", and picture 99/99 with source
			// 12 gives "12/00". Positions for picture characters not listed here, N and G among
			// them, keep the space written above, and extra source bytes are dropped.
			for(int i = curOffset;i<end;++charInPic, ++i) {
				char c = editEnabled?picture[charInPic]:'A';
				switch (c) {
				case 'X' :
				case 'A' :
					if (charInSrc < len) {
						mem.put(i, val[start+charInSrc++]);
					}
					break;
				case '0' :
					mem.put(i, C_0);
					break;
				case '9':
					if (charInSrc < len) 
						mem.put(i, val[start+charInSrc++]);
					else
						mem.put(i, C_0);
					break;
				case 'B' :
					mem.put(i, C_SPACE);
					break;
				case '/' :
					mem.put(i, C_SLASH);
					break;
				}
			}
	    return trunc && charInSrc<len;
	  }


	  public void setAllZero() {
	    setAll(C_0);
	  }
	  
	  public void setLowValues() {
	    setAll((byte)0x0);
	  }
	  
	  public void setHighValues() {
	    setAll((byte)0xff);
	  }
	  
	  /**
	   * The insertion characters 0, B and / keep their fixed values and every other position gets
	   * val, so high or low values leave the separators in place.
	   */
	  private void setAll(byte val) {
	    Memory mem = getMemory();	    
	    for (int i=curOffset,j=0;i<end;j++,++i) {
	      char c = editEnabled?picture[j]:'A';
	      switch (c) {
	      case '0': 
	    	  mem.put(i, C_0);
	        break;
	      case 'B': 
	    	  mem.put(i, C_SPACE);
	        break;
	      case '/':
	    	  mem.put(i, C_SLASH);
	      	break;
	      default: 
	    	  mem.put(i, val);
	        break;
	      }
	    } 
	  }

	  /**
	   * The single '0' lands in the first copy or 9 position; later 9 positions get '0' and later
	   * A or X positions stay spaces.
	   */
	  public void setZero() {
	    set(zeros,0,1,true);
	  }
	  
	  public void setSpace() {
	    setAll(C_SPACE);
	  }

	@Override
	void internalSet(CobolVar src) {
	    // editEnabled is restored after the move so that later set calls edit again.
	    if (PictureAnalyzer.storeValueWithoutEdit) {
	    	editEnabled=false;
	    	src.moveTo(this);
	        editEnabled=true;
	      } else {
	        src.moveTo(this);
	      }
	}

	  public boolean set(Memory mem, int off, int len,boolean fillSpace) {
	    Memory thisMem = getMemory();	    
	    boolean trunc = false;
	    for (int j=curOffset;j<end;++j)
	    	thisMem.put(j, C_SPACE);

	    int charInSrc = 0, charInPic;
	    charInPic = 0;
			// This walk matches the byte-array set but reads from another Memory, and it also
			// takes N and G as copy positions.
			for(int i = curOffset;i<end;++charInPic,++i){
				char c = editEnabled?picture[charInPic]:'A';
				switch (c) {
				case 'A' :
				case 'N' :
				case 'G' :
				case 'X' :
					if (charInSrc < len) {
						thisMem.put(i, mem.get(off+charInSrc++));
					}
					break;
				case '0' :
					thisMem.put(i, C_0);
					break;
				case '9':
					if (charInSrc < len) 
						thisMem.put(i, mem.get(off+charInSrc++));
					else
						thisMem.put(i, C_0);
					break;
				case 'B' :
					thisMem.put(i, C_SPACE);
					break;
				case '/' :
					thisMem.put(i, C_SLASH);
					break;
				}
			} 
	    return trunc && charInSrc<len;
	  }
      
      protected int getCategory() {
    	  return ALPHANUMERIC_EDITED;
      }

      /**
       * The one space goes into the first copy or 9 position; 9 positions after it still get '0'.
       */
      public void defaultInitialize() {
    	  set(" ");
      }

      protected void updateEnd() {
    	  end = getEnd();
      }
      
	public String getPicture() {
		return new String(picture);
	}

	public void enableEdit() {
		editEnabled = true;
	}

	public void disableEdit() {
		editEnabled = false;
	}
}
