/*
 * Base for named declarations. It keeps the name, the owning source reference that supplies file,
 * line and column, and a count of uses. markAsUsed raises the count, and isUsed reports whether it
 * is above zero. getInternalName builds a Java identifier from the translated name plus the hash
 * code in hexadecimal.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.rununit.Environment;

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

    @Override
    public String getInternalName() {
        // The hash code suffix keeps declarations that share a name apart whenever their hash
        // codes differ.
        return "$" + Environment.translateToValidJavaIdentifier(getName()) + "$" + Utils.intToHex(hashCode());
    }

    @Override
    public int getSourceLine() {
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
        referenceCount++;
    }

    public AbstractDeclaration(ISourceReference owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
