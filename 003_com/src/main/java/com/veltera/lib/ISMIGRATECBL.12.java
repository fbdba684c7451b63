package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.sql.DriverManager;

/**
 * Wizard page logic for choosing the input and output file connectors and testing a JDBC
 * connection. Each combo's text is normalised to a descriptive entry, checked for required native
 * libraries or classes, and used to enable or disable the page's Next buttons.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private NumericVar JDBC_VISIBLE;
	private NumericVar DCI_VISIBLE;

	private NumericVar CTREE_AVAILABLE;
	private PicX NO_CTREE_EXCEPTION;
	private NumericVar CTREESTD_AVAILABLE;
	private PicX NO_CTREESTD_EXCEPTION;

	private NumericVar DCI_AVAILABLE;
	private PicX NO_DCI_EXCEPTION;
	private NumericVar DCIC_AVAILABLE;
	private PicX NO_DCIC_EXCEPTION;
	private NumericVar DCI_JDBC_AVAILABLE;
	private NumericVar BTRIEVE_AVAILABLE;
	private PicX NO_BTRIEVE_EXCEPTION;

	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private PicX FINDEX;

	private NumericVar COMBO_ID;
	private NumericVar FINDEX_OK;

	private PicX MESSAGGIO;
	private PicX OUTPUT_CONNECTOR_PROGRAM;

	private BaseGUIControl CBINPUT;
	private BaseGUIControl CBOUTPUT;
	private BaseGUIControl PBNEXT2;

	static final PicX $281$;
	static final NumericVar $20$;
	static final NumericVar $22$;
	static final NumericVar $25$;
	static final PicX $283$;
	static final PicX $718$;
	static final PicX $728$;
	static final PicX $294$;
	static final PicX $290$;
	static final PicX $553$;
	static final PicX $722$;
	static final PicX $282$;
	static final PicX $719$;
	static final PicX $293$;
	static final PicX $285$;
	static final PicX $292$;
	static final NumericVar $252$;
	static final PicX $721$;
	static final PicX $289$;
	static final PicX $287$;
	static final PicX $730$;
	static final PicX $277$;
	static final PicX $726$;
	static final PicX $724$;
	static final PicX $280$;
	static final PicX $286$;
	static final PicX $291$;
	static final PicX $729$;
	static final PicX $288$;
	static final PicX $723$;
	static final PicX $720$;

	static final PicX $725$;
	static final PicX $284$;
	static final PicX $727$;

	private final int OUTPUT_SELCHANGE() throws GotoException {
		// Resets the 256 bytes of OUTPUT_CONNECTOR_PROGRAM at its own offset before the combos are
		// rechecked.
		Factory.lvl(this.OUTPUT_CONNECTOR_PROGRAM.getMemory(), this.OUTPUT_CONNECTOR_PROGRAM.getOffset(), 256);
		this.CHECK_CONTENT();
		return 0;
	}

	private final int CHECK_CONTENT() throws GotoException {
		// Starts as OK (1). Any blank combo or failed check below brings it back to 0.
		this.FINDEX_OK.set(1L);
		ScrFactory.getGUIEnviroment()
				.inquireControl(this.CBINPUT).getUsing(this.IN_FINDEX, "NO_TABLE")
				.endInquire();
		// A combo whose first 128 bytes are all spaces counts as no choice and blocks Next, but
		// the other combo is still normalised.
		if (Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128, $277$.getMemory(), 0, $277$.length()) == 0) {
			this.FINDEX_OK.setZero();
		} else {
			// Replace a short connector code with its descriptive combo entry
			switch (Factory.rtrim(this.IN_FINDEX.toString())) {
				case "ctree2":
					Factory.cp($280$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "ctreej":
					Factory.cp($281$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "fscsc":
					Factory.cp($290$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "dci":
					Factory.cp($282$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "dcic":
					Factory.cp($283$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "easydb":
					Factory.cp($284$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "jisam":
					Factory.cp($285$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "scanvision":
					Factory.cp($286$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "visionj":
					Factory.cp($287$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "scanmf":
					Factory.cp($288$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "scanrm":
					Factory.cp($289$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "mfc":
					Factory.cp($291$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "vfc":
					Factory.cp($292$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "rmc":
					Factory.cp($293$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "btrieve":
					Factory.cp($294$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				// An unknown code is left as typed, so CHECK_FINDEX later treats it as a class
				// name.
				default:
					break;
			}

			// The rewritten text is pushed back so that the combo shows exactly the labels
			// CHECK_FINDEX switches on.
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.CBINPUT).modifyUsing(this.IN_FINDEX, "NO_TABLE")
					.endModify();
		}

		ScrFactory.getGUIEnviroment()
				.inquireControl(this.CBOUTPUT).getUsing(this.OUT_FINDEX, "NO_TABLE")
				.endInquire();
		if (Factory.cmp(this.OUT_FINDEX.getMemory(), 0, 128, $277$.getMemory(), 0, $277$.length()) == 0) {
			this.FINDEX_OK.setZero();
		} else {
			// This list has no "scanvision", "scanmf" or "scanrm" entries, so in the output combo
			// those codes stay as typed and are later treated as class names.
			switch (Factory.rtrim(this.OUT_FINDEX.toString())) {
				case "ctree2":
					Factory.cp($280$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "ctreej":
					Factory.cp($281$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "fscsc":
					Factory.cp($290$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "dci":
					Factory.cp($282$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "dcic":
					Factory.cp($283$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "easydb":
					Factory.cp($284$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "jisam":
					Factory.cp($285$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "mfc":
					Factory.cp($291$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "visionj":
					Factory.cp($287$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "vfc":
					Factory.cp($292$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "rmc":
					Factory.cp($293$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "btrieve":
					Factory.cp($294$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				default:
					break;
			}

			ScrFactory.getGUIEnviroment()
					.modifyControl(this.CBOUTPUT).modifyUsing(this.OUT_FINDEX, "NO_TABLE")
					.endModify();
		}

		this.SHOW_OPTIONAL_FIELDS();
		// Next is enabled only while FINDEX_OK still equals 1.
		if (this.FINDEX_OK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.PBNEXT2).modifyEnabled(true)
					.endModify();
		} else {
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.PBNEXT2).modifyEnabled(false)
					.endModify();
		}

		return 0;
	}

	/**
	 * Validates the entry of the combo named by COMBO_ID (101 input, 102 output). Any other id
	 * leaves FINDEX as it was from the previous call.
	 */
	private final int CHECK_FINDEX() throws GotoException {
		this.FINDEX_OK.set(1L);
		this.MESSAGGIO.defaultInitialize();
		// The copy is a fixed 128 bytes, which assumes IN_FINDEX, OUT_FINDEX and FINDEX are all at
		// least that long.
		switch (this.COMBO_ID.toint()) {
			case 101:
				System.arraycopy(this.IN_FINDEX.getMemory(), 0, this.FINDEX.getMemory(), 0, 128);
				break;
			case 102:
				System.arraycopy(this.OUT_FINDEX.getMemory(), 0, this.FINDEX.getMemory(), 0, 128);
		}

		// Trailing spaces are trimmed, so the labels must match exactly apart from padding.
		switch (Factory.rtrim(this.FINDEX.toString())) {
			case "c-tree RTG - Standard Interface (ctree2)":
				// An availability flag equal to 0 means the library was not found. The message is
				// then built from the warning, the shared lines and the recorded exception text.
				if (this.CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(
							new CobolVar[] { $718$, $553$, $719$, $720$, $721$,
									$553$, this.NO_CTREE_EXCEPTION },
							new CobolVar[] { null, null, null, null, null, null, null },
							new boolean[] { false, false, false, false, false, false, false },
							null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			case "c-tree RTG - Java Interface (ctreej)":
				// The Java interface warns only when both the ctree and ctreestd libraries are
				// missing. If either one is present, it passes.
				if (this.CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue
						&& this.CTREESTD_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(
							new CobolVar[] { $722$, $553$, $719$, $720$, $721$,
									$553$, this.NO_CTREE_EXCEPTION, $553$, this.NO_CTREESTD_EXCEPTION },
							new CobolVar[] { null, null, null, null, null, null, null, null, null },
							new boolean[] { false, false, false, false, false, false, false, false, false },
							null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			case "velteRa c-tree File Connector (fscsc)":
			case "velteRa JISAM (jisam)":
			case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
			case "ACUCOBOL Vision - Java Interface (visionj)":
			case "Micro Focus (com.veltera.io.ScanMF)":
			case "RM/COBOL (com.veltera.io.ScanRMKF)":
			case "velteRa Micro Focus File Connector (mfc)":
			case "velteRa Vision File Connector (vfc)":
			case "velteRa RM/COBOL File Connector (rmc)":
			case "velteRa DatabaseBridge (easydb)":
				// Built-in connectors need no further check
				break;
			case "CASEMaker DBMaker (dci)":
				if (this.DCI_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $723$, $553$, $719$, $720$,
							$721$, $553$, this.NO_DCI_EXCEPTION },
							new CobolVar[] { null, null, null, null, null, null, null },
							new boolean[] { false, false, false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}

				// The DBMaker JDBC driver is only needed for the input combo (id 101), to list
				// database tables. The output side skips this check.
				if (this.COMBO_ID.theValue.lnUnscValue == $252$.theValue.lnUnscValue && this.DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $724$, $553$, $725$, $553$, $726$ }, new CobolVar[] { null, null, null, null, null }, new boolean[] { false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			case "velteRa DCI File Connector (dcic)":
				if (this.DCIC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $727$, $553$, $719$, $720$, $721$, $553$, this.NO_DCIC_EXCEPTION }, new CobolVar[] { null, null, null, null, null, null, null }, new boolean[] { false, false, false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}

				if (this.COMBO_ID.theValue.lnUnscValue == $252$.theValue.lnUnscValue && this.DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $724$, $553$, $725$, $553$, $726$ }, new CobolVar[] { null, null, null, null, null }, new boolean[] { false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			case "Btrieve (btrieve)":
				if (this.BTRIEVE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $728$, $553$, $719$, $720$, $721$, $553$, this.NO_BTRIEVE_EXCEPTION }, new CobolVar[] { null, null, null, null, null, null, null }, new boolean[] { false, false, false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			// An all-space FINDEX trims to "". It fails silently, with no message.
			case "":
				this.FINDEX_OK.setZero();
				break;
			default:
				// Any other entry is taken as a class name that must be on the classpath
				try {
					// Loading by name also runs the class's static initialisation. Only
					// ClassNotFoundException is caught here.
					Class.forName(this.FINDEX.toString().trim());
				} catch (ClassNotFoundException e) {
					this.EXCEPTION_OBJECT = e;
					this.MESSAGGIO
							.stringByte(
									new CobolVar[] { $729$, $553$, $730$ },
									new CobolVar[] { null, null, null },
									new boolean[] { false, false, false },
									null, false);
					// FINDEX_OK is 1 at this point, so subtracting 1 leaves 0, the same result as
					// setZero.
					this.FINDEX_OK.subFromMe(1L);
				}
		}

		// DCI options are shown when either combo holds the dci or dcic entry. These compare the
		// long labels, so a raw "dci" only counts after CHECK_CONTENT has rewritten it.
		if (Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128, $283$.getMemory(), 0, $283$.length()) != 0 && Factory.cmp(this.OUT_FINDEX.getMemory(), 0, 128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(this.OUT_FINDEX.getMemory(), 0, 128, $283$.getMemory(), 0, $283$.length()) != 0) {
			this.DCI_VISIBLE.setZero();
		} else {
			this.DCI_VISIBLE.set(1L);
		}

		// JDBC options are shown when either combo holds the DatabaseBridge entry.
		if (Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(this.OUT_FINDEX.getMemory(), 0, 128, $284$.getMemory(), 0, $284$.length()) != 0) {
			this.JDBC_VISIBLE.setZero();
		} else {
			this.JDBC_VISIBLE.set(1L);
		}

		return 0;
	}

	private final int TEST_JDBC() throws GotoException {
		try {
			// The W$MOUSE calls bracket the test. DO_TEST_JDBC returns normally on every path, so
			// the second call runs unless an exception escapes.
			this.RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { $26$.byVal(), $25$.byVal() }));
		} catch (CallOverflowException e) {
			// A call overflow is rethrown wrapped rather than ignored, so the test is aborted.
			throw new WrapperException(e);
		}

		this.DO_TEST_JDBC();

		try {
			this.RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { $26$.byVal(), $22$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		return 0;
	}

	private final int DO_TEST_JDBC() throws GotoException {
		try {
			// The driver is loaded before connecting. If it fails, the URL is never tried.
			Class.forName(this.JDBC_DRIVER.toString().trim());
		} catch (Exception e) {
			this.EXCEPTION_OBJECT = e;
			this.JDBC_PROBLEM.defaultInitialize();
			this.JDBC_PROBLEM.stringByte(new CobolVar[] { $732$, this.JDBC_DRIVER, $733$, $553$,
					$734$, $553$, $735$, $553$, $736$ },
					new CobolVar[] { null, $277$, null, null, null, null, null, null, null },
					new boolean[] { false, true, false, false, false, false, false, false, false }, null, false);
			// A failed driver load disables PBNEXT3 and returns early, so a later step cannot
			// proceed with an unusable driver.
			ScrFactory.getGUIMessageBox().setText("" + this.JDBC_PROBLEM).setIcon($24$)
					.setAcceptTimeout(null).isCp(false)
					.show(null);
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.PBNEXT3).modifyEnabled(false)
					.endModify();
			return 0;
		}

		try {
			// Only the URL is passed, so any user and password must be part of it. The connection
			// is closed at once because it exists only to prove the settings work.
			this.CONN = DriverManager.getConnection(this.JDBC_URL.toString().trim());
			this.CONN.close();
			ScrFactory.getGUIMessageBox()
					.setText("The connection to the database is successful using the above settings.").
					setAcceptTimeout(null)
					.isCp(false).show(null);
		} catch (Exception e) {
			this.EXCEPTION_OBJECT = e;
			this.ERRMSG.set(e.getMessage());
			this.JDBC_PROBLEM.defaultInitialize();
			this.JDBC_PROBLEM.stringByte(new CobolVar[] { $741$, $553$, $742$, this.ERRMSG, $743$,
					$553$, $744$, $553$, $745$ },
					new CobolVar[] { null, null, null, null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false, false, false, false }, null, false);
			ScrFactory.getGUIMessageBox().setText("" + this.JDBC_PROBLEM).setIcon($24$)
					.setAcceptTimeout(null).isCp(false)
					.show(null);
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.PBNEXT3).modifyEnabled(false)
					.endModify();
			return 0;
		}

		// PBNEXT3 is enabled only when both the driver load and the connection succeeded.
		ScrFactory.getGUIEnviroment()
				.modifyControl(this.PBNEXT3).modifyEnabled(true)
				.endModify();
		return 0;
	}

	private final int JDBC_AFTER() throws GotoException {
		// The driver and URL are published as environment settings for later steps, then also kept
		// in the _DATA fields.
		Factory.setEnv(new String[] { $652$.toString() }, new String[] { this.JDBC_DRIVER.toString() });
		this.JDBC_DRIVER.moveTo(this.JDBC_DRIVER_DATA);
		Factory.setEnv(new String[] { $653$.toString() }, new String[] { this.JDBC_URL.toString() });
		this.JDBC_URL.moveTo(this.JDBC_URL_DATA);
		return 0;
	}

	static {
		$281$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
		// $20$ (0) and $22$ (1) are the flag values compared against the *_AVAILABLE fields and
		// FINDEX_OK. $252$ is the input combo id 101.
		$20$ = Factory.getNumLiteral(0L, 1, 0, false);
		$22$ = Factory.getNumLiteral(1L, 1, 0, false);
		$25$ = Factory.getNumLiteral(4L, 1, 0, false);
		$283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
		$718$ = Factory.getStrLiteral("Warning: the ctree library was not found in the library path.");
		$728$ = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
		$294$ = Factory.getStrLiteral("Btrieve (btrieve)");
		$290$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
		$553$ = Factory.getStrLiteral(new byte[] { 10 });
		$722$ = Factory.getStrLiteral("Warning: the ctree libraries were not found in the library path.");
		$282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
		$719$ = Factory.getStrLiteral("Please check your environment before proceeding.");
		$293$ = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
		$285$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
		$292$ = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
		$252$ = Factory.getNumLiteral(101L, 3, 0, false);
		$721$ = Factory.getStrLiteral("Caused by:");
		$289$ = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
		$287$ = Factory.getStrLiteral("ACUCOBOL Vision - Java Interface (visionj)");
		$730$ = Factory.getStrLiteral("Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");
		$277$ = Factory.getFigurativeSpace();
		$726$ = Factory.getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
		$724$ = Factory.getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
		$280$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
		$286$ = Factory.getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
		$291$ = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)");
		$729$ = Factory.getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");
		$288$ = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
		$723$ = Factory.getStrLiteral("Warning: the dci library and/or dmapi library were not found in the library path.");
		$720$ = Factory.getStrLiteral(new byte[] { 10, 10 });
		$725$ = Factory.getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
		$284$ = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
		$727$ = Factory.getStrLiteral("Warning: the dcic library and/or dmapi library were not found  in the library path.");
	}
}
