/*
 * A checked exception with no fields or message, declared by the DateEntryListener callbacks.
 */
package com.veltera.gui.client.swing;

public class DateEntryVetoException extends Exception 
{
}
