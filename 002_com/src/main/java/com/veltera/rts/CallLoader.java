/*
 * getInstance turns a path string into an ordered list of directories and jars, and loadClass
 * resolves a slash-separated class name against it in the mode init read at class initialization.
 * All instances share the static caches: repos holds one loader per class file or jar entry,
 * fastRepos indexes loaders by class name in on-demand mode, and a single shared URLClassLoader
 * serves the reload-all mode. unloadClass empties the on-demand caches by wildcard pattern, and
 * getLoadedClasses reports what is cached.
 */
package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Loads program classes from a call path, caching one class loader per class so programs can be
 * reloaded according to veltera.code_prefix.reload.
 */
public class CallLoader {
	public static final String separator = File.separator;
	public static final char separatorChar = File.separatorChar;
	public static final String ext = ".class";
	/**
	 * Values of veltera.code_prefix.reload as parsed by init; numbers outside 0..2 fall back to
	 * RELOAD_WHEN_MODIFIED.
	 */
	public static final int RELOAD_ON_DEMAND = 0;
	public static final int RELOAD_WHEN_MODIFIED = 1;
	public static final int RELOAD_ALL_ON_DEMAND = 2;

	/**
	 * Filled only in RELOAD_ON_DEMAND mode: maps a requested class name to its loader, so later
	 * requests skip the file system.
	 */
	private static Map<String, LoaderWithTime> fastRepos = new ConcurrentHashMap<String, LoaderWithTime>();
	/**
	 * Keyed by the canonical .class path for directories and by "<jar>!<name>" for jars; an entry
	 * is replaced when a reload is due.
	 */
	private static Map<String, LoaderWithTime> repos = new ConcurrentHashMap<String, LoaderWithTime>();
	static {
		// Sets codePrefixReload before any instance exists; the mode changes later only if init is
		// called again.
		init();
	}

	private static int codePrefixReload;
	/**
	 * Handed out in RELOAD_ALL_ON_DEMAND mode when VelteraSystem holds no shared loader;
	 * unloadClass replaces it with a fresh, empty one.
	 */
	private static SharedClassLoader currentSharedClassLoader;

	private final SharedClassLoader sharedClassLoader;
	private final PathItem[] callpath;
	/**
	 * When true, a "/"-rooted name loses its leading slash and is searched along the call path;
	 * when false, a "\"-rooted name gets the root of the absolute path prepended.
	 */
	private final boolean applyCodePath;

	/**
	 * isJar is decided once, from whether the path is an existing regular file, so a missing entry
	 * is treated as a directory.
	 */
	static final class PathItem {
		final String path;
		final boolean isJar;

		PathItem(String path) {
			this.path = path;
			isJar = new File(path).isFile();
		}

		public final String toString() { return path; }
	}

	/**
	 * Starts with no URLs and delegates to the thread's context loader; addURL is made public so
	 * appendURLs can add entries later.
	 */
	public static class SharedClassLoader extends URLClassLoader {
		SharedClassLoader() {
			super(new URL[0], Thread.currentThread().getContextClassLoader());
		}
		public void addURL(URL url) {
			super.addURL(url);
		}
	}

	/**
	 * Each instance is rooted at one directory or jar and loads one class; timestamp is the
	 * modification time seen at load, compared later to decide on a reload. repId and fastRepIds
	 * let unloadClass drop every cache entry that points at it.
	 */
	public static class LoaderWithTime extends URLClassLoader {
		final long timestamp;
		final Class clazz;
		private final File classLocation;
		private final String callPath;
		private Vector<String> fastRepIds = new Vector<String>();
		private String repId;

		LoaderWithTime(final String callPath, final File classLocation, File file)
			throws ClassNotFoundException, MalformedURLException {
			super(new URL[] {classLocation.toURI().toURL()}, Thread.currentThread().getContextClassLoader());

			this.callPath = callPath;
			this.classLocation = classLocation;

			// Drops ".class" from the file name, e.g. "Main.class" gives "Main".
			String className = file.getName();
			className = className.substring(0, className.length()-ext.length());
			timestamp = file.lastModified();
			clazz = intLoadClass(className);
		}

