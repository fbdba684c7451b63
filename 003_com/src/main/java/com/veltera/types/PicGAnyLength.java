/*
 * Holds a PIC G (two bytes per character) variable of any length, whose bytes live in dynamically
 * sized blocks instead of a fixed slice. An ordinary variable keeps its bytes in the dynamic slot
 * ppos of its shared MemMan. A table instead keeps one MemMan per occurrence in memoryArray, plus
 * one spare, and index picks the current occurrence. When linked to a fixed-length variable,
 * linkedVarLen freezes the length and allocMemory does nothing. Every write first sizes the block
 * through allocMemory, and reads go through getMemory.
 */
package com.veltera.types;

import com.veltera.rts.Factory;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;

public class PicGAnyLength extends PicG implements IPicAnyLength
{
    private static final long serialVersionUID = 123L;

    /**
     * One block per table occurrence, plus a final spare that absorbs out-of-range indexes; null
     * when the variable is not a table.
     */
    private MemMan[] memoryArray;
    private int index;
    private int ppos;
    /**
     * Nonzero only when linked to a variable that is not any-length; it then fixes the length and
     * stops reallocation.
     */
    private int linkedVarLen;

    /**
     * The given memory and length are ignored; the variable starts empty and needs allocMemory
     * before it holds data.
     */
    public PicGAnyLength(byte[] memory, int offset, int len, int[] dimensionsSize, 
                         int[] dimensions, String name, boolean isDecPointComma,
                         boolean isJustified)
    {
        super(new byte[0],offset,0,dimensionsSize,dimensions,name,isDecPointComma,isJustified);
        init();
        ppos = -1;
    }

    public PicGAnyLength(CobolVar parent, int offset, int len, int[] dimensionsSize,
                int[] dimensions, String name, boolean isDecPointComma,
                boolean isJustified)
    {
        super(parent,offset,0,dimensionsSize,dimensions,name,isDecPointComma,isJustified);
        init();
        if (memoryArray == null)
            ppos = memory.addDynamic();
        else
            ppos = -1;
    }

    private void init()
    {
        curOffset = 0;
        if (getParent() != null)
            getParent().addDynamicVar(this);
        // Sizes the table as the product of all dimensions plus one spare. For example, dimensions
        // {3,2} give 7 blocks, with indexes 0 to 5 valid and 6 as the spare.
        if (dimensions != null && dimensions.length > 0 && dimensions[0] > 0)
        {
            int maxocc = 1;
            for (int ii=0; ii<dimensions.length; ii++)
                maxocc *= dimensions[ii];
            maxocc++;
            memoryArray = new MemMan[maxocc];
            for (int ii=0; ii<memoryArray.length; ii++)
                memoryArray[ii] = new MemMan(new byte[0]);
        }

        hasAnyLength = true;
    }

    /**
     * Linking to another any-length variable shares its dynamic slot and keeps the length
     * variable. Linking to anything else fixes the length at the target's maximum length.
     */
    public CobolVar link(CobolVar linkedVar)
    {
        if (linkedVar instanceof PicGAnyLength)
        {
            ppos = ((PicGAnyLength) linkedVar).ppos;
            linkedVarLen = 0;
        }
        else
        {
            ppos = -1;
            linkedVarLen = (linkedVar != null) ? linkedVar.getMaxLength() : 0;
        }
        super.link(linkedVar);
        return this;
    }

    public byte[] getMemory() 
    {
        byte[] mem = intGetMemory();
        if (mem == null)
            mem = new byte[0];
        return mem;
    }

    private byte[] intGetMemory() 
    {
        byte[] mem;
        if (memoryArray == null)
            mem = memory.getMemory(ppos);
        else
            mem = memoryArray[index].getMemory();
        return mem;
    }

    /**
     * True while nothing has been allocated in the current block, which getMemory hides by
     * returning an empty array.
     */
    public boolean isNull()
    {
        return (intGetMemory() == null);
    }

    public void allocMemory(int len)
    {
        if (linkedVarLen == 0)
        {
            if (memoryArray == null)
                memory.allocMemory(ppos,len);
            else
                memoryArray[index].allocMemory(ppos,len);
        }
    }

