/*
 * Helper routines for a jisam file utility. It opens, writes and closes two sequential output
 * files through S$IO and prints any jisam error from F_ERRNO and F_ERRMSG on standard error. It
 * reads the data and index file sizes and the index modification time through C$FILEINFO, and
 * lists the key and segment layout. It also runs a rebuild: with the "E" flag it first replaces
 * the index with an empty one made by JISAMMAKE from an EFD, then builds a JCHECK argument list,
 * calls JCHECK and compares the index time from before and after. All the routines share instance
 * fields rather than parameters, most of all RETURN_CODE, RC, NAMELEN, IDX_NAME and FILE_INFO.
 * Those that can fail return 2 after reporting and 0 otherwise.
 */
package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

public class JUTIL implements IsInitial, VelteraCall, VelteraClass
{
/**
 * Takes the result of whichever external call ran last, so each routine must test it right after
 * its own call.
 */
private NumericVar RETURN_CODE;

private NumericVar SIO_FUNCTION;

private NumericVar SEQ_TYPE;

private NumericVar F_ERRNO;

private PicX F_ERRMSG;

private NumericVar OPEN_MODE;

private NumericVar MAX_REC_SIZE;

private NumericVar NUM_KEYS;

private NumericVar ENCRYPTED_FLAG;

private PicX INPUT_FILENAME;

private PicX SEQ_FILENAME;

/**
 * Handle returned by the second S$IO call in OPEN_OUTPUT_SEQ, kept only when that result is
 * positive; WRITE_REC_SEQ and CLOSE_SEQ pass it back.
 */
private NumericVar HSEQ_FILE;

/**
 * Same role as HSEQ_FILE, but for OPEN_OUTPUT_LSEQ, WRITE_REC_LSEQ and CLOSE_LSEQ.
 */
private NumericVar HLSEQ_FILE;

private PicX SEQ_LPARMS;

private NumericVar TMP_PIC9;

private PicX REC_SEQ;

private PicX REC_LSEQ;

private NumericVar REC_SIZE;

private NumericVar CURR_KEY;

private NumericVar CURR_SEG;

/**
 * Shared scratch tally. ERRORE_IO and GET_FILESIZE reset it and then count characters into it, and
 * REBUILD reads it as the length of INPUT_FILENAME, so whichever routine ran last decides its
 * value.
 */
private NumericVar NAMELEN;

private PicX ERROR_DESC;

private PicX DAT_NAME;

private NumericVar DAT_SIZE;

private PicX IDX_NAME;

private NumericVar IDX_SIZE;

private NumericVar TOT_SIZE;

/**
 * Filled by C$FILEINFO. The size, date and time fields are read straight after each call with no
 * other assignment, so the code relies on them showing what the call stored.
 */
private PicX FILE_INFO;

private NumericVar FILE_SIZE;

private NumericVar FILE_DATE;

private NumericVar FILE_TIME;

/**
 * CHECK_LASTMODDATE compares the first 16 bytes of this field with DATETIME_ADESSO, so it depends
 * on DATE_PRIMA and TIME_PRIMA being stored inside those bytes.
 */
private PicX DATETIME_PRIMA;

private NumericVar DATE_PRIMA;

private NumericVar TIME_PRIMA;

private PicX DATETIME_ADESSO;

private NumericVar DATE_ADESSO;

private NumericVar TIME_ADESSO;

private PicX KEYS_DISPLAY;

private PicNumEdit DISP_SEGS;

private PicX SEGS_DISPLAY;

private PicX EXT_DAT;

private PicX EXT_IDX;

private PicX ENC_KEY;

/**
 * Argument list for JCHECK, filled one slot at a time with J as the index of the last slot
 * written.
 */
private PicX JCHECK_PARMS;

private NumericVar J;

private NumericVar REBUILD_AUTO_FLAG;

/**
 * Status left for the caller: 255 for most jisam errors and JISAMMAKE failure, 3 for "file broken"
 * (errno 6) or a failed index copy.
 */
private NumericVar RC;

private PicX REBUILD_A_FLG;

private PicX REBUILD_F_FLG;

private PicX REBUILD_EFD_FLG;

private PicX EFD_FOR_REBUILD;

private PicX TMP_FILE_FOR_REBUILD;

private PicX TMP_DAT_FOR_REBUILD;

private PicX TMP_IDX_FOR_REBUILD;

/**
 * Message texts that ERRORE_IO copies into ERROR_DESC, picked by F_ERRNO from 1 to 20; this one is
 * for 15.
 */
static final PicX $289$ = Factory.getStrLiteral("file not found or not a valid jisam archive");

/**
 * Fallback text for any F_ERRNO outside 1 to 20, zero and negative values included.
 */
static final PicX $295$ = Factory.getStrLiteral("unknown error");

static final PicX $279$ = Factory.getStrLiteral("record locked");

static final PicX $214$ = Factory.getStrLiteral("-f");

static final PicX $157$ = Factory.getStrLiteral("E");

static final PicX $284$ = Factory.getStrLiteral("disk full");

/**
 * Together with "-X", the only SEQ_FILENAME values that make SHOW_KEYS_STRUCTURE list the segments
 * under each key.
 */
static final PicX $151$ = Factory.getStrLiteral("-x");

static final PicX $278$ = Factory.getStrLiteral("mode clash");

/**
 * Zero literal, used as the limit in every test of RETURN_CODE and NAMELEN.
 */
static final NumericVar $8$ = Factory.getNumLiteral(0L,1,0,false);

/**
 * One literal, used as the first key and segment index and as the "auto" value of
 * REBUILD_AUTO_FLAG.
 */
static final NumericVar $43$ = Factory.getNumLiteral(1L,1,0,false);

static final PicX $115$ = Factory.getStrLiteral("F");

static final PicX $304$ = Factory.getStrLiteral("-y");

static final PicX $152$ = Factory.getStrLiteral("-X");

static final PicX $282$ = Factory.getStrLiteral("record not found");

static final PicX $276$ = Factory.getStrLiteral("parameter error");

static final PicX $191$ = Factory.getStrLiteral("-r");

/**
 * Spaces; the trailing-space inspections replace these with the NUL in $344$.
 */
static final PicX $160$ = Factory.getFigurativeSpace();

static final PicX $286$ = Factory.getStrLiteral("record size changed");

static final PicX $280$ = Factory.getStrLiteral("file broken");

static final PicX $288$ = Factory.getStrLiteral("no more memory");

static final PicX $275$ = Factory.getStrLiteral("system error");

static final PicX $291$ = Factory.getStrLiteral("unsupported operation");

/**
 * Single zero byte, used as the file name terminator and as the delimiter for STRING and INSPECT.
 */
static final PicX $344$ = Factory.getStrLiteral(new byte[] { 0 });

static final PicX $292$ = Factory.getStrLiteral("no more locks available");

static final PicX $293$ = Factory.getStrLiteral("interface error (9D)");

static final PicX $285$ = Factory.getStrLiteral("file locked");

static final PicX $283$ = Factory.getStrLiteral("undefined record");

static final PicX $163$ = Factory.getStrLiteral("A");

static final PicX $277$ = Factory.getStrLiteral("too many files opened");

static final PicX $281$ = Factory.getStrLiteral("duplicated record");

static final PicX $294$ = Factory.getStrLiteral("license expired");

static final PicX $287$ = Factory.getStrLiteral("record mismatch");

static final PicX $290$ = Factory.getStrLiteral("no permission");

/**
 * Status check then open. The first S$IO call takes the parameter list in SEQ_LPARMS, and a result
 * of 0 stops the open before the file is created.
 */
private final int OPEN_OUTPUT_LSEQ() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * APRE IN OUTPUT IL FILE SEQUENZIALE DI PARAMETRI PER JISAM               *
 *                                                                         *
 ***************************************************************************/
    SIO_FUNCTION.set(3);
    try {
        // All calls to the S$IO routine wrap CallOverflowException in WrapperException, so the
        // caller sees an unchecked failure and no return code.
        RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {
            SIO_FUNCTION.byRef(),
            SEQ_FILENAME.byRef(),
            SEQ_LPARMS.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    if (RETURN_CODE.tolong() == $8$.theValue.lnUnscValue)
    {
        // when status is 0 => something wrong
        ERRORE_IO();
        // Returns 2 after printing the error, and HLSEQ_FILE keeps whatever value it held before.
        return 2;
    }
    // apre in output sequenziale normale
    SIO_FUNCTION.set(1);
    OPEN_MODE.set(1);
    // SEQ_TYPE is the only open argument that differs from OPEN_OUTPUT_SEQ, which passes -1 here.
    SEQ_TYPE.set(-3);
    try {
        RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {
            SIO_FUNCTION.byRef(),
            SEQ_FILENAME.byRef(),
            OPEN_MODE.byRef(),
            MAX_REC_SIZE.byRef(),
            SEQ_TYPE.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    // when returned value> 0 => s$io returned file handle
    if (RETURN_CODE.tolong() > $8$.theValue.lnUnscValue)
    {
        // the file opened correctly
        RETURN_CODE.moveTo(HLSEQ_FILE);
    }
    else
    {
        // another error occurred
        ERRORE_IO();
        return 2;
    }
    // HLSEQ_FILE now holds the handle that the write and close routines need.
    return 0;
}

/**
 * Writes REC_SIZE bytes of REC_LSEQ to the file opened by OPEN_OUTPUT_LSEQ; that open must have
 * succeeded first, or HLSEQ_FILE holds no valid handle.
 */
private final int WRITE_REC_LSEQ() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * SCRIVE UN RECORD NEL FILE SEQUENZIALE DI PARAMETRI PER JISAM            *
 *                                                                         *
 ***************************************************************************/
    SIO_FUNCTION.set(5);
    try {
        RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {
            SIO_FUNCTION.byRef(),
            HLSEQ_FILE.byRef(),
            REC_LSEQ.byRef(),
            REC_SIZE.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    // Any nonzero result counts as success; only 0 is treated as a write failure.
    if (RETURN_CODE.tolong() == $8$.theValue.lnUnscValue)
    {
        // when status is 0 => something wrong
        ERRORE_IO();
        return 2;
    }
    return 0;
}

/**
 * Closes the HLSEQ_FILE handle. The S$IO result stays in RETURN_CODE but is not tested, so the
 * routine returns 0 even if the close fails.
 */
private final int CLOSE_LSEQ() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * CHIUDE IL FILE SEQUENZIALE DI PARAMETRI PER JISAM                       *
 *                                                                         *
 ***************************************************************************/
    SIO_FUNCTION.set(2);
    try {
        RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {
            SIO_FUNCTION.byRef(),
            HLSEQ_FILE.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    return 0;
}

/**
 * Same steps as OPEN_OUTPUT_LSEQ, except that SEQ_TYPE is -1 and the handle goes to HSEQ_FILE.
 */
private final int OPEN_OUTPUT_SEQ() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * APRE IN OUTPUT IL FILE SEQUENZIALE DI PARAMETRI PER JISAM               *
 *                                                                         *
 ***************************************************************************/
    SIO_FUNCTION.set(3);
    try {
        RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {
            SIO_FUNCTION.byRef(),
            SEQ_FILENAME.byRef(),
            SEQ_LPARMS.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    // A result of 0 from the first S$IO call means the file cannot be opened, so it is reported
    // and the routine returns 2.
    if (RETURN_CODE.tolong() == $8$.theValue.lnUnscValue)
    {
        // when status is 0 => something wrong
        ERRORE_IO();
        return 2;
    }
    // apre in output sequenziale normale
    SIO_FUNCTION.set(1);
    OPEN_MODE.set(1);
    SEQ_TYPE.set(-1);
    try {
        RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {
            SIO_FUNCTION.byRef(),
            SEQ_FILENAME.byRef(),
            OPEN_MODE.byRef(),
            MAX_REC_SIZE.byRef(),
            SEQ_TYPE.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    // Only a positive result is a handle; 0 or a negative value goes to ERRORE_IO.
    if (RETURN_CODE.tolong() > $8$.theValue.lnUnscValue)
    {
        // the file opened correctly
        RETURN_CODE.moveTo(HSEQ_FILE);
    }
    else
    {
        // another error occurred
        ERRORE_IO();
        return 2;
    }
    return 0;
}

/**
 * Writes REC_SIZE bytes of REC_SEQ through HSEQ_FILE, so OPEN_OUTPUT_SEQ must have succeeded
 * first.
 */
private final int WRITE_REC_SEQ() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * SCRIVE UN RECORD NEL FILE SEQUENZIALE DI PARAMETRI PER JISAM            *
 *                                                                         *
 ***************************************************************************/
    SIO_FUNCTION.set(5);
    try {
        RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {
            SIO_FUNCTION.byRef(),
            HSEQ_FILE.byRef(),
            REC_SEQ.byRef(),
            REC_SIZE.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    if (RETURN_CODE.tolong() == $8$.theValue.lnUnscValue)
    {
        // when status is 0 => something wrong
        ERRORE_IO();
        return 2;
    }
    return 0;
}

/**
 * Closes HSEQ_FILE and returns 0 whatever the S$IO result is.
 */
private final int CLOSE_SEQ() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * CHIUDE IL FILE SEQUENZIALE DI PARAMETRI PER JISAM                       *
 *                                                                         *
 ***************************************************************************/
    SIO_FUNCTION.set(2);
    try {
        RETURN_CODE.set(Factory.call("s$io",null,new CobolVar[] {
            SIO_FUNCTION.byRef(),
            HSEQ_FILE.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    return 0;
}

/**
 * Prints one stderr line: "(!) ", the text for F_ERRNO, then " : " and F_ERRMSG when F_ERRMSG is
 * not blank. It also sets RC and, on return, leaves in NAMELEN the length of F_ERRMSG, not of any
 * file name.
 */
private final int ERRORE_IO() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * EMETTE SU CONSOLE ERRORE RIPORTATO DA JISAM NELLA VARIABLE              *
 * F-ERRNO                                                                 *
 *                                                                         *
 ***************************************************************************/
    RC.set(255);
    // The last argument is false here and in the next display, and true only in the final one, so
    // the three pieces print on one line.
    Factory.displayUponSysErr(true,"(!) ",false);
    // Both are reset first because the INSPECT tally adds to NAMELEN and the copy fills just the
    // first 64 bytes.
    ERROR_DESC.defaultInitialize();
    NAMELEN.defaultInitialize();
    // Errno 1 to 20 each pick their own message; every other value, including 0, falls to "unknown
    // error".
    switch (F_ERRNO.toint()) {
        case 1:
            Factory.cp($275$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 2:
            Factory.cp($276$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 3:
            Factory.cp($277$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 4:
            Factory.cp($278$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 5:
            Factory.cp($279$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 6:
            Factory.cp($280$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            // "File broken" is the one error that sets RC to 3 instead of 255.
            RC.set(3);
            break;
        case 7:
            Factory.cp($281$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 8:
            Factory.cp($282$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 9:
            Factory.cp($283$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 10:
            Factory.cp($284$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 11:
            Factory.cp($285$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 12:
            Factory.cp($286$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 13:
            Factory.cp($287$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 14:
            Factory.cp($288$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 15:
            Factory.cp($289$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 16:
            Factory.cp($290$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 17:
            Factory.cp($291$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 18:
            Factory.cp($292$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 19:
            Factory.cp($293$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        case 20:
            Factory.cp($294$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
        default:
            Factory.cp($295$.getMemory(), ERROR_DESC.getMemory(),0, 64);
            break;
    }
    // trailing spaces become NUL, then count the characters before the first NUL
    ERROR_DESC.inspectByteTrailing($160$,$344$,null,null,false);
    // Example: for errno 5, "record locked" is followed by spaces that became NUL, so NAMELEN
    // becomes 13 and sub(1,13) prints just the text.
    ERROR_DESC.inspectByte(
            new NumericVar[] {NAMELEN},
            new int[] {4},
            new CobolVar[] {null},
            new CobolVar[] {$344$},
            new CobolVar[] {null},
            new boolean[] {false});
    // If ERROR_DESC had no trailing spaces, nothing turns to NUL and the tally covers the whole
    // field.
    Factory.displayUponSysErr(true,""+ERROR_DESC.sub(1,(int)NAMELEN.theValue.lnUnscValue),false);
    // Reset again, since the F_ERRMSG tally would otherwise add to the message length already
    // counted.
    NAMELEN.defaultInitialize();
    F_ERRMSG.inspectByteTrailing($160$,$344$,null,null,false);
    F_ERRMSG.inspectByte(
            new NumericVar[] {NAMELEN},
            new int[] {4},
            new CobolVar[] {null},
            new CobolVar[] {$344$},
            new CobolVar[] {null},
            new boolean[] {false});
    // An all-space F_ERRMSG becomes all NUL, so NAMELEN stays 0 and only the line end is written.
    if (NAMELEN.theValue.lnUnscValue > $8$.theValue.lnUnscValue)
    {
        Factory.displayUponSysErr(true," : "+F_ERRMSG.sub(1,(int)NAMELEN.theValue.lnUnscValue),true);
    }
    else
        Factory.displayUponSysErr(true,"",true);
    return 0;
}

/**
 * Builds the data and index file names from INPUT_FILENAME and reads their sizes with C$FILEINFO.
 * It sums them into TOT_SIZE and sets NAMELEN to the length of the data file name.
 */
private final int GET_FILESIZE() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * RESTITUISCE LA DIMENSIONE DEL FILE                                      *
 *                                                                         *
 ***************************************************************************/
    DAT_NAME.stringByte(
            new CobolVar[] {INPUT_FILENAME,EXT_DAT,$344$},
            new CobolVar[] {$344$,null,null},
            new boolean[] {false,false,false},
            null,false);
    try {
        RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {
            DAT_NAME.byRef(),
            FILE_INFO.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    // FILE_SIZE is copied at once because the next C$FILEINFO call overwrites FILE_INFO.
    FILE_SIZE.moveTo(DAT_SIZE);
    IDX_NAME.stringByte(
            new CobolVar[] {INPUT_FILENAME,EXT_IDX,$344$},
            new CobolVar[] {$344$,null,null},
            new boolean[] {false,false,false},
            null,false);
    try {
        RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {
            IDX_NAME.byRef(),
            FILE_INFO.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    FILE_SIZE.moveTo(IDX_SIZE);
    // Example: a data size of 4096 and an index size of 1024 give a TOT_SIZE of 5120.
    TOT_SIZE.set(DAT_SIZE.theValue.lnUnscValue+IDX_SIZE.theValue.lnUnscValue,0,false,false);
    NAMELEN.defaultInitialize();
    // length of DAT_NAME up to the first NUL
    DAT_NAME.inspectByte(
            new NumericVar[] {NAMELEN},
            new int[] {4},
            new CobolVar[] {null},
            new CobolVar[] {$344$},
            new CobolVar[] {null},
            new boolean[] {false});
    return 0;
}

/**
 * Prints a header, then one line per key from 1 to NUM_KEYS, with the first 18 characters of that
 * key's entry in KEYS_DISPLAY. With "-x" or "-X" it adds the segment table for each key. If
 * NUM_KEYS is 0, only the headers appear.
 */
private final int SHOW_KEYS_STRUCTURE() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * MOSTRA I DATI PRINCIPALI E LA STRUTTURA DEL FILE                        *
 *                                                                         *
 ***************************************************************************/
    Factory.displayUponSysOut(null,0,true,false,"Key  Dups Segments");
    Factory.displayUponSysOut(null,0,true,false,"");
    $43$.moveTo(CURR_KEY);
    while (CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong()) {
    // Passes false as the last argument so the line stays open; the segment header or the empty
    // display that follows it completes the line.
    Factory.displayUponSysOut(null,0,true,false,""+KEYS_DISPLAY.at((int)CURR_KEY.theValue.lnUnscValue).sub(1,18),false);
    if (SEQ_FILENAME.compareTo($151$) == 0 || SEQ_FILENAME.compareTo($152$) == 0) {
        // The segment count for this key is moved from its edited display form into TMP_PIC9,
        // which bounds the inner loop.
        DISP_SEGS.atEdit((int)CURR_KEY.theValue.lnUnscValue).moveTo(TMP_PIC9);
        // mostra i segments
        Factory.displayUponSysOut(null,0,true,false,"   Seg.   Offset    Size");
        $43$.moveTo(CURR_SEG);
        // Rows come from SEGS_DISPLAY indexed by key and segment; for example, key 2 with 3
        // segments prints entries (2,1), (2,2) and (2,3).
        while (CURR_SEG.theValue.lnUnscValue <= TMP_PIC9.theValue.lnUnscValue) {
            Factory.displayUponSysOut(null,0,true,false,""+SEGS_DISPLAY.at(new int[]{(int)CURR_KEY.theValue.lnUnscValue, (int)CURR_SEG.theValue.lnUnscValue}));
            CURR_SEG.addToMe(1);
        }
    }
    else
    {
        Factory.displayUponSysOut(null,0,true,false,"");
    }
    CURR_KEY.addToMe(1);
    }
    return 0;
}

/**
 * Records the index time, then with the "E" flag replaces the index by a fresh empty one built by
 * JISAMMAKE from EFD_FOR_REBUILD in a temporary file. It builds the JCHECK arguments from the A
 * and F flags and the file name, calls JCHECK, and unless auto mode is on reports whether the
 * index time changed.
 */
private final int REBUILD() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * EFFETTUA CHECK RIVEL 1 E -R                                             *
 *                                                                         *
 ***************************************************************************/
    INPUT_FILENAME.inspectByteTrailing($160$,$344$,null,null,false);
    INPUT_FILE_EXTENSION();
    // Must run before the index is replaced or checked; it sets IDX_NAME, which the copy below
    // writes to, and the "before" time that CHECK_LASTMODDATE compares against.
    GET_LASTMODDATE();
    if (REBUILD_EFD_FLG.compareTo($157$) == 0) {
        try {
            RETURN_CODE.set(Factory.call("C$CREATE_TMP_FILE",null,new CobolVar[] {
                TMP_FILE_FOR_REBUILD.byRef()}));
        } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
        // Both names append the extension to the whole TMP_FILE_FOR_REBUILD field, with no
        // delimiter, so they depend on what C$CREATE_TMP_FILE stores there.
        TMP_DAT_FOR_REBUILD.stringByte(
                new CobolVar[] {TMP_FILE_FOR_REBUILD,EXT_DAT},
                new CobolVar[] {null,null},
                new boolean[] {false,false},
                null,false);
        TMP_IDX_FOR_REBUILD.stringByte(
                new CobolVar[] {TMP_FILE_FOR_REBUILD,EXT_IDX},
                new CobolVar[] {null,null},
                new boolean[] {false,false},
                null,false);
        // Any non-blank ENC_KEY asks JISAMMAKE for an encrypted file.
        if (ENC_KEY.compareTo($160$) != 0)
        {
            ENCRYPTED_FLAG.set(1);
        }
        else
        {
            ENCRYPTED_FLAG.setZero();
        }
        try {
            RETURN_CODE.set(Factory.call("JISAMMAKE",null,new CobolVar[] {
                TMP_FILE_FOR_REBUILD.byRef(),
                EFD_FOR_REBUILD.byRef(),
                ENCRYPTED_FLAG.byRef()}));
        } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
        // Only a negative JISAMMAKE result stops the run, with RC 255 and no message; zero and
        // positive results go on to the copy.
        if (RETURN_CODE.tolong() < $8$.theValue.lnUnscValue)
        {
            RC.set(255);
            return 2;
        }
        try {
            RETURN_CODE.set(Factory.call("C$COPY",null,new CobolVar[] {
                TMP_IDX_FOR_REBUILD.byRef(),
                IDX_NAME.byRef()}));
        } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
        // Any nonzero C$COPY result is a failure. It stops before the temporary files are deleted,
        // and RC becomes 3.
        if (RETURN_CODE.tolong() != $8$.theValue.lnUnscValue)
        {
            Factory.displayUponSysErr(true,"(!) error rebuilding "+IDX_NAME,true);
            RC.set(3);
            return 2;
        }
        // The temporary data, index and base files are deleted one after another. Each result
        // overwrites RETURN_CODE and none is tested.
        try {
            RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {
                TMP_DAT_FOR_REBUILD.byRef()}));
        } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
        try {
            RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {
                TMP_IDX_FOR_REBUILD.byRef()}));
        } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
        try {
            RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {
                TMP_FILE_FOR_REBUILD.byRef()}));
        } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    }
    // build the JCHECK parameter list
    J.set(1);
    // "-r" always takes slot 1.
    $191$.moveTo(JCHECK_PARMS.at((int)J.theValue.lnUnscValue));
    // "A" adds "-y" and sets REBUILD_AUTO_FLAG to 1, which skips the final time check. This
    // routine only sets the flag to 1 and does not reset it.
    if (REBUILD_A_FLG.compareTo($163$) == 0) {
        J.addToMe(1);
        $304$.moveTo(JCHECK_PARMS.at((int)J.theValue.lnUnscValue));
        REBUILD_AUTO_FLAG.set(1);
    }
    // "F" adds "-f" in the next slot. Example: with both flags, slots 1 to 3 hold "-r", "-y",
    // "-f".
    if (REBUILD_F_FLG.compareTo($115$) == 0) {
        J.addToMe(1);
        $214$.moveTo(JCHECK_PARMS.at((int)J.theValue.lnUnscValue));
    }
    // Runs before J moves to the file name slot, so the name stays last if CHECK_ENC_KEY adds
    // anything.
    CHECK_ENC_KEY();
    J.addToMe(1);
    // Takes the first NAMELEN characters of INPUT_FILENAME, so NAMELEN must hold the name length
    // here. ERRORE_IO and GET_FILESIZE both leave other values in it.
    INPUT_FILENAME.sub(1,(int)NAMELEN.theValue.lnUnscValue).moveTo(JCHECK_PARMS.at((int)J.theValue.lnUnscValue));
    CALL_JCHECK();
    if (REBUILD_AUTO_FLAG.tolong() != $43$.theValue.lnUnscValue)
    {
        // Skipped in auto mode, so such a run prints neither completion nor abort.
        CHECK_LASTMODDATE();
    }
    return 0;
}

/**
 * Builds IDX_NAME from INPUT_FILENAME, its index extension and a closing NUL, then saves the index
 * date and time as the "before" values.
 */
private final int GET_LASTMODDATE() throws GotoException
{
/***************************************************************************
 *                                                                         *
 * CONTROLLA LA DATA DI PRIMA/DOPO DI UN FILE                              *
 *                                                                         *
 ***************************************************************************/
    IDX_NAME.stringByte(
            new CobolVar[] {INPUT_FILENAME,EXT_IDX,$344$},
            new CobolVar[] {$344$,null,null},
            new boolean[] {false,false,false},
            null,false);
    try {
        RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {
            IDX_NAME.byRef(),
            FILE_INFO.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    // The C$FILEINFO result is not tested, so these copies take whatever FILE_INFO holds after the
    // call.
    FILE_DATE.moveTo(DATE_PRIMA);
    FILE_TIME.moveTo(TIME_PRIMA);
    return 0;
}

/**
 * Reads the index date and time again into the "now" fields and compares them with the values
 * GET_LASTMODDATE saved.
 */
private final int CHECK_LASTMODDATE() throws GotoException
{
    IDX_NAME.stringByte(
            new CobolVar[] {INPUT_FILENAME,EXT_IDX,$344$},
            new CobolVar[] {$344$,null,null},
            new boolean[] {false,false,false},
            null,false);
    try {
        RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {
            IDX_NAME.byRef(),
            FILE_INFO.byRef()}));
    } catch (CallOverflowException ebs) { throw new WrapperException(ebs); }
    FILE_DATE.moveTo(DATE_ADESSO);
    FILE_TIME.moveTo(TIME_ADESSO);
    // a changed modification date/time means the index was rewritten
    if (Factory.cmp(
            DATETIME_ADESSO.getMemory(), 0,
            DATETIME_PRIMA.getMemory(), 0,
            16) != 0)
    {
        Factory.displayUponSysOut(null,0,true,false,"Operation completed.");
    }
    else
    {
        // Identical bytes mean the index was not rewritten, and this is reported on standard
        // error, but RC and the return value stay unchanged.
        Factory.displayUponSysErr(true,"Operation aborted.",true);
    }
    return 0;
}

}
