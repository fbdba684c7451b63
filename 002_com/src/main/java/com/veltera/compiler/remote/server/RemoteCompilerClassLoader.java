/*
 * Builds a URLClassLoader over the "veltera.classpath" entry of the IDE configuration's "Default"
 * mode, with the class loader of RemoteCompiler as its parent. getInstance reads and splits the
 * setting, and the private constructor turns each entry into a file URL. The constructor also
 * keeps the matching File objects, which getPaths returns as a read-only list.
 */
package com.veltera.compiler.remote.server;

import com.veltera.as.IDEHandler;
import com.veltera.interfaces.runtime.IIDESettings;
import com.veltera.rts.RtsUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RemoteCompilerClassLoader extends URLClassLoader {
	private final List<File> paths;
	
	private RemoteCompilerClassLoader(String paths[], ClassLoader parent){
		super(new URL[0], parent);
		List<File> l = new ArrayList<File>();
		int i = 0;
		for (; i < paths.length; i++) {
			try {
				File f = new File(paths[i]);
				// The File is recorded only after addURL succeeds, so the paths list and the
				// loader's URLs stay in step; an entry whose URL is malformed is dropped from
				// both.
				addURL(f.toURI().toURL());
				l.add(f);
			} catch (MalformedURLException e) {}
		}
		
		this.paths = Collections.unmodifiableList(l);
	}
	/**
	 * Returns null when there is no configuration, no "Default" mode, an empty veltera.classpath
	 * or no entries after splitting, so callers must check for null.
	 */
	public static RemoteCompilerClassLoader getInstance() {
		// build class loader
		IIDESettings configFile = IDEHandler.getConfigurationFile();
		if (configFile != null) {
			Map m = (Map)configFile.getModes().get("Default"); //$NON-NLS-1$
			if (m != null) {
				String path = (String)m.get("veltera.classpath");
				if (path != null && path.length() > 0) {
					// Tabs become semicolons, so both separators reach RtsUtil.getPathList in one
					// form.
					String[] paths = RtsUtil.getPathList(path.replace("\t", ";"));
					if (paths.length > 0)
						return new RemoteCompilerClassLoader(paths, RemoteCompiler.class.getClassLoader());
				}
			}
		}
		return null;
	}
	public List<File> getPaths(){
		return paths;
	}
}
