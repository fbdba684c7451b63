/*
 * Gives the source file, line and column an element came from.
 */
package com.cymevel.cobol.compiler;

public interface ISourceReference {
    
    int         getSourceLine   ();
    int         getSourceColumn ();
    String      getSourceFile   ();    
}
