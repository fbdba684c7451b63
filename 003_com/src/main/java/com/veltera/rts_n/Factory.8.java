package com.veltera.rts_n;

import com.veltera.io.CobolFile;
import com.veltera.io.CobolSort;
import com.veltera.io.GenericFile;
import com.veltera.io.IndexFile;
import com.veltera.io.LineSeqFile;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.PrinterFile;
import com.veltera.io.PrinterFileMF;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.io.StringFile;
import com.veltera.io.TransactionException;
import com.veltera.io.XmlFile;
import com.veltera.lib.C$KEYSTROKE;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.Config;
import com.veltera.rts.DisplayException;
import com.veltera.rts.EntryPoint;
import com.veltera.rts.FactoryData;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.ThreadDependingData;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Stack;

public class Factory implements RuntimeErrorsNumbers, Serializable
{
    public final static boolean m20970 = Config.b(".m20970", true);

    /**
     * Applies each entry/value pair to the configuration and returns false if at least one entry
     * was rejected; later pairs are still applied after a rejection, and an empty array returns
     * true. Both arrays are rewritten in place, so callers see the trimmed and lowercased forms
     * afterwards.
     */
    public static boolean setEnv(String[] entry, String[] value)
    {
        boolean found = true;
        for (int i = 0; i < entry.length; i++) {
            // Only trailing blanks are dropped from the value, so leading spaces are kept in what
            // gets stored.
            value[i] = rightTrim(value[i]);
            entry[i] = entry[i].trim().toLowerCase();
            // Checked before the '-' to '_' replacement, so only the exact name "keystroke"
            // matches here, and it never reaches the configuration.
            if (entry[i].equals("keystroke")) {
                C$KEYSTROKE.set(value[i]);
                continue;
            }
            // The same normalization as displayUponEnvName and acceptFromEnvName, so
            // "FILE-CLOSE-ON-EXIT" and "file_close_on_exit" name the same key.
            entry[i] = entry[i].replace('-', '_');
            if (Config.b("." + entry[i], value[i], true)) {
                if (m20970) {
                // Both spellings update the cached closeOnExit flag, which is read back from the
                // configuration just written rather than taken from the raw value.
                if (entry[i].equals("file.close_on_exit")
                    || entry[i].equals("close_on_exit")) {
                    ((FactoryData) VelteraSystem.get(FactoryData.class)).closeOnExit  = Config.b("." + entry[i], false);
                }
                }
            } else
                found = false;
        }
        return found;
    }

    /**
     * The value is recorded only if setEnv accepts it. On rejection the earlier envValue is kept,
     * and the call throws only when checkPgm is set.
     */
    public static void displayUponEnvValue(String value, boolean checkPgm)
    {
        FactoryData d = com.veltera.rts.Factory.getd(true);
        // Fresh arrays are passed because setEnv rewrites its arguments in place; d.envName keeps
        // the spelling the program displayed.
        if (setEnv(new String[] { d.envName }, new String[] { value })) {
            d.envValue = value;
        } else if (checkPgm)
            throw DisplayException.go;
    }

    /**
     * Records the name for later DISPLAY ... UPON ENVIRONMENT-VALUE and ACCEPT calls, and caches
     * the value currently stored under it.
     */
    public static void displayUponEnvName(String entry, boolean checkPgm)
    {
        FactoryData d = com.veltera.rts.Factory.getd(true);
        d.envValue  = Config.a("." + entry.trim().toLowerCase().replace('-', '_'), (String)null);
        d.envName = entry;
    }