		/**
		 * Jar form: the timestamp is the jar's, and the loader is closed before the exception is
		 * rethrown.
		 */
		LoaderWithTime(File classLocation, String className)
			throws ClassNotFoundException, MalformedURLException {
			super(new URL[] {classLocation.toURI().toURL()}, Thread.currentThread().getContextClassLoader());

			callPath = classLocation.getPath();
			this.classLocation = classLocation;
			timestamp = classLocation.lastModified();
			try {
				clazz = intLoadClass(className);
			} catch (ClassNotFoundException e) {
				try {
					close();
				} catch (IOException _ignored_) {}
				throw e;
			}
		}

		/**
		 * Assertions are enabled before the class is defined, since the setting applies only to
		 * classes loaded afterwards. With coverage active, the coverage object defines the class
		 * under a lock on itself.
		 */
		private Class intLoadClass(String className) throws ClassNotFoundException {
			if (VelteraSystem.isUnitTest()) {
				setDefaultAssertionStatus(true);
			}

			ICoverage cov = VelteraSystem.getCoverage();
			if (cov != null) {
				Class c;
				synchronized (cov) {
					c = cov.loadClass(classLocation.getAbsolutePath(), className, false, this);
				}
				return c;
			} else {
				return loadClass(className);
			}
		}

		public File getClassLocation() { return classLocation; }

		public String toString() {
			return getClass().getName() + "[class location: " + classLocation + "]";
		}
	}

	private CallLoader(String[] paths, boolean applyCodePath, SharedClassLoader sharedClassLoader) {
		callpath = new PathItem[paths.length];
		for (int i=0; i<callpath.length; ++i) {
			callpath[i] = new PathItem(paths[i]);
		}
		this.applyCodePath = applyCodePath;
		this.sharedClassLoader = sharedClassLoader;
	}

	/**
	 * fileName is a class path without ".class", e.g. "app/Main"; relative names are tried against
	 * each call-path entry in order and the first that loads wins.
	 */
	public Class loadClass(String fileName) throws ClassNotFoundException {
		File classFile = new File(fileName);
		Path path = classFile.toPath();
		Path root = path.getRoot();
		if (root != null) {
			String rootString = root.toString();
			if (rootString.equals("\\")) {
				if (!applyCodePath) {
					fileName = path.toAbsolutePath().getRoot().toString() +
						path.subpath(0, path.getNameCount()).toString();
					classFile = new File(fileName);
				}
			} else if (rootString.equals("/")) {
				if (applyCodePath) {
					fileName = path.subpath(0, path.getNameCount()).toString();
					classFile = new File(fileName);
				}
			}
		}

		// RELOAD_ON_DEMAND answers from fastRepos or falls to the search below;
		// RELOAD_ALL_ON_DEMAND always answers from the shared loader; RELOAD_WHEN_MODIFIED goes
		// straight to the search.
		switch (codePrefixReload) {
			case RELOAD_ON_DEMAND:
				// just give back the cached copy if available
				LoaderWithTime lwt = fastRepos.get(fileName);
				if (lwt != null) {
					return lwt.clazz;
				}
				break;
			case RELOAD_ALL_ON_DEMAND:
				// Adds the class's directory under the first directory entry that holds the file
				// and loads the bare simple name, e.g. "app/Main" with entry "/srv" adds
				// "/srv/app" and loads "Main".
				File parentFile = classFile.getParentFile();
				if (parentFile != null) {
					if (!parentFile.isAbsolute()) {
						for (int i=0; i<callpath.length; ++i) {
							if (!callpath[i].isJar) {
								if (new File(callpath[i].path + separator + fileName + ext).exists()) {
									appendURLs(sharedClassLoader,
											   new String[] { callpath[i].path + separator + parentFile.getPath() });
									return sharedClassLoader.loadClass(classFile.getName());
								}
							}
						}
						// No directory entry has the file, so only jars or URLs added earlier can
						// supply the class.
						return sharedClassLoader.loadClass(classFile.getName());
					} else {
						if (new File(fileName + ext).exists()) {
							appendURLs(sharedClassLoader, new String[] { parentFile.getPath() });
						}
						return sharedClassLoader.loadClass(classFile.getName());
					}
				} else {
					return sharedClassLoader.loadClass(classFile.getName());
				}
			default:
		}
		Logger lg = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		ClassNotFoundException ex = null;
		// Absolute names, or a call path left empty because a "*" entry matched no jars, load the
		// file directly; otherwise the last entry's failure is rethrown when none loads.
		if (callpath != null && callpath.length > 0 && !classFile.isAbsolute()) {
			for (int i=0; i<callpath.length; ++i) {
				if (callpath[i].isJar) {
					try {
						if (lg != null) {
							lg.info("TRY LOADING:" + callpath[i].path + "/" + fileName);
						}
						return loadClass(callpath[i].path, fileName);
					} catch (ClassNotFoundException e) {
						ex = e;
						if (lg != null) {
							lg.info(callpath[i].path + "/" + fileName + " FAILED!");
						}
					}
				} else {
					StringBuffer sb = new StringBuffer(callpath[i].path);
					try {
						sb.append(separator);
						sb.append(fileName);
						sb.append(ext);
						if (lg != null) {
							lg.info("TRY LOADING:" + sb.toString());
						}
						return loadClass(callpath[i].path,
										 new File(sb.toString()),
										 fileName);
					} catch (ClassNotFoundException e) {
						ex = e;
						if (lg != null) {
							lg.info(sb.toString() + " FAILED!");
						}
					}
				}
			}
			throw ex;
		} else {
			return loadClass("", new File(fileName + ext), fileName);
		}
	}

