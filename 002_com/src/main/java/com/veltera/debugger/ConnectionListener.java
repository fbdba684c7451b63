/*
 * Accepts debugger socket connections on a background daemon thread and attaches the first one to
 * Debugger. When another client connects while one is attached, the old link is probed with a
 * short read. If it still answers or times out, the newcomer is closed; if it reports end of
 * stream or fails, it is replaced. stop and endConnection decide when the server socket closes.
 */
package com.veltera.debugger;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class ConnectionListener implements Runnable {
	
	private Thread thread;
	private int port;
	private boolean remote;
	private volatile boolean stopRun;
	
	private Socket clientSocket;	
	private ServerSocket serverSocket;
	private final Logger log;

	public ConnectionListener(int port,boolean remote) {
		this.port=port;
		this.remote=remote;
		log = LoggerFactory.getCurrLog();
		// The thread goes into the parent of the caller's thread group when there is one.
		ThreadGroup group = Thread.currentThread().getThreadGroup();
		if (group.getParent() != null)
			group = group.getParent();
		thread=new Thread(group,this);
		thread.setDaemon(true);
		thread.setName(this.getClass().getName());
	}		
	
	public void run() {
		Config.markCurrentThread();

		try {
			serverSocket = new ServerSocket(port);
			if(remote)
				System.err.println("Debugger listening on port "+port+" ...");
			if (log != null)
				log.info("Execution waiting Debugger connection on port "+port);
			while(!stopRun) {
				Socket socket = null;
				try {
					socket = serverSocket.accept();
				} catch (SocketException socketE) { // lanciata quando si chiude il serverSocket
					return;
				}
				if (clientSocket == null) {
					clientSocket = socket;
					Debugger.attach(clientSocket.getInputStream(), clientSocket.getOutputStream(), remote);
					continue;
				}
				// Locks the debug input so the probe read does not interleave with other readers,
				// and the 100 ms timeout makes a live but idle link answer with a timeout instead
				// of blocking.
				synchronized(Debugger.getDebugIn()) {
					int timeo = clientSocket.getSoTimeout();
					clientSocket.setSoTimeout(100);
					try {
						int ret = Debugger.getDebugIn().read();
						if (ret >= 0) {
							// C'e' ancora una connessione remota attiva
							socket.close();
						} else {
							// La precedente connessione remota si e' chiusa
							clientSocket.close();
							clientSocket  = socket;
							Debugger.attach(clientSocket.getInputStream(), clientSocket.getOutputStream(), remote);
						}
					} catch (SocketTimeoutException se) {
						// C'e' ancora una connessione remota attiva
						socket.close();
					} catch (IOException ioe) {
						// La precedente connessione remota si e' chiusa
						clientSocket.close();
						clientSocket  = socket;
						Debugger.attach(clientSocket.getInputStream(), clientSocket.getOutputStream(), remote);
					} finally {
						// After a swap, clientSocket is the new client, so this gives it the old
						// socket's timeout.
						clientSocket.setSoTimeout(timeo);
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
	
	public synchronized void endConnection() {
		if(clientSocket!=null) {
			try {
				clientSocket.close();
			} catch (IOException e1) {}
			// Clearing the field lets the next accepted socket attach directly.
			clientSocket=null;
		}
		if(stopRun)
			closeServer();
	}
	
	public synchronized void stop(boolean closeClient) {
		// If a client is attached and closeClient is false, the server stays open until
		// endConnection sees stopRun and closes it.
		stopRun = true;
		if (clientSocket == null) {
			closeServer();
		} else if (closeClient) {
			try {
				clientSocket.close();
			} catch (IOException e1) {}
			closeServer();
		}
	}

	private void closeServer() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		System.err.println("Debugger Listener closed");
	}

}
