/*
 * Double-byte counterpart of PicAlphaEdit: each picture character governs two bytes of the field,
 * and the fill, zero and slash characters come as byte pairs from Dbcs. The set methods first fill
 * the field with the Dbcs fill pair, then walk the picture with the memory index stepping by two.
 * G and N take two source bytes, 9 takes two or writes the zero pair, and 0, B and / write fixed
 * pairs. With editing disabled every position is treated as N, which internalSet arranges around
 * the move when PictureAnalyzer.storeValueWithoutEdit is set.
 */
package com.veltera.types_n;

import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.Memory;
import com.veltera.types.Dbcs;
import com.veltera.types.PictureAnalyzer;

public final class PicAlphaEditG extends PicG  implements IPicAlphaEdit, EncBytes {

	private static final long serialVersionUID = 123L;
	private char[] picture;
	protected int len;
	protected int end;
	private boolean editEnabled=true;
	
	public PicAlphaEditG(Memory mem, int curOffset, int sz,
			int[] dimensionsSize, int[] dimensions, String name,
			String picture, boolean isDecPointComma) {
		super(mem, curOffset, sz, dimensionsSize, dimensions, name, isDecPointComma, 
				false);
		this.picture = PictureAnalyzer.expandParenthesis(picture).toCharArray();
		len = getLen();
		end = getEnd();
	}

