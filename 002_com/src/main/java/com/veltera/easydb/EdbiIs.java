/*
 * Converter that reads a table description from an XML file or script text, builds a Table from it
 * and has a SQL generator chosen by the table's organization write the output. It runs from the
 * command line through main or from code through runComp. Most state is static, including the
 * return code, parsed document, table, prefix, suffix, file name and the '!' list, so every
 * instance and every run share one copy. Stages report problems through printErr, which sets
 * returnCode, and run checks that code before each further stage.
 */
package com.veltera.easydb;

import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeProperties;

import java.io.File;
import java.util.List;

public class EdbiIs implements EdbiIsCommon {
    //~ Instance fields --------------------------------------------------------

    protected OptionList       options;
    /**
     * Set per run from the configuration property .jeasydb.debug, defaulting to false.
     */
    protected boolean          debug      = false;
    protected int              maxCharLen = 0;
    /**
     * Static and shared by all instances; printErr and setReturnCode write it, and run, main and
     * callers read it to decide whether to go on.
     */
    protected static int       returnCode = 0;
    protected static XmlDocument docXml;
    /**
     * The constructor resets this to 1 and no shown code changes it, so getDbt returns 1.
     */
    protected static int       dbt        = 1;
    /**
     * Becomes ".cbl" once any run is given script text, and no shown code sets it back.
     */
    protected static String    suffix     = ".gen";
    protected static String    suffixSql  = ".sql";
    protected static String    prefix     = "";
    protected static String    dbStrType  = "GEN";
    protected static String    oidName    = "OID";
    protected static Table     tab;
    /**
     * Accumulates names through addSubs; the constructor empties it, so each run that passes the
     * license check starts a new list.
     */
    protected static String    subsC      = "";
    /**
     * Set per file by main and to null by runComp; printErr puts it at the front of every message.
     */
    protected static String    xmlFile    = "";
    /**
     * Becomes " not null" when a run sees -nn, and no shown code clears it afterwards.
     */
    public static String       notNull    = "";

    /**
     * the main function.
     *
     * @param  args [-help|license|options] xml_file
     */
    
   //--------------------------------------------------------------------------
   // main
   //--------------------------------------------------------------------------
    public static void main(String[] args) {
        // The version line is printed first, so -v prints it and then just exits.
        System.err.println(getFullVersionNumber());
        
        if (args.length < 1) {
            System.err.println(
                "usage: java EdbiIs -help|license|[options] xml_file");
            System.exit(-3);
        }

        OptionList op = new OptionList(args);
        if (op.getOption("-help") != null) {
            op.help(false);
            System.exit(0);
        } else if (op.getOption("-v") != null) {
            System.exit(0);
        } else if (op.hasErrors()) {
            // The error code from the option parser indexes the Errors message table.
            System.err.println(
                "" +
                Errors.errors[new Integer(op.getErrorNum()).intValue()] +
                " " + op.getErrors());
            System.exit(0);
        }

        String outDir = loadOutDir(op);
       
        String[] files = op.getArgs();

        //--------------------------------------------------------------------------
        // loop files
        //--------------------------------------------------------------------------

        if (EdbiIs.returnCode == 0) {
            // An empty argument list already exited above, so the first file slot is the one
            // checked for a missing file name.
            if (files[0] == null) {
                System.err.println("Missing xml_file");
                System.err.println(
                    "usage: java EdbiIs -help|license|[options] xml_file");
                returnCode = -3;
            } else {
                int prevRet = 0;
                for(int i=0;i<files.length;i++) {
                    xmlFile = files[i];
                    // Each file gets its own clone of the parsed options and no script text, so
                    // XmlDocument reads from xmlFile.
                    run((OptionList) op.clone(), outDir, null);
                    if(EdbiIs.returnCode != 0) {
                        // A failing file does not stop the loop; only its code is kept, so for
                        // files ending 0, 23, 0 the process exits with 23, the last nonzero code.
                        prevRet = EdbiIs.returnCode;
                        EdbiIs.returnCode = 0;
                    }
                }
                EdbiIs.returnCode = prevRet;
            }
        }

        if (returnCode != 0) {
            System.exit(returnCode);
        }
    }
    
