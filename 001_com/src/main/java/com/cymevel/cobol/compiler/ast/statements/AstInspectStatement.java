/*
 * Turns an INSPECT node into one Inspect statement and appends it to the current code. walk first
 * checks the inspected operand and adapts it. It then passes the TALLYING, REPLACING and
 * CONVERTING children to inspectItems, which adds items to the shared Inspect object. Each item
 * gets its clauses, and each clause gets its BEFORE/AFTER delimiters. When Inspect reports an
 * error while an item or clause is added, the error goes out through consoleWrite and the walk
 * carries on.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.DataUsage;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.common.AstAfter;
import com.cymevel.cobol.compiler.ast.common.AstBefore;
import com.cymevel.cobol.compiler.ast.common.AstConverting;
import com.cymevel.cobol.compiler.ast.common.AstForCharacters;
import com.cymevel.cobol.compiler.ast.common.AstInspectItem;
import com.cymevel.cobol.compiler.ast.common.AstReplacing;
import com.cymevel.cobol.compiler.ast.common.AstTallying;
import com.cymevel.cobol.compiler.ast.common.AstTrailing;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Inspect;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstInspectStatement extends AstNode {

    public AstInspectStatement(Collector c, Token t) {
        super(c, t);
    }

    private AbstractOperand validateInspectArg(AbstractOperand op) {
        return op;
    }

    @Override
    public void walk() {
        // INSPECT ident TALLYING ... / INSPECT ident TALLYING ... REPLACING ...
        // INSPECT ident REPLACING ...
        // INSPECT ident CONVERTING ...

        AbstractOperand operand = getChildOperand(0);

        // Only operands with DISPLAY usage are accepted; any other usage reports message 60 and
        // returns before any statement is built or added.
        if (!operand.getBuiltIn().is(DataUsage.DISPLAY)) {
            consoleWrite(60, operand);
            return;
        }
        denyPromotion(operand);

        // A signed numeric operand is replaced by a dynamic cast of the same static size whose
        // magnitude has the sign removed; the ASCII or EBCDIC unsigned type is chosen from the
        // context's character set.
        if (IOperand.isNumeric(operand)) {
            final Magnitude magnitude = operand.getMagnitude();

            if (magnitude.isSigned()) {
                final Magnitude unsignedMagnitude = magnitude.removeSign();
                if (this.getContext().isAscii())
                    operand = dynamicCast(operand,
                            BuiltIn.UNSIGNED,
                            operand.getStaticSize(),
                            unsignedMagnitude);
                else
                    operand = dynamicCast(operand,
                            BuiltIn.UNSIGNED_EBCDIC,
                            operand.getStaticSize(),
                            unsignedMagnitude);
            }
        }

        // Every item below is added to this single Inspect, which is appended to the code only
        // after all clauses have been processed.
        final Inspect inspect = new Inspect(getToken(), operand);

        // Children are found by type, so TALLYING is always handled before REPLACING and REPLACING
        // before CONVERTING, whatever their order in the node.
        final AstTallying tallying = findChild(AstTallying.class);
        if (tallying != null) {
            inspectItems(inspect, tallying);
        }

        final AstReplacing replacing = findChild(AstReplacing.class);
        if (replacing != null) {
            inspectItems(inspect, replacing);
        }

        final AstConverting converting = findChild(AstConverting.class);
        if (converting != null) {
            inspectItems(inspect, converting);
        }

        getCode().addStatement(inspect);
    }

    /**
     * Walks every item child of a TALLYING, REPLACING or CONVERTING node. off indexes the current
     * item's own children: leading operands are consumed first and each remaining child is treated
     * as a clause node. inspectItem is the item that those clauses attach to.
     */
    private void inspectItems(final Inspect inspect, final AstNode astItem) {
        Inspect.InspectItem inspectItem = null;
        int i = 0, off, childrenCount;

        for (i = 0; i < astItem.getChildrenCount(); ++i) {
            final AstInspectItem currentItem = (AstInspectItem) astItem.getChild(i);
            Inspect.InspectItemClauseKind lastClauseKind = null;
            childrenCount = currentItem.getChildrenCount();
            off = 0;

            if (astItem instanceof AstTallying) {

                // A tallying item must start with its counter operand; an item without one is
                // skipped entirely, clauses included.
                final AstOperand local = currentItem.tryGetChild(AstOperand.class,
                        off);
                if (local == null) {
                    continue;
                }
                ++off;

                inspectItem = inspect.addTallyingItem(local.getOperand());
            } else if (astItem instanceof AstReplacing) {
                // Replacing items have no leading operand, so their clauses start at child 0.
                inspectItem = inspect.addReplacingItem();
            } else if (astItem instanceof AstConverting) {
                // Converting items consume two leading operands; a literal target is statically
                // cast to the source operand before the item is built.
                AbstractOperand idFrom = currentItem.getChildOperand(off++);
                AbstractOperand idTo = currentItem.getChildOperand(off++);
                if (idTo instanceof AbstractLiteral) {
                    idTo = staticCast((AbstractLiteral) idTo, idFrom);
                }

                inspectItem = inspect.addConvertingItem(idFrom, idTo);
                if (inspectItem.hasErrors()) {
                    consoleWrite(inspectItem.getErrorMessageID(),
                            astItem.getToken(),
                            inspectItem.getErrorData());
                }
            }

            while (off < childrenCount) {
                final AstNode clauseNode = currentItem.getChild(off);

                // The clause kind is taken from the node class first and otherwise from the token
                // kind; an unrecognised token kind is reported as unsupported and lastClauseKind
                // keeps its previous value, which is null on an item's first clause.
                if (clauseNode instanceof AstForCharacters)
                    lastClauseKind = Inspect.InspectItemClauseKind.Characters;
                else if (clauseNode instanceof AstTrailing)
                    lastClauseKind = Inspect.InspectItemClauseKind.Trailing;
                else if (clauseNode instanceof AstConverting)
                    lastClauseKind = Inspect.InspectItemClauseKind.Characters;
                else
                    switch (clauseNode.getToken().kind) {
                        case 18:
                            lastClauseKind = Inspect.InspectItemClauseKind.All;
                            break;
                        case 114:
                            lastClauseKind = Inspect.InspectItemClauseKind.Characters;
                            break;
                        case 340:
                            lastClauseKind = Inspect.InspectItemClauseKind.First;
                            break;
                        case 430:
                            lastClauseKind = Inspect.InspectItemClauseKind.Leading;
                            break;
                        case 761:
                            lastClauseKind = Inspect.InspectItemClauseKind.Trailing;
                            break;
                        default:
                            unsupportedFeature(clauseNode.getToken());
                    }

                Inspect.InspectItemClause inspectItemClause = null;

                int cntClauseOps = clauseNode.getChildrenCount();
                // The j == 0 test forces at least one pass, so a clause node with no children
                // still adds one clause. Each pass consumes a pattern (and for REPLACING a
                // replacement) and then up to two delimiters. For example, tallying children ['A',
                // BEFORE x, 'B'] give a first pass with 'A' plus BEFORE (j goes 0 to 2) and a
                // second pass with 'B' (j goes 2 to 3), and then the loop ends.
                for (int j = 0; j == 0 || j < cntClauseOps; ) {
                    AbstractOperand patternElem = null, newElem = null;

                    if (j < cntClauseOps) {
                        // A CHARACTERS clause has no pattern operand, so patternElem stays null.
                        if (lastClauseKind != Inspect.InspectItemClauseKind.Characters) {
                            patternElem = ((AstOperand) clauseNode.getChild(j++)).getOperand();
                            patternElem = denyPromotion(patternElem);
                        }
                    }

                    // In REPLACING the next child is always taken as the replacement, with or
                    // without a pattern before it.
                    if (astItem instanceof AstReplacing) {
                        newElem = ((AstOperand) clauseNode.getChild(j++)).getOperand();
                        newElem = denyPromotion(newElem);
                    }

                    // Clause errors are reported at the token of the TALLYING/REPLACING/CONVERTING
                    // node, not at the clause's own token.
                    inspectItemClause = inspectItem.addClause(lastClauseKind, patternElem, newElem);
                    if (inspectItemClause.hasErrors()) {
                        consoleWrite(inspectItemClause.getErrorMessageID(),
                                astItem.getToken(),
                                inspectItemClause.getErrorData());
                    }

                    // Up to two BEFORE or AFTER children may follow a pattern; the first child
                    // that is neither ends the delimiters and becomes the next pass's pattern.
                    for (int cntDel = 0; cntDel < 2; ++cntDel) {
                        if (j >= cntClauseOps) break;
                        final AstNode astDelimiter = clauseNode.getChild(j);

                        if (astDelimiter instanceof AstBefore) {
                            inspectItemClause.setBeforeDelimiter(
                                    denyPromotion(astDelimiter.getChildOperand(0))
                            );
                            ++j;
                        } else if (astDelimiter instanceof AstAfter) {
                            inspectItemClause.setAfterDelimiter(
                                    denyPromotion(astDelimiter.getChildOperand(0))
                            );
                            ++j;
                        } else {
                            break;
                        }
                    }
                    // A CHARACTERS clause adds a single clause, so it ends this clause's loop and
                    // processing continues with the next clause or item.
                    if (inspectItemClause.isForCharacters()) break;
                }
                // Each clause node occupies one child slot of the item, however many patterns it
                // held.
                ++off;
            }
        }
    }

}
