/*
 * Reads a COBOL source file line by line and turns each raw line into a CobolLine, wrapped with
 * the file path, the line number and the current column limits. How columns are handled depends on
 * state set through directive notifications: onDirectiveChanged sends the subscribed format and
 * tab-stop directives to setSourceFormat and setTabSize, and these change the delimiters and tab
 * replacement that getCobolLine uses for every later line. Until such a notification arrives both
 * delimiters are zero, so no columns are cut and tabs stay as they are. A diagnostic raised while
 * splitting a line is queued and handed out by the next getLine call.
 */
package com.cymevel.cobol.preproc;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.SourceFormat;
import com.cymevel.cobol.compiler.directives.BaseDirective;
import com.cymevel.cobol.compiler.directives.IDirectiveListener;
import com.cymevel.cobol.compiler.directives.SOURCEFORMAT;
import com.cymevel.cobol.compiler.directives.SOURCETABSTOP;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * A cobol source file of INCLUDES/COPYbooks.
 */

public class SourceFile implements IDirectiveListener, Closeable {

    private final File file;
    private final String filepath;
    private final BufferedReader reader;

    /**
     * Counts physical lines read; a queued message reuses the number of the line that caused it,
     * because only reading a line increments this.
     */
    private int lineNumber;
    /**
     * Holds at most one message; getLine drains it before reading further.
     */
    private CobolLine pendingMessage;
    /**
     * One-based column of the indicator area; 0 means there is no indicator column.
     */
    private int commentDelimiter;
    /**
     * Largest number of characters kept after the indicator; 0 turns truncation off.
     */
    private int codeDelimiter;

    private int tabSize;
    private String tabReplacer;
    private Directives directives;
	private boolean[] _subscribedDirectivesFlags = null;

    public File getFile() {
        return file;
    }

    /**
     * FIXED keeps columns 7 to 72, with the indicator in column 7 and 65 characters after it;
     * VARIABLE keeps the indicator column but allows 256 characters after it; any other format has
     * no indicator column and keeps the first 256 characters.
     */
    private void setSourceFormat(SourceFormat sF) {

        switch (sF) {
        case FIXED:
            this.commentDelimiter = 7;
            this.codeDelimiter = 65;
            break;
        case VARIABLE:
            this.commentDelimiter = 7;
            this.codeDelimiter = 256;
            break;
        default:
            this.commentDelimiter = 0;
            this.codeDelimiter = 256;
            break;
       }
    }

    /**
     * A null size turns tab expansion off; otherwise each tab becomes exactly newSize spaces,
     * taken from the front of FixedFactory.SPACES, with no alignment to tab stops.
     */
    private void setTabSize(Integer newSize) {
        if(newSize != null) {
            this.tabSize = newSize;
            this.tabReplacer = new String(FixedFactory.SPACES, 0, newSize.intValue());
        }
        else
            this.tabReplacer = null;
    }

    /**
     * The path is made canonical before opening, so every line reports the canonical path.
     */
    public SourceFile(String filePath, Charset enc) throws IOException {
        this(new File(filePath).getCanonicalFile(), enc);
    }

    public SourceFile(File aFile, Charset enc) throws IOException {

        this.file = aFile;
        this.filepath = file.getAbsolutePath();
        this.reader = new BufferedReader(new InputStreamReader(new FileInputStream(aFile), enc));
        this.lineNumber = 0;

    }


    /**
     * Plain substring(start) throws when start is past the end, so this returns an empty string
     * once start reaches the length.
     */
    private String safeSubstring(String str, int start) {

        if (start < str.length())
            return str.substring(start);
        else
            return "";
    }

