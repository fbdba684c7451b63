/*
 * Moves the DCI, EDBI, ISS and c-tree settings between working fields, saved *_DATA copies, the
 * process environment and screen controls. The SET_ routines push working fields outward: DCI
 * values go through the DCI_SETENV call, and the easydb and sqlserver keys go through
 * Factory.setEnv. The SAVE_ routines copy the same fields into their *_DATA counterparts, and
 * GET_ISS_CFG reads the sqlserver keys back with defaults. The event routines copy control values
 * into the shared fields that SET_ISS_CFG and the others later publish, such as ISS_GRANT.
 */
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

// Routines that read, save and apply the DCI, EDBI, ISS and CTREE configuration, and the event
// handlers for the related controls.
// Members used here but declared in other parts of the class:
//   private PicX ISS_GRANT_ALPHA
//   private BaseGUIControl CKENCINP
//   private BaseGUIControl OUTPUTENCRYPTION
//   private BaseGUIControl CKENCOUT
//   private BaseGUIControl CBPERM
//   static final PicX GRANT_CODE_1
//   static final PicX GRANT_CODE_2
//   static final PicX GRANT_CODE_0
//   static final NumericVar CB_PERM_EVENT_TYPE
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	/**
	 * Overwritten by each DCI_SETENV call in SET_DCI_CFG and never checked between calls, so only
	 * the last call's result survives.
	 */
	private NumericVar RETURN_CODE;
	/**
	 * Holds the most recent AcceptException caught in GET_ISS_CFG; a later failed read replaces an
	 * earlier one.
	 */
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
	/**
	 * Tokens of ISS_MAPPING split on single spaces, rebuilt on every SET_ISS_CFG call.
	 */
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

	static final PicX DCI_DATABASE_NAME = Factory.getStrLiteral("DCI_DATABASE");
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar FOUR_NUM = Factory.getNumLiteral(4L,1,0,false);
	static final PicX loopbackAddressSuffix = Factory.getStrLiteral("@127.0.0.1");
	static final PicX sqlserverConventionKey = Factory.getStrLiteral("sqlserver.convention");
	static final PicX LITERAL_L = Factory.getStrLiteral("L");
	static final PicX dciEfdPathEnvName = Factory.getStrLiteral("DCI_EFDPATH");
	static final PicX localhostSuffix = Factory.getStrLiteral("@localhost");
	static final PicX dciPasswdEnvName = Factory.getStrLiteral("DCI_PASSWD");
	static final PicX sqlserverDatabaseKey = Factory.getStrLiteral("sqlserver.database");
	static final PicX sqlserverGrantKey = Factory.getStrLiteral("sqlserver.grant");
	static final PicX flagCodeR = Factory.getStrLiteral("R");
	static final PicX easydbMappingKey = Factory.getStrLiteral("easydb.mapping");
	static final PicX sqlserverIssKey = Factory.getStrLiteral("sqlserver.iss");
	static final PicX easydbPrefixKey = Factory.getStrLiteral("easydb.prefix");
	static final PicX sqlserverDirlevelKey = Factory.getStrLiteral("sqlserver.dirlevel");
	static final PicX dciMappingEnvName = Factory.getStrLiteral("DCI_MAPPING");
	static final PicX dciCommitCountEnvName = Factory.getStrLiteral("DCI_COMMIT_COUNT");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX ctreeSqlValue = Factory.getStrLiteral("ctreeSQL");
	static final PicX dciUseDirLevelEnvName = Factory.getStrLiteral("DCI_USEDIR_LEVEL");
	static final PicX EQUALS_STR = Factory.getStrLiteral("=");
	static final PicX easydbDirlevelKey = Factory.getStrLiteral("easydb.dirlevel");
	static final PicX DCI_LOGIN_NAME = Factory.getStrLiteral("DCI_LOGIN");
	static final PicX sqlserverIssPathKey = Factory.getStrLiteral("sqlserver.isspath");
	static final PicX LETTER_A = Factory.getStrLiteral("A");
	static final PicX SPACE_STR = Factory.getStrLiteral(" ");

	/**
	 * Passes each environment name by value and its field by reference, in a fixed order of seven
	 * calls. A CallOverflowException is rethrown as WrapperException, so the routine stops at the
	 * first failed call and the names after it are left unset.
	 */
	private final int SET_DCI_CFG() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {DCI_DATABASE_NAME.byVal(), DCI_DATABASE.byRef()}));
		} catch(CallOverflowException e) { throw new WrapperException(e); }
		try {
			RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {DCI_LOGIN_NAME.byVal(), DCI_USER.byRef()}));
		} catch(CallOverflowException e) { throw new WrapperException(e); }
		try {
			RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {dciPasswdEnvName.byVal(), DCI_PWD.byRef()}));
		} catch(CallOverflowException e) { throw new WrapperException(e); }
		try {
			RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {dciEfdPathEnvName.byVal(), EFD_DIR.byRef()}));
		} catch(CallOverflowException e) { throw new WrapperException(e); }
		try {
			RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {dciMappingEnvName.byVal(), DCI_MAPPING.byRef()}));
		} catch(CallOverflowException e) { throw new WrapperException(e); }
		try {
			RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {dciUseDirLevelEnvName.byVal(), DCI_DIRLEVEL.byRef()}));
		} catch(CallOverflowException e) { throw new WrapperException(e); }
		try {
			RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {dciCommitCountEnvName.byVal(), DCI_CC.byRef()}));
		} catch(CallOverflowException e) { throw new WrapperException(e); }
		return 0;
	}

	private final int SAVE_DCI_CFG() throws GotoException {
		DCI_DATABASE.moveTo(DCI_DB_DATA);
		DCI_USER.moveTo(DCI_USER_DATA);
		DCI_PWD.moveTo(DCI_PWD_DATA);
		EFD_DIR.moveTo(DCI_EFD_DATA);
		// DCI_MAPPING is copied only up to its first space, unlike the plain moves around it.
		// STRING leaves bytes past the copied text as they were, so the field is cleared first.
		DCI_MAPPING_DATA.defaultInitialize();
		DCI_MAPPING_DATA.stringByte(new CobolVar[] {DCI_MAPPING}, new CobolVar[] {SPACES}, new boolean[] {true}, null, false);
		DCI_DIRLEVEL.moveTo(DCI_DIRLEVEL_DATA);
		DCI_CC.moveTo(DCI_COMMITCOUNT_DATA);
		return 0;
	}

	/**
	 * Only sqlserver.isspath is read outside a try, with a false second argument. The other four
	 * keys fall back when the read throws AcceptException: the database gets "ctreeSQL" over a
	 * 32-byte copy, the sign convention gets "A", and dirlevel and grant become zero.
	 */
	private final int GET_ISS_CFG() throws GotoException {
		ISS_DIR.set(Factory.acceptFromEnv(sqlserverIssPathKey.toString(),false));
		try {
			ISS_DATABASE.set(Factory.acceptFromEnv(sqlserverDatabaseKey.toString(),true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			Factory.cp(ctreeSqlValue.getMemory(), ISS_DATABASE.getMemory(),0, 32);
		}
		try {
			SIGN_CONVENTION.set(Factory.acceptFromEnv(sqlserverConventionKey.toString(),true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			Factory.cp(LETTER_A.getMemory(), SIGN_CONVENTION.getMemory(),0);
		}
		try {
			ISS_DIRLEVEL.set(Factory.acceptFromEnv(sqlserverDirlevelKey.toString(),true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			ISS_DIRLEVEL.setZero();
		}
		try {
			ISS_GRANT.set(Factory.acceptFromEnv(sqlserverGrantKey.toString(),true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			ISS_GRANT.setZero();
		}
		return 0;
	}

	/**
	 * Each key and its value go to setEnv as one-element arrays, using the text form of the field,
	 * so numeric EDBI_DIRLEVEL is written as its display string.
	 */
	private final int SET_EDBI_CFG() throws GotoException {
		Factory.setEnv(new String[] {easydbDirlevelKey.toString()}, 	new String[] {EDBI_DIRLEVEL.toString()});
		Factory.setEnv(new String[] {easydbMappingKey.toString()}, 		new String[] {EDBI_MAPPING.toString()});
		Factory.setEnv(new String[] {easydbPrefixKey.toString()}, 		new String[] {EDBI_PREFIX.toString()});
		return 0;
	}

	private final int SAVE_EDBI_CFG() throws GotoException {
		EDBI_DIRLEVEL.moveTo(EDBI_DIRLEVEL_DATA);
		EDBI_MAPPING.moveTo(EDBI_MAPPING_DATA);
		EDBI_PREFIX.moveTo(EDBI_PREFIX_DATA);
		return 0;
	}

	/**
	 * Writes the six scalar sqlserver keys first and then one environment entry per mapping token.
	 * ISS_GRANT here is the value CB_PERM_EVENTS last set.
	 */
	private final int SET_ISS_CFG() throws GotoException {
		Factory.setEnv(new String[] {sqlserverIssKey.toString()}, 		new String[] {ISS_VISIBLE.toString()});
		Factory.setEnv(new String[] {sqlserverIssPathKey.toString()}, 	new String[] {ISS_DIR.toString()});
		Factory.setEnv(new String[] {sqlserverDatabaseKey.toString()},  new String[] {ISS_DATABASE.toString()});
		Factory.setEnv(new String[] {sqlserverConventionKey.toString()},new String[] {SIGN_CONVENTION.toString()});
		Factory.setEnv(new String[] {sqlserverDirlevelKey.toString()}, 	new String[] {ISS_DIRLEVEL.toString()});
		Factory.setEnv(new String[] {sqlserverGrantKey.toString()}, 	new String[] {ISS_GRANT.toString()});

		// Trimming first drops leading and trailing spaces. Repeated inner spaces still yield
		// empty tokens, and an all-blank ISS_MAPPING gives a single empty token, so LEN is 1.
		SMAPPINGS = new String(ISS_MAPPING.toString().trim()).split(" ");
		LEN.set(SMAPPINGS.length);
		ZERO_NUM.moveTo(I);
		while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
			THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
			// Skips tokens that leave THE_MAPPING blank, such as those produced by doubled spaces
			// or an empty mapping.
			if (THE_MAPPING.compareTo(SPACES)!=0) {
				// Splits the token at "=" into MAPPING_PATTERN and MAPPING_VALUE. For "a=1", the
				// pattern is "a" and the value is "1".
				THE_MAPPING.unstringByte(new CobolVar[] {EQUALS_STR}, new boolean[] {false}, new CobolVar[] {MAPPING_PATTERN,MAPPING_VALUE}, new CobolVar[] {null,null}, new NumericVar[] {null,null},null, null,false);
				// The value part is written under whatever name ISSMAPPING currently holds.
				Factory.setEnv(new String[] {ISSMAPPING.toString()},new String[] {MAPPING_VALUE.toString()});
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
		// Cleared first because the loop below builds the field from grid rows rather than moving
		// a single value.
		ISS_MAPPING_DATA.defaultInitialize();
		// LAST-ROW is read once, so the loop bound is fixed before any cell is read.
		ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp("LAST-ROW",GD_LAST_ROW).endInquire();
		TWO_NUM.moveTo(CURR_ROW);
		// Rows start at 2 and run through LAST-ROW inclusive, so row 1 is never read. When
		// LAST-ROW is 1 or less, no row is read and ISS_MAPPING_DATA stays cleared.
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
				.inquireControl(GDISSMAPPING.at(new int[] {CURR_ROW.theValue.intValue(),1}))
				.getProp("CELL-DATA",MAPPING_PATTERN).endInquire();
			ScrFactory.getGUIEnviroment()
				.inquireControl(GDISSMAPPING.at(new int[] {CURR_ROW.theValue.intValue(),2}))
				.getProp("CELL-DATA",MAPPING_VALUE).endInquire();
			// Each row contributes its right-trimmed column-1 pattern, "=", its right-trimmed
			// column-2 value and a trailing space, with the current ISS_MAPPING_DATA listed as the
			// first source.
			ISS_MAPPING_DATA.stringByte(
				new CobolVar[] {ISS_MAPPING_DATA,Functions.trimr(MAPPING_PATTERN),EQUALS_STR,Functions.trimr(MAPPING_VALUE),SPACE_STR}, 
				new CobolVar[] {null,null,null,null,null}, 
				new boolean[] {false,false,false,false,false}, 
				null, 
				false);
			CURR_ROW.addToMe(1L);
		}
		return 0;
	}

	private final int ENABLE_CTREE_BROWSE() throws GotoException {
		
		I.defaultInitialize();
		CTREE_SERVER.inspectByteOpt(I,1,loopbackAddressSuffix);
		Functions.upperCase(CTREE_SERVER).inspectByteOpt(I,1,Functions.upperCase(localhostSuffix));
		if (I.theValue.lnUnscValue > ZERO_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
				.modifyControl(PBCTREEOUT)
					.modifyEnabled(true)
				.endModify();
			Factory.cp(LITERAL_L.getMemory(), CTREE_HOST.getMemory(), 0);
		} else {
			ScrFactory.getGUIEnviroment()
				.modifyControl(PBCTREEOUT)
					.modifyEnabled(false)
				.endModify();
			Factory.cp(flagCodeR.getMemory(), CTREE_HOST.getMemory(), 0);
		}
		return 0;
	}

	private final int CTREE_CK_EVENTS() throws GotoException {
		
		// FOUR_NUM has scale 0, so its unscaled value is 4. Other event types leave CTREE_DATCMP
		// unchanged.
		if (EVENT_TYPE.tolong() == FOUR_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
				.inquireControl(CK_COMPR)
					.getUsing(CTREE_DATCMP,"NO_TABLE")
				.endInquire();
			ScrFactory.getGUIEnviroment()
				.display(GROUP_COMPRESSION)
				.endDisplay();
		}
		
		return 0;
	}

	/**
	 * This routine, the DCI and EDBI grid routines and STAY_FOREGROUND do no work and always
	 * return 0.
	 */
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
		
		// Dispatches on the control id alone, without checking EVENT_TYPE, unlike the c-tree and
		// permission routines. Ids other than 103 and 104 change nothing.
		switch (EVENT_CONTROL_ID.toint()) {
		case 103:
			ScrFactory.getGUIEnviroment()
				.inquireControl(CKENCINP)
					.getUsing(INPUT_ENC_ENABLED,"NO_TABLE")
				.endInquire();
			ScrFactory.getGUIEnviroment()
				.display(INPUTENCRYPTION)
				.endDisplay();
			// Sets CONTROL_ID to 105 and ACCEPT_CONTROL to 4 for the code that handles the event
			// next. The 104 branch sets 106 instead.
			CONTROL_ID.set(105L);
			ACCEPT_CONTROL.set(4L);
			break;
		case 104:
			ScrFactory.getGUIEnviroment()
				.inquireControl(CKENCOUT)
					.getUsing(OUTPUT_ENC_ENABLED,"NO_TABLE")
			.endInquire();
			ScrFactory.getGUIEnviroment()
				.display(OUTPUTENCRYPTION)
				.endDisplay();
			CONTROL_ID.set(106L);
			ACCEPT_CONTROL.set(4L);
			break;
		default:
			break;
		}
		
		return 0;
	}

	private final int CB_PERM_EVENTS() throws GotoException {
		
		// Acts only when the event type equals CB_PERM_EVENT_TYPE.
		if (EVENT_TYPE.tolong()==CB_PERM_EVENT_TYPE.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
				.inquireControl(CBPERM)
					.getUsing(ISS_GRANT_ALPHA,"NO_TABLE")
				.endInquire();
			// Maps the three grant codes to 0, 1 and 2. Any other text in the combo leaves
			// ISS_GRANT at its previous value.
			if (ISS_GRANT_ALPHA.compareTo(GRANT_CODE_0) == 0) {
				ISS_GRANT.setZero();
			} else if (ISS_GRANT_ALPHA.compareTo(GRANT_CODE_1) == 0) {
				ISS_GRANT.set(1L);
			} else if (ISS_GRANT_ALPHA.compareTo(GRANT_CODE_2) == 0) {
				ISS_GRANT.set(2L);
			}
		}
		
		return 0;
	}

	private final int STAY_FOREGROUND() throws GotoException {
		return 0;
	}

}
