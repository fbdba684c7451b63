/*
 * Generates the Java source for one COBOL method: getCode emits the local-storage holder classes,
 * a local data class holding the method's paragraphs and its paragraph dispatcher, the
 * declaratives dispatcher, and then the Java method whose body creates that class, binds USING
 * parameters, runs paragraphs 1 through the last and returns the RETURNING item. methodPerformCode
 * splits dispatch into chained methods of at most 1500 paragraphs each, and getThrows supplies the
 * RAISING clause to every generated signature. The paragraph lists pList and dList and the USING,
 * RETURNING and RAISING items come from the ProcedureDivision superclass. The lookup methods
 * search those same lists by paragraph name.
 */
package com.veltera.compiler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

public class MethodProcedure extends ProcedureDivision {

	/**
	 * Access modifier written before the name of a method that is neither in an interface nor an
	 * initializer; interface methods always get public instead.
	 */
	private String visibility;

	/**
	 * Name of the field in the local data class that holds the outermost inner class instance when
	 * paragraphs are split into inner classes; parameter binding, return and delegation all go
	 * through it in that case.
	 */
	public static final String METHOD_FIELD_NAME = "$$theMethod$$";

	public MethodProcedure(Pcc parent, TokenManager tm, Errors e,
						   String visibility, Token t,
						   boolean withDebug, boolean procedureExe)
		throws GeneralErrorException, EndOfProgramException {
		super(parent, tm, e, t, withDebug, procedureExe);
		this.visibility = visibility;
	}

	/**
	 * Methods reject BY VALUE: the check always throws, reporting the offending word at that
	 * token.
	 */
	protected void isByValueAllowed(Token t) throws GeneralErrorException {
		throw new GeneralErrorException(E_CLAUSE_NOT_ALLOWED_POINT, S_S_ERROR, t, t.getWord(), error);
	}

	/**
	 * RETURNING item's type, or the primitive void class when the method has no RETURNING clause.
	 */
	public MyClass getReturnType() {
		if (returning != null) {
			return returning.getType();
		}
		return MyClass.getInstance(Void.TYPE);
	}

	/**
	 * Builds one type per USING item, in declaration order, each widened by paramType; a method
	 * without USING yields an empty array rather than null.
	 */
	public MyClass[] getParameterTypes() {
		MyClass[] types;
		if (using != null) {
			types = new MyClass[using.getItemNum()];
			int i = 0;
			for (VariableName v = using.getFirst();
				 v != null;
				 v = using.getNext(), ++i) {
				try {
					types[i] = paramType(v.getVarDecl());
				} catch (ClassNotFoundException e) {
					// An unresolvable class degrades to Object so the signature can still be
					// built.
					types[i] = MyClass.getInstance(Object.class);
				}
			}
		} else {
			types = new MyClass[0];
		}
		return types;
	}

	/**
	 * The Java type of a USING parameter. An ANY LENGTH item takes any item of its kind, so the
	 * method is typed on the class it extends (PicX for PIC X ANY LENGTH); link binds it.
	 */
	static MyClass paramType(VariableDeclaration vd) throws ClassNotFoundException {
		MyClass t = vd.getType();
		// Object references keep their own type, and a type with no superclass is kept as is.
		if (vd.isAnyLength() && !vd.isObjectReference() && t.getSuperclass() != null) {
			t = t.getSuperclass();
		}
		return t;
	}

	/**
	 * Appends " throws A,B" naming each RAISING type in order, and appends nothing when there is
	 * no RAISING clause.
	 */
	void getThrows(StringBuffer s) {
		if (raising != null) {
			s.append(" throws ");
			VariableName v = raising.getFirst();
			for(;;) { 
				s.append(v.getType().getName());
				v = raising.getNext();
				if (v == null)
					break;
				s.append(",");
			}
		}		
	}

