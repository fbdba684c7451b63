/*
 * Parses one WRITE statement from the token stream and later emits the Java source that performs
 * it. The constructor resolves the record and its file descriptor, then branches. For XML files it
 * reads an optional KEY clause and returns. For other files it reads an optional FROM; sequential
 * files then go through seqWithNo or sequential (advancing, size, end-of-page), and every other
 * organization goes through random (lock, invalid key). A trailing END-WRITE is consumed last.
 * getCode reads only what parsing left in the fields and in the shared select entry fd.sel, whose
 * printer flags other WRITE statements on the same file also set, so getCode must run after the
 * constructor.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

public class Write extends Verb implements CobolToken, ErrorsNumbers {
/**
 * Modes passed as the last integer argument of the generated writeXml call; DEFAULT and ALL come
 * from a KEY variable, the other two from a PROCESSING-INSTRUCTION or PLAIN-TEXT key.
 */
private static final int    XML_WRITE_DEFAULT            = 0;
private static final int    XML_WRITE_ALL                = 1;
private static final int    XML_WRITE_PROCESSING_INSTRUCTION = 2;
private static final int    XML_WRITE_PLAIN_TEXT         = 3;

/**
 * Record area written: either the named record or the first record description of the named file.
 */
private VariableDeclaration record                       = null;
/**
 * Descriptor owning the record; the constructor throws if it cannot be found, so it is non-null
 * everywhere after parsing.
 */
private FileDescriptor      fd                           = null;
/**
 * FROM source as a variable; at most one of fromVar and fromToken is set, and getCode moves it
 * into the record before writing.
 */
private VariableName        fromVar                      = null;
private Token               fromToken                    = null;
/**
 * SIZE clause as a variable or numeric literal; either one overrides every other length rule in
 * getCode for non-relative files.
 */
private VariableName        sizeVar                      = null;
private Token               sizeToken                    = null;
/**
 * BEFORE or AFTER token; getCode sets it to null when the file did not end up as a printer file.
 */
private Token               advancing                    = null;
private boolean             page                         = false;
/**
 * Channel number written by putAdvancingLines: 13 for AFP-5A, 1 to 12 for C01 to C12, and 0 when
 * no channel was given.
 */
private int                 chnl = 0;
/**
 * Literal line count; POSITIONING values outside 0 to 3 are stored here rewritten to 1, and a CSP
 * special name is stored as the literal 0.
 */
private Token               nLinesToken                  = null;
private VariableName        nLinesVar                    = null;
/**
 * POSITIONING variable; when set, getCode derives both the advancing type and the line count from
 * it at run time.
 */
private VariableName        positioningVar               = null;

// EOP blocks
private Block               eopBlock                     = null;
/**
 * Blocks for AT END-OF-PAGE and NOT AT END-OF-PAGE; either one being set makes getCode wrap the
 * write call in an if.
 */
private Block               notEopBlock                  = null;

// invalid key blocks
private InvalidKey          invKey                       = null;

// random
private boolean             lock                         = false;

// print
private boolean             noStrip                      = false;
/**
 * noCr and noStrip are only set by seqWithNo and are folded into one option digit by putOpts.
 */
private boolean             noCr                         = false;

// xml write by key value
private Token               keyNameTk                    = null;
/**
 * XML key as a variable; keyNameTk holds it instead when it is a string literal, and getCode
 * passes null when neither is set.
 */
private VariableName        keyNameVn                    = null;
private int                 xmlWrite                     = XML_WRITE_DEFAULT;

/**
 * Read once when the class loads, defaulting to true; getCode uses it only to choose BEFORE 1 for
 * line files compiled with -cm when no advancing clause was given.
 */
private static boolean beforeLineAdvancing = Config.getBooleanProperty(".compiler.m27333", true);

