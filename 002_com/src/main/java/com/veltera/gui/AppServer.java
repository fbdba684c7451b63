package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * Remote entry point of the application server.
 */
public interface AppServer extends Remote {
  /** Message <I>ERROR: Client release is incompatible with Veltera Application Server</I>. */
  String MSG_RELEASE_NO_MATCH =
      "ERROR: Client release is incompatible with Veltera Application Server"; //$NON-NLS-1$
  /** Message <I>Max number of connections reached</I>. */
  String MSG_MAX_NUMBER_OF_CONNECTIONS_REACHED =
      "Max number of connections reached"; //$NON-NLS-1$
  
  /** Constant <I>0</I>. */
  int CLDATA_CONF = 0; 
  /** Constant <I>1</I>. */
  int CLDATA_USER = 1;
  /** Constant <I>2</I>. */
  int CLDATA_PWD = 2;
  /** Constant <I>3</I>. */
  int CLDATA_DEBUG = 3;
  /** Constant <I>4</I>. */
  int CLDATA_UTILITY = 4;
  /** Constant <I>5</I>. */
  int CLDATA_WEB_CLIENT = 5;
  /** Constant <I>6</I>. */
  int CLDATA_SIZE = 6;
  
  String getCSVersion() throws IOException;
  
  String getCsVersion() throws IOException;
  
  /**
   * The start overloads differ in credentials and in whether a GuiFactory or an AppFactory is
   * passed.
   */
  int start(String encoding, String[] launch, GuiFactory gfact) throws IOException;
  
  int start(String encoding, String user, String[] launch, GuiFactory gfact) throws IOException;
  
  int start(String encoding, String user, String[] launch, String password, GuiFactory gfact) throws IOException;
  
  int start(String encoding, String[] launch, String publicKey, AppFactory afact) throws IOException;
  
  int start(String encoding, String[] launch, String[] publicKey, AppFactory afact) throws IOException;
  
  void kill(int n, int z) throws IOException;
  
  void info() throws IOException;
  
  /**
   * The returned bytes are opaque to the client and are used for the server call session.
   */
  byte[] initServerCallSession() throws IOException;
  
  /**
   * Listen to client calls from server side.
   * @throws IOException 
   */
  ServerCall getServerCall(String objKey, int data) throws IOException;
  
  /**
   * Listen to client calls from server side.
   * @throws IOException 
   */
  ServerCall getServerCall(String objKey, int id, String secretKey) throws IOException;
  
  /**
   * Listen to client calls from server side.
   * @throws IOException 
   */
  ServerCall getServerCall(String objKey, int id, String[] secretKeys) throws IOException;
}
