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

/**
 * Utility routines over jisam index files: sequential output through S$IO, error reporting,
 * key-structure listing and a rebuild run through JCHECK. Each routine returns 0 when done and 2
 * after it has already reported an error.
 */
public class JUTIL implements IsInitial,VelteraCall,VelteraClass {
	private NumericVar RETURN_CODE = null;
	private NumericVar SIO_FUNCTION = null;
	private NumericVar SEQ_TYPE = null;
	private NumericVar F_ERRNO = null;
	private PicX F_ERRMSG = null;
	private NumericVar OPEN_MODE = null;
	private NumericVar MAX_REC_SIZE = null;
	private NumericVar NUM_KEYS = null;
	private NumericVar ENCRYPTED_FLAG = null;
	private PicX INPUT_FILENAME = null;
	private PicX SEQ_FILENAME = null;
	private NumericVar HSEQ_FILE = null;
	private NumericVar HLSEQ_FILE = null;
	private PicX SEQ_LPARMS = null;
	private NumericVar TMP_PIC9 = null;
	private PicX REC_SEQ = null;
	private PicX REC_LSEQ = null;
	private NumericVar REC_SIZE = null;
	private NumericVar CURR_KEY = null;
	private NumericVar CURR_SEG = null;
	private NumericVar NAMELEN = null;
	private PicX ERROR_DESC = null;
	private PicX DAT_NAME = null;
	private NumericVar DAT_SIZE = null;
	private PicX IDX_NAME = null;
	private NumericVar IDX_SIZE = null;
	private NumericVar TOT_SIZE = null;
	private PicX FILE_INFO = null;
	private NumericVar FILE_SIZE = null;
	private NumericVar FILE_DATE = null;
	private NumericVar FILE_TIME = null;
	private NumericVar DATE_PRIMA = null;
	private PicX KEYS_DISPLAY = null;
	private PicNumEdit DISP_SEGS = null;
	private PicX SEGS_DISPLAY = null;
	private PicX EXT_DAT = null;
	private PicX EXT_IDX = null;
	private PicX ENC_KEY = null;
	private PicX JCHECK_PARMS = null;
	private NumericVar J = null;
	private NumericVar REBUILD_AUTO_FLAG = null;
	private NumericVar RC = null;
	private PicX REBUILD_A_FLG = null;
	private PicX REBUILD_F_FLG = null;
	private PicX REBUILD_EFD_FLG = null;
	private PicX EFD_FOR_REBUILD = null;
	private PicX TMP_FILE_FOR_REBUILD = null;
	private PicX TMP_DAT_FOR_REBUILD = null;
	private PicX TMP_IDX_FOR_REBUILD = null;
	static final PicX MSG_FILE_INVALID =  Factory.getStrLiteral("file not found or not a valid jisam archive");
	static final PicX MSG_REBUILD_ERROR =  Factory.getStrLiteral("(!) error rebuilding ");
	static final PicX MSG_UNKNOWN_ERROR =  Factory.getStrLiteral("unknown error");
	static final PicX MSG_RECORD_LOCKED =  Factory.getStrLiteral("record locked");
	static final PicX ARG_F_LOWER =  Factory.getStrLiteral("-f");
	static final PicX FLAG_EFD_VALUE =  Factory.getStrLiteral("E");
	static final PicX MSG_DISK_FULL =  Factory.getStrLiteral("disk full");
	static final PicX ARG_X_LOWER =  Factory.getStrLiteral("-x");
	static final PicX MSG_MODE_CLASH =  Factory.getStrLiteral("mode clash");
	static final NumericVar ZERO =  Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_LITERAL =  Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX MSG_PREFIX =  Factory.getStrLiteral("(!) ");
	static final PicX FLAG_F_VALUE =  Factory.getStrLiteral("F");
	static final PicX EMPTY_LITERAL =  Factory.getStrLiteral("");
	static final PicX ARG_Y_LOWER =  Factory.getStrLiteral("-y");
	static final PicX ARG_X_UPPER =  Factory.getStrLiteral("-X");
	static final PicX MSG_RECORD_NOT_FOUND =  Factory.getStrLiteral("record not found");
	static final PicX MSG_SEPARATOR =  Factory.getStrLiteral(" : ");
	static final PicX MSG_KEYS_HEADER =  Factory.getStrLiteral("Key  Dups Segments");
	static final PicX MSG_PARAM_ERROR =  Factory.getStrLiteral("parameter error");
	static final PicX ARG_R_LOWER =  Factory.getStrLiteral("-r");
	static final PicX SPACES_FIGURATIVE =  Factory.getFigurativeSpace();
	static final PicX MSG_RECORD_SIZE_CHANGED =  Factory.getStrLiteral("record size changed");
	static final PicX MSG_FILE_BROKEN =  Factory.getStrLiteral("file broken");
	static final PicX MSG_NO_MEMORY =  Factory.getStrLiteral("no more memory");
	static final PicX MSG_SYSTEM_ERROR =  Factory.getStrLiteral("system error");
	static final PicX MSG_UNSUPPORTED_OP =  Factory.getStrLiteral("unsupported operation");
	static final PicX NUL_BYTE =  Factory.getStrLiteral(new byte[]{0});
	static final PicX MSG_NO_LOCKS =  Factory.getStrLiteral("no more locks available");
	static final PicX MSG_INTERFACE_ERROR =  Factory.getStrLiteral("interface error (9D)");
	static final PicX MSG_SEGMENT_OFFSET_SIZE_HEADER =  Factory.getStrLiteral("   Seg.   Offset    Size");
	static final PicX MSG_FILE_LOCKED =  Factory.getStrLiteral("file locked");
	static final PicX MSG_UNDEFINED_RECORD =  Factory.getStrLiteral("undefined record");
	static final PicX FLAG_A_VALUE =  Factory.getStrLiteral("A");
	static final PicX MSG_TOO_MANY_FILES =  Factory.getStrLiteral("too many files opened");
	static final PicX MSG_DUPLICATED_RECORD =  Factory.getStrLiteral("duplicated record");
	static final PicX MSG_LICENSE_EXPIRED =  Factory.getStrLiteral("license expired");
	static final PicX MSG_RECORD_MISMATCH =  Factory.getStrLiteral("record mismatch");
	static final PicX MSG_NO_PERMISSION =  Factory.getStrLiteral("no permission");

