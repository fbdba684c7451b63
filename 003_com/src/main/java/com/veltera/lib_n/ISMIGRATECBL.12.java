package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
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
 * Page logic for the migration settings: it validates the dictionary, output and log folders and
 * the connector programs, and shows or hides the optional fields according to the selected input
 * and output file kinds.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	private PicX OPERATING_SYSTEM;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private NumericVar INP_CONN_VISIBLE;
	private NumericVar OUT_CONN_VISIBLE;
	private NumericVar INP_ENC_VISIBLE;
	private NumericVar OUT_ENC_VISIBLE;
	private NumericVar INP_CTR_VISIBLE;
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private NumericVar FINDEX_OK;
	private PicX MESSAGGIO;
	private PicX INPUT_DIR;
	private PicX OUTPUT_DIR;
	private PicX ISS_DIR;
	private PicX EFD_DIR;
	private PicX THE_DIR;
	private NumericVar HDIR;
	private PicX PATTERN;
	private NumericVar I;
	private PicX CONNECTOR_PROGRAM;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	private PicX MFC_EXE;
	private PicX VFC_EXE;
	private PicX RMC_EXE;
	private PicX FSCSC_EXE;
	private PicX DCIC_EXE;
	private NumericVar SEARCH_RESULT;
	private PicX W_LOGFILE;
	private PicX CTREE_HOST;
	private PicX CTREE_LIBRARY;
	private BaseGUIControl INPUTCTREEWARNING;
	private BaseGUIControl INPUTENCRYPTION;
	private BaseGUIControl INPUTCONNECTOR;
	private BaseGUIControl OUTPUTENCRYPTION;
	private BaseGUIControl OUTPUTCONNECTOR;
	private BaseGUIControl EFCTROUT;
	private BaseGUIControl EFOUTDIR;
	private BaseGUIControl PBNEXT7;
	static final PicX $281$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	static final NumericVar $22$ = Factory.getNumLiteral(1,1,0,false);
	static final NumericVar $23$ = Factory.getNumLiteral(2,1,0,false);
	static final NumericVar $24$ = Factory.getNumLiteral(3,1,0,false);
	static final PicX $189$ = Factory.getStrLiteral("Windows 98");
	static final PicX $283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final PicX $708$ = Factory.getStrLiteral("Please provide file connector program");
	static final PicX $190$ = Factory.getStrLiteral("Windows Me");
	static final PicX $290$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX $306$ = Factory.getStrLiteral("L");
	static final PicX $196$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $192$ = Factory.getStrLiteral("Windows 20");
	static final PicX $282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX $200$ = Factory.getStrLiteral("Windows 10");
	static final PicX $293$ = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
	static final PicX $559$ = Factory.getStrLiteral("/");
	static final PicX $201$ = Factory.getStrLiteral("Windows 11");
	static final PicX $285$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX $292$ = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	static final NumericVar $62$ = Factory.getNumLiteral(256,3,0,false);
	static final PicX $191$ = Factory.getStrLiteral("Windows NT");
	static final PicX $277$ = Factory.getFigurativeSpace();
	static final PicX $310$ = Factory.getStrLiteral("ctree");
	static final PicX $704$ = Factory.getStrLiteral(new byte[] { 13,10 });
	static final PicX $280$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX $560$ = Factory.getStrLiteral("\\");
	static final PicX $194$ = Factory.getStrLiteral("Windows Vi");
	static final PicX $195$ = Factory.getStrLiteral("Windows 7");
	static final PicX $198$ = Factory.getStrLiteral("Windows 8");
	static final PicX $713$ = Factory.getStrLiteral("This kind of migration is not allowed");
	static final PicX $197$ = Factory.getStrLiteral("Windows Se");
	static final PicX $199$ = Factory.getStrLiteral("Windows 8.");
	static final PicX $193$ = Factory.getStrLiteral("Windows XP");
	static final PicX $284$ = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
	static final PicX $188$ = Factory.getStrLiteral("Windows 95");
	private final int CHECK_OUT_DIR() throws GotoException{

		// ctree2, ctreej and fscsc outputs take the folder from EFCTROUT; every other kind takes
		// it from EFOUTDIR.
		if(Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $280$.getMemory(), 0, $280$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $281$.getMemory(), 0, $281$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $290$.getMemory(), 0, $290$.length()) == 0)
			ScrFactory.getGUIEnviroment().inquireControl(EFCTROUT).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		else 
			ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		// Only when CTREE_HOST is "L" is the output directory checked on disk and PBNEXT7 enabled.
		// Any other value returns here with OUTPUT_DIR read but unchecked.
		if(CTREE_HOST.compareTo($306$) != 0) {
			return 0;
		}
		// it checks whether the output directory exists or not
		OUTPUT_DIR.getMemory().copy(11146,THE_DIR.getMemory(),11914,256);
