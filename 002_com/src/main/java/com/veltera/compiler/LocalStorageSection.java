/*
 * Parses a local-storage section after StorageSection's setup. When a token manager is given, it
 * reads the section keyword and its period, then the declarations, aligning memoryOffset before
 * each one. Thread-local declarations are collected in tlVars. Others go through loadVariable,
 * which registers them and advances memoryOffset when memIn1block is set. Every declaration in an
 * interface child is rejected with error 249.
 */
package com.veltera.compiler;

public class LocalStorageSection extends StorageSection 
{

	VariableDeclarationList tlVars = new VariableDeclarationList();
	
	public LocalStorageSection(Pcc pc, TokenManager tm, Errors error, 
			Token lssToken) throws GeneralErrorException,
			EndOfProgramException {
		super(pc, tm, error, lssToken);
		// Without a token manager, only the superclass setup runs.
		if (tm == null) return;
		Token lssKw;
    if ((lssKw = tm.getToken()).getToknum() != 708) {
      throw new UnexpectedTokenException(lssKw, error);
    }
    if (tm.getToken().getToknum() != 10006) {
      error.print(188, 3, lssKw, "'.'");
      tm.ungetToken();
    }

    // var
    boolean interfaceChild = pc.isInterfaceChild();
    for (Token t;; ) {
      t = tm.getToken();
      switch (t.getToknum()) {
      case 10002: {
        tm.ungetToken();
        try {
          memoryOffset += calcAlign(memoryOffset, align);
          VariableDeclaration v = new VariableDeclaration(this, memoryOffset);
          if(interfaceChild){
        	  // The declaration has already been parsed when this error is raised, so recovery
        	  // skips from the point after it.
        	  throw new GeneralErrorException(
        			  249, 
        			  4, 
        			  v.getNameToken(),
        			  v.getName(),
        			  error);
          }
          // thread local
          if (v.threadLocal) {
          	// Thread-local items are neither loaded into the Pcc nor counted in memoryOffset.
          	tlVars.addItem(v);
          } else {
          	loadVariable(v);
          }
        } catch (GeneralErrorException exc) {
          // go to next line
          for (Token tt;; ) {
            tt = tm.getToken();
            if (tt.getToknum() == 10006 || tt.getWord().length() < 1) {
              break;
            }
          }
          continue;
        }
        continue;
      }
      default: {
      	lastToken = t;
        tm.ungetToken();
        return;
      }
      }
    }
	}
	
	protected void loadVariable(VariableDeclaration v) throws GeneralErrorException
	{
		vars.addItem(v);
	  pc.loadVariable(v);
	  int offs = memoryOffset;
	  if (v.isExternal()) {
	    // External items are placed at offset 0 and leave memoryOffset unchanged.
	    v.calcOffset(pc, 0);
	  } else {
	    v.calcOffset(pc, memoryOffset);
	    if (memIn1block) {
	    	// A redefining item only raises memoryOffset to its own end. With memoryOffset 100,
	    	// offset 40 and globalLen 80, the end is 120, so memoryOffset becomes 120; with
	    	// globalLen 20, the end is 60 and memoryOffset stays 100.
	    	if (v.getRedefinesVar() != null) {
	    		offs = v.globalLen(offs);
	    		offs += v.getOffset();
		    	if (offs > memoryOffset) {
		    		memoryOffset = offs;
		    	}
	    	} else {
	    		memoryOffset += v.globalLen(offs);
	    	}
	    }
	  }
	}
	
  
}
