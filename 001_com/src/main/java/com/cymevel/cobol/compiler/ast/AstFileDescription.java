/*
 * Applies a file description entry to its FileDeclaration. validate finds the file through the
 * AstFileReference child, copies the RECORD and RECORDING MODE settings onto it and links each
 * record under it to the file. walk later passes on the record's depending value. validate must
 * run first, because walk uses the file that validate sets.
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

    public AstFileDescription(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public void validate() {
        super.validate();

        final AstFileReference fileRef = findChild(AstFileReference.class);
        file = fileRef.getFile();
        final AstRecord astRecord = getUniqueChild(AstRecord.class);

        // Exactly one record flag ends up true: varying when isVarying is true; otherwise a
        // maximum below 0 marks a fixed RECORD CONTAINS and 0 or more marks a range. For example,
        // not varying with max -1 gives fixed and max 80 gives a range. Both lengths are copied as
        // given.
        if (astRecord != null) {
            file.setHasRecordVaryingClause(astRecord.isVarying());
            file.setHasRecordContainsFixedClause(!astRecord.isVarying() && astRecord.getMaxValue() < 0);
            file.setHasRecordContainsRangeClause(!astRecord.isVarying() && astRecord.getMaxValue() >= 0);
            file.setMaxRecordLength(astRecord.getMaxValue());
            file.setMinRecordLength(astRecord.getMinValue());
        }

        final AstRecordingMode mode = getUniqueChild(AstRecordingMode.class);
        if (mode != null) {
            // Only V and F are copied; any other recording mode is left off the file.
            switch (mode.getRecordingMode()) {
                case V:
                case F:
                    file.setRecordingMode(mode.getRecordingMode());
                    break;
            }
        }

        final AstDataDescriptionBlock dataBlock = findChild(AstDataDescriptionBlock.class);
        // Each record gets the file set on its RecordItem and is added as a top-level item of the
        // file reference; the cast requires every record's data item to be a RecordItem.
        for (final DataItemDeclaration declaration : dataBlock.getRecords()) {
            ((RecordItem) declaration.getDataItem()).setFile(file);
            fileRef.addTopLevel(declaration);
        }

        // For token kind 329, a file assigned to the Sort device is reported with message 85.
        if (getToken().kind == 329) {
            if (file.getAssign().getDevice() == FileDeclaration.Device.Sort) {
                consoleWrite(85, file);
            }
        }
    }

    @Override
    public void walk() {
        final AstRecord astRecord = getUniqueChild(AstRecord.class);
        if (astRecord != null) {
            // The record node is walked before getDepending is read, and it is the only child
            // walked here.
            astRecord.walk();
            file.setDepending(astRecord.getDepending());
        }
    }

}
