/*
 * Reads a paragraph reference, a name or integer optionally followed by OF/IN and a qualifier, and
 * later resolves it to a Paragraph. The constructor sets a token marker first. If the tokens do
 * not form a label, it rewinds to the marker and leaves name null, and get() returns null; a
 * caller that keeps the label may call removeTokens() to drop tokens up to the marker. check()
 * looks the paragraph up, either inside a method named by a string-literal qualifier or through
 * pc.getParagraph. It stores the paragraph, its id number and, for method lookups, the method for
 * the getters.
 */
package com.veltera.compiler;

import java.util.Vector;

/**
 * This is the label passed as parameter. You may think of it as the 
 * variable name of the paragraph.<br>
 * This variable name is considered to be an &lt;identifier-1&gt; or &lt;identifier-2&gt;.<br>
 * &lt;identifier-1&gt; || &lt;identifier-2&gt;
 * 
 */
public class LabelName implements CobolToken,ErrorsNumbers
{
	/**
	 * Current Token Manager.
	 */
	private final TokenManager tm;
	private final Pcc pc;
	private final Errors error;

	/**
	 * Captured from pc at construction; check(boolean) overwrites it only on a successful lookup.
	 */
	private boolean isInDeclaratives;
	/**
	 * Name of the paragraph; null if no valid label was found.
	 */
	private Token name;
	private Token of;
	/**
	 * Marks the start of the label; it is nulled after a rewind or removal, so each can happen at
	 * most once.
	 */
	private TokenManager.Marker mk;

	private int parIdNumber;
	private Paragraph pargrf;
	/**
	 * Defaults to the block's parent and is the scope for an unqualified lookup; setFoundIn
	 * replaces it.
	 */
	private Paragraph foundIn;
	private CobolMethod method;
	
	/**
	 * Parses a paragraph label at the current position.
	 * Returns null if no valid label is found.
	 */
	public static LabelName get(Block block, TokenManager tm, Errors error, Pcc pc)
	throws EndOfProgramException, GeneralErrorException
	{
		LabelName ln = new LabelName (block, tm, error, pc);
		if (!ln.isValid ())
			ln = null;
		return ln;
	}


	private LabelName(Block ofBlock, TokenManager tm, Errors error, Pcc pc)
		throws EndOfProgramException, GeneralErrorException
	{
		if (ofBlock!=null)
			this.foundIn = ofBlock.parent;
  	  this.tm = tm;
		this.pc = pc;
		this.isInDeclaratives = this.pc.inDeclaratives;
		this.error = error;
		
		this.mk = tm.getMarker ();
		tm.setMarker (mk);
	    Token tk = tm.getToken();
	    // A constant token is converted to a username so it can serve as a label.
	    if (tk.isConst())
	    	tk = tk.constToUsername();
	  	if (tk.getToknum() == USERNAME || tk.getToknum() == INT_LITERAL) 
      {
        name = tk;
	    	//
      	// Check for 'OF' | 'IN'
	    	//
	  		tk = tm.getToken();
        if(tk.getToknum() == OF || tk.getToknum() == IN) 
        {
    		  tk = tm.getToken();
          switch (tk.getToknum()) {
            // A quoted qualifier names a method. It is accepted only inside a CobolClass and never
            // as "new"; otherwise the label is invalidated and the tokens are rewound.
            case STR_LITERAL:
            	// a quoted method name is accepted only inside a class and never as "new"
            	if (this.pc instanceof CobolClass && !"\"new\"".equals(tk.getWord()))	{
            		break;
            	}
            	this.name = null;
              rewind ();
            	return;
            case INT_LITERAL:
            case USERNAME:
              break;
            default:
              this.name = null;
              this.rewind();
              return;
          }
          this.of = tk;
          tk = tm.getToken();
          // A second OF/IN, as in "P OF S OF X", invalidates the label: name is cleared and the
          // tokens are rewound.
          if (tk.getToknum() == OF || tk.getToknum() == IN)
          {
            this.name = null;
            this.rewind();
          }
          else
            tm.ungetToken();              
        }
        else
      		this.tm.ungetToken();  		
      }
      else
        this.rewind();
    }
	
  boolean isValid ()
  {
  	return name != null;
  }
  
  void rewind ()
  {
  	if (mk!=null)
    {
      tm.rewindToMarker (mk);
  	  mk = null;
    }
  }
  
  public Token getName ()
  {
  	return name;
  }
  
	public void removeTokens() {
      if(mk != null) {
        tm.removeToMarker(mk);
        mk = null;
      }
    }

	public void setFoundIn(Paragraph foundIn) {
    this.foundIn = foundIn;
  }
	