	public PicAlphaEditG(CobolVar parent, int curOffset, int sz,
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

	public void setLowValues() {
		setAll(Dbcs.lwBA);
	}
	
	public void setHighValues() {
		setAll(Dbcs.hwBA);
	}

	protected void set(PicX x) {
		// Figurative constants from a PicX become repeated double-byte values: codes -4 to -2 pick
		// the quote, zero and fill pairs, and -1 defers to the superclass. Other codes below the
		// length of Dbcs.dbcs select that entry, and the rest also defer to the superclass.
		switch (x.getFigurativeType()) {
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
			super.set(x);
			break;
		default:
			if (x.getFigurativeType() < Dbcs.dbcs.length)
				setAll(Dbcs.dbcs[x.getFigurativeType()]);
			else 
				super.set(x);
			break;
		}
	}

	protected void setAll(byte[] val) {
		Memory mem = getMemory();
		// j indexes the picture while i moves two bytes for each picture character.
		for (int i=curOffset,j=0;i<end;j++,i+=2) {
			char c = editEnabled?picture[j]:'N';
			switch (c) {
			case '0': 
				mem.put(i, Dbcs.zeroBA[0]);
				mem.put(i+1, Dbcs.zeroBA[1]);
				break;
			case 'B': 
				mem.put(i, Dbcs.fillBA[0]);
				mem.put(i+1, Dbcs.fillBA[1]);
				break;
			case '/':
				mem.put(i, Dbcs.slashBA[0]);
				mem.put(i+1, Dbcs.slashBA[1]);
				break;
			default: 
				mem.put(i, val[0]);
				mem.put(i+1, val[1]);
				break;
			}
		}
	}

	public boolean set(byte[] val,int start,int len,boolean fillSpace) {
		Memory mem = getMemory();
		boolean trunc = false;
		for (int i=curOffset;i<end;i+=2) {
			mem.put(i, Dbcs.fillBA[0]);
			mem.put(i+1, Dbcs.fillBA[1]);
		}
		int charInSrc = 0, charInPic;
		charInPic = 0;
		for(int i = curOffset;i<end;++charInPic, i+=2) {
			char c = editEnabled?picture[charInPic]:'N';
			switch (c) {
			case 'G' :
			case 'N' :
				// If the source runs out after the first byte of a pair, the second byte becomes
				// fillBA[0]; a 3-byte source fills one G position with bytes 0 and 1 and the next
				// with byte 2 and fillBA[0].
				if (charInSrc < len) {
					mem.put(i, val[start+charInSrc++]);
					if(charInSrc < len)
						mem.put(i+1, val[start+charInSrc++]);
					else
						mem.put(i+1, Dbcs.fillBA[0]);
				} 
				break;
			case '0' :
				mem.put(i, Dbcs.zeroBA[0]);
				mem.put(i+1, Dbcs.zeroBA[1]);
				break;
			case '9':
				// A 9 position left with one source byte ends with zeroBA[0]; with no source bytes
				// left it writes the whole zero pair.
				if (charInSrc < len) {
					mem.put(i, val[start+charInSrc++]);
					if(charInSrc < len)
						mem.put(i+1, val[start+charInSrc++]);
					else
						mem.put(i+1, Dbcs.zeroBA[0]);
				}
				else {
					mem.put(i, Dbcs.zeroBA[0]);
					mem.put(i+1, Dbcs.zeroBA[1]);
				}
				break;
			case 'B' :
				mem.put(i, Dbcs.fillBA[0]);
				mem.put(i+1, Dbcs.fillBA[1]);
				break;
			case '/' :
				mem.put(i, Dbcs.slashBA[0]);
				mem.put(i+1, Dbcs.slashBA[1]);
				break;
			}
		}
		return trunc && charInSrc<len;
	}

	@Override
	void internalSet(CobolVar src) {
		if (PictureAnalyzer.storeValueWithoutEdit) {
			editEnabled=false;
			// The move goes through the superclass internalSet while editEnabled is false, then
			// editing is switched back on.
			super.internalSet(src);
			editEnabled=true;
		} else {
			super.internalSet(src);
		}
	}

	/**
	 * This walk matches the byte-array set but reads its source bytes from another Memory starting
	 * at off.
	 */
	public boolean set(Memory mem, int off, int len,boolean fillSpace) {
		Memory thisMem = getMemory();	    
		boolean trunc = false;
		for (int j=curOffset;j<end;j+=2) {
			thisMem.put(j, Dbcs.fillBA[0]);
			thisMem.put(j+1, Dbcs.fillBA[1]);
		}
		int charInSrc = 0, charInPic;
		charInPic = 0;
		for(int i = curOffset;i<end;++charInPic, i+=2) {
			char c = editEnabled?picture[charInPic]:'N';
			switch (c) {
			case 'N' :
			case 'G' :
				if (charInSrc < len) {
					thisMem.put(i, mem.get(off+charInSrc++));
					if(charInSrc < len)
						thisMem.put(i+1, mem.get(off+charInSrc++));
					else
						thisMem.put(i+1, Dbcs.fillBA[0]);
				}
				break;
			case '0' :
				thisMem.put(i, Dbcs.zeroBA[0]);
				thisMem.put(i+1, Dbcs.zeroBA[1]);
				break;
			case '9':
				if (charInSrc < len) {
					thisMem.put(i, mem.get(off+charInSrc++));
					if(charInSrc < len)
						thisMem.put(i+1, mem.get(off+charInSrc++));
					else
						thisMem.put(i+1, Dbcs.zeroBA[0]);
				}
				else {
					thisMem.put(i, Dbcs.zeroBA[0]);
					thisMem.put(i+1, Dbcs.zeroBA[1]);
				}
				break;
			case 'B' :
				thisMem.put(i, Dbcs.fillBA[0]);
				thisMem.put(i+1, Dbcs.fillBA[1]);
				break;
			case '/' :
				thisMem.put(i, Dbcs.slashBA[0]);
				thisMem.put(i+1, Dbcs.slashBA[1]);
				break;
			}
		}
		return trunc && charInSrc<len;
	}
      
      protected int getCategory() {
    	  return ALPHANUMERIC_EDITED;
      }

      /**
       * The ideographic space is encoded by getBytes with the platform default charset, and its
       * bytes go into the first G, N or 9 position.
       */
      public void defaultInitialize() {
    	  set("\u3000");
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
