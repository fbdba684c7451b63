/*
 * Models GO TO with an origin number, one or more target numbers and an optional DEPENDING ON
 * operand; its rank is the count of targets rather than the base value.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents a COBOL "GO TO" statement.
 */
public class Go extends AbstractStatement {
    /**
     * False until setFallThroughEligible is called.
     */
    private boolean fallThroughEligible;
    private final int origin;
    private final int[] targets;
    private final AbstractOperand dependingOn;

    @Override
    public Statements getStatement() {
        return Statements.GO;
    }

    public boolean hasDependingOn() {
        return dependingOn != null;
    }

    @Override
    public int getRank() {
        // Replaces the base rank: GO TO with three targets ranks 3, a single target ranks 1.
        return targets.length;
    }

    public Go(ISourceReference srcRef, int origin, int target) {
        // Single-target form: wraps the target in a one-element array with no DEPENDING ON
        // operand.
        this(srcRef, origin, new int[] { target }, null);
    }

    public Go(ISourceReference srcRef, int origin, int[] targets, AbstractOperand dependingOn) {
        super(srcRef);
        this.origin = origin;
        this.targets = targets;
        this.dependingOn = dependingOn;
    }

    public boolean isFallThroughEligible() {
        return fallThroughEligible;
    }

    public void setFallThroughEligible(boolean fallThroughEligible) {
        this.fallThroughEligible = fallThroughEligible;
    }

    public int getOrigin() {
        return origin;
    }

    public int[] getTargets() {
        return targets;
    }

    public AbstractOperand getDependingOn() {
        return dependingOn;
    }
}
