/*
 * Writes a commented listing of data-division maps to a writer and keeps a static, name-keyed
 * store of byte contents that is handed out only as copies. The listing method prints a fixed
 * legend once, then a header block per section, followed by that section's map and size text. Each
 * line of the listing starts with the comment marker `*>` and ends with `eol`, so the output can
 * sit inside COBOL source as comments.
 */
package com.veltera.compiler;
import com.veltera.interfaces.compiler.IPreProcessor;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {


    /**
     * Destination for the listing; it must be set before `writeDataMap` runs, because only
     * `IOException` is caught there.
     */
    Writer lst;
    

    /****
     * LISTING
     */

	
	final void writeDataMap(String[] titles, DataDivision[] datas) {
		// An empty array writes nothing at all, not even the legend.
		if ( datas.length == 0 ) 
			return;
		// Any `IOException` is swallowed here, so output stops at the failing write and the caller
		// gets no sign of it.
		try {
			lst.write("*>-------------------------------------------------------------------------------------------------------------------"+eol);
			lst.write("*>"+eol);
			lst.write("*>     LEGEND"+eol);
            lst.write("*>               Loc(Location) FD = File Section                 Type Flags: column G/E  ---> G = Group"+eol);
			lst.write("*>                             WS = Working-Storage Section                                   E = Elementary"+eol);
			lst.write("*>                             LC = Local-Storage Section                    column O    ---> O = Occurs Item"+eol);
			lst.write("*>                             TL = Thread-Local-Storage Section             column B/C  ---> B = Boolean  (88 level)"+eol);
			lst.write("*>                             RD = Report Section                                            C = Constant (78 level)"+eol);
			lst.write("*>                             LS = Linkage Section                          column R    ---> R = Redefines"+eol);
			lst.write("*>                             SS = Screen Section                           column E    ---> E = External"+eol);
			lst.write("*>"+eol);
			lst.write("*>                                                    Reference Flags:       P = Parent item referenced"+eol);
			lst.write("*>                                                                           C = Child item referenced"+eol);
			lst.write("*>                                                                           R = Referenced"+eol);
			lst.write("*>               Only for Loc=SS : "+eol);
			lst.write("*>                            Offset in Location  LINES attribute that can be ---->      <Variable Name> "+eol);
			lst.write("*>                                                                                       <Number>"+eol);
			lst.write("*>                                                                                       'Express.' if Expression"+eol);
			lst.write("*>                            Physical Length     SIZE  attribute that can be ---->      <Variable Name> "+eol);
			lst.write("*>                                                                                       <Number>"+eol);
			lst.write("*>                                                                                       'Express.' if Expression"+eol);
			lst.write("*>                            Data Type           TITLE attribute that can be ---->      <Variable Name> "+eol);
			lst.write("*>                                                                                       <String>"+eol);
			lst.write("*>                                                                                       'No Title'"+eol);
			lst.write("*>"+eol);
			// `titles` drives the loop and indexes `datas` with the same `i`, so `datas` needs at
			// least as many entries as `titles`. For example, 3 titles with 2 data sections would
			// index past the end on the third pass.
			for (int i = 0; i < titles.length; i++) {
				// A null title drops only the title banner; the column header is still written for
				// that index.
				if (titles[i] != null) {
				    lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);
				    lst.write("*> "+titles[i]+eol);
				}
				// The five header lines line up with the columns produced by `getDataMap`; the two
				// header rows carry the flag letters G/E and B/C.
				lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);
                lst.write("*> Line      Name                                                        Offset    Physical Loc Type       Data Type Reference"+eol);
                lst.write("*> Source                                                                in        Length       Flags                Flags"+eol);
                lst.write("*>                                                                       Location               G O B R E"+eol);
                lst.write("*>                                                                                              E   C"+eol);
				lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);
    			// A null section gets just its column header, with no map or size lines.
    			if (datas[i] != null) {
    			    // Map rows come first and the size summary second, each closed by a separator
    			    // line.
    			    lst.write(datas[i].getDataMap(eol).toString());
    			    lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);
    			    lst.write(datas[i].getDataSize(eol).toString());
    			    lst.write("*>----------------------------------------------------------------------------------------------------------------------------"+eol);
    			}
			}
		} catch (IOException e) {
		}

	}

	
	/**
	 * Static, so every instance and every caller of `getDefFileContents` reads the same registry.
	 */
	private static final Map<String,DefFile> defFiles = new HashMap<>();
	
	
	/**
	 * `name` is fixed at construction, while `contents` is filled in after the object is created.
	 */
	private static class DefFile {
		final String name;
		byte[] contents;
		DefFile(String name) {
			this.name = name;
		}
	}	 
	
	
	/**
	 * Returns a copy of the contents registered under the given name, or null if none.
	 */
	static byte[] getDefFileContents(String name) {
		DefFile ret = defFiles.get(name);
		if ( ret != null ) {
			// Returning a fresh array lets callers change the bytes without altering the stored
			// entry; for example, a 4-byte entry yields a new 4-byte array each call.
			byte[] cont = new byte[ret.contents.length];
			System.arraycopy(ret.contents, 0, cont, 0, cont.length);
			return cont;
		}
		// Unregistered names give null rather than an empty array.
		return null;
	}

}
