/*
 * Builds the runtime's logger and hands it out only to callers whose trace category bits overlap
 * the configured trace level. The first get, or one asking for a new file, reads the level and
 * file settings from a Config object or system properties, loads the logger class by name, expands
 * time and directory tokens in the file name and opens it. setTraceLevel and setLogFile change the
 * level or target at run time, and level changes are announced to property change listeners.
 * closeLog and the finalization hooks close the file.
 */
package com.veltera.logger;

import com.veltera.rts.Config;
import com.veltera.rts.Finalizable;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Version;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One instance per runtime is kept in VelteraSystem and holds the active logger, the trace mask
 * and every file name already opened.
 */
public class LoggerFactory implements Finalizable{
	/**
	 * Each category is a single bit so a trace level can combine them; for example a level of 9
	 * enables TR_ENV and TR_IO, so get(TR_IO) returns the logger and get(TR_ESQL) returns null.
	 */
	public static final int TR_NONE             = 0;
	public static final int TR_ENV              = 1;
	public static final int TR_C_STACK          = 2;   // Cobol stack info
	public static final int TR_P_STACK          = 4;
	public static final int TR_IO               = 8;
	public static final int TR_IO_KEY           = 16;
	public static final int TR_IO_RECORD        = 32;
	public static final int TR_TC_PROBLEMS      = 64;
	public static final int TR_TC_RPC_CALL      = 128;
	public static final int TR_ESQL             = 256;
	public static final int TR_GUI              = 512;
	public static final int TR_LIB_STACK        = 1024;
	public static final int TR_DEVELOPERS       = 2048;

	/**
	 * Names opened so far in this runtime; opening one of them again forces append, so earlier
	 * output is kept.
	 */
	private Set<String> logFiles = new HashSet<String>();
	private Logger logger;
	/**
	 * Cleared after the first get; from then on the logger is only rebuilt when a new file is
	 * requested.
	 */
	private boolean firstTime = true;
	private int traceLevel = 0;
	/**
	 * Settings handed to the logger's setFileName: size limit in bytes (not positive means none),
	 * number of rotated files, and whether to append.
	 */
	private int logLen;
	private int count = 1;
	private boolean append;
	/**
	 * Created by the first listener added; level changes are only announced once it exists.
	 */
	private PropertyChangeSupport changeListeners;

	/**
	 * Both hooks only close the current logger, and a second run finds logger null and does
	 * nothing.
	 */
	public void myFinalize() {
	    intCloseLog();
	}
	
	public void finalize() {
	    intCloseLog();		
	}

	private void intCloseLog() {
	    if (logger != null) {
			logger.close();
			logger = null;
		}		
	}

    public static void addPropertyChangeListener(PropertyChangeListener l) {
        if (l == null) {
            return;
        }
        final LoggerFactory lf = get();
        // Locking the instance keeps two first listeners from each creating their own support
        // object.
        synchronized (lf) {
	        if (lf.changeListeners == null) {
	        	lf.changeListeners = new PropertyChangeSupport(lf);
	        }
	        lf.changeListeners.addPropertyChangeListener(l);
        }
    }

    public static void removePropertyChangeListener(PropertyChangeListener l) {
        if (l == null) {
            return;
        }
        final LoggerFactory lf = get();
        if (lf.changeListeners != null) {
	        synchronized (lf) {
		        lf.changeListeners.removePropertyChangeListener(l);
	        }
        }
    }

	/**
	 * Creates the instance on first use and stores it in VelteraSystem, so all static methods
	 * share the same state.
	 */
	private static LoggerFactory get() {
		LoggerFactory lf = (LoggerFactory)VelteraSystem.get(LoggerFactory.class);
		if (lf == null) {
			VelteraSystem.set(LoggerFactory.class,lf = new LoggerFactory());
		}
		return lf;
	}

