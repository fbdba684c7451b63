/*
 * Reports the local host's name and IP address to a caller that passes two alphanumeric items, and
 * can also run on its own through main. A call binds the passed items to LK_NAME and LK_ADR, then
 * perform dispatches to MAIN. MAIN counts the arguments with c$narg, asks java.net.InetAddress for
 * the local host, and moves its name and address into working-storage and then into the linkage
 * items. MAIN always ends by throwing GobackException, which call catches before returning
 * RETURN_CODE: 0 after a lookup attempt, -1 when the argument count is not 2.
 */
package com.veltera.lib_n;

public class J$NETADDRESS 
     implements com.veltera.rts.IsInitial,com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass {
    /**
     * Holds the same array that _setCommandLineArgs also stores in the shared factory data.
     */
    String[] gArgs;
    
    /**
     * Always returns null, so the first call made from main passes no arguments and binds no
     * linkage items.
     */
    public Object[] _setCommandLineArgs(String[] args) {
        com.veltera.rts.FactoryData data = com.veltera.rts_n.Factory.get();
        data.gArgs = args;
        gArgs = args;
        return null;
    }    
    public static void main(String[] argsx) {
        Object[] args = argsx;
        int asCode = 0;
        // Integer.MIN_VALUE marks that the program produced no return code, so the exit code
        // chosen in a catch block is kept by the check after the loop.
        int returnCode = Integer.MIN_VALUE;
        com.veltera.gui.ScreenUtility.setGuiFactory();
        com.veltera.rts.VelteraCall rtsIsInit = new J$NETADDRESS();
        Object[] rtsArgs = ((J$NETADDRESS)rtsIsInit)._setCommandLineArgs(argsx);
        com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(2);
        // Loops only to switch run units: a NewRunUnitException replaces the program and its
        // arguments and retries, and every other outcome breaks out.
        for (;;) {
            try {
                rtsIsInit = com.veltera.rts_n.Factory.activeCallsPush(rtsIsInit, args);
            	if (log != null) log.info("ENTER PROGRAM 'J$NETADDRESS' {");
            	returnCode = ((com.veltera.types_n.CobolVar)rtsIsInit.call(rtsArgs)).toint();
                break;
            } catch (com.veltera.rts_n.NewRunUnitException rue) {
            	// Pops the frame pushed for the abandoned program before its replacement is pushed
            	// on the next pass.
            	com.veltera.rts_n.Factory.activeCallsPop();
                rtsIsInit = rue.call;
                rtsArgs = args = rue.argv;
                continue;
            } catch (com.veltera.rts.StopRunException se) {
                // A STOP RUN supplies the exit code directly.
                returnCode = se.getExitCode();
                break;
            } catch (Throwable e) {
            	// Any other failure is logged with its full stack trace when a current logger
            	// exists, is shown in an error box, and maps to exit code 255.
            	com.veltera.logger.Logger log2 = com.veltera.logger.LoggerFactory.getCurrLog();
            	if (log2 != null) {
                    java.io.StringWriter writer = new java.io.StringWriter();
                    e.printStackTrace(new java.io.PrintWriter(writer));
                    log2.info(writer.toString());
            	}
                com.veltera.rts_n.ErrorBox.show(e);
                asCode = 255;
                break;
            }  finally {
                // Runs on every pass, including the retry after a run-unit switch, so each ENTER
                // line gets a matching EXIT line.
                if (log != null) log.info("EXIT PROGRAM 'J$NETADDRESS' }");
            }
        }
        // For example, a STOP RUN with code 3 sets returnCode to 3 and replaces the default 0.
        // After an unexpected exception returnCode stays MIN_VALUE, so 255 is kept.
        if (returnCode != Integer.MIN_VALUE) asCode = returnCode;
        // The runtime is stopped with the same code before the JVM exits.
        com.veltera.rts_n.Factory.stopRun(asCode);
        System.exit(asCode);
    }
    
    public int velteraVersion() { return 1105; }

    public int velteraRequired() { return 1103; }    

    public void finalize() { }   
    
    public java.lang.Object call(java.lang.Object[] argsc) { 
    	com.veltera.rts.Version.checkVersion(this);
        // Binds linkage items by argument count through fall-through. Two or more arguments bind
        // LK_ADR from index 1 and then LK_NAME from index 0. One argument binds only LK_NAME. None
        // or null binds nothing and leaves earlier bindings in place.
        switch (argsc == null ? 0 : argsc.length) {
        	default : LK_ADR = (com.veltera.types_n.PicX)argsc[1];
        	case 1 : LK_NAME = (com.veltera.types_n.PicX)argsc[0];    	
            case 0 : break;
        }
        try {
            perform(1, 1);
        } catch (com.veltera.rts_n.GobackException gbe) {
            // A GOBACK carrying its own value returns that value; otherwise control reaches the
            // return of RETURN_CODE as MAIN set it.
            if (gbe.getReturnValue() != null) return gbe.getReturnValue();
        } finally {
        	finalize();
        }
        return RETURN_CODE; 
    }
    
    /**
     * Runs paragraphs from para until paraTo has run; MAIN, number 1, is the only one. A
     * GotoException redirects to its paragraph number and loops again, an unknown number reaches
     * default and ends, and ExitSectionException ends the loop.
     */
    public void perform(int para, int paraTo) {
       PERFORM: for (boolean __cont = true; __cont; ) {
         try {
          switch (para) {
          case 0x01: // PARAGRAPH MAIN 
          {  para = MAIN();
             // With perform(1, 1) the loop would stop right after MAIN, though MAIN leaves by
             // throwing GobackException rather than returning.
             if (paraTo == 0x01) { __cont = false; continue PERFORM; }
          }
          default: __cont = false;
          } // end switch 
         } catch (com.veltera.rts.GotoException ge) {
         para = ge.parNum;
         } catch (com.veltera.rts_n.ExitSectionException ese) {
        	__cont = false;
         }
       } // end for
    }
    private final int MAIN() throws com.veltera.rts.GotoException {
        // CALL C$NARG USING NUM-PARA
        try {
        // c$narg writes the argument count into NUM_PARA by reference. A CallOverflowException
        // from that call is rethrown wrapped in WrapperException.
        com.veltera.types_n.CobolVar[] args0= { 
        NUM_PARA.byRef() };
        RETURN_CODE.set(com.veltera.rts_n.Factory.call("c$narg", null, args0));
        } catch (com.veltera.rts.CallOverflowException coe) {
             throw new com.veltera.rts_n.WrapperException(coe);
        }
        // IF NUM-PARA NOT EQUAL TO 2
        if (NUM_PARA.tolong() != LITERAL_TWO.theValue.lnUnscValue) {
        // MOVE -1 TO RETURN-CODE
        RETURN_CODE.set(LITERAL_MINUS_ONE);
        // GOBACK
        throw com.veltera.rts_n.GobackException.go;
        }
        // NAME and ADR are 32-character fields placed in wsMem at offsets 1 and 33, with the
        // one-digit NUM_PARA at 65. Their contents are moved on into the caller's items.
        try {
        // INVOKE InetAddress "getLocalHost" RETURNING WHOAMI
        WHOAMI = java.net.InetAddress.getLocalHost();
        // INVOKE WHOAMI "getHostName" RETURNING NAME
        NAME.set(WHOAMI.getHostName());
        // INVOKE WHOAMI "getHostAddress" RETURNING ADR
        ADR.set(WHOAMI.getHostAddress());
        // MOVE NAME TO LK-NAME
        LK_NAME.set(NAME);
        // MOVE ADR TO LK-ADR
        LK_ADR.set(ADR);
        // END-TRY
        } catch (java.lang.Exception e) {
        // On failure the exception is kept in EXCEPTION_OBJECT and the working fields are blanked.
        // The linkage items keep whatever was moved into them before the failure, and the return
        // code is still set to 0.
        EXCEPTION_OBJECT = e;
        // MOVE SPACE TO NAME
        NAME.setSpace();
        // MOVE SPACE TO ADR
        ADR.setSpace();
        
        }
        // MOVE 0 TO RETURN-CODE
        RETURN_CODE.set(LITERAL_ZERO);
        // GOBACK
        throw com.veltera.rts_n.GobackException.go;
    }
    public static final String $comp_flags$[] = { "J$NETADDRESS", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
    private static byte[] $classUID$ = {115,120,118,113,115,121,118,114,115,115,115,116,115,117,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

    //--- LINKAGE ---
    public com.veltera.types_n.PicX LK_NAME;
    /**
     * Bound by call from the caller's second argument; receives the host address text.
     */
    public com.veltera.types_n.PicX LK_ADR;

    //--- LITERALS ---
    static final com.veltera.types_n.NumericVar LITERAL_ZERO = com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0,false);
    /**
     * Compared through its unscaled long value against NUM_PARA, so MAIN requires exactly two
     * arguments.
     */
    static final com.veltera.types_n.NumericVar LITERAL_TWO = com.veltera.rts_n.Factory.getNumLiteral(2L, 1, 0,false);
    static final com.veltera.types_n.NumericVar LITERAL_MINUS_ONE = com.veltera.rts_n.Factory.getNumLiteral(-1L, 1, 0,false);

    //--- WORKING-STORAGE ---
    public com.veltera.rts.Memory wsMem = com.veltera.rts_n.Factory.getNotOptmzdMem(66);
    //   01 WHOAMI
    private java.net.InetAddress WHOAMI;
    //   01 NAME
    private com.veltera.types_n.PicX NAME = com.veltera.rts_n.Factory.getVarAlphanum(wsMem,1,32,false,null,null,null,"NAME",false,false);
    //   01 ADR
    private com.veltera.types_n.PicX ADR = com.veltera.rts_n.Factory.getVarAlphanum(wsMem,33,32,false,null,null,null,"ADR",false,false);
    //   01 NUM-PARA
    private com.veltera.types_n.NumericVar NUM_PARA = com.veltera.rts_n.Factory.getVarDisplayAcu(wsMem,65,1,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);

    //--- SPECIAL REGISTERS AND SPECIAL VARIABLES ---
    //   77 RETURN-CODE
    private com.veltera.rts.Memory RETURN_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
    /**
     * Eight-byte signed binary field with 18 digits, initialized to zero; call returns this
     * object.
     */
    private com.veltera.types_n.NumericVar RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,LITERAL_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    //   77 TRANSACTION-STATUS
    private com.veltera.rts.Memory TRANSACTION_STATUS_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
    private com.veltera.types_n.PicX TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    //   EXCEPTION-OBJECT
    private Throwable EXCEPTION_OBJECT;

    /**
     * Covers only the three fields placed in wsMem; WHOAMI and the special registers are not
     * included.
     */
    public void syncMemory() {
       NAME.getMemory(); // sync global memory
       ADR.getMemory(); // sync global memory
       NUM_PARA.getMemory(); // sync global memory
    }
}
