/*
 * Wraps a native c-tree library behind Java objects. The first construction links the library and
 * checks its interface version; when the library reports type 2, it also starts a shared server
 * whose users are counted in boundinit. An instance goes through optional config calls, then init,
 * file and transaction calls, and finally exit. init stores the native thread context thrdid,
 * which every later native call takes. Every instance method locks on serializer, so calls on one
 * env reach the native side one at a time. Results come back through a CtreeStatus filled with a
 * local code or the native error numbers.
 */
package mitarex.rtg;

public class CtreeEnv
{
    
	/**
	 * Values of envStatus. The methods treat anything below ENV_OK as unusable, so a pending file
	 * close blocks the same calls as no connection.
	 */
	private static short ENV_NOTCONNECTED = -1;
	private static short ENV_PENDING_FILE_CLOSE = -2;
	private static short ENV_OK = 0 ;
	
	/**
	 * Stays 0 until the library is linked, then holds the type from ct_LibType. It is shared by
	 * all instances and set under lock1.
	 */
	private static short loaded = 0;
	private static Object lock1 = new Object();
	/**
	 * Interface version this class speaks. The native answer must be neither -1 nor higher than
	 * this.
	 */
	private static int jversion = 1;
	private static int dllversion = 0;
	/**
	 * Count of constructions that bound the server, with -1 meaning not started. ct_exitsrv runs
	 * when finalize takes it from 0 to -1, or from ForceBoundShutdown.
	 */
	private static long boundinit = -1;
	
	private short envStatus = ENV_NOTCONNECTED;
	
	/**
	 * Native thread context returned by ct_init; it is -1 whenever the env is not connected.
	 */
	private long thrdid=-1;
	/**
	 * Handle from the first config call, reused by later config calls and by ct_init. A value of
	 * -1 means no staged config.
	 */
	private long confenv = -1;
	/**
	 * Monitor for every instance method. It is created per instance, so separate envs do not wait
	 * on each other.
	 */
	private Object serializer = null;
	/**
	 * Files handed out by open and not yet closed. exit will not disconnect while this is nonzero.
	 */
	private long openfiles = 0;

	private native static short ct_LibType();
	
	/**
	 * Lifecycle natives. ct_init fails with -1 or -2, ct_open fails with 0, and the int-returning
	 * calls fail with 0.
	 */
	private native static long ct_init(long env);
	private native static void ct_exit(long thread, int program_end);
	private native static int ct_exitsrv();
	private native static int ct_initsrv();
	private native static void ct_sync(long thread, int all_files);
	private native static int ct_remove(long thread, String fname);
	private native static int ct_rename(long thread, String fromname, String toname);
	private native static int ct_version(long thread, byte[] name, byte[] file_version, byte[] intVersion, int system_run, int[] pExpDate);
	private native static int ct_copy(long thread, String fromname, String toname);
	private native static int ct_begin(long thread);
	private native static int ct_commit(long thread, int do_sync);
	private native static int ct_rollback(long thread);
	private native static int ct_recover(long t_env);
	private native static int ct_make(long thread, String fname, String credentials,
			                 String p_params, String l_params, String keys,
				              byte[] types, byte type_flag );
	private native static long ct_open(long thread, String fname, int mode,
		                               String params, byte type_flag);
	private native static int ct_sqllink(long thread, String filname, String dbname, String symname, String adminpw);
	private native static long ct_config(int mode, long thread, long id, String pop1, String pop2, String pop3, String pop4, String pop5);
	private native static long ct_config_ex(int mode, long thread, long id, String[] pops);
	private native static int ct_sqllink_ex(long thread, String filname, String dbname, String symname, String adminpw,
			String owner, byte grant, String prefix);
	private native static int ct_intfversion(int jversion);
	private native static long ct_lockerid(long thread);
	
	public CtreeEnv() throws Exception
	{
		this("mtclient");
	}

