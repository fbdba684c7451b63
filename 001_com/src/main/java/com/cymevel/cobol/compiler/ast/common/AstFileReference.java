/*
 * Tree node naming a file, which validate binds to a FileDeclaration through the collector by
 * where the node sits: under a select statement it declares the select side, under a file
 * description the description side, elsewhere it looks up an existing file. validate must run
 * before addTopLevel, which registers records on the bound file, and before toString can report
 * declaration state.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstFileDescription;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.statements.AstAbstractFileIOStatement;
import com.cymevel.cobol.compiler.ast.statements.AstSelectStatement;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.RecordItem;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;

import java.util.ArrayList;
import java.util.List;

public class AstFileReference extends AstNode {

    public AstFileReference(Collector collector, Token token) {
        super(collector, token);
    }

    /**
     * Needs validate to have set file first, and the item's data item must be a RecordItem or the
     * cast fails.
     */
    public void addTopLevel(DataItemDeclaration dataItem) {
        topLevels.add(dataItem);
        file.addRecord((RecordItem) dataItem.getDataItem());
    }

    @Override
    public String toString() {
        // Checks run in order and only the first matching state is shown, so a file with both
        // sides missing reports undefined.
        if (null == file) {
            return getToken().image + " (validate method non invoked, yet)";
        } else if (!file.hasSelectAndFD()) {
            return super.toString() + " (undefined)";
        } else if (file.getIsSelectMissing()) {
            return super.toString() + " (select is missing)";
        } else if (file.getIsFDMissing()) {
            return super.toString() + " (fd is missing)";
        } else if (file.getIsSelectDuplicate()) {
            return super.toString() + " (select is duplicate)";
        } else {
            return super.toString();
        }
    }

    @Override
    public void validate() {
        super.validate();
        // A select statement ancestor is tested first, so it wins if a file description ancestor
        // also exists.
        if (findParent(AstSelectStatement.class) != null) {
            file = getCollector().declareFileSelect(getToken(), getToken().image);
        } else if (findParent(AstFileDescription.class) != null) {
            file = getCollector().declareFileDescription(getToken(), getToken().image);
            if (file.getIsSelectMissing()) {
                consoleWrite(41, getToken(), getToken().image);
            }
        } else {
            file = getCollector().getExistingFile(getToken(), getToken().image);
            // Message 41 is written when either side is missing; only a fully declared file
            // referenced under an AstAbstractFileIOStatement subclass is marked not declared-only.
            if (file.getIsSelectMissing() || file.getIsFDMissing()) {
                consoleWrite(41, getToken(), getToken().image);
            }
            else if( findParentSubclass(AstAbstractFileIOStatement.class) != null)
                getFile().setDeclaredOnly(false);
        }
    }

    public FileDeclaration getFile() {
        return file;
    }

    private FileDeclaration file = null;
    private final List<DataItemDeclaration> topLevels = new ArrayList<>();
}
