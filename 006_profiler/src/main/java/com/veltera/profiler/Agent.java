/*
 * Java agent entry point that parses semicolon-separated agent options and installs either a
 * profiling or a coverage class transformer, along with a shutdown hook that writes reports.
 * Options are name=value tokens, and a "profiler" or "coverage" token decides which mode the keys
 * after it apply to. Only the first of the two modes named is enabled. The coverage object lives
 * in a static field that premain, the transformer, the shutdown hook and the public
 * coverageSet/coverageFlush methods all share. Those two methods fall back to a system-wide
 * coverage when the agent did not create one.
 */
package com.veltera.profiler;

import com.veltera.rts.CoverageFactory;
import com.veltera.rts.ICoverage;
import com.veltera.rts.VelteraSystem;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.IllegalClassFormatException;
import java.lang.instrument.Instrumentation;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.StringTokenizer;

public class Agent {
	/**
	 * Assigned only by premain when coverage mode is enabled; read by the coverage transformer,
	 * its shutdown hook and getCoverageInstance.
	 */
	private static ICoverage coverageInstance;
	
    public static void premain(String agentArgs, Instrumentation inst) {
    
        try {        	
        	boolean profilerEnabled = false;
        	File profilerHtmlDir  = null;
        	File profilerXmlFile = null;
        	File profilerTxtFile = null;
        	String profilerIncl = null;
        	String profilerExcl = null;
        	
        	boolean coverageEnabled = false;
        	File coverageHtmlDir = null;
        	File coverageXmlFile = null;
        	String coverageIncl = null;
        	String coverageExcl = null;
        	String coverageSessionName = null;
        	String coverageAppend = null;
        	String coverageSourceFiles =null;
        	String coverageClassFiles =null;
        	
        	// Holds the mode named by the most recent "profiler" or "coverage" token; while it is
        	// null or "p", shared keys go to profiler settings, so order matters:
        	// "coverage;xml=out.xml" fills coverageXmlFile, but "xml=out.xml;coverage" fills
        	// profilerXmlFile.
        	String attrType=null;
            if (agentArgs == null) {
            	agentArgs = "";
            }
            // Only ';' separates tokens, and StringTokenizer skips empty ones, so
            // "coverage;;html=rep" yields just "coverage" and "html=rep".
            StringTokenizer tokenizer = new StringTokenizer(agentArgs,";");
            while (tokenizer.hasMoreTokens()) {            	
                // Names not matched by any branch below are ignored without a warning.
                String token = tokenizer.nextToken();
                String attrName, attrVal;
                // Splits at the first '=': "xml=a=b" gives name "xml" and value "a=b", while
                // "html=" and a bare "html" both give an empty value.
                int index = token.indexOf('=');
                if (index >= 0) {
                	attrName = token.substring(0,index);
                	if (index < token.length() - 1) {
                		attrVal = token.substring(index+1);
                	} else {
                		attrVal = "";
                	}
                } else {
                	attrName = token;
                	attrVal = "";
                }
                if ("profiler".equals(attrName)) {
                	attrType ="p";
                	// The second mode named is not enabled, but its token still switches attrType,
                	// so in "profiler;coverage;xml=x" the xml value lands in the unused coverage
                	// variables.
                	if (coverageEnabled) {
                		System.err.println("coverage and profiler can't be used together; profiler settings ignored");
                	} else {
                		profilerEnabled = true;
                	}
                	continue;
                }
                if ("coverage".equals(attrName)) {
                	attrType ="c";
                	if (profilerEnabled) {
                		System.err.println("coverage and profiler can't be used together; coverage settings ignored");
                	} else {
                		coverageEnabled  = true;
                	}
                	continue;
                }
                if ("includes".equals(attrName)) {
                	if (attrType == "c") {
                		coverageIncl = attrVal;
                	} else {
                		profilerIncl = attrVal;
                	}
                	continue;
                }
                if ("excludes".equals(attrName)) {
                	if (attrType == "c") {
                		coverageExcl = attrVal;
                	} else {
                		profilerExcl = attrVal;
                	}
                	continue;
                }
                if ("xml".equals(attrName)) {
                	if (attrType == "c") {
                		coverageXmlFile = new File(attrVal);
                	} else {
                		profilerXmlFile = new File(attrVal);
                	}
                	continue;
                }
                if ("html".equals(attrName)) {
                	if (attrType == "c") {
                		coverageHtmlDir = new File(attrVal);
                	} else {
                		profilerHtmlDir = new File(attrVal);
                	}
                	continue;
                }
                // The txt report exists only for the profiler; in coverage mode the value is
                // dropped.
                if ("txt".equals(attrName)) {
                	if (attrType != "c") {
                		profilerTxtFile = new File(attrVal);
                	}
                	continue;
                }
                // The next four keys exist only for coverage; outside coverage mode their values
                // are dropped.
                if ("sourcefiles".equals(attrName)) {
                	if (attrType == "c") {
                		coverageSourceFiles = attrVal;
                	} 
                	continue;
                }
                if ("append".equals(attrName)) {
                	if (attrType == "c") {
                		coverageAppend = attrVal;
                	} 
                	continue;
                }
                if ("classfiles".equals(attrName)) {
                	if (attrType == "c") {
                		coverageClassFiles = attrVal;
                	} 
                	continue;
                }
                if ("sessionname".equals(attrName)) {
                	if (attrType == "c") {
                		coverageSessionName = attrVal;
                	} 
                	continue;
                }
            }
            // With no mode token, for example null or empty agent arguments, profiling is the
            // default.
            if (! profilerEnabled && ! coverageEnabled) {
            	profilerEnabled = true;
            }
            
            /* 
             * Profiler
             */
            if (profilerEnabled) {
	            // The transformer receives the profiler's id plus the include and exclude strings,
	            // which stay null when their keys were absent.
	            final Profiler profiler = Profiler.newProfiler(profilerHtmlDir, profilerXmlFile, profilerTxtFile);
	            inst.addTransformer(new Transformer(profiler.getId(), profilerIncl, profilerExcl));
	            // At JVM exit this runs exitAllParagraphs before doReport, and close still runs
	            // when doReport throws an IOException, which is discarded.
	            Runtime.getRuntime().addShutdownHook(new Thread() {
		            public void run()
		            {
		            	profiler.exitAllParagraphs();
		                try {
		                    profiler.doReport();
		                } catch (IOException ex) {
		                }
		                profiler.close();
		            }
		        });
            }

            /* 
             * Coverage
             */
            if (coverageEnabled) {
            	coverageInstance = CoverageFactory.getCoverageInstance( 
            		coverageSessionName
            		, coverageHtmlDir
            		, coverageXmlFile
            		, coverageIncl
            		, coverageExcl
            		, coverageAppend
            		, coverageSourceFiles
                    , coverageClassFiles);
            	// The coverage is started before its transformer is registered, so classes loaded
            	// afterwards are handed to an already started instance.
            	coverageInstance.startup(false);
            	
            	ClassFileTransformer coverageTransformer = new ClassFileTransformer() {
                    public byte[] transform(ClassLoader loader
                               ,String className
                               ,Class<?> classBeingRedefined
                               ,ProtectionDomain protectionDomain
                               ,byte[] classfileBuffer)
                                    throws IllegalClassFormatException {
                      // The class's code source location, as a file path, tells the coverage which
                      // jar or directory the class came from; the class name goes in its dotted form.
                      URL url = protectionDomain.getCodeSource().getLocation();
                      File f;
                      try {
                          // If the code source URL is not a valid URI, for example a file path
                          // containing an unescaped space, its raw path is used instead.
                          f = new File(url.toURI());
                      } catch (URISyntaxException e) {
                          f = new File(url.getPath());
                      }
                      String jarFile = f.getPath();
                      // Slashes in the JVM's internal class name become dots, so "com/x/Foo" is
                      // passed as "com.x.Foo"; the returned bytes come from transformBytes.
                      return coverageInstance.transformBytes(jarFile, className.replace('/', '.'), classfileBuffer);
                    }
            	};
            	inst.addTransformer(coverageTransformer);
	            // Reports are printed at JVM exit; coverageFlush can print them earlier and
	            // restart collection.
	            Runtime.getRuntime().addShutdownHook(new Thread() {
		            public void run()
		            {
		            	coverageInstance.shutdownAndPrintReports();
		            }
		        });
            }
        } catch (Exception ex) {
            // Setup failures are only printed and premain returns normally, so the application
            // still starts, possibly without a transformer or shutdown hook.
            System.err.println("Exception: " + ex);
            ex.printStackTrace();
        }        
    }

