package com.cymevel.cobol.compiler.memory;

/**
 * Memory area a chunk lives in; the internal name is the generated field holding that area.
 */
public enum Region {
    /**
     * Each name is the generated field for its area, so renaming one changes the emitted field
     * name.
     */
    STATIC("$ST_AREA$"),
    WORKING_STORAGE("$WS_AREA$"),
    LOCAL_STORAGE("$LS_AREA$"),
    LINKAGE("$LK_AREA$"),
    STACK("$SK_AREA$");

    private final String internalName;

    Region(String internalName) {
        this.internalName = internalName;
    }

    public String getInternalName() {
        return internalName;
    }
}
