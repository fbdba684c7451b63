/*
 * Rewrites class bytecode with Javassist so that selected classes report to a Profiler while they
 * run. The agent hook `transform` and the direct `transformBytes` both point the shared pool at
 * the caller's class loader, parse the bytes into a CtClass, instrument it, emit the new bytes and
 * detach the class. Classes are chosen by comma-separated include/exclude regexes. On the agent
 * path they must also implement VelteraClass outside the listed packages, or be nested in a class
 * already instrumented. Instrumentation adds a Profiler field plus one Program or Paragraph field
 * per chosen method, and inserts count increments or enterPar/exitPar calls.
 */
package com.veltera.profiler;

import java.io.ByteArrayInputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.IllegalClassFormatException;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtConstructor;
import javassist.CtField;
import javassist.CtMethod;
import javassist.LoaderClassPath;
import javassist.NotFoundException;

public class Transformer implements ClassFileTransformer {

	/**
	 * Methods whose names start with this are entry points, labelled "(ENTRY) " plus the rest of
	 * the name in upper case.
	 */
	private static final String EP_PREFIX = "_entry_Point$";

	private static final Set<String> invalidPackageNames;
	private static final String prClass;
	private static final String prInst = "$profiler$";
	private static final String prMtd;
	private static final String pgmInst = "$program$";
	private static final String iArg = "$paragraph$";
	/**
	 * Prefix lengths, used with setLength to reset the reused StringBuilders to their fixed prefix
	 * before each new suffix.
	 */
	private static final int lenPgmArg, lenIArg;
	private static final String iCnr = prInst + ".getParagraph(\"";
	private static final int lenICnr;
	private static final String iMtd = prInst + ".enterPar(";
	private static final int lenIMtd;
	private static final String oMtd = prInst + ".exitPar();";
	/**
	 * Source prefix that fetches a Program from the profiler; the program id, debug flag and
	 * closing text are appended per use.
	 */
	private final String ciMtd;
	private final int lenCIMtd;

	private final ClassPool classPool;
	private ClassLoader extClassLoader;
	private LoaderClassPath extClassPath;
	private final CtClass profClass;
	private final CtClass paragClass;
	private final CtClass pgmClass;
	private final Pattern[] inclRegExp;
	private final Pattern[] exclRegExp;
	/**
	 * Maps each instrumented class name to its debug flag, so a nested class of an instrumented
	 * class is instrumented with the same flag even when it fails check.
	 */
	private Map<String, Boolean> transformedClassNames = new HashMap<String, Boolean>();

	static {
		Set<String> invalidPcks = new HashSet<String>();
		invalidPcks.add("com.veltera.lib");
		invalidPcks.add("com.veltera.lib_n");
		invalidPcks.add("com.veltera.so");
		invalidPcks.add("com.veltera.son");
		invalidPackageNames = Collections.unmodifiableSet(invalidPcks);

		prClass = Profiler.class.getName();
		prMtd = prClass + ".getProfiler(";
		lenPgmArg = pgmInst.length();
		lenIArg = iArg.length();
		lenICnr = iCnr.length();
		lenIMtd = iMtd.length();
	}

