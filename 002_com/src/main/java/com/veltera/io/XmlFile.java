/*
 * Reads and writes XML documents held either in a file at the opened path or, when a string
 * variable is given, in that variable instead of on disk. peerOpen picks the record-buffer child
 * that carries XML attributes and checks file access; readXml parses the input into a shared
 * XMLStream that keyed reads, startXml, rewriteXml and deleteXml then work on. writeXml serializes
 * the stream, or writes a text or processing instruction, to the file or the string variable.
 * Results are reported through setFileStatus codes, and peerClose resets all per-open state so
 * that a reopen starts from scratch.
 */
package com.veltera.io;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.XMLStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;

import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXParseException;

/**
 * File handler for XML files.
 * <br>The record oriented methods of <code>BaseFile</code> are not supported
 * and throw an VelteraRuntimeException.
 */

public class XmlFile extends BaseFile 
{
    /**
     * When writeXml gets a non-null k together with this value, it returns without writing
     * anything.
     */
    public static final int WRITE_ALL = 1;

    /*
     * WRITE_PROCESSING_INSTRUCTION writes the text as a processing instruction
     * (enclosed in <? ?>) without output escaping.
     */
    public static final int WRITE_PROCESSING_INSTRUCTION = 2;

    /*
     * WRITE_PLAIN_TEXT writes the text as character data.
     */
    public static final int WRITE_PLAIN_TEXT = 3;

    /**
     * Appended after each plain text or processing instruction that writeXml emits, so each one
     * ends its own line.
     */
    private static final String eol = System.getProperty("line.separator", "\n");

    // Fields for XmlFile
    private ICobolVar varString = null;
    /**
     * Position passed to intISub for the next write into varString; it starts at 1, grows by each
     * written length and is reset to 1 in peerClose.
     */
    private int       varStringOffset = 1;
    /**
     * The first buffer child with non-null XML attributes, found in peerOpen; readXml builds its
     * parsing stream from it.
     */
    private ICobolVar xmlVar = null;
    private boolean lineAdv;
    private XMLStream xmlStream;
    /**
     * Set when a parse error marks where the next document starts, so the next readXml discards
     * the old stream and builds a fresh one.
     */
    private boolean createNewStream;
    private String filePath;
    private ICobolVar documentType;
    /**
     * Opened lazily by getOutputFile and closed in peerClose.
     */
    private PrintWriter outputFile;
    /**
     * Text still to be parsed: null means not loaded yet, and empty means every document has been
     * consumed.
     */
    private StringBuffer inputBuffer;
	    

    /**
     * The constructor <code>XmlFile</code> creates an instance for the
     * specified file.
     *
     * @param logicName the logic name of the file
     * @param bufferVar the buffer containing the record used to access
     *                  the file.
     * @param open_nl   line advancing flag
     * @param documentType Ouput variable. This field is set when the file is read and contains the schema location 
     * that has been specified in the XML document
     * 
     */
    public XmlFile(String logicName, ICobolVar bufferVar, ICobolVar varString, boolean open_nl, ICobolVar documentType) {
        super(logicName, bufferVar.getMemoryLength(), bufferVar, 0, false, 1);
        this.varString = varString;
        this.lineAdv = open_nl;
        this.documentType = documentType;
    }


    /**
     * The method <code>open</code> opens a file.
     *
     * @param filepath the name of the file
     * @param mode     the opening mode
     * @param lockmode ignored
     */
    public void peerOpen(String filepath, int mode, int lockmode) {
    	// retrieves the variable for the xml schema, there must be one variable with POV
    	Enumeration chld = getBufferAsVar().getChildren();
    	// Only the first child with XML attributes is used; any later ones are ignored.
    	while (chld.hasMoreElements()) {
    		ICobolVar sbv = (ICobolVar)chld.nextElement();
    		if (sbv.getIXMLAttributes() != null) {
    			xmlVar = sbv;
    			break;
    		}
    	}
    	// Without such a child, code 134 is reported through CobolIOException.
    	if (xmlVar == null) {
	    	// xml file without POV
	    	CobolIOException.get(134, "", this, 1);
    	}
    	filePath = filepath;
        // Access checks apply only to real files; with a string variable there is no file to test.
        if (varString == null) {
	        File temp = new File(filepath);
	
	        switch (mode) {
	            case OPEN_INPUT:
	                // Input needs an existing, readable regular file; on failure the status is
	                // "-4" and no open mode is set.
	                if (!temp.exists() || !temp.isFile() || !temp.canRead()) {
	                    setFileStatus("-4");
	                    return;
	                }
	                break;
	            case OPEN_OUTPUT:
	            case OPEN_EXTEND:
	                // Output and extend may create the file, but an existing path must be a
	                // writable regular file.
	                if (temp.exists() && (!temp.isFile() || !temp.canWrite())) {
	                    setFileStatus("-4");
	                    return;
	                }
	                break;
	            case OPEN_IO:
	                if (temp.exists() && (!temp.isFile() || !temp.canWrite() || !temp.canRead())) {
	                    setFileStatus("-4");
	                    return;
	                }
	                break;
	            default:
	                setFileStatus("-4");
	                return;
	        }
        }

        setOpenMode(mode);
        setFileStatus("0");
    }

