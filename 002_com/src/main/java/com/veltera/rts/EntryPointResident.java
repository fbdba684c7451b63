package com.veltera.rts;

/**
 * Entry point of a RESIDENT program: never cancelled.
 */
public class EntryPointResident extends EntryPoint implements IsResident {

	/**
	 * Being IsResident, this entry point is never cancelled.
	 */
	public EntryPointResident(WithEntryPoints points, int entry) {
		super(points, entry);
	}
}
