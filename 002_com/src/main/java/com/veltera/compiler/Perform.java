package com.veltera.compiler;

import java.io.File;

// ---------------------------------------------------------------------------------------------//
// CLASS Perform
// ---------------------------------------------------------------------------------------------//
/**
 * This is the class for the veltera Perform statement.
 * <p>
 * The statement either performs a range of paragraphs/sections (out-of-line perform) or
 * executes an inline code block terminated by END-PERFORM. The execution can be repeated a
 * fixed number of times (TIMES), with VARYING/AFTER clauses or UNTIL a condition, with the
 * test done before or after each iteration. With THREAD the procedure runs in a separate
 * thread, optionally storing the thread handle into a variable.
 */
public class Perform extends Verb implements CobolToken, ErrorsNumbers {
    static final String PERFORM = "perform";
    static final String METHOD_PERFORM = "methodPerform";
    static final String DECLARATIVES = "declaratives";
    // give an unique Id to the loop in getCode() (Perform code is
    // constructed by []s blocks and labels. If there is more than one
    // loop we have to identify jump destinations.
    private static int uniqueId;
    private LabelName startLabel;
    private LabelName endLabel;
    // by what/where to start
    private Token startName;
    // by what/where to end
    private Token endName;
    // id numbers of the start and end paragraphs
    private int startNum = -1;
    private int endNum = -1;
    // Target of the TIMES cycle when it is a variable
    private VariableName timesVar;
    private Block block;
    private Token timesTk;
    // true if test is performed after commands
    boolean testAfter;
    private VerbList afters;
    Condition until;
    private boolean untilExit;
    private boolean isInDeclaratives;
    // Name of the runtime method used to perform the paragraphs
    // (PERFORM, METHOD_PERFORM or DECLARATIVES)
    private String javaMethodName;
    // If true the procedure is run in a separate thread
    private boolean thread;
    private VariableName threadHandle;

    /**
     * True unless -dx is given. When true, paragraph methods may be called directly instead of
     * going through the runtime perform method.
     */
    final boolean optimize;

