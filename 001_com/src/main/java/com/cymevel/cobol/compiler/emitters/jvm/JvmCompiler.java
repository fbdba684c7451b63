/*
 * Turns collected COBOL programs into Java classes: emit() converts a Collector into
 * JavaSourceFile objects through CobolProgramEmitter.emit and adds them to a list, and compile()
 * saves and compiles the whole accumulated list in one task of the platform's system Java
 * compiler. Javac errors are printed to out as CompilerMessage lines followed by a support notice,
 * and their count is returned. emit must run before compile, since compiling an empty list returns
 * 0 without invoking javac.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.emitters.ITargetCompiler;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.ToolProvider;

public class JvmCompiler implements ITargetCompiler {
    /**
     * Receives the error messages and the support notice written by runJavaTask.
     */
    private PrintStream out = System.out;
    private final JavaCompiler javaCompiler;
    /**
     * Grows with every emit call and is never cleared here, so compile() handles all files emitted
     * so far.
     */
    private final List<JavaSourceFile> javaSourceFiles = new Vector<>();

    public JvmCompiler() {
        // Returns null when the runtime has no system compiler, for example a JRE without the
        // compiler module; construction then fails at once.
        javaCompiler = ToolProvider.getSystemJavaCompiler();
        if (javaCompiler == null)
            throw new COBOLCompilerException("No JDK installed, or no tools.jar found in CLASSPATH");
    }

    @Override
    public void emit(Collector collector) {
        // Appends rather than replaces, so several collectors can be emitted before one compile().
        javaSourceFiles.addAll(transplant(collector));
    }

    @Override
    public int compile() {
        return runJavaTask(javaSourceFiles);
    }

    static protected List<JavaSourceFile> transplant(Collector collector) {
        return CobolProgramEmitter.emit(collector);
    }

    /**
     * An existing path passes only if it is a writable directory; a missing one passes only if
     * mkdirs creates it.
     */
    private boolean checkOutputFolder(String folderPath) {
        File f = new File(folderPath);

        if (f.exists())
            return f.isDirectory() && f.canWrite();

        return f.mkdirs();
    }

    /**
     * @return the number of javac errors.
     */
    protected int runJavaTask(List<JavaSourceFile> sourceFileList) {
        // An empty list returns 0 before any file is saved or javac is started.
        if (sourceFileList.size() == 0)
            return 0;

        try {
            // Saving runs before compilation, so resources and code dumps are written even when
            // javac later fails.
            for (JavaSourceFile sourceFile : sourceFileList)
                sourceFile.save();
        } catch (IOException e) {
            // Only the message of the IOException is kept; its stack trace and type are dropped.
            throw new COBOLCompilerException(e.getMessage());
        }

        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();

        // Classes for every file go to the output folder of the last file in the list, so all
        // files are expected to share one output folder.
        List<String> options = Arrays.asList(
                "-d",
                sourceFileList.get(sourceFileList.size() - 1).getOutputFolder()
        );

        // The source files are passed as compilation units, so javac reads their in-memory text
        // through getCharContent rather than from disk.
        JavaCompiler.CompilationTask compilerTask = javaCompiler.getTask(
                null,   // default to System.err
                null,   // use default file manager of the platform
                diagnostics,
                options,
                null,   // no annotation processing nor specific class names
                sourceFileList
        );

        // Only ERROR diagnostics are reported and counted; warnings are dropped even when the
        // task fails.
        int errors = 0;
        if (!compilerTask.call()) {
            List<Diagnostic<? extends JavaFileObject>> l = diagnostics.getDiagnostics();

            for (Diagnostic<? extends JavaFileObject> d : l)
                if (d.getKind() == Diagnostic.Kind.ERROR) {
                    errors++;
                    // Line and column are narrowed from long to int; when javac reports no
                    // position the value is -1. getMessage(null) uses the default locale.
                    out.println(new CompilerMessage(
                            4,
                            (int) d.getLineNumber(),
                            (int) d.getColumnNumber(),
                            "Java Source",
                            new Object[]{d.getMessage(null)}
                    ));
                }

            // The support notice is printed once after all errors, and only when at least one
            // ERROR diagnostic was found.
            if (errors > 0) {
                out.println();
                out.println("CONTACT TECHNICAL SUPPORT:");
                out.println("Your program contains an error which the COBOL system has failed to recognize.");
                out.println("Send to the Technical Support a copy of the above reported errors and a copy of your source code.");
                out.println();
            }
        }
        // A successful call() always yields 0, since diagnostics are inspected only when the task
        // fails.
        return errors;
    }
}
