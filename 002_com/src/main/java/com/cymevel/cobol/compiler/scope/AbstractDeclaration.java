/*
 * Base for named declarations: keeps the name, answers source position queries through the
 * ISourceReference given at construction, and counts references, so isUsed turns true after the
 * first markAsUsed.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Utils;

public abstract class AbstractDeclaration implements IDeclaration {
    
    private final String name;
    private ISourceReference owner;
    private int referenceCount;
    
    @Override
    public boolean isUsed() {
        return referenceCount > 0;
    }

    @Override
    public String getName() {
        return name;
    }
    
    /**
     * Returns a valid Java name to be used by the compiler for internal purposes
     * @return a string like "$name$hashCode" 
     */
    @Override
    public String getInternalName() {
        return "$" + Utils.translateToValidJavaIdentifier(getName()) + "$" + Utils.intToHex(this.hashCode());
    }

    @Override
    public int getSourceLine() {
        // Needs a non-null reference from the constructor; all three source getters read it.
        return owner.getSourceLine();
    }

    @Override
    public int getSourceColumn() {
        return owner.getSourceColumn();
    }

    @Override
    public String getSourceFile() {
        return owner.getSourceFile();
    }
    
    public int getReferenceCount() {
        return referenceCount;
    }
    
    public void markAsUsed() {
        // Each call adds one, and nothing here decreases the count.
        referenceCount++;
    }
    
    public AbstractDeclaration(ISourceReference reference, String name) {
        
        this.owner = reference;
        this.name = name;
    }
}
