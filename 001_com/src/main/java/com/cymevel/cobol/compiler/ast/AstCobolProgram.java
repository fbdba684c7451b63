/*
 * Finishes one program after its tree is built. validate first gives each declared file
 * overlapping record storage and a working-storage item for its control block. It then relocates
 * memory and expands VALUE figurative constants to the size of their items. Last, it settles each
 * file's record lengths and recording mode. It stores each file's control block, and for indexed
 * files its key block, as literals in the context.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.memory.RecordItem;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.types.FigurativeConstant;

public class AstCobolProgram extends AstNode {

    public AstCobolProgram(Collector context) {
        super(context, Token.NULL);
    }

    /**
     * A program counts as nested only when its parent node is an AstNestedModules; a top-level
     * program has some other parent or none.
     */
    public boolean isNested() {
        return (getParent() instanceof AstNestedModules);
    }

    @Override
    public void validate() {
        for (FileDeclaration declaration : getCollector().getFiles(false)) {
            if (declaration.getIsFDMissing()) {
                consoleWrite(68, declaration);
            }
            // Every record of a file is marked used, and the first record becomes the base that
            // each later record's chunk is joined to.
            RecordItem record0 = null;
            for (RecordItem record : declaration.getRecords()) {
                record.getChunk().setUsed(true);
                if (record0 == null) {
                    record0 = record;
                } else { //force same memory location for all records
                    record.getChunk().setUnion(record0.getChunk());
                }
            }
            // Each file gets a new working-storage item, which is stored on the file as its FCD
            // data item. The declaration that ties the item to the file is marked used at once.
            DataItem fcdDataItem = new DataItem(null, BuiltIn.ALPHA, null, 216);
            getCollector().getWorkingStorage().add(fcdDataItem);
            DataItemDeclaration declaration2 = new DataItemDeclaration(declaration, fcdDataItem);
            declaration2.markAsUsed();
            declaration.setFcdDataItem(fcdDataItem);
        }

        getCollector().relocateMemory();

        // A VALUE of a figurative constant or ALL literal is repeated over its item, as MOVE repeats it.
        for (DataItemDeclaration[] values : new DataItemDeclaration[][] { getCollector().getInitializationList(), getCollector().getLocalInitializationList() })
            for (DataItemDeclaration d : values)
                if (d.getValue() instanceof FigurativeConstant f) {
                    // The expanded literal is added to the context's literal pool before the
                    // declaration's value is replaced with a FigurativeConstant built from the
                    // original and the expanded literal.
                    Literal repeated = f.staticCast(null, null, d.getDataItem().getChunk().getSize());
                    getContext().getLiterals().add(repeated);
                    d.setValue(new FigurativeConstant(f, repeated));
                }

        for (final FileDeclaration file : getCollector().getFiles(false)) {
            // Sizes are gathered only when a minimum or maximum length was not declared. Otherwise
            // they keep their sentinel values and the equality checks below compare the sentinels.
            int minRecordSize = Integer.MAX_VALUE, maxRecordSize = Integer.MIN_VALUE;
            boolean isFixed = true;
            if (file.getMinRecordLength() < 0 || file.getMaxRecordLength() < 0) {
                for (RecordItem record : file.getRecords()) {
                    int recordSize = record.getChunk().getSize();
                    if (minRecordSize > recordSize) {
                        minRecordSize = recordSize;
                    }
                    if (maxRecordSize < recordSize) {
                        maxRecordSize = recordSize;
                    }
                }
            } //update record size semantics after all physical sizes are known
            // If only the maximum was declared, for example 80, the minimum still comes from the
            // records: records of 20 and 80 bytes give 20. A file with no records and no declared
            // lengths gets Integer.MAX_VALUE as its minimum and Integer.MIN_VALUE as its maximum.
            if (file.getMinRecordLength() < 0) {
                file.setMinRecordLength(minRecordSize);
            }
            if (file.getMaxRecordLength() < 0) {
                file.setMaxRecordLength(maxRecordSize);
            }
            // An explicit recording mode is kept, and a RECORD VARYING clause without one sets V.
            // Only when neither is present is the mode derived from getRecmodeFormat.
            if (file.hasRecordVaryingClause() || (file.getRecordingMode() != null)) {
                if (file.hasRecordVaryingClause() && (file.getRecordingMode() == null)) {
                    file.setRecordingMode(FileDeclaration.RecordingMode.V);
                }
            } else {
                switch (file.getRecmodeFormat()) {
                    case F:
                        file.setRecordingMode(FileDeclaration.RecordingMode.F);
                        break;
                    case V:
                        file.setRecordingMode(FileDeclaration.RecordingMode.V);
                        break;
                    case OSVS:
                    case VSC21:
                    case VSC22: {
                        // These formats choose F only when the gathered sizes match. Records of 80
                        // and 80 bytes give F, records of 80 and 120 give V, and sentinels left by
                        // declared lengths give V.
                        FileDeclaration.RecordingMode recordingMode = (minRecordSize == maxRecordSize) && isFixed ?
                                FileDeclaration.RecordingMode.F :
                                FileDeclaration.RecordingMode.V;
                        file.setRecordingMode(recordingMode);
                        break;
                    }
                    case MVS:
                    case COBOL370:
                    case ENTCOBOL:
                    case OS390:
                    case VSC23:
                    case VSC24: {
                        if ((minRecordSize == maxRecordSize) && (isFixed || file.hasRecordContainsFixedClause())) {
                            file.setRecordingMode(FileDeclaration.RecordingMode.F);
                        } else {
                            file.setRecordingMode(FileDeclaration.RecordingMode.V);
                        }
                        break;
                    }
                    case RMCOBOL: {
                        // This format refuses F when RECORD CONTAINS gave a range. With a fixed
                        // RECORD CONTAINS clause, it copies the maximum length into the minimum.
                        if ((minRecordSize == maxRecordSize) && isFixed && !file.hasRecordContainsRangeClause()) {
                            file.setRecordingMode(FileDeclaration.RecordingMode.F);
                            if (file.hasRecordContainsFixedClause()) {
                                file.setMinRecordLength(file.getMaxRecordLength());
                            }
                        } else {
                            file.setRecordingMode(FileDeclaration.RecordingMode.V);
                        }
                        break;
                    }
                }
            } //update FCD flags
            // The control block bytes are read after the lengths and recording mode are set. The
            // file stores the value returned by adding to the literal pool, not the new Literal
            // itself.
            Literal fcdLiteral = new Literal(getContext().getCodepage(), file.getFileControlDescriptor().getFcdBytes());
            file.setFcdLiteral(getContext().getLiterals().add(fcdLiteral));

            // Only indexed files get a key definition block literal, and its bytes are read after
            // the key info is rebuilt.
            if (file.getOrganization() == FileDeclaration.Organization.Indexed) { //create runtime literal to be copied to the keyDefinitionBlock
                file.updateKeyInfo(); //recalculate the key info
                Literal keyBlockLiteral = new Literal(getContext().getCodepage(), file.getKeyDefinitionBlockBytes());
                file.setKeyBlockLiteral(getContext().getLiterals().add(keyBlockLiteral));
            }
        }
    }

    public Collector getCompilationResult() {
        return getCollector();
    }

    @Override
    public String toString() {
        return "cobol-program";
    }

}
