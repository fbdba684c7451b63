package com.veltera.rts;

/**
 * A COMP-N item of either flavour.
 */
public interface ICompN {
}
