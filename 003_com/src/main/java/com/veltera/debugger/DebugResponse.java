package com.veltera.debugger;

import com.veltera.debugger.tree.Tree;
import com.veltera.interfaces.debugger.IDebugInfoExtension2;
import com.veltera.interfaces.debugger.IDebugResponseExtension2;
import com.veltera.rts.RtsUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Response object sent by the debugger server.
 */
public class DebugResponse implements DataExternalizable, IDebugResponseExtension2 {
	/**
	 * Must stay equal to the value used by the peer; both the outer and the nested class use the
	 * same number.
	 */
	private static final long serialVersionUID = 1000007L;
	
	/**
	 * No info
	 */
	public static final int NO_INFO = 0;
	
	/**
	 * Filename array info bit
	 */
	public static final int FILENAMES_INFO = 1;
	/**
	 * Line array info bit
	 */
	public static final int LINES_INFO = 2;
	/**
	 * Paragraph info bit
	 */
	public static final int PARAGRAPH_INFO = 4;
	/**
	 * Copyfiles info bit
	 */
	public static final int COPYFILES_INFO = 8;
	/**
	 * Sourcefile info bit
	 */
	public static final int SOURCEFILE_INFO = 16;
	/**
	 * Copy path info bit
	 */
	public static final int COPYPATH_INFO = 32;

	/**
	 * Timestamp info bit
	 */
	public static final int TIMESTAMP_INFO = 64;

	/**
	 * Compiler options info bit
	 */
	public static final int COMPILER_OPTIONS_INFO = 128;

	/**
	 * File separator info bit
	 */
	public static final int FILE_SEPARATORS_INFO = 256;
	
	/**
	 * Listing info bit
	 */
	public static final int LISTING_INFO = 512;

	/**
	 * Default info groups (every group except the copy path)
	 */
	public static final int DEFAULT_INFO = FILENAMES_INFO | LINES_INFO | 
		PARAGRAPH_INFO | COPYFILES_INFO | SOURCEFILE_INFO |
		TIMESTAMP_INFO | COMPILER_OPTIONS_INFO | FILE_SEPARATORS_INFO |
		LISTING_INFO;
		
	/**
	 * Contains debug infos
	 */
	public static class DebugInfo implements DataExternalizable, IDebugInfoExtension2 {
		private static final long serialVersionUID = 1000007L;
				
		private String[] filenames;
		private DebugLine[] lines;
		private DebugParagraph[] paragraphs;
		private DebugCopyFile[] copyfiles;
		private String sourcefile;
		private String copypath;
		private String className;
		private String errorString;
		private long timestamp;
		private boolean jumpCommandSupported;
		private String[] compilerOptions;
		private String[] compilerProps;
		private byte[] listingInfos;
		private int infoFormat;
		
		protected String[] fileSeparators;
		
		/**
		 * Not supposed to use it: used to create serializable object.
		 */
		public DebugInfo() {}
		
	   /**
		 * Create an info holder
		 * @param className	 class name
		 * @param filenames	 source and copy files name
		 * @param lines		 program lines details (line no, number of instructions, ...)
		 * @param paragraphs paragraph details
		 * @param copyfiles	 copyfiles details
		 * @param sourcefile source filename(source file index must be 0)
		 * @param copypath	 copypath
		 * @param timestamp  source class timestamp
		 * @param jumpCommandSupported Jump supported.
		 * @param fileSeparators File separators: file separator (File.fileSeparator), path separator (File.pathSeparator)
		 * @param compilerProps Compilation options.
		 * @param listingInfos Compiler listing.
		 * @param infoFormat Information format.
		 */
		public DebugInfo(String className,
						 String[] filenames, 
						 DebugLine[] lines, 
						 DebugParagraph[] paragraphs, 
						 DebugCopyFile[] copyfiles, 
						 String sourcefile, 
						 String copypath, 
						 long timestamp, 
						 boolean jumpCommandSupported, 
						 String[] compilerOptions, 
						 String[] fileSeparators, 
						 String[] compilerProps, 
						 byte[] listingInfos, 
						 int infoFormat) {
							 
			this.className = className;
			this.filenames = filenames;
			this.lines = lines;
			this.paragraphs = paragraphs;
			this.copyfiles = copyfiles;
			this.sourcefile = sourcefile;
			this.copypath = copypath;
			this.timestamp = timestamp;
			this.jumpCommandSupported = jumpCommandSupported;
			this.compilerOptions = compilerOptions;
			this.fileSeparators = fileSeparators;
			this.compilerProps = compilerProps;
			this.infoFormat = infoFormat;
			this.listingInfos = listingInfos;
		}

