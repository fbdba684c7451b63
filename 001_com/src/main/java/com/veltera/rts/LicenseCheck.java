/*
 * Collects license text for the default configuration and for each existing configuration file in
 * the search list, then shows it in a dialog or on stdout. doCheck fills the search slots that
 * depend on the runtime and calls check for each file. check points the veltera.conf.only system
 * property at the file, builds a fresh Config and formats its .licinfo and .expired values.
 */
package com.veltera.rts;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import com.veltera.gui.client.swing.SwingErrorBox;

/**
 *  License information utility.
 */
public class LicenseCheck {
  public final static String rcsid = "$Id: LicenseCheck.java 17698 2014-03-07 11:16:43Z dev_user $";

  /**
   * Search order for configuration files: system dir, user home, classpath resource, then the
   * veltera.conf property; slots 2 and 3 are filled in by doCheck.
   */
  private static final String fileSep = Config.fileSeparator;
  private static final String PREFIX = "veltera.";
  private static final String PREFIX_ND = "veltera";
  private static final String propFile = PREFIX + "properties";

  /**
   * Slots that are still null are skipped by doCheck.
   */
  private static String[] list = {
    Config.configDir + fileSep + PREFIX_ND + ".properties",
    System.getProperty("user.home") + fileSep + PREFIX_ND + ".properties",
    null,
    null
  };
  
  public static void main(String[] argv) {
  	String title = "velteRa license info";
    Image img = Toolkit.getDefaultToolkit().
    createImage(SwingErrorBox.class.getResource("veltera.png"));//$NON-NLS-1$

    ArrayList msgs = doCheck();
    // The first entry, from the default configuration, stays plain; entries for each file are put
    // in parentheses.
    for (int i = 1; i < msgs.size(); i++) {
    	msgs.set(i, "(" + msgs.get(i) + ")");
    }
    try {
    	JOptionPane.showMessageDialog(null, msgs.toArray(), title, 
    			JOptionPane.INFORMATION_MESSAGE, new ImageIcon(img));
    } catch (Exception e) {
    	// Reached when the dialog cannot be shown, for example without a display.
    	System.out.println(title);
    	System.out.println("");
    	for (int i = 0; i < msgs.size(); i++) {
    		System.out.println(msgs.get(i));
    	}
    }
  }
  
  public static ArrayList doCheck() {
  	LicenseCheck lc = new LicenseCheck();
  	ArrayList Return = new ArrayList();

  	try {
	  	//	locate the properties file on the classpath
	  	ClassLoader loader = lc.getClass().getClassLoader();
	  	if (loader != null) {
	  		URL location = loader.getResource(propFile);
	    	// If the resource is not found, location is null and the empty handler leaves slot 2
	    	// as it was.
	    	list[2]     = location.getPath();
	  	}
  	} catch (Exception e) {};
  	list[3] = System.getProperty("veltera.conf");
  	
  	StringBuffer sb = new StringBuffer();
    new LicenseCheck().check(null, sb);
    Return.add(sb.toString());
    for (int i = 0; i < list.length; i++) {
      if (list[i] == null) {
      	continue;
      }
      File f = new File(list[i]);
      // Files that do not exist are skipped; sb is cleared and reused for each one.
      if (f.exists()) {
      	sb.delete(0, sb.length());
      	sb.append(list[i]);
      	sb.append(": ");
        new LicenseCheck().check(list[i], sb);
        Return.add(sb.toString());
      }
    }
    
    return Return;
  }
  
  private LicenseCheck() {
    super();
  }

  /**
   * Appends the license info read from the given configuration file
   * (or the default configuration when path is null) to sb.
   */
  private void check(String path, StringBuffer sb) {
    try {
      if (path != null) {
        System.setProperty("veltera.conf.only", path);
      }
      Config c = new Config();
      String ver = Config.getProperty4(c, ".licinfo", "cracked version!");
      // The last 8 characters of .licinfo are a suffix; the sentinel value shown becomes
      // "/permanent", and any other suffix is kept after a '/'. A value shorter than 8 characters
      // throws and is reported as invalid.
      if (ver.endsWith("99991231")) {
      	ver = ver.substring(0, ver.length() - 8);
      	ver += "/permanent";
  	 } else {
  		ver = ver.substring(0, ver.length() - 8) + "/" + ver.substring(ver.length() - 8);
  	 }
      sb.append(ver);
      // A missing .expired defaults to "1" before it is passed to Config.isTruthy.
      String expd = Config.getProperty4(c, ".expired", "1");
      if (Config.isTruthy(expd)) {
        sb.append("=> expired license");
      }
    } catch (Throwable ex) {
      sb.append("=> invalid or missing license");
    }
  }
  
}
