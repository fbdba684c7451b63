/*
 * Parses one INQUIRE statement for a window, a control or a generic handle into clause fields,
 * then generates Java that calls inquireControl or inquireWindow on the GUI environment, chains
 * one getter per clause and ends with endInquire. The constructor reads an optional WINDOW or
 * CONTROL keyword and classifies the named item through typeItemName. It then hands clause parsing
 * to inquireWindow or loadInquireControl, and each of these loops until it meets a token it does
 * not recognise and pushes it back. A further identifier starts another Inquire, held in child,
 * whose code getCode appends after this item's. An OBJECT clause makes getCode emit only a
 * getObjectRef assignment for the item.
 */
package com.veltera.compiler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

/**
 * This class defines the INQUIRE verb.
 */
public class Inquire extends Verb implements com.veltera.compiler.CobolToken,ErrorsNumbers {
	/**
	 * Handle kinds returned by typeItemName; they are stored in inquireType next to the WINDOW and
	 * CONTROL token numbers, which is why later tests check both sets of values.
	 */
	public static final int HND_NO_HANDLE=-1;
	public static final int HND_GENERIC=1;
	public static final int HND_WINDOW=2;
	public static final int HND_CONTROL=3;
	/**
	 * Holds the next Inquire item of the same statement, parsed recursively at the end of the
	 * constructor; getCode appends its code in list order.
	 */
	LinkedList child=new LinkedList();
	Vector		   args=new Vector();
	/**
	 * Starts at -1; holds the WINDOW or CONTROL token number when that keyword is written,
	 * otherwise the HND_* kind derived from the item's declaration.
	 */
	int			   inquireType;		  // GENERIC, WINDOW or CONTROL 
	VariableName   name;
	Token		   nameToken;
	GUIControl	   guictl;
	boolean		   isGraphical;
	/**
	 * Maps a window property word to the variable that receives it; getCode emits one
	 * getWindowProperty call per entry, in the HashMap's iteration order, which is unspecified.
	 */
	Map<String, Object> windowProperties=new HashMap<String, Object>();
	VariableName linesVar;
	VariableName screenLineVar;
	Token		 screenLineToken;
	VariableName screenColumnVar;
	Token		 screenColumnToken;
	VariableName screenAbsLineVar;
	VariableName screenAbsColumnVar;
	VariableName sizeVar;
	VariableName colorVar;
	VariableName colorBackVar;
	VariableName colorForeVar;
	VariableName titleVar;
	/** Parser constructor*/
	public Inquire(Token key,Block b,Pcc pc,TokenManager tm,Errors  error) throws GeneralErrorException, EndOfProgramException {
		super (key,b,pc,tm,error);
		inquireType	= -1;
		// Only warns under the -whttp option; parsing continues normally.
		if (pc.getOption("-whttp") != null) {
			error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, S_WARNING, key, key.getWord());
		}
		pc.useScreen = true;
		Token t = tm.getToken();
		// The keyword is consumed, so t moves on to the item name or to the first clause.
		if (t.getToknum()==WINDOW || t.getToknum()==CONTROL) {
			inquireType	=t.getToknum();
			t = tm.getToken();
		}
		if (	t.getToknum()==USERNAME) {
			nameToken=t;
			// Passes ifRequired false to VariableName.get; the USERNAME token just read is pushed
			// back so the whole reference is read from its start.
			name = localVariableNameGet(false);
			if (inquireType == -1) { // can be CONTROL or GENERIC
				// With no keyword the declaration decides; HND_NO_HANDLE matches neither branch
				// below and ends at the UnexpectedTokenException.
				inquireType=typeItemName(name);
			} else if (inquireType==WINDOW) { // can be GENERIC or WINDOW
				// With WINDOW written, the item must be a window or generic handle, and
				// inquireType keeps the WINDOW token number.
				int type=typeItemName(name);
				if (type!=HND_WINDOW && type!=HND_GENERIC) {
					throw new UnexpectedTokenException(t,error);
				}
			}
			if (inquireType==HND_WINDOW || inquireType==WINDOW) {
				// A window item is rejected with E_SUBSCRIPT_REQUIRED when checkDimension fails
				// for the subscripts given.
				if (!name.getVarDecl().checkDimension(name.getDimension())) {
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED,
							S_S_ERROR,
							name.getNameToken(),
							name.getNameToken().getWord(),error);
				}
				inquireWindow();
			} else if (inquireType==HND_CONTROL || inquireType==HND_GENERIC) {
				VariableDeclaration varDecl;
				// Screen items and the listed control handle values skip the dimension check; any
				// other declared item fails when checkDimension rejects its subscripts.
				if (name != null && (varDecl = name.getVarDecl()) != null 
						&& (!(varDecl instanceof VariableDeclarationScreen))
						&& varDecl.getControlHandle() != 12
						&& varDecl.getControlHandle() != 10
						&& varDecl.getControlHandle() != 21
						&& varDecl.getControlHandle() != 7
						&& varDecl.getControlHandle() != 8
						&& varDecl.getControlHandle() != 14
						&& varDecl.getControlHandle() != 17
						&& !name.getVarDecl().checkDimension(name.getDimension())) {
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED,
							S_S_ERROR,
							name.getNameToken(),
							name.getNameToken().getWord(),error);
				}
				if (name != null && name.hasSubValue()) {
					t = name.getNameToken();
					// A name carrying a sub value is reported as an identifier expected at a ':'
					// token placed at the name's own position.
					Token tmpTok = new Token(':', t.getFLN(), t.getOffset(), t.getFileName());
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
							S_S_ERROR,
							tmpTok, ":", error);
				}
				guictl=new GUIControl(pc,tm,error,nameToken,keyWord,ScreenAttribute.K_INQUIRE,null);
				// The graphic type comes from the screen item's control when it is graphic,
				// otherwise from the handle's control value.
				guictl.setGraphicControlType(getGraphicControlType(name));
				// Token number 40 starts an index list that the screen attribute loads; any other
				// token is pushed back for clause parsing.
				if ((t=tm.getToken()).getToknum()==40) {
					guictl.sa.loadIndexes(nameToken,tm,error,pc);
				} else {
					tm.ungetToken();
				}
				loadInquireControl(guictl);
			} else  {
				throw new UnexpectedTokenException(t,error);
			}
		} else if (inquireType==CONTROL) {
			// CONTROL without a name: the control is identified only by its screen attributes,
			// which getCode later uses to locate it through getControl.
			tm.ungetToken();
			guictl=new GUIControl(pc,tm,error,nameToken,keyWord,ScreenAttribute.K_INQUIRE,null);
			loadInquireControl(guictl);
		} else if (inquireType==WINDOW) {
			// WINDOW without a name leaves name null, so getCode emits inquireWindow() or
			// inquireWindowStatus(...) with no item argument.
			tm.ungetToken();
			inquireWindow();
		} else {
			throw new UnexpectedTokenException(t,error);
		}
		
		
		// An identifier after the clauses begins another item; for A then B then C, A's child
		// holds B and B's child holds C, so code is emitted A, B, C.
		if ((t=tm.getToken()).getToknum()==USERNAME) {
			tm.ungetToken();
			child.add(new Inquire(key,b,pc,tm,error));
		} else {
			tm.ungetToken();
		}	
	}
	private VariableName localVariableNameGet() throws GeneralErrorException, EndOfProgramException {
		return localVariableNameGet(true);
	}
	/**
	 * Callers must have just read the USERNAME token, because it is pushed back before
	 * VariableName.get reads the full reference.
	 */
	private VariableName localVariableNameGet(boolean ifRequired) throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		return VariableName.get(tm,error,null,pc,false,true,ifRequired, true);
	}
	/**
	 * Returns -1 when neither a graphic screen control type nor a control handle value is found.
	 */
	protected int getGraphicControlType(VariableName varName) throws GeneralErrorException {
		VariableDeclaration vd = null;
		int controlType = -1;
		vd = pc.getVar(varName, false);
		if (vd != null && vd instanceof VariableDeclarationScreen && ((VariableDeclarationScreen)vd).guictl.isGraphicControlType()) {
			controlType = ((VariableDeclarationScreen)vd).guictl.getGraphicControlType();
		}
		if (controlType == -1 && vd.isControlHandle()) {
			controlType = vd.getControlHandle();
		}
		return controlType;
	}
	/**
	 * A screen item counts as HND_CONTROL only when its control is graphic; for other declarations
	 * the checks run control, then generic, then window, and an undeclared name yields
	 * HND_NO_HANDLE.
	 */
	protected int typeItemName(VariableName varName) 
	throws GeneralErrorException {
		VariableDeclaration vd = null;
		int type = HND_NO_HANDLE;
		vd = pc.getVar(varName, false);
		if (vd != null) {
			if (vd instanceof VariableDeclarationScreen) {
				if (((VariableDeclarationScreen)vd).guictl.isGraphicControlType()) {
					type	=	HND_CONTROL;
				}
			} else if (vd instanceof VariableDeclaration) {
				if (vd.isControlHandle()) {
					type	=	HND_CONTROL;
				} else if (vd.isGenericHandle()) {
					type = HND_GENERIC;
				} else if (vd.isWindowHandle()) {
					type = HND_WINDOW;
				}
			}
		}
		return type;
	}
	@Override
	public void check() throws GeneralErrorException 
	{		 
		checkPerform();
	}
	/**
	 * Each of these fields is set by one clause and stays null when the clause is absent; a
	 * repeated clause overwrites the earlier variable.
	 */
	boolean visible=false;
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
	 * Each clause takes an optional IN or token 61 before its variable; the first token that is no
	 * window clause ends the loop and is pushed back for the caller.
	 */
	private void inquireWindow() throws GeneralErrorException, EndOfProgramException {
		Token t;
		boolean loop=true;

		while (loop && (t=tm.getToken())!=null) {
			switch (t.getToknum()) {
				case BACKGROUND_COLOR: 
					t = tm.getToken();
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						colorBackVar=localVariableNameGet();
					}
					else
						throw new UnexpectedTokenException(t,error);
					break;
				case COL:
				case COLUMN:
				case POS:
				case POSITION:
					// Accepts an optional NUMBER, then a variable or a numeric literal; for
					// example COLUMN 10 stores the literal token in screenColumnToken and COLUMN
					// NUMBER IN w-col stores w-col in screenColumnVar.
					t = tm.getToken();
					if (t.getToknum()==NUMBER) {
						t = tm.getToken();
					}
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						screenColumnVar=localVariableNameGet();
					}
					else if (Token.isNumLit(t)) {
						screenColumnToken = t;
					}
					else
						throw new UnexpectedTokenException(t,error);
					break;
				case COLOR:
					t = tm.getToken();
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						colorVar=localVariableNameGet();
					}
					else
						throw new UnexpectedTokenException(t,error);
					break;
				case FOREGROUND_COLOR:
					t = tm.getToken();
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						colorForeVar=localVariableNameGet();
					}
					else
						throw new UnexpectedTokenException(t,error);
					break;
				// Same shape as the column clause; a bad target is reported as an expected
				// literal.
				case LINE:
					t = tm.getToken();
					if (t.getToknum()==NUMBER) {
						t = tm.getToken();
					}
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						screenLineVar=localVariableNameGet();
					}
					else if (Token.isNumLit(t)) {
						screenLineToken = t;
					}
					else
						throw new ExpectedFoundException(t,error,"literal");
					break;
				case LINES:
					t = tm.getToken();
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						linesVar=localVariableNameGet();
					}
					else
						throw new ExpectedFoundException(t,error,"literal");
					break;
				case POP_UP:
					// POP-UP must be followed by MENU before the optional IN and the variable.
					if ((t=tm.getToken()).getToknum()==MENU) {
						t = tm.getToken();
						if (t.getToknum()==IN || t.getToknum()==61)
							t = tm.getToken();
						
						if (t.getToknum()==USERNAME) {
							popupMenuVar=localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(t,error);
						}
					} else {
						throw new UnexpectedTokenException(t,error);
					}
					break;
				case SCREEN:
					// absolute screen line or column
					if ((t=tm.getToken()).getToknum()==LINE) {
						t = tm.getToken();
						if (t.getToknum()==NUMBER) {
							t = tm.getToken();
						}
						if (t.getToknum()==IN || t.getToknum()==61) {
							t = tm.getToken();
						}
						if (t.getToknum()==USERNAME) {
							screenAbsLineVar=localVariableNameGet();
						}
						else
							throw new UnexpectedTokenException(t,error);
					} else if (t.getToknum()==COLUMN || t.getToknum()==COL
							|| t.getToknum()==POSITION || t.getToknum()==POS) {
						t = tm.getToken();
						if (t.getToknum()==NUMBER) {
							t = tm.getToken();
						}
						if (t.getToknum()==IN || t.getToknum()==61) {
							t = tm.getToken();
						}
						if (t.getToknum()==USERNAME) {
							screenAbsColumnVar=localVariableNameGet();
						}
						else {
							throw new UnexpectedTokenException(t,error);
						}
					} else {
						throw new UnexpectedTokenException(t,error);
					}
					break;
				case SIZE:
					t = tm.getToken();
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						sizeVar=localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(t,error);
					}
					break;
				case STATUS:
					if ((t = tm.getToken()).getToknum() == IN || t.getToknum() == 61) {
						t = tm.getToken();
					}
					if (t.getToknum() == USERNAME) {
						statusVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(t,error);
					}
					break;
				// SYSTEM is always rejected here as a syntax error.
				case SYSTEM:
					throw new GeneralErrorException(E_SYNTAX_ERROR,
							S_S_ERROR,
						t, t.getWord(), error);
				case TITLE:
					t = tm.getToken();
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						titleVar=localVariableNameGet();
					}
					else
						throw new ExpectedFoundException(t,error,"literal");
					break;
				case VISIBLE:
					t = tm.getToken();
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						visibleVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(t,error);
					}
					break;
				default:
					// These clauses have no token number of their own, so they are matched on the
					// word text ignoring case.
					if (t.getWord().equalsIgnoreCase("HINT")) {
						if ((t = tm.getToken()).getToknum() == IN || t.getToknum() == 61) {
							t = tm.getToken();
						}
						if (t.getToknum() == USERNAME) {
							hintVar = localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(t,error);
						}
					} else if (t.getWord().equalsIgnoreCase("LAYOUT")) {
						if ((t = tm.getToken()).getToknum() == IN || t.getToknum() == 61) {
							t = tm.getToken();
						}
						if (t.getToknum() == USERNAME) {
							layoutVar = localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(t,error);
						}
					} else if (t.getWord().equalsIgnoreCase("PLACEHOLDER")) {
						if ((t = tm.getToken()).getToknum() == IN || t.getToknum() == 61) {
							t = tm.getToken();
						}
						if (t.getToknum() == USERNAME) {
							// PLACEHOLDER fills hintVar like HINT, so both emit getToolTipText and
							// whichever comes later wins.
							hintVar = localVariableNameGet();					
						}else {
							throw new UnexpectedTokenException(t,error);
						}					
					} else if (t.getWord().equalsIgnoreCase("MASS-UPDATE")) {
						if ((t = tm.getToken()).getToknum() == IN || t.getToknum() == 61) {
							t = tm.getToken();
						}
						if (t.getToknum() == USERNAME) {
							massUpdateVar = localVariableNameGet();					
						}else {
							throw new UnexpectedTokenException(t,error);
						}	
					} else if (GUIControl.windowPropertyNames.contains(t.getWord())) {
						String prop = t.getWord();
						if ((t = tm.getToken()).getToknum() == IN || t.getToknum() == 61) {
							t = tm.getToken();
						}
						if (t.getToknum() == USERNAME) {
							windowProperties.put(prop, localVariableNameGet());					
						}else {
							throw new UnexpectedTokenException(t,error);
						}					
					} else {
						loop=false;
						tm.ungetToken();
					}
			}
		}		 
	}
	
	/**
	 * Returns an empty string for null, so getCode can append both the variable and the literal
	 * form of a position and only the one that is set shows.
	 */
	private String printVariableName(VariableName var) {
		String toRet = "";
		if (var != null) {
			toRet = var.getCode();
		}
		return toRet;
	}
	
	/**
	 *						 OBJECT REFERENCE
	 * ====================================================
	 */
	private void loadJavaBeanRef()
			throws GeneralErrorException, EndOfProgramException {
		VariableDeclaration varDecl = name.getVarDecl();
		// The target must be a handle or a screen item whose graphic control type is 19. The
		// object variable must be of type com.veltera.gui.server.CobolGUIJavaBean; anything else
		// raises error 75.
		if (!(varDecl.isHandle()|| ( varDecl instanceof VariableDeclarationScreen && 
				((VariableDeclarationScreen) varDecl).graphicControlType == 19))) {
			throw new GeneralErrorException(E_TYPE_CLASH,
					S_S_ERROR, name.getNameToken(), name.getName(), error);
		}
		Token t;
		if ((t = tm.getToken()).getToknum() == IN
				|| t.getToknum() == 61) {
			t = tm.getToken();
		}
		// The identifier is pushed back so getObject reads the whole object reference.
		if (t.getToknum() == USERNAME) {
			tm.ungetToken();
			objVar = VariableName.getObject(tm, error, parent, pc);
			if (objVar == null) {
				throw new GeneralErrorException(
						E_OBJECT_EXPECTED,
						S_S_ERROR, t, t.getWord(), error);
			}
			// The declared type is compared by its full class name.
			if (!objVar.getType().getName().equals("com.veltera.gui.server.CobolGUIJavaBean")) {
				throw new GeneralErrorException(E_TYPE_CLASH,
						S_S_ERROR, objVar.getNameToken(), objVar.getName(), error);
			}
		} else {
			throw new ExpectedFoundException(t, error, "literal");
		}
	}

	/**
	 * Numeric literals go through getCodeFltLiteral with the program's decimal-point-is-comma
	 * setting; other tokens give their word, and null gives an empty string.
	 */
	private String printToken(Token t) {
		String s = "";
		if (t != null) {
			if (t.getToknum() == INT_LITERAL || t.getToknum() == FLT_LITERAL) {
				s = t.getCodeFltLiteral(tm.getDecimalPointIsComma());
			} else {
				s = t.getWord();
			}
		}
		return s;
	}
	
	/**
	 * Emits objVar = CobolGUIJavaBean.getObjectRef(name); built from the generated code of both
	 * variables, followed by a line end.
	 */
	private void getInquireObjCode(StringBuffer code) {
		code.append(objVar.getCode());
		code.append("=CobolGUIJavaBean.getObjectRef(");
		code.append(name.getCode());
		code.append(");");
		code.append(eol);
	}

	/**
	 * @see com.veltera.compiler.Verb#getCode()
	 */
	@Override
	public String getCode() {
		StringBuffer sb=new StringBuffer();
		sb.append(parent.getIndent());
		getCodeDebug(sb);
		// With an object reference, only the getObjectRef assignment is emitted for this item.
		// Its other clauses are skipped; the child items and getCodeDebugEnd still follow.
		if (objVar!=null) {
			 // The child items are still emitted, so later items of the same statement are not
			 // lost.
			 getInquireObjCode(sb);
			 for (Object c : child) {
				 sb.append(((Inquire) c).getCode());
			 }
			 getCodeDebugEnd(sb);
			 return sb.toString();
		}
		// Picks the method from inquireType; a CONTROL keyword item matches neither, and its call
		// is built in the CONTROL branch below.
		if (inquireType==HND_CONTROL || inquireType==HND_GENERIC) {
			sb.append("ScrFactory.getGUIEnviroment().inquireControl");
		} else 
		if (inquireType==WINDOW || inquireType==HND_WINDOW) {
			sb.append("ScrFactory.getGUIEnviroment().inquireWindow");
		}
		if (name!=null) {
			sb.append("(");
			if (guictl != null && guictl.sa != null) {
				// The flag is true for HND_CONTROL, WINDOW and HND_WINDOW and false for
				// HND_GENERIC; a STATUS variable becomes a second argument.
				sb.append(guictl.sa.getCodeName(name,inquireType==HND_CONTROL || inquireType==WINDOW || inquireType==HND_WINDOW));
			} else {
				sb.append(name.getCode());
			}
			if (statusVar!=null) {
				sb.append(",");
				sb.append(statusVar.getCode());
			}
			sb.append(")");
		} else if (inquireType==WINDOW) {
			// For example WINDOW STATUS st LINES ln emits
			// ScrFactory.getGUIEnviroment().inquireWindowStatus(st).getLines(ln).endInquire();
			// using the generated code of st and ln.
			if (statusVar!=null) {
				sb.append("Status(");
				sb.append(statusVar.getCode());
			} else {
				sb.append("(");
			}
			sb.append(")");
		}
		if (inquireType == CONTROL) {
			if (guictl != null && guictl.sa != null) {
				// Emits a guarded call that inquires only when getControl finds the control at the
				// attribute position; the getter chain and endInquire below end up inside that if.
				sb.append("if (ScrFactory.getGUIEnviroment().getControl(");
				sb.append(guictl.sa.getScreenAttributeLINEPOSITION());
				sb.append(") != null)" + eol);
				sb.append(parent.getIndent());
				sb.append("   ScrFactory.getGUIEnviroment()."
						+ "inquireControl(ScrFactory.getGUIEnviroment()."
						+ "getControl(");
				sb.append(guictl.sa.getScreenAttributeLINEPOSITION());
				sb.append("))");
				sb.append(guictl.getGraphicalScreenCodeTail(keyWord,".get",false,false,true));
			}
		} else if (guictl != null) {
			sb.append(guictl.getGraphicalScreenCodeTail(keyWord,".get"));
		}
		// Relative line and column getters are skipped for CONTROL, where those attributes serve
		// to locate the control.
		if (inquireType != CONTROL) {
			if (screenLineVar!=null || screenLineToken!=null) {
				sb.append(".getAtLine(");
				sb.append(printVariableName(screenLineVar));
				sb.append(printToken(screenLineToken));
				sb.append(")");
			}
			if (screenColumnVar!=null || screenColumnToken!=null) {
				sb.append(".getAtColumn(");
				sb.append(printVariableName(screenColumnVar));
				sb.append(printToken(screenColumnToken));
				sb.append(")");	 
			}
		}
		if (screenAbsLineVar!=null) {
			sb.append(".getScreenLine(");
			sb.append(printVariableName(screenAbsLineVar));
			sb.append(")");	  
		}
		if (screenAbsColumnVar!=null) {
			sb.append(".getScreenColumn(");
			sb.append(printVariableName(screenAbsColumnVar));
			sb.append(")");	  
		}
		
		if (sizeVar!=null) {
			sb.append(".getColumns(");
			sb.append(printVariableName(sizeVar));
			sb.append(")");	  
		}
		if (linesVar!=null) {
			sb.append(".getLines(");
			sb.append(printVariableName(linesVar));
			sb.append(")");	  
		}
		
		if (colorVar!=null) {
			sb.append(".getColor(");
			sb.append(printVariableName(colorVar));
			sb.append(")");	  
		}
		if (colorBackVar!=null) {
			sb.append(".getColorBackground(");
			sb.append(printVariableName(colorBackVar));
			sb.append(")");	  
		}
		if (colorForeVar!=null) {
			sb.append(".getColorForeground(");
			sb.append(printVariableName(colorForeVar));
			sb.append(")");	  
		}
		
		
		
		if (classVar!=null) {
			sb.append(".getClassType(");
			sb.append(printVariableName(classVar));
			sb.append(")");
		}
		
		if (titleVar!=null) {
			sb.append(".getTitle(");
			sb.append(printVariableName(titleVar));
			sb.append(")");
		}
		if (hintVar != null) {
			sb.append(".getToolTipText(");
			sb.append(hintVar.getCode());
			sb.append(")");
		}
		if (layoutVar != null) {
			sb.append(".getDockInfo(");
			sb.append(layoutVar.getCode());
			sb.append(")");
		}
		
		// Each entry produces .getWindowProperty("name", var) with the property word quoted as
		// written.
		for (String prop : windowProperties.keySet()) {
			sb.append(".getWindowProperty(\"" + prop + "\", ");
			sb.append(printVariableName((VariableName) windowProperties.get(prop)));
			sb.append(")");
		}
		
		if (visibleVar != null) {
			sb.append(".getVisible(");
			sb.append(printVariableName(visibleVar));
			sb.append(")");
		}
		
		if (popupMenuVar != null) {
			sb.append(".getPopupMenu(");
			sb.append(printVariableName(popupMenuVar));
			sb.append(")");
		}
		if (layoutManagerVar != null) {
			sb.append(".getLayoutManager(");
			sb.append(printVariableName(layoutManagerVar));
			sb.append(")");
		}
		
		if (massUpdateVar != null) {
			sb.append(".getMassUpdate(");			
			sb.append(massUpdateVar.getCode());
			sb.append(")");
		}
		
		
		// endInquire closes the chain, so every getter above must be appended before it.
		sb.append(".endInquire();" + eol);
		if (inquireType == CONTROL) {
			// For a CONTROL with a CLASS variable, an else branch calls defaultInitialize on that
			// variable when getControl finds no control.
			if (guictl != null && guictl.sa != null && classVar!=null) {
				sb.append(parent.getIndent());
				sb.append("else" + eol);
				sb.append(printVariableName(classVar) + ".defaultInitialize();" + eol);
			}
		}
		// Child items are appended after this item's endInquire, each with its own debug wrapping.
		if (child.size()>0) {// get code of child
			ListIterator li=child.listIterator(0);
			while (li.hasNext()) {
				Inquire child=(Inquire) li.next();
				sb.append(child.getCode());
			}
		}
		getCodeDebugEnd(sb); 
		return sb.toString();
	}
	
	/**
	 * Called by check; it has an empty body, so checking adds no further rules.
	 */
	public void checkPerform() throws GeneralErrorException {

	}
	 
	// parses the CLASS, OBJECT and STATUS options and the screen attributes of a control
	public void loadInquireControl(GUIControl ctl) throws GeneralErrorException, EndOfProgramException {
		Token t;
		boolean loop=true;

		while (loop && (t=tm.getToken())!=null) {
			switch (t.getToknum()) {
				case CLASS:
					t = tm.getToken();
					if (t.getToknum()==IN || t.getToknum()==61) {
						t = tm.getToken();
					}
					if (t.getToknum()==USERNAME) {
						classVar = localVariableNameGet();
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
								S_S_ERROR,
							t, t.getWord(), error);
					}
					break;
				case STATUS:
					if ((t = tm.getToken()).getToknum() == IN || t.getToknum() == 61) {
						t = tm.getToken();
					}
					if (t.getToknum() == USERNAME) {
						statusVar = localVariableNameGet();
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
								S_S_ERROR,
							t, t.getWord(), error);
					}
					break;
				case OBJECT:
					loadJavaBeanRef();
					break;
				
				default:
					loop = ctl.tokenIsAttrScreen(t, tm);
					tm.ungetToken();
			}
		}
	}			  
 }