    /**
     * Parses the PERFORM statement.
     * 
     * @param token
     *            the PERFORM keyword
     * @param block
     *            the block containing the statement
     * @param pcc
     *            current program
     * @param manager
     *            token manager
     * @param errors
     *            error manager
     */
    public Perform(Token token, Block block, Pcc pcc, TokenManager manager, Errors errors)
            throws GeneralErrorException, EndOfProgramException {
        // Syntax:
        // PERFORM [THREAD [handle] ]
        // [ { label1 [ {THRU|THROUGH} label2 ] [num TIMES]
        // | num TIMES
        // | [WITH] [TEST {AFTER|BEFORE} ]
        // { VARYING... | UNTIL ... }
        // }
        //
        // label : paragraph or section name
        //
        // In case of 'code block' declared inline the end of block is marked
        // by END-PERFORM. The code block is parsed with nesting level increased by 1.
        super(token, block, pcc, manager, errors);
        Token tk;
        optimize = (null == manager.getOptionList().getOption("-dx"));
        isInDeclaratives = pc.inDeclaratives;
        // optional keyword that must be followed by THREAD
        tk = tm.getToken();
        // A leading 525 token is accepted only when THREAD comes right after it. Any other token
        // is an error.
        if (tk.getToknum() == 525) {
            tk = tm.getToken();
            if (tk.getToknum() != 789) {
                throw new ExpectedFoundException(tk, error, "'THREAD'");
            }
        }
        if (tk.getToknum() == 789) {
            thread = true;
            tk = tm.getToken();
            // optional thread handle clause
            if (tk.getToknum() == 509) {
                handle();
                tk = tm.getToken();
            }
        }
        // Gets the first label name (start paragraph name)
        if (tk.getToknum() == 10009 || tk.getToknum() == 10002) {
            startName = tk;
            tm.ungetToken();
            // A plain name can be either a label or the variable of a "var TIMES" clause. It is
            // parsed as a label first and then rewound, so the same tokens can be read again as a
            // variable. Both results are kept until the TIMES keyword settles which one applies.
            if (startName.getToknum() == 10009) {
                // the name may also be the variable of a 'var TIMES' clause
                startLabel = LabelName.get(parent, tm, error, pc);
                if (startLabel != null) {
                    startLabel.rewind();
                }
                timesVar = VariableName.get(tm, error, pc, true, false);
            } else {
                startLabel = LabelName.get(parent, tm, error, pc);
            }
            // Is there a THRU/THROUGH? (end paragraph name)
            tk = tm.getToken();
            // After THRU the end name must be a name token. Anything else is error 17.
            if (tk.getToknum() == 794 || tk.getToknum() == 793) {
                tk = tm.getToken();
                if (tk.getToknum() == 10009 || tk.getToknum() == 10002) {
                    endName = tk;
                } else {
                    // missing end name
                    throw new GeneralErrorException(17, 4, tk, tk.getWord(), error);
                }
                tm.ungetToken();
                endLabel = LabelName.get(parent, tm, error, pc);
                tk = tm.getToken();
            }
            // The thread handle clause may also follow the paragraph names
            if (thread && tk.getToknum() == 509) {
                handle();
                tk = tm.getToken();
            }
        }
        // 'name TIMES': the name is not a label but the TIMES variable
        if (tk.getToknum() == 796) {
            if (startName == null || endName != null) {
                throw new UnexpectedTokenException(tk, error);
            }
            tm.ungetToken();
            tk = startName;
            startName = null;
            startLabel = null;
        }

        if (tk.getToknum() == 10009 || Token.isIntLit(tk)) {
            // PERFORM [para [THRU para]] num TIMES
            timesTk = tk;
            // After "label [THRU label]" the TIMES variable has not been parsed yet. In the "name
            // TIMES" case it was already parsed while reading the label, so it is only checked
            // here.
            if (tk.getToknum() == 10009 && startName != null) { // TIMES variable after labels
                tm.ungetToken();
                timesVar = VariableName.get(tm, error, pc);
            } else if (tk.getToknum() == 10009) {
                timesVar.check(pc);
            }
            tk = tm.getToken(); // TIMES
            if (tk.getToknum() != 796) {
                throw new ExpectedFoundException(tk, error, "'TIMES'");
            }
        } else {
            // optional WITH
            if (tk.getToknum() == 839) {
                tk = tm.getToken();
            }
            // TEST {AFTER|BEFORE}
            if (tk.getToknum() == 786) {
                tk = tm.getToken();
                if (tk.getToknum() == 261) {
                    // AFTER
                    testAfter = true;
                } else if (tk.getToknum() != 299) {
                    throw new ExpectedFoundException(tk, error, "'AFTER'");
                }
                tk = tm.getToken(); // gets VARYING or UNTIL
            }
            if (tk.getToknum() == 833) {
                // PERFORM VARYING ... [AFTER ...]
                varying();
            } else if (tk.getToknum() == 817) {
                // PERFORM UNTIL ...
                until();
            } else {
                // not UNTIL nor VARYING -> undo the tk
                tm.ungetToken();
            }
        }
        // No label means an inline block ending at END-PERFORM. enterLoop/exitLoop must wrap the
        // Block construction, so that statements parsed inside see the enclosing loop and thread
        // state. A missing END-PERFORM is reported at severity 3 only, and the token is pushed
        // back.
        if (startName == null) {
            // Make a code block (if no start was specified) for the Perform
            parent.parent.enterLoop(thread);
            this.block = new Block(parent, parent.parent,
                    this, pc, tm, error, parent.nesting + 1, testAfter);
            parent.parent.exitLoop(thread);
            tk = tm.getToken();
            if (tk.getToknum() != 439) {
                error.print(154, 3, tk, "END-PERFORM");
                tm.ungetToken();
            }
        }
    }

    /**
     * Call this before each compilation unit, so that labels and ids start from 1 again.
     */
    public static void resetCounters() {
        uniqueId = 0;
    }

    // END OF CONSTRUCTOR
    private void handle() throws GeneralErrorException, EndOfProgramException {
        Token tk = tm.getToken();
        if (tk.getToknum() != 525) {
            tm.ungetToken();
        }
        threadHandle = VariableName.get(tm, error, pc);
        if (threadHandle == null) {
            tk = tm.getToken();
            throw new UnexpectedTokenException(tk, error);
        }
        // The handle variable must be of a type its declaration accepts as a thread handle.
        // Otherwise a clause clash is raised.
        if (!threadHandle.getVarDecl().isValidThreadHandle()) {
            throw new ClauseClashException(tk, error, threadHandle.getName());
        }
    }

    // ***********************************************************************************//
    // Private commands *//
    // ***********************************************************************************//
    /**
     * Parses the VARYING clause and the following AFTER clauses.
     */
    private void varying() throws GeneralErrorException, EndOfProgramException {
        // Gets at least one item, then check for other linked ones.
        afters = new VerbList();
        // Creates the first VaryingAfter and put it in the afters
        afters.addItem(new VaryingAfter(keyWord, parent, pc, tm, error, testAfter, this));
        Token tk;
        tk = tm.getToken();
        // gets the AFTER ones
        while (tk.getToknum() == 261) {
            afters.addItem(new VaryingAfter(keyWord, parent, pc, tm, error, testAfter, this));
            tk = tm.getToken();
        }
        tm.ungetToken();
    } /* end of varying */

