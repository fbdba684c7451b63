/*
 * Holds the state that emitters share while producing code: static bytes, error procedures, two
 * arrays of jump offsets, linked code ranges, two flags, and a name generator that hands out fresh
 * identifiers. Every field starts as null or false and gets its value through its setter.
 */
package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.compiler.Code;
import com.cymevel.cobol.compiler.ErrorProcedures;
import com.cymevel.cobol.compiler.NameGenerator;

public class Payload {
    private byte[] staticData;
    private com.cymevel.cobol.compiler.ErrorProcedures errorProcedures;
    /**
     * The array setters and getters store and return the array reference as given, so the setter's
     * caller and every getter caller work on the same array.
     */
    private int[] jmps;
    private int[] longJmps;
    private Code.LinkedRange[] ranges;
    private boolean inlineMode;
    private boolean retTfo;
    private NameGenerator nameGenerator;

    /**
     * Calls the name generator set through setNameGenerator. Until that setter runs, the field is
     * null and this call throws NullPointerException.
     */
    public String nextFreeIdentifier() {
        return nameGenerator.next();
    }

    public byte[] getStaticData() {
        return staticData;
    }

    public void setStaticData(byte[] staticData) {
        this.staticData = staticData;
    }

    public ErrorProcedures getErrorProcedures() {
        return errorProcedures;
    }

    public void setErrorProcedures(ErrorProcedures errorProcedures) {
        this.errorProcedures = errorProcedures;
    }

    public int[] getJmps() {
        return jmps;
    }

    public void setJmps(int[] jmps) {
        this.jmps = jmps;
    }

    public int[] getLongJmps() {
        return longJmps;
    }

    public void setLongJmps(int[] longJmps) {
        this.longJmps = longJmps;
    }

    public Code.LinkedRange[] getRanges() {
        return ranges;
    }

    public void setRanges(Code.LinkedRange[] ranges) {
        this.ranges = ranges;
    }

    public boolean isInlineMode() {
        return inlineMode;
    }

    public void setInlineMode(boolean inlineMode) {
        this.inlineMode = inlineMode;
    }

    public boolean isRetTfo() {
        return retTfo;
    }

    public void setRetTfo(boolean retTfo) {
        this.retTfo = retTfo;
    }

    public void setNameGenerator(NameGenerator nameGenerator) {
        this.nameGenerator = nameGenerator;
    }
}
