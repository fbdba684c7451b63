/*
 * Stores a national item at two bytes per character in a Memory area and pads with the byte pair
 * Dbcs.fillBA instead of single spaces. Moves copy bytes left or right aligned and pad the rest.
 * The figurative codes -2, -3 and -4 fill the item with fillBA, zeroBA and quoteBA. Comparisons
 * run byte by byte, and the shorter side counts as padded with fillBA pairs. Reference
 * modification counts in characters and returns a PicG over the same memory, so writes through it
 * change this item.
 */
package com.veltera.types_n;

import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicG;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.Dbcs;

import java.io.UnsupportedEncodingException;

public class PicG extends PicX implements IPicG {
	/**
	 * When true, moves from a PicX convert each character through Dbcs.dbcs_str.
	 */
	private static final boolean acuCompat = Config.getBooleanProperty("veltera.national.acu_compatibility",false);

	public PicG(Memory mem, int offset, int len, int dimensionsSize[], int dimensions[], String name,
			boolean isDecPointComma, boolean isJustified)
	{
		super(mem,offset,len,dimensionsSize,dimensions,name,isDecPointComma,isJustified);
	}

	public PicG(CobolVar variable, int offset, int length, int dimensionsSize[],
			int dimensions[], String name, boolean isDecimalComma, boolean isJustifiedRight)
	{
		super(variable, offset, length, dimensionsSize, dimensions,	name, isDecimalComma, isJustifiedRight);
	}

	PicG(MemMan man, int offset, int len, boolean isDecPointComma) {
		super(man,offset,len,null,isDecPointComma);
	}

	/**
	 * Move a string into 'this'.
	 */
	public boolean set(byte arr[], int a, int l, boolean ad)
	{
		// A source of at least the item's length fills the whole item, taking its rightmost bytes
		// when justified; a-elen skips the excess. A shorter source is placed left or right, and
		// when ad is set the remainder gets fillBA.
		int tmpLen = getEnd();
		int iLen = getLen();
		int elen = iLen-l;
		Memory ma = getMemory();
		int off = getOffset();
		int endOld;
		
		if (isFinal) {
			/* it is final length no resize is required */
		} else if (elen <= 0) {
			if (isJustified)
				ma.set(off,arr,a-elen,iLen);
			else
				ma.set(off,arr,a,iLen);
		} else {
			if (isJustified) {
				ma.set(off+elen,arr,a,l);
				if (ad) {
					ma.fill(off,tmpLen-l,Dbcs.fillBA);
				}
			} else {
				ma.set(off,arr,a,l);
				if (ad) {
					endOld = tmpLen;
					tmpLen = off+l;
					ma.fill(tmpLen,endOld,Dbcs.fillBA);
				}
			}
		}

		return false;
	}

	void internalSet (CobolVar wrk) {
		switch (wrk.getFigurativeType ())
		{
			case -4: setAll (Dbcs.quoteBA); break;
			case -3: setAllZero (); break;
			case -2: setSpace (); break;
			default: wrk.moveTo (this); break;
		}
	}

	protected void set(PicX src)
	{
		if (src.getFigurativeType ()== -4)
		{
			setAll (Dbcs.quoteBA);
			return;
		}
		if (acuCompat)
		{ // convert all bytes (without checking!)
			// Characters below 256 go through Dbcs.dbcs_str and others pass unchanged. The text is
			// encoded with the item's encoding, or with the platform default if that encoding is
			// unsupported.
			StringBuffer ot = new StringBuffer ();
			char arr[] = src.basicToString().toCharArray();
			for (char ch: arr) {
				if (ch < 256)
					ot.append (Dbcs.dbcs_str[ch]);
				else
					ot.append (ch);
			}
			String str = ot.toString();
			byte b[];
			try {
				b = str.getBytes (encoding);
			} catch (UnsupportedEncodingException e) {
				b = str.getBytes();
			}
			set (b,0,b.length,true);
		} else
			super.set(src);
	}

