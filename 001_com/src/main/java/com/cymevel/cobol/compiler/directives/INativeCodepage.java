/*
 * JNA interface whose two methods bind the native functions of the same names, each returning an
 * int.
 */
package com.cymevel.cobol.compiler.directives;

import com.sun.jna.Library;

public interface INativeCodepage extends Library {
	
	int GetACP();
	
	int GetOEMCP();
	
}
