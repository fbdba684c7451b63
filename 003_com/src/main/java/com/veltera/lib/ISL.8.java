package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISL implements Finalizable, VelteraCall, VelteraClass{
	//------------------------------
	private NumericVar RETURN_CODE ;
	private NumericVar MENU_HANDLE ;
	private PicX TERMINAL_ABILITIES ;
	private PicX SYSTEM_INFORMATION ;
	private PicX WFONT_DATA ;
	private NumericVar WFONT_DEVICE ;
	private PicX WFONT_NAME ;
	private NumericVar WFONT_CHAR_SET ;
	private NumericVar WFONT_SIZE ;
	private NumericVar WFONT_BOLD_STATE ;
	private NumericVar WFONT_ITALIC_STATE ;
	private NumericVar WFONT_UNDERLINE_STATE ;
	private NumericVar WFONT_STRIKEOUT_STATE ;
	private NumericVar WFONT_PITCH_STATE ;
	private NumericVar WFONT_FAMILY ;
	private NumericVar WFONT_CHOOSE_FLAGS ;
	private NumericVar WFONT_CHOOSE_MIN_SIZE ;
	private NumericVar WFONT_CHOOSE_MAX_SIZE ;
	private NumericVar WFONT_CHOOSE_RED ;
	private NumericVar WFONT_CHOOSE_GREEN ;
	private NumericVar WFONT_CHOOSE_BLUE ;
	private NumericVar WFONT_CHOOSE_COLOR_NUM ;
	private NumericVar WFONT_ANGLE ;
	private NumericVar WFONT_SCALE_X ;
	private NumericVar WFONT_SCALE_Y ;
	private NumericVar LM_SCALE ;
	private PicX EXTEND_STAT ;
	private PicX PRIMARY_ERROR ;
	private PicX SECONDARY_ERROR ;
	private PicX TEXT_MESSAGE ;
	private NumericVar IS_MSG_ID ;
	private PicX IS_ERR_FILE ;
	private NumericVar IS_ICON_TYPE ;
	private NumericVar IS_DEFAULT_BUTTON ;
	private NumericVar IS_BUTTON_TYPE ;
	private NumericVar IS_RETURN_VALUE ;
	private PicX IS_MSG_1 ;
	private PicX IS_MSG_2 ;
	private PicX IS_MSG_3 ;
	private PicX IS_MSG_TEXT ;
	private NumericVar IS_TEXT_PTR ;
	private NumericVar IS_SIZE ;
	private NumericVar WINDOW_HANDLE ;
	private PicX ISL_TITLE ;
	private NumericVar CONTROL_FONT ;
	private NumericVar HMENU ;
	private NumericVar ISL_PNG ;
	private BaseGUIControl SCREEN_1 ;
	//==============================
	static final PicX $563$= Factory.getStrLiteral("shell not found.");
	static final NumericVar $13$=Factory.getNumLiteral(1L,1, 0,false);
	static final NumericVar $14$=Factory.getNumLiteral(2L,1, 0,false);
	static final NumericVar $15$=Factory.getNumLiteral(3L,1, 0,false);
	static final PicX $566$= Factory.getStrLiteral("file status ");
	static final PicX $567$= Factory.getStrLiteral(",");
	static final NumericVar $576$=Factory.getNumLiteral(415L,2, 1,false);
	static final NumericVar $575$=Factory.getNumLiteral(1670L,3, 1,false);
	static final PicX $561$= Factory.getStrLiteral("delete successful.");
	static final PicX $568$= Factory.getStrLiteral(new byte[] { 0xa });
	static final PicX $573$= Factory.getStrLiteral("isl.png");
	static final NumericVar $239$=Factory.getNumLiteral(101L,3, 0,false);
	static final PicX $559$= Factory.getStrLiteral("add successful.");
	static final NumericVar $20$=Factory.getNumLiteral(20L,2, 0,false);
	static final NumericVar $244$=Factory.getNumLiteral(250L,3, 0,false);
	static final NumericVar $213$=Factory.getNumLiteral(257L,3, 0,false);
	static final PicX $556$= Factory.getStrLiteral("update record?");
	static final PicX $552$= Factory.getStrLiteral("key duplication.");
	static final PicX $550$= Factory.getFigurativeSpace();
	static final NumericVar $365$=Factory.getNumLiteral(57L,2, 0,false);
	static final NumericVar $57$=Factory.getNumLiteral(64L,2, 0,false);
	static final PicX $560$= Factory.getStrLiteral("update successful.");
	static final PicX $565$= Factory.getStrLiteral("file:");
	static final NumericVar $243$=Factory.getNumLiteral(80L,2, 0,false);
	static final PicX $554$= Factory.getStrLiteral("quit?");
	static final PicX $557$= Factory.getStrLiteral("delete record?");
	static final PicX $555$= Factory.getStrLiteral("add record?");
	static final PicX $551$= Factory.getStrLiteral("no more data.");
	static final PicX $570$= Factory.getStrLiteral("Tahoma");
	static final PicX $553$= Factory.getStrLiteral("record not found.");

	//--------------------------------------------------
	//      MAIN LOGIC
	//--------------------------------------------------
	private final int MAIN_LOGIC() throws GotoException
	{
		// Setup must come before the screen, which uses the font, bitmap and menu; the exit
		// routine frees them and never returns.
		IS_INITIAL_ROUTINE();
		IS_SCREEN_1_ROUTINE();
		IS_EXIT_RTN();
		return 0;
	}


	//--------------------------------------------------
	//      FILE ERROR HANDLING
	//--------------------------------------------------
	private final int IS_EXTENDED_FILE_STATUS() throws GotoException
	{
		// The file name must be read before c$rerr so that both describe the same failing
		// operation; each call overwrites RETURN_CODE.
		try {
			RETURN_CODE.set(Factory.call ("c$rerrname" ,null ,new CobolVar [] 
				{ 
				IS_ERR_FILE.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}
		try {
			RETURN_CODE.set(Factory.call ("c$rerr" ,null ,new CobolVar [] 
				{ 
				EXTEND_STAT.byRef ()
				, TEXT_MESSAGE.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}
		// The primary error code chooses the message, so known statuses such as 10, 22 and 23 get
		// fixed texts and others fall to the default branch.
		PRIMARY_ERROR.moveTo(IS_MSG_ID);

		IS_SHOW_MSG();

		return 0;
	}


	//--------------------------------------------------
	//      MESSAGE BOX
	//--------------------------------------------------
	private final int IS_SHOW_MSG() throws GotoException
	{
		// All three lines are blanked first so text from an earlier message never shows;
		// IS_MESSAGE_BOX skips any line still all spaces.
		IS_MSG_1.setSpace();
		IS_MSG_2.setSpace();
		IS_MSG_3.setSpace();

		// Each known id selects one fixed text plus icon and button type; 901 sets only icon and
		// buttons, so any text must already be in IS_MSG_1 to IS_MSG_3.
		switch (IS_MSG_ID.toint()) {
		case 101: 
			// IS_MSG_1 text starts at byte offset 4 of its memory and is 80 bytes long; the
			// literal is padded into that area.
			Factory . cp($554$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(4L);
			IS_BUTTON_TYPE.set(2L);
			break;
		case 201: 
			Factory . cp($555$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(4L);
			IS_BUTTON_TYPE.set(2L);
			break;
		case 202: 
			Factory . cp($556$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(4L);
			IS_BUTTON_TYPE.set(2L);
			break;
		case 203: 
			Factory . cp($557$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(4L);
			IS_BUTTON_TYPE.set(2L);
			break;
		case 204: 
			Factory . cp($552$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(2L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 301: 
			Factory . cp($559$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(1L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 302: 
			Factory . cp($560$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(1L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 303: 
			Factory . cp($561$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(1L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 10: 
			Factory . cp($551$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(1L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 22: 
			Factory . cp($552$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(3L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 23: 
			Factory . cp($553$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(2L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 401: 
			Factory . cp($563$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(3L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 901: 
			IS_ICON_TYPE.set(2L);
			IS_BUTTON_TYPE.set(1L);
			break;
		// Any unlisted id is treated as a file error and builds three lines from the data
		// IS_EXTENDED_FILE_STATUS collected.
		default :
			// first 40 bytes of the runtime error text, rest of the line blank
			System.arraycopy(TEXT_MESSAGE.getMemory(),0, IS_MSG_1.getMemory(),4, 40);
			// Bytes 44 to 83 are blanked so a longer earlier text cannot remain after the 40
			// copied bytes.
			System.arraycopy(Factory.spaces ,0 ,IS_MSG_1.getMemory() ,44 , 40);

			IS_MSG_2.stringByte(new CobolVar[]{$565$,IS_ERR_FILE},new CobolVar[]{$550$,$550$},new boolean[]{false,false},null, false);

			// Builds "file status " followed by the primary and secondary codes separated by a
			// comma.
			IS_MSG_3.stringByte(new CobolVar[]{$566$,PRIMARY_ERROR,$567$,SECONDARY_ERROR},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null, false);
			break;
		}

		IS_MESSAGE_BOX();

		return 0;
	}


	//--------------------------------------------------
	//      MESSAGE BOX CALL
	//--------------------------------------------------
	private final int IS_MESSAGE_BOX() throws GotoException
	{
		// The pointer is 1-based and advanced by each stringByte call; the null-byte step depends
		// on its final value.
		IS_TEXT_PTR.set(1L);

		// Text is appended only when the line is not all spaces; the trailing-space count trims it
		// so only the used part is copied into IS_MSG_TEXT.
		if ( !(Factory.cmp(IS_MSG_1.getMemory(),4,80,$550$.getMemory(),0,$550$.length())==0) ) {
			IS_SIZE.setZero();
			IS_MSG_1.inspectByteTrailing(IS_SIZE,$550$,null,null,false);
			// Copy length is 80 minus the trailing spaces, e.g. a 15-byte message padded to 80
			// gives 65 trailing spaces and copies 15 bytes.
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_1.sub(1,(int)($243$.theValue.lnUnscValue - IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
		}

		if ( !(Factory.cmp(IS_MSG_2.getMemory(),84,80,$550$.getMemory(),0,$550$.length())==0) ) {
			IS_SIZE.setZero();
			IS_MSG_2.inspectByteTrailing(IS_SIZE,$550$,null,null,false);
			// IS_TEXT_PTR starts at 1, so a value above 1 means an earlier line was already added
			// and a line feed must separate them.
			if ( IS_TEXT_PTR.tolong()  >  $13$.theValue.lnUnscValue ) {
				IS_MSG_TEXT.stringByte(new CobolVar[]{$568$},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
			}
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_2.sub(1,(int)($243$.theValue.lnUnscValue - IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
		}

		if ( !(Factory.cmp(IS_MSG_3.getMemory(),164,80,$550$.getMemory(),0,$550$.length())==0) ) {
			IS_SIZE.setZero();
			IS_MSG_3.inspectByteTrailing(IS_SIZE,$550$,null,null,false);
			if ( IS_TEXT_PTR.tolong()  >  $13$.theValue.lnUnscValue ) {
				IS_MSG_TEXT.stringByte(new CobolVar[]{$568$},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
			}
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_3.sub(1,(int)($243$.theValue.lnUnscValue - IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
		}

		// nothing was added: point just past the existing text
		if ( IS_TEXT_PTR.tolong()  ==  $13$.theValue.lnUnscValue ) {

			IS_SIZE.setZero();

			IS_MSG_TEXT.inspectByteTrailing(IS_SIZE,$550$,null,null,false);

			// With no line added, the pointer is set to 250 minus the trailing spaces of
			// IS_MSG_TEXT plus 1; e.g. 240 trailing spaces gives 11, just past a 10-byte text.
			IS_TEXT_PTR.set($244$.theValue.lnUnscValue - IS_SIZE.tolong()+$13$.theValue.lnUnscValue ,0,false,false);

		}

		// terminate the text with a null byte
		Factory.subMv((byte) 0, IS_MSG_TEXT, (int) IS_TEXT_PTR.tolong(), 1, false);

		// The text is passed together with the button type, icon and default button chosen
		// earlier; the pressed button comes back in IS_RETURN_VALUE.
		ScrFactory.getGUIMessageBox ()
		 . setText ("" + IS_MSG_TEXT 
		)
		 . setType (   IS_BUTTON_TYPE 
		)
		 . setIcon (   IS_ICON_TYPE 
		)
		 . setDefault ( IS_DEFAULT_BUTTON 
		)
		 . setAcceptTimeout ( null 
		)
		 . isCp (false)
		 . show (IS_RETURN_VALUE);

		return 0;
	}


	//--------------------------------------------------
	//      INITIAL ROUTINE
	//--------------------------------------------------
	private final int IS_INITIAL_ROUTINE() throws GotoException
	{
		Factory . acceptFromSystemInfo ().moveTo(SYSTEM_INFORMATION);

		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);

		IS_LOAD_FONTS();

		IS_LOAD_BITMAPS();

		IS_INIT_POPUP();

		return 0;
	}


	//--------------------------------------------------
	//      LOAD FONTS
	//--------------------------------------------------
	private final int IS_LOAD_FONTS() throws GotoException
	{
		// Every font field is reset before each request so values from an earlier font cannot
		// carry into the next w$font call.
		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.setSpace();
		WFONT_CHAR_SET.defaultInitialize();
		WFONT_SIZE.defaultInitialize();
		WFONT_BOLD_STATE.defaultInitialize();
		WFONT_ITALIC_STATE.defaultInitialize();
		WFONT_UNDERLINE_STATE.defaultInitialize();
		WFONT_STRIKEOUT_STATE.defaultInitialize();
		WFONT_PITCH_STATE.defaultInitialize();
		WFONT_FAMILY.defaultInitialize();
		WFONT_CHOOSE_FLAGS.defaultInitialize();
		WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
		WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
		WFONT_CHOOSE_RED.defaultInitialize();
		WFONT_CHOOSE_GREEN.defaultInitialize();
		WFONT_CHOOSE_BLUE.defaultInitialize();
		WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
		WFONT_ANGLE.defaultInitialize();
		WFONT_SCALE_X.defaultInitialize();
		WFONT_SCALE_Y.defaultInitialize();
		CONTROL_FONT.defaultInitialize();

		WFONT_SIZE.set(8L);
		Factory . cp($570$.getMemory()  , WFONT_NAME.getMemory() , 4, 33);

		WFONT_BOLD_STATE.set(0L);

		WFONT_ITALIC_STATE.set(0L);

		WFONT_UNDERLINE_STATE.set(0L);
		WFONT_STRIKEOUT_STATE.set(0L);
		WFONT_PITCH_STATE.set(0L);

		// Loads the regular 8-point font into CONTROL_FONT.
		try {
			RETURN_CODE.set(Factory.call ("w$font" ,null ,new Object [] 
				{ 
				 $239$.byVal () 
				, CONTROL_FONT.byRef ()
				, WFONT_DATA.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.setSpace();
		WFONT_CHAR_SET.defaultInitialize();
		WFONT_SIZE.defaultInitialize();
		WFONT_BOLD_STATE.defaultInitialize();
		WFONT_ITALIC_STATE.defaultInitialize();
		WFONT_UNDERLINE_STATE.defaultInitialize();
		WFONT_STRIKEOUT_STATE.defaultInitialize();
		WFONT_PITCH_STATE.defaultInitialize();
		WFONT_FAMILY.defaultInitialize();
		WFONT_CHOOSE_FLAGS.defaultInitialize();
		WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
		WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
		WFONT_CHOOSE_RED.defaultInitialize();
		WFONT_CHOOSE_GREEN.defaultInitialize();
		WFONT_CHOOSE_BLUE.defaultInitialize();
		WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
		WFONT_ANGLE.defaultInitialize();
		WFONT_SCALE_X.defaultInitialize();
		WFONT_SCALE_Y.defaultInitialize();
		CONTROL_FONT.defaultInitialize();
		// The second font differs from the first only in bold; it is loaded into the same
		// CONTROL_FONT handle, replacing the first.
		WFONT_SIZE.set(8L);
		Factory . cp($570$.getMemory()  , WFONT_NAME.getMemory() , 4, 33);
		WFONT_BOLD_STATE.set(1L);
		WFONT_ITALIC_STATE.set(0L);
		WFONT_UNDERLINE_STATE.set(0L);
		WFONT_STRIKEOUT_STATE.set(0L);
		WFONT_PITCH_STATE.set(0L);

		try {
			RETURN_CODE.set(Factory.call ("w$font" ,null ,new Object [] 
				{ 
				 $239$.byVal () 
				, CONTROL_FONT.byRef ()
				, WFONT_DATA.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		return 0;
	}


	//--------------------------------------------------
	//      LOAD BITMAPS
	//--------------------------------------------------
	private final int IS_LOAD_BITMAPS() throws GotoException
	{
		try {
			((CobolVar)Factory.call ("w$bitmap" ,null ,new Object [] 
				{ 
				 $15$.byVal () 
				, $573$.byVal ()
				} )).moveTo(ISL_PNG);
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		return 0;
	}


	//--------------------------------------------------
	//      CREATE POPUP MENU
	//--------------------------------------------------
	private final int IS_INIT_POPUP() throws GotoException
	{
		IS_CREATE_MENU_COPY_COMMAND();

		// Only the first 4 bytes of MENU_HANDLE are copied, giving HMENU the handle that
		// IS_DESTROY_MENUS later releases.
		System.arraycopy(MENU_HANDLE.getMemory(),0, HMENU.getMemory(),0,4);

		return 0;
	}


	//--------------------------------------------------
	//      EXIT ROUTINE
	//--------------------------------------------------
	private final int IS_EXIT_RTN() throws GotoException
	{
		// Fonts, bitmap and menu are released before the program leaves, whether it returns to a
		// caller or stops the run.
		IS_DESTROY_FONTS();
		IS_DESTROY_BITMAPS();
		IS_DESTROY_MENUS();

		// When called from another program control goes back to the caller; otherwise resources
		// are finalized and the run stops with RETURN_CODE.
		if (Factory.isCalled("ISL")) {
			throw GobackException.go;
		}
		myFinalize();
		throw new StopRunException(RETURN_CODE.toint());
	}


	//--------------------------------------------------
	//      DESTROY FONTS
	//--------------------------------------------------
	private final int IS_DESTROY_FONTS() throws GotoException
	{
		// Destroy is called twice, once for each w$font load into CONTROL_FONT.
		ScrFactory.getGUIEnviroment().
		destroy(CONTROL_FONT);
		
		ScrFactory.getGUIEnviroment().
		destroy(CONTROL_FONT);

		return 0;
	}


	//--------------------------------------------------
	//      DESTROY BITMAPS
	//--------------------------------------------------
	private final int IS_DESTROY_BITMAPS() throws GotoException
	{
		// Releases the image loaded in IS_LOAD_BITMAPS; it runs after the screen is no longer in
		// use.
		try {
			RETURN_CODE.set(Factory.call ("w$bitmap" ,null ,new Object [] 
				{ 
				 $14$.byVal () 
				, ISL_PNG.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		return 0;
	}


	//--------------------------------------------------
	//      DESTROY MENUS
	//--------------------------------------------------
	private final int IS_DESTROY_MENUS() throws GotoException
	{
		try {
			RETURN_CODE.set(Factory.call ("w$menu" ,null ,new Object [] 
				{ 
				 $14$.byVal () 
				, HMENU.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		return 0;
	}


	//---------- SCREEN-1-ROUTINE

	private final int IS_SCREEN_1_ROUTINE() throws GotoException
	{
		IS_SCREEN_1_SCRN();

		IS_SCREEN_1_PROC();

		return 0;
	}

	private final int IS_SCREEN_1_SCRN() throws GotoException
	{

		IS_SCREEN_1_CREATE();

		IS_SCREEN_1_INIT_DATA();

		return 0;
	}

	private final int IS_SCREEN_1_CREATE() throws GotoException
	{
		SCREEN_1_BEF_CREATE();

		// The window is set up while holding the GUI environment lock so no other thread changes
		// it halfway through.
		synchronized(ScrFactory.getGUIEnviroment()) {
			
			ScrFactory.getGUIDisplayWindow("STANDARD").
			setCellSize("LABEL",
			CONTROL_FONT).
			setSize($576$.num().floatValue(),$575$.num().floatValue()).
			setTitle(ISL_TITLE).
			setTitlePosition(2).
			setBackLow(true).
			setModal(false).
			setScreenLineColumn($365$.theValue.floatValue(),$57$.theValue.floatValue()).
			setControlFont(CONTROL_FONT).
			setColor($213$.theValue.intValue()).
			setTitleBar(true).
			setWithNoWrap(true).
			setResizable(true).
			setLabelOffset($20$).
			setMinSize($575$).
			setMinLines($576$).
			setLayoutManager(LM_SCALE).
			setHandle(WINDOW_HANDLE).
			endDisplay();
		}
		// Controls of SCREEN_1 are shown only after the window exists, since they are placed into
		// it.
		ScrFactory.getGUIEnviroment ().
		display (SCREEN_1)
		. endDisplay ();

		return 0;
	}

	//================================================================================
}
