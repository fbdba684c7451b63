package com.cymevel.cobol.annotations;

import com.cymevel.cobol.data.Model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The memory model a program was compiled for.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MemoryModel {
    /**
     * Kept at run time so the runtime can read it through reflection.
     */
    Model value();
}
