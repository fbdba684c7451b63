/*
 * Exposes the Windows ANSI and OEM code page numbers by binding Kernel32 through JNA once, in the
 * static initializer. On other systems no library is loaded, and both getters return 0.
 */
package com.cymevel.cobol.compiler.directives;

import com.sun.jna.Native;
import com.cymevel.cobol.compiler.Utils;

public final class NativeCodepage {

    private static INativeCodepage I_NATIVE_CODEPAGE;

    static {
        if (Utils.isWindows()) {
            I_NATIVE_CODEPAGE = (INativeCodepage) Native.loadLibrary("Kernel32", INativeCodepage.class);
        } else {
            I_NATIVE_CODEPAGE = null;
        }
    }

    public static int GetACP() {
        return I_NATIVE_CODEPAGE != null ? I_NATIVE_CODEPAGE.GetACP() : 0;
    }

    public static int GetOEMCP() {
        return I_NATIVE_CODEPAGE != null ? I_NATIVE_CODEPAGE.GetOEMCP() : 0;
    }
}
