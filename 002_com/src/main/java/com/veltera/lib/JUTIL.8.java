package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Works on an indexed file through I$IO, where a zero return means failure and F_ERRNO then holds
 * the reason. The paragraphs return 2 on the paths that abandon the operation, and 0 otherwise.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass {

    private NumericVar RETURN_CODE;
    private NumericVar IO_FUNCTION;
    private NumericVar SIO_FUNCTION;
    private NumericVar SEQ_TYPE;
    private NumericVar F_ERRNO;
    private NumericVar F_NO_LOCK;
    private NumericVar START_KEY_SIZE;
    private NumericVar KEY_NUM;
    private NumericVar OPEN_MODE;
    private NumericVar START_MODE;
    private NumericVar INFO_MODE;
    private PicX LOGICAL_INFO;
    private NumericVar MAX_REC_SIZE;
    private NumericVar NUM_KEYS;
    private PicX PHYSICAL_INFO;
    private NumericVar BLOCK_MULTIPLE;
    private NumericVar PRE_ALLOCATION_AMOUNT;
    private NumericVar EXTENSION_AMOUNT;
    private NumericVar COMPRESSION_FACTOR;
    private NumericVar ENCRYPTED_FLAG;
    private PicX KEY_INFO;
    private NumericVar NUM_SEGS;
    private NumericVar DUPS_ALLOWED;
    private NumericVar KEY_SIZE;
    private NumericVar KEY_OFFSET;
    private PicX INPUT_FILENAME;
    private PicX TEMP_FILENAME;
    private PicX TEMP_DIR;
    private NumericVar TEMP_TIMESTAMP;
    private PicX SEQ_FILENAME;
    /**
 * HANDLE per INPUT-FILE
 */
    private NumericVar HINPUT_FILE;
    /**
 * HANDLE per OUTPUT-FILE
 */
    private NumericVar HOUTPUT_FILE;
    /**
 * HANDLE per INPUT-FILE (line sequenziale)
 */
    private NumericVar HLSEQ_FILE;
    private PicX LSEQ_EOF_FLAG;
    private PicX ALFABETO;
    private NumericVar ALTERNATE_COLLATING_FLG;
    private PicX INPUT_REC_BUFFER;
    private PicX OUTPUT_REC_BUFFER;
    private PicX REC_SEQ;
    private PicX REC_LSEQ;
    private NumericVar REC_SIZE;
    private PicX KEYS_DESCRIPTION;
    private NumericVar NUM;
    private NumericVar CURR_KEY;
    private NumericVar CURR_SEG;
    private PicX OP;
    private NumericVar NAMELEN;
    private NumericVar W_NAMELEN;
    private NumericVar ESITO;
    private PicNumEdit DISP_KEY;
    private PicX DISP_DUPS;
    private PicNumEdit DISP_SEGS;
    private PicNumEdit DISP_SEG;
    private PicNumEdit DISP_SG_OFFS;
    private PicNumEdit DISP_SG_SIZE;
    private PicNumEdit DISP_OFS;
    private PicX SEQ_FILE_TYPE;
    private PicX EXT_DAT;
    private NumericVar EXT_L;
    private NumericVar NUM_READS;
    private PicX ENC_KEY;
    private NumericVar RC;
    private NumericVar K;

    static final PicX LITERAL_U = Factory.getStrLiteral("U");
    static final PicX COMMA = Factory.getStrLiteral(",");
    static final PicX FLAG_EFD_VALUE = Factory.getStrLiteral("E");
    static final PicX MSG_INVALID_KEY_NUMBER = Factory.getStrLiteral("(!) invalid key number for this file");
    static final NumericVar NUM_15 = Factory.getNumLiteral(15L, 2, 0, false);
    static final NumericVar NUM_17 = Factory.getNumLiteral(17L, 2, 0, false);
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
    static final PicX LITERAL_N = Factory.getStrLiteral("N");
    static final NumericVar EIGHT = Factory.getNumLiteral(8L, 1, 0, false);
    static final PicX LITERAL_DOT = Factory.getStrLiteral(".");
    static final PicX SPACES_FIGURATIVE = Factory.getFigurativeSpace();
    static final PicX LITERAL_SLASH = Factory.getStrLiteral("/");
    static final PicX FLAG_YES = Factory.getStrLiteral("Y");
    static final PicX NUL_BYTE = Factory.getStrLiteral(new byte[] {0});
    static final NumericVar NUM_1536 = Factory.getNumLiteral(1536L, 4, 0, false);
    static final PicX LITERAL_B = Factory.getStrLiteral("B");
    static final PicX LITERAL_S = Factory.getStrLiteral("S");
    static final PicX LITERAL_C_UPPER = Factory.getStrLiteral("C");

    private final int GET_COLLATINGSEQUENCE() throws GotoException {
        // The flag is set before the query so that any outcome other than F_ERRNO 17 leaves it at
        // 1. CREATE_TEMP_FILE then passes ALFABETO to the make call.
        ALTERNATE_COLLATING_FLG.set(1L);
        /*get collating sequence*/
        IO_FUNCTION.set(4L);
        INFO_MODE.set((long)-5);
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),ALFABETO.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            // Only F_ERRNO 17 is tolerated. It clears the flag, so the temp file is made without
            // ALFABETO, and it is not reported as an error.
            if (F_ERRNO.compareTo(NUM_17) != 0) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            else {
                ALTERNATE_COLLATING_FLG.set(0L);
                return 0;
            }
        }
        return 0;
    }

    private final int GET_LOGICAL_INFO() throws GotoException {
        /*get file info*/
        IO_FUNCTION.set(4L);
        INFO_MODE.set((long)-1);
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),LOGICAL_INFO.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        // LOGICAL_INFO filled here is passed on to both the make and the open of the temp file in
        // CREATE_TEMP_FILE.
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        return 0;
    }

    /**
     * Builds KEYS_DESCRIPTION as fixed-width text, one group per key: segment count (2), comma,
     * dups flag (1), comma, then per segment size (3), comma, offset (10), comma. A key with one
     * segment takes 2+1+1+1+3+1+10+1 = 20 bytes.
     */
    private final int GET_KEY_DESCRIPTION() throws GotoException {
        IO_FUNCTION.set(4L);
        // NUM is the 1-based write position in KEYS_DESCRIPTION and must advance by exactly each
        // field's width.
        NUM.set(1L);
        ZERO.moveTo(CURR_KEY);
        // CURR_KEY runs 0 to NUM_KEYS-1 because INFO_MODE takes a 0-based key number. The DISP_
        // tables are indexed by CURR_KEY+1.
        while(CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong() - ONE_LITERAL.theValue.lnUnscValue) {
            DISP_KEY.atEdit(CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue()).set(CURR_KEY.theValue.lnUnscValue+ONE_LITERAL.theValue.lnUnscValue,0,false,false);
            CURR_KEY.moveTo(INFO_MODE);
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),KEY_INFO.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
            if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
                ERRORE_IO();
            }
            NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),2));
            NUM.addToMe(2L);
            Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
            NUM.addToMe(1L);
            DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),1));
            if (DUPS_ALLOWED.tolong() == ZERO.theValue.lnUnscValue) {
                Factory.cp(LITERAL_N.getMemory(),DISP_DUPS.atNC(CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue()));
            }
            else {
                Factory.cp(FLAG_YES.getMemory(),DISP_DUPS.atNC(CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue()));
            }
            NUM_SEGS.moveTo(DISP_SEGS.atEdit(CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue()));
            NUM.addToMe(1L);
            Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
            NUM.addToMe(1L);
            ONE_LITERAL.moveTo(CURR_SEG);
            // Segments are 1-based here, unlike keys. A key reporting zero segments writes no
            // segment fields.
            while(CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong()) {
                CURR_SEG.moveTo(DISP_SEG.atEdit(new int[] {CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue(),CURR_SEG.theValue.intValue()}));
                KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),3));
                KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(DISP_SG_SIZE.atEdit(new int[] {CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue(),CURR_SEG.theValue.intValue()}));
                NUM.addToMe(3L);
                Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
                NUM.addToMe(1L);
                KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),10));
                KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(DISP_OFS);
                DISP_OFS.moveTo(DISP_SG_OFFS.atEdit(new int[] {CURR_KEY.theValue.add(ONE_LITERAL.theValue).intValue(),CURR_SEG.theValue.intValue()}));
                NUM.addToMe(10L);
                Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
                NUM.addToMe(1L);
                CURR_SEG.addToMe(1L);
            }
            CURR_KEY.addToMe(1L);
        }
        // Trailing spaces become NUL so the description ends in NUL bytes.
        KEYS_DESCRIPTION.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
        // INSPECT TALLYING adds to its counter, so NUM must be zeroed first. The byte at the
        // tallied position is then set to NUL; the loop always ends the text with a comma.
        NUM.setZero();
        KEYS_DESCRIPTION.inspectByte(new NumericVar[] {NUM},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
        Factory.subMv((byte)0,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
        return 0;
    }

    private final int INPUT_FILE_EXTENSION() throws GotoException {
        // Reset because the tally adds to NAMELEN.
        NAMELEN.defaultInitialize();
        INPUT_FILENAME.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
        // With no extension length configured, the name is left untouched.
        if (EXT_L.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
            return 0;
        }
        NAMELEN.moveTo(W_NAMELEN);
        // Scans backwards for EXT_DAT. For NAMELEN 8 and EXT_L 4, with EXT_DAT matching positions
        // 5-8, it stops at 5. It writes NUL there and leaves NAMELEN at 4.
        do {
            if (null != null) {
                return 0;
            }
            NAMELEN.subFromMe(1L);
            // Reaching position 0 means no match, so NAMELEN is restored to the full length.
            if (NAMELEN.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
                W_NAMELEN.moveTo(NAMELEN);
                return 0;
            }
        }
        while (INPUT_FILENAME.sub(NAMELEN.theValue.intValue(),EXT_L.theValue.intValue()).compareTo(EXT_DAT) != 0);
        Factory.subMv((byte)0,INPUT_FILENAME,NAMELEN.theValue.intValue(),0,true);
        NAMELEN.subFromMe(1L);
        return 0;
    }

    private final int CREATE_TEMP_FILE() throws GotoException {
        // A name without a directory part puts the temp file in the current directory.
        if (new java.io.File(INPUT_FILENAME.toString().trim()).getParent() == null) {
            LITERAL_DOT.moveTo(TEMP_DIR);
        }
        else {
            TEMP_DIR.set(new java.io.File(INPUT_FILENAME.toString().trim()).getParent());
        }
        // ACCEPT FROM TIME gives hundredths of a second, so the name only changes as the clock
        // moves. The loop keeps building names until an open attempt fails with F_ERRNO 15. Any
        // other result, including a successful open, makes it try again.
        do {
            if (null != null) {
                break;
            }
            Factory.acceptFromTime().moveTo(TEMP_TIMESTAMP);
            TEMP_FILENAME.defaultInitialize();
            TEMP_FILENAME.stringByte(new CobolVar[] {TEMP_DIR,LITERAL_SLASH,TEMP_TIMESTAMP},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
            // NUL-terminates the name for I$IO.
            TEMP_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
            IO_FUNCTION.set(1L);
            OPEN_MODE.setZero();
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
        }
        while (RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue || F_ERRNO.compareTo(NUM_15) != 0);
        IO_FUNCTION.set(3L);
        // Physical parameters are zeroed, so only the encryption flag and, optionally, ALFABETO
        // differ between runs.
        BLOCK_MULTIPLE.setZero();
        PRE_ALLOCATION_AMOUNT.setZero();
        EXTENSION_AMOUNT.setZero();
        COMPRESSION_FACTOR.setZero();
        if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0) {
            ENCRYPTED_FLAG.set(1L);
        }
        else {
            ENCRYPTED_FLAG.setZero();
        }
        // ALFABETO is passed only when GET_COLLATINGSEQUENCE left the flag at 1.
        if (ALTERNATE_COLLATING_FLG.compareTo(ONE_LITERAL) == 0) {
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new Object[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),ZERO.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef(),ALFABETO.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
        }
        else {
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new Object[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),ZERO.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
        }
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        IO_FUNCTION.set(1L);
        // Open mode is 1 + 1536 = 1537, or 5633 when ENC_KEY is not blank.
        OPEN_MODE.set(ONE_LITERAL.theValue.lnUnscValue+NUM_1536.theValue.lnUnscValue,0,false,false);
        if (ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0) {
            OPEN_MODE.addToMe(4096L);
        }
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        // A non-zero return from open is the handle that later writes and CLOSE_TEMP_FILE use.
        RETURN_CODE.moveTo(HOUTPUT_FILE);
        return 0;
    }

    private final int CLOSE_INPUT_FILE() throws GotoException {
        /*BE-CLOSE*/
        IO_FUNCTION.set(2L);
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef()   }));
            return 0;
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
    }

    private final int CLOSE_TEMP_FILE() throws GotoException {
        /*BE close*/
        IO_FUNCTION.set(2L);
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef()   }));
            return 0;
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
    }

    private final int IO_NEXT_CICLE() throws GotoException {
        /* non blocca se record in lock */
        F_NO_LOCK.set(1L);
        /*SETKEY*/
        IO_FUNCTION.set(8L);
        // Low-values in the buffer with mode 1 and key size 0 start before the first record of the
        // chosen key.
        START_MODE.set(1L);
        START_KEY_SIZE.setZero();
        /*gestione key number*/
        if (OP.compareTo(LITERAL_U) == 0 && K.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
                // K above NUM_KEYS sets RC to 255 and returns 2 without touching the file.
                if (K.theValue.lnUnscValue > NUM_KEYS.tolong()) {
                    Factory.displayUponSysErr(true,""+MSG_INVALID_KEY_NUMBER,true);
                    RC.set(255L);
                    return 2;
                }
                else {
                    KEY_NUM.set(K.theValue.lnUnscValue-ONE_LITERAL.theValue.lnUnscValue,0,false,false);
                }
        }
        else {
                KEY_NUM.setZero();
        }
        ((IPicAnyLength)INPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
        INPUT_REC_BUFFER.setLowValues();
        try {
            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INPUT_REC_BUFFER.byRef(),KEY_NUM.byRef(),START_KEY_SIZE.byRef(),START_MODE.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            // F_ERRNO 8 on the start is not reported; the paragraph simply ends with no records
            // read.
            if (F_ERRNO.compareTo(EIGHT) != 0) {
                ERRORE_IO();
            }
            return 0;
        }
        // The condition never changes, so the loop ends only through a break on read or write
        // failure.
        while(ONE_LITERAL.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
            ((IPicAnyLength)INPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
            ((IPicAnyLength)OUTPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
            IO_FUNCTION.set(6L);
            try {
                RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INPUT_REC_BUFFER.byRef(),KEY_NUM.byRef()   }));
            } catch (CallOverflowException __exception) {
                throw new WrapperException(__exception);
            }
            // F_ERRNO 8 ends the loop silently; any other read error is reported first.
            if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
                if (F_ERRNO.compareTo(EIGHT) != 0) {
                    ERRORE_IO();
                }
                break;
            }
            // A successful read returns the record length, which bounds both the copy and the
            // write.
            RETURN_CODE.moveTo(REC_SIZE);
            // Every successful read is counted whatever OP is. For OP "C" counting is all that
            // happens.
            NUM_READS.addToMe(1L);
            if(1 == (OP.compareTo(LITERAL_S) == 0?1:0)) {
                // Only the first REC_SIZE bytes are copied, so variable-length records keep their
                // own size in the output.
                INPUT_REC_BUFFER.sub(1,REC_SIZE.num().intValue()).moveTo(OUTPUT_REC_BUFFER.sub(1,REC_SIZE.num().intValue()));
                IO_FUNCTION.set(9L);
                try {
                    RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef(),OUTPUT_REC_BUFFER.byRef(),REC_SIZE.byRef()   }));
                } catch (CallOverflowException __exception) {
                    throw new WrapperException(__exception);
                }
                if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
                    ERRORE_IO();
                    break;
                }
            }
            else if(1 == (OP.compareTo(LITERAL_U) == 0?1:0)) {
                // SEQ_FILE_TYPE "B" routes the record through REC_SEQ; every other value uses
                // REC_LSEQ.
                if (SEQ_FILE_TYPE.compareTo(LITERAL_B) == 0) {
                    INPUT_REC_BUFFER.sub(1,REC_SIZE.num().intValue()).moveTo(REC_SEQ);
                    perform(40,40);
                }
                else {
                    INPUT_REC_BUFFER.sub(1,REC_SIZE.num().intValue()).moveTo(REC_LSEQ);
                    perform(37,37);
                }
            }
            else if(1 == (OP.compareTo(LITERAL_C_UPPER) == 0?1:0)) {
            }
        }
        return 0;
    }

    private final int OPEN_INPUT_LSEQ() throws GotoException {
        SIO_FUNCTION.set(1L);
        OPEN_MODE.setZero();
        SEQ_TYPE.set((long)-3);
        try {
            RETURN_CODE.set(Factory.call("s$io",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),OPEN_MODE.byRef(),MAX_REC_SIZE.byRef(),SEQ_TYPE.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        // Unlike I$IO calls, success here is any positive return, which is kept as the handle.
        if (RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue) {
            RETURN_CODE.moveTo(HLSEQ_FILE);
        }
        else {
            ERRORE_IO();
            return 2;
        }
        return 0;
    }

    private final int READ_LSEQ_NEXT() throws GotoException {
        SIO_FUNCTION.set(4L);
        try {
            RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HLSEQ_FILE.byRef(),REC_LSEQ.byRef()   }));
        } catch (CallOverflowException __exception) {
            throw new WrapperException(__exception);
        }
        // On a zero return, F_ERRNO 8 only sets LSEQ_EOF_FLAG to "E" and returns 0. Any other
        // error returns 2.
        if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
            if (F_ERRNO.tolong() != EIGHT.theValue.lnUnscValue) {
                ERRORE_IO();
                return 2;
            }
            else {
                Factory.cp(FLAG_EFD_VALUE.getMemory(),LSEQ_EOF_FLAG.getMemory(),0 );
            }
        }
        return 0;
    }



}
