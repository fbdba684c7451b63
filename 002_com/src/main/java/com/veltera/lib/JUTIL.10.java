package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.io.FileInputStream;

/**
 * Paragraphs of the jutil command: usage text, alphabet table, image string read and write, file
 * creation from a dictionary and the version byte. State is held in instance fields shared between
 * paragraphs, so results depend on which paragraphs ran before. Failures set RC to 255.
 */
@SuppressWarnings("unused")
public class JUTIL implements IsInitial, VelteraCall, VelteraClass {
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private NumericVar IO_FUNCTION;
    private NumericVar F_ERRNO;
    private PicX LOGICAL_INFO;
    private NumericVar MAX_REC_SIZE;
    private NumericVar MIN_REC_SIZE;
    private NumericVar NUM_KEYS;
    private PicX PHYSICAL_INFO;
    private NumericVar BLOCK_MULTIPLE;
    private NumericVar PRE_ALLOCATION_AMOUNT;
    private NumericVar EXTENSION_AMOUNT;
    private NumericVar COMPRESSION_FACTOR;
    private NumericVar ENCRYPTED_FLAG;
    private PicX INPUT_FILENAME;
    private PicX SEQ_FILENAME;
    private PicX THE_INFO;
    private PicX ALFABETO;
    private PicX IMGSTRING;
    private NumericVar MAX_RECSIZE;
    private NumericVar MIN_RECSIZE;
    private NumericVar IMG_NUMKEYS;
    private PicX IMG_KEYDESC;
    private PicX KEYS_DESCRIPTION;
    private NumericVar NUM;
    private NumericVar CHR_COUNT;
    private PicX CHAR_HEX;
    private PicX HEX;
    private NumericVar NAMELEN;
    private NumericVar ESITO;
    private PicX IDX_NAME;
    private FileInputStream JBINARYFILE;
    private byte[] READ_BYTES;
    private NumericVar VERS_BYTE;
    private PicX ENC_KEY;
    private NumericVar RC;
    static final PicX HELP_MAKE_EFD = Factory.getStrLiteral("      -make       filename efd_dictionary");
    static final PicX HELP_LOAD = Factory.getStrLiteral("      -load       filename binary_sequential_file [-n] [-r|s] [-rs=#]");
    static final PicX HELP_GETIMG = Factory.getStrLiteral("      -getimg     filename");
    static final PicX QUOTE_SPACE = Factory.getStrLiteral("' ");
    static final PicX COMMA = Factory.getStrLiteral(",");
    static final NumericVar SIXTEEN = Factory.getNumLiteral(16L, 2, 0, false);
    static final PicX HELP_INFO = Factory.getStrLiteral("      -info       filename [-x]");
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar ASCII_DEL = Factory.getNumLiteral(127L, 3, 0, false);
    static final NumericVar EIGHT = Factory.getNumLiteral(8L, 1, 0, false);
    static final PicX EMPTY_LITERAL = Factory.getStrLiteral("");
    static final PicX USAGE_INFO_LINE = Factory.getStrLiteral("jutil [-e=encryption_key] -info filename [-x]");
    static final NumericVar MAX_BYTE = Factory.getNumLiteral(255L, 3, 0, false);
    static final NumericVar SPACE_CODE = Factory.getNumLiteral(32L, 2, 0, false);
    static final PicX HELP_MAKEIMG = Factory.getStrLiteral("      -makeimg    filename imgstring");
    static final PicX HELP_REBUILD = Factory.getStrLiteral("      -rebuild    filename [-a] [-f] [-efd=efd_dictionary]");
    static final PicX HELP_UNLOADTEXT = Factory.getStrLiteral("      -unloadtext filename line_sequential_file [-k=#]");
    static final PicX SPACES_FIGURATIVE = Factory.getFigurativeSpace();
    static final PicX USAGE_UNLOAD_LINE = Factory.getStrLiteral("jutil [-e=encryption_key] -unload filename binary_sequential_file [-k=#]");
    static final PicX USAGE_HEADER = Factory.getStrLiteral("Usage is:");
    static final PicX MSG_FILE_CREATED = Factory.getStrLiteral("file created");
    static final PicX HELP_LOADTEXT = Factory.getStrLiteral("      -loadtext   filename line_sequential_file [-n] [-r|s] [-rs=#]");
    static final PicX HELP_LOADR2 = Factory.getStrLiteral("      -loadr2     filename binary_sequential_file [-n] [-r|s]");
    static final PicX QUOTE = Factory.getStrLiteral("'");
    static final PicX USAGE_LOAD_LINE = Factory.getStrLiteral("jutil [-e=encryption_key] -load filename binary_sequential_file [-n] [-r|s] [-rs=#]");
    /**
     * A single zero byte, used at 328 to replace trailing spaces.
     */
    static final PicX NUL_BYTE = Factory.getStrLiteral(new byte[]{0});
    static final PicX HELP_CONVERT = Factory.getStrLiteral("      -convert    filename directory [-d] [-s]");
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX USAGE_PREFIX = Factory.getStrLiteral("jutil [-e=encryption_key]");
    static final PicX HELP_GEN = Factory.getStrLiteral("      -gen        [filelist] [directory]");
    static final PicX HELP_UNLOAD = Factory.getStrLiteral("      -unload     filename binary_sequential_file [-k=#]");
    static final PicX HELP_SHRINK = Factory.getStrLiteral("      -shrink     filename [-a]");
    static final PicX HELP_CHECK = Factory.getStrLiteral("      -check      filename");
    static final PicX MSG_MAKE_FAILED = Factory.getStrLiteral("(!) MAKE failed, errno = ");