		/**
		 * Error constructor. Build an info holder with the error
		 * string.
		 * @param error the error caused the fault
		 */
		public DebugInfo(String error) {
			// Every array is empty rather than null, so callers can loop over them, and infoFormat
			// is NO_INFO. Only errorString carries content.
			this("$Dummy$", new String[0], new DebugLine[0], new DebugParagraph[0], new DebugCopyFile[0],
					"", "", 0, false, null, null, null, null, NO_INFO);
			errorString = error;
		}

		/**
		 * Returns the compiler listing information.
		 * @return byte[] 
		 */
		public byte[] getListingInfos() {
			return listingInfos;
		}

		/**
		 * Returns the character used by the compiler to replace an hyphen.
		 * @return A char.
		 */
		public char getHyphenReplacingChar() {
			// Returns '$' when any compiler option equals "-smfu", ignoring case, and '_'
			// otherwise, also when there are no options.
			if (compilerOptions != null) {
				char c = '_';
				for (String co: compilerOptions) {
					if ("-smfu".equalsIgnoreCase(co)) {
						c = '$';
						break;
					}
				}
				return c;
			}
			return '_';
		}

		/**
		 * Gets the file.separator of the process running the debugger.
		 * @return <i>File separator: </i>java.io.File.fileSeparator
		 */
		public String getFileSeparator() {
			// Index 0 holds the file separator. With no array or an empty one, the local JVM value
			// is used instead.
			return fileSeparators != null && fileSeparators.length > 0 ? fileSeparators[0] : File.separator;
		}
		
		/**
		 * Gets the path.separator of the process running the debugger.
		 * @return <i>Path separator: </i>java.io.File.pathSeparator
		 */
		public String getPathSeparator() {
			// Index 1 holds the path separator. With fewer than two entries, the local JVM value
			// is used.
			return fileSeparators != null && fileSeparators.length > 1 ? fileSeparators[1] : File.pathSeparator;
		}

		/**
		 * Tells if the <b>jump</b> command is supported.
		 * @return <code>true</code> if supported, <code>false</code> otherwise (default is <code>false</code>).
		 */
		public boolean isJumpCommandSupported() {
			return jumpCommandSupported;
		}
		
		/**
		 * Sets whether the <b>jump</b> command is supported.
		 */
		public void setJumpCommandSupported(boolean marked) {
			jumpCommandSupported = marked;
		}

		/**
		 * Returns the error string (if not empty, an exception occurred retrieving debug info).
		 * @return	error string (if not empty, an exception occurred retrieving debug info)
		 */
		public String getErrorString() { return errorString; }
		/**
		 * Returns programs name; the source file name is at index 0.
		 * @return array of programs names
		 */
		public String[] getFilenames() { return filenames; }
		/**
		 * Returns program lines details.
		 * @return program lines details
		 */
		public DebugLine[] getLines() { return lines; }

		/**
		 * Returns the compiler options.
		 * @return Compiler options.
		 */
		public String[] getCompilerOptions() { return compilerOptions; }

		/**
		 * Returns the compiler properties.
		 * @return Compiler properties.
		 */
		public String[] getCompilerProps() { return compilerProps; }
		
		/**
		 * Returns the information format mask.
		 */
		public int getInfoFormat() {
			return infoFormat;
		}
		