	/**
	 * A path that cannot be canonicalized is added as given; a malformed URL is skipped.
	 */
	private static void appendURLs(SharedClassLoader loader, String[] paths) {
		for (String p : paths) {
			File file = new File(p);
			try {
				file = file.getCanonicalFile();
			} catch (IOException _ignored_) {}
			try {
				loader.addURL(file.toURI().toURL());
			} catch (MalformedURLException _ignored_) {}
		}
	}

	public static CallLoader getInstance(String callpath) {
		return getInstance(callpath, false);
	}

	public static CallLoader getInstance(String callpath, boolean applyCodePath) {
		CallLoader retval = null;
		StringTokenizer st = new StringTokenizer(callpath, "\n" + File.pathSeparatorChar);
		if (st.countTokens() > 0) {
			final List<String> jars = new ArrayList<String>();
			while (st.hasMoreTokens()) {
				String path = st.nextToken();
				File file = new File(path);
				if ("*".equals(file.getName())) {
					File dir = file.getParentFile();
					if (dir != null && dir.exists()) {
						final String sep = dir.getPath() + File.separator;
						File[] files = dir.listFiles(new FilenameFilter() {
							public boolean accept(File dir, String name) {
								return name.endsWith(".jar");
							}
						});
						for (File f : files) {
							jars.add(sep + f.getName());
						}
					}
				} else if (".".equals(file.getName())) {
					jars.add(0, path);
				} else {
					jars.add(path);
				}
			}
			final String[] path = jars.toArray(new String[jars.size()]);

			SharedClassLoader loader;
			// In this mode every instance shares one loader, registered in VelteraSystem on first
			// use, and each entry is appended to it here.
			if (codePrefixReload == RELOAD_ALL_ON_DEMAND) {
				loader = (SharedClassLoader) VelteraSystem.get(SharedClassLoader.class);
				if (loader == null) {
					if (currentSharedClassLoader == null) {
						currentSharedClassLoader = new SharedClassLoader();
					}
					loader = currentSharedClassLoader;
					VelteraSystem.set(SharedClassLoader.class, loader);
				}
				appendURLs(loader, path);
			} else {
				loader = null;
			}

			retval = new CallLoader(path, applyCodePath, loader);
		}
		return retval;
	}

