/*
 * Chooses plain or SSL factories for client and server sockets once, at class load, then hands out
 * sockets through static methods. The static block copies trust-store and key-store paths and
 * passwords from Config into javax.net.ssl system properties, which the default SSL factories
 * read. MessageClient.connect gets its socket from here.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.rts.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class RpcSocketFactory {
	private static SocketFactory socketFactory;
	private static ServerSocketFactory serverSocketFactory;
	
	static {
		boolean sslEnabled = false;
		
		String trustStore;
		// A non-empty trust_store setting turns on SSL for client sockets. The value "*" turns it
		// on without setting javax.net.ssl.trustStore here.
		if ((trustStore = Config.getProperty3(".net.ssl.trust_store", null)) != null
			&& trustStore.length() > 0) {
			/* Imposta il TrustStore Client */
			sslEnabled = true;	
			if (!"*".equals(trustStore)) {
				System.setProperty("javax.net.ssl.trustStore", trustStore);			
				String pwd;
				if ((pwd=Config.getProperty3(".net.ssl.trust_store_password", null)) != null) {				           
					System.setProperty("javax.net.ssl.trustStorePassword", pwd);
				}
			}
		}	
		
		/* Imposta il KeyStore Server */
		String keyStore;
		if ((keyStore = Config.getProperty3(".net.ssl.key_store", null)) != null) {
			System.setProperty("javax.net.ssl.keyStore", keyStore);
			String pwd;
			if ((pwd=Config.getProperty3(".net.ssl.key_store_password", null)) != null) {				           
				System.setProperty("javax.net.ssl.keyStorePassword", pwd);
			}
		}
		 
		// Client sockets stay plain only if neither the config nor an existing system property
		// names a trust store.
		if (!sslEnabled && System.getProperty("javax.net.ssl.trustStore") == null) {
			socketFactory = SocketFactory.getDefault();
		} else {
			socketFactory = SSLSocketFactory.getDefault();
		}
		// Server sockets use SSL whenever a key store property is set, whether by the config above
		// or earlier.
		if (System.getProperty("javax.net.ssl.keyStore") != null) {
			serverSocketFactory = SSLServerSocketFactory.getDefault();
		} else {
			serverSocketFactory = ServerSocketFactory.getDefault();
		}
	}

	public static final Socket createSocket(String host, int port)
			throws IOException {
		return socketFactory.createSocket(host, port);
	}

	public static final ServerSocket createServerSocket() throws IOException {
		return serverSocketFactory.createServerSocket();
	}

	public static final ServerSocket createServerSocket(int port, int backlog,
			InetAddress bindAddr) throws IOException {
		return serverSocketFactory.createServerSocket(port, backlog, bindAddr);
	}
}