public Write (
    final Token         keyWord ,
    final Block         parent  ,
    final Pcc           pc      ,
    final TokenManager  tm      ,
    final Errors        error
) throws GeneralErrorException , EndOfProgramException {
    super (keyWord , parent , pc , tm , error);

    Token next;
    // A user name here starts a record reference; it is pushed back so VariableName.get can read
    // the full qualified name.
    if (
        (next = tm.getToken()).getToknum() == USERNAME
    ) { //query on record
        tm.ungetToken();
        VariableName name = VariableName.get (
            tm    , error  , null , pc   ,
            true  , true   , true , true ,
            GetVarOpts.DYN_GRP_ALLOW
        );
        record = name.getVarDecl();
        // The dynamic-group check runs only when the record belongs to a file descriptor that is
        // not XML.
        if (
             (fd = pc.getFdByRecord (record)) != null
             && !fd.isXml()
        ) {
            VariableName.checkDynGroup (name , false , error);
        }
    }
    else if (
        next.getToknum() == FILE
    ) {
        if (
            (next = tm.getToken()).getToknum() != USERNAME
        ) {
            throw new GeneralErrorException (
                E_DATA_NAME_EXPECTED , S_S_ERROR , keyWord , next.getWord() , error
            );
        }
        // In the FILE form the first record description stands for the file; an unknown file name
        // leaves fd null.
        if ((fd = pc.data.fileSec.getFD (next.getWord())) != null){
            record = fd.recordDesc.getFirst();
        }
    }
    else {
        throw new GeneralErrorException (
            E_DATA_NAME_EXPECTED , S_S_ERROR , keyWord , next.getWord() , error
        );
    }

    // Both forms meet here; in the record form next is still the record name token, so the error
    // reports it.
    if (fd == null) {
        // if the record descriptor has not been found
        throw new GeneralErrorException (
            E_MISSING_FD , S_S_ERROR , keyWord , next.getWord() , error
        );
    }
    if (fd.isSort()) { //sort file
        throw new GeneralErrorException (
            E_INVALID_OP_SORT , S_S_ERROR , keyWord , fd.sel.fileName.getWord() , error
        );
    }

    // XML syntax is KEY [IS] followed either by PROCESSING-INSTRUCTION or PLAIN-TEXT plus a
    // literal or non-numeric variable, or by a non-numeric variable alone.
    if (fd.isXml()) { //xml file
        if (
            (next = tm.getToken()).getToknum()
            == KEY
        ) {
            next = tm.getToken();
            if (next.getToknum() == IS) {
                next = tm.getToken();
            }
            boolean pi = "PROCESSING-INSTRUCTION".equals (next.getWord());
            if (
                pi ||
                "PLAIN-TEXT".equals (next.getWord())
            ) {
                next = tm.getToken();
                switch (next.getToknum()) {
                case STR_LITERAL:
                    keyNameTk = next;
                    break;
                case USERNAME:
                    tm.ungetToken();
                    keyNameVn = VariableName.get (tm ,error ,pc);
                    if (
                        keyNameVn.isNumeric() ||
                        keyNameVn.isObjectReference()
                    ) {
                        throw new GeneralErrorException (
                            E_STR_VALUE_EXPECTED , S_S_ERROR , keyWord , next.getWord() , error
                        );
                    }
                    break;
                default:
                    throw new GeneralErrorException (
                        E_STR_VALUE_EXPECTED , S_S_ERROR , keyWord , next.getWord() , error
                    );
                }
                xmlWrite = (pi ? XML_WRITE_PROCESSING_INSTRUCTION
                    : XML_WRITE_PLAIN_TEXT);
            }
            else if (next.getToknum() == USERNAME) {
                // The ALL marker on the variable token selects XML_WRITE_ALL instead of the
                // default mode.
                xmlWrite = (next.isAll() ? XML_WRITE_ALL : XML_WRITE_DEFAULT);
                tm.ungetToken();
                keyNameVn = VariableName.get (tm ,error ,pc);
                if (
                    keyNameVn.isNumeric() ||
                    keyNameVn.isObjectReference()
                ) {
                    throw new GeneralErrorException (
                        E_STRING_VAR_EXPECTED , S_S_ERROR , keyWord ,
                        next.getWord() , error
                    );
                }
            }
        }
        else {
            tm.ungetToken();
        }
        // XML writes stop here, so FROM, advancing, lock, invalid key and END-WRITE are not parsed
        // for them.
        return;
    }
    /*
     * first try to see if the "from" is present
     */
    if (
        (next = tm.getToken()).getToknum() == FROM
    ) {
        if (
            (next = tm.getToken()).getToknum() == USERNAME
        ) {
            tm.ungetToken();
            fromVar = VariableName.get (tm , error , pc);
        }
        else if (
            next.getToknum() == STR_LITERAL ||
            next.getToknum() == INT_LITERAL ||
            next.getToknum() == FLT_LITERAL
        ) {
            fromToken = next;
        }
        else {
            throw new GeneralErrorException (
                E_DATA_NAME_EXPECTED , S_S_ERROR , keyWord , next.getWord() , error
            );
        }
    }
    else {
        tm.ungetToken();
    }
    /*
     * now check file organization
     */
    if (fd.sel.organization == SEQUENTIAL) {
        if (
            (next = tm.getToken()).getToknum() == WITH ||
            next.getToknum() == NO
        ) {
            // [WITH] NO {CONVERSION|CONTROL}
            seqWithNo (next);
        }
        else {
            sequential (next);
        }
    }
    /*
     * optional WITH LOCK, then invalid key
     */
    else {
        random ();
    }
    /*
     * At the end, check for END-WRITE
     */
    if ((next = tm.getToken()).getToknum() != END_WRITE) {
        tm.ungetToken();
    }
    else {
        endStmt = true;
    }
}

