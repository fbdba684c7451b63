/*
 * Represents a READ statement whose options sit in one ReadData object, filled in by setters.
 * getStandardOpcode maps the read direction and lock mode to a numeric code, and
 * getExpectedFailure chooses which failure case the statement expects.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Read extends AbstractStatement {
	private final ReadData data = new ReadData();

	@Override
	public Statements getStatement() {
		return Statements.READ;
	}

	public enum ReadType {
		Record,
		Next,
		Previous,
	}

	public enum LockMode {
		None,
		WithLock,
		WithNoLock,
		WithKeptLock,
		WithIgnoreLock,
		WithWait
	}

	public ReadData getData() { return data; }

	public Read(ISourceReference sourceRef) {
		super(sourceRef);
	}

	public class ReadData extends FileBaseData {
		/**
		 * The defaults are a keyed record read with no lock, no INTO target and no key, so an
		 * untouched ReadData returns 246.
		 */
		private ReadType readType = ReadType.Record;
		private AbstractOperand intoOperand = null;
		private LockMode lockMode = LockMode.None;
		private FileDeclaration.Key key = null;

		public ReadType getReadType() {
			return readType;
		}

		public void setReadType(ReadType readType) {
			this.readType = readType;
		}

		public AbstractOperand getIntoOperand() {
			return intoOperand;
		}

		public void setIntoOperand(AbstractOperand intoOperand) {
			this.intoOperand = intoOperand;
		}

		public LockMode getLockMode() {
			return lockMode;
		}

		public void setLockMode(LockMode lockMode) {
			this.lockMode = lockMode;
		}

		public FileDeclaration.Key getKey() {
			return key;
		}

		public void setKey(FileDeclaration.Key key) {
			this.key = key;
		}

		@Override
		public int getStandardOpcode() {
			// The code is chosen by read type first, then by lock mode. In every direction, None,
			// WithIgnoreLock and WithWait share one code, WithLock and WithKeptLock choose between
			// two codes depending on whether the file allows multiple record locks, and WithNoLock
			// has its own code. For example, Next with WithLock on a file with multiple record
			// locks gives 217, and 216 otherwise. Any lock mode or read type that is not matched
			// returns 127.
			switch (getReadType()) {
				case Record:
					switch (getLockMode()) {
						case None:
						case WithIgnoreLock:
						case WithWait:
							return 246;

						case WithLock:
						case WithKeptLock:
							// getFile comes from FileBaseData, so a file must be attached before
							// this branch is reached.
							return getFile().isMultipleRecordLock() ?
									219
									: 218;

						case WithNoLock:
							return 142;
						default:
							return 127;
					}
				case Previous:
					switch (getLockMode()) {
						case None:
						case WithIgnoreLock:
						case WithWait:
							return 249;

						case WithLock:
						case WithKeptLock:
							return getFile().isMultipleRecordLock() ?
									223
									: 222;

						case WithNoLock:
							return 140;
						default:
							return 127;
					}
				case Next:
					switch (getLockMode()) {
						case None:
						case WithIgnoreLock:
						case WithWait:
							return 245;

						case WithLock:
						case WithKeptLock:
							return getFile().isMultipleRecordLock() ?
									217
									: 216;

						case WithNoLock:
							return 141;
						default:
							return 127;
					}
				default:
					return 127;
			}
		}

		@Override
		public ExpectedFailure getExpectedFailure() {
			// A keyed Record read expects InvalidKey, while sequential Next and Previous reads
			// expect AtEnd.
			return getReadType() == ReadType.Record ? ExpectedFailure.InvalidKey : ExpectedFailure.AtEnd;
		}
	}
}
