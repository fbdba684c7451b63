/*
 * Command-line entry point that builds a Unit from the arguments, then runs AST creation,
 * transplant and compile in that order, and exits with the unit's status.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.exceptions.COBOLCompilerException;

public class Compiler {

    public static void main(String[] args){
        // Stays -1 when a COBOLCompilerException, such as the usage error for no source files, is
        // caught and printed.
        int exitStatus = -1;
        try {
            exitStatus = new Compiler(args).run();
        } catch (COBOLCompilerException e) {
            System.out.println(e.getMessage());
        }
        System.exit(exitStatus);
    }

    private String[] commandLine;

    public Compiler(String[] commandLine) {
        this.commandLine = commandLine;
    }

    protected int run() {
        Unit unit = new Unit(this.commandLine);
        if(unit.getSourceFilesCount() == 0) {
            throw new COBOLCompilerException(String.format("java %s [DIRECTIVE...] source-file...", Compiler.class.getName()));
        }
        unit.createAst();
        unit.transplant();
        unit.compile();
        return unit.getExitStatus();
    }

}
