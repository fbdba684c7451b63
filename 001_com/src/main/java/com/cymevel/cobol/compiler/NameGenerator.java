/*
 * Hands out successive names made of a prefix, '$' unless given, then letters counting a to z and
 * then A to Z in each position. For example $Z is followed by $aa, $aZ by $ba, and $ZZ by $aaa,
 * with names growing up to eleven characters.
 */
package com.cymevel.cobol.compiler;

public class NameGenerator {

    private char[] name = {'$', 'a', 'a', 'a', 'a', 'a', 'a', 'a', 'a', 'a', 'a'};
    private int length = 2;

    public NameGenerator() {
    }

    public NameGenerator(char prefix) {
        name[0] = prefix;
    }

    private boolean next(int i) {
        if (i > 0) {
            if (name[i] == 'z')
                name[i] = 'A';
            else if (name[i] == 'Z') {
                if (next(i - 1))
                    name[i] = 'a';
            } else
                name[i]++;

            return true;
        } else {
            if (length < name.length) {
                length++;
                return true;
            }

            return false;
        }
    }

    public String next() {

        String n = new String(name, 0, length);

        next(length - 1);

        return n;
    }

}
