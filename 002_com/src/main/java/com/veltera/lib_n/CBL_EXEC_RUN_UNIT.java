package com.veltera.lib_n;

import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.OSValidator;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicNativeBinary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * <br>
 * CALL "CBL_EXEC_RUN_UNIT" using cmd lencmd pid arg4 flags
 * <ul>
 * <li>REF CobolVar with the command line to execute <code>CobolVar</code> </li>
 * <li>NumericVar with the length of the command </li>
 * <li>NumericVar receiving the pid of the started process </li>
 * <li>NumericVar, not used </li>
 * <li>PicNativeBinary with the flags:<ul>
 *		<li> 0x1 (0x80000000 if big endian) - wait for the process to terminate and return its exit code
 *		</li>
 *		<li> 0x4 (0x20000000 if big endian) - outside Windows, forward std/out and std/err of the process to the console
 *		</li>
 *	</ul>
 * </li>
 * <li>returnCode:<br>
 *	<ul>
 *	<li>
 *		0 – No error.
 *	</li>
 *	<li>
 *		181 - the request is not valid; invalid arguments were used.
 * 	</li>
 *	<li>
 *		200 - internal error
 * 	</li>
 *	<li>
 *		255 - the program cannot be found
 * 	</li>
 * 	</ul>
 * 	</li>
 * </ul>
 * 
 */

public class CBL_EXEC_RUN_UNIT implements VelteraCall {

	private static final int SUCCESS              =   0;
	private static final int INVALID_PARAMETERS     = 181; // invalid parameters
	private static final int INTERNAL_ERROR        = 200; // internal error
	private static final int PROGRAM_NOT_FOUND      = 255; // program could not be started
	
	@Override
	public Object call(Object[] a) {
		
		// The int result is turned into a numeric literal through a string.
		return Factory.getNumLiteral("" + callImpl(a), false);
		
	}

