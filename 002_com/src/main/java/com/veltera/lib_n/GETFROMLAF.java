/*
 * Reads a font or a color from the current Swing look-and-feel defaults and hands it back to the
 * calling program through linked parameters and a return code. Each call first runs MAIN. On the
 * first call only, MAIN applies the font.handling setting, caches the UIDefaults table and reads
 * the screen DPI. It then dispatches on OP-CODE to GET-FONT or GET-COLOR. Either path finishes in
 * EXIT-PROGRAM, which throws GobackException carrying RC, and call returns that value. Working
 * storage lives in one shared 34-byte Memory block that keeps its values across calls.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * gArgs holds the command-line arguments stored by _setCommandLineArgs, which also copies them
 * into the shared FactoryData.
 */
public class GETFROMLAF implements VelteraCall, VelteraClass {    String[] gArgs;
    public static final String[] $comp_flags$ = {"GETFROMLAF","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
    private static byte[] $classUID$={118,116,115,116,115,113,115,114,115,112,115,113,115,121,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private java.lang.Throwable EXCEPTION_OBJECT;

    /**
     * Backing store for every working-storage item below, each at a fixed offset: DPI 3–5, W-COLOR
     * 6–14, W-RED 15–17, W-GREEN 18–20, W-BLUE 21–23, FH 24, RC 25–33.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(34);

    /**
     * Filled on the first successful call and then reused; while it is non-null, MAIN skips the
     * DPI and font.handling setup.
     */
    private UIDefaults OBJ_DEFAULTS;
    private Font OBJ_FONT;
    private Color OBJ_COLOR;

    /**
     * Screen resolution in dots per inch, used by GET-FONT to turn the pixel size of a Font into
     * points.
     */
    private NumericVar DPI = Factory.getVarDisplayAcu(wsMem, 3, 3, false, null,null,null, "DPI", false, 3, 0, false, false, false);

    /**
     * Signed, so it can hold the negated RGB value built in GET-COLOR.
     */
    private NumericVar W_COLOR = Factory.getVarDisplayAcu(wsMem, 6, 9, false, null,null,null, "W-COLOR", false, 9, 0, true, false, false);

    private NumericVar W_RED = Factory.getVarDisplayAcu(wsMem, 15, 3, false, null,null,null, "W-RED", false, 3, 0, false, false, false);

    private NumericVar W_GREEN = Factory.getVarDisplayAcu(wsMem, 18, 3, false, null,null,null, "W-GREEN", false, 3, 0, false, false, false);

    private NumericVar W_BLUE = Factory.getVarDisplayAcu(wsMem, 21, 3, false, null,null,null, "W-BLUE", false, 3, 0, false, false, false);

    private NumericVar FH = Factory.getVarDisplayAcu(wsMem, 24, 1, false, null,null,null, "FH", false, 1, 0, false, false, false);

    /**
     * Result of the call: 1 or 0 for a font lookup, the negated color value or 1 for a color
     * lookup. EXIT-PROGRAM returns it through GobackException.
     */
    private NumericVar RC = Factory.getVarDisplayAcu(wsMem, 25, 9, false, null,null,null, "RC", false, 9, 0, true, false, false);

//LINKAGE-SECTION
        public Memory OP_CODE$0=null;
        /**
         * Selects the operation in MAIN: 1 reads a font, 2 reads a color, and any other value does
         * neither and just returns RC.
         */
        public NumericVar OP_CODE = Factory.getVarDisplayAcu(OP_CODE$0, 0, 1, false, null, null,null,"OP-CODE",false,1, 0, false, false, false);

        public Memory LAF_ITEM$0=null;
        /**
         * Any-length text whose trimmed value is used as the key into the UIDefaults table.
         */
        public PicX LAF_ITEM = Factory.getVarXAnyLength(LAF_ITEM$0, 0, 0, false, null, null,null,"LAF-ITEM",false,false);

    public Memory WFONT_DATA$0=null;
    /**
     * 62-byte font record filled by GET-FONT: 45 bytes of face data (4-byte device, 33-byte name,
     * then nine one-byte fields), a 7-byte choose group, a 2-byte angle at 52, and two 4-byte
     * floats at 54 and 58.
     */
    public PicX WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA$0, 0, 62, false, null,null,null,"WFONT-DATA",false, false);

        public PicX WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 0, 45, false, null, null,null,"WFONT-FACE-DATA",false,false);