	/**
	 * library is the name of the native c-tree library to load (System.loadLibrary) when it is
	 * not linked yet.
	 */
	public CtreeEnv(String library) throws Exception
	{
		// Double-checked, so only the first construction links and checks the library and later
		// ones skip the lock.
		if ( loaded == 0 ) {
			synchronized (lock1) {
				if ( loaded == 0) {
					// First try the call as is, in case the library is already linked. Load
					// the library only on UnsatisfiedLinkError, and a second failure propagates.
					try {
						dllversion=ct_intfversion(jversion);
					} catch (UnsatisfiedLinkError e) {
						System.loadLibrary(library);
						dllversion=ct_intfversion(jversion);
					}
					// Example: jversion 1 accepts a native answer of 0 or 1 and rejects -1 or 2.
					if ( dllversion == -1 || dllversion > jversion) throw new Exception("native library not compatible j:"+jversion+" n:"+dllversion);
					loaded = ct_LibType();
				}
			}
		}
		// For library type 2, the first construction starts the server and registers the shutdown
		// hook; every later one only raises boundinit.
		if ( loaded == 2) {
			synchronized (lock1) {
				if ( boundinit == -1 ) {
					int rv = ct_initsrv();
					if ( rv == 0)	throw new Exception("c-tree server initialization failed "+rv);
					//attach to JVM shutdown.
					Runtime.getRuntime().addShutdownHook(new Thread("CtreeEnv-RTGsrvShutdownHook") {public void run() { ForceBoundShutdown();}});
					boundinit=1;
				} else boundinit++;
			}
		}
		serializer=new Object();
		
	}
	
	/**
	 * Disconnects the native context if still connected, then gives up this instance's share of
	 * the server count.
	 */
	protected void finalize()
	{
		assert( openfiles == 0);
		if ( envStatus != ENV_NOTCONNECTED ) {
			ct_exit(thrdid, 1);
		    envStatus = ENV_NOTCONNECTED;
		}
		synchronized (lock1) {
			// Only the decrement that reaches -1 stops the server. Once ForceBoundShutdown has set
			// -1, this skips it.
			if ( boundinit >= 0 && --boundinit == -1 ) ct_exitsrv();
		}
	}
	
	/**
	 * Stops the server whatever the count and marks it stopped, so no finalizer calls ct_exitsrv
	 * after it.
	 */
	static protected void ForceBoundShutdown()
	{
		synchronized (lock1) {
			 if (boundinit >= 0 ) {
				 ct_exitsrv();
				 boundinit=-1;
			 }
		}
	}
	
	/**
	 * Staged configuration. The first call passes 0 and keeps the returned handle in confenv, and
	 * each later call passes that handle. Before init, envStatus is not connected, so a -1 result
	 * reports 99 rather than a native error.
	 */
	public long config(int oper,long pop_type, String pop1, String pop2, String pop3, String pop4, String pop5, CtreeStatus status)
	{
		synchronized(serializer) {
			long rv=-1;
			if ( confenv == -1 ) {
				rv = ct_config(oper, 0,pop_type, pop1, pop2, pop3, pop4, pop5);
				confenv = rv;
			} else {
				rv = ct_config(oper, confenv, pop_type, pop1, pop2, pop3, pop4, pop5);
			}
			// Example: config(8, ...) returning 0 sets confenv back to -1, so the next call starts
			// a new stage and init gets 0.
			if ( oper == 8  &&  rv >= 0) {
				confenv = -1;
			}

		    if ( rv == -1) {
				setStatus(status);
			} else {
				setStatus(status,(short)0);
			}
		    return rv;
		}
	}
	
	/**
	 * config with all the values of the operation in pops (operation 5 takes more than five, in
	 * the order the driver expects); confenv is handled as in config above.
	 */
	public long config(int oper,long pop_type, String[] pops, CtreeStatus status)
	{
		synchronized(serializer) {
			long rv=-1;
			if ( confenv == -1 ) {
				rv = ct_config_ex(oper, 0,pop_type, pops);
				confenv = rv;
			} else {
				rv = ct_config_ex(oper, confenv, pop_type, pops);
			}
			// Same reset after a successful operation 8 as in the five-string form.
			if ( oper == 8  &&  rv >= 0) {
				confenv = -1;
			}

		    if ( rv == -1) {
				setStatus(status);
			} else {
				setStatus(status,(short)0);
			}
		    return rv;
		}
	}
	
