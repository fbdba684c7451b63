/*
 * Chooses a key for START from the KEY phrase, falling back to the first declared key, and writes
 * FCD key fields before the full handler call. When the file has neither a KEY phrase nor declared
 * keys, no field is written.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Start;

/**
 * Emits a START, filling key fields in the FCD from the KEY phrase, or from the first declared key
 * when no KEY phrase is given.
 */
public abstract class StartEmitter extends BaseFileIOEmitter {
	public static void emit(JvmCode code, IStatement statement) {
		Start.StartData data = ((Start) statement).getData();
		FileDeclaration file = data.getFile();
		IChunk fcdChunk = file.getFcdDataItem().getChunk();
		FileDeclaration.Key key = data.getKey();
		if (key == null && !file.getKeys().isEmpty()) {
			key = file.getKeys().get(0);
		}

		// Relative files store the first declared key's value at offset 144 whichever key was
		// chosen. Indexed files store the chosen key's index at 60 and a length at 66, and other
		// organizations write nothing.
		if (key != null) {
			switch (file.getOrganization()) {
				case Relative:
					Opcodes.LOAD(code, file.getKeys().get(0).getDataItemReference());
					emitSimpleStoreCompX(code, file.getFcdDataItem().getChunk(), 144, 8);
					break;
				case Indexed:
					com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, key.getIndex());
					emitSimpleStoreCompX(code, fcdChunk, 60, 2);

					// Without a SIZE operand, the declared length of the chosen key is stored.
					if (data.getSize() == null) {
						com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, key.getLength());
					} else {
						Opcodes.LOAD(code, data.getSize());
					}
					emitSimpleStoreCompX(code, fcdChunk, 66, 2);

					break;
			}
		}

		emitFullCallToHandler(code, data);
	}
}