		/**
		 * Returns program paragraphs details.
		 * @return paragraphs details
		 */
		public DebugParagraph[] getParagraphs() { return paragraphs; }
		/**
		 * Returns program copyfiles.
		 * @return copyfiles
		 */
		public DebugCopyFile[] getCopyfiles() { return copyfiles; }
		/**
		 * Returns the source filename.
		 * @return the source filename
		 */
		public String getSourcefile() { return sourcefile; }
		/**
		 * Returns the copypath value.
		 */
		public String getCopyPath() { return copypath; }
		/**
		 * Returns program class name.
		 * @return program class name
		 */
		public String getClassName() { return className; }
		/**
		 * Returns the timestamp of the source object.
		 * @return Timestamp of the source object.
		 */
		public long getTimestamp() { return timestamp; }
	   /**
	    * Writes this object to the given output.
	    */
		public void writeExternal(DataOutput out) throws IOException {
			// Each array is written as an int count followed by its elements. A null array is
			// written as count 0, so the reader gets back an empty array, not null.
			if (filenames != null) {			
				out.writeInt(filenames.length);
				for (String fname : filenames) {
					RtsUtil.writeUTFOptmz(fname, out);
				}
			} else {
				out.writeInt(0);
			}
			if (lines != null) {			
				out.writeInt(lines.length);				
				for (DebugLine line : lines) {
					line.writeExternal(out);
				}
			} else {
				out.writeInt(0);
			}
			if (paragraphs != null) {			
				out.writeInt(paragraphs.length);				
				for (DebugParagraph paragraph : paragraphs) {
					paragraph.writeExternal(out);
				}
			} else {
				out.writeInt(0);
			}
			if (copyfiles != null) {			
				out.writeInt(copyfiles.length);				
				for (DebugCopyFile copyfile : copyfiles) {
					copyfile.writeExternal(out);
				}
			} else {
				out.writeInt(0);
			}
			// Some strings use writeUTFOptmz and others writeUTF. readExternal must use the
			// matching read call for each field.
			RtsUtil.writeUTFOptmz(sourcefile, out);
			RtsUtil.writeUTF(copypath, out);
			RtsUtil.writeUTFOptmz(className, out);
			RtsUtil.writeUTF(errorString, out);
			out.writeLong(timestamp);
			out.writeBoolean(jumpCommandSupported);
			if (compilerOptions != null) {			
				out.writeInt(compilerOptions.length);				
				for (String copt : compilerOptions) {
					RtsUtil.writeUTFOptmz(copt, out);
				}
			} else {
				out.writeInt(0);
			}
			if (fileSeparators != null) {			
				out.writeInt(fileSeparators.length);				
				for (String fs : fileSeparators) {
					RtsUtil.writeUTFOptmz(fs, out);
				}
			} else {
				out.writeInt(0);
			}
			// Only the raw bytes follow the length, with no per-element encoding.
			if (listingInfos != null) {			
				out.writeInt(listingInfos.length);				
				out.write(listingInfos, 0, listingInfos.length);
			} else {
				out.writeInt(0);
			}
			if (compilerProps != null) {			
				out.writeInt(compilerProps.length);				
				for (String copt : compilerProps) {
					RtsUtil.writeUTFOptmz(copt, out);
				}
			} else {
				out.writeInt(0);
			}
			// The last field. Anything added later must be appended here and in readExternal at
			// the same position.
			out.writeInt(infoFormat);
		}
		
	   /**
	    * Reads this object from the given input.
	    */
		public void readExternal(DataInput in) throws IOException {
			// Reads fields in exactly the order writeExternal writes them.
			filenames = readStrings(in);
			// readCount rejects negative counts, so a corrupt stream fails with an IOException
			// instead of the loop silently skipping.
			int count = readCount(in);
			List<DebugLine> lineList = new ArrayList<DebugLine>();
			for (int i = 0; i < count; i++) {
				DebugLine line = new DebugLine();
				line.readExternal(in);
				lineList.add(line);
			}
			lines = lineList.toArray(new DebugLine[lineList.size()]);
			count = readCount(in);
			List<DebugParagraph> parList = new ArrayList<DebugParagraph>();
			for (int i = 0; i < count; i++) {
				DebugParagraph paragraph = new DebugParagraph();
				paragraph.readExternal(in);
				parList.add(paragraph);
			}
			paragraphs = parList.toArray(new DebugParagraph[parList.size()]);
			count = readCount(in);
			List<DebugCopyFile> copyList = new ArrayList<DebugCopyFile>();
			for (int i = 0; i < count; i++) {
				DebugCopyFile copyfile = new DebugCopyFile();
				copyfile.readExternal(in);
				copyList.add(copyfile);
			}
			copyfiles = copyList.toArray(new DebugCopyFile[copyList.size()]);
			sourcefile = RtsUtil.readUTFOptmz(in);
			copypath = RtsUtil.readUTF(in);
			className = RtsUtil.readUTFOptmz(in);
			errorString = RtsUtil.readUTF(in);
			timestamp = in.readLong();
			jumpCommandSupported = in.readBoolean();
			compilerOptions = readStrings(in);
			fileSeparators = readStrings(in);
			// A length of 0 gives null, not an empty array, so an empty listing written by the
			// peer reads back as null. A negative length is also treated as null and no bytes are
			// consumed.
			int len = in.readInt();
			if (len > 0) {
				listingInfos = readBytes(in, len);
			} else {
				listingInfos = null;
			}
			compilerProps = readStrings(in);
			infoFormat = in.readInt();
		}
	}
	
	/* response info */
	private DebugInfo dInfo;
	
