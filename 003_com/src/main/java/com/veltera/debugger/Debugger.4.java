package com.veltera.debugger;

import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.LengthCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.OffsetCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Handle;
import com.veltera.rts.IsNested;
import com.veltera.rts.VelteraClass;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class Debugger {

    public static final String eol = System.getProperty("line.separator", "\n");

    private static Debugger activeDebugger;
    private static Hashtable debuggerInstances = new Hashtable();
    private static VarName dbgVar;
    private static DebugResponse.DebugInfo debugInfo;
    private static int returnCode;

    private int status = 0;

    private PrintStream out;

    private Class currProgramClass = null;

    private char hyphenRepl = '_';

    private Object theProgramObj = null;
    private Object theMethodObj = null;
    private Object currProgram;

    private Class currMethodClass;
    private ThreadObject threadObj;
    
    private final AppData appData;

    
    static String setBreakpoint(SetBreakpointCommand command, String filename, int fileIndex, Debugger dbg) throws DebuggerException {
        if (command.isListing()) {
            return listBreakpoints();
        } else {
            int lineNumber = command.getLineNumber();
            String paragraph = command.getParagraph();
            
            filename = getFilename(filename);
            int idx = fileIndex;
            // A file named in the command replaces both the current file name and its index.
            if (command.getFilename() != null) {
                filename = command.getFilename();
                idx = command.getFileIndex();
            }
            String progName = command.getProgName();
            
            // A line number of 0 means the breakpoint is set by paragraph.
            if (lineNumber != 0) {
                return setBreakpoint(lineNumber, filename, idx, progName, command.isEnabled(), command.getPath(), command.getCondition(), dbg);
            } else {
                return setBreakpoint(paragraph, filename, idx, progName, command.isEnabled(), command.getPath(), command.getCondition(), dbg);
            }
        }
    }

    static String clearBreakpoint(ClearBreakpointCommand command, String filename, int fileIndex) throws DebuggerException {
        if (command.isClearAll()) {
            return clearAllBreakpoints();
        } else {
            int lineNumber = command.getLineNumber();
            String paragraph = command.getParagraph();
            filename = getFilename(filename);
            int idx = fileIndex;
            if (command.getFilename() != null) {
                filename = command.getFilename();
                idx = command.getFileIndex();
            }
            String progName = command.getProgName();
            if (lineNumber != 0) {
                return clearBreakpoint(lineNumber, filename, idx, progName);
            } else {
                return clearBreakpoint(paragraph, filename, idx, progName, command.getPath());
            }
        }
    }

    private static Class classForName(String classname, Debugger dbg) throws ClassNotFoundException {
        try {
            return DebugUtilities.classForName(classname);
        } catch (ClassNotFoundException e) {
            CallLoader loader;
            if(dbg != null) {
                loader = dbg.appData.getCallLoader();
            } else {
                // Without a debugger the call loader is taken from the configured code prefix.
                // With no loader at all, the original exception is rethrown.
                loader = CallLoader.getInstance(Config.a(".code_prefix", ""), false);
            }
            if(loader != null)
                return loader.loadClass(classname);
            throw e;
        }
    }

    private void getInfo(GetInfoCommand command) {
        Class cls = null;
        if (command.getClassName() != null) {
            try {
                cls = classForName(command.getClassName(), this);
            }
            catch (ClassNotFoundException e) {
            }
        }
        else {
            cls = currProgramClass;
        }

        // When the class cannot be found, debugInfo keeps its previous value.
        if (cls != null)
            debugInfo = getInfo(command.getCode(), cls);
    }

	/**
	 * Builds the info reply for the request bit mask in code: 1 sources, 2 lines, 4 paragraphs, 8
	 * copy files, 0x10 source file, 0x20 copy path, 0x40 timestamp, 0x80 compiler options, 0x100
	 * file separators, 0x200 listing infos. For example, 0x13 asks for sources, lines and the
	 * source file name.
	 */
	private static DebugResponse.DebugInfo getInfo(int code, Class cls) {
		if (!VelteraDebugger.class.isAssignableFrom(cls)) {
			String errMsg = DebuggerException.getFormattedInfoMessage(
					5, cls.getName());
			errMsg += ". Please recompile with -d option";
			return new DebugResponse.DebugInfo(errMsg);
		}
		
		// Nested programs carry no debug data of their own, so the walk goes up to the outermost
		// enclosing class.
		while(IsNested.class.isAssignableFrom(cls)) {
			cls = cls.getEnclosingClass();
		}
		
		String[] sources = null;
		DebugLine[] lines = null;
		DebugParagraph[] paragraphs = null;
		DebugCopyFile[] copyfiles = null;
		String sourcefile = null;
		String copypath = null;
		long timestamp = 0L;
		String[] options = null;
		String[] compilerProps = null;
		String[] filesSeparator = null;
		byte[] listingInfos = null;
		int smapFormat = 0;
		Throwable[] error = new Throwable[1];
		DebugSMAPReader dsr = DebugUtilities.getDSR(cls, error);
		// A reader failure is answered by checkVersion instead of an empty info reply.
		if (dsr == null && error[0] != null) {
			return checkVersion(cls);
		}
		if (dsr != null) {
			try {
				if ((code & 1) == 1) {
					sources = (String[]) dsr.getFileNames().toArray(
							new String[dsr.getFileNames().size()]);
				}
				if ((code & 4) == 4) {
					if (dsr.getDbgParagraphs() != null) {
						paragraphs = (DebugParagraph[]) dsr.getDbgParagraphs()
								.toArray(
										new DebugParagraph[dsr
												.getDbgParagraphs().size()]);
					}
				}
				if ((code & 2) == 2) {
					if (dsr.getDbgLines() != null) {
						lines = (DebugLine[]) dsr.getDbgLines().toArray(
								new DebugLine[dsr.getDbgLines().size()]);
					}
				}
				if ((code & 8) == 8) {
					if (dsr.getCopyFiles() != null) {
						copyfiles = (DebugCopyFile[]) dsr
								.getCopyFiles().toArray(
										new DebugCopyFile[dsr
												.getCopyFiles().size()]);
					}
				}
				if ((code & 0x10) == 0x10) {
					sourcefile = dsr.getSourceFileName();
				}
				if ((code & 0x40) == 0x40) {
					timestamp = dsr.getTimestamp();
				}
				try {
					if ((code & 0x80) == 0x80) {
						options = DebugUtilities.getCompilerOptions(cls);
					}
				} catch (Exception e) {
					// Interfaces may carry no compiler options, so only for them a failure becomes
					// an empty array; for other classes it drops to the outer catch.
					if(cls.isInterface())
						options = new String[] {};
					else
						throw e;
				}
				try {
					if ((code & 0x100) == 0x100) {
						filesSeparator = dsr.getFileSeparator();
					}
				} catch (Exception e) {
					// When separators cannot be read, the running platform's separators are used.
					filesSeparator = new String[] { File.separator,
							File.pathSeparator };
				}
				// Listing infos come only from the SMAP reader and can be switched off through
				// veltera.debug.embedded_source.
				if ((code & 0x200) == 0x200) {
					if (Config.b("veltera.debug.embedded_source", true))
						listingInfos = dsr.getListingInfos();
				}
				// SMAP format and compiler properties are read whatever bits are set in code.
				smapFormat = dsr.getSmapFormat();
				compilerProps = dsr.getCompilerProps();
			}
			catch (Exception e) {
				return checkVersion(cls);
			}
		}
		else {
			try {
				if ((code & 1) == 1) {
					sources = DebugUtilities.getFilenames(cls);
				}
				if ((code & 4) == 4) {
					paragraphs = DebugUtilities.getParagraphs(cls);
				}
				if ((code & 2) == 2) {
					lines = DebugUtilities.getLines(cls);
				}
				if ((code & 8) == 8) {
					copyfiles = DebugUtilities.getCopyfiles(cls);
				}
				// The copy path (0x20) is only filled on this reflective path, never from the SMAP
				// reader.
				if ((code & 0x20) == 0x20) {
					copypath = DebugUtilities.getCopyPath(cls);
				}
				if ((code & 0x10) == 0x10) {
					sourcefile = DebugUtilities.getSourcefile(cls);
				}
				if ((code & 0x40) == 0x40) {
					timestamp = DebugUtilities.getTimestamp(cls);
				}
				try {
					if ((code & 0x80) == 0x80) {
						options = DebugUtilities.getCompilerOptions(cls);
					}
				} catch (Exception e) {
					if(cls.isInterface())
						options = new String[] {};
					else
						throw e;
				}
				try {
					if ((code & 0x100) == 0x100) {
						filesSeparator = DebugUtilities.getFileSeparators(cls);
					}
				} catch (Exception e) {
					filesSeparator = new String[] { File.separator,
							File.pathSeparator };
				}
			}
			catch (Exception e) {
				return checkVersion(cls);
			}
		}
		return new DebugResponse.DebugInfo(cls.getName(), sources, lines,
				paragraphs, copyfiles, sourcefile, copypath, timestamp,
				VelteraDebuggerExtension.class.isAssignableFrom(cls), options,
				filesSeparator, compilerProps, listingInfos, smapFormat);
	}

    private String display(DisplayCommand command) throws DebuggerException {
        // Checked in this order: tree, environment, class info, then hex display without a
        // property.
        if (command.displayAsTree())
            return displayTree(command);
        if (command.getEnvName() != null)
            return env(command.getEnvName(), command.displayAsHex(), command.displayFull());
        if (command.displayClassInfo())
            return displayClassInfo();
        else if (command.displayAsHex() && command.getPropertyName() == null)
            return displayAsHexString(command.getVarName(), command.getClassName(), command.displayFull());
        else
            return display(command.getVarName(), command.getClassName(), command.getPropertyName(), command.displayAsHex(),
                    command.displayFull(), false);
    }

    private String length(LengthCommand command) throws DebuggerException {
        // Called only for its side effect: the last argument makes display record the variable in
        // the static dbgVar, which is read next.
        display(command.getVarName(), command.getClassName(), null, false, false, true);
        if(dbgVar != null)
            return "+ length of " + command.getVarName().getFullName() + " = " + dbgVar.getLength() + eol;
        else
            return "- unknown length" + eol;
    }

    private String offset(OffsetCommand command) throws DebuggerException {
        display(command.getVarName(), command.getClassName(), null, false, false, true);
        if(dbgVar != null)
            return "+ offset of " + command.getVarName().getFullName() + " = " + dbgVar.getOffset() + eol;
        else
            return "- unknown offset" + eol;
    }

	private String displayClassInfo() throws DebuggerException {
		StringBuffer buf = new StringBuffer();
		// The program instance is preferred for class info. With neither instance nor class, an
		// exception is thrown.
		if(currProgramClass == null && currProgram == null) {
			buf.append("velteRa class version: unknown");			
			throw new DebuggerException(buf.toString());
		}
		returnCode = 0;
        buf.append("+"); buf.append(" ");        
		if(currProgram != null) {
	        buf.append(Factory.info(currProgram));
	    } else {
	    	try {
	    		buf.append(Factory.info(currProgramClass));
	    	} catch (InstantiationException e) {
	    		throw new DebuggerException("velteRa class version: unknown");	
	    	} catch (IllegalAccessException e) {
	    		throw new DebuggerException("velteRa class version: unknown");	
    		}
	    }
        buf.append(eol);            
        return buf.toString();
	}

    /**
     * Keys are collected first and removed afterwards, because removing during keySet iteration
     * would fail. Callers hold the debuggerInstances lock.
     */
    private static void pruneDeathThreads() {
        ArrayList keysToRemove = new ArrayList();
        for (Object key : debuggerInstances.keySet()) {
            Debugger dbg = (Debugger) debuggerInstances.get(key);
            if (dbg.threadObj != null && ! dbg.threadObj.isAlive()) {
            	keysToRemove.add(key);
            }
        }
        for (int i = 0; i < keysToRemove.size(); i++) {
        	debuggerInstances.remove(keysToRemove.get(i));
        }
    }

    /**
     * stackIndex[0] receives the position of the active debugger in the returned array, and only
     * when fillStack is true. It is left untouched if the active debugger has no thread object.
     */
    private static ThreadObject[] getThreads(boolean fillStack, int[] stackIndex) {
        ThreadObject[] threads = null;
        synchronized (debuggerInstances) {
            pruneDeathThreads();
            Vector threadsVector = new Vector();
            int i = 0;
            for (Object key : debuggerInstances.keySet()) {
            	Debugger dbg = (Debugger) debuggerInstances.get(key);
                if (dbg.threadObj != null) {
                    if (fillStack) {
                        dbg.threadObj.setParStack(dbg.getParStack());
                        if (dbg == activeDebugger)
                            stackIndex[0] = i;
                    }
                    threadsVector.addElement(dbg.threadObj);
                    // i counts only added threads, so it stays aligned with the array index.
                    i++;
                }
            }
            threads = new ThreadObject[threadsVector.size()];
            threadsVector.copyInto(threads);

        }
        return threads;
    }

    private String setMonitor(SetMonitorCommand command) throws DebuggerException {
        if (command.isListing()) {
            out.print(listMonitors());
        } else {
            if (command.getEnvName() != null) {
                return setEnvMonitor(command.getEnvName(), command.getCondition(), command.isEnabled());
            }
            String className = command.getClassName();
            // With a class name in status 3 the monitor is queued in BreakpointManager to be added
            // later, and an empty reply is returned.
            if (className != null && status == 3) {
                BreakpointManager.setMonitorToAdd(className, command.getVarName(), command.getCondition(), command.getPropertyName(),
                        command.isHexadecimal(), command.isEnabled());
            }
            else {
                return setMonitor(command.getVarName(), command.getCondition(), className, command.getPropertyName(),
                        command.isHexadecimal(), command.isEnabled(), false);
            }
        }
        return "";
    }

    private String clearMonitor(ClearMonitorCommand command) throws DebuggerException {
        if (command.isClearAll()) {
            out.print(clearAllMonitors());
        } else {
            if (command.getEnvName() != null) {
                return clearEnvMonitor(command.getEnvName());
            }
            String className = command.getClassName();
            return clearMonitor(command.getVarName(), className, command.getPropertyName());
        }
        return "";
    }

    private VelteraDataItem[] getMethodFields(String velteraName) {
        ArrayList fields = new ArrayList();
        addVelteraFields(velteraName, currMethodClass, fields);
        // Declared debuggable inner classes are searched only when a method object exists.
        if(theMethodObj != null) {
        	Class[] cls = currMethodClass.getDeclaredClasses();
        	for(int i = 0; i < cls.length; ++i) {
        		if(VelteraDebugger.class.isAssignableFrom(cls[i])) {
        			addVelteraFields(velteraName, cls[i], fields);
        		}
        	}
        }        
        return (VelteraDataItem[]) fields.toArray(new VelteraDataItem[fields.size()]);
    }
    
    private static VelteraDataItem[] getLocalStorageFields(String velteraName, Class cls) {
        ArrayList list = new ArrayList();
        addVelteraFields(velteraName, cls, list);
        VelteraDataItem[] ret = new VelteraDataItem[list.size()];
        list.toArray(ret);
        return ret;
    }

    private VelteraDataItem[] getClassFields(String velteraName) {
        ArrayList list = new ArrayList();
        addVelteraFields(velteraName, currProgramClass, list);
        VelteraDataItem[] ret = new VelteraDataItem[list.size()];
        list.toArray(ret);
        return ret;
    }

    private VelteraDataItem[] getProgramFields(String velteraName) {
        ArrayList list = new ArrayList();
        addVelteraFields(velteraName, currProgramClass, list);
        // With a program object, debuggable superclasses and inner classes are searched too.
        // Nested programs are skipped because they hold their own data.
        if (theProgramObj != null) {
        	Class superClass = currProgramClass.getSuperclass();
        	while(superClass != null && VelteraDebugger.class.isAssignableFrom(superClass)) {
        		addVelteraFields(velteraName, superClass, list);
        	    superClass = superClass.getSuperclass();
        	}
        	Class[] innerClasses = currProgramClass.getDeclaredClasses();
        	for (int i = 0; i < innerClasses.length; ++i) {
        		if (!VelteraDebugger.class.isAssignableFrom(innerClasses[i])
        			|| IsNested.class.isAssignableFrom(innerClasses[i]))
        			continue;
        		addVelteraFields(velteraName, innerClasses[i], list);
        	}
        }
        VelteraDataItem[] ret = new VelteraDataItem[list.size()];
        list.toArray(ret);
        return ret;
    }

    private static void addVelteraFields(String velteraName, Class cls, ArrayList ret) {
        try {
        	// Besides the exact name, Handle fields named name$N also match, so "scr" finds
        	// "scr$1" and "scr$2".
        	String multipleScreensPattern = velteraName + "\\$\\d+";
            Field[] fields = cls.getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
        	String name = fields[i].getName();
        	if (name.equals(velteraName)
        		|| Handle.class.isAssignableFrom(fields[i].getType())
        		   && name.matches(multipleScreensPattern)) {
                    VelteraDataItem dataItem = new VelteraDataItem();
                    dataItem.field = fields[i];
                    ret.add(dataItem);
        	}
            }
        }
        catch (Exception e) {
        }
    }

    private String let(LetCommand command) throws DebuggerException {
        if (command.getEnvName() != null)
            return let(command.getEnvName(), command.getNewValue());
        else if (command.acceptAsHex())
            return letAsHex(command.getVarName(), command.getClassName(), command.getNewValue());
        else
            return let(command.getVarName(), command.getClassName(), command.getPropertyName(), command.getNewValue());
    }

    private String let(String envName, String newValue) throws DebuggerException {
        // For example, " Debug-Mode " becomes the Config prefix plus "debug_mode". The value is
        // read back so the reply shows what Config actually holds.
        String name = Config.a() + envName.trim().toLowerCase().replace('-', '_');
        Config.b(name, newValue);
        String value = Config.a(name, (String) null);
        returnCode = 0;
        // Names starting with "debug.internal." are set quietly with an empty reply. The test uses
        // envName as given, not the normalized name.
        if(envName.startsWith("debug.internal.")) {
        	return "";
        }
        return "+ new value of " + name + " is " + value + Debugger.eol;
    }

    private VelteraDataItem findObjectVar(VarName varName, boolean quietly) throws DebuggerException {
        return findObjectVar(varName, true, quietly);
    }
	
	/**
	 * A public field is tried first, then a get or set method. Without an object and without
	 * canBeGetter, instance members are rejected, so only static ones resolve.
	 */
	private VelteraProp findProp(Class currClass,
			VelteraDataItem currVelteraObject, boolean canBeGetter,
			String propertyName, boolean forSetting) {
		String name = DebugUtilities.getJavaNameUpper(propertyName,
				hyphenRepl);
		Field field = null;
		try {
			field = currClass.getField(name);
			if (!Modifier.isStatic(field.getModifiers())
					&& currVelteraObject == null && !canBeGetter) {
				field = null;
			}
		}
		catch (Exception e) {
		}
		if (field != null) {
			return new VelteraProp(field, currVelteraObject, forSetting);
		}
		String getterName = ((forSetting) ? "set" : "get") + name;
		try {
			Method[] methods = currClass.getMethods();
			for (int i = 0; i < methods.length; ++i) {
				Method method = methods[i];
				// The first method with the wanted name decides. A wrong signature returns null
				// instead of looking further.
				if (!method.getName().equals(getterName)) {
					continue;
				}
				if (!Modifier.isStatic(method.getModifiers())
						&& currVelteraObject == null && !canBeGetter) {
					continue;
				}
				if (forSetting) {
					if (method.getReturnType() != Void.TYPE
							|| method.getParameterTypes().length != 1) {
						return null;
					}
					// A setter also needs a public field "tmp" plus the setter name. If that field
					// is missing, the exception is caught and null is returned.
					return new VelteraProp(method,
							currClass.getField("tmp" + getterName),
							currVelteraObject, forSetting);
				}
				else {
					if (method.getReturnType() == Void.TYPE
							|| method.getParameterTypes().length != 0) {
						return null;
					}
					return new VelteraProp(method, null, currVelteraObject,
							forSetting);
				}
			}
		}
		catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * The outermost ancestor names the object, the one below it the first property. The rest form
	 * a chain ending at the variable's own name. With one ancestor, the name itself is the only
	 * property.
	 */
	private VelteraProp findProp(VarName varName, boolean forSetting) {
		int nAncestors = varName.getNAncestors();
		if (nAncestors == 0)
			return null;
		RepositoryEntry[] entries = null;
		try {
			entries = DebugUtilities.getRepositoryEntries(getCurrClass());
		}
		catch (Exception e) {
			return null;
		}
		String propName = RepositoryEntry.findPropertyName(((nAncestors > 1)
				? varName.getAncestor(nAncestors - 2) : varName.getName()),
				entries);
		if (propName == null)
			return null;
		Class currClass = null;
		VelteraDataItem currVelteraObject = null;
		String name = varName.getAncestor(nAncestors - 1);
		// "super" searches the superclass but still uses the current program instance.
		if ("self".equalsIgnoreCase(name)) {
			currClass = currProgramClass;
			currVelteraObject = new SelfDataItem(currProgram);
		}
		else if ("super".equalsIgnoreCase(name)) {
			currClass = currProgramClass.getSuperclass();
			currVelteraObject = new SelfDataItem(currProgram);
		}
		else {
			try {
				currVelteraObject = findObjectVar(new VarName(name, null),
						false);
			}
			catch (DebuggerException e) {
			}
			if (currVelteraObject != null) {
				currClass = currVelteraObject.getType();
			}
			else {
				// If no object variable matches, the name is tried as a repository class, which
				// allows static property access.
				name = RepositoryEntry.findClassName(name, entries);
				if (name != null) {
					try {
						currClass = classForName(name, this);
					}
					catch (ClassNotFoundException e) {
						return null;
					}	
				}				
			}
		}
		if (currClass == null
				|| !VelteraClass.class.isAssignableFrom(currClass))
			return null;
		VelteraProp prop = findProp(currClass, currVelteraObject, false,
				propName, forSetting && nAncestors == 1);
		if (prop != null && nAncestors > 1) {
			String[] properties = new String[nAncestors - 1];
			properties[0] = varName.getName();
			for (int i = 0; i < nAncestors - 2; ++i) {
				properties[i + 1] = varName.getAncestor(i);
			}
			VelteraProp currProp = prop;
			// Walked from the end of properties, so ancestors nearer the object are resolved first
			// and the variable name last. Each link's type must again be an velteRa class.
			for (int i = properties.length - 1; i >= 0; --i) {
				currClass = currProp.getType();
				if (!VelteraClass.class.isAssignableFrom(currClass)) {
					return null;
				}
				propName = RepositoryEntry.findPropertyName(properties[i],
						entries);
				if (propName == null) {
					return null;
				}
				VelteraProp subProp = findProp(currClass, null, true, propName,
						forSetting && i == 0);
				if (subProp == null) {
					return null;
				}
				currProp.next = subProp;
				currProp = subProp;
			}
		}
		return prop;
	}

    /**
     * Wraps an existing object so that self and super can be handled like data items. Refresh
     * returns the same object and the type is its runtime class.
     */
    public static class SelfDataItem extends VelteraDataItem {
        SelfDataItem(Object self) {
            var = self;
        }

        @Override
        public Class getType() {
            return var.getClass();
        }

        @Override
        public Object refresh(Debugger dbg) {
            return var;
        }
    }
	
}
