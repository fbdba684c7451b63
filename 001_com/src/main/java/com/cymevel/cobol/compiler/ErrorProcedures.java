package com.cymevel.cobol.compiler;

/**
 * Holds the sections registered as error procedures, one per slot.
 */
public class ErrorProcedures {
    /**
     * Valid slot indexes are 0 to PROCEDURE_COUNT-1.
     */
    public static final int PROCEDURE_COUNT = 4; //procedures count in this object
    private boolean empty = true; //are there any procedures or not?
    private Section[] errorProcedures = new Section[PROCEDURE_COUNT];

    public void set(int index, Section procedure) {
        // Marked non-empty even if procedure is null; the flag never goes back to true.
        empty = false;
        errorProcedures[index] = procedure;
    }

    public Section get(int index) {
        // Null for slots never set.
        return errorProcedures[index];
    }

    public boolean isEmpty() {
        return empty;
    }
}
