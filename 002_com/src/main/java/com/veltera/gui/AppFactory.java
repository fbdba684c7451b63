package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * Remote callback object through which the application server reaches the client application.
 */
public interface AppFactory extends Remote {
  /**
   * Create a new GuiFactory in the caller application server (AS).
   * @return a new GuiFactory
   * @throws IOException
   */
  GuiFactory newGuiFactory() throws IOException;

  void exit(String key) throws IOException;

  void killedByServer(int key) throws IOException;

  boolean getNoexit() throws IOException;

  String[][] getIsconfig() throws IOException;

  /**
   * Send a message to the AppServer.
   * @throws IOException 
   */
  void sendMessage(String objKey, String query, boolean msg) throws IOException;

  /**
   * Remote call; any transport failure surfaces as IOException.
   */
  String activateLic(byte[] license, String path, int block) throws IOException;
}
