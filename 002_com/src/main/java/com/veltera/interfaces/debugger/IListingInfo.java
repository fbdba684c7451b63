package com.veltera.interfaces.debugger;

/**
 * What the debugger reads from a listing.
 */
public interface IListingInfo {
}
