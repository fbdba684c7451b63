/*
 * Converts a caller's text field between bytes in a named charset and Java text. call binds up to
 * four caller arguments and runs perform from MAIN, which asks C$NARG how many arguments were
 * passed and picks the charset (the trimmed fourth argument, or Cp1047). It then dispatches on the
 * flag to EBCDICTOASCII or ASCIITOEBCDIC. Both rewrite TRANS_STRING in place through the shared
 * ENCODING, EBCDIC and LENGTH_1 state and report failure in RC. main runs the same call as a
 * standalone program inside the runtime's run-unit loop.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$CODESET implements IsResident, VelteraCall, VelteraClass {
	String [] gArgs;



/**
 * RETURN-CODE and TRANSACTION-STATUS get their storage only here, since their field declarations
 * have no initializers.
 */
public C$CODESET () { 		returnCodeMem = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMem,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,  false);
		transactionStatusMem = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}


/**
 * Stores the arguments on this instance and in the shared Factory; returning null means main calls
 * call with no arguments, so argc is 0.
 */
public Object[] _setCommandLineArgs(String[] args) {
Factory gFactory = Factory.get();
gArgs = args;
gFactory.gArgs = args;
return null; }
public static void main(String[] args) {

 Object[] callArgs = args;
 int exitCode = 0;

	ScreenUtility.setGuiFactory();

	VelteraCall instance = new C$CODESET();
	Object[] instanceArgs = ((C$CODESET)instance)._setCommandLineArgs(args);
	Logger velteraLog = LoggerFactory.get(2);
	boolean stopped = false;
	// Repeats only when a NewRunUnitException hands over another program; each pass first pushes
	// the current instance onto the runtime's active-call stack.
	while (!stopped) {
		try {

			instance = (VelteraCall)Factory.activeCallsPush(instance,callArgs);
			if (velteraLog != null) {
				velteraLog.info("ENTER PROGRAM 'C$CODESET' {");
			}
			exitCode = ((CobolVar)instance.call(instanceArgs)).toint();
			stopped = true;
		} catch (com.veltera.rts.NewRunUnitException newRunUnitException) {
			// Pops the entry pushed on this pass before switching to the new program and its
			// arguments.
			Factory.activeCallsPop();
			instance = newRunUnitException.call;
			instanceArgs = newRunUnitException.argv;
			callArgs = newRunUnitException.argv;

		} catch(com.veltera.rts.StopRunException stopRunException) {
			exitCode = stopRunException.getExitCode();
			stopped = true;
		} catch (java.lang.Throwable throwable) {
			Logger log  = LoggerFactory.getCurrLog();
			if (log != null) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				throwable.printStackTrace(pw);
				log.info(sw.toString());
			}

			com.veltera.rts.ErrorBox.show(throwable);
			// 255 is the exit code for any throwable not handled above.
			exitCode = 255;
			stopped = true;

		} finally {
			if (velteraLog != null) {
				velteraLog.info("EXIT PROGRAM 'C$CODESET' }");
				}
			// Exits only once stopped; after a run-unit switch the loop runs again instead.
			if (stopped) {
				com.veltera.rts.Factory.stopRun(exitCode);
				System.exit(exitCode);
			}
		}
	}
}
public int velteraVersion() { return 1105; }
public int velteraRequired() { return 1103; }
// Runs the paragraphs from p through pEnd, following GO TO jumps
public void perform(int p, int pEnd ) {
 boolean wDoPara = true;
 int wNextPara = p;
 while (wDoPara) {
  wDoPara = false;
  try {
 // Cases fall through into the next paragraph unless pEnd matches, so perform(2,3) runs
 // EBCDICTOASCII and then ASCIITOEBCDIC.
 switch (wNextPara) {
 case 1:
   wNextPara = MAIN();
   if ( pEnd == 1 ) {
     break;
   }

 case 2:
   wNextPara = EBCDICTOASCII();
   if ( pEnd == 2 ) {
     break;
   }

 case 3:
   wNextPara = ASCIITOEBCDIC();
   if ( pEnd == 3 ) {
     break;
   }
}
 } catch (com.veltera.rts.GotoException pGoto) {
       // A GotoException restarts dispatch at the paragraph it names.
       wNextPara = pGoto.parNum;
       wDoPara = true;
 } catch (com.veltera.rts.ExitSectionException pGoto) {
       wDoPara = false;
 }

 }

}


public void finalize() { }
private byte[] returnCodeMem;
private NumericVar RETURN_CODE;
private byte[] transactionStatusMem;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private byte[] numParaMem = Factory.getMem(3);
private NumericVar NUM_PARA = Factory.getVarDisplayAcu(numParaMem,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
private byte[] rcMem = Factory.getMem(9);
private NumericVar RC = Factory.getVarDisplayAcu(rcMem,0,9,false,null,null,null,"RC",false,9,0,true,false,false);
/**
 * Scratch state shared by the two conversion paragraphs; MAIN sets ENCODING before either runs.
 */
private String UNICODE;
private String ASCII;
private byte[] EBCDIC;
private String ENCODING;
public CobolVar TRANS_FLAG;
public CobolVar LENGTH_1;
public CobolVar TRANS_STRING;
public CobolVar ENCODING_TYPE;
static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);
static final PicX DEFAULT_ENCODING = Factory.getStrLiteral("Cp1047");
static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar TWO_LITERAL = Factory.getNumLiteral(2L,1,0,false);
static final NumericVar THREE_LITERAL = Factory.getNumLiteral(3L,1,0,false);
/**
 * Caps LENGTH_1 when flags 2 and 3 derive it from the field's length.
 */
