/*
 * Compiles Java source by running an external compiler as a child process. The constructor fixes
 * the leading arguments once: the compiler path first. Then, when the constructing thread's
 * context loader is a RemoteCompilerClassLoader, it adds a -classpath of java.class.path plus that
 * loader's paths. The configured options come last. Each task run copies these arguments and adds
 * -sourcepath and the file names, then starts the process. Two StreamDrainer threads copy the
 * process's output and error streams to System.out and System.err while the task waits for the
 * exit code.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.OptionList;
import com.veltera.compiler.remote.server.RemoteCompilerClassLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExternalJavaCompiler extends AbstractJavaCompiler {
    /**
     * Copies a stream line by line until end of stream; an IOException just ends the copy.
     */
    private static class StreamDrainer extends Thread {
        private final InputStream input;
        private final PrintStream output;

        public StreamDrainer(InputStream input, PrintStream output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public void run() {
            var br = new BufferedReader(new InputStreamReader(input));
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    output.println(line);
                }
            } catch (IOException e) {
                // ignored
            }
        }
    }

    private final List options;

    public ExternalJavaCompiler(OptionList optionList, String pathToJavaCompiler) {
        super(optionList);

        var javaCompilerOptions = new ArrayList();
        javaCompilerOptions.add(pathToJavaCompiler);

        var cl = Thread.currentThread().getContextClassLoader();
        if (cl instanceof RemoteCompilerClassLoader) {
            var classPath = new StringBuffer();
            String sysClassPath = System.getProperty("java.class.path");
            if (sysClassPath != null && sysClassPath.length() > 0) {
                classPath.append(sysClassPath);
            }
            for (File file : ((RemoteCompilerClassLoader) cl).getPaths()) {
                if (classPath.length() > 0) {
                    classPath.append(File.pathSeparator);
                }
                classPath.append(file.getPath());
            }

            javaCompilerOptions.add("-classpath");
            javaCompilerOptions.add(classPath.toString());
        }

        addCompilerOptions(javaCompilerOptions);
        options = Collections.unmodifiableList(javaCompilerOptions);
    }

    @Override
    protected Callable getCompilationTaskImpl(String[] fileNames) {
        // The command is rebuilt on every call, so the returned task can run more than once.
        return () -> {
            var cmd = new ArrayList();
            cmd.addAll(options);
            addSourcePathOption(cmd, fileNames);
            for (String fn : fileNames) {
                cmd.add(fn);
            }
            var cmdArray = (String[]) cmd.toArray(new String[0]);

            var proc = Runtime.getRuntime().exec(cmdArray);

            // Drain the process output streams so that the process does not block.
            var outDrain = new StreamDrainer(proc.getInputStream(), System.out);
            outDrain.start();
            var errDrain = new StreamDrainer(proc.getErrorStream(), System.err);
            errDrain.start();

            // The exit code is returned boxed, as the Callable contract expects an Integer.
            int rc = proc.waitFor();
            return new Integer(rc);
        };
    }
}
