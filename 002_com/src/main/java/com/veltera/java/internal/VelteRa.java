/*
 * Runs COBOL programs from Java through one of two runtimes. Argument arrays whose first element
 * is a CobolVar, or the NOARGS_CP marker, go to the rts_n factory, and other arrays go to the rts
 * factory. Both call paths push a placeholder active call and follow chains of NewRunUnitException
 * by swapping the top active call and re-invoking it. They pop in finally and turn the result into
 * an int. callCNoStop builds PicX arguments, installs a NoExit marker around the call, and
 * rethrows any captured failure only after the marker is removed.
 */
package com.veltera.java.internal;

import com.veltera.java.StopRunAsException;
import com.veltera.rts.CallHandler;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.NoExit;
import com.veltera.rts.StopRunException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.PicX;

/*
 * Utility class to run COBOL subprograms
 */
public class VelteRa {

	/**
	 * Placeholder pushed before every call so that the pop in each finally block always has a
	 * matching push, even after the chain swaps the top entry.
	 */
	private final static com.veltera.java.VelteRa dummyCall = new com.veltera.java.VelteRa();
	
	/**
	 * The identity check against NOARGS_CP comes before the length check, so that marker reaches
	 * callCp even if it is empty; a null or empty array, or a String first element such as
	 * {"ABC"}, goes to callNoCp.
	 */
	public static int _call(String pgm, Object[] args, boolean catchErrors,
			Object[] retArgs, CallHandler out) throws VelteraRuntimeException {
		if (args == null) {
			return callNoCp(pgm, args, catchErrors, retArgs, out);
		} else if (args == com.veltera.java.VelteRa.NOARGS_CP) {
			return callCp(pgm, args, catchErrors, retArgs);
		} else if (args.length == 0) {
			return callNoCp(pgm, args, catchErrors, retArgs, out);
		} else if (args[0] instanceof CobolVar) {
			return callCp(pgm, args, catchErrors, retArgs);
		} else {
			return callNoCp(pgm, args, catchErrors, retArgs, out);
		}
	}
	
	private static int callNoCp(String pgm, Object[] args, boolean catchErrors,
			Object[] retArgs, CallHandler out) throws VelteraRuntimeException {
		Object ret = null;
		try {
			// this is the runUnit that must be preserved on state of failure.		
			Factory.activeCallsPush(dummyCall, null);
			try {
				ret = Factory.call(pgm, null, args, false, out);
			} catch (NewRunUnitException e1) {
				// Reconstruct the runUnit chain until the last object that
				// raised a new runUnit 
				NewRunUnitException e = e1;
				// Each NewRunUnitException carries the next call and its argv, which replace the
				// top entry, so the stack stays one entry above where it started; the loop ends at
				// the first call that returns normally.
				while (true) {
					Factory.activeCallsPop();
					Factory.activeCallsPush(e.call, e.argv);
					try {
						ret = e.call.call(e.argv);
						break;
					} catch (NewRunUnitException e_) {
						e = e_;
					}
				}
			}
		} catch (Exception e) {
			// With catchErrors true the error is shown and ret stays null, so retArgs[0] becomes
			// null and the method returns 0.
			if (!catchErrors) {
				throw new VelteraRuntimeException(e);
			}
			ErrorBox.show(e);
		} finally {
			Factory.activeCallsPop();
		}
		if (retArgs != null && retArgs.length > 0) {
			retArgs[0] = ret;
		}
		// A non-ICobolVar result and a null result both give 0.
		if (ret instanceof ICobolVar) {
			return ((ICobolVar) ret).toint();
		} else {
			return 0;
		}
	}
	
	private static int callCp(String pgm, Object[] args, boolean catchErrors,
			Object[] retArgs) throws VelteraRuntimeException {
		Object ret = null;
		try {
			// this is the runUnit that must be preserved on state of failure.		
			com.veltera.rts_n.Factory.activeCallsPush(dummyCall, null);
			try {
				// Same flow as callNoCp on the rts_n classes, with no CallHandler passed.
				ret = com.veltera.rts_n.Factory.call(pgm, null, args, false);
			} catch (com.veltera.rts_n.NewRunUnitException e1) {
				// Reconstruct the runUnit chain until the last object that
				// raised a new runUnit 
				com.veltera.rts_n.NewRunUnitException e = e1;
				while (true) {
					com.veltera.rts_n.Factory.activeCallsPop();
					com.veltera.rts_n.Factory.activeCallsPush(e.call, e.argv);
					try {
						ret = e.call.call(e.argv);
						break;
					} catch (com.veltera.rts_n.NewRunUnitException e_) {
						e = e_;
					}
				}
			}
		} catch (Exception e) {
			if (!catchErrors) {
				throw new VelteraRuntimeException(e);
			}
			com.veltera.rts_n.ErrorBox.show(e);
		} finally {
			com.veltera.rts_n.Factory.activeCallsPop();
		}
		if (retArgs != null && retArgs.length > 0) {
			retArgs[0] = ret;
		}
		if (ret instanceof ICobolVar) {
			return ((ICobolVar) ret).toint();
		} else {
			return 0;
		}
	}

	public static int callCNoStop(String pgmName, long[] len, int[] decimals)
			throws StopRunAsException, VelteraRuntimeException, AssertionError {
		CobolVar ret = null;
		StopRunException stopRt = null;
		VelteraRuntimeException runtimeException = null;
		AssertionError assertionError = null;
		// len and decimals pair by index, so decimals must be at least as long as len.
		PicX[] vars = new PicX[len.length];
		for (int i = 0; i < vars.length; i++) {
			vars[i] = new PicX(len[i], decimals[i]);
		}
		try {			
			// Failures are held in locals so that NoExit is removed first and only then thrown; a
			// stop run reaches callers as StopRunAsException.
			VelteraSystem.set(NoExit.class, new NoExit());
			ret = (CobolVar) com.veltera.rts_n.Factory.call(pgmName, null, vars, false);			
		} catch (StopRunException l) {
			stopRt = l;
		} catch (AssertionError e) {
			assertionError = e;
		} catch (VelteraRuntimeException ex) {
			runtimeException = ex;
		} finally {
			VelteraSystem.remove(NoExit.class);
		}

		// Launch the proper exception as last step
		if (stopRt != null) {
			throw new StopRunAsException(stopRt);
		} else if (runtimeException != null) {
			throw runtimeException;
		} else if (assertionError != null) {
			throw assertionError;
		}
		// Reached only when none of the three failures was caught.
		return ret.toint();
	}
}
