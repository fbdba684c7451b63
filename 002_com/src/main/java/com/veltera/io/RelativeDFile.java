package com.veltera.io;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

import java.io.File;

public class RelativeDFile extends IndexFile {
	public static final KeyDescription KEYS[] = new KeyDescription [0];
	
	public RelativeDFile(String path,  int dim, ICobolVar keyPtr, int okPtr, boolean gnuFormat, int flag) {
		super(path, dim, keyPtr, okPtr, gnuFormat, flag);
	}

	public RelativeDFile(String path,  int dim, ICobolVar keyPtr, int okPtr, boolean gnuFormat, int flag, Class type) {
		super(path, dim, keyPtr, okPtr, gnuFormat, flag, type);
	}

	public RelativeDFile(String path,  int dim, ICobolVar keyPtr, int okPtr, boolean gnuFormat, int flag, String type) {
		super(path, dim, keyPtr, okPtr, gnuFormat, flag, type);
	}

    @Override
    protected Class getClazz() {
    	if (_clazz != null) {
    		return super.getClazz();
    	}
		return FileTypeManager.getRelative();
    }

	@Override
	protected KeyDescription[] getKeys () {
		return KEYS;
	}

    public static final DynamicFile isRelInConfig(String fname) {
    	if (fname != null) {
			File f = new File(fname);
			String file = f.getName();
			String par = Config.getProperty3(".file.relative."+file.toLowerCase().replace('-', '_'), (String)null);
			if (par != null) {
				try {
					return (DynamicFile)FileTypeManager.getRelative(par).newInstance();
				} catch (IllegalAccessException e) {
					throw new VelteraRuntimeException(e);
				} catch (InstantiationException e) {
					throw new VelteraRuntimeException(e);
				}
			} 
    	} 				
    	return null;

    }

    @Override
    protected DynamicFile isInConfig(String fname) { 	
		return isRelInConfig(fname);
    }
	
	public static DynamicFile getDefaultRelDynamicFile(String name) {
		return IndexFile.getDefaultDynamicFile(name, FileTypeManager.getRelative());
	}
}
