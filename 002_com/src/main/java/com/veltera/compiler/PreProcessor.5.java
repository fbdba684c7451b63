package com.veltera.compiler;

import com.veltera.interfaces.compiler.IPreProcessor;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

    private static final Pattern TASK_PATTERN = Pattern.compile("\\b(fixme|todo)\\b");
    /**
     * Command-line options read by setFormat, for example whether "-sf" was given.
     */
    private final OptionList ol;
    /**
     * Lookup set for the first word after ">>"; a match turns the whole directive line into an
     * extra-info token.
     */
    static final Set<String> EXTRA_INFO_KEYWORDS;

    /**
     * Returns the literal kind after the line: 0 once a literal has been emitted, otherwise the
     * value passed in, so the caller can feed it into the next line when a literal continues.
     * COPY_REPLACE is shared with the caller: [0] changes how qualified literals are typed, [2]
     * turns on task scanning of comments, and [3] lets dots join words after COPY.
     */
    private static int tokenizer(TokenList list,
                          StringBuffer sb,
                          int lineCont,
                          String fileName,
                          int wasLiteral,
                          char decimal_mark,
                          boolean[] COPY_REPLACE,
                          Errors errors,
                          boolean is_sql,
                          boolean free_format,
                          int source_format,
                          boolean keep_debug) {
        // A null array gets a local four-flag array, so flags set during this line are not seen by
        // the caller.
        if(COPY_REPLACE == null) {
            COPY_REPLACE = new boolean[4];
        }
        Token token;
        final int slen = sb.length();
        // Works on a copy of the buffer; the ':>' case writes into this copy, never into sb.
        char lit_str[] = new char[slen];
        sb.toString().getChars(0,slen,lit_str,0);
        // set when a qualifier letter stands right before a quote
        boolean literal_prefix = false;
        boolean exec_begin = false;
        // Start tokenizing
        int i;
        // SQL text always uses '.' as decimal mark; is_sql set later by EXEC SQL does not change
        // decimal_mark.
        if(is_sql) {
            decimal_mark = '.';
        }
        // Each case leaves i on the last character it consumed, and the loop's i++ moves to the
        // next one; a case that consumes the whole line sets i to slen or beyond.
        for(i=0; i < slen; i++) {
            // set when H, R or X falls through to the N checks, which are then skipped
            boolean no_national_prefix = false;
            switch(lit_str[i]) {
            case '\t':
            case '\n':
            case '\r':
            case '\u001a':
            // A run of separators becomes one 10016 token, for example "   A" at 0 gives a token
            // of length 3 and leaves i at 2.
            case ' ': {
                int to_token = i++;
                for(; i < slen && isSeparator(lit_str[i]); i++) { }
                i--;
                list.addItem(new Token(10016, lit_str, to_token, i - to_token + 1,
                    lineCont, to_token, fileName));
                continue;
            }
            case '\"':
            case '\'': {
                // to_token is the opening quote's position, not the qualifier's, and that quote
                // character must also close the literal.
                int to_token = i;
                // qualificator(N, B, O, X, H, R)
                StringBuffer this_token = new StringBuffer();
                // The qualifier letter sits just before the quote; wasLiteral becomes 1 for H, 2
                // for X or NX, 3 for B and 4 for O, while N and R leave it as it was.
                if(literal_prefix) {
                    switch(lit_str[i-1]) {
                        case 'n':
                        case 'N':
                            this_token.append('N');
                            break;
                        case 'x':
                        case 'X':
                            wasLiteral = 2;
                            // For NX'..' the N case set literal_prefix, then the X was seen next
                            // and set it again, so here i-1 is X and i-2 is N.
                            if (i>1 && (lit_str[i-2]=='n' || lit_str[i-2]=='N')) {
                                this_token.append("NX");
                            } else {
                                this_token.append('X');
                            }
                            break;
                        case 'b':
                        case 'B':
                            wasLiteral = 3;
                            this_token.append('B');
                            break;
                        case 'r':
                        case 'R':
                            this_token.append('R');
                            break;
                        case 'h':
                        case 'H':
                            wasLiteral = 1;
                            this_token.append('H');
                            break;
                        case 'o':
                        case 'O':
                            wasLiteral = 4;
                            this_token.append('O');
                            break;
                        default:
                            break;
                    }
                    literal_prefix = false;
                }
                this_token.append(lit_str[i]);
                // quote is close
                for(i++; i < slen; i++) {
                    this_token.append(lit_str[i]);
                    if (lit_str[i] == lit_str[to_token]) {
                        // ""
                        if (i + 1 < slen && lit_str[i+1] == lit_str[to_token])  {
                            i++;
                            this_token.append(lit_str[i]);
                        } else {
                            break;
                        }
                    }
                }
                // can be the continuation of the literal in a new line
                if(i < slen) {
                    String checked_text = null;
                    int quote_type = wasLiteral;
                    // Literal hexadecimal must always be 'X'
                    if (quote_type == 1 && !COPY_REPLACE[0]) {
                        quote_type = 2;
                    }
                    // On a continuation, the next character is also taken, and a 10014 token is
                    // emitted without resetting wasLiteral, so the qualifier kind carries over to
                    // the next line's part.
                    if (isStringCont(i, slen, lit_str, lit_str[to_token])) {
                        i++;
                        this_token.append(lit_str[i]);
                        if (errors != null && quote_type == 2 &&
                                (checked_text = checkHexString(this_token.toString(), lit_str[to_token], quote_type)) == null) {
                            errors.print(1, 4, lineCont, to_token, null, null, fileName);
                        }
                        list.addItem(new Token(10014,
                            checked_text != null ? checked_text : this_token.toString(),
                            lineCont, to_token, fileName));
                        continue;
                    }
                    String word;
                    // Only qualified literals are converted; a null result means the text failed
                    // checkHexString, an error is printed and the raw text is kept.
                    if(errors != null && wasLiteral != 0 &&
                            (checked_text = checkHexString(this_token.toString(), lit_str[to_token], quote_type)) == null) {
                        errors.print(1, 4, lineCont, to_token, null, null, fileName);
                    }
                    int tn;
                    // Hex gives 10001 with the converted text. Binary and octal give 10002 with
                    // the converted text only in fixed format when conversion succeeded, else
                    // 10001 raw. Everything else, including plain literals whose checked_text
                    // stays null, gives 10001 unless COPY_REPLACE[0] holds and a converted text
                    // exists in fixed format.
                    switch (wasLiteral) {
                        case 2://hex
                            word = checked_text != null ? checked_text : this_token.toString();
                            tn = 10001;
                            break;
                        case 3://binary
                        case 4://octal
                            if (checked_text != null && !free_format) {
                                tn = 10002;
                                word = checked_text;
                                break;
                            } else {
                                word = this_token.toString();
                                tn = 10001;
                                break;
                            }
                        default:
                            if(COPY_REPLACE[0] && checked_text != null
                                && ! free_format) {
                                tn = 10002;
                                word = checked_text;
                            } else {
                                word = checked_text != null ? checked_text : this_token.toString();
                                tn = 10001;
                            }
                    }
                    list.addItem(new Token(tn,
                            word,
                        lineCont, to_token, fileName));
                    // Cleared so the next literal on the line starts unqualified.
                    wasLiteral = 0;
                    continue;
                }
                // unterminated literal
                list.addItem(new Token(10024, this_token.toString(), lineCont, to_token, fileName));
                wasLiteral = 0;
                continue;
            }
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                i = number(list, lit_str, i, slen, lineCont, fileName, decimal_mark);
                continue;
            // "->" followed by a name becomes one 10009 token such as "->next-item", positioned at
            // the '>'; a lone '-' falls through to the '+' case.
            case '-':
                // Token "->"
                if (i + 1 < slen && lit_str[i+1] == '>') {
                    int to_token = ++i;
                    StringBuffer this_token;
                    // read the word: can be lowercase or uppercase
                    for(this_token = new StringBuffer("->"), i++;
                            i < slen &&
                    (Character.isLetterOrDigit(lit_str[i]) || lit_str[i] == '_' || lit_str[i] == '-');
                            i++) {
                        this_token.append(lit_str[i]);
                    }
                    // Steps back so the loop's i++ lands on the first character after the name.
                    i--;
                    list.addItem(new Token(10009, this_token.toString(), lineCont,  to_token, fileName));
                    continue;
                }
            case '+':
                i = plusMinus(list, lit_str, i, slen, lineCont, fileName,
                         decimal_mark);
                continue;
            case ',':
                i = comma(list, lit_str, i, slen, lineCont, fileName,
                               decimal_mark, free_format);
                continue;
            case '.':
                // A period ends COPY mode, so later dots split words again.
                COPY_REPLACE[3] = false;
                if(free_format) {
                    list.addItem(new Token(10006, ".", lineCont, i, fileName));
                } else {
                    i = dot(list, lit_str, i, slen, lineCont, fileName,
                                 decimal_mark);
                }
                continue;
            case '>':
                // ">>D " marks a debug line. With keep_debug, ">>D" becomes a three-space
                // separator and i lands on the space, which the loop then steps past. Without
                // keep_debug, the rest of the line becomes one separator token, so the debug code
                // is dropped.
                if(i + 1 < slen && lit_str[i + 1] == '>') {
                    if (i + 3 < slen &&
                    (lit_str[i+2] == 'D' || lit_str[i+2] == 'd') && lit_str[i + 3] == ' ') {
                        if ( keep_debug) {
                            list.addItem(new Token(10016, "   ", lineCont, i, fileName));
                            i += 3;
                        } else {
                            list.addItem(new Token(10016, lit_str, i, slen - i,
                                lineCont, i, fileName));
                            i = slen;
                        }
                        continue;
                    }
                    // The first word after ">>" is looked up in EXTRA_INFO_KEYWORDS. It is
                    // lowercased only when a space follows it.
                    String rest = new String(lit_str, i+2, slen - i - 2).trim();
                    int spaceIdx = rest.indexOf(' ');
                    String word;
                    if (spaceIdx >= 0) {
                        word = rest.substring(0, spaceIdx).toLowerCase();
                    } else {
                        word = rest;
                    }
                    if (EXTRA_INFO_KEYWORDS.contains(word)) {
                        // Rewritten in the same "*>((...))" shape that a written extra-info
                        // comment has, and the rest of the line is consumed.
                        list.addItem(new Token(10020, "*>((" + rest + "))", lineCont, i, fileName));
                        i = slen;
                        continue;
                    }
                    // Any other ">>" becomes a two-character 10003 token, and the directive's
                    // words are then tokenized normally.
                    list.addItem(new Token(10003, lit_str, i, 2,
                        lineCont, i, fileName));
                    i++;
                    continue;
                }
                list.addItem(new Token(lit_str[i], lineCont, i, fileName));
                continue;
            case ':': {
                int to_token = 0;
                // The assignment inside the test records which pair was seen: to_token becomes 1
                // for "::" and stays 0 for ":>".
                if (i+1 < slen && ((lit_str[i+1] == ':' && (to_token = 1) == 1)
                        || lit_str[i+1] == '>')) {
                    list.addItem(new Token(10018, lit_str, i, 2, lineCont, i, fileName));
                    if (to_token == 0 && !free_format) {
                        // ':>' is turned into '::'
                        lit_str[i+1] = ':';
                    }
                    i++;
                    // If a quote follows, nothing more is done here and the next iteration builds
                    // the literal.
                    if (i+1<slen && (lit_str[i+1] == '"' || lit_str[i+1] == '\'')) {
                        continue;
                    }
                    // read the word:che può essere maiuscolo o minuscolo
                    to_token = i;
                    StringBuffer this_token;
                    // In free format the name stays bare and starts after the colons. In fixed
                    // format it is wrapped in double quotes, so "::abc" gives "::" and then the
                    // literal "\"abc\"". With no name characters, the result is "\"\"" in fixed
                    // format or an empty word in free format.
                    if (free_format) {
                        this_token = new StringBuffer();
                        to_token++;
                    } else {
                        this_token = new StringBuffer("\"");
                    }
                    for(i++; i < slen &&
                (Character.isLetter(lit_str[i]) || Character.isDigit(lit_str[i]) || lit_str[i] == '_'); i++) {
                        this_token.append(lit_str[i]);
                    }
                    i--;
                    if (!free_format) {
                        this_token.append('"');
                    }
                    list.addItem(new Token(10001, this_token.toString(), lineCont,
                            to_token, fileName));
                    continue;
                }
                list.addItem(new Token(lit_str[i], lineCont, i, fileName));
                continue;
            }
            case ';':
                if(i + 1 < slen && lit_str[i + 1] == ';') {
                    // ";;" becomes one 371 token, and i skips its second character.
                    list.addItem(new Token(371, lit_str, i, 2, 0, i, fileName));
                    i++;
                } else {
                    list.addItem(new Token(lit_str[i], lineCont, i, fileName));
                }
                continue;
            case '=':
                // "==" becomes one 10004 token, not two '=' tokens.
                if(i + 1 < slen && lit_str[i + 1] == '=') {
                    list.addItem(new Token(10004, lit_str, i, 2,
                        lineCont, i, fileName));
                    i++;
                } else {
                    list.addItem(new Token(lit_str[i], lineCont, i, fileName));
                }
                continue;
            case '|':
                // In SQL, '|' is an ordinary character, not the start of a comment.
                if(is_sql) {
                    list.addItem(new Token(lit_str[i], lineCont, i, fileName));
                    continue;
                }
                // A period right before the comment is normalized to "." in free format or ". " in
                // fixed format, so it still reads as a period followed by a separator.
                if((token = list.getLast()) != null) {
                    if(token.getToknum() == 10006) {
                        token.setWord(free_format ? "." : ". ");
                    }
                }
                list.addItem(new Token(10016, lit_str, i, slen - i,
                    lineCont, i, fileName));
                // Tasks are reported with a column offset of 6 for source_format 1 and 0
                // otherwise.
                if(COPY_REPLACE[2]) {
                    parseTasks(lit_str, i, slen - i, lineCont, fileName,
                        source_format == 1 ? 6 : 0, errors);
                }
                // the rest of the line is consumed
                i = slen; i++;
                continue;
            case '*':
            case '$': {
                // A comment starts at "*>" or "$>", or in free format at a '*' or '$' in index 6
                // for source_format 1 or index 0 for source_format 2.
                if (i + 1 < slen && lit_str[i + 1] == '>'
                 || free_format && i == 6 && source_format == 1
                 || free_format && i == 0 && source_format == 2) {
                    if((token = list.getLast()) != null) {
                        if(token.getToknum() == 10006) {
                            token.setWord(free_format ? "." : ". ");
                        }
                    }
                    String asterisk = new String(lit_str, i, slen - i).trim();
                    // A complete "*>((...))" becomes a 10020 token. An opening "*>((" without the
                    // closing "))" prints error 106 and is kept as an ordinary 10005 comment.
                    if (asterisk.startsWith("*>((") && asterisk.endsWith("))")) {
                        list.addItem(new Token(10020, asterisk, lineCont, i, fileName));
                    } else {
                        if (asterisk.startsWith("*>((")
                         && !asterisk.endsWith("))")
                         && errors != null) {
                            errors.print(106, 2, i, 7, asterisk, null, fileName);
                        }
                        list.addItem(new Token(10005, lit_str, i, slen - i,
                                                lineCont, i, fileName));
                        if(COPY_REPLACE[2]) {
                            parseTasks(lit_str, i, slen - i, lineCont, fileName,
                                       source_format == 1 ? 6 : 0, errors);
                        }
                    }
                    // the rest of the line is consumed
                    i = slen; i++;
                    continue;
                }
                // Single '*' is a valid token!
                list.addItem(new Token(lit_str[i], lineCont, i, fileName));
                continue;
            }
            // An H, R or X right before a quote is skipped and read back by the quote case through
            // lit_str[i-1]. Otherwise the N checks are bypassed and control reaches the O/B block,
            // where a following '#' leads to the hex branch.
            case 'H':
            case 'R':
            case 'X':
            case 'h':
            case 'r':
            case 'x':
                if (i + 1 < slen && (lit_str[i + 1] == '\'' || lit_str[i + 1] == '"')) {
                    literal_prefix = true;
                    continue;
                }
                no_national_prefix = true;
            // N before a quote, or before X and a quote, is a qualifier; any other N goes through
            // the O/B block like H, R and X.
            case 'N':
            case 'n':
                if (!no_national_prefix) {
                    if (i + 1 < slen && (lit_str[i + 1] == '\'' || lit_str[i + 1] == '"')) {
                        literal_prefix = true;
                        continue;
                    }
                    if (i + 2 < slen && (lit_str[i + 1] == 'X' || lit_str[i + 1] == 'x')
                            && (lit_str[i + 2] == '\'' || lit_str[i + 2] == '"')) {
                        literal_prefix = true;
                        continue;
                    }
                }
            case 'O':
            case 'o':
            case 'B':
            case 'b': {
                int to_token = i;
                // B before a quote is a qualifier only when COPY_REPLACE[0] holds; otherwise the B
                // is read as a word and the quote later starts a plain literal.
                if(lit_str[i] == 'B' || lit_str[i] == 'b') {
                    if (i + 1 < slen) {
                        switch(lit_str[i + 1]) {
                            case '\'':
                            case '"':
                                if (COPY_REPLACE[0]) {
                                    literal_prefix = true;
                                    continue;
                                }
                                break;
                            // B#digits: fixed format converts the digits to a decimal number
                            // string, and free format keeps the "B#" prefix before the digits. The
                            // helper reports its stopping index through idx[0], which becomes i.
                            case '#': {
                                i += 2;
                                int[] idx = {i};
                                String binstr;
                                binstr=free_format ?
                                    // maintain the prepended character
                                    ""+lit_str[i - 2]+'#'+
                                    binToString(lit_str, idx, slen)
                                    : Long.toString(
                                    binToNum(lit_str, idx, slen)
                                );
                                list.addItem(new Token(10002, binstr, lineCont, to_token, fileName));
                                i = idx[0];
                                continue;
                            }
                            default:
                                break;
                        }
                    }
                } else if(lit_str[i] == 'O' || lit_str[i] == 'o') {
                    if (i + 1 < slen) {
                        switch(lit_str[i + 1]) {
                            case '\'':
                            case '"':
                                if (COPY_REPLACE[0]) {
                                    literal_prefix = true;
                                    continue;
                                }
                                break;
                            // Same as the B# case, with octal digits.
                            case '#': {
                                i += 2;
                                int[] idx = {i};
                                String octstr;
                                octstr= free_format ?
                                    ""+lit_str[i - 2]+'#'+
                                    octToString(lit_str, idx, slen)
                                    : Long.toString(
                                    octToNum(lit_str, idx, slen)
                                 );
                                list.addItem(new Token(10002, octstr, lineCont, to_token, fileName));
                                i = idx[0];
                                continue;
                            }
                            default:
                                break;
                        }
                    }
                } else if(i + 1 < slen && lit_str[i + 1] == '#') {
                    i += 2;
                    int[] idx = {i};
                    String hexstr;
                    hexstr= free_format ?
                        // maintain the prepended character
                        ""+lit_str[i - 2]+'#'+
                        hexToString(lit_str, idx, slen)
                        : Long.toString(
                        hexToNum(lit_str, idx, slen)
                    );
                    list.addItem(new Token(10002, hexstr, lineCont, to_token, fileName));
                    i = idx[0];
                    continue;
                }
                break;
            }
            default:
                break;
            }
            // Cases that break out of the switch end here: a letter starts a word, and any other
            // character becomes a single-character token.
            if(Character.isLetter(lit_str[i])) {
                // re-read the preceding '-' or '_' as part of the word
                if (i>0
                 && (lit_str[i - 1]=='-' || lit_str[i-1]=='_')
                 && list.getItemNum()>=2 && list.getFirst().getToknum() == 1) {
                    list.getLast();
                    while(i>0 && (lit_str[i - 1]=='-' || lit_str[i - 1]=='_')) {
                        i--;
                        list.deleteCurrent();
                    }
                }
                int to_token = i;
                // read the word: can be lowercase or uppercase
                for(i++;
                i < slen && (Character.isLetter(lit_str[i]) || Character.isDigit(lit_str[i])
                                || lit_str[i] == '-' || lit_str[i] == '_'
                                || (lit_str[i] == '.' && COPY_REPLACE[3]
                                    && i + 1 < slen
                                    && (Character.isLetter(lit_str[i + 1])
                                        || Character.isDigit(lit_str[i + 1]))));
                                i++) {
                }
                i--;
                token = new Token(10000, lit_str, to_token, i - to_token + 1,
                                      lineCont, to_token, fileName);
                list.addItem(token);
                // COPY turns on dot-joining. EXEC followed later on the line by SQL sets is_sql,
                // which stops '|' from starting a comment for the rest of the line.
                if (token.getWord().equalsIgnoreCase("COPY")) {
                    COPY_REPLACE[3] = true;
                } else if (token.getWord().equalsIgnoreCase("EXEC")) {
                    exec_begin = true;
                }
                else if (token.getWord().equalsIgnoreCase("SQL") && exec_begin) {
                    is_sql = true;
                }
            } else {
                list.addItem(new Token(lit_str[i], lineCont, i, fileName));
            }
        }

        return wasLiteral;
    }
    private static void parseTasks(char[] lit_str,int off,int len,int lineCont,String fileName,int colSum,Errors errors){
        /*
        *** Standard Code Tags ***
        0  TODO
        1  FIXME
        */
        final String encoded= new String(lit_str, off, len);
        final String encode_lc= encoded.toLowerCase();
        final Matcher lookup= TASK_PATTERN.matcher(encode_lc);
        int last_ms= -1, last_mn= -1;
        // A task is reported only when the next match is found, because its text ends there; the
        // last task is reported after the loop.
        while(lookup.find()) {
            if (last_ms>=0) {
                errors.printTask(last_mn,lineCont, last_ms+ colSum, encoded.substring(last_ms,lookup.start()), fileName);
            }
            last_ms= lookup.start();
            last_mn= encode_lc.substring(lookup.start(),lookup.end()).equals("todo")?0:1;
        }
        if (last_ms>=0){
            errors.printTask(last_mn,lineCont, last_ms+ colSum, encoded.substring(last_ms), fileName);
        }
    }
    /**
     * Returns the index of the last character consumed. It reads the integer part, then an
     * optional decimal mark with digits and an 'E' marker, and emits each part as its own token.
     */
    private static int number(TokenList tokens,char[] lits,int i,int lits_len,int lineCont,String fileName,char decimal_mark) {
        // read all numeric digits
        int to_token=i;
            for(i++; i < lits_len && Character.isDigit(lits[i]); i++) {}
        // Digits followed by a letter, '-' or '_' form a word such as "01-REC" (token 10000).
        if (i < lits_len &&
            (Character.isLetter(lits[i]) || lits[i]=='-' || lits[i]=='_')
           ) {
            // it's a word beginning with a number
            for(i++; i < lits_len && (Character.isLetter(lits[i]) || Character.isDigit(lits[i]) ||
            lits[i]=='-' || lits[i]=='_'); i++) { }
            // Trailing '-' or '_' characters are given back, so "12-" yields the word "12" and the
            // '-' is read next. The loop cannot pass to_token because that character is a digit.
            for(i--; lits[i]=='-' || lits[i]=='_'; i--) {}
            tokens.addItem(new Token(10000, lits, to_token,
                              i - to_token + 1, lineCont,
                              to_token, fileName));
                } else {
            // A pure integer: --i puts i on the last digit before the length is computed.
            tokens.addItem(new Token(10002, lits, to_token,
                                     --i - to_token + 1, lineCont,
                                     to_token, fileName));
                }
        // "3.14" with decimal mark '.' becomes "3", then a 10006 ".", then "14". A mark with no
        // digit after it, as in "3.", is left for the dot or comma case.
        if (i + 2 < lits_len && lits[i + 1] == decimal_mark && Character.isDigit(lits[i + 2])) {
                    i++;
            // Decimal separator
            if(decimal_mark == '.') {
                tokens.addItem(new Token(10006, ".", lineCont, i, fileName));
                        } else {
                tokens.addItem(new Token(44, ",", lineCont, i, fileName));
                        }
                    i++;
                    to_token = i;
            // decimal digits
                for(i++; i < lits_len && Character.isDigit(lits[i]); i++) {
            }
                if(--i > to_token - 1) {
                tokens.addItem(new Token(10002, lits, to_token,
                                         i - to_token + 1, lineCont,
                                         to_token, fileName));
                    // Only the 'E' is emitted, at its own index, and any exponent sign or digits
                    // are read on later iterations; at least two characters must follow the last
                    // decimal digit.
                    if(i + 2 < lits_len && (lits[i + 1] == 'E' || lits[i + 1] == 'e')) {
                    tokens.addItem(new Token(10022, "E", lineCont, ++i, fileName));
                }
            }
        }
        return i;
    }
    /**
     * Returns the index of the last character consumed.
     */
    private static int dot(TokenList tokens,char[] lits,int i,int lits_len,int lineCont,String fileName,char decimal_mark){
            // ignore the separators at the end of the line
            while(lits_len > 1 && isSeparator(lits[lits_len - 1])) {
                lits_len--;
            }
        // ".5" with '.' as decimal mark becomes an empty 10002 token and a "." token, and the
        // digits are read next. A letter before the dot rules this out.
        if ('.'==decimal_mark
            && i + 1 < lits_len && Character.isDigit(lits[i + 1])
            && (i == 0 || !Character.isLetter(lits[i - 1]))) {
                tokens.addItem(new Token(10002, "", lineCont, i, fileName));
                tokens.addItem(new Token(10006, ".", lineCont, i, fileName));
        } else {
            int to_token=i;
            for(i=i + 1; i < lits_len && isSeparator(lits[i]); i++) { }
            // A dot that is the last significant character on the line becomes ". ".
            if(i == lits_len && i-to_token==1) {
                    tokens.addItem(new Token(10006, ". ", lineCont, to_token, fileName));
                } else {
                --i;
                int cnt= i-to_token+1;
                // keep at most two characters
                cnt= (cnt>2? 2 : cnt);
                tokens.addItem(new Token(10006, lits, to_token,
                                         cnt, lineCont, to_token, fileName));
            }
        }
        return i;
                }
    /**
     * Mirrors dot for ','. The comma token keeps every following separator with no two-character
     * cap, and trailing separators are not trimmed.
     */
    private static int comma(TokenList tokens,char[] lits,int i,int lits_len,int lineCont,String fileName,char decimal_mark,boolean free_format ){
        // ",5" with ',' as decimal mark gives an empty 10002 token and a 44 "," token, and the
        // digits are read next.
        if (','==decimal_mark
            && i + 1 < lits_len && Character.isDigit(lits[i + 1])
            && (i == 0 || !Character.isLetter(lits[i - 1]))
        ) {
                tokens.addItem(new Token(10002, "", lineCont, i, fileName));
                tokens.addItem(new Token(44, ",", lineCont, i, fileName));
        } else {
            int to_token = i;
            for(i = i + 1; i < lits_len && isSeparator(lits[i]); i++) { }
            if(i==lits_len && i - to_token == 1) {
                    tokens.addItem(new Token(44, ", ", lineCont, to_token, fileName));
            } else if(!free_format &&
             ((i<lits_len && lits[i]=='|')||(i+1 < lits_len &&
              (lits[i] == '*' && lits[i + 1] == '>')))) {
                    i--;
                    tokens.addItem(new Token(44, ", ", lineCont, to_token, fileName));
            } else {
                    tokens.addItem(
                    new Token(44, lits, to_token, --i - to_token + 1, lineCont, to_token, fileName));
                }
            }
        return i;
        }
    /**
     * Returns the index of the last character consumed. "-.5" gives the sign as a 10002 token and
     * then the mark, with i on the mark. "-12" is passed to number starting at the sign, so the
     * sign is part of the number text. Anything else is a single-character token.
     */
    private static int plusMinus(TokenList tokens,char[] lits,int i,int lits_len,int lineCont,String fileName,char decimal_mark ){
        if (i + 2 < lits_len && lits[i + 1] == decimal_mark && Character .isDigit(lits[i + 2])) {
            tokens.addItem(new Token(10002, "" + lits[i], lineCont, i, fileName));
            if(decimal_mark == '.') {
                tokens.addItem(new Token(10006, ".", lineCont, ++i, fileName));
                } else {
                tokens.addItem(new Token(44, ",", lineCont, ++i, fileName));
            }
        } else if(i + 1 < lits_len && Character.isDigit(lits[i + 1])) {
            i = number(tokens, lits, i, lits_len, lineCont, fileName, decimal_mark);
            } else {
            tokens.addItem(new Token(lits[i], lineCont, i, fileName));
            }
        return i;
        }

    /**
     * Codes that both parse as integers compare by value, so "9" sorts before "10"; if either
     * fails to parse, the codes compare as strings.
     */
    int compare(Token o1, Token o2) {
        try {
            return Integer.parseInt(o1.getCode()) - Integer.parseInt(o2.getCode());
        } catch(NumberFormatException ex) {
            return o1.getCode().compareTo(o2.getCode());
        }
    }

    /**
     * A token can also contain PICTURE attribute, which is a special token
     * since it's text can contain any alphanumeric or special character.
     */
    private Token getPicture(TokenList list, Token t) {
        // Holds the last token looked at, so a separator right after a token numbered 1 does not
        // end the picture.
        Token lastToken = null;
        if(t != null) {
            // A 544 token is stepped over, and the token after it becomes the picture token.
            if(t.getToknum() == 544) {
                t = list.getNext();
            }
            if(t != null) {
                int parenLevel= 0;
                // Retyped as 10023 in place; following tokens are appended to its word and deleted
                // from the list.
                t.setToknum(10023);
                Token next;
                if(list.atEnd()) {
                    next = getNextCrossLineToken(list, true);
                } else {
                    next = list.getNextWithSep();
                }
                while(true) {
                    // null and 59 always stop the scan, but a separator stops it only at paren
                    // level 0, because && binds tighter than ||. So spaces inside parentheses are
                    // skipped and the picture goes on.
                    if(next == null || next.getToknum() == 59 ||
                       (next.getToknum() == 10016 &&
                       (lastToken == null || lastToken.getToknum() != 1)) && parenLevel==0) {
                        break;
                    }
                    // a dot or comma followed by a separator ends the picture string
                    if((next.getToknum() == 10006 || next.getToknum() == 44) && next.getWord().length() > 1) {
                        list.getPreviousWithSep();
                        break;
                    }
                    if(next.getToknum() != 10016 && next.getToknum() != 1) {
                        // parenLevel is a flag, not a depth: 40 sets it and 41 clears it, so
                        // nested pairs are not counted.
                        if(next.getToknum()==40){
                            parenLevel= 1;
                        } else if(next.getToknum()==41){
                            parenLevel= 0;
                        }
                        t.setWord(t.getWord() + next.getWord());
                    }
                    lastToken = next;
                    if(!list.atEnd()) {
                        next = list.deleteCurrentWithSep();
                        continue;
                    }
                    // At the end of the line the scan continues on the next line, but only inside
                    // parentheses or when the next token is numbered 1; otherwise it steps back
                    // and stops.
                    next = getNextCrossLineToken(list, true);
                    if(next != null && next.getToknum() != 1 && parenLevel == 0) {
                        list.getPreviousWithSep();
                        break;
                    }
                }
            }
        }
        return t;
    }

    /**
     * A null vector is allowed, and the token is then dropped.
     */
    private void addElement(Vector v, Token tok) {
        if(v != null) {
            v.addElement(tok);
        }
    }

    //**********************************************************************
    // Section to conditionally suppress code
    //**********************************************************************
    private static class Branch {

        Token directive;
        boolean skip;
        Token eval;

        Branch(Token td, boolean skip) {
            this.directive = td;
            this.skip = skip;
        }

        Branch(Token td, Token tokList) {
            this.directive = td;
            this.eval = tokList;
        }

        @Override
        public String toString() {
            if(eval == null) {
                return ">>IF   line " + directive.getFLN();
            } else {
                return ">>WHEN line " + directive.getFLN() + ", cond=" + eval;
            }
        }
    } // class Branch

    /**
     * Advances one token and stays there only on an exact, case-sensitive match. Otherwise it
     * steps back, even when next is null, so a false result leaves the cursor where it was.
     */
    private static boolean nextEquals(TokenList tokens, String testString) {
        Token next = tokens.getNext();
        if(next != null && testString.equals(next.getWord())) {
            return true;
        } else {
            tokens.getPrevious();
            return false;
    }
    }

    /**
     * The first option found, in the order -sa, -st, -sv, -sl, -sf, decides the format; with none
     * of them the current format is kept.
     */
    void setFormat() {
                if(this.ol.getOption("-sa") != null) {
                    this.setSourceFormatAnsi();
                } else if(this.ol.getOption("-st") != null) {
                    this.setSourceFormatTerminal();
                } else if(this.ol.getOption("-sv") != null) {
                    this.setSourceFormatVariable();
                } else if(this.ol.getOption("-sl") != null) {
                    this.setSourceFormatLongLine();
                } else if(this.ol.getOption("-sf") != null) {
                    this.setSourceFormatFree();
                }
            }
    @Override
    public int getLine(Vector lines){
        return this.getLine(lines,null);
    }
}
