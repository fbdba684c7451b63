/*
 * Turns a READ statement node into a single Read statement. validate checks an optional key
 * reference against the file named in the same statement. walk processes the children in order and
 * fills the Read data. The file reference sets a default read type from the access mode and
 * organization. Symbols can change the read type and set a lock mode, and the INTO, key and
 * condition children attach their operands and branches. The condition checks use the read type
 * set so far, so they depend on which children came before them.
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
	
	public AstReadStatement(Collector collector, Token token) {
		
		super(collector, token);
		
	}
	
	@Override
	public void validate() {
		
		AstFileKeyReference astKeyRef = findChild(AstFileKeyReference.class);
		if (astKeyRef != null) {

			// A key reference is validated against the file reference, so one is assumed to be
			// present alongside it.
			AstFileReference astFileRef = findChild(AstFileReference.class);
			astKeyRef.validate(astFileRef.getFile());
			
		}
		
	}
	
	@Override
	public void walk() {
		
		Read stmtRead = new Read(getToken());
		
		for (AstNode child: getChildren()) {
			
			if (child instanceof AstSymbol) {
				
				switch (child.getToken().kind) {
				
				case 509:        stmtRead.getData().setReadType(Read.ReadType.Next); break;
				// With no break, setting Previous also checks the file set by an earlier file
				// reference child. Only relative or indexed organizations pass; any other writes
				// message 72 with the organization's description.
				case 575:    stmtRead.getData().setReadType(Read.ReadType.Previous); 
				
				switch (stmtRead.getData().getFile().getOrganization()) {
					
					case Relative:
					case Indexed:
						break;
						
					default: consoleWrite(72, child.getToken(), stmtRead.getData().getFile().getOrganization().getDescription());
					
				}
				
				break;
				
				case 510:          stmtRead.getData().setLockMode(Read.LockMode.WithNoLock); break;
				case 393:  stmtRead.getData().setLockMode(Read.LockMode.WithIgnoreLock); break;
				case 471:        stmtRead.getData().setLockMode(Read.LockMode.WithLock); break;
				// A kept lock needs a file that allows multiple record locks; otherwise message 75
				// is written.
				case 437:        stmtRead.getData().setLockMode(Read.LockMode.WithKeptLock);
					
					if (!stmtRead.getData().getFile().isMultipleRecordLock()) {
						consoleWrite(75, getToken());
					}
					
					break;
				case 849:        stmtRead.getData().setLockMode(Read.LockMode.WithWait); break;
				
				}
				
			} else if (child instanceof AstFileReference) {
				
				FileDeclaration file = ((AstFileReference)child).getFile();
				
				stmtRead.getData().setFile(file);
				
				// Sequential access forces Next, even after an earlier symbol set another type.
				// Non-sequential relative or indexed files get Record. Other organizations keep
				// whatever read type is already set.
				if (file.getAccessMode() == FileDeclaration.AccessMode.Sequential) {
					stmtRead.getData().setReadType(Read.ReadType.Next);
				} else {
					switch (file.getOrganization()) {
						case Relative:
						case Indexed:
							stmtRead.getData().setReadType(Read.ReadType.Record);
							break;
					}
				}
				
			} else if (child instanceof AstTo) {
				
				stmtRead.getData().setIntoOperand(child.getChildOperand(0));
				
			} else if (child instanceof AstFileKeyReference) {
				
				// The key reference is walked first so that its key is built before it is stored.
				child.walk();
				stmtRead.getData().setKey(((AstFileKeyReference)child).getKey());
				
			} else if (child instanceof AstInvalidKey) {
				
				// INVALID KEY forms expect a Record read, and AT END forms expect any other type.
				// A mismatch writes message 77, but the branch is still attached. Both failure
				// forms share the fail body and both NOT forms share the success body, so a later
				// child replaces an earlier one.
				if (stmtRead.getData().getReadType() != Read.ReadType.Record) {
					consoleWrite(77, child.getToken(), stmtRead.getData().getFile().getOrganization().getDescription());
				}
				
				stmtRead.getData().setFailBody(walkAsBranch(child));
				
			} else if (child instanceof AstNotInvalidKey) {
				
				if (stmtRead.getData().getReadType() != Read.ReadType.Record) {
					consoleWrite(77, child.getToken(), stmtRead.getData().getFile().getOrganization().getDescription());
				}
				
				stmtRead.getData().setSuccessBody(walkAsBranch(child));
				
			} else if (child instanceof AstAtEnd) {
				
				if (stmtRead.getData().getReadType() == Read.ReadType.Record) {
					consoleWrite(77, child.getToken(), stmtRead.getData().getFile().getOrganization().getDescription());
				}
								
				stmtRead.getData().setFailBody(walkAsBranch(child));
				
			} else if (child instanceof AstNotAtEnd) {
				
				if (stmtRead.getData().getReadType() == Read.ReadType.Record) {
					consoleWrite(77, child.getToken(), stmtRead.getData().getFile().getOrganization().getDescription());
				}
				
				stmtRead.getData().setSuccessBody(walkAsBranch(child));
				
			}
			
		}
		
		// The statement is added only after all children are processed, so every setting above is
		// in place.
		getCode().addStatement(stmtRead);
		
	}
	
}
