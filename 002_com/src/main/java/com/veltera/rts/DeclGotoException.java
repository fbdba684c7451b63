/*
 * Checked exception that carries an int, parNum, given at construction.
 */
package com.veltera.rts;

public class DeclGotoException extends Exception {
  public int parNum;
  public DeclGotoException(int par) { parNum = par; }
}
