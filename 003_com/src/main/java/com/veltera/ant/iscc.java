package com.veltera.ant;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.phases.Phases;
import com.veltera.compiler.phases.PhasesFactory;
import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;

/***
 * 
 * Ant task to integrate iscc as a compiler
 * 
 */
public class iscc extends Task {
	private File destDir;

	private boolean failOnError = true;

	private boolean nowarn = false;

	private boolean noerr = false;

	private boolean nosummary = true;

	private String javacOptions;

	private File javac;

	private String options;

	private boolean verbose = false;

	private int verboseFlag = 3; // message with level 3 (E)

	private boolean force = false; // if true force compilation

	/**
	 * Forcing compilation.
	 * 
	 * @param force
	 */
	public void setForce(boolean force) {
		this.force = force;
	}

	/**
	 * If this is set, only errors are reported otherwise warnings are also
	 * reported during compilation.
	 * 
	 */
	public void setNowarn(boolean nowarn) {
		this.nowarn = nowarn;
	}

	/**
	 * If this is set, errors are not reported.
	 * 
	 */
	public void setNoerr(boolean noerr) {
		this.noerr = noerr;
	}

	/**
	 * If this is set, no compile summary is generated. This option is set by
	 * default.
	 * 
	 */
	public void setNosummary(boolean nosummary) {
		this.nosummary = nosummary;
	}

	/**
	 * Any additional options that should be used when invoking the compiler.
	 * Individual options should be separated by blanks.
	 * 
	 */
	public void setOptions(String options) {
		this.options = options;
	}

	/**
	 * Set the destination directory into which the java source files should be
	 * compiled.
	 * 
	 * @param destDir
	 *            the destination directory.
	 */
	public void setDestDir(File destDir) {
		this.destDir = destDir;
	}

	/**
	 * Any additional options that should be used when invoking javac. This
	 * setting is untokenized.
	 * 
	 */
	public void setJavacOptions(String javacOptions) {
		this.javacOptions = javacOptions;
	}

	/**
	 * Full pathname to the javac compiler executable.
	 * 
	 */
	public void setJavac(File javac) {
		this.javac = javac;
	}

	/**
	 * Indicates whether the build will fail if there are compilation
	 * errors; defaults to true.
	 * 
	 */
	public void setFailOnError(boolean failOnError) {
		this.failOnError = failOnError;
	}

	/**
	 * File sets of the sources to compile.
	 */
	private List<FileSet> filesets = new LinkedList<FileSet>();

	public void addFileset(FileSet set) {
		filesets.add(set);
	}

	private void checkParameterConsistencyPhase() {
		if (filesets == null) {
			throw new BuildException("No files specified.");
		}
	}

	/*
	 * Check whether the target file is up-to-date according to the modification
	 * time.
	 */
	private boolean upToDate(File source, File target) {
		if (!target.exists()) {
			return false;
		}

		if (!source.exists()) {
			return false;
		}

		return (target.lastModified() > source.lastModified()) ? true : false;
	}

	/**
	 * The argument is ignored; every source is first translated to a java file.
	 */
	private String getIntermediateFileSuffix(OptionList optList) {
		return "java"; // JVM
	}

	private String getTargetFileSuffix(OptionList optList) {
		// The target is always a class file
		return "class";
	}

