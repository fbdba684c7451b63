package com.veltera.rts_n;
import com.veltera.java.VelteRa;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AsKill;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CallManager;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.CallRun;
import com.veltera.rts.FactoryData;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.Monitor;
import com.veltera.rts.MonitorNotifier;
import com.veltera.rts.NoExit;
import com.veltera.rts.PrintBackgroundMonitor;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.ThreadDependingData;
import com.veltera.rts.ThreadException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Stack;

public class Factory implements	RuntimeErrorsNumbers, Serializable {
	
	// Used to handle "veltera.call_program.set_switches"
	private static class Switches {
	    NumericVar[] vars;
	    boolean[] callPgmVal;
	    
	    static Switches get() {
	        // Created on first use and stored in VelteraSystem, so later calls get the same
	        // instance.
	        Switches switches = (Switches)VelteraSystem.get(Switches.class);
	        if (switches == null) {
	            switches = new Factory.Switches();
	            VelteraSystem.set(Switches.class, switches);
	        }
	        return switches;
	    }
	}
	
	public static void pushMethodThreadLocalStorage(Object obj) {
		ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
		if (tdd.methodTls == null) {
			tdd.methodTls = new Stack();
		}
		// Searches from the top of the stack for an entry of exactly the same class. If one
		// exists, that existing instance is pushed again in place of obj, so nested invocations
		// share one object.
		for (int i=tdd.methodTls.size() - 1; i >= 0; i--) {
			if (((Stack)tdd.methodTls).get(i).getClass() == obj.getClass()) {
				obj = ((Stack)tdd.methodTls).get(i);
				break;
			}
		}
		((Stack)tdd.methodTls).push(obj);
	}
	
	/**
	 * Return all the <code>Monitor</code> instances.
	 * @return all the <code>Monitor</code> instances.
	 */
	public static Object[] getMonitors() {
		LinkedList monitorList = com.veltera.rts.Factory.getd(true).monitorList;
		synchronized (monitorList) {
			if (monitorList.isEmpty()) {
				/* First caller gets a monitor that runs nothing */
				monitorList.addLast(new	MonitorN() {
					public void launch() {
					}
				});
			}
			// Returns a snapshot taken under the list lock, so callers can iterate while monitors
			// are added or removed.
			return monitorList.toArray();
		}
	}

	/**
	 * Returns the <code>Monitor</code> with the specified id.
	 * @return the <code>Monitor</code> with the specified id.
	 */
	public static Monitor getMonitorById(int id) {
		Object[] objs = getMonitors();
		Monitor monitor;
		for (int i = 0; i < objs.length; i++) {
		    monitor = (Monitor) objs[i];
			if (monitor.getId() == id)
				return monitor;
		}
		return null;
	}

	public static Monitor	getLastThread()	{
		return getCurrentMonitor().getLastMonitor();
	}
	
	static void addMonitor(
			final Monitor monitor, 
			Thread thread) {
		FactoryData data = com.veltera.rts.Factory.getd(true);
		LinkedList monitorList = data.monitorList;
		synchronized (monitorList) {
			// The list is changed under its lock; the thread data is registered after the lock is
			// released.
			monitorList.addLast(monitor);
		}
		data.addThreadDependingData(thread);
	}
	static void removeMonitor(
			Monitor monitor,
			Thread thread) {
		FactoryData data = com.veltera.rts.Factory.getd(true);
		LinkedList monitorList = data.monitorList;
		synchronized (monitorList) {
			monitorList.remove(monitor);
		}
		data.removeThreadDependingData(thread);
	}
	