/**
 * Handles [WITH] NO CONTROL or NO CONVERSION, then an optional SIZE. CONTROL sets only noCr, while
 * CONVERSION sets noCr and noStrip, so putOpts returns 1 or 3 respectively.
 */
private void seqWithNo (final Token tk)
throws GeneralErrorException , EndOfProgramException {
    Token next = tk;
    if (next.getToknum() == WITH) {
        next = tm.getToken();
    }
    if (next.getToknum() != NO) {
        throw new ExpectedFoundException (next , error , "NO");
    }

    if (
        (next = tm.getToken()).getToknum() == CONTROL
    ) {
        // no conversion
        noCr = true;
    }
    else if (next.getToknum() == CONVERSION) {
        // no conversion
        noCr = true;
        // no control
        noStrip             = true;
    }
    else {
        throw new ExpectedFoundException (
                next , error , "CONVERSION|CONTROL");
    }
    // The file becomes a printer file, and the CONTROL or CONVERSION token is kept on the shared
    // select entry for later checks in sequential.
    fd.sel.isPrinter = true;

    fd.sel.isPrinterTok = next;

    // A SIZE word here has the same forms as in sequential; any other token is pushed back.
    if (
        (next = tm.getToken()).getToknum() == SIZE
    ) {
        if (
            (next = tm.getToken()).getToknum() == USERNAME
        ) {
            tm.ungetToken();
            sizeVar = VariableName.get (tm , error , pc);
        }
        else if (Token.isNumLit (next)) {
            sizeToken = next;
        }
        else {
            throw new GeneralErrorException (
                E_DATA_NAME_EXPECTED , S_S_ERROR , keyWord , next.getWord() , error);
        }
    }
    else {
        tm.ungetToken();
    }
}

/**
 * Parses the optional BEFORE/AFTER phrase, SIZE, and end-of-page blocks; tkn has already been
 * taken from the stream. With the -cv option, POSITIONING, channel special names and a trailing
 * invalid key clause are also accepted.
 */
