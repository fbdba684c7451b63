/*
 * Reads source files for the debugger, resolves their paths and caches each file's lines under the
 * name the caller passed. Every public query goes through loadFile, which resolves the name with
 * getAbsolutePath, reads the file in the configured encoding and records its longest line;
 * forceRefresh rereads the file and replaces the cached entry. Path resolution tries the caller's
 * path, then the search directories built from the debug code prefix, and finally, when enabled, a
 * copy of the source fetched from the remote side through the invoker and written to a temporary
 * directory. Both caches are plain maps, and only the remote one is guarded by a lock.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IFileLoader;
import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;
import com.veltera.types.CobolVar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class FileLoader implements IFileLoader {

    /**
     * Cached contents of one resolved file: its path, its lines without line terminators, and the
     * first line of greatest length. maxLength is that line's length in UTF-16 code units, as
     * String.length reports it.
     */
    private static class FileObj {
        public String path;
        public String[] lines;
        public String longestLine;
        public int maxLength;

        public FileObj(String path,String[] lines,String longestLine) {
            this.path = path;
            this.lines = lines;
            this.longestLine = longestLine;
            this.maxLength = longestLine.length();
        }
    }

    private String[] pathList;
    /**
     * Maps the file name exactly as passed to loadFile to its FileObj; the key is not the resolved
     * path.
     */
    private Map cobolFiles;
    /**
     * Maps a file's base name to the path of its fetched temporary copy, or to null when the fetch
     * failed, so a name that failed is not fetched again.
     */
    private Map remoteFiles;
    private String debugCodePrefix;
    private DebuggerInvoker invoker;
    private String encoding;

    public FileLoader() {
        this(null);
    }

    /**
     * The invoker's remote encoding is used when available; without an invoker, or when it reports
     * none, CobolVar.encoding is used. The search prefix comes from configuration, else from the
     * class path, and is rewritten with '/' separators because findFile joins directory and name
     * with '/'.
     */
    public FileLoader(DebuggerInvoker invoker) {
        this.invoker = invoker;
        if(this.invoker != null) {
            encoding = this.invoker.getRemoteEncoding();
        }
        if(encoding == null) {
            encoding = CobolVar.encoding;
        }
        debugCodePrefix = Config.getProperty2(
                ".debug.code_prefix",".debug_code_prefix",null); //$NON-NLS-1$
        if (debugCodePrefix == null) {
            debugCodePrefix = System.getProperty("java.class.path", "."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (File.separatorChar != '/') {
            debugCodePrefix = debugCodePrefix.replace(File.separatorChar, '/');
        }
        cobolFiles = new HashMap();
        remoteFiles = new HashMap();
        // pathList is the ordered list of directories that findFile probes; it is built once here
        // and is not rebuilt if the prefix property changes later.
        pathList = RtsUtil.getPathList(debugCodePrefix, true);
    }

    String getRemoteEncoding() {
        return encoding;
    }

    public String getLine(int lineNumber, String file, boolean forceRefresh)
            throws FileNotFoundException {
        String[] lines = loadFile(file, forceRefresh).lines;
        if (lineNumber > 0 && lineNumber <= lines.length) {
            return lines[lineNumber - 1];
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * Returns the longest line in the file filename.
     * 
     * @param filename
     *            File from which we want to get the longest line.
     * @param forceRefresh
     *            true to force the refresh of the file.
     * @return The longest line of the file.
     * @throws FileNotFoundException
     */
    public String getLongestLine(String filename, boolean forceRefresh)
            throws FileNotFoundException {
        return loadFile(filename, forceRefresh).longestLine;
    }

    /**
     * Get the maximum line length in code unit in file filename.
     * 
     * @param filename
     *            File from which we want to get the longest line.
     * @param forceRefresh
     *            true to force the refresh of the file.
     * @return The maximum line length.
     * @throws FileNotFoundException
     */
    public int getMaxLineLength(String filename, boolean forceRefresh)
            throws FileNotFoundException {
        return loadFile(filename, forceRefresh).maxLength;
    }

    /**
     * Returns file from <code>firstLine</code> to the end of the file.
     * 
     * @param file
     *            The file to retrieve lines from.
     * @param firstLine
     *            First requested line.
     * @param forceRefresh
     *            true to force the refresh of the file.
     * @return The list of lines from <code>firstLine</code> to the end of the
     *         file.
     * @throws FileNotFoundException
     */
    public String[] list(String file, int firstLine, boolean forceRefresh)
            throws FileNotFoundException {
        // 100000000 acts as an open upper bound, which list clamps to the file's line count.
        return list(file, firstLine, 100000000, null,
                forceRefresh);
    }

    public String[] list(String file, int firstLine, int lastLine,
            boolean forceRefresh) throws FileNotFoundException {
        return list(file, firstLine, lastLine, null, forceRefresh);
    }

    /**
     * Clamps the range to the file: for a 10-line file, firstLine 3 and lastLine 5 give start 2
     * and an array of 5 - 2 = 3 lines (indexes 2 to 4), while firstLine 0 and lastLine 20 return
     * all 10 lines. When startIndex is non-null and non-empty, its first slot receives the 0-based
     * index of the first returned line; it is left untouched when the result is empty.
     */
    public String[] list(String file, int firstLine, int lastLine,
            int[] startIndex, boolean forceRefresh) throws FileNotFoundException {
        String[] lines = loadFile(file, forceRefresh).lines;
        if (firstLine <= 0) {
            firstLine = 1;
        }
        if (lastLine > lines.length) {
            lastLine = lines.length;
        }
        // False when firstLine is past the end, e.g. 12 on a 10-line file, or when lastLine lies
        // before firstLine.
        if (firstLine <= lines.length && firstLine <= lastLine) {
            int start = firstLine - 1;
            if (startIndex != null && startIndex.length > 0) {
                startIndex[0] = start;
            }
            String[] ret = new String[lastLine - 1 - start + 1];
            int idx = start;
            for (int i = 0; i < ret.length; i++) {
                ret[i] = lines[idx++];
            }
            return ret;
        }
        // The starting line is outside range
        return new String[0];
    }

    public String[] getLines(String file, boolean forceRefresh)
            throws FileNotFoundException {
        return loadFile(file, forceRefresh).lines;
    }

    public int getLineCount(String file, boolean forceRefresh)
            throws FileNotFoundException {
        return loadFile(file, forceRefresh).lines.length;
    }

    /**
     * Only empties both caches; there are no open readers to release, because loadFile closes its
     * reader after reading.
     */
    @Override
    public void finalize() {
        cobolFiles.clear();
        remoteFiles.clear();
    }

    /**
     * Without forceRefresh a cached entry is returned as is, even if the file has changed on disk.
     * A missing file throws FileNotFoundException; any other I/O error yields an empty FileObj
     * that is not cached, so the next call tries again.
     */
    private FileObj loadFile(String file, boolean forceRefresh)
            throws FileNotFoundException {
        String cacheFile = file;
        if (!forceRefresh && cobolFiles.containsKey(cacheFile)) {
            return (FileObj) cobolFiles.get(cacheFile);
        }
        Vector linesVector = new Vector();
        try {
            // false skips the cache lookup in getAbsolutePath0, so a refresh resolves the path
            // again instead of reusing the cached one; the remote fallback still applies.
            String absfile = getAbsolutePath(file,false); 
            if(absfile == null) { 
                throw new FileNotFoundException(file);
            }                
            BufferedReader reader = new LineNumberReader(
                    new InputStreamReader(new FileInputStream(absfile),
                                          encoding)
                );
            String longestLine = ""; //$NON-NLS-1$
            int maxLength = 0;
            String line = reader.readLine();
            while (line != null) {
                int len = line.length();
                // The strict comparison keeps the first of several equally long lines; an empty
                // file leaves longestLine empty and maxLength at 0.
                if (len > maxLength) {
                    maxLength = len;
                    longestLine = line;
                }
                linesVector.addElement(line);
                line = reader.readLine();
            }
            reader.close();
            String[] lines = new String[linesVector.size()];
            linesVector.toArray(lines);

            FileObj dest = new FileObj(absfile,lines, longestLine);
            // Keyed by the caller's name, so the same file reached under two spellings is read and
            // cached twice.
            cobolFiles.put(cacheFile, dest);
            return dest;
        } catch(FileNotFoundException ex) {
            throw ex;
        } catch (IOException ioException) {
        }
        FileObj dest = new FileObj(file,new String[0],""); //$NON-NLS-1$
        return dest;
    }

    @Override
    public String getAbsolutePath(String file) {
        return getAbsolutePath(file,true);
    }
    /**
     * Local resolution runs first; only a null result triggers the remote fetch.
     */
    private String getAbsolutePath(String file,boolean remote) {
        String ff = getAbsolutePath0(file,remote);
        if(ff == null) {
            ff = findFileRemotely(file);
        }
        return ff;
    }
    /**
     * Resolution order: the cached path, a path the invoker reports as loaded, the path itself if
     * it is a readable file, then the search directories. A missing absolute path is searched by
     * its base name only; a relative one is first searched as given under each directory and then
     * by base name, e.g. src/prog.cbl tries dir/src/prog.cbl in every dir before dir/prog.cbl.
     */
    private String getAbsolutePath0(String file,boolean enableCache) {
        if (file == null || file.length() == 0) {
            return null;
        }
        if(enableCache) {
            String cacheFile = file;
            if (cobolFiles.containsKey(cacheFile)) {
                return ((FileObj) cobolFiles.get(cacheFile)).path;
            }
        }
        File file2 = new File(file);
        if (invoker != null && invoker.isPathLoaded(file2)) {
            return file;
        } else if (file2.isFile() && file2.canRead()) {
            return file;
        } else if (file2.isAbsolute()) {
            return findFile(file2.getName());
        } else {
            String f = findFile(file);
            if (f != null) {
                return f;
            } else {
                String fname = file2.getName();
                // Try to find only the file name
                if (!fname.equals(file)) {
                    return findFile(fname);
                }
            }
            return null;
        }
    }

    /**
     * Active only when the .debug.remote_source property is true and an invoker exists. The
     * fetched text is written to a host-port folder under java.io.tmpdir and marked for deletion
     * at exit. Its modification time is set to 0, so checkTimestamp counts it as modified at or
     * after a timestamp only when that timestamp is 0 or less. The result, even null, is cached
     * under the base name.
     */
    private String findFileRemotely(String file) {
        if(Config.getBooleanProperty(".debug.remote_source",false) &&
           invoker != null) {
            String ret = null;
            // The lock covers lookup, fetch and store together, so concurrent callers asking for
            // the same name fetch it only once.
            synchronized(remoteFiles) {
                String fn = new File(file).getName();
                if(remoteFiles.containsKey(fn)) {
                    ret = (String)remoteFiles.get(fn);
                } else {
                    String source = invoker.getRemoteFileContents(file);
                    if(source != null) {
                        String tmpdir = java.lang.System.getProperty("java.io.tmpdir")+ //$NON-NLS-1$
                            File.separator+invoker.getRemoteHost()+
                            "-"+invoker.getRemotePort(); //$NON-NLS-1$
                        new File(tmpdir).mkdirs();
                        ret = tmpdir+File.separator+new File(file).getName();
                        PrintWriter out = null;
                        try {
                            File f = new File(ret);
                            f.deleteOnExit();
                            out = new PrintWriter(new OutputStreamWriter(
                                    new FileOutputStream(f), encoding));
                            out.write(source);
                            out.close();
                            f.setLastModified(0);
                        } catch(Exception _ex) {
                            ret = null;
                        }
                    }
                    remoteFiles.put(fn,ret);
                }
            }
            return ret;
        }
        return null;
    }

    /**
     * Returns the first directory, in pathList order, that holds a readable file of that relative
     * name, or null when none does.
     */
    private String findFile(String file) {
        String finalFile;
        for (int i = 0; i < pathList.length; i++) {
            finalFile = pathList[i] + '/' + file;
            File fobj;
            if ((fobj = new File(finalFile)).isFile() && fobj.canRead()) {
                return finalFile;
            }
        }
        return null;
    }

    /**
     * Returns false as soon as any resolvable file has a modification time at or after timestamp.
     * Names that resolve to no path are skipped, and an empty array gives true.
     */
    public boolean checkTimestamp(Filename[] files,long timestamp) {
        for(int i = 0;i < files.length;i++) {
            String f = getAbsolutePath(files[i].getOrigName());
            if(f != null && new File(f).lastModified() >= timestamp) {
                return false;
            }
        }
        return true;
    }
}
