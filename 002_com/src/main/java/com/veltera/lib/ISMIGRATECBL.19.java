/*
 * Lists the tables reachable through the connector named in IN_FINDEX as rows of a grid, then
 * tracks how many rows are checked. LOAD_DB_TABLES loads a JDBC driver chosen by that label and
 * opens a connection; for the two DCI labels it reads the database, login and password through
 * DCI_GETENV. It passes each table name through FULL_INP_FILENAME to the per-table calls, and
 * shows a message with the table count and a hint when the grid stays empty. GDLIST_EVENTS sets
 * CURR_ROW and GDCKEMU before calling SWITCH_CHECK, which changes SEL_COUNT and refreshes the
 * label and the PBNEXT5 button.
 */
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
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private NumericVar EVENT_TYPE;
    private NumericVar EVENT_DATA_1;
    private NumericVar EVENT_DATA_2;
    private NumericVar EVENT_ACTION;

    /**
     * Connector label that selects the driver and connection path; it is matched against the label
     * literals with compareTo, so it must equal one of them exactly.
     */
    private PicX IN_FINDEX;
    private PicX FULL_INP_FILENAME;
    private NumericVar GD_LAST_ROW;
    private NumericVar CURR_ROW;
    private PicX JDBC_DRIVER;
    private PicX JDBC_URL;
    private PicX DBMAK_USR;
    private PicX DBMAK_PWD;
    private PicX DBMAK_URL;
    private PicX DBMAK_DBS;
    private PicX ERRMSG;
    private Connection CONN;
    private DatabaseMetaData DBMETADATA;
    private ResultSet RS;
    private PicX LISTDIR_FILENAME;
    private NumericVar SEL_COUNT;
    private NumericVar GDCKVAL;
    private NumericVar GDCKEMU;
    private PicX REASON;

    /**
     * Incremented once per table returned, but also read as digit text: GET_COUNT_OFFSET and the
     * empty-grid message take characters from it by position, and ITEMS_OFFS holds that position.
     */
    private NumericVar ITEMS_COUNT;
    private NumericVar ITEMS_OFFS;

    /**
     * UPDATE_SEL_LABEL moves a count into ZETA and calls TRIM_NUM, then concatenates VALX into the
     * label text.
     */
    private PicNumEdit ZETA;
    private PicX VALX;

    private PicX LBSEL_TITLE;

    private BaseGUIControl GDLIST;
    private BaseGUIControl LBSEL;
    private BaseGUIControl PBNEXT5;

    static final PicX DCI_DATABASE_NAME = Factory.getStrLiteral("DCI_DATABASE");

    /**
     * The numeric literals are mostly compared through theValue.lnUnscValue, their unscaled value,
     * so they only work as integers with no decimals.
     */
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar FOUR_NUM = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar NINE_NUM = Factory.getNumLiteral(9L, 1, 0, false);

    static final PicX DCIC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");

    static final NumericVar EVENT_CODE_16396 = Factory.getNumLiteral(16396L, 5, 0, false);
    static final NumericVar EVENT_CODE_16392 = Factory.getNumLiteral(16392L, 5, 0, false);

    static final PicX DRIVER_JAR_HINT = Factory.getStrLiteral("Ensure that dmjdbc30.jar is available in the Classpath");

    static final PicX CASEMAKER_DBMAKER_CONNECTOR = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
    static final PicX TABLES_FOUND_TEXT = Factory.getStrLiteral(" tables found can be opened by ");

    static final PicX JDBC_LOAD_ERROR = Factory.getStrLiteral("Error loading JDBC driver:");
    static final PicX CR_CHAR_LITERAL;
    static {
        CR_CHAR_LITERAL = Factory.getStrLiteral(new byte[]{13});
    }
    static final PicX FLAG_OFF = Factory.getStrLiteral("0");
    static final PicX CLASSPATH_HINT = Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");
    static final PicX DCI_CONFIG_HINT = Factory.getStrLiteral("Check your DCI_CONFIG");
    static final PicX DBMAKER_LOAD_ERROR = Factory.getStrLiteral("Error loading DBMaker JDBC driver.");
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX OF_TEXT = Factory.getStrLiteral(" of ");

    static final PicX ITEMS_SELECTED_TEXT = Factory.getStrLiteral(" items selected");
    static final PicX CRLF_TEXT = Factory.getStrLiteral(new byte[]{13, 10});
    static final PicX DCI_DATABASE_MISSING = Factory.getStrLiteral("DCI_DATABASE setting not found");
    static final PicX DCI_LOGIN_NAME = Factory.getStrLiteral("DCI_LOGIN");
    static final PicX NONE_OF_THE_TEXT = Factory.getStrLiteral("None of the ");
    static final PicX DCI_PASSWORD_KEY = Factory.getStrLiteral("DCI_PASWD");
    static final PicX NUL_BYTE_STR = Factory.getStrLiteral(new byte[]{0});
    static final PicX EASYDB_BRIDGE_LABEL = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
    static final PicX DCI_CONFIG_HINT2 = Factory.getStrLiteral("Check your DCI_CONFIG and ensure that EFD dictionaries are available");

    private final int LOAD_DB_TABLES() throws GotoException {
        ITEMS_COUNT.setZero();
    	// Sets RESET-GRID on GDLIST before any table is listed in this call.
    	ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
    		.modifyProp("RESET-GRID", ONE_NUM)
    		.endModify();

    	// A driver load failure only shows a message; the code still goes on to try the
    	// connection, and any error from that is reported by the outer catch.
    	if (IN_FINDEX.compareTo(CASEMAKER_DBMAKER_CONNECTOR) == 0
    		|| IN_FINDEX.compareTo(DCIC_CONNECTOR_DESCRIPTION) == 0)
    	{
    		try {
    			Class.forName("dbmaker.sql.JdbcOdbcDriver");
    		}
    		catch (Exception e) {
    			EXCEPTION_OBJECT = e;
    			ScrFactory.getGUIMessageBox().setText("" + DBMAKER_LOAD_ERROR + CRLF_TEXT + DRIVER_JAR_HINT).setIcon(TWO_NUM).setAcceptTimeout(null).isCp(false).show(null);
    		}
    	}
    	else if (IN_FINDEX.compareTo(EASYDB_BRIDGE_LABEL) == 0) {
    		try {
    			Class.forName(JDBC_DRIVER.toString().trim());
    		}
    		catch (Exception e) {
    			EXCEPTION_OBJECT = e;
    			ScrFactory.getGUIMessageBox().setText("" + JDBC_LOAD_ERROR + CRLF_TEXT + e.toString()).setIcon(TWO_NUM).setAcceptTimeout(null).isCp(false).show(null);
    		}
    	}


    	// Any exception from connecting or reading metadata shows its message and returns at once,
    	// so the empty-grid message below is not shown in that case.
    	try {

    		/* PREPARE CONNECTION */
    		if (IN_FINDEX.compareTo(CASEMAKER_DBMAKER_CONNECTOR) == 0
    			|| IN_FINDEX.compareTo(DCIC_CONNECTOR_DESCRIPTION) == 0)
    		{
    			try {
    			    // DBMAK_DBS is passed by reference, so DCI_GETENV writes the setting into it;
    			    // an overflow of the call is rethrown wrapped.
    			    RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] {DCI_DATABASE_NAME.byVal(), DBMAK_DBS.byRef()}));
    			}
    			catch (CallOverflowException e) {
    				throw new WrapperException(e);
    			}

    			// Compares the part of DBMAK_DBS that Factory.cmp selects with 13 and 32 against
    			// spaces; if that part is blank, the setting counts as absent and the method
    			// returns before any connection is made.
    			if (Factory.cmp(DBMAK_DBS.getMemory(), 13, 32, SPACES.getMemory(), 0, SPACES.length()) == 0) {
    				ScrFactory.getGUIMessageBox().setText("" + DCI_DATABASE_MISSING + CRLF_TEXT + DCI_CONFIG_HINT).setIcon(TWO_NUM).setAcceptTimeout(null).isCp(false).show(null);
    				return 0;
    			}

    			try {
    			    RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] {DCI_LOGIN_NAME.byVal(), DBMAK_USR.byRef()}));
    			}
    			catch (CallOverflowException e) {
    				throw new WrapperException(e);
    			}
    			try {
    			    RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] {DCI_PASSWORD_KEY.byVal(), DBMAK_PWD.byRef()}));
    			}
    			catch (CallOverflowException e) {
    				throw new WrapperException(e);
    			}

    			// trim drops the trailing padding of the fixed-width fields before they reach
    			// DriverManager.
    			CONN = DriverManager.getConnection(DBMAK_URL.toString().trim(), DBMAK_USR.toString().trim(), DBMAK_PWD.toString().trim());
    		}
    		else if (IN_FINDEX.compareTo(EASYDB_BRIDGE_LABEL) == 0) {
    			CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
    		}

    		/* RETRIEVE TABLES */
    		DBMETADATA = CONN.getMetaData();
    		// All four arguments are null, so no catalog, schema or table-type filter is applied.
    		RS = DBMETADATA.getTables(null, null, null, null);

    		while (RS.next()) {
    			// Every table returned is counted, whether or not it ends up in the grid, so the
    			// count can be nonzero while the grid is empty.
    			ITEMS_COUNT.addToMe(1L);

    			LISTDIR_FILENAME.set(RS.getString("TABLE_NAME"));

    			// Copies the first 128 bytes of the name, then fills bytes 128 to 255 with spaces
    			// so a longer earlier name leaves nothing behind; both fields must hold at least
    			// that many bytes.
    			System.arraycopy(LISTDIR_FILENAME.getMemory(), 0, FULL_INP_FILENAME.getMemory(), 0, 128);
    			System.arraycopy(Factory.spaces, 0, FULL_INP_FILENAME.getMemory(), 128, 128);

    			// FULL_INP_FILENAME has just been filled for this table, and these three calls run
    			// for each row in this fixed order.
    			SET_INPUT_FILE_INDEX();
    			CHECK_AND_ADD();
    			RESTORE_INPUT_FILE_INDEX();
    		}

    		RS.close();

    		CONN.close();
    	}
    	catch (Exception e) {
    		EXCEPTION_OBJECT = e;
			ScrFactory.getGUIMessageBox().setText("" + e.getMessage()).setIcon(TWO_NUM).setAcceptTimeout(null).isCp(false).show(null);
			return 0;
    	}

    	// LAST-ROW is read back after the loop; a value below 1 means no table was added to the
    	// grid.
    	ScrFactory.getGUIEnviroment().inquireControl(GDLIST)
    		.getProp("LAST-ROW", GD_LAST_ROW)
    		.endInquire();

    	if (GD_LAST_ROW.theValue.lnUnscValue < ONE_NUM.theValue.lnUnscValue) {
    		GET_COUNT_OFFSET();

        	ERRMSG.defaultInitialize();
        	// Builds the message from the count digits starting at ITEMS_OFFS, with IN_FINDEX
        	// delimited by SPACES; with a count of 12 it begins "None of the 12 tables found can
        	// be opened by".
        	ERRMSG.stringByte(new CobolVar[] {
        		NONE_OF_THE_TEXT, ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue()), TABLES_FOUND_TEXT, IN_FINDEX
        	}, new CobolVar[] {null, null, null, SPACES}, new boolean[] {false, false, false, true}, null, false);

    		if (IN_FINDEX.compareTo(EASYDB_BRIDGE_LABEL) == 0) {
    			// ERRMSG is its own first source, delimited by SPACES, so its text up to the first
    			// space is kept before the line break and the hint.
    			ERRMSG.stringByte(new CobolVar[] {
    				ERRMSG, CRLF_TEXT, CLASSPATH_HINT
    			}, new CobolVar[] {SPACES, null, null}, new boolean[] {true, false, false}, null, false);
    		}
    		else if (IN_FINDEX.compareTo(CASEMAKER_DBMAKER_CONNECTOR) == 0
    			|| IN_FINDEX.compareTo(DCIC_CONNECTOR_DESCRIPTION) == 0)
    		{
    			ERRMSG.stringByte(new CobolVar[] {
    				ERRMSG, CRLF_TEXT, DCI_CONFIG_HINT2
    			}, new CobolVar[] {SPACES, null, null}, new boolean[] {true, false, false}, null, false);
    		}

    		ScrFactory.getGUIMessageBox().setText("" + ERRMSG).setIcon(ONE_NUM).setAcceptTimeout(null).isCp(false).show(null);
    	}
    	return 0;
    }

    private final int GET_COUNT_OFFSET() throws GotoException {
    	// Scans digit positions of ITEMS_COUNT from 1 while the digit is "0", stopping at 9 at the
    	// latest; with digits 000000042 the loop ends at 8, so the message prints "42".
    	ONE_NUM.moveTo(ITEMS_OFFS);
    	while (ITEMS_OFFS.theValue.lnUnscValue != NINE_NUM.theValue.lnUnscValue
    		&& ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue(), 1).compareTo(FLAG_OFF) == 0)
    	{
    		ITEMS_OFFS.addToMe(1L);
    	}
    	return 0;
    }

    private final int UPDATE_SEL_LABEL() throws GotoException {
    	LBSEL_TITLE.defaultInitialize();
    	// The label reads "n of m items selected", where n is SEL_COUNT and m is GD_LAST_ROW; for
    	// example, 3 checked rows out of 17 give "3 of 17 items selected".
    	SEL_COUNT.moveTo(ZETA);
    	TRIM_NUM();
    	LBSEL_TITLE.stringByte(new CobolVar[] {VALX, OF_TEXT}, new CobolVar[] {null, null}, new boolean[] {false, false}, null, false);
    	GD_LAST_ROW.moveTo(ZETA);
    	TRIM_NUM();
    	LBSEL_TITLE.stringByte(new CobolVar[] {LBSEL_TITLE, VALX, ITEMS_SELECTED_TEXT}, new CobolVar[] {null, null, null}, new boolean[] {false, false, false}, null, false);
    	ScrFactory.getGUIEnviroment().modifyControl(LBSEL)
    		.modifyTitle(LBSEL_TITLE)
    		.endModify();
    	return 0;
    }

    private final int GDLIST_EVENTS() throws GotoException {
    	// With GDCKEMU at 1, SWITCH_CHECK writes the new value into the cell itself instead of
    	// only adjusting the count.
    	GDCKEMU.set(1L);
    	// Only events with EVENT_DATA_1 equal to 2 are handled; all others fall through and return
    	// 0.
    	if (EVENT_DATA_1.tolong() == TWO_NUM.theValue.lnUnscValue) {
    		if (EVENT_TYPE.num().compareTo(EVENT_CODE_16392.theValue) == 0) {
    			FOUR_NUM.moveTo(EVENT_ACTION);
    			ScrFactory.getGUIEnviroment().inquireControl(GDLIST)
    				.getProp("ENTRY-REASON", REASON)
    				.endInquire();
    			// A blank or single NUL ENTRY-REASON toggles the row given by EVENT_DATA_2, while
    			// any other reason except CR_CHAR_LITERAL is passed to the grid as SEARCH-TEXT.
    			if (REASON.compareTo(SPACES) == 0 || REASON.compareTo(NUL_BYTE_STR) == 0) {
    				EVENT_DATA_2.moveTo(CURR_ROW);
    				SWITCH_CHECK();
    			}
    			else if (REASON.compareTo(CR_CHAR_LITERAL) != 0) {
    				ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
    					.modifyProp("SEARCH-TEXT", REASON)
    					.endModify();
    			}
    		}
    		else if (EVENT_TYPE.num().compareTo(EVENT_CODE_16396.theValue) == 0) {
    			EVENT_DATA_2.moveTo(CURR_ROW);
    			SWITCH_CHECK();
    		}
    	}
    	return 0;
    }

    private final int SWITCH_CHECK() throws GotoException {
    	// Reads column 1 of row CURR_ROW, so CURR_ROW must be set before this call.
    	ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(
        		new int[] {CURR_ROW.theValue.intValue(), 1}))
	    		.getProp("CELL-DATA", GDCKVAL)
	    		.endInquire();

	    // Example: the cell holds 0 and GDCKEMU is 1, so the cell becomes 1 and SEL_COUNT goes
	    // from 2 to 3. When GDCKEMU is not 1, the cell is left alone and only the count moves:
	    // down when it reads 0, up when it reads any other value.
	    if (GDCKVAL.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) {
	    	if (GDCKEMU.compareTo(ONE_NUM) == 0) {
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(), 1}))
					.modifyProp("CELL-DATA", ONE_NUM)
					.endModify();
				SEL_COUNT.addToMe(1L);
			}
			else {
				SEL_COUNT.subFromMe(1L);
			}
	    }
	    else {
	    	if (GDCKEMU.compareTo(ONE_NUM) == 0) {
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[] {CURR_ROW.theValue.intValue(), 1}))
					.modifyProp("CELL-DATA", ZERO_NUM)
					.endModify();
				SEL_COUNT.subFromMe(1L);
			}
			else {
				SEL_COUNT.addToMe(1L);
			}
	    }

		UPDATE_SEL_LABEL();

		// PBNEXT5 stays enabled only while at least one row is counted as checked.
		if (SEL_COUNT.theValue.lnUnscValue > ZERO_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5)
				.modifyEnabled(true)
				.endModify();
		}
		else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5)
				.modifyEnabled(false)
				.endModify();
		}
    	return 0;
    }

}