    private CobolLine getCobolLine(String line) {

        if (line.length() == 0)
            return CobolLine.EMPTY_LINE;

        // A '*' in the very first character makes the whole line type 0 in every format, before
        // tabs or columns are considered.
        if (line.charAt(0) == '*')
            return new CobolLine(0, safeSubstring(line, 1) );

        if(tabReplacer != null)
            line = line.replace("\t", tabReplacer);

        if (commentDelimiter > 0) {
            // Drops the sequence area: with commentDelimiter 7, columns 1 to 6 go and the
            // indicator becomes character 0.
            line = safeSubstring(line, commentDelimiter - 1);

            if (line.length() == 0)
                return CobolLine.EMPTY_LINE;
        }

        // Example for FIXED: an 80-character line is 74 characters after the cut, which is more
        // than 65, so substring(0,66) keeps the indicator plus 65 characters, that is columns 7 to
        // 72.
        if (codeDelimiter > 0 && line.length()>codeDelimiter)
            if (commentDelimiter > 0)
                line = line.substring(0,codeDelimiter+1);
            else
                line = line.substring(0,codeDelimiter);

        // Type 4 stays for a blank indicator, for an unknown one and when there is no indicator
        // column.
        int lineType = 4;

        if (commentDelimiter > 0) {
            char indicator = line.charAt(0);

            switch (indicator) {

            case '*':
            case '/':
                lineType = 0;
                break;
            case '-':
                lineType = 1;
                break;
            case 'D':
            case 'd':
                lineType = 2;
                break;
            case '$':
                lineType = 3;
                break;
            case ' ':
                /* <SPACE> is the default */
                break;
            default:
                // The line is not dropped: the message is queued and the text goes on as ordinary
                // code.
                this.pendingMessage = new CobolLine(8, Text.UNKNOWN_INDICATOR);

            }

            line = safeSubstring(line, 1);

            // Types 1 and 2 fall through into the return below, unless what follows the indicator
            // is blank.
            switch (lineType) {
            case 1:
            case 2:
                if (line.trim().length() == 0)
                    return CobolLine.EMPTY_LINE;
            case 0:
            case 3:
                return new CobolLine(lineType, line);

            }

        }

        /* second check needed because "      $ IF TEST1=OFF" */

        String trimmedLine = line.trim();

        if (trimmedLine.length() == 0)
            return CobolLine.EMPTY_LINE;

        // A '$' after leading blanks still marks type 3; the '$' and the surrounding blanks are
        // removed.
        if (trimmedLine.charAt(0) == '$')
            return new CobolLine(3, safeSubstring(trimmedLine, 1));

        // Ordinary code keeps its untrimmed text, so column positions are kept.
        return new CobolLine(4, line);

    }

    public CachedCobolLine getLine() throws IOException {


        CobolLine result;
        CachedCobolLine cachedResult;

        // A queued message goes out without reading, so it follows the line that raised it and
        // carries that line's number.
        if (this.pendingMessage != null) {

            cachedResult = new CachedCobolLine(filepath, lineNumber, pendingMessage, commentDelimiter, codeDelimiter);
            this.pendingMessage = null;

        } else {

            String line = this.reader.readLine();

            // At end of file the result is null and lineNumber does not change.
            if (line == null)
                return null;

            result = getCobolLine(line);
            this.lineNumber++;
      
            cachedResult = new CachedCobolLine(filepath, lineNumber, result, commentDelimiter, codeDelimiter);
        }
        return cachedResult;

    }

    @Override
    public void close() throws IOException {
        // The listener's own close runs first, then the reader is closed.
        IDirectiveListener.super.close();
        reader.close();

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
        // The flags array is built on the first call and the same array is returned after that;
        // only the two indices that onDirectiveChanged handles are set.
        if(_subscribedDirectivesFlags == null) {
        	_subscribedDirectivesFlags = new boolean[ 323 ];
        	_subscribedDirectivesFlags[ 287 ] = true;
        	_subscribedDirectivesFlags[ 288 ] = true;
        }

		return _subscribedDirectivesFlags;
	}

    @Override
	public void onDirectiveChanged(BaseDirective directive) {
        switch (directive.getIndex()) {
        case 287:
            setSourceFormat(((SOURCEFORMAT) directive).getFormat());
            break;
        case 288:
            setTabSize(((SOURCETABSTOP) directive).getTabSize());
            break;

        }
	}

}