	private int callImpl(Object[] a) {
		
		if (a == null || a.length < 5
				|| !(a[0] instanceof CobolVar) 
				|| !(a[1] instanceof NumericVar) 
				|| !(a[2] instanceof NumericVar) 
				|| !(a[3] instanceof NumericVar) 
				|| !(a[4] instanceof PicNativeBinary))
		{
			return INVALID_PARAMETERS;
		}

		
		CobolVar cmdLine = (CobolVar) a[0];
		int lCmdLine = ((NumericVar)a[1]).toint();
		// Truncates the command only when the given length is positive and fits inside the field.
		// Any other value keeps the whole field.
		if (lCmdLine > 0 && lCmdLine <= cmdLine.getLength())
			cmdLine = cmdLine.sub(1, lCmdLine);
		// The flag bits depend on the byte order of the field, so for a big-endian field the wait
		// bit is checked as 0x80000000 instead of 0x1.
		boolean isBigEndian = ((PicNativeBinary)a[4]).isBigEndian();
		int flags = ((NumericVar)a[4]).toint();
		boolean wait;
		if (isBigEndian) {
			wait = (flags & 0x80000000) != 0;
		}
		else {
			wait = (flags & 0x1) != 0;
		}
		boolean console = false;
		if (isBigEndian) {
			console = (flags & 0x20000000) != 0;
		}
		else {
			console = (flags & 0x4) != 0;
		}
		
		Properties prp = Config.getPrefixedProperties();

		Map<String, String> map = new HashMap<String, String>(System.getenv());

		// JNA is loaded through reflection, so this code compiles without that library. A missing
		// class ends in the catch and returns INTERNAL_ERROR.
		if (OSValidator.isWindows()) {
			try {
				Class clStartupInfo       = Class.forName("com.sun.jna.platform.win32.WinBase$STARTUPINFO");
				Class clProcesInformation = Class.forName("com.sun.jna.platform.win32.WinBase$PROCESS_INFORMATION");
				Class clPIByReference     = Class.forName("com.sun.jna.platform.win32.WinBase$PROCESS_INFORMATION$ByReference");
				Class clIntByReference    = Class.forName("com.sun.jna.ptr.IntByReference");
				Class clWord              = Class.forName("com.sun.jna.platform.win32.WinDef$WORD");
				Class clDword             = Class.forName("com.sun.jna.platform.win32.WinDef$DWORD");
				
				Class clKernel32          = Class.forName("com.sun.jna.platform.win32.Kernel32");
				
				Class clSecurityAttributes= Class.forName("com.sun.jna.platform.win32.WinBase$SECURITY_ATTRIBUTES");
				Class clPointer= Class.forName("com.sun.jna.Pointer");
				Class clHandle= Class.forName("com.sun.jna.platform.win32.WinNT$HANDLE");
				
				Object si = clStartupInfo.newInstance();
				Object pi = clPIByReference.newInstance();
				Object ir = clIntByReference.newInstance();
				
				// The value 1 in dwFlags makes wShowWindow take effect, and wShowWindow 0 starts
				// the process without showing its window.
				clStartupInfo.getField("dwFlags").set(si, 1);
				clStartupInfo.getField("wShowWindow").set(si, clWord.getConstructor(long.class).newInstance(0L));
				
				Object k32 = clKernel32.getField("INSTANCE").get(null);
			
				Method mCreateProcess = clKernel32.getMethod("CreateProcess", 
						String.class, String.class, clSecurityAttributes, clSecurityAttributes, boolean.class, clDword, clPointer, String.class,
						clStartupInfo, // StartupInfo
						clProcesInformation);
								
				Method mSetEnvironmentVariable = clKernel32.getMethod("SetEnvironmentVariable", String.class, String.class);
				Method mGetEnvironmentVariable = clKernel32.getMethod("GetEnvironmentVariable", String.class, char[].class, int.class);
				
				Boolean successfullyCreated = false;
				boolean resetEnvVar;
				
				// create a map of prev variable to restore
				Map<String, String> prevVars = new HashMap<String, String>();
				
				
				int len;
				// A buffer of 32767 characters is the largest value that a Windows environment
				// variable can hold.
				char[] c = new char[32767];
				for (Enumeration en = prp.propertyNames(); en.hasMoreElements();) {
					String key = (String) en.nextElement();
					
					// Only prefixed properties that are not known runtime options are copied into
					// the environment.
					if (Config.isUnknownOption("veltera." + key)) {
						// use the same buffer allocated...
						len = (Integer) mGetEnvironmentVariable.invoke(k32, key, c, c.length);
						resetEnvVar = (Boolean) mSetEnvironmentVariable.invoke(k32, key, prp.getProperty(key));
						// A previous value is saved only when the set succeeded, so the finally
						// block restores only what was changed.
						if (resetEnvVar && len >= 0) {
							prevVars.put(key, new String(c, 0, len));
						}
					}
				}
				
				try {
					successfullyCreated = (Boolean)mCreateProcess.invoke(
						k32,
						null,
						cmdLine.toString(),
						null, // lpProcessAttributes,
						null, // lpThreadAttributes
						false, // bInheritHandles, 
						clDword.getConstructor(long.class).newInstance(0x00000010L), // dwCreationFlags,
						null, // Pointer lpEnvironment,
						null, // LPCTSTR lpCurrentDirectory,
						si,  // LPSTARTUPINFO,
						pi); // LPPROCESS_INFORMATION										
					      
					
				}
				finally
				{
					// revert the env var
					for (String key : prevVars.keySet()) {
						mSetEnvironmentVariable.invoke(k32, key, prevVars.get(key));
					}
				}
				
				// If success
				if (successfullyCreated) {
					
					int p;
					
					Method mGetProcessId = clKernel32.getMethod("GetProcessId", clHandle);
					
					Object phandle = clPIByReference.getField("hProcess").get(pi);
					
					p = (Integer)mGetProcessId.invoke(k32, phandle);
					
					((NumericVar)a[2]).set(p);
					
					if (!wait) {
						
						return SUCCESS;
					}
					else {
						
						Object thandle = clPIByReference.getField("hThread").get(pi);
						Method mWaitForSingleObject = clKernel32.getMethod("WaitForSingleObject", clHandle, int.class);
						Method mGetExitCodeProcess = clKernel32.getMethod("GetExitCodeProcess", clHandle, clIntByReference);
						// A timeout of -1 waits without limit. Both handles are closed only on
						// this wait path.
						mWaitForSingleObject.invoke(k32, phandle, Integer.valueOf(-1));						
						mGetExitCodeProcess.invoke(k32, phandle, ir);
						int exitCode = (Integer) clIntByReference.getMethod("getValue").invoke(ir);
						
						Method mCloseHandle = clKernel32.getMethod("CloseHandle", clHandle);
						mCloseHandle.invoke(k32, phandle);
						mCloseHandle.invoke(k32, thandle);
						
						// When waiting, the child's exit code replaces the SUCCESS code.
						return exitCode;						
					}
										
				} else {
					
					return PROGRAM_NOT_FOUND;
					
				}
							
			} catch (Exception e) {
				
				e.printStackTrace();

				return INTERNAL_ERROR;
			}
			
		}
		else {
			
			// Here the variables are written into a copy of the environment instead of the current
			// process environment.
			Process p = null;
			
			// write all the "veltera." properties into the environment
			for (Enumeration<?> en = prp.propertyNames(); en.hasMoreElements();) {
				String key = (String) en.nextElement();

				if (Config.isUnknownOption("veltera." + key)) {
					map.put(key, prp.getProperty(key));
				}
			}			

			try
			{	
				try
				{
					// Create a env array
					String [] env = new String[map.size()];
					int i = 0;
					for (String key : map.keySet()) {
						
						env[i++] = key + "=" + map.get(key);
						
					}
				
					p = Runtime.getRuntime().exec(cmdLine.toString(), env);
					
				} catch (IOException e) {
					
					// Any IOException from exec is reported as PROGRAM_NOT_FOUND.
					return PROGRAM_NOT_FOUND;
				}
				
				// get the pid, if the JVM supports it
				try {
		          // Process.pid is called through reflection, so an older JVM without it simply
		          // leaves the pid argument unset.
		          int pid = ((Number)Process.class.getMethod("pid").invoke(p)).intValue();
		          ((NumericVar)a[2]).set(pid);
		        }
		        catch (Exception ex) {
		        }							
				
				if (console) {
					
					// The streams are drained on their own threads before waitFor, so that a full
					// pipe cannot block the child.
					readStdOutErr(p);
				}
				else if (wait) {
					
					drainQuietly(p.getInputStream());
					drainQuietly(p.getErrorStream());
				}
				
				if (wait) {
					try 
					{
						return p.waitFor();
					}
					catch (InterruptedException ex) {}
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
				return INTERNAL_ERROR;
			}
			
		}
		
		return SUCCESS;
	}
		
	/*
	 * Read stdout and stderr output from process and forward it to System.out and System.err
	 */
	private void readStdOutErr(final Process p) {
		
		// This daemon-less thread copies the stream line by line until end of file and closes the
		// reader afterwards.
		class StreamDrainer extends Thread {
			
			InputStream in;
			PrintStream out;
			
			public StreamDrainer(InputStream in, PrintStream out) {
				
				this.in = in;
				this.out = out;
			}
			
			@Override
			public void run() {
				
				BufferedReader br = null;
				
				try {
					
					br = new BufferedReader(new InputStreamReader(this.in));
					
					String line = br.readLine();
					
					while (line != null) {
						
						this.out.println(line);
						
						line = br.readLine();
					}
					
				} catch (IOException e) {
					
				} finally {
					
					if (br != null) {
						
						try {
							
							br.close();
							
						} catch (IOException e) {
						}
					}					
				}
			}
		}
		
		StreamDrainer sout = new StreamDrainer(p.getInputStream(), System.out);
		
		sout.start();
		
		StreamDrainer serr = new StreamDrainer(p.getErrorStream(), System.err);
		
		serr.start();
	}
	
	/*
	 * Read a process stream on its own thread and discard the data
	 */
	private static void drainQuietly(final InputStream in) {
		
		Thread t = new Thread() {
			@Override
			public void run() {
				byte[] buf = new byte[8192];
				try {
					while (in.read(buf) != -1) {
					}
				} catch (IOException e) {
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		};
		t.start();
	}
	
	@Override
	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {

	}
	
}