	/**
	 * Opens SEQ_FILENAME for output through S$IO and keeps the handle in HLSEQ_FILE.
	 */
	private final int OPEN_OUTPUT_LSEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(3L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),SEQ_LPARMS.byRef()}));
			// Only a nonzero result from function 3 lets the open go ahead. A zero result is
			// reported as an I/O error.
			if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
				SIO_FUNCTION.set(1L);
				OPEN_MODE.set(1L);
				// This open and OPEN_OUTPUT_SEQ differ only in this sequential type (-3 here, -1
				// there) and in the field that keeps the handle.
				SEQ_TYPE.set(-3L);
				RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),OPEN_MODE.byRef(),MAX_REC_SIZE.byRef(),SEQ_TYPE.byRef()}));
				// Only a positive result is a handle. Zero or a negative value is reported and no
				// handle is stored.
				if (!(RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue)) {
					ERRORE_IO();
					return 2;
				}
				RETURN_CODE.moveTo(HLSEQ_FILE);
				return 0;
			}
			{
				ERRORE_IO();
				return 2;
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	private final int WRITE_REC_LSEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(5L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HLSEQ_FILE.byRef(),REC_LSEQ.byRef(),REC_SIZE.byRef()}));
			// For this write, a nonzero result counts as success and zero is reported as an error.
			if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
				return 0;
			}
			{
				ERRORE_IO();
				return 2;
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	private final int CLOSE_LSEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(2L);
			// The close result is ignored, so this always returns 0.
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HLSEQ_FILE.byRef()}));
			return 0;
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	private final int OPEN_OUTPUT_SEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(3L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),SEQ_LPARMS.byRef()}));
			if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
				SIO_FUNCTION.set(1L);
				OPEN_MODE.set(1L);
				SEQ_TYPE.set(-1L);
				RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),SEQ_FILENAME.byRef(),OPEN_MODE.byRef(),MAX_REC_SIZE.byRef(),SEQ_TYPE.byRef()}));
				if (!(RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue)) {
					ERRORE_IO();
					return 2;
				}
				RETURN_CODE.moveTo(HSEQ_FILE);
				return 0;
			}
			{
				ERRORE_IO();
				return 2;
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	private final int WRITE_REC_SEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(5L);
			RETURN_CODE.set(Factory.call("S$IO",null,new CobolVar[] {SIO_FUNCTION.byRef(),HSEQ_FILE.byRef(),REC_SEQ.byRef(),REC_SIZE.byRef()}));
			if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
				return 0;
			}
			{
				ERRORE_IO();
				return 2;
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	private final int CLOSE_SEQ() throws GotoException {
		try {
			SIO_FUNCTION.set(2L);
			RETURN_CODE.set(Factory.call("s$io",null,new CobolVar[] {SIO_FUNCTION.byRef(),HSEQ_FILE.byRef()}));
			return 0;
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
	}

	/**
	 * Writes one line to standard error: "(!) " plus the description for F_ERRNO, then " : " and
	 * F_ERRMSG when that message is not empty.
	 */
	private final int ERRORE_IO() throws GotoException {
		// The exit code is 255 for every error number except 6 (file broken), which sets it to 3.
		RC.set(255L);
		// The prefix does not end the line. The display after the F_ERRMSG check ends it.
		Factory.displayUponSysErr(true,""+MSG_PREFIX,false);
		ERROR_DESC.defaultInitialize();
		NAMELEN.defaultInitialize();
		// maps the file error number to its description
		switch (F_ERRNO.toint()) {
			case 19:
				Factory.cp(MSG_INTERFACE_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 8:
				Factory.cp(MSG_RECORD_NOT_FOUND.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 1:
				Factory.cp(MSG_SYSTEM_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 7:
				Factory.cp(MSG_DUPLICATED_RECORD.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 18:
				Factory.cp(MSG_NO_LOCKS.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 13:
				Factory.cp(MSG_RECORD_MISMATCH.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 17:
				Factory.cp(MSG_UNSUPPORTED_OP.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 9:
				Factory.cp(MSG_UNDEFINED_RECORD.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 4:
				Factory.cp(MSG_MODE_CLASH.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 14:
				Factory.cp(MSG_NO_MEMORY.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 15:
				Factory.cp(MSG_FILE_INVALID.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 10:
				Factory.cp(MSG_DISK_FULL.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 2:
				Factory.cp(MSG_PARAM_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 11:
				Factory.cp(MSG_FILE_LOCKED.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 3:
				Factory.cp(MSG_TOO_MANY_FILES.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 6:
				Factory.cp(MSG_FILE_BROKEN.getMemory(),ERROR_DESC.getMemory(),0,64);
				RC.set(3L);
				break;
			case 5:
				Factory.cp(MSG_RECORD_LOCKED.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 20:
				Factory.cp(MSG_LICENSE_EXPIRED.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 16:
				Factory.cp(MSG_NO_PERMISSION.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			case 12:
				Factory.cp(MSG_RECORD_SIZE_CHANGED.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
			default:
				Factory.cp(MSG_UNKNOWN_ERROR.getMemory(),ERROR_DESC.getMemory(),0,64);
				break;
		}
		// Trailing spaces become NUL so the tally below counts only the text. For example, "disk
		// full" padded with spaces gives NAMELEN 9, and "(!) disk full" is printed.
		ERROR_DESC.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
		ERROR_DESC.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
		Factory.displayUponSysErr(true,""+ERROR_DESC.sub(1,NAMELEN.theValue.intValue()),false);
		// The tally adds to NAMELEN, so it must be cleared before F_ERRMSG is counted.
		NAMELEN.defaultInitialize();
		F_ERRMSG.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
		F_ERRMSG.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
		// When F_ERRMSG is empty, only the line end is written.
		if (NAMELEN.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
			Factory.displayUponSysErr(true,""+MSG_SEPARATOR+F_ERRMSG.sub(1,NAMELEN.theValue.intValue()),true);
		} else {
			Factory.displayUponSysErr(true,""+EMPTY_LITERAL,true);
		}
		return 0;
	}

	/**
	 * Fills DAT_SIZE, IDX_SIZE and their sum TOT_SIZE from the sizes of the data and index files.
	 */
	private final int GET_FILESIZE() throws GotoException {
		try {
			// The base name is taken up to its first NUL, so INPUT_FILENAME must already carry one
			// after the name. Without it, the whole padded field goes into the name. The trailing
			// NUL terminates the name for C$FILEINFO.
			DAT_NAME.stringByte(new CobolVar[] {INPUT_FILENAME,EXT_DAT,NUL_BYTE},new CobolVar[] {NUL_BYTE,null,null},new boolean[] {false,false,false},null,false);
			// The C$FILEINFO result is not checked. FILE_SIZE is read as the call leaves it.
			RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {DAT_NAME.byRef(),FILE_INFO.byRef()}));
			FILE_SIZE.moveTo(DAT_SIZE);
			IDX_NAME.stringByte(new CobolVar[] {INPUT_FILENAME,EXT_IDX,NUL_BYTE},new CobolVar[] {NUL_BYTE,null,null},new boolean[] {false,false,false},null,false);
			RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {IDX_NAME.byRef(),FILE_INFO.byRef()}));
			FILE_SIZE.moveTo(IDX_SIZE);
			TOT_SIZE.set(DAT_SIZE.theValue.lnUnscValue + IDX_SIZE.theValue.lnUnscValue,0,false,false);
			NAMELEN.defaultInitialize();
			// NAMELEN ends up as the length of DAT_NAME before its NUL.
			DAT_NAME.inspectByte(new NumericVar[] {NAMELEN},new int[] {4},new CobolVar[] {null},new CobolVar[] {NUL_BYTE},new CobolVar[] {null},new boolean[] {false});
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
		return 0;
	}

	/**
	 * Prints one line per key, from 1 to NUM_KEYS. With -x or -X, each key also gets its segment
	 * table. With NUM_KEYS 0, only the header lines are printed.
	 */
	private final int SHOW_KEYS_STRUCTURE() throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,""+MSG_KEYS_HEADER);
		Factory.displayUponSysOut(null,0,true,false,""+EMPTY_LITERAL);
		ONE_LITERAL.moveTo(CURR_KEY);
		while (!(CURR_KEY.theValue.lnUnscValue > NUM_KEYS.tolong())) {
			// The key line is left open. The segment header or the empty display after the option
			// check ends it.
			Factory.displayUponSysOut(null,0,true,false,""+KEYS_DISPLAY.at(CURR_KEY.theValue.intValue()).sub(1,18),false);
			// Here SEQ_FILENAME holds the command option, not a file name.
			if (SEQ_FILENAME.compareTo(ARG_X_LOWER) == 0 || SEQ_FILENAME.compareTo(ARG_X_UPPER) == 0) {
				DISP_SEGS.atEdit(CURR_KEY.theValue.intValue()).moveTo(TMP_PIC9);
				Factory.displayUponSysOut(null,0,true,false,""+MSG_SEGMENT_OFFSET_SIZE_HEADER);
				ONE_LITERAL.moveTo(CURR_SEG);
				while (!(CURR_SEG.theValue.lnUnscValue > TMP_PIC9.theValue.lnUnscValue)) {
					Factory.displayUponSysOut(null,0,true,false,""+SEGS_DISPLAY.at(new int[] {CURR_KEY.theValue.intValue(),CURR_SEG.theValue.intValue()}));
					CURR_SEG.addToMe(1L);
				}
			} else {
				Factory.displayUponSysOut(null,0,true,false,""+EMPTY_LITERAL);
			}
			CURR_KEY.addToMe(1L);
		}
		return 0;
	}

	/**
	 * Rebuilds INPUT_FILENAME through JCHECK. With the E flag, it first replaces the index file
	 * with one newly made from EFD_FOR_REBUILD.
	 */
	private final int REBUILD() throws GotoException {
		try {
			// Turns the padding into NUL so the name ends there when extensions are appended.
			INPUT_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
			INPUT_FILE_EXTENSION();
			// This must run before the E-flag copy. It builds IDX_NAME, which the copy overwrites,
			// and records the pre-rebuild date and time. As a result, the copy itself counts as a
			// modification in CHECK_LASTMODDATE.
			GET_LASTMODDATE();
			if (REBUILD_EFD_FLG.compareTo(FLAG_EFD_VALUE) == 0) {
				RETURN_CODE.set(Factory.call("C$CREATE_TMP_FILE",null,new CobolVar[] {TMP_FILE_FOR_REBUILD.byRef()}));
				// These temporary names are not NUL-terminated, unlike the names built from
				// INPUT_FILENAME.
				TMP_DAT_FOR_REBUILD.stringByte(new CobolVar[] {TMP_FILE_FOR_REBUILD,EXT_DAT},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
				TMP_IDX_FOR_REBUILD.stringByte(new CobolVar[] {TMP_FILE_FOR_REBUILD,EXT_IDX},new CobolVar[] {null,null},new boolean[] {false,false},null,false);
				if (!(ENC_KEY.compareTo(SPACES_FIGURATIVE) == 0)) {
					ENCRYPTED_FLAG.set(1L);
				} else {
					ENCRYPTED_FLAG.setZero();
				}
				RETURN_CODE.set(Factory.call("JISAMMAKE",null,new CobolVar[] {TMP_FILE_FOR_REBUILD.byRef(),EFD_FOR_REBUILD.byRef(),ENCRYPTED_FLAG.byRef()}));
				// A negative JISAMMAKE result ends the rebuild with exit code 255 and no message.
				if (!(RETURN_CODE.tolong() < ZERO.theValue.lnUnscValue)) {
					RETURN_CODE.set(Factory.call("C$COPY",null,new CobolVar[] {TMP_IDX_FOR_REBUILD.byRef(),IDX_NAME.byRef()}));
					if (!(RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)) {
						Factory.displayUponSysErr(true,""+MSG_REBUILD_ERROR+IDX_NAME,true);
						RC.set(3L);
						return 2;
					}
					// The temporary files are deleted only after a successful copy, and the delete
					// results are ignored.
					RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {TMP_DAT_FOR_REBUILD.byRef()}));
					RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {TMP_IDX_FOR_REBUILD.byRef()}));
					RETURN_CODE.set(Factory.call("C$DELETE",null,new CobolVar[] {TMP_FILE_FOR_REBUILD.byRef()}));
				} else {
					RC.set(255L);
					return 2;
				}
			}
			// The JCHECK arguments go in order: "-r", "-y" when A is set, "-f" when F is set, then
			// whatever CHECK_ENC_KEY adds, then the file name. With A and F set, J is 3 before
			// CHECK_ENC_KEY.
			J.set(1L);
			ARG_R_LOWER.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
			if (REBUILD_A_FLG.compareTo(FLAG_A_VALUE) == 0) {
				J.addToMe(1L);
				ARG_Y_LOWER.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
				REBUILD_AUTO_FLAG.set(1L);
			}
			if (REBUILD_F_FLG.compareTo(FLAG_F_VALUE) == 0) {
				J.addToMe(1L);
				ARG_F_LOWER.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
			}
			CHECK_ENC_KEY();
			J.addToMe(1L);
			INPUT_FILENAME.sub(1,NAMELEN.theValue.intValue()).moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
			CALL_JCHECK();
			// In automatic mode (-y), the modification check is skipped.
			if (!(REBUILD_AUTO_FLAG.compareTo(ONE_LITERAL) == 0)) {
				CHECK_LASTMODDATE();
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
		return 0;
	}

	private final int GET_LASTMODDATE() throws GotoException {
		try {
			IDX_NAME.stringByte(new CobolVar[] {INPUT_FILENAME,EXT_IDX,NUL_BYTE},new CobolVar[] {NUL_BYTE,null,null},new boolean[] {false,false,false},null,false);
			RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {IDX_NAME.byRef(),FILE_INFO.byRef()}));
			FILE_DATE.moveTo(DATE_PRIMA);
			FILE_TIME.moveTo(TIME_PRIMA);
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
		return 0;
	}

	/**
	 * Rereads the index file's date and time after the rebuild. A change is reported on standard
	 * output, and no change on standard error.
	 */
	private final int CHECK_LASTMODDATE() throws GotoException {
		try {
			IDX_NAME.stringByte(new CobolVar[] {INPUT_FILENAME,EXT_IDX,NUL_BYTE},new CobolVar[] {NUL_BYTE,null,null},new boolean[] {false,false,false},null,false);
			RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[] {IDX_NAME.byRef(),FILE_INFO.byRef()}));
			FILE_DATE.moveTo(DATE_ADESSO);
			FILE_TIME.moveTo(TIME_ADESSO);
			// compares the index file's modification date and time with those taken before the rebuild
			if (!(Factory.cmp(DATETIME_ADESSO.getMemory(),0,DATETIME_PRIMA.getMemory(),0,16) == 0)) {
				Factory.displayUponSysOut(null,0,true,false,""+MSG_MODIFIED);
			} else {
				Factory.displayUponSysErr(true,""+MSG_NOT_MODIFIED,true);
			}
		} catch (CallOverflowException cexc) {
			throw new WrapperException(cexc);
		}
		return 0;
	}

}