	/**
	 * Connects once; a second init without exit fails with 98. With staged config, ct_init gets
	 * confenv so the stages take effect.
	 */
	public boolean init(CtreeStatus status) //entry point
	{
		synchronized(serializer) {
		   long rv = 0;
		   if ( envStatus != ENV_NOTCONNECTED ) {
			   setStatus(status,(short)98);  //double init 
			   return false;
		   }
		   if ( confenv == -1 ) { // stages not used.
		       rv = ct_init(0);	      
		   } else {
			   rv=ct_init(confenv);
		   }
		   if (rv == -1) {
			   if ( status != null ) {
				   // Native errors go straight into status, because setStatus would report 99
				   // while envStatus is still not connected.
				   status.setStatus(ct_get_f_errno(thrdid), ct_get_f_int_errno(thrdid),ct_get_f_int2_errno(thrdid), null);
			   }
			   return false;
		   }
		   if ( rv == -2) {
			   setStatus(status,(short)97); // dll/env mismatch
			   return false;
		   }
		   // From here on, thrdid is the context every native call gets.
		   thrdid=rv;
		   setStatus(status,(short)0);
		   envStatus=ENV_OK;
		   return true;
		}
	}
	
	/**
	 * Returns true if already disconnected. With files still open, it only marks the env pending
	 * close and returns false. In that state every call but close fails with 99, so callers close
	 * their files and call exit again. A real exit also drops the staged config.
	 */
	public boolean exit()
	{
		synchronized(serializer) {
			if ( envStatus == ENV_NOTCONNECTED) return true;
			if ( openfiles != 0 ) {
				envStatus = ENV_PENDING_FILE_CLOSE;
				return false;	
			}
			ct_exit(thrdid, 1);
			confenv=-1;
			envStatus = ENV_NOTCONNECTED;
			thrdid=-1;
			return true;
		}
	}
	
	/**
	 * ct_sync returns nothing, so once the env is ENV_OK this always reports success.
	 */
	public boolean sync( int all_files, CtreeStatus status)
	{
		synchronized(serializer) {
		   if (envStatus < ENV_OK) {
			   setStatus(status,(short)99);
		   	   return false;
		   }
		   ct_sync(thrdid, all_files);
		   setStatus(status,(short)0);
		   return true;
		}
	}
	
	/**
	 * Pattern shared by the calls below: refused with 99 unless envStatus is ENV_OK. A native 0
	 * means failure and fills status from the native errors; anything else gives status 0 and
	 * true.
	 */
	public boolean remove(String fname, CtreeStatus status)
	{
		synchronized(serializer) {
			int rv = 0;
		    if (envStatus < ENV_OK) {
			   setStatus(status,(short)99);
		   	   return false;
		    }
		    rv = ct_remove(thrdid, fname);
		    if (rv == 0) {
				setStatus(status);
				return false;
		    }
		 
		    setStatus(status,(short)0);
		    return true;
		}
	}
	
