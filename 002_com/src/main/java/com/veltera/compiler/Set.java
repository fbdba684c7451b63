/*
 * Parses one SET statement from the token stream, checks it against the declarations, and emits
 * the Java source that carries it out. The constructor reads the word after SET and passes control
 * to a parse method for that form. Each parse method fills shared operand fields (receivers in
 * varList, a literal source in tk_value or an item source in vn_value, plus per-form lists) and
 * sets type. check() then validates those operands, and getCode() switches on type to build the
 * Java text, so both must run after the constructor. The static checkJava and getCodeJava helpers
 * take their operands as arguments instead of reading fields.
 */
package com.veltera.compiler;

import java.util.Vector;

public class Set extends Verb implements CobolToken, ErrorsNumbers {
   /**
    * The SET_* codes are the values stored in type, and getCode picks its output branch by them.
    * type starts at -1, which falls to getCode's default branch, so that branch emits only the
    * debug prologue and epilogue.
    */
   public final static int SET_ITEM=1;
   public final static int SET_ITEM_UP=2;
   public final static int SET_ITEM_DOWN=3;
   public final static int SET_CONDNAME=4;
   public final static int SET_SWITCHNAME=5;
   public final static int SET_FILEPREFIX=6;
   public final static int SET_CONFIGURATION=7;
   public final static int SET_POINTER=8;
   public final static int SET_TO_SIZEOF=9;
   public final static int SET_ADDR_OF_LINK_ITEM=10;
   public final static int SET_IO_WINDOW=11;
   public final static int SET_HANDLE=12;
   public final static int SET_JAVA=13;
   public final static int SET_THREAD=14;
   public final static int SET_ADDR_TO_POIN=15;
   public final static int SET_VAR_TO_JAVA=16;
   public final static int SET_EXCEPTION=17;
   public final static int SET_HANDLE_ID=18;
   public final static int SET_XMS_ADDR_TO_PNT=19;
   public final static int SET_XMS_PNT_TO_ADDR=20;
   public final static int SET_HANDLE_TO_HANDLE=21;
   public final static int SET_HANDLE_TO_VAR=22;
   public final static int SET_CAPACITY=23;

   /**
    * Receiving items in source order. The condition-name and switch forms keep flagList in step
    * with this list, so both lists must keep matching positions.
    */
   VariableNameList varList = new VariableNameList();
   /**
    * Source operand: tk_value holds a literal token and vn_value a data item. Most getCode
    * branches test tk_value first and fall back to vn_value.
    */
   Token tk_value;
   VariableName vn_value;
   /**
    * Holds one flag token per receiver of a condition-name or switch group, added by setCondName
    * or setSwitchName. getCode walks it in step with varList.
    */
   TokenList flagList = new TokenList();
   /**
    * envNameList and envValueList hold the name/value pairs of a configuration SET at matching
    * indexes, and each element is a Token or a VariableName. excValueList and actionList pair
    * exception values with action names in the same way.
    */
   Vector envNameList = new Vector(),
          envValueList = new Vector(),
          excValueList = new Vector(),
          actionList = new Vector();
   /**
    * Target of the ADDRESS OF and HANDLE OF forms. When its declaration redefines another item, it
    * is already replaced by that item, so both the link code and check() see the redefined item.
    */
   VariableName linkage_item;
   /**
    * Operands of the thread priority form. prio_thread is the optional thread item, and getCode
    * writes null when it is absent. setThread fills exactly one of prio_var and prio_tok, or it
    * fails.
    */
   VariableName prio_thread,prio_var;
   Token prio_tok;
   /**
    * Optional AS clause after a Java-style source. checkJava uses its type when the source is not
    * directly assignable, and getCodeJava writes its code in front of the source.
    */
   As valueAs;
   /**
    * io stays true unless the window form starts with code 622. Only when it is false does getCode
    * leave out the setActiveWindow call.
    */
   boolean addressOf,io=true;
   /**
    * setJava sets this when the source is a null token. It takes precedence over tk_value and
    * vn_value in checkJava and getCodeJava.
    */
   boolean setToNull;
   /**
    * Canonical action spellings. setException matches the user's word against these ignoring case,
    * then stores the array entry, so putAction always receives this exact spelling.
    */
   final static String[] ACTION_NAMES={
      "ITEM-HELP","HELP-CURSOR","CUT-SELECTION",
      "COPY-SELECTION","PASTE-SELECTION","DELETE-SELECTION",
      "UNDO","REDO","SELECT-ALL-SELECTION"};
   int type=-1;
   /**
    * Literal id for the handle-ID form. When it is null, getCode uses vn_value instead.
    */
   Token tk_id;

   /**
    * Exception blocks of the configuration form. getCode runs notOnException when Factory.setEnv
    * returns true and onException when it returns false.
    */
   private Block onException, notOnException;

   /**
    * Parses the whole statement. The first token after the keyword picks the form, and each branch
    * leaves exactly one token read past the statement, which the final unget pushes back. The
    * configuration form is the exception: it leaves the stream positioned itself and clears unget.
    */
   public Set(Token keyWord,Block parent,Pcc pc,TokenManager tm,Errors error)
               throws GeneralErrorException,EndOfProgramException {
      super(keyWord,parent,pc,tm,error);

      boolean unget=true;
      Token token=tm.getToken();
      
      switch(token.getToknum()) {
         case 259:
         case 10009:
            // Both the joined word ADDRESS OF and ADDRESS alone select the linkage-address form.
            if(token.getWord().equals("ADDRESS OF") || token.getWord().equals("ADDRESS")) {
               type = SET_ADDR_OF_LINK_ITEM;
               setAddress(token);
            }
            else {
               // The do-while lets one statement carry several groups, for example SET A B TO TRUE
               // C TO FALSE. After a condition-name or switch group, another leading name starts a
               // new group and setUsername runs again on the same lists. Every other form ends
               // after one pass.
               do
               {
                  setUsername(token);
                  token = tm.getToken();
               } while(token.getToknum() == 10009 && (type == SET_CONDNAME||type == SET_SWITCHNAME));
            }
            
            // Warning 234, given only under option -watn, fires for a SET_ITEM whose source is a
            // code-10001 literal or a non-numeric item while at least one receiver is numeric. The
            // warning points at the literal or at the source item's name token.
            if(!varList.isEmpty() && type == SET_ITEM &&
                  pc.getOption("-watn") != null &&
                  (tk_value != null && tk_value.getToknum() == 10001 ||
                   vn_value != null && !vn_value.isNumeric())) {
               boolean found = false;
               
               // The loop stops at the first numeric receiver, because found is then true.
               for(VariableName vn = varList.getFirst();vn != null && !found;vn = varList.getNext())
                  found |= vn.isNumeric();
               
               if(found) {
                  Token tk = (tk_value != null) ? tk_value
                                                : vn_value.getNameToken();
                  error.print(234,2,
                        tk,tk.getWord());
               }
            }
            break;
         case 366:
         case 457:
            type = SET_CONFIGURATION;
            setConfiguration(token);
            unget = false;
            break;
         case 471:
            type = SET_EXCEPTION;
            setException(token);
            break;
         case 484:
            type = SET_FILEPREFIX;
            setFilePrefix(token);
            break;
         // An optional code-608 word (the OF that setToSizeof demands) is skipped before
         // setHandleOf reads the target. The type is left for setHandleOf to choose.
         case 509: {
            Token t = tm.getToken();
            if(t.getToknum() == 608) t = tm.getToken();
            setHandleOf(t);
            break;
         }
         // Four keyword codes select the window form. setIOWindow looks at that first token again
         // to decide io.
         case 517:
         case 533:
         case 534:
         case 622:
            type = SET_IO_WINDOW;
            setIOWindow(token);
            break;
         case 789:
            type = SET_THREAD;
            setThread(token);
            break;
         default:
            throw new UnexpectedTokenException(token,error);
      }

      // Returns the token read past the statement so the next verb starts on it.
      if(unget) tm.ungetToken();
   }

