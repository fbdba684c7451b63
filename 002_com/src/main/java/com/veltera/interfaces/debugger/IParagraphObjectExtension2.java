package com.veltera.interfaces.debugger;

/**
 * A paragraph in a debugger response (debugger.ParagraphObject).
 */
public interface IParagraphObjectExtension2 {
}
