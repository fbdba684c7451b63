package com.veltera.compiler;

import com.veltera.compiler.phases.Phases;
import com.veltera.rts.Config;
import com.veltera.rts.RuntimeProperties;
import com.veltera.rts.a;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class implementing com.veltera.compiler.phases.Phases
 * for managing generation of code for velteRa programs.
 *
 * @see com.veltera.compiler.phases.Phases
 */
public class StandardPhases implements Phases {
	private static final byte[] prefix = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	private static final byte[] suffix = { 0x69, 0x73, 0x63, 0x6f, 0x62, 0x6f, 0x6c, 0x2e, 0x63, 0x6f, 0x6d, 0x70, 0x69, 0x6c, 0x65, 0x72, 0x2e, 0x6c, 0x69, 0x63, 0x65, 0x6e, 0x73, 0x65, 0x2e, 0x32, 0x30, 0x32, 0x35 };
	static {
		Config.verifyLicense(suffix, prefix);
	}
	private List<String[][]> classToBeRemoved = new ArrayList<String[][]>();
	/**
	 * LinkedHashMap keeps insertion order, so files come back in the order they were added.
	 */
	private Map<File, Map> pccToBeCompiled = new LinkedHashMap<File, Map>();
	
    public static final String PROGRAM_NAME            = "programName";
    public static final String ENTRY_POINTS            = "entryPoints";
	public static final String EASYLINKAGE_ACTIVATED   = "easyLinkageActivated";
    public static final String EASYLINKAGE_FILE_NAME   = "easyLinkageFileName";
    public static final String EASYLINKAGE_ENTRY_PREFIX= "easyLinkageEntryPrefix";
    
	
	/**
	 * Methods and classes are rejected with an unchecked exception; only a CobolProgram gets
	 * doCode, and any other Pcc falls back to doCodeForClass.
	 */
	public void generateSourceCode(Pcc program) throws GeneralErrorException {
		if (program instanceof CobolMethod) {
			throw new UnsupportedOperationException ("Not supported.");
		} else if (program instanceof CobolClass) {
			throw new UnsupportedOperationException ("Not supported.");
		} else if (program instanceof CobolProgram) {
			CobolProgram cp = (CobolProgram) program;
			cp.doCode();
		} else {
			program.doCodeForClass();
		}
		
	}

	/**
	 * Always returns 0; any output comes from what prepareCompileData does with this object.
	 */
	public int generateBinaryCode(Pcc pcc) {
		pcc.prepareCompileData(this);
		return 0;
	}
	
	public List<String[][]> getClassToBeRemoved() {
		return classToBeRemoved;
	}
	
	public Map<File, Map> getPccToBeCompiled() {
		return pccToBeCompiled;
	}
	
    /********* LICENSE MANAGEMENT: COPYRIGHT ******/
    // in copyright() we print out some license informations and exit
    public static void copyright() {
    	String nl = System.getProperty("line.separator","\n");
		String s = Config.getProperty3(".licinfo", "Missing license!");
		// The last eight characters are the expiry date, and the single character before them is
		// dropped too; for a 20-character value, characters 0 to 10 remain.
		String date = s.substring(s.length()-8);
		if (date.equals("99991231")) date = "None";
		s = s.substring(0, s.length()-9);
		// Splits on "##" (the group does not change the match); arr[0] is printed as the company,
		// and arr[1], if present, is passed to a.a for the ID.
		String[] arr = s.split("(##)");
		String id = "Missing";
		if (arr.length > 1) {
			id = a.a(arr[1], true);
		}		
		String vs = System.getProperty("java.version") + " " + System.getProperty("java.vendor");
		String fv = Version.getFullVersionNumber();
		// Seven is the length of "velteRa", so only that prefix is replaced and the version suffix
		// is kept.
		if (fv.startsWith("velteRa")) fv = "velteRa-Compiler" + fv.substring(7);
		String cp = RuntimeProperties.getProductCopyright();
		System.err.println(fv + nl + cp + nl + nl + "Company:         " + arr[0] + nl + "License ID:      " + id + nl + "Expiration Date: " + date + nl + nl + "Java version:    " + vs + nl + "                 " + System.getProperty("java.home"));
		// Exiting here means callers never regain control after the details are printed.
		System.exit(0);
    }    
    // license management: copyright --------
	
}
