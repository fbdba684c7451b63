package com.cymevel.cobol.rununit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * The run unit's console: DISPLAY writes to standard output, ACCEPT reads standard input.
 */
public final class Console {

    private static final PrintStream OUT = System.out;
    private static BufferedReader in;

    private Console() {
    }

    public static void write(Object text) {
        OUT.print(text);
        // Flushed on every write so DISPLAY output shows before a following ACCEPT blocks.
        OUT.flush();
    }

    public static void writeLine(Object text) {
        OUT.println(text);
        OUT.flush();
    }

    public static void newLine() {
        OUT.println();
        OUT.flush();
    }

    /**
     * @return the next line of standard input, null at its end
     */
    public static synchronized String readLine() {
        try {
            // One reader is kept for good, because a new one would lose input already buffered.
            // The method is synchronized so only one is ever made.
            if (in == null)
                in = new BufferedReader(new InputStreamReader(System.in));
            return in.readLine();
        } catch (IOException e) {
            // A read error is treated like end of input.
            return null;
        }
    }
}
