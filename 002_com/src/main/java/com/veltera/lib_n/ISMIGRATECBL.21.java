/*
 * Moves database-connection settings between working fields, process environment entries and saved
 * data fields for three back ends, and handles a few GUI events on a settings screen. The SET_*
 * methods push field values outward, through DCI_SETENV calls or Factory.setEnv, while GET_ISS_CFG
 * reads the sqlserver entries back from the environment with defaults. The SAVE_* methods copy the
 * fields into the matching *_DATA fields, and SAVE_ISS_CFG also reads the mapping grid. The event
 * methods read control values into shared fields such as CTREE_DATCMP, INPUT_ENC_ENABLED and
 * ISS_GRANT, so the values they leave are what later SET_* or SAVE_* calls see.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Every method returns 0 whatever happens, so a caller learns about failures only through
 * RETURN_CODE, EXCEPTION_OBJECT or a thrown exception.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	/**
	 * Receives the result of each DCI_SETENV call in SET_DCI_CFG; each call overwrites it, so only
	 * the last call's result remains afterward.
	 */
	private NumericVar RETURN_CODE;
	/**
	 * Holds the most recent AcceptException caught in GET_ISS_CFG; a later successful read does
	 * not clear it.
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
	 * Scratch array filled by SET_ISS_CFG when it splits the space-separated mapping list; it is
	 * replaced on every call.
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
	private BaseGUIControl OUTPUTENCRYPTION;
	private BaseGUIControl CKENCINP;
	private BaseGUIControl CKENCOUT;
	private BaseGUIControl CK_COMPR;
	private BaseGUIControl GROUP_COMPRESSION;
	private BaseGUIControl PBCTREEOUT;
	private BaseGUIControl GDISSMAPPING;
	static final PicX LIT_DCI_DATABASE = Factory.getStrLiteral("DCI_DATABASE");
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar FOUR_LIT = Factory.getNumLiteral(4L,1,0,false);
	static final PicX LIT_LOCALHOST_SUFFIX = Factory.getStrLiteral("@127.0.0.1");
	static final PicX LIT_SQLSERVER_CONVENTION_KEY = Factory.getStrLiteral("sqlserver.convention");
	static final PicX LOCAL_HOST_CODE = Factory.getStrLiteral("L");
	static final PicX dciEfdPathEnvName = Factory.getStrLiteral("DCI_EFDPATH");
	static final PicX localhostAddress = Factory.getStrLiteral("@LOCALHOST");
	static final PicX dciPasswdEnvName = Factory.getStrLiteral("DCI_PASSWD");
	static final PicX sqlServerDatabaseKey = Factory.getStrLiteral("sqlserver.database");
	static final PicX sqlServerGrantKey = Factory.getStrLiteral("sqlserver.grant");
	static final PicX codeR = Factory.getStrLiteral("R");
	static final PicX easydbMappingKey = Factory.getStrLiteral("easydb.mapping");
	static final PicX sqlServerIssKey = Factory.getStrLiteral("sqlserver.iss");
	static final PicX easydbPrefixKey2 = Factory.getStrLiteral("easydb.prefix");
	static final PicX sqlServerDirLevelKey = Factory.getStrLiteral("sqlserver.dirlevel");
	static final PicX dciMappingEnvName = Factory.getStrLiteral("DCI_MAPPING");
	static final PicX dciCommitCountEnvName = Factory.getStrLiteral("DCI_COMMIT_COUNT");
	/**
	 * Figurative space, used both as a string delimiter and as the blank value that mapping
	 * entries are compared against.
	 */
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX ctreeSqlCode = Factory.getStrLiteral("ctreeSQL");
	static final PicX dciUseDirLevelKey = Factory.getStrLiteral("DCI_USEDIR_LEVEL");
	static final PicX equalsLiteral = Factory.getStrLiteral("=");
	static final PicX easydbDirLevelKey = Factory.getStrLiteral("easydb.dirlevel");
	static final PicX dciLoginKey = Factory.getStrLiteral("DCI_LOGIN");
	static final PicX sqlServerIssPathKey = Factory.getStrLiteral("sqlserver.isspath");
	static final PicX aLiteral = Factory.getStrLiteral("A");
	static final PicX spaceLiteral = Factory.getStrLiteral(" ");
	/**
	 * Makes seven DCI_SETENV calls in a fixed order, each passing a key literal by value and the
	 * setting by reference; a CallOverflowException from any call is wrapped in WrapperException,
	 * which ends the sequence early, so later keys are not set.
	 */
	private final int SET_DCI_CFG() throws GotoException  {
		try { RETURN_CODE.set(Factory.call("DCI_SETENV"
                ,null
                ,new Object[] {
				LIT_DCI_DATABASE.byVal()
				, DCI_DATABASE.byRef()
                }
                )); } catch(CallOverflowException eco) { throw new WrapperException(eco); }
		try { RETURN_CODE.set(Factory.call("DCI_SETENV"
                ,null
                ,new Object[] {
				dciLoginKey.byVal()
				, DCI_USER.byRef()
                }
                )); } catch(CallOverflowException eco) { throw new WrapperException(eco); }
		try { RETURN_CODE.set(Factory.call("DCI_SETENV"
                ,null
                ,new Object[] {
				dciPasswdEnvName.byVal()
				, DCI_PWD.byRef()
                }
                )); } catch(CallOverflowException eco) { throw new WrapperException(eco); }
		try { RETURN_CODE.set(Factory.call("DCI_SETENV"
                ,null
                ,new Object[] {
				dciEfdPathEnvName.byVal()
				, EFD_DIR.byRef()
                }
                )); } catch(CallOverflowException eco) { throw new WrapperException(eco); }
		try { RETURN_CODE.set(Factory.call("DCI_SETENV"
                ,null
                ,new Object[] {
				dciMappingEnvName.byVal()
				, DCI_MAPPING.byRef()
                }
                )); } catch(CallOverflowException eco) { throw new WrapperException(eco); }
		try { RETURN_CODE.set(Factory.call("DCI_SETENV"
                ,null
                ,new Object[] {
				dciUseDirLevelKey.byVal()
				, DCI_DIRLEVEL.byRef()
                }
                )); } catch(CallOverflowException eco) { throw new WrapperException(eco); }
		try { RETURN_CODE.set(Factory.call("DCI_SETENV"
                ,null
                ,new Object[] {
				dciCommitCountEnvName.byVal()
				, DCI_CC.byRef()
                }
                )); } catch(CallOverflowException eco) { throw new WrapperException(eco); }
		return 0;
	}

	private final int SAVE_DCI_CFG() throws GotoException  {
		// Plain moves into the saved fields, except DCI_MAPPING, which goes through a string
		// operation delimited by spaces instead of a move.
		DCI_DATABASE.moveTo(DCI_DB_DATA);
		DCI_USER.moveTo(DCI_USER_DATA);
		DCI_PWD.moveTo(DCI_PWD_DATA);
		EFD_DIR.moveTo(DCI_EFD_DATA);
		DCI_MAPPING_DATA.stringByte(new CobolVar[] {DCI_MAPPING}, new CobolVar[] {SPACES}, new boolean[] {true}, null, false);
		DCI_DIRLEVEL.moveTo(DCI_DIRLEVEL_DATA);
		DCI_CC.moveTo(DCI_COMMITCOUNT_DATA);
		return 0;
	}

	/**
	 * ISS_DIR is read with the flag false and has no catch, while each of the other four reads
	 * uses true and falls back to a default when AcceptException is thrown: ctreeSQL for the
	 * database, A for the sign convention, and zero for dir level and grant.
	 */
	private final int GET_ISS_CFG() throws GotoException  {
		ISS_DIR.set(Factory.acceptFromEnv(sqlServerIssPathKey.toString(), false));
		try { ISS_DATABASE.set(Factory.acceptFromEnv(sqlServerDatabaseKey.toString(),true)); } catch(AcceptException eco) { EXCEPTION_OBJECT = eco; Factory.cp(ctreeSqlCode.getMemory(),ISS_DATABASE.getMemory(),12120,32); }
		try { SIGN_CONVENTION.set(Factory.acceptFromEnv(LIT_SQLSERVER_CONVENTION_KEY.toString(),true)); } catch(AcceptException eco) { EXCEPTION_OBJECT = eco; Factory.cp(aLiteral.getMemory(),SIGN_CONVENTION.getMemory(),16336); }
		try { ISS_DIRLEVEL.set(Factory.acceptFromEnv(sqlServerDirLevelKey.toString(),true)); } catch(AcceptException eco) { EXCEPTION_OBJECT = eco; ISS_DIRLEVEL.setZero(); }
		try { ISS_GRANT.set(Factory.acceptFromEnv(sqlServerGrantKey.toString(),true)); } catch(AcceptException eco) { EXCEPTION_OBJECT = eco; ISS_GRANT.setZero(); }
		return 0;
	}

	private final int SET_EDBI_CFG() throws GotoException  {
		// Numeric fields are converted with toString before being stored, so the environment
		// always receives text.
		Factory.setEnv(new String[] {easydbDirLevelKey.toString()}, new String[] {EDBI_DIRLEVEL.toString()});
		Factory.setEnv(new String[] {easydbMappingKey.toString()}, new String[] {EDBI_MAPPING.toString()});
		Factory.setEnv(new String[] {easydbPrefixKey2.toString()}, new String[] {EDBI_PREFIX.toString()});
		return 0;
	}

	private final int SAVE_EDBI_CFG() throws GotoException  {
		EDBI_DIRLEVEL.moveTo(EDBI_DIRLEVEL_DATA);
		EDBI_MAPPING.moveTo(EDBI_MAPPING_DATA);
		EDBI_PREFIX.moveTo(EDBI_PREFIX_DATA);
		return 0;
	}

	/**
	 * Writes the six sqlserver keys first, then walks the mapping list; the order matters only in
	 * that every key is set even when the list is empty.
	 */
	private final int SET_ISS_CFG() throws GotoException  {
		Factory.setEnv(new String[] {sqlServerIssKey.toString()}, new String[] {ISS_VISIBLE.toString()});
		Factory.setEnv(new String[] {sqlServerIssPathKey.toString()}, new String[] {ISS_DIR.toString()});
		Factory.setEnv(new String[] {sqlServerDatabaseKey.toString()}, new String[] {ISS_DATABASE.toString()});
		Factory.setEnv(new String[] {LIT_SQLSERVER_CONVENTION_KEY.toString()}, new String[] {SIGN_CONVENTION.toString()});
		Factory.setEnv(new String[] {sqlServerDirLevelKey.toString()}, new String[] {ISS_DIRLEVEL.toString()});
		Factory.setEnv(new String[] {sqlServerGrantKey.toString()}, new String[] {ISS_GRANT.toString()});
		// the mapping list holds space-separated pattern=value entries
		SMAPPINGS = new String(ISS_MAPPING.toString().trim()).split(" ");
		// Example: a list of "a=1  b=2" (two spaces) trims and splits into "a=1", "" and "b=2", so
		// LEN is 3; an empty list still splits into one empty element, so LEN is never 0 and the
		// loop always runs at least once.
		LEN.set(SMAPPINGS.length);
		NUM_0.moveTo(I);
		while(I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
			THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
			// Empty elements from repeated spaces become blank here and are skipped, so they set
			// no environment entry.
			if(THE_MAPPING.compareTo(SPACES) != 0) {
				// Splits the entry at the first equals sign into MAPPING_PATTERN and
				// MAPPING_VALUE; the value is then stored under the name held in ISSMAPPING.
				THE_MAPPING.unstringByte(new CobolVar[] {equalsLiteral}, new boolean[] {false}, new CobolVar[] {MAPPING_PATTERN, MAPPING_VALUE}, new CobolVar[] {null, null}, new NumericVar[] {null, null}, null, null, false);
				Factory.setEnv(new String[] {ISSMAPPING.toString()}, new String[] {MAPPING_VALUE.toString()});
			}
			I.addToMe(1L);
		}
		return 0;
	}

	private final int SAVE_ISS_CFG() throws GotoException  {
		ISS_DIR.moveTo(ISS_DIR_DATA);
		ISS_DATABASE.moveTo(ISS_DATABASE_DATA);
		SIGN_CONVENTION.moveTo(ISS_SIGN_CONV_DATA);
		ISS_DIRLEVEL.moveTo(ISS_DIRLEVEL_DATA);
		ISS_GRANT.moveTo(ISS_GRANT_DATA);
		// The saved mapping field is cleared first because the loop below only appends to it.
		ISS_MAPPING_DATA.defaultInitialize();
		// LAST-ROW bounds the loop; if it is below 2 the loop body never runs and ISS_MAPPING_DATA
		// stays at its initialized value.
		ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING)
			.getProp("LAST-ROW", GD_LAST_ROW)
			.endInquire();
		// rebuild the mapping list from the grid rows, starting at row 2
		NUM_2.moveTo(CURR_ROW);
		while(CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] {CURR_ROW.theValue.intValue(), 1}))
				.getProp("CELL-DATA", MAPPING_PATTERN)
				.endInquire();
			ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] {CURR_ROW.theValue.intValue(), 2}))
				.getProp("CELL-DATA", MAPPING_VALUE)
				.endInquire();
			// Strings the field's own current content, then the right-trimmed pattern, an equals
			// sign, the right-trimmed value and one space, in that order, back into
			// ISS_MAPPING_DATA for each grid row.
			ISS_MAPPING_DATA.stringByte(new CobolVar[] {ISS_MAPPING_DATA, Functions.trimr(MAPPING_PATTERN), equalsLiteral, Functions.trimr(MAPPING_VALUE), spaceLiteral}, new CobolVar[] {null, null, null, null, null}, new boolean[] {false, false, false, false, false}, null, false);
			CURR_ROW.addToMe(1L);
		}
		return 0;
	}

	private final int ENABLE_CTREE_BROWSE() throws GotoException  {
		// browsing is enabled only when the server name points to the local host
		I.defaultInitialize();
		CTREE_SERVER.inspectByteOpt(I, 1, LIT_LOCALHOST_SUFFIX);
		// The second search runs on an upper-cased copy, so "srv@localhost" counts as a match.
		// Example: that name gives I = 1, which enables the button and stores L in CTREE_HOST.
		Functions.upperCase(CTREE_SERVER).inspectByteOpt(I, 1, localhostAddress);
		if(I.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue){
			ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT)
				.modifyEnabled(true)
				.endModify();
			Factory.cp(LOCAL_HOST_CODE.getMemory(),CTREE_HOST.getMemory(),23950);
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT)
				.modifyEnabled(false)
				.endModify();
			Factory.cp(codeR.getMemory(),CTREE_HOST.getMemory(),23950);
		}
		return 0;
	}

	private final int CTREE_CK_EVENTS() throws GotoException  {
		// Acts only when the event type equals 4; it then reads the checkbox state into
		// CTREE_DATCMP and redisplays the compression group.
		if(EVENT_TYPE.tolong() == FOUR_LIT.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_COMPR)
				.getUsing(CTREE_DATCMP, "NO_TABLE")
				.endInquire();
			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
		}
		return 0;
	}

	/**
	 * Returns 0 without acting on the event.
	 */
	private final int ISS_GRID_EVENTS() throws GotoException  {
		return 0;
	}

	private final int DCI_GRID_EVENTS() throws GotoException  {
		return 0;
	}

	private final int EDBI_GRID_EVENTS() throws GotoException  {
		return 0;
	}

	private final int CK_ENC_EVENTS() throws GotoException  {
		// Only control ids 103 and 104 are handled; any other id leaves every field unchanged.
		switch(EVENT_CONTROL_ID.toint()) {
		case 103:
			ScrFactory.getGUIEnviroment().inquireControl(CKENCINP)
				.getUsing(INPUT_ENC_ENABLED, "NO_TABLE")
				.endInquire();
			ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();
			// Besides refreshing the input-encryption group, records 105 in CONTROL_ID and 4 in
			// ACCEPT_CONTROL.
			CONTROL_ID.set(105L);
			ACCEPT_CONTROL.set(4L);
			break;
		case 104:
			ScrFactory.getGUIEnviroment().inquireControl(CKENCOUT)
				.getUsing(OUTPUT_ENC_ENABLED, "NO_TABLE")
				.endInquire();
			ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();
			// Same pattern as the input case, with 106 written to CONTROL_ID.
			CONTROL_ID.set(106L);
			ACCEPT_CONTROL.set(4L);
			break;
		}
		return 0;
	}

	private final int CB_PERM_EVENTS() throws GotoException  {
		// Maps the combo text to grant 0, 1 or 2; text matching none of the three literals leaves
		// ISS_GRANT unchanged.
		if(EVENT_TYPE.tolong() == permChangeEventType.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CBPERM)
				.getUsing(ISS_GRANT_ALPHA, "NO_TABLE")
				.endInquire();
			if(ISS_GRANT_ALPHA.compareTo(grantLevel0Literal) == 0){
				ISS_GRANT.setZero();
			} else if(ISS_GRANT_ALPHA.compareTo(grantLevel1Literal) == 0){
				ISS_GRANT.set(1L);
			} else if(ISS_GRANT_ALPHA.compareTo(grantLevel2Literal) == 0){
				ISS_GRANT.set(2L);
			}
		}
		return 0;
	}

	/**
	 * Returns 0 and changes nothing.
	 */
	private final int STAY_FOREGROUND() throws GotoException  {
		return 0;
	}

}
