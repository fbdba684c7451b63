package com.cymevel.cobol.compiler.memory;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ClassField;
import com.cymevel.cobol.compiler.ClassFieldSet;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.NameGenerator;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.util.ArrayList;
import java.util.List;

/**
 * Node in the data-item tree. A null name marks a filler, a null magnitude marks a group, and a
 * declaredTimes above 0 marks an OCCURS.
 */
public class DataItem extends HasChunk<DynamicChunk> implements IPromotable {
    
    private static final DataItem[] NO_CHILDREN = {};
    
    private DataItem parent;
    
    private List<DataItem> children;
    
    private final String name;
    private final BuiltIn builtIn;
    private final Magnitude magnitude;
    private final int declaredSize;
    private final int declaredTimes;

    private ClassField promotionField;
    private ClassFieldSet promotionDestination;
    private NameGenerator promotionPool;

    public DataItem getParent() {
        return parent;
    }
    
    public RecordItem getRecordItem() {
        if (this instanceof RecordItem) {
            return (RecordItem) this;
        }
        
        if (parent != null) {
            return parent.getRecordItem();
        }
        
        return null;
    }
    
    /**
     * Returns a new array on each call, so changing it does not change the tree.
     */
    public DataItem[] getChildren() {
        if (children != null) {
            return children.toArray(new DataItem[children.size()]);
        }
        return NO_CHILDREN;
    }

    public String getName() {
        return name;
    }

    public BuiltIn getBuiltIn() {
        return builtIn;
    }

    public Magnitude getMagnitude() {
        return magnitude;
    }

    public int getDeclaredSize() {
        return declaredSize;
    }

    public int getDeclaredTimes() {
        return declaredTimes;
    }
    
    /**
     * Is a filler
     */
    public boolean isFiller() {
        return getName() == null;
    }
    
    /**
     * Has an OCCURS clause
     */
    public boolean isOccurs() {
        return declaredTimes > 0;
    }
    
    /**
     * Is this DataItem subordinate to another OCCURS ?
     * 
     * @return the ascendant OCCURS or null if there is no ascendant OCCURS
     */
    public DataItem getParentOccurs() {
        
        for (DataItem l = getParent(); l != null; l = l.getParent()) {
            
            if (l.isOccurs()) {
                return l;
            }
        }
        
        return null;
    }
    
    /**
     * This is the count of the parents and the DataItem that have some OCCURS clause
     */
    public int getOccursRank() {
        int total = 0;
        
        if (isOccurs()) {
            total++;
        }
        
        for (DataItem p = getParentOccurs(); p != null; p = p.getParentOccurs()) {
            total++;
        }
        
        return total;
    }
    
    /**
     * Sets the back link to the parent as well, so getParent, the redefines checks and
     * isChunkReferenced see the child.
     */
    public void addChild(DataItem child) {

        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
        child.parent = this;
    }
    
    /**
     * @return true if d fulfill the REDEFINES rules:
     * REDEFINES must follow immediately after the previous level and it can be true as well for the previous levels if
     * all of them have UNION chunks
     */
    public static boolean isValidRedefines(DataItem d, List<DataItem> peers, int start) {
        for (int l = start; l >= 0; l--) {
            
            // Ok, REDEFINES directly after previous or an ascendant with the same parent
            if (peers.get(l) == d) {
                return true;
            }
            
            // Allow UNION chunks only
            if (!peers.get(l).getChunk().isUnion()) {
                return false;
            }
        }
        
        return false;
    }
        
    /**
     * Checks the REDEFINES validity:
     *  - declared after d at the same level
     *  - declared after a series of items that overlaps d
     *      - all of these must have a UNION chunk
     * @return true if d is a valid REDEFINES for this DataItem 
     */
    public boolean isValidRedefines(DataItem d) {

        if (parent != null) {
            for (int l = 0; l < parent.children.size(); l++) {
                
                if (parent.children.get(l) == this) {
                    // Starts at the sibling just before this one, so d must come earlier at the
                    // same level.
                    return isValidRedefines(d, parent.children, l - 1);
                }
            }
        }
        
        return false;
    }

    public DataItem(String name, BuiltIn builtInInfo, Magnitude magnitude, int declaredSize) {
        this(name, builtInInfo, magnitude, declaredSize, 0);
    }
    
    public DataItem(String name, BuiltIn builtInInfo, Magnitude magnitude, int declaredSize, int declaredTimes) {

        this.name = name;
        this.builtIn = builtInInfo;
        this.magnitude = magnitude;
        this.declaredSize = declaredSize;
        this.declaredTimes = declaredTimes;
    }

    protected void setChunk(DynamicChunk chunk, ClassFieldSet promotionDestination, NameGenerator promotionPool) {
        super.setChunk(chunk);
        // Groups are not promotable 
        if (magnitude == null) {
            return;
        }
        
        this.promotionDestination = promotionDestination;
        this.promotionPool = promotionPool;
        
        // Exclude from code generation: will be promoted IFF not referenced
        // by some other declaration (table, record)
        chunk.setUsed(false);
    }
    
    @Override
    protected void setChunk(DynamicChunk chunk) {
        super.setChunk(chunk);
        chunk.setUsed(true);
    }
    
    @Override
    public boolean isPromoted() {

        boolean promotable = promotionDestination != null && promotionPool != null;
        
        if (promotable) {
            return !isChunkReferenced();
        }
        
        return false;
    }

    /**
     * Looks only at ancestors; the item's own chunk is not checked.
     */
    public boolean isChunkReferenced(){
    	for(DataItem l = getParent(); l != null; l = l.getParent()) {
            if (l.getChunk().isUsed()) {
                return true;
            }
        }
    	return false;
    }
    
    @Override
    public void denyPromotion() {
        promotionDestination = null;
        promotionPool = null;
        getChunk().setUsed(true);
    }

    @Override
    public String getPromotedName() {
        return createField().getName();
    }
    
    /**
     * Creates the field lazily, once per item, and registers it with the destination set at that
     * moment. Later calls return the same name.
     */
    private ClassField createField() {

        if (!isPromoted()) {
            throw new COBOLCompilerException("Internal error, types system fail");
        }
        
        if (promotionField == null) {
            promotionField = new ClassField(
                    promotionPool.next(),
                    magnitude);
            promotionDestination.put(promotionField);
        }
        
        return promotionField;
    }
}
