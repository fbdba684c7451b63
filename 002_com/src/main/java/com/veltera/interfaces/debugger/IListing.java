package com.veltera.interfaces.debugger;

/**
 * The listing of a program under debug (debugger.Listing).
 */
public interface IListing {
}
