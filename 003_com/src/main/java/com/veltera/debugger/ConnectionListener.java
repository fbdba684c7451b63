/*
 * Runs a server socket on its own daemon thread and hands each accepted connection to
 * Debugger.attach, keeping one client at a time. When another client arrives, the current one is
 * probed with a 100 ms read on the debugger input: if it is still alive the newcomer is closed,
 * otherwise the newcomer replaces it. stop and endConnection close the client and the server
 * socket, and closing the server makes accept fail, which ends run.
 */
package com.veltera.debugger;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Gestisce la connessione tra Debugger ed eseguibile.
 */
public class ConnectionListener implements Runnable {
	private Thread thread;
	private int port;
    private boolean remote;
	volatile private boolean stopRun;
	private Socket clientSocket;
	private ServerSocket serverSocket;
    private final Logger log;
    
	public ConnectionListener(int port, boolean remote) {
		this.port = port;
        this.remote = remote;
        log = LoggerFactory.getCurrLog();
        
        // The thread is created in the parent of the caller's thread group when that group has a
        // parent.
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
        if (threadGroup.getParent() != null) { 
            threadGroup = threadGroup.getParent();
        }
        thread = new Thread(threadGroup, this);
		
        thread.setDaemon(true);
		thread.setName(this.getClass().getName());
	}
	public void run() {
		Config.markCurrentThread();
		try {
            // A backlog of 0 lets ServerSocket use its default; a null address binds all local
            // interfaces for remote debugging, otherwise only loopback connections are accepted.
            serverSocket = new ServerSocket(port, 0,
                                            remote ? null : InetAddress.getLoopbackAddress());
            if(remote) {
                System.err.println("Debugger listening on port "+port+" ...");
            }
            if(log != null) {
                log.info("Execution waiting Debugger connection on port "+port);
            }

			while (!stopRun) {
                Socket sock = null;
                try {
                    // This is also the exit path: closeServer makes accept throw SocketException
                    // and run returns, because stopRun is checked only after an accept returns.
                    sock = serverSocket.accept();
                } catch(SocketException e) {
                    return;
                }
                if (clientSocket == null) {
                    clientSocket = sock;
                    Debugger.attach(clientSocket.getInputStream(),
                                    clientSocket.getOutputStream(), remote);
                    continue;
                }
                synchronized(Debugger.getDebugIn()) {
                    // verifico che il cliente sia ancora valido in modo semplice
                    // andando a vedere se l'inputstream restituisce un dato.
                    // In un caso normale sulla socket non dovrebbe esserci
                    // traffico in arrivo perchè gli stop vengono gestiti 
                    // attraverso gli input stream 
                    int soTOld = clientSocket.getSoTimeout();
                    clientSocket.setSoTimeout(100);
                    try {
                        // A byte read means the current client is alive, so the new socket is
                        // refused, and a timeout also counts as alive; -1 or any other IOException
                        // means the current client is gone, and the new socket takes its place.
                        if (Debugger.getDebugIn().read() >= 0) { 
                            sock.close(); // connessione non abilitata
                        } else {
                            // connessione non valida
                            clientSocket.close();
                            
                            clientSocket = sock;
                            Debugger.attach(clientSocket.getInputStream(),
                                            clientSocket.getOutputStream(), remote);
                        }                            
                    } catch(SocketTimeoutException e) {
                        sock.close(); // connessione non abilitata
                    } catch(IOException e) {
                        // connessione non valida
                        clientSocket.close();
                        
                        clientSocket = sock;
                        Debugger.attach(clientSocket.getInputStream(),
                                        clientSocket.getOutputStream(), remote);
                    } finally {
                        // After a swap clientSocket is the new socket, so the timeout saved from
                        // the old socket is applied to it.
                        clientSocket.setSoTimeout(soTOld);
                    }
                }
			}
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
	public void start() {
		thread.start();
	}
    /**
     * Drops the current client; once stop has been requested, the server socket is closed here
     * too.
     */
    public synchronized void endConnection() {
        if (clientSocket != null) {
            try { clientSocket.close(); } catch(IOException ignore) { /* ignore */ }
            clientSocket = null;
        }
        if(stopRun) {
            closeServer();
        }
    }
    /**
     * With no client the server closes at once; with a client it closes only if endConnection is
     * true, otherwise it stays open until a later endConnection call.
     */
    public synchronized void stop(boolean endConnection) {
        stopRun = true;
        if (clientSocket == null) {
            closeServer();
        } else {
            if(endConnection) {
                try { clientSocket.close(); } catch(IOException ignore) { /* ignore */ }
                closeServer();
            }
        }
    }
    private void closeServer() {
        try { serverSocket.close(); } catch(IOException ignore) { }
        System.err.println("Debugger Listener closed");
    }
}
