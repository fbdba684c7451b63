/*
 * Parses an ALTER statement: one or more pairs "paragraph TO PROCEED TO paragraph", in which TO
 * and PROCEED TO may be left out, read until no further label name is found. check() requires each
 * altered paragraph to hold exactly one GO TO without DEPENDING, switches that Goto to a variable
 * target and keeps it in the element. getCode writes one assignment of the new target's paragraph
 * id to that Goto's alter variable, so check must run before getCode.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Alter extends Verb implements CobolToken,ErrorsNumbers {
	private final List alterElements;
	public Alter(Token theKeyword,
		     Block theParent,
		     Pcc thePc,
		     TokenManager theTm,
		     Errors theError)
		throws GeneralErrorException,
		       EndOfProgramException
	{
		super(theKeyword,theParent,thePc,theTm,theError);
		// Outside a CobolProgram the ALTER warning is raised as an error. Inside one, it is
		// printed as information and parsing continues.
		if(!(pc instanceof CobolProgram)) {
			throw new GeneralErrorException(W_ALTER_BAD_PRACTICE,
							S_S_ERROR,
							keyWord,
							null,
							theError);
		}
		theError.print(W_ALTER_BAD_PRACTICE,
			S_INFO,
			theKeyword,
			null);
		alterElements = new ArrayList();
		LabelName thingToAlter;
		LabelName newTarget;
		Token t;
		while((thingToAlter = LabelName.get(parent,
						    theTm,
						    theError,
						    thePc)) != null) {
			// Each optional keyword is pushed back if absent, so TO, PROCEED and PROCEED TO are
			// all accepted or skipped.
			t = theTm.getToken();
			if(t.getToknum() != TO) {
				theTm.ungetToken();
			}
			t = theTm.getToken();
			if(t.getToknum() != PROCEED) {
				theTm.ungetToken();
			}
			else {
				t = theTm.getToken();
				if(t.getToknum() != TO) {
					theTm.ungetToken();
				}
			}
			newTarget = LabelName.get(parent,
						  theTm,
						  theError,
						  thePc);
			// Once a paragraph to alter is read, a new target is required.
			if(newTarget == null) {
				throw new GeneralErrorException(E_INVALID_NAME,
								S_S_ERROR,
								keyWord,
								thingToAlter.toString(),
								theError);
			}
			alterElements.add(new AlterElement(thingToAlter,newTarget));
		}
	}
	public void check()
		throws GeneralErrorException
	{
		LabelName thingToAlter;
		LabelName newTarget;
		Verb v;
		VerbList vl;
		for(Iterator it = alterElements.iterator(); it.hasNext(); ) {
			AlterElement ae = (AlterElement)it.next();
			thingToAlter = ae.getThingToAlter();
			newTarget = ae.getNewTarget();
			thingToAlter.check();
			newTarget.check();
			// The altered paragraph must have exactly one verb: a Goto without DEPENDING. Any
			// other shape raises E_INVALID_ALTER_PAR.
			vl = thingToAlter.getParagraph().getBlock().getVerbs();
			if(vl.getItemNum() != 1) {
				throw new GeneralErrorException(E_INVALID_ALTER_PAR,
								S_S_ERROR,
								keyWord,
								thingToAlter.getParagraph().getName(),
								error);
			}
			v = vl.getFirst();
			if(!(v instanceof Goto)) {
				throw new GeneralErrorException(E_INVALID_ALTER_PAR,
								S_S_ERROR,
								keyWord,
								thingToAlter.getParagraph().getName(),
								error);
			}
			ae.theGoto = (Goto)v;
			if(ae.theGoto.getDepending() != null) {
				throw new GeneralErrorException(E_INVALID_ALTER_PAR,
								S_S_ERROR,
								keyWord,
								thingToAlter.getParagraph().getName(),
								error);
			}
			ae.theGoto.setVariableTarget();
		}
	}
	public String getCode()
	{
		StringBuffer sb = new StringBuffer();
		boolean isDebug = tm.getOptionList().getOption("-d") != null;
		sb.append(parent.getIndent());
		getCodeDebug(sb);
		for(Iterator it = alterElements.iterator(); it.hasNext(); ) {
			AlterElement ae = (AlterElement)it.next();
			sb.append(eol);
			sb.append(parent.getIndent());
			// Writes "alterVar=id;" for each pair, using the Goto stored by check.
			sb.append(ae.theGoto.getAlterVarName());
			sb.append("=");
			sb.append(ae.newTarget.getParIdNumber());
			sb.append(";");
		}
		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}
	public List getAlterElements()
	{
		return alterElements;
	}
	public static class AlterElement {
		private final LabelName thingToAlter;
		private final LabelName newTarget;
		/**
		 * Null until check() fills it in, and getCode depends on it.
		 */
		private Goto theGoto;
		public AlterElement(LabelName thingToAlter,LabelName newTarget) {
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
