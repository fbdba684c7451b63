/*
 * Shows Windows open, save and folder-browse dialogs for a caller that passes an op code and a
 * 2236-byte parameter block. call links both arguments, then MAIN copies the block into working
 * storage and picks a dialog by op code. On success MAIN copies the updated block back and returns
 * 1; op code 6 returns 0 without a dialog, and every failure or cancel returns -1 and leaves the
 * caller's block as it was. Each dialog fills a direct buffer through JNA, and its UTF-16LE text
 * becomes either one chosen name or, for multi-selection, a table of full paths that later op-code
 * 7 calls hand out one at a time. Each name handed back passes through DEFAULT_EXT and
 * EXTRACT_BASENAME, which fill in an extension and the base name.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.lib.dialog.jna.legacy.ComDlg32;
import com.veltera.lib.dialog.jna.legacy.Shell32;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;
import com.sun.jna.Native;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.ptr.IntByReference;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * State lives in instance fields between calls: the working block, the multi-selection table and
 * its index I, so op code 7 only sees names chosen by op code 5 on the same instance.
 */
public class OPENSAVEDIALOGS_N
implements IsResident,VelteraCall,VelteraClass
{
public int velteraVersion() { return 1105; }
public int velteraRequired() { return 1103; }
public static final String [] $comp_flags$ = new String [] {
	"OPENSAVEDIALOGS_N","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"
	};
private static byte[] $classUID$ = {115,120,115,118,118,118,115,112,118,118,118,113,115,115,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
/**
 * Stores the arguments both here and in the shared FactoryData; it returns null, so main passes no
 * arguments to call.
 */
public Object[] _setCommandLineArgs(String[] args) {
	FactoryData fdata = Factory.get();
	gArgs = args;
	fdata.gArgs = args;
	return null;
}
String[] gArgs;
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
@SuppressWarnings("unused")
private Throwable EXCEPTION_OBJECT;
public Memory wsMem=Factory.getNotOptmzdMem(2279);
/**
 * Same 2236-byte layout as LK-OPENSAVE-DATA: file name at 0, flags at 512, default extension at
 * 514, title at 538, filters at 698, default filter index at 1722, default directory at 1724 and
 * base name from 1980 to 2236.
 */
private PicX OPENSAVE_DATA=Factory.getVarAlphanum(wsMem,0,2236,false,null,null,null,"OPENSAVE-DATA",false,false);
private PicN OPNSAV_FILENAME=Factory.getVarNational(OPENSAVE_DATA,0,512,false,null,null,null,"OPNSAV-FILENAME",false,false);
private NumericVar OPNSAV_FLAGS=Factory.getVarCompX(OPENSAVE_DATA,512,2,false,ZERO,null,null,"OPNSAV-FLAGS",false,4,0,false,false,false);
private PicN OPNSAV_DEFAULT_EXT=Factory.getVarNational(OPENSAVE_DATA,514,24,false,null,null,null,"OPNSAV-DEFAULT-EXT",false,false);
private PicN OPNSAV_TITLE=Factory.getVarNational(OPENSAVE_DATA,538,160,false,null,null,null,"OPNSAV-TITLE",false,false);
private PicN OPNSAV_FILTERS=Factory.getVarNational(OPENSAVE_DATA,698,1024,false,null,null,null,"OPNSAV-FILTERS",false,false);
private NumericVar OPNSAV_DEFAULT_FILTER=Factory.getVarCompX(OPENSAVE_DATA,1722,2,false,ZERO,null,null,"OPNSAV-DEFAULT-FILTER",false,4,0,false,false,false);
private PicN OPNSAV_DEFAULT_DIR=Factory.getVarNational(OPENSAVE_DATA,1724,256,false,null,null,null,"OPNSAV-DEFAULT-DIR",false,false);
private PicN OPNSAV_BASENAME=Factory.getVarNational(OPENSAVE_DATA,1980,256,false,null,null,null,"OPNSAV-BASENAME",false,false);
private NumericVar IDX_OF=Factory.getVarInt(wsMem,2236,4,false,null,null,null,"IDX-OF",false,10,0,true,false,false);
private String FILENAME_STRING;
private String[] FILENAME_STRINGS;
private NumericVar FLAGS=Factory.getVarCompX(wsMem,2242,4,false,null,null,null,"FLAGS",false,9,0,false,false,false);
/**
 * Starts at 2 and is combined into FLAGS only for op code 8.
 */
private NumericVar FLAG_OVERWRITE_PROMPT=Factory.getVarCompX(wsMem,2246,4,false,TWO,null,null,"FLAG-OVERWRITE-PROMPT",false,9,0,false,false,false);
private PicN FILENAMES=Factory.getVarNAnyLength(wsMem,2250,0,false,null,null,null,"FILENAMES",false,false);
private PicX OPEN_SAVE=Factory.getVarAlphanum(wsMem,2250,1,false,null,null,null,"OPEN-SAVE",false,false);
private PicX MULTI_FILENAMES=Factory.getVarAlphanum(wsMem,2251,0,false,null,null,null,"MULTI-FILENAMES",false,false);
private Memory FILENAMES_COUNT_MEM=Factory.getNotOptmzdMem(4);
private NumericVar FILENAMES_COUNT=Factory.getVarInt(FILENAMES_COUNT_MEM,0,4,false,null,null,null,"FILENAMES-COUNT",false,9,0,false,false,false);
private PicX FILLER_ITEM=Factory.getVarAlphanum(MULTI_FILENAMES,2251,0,false,null,new int[]{0},new int[]{0},null,false,false);
/**
 * Entries are indexed from 1 by I, each holding the chosen directory, the platform separator and
 * one selected name.
 */
private PicX NEXT_FILENAME=Factory.getVarXAnyLength(FILLER_ITEM,0,0,false,null,new int[]{0},new int[]{0},"NEXT-FILENAME",false,false);
{
	// the file name table grows with FILENAMES-COUNT
	NEXT_FILENAME.setInDynamic(null);
	FILLER_ITEM.setDynamic(FILENAMES_COUNT,0,false,null);
}
private NumericVar I=Factory.getVarDisplayAcu(wsMem,2251,9,false,null,null,null,"I",false,9,0,false,false,false);
private NumericVar MAX_BUF_SIZE=Factory.getVarInt(wsMem,2260,4,false,null,null,null,"MAX-BUF-SIZE",false,10,0,true,false,false);
private NumericVar FLG_MULTI=Factory.getVarDisplayAcu(wsMem,2269,1,false,ZERO,null,null,"FLG-MULTI",false,1,0,false,false,false);
private ByteBuffer BUFFER;
private CharBuffer CHAR_BUFFER;
private ComDlg32.OPENFILENAME OFN;
private Shell32.BROWSEINFO BIF;
private IntByReference PIDL; 
/**
 * The linkage memory starts null; call links these items to the caller's arguments, so they hold
 * data only while a call with arguments runs.
 */
public Memory LK_OP_CODE$0=null;
public NumericVar LK_OP_CODE=Factory.getVarDisplayAcu(LK_OP_CODE$0,0,1,false,null,null,null,"LK-OP-CODE",false,1,0,false,false,false);
public Memory LK_OPENSAVE_DATA$0=null;
public PicX LK_OPENSAVE_DATA=Factory.getVarAlphanum(LK_OPENSAVE_DATA$0,0,2236,false,null,null,null,"LK-OPENSAVE-DATA",false,false);
public OPENSAVEDIALOGS_N()
{
	RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
	RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}
final LiteralAll NUL_ALL=Factory.getAllLiteral(new byte[]{0});
static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
/**
 * NUL-CHAR and NUL-STRING are both one zero byte: the first replaces padding in text sent to
 * Windows, the second delimits text read back from the buffer.
 */
static final PicX NUL_CHAR=Factory.getStrLiteral(new byte[]{0});
static final PicX PIPE=Factory.getStrLiteral("|");
static final PicX SPACE=Factory.getFigurativeSpace();
static final PicX NUL_STRING=Factory.getStrLiteral(new byte[]{0});
static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
static final PicX SAVE_MODE=Factory.getStrLiteral("S");
static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
static final NumericVar TWO=Factory.getNumLiteral(2L,1,0,false);
static final NumericVar FOUR=Factory.getNumLiteral(4L,1,0,false);
static final PicX OPEN_MODE=Factory.getStrLiteral("O");
static final PicX DOT=Factory.getStrLiteral(".");
/**
 * Buffer size in bytes; as UTF-16LE it holds 16384 characters, the nMaxFile given to the open and
 * save dialogs.
 */
static final NumericVar BUFFER_LIMIT=Factory.getNumLiteral(32768L,5,0,false);
/**
 * Runs the program as its own run unit: a NewRunUnitException restarts the loop with the new
 * program and arguments, STOP RUN supplies the exit code, and any other failure logs its stack
 * trace, shows an ErrorBox and exits with 255.
 */
public static void main(String[] args)
{
	Object[] in_args=args;
	int exitcode=0;
	ScreenUtility.setGuiFactory();
	VelteraCall callObj=new OPENSAVEDIALOGS_N();
	Object[] call_args=((OPENSAVEDIALOGS_N)callObj)._setCommandLineArgs(args);
	Logger logger = LoggerFactory.get(2);
	while( true ) {
		try { 
			callObj=Factory.activeCallsPush(callObj,in_args);
			if (logger!=null) logger.info("ENTER PROGRAM 'OPENSAVEDIALOGS_N' {");
			exitcode=((CobolVar)callObj.call(call_args)).toint();
			break;
		} catch (NewRunUnitException ne) {
			Factory.activeCallsPop();
			callObj=ne.call;
			in_args=call_args=ne.argv;
			continue;
		} catch (StopRunException sre) {
			exitcode=sre.getExitCode();
			break;
		} catch (Throwable e) {
			exitcode=255;
			Logger log=LoggerFactory.getCurrLog();
			if (log!=null) {
				StringWriter s=new StringWriter();
				e.printStackTrace(new PrintWriter(s));
				log.info(s.toString());
			}
			ErrorBox.show(e);
			break;
   		} finally {
			if (logger!=null) logger.info("EXIT PROGRAM 'OPENSAVEDIALOGS_N' }");
		}
	}
	Factory.stopRun(exitcode);
	System.exit(exitcode);
}
public void finalize()
{

}
public void syncMemory()
{
	OPENSAVE_DATA.getMemory();
	IDX_OF.getMemory();
	FLAGS.getMemory();
	FLAG_OVERWRITE_PROMPT.getMemory();
	FILENAMES.getMemory();
	OPEN_SAVE.getMemory();
	MULTI_FILENAMES.getMemory();
	I.getMemory();
	MAX_BUF_SIZE.getMemory();
	FLG_MULTI.getMemory();
	LK_OP_CODE.getMemory();
	LK_OPENSAVE_DATA.getMemory();
}
/**
 * Arguments are positional and the switch falls through: two or more link the block from args[1]
 * and the op code from args[0], one links only the op code, none links nothing.
 */
public Object call(Object[] args)
{
	Version.checkVersion(this);
	switch(args==null?0:args.length) {
		case 0:
			break;
		default:
			LK_OPENSAVE_DATA.link((CobolVar)args[1]);
 		case 1:
			LK_OP_CODE.link((CobolVar)args[0]);
	}
	try {
		try {
			// MAIN ends every path by throwing GobackException, so this perform never falls
			// through to later paragraphs; RETURN-CODE set before the throw is the result unless
			// the exception carries its own value.
			perform(1,7);
		} catch (GobackException ge) {
			if (ge.getReturnValue()!=null) return ge.getReturnValue();
		}
	} finally {
	}
	return RETURN_CODE;
}
/**
 * Runs paragraphs from goParNum onward by switch fall-through and stops after exitParNum; a
 * GotoException restarts the loop at its target paragraph, and an ExitSectionException ends it.
 */
public void perform(int goParNum,int exitParNum)
{
	// paragraphs run in sequence until the exit paragraph has been executed
	for(boolean cont=true;cont;) try {
		switch(goParNum) {
			case 1:
				goParNum=MAIN();
				if (exitParNum==1) break;
			case 2:
				goParNum=BROWSE_FOLDER();
				if (exitParNum==2) break;
			case 3:
				goParNum=OPEN_SAVE_DIALOG();
				if (exitParNum==3) break;
			case 4:
				goParNum=GET_SINGLE_FILENAME();
				if (exitParNum==4) break;
			case 5:
				goParNum=GET_NEXT_FILENAME();
				if (exitParNum==5) break;
			case 6:
				goParNum=DEFAULT_EXT();
				if (exitParNum==6) break;
			case 7:
				goParNum=EXTRACT_BASENAME();
				break;
			default:
				break;
		}
		cont=false;
	} catch(GotoException ge) {
		goParNum=ge.parNum;
	} catch(ExitSectionException ese) {
		cont=false;
	}
}
private final int MAIN()
throws GotoException
{
	// Copying in first lets every paragraph work on OPENSAVE-DATA instead of the caller's block.
	LK_OPENSAVE_DATA.getMemory().copy(LK_OPENSAVE_DATA.getOffset(),OPENSAVE_DATA.getMemory(),0,2236);
	// FLAGS is reloaded from the caller's flags on every call, so values that OPEN_SAVE_DIALOG
	// added on an earlier call do not accumulate.
	OPNSAV_FLAGS.moveTo(FLAGS);
	FLG_MULTI.set(0L);
	// Op codes: 2 open, 3 save, 4 browse for a folder, 5 open with several names, 6 return 0, 7
	// next stored name, 8 save with FLAG-OVERWRITE-PROMPT added; anything else returns -1.
	switch(LK_OP_CODE.toint()) {
		case 2:
			{
				Factory.cp(OPEN_MODE.getMemory(),OPEN_SAVE.getMemory(),2250);
				OPEN_SAVE_DIALOG();
			}
			break;
		case 3:
			{
				Factory.cp(SAVE_MODE.getMemory(),OPEN_SAVE.getMemory(),2250);
				OPEN_SAVE_DIALOG();
			}
			break;
		case 4:
			{
				BROWSE_FOLDER();
			}
			break;
		case 5:
			{
				Factory.cp(OPEN_MODE.getMemory(),OPEN_SAVE.getMemory(),2250);
				FLG_MULTI.set(1L);
				OPEN_SAVE_DIALOG();
			}
			break;
		case 6:
			{
				RETURN_CODE.set(ZERO);
				throw GobackException.go;
			}
		case 7:
			{
				GET_NEXT_FILENAME();
			}
			break;
		case 8:
			{
				try {
					// CBL_OR combines FLAG-OVERWRITE-PROMPT into FLAGS before the save dialog; its
					// return code is later replaced by the final 1 or -1.
					RETURN_CODE.set(Factory.call("CBL_OR",null,new CobolVar[]{FLAG_OVERWRITE_PROMPT.byRef(),FLAGS.byRef()}));
				} catch (CallOverflowException coe) {
					throw new WrapperException(coe);
				}
				Factory.cp(SAVE_MODE.getMemory(),OPEN_SAVE.getMemory(),2250);
				OPEN_SAVE_DIALOG();
			}
			break;
		default:
			{
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
	}
	// Reached only when the chosen paragraph returned normally; failures throw GobackException
	// with -1 before this, so the caller's block changes only on success.
	OPENSAVE_DATA.getMemory().copy(0,LK_OPENSAVE_DATA.getMemory(),LK_OPENSAVE_DATA.getOffset(),2236);
	RETURN_CODE.set(ONE);
	throw GobackException.go;
}
private final int BROWSE_FOLDER()
throws GotoException
{
	try {
		MAX_BUF_SIZE.set(BUFFER_LIMIT.theValue.lnUnscValue,0,false,false);
		// A new direct buffer per call starts zero-filled, so the text decoded later is the path
		// followed by NULs.
		BUFFER=ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
		BUFFER.order(ByteOrder.LITTLE_ENDIAN); 
		BIF = new Shell32.BROWSEINFO();
		BIF.hwndOwner = User32.INSTANCE.GetForegroundWindow();  
		BIF.pidlRoot = null; 
		if (OPNSAV_TITLE.compareTo(SPACE)==0) {
			BIF.lpszTitle = null; 
		} else {
			BIF.lpszTitle = new WString(OPNSAV_TITLE.toString()); 
		}
		BIF.ulFlags = FLAGS.toint();
		BIF.lpfn = null; 
		BIF.lParam = null; 
		PIDL = Shell32.INSTANCE.SHBrowseForFolderW(BIF);
		// A null result or a zero ID list both mean no folder was chosen, and the call ends with
		// -1.
		if (PIDL == null) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		if (PIDL.getValue() == ZERO.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		if (!Shell32.INSTANCE.SHGetPathFromIDListW(PIDL, Native.getDirectBufferPointer(BUFFER))) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		// Decodes the whole 32768-byte buffer, so FILENAMES gets the path followed by NULs;
		// GET_SINGLE_FILENAME keeps the text before the first NUL, DEFAULT_EXT does nothing
		// because the op code is 4, and EXTRACT_BASENAME gives the last folder name.
		CHAR_BUFFER=StandardCharsets.UTF_16LE.decode(BUFFER);
		FILENAMES.set(CHAR_BUFFER.toString());
		GET_SINGLE_FILENAME();
		return 0;
	} catch (Exception ex) {
		EXCEPTION_OBJECT=ex;
		EXCEPTION_OBJECT.printStackTrace();
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
}
private final int OPEN_SAVE_DIALOG()
throws GotoException
{
	try {
		MAX_BUF_SIZE.set(BUFFER_LIMIT.theValue.lnUnscValue,0,false,false);
		BUFFER=ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
		BUFFER.order(ByteOrder.LITTLE_ENDIAN); 
		// Trailing spaces become NULs so the initial name written to the buffer is terminated; the
		// rest of the buffer is already zero.
		OPNSAV_FILENAME.inspectTrailing(SPACE,NUL_CHAR,null,null,false);
		BUFFER.put(StandardCharsets.UTF_16LE.encode(OPNSAV_FILENAME.toString()));
		// Rewinding makes the decode after the dialog read from byte 0; without it the decode
		// would start after the initial name.
		BUFFER.position(0);
		OFN=new ComDlg32.OPENFILENAME();
		OFN.lStructSize = OFN.size();
		OFN.lpstrFile=Native.getDirectBufferPointer(BUFFER);
		// nMaxFile counts UTF-16 characters, the buffer is sized in bytes
		OFN.nMaxFile=MAX_BUF_SIZE.toint()/2;
		OFN.hwndOwner = User32.INSTANCE.GetForegroundWindow();  
		// Fixed values are added to FLAGS on each call, and the 512 only for op code 5, the path
		// whose result is split into several names.
		FLAGS.addToMe(524288L);
		FLAGS.addToMe(8L);
		if (FLG_MULTI.compareTo(ONE) == 0) {
			FLAGS.addToMe(512L);
		}
		OFN.Flags = FLAGS.toint();
		if (OPNSAV_DEFAULT_EXT.compareTo(SPACE)==0) {
			OFN.lpstrDefExt=null;
		} else {
			OPNSAV_DEFAULT_EXT.inspectTrailing(SPACE,NUL_CHAR,null,null,false);
			OFN.lpstrDefExt = new WString(OPNSAV_DEFAULT_EXT.toString());
		}
		if (OPNSAV_TITLE.compareTo(SPACE)==0) {
			OFN.lpstrTitle=null;
		} else {
			OPNSAV_TITLE.inspectTrailing(SPACE,NUL_CHAR,null,null,false);
			OFN.lpstrTitle=new WString(OPNSAV_TITLE.toString());
		}
		// Every pipe becomes NUL, then the trailing spaces become NUL: "Text|*.txt|All|*.*" padded
		// with spaces becomes Text, *.txt, All and *.* each ending in NUL, with the extra NULs
		// closing the list.
		OPNSAV_FILTERS.inspect(new int[]{1},new CobolVar[]{PIPE},new CobolVar[]{NUL_CHAR},new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
		OPNSAV_FILTERS.inspectTrailing(SPACE,NUL_CHAR,null,null,false);
		OFN.lpstrFilter=new WString(OPNSAV_FILTERS.toString());
		OFN.nFilterIndex = OPNSAV_DEFAULT_FILTER.toint();
		if (OPNSAV_DEFAULT_DIR.compareTo(SPACE)==0) {
			OFN.lpstrInitialDir=null;
		} else {
			OPNSAV_DEFAULT_DIR.inspectTrailing(SPACE,NUL_CHAR,null,null,false);
			OFN.lpstrInitialDir = new WString(OPNSAV_DEFAULT_DIR.toString());
		}
		// OPEN-SAVE holds O or S as set by MAIN; a false return from either dialog call ends the
		// call with -1.
		if (true == (OPEN_SAVE.compareTo(OPEN_MODE)==0)) {
			if (!ComDlg32.INSTANCE.GetOpenFileNameW(OFN)) {
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
		} else if (true == (OPEN_SAVE.compareTo(SAVE_MODE)==0)) {
			if (!ComDlg32.INSTANCE.GetSaveFileNameW(OFN)) {
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
		}
		CHAR_BUFFER=StandardCharsets.UTF_16LE.decode(BUFFER);
		FILENAMES.set(CHAR_BUFFER.toString());
		if (FLG_MULTI.compareTo(ONE) == 0) {
			// Clears entries left in the table by an earlier multi-selection.
			FILLER_ITEM.dynInitialize(null);
			// multiple selection: first entry is the directory, the others are the file names
			FILENAME_STRINGS = new String(FILENAMES.toString()).split("\0");
			// split drops trailing empty strings, so a single pick of C:\dir\a.txt followed by
			// NULs gives one element and takes the single-name path, while picking a.txt and b.txt
			// gives C:\dir, a.txt and b.txt.
			if (FILENAME_STRINGS.length == ONE.theValue.lnUnscValue) {
				GET_SINGLE_FILENAME();
			} else {
				ONE.moveTo(I);
				for(;I.theValue.lnUnscValue!=FILENAME_STRINGS.length;)
				{
					NEXT_FILENAME.at(I.theValue.intValue()).set(new String(FILENAME_STRINGS[0]).concat(System.getProperty("file.separator")).concat(FILENAME_STRINGS[I.theValue.intValue()]));
					I.addToMe(1L);
				}
				I.setZero();
				GET_NEXT_FILENAME();
				return 0;
			}
		} else {
			GET_SINGLE_FILENAME();
		}
		return 0;
	} catch (Exception ex) {
		EXCEPTION_OBJECT=ex;
		EXCEPTION_OBJECT.printStackTrace();
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
}
private final int GET_SINGLE_FILENAME()
throws GotoException
{
	// Clearing first, then STRING copies FILENAMES up to the first NUL, dropping the NULs left
	// over from the buffer.
	OPNSAV_FILENAME.defaultInitialize();
	OPNSAV_FILENAME.string(new CobolVar[]{FILENAMES},new CobolVar[]{NUL_STRING},new boolean[]{false},null,false);
	DEFAULT_EXT();
	EXTRACT_BASENAME();
	return 0;
}
private final int GET_NEXT_FILENAME()
throws GotoException
{
	I.addToMe(1L);
	if (I.theValue.lnUnscValue>FILENAMES_COUNT.tolong()) {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
	NEXT_FILENAME.at(I.theValue.intValue()).moveTo(OPNSAV_FILENAME);
	DEFAULT_EXT();
	EXTRACT_BASENAME();
	return 0;
}
private final int DEFAULT_EXT()
throws GotoException
{
	// Nothing is added when no default extension is set or when the op code is 4, a folder.
	if (OPNSAV_DEFAULT_EXT.compareTo(SPACE) == 0 || LK_OP_CODE.tolong()==FOUR.theValue.lnUnscValue) {
		return 0;
	}
	FILENAME_STRING = new String(OPNSAV_FILENAME.toString());
	IDX_OF.set(FILENAME_STRING.lastIndexOf("."));
	// lastIndexOf searches the whole path, so a dot in a folder name, as in C:\my.dir\report,
	// counts and nothing is appended; with no dot, a leading dot of the default extension is
	// dropped before appending.
	if (IDX_OF.tolong()==MINUS_ONE.theValue.lnUnscValue) {
		if (OPNSAV_DEFAULT_EXT.subN(1,1).compareTo(DOT)==0) {
			OPNSAV_FILENAME.set(FILENAME_STRING.concat(OPNSAV_DEFAULT_EXT.subN(2).toString()));
		} else {
			OPNSAV_FILENAME.set(FILENAME_STRING.concat(OPNSAV_DEFAULT_EXT.toString()));
		}
	}
	return 0;
}
private final int EXTRACT_BASENAME()
throws GotoException
{
	FILENAME_STRING = new String(OPNSAV_FILENAME.toString());
	// For C:\dir\a.txt the last backslash is at index 6 and plus 1 gives 7, so the base name is
	// a.txt; a name with no backslash gives -1 plus 1, which is 0, so the whole string.
	IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
	IDX_OF.addToMe(1L);
	OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));	
	// NULs become spaces so the base name field is space-padded like the caller's other fields.
	OPNSAV_BASENAME.inspect(new int[]{1},new CobolVar[]{NUL_STRING},new CobolVar[]{SPACE},new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
	return 0;
}
}
