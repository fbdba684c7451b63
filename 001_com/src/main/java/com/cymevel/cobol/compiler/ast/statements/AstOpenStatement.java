/*
 * Translates an OPEN node into one Open statement per file reference, appended to the current code
 * in source order. walk scans the children left to right and keeps the last open mode and sharing
 * mode it has seen as running state. It applies that state to each file reference that follows, so
 * a mode symbol covers every later file until another mode symbol replaces it. Each opened file is
 * also marked as needing a close.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.ast.common.AstSharing;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Open;

public class AstOpenStatement extends AstAbstractFileIOStatement {
    public AstOpenStatement(Collector c, Token t) {
        super(c, t);
    }

    @Override
    public void walk() {
        Open.OpenMode openMode = null;
        // Sharing starts as None and is not reset between files, so a sharing clause carries over
        // to every later file reference in the same statement.
        Open.SharingMode sharingMode = Open.SharingMode.None;

        for (AstNode astNode : getChildren()) {
            if (astNode instanceof AstSymbol) {
                switch (astNode.getToken().kind) {
                    case 319:
                        openMode = Open.OpenMode.Extend;
                        break;
                    case 374:
                        openMode = Open.OpenMode.IO;
                        break;
                    case 398:
                        openMode = Open.OpenMode.Input;
                        break;
                    case 524:
                        openMode = Open.OpenMode.Output;
                        break;
                    default:
                        break;
                }
            } else if (astNode instanceof AstSharing) {
                // The sharing kind is read from the sharing node's first child; kind 485 here
                // selects a sharing mode, while under a file reference the same kind sets
                // no-rewind.
                switch (astNode.getChild(0).getToken().kind) {
                    case 18:
                        sharingMode = Open.SharingMode.WithAllOther;
                        break;
                    case 485:
                        sharingMode = Open.SharingMode.WithNoOther;
                        break;
                    case 582:
                        sharingMode = Open.SharingMode.WithReadOnly;
                        break;
                    default:
                        break;
                }
            } else if (astNode instanceof AstFileReference) {
                final AstFileReference fr = (AstFileReference) astNode;
                final Open nextOpen = new Open(getToken());
                // The statement is added to the code before its data is filled in; the data below
                // is set on this same object.
                getCode().addStatement(nextOpen);

                final FileDeclaration.AccessMode accessMode = fr.getFile().getAccessMode();

                switch (openMode) {
                    case Extend:
                        // Extend is checked against the file's access mode: anything other than
                        // Sequential reports message 76, but the Open is still configured.
                        if (accessMode !=
                                FileDeclaration.AccessMode.Sequential)
                            consoleWrite(76, getToken());
                        break;
                    case Input:
                        break;
                    case IO:
                        break;
                    case Output:
                        break;
                    default:
                        break;
                }

                // Every access mode takes the default branch, so all files are configured the same
                // way.
                switch (fr.getFile().getAccessMode()) {
                    default:

                        nextOpen.getData().setOpenMode(openMode);
                        nextOpen.getData().setSharingMode(sharingMode);
                        nextOpen.getData().setFile(fr.getFile());
                        nextOpen.getData().getFile().setNeedsClose(true);
                        // Option symbols nested under the file reference set per-file flags;
                        // unrecognised kinds are ignored.
                        final AstSymbol[] symbols = fr.findChildren(AstSymbol.class);
                        for (int i = 0, symbols_length = symbols.length;
                             i < symbols_length; i++) {
                            final AstSymbol symbol = symbols[i];
                            switch (symbol.getToken().kind) {
                                case 450:
                                    nextOpen.getData().setWithLock(true);
                                    break;
                                case 485:
                                    nextOpen.getData().setWithNoRewind(true);
                                    break;
                                case 627:
                                    nextOpen.getData().setReversed(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                }
            }
        }
    }
}
