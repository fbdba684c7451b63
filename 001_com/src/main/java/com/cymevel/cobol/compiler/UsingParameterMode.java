package com.cymevel.cobol.compiler;

/**
 * How a CALL parameter is passed.
 */
public enum UsingParameterMode {
    /**
     * BY REFERENCE, BY CONTENT and BY VALUE of CALL USING.
     */
    Reference, Content, Value
}