CHECK_DIR();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			// Marks control 702 in ACCEPT_CONTROL and CONTROL_ID for the caller; the ISS, EFD and
			// log checks use 801, 802 and 804 the same way.
			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(702);
			}

		else {

			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
			}

		// warn when input and output directories coincide (compared case-insensitively on Windows)
		if((Factory.cmp(INPUT_DIR.getMemory(), 10634,OUTPUT_DIR.getMemory(), 11146,256) == 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $283$.getMemory(), 0, $283$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) != 0 && OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) || (Functions.upperCase(INPUT_DIR).compareTo(Functions.upperCase(OUTPUT_DIR)) == 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $283$.getMemory(), 0, $283$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) != 0 && (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0 || OPERATING_SYSTEM.compareTo($189$) == 0 ||OPERATING_SYSTEM.compareTo($190$) == 0 || OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0 || OPERATING_SYSTEM.compareTo($194$) == 0 ||OPERATING_SYSTEM.compareTo($196$) == 0 || OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0 || OPERATING_SYSTEM.compareTo($198$) == 0 ||OPERATING_SYSTEM.compareTo($199$) == 0 || OPERATING_SYSTEM.compareTo($200$) == 0 ||OPERATING_SYSTEM.compareTo($201$) == 0))) {

			ScrFactory.getGUIMessageBox().setText("The input and output directories are the"+
"same folder."+$704$+"You should not use the same folder in order to avoid"+
" the risk of file overwriting"+$704$+"Do you wish to continue anyaway?").setType($23$).setAcceptTimeout(null).isCp(true).show(SEARCH_RESULT);
			}

		return 0;
	}

	/**
	 * A blank log name fails at once with 804. Otherwise only the folder part of the name is
	 * checked.
	 */
	private final int CHECK_LOG_DIR() throws GotoException{

		if(Factory.cmp(W_LOGFILE.getMemory(), 22394,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			ScrFactory.getGUIMessageBox().setText("Plesae provide log file name").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(804);
			return 0;
			}

		THE_DIR.setSpace();
		$62$.moveTo(I);
		// Scans W_LOGFILE backwards from position 256 for the last '\' or '/' and copies the
		// characters before it into THE_DIR. For example, "logs/run.log" has '/' at position 5, so
		// THE_DIR becomes "logs". The loop stops at I = 1, so position 1 is never tested. A bare
		// file name, or one whose only separator is the first character, leaves THE_DIR blank, and
		// the directory check below is skipped.
		while(I.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {

		if(Factory.cmp(W_LOGFILE.getMemory(), 22394+(int)I.theValue.lnUnscValue-1,1, $560$.getMemory(), 0, $560$.length()) == 0 || Factory.cmp(W_LOGFILE.getMemory(), 22394+(int)I.theValue.lnUnscValue-1,1, $559$.getMemory(), 0, $559$.length()) == 0) {

			Factory.subMv(W_LOGFILE, 1, (int)(I.theValue.lnUnscValue-$22$.theValue.lnUnscValue), false, THE_DIR, 1, 0, true);
			break;
			}

		I.addToMe(-1);
		}

		if(Factory.cmp(THE_DIR.getMemory(), 11914,256, $277$.getMemory(), 0, $277$.length()) != 0) {

			CHECK_DIR();
			if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

				ACCEPT_CONTROL.set(4);
				CONTROL_ID.set(804);
				}

			}

		return 0;
	}

	/**
	 * Leaves FINDEX_OK at 1 on success. It is set to 0 with MESSAGGIO filled when the name is
	 * blank, and set to 0 without a message when CHECK_EXE returns 2.
	 */
	private final int CHECK_INPUT_CONNECTOR() throws GotoException{

		FINDEX_OK.set(1);
		MESSAGGIO.defaultInitialize();
		if(Factory.cmp(INPUT_CONNECTOR_PROGRAM.getMemory(), 21566,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			$708$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
			}

		// The name is staged in CONNECTOR_PROGRAM before CHECK_EXE, which is shared by the input
		// and output checks.
		INPUT_CONNECTOR_PROGRAM.getMemory().copy(21566,CONNECTOR_PROGRAM.getMemory(),21310,256);
CHECK_EXE();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			FINDEX_OK.setZero();
			}

		return 0;
	}

	/**
	 * Unlike CHECK_INPUT_CONNECTOR, this neither sets FINDEX_OK to 1 nor clears MESSAGGIO. It can
	 * only turn FINDEX_OK off, so a failure found earlier by the caller survives.
	 */
	private final int CHECK_OUTPUT_CONNECTOR() throws GotoException{

		if(Factory.cmp(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 21822,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			$708$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
			}

		OUTPUT_CONNECTOR_PROGRAM.getMemory().copy(21822,CONNECTOR_PROGRAM.getMemory(),21310,256);
CHECK_EXE();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			FINDEX_OK.setZero();
			}

		return 0;
	}

	private final int CHECK_ISS_DIR() throws GotoException{

		if(Factory.cmp(ISS_DIR.getMemory(), 11402,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			ScrFactory.getGUIMessageBox().setText("Please provide iss dictionary folder").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(801);
			return 0;
			}

		ISS_DIR.getMemory().copy(11402,THE_DIR.getMemory(),11914,256);
CHECK_DIR();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(801);
			}

		return 0;
	}

	private final int CHECK_EFD_DIR() throws GotoException{

		if(Factory.cmp(EFD_DIR.getMemory(), 11658,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			ScrFactory.getGUIMessageBox().setText("Please provide EFD dictionary folder").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(802);
			return 0;
			}

		EFD_DIR.getMemory().copy(11658,THE_DIR.getMemory(),11914,256);
CHECK_DIR();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(802);
			}

		return 0;
	}

	/**
	 * Sets SEARCH_RESULT to 1 when THE_DIR can be listed and to 2 when it cannot. Callers test for
	 * 2.
	 */
	private final int CHECK_DIR() throws GotoException{

		SEARCH_RESULT.set(1);
		try {
			((CobolVar)Factory.call("C$LIST-DIRECTORY", null, new Object[] { $22$.byVal(), THE_DIR.byRef(), PATTERN.byRef() })).moveTo(HDIR);
			} catch(CallOverflowException ex) {
			// The method declares only GotoException, so the call overflow is rethrown wrapped.
			throw new WrapperException(ex);
			}

		if(HDIR.tolong() < $22$.theValue.lnUnscValue) {

			ScrFactory.getGUIMessageBox().setText("Invalid directory!").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
			SEARCH_RESULT.set(2);
			}

		else {

			try {
				// Operation 3 closes the handle just opened; the listing is used only as an
				// existence test.
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[] { $24$.byVal(), HDIR.byRef() }));
				} catch(CallOverflowException ex) {
				throw new WrapperException(ex);
				}

			}

		return 0;
	}

	/**
	 * Rejected pairs are dci or dcic to dci or dcic, and easydb to easydb. Every other combination
	 * keeps FINDEX_OK at 1 and MESSAGGIO cleared.
	 */
	private final int CHECK_MIGR_ALLOWED() throws GotoException{

		FINDEX_OK.set(1);
		MESSAGGIO.defaultInitialize();
		if(Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $282$.getMemory(), 0, $282$.length()) == 0 && (Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $282$.getMemory(), 0, $282$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) == 0) || (Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $283$.getMemory(), 0, $283$.length()) == 0 && (Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $282$.getMemory(), 0, $282$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) == 0)) || (Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $284$.getMemory(), 0, $284$.length()) == 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $284$.getMemory(), 0, $284$.length()) == 0)) {

			FINDEX_OK.setZero();
			$713$.moveTo(MESSAGGIO);
			}

		return 0;
	}

	/**
	 * Each visibility flag is set before the display of its control so the redisplay picks it up.
	 * The fields are redisplayed for both sides on every call.
	 */
	private final int SHOW_OPTIONAL_FIELDS() throws GotoException{

		// The kind test compares the first 128 bytes of IN_FINDEX, while the default-program chain
		// below compares the whole field. A kind that passes here but matches none below keeps the
		// current INPUT_CONNECTOR_PROGRAM.
		if(Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $291$.getMemory(), 0, $291$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $292$.getMemory(), 0, $292$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $293$.getMemory(), 0, $293$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $290$.getMemory(), 0, $290$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $283$.getMemory(), 0, $283$.length()) == 0) {

			INP_CONN_VISIBLE.set(1);
			if(IN_FINDEX.compareTo($283$) == 0)
				DCIC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			else
			if(IN_FINDEX.compareTo($291$) == 0)
				MFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			else
			if(IN_FINDEX.compareTo($292$) == 0)
				VFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			else
			if(IN_FINDEX.compareTo($290$) == 0)
				FSCSC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			else
			if(IN_FINDEX.compareTo($293$) == 0)
				RMC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}

		else
			INP_CONN_VISIBLE.setZero();
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
		if(Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $291$.getMemory(), 0, $291$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $292$.getMemory(), 0, $292$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $293$.getMemory(), 0, $293$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $290$.getMemory(), 0, $290$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) == 0) {

			OUT_CONN_VISIBLE.set(1);
			if(OUT_FINDEX.compareTo($283$) == 0)
				DCIC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			else
			if(OUT_FINDEX.compareTo($291$) == 0)
				MFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			else
			if(OUT_FINDEX.compareTo($292$) == 0)
				VFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			else
			if(OUT_FINDEX.compareTo($290$) == 0)
				FSCSC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			else
			if(OUT_FINDEX.compareTo($293$) == 0)
				RMC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}

		else
			OUT_CONN_VISIBLE.setZero();
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
		INP_CTR_VISIBLE.setZero();
		// The c-tree warning is shown for ctree2, and for ctreej only when CTREE_LIBRARY is
		// "ctree".
		if(Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $280$.getMemory(), 0, $280$.length()) == 0 || (Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $281$.getMemory(), 0, $281$.length()) == 0 && CTREE_LIBRARY.compareTo($310$) == 0)) {

			INP_CTR_VISIBLE.set(1);
			}

		ScrFactory.getGUIEnviroment().display(INPUTCTREEWARNING).endDisplay();
		// Encryption options apply only to the jisam kind, separately for input and output.
		if(Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $285$.getMemory(), 0, $285$.length()) == 0) {

			INP_ENC_VISIBLE.set(1);
			}

		else {

			INP_ENC_VISIBLE.setZero();
			}

		ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();
		if(Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $285$.getMemory(), 0, $285$.length()) == 0) {

			OUT_ENC_VISIBLE.set(1);
			}

		else {

			OUT_ENC_VISIBLE.setZero();
			}

		ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();
		return 0;
	}

}