    @SuppressWarnings("deprecation")
    private final int SHOW_ALPHABET() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        // CHR_COUNT is the 1-based position of the next entry on the current output line.
        CHR_COUNT.set(1L);
        ONE_LITERAL.moveTo(NUM);
        // Walks positions 1 through 255 of ALFABETO inclusive, one character per pass, using
        // 1-based substring positions.
        while (NUM.theValue.lnUnscValue <= MAX_BYTE.theValue.lnUnscValue) {
            // Printable characters are shown quoted, the others as hex
            if (Functions.ord(ALFABETO.sub(NUM.theValue.intValue(), 1)).num().compareTo(SPACE_CODE.theValue) > 0
                    && Functions.ord(ALFABETO.sub(NUM.theValue.intValue(), 1)).num().compareTo(ASCII_DEL.theValue) < 0) {
                // Reached only for codes 33 to 126. Both bounds are strict, so space (32) and 127
                // go to the hex branch.
                Factory.displayUponSysOut(null, 0, true, false,
                        "" + QUOTE + ALFABETO.sub(NUM.theValue.intValue(), 1) + QUOTE_SPACE, false);
            } else {
                try {
                    RETURN_CODE.set(Factory.call("ASCII2HEX", null, new CobolVar[] {
                        ALFABETO.sub(NUM.theValue.intValue(), 1).byRef(), HEX.byRef()
                    }));
                } catch (CallOverflowException e) {
                    // Wrapped as unchecked so this paragraph only declares GotoException.
                    throw new WrapperException(e);
                }
                Factory.displayUponSysOut(null, 0, true, false, "" + CHAR_HEX, false);
            }
            CHR_COUNT.addToMe(1L);
            // Sixteen entries per output line. After the 16th entry the counter reaches 17, resets
            // to 1 and a new line starts. 255 entries give 15 full lines and 15 entries on the
            // last one.
            if (CHR_COUNT.theValue.lnUnscValue > SIXTEEN.theValue.lnUnscValue) {
                CHR_COUNT.set(1L);
                Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
            }
            NUM.addToMe(1L);
        }
        return 0;
    }

    /**
     * Lists every command form. Like every usage paragraph below, it sets RC to 255, the same
     * value the failure paths in this class use.
     */
    private final int SHOW_USAGE_FULL() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_PREFIX);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_INFO);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_LOAD);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_UNLOAD);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_LOADTEXT);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_UNLOADTEXT);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_LOADR2);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_SHRINK);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_CHECK);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_REBUILD);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_GETIMG);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_MAKEIMG);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_MAKE_EFD);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_GEN);
        Factory.displayUponSysOut(null, 0, true, false, "" + HELP_CONVERT);
        RC.set(255L);
        return 0;
    }

    /**
     * Prints only the -info form and sets RC to 255. The other SHOW_USAGE_ paragraphs follow the
     * same pattern for their own command.
     */
    private final int SHOW_USAGE_INFO() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_INFO_LINE);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_LOAD() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_LOAD_LINE);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_LOADTEXT() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_LOADTEXT_LINE);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_UNLOAD() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_UNLOAD_LINE);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_UNLOADTEXT() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_UNLOADTEXT_LINE);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_LOADR2() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_LOADR2);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_SHRINK() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_SHRINK);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_CHECK() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_CHECK);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_REBUILD() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_REBUILD);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_GEN() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_GEN);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_CONVERT() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_CONVERT);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_GETIMG() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_GETIMG);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_MAKEIMG() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_MAKEIMG);
        RC.set(255L);
        return 0;
    }

    private final int SHOW_USAGE_MAKE() throws GotoException {
        Factory.displayUponSysOut(null, 0, true, false, "" + EMPTY_LITERAL);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_HEADER);
        Factory.displayUponSysOut(null, 0, true, false, "" + USAGE_MAKE);
        RC.set(255L);
        return 0;
    }

    @SuppressWarnings("deprecation")
    private final int GET_IMG() throws GotoException {
        // ESITO is preset to 1. A zero after OPEN_INPUT_FILE means the open failed, and the method
        // returns 2 with RC 255 before reading any info.
        ESITO.set(1L);
        OPEN_INPUT_FILE();
        if (ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
            RC.set(255L);
            return 2;
        }
        GET_LOGICAL_INFO();
        // Copy record sizes and key count into the image string fields
        System.arraycopy(MIN_REC_SIZE.getMemory(), 16, MIN_RECSIZE.getMemory(), 6, 5);
        // These are raw byte copies. The source and destination offsets and lengths are fixed
        // positions inside each field's memory, so they must change together with those field
        // layouts.
        System.arraycopy(MAX_REC_SIZE.getMemory(), 5, MAX_RECSIZE.getMemory(), 0, 5);
        System.arraycopy(NUM_KEYS.getMemory(), 22, IMG_NUMKEYS.getMemory(), 12, 3);
        GET_KEY_DESCRIPTION();
        // The description is trimmed, then every ",00000" becomes ",". For example, "1,000003"
        // becomes "1,3". replaceAll takes a regex, but this pattern has no metacharacters.
        IMG_KEYDESC.set(new String(KEYS_DESCRIPTION.toString().trim()).replaceAll(",00000", ","));
        CLOSE_INPUT_FILE();
        // The tally in NAMELEN, taken up to the first space, is the length printed at 285.
        IMGSTRING.inspectByte(new NumericVar[] {
            NAMELEN
        }, new int[] {
            4
        }, new CobolVar[] {
            null
        }, new CobolVar[] {
            SPACES_FIGURATIVE
        }, new CobolVar[] {
            null
        }, new boolean[] {
            true
        });
        Factory.displayUponSysOut(null, 0, true, false, "" + IMGSTRING.sub(1, NAMELEN.theValue.intValue()));
        return 0;
    }

    private final int MAKE_EFD() throws GotoException {
        // Any non-space content in ENC_KEY sets the flag to 1. An all-space key sends 0.
        if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0) {
            ENCRYPTED_FLAG.set(1L);
        } else {
            ENCRYPTED_FLAG.setZero();
        }
        try {
            RETURN_CODE.set(Factory.call("JISAMMAKE", null, new CobolVar[] {
                INPUT_FILENAME.byRef(), SEQ_FILENAME.byRef(), ENCRYPTED_FLAG.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Only -1 counts as failure. Any other return value reports the file as created.
        if (RETURN_CODE.tolong() == MINUS_ONE.theValue.lnUnscValue) {
            RC.set(255L);
        } else {
            Factory.displayUponSysOut(null, 0, true, false, "" + MSG_FILE_CREATED);
        }
        return 0;
    }

    private final int MAKE_IMG() throws GotoException {
        // The image string holds "max,min,keys" in its first 17 characters, key descriptions after
        SEQ_FILENAME.sub(17).moveTo(KEYS_DESCRIPTION);
        // Splits the first 17 characters on commas into max size, min size and key count, in that
        // order.
        SEQ_FILENAME.sub(1, 17).unstringByte(new CobolVar[] {
            COMMA
        }, new boolean[] {
            false
        }, new CobolVar[] {
            MAX_RECSIZE, MIN_RECSIZE, NUM_KEYS
        }, new CobolVar[] {
            null, null, null
        }, new NumericVar[] {
            null, null, null
        }, null, null, false);
        // Both record sizes get the larger of the two parsed values, so the file is made with one
        // fixed size. For example, "100,80,2" gives MAX_RECSIZE 100 and MIN_RECSIZE 80, and both
        // MIN_REC_SIZE and MAX_REC_SIZE become 100.
        Functions.max(new CobolNum[] {
            MIN_RECSIZE.num(),
            MAX_RECSIZE.num()
        }, false).moveTo(MIN_REC_SIZE).moveTo(MAX_REC_SIZE);
        // Trailing spaces of the key description become NUL bytes before it is passed to I$IO.
        KEYS_DESCRIPTION.inspectByteTrailing(SPACES_FIGURATIVE, NUL_BYTE, null, null, false);
        IO_FUNCTION.set(3L);
        BLOCK_MULTIPLE.setZero();
        PRE_ALLOCATION_AMOUNT.setZero();
        EXTENSION_AMOUNT.setZero();
        COMPRESSION_FACTOR.setZero();
        if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0) {
            ENCRYPTED_FLAG.set(1L);
        } else {
            ENCRYPTED_FLAG.setZero();
        }
        try {
            RETURN_CODE.set(Factory.call("I$IO", null, new Object[] {
                IO_FUNCTION.byRef(), INPUT_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // I$IO signals failure with a return of zero, unlike JISAMMAKE where failure is -1. On
        // failure F_ERRNO is appended to the message on stderr.
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            Factory.displayUponSysErr(true, MSG_MAKE_FAILED.toString() + F_ERRNO.toString(), true);
            RC.set(255L);
        } else {
            Factory.displayUponSysOut(null, 0, true, false, "" + MSG_FILE_CREATED);
        }
        return 0;
    }

    private final int PRINT_VERSION() throws GotoException {
        try {
            // PicX values are space padded, so the name is trimmed before opening.
            JBINARYFILE = new FileInputStream(IDX_NAME.toString().trim());
            READ_BYTES = new byte[8];
            // The version byte is the eighth byte of the file header
            if (JBINARYFILE.read((byte[]) READ_BYTES) == EIGHT.theValue.lnUnscValue) {
                VERS_BYTE.set(READ_BYTES[7]);
                VERS_BYTE.moveTo(THE_INFO);
                SHOW_THE_INFO();
            }
        } catch (Exception e) {
            EXCEPTION_OBJECT = e;
            e.printStackTrace();
            RC.set(255L);
            return 2;
        }
        return 0;
    }

    // Throws any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
