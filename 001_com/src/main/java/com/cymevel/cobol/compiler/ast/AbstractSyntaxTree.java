package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Console;
import com.cymevel.cobol.exceptions.COBOLCompilerException;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract syntax tree (AST), in which each node denotes an unresolved construct.
 * The parser creates nodes in the tree using the linear sequence of tokens from the lexer.
 */

public class AbstractSyntaxTree {
    private static final boolean AST_TO_CONSOLE = false;

    private Console console;
    private @Getter AstNode currentNode;
    private final ArrayList<AstNode> stack = new ArrayList<>();
    private List<AstCobolProgram> modules = new ArrayList<>(3);
    private int indent = 0;

    public Console getConsole() {
        return console;
    }

    public AstCobolProgram[] getModules() {
        return modules.toArray(new AstCobolProgram[modules.size()]);
    }

    public AbstractSyntaxTree(Console console) {
        this.console = console;
    }

    public void debugWriteConsole(Object... objects) {
    }

    /**
     * Attaches a node under the current node and makes it current. Postfix operands are popped from
     * the current node and pushed, in their original order, onto the operator node, which takes
     * their place in the current node.
     */
    @SuppressWarnings("unchecked")
    public <T extends AstNode> T open(T node) {
        if (node instanceof AstOperand) {
            AstOperand subtree = (AstOperand) node;
            // An operand node needs an enclosing node to take its postfix operands from.
            if (currentNode == null) {
                throw new COBOLCompilerException("Internal error, invalid AST structure");
            }
            int rank = subtree.getPostfixRank();
            if (rank > 0) {
                AstNode postfixOperands[] = new AstNode[rank];
                // Filling from the end keeps left-to-right order: with rank 2, the last child
                // popped goes to index 1 and the one before it to index 0.
                while (rank > 0) {
                    postfixOperands[--rank] = currentNode.pop();
                }
                for (AstNode postfixOperand : postfixOperands) {
                    if (!(postfixOperand instanceof AstOperand)) {
                        throw new COBOLCompilerException("Internal error, invalid expression");
                    }
                    subtree.push(postfixOperand);
                }
            }
        }
        // The old current node is saved so close() can restore it; a root node has no parent and
        // nothing is saved.
        if (currentNode != null) {
            stack.add(currentNode);
            currentNode.push(node);
        }
        currentNode = node;
        return node;
    }

    /**
     * Restores the previous current node. Returns the closed node once validated, or null if it
     * was rejected. Calling it with no open node fails on a null current node.
     */
    @SuppressWarnings("unchecked")
    public <T extends AstNode> T close() {
        AstNode closingNode = currentNode;
        int size = stack.size();
        currentNode = (size > 0) ? stack.remove(size - 1) : null;
        if (!closingNode.isRejected()) {
            closingNode.validate();
            // A node closed with nothing left on the stack is a top-level program and is recorded
            // as a module; it must be an AstCobolProgram or the cast fails.
            if (currentNode == null) { //self-contained PROGRAM-ID
                modules.add((AstCobolProgram) closingNode);
            }
            return (T) closingNode;
        }
        return null;
    }

    /**
     * Adds a leaf node: it is opened and closed at once, so it gets validated right away.
     */
    public <T extends AstNode> T push(T node) {
        open(node);
        return close();
    }

    @Override
    public String toString() {
        return "abstract-syntax-tree";
    }

}
