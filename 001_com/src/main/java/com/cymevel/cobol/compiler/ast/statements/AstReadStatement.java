/*
 * Checks a READ node and lowers it into a Read statement. validate checks any key reference
 * against the file named in the file reference. walk visits the children in source order and fills
 * in the Read data. The file reference sets the file and a default read type, and symbols set the
 * lock mode or the read direction. INVALID KEY, AT END and their NOT forms become fail and success
 * branches. Several checks read the file from the data, so they rely on the file reference being
 * visited before them.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstFileKeyReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstAtEnd;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.ast.common.AstInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstNotAtEnd;
import com.cymevel.cobol.compiler.ast.common.AstNotInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstTo;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Read;

public class AstReadStatement extends AstAbstractFileIOStatement {
    public AstReadStatement(Collector c, Token t) {
        super(c, t);
    }

    @Override
    public void validate() {
        final AstFileKeyReference keyReference = findChild(AstFileKeyReference.class);

        if (keyReference != null) {
            // Assumes a file reference child is present whenever a key reference is.
            keyReference.validate(findChild(AstFileReference.class).getFile());
        }
    }

    @Override
    public void walk() {
        final Read read = new Read(getToken());
        AstNode node;

        for (AstNode nodeChild : getChildren()) {
            node = nodeChild;

            if (node instanceof AstSymbol) {
                switch (node.getToken().kind) {
                    case 380:
                        read.getData().setLockMode(Read.LockMode.WithIgnoreLock);
                        break;
                    case 450:
                        read.getData().setLockMode(Read.LockMode.WithLock);
                        break;
                    case 485:
                        read.getData().setLockMode(Read.LockMode.WithNoLock);
                        break;
                    case 484:
                        read.getData().setReadType(Read.ReadType.Next);
                        break;
                    case 549:
                        read.getData().setReadType(Read.ReadType.Previous);
                        // PREVIOUS is accepted only for relative or indexed organization; any
                        // other organization reports message 72 with its description, and the read
                        // type is still set.
                        switch (read.getData().getFile().getOrganization()) {
                            case Relative:
                            case Indexed:
                                break;
                            default:
                                consoleWrite(72, node.getToken(),
                                        read.getData().getFile()
                                                .getOrganization()
                                                .getDescription());
                                break;
                        }
                        break;
                    case 812:
                        read.getData().setLockMode(Read.LockMode.WithWait);
                        break;
                    case 424:
                        read.getData().setLockMode(Read.LockMode.WithKeptLock);
                        // A kept lock requires a file declared with multiple record locking;
                        // otherwise message 75 is reported.
                        if (!read.getData().getFile().isMultipleRecordLock())
                            consoleWrite(75, getToken());
                        break;
                }
            } else if (node instanceof AstFileReference) {
                final FileDeclaration file
                        = ((AstFileReference) node).getFile();
                read.getData().setFile(file);

                // Sequential access defaults to reading the next record. Other access modes on
                // relative or indexed files default to a record read, and any other organization
                // leaves the read type as it was. A NEXT or PREVIOUS symbol that comes later in
                // child order overrides this default.
                if (file.getAccessMode() ==
                        FileDeclaration.AccessMode.Sequential) {
                    read.getData().setReadType(Read.ReadType.Next);
                } else {
                    switch (file.getOrganization()) {
                        case Relative:
                        case Indexed:
                            read.getData().setReadType(Read.ReadType.Record);
                            break;
                    }
                }
            } else if (node instanceof AstTo) {
                read.getData().setIntoOperand(node.getChildOperand(0));
            } else if (node instanceof AstFileKeyReference) {
                // The key reference is walked before getKey is called on it.
                node.walk();
                read.getData().setKey(((AstFileKeyReference) node).getKey());
            } else if (node instanceof AstInvalidKey) {
                // INVALID KEY phrases require the Record read type and AT END phrases require a
                // non-Record type; a mismatch reports message 77, but the branch is still
                // attached.
                if (read.getData().getReadType() != Read.ReadType.Record)
                    consoleWrite(77, node.getToken(),
                            read.getData().getFile()
                                    .getOrganization()
                                    .getDescription());

                // INVALID KEY and AT END both set the fail body, and their NOT forms both set the
                // success body, so when several appear the last one visited wins.
                read.getData().setFailBody(walkAsBranch(node));
            } else if (node instanceof AstNotInvalidKey) {
                if (read.getData().getReadType() != Read.ReadType.Record)
                    consoleWrite(77, node.getToken(),
                            read.getData().getFile()
                                    .getOrganization()
                                    .getDescription());

                read.getData().setSuccessBody(walkAsBranch(node));
            } else if (node instanceof AstAtEnd) {
                if (read.getData().getReadType() == Read.ReadType.Record)
                    consoleWrite(77, node.getToken(),
                            read.getData().getFile()
                                    .getOrganization()
                                    .getDescription());

                read.getData().setFailBody(walkAsBranch(node));
            } else if (node instanceof AstNotAtEnd) {
                if (read.getData().getReadType() == Read.ReadType.Record)
                    consoleWrite(77, node.getToken(),
                            read.getData().getFile()
                                    .getOrganization()
                                    .getDescription());

                read.getData().setSuccessBody(walkAsBranch(node));
            }
        }
        // The Read is appended only after every child is processed, so it follows any code
        // produced while the branches were walked.
        getCode().addStatement(read);
    }
}
