package com.cymevel.cobol.compiler.emitters.jvm;

/**
 * A Java statement label in the generated code; toString yields the name, so it can be written
 * as "label:" or "break label".
 */
public class Label {
    private final String name;

    public Label(String name) {
        // The name is emitted as given, so it must be a valid Java identifier.
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
