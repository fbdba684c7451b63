/*
 * Represents an OPEN statement whose settings sit in one OpenData object that the parser fills in
 * through setters. getStandardOpcode turns the chosen open mode and its flags into a single
 * numeric code.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.stmts.data.FileBaseData;

public class Open extends AbstractStatement {
	private final OpenData data = new OpenData();

	@Override
	public Statements getStatement() {
		return Statements.OPEN;
	}

	public enum OpenMode {
		Input,
		Output,
		IO,
		Extend
	}

	public enum SharingMode {
		None,
		WithAllOther,
		WithNoOther,
		WithReadOnly
	}

	public OpenData getData() { return data; }

	public Open(ISourceReference sourceRef) {
		super(sourceRef);
	}

	public class OpenData extends FileBaseData {
		private OpenMode openMode;
		/**
		 * Every option except the open mode has a default: no sharing, and all three flags off.
		 */
		private SharingMode sharingMode = SharingMode.None;
		private boolean reversed = false;
		private boolean withNoRewind = false;
		private boolean withLock = false;

		public OpenMode getOpenMode() {
			return openMode;
		}

		public void setOpenMode(OpenMode openMode) {
			this.openMode = openMode;
		}

		public SharingMode getSharingMode() {
			return sharingMode;
		}

		public void setSharingMode(SharingMode sharingMode) {
			this.sharingMode = sharingMode;
		}

		public void setReversed(boolean value) { this.reversed = value; }
		public boolean getReversed() { return this.reversed; }

		public void setWithNoRewind(boolean value) { this.withNoRewind = value; }
		public boolean getWithNoRewind() { return this.withNoRewind; }

		public void setWithLock(boolean value) { this.withLock = value; }
		public boolean getWithLock() { return this.withLock; }

		@Override
		public int getStandardOpcode() {
			// Within Input, NO REWIND is tested before REVERSED, so when both are set the result
			// is 4, not 8. For example, Output with NO REWIND gives 5, and IO gives 2 whatever the
			// flags are. Any other value falls through to 127.
			switch (getOpenMode()) {
				case Input:
					if (getWithNoRewind()) return 4;
					if (getReversed()) return 8;
					return 0;

				case Output:
					if (getWithNoRewind()) return 5;
					return 1;

				case IO: return 2;
				case Extend: return 3;

				default: return 127;
			}
		}
	}
}
