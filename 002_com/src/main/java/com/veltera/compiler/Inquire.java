/*
 * Parses, at construction, a statement that reads attributes of a window or a GUI control into
 * program variables, and getCode turns it into Java source. The target kind is kept in
 * inquireType. It comes either from a leading token (838 or 372) or, through typeItemName, from
 * the declaration of the named item. That kind decides whether inquireWindow or loadInquireControl
 * reads the clauses; each loop stops at the first token it does not accept and pushes it back.
 * getCode then emits a call to inquireControl or inquireWindow, one getter per recorded clause and
 * a closing endInquire(). If another name follows, a nested instance is parsed into child, and its
 * code is appended after this one.
 */
package com.veltera.compiler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

/**
 * tm, pc, error, parent, keyWord and eol are not declared in this class, so they come from Verb or
 * the implemented interfaces; the constructor relies on Verb having set them up before parsing
 * starts.
 */
public class Inquire
        extends Verb
        implements CobolToken, ErrorsNumbers {

/**
 * Handle kinds returned by typeItemName. They share inquireType with the raw token numbers 838 and
 * 372, which cannot collide with the values -1 to 3.
 */
public static final int HND_NO_HANDLE = -1;
public static final int HND_GENERIC = 1;
public static final int HND_WINDOW = 2;
public static final int HND_CONTROL = 3;

/**
 * Further inquiries parsed when a name follows this one's clauses; getCode emits them in list
 * order after this instance's own code.
 */
LinkedList<Inquire> child = new LinkedList<>();
Vector<VariableName> args = new Vector<>();
/**
 * Holds -1 before parsing, one of the HND_ values taken from the declaration, or the token number
 * 838 or 372 when that token led the statement.
 */
int inquireType = -1;
VariableName name;
Token nameToken;
GUIControl guictl;
boolean isGraphical;
/**
 * Maps a property word accepted by GUIControl.windowPropertyNames to its receiving variable; a
 * repeated word replaces the earlier variable.
 */
Map<String, Object> windowProperties = new HashMap<>();
VariableName linesVar; // LINES
VariableName screenLineVar; // AT-LINE or LINE
Token screenLineToken;
VariableName screenColumnVar; // AT-COLUMN or COLUMN
Token screenColumnToken;
/**
 * Set only by the 704 clause when it is followed by token 564; emitted as getScreenLine.
 */
VariableName screenAbsLineVar;
VariableName screenAbsColumnVar;
/**
 * Filled by the 727 clause and emitted as getColumns, next to linesVar, which is emitted as
 * getLines.
 */
VariableName sizeVar;

VariableName colorVar; // color
VariableName colorBackVar; // background-color
VariableName colorForeVar; // foreground-color

VariableName titleVar; // title

/**
 * Parses from the token stream tm, which must be positioned just after the verb token tk. Errors
 * are raised as exceptions, so a failed parse leaves no usable instance.
 */
public Inquire(Token tk, Block block, Pcc pcc, TokenManager manager, Errors errors)
        throws GeneralErrorException, EndOfProgramException {
    super(tk, block, pcc, manager, errors);
    // With the -whttp option, message 232 at severity 2 is printed, but parsing continues
    // normally.
    if (pc.getOption("-whttp") != null) {
        error.print(232, 2, tk, tk.getWord());
    }
    pc.useScreen = true; // set config.useScreen = 'true'
    Token token;
    // An optional leading 838 or 372 token fixes inquireType directly and is consumed; otherwise
    // the token just read is examined as a possible name.
    if ((token = tm.getToken()).getToknum() == 838
            || token.getToknum() == 372) {
        inquireType = token.getToknum();
        token = tm.getToken();
    }
    // inquire name
    if (token.getToknum() == 10009) {
        nameToken = token;
        // The name is optional here, so a null result is possible. The helper pushes the token
        // back first so that VariableName.get starts at the name itself.
        name = localVariableNameGet(false);
        if (inquireType == -1) {
            // With no leading token the kind comes from the declaration; for example, a
            // window-handle item makes inquireType 2 and routes parsing to inquireWindow.
            inquireType = typeItemName(name);
        } else if (inquireType == 838) {
            // After a leading 838, only window or generic handles are accepted; a control handle
            // or an unresolved name (-1) throws at the name token.
            int typeName = typeItemName(name);
            if (typeName == HND_WINDOW || typeName == HND_GENERIC) {
                // ok
            } else {
                throw new UnexpectedTokenException(token, error);
            }
        }
        // Routing: 2 or 838 goes to the window branch, 3 or 1 to the control branch. Anything else
        // throws, including -1 from an undeclared name and 372 followed by a name.
        if (!(inquireType == HND_WINDOW || inquireType == 838)) { // control
            if (!(inquireType == HND_CONTROL || inquireType == HND_GENERIC)) {
                throw new UnexpectedTokenException(token, error);
            } else {
                VariableDeclaration decl = null;
                // check subscripts of the control item
                if (name != null
                        && (decl = name.getVarDecl()) != null
                        && !(decl instanceof VariableDeclarationScreen)
                        && decl.getControlHandle() != 12
                        && decl.getControlHandle() != 10
                        && decl.getControlHandle() != 21
                        && decl.getControlHandle() != 7
                        && decl.getControlHandle() != 8
                        && decl.getControlHandle() != 14
                        && decl.getControlHandle() != 17) {
                    if (!name.getVarDecl().checkDimension(name.getDimension())) {
                        throw new GeneralErrorException(41, 4,
                                name.getNameToken(), name.getNameToken().getWord(),
                                error);
                    }
                }

                // A name carrying a sub-value is rejected with error 17, reported at a synthetic
                // ':' token placed at the name token's file and position.
                if (name != null && name.hasSubValue()) {
                    Token token1 = name.getNameToken();
                    throw new GeneralErrorException(17,
                            4, new Token(':',
                            token1.getFLN(), token1.getOffset(),
                            token1.getFileName()), ":",
                            error);
                }

                guictl = new GUIControl(pc, tm, error, nameToken, keyWord,
                        (short) 5, null);
                // The graphic type comes from the screen item's own control when set, otherwise
                // from the handle's control type (see getGraphicControlType).
                guictl.setGraphicControlType(getGraphicControlType(name));
                // A following token 40 starts indexes read into guictl.sa; any other token is
                // pushed back so loadInquireControl sees it.
                if ((token = tm.getToken()).getToknum() == 40) {
                    guictl.sa.loadIndexes(nameToken, tm, errors, pc);
                } else {
                    tm.ungetToken();
                }
                loadInquireControl(guictl);
            }
        } else {
            // Window targets are checked for subscripts too, using the same error 41 as the
            // control branch.
            if (!name.getVarDecl().checkDimension(name.getDimension())) {
                throw new GeneralErrorException(41, 4,
                        name.getNameToken(), name.getNameToken().getWord(), error);
            }
            inquireWindow();
        }
    } else if (inquireType == 372) {
        // With 372 and no name, the peeked token is pushed back and a GUIControl is built with a
        // null nameToken. Clauses then go straight to loadInquireControl.
        tm.ungetToken();
        guictl = new GUIControl(pc, tm, error, nameToken, keyWord, (short) 5, null);
        loadInquireControl(guictl);
    } else if (inquireType == 838) { /* current window */
        // The peeked token is pushed back so inquireWindow reads it as the first clause.
        tm.ungetToken();
        inquireWindow();
    } else {
        throw new UnexpectedTokenException(token, error);
    }

    // A token numbered 10009 after the clauses is pushed back, and a nested Inquire re-reads it as
    // its own name. This chains any number of targets recursively in one statement.
    if ((token = tm.getToken()).getToknum() == 10009) {
        tm.ungetToken();
        child.add(new Inquire(tk, block, pcc, manager, errors));
    } else {
        tm.ungetToken();
    }
}

private VariableName localVariableNameGet() throws GeneralErrorException,
        EndOfProgramException {
    // Mandatory form used by the clause loops: a missing variable is an error instead of a null
    // result.
    return localVariableNameGet(true);
}

private VariableName localVariableNameGet(boolean mandatory) throws GeneralErrorException,
        EndOfProgramException {
    // Callers have always just fetched the name's first token, so it must be pushed back before
    // VariableName.get re-reads the whole, possibly qualified or subscripted, name.
    tm.ungetToken();
    return VariableName.get(tm, error, null, pc, false, true, mandatory, true);
}

/**
 * Returns the graphic control type for the item. A screen item whose guictl has one takes
 * priority; otherwise a control handle's getControlHandle value is used, and -1 when neither
 * applies.
 */
protected int getGraphicControlType(VariableName name) throws GeneralErrorException {
    VariableDeclaration vdr = null;
    int defaultControlType = -1;
    vdr = pc.getVar(name, false);
    if (vdr != null && vdr instanceof VariableDeclarationScreen) {
        GUIControl control = ((VariableDeclarationScreen) vdr).guictl;
        if (control.isGraphicControlType()) {
            defaultControlType = ((VariableDeclarationScreen) vdr).guictl.getGraphicControlType();
        }
    }
    if (defaultControlType == -1) {
        if (vdr.isControlHandle()) {
            defaultControlType = vdr.getControlHandle();
        }
    }
    return defaultControlType;
}

/**
 * Classifies the declaration of name as HND_CONTROL, HND_GENERIC or HND_WINDOW, or -1 when it is
 * undeclared or none of them. A screen item counts as a control only when its guictl has a graphic
 * control type. For plain declarations the control test runs first, so an item that is both
 * control and generic yields HND_CONTROL.
 */
protected int typeItemName(VariableName name) throws GeneralErrorException {
    VariableDeclaration vdr = null;
    int isHandle = -1;

    vdr = pc.getVar(name, false);
    if (vdr != null) {
        if (vdr instanceof VariableDeclarationScreen) {
            GUIControl control = ((VariableDeclarationScreen) vdr).guictl;
            if (control.isGraphicControlType()) {
                isHandle = HND_CONTROL;
            }
        } else if (vdr instanceof VariableDeclaration) {
            if (vdr.isControlHandle()) {
                isHandle = HND_CONTROL;
            } else if (vdr.isGenericHandle()) {
                isHandle = HND_GENERIC;
            } else if (vdr.isWindowHandle()) {
                isHandle = HND_WINDOW;
            }
        }
    }
    return isHandle;
}

/**
 * checkPerform has an empty body, so check raises no errors for this statement.
 */
public void check() throws GeneralErrorException {
    checkPerform();
}

boolean visible = false;
VariableName visibleVar;
VariableName popupMenuVar;

VariableName classVar;

VariableName objVar;

VariableName statusVar;

VariableName systemHandleVar;
VariableName layoutManagerVar;
VariableName hintVar;
VariableName layoutVar;
VariableName massUpdateVar;

/**
 * Reads window clauses until a token matches none of them. Each clause takes an optional connector
 * token (525 or 61) and then, in most cases, a variable name, which is stored in the field getCode
 * later turns into a getter.
 */
private void inquireWindow() throws GeneralErrorException,
        EndOfProgramException {
    Token token;
    boolean exit = true;
    // A break inside the switch leaves only the switch, so the loop keeps reading clauses; it ends
    // only when exit is cleared in the default branch or a clause throws.
    while (exit && (token = tm.getToken()) != null) {
        switch (token.getToknum()) {
            // Four column tokens share one path: an optional 601, an optional 525 or 61, then a
            // variable or a numeric literal for the column.
            case 333:
            case 337:
            case 639:
            case 640:
                token = tm.getToken();
                if (token.getToknum() == 601) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    screenColumnVar = localVariableNameGet();
                    break;
                } else if (Token.isNumLit(token)) {
                    screenColumnToken = token;
                    break;
                } else {
                    throw new UnexpectedTokenException(token, error);
                }

            case 727:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    sizeVar = localVariableNameGet();
                    break;
                } else {
                    throw new UnexpectedTokenException(token, error);
                }

            case 335:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    colorVar = localVariableNameGet();
                    break;
                } else {
                    throw new UnexpectedTokenException(token, error);
                }

            case 292:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    colorBackVar = localVariableNameGet();
                    break;
                } else {
                    throw new UnexpectedTokenException(token, error);
                }

            case 494:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    colorForeVar = localVariableNameGet();
                    break;
                } else {
                    throw new UnexpectedTokenException(token, error);
                }

            // Line clause: same shape as the column clause, storing either screenLineVar or
            // screenLineToken.
            case 564:
                token = tm.getToken();
                if (token.getToknum() == 601) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    screenLineVar = localVariableNameGet();
                    break;
                } else if (Token.isNumLit(token)) {
                    screenLineToken = token;
                    break;
                } else {
                    throw new ExpectedFoundException(token, error, "literal");
                }

            // 565 accepts only a variable, which is stored in linesVar.
            case 565:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    linesVar = localVariableNameGet();
                    break;
                } else {
                    throw new ExpectedFoundException(token, error, "literal");
                }

            case 797:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    titleVar = localVariableNameGet();
                    break;
                } else {
                    throw new ExpectedFoundException(token, error, "literal");
                }
            case 704: // absolute screen line or column
                // The second token picks the target: 564 sets screenAbsLineVar and the column
                // tokens set screenAbsColumnVar. Literals are not accepted here.
                token = tm.getToken();
                if (token.getToknum() == 564) {
                    token = tm.getToken();
                    if (token.getToknum() == 601) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 525 || token.getToknum() == 61) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 10009) {
                        screenAbsLineVar = localVariableNameGet();
                        break;
                    } else {
                        throw new UnexpectedTokenException(token, error);
                    }
                } else if (token.getToknum() == 337
                        || token.getToknum() == 333
                        || token.getToknum() == 640
                        || token.getToknum() == 639) {
                    token = tm.getToken();
                    if (token.getToknum() == 601) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 525 || token.getToknum() == 61) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 10009) {
                        screenAbsColumnVar = localVariableNameGet();
                        break;
                    } else {
                        throw new UnexpectedTokenException(token, error);
                    }
                } else {
                    throw new UnexpectedTokenException(token, error);
                }
            case 834:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    visibleVar = localVariableNameGet();
                    break;
                } else {
                    throw new UnexpectedTokenException(token, error);
                }
            case 638:
                // 638 must be followed by 579 before the optional connector and the variable,
                // which receives the popup menu.
                token = tm.getToken();
                if (token.getToknum() == 579) {
                    token = tm.getToken();
                    if (token.getToknum() == 525 || token.getToknum() == 61) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 10009) {
                        popupMenuVar = localVariableNameGet();
                        break;
                    } else {
                        throw new UnexpectedTokenException(token, error);
                    }
                } else {
                    throw new UnexpectedTokenException(token, error);
                }
            case 779:
                // Token 779 is never accepted in a window inquiry; it always raises error 11 at
                // severity 4.
                throw new GeneralErrorException(11,
                        4, token, token.getWord(), error);
            case 741:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    statusVar = localVariableNameGet();
                    break;
                } else {
                    throw new UnexpectedTokenException(token, error);
                }

            default:
                // Words without a dedicated token number are matched here case-insensitively; for
                // example "hint" or "HINT" both fill hintVar.
                if (token.getWord().equalsIgnoreCase("HINT")) {
                    token = tm.getToken();
                    if (token.getToknum() == 525 || token.getToknum() == 61) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 10009) {
                        hintVar = localVariableNameGet();
                        break;
                    } else {
                        throw new UnexpectedTokenException(token, error);
                    }
                } else if (token.getWord().equalsIgnoreCase("LAYOUT")) {
                    token = tm.getToken();
                    if (token.getToknum() == 525 || token.getToknum() == 61) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 10009) {
                        layoutVar = localVariableNameGet();
                        break;
                    } else {
                        throw new UnexpectedTokenException(token, error);
                    }
                } else if (token.getWord().equalsIgnoreCase("PLACEHOLDER")) {
                    // PLACEHOLDER fills the same hintVar as HINT, so whichever of the two appears
                    // later determines the getToolTipText argument.
                    token = tm.getToken();
                    if (token.getToknum() == 525 || token.getToknum() == 61) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 10009) {
                        hintVar = localVariableNameGet();
                        break;
                    } else {
                        throw new UnexpectedTokenException(token, error);
                    }
                } else if (token.getWord().equalsIgnoreCase("MASS-UPDATE")) {
                    token = tm.getToken();
                    if (token.getToknum() == 525 || token.getToknum() == 61) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 10009) {
                        massUpdateVar = localVariableNameGet();
                        break;
                    } else {
                        throw new UnexpectedTokenException(token, error);
                    }
                } else if (GUIControl.windowPropertyNames.contains(token.getWord())) {
                    String propName = token.getWord();
                    token = tm.getToken();
                    if (token.getToknum() == 525 || token.getToknum() == 61) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 10009) {
                        windowProperties.put(propName, localVariableNameGet());
                        break;
                    } else {
                        throw new UnexpectedTokenException(token, error);
                    }
                } else {
                    // The first token that matches no clause ends the loop and is pushed back for
                    // the caller, such as the chaining check in the constructor.
                    exit = false;
                    tm.ungetToken();
                    break;
                }
        }
    }
}

