package com.veltera.lib;

import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Reads the configuration from the environment, derives the file, record and exception
 * names, and writes the generated file class and exception output files from their templates.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {

    private PicX OUTPUT_LINE_FC;
    private PicX OUTPUT_LINE_EXCEPTION;
    private PicX ITEM_NAME;
    private PicX ITEM_JNAME;
    private PicX PACKAGE_NAME;
    private PicX PACKAGE_NAME_DOT;
    private NumericVar USE_RESOURCE_FILE;
    private PicX FILEID;
    private PicX FILEID_UPCASE;
    private PicX CONFIG_VALUE;
    private PicX EFD_PATH; //descrizione dell'EFD
    private PicX OUTPUT_PATH; //dove generare i sorgenti
    private PicX EFD_FILE;
    private PicX SL_COPYFILE;
    private PicX FD_COPYFILE;
    private PicX RD_COPYFILE;
    private PicX OUTPUT_EXCEPTION_FILE_NAME;
    private PicX FD_COPYBOOK_FILE_NAME;
    private PicX FILE_CLASS_ID;
    private PicX REC_CLASS_ID;
    private PicX FILE_NAME;
    private PicX FILE_PHYSICAL_NAME;
    private PicX OUTPUT_FC_FILE_NAME;
    private PicX OUTPUT_RC_FILE_NAME;
    private PicX RECORD_NAME;
    private PicX GET_METHOD_REC_CLASS;
    private PicX SET_METHOD_REC_CLASS;
    private PicX FS_OUTPUT_FILECLASS;
    private PicX FS_OUTPUT_EXCEPTIONCLASS;
    private NumericVar FIRST_EXCEPTION_FILE;
    private PicX EX_TAG;
    private PicX EX_FILENAME;
    private NumericVar LINE_LEN;
    private NumericVar FILE_TEMPLATE_IDX;
    private PicX FILE_TEMPLATE_LINE;
    private PicX FILETEMPLATE_LINE;
    private NumericVar EXCEPTIONS_TEMPLATE_IDX;
    private PicX EXCEPTIONS_TEMPLATE_LINE;
    private PicX EXCEPTIONTEMPLATE_LINE;

    CobolFile file$OUTPUT_FILECLASS;
    CobolFile file$OUTPUT_EXCEPTION;

    final static PicX $599$ = Factory.getStrLiteral("*/");

    final static PicX $581$ = 
        Factory.getStrLiteral("cobfileio.package");

    final static NumericVar $2$ = 
        Factory.getNumLiteral(0L, 1, 0, false);

    final static NumericVar $37$ = 
        Factory.getNumLiteral(1L, 1, 0, false);

    final static PicX $579$ =
        Factory.getStrLiteral("cobfileio.efd_path");

    final static PicX $583$ =
        Factory.getStrLiteral("1");

    final static PicX $582$ =
        Factory.getStrLiteral("cobfileio.use_resource_file");

    final static PicX $585$ =
        Factory.getStrLiteral("t");

    final static PicX $591$ =
        Factory.getStrLiteral(".cbl");

    final static PicX $593$ =
        Factory.getStrLiteral("get");

    final static NumericVar $137$ =
        Factory.getNumLiteral(622L, 3, 0, false);

    final static PicX $590$ =
        Factory.getStrLiteral("File");

    final static PicX $578$ = 
        Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");

    final static PicX $600$ =
        Factory.getStrLiteral("package ");

    final static PicX $596$ =
        Factory.getStrLiteral("!fn");

    final static PicX $587$ =
        Factory.getStrLiteral(".fd");

    final static PicX $589$ =
        Factory.getStrLiteral(".rec");

    final static PicX $592$ =
        Factory.getStrLiteral("-FILE");

    final static PicX $597$ =
        Factory.getStrLiteral("!!");

    final static PicX $584$ =
        Factory.getStrLiteral("T");

    final static PicX $580$ = 
        Factory.getStrLiteral("cobfileio.output_path");

    final static PicX $588$ = 
        Factory.getStrLiteral(".sl");

    final static PicX $594$ =
        Factory.getStrLiteral("set");

    final static PicX $130$ =
        Factory.getStrLiteral(".");

    final static PicX $573$ =
        Factory.getStrLiteral("/");

    final static PicX $586$ =
        Factory.getStrLiteral(".xml");

    final static NumericVar $56$ =
        Factory.getNumLiteral(128L, 3, 0, false);

    final static PicX $598$ =
        Factory.getStrLiteral("* ");

    final static PicX $129$ =
        Factory.getFigurativeSpace();

    final static PicX $487$ =
        Factory.getStrLiteral("/**");

    final static NumericVar $484$ =
        Factory.getNumLiteral(150L, 3, 0, false);

    final static PicX $595$ =
        Factory.getStrLiteral("Rec");

    final static PicX $601$ =
        Factory.getStrLiteral(";");

    final static PicX $577$ = 
        Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");

    private final int SET_VARS() throws GotoException {
        CONFIG_VALUE.set(Factory.acceptFromEnv($579$.toString(),
                                               false));
        // A blank setting leaves EFD_PATH at the value it already had, so the environment only
        // overrides it.
        if (Factory.cmp(CONFIG_VALUE.getMemory(), 0, 128, $129$.getMemory(), 0, $129$.length()) != 0) {
            System.arraycopy(CONFIG_VALUE.getMemory(), 0, EFD_PATH.getMemory(), 0, 128);
        }
        CONFIG_VALUE.set(Factory.acceptFromEnv($580$.toString(),
                                               false));
        if (Factory.cmp(CONFIG_VALUE.getMemory(), 0, 128, $129$.getMemory(), 0, $129$.length()) != 0) {
            System.arraycopy(CONFIG_VALUE.getMemory(), 0, OUTPUT_PATH.getMemory(), 0, 128);
        }
        CONFIG_VALUE.set(Factory.acceptFromEnv($581$.toString(), false));
        if (Factory.cmp(CONFIG_VALUE.getMemory(), 0, 128, $129$.getMemory(), 0, $129$.length()) != 0) {
            System.arraycopy(CONFIG_VALUE.getMemory(), 0, PACKAGE_NAME.getMemory(), 0, 128);
            // The package gets a trailing dot for use as a prefix, so "my.pkg" becomes "my.pkg.".
            // With no package the prefix is all spaces.
            PACKAGE_NAME_DOT.stringByte(new CobolVar[]{PACKAGE_NAME, $130$}, new CobolVar[]{ $129$, null }, new boolean[] { false, false }, null, false);
        } else {
            PACKAGE_NAME_DOT.setSpace();
        }
        CONFIG_VALUE.set(Factory.acceptFromEnv($582$.toString(),
                                               false));
        // Only a first character of "1", "T" or "t" sets USE_RESOURCE_FILE to 1. Any other value,
        // blank included, sets it to zero.
        if (((CONFIG_VALUE.sub(1, 1).compareTo($583$) != 0) &&
             (CONFIG_VALUE.sub(1, 1).compareTo($584$) != 0)) &&
            (CONFIG_VALUE.sub(1, 1).compareTo($585$) != 0)) {
            USE_RESOURCE_FILE.setZero();
        } else {
            USE_RESOURCE_FILE.set(1L);
        }
        // derive EFD_FILE, FD_COPYBOOK_FILE_NAME, FD_COPYFILE, SL_COPYFILE, RD_COPYFILE from FILEID
        EFD_FILE.stringByte(new CobolVar[]{EFD_PATH, $573$, FILEID, $586$}, new CobolVar[]{ $129$, null, $129$, null }, new boolean[] { true, false, false, false }, null, false);
        // Each part is cut at its first space, so EFD_PATH "efd" and FILEID "cust" give
        // "efd/cust.xml" above and "efd/cust.fd" here.
        FD_COPYBOOK_FILE_NAME.stringByte(new CobolVar[]{EFD_PATH, $573$, FILEID, $587$}, new CobolVar[]{ $129$, null, $129$, null }, new boolean[] { true, false, false, false }, null, false);
        PARSE_EFD();
        // Unlike the copybook name above, these copy file names carry no path: "cust.fd",
        // "cust.sl" and "cust.rec".
        FD_COPYFILE.stringByte(new CobolVar[]{FILEID, $587$}, new CobolVar[]{ $129$, null }, new boolean[] { true, false }, null, false);
        SL_COPYFILE.stringByte(new CobolVar[]{FILEID, $588$}, new CobolVar[]{ $129$, null }, new boolean[] { true, false }, null, false);
        RD_COPYFILE.stringByte(new CobolVar[]{FILEID, $589$}, new CobolVar[]{ $129$, null }, new boolean[] { true, false }, null, false);
        // FILE CLASS NAME = FILEID with first char uppercase, remainder lowercase, + "File"
        System.arraycopy(FILEID.getMemory(), 0, FILE_CLASS_ID.getMemory(), 0, 32);
        // Only the first character is raised to uppercase here; the next line lowers all the rest.
        FILE_CLASS_ID.sub(1, 1).inspectByteOpt($577$, $578$);
        FILE_CLASS_ID.sub(2).inspectByteOpt($578$, $577$);
        // The copy is needed because FILE_CLASS_ID is both source and target of the STRING. FILEID
        // "cUSTOMER" becomes "Customer", then "CustomerFile".
        FILE_CLASS_ID.stringByte(new CobolVar[]{FILE_CLASS_ID.copy(), $590$}, new CobolVar[]{ $129$, null }, new boolean[] { false, false }, null, false);
        // OUTPUT_PATH/<File class name>.cbl
        OUTPUT_FC_FILE_NAME.stringByte(new CobolVar[]{OUTPUT_PATH, $573$, FILE_CLASS_ID, $591$}, new CobolVar[]{ $129$, null, $129$, null }, new boolean[] { true, false, false, false }, null, false);
        // FILEID_UPCASE "CUST" gives "CUST-FILE".
        FILE_NAME.stringByte(new CobolVar[]{FILEID_UPCASE, $592$}, new CobolVar[]{ $129$, null }, new boolean[] { true, false }, null, false);
        // A blank physical name falls back to the upper-case file id.
        if (Factory.cmp(FILE_PHYSICAL_NAME.getMemory(), 0, 32, $129$.getMemory(), 0, $129$.length()) == 0) {
            System.arraycopy(FILEID_UPCASE.getMemory(), 0, FILE_PHYSICAL_NAME.getMemory(), 0, 32);
        }
        // RECORD_NAME = first item name
        ITEM_NAME.at(1).moveTo(RECORD_NAME);
        // The accessor names are "get" or "set" followed by the first ITEM_JNAME up to its first
        // space, so "Cust" gives "getCust" and "setCust".
        GET_METHOD_REC_CLASS.stringByte(new CobolVar[]{$593$, ITEM_JNAME.at(1)}, new CobolVar[]{ null, $129$ }, new boolean[] { false, false }, null, false);
        SET_METHOD_REC_CLASS.stringByte(new CobolVar[]{$594$, ITEM_JNAME.at(1)}, new CobolVar[]{ null, $129$ }, new boolean[] { false, false }, null, false);
        // REC CLASS NAME = FILEID with first char uppercase, remainder lowercase, + "Rec"
        System.arraycopy(FILEID.getMemory(), 0, REC_CLASS_ID.getMemory(), 0, 32);
        REC_CLASS_ID.sub(1, 1).inspectByteOpt($577$, $578$);
        REC_CLASS_ID.sub(2).inspectByteOpt($578$, $577$);
        // This uses the same derivation as the file class name, so FILEID "customer" gives
        // "CustomerRec".
        REC_CLASS_ID.stringByte(new CobolVar[]{REC_CLASS_ID.copy(), $595$}, new CobolVar[]{ $129$, null }, new boolean[] { false, false }, null, false);
        // OUTPUT_PATH/<REC_CLASS_ID>.cbl
        OUTPUT_RC_FILE_NAME.stringByte(new CobolVar[]{OUTPUT_PATH, $573$, REC_CLASS_ID, $591$}, new CobolVar[]{ $129$, null, $129$, null }, new boolean[] { true, false, false, false }, null, false);
        return 0;
    }

    private final int GENERATE_EXCEPTIONS()
        throws GotoException {
        $37$.moveTo(EXCEPTIONS_TEMPLATE_IDX);
        // This reads template entries 1 through 150 inclusive, 128 bytes each, with a 1-based
        // index.
        while (EXCEPTIONS_TEMPLATE_IDX.theValue.lnUnscValue <= $484$.theValue.lnUnscValue)
        {
            System.arraycopy(EXCEPTIONS_TEMPLATE_LINE.getMemory(),
                             EXCEPTIONS_TEMPLATE_LINE.getOffset((int) EXCEPTIONS_TEMPLATE_IDX.theValue.lnUnscValue),
                             EXCEPTIONTEMPLATE_LINE.getMemory(), 0, 128);
            PROCESS_EXCEPTIONTEMPLATE_LINE();
            EXCEPTIONS_TEMPLATE_IDX.addToMe(1L);
        }
        return 0;
    }

    private final int PROCESS_EXCEPTIONTEMPLATE_LINE()
        throws GotoException {
        // Only "!fn" in columns 1-3 switches the output file. The tag line itself is never
        // written, and lines starting with "!!" are dropped.
        if (1 ==
            (Factory.cmp(EXCEPTIONTEMPLATE_LINE.getMemory(), 0, 3, $596$.getMemory(), 0, $596$.length()) ==
             0 ?
                 1 :
                 0)) {
            CLOSE_OPEN_OUTPUT_FILE();
        } else if (1 !=
                   (Factory.cmp(EXCEPTIONTEMPLATE_LINE.getMemory(), 0, 2, $597$.getMemory(), 0, $597$.length()) ==
                    0 ? 1 : 0)) {
            // write the line if it's not a comment
            System.arraycopy(EXCEPTIONTEMPLATE_LINE.getMemory(), 0, 
                             OUTPUT_LINE_EXCEPTION.getMemory(), 0, 128);
            WRITE_LINE_EX();
        }

        return 0;
    }
    
    private final int CLOSE_OPEN_OUTPUT_FILE()
        throws GotoException {
        // Zero means an earlier "!fn" line already opened an exception file, which is closed here.
        // On the first "!fn" there is nothing to close, so only the flag is set to zero.
        if (FIRST_EXCEPTION_FILE.tolong() == $2$.theValue.lnUnscValue) {
            try {
                file$OUTPUT_EXCEPTION.close();
                FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                             getFileStatus());
            }
            catch (CobolIOException __e) {
                // The file status is recorded even on failure. The exception propagates only when
                // CobolIOException.isErrorsOk(true) returns false; otherwise generation goes on.
                FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                             getFileStatus());
                if (!CobolIOException.isErrorsOk(true))
                    throw new CobolIOException(__e);
            }
        } else {
            FIRST_EXCEPTION_FILE.set(0L);
        }
        // The "!fn" line is split at spaces into tag and file name, so "!fn CustException.cbl"
        // gives EX_TAG "!fn" and EX_FILENAME "CustException.cbl".
        EXCEPTIONTEMPLATE_LINE.unstringByte(new CobolVar[]{$129$}, new boolean[] { false }, new CobolVar[]{EX_TAG, EX_FILENAME}, new CobolVar[]{ null, null }, new NumericVar[]{ null, null }, null, null, false);
        // STRING only writes the characters it builds, so the name is cleared first; otherwise a
        // longer earlier name would leave its tail behind.
        OUTPUT_EXCEPTION_FILE_NAME.defaultInitialize();
        OUTPUT_EXCEPTION_FILE_NAME.stringByte(new CobolVar[]{OUTPUT_PATH, $573$, EX_FILENAME}, new CobolVar[]{ $129$, null, $129$ }, new boolean[] { false, false, false }, null, false);
        try {
            file$OUTPUT_EXCEPTION.open(OUTPUT_EXCEPTION_FILE_NAME, 
                                     2, 128);
            FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                         getFileStatus());
        }
        catch (CobolIOException __e) {
            FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                         getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
                throw new CobolIOException(__e);
        }
        Factory.cp($487$.getMemory(), OUTPUT_LINE_EXCEPTION.getMemory(), 0, 128);
        WRITE_LINE_EX();
        OUTPUT_LINE_EXCEPTION.stringByte(new CobolVar[]{$598$, EX_FILENAME}, new CobolVar[]{ null, $129$ }, new boolean[] { false, false }, null, false);
        WRITE_LINE_EX();
        Factory.cp($599$.getMemory(), OUTPUT_LINE_EXCEPTION.getMemory(), 0, 128);
        WRITE_LINE_EX();
        // The package statement is written only when a package is configured, and it follows the
        // header, for example "package my.pkg;".
        if (Factory.cmp(PACKAGE_NAME.getMemory(), 0, 128, $129$.getMemory(), 0, $129$.length()) != 0) {
            OUTPUT_LINE_EXCEPTION.stringByte(new CobolVar[]{$600$, PACKAGE_NAME, $601$}, new CobolVar[]{ null, $129$, null }, new boolean[] { false, false, false }, null, false);
            WRITE_LINE_EX();
        }
        return 0;
    }

    private final int WRITE_LINE_EX()
        throws GotoException {
        // trim trailing spaces, keeping at least one character
        $56$.moveTo(LINE_LEN);
        while (Factory.cmp(OUTPUT_LINE_EXCEPTION.getMemory(), (0) + (int) LINE_LEN.theValue.lnUnscValue - 1, 1, $129$.getMemory(), 0, $129$.length()) ==
               0 &&
               LINE_LEN.theValue.lnUnscValue != $37$.theValue.lnUnscValue) {
            LINE_LEN.addToMe(-1L);
        }
        try {
            file$OUTPUT_EXCEPTION.write(false, LINE_LEN.toint());
            FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                         getFileStatus());
        }
        catch (CobolIOException __e) {
            FS_OUTPUT_EXCEPTIONCLASS.set(file$OUTPUT_EXCEPTION.
                                         getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
                throw new CobolIOException(__e);
        }
        // Clearing the line after every write is what lets callers STRING into
        // OUTPUT_LINE_EXCEPTION without clearing it first.
        OUTPUT_LINE_EXCEPTION.defaultInitialize();
        return 0;
    }

    private final int GENERATE_FILECLASS()
        throws GotoException {
        try {
            // The file class output stays open for the whole template pass and is closed once
            // after entry 622.
            file$OUTPUT_FILECLASS.open(OUTPUT_FC_FILE_NAME, 
                                     2, 128);
            FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
        }
        catch (CobolIOException __e) {
            FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
                throw new CobolIOException(__e);
        }
        $37$.moveTo(FILE_TEMPLATE_IDX);
        // This walks template entries 1 through 622 inclusive, 128 bytes each, into the one file
        // class output.
        while (FILE_TEMPLATE_IDX.theValue.lnUnscValue <= $137$.theValue.lnUnscValue)
        {
            System.arraycopy(FILE_TEMPLATE_LINE.getMemory(),
                             FILE_TEMPLATE_LINE.getOffset((int) FILE_TEMPLATE_IDX.theValue.lnUnscValue),
                             FILETEMPLATE_LINE.getMemory(), 0, 128);
            PROCESS_FILETEMPLATE_LINE();
            FILE_TEMPLATE_IDX.addToMe(1L);
        }
        try {
            file$OUTPUT_FILECLASS.close();
            FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
        }
        catch (CobolIOException __e) {
            FS_OUTPUT_FILECLASS.set(file$OUTPUT_FILECLASS.getFileStatus());
            if (!CobolIOException.isErrorsOk(true))
                throw new CobolIOException(__e);
        }
        return 0;
    }

    private final int PROCESS_FILETEMPLATE_LINE()
        throws GotoException {
        if (Factory.cmp(FILETEMPLATE_LINE.getMemory(), 0, 1, $129$.getMemory(), 0, $129$.length()) ==
            0) // lines starting with a space are written as they are
        {
            System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
            WRITE_LINE_FC();
        } else if (Factory.cmp(FILETEMPLATE_LINE.getMemory(), 0, 2, $597$.getMemory(), 0, $597$.length()) !=
                   0) {
            // other lines, except "!!" comments, get their placeholders replaced
            REPLACE_LINE();
        }
        return 0;
    }

}
