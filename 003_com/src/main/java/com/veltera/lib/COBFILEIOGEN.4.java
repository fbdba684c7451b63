package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the text pieces used to build COBOL and Java source lines as shared constants. The pieces
 * include fixed-format COBOL statements, "*>" comment lines, Javadoc lines, lines tagged with "!"
 * and a short marker, and placeholders written as [*name*]. Each constant is created once and
 * referenced wherever it is used, so a change to one text changes every line built from it.
 */
public class COBFILEIOGEN implements VelteraCall, VelteraClass {
    /**
     * The marker "!fd" and its four spaces take exactly seven characters, so COPY starts in column
     * 8, the same column as untagged headers such as "       IDENTIFICATION DIVISION.". Many
     * tagged lines keep this width. For example, "!!" plus nine spaces, or "!tc" plus eight,
     * equals the eleven leading spaces of the untagged statements, so changing the padding shifts
     * the statement's column.
     */
    static final PicX $163$ = Factory.getStrLiteral("!fd    COPY \"[*fdcopy*]\".");
    static final PicX $149$ = Factory.getStrLiteral("");
    static final PicX $520$ = Factory.getStrLiteral("  * @param secondaryCode the secondary file status code");
    static final PicX $717$ = Factory.getStrLiteral("             when \"<\"");
    static final PicX $846$ = Factory.getStrLiteral("  the array of values to be set");
    static final PicX $876$ = Factory.getStrLiteral("                self:>raiseStrException");
    static final PicX $680$ = Factory.getStrLiteral("           read ");
    /**
     * The statement stops after the first constructor argument. It is continued by the line
     * supplying "0 as short, 0 as short)", which passes two short values, matching the short
     * primary and secondary codes of the Java exception class text below.
     */
    static final PicX $204$ = Factory.getStrLiteral("           set file-exc to FileException:>new(j-status-message, ");
    static final PicX $515$ = Factory.getStrLiteral(" public void setPrimaryCode(short primaryCode) {");
    static final PicX $147$ = Factory.getStrLiteral("       ");
    static final PicX $349$ = Factory.getStrLiteral("           end-evaluate           ");
    static final PicX $942$ = Factory.getStrLiteral("See documentation for details");
    static final PicX $414$ = Factory.getStrLiteral("!!         delete CATGY-FILE");
    static final PicX $840$ = Factory.getStrLiteral("           if IS_TRACE_ON  ");
    /**
     * The FALSE clause gives the value SET ... TO FALSE moves into the item, here 0, while SET ...
     * TO TRUE moves 1.
     */
    static final PicX $180$ = Factory.getStrLiteral("          88 TRACE-TO-LOGFILE value 1 false 0.");
    static final PicX $200$ = Factory.getStrLiteral("             into status-message.");
    static final PicX $309$ = Factory.getStrLiteral("                  open-type delimited by spaces");
    static final PicX $347$ = Factory.getStrLiteral("!!         when other");
    static final PicX $725$ = Factory.getStrLiteral("           initialize ");
    /**
     * Six spaces put the asterisk in column 7, the fixed-format indicator column, so the line is a
     * comment. The "!jdc  *>" lines reach the same column with four characters of marker plus two
     * spaces.
     */
    static final PicX $314$ = Factory.getStrLiteral("      *>            ");
    static final PicX $785$ = Factory.getStrLiteral("                     \" [");
    static final PicX $653$ = Factory.getStrLiteral("i");
    static final PicX $560$ = Factory.getStrLiteral("'");
    static final PicX $444$ = Factory.getStrLiteral("       77 j-exc-message object reference JString.");
    /**
     * The trailing space separates VALUE from the literal appended after it. A file name over 255
     * characters does not fit in this PIC X(255) item.
     */
    static final PicX $634$ = Factory.getStrLiteral("       77 P-FILE-NAME     PIC X(255) VALUE ");
    static final PicX $504$ = Factory.getStrLiteral("  * @param secondaryCode");
    static final PicX $715$ = Factory.getStrLiteral("             when \">\"");
    static final PicX $518$ = Factory.getStrLiteral(" public short getSecondaryCode() {");
    static final PicX $300$ = Factory.getStrLiteral("!ope       when \"E\" open extend [*filename*]");
    static final PicX $317$ = Factory.getStrLiteral("       END DECLARATIVES.       ");
    static final PicX $509$ = Factory.getStrLiteral("         setSecondaryCode(secondaryCode);");
    static final PicX $350$ = Factory.getStrLiteral("           if IS_TRACE_ON ");
    static final PicX $877$ = Factory.getStrLiteral("                goback");
    static final PicX $906$ = Factory.getStrLiteral("                  move ");
    static final PicX $570$ = Factory.getStrLiteral("(");
    static final PicX $295$ = Factory.getStrLiteral("           end-if.");
    static final PicX $502$ = Factory.getStrLiteral("  * @param message");
    /**
     * The leading space keeps this phrase apart from the operand it is appended to.
     */
    static final PicX $642$ = Factory.getStrLiteral(" delimited by size");
    static final PicX $823$ = Factory.getStrLiteral(" to par-val.");
    static final PicX $529$ = Factory.getStrLiteral(" public InvalidDataException() {");
    static final PicX $784$ = Factory.getStrLiteral("                  string r\"string_too_long\" delimited by size");
    static final PicX $597$ = Factory.getStrLiteral("!!");
    static final PicX $889$ = Factory.getStrLiteral("               set big-number to par-val");
    static final PicX $183$ = Factory.getStrLiteral("       PUBLIC.");
    static final PicX $584$ = Factory.getStrLiteral("T");
    static final PicX $580$ = Factory.getStrLiteral("cobfileio.output_path");
    static final PicX $695$ = Factory.getStrLiteral(")");
    static final PicX $894$ = Factory.getStrLiteral("                    r\"current_number\" delimited by size ");
    static final PicX $144$ = Factory.getStrLiteral("      *>");
    static final PicX $562$ = Factory.getStrLiteral("(!) Too many parameters");
    static final PicX $421$ = Factory.getStrLiteral("!rw        invoke par-rec \"getCatgyRec\" using catgy-rec");
    static final PicX $168$ = Factory.getStrLiteral("       01 ERROR-STATUS.");
    static final PicX $411$ = Factory.getStrLiteral("       77  method-name pic x any length value \"delete\".");
    static final PicX $405$ = Factory.getStrLiteral("!rp        read CATGY-FILE previous");
    static final PicX $912$ = Factory.getStrLiteral("  the array of values to be returned");
    static final PicX $262$ = Factory.getStrLiteral("       METHOD-ID. FileNew2 as \"new\".");
    static final PicX $526$ = Factory.getStrLiteral(" * This class is the general class of exceptions produced by data validation");
    static final PicX $674$ = Factory.getStrLiteral("              self:>outputTraceMessage()");
    static final PicX $936$ = Factory.getStrLiteral("-e     Generates the Java exception programs");
    static final PicX $327$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceRV(method-name) end-if");
    static final PicX $373$ = Factory.getStrLiteral("                     \"] KOP=[\" delimited by size");
    static final PicX $264$ = Factory.getStrLiteral("       PROCEDURE DIVISION using physical-filename.");
    static final PicX $550$ = Factory.getStrLiteral("cobfileio.return-status");
    /**
     * INSPECT CONVERTING replaces characters position by position, so the TO operand joined after
     * this line must also hold 26 characters, one for each letter listed here.
     */
    static final PicX $286$ = Factory.getStrLiteral("                   converting \"abcdefghijklmnopqrstuvwxyz\"");
    static final PicX $588$ = Factory.getStrLiteral(".sl");
    /**
     * A key name longer than 32 characters is truncated when moved here, and shorter names are
     * padded with spaces. This is why the trace line joins it with "delimited by trailing spaces".
     */
    static final PicX $335$ = Factory.getStrLiteral("       77  key-name       PIC X(32).");
    static final PicX $537$ = Factory.getStrLiteral("!!----------------------------------------------------------");
    static final PicX $257$ = Factory.getStrLiteral("       77  method-name pic x any length value \"new\".");
    static final PicX $795$ = Factory.getStrLiteral("                     into exception-message ");
    static final PicX $450$ = Factory.getStrLiteral("       PROCEDURE DIVISION.     ");
    static final PicX $253$ = Factory.getStrLiteral("       METHOD-ID. TraceOff as \"traceOff\".");
    static final PicX $243$ = Factory.getStrLiteral("           set IS_TRACE_ON to true.");
    /**
     * This opens a quoted literal in the generated statement. The text appended after it has to
     * close the quote and the parenthesis, or the generated line will not compile.
     */
    static final PicX $648$ = Factory.getStrLiteral(" to JString:>new(\"");
    static final PicX $150$ = Factory.getStrLiteral("       ENVIRONMENT DIVISION.");
    static final PicX $576$ = Factory.getStrLiteral("fileName should not contain a path");
    static final PicX $652$ = Factory.getStrLiteral("           when \"O\" open output ");
    static final PicX $856$ = Factory.getStrLiteral(", jidx");
    static final PicX $417$ = Factory.getStrLiteral("      *> This method assumes the record was previously read using a read method.");
    static final PicX $572$ = Factory.getStrLiteral("(fileName) Duplicate parameter");
    static final PicX $778$ = Factory.getStrLiteral("                          raising JStringTooLongException.");
    static final PicX $694$ = Factory.getStrLiteral("PIC X(");
    static final PicX $887$ = Factory.getStrLiteral("                 self:>raiseScaleException");
    static final PicX $913$ = Factory.getStrLiteral(",");
    static final PicX $152$ = Factory.getStrLiteral("       REPOSITORY.");
    static final PicX $224$ = Factory.getStrLiteral("          string method-name delimited by trailing spaces ");
    static final PicX $861$ = Factory.getStrLiteral(" from 1 by 1 until idx");
    static final PicX $360$ = Factory.getStrLiteral("      *>                      < <br />");
    static final PicX $303$ = Factory.getStrLiteral("           end-evaluate.");
    static final PicX $328$ = Factory.getStrLiteral("!wr        write CATGY-REC");
    static final PicX $436$ = Factory.getStrLiteral("!!          CLASS JWrongScale as \"[*packagename*].WrongScaleException\"");
    static final PicX $449$ = Factory.getStrLiteral("       77 TRACE-METHOD PIC X ANY LENGTH.");
    static final PicX $843$ = Factory.getStrLiteral("      *> Sets the values of the ");
    static final PicX $651$ = Factory.getStrLiteral("o");
    static final PicX $594$ = Factory.getStrLiteral("set");
    static final PicX $569$ = Factory.getStrLiteral("-");
    /**
     * The trailing space separates ">" from the upper bound appended after it.
     */
    static final PicX $858$ = Factory.getStrLiteral("           perform varying idx1 from 1 by 1 until idx1 > ");
    static final PicX $744$ = Factory.getStrLiteral("      *> This method is used internally by the file class.");
    static final PicX $883$ = Factory.getStrLiteral("                 string r\"wrong_scale\" delimited by size");
    static final PicX $270$ = Factory.getStrLiteral("      *>             \"I\"        to OPEN INPUT<br />");
    static final PicX $805$ = Factory.getStrLiteral("\" [\"");
    static final PicX $901$ = Factory.getStrLiteral(" to par-val");
    static final PicX $447$ = Factory.getStrLiteral("       77 TRACE_MESSAGE  PIC x any length.");
    static final PicX $216$ = Factory.getStrLiteral("           initialize TRACE-MESSAGE");
    static final PicX $476$ = Factory.getStrLiteral("!jdc  *> Creates a new <code>[*classid*]</code> record object");
    static final PicX $394$ = Factory.getStrLiteral("      *> @param PAR_REC  record object to store the record contents");
    static final PicX $867$ = Factory.getStrLiteral("                  set par-len to par-val");
    static final PicX $130$ = Factory.getStrLiteral(".");
    static final PicX $482$ = Factory.getStrLiteral("!ir        initialize [*recname*]");
    static final PicX $409$ = Factory.getStrLiteral("      *> @param      PAR_REC  record object containing the key values for the deletion");
    static final PicX $628$ = Factory.getStrLiteral("             FILE STATUS IS ");
    static final PicX $302$ = Factory.getStrLiteral("                perform invalid-open-type");
    static final PicX $613$ = Factory.getStrLiteral("            CLASS FileException as \"");
    static final PicX $495$ = Factory.getStrLiteral(" /** Primary file status code */");
    /**
     * Javadoc text for the generated Java class. Its leading space keeps the Java lines indented
     * one column inside the class body.
     */
    static final PicX $488$ = Factory.getStrLiteral(" * Signals that a COBOL file I/O exception has occurred. ");
    static final PicX $882$ = Factory.getStrLiteral("                 string \"Wrong Scale. Field\" delimited by size");
    static final PicX $573$ = Factory.getStrLiteral("/");
    static final PicX $156$ = Factory.getStrLiteral("!ce         CLASS FileException as \"com.example.cobolio.FileException\"");
    static final PicX $700$ = Factory.getStrLiteral("05 FILLER");
    static final PicX $917$ = Factory.getStrLiteral("  to ");
    static final PicX $893$ = Factory.getStrLiteral("                 string r\"mumber_too_large\" delimited by size");
    static final PicX $681$ = Factory.getStrLiteral(" next");
    static final PicX $353$ = Factory.getStrLiteral("!sr           par-rec:>setCatgyRec(CATGY-REC)");
    static final PicX $486$ = Factory.getStrLiteral("!fn FileException.java");
    static final PicX $873$ = Factory.getStrLiteral("                string \"String Too Long. Field \" delimited by size");
    /**
     * The quote opened before "set" stays open, so the appended name and the closing quote must
     * follow on the same generated line.
     */
    static final PicX $907$ = Factory.getStrLiteral("                  move \"set");
    static final PicX $407$ = Factory.getStrLiteral("      *>      1. The record was successfully read by a readNext method");
    /**
     * This is the standard Java system property key for the platform's line terminator.
     */
    static final PicX $553$ = Factory.getStrLiteral("line.separator");
    static final PicX $793$ = Factory.getStrLiteral("                     par-len delimited by size ");
    static final PicX $888$ = Factory.getStrLiteral("                 goback");
    static final PicX $433$ = Factory.getStrLiteral("            CLASS JLong as \"long\"");
    static final PicX $517$ = Factory.getStrLiteral("  * @return      the secondary file status code");
    static final PicX $704$ = Factory.getStrLiteral("r");
    static final PicX $123$ = Factory.getStrLiteral("0");
    static final PicX $909$ = Factory.getStrLiteral("           end-perform");
    static final PicX $498$ = Factory.getStrLiteral(" private short secondaryCode;");
    static final PicX $812$ = Factory.getStrLiteral("           if big-number > ");
    static final PicX $919$ = Factory.getStrLiteral("                 set ");
    static final PicX $165$ = Factory.getStrLiteral("       PRIVATE.");
    static final PicX $272$ = Factory.getStrLiteral("      *>             \"E\"        to OPEN EXTEND<br />");
    static final PicX $331$ = Factory.getStrLiteral("      *> @param      PAR_KEY  name of the key to perform the read statement");
    /**
     * Five unsigned digits, so the level ranges from 0 to 99999 and cannot hold a negative value.
     */
    static final PicX $182$ = Factory.getStrLiteral("       77 TRACE-LEVEL PIC 9(5).");
    static final PicX $122$ = Factory.getStrLiteral("1");
    static final PicX $741$ = Factory.getStrLiteral("Failed.");
    static final PicX $519$ = Factory.getStrLiteral("         return secondaryCode;");
    static final PicX $833$ = Factory.getStrLiteral("       77  ret-val object reference ");
    static final PicX $293$ = Factory.getStrLiteral("                into TRACE-MESSAGE");
    /**
     * Thirty-three leading spaces align these arguments under the constructor call they continue.
     */
    static final PicX $312$ = Factory.getStrLiteral("                                 0 as short, 0 as short). ");
    static final PicX $440$ = Factory.getStrLiteral("       77 StrExc object reference JStringTooLongException.");
    static final PicX $799$ = Factory.getStrLiteral("           set par-scale to par-val::\"scale\"().");
    static final PicX $395$ = Factory.getStrLiteral("      *> @exception      FileException       ");
    static final PicX $692$ = Factory.getStrLiteral("       01 ");
    static final PicX $603$ = Factory.getStrLiteral("      *> GENERATED BY COBFILEIO ");
    static final PicX $185$ = Factory.getStrLiteral("       PROCEDURE DIVISION.");
    static final PicX $128$ = Factory.getStrLiteral("2");
    static final PicX $415$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceFS(method-name) end-if");
    static final PicX $210$ = Factory.getStrLiteral("!tc        string [*classname*] trace-message into trace-message");
    static final PicX $548$ = Factory.getStrLiteral("Ok.");
    static final PicX $779$ = Factory.getStrLiteral("                          raising JNumberTooLongException.");
    static final PicX $281$ = Factory.getStrLiteral("!re        use after standard error procedure on [*filename*].");
    static final PicX $806$ = Factory.getStrLiteral("                     \"Current Scale [\" delimited by size ");
    static final PicX $807$ = Factory.getStrLiteral("                     r\"current_scale\" delimited by size ");
    static final PicX $654$ = Factory.getStrLiteral("           when \"I\" open input  ");
    static final PicX $260$ = Factory.getStrLiteral("        ");
    static final PicX $902$ = Factory.getStrLiteral("               else");
    static final PicX $872$ = Factory.getStrLiteral("               if par-len > ");
    static final PicX $890$ = Factory.getStrLiteral("::\"toBigInteger\"()");
    static final PicX $624$ = Factory.getStrLiteral(" = ");
    static final PicX $746$ = Factory.getStrLiteral("  the record to be received");
    static final PicX $316$ = Factory.getStrLiteral("       77  method-name pic x any length value \"close\".");
    static final PicX $586$ = Factory.getStrLiteral(".xml");
    /**
     * As with the "move \"set" piece, the quote is left open for the appended name and has to be
     * closed by the text joined after it.
     */
    static final PicX $771$ = Factory.getStrLiteral(" as \"set");
    static final PicX $438$ = Factory.getStrLiteral("!ac         [*Array classes go here*]            ");
    static final PicX $884$ = Factory.getStrLiteral("r\"max_scale\" ");
    static final PicX $397$ = Factory.getStrLiteral("       77  method-name pic x any length value \"readNext\".");
    static final PicX $193$ = Factory.getStrLiteral("           string \"FS [\" delimited by size");
    static final PicX $853$ = Factory.getStrLiteral("       77 jidx");
    static final PicX $731$ = Factory.getStrLiteral("            CLASS JNumberTooLongException as \"");
    static final PicX $839$ = Factory.getStrLiteral("ret-val  to ");
    static final PicX $466$ = Factory.getStrLiteral("       METHOD-ID. RaiseScaleException as \"raiseScaleException\" PRIVATE.");
    static final PicX $285$ = Factory.getStrLiteral("           inspect open-type");
    static final PicX $508$ = Factory.getStrLiteral("         setPrimaryCode(primaryCode);");
    static final NumericVar $47$ = Factory.getNumLiteral(11L, 2, 0, false);
    static final PicX $142$ = Factory.getStrLiteral("!jdc  *> The <code>[*classid*]</code> class allows Java applications");
    static final PicX $535$ = Factory.getStrLiteral(" public NumberTooLongException() {");
    static final NumericVar $50$ = Factory.getNumLiteral(14L, 2, 0, false);
    static final NumericVar $51$ = Factory.getNumLiteral(15L, 2, 0, false);
    static final PicX $195$ = Factory.getStrLiteral("                  \"], EXFS [\" delimited by size");
    static final PicX $862$ = Factory.getStrLiteral(" > ");
    static final PicX $201$ = Factory.getStrLiteral("           set j-file-status to file-status.");
    static final PicX $346$ = Factory.getStrLiteral("!!            read CATGY-FILE key is CATGY-DESC");
    static final PicX $382$ = Factory.getStrLiteral("!!            when \">\"");
    static final PicX $605$ = Factory.getStrLiteral("!ci");
    static final NumericVar $56$ = Factory.getNumLiteral(128L, 3, 0, false);
    static final PicX $217$ = Factory.getStrLiteral("           goback.");
    static final PicX $244$ = Factory.getStrLiteral("           accept TRACE-LOGFILE from environment \"logfile\" ");
    static final PicX $567$ = Factory.getStrLiteral("-p=");
    static final PicX $369$ = Factory.getStrLiteral("       PROCEDURE DIVISION using par-rec, par-key, par-key-is-op raising FileException.");
    static final PicX $366$ = Factory.getStrLiteral("       77  method-name pic x any length value \"start\".");
    static final PicX $804$ = Factory.getStrLiteral("r\"max_scale\"");
    static final PicX $765$ = Factory.getStrLiteral("  the value to be set");
    static final PicX $831$ = Factory.getStrLiteral("       METHOD-ID. get");
    static final PicX $474$ = Factory.getStrLiteral("              set NumberExc to JNumberTooLongException:>new(j-exc-message).");
    static final PicX $499$ = Factory.getStrLiteral(" /**");
    static final PicX $733$ = Factory.getStrLiteral("!ac");
    static final PicX $699$ = Factory.getStrLiteral(" REDEFINES ");
    static final PicX $119$ = Factory.getStrLiteral("20");
    static final PicX $236$ = Factory.getStrLiteral("                 \"KN=[\" delimited by size");
    static final PicX $598$ = Factory.getStrLiteral("* ");
    static final PicX $379$ = Factory.getStrLiteral("!!              start CATGY-FILE key is = CATGY-NO");
    static final PicX $399$ = Factory.getStrLiteral("           if IS_TRACE_ON self:>traceRV(method-name) END-IF");
    static final PicX $756$ = Factory.getStrLiteral("  the full record");
    static final PicX $891$ = Factory.getStrLiteral("               if big-number > ");
    static final PicX $334$ = Factory.getStrLiteral("       77  method-name pic x any length value \"read\".");
    static final PicX $743$ = Factory.getStrLiteral("      *> Retrieves the full record contents.");
    static final PicX $305$ = Factory.getStrLiteral("           ");
    static final PicX $298$ = Factory.getStrLiteral("!opi       when \"I\" open input  [*filename*]");
    static final PicX $320$ = Factory.getStrLiteral("      *> @param      PAR_REC  the record object containing the record to be written");
    /**
     * Unlike the string literals here, this is the figurative constant SPACE, which COBOL expands
     * to as many spaces as the receiving item needs.
     */
    static final PicX $129$ = Factory.getFigurativeSpace();
    static final PicX $723$ = Factory.getStrLiteral("             end-evaluate");
    static final PicX $237$ = Factory.getStrLiteral("                 key-name delimited by trailing spaces");
    static final PicX $344$ = Factory.getStrLiteral("!!         when \"CATGY-DESC\"");
    static final PicX $472$ = Factory.getStrLiteral("       METHOD-ID. RaiseNumberException as \"raiseNumberException\" PRIVATE.");
    static final PicX $782$ = Factory.getStrLiteral("           if par-len > ");
    static final PicX $478$ = Factory.getStrLiteral("           self:>initialize().");
    static final PicX $749$ = Factory.getStrLiteral("      PIC X(");
    static final PicX $864$ = Factory.getStrLiteral(" = idx");
    /**
     * The "!fs" marker plus four spaces puts the 77 level number in column 8, like the untagged 77
     * entries. The [*filestatus*] item is declared PIC XX, so it holds the two-character file
     * status.
     */
    static final PicX $167$ = Factory.getStrLiteral("!fs    77 [*filestatus*]  PIC XX.");
    static final PicX $679$ = Factory.getStrLiteral("!rd");
    static final PicX $384$ = Factory.getStrLiteral("!!            when \">=\"");
    static final PicX $487$ = Factory.getStrLiteral("/**");
    static final PicX $941$ = Factory.getStrLiteral("veltera.cobfileio.package");
    static final PicX $879$ = Factory.getStrLiteral("               set par-scale to par-val");
    static final PicX $930$ = Factory.getStrLiteral("The GUI mode is available only on devices with Graphical capabilities.");
    static final PicX $621$ = Factory.getStrLiteral("             ACCESS MODE IS DYNAMIC");
    static final NumericVar $484$ = Factory.getNumLiteral(150L, 3, 0, false);
    static final PicX $357$ = Factory.getStrLiteral("      *> @param PAR_KEY_IS_OP operator to use for the START<br />");
    static final PicX $140$ = Factory.getStrLiteral("       IDENTIFICATION DIVISION.");
    static final PicX $178$ = Factory.getStrLiteral("       77 TRACE-MESSAGE PIC X ANY LENGTH.");
    static final PicX $724$ = Factory.getStrLiteral("!ir");
    static final PicX $703$ = Factory.getStrLiteral("    ");
    static final PicX $789$ = Factory.getStrLiteral(" \" [");
    static final PicX $473$ = Factory.getStrLiteral("       PROCEDURE DIVISION raising JNumberTooLongException.");
    /**
     * The [*recclassid*] placeholder appears twice, as the COBOL class name and inside the quoted
     * Java class name. Both occurrences take the same value so that the two names refer to the
     * same record class.
     */
    static final PicX $155$ = Factory.getStrLiteral("!cr         CLASS [*recclassid*] as \"com.example.cobfileio.[*recclassid*]\"");
}
