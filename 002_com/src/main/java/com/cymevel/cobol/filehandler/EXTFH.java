/*
 * Accepts file requests from compiled COBOL programs and carries them out on file control data
 * held in run-unit memory. The header's first byte chooses the kind of request, and its second
 * byte is the opcode. When byte 0x05 of the file control data is 2, the whole record is handed to
 * an external handler found by reflection. Otherwise the request goes to a CobolFileBase object
 * that the open call creates and stores under a numeric handle. That handle is written at offset
 * 0x98, and later calls find their file object through it.
 */
package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.annotations.Entrypoint;
import com.cymevel.cobol.annotations.MemoryModel;
import com.cymevel.cobol.converters.Comp5;
import com.cymevel.cobol.converters.CompX;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.data.Model;
import com.cymevel.cobol.rununit.Console;
import com.cymevel.cobol.rununit.ICallable;
import com.cymevel.cobol.rununit.LifeCycle;
import com.cymevel.cobol.rununit.RunUnitThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * EXTFH file handler entry point.
 * The first byte of the header selects a special operation (0) or a standard file operation (250);
 * the second byte of the header is the opcode. The second argument is the fcd of the file
 * that needs to be operated upon.
 */
@MemoryModel(Model.Target)
public class EXTFH implements ICallable {

    /**
     * Maps each opcode byte to the char passed to the external handler: char 64000 plus the
     * opcode, so opcode 0x8e (142) becomes 64142.
     */
    private final static char opcodes[];
    static {
        opcodes = new char[256];
        for (int i = 0; i < 256; i++)
            opcodes[i] = (char)(64000 + i);
    }

    private final RunUnitThread runUnitThread = LifeCycle.init();

    /**
     * Set after the first load attempt, even a failed one, so a missing external class is looked
     * up only once until cancel clears the flag.
     */
    private boolean initialized = false;
    private Method extfhMethod;
    private final Logger LOGGER = Logger.getLogger("com.cymevel.cobol.rununit");

    @Override
    public RunUnitThread getRunUnitThread() {
        return this.runUnitThread;
    }

    /**
     * Looks up by reflection a static seven-argument extfh method on an external class. If the
     * class or method is missing, the error is only written to the console and extfhMethod stays
     * null.
     */
    private void init() {
        if(initialized)
            return;

        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> inExtfh = classLoader.loadClass("com.veltera.extfh3.InExtfh");
            extfhMethod = inExtfh.getMethod("extfh", char.class,
                    byte[].class, byte[].class, int.class, int.class, String.class, byte[].class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Console.writeLine(e.getClass() + ": " + e.getMessage());
        }

        initialized = true;
    }

    /**
     * Clearing the flag makes the next entry run the reflective lookup again.
     */
    @Override
    public void cancel() {
        if(initialized)
            ;
        initialized = false;
    }

    public EXTFH() {
    }

    /**
     * Enter and exit are paired through finally, so the run-unit lifecycle is left even when an
     * operation throws. The method returns 0 whatever happens, and callers read the outcome from
     * the status bytes written into the file control data.
     */
    @Entrypoint("EXTFH")
    public int extfh(CobolDataReference header, CobolDataReference fcd) {
        try {
            LifeCycle.enter(runUnitThread, this);
            init();

            // Header values other than 0 and 250 match no case and are ignored without a status.
            switch(header.getMemory().get(header.getOffset()) & 0xFF) {
                case 0:
                    specialOperation(header.getMemory().get(header.getOffset()+1) & 0xFF, fcd);
                    break;
                case 250:
                    standardOperation(header.getMemory().get(header.getOffset()+1) & 0xFF, fcd);
                    break;
            }
        } finally {
            LifeCycle.exit(runUnitThread, this);
        }
        return 0;
    }

    /**
     * Only reports the operation number on the console; the file control data is not touched.
     */
    public void specialOperation(int operation, CobolDataReference fcd) {
        Console.writeLine("Special operation " + operation);
    }

