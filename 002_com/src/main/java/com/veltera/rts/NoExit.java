package com.veltera.rts;

/**
 * Set in VelteraSystem while STOP RUN must not end the JVM (programs called from Java).
 */
public class NoExit {
}
