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
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

public class ISL implements Finalizable, VelteraCall, VelteraClass {
    private NumericVar RETURN_CODE;
    private PicX STATUS_COMMAND;
    private PicX RD_COMMAND;
    private PicX TH_COMMAND;
    private PicX NORM_JAVA_OPTION;
    private PicX WIN_STATUS;
    private PicNumEdit EDIT_PORT;
    private PicX EDIT_PORT_X;
    private NumericVar SA_C;
    private NumericVar SA_CONLY;
    private NumericVar SA_DEBUG;
    private PicX RD_IP_ADRESS;
    private NumericVar RD_DEBUG_PORT;
    private PicX RD_DEBUG_CODE_PREFIX;
    private NumericVar RD_REMOTE_SOURCE;
    private PicX RD_JAVA_OPTION;
    private NumericVar RD_C;
    private PicX RD_CONFIG;
    private PicX TH_LAF;
    private PicX TH_FLATLAF_TYPE;
    private PicX TH_PORT;
    private PicX TH_HOSTNAME;
    private PicX TH_TIMEOUT;
    private NumericVar TH_NODISCONNECTERROR;
    private NumericVar TH_NOUPDATE;
    private NumericVar TH_UC;
    private PicX TH_UC_FILE;
    private PicX TH_USER;
    private PicX TH_PASSWORD;
    private NumericVar TH_EXECUTION_TYPE;
    private NumericVar TH_C;
    private NumericVar TH_LC;
    private PicX TH_CONFIG;
    private PicX TH_LOCAL_CONFIG;
    private NumericVar TH_DEBUG;
    private PicX TH_DEBUG_CODE_PREFIX;
    private NumericVar TH_PGM_EXECUTION_TYPE;
    private PicX TH_PGM_NAME;
    private PicX TH_UTILITY_NAME;
    private PicX TH_PGM_ARGUMENT;
    private PicX TH_JAVA_OPTION;
    private NumericVar TH_REMOTE_SOURCE;
    private NumericVar TH_DEBUGPORT;
    private NumericVar SA_E_DEBUG_CODE_PREFIX;
    private NumericVar SA_E_DEBUG;
    private NumericVar TH_E_DEBUG_CODE_PREFIX;
    private BaseGUIControl SA_CB_C;
    private BaseGUIControl SA_CB_CONLY;
    private BaseGUIControl SA_EF_DEB_JAVA_OPTION;
    private BaseGUIControl SA_EF_DEBUG_CODE_PREFIX;
    private BaseGUIControl SA_PB_DEBUG_CODE_PREFIX;
    final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
    static final PicX PASSWORD_OPTION = Factory.getStrLiteral(" -password ");
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
    static final PicX LC_OPTION = Factory.getStrLiteral(" -lc ");
    static final PicX TIMEOUT_OPTION = Factory.getStrLiteral(" -timeout ");
    static final PicX UC_OPTION = Factory.getStrLiteral(" -uc ");
    static final PicX JUSTIFY_LEFT = Factory.getStrLiteral("L");
    static final PicX PANEL_OPTION = Factory.getStrLiteral(" -panel");
    static final PicX DEBUG_REMOTE_OPTION = Factory.getStrLiteral(" -d -r ");
    static final PicX ISCRUN_COMMAND = Factory.getStrLiteral(" iscrun");
    static final PicX INFO_OPTION = Factory.getStrLiteral(" -info");
    static final PicX DEBUG_OPTION = Factory.getStrLiteral(" -d");
    static final PicX NOUPDATE_OPTION = Factory.getStrLiteral(" -noupdate");
    static final PicX REMOTE_SOURCE_OPTION =
        Factory.getStrLiteral(" -J-Discobol.debug.remote_source=true");
    static final PicX NODISCONNECTERR_OPTION = Factory.getStrLiteral(" -nodisconnecterr");
    static final PicX PROMPT = Factory.getStrLiteral("user@host.example:~$");
    static final PicX CONFIG_OPTION = Factory.getStrLiteral(" -c ");
    static final PicX NONE_LAF = Factory.getStrLiteral("None");
    static final PicX SPACE = Factory.getFigurativeSpace();
    static final PicX DEBUG_CODE_PREFIX_OPTION =
        Factory.getStrLiteral(" -J-Discobol.debug.code_prefix=");
    static final PicX UTILITY_OPTION = Factory.getStrLiteral(" -utility ");
    static final PicX USER_OPTION = Factory.getStrLiteral(" -user ");
    static final PicX FLATLAF_OPTION = Factory.getStrLiteral("--flatlaf");
    static final PicX HOSTNAME_OPTION = Factory.getStrLiteral(" -hostname ");
    static final PicX PORT_OPTION = Factory.getStrLiteral(" -port ");
    static final PicX BLANK = Factory.getStrLiteral(" ");
    static final PicX VERSION_OPTION = Factory.getStrLiteral(" -v");
    static final PicX ISCCLIENT_COMMAND = Factory.getStrLiteral(" iscclient");
    static final PicX DEBUGPORT_OPTION = Factory.getStrLiteral(" -debugport ");
    static final PicX ADMIN_OPTION = Factory.getStrLiteral(" -admin");

