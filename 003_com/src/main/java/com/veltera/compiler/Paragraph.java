/*
 * Parses one COBOL paragraph or section and its body into a Block, then emits that body as a Java
 * method that returns int and declares GotoException. The parsing constructor reads the optional
 * SECTION keyword, segment number and period. init then checks where the name sits and whether it
 * clashes with data names before it parses the body. getCode builds the method from an optional
 * debugger and storage prologue, the block's code and exit code. It then appends any deferred
 * blocks that were split off when the paragraph exceeds the configured size limit.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IParagraphExtension;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Paragraph implements CobolToken, ErrorsNumbers, IParagraphExtension
{
	/**
	 * Prefix that getJavaName puts on the Java names of paragraphs in the declaratives.
	 */
	private static final String DECL_PREF="declarative$";

	/**
	 * Maps a block id to the DeferredBlock that getCode registers for each split point;
	 * getDeferredBlock looks entries up here.
	 */
	private Map deferredBlocksMap = new HashMap();
	/**
	 * getCode drains this queue front first and appends each block's code after the paragraph's
	 * own method, so the queue is empty afterwards.
	 */
	protected LinkedList deferredBlockList = new LinkedList();
	/**
	 * Shared by every Paragraph: each duplicate-named paragraph takes the next value. After
	 * resetCounters the first duplicate gets 1.
	 */
	private  static int globProg = 0;
	private TokenManager tm;
	private Errors error;
	private Token name;
	private int idNumber;              // id Number appears in debugging
	private boolean isInDeclaratives;
	private Block paragraphBlock;
	private Pcc pc;
	/**
	 * enterLoop raises these and exitLoop lowers them, so the calls must be paired or inLoop and
	 * inThread report wrong nesting.
	 */
	private int loopCount,threadCount;
	private boolean isNameDup;
	/**
	 * Number appended to the Java name only when isNameDup is set, keeping duplicate names
	 * distinct.
	 */
	private int  prog;
	/**
	 * Size limit read from the -sns= option; 0 means getCode never splits the paragraph.
	 */
	private int maxParLines;
	final boolean isSection;
	protected ProcedureDivision procedure;
	private Section section;
	private boolean hasGoto; 
	private boolean hasExitSect;
	/**
	 * Stays true until a GO TO is recorded whose target is not the paragraph with the next id
	 * number.
	 */
	private boolean goOnlyNextPar=true;
	private String actPerf="";
	private NextSentenceBlock actNextSentence;
	
	/**
	 * Leaves every field but isSection at its default: no tokens are read, init is not run and
	 * paragraphBlock stays null.
	 */
	protected Paragraph(){
		isSection=false;
	}
	
	/**
	 * Paragraph constructor
	 * @param pc Pcc
	 * @param name Token
	 * @param tm TokenManager
	 * @param error Errors
	 * @param isNameDup boolean
	 * @param procedure ProcedureDivision
	 * @throws GeneralErrorException
	 * @throws EndOfProgramException
	 */
	public Paragraph(Pcc pc,Token name,TokenManager tm,Errors error,boolean isNameDup,ProcedureDivision procedure) 
	throws GeneralErrorException,EndOfProgramException{
		this.procedure=procedure;
		this.error=error;
		this.tm=tm;
		this.pc=pc;
		this.name=name;
		// Taken from the compiler state at parse time, so the paragraph remembers whether it was
		// declared inside the declaratives.
		isInDeclaratives=pc.inDeclaratives;
		this.isNameDup=isNameDup;
		if (isNameDup) {
			// Pre-increment: if globProg is 2, this paragraph gets 3 and so does globProg.
			prog = ++globProg;
		}
		Token tok=this.tm.getToken();
		// 710: SECTION keyword, 10002: segment number, 10006: period
		if (tok.getToknum()==SECTION) {
			isSection=true;
			tok=this.tm.getToken();
			// An optional segment number after SECTION is skipped, so the period check below sees
			// the next token.
			if (tok.getToknum()==INT_LITERAL) tok=this.tm.getToken();
		} else isSection=false;
		// With no period, the error is reported and the token is pushed back so the block parser
		// still reads it.
		if (tok.getToknum()!=DOT)  {
			error.print(E_ASSUMED_PARAGRAPH,S_R_ERROR,name,name.getWord());
			this.tm.ungetToken();
		}
		this.setParagraphCodeLimit();
		init();
	}

	private void init() throws GeneralErrorException,EndOfProgramException{
		// Only for source formats 1, 2, 4 and 5 is a name starting beyond offset 3 warned about as
		// sitting in area B.
		switch (pc.getTokenManager().getFormat()) {
			case 1 :
			case 2 :
			case 4 :				
			case 5 :
				if (name.getOffset()>3) error.print(W_PARAGRAPH_NAME_FOUND_IN_AREA_B,S_WARNING,name,name.getWord());
				break;
			default :
		}
		// Walks from this program outward through its parents; the first data name that matches
		// gives one warning and stops the search.
		Pcc tmp=pc;
		while (tmp!=null) {
			if (tmp.getAllVariables().get(getName())!=null) {
				error.print(W_PROCEDURE_NAME_SAME_AS_DATA_NAME,S_WARNING,name,name.getWord());
				break;
			}
			tmp=tmp.parent;
		}
		// The body block has no parent. The raising clause is set before parsing, and the block is
		// marked as the paragraph block only after parse(0) returns.
		paragraphBlock=new Block(this,null,pc,tm,error);
		paragraphBlock.setRaising(procedure.raising);
		paragraphBlock.parse(0);
		paragraphBlock.setParagraphBlock(true);
	}
	
	/**
	 * As above, without section management
	 * @param pc Pcc
	 * @param name Token
	 * @param tm TokenManager
	 * @param error Errors
	 * @param procedure ProcedureDivision
	 * @throws GeneralErrorException
	 * @throws EndOfProgramException
	 */
	public Paragraph(Pcc pc,Token name,TokenManager tm,Errors error,ProcedureDivision procedure) 
	throws GeneralErrorException,EndOfProgramException{
		this.procedure=procedure;
		this.error=error;
		this.tm=tm;
		this.pc=pc;
		this.name=name;
		// Reads no tokens and never sets the code limit, so maxParLines stays 0 and getCode never
		// splits this paragraph.
		isInDeclaratives=false;
		isSection=false;
		this.isNameDup=false;
		init();
	}

	/**
	 * Resets the counter used for duplicate paragraph names
	 */
	public static void resetCounters() {
		globProg = 0;
	}
	
	/**
	 * Sets the id number among all paragraphs
	 * @param idNumber int
	 */
	public void setIdNumber(int idNumber){
		this.idNumber=idNumber;
	}

	/**
	 * 
	 * @return int
	 */
	public int getIdNumber(){
		return idNumber;
	}
	
	/**
	 * 
	 * @return Token
	 */
	public Token getNameToken(){
		return name;
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getName(){
		return name.getWord();
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getJavaName(){
		String ret;
		// The declaratives prefix wins over the digit rule. For example, a paragraph named "1-A"
		// in section "S" with duplicate number 2 gives "_1" + hyphenRepl + "A$$S" + identifierSep
		// + "2".
		if (isInDeclaratives) ret=DECL_PREF+name.getWord().replace('-',Pcc.hyphenRepl);
		else if (Character.isDigit(name.getWord().charAt(0))) ret="_"+name.getWord().replace('-',Pcc.hyphenRepl);
		else ret=name.getWord().replace('-',Pcc.hyphenRepl);
		if (section!=null) ret+="$$"+section.getName().replace('-',Pcc.hyphenRepl);
		if (isNameDup) ret+=Pcc.identifierSep+prog;
		return ret;
	}
	
	/**
	 * 
	 * @throws GeneralErrorException
	 */
	public void check() throws GeneralErrorException {
		paragraphBlock.check();
	}

	public void putDeferredBlock(int blockId, String methodName)
	{
		// Same static and private rules as the signature getCode writes, so deferred methods match
		// the paragraph's own method.
		final boolean isStatic = pc.isFactory() && !(pc instanceof CobolMethod);
		final boolean isPrivate = !pc.getSplitFlag();
		// A second call with the same blockId replaces the earlier entry.
		deferredBlocksMap.put(new Integer(blockId),new DeferredBlock(methodName,isStatic,isPrivate,this));
	}

	public DeferredBlock getDeferredBlock(int blockId)
	{
		return (DeferredBlock)deferredBlocksMap.get(new Integer(blockId));
	}

	public void clearDeferredBlocks()
	{
		deferredBlocksMap.clear();
		deferredBlockList.clear();
	}

	static Paragraph getDebugSection(Pcc pc, Paragraph par) {
		// Outside debugging mode no debug section applies. Otherwise the first matching USE FOR
		// DEBUGGING entry wins.
		if (!pc.isDebuggingMode()) return null;
		for (int i = 0, n = pc.getUseForDebuggingCount(); i < n; i++) {
			Paragraph debugSection = pc.getUseForDebugSection(i);
			if (debugSection==null) continue;
			int id = pc.getDebuggedParagraphNumber(i);
			boolean isdecl = false;
			// a negative number marks a paragraph in the declaratives
			if (id<0) {
				isdecl = true;
				id = -id;
			}
			if (id==par.getIdNumber() && isdecl == par.isDeclaratives()) return debugSection;
			// An entry of Integer.MAX_VALUE matches any paragraph whose section differs from the
			// debug section's own section.
			if (id==Integer.MAX_VALUE && par.getSection()!=debugSection.getSection()) return debugSection;
		}			
		return null;
	}

	/**
	 * Get the Code for the paragraph
	 * @return String
	 */
	public String getCode() {
		StringBuffer ret = new StringBuffer();
		boolean debug = pc.getOption("-d")!=null;
		ret.append(eol);
		ret.append(tm.getCommentCode(name,"   "));		
		// Static only in a factory that is not a method, matching putDeferredBlock.
		if (pc.isFactory() && !(pc instanceof CobolMethod)) ret.append("   static ");
		else ret.append("   ");
		ret.append("final ");
		if (!pc.getSplitFlag()) ret.append("private ");
		ret.append("int "+getJavaName());
		ret.append("() ");
		// With a raising clause, the procedure's throws list is written and GotoException is added
		// to it.
		if (procedure.raising != null) {
			procedure.getThrows(ret);
			ret.append(", GotoException");
		}else ret.append(" throws GotoException");
		ret.append(" /* section = "+isSection+"*/");
        boolean ls = false;
        boolean tls = false;
        if (pc.data!=null) {
            ls = pc.data.lsSec != null;
            tls = pc.data.tlsSec != null;
        }
		Paragraph debugSection = getDebugSection(pc, this);
		// A block is opened only when a prologue is needed. The closing brace below uses the same
		// four conditions, so the two tests must stay in step.
		if (ls||tls||debug||debugSection!=null) {
			ret.append("   {");
			ret.append(eol+"   ");
			if (debug) {
				getDebugEnterCode(ret);
				ret.append(eol);
			}
			if (ls) pc.getLocalStorageCode(ret);
			if (tls) pc.getThreadLocalStorageCode(ret);
			if (debugSection!=null) {
				int start = debugSection.getIdNumber();
				// The id range from the debug section to the last paragraph of its section is
				// passed to the generated declaratives call.
				int end = debugSection.getLastParagraphInSameSection().getIdNumber();						  						
				ret.append("   if(Factory.mustExecuteDebugCode()) {");
				ret.append(eol);
				ret.append("   ");
				ret.append("   "+Verb.getDebugItemLocalVar ("DEBUG-NAME", pc.optionMS, pc.capitalizeNames)+".set(\"");
				ret.append(getName());
				ret.append("\");");
				ret.append(eol);
				ret.append("   declaratives(");
				ret.append(start);
				ret.append(" , ");
				ret.append(end);
				ret.append(");");
				ret.append(eol);
				ret.append("      }");
				ret.append(eol);
			}
		}
		int mxl = getParagraphCodeLimit();
		// Each nonzero split point from the analyzer gets a fresh method name and a deferred-block
		// entry; zero entries are skipped.
		if(mxl > 0) {
			int [] splitPoints = ParagraphCodeAnalyzer.analyze(mxl, debug, this);
			for(int i=0;i<splitPoints.length;i++) {
				if(splitPoints[i] != 0) {
					String methodName = generateDeferredMethodName();
					putDeferredBlock(splitPoints[i], methodName);
				}
			}
		}
		// True when control can fall off the end of the body; only then are the debugger exit
		// trace and the return code emitted.
		boolean notClosedCode = paragraphBlock.getNotClosedCode(ret);
		if (debug && notClosedCode) {
			ret.append(eol+"   ");
			getDebugExitCode(ret);
			ret.append(eol);
		}
		if (debug||ls||tls||debugSection!=null) {
			ret.append("   }");
			ret.append(eol);
		}
		// getExitCode writes "return 0" and the method's closing brace.
		if (notClosedCode) getExitCode(ret,"0");
		while (!deferredBlockList.isEmpty()) {
			DeferredBlock b = (DeferredBlock) deferredBlockList.removeFirst();
			ret.append(b.getCode(debug));
		}			
		return ret.toString();
	}
	
	/**
	 * Get the Code for the exit point
	 * @param ret StringBuffer
	 * @param retCode String
	 */
	protected void getExitCode(StringBuffer ret,String retCode){
		// With -pt0 or -pt2, the exit-point entry for this id is tested and exit or dexit is
		// called before returning. Split programs reach the array through the owning method or
		// program object.
		if (pc.getOption("-pt0")!=null||pc.getOption("-pt2")!=null){
			ret.append("      if (");
			if (pc.getSplitFlag()) {
				if (pc instanceof CobolMethod) ret.append("$$theMethod$$.");
				else ret.append("$$theProgram$$.");
			}
			ret.append((isInDeclaratives?"$dexitPoint$":"$exitPoint$"));
			ret.append("[");
			ret.append(idNumber);
			ret.append("] != 0) ");
			ret.append((isInDeclaratives ? "dexit" : "exit"));
			ret.append(" (");
			ret.append(idNumber);
			ret.append(");");
			ret.append(eol);
		}
		ret.append("      return "+retCode+";");
		ret.append(eol);
		ret.append("   }");
		ret.append(eol);
	}

	private void getDebugEnterCode(StringBuffer ret){getDebugEnterCode(ret,null);}
	protected void getDebugEnterCode(StringBuffer ret,String performedByPar) {
		Pcc pcc = pc.getRoot();
		String fileName=name.getFileName();
		if (File.separatorChar!='/') fileName=fileName.replace(File.separatorChar,'/');		
		final int fileIndex = name.getFileIndex();
		// Only a call with no performing paragraph registers the paragraph and its first line with
		// the root program for the debugger.
		if (performedByPar==null) {
			String methodName = null;
			if (pc instanceof CobolMethod) methodName=((CobolMethod)pc).getMethodDesc();
			pcc.addParagraph(new ParagraphDesc(methodName,name.getWord(),fileIndex,name.getFLN(),idNumber,
					isInDeclaratives,isSection));
			pcc.addLine (new StatementDesc (fileIndex, name.getFLN(), idNumber, this.isDeclaratives()));
		}
        while (pcc.parent!=null) pcc=pcc.parent;
		// The -dx option selects enterParExt, which also takes the declaratives flag as a last
		// argument.
		final boolean debugExtended = pc.getOption("-dx") != null;
		ret.append("   Debugger.enterPar");
		if (debugExtended) ret.append("Ext");
        ret.append(" (");
		ret.append(name.getFLN());
		ret.append(", \"");
		ret.append(fileName);
		ret.append("\"");
		ret.append(", ");
		ret.append(fileIndex);
		ret.append(", \"");
		ret.append(name.getWord());
		ret.append("\", ");
		ret.append(idNumber);
		ret.append(", ");
		String programLiteral;
		String fullThisLiteral;
		String localdata;
		String performedBy;
		// Inside a method, the class literal comes from the outermost program, and a factory
		// method passes null as its instance.
		if (pc instanceof CobolMethod){
			programLiteral=pcc.getFullClassName()+".class";
			if (pc.isFactory()) fullThisLiteral="null"; 
			else {
				if (pc.isDefault()) fullThisLiteral="$This$";
				else fullThisLiteral=pcc.getFullClassName()+".this";
			}
			localdata=((CobolMethod)pc).getLocalDataClass()+".this";
			performedBy="\""+((CobolMethod)pc).getMethodName()+"\"";
		} else {
			programLiteral=pc.getClassName()+".class";
			fullThisLiteral="this";
			if (pc.getSplitFlag()) fullThisLiteral=pc.getClassName()+"."+fullThisLiteral;
			// A plain program passes its class literal and the performing paragraph only when one
			// is given; otherwise both are null.
			if (performedByPar!=null) {
				localdata=programLiteral;
				performedBy=performedByPar;				
			}else {
				localdata="null";
				performedBy="null";
			}
		}
		ret.append(programLiteral);
		ret.append(", ");
		ret.append(fullThisLiteral);
		ret.append(", ");
		ret.append(localdata);
		ret.append(", ");
		ret.append(performedBy);
		if (debugExtended) {
			ret.append(", ");
			ret.append(isInDeclaratives);
		}
		ret.append(");");
	}
	
	/**
	 * Get the debugger code for the exit point
	 * @param buff StringBuffer
	 */
	public static void getDebugExitCode(StringBuffer buff){
		buff.append("   Debugger.exitPar ();");
	}
	
	/**
	 * Add  1 to loopCount thus marking that it has entered a inner loop
	 */
	void enterLoop(boolean isThread){
		loopCount++;
		// A thread block counts as a loop as well as a thread level.
		if (isThread) threadCount += 1;
	}

	/**
	 * Remove 1 from loopCount thus marking that it has exit a inner loop	 
	 */
	void exitLoop(boolean isThread){
		loopCount--;
		if (isThread) threadCount -= 1;
	}
	
	/**
	 * Says if we are inside a loop
	 * @return boolean
	 */
	boolean inLoop(){
		return loopCount>0;
	}
	
	/**
	 * Says if we are inside a thread block
	 * @return boolean
	 */
	boolean inThread(){
		return threadCount>0;
	}
	
	/**
	 * 
	 * @return boolean
	 */
	boolean isDuplicate(){
		return isNameDup;
	}
	
	/**
	 * 
	 * @return boolean
	 */
	public boolean isDeclaratives(){
		return isInDeclaratives;
	}

	/**
	 * Set this paragraph as a duplicate one name
	 */
	void setIsDup(){
		isNameDup = true;
	}
	
	/**
	 * said if a paragraph is empty
	 * @return boolean
	 */
	boolean isEmpty(){
		// A paragraph is empty when its body parsed no verbs.
		return paragraphBlock.verbs.getItemNum()==0;
	}

	/**
	 * 
	 * @param section Section
	 */
	void setSection (Section section) {
		this.section = section;
	}
	
	public Paragraph getParagraphInSameSection (String paragraphName) {
		if (section!=null) return section.getParagraph(paragraphName);
		return null;
	}
	
	public Paragraph getLastParagraphInSameSection(){
		if (section!=null) return section.getLastParagraph();
		return null;
	}
	
	public Section getSection() {
		return section;
	}

	/**
	 * Return the paragraph block
	 * @return Block
	 */
	public Block getBlock(){
		return paragraphBlock;
	}

	/**
	 * 
	 * @param actPerf String
	 */
	public void setActPerf(String actPerf) {
		this.actPerf = actPerf;
	}

	/**
	 * 
	 * @return NextSentenceBlock
	 */
	public NextSentenceBlock getActNextSentence() {
		return actNextSentence;
	}

	/**
	 * 
	 * @param actNextSentence NextSentenceBlock
	 */
	public void setActNextSentence(NextSentenceBlock actNextSentence) {
		this.actNextSentence = actNextSentence;
	}

	/**
	 * 
	 * @return String
	 */
	public String getActPerf() {
		return actPerf;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean hasGoto() {
		return hasGoto;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean hasExitSect() {
		return hasExitSect;
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean hasGoOnlyNextPar() {
		return goOnlyNextPar;
	}

	/**
	 * 
	 * @param hasGoto boolean
	 */
	public void setHasGoto(boolean hasGoto) {
		this.hasGoto = hasGoto;
		// Passing false does not set goOnlyNextPar back to true.
		if (hasGoto) goOnlyNextPar=false;
	}

	/**
	 * 
	 * @param hasExitSect boolean
	 */
	public void setExitSect(boolean hasExitSect) {
		this.hasExitSect = hasExitSect;
	}

	/**
	 * 
	 * @param nextP Paragraph
	 */
	public void setHasGoto(Paragraph nextP) {
		hasGoto=true;	
		if (nextP==null) goOnlyNextPar=false;
		else {
			// For example, id 7 jumping to id 8 keeps goOnlyNextPar, while a jump to id 9 or a
			// null target clears it.
			if (getIdNumber()+1!=nextP.getIdNumber()) goOnlyNextPar=false;
		}
	}
	
	/**
	 * 
	 * @return boolean
	 */
	public boolean isSection(){
		return isSection;
	}
	
	/**
	 * 
	 * @return int
	 */
	public int getPreProcessorIndex(){
		return name.getFileIndex();
	}
	
	/**
	 * 
	 * @return Pcc
	 */
	public Pcc getPcc(){
		return pc;
	}
	
	public String generateDeferredMethodName() {
		// Verb.getUniqueId keeps names distinct when one paragraph has several split points.
		return "_dm$"+getJavaName()+"$"+Verb.getUniqueId();
	}
	
	public int getParagraphCodeLimit() {
		return maxParLines;
	}
		
	public void setParagraphCodeLimit() {
		try {
			// If the value is not a number, maxParLines keeps its previous value. Under -d the
			// limit is halved, so 400 becomes 200, and with no -sns= option it stays 0.
			String limitstr = pc.getOption("-sns=");
			if(limitstr != null)
				maxParLines = Integer.parseInt(limitstr);
			if (pc.getOption("-d")!=null) maxParLines = maxParLines / 2;
		} catch (NumberFormatException e) {
		}
	}
}
