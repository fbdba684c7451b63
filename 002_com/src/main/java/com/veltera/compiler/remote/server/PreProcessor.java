/*
 * Describes one external preprocessor read from XML (executable, output/listing/error extensions,
 * optional environment and option list) and runs it on one input file per compile call. compile
 * builds the command from the options whose condition matches the request, derives the three
 * result paths and checks that each stays under its target directory. It then substitutes
 * placeholders and launches the process in the project directory plus the file's subdirectory. Two
 * threads drain stdout and stderr while a callback registered under handlerId destroys the process
 * if the connection breaks; results go back into data.
 */
package com.veltera.compiler.remote.server;

import com.veltera.compiler.remote.FileData;
import com.veltera.compiler.remote.XmlParseException;
import com.veltera.interfaces.compiler.remote.IRemotePreProcessor;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PreProcessor implements IRemotePreProcessor {
	private String name = "";
	private File executable;
	private Environment environment;
	private OptionList optionList;
	private String outExt = "cbl";
	private String listExt = "list";
	private String errExt = "err";

	PreProcessor(Element element) throws XmlParseException {
		name = element.getAttribute("name");
		String exe = element.getAttribute("executable");
		// The executable must be an existing non-directory file, checked at parse time so a bad
		// configuration fails before any compile.
		if (exe == null || exe.length() <= 0) {
			throw new XmlParseException("Invalid executable name: '" + exe
					+ "'");
		}
		executable = new File(exe);
		if (!executable.exists() || executable.isDirectory()) {
			throw new XmlParseException("Invalid executable name: '" + exe
					+ "'");
		}
		String ext = element.getAttribute("outputFileExt");
		if (ext != null && ext.length() > 0) {
			outExt = ext;
		}
		ext = element.getAttribute("errorFileExt");
		if (ext != null && ext.length() > 0) {
			errExt = ext;
		}
		ext = element.getAttribute("listFileExt");
		if (ext != null && ext.length() > 0) {
			listExt = ext;
		}
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// If several environment or optionList children appear, the last of each kind is kept.
			if (node.getNodeType() == Node.ELEMENT_NODE
					&& node.getNodeName().equals("environment")) {
				environment = new Environment((Element) node);
			} else if (node.getNodeType() == Node.ELEMENT_NODE
					&& node.getNodeName().equals("optionList")) {
				optionList = new OptionList((Element) node);
			}
		}
	}
	
	public String getOutputFileExtension() {
		return outExt;
	}

	public String getListingFileExtension() {
		return listExt;
	}

	public String getErrorFileExtension() {
		return errExt;
	}
	public String getName() {
		return name;
	}

	public File getExecutable() {
		return executable;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public OptionList getOptionList() {
		return optionList;
	}

	public void compile(FileData data, File projectPath, File listPath , File errorPath , File outPath, final int handlerId) throws IOException {
		String inputFile = data.getInputFile();
		StringWriter out = new StringWriter();
		StringWriter err = new StringWriter();
		final PrintWriter stdOut = new PrintWriter(out);
		final PrintWriter stdErr = new PrintWriter(err);
		int exit = -1;
		File file = new File(inputFile);
		StringBuffer command = new StringBuffer();
		command.append(executable);
		Option[] options = optionList != null ? optionList.getOptions()
				: new Option[0];
		for (int i = 0; i < options.length; i++) {
			// && binds tighter than ||: an option with no condition is always added, "listing"
			// only when data requests a listing, and "error" only when it requests an error file.
			// Any other condition value is never added.
			if (options[i].getIf() == null
					|| options[i].getIf().equals("listing")
					&& data.getListing()
					|| options[i].getIf().equals("error")
					&& data.getError()) {
				command.append(' ').append(options[i].getValue());
			}
		}
		// Strips the last extension but keeps relative directories, e.g. "src/a.cob" becomes
		// "src/a", giving "<outPath>/src/a.cbl" with the default extension.
		String name = file.getPath();
		int pos = name.lastIndexOf('.');
		if (pos >= 0) {
			name = name.substring(0, pos);
		}
		String outputFile = outPath.getAbsolutePath() + "/" + name + "." + outExt;
		String listFile = listPath.getAbsolutePath() + "/" + name + "." + listExt;
		String errorFile = errorPath.getAbsolutePath() + "/" + name + "." + errExt;
		// Each check throws IOException before any directory is created if the resolved path lands
		// outside its directory, e.g. an input of "../x.cob".
		checkInside(outPath, outputFile);
		checkInside(listPath, listFile);
		checkInside(errorPath, errorFile);
		
		// Parent directories are created so subdirectories carried over from the input path exist
		// for the tool's output.
		File outputFile2 = new File(outputFile);
		  if(outputFile2.getParentFile() != null) {
		   outputFile2.getParentFile().mkdirs();
		  }
		  
		  File errFile2 = new File(errorFile);
		  if(errFile2.getParentFile() != null) {
		   errFile2.getParentFile().mkdirs();
		  }
		  
		  File listFile2 = new File(listFile);
		  if(listFile2.getParentFile() != null) {
		   listFile2.getParentFile().mkdirs();
		  }

		
		// Placeholders are replaced per whitespace token. ${inputfile} becomes only the bare file
		// name, since the process runs in that file's directory, while the other three become
		// absolute paths.
		StringTokenizer tokens = new StringTokenizer(command.toString());
		String[] cmdArray = new String[tokens.countTokens()];
		for (int i = 0; i < cmdArray.length; i++) {
			StringBuffer arg = new StringBuffer(tokens.nextToken());
			replace(arg, "${inputfile}", new File(inputFile).getName());
			replace(arg, "${listfile}", listFile);
			replace(arg, "${errorfile}", errorFile);
			replace(arg, "${outputfile}", outputFile);
			cmdArray[i] = arg.toString();
		}
		// env stays null when there is no environment element or it has no variables; exec then
		// inherits the server's environment.
		String[] env = null;
		if (environment != null) {
			env = environment.toStringArray();
		}
		String workDir = projectPath.getAbsolutePath();
		if (file.getParent() != null) {
			workDir += "/" + file.getParent();
		}
		final Process process = Runtime.getRuntime().exec(cmdArray,
				env, new File(workDir));
		// Each stream is drained on its own thread so the child cannot stall on a full pipe while
		// waitFor blocks.
		Thread outReader = new Thread() {
			public void run() {
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(process.getInputStream()));
				try {
					for (String line = buffer.readLine(); line != null; line = buffer
							.readLine()) {
						stdOut.println(line);
					}
				} catch (IOException e) {
				} finally {
					try {
						buffer.close();
					} catch (IOException e) {
					}
				}
			}
		};
		outReader.start();
		Thread errReader = new Thread() {
			public void run() {
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(process.getErrorStream()));
				try {
					for (String line = buffer.readLine(); line != null; line = buffer
							.readLine()) {
						stdErr.println(line);
					}
				} catch (IOException e) {
				} finally {
					try {
						buffer.close();
					} catch (IOException e) {
					}
				}
			}
		};
		errReader.start();
		IServerCallbackHandler cbh = new IServerCallbackHandler() {
			public void brokenConnection() {
				process.destroy();
			}
		};
		// The handler is registered only while the process runs and is removed afterwards, even
		// after an interrupt.
		RemoteCompiler.addServerCallbackHandler(handlerId, cbh);
		try {
			// Joining the readers after waitFor makes sure the buffers hold all output before they
			// are stored. On interrupt, exit stays -1 and output may be partial.
			exit = process.waitFor();
			outReader.join();
			errReader.join();
		} catch (InterruptedException e) {
		}
		RemoteCompiler.removeServerCallbackHandler(handlerId, cbh);
		data.setStdErr(err.toString());
		data.setStdOut(out.toString());
		data.setExitCode(exit);
		// stdout, stderr and the exit code are always stored; the file paths only on success.
		if(exit == 0) {
			data.setOutputFile(outputFile);
			data.setErrorFile(errorFile);
			data.setListingFile(listFile);
		}
	}

	/**
	 * Rewrites occurrences of from with to in place within a single command token.
	 */
	private void replace(StringBuffer command, String from, String to) {
		for (int i = 0; i < command.length(); i += to.length()) {
			int x = command.indexOf(from, i);
			if (x < 0) {
				break;
			}
			command.replace(x, x + from.length(), to);
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The appended separator stops a sibling such
	 * as "/out2/a" from matching base "/out".
	 */
	private static void checkInside(File dir, String path) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		if (!new File(path).getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid input file: '" + path + "'");
		}
	}
	
	
}
