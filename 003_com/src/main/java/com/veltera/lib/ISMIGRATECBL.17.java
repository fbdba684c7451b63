package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.WrapperException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public  class ISMIGRATECBL implements IsInitial,VelteraCall,VelteraClass  {
	private Throwable EXCEPTION_OBJECT;
	private NumericVar EVENT_TYPE;
	private RuntimeImpl OBJ_RUNTIMEIMPL;
	private NumericVar ISS_VISIBLE;
	private NumericVar W_TRACE;
	private NumericVar W_DUMP;
	private NumericVar W_INCREASE;
	private NumericVar W_HOOK;
	private PicX CTREE_SERVER;
	private PicX CTREE_USER;
	private PicX CTREE_PASSWD;
	private PicX CTREE_DATEXT;
	private PicX CTREE_IDXEXT;
	private NumericVar CTREE_DATCMP;
	private NumericVar CTREE_IDXCMPL;
	private NumericVar CTREE_IDXCMPP;
	private NumericVar CTREE_ENCRYP;
	private PicX CTREE_TRANS;
	private NumericVar CTREE_BULKAD;
	private PicX COMPR_TYPE;
	private PicX COMPR_TYPEX;
	private NumericVar COMPR_TYPE9;
	private NumericVar COMPR_LEVEL;
	private PicX CTREE_LIBRARY;
	private NumericVar CTR_LIBRARY;
	private NumericVar BROWSE_ENABLED;
	private PicX CTREE_LIBRARY_DATA;
	private BaseGUIControl CK_BYTES;
	private BaseGUIControl EF_BYTES;
	private BaseGUIControl CK_HOOK;
	private BaseGUIControl EF_HOOK;
	private BaseGUIControl CK_LOG;
	private BaseGUIControl EF_LOG;
	private BaseGUIControl PB_LOG;
	private BaseGUIControl CK_DMP;
	static final PicX $824$ = Factory.getStrLiteral("ADMIN");
	static final PicX $825$ = Factory.getStrLiteral("file.index.data_suffix");
	static final NumericVar $20$ = Factory.getNumLiteral(0l,1,0,false);
	static final NumericVar $22$ = Factory.getNumLiteral(1l,1,0,false);
	static final NumericVar $23$ = Factory.getNumLiteral(2l,1,0,false);
	static final NumericVar $25$ = Factory.getNumLiteral(4l,1,0,false);
	static final PicX $311$ = Factory.getStrLiteral("ctreestd");
	static final PicX $822$ = Factory.getStrLiteral("admin");
	static final PicX $826$ = Factory.getStrLiteral(".dat");
	static final PicX $844$ = Factory.getStrLiteral("file.index.transaction.logging");
	static final PicX $849$ = Factory.getStrLiteral("file.index.keycompress.padding");
	static final PicX $841$ = Factory.getStrLiteral("file.index.datacompress");
	static final PicX $309$ = Factory.getStrLiteral("rle");
	static final PicX $829$ = Factory.getStrLiteral("file.index.datacompress.strategy");
	static final PicX $845$ = Factory.getStrLiteral("file.index.transaction.deferautocommit");
	static final PicX $671$ = Factory.getStrLiteral("zlib filtered");
	static final PicX $830$ = Factory.getStrLiteral("file.index.index_suffix");
	static final PicX $670$ = Factory.getStrLiteral("RLE");
	static final PicX $673$ = Factory.getStrLiteral("zlib RLE");
	static final PicX $674$ = Factory.getStrLiteral("zlib fixed");
	static final PicX $823$ = Factory.getStrLiteral("file.index.password");
	static final PicX $780$ = Factory.getStrLiteral("0");
	static final PicX $597$ = Factory.getStrLiteral("1");
	static final PicX $672$ = Factory.getStrLiteral("zlib Huffman");
	static final PicX $785$ = Factory.getStrLiteral("2");
	static final PicX $843$ = Factory.getStrLiteral("file.index.transaction");
	static final PicX $846$ = Factory.getStrLiteral("file.index.bulkaddition");
	static final PicX $828$ = Factory.getStrLiteral("file.index.datacompress.type");
	static final PicX $850$ = Factory.getStrLiteral("3");
	static final PicX $827$ = Factory.getStrLiteral("file.index.datacompress.level");
	static final PicX $851$ = Factory.getStrLiteral("4");
	static final PicX $308$ = Factory.getStrLiteral("zlib");
	static final PicX $749$ = Factory.getStrLiteral("file.index.server");
	static final PicX $310$ = Factory.getStrLiteral("ctree");
	static final PicX $820$ = Factory.getStrLiteral("FAIRCOMS");
	static final PicX $842$ = Factory.getStrLiteral("file.index.encrypt");
	static final PicX $848$ = Factory.getStrLiteral("file.index.keycompress.leading");
	static final PicX $305$ = Factory.getStrLiteral("no");
	static final PicX $303$ = Factory.getStrLiteral("yes");
	static final PicX $819$ = Factory.getStrLiteral("ctree.library");
	static final PicX $304$ = Factory.getStrLiteral("yes, logging");
	static final PicX $821$ = Factory.getStrLiteral("file.index.user");
	static final PicX $831$ = Factory.getStrLiteral(".idx");

	private final int CK_ADDBYTES_EVENTS() throws GotoException {
		// Acts only when EVENT_TYPE is 4. It reads the box into W_INCREASE and enables EF_BYTES
		// only when that value is 1; any other value disables it.
		if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_BYTES).getUsing(W_INCREASE, "NO_TABLE").endInquire();
			if (W_INCREASE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(true).endModify();	
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(false).endModify();	
			}
		}
		return 0;
	}

	private final int CK_HOOK_EVENTS() throws GotoException {
		// Same rule as CK_ADDBYTES_EVENTS, applied to CK_HOOK, W_HOOK and EF_HOOK.
		if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_HOOK).getUsing(W_HOOK, "NO_TABLE").endInquire();
			if (W_HOOK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(true).endModify();	
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(false).endModify();	
			}
		}
		return 0;
	}

	private final int CK_TRACE_EVENTS() throws GotoException {
		if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_LOG).getUsing(W_TRACE, "NO_TABLE").endInquire();
			if (W_TRACE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();	
				// The browse button follows BROWSE_ENABLED rather than the check box, so it can
				// stay disabled while the log field is enabled.
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(false).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(false).endModify();
				
				// a dump needs the trace, so it is cleared with it
				if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
					// Only the control is cleared; W_DUMP is not changed here.
					ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyFrom($20$).endModify();
				}
			}
		}
		return 0;
	}

	private final int CK_DUMP_EVENTS() throws GotoException {
		if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_DMP).getUsing(W_DUMP, "NO_TABLE").endInquire();
			// Checking the dump box forces the trace on by setting CK_LOG to 1 and enabling its
			// fields. W_TRACE is not changed here, so it keeps 0 until CK_TRACE_EVENTS reads the
			// box.
			if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue && W_TRACE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyFrom($22$).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();	
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
			}
		}
		return 0;
	}

	private final int GET_CTREE_CFG() throws GotoException {
		try {
			// Each failed read stores its exception in EXCEPTION_OBJECT and falls back to a
			// default, so a missing setting never stops the rest. A later failure overwrites an
			// earlier one, so only the last exception is kept.
			CTREE_LIBRARY.set(Factory.acceptFromEnv($819$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			$310$.moveTo(CTREE_LIBRARY);
		}
		try {
			CTREE_SERVER.set(Factory.acceptFromEnv($749$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($820$.getMemory(),CTREE_SERVER.getMemory(),0,128);
		}
		try {
			CTREE_USER.set(Factory.acceptFromEnv($821$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($822$.getMemory(),CTREE_USER.getMemory(),0,32);
		}
		try {
			CTREE_PASSWD.set(Factory.acceptFromEnv($823$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($824$.getMemory(),CTREE_PASSWD.getMemory(),0,32);
		}
		try {
			CTREE_DATEXT.set(Factory.acceptFromEnv($825$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($826$.getMemory(),CTREE_DATEXT.getMemory(),0,32);
		}
		try {
			COMPR_LEVEL.set(Factory.acceptFromEnv($827$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			COMPR_LEVEL.setZero();
		}
		try {
			COMPR_TYPE.set(Factory.acceptFromEnv($828$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			$309$.moveTo(COMPR_TYPE);
		}
		try {
			COMPR_TYPE9.set(Factory.acceptFromEnv($829$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			COMPR_TYPE9.setZero();
		}
		// The strategy number picks the label kept in COMPR_TYPEX, and SET_CTREE_CFG maps that
		// label back to a type and strategy. Strategy 0 gives "RLE" only when the type is "rle",
		// otherwise "zlib". A value outside 0 to 4 leaves COMPR_TYPEX as it was. For example, type
		// "zlib" with strategy 3 gives "zlib RLE", which is written back as type zlib, strategy 3.
		switch (COMPR_TYPE9.toint()) {
		case 0: 	
			if (COMPR_TYPE.compareTo($309$) == 0){
				$670$.moveTo(COMPR_TYPEX);
			} else {
				$308$.moveTo(COMPR_TYPEX);
			}
			break;
		case 1: $671$.moveTo(COMPR_TYPEX);
		break;
		case 2: $672$.moveTo(COMPR_TYPEX);
		break;
		case 3: $673$.moveTo(COMPR_TYPEX);
		break;
		case 4: $674$.moveTo(COMPR_TYPEX);
		break;
		default:
			break;
		}
		try {
			CTREE_IDXEXT.set(Factory.acceptFromEnv($830$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($831$.getMemory(),CTREE_IDXEXT.getMemory(),0,32);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.datacompress",false)){
			CTREE_DATCMP.set(1L);
		} else {
			CTREE_DATCMP.setZero();
		}
		// Key compression turns on both leading and padding. The two properties below can only add
		// a flag, never clear one that key compression set.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress",false)){
			CTREE_IDXCMPL.set(1L);
			CTREE_IDXCMPP.set(1L);
		} else {
			CTREE_IDXCMPL.setZero();
			CTREE_IDXCMPP.setZero();
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.leading",false)){
			CTREE_IDXCMPL.set(1L);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.padding",false)){
			CTREE_IDXCMPP.set(1L);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.encryption",false)){
			CTREE_ENCRYP.set(1L);
		} else {
			CTREE_ENCRYP.setZero();
		}
		// Transaction defaults to true when the property is absent, unlike the other flags read
		// here, which default to false.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction",true)){
			if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction.logging",false)){
				$304$.moveTo(CTREE_TRANS);
			} else {
				$303$.moveTo(CTREE_TRANS);
			}
		} else {
			$305$.moveTo(CTREE_TRANS);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.bulkaddition",false)){
			CTREE_BULKAD.set(1L);
		} else {
			CTREE_BULKAD.setZero();
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.sqlserver.iss",false)){
			ISS_VISIBLE.set(1L);
		} else {
			ISS_VISIBLE.setZero();
		}
		return 0;
	}

	private final int SET_CTREE_CFG() throws GotoException {
		// Only a CTR_LIBRARY of 2 selects "ctreestd". Any other value, zero included, selects
		// "ctree", replacing the library read in GET_CTREE_CFG.
		if (CTR_LIBRARY.tolong() == $23$.theValue.lnUnscValue) {
			$311$.moveTo(CTREE_LIBRARY);
		} else {
			$310$.moveTo(CTREE_LIBRARY);
		}
		// Every string setting is written back unconditionally, including empty fields, so
		// SET_CTREE_CFG overwrites what GET_CTREE_CFG read.
		Factory.setEnv(new String[]{$819$.toString()},new String[]{CTREE_LIBRARY.toString()});
		Factory.setEnv(new String[]{$749$.toString()},new String[]{CTREE_SERVER.toString()});
		Factory.setEnv(new String[]{$821$.toString()},new String[]{CTREE_USER.toString()});
		Factory.setEnv(new String[]{$823$.toString()},new String[]{CTREE_PASSWD.toString()});
		Factory.setEnv(new String[]{$825$.toString()},new String[]{CTREE_DATEXT.toString()});
		Factory.setEnv(new String[]{$830$.toString()},new String[]{CTREE_IDXEXT.toString()});
		Factory.setEnv(new String[]{$841$.toString()},new String[]{CTREE_DATCMP.toString()});
		Factory.setEnv(new String[]{$842$.toString()},new String[]{CTREE_ENCRYP.toString()});
		// CTREE_TRANS holds one of the three labels from GET_CTREE_CFG. Each label sets the three
		// transaction settings: "yes" gives 1, 0, 1; "yes, logging" gives 1, 1, 1; "no" gives 0,
		// 0, 0. Any other text writes none of them.
		if (CTREE_TRANS.compareTo($303$) == 0) {
			Factory.setEnv(new String[]{$843$.toString()},new String[]{$597$.toString()});
			Factory.setEnv(new String[]{$844$.toString()},new String[]{$780$.toString()});
			Factory.setEnv(new String[]{$845$.toString()},new String[]{$597$.toString()});
		} else if (CTREE_TRANS.compareTo($304$) == 0) {
			Factory.setEnv(new String[]{$843$.toString()},new String[]{$597$.toString()});
			Factory.setEnv(new String[]{$844$.toString()},new String[]{$597$.toString()});
			Factory.setEnv(new String[]{$845$.toString()},new String[]{$597$.toString()});
		} else if (CTREE_TRANS.compareTo($305$) == 0) {
			Factory.setEnv(new String[]{$843$.toString()},new String[]{$780$.toString()});
			Factory.setEnv(new String[]{$844$.toString()},new String[]{$780$.toString()});
			Factory.setEnv(new String[]{$845$.toString()},new String[]{$780$.toString()});
		}
		Factory.setEnv(new String[]{$846$.toString()},new String[]{CTREE_BULKAD.toString()});
		// When both key flags are 1, one combined setting is written instead of the leading and
		// padding settings, and neither of those two is written.
		if (CTREE_IDXCMPL.theValue.lnUnscValue == $22$.theValue.lnUnscValue && CTREE_IDXCMPP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$847$.toString()},new String[]{$597$.toString()});
		} else {
			if (CTREE_IDXCMPL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[]{$848$.toString()},new String[]{$597$.toString()});
			}
			if (CTREE_IDXCMPP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[]{$849$.toString()},new String[]{$597$.toString()});
			}
		}
		// Level, type and strategy are written only when data compression is 1. Otherwise they
		// keep whatever the environment already holds.
		if (CTREE_DATCMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$827$.toString()},new String[]{COMPR_LEVEL.toString()});
			if (COMPR_TYPEX.compareTo($670$) == 0) {
				Factory.setEnv(new String[]{$828$.toString()},new String[]{$309$.toString()});
				Factory.setEnv(new String[]{$829$.toString()},new String[]{$780$.toString()});
			} else {
				Factory.setEnv(new String[]{$828$.toString()},new String[]{$308$.toString()});
				if (COMPR_TYPEX.compareTo($308$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$780$.toString()});
				} else if (COMPR_TYPEX.compareTo($671$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$597$.toString()});
				} else if (COMPR_TYPEX.compareTo($672$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$785$.toString()});
				} else if (COMPR_TYPEX.compareTo($673$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$850$.toString()});
				} else if (COMPR_TYPEX.compareTo($674$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$851$.toString()});
				}
			}
		}
		return 0;
	}

	private final int SAVE_CTREE_CFG() throws GotoException {
		// Copies every value read or edited into its data field. COMPR_LEVEL and COMPR_TYPEX go to
		// ATTR_LEVEL and ATTR_STRATEGY, so the label, not the strategy number, is what is kept.
		CTREE_LIBRARY.moveTo(CTREE_LIBRARY_DATA);
		CTREE_SERVER.moveTo(CTREE_SERVER_DATA);
		CTREE_USER.moveTo(CTREE_USER_DATA);
		CTREE_PASSWD.moveTo(CTREE_PWD_DATA);
		CTREE_DATEXT.moveTo(CTREE_DAT_EXT_DATA);
		CTREE_IDXEXT.moveTo(CTREE_IDX_EXT_DATA);
		CTREE_DATCMP.moveTo(CTREE_DAT_COMPRESSION_DATA);
		CTREE_IDXCMPL.moveTo(CTREE_IDX_L_COMPRESSION_DATA);
		CTREE_IDXCMPP.moveTo(CTREE_IDX_P_COMPRESSION_DATA);
		CTREE_ENCRYP.moveTo(CTREE_ENCRYPTION_DATA);
		CTREE_TRANS.moveTo(CTREE_TRANSACTION_DATA);
		CTREE_BULKAD.moveTo(CTREE_BULK_ADDITION_DATA);
		COMPR_LEVEL.moveTo(ATTR_LEVEL);
		COMPR_TYPEX.moveTo(ATTR_STRATEGY);
		return 0;
	}

	/**
	 * Each DCI_GETENV status goes to RETURN_CODE and is overwritten by the next call, so only the
	 * last status remains. A CallOverflowException is rethrown inside a WrapperException.
	 */
	private final int GET_DCI_CFG() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$767$.byVal(),DCI_DATABASE.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$770$.byVal(),DCI_USER.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// When DCI_USER compares equal to $277$ over its 32 bytes, $852$ is copied in as the user.
		if (Factory.cmp(DCI_USER.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) == 0) {
			Factory.cp($852$.getMemory(),DCI_USER.getMemory(),0,32);
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$771$.byVal(),DCI_PWD.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$853$.byVal(),DCI_MAPPING.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$854$.byVal(),EFD_DIR.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// fall back to a second setting when the first one gave no directory
		if (Factory.cmp(EFD_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0) {
			try {
				RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$855$.byVal(),EFD_DIR.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$856$.byVal(),DCI_NUMVAL.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// DCI_NUMVAL serves as the buffer for both numeric settings, so it must be converted into
		// DCI_DIRLEVEL before the next call overwrites it.
		DCI_NUMVAL.moveConv(DCI_DIRLEVEL);
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$857$.byVal(),DCI_NUMVAL.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		DCI_NUMVAL.moveConv(DCI_CC);
		return 0;
	}

}