    /**
     * Returns the configuration name that follows d.envName in the property enumeration, without
     * its prefix. With no name set, it returns the first one. This method never updates d.envName,
     * so repeated calls give the same answer until a new name is displayed.
     */
    public static String acceptFromEnvName(boolean checkPgm)
    {
        FactoryData d = com.veltera.rts.Factory.getd(true);
        String prep = Config.a();
        int prepl = prep.length();
        String env;
        if (d.envName == null) {
            env = "";
        } else if (d.envName.length() > prepl
                   && d.envName.substring(0, prepl).equals(prep)) {
            env = d.envName;
        } else
            env = prep + d.envName.trim().toLowerCase().replace('-', '_');
        Enumeration<?> e = Config.e().propertyNames();
        // advance past the current name so the next property name is returned
        if (d.envName != null) {
            // Consumes elements up to and including the match, which leaves the enumeration
            // positioned on the following name. If there is no match, the enumeration ends up
            // exhausted.
            while (e.hasMoreElements() && !env.equals(e.nextElement().toString())) {
                continue;
            }
        }
        if (checkPgm && !e.hasMoreElements())
            throw AcceptException.go;
        env = e.nextElement().toString();
        // Example: with prefix "veltera." the name "veltera.file.index" is returned as
        // "file.index". Names without the prefix come back unchanged.
        if (env.length() > prepl && env.substring(0, prepl).equals(prep)) {
            env = env.substring(prepl);
        }
        return env;
    }

    /**
     * A value that was never set, or that was unset, reads as "" unless checkPgm asks for an
     * exception instead.
     */
    public static String acceptFromEnvValue(boolean checkPgm)
    {
        FactoryData d = com.veltera.rts.Factory.getd(true);
        if (checkPgm && d.envValue == null)
            throw AcceptException.go;
        return d.envValue == null ? "" : d.envValue;
    }

    public static CobolFile getFileSequential(String fileName,
                                              int bytesHeader, ICobolVar recordData, int maxFileSize, boolean readOnly) {
        return new SequentialDFile(fileName, bytesHeader, recordData, maxFileSize,
                readOnly, 1);
    }

    public static CobolFile getFileSequential(String fileName, ICobolVar filePtr,
                                              int maxFileSize, boolean readOnly) {
        // Unlike the other filePtr overloads, this one uses the pointer's memory length as the
        // header size instead of 0.
        return new SequentialDFile(fileName, filePtr.getMemoryLength(), filePtr,
                maxFileSize, readOnly, 1);
    }

