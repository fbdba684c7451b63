/*
 * Gathers license information from the default configuration and from each existing candidate
 * properties file, then shows it in a Swing dialog, or on standard output if the dialog fails.
 * doCheck fills the shared static path array and removes duplicate existing files. It then calls
 * check once with no path and once per file. check runs the property lookup on a new thread that
 * Config marks, pointing "veltera.conf.only" at the file meanwhile, and blocks until that thread
 * signals. displayLicenseId formats the slash-separated id.
 */
package com.veltera.rts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JOptionPane;

public class LicenseCheck {
	
	private static final String fileSep = Config.fileSeparator;
	private static final String PREFIX = "veltera.";
	private static final String PREFIX_ND = "veltera";
	private static final String propFile = "veltera.properties";
	
	private static String[] list = {
			Config.configDir + fileSep + propFile,		// 0
			System.getProperty("user.home") + fileSep + propFile, // 1
			null,										// 2
			null,										// 3
			null										// 4
	};
	
	public static void main(String[] argv) {
		
		String title = "velteRa license info";
		java.awt.Image img = java.awt.Toolkit.getDefaultToolkit().createImage(com.veltera.gui.client.swing.SwingErrorBox.class.getResource("veltera.png"));
		
		ArrayList msgs = doCheck();
		// Entry 0 is the default-configuration result; the per-file entries after it are wrapped
		// in parentheses.
		for (int i=1;i<msgs.size();i++){
			msgs.set(i,"("+msgs.get(i)+")");
		}
		try {
			JOptionPane.showMessageDialog(null,msgs.toArray(), title, 
					JOptionPane.INFORMATION_MESSAGE,new javax.swing.ImageIcon(img));
		} catch (Exception e) {
			// Reached when the dialog cannot be shown, so the same lines go to the console.
			System.out.println(title);
			System.out.println("");
			for (int i=0;i<msgs.size();i++){
				System.out.println(msgs.get(i));
			}
		}
	}

	public static ArrayList doCheck(){

		LicenseCheck lc = new LicenseCheck();
		ArrayList Return = new ArrayList();
		
		try {
			ClassLoader loader = lc.getClass().getClassLoader();
			// A null loader, or a missing resource that makes getPath throw, leaves slot 2 as it
			// was.
			if (loader != null) {
				java.net.URL location = loader.getResource(propFile);
				list[2] = location.getPath();
			}
		} catch (Exception err) {
		}

		// Slot 3 comes from the "veltera.conf" system property; slot 4 is built from the directory
		// in the VELTERA environment variable.
		list[3] = System.getProperty(PREFIX + "conf");
		String propDir;
		if ((propDir = System.getenv(PREFIX_ND.toUpperCase())) != null) {
			list[4] = propDir + fileSep + PREFIX + "properties";
		}
		
		StringBuffer sb = new StringBuffer();
		new LicenseCheck().check(null,sb);
		Return.add(sb.toString());
		
		// Keyed by canonical path in insertion order, so two slots naming one file are checked
		// once.
		Set<String> files = new LinkedHashSet<String>();
		for (int i=0;i<list.length;i++) {
			if (list[i] != null) {
				java.io.File f = new java.io.File(list[i]);
				if (f.exists()) {
					try {
						files.add(f.getCanonicalFile().getAbsolutePath());
					} catch (IOException err) {
						files.add(f.getAbsolutePath());
					}
				}
			}
		}
		for (String path : files) {
			// The buffer is reused, so the previous entry's text is cleared before the path
			// prefix.
			sb.delete(0, sb.length());
			sb.append(path);
			sb.append(": ");
			new LicenseCheck().check(path,sb);
			Return.add(sb.toString());
		}
		return Return;
	}

	private LicenseCheck() {
	}
	
	// Reads the license info on a separate non-runtime thread and waits for it to finish
	private void check(String path, StringBuffer sb) {
		// The flag stops a lost wakeup: if the worker finishes before wait, lock[0] is already
		// true and wait is skipped.
		final boolean[] lock = new boolean[1];
		Runnable run = () -> {
			Config.markCurrentThread();
			String confOnlySave = System.getProperty("veltera.conf.only");
			try {
				String lic;
				try {
					if (path != null) {
						System.setProperty("veltera.conf.only", path);
					}
					// Any Throwable here, such as a value with no '/' or fewer than nine
					// characters, yields the invalid-or-missing message.
					lic =  Config.getProperty3(".licinfo", "cracked version!");
					int pos=0;
					char chr='_';

					// Example: "a/b/c_xx12345678" cuts from '_' to the last eight chars, giving
					// "a/b/c12345678"; '@' wins over '_'. Without either, "a/b/c-12345678" drops
					// the ninth-last char.
					if (lic.substring(lic.lastIndexOf('/')).indexOf('_') >= 0 || lic.substring(lic.lastIndexOf('/')).indexOf('@') >= 0) {

						if (lic.substring(lic.lastIndexOf('/')).indexOf('@') >= 0) {
							chr = '@';
						}
						pos = lic.lastIndexOf('/');
						pos = pos + lic.substring(lic.lastIndexOf('/')).indexOf(chr);
						lic = lic.substring(0,pos) + lic.substring(lic.length() - 8);
					} else {
						lic = lic.substring(0,lic.length() - 9) + lic.substring(lic.length() - 8);
					}
					    
					// The last eight chars become their own segment, "a/b/c/12345678"; the
					// sentinel 99991231 becomes "permanent".
					if (lic.endsWith("99991231")){
						lic = lic.substring(0,lic.length() - 8) + "/" + "permanent";
					} else {
						lic = lic.substring(0,lic.length() - 8) + "/" + lic.substring(lic.length() - 8);
					}    
					sb.append(displayLicenseId(lic,false));
					// The default "1" makes a missing flag report an expired license.
					String expd = Config.getProperty3(".expired", "1");
					if (com.veltera.rts.Config.isTruthy(expd)) {
						sb.append("=> expired license");
					}
				} catch (Throwable ex) {				
					sb.append("=> invalid or missing license");
				} 
			} finally {
				if (confOnlySave != null) {
					System.setProperty("veltera.conf.only", confOnlySave);
				} else {
					System.clearProperty("veltera.conf.only");
				}
				synchronized (lock) {
					lock[0] = true;
					lock.notify();
				}
			}
		};
		new Thread(run).start();
		synchronized (lock) {
			if(!lock[0]) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
	}
	
	/**
	 * With cut, the id is truncated at the first '@', else at the first '_'. Example:
	 * "p/0/5/7777777" becomes "p/unlim/5/unlim".
	 */
	public static String displayLicenseId(String licenseId, boolean cut) {
		java.lang.StringBuffer sb = null;
		int idx;
		if (cut && ((idx = licenseId.indexOf('@')) >= 0 ||
			    (idx = licenseId.indexOf('_')) >= 0)) {
			licenseId = licenseId.substring(0,idx);
		}
		String[] ss = licenseId.split("\\/");
		    sb = new java.lang.StringBuffer(ss[0]);
		    for (int i=1; i<ss.length; i++) {
			sb.append("/");
			switch (i) {
			case 1:
			case 2:
			    if ("0".equals(ss[i])) {
				sb.append("unlim");
				continue;
			    }
			    break;
			case 3:
			    if ("7777777".equals(ss[i])) {
				sb.append("unlim");
				continue;
			    } 
			}
			sb.append(ss[i]);
		    }
		    return sb.toString();
	}

}
