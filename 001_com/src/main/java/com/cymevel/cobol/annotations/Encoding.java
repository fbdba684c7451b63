package com.cymevel.cobol.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Java charset name of the program's character set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Encoding {
    /**
     * Kept at run time so the runtime can read it through reflection.
     */
    String value();
}
