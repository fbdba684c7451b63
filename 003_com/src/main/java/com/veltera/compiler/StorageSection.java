/*
 * Shared base for the data sections of a program: it holds the section's variable declarations and
 * EXEC blocks, reads the memory options once in the constructor, and writes the section's Java
 * declarations. getCode can emit one memory block for all variables, sized by memoryOffset, before
 * the code for each declaration. EXEC code is written into the caller's buffer, while declarations
 * go into the returned string.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;

public abstract class StorageSection implements CobolToken,ErrorsNumbers,IDataSection {

	TokenManager tm;
	Errors error;
	Pcc pc;
	VariableDeclarationList  vars = new VariableDeclarationList();
	/**
	 * Size of the one-block memory written by getCode; nothing in this class changes it.
	 */
	int	memoryOffset= 0;
	final boolean memIn1block;
	final boolean optionXMS; 
	final boolean optionXMSN; 
	final byte	defaultByte;
	final int   align;
	Token firstToken;
	Token lastToken;
	private VerbList  execList = new VerbList();


public StorageSection(
	Pcc pc_,
	TokenManager tm_,
	Errors error_,
	Token tk)
		throws GeneralErrorException, EndOfProgramException {

	super();
	firstToken = tk;
	pc = pc_;
	error = error_;
	tm = tm_;
	// One-block memory needs option -m1 and a program (not a class or method) that holds the data.
	memIn1block = pc.getOption("-m1") != null && 
				  pc instanceof CobolProgram;
	optionXMS = pc.getOption("-xms") != null;
	optionXMSN = pc.getOption("-xmsn") != null;

	// A missing -align= option makes parseInt throw NumberFormatException, so both that case and
	// any value below 1 give an alignment of 1.
	int a;
	try {
		a = Integer.parseInt(pc.getOption("-align="));
		if(a < 1)
			a = 1;
	} catch (NumberFormatException e) {
		a = 1;
	}
	align = a;
	defaultByte = VariableDeclaration.getDefaultByte (pc.getOptions(), false, true);
}

void getCodeHeader(StringBuffer sb) {}

public String getCode(StringBuffer sb) {
	StringBuffer sb1;
	VariableDeclaration	vdecl;
	Exec	exec;

	sb1 = new StringBuffer();
	getCodeHeader(sb1);

	// -xms selects a Memory object, optimized or not depending on -xmsn; otherwise a plain byte
	// array is used. The default byte is passed only when it differs from a space.
	if (memIn1block) {
		if(optionXMS) {
			if (optionXMSN) {
				sb1.append("   public Memory wsMem=Factory.getNotOptmzdMem(");
			} else {
				sb1.append("   public Memory wsMem = Factory.getMem (");
			}
		} else {
			sb1.append("   public byte wsMem[] = Factory.getMem (");
		}	
		sb1.append(memoryOffset);
		if (defaultByte != ' ') {
			sb1.append(", (byte)");
			sb1.append(defaultByte);
		}
		sb1.append(");"+eol);
		sb1.append(eol);
	}

	// Each declaration's code goes into the result and the call also receives the caller's sb;
	// EXEC code is written only into sb.
	for (vdecl=vars.getFirst();vdecl!=null;vdecl=vars.getNext()) {
		sb1.append(vdecl.getCode(sb));
	}
	for (exec=(Exec)execList.getFirst();exec!=null;exec=(Exec)execList.getNext()) {
		exec.getCode(sb);
	}

	return sb1.toString();
}

public final VariableDeclarationList getVariableDeclarationList() {
	return vars;
}

public final Token getFirstToken(){
    return firstToken;
}

public final Token getLastToken(){
    return lastToken;
}

/**
 * A GeneralErrorException from one EXEC block is dropped so the section keeps parsing; a trailing
 * period is consumed if present.
 */
protected void exec(Token keyword)  throws GeneralErrorException, EndOfProgramException  {
	try {
		execList.addItem(new Exec (keyword,null,pc,tm,error));
	} catch (GeneralErrorException ex) {
	}
	Token tk;
	if ((tk=tm.getToken()).getToknum()!=DOT)
		tm.ungetToken();
}

public VerbList getExecList() {
	return execList;
}

/**
 * Padding that brings length l up to a multiple of a when a is a power of two, read as (a - l%a) &
 * (a-1) because & binds looser than - and %. For example, l=5 and a=4 give (4-1)&3=3, while l=8
 * gives 4&3=0.
 */
static int calcAlign(int l, int a) {
	return a-l%a&(a-1);
}
}