	private int				returnCode;
	private int				lineNo;
	/**
	 * Defaults to "" rather than null, so a response built without a file still writes a string.
	 */
	private String			file						= "";
	private int				fileIndex;
	private String			progFile					= "";
	/**
	 * -1 is the default when no command has been recorded.
	 */
	private int				lastCmd					   = -1;
	private String			varFullname;
	private String			varValue;
	private int				varType;
	private int				varOffset;
	private int				varLength;
	private Breakpoint[]	breakpoints;
	private Watch[]			watches;
	private ThreadObject[]	threads;
	private int				curThreadIdx;
	private boolean			jumpCommandAllowed;
	private long			totalMemory;
	private long			freeMemory;
	private long			timestamp;
	private Tree[] trees;
	private String			message;
	private int				oldLineNo;
	private String			oldFile;
	private int				oldFileIndex;
	private String			oldProgram;
	private int firstBlockMode;
   
	/**
	 * Not supposed to use it: used to create serializable object.
	 */
	public DebugResponse() { }
	
	/**
	 * Builds a response holding the given debug info.
	 * @param dInfo the debug info
	 */
	public DebugResponse(DebugInfo dInfo) {
		this.dInfo = dInfo;
	}
	
   /**
    * Constructor for response object with connection exception
    * @param returnCode debugger error code
	 * @param message message to send to the client
    */
	public DebugResponse(int returnCode, String message) {
		// Error-only response: no line, no breakpoints, watches or threads, a thread index of -1,
		// empty file and program names, and a file index of -1.
		this(returnCode, 0, null, null, null, -1, 
				0, 0, "", -1, "", 0, -1, null, (Tree[]) null, message);
   }   

	/**
	 * Constructor for response object with connection exception and a previous
	 * last command.
    * @param returnCode debugger error code
	 * @param message message to send to the client
	 * @param lastCmd last command received by the server.
	 */
	public DebugResponse(int returnCode, String message, int lastCmd) {
		// Delegates first, then overrides the -1 default of lastCmd.
		this(returnCode, message);
		this.lastCmd = lastCmd;
	}
	
   /**
	 * Constructor for response object with a variable
    * @param returnCode debugger error code
    * @param lineNo line number
	 * @param file source file name
	 * @param fileIndex source file index
	 * @param name variable name
	 * @param message message to send to the client
	 */
	public DebugResponse(int returnCode, 
						 int lineNo, 
						 String file, 
						 int fileIndex, 
						 VarName name, 
						 String message) {

		// Keeps the given position and variable, but carries no breakpoints, watches, threads or
		// tree, and uses a thread index of -1.
		this(returnCode, lineNo, null, null, null, -1, 
				0, 0, file, fileIndex, "", 0, -1, name, (Tree[]) null, message);
	}
   
   /**
	 * Constructor for response object
    * @param returnCode debugger error code
    * @param lineNo line number
    * @param breakpoints breakpoints array
	 * @param watches monitors array
	 * @param threads threads array
	 * @param curThreadIdx current thread index
	 * @param totalMemory total memory (byte)
	 * @param freeMemory free memory (byte)
	 * @param file source file name
	 * @param fileIndex source file index
	 * @param progFile cobjc program name (with full path)
	 * @param lastCmd last processed command
	 * @param name variable name
	 * @param tree subject tree
	 * @param message message to send to the client
	 */
   public DebugResponse(int returnCode, 
				 int lineNo, 
				 Breakpoint[] breakpoints, 
				 Watch[] watches, 
				 ThreadObject[] threads, 
				 int curThreadIdx, 
				 long totalMemory, 
				 long freeMemory,
				 String file,
				 int fileIndex,
				 String progFile,
				 int lastCmd,
				 VarName name,
				 Tree tree,
				 String message) {

   	// Wraps the single tree in a one-element array, or uses no array when it is null, and uses timestamp 0.
   	this(returnCode, lineNo, breakpoints, watches, threads,
   		 curThreadIdx, totalMemory, freeMemory, file, fileIndex,
   		 progFile, 0, lastCmd, name, tree != null ? new Tree[] { tree } : null, message);
   }   

	/**
	 * Constructor for response object with a single tree and the program timestamp.
	 */
	public DebugResponse(int returnCode, 
			     int lineNo, 
			     Breakpoint[] breakpoints, 
			     Watch[] watches, 
			     ThreadObject[] threads, 
			     int curThreadIdx, 
			     long totalMemory, 
			     long freeMemory,
			     String file,
			     int fileIndex,
			     String progFile,
			     long timestamp,
			     int lastCmd,
			     VarName name,
			     Tree tree,
			     String message) {

			// Same as the single-tree form above, but passes the program timestamp through.
			this(returnCode, lineNo, breakpoints, watches, threads,
				 curThreadIdx, totalMemory, freeMemory, file, fileIndex,
				 progFile, timestamp, lastCmd, name, tree != null ? new Tree[] { tree } : null, message);
	}
		