    public static CobolFile getFileSequentialExt(String fileName,
                                                 int bytesHeader, ICobolVar recordData, int maxFileSize, boolean readOnly) {
        // EXTERNAL files are shared through extFiles under their name. The first caller's
        // parameters create the instance, and later callers get that same object with their own
        // parameters ignored. This applies to every *Ext method below.
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileSequential(fileName, bytesHeader, recordData,
                    maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileSequentialExt(String fileName, ICobolVar filePtr,
                                                 int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileSequential(fileName, filePtr, maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileString(String fileName, int bytesHeader,
                                          ICobolVar recordData, int maxFileSize, boolean readOnly, ICobolVar stringData,
                                          boolean setStatusTo96) {
        return new StringFile(fileName, bytesHeader, recordData, maxFileSize,
                readOnly, stringData, setStatusTo96);
    }

    public static CobolFile getFileString(String fileName, ICobolVar filePtr,
                                          int maxFileSize, boolean readOnly, ICobolVar stringData,
                                          boolean setStatusTo96) {
        return new StringFile(fileName, 0, filePtr, maxFileSize, readOnly,
                stringData, setStatusTo96);
    }

    public static CobolFile getFileStringExt(String fileName, int bytesHeader,
                                             ICobolVar recordData, int maxFileSize, boolean readOnly, ICobolVar stringData,
                                             boolean setStatusTo96) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileString(fileName, bytesHeader, recordData,
                    maxFileSize, readOnly, stringData, setStatusTo96);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileStringExt(String fileName, ICobolVar filePtr,
                                             int maxFileSize, boolean readOnly, ICobolVar stringData,
                                             boolean setStatusTo96) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileString(fileName, filePtr, maxFileSize, readOnly,
                    stringData, setStatusTo96);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFilePrinterMF(String filename, int widthCorrection, CobolVar data, int pageWidth,
                                             boolean groupData) {
        PrinterFileMF file;
        file = new PrinterFileMF(filename, widthCorrection, data, pageWidth, groupData);
        // All printer files built here get setCp(true) before being returned.
        file.setCp(true);
        return file;
    }    

    public static CobolFile getFilePrinter(String fileName, int bytesHeader,
                                           ICobolVar recordData, int maxFileSize, boolean appendData) {
        PrinterFile file;
        file = new PrinterFile(fileName, bytesHeader, recordData, maxFileSize,
                appendData);
        file.setCp(true);
        return file;
    }

    public static CobolFile getFilePrinter(String fileName, ICobolVar filePtr,
                                           int maxFileSize, boolean appendData) {
        PrinterFile file;
        file = new PrinterFile(fileName, 0, filePtr, maxFileSize, appendData);
        file.setCp(true);
        return file;
    }

    public static CobolFile getFilePrinterExt(String fileName, int bytesHeader,
                                              ICobolVar recordData, int maxFileSize, boolean appendData) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFilePrinter(fileName, bytesHeader, recordData, maxFileSize,
                    appendData);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }
       

    public static CobolFile getFilePrinterMFExt(String fileName, int widthCorrection, CobolVar data, int pageWidth,
                                                boolean groupData) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
        	// This variant constructs PrinterFileMF directly instead of going through
        	// getFilePrinterMF.
        	file  = new PrinterFileMF(fileName, widthCorrection, data, pageWidth,
                                      groupData);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }
    
    public static CobolFile getFilePrinterExt(String fileName, ICobolVar filePtr,
                                              int maxFileSize, boolean appendData) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFilePrinter(fileName, filePtr, maxFileSize, appendData);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileLineSeq(String fileName, int bytesHeader,
                                           ICobolVar recordData, int maxFileSize, boolean readOnly) {
        return new LineSeqFile(fileName, bytesHeader, recordData, maxFileSize,
                readOnly);
    }

    public static CobolFile getFileLineSeq(String fileName, ICobolVar filePtr,
                                           int maxFileSize, boolean readOnly) {
        return new LineSeqFile(fileName, 0, filePtr, maxFileSize, readOnly);
    }

    public static CobolFile getFileLineSeqExt(String fileName, int bytesHeader,
                                              ICobolVar recordData, int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileLineSeq(fileName, bytesHeader, recordData, maxFileSize,
                    readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileLineSeqExt(String fileName, ICobolVar filePtr,
                                              int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileLineSeq(fileName, filePtr, maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileLineSeq8bit(String fileName, int bytesHeader,
                                               ICobolVar recordData, int maxFileSize, boolean readOnly) {
        return new LineSequentialDFile(fileName, bytesHeader,
                recordData, maxFileSize, readOnly,
                1);
    }

    public static CobolFile getFileLineSeq8bit(String fileName, ICobolVar filePtr,
                                               int maxFileSize, boolean readOnly) {
        return new LineSequentialDFile(fileName, 0, filePtr,
                maxFileSize, readOnly, 1);
    }

    public static CobolFile getFileLineSeq8bitExt(String fileName,
                                                  int bytesHeader, ICobolVar recordData, int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileLineSeq8bit(fileName, bytesHeader, recordData,
                    maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileLineSeq8bitExt(String fileName, ICobolVar filePtr,
                                                  int maxFileSize, boolean readOnly) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileLineSeq8bit(fileName, filePtr, maxFileSize, readOnly);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileIndexed(String fileName, int bytesHeader,
                                           ICobolVar recordData, int maxRecordLength, boolean readOnly, int nbKeys) {
        // Indexed files get setCOMP_OPTcp applied at creation. The Ext variants reuse an instance
        // and do not apply it a second time.
        IndexFile file = new IndexFile(fileName, bytesHeader, recordData,
                maxRecordLength, readOnly, nbKeys);
        file.setCOMP_OPTcp();
        return file;
    }

    public static CobolFile getFileIndexed(String fileName, ICobolVar filePtr,
                                           int maxRecordLength, boolean readOnly, int nbKeys) {
        IndexFile file = new IndexFile(fileName, 0, filePtr, maxRecordLength,
                readOnly, nbKeys);
        file.setCOMP_OPTcp();
        return file;
    }

    public static CobolFile getFileIndexedExt(String fileName, int bytesHeader,
                                              ICobolVar recordData, int maxRecordLength, boolean readOnly, int nbKeys) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileIndexed(fileName, bytesHeader, recordData,
                    maxRecordLength, readOnly, nbKeys);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        } else
            file.keyReset();
        return file;
    }

    public static CobolFile getFileIndexedExt(String fileName, ICobolVar filePtr,
                                              int maxRecordLength, boolean readOnly, int nbKeys) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileIndexed(fileName, filePtr, maxRecordLength, readOnly,
                    nbKeys);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        } else
            file.keyReset();
        return file;
    }

    public static CobolFile getFileRelative(String fileName, int bytesHeader,
                                            ICobolVar recordData, int maxRecordLength, boolean readOnly, int nbKeys) {
        return new RelativeDFile(fileName, bytesHeader, recordData,
                maxRecordLength, readOnly, nbKeys);
    }

    public static CobolFile getFileRelative(String fileName, ICobolVar filePtr,
                                            int maxRecordLength, boolean readOnly, int nbKeys) {
        return new RelativeDFile(fileName, 0, filePtr, maxRecordLength,
                readOnly, nbKeys);
    }

    public static CobolFile getFileRelativeExt(String fileName, int bytesHeader,
                                               ICobolVar recordData, int maxRecordLength, boolean readOnly, int nbKeys) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileRelative(fileName, bytesHeader, recordData,
                    maxRecordLength, readOnly, nbKeys);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileRelativeExt(String fileName, ICobolVar filePtr,
                                               int maxRecordLength, boolean readOnly, int nbKeys) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileRelative(fileName, filePtr, maxRecordLength,
                    readOnly, nbKeys);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        }
        return file;
    }

    public static CobolFile getFileGeneric(String fileName, int bytesHeader,
                                           ICobolVar recordData, int maxRecordLength, boolean readOnly, int bytesTailer,
                                           ICobolVar auxbuff) {
        return new GenericFile(fileName, bytesHeader, recordData,
                maxRecordLength, readOnly, bytesTailer, auxbuff);
    }
    
	public static XmlFile getFileXml(String fileName, CobolVar recordData, CobolVar auxbuff, boolean readOnly, CobolVar previousData) {
		return new XmlFile(fileName, recordData, auxbuff, readOnly, previousData);
	}

    public static CobolFile getFileGeneric(String fileName, ICobolVar filePtr,
                                           int maxRecordLength, boolean readOnly, int bytesTailer, ICobolVar auxbuff) {
        return new GenericFile(fileName, 0, filePtr, maxRecordLength, readOnly,
                bytesTailer, auxbuff);
    }

    public static CobolFile getFileGenericExt(String fileName, int bytesHeader,
                                              ICobolVar recordData, int maxRecordLength, boolean readOnly, int bytesTailer,
                                              ICobolVar auxbuff) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileGeneric(fileName, bytesHeader, recordData,
                    maxRecordLength, readOnly, bytesTailer, auxbuff);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        } else
            file.keyReset();
        return file;
    }

