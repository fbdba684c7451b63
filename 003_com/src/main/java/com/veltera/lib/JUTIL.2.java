/*
 * Runs a COBOL-style program as a Java class. main stores the command-line arguments, pushes the
 * instance onto the runtime's active-call stack and invokes call; it loops only when a
 * NewRunUnitException hands over another program and argument array. call copies up to seven
 * passed arguments into the PARA fields and then runs paragraphs 1 through 67 through perform.
 * perform dispatches by paragraph number and falls through successive paragraphs until the target
 * number or a jump. finalize lets the sequential file be finalized at most once per instance,
 * guarded by atProgramEnd.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.io.PrintWriter;
import java.io.StringWriter;

public class JUTIL  implements IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Starts true so the first finalize call runs programFinalize; it is cleared afterwards and
	 * never set back to true here.
	 */
	private boolean atProgramEnd = true;
	static final NumericVar $8$ = Factory.getNumLiteral(0L, 1, 0, false);
	/**
	 * Eight bytes of binary storage back RETURN_CODE, which is declared with 18 digits and is the
	 * default result of call.
	 */
	private byte[] RETURN_CODE$0 = Factory.getMem(8);
	private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $8$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	/**
	 * Each PARA field starts on a zero-length buffer, so it holds nothing until call sets it from
	 * an argument.
	 */
	private byte[] PARA_1$0 = Factory.getMem(0);
	private PicX PARA_1 = Factory.getVarXAnyLength(PARA_1$0, 0, 0, false, null, null, null, "PARA-1", false, false);
	private byte[] PARA_2$0 = Factory.getMem(0);
	private PicX PARA_2 = Factory.getVarXAnyLength(PARA_2$0, 0, 0, false, null, null, null, "PARA-2", false, false);
	private byte[] PARA_3$0 = Factory.getMem(0);
	private PicX PARA_3 = Factory.getVarXAnyLength(PARA_3$0, 0, 0, false, null, null, null, "PARA-3", false, false);
	private byte[] PARA_4$0 = Factory.getMem(0);
	private PicX PARA_4 = Factory.getVarXAnyLength(PARA_4$0, 0, 0, false, null, null, null, "PARA-4", false, false);
	private byte[] PARA_5$0 = Factory.getMem(0);
	private PicX PARA_5 = Factory.getVarXAnyLength(PARA_5$0, 0, 0, false, null, null, null, "PARA-5", false, false);
	private byte[] PARA_6$0 = Factory.getMem(0);
	private PicX PARA_6 = Factory.getVarXAnyLength(PARA_6$0, 0, 0, false, null, null, null, "PARA-6", false, false);
	private byte[] PARA_7$0 = Factory.getMem(0);
	private PicX PARA_7 = Factory.getVarXAnyLength(PARA_7$0, 0, 0, false, null, null, null, "PARA-7", false, false);
	CobolFile file$SEQ;
	/**
	 * The same array is kept on this instance and on the shared Factory, and is returned so main
	 * can use it as the first argument list.
	 */
	public	Object [] _setCommandLineArgs(String[] a) {
			final Factory f = Factory.get();
			gArgs = a;
			f.gArgs = a;
			return a;
	}
	public static void _preload() {
		Factory.preload();
	}
	public	static	void	main(String[] a) {
		// The GUI factory is obtained before the program instance is created.
		ScreenUtility.getGuiFactory();
		VelteraCall p = new JUTIL();
		Object [] argv = ((JUTIL)p)._setCommandLineArgs(a);
		int exitValue = 0;
		// Makes the version check run only on the first pass, not again after a
		// NewRunUnitException restarts the loop.
		boolean first = true;
		Logger log = LoggerFactory.get(2);
		while (true) {
			try {
				if (first) {
					first = false;
					Version.checkVersion((VelteraClass)p);
				}
				_preload();
				// activeCallsPush returns the object to invoke, so p is reassigned from its
				// result.
				p = Factory.activeCallsPush(p, argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'JUTIL' {");
				}
				// The exit value is the int form of call's result; a result that is not a CobolVar
				// fails the cast and ends up in the Throwable branch with exit value 255.
				exitValue = ((CobolVar)p.call(argv)).toint();
			} catch (NewRunUnitException e) {
				// The current entry is popped before the new program and arguments replace p and
				// argv; continue skips the break, though the finally block still logs the exit for
				// this pass.
				Factory.activeCallsPop();
				p = e.call;
				argv = e.argv;
				continue;
			} catch (StopRunException e) {
				exitValue = e.getExitCode();
			} catch (Throwable t) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					currLog.info(sw.toString());
				}
				ErrorBox.show(t);
				exitValue = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'JUTIL' }");
				}
			}
			// Reached after a normal return, a StopRunException or an error, so only a
			// NewRunUnitException repeats the loop.
			break;
		}
		// The runtime is stopped with the exit value before the JVM exits with the same value.
		Factory.stopRun(exitValue);
		System.exit(exitValue);
	}
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}
	/**
	 * Does nothing when file$SEQ was never assigned; any Throwable from the file's finalize is
	 * passed to rethrow$ and its result is thrown.
	 */
	private void programFinalize() {
		try {
			if (file$SEQ != null)
				file$SEQ.finalize();
		} catch(Throwable e){
			throw rethrow$(e);
		}
	}
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	public	Object call(Object []params) {
		Version.checkVersion(this);
		// With null params no copying happens and the PARA fields keep whatever they held before.
		if (params != null) {
			// copies the passed arguments into the parameters, falling through down to the first one
			switch (params.length - 1) {
			// An empty array gives length - 1 = -1, so no parameter is set.
			case -1:
				break;
			// Seven or more arguments land here; only the first seven are copied and any extra
			// ones are ignored. For three arguments the switch value is 2, so case 2 sets PARA_3
			// and falls through cases 1 and 0, setting PARA_2 and PARA_1 while PARA_4 to PARA_7
			// are untouched.
			default:{
					 // CobolVar arguments use the CobolVar overload of set; any other object uses
					 // the Object overload.
					 if (params[6] instanceof CobolVar)
						 PARA_7.set((CobolVar)params[6]);
					 else
						 PARA_7.set(params[6]);
			}
			case 5:{
					 if (params[5] instanceof CobolVar)
						 PARA_6.set((CobolVar)params[5]);
					 else
						 PARA_6.set(params[5]);
			}
			case 4:{
					 if (params[4] instanceof CobolVar)
						 PARA_5.set((CobolVar)params[4]);
					 else
						 PARA_5.set(params[4]);
			}
			case 3:{
					 if (params[3] instanceof CobolVar)
						 PARA_4.set((CobolVar)params[3]);
					 else
						 PARA_4.set(params[3]);
			}
			case 2:{
					 if (params[2] instanceof CobolVar)
						 PARA_3.set((CobolVar)params[2]);
					 else
						 PARA_3.set(params[2]);
			}
			case 1:{
					 if (params[1] instanceof CobolVar)
						 PARA_2.set((CobolVar)params[1]);
					 else
						 PARA_2.set(params[1]);
			}
			case 0:{
					 if (params[0] instanceof CobolVar)
						 PARA_1.set((CobolVar)params[0]);
					 else
						 PARA_1.set(params[0]);
			}
		}
	}
	  try {
		// Runs every paragraph from the first (1) to the last (67) unless a jump, exit or
		// exception cuts the run short.
		perform(1 , 67);
	  } catch (GobackException __e) {
		// A GobackException whose return value is null falls through to the RETURN_CODE return
		// below.
		if (__e.getReturnValue() != null) {
			return __e.getReturnValue();
		}
	  }
	  finally {
		// Runs on every exit path, including exceptions, but its work happens only once because of
		// atProgramEnd.
		finalize();
	  }
	 return (RETURN_CODE);
	 }
	 // runs the paragraphs from 'from' through 'to', following GO TO jumps
	 public	void	perform(int from , int to) {
	  // The loop ends only when the to paragraph has run, when control falls out of the switch, or
	  // on an ExitSectionException.
	  boolean sts = true;
	  while (sts) {
		  try {
			switch (from) {
			case 1:
				// Paragraphs called inside a > 0 test can jump: a positive result becomes the new
				// from and the loop restarts there. For the others, the result is stored in from
				// but the case falls through to the next paragraph anyway.
				if ((from = MAIN()) > 0)
					continue;
				// The to test comes after the paragraph runs, so perform(1, 1) runs only MAIN. For
				// perform(3, 4), case 3 runs and falls into case 4, which then stops the loop.
				if (to == 1) {
					sts = false;
					continue;
				}
			case 2:
				from = STOP_RUN();
				if (to == 2) {
					sts = false;
					continue;
				}
			case 3:
				from = CHECK_INFO_OPTIONS();
				if (to == 3) {
					sts = false;
					continue;
				}
			case 4:
				from = CHECK_SHRINK_OPTIONS();
				if (to == 4) {
					sts = false;
					continue;
				}
			case 5:
				from = CHECK_LOAD_OPTIONS();
				if (to == 5) {
					sts = false;
					continue;
				}
			case 6:
				from = CHECK_LOAD_OPTIONS_1();
				if (to == 6) {
					sts = false;
					continue;
				}
			case 7:
				if ((from = CHECK_UNLOAD_OPTIONS()) > 0)
					continue;
				if (to == 7) {
					sts = false;
					continue;
				}
			case 8:
				from = CHECK_REBUILD_OPTIONS();
				if (to == 8) {
					sts = false;
					continue;
				}
			case 9:
				from = CHECK_REBUILD_OPTIONS_1();
				if (to == 9) {
					sts = false;
					continue;
				}
			case 10:
				from = CHECK_CONVERT_OPTIONS();
				if (to == 10) {
					sts = false;
					continue;
				}
			case 11:
				from = CHECK_CONVERT_OPTIONS_1();
				if (to == 11) {
					sts = false;
					continue;
				}
			case 12:
				from = SHOW_INFO();
				if (to == 12) {
					sts = false;
					continue;
				}
			case 13:
				from = SHOW_THE_INFO();
				if (to == 13) {
					sts = false;
					continue;
				}
			case 14:
				from = CHECK_FILE();
				if (to == 14) {
					sts = false;
					continue;
				}
			case 15:
				from = CHECK_ENC_KEY();
				if (to == 15) {
					sts = false;
					continue;
				}
			case 16:
				from = CALL_JCHECK();
				if (to == 16) {
					sts = false;
					continue;
				}
			case 17:
				if ((from = SHRINK()) > 0)
					continue;
				if (to == 17) {
					sts = false;
					continue;
				}
			case 18:
				from = REMOVE_TEMPFILE();
				if (to == 18) {
					sts = false;
					continue;
				}
			case 19:
				if ((from = LOAD_FROM_BINARY()) > 0)
					continue;
				if (to == 19) {
					sts = false;
					continue;
				}
			case 20:
				from = LOAD_FROM_LINESEQ();
				if (to == 20) {
					sts = false;
					continue;
				}
			case 21:
				from = UNLOAD_TO_SEQUENTIAL();
				if (to == 21) {
					sts = false;
					continue;
				}
			case 22:
				if ((from = CHECK_SEQ_FILE()) > 0)
					continue;
				if (to == 22) {
					sts = false;
					continue;
				}
			case 23:
				if ((from = RESET_INPUT_FILE()) > 0)
					continue;
				if (to == 23) {
					sts = false;
					continue;
				}
			case 24:
				from = OPEN_INPUT_FILE();
				if (to == 24) {
					sts = false;
					continue;
				}
			case 25:
				from = GET_NUMBER_OF_RECORDS();
				if (to == 25) {
					sts = false;
					continue;
				}
			case 26:
				from = GET_COLLATINGSEQUENCE();
				if (to == 26) {
					sts = false;
					continue;
				}
			case 27:
				from = GET_LOGICAL_INFO();
				if (to == 27) {
					sts = false;
					continue;
				}
			case 28:
				from = GET_KEY_DESCRIPTION();
				if (to == 28) {
					sts = false;
					continue;
				}
			case 29:
				from = INPUT_FILE_EXTENSION();
				if (to == 29) {
					sts = false;
					continue;
				}
			case 30:
				from = CREATE_TEMP_FILE();
				if (to == 30) {
					sts = false;
					continue;
				}
			case 31:
				from = CLOSE_INPUT_FILE();
				if (to == 31) {
					sts = false;
					continue;
				}
			case 32:
				from = CLOSE_TEMP_FILE();
				if (to == 32) {
					sts = false;
					continue;
				}
			case 33:
				if ((from = IO_NEXT_CICLE()) > 0)
					continue;
				if (to == 33) {
					sts = false;
					continue;
				}
			case 34:
				if ((from = OPEN_INPUT_LSEQ()) > 0)
					continue;
				if (to == 34) {
					sts = false;
					continue;
				}
			case 35:
				if ((from = READ_LSEQ_NEXT()) > 0)
					continue;
				if (to == 35) {
					sts = false;
					continue;
				}
			case 36:
				if ((from = OPEN_OUTPUT_LSEQ()) > 0)
					continue;
				if (to == 36) {
					sts = false;
					continue;
				}
			case 37:
				if ((from = WRITE_REC_LSEQ()) > 0)
					continue;
				if (to == 37) {
					sts = false;
					continue;
				}
			case 38:
				from = CLOSE_LSEQ();
				if (to == 38) {
					sts = false;
					continue;
				}
			case 39:
				if ((from = OPEN_OUTPUT_SEQ()) > 0)
					continue;
				if (to == 39) {
					sts = false;
					continue;
				}
			case 40:
				if ((from = WRITE_REC_SEQ()) > 0)
					continue;
				if (to == 40) {
					sts = false;
					continue;
				}
			case 41:
				from = CLOSE_SEQ();
				if (to == 41) {
					sts = false;
					continue;
				}
			case 42:
				from = ERRORE_IO();
				if (to == 42) {
					sts = false;
					continue;
				}
			case 43:
				from = GET_FILESIZE();
				if (to == 43) {
					sts = false;
					continue;
				}
			case 44:
				from = SHOW_KEYS_STRUCTURE();
				if (to == 44) {
					sts = false;
					continue;
				}
			case 45:
				if ((from = REBUILD()) > 0)
					continue;
				if (to == 45) {
					sts = false;
					continue;
				}
			case 46:
				from = GET_LASTMODDATE();
				if (to == 46) {
					sts = false;
					continue;
				}
			case 47:
				from = CHECK_LASTMODDATE();
				if (to == 47) {
					sts = false;
					continue;
				}
			case 48:
				if ((from = GET_IMG()) > 0)
					continue;
				if (to == 48) {
					sts = false;
					continue;
				}
			case 49:
				from = MAKE_EFD();
				if (to == 49) {
					sts = false;
					continue;
				}
			case 50:
				from = MAKE_IMG();
				if (to == 50) {
					sts = false;
					continue;
				}
			case 51:
				from = SHOW_ALPHABET();
				if (to == 51) {
					sts = false;
					continue;
				}
			case 52:
				if ((from = PRINT_VERSION()) > 0)
					continue;
				if (to == 52) {
					sts = false;
					continue;
				}
			case 53:
				from = SHOW_USAGE_FULL();
				if (to == 53) {
					sts = false;
					continue;
				}
			case 54:
				from = SHOW_USAGE_INFO();
				if (to == 54) {
					sts = false;
					continue;
				}
			case 55:
				from = SHOW_USAGE_LOAD();
				if (to == 55) {
					sts = false;
					continue;
				}
			case 56:
				from = SHOW_USAGE_UNLOAD();
				if (to == 56) {
					sts = false;
					continue;
				}
			case 57:
				from = SHOW_USAGE_LOADTEXT();
				if (to == 57) {
					sts = false;
					continue;
				}
			case 58:
				from = SHOW_USAGE_UNLOADTEXT();
				if (to == 58) {
					sts = false;
					continue;
				}
			case 59:
				from = SHOW_USAGE_LOADR2();
				if (to == 59) {
					sts = false;
					continue;
				}
			case 60:
				from = SHOW_USAGE_SHRINK();
				if (to == 60) {
					sts = false;
					continue;
				}
			case 61:
				from = SHOW_USAGE_CHECK();
				if (to == 61) {
					sts = false;
					continue;
				}
			case 62:
				from = SHOW_USAGE_REBUILD();
				if (to == 62) {
					sts = false;
					continue;
				}
			case 63:
				from = SHOW_USAGE_GEN();
				if (to == 63) {
					sts = false;
					continue;
				}
			case 64:
				from = SHOW_USAGE_CONVERT();
				if (to == 64) {
					sts = false;
					continue;
				}
			case 65:
				from = SHOW_USAGE_GETIMG();
				if (to == 65) {
					sts = false;
					continue;
				}
			case 66:
				from = SHOW_USAGE_MAKEIMG();
				if (to == 66) {
					sts = false;
					continue;
				}
			case 67:
				from = SHOW_USAGE_MAKE();
				// When to is 67 the loop stops here; otherwise control leaves the switch and the
				// line below stops it anyway.
				if (to == 67) {
					sts = false;
					continue;
				}
			}
			// Also reached when from matches no case, such as 0 or a number above 67, so such a
			// value ends perform without running any paragraph.
			sts = false;
		} catch (GotoException ge) {
			// The exception carries the target paragraph number; the loop restarts there and keeps
			// the same to.
			from = ge.parNum;
		} catch (ExitSectionException ex) {
			// Leaving a section ends this perform without running any later paragraph.
			sts = false;
		}
	  }
	 }
 }
