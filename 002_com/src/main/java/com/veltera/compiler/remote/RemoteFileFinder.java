/*
 * Resolves file names to existing regular files that lie inside one fixed source directory, for
 * both class-file and general lookups, and holds a compile unit set on it. A name is tried as
 * given, then under the source directory, then for general lookups or absolute names by its bare
 * name in that directory. Every candidate must pass a canonical-path containment check.
 */
package com.veltera.compiler.remote;

import com.veltera.interfaces.compiler.ClassFileFinder;
import com.veltera.interfaces.compiler.FileFinder;

import java.io.File;
import java.io.IOException;

public class RemoteFileFinder
  implements ClassFileFinder, FileFinder { 
	
  private final File srcDir;
  private PPFileOutput compileUnit;
	
  public RemoteFileFinder(File srcDir) {
    this.srcDir = srcDir;
  }
  
  public File findClassFile(String fileName) {
    return _findFile(fileName, true);
  }
  
  public File findFile(String fileName) {
    return _findFile(fileName, false);
  }
  
  /**
   * With srcDir /src, "sub/A.cpy" tries ./sub/A.cpy, then /src/sub/A.cpy, then only for general
   * lookups /src/A.cpy; class lookups of relative names stop after the second try.
   */
  private File _findFile(String name, boolean search4class) {
    File f = new File(name);
    if (f.exists() && f.isFile() && isInSrcDir(f)) {
      return f;
    }
    if (!f.isAbsolute()) {
      f = new File(srcDir.getAbsolutePath() + "/" + name);
      if (f.exists() && f.isFile() && isInSrcDir(f)) {
        return f;
      }
      if (search4class) {
        return null;
      }
    }
    // fall back to the bare file name inside the source directory
    f = new File(srcDir.getAbsolutePath() + "/" + f.getName());
    if (f.exists() && f.isFile() && isInSrcDir(f)) {
      return f;
    }
    return null;
  }

  private boolean isInSrcDir(File f) {
    try {
      String base = srcDir.getCanonicalPath();
      // The trailing separator keeps /src from matching a sibling such as /src2.
      if (!base.endsWith(File.separator)) {
        base += File.separator;
      }
      return f.getCanonicalPath().startsWith(base);
    } catch (IOException e) {
      return false;
    }
  }

  public void setCompileUnit(PPFileOutput unit) {
	  this.compileUnit = unit;
  }

  public PPFileOutput getCompileUnit() {
	  return compileUnit;
  }

  public String getSourceDir() {
	return srcDir.getAbsolutePath();
  }
  
}
