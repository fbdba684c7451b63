/*
 * Rewrites class bytes with Javassist so that chosen methods report to a Profiler. The agent entry
 * point filters class names by include and exclude regex lists, and the byte-level transform
 * decides whether a class is eligible. The CtClass-level transform then adds a $profiler$ field,
 * plus a Paragraph field with enterPar/exitPar calls for each chosen method, and Program counters.
 * Each rewritten class is recorded with its debug flag so that a nested class loaded later can
 * reuse it.
 */
package com.veltera.profiler;

import java.io.ByteArrayInputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.IllegalClassFormatException;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
	 * Methods with this prefix are always instrumented, labelled "(ENTRY) " plus the rest of the
	 * name in upper case.
	 */
	private static final String EP_PREFIX = "_entry_" + "Point$";
	
	private static final Set<String> invalidPackageNames;
	static {
		Set<String> set = new HashSet<>();
		set.add("com.veltera.lib");
		set.add("com.veltera.lib_n");
		set.add("com.veltera.so");
		set.add("com.veltera.son");
		invalidPackageNames = Collections.unmodifiableSet(set);
	}

	private static final String prClass = Profiler.class.getName();
	/**
	 * These are Java source fragments compiled into the target class. Each len value is a prefix
	 * length, so a StringBuilder is cut back to its prefix with setLength and reused for each
	 * method.
	 */
	private static final String prMtd = prClass + ".getProfiler(";
	private static final String prInst = "$profiler$";
	/**
	 * These are field base names. A per-class counter is appended, giving $program$0,
	 * $paragraph$0, $paragraph$1 and so on.
	 */
	private static final String pgmInst = "$program$";
	private static final int lenPgmArg = pgmInst.length();
	private static final String iArg = "$paragraph$";
	private static final int lenIArg = iArg.length();
	private static final String iCnr = prInst + ".getParagraph(\"";
	private static final int lenICnr = iCnr.length();
	private static final String iMtd = prInst + ".enterPar(";
	private static final int lenIMtd = iMtd.length();
	/**
	 * Inserted as a finally block, so exitPar runs both when the method returns and when it
	 * throws.
	 */
	private static final String oMtd = prInst + ".exitPar();";
	/** "" (shared profiler) or the id of the profiler the injected getProfiler calls take. */
	private final String prId;
	/**
	 * Profiler id 3 gives ...Profiler.getProfiler(3).getProgram(" and the shared profiler gives
	 * getProfiler().getProgram(".
	 */
	private final String ciMtd;
	private final int lenCIMtd;

	private final ClassPool classPool;
	private final CtClass profClass;
	private final CtClass paragClass;
	private final CtClass pgmClass;

    private final Pattern[] inclRegExp;
    private final Pattern[] exclRegExp;
    
    private Map<String, Boolean> transformedClassNames = new ConcurrentHashMap<>();
    
    /**
     * True when no character is lower case: MAIN-PARA and X1$$Y2 pass, Main fails, and an empty
     * name passes.
     */
    private static final boolean isUpperCase(String s) {
        for (int i = 0, l = s.length(); i < l; ++i)
            if (Character.isLowerCase(s.charAt(i)))
                return false;
        return true;
    }
	
	public Transformer(String incl, String excl) throws Exception {
		this("", incl, excl);
	}

	/**
	 * Instrumented classes report to the profiler of this id (Profiler.getProfiler(int)), not to
	 * the shared one.
	 */
	public Transformer(int profilerId, String incl, String excl) throws Exception {
		this(Integer.toString(profilerId), incl, excl);
	}

	/**
	 * The default pool is used if it resolves Profiler. Otherwise a child pool that also searches
	 * the default pool's class loader is used.
	 */
	private Transformer(String prId, String incl, String excl) throws Exception {
		this.prId = prId;
		ciMtd = prMtd + prId + ").getProgram(\"";
		lenCIMtd = ciMtd.length();
		ClassPool cp = ClassPool.getDefault();
		CtClass prClass;
		try {
			prClass = cp.get(Profiler.class.getName());
		} catch (Exception e1) {
			ClassLoader loader = cp.getClassLoader();
			cp = new ClassPool(cp);
			cp.appendClassPath(new LoaderClassPath(loader));
			prClass = cp.get(Profiler.class.getName());
		}
		classPool = cp;
		profClass = prClass;

		paragClass = classPool.get(Paragraph.class.getName());
		pgmClass = classPool.get(Program.class.getName());

        // A null or empty list leaves the array null, meaning no filter. Items are split on
        // commas, so a pattern cannot contain one.
        if (incl != null && incl.length() > 0) {
            String[] incls = incl.split(",");
            inclRegExp = new Pattern[incls.length];
            for (int i = 0; i < inclRegExp.length; ++i)
                inclRegExp[i] = Pattern.compile(incls[i]);
        } else {
            inclRegExp = null;
        }

        if (excl != null && excl.length() > 0) {
            String[] excls = excl.split(",");
            exclRegExp = new Pattern[excls.length];
            for (int i = 0; i < exclRegExp.length; ++i)
                exclRegExp[i] = Pattern.compile(excls[i]);
        } else {
            exclRegExp = null;
        }

	}
	
	/**
	 * A name needs a full match with some include pattern, if any exist, and with no exclude
	 * pattern. Include com/app/.* with exclude .*Test accepts com/app/Foo and rejects
	 * com/app/FooTest.
	 */
	public boolean matches(String name) {
	    boolean match = true;
	    if (inclRegExp != null && inclRegExp.length > 0)
	    {
	        match = false;
    	    for (int i = 0; i < inclRegExp.length; ++i)
    	        if (inclRegExp[i].matcher(name).matches()) {
    	            match = true;
    	            break;
    	        }
	    }
	    
	    if (match && exclRegExp != null && exclRegExp.length > 0)
	    {
    	    for (int i = 0; i < exclRegExp.length; ++i)
    	        if (exclRegExp[i].matcher(name).matches()) {
    	            match = false;
                    break;
    	        }
	    }

	    return match;
	}

	/**
	 * className arrives in JVM internal slash form, which is what the patterns see. Any failure is
	 * printed and the original bytes are returned, so the class loads unchanged.
	 */
	public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined, ProtectionDomain protectionDomain, byte[] classfileBuffer) throws IllegalClassFormatException {
	    byte[] ret = classfileBuffer;
		if (matches(className)) {
			try {
				CtClass cc[] = new CtClass[1];
				ret = transform(classfileBuffer, null, cc);
				cc[0].detach();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Uses the given debug flag and skips both the name filter and check.
	 */
	public byte[] transformBytes(byte[] classfileBuffer, boolean debug) throws Throwable {
		CtClass cc[] = new CtClass[1];
		byte[] ret = transform(classfileBuffer, debug, cc);
		cc[0].detach();
		return ret;
	}

	/**
	 * Only VelteraClass implementers outside the runtime library packages are instrumented.
	 */
	private static boolean check(final CtClass cc) {
		if (cc.isInterface())
			return false;
		try {
			// Only cc's own declared interfaces and their super-interfaces are searched. An
			// unresolvable type makes the class ineligible.
			if (! Implements(cc, "com.veltera.rts.VelteraClass"))
				return false;
			String pkgName = cc.getPackageName();
			// Default-package classes pass. Otherwise the exact package must not be listed, so
			// subpackages of listed packages still pass.
			return pkgName == null || pkgName.length() == 0 || ! invalidPackageNames.contains(pkgName);
		} catch (NotFoundException e) {
			return false;
		}
	}
	
	private static boolean Implements(final CtClass cc, final String name) throws NotFoundException {
		return Implements(cc, name, new HashSet<String>());
	}
	private static boolean Implements(final CtClass cc, final String name, Set<String> done) throws NotFoundException {
		for (CtClass ic : cc.getInterfaces()) {
			String n = ic.getName();
			if (done.contains(n))
				continue;
			if (name.equals(n))
				return true;
			done.add(n);
			if(Implements(ic, name, done))
				return true;
		}
		return false;
	}
	
	/**
	 * A null debug means agent mode: debug is inferred from VelteraDebugger and filtered by check.
	 */
	private final byte[] transform(byte[] classfileBuffer, Boolean debug, CtClass cc[]) throws Throwable {
		byte[] ret = classfileBuffer;
		cc[0] = classPool.makeClass(new ByteArrayInputStream(classfileBuffer));
		// A class failing check is still instrumented when its declaring class was transformed
		// earlier, and it takes that class's recorded flag, so this depends on the outer class
		// being loaded first. Otherwise the flag is whether the class implements VelteraDebugger.
		if (debug == null) {
		    Boolean b = Implements(cc[0], "com.veltera.debugger.VelteraDebugger");
		    boolean ok;
		    CtClass cc1;
		    if (!(ok = check(cc[0])) && (cc1 = cc[0].getDeclaringClass()) != null && (b = transformedClassNames.get(cc1.getName())) != null)
		        ok = true;
			if (ok) {
				transform(cc[0], b);
				ret = cc[0].toBytecode();
			}
		} else {
			transform(cc[0], debug);
			ret = cc[0].toBytecode();
		}
		return ret;
	}
	
	private final void transform(CtClass cc, Boolean debug) throws Throwable {
		boolean isCall = Implements(cc, "com.veltera.rts.VelteraCall");
		CtMethod mm[] = cc.getDeclaredMethods();
		StringBuilder sb1 = new StringBuilder(iMtd);
		StringBuilder sb2 = new StringBuilder(iArg);
		StringBuilder sb3 = new StringBuilder(iCnr);
		StringBuilder sb4 = new StringBuilder(pgmInst);
		StringBuilder sb5 = new StringBuilder(ciMtd);
		boolean entry;
		String name = cc.getName();
		// For example, a.B$class$C$x reports as program a.B::C, each constructor increments that
		// program's count, and upper-case methods become paragraphs; 7 is the length of "$class$".
		// Without a later '$', only VelteraCall classes get paragraphs.
		int p = name.indexOf("$class$");
		int iNum = 0, pNum = 0, m_length = mm.length;
		if (p >= 0) {
		    int c = name.indexOf('$', p + 7); 
		    if (c >= 0) {
                name = name.substring(0, p) + "::" + name.substring(p + 7, c);
                entry = true;
                for (CtConstructor cCnr : cc.getConstructors()) {
                    sb5.setLength(lenCIMtd);
                    sb5.append(name);
                    sb5.append("\"," + debug + ").count++;");
                    cCnr.insertBefore(sb5.toString());
                }
		    } else {
		        entry = isCall;
		    }
		} else {
		    CtClass declaring;
	        // Names like a.B$inner_3 or a.B$2inner_3 report under the declaring class's name and
	        // get paragraphs for their upper-case methods.
	        if (name.matches(".+\\$\\d*inner_\\d+") && (declaring = cc.getDeclaringClass()) != null) {
	            name = declaring.getName();
                entry = true;// for all patterned inner classes...
	        } else {
                entry = isCall;
	        }
		}
		// Added before any Paragraph field because the initializers of those fields dereference
		// it.
		cc.addField(new CtField(profClass, prInst, cc), prMtd + prId + ")");
		for (int i = 0; i < m_length; ++i) {
			CtMethod mtd = mm[i];
			String mn = mtd.getName();
			// Each call method of a VelteraCall class gets its own Program field and increments
			// that field's count on entry. Such a method never becomes a paragraph.
			if (isCall && "call".equals(mn)) {
			    sb4.setLength(lenPgmArg);
			    sb4.append(pNum++);
                sb5.setLength(lenCIMtd);
                sb5.append(name);
                sb5.append("\"," + debug + ")");
                cc.addField(new CtField(pgmClass, sb4.toString(),cc), sb5.toString());
                sb4.append(".count++;");
                mtd.insertBefore(sb4.toString());
				continue;
			}
			boolean entryPoint;
			// Entry-point methods qualify regardless of case. Cursor-declaration methods are
			// excluded even when they are in upper case.
			if ((entryPoint = mn.startsWith(EP_PREFIX)) || (entry && isUpperCase(mn) && !mn.startsWith("EXEC_SQL_DECLARE_CURSOR$$"))) {
			    if (entryPoint)
			        mn = "(ENTRY) " + mn.substring(EP_PREFIX.length()).toUpperCase();
                // P1$$S1$7 becomes "P1 of S1", with the part after $$ cut at its next '$'. A$$A
                // becomes "A section".
                if ((p = mn.indexOf("$$")) >= 0) {
                    String m1 = mn.substring(p + 2);
                    mn = mn.substring(0, p);

                    if ((p = m1.indexOf('$')) >= 0)
                        m1 = m1.substring(0, p);
                    if (mn.equals(m1))
                        m1 = mn + " section";
                    else
                        m1 = mn + " of " + m1;
                    mn = m1;
                }
				sb3.setLength(lenICnr);
				sb3.append(name);
				sb3.append("\",\"");
				sb3.append(mn);
				sb3.append("\")");

			    sb2.setLength(lenIArg);
			    sb2.append(iNum++);
				cc.addField(new CtField(paragClass, sb2.toString(), cc), sb3.toString());

				sb1.setLength(lenIMtd);
				sb1.append(sb2.toString());
				sb1.append(");");
				mtd.insertBefore(sb1.toString());

				mtd.insertAfter(oMtd, true);
			}
		}
		// Recorded only after every insertion has succeeded, so a class whose rewrite throws is
		// not recorded for its nested classes.
		transformedClassNames.put(cc.getName(),debug);
	}
}
