/*
 * Drives a remote compile. It connects to a server through a dual RPC client, gathers each source
 * program and the copy books that local preprocessing pulls in, and sends them with the options in
 * one compile call whose reply is kept as the output. connect must run before compile or
 * setIDEHelper, since both use the RPC client and the sent-file set that connect creates and
 * brokenConnection clears. Setting an IDE helper switches the server handler that compile calls.
 */
package com.veltera.compiler.remote.client;

import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.remote.InputData;
import com.veltera.compiler.remote.OutputData;
import com.veltera.compiler.remote.RemoteFile;
import com.veltera.compiler.remote.server.IDERemoteCompilerHandler;
import com.veltera.compiler.remote.server.RemoteCompilerHandler;
import com.veltera.gui.client.IDEClientHandler;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.IOptionList;
import com.veltera.interfaces.compiler.remote.IRemoteCompilerClientExtension;
import com.veltera.interfaces.runtime.IIDEClientHelper;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.Worker;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rpc.dualrpc.client.AbstractClientRpcHandler;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.client.IClientCallbackHandler;
import com.veltera.rpc.dualrpc.client.NotConnectedException;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rts.RtsUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class Client 
  extends AbstractClientRpcHandler 
  implements IRemoteCompilerClientExtension, IClientCallbackHandler, IRpcWorkerFactory {

  private String hostName;
  private int portNumber;
  
  private boolean compileOnServer;
  private boolean createListingFile;
  private boolean createErrorFile;
  private boolean showMessagesOnSysErr;

  private OptionList optionList;
  private String[] sourceFiles;
  private String[] preprocessorNames;
  
  private OutputData output;
  private DualRpcClient rpcClient;
  private FileFinder fileFinder;
  private Set filesAlreadySent;
  private IDEClientHandler ideHandler;
  private String serverHandlerName;
  
  public Client() {
	// The plain handler is the default target until setIDEHelper replaces it.
	serverHandlerName = RemoteCompilerHandler.class.getName();  
  }
  
  public Client(String hostName, int portNumber) {
	this();
    setHostName(hostName);
    setPortNumber(portNumber);    
  }
  
  public OutputData getOutput() {
    return output;
  }
  
  public void connect() throws UnknownHostException, IOException, GeneralSecurityException {
	rpcClient = new DualRpcClient(hostName, portNumber);
	rpcClient.setDefaultCallTimeoutInSeconds(0);
	// The caller and registry are set through static RemoteRegistry methods, so every user of
	// RemoteRegistry in the process shares them.
	RemoteRegistry.setClientCaller(new ClientCaller(rpcClient));
	RemoteRegistry.setSharedRegistry(new RemoteRegistry());
    rpcClient.registerClientSideHandler(this);
    rpcClient.setMessageSerializer(new VelteraMessageSerializer());
    rpcClient.setCallbackHandler(this);
    rpcClient.setRpcWorkerFactory(this);
	rpcClient.connect();

	// A new set per connection means each session sends every copy book again, once.
	filesAlreadySent = new HashSet();
  }

  /**
   * Fails before any call when there is no session; a new Callback goes with each call.
   */
  private OutputData compile(InputData i) throws CallException, NotConnectedException {
	if (!isConnected()) throw new NotConnectedException("not connected");
	Callback cbo = new Callback(); 
	return (OutputData) rpcClient.call(serverHandlerName, "compile", cbo, i);
  }

  public boolean isConnected() {
	try {
	  // getSession throws when there is no connection, and that case counts as disconnected.
	  return rpcClient != null && rpcClient.getSession() != null;
	} catch (NotConnectedException e) {
	  return false;
	}
  }

  /**
   * Each incoming RPC message runs in its own Worker thread bound to the shared registry.
   */
  public Thread getRpcWorkerThread(IRpcMessageDispatcher rpcMessageDispatcher,
		Message message) {
	return new Worker(rpcMessageDispatcher, message, RemoteRegistry.getSharedRegistry());
  }
  
  public void disconnect() throws NotConnectedException {
	if (isConnected()) {
      rpcClient.getSession().closeSession();
      // Clears the client and the sent-file set, so isConnected turns false and a later connect
      // starts fresh.
      brokenConnection();
	} else {
	  throw new NotConnectedException("not connected");
	}
  }
  
  public String getHostName() {
    return hostName;
  }
  
  public void setHostName(String hostName) {
    this.hostName = hostName;
  }
  
  public int getPortNumber() {
    return portNumber;
  }
  
  public void setPortNumber(int portNumber) {
    this.portNumber = portNumber;
  }
  
  public boolean getCompileOnServer() {
    return this.compileOnServer;
  }
  
  public void setCompileOnServer(boolean compileOnServer) {
    this.compileOnServer = compileOnServer;
  }
  
  public boolean getCreateListingFile() {
    return this.createListingFile;
  }
  
  public void setCreateListingFile(boolean createListingFile) {
    this.createListingFile = createListingFile;
  }
  
  public boolean getCreateErrorFile() {
    return this.createErrorFile;
  }
  
  public void setCreateErrorFile(boolean createErrorFile) {
    this.createErrorFile = createErrorFile;
  }
  
  public String[] getSourceFiles() {
    return this.sourceFiles;
  }
  
  public void setSourceFiles(String[] sourceFiles) {
    this.sourceFiles = sourceFiles;
  }
  
  public OptionList getOptionList() { 
    return this.optionList;
  }
  
  public void setOptionList(IOptionList optionList) {
	// Only the concrete OptionList type is accepted; null clears the list, and any other
	// implementation is rejected with its text as the message.
	if (optionList != null && !(optionList instanceof OptionList)) {
      throw new IllegalArgumentException(optionList.toString());
	}
    this.optionList = (OptionList) optionList;
  }

  public void setOptionList(OptionList optList) {
	this.optionList = optList;
  }
  
  public String[] getPreprocessorNames() {
    return this.preprocessorNames;
  }


  public void setPreprocessorNames(String[] preprocessorNames) {
    this.preprocessorNames = preprocessorNames;
  }

  public void brokenConnection() {
	rpcClient = null;
	filesAlreadySent = null;
  }
  
  /**
   * Checks every setting first and throws IllegalStateException if one is missing. It then copies
   * the options into a table, preprocesses each source locally to find the files it needs, and
   * makes one remote call. The connection is checked only at that last call.
   */
  public void compile() throws Exception { 
    if (sourceFiles == null || sourceFiles.length == 0) {
      throw new IllegalStateException("Missing source files");
    }
    if (preprocessorNames == null || preprocessorNames.length == 0) {
      throw new IllegalStateException("Missing preproc names");
    }
    if (portNumber <= 0) {
      throw new IllegalStateException("Invalid port number: " + portNumber);
    }
    if (hostName == null || hostName.length() == 0) {
      throw new IllegalStateException("Host name cannot be null" + hostName);
    }
    if (optionList == null) {
      throw new IllegalStateException("OptionList cannot be null");
    }
    
    InputData id = new InputData();
    id.setCompile(compileOnServer);
    id.setListing(createListingFile);
    id.setError(createErrorFile);
    id.setShowMessagesOnSysErr(showMessagesOnSysErr);
    id.setPreProcessorsNames(preprocessorNames);
    Hashtable ht = new Hashtable();
    Enumeration en = optionList.getAllKeys();
    while (en.hasMoreElements()) {
      String key = en.nextElement().toString();
      String value = optionList.getOption(key);
      ht.put(key, value);
    }
    id.setCompileOptions(ht);
    RemoteFile[] inFiles = new RemoteFile[this.sourceFiles.length];
    final ArrayList copyBooks = new ArrayList();
    for (int i = 0; i < this.sourceFiles.length; i++) {
      // the copy books are looked up as the compile will, with the user's options (-ce=, -sp= ...)
      OptionList fop = (OptionList) optionList.clone();
      String sp = optionList.getOption("-sp=");
      // A missing or empty -sp= falls back to the current directory.
      if (sp == null || sp.length() == 0) {
        sp = ".";
      }
      final String[] sourcePaths = RtsUtil.getPathList(sp);
      // The index is copied to a final local so the anonymous finder can recognise this
      // iteration's main source.
      final int row = i;
      // collects the main source and every copy book the preprocessor asks for
      FileFinder ff = new FileFinder() {
        public File findFile(String fileName) {
          File found = null;
          if (fileFinder != null) {
            found = fileFinder.findFile(fileName);
          } else {
            found = Client.findFile(fileName, sourcePaths);
            if (found == null) {
              // a copy book as the compiler finds it with the user's options (-ce= extensions)
              found = com.veltera.compiler.PreProcessor.findFile(fileName, fop);
            }
          }
          // The main source is always stored when found; other files go out at most once per
          // connection, keyed by the resolved File, so a copy book shared by several sources is
          // sent once.
          if (found != null && (fileName.equals(sourceFiles[row]) || !filesAlreadySent.contains(found))) {
            filesAlreadySent.add(found);
            try {
              FileInputStream is = new FileInputStream(found);
              byte[] data = new byte[is.available()];
              is.read(data);
              is.close();
              String path = fileName;
              File f = new File(path);
              // Absolute names are sent by bare name and relative ones keep their path:
              // /work/A.cbl becomes A.cbl, while src/A.cbl stays src/A.cbl.
              String p = f.isAbsolute() ? f.getName() : f.getPath();
              RemoteFile rf = new RemoteFile(data, p);
              if (fileName.equals(sourceFiles[row])) {
                // main source program
                inFiles[row] = rf;
              } else {
                // copy book
                copyBooks.add(rf);
              }
            } catch (IOException ioe) {
            }
          }
          return found;
        }
      };
      // Asks for SQLCA before preprocessing, so that when it can be found it is added as a copy
      // book even if this unit never requests it.
      ff.findFile("SQLCA");
      PreProcessor pp = new PreProcessor(sourceFiles[i], null, fop, 
    		  new Errors(fop.getOption("-xmsgfmt=")), ff, null);
      // If the finder has not stored the main source yet, it is read straight from its path with
      // the same naming rule.
      if (inFiles[i] == null) {
        FileInputStream fis = new FileInputStream(sourceFiles[i]);
        byte[] content = new byte[fis.available()];
        fis.read(content);
        String path = sourceFiles[i];
		File f = new File(path);
		String p = f.isAbsolute() ? f.getName() : f.getPath();
        inFiles[i] = new RemoteFile(content, p);
        fis.close();
      }
      // The preprocessor reads the in-memory copy and is drained until getLine returns a negative
      // value. The lines are discarded, and what remains is the set of files ff collected.
      pp.start(new InputStreamReader(new ByteArrayInputStream(inFiles[i].getContent())), 
          null, (byte) 0, null, true);
      while (true) {
        if ((pp.getLine(null) < 0)) {
          break;
        }
      } 
    }
    id.setInputFiles(inFiles);
    RemoteFile[] ins = new RemoteFile[copyBooks.size()];
    copyBooks.toArray(ins);
    id.setCopyBooks(ins);
    // Replaces output with the server's reply; if the call throws, output keeps its previous
    // value.
    this.output = compile(id);      
  }
  
  public FileFinder getFileFinder() {
    return fileFinder;
  }

  public void setFileFinder(FileFinder fileFinder) {
    this.fileFinder = fileFinder;
  }
  
  /**
   * Uses the name as given if it is a readable file, otherwise searches each path in order.
   * Absolute names are searched by bare name, relative ones first with their full relative path
   * and then by bare name. For sub/A.cpy with paths {., lib} the tries are ./sub/A.cpy,
   * lib/sub/A.cpy, ./A.cpy, lib/A.cpy.
   */
  public static File findFile(String fileName, String[] paths) {
    File f = new File(fileName);
    if (f.isFile() && f.canRead()) {
      return f;
    }
    if (f.isAbsolute()) {
      return findFile0(f.getName(), paths);
    } else {
      File found = findFile0(fileName, paths);
      if (found != null) {
        return found;
      } else {
        String name = f.getName();
        if (!name.equals(fileName)) {
          // retry with the bare file name
          return findFile0(name, paths);
        } else {
          return null;
        }
      }
    }
  }
  
  private static File findFile0(String fileName, String[] paths) {
    // The first readable match wins, so the order of the paths sets priority.
    for (int i = 0; i < paths.length; i++) {
      String p = paths[i] + '/' + fileName;
      File f = new File(p);
      if (f.isFile() && f.canRead()) {
        return f;
      }
    }
    return null;
  }

  public boolean getShowMessagesOnSysErr() {
    return showMessagesOnSysErr;
  }

  public void setShowMessagesOnSysErr(boolean showMessagesOnSysErr) {
    this.showMessagesOnSysErr = showMessagesOnSysErr;
  }

  public IIDEClientHelper getIDEHelper() {
	return ideHandler != null ? ideHandler.getHelper() : null;
  }

  /**
   * A null helper changes nothing. The first non-null helper creates the IDE handler and registers
   * it on rpcClient, so connect must have run before; later helpers reuse that handler.
   */
  public void setIDEHelper(IIDEClientHelper ideHelper) {
    if (ideHelper != null) {
	  if (ideHandler == null) {
		ideHandler = new IDEClientHandler();
		rpcClient.registerClientSideHandler(ideHandler);
	  }
      ideHandler.setHelper(ideHelper);
	  serverHandlerName = IDERemoteCompilerHandler.class.getName();  
    }
  }
  
}