   /**
    * Reads the receiving names, an optional UP or DOWN, and then dispatches on the following word.
    * obj turns true at the first receiver that is an object reference or primitive. That receiver
    * must be a field (error 17), and the statement is then parsed as a Java assignment by setJava.
    * Receivers after that point are no longer tested for obj.
    */
   void setUsername(Token token) throws GeneralErrorException,EndOfProgramException {
      boolean obj = false;
      while(token.getToknum() == 10009) {
         // Each name is pushed back so VariableName.getAny can read it from its first token.
         tm.ungetToken();
         VariableName vn = VariableName.getAny(tm,error,parent,
                                                                pc,
                                                                new GetVarOpts(this,1,true));

         varList.addItem(vn);

         if(!obj) {
            obj = vn.getVarDecl().isObjectReference() || vn.isPrimitive();
            if(obj && !vn.getVarDecl().isField())
               throw new GeneralErrorException(
                     17,4,keyWord,vn.getName(),error);
         }

         token = tm.getToken();
      }

      // Codes 818 and 411 set the UP and DOWN types. The word after them is then dispatched like
      // any other, and the code-311 branch keeps that type.
      if(token.getToknum() == 818 || token.getToknum() == 411) {
         type = ((token.getToknum()==818) ? SET_ITEM_UP : SET_ITEM_DOWN);
         token = tm.getToken();
      }

      switch(token.getToknum()) {
         // Codes 61 and 799 are the two words accepted as TO throughout this class, as the 'TO'
         // error messages show.
         case 61: case 799:
            if(obj) {
               setJava();
            }
            else {
               // On the non-Java path, the word after TO decides the form.
               token = tm.getToken();
               switch(token.getToknum()) {
                  case 259:
                  case 10001:
                  case 10002:
                  case 10009:
                  case 10017:
                     // Level-88 receivers are rejected for every value form in this group (error
                     // 59). Condition names reach setCondName only through the TRUE and FALSE
                     // codes below.
                     VariableName vn = varList.getFirst();
                     while(vn != null) {
                        if(vn.getVarDecl().level == 88)
                           throw new GeneralErrorException(59,4,vn.getNameToken(),vn.getName(),error);
                        vn = varList.getNext();
                     }
                     if(token.getWord().equals("ADDRESS OF") || token.getWord().equals("ADDRESS")) {
                        // With -xms, the ADDRESS OF source is read as the address to store into
                        // the receivers, and check() later requires those receivers to be
                        // pointers. Without -xms, the statement becomes a handle SET with address
                        // true.
                        if(pc.getOption("-xms") != null) {
                           type = SET_XMS_PNT_TO_ADDR;
                           vn_value = VariableName.get(tm,error,pc,GetVarOpts.DYN_GRP_ALLOW);
                           if(vn_value == null) {
                              Token nullTok = tm.getToken();
                              throw new GeneralErrorException(24,4,nullTok,nullTok.getWord(),error);
                           }
                           vn_value.getVarDecl().setAccessedByAddress();
                        }
                        else {
                           type = SET_HANDLE;
                           setHandle(token,true);
                        }
                     }
                     else if(token.getWord().equals("CAPACITY")) {
                        Token t = tm.getToken();
                        if(t.getToknum() == 608)
                           t = tm.getToken();
                        if(t.getToknum() == 10009) {
                           tm.ungetToken();
                           VariableName cap = VariableName.get(tm,error,null,pc,false,true,true,true,GetVarOpts.DYN_GRP_ALLOW);
                           VariableDeclaration vd = cap.getVarDecl();
                           if(!vd.isInDynamic())
                              throw new GeneralErrorException(255,4,cap.getNameToken(),cap.getName(),error);
                           if(cap.getDimension() >= vd.getDyDimension())
                              throw new GeneralErrorException(189,4,cap.getNameToken(),cap.getName(),error);
                           vn_value = cap;
                           type = SET_CAPACITY;
                        }
                        else
                           throw new GeneralErrorException(17,4,t,t.getWord(),error);
                     }
                     else {
                        // The value token is pushed back because setItem reads its operand itself
                        // and ignores its token argument.
                        type = SET_ITEM;
                        tm.ungetToken();
                        setItem(token);
                     }
                     break;

                  // Code 509 after TO gives the handle form without address. setHandle then looks
                  // for an optional OF and an ID word.
                  case 509:
                     type = SET_HANDLE;
                     setHandle(token,false);
                     break;

                  // Codes 479 and 806 are the FALSE and TRUE words, as getCodeJava writes them.
                  // Because type carries over from the previous group, a statement cannot move
                  // from a switch group to a condition-name group.
                  case 479:
                  case 806:
                     if(type == SET_SWITCHNAME)
                        throw new UnexpectedTokenException(token,error);
                  
                     type = SET_CONDNAME;
                     setCondName(token);
                     break;

                  // Codes 609 and 612 give a switch group. A statement whose earlier group was a
                  // condition-name group cannot change kind here.
                  case 609:
                  case 612:
                     if(type == SET_CONDNAME)
                        throw new UnexpectedTokenException(token,error);

                     type = SET_SWITCHNAME;
                     setSwitchName(token);
                     break;

                  case 727:
                     type = SET_TO_SIZEOF;
                     setToSizeof(token);
                     break;
                  
                  default:
                     throw new UnexpectedTokenException(token,error);
               }
            }
            break;

         // No TO word: this path is reached after UP or DOWN, and setItem reads the amount while
         // type stays SET_ITEM_UP or SET_ITEM_DOWN.
         case 311:
            setItem(token);
            break;

         default:
            throw new UnexpectedTokenException(token,error);
      }
   }

   /**
    * Reads the source operand. Codes 10001, 10002 and 10017 are kept as the literal token, and a
    * name is parsed into vn_value. A source typed void (error 149) or declared as a screen item
    * (error 165) is rejected. A source that is an object reference or primitive changes type to
    * SET_VAR_TO_JAVA, which emits receiver.set(source).
    */
   void setItem(Token token) throws GeneralErrorException,EndOfProgramException {
      token = tm.getToken();

      switch(token.getToknum()) {
         case 10001:
         case 10002:
         case 10017:
            tk_value = token;
            break;
         case 10009:
            tm.ungetToken();
            vn_value = VariableName.getAny(tm,error,parent,
                                                            pc,GetVarOpts.DYN_GRP_ALLOW);

            MyClass mc;
            if((mc = vn_value.getType()) != null && mc.getName().equals("void"))
               throw new GeneralErrorException(149,4,keyWord,vn_value.getName(),error);
            if(vn_value.getVarDecl() instanceof VariableDeclarationScreen)
               throw new GeneralErrorException(165,4,keyWord,vn_value.getName(),error);
            break;

         default:
            throw new UnexpectedTokenException(token,error);
      }

      // VAR TO JAVA case
      if(vn_value != null && (vn_value.isObjectReference() ||
                              vn_value.isPrimitive())) {
         type = SET_VAR_TO_JAVA;
      }
   }

