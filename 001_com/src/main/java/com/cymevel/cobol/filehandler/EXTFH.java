/*
 * Implements the EXTFH entry point that COBOL programs call for file operations. extfh reads a
 * selector byte and an opcode from its first argument and passes standard operations, with the
 * file control block, to standardOperation. When byte 5 of that block is 2, the block, record
 * bytes and file name go by reflection to an external handler found once in init, and the updated
 * block is copied back. Otherwise the opcode tables built in the static initializer pick a
 * CobolFileVisitor method, which runs against a CobolFileSequential or CobolFileRelative object.
 * Open files live in a handle table keyed by a number stored in the block, so a block must be
 * opened before other operations on it, until a close succeeds.
 */
package com.cymevel.cobol.filehandler;

import com.cymevel.cobol.annotations.Entrypoint;
import com.cymevel.cobol.annotations.MemoryModel;
import com.cymevel.cobol.converters.CMP5S;
import com.cymevel.cobol.converters.CMPXU;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.data.Model;
import com.cymevel.cobol.rununit.Console;
import com.cymevel.cobol.rununit.Environment;
import com.cymevel.cobol.rununit.ICallable;
import com.cymevel.cobol.rununit.RunUnitThread;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Each instance keeps its own run-unit context, reflective handler method and open-file handle
 * table.
 */
@MemoryModel(Model.Target)
public class EXTFH implements ICallable {
  /**
   * Run-unit context obtained once per instance; extfh enters and exits it around each call, and
   * record and file-name memory is read through its run unit.
   */
  private final RunUnitThread $RUT$ = Environment.init();
  /**
   * Guards init so the handler lookup runs once; cancel clears it so the next call looks it up
   * again.
   */
  private boolean $INITIALIZED$ = false;

  /**
   * Static method of the external handler; stays null if the lookup in init failed.
   */
  private Method extfhMethod;
  private final Logger LOGGER = Logger.getLogger("com.cymevel.cobol.rununit");

  public RunUnitThread getRunUnitThread() {
    return $RUT$;
  }

  /**
   * Looks up the external handler through this class's own class loader; a missing class or method
   * is only written to the console, and the flag is still set, so the lookup is not retried until
   * cancel.
   */
  private void init() {
    if (!$INITIALIZED$) {
      ClassLoader cl = this.getClass().getClassLoader();

      try {
        extfhMethod = cl.loadClass("com.veltera.extfh3.InExtfh")
            .getMethod("extfh", char.class, byte[].class, byte[].class, int.class, int.class, String.class, byte[].class);
      } catch (NoSuchMethodException | ClassNotFoundException e) {
        Console.writeLine(e.getClass() + ": " + e.getMessage());
      }

      $INITIALIZED$ = true;
    }
  }

  /**
   * Resets the initialization flag so the next extfh call repeats init; the handle table and
   * nextHandle keep their contents.
   */
  @Override
  public void cancel() {
    if ($INITIALIZED$) {
    }

    $INITIALIZED$ = false;
  }

  /**
   * Handler for each of the 256 possible opcodes, indexed by opcode.
   * Unsupported opcodes have no entry.
   */
  private static final ICobolFileBase[] standardMethods = new ICobolFileBase[256];

  /* Opcodes that open a file and assign it a new handle. */
  private static final boolean[] isOpenOpcode = new boolean[256];

  /* Opcodes that close a file and release its handle on success. */
  private static final boolean[] isCloseOpcode = new boolean[256];

  /* Opcodes whose record area is read and passed to the external handler. */
  private static final boolean[] needsInputRecordOpcode = new boolean[256];

  /* Opcodes whose record area is filled by the external handler and written
   * back on success. */
  private static final boolean[] needsOutputRecordOpcode = new boolean[256];

  /**
   * Shared zero-length array used where an opcode needs no file name or record buffer.
   */
  private static final byte[] emptyByteArray = new byte[0];

  /* Function codes passed to the external handler: 64000 plus the opcode. */
  private static final char[] opcodes = new char[256];

