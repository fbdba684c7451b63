/*
 * A national (PIC N) text field in which every character takes two bytes, so byte lengths are
 * twice the character count. All conversions between chars and bytes go through one shared
 * UTFEndian handler. The set paths turn chars, strings and other variables into two-byte units,
 * then copy them in with justification and space padding. Comparisons decode memory back to chars
 * and treat the shorter side as padded with spaces. subN returns a PicN view over the same bytes,
 * and literal constructors set isFinal so that byte-level set ignores later writes.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.VelteraRuntimeException;

public class PicN extends PicX implements IPicN {
	/**
	 * One handler shared by every instance; each char-to-byte or byte-to-char conversion in this
	 * class uses it.
	 */
	private static final UTFEndian utfHandler = UTFEndian.noo();

	private static final char fillCh=' ';
	/**
	 * Byte codes for the digits, minus sign and point, handed to toCobolByteArray when a numeric
	 * value is rendered as text.
	 */
	private static final byte[] encoded_digits=
	  { (byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9', (byte)'-', (byte)'.' };

					// Tipi delle costanti
	private static final byte fillBA[]=PicN.charToByte(new char[] {fillCh},new byte[2],0,1);
	/**
	 * Two-byte encodings of a space and of '0', used as repeating fill patterns by myFill.
	 */
	private static final byte zeroBA[]=PicN.charToByte(new char[] {'0'},new byte[2],0,1);
	
	private static final long serialVersionUID = 123L;

	static byte[] stringToByte(String val, byte[] dest_buff) {
		return stringToByte(val, dest_buff, 0, dest_buff.length);
	}

	static byte[] stringToByte(String val, byte[] dest_buff, int dst_offset, int max_len) {
		return PicN.charToByte(val.toCharArray(), dest_buff, dst_offset, max_len);
	}
	
	/** Convert a Cobol PIC N array of byte into characters.
	 * 
	 * @param src The Cobol PIC N byte array
	 * @param off The offset from which to start the conversion
	 * @param len The number of bytes to convert
	 * @return The characters
	 */
	public static char[] byteToChar(final byte[] src, final int off, final int len) {
		return utfHandler.byteToChar(src, off, len);
	}
	
	static byte[] charToByte(char[] val, byte[] dest_buff, int dst_offset, int max_len) {
		return utfHandler.charToByte(val, dest_buff, dst_offset, max_len);
	}

	public static PicN literalN(String val) {
		return new PicN(val);
	}
	

	public PicN(byte[] memory, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		super(memory, offset, len, dimensionsSize, dimensions, name, isDecPointComma, isJustified);
	}// constructor
	public PicN(CobolVar cobolVar, int offset, int len, int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma, boolean isJustified) {
		super(cobolVar, offset, len,dimensionsSize, dimensions, name, isDecPointComma, isJustified);
	}// constructor

	public PicN(String val) {
	  // The buffer is sized at two bytes per character of the literal.
	  super(stringToByte(val,new byte[val.length()*2]));
	  isFinal=true;
	}

	/**
	 * A single byte b becomes the unit 0x00 b, or 0xff 0xff when b is 0xff, and that unit then
	 * goes through swapByteArray. Longer arrays go through swapByteArray, and the same array is
	 * returned.
	 */
	private static byte[] adjByte(byte[] b) {
		if(b.length==1) {
			byte[] nb=new byte[2];
			if((nb[1]=b[0])==(byte)0xff) {
				nb[0]=(byte)0xff;
			} else {
				nb[0]=0;
			}
			utfHandler.swapByteArray(nb);
			return nb;
		} else {
			utfHandler.swapByteArray(b);
			return b;
		}
	}
	public PicN(byte[] val) {
	  super(adjByte(val));
	  isFinal=true;
	}
	public PicN(int unicode_val) {
	  // Puts the high byte of the low 16 bits first (0x263A gives 0x26, 0x3A) and skips the
	  // handler swap used by the byte[] constructor.
	  super(new byte[] {(byte)((unicode_val&0xff00)>>8), (byte)(unicode_val&0xff)});
	  isFinal=true;
	}

	@Override
	protected void set(NumericVar val) {
		// idigit counts the displayed digits (integer length plus scale), and ilen is the larger
		// of that count and the field's character length; a negative count copies all ilen bytes.
		int idigit=val.intLength()+val.scale();
		final int ilen=Math.max(getLength(),idigit);
		if(idigit<0)
			idigit=ilen;
		byte[] num=new byte[ilen];
		val.num().toCobolByteArray(num, ilen, encoded_digits);
		// idigit now holds the surplus leading positions. Example: a 5-character field and 3
		// digits give ilen 5 and idigit 2. Justified output is two spaces followed by num[2..4];
		// otherwise the output is num[2..4] alone.
		idigit=ilen-idigit;
		char[] tnum;
		int i;
		if(idigit>0) {
		  if(isJustified) {
			tnum=new char[ilen];
			for(i=0;i<idigit;++i) {
				tnum[i]=fillCh;
			}
			for(;i<ilen;++i) {
				tnum[i]=(char) num[i];
			}
		  } else {
		  	tnum=new char[ilen-idigit];
			for(i=0;i<tnum.length;++i) {
				tnum[i]=(char) num[i+idigit];
			}
		  }
		} else {
		  tnum=new char[ilen];
		  for(i=0;i<tnum.length;++i) {
		  	tnum[i]=(char) num[i];
		  }
		}
		set(tnum,true);
  }// set

	@Override
	public boolean set(final char[] data, final boolean sync) {
		// Each char is widened to two bytes before the byte-level set copies and pads it.
		int tlen=data.length*2;
		byte[]data_adj=charToByte(data,new byte[tlen],0,tlen);
		return set(data_adj,0,data_adj.length,sync);
	}

	@Override
	public boolean set(final String data, final boolean sync) {
		return(set(data.toCharArray(),sync));
	}

	@Override
	public boolean set(byte[] data, int src_offset, int srclen, final boolean sync) {
		// mylen is the field's end position and diff its byte length minus the source length; a
		// literal (isFinal) is left unchanged.
		int mylen = getEnd();
		int diff = getLen()-srclen;
		
		if (isFinal)
			return false;

		// A shorter source goes at the right end when justified and at the start otherwise; the
		// other side is filled with space units only when sync is true. A longer source is cut on
		// the left when justified and on the right otherwise.
		if (diff > 0) {
			if (isJustified) {
				Factory.myArraycopy(data, src_offset, getMemory(), getOffset()+diff, srclen);
				if (sync)
					Factory.myFill(getMemory(), getOffset(), mylen-srclen,
								fillBA);
			} else {
				Factory.myArraycopy(data, src_offset, getMemory(), getOffset(), srclen);
				if (sync)
					Factory.myFill(getMemory(), getOffset()+srclen, mylen, 
								fillBA);
			}
		} else {
				Factory.myArraycopy(data, isJustified?(src_offset-diff):src_offset, getMemory(), getOffset(), getLen());
			}
		return false;
  }// set

	@Override
	public void set(PicX value) {
		// Goes through the string form so that single-byte text is widened to two bytes per
		// character.
		String value_s=value.toString();
		set(stringToByte(value_s,new byte[value_s.length()*2]));
	}


	@Override
	public void set(PicNumEdit val) {
	  String str=val.toString(); // byte oriented
	  set(stringToByte(str,new byte[str.length()*2]));
	}// set

	public void set(PicN val) {
	  super.set(val);
	}

	@Override
	public CobolVar moveTo(PicX val) {
	  val.set(toString());
	  return this;
	}// moveTo

	@Override
	public int compareTo(NumericLiteralAll val) {
	  return -val.compareTo(this);
	}// compareTo


	@Override
	public int compareTo(CobolVar val) {
		// Compares decoded chars with the other value's string form, and the longer side's tail is
		// compared against spaces, so "AB" equals "AB  ". The result is the difference of the
		// first unequal chars.
		char[] sthis_c=byteToChar(getMemory(), getOffset(), getLen());
		char[] sval_c=val.toString().toCharArray();
		int i;
		int m = sthis_c.length<=sval_c.length ? sthis_c.length : sval_c.length;
		
		for(i=0;i<m;++i) {
			if(sthis_c[i]!=sval_c[i]) {
				return sthis_c[i]-sval_c[i];
			}
		}

		if(sthis_c.length<sval_c.length) {
			for(;i<sval_c.length;++i) {
				if(fillCh!=sval_c[i]) {
					return fillCh-sval_c[i];
				}
			}
		} else {
			for(;i<sthis_c.length;++i) {
				if(sthis_c[i]!=fillCh) {
					return sthis_c[i]-fillCh;
				}
			}
		}
		return 0;
	}

	@Override
	public int compareTo(NumericVar val) {
		  // A numeric operand is compared as a PicN literal built from its text.
		  return super.compareTo(new PicN(val.basicToString()));
	}
	  
	@Override
	public int compareTo(NumericLiteralAll val, int ign[]) {
	  return -val.compareTo(this,ign);
	}// compareTo

	@Override
	public int compareTo(CobolVar val, int ign[]) {
	  return compareTo(val);
	}// compareTo
	
	@Override
	public int compareTo(NumericVar val, int[] ignoreDigits) {
		  return super.compareTo(new PicN(val.basicToString()),ignoreDigits);
	}

	@Override
	public String toString() {
		final char[] tline= byteToChar(getMemory(), getOffset(), getLen());
		return new String(tline);
	}// toString
	
	@Override
	public int getLength() {
		if(getMemory()==null) {
			return 0;
		}
		// Characters, not bytes: a 10-byte field has length 5.
		return ((getLen())/2);
	}

	@Override
	public byte tobyte() {
	    final String tmp=toString();
	    byte val;
	    // Returns the low 8 bits of the first character, or 0 when the field is empty.
	    if(tmp.length()>0)
	      val=(byte)tmp.charAt(0);
	    else
	      val=0;
	    return val;
	}// tobyte

	@Override
	public ICobolVar intISub(int pos) {
		return subN(pos);
	}// intISub

	@Override
	public ICobolVar intISub(int pos, int len) {
		return subN(pos, len);
	}// intISub

	@Override
	public PicN subN(int pos) {
		// The length runs from pos to the end in characters: a 10-byte field with pos 2 gives 5 -
		// 2 + 1 = 4.
		return subN(pos,getLen()/2-pos+1);
	}// subN

	@Override
	final
	public PicN subN(int pos, int len) {
		// max_len is in characters and capped by the backing array. A non-positive checkSubLen
		// result is logged when substringCheck is -1 and throws when it is 1.
		int max_len = Math.min(getMemory().length,getLen())/2;
		if(checkSubLen(pos, len, max_len) <= 0) {
			switch(substringCheck) {
				case -1:
					Factory.log("CHECK SUBSTRING: detected index out of bound "+name+"("+pos+":"+len+") ["+max_len
							+"]");
					break;
				case 1:
					throw new VelteraRuntimeException(1, name+"("+pos+":"+len+") ["+max_len+"]");
				default:
					break;
			}
		}
		if(pos < 1) {
			pos = 1;
		}
		PicN tk;
		// With substr0lenAll off, a zero or negative length yields an empty literal; with it on,
		// the slice runs from pos to the end.
		if(!substr0lenAll && len<=0) {
			tk = new PicN("");
		} else {
			if(len <= 0) 
			  len = max_len-pos+1;
			else if(!(this instanceof PicNAnyLength)) {
				// PicNAnyLength skips this clip. Otherwise the length is cut to the field's
				// characters, or, with substrUnbound, to whatever the array holds past the offset.
				int max_offset = Factory.substrUnbound ? (getMemory().length-getOffset())/2: max_len;
				len=Math.max(0,Math.min(len,max_offset-pos+1));
			}
			// The view shares this field's bytes, starting 2*(pos-1) bytes in, so writes through
			// it change this field.
			tk = new PicN(getMemory(),getOffset()+(pos-1)*2,len*2,null,null,name, isDecPointComma, isJustified);
			// A dynamic memory manager gets a new MemMan wrapping the current array; otherwise the
			// view shares this field's manager.
			if(memory.isDynamic()) {
			  tk.memory=new MemMan(getMemory());
			} else {
			  tk.memory=getMemMan();
			}
	  	}
	  	return tk;
	}// subN


	@Override
	public void setSpace() {
	  Factory.myFill(getMemory(),getOffset(),getEnd(),fillBA);
	}

	@Override
	public void setZero() {
	  set('0');
	}
	
	@Override
	public void setAllZero() {
		Factory.myFill(getMemory(),getOffset(),getEnd(),zeroBA);
	}
	
	@Override
	public String basicToString() {
	  return toString();
	}

	@Override
	protected void setInspectReplacingValue(char[] out_ch) {
	  set(new String(out_ch),false);
	}
}// PicN
