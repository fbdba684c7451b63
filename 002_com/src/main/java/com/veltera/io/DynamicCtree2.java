/*
 * Implements DynamicFile indexed-file access by passing each open, read, write, start and
 * transaction call to the Ctree interface and turning its failures into stored error codes.
 * Loading the class first reads configuration, creates a shared configuration handle and registers
 * one or more numbered instances, each with its own storage, locking, compression and path-mapping
 * settings. Each object then takes the connection held in VelteraSystem under MyConn.class,
 * creating it on first use, and any other thread attaches to that connection before it makes a
 * call. Record operations lock on the shared MyConn, attach, set the lock flag and call Ctree. On
 * a zero result they fill errno, sysError and errMsg, which getCobErrno turns into a status code.
 */
package com.veltera.io;

import com.veltera.intf.Ctree;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DynamicCtree2 implements DynamicFile,RuntimeErrorsNumbers,Cloneable {
	/**
	 * One native connection id together with the thread that created it. VelteraSystem keeps one
	 * of these per MyConn.class key, and every instance that finds it shares the same object.
	 */
	private static class MyConn {
		/**
		 * Id from ct_threadid. The exit finalizer sets it to -1, after which getConn returns a
		 * negative value and every operation that checks attachTh fails through mapError(1,5510).
		 */
		int conn;
		/**
		 * Thread that created the connection. attachTh never attaches this thread, and the exit
		 * finalizer acts only when it runs on this thread.
		 */
		Thread cont;
		MyConn (int conn, Thread cont) {
			this.conn = conn;
			this.cont = cont;
		}
	}
    /**
     * Handle returned by ct_open, passed as the first argument to every per-file Ctree call; -1
     * means no file is held.
     */
    private long                    theFile    = -1;
    protected MyConn                theConn;
    /**
     * Mode given to a successful open; isOpen reads zero here as closed, and close resets it to
     * zero.
     */
    private int                     openMode   = 0;
    /**
     * Lazy cache: getNumKeys sizes the array from the key count, getKey fills one slot per first
     * request, and close sets it back to null so the next file reloads it.
     */
    private KeyDescription          keys[];
    private int                     maxRecordSize;
    private int                     minRecordSize;
    private String                  path       = "";
    /**
     * errno, sysError and errMsg describe the last failure; they are written by the mapError
     * overloads or straight after some Ctree calls.
     */
    private int                     errno;
    private String                  sysError;
    private String                  errMsg;
    /**
     * Threads other than a connection's creating thread that have already called ct_attach. The
     * set is static, shared by all instances, and guarded by synchronizing on the set itself.
     */
    private static HashSet threads = new HashSet ();
    /**
     * Lock for setting up and ending connections: the constructor, finalize and the exit finalizer
     * all synchronize on it, so numConnection and the VelteraSystem slot change under one lock.
     */
    private final static Object exit = new Object () {
	    protected void finalize () {}
    };
    /**
     * Maps a regular expression over lower-case file names to an iss file name; filled once in the
     * static block and searched by setFileName.
     */
    private static HashMap issMap = new HashMap ();
    /**
     * fileName is the converted table name built by setFileName and passed to ct_sqllink; issName
     * is the .iss base name chosen for it.
     */
    String fileName = "";
    String dirName = "";
    private String issName = "";
    /**
     * Byte handed to ct_sqlinfo, taken in the static block from the first character of
     * .sqlserver.convention.
     */
    private static byte sign = 'A';

    private static Logger log;
    private static int ctreeVersion = 0;
    /**
     * Set from .ctree.new_config, default true; it selects ct_init2 and ct_exit2 over ct_init and
     * ct_exit and makes the static block build the configuration handle.
     */
    private static boolean newConfig = false;
    /**
     * Handle returned by ct_config with first argument 4; ct_init2 and every later ct_config call
     * pass it.
     */
    private static long conf = 0;
    /**
     * Count of open connections: the constructor raises it after a successful init and the exit
     * finalizer lowers it. The shutdown hook acts only when it is zero or less.
     */
    private static int  numConnection = 0;
    /**
     * batchaddition and prefetch hold the value last written by SetInstance, so after several
     * instances are set up they reflect the last one configured.
     */
    private static boolean batchaddition = false;
    private static boolean prefetch = false;  
    /**
     * Array and index last passed to SetInstance, stored right after the create call whether it
     * succeeded or not.
     */
    private static long  thisItem[] = new long[2];
    private static int   thisInstance = 0;  

    /**
     * Creates one instance in item[instance] and sends each setting with ct_config(1,...). Returns
     * 0, or -1 when the instance itself could not be created. For most settings one rule holds: a
     * ".file.index.N.x" property that is present and true wins, along with its N-scoped
     * sub-settings; otherwise the global ".file.index.x" applies when true; otherwise nothing is
     * sent. This holds for instance 0 too, so ".file.index.0.x" can override a global value.
     */
    private static int SetInstance(long item[],int instance) {
  	  // Base values for server, user, password, connect and versioncheck. The two booleans are
  	  // turned into "yes" or "no" strings, the form every boolean setting below is sent in.
  	  String server= 	Config.getProperty3 ( ".file.index.server", "FAIRCOMS").trim();
  	  String user= 	Config.getProperty3 ( ".file.index.user", "").trim();
  	  String password= 	Config.getProperty3 ( ".file.index.password", "").trim();
  	  String connect = Config.getBooleanProperty (".file.index.connect", true)?"yes":"no";  
  	  String versioncheck = Config.getBooleanProperty (".file.index.versioncheck", false)?"yes":"no";
  	  String tmp,logfile=null;
      long rc;

		  	  // Instance 0 keeps the base values. Higher instances replace each value whose
		  	  // instance form is set; for example, with N=2, .file.index.2.user overrides
		  	  // .file.index.user.
		  	  if (instance > 0) {
		        if((tmp = Config.getProperty3 (".file.index."+instance+".server", (String)null))!= null)
		        	server= tmp.trim();
		        if((tmp = Config.getProperty3 (".file.index."+instance+".user", (String)null))!= null)
		        	user= tmp.trim();
		        if((tmp = Config.getProperty3 (".file.index."+instance+".password", (String)null))!= null)
		        	password= tmp.trim();
		        if((tmp = Config.getProperty3 (".file.index."+instance+".connect", (String)null))!= null)
		        	connect= Config.getBooleanProperty (".file.index."+instance+".connect", true)?"yes":"no";
		        if((tmp = Config.getProperty3 (".file.index."+instance+".versioncheck", (String)null))!= null)
		        	versioncheck= Config.getBooleanProperty (".file.index."+instance+".versioncheck", false)?"yes":"no";
		  	  } 
			  // Creates the instance under the shared conf handle. A negative result ends the
			  // method before any other setting is sent. Both log lines print the password as
			  // asterisks.
			  item[instance] = Ctree.ct_config(5,conf,-1,server,user,password,connect,versioncheck);
			  thisItem = item;			  
			  thisInstance = instance;
			  if ( item[instance] < 0 ) {
				  if (log != null) log.info("Instance [" + instance + "] failed : " + server + "," + user + "," + "****" + "," + connect + "," + versioncheck);
				  return -1;
			  }
			  
			  if (log != null) log.info("Instance [" + instance + "]: " + server + "," + user + "," + "****" + "," + connect + "," + versioncheck);
		        
			  // The instance log file falls back to the global .file.index.log.file through the
			  // default argument below. All the logging settings in this block are sent only when
			  // one of the two is set.
			  logfile= Config.getProperty3 (".file.index.log.file", (String)null);
			  if((tmp = Config.getProperty3 (".file.index."+instance+".log.file", logfile))!= null) {
		        logfile = tmp.trim();
		        rc = Ctree.ct_config(1,conf,item[instance],"log","yes","","","");
		        rc = Ctree.ct_config(1,conf,item[instance],"log.file",logfile,"","","");
		    
		  
		        if((tmp = Config.getProperty3 (".file.index.log."+instance+".error", (String)null)) != null &&  Config.getBooleanProperty (".file.index.log."+instance+".error", false) ) {
		        	rc = Ctree.ct_config(1,conf,item[instance],"log.error",Config.getBooleanProperty (".file.index.log.error", false)?"yes":"no","","","");
		        	if (Config.getBooleanProperty (".file.index."+instance+".log.error.atend", false) )
		        		rc = Ctree.ct_config(1,conf,item[instance],"log."+instance+".error.atend",Config.getBooleanProperty (".file.index.log."+instance+".error.atend", false)?"yes":"no","","","");
		            if (Config.getBooleanProperty (".file.index."+instance+".log.error.notfound", false) )
		            	rc = Ctree.ct_config(1,conf,item[instance],"log."+instance+".error.notfound",Config.getBooleanProperty (".file.index.log."+instance+".error.notfound", false)?"yes":"no","","","");
		        }
		        else {
		        	if (Config.getBooleanProperty (".file.index.log.error", false) ) {
		        		rc = Ctree.ct_config(1,conf,item[instance],"log.error",Config.getBooleanProperty (".file.index.log.error", false)?"yes":"no","","","");
		        		if (Config.getBooleanProperty (".file.index.log.error.atend", false) )
		        			rc = Ctree.ct_config(1,conf,item[instance],"log.error.atend",Config.getBooleanProperty (".file.index.log.error.atend", false)?"yes":"no","","","");
		                if (Config.getBooleanProperty (".file.index.log.error.notfound", false) )
		                	rc = Ctree.ct_config(1,conf,item[instance],"log.error.notfound",Config.getBooleanProperty (".file.index.log.error.notfound", false)?"yes":"no","","","");
		        	}
		        }
		        
		        if((tmp = Config.getProperty3 (".file.index."+instance+".log.info", (String)null)) != null &&  Config.getBooleanProperty (".file.index."+instance+".log.info", false) )
		        	rc = Ctree.ct_config(1,conf,item[instance],"log.info",Config.getBooleanProperty (".file.index."+instance+".log.info", false)?"yes":"no","","","");
		        else {
	        		if (Config.getBooleanProperty (".file.index.log.info", false) ) {
	        			rc = Ctree.ct_config(1,conf,item[instance],"log.info",Config.getBooleanProperty (".file.index.log.info", false)?"yes":"no","","","");
	        		}
		        }
		        
		        if((tmp = Config.getProperty3 (".file.index.log."+instance+".profile", (String)null)) != null &&  Config.getBooleanProperty (".file.index.log.."+instance+"profile", false) )
		        	rc = Ctree.ct_config(1,conf,item[instance],"log.profile",Config.getBooleanProperty (".file.index."+instance+".log.profile", false)?"yes":"no","","","");
		        else {
	        		if (Config.getBooleanProperty (".file.index.log.profile", false) ) {
	        			rc = Ctree.ct_config(1,conf,item[instance],"log.profile",Config.getBooleanProperty (".file.index.log.profile", false)?"yes":"no","","","");
	        		}
		        }
		        
		        if((tmp = Config.getProperty3 (".file.index."+instance+".log.debug", (String)null)) != null &&  Config.getBooleanProperty (".file.index."+instance+".log.debug", false) ) {
		        	rc = Ctree.ct_config(1,conf,item[instance],"log.debug",Config.getBooleanProperty (".file.index."+instance+".log.debug", false)?"yes":"no","","","");
		        	if (Config.getBooleanProperty (".file.index."+instance+".log.debug.config", false))
		        		rc = Ctree.ct_config(1,conf,item[instance],"log.debug.config",Config.getBooleanProperty (".file.index."+instance+".log.debug.config", false)?"yes":"no","","","");
		        	if (Config.getBooleanProperty (".file.index."+instance+".log.debug.config.full", false))
		        		rc = Ctree.ct_config(1,conf,item[instance],"log.debug.config.full",Config.getBooleanProperty (".file.index."+instance+".log.debug.config.full", false)?"yes":"no","","","");
		        	if (Config.getBooleanProperty (".file.index."+instance+".log.debug.prefetch", false))
		        		rc = Ctree.ct_config(1,conf,item[instance],"log.debug.prefetch",Config.getBooleanProperty (".file.index."+instance+".log.debug.prefetch", false)?"yes":"no","","","");
		        	if (Config.getBooleanProperty (".file.index."+instance+".log.debug.batchaddition", false))
		        		rc = Ctree.ct_config(1,conf,item[instance],"log.debug.batchaddition",Config.getBooleanProperty (".file.index."+instance+".log.debug.batchaddition", false)?"yes":"no","","","");
		        }
		        else {
	        		if (Config.getBooleanProperty (".file.index.log.debug", false) ) {
	        			rc = Ctree.ct_config(1,conf,item[instance],"log.debug",Config.getBooleanProperty (".file.index.log.debug", false)?"yes":"no","","","");
	        			if (Config.getBooleanProperty (".file.index.log.debug.config", false))
	        				rc = Ctree.ct_config(1,conf,item[instance],"log.debug.config",Config.getBooleanProperty (".file.index.log.debug.config", false)?"yes":"no","","","");
	        			if (Config.getBooleanProperty (".file.index.log.debug.config.full", false))
	        				rc = Ctree.ct_config(1,conf,item[instance],"log.debug.config.full",Config.getBooleanProperty (".file.index.log.debug.config.full", false)?"yes":"no","","","");
	        			if (Config.getBooleanProperty (".file.index.log.debug.prefetch", false))
	        				rc = Ctree.ct_config(1,conf,item[instance],"log.debug.prefetch",Config.getBooleanProperty (".file.index.log.debug.prefetch", false)?"yes":"no","","","");
	        			if (Config.getBooleanProperty (".file.index.log.debug.batchaddition", false))
	        				rc = Ctree.ct_config(1,conf,item[instance],"log.debug.batchaddition",Config.getBooleanProperty (".file.index.log.debug.batchaddition", false)?"yes":"no","","","");
	        		}
		        }
			  }
		        
		  // The type, level and strategy sub-settings are sent as trimmed strings. They are read
		  // from the same scope, instance or global, as the switch that turned compression on.
		  if((tmp = Config.getProperty3 (".file.index."+instance+".datacompress", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".datacompress", false) ) {
            rc = Ctree.ct_config(1,conf,item[instance],"datacompress",Config.getBooleanProperty (".file.index."+instance+".datacompress", false)?"yes":"no","","","");
            if((tmp = Config.getProperty3 (".file.index."+instance+".datacompress.type", (String)null))!= null)
              rc = Ctree.ct_config(1,conf,item[instance],"datacompress.type",tmp.trim(),"","","");            
            if((tmp = Config.getProperty3 (".file.index."+instance+".datacompress.level", (String)null))!= null)
              rc = Ctree.ct_config(1,conf,item[instance],"datacompress.level",tmp.trim(),"","","");            
            if((tmp = Config.getProperty3 (".file.index."+instance+".datacompress.strategy", (String)null))!= null)
              rc = Ctree.ct_config(1,conf,item[instance],"datacompress.strategy",tmp.trim(),"","","");            
		  } 
		  else {
              if (Config.getBooleanProperty (".file.index.datacompress", false) ) {
                rc = Ctree.ct_config(1,conf,item[instance],"datacompress",Config.getBooleanProperty (".file.index.datacompress", false)?"yes":"no","","","");
                if((tmp = Config.getProperty3 (".file.index.datacompress.type", (String)null))!= null)
                  rc = Ctree.ct_config(1,conf,item[instance],"datacompress.type",tmp.trim(),"","","");            
                if((tmp = Config.getProperty3 (".file.index.datacompress.level", (String)null))!= null)
                  rc = Ctree.ct_config(1,conf,item[instance],"datacompress.level",tmp.trim(),"","","");            
                if((tmp = Config.getProperty3 (".file.index.datacompress.strategy", (String)null))!= null)
                  rc = Ctree.ct_config(1,conf,item[instance],"datacompress.strategy",tmp.trim(),"","","");            
              }      
		  }

	  // Key compression follows the same two-scope rule; leading and padding are each sent only
	  // when their own property is true.
	  if((tmp = Config.getProperty3 (".file.index."+instance+".keycompress", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".keycompress", false) ) {
		  rc = Ctree.ct_config(1,conf,item[instance],"keycompress",Config.getBooleanProperty (".file.index."+instance+".keycompress", false)?"yes":"no","","","");
		  if (Config.getBooleanProperty (".file.index."+instance+".keycompress.leading", false))
			  rc = Ctree.ct_config(1,conf,item[instance],"keycompress.leading",Config.getBooleanProperty (".file.index."+instance+".keycompress.leading", false)?"yes":"no","","","");
		  if (Config.getBooleanProperty (".file.index."+instance+".keycompress.padding", false))
			  rc = Ctree.ct_config(1,conf,item[instance],"keycompress.padding",Config.getBooleanProperty (".file.index."+instance+".keycompress.padding", false)?"yes":"no","","","");
	  }
	  else {
		  if (Config.getBooleanProperty (".file.index.keycompress", false) ) {
			  rc = Ctree.ct_config(1,conf,item[instance],"keycompress",Config.getBooleanProperty (".file.index.keycompress", false)?"yes":"no","","","");
			  if (Config.getBooleanProperty (".file.index.keycompress.leading", false))
				  rc = Ctree.ct_config(1,conf,item[instance],"keycompress.leading",Config.getBooleanProperty (".file.index.keycompress.leading", false)?"yes":"no","","","");
			  if (Config.getBooleanProperty (".file.index.keycompress.padding", false))
				  rc = Ctree.ct_config(1,conf,item[instance],"keycompress.padding",Config.getBooleanProperty (".file.index.keycompress.padding", false)?"yes":"no","","","");
		  }
	  }	  
	  	  
	        if((tmp = Config.getProperty3 (".file.index."+instance+".encrypt", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".encrypt", false) )
	        	rc = Ctree.ct_config(1,conf,item[instance],"encrypt",Config.getBooleanProperty (".file.index."+instance+".encrypt", false)?"yes":"no","","","");
	        else {
	        	if (Config.getBooleanProperty (".file.index.encrypt", false) )
	        		rc = Ctree.ct_config(1,conf,item[instance],"encrypt",Config.getBooleanProperty (".file.index.encrypt", false)?"yes":"no","","","");
	        }
	        if((tmp = Config.getProperty3 (".file.index."+instance+".memoryfile", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".memoryfile", false) )
	        	rc = Ctree.ct_config(1,conf,item[instance],"memoryfile",Config.getBooleanProperty (".file.index."+instance+".memoryfile", false)?"yes":"no","","","");
	        else {
	        	if (Config.getBooleanProperty (".file.index.memoryfile", false) )
	        		rc = Ctree.ct_config(1,conf,item[instance],"memoryfile",Config.getBooleanProperty (".file.index.memoryfile", false)?"yes":"no","","","");
	        }
	        // Precedence for the data file suffix: .ctree.data_suffix first, then the instance
	        // form, then the global form. A value that is empty after trimming is sent as a single
	        // space.
	        if((tmp = Config.getProperty3 (".ctree.data_suffix", (String)null)) != null)
	        	rc = Ctree.ct_config(1,conf,item[instance],"datafilesuffix",tmp.trim().equals("")?" ":tmp.trim(),"","","");
	        else {
	        	if((tmp = Config.getProperty3 (".file.index."+instance+".data_suffix", (String)null)) != null)
	        		rc = Ctree.ct_config(1,conf,item[instance],"datafilesuffix",tmp.trim().equals("")?" ":tmp.trim(),"","","");
	        	else {
	        		if ((tmp = Config.getProperty3(".file.index.data_suffix", (String)null)) != null)
	        			rc = Ctree.ct_config(1,conf,item[instance],"datafilesuffix",tmp.trim().equals("")?" ":tmp.trim(),"","","");
	        	}
	        }
	        // Same three-step precedence and blank-to-space rule as the data suffix, sent under
	        // indexfilesuffix.
	        if((tmp = Config.getProperty3 (".ctree.index_suffix", (String)null)) != null)
	        	rc = Ctree.ct_config(1,conf,item[instance],"indexfilesuffix",tmp.trim().equals("")?" ":tmp.trim(),"","","");
	        else {
	        	if ((tmp = Config.getProperty3 (".file.index."+instance+".index_suffix", (String)null)) != null)
	        		rc = Ctree.ct_config(1,conf,item[instance],"indexfilesuffix",tmp.trim().equals("")?" ":tmp.trim(),"","","");        
	        	else {
	        		if ((tmp = Config.getProperty3 (".file.index.index_suffix", (String)null)) != null)
	        			rc = Ctree.ct_config(1,conf,item[instance],"indexfilesuffix",tmp.trim().equals("")?" ":tmp.trim(),"","","");        
	        	}
	        }
            // fixed_length is sent under the name ctfixed.
            if((tmp = Config.getProperty3 (".file.index."+instance+".fixed_length", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".fixed_length", false) )
	        	rc = Ctree.ct_config(1,conf,item[instance],"ctfixed",Config.getBooleanProperty (".file.index."+instance+".fixed_length", false)?"yes":"no","","","");
	        else {
            	if (Config.getBooleanProperty (".file.index.fixed_length", false) )
            		rc = Ctree.ct_config(1,conf,item[instance],"ctfixed",Config.getBooleanProperty (".file.index.fixed_length", false)?"yes":"no","","","");
	        }
            // Transaction defaults to on. When the instance property is present and true, or else
            // the global one is true, "transaction" is sent as yes; otherwise it is sent as no.
            // Every path sends transaction.dependent, yes or no, so the instance always gets a
            // value for it.
            if ((tmp = Config.getProperty3 (".file.index."+instance+".transaction", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".transaction",true) ) {
    	        	rc = Ctree.ct_config(1,conf,item[instance],"transaction",Config.getBooleanProperty (".file.index."+instance+".transaction", true)?"yes":"no","","","");
    	        	if (Config.getBooleanProperty (".file.index."+instance+".transaction.logging", false) )
    	        		rc = Ctree.ct_config(1,conf,item[instance],"transaction.logging",Config.getBooleanProperty (".file.index."+instance+".transaction.logging", false)?"yes":"no","","","");
    	            if (Config.getBooleanProperty (".file.index."+instance+".transaction.dependent", false) )
    	            	rc = Ctree.ct_config(1,conf,item[instance],"transaction.dependent",Config.getBooleanProperty (".file.index."+instance+".transaction.dependent", false)?"yes":"no","","","");
    	            else {
            	    	rc = Ctree.ct_config(1,conf,item[instance],"transaction.dependent",Config.getBooleanProperty (".file.index."+instance+".transaction.dependent", false)?"yes":"no","","","");
    	            }		        	
    	  }
    	  else {
              if (Config.getBooleanProperty (".file.index.transaction", true) )  {
	        		rc = Ctree.ct_config(1,conf,item[instance],"transaction",Config.getBooleanProperty (".file.index.transaction", true)?"yes":"no","","","");
    	        	if (Config.getBooleanProperty (".file.index.transaction.logging", false) )
    	        		rc = Ctree.ct_config(1,conf,item[instance],"transaction.logging",Config.getBooleanProperty (".file.index.transaction.logging", false)?"yes":"no","","","");				        		
    	            if (Config.getBooleanProperty (".file.index.transaction.dependent", false) )
    	            	rc = Ctree.ct_config(1,conf,item[instance],"transaction.dependent",Config.getBooleanProperty (".file.index.transaction.dependent", false)?"yes":"no","","","");
    	            else {
    	            	rc = Ctree.ct_config(1,conf,item[instance],"transaction.dependent",Config.getBooleanProperty (".file.index.transaction.dependent", false)?"yes":"no","","","");
    	            }
          }
          else {
    	    	rc = Ctree.ct_config(1,conf,item[instance],"transaction",Config.getBooleanProperty (".file.index.transaction", true)?"yes":"no","","","");
    	    	rc = Ctree.ct_config(1,conf,item[instance],"transaction.dependent",Config.getBooleanProperty (".file.index.transaction.dependent", false)?"yes":"no","","","");				        		
    			  
          }
    	
    }
	        // In both scopes the crc sub-setting is read and sent under the name rcp.crc, and only
	        // once rpc is on in that scope.
	        if ((tmp = Config.getProperty3 (".file.index."+instance+".rpc", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".rpc", false) ) {
	        	rc = Ctree.ct_config(1,conf,item[instance],"rpc",Config.getBooleanProperty (".file.index."+instance+".rpc", false)?"yes":"no","","","");
	            if (Config.getBooleanProperty (".file.index."+instance+".rcp.crc", false) )
	            	rc = Ctree.ct_config(1,conf,item[instance],"rcp.crc",Config.getBooleanProperty (".file.index."+instance+".rcp.crc", false)?"yes":"no","","","");
	        }
	        else {
	        	if (Config.getBooleanProperty (".file.index.rpc", false) )  {
	        		rc = Ctree.ct_config(1,conf,item[instance],"rpc",Config.getBooleanProperty (".file.index.rpc", false)?"yes":"no","","","");
	        		if (Config.getBooleanProperty (".file.index.rcp.crc", false))
	        			rc = Ctree.ct_config(1,conf,item[instance],"rcp.crc",Config.getBooleanProperty (".file.index.rcp.crc", false)?"yes":"no","","","");				        		
	        	}
	        }

	        // lock_wait is sent under the name retrylock.
	        if((tmp = Config.getProperty3 (".file.index."+instance+".lock_wait", (String)null))!= null && Config.getBooleanProperty (".file.index."+instance+".lock_wait", false) )
	        	rc = Ctree.ct_config(1,conf,item[instance],"retrylock",Config.getBooleanProperty (".file.index."+instance+".lock_wait", false)?"yes":"no","","","");
	        else {
	        	if (Config.getBooleanProperty (".file.index.lock_wait", false) )
	        		rc = Ctree.ct_config(1,conf,item[instance],"retrylock",Config.getBooleanProperty (".file.index.lock_wait", false)?"yes":"no","","","");
	        }	        
	        	        
	        // A true lock_read_anyhow is sent as locktype "0". The call runs only when the
	        // property is true, so this block never sends "1".
	        if((tmp = Config.getProperty3 (".file.index."+instance+".lock_read_anyhow", (String)null))!= null && Config.getBooleanProperty (".file.index."+instance+".lock_read_anyhow", false) )
	        	rc = Ctree.ct_config(1,conf,item[instance],"locktype",Config.getBooleanProperty (".file.index."+instance+".lock_read_anyhow", false)?"0":"1","","","");
	        else {
	        	if (Config.getBooleanProperty (".file.index.lock_read_anyhow", false) )
	        		rc = Ctree.ct_config(1,conf,item[instance],"locktype",Config.getBooleanProperty (".file.index.lock_read_anyhow", false)?"0":"1","","","");
	        }	        
	        
	        if((tmp = Config.getProperty3 (".file.index."+instance+".skiplock", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".skiplock", false) )
	        	rc = Ctree.ct_config(1,conf,item[instance],"skiplock",Config.getBooleanProperty (".file.index."+instance+".skiplock", false)?"yes":"no","","","");
	        else {
	        	if (Config.getBooleanProperty (".file.index.skiplock", false) )
	        	rc = Ctree.ct_config(1,conf,item[instance],"skiplock",Config.getBooleanProperty (".file.index.skiplock", false)?"yes":"no","","","");
	        }	        

	        // autolock_allowed set to true turns runitlockdetect off
	        if ((tmp = Config.getProperty3 (".file.index."+instance+".autolock_allowed", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".autolock_allowed",true) )
	        	rc = Ctree.ct_config(1,conf,item[instance],"runitlockdetect","no","","","");
	        else {
	        	// The global form also needs the property to be present; when it is, its value,
	        	// read with default true, decides whether runitlockdetect is sent as no.
	        	if ((tmp=Config.getProperty3 (".file.index.autolock_allowed", (String)null))!= null && Config.getBooleanProperty (".file.index.autolock_allowed",true) )
	        		rc = Ctree.ct_config(1,conf,item[instance],"runitlockdetect","no","","","");
	        }	        

	        // read_lock_test is sent under the name detectlock.
	        if((tmp = Config.getProperty3 (".file.index."+instance+".read_lock_test", (String)null))!= null &&  Config.getBooleanProperty (".file.index."+instance+".read_lock_test", false) )
	        rc = Ctree.ct_config(1,conf,item[instance],"detectlock",Config.getBooleanProperty (".file.index."+instance+".read_lock_test", false)?"yes":"no","","","");
	        else {
	        	if (Config.getBooleanProperty (".file.index.read_lock_test", false) )
	        		rc = Ctree.ct_config(1,conf,item[instance],"detectlock",Config.getBooleanProperty (".file.index.read_lock_test", false)?"yes":"no","","","");
	        }	        

	        // bulkaddition has no instance form; only the global property is read.
	        if (Config.getBooleanProperty (".file.index.bulkaddition", false) )
        		rc = Ctree.ct_config(1,conf,item[instance],"bulkaddition",Config.getBooleanProperty (".file.index.bulkaddition", false)?"yes":"no","","","");
	        
	        // First batchaddition pass: it sends a value only when the instance or global property
	        // is present, and takes the record count from that same scope.
	        if ((tmp = Config.getProperty3 (".file.index."+instance+".batchaddition", (String)null)) != null) {
   	    		batchaddition = Config.getBooleanProperty (".file.index."+instance+".batchaddition", false);
   	    		rc = Ctree.ct_config(1,conf,item[instance],"batchaddition",(batchaddition)?"yes":"no","","","");
   	    		if (log != null)  log.info("Set batchAddition" + 
				          " Ctree.ctconfig(1,conf=" + conf + ", instance =" + item[instance] + ", \"batchaddition\", batchaddition=" + batchaddition + ", \"\", \"\", \"\")");

   	    		if ((tmp = Config.getProperty3 (".file.index."+instance+".batchaddition.records", (String)null)) != null)  {
   	    			rc = Ctree.ct_config(1,conf,item[instance],"batchaddition.records",tmp.trim(),"","","");
				}
   	    	}
   	    	else {
   	    		if ((tmp = Config.getProperty3 (".file.index.batchaddition", (String)null)) != null) {
   	    			batchaddition = Config.getBooleanProperty (".file.index.batchaddition", false);
   	    			rc = Ctree.ct_config(1,conf,item[instance],"batchaddition",(batchaddition)?"yes":"no","","","");
   	    			if (log != null)  log.info("Set batchAddition" +
   					          " Ctree.ctconfig(1,conf=" + conf + ", instance =" + item[instance] + ", \"batchaddition\", batchaddition=" + batchaddition + ", \"\", \"\", \"\")");
   	    			if ((tmp = Config.getProperty3 (".file.index.batchaddition.records", (String)null)) != null) 
   	    				rc = Ctree.ct_config(1,conf,item[instance],"batchaddition.records",tmp.trim(),"","","");
   	    		}
   	    	}

    	// First prefetch pass: it sends yes and sets the static flag only when prefetch is on in
    	// one of the two scopes.
    	if((tmp = Config.getProperty3 (".file.index."+instance+".prefetch", (String)null)) != null &&  Config.getBooleanProperty (".file.index."+instance+".prefetch", false) ) {
    		rc = Ctree.ct_config(1,conf,item[instance],"prefetch",Config.getBooleanProperty (".file.index."+instance+".prefetch", false)?"yes":"no","","","");
    		prefetch = true;
    		if((tmp = Config.getProperty3 (".file.index."+instance+".prefetch.records", (String)null)) != null) 
    			rc = Ctree.ct_config(1,conf,item[instance],"prefetch.records",tmp.trim(),"","","");
    		if (Config.getBooleanProperty (".file.index."+instance+".prefetch.allowwriters", false) ) 
    			rc = Ctree.ct_config(1,conf,item[instance],"prefetch.allowwriters",Config.getBooleanProperty (".file.index."+instance+".prefetch.allowwriters", false)?"yes":"no","","","");
    	}
    	else {
    		if (Config.getBooleanProperty (".file.index.prefetch", false) ) {
    			rc = Ctree.ct_config(1,conf,item[instance],"prefetch",Config.getBooleanProperty (".file.index.prefetch", false)?"yes":"no","","","");
    			prefetch = true;
    			if((tmp = Config.getProperty3 (".file.index.prefetch.records", (String)null)) != null)
    				rc = Ctree.ct_config(1,conf,item[instance],"prefetch.records",tmp.trim(),"","","");
    			if (Config.getBooleanProperty (".file.index.prefetch.allowwriters", false))
    				rc = Ctree.ct_config(1,conf,item[instance],"prefetch.allowwriters",Config.getBooleanProperty (".file.index.prefetch.allowwriters", false)?"yes":"no","","","");
    		}
    	}

    	if((tmp = Config.getProperty3 (".file.index."+instance+".keycheck", (String)null)) != null &&  Config.getBooleanProperty (".file.index."+instance+".keycheck", false) )
    		rc = Ctree.ct_config(1,conf,item[instance],"keycheck",Config.getBooleanProperty (".file.index."+instance+".keycheck", false)?"yes":"no","","","");
		  else {
			  if (Config.getBooleanProperty (".file.index.keycheck", false) )
		    	rc = Ctree.ct_config(1,conf,item[instance],"keycheck",Config.getBooleanProperty (".file.index.keycheck", false)?"yes":"no","","","");
		  }

    	// maxlencheck is inverted and defaults to true. Only a false value sends "maxlencheck" as
    	// "yes"; for example, .file.index.maxlencheck=false sends yes, while true or absent sends
    	// nothing.
    	if((tmp = Config.getProperty3 (".file.index."+instance+".maxlencheck", (String)null)) != null && !Config.getBooleanProperty (".file.index."+instance+".maxlencheck", true) )
    		rc = Ctree.ct_config(1,conf,item[instance],"maxlencheck",!Config.getBooleanProperty (".file.index."+instance+".maxlencheck", true)?"yes":"no","","","");
		  else {
			  if (!Config.getBooleanProperty (".file.index.maxlencheck", true) )
				  rc = Ctree.ct_config(1,conf,item[instance],"maxlencheck",!Config.getBooleanProperty (".file.index.maxlencheck", true)?"yes":"no","","","");
		  }

	  	// Second prefetch pass: it always sends prefetch, yes or no, and its value is the one the
	  	// static field keeps. When prefetch is on, it always sends prefetch.allowwriters as well,
	  	// defaulting to no.
	  	if((tmp = Config.getProperty3 (".file.index."+instance+".prefetch", (String)null)) != null) {
	  		prefetch = Config.getBooleanProperty (".file.index."+instance+".prefetch", false);
	  		rc = Ctree.ct_config(1,conf,item[instance],"prefetch",prefetch?"yes":"no","","","");
	  		if (prefetch)
	  			if((tmp = Config.getProperty3 (".file.index."+instance+".prefetch.records", (String)null)) != null)
	  				rc = Ctree.ct_config(1,conf,item[instance],"prefetch.records",tmp.trim(),"","","");
	  		if (prefetch)
	  			rc = Ctree.ct_config(1,conf,item[instance],"prefetch.allowwriters",Config.getBooleanProperty (".file.index."+instance+".prefetch.allowwriters", false)?"yes":"no","","","");
	  	}
	  	else {
	  		prefetch = Config.getBooleanProperty (".file.index.prefetch", false);
	  		rc = Ctree.ct_config(1,conf,item[instance],"prefetch",prefetch?"yes":"no","","","");
	  		if (prefetch)
	  			if ((tmp = Config.getProperty3 (".file.index.prefetch.records", (String)null)) != null)
	  				rc = Ctree.ct_config(1,conf,item[instance],"prefetch.records",tmp.trim(),"","","");
	  		if (prefetch)
	  			rc = Ctree.ct_config(1,conf,item[instance],"prefetch.allowwriters",Config.getBooleanProperty (".file.index.prefetch.allowwriters", false)?"yes":"no","","","");
	  	}

	  	// Second batchaddition pass: it always sends a value and sets the static flag. It sends
	  	// the record count only when batch addition is on.
	  	if((tmp = Config.getProperty3 (".file.index."+instance+".batchaddition", (String)null)) != null) {
	  		batchaddition = Config.getBooleanProperty (".file.index."+instance+".batchaddition", false);
	  		rc = Ctree.ct_config(1,conf,item[instance],"batchaddition",(batchaddition)?"yes":"no","","","");
	  		if (log != null)  log.info("Set batchAddition" + 
	  				" Ctree.ctconfig(1,conf=" + conf + ", instance =" + item[instance] + ", \"batchaddition\", batchaddition=" + batchaddition + ", \"\", \"\", \"\")");

	  		if (batchaddition) 
	  			if ((tmp = Config.getProperty3 (".file.index."+instance+".batchaddition.records", (String)null)) != null) 
	  				rc = Ctree.ct_config(1,conf,item[instance],"batchaddition.records",tmp.trim(),"","","");
	  	}
	    else {
	    	batchaddition = Config.getBooleanProperty (".file.index.batchaddition", false);
	    	rc = Ctree.ct_config(1,conf,item[instance],"batchaddition",(batchaddition)?"yes":"no","","","");
	    	if (log != null)  log.info("Set batchAddition" + 
	    			" Ctree.ctconfig(1,conf=" + conf + ", instance =" + item[instance] + ", \"batchaddition\", batchaddition=" + batchaddition + ", \"\", \"\", \"\")");

	    	if (batchaddition) 
	    		if ((tmp = Config.getProperty3 (".file.index.batchaddition.records", (String)null)) != null) 
	    			rc = Ctree.ct_config(1,conf,item[instance],"batchaddition.records",tmp.trim(),"","","");
	    }
	  
	    // path_mapping is a comma list of paths, and each path gets a file list: file_mapping_pJ
	    // for the J-th path (counting from 1), or file_mapping when that is unset. Each file and
	    // path pair goes to ct_config with first argument 7. For example, paths "/a,/b" with files
	    // "x,y" give (x,/a), (y,/a), (x,/b), (y,/b).
	    String pathStr  = "*";
	    String fileStr  = "*";
	    int j = 1;
	  
	    if((tmp = Config.getProperty3 (".file.index."+instance+".path_mapping", (String)null)) != null) {
	        pathStr = Config.getProperty3 (".file.index."+instance+".path_mapping", "*");        
	    }  
	    else {
	    	pathStr = Config.getProperty3 (".file.index.path_mapping", "*");        
	    }
	    
	    if((tmp = Config.getProperty3 (".file.index."+instance+".file_mapping", (String)null)) != null) {
	    	fileStr = Config.getProperty3 (".file.index."+instance+".file_mapping", "*");        
	    }
	    else {
	    	fileStr = Config.getProperty3 (".file.index.file_mapping", "*");        
	    }
	    
	    // The added comma lets the loop treat the last path like the others. The loop stops once
	    // no comma is left or a comma sits in the first position.
	    pathStr = pathStr+",";

	    while ( pathStr.indexOf(',') > 0 ) {
	    	String currPath = pathStr.substring(0,pathStr.indexOf(',')).trim();
	    	String currFile	= "";

	    	// The per-path list checks the instance form first, then the global form; the "*"
	    	// default is never reached because each branch runs only when its property is present.
	    	if ( (tmp = Config.getProperty3 (".file.index."+instance+".file_mapping_p"+j, (String)null)) != null)
	    		currFile = Config.getProperty3 (".file.index."+instance+".file_mapping_p"+j, "*");        
	    	else 
	    		if ( (tmp = Config.getProperty3 (".file.index.file_mapping_p"+j, (String)null)) != null)
	    			currFile = Config.getProperty3 (".file.index.file_mapping_p"+j, "*");        
	    		else 
	    			currFile = fileStr;	    	
	    	
	    	while ( currFile.indexOf(',') > 0 ) {
	    		rc = Ctree.ct_config(7,conf,item[instance],currFile.substring(0,currFile.indexOf(',')).trim(),currPath,"","","");
	    		if (log != null) {
	    			log.info("ct_config instance " + instance + " path[" + currPath + "] file[" + currFile.substring(0,currFile.indexOf(',')).trim() + "] rc =" + rc );
	    		}
	    		// Drops the file just sent. The text after the last comma is sent by the call
	    		// after this loop.
	    		currFile = currFile.substring(currFile.indexOf(',')+1);
	    	}
	    	rc = Ctree.ct_config(7,conf,item[instance],currFile.trim(),currPath,"","","");
	    	if (log != null) {
	    		log.info("ct_config instance " + instance + " path[" + currPath + "] file[" + currFile.trim() + "] rc =" + rc );
	    	}
	    	pathStr = pathStr.substring(pathStr.indexOf(',')+1);
	    	j++;
	    }

	    // After the loop, whatever follows the last comma is treated as one more path, with J one
	    // past the last path; for a list like "/a,/b" that remainder is empty.
	    String currPath = pathStr.trim();
	    String currFile = "";

		if ( (tmp = Config.getProperty3 (".file.index."+instance+".file_mapping_p"+j, (String)null)) != null)
			currFile = Config.getProperty3 (".file.index."+instance+".file_mapping_p"+j, "*");        
		else
			if ( (tmp = Config.getProperty3 (".file.index.file_mapping_p"+j, (String)null)) != null)
				currFile = Config.getProperty3 (".file.index.file_mapping_p"+j, "*");        
			else
				currFile = fileStr;	    	

		while ( currFile.indexOf(',') > 0 ) {	
			rc = Ctree.ct_config(7,conf,item[instance],currFile.substring(0,currFile.indexOf(',')).trim(),currPath,"","","");
			if (log != null) {
				log.info("ct_config instance " + instance + " path[" + currPath + "] file[" + currFile.substring(0,currFile.indexOf(',')).trim() + "] rc =" + rc );
			}
			currFile = currFile.substring(currFile.indexOf(',')+1);
		}
		rc = Ctree.ct_config(7,conf,item[instance],currPath,currFile.trim(),"","","");
		if (log != null) {
			log.info("ct_config instance " + instance + " path[" + currPath + "] file[" + currFile.trim() + "] rc =" + rc );
		}

		// optimisticadd is always sent, defaulting to yes in both scopes.
		if ( (tmp = Config.getProperty3 (".file.index."+instance+".optimisticadd", (String)null)) != null) {
			rc = Ctree.ct_config(1,conf,item[instance],"optimisticadd",Config.getBooleanProperty (".file.index."+instance+".optimisticadd", true)?"yes":"no","","","");
			if (log != null) {
				log.info("ct_config instance " + instance + " optimisticadd=" + (Config.getBooleanProperty (".file.index."+instance+".optimisticadd", true)?"yes":"no"));
			}
		}
		else {	    	
			rc = Ctree.ct_config(1,conf,item[instance],"optimisticadd",Config.getBooleanProperty (".file.index.optimisticadd", true)?"yes":"no","","","");
			if (log != null) {
				log.info("ct_config instance " + instance + " optimisticadd=" + (Config.getBooleanProperty (".file.index.optimisticadd", true)?"yes":"no"));
			}
		}

		return 0;

    }
    
    static {
    
        
    	// Everything in this block runs once, at class load, before any constructor can call
    	// ct_init2 with the conf handle.
    	if ( Config.getBooleanProperty (".ctree.new_config", true)) {
    		newConfig = true;
    	}
    	else {
    		newConfig = false;
    	}
    	
    	log = LoggerFactory.get(LoggerFactory.TR_ENV);
    	
	    // Sets up the iss mapping. A key with exactly four dot-separated parts, such as
	    // sqlserver.iss.mapping.cust* with value customer, stores "cust.*" mapped to "customer". A
	    // key whose last part holds another dot splits into more parts and is skipped.
	    if ( Config.getBooleanProperty (".sqlserver.iss", false) ) {
	        String tmpSign = Config.getProperty3 (".sqlserver.convention", "A").trim();
	        // An empty convention falls back to 'A'; otherwise only the first character is used,
	        // cast to a byte.
	        if (tmpSign.equals(""))
	        	sign = 'A';
	        else
	        	sign = (byte)tmpSign.charAt(0);
	    	Properties ps = Config.getPrefixedProperties();
	        Enumeration enu = ps.propertyNames();
	        while (enu.hasMoreElements()) {
	            String key = enu.nextElement().toString();
	            if (key.startsWith("sqlserver.iss.mapping")) {
	                String value = (String) ps.get(key);
	                String[] words = key.split("\\.");
	                if (words.length == 4)
	                	issMap.put(words[3].replaceAll("\\*", ".*"), value);
	            }
	        }
	    }

    	
    	if (newConfig) {
    		int maxInstance = 0;
    		String tmp;
        	
    		// Clamps the instance count to 2..99: 150 becomes 99, and 1 or 0 becomes 2, so item
    		// always has between 2 and 99 slots.
    		maxInstance = Config.getIntProperty ( ".file.index.maxinstance", 2);
	    	if (maxInstance > 99) 
	    		maxInstance = 99;
	    	if (maxInstance <= 1) 
	    		maxInstance = 2;	    		
	    	
	    	long item[] = new long[maxInstance];
        	conf = Ctree.ct_config(4,-1,-1,"","","","","");
        	// The hook runs at JVM shutdown and calls ct_config with first argument 8 on conf only
        	// when no connection is still counted as open.
        	Runtime.getRuntime().addShutdownHook(new Thread ("VelteraThread-ShutdownHook") {
        		public void run() {
        			if (numConnection <= 0) {
        				if (log != null) log.info("ct_config remove: " + Thread.currentThread() + " connection n: " + numConnection);
        				Ctree.ct_config(8,conf,-1,"","","","","");
        			}
        		}
        	});    	

		    if (log != null) log.info("ct_config adding");

        	// trxholdslocks goes with first argument 0 to the conf handle itself, before any
        	// instance exists.
        	if ( Config.getBooleanProperty (".file.index.trxholdslocks", false))
      	      Ctree.ct_config(0,conf,-1,"trxholdslocks",Config.getBooleanProperty (".file.index.trxholdslocks", false)?"yes":"no","","","");
      	    
    	  	// adding instance 0, values from the index.xxx properties
        	SetInstance(item,0);
        	
        	// adding rest of the instances from the index.i.xxx
        	for (int i =1 ; i < maxInstance; i++) {
            	// Instances from 1 up are created only when their server property exists, so gaps
            	// are allowed. With maxinstance 4 and only .file.index.3.server set, just
            	// instances 0 and 3 exist. SetInstance results are not checked.
            	if ((tmp = Config.getProperty3 (".file.index."+i+".server", (String)null)) != null) { 	 		
            		SetInstance(item,i);
      	    	}
      	    }        	

    	}
    	
    }

    /**
     * Reuses the connection already stored in VelteraSystem when there is one, and attaches the
     * current thread to it. Otherwise it initialises a new native connection. A failed init throws
     * runtime error 3 carrying the native errno triple.
     */
    public DynamicCtree2() {
    	// Synchronizing on exit stops two constructors from both finding the slot empty and both
    	// running an init.
    	synchronized (exit) {
    		MyConn mc = theConn = (MyConn)VelteraSystem.get (MyConn.class);
    		if (mc == null) {
    			int c;
    			if (newConfig)
    				c = Ctree.ct_init2(conf); 
    			else
    				c = Ctree.ct_init();
    			// Any result other than 1 throws. The message carries the three Ctree error
    			// values, separated by colons.
    			if (c != 1)
    				throw new VelteraRuntimeException (3, 
    						new IllegalArgumentException ("ct_init ERROR " + Ctree.get_f_errno ()+":"+Ctree.get_f_int_errno()+":"+Ctree.get_f_int2_errno()).toString ());
    			// numConnection is raised before the id is checked, so a negative id still counts
    			// as a connection.
    			numConnection++;
    			final MyConn newConn = new MyConn (Ctree.ct_threadid(), Thread.currentThread ());
    			theConn = newConn;
    			// A negative id is neither stored in VelteraSystem nor given an exit finalizer.
    			// This instance alone holds it, and every later call fails through attachTh.
    			if (theConn.conn >= 0) {
    				VelteraSystem.set (MyConn.class, newConn);
    				// The finalizer runs under exit and acts only on the creating thread. It
    				// lowers numConnection, exits through the ct_exit variant that matches the
    				// init, and marks the shared MyConn with -1, so other instances still holding
    				// it fail instead of using an ended connection.
    				Factory.getCurrentMonitor ().addObjToFinalize (new MonitorFinalize () {
    					public void monitorFinalize () {
    						synchronized (exit) {
    							if (Thread.currentThread () == DynamicCtree2.this.getThread ()) {
    								numConnection--;
    								if (log != null)
    									log.info("ct_exit cth: " + DynamicCtree2.this.getConn() + 
    											" ith: "+ Thread.currentThread() + " connection n: " + numConnection);
    								if (newConfig) 
    									Ctree.ct_exit2();
    								else
    									Ctree.ct_exit();
    								newConn.conn = -1;
    								theConn.conn = -1;
    							}
    						}
    					}
    				});
    			}
    			if (log != null) log.info("ct_init cth: " + getConn() + " ith: "+ Thread.currentThread() + " connection n: " + numConnection);
    		}
    		else
    			attachTh ("init");
    	}
    }

    public String getSysErrno() {
        return sysError;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Maps errno to a status code: 7 gives 100, 100 gives 204, 22 (0x16) gives 122, and an
     * unlisted value such as 21 gives 134. Several inputs share a result: 2 and 13 both give 102,
     * and 1 and 20 both give 133.
     */
    public int getCobErrno() {
		
        switch (errno) {
		case 0: return 0;
		case 1: return 133;
		case 2: return 102;
		case 3: return 104;
		case 4: return 125;
		case 5: return 107;
		case 6: return 105;
		case 7: return 100;
		case 8: return 111;
		case 9: return 112;
		case 10: return 127;
		case 100: return 204;
		case 101: return 200;
		case 11: return 113;
		case 12: return 128;
		case 13: return 102;
		case 14: return 116;
		case 15: return 130;
		case 16: return 131;
		case 17: return 126;
		case 18: return 129;
		case 19: return 140;
		case 20: return 133;
		case 0x16: return 122;
		default: return 134;
        }
    }

    /**
     * Turns the caller's lock argument into the value for set_f_no_lock: 1→0, 0→1, -1→2, 3→-2,
     * 2→-1. Any other value sends nothing, so the setting left by the previous call stays in
     * effect.
     */
    private void setLock (int lock) {
    	  switch (lock) {
			case 1:
				Ctree.set_f_no_lock ((short)0);
				break;
			case 0:
				Ctree.set_f_no_lock ((short)1);
				break;
			case -1:
				Ctree.set_f_no_lock ((short)2);
				break;
			case 3:
				Ctree.set_f_no_lock ((short)-2);
				break;
			case 2:
				Ctree.set_f_no_lock ((short)-1);
				break;
			default:
				break;
			}
    }
    /**
     * Makes sure the current thread may use the shared connection and returns the connection id; a
     * negative id tells callers the connection has ended. The creating thread returns at once, and
     * any other thread attaches once.
     */
    private int attachTh (String s) {
		if (Thread.currentThread () != getThread ()) {
			boolean added;
			// add returns false when the thread is already in the set, so each thread attaches and
			// registers its detach finalizer only once.
			synchronized (threads) {
				added = threads.add (Thread.currentThread ());
			}
			if (added) {
				if (log != null) log.info("new Thread:  " + getConn() + " ith: "+ Thread.currentThread() + " connection n: " + numConnection);
				// The detach finalizer runs under theConn. It detaches only while the connection
				// id is still non-negative, then removes the thread from the set so a later call
				// from it would attach again.
				Factory.getCurrentMonitor ().addObjToFinalize (new MonitorFinalize () {
					public void monitorFinalize () {
						synchronized (theConn) {
							if (log != null) log.info("monitorFinalize:  " + DynamicCtree2.this.getConn() + 
									" ith: "+ Thread.currentThread() + " connection n: " + numConnection);
							if (getConn() >= 0)
								Ctree.ct_detach ();	
							synchronized (threads) {
								threads.remove (Thread.currentThread());
							}
						}
					}
				});
				if (log != null) log.info("ct_detach: " + getConn() + " ith: "+ Thread.currentThread() + " connection n: " + numConnection);
				Ctree.ct_attach (getConn());				
			}
		}
	
		return getConn ();
	}

    /**
     * Every instance that took the same MyConn sees the -1 written by the exit finalizer through
     * this getter.
     */
    private int getConn () {
		return theConn.conn;
	}

    private Thread getThread () {
		return theConn.cont;
	}

    /**
     * Asks ct_info with -4 into an 11-byte buffer and parses the first 10 bytes as a decimal
     * number, so "0000001234" gives 1234. If those bytes are not a valid number, Long.parseLong
     * throws NumberFormatException. A failed attach returns 0 through mapError.
     */
    public long getNumRecords () {
	    synchronized (theConn) {
		byte buffer[] = new byte[11];
		if (attachTh("info") < 0)
		    return mapError (1, 5510);
		Ctree.ct_info (theFile, -4, buffer);
		return Long.parseLong (new String (buffer, 0, 10));
	    }
    }

    /**
     * On the first call, ct_info with -1 fills a comma list that IOUtil.csv2Int turns into ints:
     * maximum record size, minimum record size and key count. This overwrites the sizes stored by
     * open. On failure it returns 0 and keys stays null, so the next call tries again.
     */
    public int getNumKeys () {
	    synchronized (theConn) {
	       if (keys == null) {
		   	   if (attachTh("info") < 0)
		   		   return mapError (1,5510);
		   
		       byte data[] = new byte[256];
		       if (Ctree.ct_info (theFile, -1, data) == 0)
		    	   return mapError ();
	
		       int i[] = IOUtil.csv2Int (data);
		       maxRecordSize = i[0]; // maxrecordsize
		       minRecordSize = i[1]; //minrecordsize;
		       keys = new KeyDescription[i[2]]; //KeyCount
	       }
	       return keys.length;
	    }
    }

   /**
    * Calls getNumKeys first so the sizes come from the file whenever no key information has been
    * loaded yet.
    */
   public int getMaxRecordSize () {
       if (keys == null) getNumKeys ();
       return maxRecordSize;
   }

   public int getMinRecordSize () {
       if (keys == null) getNumKeys ();
       return minRecordSize;   
   }

   /**
    * An n outside 0..count-1 records error 2 and returns null. Otherwise the description is read
    * once with ct_info for key n, cached in keys[n], and returned from the cache afterwards.
    */
   public KeyDescription getKey (int n) {
       synchronized (theConn) {
           KeyDescription r = null;
           if (n < 0 || n >= getNumKeys ())
	           mapError (2);
           else {
	           if (keys[n] == null) {
	               byte data[] = new byte[256];
	        	   if (attachTh("info") < 0) {
	        		   mapError (1,5510);
	        		   return null;
	        	   }
	        	   if (Ctree.ct_info (theFile, n, data) == 0) {
	        		   mapError ();
	        		   return null;
	        	   }
	        	   keys[n] = new KeyDescription (data);
	           }
	           r = keys[n];
	       }
	       return r;
       }
   }

   /**
    * Fills a 256-byte buffer through ct_info with -5 and returns it whole. Attach or info failure
    * records the error and returns null.
    */
   public byte[] getSequence () {
       synchronized (theConn) {
	   	byte[] data = new byte[256];
	   	if (attachTh("info") < 0) {
	   		mapError (1,5510);
	   		return null;
	   	}
	   	if (Ctree.ct_info (theFile, -5, data) == 0) {
	   		mapError ();
	   		return null;
	   	}
	   	return data;
       }
   }

   /**
    * Linear search over the key descriptions: it returns the matching index, the key count when
    * none match, or -1 when k is null and equals throws. read and start pass this value on as the
    * key number.
    */
   private int findKey (KeyDescription k) {
       synchronized (theConn) {
            int n = 0;
            int max = getNumKeys ();
	        try {
		      	while ((n<max) && !k.equals (getKey (n)))
		     		++n;
		    } catch (java.lang.NullPointerException _ec) {
		    	n = -1;
	        }
	        return n;
       }
   }

    /**
     * All mapError overloads return 0, so callers can return them as their failure result. This
     * one stores a given code, with the second number kept as text in sysError.
     */
    private int mapError (int err, int lerr) {
		errno = err;
		sysError = "" + lerr;
		errMsg = "";
		return 0;
    }

    private int mapError (int err) {
		errno = err;
		sysError = "";
		errMsg = "";
		return 0;
    }

    /**
     * Copies Ctree's current errno, internal errno and message into the three error fields.
     */
    private int mapError () {
		errno = Ctree.get_f_errno ();
		sysError = "" + Ctree.get_f_int_errno ();
		errMsg = "" + Ctree.get_f_errmsg ();
		return 0;
    }

    /**
     * The open mode gives the base value: OUTPUT 1, IO 2, EXTEND 3, and any other mode 0. The low
     * four bits of lockMode add lock bits, and higher flag bits OR in more. For example, OPEN_IO
     * with lockMode 4 gives 2|0x200 = 0x202.
     */
    int mapOpen (int mode, int lockMode) {
		int r = 0;
		switch (mode) {
			case CobolFile.OPEN_OUTPUT:	r = 1; break;
			case CobolFile.OPEN_IO:	r = 2; break;
			case CobolFile.OPEN_EXTEND:	r = 3; break;
			default: break;
		}
		
		switch (lockMode&0x0F) {
			case 1:
			case 6:	r|=0x300; break;
			case 3:
			case 5:	r|=0x100; break;
			case 4:	r|=0x200; break;
			default: break;
		}
		
		if ((lockMode&CobolFile.LOCK_MULTI)!= 0) r|=0x10;
		if ((lockMode&CobolFile.LOCK_MASS_UPDATE)!= 0) r|=0x600;
		if ((lockMode&CobolFile.LOCK_BULK)!= 0) r|=0x8000;
		if ((lockMode&CobolFile.LOCK_TRANSACTION)!= 0) r|=0x4000;

		return r;
    }

    /**
     * Creates the file with ct_make and returns 1, or 0 with the error recorded. The optional iss
     * steps after it never change that result.
     */
    public int build (final String path, String altDictionary, int minRecord, int maxRecord, int blockSize, int diskOffset,int dataBlockSize, 
	    		int indexes, int dataSuffix,  KeyDescription attrs[], byte config[],boolean	relativePath) {
    synchronized (theConn) {
		String indexFile; 
		

		// With relativePath the name goes through BaseFile.expandFileName; otherwise it is used
		// exactly as given.
		if (relativePath) {
        		indexFile = BaseFile.expandFileName (path);
        	} else {
        		indexFile = path;
        	}

        if (attachTh("make") < 0)
    		return mapError (1,5510);

        // The five sizes go to ct_make as one comma string built by IOUtil.int2Csv. key_info reads
        // "indexes,dataSuffix,keyCount", for example "1,0,3".
        String suffix = new String (IOUtil.int2Csv (new int[] { minRecord, maxRecord, blockSize, diskOffset, dataBlockSize }, new int[] { 1, 1, 1, 3, 1 }));
        String key_info = ""+ indexes + "," + dataSuffix + "," + attrs.length;
        
        // Joins the key descriptions with commas. The loop reads attrs[0] before any length test,
        // so an empty attrs throws ArrayIndexOutOfBoundsException.
        StringBuffer key_string = new StringBuffer();
        for ( int i = 0; ; ) {
        	key_string.append (attrs[i++].toString ());
        	if (i >= attrs.length) break;
        	key_string.append (',');
        }
        
    	attachTh("make");

        if (Ctree.ct_make (indexFile,altDictionary,suffix,key_info,key_string.toString(),config) == 0)
    	return mapError ();
        
        // The iss step runs only when .sqlserver.iss is on, .sqlserver.isspath is set, setFileName
        // finds a name, and that .iss file exists under the path.
        if ( Config.getBooleanProperty (".sqlserver.iss", false)) {
            String pathName = Config.getProperty3 (".sqlserver.isspath", "").trim();
            if (!pathName.equals("")) {
            	if (setFileName(indexFile, pathName)) {
            		if (new File(pathName + File.separator + issName + ".iss").exists()) {
            			if (log != null)  log.info("OPENING: " + pathName + File.separator + issName + ".iss successful");
	            		// Opens the new file with mode 1, reads the whole .iss file as text in
	            		// 1024-char chunks using the platform default charset, and passes it to
	            		// ct_sqlinfo with sign. It then closes the file and links it.
	            		// FileNotFoundException and IOException are caught with no action, and
	            		// build still returns 1.
	            		theFile = Ctree.ct_open(indexFile, 1, key_info, 0);

	            		if (theFile >= 0) {
	            			try {
	            				Reader reader = new InputStreamReader(new FileInputStream(pathName + File.separator + issName+ ".iss"));
	            				StringWriter writer = new StringWriter();
	            			    char[] cbuf = new char[1024];
	            			    int length;
	            			    while((length = reader.read(cbuf)) != -1)
	            			    	writer.write(cbuf, 0, length);

	            			    Ctree.ct_sqlinfo(theFile, writer.toString(), sign);
	            			    Ctree.ct_close (theFile);
                                // The database name and password come from configuration with
                                // defaults. A zero rc is only logged as a failed link.
                                int rc = Ctree.ct_sqllink(indexFile,Config.getProperty3 (".sqlserver.database", "ctreeSQL").trim(),fileName,Config.getProperty3 (".sqlserver.password", "ADMIN").trim());
                                if (log != null) {                                    	
                                   if ( rc == 0 ) {
                                	   log.info("SQLLINK failed");
                                   }
                                   else {
              	   	                log.info("SQLLINK successful: " + indexFile + " " + fileName );
              	   	          }
                                }
                                reader.close();
	            			}
	            			catch (FileNotFoundException e) {
	            			}
	            			catch (IOException e) {
	            			}
	            		}
            		}
            		else {
            			if (log != null)	log.info("OPENING: " + pathName + File.separator + fileName.toLowerCase() + ".iss failed");
            		}
            	}
            	else {
            		if (log != null)	log.info("OPENING: " + pathName + File.separator + fileName.toLowerCase() + ".iss failed");
            	}
            }        
        }
        return 1;
    }
    }
    
    /**
     * Derives fileName from the index path by the replacement rule and the directory level. It
     * then picks issName from the first matching issMap pattern or from an existing "<name>.iss"
     * under pathName. Returns false when neither gives a name or the rule is invalid.
     */
    private boolean setFileName(String path, String pathName) {
    	String dirLevel = Config.getProperty3 (".sqlserver.dirlevel", "").trim();
    	int replacementRule = Config.getIntProperty (".sqlserver.iss.replacement_rules", 0);
    	
    	// Rules 4 to 7 first cut the path at its last dot, when that dot is not the first
    	// character, and then apply rule 0 to 3.
    	if (replacementRule >= 4) {
    		if (path.lastIndexOf('.')>0)
    			path = path.substring(0, path.lastIndexOf('.'));
    		replacementRule -= 4;
    	}
    	
    	// For "C:\data\cust-01.dat": rule 0 gives "C:/data/cust_01_dat", 1 gives
    	// "C:/data/cust_01dat", 2 gives "C:/data/cust01_dat", 3 gives "C:/data/cust01dat", and 5
    	// gives "C:/data/cust_01". A rule of 8 or more, or below 0, returns false.
    	switch (replacementRule) {
    		case 0:
    			path = path.replace('\\', '/');
    			path = path.replace('.', '_');
    			path = path.replace('-', '_');
    			break;
    		case 1:
    			path = path.replace('\\', '/');
    			path = path.replaceAll("\\.", ""); //file01.dat -> file01dat
    			path = path.replace('-', '_');
    			break;
    		case 2:
    			path = path.replace('\\', '/');
    			path = path.replace('.', '_');
    			path = path.replaceAll("-", ""); //file01.dat -> file01_dat
    			break;
    		case 3:
    			path = path.replace('\\', '/');
    			path = path.replaceAll("\\.", ""); //file01.dat -> file01dat
    			path = path.replaceAll("-", "");
    			break;
    		default:
        		if (log != null)  log.info("OPENING: invalid .sqlserver.iss.replacement_rules property value");
        		return false;
    			
    	}
    			
		// fileName starts as the text after the last '/', which is the whole path when no '/' is
		// present.
		fileName = path.substring(path.lastIndexOf("/")+1);
		
		// Prepends up to dirLevel parent directory names with no separator between them. For
		// "/u/app/data/cust_dat" with dirLevel 1, the scan finds the '/' before "data" and gives
		// "datacust_dat". A non-numeric dirLevel makes Integer.parseInt throw
		// NumberFormatException.
		if (dirLevel.length() != 0 && !dirLevel.equals("0"))  {
			int end = path.lastIndexOf("/") - 1;
			int start = end;
			int levels = Integer.parseInt(dirLevel);
			for(int i = start; i >= 0; i--) {
				if (path.charAt(i) == '/')  {
					fileName = path.substring(i+1, start+1) + fileName;
					start = i-1;
					levels--;
					if (levels == 0)
						break;
				}
			}
			if (log != null)  log.info("DIRLEVEL: " + path + " to " + fileName);
		}
		// The first pattern that matches the lower-case name wins. HashMap iteration order is not
		// defined, so when patterns overlap, which value applies is not fixed.
		Iterator it = issMap.entrySet().iterator();		
		
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			if (fileName.toLowerCase().matches((String)pairs.getKey())) {
				issName = (String)pairs.getValue();
				return true;
			}
		}
		
		// Falls back to a .iss file named after the lower-case fileName itself.
		if (new File(pathName + File.separator + fileName.toLowerCase() + ".iss").exists()) {
			issName = fileName.toLowerCase();
			return true;
		}
		
		return false;
    }
    
    /**
     * Opens an existing file through ct_open. The sizes go as "max,min,offset", for example
     * "256,128,0", with flags from mapOpen. Only the four COBOL open modes are accepted; any other
     * throws runtime error 3 with "OPEN". On success it stores the sizes, the mode and the
     * expanded path that getDescription returns.
     */
    public int open (String filename, int mode, int lockMode, KeyDescription attrs[],int maxRecord, int minRecord, int diskOffset, int searchDepth,boolean succCheck,boolean relativePath) {
		String indexFile; 

		
		if (relativePath) {
        		indexFile = BaseFile.expandFileName (filename);
        	} else {
        		indexFile = filename;
        	}
        // Attaching happens before the theConn lock is taken, unlike the other operations.
        if (attachTh ("open") < 0)
        	return mapError (1,5510);
        
        synchronized (theConn) {
            String arg = ""+maxRecord + "," + minRecord + "," +diskOffset;
    		switch (mode) {
			case CobolFile.OPEN_INPUT:
			case CobolFile.OPEN_OUTPUT:
			case CobolFile.OPEN_IO:
			case CobolFile.OPEN_EXTEND:
				theFile = Ctree.ct_open (indexFile, mapOpen (mode, lockMode), arg, 0);
    		    if (theFile < 0)
    		    	return mapError ();
    		    break;
			default:
			throw new VelteraRuntimeException (3, 
					new IllegalArgumentException ("OPEN").toString ());
			
		}
		this.minRecordSize = minRecord;
		this.maxRecordSize = maxRecord;
		this.openMode = mode;
		this.path = indexFile;
    	}

        return 1;
    }

    public void setCurrentRecord (long n) {
    }
    
    public long getCurrentRecord () {
		return 0;
    }
    
    public boolean isOpen () {
		return openMode != 0;
    }
    
    public String getDescription() {
		return path;
    }
    
    /**
     * Does nothing and returns 1 when no file is open. When the connection has already ended (id
     * -1), the handle is dropped without a ct_close call.
     */
    public int close () {
	synchronized (theConn) {
		if (isOpen ()) {
		    openMode = 0;
		    if (getConn() >= 0 && attachTh ("close") >= 0 && Ctree.ct_close (theFile) == 0)
				return mapError ();
			theFile = -1;
		    keys = null;
		    path = "";
		}
		return 1;
	}	
    }

    /**
     * Adds one record. For fixed-length files, where minimum equals a nonzero maximum, len is
     * forced to the maximum, so min=max=120 with len 80 passes 120 bytes. lock true goes to
     * setLock(1), which sends flag 0; false sends flag 1.
     */
    public long write (byte data[], int offset, int len, boolean lock) {
		int l = 0;
	synchronized (theConn) {
		
		if ((l = attachTh ("write")) < 0)
		    return mapError (1,5510);
    		if (maxRecordSize != 0 && minRecordSize == maxRecordSize)
        		len = maxRecordSize;
       if (lock)
			setLock(1);
		else
			setLock(0);

		l = Ctree.ct_write (theFile, data, offset, len);
		// errno is saved right after the call; on failure mapError replaces it and also fills
		// sysError and errMsg.
		errno = Ctree.get_f_errno ();
		
		if (l == 0)
		    return mapError ();
		return 1;
	}
    }

    /**
     * Replaces a record under the same fixed-length and lock-flag rules as write, returning 1 or
     * 0.
     */
    public long rewrite (byte data[], int offset, int len, boolean lock) {
		int l = 0;
	synchronized (theConn) {
		if ((l = attachTh ("rewrite")) < 0)
		    return mapError (1,5510);
		
		if (maxRecordSize != 0 && minRecordSize == maxRecordSize)
            len = maxRecordSize;

		if (lock)
			setLock(1);
		else
			setLock(0);
		
		 l = Ctree.ct_rewrite (theFile, data, offset, len);
		 errno = Ctree.get_f_errno ();
		
		if (l == 0)
		    return mapError ();
		
		return 1l;
	}
    }

    /**
     * Deletes the record held in the buffer at offset. No lock flag is set here, so the value from
     * the last setLock call stays in effect.
     */
    public long delete (byte data[], int offset) {
		int l = 0;
	synchronized (theConn) {
	
    	if ((l =attachTh ("delete")) < 0)
		    return mapError (1,5510);

		l = Ctree.ct_delete (theFile, data, offset);

    	if (l == 0)
    	    return mapError ();

    	return 1L;
	}
    }

    /**
     * Sets the lock flag from lockMode through setLock, reads the next record into data at offset,
     * and returns ct_next's nonzero result, or 0 on failure.
     */
    public long next (byte data[], int offset, int lockMode) {
		int n;
	synchronized (theConn) {
		if ((n = attachTh ("next")) < 0)
		    return mapError (1,5510);
		setLock(lockMode);
		n = Ctree.ct_next (theFile, data, offset);
		errno = Ctree.get_f_errno ();
		
		if (n == 0)
		    return mapError ();
		
		return (long)n;
	}
    }

    /**
     * Same as next, but moves to the previous record.
     */
    public long previous (byte data[], int offset, int lockMode) {
		int n;
	synchronized (theConn) {
		
		if ((n = attachTh ("previous")) < 0)
			return mapError (1,5510);
		setLock(lockMode);
			
		n = Ctree.ct_previous (theFile, data, offset);

		errno = Ctree.get_f_errno ();
		
			if (n == 0)
		    return mapError ();
		
		return (long)n;
	}
    }

    /**
     * Reads by key: keyNum is passed to ct_read as the key number, and the lock flag comes from
     * lockMode.
     */
    public long read (byte data[], int offset, int keyNum, int lockMode) {
		int n = 0;
		
	synchronized (theConn) {
		if ((n =attachTh ("read")) < 0)
			return mapError (1,5510);
		
		setLock(lockMode);
				
		n = Ctree.ct_read (theFile, data, offset, keyNum);
		errno = Ctree.get_f_errno ();
		
		if (n == 0)
		    return mapError ();

		return (long)n;
	}
    }

    /**
     * Turns the description into a key number with findKey, so an unmatched key passes the key
     * count and a null one passes -1.
     */
    public long read (byte data[], int offset, KeyDescription k, int lockMode) {
		 return read (data, offset, findKey(k), lockMode);
    }

    /**
     * Positions the file by key. Condition 0 and 1 build their own key; 5 to 9 use the caller's
     * key with modes 0, 2, 1, 3, 4 in that order. Any other condition throws runtime error 3 with
     * "START". Returns 1, or 0 with the error recorded.
     */
    public long start (byte key[], int offset, int keyNumber, int keyLen, int condition) {
		int r, n;
	synchronized (theConn) {
		if ((n = attachTh ("start")) < 0)
			return mapError (1,5510);
		
		switch (condition) {
			case 0:
			{ // low value
				// Low value: an all-zero key as long as the caller's whole array, started with
				// mode 1; the caller's key bytes and offset are not used. A 10-byte array gives
				// ten 0x00 bytes.
				byte k2[] = new byte[key.length];
				r = Ctree.ct_start (theFile, k2, 0, keyNumber, keyLen, 1);
				break;
			}
            case 1:
              { // high value
                    // High value: every byte set to 0xFF, started with mode 4, the same mode
                    // condition 9 uses.
                    byte k4[] = new byte[key.length];
                    for (int i=k4.length-1; i>=0; --i)
						k4[i] = (byte)0xFF;
					r = Ctree.ct_start (theFile, k4, 0, keyNumber, keyLen, 4);
                  break;
              }
			case 5:
				r = Ctree.ct_start (theFile, key, offset, keyNumber, keyLen, 0);
				break;
			case 6:
				r = Ctree.ct_start (theFile, key, offset, keyNumber, keyLen, 2);
				break;
			case 7:
				r = Ctree.ct_start (theFile, key, offset, keyNumber, keyLen, 1);
				break;
			case 8:
				r = Ctree.ct_start (theFile, key, offset, keyNumber, keyLen, 3);
				break;
			case 9:
				r = Ctree.ct_start (theFile, key, offset, keyNumber, keyLen, 4);
				break;
            default:
            throw new VelteraRuntimeException (3, 
            		new IllegalArgumentException ("START").toString ());
			
		}
		if (r == 0)
		    return mapError ();
		    
		return 1L;
	}
    }

    public long start (byte data[], int offset, KeyDescription k, int len, int condition) {
		return start (data, offset, findKey(k), len, condition);
    }

    /**
     * Returns ct_unlock's result directly, without recording an error on failure.
     */
    public int unlock () {
		int n;
	synchronized (theConn) {
		if ((n = attachTh ("unlock")) < 0)
			return mapError (1,5510);
	
		return Ctree.ct_unlock (theFile);
	}
    }

    /**
     * When attaching fails, the sync request is skipped without any error being recorded.
     */
    public void sync (int t) {
	    synchronized (theConn) {
		    if (attachTh("sync") >= 0)
        		Ctree.ct_sync (t);
	    }
    }

    /**
     * remove and rename pass their paths unchanged to Ctree, with no expandFileName, and return
     * its result directly.
     */
    public int remove (String path) {
	    synchronized (theConn) {
		    if (attachTh("remove") < 0)
				return mapError(1,5510);
			return Ctree.ct_remove (path);
	    }
    }

    public int rename (String oldpath, String newpath) {
	    synchronized (theConn) {
		    if (attachTh("rename") < 0)
				return mapError(1,5510);
			return Ctree.ct_rename (oldpath, newpath);
	    }
    }

    /**
     * With .ctree.ignore_transaction on, returns 1 without calling Ctree. On a zero result errno
     * is set to 22, so getCobErrno gives 122, which goes to TransactionException.get with "98" and
     * 13. The method returns r either way.
     */
    public int begin () {
    	int r = 0;
    	if ( Config.getBooleanProperty (".ctree.ignore_transaction", false) ) return 1;
	    synchronized (theConn) {
		    if (attachTh("begin") < 0)
				return mapError(1,5510);
			else {
				if ((r=Ctree.ct_begin ()) == 0 )  {
					errno = 22;
					TransactionException.get(getCobErrno(),"98",13);
				}
				return r;
			}
	    }
    }

    /**
     * Passes flg to ct_commit; failure handling matches begin.
     */
    public int commit (int flg) {
    	int r = 0;
    	if ( Config.getBooleanProperty (".ctree.ignore_transaction", false) ) return 1;
	    synchronized (theConn) {
		    if (attachTh ("commit")<0)
				return mapError(1,5510);
			else {
				if ((r=Ctree.ct_commit (flg)) == 0)  {
					errno = 22;
					TransactionException.get(getCobErrno(),"98",13);
				}
				return r;
			}
	    }
    }

    /**
     * Failure handling matches begin, except 14 is passed to TransactionException.get.
     */
    public int rollback () {
    	int r = 0;
    	if ( Config.getBooleanProperty (".ctree.ignore_transaction", false) ) return 1;
	   synchronized (theConn) {
		    if (attachTh ("rollback") < 0)
				return mapError(1,5510);
			else {
				if ((r=Ctree.ct_rollback ()) == 0 ) {
					errno = 22;
					TransactionException.get(getCobErrno(),"98",14);
				}
				return r;
			}
	    }
    }

    public int recover () {
	    synchronized (theConn) {
		    if (attachTh("recover")<0)
				return mapError(1,5510);
			return Ctree.ct_recover ();
	    }
    }

	/**
	 * Fills three 255-byte buffers and cuts each at its first zero byte, then joins them with ';',
	 * so "a", "b", "c" give "a;b;c". No attach is done first, and the bytes are decoded with the
	 * platform default charset.
	 */
	public String getVersion() {
    synchronized (theConn) {
		final byte b1[] = new byte[255];
		final byte b2[] = new byte[255];
		final byte b3[] = new byte[255];
    	
        Ctree.ct_version (b1, b2, b3,0,null);
        
        int i1,i2,i3;
        
        for (i1=0; i1<b1.length && b1[i1]!=0; ++i1);
        for (i2=0; i2<b2.length && b2[i2]!=0; ++i2);
        for (i3=0; i3<b3.length && b3[i3]!=0; ++i3);
        
        return new String (b1, 0, i1) + ";"+ new String (b2, 0, i2) + ";" + new String (b3, 0, i3);
    }
	}
    
	public boolean isKeySelectedByNum () {
		return false;
	}

	/**
	 * Under the exit lock, closes any open file. The connection itself ends only through the
	 * monitor finalizer registered in the constructor.
	 */
	public void finalize () {
		synchronized (exit) {
			if (log != null) log.info("FINALIZE:  " + getConn() + " ith: "+ Thread.currentThread() + " connection n: " + numConnection);
			close();
		}
	}
	
}
