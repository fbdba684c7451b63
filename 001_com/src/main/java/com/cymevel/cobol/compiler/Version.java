package com.cymevel.cobol.compiler;

public class Version {
    public static final String PRODUCT = "Cymevel COBOL Compiler";
    public static final String NUMBER = "2025.07.1";
    public static final String COMPANY = "Cymevel LLC";
    public static final String COPYRIGHT = "(C) Copyright 2025"+COMPANY;

}
