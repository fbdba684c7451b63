package com.cymevel.cobol.compiler;

/**
 * Utility class containing the version and company information for the compiler application.
 *
 */
public class Version {

    public static final String PRODUCT = "Examplesoft COBOL Compiler";

    public static final String NUMBER = "2026.03.1";
    public static final String COMPANY = "Examplesoft Inc";
    /**
     * Built from COMPANY at compile time, so renaming the company updates this notice too.
     */
    public static final String COPYRIGHT = "(C) Copyright 2026" + COMPANY;

}
