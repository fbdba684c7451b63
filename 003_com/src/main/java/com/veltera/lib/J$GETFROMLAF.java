/*
 * Fetches look-and-feel values through a client call and hands them back in the caller's linkage
 * items. call binds up to three arguments (operation code, item name, receiving value), then
 * perform runs MAIN and then EXIT_PROGRAM. MAIN checks the argument count, forwards the operation
 * to the client-side GETFROMLAF routine and converts its result; EXIT_PROGRAM ends the call with
 * RC as the return value. Operation 1 yields a font handle or the raw font record, operation 2 an
 * integer and operation 3 a trimmed string, each setting RC to 0 on success or -1 otherwise. State
 * lives in instance fields laid over byte buffers allocated in the constructor, and it is reused
 * across calls on the same object.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

/**
 * Serves both as the callable program, driven through call and perform, and as its own standalone
 * launcher through main.
 */
public class J$GETFROMLAF implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass {

    /**
     * Command-line arguments recorded by _setCommandLineArgs; null until that method runs.
     */
    String gArgs[] = null;
    /**
     * Stores the arguments here and in the shared Factory instance. The null it returns is what
     * main passes to call as the first argument list, so a launched run starts with no linkage
     * items bound.
     */
    public java.lang.Object[] _setCommandLineArgs(String argv[]) {
        com.veltera.rts.Factory f = com.veltera.rts.Factory.get();
        gArgs = argv;
        f.gArgs = argv;
        return null;
    }

        public static final String $comp_flags$ [] = {"J$GETFROMLAF", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj", };
        private static byte[] $classUID$ = {118,118,118,116,115,121,115,116,118,118,115,114,115,114,118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
    /**
     * Guards finalize so programFinalize runs at most once per object; it starts true and is
     * cleared by the first finalization.
     */
    private boolean atProgramEnd = true;

        /**
         * Each data item pairs a raw byte buffer with a typed view that the constructor builds
         * over it at a given offset and length.
         */
        private byte[] returnCodeMem;
        private  com.veltera.types.NumericVar   RETURN_CODE;

        private byte[] transactionStatusMem;
        private  com.veltera.types.PicX   TRANSACTION_STATUS;

        private java.lang.Throwable EXCEPTION_OBJECT;

        private byte[] opCodeMem;
        private  com.veltera.types.NumericVar   OP_CODE;

        private byte[] lafItemMem;
        private  com.veltera.types.PicX   LAF_ITEM;

        private byte[] hfontMem;
        private  com.veltera.types.NumericVar   HFONT;

        private byte[] wfontStatusMem;
        private  com.veltera.types.NumericVar   WFONT_STATUS;

        /**
         * Count of arguments the caller actually passed, filled by C$NARG in MAIN; three unsigned
         * display digits.
         */
        private byte[] numParaMem;
        private  com.veltera.types.NumericVar   NUM_PARA;

        private byte[] rcMem;
        /**
         * Result of the current operation and the value call finally returns: 0 for success, -1
         * for failure; nine signed display digits.
         */
        private  com.veltera.types.NumericVar   RC;

        /**
         * Scratch copy of WFONT_DATA, rebuilt byte by byte when operation 1 returns the raw font
         * record.
         */
        private  byte[] WFONT_DATA_BYTES;

        private byte[] iMem;
        private  com.veltera.types.NumericVar   I;

        /**
         * Holds the 62-byte font record: a 45-byte face block, a 7-byte block, a 2-byte angle and
         * two 4-byte floating scale factors. The subfields are views into this one buffer and have
         * no buffers of their own.
         */
        private byte[] wfontDataMem;
        private  com.veltera.types.PicX   WFONT_DATA;

        private  com.veltera.types.PicX   WFONT_FACE_DATA;

        private  com.veltera.types.NumericVar   WFONT_DEVICE;

        private  com.veltera.types.PicX   WFONT_NAME;

        private  com.veltera.types.NumericVar   WFONT_CHAR_SET;

        private  com.veltera.types.NumericVar   WFONT_SIZE;

        private  com.veltera.types.NumericVar   WFONT_BOLD_STATE;

        private  com.veltera.types.NumericVar   WFONT_ITALIC_STATE;

        private  com.veltera.types.NumericVar   WFONT_UNDERLINE_STATE;

        private  com.veltera.types.NumericVar   WFONT_STRIKEOUT_STATE;

        private  com.veltera.types.NumericVar   WFONT_PITCH_STATE;

        private  com.veltera.types.NumericVar   WFONT_FAMILY;

        private  com.veltera.types.PicX   WFONT_CHOOSE_DATA;

        private  com.veltera.types.NumericVar   WFONT_CHOOSE_FLAGS;

        private  com.veltera.types.NumericVar   WFONT_CHOOSE_MIN_SIZE;

        private  com.veltera.types.NumericVar   WFONT_CHOOSE_MAX_SIZE;

        private  com.veltera.types.NumericVar   WFONT_CHOOSE_RED;

        private  com.veltera.types.NumericVar   WFONT_CHOOSE_GREEN;

        private  com.veltera.types.NumericVar   WFONT_CHOOSE_BLUE;

        private  com.veltera.types.NumericVar   WFONT_CHOOSE_COLOR_NUM;

        private  com.veltera.types.NumericVar   WFONT_ANGLE;

        private  com.veltera.types.NumericVar   WFONT_SCALE_X;

        private  com.veltera.types.NumericVar   WFONT_SCALE_Y;

        /**
         * Linkage items bound by call from its argument array. When fewer arguments are passed
         * they keep whatever they held before (null on a fresh object), which is why MAIN checks
         * the argument count before reading them.
         */
        public com.veltera.types.CobolVar LK_OP_CODE;

        public com.veltera.types.CobolVar LK_LAF_ITEM;

        /**
         * Receiving item for operations 1 and 2; in operation 1 its length decides which form of
         * result is stored.
         */
        public com.veltera.types.CobolVar LK_ITEM_VAL;

        /**
         * Figurative zero used as the initial value of WFONT_DEVICE.
         */
        final com.veltera.types.NumericLiteralAll ZERO_FIGURATIVE = com.veltera.rts.Factory.getFigurativeZero(false);

        static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L, 1,0, false);

        static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L, 1,0, false);

