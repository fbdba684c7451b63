/*
 * Generates the Java source of a helper method that holds the tail of a verb list, or of an
 * Evaluate's WHEN branches from a given index, and the matching call site that acts on the
 * method's int result. The owning Paragraph supplies the active next-sentence block, the shared
 * deferred-block list, storage code and further DeferredBlock instances. setVerbs or setEvaluate
 * must run before getCode or getCallCode, because both read startIndex and the verb list or
 * evaluate it points into. getCode and getCallCode build their parameter and argument lists in the
 * same order, so the generated declaration and call line up.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

public class DeferredBlock 
{
	
	static final String eol = CobolToken.eol;
	private String name;
	private VerbList verbs;
	private Evaluate evaluate;	
	private int evaluateOptimCode; // codice indicante se viene usata l'ottimizzazione dell'Evaluate
	private String evaluateVar; // variabile usata nell'Evaluate ottimizzato
	private java.util.Set evaluateLabels; // valori usati dalle when dell'Evaluate ottimizzato
	/**
	 * Index in the verb list, or in the Evaluate's object set, at which this method's code begins.
	 */
	private int startIndex;
	private boolean modStatic;
	private boolean modPrivate;
	/**
	 * Inline uids of the local-variable groups visible at the first verb; each one becomes a
	 * LocalVars$uid parameter, and null means there are none.
	 */
	private java.util.Set<Integer> locVarsUids;
	private Paragraph parent;
	
	public DeferredBlock(String name, boolean modStatic, boolean modPrivate, Paragraph parent)
	{
		this.name = name;
		this.modStatic = modStatic;
		this.modPrivate = modPrivate;
		this.parent = parent;
	}
	/**
	 * Code 0 selects the non-optimized Evaluate path, which passes the subjects' boolean variables
	 * instead of a switch variable.
	 */
	public void setEvaluate(Evaluate evaluate, int startIndex)
	{
	    setEvaluate(evaluate, startIndex, 0, null, null);
	}
	public void setEvaluate(Evaluate evaluate, int startIndex, 
	        int evaluateOptimCode, String evaluateVar, java.util.Set evaluateLabels)
	{
		this.evaluate = evaluate;
		this.startIndex = startIndex;
		this.evaluateOptimCode = evaluateOptimCode;
		this.evaluateVar = evaluateVar;
		this.evaluateLabels = evaluateLabels;
		setLocalVarsUids(this.evaluate);
	}
	/**
	 * Clearing evaluate makes getCode and getCallCode take the verb-list path; the visible locals
	 * come from the verb at startIndex.
	 */
	public void setVerbs(VerbList verbs, int startIndex)
	{
		this.verbs = verbs;
		evaluate = null;
		this.startIndex = startIndex;
		setLocalVarsUids(this.verbs.getAt(startIndex));
	}
	
	/**
	 * A LinkedHashSet keeps the declaration order and drops repeated uids, so the parameter list
	 * in getCode and the argument list in getCallCode enumerate the same uids in the same order.
	 */
	private void setLocalVarsUids(Verb verb)
	{
	    ArrayList visibleLocalVars = verb.visibleLocalVars;
	    if (visibleLocalVars != null)
	    {
	        locVarsUids = new LinkedHashSet<>();
	        for (VariableDeclaration vd : (ArrayList<VariableDeclaration>) visibleLocalVars)
	        {
	            locVarsUids.add(vd.inlineUid);
	        }
	    }
	    else
	    {
	        locVarsUids = null;
	    }
	}
	
	/**
	 * Builds the whole method text: a signature whose parameters mirror getCallCode's arguments, a
	 * throws clause gathered from enclosing Try verbs, storage setup, the body, and a final return
	 * of 0 unless the body ends by delegating to a later deferred block.
	 */
	public String getCode(boolean closeDeclBlocks) 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("   ");
		if (modStatic)
			sb.append("static ");
		if (modPrivate)
			sb.append("private ");
		sb.append("int ");
		sb.append(name);
		sb.append(" (");
		NextSentenceBlock nsb = parent.getActNextSentence();
		int endDeferredMethodId;
		Block block = null;
		Verb firstVb;
		// The block's own deferred id comes from its first element; later verbs with a higher id
		// go to further methods.
		if (evaluate != null)
		{
			firstVb = evaluate;
			endDeferredMethodId = evaluate.getObjectSet().getAt(startIndex).getDeferredMethodId();
		}
		else
		{
		    // block is the one holding the verbs and firstVb is the verb that owns it; both are
		    // the starting point for the upward walk that collects catch types.
		    block = verbs.getFirst().getParent();
			firstVb = block.getParentVerb();
			endDeferredMethodId = verbs.getAt(startIndex).getDeferredMethodId();
		}
		StringBuffer sb2 = new StringBuffer();
		// The breakNS flag is declared only when the active NEXT SENTENCE ends inside this method,
		// because only then does the body open the labelled block that tests it.
		if (nsb != null)
		{
			if (nsb.getEnd().getDeferredMethodId() == endDeferredMethodId)
				sb2.append("boolean breakNS");
		}
		if (evaluate != null)
		{
			if (evaluateOptimCode == 0)
			{
    			VerbList vl = evaluate.getSubjectSet();
    			for (Verb vb = vl.getFirst(); vb != null; vb = vl.getNext())
    			{
    				if (((EvaluateSuObject)vb).boolVar != null)
    				{
    					if (sb2.length() > 0)
    						sb2.append(',');
    					sb2.append("boolean " + ((EvaluateSuObject)vb).boolVar);
    				}
    			}
			}
			else
			{
			    if (sb2.length() > 0)
			        sb2.append(',');
			    // Code 1 gives an int switch variable; any other non-zero code gives a String.
			    if (evaluateOptimCode == 1)
			        sb2.append("int ");
			    else
			        sb2.append("String ");
			    sb2.append(evaluateVar);
			}
		}
		if (block instanceof BlockException)
		{
			if (sb2.length() > 0)
				sb2.append(',');
			BlockException blockException = (BlockException)block;
			sb2.append(blockException.excpt.getName() + " " + block.getParentExceptName());
							
		}
		if (locVarsUids != null)
		{
		    Iterator<Integer> it = locVarsUids.iterator();
		    while (it.hasNext())
		    {
		        if (sb2.length() > 0)
		            sb2.append(',');
		        Integer uid = it.next();
		        sb2.append("LocalVars$" + uid);
		        sb2.append(" ");
		        sb2.append("locVars$" + uid);
		    }
		}
		sb.append(sb2);
		sb.append(")");
		// trovare le eccezioni che possono essere lanciate dalla deferred
		// aggiunge il throws
		LinkedHashSet excepts = new LinkedHashSet();
		// Exception types from the procedure's RAISING list are added first, so they head the
		// throws clause.
		VariableNameList except = parent.procedure.raising;
		if (except != null)
		{
			for (VariableName vname = except.getFirst(); vname != null; vname = except.getNext())
			{
				excepts.add(vname.getType().getName());
			}
		}
		Verb vb = firstVb;
		Block blk = block;
		// Walks outward from the owning verb: every Try whose try block is the block just left
		// adds its catch types, plus java.lang.Exception when it has a default handler. The walk
		// stops when a block has no parent verb.
		while (vb != null)
		{
			if (vb instanceof Try)
			{
				Try try_ = (Try)vb;
				if (try_.getTryBlock() == blk)
				{
					Vector v = try_.getCatchClasses();
					for (int i=0; i < v.size(); i++)
					{
						excepts.add(((VariableName)v.elementAt(i)).getType()
								.getName());
					}
					if (try_.hasDefaultException())
						excepts.add("java.lang.Exception");
				}
			}
			blk = vb.getParent();
			vb = blk.getParentVerb();
		}
		excepts.add("GotoException");
		Iterator iex = excepts.iterator();
		// The set holds at least GotoException here, so the first next() call always has an
		// element.
		String exstr = (String)iex.next();
		sb.append(" throws " + exstr);
		while (iex.hasNext())
		{
			exstr = (String)iex.next();
			sb.append("," + exstr);
		}
		sb.append(" {");
		sb.append(eol);
		Pcc pcc = parent.getPcc();
		// Local-storage and thread-local-storage code is emitted again inside the method body.
		if (pcc.data != null)
		{
			if (pcc.data.lsSec != null)
			{
				sb.append("   ");
				pcc.getLocalStorageCode(sb);
			}
			if (pcc.data.tlsSec != null)
			{
				sb.append("   ");
				pcc.getThreadLocalStorageCode(sb);
			}
		}
		// Opens a block labelled with the next-sentence name; when the call passes breakNS as
		// true, the body leaves it at once.
		if (nsb != null)
		{
			if (nsb.getEnd().getDeferredMethodId() == endDeferredMethodId)
			{
				sb.append("      " + parent.getActNextSentence().getName() + ": {")
					.append(eol);
				sb.append("         if (breakNS) {").append(eol);
				sb.append("            break " + nsb.getName() + ";").append(eol);
				sb.append("         }").append(eol);
			}
		}
		boolean needReturn = true;
		int nDecl = 0; // numero di declarative trovati (per parentesi)
		if (evaluate != null)
		{
		    // The Evaluate takes this method's id before its code is generated.
		    evaluate.setDeferredMethodId(endDeferredMethodId);
		    if (evaluateOptimCode == 0)
		        evaluate.getCode(sb, startIndex);
		    else
		    {
		        sb.append("      switch(");
		        sb.append(evaluateVar);
		        sb.append(") {");
		        sb.append(eol);
		        sb.append(evaluate.getParent().getIndent());
		        boolean genDefault = false; //se including opt, genera solo se devono essere terminati default breaks
		        // genDefault is set only when the WHEN object just before the start index has an
		        // empty block; for example, startIndex 2 checks object 1.
		        if (startIndex > 0)
		        {
		            EvaluateSuObject pvsu = (EvaluateSuObject)evaluate.getObjectSet().getAt(startIndex-1);
		            genDefault = pvsu.getBlock() != null && pvsu.getBlock().isEmpty();
		        }
		        evaluate.writeCases(sb, evaluateOptimCode == 3, 
		                startIndex, evaluateVar, genDefault, true, evaluateLabels);
		        sb.append("      }");
		        sb.append(eol);
		    }
		}
		else
		{
    		// Verbs from startIndex are emitted until one has a higher deferred id that is not a
    		// NextSentenceBlock. The rest is then handed to that id's deferred block, which is
    		// queued on the parent and called from here. The call text ends with its own return,
    		// so no return 0 is added.
    		for (int i = startIndex; i < verbs.getItemNum(); i++)
    		{
    			Verb verb = verbs.getAt(i);
    			if (verb.getDeferredMethodId() > endDeferredMethodId)
    			{
    				if (!(verb instanceof NextSentenceBlock))
    				{
    					// bisogna fare un'altra deferred
    					DeferredBlock deferredBlock = parent.getDeferredBlock(verb.getDeferredMethodId());
    					deferredBlock.setVerbs(verbs, i);
    					parent.deferredBlockList.add(deferredBlock);
    					sb.append(deferredBlock.getCallCode(endDeferredMethodId) + eol);
    					needReturn = false;
    					break;
    				}
    				else
    				    sb.append(verb.getCode());
    			}
    			else
    			{
    			    // NEXT SENTENCE targets inside If and Search verbs are resolved against this
    			    // method's id before the verb's code is produced.
    			    setNextSentenceDeferredMethodName(verb, parent, endDeferredMethodId);
    			    sb.append(verb.getCode());
    			    if (verb instanceof Declare && ((Declare)verb).getVars().getItemNum() > 0)
    			        nDecl++;
    			}
    		}
		}
		if (needReturn)
		{
			sb.append("      return 0;");
			sb.append(eol);
		}
		if (closeDeclBlocks && nDecl > 0)
		{
		    // Closes the scopes opened by non-empty Declare verbs, deepest first: with nDecl 2 the
		    // ends get six spaces of indent, then three.
		    for (int i=nDecl; i >= 1; i--)
		    {
		        String indent = "";
		        for (int j=0;j < i; j++)
		        {
		            indent += "   ";
		        }
		        sb.append(Declare.getEndBlockCode(indent));
		    }
		}
		sb.append("   }");
		sb.append(eol);
		return sb.toString();
	}
	
	public String getCallCode(int endDeferredMethodId)
	{
		return getCallCode(endDeferredMethodId, 0, false, false);
	}
	
	/**
	 * Emits a call that stores the result in a uniquely named ret$ variable and turns negative
	 * results into control flow. -3 means next sentence, -1 and -2 mean break and continue of the
	 * enclosing perform, and -4 is turned into 0 at top level. Any other non-zero value is
	 * returned to the caller.
	 */
	public String getCallCode(int endDeferredMethodId, int nDecl, 
	        boolean debugExit, boolean exit) 
	{
		StringBuffer sb = new StringBuffer();
		Block block = null;
		Verb firstVb;
		int startDeferredMethodId;
		if (evaluate != null)
		{
			firstVb = evaluate;
			startDeferredMethodId = evaluate.getObjectSet().getAt(startIndex).getDeferredMethodId();
		}
		else
		{
		    block = verbs.getFirst().getParent();
			firstVb = block.getParentVerb();
			startDeferredMethodId = verbs.getAt(startIndex).getDeferredMethodId();
		}
		NextSentenceBlock nsb = parent.getActNextSentence();
		String retVar = "ret$" + Verb.getUniqueId();
		sb.append("         int " + retVar + " = " + name + "(");
		StringBuffer sb2 = new StringBuffer();
		// A call that starts where the active NEXT SENTENCE ends passes false for breakNS,
		// matching the parameter getCode declares in that case.
		if (nsb != null)
		{
			if (nsb.getEnd().getDeferredMethodId() == startDeferredMethodId)
			{
				sb2.append("false");
			}
		}
		if (evaluate != null)
		{
			if (evaluateOptimCode == 0)
			{
    			VerbList vl = evaluate.getSubjectSet();
    			for (Verb vb = vl.getFirst(); vb != null; vb = vl.getNext())
    			{
    				if (((EvaluateSuObject)vb).boolVar != null)
    				{
    					if (sb2.length() > 0)
    						sb2.append(',');
    					sb2.append(((EvaluateSuObject)vb).boolVar);
    				}
    			}
			}
			else
			{
			    if (sb2.length() > 0)
			        sb2.append(',');
			    sb2.append(evaluateVar);
			}
		}
		if (block != null && block.isExceptionBlock())
		{
			if (sb2.length() > 0)
				sb2.append(',');
			sb2.append(block.getParentExceptName());
		}
		if (locVarsUids != null)
		{
            Iterator<Integer> it = locVarsUids.iterator();
            while (it.hasNext())
            {
                if (sb2.length() > 0)
                    sb2.append(',');
                sb2.append("locVars$" + it.next());
            }		    
		}
		sb.append(sb2);
		sb.append(");").append(eol);
		// When the next sentence ends at or before the caller's level, a result of -3 breaks the
		// labelled block at that level or is returned outward. The else brace opened here is
		// closed at the end of the method.
		if (nsb != null && nsb.getEnd().getDeferredMethodId() <= endDeferredMethodId)
		{
			sb.append("         if (" + retVar + " == " + -3 + ") {")
				.append(eol);
			if (nsb.getEnd().getDeferredMethodId() == endDeferredMethodId)
				sb.append("            break " + nsb.getName() + ";" + eol);
			else
			    sb.append("            return " + retVar + ";").append(eol);
			sb.append("         } else {" + eol);
		}
		if (evaluate != null && evaluate.getDeferredMethodId() == endDeferredMethodId)
		{
			Verb vb = evaluate;
			// Climbs parent blocks to the nearest enclosing Perform; -1 means none was found.
			while (vb != null && !(vb instanceof Perform))
			{
				vb = vb.getParent().getParentVerb();
			}
			int perfMethodId;
			if (vb != null)
				perfMethodId = vb.getDeferredMethodId();
			else
			    perfMethodId = -1;
			String elseString = "";
			if (perfMethodId >= 0)
			{
				String strPerf = parent.getActPerf();
				if (strPerf == null)
					strPerf = "";
				else
					strPerf = " " + strPerf;
				sb.append("      if (" + retVar + " == " + -1 + ")")
						.append(eol);
				// A perform at the caller's level turns -1 into break and -2 into continue, both
				// labelled with the active perform name when one exists; from a deeper level the
				// value is returned instead.
				if (perfMethodId == endDeferredMethodId)
					sb.append("         break" + strPerf + ";").append(eol);
				else
				    sb.append("         return " + retVar + ";").append(eol);
				sb.append("      else if (" + retVar + " == " + -2 + ")").append(eol);
				if (perfMethodId == endDeferredMethodId)
					sb.append("         continue" + strPerf + ";").append(eol);
				else
				    sb.append("         return " + retVar + ";").append(eol);
				elseString = "else ";
			}
			if (endDeferredMethodId == 0)
			{
				sb.append("      " + elseString + "if (" + retVar + " == " + -4 + ")").append(eol);
				sb.append("         return 0;").append(eol);
				elseString = "else ";
			}
			// A next sentence that ends in a later method is reached by returning the result of
			// that method's deferred block called with true.
			if (nsb != null && nsb.getEnd().getDeferredMethodId() > endDeferredMethodId)
			{
				sb.append("      " + elseString + "if (" + retVar + " == " + -3 + ")").append(eol);
				sb.append("         return " + parent.getDeferredBlock(nsb.getEnd().getDeferredMethodId()).getName() + "(true);")
						.append(eol);
				elseString = "else ";
			}
			sb.append("      " + elseString + "if (" + retVar + " != 0)").append(eol);
			sb.append("         return " + retVar + ";").append(eol);
		}
		else
		{
			String strRet = retVar;
			if (endDeferredMethodId == 0)
			{
				// At top level -4 becomes 0: if ret$5 is -4 the expression yields 0, otherwise it
				// yields ret$5.
				strRet = retVar + " != -4 ? " + retVar + " : 0";
			}
			// non esce da un Evaluate
			if (evaluate == null)
			{
			    if (debugExit || exit)
			    {
			        if (exit)
			        {
		                sb.append("      if (" + retVar + " == " + -4 + ")").append(eol);
		                sb.append("         return 0;").append(eol);
		                sb.append("      else if (" + retVar + " != 0)").append(eol);
		                sb.append("         return " + retVar + ";").append(eol);			            
			        }
			        if (debugExit)
			        {
		                // The debug exit code runs for results other than -4 that are zero or
		                // negative.
		                sb.append("      if (" + retVar + " != " + -4 + " && " + retVar + " <= 0)").append(eol);
		                sb.append("      ");
		                Paragraph.getDebugExitCode(sb);
		                sb.append(eol);
			        }
			        if (exit)
			            parent.getExitCode(sb, retVar);
			        else if (endDeferredMethodId == 0)
			        {
			            sb.append("         return " + strRet + ";").append(eol);
			            if (nDecl > 0)
			            {
			                for (int i=nDecl; i >= 1; i--)
			                {
			                    String indent = "";
			                    for (int j=0;j < i; j++)
			                    {
			                        indent += "   ";
			                    }
			                    sb.append(Declare.getEndBlockCode(indent));
			                }
			            }
			            sb.append("      }").append(eol);
			        }
			    }
			    else
			    {
		            sb.append("         return " + strRet + ";").append(eol);
		            if (endDeferredMethodId == 0)
		                sb.append("      }").append(eol);
			    }
			}
			else
			    sb.append("         return " + strRet + ";").append(eol);
		}
		if (nsb != null && nsb.getEnd().getDeferredMethodId() <= endDeferredMethodId)
			sb.append("         }" + eol);
		return sb.toString();
	}
	public String getName()
	{
		return name;
	}
	public String toString() 
	{
		return name;
	}
	
    /**
     * If and Search verbs with NEXT SENTENCE are the only ones handled. A target ending in a later
     * method gets that method's name if a deferred block exists for it. A target ending in an
     * earlier method is marked to exit the current one, and a target with the same id is left
     * unchanged.
     */
    public static void setNextSentenceDeferredMethodName(Verb verb, Paragraph parent, int currDeferredMethodId)
    {
        NextSentence ns = null;
        if (verb instanceof If)
        {
            ns = ((If)verb).getNextSentence();
        }
        else if (verb instanceof Search)
        {
            ns = ((Search)verb).getNextSentence();
        }
        if (ns != null)
        {
            int deferredMethodId = ns.getNextSentenceBlock().getEnd().getDeferredMethodId();
            if (deferredMethodId > currDeferredMethodId)
            {
                DeferredBlock deferredBlock = parent
                        .getDeferredBlock(deferredMethodId);
                if (deferredBlock != null)
                    ns.setDeferredMethodName(deferredBlock.getName());
            }
            else if (deferredMethodId < currDeferredMethodId)
                ns.setExitFromDeferredMethod(true);
        }
    }
}
