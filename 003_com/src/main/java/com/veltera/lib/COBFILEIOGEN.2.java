package com.veltera.lib;
import com.veltera.io.CobolFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Keeps its working storage as instance fields and the text it emits as static literals: COBOL
 * source lines in fixed-format columns, Java source lines, usage and status messages, and property
 * names. Because the literals are static, each literal object is shared by every instance of the
 * class.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {

	private PicX FILLER$877;
	private PicX FILLER$878;
	private PicX FILLER$879;
	private PicX FILLER$880;
	private PicX FILLER$881;
	private PicX FILLER$882;
	private PicX FILLER$883;
	private PicX FILLER$884;
	private PicX FILLER$885;
	private PicX FILLER$886;
	private PicX FILLER$887;
	private PicX FILLER$888;
	private PicX FILLER$889;
	private PicX FILLER$890;
	private PicX FILLER$891;
	private PicX FILLER$892;
	private PicX FILLER$893;
	private PicX FILLER$894;
	private PicX FILLER$895;
	private PicX FILLER$896;
	private PicX FILLER$897;
	private PicX FILLER$898;
	private PicX FILLER$899;
	private PicX FILLER$900;
	private PicX FILLER$901;
	private PicX FILLER$902;
	private PicX FILLER$903;
	private PicX FILLER$904;
	private PicX FILLER$905;
	private PicX FILLER$906;
	private PicX FILLER$907;
	private PicX FILLER$908;
	private PicX FILLER$909;
	private PicX FILLER$910;
	private PicX FILLER$911;
	private PicX FILLER$912;
	private PicX FILLER$913;
	private PicX FILLER$914;
	private PicX FILLER$915;
	private PicX FILLER$916;
	private PicX FILLER$917;
	private PicX FILLER$918;
	private PicX FILLER$919;
	private PicX FILLER$920;
	private PicX FILLER$921;
	private PicX FILLER$922;
	private PicX FILLER$923;
	private PicX FILLER$924;
	private PicX FILLER$925;
	private PicX FILLER$926;
	private PicX FILLER$927;
	private PicX FILLER$928;
	private PicX FILLER$929;
	private PicX FILLER$930;
	private PicX FILLER$931;
	private PicX FILLER$932;
	private PicX FILLER$933;
	private PicX FILLER$934;
	private PicX FILLER$935;
	private PicX FILLER$936;
	private PicX FILLER$937;
	private PicX FILLER$938;
	private PicX FILLER$939;
	private PicX FILLER$940;
	private PicX FILLER$941;
	private PicX FILLER$942;
	private PicX FILLER$943;
	private PicX FILLER$944;
	private PicX FILLER$945;
	private PicX FILLER$946;
	private PicX FILLER$947;
	private PicX FILLER$948;
	private PicX FILLER$949;
	private PicX FILLER$950;
	private PicX FILLER$951;
	private PicX FILLER$952;
	private PicX FILLER$953;
	private PicX FILLER$954;
	private PicX FILLER$955;
	private PicX FILLER$956;
	private PicX FILLER$957;
	private PicX FILLER$958;
	private PicX FILLER$959;
	private PicX FILLER$960;
	private PicX FILLER$961;
	private PicX FILLER$962;
	private PicX FILLER$963;
	private PicX FILLER$964;
	private PicX FILLER$965;
	private PicX FILLER$966;
	private PicX FILLER$967;
	private PicX FILLER$968;
	private PicX FILLER$969;
	private PicX FILLER$970;
	private PicX FILLER$971;
	private PicX FILLER$972;
	private PicX FILLER$973;

	// exception template table and its lines
	private PicX EXCEPTIONS_TEMPLATE_TABLE;
	private PicX EXCEPTIONS_TEMPLATE_LINE;
	private byte[] EXCEPTIONTEMPLATE_LINE$0;

	private PicX EXCEPTIONTEMPLATE_LINE;

	// figurative constant ZERO
	final NumericLiteralAll $556$ = Factory
			.getFigurativeZero(false);

	/**
	 * These file fields have package access, unlike the private working-storage fields above.
	 */
	CobolFile file$OUTPUT_FILECLASS;

	CobolFile file$OUTPUT_RECORDCLASS;

	CobolFile file$OUTPUT_EXCEPTION;

	CobolFile file$FD_COPYBOOK;

	/**
	 * The static literals below are not ordered by their numbers. Look one up by its name, never
	 * by its position in this list.
	 */
	static final PicX $838$=Factory.getStrLiteral(").).");
	static final PicX $599$=Factory.getStrLiteral("*/");
	/**
	 * Seven leading spaces put MAIN in column 8, where area A begins. Lines starting with "
	 * *>" use six spaces, so the comment marker sits in column 7, the indicator area. Keep these
	 * widths when editing, or the emitted source lands in the wrong columns.
	 */
	static final PicX $191$=Factory.getStrLiteral("       MAIN.");
	/**
	 * The spaces on both ends let this fragment join two names with no other separator. For
	 * example, "CATGY-FILE" + " key is not < " + "CATGY-DESC" reads like the START line further
	 * down.
	 */
	static final PicX $720$=Factory.getStrLiteral(" key is not < ");
	static final PicX $641$=Factory.getStrLiteral("                 ");
	static final PicX $759$=Factory.getStrLiteral("       PROCEDURE DIVISION using PAR-");
	static final PicX $283$=Factory.getStrLiteral("       END DECLARATIVES.");
	static final PicX $480$=Factory.getStrLiteral("      *> Alphanumeric fields are initialized to spaces; numeric fields are initialized to zeroes.");
	static final PicX $732$=Factory.getStrLiteral("NumberTooLongException\"");
	static final PicX $712$=Factory.getStrLiteral("             when \"=\"");
	static final PicX $267$=Factory.getStrLiteral("      *> @param      PAR_TYPE  the open type.<br />");
	/**
	 * Property keys share the cobfileio prefix and go with the usage line that says other
	 * parameters are set as properties.
	 */
	static final PicX $581$=Factory.getStrLiteral("cobfileio.package");
	static final PicX $745$=Factory.getStrLiteral("      *> @param RET_");
	static final PicX $408$=Factory.getStrLiteral("      *>      2. The key elementary fields were properly set to define the primary key for deletion");
	static final NumericVar $2$=Factory.getNumLiteral(0L,1,0,false);
	static final PicX $470$=Factory.getStrLiteral("      *> Raises the NumberTooLongException");
	static final NumericVar $37$=Factory.getNumLiteral(1L,1,0,false);
	/**
	 * Lines starting with "!" carry a short tag, and their placeholders are written as [*name*].
	 * The tag and its padding are as wide as the indent of untagged lines: "!ci    " is seven
	 * characters, so CLASS-ID sits in column 8 only if the tag is blanked to spaces rather than
	 * cut out. Keep that total width when adding a tagged line.
	 */
	static final PicX $148$=Factory.getStrLiteral("!ci    CLASS-ID. [*classid*].");
	static final NumericVar $38$=Factory.getNumLiteral(2L,1,0,false);
	static final PicX $512$=Factory.getStrLiteral(" public short getPrimaryCode() {");
	static final NumericVar $39$=Factory.getNumLiteral(3L,1,0,false);
	static final PicX $464$=Factory.getStrLiteral("      *> Raises the WrongScaleException");
	static final NumericVar $41$=Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar $44$=Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar $45$=Factory.getNumLiteral(9L,1,0,false);
	static final PicX $549$=Factory.getStrLiteral("Successful Generation.");
	static final PicX $676$=Factory.getStrLiteral("       77  par-rec object reference ");
	static final PicX $109$=Factory.getStrLiteral("F");
	static final PicX $751$=Factory.getStrLiteral("       PROCEDURE DIVISION using RET-");
	/**
	 * Eleven leading spaces put the verb in column 12, area B, where COBOL statements go. The
	 * write, delete and rewrite fragments use the same indent. The trailing spaces keep the verb
	 * apart from the file name appended after it.
	 */
	static final PicX $659$=Factory.getStrLiteral("           close  ");
	static final PicX $439$=Factory.getStrLiteral("!rd      COPY \"catgy.rec\".");
	static final PicX $161$=Factory.getStrLiteral("!sl    COPY \"[*slcopy*]\".");
	static final PicX $234$=Factory.getStrLiteral("       PROCEDURE DIVISION USING method-name key-name.");
	static final PicX $458$=Factory.getStrLiteral("       PROCEDURE DIVISION raising JStringTooLongException.");
	static final PicX $857$=Factory.getStrLiteral("Array");
	static final PicX $579$=Factory.getStrLiteral("cobfileio.efd_path");
	/**
	 * A tag with no text after it. It holds no source line of its own.
	 */
	static final PicX $524$=Factory.getStrLiteral("!fn InvalidDataException.java");
	static final PicX $734$=Factory.getStrLiteral(": \" ");
	static final PicX $323$=Factory.getStrLiteral("       77  method-name pic x any length value \"write\".");
	static final PicX $467$=Factory.getStrLiteral("       PROCEDURE DIVISION raising JWrongScaleException.");
	static final PicX $443$=Factory.getStrLiteral("       77 exception-message PIC X ANY LENGTH.");
	static final PicX $541$=Factory.getStrLiteral(" public StringTooLongException() {");
	/**
	 * "!!" lines pad a two-character tag with fourteen spaces, so START lands in column 17, the
	 * same column as in the untagged START examples.
	 */
	static final PicX $391$=Factory.getStrLiteral("!!              start CATGY-FILE key is not < CATGY-DESC");
	static final PicX $729$=Factory.getStrLiteral("            CLASS JWrongScaleException as \"");
	static final PicX $604$=Factory.getStrLiteral("!jd");
	static final PicX $170$=Factory.getStrLiteral("          05 SECONDARY-ERROR PIC X(10).");
	static final PicX $530$=Factory.getStrLiteral("         super();");
	static final PicX $162$=Factory.getStrLiteral("       FILE SECTION.");
	/**
	 * The test needs both a level above 7 and a non-blank log file name. A blank name with a high
	 * level takes the else branch on a later line.
	 */
	static final PicX $246$=Factory.getStrLiteral("           if TRACE-LEVEL > 7 and TRACE-LOGFILE > spaces");
	static final PicX $277$=Factory.getStrLiteral("       77  par-type object reference JString.");
	static final PicX $325$=Factory.getStrLiteral("       PROCEDURE DIVISION using par-rec raising FileException.");
	static final PicX $820$=Factory.getStrLiteral("                     big-number delimited by size ");
	static final PicX $683$=Factory.getStrLiteral(" previous");
	static final PicX $434$=Factory.getStrLiteral("            CLASS JBigInt as \"java.math.BigInteger\"");
	static final PicX $583$=Factory.getStrLiteral("1");
	static final PicX $638$=Factory.getStrLiteral(": \" delimited by size");
	static final PicX $925$=Factory.getStrLiteral("                 end-if");
	static final PicX $145$=Factory.getStrLiteral("!jdr  *> @see [*recclassid*]");
	static final PicX $832$=Factory.getStrLiteral(" as \"get");
	static final PicX $188$=Factory.getStrLiteral("      *>((END-DOC))       ");
	static final PicX $582$=Factory.getStrLiteral("cobfileio.use_resource_file");
	static final PicX $855$=Factory.getStrLiteral(", idx");
	static final PicX $220$=Factory.getStrLiteral("       METHOD-ID. TraceFS as \"traceFS\" PRIVATE.");
	static final PicX $430$=Factory.getStrLiteral("!jdc  *> A [*classid*] represents a single record.");
	/**
	 * The placeholder is filled into a PIC X(255) VALUE clause, so a physical file name longer
	 * than 255 characters does not fit the field this line declares.
	 */
	static final PicX $166$=Factory.getStrLiteral("!pn    77 P-FILE-NAME     PIC X(255) VALUE \"[*physicalfilename*]\".");
	static final PicX $181$=Factory.getStrLiteral("       77 TRACE-LOGFILE PIC X ANY LENGTH.");
	static final PicX $611$=Factory.getStrLiteral("\"");
	static final PicX $763$=Factory.getStrLiteral(" field");
	static final PicX $454$=Factory.getStrLiteral("           move zero to TRACE_ON.");
	static final PicX $337$=Factory.getStrLiteral("       PROCEDURE DIVISION using par-rec, par-key raising FileException.");
	static final PicX $722$=Factory.getStrLiteral(" key is not > ");
	static final PicX $842$=Factory.getStrLiteral("              move \"get");
	static final PicX $871$=Factory.getStrLiteral("               end-try");
	static final PicX $585$=Factory.getStrLiteral("t");
	static final PicX $591$=Factory.getStrLiteral(".cbl");
	static final PicX $341$=Factory.getStrLiteral("!rk        when \"CATGY-NO\"");
	static final PicX $494$=Factory.getStrLiteral("public class FileException extends Exception {");
	static final PicX $215$=Factory.getStrLiteral("           end-if");
	static final PicX $602$=Factory.getStrLiteral("!cv");
	static final PicX $881$=Factory.getStrLiteral("               if par-scale > ");
	static final PicX $593$=Factory.getStrLiteral("get");
	static final PicX $153$=Factory.getStrLiteral("            CLASS JString as \"java.lang.String\"");
	static final PicX $528$=Factory.getStrLiteral("public class InvalidDataException extends Exception {");
	static final PicX $786$=Factory.getStrLiteral("] \" delimited by size");
	static final PicX $935$=Factory.getStrLiteral("-p     Physical file name for the SELECT statement");
	static final PicX $437$=Factory.getStrLiteral("!!          CLASS JNumberTooLong as \"[*packagename*].NumberTooLongException\"                        ");
	static final PicX $333$=Factory.getStrLiteral("       METHOD-ID. DoRead as \"read\".");
	static final PicX $819$=Factory.getStrLiteral("                     r\"current_number\" delimited by size ");
	static final PicX $280$=Factory.getStrLiteral("       RAISE-EXCEPTION SECTION.");
	static final PicX $259$=Factory.getStrLiteral("!km        set KEY_CATGY_NO to JString:>new(\"CATGY_NO\").");
	static final PicX $423$=Factory.getStrLiteral("       END METHOD.         ");
	static final PicX $284$=Factory.getStrLiteral("           set open-type to par-type.");
	/**
	 * This continues a statement begun on another line. On its own it is not valid COBOL, so keep
	 * it directly after its first part.
	 */
	static final PicX $287$=Factory.getStrLiteral("                   to         \"ABCDEFGHIJKLMNOPQRSTUVWXYZ\".");
	static final PicX $686$=Factory.getStrLiteral("           delete ");
	static final PicX $279$=Factory.getStrLiteral("       DECLARATIVES.");
	static final PicX $755$=Factory.getStrLiteral("      *> @param PAR_");
	static final PicX $878$=Factory.getStrLiteral("               end-if");
	static final PicX $908$=Factory.getStrLiteral("                  self:>outputTraceMessage()");
	static final PicX $401$=Factory.getStrLiteral("           if IS_TRACE_ON self:>traceFS(method-name) END-IF");
	static final PicX $404$=Factory.getStrLiteral("       77  method-name pic x any length value \"readPrevious\".");
	static final PicX $921$=Factory.getStrLiteral("                 if IS_TRACE_ON  ");
	static final PicX $359$=Factory.getStrLiteral("      *>                      = <br />");
	static final PicX $938$=Factory.getStrLiteral("Other parameters are set as properties:");
	/**
	 * "!op-" is four characters plus seven spaces, so WHEN lands in column 12. The "!rk", "!km"
	 * and "!gr" lines reach the same column by padding a three-character tag with eight spaces.
	 */
	static final PicX $299$=Factory.getStrLiteral("!op-       when \"IO\" open i-o   [*filename*]");
	static final PicX $620$=Factory.getStrLiteral("             ORGANIZATION IS INDEXED");
	static final PicX $173$=Factory.getStrLiteral("       77 J-EXTENDED-STATUS object reference JShort.");
	static final PicX $154$=Factory.getStrLiteral("            CLASS JShort as \"short\"");
	static final PicX $190$=Factory.getStrLiteral("       PROCEDURE DIVISION raising FileException.");
	static final PicX $797$=Factory.getStrLiteral("              self:>raiseStrException");
	static final PicX $352$=Factory.getStrLiteral("              self:>traceFS(method-name) ");
	static final NumericVar $137$=Factory.getNumLiteral(622L,3,0,false);
	static final PicX $558$=Factory.getStrLiteral("L");
	static final PicX $608$=Factory.getStrLiteral("\".");
	static final PicX $848$=Factory.getStrLiteral("       77 jidx1      PIC 9(5).");
	static final PicX $760$=Factory.getStrLiteral("           set ");
	static final PicX $814$=Factory.getStrLiteral("              string r\"number_too_large\" delimited by size");
	static final PicX $424$=Factory.getStrLiteral("       END OBJECT.");
	static final PicX $669$=Factory.getStrLiteral("              string \"FS=[\" delimited by size ");
	static final PicX $406$=Factory.getStrLiteral("!jdf  *> Deletes a record from [*fileid*] COBOL file under the following circumstances:");
	static final PicX $542$=Factory.getStrLiteral(" public StringTooLongException(String message) {");
	static final PicX $363$=Factory.getStrLiteral("      *>                      >= <br />");
	static final PicX $800$=Factory.getStrLiteral("           if par-scale > ");
	static final PicX $869$=Factory.getStrLiteral("               catch exception");
	static final PicX $229$=Factory.getStrLiteral("       END METHOD.       ");
	static final PicX $914$=Factory.getStrLiteral("::\"new\"(");
	static final PicX $808$=Factory.getStrLiteral("                     par-scale delimited by size ");
	static final PicX $818$=Factory.getStrLiteral("                     \"Current Number [\" delimited by size ");
	static final PicX $903$=Factory.getStrLiteral("                  initialize ");
	static final PicX $275$=Factory.getStrLiteral("       77  method-name pic x any length value \"open\".");
	static final PicX $189$=Factory.getStrLiteral("       METHOD-ID. RaiseException as \"raiseException\" PRIVATE.");
	static final PicX $927$=Factory.getStrLiteral("Usage 1:");
	static final PicX $355$=Factory.getStrLiteral("      *> @param PAR_REC       record object containing the key values to be used for the START");
	static final PicX $442$=Factory.getStrLiteral("       77 NumberExc object reference JNumberTooLongException.             ");
	static final PicX $835$=Factory.getStrLiteral("JBigInt");
	/**
	 * Message for the -p option given twice. It names the option the same way as the -p usage
	 * line.
	 */
	static final PicX $568$=Factory.getStrLiteral("(-p) Duplicate parameter");
	static final PicX $590$=Factory.getStrLiteral("File");
	static final PicX $790$=Factory.getStrLiteral("                     \"Current Length [\" delimited by size ");
	static final PicX $497$=Factory.getStrLiteral(" /** Secondary file status code */");
	/**
	 * Together with the length taken from par-val two lines below, this makes the generated code
	 * act only on non-empty values. An empty string has length 0 and skips the guarded block.
	 */
	static final PicX $899$=Factory.getStrLiteral("               if par-len > 0");
	static final PicX $419$=Factory.getStrLiteral("       METHOD-ID. DoRewrite as \"rewrite\".");
	static final PicX $781$=Factory.getStrLiteral("           set par-len to par-val::\"length\"().");
	static final PicX $388$=Factory.getStrLiteral("!!              start CATGY-FILE key is = CATGY-DESC");
	static final PicX $389$=Factory.getStrLiteral("!!              start CATGY-FILE key is < CATGY-DESC");
	static final PicX $292$=Factory.getStrLiteral("                     \"]\" delimited by size");
	static final PicX $892$=Factory.getStrLiteral("                 string \"Number Too Large. Field\" delimited by size");
	static final PicX $266$=Factory.getStrLiteral("!jdf  *> Opens [*fileid*] COBOL file.");
	/**
	 * Ends in ": " so the failing file name can be appended directly. "Successful Generation." is
	 * the matching text for the other outcome.
	 */
	static final PicX $742$=Factory.getStrLiteral("COBFILEIO: Generation Failed for File: ");
	static final PicX $427$=Factory.getStrLiteral("!jdc  *> The <code>[*classid*]</code> class is used in conjunction");
	static final PicX $761$=Factory.getStrLiteral(" to PAR-");
	static final PicX $483$=Factory.getStrLiteral("                                 ");
	static final PicX $451$=Factory.getStrLiteral("      *> Traces field values for the set and get methods");
	static final PicX $465$=Factory.getStrLiteral("      *> when a decimal value contains more decimals than expected");
	static final PicX $531$=Factory.getStrLiteral(" public InvalidDataException(String message) {");
	static final PicX $852$=Factory.getStrLiteral("       PIC 9(5).");
	static final PicX $248$=Factory.getStrLiteral("           else ");
	static final PicX $507$=Factory.getStrLiteral("         super(message);");
	static final PicX $578$=Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX $533$=Factory.getStrLiteral(" * Signals that the passed number is too long");
	static final PicX $776$=Factory.getStrLiteral("       77  par-val object reference ");
	static final PicX $688$=Factory.getStrLiteral("           rewrite ");
	static final PicX $175$=Factory.getStrLiteral("       77 FILE-EXC object reference FileException.");
	static final PicX $868$=Factory.getStrLiteral("::\"length\"()");
	static final PicX $456$=Factory.getStrLiteral("      *> when a string is longer than expected");
	static final PicX $937$=Factory.getStrLiteral("-help  Display usage message");
	static final PicX $664$=Factory.getStrLiteral("\" using ");
	static final PicX $158$=Factory.getStrLiteral("       OBJECT.");
	static final PicX $922$=Factory.getStrLiteral("                    move ");
	static final PicX $490$=Factory.getStrLiteral(" * message string.");
	static final PicX $364$=Factory.getStrLiteral("      *> @exception           FileException      ");
	static final PicX $809$=Factory.getStrLiteral("              self:>raiseScaleException");
	static final PicX $614$=Factory.getStrLiteral("FileException\"");
	static final PicX $693$=Factory.getStrLiteral("FILLER");
	static final PicX $850$=Factory.getStrLiteral("(jidx1");
	static final PicX $276$=Factory.getStrLiteral("       77  open-type pic xx.");
	/**
	 * The trailing comma leaves the constructor call open. The emitted source is valid only once
	 * the remaining arguments and the closing parenthesis follow on later lines.
	 */
	static final PicX $311$=Factory.getStrLiteral("           set file-exc to FileException:>new(j-status-message,");
	static final PicX $910$=Factory.getStrLiteral("           end-perform.");
	static final PicX $619$=Factory.getStrLiteral(" ASSIGN TO P-FILE-NAME");
	static final PicX $895$=Factory.getStrLiteral("                     end-string ");
	static final PicX $370$=Factory.getStrLiteral("           set key-is-op to par-key-is-op");
	static final PicX $885$=Factory.getStrLiteral("                    r\"current_scale\" delimited by size ");
	static final PicX $670$=Factory.getStrLiteral("                     ");
	static final PicX $886$=Factory.getStrLiteral("                 end-string ");
	static final PicX $222$=Factory.getStrLiteral("       77 method-name pic x any length.");
	static final PicX $249$=Factory.getStrLiteral("              set TRACE-TO-LOGFILE to false");
	static final PicX $618$=Factory.getStrLiteral("          SELECT ");
	static final PicX $754$=Factory.getStrLiteral("      *> Sets the full record contents.");
	static final PicX $479$=Factory.getStrLiteral("      *> Sets all record fields to their initial value.  ");
	static final PicX $225$=Factory.getStrLiteral("                 \": FS=[\" delimited by size");
	static final PicX $146$=Factory.getStrLiteral("      *>((END-DOC))");
	static final PicX $667$=Factory.getStrLiteral("           write ");
	static final PicX $164$=Factory.getStrLiteral("       WORKING-STORAGE SECTION.");
	static final PicX $768$=Factory.getStrLiteral("      *> @exception JNumberTooLongException");
	static final PicX $221$=Factory.getStrLiteral("       LINKAGE SECTION.");
	/**
	 * Opens a subscript without closing it. The index name and the closing parenthesis have to be
	 * appended after it, as with the "(jidx1" fragment.
	 */
	static final PicX $849$=Factory.getStrLiteral("(idx1");
	static final PicX $410$=Factory.getStrLiteral("       METHOD-ID. DoDelete as \"delete\".");
	static final PicX $239$=Factory.getStrLiteral("                 \"RV=[\" delimited by size");
	static final PicX $600$=Factory.getStrLiteral("package ");
	static final PicX $338$=Factory.getStrLiteral("!gr        set CATGY-REC to par-rec:>getCatgyRec()       ");
}