    // ***********************************************************************************//
    // until *//
    // *//
    // Parses the UNTIL clause: either UNTIL EXIT or UNTIL <condition>. *//
    // ***********************************************************************************//
    private void until() throws GeneralErrorException, EndOfProgramException {
        Token tk = tm.getToken();
        // 475 marks UNTIL EXIT. No condition is built then, and untilExit drives an endless loop
        // in getCode.
        if (tk.getToknum() == 475) {
            untilExit = true;
        } else {
            tm.ungetToken();
            until = new Condition(keyWord, parent, pc, tm, error);
            // Only a complete condition is accepted after UNTIL.
            if (!until.isFullCondition()) {
                throw new IllegalConditionException(keyWord, error);
            }
        }
    } // end of until

    // ---------------------------------------------------------------------------------------------//
    // findParagraphs //
    // Finds paragraphs specified by start and end labels. //
    // If the start label is NULL nothing is done. //
    // If the start label is a Section and the end label is not present //
    // the end paragraph is the last paragraph of the section. //
    // Returned array contains start paragraph ID in nums[0] and //
    // end paragraph ID in nums[1]. //
    // Params: <startLabel> Start label. Might be NULL. //
    // <endLabel> End label. Might be NULL. //
    // <nums> IN/OUT parameter. Must be non-NULL, int[2]. //
    // <inDeclaratives> flag to know if in Declaratives //
    // Return: the error info if any. //
    // ---------------------------------------------------------------------------------------------//

    private static GeneralErrorInfo findParagraphs(LabelName startLabel, LabelName endLabel,
            int[] nums, boolean inDeclaratives) {
        // Initializations
        GeneralErrorInfo err;
        if (startLabel != null) {
            // Check the label
            err = startLabel.check(inDeclaratives);
            if (err != null) {
                return err;
            }

            // Get the id for the start paragraph
            Paragraph par = startLabel.getParagraph();
            // nums[0] is the start id. A section extends the range to its last paragraph. For
            // example, a section with id 10 whose last paragraph has id 13 gives {10, 13}.
            nums[0] = par.getIdNumber();
            if (par.isSection) {
                // Section: set its last paragraph
                nums[1] = par.getLastParagraphInSameSection().getIdNumber();
            } else {
                // Otherwise is the only paragraph.
                nums[1] = nums[0];
            }

            // Checks the end label
            if (endLabel != null) {
                err = endLabel.check(inDeclaratives);
                if (err != null) {
                    return err;
                }
                par = endLabel.getParagraph();

                // If this is a section gets the last par
                if (par.isSection) {
                    // A section used as THRU target ends at its last paragraph, not at the section
                    // header.
                    par = par.getLastParagraphInSameSection();
                }

                // Set the end par
                nums[1] = par.getIdNumber();
            }
        }
        // With a null start label, nums is left as passed in.
        return null;
    } // end of findParagraphs

    // ---------------------------------------------------------------------------------------------//
    // check //
    // StartLabel and endLabel referenced paragraphs check. //
    // Parms: <startLabel> Start label. //
    // <endLabel> End label. might be NULL //
    // <nums> IN/OUT parameter. Must be non-NULL. //
    // <inDeclaratives> Set to TRUE if current Code Block is in declaratives //
    // The paragraphs are searched in the current part (Program/Method or //
    // Declaratives); if not found there they are searched in the other one. //
    // Return the 'type' of paragraphs found. //
    // ---------------------------------------------------------------------------------------------//
    static String check(LabelName startLabel, LabelName endLabel, int[] nums,
            boolean inDeclaratives, Pcc pc) throws GeneralErrorException {
        return check(startLabel, endLabel, nums, inDeclaratives, false, pc);
    }