    /**
     * Dispatch table indexed by opcode. Several opcodes share one visitor method, and that method
     * receives the opcode to tell the variants apart. A null entry makes standardOperation report
     * errUnsupported.
     */
    private final static ICobolFileBase[] standardMethods = new ICobolFileBase[256];
    static {
        // open
        standardMethods[0x00] = CobolFileVisitor::open;
        standardMethods[0x01] = CobolFileVisitor::open;
        standardMethods[0x02] = CobolFileVisitor::open;
        standardMethods[0x03] = CobolFileVisitor::open;
        standardMethods[0x04] = CobolFileVisitor::open;
        standardMethods[0x05] = CobolFileVisitor::open;
        standardMethods[0x08] = CobolFileVisitor::open;
        standardMethods[0x0e] = CobolFileVisitor::unlock;
        // close
        standardMethods[0x80] = CobolFileVisitor::close;
        standardMethods[0x81] = CobolFileVisitor::close;
        standardMethods[0x82] = CobolFileVisitor::close;
        standardMethods[0x84] = CobolFileVisitor::close;
        standardMethods[0x85] = CobolFileVisitor::close;
        standardMethods[0x86] = CobolFileVisitor::close;
        standardMethods[0xdc] = CobolFileVisitor::commit;
        standardMethods[0xdd] = CobolFileVisitor::rollback;
        standardMethods[0xf7] = CobolFileVisitor::delete;
        // read next
        standardMethods[0x8d] = CobolFileVisitor::nextWithNoLock;
        standardMethods[0xd8] = CobolFileVisitor::nextWithLock;
        standardMethods[0xd9] = CobolFileVisitor::nextWithKeptLock;
        standardMethods[0xf5] = CobolFileVisitor::next;
        // read previous
        standardMethods[0x8c] = CobolFileVisitor::previousWithNoLock;
        standardMethods[0xde] = CobolFileVisitor::previousWithLock;
        standardMethods[0xdf] = CobolFileVisitor::previousWithKeptLock;
        standardMethods[0xf9] = CobolFileVisitor::previous;
        // read
        standardMethods[0x8e] = CobolFileVisitor::readWithNoLock;
        standardMethods[0xda] = CobolFileVisitor::readWithLock;
        standardMethods[0xdb] = CobolFileVisitor::readWithKeptLock;
        standardMethods[0xf6] = CobolFileVisitor::read;
        standardMethods[0x8f] = CobolFileVisitor::readWithNoLock;
        standardMethods[0xd6] = CobolFileVisitor::readWithLock;
        standardMethods[0xd7] = CobolFileVisitor::readWithKeptLock;
        standardMethods[0xc9] = CobolFileVisitor::read;
        // start
        standardMethods[0xe8] = CobolFileVisitor::start;
        standardMethods[0xe9] = CobolFileVisitor::start;
        standardMethods[0xea] = CobolFileVisitor::start;
        standardMethods[0xeb] = CobolFileVisitor::start;
        standardMethods[0xfe] = CobolFileVisitor::start;
        standardMethods[0xff] = CobolFileVisitor::start;
        // step
        standardMethods[0x90] = CobolFileVisitor::step;
        standardMethods[0x91] = CobolFileVisitor::step;
        standardMethods[0x92] = CobolFileVisitor::step;
        standardMethods[0x93] = CobolFileVisitor::step;
        standardMethods[0xca] = CobolFileVisitor::step;
        standardMethods[0xcb] = CobolFileVisitor::step;
        standardMethods[0xcc] = CobolFileVisitor::step;
        standardMethods[0xcd] = CobolFileVisitor::step;
        standardMethods[0xce] = CobolFileVisitor::step;
        standardMethods[0xcf] = CobolFileVisitor::step;
        standardMethods[0xd0] = CobolFileVisitor::step;
        standardMethods[0xd1] = CobolFileVisitor::step;
        standardMethods[0xd2] = CobolFileVisitor::step;
        standardMethods[0xd3] = CobolFileVisitor::step;
        standardMethods[0xd4] = CobolFileVisitor::step;
        standardMethods[0xd5] = CobolFileVisitor::step;
        // write
        standardMethods[0xe1] = CobolFileVisitor::write;
        standardMethods[0xe2] = CobolFileVisitor::write;
        standardMethods[0xe3] = CobolFileVisitor::write;
        standardMethods[0xe4] = CobolFileVisitor::write;
        standardMethods[0xe5] = CobolFileVisitor::write;
        standardMethods[0xe6] = CobolFileVisitor::write;
        standardMethods[0xec] = CobolFileVisitor::write;
        standardMethods[0xed] = CobolFileVisitor::write;
        standardMethods[0xf3] = CobolFileVisitor::write;
        standardMethods[0xf4] = CobolFileVisitor::rewrite;
    }

