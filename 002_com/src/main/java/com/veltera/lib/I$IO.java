/*
 * Exposes indexed-file operations through one call entry: call reads an operation code from
 * args[0], runs the matching open, close, build, info, read, next, previous, start, write,
 * rewrite, delete, unlock, remove, sync or transaction action, and returns a result variable that
 * stays 0 on failure. Files are reached through DynamicFile objects, taken from IndexFile
 * configuration by name or from its default, and handed back to callers as a handle stored in the
 * result. Failures fill F-ERRNO, F-SYSERR and F-ERRMSG through setExtVars, from the file or from a
 * caught exception, with getFErrno translating the file's error code. getOpenMode and getLockMode
 * split the caller's mode bits, and F-NO-LOCK decides whether reads and writes apply locks.
 */
package com.veltera.lib;

import com.veltera.io.IndexFile;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOConstants;
import com.veltera.rts.IOUtil;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

/**
 * To support file handler usage
 */
public class I$IO
  implements IOConstants, VelteraCall, RuntimeErrorsNumbers {
  /**
   * Operation codes selected by the integer in args[0] of call; code 20 has no case and falls to
   * the default, which sets F-ERRNO to 17.
   */
  private static final int IO_OPEN = 1;
  private static final int IO_CLOSE = 2;
  private static final int IO_MAKE = 3;
  private static final int IO_INFO = 4;
  private static final int IO_READ = 5;
  private static final int IO_NEXT = 6;
  private static final int IO_PREVIOUS = 7;
  private static final int IO_START = 8;
  private static final int IO_WRITE = 9;
  private static final int IO_REWRITE = 10;
  private static final int IO_DELETE = 11;
  private static final int IO_UNLOCK = 12;
  private static final int IO_REMOVE = 13;
  private static final int IO_SYNC = 14;
  private static final int IO_EXECUTE = 15;
  private static final int IO_BEGIN = 16;
  private static final int IO_COMMIT = 17;
  private static final int IO_ROLLBACK = 18;
  private static final int IO_RECOVER = 19;
  private static final int IO_IN_TRANSACTION_FUNCTION = 21;

  /**
   * Open modes carried in the low four bits of the caller's mode value; getOpenMode maps them to
   * the value DynamicFile.open receives.
   */
  private static final int Finput = 0;
  private static final int Foutput = 1;
  private static final int Fio = 2;
  private static final int Fextend = 3;

  /**
   * Flag bits combined above the open mode; getLockMode turns them into the lock argument for
   * open. Fmass_update (1536) contains Fwrite_lock's bit 512.
   */
  private static final int Fmulti_lock = 16;
  private static final int Fread_lock = 256;
  private static final int Fwrite_lock = 512;
  private static final int Fmass_update = 1536;
  private static final int Fencrypt = 4096;
  private static final int Ftrans = 16384;
  private static final int Fbulk_addition = 32768;

  /**
   * F-ERRNO is a two-byte numeric status backed by memory fetched by name from
   * Factory.getSharedMem; call sets 2 for bad arguments or a caught exception and 17 for an
   * unsupported operation or info type.
   */
  byte[] errnoMem = Factory.getSharedMem("F_ERRNO", 2);
  public NumericVar F_ERRNO = Factory.getVarCompN(errnoMem, 0, 2, true, null,
      null, null, "F-ERRNO", false, 0, 0, true, false, false);
  /**
   * When F-NO-LOCK reads zero, call passes applyLocks 1 to read, next, previous, write and
   * rewrite; any other value passes 0.
   */
  byte[] noLockMem = Factory.getSharedMem("F_NO_LOCK", 2);
  public NumericVar F_NO_LOCK = Factory.getVarCompN(noLockMem, 0, 2,
      true, null, null, null, "F-NO-LOCK", false, 0, 0, true, false, false);
  /**
   * F-SYSERR (16 bytes) and F-ERRMSG (256 bytes) receive the file's system error and message, or
   * the exception's class name and text, from setExtVars.
   */
  byte[] sysErrMem = Factory.getSharedMem("F_SYSERR", 16);
  PicX F_SYSERR = Factory.getVarAlphanum(sysErrMem, 0, 16, true, null, null,
      null, "F-SYSERR", false, false);
  byte[] errMsgMem = Factory.getSharedMem("F_ERRMSG", 256);
  PicX F_ERRMSG = Factory.getVarAlphanum(errMsgMem, 0, 256, true, null,
      null, null, "F-ERRMSG", false, false);

  public void perform(int from, int through) {
  }

  public void finalize() {
  }

  /**
   * Returns the error number for the specified file.
   * @param fi the DynamicFile.
   */
  public static int getFErrno(DynamicFile fi) {
    // Translates the file's getCobErrno code into the F-ERRNO value; several codes share a result,
    // e.g. 100 and 108 both give 7, 110 and 111 both give 8, and any unlisted code, such as 101,
    // gives 21.
    switch (fi.getCobErrno()) {
      case 0:
        return 0;
      case 100:
        return 7;
      case 102:
        return 2;
      case 104:
        return 3;
      case 105:
        return 6;
      case 107:
        return 5;
      case 108:
        return 7;
      case 110:
      case 111:
        return 8;
      case 112:
        return 9;
      case 113:
        return 11;
      case 116:
        return 14;
      case 122:
        return 22;
      case 125:
        return 4;
      case 126:
        return 17;
      case 127:
        return 10;
      case 128:
        return 12;
      case 129:
        return 18;
      case 130:
        return 15;
      case 131:
        return 16;
      case 133:
        return 1;
      case 140:
        return 19;
      case 200:
        return 101;
      default:
        return 21;
    }
  }

  /**
   * Maps a start operator 0-4 to the mode passed to DynamicFile.start, e.g. operator 2 gives 6;
   * any other operator throws, which the IO_START case catches and reports as F-ERRNO 2.
   */
  static int getStartMode(int operator) {
    switch (operator) {
      case 0:
        return 5;
      case 1:
        return 7;
      case 2:
        return 6;
      case 3:
        return 8;
      case 4:
        return 9;
      default:
        throw new VelteraRuntimeException(102, "START");
    }
  }

  /**
   * Read and write locks together give 1, read alone 3, write alone 4, neither 0; each remaining
   * flag then ORs in its own bit.
   */
  static int getLockMode(int openMode) {
    int lockMode = 0;
    if ((openMode & Fread_lock) != 0) {
      if ((openMode & Fwrite_lock) != 0) {
        lockMode = 1;
      }
      else {
        lockMode = 3;
      }
    }
    else if ((openMode & Fwrite_lock) != 0) {
      lockMode = 4;
    }
    if ((openMode & Fmulti_lock) != 0) {
      lockMode |= 0x100;
    }
    // Both bits of Fmass_update (512 and 1024) must be set; since 512 is also Fwrite_lock, a mode
    // of 1536 yields 4 | 0x200 = 0x204.
    if ((openMode & Fmass_update) == Fmass_update) {
      lockMode |= 0x200;
    }
    if ((openMode & Fencrypt) != 0) {
      lockMode |= 0x1000;
    }
    if ((openMode & Ftrans) != 0) {
      lockMode |= 0x800;
    }
    if ((openMode & Fbulk_addition) != 0) {
      lockMode |= 0x400;
    }
    return lockMode;
  }

  /**
   * Only the low four bits choose the mode, so lock flags don't disturb it; e.g. 258 (Fread_lock
   * plus Fio) masks to 2 and returns 3, and an unlisted value such as 5 falls to the input mode 1.
   */
  static int getOpenMode(int fOpenMode) {
    switch (fOpenMode & 0xF) {
      case Foutput:
        return 2;

      case Fio:
        return 3;

      case Fextend:
        return 6;

      case Finput:
      default:
        return 1;
    }

  }

  /**
   * Each element is cast to CobolVar, so a non-CobolVar argument throws ClassCastException here
   * instead of reaching F-ERRNO; null goes to the other overload, which sets F-ERRNO 2.
   */
  public Object call(Object[] args) {
    if (args == null) {
      return call((CobolVar[]) null);
    }
    CobolVar[] cargs = new CobolVar[args.length];

    for (int i = 0; i < args.length; i++) {
      cargs[i] = (CobolVar) args[i];
    }
    return call(cargs);
  }

  public CobolVar call(CobolVar[] args) {
    // Read once per call; when true, failed read, next and previous calls on any-length variables
    // still copy the whole work buffer back.
    boolean lockReadAnyhow = Config
        .getBooleanProperty(".file.index.lock_read_anyhow", false);
    // A new result is made on each call and set to 0 below; successful operations replace it with
    // a nonzero return or, for open, the file handle.
    ObjectVar result = Factory.getVarObject(Factory.getMem(4), 0, 4, false,
        null, null, null, "RESULT", false, 0, 0, false, false, false);
    int applyLocks = F_NO_LOCK.integer() == 0 ? 1 : 0;
    result.set(0);
    // A missing or non-numeric operation code returns 0 with F-ERRNO 2, before the other status
    // fields are cleared.
    if (args == null || args.length == 0 ||
        !(args[0] instanceof NumericVar)) {
      F_ERRNO.set(2);
      return result;
    }
    // Status fields are reset only once the code is known to be numeric, so each valid call
    // reports just its own outcome.
    F_ERRNO.set(0);
    F_SYSERR.setSpace();
    F_ERRMSG.setSpace();
    switch (((NumericVar) args[0]).integer()) {
      /* IO_OPEN */
      case IO_OPEN: {
        try {
          // Args are [1] file name, [2] mode flags split by getOpenMode and getLockMode, [3] a
          // comma list of which up to three integers are used, each missing one defaulting to 0.
          String fname = args[1].toString().trim();
          int openMode = args[2].toint();
          int[] options = IOUtil.csv2Int(args[3].toString().getBytes());
          DynamicFile dfi = null;
          // A file configured for this name in IndexFile takes precedence, otherwise the default
          // DynamicFile for the name is used; IO_MAKE and IO_REMOVE choose files the same way.
          if ((dfi = IndexFile.isIdxInConfig(fname)) == null) {
            dfi = IndexFile.getDefaultDynamicFile(fname);
          }
          if (dfi.open(fname, getOpenMode(openMode), getLockMode(openMode),
              null, options.length > 0 ? options[0] : 0,
              options.length > 1 ? options[1] : 0,
              options.length > 2 ? options[2] : 0, 3,
              false, false) != 0) {
            // The open file itself is stored in result; later operations pass this ObjectVar back
            // as args[1] and getId retrieves it.
            result.setId(dfi);
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_CLOSE */
      case IO_CLOSE: {
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          long ret = dfi.close();
          if (ret != 0) {
            result.set(ret);
            // The handle is released only after a successful close; when close returns 0 it stays
            // registered.
            UserHandles.free(args[1].toint());
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_MAKE */
      case IO_MAKE: {
        try {
          // Args are [1] name, [2] optional extra text, [3] five integers, [4] three integers
          // whose third is the key count, [5] the flattened key layout, [6] optional password;
          // missing list entries default to 0.
          String fname = args[1].toString().trim();
          String extra = args[2] != null ? args[2].toString().trim() : "";
          int[] intargs = IOUtil.csv2Int(args[3].toString().getBytes());
          int intarg0 = intargs.length > 0 ? intargs[0] : 0;
          int intarg1 = intargs.length > 1 ? intargs[1] : 0;
          int intarg2 = intargs.length > 2 ? intargs[2] : 0;
          int intarg3 = intargs.length > 3 ? intargs[3] : 0;
          int intarg4 = intargs.length > 4 ? intargs[4] : 0;
          intargs = IOUtil.csv2Int(args[4].toString().getBytes());
          int intarg5 = intargs.length > 0 ? intargs[0] : 0;
          int intarg6 = intargs.length > 1 ? intargs[1] : 0;
          int intarg7 = intargs.length > 2 ? intargs[2] : 0;
          intargs = IOUtil.csv2Int(args[5].toString().getBytes());
          // Each key in args[5] takes a segment count, a flag where 1 means true, then two
          // integers per segment; e.g. key count 1 with 1,0,0,10 gives one key, flag false,
          // segment 0 set to (0, 10). A list too short throws and is reported as F-ERRNO 2.
          KeyDescription[] keys = new KeyDescription[intarg7];
          for (int i = 0, idx = 0; i < keys.length; i++) {
            int numSegments = intargs[idx++];
            KeyDescription key = keys[i] = new KeyDescription(
                numSegments, intargs[idx++] == 1);
            for (int t = 0; t < numSegments; t++) {
              key.setSegment(t, intargs[idx++], intargs[idx++]);
            }
          }
          byte[] password = (args.length < 7 || args[6] == null) ? null
              : args[6].getBytes();
          DynamicFile dfi = null;
          if ((dfi = IndexFile.isIdxInConfig(fname)) == null) {
            dfi = IndexFile.getDefaultDynamicFile(fname);
          }
          long ret = dfi.build(fname, extra, intarg0, intarg1, intarg2,
              intarg3, intarg4, intarg5, intarg6, keys, password, false);
          if (ret != 0) {
            // Build reports success as 1 rather than its own return value.
            result.set(1);
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_INFO */
      case IO_INFO: {
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          // args[2] selects the info: a non-negative value is a key number whose description goes
          // to args[3] as text; -1, -4 and -5 pick the cases below, and any other negative sets
          // F-ERRNO 17.
          int type = args[2].toint();
          if (type >= 0) {
            KeyDescription kd = dfi.getKey(args[2].toint());
            if (kd == null) {
              setExtVars(dfi);
              // This break leaves the whole IO_INFO case with result 0, after setExtVars has
              // filled the status.
              break;
            }
            args[3].set(kd.toString());
            result.set(1);
          }
          else {
            switch (type) {
              case -1: {
                int[] infos = new int[3];
                infos[0] = dfi.getMaxRecordSize();
                infos[1] = dfi.getMinRecordSize();
                infos[2] = dfi.getNumKeys();
                // Writes maximum and minimum record size and key count as one comma list with
                // widths 10, 10 and 3.
                args[3].set(new String(IOUtil.int2Csv(infos,
                    new int[] { 10, 10, 3 })));
                result.set(1);
                break;
              }
              case -4: {
                long nRec = dfi.getNumRecords();
                int[] infos = new int[1];
                infos[0] = (int) nRec;
                args[3].set(new String(IOUtil.int2Csv(infos,
                    new int[] { 10 })));
                result.set(1);
                break;
              }
              case -5: {
                byte[] seq = dfi.getSequence();
                // A file with no sequence reports F-ERRNO 17 and leaves result 0.
                if (seq == null) {
                  F_ERRNO.set(17);
                  break;
                }
                args[3].set(seq);
                result.set(1);
                break;
              }
              default:
                F_ERRNO.set(17);
            }
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_READ */
      case IO_READ: {// args[1]
        // objectvar handle
        // args[2] parameter for
        // the read operations (buffer)
        // args[3] index (key) + lock
        // mode
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          byte[] buffer;
          int buffer_offset;
          // Any-length variables get a private buffer at least as large as the maximum record,
          // seeded with the variable's current bytes, so a longer record still fits; other
          // variables are read straight into their own memory at their offset.
          if (args[2] instanceof IPicAnyLength) {
            byte[] b = args[2].getBytes();
            buffer = new byte[Math.max(dfi.getMaxRecordSize(),
                b.length)];
            System.arraycopy(b, 0, buffer, 0, b.length);
            buffer_offset = 0;
          }
          else {
            buffer = args[2].getMemory();
            buffer_offset = args[2].getOffset();
          }
          // A nonzero return is used as the byte count copied back into an any-length variable.
          long ret = dfi.read(buffer, buffer_offset, args[3].toint(),
              applyLocks);
          if (ret != 0L) {
            // Even on success F-ERRNO takes the mapped getCobErrno value, so a code the file left
            // after a successful read reaches the caller; a code of 0 maps to 0.
            F_ERRNO.set(getFErrno(dfi));
            result.set(ret);
            if (args[2] instanceof IPicAnyLength) {
              args[2].set(buffer, 0, (int) ret, true);
            }
          }
          else {
            setExtVars(dfi);
            // With lock_read_anyhow on, a failed read still hands the whole buffer, not a record
            // length, to the variable.
            if (lockReadAnyhow && args[2] instanceof IPicAnyLength) {
              args[2].set(buffer, 0, buffer.length, true);
            }
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_NEXT */
      case IO_NEXT: {
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          byte[] buffer;
          int buffer_offset;
          if (args[2] instanceof IPicAnyLength) {
            // Unlike IO_READ, the work buffer starts empty and is exactly the maximum record size,
            // because next is given no key bytes.
            buffer = new byte[dfi.getMaxRecordSize()];
            buffer_offset = 0;
          }
          else {
            buffer = args[2].getMemory();
            buffer_offset = args[2].getOffset();
          }
          // Same result and copy-back rules as IO_READ, without a key argument.
          long ret = dfi.next(buffer, buffer_offset, applyLocks);
          if (ret != 0) {
            F_ERRNO.set(getFErrno(dfi));
            result.set(ret);
            if (args[2] instanceof IPicAnyLength) {
              args[2].set(buffer, 0, (int) ret, true);
            }
          }
          else {
            setExtVars(dfi);
            if (lockReadAnyhow && args[2] instanceof IPicAnyLength) {
              args[2].set(buffer, 0, buffer.length, true);
            }
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_PREVIOUS */
      case IO_PREVIOUS: {
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          byte[] buffer;
          int buffer_offset;
          if (args[2] instanceof IPicAnyLength) {
            buffer = new byte[dfi.getMaxRecordSize()];
            buffer_offset = 0;
          }
          else {
            buffer = args[2].getMemory();
            buffer_offset = args[2].getOffset();
          }
          // Mirrors IO_NEXT but calls previous.
          long ret = dfi.previous(buffer, buffer_offset, applyLocks);
          if (ret != 0) {
            F_ERRNO.set(getFErrno(dfi));
            result.set(ret);
            if (args[2] instanceof IPicAnyLength) {
              args[2].set(buffer, 0, (int) ret, true);
            }
          }
          else {
            setExtVars(dfi);
            if (lockReadAnyhow && args[2] instanceof IPicAnyLength) {
              args[2].set(buffer, 0, buffer.length, true);
            }
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_START */
      case IO_START: {// args[1] = IN dfi
        // args[2] = buffer...key inside
        // args[3] = keylength
        // args[4] = keynumber
        // args[5] = startmode
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          // The key is read in place from args[2]'s memory; args[5] goes through getStartMode
          // first, so an operator outside 0-4 throws before start is called.
          long res = dfi.start(args[2].getMemory(), args[2].getOffset(),
              args[3].toint(), args[4].toint(), getStartMode(args[5]
                  .toint()));
          if (res != 0L) {
            result.set(res);
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_WRITE */
      case IO_WRITE: {// args[1] IN handle (dfi)
        // args[2] IN buffer (record)
        // args[3] IN buffer (size)
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          // args[3] is the record length; applyLocks becomes the boolean lock flag, true unless
          // F-NO-LOCK is nonzero.
          long ret = dfi.write(args[2].getMemory(), args[2].getOffset(),
              args[3].toint(), applyLocks > 0);
          if (ret != 0) {
            F_ERRNO.set(getFErrno(dfi));
            result.set(ret);
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_REWRITE */
      case IO_REWRITE: {
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          // Same arguments and result handling as IO_WRITE.
          long ret = dfi.rewrite(args[2].getMemory(), args[2].getOffset(),
              args[3].toint(), applyLocks > 0);
          if (ret != 0) {
            F_ERRNO.set(getFErrno(dfi));
            result.set(ret);
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_DELETE */
      case IO_DELETE: {
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          // Delete takes only the record buffer, with no length or lock flag, and on success
          // leaves F-ERRNO at 0 instead of mapping the file's code.
          long ret = dfi.delete(args[2].getMemory(), args[2].getOffset());
          if (ret != 0) {
            result.set(ret);
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_UNLOCK */
      case IO_UNLOCK: {
        try {
          DynamicFile dfi = (DynamicFile) ((ObjectVar) args[1]).getId();
          // Works on the open handle alone; a nonzero return goes into result.
          long ret = dfi.unlock();
          if (ret != 0L) {
            result.set(ret);
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_REMOVE */
      case IO_REMOVE: {
        try {
          // Works from a file name, not an open handle, so no open is needed first.
          String fname = args[1].toString().trim();
          DynamicFile dfi = null;
          if ((dfi = IndexFile.isIdxInConfig(fname)) == null) {
            dfi = IndexFile.getDefaultDynamicFile(fname);
          }
          long ret = dfi.remove(fname);
          if (ret != 0L) {
            result.set(ret);
          }
          else {
            setExtVars(dfi);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_SYNC */
      case IO_SYNC: {
        try {
          // Result is 1 whenever IndexFile.sync returns normally; only an exception changes the
          // outcome.
          IndexFile.sync(args[1].toint());
          result.set(1);
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_EXECUTE */
      case IO_EXECUTE: {
        // No execute support: the call returns 0 with F-ERRNO 17.
        F_ERRNO.set(17);
        break;
      }
      /* IO_BEGIN */
      case IO_BEGIN: {
        try {
          // Transaction calls act on IndexFile as a whole, not on a handle; a zero return leaves
          // result 0 without filling the status fields.
          long ret = IndexFile.begin();
          if (ret != 0L) {
            result.set(ret);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_COMMIT */
      case IO_COMMIT: {
        try {
          // args[1] is passed to commit as an integer.
          long ret = IndexFile.commit(args[1].toint());
          if (ret != 0L) {
            result.set(ret);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_ROLLBACK */
      case IO_ROLLBACK: {
        try {
          long ret = IndexFile.rollback();
          if (ret != 0L) {
            result.set(ret);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_RECOVER */
      case IO_RECOVER: {
        try {
          // Recover performs the same IndexFile.rollback as IO_ROLLBACK.
          long ret = IndexFile.rollback();
          if (ret != 0L) {
            result.set(ret);
          }
        }
        catch (Exception e) {
          setExtVars(e);
        }
        break;
      }
      /* IO_IN_TRANSACTION_FUNCTION */
      case IO_IN_TRANSACTION_FUNCTION: {
        // Reports transaction state as 1 or 0 and leaves the status fields as reset above.
        if (IndexFile.isInTransaction()) {
          result.set(1);
        }
        else {
          result.set(0);
        }
        break;
      }
      default: {
        // Unknown codes, including 0, 20 and anything above 21, return 0 with F-ERRNO 17.
        F_ERRNO.set(17);
        break;
      }
    }
    return result;
  }

  /**
   * Copies the file's status into all three fields after a failed operation, with getFErrno
   * mapping the code.
   */
  private void setExtVars(DynamicFile dfi) {
    F_ERRNO.set(getFErrno(dfi));
    F_SYSERR.set(dfi.getSysErrno());
    F_ERRMSG.set(dfi.getErrMsg());
  }

  /**
   * Any exception, such as a bad cast or a missing argument, is reported as F-ERRNO 2 with the
   * exception's class name and text.
   */
  private void setExtVars(Exception e) {
    F_ERRNO.set(2);
    F_SYSERR.set(e.getClass().getName());
    F_ERRMSG.set(e.toString());
  }
}
