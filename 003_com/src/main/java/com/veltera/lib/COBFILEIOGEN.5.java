package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

// Literals used to build the generated COBOL and Java source text.
public class COBFILEIOGEN implements VelteraCall, VelteraClass {
/**
 * Every generated line is built from these constants, so editing one changes all output that uses
 * it.
 */
static final PicX $485$ = Factory.getStrLiteral("!!----------------------------------------------------");
/**
 * The leading quote closes a string literal opened by the preceding fragment, so the two must be
 * emitted together.
 */
static final PicX $817$ = Factory.getStrLiteral("\" [");
static final PicX $306$ = Factory.getStrLiteral("       INVALID-OPEN-TYPE.");
static final PicX $647$ = Factory.getStrLiteral("           set KEY_");
static final PicX $616$ = Factory.getStrLiteral("           use after standard error procedure on ");
static final PicX $926$ = Factory.getStrLiteral("COBFILEIO version ");
static final PicX $758$ = Factory.getStrLiteral("       77 PAR-");
static final PicX $120$ = Factory.getStrLiteral(" R");
static final PicX $577$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
static final PicX $452$ = Factory.getStrLiteral("      *> Turns  trace display ON for every set and get methods. ");
/**
 * Delimiting by size copies the whole literal, including its leading quote and bracket.
 */
static final PicX $197$ = Factory.getStrLiteral("                  \"], MSG [\" delimited by size");
/**
 * COBOL subscripts start at 1 and Java indexes at 0, so jidx1 is one less than idx1; for example,
 * idx1 = 3 gives jidx1 = 2.
 */
static final PicX $915$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1  ");
static final PicX $489$ = Factory.getStrLiteral(" * Provides primary and secondary file status codes as well as a detail ");
static final PicX $813$ = Factory.getStrLiteral("              string \"Number Too Large. Field \" delimited by size");
static final PicX $845$ = Factory.getStrLiteral("      *> @param PAR_VAL");
static final PicX $748$ = Factory.getStrLiteral("       77 RET-");
static final PicX $783$ = Factory.getStrLiteral("                  string \"String Too Long. Field\" delimited by size");
static final PicX $511$ = Factory.getStrLiteral("  * @return      the primary file status code");
/**
 * Two characters, which is the width of a primary file status code.
 */
static final PicX $632$ = Factory.getStrLiteral(" PIC X(2).");
static final PicX $340$ = Factory.getStrLiteral("           evaluate key-name");
static final PicX $532$ = Factory.getStrLiteral("!fn NumberTooLongException.java");
static final PicX $288$ = Factory.getStrLiteral("           if IS-TRACE-ON");
static final NumericVar $425$ = Factory.getNumLiteral(178L, 3, 0, false);
static final PicX $223$ = Factory.getStrLiteral("       PROCEDURE DIVISION USING method-name.");
static final PicX $753$ = Factory.getStrLiteral(" to ");
static final PicX $393$ = Factory.getStrLiteral("!jdf  *> Reads the NEXT record from [*fileid*] COBOL file.");
static final PicX $815$ = Factory.getStrLiteral("\"Max Number [");
static final PicX $493$ = Factory.getStrLiteral(" */");
static final PicX $429$ = Factory.getStrLiteral("!jdf  *> [*fileid*] COBOL file.  ");
static final PicX $432$ = Factory.getStrLiteral("            CLASS JBigDecimal as \"java.math.BigDecimal\"");
/**
 * Two characters hold a relational operator such as "<=" or ">=", and a one-character operator is
 * padded with a space.
 */
static final PicX $367$ = Factory.getStrLiteral("       77  key-is-op      PIC X(2).");
static final PicX $235$ = Factory.getStrLiteral("                 \": \" delimited by size ");
/**
 * The leading marker and the [*packagename*] token are part of the literal and are emitted exactly
 * as written here.
 */
static final PicX $435$ = Factory.getStrLiteral("!te         CLASS JStringTooLongException as \"[*packagename*].StringTooLongException\"");
static final PicX $636$ = Factory.getStrLiteral("!tc");
static final PicX $764$ = Factory.getStrLiteral("      *> @param     PAR_VAL");
/**
 * Stands in for the command name in the usage text.
 */
static final PicX $928$ = Factory.getStrLiteral("<command>");
static final PicX $380$ = Factory.getStrLiteral("!!            when \"<\" ");
static final PicX $184$ = Factory.getStrLiteral("!kc    77 KEY-CATGY-NO object reference JString.   ");
/**
 * Thirty unsigned integer digits with no decimal places, so values up to 30 nines fit.
 */
static final PicX $775$ = Factory.getStrLiteral("       77 big-number   pic 9(30).");
static final PicX $536$ = Factory.getStrLiteral(" public NumberTooLongException(String message) {");
static final PicX $431$ = Factory.getStrLiteral("!jdF  *> @see [*fileclassid*]");
static final PicX $242$ = Factory.getStrLiteral("       METHOD-ID. TraceOn as \"traceOn\".");
static final PicX $547$ = Factory.getStrLiteral(" public WrongScaleException(String message) {");
static final PicX $726$ = Factory.getStrLiteral("!te");
static final PicX $757$ = Factory.getStrLiteral("       METHOD-ID. Set");
static final PicX $709$ = Factory.getStrLiteral("             read ");
static final PicX $661$ = Factory.getStrLiteral("           set ret-str to ");
static final PicX $787$ = Factory.getStrLiteral("\"Max Length [");
static final PicX $794$ = Factory.getStrLiteral("                     \"]\" delimited by size ");
static final PicX $230$ = Factory.getStrLiteral("       METHOD-ID. TraceRV as \"traceRV\" PRIVATE.");
static final PicX $622$ = Factory.getStrLiteral("             ALTERNATE RECORD KEY IS ");
static final PicX $461$ = Factory.getStrLiteral("              raise StrExc.");
static final PicX $402$ = Factory.getStrLiteral("!jdf  *> Reads the PREVIOUS record from [*fileid*] COBOL file.");
/**
 * Five unsigned digits, so the largest value is 99999.
 */
static final PicX $854$ = Factory.getStrLiteral("      PIC 9(5).");
static final PicX $798$ = Factory.getStrLiteral("              goback");
static final PicX $227$ = Factory.getStrLiteral("             into TRACE-MESSAGE.");
static final PicX $179$ = Factory.getStrLiteral("       01 TRACE-TARGET  PIC 9.");
/**
 * The variable takes the length of whatever is moved into it, so no fixed size limits key names.
 */
static final PicX $233$ = Factory.getStrLiteral("       77 key-name    pic x any length.");
static final PicX $545$ = Factory.getStrLiteral("public class WrongScaleException extends InvalidDataException {");
static final PicX $462$ = Factory.getStrLiteral("              goback.");
/**
 * Carriage return followed by line feed, so each generated line ends with a CR LF pair.
 */
static final PicX $953$ = Factory.getStrLiteral(new byte[]{13, 10});
static final PicX $875$ = Factory.getStrLiteral("                end-string ");
/**
 * Routes the trace message to the log file, while the display variant writes it to the console.
 */
static final PicX $212$ = Factory.getStrLiteral("              call \"c$writelog\" using TRACE-MESSAGE");
static final PicX $762$ = Factory.getStrLiteral("      *> Sets the value of the ");
static final PicX $610$ = Factory.getStrLiteral("            CLASS ");
static final PicX $601$ = Factory.getStrLiteral(";");
static final PicX $322$ = Factory.getStrLiteral("       METHOD-ID. DoWrite as \"write\".");
static final PicX $420$ = Factory.getStrLiteral("       77  method-name pic x any length value \"rewrite\".");
static final PicX $834$ = Factory.getStrLiteral("       PROCEDURE DIVISION returning ret-val.");
static final PicX $595$ = Factory.getStrLiteral("Rec");
static final PicX $802$ = Factory.getStrLiteral("              string r\"wrong_scale\" delimited by size");
static final PicX $523$ = Factory.getStrLiteral("}");
static final NumericVar $136$ = Factory.getNumLiteral(60L, 2, 0, false);
/**
 * The bare token is spelled exactly as it appears inside the template lines, so both spellings
 * must stay identical for matching to work.
 */
static final PicX $705$ = Factory.getStrLiteral("[*recclassid*]");
/**
 * This leaves two parentheses open, so the text that follows must close both.
 */
static final PicX $837$ = Factory.getStrLiteral(":>new(JString:>new(");
static final PicX $214$ = Factory.getStrLiteral("              display TRACE-MESSAGE");
static final PicX $194$ = Factory.getStrLiteral("                  file-status delimited by size");
static final PicX $561$ = Factory.getStrLiteral("(!) Missing parameter: fileName");
static final PicX $540$ = Factory.getStrLiteral("public class StringTooLongException extends InvalidDataException {");
static final PicX $441$ = Factory.getStrLiteral("       77 ScaleExc object reference JWrongScaleException. ");
static final PicX $505$ = Factory.getStrLiteral("  */");
static final PicX $522$ = Factory.getStrLiteral("         this.secondaryCode = secondaryCode;");
static final PicX $268$ = Factory.getStrLiteral("      *>             Valid values for open type:<br />");
static final PicX $544$ = Factory.getStrLiteral(" * Signals that the passed number has an incorrect scale ");
static final PicX $933$ = Factory.getStrLiteral("<command> -help");
static final PicX $294$ = Factory.getStrLiteral("              self:>outputTraceMessage");
static final PicX $336$ = Factory.getStrLiteral("       77  par-key object reference JString.");
static final PicX $672$ = Factory.getStrLiteral("                      ");
static final PicX $274$ = Factory.getStrLiteral("       METHOD-ID. DoOpen as \"open\".");
/**
 * Delimiting by spaces copies open-type only up to its first space, so trailing padding never
 * reaches the trace message.
 */
static final PicX $291$ = Factory.getStrLiteral("                     open-type delimited by spaces");
static final PicX $250$ = Factory.getStrLiteral("           end-if ");
static final PicX $265$ = Factory.getStrLiteral("           set P-FILE-NAME to physical-filename.");
/**
 * The property name is used as an exact key, so any change here must match the configured name.
 */
static final PicX $940$ = Factory.getStrLiteral("veltera.cobfileio.output_path");
static final PicX $575$ = Factory.getStrLiteral(":");
static final PicX $698$ = Factory.getStrLiteral(" TIMES");
/**
 * The seven leading spaces keep the directive clear of the fixed-format sequence and indicator
 * columns, so it is read before free format applies.
 */
static final PicX $138$ = Factory.getStrLiteral("       >> SOURCE FORMAT FREE");
static final PicX $342$ = Factory.getStrLiteral("!!            set CATGY-NO to par-rec:>getCatgyNo() ");
static final PicX $503$ = Factory.getStrLiteral("  * @param primaryCode");
static final PicX $151$ = Factory.getStrLiteral("       CONFIGURATION SECTION.");
static final PicX $381$ = Factory.getStrLiteral("!!              start CATGY-FILE key is < CATGY-NO");
static final PicX $332$ = Factory.getStrLiteral("      *> @exception  FileException      ");
static final PicX $339$ = Factory.getStrLiteral("           set key-name to par-key");
static final PicX $247$ = Factory.getStrLiteral("              set TRACE-TO-LOGFILE to true");
static final PicX $521$ = Factory.getStrLiteral(" public void setSecondaryCode(short secondaryCode) {");
/**
 * Same statement as the one with trailing spaces; only the padding differs, and it carries into
 * the generated line.
 */
static final PicX $859$ = Factory.getStrLiteral("             compute jidx1 = idx1 - 1");
static final PicX $400$ = Factory.getStrLiteral("!sr        par-rec:>setCatgyRec(CATGY-REC)");
static final PicX $874$ = Factory.getStrLiteral("                string r\"string_too_long\" delimited by size");
/**
 * Must stay identical to the [*fileclassid*] token embedded in the template lines.
 */
static final PicX $737$ = Factory.getStrLiteral("[*fileclassid*]");
static final PicX $931$ = Factory.getStrLiteral("Usage 2:");
static final PicX $385$ = Factory.getStrLiteral("!!              start CATGY-FILE key is not < CATGY-NO");
/**
 * Starts with a closing parenthesis, so it is appended after text that opened one and named the
 * option.
 */
static final PicX $571$ = Factory.getStrLiteral(") Unknown option ");
static final PicX $231$ = Factory.getStrLiteral("                 \": RV=[\" delimited by size");
static final PicX $710$ = Factory.getStrLiteral(" key is ");
static final PicX $329$ = Factory.getStrLiteral("!jdf  *> Reads a record from [*fileid*] COBOL file.");
static final PicX $822$ = Factory.getStrLiteral(" of ");
static final PicX $714$ = Factory.getStrLiteral(" key is = ");
static final PicX $448$ = Factory.getStrLiteral("       77 TRACE_FIELD pic x any length.");
static final PicX $566$ = Factory.getStrLiteral("(-e) Duplicate parameter");
static final PicX $468$ = Factory.getStrLiteral("              set ScaleExc to JWrongScaleException:>new(j-exc-message).");
static final PicX $475$ = Factory.getStrLiteral("              raise NumberExc.");
static final PicX $829$ = Factory.getStrLiteral("      *> @return RET_VAL");
static final PicX $525$ = Factory.getStrLiteral(" * Signals that a data validation exception of some sort has occurred.");
}