    /**
     * Opcode classification tables. Open and close decide when a handle is created or dropped. The
     * record tables decide, on the external path only, whether the record area is copied in before
     * the call or copied out after it.
     */
    private final static boolean isOpenOpcode[], isCloseOpcode[], needsInputRecordOpcode[], needsOutputRecordOpcode[];
    static {
        isOpenOpcode  = new boolean[256];
        isOpenOpcode[0x00] = true;
        isOpenOpcode[0x01] = true;
        isOpenOpcode[0x02] = true;
        isOpenOpcode[0x03] = true;
        isOpenOpcode[0x04] = true;
        isOpenOpcode[0x05] = true;
        isOpenOpcode[0x08] = true;

        isCloseOpcode = new boolean[256];
        isCloseOpcode[0x80] = true;
        isCloseOpcode[0x81] = true;
        isCloseOpcode[0x82] = true;
        isCloseOpcode[0x84] = true;
        isCloseOpcode[0x85] = true;
        isCloseOpcode[0x86] = true;

        // Opcodes whose record area is read from run-unit memory and passed to the external
        // handler as input.
        needsInputRecordOpcode = new boolean[256];
        needsInputRecordOpcode[0xf7] = true;
        needsInputRecordOpcode[0x8e] = true;
        needsInputRecordOpcode[0xda] = true;
        needsInputRecordOpcode[0xdb] = true;
        needsInputRecordOpcode[0xf6] = true;
        needsInputRecordOpcode[0x8f] = true;
        needsInputRecordOpcode[0xd6] = true;
        needsInputRecordOpcode[0xd7] = true;
        needsInputRecordOpcode[0xc9] = true;
        needsInputRecordOpcode[0xe8] = true;
        needsInputRecordOpcode[0xe9] = true;
        needsInputRecordOpcode[0xea] = true;
        needsInputRecordOpcode[0xeb] = true;
        needsInputRecordOpcode[0xfe] = true;
        needsInputRecordOpcode[0xff] = true;
        needsInputRecordOpcode[0xe1] = true;
        needsInputRecordOpcode[0xe2] = true;
        needsInputRecordOpcode[0xe3] = true;
        needsInputRecordOpcode[0xe4] = true;
        needsInputRecordOpcode[0xe5] = true;
        needsInputRecordOpcode[0xe6] = true;
        needsInputRecordOpcode[0xec] = true;
        needsInputRecordOpcode[0xed] = true;
        needsInputRecordOpcode[0xf3] = true;
        needsInputRecordOpcode[0xf4] = true;

        // Opcodes whose record area is filled by the external handler and written back after a
        // successful status. Plain read opcodes such as 0x8e appear in both tables.
        needsOutputRecordOpcode = new boolean[256];
        needsOutputRecordOpcode[0x8d] = true;
        needsOutputRecordOpcode[0xd8] = true;
        needsOutputRecordOpcode[0xd9] = true;
        needsOutputRecordOpcode[0xf5] = true;
        needsOutputRecordOpcode[0x8c] = true;
        needsOutputRecordOpcode[0xde] = true;
        needsOutputRecordOpcode[0xdf] = true;
        needsOutputRecordOpcode[0xf9] = true;
        needsOutputRecordOpcode[0x8e] = true;
        needsOutputRecordOpcode[0xda] = true;
        needsOutputRecordOpcode[0xdb] = true;
        needsOutputRecordOpcode[0xf6] = true;
        needsOutputRecordOpcode[0x8f] = true;
        needsOutputRecordOpcode[0xd6] = true;
        needsOutputRecordOpcode[0xd7] = true;
        needsOutputRecordOpcode[0xc9] = true;
    }
    /**
     * Shared zero-length array passed when no name or record buffer applies.
     */
    private final static byte[] emptyByteArray = new byte[0];

    /**
     * Incremented before use in assignHandle, so the first handle given out is 2. Zero in the file
     * control data means that no handle is assigned.
     */
    private long nextHandle = 1;
    private Hashtable<Long, CobolFileBase> handles = new Hashtable<Long,CobolFileBase>();

