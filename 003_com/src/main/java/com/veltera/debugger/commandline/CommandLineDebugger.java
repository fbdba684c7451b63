/*
 * Runs a text-mode debugger session: init parses the command line, picks a console reader and
 * either launches a local program or attaches to a host and port, then runDebugShell reads
 * commands until quit or end of input. Commands that act on the running program go to a
 * CommandProcessor thread, which runs them one at a time through the DebuggerInvoker and prints
 * the replies. Other commands run directly on the shell thread. The volatile flags suspended and
 * running decide which commands are accepted. An AutostepThread can hand command 3 to the
 * processor on a timer. Subclasses supply the prompt, name, program checks, launch and info hooks.
 */
package com.veltera.debugger.commandline;

import com.veltera.debugger.DebugResponse;
import com.veltera.debugger.DebugTM;
import com.veltera.debugger.DebuggerException;
import com.veltera.debugger.DebuggerInvoker;
import com.veltera.debugger.commands.AutoOnCommand;
import com.veltera.debugger.tree.TreeNode;
import com.veltera.rts.Config;
import com.veltera.rts.OSValidator;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public abstract class CommandLineDebugger {
	
	private static final int ATTEMPT_NUMBER = 10;
	/**
	 * Usage, exit, status and error texts printed by the shell are looked up in this bundle by
	 * key.
	 */
	private static ResourceBundle rb = ResourceBundle.getBundle(
        "com.veltera.debugger.commandline.resources");

    public static final String eol = System.getProperty("line.separator",
        "\n");
    private AutostepThread autostepThread = new AutostepThread();
 	private int port;
	/**
	 * Starts true, goes false whenever a command is handed to the processor, and goes true again
	 * when the processor finishes; read from the shell thread, hence volatile.
	 */
	private volatile boolean suspended = true;
	/**
	 * Becomes true only after command 30 returns something other than 103; until then the program
	 * commands print the waiting-for-thread message.
	 */
	private volatile boolean running;
	private String hostname = "localhost";
	/**
	 * Text repeated when the user enters an empty line.
	 */
	private String lastCommand;
	/**
	 * Last program name seen in a response; handleResponse compares against it to avoid reloading
	 * info.
	 */
	private String lastProgram;
	private int lastCommandId;
	/**
	 * Tokenizer of the most recent command line; the shell and the processor thread both pass it
	 * to the invoker to parse arguments.
	 */
	private DebugTM tm;
	private AbstractConsole console;

	private abstract static class AbstractConsole {
	  abstract String readLine() throws IOException;
	}
	
	private class SysInConsole extends AbstractConsole {
	  BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	  String readLine() throws IOException {
	    return in.readLine();
    }
	}

	/**
	 * Reads through the reader of System.console(), obtained by reflection in
	 * getSystemConsoleReader.
	 */
	private class SystemConsole extends AbstractConsole {
	  BufferedReader in;
    SystemConsole() {
	    in = new BufferedReader(getSystemConsoleReader());
    }
	  String readLine() throws IOException {
	    return in.readLine();
    }
	}

	
	/**
	 * Used only on Unix when -vi was given; the prompt and output stream are handed to
	 * VIStyleConsole along with System.in.
	 */
	private class VIConsole extends AbstractConsole {
	  VIStyleConsole vsc;
    VIConsole(PrintStream out) {
	    vsc = new VIStyleConsole(getPrompt(), out, System.in);
    }
	  String readLine() throws IOException {
	    return vsc.readLine();
    }
	}
	
	/**
	 * Only print(String) and the two println overloads are overridden: print(String) follows each
	 * '\n' with '\r', e.g. "a\nb" is written as "a\n\rb", and println ends lines with "\n\r".
	 */
	private static class CRPrintStream extends PrintStream {
	  CRPrintStream(OutputStream out) {
	    super(out);
    }
    public synchronized void print(String s) {
      char[] a = s.toCharArray();
      for (int i = 0; i < a.length; i++) {
	      // Goes through super.print(char) one char at a time so this override is not re-entered.
	      super.print(a[i]);
	      if (a[i] == '\n') {
	        super.print('\r');
	      }
      }
    }
    public synchronized void println() {
      super.print("\n\r");
    }
    public synchronized void println(String s) {
      print(s);
      super.print("\n\r");
    }
	}
	
	/**
	 * Runs one command at a time, handed over by processCommand(). cmdId equal to -1 means idle,
	 * and it is reset after each command; a command handed over while one runs (an auto-step) is
	 * dropped. It is a daemon thread, so it does not keep the JVM alive.
	 */
	private class CommandProcessor extends Thread {
	  /**
	   * Whether to print the prompt after the reply; the shell passes true, while command 30 and
	   * autostep pass false.
	   */
	  boolean prompt;
	  int cmdId = -1;
	  boolean remote;
	  DebuggerInvoker invoker;
	  CommandProcessor(DebuggerInvoker invoker, boolean remote) {
	    setDaemon(true);
	    this.remote = remote;
	    this.invoker = invoker;
	  }
	  /**
	   * Shares the lock with waitForCommand and the reset at the end of run. Clearing suspended
	   * before notify makes the shell refuse commands that need a suspended program while this one
	   * runs.
	   */
	  synchronized void processCommand(int cmdId, boolean prompt) {
	    if (this.cmdId >= 0) {
	      return;
	    }
	    suspended = false;
	    this.cmdId = cmdId;
	    this.prompt = prompt;
	    notify();
	  }
	  synchronized void waitForCommand() {
	    // Loops so that a wake-up without a queued command just waits again; interrupts are
	    // ignored.
	    while (cmdId < 0) {
	      try {
	        wait();
        } catch (InterruptedException e) {
        }
	    }
	  }
	  public void run() {
	    while (true) {
	      waitForCommand();
	      try {
	        // Command 30 does not go to the invoker: processGetInfo decides it, and a result of
	        // 103 exits the JVM with status 0, any other marks the program running.
	        if (cmdId == 30) {
	          if (processGetInfo(remote) == 103) {
	            exit(MessageFormat.format(rb.getString(
                  "message.program.finished"), 
                  new Object[] {CommandLineDebugger.this.getName()}), 0);
	          } else {
	            running = true;
	          }
	        } else {
	          // A null response exits the JVM with status 1.
	          DebugResponse resp = invoker.processCommand(cmdId, tm);
	          if (resp != null) {
	            // Runs before printing so program info is reloaded when the response names a
	            // different program.
	            handleResponse(resp);
	            if (resp.getReturnCode() == 103) {
	              printMessage(resp.getMessage(), false, prompt);
	              exit(MessageFormat.format(rb.getString(
                    "message.program.finished"), 
                    new Object[] {CommandLineDebugger.this.getName()}), 0);
	            } else if (resp.getLastCmd() == 5 && resp.getTree() != null) {
	              printMessage(resp.getMessage(), false, false);
	              TreeNode[] varTree = resp.getTree().getRoot().getChildren();
	              for (int i = 0; i < varTree.length; i++) {
	                displayTreeNode(varTree[i], "");
	              }
	              System.out.print(getPrompt());
	            } else {
	              printMessage(resp.getMessage(), false, prompt);
	            }
	          } else {
	            exit(MessageFormat.format(rb.getString(
                  "message.debugger.not.respond"), 
                  new Object[] {CommandLineDebugger.this.getName()}), 1);
	          }
	        }
          } catch (IllegalArgumentException exc) {
            printMessage(exc.getMessage(), true);
          } catch (DebuggerException exc) {
            printMessage(exc.getMessage(), true);
          }
	        // Resets under the lock so the next processCommand sees the processor idle; this runs
	        // after errors too.
	        synchronized (this) {
	          suspended = true;
	          cmdId = -1;
	        }
        }
	  }
    /**
     * Each level adds three spaces; e.g. child "A" without value holding "B" = 3 prints "+ A" then
     * "   + B = 3".
     */
    private void displayTreeNode(TreeNode acn, String indent) {
      String value = acn.getVarValue();
      System.out.println(indent + "+ " + acn.getVarName() + 
          (value != null ? " = " + value : ""));
      indent += "   ";
      TreeNode[] varTree = acn.getChildren();
      for (int i = 0; i < varTree.length; i++) {
        displayTreeNode(varTree[i], indent);
      }
    }
	}
	private CommandProcessor processor;
	
	/**
	 * delay is in seconds and may be fractional. Each tick hands command 3 to the processor
	 * without a prompt, and the processor drops it if it is busy. The shell stops the loop on any
	 * input line by clearing goOn and interrupting.
	 */
	private class AutostepThread implements Runnable {
	  double delay = 1.0;
	  volatile boolean goOn;
	  Thread th;
	  /**
	   * Creates a fresh Thread on each start, since a Thread object cannot be started twice.
	   */
	  void start() {
	    th = new Thread(this);
	    th.start();
	  }
	  void interrupt() {
	    if (th != null) {
	      th.interrupt();
	    }
	  }
    public void run() {
      while (goOn) {
        try {
          // The cast truncates: 1.0 gives 1000 ms and 0.0005 gives 0 ms.
          Thread.sleep((int)(delay * 1000)); // sleep for # seconds
          suspended = false;
          processor.processCommand(3, false);  // step command
        } catch (InterruptedException e) {
          goOn = false;
        }
      }
    }
	}

	protected DebuggerInvoker invoker;
	
	public DebuggerInvoker getInvoker() {
    return invoker;
  }
  
  public CommandLineDebugger(DebuggerInvoker invoker) {
		this.invoker = invoker;
	}

	/**
	 * Example: {"-vi","-x","Prog","a"} drops "-vi", finds "Prog" at index 1 of the rest, and hands
	 * {"-x","Prog","a"} to start. Every path that returns normally ends in System.exit.
	 */
	public void init(String[] args) throws Exception {
	  setPrefix();
	  String usafe = MessageFormat.format(rb.getString(
        "message.usage"),
		    new Object[] {
          getName(),
					getRemoteOptionName()
        });
		boolean setStreams = false;
		boolean viLike = false;
		// Kept so the finally block can restore System.out and System.err after the -vi branch
		// replaced them.
		PrintStream bkpOut = System.out;
		PrintStream bkpErr = System.err;
		AbstractConsole console;
		try {
		  // "-vi" is recognised only as the first argument and is removed before any other
		  // parsing.
		  if (args.length > 0 && args[0].equalsIgnoreCase("-vi")) {
		    viLike = true;
		    String[] tmp = args;
		    args = new String[args.length - 1];
		    System.arraycopy(tmp, 1, args, 0, args.length);
		  }
		  // On Windows -vi has no effect: System.console() is used when it exists, standard input
		  // otherwise.
		  if (OSValidator.isWindows()) {
		    if (isSystemConsoleAvailable()) {
		      console = new SystemConsole();
		    } else {
		      console = new SysInConsole();
		    }
		  } else if (OSValidator.isUnix() && viLike) {
		    setStreams = true;
		    System.setOut(new CRPrintStream(
		      new FileOutputStream(FileDescriptor.out)));
		    System.setErr(new CRPrintStream(
		      new FileOutputStream(FileDescriptor.err)));
		    console = new VIConsole(System.out);
		  } else {
		    console = new SysInConsole();
		  }
		  if (args.length == 0) {
		  	System.err.println(usafe);
    			System.exit(-1);
		    }

		    // print the version and exit
		    if (args.length == 1  && args[0].equalsIgnoreCase("-v")) {
		    	version(System.out, rb);
		    	System.exit(0);
		    }
		    this.console = console;
		    // Remote form: the second argument is the host and the third the port; an unparsable
		    // port stays 0, so start falls back to the configured port.
		    if (args[0].equalsIgnoreCase(getRemoteOptionName())) {
		      //pick up arguments
		      String host = null;
		      if (args.length > 1) {
		        host = args[1];
		      }
		      int port = 0;
		      if (args.length > 2) {
		        try {
		          port = Integer.parseInt(args[2]);
		        } catch (NumberFormatException nfe) {
		        }
	    }
	    try {
	      int retCode = start(host, port);
	      System.exit(retCode);
	    } catch (Throwable ex) {
	      ex.printStackTrace();
		System.exit(-1);
	}
		    } else {
		      // If every argument starts with "-", the index equals args.length and usage is
		      // printed.
		      int argIx = getClassNameIndex(args);
		      String cls = null;
		      if (argIx >= args.length) {
		        System.err.println(usafe);
        		System.exit(-1);
		      } else {
		      	cls = args[argIx];
		      }

		      try {
	      		int retCode = start(cls, args);
            System.exit(retCode);
		      } catch (Throwable e) {
		          e.printStackTrace();
		          System.exit(-1);
		      }
		    }
	  } finally {
	    if (setStreams) {
        System.setOut(bkpOut);
        System.setErr(bkpErr);
	    }
	  }
	}

	void processCommand(int id) {
	  suspended = false;
	  processor.processCommand(id, true);
	}
	
	/**
	 * Validates the class, launches it to get a port, and attaches to it on localhost. A program
	 * without debug info only prints a notice and is still debugged. A port of 0 or less is
	 * reported as a load failure.
	 */
	private int start(String program, String[] args) throws IOException {
	    try {
	    	if (!velteRaProgram(program, args)) {
	    		System.err.println(rb.getString("message.invalid.class") +
	    		    " ' " + program + "'");
	    		return -1;
	    	} 
	    	port = launchCobolProgram(args);
	    	if (!isDebuggable(program)) {
	    		System.out.println(rb.getString(
            "message.debugger.info.not.found"));
	    	}
	    	
	    } catch (ClassNotFoundException e) {
  	  	System.err.println(rb.getString("message.cannot.load.class") + " '"
  	  	    + program + "'");
  	  	return -1;
	    }

		if (port <= 0) {
    	System.err.println(rb.getString("message.cannot.load.class") + " '" +
    	    program + "'");
    	return -1;
    }
    int retCode = doRemoteDebugging("localhost", port, false);

    // Local attach accepts return code 0 or 203, while the remote start accepts only 0.
    if (retCode != 0 && retCode != 203) {
      System.err.println(MessageFormat.format(rb.getString(
          "message.debugger.not.respond"), 
          new Object[] {getName()}));
			return -1;
		}

	  // Blocks until a quit command or end of input, then ends the debug session through the
	  // invoker.
	  runDebugShell(false);
	  invoker.exitDebug();

		return 0;
	}

	/**
	 * An empty or null host and a port of 0 or less are taken from Config, with "localhost" and
	 * 9999 passed as the defaults.
	 */
	private int start(String hostname, int port) throws IOException {
	  
	  //get hostname and port from the configuration if necessary
	  if (hostname == null || hostname.length() == 0) {
	    hostname = Config.getProperty3(".hostname", "localhost" );
	  }
	  if (port <= 0) {
	    port = Config.getIntProperty(".debug.port", 9999);
	  }
	  
		int retCode = doRemoteDebugging(hostname, port, true);

		if (retCode != 0) {
      System.err.println(MessageFormat.format(rb.getString(
          "message.debugger.not.respond"), 
          new Object[] {getName()}));
			return -1;
		}

	  runDebugShell(true);
	  invoker.exitDebug();
		return 0;
	}

	/**
	 * Stores host and port for getHostName and getPort. Return codes 103 and 106 end the JVM with
	 * status 0 after a message. Any other code goes back to the caller to judge.
	 */
	private int doRemoteDebugging(String host, int port, boolean remote)
			throws IOException {
	    
      hostname = host;
      this.port = port;

	  // Sempre false
		boolean breaking = false;
		int retCode = invoker.invokeRemote(host, port, 10, breaking).getReturnCode();

	    	switch (retCode) {
	    		case 103:
	    			exit(MessageFormat.format(rb.getString("message.program.finished"), 
                new Object[] {getName()}), 0);
	    			break;

	    		case 106:
	    			exit(rb.getString("message.connection.refused"), 0);
	    			break;

	    		default:
	    			break;
	    		}
			return retCode;
	  }
	    
	/**
	 * Counts leading "-" options; e.g. {"-a","Prog"} gives 1 and {"-a","-b"} gives 2.
	 */
	private static int getClassNameIndex(String[] args) {
		int i = 0;
		while (i < args.length && args[i].startsWith("-"))
			i++;
		return i;
	}
	
	/**
	 * Reloads info only when the named program changes; e.g. responses naming "A", "A", "B" call
	 * getInfo for the first "A" and for "B". An empty or null name leaves lastProgram unchanged.
	 */
	private void handleResponse(DebugResponse resp) {
	  String program = resp.getLastProgram();
	  if (program != null && program.length() > 0) {
	    if (lastProgram == null || !program.equals(lastProgram)) {
	      invoker.setInfo(invoker.getInfo(program, false, false));
	    }
	    lastProgram = program;
	  }
	}

	/**
	 * Prints a notice and refuses when the program is running unsuspended.
	 */
	private boolean checkSuspend() {
		if (!suspended) {
			System.out.println(rb.getString("message.debugger.not.suspended"));
			return false;
		}
		
		return true;
	}

	private boolean checkNotSuspend() {
		if (suspended) {
			System.out.println(rb.getString(
          "message.debugger.already.suspended"));
			return false;
		}
		return true;
	}

	protected void printMessage(String s) {
		printMessage(s, true, true);
	}
	
	protected void printMessage(String s, boolean ln) {
	  printMessage(s, ln, true);
	}
	
	/**
	 * Always starts on a fresh line, then prints s, an optional line end and an optional prompt.
	 */
	protected void printMessage(String s, boolean ln, boolean prompt) {
	  System.out.println();
	  System.out.print(s);
	  if (ln) {
	    System.out.println();
	  }
	  if (prompt) {
	    System.out.print(getPrompt());
	  }
	}
	
	/**
	 * An empty input line repeats the last command. Any input stops auto-step first. Lines that
	 * start with ">>" are sent as program input only while it runs unsuspended. The shell returns
	 * only on commands 21, 27 or 58, or at the end of the input.
	 */
	protected void runDebugShell(boolean remote) throws IOException {
	  // A new processor per shell; command 30 is queued first so running becomes true once info is
	  // loaded.
	  processor = new CommandProcessor(invoker, remote);
	  processor.start();
	  processor.processCommand(30, false);
		while (true) {
			System.out.print(getPrompt());
			String c = console.readLine();
			// the end of the input ends the shell, as quit does
			if (c == null) {
				return;
			}
			c = c.trim();
			autostepThread.goOn = false;
			autostepThread.interrupt();
			if (c.length() == 0) {
				if (lastCommand == null) {
					continue;
				}
				c = lastCommand;
			}
			// When the program is not running or is suspended, a ">>" line falls through and is
			// parsed as a command.
			if (c.startsWith(">>") && running && !suspended) {
			  invoker.putInput(c.substring(2));
			  continue;
			}
			int cmdId = lastCommandId;
			if (c.length() > 0) {
				lastCommand = c;
				tm = new DebugTM(lastCommand, " ,;(:=)+*\"<>", 
				    DebuggerInvoker.defCommands);
				try {
					cmdId = tm.getCommand(tm.getToken());
				} catch (DebuggerException e1) {
					System.out.println(e1.getMessage());
					continue;
				}
			}
      // These commands need a running, suspended program and are processed asynchronously, so
      // their reply is printed by the processor thread, not here.
      switch (cmdId) {
        case 0:
        case 1:
        case 3:
        case 4:
        case 5:
        case 6:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 24:
        case 25:
        case 26:
        case 29:
        case 44:
        case 45:
        case 52:
        case 54:
        case 55:
        case 56:
          if (running) {
            if (checkSuspend()) {
              processCommand(cmdId);
            } 
          } else {
            System.out.println(rb.getString(
                "message.debugger.waiting.for.thread"));
          }
          break;
        case 2:
          if (running) {
            System.out.println(rb.getString("message.debugger.already.running"));
          } else {
           System.out.println(rb.getString(
                "message.debugger.waiting.for.thread"));
          }          
          break;
        // These run synchronously on the shell thread whatever the running and suspended state;
        // command 20 typed without arguments also prints its help text.
        case 7:
        case 8:
        case 20:
        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 46:
          try {
            DebugResponse resp = invoker.processCommand(cmdId, tm);
            handleResponse(resp);
            System.out.print(resp.getMessage());
            if (cmdId == 20 && 
                c.indexOf(' ') < 0) {
              System.out.println(rb.getString("message.pushdata.help"));
            }
          } catch (IllegalArgumentException exc) {
            System.out.println(exc.getMessage());
          } catch (DebuggerException exc) {
            System.out.println(exc.getMessage());
          }
          break;
        // Returning ends the shell; the caller then ends the session and exits.
        case 21:
        case 27:
        case 58:
          System.err.println(MessageFormat.format(rb.getString(
              "message.debugger.exit"), 
              new Object[] {getName()}));
          return;
        case 22:
        case 23:
          System.out.println(rb.getString("message.feature.not.supported"));
          break;
        // Accepted only while suspended is false.
        case 28:
          if (checkNotSuspend()) {
            invoker.suspend();
          }
          break;
        // The parsed command decides the action: a get prints the delay, a set changes it, and
        // anything else starts autostep.
        case 39:
          if (running) {
            if (checkSuspend()) {
		      try {
		          AutoOnCommand cmd = 
		              (AutoOnCommand)invoker.parseCommand(cmdId, tm);
		          if (cmd.isGet()) {
		            System.out.println(rb.getString("message.autostep.delay")
		                + ": " + autostepThread.delay);  
		          } else if (cmd.isSet()) {
		            autostepThread.delay = cmd.getDelay();
		            System.out.println(rb.getString("message.autostep.delay")
		                + ": " + autostepThread.delay);
		          } else {
		            autostepThread.goOn = true;
		            autostepThread.start();
		          }
		        } catch (IllegalArgumentException exc) {
		          System.out.println(exc.getMessage());
		        } catch (DebuggerException exc) {
		          System.out.println(exc.getMessage());
		        }
	      }
          } else {
            System.out.println(rb.getString(
                "message.debugger.waiting.for.thread"));
          }
          break;
        // Only clears the flag; the loop stops after its current sleep.
        case 40:
          autostepThread.goOn = false;
          System.out.println(rb.getString("message.autostep.stop"));
          break;
        // Ids not listed in this switch are ignored silently.
        case -1:
          System.out.println(rb.getString("message.internal.error"));
          break;
      }
		}
	}

	public String getHostName() {
		return hostname;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Also called from the processor thread, so it can end the JVM while the shell waits for
	 * input.
	 */
	private void exit(String s, int code) {
		System.out.println(s);
		System.exit(code);
	}

	/**
	 * velteRaProgram returning false rejects the class; launchCobolProgram returns the port to
	 * attach to, and a value of 0 or less fails; a processGetInfo result of 103 ends the session.
	 */
	public abstract void version(PrintStream out, ResourceBundle rb);
	public abstract String getPrompt();
	public abstract boolean velteRaProgram(String program, String[] args) throws ClassNotFoundException;
	public abstract int launchCobolProgram(String[] args);
	public abstract void setPrefix();
	public abstract boolean isDebuggable(String program) throws ClassNotFoundException;
	public abstract int processGetInfo(boolean from_file);
	public abstract String getName();
	public abstract String getRemoteOptionName();
	
	/**
	 * Calls System.console() through reflection; a null result or any exception counts as no
	 * console.
	 */
	private boolean isSystemConsoleAvailable() {
	  try {
      Method m = System.class.getMethod("console", (Class [])null);
      return m.invoke(null, (Object [])null) != null;
    } catch (Exception e) {
      return false;
    }
	}
	
	/**
	 * Returns the reader of System.console(), or null if any reflective step throws.
	 */
	private Reader getSystemConsoleReader() {
	  try {
      Method m = System.class.getMethod("console", (Class [])null);
      Object console = m.invoke(null, (Object [])null);
      m = console.getClass().getMethod("reader", (Class [])null);
      return (Reader)m.invoke(console, (Object [])null);
    } catch (Exception e) {
      return null;
    }
	}
	
	
}