  public void check() throws GeneralErrorException
  {
    // Uses the declaratives flag captured at construction.
    GeneralErrorInfo info = check(isInDeclaratives());
    if (info != null)
    	throw new GeneralErrorException (info);
  }

  GeneralErrorInfo check(boolean isInDeclaratives)
  {
    if (of!=null)
    {
    	if (of.getToknum() == STR_LITERAL)
        {
    		// paragraph inside a method named by a literal
    		CobolMethod[] methods = pc.parent.getMethods();
    		Vector zeroParMethods = new Vector();
    		// Strips the surrounding quotes, so the literal "init" compares as init.
    		String cmp = of.getWord().substring(1, of.getWord().length()-1);
    		for (int i = 0; i < methods.length; i++) {
    			if (!methods[i].getMethodName().equals(cmp))
    				continue;
    			zeroParMethods.addElement(methods[i]);
    		}
    		// Among methods with this name: none gives not found; a single one must take no
    		// parameters; with several, those taking parameters are dropped and exactly one must
    		// remain.
    		switch (zeroParMethods.size()) {
    		case 0:
    			return new GeneralErrorInfo(E_METHOD_NOT_FOUND,S_S_ERROR,of,of.getWord(), error);
    		case 1:
    			CobolMethod mthd = (CobolMethod)zeroParMethods.elementAt(0);
    			MyClass parms[];
    			if ((parms = mthd.getParameterTypes()) != null && parms.length > 0)
    				return new GeneralErrorInfo(E_INVALID_METHOD_NAME,S_S_ERROR,of,of.getWord()+" must be without parameters", error);
    			break;
    		default:
    	    	for (int i = 0; i < zeroParMethods.size(); i++) {
    				CobolMethod mcii = (CobolMethod)zeroParMethods.elementAt(i);
    	        	MyClass[] parms2 = mcii.getParameterTypes();
    				if (parms2 != null && parms2.length > 0) {
    					// i is decremented so the element shifted into position i is not skipped.
    					zeroParMethods.remove(i);
    					i--;
    				}
    	    	}
    	    	if (zeroParMethods.size() > 1)
    				return new GeneralErrorInfo(E_DUPLICATE_METHOD,S_S_ERROR,of,of.getWord(), error);
    	    	if (zeroParMethods.size() == 0)
        			return new GeneralErrorInfo(E_INVALID_METHOD_NAME,S_S_ERROR,of,of.getWord()+" must be without parameters", error);
    			break;
    		}
    		 CobolMethod m = (CobolMethod)zeroParMethods.elementAt(0);
    		 // A paragraph in an instance method cannot be referenced from factory code.
    		 if(!m.isFactory() && pc.isFactory())
    		   return new GeneralErrorInfo(E_INST_MTHD_FROM_FACT,S_S_ERROR,of,of.getWord(), error);
    		 else
    		   pargrf = m.getParagraph (name.getWord(), null);
    		if (pargrf == null)
    			return new GeneralErrorInfo(E_PROCEDURE_NOT_FOUND,S_S_ERROR,name,toString(),error);
    		if (pargrf instanceof DuplicateParagraph)
    			return new GeneralErrorInfo(E_DUPLICATE_PROCEDURE,S_S_ERROR,name,name.getWord(),error);
    		this.method = m;
        }
        else
  	    pargrf = pc.getParagraph (name.getWord(), of.getWord(), isInDeclaratives);
    }
    else
    	pargrf = pc.getParagraph (name.getWord(), foundIn, isInDeclaratives);
    if (pargrf == null)
  		return new GeneralErrorInfo(E_PROCEDURE_NOT_FOUND,S_S_ERROR,name,toString(),error);
    else if (pargrf instanceof DuplicateParagraph)
      return new GeneralErrorInfo(E_DUPLICATE_PROCEDURE,S_S_ERROR,name,name.getWord(),error);
    else
  	{
      this.isInDeclaratives = isInDeclaratives;
      // The id number is stored only after a unique paragraph is found; it otherwise keeps its
      // default.
      parIdNumber = pargrf.getIdNumber();
  	}
    return null;
  }
  
  /**
   * Returns the paragraph found or null if not found
   */
  public Paragraph getParagraph ()
  {
    return pargrf;
  }
  
  /**
   * Returns the Paragraph id number.
   */
	public int getParIdNumber() {
    return parIdNumber;
  }
	
  public String toString() {
	  if (of!=null)
		  return name.getWord() + " OF " + of.getWord();
	  return name.getWord();
  }

  public boolean isInDeclaratives() {
		return isInDeclaratives;
	}

public CobolMethod getMethod() {
	return method;
}
}