	public static VelteraCall checkCallThread(
			String pgmParam, 
			boolean instantiate) {
		pgmParam = prepareCallName(pgmParam);
		Class callClass = null;
		VelteraCall veltera = null;
		FactoryData data = com.veltera.rts.Factory.getd(true);
		try {
			try {
				// Generated library classes are tried first under "com.veltera.lib_n.". Otherwise
				// the name is loaded as given, through the CallLoader when one is configured.
				callClass = com.veltera.rts.Factory.classForName("com.veltera.lib_n."	+ pgmParam);
			} catch (ClassNotFoundException cnf) {
				CallLoader cl;
				if ((cl = getLoader()) == null) {
					callClass = com.veltera.rts.Factory.classForName(pgmParam);
				} else {
					callClass = cl.loadClass(pgmParam);
				}
			}

			// A class that exists but is not an VelteraCall gives error 16. The message includes
			// its code source path, or an empty path when none is known.
			if (!VelteraCall.class.isAssignableFrom(callClass)) {
				java.security.CodeSource source = callClass.getProtectionDomain().getCodeSource();
				VelteraRuntimeException exception = new VelteraRuntimeException(
						16, pgmParam
								+ " ("
								+ (source != null && source.getLocation() != null
										? source.getLocation().getPath() : "") + ")");
				if (data.log != null)
					data.log.info("CALL '" + pgmParam + "' FAILED (" + exception+ ")");
				throw exception;
			}
		} catch (ClassNotFoundException cnf) {
			if (data.log != null)
				data.log.info("CALL THREAD '" + pgmParam + "' FAILED ("	+ cnf + ")");
			// ClassNotFoundException from either lookup attempt ends up here.
			throw new CallOverflowException(pgmParam, cnf);
		}
		// With instantiate false the method only validates the class and returns null.
		if (instantiate) {
			try {
				veltera = (VelteraCall) callClass.newInstance();
			} catch (InstantiationException ie) {
				if (data.log != null)
					data.log.info("CALL THREAD '" + pgmParam + "' FAILED (" + ie + ")");
				throw new VelteraRuntimeException(16, pgmParam
						+ " (" + ie + ")");
			} catch (IllegalAccessException iea) {
				if (data.log != null)
					data.log.info("CALL THREAD '" + pgmParam + "' FAILED ("	+ iea + ")");
				throw new VelteraRuntimeException(16,	pgmParam	+ " (" + iea + ")");
			}
		}
		return veltera;
	}
	/**
	 * Runs the called program in a new thread.
	 * @param threadHandle The handle variable to identify the thread instance
	 * @param origName the name of the program to call.
	 * @param prg the program to call.
	 * @param argv the array of the arguments of the program.
	 * @return A variable with the value <code>0</code> meaning that the thread creation request has been succesfully processed. 
	 * @throws VelteraRuntimeException in case of illegal arguments or a	 class not found.
	 */
	public static Object callThread(
			final NumericVar threadHandle, 
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv) 
	{
		callThread(
				threadHandle, 
				origName, 
				prg, 
				argv, 
				null, 
				null);
		return getNumLiteral(0,1,0,false);
	}
	public static void callThread(
			final NumericVar threadHandle, 
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv, 
			final CobolVar Return) 
	{
		callThread(threadHandle, origName, prg, argv, Return, null);
	}
	public static void callThread(
			final NumericVar threadHandle, 
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv, 
			final CobolVar Return,
			final MonitorNotifier notifier)
	{
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		final ThreadDependingData tdd = fd.getTdd();
		// Caller state is read on the calling thread before the new thread starts, because inside
		// launch getTdd() returns the new thread's own data.
		final Class callerClass = tdd.callerClass;
		final Object call = tdd.activeCalls.peekCall();
		final Object[] args = tdd.activeCalls.peekArgv();
		// Only checks that the program can be loaded, so a missing class fails in the caller and
		// no thread is started.
		checkCallThread(origName, false);
		MonitorN mon = new	MonitorN(threadHandle,	getCurrentMonitor()) {
					public void	launch() {
						if (notifier != null)
							notifier.startThread();
				activeCallsPush(
					call != null ? 
					call : new VelteRa(),
					args);
				ThreadDependingData tdd = fd.getTdd();
				try {
					tdd.callerClass = callerClass;
					Object ret = call(
								origName, 
								prg,
								argv,
								false);
					if (Return != null) {
						if (ret instanceof CobolVar) {
							Return.setValue((CobolVar)ret);
						} else {
							Return.set(ret);
						}
					} 
				} finally {
					activeCallsPop();
					tdd.callerClass = null;
					if (notifier != null)
						notifier.endThread();
					Thread t = Thread.currentThread();
					// This fd is the finishing thread's own data, looked up without creating it;
					// it shadows the caller's fd captured above.
					FactoryData fd = (FactoryData)VelteraSystem.getIfExists(FactoryData.class, t);
					if (fd != null) {
						if (fd.recurCallList != null) {
							removeAllCalls(fd);
						}
					}
				}
			}
		};
		mon.start();
	}
	