	/**
	 * Constructor for response object
    * @param returnCode debugger error code
    * @param lineNo line number
    * @param breakpoints breakpoints array
	 * @param watches monitors array
	 * @param threads threads array
	 * @param curThreadIdx current thread index
	 * @param totalMemory total memory (byte)
	 * @param freeMemory free memory (byte)
	 * @param file source file name
	 * @param fileIndex source file index
	 * @param progFile cobjc program name (with full path)
	 * @param timestamp Subject program timestamp.
	 * @param lastCmd last processed command
	 * @param name variable name
	 * @param trees subject trees
	 * @param message message to send to the client
	 */
	public DebugResponse(int returnCode, 
						 int lineNo, 
						 Breakpoint[] breakpoints, 
						 Watch[] watches, 
						 ThreadObject[] threads, 
						 int curThreadIdx, 
						 long totalMemory, 
						 long freeMemory,
						 String file,
						 int fileIndex,
						 String progFile,
						 long timestamp,
						 int lastCmd,
						 VarName name,
						 Tree[] trees,
						 String message) {
		this.returnCode = returnCode;
		this.lineNo = lineNo;
		this.breakpoints = breakpoints;
		this.watches = watches;
		this.threads = threads;
		this.curThreadIdx = curThreadIdx;
		this.totalMemory = totalMemory;
		this.freeMemory = freeMemory;
		this.file = file;
		this.fileIndex = fileIndex;
		// When progFile is null, both progFile and timestamp keep their defaults, "" and 0, so the
		// timestamp argument is dropped.
		if (progFile != null) {
			this.progFile = progFile;                                                 
			this.timestamp = timestamp;
		}
		// A null name leaves every variable field at its default.
		this.setVarName(name);
		this.trees = trees;
		this.lastCmd = lastCmd;
		this.message = message;
	}

	/**
	 * Sets informations concerning the resources of the last module started.
	 * @param dInfo Informations concerning the resources of the last module started.
	 */
	public void setInfo(DebugInfo dInfo) {
		this.dInfo = dInfo;
	}
	
	/**
	 * Returns informations concerning the resources of the last module started.
	 * @return DebugInfo Informations concerning the resources of the last module.
	 */
	public DebugInfo getInfo() {
		return dInfo;
	}
	
	/**
	 * Tells if the <b>jump</b> command is allowed at a certain point of the subject program.
	 * @return boolean <code>true</code> allowed,
	 * 				   <code>false</code> not allowed (default <code>false</code>).
	 */
	public boolean isJumpCommandAllowed() {
		return jumpCommandAllowed;
	}


	/** 
	 * Sets whether the <b>jump</b> command is allowed at a certain point of the subject program.
	 * @param jumpCommandAllowed      <code>true</code> allowed,
	 * 								  <code>false</code> not allowed (default <code>false</code>)
	 */
	public void setJumpCommandAllowed(boolean jumpCommandAllowed) {
		this.jumpCommandAllowed = jumpCommandAllowed;
	}
	
	/**
	 * Returns the Watch array list (monitors).
	 * @return array of Watch objects
	 */
	public Watch[] getMonitors() { 
		return watches; 
	}

	/**
	 * Sets the monitors.
	 */
	public void setMonitors(Watch[] watches) { 
		this.watches = watches; 
	}

	/**
	 * Returns the return code (response to executed command).
	 * @return return code
	 */
	public int getReturnCode() { return returnCode; }

	/**
	 * Sets the return code.
	 */
	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * Returns last processed command.
	 * @return last processed command
	 */
	public int getLastCmd() { return lastCmd; }

	/**
	 * Sets the last processed command.
	 */
	public void setLastCmd(int lastCmd) {
		this.lastCmd = lastCmd;
	}

	/**
	 * Returns breakpoints.
	 * @return array of breakpoints
	 */
	public Breakpoint[] getBreakpoints() { return breakpoints; }

	/**
	 * Sets the breakpoints.
	 */
	public void setBreakpoints(Breakpoint[] breakpoints) {
		this.breakpoints = breakpoints;
	}

	/**
	 * Returns the threads array.
	 * @return array of threads
	 */
	public ThreadObject[] getThreads() { return threads; }

	/**
	 * Sets the threads.
	 */
	public void setThreads(ThreadObject[] threads) {
		this.threads = threads;
	}

	/**
	 * Returns the current thread.
	 * @return the current thread
	 */
	public ThreadObject getCurrentThread() { 
		// Returns null when there are no threads or the index is out of range, for example -1 from
		// the error constructors.
		if (threads != null
			&& curThreadIdx >= 0
			&& curThreadIdx < threads.length)
			return threads[curThreadIdx];
		return null;
	}

