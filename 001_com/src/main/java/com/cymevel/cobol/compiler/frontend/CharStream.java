package com.cymevel.cobol.compiler.frontend;

import java.io.IOException;

/**
 * The character source the token manager reads from.
 */
public interface CharStream {

    /**
     * Only readChar and BeginToken declare IOException, so only their callers must handle it.
     */
    char readChar() throws IOException;

    void backup(int amount);

    char BeginToken() throws IOException;

    String GetImage();

    char[] GetSuffix(int len);

    void Done();

    int getBeginLine();

    int getBeginColumn();

    int getEndLine();

    int getEndColumn();
}
