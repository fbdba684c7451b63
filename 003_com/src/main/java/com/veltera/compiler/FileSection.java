/*
 * Parses the FILE SECTION. After the SECTION keyword and an optional period, it reads one
 * FileDescriptor per FD, SD or XD entry until another token appears, and that token is pushed back
 * for the caller. Descriptors are kept in declaration order in fdArray, and duplicates, as well as
 * any entry in an interface child, are rejected. check and getCode later walk that list, and getFD
 * finds an entry by file name.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IFileSection;

public class FileSection implements CobolToken,ErrorsNumbers,IFileSection {
	TokenManager tm;
	Errors error;
	FileDescriptorList fdArray=new FileDescriptorList();
	Pcc pc;
	private Token firstToken, lastToken;
	private boolean hasThreadLocal;

	public FileSection(Pcc pc,TokenManager tm,Errors error) 
		throws GeneralErrorException,EndOfProgramException {
		// No first token is recorded, so getCode passes null to getCommentCode.
		this(pc, tm, error, null);
	}

	public FileSection(Pcc pc,TokenManager tm,Errors error, Token firstToken)
		throws GeneralErrorException,EndOfProgramException {
		Token token;
		FileDescriptor fd;
		this.firstToken = firstToken;
		this.pc=pc;
		this.error=error;
		this.tm=tm;

		if ((token=this.tm.getToken()).getToknum()!=SECTION)
			throw new UnexpectedTokenException(token,error);

		// A missing period is reported as a recoverable error, and the token is pushed back as if
		// the period had been present.
		if (this.tm.getToken().getToknum()!=DOT)  {
			this.error.print(E_PERIOD_ASSUMED,S_R_ERROR,token,"'.'");
			this.tm.ungetToken();
		}
		// An interface child may not declare files, so the first entry found fails below.
		boolean validate = this.pc.isInterfaceChild();

		boolean xd = false;
		// One descriptor is read for every FD, SD or word "XD". The assignment inside
		// the condition records XD, and the flag is reset so it does not carry to the next entry.
		while ((token=this.tm.getToken()).getToknum ()==FD
				|| token.getToknum ()==SD
				|| (xd = (token.getToknum() == USERNAME
						&& "XD".equals(token.getWord())))) {
			fd = new FileDescriptor(token,this.pc,this.tm,this.error,xd);
			// Becomes true once any descriptor is thread-local, and is never reset.
			hasThreadLocal |= fd.threadLocal;
			xd = false;
			if (validate)
				throw new GeneralErrorException (E_DATA_ITEM_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, fd.getNameToken (),
						fd.getNameToken ().getWord (),this.error);
			if(this.fdArray.exists(fd))
				throw new GeneralErrorException (E_DUPLICATE_STATEMENT,S_S_ERROR,token,"FD",this.error);
			this.fdArray.addItem (fd);
		}
		// The token that ended the loop is kept as the section's end and is pushed back.
		lastToken = token;
		this.tm.ungetToken ();
	}

	boolean hasThreadLocal() {
		return hasThreadLocal;
	}

	FileDescriptor getFD(String fileName)
	{
		FileDescriptor tmp=null;

		// Returns the first descriptor whose file name equals fileName, or null when none does;
		// fileName must not be null.
		for(tmp=fdArray.getFirst();tmp!=null;tmp=fdArray.getNext()) {
			if(fileName.equals(tmp.fileName.getWord())) 
				break;
		}
		return tmp;
	}

	void check()
	{
		for(FileDescriptor fd=fdArray.getFirst();fd != null;fd=fdArray.getNext()) {
			try {
				// An error in one descriptor is caught, so the remaining descriptors are still
				// checked.
				fd.check ();
			} catch (GeneralErrorException e) {
			}
		}
	}

	public String getCode (StringBuffer buff, boolean local) {
		FileDescriptor fd;
		StringBuffer ret=new StringBuffer();

		ret.append(tm.getCommentCode(firstToken, ""));
		// Descriptors without a same-record-area are emitted first, then those with one; in both
		// passes only descriptors whose threadLocal equals local are emitted.
		for(fd=fdArray.getFirst();fd != null;fd=fdArray.getNext()) {
			if (fd.getSelect().getSameRecordArea ()==null && local == fd.threadLocal) {
				ret.append(fd.getCode (buff));
			}
		}
		for(fd=fdArray.getFirst();fd!=null;fd=fdArray.getNext()) {
			if (fd.getSelect ().getSameRecordArea ()!=null && local == fd.threadLocal) {
				ret.append(fd.getCode (buff));
			}
		}
		return ret.toString();
	}

	public FileDescriptorList getFileDescriptorList() {
		return fdArray;
	}

	public Token getFirstToken() {
		return firstToken;
	}

	public Token getLastToken() {
		return lastToken;
	}
}