	/**
	 * Sets the current thread index.
	 * @param curThreadIdx the current thread index in array
	 */
	public void setCurThreadIdx(int curThreadIdx) {
		this.curThreadIdx = curThreadIdx;
	}

	/**
	 * Returns the index of the current thread.
	 * @return index of the current thread
	 */
	public int getCurThreadIdx() { return curThreadIdx; }

	/**
	 * Returns the total memory (byte).
	 * @return total memory
	 */
	public long getTotalMemory() { return totalMemory; }

	/**
	 * Sets the total memory.
	 * @param totalMemory total memory
	 */
	public void setTotalMemory(long totalMemory) {
		this.totalMemory = totalMemory;
	}

	/**
	 * Returns the free memory (byte).
	 * @return free memory
	 */
	public long getFreeMemory() { return freeMemory; }

	/**
	 * Sets the free memory.
	 * @param freeMemory free memory
	 */
	public void setFreeMemory(long freeMemory) {
		this.freeMemory = freeMemory;
	}

	/**
	 * Returns the trees array.
	 * @return trees array
	 */
	public Tree[] getTrees() { return trees; }
	
	/**
	 * Returns the tree.
	 * @return tree
	 */
	public Tree getTree() { return trees != null && trees.length > 0? trees[0] : null; }

	/**
	 * Returns last message string.
	 * @return last message string.
	 */
	public String getMessage() { return message; }

	/**
	 * Sets the last message string.
	 * @param message the last message string.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns last line number.
	 * @return last line number
	 */
	public int getLine() { return lineNo; }

	/**
	 * Sets the last line number.
	 * @param lineNo last line number
	 */
	public void setLine(int lineNo) {
		this.lineNo = lineNo;
	}

	/**
	 * Returns last current filename (may contain quoted separator).
	 * @return last current filename
	 * @see #getLastFileIndex()
	 */
	public String getLastFile() { return file; }

	/**
	 * Returns last current file index.
	 * @return last current file index
	 */
	public int getLastFileIndex() { return fileIndex; }

	/**
	 * Sets the current file index.
	 * @param fileIndex current file index
	 */
	public void setLastFileIndex(int fileIndex) {
		this.fileIndex = fileIndex;
	}
	
	/**
	 * Sets the current filename.
	 * @param file current filename
	 */
	public void setLastFile(String file) {
		this.file = file;
	}
	
	/**
	 * Returns last current cobjc program class name, with full path.
	 * @return last current cobjc program filename 
	 */
	public String getLastProgram() { return progFile; }
	
	/**
	 * Returns last current cobjc program timestamp.
	 * @return last current cobjc program timestamp 
	 */
	public long getLastProgramTimestamp() { return timestamp; }

	/**
	 * Sets the current cobjc program class name, with full path.
	 * @param progFile current cobjc program filename (*.class file)
	 */
	public void setLastProgram(String progFile) {
		this.progFile = progFile;
	}

	/**
	 * Returns the paragraph stack of the current thread.
	 * @return paragraph stack 
	 */
	public ParagraphObject[] getParStack() {
		// Uses the same range check as getCurrentThread. The stack comes from the thread selected
		// by curThreadIdx.
		if (threads != null
			&& curThreadIdx >= 0
			&& curThreadIdx < threads.length)
			return threads[curThreadIdx].getParStack();
		return null;
	}

	/**
	 * Returns the last class name.
	 * @return the last class name.
	 */
	public String getLastClass() {
		ParagraphObject[] parStack;
		if ((parStack = getParStack()) != null
			&& parStack.length > 0) {
			// The last element of the stack gives the program name, which is taken as the
			// innermost class.
			return parStack[parStack.length - 1].getProgName();
		}
		return null;
	}

	/**
	 * Sets the var name and takes all necessary data
	 * @param name the variable name
	 */
	public void setVarName(VarName name) {
		// Copies the values out of name at call time. Later changes to name are not reflected
		// here.
		if (name != null) {
			this.varFullname = name.getFullName();
			this.varValue = name.getValue();
			this.varType = name.getType();
			this.varLength = name.getLength();
			this.varOffset = name.getOffset();
		}
	}

	/**
	 * Returns the last displayed variable type
	 * @return variable type.
	 */
	public int getVarType() { return varType; }
	
	/**
	 * Returns the last displayed variable length
	 * @return variable length.
	 */
	public int getVarLength() { return varLength; }
	
	/**
	 * Returns the last displayed variable offset
	 * @return variable offset.
	 */
	public int getVarOffset() { return varOffset; }
	
