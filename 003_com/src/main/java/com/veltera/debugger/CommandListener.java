/*
 * Reads debug commands from the debugger connection on a daemon thread and sends each one down one
 * of three paths. Raw text, suspend, exit, stream redirection and file requests are handled on the
 * spot. When blocking mode is 1 and the debugger status is not 1, breakpoint commands are applied
 * directly on this thread. All other commands go into a queue that another thread drains through
 * getDebugCommand, and the reader stops reading while a queued command has not been taken. A null
 * command from a failed read ends the loop through cancel.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.ExitCommand;
import com.veltera.debugger.commands.GetFileCommand;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.RawTextCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetRedirectStreamsCommand;
import com.veltera.debugger.commands.SuspendCommand;
import com.veltera.rts.Config;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Ascolta e gestisce attraverso la connessione di rete il flusso dei comandi.
 */
public class CommandListener extends Thread {
    /**
     * Each command on this stream starts with an int id, followed by the command's own serialized
     * fields.
     */
    private DataInputStream debuggerInput;
    private PrintStream outputStream;
    /**
     * Raw text commands are printed into this pipe end through outputStream and read back from
     * ppis, which getInputStream returns.
     */
    private PipedOutputStream ppos;
    private PipedInputStream ppis;
    /**
     * Holds commands waiting for the consumer; it is also the monitor for the wait/notify
     * handshake between run, getDebugCommand, setCommand and cancel.
     */
    private LinkedList commandQueue = new LinkedList();
    /**
     * Only compared with 1: in that mode, breakpoint commands received while the debugger status
     * is not 1 are applied on this thread instead of being queued.
     */
    private int blockingMode;
    
    /**
	 * Indica se deve essere lanciata l'eccezione <code>StopRunException</code> 
	 * in caso di ricezione del comando <code>ExitCommand</code> 
	 */
	private boolean throwStopRunExceptionOnExit;
    
    // serve per gestire l'arresto del thread
    private volatile boolean go = true;
    
    public CommandListener(DataInputStream debuggerInput, int blockingMode) {
        setDaemon(true);
        this.debuggerInput = debuggerInput;
        ppos 		 = new PipedOutputStream();
        outputStream = new PrintStream(ppos);
        this.blockingMode = blockingMode;
        try {
            // Links ppis to ppos so that text printed on outputStream can be read from
            // getInputStream.
            ppis = new PipedInputStream(ppos);
        } catch(IOException e) {
            e.printStackTrace();
        }
        setName(this.getClass().getName());
    }

    public boolean isCanceled() {
        return !go;
    }
    