    /**
     * Executes a standard file operation.
     *
     * @param opcode The opcode of the operation.
     * @param fcd A CobolDataReference to the file control data of this operation.
     */
    public void standardOperation(int opcode, CobolDataReference fcd) {
        IMemory fcd_memory = fcd.getMemory();
        int fcd_offset = fcd.getOffset();
        int fcd_length = fcd.getLength();

        // A value of 2 in byte 0x05 sends the request to the external handler, and nothing is kept
        // in the handles table for it.
        if(fcd_memory.get(fcd_offset+0x05) == 2) {
            byte data[] = fcd_memory.toArray(fcd_offset, fcd_length);
            byte name[];
            if(isOpenOpcode[opcode]) {
                // An 8-byte address at 0xb8 points to the name area, whose first two bytes hold a
                // big-endian length; bytes 0x00 0x0C give 12. That many bytes are then read from
                // the same address, so the two length bytes are part of the returned name.
                long filename_address = Comp5.loadLong(fcd_memory, fcd_offset+0xb8, 8);
                byte file_name_length[] = runUnitThread.getRunUnit().readDirectBytes(filename_address, 2);

                int full_name_length = ((file_name_length[0] & 0xff) << 8) + (file_name_length[1] & 0xff);
                name = runUnitThread.getRunUnit().readDirectBytes(filename_address, full_name_length);
            } else {
                name = emptyByteArray;
            }
            long record_buffer_adr=0;
            int record_buffer_length=0;
            byte[] buffer;
            // For input opcodes, the record address comes from 0xa0 and the length from 0x60, and
            // the current record contents are read. For output opcodes, only an empty buffer of
            // the 0x60 length is made.
            if(needsInputRecordOpcode[opcode]) {
                record_buffer_adr = Comp5.loadLong(fcd_memory, fcd_offset+0xa0, 8 );
                record_buffer_length = CompX.loadInt(fcd_memory, fcd_offset + 0x60, 4);
                buffer = runUnitThread.getRunUnit().readDirectBytes(record_buffer_adr, record_buffer_length);
            } else if(needsOutputRecordOpcode[opcode]) {
                record_buffer_adr = Comp5.loadLong(fcd_memory, fcd_offset+0xa0, 8 );
                buffer = new byte[CompX.loadInt(fcd_memory, fcd_offset + 0x60, 4)];
            } else
                buffer = emptyByteArray;

            // Always passed as zero to the external handler.
            int rec = 0;
            int key = 0;

            String filename = CobolFileBase.getFileName(runUnitThread.getRunUnit(), opcode, fcd_memory, fcd_offset);
            try {
                // The handler works on the copy of the file control data in data. If the method
                // itself throws, the InvocationTargetException is caught, errUnsupported is stored
                // and nothing is copied back.
                extfhMethod.invoke(null, opcodes[opcode], data, buffer, rec, key, filename, name);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                storeFileStatus(CobolFileBase.errUnsupported, fcd_memory, fcd_offset);
                return;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                storeFileStatus(CobolFileBase.errUnsupported, fcd_memory, fcd_offset);
                return;
            }

            // Writes the handler's changes to the file control data back into run-unit memory,
            // including the status in its first two bytes.
            fcd_memory.copy(data, 0, fcd_offset, fcd_length);
            // Records only the first two status bytes as the run unit's last file error.
            storeExtendedFileStatus(data,2);

            // Copies out the number of bytes given at offset 0x58 (the length returned by the
            // handler), not the 0x60 buffer size, and only when the status counts as success.
            if(needsOutputRecordOpcode[opcode])
                if(CobolFileBase.isStatusSuccess(data)) {
                    int record_length = CompX.loadInt(fcd_memory, fcd_offset + 0x58, 4);
                    runUnitThread.getRunUnit().writeDirectBytes(buffer, record_buffer_adr, record_length);
                }
            return;
        }

        // Handle stored by a previous successful open, or 0 if none.
        long handle = Comp5.loadLong(fcd_memory, fcd_offset+0x98, 8);

        CobolFileBase file;
        if(isOpenOpcode[opcode]) {
            // A nonzero handle that is still registered means the file is already open, and the
            // open is refused.
            if (handles.containsKey(handle)) {
                storeFileStatus(CobolFileBase.errFileAlreadyOpen, fcd_memory, fcd_offset);
                return;
            }

            // The organisation byte picks the implementation: 0 and 1 both give a sequential file,
            // differing only in the boolean flag, and 3 gives a relative file. Any other value is
            // refused before a handle is made.
            switch (fcd_memory.get(fcd_offset + 0x05)) {
                case 0: file = new CobolFileSequential(runUnitThread.getRunUnit(), fcd, true); break;
                case 1: file = new CobolFileSequential(runUnitThread.getRunUnit(), fcd, false); break;
                case 3: file = new CobolFileRelative(runUnitThread.getRunUnit(), fcd); break;
                default: /* Unhandled! */ storeFileStatus(CobolFileBase.errUnsupported, fcd_memory, fcd_offset); return;
            }

            // The handle is assigned before the open runs, so a failed open must remove it again
            // below.
            handle = assignHandle(file, fcd_memory, fcd_offset);
        } else if (opcode == 0xf8) {
            // Delete-by-name works from the file name alone and needs no open handle.
            String filename = CobolFileBase.getFileName(runUnitThread.getRunUnit(), opcode, fcd_memory, fcd_offset);
            storeFileStatus(CobolFileBase.deleteFile(filename), fcd_memory, fcd_offset);
            return;
        } else if (opcode == 0xdc || opcode == 0xdd) {
            // Commit and rollback are ignored.
            return;
        } else if (!handles.containsKey(handle)) {
            // Every other opcode needs a file that is already open through a registered handle.
            storeFileStatus(CobolFileBase.errFileNotOpen, fcd_memory, fcd_offset);
            return;
        } else {
            file = handles.get(handle);
        }

        if (standardMethods[opcode] == null) {
            storeFileStatus(CobolFileBase.errUnsupported, fcd_memory, fcd_offset);
            return;
        }
        // The visitor returns the status bytes. An empty array leaves the stored status and the
        // handle unchanged.
        byte status[] = standardMethods[opcode].call(file, opcode);
        if (status.length > 0) {
            // Drops the handle when an open fails or a close succeeds, so the table holds only
            // files that are open. A failed close keeps the file registered.
            if ((isOpenOpcode[opcode] && !CobolFileBase.isStatusSuccess(status)) || (isCloseOpcode[opcode] && CobolFileBase.isStatusSuccess(status)))
                removeHandle(handle, fcd_memory, fcd_offset);

            storeFileStatus(status, fcd_memory, fcd_offset);
        }
    }