	private static void createLogger(Config config, LoggerFactory lf, boolean readLevel) {
		// setTraceLevel passes false: the level it was given stays. With no Config object the
		// system-wide properties are read; the other branch reads the passed configuration.
		if (readLevel && config == null) {
			lf.traceLevel = Config.getIntProperty(".tracelevel", TR_NONE);
		} else if (readLevel) {
			lf.traceLevel = Config.getIntProperty(config, ".tracelevel",
					TR_NONE);
		}
		// A level of zero skips creation, leaving any existing logger in place.
		if (lf.traceLevel != 0) {
			String prefix = Config.getPrefix();
			int i = 0;

			// A trailing dot is removed from the prefix so the default name is built from a clean
			// prefix, for example "veltera." becomes "veltera".
			if (prefix != null && (i = prefix.length()) > 0) {
				if (prefix.charAt(i - 1) == '.') {
					prefix = prefix.substring(0, i - 1);
				}
			} else {
				prefix = "";
			}

			String logClass;
			String logFile;
			boolean otherVeltera;
			// Defaults are Java14Logger, a file in the temp directory named after the prefix plus
			// the handler's generation number, no size limit, one file, overwrite and no thread
			// info; prefix "veltera." gives "%t/veltera%g.log".
			if (config == null) {
				logClass = Config.getProperty3(".logclass",
						"com.veltera.logger.Java14Logger");
				logFile = Config
						.getProperty3(".logfile", "%t/" + prefix + "%g.log");
				lf.logLen = Config.getIntProperty(".logfile.maxlen", -1);
				lf.count = Config.getIntProperty(".logfile.number", 1);
				lf.append = Config.getBooleanProperty(".logfile.append", false);
				otherVeltera  = Config.getBooleanProperty(".logfile.thread", false);								
			} else {
				logClass = Config.getProperty4(config, ".logclass",
						"com.veltera.logger.Java14Logger");
				logFile = Config.getProperty4(config, ".logfile", "%t/"
						+ prefix + "%g.log");
				lf.logLen = Config.getIntProperty(config, ".logfile.maxlen", -1);
				lf.count = Config.getIntProperty(config, ".logfile.number", 1);
				lf.append = Config.getBooleanProperty(config, ".logfile.append", false);
				otherVeltera  = Config.getBooleanProperty(config, ".logfile.thread", false);
			}
			// Time and directory tokens are expanded and the directory is created now; %g passes
			// through to the logger.
			String file = decodeName(logFile);
			try {
				Class<?> loggerClass;
				if ((loggerClass = Class.forName(logClass)) == null) {
					throw new InstantiationException(logClass + " is not found!!!");
				}
				// The class must implement Logger, since it is instantiated by reflection and
				// cast.
				if (!Logger.class.isAssignableFrom(loggerClass)) {
					throw new InstantiationException(logClass + "!="
							+ Logger.class);
				}
				// The old logger releases its file before it is replaced.
				if (lf.logger != null) {
					lf.logger.setFileName(null);
				}
				lf.logger = ((Logger) Class.forName(logClass).newInstance());
				// A name already in logFiles is opened in append mode, so redirecting back to an
				// earlier file does not truncate it.
				boolean b = lf.logFiles.contains(file);
				lf.logger.setFileName(file, lf.logLen, lf.count,lf.append || b);
				setShowThreadInfo(lf, otherVeltera);
				// The banner and environment lines are written only on the first open of a file.
				if (!b) {
					lf.logFiles.add(file);
					if(Config.getPrefix() == "veltera.")
						lf.logger.info("VELTERA " + Version.getVersion());
					else
					    lf.logger.info(prefix.toUpperCase());
					// With TR_ENV set, the JVM input arguments are logged in one message, one
					// argument per line.
					if ((lf.traceLevel & TR_ENV) != 0) {
						final String nl = System.getProperty("line.separator",
								"\n");
						String s = " JVM Options=";
						Iterator it = ManagementFactory.getRuntimeMXBean()
								.getInputArguments().iterator();
						while (it.hasNext()) {
							s += nl + "      " + (String) it.next();
						}
						lf.logger.info(s);
					}
				}
			} catch (Exception e) {
				// Any failure, such as a missing or unsuitable class or an I/O error, surfaces as
				// an unchecked VelteraRuntimeException.
				throw new VelteraRuntimeException(e);
			}
		}
	}

