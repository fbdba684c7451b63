/*
 * Parses the OUTDD directive into an output file name, a record size and a record type borrowed
 * from INDD, which callers read through the getters after setValues has run. The NO form, which
 * setDefault installs, sets all three to null. A plain OUTDD with no parameter falls back to
 * SYSOUT, 132 and line sequential. A single parameter string is split on runs of spaces into up to
 * three positional values, and any trailing part left out keeps its default.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class OUTDD extends BaseDirective {

    public final static String NAME = "OUTDD";

    private String fileName;
    private Integer recordSize;
    private INDD.RecordType recordType;

    public OUTDD(boolean no) {
        super(no, null, null);
    }

    @Override
    public int getIndex() {
        return 228;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void setValues() throws InvalidDirectiveException {
        if (isNo()) {
            fileName = null;
            recordSize = null;
            recordType = null;
            return;
        }
        // Only one token is accepted, so name, size and type have to arrive together inside one
        // parameter string.
        checkMaxParams(1);
        fileName = "SYSOUT";
        recordSize = 132;
        recordType = INDD.RecordType.LineSequential;

        if (getTokenCount() == 0) {
            return;
        }

        String params = getTokenValue(0);
        // For example, "OUT 80 R" splits into three parts: fileName becomes OUT, recordSize 80 and
        // recordType RecordSequential.
        String toks[] = params.split(" +");
        if (toks.length == 0) {
            return;
        }

        if (toks.length > 0) {
            fileName = toks[0];
        }

        if (toks.length > 1) {
            // getTokenIntegerValue checks the size against the range 0 to 255.
            recordSize = getTokenIntegerValue(toks[1], 0, 255);
        }

        if (toks.length > 2) {
            // The letter is checked against L and R first, so the switch has no other case to
            // handle.
            checkTokenValues(toks[2], true, new String[]{"L", "R"});
            switch (toks[2].toUpperCase()) {
                case "L":
                    recordType = INDD.RecordType.LineSequential;
                    break;
                case "R":
                    recordType = INDD.RecordType.RecordSequential;
                    break;
            }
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

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NO" + NAME);
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getRecordSize() {
        return recordSize;
    }

    public INDD.RecordType getRecordType() {
        return recordType;
    }
}
