/*
 * Renders a token list as an indented Javadoc-style block for generated Java, one " *" line per
 * token; a null list yields an empty string.
 */
package com.veltera.compiler;

public class DocGen {
    public static final String eol = System.getProperty("line.separator",
            "\n");

    public static String getCode(TokenList doc) {
        if (doc == null)
            return "";
        StringBuffer sb = new StringBuffer();
        doc.getFirst();
        sb.append("  /**");
        sb.append(eol);
        for (Token t = doc.getNext(); t != null; t = doc.getNext()) {
            sb.append("   *");
            String str = t.getWord();
            // Each token word loses its first two characters, so a word of length 5 keeps its last
            // 3; shorter words are copied whole.
            int startsWithDot = 2;
            if (str.length() >= startsWithDot) {
                sb.append(str.substring(startsWithDot, str.length()));
            } else {
                sb.append(str);
            }
            sb.append(eol);
        }
        sb.append("   */");
        sb.append(eol);
        return sb.toString();
    }

}
