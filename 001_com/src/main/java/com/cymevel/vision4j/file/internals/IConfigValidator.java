/*
 * A single-method interface that maps an int to another int through validate.
 */
package com.cymevel.vision4j.file.internals;

public interface IConfigValidator {
    int validate(int val);
}