    /**
     * Returns a length in bytes, while getLength returns characters at two bytes each.
     */
    int getLen()
    {
        return (linkedVarLen > 0) ? linkedVarLen : getMemory().length;
    }

    /**
     * SPACE empties an unlinked variable rather than padding it, but fills a fixed-length linked
     * one.
     */
    public void setSpace()
    {
        if (linkedVarLen > 0)
            super.setSpace();
        else
            allocMemory(0);
    }

    public CobolVar intCopy() 
    {
        PicGAnyLength tmp = (PicGAnyLength) super.intCopy();
        // Clears the copy's slot reference so that it does not point at this variable's dynamic
        // slot.
        tmp.ppos = -1;
        return tmp;
    }

    public void setInDynamic(CobolVar initVal)
    {
        super.setInDynamic(initVal);
        // In a dynamic table every element's own block holds the value in this dynamic slot.
        memoryArray = null;
        ppos = memory.addDynamic();
    }

    public CobolVar intAt(int indice) 
    {
        return intAt(new int[]{indice});
    }

    /**
     * Returns a clone whose index selects the occurrence, leaving this variable unchanged. Indexes
     * are 1-based and row-major; for example, dimensions {3,2} and indexes {2,1} give (2-1)*2 +
     * (1-1) = 2. An out-of-range result is thrown or logged according to arrayCheck and otherwise
     * redirected to the spare block. A wrong number of indexes always throws.
     */
    public CobolVar intAt(int[] indici) 
    {
        if (inDynamicTable)
            return intDyAt(indici);

        PicGAnyLength varOcc = null;
        if (dimensions != null && dimensions.length == indici.length)
        {
            try
            {
                varOcc = (PicGAnyLength) clone();
            }
            catch (CloneNotSupportedException cnse)
            {
                System.out.println(cnse);
                varOcc = this;
            }

            int offIndex = 0;
            for (int ii=indici.length-1,dimAcc=1; ii>=0; dimAcc*=dimensions[ii],ii--)
                offIndex += (indici[ii]-1)*dimAcc;
            varOcc.index = offIndex;
            if (offIndex < 0 || offIndex >= memoryArray.length-1)
            { 
                switch (arrayCheck)
                {
                case 1:
                    throw new VelteraRuntimeException(1, name);
                case -1:
                    Factory.log(getMsgIndexOutOfBound(indici));
                }

                varOcc.index = memoryArray.length-1;
            }
        }
        else
            throw new VelteraRuntimeException(1, name);

        return varOcc;
    }

    /**
     * The single-index form goes through intAt and so returns a clone.
     */
    public CobolVar intAtNC(int indice) 
    {
        return intAt(new int[]{indice});
    }

    /**
     * Unlike intAt, this moves this variable's own index and returns this variable, so later calls
     * on it address the chosen occurrence.
     */
    public CobolVar intAtNC(int[] indici) 
    {
        if (inDynamicTable)
            return intDyAt(indici);

        PicGAnyLength varOcc = this;
        if (dimensions != null && dimensions.length == indici.length)
        {

            int offIndex = 0;
            for (int ii=indici.length-1,dimAcc=1; ii>=0; dimAcc*=dimensions[ii],ii--)
                offIndex += (indici[ii]-1)*dimAcc;
            varOcc.index = offIndex;
            if (offIndex < 0 || offIndex >= memoryArray.length-1)
            { 
                switch (arrayCheck)
                {
                case 1:
                    throw new VelteraRuntimeException(1, name);
                case -1:
                    Factory.log(getMsgIndexOutOfBound(indici));
                }

                varOcc.index = memoryArray.length-1;
            }
        }
        else
            throw new VelteraRuntimeException(1, name);
        
        return varOcc;
    }

    /**
     * Accepts only an any-length variable whose dimensions match exactly in count and size, or one
     * that, like this variable, has none.
     */
    private boolean check(CobolVar var)
    {
        if (var instanceof PicGAnyLength)
        {
            PicGAnyLength gAny = (PicGAnyLength) var;
            if (dimensions != null)
            {
                if (gAny.dimensions == null)
                    return false;
                else if (dimensions.length != gAny.dimensions.length)
                    return false;
                else
                    for (int ii=0; ii<dimensions.length; ii++)
                        if (dimensions[ii] != gAny.dimensions[ii])
                            return false;
            }
            else if (gAny.dimensions != null)
                return false;
            return true;

        }
        return false;
    }
    
