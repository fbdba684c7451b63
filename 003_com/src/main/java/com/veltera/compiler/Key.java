/*
 * Parses a record key clause: the key name, an optional list of segment items, and an optional
 * [WITH] [NO] DUPLICATES phrase. check(pc, topvd) later qualifies each name with the record and
 * verifies that it lies inside that record. When segments are present, they stand in place of the
 * key name in check(), getVars() and getVarNames().
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IKeyExtension2;
import com.veltera.interfaces.compiler.IVariableName;

import java.util.Vector;

public class Key implements CobolToken,ErrorsNumbers,IKeyExtension2
{
	  TokenManager tm;

	  Errors error;

	  VariableName keyName;

	  Vector segments = new Vector();

	  boolean duplicates;
	  
	  public Key (TokenManager tm, Errors error, boolean exactKeyDesc)
	    throws GeneralErrorException, EndOfProgramException
	  {
	      // Default when no phrase is given: false if exactKeyDesc is set, otherwise true only
	      // when the -ci option is set. An explicit NO DUPLICATES or DUPLICATES phrase below
	      // overrides it.
	      duplicates = exactKeyDesc ? false : tm.getOptionList().getOption("-ci") != null;
	      this.error = error;
	    this.tm = tm;

	    //
	    // Get Key Name
	    //
	    keyName = VariableName.get(this.tm,this.error);
	    // The following token is read before the null test; in the null branch, the token after it
	    // is the one reported.
	    Token tk = this.tm.getToken();
	    if(keyName == null)
	    {
	      tk = this.tm.getToken();
	      throw new UnexpectedTokenException(tk,this.error);
	    }
	    // A subscripted key name is rejected.
	    if(keyName.hasIndexes()) 
		  throw new GeneralErrorException(E_SUBSCRIPT_NOT_ALLOWED,S_S_ERROR,keyName.name,keyName.name.getWord(),this.error);
	    //
	    // Get Segments
	    //
	    if(tk.getToknum() == 61)
	      getSegments();
	    else
	      this.tm.ungetToken();

	    //
	    // Optional keyword before the duplicates clause
	    //
	    tk = this.tm.getToken();
	    // WITH is optional before NO DUPLICATES or DUPLICATES.
	    if(tk.getToknum() == WITH)
	       tk = this.tm.getToken();
	  
	    //
	    // Duplicates
	    //
	    if(tk.getToknum() == NO)
	    {
	      tk = this.tm.getToken();
	      if(tk.getToknum() != DUPLICATES)
			   throw new ExpectedFoundException(tk,this.error,"DUPLICATES");
	      duplicates = false;
	    }
	    else
	      if (tk.getToknum() == DUPLICATES)
	    	 duplicates = true;
	      else
	         this.tm.ungetToken();
	  }

	  private void getSegments ()
	    throws GeneralErrorException,EndOfProgramException
	  {
	    VariableName vn;
	    // Reads identifiers until VariableName.get returns null. At least one is required;
	    // otherwise the token at that point is reported as a syntax error.
	    while((vn = VariableName.get(tm, error)) != null) {
	      if(vn.hasIndexes()) 
			throw new GeneralErrorException(E_SUBSCRIPT_NOT_ALLOWED,S_S_ERROR,vn.name,vn.name.getWord(),error);
	      segments.addElement(vn);
	    }
	    if(segments.size() == 0) {
	      Token tk = tm.getToken();
	      throw new SyntaxErrorException(tk,tk.getWord(),error);
	    }
	  }

	  void check (Pcc pc, VariableDeclaration topvd)
	    throws GeneralErrorException
	  {
	    VariableName vn;

	    // With segments, only the segments are checked and the key name is not; each segment must
	    // lie inside topvd.
	    if(segments.size() > 0) {
	      for(int i = 0;i < segments.size();i++) {
	        vn = (VariableName)segments.elementAt(i);
	        // An unqualified name is qualified as OF the record, so the lookup is scoped to it.
	        if(vn.getOf() == null)
	          vn.setOf(new VariableName(topvd));
	        vn.check(pc);
	        if(vn.getVarDecl().isIn(topvd) == false) 
			  throw new GeneralErrorException(E_REC_KEY_NOT_IN_FD,S_S_ERROR,vn.name,vn.name.getWord(),error);
	      }
	    }
	    else {
	      if(keyName.getOf() == null)
	        keyName.setOf(new VariableName(topvd));
	      keyName.check(pc);
	      if(keyName.getVarDecl().isIn(topvd) == false) 
			throw new GeneralErrorException(E_REC_KEY_NOT_IN_FD,S_S_ERROR,keyName.name,keyName.name.getWord(),error);
	      
	      // warn if a key is declared on a redefining item
	      OptionList option_list = tm.getOptionList();
		  // The REDEFINES warning applies only under -efd, -efc or -efo=, and only to the key
		  // name, never to segments.
		  if ( (option_list.getOption("-efd") != null || option_list.getOption("-efc") != null ||
				  option_list.getOption("-efo=")!=null) &&  keyName.getVarDecl().redefines != null) {
			  error.print(W_REDEFINES_NOT_ALLOWED_AS_KEY,S_WARNING,keyName.getNameToken(),keyName.getName());
		  }
	    }
	  }

	  public String getCode ()
	  {
	    StringBuffer code = new StringBuffer();

	    // Emits comment markers plus the variables' code; with a null keyName, only the "[KEY]"
	    // marker is returned.
	    code.append("/* [KEY] */").append(eol);
	    if(keyName != null) {
	      code.append("/* keyName */").append(eol);
	      code.append(keyName.getCode());
	      if(segments.size() > 0) {
	        code.append("/* segments */").append(eol);
	        for(int i = 0;i < segments.size();i++) {
	          code.append("/* segment ").append(i).append(" */").append(eol);
	          code.append( ((VariableName)segments.elementAt(i)).getCode());
	        }
	      }
	    }
	    return code.toString();
	  }

	  public VariableDeclaration[] getVars (){
		VariableDeclaration vars[] = null;
		// With segments, the result has one declaration per segment in parse order; otherwise it
		// is a single-element array holding the key name's declaration.
		if (segments.size() > 0){
		  vars = new VariableDeclaration [segments.size()];
		  for (int i = 0; i < segments.size(); i++)
			  vars[i] = ((VariableName)segments.elementAt(i)).getVarDecl();
		}else{
		  vars = new VariableDeclaration [] {keyName.getVarDecl()};

		}
		return vars;
	  }

	  public VariableName[] getVarNames (){
		VariableName vn[] = null;
		if (segments.size() > 0){
			vn = new VariableName [segments.size()];
		  for (int i = 0; i < segments.size(); i++)
			  vn[i] = (VariableName)segments.elementAt(i);
		} else{
		  vn = new VariableName [] {keyName};
		}
		return vn;
	  }

	  public boolean isDuplicates (){
		return duplicates;
	  }

	  public IVariableName getKeyName()
	  {
	    return keyName;
	  }
}
