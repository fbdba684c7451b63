package com.cymevel.cobol.compiler;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of class fields, keyed by field name.
 */
public class ClassFieldSet {

    /**
     * Returns the field replaced under the same name, or null if the name was new; the new field
     * always wins.
     */
    public ClassField put(ClassField classField) {
        return fields.put(classField.getName(), classField);
    }

    /**
     * Looks up by name only, so the result may be a different object with a different magnitude
     * than the argument.
     */
    public ClassField get(ClassField classField) {
        return fields.get(classField.getName());
    }

    public boolean contains(ClassField classField) {
        return fields.containsKey(classField.getName());
    }

    /**
     * The order of the array follows the hash map and is not the order of insertion.
     */
    public ClassField[] toArray() {
        return fields.values().toArray(new ClassField[0]);
    }

    public int size() {return fields.size();}

    // Private instance variables.

    private Map<String, ClassField> fields = new HashMap<>();
} // public class ClassFieldSet