	public static Object callRun(
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv) 
	{
		callRun(
				origName, 
				prg, 
				argv, 
				null, 
				null);
		return getNumLiteral(0,1,0,false);
	}
	public static void callRun(
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv,
			final CobolVar Return)
	{
		callRun(origName, prg, argv, Return, null);
	}
	public static void callRun(
			final String origName, 
			final VelteraCall prg, 
			final Object[] argv,
			final CobolVar Return,
			final MonitorNotifier notifier)
	{	
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		checkCallThread(origName, false);
		CallRunN mon = new	CallRunN(fd.xArgs.gArgs) {
			public void	launch() {
				if (notifier != null)
					notifier.startThread();
				Thread	thread = Thread.currentThread();
				// The run thread registers its own thread data here and removes it in the finally
				// block.
				fd.addThreadDependingData(thread);
				try {
					Object ret = call(
							origName, 
							prg,
							argv,
							true);
					if (Return != null) {
						if (ret instanceof CobolVar) {
							Return.setValue((CobolVar)ret);
						} else {
							Return.set(ret);
						}
					}
				} finally {
					fd.removeThreadDependingData(thread);
					// Stops the run unit's resources without exiting the process.
					Factory.stopRun(0, false);
					if (notifier != null)
						notifier.endThread();
				}
			}
		};
		mon.start();
	}
	
	public static Object clientCallThread(
			final NumericVar threadHandle, 
			final String origName, 
			final Object[] argv) 
	{
		clientCallThread(
				threadHandle, 
				origName, 
				argv,
				null,
				null);
		return getNumLiteral(0,1,0,false);
	}
	public static void clientCallThread(
			final NumericVar threadHandle, 
			final String origName, 
			final Object[] argv,
			final CobolVar Return) 
	{
		clientCallThread(threadHandle, origName, argv, Return, null);
	}
	public static void clientCallThread(
			final NumericVar threadHandle, 
			final String origName, 
			final Object[] argv,
			final CobolVar Return,
			final MonitorNotifier notifier) 
	{
		new MonitorN(threadHandle, getCurrentMonitor()) {
			public void	launch() {
				if (notifier != null)
					notifier.startThread();
				Object ret = clientCall(
						origName, 
						argv,
						true);
				if (Return != null) {
					if (ret instanceof CobolVar) {
						Return.setValue((CobolVar)ret);
					} else {
						Return.set(ret);
					}
				} 
				if (notifier != null)
					notifier.endThread();
			}
		}.start();
	}

	public static void doClientCallRun(FactoryData fd, String origName, Object[] argv) {
		Thread	thread = Thread.currentThread();
		fd.addThreadDependingData(thread);
		clientCall(
				origName, 
				argv,
				true);
		fd.removeThreadDependingData(thread);
	}
	
