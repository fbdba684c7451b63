package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the literal text pieces that are joined to build COBOL class sources, Java exception
 * sources and console messages. Each field is one fixed piece, so editing one changes the
 * generated output character for character, including leading indentation and trailing spaces.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {

	// Literal fragments used to assemble the generated COBOL and Java sources
	static final PicX $825$ = Factory
			.getStrLiteral(" TO TRACE-FIELD");

	static final PicX $551$ = Factory
			.getStrLiteral("COBFILEIO: Successful Generation for File: ");

	static final PicX $240$ = Factory
			.getStrLiteral("      *> Turns  Trace Mode On");

	static final PicX $241$ = Factory
			.getStrLiteral("      *> By default the trace mode is OFF.");

	static final PicX $671$ = Factory
			.getStrLiteral("                     \"] RV=[\" delimited by size");

	static final PicX $457$ = Factory
			.getStrLiteral("       METHOD-ID. RaiseStrException as \"raiseStrException\" PRIVATE.");

	static final PicX $606$ = Factory
			.getStrLiteral("       CLASS-ID.    ");

	static final PicX $176$ = Factory
			.getStrLiteral("       01 TRACE-ON PIC 9(1).");

	static final PicX $226$ = Factory
			.getStrLiteral("                 FILE-STATUS");

	static final PicX $792$ = Factory
			.getStrLiteral("                     \" [\" delimited by size ");

	static final PicX $319$ = Factory
			.getStrLiteral("!jdf  *> Writes a record to [*fileid*] COBOL file.");

	static final PicX $830$ = Factory
			.getStrLiteral("  the field value");

	static final PicX $934$ = Factory
			.getStrLiteral("fileName should not contain a path, use path properties explained below instead");

	static final PicX $626$ = Factory
			.getStrLiteral("true");

	static final PicX $463$ = Factory
			.getStrLiteral("       END METHOD.           ");

	static final PicX $916$ = Factory
			.getStrLiteral("                 set ret-val");

	static final PicX $371$ = Factory
			.getStrLiteral("                     \": KN=[\" delimited by size");

	static final PicX $565$ = Factory.getStrLiteral("-e");

	static final PicX $131$ = Factory
			.getStrLiteral("FILE-STATUS");

	static final PicX $252$ = Factory
			.getStrLiteral("      *> Turns Trace Mode OFF");

	static final PicX $663$ = Factory
			.getStrLiteral("           invoke par-rec \"");

	static final PicX $836$ = Factory
			.getStrLiteral("           set ret-val to ");

	static final PicX $206$ = Factory
			.getStrLiteral("           raise file-exc.");

	static final PicX $141$ = Factory
			.getStrLiteral("      *>((DOC))");

	static final PicX $375$ = Factory
			.getStrLiteral("!st        when \"CATGY-NO\"");

	static final PicX $232$ = Factory
			.getStrLiteral("!rn              [*record-name*]");

	static final PicX $426$ = Factory
			.getStrLiteral("       >>SOURCE FORMAT FREE");

	static final PicX $245$ = Factory
			.getStrLiteral("           accept TRACE-LEVEL   from environment \"tracelevel\" ");

	static final PicX $900$ = Factory
			.getStrLiteral("                  set ");

	static final PicX $769$ = Factory
			.getStrLiteral("      *> @exception JWrongScaleException");

	static final PicX $844$ = Factory
			.getStrLiteral(" array");

	static final PicX $326$ = Factory
			.getStrLiteral("!gr        set CATGY-REC to par-rec:>getCatgyRec() ");

	static final PicX $315$ = Factory
			.getStrLiteral("       METHOD-ID. DoClose as \"close\".");

	static final PicX $413$ = Factory
			.getStrLiteral("!!         if IS_TRACE_ON self:>traceRV(method-name) end-if");

	static final PicX $657$ = Factory
			.getStrLiteral("           when \"E\" open extend ");

	static final PicX $841$ = Factory
			.getStrLiteral(" to TRACE-FIELD");

	static final PicX $171$ = Factory
			.getStrLiteral("       77 STATUS-MESSAGE PIC X ANY LENGTH.");

	static final PicX $345$ = Factory
			.getStrLiteral("!!            set CATGY-DESC to par-rec:>getCatgyDesc() ");

	static final PicX $905$ = Factory
			.getStrLiteral("               if IS_TRACE_ON  ");

	static final PicX $770$ = Factory
			.getStrLiteral("       METHOD-ID. set");

	static final PicX $187$ = Factory
			.getStrLiteral("      *> Raises the File Exception");

	static final PicX $738$ = Factory.getStrLiteral("idx");

	static final PicX $218$ = Factory
			.getStrLiteral("       END METHOD.");

	static final PicX $920$ = Factory
			.getStrLiteral("ret-val");

	static final PicX $386$ = Factory
			.getStrLiteral("!!            when other");

	static final PicX $368$ = Factory
			.getStrLiteral("       77  par-key-is-op object reference JString.");

	static final PicX $186$ = Factory
			.getStrLiteral("*>*********");

	/**
	 * Numeric literal holding 255, with 3 integer digits and no decimal places. The value fills
	 * all three digits, so a larger value would need a wider definition.
	 */
	static final NumericVar $559$ = Factory.getNumLiteral(255L, 3, 0,
			false);

	static final PicX $596$ = Factory.getStrLiteral("!fn");

	static final PicX $211$ = Factory
			.getStrLiteral("           if TRACE-TO-LOGFILE ");

	static final PicX $297$ = Factory
			.getStrLiteral("!opo       when \"O\" open output [*filename*]");

	static final PicX $324$ = Factory
			.getStrLiteral("!pr    77  par-rec object reference [*recclass*].");

	static final PicX $296$ = Factory
			.getStrLiteral("           evaluate open-type");

	static final PicX $159$ = Factory
			.getStrLiteral("       INPUT-OUTPUT         SECTION.");

	static final PicX $304$ = Factory
			.getStrLiteral("           if IS-TRACE-ON self:>traceFS(method-name) end-if.");

	static final PicX $747$ = Factory
			.getStrLiteral("       METHOD-ID. Get");

	static final PicX $773$ = Factory
			.getStrLiteral("JBigDecimal");

	static final PicX $897$ = Factory
			.getStrLiteral("                     goback");

	static final PicX $824$ = Factory
			.getStrLiteral("              move ");

	static final PicX $392$ = Factory
			.getStrLiteral("!!            end-evaluate     ");

	static final PicX $645$ = Factory
			.getStrLiteral("   object reference JString.");

	static final PicX $627$ = Factory
			.getStrLiteral("                       WITH DUPLICATES");

	static final PicX $459$ = Factory
			.getStrLiteral("              set j-exc-message to exception-message.");

	static final PicX $321$ = Factory
			.getStrLiteral("      *>             ");

	static final PicX $774$ = Factory
			.getStrLiteral("       77 par-scale    pic 9(5).");

	static final PicX $696$ = Factory
			.getStrLiteral("PIC ");

	static final PicX $251$ = Factory
			.getStrLiteral("       END METHOD.  ");

	static final PicX $866$ = Factory
			.getStrLiteral("               try");

	static final PicX $708$ = Factory
			.getStrLiteral("           when \"");

	static final PicX $481$ = Factory
			.getStrLiteral("       METHOD-ID. DoInitialize as \"initialize\".");

	static final PicX $707$ = Factory
			.getStrLiteral("[*fileid*]");

	static final PicX $543$ = Factory
			.getStrLiteral("!fn WrongScaleException.java");

	static final PicX $378$ = Factory
			.getStrLiteral("!!            when \"=\"");

	static final PicX $791$ = Factory
			.getStrLiteral("                    r\"current_length\" delimited by size ");

	static final PicX $387$ = Factory
			.getStrLiteral("!!            end-evaluate");

	static final PicX $713$ = Factory
			.getStrLiteral("               start ");

	static final PicX $254$ = Factory
			.getStrLiteral("           set IS_TRACE_ON to false.");

	static final PicX $491$ = Factory
			.getStrLiteral(" * @version              1.0");

	static final PicX $689$ = Factory
			.getStrLiteral("       FD ");

	static final PicX $752$ = Factory
			.getStrLiteral("           set RET-");

	static final PicX $199$ = Factory
			.getStrLiteral("                 \"]\" delimited by size");

	static final PicX $587$ = Factory.getStrLiteral(".fd");

	/**
	 * This statement assumes the IS_TRACE_ON spelling declared in $446$. With the FALSE 0 clause
	 * it stores 0 in TRACE_ON.
	 */
	static final PicX $697$ = Factory
			.getStrLiteral(" OCCURS ");

	static final PicX $202$ = Factory
			.getStrLiteral("           set j-extended-status to error-status.");

	static final PicX $821$ = Factory
			.getStrLiteral("              self:>raiseNumberException");

	static final PicX $635$ = Factory
			.getStrLiteral("          \"");

	static final PicX $354$ = Factory
			.getStrLiteral("!jdf  *> Performs a START on [*fileid*] COBOL file.");

	static final PicX $160$ = Factory
			.getStrLiteral("       FILE-CONTROL.");

	static final PicX $492$ = Factory
			.getStrLiteral(" * @author               Acme ");

	static final PicX $258$ = Factory
			.getStrLiteral("           self:>traceOff().");

	static final PicX $313$ = Factory
			.getStrLiteral("!jdf  *> Closes [*fileid*] COBOL file.");

	static final PicX $469$ = Factory
			.getStrLiteral("              raise ScaleExc.");

	static final PicX $563$ = Factory.getStrLiteral("-help");

	static final PicX $631$ = Factory
			.getStrLiteral("       77  ");

	static final PicX $847$ = Factory
			.getStrLiteral("       77 idx1       PIC 9(5).");

	static final PicX $777$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using par-val");

	static final PicX $416$ = Factory
			.getStrLiteral("!jdf  *> Rewrites a record to [*fileid*] COBOL file.");

	static final PicX $655$ = Factory
			.getStrLiteral("           when \"IO\" open i-o   ");

	static final PicX $219$ = Factory
			.getStrLiteral("      *> To trace the Record Variable contents");

	static final PicX $803$ = Factory
			.getStrLiteral("\"Max Scale [");

	static final PicX $730$ = Factory
			.getStrLiteral("WrongScaleException\"");

	static final PicX $192$ = Factory
			.getStrLiteral("           call \"C$RERR\" using error-status status-message.");

	/**
	 * The hyphen spelling IS-TRACE-ON pairs with TRACE-ON above, while other pieces use
	 * IS_TRACE_ON and TRACE_ON. Every reference must keep the spelling of the declaration it is
	 * emitted with, or the generated source names an undeclared item.
	 */
	static final PicX $177$ = Factory
			.getStrLiteral("          88 IS-TRACE-ON VALUE 1 FALSE 0.");

	static final PicX $196$ = Factory
			.getStrLiteral("                  secondary-error delimited by space");

	static final PicX $261$ = Factory
			.getStrLiteral("      *> @param      PHYSICAL_FILENAME the name of the physicial file.<br />");

	static final PicX $446$ = Factory
			.getStrLiteral("          88 IS_TRACE_ON  VALUE 1 FALSE 0.");

	static final PicX $574$ = Factory.getStrLiteral("\\");

	static final PicX $428$ = Factory
			.getStrLiteral("!jdF  *> with the [*fileclassid*] class to access the ");

	static final PicX $514$ = Factory
			.getStrLiteral("  * @param primaryCode   the primary file status code");

	static final PicX $198$ = Factory
			.getStrLiteral("                  status-message delimited by size");

	static final PicX $500$ = Factory
			.getStrLiteral("  * Creates a new instance, setting the error message, primary and secondary ");

	static final PicX $939$ = Factory
			.getStrLiteral("veltera.cobfileio.efd_path");

	static final PicX $539$ = Factory
			.getStrLiteral(" * Signals that the passed string is too long");

	static final PicX $673$ = Factory
			.getStrLiteral("              into TRACE-MESSAGE");

	static final PicX $376$ = Factory
			.getStrLiteral("!!            set CATGY-NO to par-rec:>getCatgyNo()");

	static final PicX $924$ = Factory
			.getStrLiteral("                    self:>outputTraceMessage()");

	static final PicX $623$ = Factory
			.getStrLiteral("             RECORD KEY IS ");

	static final PicX $374$ = Factory
			.getStrLiteral("                     key-is-op delimited by spaces");

	static final PicX $691$ = Factory.getStrLiteral(" TO ");

	static final PicX $816$ = Factory
			.getStrLiteral("r\"max_number\" delimited by size ");

	static final PicX $589$ = Factory.getStrLiteral(".rec");

	static final PicX $736$ = Factory
			.getStrLiteral("                  \": VALUE=[\" TRACE-FIELD \"]\" into TRACE-MESSAGE");

	static final PicX $860$ = Factory
			.getStrLiteral("           perform varying idx");

	static final PicX $412$ = Factory
			.getStrLiteral("!de        invoke par-rec \"getCatgyRec\" using catgy-rec       ");

	static final PicX $263$ = Factory
			.getStrLiteral("       77  physical-filename object reference JString.");

	static final PicX $538$ = Factory
			.getStrLiteral("!fn StringTooLongException.java");

	static final PicX $801$ = Factory
			.getStrLiteral("              string \"Wrong Scale. Field\" delimited by size");

	static final PicX $139$ = Factory
			.getStrLiteral("!cv   *> GENERATED BY COBFILEIO x.x.x");

	static final PicX $932$ = Factory
			.getStrLiteral("<command> fileName [-p=physicalFileName] [-e]");

	static final PicX $205$ = Factory
			.getStrLiteral("                           j-file-status, j-extended-status).");

	static final PicX $721$ = Factory
			.getStrLiteral("             when \"<=\"");

	static final PicX $208$ = Factory
			.getStrLiteral("      *> Outputs the contents of the private TRACE_MESSAGE property");

	static final PicX $445$ = Factory
			.getStrLiteral("       01 TRACE_ON  PIC 9(1).");

	static final PicX $207$ = Factory
			.getStrLiteral("       END METHOD. ");

	static final PicX $301$ = Factory
			.getStrLiteral("           when other");

	static final PicX $172$ = Factory
			.getStrLiteral("       77 J-FILE-STATUS  object reference JShort.");

	static final PicX $554$ = Factory
			.getStrLiteral("cobfileio.gui");

	static final PicX $718$ = Factory
			.getStrLiteral(" key is < ");

	static final PicX $904$ = Factory
			.getStrLiteral("               set ");

	static final PicX $506$ = Factory
			.getStrLiteral(" public FileException(String message, short primaryCode, short secondaryCode) {");

	static final PicX $863$ = Factory
			.getStrLiteral("             compute jidx");

	static final PicX $157$ = Factory.getStrLiteral("            .");

	static final PicX $273$ = Factory
			.getStrLiteral("      *> @exception  FileException");

	static final PicX $390$ = Factory
			.getStrLiteral("!!              start CATGY-FILE key is > CATGY-DESC");

	static final PicX $534$ = Factory
			.getStrLiteral("public class NumberTooLongException extends InvalidDataException {");

	static final PicX $169$ = Factory
			.getStrLiteral("          05 PRIMARY-ERROR   PIC X(2).");

	static final PicX $372$ = Factory
			.getStrLiteral("                     key-name delimited by spaces");

	static final PicX $362$ = Factory
			.getStrLiteral("      *>                      <= <br />");

	static final PicX $477$ = Factory
			.getStrLiteral("       METHOD-ID. NewRec as \"new\".");

	static final PicX $727$ = Factory
			.getStrLiteral("            CLASS JStringTooLongException as \"");

	static final PicX $702$ = Factory
			.getStrLiteral("[*classid*]");

	static final PicX $711$ = Factory
			.getStrLiteral("             evaluate key-is-op");

	static final PicX $728$ = Factory
			.getStrLiteral("StringTooLongException\"");

	static final PicX $343$ = Factory
			.getStrLiteral("!!              read CATGY-FILE key is CATGY-NO");

	static final PicX $625$ = Factory
			.getStrLiteral("                       ");

	static final PicX $307$ = Factory
			.getStrLiteral("           initialize status-message.");

	static final PicX $827$ = Factory
			.getStrLiteral("\" to TRACE-METHOD end-move");

	static final PicX $398$ = Factory
			.getStrLiteral("!rd        read CATGY-FILE next");

	static final PicX $767$ = Factory
			.getStrLiteral("      *> @exception JStringTooLongException");

	static final PicX $174$ = Factory
			.getStrLiteral("       77 J-STATUS-MESSAGE object reference JString.");

	static final PicX $644$ = Factory
			.getStrLiteral("       77 KEY_");

	static final PicX $649$ = Factory
			.getStrLiteral("\").");

	static final PicX $318$ = Factory
			.getStrLiteral("!cl        close CATGY-FILE");

	static final PicX $365$ = Factory
			.getStrLiteral("       METHOD-ID. DoStart as \"start\".");

	static final PicX $377$ = Factory
			.getStrLiteral("!!            evaluate key-is-op");

	static final PicX $516$ = Factory
			.getStrLiteral("         this.primaryCode = primaryCode;");

	static final PicX $639$ = Factory
			.getStrLiteral("                  trace-message into trace-message");

	static final PicX $455$ = Factory
			.getStrLiteral("      *> Raises the StringTooLongException");

	static final PicX $766$ = Factory
			.getStrLiteral("JString");

	static final PicX $810$ = Factory
			.getStrLiteral("           set big-number to par-val::\"toBigInteger\"().");

	static final PicX $929$ = Factory
			.getStrLiteral("Issuing the command without parameters starts the GUI mode of this utility.");

	static final PicX $112$ = Factory.getStrLiteral(" ");

	static final PicX $203$ = Factory
			.getStrLiteral("           set j-status-message to status-message.");

	static final PicX $351$ = Factory
			.getStrLiteral("              self:>traceRV(method-name, key-name) ");

	static final PicX $923$ = Factory
			.getStrLiteral("                    move \"get");

	static final PicX $361$ = Factory
			.getStrLiteral("      *>                      > <br />");

	static final PicX $460$ = Factory
			.getStrLiteral("              set StrExc to JStringTooLongException:>new(j-exc-message).");

	static final PicX $918$ = Factory
			.getStrLiteral("))");

	static final PicX $911$ = Factory
			.getStrLiteral("      *> Returns the values of the ");

	static final PicX $143$ = Factory
			.getStrLiteral("!jdf  *> to acces the [*fileid*] COBOL file.");

	static final PicX $870$ = Factory
			.getStrLiteral("                  move 0 to par-len");

	static final PicX $271$ = Factory
			.getStrLiteral("      *>             \"IO\"       to OPEN I-O<br />");

	static final PicX $418$ = Factory
			.getStrLiteral("      *> @param      PAR_REC  record object containing the record values to be rewritten");

	/**
	 * Ends with a space so the file name appended after it is separated from the colon.
	 */
	static final PicX $269$ = Factory
			.getStrLiteral("      *>             \"O\"        to OPEN OUTPUT<br />");

	static final PicX $701$ = Factory.getStrLiteral("c");

	static final PicX $396$ = Factory
			.getStrLiteral("       METHOD-ID. DoReadNext as \"readNext\".");

	static final PicX $453$ = Factory
			.getStrLiteral("      *> Turns TRACE mode OFF");

	static final PicX $896$ = Factory
			.getStrLiteral("                     self:>raiseNumberException");

	/**
	 * This literal and "-help" are the option texts; "-e" must match the optional flag shown in
	 * the usage line $932$.
	 */
	static final PicX $209$ = Factory
			.getStrLiteral("       METHOD-ID. OutputTraceMessage as \"outputTraceMessage\" PRIVATE.");

	static final PicX $716$ = Factory
			.getStrLiteral(" key is > ");

	static final PicX $358$ = Factory
			.getStrLiteral("      *>                      Valid values for the operator are:<br />");

	/**
	 * In Java source this literal is a single backslash character.
	 */
	static final PicX $564$ = Factory
			.getStrLiteral("Help");

	static final PicX $828$ = Factory
			.getStrLiteral("      *> Returns the value of the ");

	static final PicX $256$ = Factory
			.getStrLiteral("       METHOD-ID. FileNew as \"new\".");

	static final PicX $719$ = Factory
			.getStrLiteral("             when \">=\"");

	static final PicX $290$ = Factory
			.getStrLiteral("                     \": OT=[\" delimited by size");

	static final PicX $592$ = Factory
			.getStrLiteral("-FILE");

	static final PicX $772$ = Factory
			.getStrLiteral("       77 par-len      pic 9(5).");

	static final PicX $496$ = Factory
			.getStrLiteral(" private short primaryCode;");

	static final PicX $811$ = Factory
			.getStrLiteral("           set big-number to par-val.");

	static final PicX $310$ = Factory
			.getStrLiteral("                  \"]\" delimited by size");

	static final PicX $527$ = Factory
			.getStrLiteral(" * errors. ");

	static final PicX $788$ = Factory
			.getStrLiteral("r\"max_length\"");

	static final PicX $422$ = Factory
			.getStrLiteral("!!         rewrite CATGY-REC");

	static final PicX $898$ = Factory
			.getStrLiteral("                   end-if");

	static final PicX $851$ = Factory
			.getStrLiteral("       77 idx");

	static final PicX $735$ = Factory
			.getStrLiteral(" TRACE-METHOD delimited by trailing spaces ");

	static final PicX $865$ = Factory
			.getStrLiteral(" - 1");

	static final PicX $238$ = Factory
			.getStrLiteral("                 \"] \" delimited by size");

	static final PicX $656$ = Factory.getStrLiteral("e");

	static final PicX $637$ = Factory
			.getStrLiteral("           string \"");

	static final PicX $780$ = Factory
			.getStrLiteral("                          raising JNumberTooLongException, JWrongScaleException.");

	static final PicX $546$ = Factory
			.getStrLiteral(" public WrongScaleException() {");

	static final PicX $685$ = Factory
			.getStrLiteral("if IS_TRACE_ON self:>traceRV(method-name) end-if");

	static final PicX $690$ = Factory
			.getStrLiteral("          RECORD IS VARYING IN SIZE FROM ");

	static final PicX $403$ = Factory
			.getStrLiteral("       METHOD-ID. DoReadPrevious as \"readPrevious\".");

	static final PicX $282$ = Factory
			.getStrLiteral("           self:>raiseException.");

	static final PicX $255$ = Factory
			.getStrLiteral("!jdc  *> Creates a new <code>[*classid*]</code> file object");

	static final PicX $510$ = Factory
			.getStrLiteral(" }");

	static final PicX $308$ = Factory
			.getStrLiteral("           string \"Invalid Open Type [\" delimited by size");

	static final PicX $356$ = Factory
			.getStrLiteral("      *> @param PAR_KEY       name of the key to use for the START operation");

	static final PicX $289$ = Factory
			.getStrLiteral("              string method-name delimited by trailing spaces");

	static final PicX $501$ = Factory
			.getStrLiteral("  * codes");

	static final PicX $706$ = Factory.getStrLiteral("f");

	static final PicX $826$ = Factory
			.getStrLiteral("              move \"set");

	static final PicX $348$ = Factory
			.getStrLiteral("!!            read CATGY-FILE key is CATGY-NO           ");

	static final PicX $796$ = Factory
			.getStrLiteral("              end-string ");

	static final PicX $880$ = Factory
			.getStrLiteral("::\"scale\"()");

	static final PicX $513$ = Factory
			.getStrLiteral("         return primaryCode;");

	static final PicX $278$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using par-type raising FileException.");

	static final PicX $213$ = Factory
			.getStrLiteral("           else");

	static final PicX $228$ = Factory
			.getStrLiteral("           self:>outputTraceMessage.");

	static final PicX $607$ = Factory
			.getStrLiteral(" as \"");

	static final PicX $750$ = Factory
			.getStrLiteral(").");

	static final PicX $330$ = Factory
			.getStrLiteral("      *> @param      PAR_REC  record object to store the record contents");

	static final PicX $555$ = Factory
			.getStrLiteral("cobfileio.arguments");

	/**
	 * This placeholder spelling also appears inside the documentation pieces such as $319$, $143$
	 * and $354$. A change here must be made in all of them, or substitution no longer matches.
	 */
	static final PicX $383$ = Factory
			.getStrLiteral("!!              start CATGY-FILE key is > CATGY-NO");

	static final PicX $471$ = Factory
			.getStrLiteral("      *> when a number contains more digits than expected");

}
