/*
 * Represents a START statement. StartData builds its key relation step by step through the
 * setPartial methods, in the order the parser meets NOT, the relation and a trailing OR EQUAL.
 * getStandardOpcode then maps the key and the resulting mode to a numeric code.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Start extends AbstractStatement {
	private final StartData data = new StartData();

	@Override
	public Statements getStatement() {
		return Statements.START;
	}

	public StartData getData() {
		return data;
	}

	public Start(ISourceReference sourceRef) {
		super(sourceRef);
	}

	public enum StartMode {
		First,
		Last,
		Equals,
		Less,
		NotLess,
		Greater,
		NotGreater
	}

	public class StartData extends FileBaseData {
		/**
		 * Once set by setPartialNot, this flag stays on, so setPartialNot must be called before
		 * the relation setter for the NOT to apply.
		 */
		private boolean partialNotOperator = false;
		private StartMode startMode;
		private FileDeclaration.Key key = null;
		private AbstractOperand size;

		public void setPartialNot() {
			this.partialNotOperator = true;
		}

		/**
		 * EQUALS ignores the NOT flag.
		 */
		public void setPartialEqual() {
			this.startMode = StartMode.Equals;
		}

		public void setPartialLess() {
			this.startMode = this.partialNotOperator ? StartMode.NotLess : StartMode.Less;
		}

		public void setPartialLessOrEqualTo() {
			// NOT less-or-equal is stored as Greater; without NOT it is stored as NotGreater.
			this.startMode = this.partialNotOperator ? StartMode.Greater : StartMode.NotGreater;
		}

		public void setPartialGreater() {
			this.startMode = this.partialNotOperator ? StartMode.NotGreater : StartMode.Greater;
		}

		public void setPartialGreaterOrEqualTo() {
			this.startMode = this.partialNotOperator ? StartMode.Less : StartMode.NotLess;
		}

		/**
		 * Widens a strict relation already set to include equality. For example, NOT GREATER OR
		 * EQUAL runs setPartialNot, then setPartialGreater, giving NotGreater, and this method
		 * turns that into Less, giving opcode 254. Equals, First and Last are left as they are.
		 */
		public void setPartialOrEqualTo() {
			switch (this.startMode) {
				case Less: this.startMode = StartMode.NotGreater; break;
				case NotLess: this.startMode = StartMode.Greater; break;
				case Greater: this.startMode = StartMode.NotLess; break;
				case NotGreater: this.startMode = StartMode.Less; break;
				default: break;
			}
		}

		public StartMode getStartMode() {
			return startMode;
		}

		public FileDeclaration.Key getKey() {
			return key;
		}

		public void setKey(FileDeclaration.Key key) {
			this.key = key;
		}

		public AbstractOperand getSize() {
			return size;
		}

		public void setSize(AbstractOperand size) {
			this.size = size;
		}

		@Override
		public int getStandardOpcode() {
			// Without a key the mode is not consulted and the result is always 232. First and Last
			// fall to 127, as does any unmatched mode.
			if (getKey() == null)
				return 232;

			else
				switch (getStartMode()) {
					case Less: return 254;
					case NotLess: return 235;
					case Greater: return 234;
					case NotGreater: return 255;
					case First: return 127;
					case Last: return 127;
					case Equals: return 233;
					default: return 127;
				}
		}

		@Override
		public ExpectedFailure getExpectedFailure() {
			return ExpectedFailure.InvalidKey;
		}
	}
}
