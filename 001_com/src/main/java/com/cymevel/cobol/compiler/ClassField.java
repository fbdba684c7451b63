/*
 * Holds a class field's name and magnitude, which have no setters and stay as constructed, and two
 * flags recording whether a getter and a setter have been declared for it.
 */
package com.cymevel.cobol.compiler;

public class ClassField {

    // Properties.

    public String getName() {return name;}

    public Magnitude getMagnitude() {return magnitude;}

    public boolean isGetterDeclared() {return getterDeclared;}

    public void setGetterDeclared(boolean getterDeclared) {this.getterDeclared = getterDeclared;}

    public boolean isSetterDeclared() {return setterDeclared;}

    public void setSetterDeclared(boolean setterDeclared) {this.setterDeclared = setterDeclared;}

    // Constructor.

    public ClassField(String name, Magnitude magnitude) {
        this.name = name;
        this.magnitude = magnitude;
    }

    // Private instance variables.

    private String name;
    private Magnitude magnitude;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean getterDeclared = false;
    private boolean setterDeclared = false;
} // public class ClassField
