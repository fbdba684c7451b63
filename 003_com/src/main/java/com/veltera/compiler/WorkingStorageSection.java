/*
 * Parses a WORKING-STORAGE SECTION header and its entries, stopping at the first token that is not
 * part of the section. Level-number entries become VariableDeclaration objects: thread-local ones
 * go into tlVars, the rest into vars and the program's variable table, where non-external items
 * get offsets from the running memoryOffset. Access keywords set the nest level given to later
 * top-level entries, and EXEC blocks are handed to exec.
 */
package com.veltera.compiler;

public class WorkingStorageSection
    extends StorageSection {
    /**
     * Declarations marked threadLocal; kept apart from vars and given no offset in this section.
     */
    VariableDeclarationList tlVars = new VariableDeclarationList();

    public WorkingStorageSection(Pcc parent, TokenManager tm, Errors error)
        throws
        GeneralErrorException, EndOfProgramException {
        this(parent, tm, error, null);
    }

    public WorkingStorageSection(Pcc parent, TokenManager tm, Errors error,
                                 Token originalToken) throws
        GeneralErrorException, EndOfProgramException {
        super(parent, tm, error, originalToken);
        Token t = tm.getToken();

        if (t.getToknum() != SECTION) {
            throw new  UnexpectedTokenException(t,error);
        }
        // a missing '.' is only a warning
        if (tm.getToken().getToknum() != DOT) {
            error.print(E_PERIOD_ASSUMED, S_R_ERROR, t, "'.'");
            tm.ungetToken();
        }
        boolean interfaceChild = pc.isInterfaceChild();
        int nestLevel = 2;
        tm.startWorkingStorage(t);
       
       VariableDeclaration lastWs=null;
       int before=0;
       Token prevToken=null;
       while (true ) {
           Token t0= tm.getToken();
           // a level number right after an EXEC block continues the group before it
           if (prevToken!=null && prevToken.getToknum()==EXEC) {
               before=1;
           } else if (prevToken!=null && prevToken.getToknum()!=INT_LITERAL) {
               before=0;
           }
           prevToken=t0;
         switch(t0.getToknum()) {
         case EXEC: 
           exec(t0);
           continue;
           
         case PRIVATE:
           break;
         case PROTECTED:
         case PUBLIC:
           // PROTECTED and PUBLIC are accepted only under a FindAllMethods, CobolClass or
           // CobolProgram parent; the nest level is set after this switch.
           if (!(parent instanceof FindAllMethods) 
                         && !(parent instanceof CobolClass)
                         && !(parent instanceof CobolProgram)) {
             throw new  GeneralErrorException(E_STATEMENT_NOT_ALLOWED_HERE,S_S_ERROR,t0,t0.getWord(),error);
           }
           break;

         case INT_LITERAL:
           tm.ungetToken();
           try {
             memoryOffset+= StorageSection.calcAlign(memoryOffset,this.align);
             // Levels 1 and 77 always start a new item; other levels after EXEC find an owner by
             // walking up from lastWs, falling back to lastWs when the walk runs past the top.
             if (before==1 && lastWs!=null && Integer.parseInt(t0.getWord()) != 1 && Integer.parseInt(t0.getWord()) != 77) {
            	 VariableDeclaration owner=lastWs;
            	if (owner.getLevel()==Integer.parseInt(t0.getWord())) {
            		owner=owner.getParent();
            	} else if (Integer.parseInt(t0.getWord())>owner.getLevel()) {
            	  while(owner!=null && Integer.parseInt(t0.getWord())>owner.getLevel()) owner=owner.getParent();
            	} else {
            	  while(owner!=null && Integer.parseInt(t0.getWord())<=owner.getLevel()) owner=owner.getParent();
            	}
            	if (owner==null) owner=lastWs;
            	 lastWs=new VariableDeclaration(parent,tm, error,owner,lastWs.getPhisicLen());
             } else {
            	 lastWs=new VariableDeclaration(this,nestLevel,memoryOffset);            	 
             }              
             int startOffset=memoryOffset; 
             if (interfaceChild) {
             	throw new GeneralErrorException(E_DATA_ITEM_NOT_ALLOWED_IN_INTERFACE,S_S_ERROR,lastWs.getNameToken(),lastWs.getName(), error);
             } else if (lastWs.threadLocal) {
                tlVars.addItem(lastWs);               
              } else {
                 vars.addItem(lastWs);
                 pc.loadVariable(lastWs);
                 if (!lastWs.isExternal()) {
                     lastWs.calcOffset(pc,memoryOffset);
                     // A REDEFINES item moves memoryOffset only if it ends past it, e.g. offset 80
                     // and length 30 end at 110, moving an offset of 100 to 110.
                     if (memIn1block) {
                    	if (lastWs.getRedefinesVar()!=null) {
                    		int newEnd=lastWs.globalLen(startOffset)+lastWs.getOffset();
                    		if (newEnd>memoryOffset) {
                    			memoryOffset=newEnd;
                    		} 
                    	} else 
                    		memoryOffset+= lastWs.globalLen(startOffset);
                                         
                     }
                 } else {
                     lastWs.calcOffset(pc,0);
                 }
              }
           } catch (GeneralErrorException gee) {       
        	 // skip to the end of the faulty entry
        	 while ((t=tm.getToken()).getToknum() != DOT && t.getWord().length() >= 1);
           }
           continue;

         default:
           // The ending token is kept in lastToken and pushed back for the caller.
           lastToken=t0;
           tm.ungetToken();
           return;
         }

         switch(t0.getToknum()) {
         case PRIVATE:
           nestLevel = 2;
           break;
         case PROTECTED:
           nestLevel = 4;
           break;
         case PUBLIC:
           nestLevel = 1;
           break;
         default:
           break;
         }
         if  ((t=tm.getToken()).getToknum()!=DOT) {
           throw new  ExpectedFoundException(t,error,".");
         }
       }
    }
    /**
     * Adds to the class header, when the -xlvnull option is set, a static $lowVal$ field made by
     * Factory.getAllLiteral.
     */
    void getCodeHeader(StringBuffer in) {     
    		 super.getCodeHeader(in);
    		 if (pc.getOption("-xlvnull")!=null) {
    		      in.append("   static final   LiteralAll $lowVal$=Factory.getAllLiteral(new byte[] {0});");
    		      in.append(eol);
    		 }
    } 
}