    // Builds the iscrun remote debug command line and shows it in the status field
    private final int UPDATE_COMMAND_RD() throws GotoException {
        // Clear the previous command first, because every later step appends to RD_COMMAND itself.
        RD_COMMAND.defaultInitialize();
        RD_COMMAND.stringByte(new CobolVar[] {PROMPT,ISCRUN_COMMAND},
                              new CobolVar[] {null,null},
                              new boolean[] {false,false},null,false);
        // Java options are added only when the 1000-byte option field at offset 5431 is not blank.
        // They are copied into NORM_JAVA_OPTION and normalized there, so the field the user edits
        // keeps its own text.
        if (Factory.cmp(RD_JAVA_OPTION.getMemory(),5431,1000,SPACE.getMemory(),0,SPACE.length()) != 0) {
            // The length 1000 must match the size of both RD_JAVA_OPTION and NORM_JAVA_OPTION, or
            // the copy reads or writes past the field.
            System.arraycopy(RD_JAVA_OPTION.getMemory(),5431,NORM_JAVA_OPTION.getMemory(),0,1000);
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,NORM_JAVA_OPTION},
                                  new CobolVar[] {SPACE,SPACE},
                                  new boolean[] {true,true},null,false);
        }
        if (Factory.cmp(RD_DEBUG_CODE_PREFIX.getMemory(),4430,1000,SPACE.getMemory(),0,SPACE.length()) != 0) {
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,DEBUG_CODE_PREFIX_OPTION,RD_DEBUG_CODE_PREFIX},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // The remote-source switch is appended only when the flag is exactly 1. Any other value
        // leaves it out.
        if (RD_REMOTE_SOURCE.tolong() == ONE.theValue.lnUnscValue) {
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,REMOTE_SOURCE_OPTION},
                                  new CobolVar[] {SPACE,null},
                                  new boolean[] {true,false},null,false);
        }
        // The -c option and its file are added only when the RD_C check box is 1. An empty
        // RD_CONFIG still gets the bare -c.
        if (RD_C.tolong() == ONE.theValue.lnUnscValue) {
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,CONFIG_OPTION,RD_CONFIG},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // The remote-debug options and the IP address are always appended, even when the address
        // is blank.
        RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,DEBUG_REMOTE_OPTION,RD_IP_ADRESS},
                              new CobolVar[] {SPACE,null,SPACE},
                              new boolean[] {true,false,true},null,false);
        // A port of zero means none is given, so nothing follows the address.
        if (RD_DEBUG_PORT.tolong() != FIGURATIVE_ZERO.theValue.lnUnscValue) {
            // Left-justify the edited port number before appending it
            RD_DEBUG_PORT.moveTo(EDIT_PORT);
            try {
                RETURN_CODE.set(Factory.call("C$JUSTIFY",null,new Object[] {EDIT_PORT_X.byRef(),JUSTIFY_LEFT.byVal()}));
            } catch (CallOverflowException e) {
                // A call overflow is rethrown unchecked, so the command is left half built and
                // STATUS_COMMAND is not updated.
                throw new WrapperException(e);
            }
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,BLANK,EDIT_PORT_X},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // The status field is refreshed only after every part has been appended.
        RD_COMMAND.moveTo(STATUS_COMMAND);
        return 0;
    }
    // Builds the iscclient thin client command line and shows it in the status field
    private final int UPDATE_COMMAND_TH() throws GotoException {
        TH_COMMAND.defaultInitialize();
        TH_COMMAND.stringByte(new CobolVar[] {PROMPT,ISCCLIENT_COMMAND},
                              new CobolVar[] {null,null},
                              new boolean[] {false,false},null,false);
        if (Factory.cmp(TH_JAVA_OPTION.getMemory(),8743,1000,SPACE.getMemory(),0,SPACE.length()) != 0) {
            System.arraycopy(TH_JAVA_OPTION.getMemory(),8743,NORM_JAVA_OPTION.getMemory(),0,1000);
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,NORM_JAVA_OPTION},
                                  new CobolVar[] {SPACE,SPACE},
                                  new boolean[] {true,true},null,false);
        }
        // The debug code prefix and remote-source options apply only to execution type 3 with
        // program execution type 1. The prefix also needs its field enabled, which is
        // TH_E_DEBUG_CODE_PREFIX equal to 1, and the remote source needs TH_DEBUG equal to 1.
        if (TH_EXECUTION_TYPE.tolong() == THREE.theValue.lnUnscValue) {
            if (Factory.cmp(TH_DEBUG_CODE_PREFIX.getMemory(),6974,1000,SPACE.getMemory(),0,SPACE.length()) != 0
                && TH_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == ONE.theValue.lnUnscValue
                && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,DEBUG_CODE_PREFIX_OPTION,TH_DEBUG_CODE_PREFIX},
                                      new CobolVar[] {SPACE,null,SPACE},
                                      new boolean[] {true,false,true},null,false);
            }
            if (TH_REMOTE_SOURCE.tolong() == ONE.theValue.lnUnscValue
                && TH_DEBUG.tolong() == ONE.theValue.lnUnscValue
                && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,REMOTE_SOURCE_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
            }
        }       
        // Any look and feel except None is passed through as typed. The comparison covers the
        // 20-byte field at offset 6432.
        if (Factory.cmp(TH_LAF.getMemory(),6432,20,NONE_LAF.getMemory(),0,NONE_LAF.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,BLANK,TH_LAF},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // When the look and feel is --flatlaf, the flat theme type follows right after it. This
        // check must come after the one above, so the type lands behind the --flatlaf option.
        if (Factory.cmp(TH_LAF.getMemory(),6432,20,FLATLAF_OPTION.getMemory(),0,FLATLAF_OPTION.length()) == 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,BLANK,TH_FLATLAF_TYPE},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }        
        // Any nonzero value turns on -nodisconnecterr and -noupdate, not just 1.
        if (TH_NODISCONNECTERROR.tolong() != FIGURATIVE_ZERO.theValue.lnUnscValue) {        
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,NODISCONNECTERR_OPTION},
                                  new CobolVar[] {SPACE,null},
                                  new boolean[] {true,false},null,false);
        }
        if (TH_NOUPDATE.tolong() != FIGURATIVE_ZERO.theValue.lnUnscValue) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,NOUPDATE_OPTION},
                                  new CobolVar[] {SPACE,null},
                                  new boolean[] {true,false},null,false);
        }
        // -uc is added only when the flag is exactly 1, together with its file name.
        if (TH_UC.tolong() == ONE.theValue.lnUnscValue) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,UC_OPTION,TH_UC_FILE},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // Port, hostname, timeout, user and password are each added only when their 100-byte field
        // is not blank. Each offset must match the field's position in the buffer.
        if (Factory.cmp(TH_PORT.getMemory(),6467,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,PORT_OPTION,TH_PORT},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (Factory.cmp(TH_HOSTNAME.getMemory(),6567,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,HOSTNAME_OPTION,TH_HOSTNAME},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (Factory.cmp(TH_TIMEOUT.getMemory(),6667,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,TIMEOUT_OPTION,TH_TIMEOUT},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (Factory.cmp(TH_USER.getMemory(),6770,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,USER_OPTION,TH_USER},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // The password is appended as typed, so it appears in the command shown in STATUS_COMMAND.
        if (Factory.cmp(TH_PASSWORD.getMemory(),6870,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,PASSWORD_OPTION,TH_PASSWORD},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // Each execution type adds its own mode option. Values outside 1 to 5 add nothing here.
        switch (TH_EXECUTION_TYPE.toint()) {
        case 1:
            {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,PANEL_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
                break;
            }
        case 2:
            {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,ADMIN_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
                break;
            }
        case 3:
            {
                // The -c, -lc and -d options apply only when a program is run, which is program
                // execution type 1. They do not apply to a utility.
                if (TH_C.tolong() == ONE.theValue.lnUnscValue && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,CONFIG_OPTION,TH_CONFIG},
                                          new CobolVar[] {SPACE,null,SPACE},
                                          new boolean[] {true,false,true},null,false);
                }
                if (TH_LC.tolong() == ONE.theValue.lnUnscValue && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,LC_OPTION,TH_LOCAL_CONFIG},
                                          new CobolVar[] {SPACE,null,SPACE},
                                          new boolean[] {true,false,true},null,false);
                }
                if (TH_DEBUG.tolong() == ONE.theValue.lnUnscValue && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {                
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,DEBUG_OPTION},
                                          new CobolVar[] {SPACE,null},
                                          new boolean[] {true,false},null,false);
                    // The debug port is added only with -d and only when it is nonzero. Unlike the
                    // other options, the port is appended without editing or justifying.
                    if (TH_DEBUGPORT.tolong() != FIGURATIVE_ZERO.theValue.lnUnscValue) {
                        TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,DEBUGPORT_OPTION,TH_DEBUGPORT},
                                              new CobolVar[] {SPACE,null,null},
                                              new boolean[] {true,false,false},null,false);
                    } 
                }               
                // Type 1 appends the program name. Type 2 appends -utility with the utility name.
                // Other values append neither, but the argument below is still added.
                if (TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,BLANK,TH_PGM_NAME},
                                          new CobolVar[] {SPACE,null,SPACE},
                                          new boolean[] {true,false,true},null,false);
                }
                if (TH_PGM_EXECUTION_TYPE.tolong() == TWO.theValue.lnUnscValue) {
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,UTILITY_OPTION,TH_UTILITY_NAME},
                                          new CobolVar[] {SPACE,null,SPACE},
                                          new boolean[] {true,false,true},null,false);
                }
                // The argument is appended for every program execution type, even when it is
                // blank.
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,BLANK,TH_PGM_ARGUMENT},
                                      new CobolVar[] {SPACE,null,SPACE},
                                      new boolean[] {true,false,true},null,false);
                break;
            }
        case 4:
            {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,INFO_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
                break;
            }
        case 5:
            {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,VERSION_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
                break;
            }
        }
        // The result is shown in the same status field that UPDATE_COMMAND_RD uses, so whichever
        // builder ran last decides what is displayed.
        TH_COMMAND.moveTo(STATUS_COMMAND);
        return 0;
    }
    private final int SA_CB_TERMINAL_LINK_TO() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }
    // The -c and -conly check boxes exclude each other
    private final int SA_CB_C_LINK_TO() throws GotoException {
        if (SA_CONLY.tolong() == ONE.theValue.lnUnscValue) {
            SA_CONLY.setAllZero();
            // Changing SA_CONLY alone does not redraw it. The control has to be refreshed
            // explicitly.
            ScrFactory.getGUIEnviroment().modifyControl(SA_CB_CONLY).modifyUsing(SA_CONLY,"NO_TABLE").endModify();
        }
        ENABLE_DISABLE_SA_CONFIG();
        UPDATE_COMMAND();
        return 0;
    }
    private final int SA_CB_CONLY_LINK_TO() throws GotoException {
        if (SA_C.tolong() == ONE.theValue.lnUnscValue) {
            SA_C.setAllZero();
            ScrFactory.getGUIEnviroment().modifyControl(SA_CB_C).modifyUsing(SA_C,"NO_TABLE").endModify();
        }
        ENABLE_DISABLE_SA_CONFIG();
        UPDATE_COMMAND();
        return 0;
    }
    private final int SA_CB_TIME_LINK_TO() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }
    private final int SA_CB_DEBUG_LINK_TO() throws GotoException {
        ENABLE_DISABLE_SA_DEBUG_FIELD();
        UPDATE_COMMAND();
        return 0;
    }
    /**
     * The debug prefix field, its button and the debug Java option field are enabled only while
     * debug is checked and SA_E_DEBUG is 1. All three share one enable flag, so they always change
     * together.
     */
    private final int ENABLE_DISABLE_SA_DEBUG_FIELD() throws GotoException {
        if (SA_DEBUG.tolong() == ONE.theValue.lnUnscValue && SA_E_DEBUG.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
            SA_E_DEBUG_CODE_PREFIX.set(1L);
        } else {
            SA_E_DEBUG_CODE_PREFIX.setAllZero();
        }
        ScrFactory.getGUIEnviroment().modifyControl(SA_EF_DEBUG_CODE_PREFIX).modifyEnabled(SA_E_DEBUG_CODE_PREFIX).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(SA_PB_DEBUG_CODE_PREFIX).modifyEnabled(SA_E_DEBUG_CODE_PREFIX).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(SA_EF_DEB_JAVA_OPTION).modifyEnabled(SA_E_DEBUG_CODE_PREFIX).endModify();
        return 0;
    }
    // Only the program execution type needs the extra screen section; redisplay when the window state changes
    private final int TH_RB_TYPE_LINK_TO() throws GotoException {
        switch (TH_EXECUTION_TYPE.toint()) {
        case 1:
        case 2:
        case 4:
        case 5:
            {
                SCREEN_CLOSE();
                // OLD_WIN_STATUS is updated before the display, so the next call compares against
                // this state.
                if (WIN_STATUS.getMemory()[0] != OLD_WIN_STATUS.getMemory()[0]) {
                    OLD_WIN_STATUS.getMemory()[0] = WIN_STATUS.getMemory()[0];
                    ScrFactory.getGUIEnviroment().display(SCREEN_1).endDisplay();
                }
        break;
            }
        case 3:
            {
                SCREEN_OPEN();
                if (WIN_STATUS.getMemory()[0] != OLD_WIN_STATUS.getMemory()[0]) {
                    OLD_WIN_STATUS.getMemory()[0] = WIN_STATUS.getMemory()[0];
                    ScrFactory.getGUIEnviroment().display(SCREEN_1).endDisplay();
                }
                break;
            }
        }
        // The command is rebuilt for every type, including values outside 1 to 5.
        UPDATE_COMMAND();
        return 0;
    }
    private final int TH_CB_C_LINK_TO() throws GotoException {
        ENABLE_DISABLE_TH_CONFIG();
        UPDATE_COMMAND();
        return 0;
    }
}