	/**
	 * Emits one dispatch method covering paragraphs start..end (1-based). The first chunk is the
	 * void methodPerform that loops and catches jumps; later chunks return an int: a positive
	 * value is the next paragraph to run and 0 means done, so the first chunk can loop on it.
	 */
	private void methodPerformCode (StringBuffer code, int start, int end) {
		boolean isFirst, isLast;
		isFirst = (start == 1);
		isLast = (end == pList.getItemNum());

		// each generated methodPerform covers up to 1500 paragraphs
		int level = (start / 1500) + 1;
		// level names the chunk: start 1 gives 1 (methodPerform itself), start 1501 gives 2
		// (methodPerform$2), start 3001 gives 3, and each non-last chunk's default case calls
		// level+1.
		if (isFirst) {			
			code.append("      final private void methodPerform(int begin,int end) ");
		}
		else {
			code.append("      final private int methodPerform$");
			code.append(level);
			code.append(" (int begin, int end) ");
		}
		getThrows(code);
		// Later chunks must declare the jump exceptions so they propagate up to the catch blocks
		// that only the first chunk generates.
		if (!isFirst) {
			if (raising != null)					
				code.append(" , ");
			else
				code.append(" throws ");

			code.append("GotoException, ExitSectionException");
		}
		code.append(" {");
		code.append(eol);
		// With no paragraphs (end 0) the generated method has an empty body.
		if (end > 0) {
			// The loop lets a GOTO or a returned paragraph number restart the switch at a new
			// begin.
			if (isFirst) {
				code.append("         boolean goOn = true;" + eol);
				code.append("         while (goOn) {" + eol);
				code.append("            try {" + eol);
			}
			code.append("               " + "switch (begin) {" + eol);
			// Cases have no break between them, so execution falls through from paragraph begin to
			// the following ones until end is reached or a paragraph returns a jump target.
			for (int i = start; i <= end; ++i) {
				Paragraph p = pList.getAt(i - 1);
				code.append("               " + "case " + i + ":" + eol);
				code.append("                  " + "if ((begin = "
						+ p.getJavaName());
				// A paragraph returning a positive number requests a jump: the first chunk breaks
				// the switch and loops with that begin, while later chunks hand it back to their
				// caller.
				if (isFirst)
					code.append("()) > 0) break;");
				else
					code.append("()) > 0) return begin;");
				code.append(eol);
				code.append("                  " + "if (end == " + i + ") {"
						+ eol);
				if (isFirst)
					code.append("                     " + "goOn = false;" + eol);
				code.append("                     " + "break;" + eol);
				code.append("                  " + "}" + eol);
				// At the chunk's last case begin becomes end+1, so falling into default hands the
				// next paragraph to the next chunk; e.g. end 1500 passes begin 1501 to
				// methodPerform$2.
				if (!isLast && i == end)
					code.append("               begin = " + (end + 1) + ";"
									+ eol);
			}
			code.append("               " + "default:" + eol);
			// Default is reached when begin lies beyond this chunk or after its last case;
			// non-last chunks forward to the next level and propagate any jump it returns.
			if (!isLast) {
				code.append("                  " + "if ((begin ="
						+ " methodPerform$" + (level + 1)
						+ "(begin, end)) > 0)" + eol);
				if (isFirst)
					code.append("                     " + "break;");
				else
					code.append("                     " + "return begin;");
				code.append(eol);
			}
			// Reaching default in the last chunk means begin is past every paragraph, so a STOP
			// RUN is generated there.
			if (isLast)
				Stop.getStopRunCode(code.append("                  "), false,
									null, null);
			else if (isFirst) {
				code.append("                  " + "goOn = false;");
				code.append(eol);
			}
			code.append("                  " + "break;" + eol);
			code.append("               " + "}" + eol);

			// GotoException carries the target paragraph number into the next loop pass;
			// ExitSectionException ends the loop.
			if (isFirst) {
				code.append("            } catch (GotoException e) {" + eol);
				code.append("               " + "begin = e.parNum;" + eol);
				code.append("            " + "}");
				code.append(" " + "catch (ExitSectionException e) {"
						+ eol);
				code.append("               " + "goOn = false;" + eol);
				code.append("            " + "}" + eol);
				code.append("         " + "}" + eol);
			} else
				code.append("         " + "return 0;" + eol);
		}
		code.append("      " + "}" + eol);
		// Bean event support code goes only after the first chunk, so it is emitted once per
		// method.
		if (isFirst && ((parent.getSNEventObject() != null)
			|| (parent.getSNEventSource() != null))) {
			code.append(parent.getBeanCode());
		}
	}

