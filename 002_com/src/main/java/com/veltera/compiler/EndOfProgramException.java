/*
 * Checked exception without fields; the Verb constructors here declare it.
 */
package com.veltera.compiler;

public class EndOfProgramException extends Exception {
}