  static {
    // Example: opcode 0 maps to 64000 and opcode 255 to 64255, both within char range.
    for (int i = 0; i < 256; i++) {
      opcodes[i] = (char) (64000 + i);
    }

    // Several opcodes share one visitor method; call receives the opcode as well, so the method
    // can tell them apart.
    standardMethods[128] = CobolFileVisitor::close;
    standardMethods[129] = CobolFileVisitor::close;
    standardMethods[130] = CobolFileVisitor::close;
    standardMethods[132] = CobolFileVisitor::close;
    standardMethods[133] = CobolFileVisitor::close;
    standardMethods[134] = CobolFileVisitor::close;
    standardMethods[220] = CobolFileVisitor::commit;
    standardMethods[247] = CobolFileVisitor::delete;
    standardMethods[0] = CobolFileVisitor::open;
    standardMethods[1] = CobolFileVisitor::open;
    standardMethods[2] = CobolFileVisitor::open;
    standardMethods[3] = CobolFileVisitor::open;
    standardMethods[4] = CobolFileVisitor::open;
    standardMethods[5] = CobolFileVisitor::open;
    standardMethods[8] = CobolFileVisitor::open;
    standardMethods[141] = CobolFileVisitor::nextWithNoLock;
    standardMethods[216] = CobolFileVisitor::nextWithLock;
    standardMethods[217] = CobolFileVisitor::nextWithKeptLock;
    standardMethods[245] = CobolFileVisitor::next;
    standardMethods[140] = CobolFileVisitor::previousWithNoLock;
    standardMethods[222] = CobolFileVisitor::previousWithLock;
    standardMethods[223] = CobolFileVisitor::previousWithKeptLock;
    standardMethods[249] = CobolFileVisitor::previous;
    standardMethods[142] = CobolFileVisitor::readWithNoLock;
    standardMethods[218] = CobolFileVisitor::readWithLock;
    standardMethods[219] = CobolFileVisitor::readWithKeptLock;
    standardMethods[246] = CobolFileVisitor::read;
    standardMethods[143] = CobolFileVisitor::readWithNoLock;
    standardMethods[214] = CobolFileVisitor::readWithLock;
    standardMethods[215] = CobolFileVisitor::readWithKeptLock;
    standardMethods[201] = CobolFileVisitor::read;
    standardMethods[221] = CobolFileVisitor::rollback;
    standardMethods[232] = CobolFileVisitor::start;
    standardMethods[233] = CobolFileVisitor::start;
    standardMethods[234] = CobolFileVisitor::start;
    standardMethods[235] = CobolFileVisitor::start;
    standardMethods[254] = CobolFileVisitor::start;
    standardMethods[255] = CobolFileVisitor::start;
    standardMethods[144] = CobolFileVisitor::step;
    standardMethods[145] = CobolFileVisitor::step;
    standardMethods[146] = CobolFileVisitor::step;
    standardMethods[147] = CobolFileVisitor::step;
    standardMethods[202] = CobolFileVisitor::step;
    standardMethods[203] = CobolFileVisitor::step;
    standardMethods[204] = CobolFileVisitor::step;
    standardMethods[205] = CobolFileVisitor::step;
    standardMethods[206] = CobolFileVisitor::step;
    standardMethods[207] = CobolFileVisitor::step;
    standardMethods[208] = CobolFileVisitor::step;
    standardMethods[209] = CobolFileVisitor::step;
    standardMethods[210] = CobolFileVisitor::step;
    standardMethods[211] = CobolFileVisitor::step;
    standardMethods[212] = CobolFileVisitor::step;
    standardMethods[213] = CobolFileVisitor::step;
    standardMethods[14] = CobolFileVisitor::unlock;
    standardMethods[225] = CobolFileVisitor::write;
    standardMethods[226] = CobolFileVisitor::write;
    standardMethods[227] = CobolFileVisitor::write;
    standardMethods[228] = CobolFileVisitor::write;
    standardMethods[229] = CobolFileVisitor::write;
    standardMethods[230] = CobolFileVisitor::write;
    standardMethods[236] = CobolFileVisitor::write;
    standardMethods[237] = CobolFileVisitor::write;
    standardMethods[243] = CobolFileVisitor::write;
    standardMethods[244] = CobolFileVisitor::rewrite;

    // These flags must match the open and close entries in standardMethods, because
    // standardOperation uses them to create and drop handles.
    isOpenOpcode[0] = true;
    isOpenOpcode[1] = true;
    isOpenOpcode[2] = true;
    isOpenOpcode[3] = true;
    isOpenOpcode[4] = true;
    isOpenOpcode[5] = true;
    isOpenOpcode[8] = true;

    isCloseOpcode[128] = true;
    isCloseOpcode[129] = true;
    isCloseOpcode[130] = true;
    isCloseOpcode[132] = true;
    isCloseOpcode[133] = true;
    isCloseOpcode[134] = true;

    // The read opcodes such as 142 and 143 are also in the output table; the input check comes
    // first in standardOperation, so their record is read from memory and also written back after
    // success.
    needsInputRecordOpcode[247] = true;
    needsInputRecordOpcode[142] = true;
    needsInputRecordOpcode[218] = true;
    needsInputRecordOpcode[219] = true;
    needsInputRecordOpcode[246] = true;
    needsInputRecordOpcode[143] = true;
    needsInputRecordOpcode[214] = true;
    needsInputRecordOpcode[215] = true;
    needsInputRecordOpcode[201] = true;
    needsInputRecordOpcode[232] = true;
    needsInputRecordOpcode[233] = true;
    needsInputRecordOpcode[234] = true;
    needsInputRecordOpcode[235] = true;
    needsInputRecordOpcode[254] = true;
    needsInputRecordOpcode[255] = true;
    needsInputRecordOpcode[225] = true;
    needsInputRecordOpcode[226] = true;
    needsInputRecordOpcode[227] = true;
    needsInputRecordOpcode[228] = true;
    needsInputRecordOpcode[229] = true;
    needsInputRecordOpcode[230] = true;
    needsInputRecordOpcode[236] = true;
    needsInputRecordOpcode[237] = true;
    needsInputRecordOpcode[243] = true;
    needsInputRecordOpcode[244] = true;

    // Opcodes found only in this table get a zero-filled buffer sized from the length at offset
    // 96.
    needsOutputRecordOpcode[141] = true;
    needsOutputRecordOpcode[216] = true;
    needsOutputRecordOpcode[217] = true;
    needsOutputRecordOpcode[245] = true;
    needsOutputRecordOpcode[140] = true;
    needsOutputRecordOpcode[222] = true;
    needsOutputRecordOpcode[223] = true;
    needsOutputRecordOpcode[249] = true;
    needsOutputRecordOpcode[142] = true;
    needsOutputRecordOpcode[218] = true;
    needsOutputRecordOpcode[219] = true;
    needsOutputRecordOpcode[246] = true;
    needsOutputRecordOpcode[143] = true;
    needsOutputRecordOpcode[214] = true;
    needsOutputRecordOpcode[215] = true;
    needsOutputRecordOpcode[201] = true;
  }