            public NumericVar WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 0, 4, false, null, null,null,"WFONT-DEVICE",false,10,0, false, false, false);

            public PicX WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33, false, null, null,null,"WFONT-NAME",false,false);

            public NumericVar WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA, 37, 1, false, null, null,null,"WFONT-CHAR-SET",false,2, 0, false, false, false);

            public NumericVar WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 38, 1, false, null, null,null,"WFONT-SIZE",false,2, 0, false, false, false);

            public NumericVar WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 39, 1, false, null, null,null,"WFONT-BOLD-STATE",false,2, 0, false, false, false);

            public NumericVar WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 40, 1, false, null, null,null,"WFONT-ITALIC-STATE",false,2, 0, false, false, false);

            public NumericVar WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 41, 1, false, null, null,null,"WFONT-UNDERLINE-STATE",false,2, 0, false, false, false);

            public NumericVar WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 42, 1, false, null, null,null,"WFONT-STRIKEOUT-STATE",false,2, 0, false, false, false);

            public NumericVar WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 43, 1, false, null, null,null,"WFONT-PITCH-STATE",false,2, 0, false, false, false);

            public NumericVar WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 44, 1, false, null, null,null,"WFONT-FAMILY",false,2, 0, false, false, false);

        public PicX WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 45, 7, false, null,null,null,"WFONT-CHOOSE-DATA",false, false);

            public NumericVar WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA, 45, 1, false, null, null,null,"WFONT-CHOOSE-FLAGS",false,2, 0, false, false, false);

            public NumericVar WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 46, 1, false, null, null,null,"WFONT-CHOOSE-MIN-SIZE",false,2, 0, false, false, false);

            public NumericVar WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 47, 1, false, null, null,null,"WFONT-CHOOSE-MAX-SIZE",false,2, 0, false, false, false);

            public NumericVar WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA, 48, 1, false, null, null,null,"WFONT-CHOOSE-RED",false,2, 0, false, false, false);

            public NumericVar WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA, 49, 1, false, null, null,null,"WFONT-CHOOSE-GREEN",false,2, 0, false, false, false);

            public NumericVar WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 50, 1, false, null, null,null,"WFONT-CHOOSE-BLUE",false,2, 0, false, false, false);

            public NumericVar WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 51, 1, false, null, null,null,"WFONT-CHOOSE-COLOR-NUM",false,2, 0, false, false, false);

        public NumericVar WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 52, 2, false, null, null,null,"WFONT-ANGLE",false,4, 0, false, false, false);

        public NumericVar WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4, false, null, null,null,"WFONT-SCALE-X",false,  13, 0, true, false, false);

        public NumericVar WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4, false, null, null,null,"WFONT-SCALE-Y",false,  13, 0, true, false, false);

