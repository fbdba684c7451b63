/*
 * Reads the table list from a JDBC connection and tracks how many rows of the GDLIST grid are
 * marked. LOAD_DB_TABLES uses the connector description in IN_FINDEX to pick a driver and
 * connection settings. It walks the table metadata and passes each name through FULL_INP_FILENAME
 * to the set, check-and-add and restore paragraphs, then explains when the grid ends up empty.
 * Grid events enter GDLIST_EVENTS, which toggles a row through SWITCH_CHECK. SWITCH_CHECK keeps
 * SEL_COUNT in step with the first-column cell, refreshes the LBSEL label and enables PBNEXT5 only
 * while the count is above zero.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicX;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;

/**
 * The fields act as working storage shared by every paragraph. Each paragraph returns 0 and passes
 * its results only through these fields and the GUI controls.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private NumericVar EVENT_TYPE;
	private NumericVar EVENT_DATA_1;
	private NumericVar EVENT_DATA_2;
	private NumericVar EVENT_ACTION;
	/**
	 * IN_FINDEX holds a connector description, matched exactly against the three description
	 * literals below to choose the driver, the connection settings and the hint text.
	 */
	private PicX IN_FINDEX;
	private PicX JDBC_DRIVER;
	private PicX JDBC_URL;
	private PicX DBMAK_USR;
	private PicX DBMAK_PWD;
	private PicX DBMAK_URL;
	private PicX DBMAK_DBS;
	private PicX ERRMSG;
	private PicX LISTDIR_FILENAME;
	private PicX FULL_INP_FILENAME;
	private NumericVar GD_LAST_ROW;
	private NumericVar CURR_ROW;
	private Connection CONN;
	private DatabaseMetaData DBMETADATA;
	private ResultSet RS;
	private NumericVar SEL_COUNT;
	/**
	 * GDCKVAL receives the first-column cell value of the row being toggled. GDCKEMU chooses
	 * whether SWITCH_CHECK writes the new cell value itself.
	 */
	private NumericVar GDCKVAL;
	private NumericVar GDCKEMU;
	private PicX REASON;
	private NumericVar ITEMS_COUNT;
	/**
	 * ITEMS_OFFS is the 1-based position of the first significant digit of ITEMS_COUNT, set by
	 * GET_COUNT_OFFSET.
	 */
	private NumericVar ITEMS_OFFS;
	private PicNumEdit ZETA;
	private PicX VALX;
	private PicX LBSEL_TITLE;
	private BaseGUIControl GDLIST;
	private BaseGUIControl LBSEL;
	private BaseGUIControl PBNEXT5;
	static final PicX LIT_DCI_DATABASE = Factory.getStrLiteral("DCI_DATABASE");
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar FOUR_LIT = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar NUM_9 = Factory.getNumLiteral(9L, 1, 0, false);
	static final PicX DCIC_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final NumericVar NUM_16396 = Factory.getNumLiteral(16396L, 5, 0, false);
	static final NumericVar NUM_16392 = Factory.getNumLiteral(16392L, 5, 0, false);
	static final PicX LIT_DMJDBC_CLASSPATH_MSG = Factory.getStrLiteral("Ensure that dmjdbc30.jar is available in the Classpath");
	static final PicX CASEMAKER_CONNECTOR_NAME = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX tablesFoundMessage = Factory.getStrLiteral(" tables found can be opened by ");
	static final PicX jdbcDriverLoadError = Factory.getStrLiteral("Error loading JDBC driver:");
	static final PicX carriageReturnString = Factory.getStrLiteral(new byte[]{13});
	static final PicX zeroCode = Factory.getStrLiteral("0");
	static final PicX edbiClasspathError = Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");
	static final PicX dciConfigError = Factory.getStrLiteral("Check your DCI_CONFIG");
	static final PicX dbmakerDriverLoadError = Factory.getStrLiteral("Error loading DBMaker JDBC driver.");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX ofSeparator = Factory.getStrLiteral(" of ");
	static final PicX itemsSelectedSuffix = Factory.getStrLiteral(" items selected");
	static final PicX CRLF = Factory.getStrLiteral(new byte[]{13, 10});
	static final PicX dciDatabaseMissingMessage = Factory.getStrLiteral("DCI_DATABASE setting not found");
	static final PicX dciLoginKey = Factory.getStrLiteral("DCI_LOGIN");
	static final PicX noneOfThePrefix = Factory.getStrLiteral("None of the ");
	static final PicX dciPasswordEnvKey = Factory.getStrLiteral("DCI_PASWD");
	static final PicX nullByteLiteral = Factory.getStrLiteral(new byte[]{0});
	static final PicX DATABASE_BRIDGE_NAME = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
	static final PicX dciConfigHint = Factory.getStrLiteral("Check your DCI_CONFIG and ensure that EFD dictionaries are available");

	private final int LOAD_DB_TABLES() throws GotoException {
		// The count and the grid are both reset, so a reload never adds to rows from an earlier
		// load.
		ITEMS_COUNT.setZero();
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
				.modifyProp("RESET-GRID", ONE).endModify();
		if (IN_FINDEX.compareTo(CASEMAKER_CONNECTOR_NAME) == 0
				|| IN_FINDEX.compareTo(DCIC_DESCRIPTION) == 0) {
			try {
				// A failed driver load only shows a message and does not return. The connection
				// attempt below still runs, and any failure there is reported by the outer catch.
				Class.forName("dbmaker.sql.JdbcOdbcDriver");
			} catch (Exception err) {
				EXCEPTION_OBJECT = err;
				ScrFactory
						.getGUIMessageBox()
						.setText(
								"" + dbmakerDriverLoadError + CRLF
										+ LIT_DMJDBC_CLASSPATH_MSG)
						.setIcon(NUM_2).setAcceptTimeout(null).isCp(true)
						.show(null);
			}
		} else {
			if (IN_FINDEX.compareTo(DATABASE_BRIDGE_NAME) == 0) {
				try {
					// For the bridge connector, the driver class name comes from JDBC_DRIVER with
					// surrounding blanks trimmed.
					Class.forName(JDBC_DRIVER.toString().trim());
				} catch (Exception err) {
					EXCEPTION_OBJECT = err;
					ScrFactory.getGUIMessageBox()
							.setText(
									"" + jdbcDriverLoadError + CRLF
											+ err.toString()).setIcon(NUM_2)
							.setAcceptTimeout(null).isCp(true).show(null);
				}
			}
		}
		try {
			if (IN_FINDEX.compareTo(CASEMAKER_CONNECTOR_NAME) == 0
					|| IN_FINDEX.compareTo(DCIC_DESCRIPTION) == 0) {
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { LIT_DCI_DATABASE.byVal(),
									DBMAK_DBS.byRef() }));
				} catch (CallOverflowException err) {
					throw new WrapperException(err);
				}
				// If DCI_GETENV left all 32 compared bytes of DBMAK_DBS as spaces, no database is
				// set. A message is shown and the load stops before any connection is attempted.
				if (Factory.cmp(DBMAK_DBS.getMemory(), 9498, 32, SPACES.getMemory(), 0, SPACES.length()) == 0) {
					ScrFactory.getGUIMessageBox()
							.setText(
									"" + dciDatabaseMissingMessage + CRLF
											+ dciConfigError).setIcon(NUM_2)
							.setAcceptTimeout(null).isCp(true).show(null);
					return 0;
				}
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { dciLoginKey.byVal(),
									DBMAK_USR.byRef() }));
				} catch (CallOverflowException err) {
					throw new WrapperException(err);
				}
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { dciPasswordEnvKey.byVal(),
									DBMAK_PWD.byRef() }));
				} catch (CallOverflowException err) {
					throw new WrapperException(err);
				}
				// The connection uses DBMAK_URL plus the login and password read above. In this
				// code the DCI_DATABASE value only gates this step.
				CONN = DriverManager.getConnection(DBMAK_URL.toString().trim(),
						DBMAK_USR.toString().trim(), DBMAK_PWD.toString().trim());
			} else {
				if (IN_FINDEX.compareTo(DATABASE_BRIDGE_NAME) == 0) {
					CONN = DriverManager.getConnection(JDBC_URL.toString()
							.trim());
				}
			}
			// If IN_FINDEX matches none of the connectors, no connection is opened in this call
			// and CONN keeps whatever it held before.
			DBMETADATA = CONN.getMetaData();
			// No catalog, schema, name or type filter is passed. Every table row the driver
			// reports is visited, and ITEMS_COUNT counts them all, including any that never reach
			// the grid.
			RS = DBMETADATA.getTables(null, null, null, null);
			while (RS.next()) {
				ITEMS_COUNT.addToMe(1L);
				LISTDIR_FILENAME.set(RS.getString("TABLE_NAME"));
				// table name becomes the input file name; the rest of the buffer is blanked
				LISTDIR_FILENAME.getMemory().copy(20591, FULL_INP_FILENAME.getMemory(), 20719, 128);

				// Offsets 20847 up to 20975 are the 128 bytes that follow the 128 just copied to
				// offset 20719.
				FULL_INP_FILENAME.getMemory().fill(20847, 20975, Factory.SPACE);

				// These three calls run in this order for every table, between setting the name
				// and reading the next row.
				SET_INPUT_FILE_INDEX();
				CHECK_AND_ADD();
				RESTORE_INPUT_FILE_INDEX();
			}
			RS.close();
			CONN.close();
		} catch (Exception err) {
			// Any exception from connecting, reading metadata or closing is shown by its message,
			// and the method returns without the empty-grid check.
			EXCEPTION_OBJECT = err;
			ScrFactory.getGUIMessageBox().setText("" + err.getMessage())
					.setIcon(NUM_2).setAcceptTimeout(null).isCp(true).show(null);
			return 0;
		}
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST)
				.getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		// A LAST-ROW below 1 after the reset means no table reached the grid, even when
		// ITEMS_COUNT is above zero.
		if (GD_LAST_ROW.theValue.lnUnscValue < ONE.theValue.lnUnscValue) {
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			// With ITEMS_OFFS skipping leading zeros, a count of 000000042 gives offset 8. The
			// message then reads "None of the 42 tables found can be opened by " followed by the
			// connector text.
			ERRMSG.stringByte(new CobolVar[]{noneOfThePrefix,ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue()),tablesFoundMessage,IN_FINDEX}, new CobolVar[]{null,null,null,SPACES}, new boolean[]{false,false,false,true}, null, false);
			if (IN_FINDEX.compareTo(DATABASE_BRIDGE_NAME) == 0) {
				// The bridge and DCI connectors each get their own hint after a CRLF. Other
				// descriptions keep the bare message.
				ERRMSG.stringByte(new CobolVar[]{ERRMSG,CRLF,edbiClasspathError}, new CobolVar[]{SPACES,null,null}, new boolean[]{true,false,false}, null, false);
			} else {
				if (IN_FINDEX.compareTo(CASEMAKER_CONNECTOR_NAME) == 0
						|| IN_FINDEX.compareTo(DCIC_DESCRIPTION) == 0) {
					ERRMSG.stringByte(new CobolVar[]{ERRMSG,CRLF,dciConfigHint}, new CobolVar[]{SPACES,null,null}, new boolean[]{true,false,false}, null, false);
				}
			}
			ScrFactory.getGUIMessageBox().setText("" + ERRMSG).setIcon(ONE)
					.setAcceptTimeout(null).isCp(true).show(null);
		}
		return 0;
	}

	// skips the leading zero digits of ITEMS_COUNT
	private final int GET_COUNT_OFFSET() throws GotoException {
		// The scan starts at the first digit and stops at the first nonzero one. It stops at
		// position 9 at the latest, so a zero count still leaves one digit to print.
		ONE.moveTo(ITEMS_OFFS);
		while (!(ITEMS_OFFS.theValue.lnUnscValue == NUM_9.theValue.lnUnscValue)
				&& (ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue(), 1)
						.compareTo(zeroCode) == 0)) {
			ITEMS_OFFS.addToMe(1L);
		}
		return 0;
	}

	private final int UPDATE_SEL_LABEL() throws GotoException {
		LBSEL_TITLE.defaultInitialize();
		// TRIM_NUM turns ZETA into VALX. The first VALX must be copied into the label before the
		// second TRIM_NUM overwrites it, so SEL_COUNT 3 and LAST-ROW 10 give "3 of 10 items
		// selected".
		SEL_COUNT.moveTo(ZETA);
		TRIM_NUM();
		LBSEL_TITLE.stringByte(new CobolVar[]{VALX,ofSeparator}, new CobolVar[]{null,null}, new boolean[]{false,false}, null, false);
		GD_LAST_ROW.moveTo(ZETA);
		TRIM_NUM();
		LBSEL_TITLE.stringByte(new CobolVar[]{LBSEL_TITLE,VALX,itemsSelectedSuffix}, new CobolVar[]{null,null,null}, new boolean[]{false,false,false}, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBSEL)
				.modifyTitle(LBSEL_TITLE).endModify();
		return 0;
	}

	private final int GDLIST_EVENTS() throws GotoException {
		// GDCKEMU is set to 1 before any toggle, so SWITCH_CHECK writes the flipped cell value
		// itself on this path.
		GDCKEMU.set(1L);
		// Only events whose EVENT_DATA_1 equals 2 are handled; the rest fall through unchanged.
		if (EVENT_DATA_1.tolong() == NUM_2.theValue.lnUnscValue) {
			if (EVENT_TYPE.num().compareTo(NUM_16392.theValue) == 0) {
				FOUR_LIT.moveTo(EVENT_ACTION);
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST)
						.getProp("ENTRY-REASON", REASON).endInquire();
				// An empty or null-byte entry reason toggles the row in EVENT_DATA_2. Any other
				// reason except the carriage return is passed to the grid as search text.
				if (REASON.compareTo(SPACES) == 0 || REASON.compareTo(nullByteLiteral) == 0) {
					EVENT_DATA_2.moveTo(CURR_ROW);
					SWITCH_CHECK();
				} else {
					if (REASON.compareTo(carriageReturnString) != 0) {
						ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
								.modifyProp("SEARCH-TEXT", REASON).endModify();
					}
				}
			} else {
				if (EVENT_TYPE.num().compareTo(NUM_16396.theValue) == 0) {
					EVENT_DATA_2.moveTo(CURR_ROW);
					SWITCH_CHECK();
				}
			}
		}
		return 0;
	}

	private final int SWITCH_CHECK() throws GotoException {
		ScrFactory
				.getGUIEnviroment()
				.inquireControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(),1}))
				.getProp("CELL-DATA", GDCKVAL).endInquire();
		// With GDCKEMU 1, a cell of 0 becomes 1 and the count rises, and a nonzero cell becomes 0
		// and the count falls. Otherwise the cell is left alone and the count follows the value
		// read, so a 0 lowers it.
		if (GDCKVAL.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
			if (GDCKEMU.compareTo(ONE) == 0) {
				ScrFactory
						.getGUIEnviroment()
						.modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(),1}))
						.modifyProp("CELL-DATA", ONE).endModify();
				SEL_COUNT.addToMe(1L);
			} else {
				SEL_COUNT.subFromMe(1L);
			}
		} else {
			if (GDCKEMU.compareTo(ONE) == 0) {
				ScrFactory
						.getGUIEnviroment()
						.modifyControl(GDLIST.at(new int[]{CURR_ROW.theValue.intValue(),1}))
						.modifyProp("CELL-DATA", NUM_0).endModify();
				SEL_COUNT.subFromMe(1L);
			} else {
				SEL_COUNT.addToMe(1L);
			}
		}
		UPDATE_SEL_LABEL();
		// For example, cell 0 with SEL_COUNT 2 becomes 1 with SEL_COUNT 3, and PBNEXT5 is enabled.
		// Unmarking the last row brings the count back to 0 and disables it.
		if (SEL_COUNT.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5)
					.modifyEnabled(true).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5)
					.modifyEnabled(false).endModify();
		}
		return 0;
	}

}
