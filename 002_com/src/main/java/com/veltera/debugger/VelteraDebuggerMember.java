package com.veltera.debugger;

/**
 * Debugger view of a COBOL program that also exposes its data items grouped by the section of the
 * program that declares them.
 */
public interface VelteraDebuggerMember extends VelteraDebugger{

    /** Get handles to the WORKING-STORAGE SECTION.
     * @return the list of handles to WORKING-STORAGE SECTION of the current COBOL program
     */
    Object[] getWorkingStorageSectionVariables();

    /**
     * Get handles to the LINKAGE SECTION.
     * @return the list of handles to LINKAGE SECTION of the input COBOL program
     */
    Object[] getLinkageSectionVariables();
    
    /**
     * Get handles to the FILE SECTION.
     * @return the list of handles to FILE SECTION of the input COBOL program
     */
    Object[] getFileSectionVariables();
}
