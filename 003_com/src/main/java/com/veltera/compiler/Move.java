/*
 * Parses one COBOL MOVE statement from the token stream and later generates the Java source that
 * carries it out. The constructor dispatches on the first token to moveCorr, movePos or moveTo.
 * Those parsers fill the shared fields: the source in fromVar or fromToken, the receivers in to
 * and toConv, the mode flags, and for positional moves the precomputed pairs in posVars. check()
 * validates that state, and getCode() reads the same flags to choose a generator. Most generators
 * pick between a direct byte copy (Factory helpers, System.arraycopy or Memory calls) and a moveTo
 * call on the runtime variable, depending on compile options and operand types.
 */
package com.veltera.compiler;

import java.util.Vector;

public class Move extends Verb implements CobolToken,ErrorsNumbers {
    // Opzioni di compilazione.
    private final boolean cudcOpt = pc.getOption("-cudc") != null;
    // the storage is Memory, not byte[], with -xms (StorageSection)
    private final boolean cpOpt = pc.getOption("-xms") != null;
    /**
     * With -cv, a TO written between two receivers (MOVE A TO B TO C) is consumed by the receiver
     * loop in moveTo instead of ending the receiver list.
     */
    private final boolean cvOpt = pc.getOption("-cv") != null;
    /**
     * When set, xOptimizable refuses the raw byte copy for a numeric source whose usage is COMP-3.
     */
    private final boolean xxm28529Opt = pc.getOption("-xxm28529") != null;
    
    /**
     * Set by moveTo when -cmc splits the numeric receivers off a string or alphanumeric source.
     * getCodeToWithConv then emits if(source.moveConv(receiver)) receiver.setZero(); for each of
     * those receivers.
     */
    private boolean cmc;
    /**
     * At most one of fromVar and fromToken is set. Identifiers go to fromVar, and literals and
     * TRUE/FALSE go to fromToken. A null literal leaves both null and sets moveNull.
     */
    private VariableName fromVar;
    private Token fromToken;
    /**
     * CORRESPONDING and POSITIONAL moves put exactly one receiver here, while the plain form may
     * add several. moveTo may later replace this list with one holding only the receivers that
     * were not moved to toConv.
     */
    private VariableNameList to = new VariableNameList(); // vars to which to move
    /**
     * Holds the receivers generated with moveConv instead of moveTo. Under WITH CONVERSION this is
     * the single receiver, and the field is then the same list object as to; otherwise it holds
     * the receivers split off by -xcaec or -cmc.
     */
    private VariableNameList toConv = new VariableNameList(); // vars that will be converted
    
    /**
     * Set by moveCorr. getCode tests it before every other mode.
     */
    private boolean corresponding;  // move corresponding
    /**
     * Set by movePos. getCode tests it right after corresponding and then uses delimitedDefault to
     * pick the positional generator.
     */
    private boolean positional; // move x to y positional
    /**
     * Set when the positional form ends with DELIMITED [BY] DEFAULT. It switches item collection
     * to the Item tree, pair checking to getPositionalDelimitedMoves, and generation to
     * getCodePositionalDelimited.
     */
    private boolean delimitedDefault;
    /**
     * Set by moveConvert when CONVERT or CONVERSION follows the receivers. That form accepts only
     * one receiver.
     */
    private boolean conversion;
    /**
     * Built by moveConvert from an [ON] EXCEPTION phrase. getCodeToWithConv runs it when moveConv
     * returns true and puts notExceptionBlock in its else branch.
     */
    private Block exceptionBlock;
    /**
     * When this is the only block, getCodeToWithConv negates the moveConv result, so the block
     * runs when moveConv returns false.
     */
    private Block notExceptionBlock;
    /**
     * True when the first phrase after CONVERSION began with NOT. It decides which block field
     * that phrase fills and whether a second NOT phrase is looked for afterwards.
     */
    private boolean not;
    /**
     * Set for a boolean or null literal source, or when any receiver is Java-typed. A receiver
     * counts as Java-typed when it is primitive, when it is an object reference for which
     * velteRaVar() is false, or when it is primitive-declared and the source is a literal. getCode
     * then delegates to Set.getCodeJava, and the legality checks are skipped.
     */
    private boolean moveJava;
    /**
     * Set when the source identifier is an object reference or a primitive. getCode then delegates
     * to Set.getCodeJavaToVar, and no conversion phrase is parsed.
     */
    private boolean moveJavaToVar;
    /**
     * Only meaningful together with moveJava; it is passed to Set.getCodeJava and Set.checkJava.
     */
    private boolean moveNull;
    /**
     * Filled by movePos. Plain positional moves store one VariableDeclaration[] {from, to} per
     * matched leaf. Delimited moves store a single Item[] {sourceRoot, receiverRoot}, whose trees
     * drive getCodePositionalDelimited.
     */
    private Vector posVars;
    
    /**
     * Node of the tree built by getPositionalDelimitedItems. A leaf carries only its declaration.
     * grp is set only for an OCCURS entry that has collectable children, and it holds their Items;
     * non-OCCURS groups are flattened into their parent's list. occurs and dynamic copy the
     * declaration's OCCURS and dynamic flags.
     */
    private static class Item {
        final boolean occurs;
        final boolean dynamic;
        final VariableDeclaration vd;
        final Vector grp;
        Item (VariableDeclaration vd, boolean occurs, boolean dynamic) {
            this.vd = vd;
            this.occurs = occurs;
            this.dynamic = dynamic;
            grp = null;
        }
        Item (VariableDeclaration vd,Vector grp, boolean occurs, boolean dynamic) {
            this.grp = grp;
            this.occurs = occurs;
            this.dynamic = dynamic;
            this.vd = vd;
        }
        boolean isGroup () {return grp != null;}
    }
    
