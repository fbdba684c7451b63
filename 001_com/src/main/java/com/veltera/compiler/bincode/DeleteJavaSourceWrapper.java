package com.veltera.compiler.bincode;

import java.io.File;

/**
 * Decorator that removes the generated Java source once the wrapped compilation reports success.
 */
public class DeleteJavaSourceWrapper implements BinaryCodeGenerator {

	private static final Integer ZERO = new Integer(0);
	
	private final BinaryCodeGenerator delegate; 
	
	public DeleteJavaSourceWrapper(BinaryCodeGenerator delegate) {
		this.delegate = delegate;
	}

	public Callable getCompilationTask(final String sourceUnit) {
		final Callable delegateCall = delegate.getCompilationTask(sourceUnit);
		return new Callable() {
			public Object call() throws Exception {
				Object ret = delegateCall.call();
				// Only an Integer 0 result counts as success; any other or null result keeps the
				// source file.
				if (ret != null && ret.equals(ZERO)) {
					new File(sourceUnit).delete();
				}
				return ret;
			}
		};
	}

}
