/*
 * Declaration for a file key under the key's own name, which lets Scope.getKey find split keys by
 * name.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;

public class SplitKeyDeclaration extends AbstractDeclaration {

    private final FileDeclaration.Key key;

    public FileDeclaration.Key getKey() {
        return key;
    }

    public SplitKeyDeclaration(ISourceReference owner, FileDeclaration.Key key) {
        super(owner, key.getName());
        this.key = key;
    }
}
