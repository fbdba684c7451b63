/*
 * Checks a WRITE statement and turns it into a Write statement. validate must run before walk: it
 * stores the record reference only when child 0 names a record item, and walk dereferences that
 * reference without a check. validate also tests the file organization against the ADVANCING and
 * AFTER POSITIONING clauses. walk then visits the children in order, adding a Move for FROM ahead
 * of the Write, filling in the advancing, positioning and branch data, and appending the Write
 * last.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstDataItemReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstAdvancing;
import com.cymevel.cobol.compiler.ast.common.AstAfterPositioning;
import com.cymevel.cobol.compiler.ast.common.AstAtEnd;
import com.cymevel.cobol.compiler.ast.common.AstFrom;
import com.cymevel.cobol.compiler.ast.common.AstInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstMnemonicName;
import com.cymevel.cobol.compiler.ast.common.AstNotAtEnd;
import com.cymevel.cobol.compiler.ast.common.AstNotInvalidKey;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.RecordItem;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.stmts.Write;
import com.cymevel.cobol.compiler.types.DataItemReference;

public class AstWriteStatement extends AstAbstractFileIOStatement {
    /**
     * Stays null when child 0 is a condition name or a data item that is not a record.
     */
    private DataItemReference record = null;


    public AstWriteStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void validate() {
        AstDataItemReference recordRef = (AstDataItemReference) getChild(0);
        // For a condition name, diagnostic 73 is reported and no record is stored.
        if (recordRef.isConditionName()) {
            consoleWrite(73, recordRef.getToken());
        } else {
            DataItemReference operand = (DataItemReference) recordRef.getOperand();
            if (operand.getDataItem() instanceof RecordItem) {
                record = operand;
                FileDeclaration recordFile = ((RecordItem) record.getDataItem()).getFile();
                // The organization checks are skipped when getIsSelectMissing() is true for the
                // record's file.
                if (!recordFile.getIsSelectMissing()) {
                    FileDeclaration.Organization organization = recordFile.getOrganization();
                    AstAdvancing advancing = findChild(AstAdvancing.class);
                    if (advancing != null) {
                        // ADVANCING passes for line sequential files. For record sequential files
                        // it passes only when isMFSet() is true. Any other organization, such as
                        // indexed, reports diagnostic 72 with that organization's description.
                        if (organization != FileDeclaration.Organization.LineSequential) {
                            boolean mfCoexistenceFlag = getContext().isMFSet() && organization == FileDeclaration.Organization.RecordSequential;
                            if (!mfCoexistenceFlag)
                                consoleWrite(72, advancing.getToken(), recordFile.getOrganization().getDescription());

                        }
                    } else {
                        // AFTER POSITIONING is checked only when there is no ADVANCING clause, and
                        // it passes only for record sequential files.
                        AstAfterPositioning afterPositioning = findChild(AstAfterPositioning.class);
                        if (afterPositioning != null) {
                            if (organization != FileDeclaration.Organization.RecordSequential) {
                                consoleWrite(72, afterPositioning.getToken(), recordFile.getOrganization().getDescription());
                            }
                        }
                    }
                }
            } else {
                consoleWrite(73, getToken());
            }
        }
    }

    @Override
    public void walk() {
        final Write stmt = new Write(getToken());
        stmt.getData().setRecord(record);
        stmt.getData().setFile(((RecordItem) record.getDataItem()).getFile());

        // A FROM Move is added to the code as soon as it is met, and the Write is added only after
        // the loop, so the Move always comes first.
        for (AstNode child : getChildren()) {
            if (child instanceof AstFrom) {
                AstFrom from = (AstFrom) child;
                getCode().addStatement(new Move(getToken(), from.getChildOperand(0), record));
            } else if (child instanceof AstAfterPositioning) {
                AstAfterPositioning after = (AstAfterPositioning) child;
                stmt.getData().setAfterPositioning(after.getChildOperand(0));
            } else if (child instanceof AstAdvancing) {
                // Token kinds other than AFTER and BEFORE leave the advancing position unset.
                switch (child.getToken().kind) {
                    case RW_AFTER:
                        stmt.getData().setAdvancingPosition(Write.AdvancingPosition.After);
                        break;
                    case RW_BEFORE:
                        stmt.getData().setAdvancingPosition(Write.AdvancingPosition.Before);
                        break;
                }

                for (AstNode advancingChild : child.getChildren()) {
                    if (advancingChild instanceof AstMnemonicName) {
                        // The mnemonic name is normalized through the scope and matched against
                        // TAB and FORMFEED. Any other name sets no unit.
                        switch (getScope().normalize(advancingChild.getToken().image)) {
                            case "TAB":
                                stmt.getData().setAdvancingUnit(Write.AdvancingUnit.Tab);
                                break;
                            case "FORMFEED":
                                stmt.getData().setAdvancingUnit(Write.AdvancingUnit.Formfeed);
                                break;
                        }
                    } else if (advancingChild instanceof AstSymbol) {
                        switch (advancingChild.getToken().kind) {
                            case RW_PAGE:
                                stmt.getData().setAdvancingUnit(Write.AdvancingUnit.Page);
                                break;
                        }
                    } else {
                        // The line count is read as the first child operand of the ADVANCING node
                        // itself, not from advancingChild.
                        stmt.getData().setAdvancingLines(child.getChildOperand(0));
                    }
                }
            } else if (child instanceof AstNotAtEnd) {
                stmt.getData().setSuccessBody(walkAsBranch(child));
            } else if (child instanceof AstAtEnd) {
                stmt.getData().setFailBody(walkAsBranch(child));
            } else if (child instanceof AstNotInvalidKey) {
                stmt.getData().setSuccessBody(walkAsBranch(child));
            } else if (child instanceof AstInvalidKey) {
                stmt.getData().setFailBody(walkAsBranch(child));
            }
        }

        getCode().addStatement(stmt);
    }
}
