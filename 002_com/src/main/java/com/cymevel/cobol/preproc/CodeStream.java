/*
 * Feeds a token scanner the characters of a COBOL source and of the files it copies, one character
 * at a time, with a line, column and file name for each. fillBuffer pulls lines from the active
 * CobolPreprocessor. SET directives change the directive settings. A COPY line pushes the current
 * preprocessor onto sourceStack and starts one for the copied file, which is popped again when
 * that file is exhausted. BUFFER lines are appended, with a line feed, to a circular character
 * buffer. readChar, backup, BeginToken, GetImage and GetSuffix read that buffer through offset,
 * mark and readAgain, while fillBuffer grows, compacts or wraps it around the token start held in
 * mark.
 */
package com.cymevel.cobol.preproc;

import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.Console;
import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.directives.BaseDirective;
import com.cymevel.cobol.compiler.directives.CLIST;
import com.cymevel.cobol.compiler.directives.COPYEXT;
import com.cymevel.cobol.compiler.directives.IDirectiveListener;
import com.cymevel.cobol.compiler.directives.LIST;
import com.cymevel.cobol.compiler.directives.SOURCEENCODING;
import com.cymevel.cobol.compiler.frontend.CharStream;
import com.cymevel.cobol.exceptions.COBOLCompilerException;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;

public class CodeStream implements IDirectiveListener, CharStream {
    private final Console console;

    public Console getConsole() {
        return console;
    }

    /**
     * Positions are looked up per buffered character: mark indexes the token's first character and
     * offset its last.
     */
    @Override
    public int getEndColumn() {
        return columns[offset];
    }

    @Override
    public int getEndLine() {
        return lines[offset];
    }

    @Override
    public int getBeginColumn() {
        return columns[mark];
    }

    @Override
    public int getBeginLine() {
        return lines[mark];
    }

    public String getEndSourceFile() {
        return filenames[offset];
    }

    public String getBeginSourceFile() {
        return filenames[mark];
    }

    //------------------------------------------------------
    private boolean isCopyRecursive(SourceFile sourceFile) {
        // A copy counts as recursive when its absolute path equals the path of the file being read
        // or of any file on sourceStack, that is, anywhere in the current chain of COPY
        // statements. On Windows the paths compare ignoring case.
        boolean windows = Utils.isWindows();
        String requiredFilename = standardizeFilename(sourceFile.getFile());
        String currentFilename = standardizeFilename(cobolPreprocessor.getSourceFile().getFile());
        if (windows) {
            if (currentFilename.equalsIgnoreCase(requiredFilename)) {
                return true;
            }
        } else {
            if (currentFilename.equals(requiredFilename)) {
                return true;
            }
        }
        for (CobolPreprocessor v: sourceStack) {
            //----------------------------------------------
            currentFilename = standardizeFilename(v.getSourceFile().getFile());
            //----------------------------------------------
            if (windows) {
                if (currentFilename.equalsIgnoreCase(requiredFilename)) {
                    return true;
                }
            } else {
                if (currentFilename.equals(requiredFilename)) {
                    return true;
                }
            }
            //----------------------------------------------
        }
        return false;
    }


    private String standardizeFilename(File file) {
        return file.getAbsolutePath();
    }

    private String applyExtension(String file) {
        // Only a name without an extension is completed. Each extension from directive 63 is tried
        // in order, an empty one meaning the bare name, and the first candidate Utils.isValidFile
        // accepts is used. Example: 'ABC' with extensions cpy and empty tries ABC.cpy, then ABC.
        // If none passes, the last candidate is returned, or the name itself when the list is
        // empty.
        if (Utils.getExtension(file).length() == 0) {
            //----------------------------------------------
            COPYEXT copyEXT = (COPYEXT) directives.getDirective(63);
            String[] extensions = copyEXT.getExtensions();
            String newFileName = file;
            for (String v: extensions)  {
                newFileName = file;
                if (v.length() > 0) {
                    newFileName += "." + v;
                }
                //---
                if (Utils.isValidFile(newFileName)) {
                    return newFileName;
                }
            }
            //----------------------------------------------
            return newFileName;
        }
        return file;
    }

    //------------------------------------------------------
    private SourceFile createSourceFile(String file) throws IOException	{
        return createSourceFile(new File(file));
    }

