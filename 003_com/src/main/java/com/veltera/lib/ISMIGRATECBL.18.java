package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Configuration screen logic that copies settings between the process environment, DCI_SETENV and
 * the screen's save fields.
 */
public class ISMIGRATECBL implements IsInitial,VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;

	private Throwable EXCEPTION_OBJECT;

	private NumericVar EVENT_TYPE;

	private NumericVar EVENT_CONTROL_ID;

	private NumericVar ACCEPT_CONTROL;

	private NumericVar CONTROL_ID;

	private NumericVar ISS_VISIBLE;

	private NumericVar EDBI_DIRLEVEL;

	private PicX EDBI_PREFIX;

	private PicX EDBI_MAPPING;

	private PicX ISS_DIR;

	private PicX EFD_DIR;

	private PicX ISS_DATABASE;

	private PicX ISS_MAPPING;

	private PicX ISSMAPPING;

	private PicX MAPPING_PATTERN;

	private PicX MAPPING_VALUE;

	private PicX SIGN_CONVENTION;

	private NumericVar ISS_DIRLEVEL;

	private NumericVar ISS_GRANT;

	private PicX DCI_DATABASE;

	private PicX DCI_USER;

	private PicX DCI_PWD;

	private NumericVar DCI_DIRLEVEL;

	private NumericVar DCI_CC;

	private PicX DCI_MAPPING;

	private NumericVar GD_LAST_ROW;

	private NumericVar CURR_ROW;

	private NumericVar I;

	private NumericVar INPUT_ENC_ENABLED;

	private NumericVar OUTPUT_ENC_ENABLED;

	private NumericVar LEN;

	private PicX CTREE_SERVER;

	private NumericVar CTREE_DATCMP;

	private PicX CTREE_HOST;

	private String[] SMAPPINGS;

	private PicX THE_MAPPING;

	private PicX ISS_DIR_DATA;

	private PicX ISS_DATABASE_DATA;

	private PicX ISS_SIGN_CONV_DATA;

	private PicX ISS_DIRLEVEL_DATA;

	private PicX ISS_GRANT_DATA;

	private PicX ISS_MAPPING_DATA;

	private PicX DCI_DB_DATA;

	private PicX DCI_EFD_DATA;

	private PicX DCI_USER_DATA;

	private PicX DCI_PWD_DATA;

	private PicX DCI_MAPPING_DATA;

	private PicX DCI_DIRLEVEL_DATA;

	private PicX DCI_COMMITCOUNT_DATA;

	private PicX EDBI_DIRLEVEL_DATA;

	private PicX EDBI_PREFIX_DATA;

	private PicX EDBI_MAPPING_DATA;

	private BaseGUIControl INPUTENCRYPTION;

	private BaseGUIControl CK_COMPR;

	private BaseGUIControl GROUP_COMPRESSION;

	private BaseGUIControl PBCTREEOUT;

	private BaseGUIControl GDISSMAPPING;

	static final PicX $767$ = Factory.getStrLiteral("DCI_DATABASE");

	static final NumericVar $20$ = Factory.getNumLiteral(0L, 1,0,false);

	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1,0,false);

	static final NumericVar $25$ = Factory.getNumLiteral(4L, 1,0,false);

	static final PicX $867$ = Factory.getStrLiteral("@127.0.0.1");

	static final PicX $863$ = Factory.getStrLiteral("sqlserver.convention");

	static final PicX $306$ = Factory.getStrLiteral("L");

	static final PicX $854$ = Factory.getStrLiteral("DCI_EFDPATH");

	static final PicX $868$ = Factory.getStrLiteral("@localhost");

	static final PicX $859$ = Factory.getStrLiteral("DCI_PASSWD");

	static final PicX $861$ = Factory.getStrLiteral("sqlserver.database");

	static final PicX $865$ = Factory.getStrLiteral("sqlserver.grant");

	static final PicX $307$ = Factory.getStrLiteral("R");

	static final PicX $666$ = Factory.getStrLiteral("easydb.mapping");

	static final PicX $866$ = Factory.getStrLiteral("sqlserver.iss");

	static final PicX $663$ = Factory.getStrLiteral("easydb.prefix");

	static final PicX $864$ = Factory.getStrLiteral("sqlserver.dirlevel");

	static final PicX $853$ = Factory.getStrLiteral("DCI_MAPPING");

	static final PicX $857$ = Factory.getStrLiteral("DCI_COMMIT_COUNT");

	static final PicX $277$ = Factory.getFigurativeSpace();

	static final PicX $862$ = Factory.getStrLiteral("ctreeSQL");

	static final PicX $856$ = Factory.getStrLiteral("DCI_USEDIR_LEVEL");

	static final PicX $669$ = Factory.getStrLiteral("=");

	static final PicX $654$ = Factory.getStrLiteral("easydb.dirlevel");

	static final PicX $770$ = Factory.getStrLiteral("DCI_LOGIN");

	static final PicX $860$ = Factory.getStrLiteral("sqlserver.isspath");

	static final PicX $676$ = Factory.getStrLiteral("A");

	static final PicX $241$ = Factory.getStrLiteral(" ");

