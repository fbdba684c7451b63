/*
 * Builds a tree of data items and their memory chunks from nested open and close calls, then lays
 * the top-level chunks out one after another. Each close undoes the latest open, and size is
 * meaningful only after relocate runs on fully closed items.
 */
package com.cymevel.cobol.compiler.memory;

import com.cymevel.cobol.compiler.ClassFieldSet;
import com.cymevel.cobol.compiler.NameGenerator;

import java.util.LinkedList;
import java.util.List;

public class CobolData implements IMemoryHandler<DataItem> {

    
    private int size;
    private final Region region;
    private final boolean optimized;
    private ClassFieldSet fields;
    private NameGenerator nameGenerator;
    /**
     * Item opened but not yet closed.
     */
    private DataItem currentDataItem;
    
    private final List<DynamicChunk> topLevelDataItems;

	public boolean isOptimized() {
		return optimized;
	}

    public DataItem open(DataItem current) {
        if (currentDataItem != null) {
            currentDataItem.addChild(current);
        }
        currentDataItem = current;
        
        DynamicChunk chunk = new DynamicChunk(currentDataItem.getDeclaredSize(), currentDataItem.getDeclaredTimes());
        chunk.setRegion(region);
        if (optimized) {
            // Optimized mode makes elementary items promotable to class fields, and their chunks
            // start unused.
            currentDataItem.setChunk(chunk, fields, nameGenerator);
        } else {
            currentDataItem.setChunk(chunk);
        }

        // Returns the enclosing item, null for a top-level one.
        return currentDataItem.getParent();
    }
    
    public DynamicChunk close() {
        DynamicChunk chunk = currentDataItem.getChunk();
        
        currentDataItem = currentDataItem.getParent();
        
        if (currentDataItem == null) {
            topLevelDataItems.add(chunk);
        } else {
            // Nested chunks join the parent's cluster, which DynamicChunk relocates as a group.
            currentDataItem.getChunk().add(chunk);
        }
        
        return chunk;
    }

    @Override
    public DynamicChunk add(DataItem current) {
        open(current);
        return close();
    }

    
    public CobolData(Region region) {
        this.topLevelDataItems = new LinkedList<>();
        this.region = region;
        this.optimized = false;
    }

    public CobolData(Region region, ClassFieldSet fields, NameGenerator nameGenerator) {
        this.topLevelDataItems = new LinkedList<>();
        this.region = region;
        this.optimized = true;
        this.fields = fields;
        this.nameGenerator = nameGenerator;
    }
    
    /**
     * Rounds base up to a multiple of alignment, for example 13 with alignment 8 gives 16.
     */
    private int align(int base, int alignment) {
        if (base > 1) {
            int delta = base % alignment;
            if (delta > 0)
                return base + alignment - delta;
        }
            
        return base;
    }
    
    public void relocate(int alignment) {
        size = 0;
        for (DynamicChunk cm: topLevelDataItems) {
            // Each item starts at the aligned end so far; an item with nothing used returns false
            // and leaves size unchanged.
            if (cm.relocate(align(size, alignment))) {
                int bytes = cm.getOffset() + cm.getPhysicalSize();
                // Keeps the largest end, since a REDEFINES chunk starts at an earlier offset.
                if (bytes > size) {
                    size = bytes;
                }
            }
        }
    }
    
    public int size() {
        return size;
    }   
}