    private SourceFile createSourceFile(File file) throws IOException	{
        // The charset is read from directive 286 when each file is opened, so a SET that changes
        // it only affects files opened afterwards, such as later copies.
        SOURCEENCODING sourceEncoding = (SOURCEENCODING) directives.getDirective(286);
        Charset charset = sourceEncoding.getCodepage().getCharset();
        SourceFile sourceFile = new SourceFile(file, charset);
        sourceFile.registerListener(directives);
        return sourceFile;
    }

    //------------------------------------------------------
    private void initListing(File file) {
        //
        String program = null;
        //
        listWriter = null;
        // Directive 178 supplies the output for the full listing and directive 44 the output for
        // the clean listing. A null output leaves that writer off, and any failure to set one up
        // aborts with COBOLCompilerException.
        LIST list = (LIST) directives.getDirective(178);
        try {
            program = list.getOutput(file);
        } catch (IOException e) {
            throw new COBOLCompilerException(e.getMessage());
        }
        if (program != null) {
            try {
                listWriter = new ListWriter(program, directives);
            } catch (IOException e) {
                throw new COBOLCompilerException(String.format("Cannot access file: %s", program));
            }
        }
        //
        cleanListWriter = null;
        CLIST clist = (CLIST) directives.getDirective(44);
        try {
            program = clist.getOutput(file);
        } catch (IOException e) {
            throw new COBOLCompilerException(e.getMessage());
        }
        if (program != null) {
            try {
                cleanListWriter = new ListWriter(program, directives);
            } catch (IOException e) {
                throw new COBOLCompilerException(String.format("Cannot access file: %s", program));
            }
        }
    }

    //------------------------------------------------------
    private char list(char ch) throws IOException {
        // Every character stored by fillBuffer passes through here, so the clean listing holds
        // exactly the scanned text with a line feed after each BUFFER line.
        if (cleanListWriter != null)   {
            cleanListWriter.write(ch);
        }
        return ch;
    }

    //------------------------------------------------------
    private void closeListing() throws IOException {
        if (listWriter != null) {
            // Settings still pending at close, for example when the source ended during the init
            // phase, are written before the listing closes.
            if (listSettings) {
                listSettings = false;
                listSettings();
            }
            listWriter.close();
        }
        if (cleanListWriter != null) {
            cleanListWriter.close();
        }
        IDirectiveListener.super.close();
    }

    public CodeStream(File sourceFile, Console console, Directives directives) {
        //
        this.console = console;
        registerListener(directives);
        //
        size = BUFF_SIZE;
        available = size;
        buffer = new char[BUFF_SIZE];
        lines = new int[BUFF_SIZE];
        columns = new int[BUFF_SIZE];
        filenames = new String[BUFF_SIZE];
        //
        offset = -1;
        maxOffset = mark = 0;
        readAgain = 0;
        //
        try {
            cobolPreprocessor = new CobolPreprocessor(createSourceFile(sourceFile));
        } catch (IOException e) {
            throw new COBOLCompilerException(String.format("Cannot access file: %s", standardizeFilename(sourceFile)));
        }
        //
        initListing(sourceFile);
    }

    //------------------------------------------------------
    @Override
    public void close() throws IOException {
        // fillBuffer only reaches end of source with an empty stack, so a null preprocessor means
        // every file was already closed.
        if (cobolPreprocessor != null) {
            cobolPreprocessor.close();
            for (CobolPreprocessor v: sourceStack)    {
                v.close();
            }
        }
        closeListing();
    }

    //------------------------------------------------------
    private static final int BUFF_SIZE = 257;

    //------------------------------------------------------
    private ArrayDeque<CobolPreprocessor> sourceStack = new ArrayDeque<>(20);

    /**
     * Preprocessor of the innermost file being read. The files whose COPY led to it wait on
     * sourceStack, most recent first.
     */
    private CobolPreprocessor cobolPreprocessor;
    private ListWriter listWriter;
    /**
     * Receives each buffered character through list(), while listWriter receives the other lines
     * whole.
     */
    private ListWriter cleanListWriter;
    //
    private boolean listSettings = false;
    //
    private int size;
    /**
     * Write limit for maxOffset. It equals size while writing linearly and is lowered to mark
     * after a wrap, so new text stops before the current token; size is the logical wrap point
     * used by readChar and backup.
     */
    private int available;
    // circular buffer of characters with their source positions
    private char[] buffer;
    /**
     * lines, columns and filenames run parallel to buffer, with one entry per stored character.
     */
    private int[] lines;
    private int[] columns;
    private String[] filenames;

