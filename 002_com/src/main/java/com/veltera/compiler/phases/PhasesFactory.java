package com.veltera.compiler.phases;

import com.veltera.compiler.OptionList;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A class that manages which "version" of phases will be loaded.
 */
public final class PhasesFactory {
	/**
	 * The only class name tried; it is loaded by name through reflection, so renaming or moving
	 * that class breaks create at run time rather than at compile time.
	 */
	private static final String STANDARD_VERSION_PHASES = "com.veltera.compiler.StandardPhases";
	private PhasesFactory() {
	}
	/**
	 * Create an instance of Phases interface (for a particular version).
	 * @param opts the compilation options.
	 * @return Phases. the phases instance
	 * @throws Error if we cannot load the requested phases instance
	 */
	public static Phases create(OptionList opts) {
		String phasesClassname = STANDARD_VERSION_PHASES;
		try {
			try {
				return createPhases(phasesClassname, PhasesFactory.class
						.getClassLoader(), opts);
			} catch (ClassNotFoundException e) {
				// Fallback for when this class's own loader cannot see the phases class, as can
				// happen in containers or plugin hosts; the context loader may be null, in which
				// case the original ClassNotFoundException is rethrown.
				ClassLoader cl = Thread.currentThread()
						.getContextClassLoader();
				if (cl != null) {
					return createPhases(phasesClassname, cl, opts);
				}
				throw e;
			}			
		} catch (InvocationTargetException e) {
			throw new Error(
					"Internal Logic error - could not load class "
							+ phasesClassname, e.getCause());
		} catch (Exception e) {
			throw new Error(
					"Internal Logic error - could not load class "
							+ phasesClassname, e);
		}
	}
	
	private static Phases createPhases(String phasesClassname, ClassLoader cl,
			OptionList opts) throws ClassNotFoundException, NoSuchMethodException,
			InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException {
		// A loaded class that does not implement Phases is rejected with InstantiationException,
		// which create turns into an Error.
		Class phasesClass = cl.loadClass(phasesClassname);
		if (Phases.class.isAssignableFrom(phasesClass)) {
			try {
				// The constructor taking an OptionList is preferred; the no-argument constructor
				// is used only when that one is absent.
				Constructor constructor = phasesClass.getConstructor(new Class[] { OptionList.class });	
				return (Phases) constructor.newInstance(new Object[]{opts});
			} catch (NoSuchMethodException e) {
				// constructor with option list is not mandatory.
				return (Phases) phasesClass.getConstructor().newInstance();
			}
			
		}
		throw new InstantiationException("Not a valid class");
	}
}
