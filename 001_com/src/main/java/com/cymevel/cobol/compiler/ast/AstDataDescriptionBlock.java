package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.LinkageParam;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.memory.CobolData;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.LiteralsRange;
import com.cymevel.cobol.compiler.scope.NamedConditionDeclaration;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.IntermediateCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The data description entries of a section or file description, in source order. Validation
 * builds the level hierarchy: each entry is declared in the scope and laid out in the memory of
 * its section (local storage, linkage, or working storage for the others); a REDEFINES entry
 * shares the memory of the item it redefines, and level 88 entries become condition names of the
 * item before them.
 */
public class AstDataDescriptionBlock extends AstNode {

    private final List<DataItemDeclaration> records = new ArrayList<>();

    public AstDataDescriptionBlock(Collector collector) {
        super(collector);
    }

    /**
     * The level 01 and 77 entries, in source order.
     */
    public DataItemDeclaration[] getRecords() {
        return records.toArray(new DataItemDeclaration[records.size()]);
    }

    @Override
    public void validate() {
        // Emptied first, so validating again does not list records twice.
        records.clear();
        boolean linkage = findParent(AstLinkageSection.class) != null || getParent() instanceof AstLinkageSection;
        boolean local = findParent(AstLocalStorage.class) != null || getParent() instanceof AstLocalStorage;

        CobolData data = null;
        // Stack of the levels of the open items, at most 64 deep; depth is the count of items
        // still open in data.
        int[] levels = new int[64];
        int depth = 0;
        DataItemDeclaration last = null;
        // the linkage record the items belong to: each item reaches its memory through it
        int recordIndex = 0;

        for (AstNode child : getChildren()) {
            if (!(child instanceof AstDataDescriptionEntry) || child.isRejected())
                continue;
            AstDataDescriptionEntry entry = (AstDataDescriptionEntry) child;
            int level = entry.getLevel();

            if (level == 88) {
                // A level 88 entry needs an item before it to belong to; without one, message 22.
                if (last == null) {
                    consoleWrite(22, entry.getToken());
                    continue;
                }
                NamedConditionDeclaration condition = entry.toNamedConditionDeclaration();
                condition.setParent(last);
                // the condition the program tests: the item equals one of the values or lies in one
                // of the ranges
                AbstractOperand item = condition.getSyntheticReference();
                AbstractOperand synthetic = null;
                for (LiteralsRange range : condition.getValues()) {
                    // When both ends are the same object, the value is tested for equality;
                    // otherwise it is tested as an inclusive range.
                    AbstractOperand test = range.getFrom() == range.getTo()
                            ? createCondition(Operators.EQ, item, range.getFrom())
                            : createCondition(Operators.AND, createCondition(Operators.GE, item, range.getFrom()),
                                    createCondition(Operators.LE, item, range.getTo()));
                    // The values are ORed left to right: VALUES 1, 5 THRU 9 gives item = 1 OR
                    // (item >= 5 AND item <= 9).
                    synthetic = synthetic == null ? test : createCondition(Operators.OR, synthetic, test);
                }
                condition.setSyntheticCondition((IntermediateCondition) synthetic);
                if (!getScope().add(condition))
                    consoleWrite(36, entry.getToken(), condition.getName());
                continue;
            }
            // Levels 78 and 66 take no memory here and leave last and the level stack unchanged.
            if (level == 78 || level == 66)
                continue;

            if (level == 1 || level == 77) {
                // a new record: close the one still open
                while (depth > 0) {
                    data.close();
                    depth--;
                }
                if (linkage) {
                    // a REDEFINES record shares the area of the record it redefines, no parameter of its own
                    if (entry.getRedefines() == null || data == null) {
                        data = new CobolData(Region.LINKAGE);
                        // Read before the LinkageParam is added below, so it is the index that
                        // parameter gets.
                        recordIndex = getCollector().getLinkage().size();
                    }
                } else if (local) {
                    // Local and working storage each lay out all their records in one shared
                    // CobolData.
                    data = getCollector().getLocalStorage();
                } else {
                    data = getCollector().getWorkingStorage();
                }
            } else {
                // A subordinate level before any 01 or 77 has nowhere to go: message 22.
                if (data == null) {
                    consoleWrite(22, entry.getToken());
                    continue;
                }
                // close the items at the same or a deeper level
                while (depth > 0 && levels[depth - 1] >= level) {
                    data.close();
                    depth--;
                }
            }

            DataItemDeclaration declaration = entry.toDataItemDeclaration();
            // Each open here is matched by one close in the loops above or at the end.
            data.open(declaration.getDataItem());
            if (linkage)
                declaration.setRecordIndex(recordIndex);
            // an edited item is used through its memory, never as a promoted field
            if (entry.denyPromotionByDefault())
                declaration.getDataItem().denyPromotion();
            levels[depth++] = level;
            // Following level 88 entries attach to this item.
            last = declaration;

            // REDEFINES: the item shares the memory of the one it redefines
            AstDataRedefines redefines = entry.getRedefines();
            if (redefines != null) {
                DataItem redefined = redefines.getDataItem();
                if (redefined != null) {
                    // a record (01, 77) has no parent item: it may redefine the record just before it or the
                    // one before the records that redefine it
                    if (level == 1 || level == 77 ? DataItem.isValidRedefines(redefined, records.stream().map(DataItemDeclaration::getDataItem).toList(), records.size() - 1)
                            : declaration.getDataItem().isValidRedefines(redefined)) {
                        declaration.getDataItem().getChunk().setUnion(redefined.getChunk());
                        // it overlays the whole area, so it is no field of its own and each of its
                        // items keeps its place, named in the procedure or not
                        declaration.getDataItem().denyPromotion();
                    } else
                        consoleWrite(78, redefines.getRedefinedDataItemToken(), redefines.getRedefinedDataItemToken().image);
                }
            }

            // Items without a name are laid out but not put in the scope.
            if (declaration.getName() != null && !getScope().add(declaration))
                consoleWrite(36, entry.getToken(), declaration.getName());
            if (declaration.getValue() != null)
                getCollector().addInitialization(declaration);

            if (level == 1 || level == 77) {
                records.add(declaration);
                // Only a linkage record that redefines nothing becomes a parameter; a redefining
                // record shares the area of the one it redefines.
                if (linkage && entry.getRedefines() == null)
                    getCollector().getLinkage().add(new LinkageParam(declaration, data));
            }
        }
        // Closes the items the last record left open.
        while (depth > 0) {
            data.close();
            depth--;
        }
    }

    @Override
    public String toString() {
        return "data-description-block";
    }
}
