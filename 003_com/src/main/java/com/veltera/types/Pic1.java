/*
 * Stores a COBOL bit field (PIC 1) as a text of '0' and '1' characters, one per bit, held through
 * the base variable's string storage. Every setter first builds such a text of exactly
 * getBitLength() characters in a StringBuilder, through one of the getBitValue overloads, and then
 * passes it to the base set(String, boolean). Every numeric getter reads the text back and
 * rebuilds a long by aligning its last character with the lowest bit. Moves, comparisons and
 * figurative constants are all expressed through these two conversions.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;

/** Variabile Cobol di tipo bit (PIC 1). Solo '0' e '1' sono accettati come valori dei bit. */
public class Pic1 extends CobolVar
{
    final static int[] SET_BIT = {128,64,32,16,8,4,2,1};
    final static int[] UNSET_BIT = {127,191,223,239,247,251,253,254};
    /**
     * Entry ii holds only bit 63-ii, so the last len entries cover the lowest len bits of a long,
     * most significant first; both getBitValue(long) and tolong index it this way.
     */
    final static long[] BIT_MASK = 
        {0x8000000000000000L,0x4000000000000000L,0x2000000000000000L,0x1000000000000000L,
         0x0800000000000000L,0x0400000000000000L,0x0200000000000000L,0x0100000000000000L,
         0x0080000000000000L,0x0040000000000000L,0x0020000000000000L,0x0010000000000000L,
         0x0008000000000000L,0x0004000000000000L,0x0002000000000000L,0x0001000000000000L,
         0x0000800000000000L,0x0000400000000000L,0x0000200000000000L,0x0000100000000000L,
         0x0000080000000000L,0x0000040000000000L,0x0000020000000000L,0x0000010000000000L,
         0x0000008000000000L,0x0000004000000000L,0x0000002000000000L,0x0000001000000000L,
         0x0000000800000000L,0x0000000400000000L,0x0000000200000000L,0x0000000100000000L,
         0x80000000L,0x40000000L,0x20000000L,0x10000000L,
         0x08000000L,0x04000000L,0x02000000L,0x01000000L,
         0x00800000L,0x00400000L,0x00200000L,0x00100000L,
         0x00080000L,0x00040000L,0x00020000L,0x00010000L,
         0x00008000L,0x00004000L,0x00002000L,0x00001000L,
         0x00000800L,0x00000400L,0x00000200L,0x00000100L,
         0x00000080L,0x00000040L,0x00000020L,0x00000010L,
         0x00000008L,0x00000004L,0x00000002L,0x00000001L};

    public Pic1(byte[] memory, int offset, int len, int[] dimensionsSize, 
                int[] dimensions, String name, boolean isDecPointComma)
    {
	super(memory,offset,len,dimensionsSize,dimensions,name,isDecPointComma);
    }

    public Pic1(CobolVar parent, int offset, int len, int[] dimensionsSize,
                int[] dimensions, String name, boolean isDecPointComma)
    {
        super(parent,offset,len,dimensionsSize,dimensions,name,isDecPointComma);
    }

    public Pic1(String stringLiteral)
    {
        this(new byte[stringLiteral.length()], 0, stringLiteral.length(), 
             null, null, "$literal$", false);
        set(stringLiteral);
        isFinal = true;
    }
    
    public Pic1(long longLiteral, int size)
    {
        this(new byte[size], 0, size, null, null, "$literal$", false);
        set(longLiteral);
        isFinal = true;
    }

    public int getBitOffset() 
    {
        return getOffset();
    }

    public int getBitLength() 
    {
        return getLength();
    }

    /**
     * Returns what getBitValue reports: true when the input was null, empty or held a character
     * other than '0' or '1'. Characters past the field length are dropped without being reported.
     */
    public boolean set(String stringLiteral)
    {
        StringBuilder sb = new StringBuilder();
        boolean ok = getBitValue(stringLiteral, sb);
        super.set(sb.toString(), true);
        return ok;
    }

    /**
     * Copies at most len characters and turns each invalid one into '0', then pads on the right
     * with '0' up to len. For example, len 4 with "1x" appends "10", flags an error and pads to
     * "1000". Input longer than len adds no padding.
     */
    protected boolean getBitValue(String stringLiteral, StringBuilder bitVal)
    {
        boolean err = false;
        int len = getBitLength();
        char[] c = null;
        int strlen = (stringLiteral != null) ? stringLiteral.length() : 0;
        if (strlen > 0)
        {
            c = stringLiteral.toCharArray();
            for (int ii=0; ii<c.length; ii++)
            {
                if (ii >= len)
                    break;
                switch (c[ii])
                {
                case '0':
                case '1':
                    bitVal.append(c[ii]);
                    break;
                default:
                    bitVal.append('0');
                    err = true;
                }
            }

        }
        else
            err = true;

        for (int ii=strlen; ii<len; ii++)
            bitVal.append("0");

        return err;
    }

