package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.memory.CobolData;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.scope.RegisterDeclaration;
import com.cymevel.cobol.compiler.scope.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Compiler data collector.
 * This information is used between the parsing of divisions to eventually
 * build the final compiled unit, acts as glue.
 *
 */
public class Collector {
	private String packageName;
	private String moduleName;
	private String formalName;		// before-name normalization, as declared in the source.

	private final Context context;

	/** Working storage common chunk. */
	private final CobolData workingStorage;
	/** Local storage chunk. */
	private final CobolData localStorage;

	/** This is out-of the common chunks. */
	private ArrayList<LinkageParam> linkage = new ArrayList<>();
	private EntryPointArguments defaultArguments;

	/** Holds the common fields required by the methods of this program. */
	private final ClassFieldSet fields = new ClassFieldSet();
	private final NameGenerator nameGenerator = new NameGenerator();

	private final Scope scope = new Scope();

	private final Code code = new Code();

	private final List<DataItemDeclaration> initializationList = new ArrayList<>();
	private final List<DataItemDeclaration> localInitializationList = new ArrayList<>();

	private final DataItemDeclaration[] registers = new DataItemDeclaration[] {
			new RegisterDeclaration("RETURN-CODE", BuiltIn.COMP_4, new Magnitude(true, 4, 0), BuiltIn.getSizeByDigits(4)),
			new RegisterDeclaration("TALLY", BuiltIn.COMP_4, new Magnitude(false, 5, 0), BuiltIn.getSizeByDigits(5)),
	};

	/**
	 * Changes the module name asserting that is a valid identifier name.
	 * This method does the job of validate a valid Java identifier replacing invalid characters by '_'.
	 * @param moduleName the name to assign to this module.
	 */
	public void setModuleName(String moduleName) {
		// The name is normalised before storing, so getModuleName may differ from the declared
		// text kept in formalName.
		moduleName = Utils.translateToValidJavaIdentifier(moduleName);

		this.moduleName = moduleName;
	}

	public DataItemDeclaration[] getInitializationList() {
		// only items that are used or whose chunk is referenced
		DataItemDeclaration[] initList = new DataItemDeclaration[initializationList.size()];
		int writeIdx = 0;
		for (DataItemDeclaration decl : initializationList) {
			// Working-storage items are kept when used or when their chunk is referenced by some
			// other item; local-storage items below are kept only when used.
			if (decl.isUsed() || decl.getDataItem().isChunkReferenced())
				initList[writeIdx++] = decl;
		}

		// The array is sized for every declaration and then trimmed to the kept ones, so an empty
		// or all-unused list yields a zero-length array.
		return Arrays.copyOfRange(initList, 0, writeIdx);
	}

	public DataItemDeclaration[] getLocalInitializationList() {
		DataItemDeclaration[] initList = new DataItemDeclaration[localInitializationList.size()];

		int writeIdx = 0;
		for (DataItemDeclaration decl : localInitializationList) {
			if (decl.isUsed()) {
				initList[writeIdx++] = decl;
			}
		}

		return Arrays.copyOfRange(initList, 0, writeIdx);
	}

	public void addInitialization(DataItemDeclaration decl) {
		// Items are routed by their chunk's region, so the chunk must already be assigned before
		// this is called.
		if (decl.getDataItem().getChunk().getRegion() == Region.LOCAL_STORAGE)
			localInitializationList.add(decl);
		else
			initializationList.add(decl);
	}

	public void relocateMemory() {
		// Both storage chunks use the configured ALIGN value, whereas linkage chunks are laid out
		// with alignment 1.
		workingStorage.relocate(context.getALIGN().getValue());
		localStorage.relocate(context.getALIGN().getValue());

		// the linkage chunks are not aligned
		for (LinkageParam lp : linkage) {
			lp.getCobolData().relocate(1);
		}
	}

	public Collector(String moduleName, Context context) {
		setModuleName(moduleName);

		this.context = context;
		// With optimized data, chunks share the class field set and name generator; otherwise each
		// chunk is standalone.
		if (context.isILOPTIMIZEDATASet()) {
			this.workingStorage = new CobolData(Region.WORKING_STORAGE, fields, nameGenerator);
			this.localStorage = new CobolData(Region.LOCAL_STORAGE, fields, nameGenerator);
		} else {
			// common mode.
			this.workingStorage = new CobolData(Region.WORKING_STORAGE);
			this.localStorage = new CobolData(Region.LOCAL_STORAGE);
		}

		// RETURN-CODE and TALLY are placed in working storage and scope first, before any user
		// data is declared.
		for (DataItemDeclaration reg : registers) {
			workingStorage.add(reg.getDataItem());
			scope.add(reg);
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Scope Delegation ">

	public FileDeclaration declareFileSelect(ISourceReference sr, String fileName) {
		return scope.declareFileSelect(context, sr, fileName);
	}
	public FileDeclaration declareFileDescription(ISourceReference sr, String fileName) {
		return scope.declareFileDescription(context, sr, fileName);
	}
	public FileDeclaration getExistingFile(ISourceReference sr, String fileName) {
		return scope.getExistingFile(context, sr, fileName);
	}
	public FileDeclaration getExistingFileForStatement(ISourceReference sr, String fileName) {
		FileDeclaration file = scope.getExistingFile(context, sr, fileName);

		// A file with both SELECT and FD that is now used by a statement is no longer only declared.
		if (file.hasSelectAndFD() && file.isDeclaredOnly()) {
			file.setDeclaredOnly(false);
		}

		return file;
	}

	/**
	 * Fetches all the declared files.
	 * @param uninitializedOnly if true, retrieves only the uninitialized files.
	 * @return files collected according to the given argument.
	 */
	public FileDeclaration[] getFiles(boolean uninitializedOnly) {
		return scope.getFiles(uninitializedOnly);
	}
	// </editor-fold>

	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getModuleName() { return moduleName; }
	public String getFormalName() { return formalName; }
	public void setFormalName(String formalName) { this.formalName = formalName; }
	public Context getContext() { return context; }

	public CobolData getWorkingStorage() { return workingStorage; }
	public CobolData getLocalStorage() { return localStorage; }

	public ArrayList<LinkageParam> getLinkage() { return linkage; }

	public EntryPointArguments getDefaultArguments() {
		return this.defaultArguments;
	}

	public void setDefaultArguments(EntryPointArguments arguments) {
		this.defaultArguments = arguments;
	}

	public ClassFieldSet getFields() {
		return fields;
	}

	public NameGenerator getNameGenerator() {
		return nameGenerator;
	}

	public Scope getScope() { return scope; }
	public Code getCode() { return code; }
}
