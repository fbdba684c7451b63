package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.EntryPoint;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ISL implements Finalizable,
		VelteraCall,
		VelteraClass {
	/*
	 * Global fields
	 */
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private NumericVar OPENSAVE_STATUS;
	private NumericVar IDX;
	private NumericVar JAVA_PARAMETER_NUM;
	private PicX COMO_PARAMETER;
	private PicX NORM_JAVA_OPTION;
	private PicX CLASSPATH;
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	private BufferedReader BUF_STDOUT;
	private BufferedReader BUF_STDERR;
	private String STDOUT_LINE;
	private String STDERR_LINE;
	private String[] IS_PARAMETER;
	private Process MYPROCESS;
	private PicX STDOUT_LINE_X;
	private PicX STDERR_LINE_X;
	private PicX TH_LAF;
	private PicX TH_FLATLAF_TYPE;
	private PicX TH_PORT;
	private PicX TH_HOSTNAME;
	private PicX TH_TIMEOUT;
	private NumericVar TH_NODISCONNECTERROR;
	private NumericVar TH_NOUPDATE;
	private PicX TH_USER;
	private PicX TH_PASSWORD;
	private NumericVar TH_EXECUTION_TYPE;
	private NumericVar TH_C;
	private NumericVar TH_LC;
	private PicX TH_CONFIG;
	private PicX TH_LOCAL_CONFIG;
	private NumericVar TH_DEBUG;
	private PicX TH_DEBUG_CODE_PREFIX;
	private NumericVar TH_PGM_EXECUTION_TYPE;
	private PicX TH_PGM_NAME;
	private PicX TH_UTILITY_NAME;
	private PicX TH_PGM_ARGUMENT;
	private PicX TH_JAVA_OPTION;
	private NumericVar TH_REMOTE_SOURCE;
	private NumericVar TH_DEBUGPORT;
	private NumericVar TH_E_DEBUG_CODE_PREFIX;
	private NumericVar MY_PARAMETER_NUM;
	private PicX EL_PARAMETER;
	/*
	 * Control var fields
	 */
	private BaseGUIControl TH_EF_LCONFIG;
	private BaseGUIControl LIST_CONSOLE;
	/*
	 * Literals
	 */
	final NumericLiteralAll $39$ = Factory.getFigurativeZero(false);
	static final NumericVar $11$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $13$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $14$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $15$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $657$ = Factory.getStrLiteral("com.veltera.gui.client.Client");
	static final PicX $488$ = Factory.getStrLiteral("-lc");
	static final PicX $664$ = Factory.getStrLiteral("-password ");
	static final NumericVar $263$ = Factory.getNumLiteral(-16724787L, 8, 0, false);
	static final PicX $654$ = Factory.getStrLiteral("-utility");
	static final PicX $666$ = Factory.getStrLiteral("-cp");
	static final PicX $470$ = Factory.getStrLiteral("-admin");
	static final PicX $660$ = Factory.getStrLiteral("-port ");
	static final PicX $323$ = Factory.getStrLiteral("-c");
	static final PicX $338$ = Factory.getStrLiteral("-d");
	static final PicX $659$ = Factory.getStrLiteral(" -noupdate");
	static final PicX $652$ = Factory.getStrLiteral("-Discobol.debug.code_prefix=");
	static final PicX $658$ = Factory.getStrLiteral(" -nodisconnecterr");
	static final PicX $264$ = Factory.getStrLiteral("None");
	static final PicX $550$ = Factory.getFigurativeSpace();
	static final PicX $474$ = Factory.getStrLiteral("-info");
	static final PicX $584$ = Factory.getStrLiteral("--flatlaf");
	static final PicX $505$ = Factory.getStrLiteral("-debugport");
	static final PicX $661$ = Factory.getStrLiteral("-hostname ");
	static final PicX $665$ = Factory.getStrLiteral("java");
	static final PicX $662$ = Factory.getStrLiteral("-timeout ");
	static final PicX $655$ = Factory.getStrLiteral("-Discobol.debug.remote_source=true");
	static final PicX $663$ = Factory.getStrLiteral("-user ");
	static final PicX $468$ = Factory.getStrLiteral("-panel");
	static final PicX $376$ = Factory.getStrLiteral("-v");
	static final PicX $247$ = Factory.getStrLiteral("velteRa launcher");

	/*
	 * Launch ISC client
	 */
	private final int RUN_THIN_CLIENT() throws GotoException {
		// EL_PARAMETER is cleared and IDX reset, because IDX is both the count of entries built
		// here and the index of the last one written. Each block raises IDX before it stores.
		EL_PARAMETER.dynInitialize(null);
		IDX.setAllZero();
		// The java option is stored first, so it comes before the client class on the command line
		// and applies to the JVM rather than to the client.
		if( Factory.cmp(TH_JAVA_OPTION.getMemory(),8743,1000,$550$.getMemory(),0,$550$.length()) != 0 ) {
			/*
			 * convert OPTION
			 */
			IDX.addToMe(1);
			System.arraycopy(TH_JAVA_OPTION.getMemory(),8743,NORM_JAVA_OPTION.getMemory(),0,1000);
			// The copy into NORM_JAVA_OPTION gives the normalize paragraph a working buffer and
			// leaves TH_JAVA_OPTION unchanged.
			NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
			int[] pos;
			pos = new int[1];
			pos[0]=(int)IDX.theValue.lnUnscValue;
			// The element is sized and initialized before the first store, which has to reach
			// beyond the entries cleared above.
			EL_PARAMETER.atNC(pos);
			EL_PARAMETER.atDefaultInitialize(pos[0]);
			NORM_JAVA_OPTION.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		// The debug system properties are added only for program execution (type 3) with program
		// type 1. They sit before the client class so the JVM receives them.
		if( TH_EXECUTION_TYPE.tolong() == $15$.theValue.lnUnscValue ) {
			if( Factory.cmp(TH_DEBUG_CODE_PREFIX.getMemory(),6974,1000,$550$.getMemory(),0,$550$.length()) != 0 
			 && TH_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				int[] pos;
				pos = new int[1];
				pos[0]=(int)IDX.theValue.lnUnscValue;
				EL_PARAMETER.atNC(pos);
				EL_PARAMETER.atDefaultInitialize(pos[0]);
				// The prefix value is appended after the property name up to its first space, so
				// trailing padding is dropped.
				EL_PARAMETER.at((int)IDX.theValue.lnUnscValue).stringByte(new CobolVar [] {$652$,TH_DEBUG_CODE_PREFIX,},new CobolVar [] {null,$550$,},new boolean [] {false,true,},null,false);
			}
			if( TH_REMOTE_SOURCE.tolong() == $13$.theValue.lnUnscValue 
			 && TH_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				int[] pos;
				pos = new int[1];
				pos[0]=(int)IDX.theValue.lnUnscValue;
				EL_PARAMETER.atNC(pos);
				EL_PARAMETER.atDefaultInitialize(pos[0]);
				$655$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
		}
		/*
		 * Store client class
		 */
		IDX.addToMe(1);
		// Everything stored after the client class is an argument to the client rather than to the
		// JVM.
		$657$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		/*
		 * Store LAF selected
		 */
		if( Factory.cmp(TH_LAF.getMemory(),6432,20,$264$.getMemory(),0,$264$.length()) != 0 ) {
			IDX.addToMe(1);
			TH_LAF.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Set FlatLaF type if needed
		 */
		if( Factory.cmp(TH_LAF.getMemory(),6432,20,$584$.getMemory(),0,$584$.length()) == 0 ) {
			IDX.addToMe(1);
			TH_FLATLAF_TYPE.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Set Nodisconnecterr on
		 */
		if( TH_NODISCONNECTERROR.tolong() != $39$.theValue.lnUnscValue ) {
			IDX.addToMe(1);
			$658$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Set Noupdate on
		 */
		if( TH_NOUPDATE.tolong() != $39$.theValue.lnUnscValue ) {
			IDX.addToMe(1);
			$659$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store port selected
		 */
		if( Factory.cmp(TH_PORT.getMemory(),6467,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$660$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_PORT.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store Host selected
		 */
		if( Factory.cmp(TH_HOSTNAME.getMemory(),6567,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$661$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_HOSTNAME.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store Timeout value
		 */
		if( Factory.cmp(TH_TIMEOUT.getMemory(),6667,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$662$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_TIMEOUT.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store User selected
		 */
		if( Factory.cmp(TH_USER.getMemory(),6770,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$663$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_USER.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store Password selected
		 */
		if( Factory.cmp(TH_PASSWORD.getMemory(),6870,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$664$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_PASSWORD.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		// Execution types 1, 2, 4 and 5 add a single switch. Any other value adds nothing beyond
		// the shared options.
		switch( TH_EXECUTION_TYPE.toint() ) {
		case 1:
			/*
			 * PANEL
			 */
			IDX.addToMe(1);
			$468$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			break;
		case 2:
			/*
			 * CONFIGURATION
			 */
			IDX.addToMe(1);
			$470$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			break;
		case 3:
			/*
			 * EXECUTE PROGRAM
			 */
			/*
			 * server configuration file
			 */
			if( TH_C.tolong() == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				$323$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				IDX.addToMe(1);
				TH_CONFIG.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			/*
			 * local configuration file
			 */
			if( TH_LC.tolong() == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				$488$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				IDX.addToMe(1);
				TH_LOCAL_CONFIG.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			/*
			 * debug
			 */
			if( TH_DEBUG.tolong() == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				$338$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				/*
				 * debug program port 
				 */
				if( TH_DEBUGPORT.tolong() != $39$.theValue.lnUnscValue ) {
					IDX.addToMe(1);
					$505$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
					IDX.addToMe(1);
					TH_DEBUGPORT.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				}
			}
			/*
			 * store program name
			 */
			if( TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				TH_PGM_NAME.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			/*
			 * store utility name
			 */
			if( TH_PGM_EXECUTION_TYPE.tolong() == $14$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				$654$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				IDX.addToMe(1);
				TH_UTILITY_NAME.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			/*
			 * arguments of program
			 */
			if( Factory.cmp(TH_PGM_ARGUMENT.getMemory(),8487,256,$550$.getMemory(),0,$550$.length()) != 0 ) {
				IDX.addToMe(1);
				TH_PGM_ARGUMENT.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			break;
		case 4:
			/*
			 * Info
			 */
			IDX.addToMe(1);
			$474$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			break;
		case 5:
			/*
			 * Version
			 */
			IDX.addToMe(1);
			$376$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			break;
		}
		// MY_PARAMETER_NUM is not set here, yet EXECUTE_RUNTIME sizes its array from it.
		EXECUTE_RUNTIME();
		return 0;
	}

	private final int EXECUTE_RUNTIME() throws GotoException {
		// Array size is MY_PARAMETER_NUM + 3: slots 0..2 hold the java executable, "-cp" and the
		// classpath, so parameter N lands at index N+2. With 4 parameters, the array holds 7
		// entries.
		JAVA_PARAMETER_NUM.set(MY_PARAMETER_NUM.num().add($15$.num()),false,false);
		IS_PARAMETER = new String[JAVA_PARAMETER_NUM.toint()];
		/*
		 * Add java exec and classpath options
		 */
		IS_PARAMETER[0]=$665$.toString();
		IS_PARAMETER[1]=$666$.toString();
		IS_PARAMETER[2]=CLASSPATH.toString();
		/*
		 * Trim and add options in java command line
		 */
		$13$.moveTo(IDX);
		// Walks EL_PARAMETER from 1 to MY_PARAMETER_NUM inclusive, so MY_PARAMETER_NUM must equal
		// the last IDX written by RUN_THIN_CLIENT; a larger count would read entries that were
		// never set.
		while( IDX.theValue.lnUnscValue <= MY_PARAMETER_NUM.tolong() ) {
			EL_PARAMETER.at((int)IDX.theValue.lnUnscValue).moveTo(COMO_PARAMETER);
			try {
				// Each entry is trimmed before it is copied into the command array, so trailing
				// spaces from the fixed-length field do not become part of the argument. Literals
				// with a leading space keep that space, since only padding is removed here.
				RETURN_CODE.set(Factory.call("C$TRIM",null,new CobolVar []{COMO_PARAMETER.byRef(),}));
			} catch( CallOverflowException e ) {
				throw new WrapperException(e);
			}
			// The offset of 2 places parameter 1 at index 3, just after the classpath.
			IS_PARAMETER[(int)(IDX.theValue.lnUnscValue+$14$.theValue.lnUnscValue)] = COMO_PARAMETER.toString();
			IDX.addToMe(1);
		}
		/*
		 * Run ISC client
		 */
		try {
			// The array form of exec passes each element as one argument without shell splitting,
			// so "-port " and its value stay as separate arguments.
			MYPROCESS = Runtime.getRuntime().exec(IS_PARAMETER);
			BUF_STDOUT = new BufferedReader(new InputStreamReader(MYPROCESS.getInputStream()));
			ScrFactory.getGUIEnviroment().modifyControl(LIST_CONSOLE).modifyProp("RESET-LIST",$13$).endModify();
			/*
			 * Run stderr on the background
			 */
			new Monitor(null,Factory.getCurrentMonitor()){
				final Object caller;
				final Object[] callArgs;
				{
					// The caller and its parameters are captured here, on the launching thread,
					// because the new thread starts with no call stack of its own.
					Object o = Factory.getd(true).getTdd().activeCalls.peekCall();
					caller = o instanceof EntryPoint ? ((EntryPoint) o).getCall() : o;
					callArgs = Factory.peekCallParams();
				}
				@Override
				public void launch() {
					FactoryData ifd;
					try {
						// A new monitor, call stack is changed
						Factory.activeCallsPush(caller, callArgs);
						ISL.this.P_SYSERR();
						Factory.activeCallsPop();
						// Once the stderr thread ends, any call-stack data left for it is removed.
						if ((ifd=(FactoryData)VelteraSystem.getIfExists(
								FactoryData.class,
								Thread.currentThread())) != null
								&& ifd.recurCallList != null) {
							// Thread ended:
							// Remove all call stack
							Factory.removeAllCalls(ifd);
						}
					} catch (StopRunException e) {
					} catch(Throwable e) {
						// StopRunException is ignored quietly; any other failure is shown in an
						// error box rather than ending the launcher.
						ErrorBox.show(e) ;
					}
				}
			}.start();
			/*
			 * Display stdout on the list control
			 */
			STDOUT_LINE = BUF_STDOUT.readLine();
			while( STDOUT_LINE != null ) {
				STDOUT_LINE_X.set(STDOUT_LINE.toString());
				ScrFactory.getGUIEnviroment().modifyControl(LIST_CONSOLE).modifyProp("ITEM-TO-ADD",STDOUT_LINE_X).endModify();
				STDOUT_LINE = BUF_STDOUT.readLine();
			}
		} catch( IOException e ) {
			EXCEPTION_OBJECT = e;
			// A launch or read failure is reported in a message box titled with the launcher name,
			// and this method returns 0 in either case.
			ScrFactory.getGUIMessageBox().setText(""+e).setTitle($247$).setIcon($15$).setAcceptTimeout(null).isCp(false).show(null);
		}
		return 0;
	}

	private final int P_SYSERR() throws GotoException {
		try {
			BUF_STDERR = new BufferedReader(new InputStreamReader(MYPROCESS.getErrorStream()));
			STDERR_LINE = BUF_STDERR.readLine();
			while( STDERR_LINE != null ) {
				STDERR_LINE_X.set(STDERR_LINE.toString());
				// Stderr lines go to the same list as stdout but in a separate foreground color,
				// so the two streams can be told apart.
				ScrFactory.getGUIEnviroment().modifyControl(LIST_CONSOLE).modifyProp("ITEM-TO-ADD",STDERR_LINE_X).modifyProp("ITEM-FOREGROUND-COLOR",$263$).endModify();
				STDERR_LINE = BUF_STDERR.readLine();
			}
		} catch( IOException e ) {
			EXCEPTION_OBJECT = e;
		}
		return 0;
	}

	private final int TH_PB_LCONFIG_LINK_TO() throws GotoException {
		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		// The launcher name is copied into the dialog title field before the call.
		Factory.cp($247$.getMemory(),OPNSAV_TITLE.getMemory(),270,80);
		try {
			((CobolVar) Factory.call("C$OPENSAVEBOX",null,new Object [] {$14$.byVal(),OPENSAVE_DATA.byRef(),})).moveTo(OPENSAVE_STATUS);
		} catch( CallOverflowException e ) {
			throw new WrapperException(e);
		}
		// A status greater than zero is taken as a chosen file; its name is written to the local
		// config field, shown on screen, and the command is rebuilt.
		if( OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue ) {
			OPNSAV_FILENAME.moveTo(TH_LOCAL_CONFIG);
			ScrFactory.getGUIEnviroment().modifyControl(TH_EF_LCONFIG).modifyUsing(TH_LOCAL_CONFIG,"NO_TABLE").endModify();
			/*
			 * go paragraph UPDATE-COMMAND
			 */
			UPDATE_COMMAND();
		}
		return 0;
	}
}