    protected boolean dynGroupLink(CobolVar linkedVar, int[] indici) 
    {
        if (check(linkedVar))
        {
            memory = ((PicGAnyLength) linkedVar).memory;
            memoryArray = ((PicGAnyLength) linkedVar).memoryArray; 
            curOffset = 0;
            return true;
        }
        return false;
    }

    /**
     * Reallocates to exactly len bytes before copying, so the variable's length becomes len;
     * symsep is not used.
     */
    public boolean set(byte[] source, int offset, int len, boolean symsep) 
    {
        allocMemory(len);
        Factory.myArraycopy(source, offset, getMemory(), 0, len);
        return false;
    }

    public void set(PicX pic)
    {
        if (pic.getFigurativeType() == -2)
        {
            setSpace();
        }
        else
            set(pic.toString(), false);
    }
    
    public void set(PicGAnyLength anyLength)
    {
        // Copies the raw bytes, taking on the source's current length.
        byte[] mem = anyLength.getMemory();
        set(mem, 0, mem.length, false);
    }
    
    public CobolVar moveTo(PicX dest)
    {
        dest.set(toString());
        return this;
    }

    public int getLength() 
    {
        return getLen()/2;
    }

    public boolean stringByte(CobolVar[] sendingTable, CobolVar[] delimiterTable, boolean[] allflag, NumericVar pointer)
    {
        return super.string(sendingTable,delimiterTable, allflag, pointer, true);
    }

    public boolean stringByte(CobolVar[] sendingTable, CobolVar[] delimiterTable, 
                               boolean[] allflag, NumericVar pointer, boolean chk102282)
    {
        return super.string(sendingTable,delimiterTable, allflag, pointer, chk102282);
    }

    protected void updateEnd()
    {
        if (linkedVarLen == 0)
            curOffset = 0;
    }

    /**
     * size counts characters, doubled to bytes; a negative size gives an empty value, and the new
     * block is filled with spaces.
     */
    public void setSize(int size)
    {
        allocMemory(Math.max(0, size) * 2);
        super.setSpace();
    }

    public boolean setUsingMaxLen(byte[] src)
    {
        allocMemory(src.length);
        // Allocates the source length first, so getLen() passed as the maximum equals that length.
        return set(src, 0, src.length, getLen(), true);  
    }

    public PicX sub(int from)
    {
        // Compiled programs take a reference by offset alone here; subG counts it in characters.
        return subG(from);
    }

    /**
     * When from points past the end, the memory grows up to from and a one-character reference is
     * returned. For example, a length of 5 with from 8 grows the block to 16 bytes and returns
     * subG(8,1).
     */
    protected PicG subG(int from)
    {
        int strlen = getLength();
        int len = -1;
        if (strlen >= 0)
            len = (strlen - from + 1);

        if (len <= 0) 
        {
            if (from > strlen)
            {
                // -> enlarge the memory up to the requested position
                increaseMemory(from);
            }

            return subG(from, 1);
        }

        return subG(from, len);
    }

    /**
     * Computes the last character the reference touches and, when it lies past the end, grows the
     * memory so the reference stays in range and returns the new length. For example, from 3, len
     * 4 and strlen 5 give to = 6.
     */
    protected int checkSubLen(int from, int len, int strlen)
    {
        int to = (len <= 0 && substr0lenAll) ? from : from + Math.max(1,len) - 1;
        if (to > strlen)
        {
            // -> increment the memory avoiding
            // exception on substring
            increaseMemory(to);
            return to;
        }
            
        return strlen;
    }

    /**
     * Grows to 'to' characters and fills the new block with spaces, then copies the old bytes back
     * to the front so that only the added tail holds spaces.
     */
    private void increaseMemory(int to)
    {
        byte[] memsave = getMemory();
        allocMemory(to * 2);
        super.setSpace();
        Factory.myArraycopy(memsave, 0, getMemory(), 0, memsave.length);
    }
}