	/**
	 * Use configuration found on system properties.
	 */
	public static Logger get(int traceMask) {
		return get(null, traceMask);
	}

	/**
	 * Use configuration passed as parameter
	 */
	public static Logger get(Config config, int traceMask) {
		return get(config, traceMask, false);
	}

	/**
	 * Recreates the logger from the configuration on first use or when
	 * redirectToNewFile is set; returns null if the trace mask is not enabled
	 * (a mask of -99 always returns the current logger).
	 */
	public static Logger get(Config config, int traceMask,
			boolean redirectToNewFile) {
		LoggerFactory lf = get();
		// A redirect re-reads every setting, the trace level included, and opens a fresh logger.
		if (redirectToNewFile || lf.firstTime) {
			createLogger(config, lf, true);
		}
		lf.firstTime = false;
		// -99 bypasses the mask; otherwise at least one bit of traceMask must be set in the trace
		// level, so a level of zero always yields null here.
		return (lf.traceLevel & traceMask) != 0 || traceMask == -99 ? lf.logger
				: null;
	}

    public static void setTraceLevel(int traceLevel) {
        LoggerFactory lf = get();
        int old = lf.traceLevel;
        lf.traceLevel = traceLevel;
        // TR_NONE closes the file and drops the logger. A non-zero level with no logger builds one
        // from system properties and keeps the level just given, since createLogger is told not to
        // read it.
        if (traceLevel == TR_NONE) {
            if (lf.logger != null) {
                setLogFile(lf, null);
                lf.logger = null;
            }
        } else if (lf.logger == null){
            createLogger(null, lf, false);
        }
        // Listeners receive the old and new level under the prefix plus "tracelevel".
        if (lf.changeListeners != null) {
        	lf.changeListeners.firePropertyChange(Config.getPrefix() + "tracelevel", old, traceLevel);
        }
    }
    
    public static int getTraceLevel() {
    	return get().traceLevel;
    }

    public static void setLogFile(String filename) {
        LoggerFactory lf = get();
        setLogFile(lf, filename);
    }

	/**
	 * Rotation settings are re-read from system properties here even when the logger was built
	 * from a Config object. The name is used as given, without decodeName, and a null name
	 * releases the logger's file. With no logger, nothing is opened and the name is not recorded.
	 */
	private static void setLogFile(LoggerFactory lf, String filename) {
        Logger clogger = lf.logger;
        lf.logLen = Config.getIntProperty(".logfile.maxlen", -1);
        lf.count = Config.getIntProperty(".logfile.number", 1);
        lf.append = Config.getBooleanProperty(".logfile.append", false);
        try {
            if (clogger != null) {
            	if (filename != null) {        	                    
		            // Append is forced for a name used before, and the name is recorded only after
		            // the open succeeds.
		            clogger.setFileName(filename, lf.logLen, lf.count,lf.append || lf.logFiles.contains(filename));
		            lf.logFiles.add(filename);
            	} else {
            		clogger.setFileName(null);
            	}
            }
        } catch (IOException e) {
            throw new VelteraRuntimeException(e);
        }
    }

	public static void setShowThreadInfo(boolean showThreadInfo) {
		setShowThreadInfo(get(), showThreadInfo);
	}
	
	private static void setShowThreadInfo(LoggerFactory lf, boolean showThreadInfo) {
		try {
			// The Logger interface lacks this method, so it is looked up by name; a null logger
			// also throws into the catch below.
			Method m = lf.logger.getClass().getMethod("setShowThreadInfo", new Class[] { boolean.class });
			m.invoke(lf.logger, new Object[] { showThreadInfo });
		} catch (Throwable e) {
			// loggers without thread info support are ignored
		}		
	}