    /**
     * Writes the lowest len bits of val, high to low. For example, len 4 and val 5 read masks 8,
     * 4, 2 and 1, giving "0101". Higher bits are ignored.
     */
    protected void getBitValue(long val, StringBuilder bitVal)
    {
        int len = getBitLength();
        for (int ii=BIT_MASK.length-len; ii<BIT_MASK.length; ii++)
        {
            bitVal.append(((val & BIT_MASK[ii]) == 0) ? '0' : '1');
        }
    }

    /**
     * Right-aligns the flag, so len-1 zeros are followed by a single '1' or '0'.
     */
    protected void getBitValue(boolean val, StringBuilder bitVal)
    {
        int len = getBitLength();
        for (int ii=0; ii<len-1; ii++)
        {
            bitVal.append('0');
        }
        bitVal.append(val ? '1' : '0');
    }

    /**
     * Any object is converted through its toString() text and parsed as bits, so only '0' and '1'
     * characters count. A null argument throws NullPointerException.
     */
    public boolean set(Object num) 
    {
        if(num!=null)
        {
            return set(num.toString());
        }
        else
        {
            throw new NullPointerException();
        }
    }
    
    public boolean set(boolean val)
    {
        StringBuilder sb = new StringBuilder();
        getBitValue(val, sb);
        super.set(sb.toString(), true);
        return false;
    }

    /**
     * byte, short and int widen with sign to long for getBitValue, so a negative value fills the
     * stored high bits with '1'. Like the other numeric setters, this one always returns false.
     */
    public boolean set(byte val)
    {
        StringBuilder sb = new StringBuilder();
        getBitValue(val, sb);
        super.set(sb.toString(), true);
        return false;
    }

    /**
     * A char is stored as the bits of its int code.
     */
    public boolean set(char val)
    {
        return set((int) val);
    }

    public boolean set(short val)
    {
        StringBuilder sb = new StringBuilder();
        getBitValue(val, sb);
        super.set(sb.toString(), true);
        return false;
    }

    public boolean set(int val)
    {
        StringBuilder sb = new StringBuilder();
        getBitValue(val, sb);
        super.set(sb.toString(), true);
        return false;
    }

    public boolean set(long val)
    {
        StringBuilder sb = new StringBuilder();
        getBitValue(val, sb);
        super.set(sb.toString(), true);
        return false;
    }

    /**
     * Stores the low bits of the int bit pattern that FloatingPointConverter returns for the
     * float.
     */
    public boolean set(float val)
    {
        StringBuilder sb = new StringBuilder();
        getBitValue(FloatingPointConverter.floatToIntBits(val), sb);
        super.set(sb.toString(), true);
        return false;
    }

    public boolean set(double val)
    {
        StringBuilder sb = new StringBuilder();
        getBitValue(FloatingPointConverter.doubleToLongBits(val), sb);
        super.set(sb.toString(), true);
        return false;
    }

    /**
     * Looks only at the last, lowest bit, unlike isTrue, which needs the whole text to be "1".
     */
    public boolean toboolean() 
    {
        boolean b = false;
        String s = toString();
        if (s.length() > 0)
            b = (s.charAt(s.length() - 1) == '1');
        return b;
    }

    public byte tobyte() 
    {
        return (byte) tolong();
    }

    public char tochar() 
    {
        return (char) toint();
    }

    public short toshort() 
    {
        return (short) tolong();
    }

    public int toint() 
    {
        return (int) tolong();
    }

    /**
     * Walks the text from the right while stepping down from BIT_MASK's last entry, so "0101" sets
     * masks 1 and 4 and gives 5. The result is never sign-extended, so "1111" gives 15.
     */
    public long tolong() 
    {
        char[] s = toString().toCharArray();
        long val = 0;
        int ii=s.length-1;
        int jj=BIT_MASK.length-1;
        for ( ; ii>=0; ii--,jj--)
            if (s[ii] == '1')
                val |= BIT_MASK[jj];
        return val;
    }

    public float tofloat() 
    {
        return FloatingPointConverter.intBitsToFloat(toint());
    }

    public double todouble() 
    {
        return FloatingPointConverter.longBitsToDouble(tolong());
    }

