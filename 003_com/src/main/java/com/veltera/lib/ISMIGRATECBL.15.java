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
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	/**
	 * Lists every table the selected connector can see and shows a message when none of them ends
	 * up in GDLIST. Always returns 0, including after an error.
	 */
	private final int LOAD_DB_TABLES() throws GotoException {
		// Count and grid are cleared first, so even the early returns below leave an empty list
		// instead of rows from an earlier load.
		ITEMS_COUNT.setZero();
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp(
				"RESET-GRID", $22$).endModify();
		if (IN_FINDEX.compareTo($282$) == 0
				|| IN_FINDEX.compareTo($283$) == 0) {
			try {
				Class.forName("dbmaker.sql.JdbcOdbcDriver");
			} catch (Exception e) {
				EXCEPTION_OBJECT = e;
				ScrFactory.getGUIMessageBox().setText(
						"Error loading DBMaker JDBC driver." + $704$
								+ "Ensure that dmjdbc30.jar is available in "
								+ "the Classpath").setIcon($23$)
						.setAcceptTimeout(null).isCp(false).show(null);
			}
		} else if (IN_FINDEX.compareTo($284$) == 0) {
			// A failed driver load only shows a message; the connection attempt below still runs,
			// and its failure is reported by the outer catch.
			try {
				Class.forName(JDBC_DRIVER.toString().trim());
			} catch (Exception e) {
				EXCEPTION_OBJECT = e;
				ScrFactory.getGUIMessageBox().setText(
						"Error loading JDBC driver:" + $704$
								+ e.toString()).setIcon($23$)
						.setAcceptTimeout(null).isCp(false).show(null);
			}
		}
		try {
			if (IN_FINDEX.compareTo($282$) == 0
					|| IN_FINDEX.compareTo($283$) == 0) {
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { $767$.byVal(),
									DBMAK_DBS.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// Only the 32 bytes from offset 13 of DBMAK_DBS are compared with spaces; if they
				// match, no database setting was returned and loading stops here.
				if (Factory.cmp(DBMAK_DBS.getMemory(), 13, 32, $277$
						.getMemory(), 0, $277$.length()) == 0) {
					ScrFactory.getGUIMessageBox().setText(
							"DCI_DATABASE setting not found" + $704$
									+ "Check your DCI_CONFIG").setIcon(
							$23$).setAcceptTimeout(null).isCp(false)
							.show(null);
					return 0;
				}
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { $770$.byVal(),
									DBMAK_USR.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { $771$.byVal(),
									DBMAK_PWD.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				CONN = DriverManager.getConnection(DBMAK_URL.toString().trim(),
						DBMAK_USR.toString().trim(), DBMAK_PWD.toString()
								.trim());
			} else if (IN_FINDEX.compareTo($284$) == 0) {
				CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
			}
			DBMETADATA = CONN.getMetaData();
			// All-null arguments list tables of every catalog, schema, name and table type.
			RS = DBMETADATA.getTables(null, null, null, null);
			while (RS.next()) {
				ITEMS_COUNT.addToMe(1L);
				LISTDIR_FILENAME.set(RS.getString("TABLE_NAME"));
				// Bytes 0 to 127 take the table name and bytes 128 to 255 are padded with spaces,
				// so FULL_INP_FILENAME must hold at least 256 bytes.
				System.arraycopy(LISTDIR_FILENAME.getMemory(), 0,
						FULL_INP_FILENAME.getMemory(), 0, 128);
				System.arraycopy(Factory.spaces, 0, FULL_INP_FILENAME
						.getMemory(), 128, 128);
				SET_INPUT_FILE_INDEX();
				CHECK_AND_ADD();
				RESTORE_INPUT_FILE_INDEX();
			}
			RS.close();
			CONN.close();
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			// getMessage() may return null; concatenating with "" shows the text "null" instead of
			// throwing.
			ScrFactory.getGUIMessageBox().setText("" + e.getMessage())
					.setIcon($23$).setAcceptTimeout(null).isCp(false)
					.show(null);
			return 0;
		}
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp(
				"LAST-ROW", GD_LAST_ROW).endInquire();
		// LAST-ROW below 1 means no table was added to the grid after the reset.
		if (GD_LAST_ROW.theValue.lnUnscValue < $22$.theValue.lnUnscValue) {
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			// ITEMS_COUNT is cut at ITEMS_OFFS to drop leading zeros; ERRMSG is then restrung into
			// itself with $704$ and a hint for the chosen connector.
			ERRMSG.stringByte(new CobolVar[] { $753$,
					ITEMS_COUNT.sub((int) ITEMS_OFFS.theValue.lnUnscValue),
					$777$, IN_FINDEX }, new CobolVar[] { null,
					null, null, $277$ }, new boolean[] { false, false,
					false, true }, null, false);
			if (IN_FINDEX.compareTo($284$) == 0)
				ERRMSG.stringByte(new CobolVar[] { ERRMSG, $704$,
						$778$ }, new CobolVar[] { $277$, null,
						null }, new boolean[] { true, false, false }, null,
						false);
			else if (IN_FINDEX.compareTo($282$) == 0
					|| IN_FINDEX.compareTo($283$) == 0)
				ERRMSG.stringByte(new CobolVar[] { ERRMSG, $704$,
						$779$ }, new CobolVar[] { $277$,
						null, null }, new boolean[] { true, false, false },
						null, false);
			ScrFactory.getGUIMessageBox().setText("" + ERRMSG).setIcon(
					$22$).setAcceptTimeout(null).isCp(false).show(null);
		}
		return 0;
	}

	// Skips the leading zero digits of ITEMS_COUNT
	private final int GET_COUNT_OFFSET() throws GotoException {
		$22$.moveTo(ITEMS_OFFS);
		for (;;) {
			if (ITEMS_OFFS.theValue.lnUnscValue == $40$.theValue.lnUnscValue)
				break;
			if (ITEMS_COUNT.sub((int) ITEMS_OFFS.theValue.lnUnscValue, 1)
					.compareTo($780$) != 0)
				break;
			ITEMS_OFFS.addToMe(1L);
		}
		return 0;
	}

	/**
	 * Builds "<selected> of <rows> items selected", for example "3 of 10 items selected". Each
	 * count goes through ZETA and TRIM_NUM and VALX is strung right after, so this order must
	 * stay.
	 */
	private final int UPDATE_SEL_LABEL() throws GotoException {
		LBSEL_TITLE.defaultInitialize();
		SEL_COUNT.moveTo(ZETA);
		TRIM_NUM();
		LBSEL_TITLE.stringByte(new CobolVar[] { VALX, $781$ }, new CobolVar[] {
				null, null }, new boolean[] { false, false }, null, false);
		GD_LAST_ROW.moveTo(ZETA);
		TRIM_NUM();
		LBSEL_TITLE.stringByte(new CobolVar[] { LBSEL_TITLE, VALX,
				$782$ }, new CobolVar[] { null, null, null },
				new boolean[] { false, false, false }, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBSEL).modifyTitle(
				LBSEL_TITLE).endModify();
		return 0;
	}

	private final int GDLIST_EVENTS() throws GotoException {
		// With GDCKEMU at 1, SWITCH_CHECK writes the toggled check value into the cell itself.
		GDCKEMU.set(1L);
		if (EVENT_DATA_1.tolong() == $23$.theValue.lnUnscValue)
			if (EVENT_TYPE.num().compareTo($93$.theValue) == 0) {
				$25$.moveTo(EVENT_ACTION);
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp(
						"ENTRY-REASON", REASON).endInquire();
				// A space or byte 0 toggles the row, $160$ is ignored, and any other reason
				// becomes the grid's search text.
				if (REASON.compareTo($277$) == 0
						|| REASON.compareTo($161$) == 0) {
					EVENT_DATA_2.moveTo(CURR_ROW);
					SWITCH_CHECK();
				} else if (REASON.compareTo($160$) != 0)
					ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
							.modifyProp("SEARCH-TEXT", REASON).endModify();
			} else if (EVENT_TYPE.num().compareTo($97$.theValue) == 0) {
				EVENT_DATA_2.moveTo(CURR_ROW);
				SWITCH_CHECK();
			}
		return 0;
	}

	private final int SWITCH_CHECK() throws GotoException {
		ScrFactory.getGUIEnviroment().inquireControl(
				GDLIST.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue, 1 }))
				.getProp("CELL-DATA", GDCKVAL).endInquire();
		// A cell at 0 becomes 1 and the count rises; a cell at 1 becomes 0 and the count falls.
		// When GDCKEMU is not 1 the cell was already changed, so the count moves the opposite way.
		if (GDCKVAL.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
			if (GDCKEMU.tolong() == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(
						GDLIST.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								1 })).modifyProp("CELL-DATA", $22$)
						.endModify();
				SEL_COUNT.addToMe(1L);
			} else
				SEL_COUNT.subFromMe(1L);
		} else if (GDCKEMU.tolong() == $22$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(
					GDLIST.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
							1 })).modifyProp("CELL-DATA", $20$).endModify();
			SEL_COUNT.subFromMe(1L);
		} else
			SEL_COUNT.addToMe(1L);
		UPDATE_SEL_LABEL();
		// PBNEXT5 is enabled only while at least one row is checked.
		if (SEL_COUNT.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(
					true).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(
					false).endModify();
		}
		return 0;
	}

	private NumericVar RETURN_CODE;

	private Throwable EXCEPTION_OBJECT;

	private NumericVar EVENT_TYPE, EVENT_DATA_1, EVENT_DATA_2,
			EVENT_ACTION;

	private PicX IN_FINDEX, JDBC_DRIVER, JDBC_URL, DBMAK_USR, DBMAK_PWD,
			DBMAK_URL, DBMAK_DBS, ERRMSG, LISTDIR_FILENAME, FULL_INP_FILENAME;

	private NumericVar GD_LAST_ROW, CURR_ROW;

	private Connection CONN;

	private DatabaseMetaData DBMETADATA;

	private ResultSet RS;

	private NumericVar SEL_COUNT, GDCKVAL, GDCKEMU;

	private PicX REASON;

	private NumericVar ITEMS_COUNT, ITEMS_OFFS;

	private PicNumEdit ZETA;

	private PicX VALX;

	private PicX LBSEL_TITLE;

	private BaseGUIControl GDLIST, LBSEL, PBNEXT5;

	static final PicX $767$ = (PicX) Factory.getStrLiteral("DCI_DATABASE");

	static final NumericVar $20$ = (NumericVar) Factory.getNumLiteral(
			0L, 1, 0, false);

	static final NumericVar $22$ = (NumericVar) Factory.getNumLiteral(1L, 1,
			0, false);

	static final NumericVar $23$ = (NumericVar) Factory.getNumLiteral(2L, 1,
			0, false);

	static final NumericVar $25$ = (NumericVar) Factory.getNumLiteral(4L,
			1, 0, false);

	static final NumericVar $40$ = (NumericVar) Factory.getNumLiteral(
			9L, 1, 0, false);

	static final PicX $283$ = (PicX) Factory.getStrLiteral(
			"velteRa DCI File Connector (dcic)");

	static final NumericVar $97$ = Factory.getNumLiteral(
			16396L, 5, 0, false);

	static final NumericVar $93$ = Factory.getNumLiteral(
			16392L, 5, 0, false);

	static final PicX $282$ = (PicX) Factory.getStrLiteral("CASEMaker DBMaker (dci)");

	static final PicX $777$ = (PicX) Factory.getStrLiteral(
			" tables found can be opened by ");

	static final PicX $160$ = (PicX) Factory.getStrLiteral(new byte[] { 13 });

	static final PicX $780$ = (PicX) Factory.getStrLiteral("0");

	static final PicX $778$ = (PicX) Factory
			.getStrLiteral("Check your Classpath and ensure that edbi.jar and "
					+ "EDBI subroutines are available");

	static final PicX $277$ = Factory.getFigurativeSpace();

	static final PicX $781$ = (PicX) Factory.getStrLiteral(" of ");

	static final PicX $782$ = (PicX) Factory.getStrLiteral(" items selected");

	static final PicX $704$ = (PicX) Factory.getStrLiteral(new byte[] { 13, 10 });

	static final PicX $770$ = (PicX) Factory.getStrLiteral("DCI_LOGIN");

	static final PicX $753$ = (PicX) Factory.getStrLiteral("None of the ");

	static final PicX $771$ = (PicX) Factory.getStrLiteral("DCI_PASWD");

	static final PicX $161$ = (PicX) Factory.getStrLiteral(new byte[] { 0 });

	static final PicX $284$ = (PicX) Factory.getStrLiteral("velteRa "
			+ "DatabaseBridge (easydb)");

	static final PicX $779$ = (PicX) Factory.getStrLiteral(
			"Check your DCI_CONFIG and ensure that EFD dictionaries " + "are available");
}
