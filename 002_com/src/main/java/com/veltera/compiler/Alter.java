/*
 * Parses an ALTER statement into pairs of a label to alter and its new target label, and emits
 * assignments that redirect GO TO statements. It is accepted only when the owning program is a
 * CobolProgram. check must run before getCode: it finds, for each pair, the single Goto in the
 * altered paragraph, rejects one with a depending clause, and switches it to a variable target.
 * getCode then assigns the new target's paragraph id number to that Goto's alter variable.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Alter
  extends Verb
  implements CobolToken, ErrorsNumbers
{
  private final List alterElements;

  public Alter(Token t, Block block
		    ,Pcc pc
		    ,TokenManager tm 
		    ,Errors error) 
    throws GeneralErrorException, EndOfProgramException
  {
    super(t,block,pc,tm,error);
    if(!(this.pc instanceof CobolProgram)) {
      throw new GeneralErrorException(194,
			   4,
			   keyWord,
			   null,
			   error);
    }
    // Message 194 is reported at level 2 on every accepted ALTER; for any other owner it is raised
    // at level 4 and stops parsing.
    error.print(194,2,t,null);
    alterElements = new ArrayList();
    LabelName thingToAlter;
    // Pairs are read until no further label can be parsed.
    while ((thingToAlter = LabelName.get(parent,tm,error,pc))!=null){
      // An optional 799 token is consumed, then an optional 649 token possibly followed by its own
      // 799.
      if (tm.getToken().getToknum()!=799) tm.ungetToken();
      if (tm.getToken().getToknum()!=649) tm.ungetToken();
      else if (tm.getToken().getToknum()!=799) tm.ungetToken();
      LabelName newTarget=LabelName.get(parent,tm,error,pc);
      if (newTarget == null)
        throw new GeneralErrorException(144, 4, keyWord, 
        		thingToAlter.toString(), error);
      alterElements.add(new AlterElement(thingToAlter, newTarget));
    }
  }

  public void check() throws GeneralErrorException {
    for (Iterator i = alterElements.iterator(); i.hasNext(); ) {
      AlterElement alterElement = (AlterElement) i.next();
      LabelName thingToAlter = alterElement.getThingToAlter();
      LabelName newTarget = alterElement.getNewTarget();
      thingToAlter.check();
      newTarget.check();
      VerbList verbs = thingToAlter.getParagraph().getBlock().getVerbs();
      // The altered paragraph must hold exactly one verb, a Goto without a depending clause;
      // otherwise error 144 names the paragraph.
      if (verbs.getItemNum()!=1) 
        throw new GeneralErrorException(144, 4, keyWord, 
        		thingToAlter.getParagraph().getName(), error);
      Verb verb = verbs.getFirst();
      if (verb instanceof Goto) {
	alterElement.theGoto = (Goto) verb;
      } else {
        throw new GeneralErrorException(144, 4, keyWord, 
        		thingToAlter.getParagraph().getName(), error);
      }
      if (alterElement.theGoto.getDepending()!=null)
        throw new GeneralErrorException(144, 4, keyWord, 
        		thingToAlter.getParagraph().getName(), error);
      alterElement.theGoto.setVariableTarget();
    }
  }

  public String getCode() {
    StringBuffer buf = new StringBuffer();
    boolean dFlag = tm.getOptionList().getOption("-d")!=null;
    buf.append(parent.getIndent());
    getCodeDebug(buf);
    for (Iterator i = alterElements.iterator(); i.hasNext(); ) {
      AlterElement alterElement = (AlterElement) i.next();
      buf.append(eol);
      buf.append(parent.getIndent());
      buf.append(alterElement.theGoto.getAlterVarName());
      buf.append("=");
      buf.append(alterElement.newTarget.getParIdNumber());
      buf.append(";");
    }
    buf.append(eol);
    getCodeDebugEnd(buf);
    return buf.toString();
  }

  public List getAlterElements() {
    return alterElements;
  }
  
  public static class AlterElement {
    private final LabelName thingToAlter;
    private final LabelName newTarget;
    /**
     * Filled only by check; getCode dereferences it.
     */
    private Goto theGoto;

    public AlterElement(LabelName thingToAlter, LabelName newTarget) {
      this.thingToAlter = thingToAlter;
      this.newTarget = newTarget;
    }

    public LabelName getThingToAlter() {
      return thingToAlter;
    }

    public LabelName getNewTarget() {
      return newTarget;
    }
    
  }
}