   /**
    * Parses "value TO action" pairs until a token that cannot start a value, and leaves that token
    * read for the constructor to push back. An optional code 829 or 830 right after the keyword is
    * skipped. At least one pair is required, otherwise the stopping token is reported.
    */
   void setException(Token token) throws GeneralErrorException,EndOfProgramException {

      token = tm.getToken();

      if(token.getToknum() == 829 || token.getToknum() == 830)
         token = tm.getToken();

      VariableName vn;
      int cnt = 0;

      done:
      while(true) {
         switch(token.getToknum()) {
            case 10001:
               // setZero on the token itself turns the null literal into a zero literal, so
               // getCode emits it like any numeric value. Any other code-10001 token ends the
               // list.
               if(token.isNull()) {
                  token.setZero();
                  excValueList.addElement(token);
                  break;
               }
               else
                  break done;
            case 10002:
               excValueList.addElement(token);
               break;
            case 10009:
               tm.ungetToken();
               vn = VariableName.get(tm,error,pc);
               // Item values must be integers (error 46), because getCode converts each value with
               // toint().
               if(!vn.getVarDecl().isInteger())
                  throw new GeneralErrorException(46,4,vn.getNameToken(),vn.getName(),error);
               excValueList.addElement(vn);
               break;
            default:
               break done;
         }

         Token to = tm.getToken();
         if(to.getToknum() != 799 && to.getToknum() != 61)
            throw new ExpectedFoundException(to,error,"'TO'");

         Token action = tm.getToken();

         int idx;
         // The action must be a word that matches an ACTION_NAMES entry (error 11). idx is only
         // used after the word check passed, because of short-circuit evaluation.
         if(action.getToknum() != 10009 || (idx = getActionIdx(action.getWord())) == -1)
            throw new GeneralErrorException(11,4,action,action.getWord(),error);

         actionList.addElement(ACTION_NAMES[idx]);

         token = tm.getToken();

         cnt++;
      }

      if(cnt == 0) throw new UnexpectedTokenException(token,error);
   }
   /**
    * Linear search ignoring case, returning -1 when nothing matches. For example, "undo" gives 6
    * and "UNDO-ALL" gives -1.
    */
   private int getActionIdx(String action) {
      for(int i = 0;i < ACTION_NAMES.length; i++)
         if(ACTION_NAMES[i].equalsIgnoreCase(action)) return i;

      return -1;
   }
   /**
    * Gives the current TRUE or FALSE token to each receiver of the latest group. done counts the
    * flags already stored: with receivers A B C where A was flagged by an earlier group, done is 1
    * and only B and C are handled. Each such receiver must be level 88 (error 11), and FALSE also
    * needs a declared false value.
    */
   void setCondName(Token token) throws GeneralErrorException,EndOfProgramException {
      int done = 0;
      for(Token f = flagList.getFirst(); f != null; f = flagList.getNext())
         done++;
      VariableName vn = varList.getFirst();
      // Items of earlier groups already have their flags and are skipped.
      for(int i = 0; i < done && vn != null; i++)
         vn = varList.getNext();

      while(vn != null) {
         if(vn.getVarDecl().level != 88)
            throw new GeneralErrorException(11,4,vn.getNameToken(),vn.getName(),error);
         if(vn.getVarDecl().false_val == null && token.getToknum() == 479) {
            throw new GeneralErrorException(11,4,vn.getNameToken(),vn.getName(),error);
         }

         flagList.addItem(token);

         vn = varList.getNext();
      }
   }

   /**
    * Pads flagList with this group's token up to the size of varList. For example, 1 stored flag
    * and 3 receivers adds 2 tokens. No kind check is made on the receivers.
    */
   void setSwitchName(Token token) throws GeneralErrorException,EndOfProgramException {
      // Items of earlier groups already have their flags.
      for(int i = flagList.getItemNum(); i < varList.getItemNum(); i++)
        flagList.addItem(token);
   }

   /**
    * Accepts a single receiver only, reporting the second receiver's name otherwise. The receiver
    * must be numeric and not edited (error 109). After a required OF (code 608), a literal or item
    * is kept, and getCode writes its length into the receiver.
    */
   void setToSizeof(Token token) throws GeneralErrorException,EndOfProgramException {
      if(varList.getItemNum() > 1)
         throw new UnexpectedTokenException(varList.getAt(1).getNameToken(),error);

      // the receiving item must be numeric and not edited
      VariableName vn = varList.getFirst();

      if(!vn.getVarDecl().isNumeric() ||
         vn.getVarDecl().isEdited())
         throw new GeneralErrorException(109,4,vn.getNameToken(),vn.getName(),error);

      token = tm.getToken();
      if(token.getToknum() != 608)
         throw new ExpectedFoundException(token,error,"'OF'");

      token = tm.getToken();
      switch(token.getToknum()) {
         case 10001:
         case 10002:
         case 10017:
            tk_value = token;
            break;

         case 10009:
            tm.ungetToken();
            vn_value = VariableName.get(tm,error,pc);
            break;

         default:
            throw new UnexpectedTokenException(token,error);
      }
   }

   /**
    * Requires every receiver to be a handle (error 11). Without address, an optional OF followed
    * by code 372 and then ID, or ID alone, switches the form to SET_HANDLE_ID. That form accepts a
    * literal, kept in tk_id with an immediate return, or a name. The other forms need a name. When
    * address is true, this OF and ID parsing is skipped.
    */
   void setHandle(Token token,boolean address)
                        throws GeneralErrorException,EndOfProgramException {
      // name must be a handle
      VariableName vn = varList.getFirst();

      while(vn != null) {
         if(!vn.getVarDecl().isHandle())
            throw new GeneralErrorException(11,4,vn.getNameToken(),vn.getName(),error);

         vn = varList.getNext();
      }

      token = tm.getToken();
      if(!address) {
         if(token.getToknum() == 608)
            token = tm.getToken();
         if(token.getToknum() == 372) {
            token = tm.getToken();
            if(token.getToknum() != 520)
               throw new ExpectedFoundException(token,error,"'ID'");
            else {
               token = tm.getToken();
               type = SET_HANDLE_ID;
            }
         }
         else if(token.getToknum() == 520) {
            token = tm.getToken();
            type = SET_HANDLE_ID;
         }
      }
      if(type == SET_HANDLE_ID) {
         switch(token.getToknum()) {
            case 10002:
            case 10001:
               tk_id = token;
               return;
            case 10009:
               break;
            default:
               throw new GeneralErrorException(17,4,token,token.getWord(),error);
         }
      }
      else if(token.getToknum() != 10009)
         throw new GeneralErrorException(17,4,token,token.getWord(),error);

      tm.ungetToken();
      vn_value = VariableName.get(tm,error,null,this.pc,true,true,
                                                       false,true,GetVarOpts.DYN_GRP_ALLOW);
      // For SET_HANDLE the source is marked as accessed by address, and cleanup code that frees
      // every object in the id list is registered with the program that declares the source.
      if(type == SET_HANDLE) {
         VariableDeclaration vd = vn_value.getVarDecl();
         vd.setAccessedByAddress();

         // vd.pc is the program that declares the source, which can differ from this statement's
         // program. Setting generateObjectIds on it makes sure the free code is added only once
         // per program. Linkage and screen sources are skipped, matching getCode, which adds ids
         // only for other sources.
         Pcc mpcc = vd.pc;
         if(!mpcc.generateObjectIds && !vd.isInLinkage() &&
               !(vd instanceof VariableDeclarationScreen)) {
            // Inside a method, the loop goes into the method's finally code and runs over its
            // local data's id list. Otherwise it goes into the finalize code over $st_objectIds$
            // for a factory, or over $objectIds$.
            if (mpcc instanceof CobolMethod) {
               ((CobolMethod)mpcc).addFinallyCode(
                     "      for(Object o : "+((CobolMethod)mpcc).getLocalDataName()+"."+
                    "$objectIds$"+")"+eol
                    +"         ObjectVar.free(o);"+eol
                    +"      "+((CobolMethod)mpcc).getLocalDataName()+"."+
                    "$objectIds$"+".clear();"+eol);
            } else {
               String name = mpcc.isFactory() ? "$st_objectIds$" : "$objectIds$";
               mpcc.addFinalizeCode(
                     "      for(Object o : "+name+")"+eol
                        +"         ObjectVar.free(o);"+eol
                     +"      "+name+".clear();"+eol);
            }
            mpcc.generateObjectIds = true;
         }
      }
   }

   /**
    * Requires TO, then a code-10001 literal or a non-numeric item; a missing or numeric item
    * raises error 66 at the name token. It reads one token beyond the value, which the constructor
    * pushes back.
    */
   void setFilePrefix(Token token) throws GeneralErrorException, EndOfProgramException {
      token = tm.getToken();

      if(token.getToknum() != 799 && token.getToknum() != 61)
         throw new ExpectedFoundException(token,error,"'TO'");

      token = tm.getToken();

      switch(token.getToknum()) {
         case 10001:
            tk_value = token;
            break;
         case 10009:
            tm.ungetToken();
            vn_value = VariableName.get(tm,error,pc);
            if(vn_value == null || vn_value.getVarDecl().isNumeric())
               throw new GeneralErrorException(66,4,token,token.getWord(),error);
            break;
         default:
            throw new UnexpectedTokenException(token,error);
      }

      token = tm.getToken();
   }