	public static Object clientCallRun(String origName, Object[] argv)
	{
	    clientCallRun(origName, argv, null, null);
		return getNumLiteral(0,1,0,false);
	}
	public static void clientCallRun(String origName, Object[] argv, CobolVar Return) 
	{
	    clientCallRun(origName, argv, Return, null);
	}
	public static void clientCallRun(
			final String origName, final Object[] argv, final CobolVar Return,
			final MonitorNotifier notifier) 
	{
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		CallRunN mon = new CallRunN(fd.xArgs.gArgs) 
		{
			public void	launch() {
				if (notifier != null)
					notifier.startThread();
				Thread thread = Thread.currentThread();
				fd.addThreadDependingData(thread);
				try {
					Object ret = clientCall(
							origName, 
							argv,
							true);
					if (Return != null) {
						if (ret instanceof CobolVar) {
							Return.setValue((CobolVar)ret);
						} else {
							Return.set(ret);
						}
					} 
				} finally {
					fd.removeThreadDependingData(thread);
					if (notifier != null)
						notifier.endThread();
				}
			}
		};
		mon.start();
	}
	
    /**
     * Implements the "CALL PROGRAM" statement.
     * @param parameter the program to call.
     * @param argv the passing arguments.
     * @throws VelteraRuntimeException in case of illegal arguments or the class is not found.
     */
	public static Object callProgram(String parameter, VelteraCall prg, 
	        final Object[] argv)
	{
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		Hashtable old_extvars = fd.externVars;
		Hashtable old_shared = fd.sharedMem;
		
		try {
		    boolean[] switches = null;
		    boolean setSwitches = com.veltera.rts.Config.b("veltera.call_program.set_switches", false); 
		    if (setSwitches) {
		        switches = new boolean[27];
		        int si = parameter.lastIndexOf('/');
		        char c;
		        // Each trailing "/X" suffix with a letter sets one switch and is cut off. For
		        // example "PROG/a/C" sets switches[1] and switches[3] and leaves "PROG". Index 0
		        // is never set, which is why the array has 27 entries. A non-letter after the
		        // slash stops parsing and stays part of the name.
		        while (si == parameter.length() - 2) {
		            if ((c = Character.toUpperCase(parameter.charAt(si + 1))) >= 'A' && c <= 'Z') {
		                switches[c - 'A' + 1] = true;
                        parameter = parameter.substring(0, si);
                        si = parameter.lastIndexOf('/');
		            } else {
		                break;
		            }
		        }
		    }
		    
			// Fresh external and shared tables are installed before the program is looked up. Any
			// RuntimeException below puts the previous tables back, so a failed CALL PROGRAM
			// leaves the current run unit's data in place.
			fd.externVars = new Hashtable();
			fd.sharedMem = new Hashtable();
			prg = checkCallThread(parameter, true);

			/* Pulisco le chiamate attive dell'veltera corrente */
			removeAllCalls(fd);
			if (setSwitches) {
                Switches switches_ = Switches.get();
			    switches_.vars = null;
			    switches_.callPgmVal = switches;
			}
		} catch (RuntimeException ioe) {
			fd.externVars = old_extvars;
			fd.sharedMem = old_shared;
			throw ioe;
		}
		// Never returns normally. The new run unit is started by whoever catches this exception,
		// using the located program and the original arguments.
		throw new NewRunUnitException(prg, argv);
	}

	public static Object chainProgram(
			String dest, 
			Object[] argv)
	{
		VelteraCall prg;
		FactoryData fd = com.veltera.rts.Factory.getd(true);
		
		Hashtable old_extvars = fd.externVars;
		Hashtable old_shared = fd.sharedMem;
		
		/* Non esco subito ma chiudo lo stato (i files) ricordandomi le
		   cose importanti */
		fd.closeExtFiles();
        try {
		    fd.externVars = new Hashtable();
		    fd.sharedMem = new Hashtable();
		    prg = checkCallThread(dest, true);
		    /* Pulisco le chiamate attive per la chiamata
		       dell'veltera corrente */
		    removeAllCalls(fd);
        } catch (RuntimeException ioe) {
			fd.externVars = old_extvars;
			fd.sharedMem = old_shared;
			throw ioe;
        }
		/* Libero il programma corrente */
		ThreadDependingData tdd = fd.getTdd();
		VelteraCall c = (VelteraCall)tdd.activeCalls.peekCall();
		// The current program is released just before the new run unit is thrown; a leveled
		// recursive call finalizes all its levels.
		if (c instanceof LeveledRecursiveCall) {
			((LeveledRecursiveCall)c).forceAllFinalize();
		} else {
			c.finalize();
		}
		throw new NewRunUnitException(prg, argv);
	}