/**
 * Returns "" for null, so two print helpers can be concatenated where only one of the variable and
 * the literal is set.
 */
private String printVariableName(VariableName name) {
    String varname = "";
    if (name != null) {
        varname = name.getCode();
    }
    return varname;
}

/**
 * Reads an object reference for the bean clause. The target must be a handle or a screen item
 * whose graphicControlType is 19, and the receiving variable must be of type
 * com.veltera.gui.server.CobolGUIJavaBean. Error 75 at severity 4 is raised otherwise.
 */
private void loadJavaBeanRef() throws GeneralErrorException,
        EndOfProgramException {
    // control handle|screen must be defined with CONTROL-BEAN  clause
    VariableDeclaration declaration = name.getVarDecl();
    if (!declaration.isHandle()
        && ! ( declaration instanceof VariableDeclarationScreen
              && ( (VariableDeclarationScreen) declaration).graphicControlType
            == 19)) {
        throw new GeneralErrorException(
            75, 4,
            name.getNameToken(), name.getName(), error);
    }
    Token token = tm.getToken();
    if (token.getToknum() == 525 || token.getToknum() == 61) {
        token = tm.getToken();
    }
    if (token.getToknum() == 10009) {
        tm.ungetToken();
        // The name token is pushed back so getObject parses the whole reference; a null result
        // raises error 81.
        objVar = VariableName.getObject(tm, error, parent, pc);
        if (objVar == null) {
            throw new GeneralErrorException(81, 4, token,
                token.getWord(), error);
        } else if (!objVar.getType().getName().equals(
                "com.veltera.gui.server.CobolGUIJavaBean")) {
            throw new GeneralErrorException(
                    75,
                    4, objVar.getNameToken(), objVar.getName(), error);
        }
    } else {
        throw new ExpectedFoundException(token, error, "literal");
    }
}

