package com.veltera.compiler;

import com.veltera.rts.Config;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;

public class SMAPGenerator {

    static class SmapCopy {
        int lineStart;
        int lineEnd;
        short fileIndex;
        byte copyDeep;
        String fileName;
    }

    /**
     * One mapping from a line of the generated Java file to a line of source file number
     * fileIndex, built by the constructor for each numeric marker.
     */
    static class SmapLine {

        final int javaLine;
        final int cobolLine;
        final int fileIndex;

        SmapLine(int javaLine, String cobolLine, int fileIndex) {
            this.fileIndex=fileIndex;
            // The caller passes LineNumberReader.getLineNumber(), which counts line terminators
            // from zero, so one is added to get a 1-based line; a statement on the file's first
            // line gives 0 and is stored as 1.
            this.javaLine = javaLine+1;
            int cl;
            // The caller only passes digit strings, but one too long for an int fails to parse and
            // becomes 0, which isOk then rejects.
            try { cl = Integer.parseInt(cobolLine); } catch (NumberFormatException nfe) { cl = 0; }
            this.cobolLine = cl;
        }

        boolean isOk() {
            return cobolLine > 0;
        }

        public String toString() {
            return "java="+javaLine+",cobol="+cobolLine+",file=\""+fileIndex+"\"";
        }

    }

    /**
     * One entry of an 'L' record; makeSmap writes its fields in declaration order.
     */
    private static class SmapStatement {
        int lineNumber;
        short fileIndex;
        int paragraphId;
        boolean declaratives;
    }
    
    /**
     * One entry of a 'P' record, written by makeSmap as method, label, line, file index,
     * declaratives flag, id and section flag.
     */
    private static class SmapParagraph {
        String method;
        String labelName;
        int lineNumber;
        short fileIndex;
        boolean declaratives;
        int id;
        boolean section;
    }

    /**
     * Each argument is a path without extension: "dir/PROG" reads dir/PROG.java and rewrites
     * dir/PROG.class. An IOException on one argument propagates and ends the run, so later
     * arguments are not processed.
     */
    public static void main(String[] args) throws IOException {
        if (args.length >= 1) {
            for (int i = 0; i < args.length; i++) {
                new SMAPGenerator(args[i]);
            }
        } else {
            System.err.println("Usage: <command> <input java file> ");
        }
    }