	public boolean rename(String fromname, String toname, CtreeStatus status)
	{
		synchronized(serializer) {
			int  rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_rename(thrdid, fromname, toname);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
	}
	
	public boolean version( byte[] fname, byte[]  file_version, byte[]  intVersion, int  system_run, int[]  pExpDate, CtreeStatus status)
	{
		synchronized(serializer) {
			int rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_version(thrdid, fname, file_version, intVersion, system_run, pExpDate);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
	}
	public boolean make( String fname, String credentials,
		              String p_params, String l_params, String keys,
			          byte[] types, byte type_flag, CtreeStatus status)
	{
		synchronized(serializer) {
			int  rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_make(thrdid, fname, credentials, p_params, l_params, keys, types, type_flag);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
	}
	 
	/**
	 * Wraps a nonzero native handle in a CtreeFile and counts it in openfiles. A 0 handle returns
	 * null with the native error in status. Every file returned must be closed before exit can
	 * succeed.
	 */
	public CtreeFile open(String fname, int mode,
                   String l_params, byte type_flag, CtreeStatus status)
	{
		synchronized(serializer) {
			long  rv= -1;
			CtreeFile f = null;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return null;
			}
		    rv = ct_open(thrdid, fname, mode,l_params,type_flag);
			if (rv != 0) {
				f = new CtreeFile(this,rv);
				setStatus(status,(short)0);
				openfiles++;
			} else {
				setStatus(status);
			}
			return f;
		}
	}
		
	public boolean copy(String fromname, String toname, CtreeStatus status)
	{
		synchronized(serializer) {
			int rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_copy(thrdid, fromname, toname);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
	}
	
	/**
	 * The transaction calls take only thrdid and no file handle.
	 */
	public boolean begin(CtreeStatus status)
	{
		synchronized(serializer) {
			int rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_begin(thrdid);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
	}
	
	public boolean commit(int do_sync, CtreeStatus status)
	{
	  synchronized(serializer) {
		int rv =0 ;
		if (envStatus < ENV_OK) {
			setStatus(status,(short)99);
			return false;
		}
		rv = ct_commit(thrdid, do_sync);
		if (rv == 0) {
			setStatus(status);
			return false;
	    }
		setStatus(status,(short)0);
		return true;
	  }
	}
	
	public boolean rollback(CtreeStatus status)
	{
		synchronized(serializer) {
			int rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_rollback(thrdid);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
	}
	
	public boolean recover(CtreeStatus status)
	{
		synchronized(serializer) {
			int rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_recover(thrdid);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
	}
	
	public boolean sqllink( String filname, String dbname,
	                String symname, String adminpw, CtreeStatus status)
    {
		synchronized(serializer) {
			int rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_sqllink(thrdid, filname, dbname, symname, adminpw);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
    }
	
	/**
	 * sqllink that also names the owner of the table, the grant given on it and the prefix of its
	 * name.
	 */
	public boolean sqllink( String filname, String dbname,
	                String symname, String adminpw, String owner, byte grant, String prefix, CtreeStatus status)
    {
		synchronized(serializer) {
			int rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return false;
			}
			rv = ct_sqllink_ex(thrdid, filname, dbname, symname, adminpw, owner, grant, prefix);
			if (rv == 0) {
				setStatus(status);
				return false;
			}
			setStatus(status,(short)0);
			return true;
		}
    }
	
	/**
	 * Returns 0 with status 99 when not ready. Otherwise it sets status 0 before the call and
	 * returns the native value unchecked.
	 */
	public long lockerId (CtreeStatus status)
	{
		synchronized(serializer) {
			long rv = 0;
			if (envStatus < ENV_OK) {
				setStatus(status,(short)99);
				return 0;
			}
			setStatus(status,(short)0);
			rv = ct_lockerid(thrdid);
			return rv;
		}
	}

	
	/**
	 * Per-handle natives, reached through the protected methods below, which CtreeFile calls with
	 * its handle.
	 */
	private native static int ct_close (long thread, long handle);
	private native static int ct_read (long thread, long handle,  byte[] buffer, int offset, int keynum, short f_no_lock);
	private native static int ct_next (long thread, long handle,  byte[] buffer, int offset, short f_no_lock);
	private native static int ct_previous (long thread, long handle, byte[] buffer, int offset, short f_no_lock);
	private native static int ct_start (long thread, long handle,  byte[] buffer, int offset ,int keynum, int klen, int inclusive);
	private native static int ct_write( long thread, long handle, byte[] buffer,  int offset, int size, short f_no_lock);
	private native static int ct_rewrite( long thread, long handle, byte[] buffer,  int offset, int size, short f_no_lock);
	private native static int ct_delete( long thread, long handle, byte[] buffer,  int offset);
	private native static int ct_unlock( long thread, long handle);
	private native static int ct_info( long thread, long handle, int info, byte[] result);
	private native static int ct_sqlinfo( long thread, long handle, String result, byte sql);

	 /**
	  * Checks only for no connection rather than below ENV_OK, so files can still be closed while
	  * exit is pending. Handle -1 gives status 2; that is what a CtreeFile passes once closed.
	  */
	 protected boolean close(long handle, CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return false;
			 }
			 if ( envStatus == ENV_NOTCONNECTED) {
				 setStatus(status,(short)99);
				 return false;
			 }
			 rv = ct_close(thrdid, handle);
			 openfiles--;
			 if ( rv == 0) {
				 setStatus(status);
				 return false;
			 }
			 setStatus(status,(short)0);
			 return true;
		 }
	 }
	 
	 /**
	  * Returns the nonzero native result on success and 0 on any failure. Handle -1 gives status
	  * 2, and 99 applies below ENV_OK.
	  */
	 protected int read(long handle, byte[] buffer, int offset, int keynum,
                   short f_no_lock,
                   CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return 0;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return 0;
			 }
			 rv = ct_read(thrdid, handle, buffer, offset, keynum, f_no_lock);
			 if (rv == 0) {
				 setStatus(status);
				 return 0;
			 }
			 setStatus(status,(short)0);
			 return rv;
		 }
	 }
	 
	 /**
	  * Same result and status rules as read, moving forward from the current position.
	  */
	 protected int  next(long handle, byte[] buffer, int offset, short f_no_lock, CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return 0;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return 0;
			 }
			 rv = ct_next(thrdid, handle, buffer, offset, f_no_lock);
			 if (rv == 0) {
				 setStatus(status);
				 return 0;
			 }
			 setStatus(status,(short)0);
			 return rv;
		 }
	 }
	 
