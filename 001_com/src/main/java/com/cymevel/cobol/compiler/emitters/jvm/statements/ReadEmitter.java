/*
 * Emits a file READ by filling fields of the file's FCD chunk, calling the file handler and
 * copying results back into program data. A lock phrase ORs a flag into one FCD byte, keeps the
 * original byte in a local and restores it after the call. Relative files pass or receive the
 * first key through the 8-byte field at offset 144, and indexed files select a key number at
 * offset 60. The flags local returned by the handler is compared with constants to decide the
 * DEPENDING update and the INTO move, and then goes to error handling.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.stmts.Read;
import com.cymevel.cobol.compiler.types.DataItemReference;

public abstract class ReadEmitter extends BaseFileIOEmitter {
	public static void emit(JvmCode code, IStatement statement) {
		Read.ReadData data = ((Read) statement).getData();
		FileDeclaration file = data.getFile();
		IChunk fcdChunk = file.getFcdDataItem().getChunk();
		// These stay 0 and null unless a lock phrase applies, and a non-null lockFlag is what
		// triggers the restore after the handler call.
		int lockSetByte = 0;
		Local lockFlag = null;

		switch (data.getLockMode()) {
			case WithIgnoreLock:
				lockSetByte = 25;
				emitSimpleLoadUByte(code, fcdChunk, lockSetByte);
				// The original unsigned byte is saved, then reloaded and ORed with 1; for example
				// 0x04 becomes 0x05 for the call and goes back to 0x04 afterwards.
				lockFlag = Opcodes.STORE_LOCAL(code);
				Opcodes.LOAD_LOCAL(code, lockFlag);
				Opcodes.LOAD_CONST(code, 1);
				Opcodes.BITWISE_OR(code);
				emitSimpleStoreByte(code, fcdChunk, lockSetByte);
				break;
			case WithWait:
				lockSetByte = 28;
				emitSimpleLoadUByte(code, fcdChunk, lockSetByte);
				lockFlag = Opcodes.STORE_LOCAL(code);
				Opcodes.LOAD_LOCAL(code, lockFlag);
				Opcodes.LOAD_CONST(code, 8);
				Opcodes.BITWISE_OR(code);
				emitSimpleStoreByte(code, fcdChunk, lockSetByte);
				break;
			default:
				break;
		}

		// A keyed (Record) read passes the first key's value in through the FCD, and the other
		// read types get it back after the call.
		if (file.getOrganization() == FileDeclaration.Organization.Relative && file.getKeys().size() > 0) {
			if (data.getReadType() == Read.ReadType.Record) {
				com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, file.getKeys().get(0).getDataItemReference());
				emitSimpleStoreCompX(code, fcdChunk, 144, 8);
			}
		} else if (file.getOrganization() == FileDeclaration.Organization.Indexed) {
			if (data.getReadType() == Read.ReadType.Record) {
				FileDeclaration.Key key = data.getKey();
				// Without a KEY phrase, the prime key's index is used.
				if (key == null) {
					key = file.getPrimeKey();
				}
				Opcodes.LOAD_CONST(code, key.getIndex());
				emitSimpleStoreCompX(code, fcdChunk, 60, 2);
			}
		}


		Local bitFlags = emitCallToHandler(code, data);

		// update the relative key in dd
		if (file.getOrganization() == FileDeclaration.Organization.Relative && file.getKeys().size() > 0 && data.getReadType() != Read.ReadType.Record) {
			emitSimpleLoadCompX(code, fcdChunk, 144, 8);
			com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, file.getKeys().get(0).getDataItemReference());
		}

		// The stack computes (flags == 48) OR ((flags == 57) AND (FCD byte 1 == 68)); only then
		// does the 4-byte length at offset 88 go to the DEPENDING item.
		if (file.getDepending() != null) {
			Opcodes.LOAD_LOCAL(code, bitFlags);
			Opcodes.LOAD_CONST(code, 48);
			Opcodes.EQ(code);
			Opcodes.LOAD_LOCAL(code, bitFlags);
			Opcodes.LOAD_CONST(code, 57);
			Opcodes.EQ(code);
			emitSimpleLoadByte(code, fcdChunk, 1);
			Opcodes.LOAD_CONST(code, 68);
			Opcodes.EQ(code);
			Opcodes.AND(code);
			Opcodes.OR(code);
			Opcodes.IF(code);
				emitSimpleLoadCompX(code, fcdChunk, 88, 4);
				com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, file.getDepending());
			Opcodes.FI(code);
		}

		// Restoring the saved byte after the call limits the lock flag to this READ.
		if (lockFlag != null) {
			Opcodes.LOAD_LOCAL(code, lockFlag);
			emitSimpleStoreByte(code, fcdChunk, lockSetByte);
		}

		// READ ... INTO: a record read is also moved, as the file's record, into the INTO item.
		if (data.getIntoOperand() != null) {
			// The move runs only when the flags equal 48, and its source is a reference built over
			// the file's largest record.
			Opcodes.LOAD_LOCAL(code, bitFlags);
			Opcodes.LOAD_CONST(code, 48);
			Opcodes.EQ(code);
			Opcodes.IF(code);
				Mapper.emit(code, new Move(statement, new DataItemReference(statement, new DataItemDeclaration(statement, file.getLargestRecord()), true), data.getIntoOperand()));
			Opcodes.FI(code);
		}

		emitErrorHandling(code, data, bitFlags);

	}
}
