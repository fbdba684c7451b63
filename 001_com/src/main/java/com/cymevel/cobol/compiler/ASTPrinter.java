/*
 * Writes a parsed syntax tree to a file as either indented XML or a one-line Graphviz DOT graph.
 * print picks the format, then a recursive walk visits each module and its children in order. The
 * XML walk shares the xmlIndent field, which is reset at the start of each XML print. The DOT walk
 * shares dotCluster, which is never reset, so subgraph names stay distinct across repeated prints
 * to the same stream. Call close when printing is done to release the file.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.ast.AbstractSyntaxTree;
import com.cymevel.cobol.compiler.ast.AstCobolProgram;
import com.cymevel.cobol.compiler.ast.AstIgnoredNode;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.directives.SYNTAXTREE;
import com.cymevel.cobol.preproc.FixedFactory;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.PrintStream;

public class ASTPrinter implements Closeable {

    private long dotCluster = 0L;
    private int xmlIndent = 0;

    private PrintStream printStream;

    public ASTPrinter(String fileName) throws FileNotFoundException {
        printStream = new PrintStream(fileName);
    }

    @Override
    public void close() {
        printStream.close();
    }

    /**
     * Any other format value writes nothing, because the switch has no default.
     */
    public void print(AbstractSyntaxTree ast, SYNTAXTREE.SyntaxFormats format) {
        switch (format) {
            case Xml:
                printXml(ast);
                break;
            case Dot:
                printDot(ast);
                break;
        }
    }

    private void printXml(AbstractSyntaxTree ast) {
        xmlIndent = 0;

        printStream.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?> ");
        for (AstCobolProgram m : ast.getModules()) {
            printXmlTree(m);
        }
    }

    private void printXmlTree(AstNode tree) {
        // FixedFactory.SPACES must be at least xmlIndent long; for example, a node three levels
        // deep gets 6 spaces.
        String spc = new String(FixedFactory.SPACES, 0, xmlIndent);

        String nodeName = tree.getClass().getSimpleName();
        String value = tree.toString();
        String valueNoImage = tree.toStringNoImage();
        final boolean hasChildren = tree.getChildrenCount() > 0;
        if (hasChildren) {
            // Node text is written only when it is non-empty and differs from toStringNoImage;
            // otherwise only the tag is printed.
            if (value != null && value.length() != 0 && !value.equals(valueNoImage)) {
                printStream.println(spc + openXmlNone(nodeName) + SimpleXmlEscape(value));
            } else {
                printStream.println(spc + openXmlNone(nodeName));
            }
            // The indent is raised for the children and restored afterwards, so sibling elements
            // line up with each other.
            xmlIndent += 2;
            for (AstNode node : tree.getChildren()) {
                printXmlTree(node);
            }
            xmlIndent -= 2;
            printStream.println(spc + closeXmlNone(nodeName));
        } else {
            if (value != null && value.length() != 0 && !value.equals(valueNoImage)) {
                printStream.println(spc + openXmlNone(nodeName) + SimpleXmlEscape(value) + closeXmlNone(nodeName));
            } else {
                printStream.println(spc + emptyXmlNone(nodeName));
            }
        }
    }

    private static String openXmlNone(String nodeName) {
        return "<" + nodeName + ">";
    }

    private static String closeXmlNone(String nodeName) {
        return "</" + nodeName + ">";
    }

    private static String emptyXmlNone(String nodeName) {
        return "<" + nodeName + " />";
    }

    /**
     * The ampersand is replaced first so the entities added later are not escaped again; for
     * example, "a<b" becomes "a&lt;b", not "a&amp;lt;b".
     */
    private static String SimpleXmlEscape(String plain) {
        String ret = plain;
        ret = ret.replace("&", "&amp;");
        ret = ret.replace("<", "&lt;");
        ret = ret.replace(">", "&gt;");
        ret = ret.replace("\"", "&quot;");
        ret = ret.replace("'", "&apos;");
        return ret;
    }


    private void printDot(AbstractSyntaxTree ast) {
        // An undirected graph with box-shaped nodes; all of it is printed without line breaks.
        printStream.print("graph{node[shape=box];");
        for (AstCobolProgram m : ast.getModules()) {
            printDotTree(m);
        }
        printStream.print("}");
    }

    private void printDotTree(AstNode tree) {
        // The counter goes up for every node, but only nodes with children emit a cluster, so
        // cluster numbers may skip values.
        dotCluster++;

        printDotLink(tree);

        final boolean hasChildren = tree.getChildrenCount() > 0;
        if (hasChildren) {
            // Each parent's children are grouped in an invisible cluster subgraph.
            printStream.print("subgraph cluster_" + dotCluster + "{style=invis;");
            for (AstNode node : tree.getChildren()) {
                printDotTree(node);
            }
            printStream.print("};");
        }
    }

    private void printDotLink(AstNode node) {
        // Nodes are named by their identity hash code. A node with a parent first emits an edge
        // from the parent's name; the root emits none.
        AstNode parent = node.getParent();
        if (parent != null) {
            printStream.print("{");
            printStream.print(System.identityHashCode(parent));
            printStream.print("}--");
        }

        String attr;
        if (node instanceof AstOperand) {
            attr = "color=slategray;fontcolor=slategray";
        } else if (node instanceof AstIgnoredNode) {
            attr = "color=gray60;fontcolor=gray60;style=dashed";
        } else {
            attr = "color=gray20;fontcolor=gray20";
        }

        printStream.print("{");
        printStream.print(System.identityHashCode(node));
        printStream.print("[");
        printStream.print(attr);
        printStream.print(";label=\"");
        if (node.toString() == null) {
            printStream.print("<null>");
        } else {
            // Double quotes become single quotes so the label stays inside its quoted string.
            printStream.print(node.toString().replace('"', '\''));
        }
        // The trailing attribute list colors the edge drawn from the parent.
        printStream.print("\"]}[color=gray80];");
    }
}
