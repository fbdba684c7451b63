/*
 * Base record for a single error state: an error message id, where 0 means no error, plus the
 * arguments that go with it.
 */
package com.cymevel.cobol.compiler.stmts.data;

abstract public class DataClass {
    private int errorMessageID = 0;
    private Object[] errorData = null;

    public int getErrorMessageID() {
        return errorMessageID;
    }

    public Object[] getErrorData() {
        return errorData;
    }

    public boolean hasErrors() {
        return errorMessageID != 0;
    }

    /**
     * Passing id 0 makes hasErrors false again, but errorData keeps whatever arguments were
     * passed.
     */
    protected void setError(int errorMessageID, Object... errorData) {
        this.errorMessageID = errorMessageID;
        this.errorData = errorData;
    }
}
