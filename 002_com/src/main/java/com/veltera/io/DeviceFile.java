package com.veltera.io;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicInput;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.Factory;
import com.veltera.rts.File;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.MixingCharAndBytesException;
import com.veltera.rts.PrintBackgroundMonitor;
import com.veltera.rts.PrintBackgroundMonitorFactory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.StringTokenizer;

public abstract class DeviceFile extends BaseFile implements
		CobolFile, RuntimeErrorsNumbers {
	/**
	 * Shared by all DeviceFile instances. Once Output.setMVSPrint sets it, nothing in this class
	 * clears it, and every later channel write passes the channel number straight to the output
	 * instead of mapping it to a page or line move.
	 */
	static boolean isMVSPrint=false;

	/**
	 * Decompone una stringa nelle singole parole, mantenendo in una sola
	 * istruzione le stringhe delimitate da apici singoli o doppi
	 */
	public static String[] breakCmdLine(String cmdString) {
		// Quoted text stays one argument, so `lp -d "my printer" x` yields lp, -d, my printer and
		// x. A quote in the middle of a word joins the two parts: ab"c d" yields "abc d".
		ArrayList ris = new ArrayList();
		StringBuilder str = new StringBuilder();
		// 0 means outside quotes. Otherwise it holds the opening quote character, and only that
		// same character ends the quoted part.
		char lastdelim = 0;
		char currChar;

		for (int i = 0; i < cmdString.length(); i++) {
			switch (currChar = cmdString.charAt(i)) {
			case ' ':
			case '\t':
			// A NUL character separates words just as a space or tab does, unless it is inside
			// quotes.
			case 0:
				if (lastdelim != 0) {
					str.append(currChar);
				} else if (str.length() > 0) {
					ris.add(str.toString());
					str.delete(0, str.length());
				}
				break;
			case '\'':
			case '"':
				if (lastdelim == 0) {
					lastdelim = currChar;
				} else if (lastdelim == currChar) {
					// The closing quote emits the token even when it is empty, so '' becomes an
					// empty-string argument.
					ris.add(str.toString());
					str.delete(0, str.length());
					lastdelim = 0;
				} else {
					// A quote of the other kind inside a quoted part is kept as text, e.g. 'it"s'
					// yields it"s.
					str.append(currChar);
				}
				break;
			default:
				str.append(currChar);
			}
		}
		// Emits the last word. An unterminated quote also ends up here, with its spaces kept.
		if (str.length() > 0) {
			ris.add(str.toString());
		}
		return (String[]) ris.toArray(new String[ris.size()]);
	}

	/**
	 * The sink is fixed by the constructor or by open and recorded in type. Write methods return 1
	 * on success and 0 on an IOException, with the mapped code left in cobErrno.
	 */
	public static class Output implements DynamicOutput {
		/**
		 * Every write, flush and close switches on these values. CLOSED is only set by the no-arg
		 * constructor until open runs. close on CLOSED returns 1, while flush and write on CLOSED
		 * throw VelteraRuntimeException.
		 */
		private static final int CLOSED = 0, REMOTE = 1, WRITER = 2, STREAM = 3;
		private int type; // 0=closed, 1=stampante remota, 2=Writer, 3=Outstream
		/**
		 * Set by closeDeferred. When it is true, peerClose skips outFile.close() so the background
		 * monitor does the printing.
		 */
		protected boolean printInBackground; // stampa remota svolta in un thread separato

		/**
		 * preview, pdf and direct are set by pipedOpen after construction, and closeDeferred reads
		 * them to decide on background printing and to build the monitor.
		 */
		protected boolean preview; // stampa remota + anteprima
		protected boolean pdf; // stampa remota + pdf
		/**
		 * Copied from PrinterFile.isCp when the remote constructor gets a PrinterFile.
		 * closeDeferred passes it on to the monitor factory.
		 */
		protected boolean cp;
		protected int maxRecSize;
		/**
		 * Lower limit on the length that tailTrim may cut a standard record down to.
		 */
		protected int minRecSize;
		/**
		 * For a remote printer, true makes records and single characters go out as raw bytes. For
		 * the stream constructors, it chooses a raw stream over a character Writer.
		 */
		protected boolean binary;
		protected boolean lineSequential;
		protected boolean direct;
	
		protected LocalSpoolPrinter remWriter;
		protected Writer outWriter;
		protected OutputStream outStream;

		/**
		 * Holds the code of the last failure. It is never cleared on success, so it is meaningful
		 * only right after a method returned 0.
		 */
		protected int cobErrno = 0;
		/**
		 * If the property printer.dialog.always is true, setup() is called on the printer at once.
		 * A false result is raised with code 142, and an IOException is raised with its mapped
		 * code.
		 */
		public Output(LocalSpoolPrinter rw, DataStream f, boolean binary) {
			this.binary = binary;
			remWriter = rw;
			type = REMOTE;
			if (f instanceof PrinterFile) {
				PrinterFile pf = (PrinterFile) f;
				cp = pf.isCp();
			}
			if (Config.getBooleanProperty(
					".printer.dialog.always", false)) {
				try {
					if (!remWriter.setup()) {
						CobolIOException.get(
								142, "", f,
								1);
					}
				} catch (IOException e) {
					CobolIOException.get(JavaToVelteraError.map(e), "", f,
							1);
				}
			}
		}
		/**
		 * Leaves type CLOSED. open must run before any write or flush.
		 */
		public Output() {
			type = CLOSED;
		}
		/**
		 * Text mode wraps the stream in an OutputStreamWriter with the platform default charset,
		 * and writes then go through the WRITER branch.
		 */
		public Output(OutputStream stream, boolean binary) {
			this.binary = binary;
			if (binary) {
				outStream = stream;
				type = STREAM;
			} else {
				outWriter = new OutputStreamWriter(stream);
				type = WRITER;
			}
		}
		/**
		 * Always binary, so every write goes to the stream as bytes.
		 */
		public Output(OutputStream stream) {
			this.binary = true;
			outStream = stream;
			type = STREAM;
		}
		
		public boolean isDirect() {
			return direct;
		}
		
		public int getCobErrno() {
			return cobErrno;
		}
		/**
		 * Returns 1 when opened. It returns -1 when an optional file was missing and has been
		 * created empty, with cobErrno 202, and the writer is still opened. It returns 0 on
		 * failure, with cobErrno set. lockMode and maxRecSize do not change how the file is
		 * opened.
		 */
		public int open(String path, int lockMode, int maxRecSize,
				int minRecSize, boolean binary, boolean append,
				boolean lineSequential, boolean optional, boolean assignExt) {
			int ris = 1;
			if (assignExt) {
				// Looked up through Config.getProperty3 with the key "." plus the lowercased path,
				// and the path itself as the second argument.
				path = Config.getProperty3("." + path.toLowerCase(), path);
			}
			java.io.File f = new java.io.File(path);
			this.lineSequential = lineSequential;
			this.maxRecSize = maxRecSize;
			this.minRecSize = minRecSize;
			// For an optional file only a missing file is handled here. An existing file is opened
			// by the code below, appending or truncating according to append.
			if (optional) { // CONSIDERARE LOCKMODE
				if (!f.exists()) {
					cobErrno = 202;
					ris = -1;
					try {
						f.createNewFile();
					} catch (IOException e) {
						cobErrno = JavaToVelteraError.map(e);
						return 0;
					}
				}
			} else if (append) {
				// EXTEND on a file that is not optional fails with 130 if the file does not exist,
				// instead of creating it.
				if (!f.exists()) {
					cobErrno = 130;
					return 0;
				}
			} else {
				// OUTPUT (not append, not optional) starts from an empty file by deleting any
				// existing file and creating a new one.
				try { // Open output o i-o
					if (f.exists()) {
						f.delete();
					}
					f.createNewFile(); // Crea un file di 0 caratteri
						// Se non riesce 0
				} catch (IOException e) {
					cobErrno = JavaToVelteraError.map(e);
					return 0;
				}
			}
			// Text mode uses FileWriter, which encodes with the platform default charset. Binary
			// mode writes bytes unchanged.
			try {
				this.binary = binary;
				if (binary) {
					outStream = new FileOutputStream(f.getPath(), append);
					type = STREAM;
				} else {
					outWriter = new FileWriter(f.getPath(), append);
					type = WRITER;
				}
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
				return 0;
			}
			return ris;
		}

		/**
		 * Returns 1 on success and 0 with cobErrno on an IOException. type is not set back to
		 * CLOSED afterwards.
		 */
		public int close() {
			try {
				switch (type) {
				case CLOSED:
					break;
				case REMOTE:
					IOException e;
					// printAndClose reports failure by returning the exception, not by throwing
					// it. Rethrowing it lets the catch below map it like any other I/O error.
					if ((e = remWriter.printAndClose()) != null) {
						throw e;
					}
					break;
				case WRITER:
					outWriter.close();
					break;
				case STREAM:
					outStream.close();
					break;
				default:
					throw new VelteraRuntimeException(
							3,
							"DeviceFile.close type=" + type);
				}
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
				return 0;
			}
			return 1;
		}

		/**
		 * Returns 1 on success and 0 with cobErrno on an IOException. The stream stays open.
		 * Unlike close, CLOSED falls into the default branch and throws.
		 */
		public int flush() {
			try {
				switch (type) {
				case REMOTE:
					remWriter.flush();
					break;
				case WRITER:
					outWriter.flush();
					break;
				case STREAM:
					outStream.flush();
					break;
				default:
					throw new VelteraRuntimeException(
							3,
							"DeviceFile.flush type=" + type);
				}
			} catch (IOException e) {
				cobErrno = JavaToVelteraError.map(e);
				return 0;
			}
			return 1;
		}
		public void setMinRecSize(int minSize) {
			minRecSize = minSize;
		}

		/**
		 * Returns the record length without trailing spaces, but never less than minRecSize,
		 * capped at fileLen. With "AB   " (fileLen 5): minRecSize 0 gives 2, 4 gives 4, and 8
		 * gives 5. An all-space record trims to 0 and then to the minimum.
		 */
		private int tailTrim(char filec[], int fileLen) {
			int len;
			for (len = fileLen - 1; len >= 0; len--) {
				if (filec[len] != ' ')
					break;
			}
			len++;
			if (len < minRecSize) {
				len = minRecSize;
				if (len > fileLen)
					len = fileLen;
			}
			return len;
		}
		/**
		 * Same rule as the char version, comparing each byte with the space code 0x20.
		 */
		private int tailTrim(byte filec[], int fileLen) {
			int len;
			for (len = fileLen - 1; len >= 0; len--) {
				if (filec[len] != ' ')
					break;
			}
			len++;
			if (len < minRecSize) {
				len = minRecSize;
				if (len > fileLen)
					len = fileLen;
			}
			return len;
		}
		/**
		 * Decodes the bytes with CobolVar.encoding and counts trailing space characters, then
		 * subtracts that count from the byte length. The minRecSize floor is applied without the
		 * fileLen cap that tailTrim uses. If the encoding is unsupported, len stays fileLen and
		 * nothing is trimmed.
		 */
		private int tailTrimBytes(byte filec[], int fileLen) {
			int len = fileLen, skipped = 0;
			String tmp;
			try {
				for (tmp = new String(filec, 0, len, CobolVar.encoding), 
						len = tmp.length() - 1; len >= 0; len--) {
					if (tmp.charAt(len) != ' ')
						break;
					skipped++;
				}
				len = fileLen - skipped;
			} catch (UnsupportedEncodingException e) { 
			}
			
			if (len < minRecSize) {
				len = minRecSize;
			}
			return len;
		}

		/**
		 * @param advType :
		 *                1=AFTER, 2=BEFORE, 3=pagina e poi record,
		 *                4=record e poi pagina, 7=solo righe, 8=solo pagina
		 * @param nlineOrStatus :
		 *                numero di linee
		 * @param data :
		 *                dato da scrivere
		 */
		public int writeAdvancing(int advType, int nlineOrStatus, 
				ICobolVar data, int recSize, int recordType) {
			int result;
			// Bit value 2 set makes the record non-standard, so it is written at full length and
			// not trimmed. Bit 0 clear adds '\r' after each record. recordType 0 gives a trimmed
			// record plus CR, 1 a trimmed record with no CR, and 3 a full record with no CR.
			boolean standard = (recordType & 2) == 0;
			boolean underbar = (recordType & 1) == 0;
			// IPicN data is written as characters. Any other data is written as bytes, which
			// matters only for a text-mode remote printer.
			boolean useBytes = !(data instanceof IPicN);
			switch (advType) {
			// Line feeds come before the record, and the record ends with CR only. AFTER 2
			// produces "\n\nDATA\r".
			case ADVANCING_AFTER:
				result = advance(nlineOrStatus, underbar, useBytes);
				if (result == 1) {
					result = write(data, recSize, standard, useBytes);
					if (result == 1 && underbar) {
						result = write('\r', useBytes);
					}
				}
				break;
			// The record and its CR come first, then the line feeds. BEFORE 2 produces
			// "DATA\r\n\n".
			case ADVANCING_BEFORE:
				result = write(data, recSize, standard, useBytes);
				if (result == 1) {
					if (result == 1 && underbar) {
						result = write('\r', useBytes);
					}
					if (result == 1) {
						result = advance(nlineOrStatus, underbar, useBytes);
					}
				}
				break;
			case ADVANCING_AFTER_PAGE:
				result = page(useBytes);
				if (result == 1) {
					result = write(data, recSize, standard, useBytes);
					if (result == 1 && underbar) {
						result = write('\r', useBytes);
					}
				}
				break;
			case ADVANCING_BEFORE_PAGE:
				result = write(data, recSize, standard, useBytes);
				if (result == 1) {
					if (result == 1 && underbar) {
						result = write('\r', useBytes);
					}
					if (result == 1) {
						result = page(useBytes);
					}
				}
				break;
			// Types 7 and 8 write no record and never read data, so callers such as newPage may
			// pass null.
			case 7:
				result = advance(nlineOrStatus, underbar, useBytes);
				break;
			case 8:
				result = page(useBytes);
				break;
			// Any other type writes only the record, with no line or page movement.
			default:
				result = write(data, recSize, standard, useBytes);
				if (result == 1 && underbar) {
					result = write('\r', useBytes);
				}
				break;
			}
			return result;
		}

		/**
		 * Writes nline line feeds and stops at the first failure. An nline of 0 or less writes
		 * nothing and returns 1. Both branches emit the same '\n'.
		 */
		private int advance(int nline, boolean underbar, boolean useBytes) {
			int result;
			result = 1;
			if (underbar) {
				for (int i = 0; i < nline && result == 1; i++) {
					result = write('\n', useBytes);
				}
			} else {
				for (int i = 0; i < nline && result == 1; i++) {
					result = write('\n', useBytes);
				}
			}
			return result;
		}

		private int page(boolean useBytes) {
			return write('\f', useBytes);
		}
		/**
		 * Chooses byte or character output from the data's type, as writeAdvancing does.
		 */
		public int write(ICobolVar s, int maxlen, boolean standard) {
			return write(s, maxlen, standard, !(s instanceof IPicN));
		}
		/**
		 * Writes at most maxlen units. A 132-byte variable with maxlen 80 writes 80, and trimming
		 * then applies to those 80. Returns 1 on success and 0 with cobErrno on an IOException. A
		 * bad type throws and is not caught here.
		 */
		protected int write(ICobolVar s, int maxlen, boolean standard, boolean useBytes) {
			try {
				switch (type) {
				case REMOTE:
					if (binary) {
						byte[] b = s.getBytes();
						int mxl = maxlen < b.length ? maxlen : b.length;
						if (standard) {
							remWriter.write(b, 0, tailTrim(b, mxl));
						} else {
							remWriter.write(b, 0, mxl);
						}
					} else if (useBytes){
						// A text-mode remote printer gets the bytes through writeBytes, trimmed
						// with the encoding-aware rule. The printer receives a new array rather
						// than the one getBytes returned.
						byte[] b = s.getBytes();
						byte[] c = new byte[b.length];
						System.arraycopy(b, 0, c, 0, b.length);						
						int mxl = maxlen < c.length ? maxlen : c.length;
						if (standard) {
							remWriter.writeBytes(c, 0, this.tailTrimBytes(c, mxl));
						} else {
							remWriter.writeBytes(c, 0, mxl);
						}
					} else {
						char[] c = s.basicToString().toCharArray();
						int mxl = maxlen < c.length ? maxlen : c.length;
						if (standard) {
							remWriter.write(c, 0, tailTrim(c, mxl));
						} else {
							remWriter.write(c, 0, mxl);
						}
					}
					break;
				case WRITER:
					// A Writer always takes the character form. useBytes is not used for this
					// sink.
					char[] c = s.basicToString().toCharArray();
					int mxl = maxlen < c.length ? maxlen : c.length;
					if (standard) {
						outWriter.write(c, 0, tailTrim(c, mxl));
					} else {
						outWriter.write(c, 0, mxl);
					}
					break;
				case STREAM:
					// A raw stream always takes the bytes. useBytes is not used for this sink.
					byte[] b = s.getBytes();
					int mxl2 = maxlen < b.length ? maxlen : b.length;
					if (standard) {
						outStream.write(b, 0, tailTrim(b, mxl2));
					} else {
						outStream.write(b, 0, mxl2);
					}
					break;
				default:
					throw new VelteraRuntimeException(
							3,
							"DeviceFile.write1 type=" + type);
				}
			} catch (java.io.IOException eT) {
				cobErrno = JavaToVelteraError.map(eT);
				return 0;
			}
			return 1;
		}
		/**
		 * Writes a single character.
		 */
		public int write(int c) {
			// Uses the character path, which is what the outer class's advance and page use for
			// '\n' and form feed.
			return write(c, false);
		}
		
		/**
		 * This method, writeByte and writeCharX act only when a remote printer exists and do
		 * nothing for Writer or stream sinks. They report failure only through cobErrno, since
		 * they return nothing.
		 */
		public void writeChar(int c) {
			if (remWriter != null) {
				try {
					remWriter.write(c);
				} catch (IOException e) {
					cobErrno = JavaToVelteraError.map(e);
				}
			}
		}
		public void writeByte(byte c) {
			if (remWriter != null) {
				try {
					remWriter.write(c);
				} catch (IOException e) {
					cobErrno = JavaToVelteraError.map(e);
				}
			}
		}		
		public void writeCharX(byte c) {
			if (remWriter != null) {
				try {
					byte[] c2 = new byte[1];
					c2[0] = c;
					remWriter.writeBytes(c2, 0, 1);
				} catch (IOException e) {
					cobErrno = JavaToVelteraError.map(e);
				}
			}
		}
		/**
		 * A text-mode remote printer given useBytes receives the low 8 bits of c as a one-byte
		 * array. A raw stream also writes only the low byte. A Writer writes c as a character.
		 */
		protected int write(int c, boolean useBytes) {
			try {
				switch (type) {
				case REMOTE:
					if (binary) {
						remWriter.write((byte) c);
					} else if (useBytes) {
						byte[] c2 = new byte[1];
						c2[0] = (byte) c;
						remWriter.writeBytes(c2);						
					} else {
						remWriter.write(c);
					}
					break;
				case WRITER:
					outWriter.write(c);
					break;
				case STREAM:
					outStream.write((byte) c);
					break;
				default:
					throw new VelteraRuntimeException(
							3,
							"DeviceFile.write3 type=" + type);
				}
			} catch (java.io.IOException eT) {
				cobErrno = JavaToVelteraError.map(eT);
				return 0;
			}
			return 1;
		}

		// --------------------------------------------------
		// Altre
		// --------------------------------------------------
		public boolean exists(java.io.File f) {
			return f.exists();
		}
		public boolean create(java.io.File fn) throws IOException {
			return fn.createNewFile();
		}		
		/**
		 * Deletes file.
		 */
		public int remove(java.io.File fn) {
			// Failure to delete is reported as 203 with a 0 return. The file's presence is not
			// checked first.
			if (!fn.delete()) {
				cobErrno = 203;
				return 0;
			}

			return 1;
		}
		/**
		 * Sets the static flag, so it changes channel handling for every DeviceFile from then on,
		 * not just the file this Output belongs to.
		 */
		public void setMVSPrint() {
			DeviceFile.isMVSPrint=true;
		}
	}
	

	/**
	 * Only one of inpReader and inpStream is set, depending on binary mode. readLine and
	 * read(char[]) need text mode, and read(byte[]) needs binary mode.
	 */
	public static class Input implements DynamicInput {
		BufferedReader inpReader;
		BufferedInputStream inpStream;
		int cobErrno;

		/**
		 * Leaves both readers null. open must run before any read.
		 */
		public Input() {
		}
		
		public Input(InputStream stream, boolean binary) {
			if (binary) {
				inpStream = new BufferedInputStream(stream);
			} else {
				// Text input is decoded with the platform default charset.
				inpReader = new BufferedReader(new InputStreamReader(stream));
			}
		}
		public int getCobErrno() {
			return cobErrno;
		}
		/**
		 * Returns 1 when opened and 0 on failure. cobErrno is 131 if the path exists but cannot be
		 * opened, and 130 if it does not exist. The size, lock and optional arguments do not
		 * change how the file is opened.
		 */
		public int open(String path, int lockMode, int maxRecSize,
				int minRecSize, boolean binary, boolean lineSequential, 
				boolean optional, boolean assignExt) {
			if (assignExt) {
				// Unlike Output.open, the name is expanded through BaseFile.expandFileName instead
				// of a configuration lookup.
				path = BaseFile.expandFileName(path);
			}
			java.io.File f = new java.io.File(path);
			try {
				if (binary) {
					inpStream = new BufferedInputStream(new FileInputStream(f));
				} else {
					inpReader = new BufferedReader(new FileReader(f));
				}
			} catch (FileNotFoundException eT) {
				if (f.exists()) {
					cobErrno = 131;
				} else {
					cobErrno = 130;
				}
				return 0;
			}
			return 1;
		}

		/**
		 * Returns null at end of input.
		 */
		public String readLine() throws IOException {
			return inpReader.readLine();
		}
		public int read(char[] data, int offset, int length)
				throws IOException {
			return inpReader.read(data, offset, length);
		}
		public int read(byte[] data, int offset, int length) throws IOException {
			return inpStream.read(data, offset, length);						
		}
		/**
		 * Closes file.
		 */
		public int close() {
			try {
				if (inpReader != null) {
					inpReader.close();
				}
				if (inpStream != null) {
					inpStream.close();
				}
			} catch (IOException eT) {
				cobErrno = JavaToVelteraError.map(eT);
				return 0;
			}
			return 1;
		}

		public boolean exists(java.io.File f) {
			return f.exists();
		}
	}

	/**
	 * Reset by every peerOpen and set to true by pipedOpen when a printer name is recognised.
	 */
	private boolean spoolPrinter;
	/**
	 * False only for spooler-direct. When it is true, writeAdvancing sets recordType bit 0, so
	 * Output writes no '\r' after records.
	 */
	private boolean graphicPrinter;

	/**
	 * outFile and inpFile are null in a direction that is not open. peerClose clears them after
	 * releasing them.
	 */
	protected DynamicOutput outFile;
	protected DynamicInput inpFile;

	/**
	 * Process connected to file, if piped file.
	 */
	protected Process proc;

	/**
	 * For advancing.
	 */
	private int linageCounter;
	/**
	 * Page layout set by setLinage. The values are read through toint on each use, so changes to
	 * the variables take effect on the next write.
	 */
	private ICobolVar linage, footing, top, bottom;
	/**
	 * Either a Class or a class name String for a custom handler. null uses the FileTypeManager
	 * defaults. The same value serves both directions, so it must implement whichever interface is
	 * requested.
	 */
	private Object clazz;
	/**
	 * Channel lines, built on first use from configuration and then kept for this instance. Index
	 * chn-1 holds the line for channel chn.
	 */
	private int[] chnls;

	public DeviceFile(String name, int maxRecordLen, ICobolVar buffer,
			int minRecordLen, boolean optional, boolean lineSequential, Class clazz) {
		this(name, maxRecordLen, buffer, minRecordLen, optional, lineSequential);
		this.clazz = clazz;
	}		
	public DeviceFile(String name, int maxRecordLen, ICobolVar buffer,
			int minRecordLen, boolean optional, boolean lineSequential, String clazz) {
		this(name, maxRecordLen, buffer, minRecordLen, optional, lineSequential);
		this.clazz = clazz;
	}
	public DeviceFile(String name, int maxRecordLen, ICobolVar buffer,
			int minRecordLen, boolean optional, boolean lineSequential) {
		super(
				name, maxRecordLen, buffer, minRecordLen, optional,
				1);
	}
	
	/**
	 * Builds a new handler on every call. Any failure, such as an unknown class, a failed
	 * instantiation or a class that is not a DynamicOutput, is thrown as VelteraRuntimeException 5
	 * with the cause's text.
	 */
	private DynamicOutput getOutInstance() {
		DynamicOutput out;
		try {
			if (clazz != null) {
				if (clazz instanceof Class) {
					out = (DynamicOutput) ((Class) clazz).newInstance();
				} else {
					out = (DynamicOutput) 
						Class.forName((String) clazz).newInstance();
				}
			} else {
				out = (DynamicOutput) FileTypeManager.getOutput().newInstance();
			}
		} catch (Exception eT) {
			throw new VelteraRuntimeException(
					5,
					" (" + eT + ")");
		}
		return out;
	}
	
	/**
	 * Same creation rules as getOutInstance, for the input direction.
	 */
	private DynamicInput getInInstance() {
		DynamicInput out;
		try {
			if (clazz != null) {
				if (clazz instanceof Class) {
					out = (DynamicInput) ((Class) clazz).newInstance();
				} else {
					out = (DynamicInput) 
						Class.forName((String) clazz).newInstance();
				}
			} else {
				out = (DynamicInput) FileTypeManager.getInput().newInstance();
			}
		} catch (Exception eT) {
			throw new VelteraRuntimeException(
					5,
					" (" + eT + ")");
		}
		return out;
	}

	
	
	
	protected boolean isSpoolPrinter() {
		return spoolPrinter;
	}
	protected boolean isGraphicPrinter() {
		return graphicPrinter;
	}	

	/**
	 * Copies the child's standard output to this process's standard output while the program only
	 * writes to the child, so the child's output pipe does not fill. The daemon thread stops at
	 * end of stream or on an IOException, and does not keep the JVM alive.
	 */
	private static void drainToStdout(final InputStream in) {
		Thread th = new Thread() {
			public void run() {
				byte[] buf = new byte[4096];
				try {
					for (int n; (n = in.read(buf)) >= 0; ) {
						System.out.write(buf, 0, n);
					}
					System.out.flush();
				} catch (IOException eT) {
					// non faccio nulla
				}
			}
		};
		th.setDaemon(true);
		th.start();
	}

	/**
	 * Opens a piped file or a spooler printer.
	 */
	protected void pipedOpen(String cmd, int openMode, int lockMode) {
		String cmd2;

		// The first two characters of cmd are skipped before the rest is trimmed, so a cmd shorter
		// than two characters throws StringIndexOutOfBoundsException.
		cmd2 = cmd.substring(2, cmd.length()).trim();

		boolean preview = false;
		boolean direct = false;
		boolean pdf=false;
		boolean binary = isBinary();
		

		
		// The assignments run inside a short-circuit chain, so each flag is set only if every
		// earlier test failed. "spooler" leaves preview, pdf and direct all false. Any remainder
		// starting with "pdf", such as "pdf out.pdf", selects PDF.
		if (cmd.equalsIgnoreCase("PRINTER?") ||
				cmd2.equalsIgnoreCase("spooler") ||
				(preview= cmd2.equalsIgnoreCase("preview")) || 
				(pdf = cmd2.toLowerCase().startsWith("pdf")) ||
				(direct = cmd2.equalsIgnoreCase("spooler-direct"))) {
			// A printer can only be written, so INPUT and I-O opens are raised with 142.
			switch (openMode) {
			case OPEN_INPUT:
			case OPEN_IO:
				CobolIOException.get(142, "", 
						this, 1);
				break;

			case OPEN_OUTPUT:
			case OPEN_EXTEND:
				try {
					// The preview names no file, so its PDF gets the default name, not the destination.
					String printer=preview ? null : cmd;
					// Text after "pdf" names the destination, so "pdf report.pdf" passes
					// "report.pdf". A bare "pdf" passes null. Every other printer choice except
					// preview passes the whole cmd.
					if(pdf ){
						if(cmd2.length()>3){
							printer=cmd2.substring(3).trim();
						}else{
							printer = null;
						}
					}
					LocalSpoolPrinter lsp = 
							SpoolPrinterList.get().newSpoolPrinter(preview, direct, pdf, printer, binary);
					// Pending printer attributes are applied to this printer and then cleared, so
					// they do not carry over to a later open.
					if (printerAttrs != null) {
						printerAttrs.copyTo(lsp);
						printerAttrs = null;
					}
					Output tmp;
					outFile = tmp = new Output(lsp, this, binary);
					tmp.preview = preview;
					tmp.direct = direct;
					tmp.pdf = pdf;
					
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
				// Set even when creating the printer failed and the IOException went to
				// ScreenUtility.
				spoolPrinter = true;
				graphicPrinter = !direct;
				break;

			default:
				throw new VelteraRuntimeException(
						3, new IllegalArgumentException(
								"OPEN").toString());
			}
			setOpenMode(openMode);
		} else {
			// Any other string is run as a command split by breakCmdLine. INPUT reads the child's
			// stdout, OUTPUT and EXTEND write its stdin while draining its stdout, and I-O does
			// both. The child's stderr is read only when the file is closed.
			try {
				String[] cmdArray = breakCmdLine(cmd2);
				proc = Runtime.getRuntime().exec(cmdArray);
				switch (openMode) {
				case OPEN_INPUT:
					inpFile = new DeviceFile.Input(proc.getInputStream(), binary);
					break;
				case OPEN_EXTEND:
				case OPEN_OUTPUT:
					outFile = new DeviceFile.Output(proc.getOutputStream(), binary);
					drainToStdout(proc.getInputStream());
					break;
				case OPEN_IO:
					outFile = new DeviceFile.Output(proc.getOutputStream(), binary);
					inpFile = new DeviceFile.Input(proc.getInputStream(), binary);
					break;
				default:
					throw new VelteraRuntimeException(
							3,
							new IllegalArgumentException("OPEN").toString());
				}
				setOpenMode(openMode);
			} catch (IOException eT) {
				CobolIOException.get(eT, this, 1);
			}
		}
	}

	/**
	 * Explicitly opens the file.
	 */
	public void peerOpen(String path, int openMode, int lockMode) {
		// Cleared first so a file reopened as a pipe or disk file does not keep printer status
		// from an earlier open.
		spoolPrinter = false;

		// Type 1 is a pipe or printer, types 2, 3 and 4 are standard streams, and any other type
		// is a disk file.
		switch (getFileType()) {
		case 1:
			pipedOpen(path, openMode, lockMode);
			break;

		case 2:
		case 3:
		case 4:
			stdOpen(openMode);
			break;
		default:
			fileOpen(path, openMode, lockMode);
		}
		// Every open starts the page line count at 1.
		linageCounter = 1; //RESET	
	}

	/**
	 * Only type 2 accepts INPUT and only types 3 and 4 accept OUTPUT or EXTEND. Other
	 * combinations, and every I-O open, are raised with 142.
	 */
	protected void stdOpen(int openMode) {
		switch (openMode) {
		case OPEN_INPUT:
			switch (getFileType()) {
			case 2:
				inpFile = new DeviceFile.Input(System.in, isBinary());
				break;
			default:
				CobolIOException.get(142, "", 
						this, 1);
				break;
			}
			break;
		case OPEN_OUTPUT:
		case OPEN_EXTEND:
			switch (getFileType()) {
			case 3:
				outFile = new DeviceFile.Output(System.out, isBinary());
				break;
			case 4:
				outFile = new DeviceFile.Output(System.err, isBinary());
				break;
			default:
				CobolIOException.get(142, "", 
						this, 1);
				break;
			}
			break;
			
		case OPEN_IO:
			CobolIOException.get(142, "", 
					this, 1);			
		}
		setOpenMode(openMode);
	}
	
	/**
	 * Opens a file.
	 * 
	 * @param path
	 *            logical file name
	 * @param openMode
	 *            open mode
	 * @param lockMode
	 *            lock mode
	 */
	protected void fileOpen(String path, int openMode, int lockMode) {
		switch (openMode) {
		case OPEN_INPUT:
			// Opens for reading with a minimum record size of 0 and the file's line-sequential
			// setting.
			inpFile = getInInstance(); 
			int result = inpFile.open(path, lockMode, getMaxRecordLen(),
					0 /* minRecordSize */, 
					isBinary(), this instanceof LineSeqFile,
					isOptional(openMode),
					assignExt);
			// A result other than 1 is raised unless the file is optional. The handle is cleared
			// only for a result of 0, and the finally clause clears it even if
			// CobolIOException.get throws.
			if (result == 1) {
				break;
			}
			try {
				if (!isOptional(openMode)) {
					CobolIOException.get(
							inpFile.getCobErrno(), "", this,
							1);
				}
			} finally {
				if (result == 0) {
					inpFile = null;
				}
			}
			break;

		case OPEN_OUTPUT:
			// OUTPUT passes append false and optional false, so an existing file is replaced.
			outFile = getOutInstance();
			result = outFile.open(path, lockMode, getMaxRecordLen(),
					0 /* minRecordSize */, 
			        isBinary(), false,
					this instanceof LineSeqFile, false, 
					assignExt);
			if (result == 1) {
				break;
			}
			try {
				CobolIOException.get(
						outFile.getCobErrno(), "", this,
						1);
			} finally {
				// Any result other than 1 is raised, but only a 0 result clears outFile.
				if (result == 0) {
					outFile = null;
				}
			}
			break;

		case OPEN_EXTEND:
			outFile = getOutInstance();
			// EXTEND passes append true and the file's optional flag. A missing optional file
			// gives -1 with code 202, which is passed to CobolIOException.get, and the handle is
			// kept because only a 0 result clears it.
			result = outFile.open(path, lockMode, getMaxRecordLen(),
					0 /* minRecordSize */, 
			        isBinary(), 
					true, this instanceof LineSeqFile, isOptional(openMode), 
					assignExt);
			if (result == 1) {
				break;
			}
			try {			
				CobolIOException.get(
						outFile.getCobErrno(), "", this,
						1);
			} finally {
				if (result == 0) {
					outFile = null;
				}
			}
			break;

		// A device file cannot be opened I-O, so the open is raised with 142.
		case OPEN_IO:
			CobolIOException.get(142, "", 
					this, 1);

			break;
		default:
			throw new VelteraRuntimeException(
					3,
					new IllegalArgumentException("OPEN").toString());
		}
		setOpenMode(openMode);
	}

	/**
	 * Type 2 only drops the reference, and types 3 and 4 only flush, so System.in, System.out and
	 * System.err stay open. Other types close their handles and, for a pipe, wait for the child to
	 * exit.
	 */
	protected void peerClose(int lockMode) {
		switch (getFileType()) {
		case 2:
			inpFile = null;
			break;
		case 3:
		case 4:
			if (outFile != null) {
				if (outFile.flush() != 1) {
					CobolIOException.get(
							outFile.getCobErrno(), "", this,
							2);
				}
			}
			outFile = null;
			break;
		default:
			if (outFile != null) {
				try {
					// A printer handed to a background monitor by closeDeferred is not closed
					// here, so the monitor can still print it.
					if (!( (outFile instanceof Output) && 
						   (((Output)outFile).printInBackground) )) {
						if (outFile.close() != 1) {
							CobolIOException.get(
									outFile.getCobErrno(), "", this,
									2);
						}
					}					
				} finally {
					outFile = null;
					setOpenMode(0);
				}
			}
			if (inpFile != null) {
				try {
					if (inpFile.close() != 1) {
						CobolIOException.get(
								inpFile.getCobErrno(), "", this,
								2);
					}
				} finally {
					inpFile = null;
					setOpenMode(0);
				}
			}

			if (proc != null) {
				// Copies the child's stderr to this process's stderr line by line, so a child
				// writing error output does not block while it is being waited on.
				Thread thDaemon = new Thread(){
					public void run() {
						Process p = proc;
						if (p != null) {
							try {
								BufferedReader br = new BufferedReader(
														new InputStreamReader(p.getErrorStream()));
								for (String s = null; (s = br.readLine()) != null; )
									System.err.println(s);
							} catch (IOException eT) {
								// non faccio nulla
							}
						}
					}
				};
				thDaemon.setDaemon(true);
				thDaemon.start();

				try {
					// Waits only after output and input are closed, so the child has already seen
					// end of input. A non-zero exit status is raised as 205 with the status as
					// text.
					int status = proc.waitFor();
					if (status != 0) {
						CobolIOException.get(
							205, "" + status, this,
							2);
					}
				} catch (InterruptedException eT) {
					CobolIOException.get(eT, this, 
							2);
				}
				proc = null;
			}
		}
		setOpenMode(0);
	}

	/**
	 * Acts only when the open mode has bit value 2 set. Each newline adds 1 to the counter. The
	 * method returns true when the counter passes the total page length (wrapping to 1) or reaches
	 * the footing line. With size 66, counter 65 and nline 3, the counter goes 66, then 67 which
	 * wraps to 1 and sets the result, then 2.
	 */
	public boolean advance(int nline, int sign_adv) {
		boolean per = false;
		int size = getTotLinage();
		if ((getOpenMode() & 2) != 0) {
			for (int i = 0; i < nline; i++) {
				if (outFile.write('\n') == 0) {
					CobolIOException.get(
							outFile.getCobErrno(), "", this,
							3);
				}

				linageCounter++;
				if (size > 0 && linageCounter > size) {
					per = true;
					linageCounter = 1;
				} else if (footing != null && linageCounter >= footing.toint()) {
					per = true;
				}
			}
		}
		return per;
	}

	/**
	 * With a page length it moves to the top of the next page by newlines: total 66 and counter 60
	 * write 7. Without one it writes a form feed. The method always returns false.
	 */
	public boolean page(int sign) {
		if ((getOpenMode() & 2) != 0) {
			int totLinage = getTotLinage();
			if (totLinage > 0) {
				advance(totLinage - linageCounter + 1, sign);
			} else {
				if (outFile.write(0xC) == 0) { //new page
					CobolIOException.get(
							outFile.getCobErrno(), "", this,
							3);
				}
			}
			linageCounter = 1;
		}
		return false;
	}
	/**
	 * Tokens include the ':' delimiters, so empty fields can be detected. "10::20" gives channel 1
	 * = 10, channel 2 = 1, channel 3 = 20, and channels 4 to 13 = 1. chn must be 1 to 13, or the
	 * array index fails.
	 */
	private int getChnlLine(int chn) {
		// righe dei canali di stampa, separate da ':'; vuoto o < 1 vale 1
		if (chnls == null) {
			chnls = new int[13];
			String chStrg = Config.getProperty3(".printer.channels", "");
			StringTokenizer tk = new StringTokenizer(chStrg, ":", true);
			int i;
			for (i = 0; tk.hasMoreTokens() && i < chnls.length; i++) {
				String ch = tk.nextToken();
				if (":".equals(ch)) {
					chnls[i] = 1;
				} else {
					try {
						chnls[i] = Integer.parseInt(ch);
						if (chnls[i] < 1) {
							chnls[i] = 1;
						}
					} catch (NumberFormatException e) {
						chnls[i] = 1;
					}
					if (tk.hasMoreTokens()) {
						tk.nextToken();
					}
				}
			}
			while (i < chnls.length) {
				chnls[i++] = 1;
			}
		}
		return chnls[chn - 1];
	}

	public boolean writeAdvancing(int advancePeriod,
			int nlineOrStatus, boolean checkEOL, int offset, int recordType) {
		boolean ris = false;
		int size = 0;
		size = getTotLinage();	
		super.write(checkEOL, offset);
		int result = -1;
		// A graphic printer gets no '\r' after records.
		if (isGraphicPrinter()) {
			recordType |= 1;
		}
		// Outside MVS mode, a channel whose line is 1 is handled as a page skip before or after
		// the record.
		if (!DeviceFile.isMVSPrint) {
			// check selettore canale
			switch (advancePeriod) {
			case ADVANCING_AFTER_CHNL:
				if (getChnlLine(nlineOrStatus) == 1) {
					advancePeriod = ADVANCING_AFTER_PAGE;
				}
				break;
			case ADVANCING_BEFORE_CHNL:
				if (getChnlLine(nlineOrStatus) == 1) {
					advancePeriod = ADVANCING_BEFORE_PAGE;
				}
				break;
			default:
				break;
			}
		}
		switch (advancePeriod) {
		case ADVANCING_AFTER: //write after: Linage facility
			// check overflow
			if (ris = checkOverflow(nlineOrStatus)) {
				newPage(offset, recordType);
				result = outFile.writeAdvancing(advancePeriod, 1, this.getBufferAsVar(),
						offset, recordType);
				linageCounter = 1;
			} else {// advancePeriod ok
				result = outFile.writeAdvancing(advancePeriod, nlineOrStatus,
						this.getBufferAsVar(), offset, recordType);
				linageCounter += nlineOrStatus;
				ris = checkFooting();
			}
			break;
		case ADVANCING_BEFORE: //write before: Linage facility
			// check overflow
			if (ris = checkOverflow(nlineOrStatus)) {
				result = outFile.writeAdvancing(advancePeriod, 1, this.getBufferAsVar(),
						offset, recordType);
				newPage(offset, recordType);
				linageCounter = 1;
			} else {// advancePeriod ok
				result = outFile.writeAdvancing(advancePeriod, nlineOrStatus,
						this.getBufferAsVar(), offset, recordType);
				linageCounter += nlineOrStatus;
				ris = checkFooting();
			}
			break;
		case ADVANCING_AFTER_PAGE:
			// With a page length, the page skip becomes newlines to the next page top: size 66 and
			// counter 10 give 57 lines. Without one, Output writes a form feed.
			if (size > 0) {
				result = outFile.writeAdvancing(ADVANCING_AFTER, size
						- linageCounter + 1, this.getBufferAsVar(), offset,
						recordType);
			} else {
				result = outFile.writeAdvancing(advancePeriod, nlineOrStatus,
						this.getBufferAsVar(), offset, recordType);
			}
			linageCounter = 1;
			break;
		case ADVANCING_BEFORE_PAGE:
			if (size > 0) {
				result = outFile.writeAdvancing(ADVANCING_BEFORE, size
						- linageCounter + 1, this.getBufferAsVar(), offset,
						recordType);
			} else {
				result = outFile.writeAdvancing(advancePeriod, nlineOrStatus,
						this.getBufferAsVar(), offset, recordType);
			}
			linageCounter = 1;
			break;
		case ADVANCING_AFTER_CHNL:
			if (isMVSPrint) {
				// MVS: nlines = channel value
				result = outFile.writeAdvancing(advancePeriod, nlineOrStatus,
						this.getBufferAsVar(), offset, recordType);
				// In MVS mode the channel number goes straight to Output, and the counter becomes
				// that channel's configured line.
				linageCounter = getChnlLine(nlineOrStatus);
			} else {
				// Compare line with Channel
				int chnlLine = getChnlLine(nlineOrStatus);
				// When the channel line is already passed on the current page, the output moves on
				// to that line of the next page. With LINAGE total 66, counter 60 and channel line
				// 10, it advances 66-60+1+10-1 = 16 lines.
				if (linageCounter > chnlLine) {
					ICobolVar linage = this.getBufferAsVar(); 
					int totLinage = getTotLinage();
					if (totLinage > 0) {
						int extraLines = (totLinage - linageCounter) + chnlLine;
						result = outFile.writeAdvancing(
								ADVANCING_AFTER, extraLines, linage, 
								offset, recordType);
					} else {
						// Without a page length, the output writes a form feed, then the record
						// after chnlLine-1 lines, so it lands on the channel line of the new page.
						outFile.writeAdvancing(
								8, 0, linage, 
								0, 0);
						result = outFile.writeAdvancing(ADVANCING_AFTER,chnlLine-1,
                                         linage,  offset, recordType);                                                                   
					}
				} else {
					ICobolVar linage = this.getBufferAsVar();
					result = outFile.writeAdvancing(ADVANCING_AFTER, chnlLine
							- linageCounter, linage, offset, recordType);
				}
				linageCounter = chnlLine;
			}
			break;
		case ADVANCING_BEFORE_CHNL:
			if (isMVSPrint) {
				// MVS: nlines = channel value
				result = outFile.writeAdvancing(advancePeriod, nlineOrStatus,
						this.getBufferAsVar(), offset, recordType);
				linageCounter = getChnlLine(nlineOrStatus);
			} else {
				// Compare line with Channel
				int chnlLine = getChnlLine(nlineOrStatus);
				// Uses >=, so a record already at the channel line moves on to the channel line of
				// the next page.
				if (linageCounter >= chnlLine) {
					ICobolVar linage = this.getBufferAsVar();
					int totLinage = getTotLinage();
					if (totLinage > 0) {
						int extraLines = (totLinage - linageCounter) + chnlLine;
						result = outFile.writeAdvancing(ADVANCING_BEFORE,
								extraLines, linage, offset, recordType);
					} else {
						// Without a page length, the record is written with no advance, then a
						// form feed, then chnlLine-1 bare newlines.
						outFile.writeAdvancing(ADVANCING_BEFORE, 0,
								linage, offset, recordType);
						outFile.writeAdvancing(8, 0,
								linage, 0, 0);
						result = outFile.writeAdvancing(7,
								chnlLine - 1, linage, offset, recordType);
					}
				} else {
					ICobolVar linage = this.getBufferAsVar();
					result = outFile.writeAdvancing(ADVANCING_BEFORE,
							chnlLine - linageCounter, linage, offset, recordType);
				}
				linageCounter = chnlLine;
			}
			break;
		default:
			result = outFile.writeAdvancing(advancePeriod, nlineOrStatus,
					this.getBufferAsVar(), offset, recordType);
		}
		// A result other than 1 is raised with the Output's last error code.
		if (result != 1) {
			CobolIOException.get(
					outFile.getCobErrno(), "", this,
					3);
		}
		// True only from the AFTER and BEFORE cases, when overflow occurred or the footing line
		// was reached.
		return ris;
	}

	public CobolFile setLinage(ICobolVar linage) {
		return setLinage(linage, null, null, null);
	}
	/**
	 * Keeps references, not values. Any argument may be null, and a null argument is left out of
	 * the page calculations.
	 */
	public CobolFile setLinage(ICobolVar linage, ICobolVar footing, ICobolVar top,
			ICobolVar bottom) {
		this.linage = linage;
		this.footing = footing;
		this.top = top;
		this.bottom = bottom;
		return this;
	}
	/**
	 * Physical page length as linage plus top plus bottom, counting only non-null parts. Linage
	 * 60, top 3 and bottom 3 give 66. 0 means no page length is set.
	 */
	private int getTotLinage() {
		int ris = 0;
		if (linage != null) {
			ris += linage.toint();
		}
		if (top != null) {
			ris += top.toint();
		}
		if (bottom != null) {
			ris += bottom.toint();
		}
		return ris; 
	}	
	public int linageCounter() {
		return linageCounter;
	}
	/**
	 * Compares only against the LINAGE body, not top or bottom. Counter 59 with nline 2 exceeds 60
	 * and overflows.
	 */
	private boolean checkOverflow(int nline) {
		if (linage != null) {
			int size = linage.toint();
			if (linageCounter + nline > size) {
				return true;
			}
		}
		return false;
	}
	private boolean checkFooting() {
		if (footing != null) {
			if (linageCounter >= footing.toint())
				return true;
		}
		return false;
	}
	/**
	 * Pads with bare newlines for the rest of the body (never a negative count), plus bottom and
	 * top. Linage 60, counter 58, bottom 3 and top 2 write 7 newlines. The method does nothing
	 * when linage is null.
	 */
	private void newPage(int recordLength, int recordType) {
		if (linage != null) {
			int size = linage.toint(); 
			int step = 0;
			if (size > linageCounter) {
				step = size - linageCounter;
			}
			if (bottom != null) {
				step += bottom.toint();
			}
			if (top != null) {
				step += top.toint();
			}
			if (step > 0) {
				if (outFile.writeAdvancing(7, step, null, recordLength,
						recordType) != 1) {
					CobolIOException.get(outFile.getCobErrno(), "", this,
							3);
				}
			}
			linageCounter = 1;
		}
	}
	public NumericVar getLinageCounter() {
		return Factory.getNumLiteral(linageCounter, 10, 0, false);
	}
	
	
	/**
	 * Device files do not support rewrite. It is raised as 101 with "01" when the file is open and
	 * "02" when it is not.
	 */
	public void rewrite(boolean useAppend, int recordLength) {
		// Non supportato
		int v = getOpenMode();
		if (v != 0) {
			CobolIOException.get(101,
					"01", this, 4);
		} else {
			CobolIOException.get(101,
					"02", this, 4);
		}
	}


	/**
	 * Same rule as rewrite: 101 with "01" when open and "02" otherwise.
	 */
	public void delete() {
		int v = getOpenMode();
		if (v != 0) {
			CobolIOException.get(101, "01",
					this, 5);
		} else {
			CobolIOException.get(101,
					"02", this, 5);
		}
	}

	/**
	 * Keyed and backward access are not available on a device file, so readPrev, readKey and start
	 * always throw VelteraRuntimeException 4 with the file's logical name.
	 */
	public int readPrev(boolean leaveLocks, ICobolVar filler1) {
		throw new VelteraRuntimeException(4,
				getLogicName());
	}
	public int readKey(ICobolVar[] key, boolean leaveLocks, ICobolVar target) {
		throw new VelteraRuntimeException(4,
				getLogicName());
	}
	/**
	 * <b> Non supportato, errore del programma </b> .
	 * 
	 * @param key
	 *            chiave
	 * @param dir
	 *            direzione
	 */
	public void start(ICobolVar[] key, int dir, int strgLen) {
		throw new VelteraRuntimeException(4,
				getLogicName());
	}
	public void deleteFile(ICobolVar filename) {
		super.deleteFile(filename);
		// Only file type 0 also removes the OS file, through a new output handle, and a failure is
		// raised with its code (203 from Output.remove). Every other type does nothing further.
		switch (getFileType()) {
		case 0:
			outFile = getOutInstance();
			if (outFile.remove(File.get(getOsPath())) != 1) {
				CobolIOException.get(
						outFile.getCobErrno(), "", this,
						11);
			}
			outFile = null;
			break;
		default:
			break;
		}
	}
	public final void print(){
		print(0);
	}
	/**
	 * Acts only when a PrintBackgroundMonitor is registered. If page_eject_on_close is set and
	 * sign bit 0 is clear, it first writes a form feed. The job is then printed, and a returned
	 * IOException is raised with its mapped code.
	 */
	public final void print(int sign) {
		
		PrintBackgroundMonitor pbm = (PrintBackgroundMonitor) VelteraSystem
				.get(PrintBackgroundMonitor.class);

		if (pbm != null) {
			try {
				// Add page break on close file
				if (Config.getBooleanProperty(".file.page_eject_on_close",
						false) && (sign & 1) == 0) {
					try {
						pbm.getSpoolPrinter().write(0xC); // new page
					} catch (MixingCharAndBytesException e) {
						// A printer that rejects a character form feed gets it again as a byte
						// (code 3) or a byte array (code 4), only when the monitor is direct.
						// Otherwise no form feed is written.
						if (pbm.isDirect()) {
							if (e.getErrorCode() == 3) {
								pbm.getSpoolPrinter().write((byte) 0xC); // new page
							} else if (e.getErrorCode() == 4) {
								pbm.getSpoolPrinter().writeBytes(new byte[]{0xC}); // new page
							}
						}
					}
				}
				IOException e;
				if ((e = pbm.getSpoolPrinter().printAndClose()) != null) {
					throw e;
				}
			} catch (IOException e) {
				CobolIOException.get(JavaToVelteraError.map(e), "", this,
						2);
			}
		}
	}

	public final boolean closeDeferred(Runnable watcher){
		// Applies only to this class's Output bound to a remote printer, and returns false for any
		// other handler.
		if (!(outFile instanceof Output)) {
			return false;
		}
		Output output = (Output) outFile;
		if (output.remWriter == null) {
			return false;
		}
		// && binds tighter than ||, so the rule is: not preview, and either (not pdf and
		// spooler_async, default true) or (pdf and pdf_async, default false). A plain spooler
		// prints in the background by default, while a PDF and a preview do not.
		output.printInBackground =
				(!output.preview && (!output.pdf && Config
						.getBooleanProperty("veltera.print.spooler_async", true) || output.pdf
						&& Config.getBooleanProperty("veltera.print.pdf_async", false)));

		if (output.printInBackground) {
			PrintBackgroundMonitor pbm = PrintBackgroundMonitorFactory.getInstance(watcher, output.remWriter, output.direct, output.cp);
			// If no monitor can be made, the flag is cleared so the printer is closed and printed
			// in the normal, synchronous way.
			if (pbm == null) {
				output.printInBackground = false;
				return false;
			}
			// The flag is already true before close(), so if close() reaches peerClose it skips
			// outFile.close() and leaves printing to the started monitor.
			pbm.start();
			close();
		}
		return output.printInBackground;
	}

}
