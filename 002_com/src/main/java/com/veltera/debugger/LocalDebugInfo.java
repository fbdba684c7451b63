/*
 * Builds the debugger's symbol table by running the COBOL analyzer over the program's main source
 * and copy files, then answers name lookups from it. loadMetadata calls analyzeSource, whose
 * loaders walk class, method, data and procedure divisions and record each variable, capacity
 * variable, file descriptor and paragraph in metadata through putMemberLocation. getMemberLocation
 * and normalizeVarName read that map, picking among same-named entries by qualifiers and by the
 * listing line the caller is at. Load state is guarded by this object's monitor, and after an
 * asynchronous load waitUntilIsReady blocks until loadMetadata finishes and calls notifyAll.
 */
package com.veltera.debugger;

import com.veltera.compiler.CobolClass;
import com.veltera.compiler.CobolMethod;
import com.veltera.compiler.DataDivision;
import com.veltera.compiler.Errors;
import com.veltera.compiler.FileDescriptor;
import com.veltera.compiler.FileDescriptorList;
import com.veltera.compiler.OptionListForCodeAnalyzer;
import com.veltera.compiler.Paragraph;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.ProcedureDivision;
import com.veltera.compiler.Repository;
import com.veltera.compiler.Token;
import com.veltera.compiler.VariableDeclaration;
import com.veltera.compiler.VariableDeclarationList;
import com.veltera.compiler.VariableName;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.PreProcessorReaderProvider;
import com.veltera.interfaces.debugger.IFileLoader;
import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalDebugInfo
extends DebugResponse.DebugInfo {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Load states: only LOADING makes isReady false and makes waitUntilIsReady block. ERROR is set
	 * when the response already carries an error string or when the analysis fails.
	 */
	private static final int NOT_LOADED = 0;
	private static final int LOADING = 1;
	private static final int LOADED = 2;
	private static final int ERROR = 3;
	
    /**
     * Read and written only under this object's monitor, through setMetadataLoadState, isReady and
     * waitUntilIsReady.
     */
    private int metadataLoadState = NOT_LOADED;
	/**
	 * Maps a declared name to one Location, or to a List of Locations once the same name is put a
	 * second time; getMemberLocation tells the two apart with instanceof.
	 */
	private Map metadata = new HashMap();
	/**
	 * Source format read from the first preprocessor after analysis; stays 0 when analysis fails.
	 */
	private int format;
	/**
	 * Options forwarded to the analyzer. An option with a value is matched on its text up to and
	 * including '=', so '-rc=X' matches '-rc=' and is then forwarded whole.
	 */
	private static final Set COMPILER_OPTIONS;
	private DebuggerInvoker invoker;
	/**
	 * Set when a '-dx' compiler option is present; normalizeVarName then treats every declaration
	 * as used.
	 */
	private boolean usedAll;
    static {
        Set options = new HashSet();
        options.add("-ca");
        options.add("-cdlz");
        options.add("-ce=");
        options.add("-cghv");
        options.add("-cm");
        options.add("-cms");
        options.add("-cp");
        options.add("-csl");
        options.add("-cv");
        options.add("-d");
        options.add("-ds");
        options.add("-exec=");
        options.add("-flsu");
        options.add("-noexec");
        options.add("-rc=");
        options.add("-rm=");
        options.add("-rw=");
        options.add("-s78c");
        options.add("-sa");
        options.add("-scnl");
        options.add("-scnu");
        options.add("-sf");
        options.add("-sl");
        options.add("-smat");
        options.add("-smfu");
        options.add("-st");
        options.add("-sv");
        options.add("-xms");
        options.add("-xoldsmat");
        COMPILER_OPTIONS = Collections.unmodifiableSet(options);
    }
    
	/**
	 * Copies every field of the received debug info and keeps the invoker, whose file loader
	 * analyzeSource uses to locate the main source and copy files.
	 */
	public LocalDebugInfo(DebuggerInvoker invoker,
            DebugResponse.DebugInfo ri) {
		super(ri.getClassName(), ri.getFilenames(), ri.getLines(),
                ri.getParagraphs(), ri.getCopyfiles(), ri.getSourcefile(),
                ri.getCopyPath(), ri.getTimestamp(), ri.isJumpCommandSupported(),
                ri.getCompilerOptions(), ri.fileSeparators, ri.getCompilerProps(),
                ri.getListingInfos(), ri.getInfoFormat());
		this.invoker = invoker;
	}
	
	public LocalDebugInfo(String className) {
		super(className);
	}

	/**
	 * In async mode the state becomes LOADING before the thread starts, so isReady reports false
	 * at once and a caller of waitUntilIsReady cannot slip past the load.
	 */
	public void loadMetadata(boolean async) {
		if (async) {
			setMetadataLoadState(LOADING);
			new Thread() {
				public void run() {
					Config.markCurrentThread();
					loadMetadata();
				}
			}.start();
		} else {
			loadMetadata();
		}
	}

    public synchronized boolean isReady() {
		return metadataLoadState != LOADING;
	}

	/**
	 * Blocks only while LOADING; loadMetadata calls notifyAll when it ends, whatever the outcome.
	 * An interrupt ends the wait silently.
	 */
	public synchronized void waitUntilIsReady() {
		if (metadataLoadState == LOADING) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
	}

	private synchronized void setMetadataLoadState(int state) {
		metadataLoadState = state;
	}
	
	/**
	 * Turns a typed name into its display form. Subscript text from the first '(' is kept and
	 * appended after a space. Returns null when nothing is found, when the element is a paragraph,
	 * or when a variable is neither used, level 78, nor covered by usedAll.
	 */
	public String normalizeVarName(String varName, int line, TextFile sourceCode) {
		int parenthesesPos = varName.indexOf('(');
		String brackets = "";
		if (parenthesesPos >= 0) {
			brackets = " " + varName.substring(parenthesesPos);
			varName = varName.substring(0, parenthesesPos).trim();
		}
		Location loc = getMemberLocation(varName, line, sourceCode);
		if (loc != null) {
			if (loc.element instanceof VariableDeclaration) {
				VariableDeclaration vd = (VariableDeclaration) loc.element;
				if (usedAll || vd.getLevel() == 78 || vd.isUsed()) {
					StringBuilder sb = new StringBuilder();
					sb.append(vd.getName());
					// A copied Location (hasDuplicates true) means the name came from a list of
					// same-named entries, so each used ancestor is added as a qualifier: 'CNT(2)'
					// under used groups REC and AREA becomes 'CNT OF REC OF AREA (2)'. Unused
					// ancestors are skipped.
					if (!loc.capacityVar && loc.hasDuplicates) {
						vd = vd.getParent();
						while (vd != null) {
							if (usedAll || vd.isUsed()) {
								sb.append(" OF ").append(vd.getName());
							}
							vd = vd.getParent();
						}
					}
					sb.append(brackets);
					return sb.toString();
				}
			} else if (loc.element instanceof FileDescriptor) {
				return ((FileDescriptor)loc.element).getNameToken().getOriginalWord();
			}
		}
		return null;
	}
	
	/**
	 * Resolves a possibly qualified name to the Location of its declaration. line is a listing
	 * line that selects the class or method in scope; a negative value disables that filter.
	 */
	public Location getMemberLocation(String name, int line,
			TextFile sourceCode) {
		// Uppercases and maps the hyphen-replacing character back to '-' so the lookup uses the
		// hyphen form.
		name = name.toUpperCase().replace(getHyphenReplacingChar(), '-');
		int parenPos = name.indexOf('(');
		if (parenPos >= 0) {
			name = name.substring(0, parenPos).trim();
		}
		// The leaf name is the map key. 'GRP.SUB.ITEM' gives the text after the last dot, 'ITEM';
		// 'ITEM OF SUB' gives the first word, 'ITEM'. A trailing dot is not treated as a
		// qualifier.
		String rootName = name;
		int dotPos = rootName.lastIndexOf('.');
		if (dotPos >= 0 && dotPos < rootName.length() - 1) {
			rootName = rootName.substring(dotPos + 1).trim();
		} else {
			int spacePos = rootName.indexOf(' ');
			if (spacePos >= 0) {
				rootName = rootName.substring(0, spacePos).trim();
			}
		}
		Object metadataObj = metadata.get(rootName);
		if (metadataObj instanceof List) {
			// Splits on OF/IN or dots. Dotted paths put the outermost group first, so they are
			// reversed: 'GRP.SUB.ITEM' and 'ITEM OF SUB OF GRP' both become [ITEM, SUB, GRP].
			String[] namePath = name.split("(\\s+(OF|IN)\\s+)|(\\.)");
			if (dotPos >= 0) {
				int i = 0, j = namePath.length - 1;
				while (i < j) {
					String tmp = namePath[i];
					namePath[i] = namePath[j];
					namePath[j] = tmp;
					i++;
					j--;
				}
			}
			Location loc = null;
			List l = (List) metadataObj;
			List applicableLocs = new ArrayList();
			for (Iterator i = l.iterator(); i.hasNext();) {
				loc = (Location) i.next();
				Pcc pcc;
				if (loc.element instanceof VariableDeclaration) {
					pcc = ((VariableDeclaration) loc.element).getPcc();
				} else if (loc.element instanceof FileDescriptor) {
					pcc = ((FileDescriptor) loc.element).getPcc();
				} else {
					pcc = ((Paragraph) loc.element).getPcc();
				}
				Token ft = null, lt = null;
				// Candidates declared in a class or method whose token range, converted to listing
				// lines, does not contain line are skipped. Other candidates, and any line below
				// 0, are not filtered.
				if (pcc instanceof CobolClass) {
					ft = ((CobolClass) pcc).getFirstToken();
					lt = ((CobolClass) pcc).getLastToken();
				} else if (pcc instanceof CobolMethod) {
					ft = ((CobolMethod) pcc).getFirstToken();
					lt = ((CobolMethod) pcc).getLastToken();
				}
				if (ft != null && lt != null) {
					int sl = sourceCode.toListingLine(ft.getFLN(), ft.getFileIndex());
					int el = sourceCode.toListingLine(lt.getFLN(), lt.getFileIndex());
					if (line >= 0 && (line < sl || line > el)) {
						continue;
					}
				}

				if (loc.element instanceof VariableDeclaration) {
					VariableDeclaration vd = (VariableDeclaration) loc.element;
					// Each later qualifier must be found further up the ancestor chain than the
					// previous one. Levels may be skipped, so 'ITEM OF GRP' matches even when SUB
					// lies between them.
					int partNumber = 1;
					while (partNumber < namePath.length) {
						boolean found = false;
						VariableDeclaration parent = vd.getParent();
						while (parent != null) {
							if (parent.getName().equals(namePath[partNumber])) {
								found = true;
								vd = parent;
								break;
							}
							parent = parent.getParent();
						}
						if (!found) {
							break;
						}
						partNumber++;
					}
					if (partNumber == namePath.length) {
						applicableLocs.add(loc);
					}
				} else if (loc.element instanceof Paragraph) {
					// A duplicated paragraph is accepted only when qualified by its section name,
					// and the first match ends the search. An unqualified duplicate paragraph
					// resolves to null.
					Paragraph paragraph = (Paragraph) loc.element;
					if (namePath.length > 1
							&& paragraph.getSection() != null
							&& paragraph.getSection().getName().equals(
									namePath[1])) {
						applicableLocs.add(loc);
						break;
					}
				} else {
					// File descriptors are accepted without checking qualifiers.
					applicableLocs.add(loc);
				}
			}
			if (applicableLocs.size() == 0) {
				return null;
			}
			// The copy constructor marks the result as coming from duplicates, which
			// normalizeVarName uses to add qualifiers.
			if (applicableLocs.size() == 1) {
				return new Location((Location) applicableLocs.get(0));
			}

			// With several matches, the one whose name token lies on the caller's line wins;
			// otherwise the first in load order is returned.
			for (Iterator i = applicableLocs.iterator(); i.hasNext();) {
				loc = (Location) i.next();
				if (loc.element instanceof VariableDeclaration) {
					VariableDeclaration vd = (VariableDeclaration) loc.element;
					Token t = vd.getNameToken();
					int nl = sourceCode.toListingLine(t.getFLN(), t.getFileIndex());
					if (line == nl) {
						return new Location(loc);
					}
				}
			}
			return new Location((Location) applicableLocs.get(0));
		} else {
			// A single entry is returned as stored, with hasDuplicates false, or null when the
			// name is unknown.
			return (Location) metadataObj;
		}
	}
	
	/**
	 * Runs on the caller's thread or on the loader thread. Any Throwable from the analysis is
	 * printed, to the graph debugger's output when the invoker belongs to it, and ends in ERROR.
	 */
	private void loadMetadata() {
		if (getErrorString() != null) {
			setMetadataLoadState(ERROR);
		} else {
			setMetadataLoadState(LOADING);
			boolean success = false;
			try {
				success = analyzeSource();
			} catch (Throwable e) {
				if (this.invoker instanceof GraphDebugger.MyDebuggerInvoker) {
					GraphDebugger gd = ((GraphDebugger.MyDebuggerInvoker)invoker).gd;
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					pw.close();
					gd.outputResult(sw.toString()); 
				} else {
					e.printStackTrace();
				}
	        }
			if (success) {
				setMetadataLoadState(LOADED);
			} else {
				setMetadataLoadState(ERROR);
			}
		}
		// Wakes every thread in waitUntilIsReady, on the error paths as well.
		synchronized (this) {
			notifyAll();
		}
	}

	/**
	 * Builds the analyzer arguments from the main source's file name, the allowed compiler options
	 * and '-jj'. Returns false when the main source cannot be located or the analysis yields no
	 * result.
	 */
	private boolean analyzeSource() {
		List originalOptionList = new ArrayList();
		String[] compilerOptions = getCompilerOptions(); 
		DebugUtilities.setCompilerConsts(getCompilerProps(), false);

		Set includePaths = new HashSet();
		String mainSrcName = getSourcefile();
		String mainSrcPath = invoker.getFileLoader().getAbsolutePath(mainSrcName);
		if (mainSrcPath == null) {
			return false;
		}
		File mainSrcFile = new File(mainSrcPath);
		String path = mainSrcFile.getParent();
		if (path == null) {
			path = ".";
		}
		if (!includePaths.contains(path)) {
			includePaths.add(path);
		}
		originalOptionList.add(mainSrcFile.getName());
		String extPath = null;
		DebugCopyFile[] copies = getCopyfiles();
		// '-ce=' values are canonicalized as a path list and written back into the option array.
		// That list later supplies the extensions tried when a copy name is not found as given.
		for (int i = 0; i < compilerOptions.length; i++) {
			String option = compilerOptions[i];
			int eqPos = option.indexOf('=');
			if (eqPos >= 0) {
				option = option.substring(0, eqPos + 1);
				if ("-ce=".equals(option)) {
					extPath = compilerOptions[i].substring(eqPos + 1);
					extPath = TextFile.canonicalizePathList(extPath, getPathSeparator());
					compilerOptions[i] = option + extPath;
				}
			}
			if (COMPILER_OPTIONS.contains(option)) {
				originalOptionList.add(compilerOptions[i]);
			} else if ("-dx".equals(option)) {
                usedAll = true;
            }
		}
        // Listing info, when present and readable, supplies both the reader provider and the copy
        // lookup. An IOException falls back to the copy-file table below.
        ListingInfo listingInfo = null;
        if (getListingInfos() != null) {
            try {
                listingInfo = new ListingInfo(getListingInfos(), getCopyfiles(),
                        getInfoFormat());
            } catch (IOException ie) {
            }
        }
        PreProcessorReaderProvider relTextReaderProvider;
        FileFinder fileFinder;
        if (listingInfo != null) {
            final IFileLoader fileLoader = listingInfo.getFileLoader();
            relTextReaderProvider = listingInfo.getReaderProvider();
            fileFinder = new FileFinder() {
                public File findFile(String copyname) {
                    String path = fileLoader.getAbsolutePath(copyname);
                    if (path != null) {
                        return new File(path);
                    }
                    return null;
                }
            };
        } else {
            relTextReaderProvider = null;
            // Each copy is indexed under its full name and under its base name, both lowercased,
            // so lookups ignore case and directory.
            final Map copyFilesTable = new HashMap();
            if (copies != null) {
                for (DebugCopyFile copy : copies) {
                    String copyName = copy.getCopyFileName();
                    File copyFile = new File(copyName);
                    copyFilesTable.put(copyName.toLowerCase(), copyFile);
                    copyFilesTable.put(copyFile.getName().toLowerCase(), copyFile);
                }
            }
            final String[] extList;
            if (extPath != null) {
                extList = RtsUtil.getPathList(extPath);
            } else {
                extList = null;
            }
            final FileLoader loader = invoker.getFileLoader();
            fileFinder = new FileFinder() {
                public File findFile(String name) {
                    // A table hit that exists on disk is returned directly. Otherwise its recorded
                    // path goes to the file loader, and if that fails each '-ce=' extension is
                    // appended in turn, as 'CUST' then 'CUST.cpy'.
                    File found = (File) copyFilesTable.get(name.toLowerCase());
                    if (found != null) {
                        if (found.exists()) {
                            return found;
                        } else {
                            name = found.getPath();
                        }
                    }
                    String path = loader.getAbsolutePath(name);
                    if (path == null) {
                        if (extList != null) {
                            for (String extName : extList) {
                                path = loader.getAbsolutePath(name + "." + extName);
                                if (path != null) {
                                    break;
                                }
                            }
                        }
                        if (path == null) {
                            return null;
                        }
                    }
                    return new File(path);
                }
            };
        }
		originalOptionList.add("-jj");
		String[] args = new String[originalOptionList.size()];
		originalOptionList.toArray(args);
		OptionListForCodeAnalyzer optionsForMetadata = OptionListForCodeAnalyzer.newInstance(args);
		// Analyzer output and error streams are silenced during the analysis and re-enabled in
		// finally even if it throws. A failure leaves pcc null, so the method returns false.
		GraphUtilities.disableErrorStream();
		GraphUtilities.disableOutputStream();
		Pcc pcc = null;
		try {
			pcc = Pcc.analyze(mainSrcPath, optionsForMetadata, new Errors(), 
                    null, fileFinder, relTextReaderProvider);
			format = ((PreProcessor)pcc.getTokenManager()
                    .getAllPreProcessors().get(0)).getFormat();
		} catch (Throwable e) {
		} finally {
			GraphUtilities.enableErrorStream();
			GraphUtilities.enableOutputStream();
		}
		// Repository classes are loaded before the program or class parts. That order matters,
		// because getMemberLocation falls back to the first applicable entry among duplicates.
		if (pcc != null) {
			// Load all variables in internal classes as well
			Repository innerClassesRepo = pcc.getRepository();
			if (innerClassesRepo != null) {
				loadVariablesInfo(innerClassesRepo.getAllClasses());
			}
			if (pcc.getCobolProgram() != null) {
				loadPccInfo(pcc.getCobolProgram());
			} else {
				if (pcc.getFactoryPart() != null) {
					loadCobolClassInfo(pcc.getFactoryPart());
				}
				if (pcc.getObjectPart() != null) {
					loadCobolClassInfo(pcc.getObjectPart());
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Loads the class's own data division before the divisions of each method.
	 */
	private void loadCobolClassInfo(CobolClass cc) {
		CobolMethod[] methods = cc.getAllMethods();
		if (cc.getDataDivision() != null) {
			loadDataDivisionInfo(cc.getDataDivision());
		}
		for (int i = 0; i < methods.length; i++) {
			loadPccInfo(methods[i]);
		}
	}

	private void loadPccInfo(Pcc pcc) {
		if (pcc.getDataDivision() != null) {
			loadDataDivisionInfo(pcc.getDataDivision());
		}
		if (pcc.getProcedureDivision() != null) {
			loadProcedureDivisionInfo(pcc.getProcedureDivision());
		}
	}

	private void loadProcedureDivisionInfo(ProcedureDivision pd) {
		Paragraph[] pl = pd.getParagraphs();
		for (int i = 0; i < pl.length; i++) {
			Token t = pl[i].getNameToken();
			Location loc = new Location(t.getFLN(), new Filename(t.getFileName()),
					t.getFileIndex(), pl[i], false);
			putMemberLocation(pl[i].getName(), loc);
		}
	}
	
	/**
	 * Stores the first Location for a name directly and converts the entry to a List on the
	 * second; later ones are appended in load order.
	 */
	private void putMemberLocation(String name, Location loc) {
		Object obj = metadata.get(name);
		if (obj != null) {
			if (obj instanceof Location) {
				List l = new ArrayList();
				l.add(obj);
				l.add(loc);
				metadata.put(name, l);
			} else {
				List l = (List) obj;
				l.add(loc);
			}
		} else {
			metadata.put(name, loc);
		}
	}

	/**
	 * Registers each file descriptor under its name token's word, followed by its record
	 * description, then the variables of each storage, linkage and screen section present.
	 */
	private void loadDataDivisionInfo(DataDivision dd) {
		if (dd.getFileSection() != null) {
			FileDescriptorList fdl = dd.getFileSection().getFileDescriptorList();
			FileDescriptor fd = fdl.getFirst();
			while (fd != null) {
				Token t = fd.getNameToken();
				Location loc = new Location(t.getFLN(), new Filename(t.getFileName()),
						t.getFileIndex(), fd, false);
				putMemberLocation(t.getWord(), loc);
				loadVariablesInfo(fd.getRecordDescription());
				fd = fdl.getNext();
			}
		}
		if (dd.getWorkingStorageSection() != null) {
			loadVariablesInfo(dd.getWorkingStorageSection().getVariableDeclarationList());
		}
		if (dd.getLocalStorageSection() != null) {
			loadVariablesInfo(dd.getLocalStorageSection().getVariableDeclarationList());
		}
		if (dd.getThreadLocalStorageSection() != null) {
			loadVariablesInfo(dd.getThreadLocalStorageSection().getVariableDeclarationList());
		}
		if (dd.getLinkageSection() != null) {
			loadVariablesInfo(dd.getLinkageSection().getVariableDeclarationList());
		}
		if (dd.getScreenSection() != null) {
			loadVariablesInfo(dd.getScreenSection().getVariableDeclarationList());
		}
	}

	/**
	 * Walks the declaration tree depth first. Fillers get no entry, but their children are still
	 * visited. A variable with a capacity also registers the capacity name, pointing at the
	 * capacity's declaration with capacityVar true, so normalizeVarName never qualifies it.
	 */
	private void loadVariablesInfo(VariableDeclarationList vdl) {
		VariableDeclaration vd = vdl.getFirst();
		while (vd != null) {
			if (!vd.isFiller()) {
				Token t = vd.getNameToken();
				Location loc = new Location(t.getFLN(),  new Filename(t.getFileName()),
						t.getFileIndex(), vd, false);
				putMemberLocation(vd.getName(), loc);
				VariableName c = vd.getCapacity();
				if (c != null) {
					t = c.getNameToken();
					
					loc = new Location(t.getFLN(), new Filename(t.getFileName()), 
					        t.getFileIndex(), c.getVarDecl(), true);
					putMemberLocation(c.getName(), loc);
				}
            }
			loadVariablesInfo(vd.getChildren());
			vd = vdl.getNext();
		}
	}
	
	public int getFormat() {
		return format;
	}

	/**
	 * A declaration site: the name token's line, file and file index, plus the declaration object,
	 * which the loaders set to a VariableDeclaration, FileDescriptor or Paragraph.
	 */
	public static class Location {
		public final int line;
		public final Filename file;
        public final int fileIndex;
		public final Object element;
		public final boolean capacityVar;
		public final boolean hasDuplicates;

		public Location(int line, Filename file, int fileIndex, Object element, boolean isBoundVar) {
			this(line, file, fileIndex, element, isBoundVar, false);
		}

		/**
		 * Used for entries resolved from a duplicate list and always sets hasDuplicates.
		 */
		public Location(Location loc) {
			this(loc.line, loc.file, loc.fileIndex, loc.element, loc.capacityVar, true);
		}

		private Location(int line, Filename file, int fileIndex, Object element, boolean isBoundVar,
				boolean hasDuplicates) {
			this.line = line;
			this.file = file;
			this.fileIndex = fileIndex;
			this.element = element;
			this.capacityVar = isBoundVar;
			this.hasDuplicates = hasDuplicates;
		}
	}
}
