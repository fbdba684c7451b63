/*
 * Compiles Java source inside the running JVM with the platform compiler from ToolProvider.
 * Options collected once in the constructor are copied for each task, which adds its own
 * -sourcepath. When the current thread's context loader is a RemoteCompilerClassLoader at task
 * creation, its paths are appended to the file manager's class path. Compiler text goes to
 * System.err, and diagnostics other than notes are printed there too.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;
import com.veltera.compiler.remote.server.RemoteCompilerClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.StandardLocation;
import javax.tools.ToolProvider;

public class InProcessJavaCompiler extends AbstractJavaCompiler {
    private final List<String> options;

    public InProcessJavaCompiler(OptionList optionList) {
        super(optionList);

        var javaCompilerOptions = new ArrayList<String>();
        addCompilerOptions(javaCompilerOptions);
        options = Collections.unmodifiableList(javaCompilerOptions);
    }

    @Override
    protected Callable getCompilationTaskImpl(String[] fileNames) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // With no system compiler the failure is deferred: the returned task throws
        // NoJavaCompilerException when it is called.
        if (compiler == null) {
            return () -> { throw new NoJavaCompilerException(); };
        }

        // Add the paths of the remote compiler class loader to the class path.
        StandardJavaFileManager fileManager =
                compiler.getStandardFileManager(null, null, null);
        var cl = Thread.currentThread().getContextClassLoader();
        if (cl instanceof RemoteCompilerClassLoader) {
            var classPath = new ArrayList<File>();
            var p = fileManager.getLocation(StandardLocation.CLASS_PATH);
            if (p != null) {
                for (var f : p) {
                    classPath.add(f);
                }
            }
            classPath.addAll(((RemoteCompilerClassLoader) cl).getPaths());
            // If setting the location fails, the exception is dropped and the file manager keeps
            // its previous class path.
            try {
                fileManager.setLocation(StandardLocation.CLASS_PATH, classPath);
            } catch (IOException e) {
                // ignored
            }
        }

        var cmd = new ArrayList<String>();
        cmd.addAll(options);
        addSourcePathOption(cmd, fileNames);

        var objs = new ArrayList<JavaFileObject>();
        var out = new PrintWriter(System.err);
        var sources = fileManager.getJavaFileObjects(fileNames);
        for (var source : sources) {
            objs.add(source);
        }
        var task = compiler.getTask(out, fileManager, diag -> {
            if (diag.getKind() != Diagnostic.Kind.NOTE) {
                System.err.println(diag);
            }
        }, cmd, null, objs);
        // The compilation task is built now and only run by the returned Callable, which maps
        // success to 0 and failure to 1; a CompilationTask may be called only once, so this
        // Callable is single-use.
        return () -> task.call() ? 0 : 1;
    }
}