	/**
	 * Move a memory area into 'this'.
	 */
	public boolean set(Memory ma, int a, int l, boolean ad)
	{
		Memory tma;
		int iLen = getLen();
		int off = getOffset();
		int endOld = off+iLen;
		int elen = iLen - l;

		tma = getMemory();
		if (isFinal) {
			/* it is final length no resize is required */
		} else if (elen <= 0) {
			if (isJustified)
				ma.copy(a-elen,tma,off,iLen);
			else
				ma.copy(a,tma,off,iLen);
		} else {
			if (isJustified) {
				ma.copy(a,tma,off+elen,l);
				if (ad) {
					int tmpSt = off;
					int tmpEnd = endOld-l;
					// The gap is filled in byte pairs, so an odd gap first gets Factory.SPACE in
					// its last byte. For a left-aligned 10-byte item with 5 source bytes, byte
					// off+9 gets SPACE and bytes off+5 to off+9 get two fillBA pairs.
					if (((tmpEnd-tmpSt)&1)!=0) {
						tma.put(--tmpEnd,Factory.SPACE);
					}
					tma.fill(tmpSt,tmpEnd,Dbcs.fillBA);
				}
			} else {
				ma.copy(a,tma,off,l);
				if (ad) {
					int tmpSt = off+l;
					int tmpEnd = endOld;
					if (((tmpEnd-tmpSt)&1)!=0) {
						tma.put(--tmpEnd,Factory.SPACE);
					}
					tma.fill(tmpSt,tmpEnd,Dbcs.fillBA);
				}
			}
		}

		return false;
	}

	/**
	 * Fill this national item with the given DBCS byte pair.
	 */
	protected void setAll(byte b[])
	{
		int last = getEnd();
		int st = getOffset();
		getMemory().fill(st,last,b);
	}

	/**
	 * Assign space to this national item (fill it with DBCS bytes).
	 */
	public void setSpace ()
	{
		setAll(Dbcs.fillBA);
	}

	/**
	 * Assign zero to this national item (fill it with DBCS zero character).
	 */
	public void setAllZero () {
		setAll (Dbcs.zeroBA);
	}

	/**
	 * Returns the length of this national item in characters.
	 */
	public int getLength()
	{
		if (getMemory() == null) return 0;
		return (getLen()/2);
	}

	public int compareTo(LiteralAll other) {
		return -other.compareTo (this);
	}

	public int compareTo(NumericLiteralAll other) {
		return -other.compareTo (this);
	}

	/**
	 * Steps one byte pair per round, since ++i advances once more inside the loop. A mismatch
	 * returns the item byte minus the pattern byte, compared as chars. A lone trailing byte
	 * returns the negated first pattern byte.
	 */
	private int compareToAll (byte arr[]) {
		Memory ma = getMemory ();
		int st = getOffset ();
		int tmp = st+getLen();
		for (int i=st; i<tmp; i++) {
			if (i == tmp-1)
				return -(char)arr[0];
			if (ma.get(i) != arr[0])
				return (char)ma.get(i)-(char)arr[0];
			if (ma.get(++i) != arr[1])
				return (char)ma.get(i)-(char)arr[1];
		}
		return 0;
	}

	public int compareTo(CobolVar to) {
		switch (to.getFigurativeType()) {
		case -2: return compareToAll (Dbcs.fillBA);
		case -3: return compareToAll (Dbcs.zeroBA);
		case -4: return compareToAll (Dbcs.quoteBA);
		}
		Memory otherMem = to.getMemory();
		int olen = to.getLen();
		int oofs = to.getOffset();

		// len becomes the shorter byte length. After the common prefix, the longer side's
		// remaining bytes are compared against fillBA pairs.
		int len = getLen();
		if (len < olen)
			len = len;
		else
			len = olen;

		int off = 0;
		int toff = getOffset();
		Memory tma = getMemory();
		for (; off<len; off++) {
			if (tma.get(toff) != otherMem.get(oofs))
				return (char)tma.get(toff)-(char)otherMem.get(oofs);
			toff++;
			oofs++;
		}

		if (getLen() < olen) {
			for (; off<olen; off++) {
				if (off == olen-1)
					return -(char)otherMem.get(oofs);
				if (Dbcs.fillBA[0] != otherMem.get(oofs))
					return (char)Dbcs.fillBA[0]-(char)otherMem.get(oofs);
				off++;
				oofs++;
				if (Dbcs.fillBA[1] != otherMem.get(oofs))
					return (char)Dbcs.fillBA[1]-(char)otherMem.get(oofs);
				oofs++;
			}
		} else {
			len = getLen();
			for (; off<len; off++) {
				if (off == len-1)
					return -(char)Dbcs.fillBA[0];
				if (tma.get(toff) != Dbcs.fillBA[0])
					return (char)tma.get(toff)-(char)Dbcs.fillBA[0];
				toff++;
				off++;
				if (tma.get(toff) != Dbcs.fillBA[1])
					return (char)tma.get(toff)-(char)Dbcs.fillBA[1];
				toff++;
			}
		}

		return 0;
	}

