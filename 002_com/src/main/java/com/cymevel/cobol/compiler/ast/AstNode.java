/*
 * Base class for every syntax tree node; each node keeps its token, the collector that created it,
 * its parent and its ordered children. push builds the tree: it links parent and child, passes a
 * parent's rejection on to new children, and refuses a second node of any class marked unique.
 * Compilation runs validate and then walk on each node; the default walk visits children in
 * insertion order. The casting and condition helpers emit Declare and Move statements into the
 * code block on top of the collector's code stack.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Code;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.DataCategory;
import com.cymevel.cobol.compiler.DataUsage;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.frontend.CobolParserConstants;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.scope.Scope;
import com.cymevel.cobol.compiler.stmts.CodeBlock;
import com.cymevel.cobol.compiler.stmts.Declare;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.compiler.types.FigurativeConstant;
import com.cymevel.cobol.compiler.types.IntermediateCondition;
import com.cymevel.cobol.compiler.types.IntermediateReference;
import com.cymevel.cobol.compiler.types.NumericLiteral;
import com.cymevel.cobol.compiler.types.StringLiteral;
import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class AstNode implements CobolParserConstants {

    private final Token token;
    private final Collector collector;

    /**
     * Returns the token that was used to generate this node.
     */
    public Token getToken() {
        return token;
    }

    /**
     * Returns the collector that instantiated this node.
     */
    protected Collector getCollector() {
        return collector;
    }

    /**
     * Returns the context used for this compilation.
     */
    protected Context getContext() {
        return collector.getContext();
    }

    /**
     * Returns the scope used for this compilation.
     */
    protected Scope getScope() {
        return collector.getScope();
    }

    protected Code getCode() {
        return collector.getCode();
    }

    /**
     * Set only by reject(); push then marks each child added after that point as rejected too.
     */
    private boolean rejected;

    /**
     * Checks whether this node has been rejected.
     *
     * @return {@code true} if this node has been rejected.
     */
    public boolean isRejected() {
        return rejected;
    }

    /**
     * Set only by push, so a node that push refused, and the root, keep a null parent.
     */
    private AstNode parent;

    /**
     * Returns the parent node.
     */
    public AstNode getParent() {
        return parent;
    }

    private void setParent(AstNode parent) {
        this.parent = parent;
    }

    /**
     * Matches the exact runtime class only, checking the nearest ancestor first; returns null once
     * the root is passed.
     */
    public <T extends AstNode> T findParent(Class<T> clazz) {
        if (parent == null) return null;
        if (parent.getClass().equals(clazz)) return (T) parent;
        return parent.findParent(clazz);
    }

    /**
     * asSubclass throws ClassCastException when the parent is not assignable to clazz; that is
     * caught and the search moves up, so the nearest assignable ancestor wins.
     */
    public <T extends AstNode> T findParentSubclass(Class<T> clazz) {
        if (parent == null) return null;
        try {
            if (parent.getClass().asSubclass(clazz) != null)
                return (T) parent;
        } catch (Exception ignored) {}
        // Further ancestors are matched as subclasses too.
        return parent.findParentSubclass(clazz);
    }

    /**
     * Looks only at direct children and needs an exact class match, unlike findChildren, which
     * also accepts subclasses; returns the first match in insertion order, or null.
     */
    public <T extends AstNode> T findChild(Class<T> clazz) {
        for (AstNode n : children) {
            if (n.getClass().equals(clazz)) return (T) n;
        }
        return null;
    }

    public <T extends AstNode> T[] findChildren(Class<T> clazz) {
        ArrayList<AstNode> list = new ArrayList<>();
        for (AstNode n : children)
            if (clazz.isInstance(n))
                list.add(n);
        return list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }

    /**
     * Depth-first and pre-order: each child is listed before its own matching descendants.
     */
    public <T extends AstNode> T[] findAllChildren(Class<T> clazz) {
        ArrayList<AstNode> list = new ArrayList<>();
        for (AstNode child : children) {
            if (clazz.isInstance(child))
                list.add(child);
            for (AstNode allChild : child.findAllChildren(clazz))
                list.add(allChild);
        }
        return list.toArray((T[]) Array.newInstance(clazz, list.size()));
    }

    /**
     * Created lazily by push and keyed by exact runtime class; it holds only nodes whose
     * isUniqueNode returns true.
     */
    private Map<Class<? extends AstNode>, AstNode> uniqueNodes;

    /**
     * Returns null when no unique node of exactly this class was pushed, including when the map
     * was never created.
     */
    public <T extends AstNode> T getUniqueChild(Class<T> clazz) {
        return (uniqueNodes != null) ? (T) uniqueNodes.get(clazz) : null;
    }

    /**
     * The cast is unchecked, so a wrong type surfaces as a ClassCastException where the result is
     * used.
     */
    public <T extends AstNode> T getChild(int index) {
        return (T) children.get(index);
    }

    public AbstractOperand getChildOperand(int index) {
        return ((AstOperand) children.get(index)).getOperand();
    }

    protected <T extends AstNode> CodeBlock walkAsBranch(Class<T> childType) {
        return walkAsBranch(getUniqueChild(childType));
    }

    protected <T extends AstNode> CodeBlock walkAsBranch(Class<T> childType, int index) {
        return walkAsBranch(tryGetChild(childType, index));
    }

    /**
     * The fresh block is pushed before the walk so that the statements the node generates land in
     * it; when the block has unreachable statements, warning 79 points at its last statement. For
     * a null node the code stack is left alone and null is returned.
     */
    protected CodeBlock walkAsBranch(AstNode node) {
        if (node != null) {
            getCode().push(new CodeBlock(node.getToken()));
            node.walk();
            CodeBlock then = getCode().pop();
            if (then.getUnreachableStatements() > 0)
                consoleWrite(79, then.getLastStatement());
            return then;
        } else {
            return null;
        }
    }

    public <T extends AstNode> T tryGetChild(Class<T> clazz, int index) {
        // An index past the end yields null instead of throwing.
        return (index < children.size()) ? Utils.as(clazz, children.get(index)) : null;
    }

    private ArrayList<AstNode> children;

    public AstNode[] getChildren() {
        // Returns a copy, so changing the array does not change the children.
        return children.toArray(new AstNode[children.size()]);
    }

    public int getChildrenCount() {
        return children.size();
    }

    public boolean isUniqueNode() {
        // Subclasses return true to allow at most one node of their class under the same parent.
        return false;
    }

    public AstNode(Collector collector, Token tk) {
        this.collector = collector;
        // Substituting Token.NULL means getToken never returns null.
        this.token = (tk != null) ? tk : Token.NULL;
        this.children = new ArrayList<>(2);
    }

    public AstNode(Collector collector) {
        this(collector, null);
    }

    protected void reject() {
        this.rejected = true;
    }

    /**
     * Returns false only for a duplicate unique node; that node is rejected, reported with message
     * 9 at its own token, and gets no parent. Every other node is added and returns true.
     */
    public boolean push(final AstNode node) {
        if (node.isUniqueNode()) {
            if (uniqueNodes == null)
                uniqueNodes = new HashMap<>();
            Class<? extends AstNode> key = node.getClass();
            if (uniqueNodes.containsKey(key)) {
                node.reject();
                node.consoleWrite(9, node.getToken());
                return false;
            } else {
                uniqueNodes.put(key, node);
            }
        }
        // Rejection passes on only at push time; children added before reject() keep their own
        // state.
        if (isRejected()) node.reject();
        node.setParent(this);
        children.add(node);
        return true;
    }

    public AstNode pop() {
        // Throws when there are no children; it neither clears the removed node's parent nor its
        // entry in the unique-node map.
        return children.remove(children.size() - 1);
    }

    /* Validation (post-AST-build step).
     * Default does nothing. */

    public void validate() {
    }

    /* Code generation walk. */

    public void walk() {
        for (AstNode child : children) {
            child.walk();
        }
    }

    /* Common code */

    protected AbstractOperand denyPromotion(AbstractOperand term) {
        // Returns the same operand so that calls can be chained.
        if (term instanceof DataItemReference)
            ((DataItemReference) term).getDataItem().denyPromotion();
        return term;
    }

    /**
     * For a promoted target data item, a string literal becomes an unsigned integer literal built
     * from at most its last 38 bytes; a 40-byte literal gives offset 2 and 38 digits. Otherwise
     * the literal is converted to the target's type, magnitude and static size; the original is
     * kept when the target has no static size or when the conversion returns null.
     */
    protected AbstractOperand staticCast(AbstractLiteral from, AbstractOperand to) {
        if (to instanceof DataItemReference
            && ((DataItemReference) to).getDataItem().isPromoted()) {
            if (from instanceof StringLiteral) {
                Literal lit = from.getValue();
                byte[] bytes = lit.getBytes();
                int offset = 0;
                int digits = bytes.length;
                if (digits > 38) {
                    offset = bytes.length - 38;
                    digits = 38;
                }
                return new NumericLiteral(from, lit,
                    new Magnitude(false, digits, 0),
                    CobolBigDecimal.from(false, bytes, offset, digits, 0));
            } else
                return from;
        }
        if (!to.hasStaticSize()) return from;
        Literal lit = from.staticCast(to.getBuiltIn(), to.getMagnitude(), to.getStaticSize());
        if (lit == null) return from;
        // A new converted literal is added to the context's literal list only when it is not
        // registered yet.
        if (!lit.isRegistered())
            getContext().getLiterals().add(lit);
        return new IntermediateReference(from, to.getBuiltIn(), to.getMagnitude(), lit);
    }

    /**
     * When the operand already matches the requested temporary, it is returned and no code is
     * emitted; otherwise a Declare and then a Move into the temporary are added to the current
     * block, and the temporary is returned.
     */
    protected AbstractOperand dynamicCast(AbstractOperand from, BuiltIn toDataUsage, int scalar, Magnitude toMag) {
        IntermediateReference to = new IntermediateReference(from, toDataUsage, toMag, scalar);
        if (from.matches(to)) return from;
        getCode().addStatement(new Declare(from, to))
            .addStatement(new Move(from, from, to));
        return to;
    }

    protected AbstractOperand dynamicCast(AbstractOperand from, BuiltIn toDataUsage, int scalar) {
        return dynamicCast(from, toDataUsage, scalar, null);
    }

    private boolean isNonNumericDisplay(AbstractOperand operand) {
        return !IOperand.isNumeric(operand)
               && (operand.getBuiltIn().is(DataUsage.DISPLAY)
                   || operand.getBuiltIn() == BuiltIn.STRING_LITERAL);
    }

    private boolean isIntegerAny(AbstractOperand operand) {
        return IOperand.isNumeric(operand)
               && !IOperand.isFloatingPoint(operand);
    }

    private BuiltIn getMatchingType() {
        // The alphanumeric type follows the compilation's character set: ASCII or EBCDIC.
        return getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
    }

    // A figurative ZERO against a numeric (numeric-edited too if edited is set) operand stands for the number 0
    protected AbstractOperand numericZero(AbstractOperand operand, AbstractOperand other, boolean edited) {
        // The figurative value is recognised by comparing its bytes with "0" encoded in the
        // compilation codepage.
        Literal zero = new Literal(getContext().getCodepage(), Utils.getBytes("0", getContext().getCodepage()));
        if (operand instanceof FigurativeConstant && IOperand.isNumeric(other)
            && (edited || other.getBuiltIn().getCategory() != DataCategory.NUMERIC_EDITED)
            && Arrays.equals(((AbstractLiteral) operand).getValue().getBytes(), zero.getBytes()))
            return new NumericLiteral(operand, zero, new Magnitude(false, 1, 0), CobolBigDecimal.ZERO);
        return operand;
    }

    protected IntermediateCondition createCondition(Operators op, AbstractOperand lhs, AbstractOperand rhs) {
        // 2 compares numerically, 1 compares as non-numeric display data
        int predicate = 2;
        // The second call sees the already converted left operand.
        lhs = numericZero(lhs, rhs, false);
        rhs = numericZero(rhs, lhs, false);
        // An integer compared with non-numeric display data is cast to alphanumeric with one
        // position per digit; a 5-digit integer becomes 5 characters.
        if (isNonNumericDisplay(lhs) && isIntegerAny(rhs))
            rhs = dynamicCast(rhs, getMatchingType(), rhs.getMagnitude().getDigits());
        else if (isIntegerAny(lhs) && isNonNumericDisplay(rhs))
            lhs = dynamicCast(lhs, getMatchingType(), lhs.getMagnitude().getDigits());
        // A figurative constant stands for as many of its characters as the other side holds, as in MOVE
        if (rhs instanceof FigurativeConstant && isNonNumericDisplay(lhs))
            rhs = staticCast((AbstractLiteral) rhs, lhs);
        else if (lhs instanceof FigurativeConstant && isNonNumericDisplay(rhs))
            lhs = staticCast((AbstractLiteral) lhs, rhs);
        // The comparison is non-numeric only when both sides, after these conversions, are
        // non-numeric display data.
        if (isNonNumericDisplay(lhs) && isNonNumericDisplay(rhs))
            predicate = 1;

        return new IntermediateCondition(getToken(), op, predicate, new AbstractOperand[]
            {lhs, rhs});
    }

    /* Output, error collection */

    protected void consoleWrite(final String message) {
        getContext().getConsole().write(message);
    }

    protected void consoleWrite(final CompilerMessage msg) {
        getContext().getConsole().write(msg);
    }

    protected void consoleWrite(int messageCode, ISourceReference source, Object... args) {
        // Wraps the code, source position and arguments in a CompilerMessage and sends it to the
        // context console.
        consoleWrite(new CompilerMessage(messageCode, source, args));
    }

    /* UNSUPPORTED FEATURES MARKER. */

    protected void unsupportedFeature(final ISourceReference term) {
        // Reports message 6 at the given source position.
        consoleWrite(6, term);
    }

    protected static COBOLCompilerException unexpectedTokenException(Token tk) {
        // Returns the exception rather than throwing it, so callers write throw themselves;
        // message 2 carries the token image.
        return new COBOLCompilerException(new CompilerMessage(2, tk, tk.image));
    }

    protected static COBOLCompilerException userNameNotUniqueException(Token tk) {
        return new COBOLCompilerException(new CompilerMessage(36, tk, tk.image));
    }

    /* Conversion to string */

    @Override
    public String toString() {
        Token tk = getToken();
        // Nodes without a real token print as their class name in angle brackets.
        if (tk == null || tk == Token.NULL)
            return toStringNoImage();
        return tk.image;
    }

    public String toStringNoImage() {
        return "<" + getClass().getSimpleName() + ">";
    }
}