  /**
   * The first byte of data selects special (0) or standard (250) operations,
   * the second byte is the opcode. Other values are ignored.
   */
  @Entrypoint("EXTFH")
  public int extfh(CobolDataReference data, CobolDataReference dataref) {
    // The environment is entered before init and exited in finally, so it is left even if an
    // operation throws.
    try {
      Environment.enter($RUT$, this);
      init();

      // Masking with 0xff makes the selector and opcode range 0 to 255; for example, a stored byte
      // of -6 becomes 250.
      switch (data.getMemory().get(data.getOffset()) & 0xff) {
        case 0:
          this.specialOperation(data.getMemory().get(data.getOffset() + 1) & 0xff, dataref);
          break;
        case 250:
          this.standardOperation(data.getMemory().get(data.getOffset() + 1) & 0xff, dataref);
          break;
        default:
          break;
      }
    } finally {
      Environment.exit($RUT$, this);
    }
    // The return value is always 0; results are reported through the status bytes at the start of
    // the block and the run unit's last file error.
    return 0;
  }

  /**
   * Byte 5 of the block chooses delegation or the organization to open, the 8 bytes at offset 152
   * hold the handle, and the first 2 bytes receive the status.
   */
  public void standardOperation(final int opcode, final CobolDataReference dataref) {
    IMemory m = dataref.getMemory();
    final int baseOff = dataref.getOffset(), fhlen = dataref.getLength();
    // Organization value 2 goes wholly to the external handler, and the local handle table is not
    // consulted on that path.
    if (m.get(baseOff + 5) == 2) {
      /* Delegated to the external handler */
      final byte[] fh = m.toArray(baseOff, fhlen);
      final byte[] filename;

      if (isOpenOpcode[opcode]) {
        long fileNameHandle;
        // The file-name address is read from offset 184; the name there starts with a 2-byte
        // big-endian length.
        fileNameHandle = CMP5S.loadLong(m, baseOff + 184, 8);
        byte[] fileNameHead;
        fileNameHead = $RUT$.getRunUnit().readDirectBytes(fileNameHandle, 2);
        int fileNameLen;
        // Example: header bytes 0x00 and 0x0C give a length of 12.
        fileNameLen = ((fileNameHead[0] & 0xff) << 8) + (fileNameHead[1] & 0xff);
        filename = $RUT$.getRunUnit().readDirectBytes(fileNameHandle, fileNameLen);
      } else {
        filename = emptyByteArray;
      }

      final long inputaddr;
      final byte[] in;

      if (needsInputRecordOpcode[opcode]) {
        // The record address at offset 160 and the length at offset 96 drive both the input and
        // the output buffer.
        inputaddr = CMP5S.loadLong(m, baseOff + 160, 8);
        int inputlen;
        inputlen = CMPXU.loadInt(m, baseOff + 96, 4);
        in = $RUT$.getRunUnit().readDirectBytes(inputaddr, inputlen);
      } else if (needsOutputRecordOpcode[opcode]) {
        inputaddr = CMP5S.loadLong(m, baseOff + 160, 8);
        in = new byte[CMPXU.loadInt(m, baseOff + 96, 4)];
      } else {
        inputaddr = 0;
        in = emptyByteArray;
      }

      // Offset and read count are passed as 0 on every call.
      int fhoffset = 0;
      int fhread = 0;

      // The record name comes from CobolFileBase.getFileName using the same block and opcode.
      String record_name = CobolFileBase.getFileName($RUT$.getRunUnit(), opcode, m, baseOff);

      try {
        // The null receiver works because the looked-up method is static; opcodes turns the opcode
        // into its function code.
        extfhMethod.invoke(null, opcodes[opcode], fh, in, fhoffset, fhread, record_name, filename);
      } catch (IllegalAccessException e) {
        e.printStackTrace();
        storeFileStatus(CobolFileBase.errUnsupported, m, baseOff);
        return;
      } catch (InvocationTargetException e) {
        e.printStackTrace();
        storeFileStatus(CobolFileBase.errUnsupported, m, baseOff);
        return;
      }

      // Copying back the full block brings over whatever status and fields the handler set; its
      // first 2 bytes become the last file error.
      m.copy(fh, 0, baseOff, fhlen);
      storeExtendedFileStatus(fh, 2);

      // Only a successful read-type call writes the record back, with the length taken from offset
      // 88.
      if (needsOutputRecordOpcode[opcode] && CobolFileBase.isStatusSuccess(fh)) {
        int outputLen;
        outputLen = CMPXU.loadInt(m, baseOff + 88, 4);
        $RUT$.getRunUnit().writeDirectBytes(in, inputaddr, outputLen);
      }

      return;
    }

    long fhguid;
    final CobolFileBase file;

    // Holds the handle stored by assignHandle, or 0 after removeHandle.
    fhguid = CMP5S.loadLong(m, baseOff + 152, 8);

    if (isOpenOpcode[opcode]) {
      // Opening a block whose handle is already in the table fails with errFileAlreadyOpen, so
      // reopening needs a successful close first.
      if (handles.containsKey(fhguid)) {
        storeFileStatus(CobolFileBase.errFileAlreadyOpen, m, baseOff);
        return;
      }

      // Organization bytes 1 and 0 both open sequential files and differ only in the boolean flag,
      // 3 opens relative files, and any other value is unsupported.
      switch (m.get(baseOff + 5)) {
        case 1:
          file = new CobolFileSequential($RUT$.getRunUnit(), dataref, false);
          break;
        case 0:
          file = new CobolFileSequential($RUT$.getRunUnit(), dataref, true);
          break;
        case 3:
          file = new CobolFileRelative($RUT$.getRunUnit(), dataref);
          break;
        default:
          storeFileStatus(CobolFileBase.errUnsupported, m, baseOff);
          return;
      }
      // The handle is registered before the open method runs; a failed open removes it again
      // below.
      fhguid = this.assignHandle(file, m, baseOff);
    } else {
      // Opcode 248 deletes by name without an open handle and has no entry in standardMethods.
      if (opcode == 248) {
        byte[] errno = CobolFileBase.deleteFile(CobolFileBase.getFileName(
            $RUT$.getRunUnit(), opcode, m, baseOff));
        storeFileStatus(errno, m, baseOff);
        return;
      } else if (opcode == 220 || opcode == 221) {
        /* Commit and rollback are ignored here. */
        return;
      } else {
        // Every other opcode needs a handle that is currently in the table.
        if (!handles.containsKey(fhguid)) {
          storeFileStatus(CobolFileBase.errFileNotOpen, m, baseOff);
          return;
        }
        file = handles.get(fhguid);
      }
    }

    // An opcode with no handler, such as 6, reports errUnsupported once the handle check has
    // passed.
    if (standardMethods[opcode] == null) {
      storeFileStatus(CobolFileBase.errUnsupported, m, baseOff);
      return;
    }
    byte[] res = standardMethods[opcode].call(file, opcode);

    // An empty result leaves the status bytes unchanged.
    if (res.length > 0) {
      // A failed open or a successful close drops the handle and zeroes the stored one; a failed
      // close keeps the file registered.
      if (isOpenOpcode[opcode] && !CobolFileBase.isStatusSuccess(res)
          || isCloseOpcode[opcode] && CobolFileBase.isStatusSuccess(res)) {
        removeHandle(fhguid, m, baseOff);        
      }
      storeFileStatus(res, m, baseOff);
    }
  }