	/**
	 * Assembles the whole generated text in one buffer: holder classes, local data class, wrapper
	 * members, then the Java method. numPar chooses the layout: above 0 paragraphs go into an
	 * inner class chain, 0 puts them directly in the local data class, and interfaces force -1.
	 */
	public String getCode(CobolMethod method, String constCode,
						  String ntvCode, String modifiers, int numPar) {
		String methodName = method.getMethodName();
		boolean finalizeMethod = method.isFinalize();
		boolean finallyMethod = method.hasFinallyCode();
		boolean isInterface = method.getRoot().isInterface();
		boolean isDefault = method.isDefault ();
		boolean isStatic = method.isStatic ();
		// Abstract interface methods (neither default nor static) need no local data and get only
		// a signature ending in a semicolon.
		boolean needLocalData = !isInterface || isDefault || isStatic;
		if (isInterface)
			numPar = -1;

		StringBuffer sb;
		sb = new StringBuffer();

		String ldc = method.getLocalDataClass();
		String ldn = method.getLocalDataName();

		boolean debug = (tm.getOptionList().getOption("-d") != null);
		boolean jdwpDebug = (tm.getOptionList().getOption("-dx") != null);

		boolean lsSec = false;
		boolean tlsSec = false;
		if (parent.data != null) {
			lsSec = (parent.data.lsSec != null);
			tlsSec = (parent.data.tlsSec != null);
		}
		if (needLocalData) {
			// declareAllLit is forced true while storage-section code is generated and restored
			// afterward, even when neither section exists.
			boolean old = tm.declareAllLit;
			tm.declareAllLit = true;
			if (parent.data != null) {
				// LOCAL-STORAGE becomes a static holder class whose constructor body is sb1 and
				// whose members are sb2; an instance is pushed per call further down.
				if (parent.data.lsSec != null) {
					sb.append("   ");
					// Holder classes are private only when numPar is 0.
					if (numPar == 0) {
						sb.append("private ");
					}
					sb.append("static class ");
					sb.append(ldc);
					sb.append("_my_loc_stg_");
					sb.append(" {");
					StringBuffer sb1 = new StringBuffer();
					StringBuffer sb2 = new StringBuffer();
					String s = parent.data.getCode(sb1, sb2, "LS");
					sb.append(s);
					sb.append("      ");
					sb.append(ldc);
					sb.append("_my_loc_stg_");
					sb.append("() {");
					sb.append(eol);
					sb.append(sb1);
					sb.append("      }");
					sb.append(eol);
					sb.append(sb2);
					sb.append("   }");
					sb.append(eol);
				}
				if (parent.data.tlsSec != null) {
					sb.append("   ");
					if (numPar == 0) {
						sb.append("private ");
					}
					sb.append("static class ");
					sb.append(ldc);
					sb.append("_my_thloc_stg_");
					sb.append(" {");
					StringBuffer sb1 = new StringBuffer();
					StringBuffer sb2 = new StringBuffer();
					sb.append(parent.data.getCode(sb1, sb2, "TLS"));
					sb.append("      ");
					sb.append(ldc);
					sb.append("_my_thloc_stg_");
					sb.append("() {");
					sb.append(eol);
					sb.append(sb1);
					sb.append("      }");
					sb.append(eol);
					sb.append(sb2);
					// For thread-local files the thread-local holder gets a finalize method that
					// finalizes each thread-local file's select object.
					if (parent.data.fileSec != null
						&& parent.data.fileSec.hasThreadLocal()) {
						Pcc.declareFinalize(sb, "      ");
						FileDescriptorList fl = parent.data.fileSec
							.getFileDescriptorList();
						for (FileDescriptor fd = fl.getFirst(); 
							 fd != null; 
							 fd = fl.getNext()) {
							if (fd.threadLocal && fd.getSelect() != null) {
								sb.append("         ");
								sb.append(fd.getSelect().getBaseName());
								sb.append(".finalize();");
								sb.append(eol);
							}
						}
						sb.append("      }");
						sb.append(eol);
					}
					sb.append("   }");
					sb.append(eol);
				}
			}
			tm.declareAllLit = old;

			// The local data class is public only in debug builds, and static for factory methods
			// so it needs no enclosing instance.
			if (debug) {
				sb.append("   public");
			}
			if (method.isFactory()) {
				sb.append(" static ");
			} else {
				sb.append(" ");
			}
			sb.append("class " + ldc);
			sb.append(" implements com.veltera.rts.VelteraModule");
			if ((method.getSNEventObject() != null)
				|| (method.getSNEventSource() != null)) {
				sb.append(", BeanContainer");
			}
			// -dx selects the extended debugger interface and takes priority over -d.
			if (jdwpDebug) {
				sb.append(", VelteraDebuggerExtension");
			} else if (debug) {
				sb.append(", VelteraDebugger");
			}
			sb.append(" {" + eol);
			if (parent.generateObjectIds) {
				sb.append("   "
					+ "private final java.util.Vector<CobolVar> $objectIds$ = new java.util.Vector<CobolVar>();"
					+ eol);
			}
			sb.append(constCode + eol);

			// A default interface method's local data class keeps the interface instance in
			// $This$, so its constructor takes that object and the method body later passes this.
			if (method.isDefault()) {
				sb.append("   ");
				sb.append("final ");
				String fql = method.getRoot().getFullClassName();
				sb.append(fql);
				sb.append(" $This$;");
				sb.append(eol);
				sb.append("   ");
				sb.append(ldc);
				sb.append("(");
				sb.append(fql);
				sb.append(" o) {");
				sb.append(eol);
				sb.append("      ");
				sb.append("this.$This$ = o;");
				sb.append(eol);
				sb.append("   ");
				sb.append("}");
				sb.append(eol);
			}

			// Paragraph code is split across a chain of inner classes, each extending the
			// previous. Starting at numPar 1 with two groups of items: inner_1 and inner_2 hold
			// them, then an extra inner_3 is opened for the dispatcher and becomes the field's
			// type.
			if (numPar > 0) {
				sb.append(eol + "      " + "public class " + ldc + "inner_"
						+ numPar);
				sb.append(" extends " + ldc + "inner_" + (numPar - 1));
				sb.append(" {" + eol);
				sb.append("   " + "public " + ldc + "inner_" + numPar
						+ "() {}" + eol);
				numPar++;
				int i = 0;
				Paragraph p = dList.getFirst();
				while (p != null) {
					// One counter i runs over declaratives, procedure paragraphs and SQL cursor
					// methods together, so a new class opens after every MAX_PARAGRAPHS items
					// regardless of their kind.
					if (i > 0 && i % Pcc.MAX_PARAGRAPHS == 0) {
						sb.append("      " + "}");
						sb.append(eol + "      " + "public class " + ldc
								+ "inner_" + numPar);
						sb.append(" extends " + ldc + "inner_" + (numPar - 1));
						sb.append(" {" + eol);
						sb.append("   " + "public " + ldc + "inner_" + numPar
								+ "() {}" + eol);
						numPar++;
					}
					sb.append(p.getCode());
					p = dList.getNext();
					i++;
				}
				p = pList.getFirst();
				while (p != null) {
					if (i > 0 && i % Pcc.MAX_PARAGRAPHS == 0) {
						sb.append("      " + "}");
						sb.append(eol + "      " + "public class " + ldc
								+ "inner_" + numPar);
						sb.append(" extends " + ldc + "inner_" + (numPar - 1));
						sb.append(" {" + eol);
						sb.append("   " + "public " + ldc + "inner_" + numPar
								+ "() {}" + eol);
						numPar++;
					}
					sb.append(p.getCode());
					p = pList.getNext();
					i++;
				}
				for (int j = 0; j < parent.sqlCursorMethodsCode.size(); j++, i++) {
					if (i > 0 && i % Pcc.MAX_PARAGRAPHS == 0) {
						sb.append("      " + "}");
						sb.append(eol + "      " + "public class " + ldc
								+ "inner_" + numPar);
						sb.append(" extends " + ldc + "inner_" + (numPar - 1));
						sb.append(" {" + eol);
						sb.append("   " + "public " + ldc + "inner_" + numPar
								+ "() {}" + eol);
						numPar++;
					}
					sb.append(parent.sqlCursorMethodsCode.get(j));
				}
				// The parent's cursor-method code is cleared once emitted, so a later getCode call
				// on the same parent does not emit it again.
				parent.sqlCursorMethodsCode.clear();
				sb.append("      " + "}");
				sb.append(eol + "      " + "public class " + ldc + "inner_"
						+ numPar);
				sb.append(" extends " + ldc + "inner_" + (numPar - 1));
				sb.append(" {" + eol);
				sb.append("   " + "public " + ldc + "inner_" + numPar + "() {}"
						+ eol);
				numPar++;
			} else {
				for (Paragraph p = dList.getFirst(); p != null; p = dList
						.getNext()) {
					sb.append(p.getCode());
				}
				for (Paragraph p = pList.getFirst(); p != null; p = pList
						.getNext()) {
					sb.append(p.getCode());
				}
				for (int j = 0; j < parent.sqlCursorMethodsCode.size(); j++) {
					sb.append(parent.sqlCursorMethodsCode.get(j));
				}
				parent.sqlCursorMethodsCode.clear();
				sb.append(eol);
			}

			// For interface methods the perform wrapper lives in the local data class and discards
			// any Throwable.
			if (numPar < 0) {
				sb.append("   " + "public void perform(int begin, int end) {"
						+ eol);
				sb.append("       try {" + eol);
				sb.append("          methodPerform (begin, end);" + eol);
				sb.append("       } catch(Throwable ex) {}" + eol);
				sb.append("   }" + eol);
				if (debug) {
					printVariables(sb, jdwpDebug);
				}
			}

			// Dispatch is split into 1500-paragraph chunks: 3200 paragraphs give chunks 1..1500,
			// 1501..3000 and 3001..3200.
			int m = pList.getItemNum();
			if (m > 0) {
				for (int i = 1; i <= m; i += 1500) {
					methodPerformCode(sb, i, Math.min(m, i + 1500
							- 1));
				}
			} else {
				// With no paragraphs a single empty methodPerform is still generated because the
				// method body always calls it.
				methodPerformCode(sb, 1, 0); // NO PARAGRAPHs!
			}
			// Declaratives get their own dispatcher with fall-through cases like methodPerform,
			// but it does not act on returned jump targets and does not catch GotoException, which
			// it declares instead.
			if (dList.getItemNum() > 0) {
				sb.append("      void declaratives (int begin, int end) ");
				if (raising != null) {
					getThrows(sb);
					sb.append(", GotoException");
				} else {
					sb.append("throws GotoException");
				}
				sb.append(" {" + eol);
				sb.append("         boolean goOn = true;" + eol);
				sb.append("         while (goOn) {" + eol);
				sb.append("            try {" + eol);
				sb.append("               " + "switch (begin) {" + eol);
				// p and i always advance together, so case numbers match 1-based positions in
				// dList.
				for (int i = 1, p = 1; i <= dList.getItemNum(); i++, ++p) {
					Paragraph par1 = dList.getAt(i-1);
					sb.append("               " + "case " + p + ":" + eol);
					sb.append("                  " 
							  + par1.getJavaName() + "();" + eol);
					sb.append("                  " + "if (end == " + p + ") {"
							+ eol);
					sb.append("                     " + "goOn = false;" + eol);
					sb.append("                     " + "break;" + eol);
					sb.append("                  " + "}" + eol);
				}
				sb.append("               " + "default:" + eol);
				sb.append("                  ");
				// A begin outside the declaratives range produces STOP RUN.
				Stop.getStopRunCode(sb, false, null, null);
				sb.append("                  " + "break;" + eol);
				sb.append("               " + "}" + eol);
				sb.append("            } catch (ExitSectionException e) {" + eol);
				sb.append("               " + "goOn = false;" + eol);
				sb.append("            " + "}" + eol);
				sb.append("         " + "}" + eol);
				sb.append("      " + "}" + eol);

			}
			if (numPar > 0 && debug) {
				printVariables(sb, jdwpDebug);
			}
			sb.append(parent.getInlineDeclarationCode());
			sb.append("   " + "}" + eol);
			// End class $xxx___Local

			if (numPar > 0) {
				// Closes over the inner chain: the field holds the last inner class, and the outer
				// local data class forwards perform, methodPerform and declaratives to it.
				sb.append("   " + "private " + ldc + "inner_"
						+ (numPar - 1) + " " + METHOD_FIELD_NAME
						+ " = new " + ldc + "inner_" + (numPar - 1)
						+ "();" + eol);
				// perform runs the dispatcher and discards any Throwable it throws.
				sb.append("   " + "public void perform(int begin, int end) {"
						+ eol);
				sb.append("       try {" + eol);
				sb.append("          methodPerform (begin, end);" + eol);
				sb.append("       } catch(Throwable ex) {}" + eol);
				sb.append("   }" + eol);
				sb.append("   " + "public void methodPerform (int begin, "
						+ "int end)");
				getThrows(sb);
				sb.append(" {" + eol);
				sb.append("      " + METHOD_FIELD_NAME
						+ ".methodPerform(begin, end);" + eol);
				sb.append("   " + "}" + eol);
				// Bean Support: inner
				if ((parent.getSNEventObject() != null)
					|| (parent.getSNEventSource() != null)) {
					// Event object and source accessors delegate to the inner instance so bean
					// support works through the outer class.
					sb.append("   " + "public void setEventObject(");
					sb.append("java.util.EventObject " + "eo) { ");
					sb.append(METHOD_FIELD_NAME + ".setEventObject(eo); }");
					sb.append(eol);
					sb.append("   " + "public ");
					sb.append("java.util.EventObject "
							  + "getEventObject() { return ");
					sb.append(METHOD_FIELD_NAME + ".getEventObject(); }");
					sb.append(eol);
					sb.append("   " + "public void setEventSource(");
					sb.append("com.veltera.gui.server.CobolGUIJavaBean"
							  + " es) { ");
					sb.append(METHOD_FIELD_NAME + ".setEventSource(es); }");
					sb.append(eol);
					sb.append("   " + "public ");
					sb.append("com.veltera.gui.server."
							  + "CobolGUIJavaBean getEventSource() { return ");
					sb.append(METHOD_FIELD_NAME + ".getEventSource(); }");
					sb.append(eol);
				}
				// Declaratives delegation is emitted only when declaratives exist, matching the
				// method generated inside the inner class.
				if (dList.getItemNum() > 0) {
					sb.append("   " + "public void declaratives (int begin, "
							+ "int end) ");
					getThrows(sb);
					sb.append((raising != null ? ", " : "throws ")
							+ "GotoException {" + eol);
					sb.append("      " + METHOD_FIELD_NAME
							+ ".declaratives(begin, end);" + eol);
					sb.append("   " + "}" + eol);
				}
				if (debug) {
					sb.append("   " + "public String get$Constants() {" + eol);
					sb.append("      " + "return " + METHOD_FIELD_NAME
							+ ".get$Constants();" + eol);
					sb.append("   " + "}" + eol);
				}
				sb.append("   " + "}" + eol);
			}
			// With LOCAL-STORAGE the local data object is a field rather than a local variable, so
			// it is created once and reused on later calls.
			if (lsSec) {
				sb.append("   " + "private ");
				if (method.isFactory()) {
					sb.append("static ");
				}
				sb.append(ldc);
				sb.append(" ");
				sb.append(ldn);
				sb.append(";");
				sb.append(eol);
			}
		}

		// Starts the Java method itself; modifiers is written first.
		sb.append(modifiers);
		sb.append("   ");
		// An empty method name produces no name or parameter list, so the text forms an
		// initializer block, static when the parent is a factory.
		if ("".equals(methodName)) {
			if (parent.isFactory())
				sb.append("static");
		} else {
			if (isInterface) {
				sb.append("public ");
				if (isDefault)
					sb.append("default ");
				else if (isStatic)
					sb.append("static ");
			} else {
				sb.append(visibility);
				sb.append(" ");
				// Factory methods become static, except constructors, which cannot be.
				if (parent.isFactory() && !parent.isConstructor())
					sb.append("static ");
			}
			// Constructors have no return type; other methods return the RETURNING declaration's
			// type name or void.
			if (!parent.isConstructor()) {
				if (returning != null) {
					VarDecl vrd = returning.getVarDecl();
					sb.append(vrd.getTypeName());
				} else {
					sb.append("void");
				}
				sb.append(" ");
			}
			sb.append(methodName + "(");
			if (using.getItemNum() > 0) {
				VariableName v = using.getFirst();
				for (int i = 0;; ++i) {
					VariableName next = using.getNext();
					VarDecl vrd = v.getVarDecl();
					String typeName = vrd.getTypeName();
					// ANY LENGTH parameters are typed by paramType, so the signature matches
					// getParameterTypes; if the class cannot be found the declared type name
					// stays.
					if (v.getVarDecl().isAnyLength() && !v.getVarDecl().isObjectReference()) {
						try {
							typeName = paramType(v.getVarDecl()).getName();
						} catch (ClassNotFoundException e) {
						}
					}
					// With varargs the last parameter's array suffix is dropped and "..." added,
					// e.g. "PicX[]" becomes "PicX...".
					if (usingVarargs != null && next == null)
						typeName = typeName.substring(0, typeName.length() - 2) + "...";
					sb.append(typeName);
					sb.append(" ");
					sb.append(v.getCode());
					v = next;
					if (v == null)
						break;
					sb.append(",");
				}
			}
			sb.append(") ");
			getThrows(sb);
		}
		// needLocalData false ends the declaration with a semicolon; otherwise a body follows.
		if (!needLocalData) {
			sb.append(";");
			sb.append(eol);
		} else {				
			sb.append(" {");
			sb.append(eol);
		
			// A super invocation, if any, is emitted first, given the USING items.
			Invoke superInvoke = null;
			if ((superInvoke = method.getSuperInvoke()) != null) {
				sb.append(superInvoke.getCode(using));
			}

			sb.append("      ");
			// The null check keeps the LOCAL-STORAGE field's object across calls; otherwise a
			// fresh local data object is declared for each call.
			if (lsSec) {
				sb.append("if(");
				sb.append(ldn);
				sb.append(" == null) ");
			} else {
				sb.append(ldc + " ");
			}
			sb.append(ldn);
			sb.append("=new ");
			sb.append(ldc);
			sb.append("(");
			if (method.isDefault()) {
				sb.append("this");
			}				
			sb.append(");" + eol);

			if (using.getItemNum() > 0) {
				VariableName v = using.getFirst();
				for (int i = 0; v != null; v = using.getNext(), ++i) {
					sb.append("      ");
					sb.append(ldn + ".");
					if (numPar > 0) {
						sb.append(METHOD_FIELD_NAME + ".");
					}
					sb.append(v.getCode());
					// Items of the runtime's own variable types that are not object references are
					// linked to the caller's argument; other items are plainly assigned.
					if (v.velteRaVar()
						&& !v.isObjectReference()) {
						sb.append(".link(");
						sb.append(v.getCode());
						sb.append(")");
					} else {
						sb.append("=");
						sb.append(v.getCode());
					}
					sb.append(";");
					sb.append(eol);
				}
			}
			sb.append("      try {" + eol);
			if (debug) {
				debugEnterCode(sb);
				sb.append(eol); 
			}
			// LOCAL-STORAGE and thread-local holders are pushed inside the try, and the finally
			// below pops them.
			if (lsSec) {
				sb.append("         Factory.pushMethodLocalStorage(new "); 
				sb.append(ldc); 
				sb.append("_my_loc_stg_"); 
				sb.append("());"); 
				sb.append(eol); 
			}
			if (tlsSec) {
				sb.append("         Factory.pushMethodThreadLocalStorage"
						  + "(new ");
				sb.append(ldc); 
				sb.append("_my_thloc_stg_"); 
				sb.append("());"); 
				sb.append(eol); 
			}
			sb.append("         ");
			sb.append(ldn);
			// Runs every paragraph from 1 to the current count of procedure paragraphs.
			sb.append(".methodPerform(1," + pList.getItemNum() + ");"
					+ eol);
			// GOBACK surfaces as GobackException and is caught so the method returns normally.
			sb.append("      " + "} catch (GobackException _ex) {}" + eol);
	
			// A finally block is generated only when something needs undoing or running after the
			// paragraphs: popping storage, debugger exit, or finalize or finally code.
			if (debug || finalizeMethod || finallyMethod 
				|| lsSec || tlsSec) {
				sb.append("      finally { ");
				sb.append(eol);
				if (lsSec) {
					sb.append("         Factory.popMethodLocalStorage();"); 
					sb.append(eol); 
				}
				if (tlsSec) {
					sb.append("         Factory.popMethodThreadLocalStorage();"); 
					sb.append(eol); 
				}
				if (debug) {
					debugExitCode(sb);
					sb.append(eol);
				}
				if (finalizeMethod) {
					sb.append(eol);
					sb.append(method.getFinalizeCode());
				}
				if (finallyMethod) {
					sb.append(eol);
					sb.append(method.getFinallyCode());
				}
				sb.append("      " + "}");
				sb.append(eol);
			}

			// Get methods also store the result in tmp plus the method name as part of the return
			// expression.
			if (returning != null) {
				sb.append("      " + "return ");
				if (method.isGet()) {
					sb.append("tmp"+method.getMethodName());
					sb.append("=");
				}
				// An item declared in this method lives in the local data object, reached through
				// the inner field when numPar is above 0; items from elsewhere are referenced
				// directly.
				if(returning.getVarDecl().pc == parent) {
					sb.append(ldn+".");
					if (numPar > 0) {
						sb.append(METHOD_FIELD_NAME + ".");
					}
				}
				sb.append(returning.getCode());
				sb.append(";");
				sb.append(eol);
			}
			sb.append("   " + "}" + eol);
		}
		return sb.toString();
	}

