package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_DELETE_VALUE implements IsInitial, VelteraCall, VelteraClass
{
String[] gArgs;
public static final String[] $comp_flags$ = { "REG_DELETE_VALUE", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
private static byte[] $classUID$ =
{ 0x73, 0x74, 0x73, 0x77, 0x76, 0x76, 0x76, 0x71, 0x73, 0x75, 0x73, 0x73, 0x76, 0x71, 0x73, 0x78, 0x72, 0x7c, 0x73, 0x79,
0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73,
0x73, 0x71, 0x72, 0x7c, 0x73, 0x71, 0x73, 0x79, 0x73, 0x77, 0x73, 0x70, 0x73, 0x70, 0x73, 0x71, 0x73, 0x70, 0x73, 0x71 };
private boolean atProgramEnd = true;
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
public Memory wsMem = Factory.getNotOptmzdMem(1285);
private PicX SYSTEM_INFORMATION;
private PicX OPERATING_SYSTEM;
private NumericVar NUM_PARA;
private NumericVar STATUS_CODE;
private NumericVar ORI_DLL_CONV;
private NumericVar UNSET_DLL_CONV;
private NumericVar OPEN_KEY_HANDLE;
private PicX VALUE_NAME;
public CobolVar LK_OPEN_KEY_HANDLE, LK_VALUE_NAME;
final LiteralAll ZERO_ALL = Factory.getAllLiteral(new byte[] { (byte) '\u0000' });
static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
static final PicX SPACE = Factory.getFigurativeSpace();
static final PicX NUL_STR = Factory.getStrLiteral(new byte[] { 0 });


public REG_DELETE_VALUE()
{
SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
OPERATING_SYSTEM =
Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
NUM_PARA =
Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
STATUS_CODE =
Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
ORI_DLL_CONV =
Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
UNSET_DLL_CONV =
Factory.getVarDisplayAcu(wsMem, 252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
OPEN_KEY_HANDLE =
Factory.getVarCompN(wsMem, 253, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
VALUE_NAME = Factory.getVarAlphanum(wsMem, 261, 1024, false, null, null, null, "VALUE-NAME", false, false);
ScrFactory.getGUIEnviroment().setProgName("REG_DELETE_VALUE");

RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}


public Object[] _setCommandLineArgs(String[] args)
{
FactoryData cm = Factory.get();
gArgs = args;
cm.gArgs = gArgs;
return null;

}


public static void _preload()
{
Factory.preload();
}


public static void main(String[] argv)
{
Object[] callArgs = argv;
ScreenUtility.getGuiFactory();
VelteraCall call = new REG_DELETE_VALUE();
Object[] args = ((REG_DELETE_VALUE)call)._setCommandLineArgs(argv);
Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
boolean reload = true;
for (;;)
{
	int ec;
	try
	{
	if (reload)
	Version.checkVersion((VelteraClass)call);
	_preload();
	call = Factory.activeCallsPush(call, callArgs);
	if (log != null)
	log.info("ENTER PROGRAM 'REG_DELETE_VALUE' {");
	ec = ((CobolVar)call.call(args)).toint();
	}
	catch (NewRunUnitException e) 
	{
	Factory.activeCallsPop();
	call = e.call;
	args = callArgs = e.argv;
	reload = false;
	continue;
	}
	catch (StopRunException stre) 
	{
	ec = stre.getExitCode();
	}
	catch (Throwable t)
	{
	Logger l = LoggerFactory.getCurrLog();
	if (l != null)
	{
	StringWriter sw = new StringWriter();
	t.printStackTrace(new PrintWriter(sw));
	l.info(sw.toString());
	}
	ErrorBox.show(t);
	ec = 255;
	}
	finally
	{
	if (log != null)
	log.info("EXIT PROGRAM 'REG_DELETE_VALUE' }");
	}
	Factory.stopRun(ec);
	System.exit(ec);
}
}


public int velteraVersion()
{
return 1145;
}


public int velteraRequired()
{
return 1142;
}


private void programFinalize()
{
}


public void finalize()
{
if (atProgramEnd)
{
programFinalize();
atProgramEnd = false;
}
}


public void syncMemory()
{
SYSTEM_INFORMATION.getMemory();
NUM_PARA.getMemory();
STATUS_CODE.getMemory();
ORI_DLL_CONV.getMemory();
UNSET_DLL_CONV.getMemory();
OPEN_KEY_HANDLE.getMemory();
VALUE_NAME.getMemory();
}


// public entry
public Object call(Object[] argv)
{
Version.checkVersion(this);
int par_num = argv == null ? 0 : argv.length;
switch (par_num)
{
case 0:
break;
default:
LK_VALUE_NAME = (CobolVar)argv[1];
case 1:
LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
}
try 
{
perform(1, 5);
}
catch (GobackException g)
{
if (g.getReturnValue() != null)
{
return g.getReturnValue();
}
}
finally
{
finalize();
}
return RETURN_CODE;
}


public void perform(int from, int through)
{
int s = from;
boolean cont = true;
while (cont)
{
try
{
switch (s)
{
case 1:
s = MAIN();
if (through == 1) 
{
cont = false;
break;
}
case 2:
s = CONTROLLA_AMBIENTE();
if (through == 2) 
{
cont = false;
break;
}
case 3:
s = CHECK_NUMPARA();
if (through == 3) 
{
cont = false;
break;
}
case 4:
s = SET_DLL_CONVENTION();
if (through == 4) 
{
cont = false;
break;
}
case 5:
s = BACKUP_DLL_CONVENTION();
if (through == 5) 
{
cont = false;
break;
}
default:
cont = false;
break;
}
}
catch (GotoException gotoe)
{
s = gotoe.parNum;
}
catch (ExitSectionException gotoe)
{
cont = false;
}
}
}





/***********************************************************************/
/*  Delete a value from Windows Registry.  */
/***********************************************************************/

//	// program parameters
//	//  
//	// OPEN-KEY-HANDLE:  handle of an open registry key
//	// VALUE-NAME:       Name of Value to Delete from Reg
//	//  
//	// Returns: status code of RegDeleteValueA;
//	//   -1 when not running on Windows or with too few parameters
//	// 
private final int MAIN() throws GotoException
{
CONTROLLA_AMBIENTE();
OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
VALUE_NAME.set(LK_VALUE_NAME);
VALUE_NAME.inspectByteTrailing(SPACE, NUL_STR, null, null, false);
SET_DLL_CONVENTION();
try
{
((CobolVar)Factory.call("RegDeleteValueA", null, new CobolVar[] { OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef() })).moveTo(STATUS_CODE);
}
catch (CallOverflowException dll_e)
{
EXCEPTION_OBJECT = dll_e;
try
{
RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
}
catch (CallOverflowException dll_e1)
{
throw new WrapperException(dll_e1);
}
try
{
((CobolVar)Factory.call("RegDeleteValueA", null, new CobolVar[] { OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef() })).moveTo(STATUS_CODE);
}
catch (CallOverflowException dll_e1)
{
throw new WrapperException(dll_e1);
}
}
BACKUP_DLL_CONVENTION();
throw new GobackException(STATUS_CODE);
}


static final PicX OS_WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
static final PicX WIN_VISTA_PREFIX = Factory.getStrLiteral("Windows Vi");
static final PicX WIN_SERVER_PREFIX = Factory.getStrLiteral("Windows Se");
static final PicX WIN_NT = Factory.getStrLiteral("Windows NT");
static final PicX WIN_95 = Factory.getStrLiteral("Windows 95");
static final PicX WIN_98 = Factory.getStrLiteral("Windows 98");
static final PicX WIN_ME = Factory.getStrLiteral("Windows Me");
static final PicX WIN_20 = Factory.getStrLiteral("Windows 20");
static final PicX WIN_XP = Factory.getStrLiteral("Windows XP");
static final PicX WIN_7 = Factory.getStrLiteral("Windows 7");
static final PicX WIN_8 = Factory.getStrLiteral("Windows 8");
static final PicX WIN_8_DOT = Factory.getStrLiteral("Windows 8.");
static final PicX WIN_10 = Factory.getStrLiteral("Windows 10");
static final PicX WIN_11 = Factory.getStrLiteral("Windows 11");

//	// CONTROLLA AMBIENTE: check environment compatibility
private final int CONTROLLA_AMBIENTE() throws GotoException
{
Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	// only Windows systems are supported
if (OPERATING_SYSTEM.compareTo(WIN_NT) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_95) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_98) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_ME) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_20) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_XP) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_VISTA_PREFIX) != 0 && 
OPERATING_SYSTEM.compareTo(OS_WINDOWS_UPPER) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_7) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_SERVER_PREFIX) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_8) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_8_DOT) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_10) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_11) != 0)
{
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;
}
else
{
CHECK_NUMPARA();
}
return 0;
}
static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);

