package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.DataItem;

public class RegisterDeclaration extends DataItemDeclaration {

    @Override
    public int getSourceLine() {
        return 0;
    }

    @Override
    public int getSourceColumn() {
        return 0;
    }

    @Override
    public String getSourceFile() {
        return "<none>";
    }

    /**
     * The owner passed up is null, which is why the three source accessors are overridden.
     */
    public RegisterDeclaration(String name, BuiltIn builtIn, Magnitude magnitude, int picIndex) {
        super(null, new DataItem(name, builtIn, magnitude, picIndex));
    }
}