        static final com.veltera.types.NumericVar TWO = com.veltera.rts.Factory.getNumLiteral(2L, 1,0, false);

        /**
         * Passed by value as the first argument to W$FONT in operation 1.
         */
        static final com.veltera.types.NumericVar ONE_HUNDRED_ONE = com.veltera.rts.Factory.getNumLiteral(101L, 3,0, false);

        static final com.veltera.types.NumericVar THREE = com.veltera.rts.Factory.getNumLiteral(3L, 1,0, false);

        /**
         * Value stored in RETURN_CODE by INVALID_PARM.
         */
        static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L, 1,0, false);
        /**
         * Allocates every buffer and builds the typed views. The views inside WFONT_DATA are built
         * after WFONT_DATA itself, since each child is created with its parent as base.
         */
        public J$GETFROMLAF () { {
        ;
            {
                opCodeMem = com.veltera.rts.Factory.getMem(1);
                OP_CODE = com.veltera.rts.Factory.getVarDisplayAcu(opCodeMem,(int)0,(int)1,false,null,null,null,"OP-CODE",false,1,0,false,false,false);
            }

            {
                // LAF-ITEM is created as an any-length item over an empty buffer; MAIN fills it
                // from LK-LAF-ITEM on each call.
                lafItemMem = com.veltera.rts.Factory.getMem(0);
                LAF_ITEM = com.veltera.rts.Factory.getVarXAnyLength(lafItemMem,(int)0,(int)0,false,null,null,null,"LAF-ITEM", false,false);
            }

            {
                hfontMem = com.veltera.rts.Factory.getMem(4);
                HFONT = com.veltera.rts.Factory.getVarObject(hfontMem,(int)0,(int)4,false,null,null,null,"HFONT",false,10,0,false,false,false);
            }

            {
                wfontStatusMem = com.veltera.rts.Factory.getMem(1);
                WFONT_STATUS = com.veltera.rts.Factory.getVarDisplayAcu(wfontStatusMem,(int)0,(int)1,false,null,null,null,"WFONT-STATUS",false,1,0,true,false,false);
            }

            {
                numParaMem = com.veltera.rts.Factory.getMem(3);
                NUM_PARA = com.veltera.rts.Factory.getVarDisplayAcu(numParaMem,(int)0,(int)3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
            }

            {
                rcMem = com.veltera.rts.Factory.getMem(9);
                RC = com.veltera.rts.Factory.getVarDisplayAcu(rcMem,(int)0,(int)9,false,null,null,null,"RC",false,9,0,true,false,false);
            }

            {
                iMem = com.veltera.rts.Factory.getMem(4);
                I = com.veltera.rts.Factory.getVarInt(iMem,(int)0,(int)4,false,null,null,null,"I",false,10,0,true,false,false);
            }

            {
                wfontDataMem = com.veltera.rts.Factory.getMem(62);
                WFONT_DATA = com.veltera.rts.Factory.getVarAlphanum(wfontDataMem,(int)0,(int)62,false,null,null,null,"WFONT-DATA",false,false);
                // Face block layout: a 4-byte device at offset 0, a 33-byte name at 4, then
                // one-byte binary fields at offsets 37 through 44, for 45 bytes in all.
                WFONT_FACE_DATA = com.veltera.rts.Factory.getVarAlphanum(WFONT_DATA,(int)0,(int)45,false,null,null,null,"WFONT-FACE-DATA",false,false);
                WFONT_DEVICE = com.veltera.rts.Factory.getVarObject(WFONT_FACE_DATA,(int)0,(int)4,false,ZERO_FIGURATIVE,null,null,"WFONT-DEVICE",false,10,0,false,false,false);
                WFONT_NAME=com.veltera.rts.Factory.getVarAlphanum(WFONT_FACE_DATA,(int)4,(int)33,false,null,null,null,"WFONT-NAME",false,false);
                WFONT_CHAR_SET=com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,(int)37,(int)1,false,null,null,null,"WFONT-CHAR-SET",false,2,0,false,false,false);
                WFONT_SIZE=com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,(int)38,(int)1,false,null,null,null,"WFONT-SIZE",false,2,0,false,false,false);
                WFONT_BOLD_STATE=com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,(int)39,(int)1,false,null,null,null,"WFONT-BOLD-STATE",false,2,0,false,false,false);
                WFONT_ITALIC_STATE=com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,(int)40,(int)1,false,null,null,null,"WFONT-ITALIC-STATE",false,2,0,false,false,false);
                WFONT_UNDERLINE_STATE=com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,(int)41,(int)1,false,null,null,null,"WFONT-UNDERLINE-STATE",false,2,0,false,false,false);
                WFONT_STRIKEOUT_STATE=com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,(int)42,(int)1,false,null,null,null,"WFONT-STRIKEOUT-STATE",false,2,0,false,false,false);
                WFONT_PITCH_STATE=com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,(int)43,(int)1,false,null,null,null,"WFONT-PITCH-STATE",false,2,0,false,false,false);
                WFONT_FAMILY=com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,(int)44,(int)1,false,null,null,null,"WFONT-FAMILY",false,2,0,false,false,false);
                WFONT_CHOOSE_DATA=com.veltera.rts.Factory.getVarAlphanum(WFONT_DATA,(int)45,(int)7,false,null,null,null,"WFONT-CHOOSE-DATA",false,false);
                WFONT_CHOOSE_FLAGS=com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,(int)45,(int)1,false,null,null,null,"WFONT-CHOOSE-FLAGS",false,2,0,false,false,false);
                WFONT_CHOOSE_MIN_SIZE=com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,(int)46,(int)1,false,null,null,null,"WFONT-CHOOSE-MIN-SIZE",false,2,0,false,false,false);
                WFONT_CHOOSE_MAX_SIZE=com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,(int)47,(int)1,false,null,null,null,"WFONT-CHOOSE-MAX-SIZE",false,2,0,false,false,false);
                WFONT_CHOOSE_RED=com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,(int)48,(int)1,false,null,null,null,"WFONT-CHOOSE-RED",false,2,0,false,false,false);
                WFONT_CHOOSE_GREEN=com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,(int)49,(int)1,false,null,null,null,"WFONT-CHOOSE-GREEN",false,2,0,false,false,false);
                WFONT_CHOOSE_BLUE=com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,(int)50,(int)1,false,null,null,null,"WFONT-CHOOSE-BLUE",false,2,0,false,false,false);
                WFONT_CHOOSE_COLOR_NUM=com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,(int)51,(int)1,false,null,null,null,"WFONT-CHOOSE-COLOR-NUM",false,2,0,false,false,false);
                // Angle and both scale factors sit directly under WFONT_DATA at offsets 52, 54 and
                // 58, so 58 + 4 ends exactly at the 62-byte limit.
                WFONT_ANGLE=com.veltera.rts.Factory.getVarCompX(WFONT_DATA,(int)52,(int)2,false,null,null,null,"WFONT-ANGLE",false,4,0,false,false,false);
                WFONT_SCALE_X=com.veltera.rts.Factory.getVarFloat(WFONT_DATA,(int)54,(int)4,false,ZERO,null,null,"WFONT-SCALE-X",false,13,0,true,false,false);
                WFONT_SCALE_Y=com.veltera.rts.Factory.getVarFloat(WFONT_DATA,(int)58,(int)4,false,ZERO,null,null,"WFONT-SCALE-Y",false,13,0,true,false,false);
            }

            {
                // RETURN-CODE is an 8-byte signed binary item of 18 digits that starts at zero.
                // INVALID_PARM sets it to -1, and call returns it when the goback carries no
                // value.
                returnCodeMem = com.veltera.rts.Factory.getMem(8);
                RETURN_CODE = com.veltera.rts.Factory.getVarBinary(returnCodeMem,(int)0,(int)8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
            }

            {
                transactionStatusMem = com.veltera.rts.Factory.getMem(2);
                TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(transactionStatusMem,(int)0,(int)2,false,null,null,null,"TRANSACTION-STATUS",false,false);
            }

        } }

        /**
         * Delegates to Factory.preload; main calls it on every pass of its loop, before the
         * program is pushed.
         */
        public static void _preload() {
            com.veltera.rts.Factory.preload();
        }

        /**
         * Standalone entry point that builds the program, records the arguments and runs it. It
         * runs again with a new program and new arguments whenever a NewRunUnitException asks for
         * one, then exits the JVM with the resulting code.
         */
        public static void main(String[] arg01) {
            VelteraCall t = null;
            Object[] retObj = null;
            int retCode = 0;
            boolean firstRun = true;
            Object[] argv = arg01;
            com.veltera.gui.ScreenUtility.getGuiFactory();
            t = new J$GETFROMLAF();
            retObj = ((J$GETFROMLAF)t)._setCommandLineArgs(arg01);
            com.veltera.logger.Logger L = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
            // The loop repeats only through the continue in the NewRunUnitException handler. Every
            // other path reaches stopRun and System.exit on the first pass.
            for (;;) {
               try{
                  // Version checking is done only for the program created here, not for one handed
                  // over by a new run unit.
                  if (firstRun) {
                            com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)t);
                  }
                  _preload();
                  // Pushes the program onto the runtime's active-call stack; the returned value
                  // replaces t and is the object that gets called.
                  t = com.veltera.rts.Factory.activeCallsPush(t,argv);
                  if (L!=null) L.info("ENTER PROGRAM 'J$GETFROMLAF' {");
               // The call result is converted to an int exit code; for this class that result is
               // RC or RETURN_CODE.
               retCode = ((com.veltera.types.CobolVar)t.call(retObj)).toint();
               } catch (com.veltera.rts.NewRunUnitException nru) {
                  com.veltera.rts.Factory.activeCallsPop();
                  t       = nru.call;
                  retObj  = argv = nru.argv;
                  firstRun = false;
                  continue;
               } catch(com.veltera.rts.StopRunException e) {
                  retCode = e.getExitCode();
               } catch(Throwable ee) {
                        com.veltera.logger.Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
                        if (currLog != null) {
                            java.io.StringWriter sw = new java.io.StringWriter();
                            java.io.PrintWriter pw = new java.io.PrintWriter(sw);
                            ee.printStackTrace(pw);
                         currLog.info(sw.toString());
                        }
                        com.veltera.rts.ErrorBox.show(ee);
                     retCode = 255;
               } finally {
                // Runs on each pass, including one that continues into a new run unit, so every
                // ENTER line gets a matching EXIT line.
                if (L!=null) L.info("EXIT PROGRAM 'J$GETFROMLAF' }");
               }
            // Reached after the try for every outcome except a new run unit, so System.exit ends
            // the loop.
            com.veltera.rts.Factory.stopRun(retCode);
            System.exit(retCode);
            }
        }

        public int    velteraVersion(){return 1145;} ;
        public int  velteraRequired(){return 1142;} ;

    private void programFinalize() {
    } // programFinalize

    /**
     * Runs programFinalize only while atProgramEnd is true and then clears the flag, so any later
     * finalization does nothing further.
     */
    public void finalize() {
        if (!atProgramEnd) return;
        programFinalize();
        atProgramEnd = false;
} // finalize

    /**
     * Runtime entry point: binds the arguments, runs the paragraphs from MAIN through
     * INVALID_PARM, and turns the goback that ends them into the return value.
     */
    public Object call(Object arg00[]) {
                            com.veltera.rts.Version.checkVersion(this);
                            // The cases fall through. Three or more arguments bind all three
                            // linkage items, two bind the first two, and one binds only the
                            // operation code. None or a null array binds nothing, and arguments
                            // past the third are ignored.
                            switch(arg00 == null ? 0: arg00.length) { default:
                            LK_ITEM_VAL = (com.veltera.types.CobolVar)arg00[2];
                            case 2:
                            LK_LAF_ITEM = (com.veltera.types.CobolVar)arg00[1];
                            case 1:
                            LK_OP_CODE = (com.veltera.types.CobolVar)arg00[0];
                            case 0: ; }
                            // Each path through the paragraphs ends by throwing a goback:
                            // EXIT_PROGRAM with RC, or INVALID_PARM with GobackException.go.
                            try {
                            perform( 1, 3 );
                            } catch (com.veltera.rts.GobackException gbe) {
                       // EXIT_PROGRAM's goback carries RC, which is returned here; a goback
                       // without a value drops through to return RETURN_CODE.
                       if (gbe.getReturnValue()!=null) {
                                   Object _ret = gbe.getReturnValue();
                       return (com.veltera.types.CobolVar)_ret;
                       }
                            }
                            return RETURN_CODE;
    }

        /**
         * Runs paragraphs by number from 'from' through 'through': 1 is MAIN, 2 is EXIT_PROGRAM
         * and 3 is INVALID_PARM. The cases fall through, so perform(1, 3) runs MAIN and then
         * EXIT_PROGRAM unless one of them throws.
         */
        public void perform (int from,int through ) {
            int step;
            perform:    for(step=from;;) {
                        try {
                              switch(step){
                                case 1: step = MAIN();
                                       if(through==1) break perform;
                                case 2: step = EXIT_PROGRAM();
                                       if(through==2) break perform;
                                case 3: step = INVALID_PARM();
                                       if(through==3) break perform;
                                default:
                                break perform;
                              }
                        } catch (com.veltera.rts.GotoException gt){
                              step=gt.parNum;
                        } catch (com.veltera.rts.ExitSectionException es) {
                              break perform;
                        }
            }
        }

        /**
         * Checks the argument count and the operation code, asks the client for the value, and
         * converts the client result into RC and the receiving item. It returns 0 so perform goes
         * on to EXIT_PROGRAM.
         */
        private final int MAIN() throws com.veltera.rts.GotoException {
                // C$NARG stores the number of arguments passed into NUM_PARA; its own result goes
                // into RETURN_CODE.
                try{RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new com.veltera.types.CobolVar[]{NUM_PARA.byRef()}));}catch(com.veltera.rts.CallOverflowException cle) {throw new com.veltera.rts.WrapperException(cle);}
                // The operation code and the item name are both required. With fewer than two
                // arguments INVALID_PARM throws and nothing below runs.
                if(NUM_PARA.tolong()<TWO.theValue.lnUnscValue){
                INVALID_PARM();
                }
                ;
                // The client calls below are given these local copies, not the caller's items.
                LAF_ITEM.set(LK_LAF_ITEM);
                OP_CODE.set(LK_OP_CODE);
                // Operations 1 and 2 write to LK-ITEM-VAL and so need a third argument; operation
                // 3 answers in LK-LAF-ITEM and needs only two. For example, operation 2 with two
                // arguments ends in INVALID_PARM.
                switch (OP_CODE.toint())
                {
                    case (1) : case (2) : {
                        if(NUM_PARA.tolong()<THREE.theValue.lnUnscValue){
                        INVALID_PARM();
                        }
                        ;
                        break;
                    }
                    default:
                    break;
                }
                switch (OP_CODE.toint())
                {
                    // Operation 1 resets every font field first, so no value from an earlier call
                    // on this object is sent in the record or left in it.
                    case (1) : {
                /*
                 *Get font data
                 */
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
                        // The client call is given WFONT_DATA by reference, and its numeric result
                        // is moved into RC.
                        try{((com.veltera.types.CobolVar)Factory.clientCall("GETFROMLAF",new com.veltera.types.CobolVar[]{OP_CODE.byRef(), LAF_ITEM.byRef(), WFONT_DATA.byRef()})).moveTo(RC);}catch(com.veltera.rts.CallOverflowException cle){throw new com.veltera.rts.WrapperException(cle);}
                         // Only a nonzero client result counts as success here; zero ends with RC
                         // = -1.
                         if (RC.tolong() != ZERO.theValue.lnUnscValue) {
                                // the receiving item's size selects a font handle or the raw font data
                                if (LK_ITEM_VAL.length() == com.veltera.rts.Functions.length(HFONT).theValue.lnUnscValue) {
                                        // With a receiving item the size of HFONT, W$FONT is
                                        // called with the record and HFONT. A status above zero
                                        // stores HFONT in LK-ITEM-VAL and clears RC; any other
                                        // status sets RC to -1.
                                        try{((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("W$FONT",null,new java.lang.Object[]{ONE_HUNDRED_ONE.byVal(), HFONT.byRef(), WFONT_DATA.byRef()})).moveTo(WFONT_STATUS);}catch(com.veltera.rts.CallOverflowException cle){throw new com.veltera.rts.WrapperException(cle);}
                                        if (WFONT_STATUS.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {LK_ITEM_VAL.set(HFONT.todouble());
                             RC.setZero();}else RC.set(-1L);
                                    } else
                                if (LK_ITEM_VAL.length() == com.veltera.rts.Functions.length(WFONT_DATA).theValue.lnUnscValue) {
                                        // The array is sized to the record length, so every
                                        // position of WFONT_DATA has a slot.
                                        WFONT_DATA_BYTES = new byte[com.veltera.rts.Functions.length(WFONT_DATA).toint()];
                                        for(ONE.moveTo(I);I.tolong()<=com.veltera.rts.Functions.length(WFONT_DATA).theValue.lnUnscValue;I.addToMe(1L))
                                        {
                                            WFONT_DATA_BYTES[(int)(I.tolong() -(ONE.theValue.lnUnscValue))] = WFONT_DATA.sub((int)I.tolong(),1).tobyte();
                                        }
                                        // The finished byte copy is stored into the caller's item
                                        // in one step.
                                        LK_ITEM_VAL.set(WFONT_DATA_BYTES);
                             RC.setZero();
                                    }
                                  else RC.set(-1L);
                            } else RC.set(-1L);
                break;
                    }
                    case (2) : {
                /*
                 *Integer
                 */
                        try{((com.veltera.types.CobolVar)Factory.clientCall("GETFROMLAF",new com.veltera.types.CobolVar[]{OP_CODE.byRef(), LAF_ITEM.byRef()})).moveTo(RC);}catch(com.veltera.rts.CallOverflowException cle){throw new com.veltera.rts.WrapperException(cle);}
                         // Operation 2 accepts client results below 1. A result of 0 or -5 is
                         // copied to LK-ITEM-VAL and RC becomes 0, while 7 sets RC to -1 and
                         // leaves LK-ITEM-VAL unchanged.
                         if (RC.tolong() < ONE.theValue.lnUnscValue) {LK_ITEM_VAL.set(RC.todouble());
                             RC.setZero();}else RC.set(-1L);
                break;
                    }
                    case (3) : {
                /*
                 *String: the trimmed value is returned in LK-LAF-ITEM
                 */
                        try{((com.veltera.types.CobolVar)Factory.clientCall("GETFROMLAF",new com.veltera.types.CobolVar[]{OP_CODE.byRef(), LAF_ITEM.byRef()})).moveTo(RC);}catch(com.veltera.rts.CallOverflowException cle){throw new com.veltera.rts.WrapperException(cle);}
                         // Operation 3 succeeds only when the client returns exactly 1. The value
                         // then goes back into the caller's item-name argument with leading and
                         // trailing whitespace removed; any other result sets RC to -1.
                         if (RC.tolong() == ONE.theValue.lnUnscValue) {LK_LAF_ITEM.set(LAF_ITEM.toString().trim());
                             RC.setZero();}else RC.set(-1L);
                break;
                    }
                    // Any code other than 1, 2 or 3 ends in INVALID_PARM; OP-CODE is one unsigned
                    // digit, so 0 and 4 through 9 land here.
                    default: {
                       INVALID_PARM();
                    }
                }
                    // Reached only after a valid operation; perform then moves on to EXIT_PROGRAM.
                    return 0;
        }

        /**
         * Ends the call with RC as its value, which call returns to the caller.
         */
        private final int EXIT_PROGRAM() throws com.veltera.rts.GotoException {
                throw new com.veltera.rts.GobackException(RC);
        }

        /**
         * Marks the call as failed in RETURN_CODE and leaves at once. RC is left untouched, so
         * call returns RETURN_CODE when this goback carries no value.
         */
        private final int INVALID_PARM() throws com.veltera.rts.GotoException {
                RETURN_CODE.set(MINUS_ONE);
                throw com.veltera.rts.GobackException.go;
        }
}
