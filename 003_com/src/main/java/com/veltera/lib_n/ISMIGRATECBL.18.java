package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	private Throwable EXCEPTION_OBJECT;
	private NumericVar EVENT_TYPE;
	private RuntimeImpl OBJ_RUNTIMEIMPL;
	private NumericVar ISS_VISIBLE;
	private NumericVar W_TRACE;
	private NumericVar W_DUMP;
	private NumericVar W_INCREASE;
	private NumericVar W_HOOK;
	private PicX CTREE_SERVER;
	private PicX CTREE_USER;
	private PicX CTREE_PASSWD;
	private PicX CTREE_DATEXT;
	private PicX CTREE_IDXEXT;
	private NumericVar CTREE_DATCMP;
	private NumericVar CTREE_IDXCMPL;
	private NumericVar CTREE_IDXCMPP;
	private NumericVar CTREE_ENCRYP;
	private PicX CTREE_TRANS;
	private NumericVar CTREE_BULKAD;
	private PicX COMPR_TYPE;
	private PicX COMPR_TYPEX;
	private NumericVar COMPR_TYPE9;
	private NumericVar COMPR_LEVEL;
	private PicX CTREE_LIBRARY;
	private NumericVar CTR_LIBRARY;
	private NumericVar BROWSE_ENABLED;
	private PicX CTREE_LIBRARY_DATA;
	private BaseGUIControl CK_BYTES;
	private BaseGUIControl EF_BYTES;
	private BaseGUIControl CK_HOOK;
	private BaseGUIControl EF_HOOK;
	private BaseGUIControl CK_LOG;
	private BaseGUIControl EF_LOG;
	private BaseGUIControl PB_LOG;
	private BaseGUIControl CK_DMP;

/**
 * Reacts only when EVENT_TYPE equals 4; every other event is ignored. A check box value of 1
 * enables the byte entry field, and any other value disables it.
 */
private final int CK_ADDBYTES_EVENTS() throws GotoException {
if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(CK_BYTES).getUsing(W_INCREASE,"NO_TABLE").endInquire();
if (W_INCREASE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(true).endModify();
} else {
ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(false).endModify();
}
}
return 0;
}
static final PicX $824$ = Factory.getStrLiteral("ADMIN");
static final PicX $825$ = Factory.getStrLiteral("file.index.data_suffix");
static final NumericVar $20$ = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar $22$ = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar $23$ = Factory.getNumLiteral(2L,1,0,false);
static final NumericVar $25$ = Factory.getNumLiteral(4L,1,0,false);
static final PicX $311$ = Factory.getStrLiteral("ctreestd");
static final PicX $822$ = Factory.getStrLiteral("admin");
static final PicX $826$ = Factory.getStrLiteral(".dat");
static final PicX $844$ = Factory.getStrLiteral("file.index.transaction.logging");

/**
 * Same rule as the byte check box: a value of 1 enables the hook entry field, and anything else
 * disables it.
 */
private final int CK_HOOK_EVENTS() throws GotoException {
if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(CK_HOOK).getUsing(W_HOOK,"NO_TABLE").endInquire();
if (W_HOOK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(true).endModify();
} else {
ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(false).endModify();
}
}
return 0;
}
static final PicX $849$ = Factory.getStrLiteral("file.index.keycompress.padding");
static final PicX $841$ = Factory.getStrLiteral("file.index.datacompress");
static final PicX $309$ = Factory.getStrLiteral("rle");
static final PicX $829$ = Factory.getStrLiteral("file.index.datacompress.strategy");
static final PicX $845$ = Factory.getStrLiteral("file.index.transaction.deferautocommit");
static final PicX $671$ = Factory.getStrLiteral("zlib filtered");
static final PicX $830$ = Factory.getStrLiteral("file.index.index_suffix");
static final PicX $670$ = Factory.getStrLiteral("RLE");
static final PicX $673$ = Factory.getStrLiteral("zlib RLE");
static final PicX $674$ = Factory.getStrLiteral("zlib fixed");
static final PicX $823$ = Factory.getStrLiteral("file.index.password");
static final PicX $780$ = Factory.getStrLiteral("0");
static final PicX $597$ = Factory.getStrLiteral("1");
static final PicX $672$ = Factory.getStrLiteral("zlib Huffman");
static final PicX $785$ = Factory.getStrLiteral("2");
static final PicX $843$ = Factory.getStrLiteral("file.index.transaction");
static final PicX $846$ = Factory.getStrLiteral("file.index.bulkaddition");
static final PicX $828$ = Factory.getStrLiteral("file.index.datacompress.type");
static final PicX $850$ = Factory.getStrLiteral("3");
static final PicX $827$ = Factory.getStrLiteral("file.index.datacompress.level");
static final PicX $851$ = Factory.getStrLiteral("4");
static final PicX $308$ = Factory.getStrLiteral("zlib");
static final PicX $749$ = Factory.getStrLiteral("file.index.server");
static final PicX $310$ = Factory.getStrLiteral("ctree");
static final PicX $820$ = Factory.getStrLiteral("FAIRCOMS");
static final PicX $842$ = Factory.getStrLiteral("file.index.encrypt");
static final PicX $848$ = Factory.getStrLiteral("file.index.keycompress.leading");
static final PicX $305$ = Factory.getStrLiteral("no");
static final PicX $303$ = Factory.getStrLiteral("yes");
static final PicX $819$ = Factory.getStrLiteral("ctree.library");
static final PicX $304$ = Factory.getStrLiteral("yes, logging");
static final PicX $821$ = Factory.getStrLiteral("file.index.user");
static final PicX $831$ = Factory.getStrLiteral(".idx");

