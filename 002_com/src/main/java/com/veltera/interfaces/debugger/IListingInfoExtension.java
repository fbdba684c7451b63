package com.veltera.interfaces.debugger;

/**
 * What the debugger reads from a listing (debugger.ListingInfo).
 */
public interface IListingInfoExtension extends IListingInfo {
}