    //
    private int readAgain;
    /**
     * Index of the current token's first character. It is -1 while BeginToken is reading that
     * character.
     */
    private int mark;
    private int offset;
    /**
     * The next index fillBuffer writes to; readChar refills once offset reaches it.
     */
    private int maxOffset;

    //------------------------------------------------------
    boolean isInit = true;
    /**
     * Passed to directives.set. It switches from Init to AfterInit with the first NORMAL or BUFFER
     * line, together with isInit.
     */
    BaseDirective.Phase phase = BaseDirective.Phase.Init;

    //------------------------------------------------------
    @Override
    public Directives getDirectives() {
        return directives;
    }

    @Override
    public void setDirectives(Directives directives) {
        this.directives = directives;
    }

    private Directives directives;

    @Override
    public boolean[] getSubscribedDirectivesFlags() {
        // The flags are indexed by directive index, and only index 278 is set.
        if (_subscribedDirectivesFlags == null) {
            _subscribedDirectivesFlags = new boolean[323];
            _subscribedDirectivesFlags[278] = true;
        }
        return _subscribedDirectivesFlags;
    }

    //
    private boolean[] _subscribedDirectivesFlags = null;

    @Override
    public void onDirectiveChanged(BaseDirective directive) {
        switch (directive.getIndex()) {
            case 278:
                //--
                listSettings = directive.isSet();
                break;
        }
    }

    //------------------------------------------------------
    private void expandBuffer(boolean reorder) {
        // Allocates arrays 257 entries larger, moves the kept text starting at mark to index 0,
        // and resets mark to 0 and the limit to the new size. Without reorder the kept range is
        // mark..size. With reorder the buffer has wrapped, so the tail mark..size goes first and
        // the head 0..offset after it. Example without reorder: size 257, mark 10, offset 250
        // gives size 514 and offset 240.
        char[] newBuffer;
        int[] newLines;
        int[] newColumns;
        String[] newFilenames;
        //
        newBuffer = new char[size + BUFF_SIZE];
        newLines = new int[size + BUFF_SIZE];
        newColumns = new int[size + BUFF_SIZE];
        newFilenames = new String[size + BUFF_SIZE];
        //
        if (reorder)  {
            System.arraycopy(buffer, mark, newBuffer, 0, size - mark);
            System.arraycopy(buffer, 0, newBuffer, size - mark, offset);
            buffer = newBuffer;
            //
            System.arraycopy(lines, mark, newLines, 0, size - mark);
            System.arraycopy(lines, 0, newLines, size - mark, offset);
            lines = newLines;
            //
            System.arraycopy(columns, mark, newColumns, 0, size - mark);
            System.arraycopy(columns, 0, newColumns, size - mark, offset);
            columns = newColumns;
            //
            System.arraycopy(filenames, mark, newFilenames, 0, size - mark);
            System.arraycopy(filenames, 0, newFilenames, size - mark, offset);
            filenames = newFilenames;
            //
            offset += size - mark;
            maxOffset = offset;
        } else {
            System.arraycopy(buffer, mark, newBuffer, 0, size - mark);
            buffer = newBuffer;
            //
            System.arraycopy(lines, mark, newLines, 0, size - mark);
            lines = newLines;
            //
            System.arraycopy(columns, mark, newColumns, 0, size - mark);
            columns = newColumns;
            //
            System.arraycopy(filenames, mark, newFilenames, 0, size - mark);
            filenames = newFilenames;
            //
            //
            offset -= mark;
            maxOffset = offset;
        }
        size += BUFF_SIZE;
        available = size;
        //
        mark = 0;
    }

    //------------------------------------------------------
    // steps back to the last read char and signals the end of the source
    private void eof() throws EOFException {
        // readChar's pre-increment has already moved offset, so it is stepped back, and backup(0)
        // only wraps a negative value to size-1. If BeginToken is waiting (mark is -1), the last
        // character becomes the token start so the begin positions and GetImage stay in range.
        --offset;
        backup(0);
        if (mark == -1) {
            mark = offset;
        }
        throw new EOFException();
    }

