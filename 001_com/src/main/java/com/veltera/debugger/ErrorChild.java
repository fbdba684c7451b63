package com.veltera.debugger;

import java.io.InputStream;

/**
 * Copies a child process's error stream to System.err on a daemon thread started by the
 * constructor.
 */
public class ErrorChild extends Child implements Runnable {
public final String rcsid = "$Id: ErrorChild.java 13950 2012-05-30 09:11:00Z devuser2 $";
private InputStream inp;
public ErrorChild(InputStream inp) {
	super();
	this.inp = inp;
	t = new Thread(this);
	t.setDaemon(true);
	t.start();
}

public void run() {
    int len;
    byte[] buf = new byte[1024];
    try {
    	// read returns -1 at end of stream; stopRun is checked after each read, so a blocked read
    	// delays stopping.
    	while ((len = inp.read(buf)) >= 0) {
    		if (stopRun) break;
    		String s = new String(buf, 0, len);
    		System.err.print(s);
    	}
	} catch(Exception e) {
	}
}
}