	/**
	 * Returns the last displayed variable full name, null if none.
	 * @return variable name: dataname [(subscripts)] [:offset:length]
	 * @see VarName#getFullName
	 */
	public String getVarName() { return varFullname; }
	
	/**
	 * Returns the last displayed variable full value, null if none.
	 * @return variable value
	 */
	public String getVarValue() { return varValue; }

	/**
	 * Sets the current variable value.
	 * @param varValue new variable value
	 */
	protected void setVarValue(String varValue) { 
		this.varValue = varValue; 
	}
	
	/**
	 * Sets the old line.
	 * @param oldLineNo old line number
	 */
	public void setOldLine(int oldLineNo) { 
		this.oldLineNo = oldLineNo; 
	}
	
	/**
	 * Sets the old filename.
	 * @param oldFile old filename (may contain quoted separator)
	 */
	public void setOldFile(String oldFile) { 
		this.oldFile = oldFile; 
	}
	
	/**
	 * Returns the old line.
	 * @return old line
	 */
	public int getOldLine() { return oldLineNo; }
	
	/**
	 * Returns the old file (may contain quoted separator)
	 * @return old file
	 * @see #getOldFileIndex()
	 */
	public String getOldFile() { return oldFile; }
	
	/**
	 * Returns the old file index.
	 * @return old file index
	 */
	public int getOldFileIndex() { return oldFileIndex; }
	
	/**
	 * Sets the old file index.
	 * @param oldFileIndex the old file index.
	 */
	public void setOldFileIndex(int oldFileIndex) {
		this.oldFileIndex = oldFileIndex;
	}
	
	/**
	 * Returns the old program.
	 * @return old program
	 */
	public String getOldProgram() { return oldProgram; }
	
	/**
	 * Sets the old program.
	 * @param oldProgram old program.
	 */
	public void setOldProgram(String oldProgram) { this.oldProgram = oldProgram; }
	
	
	/**
	 * Sets the trees array
	 * @param trees the subject trees
	 */
	public void setTrees(Tree[] trees) {
		this.trees = trees;
	}
	
	/**
	 * Tells if the return code demands for an error.
	 * @return <code>true</code> if an error message should arise some client-side window,
	 * 	<code>false</code> otherwise
	 */
	public boolean isErrorCode() {
		return isErrorCode(returnCode);
	}
	
	/**
	 * Tells if a return code demands for an error.
	 * @return <code>true</code> if an error message should arise some client-side window,
	 * 	<code>false</code> otherwise
	 */
	public static boolean isErrorCode(int code) {
		// Only these four codes count as errors. All other codes, including 0, do not.
		switch (code) {
		case 103:
		case 106:
		case 201:
		case 202:
			return true;
		}
		return false;
	}

	/**
	 * Returns the block mode for the first step.
	 * @return the first block mode 
	 */
	public int getFirstBlockMode() { return firstBlockMode; }
	
	/**
	 * Sets the block mode for the first step.
	*/
	public void setFirstBlockMode(int mode) {
		firstBlockMode = mode;
	}	

