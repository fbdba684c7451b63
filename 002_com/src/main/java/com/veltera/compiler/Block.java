/*
 * Turns a run of COBOL statements from the token stream into an ordered list of Verb objects, and
 * later emits them as one Java code block. A constructor registers the block with Pcc through
 * addBlock, and then parse reads tokens. It picks a Verb constructor for each token by its number
 * and stops at a terminating token, which it pushes back for the enclosing verb. Each normal exit
 * from parse calls pc.popBlock, which pairs with that addBlock. After parsing, check validates the
 * verbs, and getCode or getNotClosedCode write the Java text, possibly moving trailing verbs into
 * deferred methods. Blocks are chained through pb, so that exit-perform code, exception variable
 * names, caught-exception lookup and one shared NextSentenceBlock can be resolved through the
 * enclosing blocks.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IBlock;
import com.veltera.interfaces.compiler.VerbNotifier;
import com.veltera.interfaces.compiler.VerbNotifierExt;

import java.util.Vector;

public class Block implements CobolToken,ErrorsNumbers,IBlock{
  /**
   * Clause kinds given to the blockType constructor; each value has a complementary one (ON/NOT
   * ON, AT END/NOT AT END, and so on), and that pairing decides endRequired.
   */
  static final int
  TYPE_NORMAL            =0,
  TYPE_ON_EXCEPTION      =1,
  TYPE_NOT_ON_EXCEPTION  =2,
  TYPE_ON_SIZE_ERROR     =3,
  TYPE_NOT_ON_SIZE_ERROR =4,
  TYPE_AT_END            =5,
  TYPE_NOT_AT_END        =6,
  TYPE_INVALID_KEY       =7,
  TYPE_NOT_INVALID_KEY   =8,
  TYPE_ON_OVERFLOW       =9,
  TYPE_NOT_ON_OVERFLOW   =10,
  TYPE_END_OF_PAGE       =11,
  TYPE_NOT_END_OF_PAGE   =12;

  /**
   * Prefix for generated exception variable names; the block's nesting depth is appended to it.
   */
  private static final String EXCEPT_NAME="ex$";

  /**
   * Nesting depth, set by parse; 0 means a top-level block, which swallows periods and emits
   * "return 0;". Indentation and exception names are derived from it.
   */
  int nesting;
  /**
   * Only when one of the -cm, -cr or -ca options is present can the token pair handled in parse
   * become a NextSentence verb.
   */
  final boolean nextSentAllowed;
  final boolean debug,pt0_2;
  /**
   * Verbs in source order; code generation walks this list with getFirst/getNext.
   */
  VerbList verbs=new VerbList();
  Paragraph parent;
  private Pcc pc;
  private TokenManager tm;
  private Errors error;
  /**
   * Verb whose clause this block is; the constructor adds the block to that verb's nestedBlocks,
   * and check reads its endStmt flag.
   */
  Verb parentVerb;
  EvaluateSuObject parentSuObj;
  /**
   * Enclosing block, or null for the outermost; lookups that this block cannot answer are passed
   * up through it.
   */
  private Block pb;
  private String name;
  /**
   * loop marks a block built by the paragraph constructor, so getExitPerformCycle stops here;
   * endRequired asks check to warn when the parent verb has no END- keyword.
   */
  private boolean loop,paragraphBlock,endRequired;
  private Vector children=new Vector();
  private String exceptName=null;
  /**
   * Shared by all blocks, so generated labels blk$0, blk$1 and so on stay unique until
   * resetCounters.
   */
  private static int prog;
  private int blockType;
  private VariableNameList raising;
  /**
   * BlockException entries that isCaughtExcpt searches before the raising list and the parent
   * chain.
   */
  private Vector catchBlocks=new Vector();

  /**
   * Nested block of TYPE_NORMAL; the parent link is set before parse so that lookups during
   * parsing can reach enclosing blocks.
   */
  public Block(Block pb,Paragraph p,Verb p_verb,Pcc pc,TokenManager tm,Errors error,int n)
  throws GeneralErrorException,EndOfProgramException{
    this(p,p_verb,pc,tm,error);
    this.pb=pb;
    parse(n);
  }
  /**
   * Pending NextSentenceBlock; only the outermost block creates one, through getNextSentenceBlock,
   * and it is flushed at the next top-level period.
   */
  private NextSentenceBlock ns;
  /**
   * Base constructor. It does not parse; it only wires the block to its paragraph, parent verb and
   * Pcc and reads compiler options. Every Block made through it is pushed with pc.addBlock, so
   * parse must run afterwards to pop it.
   */
  public Block(Paragraph p,Verb p_verb,Pcc pc,TokenManager tm,Errors error) 
  throws GeneralErrorException,EndOfProgramException{
    this.pc=pc;
    this.tm=tm;
    this.error=error;
    parent=p;
    parentVerb=p_verb;
    if(parentVerb!=null) parentVerb.nestedBlocks.addElement(this);
    pc.addBlock(this);
    if(pb!=null) pb.children.addElement(this);
    nextSentAllowed=pc.getOption("-cm")!=null
                    || pc.getOption("-cr")!=null
                    || pc.getOption("-ca")!=null;
    debug=pc.getOption("-d")!=null;
    pt0_2=pc.getOption("-pt0")!=null || pc.getOption("-pt2")!=null;
  }
  /**
   * Clause block (ON EXCEPTION, AT END, and so on) nested under the enclosing block pb; pb must be
   * non-null here. When the block is of a kind opposite to its enclosing clause block, for example
   * TYPE_NOT_AT_END (6) inside TYPE_AT_END (5), endRequired is set, since the parent verb then
   * needs an explicit END- to be unambiguous.
   */
  public Block(Block pb,Paragraph p,Verb p_verb,Pcc pc,TokenManager tm,Errors error,int n,
              int blockType) 
  throws GeneralErrorException,EndOfProgramException{
    this(p,p_verb,pc,tm,error);
    this.pb=pb;
    this.blockType=blockType;
    // A TYPE_NORMAL enclosing block never sets endRequired, whatever this block's type is.
    if(this.pb.getBlockType()!=Block.TYPE_NORMAL){
      switch(blockType){
      case Block.TYPE_ON_EXCEPTION:
        if(this.pb.getBlockType()==Block.TYPE_NOT_ON_EXCEPTION) endRequired=true;
        break;
      case Block.TYPE_NOT_ON_EXCEPTION:
        if(this.pb.getBlockType()==Block.TYPE_ON_EXCEPTION) endRequired=true;
        break;
      case Block.TYPE_ON_SIZE_ERROR:
        if(this.pb.getBlockType()==Block.TYPE_NOT_ON_SIZE_ERROR) endRequired=true;
        break;
      case Block.TYPE_NOT_ON_SIZE_ERROR:
        if(this.pb.getBlockType()==Block.TYPE_ON_SIZE_ERROR) endRequired=true;
        break;
      case Block.TYPE_AT_END:
        if(this.pb.getBlockType()==Block.TYPE_NOT_AT_END) endRequired=true;
        break;
      case Block.TYPE_NOT_AT_END:
        if(this.pb.getBlockType()==Block.TYPE_AT_END) endRequired=true;
        break;
      case Block.TYPE_INVALID_KEY:
        if(this.pb.getBlockType()==Block.TYPE_NOT_INVALID_KEY) endRequired=true;
        break;
      case Block.TYPE_NOT_INVALID_KEY:
        if(this.pb.getBlockType()==Block.TYPE_INVALID_KEY) endRequired=true;
        break;
      case Block.TYPE_ON_OVERFLOW:
        if(this.pb.getBlockType()==Block.TYPE_NOT_ON_OVERFLOW) endRequired=true;
        break;
      case Block.TYPE_NOT_ON_OVERFLOW:
        if(this.pb.getBlockType()==Block.TYPE_ON_OVERFLOW) endRequired=true;
        break;
      case Block.TYPE_END_OF_PAGE:
        if(this.pb.getBlockType()==Block.TYPE_NOT_END_OF_PAGE) endRequired=true;
        break;
      case Block.TYPE_NOT_END_OF_PAGE:
        if(this.pb.getBlockType()==Block.TYPE_END_OF_PAGE) endRequired=true;
        break;
      }
    }
    parse(n);
  }

  /**
   * Builds a block that acts as an exit point for getExitPerformCycle; with paragraph true it also
   * gets a unique label, for example "blk$0" when prog is 0, so exits use a labeled break.
   */
  public Block(Block pb,Paragraph p,Verb p_verb,Pcc pc,TokenManager tm,Errors error,int n,
              boolean paragraph) throws GeneralErrorException,EndOfProgramException
  {
    this(pb,p,p_verb,pc,tm,error,n);
    loop=true;
    if(paragraph) name="blk$"+Block.prog++;
  }
  static final String spc="                                                                                ";
  /**
   * Indent for generated Java: 6 spaces plus 3 for each nesting level, so nesting 2 gives 12
   * spaces; deep nesting is capped at the whole of spc.
   */
  public String getIndent(){
    int n=6+nesting*3;
    if(n<spc.length()) return spc.substring(0,n);
    else               return spc;
  }
  public int getBlockType(){
    return blockType;
  }

  /**
   * Appends a parsed verb. Any pending NextSentenceBlock goes in first, so that it comes before
   * the verb in the list.
   */
  private void verbsAddItem(Verb verb) throws EndOfProgramException, GeneralErrorException {
    if (ns != null) {
      verbs.addItem(ns);
    }
    verbs.addItem(verb);
    // An external notifier may watch each verb. A VerbNotifierExt can decline to look at the
    // tokens; otherwise one token is pushed back and read again, so that the notifier gets the
    // current token and the last removed one.
    VerbNotifier verbNotifier = Pcc.getVerbNotifier();
    if (verbNotifier != null) {
      boolean explore = true;
      if (verbNotifier instanceof VerbNotifierExt) {
        explore = ((VerbNotifierExt)verbNotifier).foundVerb(verb);
      }
      if (explore) {
        tm.ungetToken();
        // A false answer from the notifier stops the whole parse: the EndOfProgramException is not
        // caught inside parse.
        if (!verbNotifier.foundVerb(verb.getKeyWord(), tm.getToken(), tm.getLastRemovedToken())) {
          throw new EndOfProgramException();
        }
      }
    }
  }
  /**
   * Copies the catch blocks into a new array, so callers cannot change the internal Vector through
   * the result.
   */
  public Block[] getCatchBlocks(){
    Block[] blocks=new Block[catchBlocks.size()];
    catchBlocks.toArray(blocks);
    return blocks;
  }

    /**
     * Main parse loop. Error recovery hinges on prevCommandIsError, which is set when a verb
     * constructor throws GeneralErrorException. While it is set, stray name-like tokens are
     * skipped instead of ending the block, and unknown tokens are not reported again, which avoids
     * cascades. Running out of tokens ends the loop quietly.
     */
    void parse(int n) throws GeneralErrorException,EndOfProgramException{
    boolean   prevCommandIsError=false;
    Token     c,lastToken=null;
    nesting=n;
    while(true){
      try{
        c=tm.getToken();
      }catch(EndOfProgramException e){
        break;
      }
      // A name token, token 10002 or an any-token normally ends the block, but a name that
      // resolves to an inline INVOKE is kept here as a statement.
      if(c.getToknum()==_HIERARCHY_NAMEXXX || c.getToknum()==10002 || c.getToknum()==_ANYTOKEN_){
        if (c.getToknum() == _HIERARCHY_NAMEXXX || c.getToknum() == _ANYTOKEN_) {
          VariableName var = null;
          if (c.getToknum() == _HIERARCHY_NAMEXXX) {
            Token token = tm.getToken();
            tm.ungetToken();
            // A name followed by an any-token is parsed as a variable reference; both tokens are
            // pushed back so that VariableName.getAny reads from the name.
            if (token.getToknum() == _ANYTOKEN_) {
              tm.ungetToken();
              var = VariableName.getAny (tm, error, this, pc);
            } else if (token.getToknum() == _LPAREN) {
              TokenManager.Marker varMarker = tm.getMarker();
              tm.setMarker(varMarker);
              tm.ungetToken();
              boolean ignore = error.ignoreErrors;
              try {
                error.ignoreErrors = true;
                var = VariableName.getAny (tm, error, this, pc);
              } catch (GeneralErrorException gee) {
                tm.rewindToMarker(varMarker);
              } catch (EndOfProgramException eope) {
                tm.rewindToMarker(varMarker);
              } finally {
                // The caller's ignoreErrors setting is restored even when getAny throws.
                error.ignoreErrors = ignore;
              }
            }
          } else {
            tm.ungetToken();
            var = VariableName.getAny (tm, error, this, pc);
          }
          if (var != null) {
            VariableDeclaration var_d = var.getVarDecl();
            // Only an inline invoke declaration is accepted as a statement; it is turned into a
            // normal Invoke verb by unsetInLine before being added.
            if (var_d instanceof InlineInvoke) {
              Invoke verb = ((InlineInvoke) var_d).getInvoke ();
              verb.unsetInLine();
              verbsAddItem(verb);
            } else {
              error.print(INLINE_INVALID_SYNTAX,ERROR,c,var_d.name.getWord());
            }
            lastToken = c;
            continue;
          }
        }
        // ends the block unless recovering from a previous error
        if(!prevCommandIsError){
          tm.ungetToken();
          break;
        }
        // During error recovery the token is dropped and scanning goes on, so leftovers of a
        // broken statement do not close the block.
        continue;
      }
      lastToken=c;
      switch(c.getToknum()){
      // Token 1 only clears error recovery and adds no verb.
      case 1:
        prevCommandIsError=false;
        break;
      case 33:
      case 594:
        // When NEXT-SENTENCE handling is enabled and token 713 follows, a NextSentence verb is
        // built. Otherwise the lookahead is pushed back and control continues into the case below.
        if(nextSentAllowed){
          if(tm.getToken().getToknum()==713){
            prevCommandIsError=false;
            verbsAddItem(new NextSentence(c,this,pc,tm,error));
            break;
          }
          tm.ungetToken();
        }
        // falls through
      case 532:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Initiate(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case ACCEPT:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Accept(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case ADD:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Add(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case ALTER:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Alter(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case ASSERT:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Assert(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case CALL :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Call(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case CANCEL :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Cancel(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case CHAIN:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Chain(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case CLOSE :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Close(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case COMMIT:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Commit(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case COMPUTE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Compute(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      // These tokens end a nested block: the token is pushed back for the enclosing verb's parser,
      // and the block is popped here, so the code after the loop is skipped. At nesting 0 there is
      // nothing to close, so an unbalanced-condition error is printed and control continues into
      // the CONTINUE case.
      case 314: case 416: case 422: case 423: case 424: case 425: case 426: case 427:
      case 428: case 429: case 430: case 432: case 433: case 434: case 435: case 436:
      case 437: case 439: case 440: case 441: case 442: case 443: case 444: case 445:
      case 446: case 447: case 448: case 449: case 450: case 451: case 452: case 453:
      case 454: case 487: case 597: case 621: case 836:
        if(prevCommandIsError){
          prevCommandIsError=false;
        }
        if(nesting!=0){
          tm.ungetToken();
          pc.popBlock();
          return;
        }
        else
          error.print(UNBALANCED_COND_XXX,ERROR,c,"<"+c.getWord()+">");
        // falls through
      case CONTINUE :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Continue(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case DELETE :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Delete(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case DESTROY:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Destroy(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case DISPLAY:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Display(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case DIVIDE :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Divide(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      // In a CobolMethod this token ends the block and is left for the caller. In declaratives it
      // is consumed and the block ends. Elsewhere it must be followed by token 652, then
      // optionally by a name or token 10001 and a period, and it adds no verb.
      case 421:
        if(pc instanceof CobolMethod){
          tm.ungetToken();
          pc.popBlock();
          return;
        }
        if(pc.inDeclaratives){
          pc.popBlock();
          return;
        }
        {
          Token next=tm.getToken();
          if(next!=null && next.getToknum()!=652){
            tm.ungetToken();
            error.print(SYNTAX_ERROR,ERROR,c,"<"+c.getWord()+">");
            break;
          }
          next=tm.getToken();
          if(next!=null && (next.getToknum()==_HIERARCHY_NAMEXXX || next.getToknum()==10001)) next=tm.getToken();
          // A token after the optional name is kept only if it is not a period, so a trailing
          // period is consumed here.
          if(next!=null && next.getToknum()!=_PERIOD) tm.ungetToken();
        }
        break;
      case ENTRY:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Entry(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case EVALUATE :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Evaluate(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case EXAMINE :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Examine(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case EXIT :
        prevCommandIsError=false;
        try{
          Exit e=new Exit(c,this,pc,tm,error);
          // A plain EXIT generates no verb unless the -d option is on; other EXIT forms are always
          // added.
          if(debug || !e.isExitPlain()) verbsAddItem(e);
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case EXHIBIT :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Exhibit(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case EXEC:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Exec(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case RAISE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Raise(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      // These two tokens must be followed by the word TRACE, which is then parsed as a Continue
      // verb; any other word is a syntax error.
      case 666:
      case 688:
        {
          Token rt;
          prevCommandIsError=false;
          if((rt=tm.getToken()).getWord().equals("TRACE")){
            try{
              verbsAddItem(new Continue(rt,this,pc,tm,error));
            }catch(GeneralErrorException e){
              prevCommandIsError=true;
            }
          }
          else
            error.print(SYNTAX_ERROR,ERROR,rt,"<"+rt.getWord()+">");
        }
        break;
      case READ:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Read(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case GENERATE :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Generate(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case GO:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Goto(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case GOBACK:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Goback(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case 520:
      case 521:
        // Thrown out of parse without popBlock; the loop does not catch it.
        throw new GeneralErrorException(UNBALANCED_BRANCHES_IN_XXX,ERROR,c,"",error);
      case IF :
        prevCommandIsError=false;
        try{
          verbsAddItem(new If(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
          // With -lfo, a broken IF is skipped up to the next period or token -102, and recovery is
          // cleared at once, so the rest of the sentence is not reported again.
          if(pc.getOption("-lfo")!=null){
            while(c!=null){
              if(c.getToknum()==_PERIOD || c==null || c.getToknum()==-102) break;
              c=tm.getToken();
            }
            prevCommandIsError=false;
          }
        }
        break;
      case INITIALIZE :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Initialize(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case INQUIRE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Inquire(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case INSPECT :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Inspect(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case INVOKE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Invoke(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case JSON:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Json(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case MERGE:
      case SORT:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Sort(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case MODIFY:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Modify(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case MOVE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Move(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case MULTIPLY:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Multiply(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case NOTE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Note(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case ON:
        prevCommandIsError=false;
        try{
          verbsAddItem(new On(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case OPEN :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Open(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case PERFORM :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Perform(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case RECEIVE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Receive(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case RELEASE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Release(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case RETURN:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Return(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case REWRITE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Rewrite(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case ROLLBACK:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Rollback(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case RESUME:
        // RESUME outside declaratives is reported but still parsed, so later statements are
        // checked as usual.
        if(!pc.inDeclaratives) error.print(SYNTAX_ERROR,ERROR,c,"<"+c.getWord()+">");
        prevCommandIsError=false;
        try{
          verbsAddItem(new Resume(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case SEARCH:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Search(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case SEND:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Send(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case SERVICE2:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Service(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case SET:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Set(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case STOP:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Stop(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case START:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Start(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case STRING:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Strings(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case SUBTRACT:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Subtract(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case SUPPRESS:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Suppress(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case SYNCHRONIZED:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Synchronized(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case TERMINATE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Terminate(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case TRANSFORM:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Transform(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case TRY:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Try(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case UNLOCK:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Unlock(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case UNSTRING:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Unstring(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case USE:
        // USE outside declaratives is reported in the same way and still parsed.
        if(!pc.inDeclaratives) error.print(SYNTAX_ERROR,ERROR,c,"<"+c.getWord()+">");
        prevCommandIsError=false;
        try{
          verbsAddItem(new Use(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case WAIT :
        prevCommandIsError=false;
        try{
          verbsAddItem(new Wait(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case WRITE:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Write(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case XML:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Xml(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case YIELD:
        prevCommandIsError=false;
        try{
          verbsAddItem(new Yield(c,this,pc,tm,error));
        }catch(GeneralErrorException e){
          prevCommandIsError=true;
        }
        break;
      case _PERIOD:
        if(prevCommandIsError){
          prevCommandIsError=false;
        }
        // A period closes every nested block up to the top level: it is pushed back at each level
        // until the nesting-0 block consumes it.
        if(nesting!=0){
          tm.ungetToken();
          pc.popBlock();
          return;
        }
        // At top level the period ends the sentence, so the pending NextSentenceBlock gets its end
        // verb and a later sentence starts a fresh one.
        if(ns!=null){
          verbsAddItem(ns.getEnd());
          ns=null;
        }
        break;

      default:
        // Unknown tokens are reported once; during recovery they are skipped silently.
        if(!prevCommandIsError) error.print(SYNTAX_ERROR,ERROR,c,"<"+c.getWord()+">");
      }
    }
    // Reached only when tokens ran out or a name-like token ended the block. Ending on a period is
    // normal, ending on EXIT gives a warning, and anything else is an implicit-end error.
    if(lastToken!=null)
      switch(lastToken.getToknum()){
      case EXIT:
        error.print(CA_UNBALANCED_PERFORM,WARNING,lastToken,"");break;
      case _PERIOD:break;
      default:
        error.print(IMPLICIT_PERFORM_END,ERROR,lastToken,"");
      }
    pc.popBlock();
  }
  public static void resetCounters(){
    prog=0;
  }
  /**
   * Checks every verb even if an earlier one fails, since each GeneralErrorException is swallowed.
   * Then it warns when endRequired is set and the parent verb has no END- keyword; a
   * lambda-expression Invoke is exempt.
   */
  public void check(){
    Verb v=verbs.getFirst();
    while(v!=null){
      try{
        v.check();
      }catch(GeneralErrorException e){
      }
      v=verbs.getNext();
    }
    if(endRequired && parentVerb!=null && !parentVerb.endStmt){
      if(!(parentVerb instanceof Invoke) || !((Invoke)parentVerb).lambdaExpr){
        error.print(BLOCK_NOT_CLOSED,WARNING,parentVerb.getKeyWord(),
                    getEndKeyWord(parentVerb.getKeyWord().getToknum()));
      }
    }
  }
  /**
   * Maps a verb token to its END- keyword for the warning text. Tokens not listed give the bare
   * "END-".
   */
  private static String getEndKeyWord(int toknum){
    switch(toknum){
    case ACCEPT:
      return "END-ACCEPT";
    case ADD:
      return "END-ADD";
    case CALL:
      return "END-CALL";
    case CHAIN:
      return "END-CHAIN";
    case COMPUTE:
      return "END-COMPUTE";
    case DELETE:
      return "END-DELETE";
    case DISPLAY:
      return "END-DISPLAY";
    case DIVIDE:
      return "END-DIVIDE";
    case EVALUATE:
      return "END-EVALUATE";
    case EXEC:
      return "END-EXEC";
    case IF:
      return "END-IF";
    case INVOKE:
      return "END-INVOKE";
    case JSON:
      return "END-JSON";
    case MODIFY:
      return "END-MODIFY";
    case MOVE:
      return "END-MOVE";
    case MULTIPLY:
      return "END-MULTIPLY";
    case PERFORM:
      return "END-PERFORM";
    case READ:
      return "END-READ";
    case RECEIVE:
      return "END-RECEIVE";
    case RETURN:
      return "END-RETURN";
    case REWRITE:
      return "END-REWRITE";
    case SEARCH:
      return "END-SEARCH";
    case SET:
      return "END-SET";
    case START:
      return "END-START";
    case STRING:
      return "END-STRING";
    case SUBTRACT:
      return "END-SUBTRACT";
    case SYNCHRONIZED:
      return "END-SYNCHRONIZED";
    case TRY:
      return "END-TRY";
    case UNSTRING:
      return "END-UNSTRING";
    case WAIT:
      return "END-WAIT";
    case WRITE:
      return "END-WRITE";
    case XML:
      return "END-XML";
    }
    return "END-";
  }
  /**
   * Writes the opening of the block and its verbs, but not the closing brace. It returns false
   * when the remaining verbs were moved into a DeferredBlock, and true when all were written
   * inline.
   */
  public boolean getNotClosedCode(StringBuffer sb){
    int firstMethodId = 0;
    // The optional label lets getExitPerformCycle's "break name;" target this block.
    if(name!=null) sb.append(name+":");
    sb.append("{"+eol);
    // Always false in this class, so the exception assignment is written only when
    // isExceptionBlock returns true; it copies the enclosing block's exception variable, e.g.
    // "ex$1" at nesting 2.
    if(isExceptionBlock()){
      sb.append(getIndent());
      sb.append(Verb.getExceptionObject());
      sb.append(" = ");
      sb.append(getParentExceptName());
      sb.append(";");
      sb.append(eol);
    }
    // The reference method id comes from the evaluate sub-object when it is non-zero, else from
    // the parent verb, else from the first verb; verbs with a different id belong to another
    // deferred method.
    if (parentSuObj!=null && parentSuObj.getDeferredMethodId() != 0) {
      firstMethodId = parentSuObj.getDeferredMethodId();
    }
    else if (parentVerb != null) {
      firstMethodId = parentVerb.getDeferredMethodId();
    }
    else if(verbs.getFirst() != null){
      firstMethodId = verbs.getFirst().getDeferredMethodId();
    }
    int i=0;
    for (Verb v = verbs.getFirst(); v != null; v = verbs.getNext(), i++) {
      // With a paragraph code limit, the first verb whose id differs, e.g. id 4 at index 2 when
      // firstMethodId is 3, hands verbs from index 2 onward to a DeferredBlock. Only a call to it
      // is written, and the method returns at once.
      if (parent.getParagraphCodeLimit() > 0) {
        if (v.getDeferredMethodId() != firstMethodId) {
          // A NextSentenceBlock is never split off; its code stays inline even when its id
          // differs.
          if(!(v instanceof NextSentenceBlock)){
            DeferredBlock dbl = parent.getDeferredBlock(v.getDeferredMethodId());
            dbl.setVerbs(verbs, i);
            parent.deferredBlockList.add(dbl);
            sb.append((dbl.getCallCode(firstMethodId, debug, pt0_2)) + eol);
            return false;
          } else {
            sb.append(v.getCode());
          }
        } else {
          // Verbs in the current method get their next-sentence target method name set before
          // their code is generated.
          DeferredBlock.setNextSentenceDeferredMethodName(v, getParent(), firstMethodId);
          sb.append(v.getCode());
        }
      } else {
        sb.append(v.getCode());
      }
    }
    return true;
  }
  /**
   * Full block text. At nesting 0 "return 0;" is added. The closing brace is indented one level
   * less than the body: nesting 1 gives a 9-space body and a 6-space brace, and nesting is put
   * back afterwards.
   */
  public String getCode(){
    StringBuffer sb=new StringBuffer();
    getNotClosedCode(sb);
    if(nesting==0){
      sb.append(getIndent());
      sb.append("return 0;");
      sb.append(eol);
    }
    nesting--;
    sb.append(getIndent()+"}");
    nesting++;
    return sb.toString();
  }
  /**
   * Java statement that leaves the current PERFORM iteration: an unlabeled continue, or a labeled
   * break for a labeled loop block. Non-loop blocks defer to their parent, and a parentless one
   * uses continue. The "if (true)" wrapper keeps any statements generated after it reachable as
   * far as the Java compiler is concerned.
   */
  public String getExitPerformCycle(){
    if(loop){
      if(name==null) return "if (true) continue;";
      else return "if (true) break " + name + ";";
    }
    if(pb==null) return "if (true) continue;";
    return pb.getExitPerformCycle();
  }
  /**
   * Computed on first call from the nesting at that time and then cached, e.g. "ex$2" at nesting
   * 2.
   */
  public String getExceptName(){
    if(exceptName==null)
      exceptName=EXCEPT_NAME+nesting;
    return exceptName;
  }
  /**
   * Name the enclosing block gets from getExceptName when its nesting is one less, e.g. "ex$1"
   * here at nesting 2.
   */
  public String getParentExceptName(){
    return EXCEPT_NAME+(nesting-1);
  }
  public boolean isExceptionBlock(){
    return false;
  }
  public boolean isEmpty() {
    return verbs == null || verbs.getItemNum() == 0;
  }
  public boolean isParagraphBlock(){
    return paragraphBlock;
  }
  public void setParagraphBlock(boolean pb){
    paragraphBlock=pb;
  }
  /**
   * Catch blocks are searched first. One whose type isAssignableFrom a catches it, is marked
   * someoneRaises and ends the search with true. One that is only isAssignableTo a is marked, but
   * the search goes on. Then the raising list is tried, and then each enclosing block.
   */
  public boolean isCaughtExcpt(MyClass a){
    BlockException bex;
    for(int i=0;i<catchBlocks.size();i++){
      bex=(BlockException)catchBlocks.elementAt(i);
      if(bex.excpt.isAssignableFrom(a)){
        bex.someoneRaises=true;
        return true;
      }
      else if(bex.excpt.isAssignableTo(a))
        bex.someoneRaises=true;
    }
    if(raising!=null){
      for(VariableName vn=raising.getFirst();vn!=null;vn=raising.getNext()){
        if(vn.getType().isAssignableFrom(a)) return true;
      }
    }
    if(pb!=null) return pb.isCaughtExcpt(a);
    return false;
  }
  public void setCatchBlock(BlockException bl){
    catchBlocks.addElement(bl);
  }
  public void setRaising(VariableNameList v){
    raising=v;
  }

  /**
   * Only the outermost block owns the NextSentenceBlock, created on first request; nested blocks
   * hand the request up, so a whole sentence shares one instance.
   */
  public NextSentenceBlock getNextSentenceBlock(Token t) {
    if(pb==null){
      if (ns == null) {
        ns = new NextSentenceBlock(t, this, pc, tm, error);
      }
      return ns;
    }
    return pb.getNextSentenceBlock(t);
  }

  public VerbList getVerbs() {
    return verbs;
  }
  public Paragraph getParent() {
    return parent;
  }
  public Verb getParentVerb() {
    return parentVerb;
  }
}