   /**
    * Reads the ADDRESS OF target, then TO and the value. A null literal or a zero leaves vn_value
    * null, which makes getCode emit link(null), and code 10017 is refused. ADDRESS OF a name sets
    * the address source, switching it to its redefined item when that item has a declaration. Any
    * other name gives SET_ADDR_TO_POIN for a handle, or SET_XMS_ADDR_TO_PNT under -xms, and
    * otherwise error 19.
    */
   void setAddress(Token token) throws GeneralErrorException,EndOfProgramException {
      token = tm.getToken();
      if(token.getToknum() != 10009)
         throw new GeneralErrorException(17,4,token,token.getWord(),error);
      tm.ungetToken();
      linkage_item = VariableName.get(tm,error,pc,GetVarOpts.DYN_GRP_ALLOW);
      if(linkage_item.getVarDecl().redefines != null)
        linkage_item = linkage_item.getVarDecl().redefines;

      token = tm.getToken();

      if(token.getToknum() != 799 && token.getToknum() != 61)
         throw new ExpectedFoundException(token,error,"'TO'");

      token = tm.getToken();

      switch(token.getToknum()) {
         case 10001:
            if(!token.isNull() || type != SET_ADDR_OF_LINK_ITEM)
               throw new GeneralErrorException(19,4,token,token.getWord(),error);
            break;
         case 10002:
            if(token.isZero()) break;
            throw new GeneralErrorException(19,4,token,token.getWord(),error);
         case 10017:
            throw new GeneralErrorException(19,4,token,token.getWord(),error);
         case 259:
         case 10009:
            if(token.getWord().equals("ADDRESS OF") || token.getWord().equals("ADDRESS")) {
               addressOf = true;

               // After ADDRESS OF, only a name may follow (error 17).
               Token t = tm.getToken();
               if(t.getToknum() != 10009)
                  throw new GeneralErrorException(17,4,t,t.getWord(),error);

               tm.ungetToken();
               vn_value = VariableName.get(tm,error,pc,GetVarOpts.DYN_GRP_ALLOW);
               if(vn_value != null) {
                  if(vn_value.getVarDecl().redefines != null &&
                     vn_value.getVarDecl().redefines.getVarDecl() != null)
                     vn_value = vn_value.getVarDecl().redefines;
                  // The source is marked as accessed by address, in the same way setHandle and
                  // setHandleOf mark their sources.
                  vn_value.getVarDecl().setAccessedByAddress();
               }
            }
            else {
               tm.ungetToken();
               vn_value = VariableName.get(tm,error,pc);
               if(vn_value.getVarDecl().isHandle())
                  type = SET_ADDR_TO_POIN;
               else if(this.pc.getOption("-xms") != null)
                  type = SET_XMS_ADDR_TO_PNT;
               else
                  throw new GeneralErrorException(19,4,token,token.getWord(),error);
            }
            break;
         default:
            throw new UnexpectedTokenException(token,error);
      }

      // Reads the token past the statement, which the constructor pushes back.
      token = tm.getToken();
   }
   /**
    * Parses the HANDLE OF target and what to link it to. A handle item gives SET_HANDLE_TO_VAR,
    * which links to that handle's id. Another HANDLE [OF] name gives SET_HANDLE_TO_HANDLE, linking
    * to the item itself after the redefines switch. ADDRESS OF is refused with error 110. Because
    * the target is stored in linkage_item, check() applies its linkage and level rules here too.
    */
   void setHandleOf(Token token) throws GeneralErrorException,EndOfProgramException {
      if(token.getToknum() != 10009)
         throw new GeneralErrorException(17,4,token,token.getWord(),error);
      tm.ungetToken();
      linkage_item = VariableName.get(tm,error,pc);
      if(linkage_item.getVarDecl().redefines != null)
        linkage_item = linkage_item.getVarDecl().redefines;

      token = tm.getToken();

      if(token.getToknum() != 799 && token.getToknum() != 61)
         throw new ExpectedFoundException(token,error,"'TO'");

      token = tm.getToken();

      switch(token.getToknum()) {
         case 10001:
            // NULL unlinks the handle. getCode passes null because vn_value stays null.
            if(!token.isNull())
               throw new GeneralErrorException(19,4,token,token.getWord(),error);
            type = SET_HANDLE_TO_HANDLE;
            break;
         case 10002:
            if(token.isZero()) { type = SET_HANDLE_TO_HANDLE; break; }
            throw new GeneralErrorException(19,4,token,token.getWord(),error);
         case 10017:
            throw new GeneralErrorException(19,4,token,token.getWord(),error);
         case 259:
         case 10009:
            if(token.getWord().equals("ADDRESS OF") || token.getWord().equals("ADDRESS"))
               throw new GeneralErrorException(110,4,token,token.getWord(),error);
            tm.ungetToken();
            vn_value = VariableName.get(tm,error,pc);
            if(vn_value.getVarDecl().isHandle()) {
               type = SET_HANDLE_TO_VAR;
            } else
               throw new GeneralErrorException(19,4,token,token.getWord(),error);
            break;
         case 509:
            // An optional OF comes before the item name.
            token = tm.getToken();
            if(token.getToknum() == 608) token = tm.getToken();
            if(token.getToknum() != 10009)
               throw new GeneralErrorException(17,4,token,token.getWord(),error);
            tm.ungetToken();

            vn_value = VariableName.get(tm,error,pc);
            if(vn_value != null) {
               if(vn_value.getVarDecl().redefines != null)
                  vn_value = vn_value.getVarDecl().redefines;
               vn_value.getVarDecl().setAccessedByAddress();
            }
            type = SET_HANDLE_TO_HANDLE;
            break;
         default:
            throw new UnexpectedTokenException(token,error);
      }

      token = tm.getToken();
   }
   /**
    * Reads an optional thread item, then a required PRIORITY and TO, then a numeric literal
    * (Token.isNumLit) or an item; anything else raises error 23. When tm.isAcuCompFlag() holds,
    * warning 107 is printed. One token past the statement is read.
    */
   void setThread(Token token) throws GeneralErrorException,EndOfProgramException {
      token = tm.getToken();
      if(token.getToknum() == 10009) {
         tm.ungetToken();
         prio_thread = VariableName.get(tm,error,pc);
         token = tm.getToken();
      }

      if(token.getToknum() != 647)
         throw new ExpectedFoundException(token,error,"'PRIORITY'");

      token = tm.getToken();
      if(token.getToknum() != 799 && token.getToknum() != 61)
         throw new ExpectedFoundException(token,error,"'TO'");

      Token t = tm.getToken();

      if(Token.isNumLit(t))
         prio_tok = t;
      else if(t.getToknum() == 10009) {
         tm.ungetToken();
         prio_var = VariableName.get(tm,error,pc);
      }
      else throw new GeneralErrorException(
                  23,4,t,t.getWord(),error);

      if(tm.isAcuCompFlag())
         error.print(107,2,t,"SET PRIORITY");

      token = tm.getToken();
   }

