/*
 * Lowers a PERFORM node into one of several statement forms and appends it to the current code.
 * walk tries the TIMES, UNTIL and VARYING forms in that order and otherwise falls back to a plain
 * perform. The chosen statement is kept in inlinePerformStatement and then handed to every nested
 * AstExitStatement. The body comes from resolvePerform, which yields either an inline block walked
 * as a branch or a Perform over a procedure range; the loop forms wrap that body in a CodeBlock
 * through resolvePerformAsBlock.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Code;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstBlock;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstPerformVarying;
import com.cymevel.cobol.compiler.ast.AstProcedureName;
import com.cymevel.cobol.compiler.ast.AstTest;
import com.cymevel.cobol.compiler.ast.common.AstTimes;
import com.cymevel.cobol.compiler.ast.common.AstUntil;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.AbstractStatement;
import com.cymevel.cobol.compiler.stmts.CodeBlock;
import com.cymevel.cobol.compiler.stmts.Perform;
import com.cymevel.cobol.compiler.stmts.PerformNTimes;
import com.cymevel.cobol.compiler.stmts.PerformUntil;
import com.cymevel.cobol.compiler.stmts.PerformVarying;
import com.cymevel.cobol.compiler.types.IntermediateCondition;

public class AstPerformStatement extends AstNode {

    /**
     * Statement produced by the most recent walk; it stays null until walk runs.
     */
    private AbstractStatement inlinePerformStatement = null;


    public AstPerformStatement(Collector c, Token t) {
        super(c, t);
    }

    /**
     * An inline block takes precedence over procedure names. Otherwise the children are walked
     * first, and the range runs from the first procedure name's start to its own end, or to the
     * second name's end when a second name exists. For example, names covering 3..5 and 8..9 give
     * Perform(3, 9).
     */
    private AbstractStatement resolvePerform() {
        AstBlock block = getUniqueChild(AstBlock.class);
        if (block != null) return walkAsBranch(block);

        super.walk();

        final AstProcedureName ap = (AstProcedureName) getChild(0);
        int start = ap.getStart();
        int end = ap.getEnd();

        final AstProcedureName child2 = tryGetChild(AstProcedureName.class, 1);
        if (child2 != null) {
            end = child2.getEnd();
        }

        return new Perform(getToken(), start, end);
    }

    /**
     * Loop forms need a CodeBlock body. A single statement is wrapped by pushing a fresh block,
     * adding the statement to it and popping it, which leaves the enclosing code as it was.
     */
    private CodeBlock resolvePerformAsBlock() {
        AbstractStatement st = resolvePerform();

        if (st instanceof CodeBlock) return (CodeBlock) st;

        getCode().push(new CodeBlock());
        getCode().addStatement(st);
        return getCode().pop();
    }

    @Override
    public void walk() {
        Code code = getCode();

        // The order matters: the first form whose marker child exists emits the statement, and
        // walkPerformNothing always returns true, so a plain perform catches every remaining case.
        if (!walkPerformNTimes(code)
                && !walkPerformUntil(code)
                && !walkPerformVarying(code)
                && !walkPerformNothing(code)) {
            unsupportedFeature(getToken());
            return;
        }

        // Exits are updated only after the statement exists, because inlinePerformStatement is
        // assigned inside the form methods.
        AstExitStatement[] astExits = findAllChildren(AstExitStatement.class);
        for (AstExitStatement es : astExits) {
            es.updateInlinePerformStatement(inlinePerformStatement);
        }
    }

    private boolean walkPerformNTimes(Code code) {
        AstTimes times = getUniqueChild(AstTimes.class);
        if (times == null) return false;

        code.addStatement(inlinePerformStatement = new PerformNTimes(
                getToken(),
                times.getTimes(),
                resolvePerformAsBlock()));

        return true;
    }


    private boolean walkPerformUntil(Code code) {
        AstUntil astUntil = getUniqueChild(AstUntil.class);
        if (astUntil == null) return false;

        // An UNTIL node with no children yields a PerformUntil with a null condition and no test
        // flags.
        if (astUntil.getChildrenCount() == 0) {
            code.addStatement(inlinePerformStatement = new PerformUntil(
                    getToken(),
                    null,
                    resolvePerformAsBlock())
            );
        } else {
            PerformUntil performUntil = new PerformUntil(
                    getToken(),
                    astUntil.getChildOperand(0),
                    resolvePerformAsBlock()
            );
            // An optional test clause copies its before/after flags onto the loop.
            AstTest test = getUniqueChild(AstTest.class);
            if (test != null) {
                performUntil.setAfter(test.isAfter());
                performUntil.setBefore(test.isBefore());
            }
            inlinePerformStatement = performUntil;
            code.addStatement(performUntil);
        }

        return true;
    }

    private boolean walkPerformVarying(Code code) {
        AstPerformVarying[] astVaryings = findChildren(AstPerformVarying.class);
        if (astVaryings.length == 0) return false;

        PerformVarying perform = new PerformVarying(getToken(), resolvePerformAsBlock());
        AstTest test = getUniqueChild(AstTest.class);
        if (test != null) {
            perform.setAfter(test.isAfter());
            perform.setBefore(test.isBefore());
        }

        // Each varying clause supplies four child operands at fixed positions, and the fourth is
        // cast to IntermediateCondition.
        for (AstPerformVarying astPerformVarying : astVaryings) {
            perform.addData(
                    astPerformVarying.getChildOperand(0),
                    astPerformVarying.getChildOperand(1),
                    astPerformVarying.getChildOperand(2),
                    (IntermediateCondition) astPerformVarying.getChildOperand(3)
            );
        }

        inlinePerformStatement = perform;

        code.addStatement(perform);
        return true;
    }

    private boolean walkPerformNothing(Code code) {
        code.addStatement(inlinePerformStatement = resolvePerform());
        return true;
    }

    @Override
    public String toString() {
        // Labels the node by whether it names a procedure: no procedure name means an inline
        // perform.
        return findChild(AstProcedureName.class) == null ? "inline-perform" : "perform";
    }


}