    /**
     * sets report types and output paths for the active coverage
     * return values:  0: ok
     *                 1: coverage not active
     */
    public static int coverageSet(String[] type, File[] outputPath) {
        // Uses the agent's own coverage when present, else an enabled system coverage; returns 1
        // when neither exists.
        ICoverage coverage = getCoverageInstance();
        if (coverage == null) {
        	return 1;
        }
        coverage.set(type, outputPath);
        return 0;
    }
    /**
     * intermediate flush for coverage: prints the reports and restarts the coverage
     * return values:  0: ok
     *                 1: coverage not active
     *                 2: reports not printed or restart failed
     */
    public static int coverageFlush() {
        ICoverage coverage = getCoverageInstance();
        if (coverage == null) {
        	return 1;
        }
        // When shutdownAndPrintReports returns false, no restart is attempted and 2 is returned; a
        // restart that throws also gives 2 after printing its stack trace.
        if (coverage.shutdownAndPrintReports()) {
        	try {
				coverage.startup(true);
			} catch (Exception e) {
				e.printStackTrace();
				return 2;
			}
        	return 0;
        }
    	return 2;
    }

    
    private static ICoverage getCoverageInstance() {
    	if (coverageInstance != null) {
    		return coverageInstance;
    	}
    	// Fallback for when premain did not enable coverage: the coverage held by VelteraSystem is
    	// used only if it is non-null and reports itself enabled.
    	ICoverage iCoverage = VelteraSystem.getCoverage();
    	if (iCoverage != null && iCoverage.isEnabled()) {
    		return iCoverage;
    	}
    	return null;
    }    
}
