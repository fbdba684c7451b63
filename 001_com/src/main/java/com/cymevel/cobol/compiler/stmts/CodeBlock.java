/*
 * Ordered list of statements that is itself a statement, keeping a running rank sum and counters
 * for unreachable code; iteration walks the statements in the order add received them.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.frontend.Token;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Represents a COBOL code block.
 */
public class CodeBlock extends AbstractStatement implements Iterable<IStatement> {
    /**
     * Sum of each added statement's rank as it was at add time, so an empty block ranks 0 and
     * later changes to a statement's blocks are not reflected.
     */
    private int rank = 0;
    private final LinkedList<IStatement> block = new LinkedList<>();
    private boolean unreachableState;
    private int unreachableStatements;

    public void addUnreachableStatement() {
        unreachableStatements++;
    }

    @Override
    public Statements getStatement() {
        return Statements.BLOCK;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public Iterator<IStatement> iterator() {
        return block.iterator();
    }

    public IStatement getLastStatement() {
        // Throws NoSuchElementException when the block is empty.
        return block.getLast();
    }

    public int size() {
        return block.size();
    }

    public CodeBlock(ISourceReference srcRef) {
        super(srcRef);
    }

    public CodeBlock() {
        // Used for blocks with no source position; Token.NULL serves as the reference.
        super(Token.NULL);
    }

    public void add(IStatement stmt) {
        block.add(stmt);
        rank += stmt.getRank();
    }

    public boolean isUnreachableState() {
        return unreachableState;
    }

    public void setUnreachableState(boolean unreachableState) {
        this.unreachableState = unreachableState;
    }

    public int getUnreachableStatements() {
        return unreachableStatements;
    }
}
