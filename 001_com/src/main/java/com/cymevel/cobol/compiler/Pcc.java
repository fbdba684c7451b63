/*
 * Entry point that runs Compiler.main with "-zmf" placed before the caller's arguments.
 */
package com.cymevel.cobol.compiler;

public class Pcc {
    public static void main(String[] args) {
        String[] zArgs = new String[args.length + 1];

        zArgs[0] = "-zmf";
        System.arraycopy(args, 0, zArgs, 1, args.length);

        Compiler.main(zArgs);
    }
}
