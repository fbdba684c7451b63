/*
 * Reads settings from the environment variables xml2wrk.gui, xml2wrk.arguments, xml2wrk.xml_path
 * and xml2wrk.output_path, splits the arguments value on spaces into at most four parameters, and
 * passes them to XML2WRKGEN.main. main runs the program on the runtime's active-call stack. call
 * turns any caller arguments into strings and starts perform, which dispatches to MAIN. MAIN ends
 * every run by throwing a goback. When the GUI flag is "1", MAIN first prefixes the first two
 * parameters with the XML and output directories and then calls c$delete on the resulting output
 * file.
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
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class XML2WRKCALLER implements VelteraCall,VelteraClass {
    /**
     * Command-line words. _setCommandLineArgs sets them when the program starts from main;
     * otherwise call builds them from its own arguments while the field is still null. Either way
     * the same array is also stored on the Factory instance.
     */
    String[] gArgs;
	public static final String[] $comp_flags$={
		"XML2WRKCALLER",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy",
		"-jc",
		"-cghv",
		"-g",
		"-smat",
		"-jj",		
	};

	private static byte[] CLASS_UID={118,116,115,118,115,121,115,119,118,118,115,115,118,113,115,112,114,124,115,
	 121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,
	 121,115,121,115,121,115,113,115,114,115,115,115,113,};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
    private String[] PARAMS;
    private byte[] CMD_LINE_MEM=Factory.getMem(0);
    private PicX CMD_LINE=Factory.getVarXAnyLength(CMD_LINE_MEM,0,0,false,null,null,null,"CMD-LINE",false,false);
    private byte[] CMD_LINE_SIZE_MEM=Factory.getMem(5);
    private NumericVar CMD_LINE_SIZE=Factory.getVarDisplayAcu(CMD_LINE_SIZE_MEM,
        0,5,false,null,null,null,"CMD-LINE-SIZE",false,5,0,false,false,false);
    private byte[] STR_IDX_MEM=Factory.getMem(5);
    private NumericVar STR_IDX=Factory.getVarDisplayAcu(STR_IDX_MEM,
        0,5,false,null,null,null,"STR-IDX",false,5,0,false,false,false);
    private byte[] GUI_FLAG_MEM=Factory.getMem(1);
    private PicX GUI_FLAG=Factory.getVarAlphanum(GUI_FLAG_MEM,
        0,1,false,null,null,null,"GUI-FLAG",false,false);
    private byte[] ONE_PARAM_MEM=Factory.getMem(0);
    private PicX ONE_PARAM=Factory.getVarXAnyLength(ONE_PARAM_MEM,0,0,false,null,null,null,"ONE-PARAM",false,false);
    private byte[] WORD_COUNT_MEM=Factory.getMem(5);
    private NumericVar WORD_COUNT=Factory.getVarDisplayAcu(WORD_COUNT_MEM,
        0,5,false,null,null,null,"WORD-COUNT",false,5,0,false,false,false);
    private byte[] WORD_IDX_MEM=Factory.getMem(5);
    private NumericVar WORD_IDX=Factory.getVarDisplayAcu(WORD_IDX_MEM,
        0,5,false,null,null,null,"WORD-IDX",false,5,0,false,false,false);
    private byte[] XML_PATH_MEM=Factory.getMem(0);
    private PicX XML_PATH=Factory.getVarXAnyLength(XML_PATH_MEM,0,0,false,null,null,null,"XML-PATH",false,false);
    private byte[] OUTPUT_PATH_MEM=Factory.getMem(0);
    private PicX OUTPUT_PATH=Factory.getVarXAnyLength(OUTPUT_PATH_MEM,
        0,0,false,null,null,null,"OUTPUT-PATH",false,false);
    private byte[] FULL_FILE_NAME_MEM=Factory.getMem(0);
    private PicX FULL_FILE_NAME=Factory.getVarXAnyLength(FULL_FILE_NAME_MEM,
        0,0,false,null,null,null,"FULL-FILE-NAME",false,false);
    static final NumericVar ZERO_NUM=Factory.getNumLiteral(0L,1,0,false);
    static final PicX ARGUMENTS_ENV=Factory.
        getStrLiteral("xml2wrk.arguments");
    static final PicX DELETE_MODE=Factory.
        getStrLiteral("S");
    static final PicX OUTPUT_PATH_ENV=Factory.
        getStrLiteral("xml2wrk.output_path");
    static final PicX GUI_ON=Factory.
        getStrLiteral("1");
    static final PicX SPACE_LITERAL=Factory.
        getStrLiteral(" ");
    static final PicX ZERO_STR=Factory.
        getStrLiteral("0");
    static final PicX GUI_ENV=Factory.
        getStrLiteral("xml2wrk.gui");
    static final PicX SLASH=Factory.
        getStrLiteral("/");
    static final PicX XML_PATH_ENV=Factory.
        getStrLiteral("xml2wrk.xml_path");
    static final PicX SPACE_FIG=Factory.getFigurativeSpace();

	public XML2WRKCALLER() {
		RETURN_CODE_MEM=Factory.getMem(8);
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM=Factory.getMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	
    public Object[] _setCommandLineArgs(String[] args) {
        Factory f=Factory.get();
        gArgs=args;
        f.gArgs= args;
        return null;
    }

	/**
	 * Runs the program until it finishes or hands control to a new run unit, then stops the
	 * runtime and exits the JVM with the collected code.
	 */
	public static void main(String[] argv) {
		int exitCode=0;
		Object[] pushArgs=argv;
        ScreenUtility.setGuiFactory();
		VelteraCall prg=new XML2WRKCALLER();
		Object[] callArgs=((XML2WRKCALLER)prg)._setCommandLineArgs(argv);
		Logger logger=LoggerFactory.get(2);
		mainloop:while(true) {
			try {
				// A NewRunUnitException restarts this loop, so each pass pushes whichever program
				// is current together with its arguments.
				prg=Factory.activeCallsPush(prg,pushArgs);
				if (logger!=null) logger.info("ENTER PROGRAM 'XML2WRKCALLER' {");
				exitCode=((CobolVar)prg.call(callArgs)).toint();
			} catch(NewRunUnitException e) {
				// The finished program is popped before the replacement program is pushed on the
				// next pass, which keeps the active-call stack balanced.
				Factory.activeCallsPop();
				prg=e.call;
				pushArgs=e.argv;
				callArgs=pushArgs;
				continue mainloop;
			} catch(StopRunException e) {
				exitCode=e.getExitCode();
			} catch(Throwable e) {
			    Logger l = LoggerFactory.getCurrLog();
			    if(l != null){
			        StringWriter sw = new StringWriter();
			        e.printStackTrace(new PrintWriter(sw));
			        l.info(sw.toString());
			    }
				ErrorBox.show(e);
				// Any unexpected failure is logged with its stack trace when a log exists, shown
				// to the user, and mapped to exit code 255.
				exitCode=255;
			} finally {
				if (logger!=null) logger.info("EXIT PROGRAM 'XML2WRKCALLER' }");
			}
			Factory.stopRun(exitCode);
			break;
		}
		System.exit(exitCode);
	}

	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	public void finalize() {
	}

	public Object call(Object[] objArgs) {
		Version.checkVersion(this);
		// Only a caller that did not come through main reaches this branch. Null arguments stay
		// null in the string array.
		if(gArgs == null && objArgs != null) {
			gArgs= new String[objArgs.length];
			for(int i=0;i<objArgs.length;i++){
				if(objArgs[i]!=null){
					gArgs[i]=objArgs[i].toString();
				}
			}
			Factory.get().gArgs= gArgs;
		}
		try {
			// MAIN always ends by throwing a goback, so control leaves perform through the catch
			// below. A goback that carries a value returns that value; otherwise RETURN_CODE is
			// returned, which is zero unless the c$delete call set it.
			perform(1,1);
		} catch (GobackException e) {
			if(e.getReturnValue()!=null){
				CobolVar ret=e.getReturnValue();
				return ret;
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatcher. A GotoException switches to the paragraph number it carries, and an
	 * ExitSectionException ends the loop.
	 */
	public void perform(int parNum, int fromPar) {
		boolean loop=true;
		while (loop) {
			try {
				switch (parNum) {
				case 1:
					parNum=MAIN();
					// When fromPar is not 1, case 1 falls through into default, which also stops
					// the loop, so either way MAIN runs once per pass.
					if(fromPar==1) {
						loop=false;
						break;
					}
				default:
					loop=false;
					break;
				}
			} catch (GotoException e) {
				parNum=e.parNum;
			} catch(ExitSectionException e) {
				loop=false;
			}
		}
	}

    private final int MAIN() throws GotoException {
        // Defaults for words the command line does not supply. For example, arguments "a.xml
        // b.wrk" give {"a.xml","b.wrk","0","0"}, while an empty value keeps all four defaults.
        PARAMS =new String[4];
        PARAMS[0] = SPACE_LITERAL.toString();
        PARAMS[1] = SPACE_LITERAL.toString();
        PARAMS[2] = ZERO_STR.toString();
        PARAMS[3] = ZERO_STR.toString();
        GUI_FLAG.set(Factory.acceptFromEnv(GUI_ENV.toString(),
            false));
        CMD_LINE.set(Factory.acceptFromEnv(ARGUMENTS_ENV.
            toString(),false));
        // The loop bound is the length of the text read for xml2wrk.arguments. When that length is
        // zero the split loop never runs.
        CMD_LINE_SIZE.set(CMD_LINE.length());
        XML_PATH.set(Factory.acceptFromEnv(XML_PATH_ENV.
            toString(),false));
        OUTPUT_PATH.set(Factory.acceptFromEnv(OUTPUT_PATH_ENV.
            toString(),false));
        // STR-IDX is the 1-based unstring pointer. Each unstring moves it past the word it took
        // and the space after it, and the loop ends once it passes CMD-LINE-SIZE.
        STR_IDX.set(1L);
        WORD_IDX.setZero();
        while (STR_IDX.theValue.lnUnscValue<=CMD_LINE_SIZE.
            theValue.lnUnscValue) {
            CMD_LINE.unstringByte(new CobolVar[]{SPACE_FIG},new boolean[]{false},new CobolVar[]{ONE_PARAM},new CobolVar[]{null},new NumericVar[]{null},STR_IDX,WORD_COUNT,false);
            // WORD-IDX starts at 0 and indexes PARAMS directly. Words beyond the fourth are
            // skipped.
            if (WORD_IDX.theValue.intValue() < PARAMS.length) {
                PARAMS[WORD_IDX.theValue.intValue()] = ONE_PARAM.
                    toString();
            }
            WORD_IDX.addToMe(1L);
        }
        // Only the exact flag "1" turns on path prefixing. Any other value sends the words through
        // unchanged.
        if (GUI_FLAG.compareTo(GUI_ON)==0) {
            FULL_FILE_NAME.set(PARAMS[0]);
            // FULL-FILE-NAME is both the last source and the target. With xml_path "in" and word
            // "a.xml", the first parameter becomes "in/a.xml"; the output name is built the same
            // way from output_path.
            FULL_FILE_NAME.stringByte(new CobolVar[]{XML_PATH,SLASH,FULL_FILE_NAME},new CobolVar[]{null,null,null},new boolean[]{false,false,false},null,false);
            PARAMS[0] = FULL_FILE_NAME.toString();
            FULL_FILE_NAME.set(PARAMS[1]);
            FULL_FILE_NAME.stringByte(new CobolVar[]{OUTPUT_PATH,SLASH,FULL_FILE_NAME},new CobolVar[]{null,null,null},new boolean[]{false,false,false},null,false);
            PARAMS[1] = FULL_FILE_NAME.toString();
            // FULL-FILE-NAME still holds the prefixed output name here, so the existing output
            // file is deleted before generation. Its status goes into RETURN-CODE, and a call
            // overflow is rethrown wrapped.
            try {
                RETURN_CODE.set(Factory.call("c$delete" ,null,new Object[]{FULL_FILE_NAME.byRef(),DELETE_MODE.byVal()}));
            } catch(CallOverflowException e) {
                throw new WrapperException(e);
            }

        }

        // Exactly four strings are always passed, whether they were filled from the command line
        // or left at their defaults.
        XML2WRKGEN.main((String[])PARAMS);
        throw GobackException.go;
    }
}
