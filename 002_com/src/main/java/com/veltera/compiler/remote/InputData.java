/*
 * Carries a compile request: input files, copybook files, preprocessor names, an option table of
 * string pairs, and four flags. writeExternal and readExternal define the byte format by hand, and
 * readExternal must read the fields in exactly the order writeExternal writes them: compile,
 * options, copybooks, error, input files, listing, preprocessor names, showMessagesOnSysErr. Each
 * collection goes out as an int count followed by its elements, and a null collection is sent as
 * count 0.
 */
package com.veltera.compiler.remote;

import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Externalizable needs a public no-arg constructor, which the implicit default constructor
 * provides.
 */
public class InputData implements Externalizable {
    /**
     * Still checked against the sender's class during deserialization, even though the field data
     * goes through the methods below.
     */
    private static final long serialVersionUID = 1L;
    private RemoteFile[] inputFiles;
	private RemoteFile[] copyBooks;
	private String[] preProcessorsNames;
	private Hashtable compileOptions;	
	private boolean compile;
	private boolean listing;
	private boolean error;
	private boolean showMessagesOnSysErr;
	public RemoteFile[] getInputFiles() {
		return inputFiles;
	}
	public void setInputFiles(RemoteFile[] inputFiles) {
		this.inputFiles = inputFiles;
	}
	public RemoteFile[] getCopyBooks() {
		return copyBooks;
	}
	public void setCopyBooks(RemoteFile[] copyBooks) {
		this.copyBooks = copyBooks;
	}
	public boolean getCompile() {
		return compile;
	}
	public void setCompile(boolean compile) {
		this.compile = compile;
	}
	public String[] getPreProcessorsNames() {
		return preProcessorsNames;
	}
	public void setPreProcessorsNames(String[] preProcessorsNames) {
		this.preProcessorsNames = preProcessorsNames;
	}
	public Hashtable getCompileOptions() {
		return compileOptions;
	}
	public void setCompileOptions(Hashtable compileOptions) {
		this.compileOptions = compileOptions;
	}
	public void setListing(boolean listing) {
		this.listing = listing;
	}
	public boolean getListing() {
		return listing;
	}
	
	public void setError(boolean error) {
		this.error = error;
	}
	public boolean getError() {
		return error;
	}
	public boolean getShowMessagesOnSysErr() {
		return showMessagesOnSysErr;
	}
	public void setShowMessagesOnSysErr(boolean showMessagesOnSysErr) {
		this.showMessagesOnSysErr = showMessagesOnSysErr;
	}
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeBoolean(compile);
		if (compileOptions!=null) {
			out.writeInt(compileOptions.size());
			for (Iterator it=compileOptions.keySet().iterator(); it.hasNext(); ) {
				// Keys and values are cast to String, so any other type in the table throws
				// ClassCastException.
				String key=(String)it.next();
				RtsUtil.writeUTF(key,out);
				RtsUtil.writeUTF((String)compileOptions.get(key),out);
			}
		} else {
			out.writeInt(0);
		}
		if (copyBooks!=null) {
			out.writeInt(copyBooks.length);
			for (int i=0; i<copyBooks.length; i++) {
				// Each element writes itself, so every array slot must be non-null.
				copyBooks[i].writeExternal(out);
			}
		} else {
			out.writeInt(0);
		}				
		out.writeBoolean(error);
		if (inputFiles!=null) {
			out.writeInt(inputFiles.length);
			for (int i=0; i<inputFiles.length; i++) {
				inputFiles[i].writeExternal(out);
			}
		} else {
			out.writeInt(0);
		}
		out.writeBoolean(listing);		
		if (preProcessorsNames!=null) {
			out.writeInt(preProcessorsNames.length);
			for (int i=0; i<preProcessorsNames.length; i++) {
				RtsUtil.writeUTF(preProcessorsNames[i],out);
			}
		} else {
			out.writeInt(0);
		}	
		out.writeBoolean(showMessagesOnSysErr);
	}
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		compile=in.readBoolean();
		int tmp=in.readInt();
		if (tmp>0) {
			compileOptions=new Hashtable();
			for (int i=0; i<tmp; i++) {
				// Java evaluates arguments left to right, so the key is read before the value,
				// matching the write order.
				compileOptions.put(RtsUtil.readUTF(in),RtsUtil.readUTF(in));
			}
		}
		tmp=in.readInt();
		// Called even for count 0, so copyBooks becomes an empty array; the other collections keep
		// their prior value when their count is 0.
		copyBooks=readRemoteFiles(in, tmp);
		error=in.readBoolean();
		tmp=in.readInt();		
		if (tmp>0) {
			inputFiles=readRemoteFiles(in, tmp);
		}		
		listing=in.readBoolean();
		tmp=in.readInt();
		if (tmp>0) {
			Vector names=new Vector();
			for (int i=0; i<tmp; i++) {
				names.addElement(RtsUtil.readUTF(in));
			}
			preProcessorsNames=new String[names.size()];
			names.toArray(preProcessorsNames);
		}
		showMessagesOnSysErr=in.readBoolean();
	}
	
	/**
	 * Reads count RemoteFile records in sequence, each into a fresh object; count 2 gives an array
	 * of two, and count 0 or less gives an empty array.
	 */
	private static RemoteFile[] readRemoteFiles(ObjectInput in, int count) throws IOException, ClassNotFoundException {
		Vector files=new Vector();
		for (int i=0; i<count; i++) {
			RemoteFile file=new RemoteFile();
			file.readExternal(in);
			files.addElement(file);
		}
		RemoteFile result[]=new RemoteFile[files.size()];
		files.toArray(result);
		return result;
	}
	
}
