package com.cymevel.cobol.compiler;

import com.cymevel.cobol.rununit.Environment;

import java.io.File;
import java.math.BigInteger;
import javax.lang.model.SourceVersion;

/**
 * Static helpers for strings, paths, hexadecimal values and Java names.
 */
public final class Utils {

    public static final char SEPARATOR = File.separatorChar;

    private Utils() {
    }

    /* Strings */

    /**
     * Writes s as a Java string literal, with quotes and escapes.
     */
    public static String quoteString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 32 || c > 126)
                        sb.append(String.format("\\u%04x", (int) c));
                    else
                        sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /**
     * Removes the quotes (' or ") around a COBOL literal and turns each doubled quote inside it
     * into one. Text without surrounding quotes is returned unchanged.
     */
    public static String unquoteString(String s) {
        // Null and strings shorter than two characters are returned as they are.
        if (s == null || s.length() < 2) return s;
        char q = s.charAt(0);
        if ((q != '"' && q != '\'') || s.charAt(s.length() - 1) != q) return s;
        String d = String.valueOf(q);
        // Example: 'it''s' gives it's.
        return s.substring(1, s.length() - 1).replace(d + d, d);
    }

    public static byte[] getBytes(String s, Codepage codepage) {
        return s.getBytes(codepage.getCharset());
    }

    /**
     * Checked cast: null when o is not an instance of clazz.
     */
    public static <T> T as(Class<T> clazz, Object o) {
        // A null o is never an instance, so it gives null.
        return clazz.isInstance(o) ? clazz.cast(o) : null;
    }

    /* Paths */

    public static String pathMerge(String dir, String name) {
        // A null or empty dir gives the name alone.
        if (dir == null || dir.isEmpty()) return name;
        return new File(dir, name).getPath();
    }

    /**
     * File name without directory and extension.
     */
    public static String basename(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole: ".profile" stays ".profile".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Extension of the file name, without the dot; empty when there is none.
     */
    public static String getExtension(String fileName) {
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        // Only the last extension is returned: "a.tar.gz" gives "gz", and ".profile" gives "".
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    public static boolean isValidFile(File file) {
        return file.isFile() && file.canRead();
    }

    public static boolean isValidFile(String fileName) {
        return isValidFile(new File(fileName));
    }

    public static boolean isValidDirectory(String dir) {
        return dir != null && !dir.isEmpty() && new File(dir).isDirectory();
    }

    /**
     * Splits a list of paths on the platform path separator, dropping empty entries.
     */
    public static String[] splitPaths(String paths) {
        // The separator is quoted because the split takes a regular expression. Entries are
        // trimmed before empty ones are dropped.
        return java.util.Arrays.stream(paths.split(java.util.regex.Pattern.quote(File.pathSeparator)))
                .map(String::trim).filter(p -> !p.isEmpty()).toArray(String[]::new);
    }

    public static boolean isWindows() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
    }

    /* Numbers */

    public static String intToHex(int i) {
        return Integer.toHexString(i);
    }

    public static int hexToInt(String hex) {
        // Parsed as a long, then cast, so up to eight digits fit: "ffffffff" gives -1.
        return (int) Long.parseLong(stripQuotes(hex), 16);
    }

    /**
     * Decimal text of a hexadecimal number.
     */
    public static String hexToDec(String hex) {
        // BigInteger takes any number of digits.
        return new BigInteger(stripQuotes(hex), 16).toString();
    }

    /**
     * Callers pass the image after its prefix (H" or X'), so a quote may be left at either end.
     */
    private static String stripQuotes(String hex) {
        // Removes at most one quote at each end: 1F" gives 1F.
        return hex.replaceAll("^[\"']|[\"']$", "");
    }

    /**
     * Two hexadecimal digits per byte; an odd count is an error.
     */
    public static byte[] hexToByteArray(String hex) {
        if (hex.length() % 2 != 0)
            throw new NumberFormatException("Odd number of hexadecimal digits: " + hex);
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++)
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return result;
    }

    public static int toInt(String s) {
        // Surrounding blanks are trimmed before parsing.
        return Integer.parseInt(s.trim());
    }

    /* Java names */

    public static String translateToValidJavaIdentifier(String name) {
        return Environment.translateToValidJavaIdentifier(name);
    }

    public static boolean badJavaIdentifier(String name) {
        // isName also accepts dotted qualified names such as a.b, and rejects keywords.
        return !SourceVersion.isName(name);
    }
}
