/*
 * Starts an external command for a COBOL caller and returns a numeric status: 0, 181 for bad
 * arguments, 200 when an exception escapes, 255 when the process cannot be started, or the child's
 * exit code after waiting. callImpl checks the five arguments, cuts the command to the given
 * length, decodes the wait and capture bits and passes accepted config properties into the child's
 * environment. Windows starts the process through JNA's Kernel32, reached only by reflection.
 * Other systems use Runtime.exec, with readStdOutErr or discardStdOutErr reading the child's
 * output on background threads.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.OSValidator;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNativeBinary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CBL_EXEC_RUN_UNIT implements VelteraCall {
	
	private static final int SUCCESS = 0;
	private static final int INVALID_PARAMETERS = 181;
	private static final int INTERNAL_ERROR = 200;
	private static final int PROGRAM_NOT_FOUND = 255;

	@Override
	public Object call(Object[] args) {
		// The int becomes a literal through its decimal text; a child exit code passes through
		// unchanged, so it can equal 181, 200 or 255.
		return Factory.getNumLiteral(callImpl(args)+"",false);
	}
	
	private int callImpl(Object[] args) {
		//	(1) command line
		//	(2) length of (1)
		//	(3) process ID set by the call
		//	(5) native binary flags: (bit 1) wait for program to terminate
		//	 		 (bit 3) capture output from program
		//
		//Return values: 
		//value action
		//0 CBL_EXEC_RUN_UNIT ran successfully 
		//181 Invalid parameters 
		//200 Internal error with library 
		//255 Program not found
		if (args == null || args.length < 5 || !(args[0] instanceof CobolVar) || !(args[1] instanceof NumericVar) || !(args[2] instanceof NumericVar) || !(args[3] instanceof NumericVar) || !(args[4] instanceof PicNativeBinary)) {
			// args[4] must be both a PicNativeBinary, for its byte order, and a NumericVar, for
			// its value.
			return INVALID_PARAMETERS;
		}
		CobolVar prog = (CobolVar) args[0];
		// For example, a 40-byte field with length 12 runs only its first 12 bytes, taken by
		// sub(1, 12).
		int len = ((NumericVar)args[1]).toint();
		if (len > 0 && len <= prog.getLength()) {
			// a length outside 1..size keeps the whole field
			prog = prog.sub(1, len);
		}
		
		// Big-endian flags test 0x80000000 for wait and 0x20000000 for capture, and other flags
		// test 0x1 and 0x4; for example, a little-endian value of 5 sets both.
		boolean bigEndian = ((PicNativeBinary)args[4]).isBigEndian();
		int flags = ((NumericVar)args[4]).toint();
		boolean wait = false;
		if (bigEndian) {
			wait = (flags & 0x80000000) != 0; 
		} else {
			wait = (flags & 0x00000001) != 0;
		}
		boolean stdioCapture = false;
		if (bigEndian) {
			stdioCapture = (flags & 0x20000000) != 0; 
		} else {
			stdioCapture = (flags & 0x00000004) != 0;
		}
		Properties config = Config.getPrefixedProperties();
		Map<String, String> env = new HashMap<String, String>(System.getenv());
		if (OSValidator.isWindows()) {
			try {
				// The JNA types are found by name, so this class needs none of them to compile; a
				// missing class or method throws into the catch below, which prints it and returns
				// 200.
				Class<?> STARTUPINFO = Class.forName("com.sun.jna.platform.win32.WinBase$STARTUPINFO");
				Class<?> PROCESS_INFORMATION = Class.forName("com.sun.jna.platform.win32.WinBase$PROCESS_INFORMATION");
				Class<?> PROCESS_INFORMATION_BYREFERENCE = Class.forName("com.sun.jna.platform.win32.WinBase$PROCESS_INFORMATION$ByReference");
				Class<?> INT_BY_REFERENCE = Class.forName("com.sun.jna.ptr.IntByReference");
				Class<?> WORD = Class.forName("com.sun.jna.platform.win32.WinDef$WORD");
				Class<?> DWORD = Class.forName("com.sun.jna.platform.win32.WinDef$DWORD");
				Class<?> Kernel32 = Class.forName("com.sun.jna.platform.win32.Kernel32");
				Class<?> SECURITY_ATTRIBUTES = Class.forName("com.sun.jna.platform.win32.WinBase$SECURITY_ATTRIBUTES");
				Class<?> POINTER = Class.forName("com.sun.jna.Pointer");
				Class<?> WinNT$HANDLE = Class.forName("com.sun.jna.platform.win32.WinNT$HANDLE");
				Object lpStartupInfo = STARTUPINFO.newInstance();
				Object lpProcessInformation = PROCESS_INFORMATION_BYREFERENCE.newInstance();
				Object exitCode = INT_BY_REFERENCE.newInstance();
				Field dwFlags = STARTUPINFO.getField("dwFlags");
				dwFlags.set(lpStartupInfo, Integer.valueOf(1));
				Field wShowWindow = STARTUPINFO.getField("wShowWindow");
				wShowWindow.set(lpStartupInfo, WORD.getConstructor(Long.TYPE).newInstance(0L));
				Field INSTANCE = Kernel32.getField("INSTANCE");
				Object kernel32 = INSTANCE.get(null);
				Method mSetEnvVar = Kernel32.getMethod("SetEnvironmentVariable", String.class, String.class);
				Method mGetEnvVar = Kernel32.getMethod("GetEnvironmentVariable", String.class, char[].class, Integer.TYPE);
				Map<String, String> oldEnvVar = new HashMap<String, String>(); 
				char[] buf = new char[32767];
				// Each property whose "veltera."-prefixed key Config.isUnknownOption accepts is
				// set in this JVM's own environment so the child inherits it; the earlier value is
				// kept in oldEnvVar when the set succeeds.
				for (Enumeration<?> e = config.propertyNames(); e.hasMoreElements();) {
					String k = (String) e.nextElement();
					if (Config.isUnknownOption("veltera." + k)) {
						int oldLength = (Integer)mGetEnvVar.invoke(kernel32, k, buf, buf.length);
						Boolean s = (Boolean)mSetEnvVar.invoke(kernel32, k, config.getProperty(k));
						if (s && oldLength >= 0) {
							oldEnvVar.put(k, new String(buf, 0, oldLength));
						}
					}
				}
				boolean success = false;
				try {
					// The null application name makes the command text the whole command line,
					// handles are not inherited, and the null environment gives the child this
					// process's current variables.
					success = (Boolean)Kernel32.getMethod("CreateProcess", String.class, String.class, 
							SECURITY_ATTRIBUTES, SECURITY_ATTRIBUTES, 
							Boolean.TYPE, DWORD, 
							POINTER, String.class, STARTUPINFO, PROCESS_INFORMATION).invoke(kernel32, null, prog.toString(), null, null, Boolean.FALSE, DWORD.getConstructor(long.class).newInstance(0x10L), null, null, lpStartupInfo, lpProcessInformation);
				} finally {
					// This runs even if CreateProcess throws, writing each recorded value back
					// once the child has its copy.
					for(String s:oldEnvVar.keySet()) {
						mSetEnvVar.invoke(kernel32, s, oldEnvVar.get(s));
					}
				}
				if (!success) {
					return PROGRAM_NOT_FOUND;
				}
				Method mGetProcessId = Kernel32.getMethod("GetProcessId", WinNT$HANDLE);
				Object hProcess = PROCESS_INFORMATION_BYREFERENCE.getField("hProcess").get(lpProcessInformation);
				// The process ID is stored into the third argument before any wait, so it is set
				// even when the call returns at once.
				int processId = (Integer)mGetProcessId.invoke(kernel32, hProcess);
				((NumericVar)args[2]).set(processId);
				// Without wait, both handles are closed at once and the child runs on.
				if (!wait) {
					Method mCloseHandle = Kernel32.getMethod("CloseHandle", WinNT$HANDLE);
					mCloseHandle.invoke(kernel32, hProcess);
					mCloseHandle.invoke(kernel32, PROCESS_INFORMATION_BYREFERENCE.getField("hThread").get(lpProcessInformation));
					return SUCCESS;
				}
				Method mWait = Kernel32.getMethod("WaitForSingleObject", WinNT$HANDLE, Integer.TYPE);
				Object hThread = PROCESS_INFORMATION_BYREFERENCE.getField("hThread").get(lpProcessInformation);
				// A timeout of -1 blocks until the child ends; its exit code then becomes the
				// call's result.
				mWait.invoke(kernel32, hProcess, -1);
				Method mGetExitCodeProcess = Kernel32.getMethod("GetExitCodeProcess", WinNT$HANDLE, INT_BY_REFERENCE);
				mGetExitCodeProcess.invoke(kernel32, hProcess, exitCode);
				Method mGetValue = INT_BY_REFERENCE.getMethod("getValue");
				int ret = (Integer)mGetValue.invoke(exitCode);
				Method mCloseHandle = Kernel32.getMethod("CloseHandle", WinNT$HANDLE);
				mCloseHandle.invoke(kernel32, hProcess);
				mCloseHandle.invoke(kernel32, hThread);
				return ret;
			} catch (Exception e) {
				e.printStackTrace();
				return INTERNAL_ERROR;
			}
		} else {
			for(Enumeration<?> e = config.propertyNames(); e.hasMoreElements();) {
				String k = (String) e.nextElement();
				if (Config.isUnknownOption("veltera." + k)) {
					env.put(k, config.getProperty(k));
				}
			}
			try {
				Process process = null;
				try	{
					// Entries become NAME=value strings, for example "PATH=/bin"; exec splits the
					// command text on whitespace, so quotes do not group arguments.
					String[] envp = new String[env.size()];
					int i = 0;
					for (String name : env.keySet()) {
						envp[i++] = name + "=" + env.get(name);
					}
					process = Runtime.getRuntime().exec(prog.toString(), envp);
				} catch (IOException ioerr) {
					return PROGRAM_NOT_FOUND;
				}
				
				try {
					// On a runtime without pid(), the third argument keeps its previous value.
					int processId = (Integer) process.getClass().getMethod("pid").invoke(process);
					((NumericVar)args[2]).set(processId);
				} catch (Exception e) {
					// ignore when no pid getter exists
				}
				// When waiting without capture, the output is read and dropped so a full pipe
				// cannot stall the child before waitFor returns; with neither flag, nothing reads
				// the streams.
				if (stdioCapture) {
					readStdOutErr(process);
				} else if (wait) {
					discardStdOutErr(process);
				}
				if (wait) {
					try {
						// An interrupted wait falls through to return 0.
						return process.waitFor();
					} catch (InterruptedException e) {
						//Silently continue
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return INTERNAL_ERROR;
			}
		}
		// Reached on the non-Windows path when not waiting or when the wait was interrupted; the
		// child may still be running.
		return SUCCESS;
	}
	
	/**
	 * Read stdout and stderr from an external process.
	 * 
	 * @param process
	 *            the external process
	 */
	private void readStdOutErr(final Process process) {
		// Each drainer copies its stream line by line to its PrintStream in the platform default
		// charset, stopping at end of stream or an IOException and closing the reader. The threads
		// are not joined, so output can still be printing after the call returns.
		class StreamDrainer extends Thread {

			InputStream ins;
			PrintStream ps;

			public StreamDrainer(InputStream ins, PrintStream ps) {
				this.ins = ins;
				this.ps = ps;
			}

			@Override
			public void run() {
				BufferedReader d = null;
				try {
					d = new BufferedReader(new InputStreamReader(ins));
					String line = d.readLine();
					while (line != null) {
						ps.println(line);
						line = d.readLine();
					}
				} catch (IOException ioe) {
					// ignore
				} finally {
					if (d != null) {
						try {
							d.close();
						} catch (IOException ioe2) {
							// ignore
						}
					}
				}
			}
		}

		(new StreamDrainer(process.getInputStream(), System.out)).start();
		(new StreamDrainer(process.getErrorStream(), System.err)).start();
	}

	/**
	 * Read and drop stdout and stderr from an external process.
	 * 
	 * @param process
	 *            the external process
	 */
	private void discardStdOutErr(final Process process) {
		// One thread per stream reads 4096-byte chunks until end of stream, then closes the
		// stream.
		for (final InputStream ins : new InputStream[] { process.getInputStream(), process.getErrorStream() }) {
			new Thread() {
				@Override
				public void run() {
					byte[] b = new byte[4096];
					try {
						while (ins.read(b) != -1) {
							// drop
						}
					} catch (IOException ioe) {
						// ignore
					} finally {
						try {
							ins.close();
						} catch (IOException ioe2) {
							// ignore
						}
					}
				}
			}.start();
		}
	}

	@Override
	public void finalize() {
		/* do nothing */
	}

	@Override
	public void perform(int from, int through) {
		/* ignore */
	}
}