   /**
    * Loops over "name TO value" pairs, where a name is a code-10001 literal or an item. After at
    * least one pair, the first other token ends the list, and gotPar makes an empty list fail at
    * its first token. Optional [NOT] [ON] EXCEPTION clauses build Block objects that parse their
    * own statements. A following code 445 is consumed and sets endStmt. The method leaves the
    * stream at the next statement, so the constructor does not unget.
    */
   void setConfiguration(Token token) throws GeneralErrorException, EndOfProgramException {
      Token t = tm.getToken();
      boolean gotPar = false;

      while(true) {
         if(t.getToknum() == 10001)
            envNameList.addElement(t);
         else if(t.getToknum() == 10009) {
            tm.ungetToken();
            envNameList.addElement(VariableName.get(tm,error,pc));
         }
         else {
            if(!gotPar)
               throw new UnexpectedTokenException(t,error);

            // A token other than NOT (597), ON (612) or EXCEPTION (471) is simply pushed back.
            if(t.getToknum() != 597 && t.getToknum() != 612 && t.getToknum() != 471)
               tm.ungetToken();
            else {
               // For NOT ON EXCEPTION, both not and on become true and t advances to EXCEPTION.
               boolean not = t.getToknum() == 597,
                        on = t.getToknum() == 612;
               if(not) t = tm.getToken();
               if(t.getToknum() == 612) {
                  on = true;
                  t = tm.getToken();
               }

               if(t.getToknum() == 471) {
                  if(not)
                     notOnException = new Block(parent,parent.parent,
                                                              this,pc,tm,error,parent.nesting+1,2);
                  else
                     onException = new Block(parent,parent.parent,
                                                             this,pc,tm,error,parent.nesting+1,1);

                  t = tm.getToken();
                  // After an ON EXCEPTION block, a NOT [ON] EXCEPTION clause may follow. Once NOT
                  // is read there, EXCEPTION is required.
                  if(!not && t.getToknum() == 597) {
                     t = tm.getToken();
                     if(t.getToknum() == 612)
                        t = tm.getToken();
                     if(t.getToknum() != 471)
                        throw new ExpectedFoundException(t,error,"'EXCEPTION'");

                     notOnException = new Block(parent,parent.parent,
                                                              this,pc,tm,error,parent.nesting+1);
                  }
                  else tm.ungetToken();
               }
               else {
                  // When the clause words are not followed by EXCEPTION, every clause word read is
                  // pushed back. For NOT ON X that is three ungets (X, ON, NOT), and for ON X it
                  // is two.
                  tm.ungetToken();
                  if(not) tm.ungetToken();
                  if(on) tm.ungetToken();
               }
            }

            token = tm.getToken();
            if(token.getToknum() != 445)
               tm.ungetToken();
            else
               endStmt = true;

            return;
         }

         t = tm.getToken();
         if(t.getToknum() != 799 && t.getToknum() != 61)
            throw new ExpectedFoundException(t,error,"'TO'");

         t = tm.getToken();
         if(t.getToknum() == 10002 || t.getToknum() == 10017 || t.getToknum() == 10001) {
            // A null literal value is replaced in place by a quoted single-space literal with code
            // 10001, so getCode writes it as an ordinary literal.
            if(t.isNull()) {
               t.setWord("\" \"");
               t.setToknum(10001);
            }
            envValueList.addElement(t);
         }
         else if(t.getToknum() == 10009) {
            tm.ungetToken();
            VariableName tmp = VariableName.get(tm,error,pc);

            // Item values must be usage display (error 68).
            if(!tmp.getVarDecl().isUsageDisplay())
               throw new GeneralErrorException(68,4,t,t.getWord(),error);

            envValueList.addElement(tmp);
         }
         else throw new UnexpectedTokenException(t,error);

         t = tm.getToken();
         gotPar = true;
      }
   }

   void setIOWindow(Token token) throws GeneralErrorException,EndOfProgramException {
      // Code 622 clears io, so getCode sets only the current window.
      io = token.getToknum() != 622;
      // I/O WINDOW SYNTAX
      token = tm.getToken();
      if(token.getToknum() != 838)
         throw new ExpectedFoundException(token,error,"'WINDOW'");

      token = tm.getToken();
      // TO is optional before the window item.
      if(token.getToknum() == 799 || token.getToknum() == 61)
         token = tm.getToken();

      if(token.getToknum() != 10009)
         throw new GeneralErrorException(17,4,token,token.getWord(),error);

      tm.ungetToken();

      vn_value = VariableName.get(tm,error,pc);

      // The item must be a window handle or a generic handle (error 11). Only in that case is the
      // token past the name read.
      if(vn_value.getVarDecl().isWindowHandle() ||
         vn_value.getVarDecl().isGenericHandle())
        token = tm.getToken();
      else
         throw new GeneralErrorException(11,4,vn_value.getNameToken(),vn_value.getName(),error);
   }
   
   /**
    * Sets SET_JAVA and reads the source. A null token sets setToNull and returns before any AS
    * clause is read. TRUE, FALSE or a 10002/10017/10001 literal becomes tk_value. Otherwise an
    * object item is read; a missing one gives error 81 with "TO", and a factory item also gives
    * error 81. A code-280 word after the source starts an As clause built against vn_value.
    */
   private void setJava() throws GeneralErrorException,EndOfProgramException {
      type = SET_JAVA;

      Token t = tm.getToken();
      
      if(t.isNull()) {
         setToNull = true;
         return;
      }
      else if(t.getToknum() == 479 || t.getToknum() == 806) {
         tk_value = t;
      }
      else if(t.getToknum() == 10002 || t.getToknum() == 10017 || t.getToknum() == 10001) {
         if(t.isNull()) {
            setToNull = true;
            return;
         }
         tk_value = t;
      }
      else {
         tm.ungetToken();
         vn_value = VariableName.getObject(tm,error,parent,pc);
         if(vn_value == null)
            throw new GeneralErrorException(81,4,keyWord,"TO",error);
         if(vn_value.isFactory())
            throw new GeneralErrorException(81,4,vn_value.getNameToken(), vn_value.getName(),error);
      }
      
      t = tm.getToken();
      if(t.getToknum() == 280) {
         valueAs = new As(keyWord,parent,pc,tm,error,vn_value);
      }
      else tm.ungetToken();
   }

   /**
    * Checks the source item and the target item first, then the AS clause. After that, the Java
    * form goes to checkJava and every other form to the rules below.
    */
   @Override
   public void check() throws GeneralErrorException {
      if(vn_value != null)
         vn_value.check();

      if(linkage_item != null) {
         VariableDeclaration vd = linkage_item.getVarDecl();
         // The ADDRESS OF or HANDLE OF target must be in linkage (error 139) and at level 1 or 77
         // (error 121).
         if(!vd.isInLinkage())
            throw new GeneralErrorException(139,4,keyWord,vd.getName(),error);
         if(vd.getLevel() != 1 && vd.getLevel() != 77)
            throw new GeneralErrorException(121,4,keyWord,vd.getName(),error);
      }

      if(valueAs != null)
         valueAs.check();

      if(type == SET_JAVA) {
         checkJava(this,varList,tk_value,vn_value,valueAs,setToNull);
      }
      else {
         // The XMS forms need pointer receivers (SET_XMS_PNT_TO_ADDR) or a pointer source
         // (SET_XMS_ADDR_TO_PNT), with error 59 otherwise.
         if(type == SET_XMS_PNT_TO_ADDR) {
            VariableName vn = varList.getFirst();
            while(vn != null) {
               if(!vn.getVarDecl().isPointer())
                  throw new GeneralErrorException(59,4,keyWord,vn.getName(),error);
               vn = varList.getNext();
            }
         }
         if(type == SET_XMS_ADDR_TO_PNT && !vn_value.getVarDecl().isPointer())
            throw new GeneralErrorException(59,4,keyWord,vn_value.getName(),error);
         // A level-88 source is refused for the plain item form (error 213).
         if(type == SET_ITEM && vn_value != null && vn_value.getVarDecl().getLevel() == 88)
            throw new GeneralErrorException(213,4,keyWord,vn_value.getName(),error);

         boolean varLenSource = vn_value != null && vn_value.isVariableLengthGroup();
         // the warning on the source is printed once only
         boolean warnSource = true;
         VariableName vn = varList.getFirst();
         while(vn != null) {
            // Level-78 receivers are refused for every non-Java form (error 59).
            if(vn.getVarDecl().level == 78)
               throw new GeneralErrorException(59,4,keyWord,vn.getName(),error);
            if(type == SET_ITEM) {
               if(vn.getVarDecl() instanceof VariableDeclarationScreen)
                  throw new GeneralErrorException(165,4,keyWord,vn.getName(),error);
               // With a variable-length source, warning 257 is printed once, at the source, for
               // the first fixed-length receiver unless that receiver is an InlineInvoke
               // declaration with velteRaVar. With a fixed source, each variable-length receiver
               // is warned unless the source is an InlineInvoke declaration with velteRaVar.
               if(varLenSource) {
                  if(!vn.isVariableLengthGroup() &&
                        (!(vn.getVarDecl() instanceof InlineInvoke) || !vn.velteRaVar()) && warnSource) {
                     warnSource = false;
                     error.print(257,2,vn_value.getNameToken(),vn_value.getName());
                  }
               }
               else if(vn.isVariableLengthGroup() && (vn_value == null ||
                        !(vn_value.getVarDecl() instanceof InlineInvoke) || !vn_value.getVarDecl().velteRaVar()))
                  error.print(257,2,vn.getNameToken(),vn.getName());
            }
            vn = varList.getNext();
         }
      }
   }

