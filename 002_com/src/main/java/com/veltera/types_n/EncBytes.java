package com.veltera.types_n;

/**
 * The character bytes of com.veltera.types.EncBytes, for the Memory based pictures.
 */
public interface EncBytes extends com.veltera.types.EncBytes {
}
