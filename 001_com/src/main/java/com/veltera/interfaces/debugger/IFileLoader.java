package com.veltera.interfaces.debugger;

/**
 * The program loader can implement this interface to convert a Cobol file name into
 * its absolute path.
 */
public interface IFileLoader {
/**
 * Implementations turn a COBOL file name into an absolute path.
 */
public static final String rcsid = "$Id: IFileLoader.java 20771 2015-11-06 10:33:12Z devuser1 $";

/**
 * Retrieves the absolute path of a Cobol program
 * @param fileName
 */
public String getAbsolutePath(String fileName);

}
