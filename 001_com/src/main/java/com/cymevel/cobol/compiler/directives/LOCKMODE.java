/*
 * Declares LOCKMODE, which maps its single parameter onto a FileDeclaration.LockMode constant
 * through getEnumValue, or clears it for the NO form; getLockMode then returns that constant, or
 * null when the directive is off.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class LOCKMODE extends BaseDirective {
    public static final String NAME = "LOCKMODE";

    private FileDeclaration.LockMode lockMode;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            // NOLOCKMODE, which is also the default set below, leaves lockMode null, so callers of
            // getLockMode must handle null.
            lockMode = null;
        }else {
            // The positive form demands exactly one token, and that count is checked before the
            // enum lookup.
            checkParameterCount(1);
            lockMode = getEnumValue(0, true, FileDeclaration.LockMode.class);
        }
    }

    @Override
    public boolean hasParameters() {
        return true;
    }

    @Override
    public boolean isNoAllowed() {
        return true;
    }

    @Override
    public Set getSet() {
        return Set.Init;
    }

    @Override
    public int getIndex() {
        return 186;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + NAME);
    }

    public FileDeclaration.LockMode getLockMode() {
        return lockMode;
    }

    public LOCKMODE(boolean cmdLine) {
        super(cmdLine, null, null);
    }
}
