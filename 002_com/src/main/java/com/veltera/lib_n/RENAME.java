/*
 * Renames the file named by the first argument to the name in the second. An optional third
 * argument receives the numeric result, and a fourth equal to "I" selects an indexed-file rename.
 * Names with a file-server URL are renamed through a DynamicRemote, and other names are renamed
 * locally.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.io.DynamicRemote;
import com.veltera.io.IndexFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

import java.io.File;

/**
 * Renames a file, locally or through a file server.
 * Returns 0 on success, 1 on failure, 2 on bad parameters.
 */
public class RENAME implements VelteraCall
{

    public Object call(Object argvLoc[])
    {
        // A null array stays null so the typed call reports bad parameter 2.
        if (argvLoc == null)
            return call((CobolVar[])null);
        CobolVar cb[] = new CobolVar[argvLoc.length];
        for (int i = 0; i < argvLoc.length; i++)
            cb[i] = (CobolVar) argvLoc[i];
        return call(cb);
    }

    public CobolVar call(CobolVar argv[])
    {
        boolean res;
        boolean isIndexed = false;
        if (argv == null || argv.length <= 1)
            return Factory.getNumLiteral(2L, 1, 0, false); // bad parameter
        final String tmpOldFile = argv[0].toString().trim();
        final String tmpNewFile = argv[1].toString().trim();
        String url = BaseFile.getFileServerUrl(tmpOldFile);
        if (argv.length > 3 && argv[3].toString().equalsIgnoreCase("I"))
            isIndexed = true;        
        if (url != null) {
        	DynamicRemote dr = null;
        	DynamicFile df = IndexFile.getDefaultDynamicFile(tmpOldFile,DynamicRemote.class);
        	dr = (DynamicRemote)df;
        	// Strips everything through the last colon; for example "srv:5000:/d/f" becomes
        	// "/d/f". The new name is passed as given.
        	String file = tmpOldFile.replaceAll("^.+\\:(\\d+\\:)?", ""); //$NON-NLS-1$ //$NON-NLS-2$
        	dr.setFSUrl(url);
        	// Both remote forms count success only when the call returns 1.
        	if (isIndexed)
        		res = df.rename(file, tmpNewFile) == 1;
        	else
        		res = dr.renameEx(SequentialDFile.KEYS, file, tmpNewFile) == 1;	         
        } else {
            File oldFile = com.veltera.rts.File.get(tmpOldFile);
            File newFile = com.veltera.rts.File.get(tmpNewFile);
        
	        // java.io.File.renameTo reports failure by returning false rather than throwing, which
	        // maps to result 1.
	        if (isIndexed)
	        	res = IndexFile.getDefaultDynamicFile(tmpOldFile).rename(oldFile.getPath(), newFile.getPath()) == 1;
	        else
	        	res = oldFile.renameTo(newFile);
        }

        int ret = (res == true) ? 0 : 1;
        if (argv.length > 2)
        {
            argv[2].set(ret);
        }
        return Factory.getNumLiteral(ret, 1, 0, false);
    }

    public void perform(int firsPar, int lastPar)
    {
    }

    public void finalize()
    {
    }
}