//COBOLCONSTANT
    final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    /**
     * Weights in GET-COLOR: red is multiplied by 65536 and green by 256, which packs the three
     * 0–255 channels into one number.
     */
    static final NumericVar NUM_256 = Factory.getNumLiteral(256L, 3, 0, false);
    static final NumericVar NUM_MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    static final NumericVar NUM_65536 = Factory.getNumLiteral(65536L, 5, 0, false);
    /**
     * Points per inch, used with DPI to convert a font size from pixels to points.
     */
    static final NumericVar NUM_72 = Factory.getNumLiteral(72L, 2, 0, false);
    /**
     * Configuration name read by FONT-HANDLING.
     */
    static final PicX FONT_HANDLING_KEY = Factory.getStrLiteral("font.handling");

    /**
     * Allocates RETURN-CODE as an 8-byte binary item starting at zero, and a 2-byte
     * TRANSACTION-STATUS, for this instance.
     */
    public GETFROMLAF(){
        ScrFactory.getGUIEnviroment().setProgName("GETFROMLAF");
        RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null,"RETURN-CODE",false,18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null,null,"TRANSACTION-STATUS",false, false);
    }

    public java.lang.Object[] _setCommandLineArgs(String[] args) {
        FactoryData factoryData=Factory.get();
        gArgs=args;
        factoryData.gArgs=args;
        return null;
    }

    /**
     * Standalone entry point. It runs this program and, whenever a NewRunUnitException names
     * another program, pops the active call and loops to run that program with its arguments. Any
     * other outcome stops the run and exits the JVM.
     */
    public static void main(String[] args) {
        Object[] argsMain=args;
        VelteraCall callMain;
        Logger log=null;
        ScreenUtility.setGuiFactory();
        callMain = new GETFROMLAF();
        Object[] argsCall=((GETFROMLAF)callMain)._setCommandLineArgs(args);
        log=LoggerFactory.get(2);
        while(true)
        {
            int exitCode;
            try
            {
                callMain = Factory.activeCallsPush(callMain, argsMain);
                if(log!=null)
                    log.info("ENTER PROGRAM 'GETFROMLAF' {");
                exitCode=((CobolVar)callMain.call(argsCall)).toint();
            }
            catch(NewRunUnitException nru)
            {
                Factory.activeCallsPop();
                callMain=nru.call;
                argsCall=nru.argv;
                argsMain=argsCall;
                continue;
            }
            catch(StopRunException cle)
            {
                // STOP RUN ends the loop normally with the exit code it carries.
                exitCode=cle.getExitCode();
            }
            catch(java.lang.Throwable t)
            {
                Logger currLog=LoggerFactory.getCurrLog();
                if(currLog!=null)
                {
                    StringWriter sw=new StringWriter();
                    t.printStackTrace(new PrintWriter(sw));
                    currLog.info(sw.toString());
                }
                // Any other failure has its stack trace logged when a logger exists, is shown in
                // an error box, and ends the process with code 255.
                ErrorBox.show(t);
                exitCode=255;
            }
            finally
            {
                if(log!=null)
                    log.info("EXIT PROGRAM 'GETFROMLAF' }");
            }
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }

    public int velteraVersion() {
        return 1105;
    }

    public int velteraRequired() {
        return 1103;
    }

    public void finalize() {}

    /**
     * Calls getMemory on each working-storage and linkage item so that its storage is brought in
     * step before the caller uses it.
     */
    public void syncMemory() {
            DPI.getMemory();
            W_COLOR.getMemory();
            W_RED.getMemory();
            W_GREEN.getMemory();
            W_BLUE.getMemory();
            FH.getMemory();
            RC.getMemory();
            OP_CODE.getMemory();
            LAF_ITEM.getMemory();
            WFONT_DATA.getMemory();
    }

    public java.lang.Object call(java.lang.Object[] args) {
        Version.checkVersion(this);
        // The cases fall through on purpose. Three or more arguments link WFONT-DATA, LAF-ITEM and
        // OP-CODE; two link LAF-ITEM and OP-CODE; one links only OP-CODE; zero links nothing. So
        // WFONT-DATA is bound only when at least three arguments are passed.
        switch(args==null?0:args.length)
        {
            case 0:
                break;
            default :
            {
                WFONT_DATA.link((CobolVar)args[2]);
            }
            case 2 :
            {
                LAF_ITEM.link((CobolVar)args[1]);
            }
            case 1 :
            {
                OP_CODE.link((CobolVar)args[0]);
            }
            break;
        }
        try
        {
            try
            {
                // Runs sections 1 through 5, but MAIN falls into EXIT-PROGRAM, whose
                // GobackException normally ends the call before the later sections are reached by
                // fall-through.
                perform(1, 5);
            }
            catch(GobackException ge)
            {
                if(ge.getReturnValue()!=null)
                    return (CobolVar)ge.getReturnValue();
            }
        }
        catch(java.lang.Throwable t)
        {
            throw t;
        }
        // Reached only if no GobackException carrying a value is thrown.
        return RETURN_CODE;
    }

    /**
     * Runs numbered sections from fromSect up to toSect. A section that returns a positive number
     * makes control restart at that section. A GotoException jumps to its parNum, and an
     * ExitSectionException ends the loop.
     */
    public void perform(int fromSect,int toSect)
    {
        boolean exit = true;
        while(exit)
        {
            try
            {
                // sections fall through into the next one until toSect is reached
                switch(fromSect)
                {
                    case 1:
                        fromSect=MAIN();
                        // A positive result, such as 2 after a setup failure, restarts the switch
                        // at that section number instead of falling through.
                        if(fromSect>0)
                                continue;
                        if (toSect == 1)
                        {
                            exit = false;
                            continue;
                        }
                    case 2:
                        fromSect=EXIT_PROGRAM();
                        if (toSect == 2)
                        {
                            exit = false;
                            continue;
                        }
                    case 3:
                        fromSect=GET_FONT();
                        if(fromSect>0)
                                continue;
                        if (toSect == 3)
                        {
                            exit = false;
                            continue;
                        }
                    case 4:
                        fromSect=GET_COLOR();
                        if(fromSect>0)
                                continue;
                        if (toSect == 4)
                        {
                            exit = false;
                            continue;
                        }
                    case 5:
                        fromSect=FONT_HANDLING();
                        if (toSect == 5)
                        {
                            exit = false;
                            continue;
                        }
                }
                exit = false;
            }
            catch(GotoException ge)
            {
                fromSect=ge.parNum;
            }
            catch(ExitSectionException ese)
            {
                exit = false;
            }
        }
    }

    /**
     * On the first call, FONT-HANDLING runs before the look-and-feel defaults are read, so the
     * antialiasing property is already set by then. If the setup fails, the exception is kept, RC
     * is zeroed, and returning 2 sends control to EXIT-PROGRAM.
     */
    private int MAIN() throws GotoException
    {
        if(OBJ_DEFAULTS==null)
        {
            FONT_HANDLING();
            try
            {
                OBJ_DEFAULTS=UIManager.getLookAndFeelDefaults();
                DPI.set(Toolkit.getDefaultToolkit().getScreenResolution());
            }
            catch(Exception e)
            {
                EXCEPTION_OBJECT=e;
                RC.setZero();
                return 2;
            }
        }
        switch(OP_CODE.toint())
        {
            case 1:
                // GET-FONT and GET-COLOR each return 2. Inside these nested performs that restarts
                // at EXIT-PROGRAM, so the call ends from there with RC.
                perform(3, 3);
                break;
            case 2:
                perform(4, 4);
                break;
        }
        return 0;
    }

    private int EXIT_PROGRAM() throws GotoException
    {
        // Ends the call. call catches this exception and returns RC as the result.
        throw new GobackException(RC);
    }

    /**
     * Looks up LAF-ITEM as a Font and fills WFONT-DATA. A missing key or a value that is not a
     * Font raises an exception, which zeroes RC. On success RC is 1.
     */
    private int GET_FONT() throws GotoException {
        try
        {
            OBJ_FONT=(Font)OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
            // Every field of the record is reset first, so values from an earlier call cannot
            // remain in the fields this lookup does not set.
            WFONT_DEVICE.defaultInitialize();
            WFONT_NAME.defaultInitialize();
            WFONT_CHAR_SET.defaultInitialize();
            WFONT_SIZE.defaultInitialize();
            WFONT_BOLD_STATE.defaultInitialize();
            WFONT_ITALIC_STATE.defaultInitialize();
            WFONT_UNDERLINE_STATE.defaultInitialize();
            WFONT_STRIKEOUT_STATE.defaultInitialize();
            WFONT_PITCH_STATE.defaultInitialize();
            WFONT_FAMILY.defaultInitialize();
            WFONT_CHOOSE_FLAGS.defaultInitialize();
            WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
            WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
            WFONT_CHOOSE_RED.defaultInitialize();
            WFONT_CHOOSE_GREEN.defaultInitialize();
            WFONT_CHOOSE_BLUE.defaultInitialize();
            WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
            WFONT_ANGLE.defaultInitialize();
            WFONT_SCALE_X.defaultInitialize();
            WFONT_SCALE_Y.defaultInitialize();
            WFONT_NAME.set(OBJ_FONT.getName());
            WFONT_SIZE.set(OBJ_FONT.getSize());
            // Converts pixels to points. For example, a 12-pixel font at 96 DPI gives 12 × 72 / 96
            // = 9.
            WFONT_SIZE.set(WFONT_SIZE.num().multiply(NUM_72.theValue).divide(true, DPI.theValue), true, false);
            if(OBJ_FONT.isBold())
                WFONT_BOLD_STATE.set(1L);
            if(OBJ_FONT.isItalic())
                WFONT_ITALIC_STATE.set(1L);
            // Only the name, size, bold and italic flags come from the Font. The reference is
            // dropped so the next lookup starts empty.
            OBJ_FONT=null;
            RC.set(1L);
        }
        catch(Exception e)
        {
            EXCEPTION_OBJECT=e;
            RC.setZero();
        }
        return 2;
    }

    /**
     * Looks up LAF-ITEM as a Color and returns its packed RGB value, negated, in RC. A missing key
     * or a non-Color value lands in the catch and sets RC to 1, a value a successful lookup never
     * yields, since those results are zero or negative.
     */
    private int GET_COLOR() throws GotoException {
        try
        {
            OBJ_COLOR=(Color)OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
            W_RED.set(OBJ_COLOR.getRed());
            W_GREEN.set(OBJ_COLOR.getGreen());
            W_BLUE.set(OBJ_COLOR.getBlue());
            // For example, red 255, green 128, blue 0 gives 255×65536 + 128×256 + 0 = 16744448,
            // stored as −16744448.
            W_COLOR.set((W_RED.theValue.lnUnscValue*NUM_65536.theValue.lnUnscValue
                        +W_GREEN.theValue.lnUnscValue*NUM_256.theValue.lnUnscValue
                        +W_BLUE.theValue.lnUnscValue)*NUM_MINUS_ONE.theValue.lnUnscValue,0,false,false);
            OBJ_COLOR=null;
            W_COLOR.moveTo(RC);
        }
        catch(Exception e)
        {
            EXCEPTION_OBJECT=e;
            RC.set(1L);
        }
        return 2;
    }

    /**
     * Reads the font.handling setting into the one-digit FH. When it equals 2, AWT's system
     * antialiasing setting is switched off. If the setting cannot be accepted, the exception is
     * kept and no property is changed.
     */
    private int FONT_HANDLING() throws GotoException
    {
        try
        {
            FH.set(Factory.acceptFromEnv(FONT_HANDLING_KEY.toString(), true));
        }
        catch(AcceptException a)
        {
            EXCEPTION_OBJECT=a;
            return 0;
        }
        if(FH.tolong()==TWO.theValue.lnUnscValue)
            System.setProperty("awt.useSystemAAFontSettings","off");
        return 0;
    }
}
