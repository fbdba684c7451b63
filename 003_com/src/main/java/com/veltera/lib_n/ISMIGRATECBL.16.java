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

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

    private NumericVar RETURN_CODE;

    private Throwable EXCEPTION_OBJECT;


    private NumericVar EVENT_TYPE;
    private NumericVar EVENT_DATA_1;
    private NumericVar EVENT_DATA_2;
    private NumericVar EVENT_ACTION;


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
    private NumericVar GDCKVAL;
    private NumericVar GDCKEMU;
    private PicX REASON;
    private NumericVar ITEMS_COUNT;
    private NumericVar ITEMS_OFFS;
    private PicNumEdit ZETA;
    private PicX VALX;
    private PicX LBSEL_TITLE;

    private BaseGUIControl GDLIST;
    private BaseGUIControl LBSEL;
    private BaseGUIControl PBNEXT5;



    // ====================================================
    //   CONSTANTS
    // ====================================================

    static final PicX $767$=
        Factory.getStrLiteral("DCI_DATABASE");
    static final NumericVar $20$=Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar $22$=Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar $23$=Factory.getNumLiteral(2L,1,0,false);
    static final NumericVar $25$=Factory.getNumLiteral(4L,1,0,false);
    static final NumericVar $40$=Factory.getNumLiteral(9L,1,0,false);
    static final PicX $283$=
        Factory.getStrLiteral("velteRa DCI File Connector (dcic)");

    static final NumericVar $97$=
        Factory.getNumLiteral(16396L,5,0,false);
    static final NumericVar $93$=
        Factory.getNumLiteral(16392L,5,0,false);

    static final PicX $282$=
        Factory.getStrLiteral("CASEMaker DBMaker (dci)");
    static final PicX $777$=
        Factory.getStrLiteral(" tables found can be opened by ");
    static final PicX $160$=
        Factory.getStrLiteral(new byte[]{13});
    static final PicX $780$=
        Factory.getStrLiteral("0");
    static final PicX $778$=
        Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");

    static final PicX $277$=
        Factory.getFigurativeSpace();
    static final PicX $781$=
        Factory.getStrLiteral(" of ");
    static final PicX $782$=
        Factory.getStrLiteral(" items selected");
    static final PicX $704$=
        Factory.getStrLiteral(new byte[]{13,10});
    static final PicX $770$=
        Factory.getStrLiteral("DCI_LOGIN");
    static final PicX $753$=
        Factory.getStrLiteral("None of the ");
    static final PicX $771$=
        Factory.getStrLiteral("DCI_PASWD");

    static final PicX $161$=
        Factory.getStrLiteral(new byte[]{0});

    static final PicX $284$=
        Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
    static final PicX $779$=
        Factory.getStrLiteral("Check your DCI_CONFIG and ensure that EFD dictionaries are available");


    /**
     * Resets the grid and count, connects according to IN_FINDEX, and offers each table to
     * CHECK_AND_ADD. It always returns 0.
     */
    private final int LOAD_DB_TABLES()
    throws GotoException {

        ITEMS_COUNT.setZero();
        ScrFactory.
        getGUIEnviroment().
        modifyControl(GDLIST).
        modifyProp("RESET-GRID",$22$).
        endModify();

        // set up the JDBC driver
        if (IN_FINDEX.compareTo($282$)!=0 &&
            IN_FINDEX.compareTo($283$)!=0) {
            // Only the easydb choice loads the driver named in JDBC_DRIVER. A load failure is
            // shown but does not stop the routine, so the connect step below still runs.
            if (IN_FINDEX.compareTo($284$)==0) {
            	try {
            		Class.forName(JDBC_DRIVER.toString().trim());
            	}
            	catch(java.lang.Exception throwable) {
               		EXCEPTION_OBJECT=throwable;
                    ScrFactory.
                    	getGUIMessageBox().
                    	setText("Error loading JDBC driver:"+
                    			$704$+
                    			throwable.toString()).
                    	setIcon($23$).
                    	setAcceptTimeout(null).
                    	isCp(true).
                    	show(null);
            	}
            }
        } else {
        	// Both the DBMaker and the DCI connector choices connect through the DBMaker JDBC
        	// driver.
        	try {
        		Class.forName("dbmaker.sql.JdbcOdbcDriver");
        	}
        	catch(java.lang.Exception throwable) {
           		EXCEPTION_OBJECT=throwable;
                ScrFactory.
                	getGUIMessageBox().
                	setText("Error loading DBMaker JDBC driver."+
                			$704$+
                			"Ensure that dmjdbc30.jar is available in the Classpath").
                	setIcon($23$).
                	setAcceptTimeout(null).
                	isCp(true).
                	show(null);
        	}
        }


        // connect to the DB and load the list
        try {
            if (IN_FINDEX.compareTo($282$)!=0 &&
                IN_FINDEX.compareTo($283$)!=0) {
                if (IN_FINDEX.compareTo($284$)==0) {
                    CONN=DriverManager.getConnection(
                        JDBC_URL.toString().trim());
                }
            } else {

                try {
                    RETURN_CODE.set(
                        Factory.call("DCI_GETENV",null,
                            new Object[] { $767$.byVal(),
                                DBMAK_DBS.byRef()}));
                } catch(CallOverflowException overflow) {
                    throw new WrapperException(overflow);
                }
                // DBMAK_DBS occupies the 32 bytes at offset 9548 of the shared memory area. If all
                // of them are still spaces, DCI_GETENV returned no DCI_DATABASE value, so the
                // routine warns and returns before reading login or password.
                if (Factory.
                    cmp(DBMAK_DBS.getMemory(),9548,
                        32,$277$.getMemory(),
                        0,$277$.length())==0) {
                    ScrFactory.
                    getGUIMessageBox().
                    setText("DCI_DATABASE setting not found"+$704$+
                        "Check your DCI_CONFIG").setIcon($23$).
                    setAcceptTimeout(null).isCp(true).show(null);
                    return(0);
                }
                try {
                    RETURN_CODE.set(
                        Factory.call("DCI_GETENV",null,
                            new Object[] { $770$.byVal(),
                                DBMAK_USR.byRef()}));
                } catch(CallOverflowException overflow) {
                    throw new WrapperException(overflow);
                }
                try {
                    RETURN_CODE.set(
                        Factory.call("DCI_GETENV",null,
                            new Object[] { $771$.byVal(),
                                DBMAK_PWD.byRef()}));
                } catch(CallOverflowException overflow) {
                    throw new WrapperException(overflow);
                }
                CONN=DriverManager.getConnection(DBMAK_URL.toString().trim(),
                    DBMAK_USR.toString().trim(),
                    DBMAK_PWD.toString().trim());
            }

            DBMETADATA=CONN.getMetaData();
            // All four filters are null, so tables of every catalog, schema and type are listed.
            RS=DBMETADATA.getTables(null,null,null,null);
            while (RS.next()) {
                // ITEMS_COUNT counts every table the metadata returns, including those
                // CHECK_AND_ADD does not put into the grid.
                ITEMS_COUNT.addToMe(1L);

                LISTDIR_FILENAME.set(RS.getString("TABLE_NAME"));

                // copy the table name into the input file name area and blank the rest
                LISTDIR_FILENAME.getMemory().
                	copy(20641,FULL_INP_FILENAME.getMemory(),20769,128);
                FULL_INP_FILENAME.getMemory().
                	fill(20897,21025,Factory.SPACE);
                // CHECK_AND_ADD runs for each table between SET_INPUT_FILE_INDEX and
                // RESTORE_INPUT_FILE_INDEX, so the selection is restored before the next row is
                // read.
                SET_INPUT_FILE_INDEX();

                CHECK_AND_ADD();
                RESTORE_INPUT_FILE_INDEX();
            }
            RS.close();
            CONN.close();

        } catch(java.lang.Exception throwable) {
           EXCEPTION_OBJECT=throwable;
           ScrFactory.
           getGUIMessageBox().
           setText(""+throwable.getMessage()).setIcon($23$).
           setAcceptTimeout(null).isCp(true).show(null);
           return(0);
        }

        ScrFactory.
        getGUIEnviroment().
        inquireControl(GDLIST).
        getProp("LAST-ROW",GD_LAST_ROW).endInquire();
        // LAST-ROW below 1 means no table was added to the grid. The message then reports the
        // total found and appends a hint suited to the connector in IN_FINDEX.
        if(GD_LAST_ROW.theValue.lnUnscValue<$22$.theValue.lnUnscValue) {
            GET_COUNT_OFFSET();
            ERRMSG.defaultInitialize();
            ERRMSG.stringByte(new CobolVar[]{
                            $753$,
                            ITEMS_COUNT.sub((int)ITEMS_OFFS.theValue.lnUnscValue),
                            $777$,
                            IN_FINDEX},
                            new CobolVar[]{
                            null,
                            null,
                            null,
                            $277$},
                            new boolean[]{false,false,false,true},null,false);
            if(IN_FINDEX.compareTo($284$)==0) {
                ERRMSG.stringByte(new CobolVar[]{
                                ERRMSG,$704$,$778$},
                                new CobolVar[]{
                                $277$,null,null},
                                new boolean[]{true,false,false},null,false);
            } else if(IN_FINDEX.compareTo($282$)==0 ||
                IN_FINDEX.compareTo($283$)==0) {
                ERRMSG.stringByte(new CobolVar[]{
                                ERRMSG,$704$,$779$},
                                new CobolVar[]{
                                $277$,null,null},
                                new boolean[]{true,false,false},null,false);
            }
            ScrFactory.
            	getGUIMessageBox().
            	setText(""+ERRMSG).
            	setIcon($22$).
            	setAcceptTimeout(null).
            	isCp(true).
            	show(null);
        }

        return 0;
    }


    // skips the leading zero digits of ITEMS_COUNT
    private final int GET_COUNT_OFFSET()
    throws GotoException {

        $22$.moveTo(ITEMS_OFFS);
        // The loop stops at position 9, so with a nine-digit count a zero total still keeps one
        // digit. For example, 000000042 stops at 8 and prints 42, while 000000000 stops at 9 and
        // prints 0.
        while (ITEMS_OFFS.theValue.lnUnscValue!=$40$.theValue.lnUnscValue &&
            ITEMS_COUNT.sub((int)ITEMS_OFFS.theValue.lnUnscValue,1).
            compareTo($780$)==0) {
            ITEMS_OFFS.addToMe(1L);
        }

        return 0;
    }


    private final int UPDATE_SEL_LABEL()
    throws GotoException {

        LBSEL_TITLE.defaultInitialize();
        SEL_COUNT.moveTo(ZETA);
        TRIM_NUM();
        // ZETA and VALX are reused for both numbers, so each value is appended before the next
        // move. For example, 3 selected of 10 rows gives "3 of 10 items selected".
        LBSEL_TITLE.stringByte(new CobolVar[]{
                        VALX,$781$},new CobolVar[]{
                        null,null},new boolean[]{false,false},null,false);

        GD_LAST_ROW.moveTo(ZETA);
        TRIM_NUM();
        LBSEL_TITLE.stringByte(new CobolVar[]{
                        LBSEL_TITLE,VALX,$782$},new CobolVar[]{
                        null,null,null},new boolean[]{false,false,false},null,false);
        ScrFactory.
        getGUIEnviroment().
        modifyControl(LBSEL).
        modifyTitle(LBSEL_TITLE).
        endModify();

        return 0;
    }

    private final int GDLIST_EVENTS()
    throws GotoException {

        // GDCKEMU is set to 1 so SWITCH_CHECK toggles the checkbox cell itself instead of trusting
        // the control to have done so.
        GDCKEMU.set(1L);
        // Only events on grid column 2 are handled.
        if(EVENT_DATA_1.tolong()==$23$.theValue.lnUnscValue) {

            if(EVENT_TYPE.num().compareTo($93$.theValue)==0) {
                $25$.moveTo(EVENT_ACTION);
                ScrFactory.
                getGUIEnviroment().
                inquireControl(GDLIST).
                getProp("ENTRY-REASON",REASON).endInquire();
                // A blank or low-value entry reason toggles the row. A carriage return is ignored,
                // and any other character becomes the grid search text.
                if (REASON.compareTo($277$)==0 || REASON.compareTo($161$)==0) {
                    EVENT_DATA_2.moveTo(CURR_ROW);
                    SWITCH_CHECK();
                } else {
                    if(REASON.compareTo($160$)!=0) {
                        ScrFactory.
                        getGUIEnviroment().
                        modifyControl(GDLIST).
                        modifyProp("SEARCH-TEXT",REASON).
                        endModify();
                    }
                }
            } else {
                if(EVENT_TYPE.num().compareTo($97$.theValue)==0) {
                    EVENT_DATA_2.moveTo(CURR_ROW);
                    SWITCH_CHECK();
                }
            }
        }

        return 0;
    }


    private final int SWITCH_CHECK()
    throws GotoException {

        // The checkbox state is read from column 1 of CURR_ROW.
        ScrFactory.
        getGUIEnviroment().
        inquireControl(GDLIST.
            at(new int[]{(int)CURR_ROW.theValue.lnUnscValue,1})).
        getProp("CELL-DATA",GDCKVAL).endInquire();
        // A cell value of 0 means unchecked and anything else counts as checked. With GDCKEMU at 1
        // this code flips the cell itself and moves SEL_COUNT the same way. Otherwise the value
        // read is taken as already switched, so only the count follows it.
        if(GDCKVAL.theValue.lnUnscValue==$20$.theValue.lnUnscValue) {
            if(GDCKEMU.tolong()==$22$.theValue.lnUnscValue) {
                ScrFactory.
                getGUIEnviroment().
                modifyControl(GDLIST.
                    at(new int[]{(int)CURR_ROW.theValue.lnUnscValue,1})).
                modifyProp("CELL-DATA",$22$).
                endModify();
                SEL_COUNT.addToMe(1L);
            } else {
               SEL_COUNT.subFromMe(1L);
            }
        } else {
            if(GDCKEMU.tolong()==$22$.theValue.lnUnscValue) {
                ScrFactory.
                getGUIEnviroment().
                modifyControl(GDLIST.
                    at(new int[]{(int)CURR_ROW.theValue.lnUnscValue,1})).
                modifyProp("CELL-DATA",$20$).
                endModify();
                SEL_COUNT.subFromMe(1L);
            } else {
                SEL_COUNT.addToMe(1L);
            }
        }
        UPDATE_SEL_LABEL();
        // PBNEXT5 is enabled only while at least one row is selected.
        if(SEL_COUNT.theValue.lnUnscValue>$20$.theValue.lnUnscValue) {
            ScrFactory.
            	getGUIEnviroment().
            	modifyControl(PBNEXT5).
            	modifyEnabled(true).
            	endModify();
        } else {
            ScrFactory.
	            getGUIEnviroment().
	            modifyControl(PBNEXT5).
	            modifyEnabled(false).
	            endModify();
        }

        return 0;
    }
    
}
