/*
 * Writes, for each class named on the command line and every superclass up to the root, a
 * COBOL-style ".def" copy file listing the class's events, properties and methods as found by
 * JavaBeans introspection. main starts the JavaFX runtime if it can, then _main parses the
 * arguments, walks each class hierarchy from the root down, and calls printInfo once for each
 * distinct class. printInfo asks before overwriting an existing file and keeps the All/None
 * answers in two static flags shared across calls. It then hands off to the superclass, event,
 * property and method printers, in that order.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CopyGen {
	
	/**
	 * Set by the "All"/"None" answers in printInfo; once either is set, no later existing file in
	 * the run is asked about. _main resets both at start.
	 */
	private static boolean overwriteAll;
	private static boolean overwriteNone;
	
	public static void main(String[] args) {
		try {
			// Creating a JFXPanel reflectively initializes the JavaFX runtime when it is on the
			// classpath; any failure, including its absence, is ignored.
			Class.forName("javafx.embed.swing.JFXPanel").newInstance();
		} catch (Throwable thr) {
		}
		try {
			_main(args);
		} finally {
	        // Exiting in finally ends the JVM even if _main throws or non-daemon threads are still
	        // running.
	        System.exit(0);
		}
	}

	private static void _main(String[] args) {
		overwriteAll = false;
		overwriteNone = false;
		String usage = "usage: java CopyGen [-p package] cls1 [ cls2 ... clsN] [-d outputDir]";  
		Config.markCurrentThread();
		if (args.length == 0) {
			System.err.println(usage);
			System.exit(-1);
		}

		// Controllo se viene passata la directory di destinazione
		String outputDir = ".";
		boolean hasOutputDir = false;
		// "-d dir" is recognized only as the last two arguments; e.g. "Foo -d out" gives outputDir
		// "out" and limits the class list to index 0.
		if (args.length >= 3 && args[args.length - 2].equalsIgnoreCase("-d")) {
			outputDir = args[args.length - 1];
			hasOutputDir = true;
		}
		
		// Controllo se la directory esiste
		File dir = new File(outputDir);
		if (!dir.exists() || !dir.isDirectory()) {
			System.err.println("ERROR: directory " + outputDir + " does not exist!");
			System.exit(-2);
		}
		
		// Controllo se ? stato passato il nome del package
		String packageName = "";
		boolean hasPackage = false;
		// "-p" counts only as the first argument, and only when at least one more argument follows
		// the package name.
		if (args.length >= 3 && args[0].equalsIgnoreCase("-p")) {
			// With both options, five arguments are the minimum: -p, package, one class, -d, dir.
			if (hasOutputDir && args.length < 5) {
				System.err.println(usage);
				System.exit(-1);
			}
			packageName = args[1];
			hasPackage = true;
		}

		Hashtable h = new Hashtable();

		int i = 0;
		if (hasPackage) i = 2;
		int j = args.length;
		if (hasOutputDir) {
			j = args.length - 2;
		}
		// Class names run from index i (0, or 2 after -p) up to j; e.g. "-p a.b X Y -d out" loads
		// a.b.X and a.b.Y.
		for (; (i < j); i++) {
			
			String className = "";
			if (hasPackage) {
			    className += packageName + '.';
			}
			className += args[i];

			try {
				Class cls = Class.forName(className);


				Vector allClasses = new Vector();

				Class curCls = cls.getSuperclass();
				while (curCls != null)
				{
					allClasses.add(0, cls);
					cls = curCls;
					curCls = cls.getSuperclass();
				}
				allClasses.add(0, cls);

				Enumeration clsEnum = allClasses.elements();
				while (clsEnum.hasMoreElements())
				{
					cls = (Class)clsEnum.nextElement();
					// h spans all arguments, so a shared ancestor such as Object is written at
					// most once per run.
					if (!h.containsKey(cls))
					{
						h.put(cls, cls);
						printInfo(cls, outputDir);
					}
				}
			}
			catch (Exception e) {
				// A failure for one class (not found, introspection or I/O) is printed, and the
				// loop goes on to the next argument.
				e.printStackTrace();
			}
		}
	}

	private static void printInfo(Class cls, String srcDir) throws Exception {
		BeanInfo bi;
		Class superClass = cls.getSuperclass();

		if (superClass != null) {
			// Stopping introspection at the superclass keeps only the features this class adds;
			// inherited ones appear in the ancestor files named by the "see also" line.
			bi = Introspector.getBeanInfo(cls, superClass);
		} else {
			bi = Introspector.getBeanInfo(cls);
		}
		String className = bi.getBeanDescriptor().getName();
		// The file name is the lowercased bean name, e.g. a class named JButton with outputDir "."
		// gives ./jbutton.def.
		String outFile = srcDir + File.separator + className.toLowerCase() + ".def";
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		if (new File(outFile).exists()) {
		    if (overwriteNone ) {
		        return;
		    }
		    if (!overwriteAll) {
		        String answer;
		        while(true){
		            System.out.print("File '" + outFile + "' already exists. Overwrite it? [y]es [n]o [A]ll [N]one ");
		            try {
		                answer = reader.readLine();
		                // Answers match by prefix and case matters: "y" means yes, "n" means no,
		                // "A" means All and "N" means None; anything else repeats the prompt.
		                if ("yes".startsWith(answer) ||
		                        "no".startsWith(answer) ||
		                        "All".startsWith(answer) ||
		                        "None".startsWith(answer)) {
		                    break;
		                }
		            } catch (IOException e) {
		                //ignored
		            }
		        }
		        // "yes" falls through to generation, and "All" does the same after setting the
		        // flag.
		        if ("no".startsWith(answer)) {
		            return;
		        } else if ("None".startsWith(answer)) {
		            overwriteNone = true;
		            return;
		        } else if ("All".startsWith(answer)) {
		            overwriteAll = true;
		        }
		    }
		}
		System.out.println("Generating file '" + outFile + "' ...");
		PrintStream p = new PrintStream(new FileOutputStream(outFile));
        p.println("       >>SOURCE FORMAT FREE");
        p.println();
		p.println("*>   Class " + className.toUpperCase());
		printSuperclassRef(cls, p);
		p.println();
		p.println();
		EventSetDescriptor[] eventSets = bi.getEventSetDescriptors();
		for (int i = 0; i < eventSets.length; i++) {
			printEventInfo(className, eventSets[i], p);
		}
		PropertyDescriptor[] props = bi.getPropertyDescriptors();
		if ((props != null) && (props.length > 0)) {
			p.println();
			p.println("*>   Control Properties.");
			p.println();
			for (int i = 0; i < props.length; i++) {
				printPropertyInfo(props[i], p);
			}
		}

		MethodDescriptor[] methods = bi.getMethodDescriptors();
		// Sorting compares names only; Arrays.sort on objects is stable, so overloads keep the
		// introspector's relative order.
		Arrays.sort(methods, new Comparator() {
			@Override
			public boolean equals(Object obj){
				return false;
			}
			public int compare(Object arg0, Object arg1) {
				return ((MethodDescriptor)arg0).getMethod().getName().compareTo(((MethodDescriptor)arg1).getMethod().getName());
			}});
		p.println();
		p.println();
		p.println("*>   Control Methods.");
		p.println();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i].getMethod();
			printMethodInfo(m, p);
		}
		p.println();
		p.println("       >>SOURCE FORMAT PREVIOUS");
		p.close();
		System.out.println("Done.");
	}

	private static void printEventInfo(String className,
			EventSetDescriptor eventInfo, PrintStream p)
			throws Exception {
		String evName = eventInfo.getName();
		MethodDescriptor[] methods = eventInfo.getListenerMethodDescriptors();
		if (methods != null && methods.length > 0) {
			// The event class printed is the type of the first parameter of the first listener
			// method.
			Class[] params = methods[0].getMethod().getParameterTypes();
			p.println("*>   " + evName.toUpperCase() + " event definitions, Class: " + params[0].getName() + ".");
			p.println();
			for (int i = 0; i < methods.length; i++) {
				String methodName = methods[i].getName();
				// Each listener method becomes a level-78 constant named Class-method, whose value
				// is Factory.getHashcode of the uppercased method name.
				int hashCode = Factory.getHashcode(methodName.toUpperCase());
				p.print("78 " + className + "-" + methodName + " value " + hashCode + ".");
				ParameterDescriptor[] par = methods[i].getParameterDescriptors();
				if (par != null && par.length > 0) {
					// Parameter short descriptions are appended after " | " in parentheses,
					// separated by commas.
					p.print(" | (" + par[0].getShortDescription());
					for (int j = 1; j < par.length; j++) {
						p.print("," + par[j].getShortDescription());
					}
					p.print(")");
				}
				p.println();
			}
			p.println();
			p.println();
		}
	}
	private static void printPropertyInfo(PropertyDescriptor prop, PrintStream p) 
	{
		Class type = prop.getPropertyType();
		// An indexed property with no non-indexed accessor has a null type and is skipped.
		if (type == null) 
			return; 
		p.print("*> name: " + prop.getName() + " , type: ");
		// For a primitive, isAssignableFrom is true only for that same primitive, so each test is
		// an exact match; wrappers such as Integer fall through to "object reference".
		if (type.isAssignableFrom(int.class) || 
			type.isAssignableFrom(byte.class) ||
			type.isAssignableFrom(long.class) ||
			type.isAssignableFrom(short.class)) 
		{
			p.print("numeric integer");
		}
		else 
		if (type.isAssignableFrom(boolean.class)) 
		{
			p.print("numeric integer [values 0/1]");
		}
		else 
		if (type.isAssignableFrom(double.class) || type.isAssignableFrom(float.class)) 
		{
			p.print("numeric not integer");
		}
		else 
		if (type.isAssignableFrom(char.class) || type.getName().equals("java.lang.String")) 
		{
			p.print("alphanumeric");
		}
		else 
		if (type.getName().equals("java.awt.Image") || type.getName().equals("javax.swing.Icon")) 
		{
			p.print("numeric integer or object reference");
		}
		else 
		{
			p.print("object reference");
		}
		p.print(" (" + type.getName() + ")");
		// Both accessors print "r/w", a getter only prints "r", and anything else prints "w".
		if (prop.getReadMethod() != null) 
			if (prop.getWriteMethod() != null) 
				p.println(" r/w");
			else 
				p.println(" r");
		else 
			p.println(" w");
	}

    private static void printSuperclassRef(Class cls, PrintStream p) throws Exception
    {
    	// Root classes get no "see also" line.
    	if (cls.getSuperclass() == null) return;
    	p.print("*>   see also ");
    	Class curCls = cls.getSuperclass();
    	while (curCls != null)
    	{
        	// Ancestors are listed nearest first; e.g. a direct subclass of Object prints "*>
        	// see also object.def ".
        	p.print((Introspector.getBeanInfo(curCls).getBeanDescriptor().getName().toLowerCase() + ".def "));
        	curCls = curCls.getSuperclass();
    	}    	
    	p.println();
    }

    private static void printMethodInfo(Method m, PrintStream p) throws Exception
    {
    	p.print("*> ");
		// Return and parameter types go through typeToString; parameters are joined by commas
		// without spaces.
		p.print(typeToString(m.getReturnType()) + " " + m.getName() + "(");
		Class[] parameters = m.getParameterTypes();
		if (parameters.length > 0) 
		{
			p.print(typeToString(parameters[0]));
			for (int j = 1; j < parameters.length; j++) 
			{
				p.print("," + typeToString(parameters[j]));
			}
		}
		p.println(")");
    }

    private static String typeToString(Class type) throws Exception
    {
    	int dim = 0;
    	// Arrays are unwrapped to the component name plus one "[]" per dimension, so int[][]
    	// prints "int[][]" rather than getName's "[[I".
    	while (type.isArray())
    	{
    		type = type.getComponentType();
    		dim++;
    	}
    	String str = type.getName();
    	for (int i = 0; i < dim; i++)
    	{
    		str = str + "[]";
    	}
    	return str;
	}
}