    //------------------------------------------------------
    private void fillBuffer() throws IOException {
        CachedCobolLine cachedCobolLine;
        String text;
        int len;
        int i;
        //
        for (;;) {
            //----------------------------------------------
            cachedCobolLine = cobolPreprocessor.nextLine();
            // An exhausted file is closed. If it was a copy, reading resumes in the including file
            // right after its COPY line; otherwise eof() throws and the pop is never reached.
            if (cachedCobolLine == null) {
                //----------------------------------------------
                cobolPreprocessor.close();
                cobolPreprocessor = null;
                if (sourceStack.size() == 0) {
                    eof();
                }
                cobolPreprocessor = sourceStack.pop();
                continue;
            }

            //----------------------------------------------
            CobolLine codeLine = cachedCobolLine.getCobolLine();

            //
            if (isInit) {
                // The first line of program text ends the init phase. Later SET directives are
                // applied with phase AfterInit, and any settings requested so far are listed now.
                switch (codeLine.getType()) {
                    case CobolLine.NORMAL:
                    case CobolLine.BUFFER:
                        isInit = false;
                        //----------------------------------------------
                        phase = BaseDirective.Phase.AfterInit;
                        //
                        if (listSettings) {
                            listSettings = false;
                            if (listWriter != null) {
                                listSettings();
                            }
                        }
                        //----------------------------------------------
                        break;
                    default:
                        break;
                }
            }

            switch (codeLine.getType()) {
                //----------------------------------------------
                case CobolLine.DIRECTIVE:
                    text = codeLine.getText().trim();
                    // Only 'SET ' directives are applied, using the text after SET; an invalid one
                    // is reported as message 31 and reading continues. Any other directive line is
                    // reported as message 0 with its text.
                    if (text.toUpperCase().startsWith("SET "))   {
                        try {
                            directives.set(phase, text.substring(3).trim());
                        } catch (InvalidDirectiveException ex)    {
                            console.write(new CompilerMessage(31, cachedCobolLine, ex.getMessage()));
                        }
                    } else {
                        console.write(new CompilerMessage(0, cachedCobolLine, codeLine.getText()));
                    }
                    break;
                //----------------------------------------------
                case CobolLine.COPY:
                    try {
                        // The copied name gets a default extension and its file is checked against
                        // the include chain before the current preprocessor is pushed. A failed
                        // open therefore leaves reading in the current file and reports message 7.
                        SourceFile sourceFile = createSourceFile(applyExtension(codeLine.getText()));
                        if (isCopyRecursive(sourceFile)) {
                            throw new COBOLCompilerException(String.format("COPY recursion detected (%s,%s), Abort.", cachedCobolLine.getSourceFile(), cachedCobolLine.getSourceLine(), cachedCobolLine.getSourceColumn()));
                        }
                        sourceStack.push(cobolPreprocessor);
                        cobolPreprocessor = new CobolPreprocessor(sourceFile);
                    } catch (IOException ex) {
                        console.write(new CompilerMessage(7, cachedCobolLine, codeLine.getText()));
                    }
                    break;
                //----------------------------------------------
                case CobolLine.BUFFER:
                    //----------------------------------------------
                    int sl = cachedCobolLine.getSourceLine();
                    int sc = cachedCobolLine.getSourceColumn();
                    String sf = cachedCobolLine.getSourceFile();
                    text = cachedCobolLine.getCobolLine().getText();
                    len = text.length();
                    //----------------------------------------------
                    if (maxOffset + len >= available) {
                        // Still writing linearly. With more than 257 characters before mark,
                        // writing wraps to index 0 and the current end becomes the logical size:
                        // mark 300 and maxOffset 510 give size 510 and limit 300. With no token
                        // pending, writing simply restarts at 0. Otherwise the kept text is
                        // compacted and the arrays grow.
                        if (available == size) {
                            if (mark > BUFF_SIZE) {
                                size = maxOffset;
                                maxOffset = offset = 0;
                                available = mark;
                            } else if (mark < 0) {
                                maxOffset = offset = 0;
                            } else {
                                expandBuffer(false);
                            }
                        } else if (available > mark + len) {
                            available = size = buffer.length;
                        } else if (mark - available < BUFF_SIZE) {
                            expandBuffer(true);
                        } else {
                            available = mark;
                        }
                    }
                    //----------------------------------------------
                    // extra dimension is to add LineFeed
                    //----------------------------------------------
                    for (i = 0; i <= len; i++) {
                        // Columns count on from the line's left delimiter, so a delimiter of 7
                        // gives the first character column 8. The extra pass stores a line feed
                        // with the next column.
                        lines[maxOffset] = sl;
                        columns[maxOffset] = ++sc;
                        filenames[maxOffset] = sf;
                        if (i >= len) {
                            buffer[maxOffset++] = list('\n');
                        } else {
                            buffer[maxOffset++] = list(text.charAt(i));
                        }
                    }
                    // Each BUFFER line returns once stored, so one fillBuffer call adds at most
                    // one line of text; every other line type only loops on.
                    return;
                //----------------------------------------------
                case CobolLine.WARNING:
                    // Preprocessor warnings and errors become messages 0 and 1, anchored at their
                    // line.
                    console.write(new CompilerMessage(0, cachedCobolLine, cachedCobolLine.getCobolLine().getText()));
                    break;
                case CobolLine.ERROR:
                    console.write(new CompilerMessage(1, cachedCobolLine, cachedCobolLine.getCobolLine().getText()));
                    break;
                //----------------------------------------------
            }
            //----------------------------------------------
            if (listWriter != null) {
                //----------------------------------------------
                if (codeLine.getType() != CobolLine.BUFFER) {
                    listWriter.write(codeLine);
                }
                // After init, a SET that changed directive 278 has the settings printed right
                // after the line that carried it.
                if (!isInit && listSettings) {
                    listSettings = false;
                    listSettings();
                }
            }
        }
    }

