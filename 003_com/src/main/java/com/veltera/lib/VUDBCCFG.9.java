package com.veltera.lib;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Writes the in-memory database table to an INI-style file, one [name] section per entry.
 */
public class VUDBCCFG implements IsInitial,VelteraCall,VelteraClass
{private PicX INI_LINE;
private PicX INI_FILE;
private NumericVar DB_IDX;
private NumericVar DB_COUNT;
private PicX DB_NAME;
private PicX DB_HOST;
private PicX DB_PORT;
private PicX DB_XFDDIR;
private PicX DB_FPREF;
private PicX DB_FSUF;
private PicX DB_FCASE;
private PicX DB_FLAGS;
private PicX DB_CHRSET;
private PicX DB_JBDATE;
private PicX DB_SIGN;
private PicX DB_STRNUL;
private PicX DB_MOC;
private PicX DB_READO;
private PicX DB_TRACE;
private PicX FILE_STATUS;
CobolFile file$INI;
static final PicX $417$=Factory.getStrLiteral("CharSet="),$369$=Factory.getStrLiteral("1900/01/01");
static final NumericVar $3$=Factory.getNumLiteral(1L,1,0,false);
static final PicX $421$=Factory.getStrLiteral("MaxOpenCache="),$258$=Factory.getFigurativeSpace(),$420$=Factory.getStrLiteral("StringsNotNull=");
/**
 * $454$ is a one-byte NUL literal, used to mark where a database name ends.
 */
static final PicX $454$=Factory.getStrLiteral(new byte[]{0x00}),$413$=Factory.getStrLiteral("FilePrefix="),$397$=Factory.getStrLiteral("["),$410$=Factory.getStrLiteral("Hostname=");
static final PicX $367$=Factory.getStrLiteral("No"),$416$=Factory.getStrLiteral("CblFlags="),$398$=Factory.getStrLiteral("]"),$358$=Factory.getStrLiteral("-Dca");
static final PicX $422$=Factory.getStrLiteral("ReadOnly="),$415$=Factory.getStrLiteral("FileCase="),$366$=Factory.getStrLiteral("Yes"),$423$=Factory.getStrLiteral("SqlTrace=");
static final PicX $418$=Factory.getStrLiteral("JulianBaseDate="),$419$=Factory.getStrLiteral("SignedIndex="),$412$=Factory.getStrLiteral("EfdDirectory=");
static final PicX $368$=Factory.getStrLiteral("0"),$414$=Factory.getStrLiteral("FileSuffix=");
static final PicX $356$=Factory.getStrLiteral("ANSI"),$411$=Factory.getStrLiteral("Port=");
// Writes every non-blank database entry as a [name] section, followed by its non-default keys and a blank line
private final int SAVE_FILE()
throws GotoException
{ {try {file$INI.open(INI_FILE,2,128); FILE_STATUS.set(file$INI.getFileStatus());}  catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}
// Any I/O failure sets FILE_STATUS and runs declaratives(1,2); unless that throws GotoException,
// processing goes on with the next statement.
$3$.moveTo(DB_IDX);
// Visits indexes 1 through DB_COUNT; if DB_COUNT is zero, the file is still opened and closed and
// nothing is written. An entry with a blank name is skipped along with all its keys. Its trailing
// spaces are turned into NUL in place, so the STRING stops at the name's real end but keeps any
// inner spaces. The table entry stays altered after the save.
for (;(DB_IDX.tolong()<=DB_COUNT.tolong());)
{if (DB_NAME.at((int)DB_IDX.tolong()).compareTo($258$)!=0)
{INI_LINE.defaultInitialize(); DB_NAME.at((int)DB_IDX.tolong()).inspectTrailing($258$,$454$,null,null,false); INI_LINE.string(new CobolVar[]{$397$,DB_NAME.at((int)DB_IDX.tolong()),$398$},new CobolVar[]{null,$454$,null},new boolean[]{false,false,false},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}
// Each key line is cleared first, because STRING does not blank the rest of its target, and a
// longer earlier line would leave its tail behind. Values are copied only up to their first space,
// so "a b" is saved as "a".
if (DB_HOST.at((int)DB_IDX.tolong()).compareTo($258$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$410$,DB_HOST.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_PORT.at((int)DB_IDX.tolong()).compareTo($258$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$411$,DB_PORT.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_XFDDIR.at((int)DB_IDX.tolong()).compareTo($258$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$412$,DB_XFDDIR.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_FPREF.at((int)DB_IDX.tolong()).compareTo($258$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$413$,DB_FPREF.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_FSUF.at((int)DB_IDX.tolong()).compareTo($258$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$414$,DB_FSUF.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
// FileCase, CblFlags, CharSet and JulianBaseDate are left out when they equal "0", "-Dca", "ANSI"
// and "1900/01/01". A reader should treat a missing key as that value.
if (DB_FCASE.at((int)DB_IDX.tolong()).compareTo($368$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$415$,DB_FCASE.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_FLAGS.at((int)DB_IDX.tolong()).compareTo($358$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$416$,DB_FLAGS.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_CHRSET.at((int)DB_IDX.tolong()).compareTo($356$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$417$,DB_CHRSET.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_JBDATE.at((int)DB_IDX.tolong()).compareTo($369$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$418$,DB_JBDATE.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
// SignedIndex, StringsNotNull and SqlTrace are written only when set to "Yes". Any other value,
// even a non-blank one, is dropped.
if (DB_SIGN.at((int)DB_IDX.tolong()).compareTo($366$)==0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$419$,DB_SIGN.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_STRNUL.at((int)DB_IDX.tolong()).compareTo($366$)==0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$420$,DB_STRNUL.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_MOC.at((int)DB_IDX.tolong()).compareTo($258$)!=0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$421$,DB_MOC.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
// ReadOnly is the reverse case and is written only when it is "No".
if (DB_READO.at((int)DB_IDX.tolong()).compareTo($367$)==0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$422$,DB_READO.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
if (DB_TRACE.at((int)DB_IDX.tolong()).compareTo($366$)==0)
{INI_LINE.defaultInitialize(); INI_LINE.string(new CobolVar[]{$423$,DB_TRACE.at((int)DB_IDX.tolong())},new CobolVar[]{null,$258$},new boolean[]{false,true},null,false); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
// This blank line closes the section and is written once per non-blank entry.
$258$.moveTo(INI_LINE); {try {file$INI.write(false,1024); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}}
DB_IDX.addToMe(1L);}
{try {file$INI.close(); FILE_STATUS.set(file$INI.getFileStatus());} catch (CobolIOException cse) {FILE_STATUS.set(file$INI.getFileStatus()); declaratives(1,2);}}
// Always returns 0; callers must check FILE_STATUS to learn whether the save worked.
return 0;}
}