    public static CobolFile getFileGenericExt(String fileName, ICobolVar filePtr,
                                              int maxRecordLength, boolean readOnly, int bytesTailer, ICobolVar auxbuff) {
        CobolFile file  = (CobolFile) com.veltera.rts.Factory.getd(true).extFiles.get(fileName);
        if (file == null) {
            file = getFileGeneric(fileName, filePtr, maxRecordLength, readOnly,
                    bytesTailer, auxbuff);
            com.veltera.rts.Factory.getd(true).extFiles.put(fileName, file);
        } else
            file.keyReset();
        return file;
    }
    
    public static CobolSort getSort(String name, ICobolVar cvar, ICobolVar rec,
                                        int mode, ICobolVar status) {
        return new CobolSort(name, cvar, rec, mode, status);
    }

	/**
	 * The success line is written only after IndexFile has returned. On failure the status codes
	 * are logged and the same exception is rethrown, so the caller still handles it. Logging needs
	 * both fd.log and LoggerFactory.get(8) to be non-null. commit and rollback follow the same
	 * pattern.
	 */
	public static void beginTrans() {
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		try {
			IndexFile.begin();
			if (fd.log != null && LoggerFactory.get(8) != null) {
				fd.log.info("BEGIN TRANSACTION ");
			}
		} catch (TransactionException ex) {
			if (fd.log != null && LoggerFactory.get(8) != null) {
				fd.log.info(
					"BEGIN TRANSACTION ERROR TS=["
						+ ex.getFileStatus()
						+ "]"
						+ ", EXTS=["
						+ ex.getExtendedStatus()
						+ "]:"
						+ ex.getStatusMessage());
			}
			throw ex;
		}
	}
	public static void commit(int phase) {
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		try {
			IndexFile.commit(phase);
			if (fd.log != null && LoggerFactory.get(8) != null) {
				fd.log.info("COMMIT TRANSACTION ");
			}
		} catch (TransactionException ex) {
			if (fd.log != null && LoggerFactory.get(8) != null) {
				fd.log.info(
					"COMMIT TRANSACTION ERROR TS=["
						+ ex.getFileStatus()
						+ "]"
						+ ", EXTS=["
						+ ex.getExtendedStatus()
						+ "]:"
						+ ex.getStatusMessage());
			}
			throw ex;
		}

	}
	public static void rollback() {
		final FactoryData fd = com.veltera.rts.Factory.getd(true);
		try {
			IndexFile.rollback();
			if (fd.log != null && LoggerFactory.get(8) != null) {
				fd.log.info("ROLLBACK TRANSACTION ");
			}
		} catch (TransactionException ex) {
			if (fd.log != null && LoggerFactory.get(8) != null) {
				fd.log.info(
					"ROLLBACK TRANSACTION ERROR TS=["
						+ ex.getFileStatus()
						+ "]"
						+ ", EXTS=["
						+ ex.getExtendedStatus()
						+ "]:"
						+ ex.getStatusMessage());
			}
			throw ex;
		}

	}

    
    /**
     * One instance per VelteraSystem, created on first use and then shared by every program that
     * registers switches.
     */
    private static class Switches {
        NumericVar[] var;
        boolean[] callPgmVal;