/**
 * Returns "" for null. Tokens numbered 10002 or 10017 go through getCodeFltLiteral, which takes
 * the decimal-point-is-comma setting; other tokens are copied as their word.
 */
private String printToken(Token token) {
    String tokenStr = "";
    if (token != null) {
        if (token.getToknum() == 10002
                || token.getToknum() == 10017) {
            tokenStr = token.getCodeFltLiteral(tm.getDecimalPointIsComma());
        } else {
            tokenStr = token.getWord();
        }

    }
    return tokenStr;
}

/**
 * For a name with code H and an object variable with code O, emits
 * "O=CobolGUIJavaBean.getObjectRef(H);" followed by eol.
 */
private void getInquireObjCode(StringBuffer retVal) {
    retVal.append(objVar.getCode());
    retVal.append("=CobolGUIJavaBean.getObjectRef(");
    retVal.append(name.getCode());
    retVal.append(");");
    retVal.append(eol);
}
/**
 * Builds the Java statement. For a control handle with code H, status S and color variable C, the
 * result is the indent, then "ScrFactory.getGUIEnviroment().inquireControl(H,S)", the guictl tail,
 * ".getColor(C)" and ".endInquire();".
 */
public String getCode() {
    StringBuffer result = new StringBuffer();
    result.append(parent.getIndent());
    getCodeDebug(result);
    // With a bean reference, only the assignment is produced. The method returns before the
    // getters, child code and getCodeDebugEnd are appended.
    if (objVar != null) {
        getInquireObjCode(result);
        return result.toString();
    } else {
        // Types 1 and 3 call inquireControl, while 838 and 2 call inquireWindow. For 372 no call
        // is written, because its own text is appended further down.
        if (inquireType == HND_CONTROL || inquireType == HND_GENERIC) {
            result.append("ScrFactory.getGUIEnviroment().inquireControl");
        } else if (inquireType == 838 || inquireType == HND_WINDOW) {
            result.append("ScrFactory.getGUIEnviroment().inquireWindow");
        }
    }
    if (name != null) { //Handle Mandatory
        result.append("(");
        // The boolean passed to getCodeName is true for control, 838 and window targets and false
        // for generic handles.
        if (guictl != null && guictl.sa != null) {
            result.append(guictl.sa.getCodeName(name,
                    inquireType == HND_CONTROL || inquireType == 838
 || inquireType == HND_WINDOW));
        } else {
            result.append(name.getCode());
        }
        if (statusVar != null) { // STATUS The keyword STATUS is used for window
            // and control inquiries.
            result.append(",").append(statusVar.getCode());
        }
        result.append(")");
    } else if (inquireType == 838) {
        if (statusVar != null) { // STATUS The keyword STATUS is used for window
            // and control inquiries.
            result.append("Status(");
            result.append(statusVar.getCode());
        } else {
            result.append("(");
        }
        result.append(")");
    }

    if (inquireType == 372) {
        if (guictl != null && guictl.sa != null) {
            // For 372, the inquiry is wrapped in an if on getControl(position), which uses the
            // line position from guictl.sa. The following getters and endInquire extend that
            // guarded statement.
            result.append(

                    "if (ScrFactory.getGUIEnviroment().getControl("
                    + guictl.sa.getScreenAttributeLINEPOSITION() + ") != null)"
                    + eol
                    + parent.getIndent()
                    + "   ScrFactory.getGUIEnviroment().inquireControl(ScrFactory.getGUIEnviroment().getControl("
                    + guictl.sa.getScreenAttributeLINEPOSITION() + "))"
                    + guictl.getGraphicalScreenCodeTail(keyWord, ".get", false, false, true));
        }
    } else if (guictl != null) {
        result.append(guictl.getGraphicalScreenCodeTail(keyWord, ".get"));
    }

    //Inquire Control
    if (inquireType != 372) {
        //LINE/AT LINE
        if (screenLineVar != null
                || screenLineToken != null) {
            // Only one of the variable and the literal is normally set, so for a variable L alone
            // this yields ".getAtLine(L)".
            result.append(".getAtLine(").append(printVariableName(screenLineVar))
                    .append(printToken(screenLineToken)).append(")");
        }

        //Column
        if (screenColumnVar != null
                || screenColumnToken != null) {
            result.append(".getAtColumn(").append(printVariableName(screenColumnVar))
                    .append(printToken(screenColumnToken)).append(")");
        }
    }

    if (screenAbsLineVar != null) {
        result.append(".getScreenLine(").append(
                printVariableName(screenAbsLineVar)).append(")");
    }

    if (screenAbsColumnVar != null) {
        result.append(".getScreenColumn(").append(printVariableName(
                screenAbsColumnVar)).append(")");
    }

    //Size
    if (sizeVar != null) {
        result.append(".getColumns(").append(printVariableName(sizeVar)).append(")");
    }
    if (linesVar != null) {
        result.append(".getLines(").append(printVariableName(linesVar)).append(")");
    }
    //Color
    if (colorVar != null) {
        result.append(".getColor(").append(printVariableName(colorVar)).append(")");
    }
    if (colorBackVar != null) {
        result.append(".getColorBackground(").append(printVariableName(
                colorBackVar)).append(")");
    }
    if (colorForeVar != null) {
        result.append(".getColorForeground(").append(printVariableName(
                colorForeVar)).append(")");
    }
    if (classVar != null) {
        result.append(".getClassType(").append(printVariableName(classVar)).append(")");
    }
    if (titleVar != null) {
        result.append(".getTitle(").append(printVariableName(titleVar)).append(")");
    }
    if (hintVar != null) {
        result.append(".getToolTipText(").append(hintVar.getCode()).append(")");
    }
    if (layoutVar != null) {
        result.append(".getDockInfo(").append(layoutVar.getCode()).append(")");
    }
    // Iteration follows HashMap order, so the getWindowProperty calls need not appear in source
    // order.
    for (String p : windowProperties.keySet()) {
        result.append(".getWindowProperty(\"" + p + "\", ").append(
                printVariableName((VariableName) windowProperties.get(p))).append(")");
    }

    if (visibleVar != null) {
        result.append(".getVisible(").append(printVariableName(visibleVar)).append(")");
    }
    if (popupMenuVar != null) {
        result.append(".getPopupMenu(").append(printVariableName(popupMenuVar)).
                append(")");
    }

    if (layoutManagerVar != null) {
        result.append(".getLayoutManager(").append(printVariableName(
                layoutManagerVar)).append(")");
    }
    if (massUpdateVar != null) {
        result.append(".getMassUpdate(").append(massUpdateVar.getCode()).append(")");
    }

    // endInquire closes the fluent chain, and the statement is ended with a semicolon and eol.
    result.append(".endInquire();").append(eol);
    // With 372 and a class variable, an else branch calls defaultInitialize on that variable when
    // no control is found at the position.
    if (inquireType == 372
            && guictl != null && guictl.sa != null) {
        if (classVar != null) {
            result.append(parent.getIndent()).append("else").append(eol);
            result.append(printVariableName(classVar) + ".defaultInitialize();").
                    append(eol);
        }
    }
    // Chained targets are emitted after this statement; each one produces its own complete
    // statement.
    if (child.size() > 0) {
        ListIterator<Inquire> list = child.listIterator(0);
        while (list.hasNext()) {
            result.append(list.next().getCode());
        }
    }
    getCodeDebugEnd(result);
    return result.toString();
}

