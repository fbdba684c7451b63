/*
 * Describes a field in one of two ways. It can come from a reflection Field, whose name, type and
 * modifiers are read lazily on first request. Or it can be given a name, type and modifiers
 * directly, optionally tied to a program variable declaration that setUsed marks.
 */
package com.veltera.compiler;

import java.lang.reflect.Field;

public class MyField {
    private Field fld;
    private String         name;
    private MyClass        type;
    private Integer        modifiers;

    private VariableDeclaration vd;
    
    /**
     * A null Field is rejected because the lazy getters read from it.
     */
    public MyField(Field f) {
        this.fld = f;
        if ( this.fld == null )
            throw new NullPointerException();
    }
    public MyField(VariableDeclaration v, int m)
        throws ClassNotFoundException {
        this(v.getNameToken().getCode(), v.getType(), m);
        this.vd = v;
    }
    public MyField(String n, MyClass c, int m) {
        this.name = n;
        this.type = c;
        this.modifiers = new Integer(m);
    }
    public String getName() {
        if ( this.name == null && this.fld != null )
            this.name = this.fld.getName();
        return this.name;
    }
    void setUsed() {
        if ( this.vd != null ) {
            this.vd.setUsed();
        }
    }
    public MyClass getType() {
        if ( this.type == null && this.fld != null )
            this.type = MyClass.getInstance(this.fld.getType());
        return this.type;                                  }
    /**
     * A null modifiers value means not yet read; without a Field it becomes 0.
     */
    public int getModifiers() {
        if ( this.modifiers == null ) {
            if ( this.fld != null )
                this.modifiers = new Integer(this.fld.getModifiers());
            else
                this.modifiers = new Integer(0);
        }
        return this.modifiers.intValue();
    }
}
