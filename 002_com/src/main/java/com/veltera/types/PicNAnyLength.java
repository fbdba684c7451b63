/*
 * A PIC N field of any length whose bytes live in a buffer that is resized as data arrives. A
 * scalar keeps its buffer in slot ppos of the shared MemMan. A table holds one MemMan per element
 * in memoryArray, and index selects the element. Setters size the buffer to the incoming data with
 * allocMemory and copy it from position 0. When the field is linked to a variable that is not
 * any-length, linkedVarLen fixes the length and allocMemory does nothing. Substring requests past
 * the end grow the buffer, filling it with space units before the old bytes are copied back.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;

public class PicNAnyLength extends PicN implements IPicAnyLength {
	private static final long serialVersionUID = 123L;
	/**
	 * Null for a scalar; for a table, one buffer per element plus a final spare that out-of-range
	 * subscripts fall back to.
	 */
	private MemMan[] memoryArray;
	/**
	 * The memoryArray element this instance reads and writes; intAt and intAtNC set it.
	 */
	private int index; 
	private int ppos;
	/**
	 * When nonzero, the byte length imposed by a linked fixed-length variable, and buffers are
	 * then not resized.
	 */
	private int linkedVarLen;
	
	public PicNAnyLength(byte[] memory, int offset, int declen, int[] dim,
			int[] occurs_value, String anum, boolean commainfo, boolean justified) {
		// The given memory and declared length are not used: the field starts with an empty array
		// and length 0.
		super(new byte[0], offset, 0, dim, occurs_value, anum, commainfo, justified);
		init();
		ppos=-1;
	}

	
	public PicNAnyLength(CobolVar cobolVar, int offset, int declen, int[] dim,
			int[] occurs_value, String anum, boolean commainfo, boolean justified) {
		super(cobolVar, offset, 0, dim, occurs_value, anum, commainfo, justified);
		init();
		// A scalar built over a parent gets its own dynamic slot from the memory manager, while a
		// table relies on memoryArray.
		if(memoryArray==null)
			ppos = memory.addDynamic();
		else
			ppos=-1;
	}
	private void init() {
		curOffset = 0;
		if(getParent() != null) 
			getParent().addDynamicVar(this);
		// A table needs one buffer per element plus one spare: dimensions {3,4} give 13 buffers.
		if(dimensions != null && dimensions.length > 0 && dimensions[0] > 0) { // array
			int mem_len=1;
			for(int i=0; i < dimensions.length; i++)
				mem_len *= dimensions[i];
			mem_len++; // numero di elementi da allocare
			memoryArray = new MemMan[mem_len];
			for(int i=0; i < memoryArray.length; i++)
				memoryArray[i] = new MemMan(new byte[0]);
		}
  }
	@Override
	MemMan getMemMan() {
		return memoryArray==null?memory:memoryArray[index];
	}
	
	@Override
	public byte[] getMemory() {
		// Never null; a missing buffer appears as an empty array, while isNull still reports it.
		byte[] m = intGetMemory();
		if(m==null) {
			m=new byte[0];
		}
		return m;
	}
	private byte[] intGetMemory() {
		byte[] mm = memoryArray == null ? 
		        memory.getMemory(ppos) : memoryArray[index].getMemory();
		return mm;
	}
	
	@Override
	public boolean isNull() {
	 return intGetMemory()==null;
	}
	
	@Override
	public CobolVar link(CobolVar sv) {
		// Linking to another any-length field shares its slot. Linking to any other variable drops
		// the slot and fixes the length to that variable's maximum.
		if(sv instanceof PicNAnyLength) {
			ppos = (((PicNAnyLength)sv)).ppos;
			linkedVarLen=0;
		} else {
			ppos=-1;
			linkedVarLen=sv!=null?sv.getMaxLength():0;
		}
		super.link(sv);
		return this;
	} // link
	
	@Override
	public void allocMemory(int len) {
		if(linkedVarLen==0) {
			if(memoryArray == null)
				memory.allocMemory(ppos, len);
			else
				memoryArray[index].allocMemory(ppos,len);
		}
	} // allocMemory

	@Override
	int getLen() {
		// Length in bytes: the linked length if one is set, otherwise the buffer's current size.
		return linkedVarLen>0?linkedVarLen:getMemory().length;
	}

	@Override
	public void setSpace() {
		// On a free-length field, SPACE empties the buffer to length 0 instead of filling it.
		if(linkedVarLen>0) {
			super.setSpace();
		} else{
			allocMemory(0);
		}
	}


	@Override
	public CobolVar intCopy() {
		PicNAnyLength v = (PicNAnyLength)super.intCopy();
		// The copy gets slot -1 instead of the original's slot.
		v.ppos = -1;
		return v;
	}
	
	@Override
	public CobolVar intAt(int sub) {
		return(intAt(new int[] {sub}));
	}

	@Override
	public CobolVar intAt(int[] subd) {
		if(inDynamicTable) {
			return intDyAt(subd);
		} else {
			if(dimensions==null || dimensions.length != subd.length)
				throw new VelteraRuntimeException(1, name);
			PicNAnyLength nv;
			try { 
				// Works on a clone so the returned element leaves this instance's index unchanged;
				// if cloning fails, this instance itself is moved.
				nv = (PicNAnyLength)this.clone();
			} catch (CloneNotSupportedException e) {
				System.out.println(e);
				nv = this;
			} 
			// Subscripts are 1-based and the last one varies fastest: with dimensions {3,4},
			// subscripts (2,3) give (3-1)*1 + (2-1)*4 = 6. An out-of-range index throws when
			// arrayCheck is 1, logs when it is -1, and then uses the spare buffer.
			int index = 0;    
	        int offset = 1;
	        for(int i = subd.length-1; i >= 0; i--) {
	        	final int v=subd[i];
	            index += (v-1) * offset;
	            offset *= dimensions[i];
	        }		
			nv.index = index;
			if(index < 0 || index >= memoryArray.length-1) {
				if(arrayCheck==1)
					throw new VelteraRuntimeException(1, name);
				if(arrayCheck==-1)
					Factory.log(getMsgIndexOutOfBound(subd));
			    nv.index=memoryArray.length-1;
			}
			return nv;
		}
	}
	@Override
	public CobolVar intAtNC(int sub) {
		return(intAt(new int[] {sub}));
	}

	@Override
	public CobolVar intAtNC(int[] subd) {
		if(inDynamicTable) {
			return intDyAt(subd);
		} else {
			// Unlike intAt, sets this instance's own index and returns this instance.
			PicNAnyLength nv = this;
			if(dimensions==null || dimensions.length != subd.length)
				throw new VelteraRuntimeException(1, name);
			int index = 0;    
	        int offset = 1;
	        for(int i = subd.length-1; i >= 0; i--) {
	        	final int v=subd[i];
	            index += (v-1) * offset;
	            offset *= dimensions[i];
	        }		
			nv.index = index;
			if(index < 0 || index >= memoryArray.length-1) {
				if(arrayCheck==1)
					throw new VelteraRuntimeException(1, name);
				if(arrayCheck==-1)
					Factory.log(getMsgIndexOutOfBound(subd));
			    nv.index=memoryArray.length-1;
			}
			return nv;
		}
	}
	/**
	 * Matches only another PicNAnyLength with the same dimensions, or one where neither side has
	 * dimensions.
	 */
	private boolean check(CobolVar cv) {
		if(cv instanceof PicNAnyLength) {
			PicNAnyLength pa=(PicNAnyLength)cv;
			if(dimensions != null) {
				if(pa.dimensions == null)
					return(false);
				if(dimensions.length != pa.dimensions.length)
					return(false);
				for(int i=0;i<dimensions.length;++i) {
					if(dimensions[i] != pa.dimensions[i])
						return(false);
				}
			} else if(pa.dimensions != null) {
				return(false);
			}
			return(true);
		}
		return(false);
	}
	@Override
 	protected boolean dynGroupLink(CobolVar g, int[] mysubs) {
	  boolean ok = check(g);
	  if(ok) {
	      // On a match this field adopts the other's memory manager and element buffers, so both
	      // use the same storage.
	      PicNAnyLength nv = ((PicNAnyLength)g);
	      memory=nv.memory;
	      memoryArray=nv.memoryArray;
	      curOffset=0;
	  }
	  return ok;
	}

	@Override
	public boolean set(char[] data, boolean sync) {
		int tlen=data.length*2;
		// The buffer is resized to two bytes per char and written from position 0, without
		// padding.
		allocMemory(tlen);
		charToByte(data,getMemory(),0,tlen);
		return false;
	}


	@Override
	public boolean set(byte[] src, int src_offset, int srclen, final boolean sync) {
		allocMemory(srclen);
		Factory.myArraycopy(src, src_offset, getMemory(), 0, srclen);
		return false;
	}
	
	private static char[] zero={'0'};
	@Override
	public void setZero() {
	  set(zero,false);
	}// setZero

  
	@Override
	public void set(PicX val) {
		// Figurative type -2 is treated as SPACE, which empties a free-length field.
		if(val.getFigurativeType() == -2) // SPACE figurative constant
			setSpace();
		else
			set(val.toString(),false);
		
	}// set

	public void set(PicNAnyLength val) {
		byte[] data= val.getMemory();
		set(data,0,data.length,false);
	}// set

	@Override
	public CobolVar moveTo(PicX val) {
		val.set(toString());
		return(this);
	}// moveTo

	@Override
	public String toString() {
		final byte[] mem=getMemory();
		// Decodes the whole buffer from position 0.
		final char[] tline= byteToChar(mem, 0, mem.length);
		return new String(tline);
	}// toString

	@Override
	public int getLength() {
		return ((getLen())/2);
	}

	@Override
	public String basicToString() {
		return(toString());
	}
	
	@Override
	public boolean stringByte(CobolVar[] rcvblks, CobolVar[] rcvdlms,
            boolean[] tallyOrPointer, NumericVar retcode) {
		return(super.string(rcvblks,rcvdlms,tallyOrPointer,retcode,true));
	}
	@Override
	public boolean stringByte(CobolVar[] rcvblks, CobolVar[] rcvdlms,
            boolean[] tallyOrPointer, NumericVar retcode, boolean byte_delim) {
		return(super.string(rcvblks,rcvdlms,tallyOrPointer,retcode,byte_delim));
	}

	@Override
	protected void updateEnd() {
		if(linkedVarLen==0)
			curOffset = 0;
	}// updateEnd

	@Override
	public void setSize(int new_size) {
		// new_size is in characters, and a negative size becomes 0; the resized buffer is then
		// filled with space units.
		allocMemory(Math.max(0,new_size)*2);
		super.setSpace();
	}// setSize

	@Override
	public boolean setUsingMaxLen(byte[] data) {
		int len_e = data.length;
		allocMemory(len_e);
		return(set(data,0,data.length,getLen(),true));
	}// setUsingMaxLen

	@Override
	public PicN subN(int pos) {
		// When pos lies past the end, the buffer grows to pos characters and an empty literal is
		// returned; otherwise the slice runs from pos to the end.
		int llen=getLength();
		int ll = llen-pos+1;
		if(ll <= 0) {
			if(pos > llen) {
				increaseMemory(pos);
				PicN v=new PicN("");
				return(v);
			}
			return(subN(pos,1)); // to force to increase memory if it is 0
		}
		return(subN(pos,ll));
	}

	@Override
	protected int checkSubLen(int pos, int len, int max_len) {
		// l is the last character the request reaches (pos itself for a zero length with
		// substr0lenAll). If l exceeds max_len, the buffer grows to l and l is returned, so subN
		// reports no bound error. Example: 4 characters and subN(3,5) give l = 7, a 14-byte
		// buffer.
		int l;
		if(len<=0&&substr0lenAll) {
			l=pos;
		} else {
			l=pos+Math.max(1,len)-1;
		}
	  if(l>max_len) {
		 increaseMemory(l);
		 return(l);
	  }
	  return(max_len);
	}

	private void increaseMemory(int l) {
		// Keeps the old bytes, reallocates to l characters, fills with spaces, and then copies the
		// old content back to the front.
		byte[] old_memory=getMemory();
		allocMemory(l*2);
		super.setSpace();
		Factory.myArraycopy(old_memory, 0, getMemory(), 0, old_memory.length);
	}
}// PicNAnyLength