	/**
	 * Iterate over our filesets, handle directories and file in the fileset
	 * recursively and compile all files in question.
	 * 
	 */
	public void execute() throws BuildException {
		// Config properties from a -c or -conly file that start with "veltera." are applied for
		// this run only; the previous values are kept in savedProps and put back in the finally
		// block.
		System.setProperty("veltera.compiler.internal.error.stack", "true");
		configure();
		checkParameterConsistencyPhase();

		Properties confs = new Properties();
		HashMap savedProps = new HashMap();
		OptionList optList = createOptionList(confs);
		if (optList.hasErrors()) {
			throw new BuildException(Errors.getErrorDescription(optList
					.getErrorNum())
					+ optList.getErrors());
		}
		if (!confs.isEmpty()) {
			for (Enumeration enum_ = confs.propertyNames(); enum_
					.hasMoreElements();) {
				String key = (String) enum_.nextElement();
				if (key.startsWith("veltera.")) {
					savedProps.put(key, Config.getProperty3(key, (String)null));
					Config.setProperty(key, confs.getProperty(key));
				}
			}
		}
		try {
			Phases phases = PhasesFactory.create(optList);
			// The destDir attribute wins over an -od= option; the directory always ends with a
			// separator so file names can be appended to it.
			String odd = destDir != null ? destDir.getAbsolutePath() : null;
			if (odd == null) {
				odd = optList.getOption("-od=");
			}
			if (odd != null && !odd.endsWith(File.separator)) {
				odd += File.separator;
			}
			// The context class loader is set to this task's loader so the compiler finds its
			// classes when run from inside Ant.
			Thread.currentThread().setContextClassLoader(iscc.class.getClassLoader());
			int filesToCompile = 0;
			for (Iterator i = filesets.iterator(); i.hasNext();) {
				FileSet fs = (FileSet) i.next();

				DirectoryScanner dsc = fs.getDirectoryScanner(getProject());
				File dscFileDir = dsc.getBasedir();

				String[] srcFiles = dsc.getIncludedFiles();
				for (int count = 0; count < srcFiles.length; ++count) {
					// A fresh error collector per source keeps counts from one file out of the
					// next.
					AntErrors errors = new AntErrors(nowarn);
					try {
						File currentSrcFile = new File(dscFileDir,
								srcFiles[count]);

						String currentSrcFileWithPath = currentSrcFile
								.getAbsolutePath();
						String currentSrcFileWithoutPath = currentSrcFile
								.getName();
						// The last three characters of the name are cut off as the extension, so a
						// source must end in a three-letter suffix such as "cbl"; hyphens become
						// underscores. For example "/src/my-prog.cbl" gives "/src/my_prog.java".
						File currentPartialDestFile = new File(
								currentSrcFileWithPath.replace('-', '_')
										.substring(
												0,
												currentSrcFileWithPath.length()
														- "cbl".length())
										+ getIntermediateFileSuffix(optList));
						// The up-to-date check compares against the class file in the output
						// directory, named the same way as the java file.
						File currentFinalDestFile = new File(odd,
								currentSrcFileWithoutPath.replace('-', '_')
										.substring(
												0,
												currentSrcFileWithoutPath
														.length()
														- "cbl".length())
										+ getTargetFileSuffix(optList));
						// Each run gets its own clone of the option list, so one file cannot
						// change the options of the next.
						if (force
								|| !upToDate(currentSrcFile, currentFinalDestFile)) {
							Pcc.run(currentSrcFile.getAbsolutePath(), odd,
									(OptionList) optList.clone(), phases,
									errors, null, true, null);
							++filesToCompile;
						}
					} catch (ErrorInCompilationException e) {
						if (failOnError) {
							throw new BuildException(
									e.getMessage() == null ? "Compile failed."
											: "Compile failed: "
													+ e.getMessage(), e,
									getLocation());
						}
					} catch (Throwable t) {
						t.printStackTrace();
						if (failOnError) {
							throw new BuildException(
									t.getMessage() == null ? "Compile failed."
											: "Compile failed: "
													+ t.getMessage(), t,
									getLocation());
						}
					}
				}
			}
			AntErrors errors = new AntErrors(nowarn);
			if (filesToCompile > 0) {
				log("Compiling " + filesToCompile + " source files", Project.MSG_ERR);
				Pcc.generateBinaryCode(optList, errors, phases, odd);
			}
		} finally {
			// Keys that had no earlier value are removed, not set to null, so the config ends up
			// as before the task.
			if (!savedProps.isEmpty()) {
				for (Iterator iterator = savedProps.keySet().iterator(); iterator
						.hasNext();) {
					String key = (String) iterator.next();
					String v = (String) savedProps.get(key);
					if (v != null) {
						Config.setProperty(key, v);
					} else {
						Config.unsetProperty(key);
					}
				}
			}
		}
	}
	
	protected String getPrefix() {
		return "veltera.";
	}

	protected void configure() {
		Config.setLicense(null, (byte[])null, (byte[])null);
	}

