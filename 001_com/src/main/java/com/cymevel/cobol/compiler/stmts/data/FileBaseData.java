/*
 * Shared state for file statements: the target file, optional success and failure blocks, an
 * opcode that each subclass must supply, and the kind of failure clause the statement expects.
 */
package com.cymevel.cobol.compiler.stmts.data;

import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.CodeBlock;

public abstract class FileBaseData {
    private FileDeclaration file;
    private CodeBlock successBody = null;
    private CodeBlock failBody = null;

    public FileDeclaration getFile() {
        return file;
    }

    public void setFile(FileDeclaration file) {
        this.file = file;
    }

    public CodeBlock getSuccessBody() {
        return successBody;
    }

    public void setSuccessBody(CodeBlock successBody) {
        this.successBody = successBody;
    }

    public CodeBlock getFailBody() {
        return failBody;
    }

    public void setFailBody(CodeBlock failBody) {
        this.failBody = failBody;
    }

    public abstract int getStandardOpcode();

    /**
     * Subclasses override this to expect AtEnd or InvalidKey. The default None means no failure
     * clause is expected.
     */
    public ExpectedFailure getExpectedFailure() {
        return ExpectedFailure.None;
    }

    public enum ExpectedFailure {
        None, AtEnd, InvalidKey
    }
}
