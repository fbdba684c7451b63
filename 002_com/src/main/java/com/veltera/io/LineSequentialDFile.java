package com.veltera.io;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.KeyDescription;


/**
 * A line sequential file served by a DynamicFile handler.
 */
public class LineSequentialDFile extends IndexFile {
	/**
	 * Sequential organization has no keys.
	 */
	public static final KeyDescription KEYS[] = new KeyDescription [0];

	public LineSequentialDFile(String name,  int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional, int accessMode) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode);
	}

	public LineSequentialDFile(String name,  int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional, int accessMode, Class clazz) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode, clazz);
	}

    @Override
    protected Class getClazz() {
    	// A handler given with a CLASS clause comes before the configured one.
    	if (_clazz != null) {
    		return super.getClazz();
    	}
		return FileTypeManager.getLineSequential();
    }

	@Override
	protected KeyDescription[] getKeys () {
		return KEYS;
	}

    /**
     * Line sequential files are named in the same .file.sequential.<name> settings as sequential ones.
     */
    public static final DynamicFile isLSeqInConfig(String fname) {
    	return SequentialDFile.isSeqInConfig(fname);
    }

    @Override
    protected DynamicFile isInConfig(String fname) { 	
		return isLSeqInConfig(fname);
    }
	
	public static DynamicFile getDefaultLSeqDynamicFile(String name) {
		// The default handler goes through getLineSequential, so file.xextfh applies to it.
		return IndexFile.getDefaultDynamicFile(name, FileTypeManager.getLineSequential());
	}
}
