package com.veltera.compiler.remote;

import com.veltera.compiler.Errors;
import com.veltera.interfaces.compiler.remote.IRemoteUnitOutput;
import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class contains the result obtained after offline compilation
 *
 */
public class PPFileOutput implements IRemoteUnitOutput, Externalizable {
    /**
     * Result of one compilation sent back from the remote side. Its stream layout is written in
     * writeExternal and read in readExternal, which must list the fields in the same order.
     */
    private static final long serialVersionUID = 1L;
	private RemoteFile translatedFile;//translated file
	private RemoteFile errorFile;//error file
	private RemoteFile listingFile;//listing file
	private RemoteFile classFiles[];//generated class files
	/**
	 * The Java file and bridge file lists start empty and are never null, so their counts are
	 * written without a null check.
	 */
	private Vector bridgeFiles=new Vector();//bridge jarfiles
	private Vector javaFiles=new Vector();//java source files
	private RemoteFile velteraListingFile;//java listing file
	private RemoteFile velteraErrorFile;//java error file
	private Vector copyFileNames;//used copy files
	private RemoteErrors errors;
	private String fullClassName;//fully qualified generated classname
	private String sourceFileName;//veltera source file name
	
	/**
	 * Constructor
	 */
	public PPFileOutput() {
		
	}
	
	/**
	 * Constructor
	 * @param sourceFileName veltera source file name
	 */
	public PPFileOutput(String sourceFileName) {
		this.sourceFileName=sourceFileName;
	}
	
	/**
	 * Get the associated source file name
	 * @return the associated source file name
	 */
	public String getSourceFileName() {
		return sourceFileName;
	}
	
