package com.cymevel.cobol.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The coded character set a program was compiled with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CCSID {
    /**
     * Kept at run time so the runtime can read it through reflection.
     */
    int value();
}
