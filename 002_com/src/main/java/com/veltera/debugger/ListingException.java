/*
 * Checked exception carrying only a message; the file-based Listing constructor declares it.
 */
package com.veltera.debugger;

public class ListingException extends Exception
{
    ListingException(String msg)
    {
        super(msg);
    }
}
