package com.veltera.rts;

/**
 * A COMP-X item of either flavour.
 */
public interface ICompX {
}
