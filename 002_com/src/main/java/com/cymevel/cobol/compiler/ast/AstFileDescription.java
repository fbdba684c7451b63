/*
 * Copies a file description entry's clauses into the FileDeclaration that its file reference
 * resolves to. validate must run before walk, because walk writes through the file field that
 * validate sets. validate takes the RECORD settings, accepts only the F and V recording modes, and
 * ties each record in the data description block to the file. walk then walks only the RECORD
 * child and copies its depending item onto the file.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.ast.common.AstRecord;
import com.cymevel.cobol.compiler.ast.common.AstRecordingMode;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.RecordItem;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;

public class AstFileDescription extends AstNode {

    private FileDeclaration file;

    public FileDeclaration getFile() {
        return file;
    }

    public AstFileDescription(Collector col, Token tk) {
        super(col, tk);
    }

    @Override
    public void validate() {
        super.validate();
        // Both this lookup and the data description block lookup below are used without a null
        // check, so validate needs both children to be present.
        AstFileReference ref = findChild(AstFileReference.class);
        file = ref.getFile();
        AstRecord astRec = getUniqueChild(AstRecord.class);
        if (astRec != null) {
            file.setHasRecordVaryingClause(astRec.isVarying());
            // Without VARYING, a negative maximum selects the fixed form and any other maximum
            // selects the range form, so exactly one of these two flags ends up set.
            file.setHasRecordContainsFixedClause(
                !astRec.isVarying() && astRec.getMaxValue() < 0);
            file.setHasRecordContainsRangeClause(
                !astRec.isVarying() && astRec.getMaxValue() >= 0);
            file.setMaxRecordLength(astRec.getMaxValue());
            file.setMinRecordLength(astRec.getMinValue());
        }
        AstRecordingMode astRecMode = getUniqueChild(AstRecordingMode.class);
        if (astRecMode != null) {
            // Recording modes other than F and V leave the file's recording mode untouched.
            switch (astRecMode.getRecordingMode()) {
                case F:
                case V:
                    file.setRecordingMode(astRecMode.getRecordingMode());
            }
        }
        AstDataDescriptionBlock recBlocks =
            findChild(AstDataDescriptionBlock.class);
        for (DataItemDeclaration rec : recBlocks.getRecords()) {
            ((RecordItem) rec.getDataItem()).setFile(file);
            ref.addTopLevel(rec);
        }
        // Token kind 342 marks a sort description (SD) entry
        if (getToken().kind == 342 && file.getAssign().getDevice() == FileDeclaration.Device.Sort) {
            consoleWrite(85, file);
        }
    }

    @Override
    public void walk() {
        AstRecord astRec = getUniqueChild(AstRecord.class);
        if (astRec != null) {
            astRec.walk();
            // The depending item is read only after the record node has been walked.
            file.setDepending(astRec.getDepending());
        }
    }
}