    static String check(LabelName startLabel, LabelName endLabel, int[] nums,
            boolean inDeclaratives, boolean thread, Pcc pc) throws GeneralErrorException {
        // Initializations
        String perfType = null;

        // Search paragraph in the given part: if not found there
        // then search in the other one.
        GeneralErrorInfo err;
        if (inDeclaratives) {
            perfType = DECLARATIVES;
            // Only error type 105 allows a second search in the other part. Any other error, or a
            // failure of the second search, keeps the first error, which is then thrown.
            if ((err = findParagraphs(startLabel, endLabel, nums, true)) != null) {
                // Not found in declaratives: try the procedure division
                if (err.type == 105) {
                    if (findParagraphs(startLabel, endLabel, nums, false) == null) {
                        err = null;
                        perfType = PERFORM;
                    }
                }
            }
        } else {
            if (pc instanceof CobolMethod) {
                // A threaded perform inside a method uses PERFORM, not METHOD_PERFORM.
                if (thread) {
                    // Threaded perform
                    perfType = PERFORM;
                } else {
                    perfType = METHOD_PERFORM;
                }
            } else {
                perfType = PERFORM;
            }
            if ((err = findParagraphs(startLabel, endLabel, nums, false)) != null) {
                // Not found in the procedure division: try the declaratives
                if (err.type == 105) {
                    if (findParagraphs(startLabel, endLabel, nums, true) == null) {
                        err = null;
                        perfType = DECLARATIVES;
                    }
                }
            }
        }

        if (err != null) {
            throw new GeneralErrorException(err);
        }

        return perfType;
    } // end of check

    // ---------------------------------------------------------------------------------------------//
    // CHECK SYNTAX *//
    // *//
    // Checks the TIMES variable, resolves the performed paragraphs and checks *//
    // the VARYING and UNTIL clauses. *//
    // ---------------------------------------------------------------------------------------------//
    @Override
    public void check() throws GeneralErrorException {
        // A screen item is rejected as TIMES count. A numeric, non-edited, non-integer item only
        // gets a severity-2 warning. Any other non-integer item is an error.
        if (timesVar != null && timesVar.getVarDecl() != null) {
            if (timesVar.getVarDecl() instanceof VariableDeclarationScreen) {
                throw new GeneralErrorException(165, 4, timesVar.getNameToken(), 
                        timesVar.getName(), error);
            }
            if (!timesVar.isInteger()) { 
                if (timesVar.isNumericVar() && !timesVar.isEdited()) {
                    error.print(46, 2, timesVar.getNameToken(), timesVar.getName());
                } else {
                    throw new GeneralErrorException(46, 4, keyWord, timesVar.toString(), error);
                }
            }
        }
        int[] nums = new int[2];
        // nums is seeded with the current ids (-1 before any check). check() leaves them unchanged
        // for an inline perform, because it has no start label.
        nums[0] = getStartNum();
        nums[1] = getEndNum();
        javaMethodName = check(startLabel, endLabel, nums, isInDeclaratives, thread, pc);
        startNum = nums[0];
        endNum = nums[1];

        if (afters != null) {
            // The VARYING clauses are checked from the last AFTER back to the first.
            VaryingAfter vary = (VaryingAfter) afters.getLast();
            for (; vary != null; vary = (VaryingAfter) afters.getPrevious()) {
                vary.check();
            }
        }
        if (until != null) {
            until.check();
        }
    } // end of check