	public static void send(NumericVar handle, CobolVar msg, boolean last) {
		Monitor cm = getCurrentMonitor();
		Monitor dest = null;
		if (handle != null) {
			try {
				// An unknown handle id sends nothing and raises no error.
				dest = getMonitorById(handle.toint());
				if (dest != null)
					cm.send(dest, msg);
			} catch (ClassCastException cce) {
				// A handle that cannot be read as an int is reported as error 9 with the
				// variable's name.
				throw new VelteraRuntimeException(9,	handle.getName());
			}
		} else {
			if (last) {
				dest = cm.getLastMonitor();
				if (dest == null) {
					throw new ThreadException(10);
				}
				cm.send(dest, msg);
			} else {
				// Without a handle or LAST, the message goes to every monitor except the sender.
				Object[] objs = getMonitors();
				for (int i=0; i < objs.length; i++) {
					dest = (Monitor)objs[i]; 
					if (dest != cm)
						cm.send(dest, msg);
				}
			}
		}
	}

	/**
	   Implements the RECEIVE verb for entry thread and cobol 
	   threads. 
	 */
	public static void receive(
	        NumericVar handle, CobolVar msg, boolean last,
	        CobolVar timeout, NumericVar handleStart, 
	        CobolVar msgDim, CobolVar status)
	        throws ThreadException
	{
		int iHandle = 0;
		Monitor cm = getCurrentMonitor();
		if (handle != null) {
			// Handle 0 is used when no handle is given and there is no last monitor.
			iHandle = handle.toint();
		} else {
			if (last) {
				Monitor dest = cm.getLastMonitor();
				if (dest != null) {
					iHandle = dest.getId();
				}
			}
		}
		try {
			if (handleStart != null) {
				handleStart.set(iHandle);
			}
			int dim;
			if (timeout != null) {
				// The timeout value is scaled by 10 before it is passed on, so 5 becomes 50. When
				// no timeout is given, -1 is passed instead.
				dim = cm.receive(iHandle, msg, timeout.tolong() * 10);
			} else {
				dim = cm.receive(iHandle, msg, -1);
			}
			if (msgDim != null) {
				msgDim.set(dim);
			}
			if (status != null) {
				// Status code 4 reports a message larger than the receiving field; otherwise
				// status is 0.
				if (dim > msg.length()) {
					status.set(ThreadException.getCode(4));
				} else {
					status.set(ThreadException.getCode(0));
				}
			}
		} catch (ThreadException te) {
			// The status is filled in before the exception propagates, so callers that catch it
			// can still read the code.
			if (status != null) {
				status.set(te.getCode());
			}
			throw te;
		}
	}

	public static void setPriority(NumericVar handle, CobolVar priority) {
		Monitor cm = null;
		if (handle != null) {
			cm = getMonitorById(handle.toint());
		} else {
			cm = getCurrentMonitor();
		}
		if (cm == null) {
			throw new ThreadException(10);
		}
		int p = priority.toint();
		// Priority is clamped to 1..10. For example, 15 becomes 10 and 0 becomes 1.
		if (p > 10) {
			p = 10;
		} else if (p < 1) {
			p = 1;
		}
		cm.setPriority(p);
	}
	
