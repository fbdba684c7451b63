package com.cymevel.cobol.compiler.memory;

import com.cymevel.cobol.compiler.Codepage;

/**
 * Constant bytes kept in the static region; the chunk gets its offset when the literal is added
 * to the literals table.
 */
public class Literal {

    private final Codepage codepage;
    private final byte[] bytes;
    private final SimpleChunk chunk;
    private boolean registered;

    public Literal(Codepage codepage, byte[] bytes) {
        this.codepage = codepage;
        this.bytes = bytes;
        // Offset 0 is a placeholder; LiteralsTable sets the real offset through register.
        this.chunk = new SimpleChunk(Region.STATIC, 0, bytes.length);
    }

    public Codepage getCodepage() {
        return codepage;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public SimpleChunk getChunk() {
        return chunk;
    }

    /**
     * A new, unregistered literal with the bytes from begin to end (exclusive).
     */
    public Literal substring(int begin, int end) {
        // The copy has the same codepage. Out-of-range bounds throw, as Arrays.copyOfRange does.
        return new Literal(codepage, java.util.Arrays.copyOfRange(bytes, begin, end));
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Package-private, so only LiteralsTable places a literal, and only once, since add checks
     * isRegistered first.
     */
    void register(int offset) {
        chunk.place(offset);
        registered = true;
    }

    @Override
    public String toString() {
        // Decodes with the literal's own codepage.
        return new String(bytes, codepage.getCharset());
    }
}
