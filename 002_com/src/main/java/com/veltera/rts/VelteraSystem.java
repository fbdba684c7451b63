/*
 * Keeps a per-thread store of runtime objects keyed by Class. The static threads map ties each
 * Thread to its own map, which is created on first access by the current thread. Several threads
 * can share one map object, forming a family that can be listed, removed or finalized together. A
 * Context can temporarily replace a thread's map and hand back the displaced one on unsetContext.
 * Global flags for server mode, coverage and unit tests live here too, along with a set of loaded
 * class names.
 */
package com.veltera.rts;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class VelteraSystem implements RuntimeErrorsNumbers {

	public static void setLoaded(Class c) {_loadedClasses.add(c.getName());}
	public static boolean isLoadedClass(String c) {
		return _loadedClasses.contains(c);
	}
	private static boolean isAS = false;
	private static ICoverage coverage;
	private static boolean unitTest;
	private static HashSet _loadedClasses = new HashSet(); 

	/**
	 * A map that also records the thread it was installed on (thd) and the map it displaced (ctx),
	 * so that unsetContext can restore that map.
	 */
	public static class Context extends ConcurrentHashMap {
		Thread thd;
		Object ctx;
		public final Object extraInfo;
		Context(Object extraInfo) {
			this.extraInfo = extraInfo;
		}
		/**
		 * Only a non-empty context is handled. It installs itself on the finalizing thread and
		 * clears ctx, so unsetContext removes the entry without putting back the map it displaced.
		 */
		public void finalize() {
			if (size() > 0) {
				VelteraSystem.setContext(this);
				ctx = null;
				VelteraSystem.unsetContext();
			}
		}
	}

	/**
	 * Keyed by Thread, with each value being that thread's map. It is a Context only because
	 * Context is a ConcurrentHashMap.
	 */
	private static ConcurrentHashMap threads =
		new Context(null);

	private static synchronized ConcurrentHashMap getConcurrentHashMap(Thread thread) {
		return (ConcurrentHashMap) threads.get(thread);
	}

	/**
	 * Creates the map on first use, so set, get and remove never see null for the current thread.
	 */
	private static synchronized ConcurrentHashMap getConcurrentHashMap() {
		Thread thread = Thread.currentThread();
		ConcurrentHashMap concurrentHashMap =
			(ConcurrentHashMap) threads.get(thread);
		if (concurrentHashMap == null)
			threads.put(thread,
				(concurrentHashMap = new Context(null)));
		return concurrentHashMap;
	}

	/**
	 * An existing map on the target is kept. Otherwise the same map object is shared rather than
	 * copied, so writes from either thread are seen by both.
	 */
	public static synchronized void duplicateEnv(Thread origin, Thread target) {
		if (threads.get(target) != null)
			return;
		                                         
		ConcurrentHashMap concurrentHashMap =
			(ConcurrentHashMap) threads.get(origin);
		if (concurrentHashMap != null)
			threads.put(target, concurrentHashMap);
	}

	public static synchronized void duplicateEnv(Thread target) {
		duplicateEnv(Thread.currentThread(), target);
	}

	/**
	 * Copies a single entry, creating the target's map if needed. A null value copies nothing, and
	 * get(cls) may create the caller's map.
	 */
	public static synchronized void duplicateVar(Class cls, Thread target) {
		Object value = get(cls);
		if (value != null) {
			ConcurrentHashMap concurrentHashMap =
				(ConcurrentHashMap) threads.get(target);
			if (concurrentHashMap == null)
				threads.put(target,
					(concurrentHashMap = new Context(null)));
			concurrentHashMap.put(cls, value);
		}
	}

	/**
	 * If ThreadDeath interrupts the removal, it is tried once more. Returns the removed map, or
	 * null if the thread had none.
	 */
	public static synchronized ConcurrentHashMap destroyEnv(Thread thread) {
		ConcurrentHashMap concurrentHashMap = null;
		try {
			concurrentHashMap =
				(ConcurrentHashMap) threads.remove(thread);
		} catch (ThreadDeath td) {
			if (concurrentHashMap == null)
				concurrentHashMap =
					(ConcurrentHashMap) threads.remove(thread);					
		}
		return concurrentHashMap;
	}
	
	/**
	 * The first pass finalizes objects that are both FinalizableBefore and Finalizable. The second
	 * pass calls every Finalizable, including those already handled in the first pass. Returns
	 * false, without creating anything, when the thread has no map.
	 */
	public static boolean destroyAndFinalizeEnv(Thread thread) {
		ConcurrentHashMap concurrentHashMap = getConcurrentHashMap(thread);
		if (concurrentHashMap != null) {
			// The returned name is set back on the current thread once finalizing is done.
			String name = Config.markCurrentThread();
			for (Enumeration e = concurrentHashMap.elements(); e.hasMoreElements(); ) {
				Object object = e.nextElement();
				if (object != null && (object instanceof FinalizableBefore) && (object instanceof Finalizable)) 
					((Finalizable) object).myFinalize();
			}
			for (Enumeration e = concurrentHashMap.elements(); e.hasMoreElements(); ) {
				Object object = e.nextElement();
				if (object != null && (object instanceof Finalizable)) {
					((Finalizable) object).myFinalize();
				}
			}
			Thread.currentThread().setName(name);
			destroyEnv(thread);
			return true;
		}
		return false;
	}
	
	public static void set(Class cls, Object obj) {
		getConcurrentHashMap().put(cls, obj);
	}

	public static Object get(Class cls) {
		return getConcurrentHashMap().get(cls);
	}

	/**
	 * Unlike get(Class), this never creates a map and returns null for an unknown thread.
	 */
	public static Object get(Thread thread, Class cls) {
		ConcurrentHashMap concurrentHashMap = getConcurrentHashMap(thread);
		if (concurrentHashMap != null)
			return concurrentHashMap.get(cls);
		return null;
	}

	public static Object getIfExists(Class cls, Thread thread) {
		ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) threads.get(thread);
		if (concurrentHashMap != null)
			return concurrentHashMap.get(cls);
		return null;
	}

	public static Object remove(Class cls) {
		return getConcurrentHashMap().remove(cls);
	}

	public static synchronized boolean removeThread(Thread thread) {
		return threads.remove(thread) != null;
	}

	public static synchronized void removeThreadFamily(Vector family) {
		for (int i = family.size() - 1; i >= 0; --i) {
			threads.remove(family.elementAt(i));
		}
	}

  /**
   * The family is every thread whose entry is the identical map object. t is added first and added
   * again when the loop reaches its own key.
   */
  public static synchronized Vector getThreadFamily(Thread t) {
	  Vector v = new Vector();
	  ConcurrentHashMap hm = (ConcurrentHashMap) threads.get(t);
	  if (hm != null) {
		  v.addElement(t);
		  Object k;
		  for (Enumeration e = threads.keys(); e.hasMoreElements();) {
			  if (threads.get(k = e.nextElement()) == hm) {
				  v.addElement((Thread) k);
			  }
		  }
	  }
	  return v;
  }

	/**
	 * Lists every thread key and prints the stack trace of any Exception stored under
	 * Exception.class.
	 */
	public static String info(String prefix) {
		ConcurrentHashMap ths = threads;
		Object k;
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(bao);
		ps.print(prefix);
		ps.print("==>>VelteraSystem ThreadFamilies List");
		for (Enumeration e = ths.keys(); e.hasMoreElements();) {
			k = e.nextElement();
			ps.print(prefix);
			ps.print(" =>>key [" + k + "]" + k.getClass());
			Exception exception = (Exception) ((ConcurrentHashMap) ths.get(k)).get(Exception.class);
			if (exception != null) {
				ps.print(prefix);
				exception.printStackTrace(ps);
			}
		}
		return bao.toString();
	}

	/**
	 * Remembers the current thread's previous map in ctx before installing. Nested calls therefore
	 * chain, and each unsetContext restores one level.
	 */
	public static void setContext(Context context, Object extraInfo) {
		if (context == null)
			context = new Context(extraInfo);
		context.thd = Thread.currentThread();
		context.ctx = threads.get(context.thd);
		threads.put(context.thd, context);
	}

	public static void setContext(Context context) {
		setContext(context, null);
	}

	/**
	 * Removes the current thread's map, then puts back the map it displaced, if any, under the
	 * recorded thread.
	 */
	public static Context unsetContext() {
		Context context = (Context) threads.remove(Thread.currentThread());
		if (context != null && context.ctx != null)
			threads.put(context.thd, context.ctx);
		return context;
	}

	public static Context getContext() {
		// The cast holds because every map this class creates or installs is a Context.
		return (Context) getConcurrentHashMap();
	}

	public static Object getContextExtraInfo() {
		// Returns null when the current thread has no map, and does not create one.
		Object object = threads.get(Thread.currentThread());
		if (object instanceof Context)
			return ((Context) object).extraInfo;
		return null;
	}

	public static void setAS(boolean isAS_) {isAS = isAS_;}
	public static boolean isAS() {return isAS;}

	public static ICoverage getCoverage() {
		return coverage;
	}

	public static void setCoverage(ICoverage coverage) {
		VelteraSystem.coverage = coverage;
	}

	public static boolean isUnitTest() {
		return unitTest;
	}

	public static void setUnitTest(boolean unitTest) {
		VelteraSystem.unitTest = unitTest;
	}

	public static void debug() {
		Enumeration enum_ = threads.keys();
		System.out.println("-->Threads<--");
		while(enum_.hasMoreElements()) {
			System.out.println(enum_.nextElement());
		}
		System.out.println("-->End Thr<--");
	}
	/**
	 * Clears the cached resources of every thread's factory data and applies
	 * the given property to every thread's configuration.
	 */
	public static synchronized void resetSystemResources(String pName,
			String pValue) {
		// Walks every thread's map, dropping both cached resources from FactoryData and passing
		// the property to each Config found.
		for (ConcurrentHashMap t : (Collection<ConcurrentHashMap>) threads.values()) {
			FactoryData factoryData = (FactoryData) t.get(FactoryData.class);
			if (factoryData != null) {
				factoryData.resource = null;
				factoryData.systemResource = null;
			}
			Config config = (Config) t.get(Config.class);
			if (config != null) {
				Config.setProperty(config, pName, pValue, false);
			}
		}
	}
}
