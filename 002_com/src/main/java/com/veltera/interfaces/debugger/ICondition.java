package com.veltera.interfaces.debugger;

/**
 * A breakpoint or monitor condition (debugger.Condition).
 */
public interface ICondition {
}