    public void run() {
        Config.markCurrentThread();
        while (!isCanceled()) {
            synchronized (commandQueue) {
                // While a previously queued command has not been taken, reading stops until
                // getDebugCommand or cancel notifies; with an empty queue the loop goes straight
                // to the next read.
                if (!commandQueue.isEmpty()) {
                    try { commandQueue.wait(); } catch(InterruptedException e) { }
                }
            }
            // Blocks on the connection stream and returns null on any read or instantiation
            // failure, which ends the listener below.
            DebugCommand command = acceptCommand();
      		if (command != null) {
          		// se 'command' è un comando per l'eseguibile, sul canale dell'output 
	            // viene eseguito un println e nient'altro
          		if (command instanceof RawTextCommand) {
          			String rawText = ((RawTextCommand) command).getRawText(); 
          			outputStream.println(rawText);
          			outputStream.flush();
          		}
          		// se 'command' è un comando Suspend, forza la sospensione del Programma eseguito
          		// e poi prosegue e si rimette in attesa di ricezione di altri flussi di comandi 
          		else if (command instanceof SuspendCommand) {
          			Debugger.suspending();
          		}
          		// se 'command' è un comando Exit, memorizza se lanciare la StopRunException
          		// all'uscita dal Debugger
          		else if (command instanceof ExitCommand) {
          			// The flag is read only later, by cancel, which passes it to
          			// Debugger.unattach.
          			throwStopRunExceptionOnExit = ((ExitCommand) command).isThrowStopRunException();
          			// restituisce un esito positivo
          			Debugger.writeResponse(new DebugResponse(0,""));
          		}
          		// se 'command' è un comando per il ribaltamento degli stream
          		// lo esegue e restituisce un esito positivo 
          		else if (command instanceof SetRedirectStreamsCommand) {
          			Debugger.setRedirectStreams(((SetRedirectStreamsCommand) command).getValue());
          			Debugger.writeResponse(new DebugResponse(0,""));
          		} else if (command instanceof GetFileCommand) {
              		DebugResponse response;
                    // Remote file access is off unless this property is set; when it is off, error
                    // 18 is returned without touching the file system.
                    if(Config.getBooleanProperty(".debug.remote_source_enabled", false)) {
                        try {
                            String fileContent = getFile((GetFileCommand)command);
                            response = new DebugResponse(0, fileContent);
                        } catch (DebuggerException e) {
                            response = new DebugResponse(e.getErrorId(), e.getMessage());
                        }
                    } else {
                        DebuggerException e = new DebuggerException(18);
                        response = new DebugResponse(e.getErrorId(), e.getMessage());
                    }
                    Debugger.writeResponse(response);
              	} else {
              		// se il comando ricevuto e' un comando di breakpoint
            		// e il Debugger non e' attivo, si verifica il breakpoint direttamente dal thread
                    if (blockingMode == 1
                            && Debugger.getActiveDebuggerStatus() != 1){
                        // Stays null for commands that produce no direct response, so nothing is
                        // written for them.
                        DebugResponse response = null;
    		      		switch (command.getId()){
            		      	case 0 : // set breakpoint
        		        		response = setBreakpoint((SetBreakpointCommand) command);
        		        		break;
            		        case 19 : // program breakpoint
            		        	response = setProgramBreakpoint((ProgramBreakpointCommand) command);
            		        	break;
                            case 52 : // method breakpoint
                                response = setMethodBreakpoint((MethodBreakpointCommand) command);
                                break;
            		        case 9 : // clear breakpoint
            		        	response = clearBreakpoint((ClearBreakpointCommand) command);
            		        	break;
            		        case 1000 : // composite command
            		        	// A composite is applied here only when every child is a
            		        	// breakpoint command (ids 0, 19, 52, 9); a single other id sends
            		        	// the whole composite to the queue. Example: children with ids 0
            		        	// and 9 are applied in order, while children with ids 0 and 7 are
            		        	// queued together as one command.
            		        	boolean onlyBreakpoints = true;
            		        	Vector commandList = ((CompositeCommand)command).getCommandList();
            		        	Iterator iterator = commandList.iterator();
            		        	while (iterator.hasNext()) {
            		        		switch (((DebugCommand)iterator.next()).getId()){
		        		        		case 0 :
		                                case 19 :
		                                case 52 :
		                                case 9 :
		                                    break;
		        		        		default :
		        		        			onlyBreakpoints = false;
		        		        			break;
            		        		}
            		        		if (!onlyBreakpoints) {
            		        			break;
            		        		}
            		        	}
            		        	// Each child's response overwrites the previous one, so only the
            		        	// last child's response is written; an empty composite leaves
            		        	// response null and writes nothing.
            		        	if (onlyBreakpoints) {
            		        		iterator = commandList.iterator();
            		        		while (iterator.hasNext()) {
            		        			DebugCommand cmd = (DebugCommand)iterator.next();
		        		        		switch (cmd.getId()){
                                            case 0 :
                                                response = setBreakpoint((SetBreakpointCommand) cmd);
                                                break;
                                            case 19 :
                                                response = setProgramBreakpoint((ProgramBreakpointCommand) cmd);
                                                break;
                                            case 52 :
                                                response = setMethodBreakpoint((MethodBreakpointCommand) cmd);
                                                break;
                                            case 9 :
                                                response = clearBreakpoint((ClearBreakpointCommand) cmd);
                                                break;
                                            default :
                                                response = null;
                                                break;
            		        		    }
		    		            }
		    		            } else {
			    		            setCommand(command);
			    		        }
                                break;
            		        default:
            		            setCommand(command);
            			}
            		      	if (response != null) {
            		      		Debugger.writeResponse(response);
            		      	}
                        } else {
                        	setCommand(command);
                        }
                    }
            } else {
            	// Reached when acceptCommand returned null, for example because the stream ended
            	// or failed.
            	cancel();
            }
        }
    }

    /**
     * Wraps Debugger.setBreakpoint in a response tagged with the command id, and turns a
     * DebuggerException into an error response carrying its id and message; the next three helpers
     * follow the same pattern.
     */
    private DebugResponse setBreakpoint(SetBreakpointCommand command) {
        try{
            return Debugger.getResponse(Debugger.setBreakpoint(command, "",0, null), command.getId());
        } catch (DebuggerException e) {
            return new DebugResponse(e.getErrorId(),e.getMessage());
        }
    }

