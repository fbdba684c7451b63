/*
 * Stores a signed or unsigned binary number in a byte buffer, in big-endian or little-endian order
 * as chosen from the veltera.little_endian property. Writes go through updateMemory. It sends wide
 * values to the cached number's own byte-array writer and narrow ones to internalSet. Reads
 * rebuild and sign-extend the long in getLongFromMem, and updateCache hands it to the cached
 * number. Subclasses reuse internalSet and getLongFromMem to carry raw float bits.
 */
package com.veltera.types;

import com.veltera.rts.Config;
import com.veltera.rts.Native;

public abstract class PicNativeBinary extends PicBinary
	implements Native
{
    /**
     * True means most significant byte first; the value-only constructor never sets it, so those
     * items use little-endian order.
     */
    private boolean bigEndian = false;	// for BE

	private static final long serialVersionUID = 123L;

	public PicNativeBinary(byte[] cobol_buffer, int offset, int len,
			boolean signed, int digits, int scale, 
			int[] dimensionsSize, int[] dimensions, String name,
			boolean isDecPointComma)
	{
		super(cobol_buffer, offset, len,
			  signed, digits, scale,
			  dimensionsSize, dimensions, name, isDecPointComma);
		// The property names little-endian, so big-endian is its negation, with
		// Config.littleEndian as the default.
		bigEndian = !Config.getBooleanProperty("veltera.little_endian",
				Config.littleEndian);
	}

	public PicNativeBinary(CobolVar parent, int offset, int len,
			boolean signed, int intdig, int decdig, 
			int[] dimensionsSize, int[] dimensions, String name, boolean isDecPointComma)
	{
		super(parent, offset, len,
              signed, intdig, decdig,
		      dimensionsSize, dimensions, name, isDecPointComma);
		bigEndian = !Config.getBooleanProperty("veltera.little_endian",
				Config.littleEndian);
	}

	public PicNativeBinary(long value, int len, boolean signed,
						   int digits, int scale, boolean isFinal)
	{
		super(value, len, signed, digits, scale, isFinal);
	}
    
	@Override
	void updateMemory(byte[] mem, CobolNum value) {
        // A value past a long's 18 digits (SIGNED-LONG) or an item past 8 bytes is written whole,
        // most significant byte first, then turned to the machine's order.
        if (mem != null && (len > 8 || value.precision() > 18)) {
            value.toBinaryByteArray(mem, curOffset, len);
            // The loop runs only for little-endian, swapping ends toward the middle to reverse the
            // len bytes; for big-endian it exits at once.
            for (int i = curOffset, k = end - 1; !bigEndian && i < k; i++, k--) {
                byte b = mem[i]; mem[i] = mem[k]; mem[k] = b;
            }
        } else
            internalSet(mem, value.getUnscaledLong());
    }

	@Override
	void updateMemory(byte[] mem) {
	    updateMemory(mem, num());
    }
    
    protected void internalSet(byte[] mem, long val) {
    	// An unsigned item stores the magnitude of a negative value.
    	if (!signed) {
    		if (val < 0) {
        		// Should not happen
    			val = -val;
    		}    		
    	}
        if (mem != null) {
        	int i;
        	// j is set so the first shift takes the top byte of the len low bytes: for len 4, j is
        	// 5 and shifts run 24, 16, 8, then the last byte takes val unshifted.
        	int j = 8-len+1;
            if (bigEndian) {
                i = curOffset;
    	    	while (i < end-1) { // -1 because I know the last char
    	    		mem[i] = (byte)(val >>> (64-8*j));
    	    		i++;
    	    		j++;
    	    	}
    	    	mem[i] = (byte)val;
            } else {
                // Little-endian fills from the last byte backward, so the high byte lands at end-1
                // and the low byte at curOffset.
                i = end-1;
            	while (i > curOffset) { // -1 because I know the last char
            		mem[i] = (byte)(val >>> (64-8*j));
            		i--;
            		j++;
            	}
            	mem[i] = (byte)val;
            }
        }
    }

    @Override
    void updateCache(byte[] mem, CobolNum value) {
        value.set(getLongFromMem(mem), decLen);
    }

    @Override
    protected long getLongFromMem(byte[] mem) {
    	long ret;
    	int j=8-len+1;
        if (mem != null) {
            ret = 0;
            int i;
            if (bigEndian) {
                i = curOffset;
                while (i < end - 1) {    // -1 because I know the last char
                    ret |= ((long)(mem[i] & 0xFF)) << (64 - 8 * j);
                    i++;
                    j++;
                }
                ret |= mem[i] & 0xFF;
                // Items under 8 bytes hold fewer bits than a long, so when the top byte's sign bit
                // is set u_max is subtracted from the raw unsigned value; an 8-byte read already
                // has its sign in bit 63.
                if (len < 8 && signed) {
                    boolean isNegtive = (mem[curOffset] >>> 7 & 1) == 1;
                    if (isNegtive) {
                        ret -= u_max;
                    }
                }
            } else {
                i = end - 1;
                while (i > curOffset) { // -1 because I know the last char
                    ret |= ((long)(mem[i] & 0xFF)) << (64 - 8 * j);
                    i--;
                    j++;
                }
                ret |= mem[i] & 0xFF;
                if (len < 8 && signed) {
                    boolean isNegtive = (mem[end - 1] >>> 7 & 1) == 1;
                    if (isNegtive) {
                        ret -= u_max;
                    }
                }
            }
        } else {
            // With no buffer the cached value stands in for memory.
            ret = value.getUnscaledLong();
        }
    	if (!signed) {
    		if (ret < 0) {
        		// Should not happen
    			ret = -ret;	    		
    		}    	
    	}
    	return ret;
    }

	public boolean isBigEndian() {
		return bigEndian;
	}

}