private void sequential (final Token tkn)
throws GeneralErrorException , EndOfProgramException {
    Token next = tkn;
    boolean tmpNoCr = false;
    if (pc.getOption ("-cv") !=null) {
        tmpNoCr = true;
    }
    // A file previously written WITH NO CONTROL is marked writeSimple when this WRITE starts with
    // none of the advancing, SIZE or end-of-page words; the flag stays on fd.sel, and getCode then
    // defaults to BEFORE 1.
    if (
        !fd.sel.writeSimple
        && fd.sel.isPrinterTok != null
        && fd.sel.isPrinterTok.getToknum() == CONTROL
        && tkn.getToknum() != BEFORE
        && tkn.getToknum() != AFTER
        && tkn.getToknum() != NOT
        && tkn.getToknum() != SIZE
        && tkn.getToknum() != AT
        && tkn.getToknum() != EOP
        && tkn.getToknum() != END_OF_PAGE
    ) {
        fd.sel.writeSimple = true;
    }

    if (
        tkn.getToknum() == BEFORE ||
        tkn.getToknum() == AFTER
    ) {
        if (tkn.getToknum() == BEFORE) {
            fd.sel.hasBefore = true;
        }
        // AFTER or BEFORE makes the file a printer file; hasBefore records that at
        // least one BEFORE was seen on it.
        advancing = tkn;
        fd.sel.isPrinter = true;
        /*
         * if before or after are present, check if
         * advancing <line-type> is present
         * that is CHANNEL-CONSTANT or PAGE
         */
        next = tm.getToken();
        // POSITIONING is honoured only with -cv. For example, POSITIONING 0 means page,
        // POSITIONING 2 gives two lines, and POSITIONING 7 is rewritten to one line.
        if (tmpNoCr && "POSITIONING".equals (next.getWord())) {
            next = tm.getToken();
            if (Token.isIntLit (next)) {
                switch (Integer.parseInt (next.getWord())) {
                case 0:
                    page = true;
                    break;
                case 1:
                case 2:
                case 3:
                    nLinesToken = next;
                    break;
                default:
                    // values outside 0-3 are treated as 1
                    next.setWord ("1");
                    nLinesToken = next;
                    break;
                }
            }
            else if (next.getToknum() == USERNAME) {
                tm.ungetToken();
                positioningVar = VariableName.get (tm , error , pc);
            }
            else {
                throw new UnexpectedTokenException (next , error);
            }

            next = tm.getToken();
            if (
                next.getToknum() == LINE ||
                next.getToknum() == LINES
            ) {
                next = tm.getToken();
            }
        }
        else {
            // ADVANCING is optional before PAGE or a line count.
            if (next.getToknum() == ADVANCING) {
                next = tm.getToken();
            }
            if (next.getToknum() == PAGE) {
                /*
                 * type is PAGE
                 */
                page = true;
                next = tm.getToken();
            }
            else if (
                (next.getToknum() == USERNAME) ||
                (Token.isIntLit (next))
            ) {
                // Integer literals become the line count; a user name is first checked against
                // special names.
                if (next.getToknum() == INT_LITERAL) {
                    nLinesToken = next;
                } else {
                    // support for AFP-5A and channel special names
                    String snFunc = pc.getSNFunc(next.getWord());
                    if (snFunc != null && tmpNoCr &&
                     ( "CSP".equals(snFunc) ||
                    "C01".equals(snFunc) ||
                    "C02".equals(snFunc) ||
                    "C03".equals(snFunc) ||
                    "C04".equals(snFunc) ||
                    "C05".equals(snFunc) ||
                    "C06".equals(snFunc) ||
                    "C07".equals(snFunc) ||
                    "C08".equals(snFunc) ||
                    "C09".equals(snFunc) ||
                    "C10".equals(snFunc) ||
                    "C11".equals(snFunc) ||
                    "C12".equals(snFunc) ||
                    "AFP-5A".equals(snFunc))
                    ) {
                        if ("AFP-5A".equals(snFunc)){
                           chnl=13;
                        } else if ("CSP".equals(snFunc)) {
                           next.setToknum(INT_LITERAL);
                           next.setWord("0");
                           nLinesToken = next;
                        } else {
                           chnl = Integer.parseInt(snFunc.substring(1));
                        }
                    } else {
                        tm.ungetToken();
                        nLinesVar = VariableName.get (tm , error , pc);
                        if (!nLinesVar.getVarDecl().isNumeric()) {
                            /*
                             * I have as a variable a not numeric variable
                             */
                            throw new GeneralErrorException (
                                E_NUM_VALUE_EXPECTED , S_S_ERROR , next , next.getWord() , error
                            );
                        }
                    }
                }
                /*
                 * optional LINE/LINES
                 */
                next = tm.getToken();
                if (
                    next.getToknum() == LINE ||
                    next.getToknum() == LINES
                ) {
                    next = tm.getToken();
                }
            }
            else {
                throw new UnexpectedTokenException (next , error);
            }
        }
    }
    /*
     * if I get LINE-SIZE, I process it
     */
    if (next.getToknum() == SIZE) {
        if ((next = tm.getToken()).getToknum() == USERNAME) {
            tm.ungetToken();
            sizeVar = VariableName.get (tm , error , pc);
        }
        else if (Token.isNumLit (next)) {
            sizeToken = next;
        }
        else {
            throw new GeneralErrorException (
                E_DATA_NAME_EXPECTED , S_S_ERROR , keyWord , next.getWord() , error);
        }
        next = tm.getToken();
    }
    // The marker sits just past the token now held in next, so a rewind gives back tokens read
    // after NOT or AT when they do not start an end-of-page phrase.
    TokenManager.Marker mark = tm.getMarker();
    tm.setMarker (mark);
    // True when the first end-of-page phrase is the NOT form, which decides which block field the
    // first parsed block fills.
    boolean noAdvancing = false;
    if (
        next.getToknum() == NOT
    ) {
        noAdvancing = true;
        next = tm.getToken();
        if (
            next.getToknum() != AT &&
            next.getToknum() != EOP &&
            next.getToknum() != END_OF_PAGE
        ) {
            tm.rewindToMarker (mark);
        }
    }

    if (
        next.getToknum() == AT
    ) {
        next = tm.getToken();
        if (
            next.getToknum() != EOP &&
            next.getToknum() != END_OF_PAGE
        ) {
            tm.rewindToMarker (mark);
        }
    }
    if (
        next.getToknum() == EOP ||
        next.getToknum() == END_OF_PAGE
    ) {
        // eop
        if (noAdvancing) {
            notEopBlock = new Block (
                parent , parent.parent ,
                this , pc , tm , error , parent.nesting + 1 ,
                12
            );
        }
        else {
            eopBlock = new Block (
                parent , parent.parent ,
                this , pc , tm , error , parent.nesting + 1 ,
                11
            );
        }
        // After an AT END-OF-PAGE block, a NOT [AT] END-OF-PAGE block may follow; once NOT is seen
        // here, a missing END-OF-PAGE is an error rather than a rewind.
        next = tm.getToken();
        if (!noAdvancing &&
            next.getToknum() == NOT) {
            next = tm.getToken();
            if (
                next.getToknum() == AT
            ) {
                next = tm.getToken();
            }
            if (
                next.getToknum() != EOP &&
                next.getToknum() != END_OF_PAGE
            ) {
                throw new ExpectedFoundException (next ,error ,"END-OF-PAGE");
            }
            /*
             * no advancing
             */
            notEopBlock = new Block (
                parent , parent.parent ,
                this , pc , tm , error , parent.nesting + 1
            );
        }
        else {
            tm.ungetToken();
        }
    }
    /*
     * no eop block: with -cv an invalid key clause may follow
     */
    else if (tmpNoCr) {
        tm.ungetToken();
        invKey = new InvalidKey (keyWord , fd.sel
                        , parent , this , pc , tm , error);
    }
    else {
        tm.ungetToken();
    }
}

