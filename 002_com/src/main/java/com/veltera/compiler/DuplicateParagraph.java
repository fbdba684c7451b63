/*
 * A Paragraph subclass with only an empty constructor, adding no behavior.
 */
package com.veltera.compiler;

class DuplicateParagraph extends Paragraph {

    DuplicateParagraph() {
        
    }
}