	 /**
	  * Same result and status rules as read, moving backward.
	  */
	 protected int  previous(long handle,byte[] buffer, int offset, short  f_no_lock,  CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return 0;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return 0;
			 }
			 rv = ct_previous(thrdid, handle, buffer, offset,  f_no_lock);
			 if (rv == 0) {
				 setStatus(status);
				 return 0;
			 }
			 setStatus(status,(short)0);
			 return rv;
		 }
	 }
	 
	 /**
	  * Returns only success or failure, not the native value; the checks are the same as read's.
	  */
	 protected boolean start(long handle, byte[] buffer,  int offset,  int keynum, int klen, int inclusive,  CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return false;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return false;
			 }
			 rv = ct_start(thrdid, handle,buffer, offset, keynum, klen, inclusive);
			 if (rv == 0) {
				 setStatus(status);
				 return false;
			 }
			 setStatus(status,(short)0);
			 return true;
		 }
	 }
	 
	 /**
	  * Same checks as read; a native 0 returns false with the native error in status.
	  */
	 protected boolean  write( long handle, byte[] buffer,  int offset, int size, short f_no_lock, CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return false;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return false;
			 }
			 rv = ct_write(thrdid, handle, buffer, offset, size,f_no_lock);
			 if (rv == 0) {
				 setStatus(status);
				 return false;
			 }
			 setStatus(status,(short)0);
			 return true;
		 }
	 }
	 
	 protected boolean rewrite(long handle, byte[] buffer,  int offset, int size, short f_no_lock,  CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return false;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return false;
			 }
			 rv = ct_rewrite( thrdid, handle, buffer, offset, size, f_no_lock);
			 if (rv == 0) {
				 setStatus(status);
				 return false;
			 }
			 setStatus(status,(short)0);
			 return true;
		 }
	 }
	 
	 protected boolean delete(long handle, byte[] buffer,  int offset, CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return false;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return false;
			 }
			 rv = ct_delete(thrdid, handle, buffer, offset);
			 if (rv == 0) {
				 setStatus(status);
				 return false;
			 }
			 setStatus(status,(short)0);
			 return true;
		 }
	 }
	 
	 protected boolean unlock( long handle, CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return false;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return false;
			 }
			 rv = ct_unlock(thrdid, handle);
			 if (rv == 0) {
				 setStatus(status);
				 return false;
			 }
			 setStatus(status,(short)0);
			 return true;
		 }
	 }
	 
	 protected boolean  info( long handle, int info, byte[] result, CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return false;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return false;
			 }
			 rv = ct_info(thrdid, handle, info, result);
			 if (rv == 0) {
				 setStatus(status);
				 return false;
			 }
			 setStatus(status,(short)0);
			 return true;
		 }
	 }
	 
	 protected boolean  sqlinfo( long handle, String result, byte sql, CtreeStatus status)
	 {
		 synchronized(serializer) {
			 int rv = 0;
			 if ( handle == -1) {
				 setStatus(status,(short)2);
				 return false;
			 }
			 if (envStatus < ENV_OK) {
				 setStatus(status,(short)99);
				 return false;
			 }
			 rv = ct_sqlinfo(thrdid, handle, result, sql);
			 if (rv == 0) {
				 setStatus(status);
				 return false;
			 }
			 setStatus(status,(short)0);
			 return true;
		 }
	 }
	 
	/**
	 * Native error numbers of the last call on a thread context; setStatus and init read them.
	 */
	private native static short ct_get_f_errno(long thrdctx);
    private native static long ct_get_f_int_errno(long thrdctx);
    private native static long ct_get_f_int2_errno(long thrdctx);

    /**
     * Fills st from the native errors of thrdid, or with 99 when not connected. A null st is
     * ignored, so callers may pass null to skip status.
     */
    private void setStatus(CtreeStatus st)
    {
		if ( st != null ) {
			if   ( envStatus == ENV_NOTCONNECTED ) { 
				st.setStatus((short)99);
			} else {
			
				st.setStatus( ct_get_f_errno(thrdid),
							ct_get_f_int_errno(thrdid),
							ct_get_f_int2_errno(thrdid),
							null);
			}
		}
    }
    
    /**
     * Sets a local code such as 0, 2, 97, 98 or 99; a null st is ignored.
     */
    private void setStatus(CtreeStatus st,short err)
    {
		if ( st != null ) {
		  st.setStatus( err);
		}
    }
    
}
