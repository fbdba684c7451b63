/*
 * Parses a DECLARE statement: one or more new names that share one type clause, either AS followed
 * by a type with optional BLANK, JUSTIFIED or OCCURS clauses, or the token numbered 61 followed by
 * an initializer. Each name yields a VariableDeclaration in varList and a matching entry in values
 * at the same index, either a Set or null. getCode turns both lists into Java code. With the -d or
 * -sns= option it emits a private inner class registered with the Pcc and one instance of it. With
 * -d it also opens a try block that getEndBlockCode must close.
 */
package com.veltera.compiler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

public class Declare extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Joined with declUniqueId to name the generated class and instance; id 3 gives LocalVars$3
	 * and locVars$3.
	 */
	static final String INLINE_CLASS_PFX = "LocalVars$";
	static final String INLINE_OBJECT_PFX = "locVars$";

	/**
	 * Static and shared by every Declare; incremented once per getCode that builds an inner class,
	 * and zeroed by resetCounters.
	 */
	private static int declUniqueId;

	private VariableDeclarationList varList = new VariableDeclarationList();
	/**
	 * Kept parallel to varList: entry i initializes variable i, or is null when there is no
	 * initializer.
	 */
	private ArrayList<Set> values = new ArrayList<>();

	public Declare(Token t, Block prnt, Pcc pc, TokenManager tm, Errors err, VariableDeclarationList varList) {
		super(t, prnt, pc, tm, err);
		this.varList = varList;
		// Pads values with one null per given variable so the two lists stay index-aligned; three
		// variables give three nulls.
		int k = varList.getItemNum();
		for (int i = 0; i < k; i++) {
			values.add(null);
		}
	}

	public Declare(Token t, Block prnt, Pcc pc, TokenManager tm, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(t, prnt, pc, tm, err);

		Token temp = tm.getToken();
		// checkAlreadyDefined ungets this name and reads it again through a variable lookup, so
		// the name is consumed either way.
		if (temp.getToknum() == USERNAME)
			checkAlreadyDefined();
		else
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, temp, temp.getWord(), error);

		TokenList tl = new TokenList();
		tl.addItem(temp);
		// Gathers consecutive user names; all of them share the single clause that follows.
		while (true) {
			temp = tm.getToken();
			if (temp.getToknum() != USERNAME)
				break;
			checkAlreadyDefined();
			tl.addItem(temp);
		}
		tm.ungetToken();
		Token nt = tl.getFirst();
		while (true) {
			VariableDeclaration vd;
			Set set;
			// Marks the position just after the names; each later name rewinds here so the same
			// clause is parsed again and builds its own declaration.
			TokenManager.Marker marker = tm.getMarker();
			tm.setMarker(marker);
			temp = tm.getToken();

			if (temp.getToknum() == AS) {
				tm.ungetToken();
				vd = loadParam(tm, err, pc, pc.parent, nt);
				vd.error = err;
				set = null;
				temp = tm.getToken();
				// Without token 61 after the type, optional clauses are read until an unrelated
				// token appears; that token is pushed back.
				if (temp.getToknum() != 61) {
					ok: while (true) {
						switch (temp.getToknum()) {
						case BLANK:
							vd.blank(temp);
							break;
						case JUST:
						case JUSTIFIED:
							vd.justified(temp);
							break;
						case OCCURS:
							vd.occurs(temp);
							// OCCURS gives one dimension, counted as dynamic or fixed depending on
							// the declaration.
							if (vd.isDynamic())
								vd.dyDimension = 1;
							else
								vd.dimension = 1;
							break;
						default:
							tm.ungetToken();
							break ok;
						}
						temp = tm.getToken();
					}
				} else {
					// Wraps the new variable as the target of a Set, so the Set parses the
					// initializer that follows.
					VariableNameList vl = new VariableNameList();
					VariableName vn = new VariableName(vd);
					vl.addItem(vn);
					set = new Set(super.getKeyWord(), parent, pc, tm, error, vl, vd.isObjectReference());
				}
			} // if
			else if (temp.getToknum() == 61) {
				// Without AS the variable is typed java.lang.Object.
				vd = VariableDeclaration.getObject(pc, nt, tm, "java.lang.Object", false);
				VariableNameList vl = new VariableNameList();
				VariableName vn = new VariableName(vd);
				vl.addItem(vn);
				set = new Set(super.getKeyWord(), parent, pc, tm, error, vl, vd.isObjectReference());
				vd.setUsed();
			} // if
			else
				throw new UnexpectedTokenException(temp, error);
			vd.setModifier(0);

			if (set != null) {
				set.check();
			} // if
			else if (vd.isObjectReference()) {
				int fln = t.getFLN();
				int offset = t.getOffset();
				String fileName = t.getFileName();
				Token v = null;
				switch (vd.getClassName()) {
				case "boolean":
					v = new Token(FALSE, "FALSE", fln, offset, fileName);
					break;
				case "byte":
				case "short":
				case "int":
				case "long":
				case "char":
				case "float":
				case "double":
					v = new Token(INT_LITERAL, "0", fln, offset, fileName);
					break;
				default:
					v = new Token(NULL, "NULL", fln, offset, fileName);
					v.setNullFlag();
					break;
				}
				vd.setValueToken(v);
			} // if

			varList.addItem(vd);
			values.add(set);
			// Registers the variable in the enclosing block so that later code can resolve it.
			parent.putLocalVariable(vd);

			nt = tl.getNext();
			if (nt == null) {
				break;
			} // else
			tm.rewindToMarker(marker);
		} // while
	}

	private void checkAlreadyDefined() throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		// Errors are silenced only for the lookup, and the previous setting is restored in finally
		// even if the lookup throws.
		boolean ign = error.ignoreErrors;
		VariableName vn = null;
		try {
			error.ignoreErrors = true;
			vn = VariableName.getAny(tm, error, parent, pc);
		} catch (UndefinedException e) {
		} finally {
			error.ignoreErrors = ign;
		}
		// A name that resolves is already visible in scope, so it is rejected; an
		// UndefinedException means the name is new.
		if (vn != null) {
			throw new AmbiguousException(vn.getNameToken(), error, vn.getName());
		} // if
	}

	/**
	 * Load a param.
	 *
	 * @param tm
	 * @param err
	 * @param pc
	 * @param parent
	 * @param nt
	 * @return VariableDeclaration
	 */
	static VariableDeclaration loadParam(TokenManager tm, Errors err, Pcc pc, Pcc parent, Token nt)
			throws GeneralErrorException, EndOfProgramException {
		// Delegates with a one-slot array that the caller never reads.
		return loadParam(tm, err, pc, parent, nt, new Token[1]);
	}

	/**
	 * Load a param.
	 *
	 * @param tm
	 * @param err
	 * @param pc
	 * @param parent
	 * @param nt
	 * @param resTok
	 *            resTok[0] set to the class name token when a "..." class is
	 *            resolved as an array.
	 * @return VariableDeclaration
	 */
	static VariableDeclaration loadParam(TokenManager tm, Errors err, Pcc pc, Pcc parent, Token nt, Token[] resTok)
			throws GeneralErrorException, EndOfProgramException {
		Token v = tm.getToken();
		if (v.getToknum() != AS) {
			throw new ExpectedFoundException(v, err, "AS");
		}
		v = tm.getToken();
		String className;
		if (v.getToknum() == USERNAME) {
			// ACTIVE-CLASS is declared as java.lang.Object.
			if ("ACTIVE-CLASS".equals(v.getWord())) {
				className = "java.lang.Object";
			} // if
			else {
				// Check if it is a TYPEDEF.
				VariableDeclaration typedef = pc.getTypedefVar(v.getWord());
				if (typedef != null) {
					// A typedef with real children is rejected; an elementary one builds the
					// declaration directly and skips class resolution.
					if (typedef.hasRealChildren()) {
						throw new GeneralErrorException(E_SHOULD_BE_ELEMENTARY, S_S_ERROR, typedef.getNameToken(),
								typedef.getName(), err);
					}
					// We are in typedef mode, no need to go further.
					VariableDeclaration vd = VariableDeclaration.get(pc, tm, nt, typedef);
					vd.setUsed();
					return vd;
				} // if
				tm.ungetToken();
				// Otherwise the name must resolve to a factory object, whose class name is used.
				VariableName vn = VariableName.getObject(tm, err, null, parent);
				if (vn != null && vn.getVarDecl().isFactory) {
					className = vn.getVarDecl().getClassName();
				} // if
				else {
					throw new MissingClassException(v.getWord(), v, err);
				}
			} // else
		} // if
		else if (v.getToknum() == STR_LITERAL) {
			// Strips the surrounding quotes of the literal.
			className = v.getWord().substring(1, v.getWord().length() - 1);
			try {
				parent.existsClass(className);
			} catch (ClassNotFoundException e) {
				// A missing class ending in "..." is retried as an array type, so
				// "java.lang.String..." becomes "java.lang.String[]", and the literal's token is
				// stored in resTok[0].
				if (className.endsWith("...")) {
					String ncn = className.substring(0, className.length() - 3) + "[]";
					try {
						parent.existsClass(ncn);
						className = ncn;
						resTok[0] = v;
					} catch (ClassNotFoundException e1) {
						throw new MissingClassException(v.getWord(), v, err);
					}
				} // if
				else {
					throw new MissingClassException(v.getWord(), v, err);
				}
			} // catch
		} // else
		else {
			throw new UnexpectedTokenException(v, err);
		} // else
		VariableDeclaration vd = VariableDeclaration.getObject(pc, nt, tm, className, false);
		vd.setUsed();
		return vd;
	}

	/**
	 * This puts vars defined in s before the current variables defined.
	 *
	 * @param s
	 */
	void moveVarsBefore(Declare s) {
		VariableDeclarationList vp0 = s.varList;
		VariableDeclarationList vp = varList;
		// Rebuilds varList as s's variables followed by this one's. The matching values are moved
		// the same way and cleared in s, so index alignment holds.
		varList = new VariableDeclarationList();
		VariableDeclaration vd;
		for (vd = vp0.getFirst(); vd != null; vd = vp0.getNext()) {
			varList.addItem(vd);
		} // for
		vp0.reset();
		for (vd = vp.getFirst(); vd != null; vd = vp.getNext()) {
			varList.addItem(vd);
		} // for
		values.addAll(0, s.values);
		s.values.clear();
	}

	/***************************************************************************
	 * <br>
	 * Type: void <br>
	 * Name: check <br>
	 * Description: This method performs all the verifications to ensure the
	 * legality of the member of a Verb .
	 **************************************************************************/
	public void check() throws GeneralErrorException {
	}

	public static void resetCounters() {
		declUniqueId = 0;
	}

	public String getCode() {
		StringBuffer code = new StringBuffer();
		// An empty list emits no code.
		if (varList.getItemNum() > 0) {
			StringBuffer decl = new StringBuffer();
			StringBuffer init = new StringBuffer();
			for (int i = 0; i < varList.getItemNum(); i++) {
				// getCode(init) returns the declaration and appends any initialization to init;
				// the Set code for the same index follows it.
				decl.append(varList.getAt(i).getCode(init));
				Set s = values.get(i);
				if (s != null) {
					init.append(s.getCode());
				}
			}
			boolean old = pc.getOption("-d") != null;
			boolean sns = pc.getOption("-sns=") != null;
			String indent = parent.getIndent();
			String objVarName = null;
			// With -d or -sns=, declarations become fields of a private inner class, with
			// initializations in its constructor. The class is handed to the Pcc and only the
			// instantiation is emitted here; every variable records the id in inlineUid.
			if (old || sns) {
				int n = ++declUniqueId;
				String locVarsClass = INLINE_CLASS_PFX + n;
				objVarName = INLINE_OBJECT_PFX + n;
				VariableDeclaration vd = varList.getFirst();
				while (vd != null) {
					vd.inlineUid = n;
					vd = varList.getNext();
				}
				StringBuffer sb = new StringBuffer();
				sb.append("   private class ").append(locVarsClass).append("{");
				sb.append(eol);
				append(sb, decl, "      ");

				sb.append("      ");
				sb.append(locVarsClass);
				sb.append("() {");
				sb.append(eol);
				append(sb, init, "         ");

				sb.append("      ");
				sb.append("}");
				sb.append(eol);

				sb.append("   ");
				sb.append("}");
				sb.append(eol);
				pc.addInlineDeclarationCode(sb.toString());

				code.append(indent);
				code.append(locVarsClass);
				code.append(" ");
				code.append(objVarName);
				code.append(" = new ");
				code.append(locVarsClass);
				code.append("();");
				code.append(eol);
			} // if
			else {
				// Without those options, declarations and initializations are emitted inline at
				// the block's indent.
				append(code, decl.append(init), indent);
			} // else
			// With -d the locals object is pushed and a try block is opened, and the parent's
			// nesting rises by one.
			if (old) {
				// Push the locals object on the stack for the duration of the block.
				code.append(indent);
				code.append("$localVarsStack$.get().push(" + objVarName + ");");
				code.append(eol);
				code.append(indent);
				code.append("try {");
				code.append(eol);
				parent.nesting++;
			}
		} // if
		return code.toString();
	}

	/**
	 * Closes the try opened under -d with a finally block that pops the locals stack.
	 */
	static String getEndBlockCode(String indent) {
		StringBuilder sb = new StringBuilder();
		sb.append(indent).append("} finally {").append(eol);
		sb.append(indent).append("   ").append("$localVarsStack$").append(".get().pop();").append(eol);
		sb.append(indent).append("}").append(eol);
		return sb.toString();
	}

	/**
	 * Re-indents text line by line, dropping each line's own leading and trailing whitespace.
	 */
	private void append(StringBuffer buffer, StringBuffer code, String indent) {
		try {
			BufferedReader reader = new BufferedReader(new StringReader(code.toString()));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				buffer.append(indent);
				buffer.append(line.trim()); // getCode might produce indent.
				buffer.append(eol);
			}
			reader.close();
		} catch (IOException e) {
			// Never
		}
	}

	public VariableDeclarationList getVars() {
		return varList;
	}

}
