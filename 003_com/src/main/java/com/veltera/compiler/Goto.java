/*
 * Parses GO TO with zero or more paragraph labels and an optional DEPENDING ON variable, and emits
 * Java that jumps by emitting "return id;". When the statement sits in declaratives and the target
 * does not, it throws GotoException with the id instead. Calls run in this order: the constructor
 * parses, check resolves the labels into toNums, and getCode reads toNums. With several labels, an
 * integer DEPENDING variable is required and a switch is emitted. A statement with no labels can
 * become a variable target through setVariableTarget, and then it jumps to the value held in an
 * alter$ variable.
 */
package com.veltera.compiler;

public class Goto extends Verb implements CobolToken, ErrorsNumbers {
    /**
     * The prefix is joined with the Java name of parent.parent; a Java name "p1" gives "alter$p1".
     */
    public static final String ALTER_PREF = "alter$";
    
    LabelNameList labels = new LabelNameList();
    /**
     * toNums stays null until check runs with at least one label, and getCode uses that null to
     * spot the no-label case.
     */
    int[] toNums; // indici delle procedure in labels (ritornati da getParIdNumber())
    VariableName depending; // variabile dopo il DEPENDING
    
    /**
     * The value is read once, while the object is built, right after the super constructor call.
     */
    private boolean isInDeclaratives = pc.inDeclaratives;
    private boolean _isVariableTarget;
    
    public Goto(Token first, Block b, Pcc p, TokenManager tm, Errors err)
                throws GeneralErrorException, EndOfProgramException {
        super(first, b, p, tm, err);
        LabelName ln;
        Token t = tm.getToken();
        Token dep;
        // TO is optional; when it is missing, the token is pushed back so it is read as the first
        // label.
        if (t.getToknum() != TO) {
            tm.ungetToken();
        }

        // Labels are collected until LabelName.get returns null.
        while ((ln = LabelName.get(parent, tm, error, pc)) != null) {
            labels.addItem(ln);
        }

        if ((dep = tm.getToken()).getToknum() == DEPENDING) {
            Token on;
            if ((on = tm.getToken()).getToknum() == ON) {
                on = tm.getToken();
            }
            if (on.getToknum() == USERNAME) {
                tm.ungetToken();
                depending = VariableName.get(tm, error, pc);
            }
        } else {
            tm.ungetToken();
        }

        // One label makes a plain jump. More than one needs an integer DEPENDING variable. Zero
        // labels are accepted, for the variable-target form.
        if (labels.getItemNum() == 1) {
            // only one label in the GOTO
        } else if (labels.getItemNum() > 1) {
            if (depending == null) {
                throw new GeneralErrorException(E_MISSING_KEYWORD,
                        S_S_ERROR,
                        keyWord,
                        "DEPENDING",
                        error);
            }
            if (!depending.getVarDecl().isInteger()) {
                throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED,
                        S_S_ERROR,
                        keyWord,
                        depending.getName(),
                        error);
            }
        } else {
            // 0 labels
        }

