/*
 * Adds a multitasking handler returning an int to the remote application factory, plus a property
 * key.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

public interface AppFactoryMultitasking extends AppFactory, Remote {
  String MULTITASKING_PROP = "veltera.as.multitasking"; //$NON-NLS-1$
  
  int handleMultitasking() throws IOException;
}
