package com.veltera.rts;

/**
 * An alphanumeric-edited item of either flavour.
 */
public interface IPicAlphaEdit extends ICobolVar {
}