	/**
	    Implements the RECEIVE-ALL verb. 
	    see {@link com.veltera.rts.Monitor#receiveAll}
	*/
	public static void receiveAll(
			CobolVar msg, 
			NumericVar whichHandle,
			CobolVar msgDim, 
			CobolVar status)
		throws ThreadException
	{
		Monitor cm = getCurrentMonitor();
		try {
			int dim = cm.receiveAll(msg, whichHandle);
			if (msgDim != null) {
				msgDim.set(dim);
			}
			if (status != null) {
				if (dim > msg.length()) {
					status.set(ThreadException.getCode(4));
				} else {
					status.set(ThreadException.getCode(0));
				}
			}
		} catch (ThreadException	ece) {
			// Error 99 is reported as error 10 when the current monitor is the only one
			// registered.
			ece = (ece.getNum() == 99)
				&& getMonitorsCount() == 1 ? new	ThreadException(10) : ece;
			if (status != null) {
				status.set(ece.getCode());
			}
			throw ece;
		}
	}

	/**
	   Supports the WAIT-END verb (both for entry thread and
	   veltera threads).
	 */
	public static void waitEnd(
	        NumericVar handle, boolean last, 
	        CobolVar timeout, NumericVar handleStart, 
	        CobolVar dim, CobolVar status) 
	        throws ThreadException 
	{
		int h = 0;
		Monitor cm = getCurrentMonitor();
		if (handle != null) {
			h = handle.toint();
		} else if (last) {
			Monitor m = cm.getLastMonitor();
			if (m != null) {
				h = m.getId();
			}
		}
		try {
			int exit;
			if (handleStart != null) {
				handleStart.set(h);
			}
			if (timeout != null) {			
				exit = cm.waitEnd(h, timeout.tolong() * 10);
			} else {
				exit = cm.waitEnd(h, -1);
			}
			
			if (dim != null) {
				dim.set(exit);
			}
			if (status != null) {
				status.set(ThreadException.getCode(0));
			}
		} catch (ThreadException ece) {
			if (status != null) {
				status.set(ece.getCode());
			}
			throw ece;
		}
	}

	public static	int	getMonitorsCount()	{
		return getMonitors().length;
	}
	
	public static Monitor getCurrentMonitor() {
		Monitor monitor = null;
		Object[] monitors = getMonitors();
		Thread thread = Thread.currentThread(); 
		// If no monitor belongs to this thread, the loop leaves the last monitor in the list as
		// the result rather than null.
		for (int i = 0; i < monitors.length; i++) {
			monitor = (Monitor)monitors[i];
			if (monitor.isThread(thread)) {
				break;
			}
		}
		return monitor;
	}
	
	public static Monitor getMonitorIfExists(Thread thread) {
	    Monitor monitor = null;
        // Looks up data without creating it, so null is returned when the thread has no factory
        // data. As in getCurrentMonitor, the last monitor is returned when none matches.
        FactoryData fd = (FactoryData)VelteraSystem.getIfExists(FactoryData.class, thread);
        if (fd != null && fd.monitorList != null) {
            Object[] monitors = fd.monitorList.toArray();
            for (int i = 0; i < monitors.length; i++) {
                monitor = (Monitor)monitors[i];
                if (monitor.isThread(thread)) {
                    break;
                }
            }
        }
        return monitor;
	}

	public static Monitor getMainMonitor() {
		Monitor monitor = getCurrentMonitor();
		return monitor.getMainMonitor();
	}

	public static int getCurrentThreadId() {
		Monitor curr = getCurrentMonitor();
		return curr == null ? 0 : curr.getId();
	}

	public static void stopExtThread() {
		Thread t = Thread.currentThread();
		// Stops without exiting the process, then destroys this thread's environment.
		stopRun(0, false);
		VelteraSystem.destroyEnv(t);
	}

	public static void stopRun() {
		stopRun(0);
	}
	