	/**
	 * Jar lookup keyed by "<jar>!<name>": in RELOAD_WHEN_MODIFIED mode a differing jar time closes
	 * the old loader and loads anew. In RELOAD_ON_DEMAND mode the class is also indexed by name,
	 * and a reused loader records that name so unloadClass can remove it.
	 */
	private Class loadClass(String callPath, String fileName) throws ClassNotFoundException {
		String repId = callPath + '!' + fileName;
		File file = new File(callPath);
		LoaderWithTime lwt = repos.get(repId);
		if (lwt == null || (codePrefixReload == RELOAD_WHEN_MODIFIED &&
							file.lastModified() != lwt.timestamp)) {
			if (lwt != null) {
				try {
					lwt.close();
				} catch (IOException _ignored_) {}
			}
			try {
				lwt = new LoaderWithTime(file, fileName);
			} catch (MalformedURLException e) {
				throw new ClassNotFoundException(fileName + ", " + e);
			}
			repos.put(repId, lwt);
			if (codePrefixReload == RELOAD_ON_DEMAND) {
				lwt.repId = repId;
				fastRepos.put(fileName, lwt);
			}
			System.gc();
		} else {
			if (lwt != null && codePrefixReload == RELOAD_ON_DEMAND) {
				fastRepos.put(fileName, lwt);
				lwt.fastRepIds.add(fileName);
			}
		}
		return lwt.clazz;
	}

	/**
	 * Keyed by the canonical .class path, so different spellings of one file share a loader, which
	 * is rooted at the file's directory.
	 */
	private Class loadClass(String callPath, File file, String className)
		throws ClassNotFoundException {
		final String repId;
		final File parent;
		try {
			repId = file.getCanonicalPath();
			file = new File(repId);
			parent = file.getParentFile();
		} catch (IOException e) {
			throw new ClassNotFoundException(file.getPath() + ", " + e);
		}
		LoaderWithTime lwt = repos.get(repId);
		if (lwt == null || (codePrefixReload == RELOAD_WHEN_MODIFIED &&
							file.lastModified() != lwt.timestamp)) {
			if (lwt != null) {
				try {
					lwt.close();
				} catch (IOException _ignored_) {}
			}
			try {
				lwt = new LoaderWithTime(callPath, parent, file);
			} catch (MalformedURLException e) {
				throw new ClassNotFoundException(file.getPath() + ", " + e);
			}
			repos.put(repId, lwt);
			if (codePrefixReload == RELOAD_ON_DEMAND) {
				lwt.repId = repId;
				fastRepos.put(className, lwt);
			}
			System.gc();
		} else {
			if (lwt != null && codePrefixReload == RELOAD_ON_DEMAND) {
				fastRepos.put(className, lwt);
				lwt.fastRepIds.add(className);
			}
		}
		return lwt.clazz;
	}

