package com.veltera.debugger;

import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Reads responses coming from the runtime system on a daemon thread:
 * debug responses are queued, error messages and raw text output are printed.
 */

public class OutputChild extends Child implements Runnable {
    private PrintStream out;
    private DataInput in;
    private Vector<DebugResponse> responseQueue = new Vector<DebugResponse>();
    private boolean alive;
    
    
    /**
     * Creates a new OutputChild, which is a connection from the
     * runtime system.
     * @param   inputStream the data input stream.
     * @param   out the overridden print stream default standard output.
     *          if this value is non-null, the default output stream is
     *          overridden.  If this value is null, System.out is used.
     */
    public OutputChild(InputStream inputStream, PrintStream out) {
        this.in = new DataInputStream(inputStream);
        this.out = out;
        alive = true;
        t = new Thread(this);
        // Daemon thread, so a blocked read does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    private PrintStream getOut() {
    	return this.out != null ? this.out : System.out;
    }
    
    public void run() {
    	Config.markCurrentThread();
    	try {
            
            // Read protocol version
            int prtVer = in.readInt();
            // Any other protocol version ends this thread with an exception, after queuing
            // the 103 response.
            if (prtVer != 1000007) {
                setResponse(new DebugResponse(103, ""));
                throw new RuntimeException(
                        "Debugger protocol incompatibility: " +
                        "local = 1000007" + 
                        ", remote = " + prtVer
                );
            }
            remoteEncoding = RtsUtil.readUTFOptmz(in);
                
            // read responses until this child is stopped
            while (!this.isStopped()) {
                int type = in.readInt();
                switch (type) {
                case 1: {
                    DebugResponse response = new DebugResponse();
                    response.readExternal(in);
                    setResponse(response);
                    break;
                }
                case 2: {
                    ErrorResponse response = new ErrorResponse();
                    response.readExternal(in);
                    System.err.println(response.getErrorMessage());
                    break;
                }
                case 3: {
                    RawTextResponse response = new RawTextResponse();
                    response.readExternal(in);
                    getOut().println(response.getRawText());
                    break;
                }
                // An unknown type ends the reader thread. Responses already queued remain.
                default :
                    setResponse(new DebugResponse(103, ""));
                    throw new RuntimeException("Invalid response");
                }
            }
        } catch (IOException ie) {
            // the connection has gone away
            setResponse(new DebugResponse(103, ""));
        }
    }
    
	/**
	 * Flag this process to stop running as soon as possible and wake up
	 * any thread waiting for a response.
	 */
	public synchronized void stop() {
		super.stop();
		// The 103 response lets a waiting getResponse return instead of blocking forever.
		responseQueue.addElement(new DebugResponse(103, ""));
		notifyAll();
	}

	// Queues the response and wakes up the threads waiting in getResponse
	private synchronized void setResponse(DebugResponse dr) {
		responseQueue.addElement(dr);
		notifyAll();
	}

	/**
	 * A negative mode takes the oldest response of any mode. Otherwise non-matching responses stay
	 * queued for other callers. Returns null if interrupted.
	 */
	public synchronized DebugResponse getResponse(int firstBlockMode) {
		// Block until a response matching the requested mode is available

		if (responseQueue.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				return null;
			}
		}

		int size;
		for (;;) {
			size = responseQueue.size();
			for (int i = 0; i < size; ++i) {
				DebugResponse response;
				response = responseQueue.elementAt(i);
				if (response.getFirstBlockMode() == firstBlockMode 
				        || firstBlockMode < 0) {
					responseQueue.removeElementAt(i);
					return response;
				}
			}
			// Each wake-up rescans the whole queue, since the new response may be anywhere in it.
			try {
				wait();
			} catch (InterruptedException e) {
				return null;
			}
		}
	}

    public boolean isAlive() {
        return alive;
    }
    
    private String remoteEncoding;
    String getRemoteEncoding() {
        return remoteEncoding;
    }
}