	/**
	Deallocates the Thread's memory.
	*/
	public static void stopRun(int exitCode) {
		stopRun(exitCode, true);
	}
	/**
	Deallocates the Thread's memory.
	*/
	public static void stopRun(int exitCode, boolean doExit) {
		Thread t = Thread.currentThread();
		ThreadGroup tg = t.getThreadGroup();
		FactoryData fd = com.veltera.rts.Factory.getd(false);
		/* Controllo se ci sono task di stampa sospesi e aspetto
		 il loro completamento */
		if (fd != null) {
			Object[] allMonitors = fd.monitorList.toArray();
			for (int i = 0; i < allMonitors.length; i++) {
				if (allMonitors[i] instanceof PrintBackgroundMonitor) {
					PrintBackgroundMonitor pMon = (PrintBackgroundMonitor) allMonitors[i];
					// Waits for pending background print monitors to finish, except the one
					// running this thread, which would otherwise wait on itself.
					if (Thread.currentThread() != pMon.getThread()) {
						pMon.waitFor();
					}
				}
			}

	        ThreadDependingData tdd = fd.getTdd();
	        CallManager calls = tdd.calls;
            if (tdd.exitProc != null ) {
                String ep = tdd.exitProc;
                // The exit procedure is cleared before it is called, so a stop run reached from
                // inside it does not run it again.
                tdd.exitProc = null;
                call(ep, (VelteraCall)null, (Object[])null);
            }

			synchronized (calls) {
				// Finalizes a snapshot of the registered calls under the manager's lock, then
				// empties the manager.
				Object[] names = calls.keySet().toArray();
				for (int i = 0; i < names.length; i++) {
					Object ic = calls.get((String)names[i]);
					if (ic instanceof VelteraCall)
						((VelteraCall)ic).finalize();
				}
				calls.clear();
			}

			fd.closeExtFiles();			
			getCurrentMonitor().finalize();
			}
			// The ESQL runtime is stopped only if its class was already loaded, so this step does
			// not trigger loading it.
			if (VelteraSystem.isLoadedClass("com.veltera.rts_n.EsqlRuntime")) {
				EsqlRuntime.stopRun(t);
			}
			// In an AsKill thread group the log stays open and the group is killed instead of
			// calling System.exit.
			boolean kill = tg instanceof AsKill;
			if (!kill) {
				LoggerFactory.closeLog();
			}
			if (doExit) {
			    // The process exits only when neither a CallRun nor a NoExit marker is registered.
			    if (VelteraSystem.get(CallRun.class) == null){
			        if (VelteraSystem.get(NoExit.class) == null){
			            if (kill) {
			                ((AsKill)tg).kill(exitCode);
			            } else {
			                System.exit(exitCode);
			            }
			        }
			    }
			}
	}

	/**
	   Implements the STOP THREAD verb.
	   see {@link com.veltera.rts.Monitor#stopThread()}
	*/
	public static void stopThread(CobolVar handle) {
		Monitor cm = null;
		if (handle == null) {
			cm = getCurrentMonitor();
		} else {
			cm = getMonitorById(handle.toint());
		}
		// An unknown handle id is ignored.
		if (cm != null) {
			cm.stopThread();
		}
	}

	/**
	   Implements the YIELD verb.
	   see {@link com.veltera.rts.Monitor#yield()}
	*/
	public static void yield() {
		getCurrentMonitor().yield();
	}

	/** Returns the number of print background monitors
	 * still registered
	 */
	public static int getPrintBackgroundMonitorCount() {
		int count = 0;
		FactoryData fd = com.veltera.rts.Factory.getd(false);
		if (fd != null) {
			Object[] allMonitors = fd.monitorList.toArray();
			for (int i = 0; i < allMonitors.length; i++) {
				if (allMonitors[i] instanceof PrintBackgroundMonitor) {
					count++;
				}
			}
		}
		return count;
	}	

	public static void putAction(int id, String action) {
		// Actions are keyed by the boxed id, so put and get must use the same int.
		com.veltera.rts.Factory.getd(true).automatedActionTable.put(new Integer(id), action);
	}

	public static String getAction(int id) {
		return (String)com.veltera.rts.Factory.getd(true).automatedActionTable.get(new Integer(id));
	}
	
	public static final boolean isDPC() {
		return com.veltera.rts.Factory.getd(true).decimalPointIsComma;
	}
	public static final char getCS() {
		return com.veltera.rts.Factory.getd(true)
			.currencyChar;
	}
}
