/*
 * Converts a Java exception's stack trace into a trace of COBOL programs, paragraphs and source
 * lines. The constructor loads the class of each frame, caching it with the SMAP read from its
 * class file, and maps Java line numbers to COBOL lines. It keeps only frames of program and
 * module classes whose method names start with '_' or an uppercase letter, plus the Java frames
 * above the first COBOL frame. printStackTrace and toString render these arrays and fall back to
 * the plain Java trace when no COBOL trace was built. When .exception.dump is set, the constructor
 * also records the innermost program's variables through DumpCreator.
 */
package com.veltera.rts;

import com.veltera.rts_n.Factory;

import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Maps a Java exception's stack trace to COBOL programs and paragraphs.
 */
@SuppressWarnings("unchecked")
public class LayoutExceptionCobol {
  public final static String rcsid = "$Id: LayoutExceptionCobol.java 19597 2015-03-04 13:02:24Z dev_user $";
  public final static String eol  = System.getProperty("line.separator", "\n");
  
  /**
   * The wrapped throwable, printed as is when stackTrace is null.
   */
  Throwable exc;
  /**
   * COBOL frames, innermost first; stays null when .exception.java is true or mapping fails before
   * the arrays are built, and may be empty.
   */
  private MyStackTraceElement[] stackTrace;
  /**
   * Java frames that lie above the first COBOL frame of the trace.
   */
  private StackTraceElement[] javaTopTrace;
  private String msg;
  /**
   * Keyed by frame class name, so a class that appears in several frames is loaded and its SMAP
   * parsed only once per instance.
   */
  private Hashtable classes = new Hashtable();
  
  /**
   * Stays null unless dump() ran, and is then appended to the printed trace.
   */
  private StringBuffer	dumpInfo;
  private final DumpCreator dumpCreator;
  
  private static class ClassAndSmap {
    Class clazz; SMAPReader smap;
  }
  