	public int compareTo(NumericVar to) {
		// A number is compared as the text of basicToString, wrapped in a PicN.
		PicN tn = new PicN (to.basicToString());
		return super.compareTo (tn);
	}

	public int compareTo(NumericLiteralAll other, int offset[])
	{
		return -other.compareTo (this, offset);
	}

	public int compareTo(CobolVar var, int offset[]) {
		return compareTo (var);
	}

	public int compareTo(NumericVar to, int offset[])
	{
		PicN tn = new PicN (to.basicToString());
		return super.compareTo(tn,offset);
	}

	public PicX sub(int sub, int len)
	{
		return subG(sub,len);
	}

	public ICobolVar intISub(int i)
	{
		return subG(i);
	}

	public ICobolVar intISub(int i, int s)
	{
		return subG(i,s);
	}

	/**
	* Return a substring of 'this' from the given position to the end.
	*/
	protected PicG subG(int start)
	{
		// Counts the characters from start to the end: a 10-byte item holds 5, so start 2 gives 4.
		int off = getLen()/2-start+1;
		return subG(start,off);
	}

	/**
	 * Return a substring of the actual value of 'this'. Pay attention
	 * that the substring is referring to the same memory of the original
	 * object, so any modifications to the value will affect the original.
	 */
	protected PicG subG(int sub, int len)
	{
		// check the bounds and report according to the substring check setting
		int tlen = getLength();
		// A result of zero or less marks a bad range. substringCheck -1 logs it, 1 throws, and any
		// other value ignores it. The values are clamped afterwards anyway.
		if (checkSubLen(sub,len,tlen) <= 0) {
			switch (substringCheck) {
			case -1:
				Factory.log ("CHECK SUBSTRING: detected index out of bound "+name+"("+sub+":"+len+") ["+tlen+"]");
				break;
			case 1:
				throw new VelteraRuntimeException(1,name+"("+sub+":"+len+") ["+tlen+"]");
			default:
				break;
			}
		}
		if (sub < 1)
			sub = 1;
		// A zero or negative length means the rest of the item when substr0lenAll is set, and an
		// empty item otherwise. A positive length is cut to the characters left after sub, counted
		// to the end of the whole memory when Factory.substrUnbound is set. PicGAnyLength skips
		// this cut.
		if (len <= 0) {
			if (substr0lenAll)
				len = tlen-(sub-1);
			else
				len = 0;
		} else if (this instanceof PicGAnyLength)
			;
		else
			len = Math.max(0,Math.min(len,((com.veltera.rts.Factory.substrUnbound?(getMemory().length-getOffset())/2:tlen)-sub+1)));

		int nLen = 2*len;
		int off = getOffset();

		// Positions start at 1: sub 3 with len 2 begins at byte off+4 and spans 4 bytes.
		PicG np = new PicG(getMemory(),off+2*sub-2,nLen,null,null,name,isDecPointComma,isJustified);

		if (memory.isDynamic())
			np.memory = new MemMan(getMemory());
		return np;
	}

	String myToString(CobolVar cv) {
		if (cv == null)
			return null;
		// The figurative codes become one character each: -4 a right double quote, -3 a full-width
		// zero and -2 an ideographic space.
		switch (cv.getFigurativeType()) {
		case -4: return "\u201D";
		case -3: return "\uFF10";
		case -2: return "\u3000";
		default: return super.myToString (cv);
		}
	}
}
