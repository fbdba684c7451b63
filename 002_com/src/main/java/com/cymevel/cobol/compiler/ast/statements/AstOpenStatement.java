/*
 * Turns an OPEN statement node into one Open statement per file reference. Children are walked in
 * order. Mode symbols and a sharing clause update the current open and sharing modes, which apply
 * to every file reference that follows them. A later mode symbol therefore changes the mode only
 * for the files listed after it.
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

public class AstOpenStatement extends AstAbstractFileIOStatement  {

	public AstOpenStatement(Collector collector, Token token) {
		
		super(collector, token);
		
	}

	@Override
	public void walk() { 
		
		Open.OpenMode openMode = null;
		// The sharing mode is None unless a sharing child appears, and a set value carries over to
		// later files.
		Open.SharingMode sharingMode = Open.SharingMode.None;
		
		for (AstNode child: getChildren()) {
			
			if (child instanceof AstSymbol) {
				
				switch (child.getToken().kind) {
				
					case 411:  	openMode = Open.OpenMode.Input; 	break;
					case 387:		openMode = Open.OpenMode.IO;		break;
					case 549: 	openMode = Open.OpenMode.Output; break;
					case 332: 	openMode = Open.OpenMode.Extend; break;
					
				}
				
			} else if (child instanceof AstSharing) {
				
				switch (child.getChild(0).getToken().kind) {
					
					case 18:		sharingMode = Open.SharingMode.WithAllOther; break;
					case 510:		sharingMode = Open.SharingMode.WithNoOther;	break;
					case 608:	sharingMode = Open.SharingMode.WithReadOnly;	break;
				
				}
				
			} else if (child instanceof AstFileReference) {
				 
				AstFileReference fileRef = (AstFileReference) child;
				
				// Each file reference gets its own Open statement, registered in the code before
				// its data is filled in.
				Open stmtOpen = new Open(getToken());
				getCode().addStatement(stmtOpen);
				
				FileDeclaration.AccessMode accessMode = fileRef.getFile().getAccessMode();								
				
				switch (openMode) {
				
				case Extend:
					// Extend mode needs sequential access. Otherwise message 76 is written, but
					// the statement is still completed.
					if (accessMode != FileDeclaration.AccessMode.Sequential) {
						consoleWrite(76, getToken());
					}
					break;
				
				}
				
				switch (fileRef.getFile().getAccessMode()) {
					
					default:
						stmtOpen.getData().setOpenMode(openMode);
						stmtOpen.getData().setSharingMode(sharingMode);
						stmtOpen.getData().setFile(fileRef.getFile());
						// The file is marked as needing a close because it is opened here.
						stmtOpen.getData().getFile().setNeedsClose(true);
						
		                // Symbols nested under the file reference set the reversed, no-rewind and
		                // lock flags for this file's statement only.
		                for (AstSymbol s: fileRef.findChildren(AstSymbol.class)) {

		                    switch (s.getToken().kind) {
		                    
		                    case 654: 	stmtOpen.getData().setReversed(true); 	break;
		                    case 510:		stmtOpen.getData().setWithNoRewind(true);	break;
		                    case 471:		stmtOpen.getData().setWithLock(true); 		break;
		                    
		                    }
		                    
		                }
						
						break;
						
				}
				
				
			}
			
		}

	}

}
