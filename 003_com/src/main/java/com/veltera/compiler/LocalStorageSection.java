/*
 * Parses a LOCAL-STORAGE SECTION on top of the shared StorageSection state and lays out its items.
 * Each declaration is aligned before it is placed. Thread-local items are kept apart in tlVars,
 * other items are loaded and given offsets, and EXEC blocks are run. Data items are reported as
 * errors inside an interface, and a bad declaration is skipped up to its period.
 */
package com.veltera.compiler;

public class LocalStorageSection extends StorageSection {
	VariableDeclarationList tlVars = new VariableDeclarationList();

	public LocalStorageSection(Pcc pc, TokenManager tm, Errors error, Token f) 
	throws GeneralErrorException, EndOfProgramException {
		super(pc, tm, error, f);
		// Without a token manager the section stays empty and nothing is parsed.
		if (tm == null) {
			return;
		}
		Token token = tm.getToken();
		if (token.getToknum() != SECTION) {
			throw new UnexpectedTokenException(token, error);
		}

		if (tm.getToken().getToknum() != DOT) {
			error.print(E_PERIOD_ASSUMED, S_R_ERROR, token, "'.'");
			tm.ungetToken();
		}
		Token tok;
		boolean interfaceChild = pc.isInterfaceChild();
		for (;;) {
			tok = tm.getToken();
			switch (tok.getToknum()) {
			default:
				lastToken = tok;
				tm.ungetToken();
				return;
			case INT_LITERAL:
				tm.ungetToken();
				try {
					// Aligns the running offset before each item is created.
					memoryOffset += calcAlign(memoryOffset, align);
					VariableDeclaration vd = new VariableDeclaration(this, memoryOffset);
					if (interfaceChild) {
						throw new GeneralErrorException(E_DATA_ITEM_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, 
								vd.getNameToken(), vd.getName(), error);
					}
					// Thread-local items are only listed; they are neither loaded nor placed in
					// the memory layout.
					if (vd.threadLocal) {
						tlVars.addItem(vd);
					} else {
						loadVariable(vd);
					}
				} catch (GeneralErrorException e) {
					// skip to the end of the erroneous declaration
					for (;;) {
						tok = tm.getToken();
						if (tok.getToknum() == DOT
								|| tok.getWord().length() < 1) {
							break;
						}
					}
				}
				break;
			case EXEC:
				exec(tok);
				break;
			}
		}
	}

	/**
	 * External items get offset 0 and do not advance memoryOffset. When memIn1block is set, an
	 * item that redefines another extends the layout only if its end goes past it. For example,
	 * with memoryOffset 100, a redefinition at offset 40 with length 30 ends at 70 and leaves 100
	 * unchanged, while a plain item of length 20 moves it to 120.
	 */
	protected void loadVariable(VariableDeclaration vd) throws GeneralErrorException {
		vars.addItem(vd);
		pc.loadVariable(vd);
		int tmpMemoryLength = memoryOffset;
		if (vd.isExternal()) {
			vd.calcOffset(pc, 0);
		} else {
			vd.calcOffset(pc, memoryOffset);
			if (memIn1block) {
				if (vd.getRedefinesVar() != null) {
					int l = vd.globalLen(tmpMemoryLength) + vd.getOffset();
					if (l > memoryOffset) {
						memoryOffset = l;
					}
				} else {
					memoryOffset += vd.globalLen(tmpMemoryLength);
				}
			}
		}
	}
}
