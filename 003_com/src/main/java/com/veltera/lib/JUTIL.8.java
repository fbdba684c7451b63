/*
 * Provides command routines for a file utility: it prints the image string of an indexed file,
 * creates a file from an image string or from a dictionary, prints a 256-character alphabet table,
 * reads a version byte from a file header, and prints usage text. Every routine works on shared
 * instance fields rather than parameters, so a caller must fill fields such as INPUT_FILENAME,
 * SEQ_FILENAME, ENC_KEY or IDX_NAME before calling it. The routines report failure by setting RC
 * to 255; GET_IMG and PRINT_VERSION also return 2 on failure, where the other paths return 0.
 */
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
 * Keeps working storage as instance fields that every routine reads and writes, so a value left by
 * one routine is what the next one sees.
 */
public class JUTIL
implements IsInitial, VelteraCall, VelteraClass {

	/*
	 * Instance fields
	 */
	private NumericVar RETURN_CODE;
	/**
	 * Holds the exception caught in PRINT_VERSION so that it can be inspected after the routine
	 * has returned.
	 */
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
	/**
	 * Set to 1 before OPEN_INPUT_FILE is called; GET_IMG treats a value of 0 afterwards as a
	 * failed open.
	 */
	private NumericVar ESITO;
	private PicX IDX_NAME;
	private FileInputStream JBINARYFILE;
	/**
	 * Eight-byte buffer filled from the start of the file named by IDX_NAME.
	 */
	private byte[] READ_BYTES;
	private NumericVar VERS_BYTE;
	private PicX ENC_KEY;
	/**
	 * Result code: each failure path and each usage routine sets it to 255, and nothing shown here
	 * resets it.
	 */
	private NumericVar RC;
	
	/**
	 * Shared literal constants used as comparison limits and fill values: 0, 1, 8, 16, 32, 127,
	 * 255, -1, a space, a comma and a single zero byte.
	 */
	static final PicX $147$ = Factory.getStrLiteral(",");
	static final NumericVar $58$ = Factory.getNumLiteral(16L,2,0,false);
	static final NumericVar $8$ = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar $43$ = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar $309$ = Factory.getNumLiteral(127L,3,0,false);
	static final NumericVar $50$ = Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar $149$ = Factory.getNumLiteral(255L,3,0,false);
	static final NumericVar $59$ = Factory.getNumLiteral(32L,2,0,false);
	static final PicX $160$ = Factory.getFigurativeSpace();
	static final PicX $344$ = Factory.getStrLiteral(new byte[]{0});
	static final NumericVar $129$ = Factory.getNumLiteral(-1L,1,0,false);
	

	/**
	 * Opens the input file, collects its sizes, key count and key description, closes the file and
	 * prints the image string.
	 */
	private final int GET_IMG()
	throws GotoException {
		ESITO.set(1L);
		OPEN_INPUT_FILE();
		// If the open leaves ESITO at 0, RC becomes 255 and the routine returns 2 without reading
		// anything or closing the file.
		if (ESITO.theValue.lnUnscValue==$8$.theValue.lnUnscValue) {
			RC.set(255L);
			return 2;
		}
		GET_LOGICAL_INFO();
		// These copies move raw bytes rather than converting numbers, so each target keeps only
		// the bytes at the given offsets and the layouts of source and target must match.
		System.arraycopy(MIN_REC_SIZE.getMemory(),16,MIN_RECSIZE.getMemory(),6,5);
		System.arraycopy(MAX_REC_SIZE.getMemory(),5,MAX_RECSIZE.getMemory(),0,5);
		System.arraycopy(NUM_KEYS.getMemory(),22,IMG_NUMKEYS.getMemory(),12,3);
		GET_KEY_DESCRIPTION();
		// Trims the key description and collapses each ",00000" to a comma; for example "1,000004"
		// becomes "1,4".
		IMG_KEYDESC.set((new String(KEYS_DESCRIPTION.toString().trim())).replaceAll(",00000",","));
		CLOSE_INPUT_FILE();
		// Counts into NAMELEN against a space in IMGSTRING; the display below prints only the
		// first NAMELEN characters.
		IMGSTRING.inspectByte(new NumericVar[]{NAMELEN},new int[]{4},
				new CobolVar[]{null},new CobolVar[]{$160$},new CobolVar[]{null},
				new boolean[] {true});
		Factory.displayUponSysOut(null,0,true,false,(""+IMGSTRING.sub(1,(int)NAMELEN.theValue.lnUnscValue)));
		return 0;
	}
	/**
	 * Creates a file through the JISAMMAKE call, passing the input name, the sequential
	 * (dictionary) name and an encryption flag by reference.
	 */
	private final int MAKE_EFD()
	throws GotoException {
		// Any encryption key other than all spaces sets the flag to 1; an all-space key leaves it
		// 0.
		if (ENC_KEY.compareTo($160$)!=0) {
			ENCRYPTED_FLAG.set(1L);
		}
		else {
			ENCRYPTED_FLAG.setZero();
		}
		try {
			RETURN_CODE.set(Factory.call("JISAMMAKE",null,
					new CobolVar[]{INPUT_FILENAME.byRef(),SEQ_FILENAME.byRef(),ENCRYPTED_FLAG.byRef()}
			));
		}
		catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// A return of -1 from JISAMMAKE is the only value treated as failure; any other value
		// prints "file created".
		if (RETURN_CODE.tolong()==$129$.theValue.lnUnscValue) {
			RC.set(255L);
		}
		else {
			Factory.displayUponSysOut(null,0,true,false,"file created");
		}
		return 0;
	}
	/**
	 * Builds a file from an image string held in SEQ_FILENAME, in which the first 17 characters
	 * carry the sizes and key count and the rest carries the key description.
	 */
	private final int MAKE_IMG()
	throws GotoException {
		SEQ_FILENAME.sub(17).moveTo(KEYS_DESCRIPTION);
		// Splits those 17 characters at commas into the maximum size, minimum size and key count;
		// for "80,40,1" this gives 80, 40 and 1.
		SEQ_FILENAME.sub(1,17).unstringByte(
				new CobolVar[]{$147$},new boolean[]{false},new CobolVar[]{MAX_RECSIZE,MIN_RECSIZE,NUM_KEYS},
				new CobolVar[]{null,null,null},new NumericVar[]{null,null,null},
				null,null,false);
		// The larger of the two sizes is stored as both the minimum and the maximum record size;
		// with 80 and 40 both become 80.
		Functions.max(new CobolNum[]{MIN_RECSIZE.num(),MAX_RECSIZE.num()},false).moveTo(MIN_REC_SIZE).moveTo(MAX_REC_SIZE);
		// Turns trailing spaces of the key description into zero bytes, so the called routine sees
		// the text ended by a zero byte rather than padded with spaces.
		KEYS_DESCRIPTION.inspectByteTrailing($160$,$344$,null,null,false);
		// Sets function code 3 for the I$IO call and zeroes the physical options, so no block,
		// allocation, extension or compression values pass from an earlier call.
		IO_FUNCTION.set(3L);
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		if (ENC_KEY.compareTo($160$)!=0) {
			ENCRYPTED_FLAG.set(1L);
		}
		else {
			ENCRYPTED_FLAG.setZero();
		}
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,
					new Object[]{IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),$8$.byVal(),PHYSICAL_INFO.byRef(),
							LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef()
							}));
		}
		catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Here a return of 0 is treated as failure; the message shows F_ERRNO and RC is set to
		// 255.
		if (RETURN_CODE.tolong()==$8$.theValue.lnUnscValue) {
			Factory.displayUponSysErr(true,(("(!) MAKE failed, errno = ")+F_ERRNO),true);
			RC.set(255L);
		}
		else {
			Factory.displayUponSysOut(null,0,true,false,"file created");
		}
		return 0;
	}
	/**
	 * Prints the 256-byte ALFABETO table, 16 entries per line, showing printable characters in
	 * quotes and the others in hex.
	 */
	private final int SHOW_ALPHABET()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		CHR_COUNT.set(1L);
		$43$.moveTo(NUM);
		// NUM runs from 1 to 255 as a one-based position into ALFABETO.
		while (NUM.theValue.lnUnscValue<=$149$.theValue.lnUnscValue) {
			// Codes strictly between 32 and 127 count as printable; for example code 65 is shown
			// quoted, while codes 10 and 32 take the hex branch.
			if (Functions.ord(ALFABETO.sub((int)NUM.theValue.lnUnscValue,1)).theValue.lnUnscValue>$59$.theValue.lnUnscValue&&
				Functions.ord(ALFABETO.sub((int)NUM.theValue.lnUnscValue,1)).theValue.lnUnscValue<$309$.theValue.lnUnscValue) {
				Factory.displayUponSysOut(null,0,true,false,("'"+ALFABETO.sub((int)NUM.theValue.lnUnscValue,1)+"' "),false);
			}
			else {
				try {
					RETURN_CODE.set(Factory.call("ASCII2HEX",null,
							new CobolVar[]{ALFABETO.sub((int)NUM.theValue.lnUnscValue,1).byRef(),HEX.byRef()}));
				}
				catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				Factory.displayUponSysOut(null,0,true,false,(""+(CHAR_HEX)),false);
			}
			CHR_COUNT.addToMe(1L);
			// After 16 entries the counter goes back to 1 and an empty display starts a new line.
			if (CHR_COUNT.theValue.lnUnscValue>$58$.theValue.lnUnscValue) {
				CHR_COUNT.set(1L);
				Factory.displayUponSysOut(null,0,true,false,"");
			}
			NUM.addToMe(1L);
		}
		return 0;
	}
	/**
	 * Opens the file named in IDX_NAME, reads its 8-byte header and shows the version byte.
	 */
	private final int PRINT_VERSION()
	throws GotoException {
		try {
			JBINARYFILE = new FileInputStream((IDX_NAME.toString().trim()));
			READ_BYTES = new byte[8];
			// the version is the last byte of the 8-byte file header
			if (JBINARYFILE.read(READ_BYTES)==$50$.theValue.lnUnscValue) {
				// The byte is taken as signed, so values above 127 arrive as negative numbers.
				VERS_BYTE.set(READ_BYTES[7]);
				VERS_BYTE.moveTo(THE_INFO);
				SHOW_THE_INFO();
			}
			// A header shorter than 8 bytes prints nothing and still returns 0.
			return 0;
		}
		catch (Exception e) {
			EXCEPTION_OBJECT = e;
			e.printStackTrace();
			RC.set(255L);
			return 2;
		}
	}
	/**
	 * Lists every command form; like each usage routine below, it returns 0 but leaves RC at 255.
	 */
	private final int SHOW_USAGE_FULL()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key]");
		Factory.displayUponSysOut(null,0,true,false,"      -info       filename [-x]");
		Factory.displayUponSysOut(null,0,true,false,"      -load       filename binary_sequential_file [-n] [-r|s] [-rs=#]");
		Factory.displayUponSysOut(null,0,true,false,"      -unload     filename binary_sequential_file [-k=#]");
		Factory.displayUponSysOut(null,0,true,false,"      -loadtext   filename line_sequential_file [-n] [-r|s] [-rs=#]");
		Factory.displayUponSysOut(null,0,true,false,"      -unloadtext filename line_sequential_file [-k=#]");
		Factory.displayUponSysOut(null,0,true,false,"      -loadr2     filename binary_sequential_file [-n] [-r|s]");
		Factory.displayUponSysOut(null,0,true,false,"      -shrink     filename [-a]");
		Factory.displayUponSysOut(null,0,true,false,"      -check      filename");
		Factory.displayUponSysOut(null,0,true,false,"      -rebuild    filename [-a] [-f] [-efd=efd_dictionary]");
		Factory.displayUponSysOut(null,0,true,false,"      -getimg     filename");
		Factory.displayUponSysOut(null,0,true,false,"      -makeimg    filename imgstring");
		Factory.displayUponSysOut(null,0,true,false,"      -make       filename efd_dictionary");
		Factory.displayUponSysOut(null,0,true,false,"      -gen        [filelist] [directory]");
		Factory.displayUponSysOut(null,0,true,false,"      -convert    filename directory [-d] [-s]");
		RC.set(255L);
		return 0;
	}
	/**
	 * Each single-command usage routine prints a blank line, a heading and one syntax line, then
	 * sets RC to 255.
	 */
	private final int SHOW_USAGE_INFO()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -info filename [-x]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_LOAD()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -load filename binary_sequential_file [-n] [-r|s] [-rs=#]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_UNLOAD()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -unload filename binary_sequential_file [-k=#]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_LOADTEXT()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -loadtext filename line_sequential_file [-n] [-r|s] [-rs=#]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_UNLOADTEXT()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -unloadtext filename line_sequential_file [-k=#]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_LOADR2()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -loadr2 filename binary_sequential_file [-n] [-r|s]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_SHRINK()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -shrink filename [-a]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_CHECK()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -check filename");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_REBUILD()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -rebuild filename [-a] [-f] [-efd=efd_dictionary]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_GEN()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -gen [filelist] [directory]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_CONVERT()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -convert filename directory [-d] [-s]");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_GETIMG()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -getimg filename");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_MAKEIMG()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -makeimg filename imagestring");
		RC.set(255L);
		return 0;
	}
	private final int SHOW_USAGE_MAKE()
	throws GotoException {
		Factory.displayUponSysOut(null,0,true,false,"");
		Factory.displayUponSysOut(null,0,true,false,"Usage is:");
		Factory.displayUponSysOut(null,0,true,false,"jutil [-e=encryption_key] -make filename efd_dictionary");
		RC.set(255L);
		return 0;
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
	throws T {
		// T is inferred at the call site, so the compiler accepts the throw without a throws
		// clause; the cast is erased at run time, so the throwable passes through unchanged.
		throw (T) thrown;
	}

}
