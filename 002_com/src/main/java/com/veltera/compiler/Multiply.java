/*
 * Parses a MULTIPLY statement from the token stream and emits the Java source that performs it.
 * The constructor reads the first operand, then the BY operands with their rounding flags, then an
 * optional GIVING list, and passes the remaining tokens to OnSizeError. getCode chooses between
 * two outputs. When isOptimizable allows it, each target gets a direct multiplyByMe call.
 * Otherwise getInitialEvaluation builds the product expression and every target gets a set call
 * wrapped in the size-error code.
 */
package com.veltera.compiler;

public class Multiply
    extends Verb
    implements CobolToken
             , ErrorsNumbers
             , OnSizeErrorProvider {

    /**
     * First operand when it is a literal token; null when var holds the first operand instead.
     */
    Token           num         = null;
    /**
     * The one literal allowed after BY; the constructor rejects it unless a GIVING list follows.
     */
    Token           tokenBy     = null;
    VariableName    var         = null;
    /**
     * Variables after BY, in source order; they are the targets unless GIVING follows.
     */
    VariableNameList varByList  = new VariableNameList();
    /**
     * Targets after GIVING; the constructor leaves it non-empty exactly when giving is true.
     */
    VariableNameList varGiving  = new VariableNameList();
    boolean          giving     = false;
    Block           sizeErrorBlock;
    Block           notSizeErrorBlock;
    /**
     * Size-error clauses parsed after the operands; getCode asks whether they have blocks and
     * takes the code placed before and after the set calls.
     */
    OnSizeError     ose;
   
    public Multiply( Token           keyWord
                   , Block           block
                   , Pcc             pcc
                   , TokenManager    tm
                   , Errors          compilationErrors
    )
        throws GeneralErrorException, EndOfProgramException {

        super(keyWord,block,pcc,tm,compilationErrors);
        int            tnum;
        Token          t;
        VariableName   lastVar = null;

        // The first operand is either a token kind stored as a literal or a numeric, non-edited
        // variable; a 10001 token is accepted only when isNull is true, and it is turned into
        // zero.
        t = tm.getToken();
        switch ( tnum = t.getToknum() ) {
        case 10001:
                    if ( !t.isNull() ) {
                        throw new UnexpectedTokenException(t,this.error);
                    }
                    t.setZero();
                    this.num = t;
                    break;
        case 10002:
        case 10017:
                    this.num = t;
                    break;
        // Pushes the token back so VariableName.get reads the whole reference from its start.
        case 10009: tm.ungetToken();
                    this.var = VariableName.get(this.tm, this.error, pc);
                    if ( this.var==null
                         || !this.var.isNumeric()
                         || this.var.isEdited() ) {
                        throw new GeneralErrorException(109
                                                       ,4
                                                       ,t
                                                       ,t.getWord()
                                                       ,this.error);
                    }
                    break;
        default:    throw new UnexpectedTokenException(t,this.error);
        }

        if ( (t = tm.getToken()).getToknum() != 311 ) {
            throw new ExpectedFoundException(t,this.error,"BY");
        }
        
        // Reads BY operands until a token that is none of them, which stays in t with its kind in
        // tnum for the GIVING test below. A 701 token marks the variable just read as rounded.
        // Example: BY A 701 B leaves varByList [A, B] with only A rounded.
        o:
        for ( ;; ) {
            switch ( tnum = (t=tm.getToken()).getToknum() ) {
            case 701:
                if ( lastVar == null ) {
                    throw new UnexpectedTokenException(t,this.error);
                }
                lastVar.rounded = true;
                continue;
            case 10009: 
                tm.ungetToken();
                lastVar = VariableName.get
                    ( this.tm
                    , this.error
                    , pc
                    , new GetVarOpts(this, 2));
                if ( lastVar==null || !lastVar.isNumeric() || lastVar.isEdited() ) {
                    throw new GeneralErrorException(109
                                                   ,4
                                                   ,t
                                                   ,t.getWord()
                                                   ,this.error);
                }
                this.varByList.addItem(lastVar);
                continue;
            // A 10001 token that is not null ends the operand list instead of becoming an operand.
            case 10001:
                if ( !t.isNull() ) {
                    break o;
                }
                t.setZero();
                break;
            case 10002:
            case 10017:
                break;
            default:    break o;
            }
            // a literal operand: only one is allowed
            if ( this.tokenBy != null ) {
                throw new UnexpectedTokenException(t,this.error);
            }
            this.tokenBy = t;
            // Clearing lastVar makes a 701 token right after the literal an error.
            lastVar = null;
        }

        // With GIVING the BY operands are only factors. At most one BY variable may appear, and it
        // gets setPropTypeGet. The GIVING targets must be numeric but, unlike BY operands, may be
        // edited. Each one may be followed by a single 701 token that marks it rounded.
        if ( tnum == 504 ) {
            this.giving = true;
            if ((t=tm.getToken()).getToknum() != 10009) {
                throw new GeneralErrorException(17
                                               ,4
                                               ,t
                                               ,t.getWord()
                                               ,this.error);
            }
            while ( true ) {
                if ( t.getToknum() != 10009 ) break;
                this.tm.ungetToken();
                lastVar = VariableName.get(this.tm, this.error, pc
                    ,new GetVarOpts(this, 1));
                if ( lastVar==null || !lastVar.isNumeric() ) {
                    throw new GeneralErrorException(109
                                                   ,4
                                                   ,t
                                                   ,t.getWord()
                                                   ,this.error);
                }
                this.varGiving.addItem(lastVar);
                if ( (t=tm.getToken()).getToknum() == 701 ) {
                    lastVar.rounded = true;
                    t = tm.getToken();
                }
            }
            if ( this.varByList.getItemNum() > 1 ) {
                throw new GeneralErrorException(11
                                               ,4
                                               ,this.keyWord
                                               ,this.keyWord.getWord()
                                               ,this.error);
            }
            if ( this.varByList.getItemNum() > 0 ) {
                this.varByList.getFirst().setPropTypeGet();
            }
        } else {
            // Without GIVING each BY operand receives its own product, so a literal there has
            // nowhere to store it. Each variable gets checkPropTypeSetGet because getCode both
            // reads and sets it.
            if ( this.tokenBy != null ) {
                throw new GeneralErrorException(17
                                               ,4
                                               ,this.tokenBy
                                               ,this.tokenBy.getWord()
                                               ,this.error);
            }
            VariableName v;
            for ( v = this.varByList.getFirst();
                  v != null;
                  v = this.varByList.getNext() ) {
                v.checkPropTypeSetGet();
            }
        }
        // Without GIVING, lastVar is null when no BY variable was read. With GIVING, a BY variable
        // or literal must still exist. Either case raises error 11, so getCode always finds at
        // least one target.
        if ( ( !this.giving && lastVar == null)
             || ( this.varByList.getItemNum() == 0 && this.tokenBy == null) ) {
            throw new GeneralErrorException(11
                                           ,4
                                           ,this.keyWord
                                           ,this.keyWord.getWord()
                                           ,this.error);
        }
        // Returns the token that ended parsing, so OnSizeError starts reading from it.
        this.tm.ungetToken();
        this.ose = new OnSizeError( keyWord,block,this,pcc,tm,compilationErrors);
        // A 437 token after the size-error clauses is consumed; any other token goes back to the
        // stream.
        if ( (t=tm.getToken()).getToknum() != 437 ) {
            tm.ungetToken();
        }
    }

    public void check() throws GeneralErrorException {

    }
    /**
     * Builds the value that the targets are set from. It is the first operand's num(), multiplied
     * by the BY literal or the single BY variable when GIVING is present. Example: MULTIPLY A BY 3
     * GIVING C gives A's code, .num().multiply(, the literal's code, .num()). Without GIVING only
     * the first operand's num() is returned, and getCode multiplies it into each target.
     */
    String getInitialEvaluation() {
        StringBuffer sb = new StringBuffer();
        if ( this.var != null ) {
            sb.append(this.var.getCode());
        } else {
            sb.append(getCodeLiteral(this.num));
        }
        sb.append(".num()");
        if ( this.giving ) {
            /* multiply number BY $.0 GIVING A (B) (C) (D) ROUNDED */
            sb.append(".multiply(");
            if ( this.tokenBy != null ) {
                sb.append(getCodeLiteral(this.tokenBy));
            } else {
                sb.append(this.varByList.getFirst().getCode());
            }
            sb.append(".num())");
        }
        return sb.toString();
    }

    /**
     * Allows plain long arithmetic only when there are no size-error blocks and no GIVING targets.
     * The first operand must be a 10002 token or an integer variable of at most 18 digits, and
     * every BY target must be an integer of at most 18 digits.
     */
    boolean isOptimizable() {
        if ( this.ose.hasBlocks()
             || this.varGiving.getItemNum() != 0
             || !(this.num!=null && this.num.getToknum() == 10002
                  || this.var!=null
                     && (this.var.getVarDecl().isInteger()
                         && this.var.getVarDecl().getLogicLen()<= 18)) ) {
            return false;
        }
        for ( VariableName target = this.varByList.getFirst()
            ; target != null
            ; target = this.varByList.getNext() ) {
            VariableDeclaration vd = target.getVarDecl();
            // && binds tighter than ||, so rounded disqualifies only a target whose getPNumber is
            // not zero.
            if ( target.rounded
                     && vd.getPNumber() != 0
                 || !vd.isInteger()
                 || vd.getLogicLen() > 18 ) {
                return false;
            }
        }
        return true;
    }
    public String getCode() {

        StringBuffer sb = new StringBuffer();
        if ( isOptimizable() ) {
            VariableName v = this.var;
            getCodeDebug(sb);
            /* MULTIPLY 3 BY A (B) (C) (D) ROUNDED <nd> */
            for ( VariableName target = this.varByList.getFirst()
                ; target != null
                ; target = this.varByList.getNext() ) {
                // Each target multiplies itself by the first operand as a long: the literal's
                // getAsLong value, or the variable's tolong() result.
                sb.append(parent.getIndent()).append(target.getCode());
                sb.append(".multiplyByMe(");
                if ( this.num != null ) {
                    sb.append(this.num.getAsLong());
                } else {
                    sb.append(this.var.getCode()).append(".tolong()");
                }
                sb.append(");").append(eol);
            }
            getCodeDebugEnd(sb);
        } else {
            VariableNameList al;
            String              id;
            
            // Targets are the GIVING list when present, otherwise the BY list.
            if ( this.giving == true ) {
                al = this.varGiving;
            } else {
                al = this.varByList;
            }
            // With several targets the product is evaluated once into a CobolNum temporary named
            // mul$ plus getUniqueId(), and every set call reuses it; a single target inlines the
            // expression. Example: MULTIPLY X BY A B declares mul$N from X's num(), then sets A
            // from A's num() times mul$N, and B likewise.
            if ( al.getItemNum() > 1 ) {
                id = "mul$"+getUniqueId();
                sb.append(parent.getIndent()).append("CobolNum ").append(id)
                    .append("=")
                    .append(getInitialEvaluation())
                    .append(";").append(eol);
            } else {
                id = getInitialEvaluation();
            }
            sb.append(parent.getIndent());
            getCodeDebug(sb);
            sb.append(this.ose.getCodeBefore());
            VariableName target = al.getFirst();
            while ( true ) {
                // Each set call passes the target's rounded flag and whether size-error blocks
                // exist. Without GIVING the target is multiplied by its own current value; with
                // GIVING it just receives the product.
                sb.append(target.getCode()).append(".set(");
                if ( !this.giving ) {
                    sb.append(target.getCode()).append(".num()")
                        .append(".multiply(");
                }
                sb.append(id);
                if ( !this.giving ) {
                    sb.append(")");
                }
                sb.append(",").append(target.rounded)
                    .append(",").append(this.ose.hasBlocks()).append(")");
                if ( (target = al.getNext()) == null ) {
                    break;
                }
                // With size-error blocks the calls are joined by | into one expression, otherwise
                // by semicolons; the text after the last call comes from ose.getCode().
                sb.append(this.ose.hasBlocks()?"|":";");
            }
            sb.append(this.ose.getCode()).append(eol);
            getCodeDebugEnd(sb);
        }
        return sb.toString();
    }
    public OnSizeError getOnSizeError() {
        return this.ose;
    }

    public VariableNameList getVarByList() {
        return this.varByList;
    }

    public VariableNameList getVarGiving() {
        return this.varGiving;
    }
    
    /**
     * @return the num
     */
    public Token getNum() {
        return this.num;
    }

    /**
     * @return the tokenBy
     */
    public Token getTokenBy() {
        return this.tokenBy;
    }
    
    public VariableName getVar() {
        return this.var;
    }

}
