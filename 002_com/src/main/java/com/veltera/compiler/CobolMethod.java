/*
 * Parses one method definition out of the token stream, checks it against its enclosing class, and
 * generates Java source for it. start() reads the method header, environment, data, screen and
 * procedure parts in that order and then the closing marker, recovering from each part's errors by
 * skipping ahead. doCheck() then validates the parsed procedure, property accessors and overrides
 * against the superclass. doCode() emits the data declarations via writeData() and hands them to
 * the MethodProcedure for the method body. Lookups for selects, file descriptors, special names
 * and typedefs try this method's own scope before falling back to the parent.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ICobolMethod;
import com.veltera.interfaces.compiler.IDataSection;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.util.HashSet;

public class CobolMethod extends Pcc implements ICobolMethod {
	/**
	 * Both prefixes are joined to getUniqueId(), so each method gets its own generated data class
	 * name and instance name.
	 */
	static final String localDataPrefix = "data$";
	static final String localClassPrefix = "class$";
	static final String $This$ = "$This$";
	/**
	 * Per-method number from the parent, assigned lazily on the first getUniqueId() call and
	 * stable afterwards; 0 means not yet assigned.
	 */
	private int				progMethod;
	private EnvironmentDivision	environment;
	private Token				methodId;
	private String				externName;
	private boolean				override;
	private Invoke				superInvoke;

	/**
	 * Holds java.lang.reflect.Modifier bits: 1 public, 2 private, 4 protected, which is also how
	 * getVisDescr() maps them back to keywords.
	 */
	private int				visibility	= 1;

	private Token				firstToken;
	private Token				lastToken;

	private String				doc;
	private boolean				isFinalize;
	private boolean				isSet, isGet;
	private boolean				isDefault;
	private boolean				isStatic;


	public CobolMethod(Pcc parent) {
		super(parent);
		this.parent = parent;
		// parent must already be set, because the fixed variables are created against this method
		// and then registered as variables one by one.
		createFixedVars(false, this);
		for (VariableDeclaration var = (VariableDeclaration) fixedVars
				.getFirst(); var != null; var = (VariableDeclaration) fixedVars
				.getNext()) {

			loadVariable(var);
		}
	}
	/**
	 * @return Returns the isDefault.
	 */
	public boolean isDefault() {
		return isDefault;
	}
	/**
	 * @return Returns the isStatic.
	 */
	public boolean isStatic() {
		return isStatic;
	}

	boolean getSplitFlag() {
		return parent.getSplitFlag();
	}
	@Override
	public Token getFirstToken() {
		return firstToken;
	}

	@Override
	public Token getLastToken() {
		return lastToken;
	}
	boolean start() {

		// Becomes false on any recovered error, but parsing continues so later parts are still
		// read and reported.
		boolean retVal = true;
		try {
			// Try whole method
			Token token;
			try {
				methodId();
			} catch (GeneralErrorException e) {
				retVal = false;
				// Skipping stops at the first token that can begin a later part; each following
				// recovery list drops the parts already passed.
				tm.skipTill(new int[] { 457, 387, 704, 650, 421 });
			}
			try {
				token = tm.getToken();
				// An optional header: 457 followed by 409 and a terminator; a missing terminator
				// is reported but the token is pushed back so parsing continues.
				if (token.getToknum() == 457) {
					token = tm.getToken();
					if (token.getToknum() == 409) {
						if (tm.getToken().getToknum() != 10006) {
							error
									.print(188, 3, token,
											"'.'");
							tm.ungetToken();
						}
					} else
						throw new UnexpectedTokenException(token, error);
				} else {
					tm.ungetToken();
				}
				// Built even when the header is absent; the token read last is passed in, and the
				// pushed-back token is read again by the division itself.
				environment = new EnvironmentDivision(this, tm, error, token);
			} catch (GeneralErrorException e) {
				// on error skip to next division
				retVal = false;
				tm.skipTill(new int[] { 387, 704, 650, 421 });
			}
			try {
				token = tm.getToken();
				if (token.getToknum() == 387) {
					token = tm.getToken();
					if (token.getToknum() == 409) {
						if (tm.getToken().getToknum() != 10006) {
							error
									.print(188, 3, token,
											"'.'");
							tm.ungetToken();
						}
					} else
						throw new UnexpectedTokenException(token, error);
				} else {
					tm.ungetToken();
				}
				data = new DataDivision(this, tm, error, token);
			} catch (GeneralErrorException e) {
				retVal = false;
				tm.skipTill(new int[] { 704, 650, 421 });
			}
			try {
				// The checks run only after both divisions are parsed, global environment first,
				// then this method's, then the data.
				checkPost();
				if (gEnvironment != null)
					gEnvironment.check(this);
				if (environment != null)
					environment.check(this);
				if (data != null)
					data.check();
			} catch (GeneralErrorException e) {
				retVal = false;
			}

			// Screen Section
			token = tm.getToken();
			if (token.getToknum() == 704) {
				if (data != null) {
					try {
						data.scanScreenSection(token);
						// Screen variables are loaded after data.check(), and each gets its offset
						// computed from 0.
						loadVariablesScreenSec(); //also call calcOffset on variables
					} catch (GeneralErrorException e) {
						retVal = false;
						tm.skipTill(new int[] { 650, 421 });
					}
				}
			} else {
				tm.ungetToken();
			}

			token = tm.getToken();
			if (token.getToknum() == 650) {
				try {
					procedure = new MethodProcedure(this, tm, error,
						getVisDescr(), token);
					// Varargs items in the linkage section can only be checked once the procedure
					// has parsed its USING list.
					if (data != null && data.linkSec!=null)
						data.linkSec.checkVarargsItems();
				} catch (GeneralErrorException e) {
					retVal = false; // error
				}
			} else {
				tm.ungetToken();
			} 

			checkUsed();
			
			token=tm.getToken();
			// The end marker needs 421 then 583; a following name, if present, must match the word
			// given in the header or, for a literal, the external name.
			if (token.getToknum() == 421 && (token = tm.getToken()).getToknum() == 583) {
				Token nameToken = tm.getToken();
				if (nameToken.getToknum() == 10009) {
					//ok
					if (methodId==null || !methodId.getWord().equals(nameToken.getWord())){
						error.print(83, 3, nameToken,nameToken.getWord());
					}
				} else if (nameToken.getToknum() == 10001) {
					if (externName==null || !externName.equals(nameToken.getCode())){
						error.print(83, 3, nameToken,nameToken.getWord());
					}
				} else {
					tm.ungetToken();
				}
				//PERIOD
				Token periodToken = tm.getToken();
				if (periodToken.getToknum()!=10006) {
					error.print(188, 3, token,"'.'");
					tm.ungetToken();
				} else {
					token = periodToken;
				}
				// lastToken is the terminator when present, otherwise the 583 token.
				lastToken = token;
			}  else {
				retVal = false;
				error.print(31,4,token,"END METHOD./"+token.getWord());
			}
			// A method counts as finalize only when its name is "finalize" and its USING list is
			// empty, which then marks the class as user-finalized.
			isFinalize=("finalize".equals(getMethodName()) && procedure != null && 
					procedure.using.getItemNum() == 0);
			if (isFinalize) setUserDefinedFinalize(true);
		} catch (EndOfProgramException e3) {
			error.print(12, 4,tm.getLineNumber(),0, null, null, tm
					.getFileName());
			retVal = false;
		} catch (GeneralErrorException e2) {
			error.print(11, 4,tm.getLineNumber(),0, e2.toString(), null,
					tm.getFileName());
			retVal = false;
		}

		return retVal;
	}

	/**
	 * Reads the header up to its terminator and sets methodId, externName, visibility and the
	 * property, default, static and override flags. Throws on tokens that cannot start a header.
	 */
	private void methodId() throws GeneralErrorException, EndOfProgramException {
		Token token = tm.getToken();
		firstToken = token;
		boolean isInterface = getRoot().isInterface();
		Token idToken;
		// Tokens 520 and 521 introduce a form that needs 409 and a terminator before the
		// identifying token; otherwise the first token is itself the identifier.
		if (token.getToknum() != 521
				&& token.getToknum() != 520) {
			idToken = token;
		} else {
			token = tm.getToken();
			if (token.getToknum() != 409)
				throw new UnexpectedTokenException(token, error);
			if (tm.getToken().getToknum() != 10006) {
				error.print(188, 3, token, "'.'");
				tm.ungetToken();
			}
			idToken = tm.getToken();
		}

		if (idToken.getToknum() == 584) {
			if (tm.getToken().getToknum() != 10006) {
				error.print(188, 3, token, "'.'");
				tm.ungetToken();
			}
			doc = idToken.doc;
			token = tm.getToken();
			isSet = (token.getToknum() == 718);
			// isGet is only assigned when the token is not 718, so for a setter it stays false.
			if (!isSet && !(isGet = token.getWord().equals("GET"))) {
				if (token.getToknum() == 10009) {
					methodId = token;
					token = tm.getToken();
				} 
				if (token.getToknum() == 280)
					token = tm.getToken();
				// A literal name wins over a word name for externName; the word, or a copy of the
				// literal token, becomes methodId.
				if (token.getToknum() == 10001) {
					if (methodId == null) methodId=new Token(token);
					externName = isValidMethodName(token.getCode());
					if (externName == null)
						throw new GeneralErrorException(83,
								4, token, token.getCode(), error);
				} else {
					if (methodId==null)
						throw new UnexpectedTokenException(token, error);
					externName = isValidMethodName(methodId.getCode());
					if (externName == null)
						throw new GeneralErrorException(83, 4, methodId, methodId
								.getCode(), error);
					// Without a literal the token already read belongs to what follows, so it is
					// pushed back before the optional 544 and visibility tokens are read.
					tm.ungetToken();
				}
				token = tm.getToken();
				if (token.getToknum() == 544)
					token = tm.getToken();

				if (token.getToknum() == 658) {
					visibility = 1;
					token = tm.getToken();
				} else if (token.getToknum() == 648) {
					// Only the 658 visibility is accepted inside an interface; 648 and 657 are
					// rejected there.
					if (isInterface)
						throw new GeneralErrorException(246,
								4, token, token.getWord(), error);
					visibility = 2;
					token = tm.getToken();
				} else if (token.getToknum() == 657) {
					if (isInterface)
						throw new GeneralErrorException(246,
								4, token, token.getWord(), error);
					visibility = 4;
					token = tm.getToken();
				}
			} else {
				//PROPERTY 
				token = tm.getToken();
				if (token.getToknum() != 656)
					throw new ExpectedFoundException(token, error, "PROPERTY");
				// ok
				token = tm.getToken();
				if (token.getToknum() != 10009)
					throw new GeneralErrorException(17, 4,
							token, token.getWord(), error);
				// ok
				token.setWord((isSet?"set":"get")+token.getWord());
				externName = isValidMethodName(token.getCode());
				if (externName == null)
					throw new GeneralErrorException(83, 4, token, token
							.getCode(), error);
				methodId = token;
				visibility = 1;
				token = tm.getToken();
			}

			// CHECK
			if (isInterface && (this.isUnnamed() || this.isConstructor()))
				throw new GeneralErrorException(83, 4, methodId, methodId
						.getCode(), error);
			// Token 395 (default) is only accepted in a non-factory interface method, and the word
			// STATIC only in a factory interface method.
			if (token.getToknum() == 395) {
				if (!isInterface || parent.isFactory())
					throw new UnexpectedTokenException(token, error);
				isDefault = true;
				token = tm.getToken();
			} else if (token.getWord().equals("STATIC")) {
				if (!isInterface || !parent.isFactory())
					throw new UnexpectedTokenException(token, error);
				token = tm.getToken();
				isStatic = true;
			}
			
			if (token.getToknum() == 625) {
				override = true;
			} else
				tm.ungetToken();

			token = tm.getToken();
			if (token.getToknum() != 10006) {
				error.print(188, 3, token, "'.'");
				tm.ungetToken();
			}
			// In a factory part of an interface every method must be declared STATIC.
			if (parent.isFactory() && isInterface && !isStatic) {
				throw new GeneralErrorException(247, 4, methodId, null, error);
			}
		} else {
			throw new UnexpectedTokenException(token, error);
		}
	}

	/**
	 * @return Returns the isConstructor.
	 */
	public boolean isConstructor() {
		// A constructor is recognised purely by the external name "new".
		return "new".equals(externName);
	}

	/**
	 * return the MethodId as supposed to be in the class file
	 */
	public String getMethodName() {
		// Constructors map to the class name, so for a class Foo a method named "new" is reported
		// as Foo.
		if ("new".equals(externName))
			return parent.getClassName();
		else
			return externName;
	}

	public void loadProgVariable(VariableDeclaration var) {
		loadVariable(var);
	}
	protected void loadVariablesScreenSec() throws GeneralErrorException {
		if (data != null && data.screenSec != null) {
			VariableDeclaration var = (VariableDeclaration) data.screenSec.vars
					.getFirst();
			for (; var != null; var = (VariableDeclaration) data.screenSec.vars
					.getNext()) {
				loadVariable(var);
				var.calcOffset(this, 0);
			}
		}
	}	

	public boolean isVarArgs() {
		return procedure != null && procedure.usingVarargs != null;
	}


	/**
	 * Runs the block checks, then rules that need the full procedure: a procedure is required,
	 * constructors may not return a value, unnamed methods take no USING, RETURNING or RAISING,
	 * and named methods are matched against the superclass.
	 */
	protected void doCheck() throws GeneralErrorException {
		Block block;
		for (block = (Block) allBlocks.getFirst(); block != null; block = (Block) allBlocks
				.getNext()) {
			block.check();
		}
		if (data != null && data.screenSec != null)
			data.screenSec.check();
		if (procedure == null)
			throw new GeneralErrorException(73, 4, 0, 0,
					methodId.getWord(), tm.getFileName(), null, error);
		if (isConstructor() && procedure.returning != null)
			throw new GeneralErrorException(79, 4, 0, 0,
					methodId.getWord(), tm.getFileName(), null, error);
		MyClass parentClass;
		if (parent.getInheritsClass() != null) {
			try {
				parentClass = MyClass.getInstance(parent.getInheritsClass(), this);
			} catch (ClassNotFoundException e) {
				// If the inherited class cannot be loaded, Object is used, so override checks
				// still run against Object's methods.
				parentClass = MyClass.getInstance(Object.class);
			}
		} else
			parentClass = MyClass.getInstance(Object.class);
		if ("".equals(externName)) {
			if (procedure.using != null && !procedure.using.isEmpty())
				throw new GeneralErrorException(206,
						4, methodId, "USING", error);
			if (procedure.returning != null)
				throw new GeneralErrorException(206,
						4, methodId, "RETURNING", error);
			if (procedure.raising != null)
				throw new GeneralErrorException(206,
						4, methodId, "RAISING", error);
		} else if (!"new".equals(externName)) {
			if (isSet) {
				// A setter needs exactly one USING item and no RETURNING; that item is cloned into
				// the parent's working storage as tmp plus the external name, e.g. tmpsetColor.
				if (getProcedureDivision().getUsing().getItemNum()!=1)
					throw new GeneralErrorException(237, 4, methodId, "", error);
				if (getProcedureDivision().getReturning()!=null)
					throw new GeneralErrorException(238, 4, methodId, "", error);
				VariableDeclaration var=(VariableDeclaration)getProcedureDivision().getUsing().getFirst().getVarDecl().cloneVarDecl(
						"tmp"+externName,parent, 1);
				parent.getDataDivision().getWorkingStorageSection().getVariableDeclarationList().addItem(var);
			} else if (isGet) {
				// A getter takes no USING items and must return a value; its returning item is
				// cloned the same way.
				if (getProcedureDivision().getUsing().getItemNum()>0)
						throw new GeneralErrorException(239, 4, methodId, "", error);
				if (getProcedureDivision().getReturning()==null)
					throw new GeneralErrorException(240, 4, methodId, "", error);
				VariableDeclaration var=(VariableDeclaration)getProcedureDivision().getReturning().getVarDecl().cloneVarDecl(
						"tmp"+externName,parent,1);
				parent.getDataDivision().getWorkingStorageSection().getVariableDeclarationList().addItem(var);
			}
			// method
			MyMethod[] parentMethods = parentClass.getMethods(true);
			int i;
			// Scans the superclass methods from the last to the first and stops at the first one
			// with the same name, the same static-ness as this factory or instance method, and
			// equal parameter types in order.
			for (i = parentMethods.length - 1; i >= 0; i--) {
				if (externName.equals(parentMethods[i].getName())) {
					if (Modifier.isStatic(parentMethods[i].getModifiers()) == isFactory()) {
						MyClass[] pTypes = parentMethods[i].getParameterTypes();
						MyClass[] mTypes = getParameterTypes();
						if (pTypes.length != mTypes.length)
							continue;
						int j;
						for (j = pTypes.length - 1; j >= 0; j--) {
							if (!pTypes[j].equals(mTypes[j])) {
								break;
							}
						}
						// j below zero means every parameter type matched, so the loop exits with
						// i on the matching method.
						if (j < 0)
							break;
					}
				}
			}
			// With a match, equal return types only warn (level 2) when OVERRIDE is missing, while
			// a different return type is an error; without a match, OVERRIDE is an error.
			if (i >= 0) {
				if (getReturnType().equals(parentMethods[i].getReturnType())) {
					if (!override) {
						error.print(161, 2, methodId, "without OVERRIDE: "
								+ externName);
					}	
				} else {
					throw new GeneralErrorException(162, 4,
							methodId, externName, error);
				}
			} else {
				if (override) {
					throw new GeneralErrorException(161, 4,
							methodId, "that doesn't exist: "+externName, error);
				}
			}
		}

	}
	
	/**
	 * Generate the java code and write it in the operand parameter.
	 * @param out the output
	 * @exception GeneralErrorException 
	 */
	protected void doCode(PrintWriter out) throws GeneralErrorException {
		StringBuffer buffer= new StringBuffer();
		// writeData returns the number of split inner classes, or -1 when splitting is off, and
		// the procedure needs it to reach the generated data.
		int inner=writeData(buffer);
		out.print(((MethodProcedure)procedure).getCode(this,buffer.toString(),getUniqueId(),doc,inner));
	}
	
	public MyClass getReturnType() {
		return (procedure != null ? ((MethodProcedure)procedure).getReturnType() : null);
	}

	public MyClass[] getParameterTypes() {
		return (procedure != null ? ((MethodProcedure)procedure).getParameterTypes() : null);
	}
	
	/**
	 * Appends the fixed variables, data, environment and declaration code to sb. With splitting
	 * on, the data goes into a chain of inner classes, each extending the one before.
	 */
	private int writeData(StringBuffer sb) throws GeneralErrorException {
		int inner=-1;
		StringBuffer idxVars = new StringBuffer();
		StringBuffer declaration = new StringBuffer();
		boolean dbgInfo = parent.getOption("-d") != null;
		boolean dbgInfoExt = parent.getOption("-dx") != null;
		
		boolean splitFlag = getSplitFlag();	
		String prefix=getLocalDataClass();
		if (splitFlag) {
			inner=0;
			// The first inner class is written here, so after the header inner is 1 and data lines
			// start inside inner_0.
			sb.append(eol+"   public class "+prefix+"inner_"+inner);
	        if (dbgInfo)
	        	sb.append( " implements VelteraDebugger");
	        if (dbgInfoExt)
	        		sb.append( ", VelteraDebuggerExtension");
	        sb.append(" {"+eol);
			sb.append("   public "+prefix+"inner_"+inner+"() {}"+eol);
			inner++;
		} 
		for (VariableDeclaration var = (VariableDeclaration) fixedVars
		.getFirst(); var != null; var = (VariableDeclaration) fixedVars
		.getNext()) 			
			sb.append(var.getCode(declaration));
		
		
		if (data != null) {
			if (splitFlag) {
				int cc=0;
				StringBuffer outBuff=new StringBuffer();
				StringBuffer inners=new StringBuffer();
				outBuff.append(data.getCode(idxVars, inners, null));
				LineNumberReader lReader = new LineNumberReader(new StringReader(outBuff.toString()));
				String line=null;
				try {
					line=lReader.readLine();
				} catch (IOException e) { }
				
				// split the data code into chained inner classes of 30000 lines each
				while(line != null) {
					if (cc>0 && (cc % 30000)==0) {
						sb.append("   }"+eol);
						sb.append("   public class "+prefix+"inner_"+inner);
						sb.append(" extends "+prefix+"inner_"+(inner-1));
						if (dbgInfo)
				        	sb.append( " implements VelteraDebugger");
				        if (dbgInfoExt)
				        		sb.append( ", VelteraDebuggerExtension");
				        sb.append(" {"+eol);
						sb.append("   public "+prefix+"inner_"+inner+"() {}"+eol);
						inner++;
					}
					
					sb.append(line+eol);					
					try {
						line=lReader.readLine();
					} catch (IOException e) { }	
					cc++;			
				}
				// Nested class code collected by data.getCode is placed after all the lines,
				// inside the last inner class before it is closed.
				sb.append(inners);
				sb.append("   }"+eol);
			} else {
				sb.append(data.getCode(idxVars, null));
			}
		}

		if (environment!=null) sb.append(environment.getCode(idxVars));
		
		StringWriter sw;
		PrintWriter pw=new PrintWriter(sw=new StringWriter());
		// idxVars and declaration were filled by the getCode calls above, so this must come last;
		// with splitting it returns the updated inner count.
		if (splitFlag) inner=writeDeclaration(pw, idxVars, declaration,false,inner,prefix+"inner_",dbgInfo,dbgInfoExt);
		else writeDeclaration(pw, idxVars, declaration,false,-1,null,dbgInfo,dbgInfoExt);
		
		sb.append(sw.toString());
		return inner;
	}
	
	
	protected void setSuperInvoke(Invoke superInvoke) {
		this.superInvoke = superInvoke;
	}

	protected Invoke getSuperInvoke() {
		return superInvoke;
	}

	/**
	 * The first call fixes progMethod, so an external name foo with number 3 gives foo$3, the data
	 * class class$foo$3 and the variable prefix data$foo$3.
	 */
	String getUniqueId() {
		if (progMethod==0) progMethod=parent.getNewProgClass(); 
		return externName + '$' + progMethod;
	}
	protected String getParaPrefix() {
		// For foo$3 the paragraph prefix is foo$3$$.
		return getUniqueId()+'$'+'$';
	}	
	
	protected  String getLocalDataClass(){
		return localClassPrefix+getUniqueId();
	}
	
	protected String getLocalDataName(){
		return localDataPrefix+getUniqueId();
	}
	
	protected String getVarPrefix() {
		return getLocalDataName()+'.';
	}
	
    protected boolean isFactory() {
        return parent.isFactory();
    }

	public String getClassName() {
		return parent.getClassName();
	}

	public String getFullClassName() {
		return parent.getFullClassName();
	}
	
	public String getInheritsClass() {
		return parent.getInheritsClass();
	}

	public String[] getImplementsClass() {
		return parent.getImplementsClass();
    }
	
	public boolean isThisClass(String className) {
		return parent.isThisClass(className);
	} 
	/* (non-Javadoc)
	 * @see com.veltera.compiler.Pcc#existsClass(java.lang.String)
	 */
	public MyClass existsClass(String className)
			throws ClassNotFoundException {
		return parent.existsClass(className);
	}
    public int getModifiers() {
    	// Factory methods add Modifier.STATIC, so a public factory method gives 1 | 8 = 9.
    	int modifiers=visibility;
    	if (isFactory()) modifiers|=Modifier.STATIC;
    	return modifiers;
    }
    public String toString() {
		return getMethodName();
	}	
	/* (non-Javadoc)
	 * @see com.veltera.compiler.Pcc#getSpecialNamesClass(java.lang.String)
	 */
	public SpecialNamesClass getSpecialNamesClass(String classCond) {
		// Special names defined by this method shadow the parent's.
		SpecialNamesClass ret=super.getSpecialNamesClass(classCond);
		if (ret==null)
			ret=parent.getSpecialNamesClass(classCond);
		return ret;
	}
	/**
	 * Combines this method's selects first and the parent's after; returns null when neither has
	 * any.
	 */
	public SelectList getSelectList() {
		SelectList vl=null;
		if (environment!=null) {
			SelectList lst=environment.getSelects();
			if (lst!=null) {
				vl=new SelectList();
				vl.addList(lst);
			}
		}
		SelectList pvl=parent.getSelectList();
		if (pvl!=null) {
		    if (vl==null) vl=new SelectList();
			vl.addList(pvl);
		}
		return vl;
	}		
	/* (non-Javadoc)
	 * @see com.veltera.compiler.Pcc#getSelect(java.lang.String)
	 */
	public Select getSelect(String name) {
		Select select;
		if (environment != null) {
			SelectList list = environment.getSelects();
			if (list != null) {
				for (select = (Select)list.getFirst(); 
				select != null; select = (Select)list.getNext()) {
					// A select matches when its file name word equals name exactly; if none
					// matches here, the parent is searched.
					if (name.equals(select.fileName.getWord()))
						return select;
				}
			}
		}
		return parent.getSelect(name);
	}
	public FileDescriptor getFdByRecord(VariableDeclaration recVarDecl) {
		FileDescriptor fdVarDecl = super.getFdByRecord(recVarDecl);
		return (fdVarDecl == null) ? 
			parent.getFdByRecord(recVarDecl) : fdVarDecl;
	}

	/**
	 * Compares the method name and the parameter types position by position; the return type is
	 * not compared.
	 */
	public boolean hasSameSignature(CobolMethod method) {
		if (getMethodName().equals(method.getMethodName())){
			MyClass[] p1=getParameterTypes();
			MyClass[] p2=method.getParameterTypes();
			if (p1.length==p2.length) {
				int j;
				for (j = 0; j < p2.length; j++) {
					if (!p1[j].equals(p2[j]))
						return false;
				}
				return true;
			}
		}
		return false;
	}
	
	boolean isUnnamed() {
		return "".equals(externName);
	}
	/**
	 * Builds the external name plus the linkage item type names, e.g. foo with items of types A
	 * and B gives foo(A,B); with no linkage items it is just foo.
	 */
	public String getMethodDesc() {
		StringBuffer sb=new StringBuffer();
		sb.append(externName);
		DataDivision dataDiv;
		LinkageSection link;
		VariableDeclarationList list;
		if ((dataDiv=getDataDivision())!=null && 
            (link=dataDiv.getLinkageSection())!=null &&
            (list=link.getVariableDeclarationList()).getItemNum()>0) {
			sb.append("(");
			VariableDeclaration curr=(VariableDeclaration)list.getFirst();
			sb.append(curr.getTypeName());
			for (curr=(VariableDeclaration)list.getNext();
				curr!=null;curr=(VariableDeclaration)list.getNext()) {
				sb.append(","); sb.append(curr.getTypeName());
			}				
			sb.append(")");
		}
		return sb.toString();
	}

	public boolean isFinalize() {
		return isFinalize;
	}
	
	public boolean isSet() {
		return isSet;
	}
	public boolean isGet() {
		return isGet;
	}	
	

	private String getVisDescr() {
		switch (visibility) {
		case 4:
			return "protected";
		case 2:
			return "private";
		default:
			return "public";
		}
	}
	
	/**
	 * A set, so adding the same finally code twice keeps one copy; toString joins the entries in
	 * the set's own iteration order, which HashSet does not define.
	 */
	private final HashSet finallyCode = new HashSet() {
		public String toString() {
			StringBuffer sb= new StringBuffer();
			Object[] objs = toArray();
			for (int i = 0; i < objs.length; i++) {
				sb.append(objs[i].toString());
			}
			return sb.toString();
		}
	};
	
	boolean hasFinallyCode() {
		return finallyCode.size() > 0;
	}
	void addFinallyCode(String fc) {
		finallyCode.add(fc);
	}
	String getFinallyCode() {
		return finallyCode.toString();
	}
	/**
	 * @param out
	 * @param linelen
	 */
	void printConstants(PrintWriter out, int[] linelen) {
		DataDivision dataDiv;
		if ((dataDiv=getDataDivision())!=null){
			IDataSection[] secs = {
				dataDiv.getWorkingStorageSection(),
				dataDiv.getLocalStorageSection(),
				dataDiv.getThreadLocalStorageSection(),
				dataDiv.getLinkageSection() };
			for (int i=0; i<secs.length;i++) {
				if (secs[i]!=null) {
					VariableDeclarationList vl = (VariableDeclarationList) secs[i]
																				 .getVariableDeclarationList();
					VariableDeclaration vd = (VariableDeclaration) vl.getFirst();
					while (vd != null) {
						printConstants(vd,out,linelen);
						vd = (VariableDeclaration) vl.getNext();
					}
				}
			}
		}
	}

	/**
	 * @param out
	 * @param linelen
	 */
	static void printConstants(VariableDeclaration vd,PrintWriter out, int[] linelen) {
		// Only level-78 entries are printed; any other entry is walked recursively through its
		// children.
		if (vd.getLevel()==78) {
			StringBuffer sb= new StringBuffer();
			sb.append(vd.getName());
			sb.append(",");
			String val;
			val=vd.getValue(false);
			// For a literal value token the first and last characters are stripped before
			// encoding.
			if (vd.getValueToken().getToknum()==10001)
				val=val.substring(1,val.length()-1);
			
			char[] ca = val.toCharArray();
			// Each character becomes its hex code, padded to at least two digits, so a constant X
			// with value AB is written as X,4142; .
			for (int i = 0; i < ca.length; i++) {
				String rr=Integer.toHexString(ca[i]);
				if (rr.length()==1) sb.append("0");
				sb.append(rr);
			}
			sb.append(";");
			// linelen[0] holds the length of the current output line. If adding this entry passes
			// 65000, the string is closed and continued with an append call: from 64998 with a
			// 7-character entry, 2 characters go before the break, 5 after, and the length
			// restarts at 5.
			int plen=linelen[0]+sb.length()-65000;
			if (plen>0){
				out.print(sb.substring(0,sb.length()-plen));
				out.print("\").append(\"");
				out.print(sb.substring(sb.length()-plen));
				linelen[0]=plen;
			} else {					
				out.print(sb);
				linelen[0]+=sb.length();
			}
		} else {
			VariableDeclarationList vl=vd.getChildren();
			VariableDeclaration vd2= (VariableDeclaration)vl.getFirst();
			while(vd2!=null){
				printConstants(vd2,out,linelen);
				vd2=(VariableDeclaration)vl.getNext();
			}
		}
	}
	
	/**
	 * Searches this method, then the parent, and for instance methods finally the factory part of
	 * the parent's parent.
	 */
	VariableDeclaration getTypedefVar(String name) {
		VariableDeclaration ret=super.getTypedefVar(name);
		
		if (ret==null) {
			ret=parent.getTypedefVar(name);
			if (ret==null && !isFactory()) {
				CobolClass f=parent.parent.getFactoryPart();
				if (f!=null)
					ret=f.getTypedefVar(name);
			}
		}
		return ret;
	}
}
