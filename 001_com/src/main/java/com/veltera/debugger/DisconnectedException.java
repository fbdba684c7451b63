package com.veltera.debugger;

/**
 * Unchecked, so it can cross calls that declare no exceptions.
 */
public class DisconnectedException extends RuntimeException {
private static final String rcsid = "$Id: DisconnectedException.java 13950 2012-05-30 09:11:00Z devuser2 $";
}
