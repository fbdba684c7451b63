package com.veltera.lib;

import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds a per-database table of settings, indexed from 1 to DB_COUNT, and saves it as an INI file
 * with one bracketed section per named database.
 */
public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {
    private PicX INI_LINE;
    static final PicX hostnameKey;
    static final PicX portKey;
    static final PicX filePrefixKey;
    static final PicX charSetKey;
    static final PicX stringsNotNullKey;
    static final PicX fileSuffixKey;
    static final PicX readOnlyKey;
    static final PicX fileCaseKey;
    static final PicX sqlTraceKey;
    static final PicX maxOpenCacheKey;
    static final PicX efdDirectoryKey;
    static final PicX julianBaseDateKey;
    static final PicX signedIndexKey;
    static final PicX NULL_BYTE;
    static final PicX NO;
    static final PicX YES;
    static final PicX openBracket;
    static final PicX bracketClose;
    static final PicX flagZero;
    static final PicX ansi;
    static final PicX CblFlagsPrefix;
    static final PicX DASH_DCA;
    static final PicX JULIAN_DEFAULT_DATE;
    static final NumericVar ONE;
    private PicX FILE_STATUS;
    CobolFile file$INI;
    private NumericVar DB_IDX;
    private NumericVar DB_COUNT;
    static final PicX spaces;
    private PicX INI_FILE;
    private PicX DB_NAME;
    private PicX DB_HOST;
    private PicX DB_PORT;
    private PicX DB_XFDDIR;
    private PicX DB_FPREF;
    private PicX DB_FSUF;
    private PicX DB_FCASE;
    private PicX DB_FLAGS;
    private PicX DB_CHRSET;
    private PicX DB_JBDATE;
    private PicX DB_SIGN;
    private PicX DB_STRNUL;
    private PicX DB_MOC;
    private PicX DB_READO;
    private PicX DB_TRACE;

    /*
     * Writes the database configuration entries out to the INI file, one section per database.
     * Settings that still hold their default value are not written.
     */
    private final int SAVE_FILE() throws GotoException {
        try {
            this.file$INI.open(this.INI_FILE, 2, 128);
            this.FILE_STATUS.set(this.file$INI.getFileStatus());
        } catch (CobolIOException e) {
            this.FILE_STATUS.set(this.file$INI.getFileStatus());
            // Every I/O step stores the file status on both the success and the exception path
            // before the declaratives run. When those return, processing carries on with the next
            // step rather than stopping.
            this.declaratives(1, 2);
        }

        // The table is walked from 1 to DB_COUNT inclusive. With DB_COUNT zero the file is still
        // opened and closed but gets no lines.
        ONE.moveTo(this.DB_IDX);

        while (this.DB_IDX.tolong() <= this.DB_COUNT.tolong()) {
            // Rows whose name is blank are skipped entirely, with no header, settings or trailing
            // blank line. DB_IDX still advances below.
            if (this.DB_NAME.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                // STRING leaves unused positions of the target untouched, so the line is cleared
                // first. Without this, a shorter line would keep the tail of the previous, longer
                // one.
                this.INI_LINE.defaultInitialize();
                // Trailing spaces of the name are turned into NUL bytes in the table entry itself,
                // so the name keeps its inner spaces and the next STRING can stop at the first
                // NUL. Later code sees the NULs, not the original trailing spaces.
                this.DB_NAME.at(this.DB_IDX.num().intValue()).inspectTrailing(spaces, NULL_BYTE, null, null, false);
                // Builds "[name]": the brackets are copied whole and the name only up to its first
                // NUL. For example, "SALES" followed by spaces becomes "[SALES]".
                this.INI_LINE.string(new CobolVar[]{openBracket, this.DB_NAME.at(this.DB_IDX.num().intValue()), bracketClose}, new CobolVar[]{null, NULL_BYTE, null}, new boolean[]{false, false, false}, null, false);

                try {
                    this.file$INI.write(false, 1024);
                    this.FILE_STATUS.set(this.file$INI.getFileStatus());
                } catch (CobolIOException e) {
                    this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    this.declaratives(1, 2);
                }

                if (this.DB_HOST.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    // Key literals already end in "=", so this gives "Hostname=value". The value
                    // is taken only up to its first space, so a value with an inner space is cut
                    // short there.
                    this.INI_LINE.string(new CobolVar[]{hostnameKey, this.DB_HOST.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_PORT.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{portKey, this.DB_PORT.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_XFDDIR.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{efdDirectoryKey, this.DB_XFDDIR.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_FPREF.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{filePrefixKey, this.DB_FPREF.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_FSUF.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{fileSuffixKey, this.DB_FSUF.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                // FileCase is written only when it differs from "0". Blank-checked settings (host,
                // port, directory, prefix, suffix, cache) are written only when non-blank.
                if (this.DB_FCASE.at(this.DB_IDX.num().intValue()).compareTo(flagZero) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{fileCaseKey, this.DB_FCASE.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                // CblFlags is omitted while it equals "-Dca", so the default is never spelled out
                // in the file.
                if (this.DB_FLAGS.at(this.DB_IDX.num().intValue()).compareTo(DASH_DCA) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{CblFlagsPrefix, this.DB_FLAGS.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_CHRSET.at(this.DB_IDX.num().intValue()).compareTo(ansi) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{charSetKey, this.DB_CHRSET.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_JBDATE.at(this.DB_IDX.num().intValue()).compareTo(JULIAN_DEFAULT_DATE) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{julianBaseDateKey, this.DB_JBDATE.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                // SignedIndex, StringsNotNull and SqlTrace are written only when exactly "Yes".
                // Any other value, including blank, leaves the key out.
                if (this.DB_SIGN.at(this.DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{signedIndexKey, this.DB_SIGN.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_STRNUL.at(this.DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{stringsNotNullKey, this.DB_STRNUL.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_MOC.at(this.DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{maxOpenCacheKey, this.DB_MOC.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                // ReadOnly is the reverse case: only "No" is written, and every other value is
                // omitted.
                if (this.DB_READO.at(this.DB_IDX.num().intValue()).compareTo(NO) == 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{readOnlyKey, this.DB_READO.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                if (this.DB_TRACE.at(this.DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    this.INI_LINE.defaultInitialize();
                    this.INI_LINE.string(new CobolVar[]{sqlTraceKey, this.DB_TRACE.at(this.DB_IDX.num().intValue())}, new CobolVar[]{null, spaces}, new boolean[]{false, true}, null, false);

                    try {
                        this.file$INI.write(false, 1024);
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    } catch (CobolIOException e) {
                        this.FILE_STATUS.set(this.file$INI.getFileStatus());
                        this.declaratives(1, 2);
                    }
                }

                // blank line between sections
                spaces.moveTo(this.INI_LINE);

                try {
                    this.file$INI.write(false, 1024);
                    this.FILE_STATUS.set(this.file$INI.getFileStatus());
                } catch (CobolIOException e) {
                    this.FILE_STATUS.set(this.file$INI.getFileStatus());
                    this.declaratives(1, 2);
                }
            }

            // This sits outside the name check so that skipped rows cannot stall the loop.
            this.DB_IDX.addToMe(1L);
        }

        try {
            this.file$INI.close();
            this.FILE_STATUS.set(this.file$INI.getFileStatus());
            // Both the normal and the failed close return 0, so callers must read FILE_STATUS to
            // learn of errors.
            return 0;
        } catch (CobolIOException e) {
            this.FILE_STATUS.set(this.file$INI.getFileStatus());
            this.declaratives(1, 2);
            return 0;
        }
    }

    static {
        hostnameKey = Factory.getStrLiteral("Hostname=");
        portKey = Factory.getStrLiteral("Port=");
        filePrefixKey = Factory.getStrLiteral("FilePrefix=");
        charSetKey = Factory.getStrLiteral("CharSet=");
        stringsNotNullKey = Factory.getStrLiteral("StringsNotNull=");
        fileSuffixKey = Factory.getStrLiteral("FileSuffix=");
        readOnlyKey = Factory.getStrLiteral("ReadOnly=");
        fileCaseKey = Factory.getStrLiteral("FileCase=");
        sqlTraceKey = Factory.getStrLiteral("SqlTrace=");
        maxOpenCacheKey = Factory.getStrLiteral("MaxOpenCache=");
        efdDirectoryKey = Factory.getStrLiteral("EfdDirectory=");
        julianBaseDateKey = Factory.getStrLiteral("JulianBaseDate=");
        signedIndexKey = Factory.getStrLiteral("SignedIndex=");
        // This one-byte literal is both the fill for trailing spaces in names and the delimiter
        // that ends the name in the section header.
        NULL_BYTE = Factory.getStrLiteral(new byte[]{0});
        NO = Factory.getStrLiteral("No");
        YES = Factory.getStrLiteral("Yes");
        openBracket = Factory.getStrLiteral("[");
        bracketClose = Factory.getStrLiteral("]");
        flagZero = Factory.getStrLiteral("0");
        ansi = Factory.getStrLiteral("ANSI");
        CblFlagsPrefix = Factory.getStrLiteral("CblFlags=");
        DASH_DCA = Factory.getStrLiteral("-Dca");
        // These default literals decide which settings are left out. Changing one changes which
        // values reach the file.
        JULIAN_DEFAULT_DATE = Factory.getStrLiteral("1900/01/01");
        ONE = Factory.getNumLiteral(1L, 1, 0, false);
        // The figurative SPACE compares equal to a field of any length that holds only spaces, so
        // "compareTo(spaces) == 0" means the field is blank.
        spaces = Factory.getFigurativeSpace();
    }
}
