/*
 * Declares MEMORYMODEL, which needs exactly one parameter naming a Model constant; getEnumValue
 * looks it up, getModel returns it, and the NO form is refused.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class MEMORYMODEL extends BaseDirective{
    public static final String NAME = "MEMORYMODEL";

    private Model model;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);
        model = getEnumValue(0, true, Model.class);
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return false;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    @Override
    public int getIndex() {
        return 194;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // The default text spells the name MEMORY-MODEL and picks NATIVE.
        directives.setDefault("MEMORY-MODEL" + "\"NATIVE\"");
    }

    public Model getModel() {
        return model;
    }

    public MEMORYMODEL(boolean cmdLine) {
        super(cmdLine, null, null);
    }

    /**
     * The two model kinds the parameter can name; model stays null until setValues has run.
     */
    public enum Model {
        Native,
        Managed
    }

}
