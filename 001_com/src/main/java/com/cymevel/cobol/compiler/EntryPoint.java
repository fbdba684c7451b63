package com.cymevel.cobol.compiler;

/**
 * Entry point details
 */
public class EntryPoint {
	/**
	 * Zero-based index into the procedures array.
	 */
	private final int procedureIndex;
	private final String moduleName;
	/**
	 * Stack position, separate from procedureIndex.
	 */
	private final int index;
	private final String name;
	private EntryPointArguments entryPointArguments;

	/**
	 * Create a valid entry point object
	 *
	 * @param procedureIndex Position in the procedures array that will be executed first
	 * @param moduleName     Name of the IL module
	 */
	public EntryPoint(int procedureIndex, String moduleName) {
		// With no explicit name, the module name is also used as the procedure name and the stack
		// index is 0.
		this(procedureIndex, moduleName, 0, moduleName, null);
	}

	public EntryPoint(int procedureIndex, String moduleName, EntryPointArguments epaArguments) {
		this(procedureIndex, moduleName, 0, moduleName, epaArguments);
	}

	/**
	 * Create a valid entry point object
	 *
	 * @param procedureIndex Position in the procedures array that will be executed first
	 * @param moduleName     Name of the IL module
	 * @param index          Position on the stack
	 * @param name           Procedure name
	 */
	public EntryPoint(int procedureIndex, String moduleName, int index, String name) {
		this(procedureIndex, moduleName, index, name, null);
	}

	/**
	 * Create a valid entry point object
	 *
	 * @param procedureIndex Position in the procedures array that will be executed first
	 * @param moduleName     Name of the IL module
	 * @param index          Position on the stack
	 * @param name           Procedure name
	 * @param epaArguments   Entry-point arguments
	 */
	public EntryPoint(int procedureIndex, String moduleName, int index, String name, EntryPointArguments epaArguments) {
		this.procedureIndex = procedureIndex;
		this.moduleName = moduleName;
		this.index = index;
		this.name = name;
		// May be null; callers of getEntryPointArguments must check before use.
		this.entryPointArguments = epaArguments;
	}

	/**
	 * Retrieves the zero-based index for the procedure that is executed first
	 *
	 * @return Position in the procedures array that will be executed first
	 */
	public int getProcedureIndex() {
		return procedureIndex;
	}

	/**
	 * Retrieves the module name
	 *
	 * @return Name of the IL module
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * Retrieves the index on the stack
	 *
	 * @return Index of the procedure on the stack.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Name of the procedure
	 *
	 * @return Procedure name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Arguments if the entry-point has specified using entry-point-arguments
	 * @return Entry-point arguments
	 */
	public EntryPointArguments getEntryPointArguments() {
		// Null when the entry point was built without arguments.
		return entryPointArguments;
	} 
}
