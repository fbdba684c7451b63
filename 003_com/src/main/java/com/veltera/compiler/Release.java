/*
 * Parses a RELEASE statement and generates the Java code that hands one record to a sort file. The
 * constructor reads the record name and rejects it unless its file descriptor exists and is a sort
 * file, then reads an optional FROM variable or literal. getCode emits, in order: a move of the
 * FROM source into the record, a SORT-RETURN abort check when the -cv option is set, and the
 * release call on the file's select name. check does nothing, because all validation happens while
 * parsing.
 */
package com.veltera.compiler;

public class Release extends Verb implements CobolToken,  ErrorsNumbers {

	private final VariableName recName;
	private VariableDeclaration      record;
	private FileDescriptor           fd;
	private VariableName fromVar;
	private Token fromToken;


	public Release(Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException,
			EndOfProgramException {
		super(keyWord, parent, pc, tm, error);
		// The token is only peeked: it is pushed back so VariableName.get can read the full record
		// name from its first token.
		Token t = tm.getToken();
		if (t.getToknum() == USERNAME) {
			tm.ungetToken();
			recName = VariableName.get(tm, error, pc);
			record = recName.getVarDecl();
			// The descriptor is found through the record declaration; a record that belongs to no
			// FD raises E_MISSING_FD.
			fd = pc.getFdByRecord(record);
			if (fd == null) {
				throw new GeneralErrorException(E_MISSING_FD, S_S_ERROR, keyWord, 
						t.getWord(),error);
			}
			if(!fd.isSort()) {
				throw new GeneralErrorException(E_NOT_SORT_FILE, S_S_ERROR, t,
						fd.sel.fileName.getWord(), error);
			}
			t = tm.getToken();
			if(t.getToknum() == FROM) {
				t = tm.getToken();
				if(t.getToknum() == USERNAME) {
					tm.ungetToken();
					fromVar = VariableName.get(tm, error, pc);
				}
				else if(t.getToknum() == STR_LITERAL || t.getToknum() == INT_LITERAL || t.getToknum() == FLT_LITERAL) {
					fromToken = t;
				}
				else {
				    throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, 
				            keyWord, t.getWord(), error);
				}
			}
			else {
				// Without FROM, the token belongs to the next statement and is pushed back.
				tm.ungetToken();
			}
		} else {
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR,keyWord,
					t.getWord(), error);
		}

	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
		getCodeDebug(sb);
		
		// The FROM source is copied into the record before the release call, so the released
		// record holds that value.
		if(fromVar != null || fromToken != null) {
		    sb.append(parent.getIndent());
		    if(fromVar != null) {
		        sb.append(fromVar.getCode());
		    } else {
		        sb.append(getCodeLiteral(fromToken));
		    }
		    sb.append(".moveTo(");
	        sb.append(record.getQualUnivoqueName());
	        sb.append(");");
	        sb.append(eol);
		}
		
        // With -cv set, a SORT-RETURN of 16 makes the generated code throw SortAbort before
        // releasing.
        if(!(tm.getOptionList().getOption("-cv")==null)) {
            sb.append(parent.getIndent());
            sb.append("if ("+getLocalVar("SORT-RETURN")+".toint()==16) throw new SortAbort();");
            sb.append(eol);
        }
		
	    sb.append(parent.getIndent());
		sb.append(fd.sel.getName());
		// Without -xosrt, the call passes the record's length; with it, releaseSort() takes no
		// argument.
		if(tm.getOptionList().getOption("-xosrt")==null) {
		    sb.append(".releaseRecord("+recName.getCode()+".length());");
		} else {
		    sb.append(".releaseSort();");
		}
		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}

	public VariableDeclaration getRecord() {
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
