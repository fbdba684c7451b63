package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.ErrorProcedures;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.VMTypeEx;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.CodeBlock;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData.ExpectedFailure;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.*;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Templates.T_MEM_GET_SIGNED_BYTE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Templates.T_MEM_GET_UNSIGNED_BYTE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Templates.T_MEM_PUT_BYTE;

/**
 * Base emitter for all file I/O operations. Manages the file
 * handler call
 */
public abstract class BaseFileIOEmitter extends BaseEmitter {

    private static final StringFormat T_STORE_COMP_X        = new StringFormat("CompX.store({?},{?},{?},{?});");
    private static final StringFormat T_LOAD_COMP_X_UINT    = new StringFormat("CompX.loadUInt({?},{?},{?})");
    private static final StringFormat T_LOAD_COMP_X_ULONG   = new StringFormat("CompX.loadULong({?},{?},{?})");
    private static final StringFormat T_FILE_HANDLING_EXCEPTION = new StringFormat("throw new COBOLFileHandlingException({?},{?},{?},{?});");
    private static final StringFormat ERR                   = new StringFormat("$IO_MODE_ERR$({?})");

    private static void pushRegionName(JvmCode code, IChunk fcd) {
        code.push(VMTypeEx.IMEMORY, fcd.getRegion().getInternalName());
    }

    /**
     * Calls the handler and then emits the status-driven branches for the same FileBaseData.
     */
    protected static void emitFullCallToHandler(JvmCode code, FileBaseData fileData) {

        // emit the call to handler and get status
        Local status = emitCallToHandler(code, fileData);

        // emit branches based on status
        emitErrorHandling(code, fileData, status);
    }

    /**
     * Leaves the first FCD status byte in a local and returns it; the handler call itself is
     * emitted as an injected statement.
     */
    protected static Local emitCallToHandler(JvmCode code, FileBaseData fileData) {

        // file descriptor
        FileDeclaration fd = fileData.getFile();

        // get internal FCD
        DataItem fcdDataItem = fd.getFcdDataItem();


        // call I/O handler
        INJECT(code, fd.getMethodName("file") + "(" + fileData.getStandardOpcode() + ");");

        // push first FCD status byte onto stack
        emitSimpleLoadUByte(code, fcdDataItem.getChunk(), 0);

        return STORE_LOCAL(code);
    }

    protected static void emitErrorHandling(JvmCode code, FileBaseData fileData, Local status) {
        // file descriptor
        FileDeclaration fd = fileData.getFile();

        // get internal FCD
        DataItem fcdDataItem = fd.getFcdDataItem();

        // declarative
        Section declarative = fd.getDeclarativeSection();

        // on error go to
        ErrorProcedures eP = code.getErrorProcedures();


        // These flags decide which of the success, expected failure, declarative, error-procedure
        // and throw branches are emitted.
        boolean hasDeclarative = (declarative != null);
        boolean hasFileStatus = fd.getFileStatuses().length > 0;
        boolean hasSuccessBody = fileData.getSuccessBody() != null;
        boolean hasFailBody = fileData.getFailBody() != null;


        // nothing to emit when only a file status is there to receive the result
        if (!hasDeclarative && eP.isEmpty() && hasFileStatus && !hasSuccessBody && !hasFailBody)
            return;


        // Check on FCD file status
        LOAD_LOCAL(code, status);

        // A first status byte of 48 is taken as success.
        LOAD_CONST(code, 48);

        EQ(code);
        IF(code);

            // add success body if one is defined
            if (hasSuccessBody)
                emitBlock(code, fileData.getSuccessBody());

            /*
                check if expected error code matches
                if expected error matches then execute failed body
             */
            ExpectedFailure expectedFailure = fileData.getExpectedFailure();
            // Only AT END and INVALID KEY have a fail body branch; other expected failures fall
            // through to the generic error check.
            switch (expectedFailure) {
                case AtEnd:
                case InvalidKey: {
                    CodeBlock failBody = fileData.getFailBody();
                    if (failBody != null) {
                        LOAD_LOCAL(code, status);

                        // AT END is checked against status byte 49 and INVALID KEY against 50.
                        LOAD_CONST(code, expectedFailure == ExpectedFailure.AtEnd ? 49 : 50);

                        EQ(code);
                        // ELIF chains onto the success IF, so the fail body runs only when the
                        // status was not success.
                        ELIF(code);

                        emitBlock(code, failBody);
                    }
                }
                break;
            }


            LOAD_LOCAL(code, status);

            // With a declarative any status above 48 goes to it; without one, only statuses above
            // 50 reach the error handling, so 49 and 50 without a fail body pass silently.
            LOAD_CONST(code, hasDeclarative ? 48 : 50);

            GT(code);
            ELIF(code);

            // Check for USE AFTER ERROR presence
            // if one exists, handle error via that proc
            if (hasDeclarative) {
                // The declarative section runs as a returning procedure, so execution resumes
                // after the I/O statement.
                JMP_RET_PROC(code, declarative.getStart(), declarative.getEnd());
                INJECT_INLINE_COMMENT(code, "Invoke DECLARATIVE method");

            // otherwise, when error procedures exist, check the error mode
            // and throw if no file status is defined
            } else {
                if (!eP.isEmpty()) {

                    // push FCD byte 7 onto stack
                    emitSimpleLoadUByte(code, fcdDataItem.getChunk(), 7);

                    // Tests FCD byte 7 through the error-mode template; the throw path runs only
                    // when this test is false.
                    INJECT(code, VMType.BOOLEAN, ERR);
                    NOT(code);
                    IF(code);

                        // With a file status item, errors are left for the program to inspect and
                        // nothing is thrown.
                        if (!hasFileStatus) {
                            // add exception handling code
                            emitSimpleLoadUByte(code, fcdDataItem.getChunk(), 0);
                            emitSimpleLoadUByte(code, fcdDataItem.getChunk(), 1);
                            LOAD_CONST(code, fd.getName());
                            LOAD(code, fd.getFileName());
                            emitFHThrow(code);
                        }
                    FI(code);

                // throw exception if no file status is defined
                } else if (!hasFileStatus) {
                    // add exception handling code
                    emitSimpleLoadUByte(code, fcdDataItem.getChunk(), 0);
                    emitSimpleLoadUByte(code, fcdDataItem.getChunk(), 1);
                    LOAD_CONST(code, fd.getName());
                    LOAD(code, fd.getFileName());
                    emitFHThrow(code);
                }
            }
        FI(code);
    }

