/*
 * Parses a DECLARE statement into local variable declarations and turns them into generated Java
 * source. The parsing constructor reads one or more names, rejects any already visible, then
 * parses one type clause (AS with optional trailing clauses, or a bare '=' initializer) and
 * applies it to each name by rewinding. Each variable is registered with the parent block, and its
 * initializer Set (or null) is kept in values at the same index as the variable in varList.
 * getCode writes declarations followed by initializer code, either inline or, under -d or -sns=,
 * inside a generated inner class. Under -d it also opens a try that getEndBlockCode closes.
 */
package com.veltera.compiler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * DECLARE statement: defines local variables inside a procedure block.
 */
public class  Declare
extends       Verb
implements    CobolToken, ErrorsNumbers {

    /**
     * Joined with the counter below to name the generated class and its instance; for example, the
     * third such block gives LocalVars$3 and locVars$3.
     */
    static final String INLINE_CLASS_PFX = "LocalVars$";
    static final String INLINE_OBJECT_PFX = "locVars$";
    /**
     * Shared by every Declare, only incremented on the -d/-sns= path of getCode, and set back to
     * zero by resetCounters.
     */
    private static int declUniqueId = 0;

    /**
     * Kept index-aligned with values: entry i of values is the initializer Set for variable i, or
     * null when it has none.
     */
    private VariableDeclarationList varList = new VariableDeclarationList();

    private ArrayList<Set> values = new ArrayList<>();


    /**
     * Wraps an already built list; values is padded with one null per variable so the index
     * alignment with varList holds and no initializer code is emitted.
     */
    public Declare(Token        t,
                   Block        b,
                   Pcc          pcc,
                   TokenManager manager,
                   Errors       error,
                   VariableDeclarationList varList) {
        super(t, b, pcc, manager, error);
        this.varList = varList;
        for (int i = 0; i < varList.getItemNum(); i++) {
            values.add(null);
        }
    }

    /**
     * Token flow: names first, then one type/initializer clause that is re-read for every name, so
     * DECLARE a b AS "int" gives both a and b the type int.
     */
    public Declare(Token        t,
                   Block        b,
                   Pcc          pcc,
                   TokenManager manager,
                   Errors       error)
    throws GeneralErrorException, EndOfProgramException {
        super(t, b, pcc, manager, error);

        Token nameToken = tm.getToken();
        // 10009: user-defined word
        if (nameToken.getToknum() != 10009) {
            // Error code and severity are passed through unchanged from the first token that is
            // not a user-defined word.
            throw new GeneralErrorException(24, 4, nameToken,
                    nameToken.getWord(), error);
        }

        // Runs before anything is registered, so only names already visible in the enclosing scope
        // are caught here.
        checkAlreadyDefined();

        TokenList tlist = new TokenList();
        tlist.addItem(nameToken);

        // Collects further consecutive user-defined words as extra names; the first token of any
        // other kind is pushed back so the type clause starts with it.
        while (true) {
            Token marker = tm.getToken();
            if (marker.getToknum() == 10009) {
                checkAlreadyDefined();
                tlist.addItem(marker);
            } else {
                tm.ungetToken();
                break;
            }
        }

        nameToken = tlist.getFirst();
        while (nameToken != null) {
            VariableDeclaration var;
            // Position recorded before the type clause so the loop can rewind here and parse the
            // same clause again for the next name.
            TokenManager.Marker tcur = tm.getMarker();
            tm.setMarker( tcur );
            Token omc = tm.getToken();
            Set stru = null;
            // 280: AS
            if (omc.getToknum() == 280) {
                // Pushed back because loadParam reads and checks the AS token itself.
                tm.ungetToken();
                var = loadParam(manager, error, pc, pc.parent, nameToken);
                var.error = error; // override, use last error token

                omc = manager.getToken();
                if (omc.getToknum() != '=') {
                    // optional clauses, no initial value
                    do {
                        switch (omc.getToknum()) {
                            default:
                                tm.ungetToken();
                                omc = null;
                                break;
                            // These token kinds are handed to justified, occurs and blank
                            // respectively; after each, the next token is read and the loop
                            // continues.
                            case 548:
                            case 549:
                                var.justified(omc);
                                omc = tm.getToken();
                                break;
                            case 609:
                                var.occurs(omc);
                                if (var.isDynamic()) {
                                    // An occurs clause marks one dimension, stored in the dynamic
                                    // or the fixed counter depending on isDynamic.
                                    var.dyDimension = 1;
                                } else {
                                    var.dimension = 1;
                                }
                                omc = tm.getToken();
                                break;
                            case 304:
                                var.blank(omc);
                                omc = tm.getToken();
                                break;
                        }
                    } while (omc != null);
                } else {
                    // AS type followed by '=': the initializer is parsed by a Set whose only
                    // target is this new variable.
                    VariableNameList vnl = new VariableNameList();
                    vnl.addItem(new VariableName(var));
                    stru = new Set(getKeyWord(),
                                   parent, pc, tm, error, vnl,
                                   var.isObjectReference());
                }
            } else if (omc.getToknum() == '=') {
                // Without AS the variable is typed java.lang.Object and must have an initializer.
                var = VariableDeclaration.getObject(pc, nameToken, tm,
                                                    "java.lang.Object", false);

                VariableNameList vnl = new VariableNameList();
                vnl.addItem(new VariableName(var));
                stru = new Set(getKeyWord(),
                               parent, pc, tm, error, vnl,
                               var.isObjectReference());
                // Only needed on this branch, because loadParam already calls setUsed on the AS
                // path.
                var.setUsed();
            } else {
                throw new UnexpectedTokenException(omc, error);
            }
            var.setModifier(0);
            if (stru != null) {
                // An initializer was parsed, so it is checked here, which is why check() has
                // nothing left to do.
                stru.check();
            } else if (var.isObjectReference()) {
                // no initial value given: use the type's default
                int     fln = t.getFLN();
                // Default value tokens take their file and position from the DECLARE token so
                // later diagnostics point at the statement.
                int     offs = t.getOffset();
                String  fn = t.getFileName();
                Token   vt;
                switch (var.getClassName()) {
                    // boolean gets FALSE, the numeric primitives and char get 0, and every other
                    // type gets NULL with its null flag set; for example AS "int" yields 0.
                    case "boolean":
                        vt = new Token(481, "FALSE", fln, offs, fn);
                        var.setValueToken(vt);
                        break;
                    case "byte":
                    case "short":
                    case "int":
                    case "long":
                    case "char":
                    case "float":
                    case "double":
                        vt = new Token(10002, "0", fln, offs, fn);
                        var.setValueToken(vt);
                        break;
                    default:
                        vt = new Token(601, "NULL", fln, offs, fn);
                        vt.setNullFlag();
                        var.setValueToken(vt);
                        break;
                }
            }
            // Adds the entries to varList and values together so their indexes stay aligned, then
            // makes the variable visible in the enclosing block.
            varList.addItem(var);
            values.add(stru);
            parent.putLocalVariable(var);
            nameToken = tlist.getNext();
            // The last name leaves the loop without rewinding, so the stream stays after the type
            // clause.
            if (nameToken == null) {
                break;
            }
            // Rewinds to the recorded position so the next name re-reads the same clause.
            tm.rewindToMarker(tcur);
        }
    }

    /**
     * Pushes back the current name token and tries to resolve it with error reporting switched
     * off; UndefinedException means the name is free.
     */
    private void checkAlreadyDefined() throws GeneralErrorException, EndOfProgramException {
        tm.ungetToken();
        boolean olderrors = error.ignoreErrors;
        VariableName  vn = null;
        try {
            error.ignoreErrors = true;
            vn = VariableName.getAny(tm, error, parent, pc);
        } catch (UndefinedException _ue) {
            // OK
        } finally {
            // The previous error flag is restored even when resolution fails with another
            // exception; a successful resolution means the name is already defined.
            error.ignoreErrors = olderrors;
            if (vn != null) {
                throw new AmbiguousException(vn.getNameToken(), error, vn.getName());
            }
        }

    }

    /**
     * Variant for callers that do not need to know whether a vararg type was rewritten; the
     * one-element array is discarded.
     */
    static VariableDeclaration loadParam(TokenManager  manager,
                                         Errors        error,
                                         Pcc           pcc,
                                         Pcc           parentPcc,
                                         Token         nameToken)
    throws GeneralErrorException, EndOfProgramException {
        return loadParam(manager, error, pcc, parentPcc, nameToken, new Token[1]);
    }

    /**
     * typeToken[0] receives the string literal token only when a "..." type is rewritten to an
     * array type; otherwise it is left as passed.
     */
    static VariableDeclaration loadParam(TokenManager  manager,
                                         Errors        error,
                                         Pcc           pcc,
                                         Pcc           parentPcc,
                                         Token         nameToken,
                                         Token[]       typeToken)
    throws GeneralErrorException, EndOfProgramException {

        VariableDeclaration var = null;

        Token tok = manager.getToken();
        if (tok.getToknum() != 280) {
            throw new ExpectedFoundException(tok, error, "AS");
        }

        tok = manager.getToken();
        String cn = null;
        VariableDeclaration td = null;
        VariableName vn = null;

        boolean mustPutType = false;

        if (tok.getToknum() == 10009) {
            // Three outcomes for a word: ACTIVE-CLASS becomes java.lang.Object; a typedef name
            // copies that typedef and returns at once with no generic parsing; anything else must
            // resolve to a factory object whose class name is used.
            if ("ACTIVE-CLASS".equals(tok.getWord())) {
                cn = "java.lang.Object";
            } else if ((td = pcc.getTypedefVar(tok.getWord())) != null) {
                if (td.hasRealChildren()) {
                    // A typedef with real child items cannot be used as a variable type here;
                    // error code and severity are passed through.
                    throw new GeneralErrorException(320,
                            4, td.getNameToken(), td.getName(), error);
                }
                var = VariableDeclaration.get(pcc, manager, nameToken, td);
                var.setUsed();
                return var;
            } else {
                manager.ungetToken();
                vn = VariableName.getObject(manager, error, null, parentPcc);
                if (vn == null || !vn.getVarDecl().isFactory) {
                    throw new MissingClassException(tok.getWord(), tok, error);
                }
                cn = vn.getVarDecl().getClassName();
                mustPutType = true;
            }
        } else if (tok.getToknum() == 10001) {
            // 10001: string literal
            cn = tok.getWord().substring(1, tok.getWord().length() - 1);
            try {
                parentPcc.existsClass(cn);
            } catch (ClassNotFoundException ex) {
                // Try with vararg
                if (cn.endsWith("...")) {
                    // A trailing ... is tried as an array: java.lang.String... is retried as
                    // java.lang.String[], and is only accepted if that class exists.
                    String newCn = cn.substring(0, cn.length() - 3) + "[]";
                    try {
                        parentPcc.existsClass(newCn);
                        cn = newCn;
                        typeToken[0] = tok;
                    } catch (ClassNotFoundException ex2) {
                        // No, original class already has vararg or without
                        // '...' suffix it's not valid
                        throw new MissingClassException(tok.getWord(), tok, error);
                    }

                } else {
                    throw new MissingClassException(tok.getWord(), tok, error);
                }
            }
            mustPutType = true;
        } else {
            throw new UnexpectedTokenException(tok, error);
        }

        // Generic arguments are parsed only for resolved class names that do not already contain
        // '<'; either <...> or [...] may enclose them, and both yield <...> in the Java type.
        if (mustPutType && cn.indexOf('<') < 0) { // cn does not contain generics
            // could contain generic arguments
            tok = manager.getToken();
            boolean isGe = tok.getToknum() == '<';
            boolean isParen = false;
            if (!isGe) {
                isParen = tok.getToknum() == '[';
                if (!isParen) {
                    manager.ungetToken();
                }
            }
            if (isGe || isParen) {
                String suffix = "", sx;
                int    indx;
                String ludis = "<";
                tok = manager.getToken();
                // Each argument is resolved recursively and separated by commas, e.g.
                // "java.util.Map" [ "java.lang.String" "java.lang.Integer" ] gives
                // java.util.Map<java.lang.String,java.lang.Integer>.
                while (tok.getToknum() != (isGe ? '>' : ']')) {
                    if (ludis.length() > 1) {
                        ludis += ",";
                    }
                    ludis += getClassName(tok, manager, error, pcc);
                    tok = manager.getToken();
                }
                ludis += ">";
                // With an array suffix the arguments go before the first '[', so java.util.List[]
                // with <java.lang.String> becomes java.util.List<java.lang.String>[].
                if ((indx = cn.indexOf('[')) >= 0) {
                    sx = cn.substring(0, indx);
                    suffix = sx + ludis + cn.substring(indx);
                } else {
                    suffix = cn + ludis;
                }
                cn = suffix;
            }
        }

        var = VariableDeclaration.getObject(pcc, nameToken, manager, cn, false);

        var.setUsed();
        return var;
    }

    /**
     * Resolves one generic argument like loadParam does, but without ACTIVE-CLASS, typedef or
     * vararg handling; it recurses for nested arguments such as a List argument inside a Map.
     */
    private static String getClassName(Token          tok,
                                       TokenManager   tm,
                                       Errors         error,
                                       Pcc            pcc)
    throws GeneralErrorException, EndOfProgramException {
        String cn = null;

        if (tok.getToknum() == 10009) {
            tm.ungetToken();
            VariableName vn = VariableName.getObject(tm, error, null, pcc);
            if (vn == null || !vn.getVarDecl().isFactory) {
                throw new MissingClassException(tok.getWord(), tok, error);
            }
            cn = vn.getVarDecl().getClassName();
        } else if (tok.getToknum() == 10001) {
            cn = tok.getWord().substring(1, tok.getWord().length() - 1);
            try {
                pcc.existsClass(cn);
            } catch (ClassNotFoundException ex) {
                throw new MissingClassException(tok.getWord(), tok, error);
            }
        } else {
            throw new UnexpectedTokenException(tok, error);
        }

        if (cn.indexOf('<') < 0) { // cn does not contain generics
            // could contain generic arguments
            tok = tm.getToken();
            boolean isGe = tok.getToknum() == '<';
            boolean isParen = false;
            if (!isGe) {
                isParen = tok.getToknum() == '[';
                if (!isParen) {
                    tm.ungetToken();
                }
            }
            if (isGe || isParen) {
                String suffix = "", sx;
                int    indx;
                String ludis = "<";
                tok = tm.getToken();
                while (tok.getToknum() != (isGe ? '>' : ']')) {
                    if (ludis.length() > 1) {
                        ludis += ",";
                    }
                    ludis += getClassName(tok, tm, error, pcc);
                    tok = tm.getToken();
                }
                ludis += ">";
                if ((indx = cn.indexOf('[')) >= 0) {
                    sx = cn.substring(0, indx);
                    suffix = sx + ludis + cn.substring(indx);
                } else {
                    suffix = cn + ludis;
                }
                cn = suffix;
            }
        }
        return cn;
    }

    /**
     * Prepends the other statement's variables and initializers to this one's, keeping index
     * alignment, and leaves the other's values empty.
     */
    void moveVarsBefore(Declare other) {
        VariableDeclarationList tmpVars = other.varList;
        VariableDeclarationList toAdd = this.varList;
        this.varList = new VariableDeclarationList();
        VariableDeclaration var;
        var = tmpVars.getFirst();
        while (var != null) {
            varList.addItem(var);
            var = tmpVars.getNext();
        }
        tmpVars.reset();
        var = toAdd.getFirst();
        while (var != null) {
            varList.addItem(var);
            var = toAdd.getNext();
        }
        // Inserting at index 0 keeps values in the same order as the rebuilt varList, where the
        // other's variables come first.
        values.addAll(0, other.values);
        other.values.clear();
    }

    /**
     * Initializers were already checked during parsing, so there is nothing to do here.
     */
    @Override
    public void check() throws GeneralErrorException {
    }

    public static void resetCounters() {
        declUniqueId = 0;
    }

    @Override
    public String getCode() {
        // Returns an empty string when there are no variables.
        StringBuffer code = new StringBuffer();

        if (varList.getItemNum() > 0) {
            StringBuffer stmp1 = new StringBuffer();
            StringBuffer stmp2 = new StringBuffer();

            for (int i = 0; i < varList.getItemNum(); i++) {
                // getCode(stmp2) returns the declaration text and may also append to stmp2; the
                // Set code then follows, so stmp1 gathers declarations and stmp2 gathers
                // initialization in variable order.
                stmp1.append(varList.getAt(i).getCode(stmp2));
                Set stru = values.get(i);
                if (stru != null) {
                    stmp2.append(stru.getCode());
                }
            }
            boolean isDebug = pc.getOption("-d") != null;
            boolean isSNS = pc.getOption("-sns=") != null;
            String indent = parent.getIndent();
            String inlineOn = null;
            // Plain mode: all declarations, then all initializers, each line re-indented at the
            // block's indentation.
            if (!isDebug && !isSNS) {
                stmp1.append(stmp2);
                append(code, stmp1, indent);
            } else {
                // Inline mode: declarations become fields of a new inner class and initializers
                // its constructor body; each variable records the uid of that class.
                int uid = ++declUniqueId;
                String inlineCn = INLINE_CLASS_PFX + uid;
                inlineOn = INLINE_OBJECT_PFX + uid;
                VariableDeclaration var;
                var = varList.getFirst();
                while (var != null) {
                    var.inlineUid = uid;
                    var = varList.getNext();
                }
                StringBuffer icode = new StringBuffer();
                icode.append("   private class " + inlineCn + "{");
                icode.append(eol);
                append(icode, stmp1, "      ");
                icode.append("      " + inlineCn + "() {");
                icode.append(eol);
                append(icode, stmp2, "         ");
                icode.append("      }");
                icode.append(eol);
                icode.append("   }");
                icode.append(eol);

                // The class text is handed over separately, and only the line creating its
                // instance is written in the block.
                pc.addInlineDeclarationCode(icode.toString());

                code.append(indent);
                code.append(inlineCn);
                code.append(" ");
                code.append(inlineOn);
                code.append(" = new ");
                code.append(inlineCn);
                code.append("();");
                code.append(eol);
            }
            // Only reachable through the inline branch, so inlineOn is set; the instance is pushed
            // and a try opened, with nesting raised so the block closes it using getEndBlockCode.
            if (isDebug) {
                code.append(indent);
                code.append("$localVarsStack$.get().push(" + inlineOn + ");");
                code.append(eol);
                code.append(indent);
                code.append("try {");
                code.append(eol);
                parent.nesting++;
            }
        }

        return code.toString();
    }

    /**
     * Closing text for the try opened by getCode under -d: the finally pops the instance pushed
     * there.
     */
    static String getEndBlockCode(String indent) {
        return indent + "} finally {" + eol
            + indent + "   " + "$localVarsStack$" + ".get().pop();" + eol
            + indent + "}" + eol;
    }

    /**
     * Re-indents text line by line: each line is trimmed, prefixed with indent and ended with eol,
     * so an empty line becomes the indent alone.
     */
    private void append(StringBuffer code, StringBuffer src, String indent) {
        BufferedReader br = new BufferedReader(new StringReader(src.toString()));
        try {
            String curLine;
            curLine = br.readLine();
            while (curLine != null) {
                code.append(indent);
                code.append(curLine.trim());
                code.append(eol);
                curLine = br.readLine();
            }
            br.close();
        } catch (IOException ex) {
        }
    }

    /**
     * Returns the live list, which moveVarsBefore may replace with a new one.
     */
    public VariableDeclarationList getVars() {
        return varList;
    }
}
