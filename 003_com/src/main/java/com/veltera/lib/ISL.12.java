package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISL implements Finalizable, VelteraCall, VelteraClass
{

    private       NumericVar IDX;
    private       PicX NORM_JAVA_OPTION;
    private NumericVar SA_TERMINAL;
    private       PicX   SA_LAF;
    private       PicX   SA_FLATLAF_TYPE;
    private NumericVar SA_C;
    private NumericVar SA_CONLY;
    private       PicX   SA_CONFIG;
	private NumericVar SA_DEBUG;
	private       PicX   SA_DEB_JAVA_OPTION;
	private NumericVar SA_TIME;
	private NumericVar SA_EXECUTION_TYPE;
    private       PicX   SA_PGM_NAME;
    private       PicX   SA_UTILITY_NAME;
    private       PicX   SA_INFO_PGM_NAME;
    private       PicX   SA_JOE_SCRIPT;
    private       PicX   SA_PGM_ARGUMENT;
    private       PicX   SA_DEBUG_CODE_PREFIX;
    private       PicX   SA_JAVA_OPTION;
    private       PicX   RD_IP_ADRESS;
    private NumericVar   RD_DEBUG_PORT;
    private       PicX   RD_DEBUG_CODE_PREFIX;
    private NumericVar   RD_REMOTE_SOURCE;
    private       PicX   RD_JAVA_OPTION;
    private NumericVar   RD_C;
    private       PicX   RD_CONFIG;
    private NumericVar   SA_E_DEBUG_CODE_PREFIX;
    
    final        NumericLiteralAll $39$ = Factory.getFigurativeZero(false);
    final static NumericVar        $13$ = Factory.getNumLiteral(1L,1,0,false);
    final static NumericVar        $14$ = Factory.getNumLiteral(2L,1,0,false);
    final static PicX              $320$ = Factory.getStrLiteral("-time");
    final static PicX              $374$ = Factory.getStrLiteral("-license");
    final static PicX              $379$ = Factory.getStrLiteral("-vv");
    final static PicX              $654$ = Factory.getStrLiteral("-utility");
    final static PicX              $327$ = Factory.getStrLiteral("-conly");
    final static PicX              $323$ = Factory.getStrLiteral("-c");
    final static PicX              $338$ = Factory.getStrLiteral("-d");
    final static PicX              $652$ = Factory.getStrLiteral("-Discobol.debug.code_prefix=");
    final static PicX              $264$ = Factory.getStrLiteral("None");
    final static PicX              $550$ = Factory.getFigurativeSpace();
    final static PicX              $474$ = Factory.getStrLiteral("-info");
    final static PicX              $584$ = Factory.getStrLiteral("--flatlaf");
    final static PicX              $653$ = Factory.getStrLiteral("com.veltera.invoke.Isrun");
    final static PicX              $656$ = Factory.getStrLiteral("-r");
    final static PicX              $655$ = Factory.getStrLiteral("-Discobol.debug.remote_source=true");
    final static PicX              $389$ = Factory.getStrLiteral("-iut");
    final static PicX              $382$ = Factory.getStrLiteral("-joe");
    final static PicX              $307$ = Factory.getStrLiteral("-t");
    final static PicX              $376$ = Factory.getStrLiteral("-v");
    
    private   PicX   EL_PARAMETER;
    

/**
 * Builds the launch command in EL_PARAMETER and runs it. IDX is the 1-based slot of the last
 * filled entry, so the leading -D options always come before the launcher class and the launcher
 * flags after it.
 */
private final int RUN_STAND_ALONE() throws GotoException {
        int[] wk$0 = new int[1];
	   
        EL_PARAMETER.dynInitialize(null);
        IDX.setAllZero();
        // Memory offsets 2325, 39, 3325 and 2069 address these fields inside one shared record. A
        // field holding only spaces counts as unset and adds no entry.
        if (Factory.cmp(SA_DEBUG_CODE_PREFIX.getMemory(),
                        2325,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            // Only the -D entries call atNC and atDefaultInitialize before being written. That may
            // be because they can be the first slots after dynInitialize cleared the table.
            IDX.addToMe(1L);
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            (EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)).stringByte(new CobolVar[]{ $652$, SA_DEBUG_CODE_PREFIX }, new CobolVar[]{ null, $550$ }, new boolean[]{ false, true }, null, false);
        }
        // For execution type 1, SA_DEBUG decides which Java option is used. When it is 1 the debug
        // option goes before the launcher, and when it is zero the plain option does.
        if (Factory.cmp(SA_DEB_JAVA_OPTION.getMemory(),
                        39,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_DEBUG.tolong() == $13$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            // Every Java option is copied into the 1000-byte NORM_JAVA_OPTION first, because the
            // normalize routine works only on that buffer. The normalized value is then what gets
            // moved into the list.
            System.arraycopy(SA_DEB_JAVA_OPTION.getMemory(), 39,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (Factory.cmp(SA_JAVA_OPTION.getMemory(),
                        3325,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_DEBUG.tolong() == $39$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            System.arraycopy(SA_JAVA_OPTION.getMemory(), 3325,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // For execution type 2 the Java option is added whatever SA_DEBUG holds. Types 3 to 8
        // never get it.
        if (Factory.cmp(SA_JAVA_OPTION.getMemory(),
                        3325,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_EXECUTION_TYPE.tolong() == $14$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            System.arraycopy(SA_JAVA_OPTION.getMemory(), 3325,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // Fixed slot for the launcher class. Entries before it go to the JVM, and entries after it
        // are arguments to the launcher.
        IDX.addToMe(1L);
        // This slot skips atNC and atDefaultInitialize, unlike the -D slots above. It seems to
        // rely on at() giving a writable slot once earlier slots exist or the table has its
        // default size.
        $653$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        if (SA_DEBUG.tolong() == $13$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $338$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // In debug mode the plain Java option is placed after -d, so it reaches the launcher as an
        // argument and not the JVM. Keep this step after -d.
        if (Factory.cmp(SA_JAVA_OPTION.getMemory(),
                        3325,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_DEBUG.tolong() == $13$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            System.arraycopy(SA_JAVA_OPTION.getMemory(), 3325,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // SA_LAF is passed through unless it starts with None. The compare covers 20 bytes from
        // offset 1.
        if (Factory.cmp(SA_LAF.getMemory(),1,20, $264$.getMemory(),0,$264$.length()) != 0) {
            IDX.addToMe(1L);
            SA_LAF.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // When the look and feel is --flatlaf, the flavour from SA_FLATLAF_TYPE follows it in the
        // next slot. Both blocks run, so --flatlaf is added before its type.
        if (Factory.cmp(SA_LAF.getMemory(),1,20, $584$.getMemory(),0,$584$.length())==0) {
            IDX.addToMe(1L);
            SA_FLATLAF_TYPE.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // -c and -conly both take SA_CONFIG as the next entry. If both flags are 1, the config
        // name appears twice.
        if (SA_C.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $323$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_CONFIG.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (SA_CONLY.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $327$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_CONFIG.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (SA_TERMINAL.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $307$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (SA_TIME.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $320$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // Only one mode entry is chosen. An execution type outside 1..8 adds nothing here, and the
        // program argument may still be appended.
        switch ((int)SA_EXECUTION_TYPE.toint()) {
        case 1: {
            IDX.addToMe(1L);
            SA_PGM_NAME.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 2: {
            IDX.addToMe(1L);
            $654$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_UTILITY_NAME.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 3: {
            IDX.addToMe(1L);
            $474$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_INFO_PGM_NAME.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 4: {
            IDX.addToMe(1L);
            $374$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 5: {
            IDX.addToMe(1L);
            $382$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_JOE_SCRIPT.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 6: {
            IDX.addToMe(1L);
            $376$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 7: {
            IDX.addToMe(1L);
            $389$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 8: {
            IDX.addToMe(1L);
            $379$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        }
        // Only the first 256 bytes from offset 2069 are checked for blanks. The argument comes
        // last so that it follows the program or mode it belongs to.
        if (Factory.cmp(SA_PGM_ARGUMENT.getMemory(),
                        2069,256, $550$.getMemory(),0,$550$.length()) != 0) {
            IDX.addToMe(1L);
            SA_PGM_ARGUMENT.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        EXECUTE_RUNTIME();
        return 0;
    }

    /**
     * Builds the command for a remote debugger session. It uses the RD_ fields at offsets 4325,
     * 4430 and 5431 of the same record, with the same IDX slot counting as RUN_STAND_ALONE.
     */
    private final int RUN_REMOTE_DEBUGGER() throws GotoException {
        int[] wk$0 = new int[1];
	   
        EL_PARAMETER.dynInitialize(null);
        IDX.setAllZero();
        if (Factory.cmp(RD_DEBUG_CODE_PREFIX.getMemory(),
                        4430,1000, $550$.getMemory(),0,$550$.length()) != 0) {
            IDX.addToMe(1L);
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            (EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)).stringByte(new CobolVar[]{ $652$, RD_DEBUG_CODE_PREFIX }, new CobolVar[]{ null, $550$ }, new boolean[]{ false, true }, null, false);
        }
        if (RD_REMOTE_SOURCE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            $655$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (Factory.cmp(RD_JAVA_OPTION.getMemory(),
                        5431,1000, $550$.getMemory(),0,$550$.length()) != 0) {
            IDX.addToMe(1L);
            System.arraycopy(RD_JAVA_OPTION.getMemory(), 5431,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        IDX.addToMe(1L);
        $653$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        if (RD_C.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $323$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            RD_CONFIG.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // -d and -r are always added for remote debugging, so unlike stand-alone mode there is no
        // condition on them. The host and port come after them.
        IDX.addToMe(1L);
        $338$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        IDX.addToMe(1L);
        $656$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        // Only the first 100 bytes of the address field are checked. A blank address adds no
        // entry, and the port then directly follows -r.
        if (Factory.cmp(RD_IP_ADRESS.getMemory(),
                        4325,100, $550$.getMemory(),0,$550$.length()) != 0) {
            IDX.addToMe(1L);
            RD_IP_ADRESS.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // A zero port counts as unset and is left out.
        if (RD_DEBUG_PORT.tolong() != $39$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            RD_DEBUG_PORT.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        EXECUTE_RUNTIME();
        return 0;
    }
    	
}
