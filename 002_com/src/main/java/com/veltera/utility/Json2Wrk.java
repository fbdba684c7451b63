/*
 * Turns a JSON document, read from a URL or else from a local file, into the text of a COBOL
 * free-format copy file. The SAJParser reports the document as SAX-style start, end and character
 * events. The anonymous handler builds from them a tree of Type nodes in which same-named children
 * of one parent share a node, and it records the widest numeric value seen at each path in
 * numericLengths. getCode then walks that tree depth first and emits each node as a level-numbered
 * item named through getCobolName. Names and widths gathered by one generateCopyFile call stay in
 * the fields, so a second call on the same instance starts from them.
 */
package com.veltera.utility;

import com.veltera.rts.RtsUtil;
import com.veltera.rts.SAJParser;
import com.veltera.rts.SAJParser.ElementType;
import com.veltera.rts.SAJParser.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Json2Wrk {
    /**
     * One node of the inferred shape. par is null only for the root, occurs marks a node that
     * repeats, and dummyRoot marks the wrapper made for the outermost element. et is the kind of
     * the last value seen, and components keeps children in first-seen order so the output follows
     * the input.
     */
    private static class Type {
        Type par;
        String name;
        boolean occurs;
        boolean dummyRoot;
        ElementType et;
        Map<String, Type> components = new LinkedHashMap<String, Type>();

        Type(String name) {
            this.name = name;
        }
    }

    private static final String eol = System.getProperty("line.separator", "\n");
    private String uri;
    private String prefix;
    private boolean disambiguate;
    private boolean escapeAnyCharacter;
    private String rootName;
    /**
     * Filled only when disambiguate is set; it holds every name handed out so far, including the
     * count names of repeating items.
     */
    private Set<String> allCobolNames = new HashSet<String>();
    /**
     * Keyed by the dotted path from the root name; each value holds the largest integer-digit
     * count and the largest decimal-digit count over every numeric value at that path.
     */
    private Map<String, int[]> numericLengths = new HashMap<String, int[]>();
    private String headerString;

    public Json2Wrk(String uri, String prefix, boolean disambiguate,
            String rootName, boolean escapeAnyCharacter) {
        this.uri = uri;
        this.prefix = prefix;
        // A null prefix and the value "0" both mean no prefix; the value "1" is kept here and
        // replaced in generateCopyFile by a name derived from the input.
        if (this.prefix==null || "0".equals(this.prefix)) {
            this.prefix = "";
        }
        this.disambiguate = disambiguate;
        this.rootName = rootName;
        this.escapeAnyCharacter = escapeAnyCharacter;
    }

    /**
     * Follows the par links up to the root to build a path such as "json2wrk.order.total", so
     * equal names under different parents get separate entries. The array is created on first use
     * and the same instance is returned afterwards, so callers update it in place.
     */
    private int[] getNumericLength(Type type) {
        String name = type.name;
        for (Type par = type.par; par != null; par = par.par) {
            name = par.name + "." + name;
        }
        int[] lengths = numericLengths.get(name);
        if (lengths == null) {
            lengths = new int[2];
            numericLengths.put(name, lengths);
        }
        return lengths;
    }

    /**
     * Drops the last extension and turns the remaining dots and spaces into underscores, e.g.
     * "sales data.v2.json" becomes "sales_data_v2".
     */
    private String getDefaultPrefix(String uri) {
        int i = uri.lastIndexOf('.');
        if (i>=0) {
            uri = uri.substring(0, i);
        }
        return uri.replace('.', '_').replace(' ', '_');
    }

    public String generateCopyFile() throws IOException, SAXException {
        InputStream is;
        // A string that parses as a URL is opened as one; a MalformedURLException, as for a plain
        // path without a scheme, makes it open as a local file instead.
        try {
            URL url = new URL(uri);
            is = url.openStream();
            if ("1".equals(prefix)) {
                File f = new File(url.getPath());
                prefix = getDefaultPrefix(f.getName());
            }
        } catch (MalformedURLException e) {
            is = new FileInputStream(uri);
            if ("1".equals(prefix)) {
                File f = new File(uri);
                prefix = getDefaultPrefix(f.getName());
            }
        }

        // A one-element array lets the anonymous handler hand back the root node, because the
        // handler cannot assign to a captured local variable directly.
        final Type [] root = new Type[1];
        SAJParser p = new SAJParser(escapeAnyCharacter, true);
        p.parse(new InputStreamReader(is), new Handler() {
            Stack<Type> stack = new Stack<Type>();
            // Name of the element closed most recently; a start under the same parent with this
            // same name is a repeat of that element.
            String prevName;

            public void startElement(String ns, String name, String qName,
                    Attributes attrs) throws SAXException {
                Type type = new Type(name);
                // The first element starts the tree; it is renamed to rootName, or to "json2wrk"
                // when none was given, and is later printed with an empty identified-by name.
                if (stack.isEmpty()) {
                    root[0] = type;
                    root[0].dummyRoot = true;
                    root[0].name = 
                        rootName!=null ? rootName : "json2wrk";
                } else {
                    Type par = stack.peek();
                    Type cur = par.components.get(name);
                    // A child whose name was already seen under this parent reuses that node, so
                    // all occurrences merge into one shape. E.g. for two consecutive "item"
                    // members, the second start finds the node while prevName is "item", so the
                    // node is marked as repeating.
                    if (cur!=null) {
                        type = cur;
                        if (name.equals(prevName)) {
                            type.occurs = true;
                        }
                    } else {
                        type.par = par;
                        par.components.put(name, type);
                    }
                    // A member reported with the namespace "array" repeats even if only one was
                    // seen.
                    if ("array".equals(ns)) {
                        type.occurs = true;
                    }
                }
                stack.push(type);
            }

            public void endElement(String uri, String name, String qName)
            throws SAXException {
                stack.pop();
                prevName = name;
            }

            public void characters(char[] chars, int offset, int length,
                    ElementType et) throws SAXException {
                if (!stack.isEmpty()) {
                    Type type = stack.peek();
                    // Each value overwrites et, so a node whose values differ in kind takes the
                    // kind of the last one.
                    type.et = et;
                    if (et==ElementType.NUMERIC) {
                        String str = new String(chars, offset, length);
                        // Counts the characters before and after the point, e.g. "123.45" has
                        // length 6 and p 3, which gives 3 digits and 6-1-3 = 2 decimals; the
                        // stored pair only grows, so the widest value at this path wins.
                        int p = str.indexOf('.');
                        int digits, dec;
                        if (p>=0) {
                            digits = p;
                            dec = length-1-p;
                        } else {
                            digits = length;
                            dec = 0;
                        }
                        int lengths[] = getNumericLength(type);
                        lengths[0] = Math.max(lengths[0], digits);
                        lengths[1] = Math.max(lengths[1], dec);
                    }
                }
            }

        }, uri);
        is.close();

        StringBuilder out = new StringBuilder();
        // Directives start in column 13, and the data items are written between the switch to free
        // format and the switch back.
        getSpaces(12, out).append(">>SOURCE FORMAT FREE").append(eol);
        if (headerString!=null) {
            out.append(RtsUtil.getCopyHeader("JSON", uri, headerString));
        }
        // root[0] stays null when the parser reported no element, and then only the directives are
        // written.
        if (root[0]!=null) {
            Type type = root[0];
            // A single top-level member that does not repeat becomes the 01 item itself. Otherwise
            // the dummy root wraps everything, so a repeating or multi-member top level still sits
            // under one 01 item.
            if (type.components.size()==1) {
                type = type.components.values().iterator().next();
                if (!type.occurs) {
                    getCode(type, 1, out);
                } else {
                    getCode(root[0], 1, out);
                }
            } else {
                getCode(root[0], 1, out);
            }
        }
        out.append(eol);
        getSpaces(12, out).append(">>SOURCE FORMAT PREVIOUS").append(eol);
        return out.toString();
    }

    /**
     * Indents three spaces for each pair of levels and pads the number to two digits, e.g. level 5
     * gives 6 spaces and then "05 "; the levels used are 1, 3, 5 and so on.
     */
    private void putLevel(int level, StringBuilder out) {
        getSpaces(3*((level-1)/2), out);
        if (level<10) {
            out.append('0');
        }
        out.append(level).append(' ');
    }

    /**
     * Adds the prefix and replaces spaces. With disambiguate, a name already issued gets "-0",
     * then "-1" and so on until it is unused, e.g. a second "id" becomes "id-0", and the result is
     * recorded so later calls avoid it.
     */
    private String getCobolName(String name) {
        name = prefix + name.replace(' ', '_');
        if (disambiguate) {
            int i = 0;
            String cbName = name;
            while (allCobolNames.contains(cbName)) {
                cbName = name + "-" + i++;
            }
            name = cbName;
            allCobolNames.add(name);
        }
        return name;
    }

    /**
     * Writes one item line, then either the leaf's data line two levels deeper or each child at
     * level+2 in first-seen order.
     */
    private void getCode(Type type, int level, StringBuilder out) {
        putLevel(level, out);
        String cobName = getCobolName(type.name);
        out.append(cobName).append(" identified by '");
        // The dummy root has no JSON name, so it is written with an empty name.
        if (!type.dummyRoot) {
            out.append(type.name);
        }
        out.append("'");
        if (type.components.isEmpty() && type.et==ElementType.BOOLEAN) {
            out.append(" is boolean");
        }
        // A repeating item gets a dynamic table whose count field is named through getCobolName,
        // so that field is also prefixed and, when enabled, disambiguated.
        if (type.occurs) {
            out.append(" occurs dynamic capacity "
                    + getCobolName(type.name + "-count"));
        }
        out.append(".").append(eol);
        if (type.components.isEmpty()) {
            // It's a simple type.
            putLevel(level + 2, out);
            out.append(cobName).append("-data pic ");
            // A leaf that never had a value leaves et null, so it is written as any length text.
            if (type.et == null) {
                out.append("x any length.");
            } else switch (type.et) {
                // Uses the widths gathered while parsing, e.g. 3 integer and 2 decimal digits give
                // "9(3)v9(2).", and there is no v part when no value had decimals.
                case NUMERIC:
                    out.append("9(");
                    int l[] = getNumericLength(type);
                    out.append(l[0]).append(")");
                    if (l[1]>0) {
                        out.append("v9(").append(l[1]).append(")");
                    }
                    out.append(".");
                    break;
                case BOOLEAN:
                    out.append("9.");
                    break;
                default:
                    out.append("x any length.");
                    break;
            }
            out.append(eol);
        } else {
            for (Type c : type.components.values()) {
                getCode(c, level+2, out);
            }
        }
    }

    /**
     * Returns the same builder so that calls can be chained.
     */
    private static StringBuilder getSpaces(int nChars, StringBuilder sb) {
        for (int i=0; i<nChars; ++i) {
            sb.append(' ');
        }
        return sb;
    }

    /**
     * Get the header string to be added as header comment in the 
     * generated code.<br>
     * It usually contains the arguments used to invoke the parser.<br>
     */
    public String getHeaderString() {
        return headerString;
    }

    /**
     * Set the header string to be added as header comment in the 
     * generated code.<br>
     * It usually contains the arguments used to invoke the parser.<br>
     */
    public void setHeaderString(String headerString) {
        this.headerString = headerString;
    }
}