	/**
	 * -jj, -c= and -conly= are handled here and not passed to the compiler. -conly= wins over -c=
	 * in any order; with several -c= options the last one counts. -jj turns into the pair -jc -jj.
	 */
	private OptionList createOptionList(Properties confs) {
		List list = new ArrayList();

		if (javacOptions != null) {
			list.add("-D" + getPrefix() + "compiler.javac.options="
					+ javacOptions);
		}

		if (javac != null) {
			list.add("-D" + getPrefix() + "compiler.javac=" + javac);
		}

		boolean jj = false;
		boolean conly = false;
		String conf = null;
		if (options != null) {
			StringTokenizer stok = new StringTokenizer(options);

			while (stok.hasMoreTokens()) {
				String option = stok.nextToken();
				if (option.equals("-jj")) {
					jj = true;
				} else if (option.startsWith("-conly=")) {
					conf = option.substring("-conly=".length());
					conly = true;
				} else if (option.startsWith("-c=")) {
					if (!conly) {
						conf = option.substring("-c=".length());
					}
				} else {
					list.add(option);
				}
			}
		}
		
		if (conf != null) {
			try {
				RtsUtil.loadProperties(confs, conf);
			} catch (IOException e) {
				throw new BuildException(e);
			}
		}
		if (jj) {
			list.add("-jc");
			list.add("-jj");
		}
		String[] optionListCmdLine = (String[]) list.toArray(new String[0]);
		return new OptionList(optionListCmdLine);
	}

	/**
	 * Print verbose messages
	 * 
	 * @param bool
	 *            verbose if set to true
	 */
	public void setVerbose(boolean bool) {
		verbose = bool;
		if (verbose) {
			verboseFlag = 2; // messages up to level 2 (I,W)
		} else {
			verboseFlag = 3; // messages up to level 3 (E)
		}
	}

	/*
	 * OUR OWN IMPLEMENTATION OF ERRORS
	 */
	private class AntErrors extends Errors {
		private final boolean nowarn;

		public AntErrors(boolean nowarn) {
			this.nowarn = nowarn;
		}

		/**
		 * A severity other than 4 can be changed per error number through the
		 * ".compiler.messagelevel.<errno>" setting; level 0 drops the message.
		 */
		public void print(int errno, int sev, int line, int col, String msg,
				Exception e, String file) {
			if (ignoreErrors)
				return;
			if (sev != 4)
				sev = Config.getIntProperty(".compiler.messagelevel." + errno, sev);
			String msgstart = "M";
			switch (sev) {
			case 0:
				return;
			case 1:
				msgstart = "--I: ";
				info++;
				break;
			case 2:
				if (nowarn)
					return;
				msgstart = "--W: ";
				warning++;
				break;
			case 3:
				if (noerr)
					return;
				msgstart = "--E: ";
				rErrors++;
				break;
			case 4:
				msgstart = "--S: ";
				sErrors++;
				break;
			default:
				msgstart = "--?: ";
				break;
			}
			String langerr = "";
			msgstart += "#" + errno + " ";
			langerr = msgstart
					+ (String) errorDesc.get(new Integer(errno));
			if (msg != null) {
				langerr += " " + msg;
			}
			langerr += "; file = " + file;
			if (line > 0) {
				langerr += ", line = " + line;
			}
			if (col > 0) {
				langerr += ", col " + col;
			}
			if (e != null) {
				langerr += "( " + e + ")";
			}
			// Suppressed warnings and errors return earlier, so the INFO branches for nowarn and
			// noerr are only reached if the severity changed in between.
			switch (sev) {
			case 1:
				log(langerr, Project.MSG_INFO);
				break;
			case 2:
				if (nowarn)
					log(langerr, Project.MSG_INFO);
				else
					log(langerr, Project.MSG_ERR);
				break;
			case 3:
				if (noerr)
					log(langerr, Project.MSG_INFO);
				else
					log(langerr, Project.MSG_ERR);
				break;
			case 4:
				log(langerr, Project.MSG_ERR);
				break;
			default:
				log(langerr, Project.MSG_INFO);
				break;
			}

		}

		/**
		 * With nosummary, or when there are no errors, no summary is printed and only severe
		 * errors count as a failure.
		 */
		public boolean printEndMessage() {
			if (nosummary || super.getTotalErrorCount() <= 0) {
				return sErrors > 0;
			} else {
				return super.printEndMessage();
			}
		}
	}

	/**
	 * Reads a stream to its end in its own thread and buffers every byte; read errors just end the
	 * copy.
	 */
	private static class StreamDrainer extends Thread {
		private final InputStream is;
		private final ByteArrayOutputStream baos;

		public StreamDrainer(InputStream inputStream) {
			this.is = inputStream;
			baos = new ByteArrayOutputStream();
		}

		public void run() {
			try {
				int c;
				while ((c = is.read()) >= 0) {
					baos.write(c);
				}
			} catch (IOException e) {
			}
		}

		public byte[] getBytes() {
			return baos.toByteArray();
		}

	}
}
