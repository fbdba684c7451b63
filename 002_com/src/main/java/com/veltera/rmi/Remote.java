package com.veltera.rmi;

/**
 * Marks an interface whose methods can be called from another process (client and server of the
 * thin client); it has no methods of its own.
 */
public interface Remote {
}
