package com.veltera.compiler;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.RtsUtil;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class PreProcessor
implements 	CobolToken,
			ErrorsNumbers,
			IPreProcessor {
	
	private static class DefFile {
		DefFile(String name) {
			this.name = name;
		}
		final String name;
		byte[] contents;
	}
	
	private static final Map defFiles = new HashMap();
	
	Writer lst;
	private File file;
	private PreProcessor parent;
	private char decimalPoint = '.';
	private boolean inReplace;
	private final OptionList ol;
	private boolean propagate;
	private final Stack skipping;
	
	/**
	 * An open conditional branch. skip is used for >>IF entries, and eval holds the condition of a
	 * >>WHEN entry.
	 */
	private static class Branch {
		Token directive;
		boolean skip;
		Token eval;
		Branch(Token directive, boolean skip) {
			this.directive = directive;
			this.skip = skip;
		}
		Branch(Token directive, Token eval) {
			this.directive = directive;
			this.eval = eval;
		}
		public String toString() {
			if (eval == null) {
				return ">>IF   line " + directive.getFLN();
			} else {
				return ">>WHEN line " + directive.getFLN() + ", cond=" + eval;
			}
		}
	}

	/**
	 * Propagates up the whole parent chain first, so every enclosing preprocessor sees the same
	 * replace state as this one.
	 */
	void setInReplace(boolean arg) {
		if (parent != null) {
			parent.setInReplace(arg);
		}
		this.inReplace = arg;
	}

	char getDecimalPoint() {
		return decimalPoint;
	}

	boolean isPropagate() {
		return propagate;
	}

	Object[] lastCondToken() {
		// Returns null when no conditional directive is open; otherwise the first slot holds the
		// directive of the innermost open branch.
		if (skipping.isEmpty()) {
			return null;
		}
		Object[] o = new Object[2];
		o[0] = ((Branch)skipping.peek()).directive;
		// The second slot is set to true when the innermost branch is skipping or when any
		// enclosing branch is open; otherwise it stays null.
		if (skipping.size() > 1
		|| ((Branch)skipping.peek()).skip) {
			o[1] = new Boolean(true);
		}
		return o;
	}

	public static File findFile(String wanted, OptionList ol) {
		List prefixes = new ArrayList();
		List suffixes = new ArrayList();
		String sp = ol.getOption("-sp=");
		String ce = ol.getOption("-ce=");
		prefixes.add("");
		if (sp != null) {
			for (final String element : RtsUtil.getPathIterable(sp)) {				
				// Adds a separator only when one is missing; for example "copy" becomes "copy/" on
				// a '/' system, while "copy/" is kept as it is.
				if (element.endsWith(File.separator)) {
					prefixes.add(element);
				} else {
					prefixes.add(element + File.separator);
				}
			}
		}
		suffixes.add("");
		if (ce != null) {
			for (final String strPart : RtsUtil.getPathIterable(ce)) {	
				// Each -ce= entry gets a leading dot; an entry "cpy" turns a wanted name "A" into
				// "A.cpy".
				suffixes.add("." + strPart);
			}
		}
		int prefxSize = prefixes.size();
		int suffxSize = suffixes.size();
		File file;
		// Prefixes form the outer loop, so every extension is tried in one directory before the
		// next directory is searched. The bare name in the current directory comes first.
		for (int j=0; j<prefxSize; j++) {
			for (int k=0; k<suffxSize; k++) {
				file = new File(prefixes.get(j) + wanted + suffixes.get(k));
				// Directories and unreadable entries are passed over. Returns null when no prefix
				// and suffix combination matches.
				if (file.canRead() && file.isFile()) {
					return file;
				}
			}
		}
		return null;
	}
	
	final void writeDataMap(String[] prg, DataDivision[] root) {
		// Nothing is written when there are no data divisions, not even the legend.
		if (root.length == 0) {
			return;
		}
		final String prefix;
		final String start;
		// With -la every line starts with "      *", putting the asterisk in the indicator column
		// of fixed format. Otherwise the "*>" inline comment form is used.
		if (ol.getOption("-la") != null) {
			prefix = "      *";
			start = prefix;
		} else {
			prefix = "*>     ";
			start = "*>-----";
		}
		try {
			lst.write(start
				+ "--------------------------------------------------------------------------------------------------------------"
				+ eol);
			lst.write(prefix + eol);
			lst.write(prefix + "LEGEND" + eol);
			lst.write(prefix + "          Loc(Location) FD = File Section                 Type Flags: column G/E  ---> G = Group" + eol);
			lst.write(prefix + "                        WS = Working-Storage Section                                   E = Elementary" + eol);
			lst.write(prefix + "                        LC = Local-Storage Section                    column O    ---> O = Occurs Item" + eol);
			lst.write(prefix + "                        TL = Thread-Local-Storage Section             column B/C  ---> B = Boolean  (88 level)" + eol);
			lst.write(prefix + "                        RD = Report Section                                            C = Constant (78 level)" + eol);
			lst.write(prefix + "                        LS = Linkage Section                          column R    ---> R = Redefines" + eol);
			lst.write(prefix + "                        SS = Screen Section                           column E    ---> E = External" + eol);
			lst.write(prefix + eol);
			lst.write(prefix + "                                               Reference Flags:       P = Parent item referenced" + eol);
			lst.write(prefix + "                                                                      C = Child item referenced" + eol);
			lst.write(prefix + "                                                                      R = Referenced" + eol);
			lst.write(prefix + "          Only for Loc=SS : " + eol);
			lst.write(prefix + "                       Offset in Location  LINES attribute that can be ---->      <Variable Name> " + eol);
			lst.write(prefix + "                                                                                  <Number>" + eol);
			lst.write(prefix + "                                                                                  'Express.' if Expression" + eol);
			lst.write(prefix + "                       Physical Length     SIZE  attribute that can be ---->      <Variable Name> " + eol);
			lst.write(prefix + "                                                                                  <Number>" + eol);
			lst.write(prefix + "                                                                                  'Express.' if Expression" + eol);
			lst.write(prefix + "                       Data Type           TITLE attribute that can be ---->      <Variable Name> " + eol);
			lst.write(prefix + "                                                                                  <String>" + eol);
			lst.write(prefix + "                                                                                  'No Title'" + eol);
			lst.write(prefix + eol);
			// prg and root are indexed together, so prg must be at least as long as root. A null
			// name skips only the name banner, and a null root skips only the map and size blocks.
			for (int i=0; i<prg.length; i++) {
				if (prg[i] != null) {
					lst.write(start
							+ "-----------------------------------------------------------------------------------------------------------------------"
							+ eol);
					lst.write(prefix + " " + prg[i] + eol);
				}
				lst.write(start
						+ "-----------------------------------------------------------------------------------------------------------------------"
						+ eol);
				lst.write(prefix + "Line      Name                                                    Offset    Physical Loc Type       Data Type Reference" + eol);
				lst.write(prefix + "Source                                                            in        Length       Flags                Flags" + eol);
				lst.write(prefix + "                                                                  Location               G O B R E" + eol);
				lst.write(prefix + "                                                                                         E   C" + eol);
				lst.write(start
						+ "-----------------------------------------------------------------------------------------------------------------------"
						+ eol);
				if (root[i] != null) {
					lst.write(root[i].getDataMap(eol, prefix).toString());
					lst.write(start
							+ "-----------------------------------------------------------------------------------------------------------------------"
							+ eol);
					lst.write(root[i].getDataSize(eol, prefix).toString());
					lst.write(start
							+ "-----------------------------------------------------------------------------------------------------------------------"
							+ eol);
				}
			}
		} catch (IOException ioe) {
			// do not communicate..
		}	
	}
	
	static byte[] getDefFileContents(String fileName) {
		// Returns null when no entry is cached under fileName; the map is static, so entries are
		// shared by every PreProcessor instance.
		DefFile df = (DefFile)defFiles.get(fileName);
		if (df != null) {
			// Returns a fresh copy of the cached bytes, so a caller that edits the array leaves
			// the shared cached contents as they were.
			byte[] rc = new byte[df.contents.length];
			System.arraycopy(df.contents, 0, rc, 0, rc.length);
			return rc;
		}
		return null;
	}
	
}
