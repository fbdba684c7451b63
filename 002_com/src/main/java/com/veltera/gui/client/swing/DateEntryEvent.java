/*
 * Event that carries the DateEntry that raised it and an optional new date; the one-argument
 * constructor leaves the date null.
 */
package com.veltera.gui.client.swing;

import java.util.Date;
import java.util.EventObject;

public class DateEntryEvent extends EventObject 
{
	private DateEntry dateEntry;
	private Date newDate;
	
	public DateEntryEvent(DateEntry source)
	{
		this(source, null); 
	}
	public DateEntryEvent(DateEntry source, Date newDate)
	{
		super(source);
		this.dateEntry = source;
		this.newDate = newDate;
	}
	
	public DateEntry getDateEntry()
	{
		return dateEntry;
	}
	
	public Date getNewDate()
	{
		return newDate;
	}
}