   /**
    * Static, and uses the verb only for its error reporter and keyword, so it reads no Set field.
    * The cases follow the precedence setToNull, then tk_value, then vn_value. With setToNull,
    * strict primitive receivers are refused (error 75).
    */
   static void checkJava(Verb c,VariableNameList varList, Token tk_value, 
                          VariableName vn_value, As valueAs, boolean setToNull)
      throws GeneralErrorException {

      if(setToNull) {
         VariableName vn = varList.getFirst();
         while(vn != null) {
            if(vn.isStrictPrimitive())
               throw new GeneralErrorException(75,4,vn.getNameToken(),vn.getName(),c.error);
            vn = varList.getNext();
         }
      }
      else if(tk_value != null) {
         // bool holds for the TRUE and FALSE codes.
         boolean bool = tk_value.getToknum() == 479 || tk_value.getToknum() == 806;
         VariableName vn = varList.getFirst();
         while(vn != null) {
            // A receiver is accepted when it is primitive or a string and, for TRUE or FALSE, also
            // boolean. For example, FALSE into a receiver that is not boolean fails.
            if(!(bool && !vn.isBoolean()) && (vn.isPrimitive() || vn.isString())) {
               // ok
            }
            else throw new GeneralErrorException(75,4,vn.getNameToken(),vn.getName(),c.error);
            vn = varList.getNext();
         }
      }
      else if(vn_value != null) {
         // The source type is resolved once, so a missing class is reported as
         // MissingClassException at the keyword before any receiver is checked.
         try {
            vn_value.getVarDecl().getType();
         }
         catch (ClassNotFoundException e) {
            throw new MissingClassException(e,c.keyWord,c.error);
         }
         
         VariableName vn = varList.getFirst();
         while(vn != null) {
            vn.check();
            MyClass mc,mcvn;
            try {
               mcvn = vn.getVarDecl().getType();
            }
            catch (ClassNotFoundException e) {
               throw new MissingClassException(e,c.keyWord,c.error);
            }
            // When the source is not directly assignable, the only way through is an AS type that
            // the receiver's type accepts; otherwise error 75 is raised.
            if(!vn_value.isAssignableTo(vn)) {
               if(valueAs != null &&
                     (mc = valueAs.getType()) != null) {
                  // Example: a receiver of dimension 2 that is an object-reference table with
                  // occurs above 0 gives mdim 1, so one array level is stripped from its type
                  // before it is compared with the AS type.
                  int mdim = vn.getDimension();
                  
                  VariableDeclaration vd = vn.getVarDecl();
                  if(vd.isObjectReference() && vd.getOccurs() > 0)
                     mdim--;
                        
                  if(mdim > 0)
                     mcvn = MyClass.removeDimension(mcvn,mdim);
                  if(!mcvn.isAssignableFrom(mc))
                     // ERROR 75
                     throw new GeneralErrorException(75,4,c.keyWord,vn.getName(),c.error);
               }
               else
                  // ERROR 75
                  throw new GeneralErrorException(75,4,c.keyWord,vn.getName(),c.error);
            }
            vn = varList.getNext();
         }
      }
   }

   /**
    * Writes every receiver's assignment on one line, separated by "; ", then eol and the parent's
    * indent.
    */
   static void getCodeJava(StringBuffer strb,Verb set,VariableNameList varList, Token tk_value, 
                              VariableName vn_value, boolean setToNull, As valueAs) {
      VariableName vn = varList.getFirst();
      while(vn != null) {
         String cast = null;
         
         // Both types are aligned to the same dimension count. When the source type has
         // velteRaVar, a primitive receiver gets a ".to<type>()" conversion and a string receiver
         // gets ".toString()". Any exception in the lookup leaves cast null, including the one
         // raised when vn_value is null in the null and literal cases.
         try {
            MyClass typevn_vn = vn.getVarDecl().getType();
            MyClass typevn_vnvalue = vn_value.getVarDecl().getType();
            // Example: a receiver type with 2 dimensions and a source with 1 give dd = 1, so one
            // dimension is removed from the receiver type.
            int dd = typevn_vn.getDimensions()-typevn_vnvalue.getDimensions();
            
            if(dd > 0)
               typevn_vn = MyClass.removeDimension(typevn_vn,dd);
            else if(dd < 0)
               typevn_vnvalue = MyClass.removeDimension(typevn_vnvalue,-dd);
            if(typevn_vnvalue.velteRaVar()) {
               if(typevn_vn.isPrimitive()) {
                  cast = ".to"+typevn_vn.getName(true)+"()";
               }
               else if(typevn_vn.isString())
                  cast = ".toString()";
            }
         }
         catch (Exception e) {}
         
         // The receiver code comes first, followed by one of four endings: a reset, true or false,
         // a converted literal, or the source assignment.
         strb.append(vn.getCode());
         if(setToNull) {
            if(vn.isObjectReference())
               strb.append("=null");
            else if(vn.isNumeric())
               strb.append(".setZero()");
            else
               strb.append(".setLowValues()");
         }
         else if(tk_value != null) {
            if(tk_value.getToknum() == 479)
               strb.append("=false");
            else if(tk_value.getToknum() == 806)
               strb.append("=true");
            else {
               strb.append("=");
               
               // The type name is cut at its first '[', so "int[]" becomes "int" before the
               // autoboxing lookup. Because the test is > 0, a name that starts with '[' is left
               // unchanged.
               String tn = vn.getVarDecl().getTypeName();
               int idx;
               if((idx = tn.indexOf('[')) > 0)
                  tn = tn.substring(0,idx);
               strb.append(set.getCodeLiteral(tk_value));
               strb.append(".to");
               if(vn.isString())
                  strb.append("String");
               else
                  strb.append(MyClass.getAutoboxingName(tn));
               strb.append("()");
            }
         }
         else {
            // Source assignment: an optional AS code and a space, then the source, then the
            // conversion suffix computed above.
            strb.append("=");
            if(valueAs != null)
               strb.append((valueAs.getCode())+" ");
            strb.append(vn_value.getCode());
            if(cast != null)
               strb.append(cast);
         }
         strb.append("; ");
         vn = varList.getNext();
      }
      strb.append(eol);
      strb.append(set.getParent().getIndent());
   }
   /**
    * Writes receiver.set(source); for each receiver on a single line, then eol and the given
    * indent.
    */
   static void getCodeJavaToVar(StringBuffer strb,String indent,
                                   VariableNameList varList, VariableName vn_value) {
      VariableName vn = varList.getFirst();
      while(vn != null) {
         strb.append(vn.getCode());
         strb.append(".set(");
         strb.append(vn_value.getCode());
         strb.append("); ");
         vn = varList.getNext();
      }
      strb.append(eol);
      strb.append(indent);
   }

