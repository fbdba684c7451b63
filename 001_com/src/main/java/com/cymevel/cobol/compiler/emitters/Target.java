/*
 * Back-end platforms a compilation can be aimed at.
 */
package com.cymevel.cobol.compiler.emitters;

public enum Target {
    JVM,
    DOTNET,
    LLVM
}