    // ---------------------------------------------------------------------------------------------//
    // getPerformCode //
    // Appends either paragraph java method names or code for paragraphs. //
    // Params: <pc> Current program //
    // <startPara> Start paragraph number //
    // <endPara> End paragraph number //
    // <indent> White space used to indent the text. //
    // <par> Text buffer to append code to. //
    // <perfType> Target method type, PERFORM or METHOD_PERFORM or DECLARATIVES //
    // <startLabel> Start label //
    // <optimize> true to call the paragraph methods directly when possible //
    // Return: true if it appends java method names, false if it appends code. //
    // //
    // This methods scans on demand the paragraphs between startPara and endPara. //
    // If the paragraphs to be performed do not hold the 'go to' statement //
    // their java methods are called directly. //
    // ---------------------------------------------------------------------------------------------//
    static boolean getPerformCode(Pcc pc, int startPara, int endPara, String indent,
            StringBuffer par, String perfType, LabelName startLabel, boolean optimize) {
        // Under -pt0 or -pt2, PERFORM and DECLARATIVES calls always take the generic form with a
        // fresh id as third argument, e.g. "perform (4,7,12);". METHOD_PERFORM does not take this
        // path and goes on below.
        boolean big = pc.getOption("-big") != null;
        if ((pc.getOption("-pt0") != null) || (pc.getOption("-pt2") != null)) {
            if (PERFORM.equals(perfType) || DECLARATIVES.equals(perfType)) {
                // With -pt0 or -pt2 each perform call gets a unique id
                par.append(eol);
                par.append(indent);
                par.append(perfType);
                par.append(" (");
                par.append(startPara);
                par.append(",");
                par.append(endPara);
                par.append(",");
                par.append(++uniqueId);
                par.append(");");
                return false;
            }
        }
        // Initializations
        boolean inDeclaratives = startLabel.isInDeclaratives();
        boolean hasBlock;
        par.append(eol);
        par.append(indent);
        // If there is just one and this does not hold statement like go to, 
        // call its java method directly
        if (optimize && (PERFORM.equals(perfType) || METHOD_PERFORM.equals(perfType))) {
            Paragraph par1 = startLabel.getParagraph();
            // A single paragraph without GO TO is called directly as a Java method. If it holds
            // EXIT SECTION, the ExitSectionException is caught right around the call, so it ends
            // only that paragraph's perform.
            if (startPara == endPara && !par1.hasGoto()) {
                // One paragraph
                if (par1.hasExitSect()) {
                    // the paragraph has an exit section statement
                    // so dump an exit section statement sensitive code
                    par.append("try {");
                    par.append(eol);
                    par.append(indent);
                }
                // With -big the call is qualified by a placeholder for the program or method
                // object.
                if (big) {
                    if (pc instanceof CobolMethod) {
                        par.append("$$theMethod$$");
                    } else {
                        par.append("$$theProgram$$");
                    }
                    par.append(".");
                }
                par.append(par1.getJavaName());
                par.append("();");
                if (par1.hasExitSect()) {
                    par.append(eol);
                    par.append(indent);
                    par.append("} catch (ExitSectionException esex) {}");
                }
                return true;
            } else if (endPara > startPara && par1.hasGoOnlyNextPar()
                    && !pc.getParagraphById(endPara, inDeclaratives).hasGoto()) {
                // Multiple paragraphs
                boolean hasExit = false;
                int p = startPara;
                for (; p < endPara; p++) {
                    Paragraph p1 = pc.getParagraphById(p, inDeclaratives);
                    if (!p1.hasGoOnlyNextPar()) {
                        break;
                    }
                    if (p1.hasExitSect()) {
                        hasExit = true;
                    }
                }
                // p equals endPara only if the scan did not break, so every paragraph qualified.
                if (p == endPara) {
                    // We scanned all of the paragraphs to perform !
                    // But the last one could have exit section
                    Paragraph p1 = pc.getParagraphById(p, inDeclaratives);
                    if (p1.hasExitSect()) {
                        hasExit = true;
                    }
                    // Now call the paragraphs methods.
                    // Put the entire code into a block to avoid java variable
                    // redefinition and conflict
                    par.append("{");
                    par.append(eol);
                    par.append(indent);
                    Section oldSec = null;
                    if (hasExit) {
                        par.append("try {");
                        par.append(eol);
                        par.append(indent);
                        oldSec = par1.getSection();
                    }
                    for (int j = startPara; j <= endPara; j++) {
                        Paragraph p2 = pc.getParagraphById(j, inDeclaratives);
                        // A new try starts at each section change, so that EXIT SECTION skips only
                        // the rest of its own section. For example, paragraphs 5 and 6 in S1 and 7
                        // in S2 give try{5();6();}catch, then try{7();}catch.
                        if (hasExit && oldSec != p2.getSection()) {
                            // Changed section: produce two try/catch
                            par.append("} catch (ExitSectionException esex) {}");
                            par.append(eol);
                            par.append(indent);
                            par.append("try {");
                            par.append(eol);
                            par.append(indent);
                            oldSec = p2.getSection();
                        }
                        if (big) {
                            if (pc instanceof CobolMethod) {
                                par.append("$$theMethod$$");
                            } else {
                                par.append("$$theProgram$$");
                            }
                            par.append(".");
                        }
                        par.append(p2.getJavaName());
                        par.append("();");
                        par.append(eol);
                        par.append(indent);
                    }
                    if (hasExit) {
                        par.append("} catch (ExitSectionException esex) {}");
                        par.append(eol);
                        par.append(indent);
                    }
                    par.append("}");
                    par.append(eol);
                    return true;
                }
            }
        }
        // If a paragraph has the exit section statement the range is
        // split into one perform call per section
        int p = startPara;
        // Fallback: look for EXIT SECTION in any paragraph before the last one.
        for (; p < endPara; p++) {
            Paragraph p1 = pc.getParagraphById(p, inDeclaratives);
            if (p1.hasExitSect()) {
                break;
            }
        }
        int lastPara = startPara;
        // When one is found, the range is split into one runtime call per section. For example, a
        // range 3..8 whose section changes at 6 gives "perform (3,5);" then "perform (6,8);". The
        // final call is appended after the loop.
        if (p != endPara) {
            Section oldSec = startLabel.getParagraph().getSection();
            par.append("{");
            par.append(eol);
            par.append(indent);
            for (int j = startPara; j <= endPara; j++) {
                Paragraph p2 = pc.getParagraphById(j, inDeclaratives);
                // Skip to the next section
                if (oldSec != p2.getSection()) {
                    par.append(perfType);
                    par.append(" (");
                    par.append(lastPara);
                    par.append(",");
                    par.append(j - 1);
                    par.append(");");
                    par.append(eol);
                    par.append(indent);
                    oldSec = p2.getSection();
                    lastPara = j;
                }

            }
            hasBlock = true;
        } else {
            hasBlock = false;
        }
        par.append(perfType);
        par.append(" (");
        par.append(lastPara);
        par.append(",");
        par.append(endPara);
        par.append(");");
        if (hasBlock) {
            par.append(eol);
            par.append(indent);
            par.append("}");
        }
        return false;
    } // end of getPerformCode

