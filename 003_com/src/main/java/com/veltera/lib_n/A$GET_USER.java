/*
 * Looks up one user entry whose TID matches the caller's first parameter and copies that entry's
 * fields back into the caller's parameters. The call method binds up to nine passed arguments to
 * the L fields, then runs perform, which runs MAIN. MAIN asks A$LIST-USERS for a list with mode 1,
 * reads entries with mode 2 until one matches or mode 2 returns zero, and closes the list with
 * mode 3. The result goes out in RETURN_CODE: 0 if found, -1 if fewer than six parameters were
 * passed, -2 if nothing matched. main runs the program standalone and exits with its return code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The working fields hold one entry at a time as A$LIST-USERS fills them by reference, and the
 * public L fields refer to the caller's own variables.
 */
public class A$GET_USER implements IsInitial,VelteraCall,VelteraClass { 

	String gArgs[];
    
	/**
	 * Describes the build options; nothing else in this class reads this array.
	 */
	public static final String[] $comp_flags$ = new String[] { 
		"A$GET_USER",
		"-m1",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-xms",
		"-g",
		"-cp",
		"-jj",
		"-xmsn",
			};
		/**
		 * Makes sure finalize runs programFinalize only once, even though call runs finalize after
		 * every call.
		 */
		private boolean atProgramEnd = true;
	public int velteraVersion() { return 1145 ; }
	public int velteraRequired( ) { return 1142; }
		/**
		 * Stores the arguments both here and in the shared runtime data, and returns null, so main
		 * passes a null argument array to call.
		 */
		public Object[] _setCommandLineArgs(String[] args) {
			FactoryData data = Factory.get();
			this.gArgs=args;
			data.gArgs = args;	    
    		return null;
		}
		
	private static byte[] $classUID$ =                         
		 new byte[]{                     115,120,115,118,115,120,115,112,115,119,115,112,115,115,115,119  ,114,124,115,121,115,121,115,121,115,121,115,113,115,114  ,115,115,115,113,114,124,115,113,115,121,115,119  ,115,112,115,112,115,113,115,112,115,113  };
	public static void _preload( ){
		Factory.preload( );
	}
		
