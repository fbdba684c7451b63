/*
 * Resolves a file key named in the source in two steps: validate(file) stores the file, the key's
 * data name and any qualifiers, and walk then asks the scope for the matching key. validate must
 * come first, otherwise walk looks up with a null file and a null name.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.scope.FileDeclaration;

public class AstFileKeyReference extends AstNode {

    private FileDeclaration.Key key = null;
    private FileDeclaration file = null;
    private String name = null;
    private String[] parent = null;

    public FileDeclaration.Key getKey() {
        return key;
    }

    public AstFileKeyReference(final Collector collector) {
        super(collector, null);
    }

    public void validate(final FileDeclaration file) {
        this.file = file;
        this.name = getUniqueChild(AstDataName.class).getDataName();
        final AstQualifiers qualifiers = getUniqueChild(AstQualifiers.class);
        if (qualifiers != null) {
            this.parent = qualifiers.getQualifiers();
        }
    }

    @Override
    public void walk() {
        // A name that matches no key leaves key null and logs message 71 at the name's token;
        // getKey also returns null before walk runs.
        key = getScope().getKey(file, name, parent);
        if (key == null) {
            consoleWrite(71 /*data item is not a file key*/, getUniqueChild(AstDataName.class).getToken());
        }
    }

}