private final int CHECK_NUMPARA() throws GotoException
{
try
{
	// Check Number of Parameters
RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
}
catch (CallOverflowException cobExc1)
{
throw new WrapperException(cobExc1);
}
if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
{
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;
}
return 0;
}


static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
	// dll convention to be set	
static final PicX ONE_STR = Factory.getStrLiteral("1");

private final int SET_DLL_CONVENTION() throws GotoException
{
	// save the current "dll_convention"
try
{
ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(), true));
}
catch (AcceptException e)
{
EXCEPTION_OBJECT = e;
	// wasn't set before
UNSET_DLL_CONV.set(1L);
}
Factory.setEnv(new String[] { DLL_CONVENTION_ENV.toString() }, new String[] { ONE_STR.toString() });
return 0;
}


private final int BACKUP_DLL_CONVENTION() throws GotoException
{
if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)
{
	// wasn't beforehand, restore that way
try
{
	// wasn't previously set
RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_ENV.byVal() }));
}
catch (CallOverflowException cobExc1)
{
throw new WrapperException(cobExc1);
}
}
else
{
	// was set, reset the value
Factory.setEnv(new String[] { DLL_CONVENTION_ENV.toString() }, new String[] { ORI_DLL_CONV.toString() });
}
return 0;
}


} // END PROGRAM REG_DELETE_VALUE;