    // ---------------------------------------------------------------------------------------------//
    // isEmpty //
    // Returns true if the code section is empty. //
    // Params: <pc> Current program //
    // <startPara> Start paragraph number //
    // <endPara> End paragraph number //
    // <inDeclaratives> Flag to know if startPara is in declaratives. //
    // Return: true if all of the paragraphs in the range are empty. //
    // ---------------------------------------------------------------------------------------------//
    static boolean isEmpty(Pcc pc, int startPara, int endPara, boolean inDeclaratives) {
        // A reversed range returns false. True only if every paragraph in startPara..endPara is
        // empty.
        if (startPara <= endPara) {
            int i = startPara;
            for (; i <= endPara; i++) {
                Paragraph p = pc.getParagraphById(i, inDeclaratives);
                if (!p.isEmpty()) {
                    break;
                }
            }
            return i > endPara;
        }

        return false;
    } // end of isEmpty

    // ---------------------------------------------------------------------------------------------//
    // getCodeDebug //
    // Overrides Verb.getCodeDebug. //
    // Produces debugging information statement, referencing the start and //
    // end paragraphs. //
    // Params: <javaCode> Text buffer to append code to. //
    // ---------------------------------------------------------------------------------------------//
    @Override
    protected void getCodeDebug(StringBuffer javaCode) {
        if (startName != null) {
            int fln = keyWord.getFLN();
            // Manage possible REPLACE
            if (keyWord.isLineRepl()) {
                if (fln != pc.lastReplLine) {
                    pc.lastReplLine = fln;
                } else {
                    fln = -fln;
                }
            }
            if (pc.getOption("-d") != null) {
                // Debug support -d option
                int nfile = keyWord.getFileIndex();
                boolean extended = (pc.getOption("-dx") != null);
                if (extended) {
                    // -d option extended
                    javaCode.append("if(");
                }
                javaCode.append("Debugger.outlinePerform");
                if (extended) {
                    javaCode.append("Ext");
                }
                javaCode.append(" (");
                javaCode.append(fln);
                javaCode.append(", \"");

                String fileName = keyWord.getFileName();
                // The file name always uses '/' in the generated string, whatever the platform
                // separator.
                if (File.separatorChar != '/') {
                    fileName = fileName.replace(File.separatorChar, '/');
                }
                javaCode.append(Pcc.escapeString(fileName));
                javaCode.append("\", ");
                javaCode.append(nfile);
                javaCode.append(", ");
                javaCode.append(getEndNum());
                javaCode.append(")");
                if (extended) {
                    // -d option extended
                    javaCode.append(") {");
                } else {
                    javaCode.append(";");
                }
                javaCode.append(eol);

                if (parent != null) {
                    javaCode.append(parent.getIndent());
                }
                Pcc pcc1 = pc;
                // The line table lives on the enclosing CobolProgram, or on the outermost Pcc if
                // there is none.
                while (pcc1.parent != null && !(pcc1 instanceof CobolProgram)) {
                    pcc1 = pcc1.parent;
                }
                int caller = 0;
                boolean inDecl = false;
                // A caller paragraph is recorded only when the block sits directly in a paragraph,
                // not inside another verb.
                if (parent != null && parent.getParent() != null
                        && parent.getParentVerb() == null) {
                    caller = parent.getParent().getIdNumber();
                    inDecl = parent.getParent().isDeclaratives();
                }
                pcc1.addLine(new StatementDesc(nfile, fln, caller, inDecl));
            }
            getCodeSMAP(javaCode, fln);
        } else {
            super.getCodeDebug(javaCode);
        }
    } // end of getCodeDebug

