/*
 * Parses the RUNTIMEENCODING directive. Its single parameter (ANSI, OEM or UTF8) is not kept in a
 * field; it is turned into a CCSID directive string and stored in atEndSet. The NO form is
 * refused, and the directive belongs to the Init set with index 270.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class RUNTIMEENCODING extends BaseDirective {
    public static final String NAME = "RUNTIMEENCODING";

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);

        SourceEncodings sourceEncoding = getEnumValue(0, true, SourceEncodings.class);
        try {
            // ANSI and OEM embed the number returned by the native code page query, so the
            // resulting CCSID depends on the host. UTF8 uses a fixed value.
            switch (sourceEncoding) {
                case ANSI:
                    atEndSet = "CCSID\"" + NativeCodepage.GetACP() + "\"";
                    break;
                case OEM:
                    atEndSet = "CCSID\"" + NativeCodepage.GetOEMCP() + "\"";
                    break;
                case UTF8:
                    atEndSet = "CCSID\"1208\"";
                    break;
            }
        } catch (Exception e) {
            // A failure inside the switch, such as a native query throwing, is rethrown as an
            // invalid directive exception with the directive name in front of the original
            // message. The count check and the enum read sit outside the try and are not
            // rewrapped.
            throw Directives.invalidDirectiveException("Directive %s: %s", NAME, e.getMessage());
        }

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

    public RUNTIMEENCODING(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 270;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public enum SourceEncodings {
        ANSI, OEM, UTF8
    }
}
