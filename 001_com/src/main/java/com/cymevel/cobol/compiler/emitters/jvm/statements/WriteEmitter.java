/*
 * Emits a WRITE. It places the record length and, for relative files with random or dynamic
 * access, the relative key into the file's FCD chunk. It then calls the file handler, copies the
 * relative key back, and runs error handling on the handler's return code.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Write;

public abstract class WriteEmitter extends BaseFileIOEmitter {

	public static void emit(JvmCode code, IStatement stmt) {
		final Write.WriteData data = ((Write) stmt).getData();
		final FileDeclaration fd = data.getFile();
		final IChunk file_chunk = fd.getFcdDataItem().getChunk();

		// store the record size
		if (fd.getDepending() != null) {
			Opcodes.LOAD(code, fd.getDepending());
		} else {
			com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, data.getRecord().getChunk().getSize());
		}
		// The length comes from the DEPENDING ON item when one is declared, otherwise from the
		// fixed record size. It is stored as a 4-byte COMP-X at offset 0x58.
		emitSimpleStoreCompX(code, file_chunk, 0x58, 4);

		// With random or dynamic access the relative key gives the record's slot: it goes to the FCD first.
		if (fd.getOrganization() == FileDeclaration.Organization.Relative && fd.getKeys().size() > 0
				&& fd.getAccessMode() != FileDeclaration.AccessMode.Sequential) {
			Opcodes.LOAD(code, fd.getKeys().get(0).getDataItemReference());
			emitSimpleStoreCompX(code, file_chunk, 0x90, 8);
		}

		// call the builtin handler
		final Local retcode = emitCallToHandler(code, data);

		// The key is read back for every access mode, so after the call the relative key item
		// holds whatever the handler left at offset 0x90.
		if (fd.getOrganization() == FileDeclaration.Organization.Relative
				&& fd.getKeys().size() > 0) {

			emitSimpleLoadCompX(code, file_chunk, 0x90, 8);
			Opcodes.STORE(code, fd.getKeys().get(0).getDataItemReference());
		}

		emitErrorHandling(code, data, retcode);
	}
}