	public static String getLogFile() {
		Logger clogger;
		// Returns the name held by the logger, which for Java14Logger lacks the thread or session
		// suffix.
		return (clogger = get().logger) != null ? clogger.getFileName() : null;
	}

	public static void closeLog() {
		// Does not create the instance when none exists. The logger is dropped, so get returns
		// null afterwards until setTraceLevel with a non-zero level builds a new one.
		LoggerFactory lf = (LoggerFactory)VelteraSystem.get(LoggerFactory.class);
		if (lf != null) {
			lf.intCloseLog();
		}
	}

	/**
	 * Expands time tokens from the current local time, %t to java.io.tmpdir and %h to user.home,
	 * then creates the result's parent directory when it is missing. Month, day, hour, minute and
	 * second are padded to two digits, so 9:05 gives "09" and "05".
	 */
	public static String decodeName(String name) {
		String file = name;
		GregorianCalendar gc = new GregorianCalendar();
		String temp_dir = System.getProperty("java.io.tmpdir");
		String homePath = System.getProperty("user.home");
		String year = "" + gc.get(GregorianCalendar.YEAR);
		String month = (gc.get(GregorianCalendar.MONTH) + 1) > 9 ? ""
				+ (gc.get(GregorianCalendar.MONTH) + 1) : "0"
				+ (gc.get(GregorianCalendar.MONTH) + 1);
		String day = gc.get(GregorianCalendar.DATE) > 9 ? ""
				+ gc.get(GregorianCalendar.DATE) : "0"
				+ gc.get(GregorianCalendar.DATE);
		String hour = gc.get(GregorianCalendar.HOUR_OF_DAY) > 9 ? ""
				+ gc.get(GregorianCalendar.HOUR_OF_DAY) : "0"
				+ gc.get(GregorianCalendar.HOUR_OF_DAY);
		String minute = gc.get(GregorianCalendar.MINUTE) > 9 ? ""
				+ gc.get(GregorianCalendar.MINUTE) : "0"
				+ gc.get(GregorianCalendar.MINUTE);
		String second = gc.get(GregorianCalendar.SECOND) > 9 ? ""
				+ gc.get(GregorianCalendar.SECOND) : "0"
				+ gc.get(GregorianCalendar.SECOND);
		String millisecond = "" + gc.get(GregorianCalendar.MILLISECOND);

		// The millisecond value has at most three digits: three digits keep only the first, after
		// a zero, so 457 becomes "04", while one or two digits become "00".
		switch (millisecond.length()) {
		case 4:
			millisecond = millisecond.substring(0, 2);
			break;
		case 3:
			millisecond = "0" + millisecond.charAt(0);
			break;
		case 1:
		case 2:
			millisecond = "00";
			break;
		}

		// %hh is replaced before %h; otherwise the hour token would be read as the home path
		// followed by "h".
		file = file.replace("%yyyy", year);
		file = file.replace("%mm", month);
		file = file.replace("%dd", day);
		file = file.replace("%hh", hour);
		file = file.replace("%nn", minute);
		file = file.replace("%ss", second);
		file = file.replace("%cc", millisecond);
		file = file.replace("%t", temp_dir);
		file = file.replace("%h", homePath);

		// Backslashes count as separators only when finding the directory; the returned name keeps
		// them.
		String path = "";
		if (file.replace('\\', '/').contains("/"))
			path = file.replace('\\', '/').substring(0,
					file.replace('\\', '/').lastIndexOf('/'));

		File fPath = new File(path);
		if (!fPath.exists()) {
			fPath.mkdirs();
		}

		return file;

	}
	
	/**
	 * Uses the Config stored in VelteraSystem and mask -99, so it returns whatever logger exists,
	 * building it on first use; the result is null when no logger was created.
	 */
	public static Logger getCurrLog() {
	  	return LoggerFactory.get((Config)VelteraSystem.get(Config.class),
  			  -99, false);
	}

}