	/**
	 * Returns how many cached loaders were dropped. RELOAD_ALL_ON_DEMAND only swaps in a fresh
	 * shared loader and reports 1 except in standalone, charva and mobile runtimes or without
	 * RuntimeInfo; RELOAD_WHEN_MODIFIED drops nothing, since changed files reload on the next
	 * request.
	 */
	public static int unloadClass(String[] classes) {
		int retval = 0;
		switch (codePrefixReload) {
			case RELOAD_ALL_ON_DEMAND:
				currentSharedClassLoader = new SharedClassLoader();
				RuntimeInfo info = (RuntimeInfo) VelteraSystem.get(RuntimeInfo.class);
				if (info != null) {
					switch (info.getRuntimeEnvironmentType()) {
						case STANDALONE:
						case STANDALONE_CHARVA:
						case MOBILE:
							return 0;
						default:
							return 1;
					}
				}
				return 0;
			case RELOAD_WHEN_MODIFIED:
				return 0;
		}

		// A null array unloads everything; the single null pattern is never used because unloadAll
		// short-circuits the match.
		final boolean unloadAll = (classes == null);
		final String[] regexs;
		if (unloadAll) {
			regexs = new String[1];
		} else {
			regexs = new String[classes.length];
			for (int i=0; i<classes.length; ++i) {
				final StringBuilder sb = new StringBuilder();
				StringBuilder nostars = new StringBuilder();
				char[] chars = classes[i].toCharArray();
				for (char c : chars) {
					if (c == '*') {
						if (nostars.length() > 0) {
							sb.append(Pattern.quote(nostars.toString()));
						}
						sb.append(".*");
						nostars = new StringBuilder();
					} else {
						nostars.append(c);
					}
				}
				if (nostars.length() > 0) {
					sb.append(Pattern.quote(nostars.toString()));
				}
				regexs[i] = sb.toString();
			}
		}

		if (regexs.length > 0) {
			// Loops over a snapshot of the keys because entries are removed inside the loop; a
			// match also removes the loader's recorded extra names and its repos entry.
			for (Object key : fastRepos.keySet().toArray()) {
				for (String r : regexs) {
					if (unloadAll || key.toString().matches(r)) {
						LoaderWithTime lwt = fastRepos.remove(key);
						if (lwt != null) {
							try {
								lwt.close();
							} catch (IOException _ignored_) {}
							for (String s : lwt.fastRepIds) {
								fastRepos.remove(s);
							}
							repos.remove(lwt.repId);
							++retval;
						}
					}
				}
			}
		}
		if (retval > 0) {
			System.gc();
		}
		return retval;
	}

	/**
	 * A non-numeric value is read as a flag: values Config.isTruthy accepts select
	 * RELOAD_WHEN_MODIFIED, anything else RELOAD_ON_DEMAND.
	 */
	public static void init() {
		String value = Config.getProperty3("veltera.code_prefix.reload", Integer.toString(RELOAD_WHEN_MODIFIED));
		try {
			codePrefixReload = Integer.parseInt(value);
			if (codePrefixReload < 0 ||
				codePrefixReload > RELOAD_ALL_ON_DEMAND) {
				codePrefixReload = RELOAD_WHEN_MODIFIED;
			}
		} catch (NumberFormatException e) {
			if (Config.isTruthy(value)) {
				codePrefixReload = RELOAD_WHEN_MODIFIED;
			} else {
				codePrefixReload = RELOAD_ON_DEMAND;
			}
		}
	}

	/**
	 * Each returned vector holds a call path followed by "name,timestamp" entries, sorted
	 * case-insensitively on Windows. Empty in RELOAD_ALL_ON_DEMAND mode; names are repos keys when
	 * reloading on modification and class names from fastRepos otherwise.
	 */
	public static Vector<Vector<String>> getLoadedClasses() {
		Vector<Vector<String>> v = new Vector<Vector<String>>();
		if (codePrefixReload == RELOAD_ALL_ON_DEMAND) {
			return v;
		}
		final boolean isWindows = OSValidator.isWindows();
		final Comparator<String> cp = new Comparator<String>() {
			public int compare(String o1, String o2) {
				return (isWindows)
					? o1.compareToIgnoreCase(o2)
					: o1.compareTo(o2);
			}
		};
		Map<String, Set<String>> m = new TreeMap<String, Set<String>>(cp);
		Map<String, LoaderWithTime> r;
		if (codePrefixReload == RELOAD_WHEN_MODIFIED) {
			r = repos;
		} else {
			r = fastRepos;
		}
		for (String cn : r.keySet()) {
			LoaderWithTime lwt = r.get(cn);
			Set<String> s = m.get(lwt.callPath);
			if (s == null) {
				s = new TreeSet<String>(cp);
				m.put(lwt.callPath, s);
			}
			s.add(cn + ',' + lwt.timestamp);
		}
		for (String cp1 : m.keySet()) {
			Vector<String> s = new Vector<String>();
			v.addElement(s);
			s.addElement(cp1);
			for (String cn : m.get(cp1)) {
				s.addElement(cn);
			}
		}
		return v;
	}
}