/**
 * Parses optional [WITH] LOCK, then always builds an InvalidKey, so invKey is non-null for every
 * non-sequential file; getCode depends on this.
 */
private void random () throws GeneralErrorException, EndOfProgramException {
    Token next;
    if (
        (next = tm.getToken()).getToknum() == WITH ||
        next.getToknum() == LOCK
    ) {
        if (next.getToknum() == WITH) {
            next = tm.getToken();
        }
        if (next.getToknum() != LOCK){
            throw new ExpectedFoundException (next ,error ,"LOCK");
        }
        lock = true;
    }
    else {
        tm.ungetToken();
    }
    /*
     * the next tokens are for invalid key
     */
    invKey = new InvalidKey (keyWord , fd.sel
                , parent , this , pc , tm , error);
}

public void check()
throws GeneralErrorException {
}

/**
 * Appends the line-count argument with priority page, then channel, then literal, then variable. A
 * literal keeps its last digit when stripping leading zeros: "007" gives "7" and "000" gives "0".
 * sequential guarantees that a non-null advancing token comes with one of these values or with
 * positioningVar, and getCode only calls this without positioningVar.
 */
private void putAdvancingLines (StringBuffer pWb) {
    if (page) {
        pWb.append("0");
    }
    else if (chnl > 0) {
        pWb.append(chnl);
    }
    else {
        if (nLinesToken !=null) {
            String num = nLinesToken.getCode();
            int len =  num.length()-1;
            int ii = 0;
            while (ii < len && num.charAt(ii) == '0') {
                ii++;
            }
            num=num.substring(ii);
            pWb.append (num);
        }
        else {
            pWb.append (nLinesVar.getCode()+".integer()");
        }
    }
}

/**
 * Packs the flags as a digit, with noCr adding 1 and noStrip adding 2.
 */
private String putOpts() {
    if (noCr) {
        if (noStrip) {
            return "3";
        } else {
            return "1";
        }
    } else {
        if (noStrip) {
            return "2";
        } else {
            return "0";
        }
    }
}

/**
 * Builds the statement source: an optional move from the FROM source into the record, a try block
 * holding the write call, then file status and declarative handling from Use.
 */
