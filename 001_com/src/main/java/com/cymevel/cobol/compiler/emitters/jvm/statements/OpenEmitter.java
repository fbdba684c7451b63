package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Open;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST;

/**
 * Emits OPEN file statement.
 */
public abstract class OpenEmitter extends BaseFileIOEmitter {
    public static void emit(JvmCode jc, IStatement s) {
        final var t = (Open) s;
        final var data = t.getData();
        final var f = data.getFile();
        final var fcd = f.getFcdDataItem().getChunk();
        final var lockMode = f.getLockMode();
        final var sharingMode = data.getSharingMode();
        // record locking flags stored at 0x1c
        int lockFlag = 0;
        // The non-short-circuit | evaluates both operands. Either one is enough to select the
        // exclusive lock.
        if ((data.getWithLock() | (lockMode == FileDeclaration.LockMode.Exclusive))) {
            // *OPEN WITH LOCK* or LOCK MODE EXCLUSIVE
            lockFlag |= 1;
        } else {
            if (sharingMode == Open.SharingMode.WithNoOther) {
                // *OPEN ... SHARING WITH NO OTHER*
                lockFlag |= 1;
            } else {
                // no explicit lock, set lock mode
                if (lockMode != null) {
                    switch (lockMode) {
                        case Manual -> lockFlag |= 4; // byte 0x1c bit 2
                        case Automatic -> lockFlag |= 2; // byte 0x1c bit 1
                    }
                }
            }
            // The multiple-lock bit and the read-only byte are set only when the open is not
            // exclusive.
            if (f.isMultipleRecordLock()) {
                lockFlag |= 1 << 7; // byte 0x1c bit 7
            }
            if (sharingMode == Open.SharingMode.WithReadOnly) {
                // *OPEN ... SHARING WITH READ ONLY* - byte 0x17 bit 6
                LOAD_CONST(jc, 0x40); // bit 6
                emitSimpleStoreByte(jc, fcd, 0x17);
            }
        }
        // Byte 0x1c is always written, with 0 when no lock applies, before the file handler is
        // called.
        LOAD_CONST(jc, lockFlag);
        emitSimpleStoreByte(jc, fcd, 0x1c);
        emitFullCallToHandler(jc, data);
    }
}
