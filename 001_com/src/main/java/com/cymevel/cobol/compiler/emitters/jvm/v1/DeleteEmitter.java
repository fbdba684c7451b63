package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Delete;

/**
 * Inline source code generator for DELETE statement (file manipulation).
 */
public class DeleteEmitter extends AbstractFileIOEmitter {

	/**
	 * Encodes the generated code.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param stmt
	 *            a Delete instance.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		Delete.DeleteData d = ((Delete) stmt).getData();
		FileDeclaration decl = d.getFile();
		IChunk chunk = decl.getFcdDataItem()
				.getChunk();
		// <editor-fold defaultstate="collapsed"
		// desc="//Relative/Dynamic based record set the
		// relative key">
		if (decl.getOrganization() == FileDeclaration.Organization.Relative) {
			// Only random or dynamic access to a relative file stores the relative key into the
			// FCD chunk at offset 144, as an 8-byte COMP-X value, before the handler call.
			switch (decl.getAccessMode()) {
			case Random:
			case Dynamic:
				// there is only one
				if (decl.getKeys().size() > 0) {
					LOAD(code, decl.getKeys().get(0).getDataItemReference());
					STORE_COMP_X(code, chunk, 144,
							8);
				}
			}
		}
		// </editor-fold>
		emitFullCallToHandler(code, d);
	}
}
