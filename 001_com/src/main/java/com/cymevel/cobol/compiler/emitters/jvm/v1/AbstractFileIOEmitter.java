package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.ErrorProcedures;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.CodeBlock;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;

public class AbstractFileIOEmitter extends AbstractStatementEmitter {

  /**
   * Template for a boolean test on FCD byte 7; the emitted call receives that byte as its only
   * argument.
   */
  private static final StringFormat ERR = new StringFormat("$IO_MODE_ERR$({?})");

  /**
   * Emit full error handling code for the given file.
   *
   * @param code Instructions list.
   * @param data Data used by some FILE I/O operations.
   */
  protected static void emitFullCallToHandler(JvmCode code, FileBaseData data) {
    emitErrorHandling(code, data, emitCallToHandler(code, data));
  }

  /**
   * Emits the code to call the file handler method of the file.
   *
   * @param code Instructions list.
   * @param data Data used by some FILE I/O operations.
   * @return The local where the first file status byte is stored.
   */
  protected static Local emitCallToHandler(JvmCode code, FileBaseData data) {
    final FileDeclaration file = data.getFile();
    final DataItem fcdItem = file.getFcdDataItem();
    INJECT(code, file.getMethodName("file") + "(" + data.getStandardOpcode() + ");");
    // Byte 0 of the FCD chunk is the first file status character; it is read right after the
    // handler call so it reflects this operation.
    LOAD_UNSIGNED_BYTE(code, fcdItem.getChunk(), 0);
    return STORE_LOCAL(code);
  }

  /**
   * Emits the branches that handle the file status: success block, expected failure block,
   * declaratives, error procedures or a file handling exception.
   *
   * @param code Instructions list.
   * @param data Data used by some FILE I/O operations.
   * @param status The local holding the first file status byte.
   */
  protected static void emitErrorHandling(JvmCode code, FileBaseData data, Local status) {
    final FileDeclaration file = data.getFile();
    final DataItem fcdItem = file.getFcdDataItem();
    final Section decl = file.getDeclarativeSection();
    final ErrorProcedures ec = code.getErrorProcedures();
    final boolean hasDecl = decl != null;
    final boolean hasFileStatuses = file.getFileStatuses().length > 0;
    final boolean hasOkBlock = data.getSuccessBody() != null;
    final boolean hasTDBlock = data.getFailBody() != null;

    // With FILE STATUS declared and nothing else to run, the program checks the status itself, so
    // no branch code is emitted.
    if (!hasDecl && ec.isEmpty() && hasFileStatuses && !hasOkBlock && !hasTDBlock) {
      return;
    }

    LOAD_LOCAL(code, status);
    // 48 is '0': a first status byte of '0' means success.
    LOAD_CONST(code, 48);
    EQ(code);
    IF(code);
    if (hasOkBlock) { // file status is success
      emitBlock(code, data.getSuccessBody());
    }

    final FileBaseData.ExpectedFailure eFailure = data.getExpectedFailure();
    switch (eFailure) {
      case AtEnd:
      case InvalidKey:
        final CodeBlock tfo = data.getFailBody();
        if (tfo != null) {
          LOAD_LOCAL(code, status);
          // 49 is '1' (AT END) and 50 is '2' (INVALID KEY); this branch runs only when the
          // statement has a failure body.
          LOAD_CONST(code, eFailure == FileBaseData.ExpectedFailure.AtEnd ? 49 : 50);
          EQ(code);
          ELIF(code);
          emitBlock(code, tfo);
        }
      default:
        ;
    }

    LOAD_LOCAL(code, status);
    // This test comes after the success and expected-failure branches, so statuses they already
    // handled never reach it.
    LOAD_CONST(code, hasDecl ?
                       48   // if DECLARATIVES is defined any status above '0' is handled
                       :
                       50); // else only statuses above '2' are handled
    GT(code);
    ELIF(code);
    if (hasDecl) { // run declarative section
      JMP_RET_PROC(code, decl.getStart(), decl.getEnd());
      INJECT_INLINE_COMMENT(code, "Invoke DECLARATIVE method");
    } else if (!ec.isEmpty()) {
      // With error procedures registered, byte 7 of the FCD decides whether the exception is
      // skipped.
      LOAD_UNSIGNED_BYTE(code, fcdItem.getChunk(), 7);
      INJECT(code, VMType.BOOLEAN, ERR);
      NOT(code);
      IF(code);
      if (!hasFileStatuses) {
        LOAD_UNSIGNED_BYTE(code, fcdItem.getChunk(), 0); // FS1
        LOAD_UNSIGNED_BYTE(code, fcdItem.getChunk(), 1); // FS2
        LOAD_CONST(code, file.getName()); // @file
        LOAD(code, file.getFileName()); // @filename
        // The four values just loaded must stay in this order; emitThrowFileHandlingException pops
        // them last-in first-out.
        emitThrowFileHandlingException(code);
      }
      FI(code);
    } else if (!hasFileStatuses) {
      LOAD_UNSIGNED_BYTE(code, fcdItem.getChunk(), 0); // FS1
      LOAD_UNSIGNED_BYTE(code, fcdItem.getChunk(), 1); // FS2
      LOAD_CONST(code, file.getName()); // @file
      LOAD(code, file.getFileName()); // @filename
      emitThrowFileHandlingException(code);
    }

    FI(code);
  }
}
