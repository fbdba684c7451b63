/*
 * Parses a linkage section. It reads optional ELK extra info that selects a service-bridge
 * decoration, then the section keyword and its period, then data declarations until a token of
 * another kind. Each declaration is registered with the Pcc at offset 0. varargsItems is checked
 * against the USING lists of the procedure and entry points, and getCode emits each declaration's
 * Java code in order.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ILinkageSection;

import java.util.HashMap;

public class LinkageSection implements CobolToken, ErrorsNumbers, ILinkageSection
{
  static final Token lnkNull = new Token(10009, "$lnkNull$", 0, 0, "");
	
  TokenManager    tm;
  Errors          error;
  Pcc             pc;
  VariableDeclarationList  vars = new VariableDeclarationList();
  private Token   firstToken;
  private Token   lastToken;
  /**
   * Only DEFAULT or NONE is accepted, ignoring case; any other value reports error 226 but is
   * still stored.
   */
  private String  serviceBridgeDecoration = "DEFAULT";
  private Token   elkToken;
  
  /**
   * Maps declarations to the token used to report them. Entries used as varargs by a USING list
   * are removed in checkVarargsItems, and each one left over is reported as an error.
   */
  HashMap<VariableDeclaration, Token> varargsItems = 
  	new HashMap<VariableDeclaration, Token>();

  public LinkageSection(Pcc pc, TokenManager tm, Errors e)
    throws GeneralErrorException, EndOfProgramException
  {
    this(pc, tm, e, null);
  }
  
  public LinkageSection(Pcc pc, TokenManager tm, Errors e, Token lkg)
    throws GeneralErrorException, EndOfProgramException
  {
  	firstToken = lkg;
    error = e;
    this.tm = tm;
    this.pc = pc;
    TokenList tl;
    // The extra-info list starts with the ELK token and must continue with DECORATION and then a
    // token numbered 61 whose word is the value; each getNext advances the list.
    if ((tl = tm.delExtraInfo("ELK")) != null) {
    	elkToken = tl.getFirst();
    	if ("DECORATION".equalsIgnoreCase(tl.getNext().getWord())) {
    		if (tl.getNext().getToknum() == 61) {
    			serviceBridgeDecoration = tl.getNext().getWord();
    			if (!serviceBridgeDecoration.equalsIgnoreCase("DEFAULT")
    					&& !serviceBridgeDecoration.equalsIgnoreCase("NONE")) {
    				error.print(226, 4, elkToken, serviceBridgeDecoration);
    			}
    		} else {
    			error.print(226, 4, elkToken, elkToken.getWord());
    		}
    	} else {
    		error.print(226, 4, elkToken, elkToken.getWord());
    	}
    }
    Token lkkw;
    if ((lkkw = this.tm.getToken()).getToknum() != 708) {
      throw new UnexpectedTokenException(lkkw, e);
    }
    // A missing period is reported with severity 3, and the token is pushed back so that parsing
    // goes on.
    if (this.tm.getToken().getToknum() != 10006) {
      error.print(188, 3, lkkw, "'.'");
      this.tm.ungetToken();
    }

    Token t;
    // var
    while ((t = this.tm.getToken()).getToknum() == 10002) {
      this.tm.ungetToken();
      try {
        VariableDeclaration v = new VariableDeclaration(this, 0);
        vars.addItem(v);
        this.pc.loadVariable(v);
        v.calcOffset(this.pc, 0);
      } catch (GeneralErrorException exc) {
        // go to next line
        for (Token tt;; ) {
          tt = this.tm.getToken();
          if (tt.getToknum() == 10006 || tt.getWord().length() < 1) {
            break;
						}
				}
			}
		}
    // Keeps the first token that does not start a declaration and pushes it back for the caller.
    lastToken = t;
    this.tm.ungetToken();
	}

  void checkVarargsItems() {
  	if (pc.procedure != null) {
  		if (pc.procedure.usingVarargs != null) {
  			varargsItems.remove(pc.procedure.usingVarargs);
  		}
  		for (Entry e : pc.entryPoints) {
  			if (e.usingVarargs != null) {
  				varargsItems.remove(e.usingVarargs);
  			}
  		}
  	}
  	for (VariableDeclaration v : varargsItems.keySet()) {
  		Token t = varargsItems.get(v);
  		String s = t.getWord();
  		// The message drops the first character and the last four characters of the token word and
  		// appends "[]"; an 8-character word gives its characters 2 through 4.
  		error.print(300, 3, t, s.substring(1, s.length() - 4) + "[]");
  	}
  }
  
  /**
   * Walks the USING list from last to first and accepts a varargs declaration only in the last
   * position. For USING A B with A varargs, B clears lastParm, so A raises error 301. Returns the
   * varargs declaration, or null if there is none.
   */
  VariableDeclaration checkUsingVarargs(VariableNameList lv) throws GeneralErrorException
  {
  	boolean lastParm = true;
  	VariableDeclaration usingVarargs = null;
  	for (VariableName v = lv.getLast(); v != null; v = lv.getPrevious()) {
  		if (varargsItems.containsKey(v.getVarDecl())) {
  			if (!lastParm) {
  				throw new GeneralErrorException(301, 4, v.getNameToken(), v.getName(), error);
  			}
  			usingVarargs = v.getVarDecl();
  		}
  		lastParm = false;
  	}
  	return usingVarargs;
  }
  
  public String getCode(StringBuffer temp)
  {
    StringBuffer ret = new StringBuffer();
    ret.append("/* class = [" + this.getClass().getName() + "] */" + eol);
    VariableDeclaration v;
    for (v = vars.getFirst(); (v != null); v = vars.getNext()) {
      ret.append(v.getCode(true, temp));
    }
    return ret.toString();
  }

	@Override
	public String getServiceBridgeDecoration() {
		return serviceBridgeDecoration;
	}

	@Override
	public Token getElkToken() {
		return elkToken;
	}

	@Override
	public VariableDeclarationList getVariableDeclarationList() {
		return vars;
	}

	@Override
	public Token getFirstToken() {
		return firstToken;
	}

	@Override
	public Token getLastToken() {
		return lastToken;
	}

}
