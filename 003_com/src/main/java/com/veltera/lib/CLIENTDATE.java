/*
 * Answers two requests chosen by OP-CODE and writes the answer back into the caller's PARAM. With
 * "G" it builds the medium date pattern and the medium time pattern of the default locale, joined
 * by a space. With "F" it reads a yyyyMMddHHmmss UTC timestamp from PARAM and moves it into the
 * zone named by user.timezone, or into the system zone. It then formats that time in the medium
 * localized style. call links the caller's arguments onto OP-CODE and PARAM and runs MAIN through
 * perform; MAIN ends each normal path by throwing GobackException, and call turns that into its
 * result.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CLIENTDATE
    implements VelteraCall
               ,VelteraClass
{
/* program's Command Line */
String[] gArgs;
public static final String[] $comp_flags$ = {
    "CLIENTDATE",
    "-oe",
    "-sysc",
    "-b",
    "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../veltera-coblib-util/src/cobol/utility/as",
    "-jc",
    "-cghv",
    "-g",
    "-jj"
};
private static byte[] $classUID$ = {
    115,
    117,
    118,
    117,
    118,
    113,
    115,
    118,
    118,
    118,
    115,
    113,
    118,
    118,
    115,
    121,
    114,
    124,
    115,
    121,
    115,
    121,
    115,
    121,
    115,
    121,
    115,
    113,
    115,
    114,
    115,
    115,
    115,
    113,
    114,
    124,
    115,
    113,
    115,
    121,
    115,
    119,
    115,
    112,
    115,
    112,
    115,
    113,
    115,
    112,
    115,
    113
};
/**
 * Cleared by the first finalize call, so programFinalize runs at most once per instance.
 */
private boolean atProgramEnd = true;
/* EXIT-STATUS */
private byte[] RETURN_CODE_BYTES;
/**
 * Eight-byte signed binary of 18 digits, starting at zero. call returns it when the goback carries
 * no value, and under "F" it receives the result of the C$GETENV call.
 */
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_BYTES;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
/**
 * Work areas of any length. DATE-PATTERN and TIME-PATTERN are concatenated into DTTM-PATTERN, and
 * USER-TIMEZONE receives the value of the user.timezone property.
 */
private byte[] DATE_PATTERN_BYTES = Factory.getMem(0);
private PicX DATE_PATTERN = Factory.getVarXAnyLength(DATE_PATTERN_BYTES,0,0,false,null,null,null,"DATE-PATTERN",false,false);
private byte[] TIME_PATTERN_BYTES = Factory.getMem(0);
private PicX TIME_PATTERN = Factory.getVarXAnyLength(TIME_PATTERN_BYTES,0,0,false,null,null,null,"TIME-PATTERN",false,false);
private byte[] DTTM_PATTERN_BYTES = Factory.getMem(0);
private PicX DTTM_PATTERN = Factory.getVarXAnyLength(DTTM_PATTERN_BYTES,0,0,false,null,null,null,"DTTM-PATTERN",false,false);
private byte[] USER_TIMEZONE_BYTES = Factory.getMem(0);
private PicX USER_TIMEZONE = Factory.getVarXAnyLength(USER_TIMEZONE_BYTES,0,0,false,null,null,null,"USER-TIMEZONE",false,false);
/**
 * Intermediate values of the "F" conversion. They are kept as fields and overwritten on each call.
 */
private java.time.LocalDateTime  LDT;
private java.time.ZoneId         UTCZONEID;
private java.time.ZoneId         LOCALZONEID;
private java.time.ZonedDateTime  UTCZONEDDATETIME;
private java.time.ZonedDateTime  MYDATETIME;
private java.time.format.DateTimeFormatter DTF;
public byte[] OP_CODE$0 = null;
/**
 * Two-character national selector compared with "G" and "F". Any other value leaves PARAM
 * untouched.
 */
public  PicN OP_CODE = Factory.getVarNational(OP_CODE$0,0,2,false,null,null,null,"OP-CODE",false,false);
public byte[] PARAM$0 = null;
/**
 * Used both ways. Under "F" it brings the timestamp in and carries the formatted text or ERROR
 * back out; under "G" it only receives the pattern.
 */
