package com.veltera.io;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

import java.io.File;

/**
 * A sequential file served by a DynamicFile handler (file.sequential).
 */
public class SequentialDFile extends IndexFile {
	public static final KeyDescription KEYS[] = new KeyDescription [0];

	public SequentialDFile(String name,  int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional, int accessMode) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode);
	}

	public SequentialDFile(String name,  int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional, int accessMode, Class clazz) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode, clazz);
	}

    @Override
    protected Class getClazz() {
    	if (_clazz != null) {
    		return super.getClazz();
    	}
		// The variable-length handler is used whenever the minimum and maximum record lengths
		// differ.
		return FileTypeManager.getSequential(getMinRecordLen() != getMaxRecordLen());
    }

	@Override
	protected KeyDescription[] getKeys () {
		return KEYS;
	}

    public static final DynamicFile isSeqInConfig(String fname) {
    	if (fname != null) {
			File f = new File(fname);
			// Only the last path element counts, in lower case with hyphens as underscores:
			// "/data/Cust-File" reads .file.sequential.cust_file.
			String file = f.getName();
			String par = Config.getProperty3(".file.sequential."+file.toLowerCase().replace('-', '_'), (String)null);
			if (par != null) {
				try {
					// Each call makes a new handler instance.
					return (DynamicFile)FileTypeManager.getSequential(par, false).newInstance();
				} catch (IllegalAccessException e) {
					throw new VelteraRuntimeException(e);
				} catch (InstantiationException e) {
					throw new VelteraRuntimeException(e);
				}
			} 
    	} 				
    	// null when there is no setting for the file.
    	return null;

    }

    @Override
    protected DynamicFile isInConfig(String fname) { 	
		return isSeqInConfig(fname);
    }
	
	public static DynamicFile getDefaultSeqDynamicFile(String name, boolean variable) {
		return IndexFile.getDefaultDynamicFile(name, FileTypeManager.getSequential(variable));
	}
}