    private DebugResponse setProgramBreakpoint(ProgramBreakpointCommand command) {
        try{
            return Debugger.getResponse(Debugger.setProgramBreakpoint(command, null),
                                        command.getId());
        } catch(DebuggerException e) {
            return new DebugResponse(e.getErrorId(), e.getMessage());
        }
    }

    private DebugResponse setMethodBreakpoint(MethodBreakpointCommand command) {
        try{
            return Debugger.getResponse(Debugger.setMethodBreakpoint(command, null),
                                        command.getId());
        } catch(DebuggerException e) {
            return new DebugResponse(e.getErrorId(), e.getMessage());
        }
    }

    private DebugResponse clearBreakpoint(ClearBreakpointCommand command) {
    	try{
    		return Debugger.getResponse(Debugger.clearBreakpoint(command, "", 0), command.getId());
    	} catch (DebuggerException e) {
    		return new DebugResponse(e.getErrorId(), e.getMessage());
    	}
    }

    /**
     * Resolves the requested path through the debugger's FileLoader and returns the file content
     * as a string. A missing loader, an unresolved path or a read error all raise error 18 with
     * the quoted path. The bytes are decoded with the platform default charset.
     */
    private String getFile(GetFileCommand command) throws DebuggerException {
        FileLoader fl = Debugger.getFileLoader();
        if(fl == null) {
            throw new DebuggerException(18,
                                        "'"+command.getPath()+"'");
        }
        String path = fl.getAbsolutePath(command.getPath());
        String fileContent = null;
        if(path != null) {
            try {
                InputStream is = new FileInputStream(path);
                byte[] arr = new byte[is.available()];
                is.read(arr);
                is.close();
                fileContent = new String(arr);
            } catch(IOException e) {
                throw new DebuggerException(18,
                                            "'"+path+"'");
            }
        } else {
            throw new DebuggerException(18,
                                        "'"+command.getPath()+"'");
        }
        return fileContent;
    }
    
    /**
     * Queues a command for the consumer and wakes one waiter, normally a thread blocked in
     * getDebugCommand.
     */
    private void setCommand(DebugCommand command) {
        synchronized(commandQueue) {
            commandQueue.addLast(command);
            commandQueue.notify();
        }
    }
    
    /**
     * Stops the listener: it detaches the debugger with the flag last set by an ExitCommand (false
     * if none arrived), ends the loop, closes both pipe ends and wakes every thread waiting on the
     * queue.
     */
    public void cancel() {
        Debugger.unattach(throwStopRunExceptionOnExit);
        go = false;
        try {
            ppis.close();
            ppos.close();
        } catch(IOException e) {
        	// ignored
        }
        synchronized(commandQueue) {
            commandQueue.notifyAll();
        }
    }

    private DebugCommand acceptCommand() {
        try {
            int id = debuggerInput.readInt();
            // The id read first selects the command class from DebuggerConstants.commandClasses;
            // its no-argument constructor builds the instance, which then reads its own fields
            // from the same stream.
            DebugCommand command = (DebugCommand)DebuggerConstants.commandClasses.get(id).newInstance();
            command.readExternal(debuggerInput);
            return command;
        } catch(IOException e) {
        	// returna null in caso di problemi di IO
        	return null;
        } catch(InstantiationException e) {
        	// returna null in caso di java.lang.InstantiationException
        	return null;
        } catch(IllegalAccessException e) {
        	// returna null in caso di IllegalAccessException
        	return null;
        }
    }

    public InputStream getInputStream() {
        return ppis;
    }
    
    /**
     * Called by the consumer: it waits while the queue is empty, then removes the oldest command.
     * It returns null when woken with nothing queued, as after cancel's notifyAll, and it notifies
     * so that a reader waiting in run resumes reading.
     */
    public DebugCommand getDebugCommand() {
        DebugCommand command = null;
        synchronized(commandQueue) {
            if (commandQueue.isEmpty()) {
                try { commandQueue.wait(); } catch(InterruptedException e) { }
            }
            command = commandQueue.isEmpty() ? null : (DebugCommand)commandQueue.removeFirst();
            commandQueue.notify();
        }
        return command;
    }
}
