package com.veltera.interfaces.debugger;

/**
 * An operator of a debugger expression (debugger.Expression.Op).
 */
public interface IExpressionOp {
}