    static String getFullVersionNumber() {
    	String ret = RuntimeProperties.getFullVersionNumber();
    	// Swaps the leading "velteRa" for the tool name and keeps the rest, e.g. "velteRa 2023"
    	// becomes "velteRa-EdbiIs 2023".
    	if(ret.startsWith("velteRa")) {
    		// The 7 skipped characters are the length of the "velteRa" prefix being replaced.
    		ret = "velteRa-EdbiIs" + ret.substring(7);
    	}
    	return ret;
	}

    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------
    public EdbiIs() {
        // Resets the shared static state at the start of each run; prefix, notNull and suffix are
        // not reset here.
        dbt        = 1;
        returnCode = 0;
        subsC      = "";
    }
    
    //--------------------------------------------------------------------------
    //  Result is: the '!'-separated list collected through addSubs.
    //--------------------------------------------------------------------------
    /**
     * Run the converter
     *
     * @param script the script
     * @param strOptions -help|license|[options]
     * 
     * @return the '!'-separated list collected through addSubs
     */
    public static String runComp(String script, String[] strOptions) {
    	return runComp(script, strOptions, null);
    }
    
    /**
     * Programmatic entry: xmlFile is cleared so the script text is parsed, and the returned string
     * is subsC as addSubs left it during this run. If the license check fails no instance is made,
     * so subsC is not emptied and keeps its earlier value.
     */
    public static String runComp(String script, String[] strOptions, List<String> scriptFiles) {
        OptionList op = new OptionList(strOptions);
        String outDir = loadOutDir(op); 
        xmlFile = null;
        run(op, outDir,script, scriptFiles);
        return subsC;
    }

    /**
     * Run the converter
     *
     * @param options strOptions[] -help|license|[options]
     * @param outDir  outDir
     * @param script  script
     *
     * @return the converter instance, or null if the license check fails
     */
    public static EdbiIs run(OptionList options, String outDir,
        String script) {
       // Same as the four-argument form without collecting script file names.
       return run(options,outDir,script,null);
    }
    /**
     * Runs one conversion: license check, options, parsing, table building and generation, in that
     * order. It returns null only when the license check fails; otherwise it returns the instance
     * even after an error, and the outcome is read through getReturnCode.
     */
    public static EdbiIs run(OptionList options, String outDir,
    	        String script, List<String> scriptFiles) {
        //-------------------------------------------------
        // Check license
        //-------------------------------------------------
        if (!checkLicense()) {
    	    return null;
    	}
        
        EdbiIs local= new EdbiIs();
        
        String outScriptDir = null;

        if (options.getOption("-sql") != null) {
            // The script output directory is looked up only when -sql is given; otherwise
            // outScriptDir stays null for the generators.
            outScriptDir = loadOutDirScript(options);
        }

        // load prefix tablename is set as '-prefix= '+options.getOption("-prefix=");
        if (options.getOption("-prefix=") != null) {
            prefix = options.getOption("-prefix=");
        }

        if (options.getOption("-nn") != null) {
            notNull = " not null";
        }

        // Cleared again so that the checks below see only this run's errors.
        returnCode     = 0;

        local.debug = Config.getBooleanProperty(".jeasydb.debug", false);

        // set global option list
        local.setOption(options);

        // set local option list to manage
        options.checkOptions(local);

        if (script != null) {
            suffix = ".cbl";
        }

        // Parsing reports errors through printErr, so returnCode is checked before a Table is
        // built from the document.
        docXml = new XmlDocument(local, xmlFile, script, false, 0);
        
        if (returnCode == 0) {
            tab = new Table(local, docXml);
    
            if (returnCode == 0) {
                // LIMIT options are allowed only for indexed tables
                if ( !tab.isIndexed() && 
                     ((options.getOption("-dmld")              != null) || 
                      (options.getOption("-dmlu")              != null) ||
                      (options.getOption("-dpld")              != null) ||
                      (options.getOption("-dplu")              != null)))
                {
                    // The line number is fixed at 1 here, since this check is made on the whole
                    // table and not on a line of the input.
                    System.err.println(xmlFile + ": #" + 23 + " " +
                   Errors.errors[23] + ":  table type not INDEXED  not allows LIMIT option (dmld,dmlu,dpld,dplu)!" +
                       ", line = " + 1
                      );
                   // Leaves without generating anything and sets the return code to 23.
                   returnCode = 23;
                   return local;
                }
    
                if (!tab.isMasterTable) {
                    //--------------------------------------------------------------------------
                    // Determine file type
                    //--------------------------------------------------------------------------
                	SqlGenerator gen = null; 
                    // Organization decides the generator: indexed, then relative, then sequential;
                    // if none applies, gen stays null and no script file name is recorded.
                    if (tab.isIndexed()) {
                        gen = new ModSql(local, tab, outDir, outScriptDir);
                    } else if (tab.isRelative()) {
                        gen = new ModSqlRel(local, tab, outDir, outScriptDir);
                    } else if (tab.isSequential()) {
                        gen = new ModSqlSeq(local, tab, outDir, outScriptDir);
                    } 
                    String outf;
                    // The generator is only asked for its script file name, and a null name adds
                    // nothing to the list.
                    if(gen != null && scriptFiles != null
                    && (outf = gen.getEdbiScriptFileName()) != null) {
                    	scriptFiles.add(outf);
                    }
                } else { // multi
                	Table oneTab;
                    // A master table first gets MulSql for itself, and only if that sets no error
                    // does each table in multiTables get its own ModSql, whatever its
                    // organization.
                    new MulSql(local, tab, outDir);
                    if (returnCode  == 0) {
                        for (oneTab = tab.multiTables.getFirst(); oneTab != null;
                                oneTab = tab.multiTables.getNext()) {
                            ModSql m = new ModSql(local, oneTab, outDir, outScriptDir);
                            String outf;
                            if(scriptFiles != null
                            && (outf = m.getEdbiScriptFileName()) != null) {
                            	scriptFiles.add(outf);
                            }
                        }
                    }
                }
            }
        } 
        return local;
    }
    