   /**
    * Starts with the parent's indent and the debug prologue and ends with the debug epilogue. Each
    * branch uses the operands its parse method filled, for example linkage_item for the link
    * forms.
    */
   @Override
   public String getCode() {
      StringBuffer strb = new StringBuffer();
      strb.append(parent.getIndent());

      getCodeDebug(strb);

      switch(type) {
         case SET_ITEM:
            // A null literal source becomes a reset for each receiver: null for an object
            // reference, setZero for a numeric item and setLowValues otherwise. Each reset goes on
            // its own line, and the indent is written only before the following receiver, because
            // the outer indent already covers the first.
            if(tk_value != null && tk_value.isNull()) {
               VariableName vn = varList.getFirst();
               while(vn != null) {
                  if(vn.isObjectReference()) {
                     strb.append(vn.getCode());
                     strb.append("=null;");
                  }
                  else if(vn.isNumeric()) {
                     strb.append(vn.getCode());
                     strb.append(".setZero();");
                  }
                  else {
                     strb.append(vn.getCode());
                     strb.append(".setLowValues();");
                  }
                  strb.append(eol);
                  vn = varList.getNext();
                  if(vn == null) break;
                  strb.append(parent.getIndent());
               }
            }
            else {
               // Otherwise one chained expression is built, source.moveTo(R1).moveTo(R2);. A
               // receiver with no subvalue whose declaration is not elementary gets a (CobolVar)
               // cast.
               if(tk_value != null) strb.append(getCodeLiteral(tk_value));
               else strb.append(vn_value.getCode());

               VariableName vn = varList.getFirst();
               while(vn != null) {
                  strb.append(".moveTo(");
                  if(!vn.hasSubValue() && vn.getVarDecl().notElementary())
                     strb.append("(CobolVar)");
                  strb.append(vn.getCode());
                  strb.append(")");
                  vn = varList.getNext();
               }
               strb.append(";"+eol);
            }
            break;

         case SET_ITEM_UP:
         case SET_ITEM_DOWN:
            boolean lng;
            // lng holds when the amount fits a signed 64-bit long: any 18-digit value does. A
            // literal "5" or an integer item of logic length 4 qualifies, while a 19-character
            // literal does not.
            if(tk_value != null)
               lng = tk_value.getToknum() == 10002 && tk_value.getWord().length() <= 18;
            else
               lng = vn_value.getVarDecl().isInteger() && vn_value.getVarDecl().getLogicLen() <= 18;

            VariableName vn = varList.getFirst();
            while(vn != null) {
               if(lng && vn.getVarDecl().isInteger() && vn.getVarDecl().getLogicLen() <= 18) {
                  strb.append(vn.getCode());
                  strb.append((type == SET_ITEM_UP)?".addToMe(":".subFromMe(");
                  if(tk_value != null)
                     strb.append(tk_value.getAsLong());
                  else {
                     strb.append(vn_value.getCode());
                     strb.append(".tolong()");
                  }
                  strb.append(");");
               }
               else {
                  strb.append(vn.getCode());
                  strb.append(".set(");
                  strb.append(vn.getCode());
                  strb.append(".num()");
                  strb.append((type == SET_ITEM_UP)?".add(":".subtract(");
                  if(tk_value != null)
                     strb.append(getCodeLiteral(tk_value));
                  else
                     strb.append(vn_value.getCode());
                  strb.append(".num()),false,false);");
               }
               strb.append(eol+parent.getIndent());
               vn = varList.getNext();
            }
            break;

         case SET_CONDNAME:
            // Flags are walked in step with the receivers, one flag per receiver.
            Token flg = flagList.getFirst();
            vn = varList.getFirst();

            while(vn != null) {
               Token out_val;
               
               // TRUE (806) writes the item's first value, getLowValue(0). Any other flag writes
               // false_val, which setCondName already required for FALSE.
               if(flg.getToknum() == 806) out_val = vn.getVarDecl().getLowValue(0);
               else out_val = vn.getVarDecl().false_val;
               
               // There are three ways to write the value. Without -xo0, a code-10002 value with a
               // numeric parent uses set(long). A non-figurative literal whose real length equals
               // the physical length of a plain alphanumeric parent outside dynamic groups is
               // copied as raw memory through getMoveCode. Anything else uses
               // literal.moveTo(code88). All three are closed by the ");" appended after them.
               if(pc.getOption("-xo0") == null && out_val.getToknum() == 10002 &&
                  vn.getVarDecl().getParent().isNumeric()) {
                  strb.append(vn.getCode88());
                  strb.append(".set(");
                  strb.append(out_val.getAsLong());
               }
               else if(!vn.getVarDecl().getParent().isNumeric() && !out_val.isFigurative()
                  && !vn.getVarDecl().getParent().isNational() && !vn.getVarDecl().isInDynamic()
                  && vn.getVarDecl().getParent().getPhisicLen() == out_val.getRealLength()) {
                  getMoveCode(strb,out_val,vn);
               }
               else {
                  strb.append(getCodeLiteral(out_val));
                  strb.append(".moveTo(");
                  strb.append(vn.getCode88());
               }
               strb.append(");");
               strb.append(eol+parent.getIndent());
               vn = varList.getNext();
               flg = flagList.getNext();
            }
            break;

         case SET_SWITCHNAME:
            flg = flagList.getFirst();
            vn = varList.getFirst();

            while(vn != null) {
               // Flag 612 sets the switch to 1, and any other flag sets it to 0.
               String num = (flg.getToknum() == 612)?"1":"0";

               strb.append(vn.getCode());
               strb.append(".set(");
               strb.append(num);
               strb.append(");"+eol+parent.getIndent());

               vn = varList.getNext();
               flg = flagList.getNext();
            }
            break;

         case SET_FILEPREFIX:
            // The file prefix is passed to Factory.setEnv under the fixed name "file-prefix",
            // converted with toString().
            strb.append("Factory.setEnv(\"file-prefix\",");
            if(tk_value != null) strb.append(getCodeLiteral(tk_value));
            else strb.append(vn_value.getCode());
            strb.append(".toString());");
            strb.append(eol);

            break;

         case SET_CONFIGURATION:
            // The two arrays are built index by index from the paired vectors, with every element
            // turned into text by toString(). For example, two pairs give Factory.setEnv(new
            // String[] {n1.toString(),n2.toString()},new String[] {v1.toString(),v2.toString()}).
            int size = envNameList.size();

            StringBuffer name_strb = new StringBuffer("new String[] {"),
                          value_strb = new StringBuffer("new String[] {");

            Object o;
            int i = 0;
            while(i < size) {
               if(i > 0) {
                  name_strb.append(",");
                  value_strb.append(",");
               }

               o = envNameList.elementAt(i);

               if(o instanceof Token)
                  name_strb.append(getCodeLiteral(((Token)o)));
               else
                  name_strb.append(((VariableName)o).getCode());

               name_strb.append(".toString()");

               o = envValueList.elementAt(i);

               if(o instanceof Token)
                  value_strb.append(getCodeLiteral(((Token)o)));
               else
                  value_strb.append(((VariableName)o).getCode());

               value_strb.append(".toString()");
               i++;
            }
            
            name_strb.append("}");
            value_strb.append("}");
            
            StringBuffer sb = new StringBuffer("Factory.setEnv(").append(name_strb);
            sb.append(",");
            sb.append(value_strb);
            sb.append(")");
            
            strb.append(parent.getIndent());
            // The shape depends on which blocks exist: if(setEnv) NOT-block, with else ON-block
            // when both exist; if(!setEnv) ON-block when only ON exists; otherwise a plain call.
            if(notOnException != null) {
               strb.append("if(");
               strb.append(sb);
               strb.append(")");
               strb.append(eol);
               strb.append(notOnException.getCode());
               strb.append(eol);
               
               if(onException != null) {
                  strb.append(parent.getIndent());
                  strb.append("else");
                  strb.append(eol);
                  strb.append(onException.getCode());
                  strb.append(eol);
               }
            }
            else if(onException != null) {
               strb.append("if(!");
               strb.append(sb);
               strb.append(")");
               strb.append(eol);
               strb.append(onException.getCode());
               strb.append(eol);
            }
            else {
               strb.append(sb);
               strb.append(";");
               strb.append(eol);
            }
            break;

         case SET_POINTER:
            strb.append(varList.getFirst().getCode());
            strb.append(" = ");
            strb.append(vn_value.getCode());
            strb.append(";"+eol);
            break;

         case SET_TO_SIZEOF:
            strb.append(varList.getFirst().getCode());
            strb.append(".set(");
            // The size is the source's length(), halved for a national item, or the literal's real
            // length.
            if(vn_value != null) {
               strb.append(vn_value.getCode());
               strb.append(".length()");
               if(vn_value.getVarDecl().isNational())
                  strb.append("/2");
            }
            else
               strb.append(tk_value.getRealLength());
            strb.append(");");
            strb.append(eol);
            break;

         // Both link forms emit target.link(source), and a null vn_value from a null or zero value
         // gives link(null).
         case SET_ADDR_OF_LINK_ITEM:
         case SET_HANDLE_TO_HANDLE:
            strb.append(linkage_item.getCode());
            strb.append(".link(");
            if(vn_value != null)
               strb.append(vn_value.getCode());
            else
               strb.append("null");
            strb.append(");");
            strb.append(eol);
            break;

         case SET_IO_WINDOW:
            strb.append("ScrFactory.getGUIEnviroment()");
            strb.append(".setCurrentWindow(");
            strb.append(vn_value.getCode());
            strb.append(");");
            // setActiveWindow follows setCurrentWindow only when io is true.
            if(io) {
               strb.append(eol+parent.getIndent());
               strb.append("ScrFactory.getGUIEnviroment()");
               strb.append(".setActiveWindow(");
               strb.append(vn_value.getCode());
               strb.append(");");
               strb.append(eol);
            }
            break;

         case SET_HANDLE:
            vn = varList.getFirst();

            while(vn != null) {
               VariableDeclaration vd = vn_value.getVarDecl();
               // Linkage and screen sources are not added to the id list, matching the cleanup
               // registered in setHandle.
               if(!vd.isInLinkage() && !(vd instanceof VariableDeclarationScreen)) {
                  String val = (vd.getDimension() > 0)? vn_value.getCode(false,false,false)
                                                                      : vn_value.getCode();
                  // When the statement is in a method and the source is declared in another
                  // program, the list is qualified by that program's root class: the static
                  // $st_objectIds$ for a factory, or <class>.this.$objectIds$ otherwise.
                  if(pc instanceof CobolMethod && vd.pc != pc) {
                     Pcc stab = vd.pc;
                     strb.append(stab.getRoot().getFullClassName());
                     if(stab.isFactory()) {
                        strb.append(".");
                        strb.append("$st_objectIds$");
                     }
                     else {
                        strb.append(".this.");
                        strb.append("$objectIds$");
                     }
                  }
                  else
                     strb.append("$objectIds$");
                  
                  strb.append(".addElement("+val+");"+eol+parent.getIndent());
               }
               strb.append(vn.getCode());
               strb.append(".setId(");
               strb.append(vn_value.getCode());
               // For a screen control source, setId gets the control only when it is non-null and
               // displayed, and null otherwise.
               if(vn_value.getVarDecl() instanceof VariableDeclarationScreen &&
                         ((VariableDeclarationScreen)vn_value.getVarDecl()).isControl()) {
                  strb.append(" != null && ");
                  strb.append(vn_value.getCode());
                  strb.append(".isDisplayed() ? ");
                  strb.append(vn_value.getCode());
                  strb.append(" : null");
               }
               strb.append(");"+eol+parent.getIndent());
               vn = varList.getNext();
            }
            break;

         case SET_JAVA:
            getCodeJava(strb,this,varList,tk_value,vn_value,setToNull,valueAs);
            break;

         case SET_THREAD:
            // A missing thread item is written as null, and the priority comes from prio_var or
            // else prio_tok.
            strb.append("Factory.setPriority (");
            if(prio_thread != null)
               strb.append(prio_thread.getCode());
            else
               strb.append("null");
            strb.append(",");
            if(prio_var != null)
               strb.append(prio_var.getCode());
            else
               strb.append(getCodeLiteral(prio_tok));
            strb.append(");"+eol);
            strb.append(parent.getIndent());
            break;

         case SET_ADDR_TO_POIN:
         case SET_HANDLE_TO_VAR:
            strb.append(linkage_item.getCode());
            // The source is cast to ObjectVar and its id is linked, not the source item itself.
            strb.append(".link(((ObjectVar)");
            strb.append(vn_value.getCode());
            strb.append(").getId());"+eol);
            break;

         case SET_VAR_TO_JAVA:
            getCodeJavaToVar(strb,parent.getIndent(),varList,vn_value);
            break;

         case SET_EXCEPTION:
            // Writes one Factory.putAction(value.toint(), "ACTION"); call per pair, all on one
            // line, using matching indexes of excValueList and actionList.
            int size_ = excValueList.size();
            Object o_;

            for(int i_ = 0;i_ < size_;i_++) {
               strb.append("Factory.putAction(");
               o_ = excValueList.elementAt(i_);
               if(o_ instanceof VariableName)
                  strb.append(((VariableName)o_).getCode());
               else
                  strb.append(getCodeLiteral(((Token)o_)));
               strb.append(".toint(), \""+actionList.elementAt(i_)+"\"");
               strb.append(");");
            }
            strb.append(eol);
            break;

         case SET_HANDLE_ID:
            vn = varList.getFirst();

            while(vn != null) {
               strb.append("ScrFactory.getGUIEnviroment()");
               strb.append(".setHandleToId(");
               strb.append(vn.getCode());
               strb.append(", ");
               // The literal tk_id wins when present, and the item source is used otherwise.
               if(tk_id != null)
                  strb.append(getCodeLiteral(tk_id));
               else
                  strb.append(vn_value.getCode());
               strb.append(");"+eol+parent.getIndent());
               vn = varList.getNext();
            }
            break;

         case SET_XMS_ADDR_TO_PNT:
            strb.append(linkage_item.getCode());
            strb.append(".setAddress(");
            strb.append(vn_value.getCode());
            // The pointer source is converted with tolong() before it is stored as the target's
            // address.
            strb.append(".tolong());");
            strb.append(eol);
            break;

         case SET_XMS_PNT_TO_ADDR:
            vn = varList.getFirst();

            while(vn != null) {
               strb.append(vn.getCode());
               strb.append(".set(");
               strb.append(vn_value.getCode());
               // Each receiver is set from the source's getAddress(), each on its own indented
               // line.
               strb.append(".getAddress());");
               strb.append(eol);
               strb.append(parent.getIndent());
               vn = varList.getNext();
            }
            
            strb.append(eol);
            break;

         case SET_CAPACITY:
            // t marks the first receiver, which the indent at the top of getCode already covers.
            boolean t = true;
            vn = varList.getFirst();
            while(vn != null) {
               if(t)
                  t = false;
               else
                  strb.append(parent.getIndent());
               strb.append(vn.getCode());
               strb.append(".set(");
               // The subscripts are removed from the source before its code is generated, so the
               // base item is named. They are then passed as the index array, and put back on
               // vn_value for the next receiver.
               SubscriptList indexes = vn_value.getIndexes();
               vn_value.setIndexes(null);
               strb.append(vn_value.getCode());
               vn_value.setIndexes(indexes);
               strb.append(".getDynamicCapacity(new int[] { ");
               // Example: a source TAB(I, J) gives its base-item code followed by
               // .getDynamicCapacity(new int[] { <code of I>,<code of J> }, true). With no
               // subscripts the array is empty.
               if(indexes != null) {
                  boolean firstSub = true;
                  Subscript sub = indexes.getFirst();
                  while(sub != null) {
                     if(firstSub)
                        firstSub = false;
                     else
                        strb.append(",");
                     strb.append(sub.getCode());
                     sub = indexes.getNext();
                  }
               }
               strb.append(" }, true));");
               strb.append(eol);
               vn = varList.getNext();
            }
            break;

         default:
            break;
      }
      getCodeDebugEnd(strb);

      return strb.toString();
   }