public  PicN PARAM = Factory.getVarNAnyLength(PARAM$0,0,0,false,null,null,null,"PARAM",false,false);
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final PicX       ERROR_TEXT = Factory.getStrLiteral("ERROR");
static final NumericVar FOURTEEN = Factory.getNumLiteral(14L,2,0,false);

static final PicX SPACE = Factory.getStrLiteral(" ");
static final PicX G_OPTION = Factory.getStrLiteral("G");
static final PicX F_OPTION = Factory.getStrLiteral("F");
static final PicX USER_TIMEZONE_PROPERTY = Factory.getStrLiteral("user.timezone");

public CLIENTDATE() {
    RETURN_CODE_BYTES = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS_BYTES = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    

}

    /**
     * Stores the command line both here and in the shared Factory. Returning null makes main's
     * first call pass no arguments, so argc is 0 and neither parameter is linked.
     */
    public Object[] _setCommandLineArgs(String ga[]) {
    Factory f = Factory.get();
    gArgs = ga;
    f.gArgs = ga;
    return null;
    }
    
    public static void _preload() {
        Factory.preload();
    }
    
public static void main(String[] args) {
Object[] argv      = args;   /* dynamic caller command line */
int exitCode       = 0;
/* initialize GUI factory */
ScreenUtility.getGuiFactory();


VelteraCall prog = new com.veltera.lib.CLIENTDATE();
Object[] callArgs = ((com.veltera.lib.CLIENTDATE)prog)._setCommandLineArgs(args);
Logger logger  = LoggerFactory.get(LoggerFactory.TR_C_STACK);
boolean first = true;
// The loop repeats only when a NewRunUnitException hands over another program and argument list.
// Every other outcome breaks out to stopRun and System.exit.
while(true) {
try {

      if (first) {
         Version.checkVersion((VelteraClass)prog);
         first = false;
      }  
      com.veltera.lib.CLIENTDATE._preload();
      prog  = Factory.activeCallsPush(prog,argv);
      if (logger != null) 
         logger.info("ENTER PROGRAM 'CLIENTDATE' {");
      Object ret = prog.call(callArgs);
      // The return value is cast to CobolVar, and its int value becomes the process exit code.
      exitCode = ((CobolVar)ret).toint();
      break;
      } catch(NewRunUnitException _newRU) { 
            Factory.activeCallsPop();
            prog = _newRU.call;
            argv = _newRU.argv;
            callArgs = argv;
       } catch(StopRunException _sre) {
            exitCode = _sre.getExitCode();
            break;
       } catch(Throwable t) {
            Logger l = LoggerFactory.getCurrLog();
            if (l != null) {
               StringWriter sw = new StringWriter();
               PrintWriter pw = new PrintWriter(sw);
               t.printStackTrace(pw);
               l.info(sw.toString());
               }
            ErrorBox.show(t);
            exitCode = 255;
            break;
       } finally {
            if (logger != null) 
               logger.info("EXIT PROGRAM 'CLIENTDATE' }");
       }
    } 
    Factory.stopRun(exitCode);
    System.exit(exitCode);  

}

public int velteraVersion() {
  return 1145;
}

public int velteraRequired() {
  return 1142;
}

private void programFinalize() {
    
}
public void finalize() {
    if (atProgramEnd) {
        programFinalize();
        atProgramEnd = false;
    }
}  
public Object call(Object[] args) {   
Version.checkVersion(this);
int argc = args == null ? 0 : args.length;  /* # params passed */
for(;;) {
// The cases fall through on purpose. Two or more arguments link PARAM and then OP-CODE, one
// argument links only OP-CODE, and arguments past the second are ignored.
switch(argc) {
case 0 :  /* no parameters are passed */
break;
default :
PARAM.link((CobolVar)args[1]);
case 1 :
OP_CODE.link((CobolVar)args[0]);
}
break;
}
 try {
    perform(1,1);
 } catch(GobackException __goback) { 
    // A goback that carries a value returns that value; otherwise control falls to the RETURN-CODE
    // return below.
    if (__goback.getReturnValue() != null) return __goback.getReturnValue();
  } 
  return RETURN_CODE;
}
/**
 * Runs paragraphs starting at from. A GotoException restarts the switch at the paragraph it names,
 * and an ExitSectionException ends the loop. With through equal to 1 the loop stops after MAIN.
 */
