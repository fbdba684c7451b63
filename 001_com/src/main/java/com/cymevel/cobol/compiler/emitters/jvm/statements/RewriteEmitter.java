/*
 * Emits a REWRITE. It stores the record length into the 4-byte FCD field at offset 88. For
 * relative files with a key and non-sequential access, it then stores the first key's value into
 * the 8-byte field at offset 0x90. Finally it makes the full handler call.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Rewrite;

public abstract class RewriteEmitter extends BaseFileIOEmitter {
	public static void emit(JvmCode code, IStatement statement) {
		Rewrite.RewriteData data = ((Rewrite) statement).getData();
		FileDeclaration file = data.getFile();
		IChunk fcdChunk = file.getFcdDataItem().getChunk();

		// The length comes from the DEPENDING item when one is declared, and otherwise from the
		// record chunk's fixed size.
		if (file.getDepending() != null) {
			Opcodes.LOAD(code, file.getDepending());
		} else {
			com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, data.getRecord().getChunk().getSize());
		}
		emitSimpleStoreCompX(code, fcdChunk, 88, 4);

		// With random or dynamic access the relative key names the record: it goes to the FCD first.
		if (file.getOrganization() == FileDeclaration.Organization.Relative && file.getKeys().size() > 0
				&& file.getAccessMode() != FileDeclaration.AccessMode.Sequential) {
			Opcodes.LOAD(code, file.getKeys().get(0).getDataItemReference());
			// 0x90 is the same offset 144 that READ and START use for the relative key.
			emitSimpleStoreCompX(code, fcdChunk, 0x90, 8);
		}

		emitFullCallToHandler(code, data);
	}
}