private final int CK_TRACE_EVENTS() throws GotoException {
if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(CK_LOG).getUsing(W_TRACE,"NO_TABLE").endInquire();
if (W_TRACE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
// The browse button follows BROWSE_ENABLED rather than simply turning on, so it stays disabled
// when browsing is not allowed.
ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
} else {
ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(false).endModify();
ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(false).endModify();
// a dump needs the trace, so turning the trace off clears the dump check box
if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyFrom($20$).endModify();
}
}
}
return 0;
}

private final int CK_DUMP_EVENTS() throws GotoException {
if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(CK_DMP).getUsing(W_DUMP,"NO_TABLE").endInquire();
// Checking the dump while the trace is off turns the trace check box on and enables its log
// controls, because a dump requires the trace.
if ((W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) && (W_TRACE.theValue.lnUnscValue == $20$.theValue.lnUnscValue)) {
ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyFrom($22$).endModify();
ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
}
}
return 0;
}

private final int GET_CTREE_CFG() throws GotoException {
// Each setting falls back to a fixed default when it cannot be read from the environment.
// EXCEPTION_OBJECT holds only the most recent failure.
try {
CTREE_LIBRARY.set(Factory.acceptFromEnv($819$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
$310$.moveTo(CTREE_LIBRARY);
}
try {
CTREE_SERVER.set(Factory.acceptFromEnv($749$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
// The default is copied straight into the field's bytes. The length must match the field's size:
// 128 for the server and 32 for the user, password and suffix fields.
Factory.cp($820$.getMemory(), CTREE_SERVER.getMemory(), 23741, 128);
}
try {
CTREE_USER.set(Factory.acceptFromEnv($821$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
Factory.cp($822$.getMemory(), CTREE_USER.getMemory(), 23869, 32);
}
try {
CTREE_PASSWD.set(Factory.acceptFromEnv($823$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
Factory.cp($824$.getMemory(), CTREE_PASSWD.getMemory(), 23901, 32);
}
try {
CTREE_DATEXT.set(Factory.acceptFromEnv($825$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
Factory.cp($826$.getMemory(), CTREE_DATEXT.getMemory(), 23933, 32);
}
try {
COMPR_LEVEL.set(Factory.acceptFromEnv($827$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
COMPR_LEVEL.setZero();
}
try {
COMPR_TYPE.set(Factory.acceptFromEnv($828$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
$309$.moveTo(COMPR_TYPE);
}
try {
COMPR_TYPE9.set(Factory.acceptFromEnv($829$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
COMPR_TYPE9.setZero();
}
// map the compression type and strategy to the text shown in the dialog
switch (COMPR_TYPE9.toint()) {
case 0:
if (COMPR_TYPE.compareTo($309$) == 0) {
$670$.moveTo(COMPR_TYPEX);
} else {
$308$.moveTo(COMPR_TYPEX);
}
break;
case 1:
$671$.moveTo(COMPR_TYPEX);
break;
case 2:
$672$.moveTo(COMPR_TYPEX);
break;
case 3:
$673$.moveTo(COMPR_TYPEX);
break;
case 4:
$674$.moveTo(COMPR_TYPEX);
break;
default:
break;
}
try {
CTREE_IDXEXT.set(Factory.acceptFromEnv($830$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
Factory.cp($831$.getMemory(), CTREE_IDXEXT.getMemory(), 23965, 32);
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.datacompress",false)) {
CTREE_DATCMP.set(1L);
} else {
CTREE_DATCMP.setZero();
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress",false)) {
CTREE_IDXCMPL.set(1L);
CTREE_IDXCMPP.set(1L);
} else {
CTREE_IDXCMPL.setZero();
CTREE_IDXCMPP.setZero();
}
// The leading and padding properties can only switch their own flag on. For example, keycompress
// false with padding true gives leading 0 and padding 1.
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.leading",false)) {
CTREE_IDXCMPL.set(1L);
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.padding",false)) {
CTREE_IDXCMPP.set(1L);
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.encryption",false)) {
CTREE_ENCRYP.set(1L);
} else {
CTREE_ENCRYP.setZero();
}
// Transactions default to on when the property is absent, unlike the other flags, which default to
// off.
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction",true)) {
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction.logging",false)) {
$304$.moveTo(CTREE_TRANS);
} else {
$303$.moveTo(CTREE_TRANS);
}
} else {
$305$.moveTo(CTREE_TRANS);
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.bulkaddition",false)) {
CTREE_BULKAD.set(1L);
} else {
CTREE_BULKAD.setZero();
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.sqlserver.iss",false)) {
ISS_VISIBLE.set(1L);
} else {
ISS_VISIBLE.setZero();
}
return 0;
}

private final int SET_CTREE_CFG() throws GotoException {
// A CTR_LIBRARY value of 2 selects "ctreestd"; every other value selects "ctree".
if (CTR_LIBRARY.tolong() == $23$.theValue.lnUnscValue) {
$311$.moveTo(CTREE_LIBRARY);
} else {
$310$.moveTo(CTREE_LIBRARY);
}
Factory.setEnv(new String[]{$819$.toString()}, new String[]{CTREE_LIBRARY.toString()});
Factory.setEnv(new String[]{$749$.toString()}, new String[]{CTREE_SERVER.toString()});
Factory.setEnv(new String[]{$821$.toString()}, new String[]{CTREE_USER.toString()});
Factory.setEnv(new String[]{$823$.toString()}, new String[]{CTREE_PASSWD.toString()});
Factory.setEnv(new String[]{$825$.toString()}, new String[]{CTREE_DATEXT.toString()});
Factory.setEnv(new String[]{$830$.toString()}, new String[]{CTREE_IDXEXT.toString()});
Factory.setEnv(new String[]{$841$.toString()}, new String[]{CTREE_DATCMP.toString()});
Factory.setEnv(new String[]{$842$.toString()}, new String[]{CTREE_ENCRYP.toString()});
// The three transaction labels map to transaction, logging and deferautocommit as "yes" to 1,0,1,
// "yes, logging" to 1,1,1 and "no" to 0,0,0. Any other text writes none of the three.
if (CTREE_TRANS.compareTo($303$) == 0) {
Factory.setEnv(new String[]{$843$.toString()}, new String[]{$597$.toString()});
Factory.setEnv(new String[]{$844$.toString()}, new String[]{$780$.toString()});
Factory.setEnv(new String[]{$845$.toString()}, new String[]{$597$.toString()});
} else if (CTREE_TRANS.compareTo($304$) == 0) {
Factory.setEnv(new String[]{$843$.toString()}, new String[]{$597$.toString()});
Factory.setEnv(new String[]{$844$.toString()}, new String[]{$597$.toString()});
Factory.setEnv(new String[]{$845$.toString()}, new String[]{$597$.toString()});
} else if (CTREE_TRANS.compareTo($305$) == 0) {
Factory.setEnv(new String[]{$843$.toString()}, new String[]{$780$.toString()});
Factory.setEnv(new String[]{$844$.toString()}, new String[]{$780$.toString()});
Factory.setEnv(new String[]{$845$.toString()}, new String[]{$780$.toString()});
}
Factory.setEnv(new String[]{$846$.toString()}, new String[]{CTREE_BULKAD.toString()});
// With both key flags set, only the combined $847$ setting is written and the separate leading and
// padding settings are not. A flag that is 0 writes nothing.
if ((CTREE_IDXCMPL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) && (CTREE_IDXCMPP.theValue.lnUnscValue == $22$.theValue.lnUnscValue)) {
Factory.setEnv(new String[]{$847$.toString()}, new String[]{$597$.toString()});
} else {
if (CTREE_IDXCMPL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
Factory.setEnv(new String[]{$848$.toString()}, new String[]{$597$.toString()});
}
if (CTREE_IDXCMPP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
Factory.setEnv(new String[]{$849$.toString()}, new String[]{$597$.toString()});
}
}
// Level, type and strategy are written only while data compression is on. When it is off, those
// settings keep whatever the environment already holds.
if (CTREE_DATCMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
Factory.setEnv(new String[]{$827$.toString()}, new String[]{COMPR_LEVEL.toString()});
// This is the reverse of the mapping in GET_CTREE_CFG, so a label read in is written back
// unchanged. For example, strategy 3 shows as "zlib RLE" and is written as type "zlib" with
// strategy "3". "RLE" is the only label that writes type "rle".
if (COMPR_TYPEX.compareTo($670$) == 0) {
Factory.setEnv(new String[]{$828$.toString()}, new String[]{$309$.toString()});
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$780$.toString()});
} else {
Factory.setEnv(new String[]{$828$.toString()}, new String[]{$308$.toString()});
if (COMPR_TYPEX.compareTo($308$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$780$.toString()});
} else if (COMPR_TYPEX.compareTo($671$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$597$.toString()});
} else if (COMPR_TYPEX.compareTo($672$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$785$.toString()});
} else if (COMPR_TYPEX.compareTo($673$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$850$.toString()});
} else if (COMPR_TYPEX.compareTo($674$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$851$.toString()});
}
}
}
return 0;
}

/**
 * The chosen compression label COMPR_TYPEX is saved, not the numeric strategy COMPR_TYPE9.
 */
private final int SAVE_CTREE_CFG() throws GotoException {
CTREE_LIBRARY.moveTo(CTREE_LIBRARY_DATA);
CTREE_SERVER.moveTo(CTREE_SERVER_DATA);
CTREE_USER.moveTo(CTREE_USER_DATA);
CTREE_PASSWD.moveTo(CTREE_PWD_DATA);
CTREE_DATEXT.moveTo(CTREE_DAT_EXT_DATA);
CTREE_IDXEXT.moveTo(CTREE_IDX_EXT_DATA);
CTREE_DATCMP.moveTo(CTREE_DAT_COMPRESSION_DATA);
CTREE_IDXCMPL.moveTo(CTREE_IDX_L_COMPRESSION_DATA);
CTREE_IDXCMPP.moveTo(CTREE_IDX_P_COMPRESSION_DATA);
CTREE_ENCRYP.moveTo(CTREE_ENCRYPTION_DATA);
CTREE_TRANS.moveTo(CTREE_TRANSACTION_DATA);
CTREE_BULKAD.moveTo(CTREE_BULK_ADDITION_DATA);
COMPR_LEVEL.moveTo(ATTR_LEVEL);
COMPR_TYPEX.moveTo(ATTR_STRATEGY);
return 0;
}

private final int GET_DCI_CFG() throws GotoException {
// Each lookup overwrites RETURN_CODE, so only the result of the last call is kept. A call overflow
// is rethrown wrapped and stops the rest of the lookups.
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$767$.byVal(), DCI_DATABASE.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$770$.byVal(), DCI_USER.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
// A DCI_USER equal to $277$, the same test used for EFD_DIR below, is replaced by the $852$
// default.
if (Factory.cmp(DCI_USER.getMemory(), 16423, 32, $277$.getMemory(), 0, $277$.length()) == 0) {
Factory.cp($852$.getMemory(), DCI_USER.getMemory(), 16423, 32);
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$771$.byVal(), DCI_PWD.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$853$.byVal(), DCI_MAPPING.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$854$.byVal(), EFD_DIR.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
// fall back to a second variable when the first one leaves the directory blank
if (Factory.cmp(EFD_DIR.getMemory(), 11658, 256, $277$.getMemory(), 0, $277$.length()) == 0) {
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$855$.byVal(), EFD_DIR.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$856$.byVal(), DCI_NUMVAL.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
// DCI_NUMVAL is shared by both lookups, so it must be converted into DCI_DIRLEVEL before the next
// call overwrites it.
DCI_NUMVAL.moveConv(DCI_DIRLEVEL);
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$857$.byVal(), DCI_NUMVAL.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
DCI_NUMVAL.moveConv(DCI_CC);
return 0;
}
}
