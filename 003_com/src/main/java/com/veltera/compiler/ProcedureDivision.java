/*
 * Parses the header and body of a COBOL PROCEDURE DIVISION and then writes the Java source that
 * runs it. The constructor reads the USING or CHAINING list and any RETURNING and RAISING clauses,
 * then reads paragraphs into a procedure list or a declaratives list until END, an identification
 * keyword or end of input. It then numbers the paragraphs and groups them into sections. getCode
 * later walks the same lists to write the paragraph code, the call entry, entry-point dispatch,
 * perform dispatch in chunks of 1500 paragraphs and the declaratives dispatch. The paragraph
 * numbers set at the end of the constructor are the case labels of every generated switch, so
 * parsing must finish before any code is generated.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IProcedureDivision;
import com.veltera.rts.Config;

import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

public class ProcedureDivision 
   implements CobolToken, ErrorsNumbers, IProcedureDivision
{
   TokenManager tm;
   Errors error;
   Pcc parent;
   /**
    * Holds the USING items marked BY VALUE or VALUE. getByValueParameters hands out this same set,
    * not a copy.
    */
   private HashSet byValueVars = new HashSet();
   /**
    * USING items in source order; position k (0-based) is bound from argv[k] in the generated call
    * code.
    */
   VariableNameList using=new VariableNameList();
   /**
    * Set from the linkage section's varargs check on the USING list. When it is non-null, the
    * generated call collects every argument from the last USING position onward into one array.
    */
   VariableDeclaration usingVarargs;
   VariableNameList chaining=new VariableNameList();
   /**
    * Procedure paragraphs in source order. A paragraph's 1-based position is its id and its case
    * label in the generated perform switch.
    */
   ParagraphList pList=new ParagraphList();
   /**
    * Declaratives paragraphs, numbered from 1 separately from pList.
    */
   ParagraphList dList=new ParagraphList();
   /**
    * Sections built from pList after parsing; dsList holds the same for dList.
    */
   SectionList sList=new SectionList();
   SectionList dsList=new SectionList();
   VariableName returning;
   /**
    * Stays null unless a MethodProcedure has a RAISING clause.
    */
   VariableNameList raising;
   /**
    * Used as the source position for the comment code written by getCode and for the USING/linkage
    * mismatch warning.
    */
   private Token firstToken;
   private int fileNumber;
   private Token startDeclaratives;
   private Token endDeclaratives;
   /**
    * First token of the extra "ELK" token list, if the token manager had one. It is used as the
    * error position when that list is badly formed.
    */
   private Token elkToken;
   private String serviceBridgeOperation = null;

   public ProcedureDivision (Pcc parent, TokenManager tm, Errors error, Token firstToken) 
      throws GeneralErrorException, EndOfProgramException
   {
      // Passes false for both flags, so USING, CHAINING and RETURNING are all accepted.
      this(parent, tm, error, firstToken, false, false);
   }

   public ProcedureDivision (Pcc parent, TokenManager tm, Errors error, Token firstToken, 
                             boolean isUsingVarDisabled, boolean isRetVarDisabled) 
      throws GeneralErrorException, EndOfProgramException
   {
      // The parent is marked as being inside the procedure division before any token is read.
      parent.inProcedure=true;
      this.error=error;
      tm.findConcat=true;
      TokenList elk;
      // delExtraInfo both fetches and removes the list. Each getNext advances the list cursor, so
      // the three calls below read the second, third and fourth tokens. The second must be the
      // word OPERATION and the third must have type code 61; the fourth token's word becomes the
      // operation name.
      if ((elk = tm.delExtraInfo("ELK")) != null) {
          elkToken = elk.getFirst();
          if ("OPERATION".equalsIgnoreCase(elk.getNext().getWord())) {
              if (elk.getNext().getToknum() == 61) {
                  serviceBridgeOperation = elk.getNext().getWord();
              } else {
                  error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, elkToken, elkToken.getWord());
              }
          } else {
              error.print(E_X_LINK_WRONG_FORMAT, S_S_ERROR, elkToken, elkToken.getWord());
          }
      }
      this.firstToken = firstToken;
      this.parent=parent;
      this.tm=tm;
      // Reads the token that must be DIVISION; its file index is kept as fileNumber.
      Token t=tm.getToken();
      fileNumber=t.getFileIndex();
      // True for a method of an interface that is neither default nor static. Such a method may
      // only declare its signature, so CHAINING, DECLARATIVES and any paragraph or statement are
      // rejected below. When the root is an interface, the parent is cast to CobolMethod.
      boolean justForCheck = parent.getRoot().isInterface()
                          && !((CobolMethod)parent).isDefault()
                          && !((CobolMethod)parent).isStatic();
      if (t.getToknum()!=DIVISION)
       throw new ExpectedFoundException(t,error,"DIVISION");
      t=tm.getToken();
      if (t.getToknum()==USING || t.getToknum()==USERNAME) 
      {
		  if (isUsingVarDisabled) {
			  throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, 
					  t, t.getWord(), this.error);
		  }
		  if(t.getToknum()==USERNAME) {
		        error.print(E_EXPECTED_FOUND_MISMATCH, S_WARNING, t, "expected . found "+t.getWord());
		        tm.ungetToken();
		    }
         // The passing mode carries over from one name to the next. For example, USING BY VALUE A
         // B BY REFERENCE C puts A and B in byValueVars and leaves C out.
         boolean byValue = false;
         // When the loop ends, t holds the first token after the list, such as RETURNING or the
         // period. t is not ungot, so the RETURNING and period checks below read it directly.
         while ((t=tm.getToken()).getToknum()==USERNAME || t.getToknum()==BY 
        		 || t.getToknum() == VALUE || t.getToknum() == REFERENCE ) 
         {
        	 if (t.getToknum() == BY) {
        		 // A hook that is empty in this class; a subclass can override it to reject
        		 // explicit passing modes.
        		 isByValueAllowed(t);
        		 Token valueOrReference = tm.getToken();
        		 if (valueOrReference.getToknum() == VALUE) {
        			 byValue = true;
        		 } else if (valueOrReference.getToknum() == REFERENCE) {
        			 byValue = false;
        		 } else {
        			 throw new ExpectedFoundException(valueOrReference,error,"VALUE|REFERENCE");
        		 }
        	 } else if (t.getToknum() == VALUE) {
        		 isByValueAllowed(t);
        		 byValue = true;
        	 } else if (t.getToknum() == REFERENCE) {
        		 isByValueAllowed(t);
        		 byValue = false;
        	 } else {		 
        		 // The token is a name, so it is pushed back and reread on the next line as the
        		 // parameter name.
        		 tm.ungetToken();
        	 }
        	 // The name token is only peeked here to check that it is an identifier. It is ungot
        	 // so that getAnyUsing parses the whole reference, including any qualifiers.
        	 t=tm.getToken();
		     if(t.getToknum()!=USERNAME) {
		         throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, 
		                 t, t.getWord(), this.error);
		     }
			 tm.ungetToken();
             VariableName usingVar;
             usingVar = VariableName.getAnyUsing(tm, error, null, parent);
             // Each USING item must be declared in the linkage section. isInLinkage is false when
             // the program has no data division or no linkage section.
             if (!isInLinkage(usingVar.getVarDecl())) {
                 throw new GeneralErrorException(E_SYMBOL_NOT_IN_LINKAGE, S_S_ERROR, 
                         usingVar.getNameToken(), usingVar.getName(), this.error);
             }
             // A USING item may not carry subscripts, because the whole item is bound to one
             // argument.
             if (usingVar.getDimension() > 0) {
                 throw new GeneralErrorException(E_SUBSCRIPT_NOT_ALLOWED, S_S_ERROR, 
                         usingVar.getNameToken(), usingVar.getName(), this.error);
             }
             if (this instanceof MethodProcedure 
                    && usingVar.getVarDecl().getRedefines() != null) {
                 throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, S_S_ERROR, 
                    usingVar.getNameToken(), 
                         "REDEFINES " + usingVar.getName(), this.error);
             }
             using.addItem(usingVar);
             // The item is added to using before the level check below, so a rejected item is
             // already in the list when the exception is thrown.
             if (byValue) {
            	 byValueVars.add(usingVar);
             }
             // A declaration with a parent lies inside a group item, and only items without a
             // parent may be passed.
             if (usingVar.getVarDecl().parent != null) {
                 throw new GeneralErrorException(E_INVALID_LEVEL, S_S_ERROR, 
                         t, t.getWord(), this.error);
             }
         }
      }
      else if (t.getToknum()==CHAINING) 
      {
         // CHAINING is refused under the same flag as USING, and it is refused in interface
         // methods that only declare a signature.
         if (isUsingVarDisabled) {
             throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, 
                     t, t.getWord(), this.error);
         }
         if (justForCheck) {
             throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, 
                            t, t.getWord(), this.error);
         }
         // Each chaining name must be a USERNAME token. The first other token ends the list and
         // stays in t for the RETURNING and period checks.
         while ((t=tm.getToken()).getToknum()==USERNAME) 
         {
			  tm.ungetToken();
              VariableName usingVar;
              usingVar = VariableName.getAnyUsing(tm, error, null, parent);
              // missingSubscripts is the declared dimension count (static plus dynamic) minus the
              // number of subscripts written. For example, a two-dimensional table written with
              // one subscript gives 1, and one subscript of 1 is then added. A negative result
              // means too many subscripts were written.
              int missingSubscripts = usingVar.getDimension();
              VariableDeclaration varDecl = usingVar.getVarDecl();
              missingSubscripts = (varDecl.getDimension() 
                                 + varDecl.getDyDimension()) - missingSubscripts;
              if (missingSubscripts < 0) {
                  throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED, S_S_ERROR, 
                      usingVar.getNameToken(), usingVar.getNameToken().getWord(), error);
              }
              // Object references are not padded; only data items get the extra subscripts of 1.
              if (missingSubscripts > 0 
                      && !varDecl.isObjectReference()) {
                  SubscriptList indexes = usingVar.getIndexes();
                  if (indexes == null) {
                     indexes = new SubscriptList();
                  }
                  // pad missing subscripts
                  for (int k = 0; k < missingSubscripts; k++) {
                      indexes.addItem(Subscript.get("1"));
                  }
                  usingVar.setIndexes(indexes);
              }
              chaining.addItem(usingVar);
              if (usingVar.getVarDecl().parent != null) {
                 throw new GeneralErrorException(E_INVALID_LEVEL, S_S_ERROR, 
                                t, t.getWord(), this.error);
              }
         }
      }

      // This runs after the USING list is complete, because the varargs check looks at the whole
      // list.
      if (parent.data != null && parent.data.linkSec != null) {
          usingVarargs = 
              parent.data.linkSec.checkUsingVarargs(using);
      }
      
      // With the -wlu option, a warning names linkage items that are not passed through USING.
      if (tm.getOptionList().getOption("-wlu") != null) {
          checkUsingWithLinkage();
      }
      // Here t is the token after the parameter list, or the token after DIVISION when there was
      // no list.
      if (t.getToknum()==RETURNING) 
      {
         if (isRetVarDisabled) {
               throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, 
                               t, t.getWord(), this.error);
         }

         if ((t=tm.getToken()).getToknum()==USERNAME) 
         {
         	tm.ungetToken();
            // The returning item may be a dynamic group (DYN_GRP_ALLOW). The token after it is
            // read so that the RAISING and period checks can see it.
            returning = VariableName.getAny(tm, error, null, parent,
                                            GetVarOpts.DYN_GRP_ALLOW);
            t = tm.getToken();
         } else {
             throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, 
                             t, t.getWord(), this.error);
         } 
      }

      // Only methods accept RAISING. Each entry must be an object reference whose type is
      // assignable to Throwable and whose declaration has isFactory set. An empty RAISING list is
      // an error.
      if ((this instanceof MethodProcedure)
              && t.getToknum()==RAISING) {
          raising = new VariableNameList();
          while ((t=tm.getToken()).getToknum()==USERNAME) {
         	  tm.ungetToken();
              VariableName exception = VariableName.getObject(tm, error, null, parent);
              if (exception == null) {
                  throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, 
                          t, t.getWord(), this.error);
              }
              if (!exception.getType().isAssignableTo(Throwable.class) || !exception.getVarDecl().isFactory) {
                  throw new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR,
                          t, exception.getType().getName(), this.error);
              }
              raising.addItem(exception);
          }
          if (raising.getItemNum() == 0) {
              throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, 
                      t, t.getWord(), this.error);
          }
      }
      
      // The header must end with a period. After it, an optional DECLARATIVES keyword puts later
      // paragraphs into dList until END DECLARATIVES.
      if (t.getToknum()!=DOT)
       throw new ExpectedFoundException(t,error,"'.'");
      boolean quit=false;
      t=tm.getToken();
      if (t.getToknum()==DECLARATIVES) {
          parent.inDeclaratives = true;
          startDeclaratives=t;
          t=tm.getToken();
          if (t.getToknum()!=DOT) {
	           throw new ExpectedFoundException(t,error,".");
	      }
      } else {
    	  tm.ungetToken();
      }
      // Reads one paragraph or statement group per pass. EndOfProgramException only ends the loop,
      // so input may end without END PROGRAM.
      while (!quit) 
      {
         try {
            t=tm.getToken();
         } catch (EndOfProgramException e) {
            break;
         }
         // A constant token is turned back into a name, so it can still start a paragraph.
         if (t.isConst()) {
                t=t.constToUsername();
         }
         switch (t.getToknum()) {
         // A bare DECLARATIVES token also closes the declaratives. It does not check that the
         // declaratives were open.
         case DECLARATIVES:
			  if (justForCheck) {
	                throw new GeneralErrorException(E_PROCEDURE_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, 
	                        t, t.getWord(), this.error);
			  }
              parent.inDeclaratives = false;
              endDeclaratives=t;
              t=tm.getToken();
              if (t.getToknum()!=DOT) {
                  throw new ExpectedFoundException(t,error,".");
              }
              break;
         // END DECLARATIVES closes the declaratives and is an error if they were not open. Any
         // other END, such as the start of END PROGRAM, ungets both tokens and stops, so the
         // caller reads END again.
         case END:
              if (tm.getToken().getToknum() == DECLARATIVES) {
                  if (justForCheck) {
                      throw new GeneralErrorException(E_PROCEDURE_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, 
                              t, t.getWord(), this.error);
                  }
                  if (parent.inDeclaratives) {
                      parent.inDeclaratives = false;
                      endDeclaratives=t;
                      t=tm.getToken();
                      if (t.getToknum()!=DOT) {
                          throw new ExpectedFoundException(t,error,".");
                      }
                  } else {
                      throw new UnexpectedTokenException(t,error);
                  }
              } else {
                  tm.ungetToken();
                  tm.ungetToken();
                  quit=true;
              }
              break;
         // The start of another program's identification division ends this body; the token is
         // ungot for the caller.
         case ID:
         case IDENTIFICATION:
         case PROGRAM_ID:
              tm.ungetToken();
              quit=true;
              break;
         // A name or an integer starts a paragraph or section, and the Paragraph constructor reads
         // its body. If the name is already in the same list, the older entry is marked as a
         // duplicate and the new one is built with the duplicate flag. In declaratives it is also
         // an error when either of the two is a section.
         case INT_LITERAL:
         case USERNAME:
            if (justForCheck) {
                throw new GeneralErrorException(E_PROCEDURE_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, 
                        t, t.getWord(), this.error);
            }
            if (parent.inDeclaratives) 
            {
               Paragraph x;
               if ((x=getParagraph(t.getWord(),true))!=null) 
               {
                  x.setIsDup();
                  Paragraph dup;
                  dList.addItem(dup = new Paragraph
                    (parent,t,tm,error,true,this));
                  if (x.isSection 
                  || dup.isSection) {
                     error.print(E_DUPLICATE_PROCEDURE,S_S_ERROR,
                                t,t.getWord());
                  }
               } 
               else 
                  dList.addItem(new Paragraph(parent,t, tm,error,false, this));
		    } else {
              Paragraph x;
              if((x=getParagraph(t.getWord(),false))!=null) {
                 x.setIsDup();
                 pList.addItem(new Paragraph(parent,t,tm,error, true, this));
              }
              else 
                 pList.addItem(new Paragraph(parent,t,tm,error, false, this));
              }
              break;
         // Statements with no paragraph name in front are pushed back and wrapped in a paragraph
         // named PROCEDURE at the same source position. In a method that only declares its
         // signature, this is an error if the paragraph holds any verb.
         default:
            tm.ungetToken();
            Token procToken = new Token (USERNAME, "PROCEDURE", t.getFLN(), 
                           0, t.getFileName());
            procToken.setFileIndex(t.getFileIndex());
            Paragraph x = new Paragraph(parent, procToken, tm, error, this);
			if (justForCheck && x.getBlock().getVerbs().getItemNum() > 0) {
				// such stand alone sentences are not allowed
				Verb verb = x.getBlock().getVerbs().getFirst();
                throw new GeneralErrorException(E_PROCEDURE_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, 
                        verb.getKeyWord(), verb.getKeyWord().getWord(), this.error);
			}
			x.setParagraphCodeLimit();
            pList.addItem(x);
            break;
         }
         if (quit) break;
      }
      // Numbers procedure paragraphs from 1 and groups them into sections. A section header
      // paragraph opens a new Section that contains the header itself and each later paragraph
      // until the next header, and the previous section is checked when it closes. For example,
      // [P, S1, A, S2, B] gives ids 1 to 5, P with no section, S1 holding S1 and A, and S2 holding
      // S2 and B.
      int index=1;
      Section wSec=null;
      Paragraph wParag=pList.getFirst();
      while (wParag!=null) {
         Paragraph p=wParag;
         p.setIdNumber(index);
 
         if (p.isSection) {
            if (wSec!=null) {
               wSec.check();
            }
            sList.addItem(wSec=new Section(p.getName()));
		 }
		 if (wSec!=null) {
            wSec.addParagraph(p);
            p.setSection(wSec);
         }
         index++;
         wParag=pList.getNext();
      }
      // wSec is reset so that paragraphs in the declaratives before their first section are not
      // added to the last procedure section.
      if (wSec!=null) {
         wSec.check();
         wSec=null;
      }
      // Declaratives use their own ids starting at 1, which match the case labels of the generated
      // declaratives method.
      index=1;
      wParag=dList.getFirst();
      while (wParag!=null) {
         Paragraph p = wParag;
         p.setIdNumber(index);
         if (p.isSection) {
            if (wSec!=null) {
               wSec.check();
            }
            dsList.addItem(wSec=new Section(p.getName()));
         }
         if (wSec!=null) {
            wSec.addParagraph(p);
            p.setSection(wSec);
         }
         index++;
         wParag=dList.getNext();
      }      
      if (wSec!=null) {
          wSec.check();
      }
      // Still inside the declaratives here means END DECLARATIVES never came.
      if (parent.inDeclaratives) {
         throw new GeneralErrorException(E_UNEXPECTED_END,S_S_ERROR,t,"in DECLARATIVE",
                                           this.error);
      }
	}
	
	/**
	 * In this class every BY, VALUE and REFERENCE is accepted.
	 */
	protected void isByValueAllowed(Token t) throws GeneralErrorException {
	}
	
    /**
     * True only when the program has a linkage section whose variable list contains the
     * declaration.
     */
    private boolean isInLinkage(VariableDeclaration varDecl) {
	    return parent.data != null 
	                   && parent.data.linkSec != null
	                   && parent.data.linkSec.vars != null
                       && parent.data.linkSec.vars.exists(varDecl);
	}

	/**
	 * Copies the linkage items into tmp, removes the ones reached through USING, and warns with a
	 * comma-separated list of the rest, skipping items that redefine another. For a USING item
	 * with a redefines chain, the items reached by following getRedefinesVar are removed. For
	 * example, with linkage A, B and C redefining B, USING C removes B and leaves A and C, so the
	 * warning reports A. USING A B reports nothing.
	 */
	private void checkUsingWithLinkage() {
        String res = null;
        if (parent.data == null || parent.data.linkSec == null 
                 || parent.data.linkSec.vars == null) {
            return;
        }
        VariableDeclarationList tmp = new VariableDeclarationList();
        tmp.addListObject(parent.data.linkSec.vars);
        for (VariableDeclaration vDecl = parent.data.linkSec.vars.getFirst(); 
                 vDecl != null; 
                 vDecl = parent.data.linkSec.vars.getNext()) {
            // The inner loop has its own cursor on using, so it does not disturb the outer cursor
            // on the linkage list.
            if (using != null) {
                for (VariableName vName = using.getFirst(); 
                        vName != null; 
                        vName = using.getNext()) {
                    if (vName.getVarDecl() == vDecl) {
                        if (vDecl.getRedefinesVar() != null) {
                            while ((vDecl = vDecl.getRedefinesVar()) != null) {
                                tmp.deleteObject(vDecl);
                            }
                        } else {
                           tmp.deleteObject(vDecl);
                        }
                    }
                }
            }
        }
        for (VariableDeclaration vDecl = tmp.getFirst(); vDecl != null; 
                 vDecl = tmp.getNext()) {
            if (vDecl.getRedefinesVar() == null) {
                if (res == null) {
                    res = vDecl.getName();
                } else {
                    res += "," + vDecl.getName();
                }
            }
        }
        if (res != null) {
            error.print(W_USING_LINKAGE_MISMATCH, S_WARNING, firstToken, res);
        }
    }

	/**
	 * Counts procedure paragraphs only. This is the upper bound of every generated perform range.
	 */
	public int getParCount() {
	   return pList.getItemNum();
	}
	
	/**
	 * Only procedure paragraphs are checked here; the declaratives paragraphs are not visited.
	 */
	public void check()
	   throws GeneralErrorException 
	{
	   Paragraph p = pList.getFirst();
	   while (p!=null) {
	      p.check();
	      p=pList.getNext();
	}
	}
	
    /**
     * Writes nothing when there are no entry points. Otherwise it writes the $entryPoints name
     * array, getEntryPoints and call(int ep, Object[] argv), where case k serves the k-th element
     * of entryPoints.toArray(). The do-while style loop below needs at least one element, which
     * the size check ensures.
     */
    private void entryPointCode(StringBuffer buf)
    {        
        if (parent.entryPoints.size() == 0) {
            return;
        }	        
        buf.append("   ");
        if (!parent.getSplitFlag()) {
           buf.append("private ");
        }
        buf.append("String $entryPoints[] = {");
        Iterator iter = parent.entryPoints.iterator();
        Entry entry;
        while (true) {
            entry = (Entry)iter.next();
            buf.append(entry.getName()); 
            if (iter.hasNext()) {
               buf.append("," + eol);
            } else {
               break;
            }
        }
        buf.append(eol);
        buf.append("   };" + eol);
		buf.append("   public String[] getEntryPoints () {" + eol);
        buf.append("      return $entryPoints;" + eol);
        buf.append("   }" + eol);
        buf.append("   public Object call (int ep, Object[] argv) {" + eol);
        buf.append("      " + getSwitchesCode());
        buf.append(eol);
		buf.append("      int go;" + eol);	
        buf.append("      com.veltera.rts.Version.checkVersion (");
        if (parent.getSplitFlag()) {
           buf.append(parent.getClassName() + ".");
        }
        buf.append("this);" + eol);
        buf.append("      final int argl=(argv==null)?0:argv.length;");
        buf.append(eol);	
	   	buf.append("      switch(ep) {" + eol);
	    int parCount=getParCount();
	    Object [] entries = parent.entryPoints.toArray();
	    // With the -clk0 option, USING parameters that are not passed are reset after binding; see
	    // usingCode.
	    boolean clk0 = (parent.getOption("-clk0")!=null);
    	int entryIdx = 0;
		while (entryIdx < parent.entryPoints.size()) {
		    entry = (Entry)entries[entryIdx];
			buf.append("      case " + entryIdx + ":" + eol);
			if (entry.using.getItemNum()>0) {
			   usingCode (entry.using, null, entry.usingVarargs, clk0, buf);
		  	}
			prePutPerform (buf, "   ");
			Paragraph firstParag = entry.getParent().parent;
            if (tm.getOptionList().getOption("-d")!=null) {
                buf.append("         ");
                firstParag.getDebugEnterCode(buf, entry.getName());
                buf.append(eol);
            }
			// A positive result from the entry method is a jump target, and execution continues
			// with perform from that paragraph to the last. Otherwise execution goes on from the
			// paragraph after the one holding the entry. For example, an entry in paragraph 3 of 7
			// writes perform(4,7). An entry in the last paragraph writes no else branch.
			buf.append("            if ((go=");
			buf.append(entry.getMethodName());
			buf.append(") > 0) perform (go,");
			buf.append(parCount);
			buf.append(");");
			int nextParag = firstParag.getIdNumber() + 1;
			if (nextParag <= parCount) {
			   buf.append(eol);
			   buf.append("            else perform (");
			   buf.append(nextParag);
			   buf.append(",");
			   buf.append(parCount);
			   buf.append(");");
			}
			buf.append(eol);
			// This catch closes the try opened by prePutPerform. postPutPerform then closes this
			// catch block and adds the Goback catch and the finally block.
			buf.append("         } catch (GotoException ex$) { ");
			buf.append(eol);
			buf.append("           perform (ex$.parNum,");
			buf.append(parCount);
			buf.append(");");
			buf.append(eol);
			postPutPerform (buf, "   ");
			buf.append("         break;" + eol);
			entryIdx++;
		}
		buf.append("      }" + eol);
		// The generated method returns the RETURNING item, or the default return code when there
		// is none.
		buf.append("      return ");
		if (returning != null) {
		    buf.append(returning.getCode());
		} else {
	        buf.append(Verb.getReturnCode(parent.capitalizeNames));
		}
		buf.append(";" + eol);

	    buf.append("   }" + eol);
    }
    
    /**
     * Writes a switch on argl. Its cases run from the USING count down to 0 with no break, so each
     * case binds its parameter and falls into the lower ones. For example, with three parameters
     * and argl 2, parameters 2 and 1 are bound from argv[1] and argv[0] and the third stays
     * unbound. default, for extra arguments, falls into the highest case.
     */
    private static void usingCode(VariableNameList usingList, HashSet byValueVars, 
    		 VariableDeclaration usingVarargs, boolean clk0, StringBuffer buf) {
    	buf.append(eol);
    	String includedVarTypeName = null;
    	if (usingVarargs != null) {
    	    buf.append("      ");
    	    buf.append(usingVarargs.getUnivoqueName());
    	    buf.append("= new ");
    	    // Drops the last two characters of the array type name; for a name ending in [] this
    	    // leaves the element type used in new X[n].
    	    String usedTypeName = usingVarargs.getTypeName();
        	includedVarTypeName = usedTypeName.substring(0, 
        	        usedTypeName.length() - 2);
        	buf.append(includedVarTypeName);
    	    buf.append("[0];");
    	    buf.append(eol);
    	}
        buf.append("      switch (argl) {");
        buf.append(eol);
        buf.append("      default:" + eol);
        int actvarNum = usingList.getItemNum();
        // Positions from actvarNum-1 on go into the varargs array, and actvarNum is decreased so
        // the fixed cases stop before that position. For example, with USING A B V and five
        // arguments, V gets argv[2] to argv[4] and control falls into case 2 to bind B and A.
        if (usingVarargs != null) {
        	// collect the remaining arguments into the varargs array
        	buf.append("      ");
            buf.append(usingVarargs.getUnivoqueName());
            buf.append("= new ");
            buf.append(includedVarTypeName);
            buf.append("[argv.length - ");
            buf.append(actvarNum - 1);
            buf.append("];");
            buf.append(eol);
            buf.append("      for(int i = ");
            buf.append(actvarNum - 1);
            buf.append(", j = 0; i < argv.length; i++, j++)");
            buf.append(eol);
            buf.append("         ");
            buf.append(usingVarargs.getUnivoqueName());
            buf.append("[j] = (");
            buf.append(includedVarTypeName);
            buf.append(") argv[i];");
            buf.append(eol);
        	--actvarNum;
        }
        // A redefining item is bound through the end of its getRedefinesVar chain. Object
        // references are assigned with a cast; data items are linked to the CobolVar passed in.
        for (int actvar = actvarNum; actvar > 0; actvar--) {
            buf.append("      case ");
            buf.append(actvar);
            buf.append(": ");
            VariableDeclaration vDecl = usingList.getAt(actvar - 1).getVarDecl();
            VariableDeclaration tmpV;
            while ((tmpV = vDecl.getRedefinesVar()) != null) {
                vDecl = tmpV;
            } ;
            buf.append(vDecl.getUnivoqueName());
            if (vDecl.isObjectReference()) {
            	buf.append("=(");
            	buf.append(vDecl.getTypeName());
            	buf.append(")argv[");
            	buf.append(actvar-1);
            	buf.append("];");
            } else {
	            buf.append(".link((CobolVar)argv[");
	            buf.append(actvar - 1);
	            buf.append("]);");
            }
            buf.append(eol);
        }
        buf.append("      case 0: break;");
        buf.append(eol);
	    buf.append("      }" + eol);
	    // A second switch with no breaks: case argl resets parameter index argl and falls through
	    // to every later one, so parameters that were not passed are cleared. Primitives become
	    // zero or false, other object references become null, and data items are linked to the
	    // linkage null item. When argl is at least the parameter count, no case matches.
	    if (clk0) {
           buf.append("      switch (argl) {");
           buf.append(eol);
           int varcnt = 0;
           while ( varcnt < actvarNum ) {
                buf.append("      case ");
                buf.append(varcnt);
                buf.append(": ");
    	        VariableDeclaration vDecl = usingList.getAt(varcnt).getVarDecl();
                VariableDeclaration tmpV;
                while ((tmpV = vDecl.getRedefinesVar()) != null) {
                     vDecl = tmpV;
                } ;
                buf.append(vDecl.getUnivoqueName());
                if (vDecl.isObjectReference()) {
                    String typeName = vDecl.getClassName();
                    if ("boolean".equals(typeName)) {
                        buf.append(" = false;");
                    } else if ("byte".equals(typeName)) {
                        buf.append(" = (byte) 0;");
                    } else if ("char".equals(typeName)) {
                        buf.append(" = (char) 0;");
                    } else if ("short".equals(typeName) 
                            || "int".equals(typeName)
                            || "long".equals(typeName)
                            || "float".equals(typeName)
                            || "double".equals(typeName)) {
                        buf.append(" = 0;");
                    } else {
                        buf.append(" = null;");
                    }
                } else {
                    buf.append(".link(");
	                buf.append(LinkageSection.lnkNull.getCode());
	                buf.append(");");
                }
                buf.append(eol);
                varcnt++;
           }
	       buf.append("      }" + eol);
	    }
    }

	/**
	 * Opens a try block that postPutPerform or a caller's catch must close. If a declarative for
	 * program start exists, the written code runs it once, from its paragraph to the last
	 * paragraph in the same section, guarded by atProgramStart. A GotoException from it continues
	 * with perform up to the last paragraph.
	 */
	private void prePutPerform (StringBuffer buffer, String indent) {
        buffer.append(indent + "      try {" + eol);
		boolean withDebugger = tm.getOptionList().getOption("-d")!=null;
		if (withDebugger) {
			    buffer.append(indent);
			    getDebugEnterCode(buffer);
			    buffer.append(eol);
		  }
		  Use use = parent.getAtProgramStart ();
		  if (use != null) {
			buffer.append(indent + "         if (atProgramStart) {"+eol);
			buffer.append(indent + "            try {"+eol);
			buffer.append(indent + "               declaratives(" + use.parag.getIdNumber() + "," + use.parag.getLastParagraphInSameSection().getIdNumber() + ");" + eol);
			buffer.append(indent + "            } catch (GotoException e) {" + eol);
			buffer.append(indent + "               perform (e.parNum, "+getParCount() +");" + eol);
			buffer.append(indent + "           }"+eol);
			buffer.append(indent + "           atProgramStart = false;"+eol);
			buffer.append(indent + "         }"+eol);
		  }
	}

	/**
	 * Writes a guarded perform(first, last), with the try opened before it and the catch and
	 * finally closed after it.
	 */
	private void putPerform (StringBuffer buf, int first, int last) 
	{
		prePutPerform (buf, "");
		buf.append("         perform (" + first + "," + last + ");" + eol);
		postPutPerform (buf, "");
	}
	
	/** 
	 * Appends the catch and finally part that closes the code opened by prePutPerform.
	 *  
	 * @param buf
	 * @param indent
	 */
	private void postPutPerform (StringBuffer buf, String indent) 
	{
		  // A GOBACK that carries a value returns that value from the generated method; without
		  // one, control goes on to the code after the try. The finally block calls finalize()
		  // when -coe or -zi is set or the program type is INITIAL. parent is cast to CobolProgram
		  // here.
		  boolean withDebugger = tm.getOptionList().getOption("-d")!=null;
	      buf.append(indent + "      } catch (GobackException ex$) { " + eol);
		  buf.append(indent + "         if(ex$.getReturnValue()!=null) {" + eol);
  	      buf.append(indent + "            return ex$.getReturnValue();" + eol);
	      buf.append(indent + "         }" + eol);
	      buf.append(indent + "      } finally { " + eol);
		  if (withDebugger) {
		      buf.append(indent + "      ");
		      getDebugExitCode(buf);
		      buf.append(eol);
		  }
		  CobolProgram program = (CobolProgram)parent;
		  if (tm.getOptionList().getOption("-coe")!=null
		      ||tm.getOptionList().getOption("-zi")!=null
		      || program.getProgramIdentificationDivision()
		          .getProgramType()==INITIAL) {
			      buf.append(indent + "         finalize();" + eol);
		  }
		  buf.append(indent + "      }" + eol);
		  if ((parent.data != null && parent.data.screenSec != null)
		      ||
          parent.useScreen) {
		      buf.append(eol);
		  } 	
	}
	
	/**
	 * Return the code for the switches of SPECIAL-NAMES.
	 */
	private String getSwitchesCode()
	{
		// Each missing level (environment division, configuration section, special names) gives an
		// empty string.
		EnvironmentDivision env = parent.getEnvironmentDivision();
		if (env != null) {
			ConfigurationSection conf = env.getConfigurationSection();
			if (conf != null) {
				SpecialNames sn = conf.getSpecialNames();
				if (sn != null) {
					return sn.getSwitchesCode(new StringBuffer());
				} else {
					return "";
				}
			} else {
			return "";
			}
		} 
		return "";
	}
	
	/**
	 * Writes call(Object argv[]). Only an outermost program writes the version check. Arguments
	 * are bound through USING, else copied through CHAINING, else stored as command-line strings.
	 * The command-line path is skipped for nested programs, and for MS mode unless the
	 * gen_cmdline_code property is set.
	 */
	private void callCode(StringBuffer buf) 
	{
		buf.append("   public Object call(Object argv[]) {" + eol);
        if (parent.getEnclosingProgram() == null) {
            buf.append("      com.veltera.rts.Version.checkVersion (");
            if (parent.getSplitFlag()) {
               buf.append(parent.getClassName() + ".");
            }
            buf.append("this);" + eol);
        }
        buf.append("      " + getSwitchesCode());
        
	    if (using.getItemNum()>0) {
	    	buf.append("final int argl=(argv==null)?0:argv.length;");
            buf.append(eol);	
		    usingCode (using, byValueVars, usingVarargs, parent.getOption("-clk0")!=null, buf);
	    } else if (chaining.getItemNum()>0) {
		  	// Switches on argv.length - 1 from the last chaining item down, with fall-through.
		  	// Each case copies a value with set rather than linking the argument. For example,
		  	// three items and two arguments enter case 1, which sets item 1 from argv[1] and then
		  	// item 0 from argv[0]. case -1 handles an empty array.
		  	buf.append("      if (argv != null) {" + eol);
			buf.append("         switch (argv.length - 1) {" + eol);
			buf.append("         default:" + eol);
			VariableName usingVar=chaining.getLast();
			int varIdx = chaining.getItemNum() - 1;
			while (usingVar != null) {
				buf.append("         case ");
				buf.append(varIdx);
				buf.append(": if (argv[");
				buf.append(varIdx);
				buf.append("] instanceof CobolVar)");
				buf.append(eol);
				buf.append("               ");
				buf.append(usingVar.getCode());
				buf.append(".set((CobolVar)argv[");
				buf.append(varIdx);
				buf.append("]);");
				buf.append(eol);
				buf.append("            else");
				buf.append(eol);
				buf.append("               ");
				buf.append(usingVar.getCode());
				buf.append(".set(argv[");
				buf.append(varIdx);
				buf.append("]);" + eol);
				usingVar=chaining.getPrevious();
				--varIdx;
			}
			buf.append("         case -1:" + eol);
			buf.append("         }" + eol);
		    buf.append("      }" + eol);
	    } else if (parent.optionMS 
	        && !Config.getBooleanProperty("veltera.compiler.jjms.gen_cmdline_code", false) 
	        || parent.getEnclosingProgram() != null) {
	        // don't generate command line var in this case
	    } else {
	        // Each non-null argument is turned into a string and stored both in this program's
	        // gArgs and in Factory's gArgs. This happens only while gArgs is still null.
	        buf.append("if (gArgs == null && argv != null) {" + eol);
	        buf.append("         gArgs = new String[argv.length];" + eol);
	        buf.append("         for (int i = 0; i < argv.length; i++) {" + eol);
	        buf.append("            if (argv[i] != null) {" + eol);
	        buf.append("               gArgs[i] = argv[i].toString();" + eol);
	        buf.append("            }" + eol);
	        buf.append("         }" + eol);
	        buf.append("         Factory.get().gArgs = gArgs;" + eol);
	        buf.append("      }" + eol);
	    } 
	    putPerform (buf, 1, getParCount());
	    buf.append("      return ");
		if (returning != null) {
		    buf.append(returning.getCode());
		} else {
	        buf.append(Verb.getReturnCode(parent.capitalizeNames));
		}
	    buf.append(";" + eol);
	    buf.append("   }" + eol);
	}	
	
	/**
	 * Writes the dispatcher for paragraphs first to last. The range starting at 1 becomes public
	 * perform(begin, end), which loops and turns a GotoException into a new begin and an
	 * ExitSectionException into a stop. Each later range becomes private perform$N with N = first
	 * / 1500 + 1. For example, 4000 paragraphs give perform (1 to 1500), perform$2 (1501 to 3000)
	 * and perform$3 (3001 to 4000).
	 */
	private void performCode (StringBuffer buf, int first, int last)
	{
		boolean allParags = first == 1;
		boolean lastPar = last == pList.getItemNum();
        int section = first / 1500 + 1;
		
		if (allParags) {
		    buf.append("   public void perform (int begin, int end) {" + eol);
		} else {
			buf.append("   private int perform$" + (section) + " (int begin, int end) " +
                  "throws GotoException, ExitSectionException {" + eol);
		}
		if (last>0) 
		{
		   if (allParags) {
		      buf.append("      boolean goOn = true;" + eol);
		      buf.append("      while (goOn) {" + eol);
		      buf.append("         try {" + eol);
		   }
			 buf.append("            switch (begin) {"+eol);
			 Paragraph p;
			 for (int i = first; i <= last; i++) 
			 {
			    p=pList.getAt(i-1);
			    buf.append("            case "+i+":"+eol);
   		        // A paragraph with a GO TO returns its target; a positive value restarts the loop
   		        // in perform, or is returned to perform from a chunk method.
   		        if (p.hasGoto()) {
   				    buf.append("               if ((begin = ");
				    buf.append(p.getJavaName());
				    if (allParags) {
				       buf.append("()) > 0) break;");
				    } else {
					   buf.append("()) > 0) return begin;");
				    }
				 }
			     else {
				    buf.append("               begin = ");
			        buf.append(p.getJavaName());			      
			        buf.append("();");
				 } 
				 buf.append(eol);
				 // Without a break, each case falls into the next paragraph, so a run goes on
				 // until the paragraph numbered end.
				 buf.append("               if (end == "+i+") {"+eol); 
				 if (allParags) {
			        buf.append("                  goOn = false;" + eol);
				 } 
			     buf.append("                  break;"+eol);
			     buf.append("               }"+eol);
			     // At the last case of a chunk that is not the final one, begin is moved to the
			     // next chunk's first id before falling into default.
			     if (!lastPar && i == last) {
			        buf.append("               begin = " + ((last + 1)) + ";" + eol);
			     }
			  }
			  buf.append("            default:"+eol);
			  // default hands any begin outside this chunk to the next chunk method. For example,
			  // perform(1600,1700) finds no case 1600 in the first chunk and calls perform$2. In
			  // the final chunk, default ends the run.
			  if (!lastPar) {
			     buf.append("               if ((begin = perform$");
			     buf.append(section + 1);
				 if (allParags) {
		        	buf.append("(begin, end)) > 0) break;");
				 } else {
		        	buf.append("(begin, end)) > 0) return begin;");
				 }
                 buf.append(eol);
			  }
			  if (allParags) {
                  buf.append("               goOn = false;"+eol);
			  }
			  buf.append("               break;");
			  buf.append(eol);
			  buf.append("            }"+eol);
		   if (allParags) {
		      buf.append("         } catch (GotoException e) {" + eol);
		      buf.append("            begin = e.parNum;" + eol);
		      buf.append("         } catch (ExitSectionException e) {" + eol);
   		      buf.append("            goOn = false;" + eol);
		      buf.append("         }" + eol);
		      buf.append("      }" + eol);
		   } else {
		      buf.append("         return 0;" + eol);
		   }
		}
		buf.append("   }" + eol);
	}
	
	/**
	 * With nest above 0, paragraph code goes into a chain of inner classes inner_n extends
	 * inner_(n-1). A new class is opened each time the running count reaches a multiple of
	 * Pcc.MAX_PARAGRAPHS; the count runs across declaratives paragraphs, procedure paragraphs and
	 * SQL cursor methods. A last class holds the finalize code. The returned nest tells the caller
	 * how deep the chain went.
	 */
	public int getCode(StringBuffer buffer, int nest) 
	{
   	    int count = 0;
   	    buffer.append(tm.getCommentCode(firstToken,"   "));
	    if (nest > 0) 
   	    {
    		buffer.append(eol + "      public class inner_"+nest
	          + " extends inner_"+(nest-1));
	      	buffer.append(" {" + eol);
	      	buffer.append("   public inner_"+nest+"() {}" + eol);
	        ++nest;
            Paragraph x = dList.getFirst();
	        while (x!=null) {
	            if (count > 0 && count%Pcc.MAX_PARAGRAPHS==0) {
                   buffer.append("      }");
	    	       buffer.append(eol + "      public class inner_"+nest
	      	                 + " extends inner_"+(nest-1));
	      	       buffer.append(" {" + eol);
	               buffer.append("   public inner_"+nest+"() {}" + eol);
	      	       ++nest;
	            }
	            buffer.append(x.getCode());
	            x=dList.getNext();
	            ++count;
	        }
            x=pList.getFirst();
            while (x!=null) {
               if (count > 0 && count%Pcc.MAX_PARAGRAPHS==0) {
		    	  buffer.append("      }");
                  buffer.append(eol + "      public class inner_"+nest
                                + " extends inner_"+(nest-1));
                  buffer.append(" {" + eol);
                  buffer.append("   public inner_"+nest+"() {}" + eol);
                  ++nest;
               }
               buffer.append(x.getCode());
               x=pList.getNext();
               ++count;
            }
            for (int i = 0; i < parent.sqlCursorMethodsCode.size(); i++) {
                if (count > 0 && count % Pcc.MAX_PARAGRAPHS == 0) {
                    buffer.append("      }");
                    buffer.append(eol + "      public class inner_"
                            + nest + " extends inner_"
                            + (nest - 1));
                    buffer.append(" {" + eol);
                    buffer.append("   public inner_" + nest + "() {}"
                            + eol);
                    ++nest;
                }
                buffer.append(parent.sqlCursorMethodsCode.get(i));
                ++count;
            }
            // The SQL cursor methods are cleared once written, so a later getCode call for the
            // parent does not write them again.
            parent.sqlCursorMethodsCode.clear();
        
		    buffer.append("      }");
          	buffer.append(eol + "      public class inner_"+nest
 	                  + " extends inner_"+(nest-1));
          	buffer.append(" {" + eol);
          	buffer.append("   public inner_"+nest+"() {}" + eol);
          	++nest;
          	Pcc.declareFinalize(buffer, "      ");
            buffer.append(parent.getFinalizeCode() + eol);
   		    buffer.append("      }" + eol);
    	}
    	
	    callCode(buffer);
		entryPointCode(buffer);
		
		int parCount = getParCount();
		if (parCount>0) {
		   // Writes one perform method per block of 1500 ids. The blocks must match the 1500 used
		   // in performCode to compute perform$N names.
		   for (int i = 1; i <= parCount; i += 1500) {
		      performCode (buffer, i, Math.min(parCount, i + 1500 - 1));
		   }
		} else {
		   // With no paragraphs, perform(1, 0) is still written, with an empty body, so the
		   // generated call code can compile.
		   performCode (buffer, 1, 0);
		}
		 
		// -pt0 and -pt2 add exit-point helpers for perform and, below, for declaratives.
		int pt0 = parent.getOption("-pt0")!=null ? 1 : 0;
		boolean pt2 = parent.getOption("-pt2")!=null;
		if (pt0 != 0 || pt2) {
		    getPT0_2HandlingCode(buffer, "perform", pt2);
		}
		  
		// Same switch layout as perform but over dList. An unknown begin runs the stop-run code. A
		// GotoException is passed to the caller, which the program-start code in prePutPerform
		// catches.
		if (dList.getItemNum()>0) {
			buffer.append("   public void declaratives (int begin, int end)");
			buffer.append(" throws GotoException {" + eol);
			buffer.append("      boolean goOn = true;" + eol);
			buffer.append("      while (goOn) {" + eol);
			buffer.append("         try {" + eol);
			buffer.append("            switch (begin) {"+eol);
			Paragraph p;
			int i = 1;
            p=dList.getFirst();
            while (p!=null) 
			{
			   buffer.append("            case "+i+":"+eol);
			   if (p.hasGoto()) {
				    buffer.append("               if ((begin = ");
					buffer.append(p.getJavaName());
					buffer.append("()) > 0) break;");
				}
			    else {
				    buffer.append("               begin = ");
			        buffer.append(p.getJavaName());			      
			        buffer.append("();");
				} 
				buffer.append(eol);
				buffer.append("               if (end == "+i+") {"+eol); 
		        buffer.append("                  goOn = false;" + eol);
			    buffer.append("                  break;"+eol);
			    buffer.append("               }"+eol);
			    p=dList.getNext();
			    ++i;
	        }
			buffer.append("            default:"+eol);
			buffer.append("               ");
			Stop.getStopRunCode(buffer, parent.capitalizeNames, null, null);
			buffer.append("               break;" + eol);
			buffer.append("            }" + eol);
			buffer.append("         } catch (ExitSectionException e) {" + eol);
			buffer.append("            goOn = false;" + eol);
			buffer.append("         }" + eol);
			buffer.append("      }" + eol);
			buffer.append("   }" + eol);
			if (pt0 != 0 || pt2) {
			    getPT0_2HandlingCode(buffer, "declaratives", pt2);
			}
		}
        
		// With nest above 0 the paragraph code has already been written into the inner classes, so
		// only one closing brace is added. Otherwise the paragraph code follows here, declaratives
		// first.
		if (nest>0) {
			buffer.append("      }");
		} else {
            for (Paragraph x = dList.getFirst(); 
					    x!=null; 
					    x=dList.getNext()) {
              buffer.append(x.getCode());
            }
          
            for (Paragraph x=pList.getFirst(); 
					     x!=null; 
					     x=pList.getNext()) {
              buffer.append(x.getCode());
            }
          
            for (int i = 0; i < parent.sqlCursorMethodsCode.size(); i++) {
                buffer.append(parent.sqlCursorMethodsCode.get(i));
            }
            parent.sqlCursorMethodsCode.clear();
        }
        return nest;
	}
	
	/**
	 * Writes an overload method(begin, end, id), a shared exception, an int array indexed by
	 * paragraph id (size count + 1, so ids 1 to count fit), and exit(id) or dexit(id). The
	 * overload calls method(begin, 0); since no case is 0, the run goes on until exit throws. In
	 * pt0 mode the slot for end holds the caller's id, and the handler with that id stops the
	 * unwinding. In pt2 mode the slot counts active ranges ending there, and a handler stops when
	 * its end equals the thrown id; any other handler rethrows.
	 */
	private void getPT0_2HandlingCode(StringBuffer buffer, String method, boolean pt2) {
	    boolean declaratives = "declaratives".equals(method);
	    String pointName;
	    String exceptionName;
	    String exitName;
	    int exitPointCount;
	    if (declaratives) {
	        // declaratives paragraphs
	        pointName = "$dexitPoint$";
	        exceptionName = "$depe$";
	        exitName = "dexit";
	        exitPointCount = dList.getItemNum();
	    } else {
	        // procedure paragraphs
	        pointName = "$exitPoint$";
	        exceptionName = "$epe$";
	        exitName = "exit";
	        exitPointCount = pList.getItemNum();
	    }
	    buffer.append("   ");
	    boolean splittedProgram = parent.getSplitFlag();
	    if (!splittedProgram) {
            buffer.append("private ");
        }
	    buffer.append("final ExitPointException ");
	    buffer.append(exceptionName);
	    buffer.append(" = new ExitPointException();");
	    buffer.append(eol);
	    buffer.append("   ");
	    if (!splittedProgram) {
            buffer.append("private ");
        }
        buffer.append("final int ");
        buffer.append(pointName);
        buffer.append("[] = new int[");
        buffer.append(exitPointCount + 1);
        buffer.append("];");
        buffer.append(eol);
        buffer.append("   private void ");
        buffer.append(method);
        buffer.append(" (int begin,int end,int id) ");
        if (declaratives) {
            buffer.append("throws GotoException ");
        }
        buffer.append("{");
        buffer.append(eol);
        buffer.append("      ");
        buffer.append(pointName);
        // pt0 example: a perform with id 7 ending at paragraph 5 stores 7 in slot 5. exit(5) then
        // throws num 7 and clears the slot, and only the handler for id 7 swallows the exception.
        if (pt2) {
            buffer.append("[end]++;");
        } else {
            buffer.append("[end] = id;");
        }
        buffer.append(eol);
        buffer.append("      try {");
        buffer.append(eol);
        buffer.append("         ");
        buffer.append(method);
        buffer.append(" (begin, 0);");
        buffer.append(eol);
        buffer.append("      } catch (ExitPointException _ex) {");
        buffer.append(eol);
        buffer.append("         ");
        buffer.append(pointName);
        if (pt2) {
            buffer.append("[end]--;");            
        } else {
            buffer.append("[end] = 0;");
        }
        buffer.append(eol);
        if (pt2) {
            buffer.append("         if (end != _ex.num) {");                    
        } else {
            buffer.append("         if (id != _ex.num) {");        
        }
        buffer.append(eol);
        buffer.append("            throw _ex;");
        buffer.append(eol);
        buffer.append("         }");
        buffer.append(eol);
        buffer.append("      }");
        buffer.append(eol);
        buffer.append("   }");
        buffer.append(eol);
        buffer.append("   private void ");
        buffer.append(exitName);
        buffer.append(" (int id) {");
        buffer.append(eol);
        buffer.append("      ");
        buffer.append(exceptionName);
        buffer.append(".num = ");
        if (pt2) {
            buffer.append("id;");
        } else {
            buffer.append(pointName);
            buffer.append("[id];");
        }
        buffer.append(eol);
        if (!pt2) {
            buffer.append("      ");
            buffer.append(pointName); 
            buffer.append("[id] = 0;");
            buffer.append(eol);
            }
        buffer.append("      throw ");
        buffer.append(exceptionName);
        buffer.append(";");
        buffer.append(eol);
        buffer.append("   }");
        buffer.append(eol);
	}

	void getThrows (StringBuffer buffer) {
	}

	/**
	 * Returns a new array each call. Paragraphs keep list order, so element k has id k + 1.
	 */
	public Paragraph[] getParagraphs(boolean isInDeclaratives) {
		 PList list = isInDeclaratives ? dList : pList;
		 Paragraph[] paragArray = new Paragraph[list.getItemNum()];
		 list.toArray(paragArray);
		 return paragArray;
	}

    /**
     * Declaratives come first, then procedure paragraphs; getSections below uses the same order.
     */
    public Paragraph[] getParagraphs() {
       Paragraph[] decParags = getParagraphs(true);
       Paragraph[] procParags = getParagraphs(false);
       Paragraph[] paragArray = new Paragraph[decParags.length + procParags.length];
       System.arraycopy(decParags, 0, paragArray, 0, decParags.length);
       System.arraycopy(procParags, 0, paragArray, decParags.length, procParags.length);
       return paragArray;
    }
   	 
	public Section[] getSections(boolean isInDeclaratives) {
	     PList list = isInDeclaratives ? dsList : sList;
		 Section[] sectArray = new Section[list.getItemNum()];
		 list.toArray(sectArray);
   	     return sectArray;
	}

	public Section[] getSections() {
       Section[] decSects = getSections(true);
       Section[] procSects = getSections(false);
       Section[] paragArray = new Section[decSects.length + procSects.length];
       System.arraycopy(decSects, 0, paragArray, 0, decSects.length);
       System.arraycopy(procSects, 0, paragArray, decSects.length, procSects.length);
       return paragArray;
	}

	public Token getDeclarativesStart() {
		return startDeclaratives;
	}

    public Token getDeclarativesEnd() {
		return endDeclaratives;
	}

	/**
	 * id is the 1-based number set by the constructor, so id 1 maps to element 0.
	 */
	public Paragraph getParagraphById (int id, boolean isInDeclaratives) {
		if (isInDeclaratives) {
			return dList.elementAt(id-1);
		}
		return pList.elementAt(id-1);
	}

	/**
	 * Looks in every section with the given name. A paragraph found in more than one such section
	 * gives a DuplicateParagraph marker instead of a single match.
	 */
	public Paragraph getParagraph (String name, String section, boolean isInDeclaratives) {
		Paragraph result = null;
        Enumeration enu = isInDeclaratives ? 
        		dsList.elements() : sList.elements();
	    while (enu.hasMoreElements()) {
	       Section sect = (Section)enu.nextElement();
	       if (sect.getName().equals(section)) {
	           Paragraph p = sect.getParagraph(name);
	           if (p != null) {
	              if (result == null) {
	        	     result = p;
	              } else {// duplicate paragraphs in same section
	        	     return new DuplicateParagraph();
	              }
	           }
	       }
	    }
	    return result;
	}  
	  
	public Paragraph getParagraph (String name, boolean isInDeclaratives) 
	{
		return getParagraph (name, (Paragraph)null, isInDeclaratives);
	}

	/**
	 * First tries the section of fromParagraph, so a local name wins. Otherwise it searches the
	 * whole list, and a name marked as duplicate gives a DuplicateParagraph marker. The
	 * constructor calls this with no fromParagraph while paragraphs are still being read.
	 */
	public Paragraph getParagraph (String name, Paragraph fromParagraph, boolean isInDeclaratives) 
	{
        Paragraph p = null;
        if (fromParagraph != null) {
           p = fromParagraph.getParagraphInSameSection(name);
        }
        if (p != null) {
           return p;
        }
        if (isInDeclaratives) {
            p = dList.getByName(name);
    	    if (p != null && p.isDuplicate()) {// duplicate paragraphs
    		    return new DuplicateParagraph();
	        }
        } else {   
	        p = pList.getByName(name);
    	    if (p != null && p.isDuplicate()) {// duplicate paragraphs
    		    return new DuplicateParagraph();
	        } 
	    }
	    return p;
	}  
	  
	public void getDebugEnterCode(StringBuffer buffer) {
	    buffer.append(getDebugEnterCode(parent, tm.getFileName()));
	}

	/**
	 * Builds a Debugger.enterProgram call with the file name escaped and written with /
	 * separators. For split programs the class name comes before this, which gives the qualified
	 * form ClassName.this.
	 */
	public static String getDebugEnterCode(Pcc parent, String programFileName) {
		StringBuffer buffer = new StringBuffer();
        buffer.append("         Debugger.enterProgram (\"");
        String fileName = programFileName;
        if (File.separatorChar != '/') {
        	// use / char on different OS
        	fileName = fileName.replace(File.separatorChar, '/');
        	
        }
		buffer.append(Pcc.escapeString(fileName));
		buffer.append("\", ");
		if (parent.getSplitFlag()) {
			buffer.append(parent.getClassName() + ".");
		}
		buffer.append("this );");
		return buffer.toString();
	}
	
	public static void getDebugExitCode(StringBuffer buffer) {
		buffer.append(getDebugExitCode());
	}

	public static String getDebugExitCode() {
		return "   Debugger.exitProgram ();";
	}
	
	/**
	 * @return the firstToken
	 */
	public Token getFirstToken() {
		return firstToken;
	}
	
    public VariableName getReturning() {
        return returning;
    }

    public VariableNameList getUsing() {
        // Returns the live USING list; its cursor is also used by code generation.
        return using;
    }

    /**
     * @return the serviceBridgeOperation
     */
    public String getServiceBridgeOperation() {
        return serviceBridgeOperation;
    }
    /**
     * @return the elk token
     */
    public Token getElkToken() {
        return elkToken;
    }
    /**
     * @return the fileNumber
     */
    public int getFileNumber() {
        return fileNumber;
    }

	/**
	 * @return the parameters passed by value
	 */
	public java.util.Set getByValueParameters() {
		// The live set is returned, so changes by the caller show up in this object.
		return byValueVars;
	}
    /**
     * @return the chaining
     */
    public VariableNameList getChaining() {
        return chaining;
    }
}