	/**
	 * Emits a field holding the constants text printed by the parent method, inside a string
	 * literal, and an accessor returning it; the parent must be a CobolMethod.
	 */
	void printVariables(StringBuffer sb, boolean jdwpDebug) {
		sb.append("   " + "private String get$ConstantsString"
				  + " = new StringBuffer().append(\"");
		StringWriter sw = new StringWriter();
		((CobolMethod)parent).printConstants(new PrintWriter(sw), 
										  new int[1]);
		sb.append(sw);

		sb.append("\").toString();" + eol);
		sb.append("   " + "public String get$Constants() { return "
				  + "get$ConstantsString; }" + eol);
	}

	/**
	 * Linear search of procedure paragraphs by exact name, returning the first match or null.
	 */
	public Paragraph getParagraph(String name) {
		Enumeration e;
		e = pList.elements();
		while (e.hasMoreElements()) {
			Paragraph p = (Paragraph) e.nextElement();
			if (p.getName().equals(name))
				return p;
		}
		return null;
	}

	/**
	 * Same linear search, over declaratives paragraphs only.
	 */
	public Paragraph getDeclParagraph(String name) {
		Enumeration e;
		e = dList.elements();
		while (e.hasMoreElements()) {
			Paragraph p = (Paragraph) e.nextElement();
			if (p.getName().equals(name))
				return p;
		}
		return null;
	}