    protected void peerClose(int waitlock) {
        // Clearing the stream, the buffer and the offset means a later open neither parses
        // leftover text nor writes at an old position.
        xmlStream = null;	
        inputBuffer = null;
        createNewStream = false;
        varStringOffset = 1;
        filePath = null;
        xmlVar = null;
        if (outputFile != null) {
            outputFile.close();
            outputFile = null;
        }
        setOpenMode(0);
    }


    /* (non-Javadoc)
     * @see com.veltera.io.BaseFile#write(boolean, int)
     */
	public boolean write(boolean mark, int len) {
		// Record writes are rejected; writeXml calls super.write directly, so it bypasses this
		// override.
		throw new VelteraRuntimeException(
                4,
                getLogicName());
	}


	public boolean writeAdvancing(int advancingValue, int advancingMode,
			boolean imp, int eop, int eof) {
		throw new VelteraRuntimeException(
                4,
                getLogicName());
	}


	/**
	 * Record reads are rejected; readXml calls super.readNext directly, so the BaseFile version
	 * runs instead of this override.
	 */
	public int readNext(int dataLen, ICobolVar nlmsg) {
		throw new VelteraRuntimeException(
                4,
                getLogicName());
	}
	
	public void readXml(ICobolVar key) {
		super.readNext(0, key);
		if (key == null) {
			// A null key reads the next document; a non-null key instead looks up a value in the
			// stream already built.
			if (xmlStream == null || createNewStream) {
				xmlStream = new XMLStream(xmlVar, true, lineAdv);
				createNewStream = false;
			}
			// The whole input is loaded once; later reads parse what remains in inputBuffer.
			if (inputBuffer == null) {
				if (varString != null) {
					inputBuffer = new StringBuffer(varString.toString());
				} else {
					if (filePath == null) {
				    	setFileStatus("-1");  // Read on file not open
				    	return;
					}
					FileInputStream fis = null;
				    try {
						fis = new FileInputStream(filePath.trim());
						// Reads the entire file into memory and decodes it with the platform
						// default charset.
						byte[] b = new byte[fis.available()];
						fis.read(b);
						fis.close();
						inputBuffer = new StringBuffer(new String(b));
				    } catch (IOException e) {
				    	setFileStatus("-11");
				    	return;
					}
				}
			} else if (inputBuffer.length() == 0) {
		    	setFileStatus("-7");
		    	return;
			}
			try {
				xmlStream.readFromString(inputBuffer.toString());
				setDocumentType(xmlStream);
				setFileStatus("0");
				// A full parse consumed the whole buffer, so it is emptied and the next read gives
				// "-7".
				if (xmlStream.isOk()) {
					inputBuffer = new StringBuffer();
				}
			} catch (VelteraRuntimeException e) {
				// A SAX error while the stream is still ok is taken as the start of a further
				// document, and its position comes from the line number in the message.
				if (xmlStream.isOk()) {
					if (e.getCause() instanceof SAXParseException) {
						int lineNo = 0;
			        	String msg = e.getMessage().toLowerCase();
						int pos = msg.indexOf("linenumber");
						if (pos > 0) {
							char[] c = msg.substring(pos + 10).toCharArray();
							// Leading non-digits are skipped and digits are collected until the
							// first non-digit after them; for "...linenumber: 12; ..." lineNo
							// becomes 12.
							for (int cc = 0; cc < c.length; cc++) {
								if (Character.isDigit(c[cc])) {
									lineNo = lineNo * 10 + (c[cc] - '0');
								} else if (lineNo > 0) {
									break;
								}
							}
							if (lineNo > 0) {
								--lineNo;
					        	// Need to start a new stream at next xml doc
					        	// and remove the parsed lines from the inputBuffer
					        	
					        	BufferedReader br = new BufferedReader(new StringReader(inputBuffer.toString()));
					        	StringWriter sw = new StringWriter();
					        	PrintWriter pw = new PrintWriter(sw);
					        	try {
									int lineCount = 0;
									String s = br.readLine();
									while (s != null) {
										if (lineCount >= lineNo) {
											pw.println(s);
										}
										lineCount++;
										s = br.readLine();
									}
									br.close();
									pw.close();
									inputBuffer = new StringBuffer(sw.toString());
								} catch (IOException e1) {
									// should never get here
								}
					        	createNewStream = true;
					    		return;
							}
						}
					}
				}
				// Errors without a usable line number, or raised once the stream is no longer ok,
				// are rethrown unchanged.
				throw e;
			}
		} else {
			// Keyed reads need a stream from an earlier readXml, otherwise "-2"; a positive
			// readKey result gives "0", anything else gives "-7".
			if (xmlStream == null) {
		    	setFileStatus("-2");
			} else {
				if (xmlStream.readKey(key) > 0) {
			    	setFileStatus("0");
				} else {
			    	setFileStatus("-7");
				}
			}
		}
	}