private final int SET_DCI_CFG() throws GotoException{

    try {
        // Each DCI_SETENV call overwrites RETURN_CODE, so only the status of the last call (commit
        // count) is kept once the method returns.
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$767$.byVal(), DCI_DATABASE.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$770$.byVal(), DCI_USER.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$859$.byVal(), DCI_PWD.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$854$.byVal(), EFD_DIR.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$853$.byVal(), DCI_MAPPING.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$856$.byVal(), DCI_DIRLEVEL.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$857$.byVal(), DCI_CC.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

return 0;
}

private final int SAVE_DCI_CFG() throws GotoException {

    DCI_DATABASE.moveTo(DCI_DB_DATA);

    DCI_USER.moveTo(DCI_USER_DATA);

    DCI_PWD.moveTo(DCI_PWD_DATA);

    EFD_DIR.moveTo(DCI_EFD_DATA);

    // Unlike the plain moves around it, the mapping is STRINGed with spaces as the delimiter. Only
    // its text before the first space reaches DCI_MAPPING_DATA.
    DCI_MAPPING_DATA.stringByte(new CobolVar[] {DCI_MAPPING }, new CobolVar[] {$277$ }, new boolean[] {true }, null, false);

    DCI_DIRLEVEL.moveTo(DCI_DIRLEVEL_DATA);

    DCI_CC.moveTo(DCI_COMMITCOUNT_DATA);

return 0;
}

private final int GET_ISS_CFG() throws GotoException {

    // Unlike the settings below, the ISS path is read without a fallback, so it gets no default
    // when the variable is missing.
    ISS_DIR.set(Factory.acceptFromEnv($860$.toString(),false));

    // Each setting falls back to a default when the environment lacks it
    try {
        ISS_DATABASE.set(Factory.acceptFromEnv($861$.toString(),true));
    } catch (AcceptException aEx) {
        // EXCEPTION_OBJECT keeps only the last missing setting, because each later failure
        // overwrites it.
        EXCEPTION_OBJECT = aEx;
        // When sqlserver.database is absent, the default "ctreeSQL" is copied into the field using
        // a length of 32.
        Factory.cp($862$.getMemory(),ISS_DATABASE.getMemory(),0,32);
    }

    try {
        SIGN_CONVENTION.set(Factory.acceptFromEnv($863$.toString(),true));
    } catch (AcceptException aEx) {
        EXCEPTION_OBJECT = aEx;
        Factory.cp($676$.getMemory(),SIGN_CONVENTION.getMemory(),0);
    }

    try {
        ISS_DIRLEVEL.set(Factory.acceptFromEnv($864$.toString(),true));
    } catch (AcceptException aEx) {
        EXCEPTION_OBJECT = aEx;
        ISS_DIRLEVEL.setZero();
    }

    try {
        ISS_GRANT.set(Factory.acceptFromEnv($865$.toString(),true));
    } catch (AcceptException aEx) {
        EXCEPTION_OBJECT = aEx;
        ISS_GRANT.setZero();
    }

return 0;
}

private final int SET_EDBI_CFG() throws GotoException {

    // The EDBI settings are written as the easydb.dirlevel, easydb.mapping and easydb.prefix
    // environment entries.
    Factory.setEnv(new String[] {$654$.toString() }, new String[] {EDBI_DIRLEVEL.toString() });

    Factory.setEnv(new String[] {$666$.toString() }, new String[] {EDBI_MAPPING.toString() });

    Factory.setEnv(new String[] {$663$.toString() }, new String[] {EDBI_PREFIX.toString() });

return 0;
}

private final int SAVE_EDBI_CFG() throws GotoException {

    EDBI_DIRLEVEL.moveTo(EDBI_DIRLEVEL_DATA);

    EDBI_MAPPING.moveTo(EDBI_MAPPING_DATA);

    EDBI_PREFIX.moveTo(EDBI_PREFIX_DATA);

return 0;
}

private final int SET_ISS_CFG() throws GotoException {

    Factory.setEnv(new String[] {$866$.toString() }, new String[] {ISS_VISIBLE.toString() });

    Factory.setEnv(new String[] {$860$.toString() }, new String[] {ISS_DIR.toString() });

    Factory.setEnv(new String[] {$861$.toString() }, new String[] {ISS_DATABASE.toString() });

    Factory.setEnv(new String[] {$863$.toString() }, new String[] {SIGN_CONVENTION.toString() });

    Factory.setEnv(new String[] {$864$.toString() }, new String[] {ISS_DIRLEVEL.toString() });

    Factory.setEnv(new String[] {$865$.toString() }, new String[] {ISS_GRANT.toString() });

    // Mappings are stored space-separated as pattern=value pairs
    SMAPPINGS = new String(ISS_MAPPING.toString().trim()).split(" ");
    LEN.set(SMAPPINGS.length);

    $20$.moveTo(I);
    // LEN is never zero here: an empty or all-space ISS_MAPPING trims to "", and splitting that
    // gives one empty element. That element turns into spaces and is skipped below, so no variable
    // is set.
    while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue ) {
        THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
        if (THE_MAPPING.compareTo($277$) != 0) {

        // The entry is split at "=" into pattern and value, and each receiving field is filled by
        // the unstring.
        THE_MAPPING.unstringByte(new CobolVar[] {$669$ }, new boolean[] {false }, new CobolVar[] {MAPPING_PATTERN,MAPPING_VALUE}, new CobolVar[] {null,null}, new NumericVar[] {null,null}, null, null, false);

        Factory.setEnv(new String[] {ISSMAPPING.toString() }, new String[] {MAPPING_VALUE.toString() });

    }

        I.addToMe(1L);
    }

return 0;
}

