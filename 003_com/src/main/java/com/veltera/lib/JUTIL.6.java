/*
 * Copies an indexed file into a freshly created temporary file, or streams its records to a
 * sequential handler, through the I$IO and S$IO runtime calls. The methods share one set of
 * working fields. Handles such as HINPUT_FILE and HOUTPUT_FILE, the buffers, MAX_REC_SIZE and
 * NUM_KEYS are filled by one step and read by later ones, so the info calls must run before the
 * temp file is built or records are read. In most checks a zero RETURN_CODE marks failure, and
 * F_ERRNO then separates tolerated outcomes from real errors, which go to ERRORE_IO. Each method
 * returns 0 normally and 2 where it asks the caller to stop.
 */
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

import java.io.File;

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
	private NumericVar HINPUT_FILE;
	private NumericVar HOUTPUT_FILE;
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
	/**
	 * Shared literals for the OP, SEQ_FILE_TYPE, RETURN_CODE and F_ERRNO tests below. $8$ is zero,
	 * the failure value in most I$IO and S$IO result checks, and $43$ is one, used both as a flag
	 * value and for the conversions between 0-based and 1-based numbering.
	 */
	final static PicX $116$=Factory.getStrLiteral("U");
	final static PicX $147$=Factory.getStrLiteral(",");
	final static PicX $157$=Factory.getStrLiteral("E");
	final static NumericVar $57$=Factory.getNumLiteral(15L,2,0,false);
	final static NumericVar $87$=Factory.getNumLiteral(17L,2,0,false);
	final static NumericVar $8$=Factory.getNumLiteral(0L,1,0,false);
	final static NumericVar $43$=Factory.getNumLiteral(1L,1,0,false);
	final static NumericVar $44$=Factory.getNumLiteral(2L,1,0,false);
	final static PicX $161$=Factory.getStrLiteral("N");
	final static NumericVar $50$=Factory.getNumLiteral(8L,1,0,false);
	final static PicX $270$=Factory.getStrLiteral(".");
	final static PicX $160$=Factory.getFigurativeSpace();
	final static PicX $271$=Factory.getStrLiteral("/");
	final static PicX $12$=Factory.getStrLiteral("Y");
	final static PicX $344$=Factory.getStrLiteral(new byte[] {0x00});
	final static NumericVar $135$=Factory.getNumLiteral(1536L,4,0,false);
	final static PicX $119$=Factory.getStrLiteral("B");
	final static PicX $123$=Factory.getStrLiteral("S");
	final static PicX $124$=Factory.getStrLiteral("C");

	private final int GET_COLLATINGSEQUENCE() throws GotoException {
		// The flag is set before the query, so it stays 1 when the call succeeds, and ALFABETO
		// then holds the sequence that CREATE_TEMP_FILE passes on.
		ALTERNATE_COLLATING_FLG.set(1L);
		/* get the collating sequence from i$io */ IO_FUNCTION.set(4L);
		INFO_MODE.set(-5L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),ALFABETO.byRef()}));
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
			// A failure with F_ERRNO equal to the literal 17 is tolerated: the file simply gets no
			// alternate sequence and the flag drops to 0. Any other errno is an error.
			if(F_ERRNO.tolong()!=$87$.theValue.lnUnscValue) {
				ERRORE_IO();
				ESITO.setZero();
				return 0;
			} else
				ALTERNATE_COLLATING_FLG.set(0L);
		}
		return 0;
	}

	private final int GET_LOGICAL_INFO() throws GotoException {
		// Fills LOGICAL_INFO for the open input handle. CREATE_TEMP_FILE later reuses the same
		// buffer both to create and to open the temp file.
		IO_FUNCTION.set(4L);
		INFO_MODE.set(-1L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),LOGICAL_INFO.byRef()}));
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		return 0;
	}

	/**
	 * Builds KEYS_DESCRIPTION as fixed-width, comma-separated text, one group per key, and fills
	 * the DISP_* tables at the same time. Example for a first key with one segment: segment count
	 * at 1-2, comma at 3, dups flag at 4, comma at 5, segment size at 6-8, comma at 9, offset at
	 * 10-19, comma at 20, and the next key starts at 21.
	 */
	private final int GET_KEY_DESCRIPTION() throws GotoException {
		IO_FUNCTION.set(4L);
		NUM.set(1L);
		$8$.moveTo(CURR_KEY);
		// CURR_KEY runs from 0 to NUM_KEYS-1 and is the key number passed to I$IO as INFO_MODE.
		// The DISP_* tables are 1-based, hence CURR_KEY+1 in every subscript.
		while (!(CURR_KEY.theValue.lnUnscValue>NUM_KEYS.tolong()-$43$.theValue.lnUnscValue)) {
			DISP_KEY.atEdit((int) (CURR_KEY.theValue.lnUnscValue+$43$.theValue.lnUnscValue)).set(CURR_KEY.theValue.lnUnscValue+$43$.theValue.lnUnscValue,0,false,false);
			CURR_KEY.moveTo(INFO_MODE);
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INFO_MODE.byRef(),KEY_INFO.byRef()}));
			} catch (CallOverflowException ex) { throw new WrapperException(ex); }
			// The error is reported but the loop keeps going, so a failed key still writes
			// whatever NUM_SEGS, KEY_SIZE and KEY_OFFSET hold.
			if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
				ERRORE_IO();
			}
			NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue, 2));
			NUM.addToMe(2L);
			Factory.subMv($147$,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
			NUM.addToMe(1L);
			DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue, 1));
			if(DUPS_ALLOWED.tolong()==$8$.theValue.lnUnscValue) {
				Factory.cp($161$.getMemory(),DISP_DUPS.atNC((int) (CURR_KEY.theValue.lnUnscValue+$43$.theValue.lnUnscValue)));
			} else {
				Factory.cp($12$.getMemory(),DISP_DUPS.atNC((int) (CURR_KEY.theValue.lnUnscValue+$43$.theValue.lnUnscValue)));
			}
			NUM_SEGS.moveTo(DISP_SEGS.atEdit((int) (CURR_KEY.theValue.lnUnscValue+$43$.theValue.lnUnscValue)));
			NUM.addToMe(1L);
			Factory.subMv($147$,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
			NUM.addToMe(1L);
			$43$.moveTo(CURR_SEG);
			// KEY_SIZE and KEY_OFFSET are indexed by segment number, starting at 1, and are read
			// after the KEY_INFO call for this key.
			while (!(CURR_SEG.theValue.lnUnscValue>NUM_SEGS.tolong())) {
				CURR_SEG.moveTo(DISP_SEG.atEdit(new int[] {(int) (CURR_KEY.theValue.lnUnscValue+$43$.theValue.lnUnscValue),(int) CURR_SEG.theValue.lnUnscValue}));
				KEY_SIZE.atNC((int) CURR_SEG.theValue.lnUnscValue).moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue, 3));
				KEY_SIZE.atNC((int) CURR_SEG.theValue.lnUnscValue).moveTo(DISP_SG_SIZE.atEdit(new int[] {(int) (CURR_KEY.theValue.lnUnscValue+$43$.theValue.lnUnscValue),(int) CURR_SEG.theValue.lnUnscValue}));
				NUM.addToMe(3L);
				Factory.subMv($147$,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
				NUM.addToMe(1L);
				KEY_OFFSET.atNC((int) CURR_SEG.theValue.lnUnscValue).moveTo(KEYS_DESCRIPTION.sub((int)NUM.theValue.lnUnscValue, 10));
				KEY_OFFSET.atNC((int) CURR_SEG.theValue.lnUnscValue).moveTo(DISP_OFS);
				DISP_OFS.moveTo(DISP_SG_OFFS.atEdit(new int[] {(int) (CURR_KEY.theValue.lnUnscValue+$43$.theValue.lnUnscValue),(int) CURR_SEG.theValue.lnUnscValue}));
				NUM.addToMe(10L);
				Factory.subMv($147$,1,0,true,KEYS_DESCRIPTION,(int)NUM.theValue.lnUnscValue,1,false);
				NUM.addToMe(1L);
				CURR_SEG.addToMe(1L);
			}
			CURR_KEY.addToMe(1L);
		}
		// Trailing spaces become null bytes. NUM is then recounted against the null byte, and a
		// null byte is written at position NUM so the text ends where the runtime expects.
		KEYS_DESCRIPTION.inspectByteTrailing($160$,$344$,null,null,false);
		NUM.setZero();
		KEYS_DESCRIPTION.inspectByte(new NumericVar[] {NUM},new int[] {4},new CobolVar[] {null},new CobolVar[] {$344$},new CobolVar[] {null},new boolean[] {false});
		Factory.subMv((byte)0x00,KEYS_DESCRIPTION,(int) NUM.theValue.lnUnscValue,1,false);
		return 0;
	}

	/**
	 * Strips the EXT_DAT extension from INPUT_FILENAME by scanning backward from the end of the
	 * name. Example: if NAMELEN comes out as 8 for "data.dat" with EXT_L 4, the scan tries
	 * positions 7, 6 and 5, matches ".dat" at 5, writes a null there and leaves NAMELEN at 4. When
	 * EXT_L is zero, nothing is changed.
	 */
	private final int INPUT_FILE_EXTENSION() throws GotoException {
		NAMELEN.defaultInitialize();
		INPUT_FILENAME.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {$344$},new CobolVar[] {null},new boolean[] {false});
		if(EXT_L.theValue.lnUnscValue!=$8$.theValue.lnUnscValue) {
			NAMELEN.moveTo(W_NAMELEN);
			do {
				if(null != null) {
					return 0;
				}
				NAMELEN.subFromMe(1L);
				// The name was searched down to position zero without a match, so the saved length
				// is restored and the name is left as it was.
				if(!(NAMELEN.theValue.lnUnscValue!=$8$.theValue.lnUnscValue)) {
					W_NAMELEN.moveTo(NAMELEN);
					return 0;
				}
			} while(!(INPUT_FILENAME.sub((int) NAMELEN.theValue.lnUnscValue,(int) EXT_L.theValue.lnUnscValue).compareTo(EXT_DAT)==0));
			Factory.subMv((byte)0x00,INPUT_FILENAME,(int) NAMELEN.theValue.lnUnscValue,0,true);
			NAMELEN.subFromMe(1L);
		}
		return 0;
	}

	private final int CREATE_TEMP_FILE() throws GotoException {
		// The temp file is placed next to the input file, or in "." when the name has no directory
		// part.
		if(new File(INPUT_FILENAME.toString().trim()).getParent()==null) {
			$270$.moveTo(TEMP_DIR);
		} else {
			TEMP_DIR.set(new File(INPUT_FILENAME.toString().trim()).getParent());
		}
		do {
			if(null != null) {
				break;
			}
			// The time-of-day value supplies a new candidate name on each pass, in the form
			// TEMP_DIR/TEMP_TIMESTAMP with trailing spaces turned into nulls.
			Factory.acceptFromTime().moveTo(TEMP_TIMESTAMP);
			TEMP_FILENAME.defaultInitialize();
			TEMP_FILENAME.stringByte(new CobolVar[] {TEMP_DIR,$271$,TEMP_TIMESTAMP},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
			TEMP_FILENAME.inspectByteTrailing($160$,$344$,null,null,false);
			/*     TEMPORARY FILE TEST FOR EXISTENCE...... */IO_FUNCTION.set(1L);
			OPEN_MODE.setZero();
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()}));
			} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		} while(RETURN_CODE.tolong()!=$8$.theValue.lnUnscValue);
		// Only a failed open whose F_ERRNO equals the literal 15 lets creation proceed. Any other
		// errno is treated as an I/O error.
		if(F_ERRNO.tolong()!=$57$.theValue.lnUnscValue) {
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		IO_FUNCTION.set(3L);
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		// ENC_KEY other than spaces marks the new file as encrypted, here and again in the open
		// mode below.
		if(ENC_KEY.compareTo($160$)!=0) {
			ENCRYPTED_FLAG.set(1L);
		} else
			ENCRYPTED_FLAG.setZero();
		// ALFABETO is passed as an extra argument only when GET_COLLATINGSEQUENCE left the flag at
		// 1.
		if(ALTERNATE_COLLATING_FLG.tolong()==$43$.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new Object[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),$8$.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef(),ALFABETO.byRef()}));
			} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		} else {
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new Object[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),$8$.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef()}));
			} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		}
		if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		IO_FUNCTION.set(1L);
		// The open mode is 1 + 1536 = 1537, or 5633 when the 4096 added for an encrypted file
		// applies. The handle that comes back is kept in HOUTPUT_FILE for the write and close
		// calls.
		OPEN_MODE.set($43$.theValue.lnUnscValue+$135$.theValue.lnUnscValue,0,false,false);
		if(ENC_KEY.compareTo($160$)!=0) {
			OPEN_MODE.addToMe(4096L);
		}
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),TEMP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()}));
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		} else
			RETURN_CODE.moveTo(HOUTPUT_FILE);
		return 0;
	}

	private final int CLOSE_INPUT_FILE() throws GotoException {
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef()}));
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		return 0;
	}

	private final int CLOSE_TEMP_FILE() throws GotoException {
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef()}));
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		return 0;
	}

	/**
	 * Positions on the chosen key, then reads every record in turn. The result depends on OP: "S"
	 * writes each record to the temp file and "U" hands it to the sequential output. Any other OP
	 * reads the records and counts them in NUM_READS without writing them.
	 */
	private final int IO_NEXT_CICLE() throws GotoException {
		F_NO_LOCK.set(1L);
		/*     FOUND: READ NEXT AND COPY TO RECORD AREA. THEN SETUP FOR NEXT CYCLE */IO_FUNCTION.set(8L);
		START_MODE.set(1L);
		START_KEY_SIZE.setZero();
		// K is 1-based and is honoured only for OP "U". For example, K=2 gives KEY_NUM 1. K=0 or
		// any other OP uses key 0.
		if(OP.compareTo($116$)==0 && K.theValue.lnUnscValue>$8$.theValue.lnUnscValue) {
			if(K.theValue.lnUnscValue>NUM_KEYS.tolong()) {
				Factory.displayUponSysErr(true,"(!) invalid key number for this file",true);
				// A key number beyond NUM_KEYS stops the run, with RC set to 255 and a return of
				// 2.
				RC.set(255L);
				return 2;
			}
			KEY_NUM.set(K.theValue.lnUnscValue-$43$.theValue.lnUnscValue,0,false,false);
		} else
			KEY_NUM.setZero();
		((IPicAnyLength)INPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
		INPUT_REC_BUFFER.setLowValues();
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INPUT_REC_BUFFER.byRef(),KEY_NUM.byRef(),START_KEY_SIZE.byRef(),START_MODE.byRef()}));
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
			// A failed start whose F_ERRNO equals the literal 8 is not reported. Either way no
			// records are read and the method returns 0.
			if(F_ERRNO.tolong()!=$50$.theValue.lnUnscValue) {
				ERRORE_IO();
			}
			return 0;
		}
		// The loop condition is always true. The loop exits only through the breaks taken on a
		// failed read or a failed write.
		while (!($43$.theValue.lnUnscValue==$44$.theValue.lnUnscValue)) {
			((IPicAnyLength)INPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
			((IPicAnyLength)OUTPUT_REC_BUFFER).setSize(MAX_REC_SIZE.toint());
			IO_FUNCTION.set(6L);
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),INPUT_REC_BUFFER.byRef(),KEY_NUM.byRef()}));
			} catch (CallOverflowException ex) { throw new WrapperException(ex); }
			if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
				if(F_ERRNO.tolong()!=$50$.theValue.lnUnscValue) {
					ERRORE_IO();
				}
				break;
			}
			// On a successful read the value that I$IO returns is taken as the record length, and
			// it bounds both the copy and the write.
			RETURN_CODE.moveTo(REC_SIZE);
			NUM_READS.addToMe(1L);
			if(OP.compareTo($123$)==0) {
				INPUT_REC_BUFFER.sub(1,(int) REC_SIZE.tolong()).moveTo(OUTPUT_REC_BUFFER.sub(1,(int) REC_SIZE.tolong()));
				IO_FUNCTION.set(9L);
				try {
					RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),HOUTPUT_FILE.byRef(),OUTPUT_REC_BUFFER.byRef(),REC_SIZE.byRef()}));
				} catch (CallOverflowException ex) { throw new WrapperException(ex); }
				if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
					ERRORE_IO();
					break;
				}
			} else
				if(OP.compareTo($116$)==0) {
				// SEQ_FILE_TYPE "B" sends the record through REC_SEQ. Any other type sends it
				// through REC_LSEQ, and each uses its own perform step.
				if(SEQ_FILE_TYPE.compareTo($119$)==0) {
					INPUT_REC_BUFFER.sub(1,(int) REC_SIZE.tolong()).moveTo(REC_SEQ);
					this.perform(40,40);
				} else {
					INPUT_REC_BUFFER.sub(1,(int) REC_SIZE.tolong()).moveTo(REC_LSEQ);
					this.perform(37,37);
				}
			} else
				if(OP.compareTo($124$)==0) {
			}
		}
		return 0;
	}

	/**
	 * Opens SEQ_FILENAME through the sequential runtime with SEQ_TYPE -3, passing MAX_REC_SIZE as
	 * the record size. A positive result is the handle that READ_LSEQ_NEXT uses.
	 */
	private final int OPEN_INPUT_LSEQ() throws GotoException {
		SIO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		SEQ_TYPE.set(-3L);
		try {
			RETURN_CODE.set(Factory.call("s$io",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),OPEN_MODE.byRef(),MAX_REC_SIZE.byRef(),SEQ_TYPE.byRef()}));
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		if(RETURN_CODE.tolong()>$8$.theValue.lnUnscValue) {
			RETURN_CODE.moveTo(HLSEQ_FILE);
			return 0;
		} else {
			ERRORE_IO();
			return 2;
		}
	}

	/**
	 * Reads one record into REC_LSEQ. A failure whose F_ERRNO equals the literal 8 is not an
	 * error: it sets LSEQ_EOF_FLAG to "E" and returns 0, while any other failure returns 2.
	 */
	private final int READ_LSEQ_NEXT() throws GotoException {
		SIO_FUNCTION.set(4L);
		try {
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HLSEQ_FILE.byRef(),REC_LSEQ.byRef()}));
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		if(RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
			if(F_ERRNO.tolong()!=$50$.theValue.lnUnscValue) {
				ERRORE_IO();
				return 2;
			} else
				Factory.cp($157$.getMemory(),LSEQ_EOF_FLAG.getMemory(),0);
		}
		return 0;
	}

}