	/**
	 * Set the associated source file name
	 * @param sourceFileName the associated source file name
	 */
	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName=sourceFileName;
	}
	
	/**
     * Get the translated file
     * @return the translated file
     */
	public RemoteFile getTranslatedFile() {
		return translatedFile;
	}
	
	/**
	 * Set the translated file
	 * @param translatedFile the translated file
	 */
	public void setTranslatedFile(RemoteFile translatedFile) {
		this.translatedFile=translatedFile;
	}
	
	/**
	 * Get the error file
     * @return the error file
     */
	public RemoteFile getErrorFile() {
		return errorFile;
	}
	
	/**
	 * Set the error file
	 * @param errorFile the error file
	 */
	public void setErrorFile(RemoteFile errorFile) {
		this.errorFile=errorFile;
	}
	
	/**
	 * Get the listing file
     * @return the listing file
     */
	public RemoteFile getListingFile() {
		return listingFile;
	}
	
	/**
	 * Set the listing file
	 * @param listingFile the listing file
	 */
	public void setListingFile(RemoteFile listingFile) {
		this.listingFile=listingFile;
	}
	
	/**
	 * Get the Java class files resulting from the compilation
	 * of this source
	 * @return objets containing the Java class files produced
	 * by the compilation of this program
	 */
	public RemoteFile[] getClassFiles() {
		return classFiles;
	}
	
	/**
	 * Set the Java class files
	 * @param classFiles the Java class files resulting from the compilation
	 * of this source
	 */
	public void setClassFiles(RemoteFile classFiles[]) {
		this.classFiles=classFiles;
	}
	
	/**
	 * Get one of the Java source files resulting from the compilation
	 * of this source.  If more than one source file has been
	 * generated use the getJavaFiles() method.
     * @return object containing one of the Java source files resulting
     * from the compilation of this source
     */
	public RemoteFile getJavaFile() {
		// Only the first generated Java file is returned; null when none was added.
		return javaFiles.size()>0 ?
		(RemoteFile)javaFiles.elementAt(0) :
		null;
	}
	
	/**
	 * Add one source file
	 * @param javaFile the Java source file
	 */
	public void addJavaFile(RemoteFile javaFile) {
		javaFiles.addElement(javaFile);
	}
	
	/**
	 * Get the listing file produced by the compilations of
	 * the java source files.
     * @return object containing the listing produced by the compilations of
     * the java source files
     */
	public RemoteFile getVelteraListingFile() {
		return velteraListingFile;
	}
	
	/**
	 * Set the listing file produced by the compilation of
	 * the java source files.
	 * @param velteraListingFile listing file produced by the compilation of
	 * the java source files
	 */
	public void setVelteraListingFile(RemoteFile velteraListingFile) {
		this.velteraListingFile=velteraListingFile;
	}
	
	/**
	 * Get the error file produced by the compilations of
	 * the java source files.
     * @return object containing the error file produced by the compilations of
     * the java source files
     */	
	public RemoteFile getVelteraErrorFile() {
		return velteraErrorFile;
	}
	
	/**
	 * Set the error file produced by the compilation of
	 * the java source files.
	 * @param velteraErrorFile the error file produced by the compilation of
	 * the java source files
	 */
	public void setVelteraErrorFile(RemoteFile velteraErrorFile) {
		this.velteraErrorFile=velteraErrorFile;
	}
	
	/**
	 * Get the used copy file names
	 * @return contains the full names of the copy files used in the source
	 */
	public Vector getCopyFileNames() {
		return copyFileNames;
	}
	
	/**
	 * Set the used copy file names
	 * @param copyFileNames fqn of the copy files used in the source
	 */
	public void setCopyFileNames(Vector copyFileNames) {
		this.copyFileNames=copyFileNames;
	}
	
	/**
	 * Get the errors from the compilation
	 * @return contains the errors from the compilation
	 */
	public Errors getErrors() {
		return errors;
	}
	
	/**
	 * Set the errors from the compilation
	 * @param errors the errors from the compilation
	 */
	public void setErrors(RemoteErrors errors) {
		this.errors=errors;
	}
	
	/**
	 * Get the fully qualified generated class name
	 * @return the fully qualified generated class name
	 */
	public String getFullClassName() {
		return fullClassName;
	}
	
	/**
	 * Set the fully qualified generated class name
	 * @param fullClassName the fully qualified class name
	 */
	public void setFullClassName(String fullClassName) {
		this.fullClassName=fullClassName;
	}

	/**
	 * Get the bridge files
	 * @return contains the added jar files
	 */
	public RemoteBridgeFile[] getBridgeFiles() {
		// Returns a fresh array each time, so changing it does not alter the internal list.
		RemoteBridgeFile out[]=new RemoteBridgeFile[bridgeFiles.size()];
		bridgeFiles.toArray(out);
		return out;
	}
	
	/**
	 * Add a bridge file
	 * @param bridgeFile the jar file to add
	 */
	public void addBridgeFile(RemoteBridgeFile bridgeFile) {
		bridgeFiles.addElement(bridgeFile);
	}
	
	/**
	 * Get the Java source files
	 * @return contains all the generated source files
	 */
	public RemoteFile[] getJavaFiles() {
		RemoteFile out[]=new RemoteFile[javaFiles.size()];
		javaFiles.toArray(out);
		return out;
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(bridgeFiles.size());
		for (Enumeration enu=bridgeFiles.elements(); enu.hasMoreElements(); )	((RemoteBridgeFile)enu.nextElement()).writeExternal(out);		
		if (classFiles!=null) {
			out.writeInt(classFiles.length);
			for (int i=0; i<classFiles.length; i++) {
				classFiles[i].writeExternal(out);			
			}
		} else {
			out.writeInt(0);
		}
		if (copyFileNames!=null) {
			out.writeInt(copyFileNames.size());
			for (Enumeration enu=copyFileNames.elements(); enu.hasMoreElements(); )	{
				// Each element must be a String array of at least three entries; only the first
				// three are sent, and reading rebuilds three-entry arrays.
				String s[]=(String[])enu.nextElement();
				RtsUtil.writeUTF(s[0],out);
				RtsUtil.writeUTF(s[1],out);
				RtsUtil.writeUTF(s[2],out);
			}
		} else {
			out.writeInt(0);
		}
		// Optional objects are sent as a presence flag followed by their data, so null survives
		// the round trip.
		out.writeBoolean(errorFile!=null);
		if (errorFile!=null) {
			errorFile.writeExternal(out);
		}		
		out.writeBoolean(errors!=null);
		if (errors!=null) {
			errors.writeExternal(out);
		}
		// Sent with no presence flag, so this depends on RtsUtil.writeUTF accepting whatever
		// fullClassName holds, null included.
		RtsUtil.writeUTF(fullClassName,out);
		out.writeBoolean(velteraErrorFile!=null);
		if (velteraErrorFile!=null) {
			velteraErrorFile.writeExternal(out);						
		}
		out.writeBoolean(velteraListingFile!=null);		
		if (velteraListingFile!=null) {
			velteraListingFile.writeExternal(out);			
		}		
		out.writeInt(javaFiles.size());
		for (Enumeration enu=javaFiles.elements(); enu.hasMoreElements(); )	((RemoteFile)enu.nextElement()).writeExternal(out);		
		out.writeBoolean(listingFile!=null);
		if (listingFile!=null) {
			listingFile.writeExternal(out);						
		}
		RtsUtil.writeUTF(sourceFileName,out);
		out.writeBoolean(translatedFile!=null);
		if (translatedFile!=null) {
			translatedFile.writeExternal(out);						
		}		
	}
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The lists are cleared before refilling so that reading into a reused instance does not
		// append to old entries.
		bridgeFiles.clear();
		int tmp=in.readInt();
		for (int i=0; i<tmp; i++) {
			RemoteBridgeFile bridgeFile=new RemoteBridgeFile();
			bridgeFile.readExternal(in);
			bridgeFiles.addElement(bridgeFile);
		}		
		tmp=in.readInt();
		// With a 0 count, classFiles and copyFileNames keep their previous values, null on a fresh
		// instance.
		if (tmp>0) {
			Vector files=new Vector();
			for (int i=0; i<tmp; i++) {
				RemoteFile classFile=new RemoteFile();
				classFile.readExternal(in);
				files.addElement(classFile);
			}
			classFiles=new RemoteFile[files.size()];
			files.toArray(classFiles);
		}
		tmp=in.readInt();
		if (tmp>0) {
			copyFileNames=new Vector();
			for (int i=0; i<tmp; i++) {
				copyFileNames.addElement(new String[] {RtsUtil.readUTF(in),RtsUtil.readUTF(in),RtsUtil.readUTF(in)});
			}
		}
		// Errorfile
		if (in.readBoolean()) {
			errorFile=new RemoteFile();
			errorFile.readExternal(in);
		}
		// Errors
		if (in.readBoolean()) {
			errors=new RemoteErrors();
			errors.readExternal(in);
		}
		fullClassName=RtsUtil.readUTF(in);
		// ISErrorfile
		if (in.readBoolean()) {
			velteraErrorFile=new RemoteFile();
			velteraErrorFile.readExternal(in);
		}
		// ISListingfile
		if (in.readBoolean()) {
			velteraListingFile=new RemoteFile();
			velteraListingFile.readExternal(in);
		}		
		javaFiles.clear();
		tmp=in.readInt();
		for (int i=0; i<tmp; i++) {
			RemoteFile javaFile=new RemoteFile();
			javaFile.readExternal(in);
			javaFiles.addElement(javaFile);
		}
		// Listingfile
		if (in.readBoolean()) {
			listingFile=new RemoteFile();
			listingFile.readExternal(in);
		}
		sourceFileName=RtsUtil.readUTF(in);
		if (in.readBoolean()) {
			translatedFile=new RemoteFile();
			translatedFile.readExternal(in);
		}
	}
}
