/*
 * Holds generated Java source text as a compiler input whose URI points at
 * folder/package-directories/Class.java, and creates those directories as soon as the object is
 * built. The compiler reads the text from memory through getCharContent, so nothing has to be on
 * disk to compile. save() first saves every attached resource file, then writes the text to the
 * URI path only when dumpCode is set. getOutputFolder supplies the class output folder to the
 * compiler.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.IOutputFile;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.tools.SimpleJavaFileObject;

public class JavaSourceFile extends SimpleJavaFileObject implements IOutputFile {
    private final String outputFolder;
    private final String content;
    private final boolean dumpCode;
    private final List<IOutputFile> resources = new ArrayList<>(5);

    /**
     * Dots in the package become path separators, so folder "out", package "a.b" and class "P"
     * give out/a/b/P.java as an absolute URI; a null package puts the file directly in the folder.
     */
    private static URI createURI(String folder, String packageName, String className) {
        File f;

        if (packageName != null) {
            String strDir = packageName.replace('.', Utils.SEPARATOR);
            f = new File(folder, strDir);
        }
        else
            f = new File(folder);

        // Runs as a side effect of construction; its result is ignored, so an existing or
        // uncreatable directory does not stop the object being built.
        f.mkdirs();

        return new File(f, className + Kind.SOURCE.extension).getAbsoluteFile().toURI();
    }

    /**
     * @param outputFolder path containing the whole package directories hierarchy.
     * @param sourceFolder path for this file.
     * @param packageName as specified in the source file.
     * @param className file/class name.
     * @param content file source code.
     */
    public JavaSourceFile(String outputFolder, String sourceFolder, String packageName, String className, String content, boolean dumpCode) {
        // An empty sourceFolder makes the source path fall back to outputFolder; a null
        // sourceFolder would fail on length().
        super(createURI(sourceFolder.length() == 0 ? outputFolder : sourceFolder, packageName, className), Kind.SOURCE);

        this.outputFolder = outputFolder;
        this.content = content;
        this.dumpCode = dumpCode;
    }

    public void addResourceFile(IOutputFile outputFile) {
        resources.add(outputFile);
    }

    @Override
    public CharSequence getCharContent(boolean ignoreEncodingErrors) {
        return content;
    }

    @Override
    public void save() throws IOException {
        // Resources are saved in the order they were added, before the source dump; an IOException
        // from one stops the rest.
        for (IOutputFile outputFile : resources)
            outputFile.save();
        if (dumpCode) {
            // getName() returns the path from the URI, so the dump lands where createURI pointed,
            // written with the platform default charset.
            try (PrintWriter w = new PrintWriter(getName())) {
                w.append(content);
            }
        }
    }

    public String getOutputFolder() {
        return outputFolder;
    }
}
