/*
 * Holds the NATIVE directive, whose one required parameter is parsed into the nested NativeCharset
 * enum, so it can only become ASCII or EBCDIC. It has no NO form and belongs to the Init set, and
 * its default is built from the enum constant, giving NATIVE"ASCII".
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class NATIVE extends BaseDirective {
    public final static String NAME = "NATIVE";
    private NativeCharset nativeCharset;

    @Override
    public void setValues() throws InvalidDirectiveException {
        checkParameterCount(1);

        nativeCharset = getEnumValue(0, true, NativeCharset.class);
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
    public BaseDirective.Set getSet() {
        return Set.Init;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // Because NAME is already a String, adding the char '"' appends a quote character rather
        // than a numeric code, and ASCII adds its constant name.
        directives.setDefault(NAME + '"' + NativeCharset.ASCII + '"');
    }

    public NativeCharset getNativeCharset() {
        return nativeCharset;
    }

    public NATIVE(boolean isNo) {
        super(isNo, null, null);
    }

    @Override
    public int getIndex() {
        return 204;
    }

    public enum NativeCharset {
        ASCII,
        EBCDIC
    }

    @Override
    public String getName() {
        return NAME;
    }
}