    //--------------------------------------------------------------------------
    // loadOutDir
    //--------------------------------------------------------------------------

    public static String loadOutDir(OptionList options) {
    	String odir;
    	String str = "";
        // Appends a separator when missing, so "-od=out" gives "out" plus File.separator.
        if ((str = options.getOption("-od=")) != null) {
            if (!str.endsWith(File.separator))
                str += File.separator;
            str += (odir = "");
            File dir = new File(str);
            // A missing or non-directory path is only reported: the path is still returned and
            // returnCode is left unchanged.
            if (!dir.exists() || !dir.isDirectory()) {
                System.err.println("Missing out directory:"+str);
                System.err.println(
                    "usage: java EdbiIs -help|license|[options] xml_file");
            }
        } else str = "";
        return str;
    }

    //--------------------------------------------------------------------------
    // loadOutDirScript
    //--------------------------------------------------------------------------
    public static String loadOutDirScript(OptionList options) {
    	String odir;
    	String str;
        // Same as loadOutDir but reads -os= and reports a missing script directory.
        if ((str = options.getOption("-os=")) != null) {
            if (!str.endsWith(File.separator))
                    str += File.separator;
                str += (odir = "");
            File dir = new File( str);
            if (!dir.exists() || !dir.isDirectory()) {
                System.err.println("Missing out script directory:"+str);
                System.err.println(
                    "usage: java EdbiIs -help|license|[options] xml_file");
            }
        } else str = "";
        return str;
    }

    //--------------------------------------------------------------------------
    // getOption
    //--------------------------------------------------------------------------
    public String getOption(String option) {
        // Returns null before setOption has been called; getAllOptions has no such check and needs
        // setOption first.
        if (options == null) {
            return null;
        }

        return options.getOption(option);
    }

    //--------------------------------------------------------------------------
    // getAllOptions
    //--------------------------------------------------------------------------
    public String getAllOptions() {
        return options.getAll();
    }

