package com.veltera.rts;

/**
 * A national (PIC N) item of either flavour.
 */
public interface IPicN {
}