        static Switches get() {
            Switches switches = (Switches) VelteraSystem.get(Switches.class);
            if (switches == null) {
                switches = new Switches();
                VelteraSystem.set(Switches.class, switches);
            }
            return switches;
        }
    }

    /**
     * The first program to call this supplies the shared switch variables. Later programs have
     * each non-null variable linked to the shared one at the same index, or their variable becomes
     * the shared one if that slot is still empty. Switches flagged in callPgmVal are set to 1 only
     * when a variable is first registered.
     */
    public static NumericVar[] setSwitches(NumericVar[] vars) {
        Switches switches = Switches.get();
        // The fallback array is not stored back into switches.callPgmVal, so while that field
        // stays null, fillInitSwitches fills a fresh array on every call.
        boolean[] callPgmVal = switches.callPgmVal != null ? switches.callPgmVal
                                    : new boolean[vars.length];
        if (switches.callPgmVal == null) {
            com.veltera.rts.Factory.fillInitSwitches(callPgmVal);
        }
        if (switches.var == null) {
            switches.var = vars;
            for (int i = 0; i < vars.length; i++) {
                if (callPgmVal[i] && vars[i] != null) {
                    vars[i].set(1);
                }
            }
        } else {
            // Stops at the shorter of the two arrays. Example: if the first program registered 8
            // switches and a later one passes 10, indexes 8 and 9 are neither linked nor
            // registered.
            for (int i = 0; i < vars.length && i < switches.var.length; i++) {
                if (vars[i] != null) {
                    if (switches.var[i] != null) {
                        vars[i].link(switches.var[i]);
                    } else {
                        switches.var[i] = vars[i];
                        if (callPgmVal[i] && vars[i] != null) {
                            vars[i].set(1);
                        }
                    }
                }
            }
        }
        return vars;
    }

