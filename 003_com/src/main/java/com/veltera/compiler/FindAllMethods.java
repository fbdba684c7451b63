/*
 * Pre-scans a program's tokens to collect the signatures of its methods and, when the parent is
 * finding methods, its factory and object fields. The constructor reads tokens up to the end of
 * the program and tracks whether it is inside the FACTORY or the OBJECT part. Along the way it
 * parses data divisions and REPOSITORY entries, and hands each METHOD-ID to methodId. methodId
 * reads the method header and data division, then procedure reads the PROCEDURE DIVISION header
 * and adds a MyMethod to methods. Meanwhile getAny and getVar resolve names against the method's
 * data, the factory and object data, REPOSITORY classes and the parent's variables.
 */
package com.veltera.compiler;

import java.lang.reflect.Modifier;
import java.util.Vector;

public class FindAllMethods extends Pcc implements CobolToken, ErrorsNumbers {
    /**
     * Collected signatures, in the order the methods appear; filled only by procedure.
     */
    private Vector<MyMethod> methods = new Vector<>();
	/**
	 * Stays null unless the parent is finding methods, and in that case getMyFields returns null.
	 */
	private Vector<MyField> fields;
	private DataDivision dataFactory;

	private DataDivision dataObject;

	// where: 480=factory-paragraph,607=object-paragraph,327=no def
	private int where=327;
	private VariableDeclarationList repositoryVars;
	/**
	 * Modifiers and DEFAULT flag of the method being read; methodId resets them for each
	 * METHOD-ID, and procedure adds STATIC for factory methods.
	 */
	private int modifier;
	private boolean isDefault;

	/**
	 * Holds a fresh Pcc whose parent is this scan while a METHOD-ID is read, and null otherwise.
	 */
	Pcc currMethod;

	public FindAllMethods (Pcc inThePcc) {
		super(inThePcc);
		this.parent=inThePcc;
		// Errors from this scan go to a separate Errors object.
		error=new Errors(true);
		// This scan stays the current Pcc of the token manager until the pop after the loop, so
		// declarations parsed meanwhile are loaded into it.
		tm.pushCurrentPcc(this);
		try {
			while(true) {
				try {
					while (true) {
						Token token=tm.getToken();
						switch (token.getToknum()) {
						case DATA:
							Token t1;
							// DATA not followed by DIVISION is skipped, and the extra token is
							// consumed.
							if ((t1=tm.getToken()).getToknum()!=DIVISION) {
								continue;
							} 
							Token t2;
							if ((t2=tm.getToken()).getToknum()!=DOT) {
								tm.ungetToken();
							}
							// When where is neither FACTORY nor OBJECT, only the header is
							// consumed and no DataDivision is built.
							if(where==FACTORY) dataFactory = new DataDivision(this,tm,error);
							else if(where==OBJECT) dataObject  = new DataDivision(this,tm,error);
							break;

						case ENVIRONMENT:
							// Skip tokens up to the next division or end marker, parsing any 739
							// or 687 entry met on the way.
							while((t1=tm.getToken()).getToknum()!=DATA &&
									t1.getToknum()!=PROCEDURE &&
									t1.getToknum()!=ID &&
									t1.getToknum()!=IDENTIFICATION) {
								if(t1.getToknum()==SPECIAL_NAMES) {
									new SpecialNames(parent,tm,error,null);
								}
								// the REPOSITORY classes name the types of USING, RETURNING and RAISING
								if(t1.getToknum()==REPOSITORY) {
									new Repository(this,tm,error,t1);
								}
							}
							break;
						case FACTORY:
							// where changes only when the keyword is followed by a period; the
							// token after it is consumed in both cases.
							if ((t1=tm.getToken()).getToknum()==DOT) {
								where=FACTORY;
							}
							break;
						case OBJECT:
							if ((t1=tm.getToken()).getToknum()==DOT) {
								where=OBJECT;
							}
							break;

						case WORKING_STORAGE:
							if(where==FACTORY || where==OBJECT)  {
								// WORKING-STORAGE is pushed back so that DataDivision parses the
								// section from its header.
								tm.ungetToken();
								if(where==FACTORY)
									dataFactory = new DataDivision(this,tm,error);
								else if(where==OBJECT) 
									dataObject  = new DataDivision(this,tm,error);
							}
							break;
						case METHOD_ID:
							// attach the !>DOC comment to the method token
							token.doc =  DocGen.getCode(tm.delExtraInfo("DOC"));
							Pcc fakePcc = new Pcc();
							fakePcc.parent = this;
							currMethod = fakePcc;
							methodId();
							currMethod = null;
							break;
						}
					}
				} catch (GeneralErrorException e) {
					// A syntax error abandons the current token and the scan restarts with the
					// next one, so one bad entry does not end the collection.
					continue;
				}
			}
		} catch (EndOfProgramException e) {
		} catch (ErrorDirective e) {
		}
		tm.popCurrentPcc();
		
		// Fields are gathered only when the parent is finding methods: factory fields first with
		// the flag true, then object fields with false.
		if(parent.findingMethods) {
			fields = new Vector<>();
			loadFields(fields, dataFactory, true);
			loadFields(fields, dataObject, false);
		}
	}

