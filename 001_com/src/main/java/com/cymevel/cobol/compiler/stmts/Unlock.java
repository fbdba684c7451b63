/*
 * Represents an UNLOCK statement. Its file and its success and failure blocks live in an
 * UnlockData instance created with the statement.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;

public class Unlock extends AbstractStatement {
	private final UnlockData data = new UnlockData();

	@Override
	public Statements getStatement() {
		return Statements.UNLOCK;
	}

	public UnlockData getData() {
		return data;
	}

	public Unlock(ISourceReference sourceReference) {
		super(sourceReference);
	}

	public class UnlockData extends FileBaseData {
		@Override
		public int getStandardOpcode() {
			return 14;
		}
	}
}