private final int SAVE_ISS_CFG() throws GotoException {

    ISS_DIR.moveTo(ISS_DIR_DATA);

    ISS_DATABASE.moveTo(ISS_DATABASE_DATA);

    SIGN_CONVENTION.moveTo(ISS_SIGN_CONV_DATA);

    ISS_DIRLEVEL.moveTo(ISS_DIRLEVEL_DATA);

    ISS_GRANT.moveTo(ISS_GRANT_DATA);

    // The saved mapping is rebuilt from the grid on every call, so it must be cleared first, or
    // stale pairs would remain.
    ISS_MAPPING_DATA.defaultInitialize();
    ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();

    // Row 1 is the grid heading; data rows start at 2
    $23$.moveTo(CURR_ROW);
    // The loop is inclusive of LAST-ROW. If the grid has only its heading, LAST-ROW is below 2 and
    // the saved mapping stays blank.
    while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue ) {
        ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] {(int) CURR_ROW.theValue.lnUnscValue,1})).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();

        ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] {(int) CURR_ROW.theValue.lnUnscValue,2})).getProp("CELL-DATA", MAPPING_VALUE).endInquire();

        // Each row appends its right-trimmed pattern, "=", its right-trimmed value and a trailing
        // space. Rows ("a*", "X") and ("b*", "Y") add "a*=X " then "b*=Y ".
        ISS_MAPPING_DATA.stringByte(new CobolVar[] {ISS_MAPPING_DATA,Functions.trimr(MAPPING_PATTERN),$669$,Functions.trimr(MAPPING_VALUE),$241$ }, new CobolVar[] {null,null,null,null,null }, new boolean[] {false,false,false,false,false }, null, false);

        CURR_ROW.addToMe(1L);
    }

