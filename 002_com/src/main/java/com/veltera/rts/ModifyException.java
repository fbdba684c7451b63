/*
 * Unchecked exception with no message or fields of its own; only its type carries meaning.
 */
package com.veltera.rts;

public class ModifyException extends RuntimeException {
}