	private void setDocumentType(XMLStream xs) {
		if (documentType != null) {
			// A final variable is left untouched; a missing schema location is stored as an empty
			// string.
			if (!documentType.isFinal()) {
				String schLoc = xs.getSchemaLocation();
				if (schLoc != null) {
					documentType.set(schLoc);
				} else {
					documentType.set("");
				}
			}
		}
	}
	
	private void getDocumentType(XMLStream xs) {
		if (documentType != null) {
			// The reverse of setDocumentType: before a document is written, its schema location is
			// taken from documentType.
			xs.setSchemaLocation(documentType.toString());
		}
	}
	
	public void writeXml(ICobolVar key, ICobolVar k, int what) {
		super.write(false, getBufferLength());
		if (k == null) {
	        XMLStream tempStream;
	    	// Reuses the stream from earlier reads or keyed updates; otherwise a fresh one is
	    	// built from key, which must carry XML attributes.
	    	if (xmlStream != null) {
	    		tempStream = xmlStream;
	    	} else {
	    		if (key.getIXMLAttributes() == null) {
	    			setFileStatus("-2"); //xml de-serilizer not active
	    			return;
	    		} 
	    		tempStream = new XMLStream(key, true, lineAdv);
	    	}
	    	getDocumentType(tempStream);
	        StringBuffer sb = new StringBuffer();
			tempStream.writeToStringBuffer(sb);
			
			if (varString != null) {
				try {
					// A string too long for the variable is dropped silently, yet the offset still
					// advances by its length.
					varString.intISub(varStringOffset).set(sb.toString());
	         	} catch (VelteraRuntimeException e) {
				  	// ignore, inserted too big string
	         	}
				varStringOffset += sb.length();
			} else if (filePath != null) {		
				PrintWriter pw = getOutputFile();
				if (pw == null) {
					return;
				}
				pw.print(sb.toString());
			}
	    	// On success the status holds the number of characters written, in decimal.
	    	setFileStatus("" + sb.length());
		} else if (what == WRITE_ALL) {
		    return;
		} else {
			boolean isProcessingInstr = false;
			switch (what) {
			case WRITE_PROCESSING_INSTRUCTION :
				// Falls through into the plain-text case with the processing-instruction flag set.
				isProcessingInstr = true;
			case WRITE_PLAIN_TEXT:
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				XMLStream tempStream = new XMLStream(key, true, lineAdv);
				tempStream.setPrintWriter(pw);
				TransformerHandler th = tempStream.getTransformerHandler();
				String s = k.toString();
				if (isProcessingInstr) {
					s = "<?" + s + "?>";
				}
				char[] c = (s + eol).toCharArray();
				try {
					if (isProcessingInstr) {
						// Turning output escaping off lets the literal "<?" and "?>" pass through
						// instead of being escaped as character data.
						th.processingInstruction(StreamResult.PI_DISABLE_OUTPUT_ESCAPING, null);
						th.characters(c, 0, c.length);
						th.processingInstruction(StreamResult.PI_ENABLE_OUTPUT_ESCAPING, null);	
					} else {
						th.characters(c, 0, c.length);
					}
				} catch (Exception e1) {
				}
				pw.close();

				s = sw.toString();
				if (varString != null) {
					try {
						varString.intISub(varStringOffset).set(s);
		         	} catch (VelteraRuntimeException e) {
					  	// ignore, inserted too big string
		         	}
					varStringOffset += s.length();
				} else if (filePath != null) {		
					pw = getOutputFile();
					if (pw == null) {
						return;
					}
					pw.print(s);
				}
		    	// Here the status holds the written text itself rather than its length.
		    	setFileStatus("" + s);			
		    	return;
			}
		    // Any other value of what updates the shared stream with k instead of writing output.
		    if (getStream(key)) {
		    	xmlStream.writeKey(k, false);
		    }
			return;
		}
	}

