package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISL implements Finalizable,VelteraCall,VelteraClass {
		
    //Working_Storage definition
    private NumericVar NUM_PAG_TAB;
    private NumericVar OPENSAVE_STATUS;
    private PicX PATH_SEPARATOR;
    private PicX STATUS_COMMAND;
    private PicX SA_COMMAND;
    private PicX NORM_JAVA_OPTION;

    private PicX OPENSAVE_DATA;
    private PicX OPNSAV_FILENAME;
    private NumericVar OPNSAV_FLAGS;
    private PicX OPNSAV_DEFAULT_EXT;
    private PicX OPNSAV_TITLE;
    private PicX OPNSAV_FILTERS;
    private NumericVar OPNSAV_DEFAULT_FILTER;
    private PicX OPNSAV_DEFAULT_DIR;
    private PicX OPNSAV_BASENAME;

    private NumericVar SA_TERMINAL;
    private PicX SA_LAF;
    private PicX SA_FLATLAF_TYPE;
    private NumericVar SA_C;
    private NumericVar SA_CONLY;
    private PicX SA_CONFIG;
    private NumericVar SA_DEBUG;
    private PicX SA_DEB_JAVA_OPTION;
    private NumericVar SA_PROFILER;
    private NumericVar SA_COVERAGE;
    private NumericVar SA_UPDATE;
    private NumericVar SA_UC;
    private NumericVar SA_TIME;
    private PicX SA_UC_FILE;
    private NumericVar SA_EXECUTION_TYPE;
    private PicX SA_PGM_NAME;
    private PicX SA_UTILITY_NAME;
    private PicX SA_INFO_PGM_NAME;
    private PicX SA_JOE_SCRIPT;
    private PicX SA_PGM_ARGUMENT;

    private PicX SA_DEBUG_CODE_PREFIX;
    private PicX SA_JAVA_OPTION;
    private PicX RD_DEBUG_CODE_PREFIX;
    private PicX TH_DEBUG_CODE_PREFIX;
    private NumericVar SA_E_DEBUG_CODE_PREFIX;

    private BaseGUIControl RD_EF_DEBUG_CODE_PREFIX;
    private BaseGUIControl TH_EF_DEBUG_CODE_PREFIX;
    private BaseGUIControl EF_COMMAND;
    
    //Static variable definition
    static final NumericVar $11$ = Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar $13$ = Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar $16$ = Factory.getNumLiteral(4L,1,0,false);
    static final PicX $690$ = Factory.getStrLiteral(" -vv");
    static final PicX $680$ = Factory.getStrLiteral(" -time");
    static final PicX $684$ = Factory.getStrLiteral(" -uc ");
    static final PicX $674$ = Factory.getStrLiteral(" iscrun");
    static final PicX $681$ = Factory.getStrLiteral(" -coverage");
    static final PicX $675$ = Factory.getStrLiteral(" -d");
    static final PicX $678$ = Factory.getStrLiteral(" -conly ");
    static final PicX $298$ = Factory.getStrLiteral("isl@host.example:~$");
    static final PicX $677$ = Factory.getStrLiteral(" -c ");
    static final PicX $264$ = Factory.getStrLiteral("None");
    static final PicX $550$ = Factory.getFigurativeSpace();
    static final PicX $676$ = Factory.getStrLiteral(" -J-Discobol.debug.code_prefix=");
    static final PicX $686$ = Factory.getStrLiteral(" -info ");
    static final PicX $685$ = Factory.getStrLiteral(" -utility ");
    static final PicX $584$ = Factory.getStrLiteral("--flatlaf");
    static final PicX $688$ = Factory.getStrLiteral(" -joe ");
    static final PicX $683$ = Factory.getStrLiteral(" -update");
    static final PicX $687$ = Factory.getStrLiteral(" -license");
    static final PicX $691$ = Factory.getStrLiteral(" -iut");
    static final PicX $682$ = Factory.getStrLiteral(" -profile");
    static final PicX $232$ = Factory.getStrLiteral(" ");
    static final PicX $689$ = Factory.getStrLiteral(" -v");
    static final PicX $247$ = Factory.getStrLiteral("velteRa launcher");
    static final PicX $679$ = Factory.getStrLiteral(" -t");
    
    // Paragraph definition
    private final int RD_PB_DEBUG_CODE_PREFIX_LINK_TO() throws GotoException {
        // Every open/save field is reset before each call so a previous selection or title does
        // not carry over into the box's input.
        OPNSAV_FILENAME.setSpace();
        OPNSAV_FLAGS.defaultInitialize();
        OPNSAV_DEFAULT_EXT.setSpace();
        OPNSAV_TITLE.setSpace();
        OPNSAV_FILTERS.setSpace();
        OPNSAV_DEFAULT_FILTER.defaultInitialize();
        OPNSAV_DEFAULT_DIR.setSpace();
        OPNSAV_BASENAME.setSpace();
        // The title is copied only after the reset, since the resets would blank it again; moving
        // it above them would leave the box untitled.
        Factory.cp($247$.getMemory(),OPNSAV_TITLE.getMemory(),270,80);
        try {
            ((CobolVar) Factory.call("C$OPENSAVEBOX",null,new Object[] { $16$.byVal(),OPENSAVE_DATA.byRef() })).moveTo(OPENSAVE_STATUS);
        } catch (CallOverflowException cox) {
            // The overflow is rethrown wrapped, so this paragraph needs no checked exception
            // beyond GotoException.
            throw new WrapperException(cox);
        }
        // A status above zero means the box returned a selection; zero or below leaves the prefix
        // and the command unchanged.
        if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
            // The separator goes in only when a prefix already exists; a blank prefix takes the
            // chosen name with nothing in front.
            if (Factory.cmp(RD_DEBUG_CODE_PREFIX.getMemory(),4430,1000,$550$.getMemory(),0,$550$.length()) != 0) {
                RD_DEBUG_CODE_PREFIX.stringByte(new CobolVar[] { RD_DEBUG_CODE_PREFIX.copy(),PATH_SEPARATOR },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            }
            // Both pieces are delimited by space, so each is cut at its first space. A name chosen
            // as "my dir" arrives as "my".
            RD_DEBUG_CODE_PREFIX.stringByte(new CobolVar[] { RD_DEBUG_CODE_PREFIX.copy(),OPNSAV_FILENAME },new CobolVar[] { $550$,$550$ },new boolean[] { true,true },null,false);
            // The entry field is refreshed before the command is rebuilt, so the screen and the
            // command line show the same prefix.
            ScrFactory.getGUIEnviroment().modifyControl(RD_EF_DEBUG_CODE_PREFIX).modifyUsing(RD_DEBUG_CODE_PREFIX,"NO_TABLE").endModify();
            UPDATE_COMMAND();
        }
        return 0;
    }

    private final int TH_PB_DEBUG_CODE_PREFIX_LINK_TO() throws GotoException {
        OPNSAV_FILENAME.setSpace();
        OPNSAV_FLAGS.defaultInitialize();
        OPNSAV_DEFAULT_EXT.setSpace();
        OPNSAV_TITLE.setSpace();
        OPNSAV_FILTERS.setSpace();
        OPNSAV_DEFAULT_FILTER.defaultInitialize();
        OPNSAV_DEFAULT_DIR.setSpace();
        OPNSAV_BASENAME.setSpace();
        Factory.cp($247$.getMemory(),OPNSAV_TITLE.getMemory(),270,80);
        try {
            ((CobolVar) Factory.call("C$OPENSAVEBOX",null,new Object[] { $16$.byVal(),OPENSAVE_DATA.byRef() })).moveTo(OPENSAVE_STATUS);
        } catch (CallOverflowException cox) {
            throw new WrapperException(cox);
        }
        if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
            // Same rule as the RD paragraph: add a separator only when the prefix is not blank.
            if (Factory.cmp(TH_DEBUG_CODE_PREFIX.getMemory(),6974,1000,$550$.getMemory(),0,$550$.length()) != 0) {
                TH_DEBUG_CODE_PREFIX.stringByte(new CobolVar[] { TH_DEBUG_CODE_PREFIX.copy(),PATH_SEPARATOR },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            }
            // Both pieces stop at their first space, as in the RD paragraph.
            TH_DEBUG_CODE_PREFIX.stringByte(new CobolVar[] { TH_DEBUG_CODE_PREFIX.copy(),OPNSAV_FILENAME },new CobolVar[] { $550$,$550$ },new boolean[] { true,true },null,false);
            ScrFactory.getGUIEnviroment().modifyControl(TH_EF_DEBUG_CODE_PREFIX).modifyUsing(TH_DEBUG_CODE_PREFIX,"NO_TABLE").endModify();
            UPDATE_COMMAND();
        }
        return 0;
    }

    private final int UPDATE_COMMAND() throws GotoException {
        // The current tab picks the builder. Any other tab number leaves STATUS_COMMAND as it was,
        // but it is still shown again below.
        switch(NUM_PAG_TAB.toint()) {
        case 1:
            UPDATE_COMMAND_SA();
            break;
        case 2:
            UPDATE_COMMAND_RD();
            break;
        case 3:
            UPDATE_COMMAND_TH();
            break;
        default:
        }
        ScrFactory.getGUIEnviroment().modifyControl(EF_COMMAND).modifyUsing(STATUS_COMMAND,"NO_TABLE").endModify();
        return 0;
    }

    /**
     * Builds the standalone command. Flags are appended in a fixed order, and the program, utility
     * or script target, plus any arguments, always comes last.
     */
    private final int UPDATE_COMMAND_SA() throws GotoException {
        SA_COMMAND.defaultInitialize();
        // The prompt text and " iscrun" are written whole, with no delimiter, after the field is
        // cleared.
        SA_COMMAND.stringByte(new CobolVar[] { $298$,$674$ },new CobolVar[] { null,null },new boolean[] { false,false },null,false);
        // "-d" is added only when debug is on and execution type 1 is selected.
        if (SA_DEBUG.tolong() == $13$.theValue.lnUnscValue && SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$675$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        // The code prefix property needs a non-blank prefix, the E flag set to 1 and execution
        // type 1, all at once.
        if (Factory.cmp(SA_DEBUG_CODE_PREFIX.getMemory(),2325,1000,$550$.getMemory(),0,$550$.length()) != 0 && SA_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue && SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$676$,SA_DEBUG_CODE_PREFIX },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        if (Factory.cmp(SA_DEB_JAVA_OPTION.getMemory(),39,1000,$550$.getMemory(),0,$550$.length()) != 0 && SA_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue && SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            // The debug Java option is copied into the work buffer first, because the normalize
            // paragraph works on NORM_JAVA_OPTION.
            System.arraycopy(SA_DEB_JAVA_OPTION.getMemory(),39,NORM_JAVA_OPTION.getMemory(),0,1000);
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,NORM_JAVA_OPTION },new CobolVar[] { $550$,$550$ },new boolean[] { true,true },null,false);
        }
        if (Factory.cmp(SA_JAVA_OPTION.getMemory(),3325,1000,$550$.getMemory(),0,$550$.length()) != 0) {
            System.arraycopy(SA_JAVA_OPTION.getMemory(),3325,NORM_JAVA_OPTION.getMemory(),0,1000);
            // With debug on, the WITHOUT_J normalization is used; otherwise the WITH_J one is.
            if (SA_DEBUG.tolong() == $13$.theValue.lnUnscValue) {
                NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            }
            else {
                NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
            }
            // The option is appended after a single space. The normalized text stops at its first
            // space.
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,NORM_JAVA_OPTION },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        // The look and feel is added unless it equals "None".
        if (Factory.cmp(SA_LAF.getMemory(),1,20,$264$.getMemory(),0,$264$.length()) != 0) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,SA_LAF },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        // For "--flatlaf" the FlatLaf type follows as a separate word, right after the
        // look-and-feel name.
        if (Factory.cmp(SA_LAF.getMemory(),1,20,$584$.getMemory(),0,$584$.length()) == 0) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,SA_FLATLAF_TYPE },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        // "-c" and "-conly" both take SA_CONFIG, so setting both flags puts the config name in
        // twice.
        if (SA_C.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$677$,SA_CONFIG },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        if (SA_CONLY.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$678$,SA_CONFIG },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        if (SA_TERMINAL.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$679$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        if (SA_TIME.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$680$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        if (SA_COVERAGE.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$681$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        if (SA_PROFILER.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$682$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        if (SA_UPDATE.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$683$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            // "-uc" with its file is added only when "-update" is also selected.
            if (SA_UC.tolong() == $13$.theValue.lnUnscValue) {
                SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$684$,SA_UC_FILE },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            }
        }
        // Execution types 1 to 8 each add one target or switch. Any other value adds nothing.
        switch(SA_EXECUTION_TYPE.toint()) {
        case 1:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,SA_PGM_NAME },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            break;
        case 2:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$685$,SA_UTILITY_NAME },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            break;
        case 3:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$686$,SA_INFO_PGM_NAME },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            break;
        case 4:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$687$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            break;
        case 5:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$688$,SA_JOE_SCRIPT },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            break;
        case 6:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$689$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            break;
        case 7:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$691$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            break;
        case 8:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$690$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            break;
        default:
        }
        // program arguments only apply to these execution types
        switch(SA_EXECUTION_TYPE.toint()) {
        case 1:
        case 2:
        case 4:
        case 5:
            // Arguments are cut at their first space, so only the first word is passed.
            if (Factory.cmp(SA_PGM_ARGUMENT.getMemory(),2069,256,$550$.getMemory(),0,$550$.length()) != 0) {
                SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,SA_PGM_ARGUMENT },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            }
            break;
        default:
        }
        // The finished command is copied to STATUS_COMMAND, which UPDATE_COMMAND then shows in the
        // command field.
        SA_COMMAND.moveTo(STATUS_COMMAND);
        return 0;
    }
}
