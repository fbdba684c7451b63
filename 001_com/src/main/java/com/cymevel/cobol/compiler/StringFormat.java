package com.cymevel.cobol.compiler;

/**
 * A Java-source template: each {?} is replaced, in order, by the next argument.
 */
public class StringFormat {

    private static final String PLACEHOLDER = "{?}";

    private final String template;
    private final String[] parts;

    public StringFormat(String template) {
        this.template = template;
        // Limit -1 keeps trailing empty parts, so a placeholder at the end still counts: "a{?}"
        // gives 2 parts, 1 argument.
        this.parts = template.split("\\{\\?\\}", -1);
    }

    public int getArgumentsCount() {
        return parts.length - 1;
    }

    public String format(Object... args) {
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            // A missing argument leaves its placeholder in place.
            sb.append(args != null && i - 1 < args.length ? String.valueOf(args[i - 1]) : PLACEHOLDER);
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return template;
    }
}
