package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.DeleteFile;

/**
 * Inline source code generator for DELETE FILE statement (file manipulation).
 */
public class DeleteFileEmitter extends AbstractFileIOEmitter {

	/**
	 * Encodes the generated code.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param stmt
	 *            a DeleteFile instance.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		DeleteFile.DeleteFileData d = ((DeleteFile) stmt).getData();
		// No key or FCD setup is needed here, since the whole statement data goes straight to the
		// file handler.
		emitFullCallToHandler(code, d);
	}
}