	/**
	 * Returns true if there are no lower case characters in the input
	 * parameter.
	 * @param text the string to examine.
	 * @return true if all upper case, false otherwise.
	 */
	@SuppressWarnings("boxing")
	private static final boolean isUpperCase(String text) {
		// Only lower-case letters fail, so digits, '$' and '_' pass: "P100$$MAIN" counts as upper
		// case, and an empty string returns true.
		int length = text.length();
		for (int i = 0; i < length; i++) {
			if (Character.isLowerCase(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	public Transformer(String inclusions, String exclusions) throws Exception {
		ciMtd = prMtd + ").getProgram(\"";
		lenCIMtd = ciMtd.length();
		// The default pool is tried first; if Profiler cannot be found there, a child pool that
		// also searches the default pool's loader is used instead.
		ClassPool cp = ClassPool.getDefault();
		CtClass profiler;
		try {
			profiler = cp.get(Profiler.class.getName());
		} catch (Exception e) {
			/* Profiler not visible to the default pool: use a child pool on its class loader */
			ClassLoader classLoader = cp.getClassLoader();
			cp = new ClassPool(cp);
			cp.appendClassPath(new LoaderClassPath(classLoader));
			profiler = cp.get(Profiler.class.getName());
        }
		classPool = cp;
		profClass = profiler;
		// Paragraph and Program must resolve in the same pool, because their CtClass objects type
		// the fields added later.
		paragClass = classPool.get(Paragraph.class.getName());
        pgmClass = classPool.get(Program.class.getName());
		if (inclusions != null && inclusions.length() > 0) {
			// Each comma-separated piece must match the whole name, and a pattern cannot itself
			// contain a comma.
			String[] regexes = inclusions.split(",");
			inclRegExp = new Pattern[regexes.length];
			for (int i = 0; i < inclRegExp.length; i++) {
				inclRegExp[i] = Pattern.compile(regexes[i]);
			}
		} else {
			inclRegExp = null;
		}
		if (exclusions != null && exclusions.length() > 0) {
			String[] regexes = exclusions.split(",");
			exclRegExp = new Pattern[regexes.length];
			for (int i = 0; i < exclRegExp.length; i++) {
				exclRegExp[i] = Pattern.compile(regexes[i]);
			}
		} else {
			exclRegExp = null;
		}
	}

	/**
	 * A name passes when there are no include patterns or one of them fully matches, and no
	 * exclude pattern fully matches. On the agent path the name is in internal form with '/'
	 * separators.
	 */
	public boolean matches(String className) {
		boolean ok = true;
		if (inclRegExp != null && inclRegExp.length > 0) {
			ok = false;
			for (int i = 0; i < inclRegExp.length; i++) {
				if (inclRegExp[i].matcher(className).matches()) {
					ok = true;
					break;
				}
			}
		}
		if (ok && exclRegExp != null && exclRegExp.length > 0) {
			for (int i = 0; i < exclRegExp.length; i++) {
				if (exclRegExp[i].matcher(className).matches()) return false;
			}
		}
		return ok;
	}

	public synchronized byte[] transform(
		ClassLoader loader,
		String className,
		Class<?> classBeingRedefined,
		ProtectionDomain protectionDomain,
		byte[] classfileBuffer) throws IllegalClassFormatException {
		// The loader is switched before parsing so that referenced types are found through the
		// loader that is defining the class.
		setExtClassLoader(loader);
		byte[] bytes = classfileBuffer;
		if (matches(className)) {
			try {
				CtClass[] ct = new CtClass[1];
				bytes = transform(classfileBuffer, null, ct);
				// Detaching drops the CtClass from the pool, so a later makeClass of the same name
				// starts fresh.
				ct[0].detach();
			}
			catch (Throwable t) {
				// After a failure, bytes may still be the input buffer, so the class can load
				// without instrumentation.
				t.printStackTrace();
			}
		}
		return bytes;
	}

	/**
	 * Skips the regex filter and check and uses the given debug flag; unlike the agent hook,
	 * errors propagate to the caller.
	 */
	public synchronized byte[] transformBytes(byte[] bytes, ClassLoader loader, boolean debug)
		throws Throwable {
		setExtClassLoader(loader);
		CtClass[] ct = new CtClass[1];
		byte[] transBytes = transform(bytes, Boolean.valueOf(debug), ct);
		ct[0].detach();
		return transBytes;
	}

	@SuppressWarnings("javadoc")
	private void setExtClassLoader(ClassLoader loader) {
		// Only one extra loader path is kept at a time. A null (bootstrap) loader just removes the
		// previous one.
		if (extClassLoader != loader) {
			if (extClassPath != null) {
				classPool.removeClassPath(extClassPath);
			}
			extClassLoader = loader;
			if (extClassLoader != null) {
				extClassPath = new LoaderClassPath(extClassLoader);
				classPool.appendClassPath(extClassPath);
			} else {
				extClassPath = null;
			}
		}
	}

	/**
	 * Only concrete classes implementing VelteraClass outside the runtime library packages are
	 * instrumented.
	 */
	private static boolean check(CtClass ctClass) {
		// Interfaces are never instrumented; an unresolvable type also counts as a rejection.
		if (ctClass.isInterface()) return false;
		try {
			if (!Implements(ctClass, "com.veltera.rts.VelteraClass")) {
				return false;
			}
			String pckName = ctClass.getPackageName();
			if (pckName != null && pckName.length() > 0) {
				if (invalidPackageNames.contains(pckName)) return false;
			}
		} catch(NotFoundException nfe) {
			return false;
		}
		return true;
	}

	private static boolean Implements(CtClass ctClass, String interfaceName)
		throws NotFoundException {
		return Implements(ctClass, interfaceName, new HashSet<String>());
	}

	/**
	 * Depth-first search over the interfaces and their superinterfaces. `checked` stops shared
	 * superinterfaces from being visited twice. Superclasses are not searched.
	 */
	private static boolean Implements(
		CtClass ctClass,
		String interfaceName,
		Set<String> checked)
		throws NotFoundException {
		for (CtClass iface : ctClass.getInterfaces()) {
			String ifaceName = iface.getName();
			if (!checked.contains(ifaceName)) {
				if (interfaceName.equals(ifaceName)) {
					return true;
				} else {
					checked.add(ifaceName);
					if (Implements(iface, interfaceName, checked)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private final byte[] transform(
		byte[] in,
		Boolean debug,
		CtClass[] klassRef)
		throws Throwable {
		byte[] bytes = in;
		klassRef[0] = classPool.makeClass(new ByteArrayInputStream(in));
		// A null flag marks the agent path, where the class must qualify and the flag is derived
		// here.
		if (debug == null) {
			debug = Implements(klassRef[0], "com.veltera.debugger.VelteraDebugger");
			CtClass declaringClass;
			// When check fails, a nested class still qualifies if its declaring class was
			// recorded, and it then takes that recorded flag.
			if (check(klassRef[0])
				|| ((declaringClass = klassRef[0].getDeclaringClass()) != null
					&& (debug = transformedClassNames.get(declaringClass.getName())) != null)) {
				transform(klassRef[0], debug);
				bytes = klassRef[0].toBytecode();
			}
		} else {
			transform(klassRef[0], debug);
			bytes = klassRef[0].toBytecode();
		}
		return bytes;
	}

	private final void transform(CtClass ctClass, Boolean debug) throws Throwable {
		boolean iscall = Implements(ctClass, "com.veltera.rts.VelteraCall");
		CtMethod[] methods = ctClass.getDeclaredMethods();
		StringBuilder sbMtd = new StringBuilder(iMtd);
		StringBuilder sbPar = new StringBuilder(iArg);
		StringBuilder sbStr = new StringBuilder(iCnr);
		StringBuilder sbPInstr = new StringBuilder(pgmInst);
		StringBuilder sbPMtd = new StringBuilder(ciMtd);
		String pgmId = ctClass.getName();
		// "$class$" is 7 characters. For example, "pkg.PGM$class$CLS$1" gives pgmId
		// "pkg.PGM::CLS"; with no '$' after the marker, nothing changes.
		int iCnf = pgmId.indexOf("$class$");
		int inner = -1;
		// paragraphs are profiled for call programs, classes and inner classes
		boolean instrPars = iscall;
		if (iCnf >= 0) {
			if ((inner = pgmId.indexOf('$', iCnf + 7)) >= 0) {
				pgmId = pgmId.substring(0, iCnf) + "::"
					+ pgmId.substring(iCnf + 7, inner);
				instrPars = true;
				// Every constructor bumps the Program count, so each instance creation is counted.
				for (CtConstructor cc : ctClass.getConstructors()) {
					sbPMtd.setLength(lenCIMtd);
					sbPMtd.append(pgmId);
					sbPMtd.append("\"," + debug + ").count++;");
					cc.insertBefore(sbPMtd.toString());
				}
			}
		} else if (pgmId.matches(".+\\$\\d*inner_\\d+")) {
			CtClass enclosing = ctClass.getDeclaringClass();
			if (enclosing != null) {
				pgmId = enclosing.getName();
				instrPars = true;
			}
		}
		// The counters give unique field names: $paragraph$0, $paragraph$1, … and $program$0, ….
		int iFld = 0, iPgm = 0;
		ctClass.addField(new CtField(profClass,prInst,ctClass),prMtd+")");
		for (CtMethod method : methods) {
			String mName = method.getName();
			boolean isEP;
			// Each method named "call" in a VelteraCall class, overloads included, gets its own
			// Program field and count.
			if (iscall && "call".equals(mName)) {
				sbPInstr.setLength(lenPgmArg);
				sbPInstr.append(iPgm++);
				sbPMtd.setLength(lenCIMtd);
				sbPMtd.append(pgmId);
				sbPMtd.append("\"," + debug + ")");
				ctClass.addField(new CtField(pgmClass, sbPInstr.toString(), ctClass),
					sbPMtd.toString());
				sbPInstr.append(".count++;");
				method.insertBefore(sbPInstr.toString());
			} else if ((isEP = mName.startsWith(EP_PREFIX))
				|| (instrPars && isUpperCase(mName)
				&& !mName.startsWith("EXEC_SQL_DECLARE_CURSOR$$"))) {
				if (isEP) {
					mName = "(ENTRY) "
						+ mName.substring(EP_PREFIX.length()).toUpperCase();
				}
				
				int ipar;
				// "P1$$S1$x" becomes "P1 of S1" (the text after the next '$' is dropped), and
				// "S1$$S1" becomes "S1 section".
				if ((ipar = mName.indexOf("$$")) >= 0) {
					String sect = mName.substring(ipar + 2);
					String par = mName.substring(0, ipar);
					int sdom;
					if ((sdom = sect.indexOf('$')) >= 0) {
						sect = sect.substring(0, sdom);
					}
					if (par.equals(sect)) {
						mName = par + " section";
					} else {
						mName = par + " of " + sect;
					}
				}
				
				// Builds the Paragraph initializer from the profiler field, keyed by program id
				// and display name.
				sbStr.setLength(lenICnr);
				sbStr.append(pgmId);
				sbStr.append("\",\"");
				sbStr.append(mName);
				sbStr.append("\")");
				
				sbPar.setLength(lenIArg);
				sbPar.append(iFld++);
				ctClass.addField(
					new CtField(paragClass, sbPar.toString(), ctClass),
					sbStr.toString());
				
				sbMtd.setLength(lenIMtd);
				sbMtd.append(sbPar.toString());
				sbMtd.append(");");
				method.insertBefore(sbMtd.toString());
				
				// With asFinally set to true, exitPar also runs when the method exits by an
				// exception, which keeps enter and exit calls paired.
				method.insertAfter(oMtd, true);
			}
		}
		transformedClassNames.put(ctClass.getName(), debug);
	}
}
