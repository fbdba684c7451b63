/*
 * Generates Java sources for an ActiveX control from three classes named on the command line: a
 * CoClass subclass, its event interface and its COM interface. The generated sources are a
 * listener interface, a container class extending OleContainer, and a BeanInfo for that container.
 * main inspects the classes by reflection and writes all three sources through separate
 * PrintStreams. Event descriptors are held in a buffer until the BeanInfo's property list is done,
 * and accessor pairs are collected in a table and written after the interface loop. It then
 * compiles the sources, removes them unless -jj was given, and passes the container name to
 * CopyGen.main.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

import java.beans.Introspector;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AXCompiler
{
    /**
     * Uses the platform line separator, or "\n" if the property is unset. Only the text buffered
     * in eventsDesc needs it, because println already ends the lines it writes.
     */
    public static final String eol = System.getProperty("line.separator", "\n");
    /**
     * Resolved when the class is initialized. If the class cannot be loaded, getClass throws and
     * main never runs.
     */
    private static final Class JCOM_ACTIVEX_OBJECT = getClass
        ("com.jniwrapper.win32.com.types.CoClass");
    /**
     * Collects accessors for one property name while interface methods are scanned. type comes
     * from the first accessor seen. readMethod and writeMethod hold the capitalized names of
     * generated container methods, or null when there is no usable accessor of that kind.
     */
    private static class Property {
        String readMethod;
        String writeMethod;
        Class type;
        Property(String readMethod, String writeMethod, Class type) {
            this.readMethod = readMethod;
            this.writeMethod = writeMethod;
            this.type = type;
        }
    }
    /**
     * Arguments are an optional leading -jj and then three fully qualified class names, consumed
     * in order through idx.
     */
    public static void main(String[] args) throws Exception
    {
        final String usage = "usage: AXCompiler [-jj] activexclass axlistenerclass cominterfaceclass";

        Config.markCurrentThread();

        // controllo nr. dei parametri
        if (args.length < 3) {
            System.err.println(usage);
            System.exit(-1);
        }
        // i and j are shared counters, reused by every loop below.
        int i = 0, j = 0;

        boolean keepJavaFiles = false;
        int idx = 0;
        // -jj is recognised only as the first argument and then requires four arguments in total.
        // For example, "-jj a.Btn a.BtnEvents a.IBtn" leaves idx at 1.
        if (args[idx].equalsIgnoreCase("-jj")) {
            if (args.length < 4) {
                System.err.println(usage);
                System.exit(-1);
            }
            ++idx;
            keepJavaFiles = true;
        }

        // tabella perle proprieta' del ActiveX
        final Hashtable properties = new Hashtable();
        // A name that cannot be loaded makes getClass throw a RuntimeException, so main stops with
        // that exception instead of printing the usage text.
        final Class activeXClass = getClass(args[idx++]);
        // The first class must be assignable to CoClass; if not, the program exits with status -2.
        if (!JCOM_ACTIVEX_OBJECT.isAssignableFrom(activeXClass)) {
            System.err.println("class '" + activeXClass.getName() + "' doesn't extend " +
                               JCOM_ACTIVEX_OBJECT.getName());
            System.exit(-2);
        }
        final Class listenerClass = getClass(args[idx++]);
        Method[] f = null;
        final Class interfaceClass = getClass(args[idx++]);
        // trova il nome unqualified dell'ActiveX
        String AXName = activeXClass.getName();
        int lastIndexOf;
        // Strips the package, so "com.x.PushButton" becomes "PushButton"; a name without a dot is
        // used whole.
        if ((lastIndexOf = AXName.lastIndexOf('.')) >= 0) {
            AXName = AXName.substring(lastIndexOf + 1);
        }

        // crea i nomi appropriati tipo :

        // Nome corretto : PushButton

        // public static class PushButtonEvent

        // public interface PushButtonListener

        // public class PushButtonContainer

        // public class PushButtonContainerBeanInfo

        final String eventClassName = AXName + "Event";
        final String listenerName = AXName + "Listener";
        final String containerName = AXName + "Container";
        final String biContainerName = containerName + "BeanInfo";
        // costruisce il nome della classe server del listener
        String listenerQualifiedName = listenerClass.getName();
        String serverClassName;
        // Inserts a "server" package and appends "Server". For example, "com.x.BtnEvents" gives
        // "com.x.server" + ".BtnEvents" + "Server" = "com.x.server.BtnEventsServer", and an
        // unqualified "BtnEvents" gives "server.BtnEventsServer". The generated event class
        // extends this class, so it must be loadable when the sources are compiled.
        if ((lastIndexOf = listenerQualifiedName.lastIndexOf('.')) >= 0) {
            final String newQualPath = listenerQualifiedName.substring(0, lastIndexOf + 1) +
                                 "server";
            serverClassName = newQualPath + listenerQualifiedName.substring(lastIndexOf) +
                              "Server";
        } else {
            serverClassName = "server." + listenerQualifiedName + "Server";
        }

        // crea il file di BeanInfo del container
        final PrintStream biFile = new PrintStream(
            new FileOutputStream(biContainerName + ".java"));
        // definisce gli eventi
        final StringBuffer eventsDesc = new StringBuffer();
        // Event descriptors go into a buffer because the BeanInfo writes getPropertyDescriptors
        // first. The MethodDescriptor entries are known only after the listener loop, and the
        // whole buffer is printed at the end.
        eventsDesc.append("   public EventSetDescriptor[] getEventSetDescriptors() {" + eol);
        eventsDesc.append("   try {" + eol);
        eventsDesc
            .append("      return new EventSetDescriptor[] {  new EventSetDescriptor(\"" + AXName
                    + "\"," + eol);
        eventsDesc.append("              " + listenerName + ".class," + eol);
        eventsDesc.append("              new MethodDescriptor[] {" + eol);
        // In the generated BeanInfo, getMethodDesc finds the listener method by name with a single
        // ActiveXEvent parameter. It wraps each description string in a ParameterDescriptor.
        biFile.println("import java.beans.*;");
        biFile.println("import com.veltera.gui.ActiveXEvent;");
        biFile.println("public class " + biContainerName
                       + " extends SimpleBeanInfo implements BeanInfo {");
        biFile
            .println("   private static MethodDescriptor getMethodDesc(String methName, String[] paramDesc) throws Exception {");
        biFile
            .println("      ParameterDescriptor[] params = new ParameterDescriptor[paramDesc.length];");
        biFile.println("      for(int i = 0; i < paramDesc.length; i++) {");
        biFile.println("         params[i] = new ParameterDescriptor();");
        biFile.println("         params[i].setShortDescription(paramDesc[i]);");
        biFile.println("      }");
        biFile.println("      return new MethodDescriptor(");
        biFile.println("         " + listenerName
                       + ".class.getMethod(methName, new Class[] { ActiveXEvent.class } ), params);");
        biFile.println("   }");
        biFile.println();
        // The PropertyDescriptor array opened here stays open until the interface loop has filled
        // properties; the entries and the closing brace are written after that loop.
        biFile.println("public PropertyDescriptor[] getPropertyDescriptors() {");
        biFile.println("   try {");
        biFile
            .println("      PropertyDescriptor[] Return = new PropertyDescriptor[] {");

        // crea il file del listener
        final PrintStream fp = new PrintStream(
            new FileOutputStream(listenerName + ".java"));
        // The listener interface gets one void method per public event method, each taking an
        // ActiveXEvent; its closing brace is written after both loops.
        fp.println("import java.util.EventListener;");
        fp.println("import com.veltera.gui.ActiveXEvent;");
        fp.println("public interface " + listenerName + " extends EventListener {");

        // crea il file del container
        final PrintStream fpContainer = new PrintStream(
            new FileOutputStream(containerName + ".java"));
        fpContainer.println("import com.jniwrapper.win32.com.IClassFactory;");
        fpContainer.println("import com.jniwrapper.win32.com.ComFunctions;");
        fpContainer.println("import com.jniwrapper.win32.com.CoInit;");
        fpContainer
            .println("import com.jniwrapper.win32.com.server.IClassFactoryServer;");
        fpContainer
            .println("import com.jniwrapper.win32.com.server.CoClassMetaInfo;");
        fpContainer.println("import com.jniwrapper.win32.com.types.IID;");
        fpContainer.println("import com.jniwrapper.win32.com.types.ClsCtx;");
        fpContainer
            .println("import com.jniwrapper.win32.com.impl.IClassFactory2Impl;");
        fpContainer.println("import com.jniwrapper.win32.automation.IDispatch;");
        fpContainer
            .println("import com.jniwrapper.win32.automation.OleMessageLoop;");
        fpContainer
            .println("import com.jniwrapper.win32.automation.OleContainer;");
        fpContainer
            .println("import com.jniwrapper.win32.automation.server.IDispatchVTBL;");
        fpContainer
            .println("import com.jniwrapper.win32.automation.impl.IDispatchImpl;");
        fpContainer
            .println("import com.jniwrapper.win32.automation.types.BStr;");
        fpContainer.println("import com.jniwrapper.win32.ole.IConnectionPoint;");
        fpContainer
            .println("import com.jniwrapper.win32.ole.impl.IConnectionPointContainerImpl;");
        fpContainer
            .println("import com.jniwrapper.win32.ole.impl.IOleObjectImpl;");
        fpContainer.println(
            "import com.jniwrapper.win32.ole.types.OleVerbs;");
        fpContainer.println("import com.jniwrapper.Pointer;");
        fpContainer.println("import com.veltera.gui.ActiveXEvent;");
        fpContainer.println("import com.veltera.gui.ActiveXContainer;");
        fpContainer.println("import java.util.Enumeration;");
        fpContainer.println("import java.util.Vector;");
        fpContainer.println("import java.lang.reflect.Proxy;");
        fpContainer.println("import java.lang.reflect.Method;");
        fpContainer.println("import java.lang.reflect.InvocationHandler;");
        // The static block makes Swing popup menus heavyweight so the embedded native control does
        // not cover them.
        fpContainer
            .println("public class " + containerName + " extends OleContainer implements ActiveXContainer {");
        fpContainer
            .println("   static { javax.swing.JPopupMenu.setDefaultLightWeightPopupEnabled(false); }");
        fpContainer.println();
        // The nested event class is the COM event sink. The class factory server creates its
        // instances, which keep the registered listeners, the container as event source, and a
        // flag recording which thread is currently dispatching.
        fpContainer.println("   public static class " + eventClassName + " extends "
                            + serverClassName + " {");
        fpContainer.println("      private Vector axListeners = new Vector();");
        fpContainer.println("      private Object source;");
        fpContainer.println("      private boolean isWaiting;");
        fpContainer.println("      private Thread ct;");
        fpContainer.println("      public " + eventClassName
                            + "(CoClassMetaInfo info) {");
        fpContainer.println("         super(info);");
        fpContainer.println("      }");
        // setWaiting(true) records the calling thread. isWaiting(t) is true only while a dispatch
        // runs and t is not that thread. Passing null, as the generated event methods do, is
        // therefore true during any dispatch: for a dispatch on thread T, isWaiting(T) is false
        // and isWaiting(null) is true.
        fpContainer
            .println("      synchronized void setWaiting(boolean w) {");
        fpContainer.println("         isWaiting = w;");
        fpContainer
            .println("         ct = w ? Thread.currentThread() : null;");
        fpContainer.println("      }");
        fpContainer
            .println("      synchronized boolean isWaiting(Thread t) {");
        fpContainer.println("         return isWaiting && ct != t;");
        fpContainer.println("      }");
        fpContainer.println("      public void addActiveXListener("
                            + listenerName + " l) {");
        fpContainer.println("         axListeners.addElement(l);");
        fpContainer.println("      }");
        fpContainer.println("      public void removeActiveXListener("
                            + listenerName + " l) {");
        fpContainer.println("         axListeners.removeElement(l);");
        fpContainer.println("      }");

        // ricavo i metodi implementati dall'interfaccia del listener
        // genero i codici per i metodi del listener
        f = listenerClass.getDeclaredMethods();
        // nomi gia' usati: i duplicati ricevono un suffisso numerico
        Hashtable funcNameHash = new Hashtable();
        for (i = 0; i < f.length; i++) {
            int m = f[i].getModifiers();
            // Only public methods become events.
            if (!Modifier.isPublic(m)) {
                continue;
            }
            fpContainer.print("      public ");
            String newEvName = null;
            final Integer num = (Integer) funcNameHash.get(f[i].getName());
            if (num != null) {
                newEvName = f[i].getName() + num;
                funcNameHash.put(f[i].getName(), new Integer(num.intValue() + 1));
            } else {
                newEvName = f[i].getName();
                funcNameHash.put(f[i].getName(), new Integer(2));
            }
            // Each event adds one getMethodDesc call whose description strings are the short
            // parameter type names.
            eventsDesc.append("                 getMethodDesc(\"" + newEvName + "\",new String[] {");
            fp.println("   public void " + newEvName+ "(ActiveXEvent evt);");
            // The override copies the event method's return type, with array types spelled out by
            // getArrayName.
            Class retType = f[i].getReturnType();
            if (retType.isArray()) {
                fpContainer.print(getArrayName(retType));
            } else {
                fpContainer.print(getClassName(retType));
            }
            fpContainer.print(" " + f[i].getName() + "(");
            Class[] paramTypes = f[i].getParameterTypes();
            String s;
            for (j = 0; j < paramTypes.length; j++) {
                if (paramTypes[j].isArray()) {
                    s = getArrayName(paramTypes[j]);
                } else {
                    s = getClassName(paramTypes[j]);
                }
                String shortName = s;
                int dotIdx;
                // Descriptions use the simple name: "java.lang.String" becomes "String", while
                // "int[]" is unchanged.
                if ((dotIdx = s.lastIndexOf('.')) >= 0) {
                    shortName = s.substring(dotIdx + 1);
                }
                eventsDesc.append("\"" + shortName + "\"");
                // Parameters are named arg1 to argN, matching the names getParametersCode writes
                // into the event's argument array.
                fpContainer.print(s + " arg" + (j + 1));
                if (j < paramTypes.length - 1) {
                    fpContainer.print(", ");
                    eventsDesc.append(",");
                }
            }
            fpContainer.print(")");
            eventsDesc.append("} )," + eol);
            // Declared exceptions are copied so the override has the same throws clause.
            Class[] excp = f[i].getExceptionTypes();
            if (excp.length > 0) {
                fpContainer.print(" throws ");
                for (j = 0; j < excp.length; j++) {
                    fpContainer.print(excp[j].getName());
                    if (j < excp.length - 1) {
                        fpContainer.print(", ");
                    }
                }
            }

            fpContainer.println(" {");
            // A nested or concurrent event is ignored while a dispatch is in progress. setWaiting
            // is reset even if a listener throws.
            fpContainer.println("         if(!isWaiting(null)) {");
            // The event carries the container as source and the boxed arguments. For (int, String)
            // the text is "new Object[] { new Integer(arg1),arg2}". Listeners are then called in
            // the order they were added.
            fpContainer
                .print("            ActiveXEvent evt = new ActiveXEvent(source,");
            fpContainer.print(getParametersCode(paramTypes));
            fpContainer.println(");");
            fpContainer.println("            setWaiting(true);");
            fpContainer.println("            try {");
            fpContainer
                .println("            for(Enumeration e = axListeners.elements();e.hasMoreElements();)");
            fpContainer.println("               ((" + listenerName
                                + ")e.nextElement())." + newEvName + "(evt);");
            fpContainer.println("            } finally {");
            fpContainer.println("               setWaiting(false);");
            fpContainer.println("            }");
            fpContainer.println("         }");
            fpContainer.println("      }");
        }

        // chiude l'elenco dei MethodDescriptor togliendo l'ultima virgola
        eventsDesc.deleteCharAt(eventsDesc.length() - 1);
        // Closes the MethodDescriptor array and names the add and remove methods. These strings
        // must stay in step with the add/remove methods the container gets at the end of this
        // section.
        eventsDesc.append("}," + eol);
        eventsDesc.append("                 " + containerName + ".class.getMethod(\"add"
                       + listenerName + "\", new Class[] { " + listenerName + ".class })," + eol);
        eventsDesc.append("                 " + containerName + ".class.getMethod(\"remove"
                       + listenerName + "\", new Class[] { " + listenerName + ".class })) };" + eol);
        // If any lookup fails, the generated getEventSetDescriptors prints the trace and reports
        // no event sets.
        eventsDesc
            .append("         } catch(Exception ex) {" + eol);
        eventsDesc
            .append("            ex.printStackTrace(); return new EventSetDescriptor[0];" + eol);
        eventsDesc.append("         }" + eol);
        eventsDesc.append("   }");

        fpContainer.println("   }");
        fpContainer.println();
        // axEventListener and activex are assigned only inside _init. isDisplayable tracks whether
        // the SHOW verb has been sent.
        fpContainer.println("   private " + eventClassName + " axEventListener;");
        fpContainer.println("   private " + interfaceClass.getName() + " activex;");
        fpContainer.println("   private boolean isDisplayable;");
        // Without a license the constructor passes null, which selects plain object creation in
        // _init.
        fpContainer.println("   public " + containerName + "() {");
        fpContainer.println("      this(null);");
        fpContainer.println("   }");
        fpContainer.println("   public " + containerName + "(String license) {");
        fpContainer.println("      try {");
        // _init runs through the generated invokeAndWait, that is, on the OLE message loop thread.
        // It must stay public for getMethod to find it. A failure is only printed, and the
        // constructor still returns.
        fpContainer.println(
            "         invokeAndWait(this, getClass().getMethod(\"_init\", new Class[] { String.class }), new Object[] { license });");
        fpContainer.println("      } catch(Exception ex) {");
        fpContainer.println("         ex.printStackTrace();");
        fpContainer.println("      }");
        fpContainer.println("   }");
        fpContainer.println("   public void _init(String license) {");
        fpContainer.println("      try {");
        // A null license uses createObject with the control's CLASS_ID. Otherwise COM is
        // initialized apartment-threaded, a class factory is obtained for CLASS_ID, a licensed
        // instance is created with the license as a BStr, and that object is inserted.
        fpContainer.println("         if(license == null) {");
        fpContainer.println("            createObject("
                            + activeXClass.getName() + ".CLASS_ID);");
        fpContainer.println("         } else {");
        fpContainer.println(
            "            ComFunctions.coInitializeEx(CoInit.APARTMENTTHREADED);");
        fpContainer.println(
            "            IClassFactory2Impl cf2i = new IClassFactory2Impl();");
        fpContainer.println(
            "            ComFunctions.coGetClassObject(" + activeXClass.getName()
                + ".CLASS_ID, ");
        fpContainer.println(
            "                       ClsCtx.INPROC_SERVER, new Pointer.Void(), cf2i);");
        fpContainer.println(
            "            IOleObjectImpl oleObj = new IOleObjectImpl();");
        fpContainer.println("            cf2i.createInstanceLic(null, null, oleObj.getIID(),");
        fpContainer.println("                       new BStr(license), oleObj);");
        fpContainer.println("            insertObject(oleObj);");
        fpContainer.println("         }");
        // The control's interface is queried from the embedded OLE object, and the proxy below
        // forwards calls to it.
        fpContainer.println("         final " + interfaceClass.getName() + " orig = (" + interfaceClass.getName() + ") "
                            + activeXClass.getName()
                            + ".queryInterface(getOleObject());");
        // The proxy handles Object methods locally with identity semantics. Other calls are queued
        // with invokeLater and return null when the method is void or while an event dispatch runs
        // on another thread; otherwise invokeAndWait blocks for the result.
        fpContainer.println("         activex = (" + interfaceClass.getName()
                            + ") Proxy.newProxyInstance(" + containerName + ".class.getClassLoader()," + "new Class[] { " + interfaceClass.getName() + ".class }, new InvocationHandler() {");
        fpContainer.println("            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {");
        fpContainer.println("               if (method.getDeclaringClass() == Object.class)  {");
        fpContainer.println("                  String methodName = method.getName();");
        fpContainer.println("                  if (methodName.equals(\"hashCode\"))  { return proxyHashCode(proxy); }");
        fpContainer.println("                  else if (methodName.equals(\"equals\")) { return proxyEquals(proxy, args[0]); }");
        fpContainer.println("                  else if (methodName.equals(\"toString\")) { return proxyToString(proxy); }");
        // Any other Object method answers with nullValueOf's default for its return type.
        fpContainer.println("                  return nullValueOf(method.getReturnType());");
        fpContainer.println("                } else {");
        fpContainer.println("                  if(method.getReturnType() == void.class || axEventListener.isWaiting(Thread.currentThread())) {");
        fpContainer.println("                     invokeLater(orig, method, args);");
        fpContainer.println("                     return null;");
        fpContainer.println("                  } else {");
        fpContainer.println("                    return invokeAndWait(orig, method, args);");
        fpContainer.println("                  }");
        fpContainer.println("                }");
        fpContainer.println("             }");
        fpContainer.println("          } );");
        // Builds the event sink. A class factory server for the event class registers IDispatch
        // and the event interface, and one instance is created and advised on the connection point
        // found by the event interface's INTERFACE_IDENTIFIER. The instance popped from
        // server.getInstances() is the one createInstance just made, so this pop must follow
        // createInstance. Setting source afterwards lets events name the container.
        fpContainer.println(
            "         IClassFactoryServer server = new IClassFactoryServer("
                + eventClassName + ".class);");
        fpContainer.println(
            "         server.registerInterface(IDispatch.class, new IDispatchVTBL(server));");
        fpContainer.println(
            "         server.registerInterface(" + listenerClass.getName()
                + ".class, new IDispatchVTBL(server));");
        fpContainer.println(
            "         server.setDefaultInterface(IDispatch.class);");
        fpContainer.println(
            "         IClassFactory classFactory = server.createIClassFactory();");
        fpContainer.println(
            "         IDispatchImpl _handler = new IDispatchImpl();");
        fpContainer.println(
            "         classFactory.createInstance(null, _handler.getIID(), _handler);");
        fpContainer.println(
            "         IConnectionPointContainerImpl connectionPointContainer = new IConnectionPointContainerImpl(getOleObject());");
        fpContainer.println(
            "         IConnectionPoint connectionPoint = connectionPointContainer.findConnectionPoint(new IID("
                + listenerClass.getName() + ".INTERFACE_IDENTIFIER));");
        fpContainer
            .println("         connectionPoint.advise(_handler);");
        fpContainer.println("         axEventListener = ("
                            + eventClassName + ") server.getInstances().pop();");
        fpContainer.println("         axEventListener.source = this;");
        fpContainer.println("      } catch(Exception ex) { ex.printStackTrace(); }");
        fpContainer.println("   }");

        // Both delegate to the sink, so they work only after _init has assigned axEventListener.
        fpContainer.println("   public void add" + listenerName + "("
                            + listenerName + " l) {");
        fpContainer.println("      axEventListener.addActiveXListener(l);");
        fpContainer.println("   }");
        fpContainer.println("   public void remove" + listenerName + "("
                            + listenerName + " l) {");
        fpContainer.println("      axEventListener.removeActiveXListener(l);");
        fpContainer.println("   }");

        // hashCode, equals and toString for the proxy use identity, so they never reach the COM
        // object.
        fpContainer.println("   private Integer proxyHashCode(Object proxy)  {");
        fpContainer.println("      return new Integer(System.identityHashCode(proxy));");
        fpContainer.println("   }");
        fpContainer.println("   private Boolean proxyEquals(Object proxy, Object other)  {");
        fpContainer.println("      return (proxy == other ? Boolean.TRUE : Boolean.FALSE);");
        fpContainer.println("   }");
        fpContainer.println("   private String proxyToString(Object proxy)  {");
        fpContainer.println("      return proxy.getClass().getName() + '@' + Integer.toHexString(proxy.hashCode());");
        fpContainer.println("   }");
        // Non-primitive and void types give null, boolean gives FALSE, char gives char_0, and
        // every other primitive gives the shared Byte zero.
        fpContainer.println("   private final static Character char_0 = new Character((char)0);");
        fpContainer.println("   private final static Byte byte_0 = new Byte((byte)0);");
        fpContainer.println("   private final static Object nullValueOf(Class rt) {");
        fpContainer.println("      if (!rt.isPrimitive()) { return null; }");
        fpContainer.println("      else if (rt == void.class) { return null; }");
        fpContainer.println("      else if (rt == boolean.class) { return Boolean.FALSE; }");
        fpContainer.println("      else if (rt == char.class) { return char_0; }");
        fpContainer.println("      else { return byte_0; }");
        fpContainer.println("   }");
        // Queues the call on the OLE message loop and returns at once; an exception from the call
        // is printed, not thrown to the caller.
        fpContainer.println("   private static void invokeLater(final Object o, final Method m, final Object[] args) {");
        fpContainer.println("      OleMessageLoop.invokeLater(new Runnable() {");
        fpContainer.println("         public void run() {");
        fpContainer.println("            try {");
        fpContainer.println("               m.invoke(o, args);");
        fpContainer.println("            } catch(Exception ex) {");
        fpContainer.println("               ex.printStackTrace();");
        fpContainer.println("            }");
        fpContainer.println("         }");
        fpContainer.println("      });");
        fpContainer.println("   }");
        // The one-element array carries the result out of the Runnable. If the call or the
        // hand-off fails, the trace is printed and null is returned.
        fpContainer.println("   private static Object invokeAndWait(final Object o, final Method m, final Object[] args) {");
        fpContainer.println("      final Object[] Return = new Object[1];");
        fpContainer.println("      try {");
        fpContainer.println("         OleMessageLoop.invokeAndWait(new Runnable() {");
        fpContainer.println("            public void run() {");
        fpContainer.println("               try {");
        fpContainer.println("                  Return[0] = m.invoke(o, args);");
        fpContainer.println("               } catch(Exception ex2) {");
        fpContainer.println("                  ex2.printStackTrace();");
        fpContainer.println("               }");
        fpContainer.println("            }");
        fpContainer.println("         });");
        fpContainer.println("      } catch(Exception ex1) {");
        fpContainer.println("         ex1.printStackTrace();");
        fpContainer.println("      }");
        fpContainer.println("      return Return[0];");
        fpContainer.println("   }");
        fpContainer.println("   public " + interfaceClass.getName() + " getActiveX() {");
        fpContainer.println("      return activex;");
        fpContainer.println("   }");
        // SHOW is sent once; the flag blocks repeats until destroyActiveX clears it.
        fpContainer.println("   public void initActiveX() {");
        fpContainer.println("      if(!isDisplayable) {");
        fpContainer.println("         doVerb(OleVerbs.SHOW);");
        fpContainer.println("         isDisplayable = true;");
        fpContainer.println("      }");
        fpContainer.println("   }");
        fpContainer.println("   public void destroyActiveX() {");
        fpContainer.println("      destroyObject();");
        fpContainer.println("      isDisplayable = false;");
        fpContainer.println("   }");
        // True when the current thread has an OleMessageLoop.
        fpContainer.println("   public boolean isEventDispatchThread() {");
        fpContainer.println("      return OleMessageLoop.get(Thread.currentThread()) != null;");
        fpContainer.println("   }");
        // ricavo i metodi implementati dall'interfaccia ActiveX
        // genero i codici per i metodi dell'ActiveX
        f = interfaceClass.getDeclaredMethods();
        // generare i metodi dell'interfaccia introspezionando della classe la
        // properties
        // instance di get , set
        // declarare nel BeanInfo i getter ed i setter della properties
        for (i = 0; i < f.length; i++) {
            int m = f[i].getModifiers();
            if (!Modifier.isPublic(m) || Modifier.isStatic(m)) {
                continue;
            }
            fpContainer.print("   public ");
            final Class retClass = f[i].getReturnType();
            if (retClass.isArray()) {
                fpContainer.print(getArrayName(retClass));
            } else {
                fpContainer.print(getClassName(retClass));
            }
            final String mName = f[i].getName();
            // Keeps the getter and setter of the interface distinct from the container's own
            // names: "getCaption" becomes "GetCaption". The property key is the text after the
            // prefix, here "Caption".
            final String newMName = firstCharUpper(mName);
            fpContainer.print(" " + newMName + "(");
            Class[] paramClasses = f[i].getParameterTypes();
            final Class methodClass = f[i].getReturnType();
            // determinare se rientra nei getter setter e creare la struttura
            if(mName.startsWith("set") && paramClasses.length == 1 ){
            	final String newMethodName = mName.substring(3);
                final Property property = (Property) properties.get(newMethodName);
                if (property != null) {
                    property.writeMethod = newMName;
                    if(paramClasses[0] != property.type) {
                        property.readMethod = null;
                    }
                } else {
                    properties.put(newMethodName,new Property(null,newMName,paramClasses[0]));
                }
            } else if(mName.startsWith("get") && paramClasses.length == 0 && methodClass != void.class){
                final String newMethodName = mName.substring(3);
                final Property property = (Property) properties.get(newMethodName);
                if (property != null) {
                    if(methodClass == property.type) {
                        property.readMethod = newMName;
                    }
                } else {
                    properties.put(newMethodName,
                        new Property(newMName, null,methodClass));
                }
            } else if(mName.startsWith("is") && paramClasses.length == 0 && methodClass != void.class) {
                final String newMethodName = mName.substring(2);
                final Property property = (Property) properties.get(newMethodName);
                if (property != null) {
                    if(methodClass == property.type) {
                        property.readMethod = newMName;
                    }
                } else {
                    properties.put(newMethodName,
                        new Property(newMName, null, methodClass));
                }
            }
            paramClasses = f[i].getParameterTypes();
            for (j = 0; j < paramClasses.length; j++) {
                if (paramClasses[j].isArray()) {
                    fpContainer.print(getArrayName(paramClasses[j]));
                } else {
                    fpContainer.print(getClassName(paramClasses[j]));
                }
                fpContainer.print(" arg" + (j + 1));
                if (j < paramClasses.length - 1) {
                    fpContainer.print(", ");
                }
            }
            fpContainer.print(")");

            Class[] excp = f[i].getExceptionTypes();
            if (excp.length > 0) {
                fpContainer.print(" throws ");
                for (j = 0; j < excp.length; j++) {
                    fpContainer.print(excp[j].getName());
                    if (j < excp.length - 1) {
                        fpContainer.print(", ");
                    }
                }
            }
            fpContainer.println(" {");
            fpContainer.print("      ");
            // The return keyword is written unless the method is void.
            if (!retClass.getName().equals("void")) {
                fpContainer.print("return ");
            }
            // The call goes through the proxy under the original name, so the proxy's thread
            // hand-off applies to every forwarded method.
            fpContainer.print("activex." + f[i].getName() + "(");
            for (j = 0; j < paramClasses.length; j++) {
                fpContainer.print("arg" + (j + 1));
                if (j < paramClasses.length - 1) {
                    fpContainer.print(",");
                }
            }
            fpContainer.println(");");
            fpContainer.println("   }");
        }

        // Both class bodies are closed only after both method loops have written into them.
        fp.println("}");
        fpContainer.println("}");
        // Writes one descriptor per collected property, in Hashtable enumeration order. Names are
        // decapitalized, so "Caption" becomes "caption" and "URL" stays "URL". Missing accessors
        // are written as null. If a named method is missing at runtime, the generated code catches
        // IntrospectionException and returns null.
        Enumeration en = properties.keys();
        Property p;
        String propName;
        while (en.hasMoreElements()) {
            propName = (String) en.nextElement();
            p = (Property) properties.get(propName);
            biFile.println("         new PropertyDescriptor(\""
                           + Introspector.decapitalize(propName) + "\", "
                           + containerName + ".class, "
                           + ((p.readMethod != null) ? "\"" + p.readMethod
                              + "\"" : "null") + ", "
                           + ((p.writeMethod != null) ? "\"" + p.writeMethod
                              + "\"" : "null") + "),");
        }
        // This read-only activex entry has no trailing comma, so it must stay last in the array.
        biFile.println("         new PropertyDescriptor(\"activex\"," + containerName + ".class,\"getActiveX\",null)");
        biFile.println("         };");
        biFile.println("         return Return;");
        biFile.println("      } catch(IntrospectionException ie) {");
        biFile.println("         ie.printStackTrace();");
        biFile.println("         return null;");
        biFile.println("      }");
        biFile.println("   }");
        biFile.println();
        biFile.println(eventsDesc);
        biFile.println("}");
        // The streams are closed before compiling so the files are complete on disk.
        biFile.close();
        fp.close();
        if (keepJavaFiles) {
            System.out.println("Generated " + listenerName + ".java");
        }
        fpContainer.close();
        if (keepJavaFiles) {
            System.out.println("Generated " + containerName + ".java");
        }
        if (keepJavaFiles) {
            System.out.println("Generated " + biContainerName + ".java");
        }
        //Compilo il tutto
        if (0 == doCompile(listenerName + ".java", containerName + ".java", biContainerName
                + ".java")) {
            System.out.println("Generated " + listenerName + ".class");
            System.out.println("Generated " + containerName + ".class");
            System.out.println("Generated " + biContainerName + ".class");
            if (!keepJavaFiles) {
                new File(eventClassName + ".java").delete();
            }
            if (!keepJavaFiles) {
                new File(listenerName + ".java").delete();
            }
            if (!keepJavaFiles) {
                new File(containerName + ".java").delete();
            }
            CopyGen.main(new String[] { containerName });
        }
    }

    /**
     * Upper-cases only the first character, so "getText" becomes "GetText". The name must be
     * non-empty.
     */
    private static String firstCharUpper(String name)
    {
        final StringBuffer buffer = new StringBuffer(name);
        buffer.setCharAt(0, Character.toUpperCase(name.charAt(0)));
        return buffer.toString();
    }

    /**
     * Returns 0 on success. When Config.getProperty3 gives no javac path, the in-process system
     * compiler is used; it is null when the runtime ships without one, giving -1. Otherwise javac
     * runs as a child process with this JVM's class path and its exit code is returned. Any
     * exception while starting or waiting gives -1.
     */
    private static int doCompile(String file1, String file2, String file3)
    {
        int ret;
        final String javac = Config.getProperty3(".compiler.javac", (String) null);
        if (javac == null) {
            final javax.tools.JavaCompiler compiler = javax.tools.ToolProvider
                .getSystemJavaCompiler();
            if (compiler != null) {
                final javax.tools.StandardJavaFileManager fm = compiler
                    .getStandardFileManager(null, null, null);
                java.util.List units = new java.util.ArrayList();
                java.io.PrintWriter ew = new java.io.PrintWriter(System.err);
                Iterator iter = fm.getJavaFileObjects(new File[] { new File(file1),
                        new File(file2), new File(file3) }).iterator();
                while (iter.hasNext()) {
                    units.add(iter.next());
                }
                // No options are passed; diagnostics go to standard error through ew, and a true
                // result from call() maps to 0.
                ret = compiler.getTask(ew, fm, null,
                                       new java.util.ArrayList(), null, units).call() ? 0
                        : -1;
            } else {
                ret = -1;
            }
        } else {
            String cmd[] = {javac, "-classpath",
                            System.getProperty("java.class.path", "."), file1, file2, file3};
            try {
                final Process process = Runtime.getRuntime().exec(cmd);
                // Drains the child's error stream into standard error so the child does not block
                // on a full pipe while waitFor waits.
                Thread errReader = new Thread() {
                        public void run() {
                            BufferedReader br = new BufferedReader(new InputStreamReader(
                                process.getErrorStream()));
                            String line = null;
                            try {
                                while ((line = br.readLine()) != null) {
                                    System.err.println(line);
                                }
                            } catch (IOException ioex) {
                            }
                        }
                    };
                errReader.start();
                ret = process.waitFor();
            } catch (Exception ex) {
                System.err.println(ex);
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Each helper in this group appends the boxing constructor for one primitive type and returns
     * true only on a match. That lets the || chain in getParametersCode stop at the first helper
     * that applies.
     */
    private static boolean getBooleanCode(Class c, StringBuffer buffer, int idx)
    {
        if (c == boolean.class) {
            buffer.append("new Boolean(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getByteCode(Class c, StringBuffer buffer, int idx)
    {
        if (c == byte.class) {
            buffer.append("new Byte(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getShortCode(Class c, StringBuffer buffer, int idx)
    {
        if (c == short.class) {
            buffer.append("new Short(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getIntCode(Class c, StringBuffer buffer, int idx)
    {
        if (c == int.class) {
            buffer.append("new Integer(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getLongCode(Class c, StringBuffer buffer, int idx)
    {
        if (c == long.class) {
            buffer.append("new Long(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getFloatCode(Class c, StringBuffer buffer, int idx)
    {
        if (c == float.class) {
            buffer.append("new Float(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getDoubleCode(Class c, StringBuffer buffer, int idx)
    {
        if (c == double.class) {
            buffer.append("new Double(arg" + idx + ")");
            return true;
        }
        return false;
    }

    private static boolean getCharCode(Class c, StringBuffer buffer, int idx)
    {
        if (c == char.class) {
            buffer.append("new Character(arg" + idx + ")");
            return true;
        }
        return false;
    }

    /**
     * Returns "null" when there are no parameters. Otherwise primitives are boxed and references
     * are passed as is: (int, String, boolean) gives "new Object[] { new Integer(arg1),arg2,new
     * Boolean(arg3)}".
     */
    private static String getParametersCode(Class[] params)
    {
        if (params == null || params.length == 0) {
            return "null";
        }
        StringBuffer buffer = new StringBuffer("new Object[] { ");
        for (int i = 0; i < params.length; i++) {
            if (!(getBooleanCode(params[i], buffer, i + 1)
                  || getByteCode(params[i], buffer, i + 1)
                  || getShortCode(params[i], buffer, i + 1)
                  || getIntCode(params[i], buffer, i + 1)
                  || getLongCode(params[i], buffer, i + 1)
                  || getFloatCode(params[i], buffer, i + 1)
                  || getDoubleCode(params[i], buffer, i + 1) || getCharCode(params[i], buffer,
                                                                            i + 1))) {
                buffer.append("arg" + (i + 1));
            }
            if (i < params.length - 1) {
                buffer.append(",");
            }
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Turns binary names into source names: "a.Outer$Inner" becomes "a.Outer.Inner", and
     * primitives such as "int" are unchanged.
     */
    private static String getClassName(Class cls)
    {
        return cls.getName().replace('$', '.');
    }

    /**
     * Any loading failure is printed and rethrown as a RuntimeException carrying only the message.
     */
    private static Class getClass(String className)
    {

        try {
            return Class.forName(className);
        } catch (Throwable ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Counts the array dimensions and appends one "[]" per level to the element name: int[][]
     * gives "int[][]" and String[] gives "java.lang.String[]".
     */
    private static String getArrayName(Class class_)
    {
        String subScript = "";
        int brackets = 0;
        while (class_.isArray()) {
            brackets++;
            class_ = class_.getComponentType();
        }
        String name = getClassName(class_);
        for (int i = 0; i < brackets; i++) {
            name += "[]";
        }
        return name;
    }
}