  /**
   * True for any text Double.parseDouble accepts, such as "42" or "1e3"; the constructor then
   * wraps such a message with the exception class name.
   */
  static boolean isNumber(String msg) {
    try {
      Double.parseDouble(msg);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Uses the DumpCreator of the rts_n package.
   */
  public LayoutExceptionCobol(Throwable e) {
    this(e, new com.veltera.rts_n.DumpCreator());
  }

  /**
   * @param dumpCreator dumps the program's variables when .exception.dump is set
   */
  public LayoutExceptionCobol(Throwable e, DumpCreator dumpCreator) {
    exc = e;
    this.dumpCreator = dumpCreator;
    msg = e.getLocalizedMessage();
    // A NullPointerException with no message becomes "java.lang.NullPointerException caught!
    // (null)"; a message of "5" becomes "... caught! (5)".
    if (msg == null || msg.length() == 0 || isNumber(msg)) {
      msg = e.getClass().getName() + " caught! (" + msg + ")";
    }
    if (Config.getBooleanProperty(".exception.java", false) == false) {
      try {
        StackTraceElement[] st = e.getStackTrace();
        Vector cobSt = new Vector();
        Vector javaSt = new Vector();
        // Once set, later non-COBOL frames are no longer kept, so javaSt holds only the frames
        // above the first program frame.
        boolean foundCobol = false;
        String s;
        int    i;
        ClassAndSmap cas;
        CallLoader ld = Factory.getLoader();
        for (i = 0; i < st.length; i++) {
          s = st[i].getClassName();
          if ((cas = (ClassAndSmap)classes.get(s)) == null) {
            cas = new ClassAndSmap();
            try {
              if (ld != null) {
                try {
                  Config.setProperty(".tracelevel", "0");
                  cas.clazz = ld.loadClass(s);
                } catch (ClassNotFoundException notFound) {
                  cas.clazz = Class.forName(s);
                }
              } else {
                cas.clazz = Class.forName(s);
              }
            } catch (NoClassDefFoundError notDefined) {
              // A class whose definition cannot be loaded is recorded as Unloaded, so its frame is
              // still reported under its own name further down.
              cas.clazz = unloadedClass == null ? (unloadedClass = classForName("com.veltera.rts_n.Unloaded")) : unloadedClass;
            }
            String res = cas.clazz.getName();
            // Strips the package: "com.x.Prog" becomes "Prog", since getResourceAsStream resolves
            // the name relative to the class's package.
            int k = res.lastIndexOf('.');
            if (k >= 0) {
              res = res.substring(k + 1, res.length());
            }
            // For nested module classes, the text after '$' is cut, so "Prog$Inner" reads the
            // resource of "Prog.class", which holds the SMAP. Programs are modules too (VelteraCall
            // extends VelteraModule) but keep their own name, e.g. "C$TRIM".
            if (cas.clazz.getEnclosingClass() != null && (velteraModuleClass == null ? (velteraModuleClass = classForName("com.veltera.rts.VelteraModule")) : velteraModuleClass).isAssignableFrom(cas.clazz)) {
              k = res.indexOf('$');
              if (k > 0)
                res = res.substring(0, k);
            }
            res += ".class";
            // The SMAP is read from the class file next to the class; a class without one (a Java
            // frame) is read as not required, and isOk reports it.
            cas.smap = new SMAPReader(cas.clazz.getResourceAsStream(res), false);
            classes.put(s, cas);
          }
          // isOk is false for classes without a SMAP, which then fall through to the branches
          // below.
          if (cas.smap.isOk()) {
            SMAPReader.CobolInfo ci = cas.smap.getLineInfo(st[i].getLineNumber());
            foundCobol = true;
            if ((velteraCallClass == null ? (velteraCallClass = classForName("com.veltera.rts.VelteraCall")) : velteraCallClass).isAssignableFrom(cas.clazz) ||
                (velteraModuleClass == null ? (velteraModuleClass = classForName("com.veltera.rts.VelteraModule")) : velteraModuleClass).isAssignableFrom(cas.clazz)) {
              String mthd = st[i].getMethodName();
              char mthd1chr = mthd.charAt(0);
              // Frames whose methods start with a lowercase letter are skipped, though foundCobol
              // has already been set for them.
              if (mthd1chr == '_' || Character.isUpperCase(mthd1chr)) {
                cobSt.addElement(new MyStackTraceElement(st[i].getClassName(), st[i].getMethodName(), ci.fileName, ci.line, cas.clazz));
              }
            }
          } else if ((unloadedClass == null ? (unloadedClass = classForName("com.veltera.rts_n.Unloaded")) : unloadedClass) == cas.clazz) {
            foundCobol = true;
            String mthd = st[i].getMethodName();
            cobSt.addElement(new MyStackTraceElement(st[i].getClassName(), mthd, null, 0, cas.clazz, s));
          } else if ((velteraCallClass == null ? (velteraCallClass = classForName("com.veltera.rts.VelteraCall")) : velteraCallClass).isAssignableFrom(cas.clazz) ||
                     (velteraModuleClass == null ? (velteraModuleClass = classForName("com.veltera.rts.VelteraModule")) : velteraModuleClass).isAssignableFrom(cas.clazz)) {
            foundCobol = true;
            String mthd = st[i].getMethodName();
            char mthd1chr = mthd.charAt(0);
            if (mthd1chr == '_' || Character.isUpperCase(mthd1chr)) {
              cobSt.addElement(new MyStackTraceElement(st[i].getClassName(), mthd, null, 0, cas.clazz));
            }
          } else if (!foundCobol) {
            javaSt.addElement(st[i]);
          }
        }
        stackTrace = new MyStackTraceElement[cobSt.size()];
        for (i = 0; i < stackTrace.length; i++) {
          stackTrace[i] = (MyStackTraceElement)cobSt.elementAt(i);
        }
        javaTopTrace = new StackTraceElement[javaSt.size()];
        for (i = 0; i < javaTopTrace.length; i++) {
          javaTopTrace[i] = (StackTraceElement)javaSt.elementAt(i);
        }
        // Runs after both arrays are filled, because dump reads stackTrace[0].
        if (Config.getBooleanProperty(".exception.dump", false)) {
        	dump();
        }
      } catch (Throwable ex) {
        // The error is printed to stdout; if it happened before the arrays were built, stackTrace
        // stays null and the Java trace is used.
        System.out.println(ex);
      }
    }
  }
  
  /**
   * Returns the display name of the innermost COBOL frame, or "ads-dump" when there is none.
   */
  public String getName() {
    if (stackTrace != null && stackTrace.length > 0) {
      return stackTrace[0].name;
    } else {
      return "ads-dump";
    }
  }

  public String getLocalizedMessage() {
    return msg;
  }

  /**
   * pw is not used; the result is msg plus only the innermost frame, such as "msg  in program
   * PROG, paragraph MAIN (prog.cbl:120)".
   */
  public String toString(PrintWriter pw) {
    if (stackTrace == null) {
      return exc.toString();
    }
    StringBuffer Return = new StringBuffer();
    Return.append(msg);
    if (stackTrace.length > 0) {
      Return.append("  in ");
      Return.append(stackTrace[0].toString());
    }
    return Return.toString();
  }

  /**
   * Prints msg, then the innermost frame after "  in " and outer frames indented, then the Java
   * top frames in parentheses, then any dump text.
   */
  public void printStackTrace(PrintWriter pw) {
    if (pw == null) {
      // DebuggerHelper passes null: the trace goes to System.err.
      pw = new PrintWriter(System.err, true);
    }
    if (stackTrace == null) {
      exc.printStackTrace(pw);
    } else {
      StringBuffer Return = new StringBuffer();
      Return.append(msg);
      Return.append(eol);
      if (stackTrace.length > 0) {
        Return.append("  in ");
        Return.append(stackTrace[0].toString());
        Return.append(eol);
        for (int i = 1; i < stackTrace.length; i++) {
          Return.append("     ");
          Return.append(stackTrace[i].toString());
          Return.append(eol);
        }
      }
      if (javaTopTrace != null && javaTopTrace.length > 0) {
        Return.append("(Top of stack)");
        Return.append(eol);
        for (int i = 0; i < javaTopTrace.length; i++) {
          Return.append("   (");
          Return.append(javaTopTrace[i].toString());
          Return.append(")");
          Return.append(eol);
        }
      }
      if (dumpInfo != null) {
        Return.append(dumpInfo);
      }
      pw.print(Return.toString());
    }
  }

  /**
   * Reads only the innermost COBOL frame: it fetches that program's instance from the call manager
   * by class name, lists every loaded program and dumps those declared fields of the program's
   * class that DumpCreator.isVar accepts.
   */
  private void dump() {
    CallManager	calls = Factory.getCalls();
    String eol = System.getProperty("line.separator", "\n");
    dumpInfo = new StringBuffer();
    dumpInfo.append("=== Dump created: ");
    dumpInfo.append(new Date());
    dumpInfo.append(eol);
	    		
    if (stackTrace != null && stackTrace.length > 0) {
      Class classToDump = stackTrace[0].clazz;
      Object objectToDump = (Object)calls.get(stackTrace[0].declaringClass);
      dumpInfo.append("=== Program: ");
      dumpInfo.append(classToDump.getName());
      // Compile and required version information is added only for VelteraClass instances.
      if (objectToDump instanceof VelteraClass) {
      	dumpInfo.append(", compiled: ");
      	dumpInfo.append(((VelteraClass)objectToDump).velteraVersion());
      	dumpInfo.append(", requires: ");
      	dumpInfo.append(((VelteraClass)objectToDump).velteraRequired());
      }
      dumpInfo.append(eol);
  		
      dumpInfo.append("=== Command line arguments: ");
      String[] gArgs = Factory.get().gArgs;
      if (gArgs != null) {
        for (int i = 0; i < gArgs.length; i++)
          dumpInfo.append(gArgs[i] + " ");
      }
      dumpInfo.append(eol);

      dumpInfo.append("=== velteRa Version: ");
      dumpInfo.append(Version.getVersion());
      dumpInfo.append(eol);
	    		
      dumpInfo.append("=== Java version: ");
      dumpInfo.append(System.getProperty("java.version"));
      dumpInfo.append(" ");
      dumpInfo.append(System.getProperty("java.vendor"));
      dumpInfo.append(eol);
	    		
      dumpInfo.append("=== Current loaded programs ===");
      dumpInfo.append(eol);
	    		
      Iterator en = calls.keySet().iterator();
      while (en.hasNext()) {
        dumpInfo.append(" ");
        dumpInfo.append(en.next());
        dumpInfo.append(eol);
      }
	    		
      dumpInfo.append("=== Memory dump ===");
      dumpInfo.append(eol);

      // When the program has no instance in the call manager, the memory section stays empty.
      if (objectToDump != null) {
        Field[] f = classToDump.getDeclaredFields();
        for (int i = 0; i < f.length; i++) {
          if (dumpCreator.isVar(f[i].getType())) {
            try {
              // Lets private fields of the program instance be read.
              f[i].setAccessible(true);
              Object fieldValue = f[i].get(objectToDump);
              try {
                // Only top-level, non-final variables are dumped (see DumpCreator.dump); child
                // items are expected to appear through their parent's dump.
                dumpCreator.dump(fieldValue, dumpInfo, eol);
              } catch (Throwable ex) {
                // A field that fails to dump is reported on stdout and the loop goes on with the
                // next field.
                System.out.println(""+f[i].getName()+","+ex);
              }
            } catch (IllegalAccessException ex) {
              // A field that cannot be read gets a marker line instead of its value.
              dumpInfo.append(f[i].getName());
              dumpInfo.append("(informations unavailable)");
              dumpInfo.append(eol);
            }
          }
        }
      }
    } else {
      // With no COBOL frames there is no program to describe.
      dumpInfo.append("!!! NO INFORMATION AVAILABLE !");
      dumpInfo.append(eol);
    }
  }

  /**
   * One COBOL frame; name is the class's name, or the frame's own class name for Unloaded frames.
   */
  private static class MyStackTraceElement {
    public final String declaringClass;
    public final String methodName;
    public final String fileName;
    public final int	lineNumber;
    public final Class	clazz;
    public final String	name;
    
    MyStackTraceElement(String declaringClass, String methodName, String fileName, int lineNumber, Class clazz) {
      this(declaringClass, methodName, fileName, lineNumber, clazz, clazz.getName());
    }

    MyStackTraceElement(String declaringClass, String methodName, String fileName, int lineNumber, Class clazz, String name) {
      this.declaringClass = declaringClass;
      this.methodName = methodName;
      this.fileName = fileName;
      this.lineNumber = lineNumber;
      this.clazz = clazz;
      this.name  = name;
    }

    public String toString() {
      StringBuffer Return = new StringBuffer();
      if ((velteraCallClass == null ? (velteraCallClass = classForName("com.veltera.rts.VelteraCall")) : velteraCallClass).isAssignableFrom(clazz)) {
        Return.append("program "); Return.append(declaringClass);
      } else {
        Return.append("class ");
        // For "Acct$m$Post$P" this gives endClass 4, startMth 6 and endMth 11, shown as "class
        // Acct, method Post"; "Acct$Inner" has no second '$', so the whole name is shown.
        int endClass = declaringClass.indexOf('$');
        int startMth = declaringClass.indexOf('$', endClass + 1);
        int endMth = declaringClass.indexOf('$', startMth + 1);
        if (endClass > 0 && startMth > endClass) {
          Return.append(declaringClass.substring(0, endClass));
          Return.append(", method ");
          if (endMth > startMth) {
            Return.append(declaringClass.substring(startMth + 1, endMth));
          } else {
            Return.append(declaringClass.substring(startMth + 1));
          }
        } else {
          Return.append(declaringClass);
        }
      }
      // The prefix is 13 characters long, so "_entry_Point$ALT" is shown as ", entry ALT".
      if (methodName.startsWith("_entry_Point$")) {
        Return.append(", entry ");
        Return.append(methodName.substring(13));
      } else {
        Return.append(", paragraph ");
        Return.append(methodName);
      }
      if (lineNumber > 0) {
        Return.append(" (");
        Return.append(fileName);
        Return.append(":");
        Return.append(lineNumber);
        Return.append(")");
      }
      return Return.toString();
    }
  }

  // lazily resolved classes, looked up by name
  static Class velteraCallClass, unloadedClass, velteraModuleClass;
  
  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError with the original as its cause, so
   * callers need not handle a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