    // ---------------------------------------------------------------------------------------------//
    // getCode *//
    // Returns the java code of the statement: the loop (if any) around either *//
    // the performed paragraphs call or the inline code block, optionally run *//
    // in a new thread. *//
    // ---------------------------------------------------------------------------------------------//
    @Override
    public String getCode() {
        String indent = parent.getIndent();
        StringBuffer par = new StringBuffer();
        String actPerf = "";
        // The enclosing perform label is saved here and restored after the body is emitted.
        if (getBlock() != null && getBlock().getParent() != null) {
            // save the current perform label, restored at the end
            actPerf = getBlock().getParent().getActPerf();
        }

        String labelPerf = "_isPerf_" + getUniqueId();

        // debug information
        par.append(parent.getIndent());
        getCodeDebug(par);
        boolean debug = pc.getOption("-d") != null;

        // The body becomes the launch() of an anonymous Monitor subclass. $this, $argv and the
        // debugger are captured in field initializers when the Monitor is created, on the calling
        // thread, before start() runs launch on the new one.
        if (thread) {
            par.append(eol);
            par.append(indent).append("new Monitor (");
            if (threadHandle != null) {
                par.append(threadHandle.getCode());
            } else {
                par.append("null");
            }
            par.append(", Factory.getCurrentMonitor()) {").append(eol);
            par.append(indent).append("final Object $this = Factory.peekCall(1);").append(eol);
            par.append(indent).append("final Object[] $argv = Factory.peekCallParams();")
                    .append(eol);
            if (debug) {
                par.append(indent).append("final Debugger $dbg = Debugger.newThread();")
                        .append(eol);
            }
            par.append(indent).append("   public void launch () {").append(eol);
            par.append(indent);
            if (debug) {
                par.append(indent + "Debugger.enterThread($dbg);").append(indent);
            }
            par.append(eol);
            par.append(indent).append("try {").append(eol);
            par.append(indent).append("   Factory.activeCallsPush($this");
            // Inside a method, a null $this is replaced by a new VelteRa object before being
            // pushed.
            if (pc instanceof CobolMethod) {
                par.append(" != null ? $this : new com.veltera.java.VelteRa()");
            }
            par.append(", $argv);");
            // TLS code
            if (getBlock() != null && pc.data != null && pc.data.tlsSec != null) {
                par.append(eol);
                par.append(indent);
                pc.getThreadLocalStorageCode(par);
            }
        }
        // Inner code starts with no active perform label until setLabel installs this statement's
        // label.
        if (getBlock() != null && getBlock().getParent() != null) {
            getBlock().getParent().setActPerf("");
        }

        // The count is read once at loop entry into a long and counted down, so changing the
        // variable inside the body does not change the number of iterations. For example, 3 TIMES
        // runs with i$ set to 3, 2 and 1.
        if (timesTk != null) {
            String var = "i$" + getUniqueId();
            par.append(parent.getIndent());
            indent = indent + " ";
            setLabel(labelPerf, par);
            par.append("for (long ").append(var).append(" = ");
            if (timesVar != null && timesVar.getVarDecl() != null) {
                par.append(timesVar.getCode() + ".num().longValue()");
            } else {
                par.append(timesTk.getAsLong());
            }
            par.append("; ").append(var).append(" > 0; ").append(var).append("--)");
        } else if (afters != null) {
            par.append(eol);
            setLabel(labelPerf, par);
            for (VaryingAfter vary = (VaryingAfter) afters.getFirst(); vary != null; vary = (VaryingAfter) afters
                    .getNext()) {
                par.append(vary.getCodeBefore());
            }
        } else if (until != null) {
            par.append(parent.getIndent());
            setLabel(labelPerf, par);
            par.append("for ( ; ; ) {");
            // TEST BEFORE checks the condition at the top of the loop. TEST AFTER checks it just
            // before the closing brace, below.
            if (!testAfter) {
                par.append(parent.getIndent());
                par.append("if (");
                par.append(until.getCode());
                par.append(") break;");
                par.append(eol);
            }
        } else if (untilExit) {
            par.append(parent.getIndent());
            setLabel(labelPerf, par);
            par.append("for ( ; ; ) {");
            par.append("if (null != null) break;");
            par.append(eol);
        } else if (startName == null) {
            // Inline code block executed once
            if (thread) {
                par.append(eol);
            }
            // A one-pass for loop gives the label a loop statement to attach to.
            String var = "i$" + getUniqueId();
            par.append(parent.getIndent());
            indent = indent + " ";
            setLabel(labelPerf, par);
            par.append("for (int ").append(var).append(" = 0;").append(var).append(" < 1;")
                    .append(var).append("++)");
        }
        if (startName != null) {
            getPerformCode(pc, getStartNum(), getEndNum(), indent, par, javaMethodName,
                    startLabel, optimize);
        } else {
            par.append(getBlock().getCode());
        }
        par.append(eol);

        // ----------------------------------------------------------------------------------//
        // Closes the loop. //
        // ----------------------------------------------------------------------------------//
        if (afters != null) {
            // VARYING closing code is emitted in reverse, so the innermost AFTER loop closes
            // first.
            for (VaryingAfter vary = (VaryingAfter) afters.getLast(); vary != null; vary = (VaryingAfter) afters
                    .getPrevious()) {
                par.append(vary.getCode());
            }
        } else if (until != null) {
            if (testAfter) {
                par.append(parent.getIndent());
                par.append("if (");
                par.append(until.getCode());
                par.append(") break;");
                par.append(eol);
            }
            par.append(parent.getIndent());
            par.append("}");
            par.append(eol);
        } else if (untilExit) {
            par.append(parent.getIndent());
            par.append("}");
            par.append(eol);
        } else if (untilExit) {
            par.append(parent.getIndent());
            par.append("}");
            par.append(eol);
        }

        if (getBlock() != null && getBlock().getParent() != null) {
            getBlock().getParent().setActPerf(actPerf);
        }

        // The active call is popped inside the try. StopRunException ends the thread silently, and
        // any other Throwable is shown through ErrorBox.
        if (thread) {
            par.append(eol).append(parent.getIndent())
                    .append("Factory.activeCallsPop();").append(eol);
            par.append(indent).append("} catch(StopRunException srex) {").append(eol);
            par.append(indent).append("} catch(Throwable ex) { ErrorBox.show(ex); }").append(eol);
            if (debug) {
                par.append(indent + "Debugger.exitThread();" + eol);
            }
            par.append(indent).append("   }").append(eol);
            par.append(parent.getIndent()).append("}.start();").append(eol);
        }
        getCodeDebugEnd(par);
        return par.toString();
    } // end of getCode()

