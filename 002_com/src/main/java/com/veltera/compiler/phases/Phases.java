package com.veltera.compiler.phases;

import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.Pcc;

/**
 * A single entry point for the code generation phases of the compiler.
 * <ul>
 * <li>generation of the source code: this phase generates the Java source
 * code.</li>
 * <li>generation of the binary code: this phase compiles the previously
 * generated java source code.</li>
 * </ul>
 */
public interface Phases {
	/**
	 * Run the source code generation phase.
	 */
    void generateSourceCode(Pcc pcc)  throws GeneralErrorException;
	/**
	 * Compile the generated Java code.
	 * @return 0 if the code compile successfully
	 */
    public int generateBinaryCode(Pcc pcc);
}
