/*
 * Unpacks a compressed bundle of source files into memory and serves it through a file loader, a
 * stream provider and a reader provider, which Listing's preprocessor uses in place of the disk.
 * The bundle starts with a charset name, followed by named file entries whose bytes are remapped
 * through a substitution table. Before version 4, the entries follow a count and are trailed by
 * name=value settings applied to Config; from version 4 on, the list ends with an empty name.
 * Stored files are indexed by path in fileMap, and the loader resolves a partial name to one
 * stored path by comparing its parts from the end.
 */
package com.veltera.debugger;

import com.veltera.compiler.CopyBookDesc;
import com.veltera.interfaces.compiler.PreProcessorReaderProvider;
import com.veltera.interfaces.debugger.IFileLoader;
import com.veltera.interfaces.debugger.IListingInfoExtension;
import com.veltera.interfaces.debugger.InputStreamProvider;
import com.veltera.rts.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

public class ListingInfo implements IListingInfoExtension {

    /**
     * Substitution table indexed by the unsigned value of each stored byte.
     */
    private static byte[] unscramble = new byte[] { 9, 36, 92, 106, 73, -76,
	    -20, -53, 37, -92, -39, 66, -62, 47, 23, -64, 20, -73, 55, 26, -85,
	    120, -94, -33, 114, -19, 93, 24, -9, -27, -67, -120, 116, -55, -112,
	    53, 107, 28, 82, 97, 17, 89, 81, -26, 4, -25, 6, 15, -44, 127, 25,
	    3, 105, -29, 95, 52, 31, -125, -93, 48, 57, 103, 2, 90, 16, -116,
	    41, -87, -127, 65, 111, 87, 74, 122, -32, 0, -110, -54, -31, -49,
	    83, 5, 46, -100, 27, -10, 63, 50, -41, 112, 44, 21, -38, 59, 42, 61,
	    64, -42, -47, -1, -36, 72, 125, -4, -21, 40, 14, -37, -114, -59,
	    -95, 84, 86, 119, 8, -78, -51, 126, 113, -43, -7, 109, -80, 100,
	    -126, 79, -99, -11, -70, -8, 70, 78, 108, 7, -22, -63, -104, 30,
	    -61, 11, 69, 110, -124, 77, -79, -123, -108, 102, 43, 104, -40, -3,
	    -68, 80, -82, -57, -90, 29, 115, 45, 101, -46, -60, -2, 49, -128,
	    -75, 62, 1, -72, 18, 39, -66, 98, -71, 13, 54, 118, -105, -15, 67,
	    -77, 85, -91, -84, -48, -45, -111, -17, 58, -106, -97, -50, -30,
	    -115, -16, 33, 51, 38, 76, 10, -88, -119, 99, -23, 117, 123, -117,
	    -101, -107, -102, -89, -69, 19, 96, 121, -122, -18, -28, -74, -96,
	    88, -118, -6, -52, 34, 60, -12, 68, -35, 75, -98, 71, 32, -81, -113,
	    -34, -56, 22, 56, 12, -86, 91, -121, -14, -65, -58, -83, 94, -5,
	    -13, 35, 124, -24, -103, -109 };

    private final IFileLoader fileLoader;
    private final PreProcessorReaderProvider readerProvider;
    private final InputStreamProvider inputStreamProvider;
    private String charset;
    private final ArrayList<File> files = new ArrayList<File>();
    private final ArrayList<byte[]> remoteFiles = new ArrayList<byte[]>();
    /**
     * Lists every stored copy of a path in read order; getInputStream hands them out one at a
     * time.
     */
    private final HashMap<File, List<byte[]>> fileMap = new HashMap<File, List<byte[]>>();

    public ListingInfo(byte[] data, int version) throws IOException {
	this(data, null, version);
    }

    /**
     * When copyFiles is given, it becomes the table returned by getIncludeCopyBooks, with each
     * copybook indexed by its 1-based position.
     */
    public ListingInfo(byte[] data, DebugCopyFile[] copyFiles, int version) throws IOException {
	final IFileLoader fl;
	final PreProcessorReaderProvider rp;
	final InputStreamProvider isp;
	
	Hashtable includeCopyBooks = null;

	DataInputStream in = new DataInputStream(new InflaterInputStream(
		new ByteArrayInputStream(data)));
	// After a ZipException the same bytes are read again through a plain stream, which cannot
	// raise ZipException, so the loop runs at most twice.
	while (true) {
		try {
			charset = in.readUTF();

			if (version < 4) {
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					readFile(in, in.readUTF());
				}
				// options
				count = in.readInt();
				for (int i = 0; i < count; i++) {
					String opt = in.readUTF();
					// Entries without '=' are ignored. Only the first '=' splits the entry, so
					// "a=b=c" sets a to "b=c".
					int pos = opt.indexOf('=');
					if (pos >= 0) {
						String name = opt.substring(0, pos);
						String value = opt.substring(pos+1);
						Config.setProperty(name, value);
					}
				}
			} else {
				// Reads name and content pairs until an empty name appears.
				for (String name = in.readUTF(); name.length() > 0; name = in.readUTF()) {
					readFile(in, name);
				}
			}
			break;
		} catch (ZipException e) {
			// data is not compressed: read it as plain
			in.close();
			in = new DataInputStream(new ByteArrayInputStream(data));
		}
	}

