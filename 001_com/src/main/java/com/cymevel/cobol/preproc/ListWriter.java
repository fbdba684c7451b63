/*
 * Writes the listing file, one line per CobolLine. Types 6, 8 and 9 become labelled comment lines.
 * All other types are numbered with a six-digit counter and an indicator character. Every string
 * written through write(String) is cut to listWidth, which follows the LISTWIDTH directive through
 * the IDirectiveListener callbacks registered in the constructor.
 */
package com.cymevel.cobol.preproc;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.directives.BaseDirective;
import com.cymevel.cobol.compiler.directives.IDirectiveListener;
import com.cymevel.cobol.compiler.directives.LISTWIDTH;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class ListWriter extends BufferedWriter implements IDirectiveListener {

    /**
     * Set only in onDirectiveChanged; longer output is truncated to this many characters.
     */
    private int listWidth;
    private int lineCounter = 0;
    private final StringBuilder lineBuilder = new StringBuilder();

    private Directives directives;
    private boolean[] _subscribedDirectivesFlags = null;

    public ListWriter(String listPath, Directives directives) throws IOException {
        super(new FileWriter(listPath));
        registerListener(directives);
    }

    @Override
    public void write(String out) throws IOException {
        int len = out.length();
        if (len > listWidth) {
            out = out.substring(0, listWidth);
        }

        super.write(out);
    }

    public void write(CobolLine cLine) throws IOException {
        lineBuilder.setLength(0);

        final int type = cLine.getType();

        // The preprocessors emit types 6, 8 and 9 for COPY, warning and error lines; these lines
        // are not numbered.
        switch (type) {
            case 6:
                lineBuilder.append("      * [COPY] ");
                lineBuilder.append(cLine.getText());
                write(lineBuilder.toString());
                newLine();
                break;

            case 8:
                lineBuilder.append("      * [WARNING] ");
                lineBuilder.append(cLine.getText());
                write(lineBuilder.toString());
                newLine();
                break;

            case 9:
                lineBuilder.append("      * [ERROR] ");
                lineBuilder.append(cLine.getText());
                write(lineBuilder.toString());
                newLine();
                break;

            default:

                // Numbers run from 1 to 999999 and then restart at 1.
                if (lineCounter >= 999999) {
                    lineCounter = 0;
                }

                ++lineCounter;

                // Example: the third numbered line, of type 0 with text X, is written as five
                // blanks, 3, '*', X.
                lineBuilder.append(String.format("%6d", lineCounter));

                switch (type) {
                    case 0:
                        lineBuilder.append('*');
                        break;

                    case 1:
                        lineBuilder.append('-');
                        break;

                    case 2:
                        lineBuilder.append('D');
                        break;

                    case 3:
                        lineBuilder.append('$');
                        break;

                    default:
                        lineBuilder.append(' ');
                        break;
                }

                lineBuilder.append(cLine.getText());
                write(lineBuilder.toString());
                newLine();

        }
    }

    @Override
    public Directives getDirectives() {
        return directives;
    }

    @Override
    public void setDirectives(Directives directives) {
        this.directives = directives;
    }

    @Override
    public boolean[] getSubscribedDirectivesFlags() {
        if (_subscribedDirectivesFlags == null) {
            // Indexed by directive index. Only LISTWIDTH at 179 is requested, and
            // onDirectiveChanged handles only that index.
            _subscribedDirectivesFlags = new boolean[323];
            // directive 179: LISTWIDTH
            _subscribedDirectivesFlags[179] = true;
        }
        return _subscribedDirectivesFlags;
    }

    @Override
    public void onDirectiveChanged(BaseDirective directive) {
        switch (directive.getIndex()) {
            case 179: {
                listWidth = ((LISTWIDTH) directive).getWidth();
                break;
            }
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        // The writer is closed first, then the listener's own close runs.
        IDirectiveListener.super.close();
    }

}
