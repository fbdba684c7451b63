/*
 * Holds two message templates, each with one %s placeholder for String.format.
 */
package com.cymevel.cobol.converters;

public class Text {
    public static final String RESOURCE_FILE_ERROR = "Can't read resource file: %s";
    public static final String RESOURCE_FILE_MISMATCH = "Resource file size mismatch: %s";
}
