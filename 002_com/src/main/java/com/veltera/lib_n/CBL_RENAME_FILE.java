/*
 * Renames a file named by two COBOL fields, returning 0 on success or a numeric status. The one-
 * and three-argument overloads all lead to the two-argument doWork. That method resolves the names
 * through BaseFile.getFullPaths and uses java.io.File for the checks and the rename.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.types_n.CobolVar;

import java.io.File;

public class CBL_RENAME_FILE extends CBLFileBase
{
  final long doWork(CobolVar filename1, CobolVar filename2, CobolVar filename3)
  {
    return doWork(filename1, filename2);
  }

  final long doWork(CobolVar filename1)
  {
    return doWork(filename1, null);
  }

  final long doWork(CobolVar filename1, CobolVar filename2)
  {
	  
    // Status holder handed to getFullPaths; its value is not read here.
    int[] rc = new int[1];
    String path1 = filename1.toString().trim();
    String path2 = filename2 != null ? filename2.toString().trim() : null;

    String fullPath1[] = BaseFile.getFullPaths(path1, rc);

    java.io.File f1 = new java.io.File(fullPath1[0]);

    long ret;

    if (f1.exists())
    {
      // A directory as source or destination returns 14613; a missing source or a failed rename
      // returns 14605.
      if (f1.isDirectory())
        ret = 14613L;
      else
      {
        // With no second name the existing file is left alone and 0 is returned.
        if (path2 == null)
          ret = 0L;
        else
        {
          String fullPath2[] = BaseFile.getFullPaths(path2, rc);
          java.io.File f2 = new java.io.File(fullPath2[0]);
          if (f2.isDirectory())
          	ret = 14613L;
          else
          {
        	  // Se si tratta dello stesso file (path1 e path2 riferiti allo steso file),
        	  // non esegue nessuna rename.
        	  if (f1.equals(f2))
        	  {
        		  ret = 0L;
        	  }
        	  else
          {
          	// File.renameTo reports failure by returning false rather than by throwing, so its
          	// result picks the status.
          	if (f1.renameTo(f2))
          		ret = 0L;
          	else
          		ret = 14605L;
        }
      }
    }
      }
    }
    else
      ret = 14605L;

    return ret;
  }

  public final String getName()
  {
    return "CBL_RENAME_FILE";
  }
}
