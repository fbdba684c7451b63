package com.veltera.interfaces.debugger;

public interface IListingInfoExtension extends IListingInfo {
}
