/*
 * Holds one procedure's code block and index along with perform and goto trees and flags that
 * callers set and read. The two trees are created only on first insert, so until then their counts
 * read 0, their lookups return null, and getPerforms or getGotos return null. A procedure counts
 * as inline when its code rank is at most 20, and as leaf code when it has neither performs nor
 * gotos.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.stmts.CodeBlock;

public class Procedure {

    private final static int MAX_INLINE_CODE_WEIGHT = 20;
    private BATree performs;
    private BATree gotos;
    private final int index;
    /**
     * Stays -1 until setRange is called.
     */
    private int range = -1;
    private boolean reached;
    private boolean stopFlow;
    private boolean labelNeeded;
    private boolean retNeeded;
    private boolean slideAllowed;
    private final CodeBlock code;

    /**
     * Example: a code block of rank 20 is inline, one of rank 21 is not.
     */
    public boolean isInline() {
        return code.getRank() <= MAX_INLINE_CODE_WEIGHT;
    }

    public boolean isEmpty() {
        return code.size() == 0;
    }

    public int getPerformsCount() {
        return performs != null ? performs.size() : 0;
    }

    public void addPerform(int key, int index) {
        if (performs == null)
            performs = new BATree();
        performs.insert(key, index);
    }

    public BATree.Node getPerform(int key) {
        return performs != null ? performs.get(key) : null;
    }

    public int getGotosCount() {
        return gotos != null ? gotos.size() : 0;
    }

    public void addGoto(int gotoNode) {
        if (gotos == null)
            gotos = new BATree();

        // Every goto is keyed by this procedure's own index, with the goto node as the value.
        gotos.insert(index, gotoNode);
    }

    public BATree.Node getGoto(int key) {
        return gotos != null ? gotos.get(key) : null;
    }

    public boolean hasGoto() {
        return getGotosCount() > 0;
    }

    public boolean isLeafCode() {
        return getGotosCount() == 0 && getPerformsCount() == 0;
    }

    public Procedure(int index, CodeBlock code) {
        this.index = index;
        this.code = code;
    }

    public BATree getPerforms() {
        return performs;
    }

    public BATree getGotos() {
        return gotos;
    }

    public int getIndex() {
        return index;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public boolean isReached() {
        return reached;
    }

    public void setReached(boolean reached) {
        this.reached = reached;
    }

    public boolean isStopFlow() {
        return stopFlow;
    }

    public void setStopFlow(boolean stopFlow) {
        this.stopFlow = stopFlow;
    }

    public boolean isLabelNeeded() {
        return labelNeeded;
    }

    public void setLabelNeeded(boolean labelNeeded) {
        this.labelNeeded = labelNeeded;
    }

    public boolean isRetNeeded() {
        return retNeeded;
    }

    public void setRetNeeded(boolean retNeeded) {
        this.retNeeded = retNeeded;
    }

    public boolean isSlideAllowed() {
        return slideAllowed;
    }

    public void setSlideAllowed(boolean slideAllowed) {
        this.slideAllowed = slideAllowed;
    }

    public CodeBlock getCode() {
        return code;
    }
}