public String getCode () {
    StringBuffer wb = new StringBuffer();
    // True when any USE procedure applies, whether specific to this file or a global INPUT,
    // OUTPUT, I-O or EXTEND one.
    boolean declaratives = pc.getDeclarative (fd.sel) != null
        || pc.declInput != null || pc.declOutput != null
        || pc.declIO != null || pc.declExtend != null;

    wb.append (parent.getIndent());
    getCodeDebug (wb);
    boolean checkEOP = eopBlock != null || notEopBlock != null;
    if (fromVar != null || fromToken != null) {
        wb.append (parent.getIndent());
        if (fromVar != null) {
            wb.append (fromVar.getCode());
        } else {
            wb.append (getCodeLiteral (fromToken));
        }
        wb.append (".moveTo");
        // Move decides whether the record needs the DepOnGroupItem variant of moveTo.
        if (Move.isDepOnGroupItem(record))
            wb.append ("DepOnGroupItem");
        wb.append ("(").append (record.getUnivoqueName()).append (");");
        wb.append (eol);
    }
    wb.append (parent.getIndent());
    wb.append ("try {").append (eol);
    wb.append (parent.getIndent());
    // XML writes pass the record, the key (variable code, literal, or null), and the xmlWrite
    // mode.
    if (fd.sel.isXml()){
        wb.append (fd.sel.getName());
        wb.append (".writeXml(");
        wb.append (record.getUnivoqueName());
        wb.append (",");
        if (keyNameVn != null) {
            wb.append (keyNameVn.getCode());
        } else if (keyNameTk != null){
            wb.append (tm.getCodeLiteral (keyNameTk));
        } else {
            wb.append ("null");
        }
        wb.append (",");
        wb.append (xmlWrite);
        wb.append (");");
        Use.putFileStatus (wb ,pc ,fd.sel ,parent.getIndent());
        Use.putDeclaratives (wb ,pc ,fd.sel ,parent.getIndent() ,declaratives);
    }
    else {
        if (fd.sel.organization == SEQUENTIAL) {
            /*
             * if not printer, advancing doesn't mean
             * anything, so set it to null
             */
            if (!fd.sel.isPrinter) {
                advancing = null;
            }
            // With end-of-page blocks the write call becomes an if condition; it is negated when
            // only a NOT AT END-OF-PAGE block exists, so that block still runs in its case.
            if (checkEOP) {
                // if there's at least one EOP
                if (eopBlock != null) {
                    // if there's the first one
                    wb.append("if (");
                }
                else {
                    wb.append("if (!");
                }
            }
            else if (invKey != null) {
                wb.append (invKey.getCodeBefore());
            }
        }
        else {
            wb.append (invKey.getCodeBefore());
        }
        wb.append (fd.sel.getName());
        // Printer files call writeAdvancing with type and line arguments placed before the lock
        // and length arguments that both forms share.
        if (fd.sel.isPrinter) {
            wb.append (".writeAdvancing (");
            if (positioningVar != null) {
                wb.append ("Factory.vsPositioningType (")
                  .append(positioningVar.getCode())
                  .append ("),");
                wb.append ("Factory.vsPositioningLines (")
                  .append(positioningVar.getCode())
                  .append ("),");
            }
            else {
                if (advancing != null) {
                    if (advancing.getToknum() == AFTER) {
                        if (chnl > 0) {
                            wb.append("IOConstants.ADVANCING_AFTER_CHNL,");
                        }
                        else {
                            if (page) {
                                wb.append("IOConstants.ADVANCING_AFTER_PAGE,");
                            }
                            else {
                                wb.append("IOConstants.ADVANCING_AFTER,");
                            }
                        }
                    }
                    else {
                        if (chnl > 0) {
                            wb.append("IOConstants.ADVANCING_BEFORE_CHNL,");
                        }
                        else if (page) {
                            wb.append("IOConstants.ADVANCING_BEFORE_PAGE,");
                        }
                        else {
                            wb.append("IOConstants.ADVANCING_BEFORE,");
                        }
                    }
                    putAdvancingLines(wb);
                    wb.append(",");
                }
                else {
                    if (noCr) {
                        wb.append ("IOConstants.ADVANCING_AFTER, 0,");

                    }
                    else if (beforeLineAdvancing
                    && fd.sel.isLine() &&
                        pc.options.getOption ("-cm") != null) {
                        wb.append ("IOConstants.ADVANCING_BEFORE, 1,");

                    } else if (fd.sel.writeSimple) {
                        wb.append ("IOConstants.ADVANCING_BEFORE, 1,");

                    } else {
                        wb.append ("IOConstants.ADVANCING_AFTER, 1,");
                    }
                }
            }
        }
        else {
            wb.append (".write(");
        }

        wb.append (lock);
        wb.append (",");
        // Relative files always write the larger of recordMin and the record length, for example
        // 80 when recordMin is 80 and the record is 60 bytes.
        if (fd.sel.organization == RELATIVE) {
            wb.append (fd.recordMin > record.globalLen() ? fd.recordMin : record.globalLen ());
        }
        else {
            // Length priority is SIZE variable, SIZE literal, the record's own depending length
            // under -crv, the file's depending item plus its offset, and finally the larger of
            // recordMin and record length.
            if (sizeVar != null) {
                wb.append (sizeVar.getCode());
                wb.append (".toint()");
            }
            else if (sizeToken != null) {
                wb.append (getCodeLiteral (sizeToken));
                wb.append (".toint()");
            }
            else if (record.getRecDepending() != null
                    && tm.getOptionList().getOption ("-crv")!=null) {
                wb.append(record.getUnivoqueName() + ".length()");
            }
            else if (fd.getDepending() != null) {
                // A positive offset is emitted as a prefix, for example "4 + " before the
                // depending item's integer value.
                if (fd.getDependingOffs()>0){
                    wb.append(fd.getDependingOffs()+" + ");
                }
                wb.append (VariableName.getCodeOf (fd.getDepending(), pc));
                wb.append (".toint()");
            }
            else {
                wb.append (fd.recordMin > record.globalLen() ? fd.recordMin : record.globalLen());
            }
        }
        if (fd.sel.isPrinter) {
            wb.append (",").append (putOpts());
        }
        wb.append (")");
        // Closes the if condition opened above; the else between the two blocks is emitted only
        // when both exist.
        if (fd.sel.organization == SEQUENTIAL) {
            if (checkEOP) {
                wb.append (")");
                if (eopBlock != null) {
                    wb.append (eopBlock.getCode());
                    if (notEopBlock != null) {
                        wb.append (" else ");
                        wb.append (notEopBlock.getCode());
                    }
                }
                else if (notEopBlock != null) {
                    wb.append (notEopBlock.getCode());
                }
            }
            else {
                wb.append (";");
            }
            Use.putFileStatus (wb ,pc ,fd.sel ,parent.getIndent());
            if (invKey != null) {
                wb.append (invKey.getCode());
            }
        }
        else {
            wb.append (";");
            Use.putFileStatus (wb ,pc ,fd.sel ,parent.getIndent());
            // Non-sequential files always carry an invalid key clause, built in random.
            wb.append (invKey.getCode());
        }
        Use.putDeclaratives (wb ,pc ,fd.sel ,parent.getIndent() ,declaratives);
    }
    wb.append (eol);
    getCodeDebugEnd (wb);

    return wb.toString();
}

