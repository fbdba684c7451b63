/*
 * Holds a record key as bytes copied from its key segments, and orders, compares and hashes keys
 * by those bytes. Comparison is unsigned and bytewise, with length as the tiebreak, so equal keys
 * compare as zero and hash alike.
 */
package com.veltera.rts;

public class KeyValue
implements Comparable {

	public final int len;
	private byte [] value;
	
	// concatenates the key segments read from recs starting at offset
	public KeyValue(KeyDescription desc, byte [] recs, int offset) {
		len   = desc.length();
		value = new byte[len];
		int o = 0;
		// The loop stops once the copied sizes reach desc.length(), so the segment sizes are
		// expected to sum to exactly that length.
		for (int i = 0; o < value.length; i++)
		{ KeyDescription.Segs s = desc.getSegment(i);
		  System.arraycopy(recs, s.offset + offset, value, o, s.size);
		  o += s.size;
		}
	}
	
	public KeyValue() {
		len   = 0;
		value = new byte[len];
	}
	
	public byte [] getValue()
	{ return value;                             
	}
	
	public int compareTo(Object obj) {
		KeyValue kv = (KeyValue)obj;
		int mlen;
		if (len > kv.len)
			mlen = kv.len;
		else
			mlen = len;
		for (int i = 0; i < mlen; i++)
		{
			// Masking compares bytes unsigned: 0x80 against 0x7F gives 128 minus 127, which is 1,
			// so 0x80 sorts after 0x7F.
			int c = (value[i] & 0xFF) - (kv.value[i] & 0xFF);
			if (c != 0)
				return c;
		}
		// With an equal common prefix the shorter key sorts first: "AB" against "ABC" returns 2
		// minus 3, which is -1.
		return len - kv.len;
	}

	public boolean equals(Object obj) {
		if (! (obj instanceof KeyValue) )
			return false;
		KeyValue v = (KeyValue)obj;
		if (v.len != len)
			return false;
		for (int i = 0; i < len; i++)
			if (value[i] != v.value[i])
				return false;
		return true;
	}

	// CRC-style bit mixing over the key bytes
	public int hashCode() {
		int i, j;
		byte v;
		i = -1;
		for (j = 0; j < value.length; j++) 
		{
			v = value[j];
			for (int k = 0; k < 8; k++) 
			{
				// Each byte is fed in most significant bit first. When that bit differs from the
				// register's top bit, the shifted register is xored with 0x04c11db7.
				if (((v >>> 7) ^ (i >>> 31)) != 0) 
				{
					i = (i << 1) ^ 0x04c11db7;
				} 
				else 
				{
					i = i << 1;
				}
				v <<= 1;
			}
		}
		return i;
	}
	
	public String toString()
	{ StringBuffer b = new StringBuffer();
	  for (int i = 0; i < len; i++)
	  { if (value[i] > 32)
	    { b.append(" " + (char)value[i]);
	    }
	    else if (value[i] > 15)
	    { b.append(Integer.toHexString(value[i]));
	    }
	    else if (value[i] >= 0)
	    { b.append("0" + Integer.toHexString(value[i]));
	    }
	    else
	    { b.append(Integer.toHexString(value[i] & 0xFF));
	    }
	  }
	  return b.toString();
	}
}