return 0;
}

private final int ENABLE_CTREE_BROWSE() throws GotoException {
    // Browsing is only offered when the c-tree server is local
    I.defaultInitialize();
    CTREE_SERVER.inspectByteOpt(I,1,$867$);
    Functions.upperCase(CTREE_SERVER).inspectByteOpt(I,1,$868$);

    // Any match from either pass enables the browse button and marks the host "L"; otherwise the
    // button is disabled and the host is "R".
    if (I.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
        ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();

        Factory.cp($306$.getMemory(), CTREE_HOST.getMemory(), 0);
    } else {
        ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(false).endModify();

        Factory.cp($307$.getMemory(), CTREE_HOST.getMemory(), 0);
    }
return 0;
}

private final int CTREE_CK_EVENTS() throws GotoException {
    // Only event type 4 re-reads the compression checkbox, and the compression group is
    // redisplayed after it.
    if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {

        ScrFactory.getGUIEnviroment().inquireControl(CK_COMPR).getUsing( CTREE_DATCMP, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
    }
return 0;
}

private final int ISS_GRID_EVENTS() throws GotoException {

return 0;
}

private final int DCI_GRID_EVENTS() throws GotoException {

return 0;
}

private final int EDBI_GRID_EVENTS() throws GotoException {

return 0;
}

private final int CK_ENC_EVENTS() throws GotoException {
    switch (EVENT_CONTROL_ID.toint()) {
    case 103:
    ScrFactory.getGUIEnviroment().inquireControl(CKENCINP).getUsing(INPUT_ENC_ENABLED, "NO_TABLE").endInquire();

    ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();

    // After an encryption checkbox changes, CONTROL_ID and ACCEPT_CONTROL are set so that control
    // 105 (input) or 106 (output) is the next one used.
    CONTROL_ID.set(105L);
    ACCEPT_CONTROL.set(4L);
        break;
    case 104:
    ScrFactory.getGUIEnviroment().inquireControl(CKENCOUT).getUsing(OUTPUT_ENC_ENABLED, "NO_TABLE").endInquire();

    ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();

    CONTROL_ID.set(106L);
    ACCEPT_CONTROL.set(4L);
        break;
    default:
        break;
    }

return 0;
}

private final int CB_PERM_EVENTS() throws GotoException {
    if (EVENT_TYPE.tolong() == $78$.theValue.lnUnscValue) {

        ScrFactory.getGUIEnviroment().inquireControl(CBPERM).getUsing( ISS_GRANT_ALPHA, "NO_TABLE").endInquire();
        // Only the three listed texts change ISS_GRANT, to 0, 1 or 2; any other selection leaves
        // the current grant value untouched.
        if (ISS_GRANT_ALPHA.compareTo($677$) == 0) {
            ISS_GRANT.setZero();

        } else {
        if (ISS_GRANT_ALPHA.compareTo($678$) == 0) {
            ISS_GRANT.set(1L);

        } else {
        if (ISS_GRANT_ALPHA.compareTo($679$) == 0) {
            ISS_GRANT.set(2L);

        }

        }

        }

    }

return 0;
}

private final int STAY_FOREGROUND() throws GotoException {
return 0;
}

}
