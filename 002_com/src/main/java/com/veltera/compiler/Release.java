/*
 * Parses a RELEASE statement for a sort file and generates the Java that performs it. The
 * constructor finds the record's declaration and file descriptor. It rejects a record with no
 * descriptor, or one whose descriptor is not a sort file, and keeps any source identifier or
 * literal. getCode then writes a move of that source into the record, an optional SORT-RETURN
 * check, and the release call on the file's select object.
 */
package com.veltera.compiler;

public class Release 
extends Verb
implements CobolToken, ErrorsNumbers {
	//    RELEASE record-1 [ FROM {identifier-1 | literal-1}]
	
	private final VariableName 		recName;
	private VariableDeclaration record;
	private FileDescriptor fd;			//sort stuff
	private VariableName      	  fromVar;
	private Token fromToken;	//not null if literal
	
	public Release( Token vt, Block parent, Pcc pc, TokenManager tm,
			Errors e )
	throws GeneralErrorException, EndOfProgramException {
		
		super( vt, parent, pc, tm, e);
		
		Token k = tm.getToken();
		if (k.getToknum() != 10009) {		//no identifier
			throw new GeneralErrorException(24, 4, keyWord, k.getWord(), error);
		}
		// Pushed back so VariableName.get reads the identifier, including any qualification,
		// itself.
		tm.ungetToken();
		
		recName = VariableName.get(tm, error, pc);
		record = recName.getVarDecl();
		
		//get FD
		fd = pc.getFdByRecord(record);
		if (fd == null) {
			//no FD found for the record
			throw new GeneralErrorException( 51, 4, keyWord, k.getWord(), error);
		}
		if (! fd.isSort()) {
			//record must belong to a sort file
			throw new GeneralErrorException( 104, 4, k, fd.sel.fileName.getWord(), error);
		}
		
		// Optional source clause: after its opening token comes an identifier, reparsed as a
		// variable name, or one of three literal token kinds; anything else is error 24.
		k = tm.getToken();
		if (k.getToknum() == 497) {
			k = tm.getToken();
			if (k.getToknum() == 10009) {
				//variable-1
				tm.ungetToken();
				fromVar = VariableName.get(tm, error, pc);
			} else if (k.getToknum() == 10001 ||
		      	   	 k.getToknum() == 10002 ||
		      	  	 k.getToknum() == 10017) {
		      	//literal-1
				fromToken = k;
			} else {
				//expected identifier-1 or literal-1, found %1
				throw new GeneralErrorException( 24, 4, keyWord, k.getWord(), error);
			}
		} else {
			// No source clause was given, so the token belongs to whatever follows the statement.
			tm.ungetToken();
		}
	}
	
	public void check() throws GeneralErrorException {
	}
	
	public String getCode() {

		StringBuffer ret= new StringBuffer();
		getCodeDebug(ret);

		// The move is written before the release so that the record already holds the source data
		// when it is released.
		if ((fromVar != null)||(fromToken != null)) {
			ret.append(parent.getIndent());
			if (fromVar != null) {
				//move from variable
				ret.append(fromVar.getCode());
			} else {
				//move from literal
				ret.append(getCodeLiteral(fromToken));
			}
			ret.append(".moveTo(");
			ret.append(record.getQualUnivoqueName());
      ret.append(")");
      ret.append(";");
      ret.append(eol);
		}
				
		if (tm.getOptionList().getOption("-cv") != null) {
		  ret.append(parent.getIndent());
      ret.append("if ("+getLocalVar("SORT-RETURN")+".toint()==16) throw new SortAbort();");  //NOI18N
		  ret.append(eol);
		}
		
		ret.append(parent.getIndent());
		ret.append( fd.sel.getName());
		// Without the -xosrt option the record's length is passed to releaseRecord; with it, the
		// argument-free releaseSort call is written instead.
		if (tm.getOptionList().getOption("-xosrt") == null) {
      ret.append( ".releaseRecord(" + recName.getCode()+  ".length());"); 
		} else {
		  ret.append(".releaseSort();");
		}
		ret.append(eol);
		
		getCodeDebugEnd(ret);

		return ret.toString();
	}
	
	public VariableDeclaration getRecord () {
		return record;
	}
	
	public FileDescriptor getFd() {
		return fd;
	}
	
	public VariableName getFromVar() {
	  return fromVar;
	}
	
	public Token getFromToken() {
	  return fromToken;
	}
}
