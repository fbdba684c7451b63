/*
 * Declaration for a named constant that carries only a literal value, fixed at construction.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public class NamedConstantDeclaration extends AbstractDeclaration {

    private final AbstractLiteral value;

    public AbstractLiteral getValue() {
        return value;
    }

    public NamedConstantDeclaration(ISourceReference owner, String name, AbstractLiteral value) {
        super(owner, name);
        this.value = value;
    }

    /**
     * Constants get no generated Java name, and asking for one throws, so callers must use
     * getValue instead.
     */
    @Override
    public String getInternalName() {
        throw new COBOLCompilerException("Internal error, types system fail");
    }
}