public void perform(int from, int through) {   
boolean __running = true;
while(__running)
    try {
     switch(from) {
         case 1:
              from = MAIN();
/* TRUE */    if (through == 1 /*true*/) {
                  __running = false;
                  continue;
              }
         default: 
              __running = false; 
              break;
     }
     } catch(GotoException g){
       from = g.parNum;
     } catch(ExitSectionException e) {
       __running = false;
     }
  return;
} /* end-perform */

private final int  MAIN () throws GotoException {
/* EVALUATE */
       if (OP_CODE.compareTo(G_OPTION) == 0) {
           // For "G", DATE_PATTERN gets the medium date-only pattern and TIME_PATTERN the medium
           // time-only pattern. Both use the JVM's default locale and the ISO calendar.
           DATE_PATTERN.set(java.time.format.DateTimeFormatterBuilder.getLocalizedDateTimePattern(java.time.format.FormatStyle.MEDIUM, null, java.time.chrono.IsoChronology.INSTANCE, java.util.Locale.getDefault()));
           TIME_PATTERN.set(java.time.format.DateTimeFormatterBuilder.getLocalizedDateTimePattern(null, java.time.format.FormatStyle.MEDIUM, java.time.chrono.IsoChronology.INSTANCE, java.util.Locale.getDefault()));
/* STRING */  DTTM_PATTERN.defaultInitialize();
/* STRING */  DTTM_PATTERN.stringByte( new CobolVar[] { DATE_PATTERN, SPACE, TIME_PATTERN } , new CobolVar[] {null, null, null} , new boolean[] {false, false, false} , null , false ); 
/* MOVE */    DTTM_PATTERN.moveTo(PARAM);

       }else if (OP_CODE.compareTo(F_OPTION) == 0) {
/* RETURN-CODE */  {
                try {
                        // For "F", the user.timezone property is fetched into USER_TIMEZONE by
                        // reference. The call's result is kept in RETURN_CODE, and a call overflow
                        // is rethrown wrapped.
                        RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[] {USER_TIMEZONE_PROPERTY.byVal(), USER_TIMEZONE.byRef()}));
                   } catch (com.veltera.rts.CallOverflowException e) {
                      throw new com.veltera.rts.WrapperException(e); }
              }
            /* PARAM must hold at least a yyyyMMddHHmmss UTC timestamp */
            if (Functions.length(PARAM).theValue.lnUnscValue < FOURTEEN.theValue.lnUnscValue)
{
/* MOVE */    ERROR_TEXT.moveTo(PARAM);
                throw GobackException.go;
            }
              // Only the first 14 characters are parsed, and trailing data is ignored. A
              // non-numeric or out-of-range value returns ERROR as for short input. For example,
              // "20240131235959" parses to 2024-01-31T23:59:59.
              try {
              LDT = java.time.LocalDateTime.parse(PARAM.subN(1, 14).toString().trim(), java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")); 
              } catch (java.time.format.DateTimeParseException e) {
/* MOVE */    ERROR_TEXT.moveTo(PARAM);
                throw GobackException.go;
              }
              // The parsed wall time is read as UTC and then shifted to the target zone at the
              // same instant. For example, 20240131235959 with user.timezone Europe/Rome becomes
              // 2024-02-01T00:59:59+01:00.
              UTCZONEID = java.time.ZoneId.of("Z"); 
              UTCZONEDDATETIME = LDT.atZone(UTCZONEID); 
              // The zone id comes from user.timezone; an unset or blank one takes the system default
              // zone. An unknown value makes ZoneId.of throw.
              LOCALZONEID = USER_TIMEZONE.toString().isBlank() ? java.time.ZoneId.systemDefault() : java.time.ZoneId.of(USER_TIMEZONE.toString().trim()); 
              MYDATETIME = UTCZONEDDATETIME.withZoneSameInstant(LOCALZONEID); 
              // The medium localized style uses the default formatting locale, so the same instant
              // can read differently on machines set up differently.
              DTF = java.time.format.DateTimeFormatter.ofLocalizedDateTime(java.time.format.FormatStyle.MEDIUM); 
/* MOVE */    PARAM.set(DTF.format(MYDATETIME));

           }
       // Both options and an OP-CODE that matches neither leave MAIN here, so call, not perform,
       // produces the result.
       throw GobackException.go;

} //end MAIN


}
