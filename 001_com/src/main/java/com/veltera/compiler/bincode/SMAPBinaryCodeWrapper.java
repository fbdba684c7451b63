package com.veltera.compiler.bincode;

import com.veltera.compiler.SMAPGenerator;

import java.io.IOException;

/**
 * Decorator that adds SMAP debug information after a successful compilation.
 */
public class SMAPBinaryCodeWrapper implements BinaryCodeGenerator {

	private static final Integer ZERO = new Integer(0);
	
	private final BinaryCodeGenerator delegate; 
	
	public SMAPBinaryCodeWrapper(BinaryCodeGenerator delegate) {
		this.delegate = delegate;
	}

	public Callable getCompilationTask(final String sourceUnit) {
		final Callable delegateCall = delegate.getCompilationTask(sourceUnit);
		return new Callable() {
			public Object call() throws Exception {
				Object ret = delegateCall.call();
				if (ret != null && ret.equals(ZERO)) {
					try {
						// Strips the last five characters, the ".java" suffix, to get the base
						// name; a shorter name throws StringIndexOutOfBoundsException.
						new SMAPGenerator(sourceUnit.substring(0, sourceUnit.length() - 5));
					} catch (IOException ex) {
						// An IOException here fails the task even though compilation itself
						// succeeded.
						throw new BinaryCodeGeneratorException("Debug info not added", ex);
					}
				}
				return ret;
			}
		};
	}

	/**
	 * The sources are compiled together; each gets its debug information once all compiled.
	 */
	public Callable getCompilationTask(final String[] sourceUnits) {
		final Callable delegateCall = delegate.getCompilationTask(sourceUnits);
		return new Callable() {
			public Object call() throws Exception {
				Object ret = delegateCall.call();
				if (ret != null && ret.equals(ZERO)) {
					for (int i = 0; i < sourceUnits.length; i++) {
						try {
							new SMAPGenerator(sourceUnits[i].substring(0, sourceUnits[i].length() - 5));
						} catch (IOException ex) {
							throw new BinaryCodeGeneratorException("Debug info not added", ex);
						}
					}
				}
				return ret;
			}
		};
	}

}
