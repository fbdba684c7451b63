package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.util.ArrayList;

/**
 * This class is the intermediate code container. All the intermediate code produced by the front-end targets to this
 * class. When compilation completes, the target code will be transformed in the corresponding code for the target
 * platform. To the intermediate code execution engine, this class represents the stack of
 * pending instructions to be executed.
 */
public class TargetCode<T extends TargetCodeSnippet> extends Payload {
    private final StringBuilder codeBuffer;
    private final ArrayList<T> evaluationStack;

    public TargetCode() {
        codeBuffer = new StringBuilder();
        evaluationStack = new ArrayList<>(50);
    }

    /**
     * Add the code to the evaluation stack, or to the buffer.
     *
     * @param code the code to add.
     * @param toStack true to push on the evaluation stack, false to append to the buffer.
     */
    public void push(T code, boolean toStack) {
        // The buffer receives the snippet's toString, which is only its code text; the type,
        // magnitude and source position are dropped.
        if(toStack) evaluationStack.add(code);
        else codeBuffer.append(code);
    }

    /**
     * Retrieve the code from the evaluation stack.
     *
     * @return the last appended string.
     * @throws COBOLCompilerException if this object is empty.
     */
    public T pop() {
        int size = evaluationStack.size();
        // Popping an empty stack is an internal compiler error, so emitters must push exactly what
        // they later pop.
        if(size == 0) throw new COBOLCompilerException("Internal error, evaluation stack negative");
        return evaluationStack.remove(size - 1);
    }

    /**
     * Returns the last appended string snippet without removing it from the stack.
     *
     * @return the last added string snippet.
     */
    public T peek() {
        return peek(0);
    }

    /**
     * Returns the string snippet backwards without removing it from the stack.
     *
     * @return the backward string snippet.
     */
    public T peek(int backward) {
        // A backward value of 0 selects the top entry and -1 the one below it; for example, with
        // size 3, peek(-1) returns index 1. A positive value gives an index past the top and fails
        // in ArrayList.get.
        int index = evaluationStack.size() + backward - 1;

        // Negative indexes are rejected here with a compiler error rather than an index exception.
        if(index < 0) throw new COBOLCompilerException("Internal error, evaluation stack negative");
        return evaluationStack.get(index);
    }

    /**
     * Counts characters in the buffer, not entries; use evaluationStackSize for the stack depth.
     */
    public int size() {
        return codeBuffer.length();
    }

    public int evaluationStackSize() {
        return evaluationStack.size();
    }

    @Override
    public String toString() {
        return codeBuffer.toString();
    }
}
