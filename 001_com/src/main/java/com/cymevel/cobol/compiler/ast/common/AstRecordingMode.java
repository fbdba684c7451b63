/*
 * AST node for a RECORDING MODE clause that derives a FileDeclaration.RecordingMode from the kind
 * of its own token during validate, once the base validation has run. Some modes are reached from
 * more than one token kind: two kinds map to F and two map to V. A kind outside the switch leaves
 * recordingMode unchanged, so it stays null unless setRecordingMode was called. isUniqueNode
 * returns true.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.FileDeclaration;

public class AstRecordingMode extends AstNode {

    private FileDeclaration.RecordingMode recordingMode;

    public AstRecordingMode(Collector collector, Token token) {
        super(collector, token);
    }

    public FileDeclaration.RecordingMode getRecordingMode() {
        return recordingMode;
    }

    public void setRecordingMode(FileDeclaration.RecordingMode recordingMode) {
        this.recordingMode = recordingMode;
    }

    @Override
    public void validate() {
        super.validate();
        // token kind of the recording mode keyword
        switch(getToken().kind) {
            case 326:
            case 341:
                setRecordingMode(FileDeclaration.RecordingMode.F);
                break;
            case 638:
                setRecordingMode(FileDeclaration.RecordingMode.S);
                break;
            case 802:
            case 809:
                setRecordingMode(FileDeclaration.RecordingMode.V);
                break;
            case 769:
                setRecordingMode(FileDeclaration.RecordingMode.U);
                break;
        }
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
