/*
 * Parses an UNLOCK statement that names either one file or ALL, with an optional trailing RECORD
 * or RECORDS, and emits Java that calls unlock(). For a single file, the generated code also
 * writes the file status and invokes declaratives. For ALL, it walks the program's select list,
 * skips sort files and unlocks only files that are open.
 */
package com.veltera.compiler;

public class Unlock extends Verb implements CobolToken, ErrorsNumbers {

	private Select sel;
	private boolean all;

	public Unlock(Token verb, Block parent, Pcc pc, TokenManager tm,
			Errors error) throws GeneralErrorException, EndOfProgramException {

		super(verb, parent, pc, tm, error);

		Token p = tm.getToken();

		if (p.getToknum() == ALL) {
			all = true;
			// UNLOCK ALL with no select list is only a warning here; getCode then returns an empty
			// string.
			if (pc.getSelectList() == null) {
				error.print(E_MISSING_SELECT, S_WARNING, p, p
						.getWord());
			}

			p = tm.getToken();
		} else if (p.getToknum() == USERNAME) {
			// A named file must have a select entry, and that entry must not be a sort file.
			sel = pc.getSelect(p.getWord());
			if (sel == null) {
				throw new GeneralErrorException(E_MISSING_SELECT, S_S_ERROR,
						p, p.getWord(), error);
			}

			if (sel.isSort())
				throw new GeneralErrorException(E_INVALID_OP_SORT, S_S_ERROR,
						p, p.getWord(), error);

			p = tm.getToken();

			// An optional ALL after the file name is accepted and discarded; it does not set the
			// all flag.
			if (p.getToknum() == ALL) {
				p = tm.getToken();
			}
		} else {
			throw new GeneralErrorException(
					E_INCOMPL_STATEMENT, S_S_ERROR,
					verb, verb.getWord(), error);
		}

		// RECORD or RECORDS is consumed; any other token belongs to the next statement and is
		// pushed back.
		if (p.getToknum() != RECORD
				&& p.getToknum() != RECORDS) {
			tm.ungetToken();
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {

		StringBuffer buff = new StringBuffer();

		// && binds tighter than ||, so hasDecl is true when the named file has its own
		// declarative, or when any program-level declarative exists.
		boolean hasDecl = sel != null
				&& pc.getDeclarative(sel) != null
				|| pc.declInput != null
				|| pc.declOutput != null
				|| pc.declIO != null
				|| pc.declExtend != null;

		buff.append(parent.getIndent());
		getCodeDebug(buff);

		buff.append("try {");
		buff.append(eol);

		if (all) {
			SelectList sl = pc.getSelectList();
			if (sl == null) {
				// Discards everything buffered so far, including the debug prefix, when there is
				// no select list.
				return "";
			}

			// Reuses the sel field as the loop cursor. After the loop sel is null, so getSelect
			// returns null for the ALL form.
			sel = sl.getFirst();
			while (sel != null) {

				if (sel.isSort()) {
					sel = sl.getNext();
					continue;
				}

				buff.append(parent.getIndent());
				buff.append("if (").append(sel.getName());
				buff.append(".isOpen()) ").append(sel.getName());
				buff.append(".unlock();");
				buff.append(eol);

				sel = sl.getNext();
			}
			buff.append(parent.getIndent());
			// In the ALL form, CobolIOException from any unlock call is caught and ignored.
			buff.append("} catch (CobolIOException dex$) {}");
		} else {
			buff.append(parent.getIndent());
			buff.append(sel.getName());
			buff.append(".unlock();");
			buff.append(eol);

			Use.putFileStatus(buff, pc, sel, parent.getIndent());

			Use.putDeclaratives(buff, pc, sel, parent.getIndent(), hasDecl);
		}

		buff.append(eol);

		getCodeDebugEnd(buff);

		return buff.toString();
	}

	public Select getSelect() {
		return sel;
	}

	public boolean isAll() {
		return all;
	}

	/***************************************************************************
	 * Return true if an input, output, I-O or extend declarative is defined
	 * at program level
	 **************************************************************************/
	public boolean hasGlobalDecl() {
		return (pc.declInput != null || pc.declOutput != null
				|| pc.declIO != null || pc.declExtend != null);
	}
}