    /**
     * Reuses any existing stream whatever key is; otherwise key needs XML attributes, or the
     * status is "-2".
     */
    private boolean getStream(ICobolVar key) {
    	if (xmlStream == null) {
    		if (key == null || key.getIXMLAttributes() == null) {
    			setFileStatus("-2"); //xml de-serilizer not active
    			return false;
    		} 
    		
        	// A skeleton document is serialized from key's layout and parsed back, so keyed
        	// updates have a document to work on.
        	XMLStream cr = new XMLStream(key, false, lineAdv); // generate fake xml
        	StringBuffer sb = new StringBuffer();
        	cr.writeToStringBuffer(sb);
        	
        	xmlStream = new XMLStream(key, true, lineAdv); // load the generated xml
        	xmlStream.readFromString(sb.toString());
        	return true;
    	}
    	return true;
    }

    /**
     * Opened once per open, appending for OPEN_EXTEND and truncating otherwise; on failure the
     * status is "-12" and null is returned, so callers skip the write, and the next call tries to
     * open again.
     */
    private PrintWriter getOutputFile() {
    	if (outputFile == null) {
			try {
				outputFile = new PrintWriter(
						new FileOutputStream(filePath, getOpenMode() == OPEN_EXTEND));
			} catch (FileNotFoundException e) {
		    	setFileStatus("-12");
			}
    	} 
    	return outputFile; 
    }
    
	public void rewriteXml(ICobolVar key, ICobolVar k) {
	    if (getStream(key)) {
	    	xmlStream.rewriteKey(k);
	    }
	}

	public void startXml(ICobolVar key, int operand) {
		super.start((ICobolVar[]) null, 0, 0);

	    if (xmlStream == null) {
	    	setFileStatus("-2");
	    }  else {
			// Positioning works only on a stream from an earlier read or write; startKey returning
			// false gives "-6".
			if (xmlStream.startKey(key, operand)) {
		    	setFileStatus("0");
			} else {
		    	setFileStatus("-6");
			}
	    }
	}

	public void deleteXml(ICobolVar key) {
		// Passing null means delete works only on an existing stream; without one the status is
		// "-2".
		if (getStream(null)) {
			xmlStream.deleteKey(key);
		}
	}
	
	public void deleteFile(ICobolVar fname) {
		super.deleteFile(fname);
	}
	
	/* (non-Javadoc)
     * @see com.veltera.io.BaseFile#rewrite(boolean, int)
     */
	public void rewrite(boolean mark, int len) {
		throw new VelteraRuntimeException(
                4,
                getLogicName());
	}


	public void delete() {
		throw new VelteraRuntimeException(
                4,
                getLogicName());		
	}


	public int readPrev(boolean mark, ICobolVar nlmsg) {
		throw new VelteraRuntimeException(
                4,
                getLogicName());
	}


	public int readKey(ICobolVar[] keys, boolean mark, ICobolVar key) {
		throw new VelteraRuntimeException(
                4,
                getLogicName());		
	}


	/**
	 * Record-style start is rejected; startXml calls super.start directly, so it bypasses this
	 * override.
	 */
	public void start(ICobolVar[] keys, int from, int offset) {
		throw new VelteraRuntimeException(
                4,
                getLogicName());	
	}
	
}
