/*
 * Adapts one numbered entry of a program class into a callable. Each call creates a new instance,
 * through the no-argument constructor or, for a nested program, through a constructor taking the
 * parent object. It then runs the entry and finalizes the instance. The storage methods forward to
 * static methods on that class when it implements the matching interface.
 */
package com.veltera.rts;

public class EntryPointInitial implements VelteraCall,
	LocalStorageProvider,
	ThreadLocalStorageProvider,
	WithName {
	private final Class pointsClass;
	private final int entry;
	// the program containing a nested program, whose constructor takes it
	private Object parent;
	
	public EntryPointInitial(Class pointsClass, int entry) {
		this.pointsClass = pointsClass;
		this.entry = entry;
	}

	public EntryPointInitial(IsNested nested, int entry) {
		this(nested.getClass(), entry);
		parent = nested.getParentObject();
	}

	@Override
	public Object call(Object[] argv) {
		Object ret = null;
		try {
			WithEntryPoints ei = (WithEntryPoints)(parent == null ? pointsClass.newInstance()
					: pointsClass.getConstructor(parent.getClass()).newInstance(parent));
			ret = ei.call(entry, argv);
			ei.finalize();
		} catch (ReflectiveOperationException e) {}
		return ret;
	}

	public Class getWithEntryPointsClass() {
		return pointsClass;
	}
	
	public void finalize() {
	}
	
	public void perform(int stoprun, int cancelflag) {
	}
	
	public String getName() {
		return pointsClass.getName();
	}
	
	public Object newThreadLocalStorage() {
		if (ThreadLocalStorageProvider.class.isAssignableFrom(pointsClass)) {
			try {
				// Looked up by name as a static method with no arguments; any failure yields null.
				return pointsClass.getMethod("s_newThreadLocalStorage").invoke(null);
			} catch (Exception ex) {}
		}
		return null;
	}
	
	public String threadLocalStorageName() {
		if (ThreadLocalStorageProvider.class.isAssignableFrom(pointsClass)) {
			try {
				return (String)pointsClass.getMethod("s_threadLocalStorageName").invoke(null);
			} catch (Exception ex) {}
		}
		// Without a class-specific name, this wrapper's own class name is used.
		return getClass().getName();
	}

	public Object newLocalStorage() {
		if (LocalStorageProvider.class.isAssignableFrom(pointsClass)) {
			try {
				return pointsClass.getMethod("s_newLocalStorage").invoke(null);
			} catch (Exception ex) {}
		}
		return null;
	}

}