	/**
	 * After the named entry is found, walks forward and returns the last paragraph before the next
	 * section, or the section itself when another section or the end follows at once. An empty
	 * list gives null, as does a named entry that is not a section.
	 */
	public Paragraph getLastParagraphInSection(String name) {
		Paragraph start = null;
		Paragraph next;
		Enumeration e;

		e = pList.elements();
		while (e.hasMoreElements()) {
			start = (Paragraph) e.nextElement();
			if (start.getName().equals(name))
				break;
		}
		if (start == null || !start.isSection)
			return null;
		next = start;
		while (e.hasMoreElements()) {
			Paragraph p = (Paragraph) e.nextElement();
			if (p.isSection)
				break;
			next = p;
		}
		return next;
	}

	/**
	 * Same section walk as getLastParagraphInSection, over the declaratives list.
	 */
	public Paragraph getLastDeclParagraphInSection(String name) {
		Paragraph start = null;
		Paragraph next;
		Enumeration e;

		e = dList.elements();
		while (e.hasMoreElements()) {
			start = (Paragraph) e.nextElement();
			if (start.getName().equals(name))
				break;
		}
		if (start == null || !start.isSection)
			return null;
		next = start;
		while (e.hasMoreElements()) {
			Paragraph p = (Paragraph) e.nextElement();
			if (p.isSection)
				break;
			next = p;
		}
		return next;
	}

	/**
	 * Generates the debugger entry call: the root class literal, this or null for factory methods,
	 * the method's data$ field named by its unique id, and the method name as a string.
	 */
	private void debugEnterCode(StringBuffer sb) {
		Pcc root = parent.getRoot();
		sb.append("         Debugger.enterMethod (");
		sb.append(root.getFullClassName() + ".class, ");
		if (!parent.isFactory()) {
			sb.append("this, ");
		} else {
			sb.append("null, ");
		}
        sb.append("data$" + ((CobolMethod)parent).getUniqueId());
        sb.append(", \"");
        sb.append(((CobolMethod)parent).getMethodName());
        sb.append("\");");
	}

	/**
	 * Exit call emitted in the generated finally block so it runs however the method ends.
	 */
	private void debugExitCode(StringBuffer sb) {
		sb.append("      Debugger.exitMethod ();");
	}
}