        /* thread check */
        if(parent.parent.inThread()) {
            // Rejected when parent.parent runs inside a thread.
            throw new GeneralErrorException(E_OP_NOTPERMITTED,
                    S_S_ERROR,
                    keyWord,
                    "THREAD",
                    error);
        }
    }

    @Override
    public void check() throws GeneralErrorException {
        // With no labels, check does nothing and toNums stays null.
        if (labels.getItemNum() == 0) {
            return;
        }

        // imposto il fatto che sia goto var o comunque con variabile destinazione
        if (isVariableTarget() || labels.getItemNum() == 0) {
            parent.parent.setHasGoto(null);
        }

        // toNums follows the order of labels, so index i serves DEPENDING value i+1.
        toNums = new int[labels.getItemNum()];
        int i = 0;
        // verifica che gli LabelName esistano
        for (LabelName ln = labels.getFirst(); ln != null; ln = labels.getNext()) {
            // Inside declaratives, a label is first checked as a declaratives label. Error type
            // 105 is retried with check(false) so that a target outside declaratives is accepted,
            // while any other error is thrown.
            if (isInDeclaratives) {
                GeneralErrorInfo gei = ln.check(isInDeclaratives);
                if (gei != null) {
                    if (gei.type == 105) {
                        // potrebbe essere fuori dai declaratives
                        gei = ln.check(false);
                        if (gei != null) {
                            throw new GeneralErrorException(gei);
                        }
                    } else {
                        throw new GeneralErrorException(gei);
                    }
                }
            } else {
                ln.check();
            }
            toNums[i] = ln.getParIdNumber();
            // Every possible target paragraph is registered with parent.parent.
            parent.parent.setHasGoto(ln.getParagraph()); // l'ho tutti i possibili targets
            i++;
        }
    }

    @Override
    public String getCode() {
        StringBuffer buf = new StringBuffer();
        // With option -d, exit trace code is emitted before each jump.
        boolean doExitTrace = tm.getOptionList().getOption("-d") != null; // -d
        buf.append(parent.getIndent());
        getCodeDebug(buf);
        // No labels and no variable target: only a line end is emitted.
        if (toNums == null && !isVariableTarget()) {
            // se non c'e' nessuna label al goto
            buf.append(eol);
        } else if (depending != null) {
            // With labels A, B and C and a value of 2, "case 2" jumps to B. Values outside 1..3
            // match no case, so execution goes on after the switch.
            buf.append("switch (");
            buf.append(depending.getCode());
            buf.append(".num().intValue()) {");
            buf.append(eol);
            for (int i = 1; i <= toNums.length; i++) {
                buf.append(parent.getIndent());
                buf.append("case ");
                buf.append(i);
                buf.append(": ");
                if (doExitTrace) {
                    Paragraph.getDebugExitCode(buf);
                    buf.append(" ");
                }
                // When leaving declaratives for a label outside them, the id is thrown as a
                // GotoException instead of returned.
                if (isInDeclaratives && !labels.getAt(i - 1).isInDeclaratives()) {
                    buf.append("throw new GotoException (");
                    buf.append(toNums[i - 1]);
                    buf.append(");");
                } else {
                    buf.append("return ");
                    buf.append(toNums[i - 1]);
                    buf.append(";");
                }
                buf.append(eol);
            }
            buf.append(parent.getIndent());
            buf.append("}");
            buf.append(eol);
        } else {
            // A variable target jumps only when its alter variable is above 0, and that value is
            // the target. Otherwise if(true) keeps the code after the jump reachable for Java.
            if (isVariableTarget() && toNums == null) {
                buf.append("if(");
                buf.append(getAlterVarName());
                buf.append(" > 0) { ");
            } else {
                buf.append("if(true) { ");
            }
            if (doExitTrace) {
                Paragraph.getDebugExitCode(buf);
                buf.append(" ");
            }
            if (isInDeclaratives && labels.getItemNum() > 0 && !labels.getAt(0).isInDeclaratives()) {
                buf.append("throw new GotoException (");
                if (isVariableTarget()) {
                    buf.append(getAlterVarName());
                } else {
                    buf.append(toNums[0]);
                }
                buf.append(");");
            } else {
                buf.append("return ");
                if (isVariableTarget()) {
                    buf.append(getAlterVarName());
                } else {
                    buf.append(toNums[0]);
                }
                buf.append(";");
            }
            buf.append(" }");
            buf.append(eol);
        }
        getCodeDebugEnd(buf);
        return buf.toString();
    }

    public int[] getToNums() {
        return toNums;
    }
    
    public VariableName getDepending() {
        return depending;
    }
    
    public LabelNameList getLabels() {
        return labels;
    }

    /**
     * Only the first call registers the statement with pc and marks parent.parent as having a
     * goto; later calls change nothing.
     */
    public void setVariableTarget() {
        if(!_isVariableTarget) {
            _isVariableTarget = true;
            pc.addVariableTargetGoto(this);
            // set hasGoto
            parent.parent.setHasGoto(true);
        }
    }

    public boolean isVariableTarget() {
        return _isVariableTarget;
    }
    
    /**
     * Returns null when the statement is not a variable target.
     */
    public String getAlterVarName() {
        if(isVariableTarget()) {
            return ALTER_PREF + parent.parent.getJavaName();
        } else {
            return null;
        }
    }
}