   public int getType() { return type; }

   /**
    * These return the live fields, not copies, so a caller that changes the lists changes what
    * getCode emits.
    */
   public VariableNameList getVarList() { return varList; }
   public TokenList getFlagList() { return flagList; }
   public VariableName getVnValue() { return vn_value; }
   public Token getTkValue() { return tk_value; }
   public VariableName getLinkageItem() { return linkage_item; }
   public Vector getEnvNameList() { return envNameList; }
   public Vector getEnvValueList() { return envValueList; }

   /**
    * Writes Factory.cp(literal memory, target, [length]) without the closing parenthesis, because
    * the caller appends ");". A parent with a dimension above 0 is targeted with getCode(true).
    * Otherwise the target is the item's memory plus the offset from getCodeOffset. The length
    * argument is written only when the parent's physical length is above 1.
    */
   private void getMoveCode(StringBuffer strb,Token tk_value, VariableName vn) {
      VariableDeclaration vd = vn.getVarDecl();
      int plen = vn.getVarDecl().getParent().getPhisicLen();
      strb.append("Factory.cp (");
      strb.append(getCodeLiteral(tk_value));
      strb.append(".getMemory(),");
      if(vd.getParent().getDimension() > 0)
         strb.append(vn.getCode(true));
      else {
         strb.append(vn.getCode(false,false,false));
         strb.append(".getMemory(), ");
         vn.getCodeOffset(strb,0,true);
      }
      if (plen > 1) {
         strb.append(", ");
         strb.append(plen);
      }
   }
}
