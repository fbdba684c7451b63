/*
 * Wraps one call to REG_OPEN_KEY as a callable program: call binds up to three caller arguments to
 * the linkage fields, then perform runs the paragraphs in order starting at MAIN. MAIN first
 * requires at least three passed arguments, then hands the open key handle, the subkey name and
 * the subkey handle field to REG_OPEN_KEY and ends with a goback that carries the returned status.
 * Too few arguments end the run early with RETURN_CODE set to -1. The other paragraphs check the
 * reported operating system name, set the dll_convention environment variable to 1 and later
 * restore or unset it, passing state through ORI_DLL_CONV and UNSET_DLL_CONV. main runs the
 * program as a standalone run unit and turns its result into the process exit code.
 */
package com.veltera.lib_n;

import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types_n.PicX;

public
class DISPLAY_REG_OPEN_KEY implements IsInitial, VelteraCall, VelteraClass {

 
  /**
   * Command line arguments stored by _setCommandLineArgs, which also copies them into the
   * runtime's shared factory data.
   */
  String[] gArgs;
  
    public static final String[] $comp_flags$ = {"DISPLAY_REG_OPEN_KEY","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};

    private static  byte[] $classUID$ = {
	115,117,118,115,118,113,115,118,118,115,118,117,118,114,
	115,114,114,124,115,121,115,121,115,121,115,121,115,113,
	115,114,115,115,115,113,114,124,115,113,115,121,115,119,
	115,112,115,112,115,113,115,112,115,113
    };

    private boolean atProgramEnd = true;

    
	private com.veltera.rts.Memory RETURN_CODE_MEM;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;  //  format X(2)
	private PicX TRANSACTION_STATUS;  // Private
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Working storage is one 253-byte area and each field below is a view at a fixed offset; for
	 * example UNSET_DLL_CONV, at offset 252 with length 1, is its last byte.
	 */
	public com.veltera.rts.Memory wsMem = com.veltera.rts_n.Factory.getNotOptmzdMem( 253 );  // WORKING-STORAGE SECTION
	private PicX SYSTEM_INFORMATION /* GROUP */  = 
			com.veltera.rts_n.Factory.getVarAlphanum(wsMem,
				120, 
				68, 
				false,
				null,
				null,
				null,
				"SYSTEM-INFORMATION",
				false,
				false);
	/**
	 * Starts at the same offset 120 as SYSTEM_INFORMATION, so it overlays the first 10 of that
	 * group's 68 bytes and holds whatever the system-information accept writes there.
	 */
	private PicX OPERATING_SYSTEM  = 
			com.veltera.rts_n.Factory.getVarAlphanum(SYSTEM_INFORMATION,
				120, 
				10, 
				false,
				null,
				null,
				null,
				"OPERATING-SYSTEM",
				false,
				false);
	/**
	 * Two-byte binary field holding one digit; C$NARG writes the argument count into it by
	 * reference.
	 */
	private com.veltera.types_n.NumericVar NUM_PARA  = 
			com.veltera.rts_n.Factory.getVarShortBinary(wsMem, 244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	/**
	 * Up to 9 digits in 4 bytes; receives REG_OPEN_KEY's result and becomes the goback value.
	 */
	private com.veltera.types_n.NumericVar STATUS_CODE  = 
			com.veltera.rts_n.Factory.getVarCompN(wsMem, 247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	/**
	 * One digit that keeps the dll_convention value read before SET_DLL_CONVENTION overwrites the
	 * variable.
	 */
	private com.veltera.types_n.NumericVar ORI_DLL_CONV  = 
			com.veltera.rts_n.Factory.getVarDisplayAcu(wsMem, 251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	/**
	 * Starts at zero and becomes 1 only when reading dll_convention fails, which tells
	 * BACKUP_DLL_CONVENTION to unset the variable instead of restoring it.
	 */
	private com.veltera.types_n.NumericVar UNSET_DLL_CONV  = 
			com.veltera.rts_n.Factory.getVarDisplayAcu(wsMem, 252,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	
	/**
	 * Linkage fields are null until call binds them; they are passed to REG_OPEN_KEY as they are.
	 */
	public com.veltera.types_n.CobolVar LK_OPEN_KEY_HANDLE;
	
	public com.veltera.types_n.CobolVar LK_SUBKEY_TO_BE_OPENED;
	
	public com.veltera.types_n.CobolVar LK_SUBKEY_HANDLE;

 // Static Data 
    static final com.veltera.types_n.PicX WINDOWS  = com.veltera.rts_n.Factory.getStrLiteral("WINDOWS");  // alphanum 
    static final com.veltera.types_n.PicX DLL_CONVENTION_NAME  = com.veltera.rts_n.Factory.getStrLiteral("dll_convention");
    static final com.veltera.types_n.PicX ONE_STR  = com.veltera.rts_n.Factory.getStrLiteral("1");
    static final com.veltera.types_n.NumericVar ONE  = com.veltera.rts_n.Factory.getNumLiteral(1L, 1, 0, false);
    static final com.veltera.types_n.NumericVar ZERO  = com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
    static final com.veltera.types_n.NumericVar THREE  = com.veltera.rts_n.Factory.getNumLiteral(3L, 1, 0, false);
    static final com.veltera.types_n.NumericVar MINUS_ONE  = com.veltera.rts_n.Factory.getNumLiteral(-1L, 1, 0, false);
                 /* Windows Vi */
    static final com.veltera.types_n.PicX WINDOWS_VI  = com.veltera.rts_n.Factory.getStrLiteral("Windows Vi");
    static final com.veltera.types_n.PicX WINDOWS_NT  = com.veltera.rts_n.Factory.getStrLiteral("Windows NT");
    static final com.veltera.types_n.PicX WINDOWS_8_DOT  = com.veltera.rts_n.Factory.getStrLiteral("Windows 8.");
    static final com.veltera.types_n.PicX WINDOWS_SE  = com.veltera.rts_n.Factory.getStrLiteral("Windows Se");
    static final com.veltera.types_n.PicX WINDOWS_95  = com.veltera.rts_n.Factory.getStrLiteral("Windows 95");
    static final com.veltera.types_n.PicX WINDOWS_98  = com.veltera.rts_n.Factory.getStrLiteral("Windows 98");
    static final com.veltera.types_n.PicX WINDOWS_ME  = com.veltera.rts_n.Factory.getStrLiteral("Windows Me");
    static final com.veltera.types_n.PicX WINDOWS_XP  = com.veltera.rts_n.Factory.getStrLiteral("Windows XP");
    static final com.veltera.types_n.PicX WINDOWS_20  = com.veltera.rts_n.Factory.getStrLiteral("Windows 20");
    static final com.veltera.types_n.PicX WINDOWS_7  = com.veltera.rts_n.Factory.getStrLiteral("Windows 7");
    static final com.veltera.types_n.PicX WINDOWS_8  = com.veltera.rts_n.Factory.getStrLiteral("Windows 8");
    static final com.veltera.types_n.PicX WINDOWS_10  = com.veltera.rts_n.Factory.getStrLiteral("Windows 10");
    static final com.veltera.types_n.PicX WINDOWS_11  = com.veltera.rts_n.Factory.getStrLiteral("Windows 11");

  public
  DISPLAY_REG_OPEN_KEY() {
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_OPEN_KEY");
		// Eight-byte signed binary of up to 18 digits, starting at zero; call returns it when a
		// goback carries no value.
		RETURN_CODE_MEM  = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
		RETURN_CODE  = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM, 0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM  = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS  = com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }

  /**
   * Returns null, so the first call made by main gets no linkage arguments and binds none.
   */
  public Object[] _setCommandLineArgs(String[] args)
  {
      com.veltera.rts.FactoryData fdata = com.veltera.rts_n.Factory.get();
      gArgs = args;
      fdata.gArgs = args;

      return null;
  }

  public static
  void _preload() {
		com.veltera.rts_n.Factory.preload();
  }

  public static void
  main(String[] argsarg) {
    int last_exit_code = 0;
    Object[] args = argsarg;
    com.veltera.gui.ScreenUtility.getGuiFactory();
    VelteraCall program = (VelteraCall)(new DISPLAY_REG_OPEN_KEY());
    Object[] callArgs = ((DISPLAY_REG_OPEN_KEY)program)._setCommandLineArgs(argsarg);

    com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK );
    // Runs once unless a NewRunUnitException names another program; the loop then continues with
    // that program and its arguments, and the version check is skipped because it only happens on
    // the first pass.
    for( boolean first_time = true;  true;  first_time = false ) {
      try {
	if( first_time ) {

	    com.veltera.rts.Version.checkVersion((VelteraClass)program);

	}
	_preload();			
	program = com.veltera.rts_n.Factory.activeCallsPush(program, args);
	if( log != null ) log.info("ENTER PROGRAM 'DISPLAY_REG_OPEN_KEY' {");
	last_exit_code = ((com.veltera.types_n.CobolVar)program.call(callArgs)).toint();
      } catch( com.veltera.rts_n.NewRunUnitException nrue ) {
	// Drops the entry pushed for the program that is ending before the next program is pushed by
	// activeCallsPush.
	com.veltera.rts_n.Factory.activeCallsPop();
	program = nrue.call;
	callArgs = args = nrue.argv;
	continue;
      } catch( com.veltera.rts.StopRunException sre ) {
	last_exit_code = sre.getExitCode();
      } catch( Throwable ex ) {
	// Any other failure is written as a full stack trace when a current logger exists, shown in an
	// error box and turned into exit code 255.
	com.veltera.logger.Logger l = com.veltera.logger.LoggerFactory.getCurrLog();

	if( l != null ) {
	  java.io.StringWriter sw = new java.io.StringWriter();
	  ex.printStackTrace(new java.io.PrintWriter(sw));
	  l.info(sw.toString());
	} 
	com.veltera.rts_n.ErrorBox.show(ex);
	last_exit_code = 255;
      } finally {
	if( log != null ) log.info("EXIT PROGRAM 'DISPLAY_REG_OPEN_KEY' }");
      }
      break;
    }
    // The runtime is stopped with the same code before the JVM exits.
    com.veltera.rts_n.Factory.stopRun(last_exit_code);
    System.exit(last_exit_code);
  }

	public int velteraVersion() {return 1145;}
	public int velteraRequired() {return 1142;}

	private void programFinalize() {
      
	}

	@Override()
	public void finalize() {
      // atProgramEnd lets programFinalize run at most once per instance, whether finalize is
      // reached from call's finally block or from garbage collection.
      if( atProgramEnd ) { programFinalize();  atProgramEnd = false; }
	}

	/**
	 * Calls getMemory on each working-storage field except OPERATING_SYSTEM, whose bytes lie
	 * inside SYSTEM_INFORMATION.
	 */
	public void syncMemory() {
	  SYSTEM_INFORMATION.getMemory();
	  NUM_PARA.getMemory();
	  STATUS_CODE.getMemory();
	  ORI_DLL_CONV.getMemory();
	  UNSET_DLL_CONV.getMemory();
       }


	public Object
	call(Object[] args) {
		com.veltera.rts.Version.checkVersion(this);
	  	// The cases fall through: more than three arguments bind like three and the extras are
	  	// ignored, while two bind the subkey name and open key handle; an unbound field keeps its
	  	// value from an earlier call on this instance, or stays null.
	  	switch( args == null ? 0 : args.length ) {
		case 0: break;
		default:
		case 3:
	  		LK_SUBKEY_HANDLE = (com.veltera.types_n.CobolVar)args[2];
		case 2:
	  		LK_SUBKEY_TO_BE_OPENED = (com.veltera.types_n.CobolVar)args[1];
		case 1:
	  		LK_OPEN_KEY_HANDLE = (com.veltera.types_n.CobolVar)args[0];
			break;
        }
	  	try {
	  		// Runs paragraphs 1 through 5; a paragraph that ends with a goback leaves through
	  		// GobackException instead of returning.
	  		perform(1, 5);
	  	} catch( com.veltera.rts_n.GobackException gbe ) {
	  		Object result = gbe.getReturnValue();
	  		// A goback value, such as STATUS_CODE from MAIN, is returned directly; a goback
	  		// without one falls through to RETURN_CODE.
	  		if( result != null ) return result;
		} finally {
			// finalize runs on every exit path, including exceptions other than goback, which
			// still propagate afterwards.
			finalize();
		}
		return RETURN_CODE;
	}
	
	
    /**
     * A GotoException restarts the switch at the paragraph it names, and an ExitSectionException
     * ends the loop. Each paragraph's return value is stored, but the switch falls through to the
     * next case regardless.
     */
    public void perform(int paragraph, int last_par) {
		boolean proceed = true;
		while( proceed ) {
			try {
				// paragraphs fall through in order until last_par has run
	  			switch( paragraph ) {
		    case 1:paragraph = MAIN();
                    if( last_par == 1 ) return;
		    case 2:paragraph = CONTROLLA_AMBIENTE();
                    if( last_par == 2 ) return;
		    case 3:paragraph = CHECK_NUMPARA();
                    if( last_par == 3 ) return;
		    case 4:paragraph = SET_DLL_CONVENTION();
                    if( last_par == 4 ) return;
		    case 5:paragraph = BACKUP_DLL_CONVENTION();
                    if( last_par == 5 ) return;
	  			} 
	  			// Reached once paragraph 5 has run without last_par stopping earlier, or at once
	  			// for a paragraph number outside 1 to 5.
	  			proceed = false;
	  		} catch( com.veltera.rts.GotoException gte ) { 
	  			paragraph = gte.parNum;
	  		} catch( com.veltera.rts_n.ExitSectionException esd ) { 
	  			proceed = false; 
	  		} 
		}
    }

	private final int MAIN()  
        throws com.veltera.rts.GotoException {
		// With fewer than three arguments this leaves through a goback with RETURN_CODE at -1, and
		// REG_OPEN_KEY is not called.
		CHECK_NUMPARA();
	      try {
		      ((com.veltera.types_n.CobolVar)com.veltera.rts_n.Factory.clientCall("REG_OPEN_KEY",new com.veltera.types_n.CobolVar[] {
			LK_OPEN_KEY_HANDLE,
			LK_SUBKEY_TO_BE_OPENED,
			LK_SUBKEY_HANDLE,
		      })).moveTo(STATUS_CODE);
	      } catch(com.veltera.rts.CallOverflowException coe) {
		      // Wrapping the checked CallOverflowException lets it propagate through perform and
		      // call.
		      throw new com.veltera.rts_n.WrapperException(coe);
	      }
		throw new com.veltera.rts_n.GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE()  
        throws com.veltera.rts.GotoException {
	
		/* ACCEPT FROM SYSTEM-INFORMATION */
		com.veltera.rts_n.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// The accept copies system information into the group, so this tests its first ten bytes
		// against every listed Windows name.
		if ((OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0) || (OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0))
		{
			// On a matching system the argument count is still checked, and returning 0 lets
			// perform continue to the next paragraph.
			CHECK_NUMPARA();
			return 0;
		   
		}
		else
		   {
		   // Any other system ends the program with RETURN_CODE at -1.
		   RETURN_CODE.set(MINUS_ONE);
		   throw com.veltera.rts_n.GobackException.go;
		   }
	}

	private final int CHECK_NUMPARA()  
        throws com.veltera.rts.GotoException {
	
	      try {
		      // RETURN_CODE takes C$NARG's own result, while the count itself arrives in NUM_PARA.
		      RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$NARG",null,new com.veltera.types_n.CobolVar[] {
			NUM_PARA.byRef(), }));
	      } catch(com.veltera.rts.CallOverflowException coe) {
		      throw new com.veltera.rts_n.WrapperException(coe);
	      }
		// Example: with two arguments 2 < 3, so RETURN_CODE becomes -1 and the program leaves
		// through a goback; three or more pass.
		if (NUM_PARA.tolong() < THREE.theValue.lnUnscValue)
		{
		RETURN_CODE.set(MINUS_ONE);
		throw com.veltera.rts_n.GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION()  
        throws com.veltera.rts.GotoException {
	
		/* ACCEPT FROM ENVIRONMENT-VALUE */
		try {
			// If the read throws AcceptException, the exception is kept in EXCEPTION_OBJECT and
			// UNSET_DLL_CONV is set to 1, while ORI_DLL_CONV keeps its earlier value.
			ORI_DLL_CONV.set(com.veltera.rts_n.Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
		} catch ( com.veltera.rts.AcceptException acce) {
			// accept dll_convention from environment-value Exception catch
			EXCEPTION_OBJECT = acce;
			UNSET_DLL_CONV.set(1L);
		}
		
		/* DISPLAY UPON ENVIRONMENT-NAME and ENVIRONMENT-VALUE */
		com.veltera.rts_n.Factory.setEnv(new String[] {DLL_CONVENTION_NAME.toString()},new String[] {ONE_STR.toString()});
		
		 // From here dll_convention is "1", whether or not it had a value before.
		 return 0;
	}

	private final int BACKUP_DLL_CONVENTION()  
        throws com.veltera.rts.GotoException {
	
		// Relies on SET_DLL_CONVENTION having run first to fill ORI_DLL_CONV and the flag. When
		// the flag is 1, C$UNSET removes the variable and RETURN_CODE takes its result; otherwise
		// the saved one-digit value is written back.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue)
		{
		
		      try {
			      RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$UNSET",null,new Object[] {
				DLL_CONVENTION_NAME.byVal(),
			      }));
		      } catch(com.veltera.rts.CallOverflowException coe) {
			      throw new com.veltera.rts_n.WrapperException(coe);
		      }
		}
		else
		   {
		   
		   /* DISPLAY UPON ENVIRONMENT-NAME and ENVIRONMENT-VALUE */
		   com.veltera.rts_n.Factory.setEnv(new String[] {DLL_CONVENTION_NAME.toString()},new String[] {ORI_DLL_CONV.toString()});
		   
		    }
		return 0;
	}

} // end class=DISPLAY_REG_OPEN_KEY prgid=DISPLAY_REG_OPEN_KEY
