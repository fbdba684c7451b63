/*
 * Runs compile jobs sent by clients: each job's copybooks and sources are written under a per-port
 * work folder, passed through a chain of configured preprocessors, and optionally compiled by an
 * injected Pcc runner. The translated, listing, error, Java and class files are then read back
 * into the job's output data. A single shared instance is created lazily from an XML configuration
 * file whose root element gives host, port, output and deployment folders and the preProcessor
 * child elements. While compiling, System.out, System.err and the thread context class loader are
 * swapped and restored in finally blocks.
 */
package com.veltera.compiler.remote.server;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.StandardPhases;
import com.veltera.compiler.phases.Phases;
import com.veltera.compiler.phases.PhasesFactory;
import com.veltera.compiler.remote.FileData;
import com.veltera.compiler.remote.InputData;
import com.veltera.compiler.remote.OutputData;
import com.veltera.compiler.remote.PPFileOutput;
import com.veltera.compiler.remote.PccRunnable;
import com.veltera.compiler.remote.RemoteBridgeFile;
import com.veltera.compiler.remote.RemoteErrors;
import com.veltera.compiler.remote.RemoteFile;
import com.veltera.compiler.remote.RemoteFileFinder;
import com.veltera.compiler.remote.XmlParseException;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.remote.IRemoteCompiler;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;
import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RemoteCompiler implements IRemoteCompiler {
    
    /**
     * Filled lazily by getInstance through createNewInstance; it stays null until the first call.
     */
    static RemoteCompiler instance = null;
	/**
	 * Keyed by Integer port and shared by every instance; only the static methods below read or
	 * change it.
	 */
	private static Hashtable serverCallbackHandlers = new Hashtable();
    /**
     * Holds PreProcessor objects in the order their elements appear in the configuration, which is
     * also the order "ALL" and the default run them in.
     */
    private ArrayList preProcessors = new ArrayList();
    /**
     * Default used when the configuration omits or misparses portNumber; it also names the work
     * folder, e.g. veltera-remote-compiler-11999.
     */
    private int portNumber = 11999;
    private String hostName;
    /**
     * outputFolder keeps the configured text as given, while outputFolderFile is the per-port
     * subfolder actually used for jobs.
     */
    private String outputFolder, deploymentFolder;
    private File outputFolderFile;
    private boolean cleanOutputFolderWhenExit = true;
    /**
     * When null, compile skips the compiler step and only runs the preprocessors.
     */
    private PccRunnable ipcc = null;
    /**
     * Neither constructor sets this; createNewInstance uses its own local flag, so this field
     * changes only through setIde.
     */
    private boolean ide;
    
    public RemoteCompiler(Element rootElement) throws XmlParseException {
    	// Passes no runner, so jobs on an instance built this way are preprocessed but never
    	// compiled.
    	this(rootElement, null);
    }
    
    /**
     * A null rootElement gives all defaults with the system temp folder; a configured output or
     * deployment folder that is missing or not a directory raises XmlParseException.
     */
    public RemoteCompiler(Element rootElement, PccRunnable ipcc) throws XmlParseException {
    	this.ipcc = ipcc;
        if (rootElement != null) {
            String tmp = rootElement.getAttribute("hostName");
            if (tmp != null && tmp.length() > 0) {
                hostName = tmp;
            }
            try {
                // A missing or non-numeric attribute throws NumberFormatException, which is
                // swallowed so the default 11999 stays.
                portNumber = Integer.parseInt(rootElement.getAttribute("portNumber"));
            } catch (Exception e) {
            }
            try {
                // DOM returns an empty string for an absent attribute and Boolean.valueOf gives
                // false for it, so with a configuration element cleanup is off unless the
                // attribute says true.
                cleanOutputFolderWhenExit = Boolean.valueOf(rootElement.getAttribute("cleanOutputFolderWhenExit")).booleanValue();
            } catch (Exception e) {
            }
            outputFolder = rootElement.getAttribute("outputFolder");
            if (outputFolder!=null && outputFolder.length()>0) {
                outputFolderFile = new File(outputFolder);
                if (!outputFolderFile.exists()) throw new XmlParseException("Invalid output folder: '"+outputFolder+"'");
                if (!outputFolderFile.isDirectory()) throw new XmlParseException("Invalid output folder: '"+outputFolder+"'");
            } else {
                outputFolderFile = new File(System.getProperty("java.io.tmpdir"));
            }
            // The port is appended so servers on different ports get separate work folders, e.g.
            // /tmp/veltera-remote-compiler-11999; the port must therefore be parsed before this
            // line.
            outputFolderFile = new File(outputFolderFile.getAbsolutePath()+"/veltera-remote-compiler-"+portNumber);
            // mkdir creates only the last level; its parent was checked above or is the temp
            // folder.
            if (!outputFolderFile.exists()) outputFolderFile.mkdir();
            tmp = rootElement.getAttribute("deploymentFolder");
            if (tmp!=null && tmp.length()>0) {
                deploymentFolder = tmp;
                File f = new File(deploymentFolder);
                if (!f.exists()) throw new XmlParseException("Invalid deployment folder: '"+deploymentFolder+"'");
                if (!f.isDirectory()) throw new XmlParseException("Invalid deployment folder: '"+deploymentFolder+"'");
            }
            NodeList nodeList = rootElement.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                // Skips text and comment nodes, such as the whitespace between elements.
                if (node.getNodeType() != Element.ELEMENT_NODE) continue;
                if (node.getNodeName().equals("preProcessor")) {
                    preProcessors.add(new PreProcessor((Element)node));
                }
            }
        } else {
            cleanOutputFolderWhenExit = true;
            // Without a configuration element the port stays 11999 and cleanup is on.
            outputFolderFile = new File(System.getProperty("java.io.tmpdir"), "veltera-remote-compiler-" + portNumber);
            if (!outputFolderFile.exists()) outputFolderFile.mkdir();
        }
    }

	/**
	 * The first handler registered for a port wins; later calls for the same port are ignored
	 * until it is removed.
	 */
	public static void addServerCallbackHandler(int port, IServerCallbackHandler handler) {
    	Integer key = new Integer(port);
    	if (!serverCallbackHandlers.containsKey(key)) {
    		serverCallbackHandlers.put(key, handler);
    	}
    }

	/**
	 * Removes whatever handler is stored for the port; the handler argument is not compared.
	 */
	public static void removeServerCallbackHandler(int port, IServerCallbackHandler handler) {
		Integer key = new Integer(port);
    	serverCallbackHandlers.remove(key);
    }
	
	/**
	 * Does nothing when no handler is registered for the port.
	 */
	public static void dispatchBrokenConnection(int port) {
	    IServerCallbackHandler handler = (IServerCallbackHandler)serverCallbackHandlers.get(new Integer(port));
	    if (handler!=null) {
	    	handler.brokenConnection();
	    }
	}
	
    public static RemoteCompiler getInstance() {
    	if (instance==null) {
    		createNewInstance();
    	}
    	return instance;
    }
    
    private static void createNewInstance() {
    	// In IDE mode, failures below are printed and tolerated; otherwise each failure ends the
    	// process with its own exit code, -2 to -6.
    	boolean ide = Config.getBooleanProperty("veltera.as.ide",false);
		// The path comes from the .remotecompiler.conf property, defaulting to remoteCompiler.xml
		// in the user's home directory.
		File confFile = new File(Config.getProperty3(".remotecompiler.conf",System.getProperty("user.home")+"/remoteCompiler.xml"));
		Element rootElement = null;
		// Outside IDE mode the file is always read, so a missing file exits with -3; in IDE mode
		// an unreadable file leaves rootElement null and defaults apply.
		if (!ide || (confFile.exists() && confFile.isFile() && confFile.canRead())) {
			DocumentBuilderFactory dbf = RtsUtil.newDocumentBuilderFactory();
	        DocumentBuilder db = null;
	        try {
	            db = dbf.newDocumentBuilder();
	        } catch (ParserConfigurationException e1) {
	            e1.printStackTrace();
	            if (!ide) System.exit(-2);
	        }
	        InputStreamReader reader = null;
	        try {
	            reader = new InputStreamReader(new FileInputStream(confFile));
	            Document doc = db.parse(new InputSource(reader));
	            rootElement = doc.getDocumentElement();
	        } catch (FileNotFoundException ex) {
	            System.err.println("File not found: "+confFile);
	            if (!ide) System.exit(-3);
	        } catch (SAXException ex) {
	            ex.printStackTrace();
	            if (!ide) System.exit(-4);
	        } catch (IOException ex) {
	            ex.printStackTrace();
	            if (!ide) System.exit(-5);
	        } finally {
	            if (reader!=null) {
	            	try {
						reader.close();
					} catch (IOException e) {}
	            }
	        }
		}
		// Forwards to the static Pcc.run, which gives the shared instance a compile step.
		PccRunnable pccRunnable = new PccRunnable() {
			public Pcc run(String name, String csvDir, OptionList options,
					Phases phases, Errors errors, Reader reader,
					boolean reportSqlErrors, FileFinder fileFinder)
					throws ErrorInCompilationException {
				return Pcc.run(name, csvDir, options, phases, errors, reader,
					reportSqlErrors, fileFinder);
			}
		};
        try {
        	instance = new RemoteCompiler(rootElement, pccRunnable);
        } catch (XmlParseException ex) {
            ex.printStackTrace();
            // In IDE mode a rejected configuration falls back to the defaults a null element
            // gives.
            if (ide) 
            	try {
                    instance = new RemoteCompiler(null, pccRunnable);
                } catch (XmlParseException ex1) {}
            else System.exit(-6);
        }
        // At exit the work folder is removed only if cleanOutputFolderWhenExit allows it.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        	if (getInstance() != null) getInstance().deleteOutputFolder();
    	}));
    }
    
    public boolean getCleanOutputFolderWhenExit() {
        return cleanOutputFolderWhenExit;
    }
    
    public String getDeploymentFolder() {
        return deploymentFolder;
    }
    
    public String getOutputFolder() {
        return outputFolder;
    }
    
    /**
     * Returns a new array each call, so callers cannot change the internal list through it.
     */
    public PreProcessor[] getPreProcessors() {
        PreProcessor[] ret = new PreProcessor[preProcessors.size()];
        preProcessors.toArray(ret);
        return ret;
    }
    
    public int getPortNumber() {
        return portNumber;
    }
    
    public String getHostName() {
        return hostName;
    }
    
    /**
     * Linear search returning the first preprocessor whose name matches exactly, case-sensitively,
     * or null when none does.
     */
    public PreProcessor getPreProcessor(String name) {
        PreProcessor ret = null;
        for (int i = 0; i < preProcessors.size() && ret==null; i++) {
            PreProcessor tmp = (PreProcessor)preProcessors.get(i);
            if (tmp.getName().equals(name)) {
                ret = tmp;
            }
        }
        return ret;
    }
    
    /**
     * Deletes depth first, emptying a folder before removing it, since File.delete does not remove
     * a non-empty directory; failures are not reported.
     */
    static void deleteFile(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files!=null && files.length>0) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
        }
        f.delete();
    }
    
    public void deleteOutputFolder() {
        if (outputFolderFile!=null && cleanOutputFolderWhenExit) {
            deleteFile(outputFolderFile);
        }
    }
    
    /**
     * Writes rf's content under baseDir, keeping a relative path's folders, e.g. path "cpy/A.cpy"
     * with baseDir /w/src gives /w/src/cpy/A.cpy; doubled slashes in the built string are accepted
     * by File.
     */
    static File genFile(RemoteFile rf, File baseDir) throws IOException {
        File f = new File(rf.getPath());
        String oFullPath = baseDir.getAbsolutePath()+"/";
        if (f.isAbsolute()) {
            // absolute paths are written directly into the base folder
        } else {
        	if (f.getParentFile()!=null) {
        		oFullPath+="/"+f.getParentFile().getPath();
        	}
        }
        File ret = new File(oFullPath+"/"+f.getName());
        String basePath = baseDir.getCanonicalPath();
        // The canonical form resolves ".." and links, so a path such as "../x" that lands outside
        // baseDir is rejected before anything is written; the separator suffix keeps /w/src2 from
        // matching /w/src.
        if (!ret.getCanonicalPath().startsWith(basePath.endsWith(File.separator) ? basePath : basePath+File.separator)) {
            throw new IOException("Invalid file path: '"+rf.getPath()+"'");
        }
        // Folders are created only after the path check has passed.
        new File(oFullPath).mkdirs();
        FileOutputStream fos = new FileOutputStream(ret);
        fos.write(rf.getContent());
        fos.close();
        return ret;
    }
    
    public static RemoteFile createRemoteFile(String absolutePath, String relativePath) throws IOException {
    	return createRemoteFile(absolutePath, relativePath, -1);
    }
    
    /**
     * A negative type yields a plain RemoteFile, any other a RemoteBridgeFile tagged with it;
     * returns null when the file does not exist.
     */
    public static RemoteFile createRemoteFile(String absolutePath, String relativePath, int type) throws IOException {
    	File f = new File(absolutePath);
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            byte[] fileContent = new byte[fis.available()];
            fis.read(fileContent);
            fis.close();
            return type>=0?new RemoteBridgeFile(fileContent, relativePath, type):new RemoteFile(fileContent, relativePath);
        }
        return null;
    }
    
    /**
     * Builds the job folder <work>/<jobID> with src, lst, err, trs and cls subfolders, then writes
     * the inputs, runs the preprocessors per file, compiles when asked and fills remoteOutputData.
     */
    public void compile(InputData remoteInputData, OutputData remoteOutputData, int jobID) 
    		throws IOException, ErrorInCompilationException {
        File inputFolderFile = new File(outputFolderFile.getAbsolutePath()+"/"+jobID);
        if (!inputFolderFile.exists()) inputFolderFile.mkdir();
        File srcFolder = new File(inputFolderFile.getAbsolutePath()+"/"+"src");
        if (!srcFolder.exists()) srcFolder.mkdir();
        RemoteFile[] cbFiles = remoteInputData.getCopyBooks();
        for (int i = 0; i < cbFiles.length; i++) {
            try {
                // A copybook whose path is rejected or cannot be written is skipped without
                // notice.
                genFile(cbFiles[i], srcFolder);
            } catch (IOException ioex) {
                // Nothing to do
            }
        }
        RemoteFile[] rFiles = remoteInputData.getInputFiles();
        String[] inputFiles = new String[rFiles.length];
        for (int i = 0; i < rFiles.length; i++) {
            try {
                // A failed input leaves its slot null while rFiles keeps its path, so both arrays
                // stay index-aligned.
                inputFiles[i] = genFile(rFiles[i], srcFolder).getAbsolutePath();
            } catch (IOException ioex) {
                // Nothing to do
            }
        }
        File listingFolder = new File(inputFolderFile.getAbsolutePath()+"/"+"lst");
        if (!listingFolder.exists()) listingFolder.mkdir();
        File errorFolder = new File(inputFolderFile.getAbsolutePath()+"/"+"err");
        if (!errorFolder.exists()) errorFolder.mkdir();
        File preProcessedFolder = new File(inputFolderFile.getAbsolutePath()+"/"+"trs");
        if (!preProcessedFolder.exists()) preProcessedFolder.mkdir();
        String preProcessedFolderPath = preProcessedFolder.getAbsolutePath();
        File compilingFolder = new File(inputFolderFile.getAbsolutePath()+"/"+"cls");
        if (!compilingFolder.exists()) compilingFolder.mkdir();
        OptionList op = null;
        String destinationFolder = ".";
        if (remoteInputData.getCompile()) {
        	Hashtable opt = remoteInputData.getCompileOptions();
        	if (opt!=null && opt.size()>0) {
	        	ArrayList optionList = new ArrayList();
	        	String key;
	        	// Client options are filtered: -sp= and -ze are dropped, -od= is kept only as
	        	// destinationFolder, listing and error options collapse to -lf and -ef, and every
	        	// other key is joined with its value, e.g. "-x=" and "1" give "-x=1".
	        	for (Iterator it = opt.keySet().iterator(); it.hasNext();) {
					key = it.next().toString();
					if (key.equals("-sp=")) continue;
	        		else if (key.equals("-od=")) {
	        			destinationFolder = (String)opt.get(key);
	        			continue;
	        		} else if (key.equals("-ze")) continue;
	        		else if (key.equals("-lf") || key.equals("-lo=")) {
	        			optionList.add("-lf");
	        			continue;
	        		} else if (key.equals("-ef") || key.equals("-eo=")) {
	        			optionList.add("-ef");
	        			continue;
	        		}
	        		optionList.add(key+opt.get(key));
				}
	        	// The server's own source and class folders are appended in place of the dropped
	        	// client paths.
	        	optionList.add("-sp="+srcFolder.getAbsolutePath());
	        	optionList.add("-od="+compilingFolder.getAbsolutePath()+File.separator);
	        	String[] tmp = new String[optionList.size()];
	        	optionList.toArray(tmp);
	        	op = new OptionList(tmp);
        	} else {
        		op = new OptionList(new String[0]);
        	}
        } else {
        	op = new OptionList(new String[0]);
        }
        String[] ppNames = remoteInputData.getPreProcessorsNames();
        PreProcessor[] preProcessors;
        // Names resolve in order; "ALL" or "NONE" anywhere discards the names before it and ends
        // the scan, e.g. ["A","ALL"] runs every configured preprocessor.
        if (ppNames.length>0) {
            preProcessors = new PreProcessor[ppNames.length];
            for (int i = 0; i < preProcessors.length; i++) {
                if (ppNames[i].equalsIgnoreCase("ALL")) {
                	preProcessors = new PreProcessor[this.preProcessors.size()];
                    this.preProcessors.toArray(preProcessors);
                    break;
                } else if (ppNames[i].equalsIgnoreCase("NONE")) {
                    preProcessors = new PreProcessor[0];
                    // With no preprocessor the input has to go straight to compilation, so compile
                    // is forced on.
                    remoteInputData.setCompile(true);
                    break;
                } else preProcessors[i] = getPreProcessor(ppNames[i]);
                // An unknown name ends the whole job with exit code -1 before any file is
                // processed.
                if (preProcessors[i]==null) {
                    remoteOutputData.setStdErr("PreProcessor not found: '"+ppNames[i]+"'");
                    remoteOutputData.setExitCode(-1);
                    return;
                }
            }
        } else {
            // An empty name list means all configured preprocessors in configuration order.
            preProcessors = new PreProcessor[this.preProcessors.size()];
            this.preProcessors.toArray(preProcessors);
        }
        StringBuffer stdOutSb = new StringBuffer();
        StringBuffer stdErrSb = new StringBuffer();
        List output = new ArrayList();
        Map programs = new HashMap();
        RemoteFileFinder fileFinder = new RemoteFileFinder(srcFolder);
		// One phases object serves every file of the job and gathers the programs that
		// generateBinaryCode builds afterwards.
		StandardPhases phases = (StandardPhases) PhasesFactory.create(op);
		ClassLoader threadClassLoader = Thread.currentThread().getContextClassLoader();
		// The compiler runs with the remote class loader as context loader when one exists; the
		// outer finally restores the previous loader even on failure.
		RemoteCompilerClassLoader remoteClassLoader = RemoteCompilerClassLoader.getInstance();
		if (remoteClassLoader!=null) {
			Thread.currentThread().setContextClassLoader(remoteClassLoader);
		}
		try {
	        for (int i = 0; i < inputFiles.length; i++) {
	            String iFile = rFiles[i].getPath();
	            // The first preprocessor reads from src; each later one reads the previous output
	            // from trs by its path relative to that folder.
	            File srcFile = srcFolder;
	            PPFileOutput fo = new PPFileOutput(rFiles[i].getPath());
	            fileFinder.setCompileUnit(fo);
	            output.add(fo);
	            String srcFileName = null;
	            for (int j = 0; j < preProcessors.length; j++) {
	                FileData fd = new FileData();
	                fd.setInputFile(iFile);
	                // Only the last preprocessor writes listing and error files, and only when the
	                // client asked for them.
	                boolean isLast = j==preProcessors.length-1;
	                fd.setListing(remoteInputData.getListing() && isLast);
	                fd.setError(remoteInputData.getError() && isLast);
	                preProcessors[j].compile(fd, srcFile, listingFolder, errorFolder, preProcessedFolder, jobID);
	                stdOutSb.append(fd.getStdOut());
	                stdErrSb.append(fd.getStdErr());
	                int ret = fd.getExitCode();
	                // A non-zero exit code stops the chain for this file and is reported, but the
	                // remaining files are still processed.
	                if (ret!=0) {
	                    remoteOutputData.setExitCode(ret);
	                    break;
	                } else {
	                	if (isLast) {
		                	srcFileName = new File(fd.getOutputFile()).getAbsolutePath();
		                    // The relative path drops the trs prefix and separator, e.g.
		                    // /w/7/trs/P.cbl gives P.cbl.
		                    fo.setTranslatedFile(createRemoteFile(fd.getOutputFile(), fd.getOutputFile().substring(preProcessedFolderPath.length()+1)));
		                    if (remoteInputData.getListing() && fd.getListingFile()!=null) {
		                        fo.setListingFile(createRemoteFile(fd.getListingFile(), fd.getListingFile().substring(listingFolder.getAbsolutePath().length()+1)));
		                    }
		                    if (remoteInputData.getError() && fd.getErrorFile()!=null) {
		                        fo.setErrorFile(createRemoteFile(fd.getErrorFile(), fd.getErrorFile().substring(errorFolder.getAbsolutePath().length()+1)));
		                    }
	                    } else {
	                    	iFile = fd.getOutputFile().substring(preProcessedFolderPath.length()+1);
	                    	srcFile = preProcessedFolder;
	                    }
	                }
	            }
	            // With no preprocessor, or a chain that stopped early, the source written to src
	            // is compiled instead.
	            if (srcFileName==null) srcFileName = inputFiles[i];
	            if (remoteInputData.getCompile()) {
	            	if (ipcc != null) {
						ByteArrayOutputStream all = new ByteArrayOutputStream();
						PrintStream pout = new PrintStream(all);
						ByteArrayOutputStream alle = new ByteArrayOutputStream();
						PrintStream pout1 = new PrintStream(alle);
						PrintStream oConsole = System.out;
						PrintStream oeConsole = System.err;
						// Compiler console output is captured in memory and later appended to the
						// job's stdout and stderr; the originals come back in the finally block.
						System.setOut(pout);
						System.setErr(pout1);
						RemoteErrors errors = new RemoteErrors(inputFolderFile, remoteInputData.getShowMessagesOnSysErr());
						errors.setVerbose(op.getOption("-verbose")!=null);
						Pcc pcc = null;
						try {
						try {
							pcc = ipcc.run(srcFileName, compilingFolder.getAbsolutePath()+File.separator,
									(OptionList)op.clone(), phases,
									errors, (Reader) null, true, fileFinder);
						} catch (ErrorInCompilationException e) {
							// A failed compile still carries its Pcc, so bridge programs below are
							// still collected.
							pcc = e.pcc;
						} catch (Exception e) {
							e.printStackTrace();
							remoteOutputData.setExitCode(-1);
						}
						if (pcc!=null) {
							// Each bridge program the compiler names is returned as a type-1
							// bridge file relative to trs, then compiled on its own with a clone
							// of op plus the '#' options below.
							String[] bridgeNames = pcc.getEasyDBProgramsNames();
							String destPath = compilingFolder.getAbsolutePath() + File.separator;
							for (int j = 0; j < bridgeNames.length; j++) {
								fo.addBridgeFile((RemoteBridgeFile)createRemoteFile(
										bridgeNames[j], bridgeNames[j].substring(
												preProcessedFolderPath.length()+1), 1));
								op.restoreProperties();
								OptionList ops = (OptionList)op.clone();
								ops.addOption("#ef");
								ops.addOption("#st");
								ops.addOption("#eo=");
								ops.addOption("#lf");
								ops.addOption("#lo=");
								ops.addOption("#cp");
								Pcc pcc2 = null;
								try {
									pcc2 = ipcc.run(bridgeNames[j], destPath,
											ops, phases,
											errors, null, true, fileFinder);
									if (pcc2!=null && pcc2.getClassName()!=null) {
										// Maps the program name to this file's output so its
										// generated Java and class files can be attached later.
										programs.put(pcc2.getProgName(), fo);
									}
								} catch (ErrorInCompilationException e) {
									pcc2 = e.pcc;
								} catch (Exception e) {
								}
							}
						}
						} finally {
						System.setOut(oConsole);
						System.setErr(oeConsole);
						}
						stdOutSb.append(all.toString());
						stdErrSb.append(alle.toString());
						pout.close();
						pout1.close();
						// Only a compile that produced a class name registers the program and
						// returns its errors and listing files.
						if (pcc!=null && pcc.getClassName()!=null) {
							programs.put(pcc.getProgName(), fo);
							fo.setErrors(errors);
							fo.setCopyFileNames(pcc.getCopyFilesNames());
							fo.setFullClassName(pcc.getFullClassName());
							String sf = srcFileName;
							// The compiler's .list and .err files sit beside the source with its
							// extension replaced, e.g. /w/7/trs/P.cbl gives /w/7/trs/P.list; each
							// is sent back, then deleted.
							int lastDot = sf.lastIndexOf('.');
							if (lastDot>=0) {
								sf = sf.substring(0, lastDot);
							}
							File f = new File(sf+".list");
							if (f.exists()) {
								String fName = f.getAbsolutePath();
								fo.setVelteraListingFile(createRemoteFile(fName, fName.substring(
										preProcessedFolderPath.length()+1)));
								f.delete();
							}
							f = new File(sf+".err");
							if (f.exists()) {
								String fName = f.getAbsolutePath();
								fo.setVelteraErrorFile(createRemoteFile(fName, fName.substring(
										preProcessedFolderPath.length()+1)));
								f.delete();
							}
						}
	            	}
	            }
	        }
	        
			// Binary code is generated unless -jj is set without -jc.
			if (op.getOption("-jj")==null || op.getOption("-jc")!=null) {
				ByteArrayOutputStream all = new ByteArrayOutputStream();
				PrintStream pout = new PrintStream(all);
				PrintStream oeConsole = System.err;
				System.setErr(pout);
				try {
		        Errors error = new Errors(op.getOption("-xmsgfmt="));
		        error.setVerbose(op.getOption("-verbose")!=null);
		        // Builds code for every program gathered in phases during this job, with stderr
		        // captured into the job output.
		        Pcc.generateBinaryCode(op, error, phases, inputFolderFile.getPath());
				} finally {
		        pout.close();
		        stdErrSb.append(all.toString());
		        System.setErr(oeConsole);
				}
				
				// Each entry's programName list holds Java file paths; the first path mapped in
				// programs picks the PPFileOutput that receives the files.
				Map pccToBeCompiled = phases.getPccToBeCompiled();
				for (Iterator it = pccToBeCompiled.values().iterator(); it.hasNext();) {
					Map fileInfo = (Map)it.next();
					ArrayList classFiles = new ArrayList();
					List javaKeyValue = (List)fileInfo.get("programName");
					PPFileOutput ppOutput = null;
					for (Iterator it2 = javaKeyValue.iterator(); it2.hasNext();) {
						String key = (String)it2.next();
						if (ppOutput==null) ppOutput = (PPFileOutput)programs.get(key);
						File javaFile = new File(key);
						if (javaFile.exists()) {
							String fileToBeDeletedName = javaFile.getAbsolutePath();
							final String remoteRelativePath = fileToBeDeletedName.
									substring(compilingFolder.getAbsolutePath().length()+1);
							// In IDE mode files go to the client's -od= folder instead of being
							// returned; otherwise they are returned and also copied to
							// deploymentFolder when one is configured.
							if (ide) {	
								copyToDeploymentFolder(destinationFolder, javaFile, remoteRelativePath);
							} else {
								ppOutput.addJavaFile(createRemoteFile(fileToBeDeletedName, remoteRelativePath));
								if (deploymentFolder!=null) {
									copyToDeploymentFolder(javaFile, remoteRelativePath);
								}
							}
							javaFile.delete();
						}
						// Strips the five characters of ".java", e.g. /w/7/cls/P.java gives
						// /w/7/cls/P, so name P matches P.class and inner classes such as
						// P$1.class.
						String fileName = key.substring(0, key.length()-5);
						final String fNameNoPath = new File(fileName).getName();
						File[] files = compilingFolder.listFiles(new FilenameFilter() {
							public boolean accept(File dir, String name) {
								return name.endsWith(".class") && name.startsWith(fNameNoPath);
							}
						});
						for (int i = 0; i < files.length; i++) {
							String fileToBeDeletedName = files[i].getAbsolutePath();
							final String remoteRelativePath = fileToBeDeletedName.
									substring(compilingFolder.getAbsolutePath().length()+1);
							// Every matching class file is returned and then removed from the cls
							// folder once copied.
							RemoteFile rf = createRemoteFile(fileToBeDeletedName, remoteRelativePath);
							classFiles.add(rf);
							if (ide) {
								copyToDeploymentFolder(destinationFolder, files[i], remoteRelativePath);
							} else if (deploymentFolder!=null) {
								copyToDeploymentFolder(files[i], remoteRelativePath);
							}
							files[i].delete();
						}
					}
					if (!ide) {
						ppOutput.setClassFiles((RemoteFile[])classFiles.toArray(new RemoteFile[classFiles.size()]));
					}
		        }
			}
	        
	        // Set only when the job runs to this point; the early return for an unknown
	        // preprocessor leaves these unset.
	        remoteOutputData.setPreProcessorFilesOutput(
	        		(PPFileOutput[])output.toArray(new PPFileOutput[output.size()]));
	        remoteOutputData.setStdErr(stdErrSb.toString());
	        remoteOutputData.setStdOut(stdOutSb.toString());
		} finally {
			Thread.currentThread().setContextClassLoader(threadClassLoader);
		}
    }

	private void copyToDeploymentFolder(File javaFile, final String remoteRelativePath) throws IOException {
		copyToDeploymentFolder(deploymentFolder, javaFile, remoteRelativePath);
	}

	/**
	 * Copies the file into outputDestination, recreating the folder part of remoteRelativePath,
	 * e.g. "pkg/P.class" goes to <dest>/pkg/P.class.
	 */
	private static void copyToDeploymentFolder(String outputDestination, File javaFile, final String remoteRelativePath) throws IOException {
		String dFolder = outputDestination;
		int li = remoteRelativePath.lastIndexOf(File.separator);
		if (li>=0) {
			String tmp = remoteRelativePath.substring(0, li);
			if (tmp!=null && tmp.length()>0) {
				dFolder += File.separator+tmp;
			}
		}
		new File(dFolder).mkdirs();
		String destination = dFolder+File.separator+javaFile.getName();
		FileInputStream fis = new FileInputStream(javaFile);
		FileOutputStream fos = new FileOutputStream(destination);
		byte[] fileContent = new byte[fis.available()];
		fis.read(fileContent);
		fos.write(fileContent);
		fis.close();
		fos.close();
	}

	public boolean isIde() {
		return ide;
	}

	/**
	 * Decides in compile whether generated files are copied to the client's -od= folder or
	 * returned in the output data.
	 */
	public void setIde(boolean ide) {
		this.ide = ide;
	}
	    
}
