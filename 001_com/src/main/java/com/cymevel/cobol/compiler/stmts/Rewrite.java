/*
 * Represents a REWRITE statement with an optional record operand, set later, inside RewriteData.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Rewrite extends AbstractStatement {
	private final RewriteData data = new RewriteData();

	@Override
	public Statements getStatement() {
		return Statements.REWRITE;
	}

	public RewriteData getData() {
		return data;
	}

	public Rewrite(ISourceReference sourceRef) {
		super(sourceRef);
	}

	public class RewriteData extends FileBaseData {
		private AbstractOperand record = null;

		public AbstractOperand getRecord() {
			return record;
		}

		public void setRecord(AbstractOperand record) {
			this.record = record;
		}

		/**
		 * Both the opcode and the expected failure are fixed: a rewrite always gives 244 and
		 * expects InvalidKey, whatever record is set.
		 */
		@Override
		public int getStandardOpcode() {
			return 244;
		}

		@Override
		public ExpectedFailure getExpectedFailure() {
			return ExpectedFailure.InvalidKey;
		}
	}
}
