package com.veltera.rts;

/**
 * Interface to be implemented by each Veltera class that provide
 * an accept. The goal of this interface is to being able to reset
 * resources of a blocking accept when a AcceptException is thrown.
 *
 */
public interface AsKill {
	
    /**
     * @param key_value The key status thrown.
     */
	public void kill(int key_value);
}