    /**
     * Store a value on the stack as a COMP-X field of the given
     * length inside the given chunk
     * @param code instance of {@link JvmCode}
     * @param fcd an FCD data item
     * @param fcdOffset offset inside the FCD
     * @param length the number of bytes stored
     */
    protected static void emitSimpleStoreCompX(JvmCode code, IChunk fcd, int fcdOffset, int length) {
        // push region name in stack
        pushRegionName(code, fcd);

        // push (fcd.region[fcd.offset + fcdOffset])
        LOAD_CONST(code, fcd.getOffset() + fcdOffset);

        // push length
        LOAD_CONST(code, length);

        INJECT(code, VMType.VOID, T_STORE_COMP_X);
    }

    protected static void emitSimpleLoadCompX(JvmCode code, IChunk fcd, int fcdOffset, int length) {
        // push region name in stack
        pushRegionName(code, fcd);

        // push (fcd.region[fcd.offset + fcdOffset])
        LOAD_CONST(code, fcd.getOffset() + fcdOffset);

        // push length
        LOAD_CONST(code, length);

        // Up to 4 bytes is read as an unsigned int (max 10 digits); longer fields as an unsigned
        // long (max 19 digits).
        if (length <= 4) {
            INJECT(code, VMType.INT32, T_LOAD_COMP_X_UINT, new Magnitude(false, 10));
        } else {
            INJECT(code, VMType.INT64, T_LOAD_COMP_X_ULONG, new Magnitude(false, 19));
        }
    }

    protected static void emitSimpleLoadUByte(JvmCode code, IChunk fcd, int fcdOffset) {
        // push region name in stack
        pushRegionName(code, fcd);

        // push (fcd.region[fcd.offset + fcdOffset])
        LOAD_CONST(code, fcd.getOffset() + fcdOffset);

        INJECT(code, VMType.INT32, T_MEM_GET_UNSIGNED_BYTE);
    }

    protected static void emitSimpleLoadByte(JvmCode code, IChunk fcd, int fcdOffset) {
        // push region name in stack
        pushRegionName(code, fcd);

        // push (fcd.region[fcd.offset + fcdOffset])
        LOAD_CONST(code, fcd.getOffset() + fcdOffset);

        INJECT(code, VMType.INT32, T_MEM_GET_SIGNED_BYTE);
    }

    protected static void emitSimpleStoreByte(JvmCode code, IChunk fcd, int fcdOffset) {

        // The value is popped first so the region and offset can be pushed beneath it, matching
        // the put-byte template's argument order.
        JvmCodeSnippet storeValue = code.pop();

        // push region name in stack
        pushRegionName(code, fcd);

        // push (fcd.region[fcd.offset + fcdOffset])
        LOAD_CONST(code, fcd.getOffset() + fcdOffset);

        // push value
        code.push(storeValue);

        INJECT(code, VMType.VOID, T_MEM_PUT_BYTE);
    }

    /**
     * Expects on the stack, bottom to top: first status byte, second status byte, file declaration
     * name, assigned file name. The local names do not match what they hold.
     */
    protected static void emitFHThrow(JvmCode code) {
        // get assigned file name
        JvmCodeSnippet mnemonicPos = code.pop();
        String pos = mnemonicPos.getCode();

        // get file name
        JvmCodeSnippet mnemonic = code.pop();
        String op = mnemonic.getCode();

        // get second status byte
        JvmCodeSnippet fileNameDsc = code.pop();

        // get first status byte
        JvmCodeSnippet fileStatusDcs = code.pop();

        // The two names are spliced in as their emitted code text, not as further stack operands.
        INJECT(code, T_FILE_HANDLING_EXCEPTION.format(
                fileStatusDcs,
                fileNameDsc,
                op,
                pos
        ));
    }
}