	if (copyFiles != null) {
		includeCopyBooks = new Hashtable();
		for (int i = 0; i < copyFiles.length; i++) {
			String copyFileName = copyFiles[i].getCopyFileName();
			File f = new File(copyFileName);
			CopyBookDesc cb = new CopyBookDesc(f.getName(), 
					new File(copyFiles[i].getParentFileName()).getName(), 
					copyFiles[i].getCopyStatementLineNumber(), i+1);
			includeCopyBooks.put(cb, cb);
		}
	}
	
	fl = new IFileLoader() {
		// Collects the positions in fparents whose last name part equals f's, ignoring case.
		private Integer[] getIndexes(File f, File[] fparents) {
			ArrayList l = new ArrayList();
			for (int i = 0; i < fparents.length; i++) {
				if (f.getName().equalsIgnoreCase(fparents[i].getName())) {
					l.add(Integer.valueOf(i));
				}
			}
			return (Integer[]) l.toArray(new Integer[l.size()]);
		}
		
		// When several stored paths share the wanted file name, each pass moves the wanted name
		// and those candidates one folder up and keeps only the candidates whose folder still
		// matches. For example, "src/A.cbl" against "x/src/A.cbl" and "y/lib/A.cbl": both match
		// "A.cbl", then only the first matches "src", so "x/src/A.cbl" is returned. No match gives
		// null.
		public String getAbsolutePath(String name) {
			File[] parents = fileMap.keySet().toArray(
					new File[fileMap.size()]);
			File[] fparents = parents;
			File f = new File(name);
			Integer[] indexes;
			while (true) {
				indexes = getIndexes(f, fparents);
				if (indexes.length == 0) {
					return null;
				} else if (indexes.length == 1) {
					// parents stays aligned with fparents, so the full stored path is returned
					// rather than the narrowed folder.
					return parents[indexes[0].intValue()].getPath();
				}
				// Both paths run out of parent folders at ".", so ambiguous names that never
				// narrow down give null once the wanted name has no parts left.
				File fp = f.getParentFile();
				if (fp == null) {
					if (".".equals(f.getPath())) {
						return null;
					}
					fp = new File(".");
				}
				f = fp;
				File[] fiils = new File[indexes.length];
				File[] newForParents = new File[indexes.length];
				for (int i = 0; i < indexes.length; i++) {
					fiils[i] = fparents[indexes[i].intValue()].getParentFile();
					if (fiils[i] == null) {
						fiils[i] = new File(".");
					}
					newForParents[i] = parents[indexes[i].intValue()];
				}
				fparents = fiils;
				parents = newForParents;
			} 
		}
    };

	isp = new InputStreamProvider() {
	    // A path stored several times hands out and removes its oldest copy until one copy
	    // remains; that last copy is then returned on every later call. An unknown path gives
	    // null.
	    public InputStream getInputStream(String filename) {
		File f = new File(filename);
		List list = (List) fileMap.get(f);
		if (list != null) {
		    final byte[] buff;
		    if (list.size() > 1) {
			buff = (byte[]) list.remove(0);
		    } else {
			buff = (byte[]) list.get(0);
		    }
		    return new ByteArrayInputStream(buff);
		}
		return null;
	    }
	};
	
	final Hashtable incCopy = includeCopyBooks;
	rp = new PreProcessorReaderProvider() {
	    // Decodes with the bundle's charset, falling back to the default charset when that one is
	    // unsupported.
	    public Reader getReader(String filename) {
			InputStream is = isp.getInputStream(filename);
			if (is != null) {
				try {
					return new InputStreamReader(is, charset);
				} catch (UnsupportedEncodingException u) {
				}
				return new InputStreamReader(is);
			}
			return null;
	    }

	    public Hashtable getIncludeCopyBooks() {
		return incCopy;
	    }
	};
	fileLoader = fl;
	readerProvider = rp;
	inputStreamProvider = isp;
    }

	/**
	 * Each entry is a 4-byte length followed by the content. A negative length ends reading with
	 * an IOException, and the content is remapped in place before it is stored.
	 */
	private void readFile(DataInputStream in, String name) throws IOException {
		File f = new File(name);
		int len = in.readInt();
		if (len < 0) {
			throw new IOException("Invalid file length: " + len);
		}
		byte[] buff = readBytes(in, len);
		// unscramble
		for (int k = 0; k < buff.length; k++) {
			buff[k] = unscramble[buff[k] & 0xff];
		}
		remoteFiles.add(buff);
		files.add(f);
		remoteFiles.add(buff);
		List list = fileMap.get(f);
		if (list == null) {
			list = new ArrayList();
			fileMap.put(f, list);
		}
		list.add(buff);
	}

	/**
	 * Reads in pieces of at most 8192 bytes, so the buffer grows with the data actually read
	 * rather than with the declared length. A stream that ends early raises EOFException, and a
	 * length of 0 returns an empty array.
	 */
	private static byte[] readBytes(DataInputStream in, int len) throws IOException {
		int chunkSize = Math.min(len, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = len;
		while (remaining > 0) {
			int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public IFileLoader getFileLoader() {
		return fileLoader;
	}
    
	public PreProcessorReaderProvider getReaderProvider() {
		return readerProvider;
	}

	public InputStreamProvider getInputStreamProvider() {
		return inputStreamProvider;
	}

	/**
	 * Returns the charset name read from the first field of the bundle.
	 */
	public String getCharset() {
	return charset;
    }
}
