/*
 * Models a CALL: the entry point, the module operand, the using modes, the parameters and the
 * return-value operand are fixed at construction, while the exception and not-exception blocks are
 * attached afterwards through setters. getRank adds those blocks' ranks to the base rank of 1, and
 * hasExceptionBlocks tells whether either block is present.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.EntryPoint;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.UsingParameterMode;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents a COBOL "CALL" statement.
 */
public class Call extends AbstractStatement {
    private final EntryPoint entryPoint;
    private CodeBlock exceptionBlock;
    private CodeBlock notExceptionBlock;
    private final AbstractOperand module;
    private final UsingParameterMode[] modes;
    private final AbstractOperand[] parameters;
    private final AbstractOperand returnValue;


    @Override
    public Statements getStatement() {
        return Statements.CALL;
    }

    public boolean hasExceptionBlocks() {
        return notExceptionBlock != null || exceptionBlock != null;
    }

    public boolean hasParameters() {
        // False for both a null array and an empty one, so callers need not tell the two apart.
        return parameters != null && parameters.length > 0;
    }

    @Override
    public int getRank() {
        int rank = super.getRank();
        // Example: an exception block of rank 2 and no not-exception block gives 1 + 2 = 3. Blocks
        // set after this statement is added to a CodeBlock are not counted in that block's rank,
        // since CodeBlock sums ranks at add time.
        if (exceptionBlock != null)
            rank += exceptionBlock.getRank();
        if (notExceptionBlock != null)
            rank += notExceptionBlock.getRank();
        return rank;
    }

    public Call(ISourceReference srcRef, EntryPoint entryPoint, AbstractOperand module, UsingParameterMode[] modes, AbstractOperand[] parameters, AbstractOperand returnValue) {
        super(srcRef);
        this.entryPoint = entryPoint;
        this.module = module;
        this.modes = modes;
        this.parameters = parameters;
        this.returnValue = returnValue;
    }

    public CodeBlock getExceptionBlock() {
        return exceptionBlock;
    }

    public void setExceptionBlock(CodeBlock exceptionBlock) {
        this.exceptionBlock = exceptionBlock;
    }

    public CodeBlock getNotExceptionBlock() {
        return notExceptionBlock;
    }

    public void setNotExceptionBlock(CodeBlock notExceptionBlock) {
        this.notExceptionBlock = notExceptionBlock;
    }

    public AbstractOperand getModule() {
        return module;
    }

    public EntryPoint getEntryPoint() {
        return entryPoint;
    }

    public UsingParameterMode[] getModes() {
        return modes;
    }

    public AbstractOperand[] getParameters() {
        return parameters;
    }

    public AbstractOperand getReturnValue() {
        return returnValue;
    }
}