    void updateMemory(byte[] val) 
    {
    }
    
    /**
     * Compares the bit texts character by character; for two fields of the same length this
     * follows their unsigned numeric order.
     */
    public int compareTo(CobolVar var) 
    {
        return toString().compareTo(var.toString());
    }

    public int compareTo(NumericVar number) 
    {
        long lval = tolong() - number.tolong();
        return (lval > 0) ? 1 : (lval < 0) ? -1 : 0;
    }

    public int compareTo(NumericVar number, int[] idxTable) 
    {
        return -1;
    }

    /**
     * Dispatches on the other variable's type and negates the result, so the sign is from this
     * variable's point of view.
     */
    int internalCompare(ICobolVar v) 
    {
        CobolVar var = (CobolVar)v;
        return -var.compareTo(this);
    }

    public CobolVar moveTo(PicNumEdit dst) 
    {
        throw new VelteraRuntimeException(151, 
                                          toString());
    }

    public CobolVar moveTo(NumericVar dst) 
    {
        dst.set(tolong());
        return this;
    }

    /**
     * True only for a one-bit field that holds 1.
     */
    public boolean isTrue() 
    {
        return toString().equals("1");
    }

    public CobolVar moveTo(PicN dst) 
    {
        dst.set(toString());
        return this;
    }

    public CobolVar moveTo(PicX dst) 
    {
        dst.set(toString());
        return this;
    }

    public CobolVar moveTo(Pic1 dst) 
    {
        dst.set(toString());
        return this;
    }

    public CobolNum num()
    {
        return CobolNum.noo(tolong(), 0);
    }

    /**
     * Numeric sources are converted through their long value and other sources through their text,
     * so a numeric 5 becomes its bits rather than the digit '5'.
     */
    void internalSet(CobolVar var) 
    {
        if (var instanceof NumericVar)
            set(var.tolong());
        else
            set(var.toString());
    }

    public void defaultInitialize()
    {
        set(false);
    }

    protected int getCategory()
    {
        return 6;
    }
    
    public Pic1 at(int[] idxTable) 
    {
        return (Pic1)intAt(idxTable);
    }

    public Pic1 at(int idx)
    {
        return (Pic1)intAt(idx);
    }

    /**
     * Takes everything from 1-based position from to the end.
     */
    public Pic1 subBit(int from) 
    {
        return subBit(from, getLen()-from+1);
    }

    /**
     * from is 1-based. With substringCheck set to 1 an out-of-range request throws, with -1 it is
     * logged, and in both cases not throwing, it goes on with clamped values. A request with len
     * <= 0 yields an empty field unless substr0lenAll is set, in which case it yields the rest of
     * the field.
     */
    public Pic1 subBit(int from, int len) 
    {

        int strlen = getLen();
        if (checkSubLen(from, len, strlen) <= 0)
        {
            // substring check
            switch (substringCheck)
            {
            case 1:
	        throw new VelteraRuntimeException(1,
                    name + "(" + from + ":" + len + ") [" + strlen + "]");
            case -1:
                Factory.log("CHECK SUBSTRING: detected index out of bound " 
                        + name + "(" + from + ":" + len + ") [" + strlen + "]");
                break;
            }
        }
        Pic1 idVar = null;
        if (from < 1)
            from = 1;

        if (!substr0lenAll && len <= 0) 
            idVar = new Pic1(new byte[0], 0, 0, null, null, null, false);
        else
        {
            int sublen;
            if (len <= 0)
                sublen = strlen-from+1;
            else
                sublen = Math.max(0,
                        Math.min(len, (Factory.substrUnbound ? (getMemory().length - getOffset()) : strlen) - from + 1));

            // The result is built over this variable's memory array at a shifted offset, so writes
            // through it reach this field.
            idVar = new Pic1(getMemory(), 
                getOffset()+from-1,
                sublen,
                null,null,
                name,
                isDecPointComma);

            if (memory.isDynamic())
                idVar.memory = new MemMan(getMemory());
        }

        return  idVar;
    }

    /**
     * Every figurative constant except HIGH-VALUES clears all bits.
     */
    public void setSpace()                    
    {
        set(0);
    }

    public void setAllZero()
    {
        set(0);
    }

    public void setZero()
    {
        set(0);
    }

    public void setLowValues()
    {
        set(0);
    }

    /**
     * HIGH-VALUES sets every bit to 1.
     */
    public void setHighValues()
    {
        int len = getBitLength();
        StringBuilder sb = new StringBuilder();
        for (int ii=0; ii<len; ii++)
            sb.append("1");
        set(sb.toString());
    }

}
