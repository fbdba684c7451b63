/*
 * Compiles an EVALUATE node into an Evaluate statement. The subjects come from the single
 * operand-list child, and each multi-section child contributes one or more sections. Within a
 * section, each WHEN becomes one item: a null item for ANY, or a condition comparing the next
 * subject with the WHEN operands. The then block of a multi-section is attached only to the last
 * section it created. The finished Evaluate is added to the code once all children are processed.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.ast.AstEvaluateMultiSection;
import com.cymevel.cobol.compiler.ast.AstEvaluateSection;
import com.cymevel.cobol.compiler.ast.AstEvaluateWhen;
import com.cymevel.cobol.compiler.ast.AstEvaluateWhenAny;
import com.cymevel.cobol.compiler.ast.AstEvaluateWhenNot;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Evaluate;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.BooleanLiteral;
import com.cymevel.cobol.compiler.types.IntermediateCondition;

public class AstEvaluateStatement extends AstNode {
    public AstEvaluateStatement(Collector collector, Token token) {
        super(collector, token);

    }

    @Override
    public void walk() {
        getCollector();

        // Holds the current multi-section child so that its then block can be read after its
        // sections are built.
        AstEvaluateMultiSection multiAwful = null;
        AstOperandsList astOperands = getUniqueChild(AstOperandsList.class);
        AbstractOperand[] operands = astOperands.getOperands();
        Evaluate evaluate = new Evaluate(getToken());
        // Each multi-section child is processed in order, and sections are added to the one
        // Evaluate in that same order.
        for (AstNode child : findChildren(AstEvaluateMultiSection.class)) {
            Evaluate.Section awful = null;
            multiAwful = (AstEvaluateMultiSection) child;
            for (AstEvaluateSection astEvaluateSection :
                    multiAwful.findChildren(AstEvaluateSection.class)) {
                // A section with children must have one child per subject. A mismatch is reported,
                // but processing continues. For example, with two subjects and three WHEN children
                // the message is given, and a third non-ANY WHEN is later dropped by the counter
                // check.
                if (astEvaluateSection.getChildrenCount() != 0 &&
                        astEvaluateSection.getChildrenCount() != operands.length) {
                    consoleWrite(63, astEvaluateSection.getToken());
                }
                awful = evaluate.addSection();
                for (AstEvaluateWhen astEvaluateWhen :
                        astEvaluateSection.findChildren(AstEvaluateWhen.class)) {
                    AstEvaluateWhenAny any =
                            astEvaluateWhen.getUniqueChild(AstEvaluateWhenAny.class);
                    // A null item stands for ANY and still takes up one subject position, so the
                    // next WHEN compares against the following subject.
                    if (any != null) {
                        awful.addSectionItem(null);
                    } else {
                        boolean logicalNot = false;
                        AstEvaluateWhenNot not =
                                astEvaluateWhen.getUniqueChild(AstEvaluateWhenNot.class);
                        AstOperandsList whenOperandsList = null;
                        // Under NOT, the operand list sits one level deeper, beneath the not node,
                        // and the comparison built below is inverted.
                        if (not != null) {
                            logicalNot = true;
                            whenOperandsList = (AstOperandsList) not.getChild(0);
                        } else {
                            whenOperandsList = (AstOperandsList) astEvaluateWhen.getChild(0);
                        }
                        AbstractOperand[] whenOperands = whenOperandsList.getOperands();
                        // An empty WHEN list adds no item, so it does not use up a subject
                        // position.
                        if (whenOperands.length == 0) {
                            continue;
                        }

                        // The number of items already in the section picks the subject. The first
                        // WHEN compares subject 0 and the second compares subject 1; any WHEN
                        // beyond the subject count is skipped.
                        int counter = awful.getItemCount();
                        if (counter >= operands.length) {
                            continue;
                        }
                        // A single value gives an equality test, or a not-equal test under NOT.
                        if (whenOperands.length == 1) {
                            awful.addSectionItem(
                                    createCondition(
                                            logicalNot ? Operators.NE : Operators.EQ,
                                            operands[counter],
                                            whenOperands[0]
                                    )
                            );
                        } else {

                            // Two values form a range. For WHEN 1 THRU 5 the item is subject >= 1
                            // AND subject <= 5. Under NOT it is subject < 1 OR subject > 5, which
                            // is the exact negation. Operands beyond the second are not used.
                            IntermediateCondition condition;
                            if (logicalNot) {
                                condition = createCondition(
                                        Operators.OR,
                                        createCondition(
                                                Operators.LT,
                                                operands[counter],
                                                whenOperands[0]
                                        ),
                                        createCondition(
                                                Operators.GT,
                                                operands[counter],
                                                whenOperands[1]
                                        )
                                );
                            } else {
                                condition = createCondition(
                                        Operators.AND,
                                        createCondition(
                                                Operators.GE,
                                                operands[counter],
                                                whenOperands[0]
                                        ),
                                        createCondition(
                                                Operators.LE,
                                                operands[counter],
                                                whenOperands[1]
                                        )
                                );
                            }
                            awful.addSectionItem(condition);
                        }
                    }
                }
            }
            // Only the section created last in this multi-section receives the then block.
            awful.setCodeBlock(multiAwful.getThenBlock());
        }
        getCode().addStatement(evaluate);
    }

    /**
     * Adds the condition unchanged when the WHEN literal and evaluateTrue differ, and its negation
     * when they agree. For example, a true literal with evaluateTrue false keeps the condition as
     * it is, while true with true adds the negated condition.
     */
    private void addCondition(Evaluate.Section section, BooleanLiteral whenBlolLiteral,
                              IntermediateCondition condition, boolean evaluateTrue) {
        boolean whenTrue = whenBlolLiteral.getBool();
        if (whenTrue && !evaluateTrue || !whenTrue && evaluateTrue) {
            section.addSectionItem(condition);
        } else {
            section.addSectionItem(condition.negate());
        }
    }
}
