package com.veltera.compiler;

/**
 * Names the paragraph that handles a declarative and the program that owns it.
 */
public class DeclarativeDescriptor {
	
	private final String paragraphName;
	private final Pcc program;
	
	public DeclarativeDescriptor(String paragraphName, Pcc program) {
		this.paragraphName = paragraphName;
		this.program = program;
	}
	
	public String getParagraphName() {
		return paragraphName;
	}

	public Pcc getProgram() {
		return program;
	}

	/**
	 * Rendered as "progName:paragraph"; program must be non-null.
	 */
	public String toString() {
		return new StringBuffer()
			.append(program.getProgName())
			.append(":")
			.append(paragraphName)
			.toString();
	}
	
}