    //----------------------------------------------
    private void listSettings()     {
        try {
            //----------------------------------------------
            ArrayList<String> settingsTexts = directives.getSettingsTexts();
            //
            if (settingsTexts != null) {
                //----------------------------------------------
                for (String v: settingsTexts)   {
                    listWriter.write(v);
                    listWriter.newLine();
                }
            }
        } catch (IOException ex) {
            //listing errors are ignored
        }
    }

    //------------------------------------------------------
    @Override
    public char readChar() throws IOException {
        //
        char ch;
        //
        if (cobolPreprocessor == null) {
            // Once fillBuffer has run out, cobolPreprocessor is null and every further read throws
            // EOFException.
            eof();
        }
        //
        if (readAgain > 0) {
            // Characters given back by backup are re-read from the buffer, wrapping at size,
            // without fetching new lines.
            --readAgain;
            if (++offset == size) {
                offset = 0;
            }
            ch = buffer[offset];
        } else {
            // fillBuffer may reset offset to 0 when it wraps, so the buffer is indexed only after
            // the call.
            if (++offset >= maxOffset) {
                fillBuffer();
            }
            ch = buffer[offset];
        }
        //
        return ch;
    }

    //------------------------------------------------------
    @Override
    public void backup(int amount) {
        // Moving back past index 0 wraps to the end of the logical buffer: size 257, offset 1 and
        // amount 3 give offset 255. readAgain then makes readChar replay those characters.
        readAgain += amount;
        offset -= amount;
        if (offset < 0) {
            offset += size;
        }
    }

    //------------------------------------------------------
    @Override
    public char BeginToken() throws IOException {
        // mark is -1 while the first character is read. This tells fillBuffer there is no token to
        // keep and lets eof() set the start.
        mark = -1;
        char ch = readChar();
        mark = offset;
        return ch;
    }

    //------------------------------------------------------
    @Override
    public void Done() {
        // Releases the arrays; nothing may be read from the stream afterwards.
        buffer = null;
        lines = null;
        columns = null;
        filenames = null;
    }

    //------------------------------------------------------
    @Override
    public String GetImage() {
        // When offset has wrapped below mark, the token spans the end of the buffer. Example: size
        // 300, mark 295, offset 2 yields indices 295..299 followed by 0..2.
        if (offset >= mark) {
            return new String(buffer, mark, offset - mark + 1);
        } else {
            return new String(buffer, mark, size - mark) +
                    new String(buffer, 0, offset + 1);
        }
    }

    //------------------------------------------------------
    @Override
    public char[] GetSuffix(int len) {
        //
        char[] retChar = new char[len];
        //
        if (offset + 1 >= len) {
            // Copies the last len characters up to and including offset. When fewer than len lie
            // at or before offset, the rest comes from the end of the logical buffer: offset 1 and
            // len 4 take size-2 and size-1, then 0 and 1.
            System.arraycopy(buffer, offset - len + 1, retChar, 0, len);
        } else {
            int l = len - offset - 1;
            System.arraycopy(buffer, size - l, retChar, 0, l);
            System.arraycopy(buffer, 0, retChar, l, offset + 1);
        }
        //
        return retChar;
    }
}
