/*
 * Source-located statement that exposes its kind, a rank and a split operation.
 */
package com.cymevel.cobol.compiler;

public interface IStatement extends ISourceReference {
    Statements  getStatement    ();
    int         getRank         ();
    void        split           ();
}
