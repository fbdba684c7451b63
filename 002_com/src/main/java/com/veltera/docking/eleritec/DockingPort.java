package com.veltera.docking.eleritec;

/**
 * A container components can be docked into; SubComponentProvider makes the child ports of a
 * split port. Nothing in the suite calls a member of it yet.
 */
public interface DockingPort {
}