	/**
	 * Guards every count read from the stream. Zero is allowed and gives an empty array.
	 */
	private static int readCount(DataInput in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			throw new IOException("Invalid element count: " + n);
		}
		return n;
	}

	/**
	 * Never returns null. A count of 0 yields an empty array.
	 */
	private static String[] readStrings(DataInput in) throws IOException {
		int n = readCount(in);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			list.add(RtsUtil.readUTFOptmz(in));
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Reads in chunks of at most 8192 bytes, so memory grows with the data actually received, not
	 * with the declared length. For example, len 20000 is read as 8192, 8192 and 3616. readFully
	 * throws EOFException if the stream ends early.
	 */
	private static byte[] readBytes(DataInput in, int len) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[Math.min(len, 8192)];
		int remaining = len;
		while (remaining > 0) {
			int n = Math.min(remaining, buf.length);
			in.readFully(buf, 0, n);
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	/**
	 * Writes this object to the given output.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		// The boolean flag tells the reader whether a DebugInfo follows. It must be written before
		// the info itself.
		out.writeBoolean(dInfo != null);
		if (dInfo != null) {
			dInfo.writeExternal(out);
		}
		out.writeInt(returnCode);
		out.writeInt(lineNo);
		RtsUtil.writeUTFOptmz(file, out);
		out.writeInt(fileIndex);
		RtsUtil.writeUTFOptmz(progFile, out);
		out.writeInt(lastCmd);
		RtsUtil.writeUTFOptmz(varFullname, out);
		RtsUtil.writeUTF(varValue, out);
		out.writeInt(varType);
		out.writeInt(varOffset);
		out.writeInt(varLength);
		// Null arrays are written as count 0, so after reading, breakpoints, watches, threads and
		// trees are empty arrays, never null.
		if (breakpoints != null) {			
			out.writeInt(breakpoints.length);
		  for (Breakpoint breakpoint : breakpoints) {
			  breakpoint.writeExternal(out);
		  }
	  } else {
			out.writeInt(0);		  	
	  }
	  if (watches != null) {
		  out.writeInt(watches.length);
		  for (Watch watch : watches) {
			  watch.writeExternal(out);
		  }
	  } else {
			out.writeInt(0);		  	
	  }
	  if (threads != null) {
		  out.writeInt(threads.length);
		  for (ThreadObject thread : threads) {
			  thread.writeExternal(out);
		  }
	  } else {
			out.writeInt(0);		  	
	  }
	  out.writeInt(curThreadIdx);
	  out.writeBoolean(jumpCommandAllowed);
	  out.writeLong(totalMemory);
	  out.writeLong(freeMemory);
	  // The program timestamp goes here, between the memory values and the trees. readExternal
	  // relies on this position.
	  out.writeLong(timestamp);
	  if (trees != null) {
		  out.writeInt(trees.length);
		  // Every tree element must be non-null, including the one wrapped by the single-tree
		  // constructors.
		  for (Tree tree : trees) {
			  tree.writeExternal(out);
		  }
	  } else {
		  out.writeInt(0);
	  }
	  RtsUtil.writeUTF(message, out);
	  out.writeInt(oldLineNo);
	  RtsUtil.writeUTFOptmz(oldFile, out);
	  out.writeInt(oldFileIndex);
	  RtsUtil.writeUTFOptmz(oldProgram, out);
	  // The last field. New fields must be appended after it on both sides.
	  out.writeInt(firstBlockMode);
	}

	/**
	 * Reads this object from the given input.
	 */
	public void readExternal(DataInput in) throws IOException {
		// Mirrors writeExternal field by field. When the flag is false, any dInfo already present
		// is left untouched.
		if (in.readBoolean()) {
			dInfo = new DebugInfo();		
			dInfo.readExternal(in);  		
		}
		returnCode = in.readInt();
		lineNo = in.readInt();
		file = RtsUtil.readUTFOptmz(in);
		fileIndex = in.readInt();
		progFile = RtsUtil.readUTFOptmz(in);
		lastCmd = in.readInt();
		varFullname = RtsUtil.readUTFOptmz(in);
		varValue = RtsUtil.readUTF(in);
		varType = in.readInt();
		varOffset = in.readInt();
		varLength = in.readInt();
		int count = readCount(in);
		List<Breakpoint> bpList = new ArrayList<Breakpoint>();
		for (int i = 0; i < count; i++) {
			Breakpoint breakpoint = new Breakpoint();
			breakpoint.readExternal(in);
			bpList.add(breakpoint);
		}
		breakpoints = bpList.toArray(new Breakpoint[bpList.size()]);
		count = readCount(in);
		List<Watch> watchList = new ArrayList<Watch>();
		for (int i = 0; i < count; i++) {
			Watch watch = new Watch();
			watch.readExternal(in);
			watchList.add(watch);
		}
		watches = watchList.toArray(new Watch[watchList.size()]);
	  count = readCount(in);
	  List<ThreadObject> threadList = new ArrayList<ThreadObject>();
	  for (int i = 0; i < count; i++) {
		  ThreadObject thread = new ThreadObject();
		  thread.readExternal(in);
		  threadList.add(thread);
	  }
	  threads = threadList.toArray(new ThreadObject[threadList.size()]);
	  // Read as written, with no range check. getCurrentThread and getParStack handle an
	  // out-of-range index.
	  curThreadIdx = in.readInt();
	  jumpCommandAllowed = in.readBoolean();
	  totalMemory = in.readLong();
	  freeMemory = in.readLong();
	  timestamp = in.readLong();
	  count = readCount(in);
	  List<Tree> treeList = new ArrayList<Tree>();
	  for (int i = 0; i < count; i++) {
		  Tree tree = new Tree();
		  tree.readExternal(in);
		  treeList.add(tree);
	  }
	  trees = treeList.toArray(new Tree[treeList.size()]);
	  message = RtsUtil.readUTF(in);
	  oldLineNo = in.readInt();
	  oldFile = RtsUtil.readUTFOptmz(in);
	  oldFileIndex = in.readInt();
	  oldProgram = RtsUtil.readUTFOptmz(in);
	  firstBlockMode = in.readInt();
	}
}
