/*
 * Declares adding an EfdHint and reading a hint counter, for types that collect hints.
 */
package com.veltera.compiler;

/**
 * EfdHintContainer.
 */
public interface EfdHintContainer {

    public void addHint(EfdHint efdHint);

    public int getHintCounter();
}