public void checkPerform() throws GeneralErrorException {

}

/**
 * Reads control clauses into this instance's fields: 741 for status, 324 for class and 605 for the
 * bean reference. Other tokens are left to guictl.
 */
public void loadInquireControl(GUIControl guictl)
        throws GeneralErrorException, EndOfProgramException {
    Token token;
    boolean exit = true;
    while (exit && (token = tm.getToken()) != null) {
        switch (token.getToknum()) {
            case 741: //The keyword STATUS is used for window and control inquiries.
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    statusVar = localVariableNameGet();
                } else {
                    throw new GeneralErrorException(17, 4,
                            token, token.getWord(), error);
                }
                break;

            // 324 expects an optional connector and then a variable, stored in classVar; any other
            // token raises error 17.
            case 324:
                token = tm.getToken();
                if (token.getToknum() == 525 || token.getToknum() == 61) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 10009) {
                    classVar = localVariableNameGet();
                } else {
                    throw new GeneralErrorException(17, 4,
                            token, token.getWord(), error);
                }
                break;
            case 605:
                loadJavaBeanRef();
                break;

            default:
                // The loop continues while guictl.tokenIsAttrScreen accepts the token; the token
                // is pushed back in either case.
                exit = guictl.tokenIsAttrScreen(token, tm);
                tm.ungetToken();
        }
    }
}

}
