/*
 * Turns an embedded EXEC block into Java code that writes HTML through HTTPHandler.cgiDisplay
 * calls. The constructor reads an integer literal that indexes the preprocessor's stored external
 * exec lines and consumes tokens up to END_EXEC. It then feeds each stored line to processLine,
 * or, for a copy "name" line, each line of the named file. processLine fills the shared code list
 * with literal text alternating with SubstitutionMarker entries, and getCode later emits one
 * cgiDisplay call per entry in that order.
 */
package com.veltera.compiler.html;

import com.veltera.compiler.Block;
import com.veltera.compiler.CobolToken;
import com.veltera.compiler.EmbeddedStatement;
import com.veltera.compiler.EndOfProgramException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.ErrorsNumbers;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenManager;
import com.veltera.compiler.UnexpectedTokenException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.LinkedList;

public class Exec extends EmbeddedStatement implements CobolToken, ErrorsNumbers {
    private final ArrayList code=new ArrayList();
    /**
     * Root Pcc seen most recently; the HTTPHandler import is added only when the root changes and
     * the -cp option is set, so consecutive Exec statements under one root add it once.
     */
    private static Pcc lastPcc;
    private final ArrayList lines;
    public Exec(Token keyWord,
            Block blk,
            Pcc pc,
            TokenManager tm,
            Errors e) throws GeneralErrorException, EndOfProgramException {
        super (keyWord,blk,pc,tm,e);
        if (lastPcc!=pc.getRoot()) {
            lastPcc=pc.getRoot();
            if (pc.getOption("-cp")!=null)
                pc.addImport("import com.veltera.rts.HTTPHandler;");
        }
        Token tt=tm.getToken();
        if (tt.getToknum()!=INT_LITERAL) {
            throw new UnexpectedTokenException(tt,e);
        }
        LinkedList externalExecLines = pc.getExternalExecLines();
		// The literal is an index into the external exec lines, e.g. 2 selects the third stored
		// group, so it must be below the list size.
		int lineNumber=tt.longValue();
        if (externalExecLines==null || externalExecLines.size()<=lineNumber) {
            throw new UnexpectedTokenException(tt,e);
        }
        lines=(ArrayList)externalExecLines.get(lineNumber);
        // skip the remaining tokens up to the terminating period
        for(;;) {
            tt=tm.getToken();
            if (tt.getToknum()==END_EXEC) break;
        }
        for (int i=0;i<lines.size();i++) {
            String input=(String)lines.get(i);
            // Matches a whole line such as copy "page.htm". with the keyword in any case; the name
            // between the first and last quote is looked up through the preprocessor's file
            // search.
            if (input.matches("^[ \t]*(?i)copy[ \t]*\".*\"[. \t]*$")) {
                final String name=
                    input.substring(input.indexOf('\"')+1,
                            input.lastIndexOf('\"'));
                File cpy=PreProcessor.findFile(name,tm.getOptionList());
                if (cpy==null)
                    throw new GeneralErrorException(E_MISSING_FILE,S_S_ERROR,
                            keyWord,name,e);
                LineNumberReader inp;
                StringBuffer l=new StringBuffer();
                try {
                    inp=new LineNumberReader(new FileReader(cpy));
                    // Each line of the copied file goes straight to processLine, so a copy line
                    // inside it is not expanded again.
                    while ((input=inp.readLine())!=null)
                        processLine(input);
                } catch (IOException ex) {
                    throw new GeneralErrorException(
                            E_INTERNAL_ERROR,S_S_ERROR,
                            keyWord,ex.toString(),e);
                }
            } else {
                processLine(input);
            }
        }
    }
    private void processLine(String input) throws GeneralErrorException {
        final int len=input.length();
        StringBuffer l=new StringBuffer();
        SubstitutionMarker s;
        for (int k=0;k<len;k++) {
            char c=input.charAt(k); 
            switch(c) {
            case ':':
                // a colon that cannot start a substitution marker is kept as is
                if (k>0 && (Character.isLetter(input.charAt(k-1)) ||
                        k+1==len ||
                        !SubstitutionMarker.isValidChar(input.charAt(k+1)))) {
                    l.append(':');
                    break;
                }
                // Otherwise the text after the colon is parsed as a marker; the pending literal is
                // flushed first so the output keeps the source order.
                if ((s=SubstitutionMarker.get(keyWord,pc,input,k+1))!=null) {
                    s.check(pc,error);
                    code.add(l.toString());
                    l.delete(0,l.length());
                    code.add(s);
                    // Minus one because the loop increments k, so scanning resumes at the first
                    // character after the marker.
                    k=s.getNextCharPos()-1;
                    break;
                }
                l.append(':');
                break;
            // escape quotes and backslashes for the generated Java string literal
            case '"':
            case '\\':
                l.append('\\');
            // Quote and backslash fall through here after their escape, so an input " becomes \"
            // inside the generated literal.
            default:
                l.append(c);
            }
        }
        // Each input line ends with an escaped newline, so the generated literal prints a line
        // break.
        l.append("\\n");
        code.add(l);
    }
    @Override
    public void check() throws GeneralErrorException { }
    @Override
    public String getCode() {
        StringBuffer out=new StringBuffer();
        getCodeDebug(out);
        final int max=code.size();
        for (int i=0;i<max;i++) {
            Object o=code.get(i);
            // Literal parts are wrapped in quotes, while a marker's own code is passed unquoted as
            // the argument, e.g. Hi :NAME gives a call with the quoted text Hi followed by a call
            // with the marker's expression.
            out.append("      HTTPHandler.cgiDisplay (");
            if (o instanceof Token) {
                out.append("\"");
                out.append(((Token)o).getCode());
                out.append("\");");
            } else if (o instanceof SubstitutionMarker) {
                out.append(((SubstitutionMarker)o).getCode());
                out.append(");");
            } else {
                out.append('"');
                out.append(o.toString());
                out.append("\");");
            }
            out.append(eol);
        }
        getCodeDebugEnd(out);
        return out.toString();
    }
}
