/*
 * An ActionEvent with id 0 and command "gridview" that lets a GridViewListener receive a
 * RemoteRecordAccept through getRRA.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.RemoteRecordAccept;

import java.awt.event.ActionEvent;

/**
 * Event carrying a RemoteRecordAccept from the grid.
 */
public class GridViewEvent extends ActionEvent {
	public final String rcsid = "$Id: GridViewEvent.java 13950 2012-05-30 09:11:00Z dev_user $";
 RemoteRecordAccept rra;

 public GridViewEvent(Object source, RemoteRecordAccept r) {
  super(source, 0, "gridview");
  rra = r;
 }

 public RemoteRecordAccept getRRA() {
  return rra;
 }
}
