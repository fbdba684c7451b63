package com.veltera.rts;

/**
 * A DBCS (PIC G) item of either flavour.
 */
public interface IPicG {
}
