package com.cymevel.cobol.compiler.memory;

import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.util.LinkedList;
import java.util.List;

public class DynamicChunk extends Chunk {

    /**
     * The maximum natural boundary value we can find in hardware platforms (16 bytes, 128 bits)
     */
    public static final int MAX_NATURAL_BOUNDARY = 16;
    
    /**
     * Accepts 0 to Integer.MAX_VALUE - 5. A negative value means a long product or sum overflowed
     * int earlier.
     */
    private static int checkMemoryLimit(long size) {
        // Maximum target size: 2 GB - 5 bytes
        if (size < 0 || size > Integer.MAX_VALUE - 5) {
            throw new COBOLCompilerException("Requested memory size exceeds Target limit");    
        } 
        
        return (int) size;
    }

    private void checkMemoryLimit() {
        
        if (multiplier > 0) {
            // The inner check rejects size × multiplier before the offset is added. Example: size
            // 2^20 with multiplier 4096 already fails.
            checkMemoryLimit(((long) getOffset()) +
                    checkMemoryLimit(((long) getSize()) * (long) multiplier));
        } else {
            checkMemoryLimit(((long) getOffset()) + (long) getSize());
        }
    }
    
    
    private List<DynamicChunk> cluster;
    private int multiplier;
    private boolean sized;

    /**
     * For REDEFINES this is a sibling parent
     */
    private DynamicChunk union;
    
    public void setUnion(DynamicChunk union) {
        this.union = union;
    }
    
    public boolean isUnion() {
        return union != null;
    }

    /**
     * @return >0 if this DynamicChunk has OCCURS
     */
    final public int getMultiplier() {
        return multiplier;
    }

    /**
     * The product "size x multiplier"
     * @return the physical value to be used by listings and code generation
     */
    final public int getPhysicalSize() {
        
        if (multiplier > 0) {
            return getSize() * multiplier;
        } else {
            return getSize();
        }
    } 
    
    public boolean isSized() {
        return sized;
    }
    
    public DynamicChunk(int size) {
        super(size);
        
        // A size of 0 means unknown until relocation, for example a group whose size is derived
        // from its children.
        sized = size > 0;
    }
    
    public DynamicChunk(int size, int multiplier) {
        this(size);
        this.multiplier = multiplier;
        
        checkMemoryLimit();
    }

    protected void add(DynamicChunk chunk) {
        if (cluster == null) {
            cluster = new LinkedList<>();
            // The first child replaces the group's own sized flag; after that every child must be
            // sized.
            sized = chunk.sized;
        }
        cluster.add(chunk);
        sized &= chunk.sized;
    }

    private boolean relocate(int offset, boolean usedByParent) {
        
        // A REDEFINES chunk ignores the offset it is given and starts where the redefined chunk
        // starts, so that chunk must be relocated first.
        if (union != null) {
            offset = union.getOffset();
        }
        
        if (cluster == null) {
            return relocateChunk(offset, usedByParent);
        }
        
        return relocateCluster(offset, usedByParent);
    }
    
    /**
     * Relocates the whole chunk cluster (a top level data item)
     * @param offset, the absolute offset
     * @return true if at least 1 element is used
     */
    public boolean relocate(int offset) {
        return relocate(offset, false);
    }
    
    private boolean relocateCluster(int baseOffset, boolean usedByParent) {
        
        for (DynamicChunk ch : cluster) {
            
            // The used flag passes down, so every child of a used group is placed even if it is
            // not referenced itself.
            if (ch.relocate(baseOffset, usedByParent || isUsed())) {

                // The group's own (entry) size, not size x times: it is still growing here.
                int siz = getSize();

                // While the group still has size 0, its offset is taken from its first placed
                // child, which may have been moved up for alignment.
                if (siz == 0) {
                    setOffset(ch.getOffset());
                }

                int parentOffset = getOffset();
                
                // The group extends to the end of this child, but never shrinks. Example: group
                // offset 8, child at 16 with physical size 4 gives size 12, and the next child
                // starts at 20.
                siz = ch.getOffset() - parentOffset + ch.getPhysicalSize();
                if (siz < getSize()) {
                    siz = getSize();
                }

                baseOffset = parentOffset + siz;
                setSize(siz);

                checkMemoryLimit();
            }
        }

        // A chunk can resize due relocation: positive size must be considered
        // but in this case resize=0, but cluster not empty
        return getPhysicalSize() > 0;
    }
    
    private boolean relocateChunk(int offset, boolean usedByParent) {
        if (!usedByParent && !isUsed())
            return false;
        
        if (isAligned()) {
            /*
             * Calcula o alinhamento necessário. O tamanho do object será maior
             * que metade da boundary alinhada
             */
            int boundary = MAX_NATURAL_BOUNDARY;

            // Picks the smallest power of two, from 2 to 16, that is not below the size. Example:
            // size 5 gives boundary 8, size 4 gives 4, size 20 gives 16.
            for (; boundary > 2; boundary /= 2) {
                if (getSize() > (boundary / 2)) {
                    break;
                }
            }
            
            int delta = offset % boundary;
            if (delta > 0) {
                offset += boundary - delta;
            }
        }

        setOffset(offset);
        
        checkMemoryLimit();
        
        return true;
    }
}