	/**
	 * Runs the program as a standalone process, starting a new program whenever the runtime asks
	 * for a new run unit, and exits the process with the program's return code.
	 */
	public static void main( String[] argv ){
		Object[] args = argv;
		int unusedInt = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall program = new A$GET_USER( );
		Object[] prog_callArgs = ((A$GET_USER)program)._setCommandLineArgs(argv);
	    Logger log = LoggerFactory.get( LoggerFactory.TR_C_STACK );  
		// Loops only when a NewRunUnitException swaps in another program, and every other outcome
		// ends in System.exit.
		for( boolean firstRun = true;; ) {
	    	try {
	    		int return_code=-1;
	    	      try{
	    	    	if( firstRun ) {
	    	    		Version.checkVersion( (VelteraClass)program );
	    	    	}
	    	    	A$GET_USER._preload( );
	            	// The program is pushed onto the runtime's active calls before it runs, so the
	            	// NewRunUnitException handler pops it before switching programs.
	            	program = Factory.activeCallsPush( program, args );
	            	if( log != null ) {
	                	log.info( "ENTER PROGRAM 'A$GET_USER' {" );
	            	}
	    	    	return_code = ((CobolVar)program.call( prog_callArgs )).toint();
	    	    }catch( NewRunUnitException rue ){
	    	    	Factory.activeCallsPop( );
	    	    	program = rue.call;
	    	    	args = rue.argv;
	    	    	prog_callArgs = rue.argv;
	    	    	continue;
	    	    }catch( StopRunException sre ){
	    	    	return_code = sre.getExitCode( );
	    	    }catch( final Throwable t ){
			    	Logger cLog = LoggerFactory.getCurrLog( );
			    	if( cLog != null ) {
			    		StringWriter sw = new StringWriter( );
			    		t.printStackTrace( new PrintWriter( sw ) );
			    		cLog.info( sw.toString( ) );
			    	}
	    	    	ErrorBox.show( t );
	    	    	return_code = 255;
	    	    }finally{
	            	if( log != null ) {
	            		log.info( "EXIT PROGRAM 'A$GET_USER' }" );
	            	}
	    	    }
	    	    Factory.stopRun( return_code );
	    	    System.exit( return_code );
	    	}finally{
	    		// Clears the flag, so the version check runs only before the first program and not
	    		// before later run units.
	    		firstRun = false;
	    	}
	    }
	}
    private void programFinalize( ){
    }
    public void finalize(){
    	if (atProgramEnd)
    	{
    		programFinalize( );
    		atProgramEnd = false;
    	}
    }
    /**
     * Calls getMemory on every working variable declared in wsMem.
     */
    public void syncMemory( ){
        L_TID.getMemory( );
        UID.getMemory( );
        UNAME.getMemory( );
        UADDR.getMemory( );
        UCOMP.getMemory( );
        TID.getMemory( );
        PROG.getMemory( );
        CL_TYPE.getMemory( );
        LOGIN.getMemory( );
        CUSTINFO.getMemory( );
        ULIST.getMemory( );
        W_PARAMS.getMemory( );
        FOUND_FLG.getMemory( );
    }
    /**
     * The result is whatever the GobackException carries if that value is not null, and otherwise
     * the RETURN_CODE variable set by MAIN.
     */
    public Object call( Object[] _arguments ){
    	// check if the runtime has the right version
    	Version.checkVersion( this );
		// The cases fall through, so n arguments fill the first n L fields in reverse order. With
		// six arguments, L_PROG through LK_TID are set and L_TYPE, L_LOGIN and L_CUSTINFO stay
		// unchanged. More than eight arguments still set only nine fields.
		switch ( (_arguments == null) ? 0 : _arguments.length ){
			case 0: break;
			default:             L_CUSTINFO = (CobolVar)_arguments[8];
			case 8: L_LOGIN = (CobolVar)_arguments[7];
			case 7: L_TYPE = (CobolVar)_arguments[6];
			case 6: L_PROG = (CobolVar)_arguments[5];
			case 5: L_UCOMP = (CobolVar)_arguments[4];
			case 4: L_UADDR = (CobolVar)_arguments[3];
			case 3: L_UNAME = (CobolVar)_arguments[2];
			case 2: L_UID = (CobolVar)_arguments[1];
			case 1: LK_TID = (CobolVar)_arguments[0];
				break;
		}
        // perform the procedure division
    	try{
	        perform( 1, 1 );
	    }catch( GobackException gbe ){
	        if( gbe.getReturnValue( ) != null ){
	            return gbe.getReturnValue( );
	        }
        } finally {
        	// Runs in finally, so it runs whether MAIN returns normally or throws.
        	finalize();
        }
        Object returnValue = RETURN_CODE;
        return returnValue;
    }
    /**
     * Seven bytes hold ULIST (bytes 0 to 3), W_PARAMS (bytes 4 and 5) and FOUND_FLG (byte 6). The
     * text fields are of any length and take no bytes here.
     */
    public Memory wsMem = Factory.getNotOptmzdMem( 7 );
    private PicX L_TID = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"L-TID",false,false);
    private PicX UID = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"UID",false,false);
    private PicX UNAME = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"UNAME",false,false);
    private PicX UADDR = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"UADDR",false,false);
    private PicX UCOMP = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"UCOMP",false,false);
    private PicX TID = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"TID",false,false);
    private PicX PROG = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"PROG",false,false);
    private PicX CL_TYPE = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"CL-TYPE",false,false);
    private PicX LOGIN = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"LOGIN",false,false);
    private PicX CUSTINFO = Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"CUSTINFO",false,false);
    private NumericVar ULIST = Factory.getVarObject(wsMem,0,4,false,null,null,null,"ULIST",false,10,0,false,false,false);
    private NumericVar W_PARAMS = Factory.getVarDisplayAcu(wsMem,4,2,false,null,null,null,"W-PARAMS",false,2,0,false,false,false);
    /**
     * Starts at zero and is set to 1 only when an entry matches.
     */
    private NumericVar FOUND_FLG = Factory.getVarDisplayAcu(wsMem,6,1,false,ZERO,null,null,"FOUND-FLG",false,1,0,false,false,false);
    private Memory RETURN_CODE_MEM = Factory.getNotOptmzdMem( 8 );
    /**
     * An eight-byte signed binary value of up to 18 digits, returned by call as the program's
     * result.
     */
    private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    private Memory TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem( 2 );
    private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    
    public CobolVar LK_TID;
    public CobolVar L_UID;
    public CobolVar L_UNAME;
    public CobolVar L_UADDR;
    public CobolVar L_UCOMP;
    public CobolVar L_PROG;
    public CobolVar L_TYPE;
    public CobolVar L_LOGIN;
    public CobolVar L_CUSTINFO;
    private Throwable EXCEPTION_OBJECT;
    /**
     * This is the standard Perform for this class.<br>
     */
    public void perform( int from, int through ) {
        // MAIN is the only paragraph, so a GotoException is the only way the loop runs more than
        // once.
        int next = from;
        OUT:
        while( true ){
            try{
                switch( next ){
                case  1: next = MAIN( ); break OUT;
                default: // exit program
                    	break OUT;
                }
            } catch ( final GotoException go_TO ){
                next = go_TO.parNum;
            } catch ( ExitSectionException exSex ){
				return;
            } 
        }
    }
    /*
     * This is the section for _MAIN
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
    static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
    static final NumericVar MINUS_TWO = Factory.getNumLiteral(-2L,1,0,false);
    static final NumericVar SIX = Factory.getNumLiteral(6L,1,0,false);
    static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
    static final NumericVar EIGHT = Factory.getNumLiteral(8L,1,0,false);
    /**
     * Every path ends by throwing GobackException.go after setting RETURN_CODE, except when a call
     * fails and is wrapped in a WrapperException.
     */
    private final int MAIN( )throws GotoException {
    try {
    // C$NARG writes the number of parameters the caller passed into W_PARAMS. That count controls
    // both the minimum check and which optional outputs get written.
    RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {W_PARAMS.byRef()}));
    } catch (final CallOverflowException cobex){
    throw new WrapperException(cobex);
    }
    // Fewer than six parameters means there is no room for the required outputs. For example, five
    // parameters gives -1 before A$LIST-USERS is called at all.
    if( W_PARAMS.tolong() < SIX.theValue.lnUnscValue ){
    RETURN_CODE.set(MINUS_ONE);
    throw GobackException.go;
    }
    // The TID is copied into a working field before the list calls, because mode 2 fills only the
    // working fields and not the L fields.
    L_TID.set(LK_TID);
    // Mode 1 returns a value kept in ULIST and passed back by reference to every later mode 2 and
    // mode 3 call.
    try {
    ((CobolVar)Factory.call("A$LIST-USERS",null,new Object[] {ONE.byVal()})).moveTo(ULIST);
    } catch (final CallOverflowException cobex){
    throw new WrapperException(cobex);
    }
    // A value of zero or less skips both the loop and the mode 3 call, giving -2.
    if( ULIST.tolong() > ZERO.theValue.lnUnscValue ){
    // The condition compares two different constants, so it is always true. The loop ends only
    // through the breaks below.
    while( (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) ){
    try {
    RETURN_CODE.set(Factory.call("A$LIST-USERS",null,new Object[] {TWO.byVal(),ULIST.byRef(),UID.byRef(),UNAME.byRef(),UADDR.byRef(),UCOMP.byRef(),TID.byRef(),PROG.byRef(),CL_TYPE.byRef(),LOGIN.byRef(),CUSTINFO.byRef()}));
    } catch (final CallOverflowException cobex){
    throw new WrapperException(cobex);
    }
    // Mode 2 returning zero means no more entries were read, so the loop stops with FOUND_FLG
    // still zero.
    if( RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue ){
    break;
    }
    // Compares the numeric values of the two TIDs, not their text.
    if( (Functions.numVal(TID).num().compareTo(Functions.numVal(L_TID).num())) == 0 ){
    FOUND_FLG.set(1L);
    L_UID.setValue(UID);
    L_UNAME.setValue(UNAME);
    L_UADDR.setValue(UADDR);
    L_UCOMP.setValue(UCOMP);
    L_PROG.setValue(PROG);
    // Optional outputs are written only when the caller passed them. Seven parameters sets L_TYPE,
    // eight also sets L_LOGIN, and nine also sets L_CUSTINFO.
    if( W_PARAMS.tolong() > SIX.theValue.lnUnscValue ){
    L_TYPE.setValue(CL_TYPE);
    }
    if( W_PARAMS.tolong() > SEVEN.theValue.lnUnscValue ){
    L_LOGIN.setValue(LOGIN);
    }
    if( W_PARAMS.tolong() > EIGHT.theValue.lnUnscValue ){
    L_CUSTINFO.setValue(CUSTINFO);
    }
    // Only the first matching entry is copied, and later entries are never read.
    break;
    }
    }
    try {
    // Mode 3 runs after the loop whether or not an entry matched, and its result is then
    // overwritten by the final code.
    RETURN_CODE.set(Factory.call("A$LIST-USERS",null,new Object[] {THREE.byVal(),ULIST.byRef()}));
    } catch (final CallOverflowException cobex){
    throw new WrapperException(cobex);
    }
    if( FOUND_FLG.tolong() == ONE.theValue.lnUnscValue ){
    RETURN_CODE.set(ZERO);
    throw GobackException.go;
    }
    // The list was read to its end with no TID match.
    RETURN_CODE.set(MINUS_TWO);
    throw GobackException.go;
    }
    // Reached when the mode 1 call gave no positive value in ULIST.
    RETURN_CODE.set(MINUS_TWO);
    throw GobackException.go;
    }
}