    /**
     * Also records the label on the parent block, so that nested code can refer to this loop.
     */
    private void setLabel(String labelPerf, StringBuffer par) {
        par.append("    ");
        par.append(labelPerf);
        par.append(":   ");
        if (getBlock() != null && getBlock().getParent() != null) {
            getBlock().getParent().setActPerf(" " + labelPerf);
        }
    }

    // ***********************************************************************************//
    // getBlock *//
    // *//
    // Get the inline code block. *//
    // *//
    // <return> Block object. *//
    // ***********************************************************************************//
    /**
     * Get the inline code block.
     * 
     * @return Block object, <code>null</code> if paragraphs are performed.
     */
    public Block getBlock() {
        return (block);
    } /* end of getBlock */

    /**
     * Get the id number of starting paragraph.
     * 
     * @return Id number of starting paragraph.
     */
    public int getStartNum() {
        return (startNum);
    } /* end of getStartNum */

    /**
     * Get id number of ending paragraph.
     * 
     * @return Id number of ending paragraph.
     */
    public int getEndNum() {
        return (endNum);
    } /* end of getEndNum */

    /**
     * Get the TIMES token if the code must be executed a fixed number of times (the token
     * can be a literal integer value or a variable).
     * 
     * @return the TIMES token if present, else <code>null</code>.
     */
    public Token getTimesToken() {
        return timesTk;
    }

    /**
     * Get the variable for which TIMES must be executed. This is set only if the TIMES
     * expression is defined by a variable.
     * 
     * @return the TIMES variable if present, else <code>null</code>.
     */
    public VariableName getTimesVariable() {
        // Null when the count is a literal, or when the name did not resolve to a declaration.
        if (timesVar != null && timesVar.getVarDecl() != null) {
            return timesVar;
        } else {
            return null;
        }
    }

    /**
     * Get the name of the runtime method used to perform the paragraphs.
     * 
     * @return the method name if set or <code>null</code> if not set.
     */
    public String getJavaMethodName() {
        return javaMethodName;
    }

    public boolean isTestAfter() {
        return testAfter;
    }

    public Condition getUntil() {
        return until;
    }

    public VerbList getAfters() {
        return afters;
    }

    public boolean isUntilExit() {
        return untilExit;
    }

    /**
     * Get the start label if exists.
     * 
     * @return the start label or <code>null</code> if not present.
     */
    public LabelName getStartLabelName() {
        return startLabel;
    }

    /**
     * Get the end label if exists.
     * 
     * @return the end label or <code>null</code> if not present.
     */
    public LabelName getEndLabelName() {
        return endLabel;
    }

    // end of Perform

} /* end of Perform */
// ---------------------------------------------------------------------------------------------//
// END OF Perform CLASS //
// ---------------------------------------------------------------------------------------------//