    //--------------------------------------------------------------------------
    // setOption
    //--------------------------------------------------------------------------
    public void setOption(OptionList option) {
        options = option;
    }

    //--------------------------------------------------------------------------
    // hasDebug
    //--------------------------------------------------------------------------
    public boolean hasDebug() {
        return debug;
    }

    //--------------------------------------------------------------------------
    // setDebug
    //--------------------------------------------------------------------------
    public void setDebug(boolean db) {
        debug = db;
    }

    //--------------------------------------------------------------------------
    // getDbt
    //--------------------------------------------------------------------------
    public int getDbt() {
       return dbt;
    }


    //--------------------------------------------------------------------------
    // setMaxCharLen
    //--------------------------------------------------------------------------
    public void setMaxCharLen(int mlen) {
        maxCharLen = mlen;
    }
    //--------------------------------------------------------------------------
    // getMaxCharLen
    //--------------------------------------------------------------------------
    public int getMaxCharLen() {
        return maxCharLen;
    }

    //--------------------------------------------------------------------------
    // setOidName
    //--------------------------------------------------------------------------
    public void setOidName(String s) {
        oidName = s;
    }

    //--------------------------------------------------------------------------
    // addSubs: prepends a name to the '!'-separated list
    //--------------------------------------------------------------------------
    public void addSubs(String subs) {
        // Prepends, so addSubs("A") then addSubs("B") gives "B!A!", with a trailing '!' after the
        // last name.
        subsC = subs+ '!'+ subsC ;
    }

    //--------------------------------------------------------------------------
    // getOidName
    //--------------------------------------------------------------------------
    public String getOidName() {
        return oidName;
    }

    //--------------------------------------------------------------------------
    // printErr
    //--------------------------------------------------------------------------
    public void printErr(int errNum, String msg, int line) {
        // printErr(5, "x", 12) prints the file name, then ": #5 ", the text of Errors.errors[5],
        // ": x" and ", line = 12"; a null msg or a line of 0 or less leaves those parts out. The
        // number must be a valid index into Errors.errors.
        String errs = xmlFile + ": #" + errNum + " ";
        EdbiIs.returnCode = errNum;
        errs += Errors.errors[errNum];

        if (msg != null) {
            errs += ": " + msg;
        }

        if (line > 0) {
            errs += ", line = " + line;
        }
        System.err.println(errs);
        EdbiIs.returnCode = errNum;
    }

    //--------------------------------------------------------------------------
    // checkLicense
    //--------------------------------------------------------------------------
    static boolean checkLicense() {
    	return checkLicense(true);
    }
	
    
    /**
     * With errOut true, any Throwable from the three verification steps is printed after "DataBase
     * Bridge: " and gives false. With errOut false, exceptions reach the caller, so a true result
     * means all three steps completed.
     */
    static boolean checkLicense(boolean errOut) {
    	byte[] cpid     = new byte[] { 105, 115, 99, 111, 98, 111, 108, 46, 101, 97, 115, 121, 100, 98, 46, 108, 105, 99, 101, 110, 115, 101, 46, 50, 48, 50, 51 };
    	byte[] pid_key  = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
    	byte[] filename = new byte[] { 105, 115, 99, 111, 98, 111, 108, 46, 108, 105, 99, 105, 110, 102, 111 };
    	if(errOut) {
            try {
                Config.verifyLicense(cpid, pid_key);
                Config.getProperty3( RtsUtil.newUTFString(filename), null/*default value*/ );
                Config.waitForActivation(7/*activationTimeout*/);
            } catch (Throwable err) {
                System.err.println("DataBase Bridge: "+err);
            	return false;
            }
    	} else {
            Config.verifyLicense(cpid, pid_key);
            Config.getProperty3(RtsUtil.newUTFString(filename), null/*default value*/);
            Config.waitForActivation(7/*activationTimeout*/);
    	}
    	return true;
    }
    
    /**
     * Writes the static code shared by every instance and by main's file loop.
     */
    public void setReturnCode(int code) {
        returnCode=code;
    }
    public int getReturnCode() {
        return returnCode; 
    }
}
