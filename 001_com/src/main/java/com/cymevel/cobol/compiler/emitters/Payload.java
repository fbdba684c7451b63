/*
 * Mutable carrier of the back-end settings that semantic analysis produces: static data, error
 * procedures, truncation, jump tables, linked code ranges, two flags and a name generator. Every
 * field starts as null or false until its setter is called, and nothing here checks that a field
 * was ever set.
 */
package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.compiler.Code;
import com.cymevel.cobol.compiler.ErrorProcedures;
import com.cymevel.cobol.compiler.NameGenerator;
import com.cymevel.cobol.compiler.Truncation;

/**
 * This class contains a collection of additional instructions for the middle-end, resulting from the semantic analysis.
 *
 * Information in this class is necessary for the correct back-end generation of the intermediate code.
 */
public class Payload {
    private byte[] staticData;
    private ErrorProcedures errorProcedures;
    private Truncation truncation;
    /**
     * Both jump arrays and the ranges array are stored and returned by reference, so a caller that
     * changes an element changes what every other holder of this payload sees.
     */
    private int[] jmps;
    private int[] longJmps;
    private Code.LinkedRange[] ranges;
    private boolean inlineMode;
    private boolean retTfo;
    private NameGenerator nameGenerator;

    /**
     * Each call asks the name generator for its next name, so setNameGenerator must run first, or
     * this call throws a NullPointerException.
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

    public Truncation getTruncation() {
        return truncation;
    }

    public void setTruncation(Truncation truncation) {
        this.truncation = truncation;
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
        this.nameGenerator=nameGenerator;
    }
}