    public static void pushCallParams(Object[] argv) {
    }

    public static void pushCallParams(Class callingClass, Object[] argv) {
    }

    public static void popCallParams() {
    }

    public static Object[] peekCallParams() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        return tdd.activeCalls.peekArgv();
    }

    /**
     * Counts frames from the top of the active-call stack. Example: with 3 active calls, frames=1
     * reads position 2, frames=3 reads position 0, and frames=4 returns null.
     */
    public static Object peekCall(int frames) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        int index = tdd.activeCalls.size();
        Object call;
        if (index >= frames) {
            call = tdd.activeCalls.callAt(index - frames);
        } else {
            call = null;
        }
        
        // Wrapper entries are unwrapped, so the caller gets the most recent recursive call or the
        // call behind an entry point rather than the wrapper.
        if (call instanceof LeveledRecursiveCall) {
            call = ((LeveledRecursiveCall)call).getMostRecent();
        } else if (call instanceof EntryPoint) {
            call = ((EntryPoint)call).getCall();
        }
        return call;
    }
    
    public static void setCallerClass(Class callerClass) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        tdd.callerClass = callerClass;
             
    }

    /**
     * Uses the same frame counting as peekCall, but returns the argument array and does not unwrap
     * recursive or entry-point calls.
     */
    public static Object[] peekCallParams(int frames) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        int index = tdd.activeCalls.size();
        Object[] argv;
        if (index >= frames) {
            argv = tdd.activeCalls.argvAt(index - frames);
        } else {
            argv = null;
        }
        return argv;
    }

    /**
     * Local storage of the innermost active call, or null when no call is active.
     */
    public static Object peekCallLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        int index = tdd.activeCalls.size();
        return index > 0 ? tdd.activeCalls.localStorageAt(index - 1) : null;
    }

    /**
     * Method local storage is kept on its own lazily created stack. Peeking an empty or
     * never-created stack returns null, and popping one does nothing.
     */
    public static Object peekMethodLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        Object localStorage = null;
        if (tdd.methodLs != null && !tdd.methodLs.isEmpty()) {
            localStorage = tdd.methodLs.peek();
        }
        return localStorage;
    }

    public static void popMethodLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        if (tdd.methodLs != null && !tdd.methodLs.isEmpty()) {
            tdd.methodLs.pop();
        }
    }

    public static void pushMethodLocalStorage(Object ls) {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        if (tdd.methodLs == null) {
            tdd.methodLs = new Stack<>();
        }
        tdd.methodLs.push(ls);
    }

    /**
     * Thread local storage of the innermost active call, or null when no call is active.
     */
    public static Object peekCallThreadLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        int index = tdd.activeCalls.size();
        return index > 0 ? tdd.activeCalls.threadLocalStorageAt(index - 1) : null;
    }

    public static Object peekMethodThreadLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        Object threadLocalStorage = null;
        if (tdd.methodTls != null && !tdd.methodTls.isEmpty()) {
            threadLocalStorage = tdd.methodTls.peek();
        }
        return threadLocalStorage;
    }

    public static void popMethodThreadLocalStorage() {
        ThreadDependingData tdd = com.veltera.rts.Factory.getd(true).getTdd();
        if (tdd.methodTls != null && !tdd.methodTls.isEmpty()) {
            tdd.methodTls.pop();
        }
    }
}