static final NumericVar MAX_LENGTH = Factory.getNumLiteral(256L,3,0,false);
static final NumericVar FOUR_LITERAL = Factory.getNumLiteral(4L,1,0,false);
static final NumericVar MINUS_THREE_LITERAL = Factory.getNumLiteral(-3L,1,0,false);
private static byte[] classUid = {118,115,118,115,115,120,115,114,115,121,115,115,118,116,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
public static final String $comp_flags$[] = {"C$CODESET","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../examplesoft-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

public Object call(Object[] args) {
  Version.checkVersion(this);
  int argc = (args == null) ? 0 : args.length;

  // Cases fall through, so four or more arguments bind the first four; with fewer, only the
  // leading fields are bound and the rest keep whatever an earlier call set.
  switch (argc) {
   default:
    ENCODING_TYPE = (CobolVar)args[3];
   case 3:
    TRANS_STRING = (CobolVar)args[2];
   case 2:
    LENGTH_1 = (CobolVar)args[1];
   case 1:
    TRANS_FLAG = (CobolVar)args[0];
   case 0:
 }
 try {
  // MAIN always ends by throwing GobackException, so the fall-through into paragraphs 2 and 3 is
  // not reached from here.
  this.perform(1,3);
 } catch (GobackException goback) {
  if (goback.getReturnValue() != null) return goback.getReturnValue();
 }

 // Reached when the goback carries no value.
 return RC;
}
private final int MAIN() throws GotoException {

  // C$NARG writes the number of arguments passed into NUM_PARA.
  try {RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));} catch (CallOverflowException e) {throw new WrapperException(e);}
  // Only 3 or 4 arguments are accepted; any other count sets RETURN-CODE to -3 and converts
  // nothing.
  if ( (NUM_PARA.tolong() >= THREE_LITERAL.theValue.lnUnscValue) && (NUM_PARA.tolong() <= FOUR_LITERAL.theValue.lnUnscValue) ) {
   if ( NUM_PARA.tolong() == FOUR_LITERAL.theValue.lnUnscValue ) {
    ENCODING = ENCODING_TYPE.toString().trim();
   } else {
    ENCODING = DEFAULT_ENCODING.toString();
   }
   RC.setZero();
   // Flags 0 and 1 use the caller's LENGTH_1 as given; flags 2 and 3 first derive it, and any
   // other flag converts nothing and returns RC 0.
   if ( CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(ZERO_LITERAL.theValue) == 0 ) {
    EBCDICTOASCII();
   } else {
    if ( CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(ONE_LITERAL.theValue) == 0 ) {
     ASCIITOEBCDIC();
    } else {
     if ( CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(TWO_LITERAL.theValue) == 0 ) {
      // A 10-character field gives LENGTH_1 10, while 300 characters give 256; exactly 256 also
      // ends at 256 through the else branch.
      if ( TRANS_STRING.length() < MAX_LENGTH.theValue.lnUnscValue ) {
       LENGTH_1.set(TRANS_STRING.length());
      } else {
       LENGTH_1.set(256L);
      }
      EBCDICTOASCII();
     } else {
      if ( CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(THREE_LITERAL.theValue) == 0 ) {
       if ( TRANS_STRING.length() < MAX_LENGTH.theValue.lnUnscValue ) {
        LENGTH_1.set(TRANS_STRING.length());
       } else {
        LENGTH_1.set(256L);
       }
       ASCIITOEBCDIC();
      }
     }
    }
   }
   // RC is returned as call's result: 0, or -2 or -1 if a conversion failed.
   throw new GobackException(RC);
  } else {
   RETURN_CODE.set(MINUS_THREE_LITERAL);
  }
  throw GobackException.go;

}
private final int EBCDICTOASCII() throws GotoException {

  try {
   // The first LENGTH_1 bytes the field holds are decoded as ENCODING. A LENGTH_1 that is
   // negative or longer than the field throws here and gives RC -2. An unknown charset name also
   // lands in the catch.
   EBCDIC = TRANS_STRING.getBytes();
   ASCII = new String(EBCDIC,0,LENGTH_1.toint(),ENCODING);
   TRANS_STRING.set(ASCII);
  } catch (Exception ex) {
   EXCEPTION_OBJECT = ex;
   RC.set(-2L);
  }
  return 0;

}
private final int ASCIITOEBCDIC() throws GotoException {

  try {
   // A LENGTH_1 that is negative or past the text's end makes substring throw, and an unsupported
   // ENCODING makes getBytes throw; both give RC -1.
   UNICODE = TRANS_STRING.toString().substring(0,LENGTH_1.toint());
   EBCDIC = UNICODE.getBytes(ENCODING);
   // The field receives the encoded bytes, replacing its text.
   TRANS_STRING.set(EBCDIC);
  } catch (Exception ex) {
   EXCEPTION_OBJECT = ex;
   RC.set(-1L);
  }
  return 0;

}
}