    /**
     * The first token read after MOVE picks the parser. CORRESPONDING or CORR goes to moveCorr,
     * and a user name whose word is POSITIONAL goes to movePos. Anything else goes to moveTo,
     * which receives the token already read as the source.
     */
    public Move (Token mainToken, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException,EndOfProgramException {
        super (mainToken, parent, pc, tm, error);
        
        Token copy;
        if ((copy = tm.getToken()).getToknum() == CORRESPONDING || copy.getToknum() == CORR) {
            moveCorr (copy);
        } else if (copy.getToknum() == USERNAME &&
        		copy.getWord().equals("POSITIONAL")) {
            movePos(copy);
        } else {
            moveTo (copy);
            
        }
        // END-MOVE is optional and sets endStmt when present. Any other token is pushed back so
        // the enclosing block reads it.
        if ((copy = tm.getToken ()).getToknum() != END_MOVE) {
            tm.ungetToken();
        } else {
            endStmt = true;
        }
    }
    
    /**
     * Collects into vars, depth first, the leaf declarations below vdl for plain positional moves.
     * Level 88 and 78 entries are skipped, and so are REDEFINES entries together with everything
     * under them. A null list adds nothing.
     */
    private static void getPositionalItems (Vector vars,VariableDeclarationList vdl) {
        if (vdl == null) {
            return;
        }
        for (VariableDeclaration vd = vdl.getFirst();vd != null;vd = vdl.getNext()) {
            if (vd.level == 88 ||
            vd.level == 78 || vd.redefines != null) {
                continue;
            }
            // The entry is added first and removed again if the recursion added anything, so each
            // group is replaced by its leaves in order. Example: 05 A with children 10 B and 10 C,
            // where C carries an 88, yields [B, C]. C stays because its 88 child adds nothing, and
            // A is removed at index oldSize-1.
            vars.addElement(vd);
            int oldSize = vars.size();
            getPositionalItems(vars,vd.children);
            if (vars.size() > oldSize) {
            	vars.removeElementAt(oldSize-1);
            }
        }
    }
    
    /**
     * Builds the Item tree for DELIMITED BY DEFAULT positional moves. The same 88, 78 and
     * REDEFINES entries are skipped. Source and receiver are built with this one routine, so
     * getPositionalDelimitedMoves can compare the two trees position by position.
     */
    private static void getPositionalDelimitedItems (Vector vars,VariableDeclarationList vdl) {
        if (vdl == null) {
            return;
        }
        for (VariableDeclaration vd = vdl.getFirst();vd != null;vd = vdl.getNext()) {
            if (vd.level == 88 ||
            vd.level == 78 || vd.redefines != null) {
                continue;
            }
            boolean occurs = vd.isOccursClause();
            boolean dynamic = vd.isDynamic();
            // An OCCURS entry collects its children into a fresh list that becomes its own Item.
            // Otherwise the children are appended straight into vars, which flattens non-OCCURS
            // groups.
            Vector newItem = occurs ? new Vector() : vars;
            int oldSize = newItem.size();
            getPositionalDelimitedItems(newItem,vd.children);
            Item item = null;
            // When the recursion added items, only an OCCURS group gets an Item, because a
            // non-OCCURS group's children are already in vars. When it added nothing, the entry is
            // treated as a leaf and gets an Item without a list, even if it has OCCURS.
            if (newItem.size() > oldSize) {
            	if (occurs) {
            		item = new Item(vd,newItem,occurs,dynamic);
            	}
            } else {            	
            	item = new Item(vd,occurs,dynamic);
            }
            
            if (item != null) {
            	// OCCURS entries are inserted before the first non-OCCURS entry. Each list
            	// therefore holds its OCCURS entries first, in declaration order, followed by the
            	// rest in declaration order. Example: L1, O1, L2, O2 end up as O1, O2, L1, L2.
            	if (occurs) {
            		int i = 0;
            		for (; i < vars.size();i++) {
            			if (!((Item)vars.elementAt(i)).occurs) {
            				vars.add(i,item);
            				break;
            			}
            		}
            		// Non ho trovato nessun non occurs
            		if (i == vars.size()) {
            			vars.addElement(item);
            		}
            	} else {            		
            		vars.addElement(item);
            	}
            }
        }
    }
    
    /**
     * Pairs source and receiver leaves by position and stops at the shorter list, so surplus items
     * on either side are left alone. Example: source leaves [A, B, C] and receiver leaves [X, Y]
     * give (A, X) and (B, Y), and C is ignored. The first pair that fails illegalMove throws on
     * the receiver item.
     */
    private void getPositionalMoves (Vector from,Vector to) throws GeneralErrorException {
        int toNdx = 0;
        for (int fromNdx = 0; fromNdx < from.size() && toNdx < to.size(); fromNdx++,toNdx++) {
            VariableDeclaration fromVar = (VariableDeclaration) from.elementAt(fromNdx);
            VariableDeclaration toVar = (VariableDeclaration) to.elementAt(toNdx);
            if (illegalMove(fromVar,toVar)) {
                throw new GeneralErrorException (E_ILLEGAL_RECEIVER, S_S_ERROR,toVar.getNameToken(), toVar.getName(), error);
            }
            posVars.addElement(new VariableDeclaration[] {fromVar,toVar});
        }
    }
    
    /**
     * Validates the two Item trees rather than recording pairs. Both lists must have equal length,
     * and each pair must agree on being a group and on OCCURS; group pairs are checked
     * recursively. Shape errors are reported on the statement's receiver name, not on the item.
     * dynamic carries down whether a dynamic receiver encloses the current level.
     */
    private void getPositionalDelimitedMoves (Vector from,Vector to,boolean dynamic) throws GeneralErrorException {
        if (from.size() != to.size()) {
            throw new GeneralErrorException(E_ILLEGAL_MOVE_POS_DELIM, S_S_ERROR,this.to.getFirst().getNameToken(), this.to.getFirst().getName(), error);
        }
        int toNdx = 0;
        for (int fromNdx = 0; fromNdx < from.size() && toNdx < to.size(); fromNdx++,toNdx++) {
            Item fromVar = (Item) from.elementAt(fromNdx);
            Item toVar = (Item) to.elementAt(toNdx);
            if (fromVar.isGroup () != toVar.isGroup() || fromVar.occurs != toVar.occurs) {
                throw new GeneralErrorException (E_ILLEGAL_MOVE_POS_DELIM, S_S_ERROR,this.to.getFirst().getNameToken(), this.to.getFirst().getName(), error);
            }
            // A dynamic receiver that is not dynamic-initialized only produces a warning, and the
            // pair is still processed.
            if (toVar.vd.isDynamic() && !toVar.vd.isDynamicInitialized()) {
                error.print (W_MISSING_INITIALIZED_MOVE_POS_DELIM,S_WARNING,toVar.vd.getNameToken(),toVar.vd.getName());
            }
            // Group pairs recurse with dynamic widened by this receiver, so leaves anywhere below
            // a dynamic receiver get the VALUE check.
            if (fromVar.isGroup()) {
                getPositionalDelimitedMoves(fromVar.grp,toVar.grp,dynamic || toVar.vd.isDynamic());
            } else {                
                if (illegalMove(fromVar.vd,toVar.vd)) {
                    throw new GeneralErrorException (E_ILLEGAL_RECEIVER,S_S_ERROR, toVar.vd.getNameToken(), toVar.vd.getName(), error);
                }
                // The warning needs a dynamic context, no VALUE token on the leaf itself, and none
                // inherited through hasParentValue.
                if ((dynamic || toVar.vd.isDynamic()) && toVar.vd.getValueToken() == null && !toVar.vd.hasParentValue()) {
                    // Dynamic Item <ITEM> without DYNAMIC initialization.
                    error.print(W_MISSING_VALUE_MOVE_POS_DELIM,S_WARNING,toVar.vd.getNameToken(),toVar.vd.getName());
                }
            }
        }
    }
    
    
    /**
     * Parses MOVE POSITIONAL source TO receiver with an optional DELIMITED phrase. Both operands
     * must be whole group names without a sub-value, and each must yield at least one collectable
     * item. The parsed pairs or trees are left in posVars, and both groups are marked fully used.
     */
    private void movePos (Token mv) throws GeneralErrorException,EndOfProgramException {
        positional = true;
        Token copy = tm.getToken();
        
        if (copy.getToknum() != USERNAME) {
            throw new GeneralErrorException (E_DATA_NAME_EXPECTED, S_S_ERROR,copy,copy.getWord(),error);
        } else {
            tm.ungetToken();
            fromVar = VariableName.get (tm, error,pc,GetVarOpts.DYN_GRP_ALLOW);
            if (fromVar.hasSubValue()) {
                throw new GeneralErrorException (E_MUST_BE_GROUP, S_S_ERROR,fromVar.getNameToken(),fromVar.getName(),error);
            }
        }
        
        if ((copy = tm.getToken()).getToknum() != TO) {
            throw new ExpectedFoundException (copy, error, "TO");
        }
        
        copy = tm.getToken();
        if (copy.getToknum() == USERNAME) {
            tm.ungetToken();
            VariableName to = VariableName.get (tm, error,pc,GetVarOpts.DYN_GRP_ALLOW);
            if (to.hasSubValue()) {
                throw new GeneralErrorException (E_MUST_BE_GROUP, S_S_ERROR,to.getNameToken(),to.getName(),error);
            }
            
            // The optional suffix is DELIMITED, then an optional BY, the required DEFAULT and an
            // optional VALUE. Any other word after DELIMITED [BY] raises UnexpectedTokenException.
            if (tm.getToken().getToknum() == DELIMITED) {
                copy = tm.getToken();
                if (copy.getToknum() == BY) {
                    copy = tm.getToken();
                }
                if (copy.getToknum() != DEFAULT) {
                    throw new UnexpectedTokenException(copy, error);
                }
                delimitedDefault = true;
                if ((copy = tm.getToken()).getToknum() != VALUE) {
                    tm.ungetToken();
                }
            } else {
                tm.ungetToken();
            }
            Vector fromVars = new Vector();
            // The routine is chosen by delimitedDefault, so plain moves compare flat leaf lists
            // and delimited moves compare Item trees.
            if (delimitedDefault) {
                getPositionalDelimitedItems (fromVars,fromVar.getVarDecl().children);
            } else {
                getPositionalItems (fromVars,fromVar.getVarDecl().children);
            }
            // A group whose children are all 88, 78 or REDEFINES entries, or one with no children,
            // yields nothing and is rejected as not a group.
            if (fromVars.size() == 0) {
                throw new GeneralErrorException (E_MUST_BE_GROUP, S_S_ERROR,
                fromVar.getNameToken(),fromVar.getName(),error);
            }
            
            Vector toVars = new Vector();
            if (delimitedDefault) {
                getPositionalDelimitedItems(toVars,to.getVarDecl().children);
            } else {
                getPositionalItems (toVars,to.getVarDecl().children);
            }
            
            if (toVars.size() == 0) {
                throw new GeneralErrorException (E_MUST_BE_GROUP, S_S_ERROR,to.getNameToken(),to.getName(),error);
            }
            // The receiver joins the to list only after both item lists proved non-empty.
            this.to.addItem(to);
            
            posVars = new Vector();
            
            if (delimitedDefault) {
                // Delimited moves are only validated here. The trees themselves are stored below
                // as the two root Items and walked at generation time.
                getPositionalDelimitedMoves (fromVars,toVars,false);
                // A root counts as occurring when its declared dimension exceeds the subscripts
                // written with it. The dynamic dimension is tested first, and only if it does not
                // exceed is the static one tried. Example: a source with getDimension 2 written
                // with one subscript gives fromDim 1, fromDyn false and fromOcc true.
                int fromDim = fromVar.getIndexes() != null ? fromVar.getIndexes().getItemNum() : 0;
                boolean fromDyn = fromVar.getVarDecl().getDyDimension() > fromDim;
                boolean fromOcc = fromDyn;
                if (!fromDyn) {
                    fromOcc = fromVar.getVarDecl().getDimension() > fromDim;
                }
                int toDim = to.getIndexes() != null ? to.getIndexes().getItemNum() : 0;
                boolean toDyn = to.getVarDecl().getDyDimension() > toDim;
                boolean toOcc = toDyn;
                if (!toDyn) {
                    toOcc = to.getVarDecl().getDimension() > toDim; // Consider dimension not dynamicDimension.
                }
                posVars.addElement(
                	new Item [] {
                		new Item(fromVar.getVarDecl(),fromVars,fromOcc,fromDyn),
                		new Item(to.getVarDecl(),toVars,toOcc,toDyn)
                	}
                );
            } else {
                getPositionalMoves(fromVars,toVars);
            }
            fromVar.getVarDecl().setUsedAll();
            to.getVarDecl().setUsedAll();
        } else {
            // Anything but a user name after TO is reported as a missing receiver at that token.
            throw new GeneralErrorException (E_MISSING_RECEIVER, S_S_ERROR,copy,"",error);
        }
    }
    
    /**
     * Parses MOVE CORRESPONDING source TO receiver. Both operands must be groups with at least one
     * child, and the receiver may not be a property accessor. The move is rejected if any
     * same-named pair fails illegalMoveCorrDet.
     */
    private void moveCorr (Token mv) throws GeneralErrorException,EndOfProgramException {
        corresponding = true;
        VariableName to; Token copy;
        if ((copy = tm.getToken()).getToknum() != USERNAME) {// prendo il from
            throw new GeneralErrorException (E_DATA_NAME_EXPECTED, S_S_ERROR,copy,copy.getWord(),error);
        } else {// move corr
            tm.ungetToken();
            fromVar = VariableName.get (tm, error,pc,GetVarOpts.DYN_GRP_ALLOW);
	    fromVar.getVarDecl().setUsedAll();
            // The error points at the first token of the source name, which copy still holds after
            // being pushed back.
            if (fromVar.getVarDecl().getChildren().getItemNum() < 1) {
                throw new GeneralErrorException (E_MUST_BE_GROUP, S_S_ERROR,copy,copy.getWord(),error);
            }
        }
        
        if ((copy = tm.getToken()).getToknum() != TO) { // prendo il TO
            throw new ExpectedFoundException (copy, error, "TO");
        }
        
        copy = tm.getToken();
        if (copy.getToknum() == USERNAME) {
            tm.ungetToken();
            to = VariableName.get (tm, error,pc,GetVarOpts.DYN_GRP_ALLOW);
            // A receiver for which isSetGetProperty is true is rejected as a type clash before any
            // other check.
            if(to.isSetGetProperty()) {
            	throw new GeneralErrorException(E_TYPE_CLASH,S_S_ERROR,to.getNameToken(),to.getNameToken().getWord(),error);
            }
            to.getVarDecl().setUsedAll();
            if (to.getVarDecl().getChildren().getItemNum() < 1) {
                throw new GeneralErrorException (E_MUST_BE_GROUP, S_S_ERROR,copy,copy.getWord(),error);
            }
        } else {
            throw new GeneralErrorException (E_MISSING_RECEIVER, S_S_ERROR,copy,"",error);
        }
        
        String res;
        // illegalMoveCorr returns an empty string when every same-named pair is legal. Otherwise
        // its comma-joined receiver item names become the error text.
        if (!(res = illegalMoveCorr(fromVar,to)).equals("")) {
            throw new GeneralErrorException (E_ILLEGAL_RECEIVER,S_S_ERROR, to.getNameToken(), res, error);
        }
        this.to.addItem (to);
    }
    
    /**
     * Parses the plain form: a literal, TRUE/FALSE, null or identifier source, then TO, one or
     * more receivers, and an optional conversion phrase. It classifies the move into the Java
     * path, the conversion path or the ordinary path. On the ordinary path it decides, under
     * -xcaec or -cmc, which receivers go to toConv, and it may print the -wmwc and -watn warnings.
     */
    private void moveTo (Token copy) throws GeneralErrorException,EndOfProgramException {
        switch (copy.getToknum()) {
        case STR_LITERAL:
        case INT_LITERAL:
        case FLT_LITERAL:
            // A null literal leaves fromToken null; the move is generated by Set.getCodeJava with
            // moveNull set.
            if (copy.isNull()) {
                moveJava = true;
                moveNull = true;
                break;
            }
            fromToken = copy;
            break;
        case FALSE:
        case TRUE:
            moveJava = true;
            fromToken = copy;
            break;
        case USERNAME:
            // ALL before an identifier is reported through error.print without throwing, so
            // parsing carries on with the identifier.
            if (copy.isAll()) {
                error.print (E_INVALID_ALL, S_R_ERROR,copy,"ALL "+copy.getWord());
            }
            tm.ungetToken();
            fromVar = VariableName.getAny (tm, error, null,pc,GetVarOpts.DYN_GRP_ALLOW);
            // An object-reference or primitive source takes the Java path. A void-typed or factory
            // source is rejected first.
            if (fromVar != null && (fromVar.isObjectReference() || fromVar.isPrimitive())) {
                MyClass type = fromVar.getType();
                if (type != null && type.getName().equals("void")) {
                    throw new GeneralErrorException (E_VOID_TYPE_NOT_ALLOWED, S_S_ERROR,fromVar.getNameToken(),fromVar.getName(),error);
                }
                if (fromVar.isFactory()) {
                    throw new GeneralErrorException(E_OBJECT_EXPECTED,S_S_ERROR, fromVar.getNameToken(), fromVar.getName(), error);
                }
                moveJavaToVar = true;
            }
            break;
        default:
            throw new UnexpectedTokenException (keyWord, error);
        }
        if ((copy = tm.getToken()).getToknum() != TO) {
            throw new ExpectedFoundException (copy, error, "TO");
        }
        
        // Receivers are read while user names follow. The first other token stays in copy, and
        // either moveConvert or the pushback at the end deals with it.
        while ((copy = tm.getToken()).getToknum() == USERNAME) {
            tm.ungetToken();
            VariableName to = VariableName.getAny (tm, error, parent,pc,new GetVarOpts(this,1,true));
            // moveJava only accumulates: once a receiver sets it, the legality check below is
            // skipped for that receiver and every later one. Receivers before it were already
            // checked against the non-Java rules.
            moveJava = moveJava || (fromToken != null && to.getVarDecl().isPrimitive()) || 
                (to.isObjectReference() && !to.velteRaVar()) || to.isPrimitive();
            MyClass type = to.getType();
            if (type != null && type.getName().equals("void")) {
                throw new GeneralErrorException (E_VOID_TYPE_NOT_ALLOWED, S_S_ERROR,to.getNameToken(),to.getName(),error);
            }           
            
            if (!(moveJava || moveJavaToVar)) {  
                int err;
                VariableName[] toArray = {to};
                // illegalMove writes the operand to blame into toArray[0]. For an identifier
                // source that may be the source itself; for a literal source it is always the
                // receiver.
                if ((err = fromToken != null ? illegalMove (fromToken,to) : illegalMove(fromVar,to,toArray)) != 0) {
                    throw new GeneralErrorException (err,S_S_ERROR, toArray[0].getNameToken(), toArray[0].getName(), error);
                }
            }
            this.to.addItem (to);
            if (cvOpt && tm.getToken().getToknum() != TO) {
                tm.ungetToken();
            }
        }
        // A TO with no user name after it leaves the list empty and is reported at the token that
        // followed.
        if (to.getItemNum() == 0) {
            throw new GeneralErrorException (E_MISSING_RECEIVER, S_S_ERROR,copy,"",error);
        }
        
        if (!(moveJava || moveJavaToVar)) {
            // moveConvert consumes the token in copy when it starts a conversion phrase; otherwise
            // it pushes the token back.
            moveConvert(copy);
            // identifico i to che vogliono move e convert
            if (conversion) {
                // With conversion there is exactly one receiver, and toConv becomes the same list
                // object as to.
                toConv = to;
            } else if ((fromToken != null && fromToken.getToknum() == STR_LITERAL) ||
            		(fromVar != null && !fromVar.isNumeric())) {
            	// -xcaec is tested before -cmc. Only numeric-edited receivers move to toConv and
            	// get moveConv; all others stay in to for the ordinary path.
            	if (pc.getOption("-xcaec") != null) {
            		// move string to <edit>
            		// move string to number <all to edit> -> divide moveToWithConv
            		VariableNameList newTo = new VariableNameList();
            		for (VariableName vn = to.getFirst (); vn != null; vn = to.getNext ()) {
            			if (vn.isNumeric () && vn.isEdited ()) {
            				toConv.addItem (vn);
            			} else {
            				newTo.addItem (vn);
            			}
            		}
            		to = newTo;
            	} else if (((fromToken == null || fromToken.isAll ()) && (fromVar == null || fromVar.getVarDecl ().isGroup ())) ||
            			   pc.getOption("-cmc") == null) {
            		// continue normally
            	} else {
            		// move string to <numeric>
            		cmc = true;
            		// Reached only with -cmc when the source is neither an ALL literal nor a group
            		// item. cmc has just been set, so every numeric receiver moved to toConv is
            		// generated as a guarded moveConv followed by setZero. Non-numeric receivers
            		// stay in to.
            		VariableNameList newTo = new VariableNameList();
            		for (VariableName vn = to.getFirst (); vn != null; vn = to.getNext ()) {
            			if (vn.isNumeric ()) {
            				toConv.addItem (vn);
            			} else {
            				newTo.addItem (vn);
            			}
            		}
            		to = newTo;
            	}
            }
            
            // The loop sets hasNotNumeric when any receiver in toConv is numeric, whatever its
            // name suggests. hasNotNumericWithOutDec is set when one of them is also an integer:
            // not floating point and with zero decimals. The source length is the literal's real
            // length or the identifier's variable length.
            if (!toConv.isEmpty() && pc.getOption("-wmwc") != null) {
            	// Warn when the source is longer than what can be converted into the numeric targets.
            	boolean hasNotNumeric = false;
            	boolean hasNotNumericWithOutDec = false;
            	int len;
            	for (VariableName v = toConv.getFirst (); v != null; v = toConv.getNext ()) {
            		VariableDeclaration vd = v.getVarDecl ();
            		boolean numeric = v.isNumeric ();
            		hasNotNumeric |= numeric;
            		hasNotNumericWithOutDec |= numeric && !vd.isFloatingPoint () && (vd.getDecimals () == 0 ? true : false);
            	}
            	if (hasNotNumeric) {
            		// Example: converting into a PIC 9(5) receiver sets the limit to 31, so a
            		// 40-character literal source warns and a 20-character one does not. With only
            		// decimal or floating-point numeric receivers the limit is 32.
            		int maxLen = hasNotNumericWithOutDec ? 31 : 32;
            		len = (fromToken != null ? fromToken.getRealLength () : fromVar.getVariableLength());
					if (len > maxLen) {
	            		Token t = fromToken != null ? fromToken : fromVar.getNameToken ();
	            		error.print (W_ILLEGAL_MOVE_CONVERT_SIZE,S_WARNING,t, t.getWord ());
	            	}
				}
            }
            // Applies only without conversion, with receivers left in to, and with a string
            // literal or non-numeric identifier source. The loop stops at the first numeric
            // receiver, and a single warning is printed on the source.
            if (!conversion && !to.isEmpty () && pc.getOption("-watn") != null &&
            		((fromToken != null && fromToken.getToknum() == STR_LITERAL) ||
            		 (fromVar != null && !fromVar.isNumeric()))) {
            	// Warn when a non numeric source is moved to a numeric field.
            	boolean hasNotNumeric = false;
            	for (VariableName v = to.getFirst (); v != null && !hasNotNumeric; v = to.getNext ()) {
            		hasNotNumeric |= v.isNumeric ();
            	}
            	if (hasNotNumeric) {
            		Token t = fromToken != null ? fromToken : fromVar.getNameToken ();
            		error.print (W_MOVE_FROM_ALPHANUM_TO_NUM,S_WARNING,t,t.getWord ());
            	}
            }
        } else {
            // Java moves take no conversion phrase, so the token after the receivers is returned
            // to the stream.
            tm.ungetToken();
        }
    }
    
    
    
    /**
     * Parses [WITH] CONVERT|CONVERSION, then an optional first phrase [NOT] [ON] EXCEPTION with
     * its block, then an optional second NOT [ON] EXCEPTION. copy is the token left after the
     * receivers. If it is not a conversion keyword and no WITH came before it, it is pushed back
     * and nothing changes. WITH followed by anything else throws.
     */
    private void moveConvert (Token copy) throws GeneralErrorException,EndOfProgramException {
        if (copy.getToknum() == WITH) {
            copy = tm.getToken();
            if (copy.getToknum() != CONVERT && copy.getToknum() != CONVERSION) {
                throw new ExpectedFoundException (copy, error, "'CONVERSION' | 'CONVERT'");
            }
        }
        if (copy.getToknum() != CONVERT && copy.getToknum() != CONVERSION) {
            tm.ungetToken();
            return;
        }
        conversion = true;
        
        if (to.getItemNum() > 1) { // la conversione ammette un solo to
            throw new ExpectedFoundException (to.getLast ().getNameToken (), error, "'WITH'");
        }
        
        copy = tm.getToken();
        // This local shadows the CONVERSION token constant for the rest of the method. It records
        // whether an ON was consumed, so that the ON can be pushed back.
        boolean CONVERSION = false;
        if (copy.getToknum() == NOT || copy.getToknum() == ON || copy.getToknum() == EXCEPTION) {
            if (copy.getToknum() == NOT) {
                not = true;
                copy = tm.getToken();
            }
            if (copy.getToknum() == ON) {
                CONVERSION = true;
                copy = tm.getToken();
            }
            if (copy.getToknum() == EXCEPTION) {
                if (not) {
                    // A leading NOT means the first phrase is NOT EXCEPTION. The two Block
                    // constructions differ in their final argument and in the field they fill.
                    notExceptionBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1,2);
                } else {
                    exceptionBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1,1);
                }
                // controllo se segue un NOT
                TokenManager.Marker mark = tm.getMarker();
                tm.setMarker(mark);
                
                copy = tm.getToken();
                // A second NOT [ON] EXCEPTION phrase is looked for only when the first phrase was
                // a plain EXCEPTION.
                if (!not && copy.getToknum() == NOT) {
                    // forse c'è un NOT
                    Token t = tm.getToken();
                    if (t.getToknum() == ON) {t=tm.getToken();CONVERSION=true;}
                    if (t.getToknum() == EXCEPTION) {
                        notExceptionBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1);
                    } else {
                        tm.rewindToMarker(mark);
                    }
                } else {// non c'è notBlock resetto il copy
                    tm.ungetToken();
                }
            } else {// niente exceptionBlock, resetto i token letti
                // No EXCEPTION followed, so one token is pushed back for the current token and one
                // each for the NOT and the ON, if they were read.
                tm.ungetToken();
                if (not) tm.ungetToken();
                if (CONVERSION) tm.ungetToken();
            }
        } else {// niente not/size/exception resetto il copy
            // No exception phrase at all, so the token after CONVERT or CONVERSION is pushed back.
            tm.ungetToken();
        }
    }
    
    /**
     * Wraps the delimited positional move in a Java block. The receiver gets initialize(null,
     * null, false) before any item is copied, so items the generated loops skip keep the state
     * that call gives them. The recursion then starts at depth 0 with the two root Items, their
     * written subscripts, and no dynamic context.
     */
    private void getCodePositionalDelimited (StringBuffer buff) {
        buff.append("{"+eol);
        
        Item items [] = (Item[])posVars.elementAt(0);
        buff.append(parent.getIndent());
        buff.append("   ");
        buff.append(to.getFirst().getCode());
        buff.append(".initialize(null, null, false);");
        buff.append(eol);
        getCodePositionalDelimited (items,
        new SubscriptList [] {fromVar.getIndexes(), to.getFirst().getIndexes()},
        false,new boolean [] {false,false},0,buff,new StringBuffer(),new StringBuffer());
        buff.append(eol+parent.getIndent()+"}"+eol);
    }
    
    /**
     * Recursive generator for one group level. An OCCURS source item opens a for loop over its
     * occurrences and either emits the leaf move or recurses for a group. A non-OCCURS item inside
     * an enclosing loop (dynamic true) defers its move to moves and, under a dynamic receiver,
     * adds a !isDynamicDefault test to ifs. Any other item is moved directly into buff. vari
     * records whether a dynamic item was met so far on the source and receiver sides.
     */
    private void getCodePositionalDelimited (Item[] items, SubscriptList[] subs, boolean dynamic, boolean[] vari,int depth, StringBuffer buff, StringBuffer moves,StringBuffer ifs) {
        StringBuffer indent = new StringBuffer(parent.getIndent()+"   ");
        for (int i = 0;i < depth;i++) indent.append("   ");
        String okVar = null;
        String fromN = null;
        String toN = null;
        // count comes from the source group. getPositionalDelimitedMoves already required both
        // groups to have the same length and matching group and OCCURS shape.
        int count = items[0].grp.size();
        for (int i = 0; i < count; i++) {
            Item from = (Item)items[0].grp.elementAt (i);
            Item to = (Item)items[1].grp.elementAt (i);
            VariableName fromVar = new VariableName(from.vd);
            VariableName toVar = new VariableName (to.vd);
            // Each child starts from new lists seeded with the enclosing subscripts, and only its
            // own loop index is added to them.
            SubscriptList toSubs = new SubscriptList();
            if (subs[1] != null) {
                toSubs.addListObject(subs[1]);
            }            
            SubscriptList fromSubs = new SubscriptList();
            if (subs[0] != null) {
                fromSubs.addListObject(subs[0]);
            }
            
            // moveDyn is true when this receiver item, or any receiver level above it, is dynamic.
            // Such moves are guarded by isDynamicDefault tests and can stop a loop early.
            boolean moveDyn = vari[1] || to.dynamic;
            if (from.occurs) {                
                // Generated names combine depth and getUniqueId, which keeps the loop variables of
                // nested and sibling OCCURS levels apart in one Java block.
                String idxVar = "$idx"+depth+"_"+getUniqueId();
                if (!to.dynamic) {
                    toN = "$toN"+depth+"_"+getUniqueId();
                }
                fromN = "$fromN"+depth+"_"+getUniqueId();
                
                // okVar exists only below the top level, because only a nested loop reports to an
                // enclosing if chain.
                if (depth > 0) {
                    okVar = "$ok"+depth+"_"+getUniqueId();
                }
                buff.append(indent);
                buff.append("int ");
                Subscript idx = Subscript.get (idxVar);
                buff.append (idxVar);
                buff.append(" = 1;");buff.append(eol);
                if (!to.dynamic) {                    
                    buff.append (indent);
                    buff.append("int ");
                    buff.append (toN);buff.append(" = ");
                    buff.append(toVar.getCode());buff.append(".getLastDimension()");buff.append(";");buff.append(eol);
                }
                if (depth > 0) {
                    buff.append (indent);
                    buff.append("boolean ");
                    buff.append (okVar);
                    buff.append(" = false;");
                    buff.append(eol);
                }
                buff.append(indent);
                buff.append("int ");
                buff.append(fromN);buff.append(" = ");
                // A dynamic source's count is its run-time capacity at the current subscripts,
                // passing new int[0] when there are none. A fixed source uses getLastDimension.
                if (from.dynamic) {
                    buff.append(fromVar.getCode());
                    buff.append(".getDynamicCapacity");
                    if (fromSubs.getItemNum () == 0) {
                        buff.append("(new int[0])");
                    } else {
                        fromSubs.getCodeNum(buff,true);
                    }
                } else {
                    buff.append(fromVar.getCode());buff.append(".getLastDimension()");
                }
                buff.append(";");buff.append(eol);
                // The loop index is appended to both subscript lists, so everything generated
                // inside the loop addresses occurrence idx on both sides.
                toSubs.addItem(idx);
                fromSubs.addItem(idx);
                // Simulo il perform for
                buff.append(indent);
                // Example: a source OCCURS 10 and a fixed receiver OCCURS 5 give idx <= fromN &&
                // idx <= toN, so five occurrences move. With a dynamic receiver only the source
                // count limits the loop.
                buff.append("for( ; ");
                buff.append(idxVar);buff.append(" <= ");buff.append (fromN);
                // Metto il limite dell'array solo se il to non è dinamico.
                if (!to.dynamic) {
                    buff.append(" && ");buff.append(idxVar);buff.append(" <= ");buff.append (toN);
                }
                buff.append("; ");
                buff.append(idxVar);buff.append("++) {");buff.append(eol);
                if (from.isGroup()) {
                    StringBuffer preIfs = new StringBuffer();
                    StringBuffer immediateMoves = new StringBuffer();
                    StringBuffer preMoves = new StringBuffer();
                    // The nested level writes its declarations and loops to immediateMoves, its
                    // deferred moves to preMoves, and its deferred tests to preIfs, so this level
                    // can order them.
                    getCodePositionalDelimited(new Item[] {from,to},new SubscriptList[] {fromSubs,toSubs},dynamic || from.occurs,new boolean[] {vari [0] || from.dynamic,moveDyn},depth+1,immediateMoves,preMoves,preIfs);
                    
                    // With a dynamic receiver, the output order is nested declarations and loops,
                    // then the if built from the deferred tests, then the deferred moves, then the
                    // closing else. Without one, only the nested declarations, loops and deferred
                    // moves are appended.
                    if (moveDyn) {
                        buff.append(immediateMoves);
                        buff.append(preIfs);
                        buff.append(preMoves);
                        // okVar, declared false before the loop at nested depths, is set when an
                        // occurrence is copied. It is then ORed into the caller's if chain, which
                        // is closed with ") {" after the last child.
                        if (okVar != null) {
                            buff.append(indent);buff.append("      "); 
                            buff.append(okVar);buff.append(" = true;");buff.append(eol);
                            if (ifs.length() == 0) {
                                ifs.append(indent);
                                ifs.append("if(");
                            } else {
                                ifs.append(" || ");
                            }
                            ifs.append(okVar);
                            if (i == count-1) {
                                ifs.append(") {");
                                ifs.append(eol);
                            }
                        }
                        buff.append(indent);
                        // "} else break;" closes the if opened by the nested tests, so the loop
                        // stops at the first occurrence where nothing was copied.
                        buff.append("   } else ");buff.append ("break;");buff.append(eol);
                    } else {
                        buff.append(immediateMoves);
                        buff.append(preMoves);
                    }
                } else {
                    // An OCCURS leaf under a dynamic receiver is copied occurrence by occurrence
                    // until one has isDynamicDefault true, and then the loop breaks.
                    if (moveDyn) {
                        fromVar.setIndexes(fromSubs);
                        buff.append(indent);
                        buff.append("   if(!");
                        buff.append(toVar.getCode());buff.append(".isDynamicDefault(");
                        buff.append(fromVar.getCode());buff.append(")) ");
                        buff.append("{");buff.append(eol);                        
                    }
                    buff.append(indent);
                    buff.append ("      ");
                    getCodePositional(buff,fromVar,toVar,from.vd,to.vd,fromSubs, toSubs);
                    if (moveDyn) {
                        if (okVar != null) {
                            buff.append(indent);buff.append("      "); 
                            buff.append(okVar);buff.append(" = true;");buff.append(eol);
                            if (ifs.length() == 0) {
                                ifs.append(indent);
                                ifs.append("if(");
                            } else {
                                ifs.append(" || ");
                            }
                            ifs.append(okVar);
                            if (i == count-1) {
                                ifs.append(") {");
                                ifs.append(eol);
                            }
                        }
                        buff.append(indent);
                        buff.append("   } else ");buff.append ("break;");buff.append(eol);
                    }
                }
                buff.append(indent);buff.append("}");buff.append(eol);
            } else if (dynamic) {
                if (moveDyn) {
                	fromVar.setIndexes(fromSubs);
                	if (ifs.length () == 0) {
                		ifs.append(indent);
                		ifs.append("if(");
                	} else {
                		ifs.append(" || ");
                	}
                	ifs.append("!");
                	ifs.append(toVar.getCode());ifs.append(".isDynamicDefault(");
                	ifs.append(fromVar.getCode());ifs.append(")");
                	if (i == count-1) {
                		ifs.append(") {");
                		ifs.append(eol);
                	}                	
                }
                moves.append(indent);
                if (moveDyn) {
                    moves.append ("   ");
                }
                getCodePositional(moves,fromVar,toVar,from.vd,to.vd,fromSubs, toSubs);
            } else {
                // Outside any loop, the item is moved at once.
                buff.append(indent);
                getCodePositional(buff,fromVar,toVar,from.vd,to.vd,fromSubs, toSubs);
            }
        }
    }
    
    /**
     * Generates plain positional moves from the {from, to} pairs in posVars, after initializing
     * the receiver. For each side it computes the dimensions left unsubscripted: the dynamic
     * dimension if there is one, otherwise the static one, minus the subscripts written in the
     * statement. If one side has none, the other side's free dimensions are fixed at occurrence 1
     * and a single move is emitted. Otherwise nested for loops are generated.
     */
    private void getCodePositional (StringBuffer buff) {
        SubscriptList fromSubs = fromVar.getIndexes();
        SubscriptList toSubs = to.getFirst().getIndexes();
        boolean first = true;
        buff.append("{"+eol);
        buff.append(parent.getIndent());
        buff.append("   ");
        buff.append(to.getFirst().getCode());
        buff.append(".initialize(null, null, false);");
        buff.append(eol);
        
        for (int i = 0; i < posVars.size(); i++) {
            VariableDeclaration vars[] = (VariableDeclaration[])posVars.elementAt (i);
            if (first) {
                first = false;
            } else {
                buff.append(eol);
                buff.append(parent.getIndent());
            }
            VariableDeclaration fromVar = vars[0];
            VariableDeclaration toVar = vars[1];
            // Example: a source leaf OCCURS 3 inside a group OCCURS 4 has dimension 2, so with no
            // written subscripts fromDim is 2. A receiver leaf OCCURS 5 gives toDim 1.
            boolean fromDy = fromVar.getDyDimension() > 0;
            int fromDim = fromDy ? fromVar.getDyDimension() : fromVar.getDimension();
            if (fromSubs != null) {
                fromDim -= fromSubs.getItemNum();
            }
            boolean toDy = toVar.getDyDimension() > 0;
            int toDim = toDy ? toVar.getDyDimension() : toVar.getDimension ();
            if (toSubs != null) {
                toDim -= toSubs.getItemNum();
            }
            
            VariableName fromMap = new VariableName (fromVar);
            VariableName toMap = new VariableName (toVar);
            // Non ho ocurrence solo posizionale.
            if (fromDim == 0) {
                // Source fully subscripted: every free receiver dimension is fixed at 1, so only
                // the first occurrence along those dimensions is filled.
                SubscriptList lists = new SubscriptList();
                if (toSubs != null) {
                    lists.addListObject(toSubs);
                }
                for (int dim = 0; dim < toDim;dim++) lists.addItem(Subscript.get ("1"));
                getCodePositional (buff,fromMap,toMap,fromVar,toVar,fromSubs,lists);
            } else if (toDim == 0) {
                // Receiver fully subscripted: the source's free dimensions are fixed at 1, so its
                // first occurrence is what gets copied.
                SubscriptList lists = new SubscriptList();
                if (fromSubs != null) {
                    lists.addListObject(fromSubs);
                }
                for (int dim = 0; dim < fromDim;dim++) lists.addItem(Subscript.get ("1"));
                getCodePositional (buff,fromMap,toMap,fromVar,toVar,lists,toSubs);
            } else {         
                // Cerco qual'e la dimensione minore.
                int ndim = Math.min(fromDim,toDim);
                
                // Le dimensioni oltre la minore vengono fissate a 1.
                SubscriptList listsTo = new SubscriptList();
                // Loops run over the smaller number of free dimensions, and the surplus outer
                // dimensions on the larger side are fixed at 1. Example: fromDim 2 and toDim 1
                // give ndim 1, the source addressed as (1, idx) and the receiver as (idx).
                if (toSubs != null) {
                    listsTo.addListObject (toSubs);
                }
                for (int dim = ndim;dim < toDim;dim++) listsTo.addItem(Subscript.get ("1"));
                
                SubscriptList listsFrom = new SubscriptList();
                if (fromSubs != null) {
                    listsFrom.addListObject (fromSubs);
                }
                for (int dim = ndim;dim < fromDim;dim++) listsFrom.addItem(Subscript.get ("1"));
                
                String fromNName[] = null;
                String toNName[] = null;
                StringBuffer indent = null;
                // Outer loop bounds of fixed sides are compile-time OCCURS counts from
                // getDimSizes. Dynamic sides get null here and use run-time calls instead.
                int toDimsSize[] = toDy ? null : getDimSizes (toVar,ndim);
                int fromDimsSize[] = fromDy ? null : getDimSizes (fromVar,ndim);
                // Each pass declares one index starting at 1 plus the bound variables, and opens a
                // for loop. Indentation grows by three spaces per dimension.
                for (int dim = 0;dim < ndim;dim++) {
                    String idxVar = "$idx_"+getUniqueId();
                    if (!toDy) {
                        // A new array is made on each pass, and only the slot for the current
                        // dimension is filled and read.
                        toNName = new String [ndim+1];
                        toNName [dim+1] = "$toN_"+getUniqueId();
                    }
                    fromNName = new String [ndim+1];
                    fromNName [dim+1] = "$fromN_"+getUniqueId();
                    indent = new StringBuffer("   ");
                    if (dim > 0) {
                        int level = dim*3;
                        for (int j = 0; j < level;j++) indent.append(' ');
                    }
                    buff.append (indent);
                    buff.append("int ");
                    Subscript idx = Subscript.get (idxVar);
                    buff.append (idxVar);
                    buff.append(" = 1;");buff.append(eol);
                    
                    // Controllo se ho un indexes dinamico.
                    if (!toDy) {
                        buff.append(parent.getIndent());
                        buff.append(indent);
                        buff.append("int ");
                        buff.append (toNName [dim+1]);buff.append(" = ");
                        // The innermost loop's bound is read at run time with getLastDimension;
                        // outer bounds come from toDimsSize.
                        if (dim == ndim-1) {
                            buff.append(toMap.getCode());buff.append(".getLastDimension()");
                        } else {
                            buff.append(toDimsSize [dim]);
                        }
                        buff.append(";");buff.append(eol);
                    }
                    buff.append(parent.getIndent());
                    buff.append(indent);
                    buff.append("int ");
                    buff.append (fromNName [dim+1]);buff.append(" = ");
                    // A dynamic source is bounded by getDynamicCapacity at the subscripts
                    // collected so far.
                    if (fromDy) {
                        buff.append(fromMap.getCode());
                        buff.append(".getDynamicCapacity");
                        if (listsFrom.getItemNum () == 0) {
                            buff.append("(new int[0])");
                        } else {
                            listsFrom.getCodeNum(buff,true);
                        }
                    } else {
                        if (dim == ndim-1) {
                            buff.append(fromMap.getCode());buff.append(".getLastDimension()");
                        } else {
                            buff.append(fromDimsSize [dim]);
                        }
                    }
                    buff.append(";");buff.append(eol);
                    buff.append(parent.getIndent());
                    // The index goes after the fixed 1 subscripts, so the loops walk the innermost
                    // dimensions.
                    listsTo.addItem(idx);
                    listsFrom.addItem(idx);
                    // Simulo il for
                    buff.append (indent);
                    buff.append("for( ; ");
                    buff.append (idxVar);buff.append(" <= ");buff.append (fromNName[dim+1]);
                    if (!toDy) {
                        buff.append(" && ");buff.append(idxVar);buff.append(" <= ");buff.append (toNName[dim+1]);
                    }
                    buff.append("; ");
                    buff.append (idxVar);buff.append("++) {");buff.append(eol);
                    buff.append(parent.getIndent());
                }
                // The move is emitted inside the innermost loop. ndim closing braces follow,
                // innermost first, each indented to its own level.
                buff.append (indent+"   ");
                getCodePositional (buff,fromMap,toMap,fromVar,toVar,listsFrom,listsTo);                
                // Ora devo costruire l'uscita
                for (int dim = ndim-1;dim >= 0;dim--) {
                    buff.append(eol);buff.append(parent.getIndent());
                    int level = (dim+1)*3;
                    for (int j = 0; j < level;j++) {
                        buff.append(' ');
                    }
                    buff.append("}");
                }
            }
        }
        buff.append(eol+parent.getIndent()+"}"+eol+parent.getIndent());
    }
    
    /**
     * Walks up from varDecl collecting OCCURS counts and skips ancestors whose getOccurs is 0. It
     * fills res from the last slot to the first, so res[0] is the outermost of the nDim innermost
     * levels. Example: an item OCCURS 3 under a group OCCURS 4, with nDim 2, gives res[1]=3 and
     * then res[0]=4. If the chain ends early, the remaining slots stay 0.
     */
    private static int[] getDimSizes (VariableDeclaration varDecl,int nDim) {
        int res[] = new int [nDim];
        int i;
        for (i = 0; i != nDim;i++) {
            int dim = 0;
            while (dim == 0 && varDecl != null) {
                dim = varDecl.getOccurs();
                varDecl = varDecl.parent;
            }
            res [(nDim-1)-i] = dim;
        }
        return res;
    }
    
    /**
     * Emits one elementary move after attaching any non-empty subscript lists to the two names.
     * Every caller in this class passes VariableName objects it built from declarations.
     * xOptimizable is called with itemNum 1; when it holds, moveX2X copies the source's physical
     * length, and otherwise the generic moveTo chain is used with a one-receiver list.
     */
    private void getCodePositional (StringBuffer buff,VariableName fromVar,VariableName toVar,VariableDeclaration fromVd,VariableDeclaration toVd,SubscriptList fromSubs, SubscriptList toSubs) {                        
        if (fromSubs != null && fromSubs.getItemNum() > 0) {
            fromVar.setIndexes(fromSubs);
        }
        if (toSubs != null && toSubs.getItemNum() > 0) {
            toVar.setIndexes (toSubs);
        }
        if (xOptimizable(fromVd,false,toVd,1)) {
            moveX2X(buff,fromVar,toVar,fromVd.getPhisicLen());
        } else {
            VariableNameList vnl = new VariableNameList ();
            vnl.addItem(toVar);
            getCodeTo(null,fromVar,vnl,buff);
        }
    }
    
    /**
     * Picks one generator by the parse flags in a fixed priority. The order is CORRESPONDING,
     * POSITIONAL, WITH CONVERSION, the two Java paths, the -xcaec/-cmc split, and finally the
     * ordinary getCodeTo. The output is wrapped by getCodeDebug and getCodeDebugEnd. The first
     * statement takes the indent appended here, and every following statement re-indents itself.
     */
    @Override
    public String getCode () {
        StringBuffer buff = new StringBuffer (); buff.append(parent.getIndent());
        getCodeDebug(buff);
        if (corresponding) {
            getCodeCorresponding (buff,fromVar,to.getFirst(),false);
        } else if (positional) {
            if (delimitedDefault) {
                getCodePositionalDelimited(buff);
            } else {
                getCodePositional (buff);
            }
        } else if (conversion) {
            getCodeToWithConv (buff,to.getFirst());
        } else if (moveJava) {
            Set.getCodeJava (buff, this, null,getParent().getIndent(),to,fromToken,fromVar,moveNull,null);
        } else if (moveJavaToVar) {
            Set.getCodeJavaToVar (buff,parent.getIndent(),to,fromVar);
        } else if (toConv.getItemNum() > 0) {
            // Each receiver in toConv gets its own moveConv statement first, followed by one
            // moveTo statement for the receivers left in to. Converted receivers are therefore
            // assigned before the others, whatever order they were written in.
            boolean first = true;
            for (VariableName var = toConv.getFirst (); var != null; var = toConv.getNext()) {
                if (!first) {
                    buff.append(parent.getIndent());
                } else {
                    first = false;
                }
                getCodeToWithConv (buff,var);
            }
            if (to.getItemNum() > 0) {
                buff.append(parent.getIndent());
                getCodeTo (buff);
            }
        } else {
            getCodeTo (buff);
        }
        getCodeDebugEnd(buff);
        return buff.toString ();
    }
    
    /**
     * Emits source.moveConv(receiver). With an exception phrase the call becomes an if condition:
     * if(...) exceptionBlock, with notExceptionBlock in the else branch when both exist, or
     * if(!...) notExceptionBlock when only NOT EXCEPTION was given. Under cmc without blocks it
     * becomes if(...) receiver.setZero(). Otherwise it is a plain statement.
     */
    private void getCodeToWithConv (StringBuffer buff,VariableName to) {
        if (exceptionBlock != null) {
            buff.append("if(");
        } else if (notExceptionBlock != null) {
            buff.append("if(!");
        } else if (cmc) {
            buff.append("if(");
        }
        
        if (fromToken != null) {
            buff.append(getCodeLiteral (fromToken));
        } else if (fromVar != null) {
            buff.append(fromVar.getCode());
        }
        buff.append(".moveConv(");
        buff.append(to.getCode());
        buff.append(")");
        
        if(exceptionBlock != null || notExceptionBlock != null) {
            buff.append(")");
            if (exceptionBlock != null) {
                buff.append(exceptionBlock.getCode());
                if (notExceptionBlock != null) {
                    buff.append(" else ");buff.append(notExceptionBlock.getCode());
                }
            } else if (notExceptionBlock != null) {
                buff.append (notExceptionBlock.getCode());
            }
        } else {
            if (cmc) {
            	buff.append(") ");
            	buff.append(to.getCode());
                buff.append(".setZero()");
            }
            buff.append(";");
        }        
        buff.append(eol);
    }
    
    /**
     * Emits source.moveTo(r1) and appends a further .moveTo(...) on a new line for each remaining
     * receiver, all in one expression. Per receiver it may add a method-name suffix,
     * DepOnGroupItem or X2UD. It then passes the receiver as is, through a 92UD variant, or cast
     * to CobolVar, depending on -cudc and on whether source and receiver are elementary.
     */
    private void getCodeTo (Token fromToken,VariableName fromVar,VariableNameList to,StringBuffer buff) {
        boolean xOpt = false, numFrom = false;
        boolean depGroupItem = false;
        VariableDeclaration firstTo = null;
        // With -cudc, a string literal that is not ALL allows the X2UD variant for suitable
        // receivers.
        if (fromToken != null) {
            buff.append(getCodeLiteral (fromToken));
            if (cudcOpt) {
                if (fromToken.getToknum() == STR_LITERAL && !fromToken.isAll()) {
                    xOpt = true;
                }
            }
        } else if (fromVar != null) {
            // firstTo actually holds the source declaration. It is used only to pass
            // different=false to getCode when a receiver is the source itself.
            firstTo = fromVar.getVarDecl();
            depGroupItem = notElementary(fromVar);
            // cudcOpt is the -cudc option. A non-elementary source gets no variant. An elementary
            // numeric or edited source without a sub-value sets numFrom only when it is unsigned
            // display numeric without P. Any other source sets xOpt. Because these are exclusive
            // branches, X2UD and 92UD never combine.
            if (cudcOpt) {
                if (depGroupItem) {
                    // Nessuna ottimizzazione se il from non è elementare
                } else if ((!fromVar.hasSubValue()) && 
                (firstTo.isNumeric() || firstTo.isEdited())) {
                    if (firstTo.is9Display() && !firstTo.isSigned() && !firstTo.isP()) {
                        numFrom = true;
                    }
                } else {
                    xOpt = true;
                }
            }
            buff.append(fromVar.getCode(true));
        }
        
        buff.append(".moveTo");
        boolean usedCast = false;
        VariableName to2 = to.getFirst ();
        while (to2 != null) {
            VariableDeclaration toVd = to2.getVarDecl();
            boolean different = (toVd != firstTo);
            if (isDepOnGroupItem (toVd)) {
                buff.append("DepOnGroupItem");
            } else if (xOpt && !to2.hasSubValue() && (toVd.is9Display() || toVd.isNumericEdited()) &&	!toVd.isSigned() && !toVd.isP()) {
                // X2UD is used for unsigned receivers without a sub-value that are display numeric
                // or numeric edited without P. usedCast is not reset between receivers, so once
                // set it also applies to later ones.
                buff.append("X2UD");
                usedCast = true;
            }
            
            // The receiver is passed uncast when neither side is non-elementary and the move is
            // not a numFrom move into a non-numeric receiver, where justified or any-length
            // receivers also pass uncast. A numFrom move into a numeric-edited receiver without a
            // sub-value uses 92UD. Everything else is cast to CobolVar.
            if (!depGroupItem && !notElementary(to2) && (!numFrom || ((toVd.isNumeric() || toVd.isEdited ()) && !toVd.isNumericEdited()) || toVd.isJustified() || toVd.isAnyLength())) {
                buff.append("(");
            } else if (numFrom && !to2.hasSubValue() && toVd.isNumericEdited()) {
                buff.append("92UD(");
                usedCast = true;
            } else {
                // Faccio un cast verso il CobolVar
                buff.append("((CobolVar)");
            }
            // The PicNumEdit cast applies only after a variant set usedCast, and only for a
            // numeric-edited receiver with a variable offset and no sub-value.
            if (usedCast && toVd.hasVariableOffset() && toVd.isNumericEdited() && !to2.hasSubValue()) {
                buff.append("(PicNumEdit)");
            }
            buff.append(to2.getCode (different));
            buff.append(")");
            to2 = to.getNext();
            if (to2 == null) {
                break;
            }
            // The next receiver continues the same expression on a new line, so only the last one
            // gets the semicolon.
            buff.append(eol+parent.getIndent());
            buff.append(".moveTo");
        }
        buff.append(";"+eol);
    }
    
    /**
     * Generates the ordinary move for all receivers, trying special cases in order. The cases are
     * a literal of only spaces, the integer literal 0, an ALL or figurative literal of all low or
     * all high bytes, a raw copy when xOptimizable() holds for every receiver, and a direct set
     * for an integer literal into all-numeric receivers. The last resort is the generic moveTo
     * chain. Each special case emits one statement per receiver.
     */
    private void getCodeTo (StringBuffer buff) {
        String spaces = "";
        StringBuffer zeroes = new StringBuffer();
        StringBuffer high = new StringBuffer();
        boolean fill = false;
        String fromStr = null;
        if (fromToken != null) {
            fromStr = fromToken.getCode();
            fill = fromToken.isAll() || fromToken.isFigurative ();
            // Three strings as long as the literal's code are built: all spaces, all char 0 and
            // all char 255. The whole literal is compared against them. Example: a literal whose
            // code is three spaces matches spaces, with no ALL needed.
            for (int strNdx=0, strLen = fromStr.length(); strNdx < strLen; strNdx++) {
                spaces += " ";
                zeroes.append((char)0);
                high.append((char)255);
            }
        }
        if (fromToken != null && spaces.equals(fromStr)) {
            for (VariableName to = this.to.getFirst(); to != null; ) {
                // Receivers with a sub-value that are neither national nor PIC G use Factory.subMv
                // with their offset and length. When getSubstringLen appends nothing and returns
                // false, 0 and true are passed instead.
                if (to.hasSubValue() && !to.getVarDecl().isNational() && !to.getVarDecl().isPicG()) {
                    buff.append("Factory.subMv (Factory.SPACE,");
                    buff.append(to.getCode(true,true,false));
                    buff.append(",");to.getSubstringOffs(buff,0);buff.append(",");
                    if (!to.getSubstringLen(buff,0)) {
                        buff.append("0,true);");
                    } else {
                        buff.append(",false);");
                    }
                } else {
                    // An any-length receiver takes the literal's own moveTo, unless the literal is
                    // ALL or figurative.
                    if (!fill && to.getVarDecl().isAnyLength()) {
                    	buff.append(getCodeLiteral(fromToken));buff.append(".moveTo(");buff.append(to.getCode(true));buff.append(");");                    	
                    } else {
                    	buff.append(to.getCode(true));
                    	// A numeric receiver gets set(0) for spaces, unless -cudc is on, in which
                    	// case every receiver gets setSpace().
                    	if (to.isNumeric() && !cudcOpt) {
                    		buff.append(".set(0);");
                    	} else {
                    		buff.append(".setSpace();");
                    	}
                    }
                }
                buff.append(eol);
                // The indent is added only when another receiver follows, so every statement after
                // the first is indented.
                if ((to = this.to.getNext()) != null) {// solo se ho un altro to
                    buff.append(parent.getIndent());
                }
            }
        } else if (fromToken != null && "0".equals(fromStr) && fromToken.getToknum ()== INT_LITERAL) {
            // The integer literal 0 becomes setZero, or setAllZero when written as ALL, on each
            // receiver without a sub-value.
            for (VariableName vn = to.getFirst(); vn != null; ) {
                if (vn.hasSubValue() && !vn.getVarDecl().isNational() && !vn.getVarDecl().isPicG()) {
                    buff.append("Factory.subMv (Factory.ZERO,");
                    buff.append(vn.getCode(true,true,false));
                    buff.append(",");vn.getSubstringOffs(buff,0);buff.append(",");
                    if (!vn.getSubstringLen(buff,0)) {
                        buff.append("0,true);");
                    } else {
                        buff.append(",false);");
                    }
                } else {
                    buff.append(vn.getCode(true));
                    if (fromToken.isAll()) {
                        buff.append(".setAllZero();");
                    } else {
                        buff.append(".setZero();");
                    }
                }
                buff.append(eol);
                if ((vn = to.getNext()) != null) {// solo se ho un altro to
                    buff.append(parent.getIndent());
                }
            }
        } else if (fill && zeroes.toString().equals(fromStr)) {
            // Low values require an ALL or figurative literal. For raw copies, Factory.lvs handles
            // up to 8 bytes and Factory.lvl longer items. A dimensioned receiver is passed as a
            // variable; others are passed as memory plus offset. Without raw copies, setLowValues
            // is used.
            if (xOptimizable()) {
                for (VariableName to = this.to.getFirst(); to != null; ) {
                    VariableDeclaration varDecl = to.getVarDecl();
                    int len = getVarLen (to);
                    if (to.hasSubValue()) {
                        buff.append("Factory.subMv ((byte) 0x00,");
                        buff.append(to.getCode(true,true,false));
                        buff.append(",");to.getSubstringOffs(buff,0);buff.append(",");
                        if (!to.getSubstringLen(buff,0)) {
                            buff.append("0,true");
                        } else {
                            buff.append(",false");
                        }
                    } else {
                        if (len <= 8) {
                            buff.append("Factory.lvs (");
                        } else {
                            buff.append("Factory.lvl (");
                        }
                        if (varDecl.getDimension() > 0) {
                            buff.append(to.getCode(true));buff.append(",");
                        } else {
                            buff.append (to.getCode());
                            buff.append(".getMemory(),");
                            buff.append (to.getCode());
                            buff.append(".getOffset(),");
                        }
                        buff.append(len);
                    }
                    buff.append(");");
                    buff.append(eol);
                    if ((to = this.to.getNext()) != null) {// solo se ho un altro to
                        buff.append(parent.getIndent());
                    }
                }
            } else {
                for (VariableName to = this.to.getFirst(); to != null; ) {
                    buff.append(to.getCode(true));
                    buff.append(".setLowValues();");
                    buff.append(eol);
                    if ((to = this.to.getNext()) != null) {// solo se ho un altro to
                        buff.append(parent.getIndent());
                    }
                }
            }
        } else if (fill && high.toString().equals(fromStr)) {
            // High values mirror the low-values case, using Factory.hvs, Factory.hvl and
            // setHighValues.
            if (xOptimizable()) {
                for (VariableName to = this.to.getFirst(); to != null; ) {
                    VariableDeclaration varDecl = to.getVarDecl();
                    int len = getVarLen (to);
                    if (to.hasSubValue()) {
                        buff.append("Factory.subMv ((byte) 0xFF,");
                        buff.append(to.getCode(true,true,false));
                        buff.append(",");to.getSubstringOffs(buff,0);buff.append(",");
                        if (!to.getSubstringLen(buff,0)) {
                            buff.append("0,true");
                        } else {
                            buff.append(",false");
                        }
                    } else {
                        if (len <= 8) {
                            buff.append("Factory.hvs (");
                        } else {
                            buff.append("Factory.hvl (");
                        }
                        if (varDecl.getDimension() > 0) {
                            buff.append(to.getCode(true));buff.append(",");
                        } else {
                            buff.append (to.getCode());
                            buff.append(".getMemory(),");
                            buff.append (to.getCode());
                            buff.append(".getOffset(),");
                        }
                        buff.append(len);
                    }
                    buff.append(");");
                    buff.append(eol);
                    if ((to = this.to.getNext()) != null) {// solo se ho un altro to
                        buff.append(parent.getIndent());
                    }
                }
            } else {
                for (VariableName to = this.to.getFirst(); to != null; ) {
                    buff.append(to.getCode(true));
                    buff.append(".setHighValues();");
                    buff.append(eol);
                    if ((to = this.to.getNext()) != null) {// solo se ho un altro to
                        buff.append(parent.getIndent());
                    }
                }
            }
        } else if (xOptimizable()) {
            // Raw copies apply only to non-national string literals or to identifier sources that
            // pass xOptimizable for every receiver.
            if (fromToken != null) {
                if (fromToken.isAll()) {
                    // A one-character ALL literal below 128 is written as a single fill byte.
                    // Longer literals, or a character at or above 128, keep fromByte 0 and fill
                    // from the literal's memory instead. A one-character ALL literal of code 0
                    // never arrives here, because the low-values branch took it.
                    char fromByte = fromStr.charAt(0);
                    if (fromStr.length() > 1 || fromByte >= 128) {
                        fromByte = (char)0;
                    }
                    for (VariableName to = this.to.getFirst(); to != null; ) {
                        VariableDeclaration varDecl = to.getVarDecl();
                        int len = getVarLen(to);
                        // When getVarLen is negative the receiver length is not fixed, so
                        // Factory.subMv is used instead of Factory.fl.
                        if (len < 0) {
                            buff.append("Factory.subMv (");
                            if (fromByte != 0) {
                                buff.append("(byte)");buff.append(Token.getEncByte(fromByte));
                            } else {
                                buff.append(fromToken.getLitArg());
                            }
                            buff.append(",");buff.append(to.getCode(true,true,false));
                            buff.append(",");to.getSubstringOffs(buff,0);buff.append(",");
                            if (!to.getSubstringLen(buff,0)) {
                                buff.append("0,true");
                            } else {
                                buff.append(",false");
                            }
                        } else {
                            // The length argument is omitted for a one-byte receiver, both here
                            // and in the Factory.cp/cpj calls.
                            buff.append("Factory.fl (");
                            if (varDecl.getDimension() > 0) {
                                buff.append(to.getCode(true));buff.append(",");
                            } else {
                                buff.append (to.getCode(false,false,false));
                                buff.append(".getMemory(),");
                                to.getCodeOffset(buff,0);
                                buff.append(",");
                            }
                            if (fromByte == 0) {
                                buff.append(getCodeLiteral(fromToken));buff.append(".getMemory()");
                            } else {
                                buff.append("(byte)");buff.append(Token.getEncByte(fromByte));
                            }
                            if (len != 1) {
                                buff.append(",");buff.append(getVarLen(to));
                            }
                        }
                        buff.append(");");
                        buff.append(eol);
                        if ((to = this.to.getNext()) != null) {// solo se ho un altro to
                            buff.append(parent.getIndent());
                        }
                    }
                } else {
                    for (VariableName to = this.to.getFirst(); to != null; ) {
                        VariableDeclaration varDecl = to.getVarDecl();
                        int len = getVarLen(to);
                        if (len < 0) {
                            buff.append("Factory.subMv (");
                            buff.append(getCodeLiteral(fromToken));
                            buff.append(",1,0,true,");
                            buff.append(to.getCode(true,true,false));buff.append(",");
                            to.getSubstringOffs(buff,0);buff.append(",");
                            if (!to.getSubstringLen(buff,0)) {
                                buff.append("0,true");
                            } else {
                                buff.append(",false");
                            }
                        } else {
                            // Justified receivers longer than one byte and without a sub-value use
                            // Factory.cpj; all others use Factory.cp.
                            if (len != 1 && varDecl.isJustified() && !to.hasSubValue()) {
                                buff.append("Factory.cpj (");
                            } else {
                                buff.append("Factory.cp (");
                            }
                            buff.append(getCodeLiteral(fromToken));buff.append(".getMemory(),");
                            if (varDecl.getDimension() > 0) {
                                buff.append(to.getCode(true));
                            } else {
                                buff.append (to.getCode(false,false,false));
                                buff.append(".getMemory(),");
                                to.getCodeOffset(buff,0);
                            }
                            if (len != 1) {
                                buff.append(",");buff.append(getVarLen(to));
                            }
                        }
                        buff.append(");");
                        if ((to = this.to.getNext()) != null) {// solo se ho un altro to
                            buff.append(eol);
                            buff.append(parent.getIndent());
                        } else {
                            buff.append(eol);
                        }
                    }
                }
            } else {
                // An identifier source is copied into each receiver with moveX2X, using the
                // source's own length, doubled if national.
                int clen = getVarLen (fromVar);
                VariableName to = this.to.getFirst();
                while (to != null) {
                    moveX2X (buff,fromVar,to,clen);
                    if ((to = this.to.getNext()) != null) {
                        buff.append(eol);
                        buff.append(parent.getIndent());
                    }
                }
                buff.append(eol);
            }
        } else if (literalOptimizable(fromStr)){
            // Example: MOVE 123 TO A B emits A.set(123); and B.set(123);, the value coming from
            // getAsLong.
            for (VariableName to = this.to.getFirst(); to != null; ) {
                buff.append(to.getCode(true));
                buff.append(".set(");
                if (fromToken.getToknum() == INT_LITERAL) {
                    buff.append(fromToken.getAsLong());
                }
                buff.append(");");
                if ((to = this.to.getNext()) != null) {
                    buff.append(eol);
                    buff.append(parent.getIndent());
                } else {
                    buff.append(eol);
                }
            }
        } else {
            // No special case applied, so the generic moveTo chain is emitted.
            getCodeTo(fromToken,fromVar,to,buff);
        }
    }
    
    /**
     * A name with a sub-value always counts as elementary, whatever its declaration is.
     */
    private static boolean notElementary(VariableName vn) {
        return !vn.hasSubValue() && vn.getVarDecl ().notElementary();
    }
    
    /**
     * True when the item returned by hasADepending is declared somewhere inside varDecl, which
     * means varDecl is one of its ancestors. A DEPENDING item that is varDecl itself does not
     * count, because the walk starts at its parent.
     */
    static boolean isDepOnGroupItem (VariableDeclaration varDecl) {
        VariableName vn = varDecl.hasADepending();
        if (vn != null) {
            VariableDeclaration parent = vn.getVarDecl().getParent();
            while (parent != null) {
                if (varDecl == parent) {
                    return true;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }
    
    /**
     * Emits one line fromName.moveTo...(toName); for a corresponding pair. ZeroFill is used when
     * xOptimizable (itemNum 0) holds and the receiver is display numeric. Otherwise DepOnGroupItem
     * is used, or X2UD under -cudc for an elementary non-numeric, non-edited source. The receiver
     * is cast to CobolVar when either side is not elementary, or when an unsigned display numeric
     * source goes to a receiver that is not numeric, edited, justified or any-length.
     */
    @Override
    void getCodeCorrEach (StringBuffer buff,String fromName,VariableDeclaration fromVd,String toName,VariableDeclaration toVd) {
        // genero: fromName.moveTo(toName)
        boolean cudcOpt_To = false, numFrom = false, notElem = fromVd.notElementary();
        buff.append("      ");
        
        if (cudcOpt && !notElem) {
            if (fromVd.isNumeric() || fromVd.isEdited()) {
                if (fromVd.is9Display() && !fromVd.isSigned() && !fromVd.isP()) {
                    numFrom = true;
                }
            } else {
                cudcOpt_To = true;
            }
        }
        buff.append(fromName);
        buff.append(".moveTo");
        if (xOptimizable(fromVd,false,toVd,0) && toVd.is9Display()) {
            buff.append("ZeroFill");
        } else if (isDepOnGroupItem (toVd)) {
            buff.append("DepOnGroupItem");
        } else if (cudcOpt_To && (toVd.is9Display()  || toVd.isNumericEdited ())	&& !toVd.isSigned() && !toVd.isP()) {
            buff.append("X2UD");
        }
        buff.append("(");
        // numFrom indica che il from e` un numerico
        if (notElem || toVd.notElementary () || (numFrom && !toVd.isNumeric() && !toVd.isEdited () && !toVd.isJustified() && !toVd.isAnyLength())) {
            buff.append("(CobolVar)");
        }
        buff.append(toName);
        buff.append(");");
        buff.append (eol);
    }
    
    /**
     * Controlli semantici della move: una sorgente double o floating point puo' andare
     * solo in destinazioni numeriche, i gruppi a lunghezza variabile devono essere coerenti
     * tra from e to, e per le move java vengono eseguiti i controlli relativi.
     */
    @Override
    public void check () throws GeneralErrorException {
        // Errors are printed rather than thrown, so every non-numeric receiver of a double literal
        // or floating-point source is reported.
        if ((!corresponding && fromToken != null && fromToken.isDouble ()) ||
                (fromVar != null && fromVar.getVarDecl().isFloatingPoint())) {
            for (VariableName var = to.getFirst (); var != null; var = to.getNext ()) {
                if (!var.getVarDecl().isNumeric ()) {
                    error.print (E_ILLEGAL_RECEIVER,S_S_ERROR,var.getNameToken (), var.getName());
                }
            }
        }
        

        if (!positional && !corresponding) {
            // A variable-length group source needs variable-length group receivers. Receivers that
            // are InlineInvoke declarations with velteRaVar() are exempt. The first other receiver
            // triggers a single warning on the source, and the loop stops.
            if (fromVar != null && fromVar.isVariableLengthGroup()) {
                // Se il from e` DynamicGroup tutti i to devono essere DynamicGroup OPPURE
                // questi dinamici group possono essere gli oggetti restituiti da un inlineinvoke.
                for (VariableName var = to.getFirst(); var != null; var = to.getNext()) {
                    if (!var.isVariableLengthGroup()) {
                        if (var.getVarDecl () instanceof InlineInvoke && var.velteRaVar()) {                            
                            continue;
                        }
                        error.print(W_DYN_ITEMS_IGNORED, S_WARNING,fromVar.getNameToken (), fromVar.getName());
                        break;
                    }
                }
            } else if (fromVar != null && fromVar.getVarDecl() instanceof InlineInvoke &&
                    fromVar.getVarDecl().velteRaVar()) {
                // Ok autodetect dynamic group. no control.
            } else {
                // Controllo che nessuno dei to sia DynamicGroup.                
                for (VariableName var = to.getFirst(); var != null; var = to.getNext()) {
                    // Without a variable-length source, each variable-length group receiver gets
                    // its own warning.
                    if (var.isVariableLengthGroup()) {
                        error.print(W_DYN_ITEMS_IGNORED, S_WARNING,var.getNameToken (), var.getName());
                    }
                }
            }
        }
        
        if (moveJava) {
            // Java moves get their own type checks from Set.checkJava, since moveTo skipped
            // illegalMove for them.
            Set.checkJava (this,to,fromToken,fromVar,null,moveNull);
        }
    }
    
    /**
     * Builds the corresponding lists for both groups with getCorrespondingVars, the source list
     * from the fromVar field. Every pair is compared. Example: illegal pairs for receivers X and Y
     * give "X,Y", with the trailing comma removed.
     */
    private String illegalMoveCorr (VariableName source,VariableName dest) {
        StringBuffer ret = new StringBuffer();
        VariableDeclarationList sourceList = new VariableDeclarationList();
        VariableDeclarationList targetList = new VariableDeclarationList();
        getCorrespondingVars(sourceList, fromVar.getVarDecl().children);
        getCorrespondingVars(targetList, dest.getVarDecl().children);
        for (VariableDeclaration var1 = sourceList.getFirst();var1 != null; var1 = sourceList.getNext()) {
            for (VariableDeclaration var2 = targetList.getFirst();var2 != null; var2 = targetList.getNext()) {
                // A pair is checked only when the names match, neither side is dimensioned, and
                // rename1 is null on both sides.
                if (var1.name.getWord().equals(var2.name.getWord()) &&
                var1.dimension == 0 && var2.dimension == 0 &&
                var1.rename1 == null && var2.rename1 == null &&
                illegalMoveCorrDet (var1,var2)) {
                    ret.append(var2.getName()).append(",");
                }
            }
        }
        if (ret.length() > 0) {
            ret.deleteCharAt(ret.length()-1);
        }
        return ret.toString();
    }
    
    /**
     * Prints E_DIFFERENT_BEHAVIOR as a warning, anchored on keyWord and naming both items. It
     * fires when both items are display numeric with equal logical length, physical length and
     * decimals, and each either redefines or is redefined. Callers run it only when both -ca and
     * -xwca are set.
     */
    private void checkAcuBug (VariableDeclaration var1,VariableDeclaration var2) {
        if ( var1.is9Display() && var2.is9Display() &&
        var1.getLogicLen() == var2.getLogicLen() &&
        var1.getPhisicLen() == var2.getPhisicLen() &&
        var1.getDecimals() == var2.getDecimals() &&
        (var1.isRedefines() || var1.hasRedefines) &&
        (var2.isRedefines() || var2.hasRedefines)) {
            error.print (E_DIFFERENT_BEHAVIOR, S_WARNING, keyWord, "MOVE "+var1.getName()+" TO "+var2.getName());
        }
    }
    
    private void checkAcuBug (VariableName var1,VariableName var2) {
        checkAcuBug (var1.getVarDecl(),var2.getVarDecl());
    }
    
    /** 
     * Controlla che i tipi dell'origine e della destinazione siano compatibili. 
     */
    private int illegalMove (VariableName from,VariableName to,VariableName[] res) {
        // Returns 0 when the move is legal. Otherwise it returns an error number for the caller to
        // throw and stores the operand to report in res[0]. The tests run in order: a screen
        // source (blame the source), a screen receiver, level 88 on either side or a 78 receiver,
        // an edited non-numeric source without a sub-value into a numeric receiver, then an isPic1
        // numeric source and receiver, neither with a sub-value.
        if (pc.getOption("-ca") != null && pc.getOption("-xwca") != null) {
            checkAcuBug (from,to);
        }
        int ret = 0;
        if (from.getVarDecl () instanceof VariableDeclarationScreen) {
            ret = 165;
            res[0] = from;
        } else
        	if (to.getVarDecl () instanceof VariableDeclarationScreen) {
        		ret = 165;
        		res[0] = to;
        	} else
        		if (from.getLevel() == 88 || to.getLevel() == 88 || to.getLevel() == 78) {
        			ret = 59;
        			res[0] = to;
        		}else
        			if ((!from.isNumeric() && from.isEdited() && !from.hasSubValue()) && to.isNumeric()) {
        				ret = 59;
        				res[0] = to;
        			} else if (from.isNumeric () && !from.hasSubValue() && from.getVarDecl ().isPic1 () &&
        					to.getVarDecl ().isPic1 () && to.isNumeric () && !to.hasSubValue()) {
        				ret = 59;
        				res[0] = to;        				
        			}
        return ret;
    }
    
    
    /**
     * Declaration-level variant used for positional pairs. There are no sub-value exemptions, and
     * any isPic1 item paired with a numeric one, in either direction, is rejected.
     */
    private boolean illegalMove(VariableDeclaration from,VariableDeclaration to) {
        if (pc.getOption("-ca") != null && pc.getOption("-xwca") != null) {
            checkAcuBug (from,to);
        }
        return from instanceof VariableDeclarationScreen ||
        to instanceof VariableDeclarationScreen ||
        from.getLevel() == 88 || to.getLevel()==88 ||
        to.getLevel() == 78 ||
        (!from.isNumeric() && from.isEdited() && to.isNumeric()) ||
        (from.isPic1() && to.isNumeric()) || (from.isNumeric() && to.isPic1());
        
    }
    
    /** 
     * Controlla che i tipi possano essere compatibili anche se di livelli successivi (semantiche definite da correspondence).
     */
    private boolean illegalMoveCorrDet (VariableDeclaration from,VariableDeclaration to) {
        // Used for CORRESPONDING pairs. It rejects 88 on either side, a 78 receiver, a numeric
        // non-edited source with isInteger false going into a non-numeric receiver, and an edited
        // non-numeric source going into a numeric receiver.
        if (pc.getOption("-ca") != null && pc.getOption("-xwca") != null) {
            checkAcuBug (from,to);
        }
        return  from.level == 88 || to.level==88 || to.level == 78 ||
        (from.isNumeric() && !from.isInteger() && !from.isEdited() &&
        !to.isNumeric() ) ||
        ( !from.isNumeric() && from.isEdited() && to.isNumeric()) ;
    }
    
    private int illegalMove (Token from,VariableName to) {
        // && binds tighter than ||, so the float-literal test applies only to the last condition.
        // 78 and 88 receivers fail for any literal.
        if (to.getLevel() == 78 || to.getLevel() == 88 ||
        from.getToknum() == FLT_LITERAL && !to.isNumeric()) {
            return 59;
        }
        if (to.getVarDecl () instanceof VariableDeclarationScreen) {
            return 165;
        }
        return 0;
    }
    
    /**
     * Ritorna true se la move dal from al to puo' essere generata come copia diretta
     * di memoria.
     */
    private boolean xOptimizable(VariableDeclaration fromVar, boolean hasSubValue, VariableDeclaration toVar,int itemNum) {
    	// pc.optionMS disables every raw copy. For a numeric source without a sub-value, both
    	// sides must pass isNotXOptimizable(false) and sameNumericTypeOf. With several receivers
    	// the source must also pass checkDimension(0). Different logical lengths are allowed only
    	// for a display source whose sign is not leading. Equal logical length 0 also requires
    	// equal physical length. Other sources need only both sides to pass
    	// isNotXOptimizable(true).
    	if (pc.optionMS) return false;
        
        if (fromVar.isNumeric() && !hasSubValue) {
            if (!fromVar.isNotXOptimizable(false)) {
                if (itemNum > 1 && !fromVar.checkDimension(0)) return false;
                if (!toVar.isNotXOptimizable(false) && (!xxm28529Opt || !fromVar.isUsageComp3()) && fromVar.sameNumericTypeOf (toVar)) {
                    int fromLen = fromVar.getLogicLen();
                    if (fromLen != toVar.getLogicLen()) {
                        if (!fromVar.isUsageDisplay() || fromVar.isSignLeading()) return false;                        
                    } else if (fromLen == 0 && fromVar.getPhisicLen() != toVar.getPhisicLen()) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        } else {
            if (fromVar.isNotXOptimizable(true)) return false;
            if (toVar.isNotXOptimizable(true)) return false;
            return true;
        }
    }
    
    /**
     * Verifica che la move dal from (literal o variabile) verso tutti i to possa
     * essere generata come copia diretta di memoria.
     */
    private boolean xOptimizable() {
    	if (pc.optionMS) return false;
        // A literal source qualifies only as a non-national string literal whose receivers all
        // pass isNotXOptimizable(true); numeric and boolean literals return false. An identifier
        // source needs every receiver to pass the four-argument test, with the receiver count as
        // itemNum.
        if (fromToken != null) {
            if (fromToken.getToknum() == STR_LITERAL && !fromToken.isNational()) {
                for (VariableName to = this.to.getFirst(); to != null; to = this.to.getNext()) {
                    if (to.isNotXOptimizable(true)) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            int itemNum = to.getItemNum(); // Controllo su tutti i to.
            VariableDeclaration vdFrom = fromVar.getVarDecl ();
            boolean hasSubValue = fromVar.hasSubValue();
            for (VariableName vn = to.getFirst(); vn != null; vn = to.getNext()) {                
                if (!xOptimizable (vdFrom,hasSubValue,vn.getVarDecl(),itemNum)) return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Ritorna true se il from e` una literal numerica intera e tutti i to sono numerici,
     * cosi' da poter generare un set diretto.
     */
    private boolean literalOptimizable(String moveVal) {
        // -xo0 disables this case. The literal's code must parse as a long, so integer literals
        // too large for a long fall through to the generic path. Every receiver must be numeric.
        if (pc.getOption("-xo0") != null) return false;
        if (fromToken == null) return false;
        if (fromToken.getToknum() != INT_LITERAL) return false;
        try {
            Long.parseLong (moveVal);
        } catch (NumberFormatException e) {
            return false;
        }
        for (VariableName vn = to.getFirst(); vn != null; vn = to.getNext()) {
            if (!vn.isNumeric ()) return false;
        }
        return true;
    }
    
    /**
     * Emits code filling fill bytes of tarStr, starting at offset offs, with spaces or zeros. One
     * byte becomes a single put or a single array assignment. With Memory storage the call is
     * tarStr.fill(start, start+fill, value). The cpOpt parameter shadows the field, and every
     * caller passes this.cpOpt.
     */
    private void fillCode (boolean fillSpace,StringBuffer buff,VariableName to, String tarStr, int offs,int fill,boolean cpOpt) {
        buff.append(eol);
        buff.append(parent.getIndent());
        if (fill == 1) {
            buff.append(tarStr);
            if (cpOpt) {
                buff.append(".put (");
                to.getCodeOffset(buff,offs);
                if (fillSpace) {
                    buff.append(", Factory.SPACE);");
                } else {
                    buff.append(", Factory.ZERO);");
                }
            } else {
                buff.append("[");
                to.getCodeOffset(buff,offs);
                if (fillSpace) {
                    buff.append("]=Factory.SPACE;");
                } else {
                    buff.append("]=Factory.ZERO;");
                }
            }
        } else {
            if (!cpOpt) {
    	        // With byte arrays, zero fills and space fills up to 1024 bytes copy from
    	        // Factory.zeroes or Factory.spaces with System.arraycopy. Longer space fills call
    	        // Factory.spl.
    	        if (!fillSpace || fill <= 1024) {
        			if (fillSpace) {
        				buff.append("System.arraycopy (Factory.spaces,0,");
        			} else {
        				buff.append("System.arraycopy (Factory.zeroes,0,");
        			}
        			buff.append(tarStr);
        			buff.append(",");
        			to.getCodeOffset(buff,offs);
        			buff.append(",");
        			buff.append(fill);
        			buff.append(");");
        		} else {
        			buff.append("Factory.spl (");
        			buff.append(tarStr);
        			buff.append(",");
        			to.getCodeOffset(buff,offs);
        			buff.append(",");
        			buff.append(fill);
        			buff.append(");");
        		}
            } else {
                buff.append(tarStr);
                buff.append(".fill(");
                to.getCodeOffset(buff,offs);
                buff.append(",");
                to.getCodeOffset(buff,offs+fill);
                if (fillSpace) {
                	buff.append(",Factory.SPACE);");
                } else {
                	buff.append(",Factory.ZERO);");
                }
            }
        }
    }
    
    /**
     * Genera la copia diretta di memoria dal from al to, con l'eventuale riempimento
     * della parte restante del to; se le lunghezze non sono note genera una Factory.subMv.
     *
     * @param buff il buffer dove vengono aggiunte le istruzioni Java.
     * @param from identifier di origine.
     * @param to identifier di destinazione.
     * @param phisLen lunghezza fisica del from.
     */
    private void moveX2X(StringBuffer buff, VariableName from, VariableName to,int phisLen) {
    	// Raw byte copy for one receiver. When both lengths are known the copy is inline: numeric
    	// and justified receivers are right-aligned and the uncovered receiver bytes are filled.
    	// Otherwise Factory.subMv receives both operands with their positions.
    	VariableDeclaration toVar = to.getVarDecl();
    	VariableDeclaration fromVar = from.getVarDecl();
    	// When both items share getGrandPa, their memory is fetched once into a local va$mem
    	// inside a new block, and both sides use it.
    	boolean depGroup = fromVar.getGrandPa() == toVar.getGrandPa();
    	int toLen = getVarLen(to);
    	// fill is the number of receiver bytes the source cannot cover, and it is negative when
    	// the source is longer. The local cpOpt, unlike this.cpOpt, is true only when both lengths
    	// are non-negative.
    	int fill = toLen - phisLen;
    	boolean cpOpt = toLen >= 0 && phisLen >= 0;
        
        if (cpOpt) {
        	String maCode;
        	String mtCode;
        	if (depGroup) {
        		maCode = mtCode = "va$mem";            
    			buff.append("{");
    			buff.append(eol);
    			buff.append(parent.getIndent());
    			// this.cpOpt (-xms) picks Memory or byte[] as the type of the shared local. Below,
    			// it picks Memory calls or array code.
    			if (this.cpOpt) {
            		buff.append("final Memory ");
            	} else {
            		buff.append("final byte[] ");
            	}            
    			buff.append(maCode);buff.append("=");
    			buff.append(from.getCode(false,false,false));
    			buff.append(".getMemory();");
    			buff.append(eol);
    			buff.append(parent.getIndent());
        	} else {
        		maCode = from.getCode(false,false,false) + ".getMemory()";
        		mtCode = to.getCode(false,false,false) + ".getMemory()";
        	}
        	
            int ma, mt;
            // Example: a 3-byte source into a 5-byte numeric receiver gives fill 2, ma 0 and mt 2,
            // so the bytes land at receiver offsets 2 to 4. A 5-byte source into a 3-byte receiver
            // gives ma 2 and copies the source's last three bytes. Other receivers are
            // left-aligned at offset 0.
            if (toVar.isJustified() || toVar.isNumeric()) {
            	if (fill >= 0) {
            		// Devo fare il ZeroFill
            		ma = 0; mt = fill;
            	} else {
            		ma = -fill; mt = 0;
            	}
            } else {
            	ma = 0; mt = 0;
            }
        	// If either length is 1, a single byte is copied from offset ma to offset mt.
        	if (toLen == 1 || phisLen == 1) {
                if (this.cpOpt) {
                    buff.append(mtCode);
                    buff.append(".put (");
                    to.getCodeOffset(buff,mt);
                    buff.append(",");
                    buff.append(maCode);
                    buff.append(".get(");
                    from.getCodeOffset(buff,ma);
                    buff.append("));");
                } else {
                	buff.append(mtCode);
                	buff.append("[");
                	to.getCodeOffset(buff,mt);
                	buff.append("]=");
                	buff.append(maCode);
                	buff.append("[");
                	from.getCodeOffset(buff,ma);
                	buff.append("];");
                }
            } else {
	            if (this.cpOpt) {
	                buff.append(maCode);
	                buff.append(".copy(");
	                from.getCodeOffset(buff,ma);
	                buff.append(",");
	                buff.append(mtCode);
	                buff.append(",");
	                to.getCodeOffset(buff,mt);
	            } else {
	            	buff.append("System.arraycopy (");
	            	buff.append(maCode);
	            	buff.append(",");
	            	from.getCodeOffset(buff,ma);
	            	buff.append(",");
	            	buff.append(mtCode);
	            	buff.append(",");
	            	to.getCodeOffset(buff,mt);
	            }
            	buff.append(",");
            	// The copy length is the smaller of the two lengths.
            	if (toLen < phisLen) {
            		buff.append(toLen);
            	} else {
            		buff.append(phisLen);
            	}
	            buff.append(");");
        	}
            
        	// Può esserci un moveJustified con un from di lunghezza logica minore
        	// al to logico.
        	if (fill <= 0) {        		
            } else if (toVar.isNumeric ()) {
        		// Numeric receivers are zero-filled at offset 0 only when their logical length
        		// exceeds the source's. Justified receivers are space-filled at offset 0, ahead of
        		// the right-aligned data. All other receivers are space-filled after the copied
        		// bytes, at offset phisLen.
        		if (toVar.getLogicLen() > fromVar.getLogicLen()) {
	                // faccio lo zeroFill
	        		fillCode(false,buff,to,mtCode,0,fill,this.cpOpt);
        		}
	        } else if (toVar.isJustified()) {
                // faccio lo spaceFill
                fillCode(true,buff,to,mtCode,0,fill,this.cpOpt);
            } else {
            	// Per tutto il resto faccio lo spaceFill
            	fillCode(true,buff,to,mtCode,phisLen,fill,this.cpOpt);
	        }
            // Closes the block that was opened for the shared va$mem local.
            if (depGroup) {
            	if (!this.cpOpt && to.isNumeric()) {
            		buff.append(eol);
            		buff.append(parent.getIndent());            	
            		buff.append(to.getCode(false,false,false));
            		buff.append(".getMemory();");
            	}
            	buff.append(eol);
            	buff.append(parent.getIndent());
            	buff.append("}");
            }
        } else {
            // metto il nome della variabile from
            buff.append("Factory.subMv (");
            buff.append(from.getCode(true,true,false));buff.append(",");
            if (from.hasSubValue()) {
            	from.getSubstringOffs(buff,0);
            } else {
            	buff.append("1");
            }
            buff.append(",");
            if (from.hasSubValue() && from.getSubstringLen(buff,0)) {
            	buff.append(",false,");
            } else {
            	buff.append("0,true,");
            }
            
            // metto il nome della variabile to
            buff.append(to.getCode(true,fromVar != toVar,false));buff.append(",");
            if (to.hasSubValue()) {
            	to.getSubstringOffs(buff,0);
            } else {
            	buff.append("1");
            }
            buff.append(",");
            if (to.hasSubValue() && to.getSubstringLen(buff,0)) {
            	buff.append(",false);");
            } else {
            	buff.append("0,true);");
            }
        }
    }
    
    /**
     * Returns getVariableLength, doubled for national items when positive. Zero and negative
     * values pass through unchanged. Example: a national item of length 10 gives 20.
     */
    private static int getVarLen (VariableName var) {
    	int len = var.getVariableLength();
    	VariableDeclaration vd = var.getVarDecl ();
		if (len > 0 && vd.isNational()) {
			len *= 2;
		}
    	return len;
    }

    /**
     * Ritorna la variabile from di Move.
     */
    public VariableName getFromVar() {
    	return this.fromVar;
    }
    /**
     * Ritorna il to di Move.
     */
    public VariableNameList getTo () {
    	return this.to;
    }
    
    /**
     * Ritorna il token from di Move.
     */
    public Token getFromToken() {
    	return this.fromToken;
    }
    
    /**
     * Ritorna il booleano corresponding di Move.
     */
    public boolean isCorresponding () {
    	return this.corresponding;
    }
}//public class Move extends Verb implements CobolToken,ErrorsNumbers end
