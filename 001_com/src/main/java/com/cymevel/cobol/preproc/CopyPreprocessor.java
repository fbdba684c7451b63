/*
 * Expands COPY statements by reading source through a stack of InternalPreprocessor readers.
 * getLine pulls lines from the current reader. A type 6 line names a file, which is resolved
 * through COPYEXT and COPYPATH and opened as a new reader; the old reader is pushed on sourceStack
 * and the new one becomes current. When a reader runs dry it is closed and the most recently
 * suspended one resumes, so copied lines appear where the COPY line stood. Recursion is detected
 * by comparing the new file's path with the current path and every stacked path.
 */
package com.cymevel.cobol.preproc;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.directives.COPYEXT;
import com.cymevel.cobol.compiler.directives.COPYPATH;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;

/**
 * COBOL COPY preprocessor.
 */
public class CopyPreprocessor extends AbstractPreprocessor {

    /**
     * Readers suspended by a COPY, innermost at the head; 20 is only the initial capacity, not a
     * limit on nesting depth.
     */
    private ArrayDeque<InternalPreprocessor> sourceStack = new ArrayDeque<>(20);
    /**
     * The reader lines are taken from; it becomes null only once every file is exhausted and the
     * stack is empty.
     */
    private InternalPreprocessor currentSourceFile;

    /**
     * Paths are compared as strings, ignoring case when Utils.isWindows() is true, so DIR/X.cpy
     * and DIR/x.CPY count as one file only then.
     */
    private boolean isCopyRecursive(InternalPreprocessor incoming) {
        String incomingPath = incoming.getFilePath();

        boolean isWindows = Utils.isWindows();

        String currentPath = currentSourceFile.getFilePath();
        if (isWindows ? currentPath.equalsIgnoreCase(incomingPath) : currentPath.equals(incomingPath)) {
            return true;
        }

        for (InternalPreprocessor preprocessor : sourceStack) {
            String stackedPath = preprocessor.getFilePath();

            if (isWindows ? stackedPath.equalsIgnoreCase(incomingPath) : stackedPath.equals(incomingPath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * With no extension given, each COPYEXT extension is tried in turn and the first name naming a
     * valid file, in the working directory or a COPYPATH entry, wins. An empty extension tries the
     * bare name. If none matches, the name with the
     * last extension tried is returned.
     */
    private String applyExtension(String copyFileName) {
        String result = copyFileName;

        if (Utils.getExtension(copyFileName).isEmpty()) {
            // directive 63: COPYEXT
            COPYEXT copyExtDir = (COPYEXT) getDirectives().getDirective(63);
            for (String ext : copyExtDir.getExtensions()) {
                result = copyFileName;

                if (!ext.isEmpty()) {
                    result += "." + ext;
                }

                // lookupCopyFile falls back to a File for the bare name, so exists() here also
                // covers the working directory. Example: for PAY with the extensions cpy and an
                // empty one, PAY.cpy is tried first, then PAY.
                if (Utils.isValidFile(result) || lookupCopyFile(result).exists()) {
                    return result;
                }
            }
        }

        return result;
    }

    private InternalPreprocessor createSourceFile(File filePath) throws IOException {
        String path = filePath.getAbsolutePath();
        return new InternalPreprocessor(path, getDirectives());
    }

    private File lookupCopyFile(String copyFileName) {
        // directive 67: COPYPATH
        COPYPATH copyPath = (COPYPATH) getDirectives().getDirective(67);

        for (String searchPath : copyPath.getPaths()) {
            // The entry and the name are joined with no separator, so an entry must end with one
            // to be searched as a directory.
            File filePath = new File(searchPath + copyFileName);
            if (filePath.exists()) {
                return filePath;
            }
        }

        // Found nowhere: a path relative to the working directory that may not exist; what happens
        // then is left to createSourceFile.
        return new File(copyFileName);
    }

    public CopyPreprocessor(String filePath, Directives directives) throws IOException {
        super(filePath, directives);

        currentSourceFile = new InternalPreprocessor(filePath, directives);
    }

    @Override
    public CachedCobolLine getLine() throws IOException {
        CachedCobolLine cachedCobolLine;

        while (true) {
            cachedCobolLine = currentSourceFile.getLine();

            // This reader is exhausted: close it and either resume the file that issued the COPY
            // or report the end of input.
            if (cachedCobolLine == null) {
                currentSourceFile.close();
                currentSourceFile = null;

                if (sourceStack.isEmpty()) {
                    return null;
                } else {
                    currentSourceFile = sourceStack.pop();
                }
            } else {
                CobolLine copyStatement = cachedCobolLine.getCobolLine();
                // type 6: COPY statement
                if (copyStatement.getType() == 6) {
                    try {
                        // The extension is chosen against the working directory and COPYPATH, and
                        // the path search then looks for the name already extended.
                        String copyFileName = applyExtension(copyStatement.getText());

                        File copyFilePath = lookupCopyFile(copyFileName);

                        InternalPreprocessor incoming = createSourceFile(copyFilePath);

                        // A file already open in the chain would copy itself without end, so
                        // expansion stops here with an exception.
                        if (isCopyRecursive(incoming)) {
                            throw new COBOLCompilerException(String.format(Text.COPY_RECURSION, cachedCobolLine.getSourceFile(), cachedCobolLine.getSourceLine()));
                        }

                        // push() places this at the head, where pop() reads, so the innermost
                        // suspended file resumes first.
                        sourceStack.push(currentSourceFile);

                        currentSourceFile = incoming;

                        // The COPY line itself is not returned. The loop next reads the first line
                        // of the copied file, and an empty copied file simply resumes its parent.
                        continue;

                    } catch (IOException ex) {
                        // An unreadable copy file does not end reading. The COPY line is replaced
                        // by a type 9 line at the same source position, which ListWriter prints as
                        // [ERROR].
                        return new CachedCobolLine(cachedCobolLine.getSourceFile(),
                                cachedCobolLine.getSourceLine(),
                                new CobolLine(9, String.format(Text.CANNOT_ACCESS_FILE, copyStatement.getText())),
                                cachedCobolLine.getSourceColumn(), 0);
                    }
                }
                return cachedCobolLine;
            }
        }
    }

    @Override
    public void close() throws IOException {
        super.close();

        // currentSourceFile is null only after getLine reached the end, and by then the stack is
        // already empty.
        if (currentSourceFile != null) {
            currentSourceFile.close();
            for (InternalPreprocessor sourceFile : sourceStack) {
                sourceFile.close();
            }
        }
    }

}