    /**
     * Stores the new handle both in the table and at offset 0x98, where later calls for the same
     * file read it.
     */
    private long assignHandle(CobolFileBase file, IMemory memory, int offset) {
        nextHandle++;
        handles.put(nextHandle, file);
        Comp5.store(nextHandle, memory, offset+0x98, 8);
        return nextHandle;
    }

    /**
     * Zeroing offset 0x98 keeps a later open from seeing this handle as still in use.
     */
    private void removeHandle(long handle, IMemory memory, int offset) {
        handles.remove(handle);
        Comp5.store(0, memory, offset+0x98, 8);
    }

    /**
     * Passes at most file_status_len bytes to the run unit; a longer status is cut to that length,
     * and a shorter one is passed whole.
     */
    private void storeExtendedFileStatus(byte status[], int file_status_len){
        if (status.length > file_status_len) {
            byte final_status[] = new byte[file_status_len];
            System.arraycopy(status, 0, final_status, 0, file_status_len);
            runUnitThread.getRunUnit().setLastFileError(final_status);
        }
        else
            runUnitThread.getRunUnit().setLastFileError(status);
    }

    /**
     * Always copies exactly two bytes into offset 0x00 of the file control data. A status shorter
     * than two bytes is skipped entirely, the last-error value included.
     */
    private void storeFileStatus(byte status[], IMemory fcd_memory, int fcd_offset, int file_status_len) {
        if (file_status_len >= 2) {
            fcd_memory.copy(status, 0, fcd_offset+0x00, 2);
            storeExtendedFileStatus(status, file_status_len);
        }
    }

    /**
     * Uses the full status length, so the extended error keeps every byte the visitor returned.
     */
    private void storeFileStatus(byte status[], IMemory fcd_memory, int fcd_offset) {
        storeFileStatus(status, fcd_memory, fcd_offset, status.length);
    }

}