public FileDescriptor getFD () {
    return fd;
}

/**
 * Null unless an AT END-OF-PAGE phrase was parsed for a sequential file.
 */
public Block getEopBlock () {
    return eopBlock;
}

public Block getNotEopBlock () {
    return notEopBlock;
}

/**
 * Always set for non-sequential files, and for sequential files only with -cv and no end-of-page
 * phrase.
 */
public InvalidKey getInvKey () {
    return invKey;
}

public Token getSizeToken () {
    return sizeToken;
}

public VariableName getSizeVar () {
    return sizeVar;
}

public VariableDeclaration getRecord () {
    return record;
}

public VariableName getPositioningVar () {
    return positioningVar;
}

public boolean isLock () {
    return lock;
}

public boolean isPage () {
    return page;
}

/**
 * After getCode this is null if the file is not a printer file.
 */
public Token getAdvancing () {
    return advancing;
}

public boolean isNoCr () {
    return noCr;
}

public boolean isNoStrip () {
    return noStrip;
}

public VariableName getNLinesVar () {
    return nLinesVar;
}

public Token getNLinesToken () {
    return nLinesToken;
}

public VariableName getFromVar () {
    return fromVar;
}

public Token getFromToken () {
    return fromToken;
}

/**
 * Unlike the declaratives flag in getCode, this ignores USE procedures specific to this file and
 * checks only the global ones.
 */
public boolean hasGlobalDecl() {
    return pc.declInput != null || pc.declOutput != null
        || pc.declIO != null || pc.declExtend != null;
}
}
