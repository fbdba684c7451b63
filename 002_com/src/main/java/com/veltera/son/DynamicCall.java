package com.veltera.son;

import com.sun.jna.Function;
import com.sun.jna.NativeLibrary;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.types_n.NumericVar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CALL through native libraries. A name with an extension or a path ("ADVAPI32.DLL",
 * "lib/libfoo.so") loads that library; any other name is a function looked up in the libraries
 * loaded so far, called with the given convention (0 C, otherwise the alternate one, stdcall on
 * Windows). A name found nowhere fails with a VelteraRuntimeException, so the caller can look
 * further (programs).
 */
public class DynamicCall implements VelteraCall {

	/** The libraries loaded by CALL, by name, with the names resolved from each. */
	private static final Map<String, Loaded> libraries = new LinkedHashMap<String, Loaded>();

	/** Counts the unloads, so functions resolved before one are looked up again. */
	private static volatile int generation;

	private static final class Loaded {
		final NativeLibrary library;
		final Set<String> names = new LinkedHashSet<String>();

		Loaded(NativeLibrary library) {
			this.library = library;
		}
	}

	private final String name;
	private final int conv;
	private Function function;
	/**
	 * The generation this instance's function was resolved in.
	 */
	private int resolved;

	public DynamicCall(String name, int conv) {
		this.name = name;
		this.conv = conv;
	}

	/**
	 * A dot, slash or backslash anywhere marks a library file; a bare name is a function.
	 */
	private static boolean isLibraryName(String name) {
		return name.indexOf('.') >= 0 || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0;
	}

	/**
	 * Keyed by file name without directory, upper-cased: "lib/libfoo.so" and "LIBFOO.SO" share one
	 * entry.
	 */
	private static String key(String name) {
		return new File(name).getName().toUpperCase();
	}

	/** Loads the library (once); a VelteraRuntimeException when it cannot be loaded. */
	private static Loaded load(String name) {
		// The map is shared by every CALL; load, lookup and unload all hold its lock.
		synchronized (libraries) {
			Loaded l = libraries.get(key(name));
			if (l == null) {
				try {
					l = new Loaded(NativeLibrary.getInstance(name));
				} catch (UnsatisfiedLinkError | RuntimeException e) {
					throw new VelteraRuntimeException(2, name);
				}
				l.names.add(name);
				libraries.put(key(name), l);
			}
			return l;
		}
	}

	private static Function lookup(String name, int conv) {
		int flags = conv == 0 ? Function.C_CONVENTION : Function.ALT_CONVENTION;
		synchronized (libraries) {
			// Searched in load order; the first library with the name wins, and it records the
			// name.
			for (Loaded l : libraries.values()) {
				try {
					Function f = l.library.getFunction(name, flags);
					l.names.add(name);
					return f;
				} catch (UnsatisfiedLinkError e) {
					// not in this library
				}
			}
		}
		return null;
	}

	public Object call(Object[] argv) {
		// Any unload makes every cached function stale, since it may come from the disposed
		// library.
		if (function == null || resolved != generation) {
			// Read before the lookup, so an unload that lands between the two shows as a newer
			// generation and forces another lookup.
			resolved = generation;
			function = lookup(name, conv);
			if (function == null) {
				if (isLibraryName(name)) {
					// A library name that is no function loads the library and answers 0; a load
					// failure throws.
					load(name);
					return NumericVar.literal(0L, 10, 0, false);
				}
				throw new VelteraRuntimeException(2, name);
			}
		}
		return NativeArgs.invoke(function, argv);
	}

	/**
	 * Loads the library of this name, then calls its function of the same name (without path and
	 * extension) when it has one.
	 */
	public Object openAndLoad(Object[] argv) {
		Loaded l = load(name);
		String entry = new File(name).getName();
		// The name is cut at the first dot: "lib/libfoo.so" gives "libfoo". A leading dot (dot 0)
		// keeps the whole name.
		int dot = entry.indexOf('.');
		if (dot > 0)
			entry = entry.substring(0, dot);
		try {
			Function f = l.library.getFunction(entry, conv == 0 ? Function.C_CONVENTION : Function.ALT_CONVENTION);
			l.names.add(entry);
			return NativeArgs.invoke(f, argv);
		} catch (UnsatisfiedLinkError e) {
			return NumericVar.literal(0L, 10, 0, false);
		}
	}

	/**
	 * Unloads the library loaded under this name; returns the names it provided, one a line,
	 * or "" when no such library is loaded.
	 */
	public static String unload(String name) {
		Loaded l;
		synchronized (libraries) {
			l = libraries.remove(key(name));
			// An unknown name does not bump the generation, so cached functions stay valid.
			if (l != null)
				generation++;
		}
		if (l == null)
			return "";
		// Disposed outside the lock; the entry is already gone from the map.
		l.library.dispose();
		List<String> names = new ArrayList<String>(l.names);
		return String.join("\n", names);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
