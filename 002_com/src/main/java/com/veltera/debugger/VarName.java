/*
 * Parses a variable reference from the debugger's token stream and keeps it as a name, an ancestor
 * list, subscript expressions and an optional start/length subvalue. Running the parsing
 * constructor records the exact source text as the full name, and equality compares that text
 * upper-cased, so spelling variants in case are the same variable. The transient type, offset,
 * length and value are filled in by callers after parsing and are neither serialized nor copied by
 * clone. writeExternal and readExternal must stay in step, because the stream carries no field
 * tags.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IVarNameExtension;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class VarName implements DataExternalizable, IVarNameExtension {
	private static final long serialVersionUID = 1000003L;

	/**
	 * Ancestor names, nearest qualifier first: "C OF B OF A" and "A.B.C" both give [B, A].
	 */
	private Vector<String> of = new Vector<String>();
	private Vector<Expression> subscript = new Vector<Expression>();
	private String name;
	private String fullName;
	private Expression leftPos;
	private Expression subLen;
	private transient int type;
	private transient int offset;
	private transient int length;
	private transient String value;
	
	public VarName() {
		super();
	}
	
	public VarName(String name, String value) {
		super();
		this.name = name;
		this.fullName = name;
		this.value = value;
	}

	/**
	 * Marks the first token, parses, then steps back one token to mark the last consumed one and
	 * re-reads it so the stream position is unchanged; the text between the two markers becomes
	 * the full name.
	 */
	public VarName(DebugTM tm) throws DebuggerException {
		super();
		DebugTM.Marker firstToken = tm.setMarker();
		analyze(tm);
		tm.ungetToken();
		DebugTM.Marker lastToken = tm.setMarker();
		tm.getToken();
		fullName = tm.toString(firstToken, lastToken);
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void clearSubscripts() {
		subscript.clear();
	}
	
	public boolean hasSubvalue() {
		return leftPos != null;
	}
	
	public boolean hasAncestor() {
		return of.size() > 0;
	}
	
	public Enumeration getAncestors() {
		return of.elements();
	}
	
	public int getNAncestors() {
		return of.size();
	}

	public int getNSubscripts() {
		return subscript.size();
	}
	
	/**
	 * An index outside the list yields an empty string instead of an exception.
	 */
	public String getAncestor(int i) {
		try {
			return of.elementAt(i);
		} catch (Exception e) {
			return "";
		}
	}
	
	public Enumeration getSubscripts() {
		return subscript.elements();
	}
	
	/**
	 * An index outside the list yields null instead of an exception.
	 */
	public Expression getSubscript(int i) {
		try {
			return subscript.elementAt(i);
		} catch (Exception e) {
			return null;
		}
	}
	
	public String getName() {
		return name;
	}

	public boolean hasSubscript() {
		return subscript.size() > 0;
	}
	
	public Expression getLeftPos() {
		return leftPos;
	}
	
	public Expression getSubLen() {
		return subLen;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setFullName(String fullName) {
	    this.fullName = fullName; 
	}
	
	/**
	 * Upper-casing here is what makes equals case-insensitive; a null full name reads as an empty
	 * string.
	 */
	public String getFullName() {
		if (fullName != null) {
			return fullName.toUpperCase();
		}
		return "";
	}

        public boolean equals(Object o) {
		if (!(o instanceof VarName)) {
			return false;
		}
		VarName v = (VarName) o;
		return getFullName().equals(v.getFullName());
	}

	/**
	 * Any premature end of tokens raises DebuggerException(5), so callers get either a complete
	 * reference or an exception; the first token past the reference is always pushed back for the
	 * caller.
	 */
	private void analyze(DebugTM tm) throws DebuggerException {
		name = tm.getToken();
		if (name == null) {
			throw new DebuggerException(5);
		}
		// A leading ":" is skipped and the following token is taken as the name.
		if (name.equals(":")) {
			name = tm.getToken();
			if (name == null) {
				throw new DebuggerException(5);
			}
		}
		String token;
		if (name.indexOf('.') >= 0) { 
			/* Full qualified name */
			String[] tokens = name.split("\\.");
			// Each prefix is inserted at index 0, so "A.B.C" gives name C and ancestors [B, A],
			// the same order an OF/IN chain produces.
			name = tokens[tokens.length - 1];
			for (int i=0; i<tokens.length - 1; i++) {
				of.add(0, tokens[i]);
			}
			token  = tm.getToken();
		} else { 
			// Each OF or IN must be followed by an ancestor name; the loop ends on the first other
			// token, which is left in token for the checks below.
			while ((token = tm.getToken()) != null &&
				   (token.equalsIgnoreCase("OF") ||
					(token.equalsIgnoreCase("IN")))) {
				// determine ancestor list
				String ancestor = tm.getToken();
				if (ancestor == null) {
					throw new DebuggerException(5);
				}
				of.addElement(ancestor);
			}
		}
		// A token other than "(" does not belong to the reference and is pushed back.
		if (token != null) {
			if (token.equals("(")) {
				// handle subscript and/or subvalue
				token = tm.getToken();
				// The lookahead only checks that something follows "("; it is pushed back so the
				// Expression parser starts at that token.
				if (token == null) {
					throw new DebuggerException(5);
				}
				tm.ungetToken();
				Expression exp = new Expression(tm);
				token = tm.getToken();
				if (token == null) {
					throw new DebuggerException(5);
				}
				if (token.equals(":")) {
					// only subvalue
					leftPos = exp;
					// In "(3:)" the length is omitted and subLen stays null; in "(3:5)" it is
					// parsed.
					token = tm.getToken();
					if (token == null) {
						throw new DebuggerException(5);
					}
					if (!token.equals(")")) {
						tm.ungetToken();
						subLen = new Expression(tm);
						token = tm.getToken();
						if (token == null || !token.equals(")")) {
							throw new DebuggerException(5);
						}
					}
				} else {
					// subscript
					subscript.addElement(exp);
					// The token after the first subscript is pushed back so the loop can test it
					// for ")" uniformly with the later subscripts.
					tm.ungetToken();
					while ((token = tm.getToken()) != null &&
						   !token.equals(")")) {
						tm.ungetToken();
						subscript.addElement(new Expression(tm));
					}
					if (token == null) {
						throw new DebuggerException(5);
					}
					token = tm.getToken();
					if (token != null) {
						if (token.equals("(")) {
							// subvalue
							token = tm.getToken();
							// After the subscripts' ")", a second "(" starts a subvalue whose ":"
							// is mandatory, unlike a lone subvalue where it decides the form.
							if (token == null) {
								throw new DebuggerException(5);
							}
							tm.ungetToken();
							leftPos = new Expression(tm);
							token = tm.getToken();
							if (token == null || !token.equals(":")) {
								throw new DebuggerException(5);
							}
							token = tm.getToken();
							if (token == null) {
								throw new DebuggerException(5);
							}
							if (!token.equals(")")) {
								tm.ungetToken();
								subLen = new Expression(tm);
								token = tm.getToken();
								if (token == null || !token.equals(")")) {
									throw new DebuggerException(5);
								}
							}
						} else {
							tm.ungetToken();
						}
					}
				}
			} else {
				// not part of variable name
				tm.ungetToken();
			}
		}
	}

	public boolean containsVariables() {
		// Once any subscript exists only the subscripts are examined; leftPos and subLen are
		// checked only when there are none.
		if (!hasSubscript() && !hasSubvalue()) {
			return false;
		}
		if (hasSubscript()) {
			Enumeration e = subscript.elements();
			while (e.hasMoreElements()) {
				Expression exp = (Expression)e.nextElement();
				if (exp.containsVariables()) {
					return true;
				}
			}
			return false;
		} 
		return (leftPos != null && leftPos.containsVariables()) ||
			   (subLen != null && subLen.containsVariables());
	}

	public String toString() {
		// Returns the stored text as written, not upper-cased, and may return null.
		return fullName;
	}

	/**
	 * The vectors are new but the Expression objects inside them are shared; type, offset and
	 * length are not copied and stay 0.
	 */
	public Object clone() {
		VarName var = new VarName();
		var.of = new Vector<String>();
		var.of.addAll(this.of);
		var.subscript = new Vector<Expression>();
		var.subscript.addAll(this.subscript);
		var.fullName = this.fullName;
		var.leftPos = this.leftPos;
		var.name = this.name;
		var.subLen = this.subLen;
		var.value = this.value;
		return var;
	}

	/**
	 * Write order is full name, name, ancestor count and names, subscript count and expressions,
	 * then a presence flag for leftPos; the subLen flag is written only when leftPos exists.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(fullName, out);
		RtsUtil.writeUTFOptmz(name, out);
		out.writeInt(of.size());
		for (String s : of) {
			RtsUtil.writeUTFOptmz(s, out);
		}
		out.writeInt(subscript.size());
		for (Expression exp : subscript) {
			exp.writeExternal(out);
		}
		out.writeBoolean(leftPos != null);
		if (leftPos != null) {
			leftPos.writeExternal(out);
			out.writeBoolean(subLen != null);
			if (subLen != null) {
				subLen.writeExternal(out);
			}
		}
	}

	@SuppressWarnings("unchecked") public void readExternal(DataInput in) throws IOException {
		fullName = RtsUtil.readUTFOptmz(in);
		name = RtsUtil.readUTFOptmz(in);
		int n = in.readInt();
		// Fresh vectors replace any existing contents, so reading into a used instance does not
		// append.
		of = new Vector();
		for (int i=0; i<n; i++) {
			of.addElement(RtsUtil.readUTFOptmz(in));
		}
		n = in.readInt();
		subscript = new Vector();
		for (int i=0; i<n; i++) {
			Expression exp = new Expression();
			exp.readExternal(in);
			subscript.addElement(exp);
		}
		if (in.readBoolean()) {
			leftPos = new Expression();
			leftPos.readExternal(in);
			if (in.readBoolean()) {
				subLen = new Expression();
				subLen.readExternal(in);
			} else {
				subLen = null;
			}
		} else {
			leftPos = null;
			subLen = null;
		}
	}	
}
