package com.veltera.rts;

/**
 * Something COBOL code can hold a handle of; type() tells what kind of thing it is.
 */
public interface Handle {

	int type();
}
