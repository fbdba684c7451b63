package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.PrintWriter;
import java.io.StringWriter;

public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass
{
	String[] gArgs;
	private NumericVar RETURN_CODE;
	CobolFile file$INI;

	public Object[] _setCommandLineArgs( String[] pArgs ) {
		Factory factory = Factory.get();
		this.gArgs = pArgs;
		factory.gArgs = pArgs;
		return null;
	}

	public static void main( String[] pArgs ) {
		Object[] args = pArgs;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new VUDBCCFG();
		Object[] callArgs = ((VUDBCCFG) call)._setCommandLineArgs( pArgs );
		Logger logger = LoggerFactory.get( 2 );
		// This loop repeats only when a NewRunUnitException starts another program. Every other
		// outcome falls through to stopRun and System.exit after one pass.
		while ( true ) {
			int exitCode;
			try {
				call = Factory.activeCallsPush( call, args );
				if ( logger != null ) {
					logger.info( "ENTER PROGRAM 'VUDBCCFG' {" );
				}
				exitCode = ((CobolVar) call.call( callArgs )).toint();
			} catch ( NewRunUnitException newRunUnit ) {
				// restart with the program and arguments of the new run unit
				Factory.activeCallsPop();
				call = newRunUnit.call;
				callArgs = args = newRunUnit.argv;
				continue;
			} catch ( StopRunException stopRun ) {
				exitCode = stopRun.getExitCode();
			} catch ( Throwable error ) {
				Logger currLog = LoggerFactory.getCurrLog();
				if ( currLog != null ) {
					StringWriter writer = new StringWriter();
					error.printStackTrace( new PrintWriter( writer ) );
					currLog.info( writer.toString() );
				}
				ErrorBox.show( error );
				exitCode = 255;
			} finally {
				if ( logger != null ) {
					logger.info( "EXIT PROGRAM 'VUDBCCFG' }" );
				}
			}
			Factory.stopRun( exitCode );
			System.exit( exitCode );
		}
	}

	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	public void finalize() {
		try {
			file$INI.finalize();
		} catch ( Throwable undeclared$ ) {
			throw rethrow$( undeclared$ );
		}
	}

	public Object call( Object[] pArgs ) {
		Version.checkVersion( this );
		// Command-line arguments set through main take precedence. Otherwise, call arguments are
		// converted to strings, and null entries stay null.
		if ( gArgs == null && pArgs != null ) {
			gArgs = new String[ pArgs.length ];
			for ( int i=0; i < pArgs.length; i++ ) {
				if ( pArgs[ i ] != null ) {
					gArgs[ i ] = pArgs[ i ].toString();
				}
			}
			Factory.get().gArgs = gArgs;
		}
		try {
			// Runs every paragraph, 1 (MAIN) through 29 (ABOUT).
			perform( 1 , 29  );
		} catch ( com.veltera.rts.GobackException __block_goback_exception ) {
			// A GOBACK with no value falls through to returning RETURN_CODE.
			if ( __block_goback_exception.getReturnValue() != null ) {
				return __block_goback_exception.getReturnValue();
			}
		} finally {
			// file$INI is finalized on every exit path, including GOBACK and exceptions.
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from __startPar through __endPara. The switch cases fall through, so each
	 * paragraph is followed by the next one in numeric order. The value a paragraph returns is
	 * stored in __startPar but is not used to jump.
	 */
	public void perform( int __startPar, int __endPara  ) {
		boolean __run = true;
		while ( __run ) {
			try {
				switch ( __startPar ) {
					case 1: __startPar = MAIN(); if ( __endPara == 1 ) { __run = false; continue; }
					case 2: __startPar = INIT_SCR(); if ( __endPara == 2 ) { __run = false; continue; }
					case 3: __startPar = TV_EVENT(); if ( __endPara == 3 ) { __run = false; continue; }
					case 4: __startPar = TV_SELCHANGE(); if ( __endPara == 4 ) { __run = false; continue; }
					case 5: __startPar = NEW_DATABASE(); if ( __endPara == 5 ) { __run = false; continue; }
					case 6: __startPar = REMOVE_DATABASE(); if ( __endPara == 6 ) { __run = false; continue; }
					case 7: __startPar = DB_TO_SCR(); if ( __endPara == 7 ) { __run = false; continue; }
					case 8: __startPar = SCR_TO_DB(); if ( __endPara == 8 ) { __run = false; continue; }
					case 9: __startPar = CURRENT_SCREEN_VALUES(); if ( __endPara == 9 ) { __run = false; continue; }
					case 10: __startPar = INIT_DB_DATA(); if ( __endPara == 10 ) { __run = false; continue; }
					case 11: __startPar = LOAD_FROM_REGISTRY(); if ( __endPara == 11 ) { __run = false; continue; }
					case 12: __startPar = REG_QUERY(); if ( __endPara == 12 ) { __run = false; continue; }
					case 13: __startPar = REG_OPEN(); if ( __endPara == 13 ) { __run = false; continue; }
					case 14: __startPar = LOAD_FROM_FILE(); if ( __endPara == 14 ) { __run = false; continue; }
					case 15: __startPar = BACKUP_INI(); if ( __endPara == 15 ) { __run = false; continue; }
					case 16: __startPar = SAVE_CHANGES(); if ( __endPara == 16 ) { __run = false; continue; }
					case 17: __startPar = CHECK_SETTINGS(); if ( __endPara == 17 ) { __run = false; continue; }
					case 18: __startPar = SAVE_REGISTRY(); if ( __endPara == 18 ) { __run = false; continue; }
					case 19: __startPar = REG_SET(); if ( __endPara == 19 ) { __run = false; continue; }
					case 20: __startPar = SAVE_FILE(); if ( __endPara == 20 ) { __run = false; continue; }
					case 21: __startPar = BUILD_MENUS(); if ( __endPara == 21 ) { __run = false; continue; }
					case 22: __startPar = BROWSE_FOLDER(); if ( __endPara == 22 ) { __run = false; continue; }
					case 23: __startPar = UPDATE_FPREFIX(); if ( __endPara == 23 ) { __run = false; continue; }
					case 24: __startPar = ABILITATION(); if ( __endPara == 24 ) { __run = false; continue; }
					case 25: __startPar = DISABLE_ACTIONS(); if ( __endPara == 25 ) { __run = false; continue; }
					case 26: __startPar = ENABLE_ACTIONS(); if ( __endPara == 26 ) { __run = false; continue; }
					case 27: __startPar = UPDATE_TAB(); if ( __endPara == 27 ) { __run = false; continue; }
					case 28: __startPar = TEST_CONNECTION(); if ( __endPara == 28 ) { __run = false; continue; }
					case 29: __startPar = ABOUT(); if ( __endPara == 29 ) { __run = false; continue; }
				}
				__run = false;
			} catch ( com.veltera.rts.GotoException gotoex ) {
				__startPar = gotoex.parNum;
			} catch ( com.veltera.rts.ExitSectionException exsex ) {
				__run = false;
			}
		}
	}

	/**
	 * Runs declarative paragraphs with the same fall-through rule. If the range ends without
	 * ExitSectionException, the run unit stops with RETURN_CODE as the exit code.
	 */
	public void declaratives( int startDeclPar , int endDeclPar  ) throws GotoException {
		boolean declRun = true;
		while ( declRun ) {
			try {
			switch ( startDeclPar ) {
				case 1: {
					startDeclPar = declarative$INI_ERR$$INI_ERR();
					if ( endDeclPar == 1 ) {
						declRun = false;
						continue;
					}
				}
				case 2: {
					startDeclPar = declarative$INI_1$$INI_ERR();
					if ( endDeclPar == 2 ) {
						declRun = false;
						continue;
					}
				}
			}
			throw new StopRunException( RETURN_CODE.toint() );
			} catch ( ExitSectionException exitex ) {
				declRun = false;
			}
		}
	}

	private final int declarative$INI_ERR$$INI_ERR() throws GotoException {
		return 0;
	}

	private final int declarative$INI_1$$INI_ERR() throws GotoException {
		return 0;
	}

}