  /**
   * assignHandle increments this before use, so the first handle is 2 and 0 never names an open
   * file.
   */
  private long nextHandle = 1;
  /**
   * Maps handles stored in file control blocks to their open file objects.
   */
  private Hashtable<Long, CobolFileBase> handles = new Hashtable<>();

  /**
   * Stores the new handle both in the table and at offset 152 of the block, so later calls on the
   * same block find the file.
   */
  private long assignHandle(final CobolFileBase file, final IMemory memory,
      final int offset) {
    ++this.nextHandle;
    this.handles.put(this.nextHandle, file);
    CMP5S.store(this.nextHandle, memory, offset + 152, 8);
    return this.nextHandle;
  }

  /**
   * Zeroing offset 152 makes later non-open calls on the block fail with errFileNotOpen.
   */
  private void removeHandle(final long fhguid, final IMemory memory,
                            final int baseOff) {
    handles.remove(fhguid);
    CMP5S.store(0, memory, baseOff + 152, 8);
  }

  /**
   * Keeps at most statuslen bytes as the run unit's last file error; for example, a 4-byte status
   * with statuslen 2 keeps its first 2 bytes.
   */
  private void storeExtendedFileStatus(final byte[] errno, final int statuslen) {
    if (errno.length > statuslen) {
      byte[] truncated = new byte[statuslen];
      System.arraycopy(errno, 0, truncated, 0, statuslen);
      $RUT$.getRunUnit().setLastFileError(truncated);
    } else $RUT$.getRunUnit().setLastFileError(errno);
  }

  /**
   * Writes the first 2 status bytes to the start of the block; a status shorter than 2 bytes is
   * ignored entirely.
   */
  private void storeFileStatus(final byte[] errno, final IMemory memory, final int baseOff,
      final int statuslen) {
    if (statuslen >= 2) {
      memory.copy(errno, 0, baseOff + 0, 2);
      storeExtendedFileStatus(errno, statuslen);
    }
  }

  /**
   * Uses the status's own length, so the full status becomes the last file error while only 2
   * bytes go to the block.
   */
  private void storeFileStatus(final byte[] errno, final IMemory memory, final int baseOff) {
    storeFileStatus(errno, memory, baseOff, errno.length);
  }

  /**
   * Only writes the operation number to the console; dataref is not used.
   */
  public void specialOperation(final int op, final CobolDataReference dataref) {
    Console.writeLine("Special operation " + op);
  }
}