    public SMAPGenerator(String f) throws IOException {
        // Retrieve the filename
        this.name=f;

        // Read and parse the Java File
        lines = new Vector();
        // The file is decoded with the platform encoding taken from the file.encoding property,
        // not the encoding given by an 'F' record.
        LineNumberReader lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(name+".java"),System.getProperty("file.encoding")));

        // ch always holds the next unprocessed character. Each nested test reads one more
        // character; when a test fails, that character is dropped at the bottom of the loop and
        // never checked as the start of a new marker.
        int ch = lnr.read();
        while(ch >= 0) {
            if(ch == '/') {
                ch = lnr.read();
                if(ch == '*') {
                    ch = lnr.read();
                    if(ch == '!') {
                        ch = lnr.read();
                        if(ch == '#') {
                            ch = lnr.read();
                            switch(ch) {
                                case '0': case '1': case '2': case '3': case '4':
                                case '5': case '6': case '7': case '8': case '9': {
                                    String cobolLine = "";
                                    String fileId = "";
                                    while (ch >= '0' && ch <= '9') {
                                        cobolLine += (char)ch;
                                        ch = lnr.read(); 
                                    }
                                    // The file id is only filled after a comma. With no comma it
                                    // stays "", and Integer.parseInt below then throws an uncaught
                                    // NumberFormatException that ends the constructor.
                                    if (ch == ',') {
                                        while ( (ch = lnr.read()) >= '0' && ch <= '9') {
                                            fileId += (char)ch;
                                        }
                                    }
                                    // A marker cut off by the end of the file records nothing.
                                    if(ch >= 0) {
                                        // findCommand moves the reader to the first statement
                                        // after the marker, so the line number read next is the
                                        // Java line where that code starts, not the marker's own
                                        // line.
                                        findCommand(lnr);
                                        SmapLine s = new SmapLine(lnr.getLineNumber(),cobolLine,Integer.parseInt(fileId));
                                        if(s.isOk())                                         {
                                            lines.addElement(s);
                                        }
                                    }
                                    break;
                                }
                                case 'C': {
                                    ArrayList entries = new ArrayList();
                                    String name = null;
                                    int line = 0;
                                    String parent = null;
                                    String sfile = null;
                                    short index = 0;
                                    short pindex = 0;
                                    // The loop condition reads the first character of each entry,
                                    // so the ';' ending one entry must be followed directly by the
                                    // next entry or by the '*'.
                                    while((ch = lnr.read())>=0 && ch != '*') {
                                        String src = "";
                                        while (true) {
                                            if (ch == ',') {
                                                name = src;
                                                src = "";
                                                while ((ch = lnr.read()) != ',') {
                                                    if (ch < 0) break;
                                                    src += (char) ch;
                                                }
                                                try { 
                                                    line = Integer.parseInt(src);
                                                } catch (NumberFormatException e) {
                                                    /* ignore */ 
                                                }
                                                parent = "";
                                                while ((ch = lnr.read()) != ',') {
                                                    if (ch < 0) break;
                                                    parent += (char) ch;
                                                }
                                                // The text read into parent is what goes into the
                                                // descriptor's first constructor argument; the
                                                // parent variable is not used again.
                                                sfile = parent;
                                                src = "";
                                                while ((ch = lnr.read()) != ',') {
                                                    if (ch < 0) break;
                                                    src += (char) ch;
                                                }
                                                try { 
                                                    index = Short.parseShort(src);
                                                } catch (NumberFormatException e) {
                                                    /* ignore */ 
                                                }
                                                src = "";
                                                while ((ch = lnr.read()) != ';') {
                                                    if (ch < 0) break;
                                                    src += (char) ch;
                                                }
                                                try { 
                                                    pindex = Short.parseShort(src);
                                                } catch (NumberFormatException e) {
                                                    /* ignore */ 
                                                }
                                                break;
                                            } else {
                                                src += (char) ch;
                                            }
                                            if ((ch = lnr.read()) < 0) break;
                                        }
                                        // Hitting the end of the file inside an entry drops that
                                        // entry and ends the record.
                                        if (ch < 0) break;
                                        entries.add(new CopyBookDesc(sfile, name, line, index, pindex));
                                    }
                                    // A later 'C' record replaces the array from an earlier one;
                                    // the same holds for every other record kind.
                                    copyFiles = (CopyBookDesc[])entries.toArray(new CopyBookDesc[entries.size()]);
                                    break;
                                }
                            case 'L': // statement lines
                                ArrayList statements = new ArrayList();
                                while((ch = lnr.read())>=0 && ch != '*') {
                                    SmapStatement stmt = new SmapStatement();
                                    String src = "";
                                    while (true) {
                                        if (ch == ',') {
                                            try { 
                                                stmt.lineNumber = Integer.parseInt(src);
                                            } catch (NumberFormatException e) {
                                                /* ignore */ 
                                            }
                                            String index = "";
                                            while ((ch = lnr.read()) != ',') {
                                                if (ch < 0) break;
                                                index += (char) ch;
                                            }
                                            try { 
                                                stmt.fileIndex = Short.parseShort(index);
                                            } catch (NumberFormatException e) {
                                                /* ignore */ 
                                            }
                                            String parId = "";
                                            while ((ch = lnr.read()) != ',') {
                                                if (ch < 0) break;
                                                parId += (char) ch;
                                            }
                                            try { 
                                            	stmt.paragraphId = Integer.parseInt(parId);
                                            } catch (NumberFormatException e) {
                                                /* ignore */ 
                                            }
                                            ch = lnr.read();
                                            if (ch < 0) break;
                                            stmt.declaratives = ch == '1';
                                            // The character after the flag is consumed without
                                            // being checked; it is only the entry separator.
                                            ch = lnr.read();
                                            if (ch < 0) break;
                                            statements.add(stmt);
                                            break;
                                        } else {
                                            src += (char) ch;
                                        }
                                        if ((ch = lnr.read()) < 0) break;
                                    }
                                    if (ch < 0) break;
                                }
                                stmts = (SmapStatement[])statements.toArray(new SmapStatement[statements.size()]);
                                break;
                            // Source-name record: every character up to the next '*' becomes
                            // sourceFileName.
                            case 'M':
                                String srcFile = "";
                                while ((ch = lnr.read())>=0 && ch != '*') {
                                	srcFile += (char) ch;
                                }
                                sourceFileName = srcFile;
                                break;
                            // Option record: entries "text,HEX;" where each pair of hex digits
                            // becomes one character. The decoded characters are appended right
                            // after the text and the comma is dropped, so "ab,4142;" gives "abAB".
                            // A pair that does not parse is skipped, and an odd last digit is
                            // ignored.
                            case 'D':
                                ArrayList opts = new ArrayList();
                                String opt = null;
                                while ((ch = lnr.read())>=0 && ch != '*') {
                                    opt = "";
			                        while (true) {
			                            if (ch == ',') {
			                            	String hex = "";
			                                while ((ch = lnr.read()) != ';') {
			                                    if (ch < 0) break;
		                                        hex += (char) ch;
		                                        if (hex.length() == 2) {
		                                            try { 
		                                            	opt += (char)Integer.parseInt(hex,16);
		                                            } catch (NumberFormatException e) {
		                                                /* ignore */ 
		                                            }
		                                            hex = "";
		                                        }
			                                }
			                                if (ch < 0) break;
			                                opts.add(opt);
                                            break;
			                            } else {
			                                opt += (char) ch;
			                            }
			                            if ((ch = lnr.read()) < 0) break;
			                        }
                                    if (ch < 0) break;
                                }
                                // makeSmap only checks optionList for null, as one of the
                                // conditions for appending the source section.
                                optionList = new OptionList((String[])opts.toArray(new String[opts.size()]));
                                break;
                            // Resource record: names ending in ';'. makeSmap later opens each name
                            // as a file path.
                            case 'E':
                                ArrayList copyRes = new ArrayList();
                                while ((ch = lnr.read())>=0 && ch != '*') {
                                    String entry = "";
                                    while (true) {
                                        if (ch == ';') {
                                      	    copyRes.add(entry);
                                            break;
                                        } else {
                                            entry += (char) ch;
                                        }
                                        if ((ch = lnr.read()) < 0) break;
                                    }
                                    if (ch < 0) break;
                                }
                                copyResources = (String[])copyRes.toArray(new String[copyRes.size()]);
                                break;
                            // Constant record: "name,value;" pairs, stored as two-element arrays
                            // in record order.
                            case 'O':
                                ArrayList consSrc = new ArrayList();
                                while ((ch = lnr.read())>=0 && ch != '*') {
                                    String cname = "";
                                    String value = "";
                                    while (true) {
                                        if (ch == ',') {
                                            while ((ch = lnr.read()) != ';') {
                                                if (ch < 0) break;
                                                value += (char) ch;
                                            }
                                            if (ch < 0) break;
                                            consSrc.add(new String[] { cname, value });
                                            break;
                                        } else {
                                            cname += (char) ch;
                                        }
                                        if ((ch = lnr.read()) < 0) break;
                                    }
                                    if (ch < 0) break;
                                }
                                consts = (String[][])consSrc.toArray(new String[consSrc.size()][2]);
                                break;
                            // Replacement record: the first character of each entry is a
                            // one-character tag, followed by "original,replacement;". For example
                            // "Xfoo,bar;" gives {"X","foo","bar"}.
                            case 'R':
			    			    ArrayList replByte = new ArrayList();
			    			    while ((ch = lnr.read())>=0 && ch != '*') {
			    				    String s = "" + (char)ch;
			    				    ch = lnr.read();
			    				    String orig = "";
			    				    String repl = "";
					                while (true) {
					                    if (ch == ',') {
					                        while ((ch = lnr.read()) != ';') {
		                                        if (ch < 0) break;
		                                        repl += (char) ch;
				                            }
					                        if (ch < 0) break;
					                        replByte.add(new String[] { s, orig, repl });
					                        break;
					                    } else {
					                        orig += (char) ch;
					                    }
					                    if ((ch = lnr.read()) < 0) break;
					                }
					                if (ch < 0) break;
			                    }
			                    repEntries = (String[][])replByte.toArray(new String[replByte.size()][3]);
                                break;
                            case 'P': // Paragraph list
                                ArrayList paragraphs = new ArrayList();
                                while ((ch = lnr.read())>=0 && ch != '*') {
                                    SmapParagraph par = new SmapParagraph();
                                    String src = "";
                                    int brackets = 0;
                                    while (true) {
                                        // A comma inside parentheses stays part of the method
                                        // text, so "run(a,b),L1,..." keeps "run(a,b)" whole. Only
                                        // one level is tracked: the first ')' ends it, even inside
                                        // nested parentheses.
                                        if (ch == ',' && brackets == 0) {
                                        	par.method = src;
	                                        src = "";
        	                                while ((ch = lnr.read()) != ',') {
        	                                    if (ch < 0) break;
        	                                    src += (char) ch;
        	                                }
        	                                par.labelName = src;
        	                                src = "";
        	                                while ((ch = lnr.read()) != ',') {
        	                                    if (ch < 0) break;
        	                                    src += (char) ch;
        	                                }
                                            try { 
                                	            par.lineNumber = Integer.parseInt(src);
                                            } catch (NumberFormatException e) {
                                                /* ignore */ 
                                            }
                                            String index = "";
                                            while ((ch = lnr.read()) != ',') {
                                                if (ch < 0) break;
                                                index += (char) ch;
                                            }
                                            try { 
                                                par.fileIndex = Short.parseShort(index);
                                            } catch (NumberFormatException e) {
                                                /* ignore */ 
                                            }
                                            ch = lnr.read();
                                            if (ch < 0) break;
                                            par.declaratives = ch == '1';
                                            ch = lnr.read();
                                            if (ch < 0) break;
                                            String id = "";
                                            while ((ch = lnr.read()) != ',') {
                                                if (ch < 0) break;
                                                id += (char) ch;
                                            }
                                            try { 
                                	            par.id = Integer.parseInt(id);
                                            } catch (NumberFormatException e) {
                                                /* ignore */ 
                                            }
                                            ch = lnr.read();
                                            if (ch < 0) break;
                                            par.section = ch == '1';
                                            ch = lnr.read();
                                            if (ch < 0) break;
                                            paragraphs.add(par);
                                            break;
                                        } else {
                                        	src += (char) ch;
                                        	if (brackets != 0) { 
                                                if (ch == ')') brackets = 0;
                                            } else {
                                                if (ch == '(') brackets = 1;
                                            }

                                        }
                                        if ((ch = lnr.read()) < 0) break;
                                    }
                                    if (ch < 0) break;
                                }
                                pars = (SmapParagraph[])paragraphs.toArray(new SmapParagraph[paragraphs.size()]);
                                break;
                            // Source-file record: names ending in ';'. makeSmap writes them in
                            // this order, while buildDebugResourceFile sorts them.
                            case 'S':
                                ArrayList sourceFileList = new ArrayList();
                                while ((ch = lnr.read())>=0 && ch != '*') {
                                    String fileName = "";
                                    while (true) {
                                        if (ch == ';') {
                                        	sourceFileList.add(fileName);
                                            break;
                                        } else {
                                            fileName += (char) ch;
                                        }
                                        if ((ch = lnr.read()) < 0) break;
                                    }
                                    if (ch < 0) break;
                                }
                                sourceFileNames = (String[])sourceFileList.toArray(new String[sourceFileList.size()]);
                                break;
                            // Encoding record: the text up to '*' names the charset used for the
                            // list file and the source section; the Java file itself is not read
                            // with it.
                            case 'F':
                                String enc = "";
                                while ((ch = lnr.read())>=0 && ch != '*') {
                                	enc += (char) ch;
                                }
                                encoding = enc;
                                break;
                            case 'N':
                                ch = lnr.read();
                                debugReplSrc = ch == '1';
                                break;
                            }
                        }
                    }
                }
            }

            if(ch >= 0) ch = lnr.read();
        }

        lnr.close();

        // Parsing has to finish first, because makeSmap reads every field it set and install needs
        // the finished payload.
        byte smap[] = makeSmap();
        install(smap);
    }

    /**
     * Reads up to the first character that can start a Java identifier, or a ';' or '=' (an empty
     * statement stays on its own line), or the end. A leading "try" keyword is
     * skipped, so the mapping lands on the first real statement inside the try block.
     */
    private void findCommand(LineNumberReader lnr) throws IOException {
        int ch;
        // Only the line counter of the reader matters to the caller. The "try" test reads ahead,
        // so the character after "try" is consumed as well; when it is a newline, the counter
        // moves on to the block's first line. A word like "tree" stops the loop after the
        // lookahead, still on its own line. EOF reads as (char)-1, which is not an identifier
        // start, so the ch >= 0 test is what ends the loop.
        while((!Character.isJavaIdentifierStart((char)(ch = lnr.read()))      ||
                (ch == 't' &&  (ch = lnr.read()) ==  'r'                       &&
                 (ch = lnr.read()) == 'y'                                     &&
                 !Character.isJavaIdentifierPart((char)(ch = lnr.read()))))   &&
                ch != ';'                                                     &&
                ch != '='                                                     &&
                ch >= 0);
    }
    /**
     * The result is an int length plus a deflated main block, then an optional deflated source
     * block. The source block has no length prefix and runs to the end of the array. The main
     * block holds the line records, copy files, source names, resource contents, a timestamp, and
     * then either false or true followed by the statement section.
     */
    private byte[] makeSmap() throws IOException {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream     out      = new DataOutputStream(bytesOut);

        ByteArrayOutputStream sdeBytesOut     = new ByteArrayOutputStream();
        DeflaterOutputStream  sdeDeflaterOut = new DeflaterOutputStream(sdeBytesOut);
        DataOutputStream     dump            = new DataOutputStream(sdeDeflaterOut);

        // Mappings are merged into runs: entries whose source and Java lines both go up by one
        // within the same file share one record with a repeat count. (java 10, src 5), (11, 6),
        // (12, 7), (20, 9), all in file 0, give records (5, 0, 3, 10) and (9, 0, 1, 20).
        int  last          = lines.size()-1;
        int  cobolLine     = -1;
        int  javaLine      = -1;
        int  lineCount     = 0;
        int  repeatCount   = 1;
        int fileIndex = -1;

        ByteArrayOutputStream tempBaos = new ByteArrayOutputStream();
        DataOutputStream                lineFileOut   = new DataOutputStream(tempBaos);

        for(int i = 0; i <= last; i++) {
            SmapLine line = (SmapLine)lines.elementAt(i);
            // cobolLine+repeatCount is the next source line the current run expects, and the same
            // goes for the Java side; any difference, or a change of file, starts a new run.
            if(line.cobolLine != cobolLine+repeatCount ||
               line.javaLine  != javaLine +repeatCount || 
               line.fileIndex != fileIndex) {
                // cobolLine starts at -1, so the first entry only opens a run and writes nothing.
                if (cobolLine > 0) {
                    // The repeat count is narrowed to a short, so a run longer than 32767 lines
                    // would wrap.
                    makeLine(lineFileOut, cobolLine, (short)fileIndex, (short)repeatCount, javaLine);
                    lineCount++;
                }
                fileIndex = line.fileIndex;
                cobolLine = line.cobolLine;
                javaLine  = line.javaLine;
                repeatCount = 1;
            } else {
                ++repeatCount;
            }

            // The last run is written here, because no later entry comes along to trigger it. With
            // an empty list last is -1, the loop never runs, and the count written is 0.
            if(i==last) {
                makeLine(lineFileOut, cobolLine, (short)line.fileIndex, (short)repeatCount, javaLine);
                lineCount++;
            }
        }
        lineFileOut.close();
        // The count has to come before the records, which is why the records are first collected
        // in tempBaos.
        dump.writeInt(lineCount);
        dump.write(tempBaos.toByteArray());
        // Each copy file is written as parent name, parent line, name, parent index and index,
        // taken from the descriptor's getters in that order.
        if (copyFiles != null) {
            dump.writeInt(copyFiles.length);
            for (int i = 0; i < copyFiles.length; i++) {
                dump.writeUTF(copyFiles[i].getParentName());
                dump.writeInt(copyFiles[i].getParentLineNumber());
                dump.writeUTF(copyFiles[i].getName());
                dump.writeShort(copyFiles[i].getParentIndex());
                dump.writeShort(copyFiles[i].getIndex());
            }
        } else {
            dump.writeInt(0);
        }
        if (sourceFileNames != null) {
            dump.writeInt(sourceFileNames.length);
            for (String sf : sourceFileNames) dump.writeUTF(sf);
        } else {
            dump.writeInt(0);
        }
        // Each resource is written as its lowercased base name, its byte count and its raw bytes.
        // The size comes from available(), and the file is read with a single read call.
        if (copyResources != null) {
        	dump.writeInt(copyResources.length);
        	for (String fn : copyResources) {
        	    FileInputStream fis = null;
        	    try { 
                    fis = new FileInputStream(fn);
                    byte[] bytes = new byte[fis.available()];
        	        fis.read(bytes);
        	        dump.writeUTF(new File(fn).getName().toLowerCase());
                    dump.writeInt(bytes.length);
                    dump.write(bytes);
        	    } catch (IOException ie) {
                    // An unreadable resource is stored with no contents, so the entry count stays valid.
                    dump.writeUTF(new File(fn).getName().toLowerCase());
                    dump.writeInt(0);
                } finally {
                    if (fis != null) fis.close();
                }
            }
        } else {
            dump.writeInt(0);
        }
        // time 
        dump.writeLong(System.currentTimeMillis());
        // paragraph infos
        if (stmts != null) {
            // The true flag tells a reader that the statement section follows; the path separators
            // of the building platform are stored first.
            dump.writeBoolean(true);
            dump.writeUTF(File.separator);
            dump.writeUTF(File.pathSeparator);
            if (repEntries != null) {
            	dump.writeInt(repEntries.length);
                for (String[] sa : repEntries) {
                	// Only the low 8 bits of the tag character are stored.
                	dump.writeByte((byte)sa[0].charAt(0));
                	dump.writeUTF(sa[1]);
                	dump.writeUTF(sa[2]);
                }
            } else {
        	 dump.writeInt(0);
            }
            dump.writeInt(stmts.length);
            for (SmapStatement ss : stmts) {
        		dump.writeInt(ss.lineNumber);
        		dump.writeShort(ss.fileIndex);
            	dump.writeInt(ss.paragraphId);
            	dump.writeBoolean(ss.declaratives);
            }
            if (pars != null) {
                dump.writeInt(pars.length);
                for (SmapParagraph sp : pars) {
                	dump.writeUTF(sp.method);
                	dump.writeUTF(sp.labelName);
            		dump.writeInt(sp.lineNumber);
            		dump.writeShort(sp.fileIndex);
                	dump.writeBoolean(sp.declaratives);
                	dump.writeInt(sp.id);
                	dump.writeBoolean(sp.section);
                }
            } else {
        		dump.writeInt(0);
            }
            // An empty string stands for a missing 'M' record.
            dump.writeUTF(sourceFileName != null ? sourceFileName : "");
            if (consts != null) {
                dump.writeInt(consts.length);
                for (String[] co : consts) {
                	dump.writeUTF(co[0]);
                	dump.writeUTF(co[1]);
                }	
            } else {
        		dump.writeInt(0);
            }
            // retrieve runtime config
            ArrayList runtimeConfig = new ArrayList();
            Properties props = Config.getProperties();
            boolean replSrc = false;
            String replSrcS = null;
            // Properties enumeration order is not sorted, so the order of these entries can differ
            // between runs.
            for (Enumeration<?> e = props.propertyNames() ; e.hasMoreElements() ;) {
                String key = (String)e.nextElement();
                if (key.startsWith("veltera.compiler.const.")) {
                    runtimeConfig.add(key + "=" + props.getProperty(key));
                } else if (key.equals("veltera.compiler.debug.replaced_source")) {
                    replSrcS = key + "=" + props.getProperty(key); 
                } else if (key.equals("veltera.compiler.regexp")
                    	|| key.equals("veltera.compiler.custompreproc")) {
                    replSrc = true;
                }
            }
            if (!replSrc) {
            	runtimeConfig.add("veltera.compiler.debug.replaced_source=0");
            } else if (replSrcS != null) { 
                runtimeConfig.add(replSrcS);
            }
            dump.writeInt(runtimeConfig.size());
            for (Iterator<String> i = runtimeConfig.iterator(); i.hasNext(); ) {
                dump.writeUTF(i.next());
            }
        } else {
            dump.writeBoolean(false);
        }
        // Closing the stream finishes the deflater; sdeBytesOut only holds the full compressed
        // data after this.
        dump.close();

        byte[] sdeData = sdeBytesOut.toByteArray();
        out.writeInt(sdeData.length);
        out.write(sdeData);

        // The source section is built only when 'L', 'M' and 'D' records were all present.
        if (stmts != null && sourceFileName != null && optionList != null) {
            ByteArrayOutputStream srcBytesOut     = new ByteArrayOutputStream();
            DeflaterOutputStream  srcDeflaterOut = new DeflaterOutputStream(srcBytesOut);
            DataOutputStream     sourceDump         = new DataOutputStream(srcDeflaterOut);
            buildDebugResourceFile(sourceDump);
	        sourceDump.close();
	        out.write(srcBytesOut.toByteArray());
        }

        out.close();

        return bytesOut.toByteArray();
    }

    /**
     * Looks in the temp directory for "<base name of sourceFileName>.filelist"; "src/PROG.cbl"
     * leads to tmpdir/PROG.cbl.filelist. Returns null when there is no source name or no such
     * file.
     */
    private File getReplFileList() throws IOException {
        if (sourceFileName != null) {
            File replFilesList = new File(tmpdir + File.separator + new File(sourceFileName).getName() + ".filelist"); 
        	if (replFilesList.exists()) return replFilesList;
        }
        return null;
    }

    /**
     * Writes the encoding name, then a series of (name, length, transformed bytes) entries ended
     * by an empty name. Entries come from the temp list file in replaced-source mode, and from the
     * 'S' names otherwise.
     */
    private void buildDebugResourceFile(DataOutputStream dump) throws IOException {
        String enc = encoding != null ? encoding : System.getProperty("file.encoding");
        dump.writeUTF(enc);
        if (sourceFileNames != null) {
    	    File replFilesList;
    	    // Replaced-source mode: a line that starts with the opening marker begins a nested
    	    // file, the closing marker ends the innermost open one, and every other line goes to
    	    // the innermost open file. Lines of an inner file are not copied into the outer one.
    	    // Files are written in the order they close, so inner files come before their parents.
    	    if (debugReplSrc && (replFilesList = getReplFileList()) != null) {
                BufferedReader replF = new BufferedReader(new InputStreamReader(new FileInputStream(replFilesList), enc));
    	    	Stack myFiles = new Stack();
    	    	class MyFile {
    	    		ByteArrayOutputStream baos; 
    	        	PrintStream ps;
    	        	String name;
    	    	}
    	    	MyFile inFile = null;
    	        String l = replF.readLine();
    	        while (l != null) {
    	        	if (l.startsWith("      *>>((file: ")) {
    	        		inFile = new MyFile();
    	                inFile.baos = new ByteArrayOutputStream();
    	        		inFile.ps = new PrintStream(inFile.baos, false, enc);
    	        		// The name is the text after the marker minus the last two characters, so
    	        		// "      *>>((file: A.cpy))" gives "A.cpy".
    	        		inFile.name = l.substring("      *>>((file: ".length(), l.length()-2);
    	        		myFiles.push(inFile);
    	        	} else if (l.startsWith("      *<<((file: ")) {
    	        		inFile.ps.close();
    	                myFiles.pop();
                        byte[] bbb = inFile.baos.toByteArray();
                        // Each byte is replaced by the scramble entry at its unsigned value; &
                        // 0xff turns negative bytes into 128 to 255, so the index stays inside the
                        // 256-entry table.
                        for (int k = 0; k < bbb.length; k++) {
                            int c = bbb[k] & 0xff;
                            bbb[k] = scramble[c];
                        }
    	        		dump.writeUTF(inFile.name);
                        dump.writeInt(bbb.length);
                        dump.write(bbb);
    	                inFile = myFiles.isEmpty() ? null : (MyFile)myFiles.peek();
    	        	} else {
    	        		inFile.ps.println(l);
    	        	}
    	            l = replF.readLine();
    	        }
    	        replF.close();
    	        // The list file is deleted after use, so a second run over the same class falls
    	        // back to the 'S' file names.
    	        replFilesList.delete();
    	        // The empty-name terminator is written here because the return skips the one at
    	        // the end of the method.
    	        dump.writeUTF("");
    	        return;
    	    }
    	    // A TreeMap keyed by File sorts the names in File pathname order and merges names that
    	    // make equal File objects; the original string is what gets written.
    	    Map mnm = new TreeMap();
        	for (String fn : sourceFileNames) {
        		mnm.put(new File(fn), fn);
            }
            for (Iterator it = mnm.keySet().iterator(); it.hasNext();) {
            	File fl = (File)it.next();
            	dump.writeUTF((String)mnm.get(fl));
            	// defSrc is true, so a source file missing on disk can still be filled from
            	// PreProcessor.
            	writeFile(fl, true, dump);
            }
        }
    	dump.writeUTF("");
    }
    
    /**
     * Reads the whole file when it exists. Otherwise, when defSrc is set, it asks
     * PreProcessor.getDefFileContents for the path. No file, or a null answer, gives an empty
     * entry with length 0. The bytes are run through the scramble table in place before the length
     * and bytes are written.
     */
    private void writeFile(File file, boolean defSrc, DataOutputStream dos) throws IOException {
        byte[] bytes;
        if (file.exists()) {
	        FileInputStream fis = new FileInputStream(file);
	        bytes = new byte[fis.available()];
	        fis.read(bytes);
	        fis.close();
        } else if (!defSrc || (bytes = PreProcessor.getDefFileContents(file.getPath())) == null) {
            bytes = new byte[0];
        }
        for (int i =0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            bytes[i] = scramble[c];                        
        }
        dos.writeInt(bytes.length);
        dos.write(bytes);
    }

    /**
     * Each record takes 12 bytes: int source line, short file, short repeat count, int Java line.
     */
    private void makeLine(DataOutputStream dump, int cobolLine, short fileIndex, short repeat, int javaLine) throws IOException {
        /* output 
         *   i: cobolLine
         *   s: fileId
         *   s: repeat
         *   i: javaLine
         */
        dump.writeInt(cobolLine);
        dump.writeShort(fileIndex);
        dump.writeShort(repeat);
        dump.writeInt(javaLine);
    }

    /**
     * Reads the whole class file into origClass and rebuilds it in newClass with one added
     * constant-pool entry and the payload attribute. The result goes to "<name>.class.tmp", then
     * the original is deleted and the temp file renamed over it.
     */
    private void install(byte[] smap) throws IOException {

        File classFile = new File(name+".class");
        if (!classFile.exists())
            throw new FileNotFoundException("File not found: "+classFile);

        FileInputStream fis = new FileInputStream(classFile);
        origClass = new byte[(int)classFile.length()];
        // A short read counts as an error, because the later parsing assumes the whole file is in
        // origClass.
        if (fis.read(origClass,0,origClass.length) != origClass.length) {
            fis.close();
            throw new IOException("Wrong length: "+origClass.length);
        }
        fis.close();

        // The 100 spare bytes cover the new Utf8 entry (3 header bytes plus 28 name bytes) and the
        // 6-byte attribute header; dropping an old attribute only makes the output smaller.
        newClass = new byte[origClass.length+smap.length+100];
        newPos = 0;
        origPos = 0;

        // Copy magic number and version
        copy(8);

        // Make sure that the Constant Pool contains a UTF8Info for
        // the SDE attribute name

        int constantPoolCountPos = newPos;
        // The count's position is saved so it can be patched once the code knows whether an entry
        // is added.
        int constantPoolCount    = readShort();
        writeShort(constantPoolCount);

        // Copy the constant pool, looking for an existing SDE attribute name.
        sdeIndex = copyConstantPool(constantPoolCount);

        // If needed, write the UTF8Info structure for the SDE attribute name

        boolean writeSDE   = false;

        // Valid pool indices run from 1 to count-1, so the new entry gets the old count as its
        // index: a count of 40 gives index 40 and a new count of 41.
        if (sdeIndex < 0) {
            sdeIndex = constantPoolCount;
            constantPoolCount++;
            randomAccessWriteShort(constantPoolCountPos, constantPoolCount);
            writeSDE = true;
        }
        // The entry is written directly after the copied pool, which puts it at that index.
        if (writeSDE)   writeSDE();

        // Copy misc. flags, this class, and super class    
        copy(6);  

        // Copy interfaces
        int interfaceCount = readShort(); writeShort(interfaceCount);
        // Each interface index takes 2 bytes. The field and method tables that follow share one
        // layout, so copyMembers copies each of them in turn.
        copy(interfaceCount*2);

        // Copy fields and methods
        copyMembers(); copyMembers();

        // Copy class's attributes    

        // Check class's attributes for the SDE attribute. If found, it is
        // dropped here and written again below; if not found, increase the
        // attribute count by one.

        int attrCountPos = newPos;
        // The count is copied first and patched afterwards, once copyAttrs shows whether an old
        // payload attribute was dropped.
        int attrCount    = readShort();
        writeShort(attrCount);

        // When an old attribute was dropped, the new one takes its place and the count is
        // unchanged; otherwise the count goes up by one.
        if (!copyAttrs(attrCount))
            randomAccessWriteShort(attrCountPos, attrCount+1);  
        // The new attribute is always appended as the last class attribute.
        writeAttrForSDE(sdeIndex, smap);     

        // Everything is written to a temp file first, so the original class file is replaced only
        // after the full output exists.
        File    outFile = new File(name+".class.tmp");
        FileOutputStream fos     = new FileOutputStream(outFile);
        fos.write(newClass,0,newPos);
        fos.close();

        if (!classFile.delete())
            throw new IOException("Delete failed: "+classFile.getPath());

        if (!outFile.renameTo(classFile))
            throw new IOException("RenameTo failed: "+classFile.getPath());
    }

    /**
     * Walks the pool entry by entry, copying each body by its fixed size for the tag. Long and
     * Double take two slots, hence the extra i++. Returns the index of the last Utf8 entry equal
     * to the attribute name, or -1. Any tag not listed throws an IOException before anything has
     * been written to disk.
     */
    int copyConstantPool(int constantPoolCount) throws IOException {
        int sdeIndex = -1;
        int i         = 1;

        while (i < constantPoolCount) {
            int tag = readByte(); writeByte(tag);
            switch (tag) {
                case 7:  // Class
                case 8:  // String
                case 16: // MethodType
                    copy(2); 
                    break;
                case 15: // MethodHandle
                    copy(3);  
                    break;
                case 3:  // Integer
                case 4:  // Float
                case 9:  // Fieldref
                case 10: // Methodref
                case 11: // InterfaceMethodref
                case 12: // NameAndType
                case 18: // InvokeDynamic 
                    copy(4);  
                    break;
                case 5:  // Long
                case 6:  // Double
                    copy(8);  
                    i++;      
                    break;
                case 1:  // Utf8
                    int len = readShort(); writeShort(len);
                    // readUTF8String does not move origPos, so copy(len) afterwards copies the
                    // same bytes and moves both cursors.
                    String utf8 = readUTF8String(len);
                    if("isCOBOLSourceDebugExtension5".equals(utf8))
                        sdeIndex = i;
                    copy(len);
                    break;
                default:
                    throw new IOException("Unexpected tag: "+tag);
            }
            i++;
        }

        return sdeIndex;
    }

    /**
     * Moves both cursors together, so their offsets stay aligned for copied data.
     */
    private void copy(int amt) {
        while (amt-- > 0)
            newClass[newPos++] = origClass[origPos++];
    }  

    private int readByte() {
        return origClass[origPos++]&0xFF;
    }  

    /**
     * Class files are big-endian: the first byte is the high byte.
     */
    private int readShort() {
        return(readByte()<<8) + readByte();
    }  

    private int readInt() {
        return(readShort()<<16) + readShort();
    } 

    private void writeByte(int b) {
        newClass[newPos++] = (byte)b;
    } 

    private void writeShort(int s) {
        writeByte((s>>8)&0xFF); writeByte(s&0xFF);
    } 

    private void writeInt(int i) {
        writeShort((i>>16)&0xFFFF); writeShort(i&0xFFFF);
    } 

    private String readUTF8String(int len) throws UnsupportedEncodingException {
        return new String(origClass, origPos, len, "UTF-8");
    }

    /**
     * Writes one byte per character, which matches the UTF-8 length only because nameSDE is plain
     * ASCII.
     */
    private void writeSDE() {
        writeByte(1); // utf8
        writeShort(nameSDE.length());
        for (int i = 0; i < nameSDE.length(); i++) writeByte(nameSDE.charAt(i));
    }

    /**
     * Patches a value written earlier and then restores newPos, so later writes still append at
     * the end.
     */
    private void randomAccessWriteShort(int where, int what) {
        int savePos = newPos;
        newPos = where;
        writeShort(what);
        newPos = savePos;
    }  

    /**
     * Each field or method entry has access flags, name index and descriptor index (6 bytes), then
     * its attributes. Attributes carrying the payload name are dropped at this level too.
     */
    private void copyMembers() {
        int count = readShort(); writeShort(count);
        for (int i = 0 ; i < count ; i++) {
            copy(6);  // access, name & desc
            int attrCount = readShort(); writeShort(attrCount);
            copyAttrs(attrCount);
        }  
    }

    /**
     * Each attribute is a 2-byte name index, a 4-byte length and a body. Attributes whose name
     * index equals sdeIndex are skipped on the input side only; the return value tells install
     * whether one was seen.
     */
    private boolean copyAttrs(int count) {
        boolean smapWritten = false;
        for (int i = 0 ; i < count ; i ++) {
            int attrName = readShort();
            if (attrName == sdeIndex) {
                // Ignore any SourceDebugExtension attribute that
                // might already exist.
                origPos += readInt();
                smapWritten = true;  
                continue;
            }
            writeShort(attrName);
            int attrLen = readInt();
            writeInt(attrLen);
            copy(attrLen);
        }
        return smapWritten;
    }  

    /**
     * Used both to find an existing entry in the pool and as the text of a new one; it must stay
     * ASCII for writeSDE.
     */
    static final String nameSDE              = "isCOBOLSourceDebugExtension5";

    /**
     * Writes the attribute as name index, 4-byte length, then the payload bytes unchanged.
     */
    void writeAttrForSDE(int attrNameIndex, byte[] data) {
        writeShort(attrNameIndex);
        writeInt(data.length);
        for (int i = 0; i < data.length; i++) writeByte(data[i]);
    }

    /**
     * A 256-entry byte table indexed by unsigned byte value; buildDebugResourceFile and writeFile
     * replace every source byte with its entry.
     */
    private static byte[] scramble = {
        (byte)0x4b, (byte)0xa8, (byte)0x3e, (byte)0x33
        ,(byte)0x2c, (byte)0x51, (byte)0x2e, (byte)0x85
        ,(byte)0x72, (byte)0x00, (byte)0xc8, (byte)0x8b
        ,(byte)0xf0, (byte)0xaf, (byte)0x6a, (byte)0x2f
        ,(byte)0x40, (byte)0x28, (byte)0xaa, (byte)0xd5
        ,(byte)0x10, (byte)0x5b, (byte)0xee, (byte)0x0e
        ,(byte)0x1b, (byte)0x32, (byte)0x13, (byte)0x54
        ,(byte)0x25, (byte)0x9d, (byte)0x89, (byte)0x38
        ,(byte)0xe9, (byte)0xc4, (byte)0xe1, (byte)0xfb
        ,(byte)0x01, (byte)0x08, (byte)0xc6, (byte)0xab
        ,(byte)0x69, (byte)0x42, (byte)0x5e, (byte)0x94
        ,(byte)0x5a, (byte)0x9f, (byte)0x52, (byte)0x0d
        ,(byte)0x3b, (byte)0xa4, (byte)0x57, (byte)0xc5
        ,(byte)0x37, (byte)0x23, (byte)0xb0, (byte)0x12
        ,(byte)0xef, (byte)0x3c, (byte)0xbd, (byte)0x5d
        ,(byte)0xe2, (byte)0x5f, (byte)0xa7, (byte)0x56
        ,(byte)0x60, (byte)0x45, (byte)0x0b, (byte)0xb4
        ,(byte)0xe4, (byte)0x8c, (byte)0x82, (byte)0xe8
        ,(byte)0x65, (byte)0x04, (byte)0x48, (byte)0xe6
        ,(byte)0xc7, (byte)0x8f, (byte)0x83, (byte)0x7d
        ,(byte)0x99, (byte)0x2a, (byte)0x26, (byte)0x50
        ,(byte)0x6f, (byte)0xb6, (byte)0x70, (byte)0x47
        ,(byte)0xdd, (byte)0x29, (byte)0x3f, (byte)0xf2
        ,(byte)0x02, (byte)0x1a, (byte)0xf8, (byte)0x36
        ,(byte)0xd6, (byte)0x27, (byte)0xad, (byte)0xcb
        ,(byte)0x7b, (byte)0xa0, (byte)0x93, (byte)0x3d
        ,(byte)0x95, (byte)0x34, (byte)0x03, (byte)0x24
        ,(byte)0x84, (byte)0x79, (byte)0x8d, (byte)0x46
        ,(byte)0x59, (byte)0x76, (byte)0x18, (byte)0x9e
        ,(byte)0x20, (byte)0xcd, (byte)0xb1, (byte)0x71
        ,(byte)0x15, (byte)0xd7, (byte)0x49, (byte)0xce
        ,(byte)0xfc, (byte)0x66, (byte)0x75, (byte)0x31
        ,(byte)0xa5, (byte)0x44, (byte)0x7c, (byte)0x39
        ,(byte)0x8e, (byte)0x91, (byte)0xd8, (byte)0xf3
        ,(byte)0x1f, (byte)0xca, (byte)0xde, (byte)0xcf
        ,(byte)0x41, (byte)0xc2, (byte)0x6c, (byte)0xeb
        ,(byte)0x22, (byte)0xbb, (byte)0x4c, (byte)0xff
        ,(byte)0x92, (byte)0xd1, (byte)0xbe, (byte)0xb2
        ,(byte)0x88, (byte)0xfe, (byte)0xd2, (byte)0xd0
        ,(byte)0x53, (byte)0x7e, (byte)0xe7, (byte)0xbf
        ,(byte)0xdc, (byte)0x6e, (byte)0x16, (byte)0x3a
        ,(byte)0x09, (byte)0xb7, (byte)0x9c, (byte)0xd3
        ,(byte)0xc9, (byte)0x43, (byte)0xf1, (byte)0x14
        ,(byte)0xb8, (byte)0xf7, (byte)0x9a, (byte)0xea
        ,(byte)0x7a, (byte)0x90, (byte)0x73, (byte)0xb5
        ,(byte)0x05, (byte)0xa6, (byte)0xdb, (byte)0x11
        ,(byte)0xa9, (byte)0xae, (byte)0x80, (byte)0xd4
        ,(byte)0x98, (byte)0x1e, (byte)0xac, (byte)0xf5
        ,(byte)0x0f, (byte)0x87, (byte)0x0c, (byte)0x8a
        ,(byte)0xa2, (byte)0x6d, (byte)0xf6, (byte)0x9b
        ,(byte)0xed, (byte)0x21, (byte)0x4d, (byte)0x07
        ,(byte)0xe0, (byte)0x74, (byte)0xc0, (byte)0x4f
        ,(byte)0xb9, (byte)0x62, (byte)0xa1, (byte)0xba
        ,(byte)0x30, (byte)0x77, (byte)0x61, (byte)0x58
        ,(byte)0x96, (byte)0x0a, (byte)0x5c, (byte)0x6b
        ,(byte)0x64, (byte)0xe5, (byte)0xec, (byte)0x17
        ,(byte)0x4a, (byte)0x4e, (byte)0xc1, (byte)0x35
        ,(byte)0xda, (byte)0x1d, (byte)0x2b, (byte)0x2d
        ,(byte)0xfd, (byte)0xcc, (byte)0x86, (byte)0x68
        ,(byte)0x06, (byte)0x19, (byte)0xd9, (byte)0xbc
        ,(byte)0xc3, (byte)0xb3, (byte)0xf4, (byte)0xfa
        ,(byte)0xe3, (byte)0x7f, (byte)0x55, (byte)0x1c
        ,(byte)0x81, (byte)0x78, (byte)0xdf, (byte)0xf9
        ,(byte)0x67, (byte)0x97, (byte)0xa3, (byte)0x63
    };

    /**
     * Path without extension, shared by the .java input, the .class target and the .class.tmp
     * output.
     */
    private String name;
    /**
     * SmapLine entries in the order their markers appear; makeSmap's run merging depends on that
     * order.
     */
    private Vector lines;
    private byte[] origClass;
    private int    origPos;
    private byte[] newClass;
    private int    newPos;
    /**
     * Set by install before any copyAttrs call, because copyAttrs compares attribute name indices
     * against it.
     */
    private int    sdeIndex;
    /**
     * This field and the ones below it up to debugReplSrc are filled only by their marker records
     * and stay null (or false) when no such record appears.
     */
    private CopyBookDesc[] copyFiles;
    private String sourceFileName;
    private String encoding;
    private OptionList optionList;
    private String[] sourceFileNames;
    private String[] copyResources;
    private SmapStatement[] stmts;
    private SmapParagraph[] pars;
    private String[][] consts;
    private String[][] repEntries;
    private boolean debugReplSrc;
    /**
     * Directory searched by getReplFileList for the replaced-source list file.
     */
    private static final String tmpdir = System.getProperty("java.io.tmpdir");
}