	@Override
	public MyField[] getMyFields(){
		return fields!=null ? fields.toArray(new MyField[fields.size()]) : null;
	}
	@Override
	public MyMethod[] getMyMethods() {
		return methods.toArray(new MyMethod[methods.size()]);
	}
	private void methodId() throws EndOfProgramException,GeneralErrorException {
		Token        token1;
		Token        token2;
		String    methodname="";
		boolean useSET=false;
		// Both are reset per method, so options of the previous method do not carry over.
		modifier = Modifier.PUBLIC;
		isDefault = false;
		LinkageSection linknew = null;			
		VariableDeclaration retVar = null;
		
		try {
			if ((token1=tm.getToken()).getToknum()!=DOT) {
				error.print(E_PERIOD_ASSUMED,S_R_ERROR,token1,"'.'");
				tm.ungetToken();
			}
			/* Get first token: */
			token1 = tm.getToken();
			useSET = token1.getToknum() == SET;
			if(useSET ||
					token1.getWord().equals("GET")) {
				/* GET PROPERTY name / SET PROPERTY name */
				if((token1 = tm.getToken()).getToknum()!=PROPERTY)
					throw new ExpectedFoundException(token1, error, "PROPERTY");
				if((token2 = tm.getToken()).getToknum()!=USERNAME)
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,
							token2,token2.getWord(),error);
				// Example: SET PROPERTY Amount gives the method name setAmount, which is checked
				// by Pcc.isValidMethodName; a null result means the name is invalid.
				token1 = new Token(token2);
				token1.setWord((useSET ? "set" : "get")+token1.getWord());
				methodname = Pcc.isValidMethodName(token1.getCode());
				if(methodname==null)
					throw new GeneralErrorException(E_INVALID_METHOD_NAME,S_S_ERROR,
							token2,token2.getCode(),error);
				// One more token after the property name is consumed.
				tm.getToken();
			}
			else {
				if(token1.getToknum() == USERNAME) {
					Token token_=token1;
					// A name followed by AS takes its method name from the string literal; if no
					// literal follows, methodname stays empty.
					if((token1 = tm.getToken()).getToknum() == AS) {
						if((token1 = tm.getToken()).getToknum() == STR_LITERAL) {
							methodname = Pcc.isValidMethodName(token1.getCode());
						}
					} else {
						tm.ungetToken();
						methodname = Pcc.isValidMethodName(token_.getCode());
					}
				} 
				else if(token1.getToknum() == STR_LITERAL ) {
					methodname = Pcc.isValidMethodName(token1.getCode());
					if(methodname==null)
						throw new GeneralErrorException(E_INVALID_METHOD_NAME,S_S_ERROR,
								token1,token1.getCode(),error);
				}
				token2 = tm.getToken();
				/* Now token2 is the first token after the method name */
				if (token2.getToknum () == 40) {
					// Token number 40 after the name starts a parameter list. The parameters are
					// read into a new linkage section, each is also loaded into repositoryVars,
					// and varargs markers are recorded per parameter.
					linknew = new LinkageSection();
					/* run the linkage section */
					linknew.init (this, tm, error);
					token2=tm.getToken();
					while (token2.getToknum () == USERNAME) {
						Token []varArgToken = new Token[1];
						VariableDeclaration varParam = loadParam(token2, varArgToken);
						linknew.vars.addItem (varParam);
						loadVariable (varParam);
						if (varArgToken[0] != null) {
							linknew.varargsItems.put(varParam, varArgToken[0]);
						}
						token2 = tm.getToken ();
					}
					// The list must end on token number 41, or the header fails. An optional
					// RETURNING item after it joins the linkage variables and becomes retVar.
					if (token2.getToknum () == 41) {
							/* RETURNING */
							token2=tm.getToken();
							retVar=null;
							if (token2.getToknum() == RETURNING) {
								retVar = loadParam(tm.getToken(), new Token[1]);
								linknew.vars.addItem(retVar);
								loadVariable(retVar);
							} else 
								tm.ungetToken();
					} else {		
						throw new ExpectedFoundException(token2, error, ")");
					}
				} else {
					/* No parameter list */
					tm.ungetToken();
				}
				
				/* options: access modifier, DEFAULT, STATIC */
				token2 = tm.getToken();
				// Options are read in this order: an optional IS, one access modifier defaulting
				// to PUBLIC, then either DEFAULT or STATIC.
				if (token2.getToknum () == IS) {
					token2 = tm.getToken();
				}
				if (token2.getToknum() == PRIVATE) {
					modifier = Modifier.PRIVATE;
					token2 = tm.getToken();
				} else if (token2.getToknum() == PROTECTED) {
					modifier = Modifier.PROTECTED;
					token2 = tm.getToken();
				} else if (token2.getToknum() == PUBLIC) {
					modifier = Modifier.PUBLIC;
					token2 = tm.getToken();
				} else {
					modifier = Modifier.PUBLIC;
				}
				if(token2.getToknum()==DEFAULT) {
					isDefault = true;
					token2 = tm.getToken();
				} else if (token2.getWord ().equals ("STATIC")) {
					modifier |= Modifier.STATIC;
					token2 = tm.getToken();
				} 
			}
			
		} catch (GeneralErrorException e) {
			// Any header error drops this method, and nothing is added to methods.
			return;
		}
		// prendiamo i working-storage/linkage-section
		tm.skipTill(new int[] { DATA, WORKING_STORAGE, LINKAGE, PROCEDURE, END });
		try {		
			if ((token1=tm.getToken()).getToknum()==DATA
					&& (token1 = tm.getToken()).getToknum()==DIVISION) {
				if ((token2=tm.getToken()).getToknum()!=DOT) {
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
			this.data=new DataDivision(this,tm,error,null,linknew);
		} catch (GeneralErrorException e1) {
			// errors in the method's data division are ignored here
		}
		// Only when the skip stops on DIVISION is the procedure header read; otherwise the END
		// token is pushed back.
		tm.skipTill(new int[] { DIVISION, END });
		Token t_next_=tm.getToken();
		if (t_next_.getToknum()==DIVISION) {
			procedure (methodname,linknew,retVar);
		} else {
			tm.ungetToken();
		}
	}
	
	private VariableDeclaration loadParam (Token tok, Token []varargs) throws GeneralErrorException, EndOfProgramException {
		// The callers read varargs[0] afterwards, and a non-null value puts the parameter into
		// linknew.varargsItems.
		return Declare.loadParam (tm, error, this, this, tok, varargs);
	}

	@Override
	public void loadProgVariable (VariableDeclaration vd) {
		loadVariable (vd);
	}
	
	@Override
	public void loadVariable(VariableDeclaration vd) {
		// The list is created on first use, so getVar treats null as having no entries.
		if (repositoryVars == null) {
			repositoryVars = new VariableDeclarationList ();
		}
		repositoryVars.addItem (vd);
	}

	private static VariableDeclaration findInDataDiv (DataDivision dataDivision, VariableName vn) {
		VariableDeclaration vd = null;
		VariableDeclaration vd_;
		// Matches are counted among top-level items (level above 0), either the item itself or a
		// child found by findVar, and more than one match returns null. Example: two groups that
		// each contain a field X give a count of 2, so null is returned.
		int count=0;
		if (dataDivision != null) {
			if (dataDivision.wsSec != null) {
				for(vd_=dataDivision.wsSec.vars.getFirst();vd_!=null;vd_=dataDivision.wsSec.vars.getNext()) {
					if(vd_.level>0) {
						if(vd_.isVar(vn)) {
							vd=vd_;
							count++;
						}
						else {
							VariableDeclaration tmp=vd_.findVar(vn);
							if(tmp!=null) {
								vd=tmp;
								count++;
							}
						}
					}
				}
			}
			// Linkage is searched only when working-storage had no match, so a name found in both
			// resolves to the working-storage item.
			if (vd == null && dataDivision.linkSec != null) {
				for(vd_=dataDivision.linkSec.vars.getFirst();vd_!=null;vd_=dataDivision.linkSec.vars.getNext()) {
					if(vd_.level>0) {
						if(vd_.isVar(vn)) {
							vd=vd_;
							count++;
						}
						else {
							VariableDeclaration tmp=vd_.findVar(vn);
							if(tmp!=null) {
								vd=tmp;
								count++;
							}
						}
					}
				}
			}
		}
		if(count>1)
			vd=null;

		return vd;
	}
	
	@Override
	public VariableDeclaration getVar (VariableName vn) throws GeneralErrorException {
		return getVar(vn, true);
	}
	
	@Override
	public VariableDeclaration getVar (VariableName vn, boolean resolveLengths) throws GeneralErrorException {
		VariableDeclaration vd=null;
		VariableDeclaration vd_;
		
		if (repositoryVars != null) {
			vd_ = repositoryVars.getFirst();
			// Returns the first entry named like vn or, failing that, the first child found by
			// searchChild, going in list order.
			while (vd_ != null && vd == null) {
				if (vd_.getName ().equals (vn.getName ())) {
					vd = vd_;
				} else {
					vd = vd_.searchChild (vn.getName (), vd_);
				}
				vd_ = repositoryVars.getNext();
			}
		}
		return vd;
	}
	@Override
	VariableDeclaration getAny (VariableName vn, boolean inSection, boolean resolveLengths, boolean ignore, GetVarOpts opts) throws GeneralErrorException {
		// Search order: the method's own data division, the factory data, the object data only
		// inside OBJECT, REPOSITORY classes of the parent's environment, this scan's loaded
		// variables, and then the first of the parent's global variables with the same name.
		VariableDeclaration vd = findInDataDiv (data, vn);
		
		if(vd==null)
			vd=findInDataDiv(dataFactory,vn);

		if(vd==null && where==OBJECT)
			vd=findInDataDiv(dataObject,vn);

		if (vd == null && parent.gEnvironment != null && parent.gEnvironment.confSec != null) {
			if (parent.gEnvironment.confSec.repository != null) {
				VariableDeclarationList classList = parent.gEnvironment.confSec.repository.allClasses;
				vd=classList.getFirst ();
				// Only top-level entries (level above 0) that match vn count.
				while(vd!=null && (vd.level <= 0 || !vd.isVar(vn))) 
					vd=classList.getNext();
			}
		}
		// the classes of the REPOSITORY this scan read itself
		if(vd==null)
			vd=getVar(vn);
		if(vd==null && parent!=null) {
			VariableDeclarationList globalVars = parent.getAllVariables().get (vn.getName ());
			if (globalVars != null) {
				vd = globalVars.getFirst ();
			}
		}
		return vd;
	}
	private void procedure (String METHOD,LinkageSection linknew, VariableDeclaration retVar) throws EndOfProgramException,GeneralErrorException {
		Token     token;
		VariableNameList throwingList=new VariableNameList();
		VariableNameList usingList=new VariableNameList();
		VariableNameList bene=new VariableNameList();
		VariableName     returnval = null;

		// check "Using" clause 
		if((token=tm.getToken()).getToknum()==USING) {
			// USING or CHAINING clashes with an inline parameter list, error 11.
			if (linknew != null) {
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
						token,token.getWord(),error);
			}
			// After the loop, token holds the first token that is not a name, and the RETURNING
			// test below reads it. With neither USING nor CHAINING, token is the first token of
			// the header, and CHAINING names never enter the signature.
			while((token=tm.getToken()).getToknum()==USERNAME) {
				tm.ungetToken();
				usingList.addItem(VariableName.getAny(tm,error,this));
			}
		} 
		else if(token.getToknum()==CHAINING)  {
			if (linknew != null) {
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
						token,token.getWord(),error);
			}
			while((token=tm.getToken()).getToknum()==USERNAME) {
				tm.ungetToken();
				bene.addItem(VariableName.getAny(tm,error,this));
			}
		}
		// Inline parameters become the argument list in declaration order, except the RETURNING
		// item, which becomes returnval instead.
		if (linknew != null) {
			VariableDeclaration vd;
			for (vd = linknew.vars.getFirst();vd != null;vd = linknew.vars.getNext()) {
				if (vd != retVar) {
					usingList.addItem (new VariableName (vd));
				}
			}
			if (retVar != null) {
				returnval = new VariableName (retVar);
			}
		}
		VariableDeclaration varargsItem = null;
		if (data != null && data.linkSec != null) {
			varargsItem = data.linkSec.checkUsingVarargs (usingList);
		}
		// check returning     
		if(token.getToknum()==RETURNING) {
			// RETURNING here conflicts with one in the inline header; otherwise the named item
			// becomes the return value, and the next token is read for RAISING.
			if (retVar != null) {
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
						token,token.getWord(),error);
			}
			returnval=VariableName.getAny(tm,error,this);
			token=tm.getToken();
		}
		// check Throw               
		if(token.getToknum()==RAISING) {
			while((token=tm.getToken()).getToknum()==USERNAME) {
				tm.ungetToken();
				throwingList.addItem(VariableName.getObject(tm,error,null,this));
			}
		}
		MyClass return_type = null;
		MyClass [] args_type = null;
		if (returnval != null) {
			return_type = returnval.getType ();
		} else {
			// With no return value, the signature returns void.
			return_type = MyClass.getInstance (void.class);
		}
		if (usingList != null) {
			args_type = new MyClass[usingList.getItemNum ()];
			int i=0;
			VariableName vn = usingList.getFirst ();
			// Each argument type comes from MethodProcedure.paramType. When that throws
			// ClassNotFoundException, slot i-1, already passed by the increment, is filled from
			// the name's own type.
			while (i < args_type.length) {
				try {
					args_type[i++] = MethodProcedure.paramType (vn.getVarDecl ());
				} catch (ClassNotFoundException e) {
					args_type[i - 1] = vn.getType ();
				}
				vn = usingList.getNext ();
			}
		}
		// Methods inside the FACTORY part are static.
		if (where == FACTORY) modifier |= Modifier.STATIC;
		// When another class is scanned for its methods, private methods are left out; they are
		// kept when a class scans itself.
		if (!parent.findingMethods || !Modifier.isPrivate (modifier) || parent.scanningSelf) {
			try {
				this.methods.addElement(new MyMethod(MyClass.getInstance(this,0), isInterface(), METHOD, return_type, args_type, modifier, throwingList, isDefault, varargsItem != null));
			} catch (NullPointerException e) {
				
			}
		}
	}

	@Override
	public Select getSelect(String filename) {
		// Any file name yields a new, empty Select.
		return new Select();
	}
	public String getFullClassName()
	{
		return parent.getFullClassName();
	}
	public boolean isInterface() {
		return parent.isInterface ();
	}
	boolean isInterfaceChild() {
		return false;
	}
}
