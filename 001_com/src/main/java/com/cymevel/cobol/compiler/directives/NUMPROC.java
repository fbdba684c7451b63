/*
 * Holds the NUMPROC directive, which is either negated, leaving system null, or takes one
 * parameter naming AS400 or ACOS. Choosing ACOS stores SIGN"EBCDIC" CHECKNUM in the inherited
 * immediateSet field and makes checkCompatibility inspect other directives. It belongs to the Init
 * set and defaults to NONUMPROC.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NUMPROC extends BaseDirective {
    public final static String NAME = "NUMPROC";
    private Systems system;

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            system = null;
        } else {
            checkParameterCount(1);

            system = getEnumValue(0, true, Systems.class);

            // For AS400 this method leaves immediateSet unchanged.
            if (system == Systems.ACOS) {
                immediateSet = "SIGN\"EBCDIC\" CHECKNUM";
            }
        }
    }

    /**
     * Checks run only for ACOS and look up other directives by fixed index. If CHARSET (39)
     * reports an EBCDIC environment charset, that directive is returned. Otherwise HOSTNUMMOVE
     * (139), HOSTNUMCOMPARE (138), SIGNFIXUP (283) and SPZERO (289) are tried in that order, and
     * the first whose isSet is true is returned. Example: with a non-EBCDIC charset and both
     * SIGNFIXUP and SPZERO set, SIGNFIXUP is returned.
     */
    @Override
    public BaseDirective checkCompatibility(Directives directives) {
        if (system == Systems.ACOS) {
            final CHARSET charset = (CHARSET) directives.getDirective(39);

            if (charset.getEnvironmentCharset() == CHARSET.EnvironmentCharset.EBCDIC) {
                return charset;
            } else {
                final HOSTNUMMOVE hostNumMove = (HOSTNUMMOVE) directives.getDirective(139);
                if (hostNumMove.isSet()) {
                    return hostNumMove;
                }

                final HOSTNUMCOMPARE hostNumCompare = (HOSTNUMCOMPARE) directives.getDirective(138);
                if (hostNumCompare.isSet()) {
                    return hostNumCompare;
                }

                final SIGNFIXUP fixup = (SIGNFIXUP) directives.getDirective(283);
                if (fixup.isSet()) {
                    return fixup;
                }

                final SPZERO spZero = (SPZERO) directives.getDirective(289);
                if (spZero.isSet()) {
                    return spZero;
                }

                return null;
            }
        }

        return null;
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
    public BaseDirective.Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NONUMPROC");
    }

    public Systems getSystem() {
        return system;
    }

    public enum Systems {
        AS400,
        ACOS
    }

    public NUMPROC(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 211;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
