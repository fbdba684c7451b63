/*
 * Compiles one COBOL program unit into a Java (or SQLJ) source class. The constructor registers
 * the fixed variables with the parent Pcc. start() then parses the data, screen and procedure
 * divisions, runs the semantic checks, normalizes the class name and, if no blocking errors
 * remain, asks the phases object to generate source, which leads to doCode(). doCode() opens
 * progFile and writes the header, storage classes, data, environment, declarations, procedure
 * code, literals and trailer, in that order. Class name, program name, variable loading, checkPost
 * and checkUsed are delegated to the parent. With the split flag set, data and procedure code are
 * spread over a chain of inner_N classes that the outer class forwards to.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Holds the divisions of one program; identification and environment come from the caller, while
 * data and procedure are filled in by start().
 */
public class CobolProgram extends Pcc {
	IdentificationDivision identification;
	EnvironmentDivision environment;
	/**
	 * Open only during doCode(): it is created there, written to by writeHeader, writeData,
	 * writeEnvironment and writeProcedure, and closed at the end of doCode(), so those helpers
	 * cannot be used on their own.
	 */
	PrintWriter progFile;
	/**
	 * Set at most once through setAtProgramStart; when present, writeHeader emits a constructor
	 * that runs these declaratives.
	 */
	private Use atProgramStart;
	/**
	 * Set at most once through setAtProgramEnd; when present, writeHeader wraps the finalize code
	 * so these declaratives run first, guarded by a generated flag.
	 */
	private Use atProgramEnd;
	/**
	 * Counted up by addOnStatement; if it is above zero, writeHeader declares an int array of
	 * exactly this size.
	 */
	int onCount;

	/**
	 * Name of the generated field that holds an instance of the last inner class; the outer
	 * class's call, perform and related methods forward to it.
	 */
	public static final String PROGRAM_FIELD_NAME = "$$theProgram$$";
	
	/**
	 * Each fixed variable created here is loaded into the parent, so lookups that go through the
	 * parent can find it.
	 */
	public CobolProgram(Pcc parent,IdentificationDivision id,EnvironmentDivision env) {
		super(parent);

		this.parent=parent;
		this.identification=id;
		this.environment=env;

		createFixedVars(true,this.parent);
		for(VariableDeclaration vd=fixedVars.getFirst();vd!=null;vd=fixedVars.getNext()) {
			this.parent.loadVariable(vd);
		}
	}
	
	/**
	 * Pre-increment makes the result 1-based: the first ON statement gets 1, the second 2, and
	 * onCount ends at the total.
	 */
	int addOnStatement() { return ++onCount; }

	boolean getSplitFlag() {
		return parent.getSplitFlag();
	}

	/**
	 * Shorthand for a full run that also produces program output.
	 */
	boolean start() {
		return start(true);
	}
	
	/**
	 * The Impl variants run Pcc's own logic, while the overrides below send the plain call to the
	 * parent instead.
	 */
	protected void checkPostImpl() throws GeneralErrorException { super.checkPost(); }
	protected void checkPost() throws GeneralErrorException { parent.checkPost(); }
    
    /**
     * Both getAny and getAnyImpl go straight to the six-argument Pcc lookup with no extra options,
     * so their results are the same.
     */
    VariableDeclaration getAny(VariableName variableName,boolean allowSectionName,
							   boolean generate, VariableDeclaration bas,boolean repOd)
		throws GeneralErrorException {
    	return super.getAny(variableName,allowSectionName,generate,bas,repOd,GetVarOpts.NO_OPTS);
    }

    VariableDeclaration getAnyImpl(VariableName variableName,boolean allowSectionName,
    							   boolean generate, VariableDeclaration bas,boolean repOd)
		throws GeneralErrorException {
    	return super.getAny(variableName,allowSectionName,generate,bas,repOd,GetVarOpts.NO_OPTS);
    }

	/**
	 * Same split as checkPost: checkUsedImpl runs Pcc's check, and checkUsed hands the call to the
	 * parent.
	 */
	protected void checkUsedImpl() { super.checkUsed(); }
	protected void checkUsed() { parent.checkUsed(); }
	
	/**
	 * Returns true only if no parse or check step failed; each step catches its own error and
	 * skips ahead to a recovery token, so later sections are still parsed and more errors get
	 * reported in one run.
	 */
	boolean start(boolean doProgOutput) {
		boolean result=true;
		try {
			try {
				Token t=tm.getToken();
				// Optional opening pair of tokens: when the first token is 387 the next must be
				// 409, otherwise parsing of this section aborts; a missing 10006 is reported as
				// error 188 citing '.' and the token is pushed back rather than consumed.
				if(t.getToknum()==387) {
					t=tm.getToken();
					if(t.getToknum()!=409) {
						throw new UnexpectedTokenException(t,error);
					}
					if(tm.getToken().getToknum()!=10006) {
						error.print(188,3,t,"'.'");
						tm.ungetToken();
					}
				} else {
					tm.ungetToken();
				}

				// t is the last token read, which is the pushed-back first token when the optional
				// pair was absent.
				data=new DataDivision(this,tm,error,t);
			} catch(GeneralErrorException gEE) {
				result=false;
				// Recovery: skip to token 650 (the token later expected as PROCEDURE) or 704 (the
				// screen-section token) so the following steps can resume.
				tm.skipTill(new int[] {650,704});
			}

			// These checks run even after a data-division failure, which can surface further
			// diagnostics.
			checkPost();

			if(environment!=null) {
				environment.check(this);
			}

			if(data!=null) {
				data.check();
			}

			Token t=tm.getToken();
			// The screen section is parsed only if a data division exists; its variables are then
			// loaded into the parent and given offsets.
			if(t.getToknum()==704) {
				if(data!=null) {
					try {
						data.scanScreenSection(t);
						loadVariablesScreenSec();
					} catch(GeneralErrorException gEE) {
						result=false;
						tm.skipTill(new int[] {650});
					}
				}
			} else {
				tm.ungetToken();
			}

			// savedp holds the PROCEDURE token given to ProcedureDivision; on a mismatch, tokens
			// are skipped to the next 650 and that token is used instead.
			Token savedp=null;
			try {
				t=tm.getToken();
				savedp=t;
				if(t.getToknum()!=650) {
					throw new ExpectedFoundException(t,error,"PROCEDURE");
				}
			} catch(GeneralErrorException gEE) {
				result=false;
				tm.skipTill(new int[] {650});
				savedp=tm.getToken();
			}

			try {
				// Once any severity-4 error has been counted, further errors are ignored while the
				// procedure division is parsed.
				if(error.getErrorCount(4) > 0){
					error.ignoreFurtherErrors();
				}
				procedure=new ProcedureDivision(this,tm,error,savedp);
				// Varargs items in the linkage section can only be checked after the procedure
				// division exists.
				if(data!=null && data.linkSec!=null) {
					data.linkSec.checkVarargsItems();
				}
			} catch(GeneralErrorException gEE) {
				result=false;
			}

			// controlla se tutto ok (variabili non dichiarate, ecc)
			checkUsed();

		} catch(EndOfProgramException e) {
			// Running out of source is reported as error 12 at the current line, and the method
			// returns false with no output generated.
			error.print(12,4,tm.getLineNumber(),0,null,null,tm.getFileName());
			error.printEndMessage();
			return false;
		} catch(GeneralErrorException gEE) {
			return false;
		}

		//controlla che possiamo andare avanti (tutte le variabili levelid sono state create, ecc...)
		try {
			// Both flags are computed before doCheck and before any code generation that might
			// read them.
			serviceBridgeActivated = isServiceBridgeActivated();
			easydbActivated = isEasyDBActivated();
			
			if(procedure!=null) {
				doCheck();
			}
		} catch(GeneralErrorException gEE) {
			result=false; // non faccio la return perche' voglio che faccia il printMessages
		}

		// Example: outName "pay-roll" becomes "PAY_ROLL"; a program-id whose name differs beyond
		// case gives warning 42, and a name such as "1ST-PGM" becomes "$1ST_PGM".
		if(doProgOutput) {
			try {
				setClassName(outName);

				String className = getClassName().replace('-', '_').toUpperCase(Locale.US);
				if((identification!=null) &&
						(identification.getProgramId()!=null)) {					
					if(!className.equalsIgnoreCase(identification.getProgramName()))
						error.print(42, 2, identification.getProgramId(), identification.getProgramName());
				}
				// in java i nomi delle classi possono iniziare da una lettera o dal carattere '_' o '$',
				// non puo' iniziare da un numero; pertanto se il nome inizia da un un altro carattere
				// antepongo il carattere '$'
				if(!Character.isJavaIdentifierStart(className.charAt(0)))
					className = '$' + className;

				// The prefixed name is stored before checkClassName runs and stored again after
				// it.
				setClassName(className);
				// ora controllo
				checkClassName(className);

				setClassName(className);
			} catch(GeneralErrorException gEE) {
				result=false;
			}

			// Generation runs only when printEndMessage returns false; otherwise the result is
			// false. If generation itself fails, false is returned at once.
			if(!error.printEndMessage()) {
				try {
					getPhases().generateSourceCode(this);
				}catch(GeneralErrorException gEE){
					return false;
				}
			} else {
				result=false;
			}
		}

		return result;
	}

	// visto che in java i nomi delle classi nno possono iniziare da un numero
	protected String getCobolProgramName()
	{
		// Same normalization as in start(), but applied to outName only: "9-ab" gives "9_AB" and
		// then "$9_AB".
		String cpn = outName.replace('-', '_').toUpperCase(Locale.US);
		if(!Character.isJavaIdentifierStart(cpn.charAt(0)))
			cpn = '$' + cpn;
		return cpn;
	}
	
	/**
	 * loadVariableImpl uses Pcc's own storage, while the public loadVariable forwards to the
	 * parent, so variables loaded through this object end up in the parent.
	 */
	protected final void loadVariableImpl(VariableDeclaration vd) { super.loadVariable(vd); }
	public void loadVariable(VariableDeclaration vd) { parent.loadVariable(vd); }

	/**
	 * Each screen-section variable is loaded into the parent and gets its offset computed from
	 * base 0.
	 */
	protected void loadVariablesScreenSec() throws GeneralErrorException {
		if((data!=null) && (data.screenSec!=null)) {
			for(VariableDeclaration vd=data.screenSec.vars.getFirst();
					vd!=null;
					vd=data.screenSec.vars.getNext())	{
				parent.loadVariable(vd);
				vd.calcOffset(this,0);
			}
		}
	}

	/**
	 * Null when there is no environment division; otherwise whatever list the environment division
	 * returns.
	 */
	public SelectList getSelectList() {
		SelectList selectList;
		if(environment!=null) {
			selectList=environment.getSelects();
		} else {
			selectList=null;
		}
		return selectList;
	}

	/**
	 * Linear search using an exact, case-sensitive String.equals on the select's file-name word;
	 * returns null when nothing matches or no selects exist.
	 */
	public Select getSelect(String fileName) {
		SelectList selectList;
		Select sl=null;
		if(environment!=null) {
			// cerca in select
			selectList=environment.getSelects();
			if(selectList!=null) {
				sl=selectList.getFirst();
				while(sl!=null && !fileName.equals(sl.fileName.getWord())) {
					sl=selectList.getNext();
				}
			}
		}
		return sl;
	}

	/**
	 * At most one select may have LINAGE: the first one found is returned, and a second one raises
	 * error 36 at closeToken; null is returned when there is none.
	 */
	public Select getLinageSelect(Token closeToken,Errors errors) throws GeneralErrorException {
		Select lcSelect = null;
		SelectList selectList;
		Select sl;

		if(environment!=null) {
			// cerca in select
			selectList=environment.getSelects();
			if(selectList!=null) {
				sl=selectList.getFirst();
				while(sl!=null) {
					if(sl.hasLinage()) {
						if (lcSelect==null) {
							lcSelect=sl;
						}else{
							throw new GeneralErrorException(36,4,closeToken,closeToken.getWord(),errors);
						}
					}
					sl=selectList.getNext();
				}
			}
		}

		return lcSelect;
	}

	/**
	 * Null if any link in the chain is missing: environment division, configuration section or
	 * special names.
	 */
	public Alphabet[] getAlphabets() {
		SpecialNames sn;
		EnvironmentDivision environmentDivision=getEnvironmentDivision();
		ConfigurationSection nc;
		if((environmentDivision==null) ||
				((nc=environmentDivision.getConfigurationSection())==null) ||
				((sn=nc.getSpecialNames())==null)) {
			return null;
		}
		return sn.getAlphabets();
	}

	/**
	 * Same null chain as getAlphabets; the alphabet is looked up by the given token.
	 */
	public Alphabet getAlphabet(Token token) {
		SpecialNames sn;
		EnvironmentDivision environmentDivision=getEnvironmentDivision();
		ConfigurationSection nc;
		if((environmentDivision==null) ||
				((nc=environmentDivision.getConfigurationSection())==null) ||
				((sn=nc.getSpecialNames())==null)) {
			return null;
		}
		return sn.getAlphabet(token);
	}

	/**
	 * Null when there is no configuration section, no program collating sequence token or no
	 * special names; otherwise the alphabet named by that token.
	 */
	public Alphabet getProgramCollatingSeq() {
		SpecialNames sn;
		EnvironmentDivision environmentDivision=getEnvironmentDivision();
		ConfigurationSection nc;
		if((environmentDivision==null) ||
				((nc=environmentDivision.getConfigurationSection())==null)) {
			return null;
		}
		Token pcs=nc.getProgramCollatingSeq();
		if((pcs==null) ||
			((sn=nc.getSpecialNames())==null)) {
			return null;
		}
		return sn.getAlphabet(pcs);
	}

	public VariableDeclaration getObjectReference(VariableName variableName)
			throws GeneralErrorException {
		// A null lookup result is returned unchanged; a variable that exists but is not an object
		// reference raises error 75 with the variable's name.
		VariableDeclaration var=getAny(variableName,true);
		if((var!=null) && (!var.isObjectReference())) {
			throw new GeneralErrorException(75,4,
					variableName.getNameToken(),
					variableName.getNameToken().getWord(),error);
		}		
		return var;
	}
	
	/**
	 * Screen checks run before each block's check; error 73 is raised if no procedure division was
	 * built.
	 */
	protected void doCheck() throws GeneralErrorException {
		// cerca se <sequential> o <line sequential> creare file in scrittura oppure no
		getOutddProperty(true);

		// controllo StringVar,DecimalVdeclaration e associated/reference modification '(:' ':)'
		if((data!=null)&&(data.screenSec!=null)) {
			data.screenSec.check();
		}
		
		Block block=allBlocks.getFirst();
		while(block!=null) {
			block.check();
			block=allBlocks.getNext();
		}

		if(procedure==null) {
			throw new GeneralErrorException(73,4,0,0,getClassName(),tm.getFileName(),null,error);
		}

	}

	/**
	 * Produces only a comment line naming the runtime class, followed by eol.
	 */
	public String getCode() {
		StringBuffer ret=new StringBuffer();

		ret.append("/* class = ["+this.getClass().getName()+"] */"+eol);

		return ret.toString();
	}

	/**
	 * Expects start() to have built the divisions and set the class name. Writes the whole output
	 * file in a fixed order, because inner classes opened in one helper are closed in another.
	 */
	public final void doCode() throws GeneralErrorException {
		String ddp="";
		int numInner=0,localInner=-1;
		StringBuffer seriValue=new StringBuffer(),seriState=new StringBuffer();

		// dichiara classe
		try {
			// If activation fails with ExceptionInInitializerError, writeClassEEA is called and
			// activation is retried with a shorter argument.
			Config.waitForActivation(5);
		} catch (ExceptionInInitializerError  cnfe) {
			writeClassEEA();
			// riprova
			Config.waitForActivation(1);
		}

		try {
			// The -sqlj option switches the extension to .sqlj; the file goes under outDir, and an
			// IOException becomes error 39.
			if(getOption("-sqlj")!=null) {
				setProgName(outDir+getClassName()+".sqlj");
			} else {
				setProgName(outDir+getClassName()+".java");
			}
			progFile=PreProcessor.newPrintWriter(getProgName());
		} catch(IOException ioE) {
			throw new GeneralErrorException(39,4,0,0,getClassName(),tm.getFileName(),ioE,error);
		}
		writeHeader();

		boolean debug=getOption("-d")!=null;
		boolean debugExt=getOption("-dx")!=null;

		// scrive classe locale con items in local storage
		if(data!=null) {
			// Local storage becomes a nested static class: data.getCode returns the field
			// declarations, sbAlloc fills its constructor body and sbCode is placed after it.
			if(data.lsSec!=null) {
				progFile.println("   private static class _my_loc_stg_ {");
				StringBuffer sbAlloc = new StringBuffer();
				StringBuffer sbCode = new StringBuffer();
				progFile.print(data.getCode(sbAlloc,sbCode,"LS"));
				progFile.println("      _my_loc_stg_() {");
				progFile.print(sbAlloc);
				progFile.println("      }");
				progFile.print(sbCode);
				progFile.println("   }");
				progFile.println("   public static Object s_newLocalStorage() { return new _my_loc_stg_(); }");
				progFile.println("   public Object newLocalStorage() { return s_newLocalStorage(); }");
			}
			// Thread-local storage keeps a reference to the owning program. When the file section
			// has thread-local files, a finalize method calls finalize on the select of each
			// thread-local descriptor.
			if(data.tlsSec!=null) {
				progFile.println("   private static class _my_thloc_stg_ {");
				StringBuffer sbAlloc = new StringBuffer();
				StringBuffer sbCode = new StringBuffer();
				progFile.print(data.getCode(sbAlloc,sbCode,"TLS"));
				progFile.println("      _my_thloc_stg_("+getClassName()+" $parent$) {");
				progFile.print(sbAlloc);
				progFile.println("      }");
				progFile.print(sbCode);
				if (data.fileSec!=null && data.fileSec.hasThreadLocal()) {
					//   scrive N righe di chiusura; altrimenti non ci e' modo di 
					// abbinare le close corrette ai file corretti...
					progFile.println("      @SuppressWarnings(\"deprecation\")");
					progFile.println("      public void finalize() {");
					FileDescriptorList fdl = data.fileSec.getFileDescriptorList();
					FileDescriptor fd = fdl.getFirst();
					while (fd!=null) {
						if (fd.threadLocal && fd.getSelect()!=null)
							progFile.println("         "+fd.getSelect().getBaseName()+".finalize();");
						fd = fdl.getNext();
					}
					progFile.println("      }");
				}
				progFile.println("   }");
				progFile.println("   public static String s_threadLocalStorageName() { return "+getClassName()+".class.getName(); }");
				progFile.println("   public Object newThreadLocalStorage() { return new _my_thloc_stg_(this); }");
				progFile.print("   public static Object s_newThreadLocalStorage() { return new ");
				// With thread-local files, a fresh program instance supplies the storage so the
				// finalize code has an owner; otherwise the storage gets a null parent.
				if (data!=null && data.fileSec!=null && data.fileSec.hasThreadLocal())
					progFile.print(getClassName()+"().newThreadLocalStorage()");
				else
					progFile.print("_my_thloc_stg_(null)");
				progFile.println("; }");
				progFile.println("   public String threadLocalStorageName() { return s_threadLocalStorageName(); }");
			}
		}

		// Opens inner_0; numInner becomes 1 while localInner keeps 0 for the constructor's name.
		// This class stays open until it is closed after writeEnvironment.
		if(getSplitFlag()) {
			localInner=numInner;
			progFile.print("   public class inner_"+(numInner++));
			if(debug) progFile.print(" implements VelteraDebugger");
			if(debugExt) progFile.print(", VelteraDebuggerExtension");
			progFile.println(" {");
			progFile.println("   public inner_"+localInner+"() {}");
		}

		// writeData may open more inner classes and returns the updated count.
		numInner=writeData(seriValue,seriState,numInner,debug,debugExt);

		// caricamento risorse
		writeResources(progFile,false);
		// dichiara eventuali costanti letterali stringa
		ddp=tm.declareAllLiterals(false);
		// Literal declarations are printed only when there is at least one.
		if(ddp.length()>0) progFile.println(ddp);

		// Passing null for seriState makes writeEnvironment print straight to progFile.
		writeEnvironment(seriValue,null);

		// Closes the last inner class left open by writeData or by the split block above.
		if(getSplitFlag()) {
			if(getSNEventObject()!=null || getSNEventSource()!=null) {
				// se aggiungo l'oggetto lo faccio sempre come ultimo item (cosi' lo trovo sempre)
				writeBeanCode(progFile);
			}
			// ho chiuso l'aliquota capsulata
			progFile.println("   }");
		}

		writeAlterTargets(progFile);

		numInner=writeDeclaration(progFile,seriValue,seriState,isFactory(),
				getSplitFlag() ? numInner : -1,
				getSplitFlag() ? "inner_" : null,debug,debugExt);

		// procedure
		numInner=writeProcedure(getSplitFlag() ? numInner : -1);

		// Example: if numInner is 3 after the procedure is written, the outer class holds a field
		// of type inner_2 and forwards to it.
		if(numInner>0) {
			progFile.println("   private inner_"+(numInner-1)+" "+PROGRAM_FIELD_NAME+" = new inner_"+(numInner-1)+"();");
			progFile.println("   public Object call (Object[] arg) {");
			progFile.println("      return "+PROGRAM_FIELD_NAME+".call(arg);");
			progFile.println("   }");
			progFile.println("   public void perform (int begin, int end) {");
			progFile.println("      "+PROGRAM_FIELD_NAME+".perform(begin, end);");
			progFile.println("   }");
			// The declaratives forwarder is emitted only when the procedure has declaratives
			// items.
			if(procedure.dList.getItemNum()>0) {
				progFile.println("   public void declaratives (int begin, int end) throws GotoException {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".declaratives(begin, end);");
				progFile.println("   }");
			}
			// The entry-point forwarders match the WithEntryPoints interface that writeHeader
			// chose when entry points exist.
			if(entryPoints.size()>0) {
				progFile.println("   public Object call (int entrypoint, Object[] arg) {");
				progFile.println("      return "+PROGRAM_FIELD_NAME+".call(entrypoint, arg);");
				progFile.println("   }");
				progFile.println("   public String[] getEntryPoints() {");
				progFile.println("      return "+PROGRAM_FIELD_NAME+".getEntryPoints();");
				progFile.println("   }");
			}
			if(getSNEventObject()!=null || getSNEventSource()!=null) {
				progFile.println("   public void setEventObject(EventObject eo) {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".setEventObject(eo);");
				progFile.println("   }");
				progFile.println("   public EventObject getEventObject() {");
				progFile.println("      return "+PROGRAM_FIELD_NAME+".getEventObject();");
				progFile.println("   }");
				progFile.println("   public void setEventSource(CobolGUIJavaBean jb) {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".setEventSource(jb);");
				progFile.println("   }");
				progFile.println("   public CobolGUIJavaBean getEventSource() {");
				progFile.println("      return "+PROGRAM_FIELD_NAME+".getEventSource();");
				progFile.println("   }");
			}
			boolean pt2Flag=getOption("-pt2")!=null;
			// Either -pt0 or -pt2 adds package-private perform/exit variants that take an id; the
			// dexit variant appears only with declaratives.
			if(getOption("-pt0")!=null || pt2Flag) {
				progFile.println("   void perform (int begin,int end,int id) {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".perform(begin,end,id);");
				progFile.println("   }");
				progFile.println("   void exit (int id) {");
				progFile.println("      "+PROGRAM_FIELD_NAME+".exit(id);");
				progFile.println("   }");
				if(procedure.dList.getItemNum()>0) {
					progFile.println("   void declaratives (int begin,int end,int id) throws GotoException {");
					progFile.println("      "+PROGRAM_FIELD_NAME+".declaratives(begin,end,id);");
					progFile.println("   }");
					progFile.println("   void dexit (int id) {");
					progFile.println("      "+PROGRAM_FIELD_NAME+".dexit(id);");
					progFile.println("   }");
				}
			}
			writeTrailer(progFile);
			// The outer class was declared to extend NAME_CONST, so the literals written here are
			// inherited by it; NAME_CONST itself extends NAME_CONST_0.
			WriteConstClass: {
				progFile.print("class "+getClassName()+"_CONST"+" extends "+getClassName()+"_CONST"+"_0");
					if(debug) {
						progFile.print(" implements VelteraDebugger");
					}
					if(debugExt) {
						progFile.print(", VelteraDebuggerExtension");
					}
				progFile.println(" {");
				// The count returned by writeLiterals names the trailing constant class
				// NAME_CONST_n written next.
				numInner=writeLiterals(progFile,false);
				progFile.println("}");
			}
			writeConstVars: {
				// These options add static finals whose values come from Factory when the class is
				// loaded.
				progFile.println("class "+getClassName()+"_CONST"+"_"+numInner+"{");
					if(options.getOption("-sddp")!=null) {
						progFile.println("   public static final boolean $isDPC$ = Factory.isDPC();");
					}
					if(options.getOption("-sdcs")!=null) {
						progFile.println("   public static final char $CurrencySign$ = Factory.getCS();");
					}
				progFile.println("}");
			}
		} else {
			// Without inner classes, literals go directly into the main class before the trailer.
			writeLiterals(progFile,false);
			writeTrailer(progFile);
		}
		progFile.close();
	}

    /**
     * Each alphabet gives two static fields, an int[] and a byte[], written before the literals
     * from Pcc.
     */
    protected int writeLiterals(PrintWriter progFile, boolean constOnly) {
    	// dichiara qui gli alfabeti definiti in data division in modo tale che
    	// possano essere usati da inner-class (ps: se li genero in encodeDecode non li vedono)
    	Alphabet[] alps;
		if((alps=getAlphabets())!=null) {
			for(int i=0;i<alps.length;i++)
			{ 
				progFile.print("   static int[] ");
				progFile.print(alps[i].getDeclUnivoqueName());
				progFile.print(" = ");
				progFile.print(alps[i].getCode());
				progFile.print(";"+eol);
				
				progFile.print("   static byte[] ");
				progFile.print(alps[i].getDeclUnivoqueNameBytes());
				progFile.print(" = ");
				progFile.print(alps[i].getCodeBytes());
				progFile.println(";");
			}
		}
		
		return super.writeLiterals(progFile, constOnly);
    }

	public IdentificationDivision getProgramIdentificationDivision() {
		return identification;
	}

	/**
	 * Chooses the interfaces from program state: VelteraCall without entry points, WithEntryPoints
	 * with them; program type 689 adds IsResident, while type 530 or -zi adds IsInitial.
	 */
	private void writeHeader() {
		boolean debug=getOption("-d")!=null;

		commonHeader(progFile);

		// The identification division's documentation text is printed just before the class
		// declaration.
		progFile.println(identification.getDoc());
		progFile.println("public class "+getClassName());
			if(getSplitFlag()) {
				progFile.print(" extends "+getClassName()+"_CONST");
			}
		progFile.println();
	
		progFile.println(" implements com.veltera.rts.VelteraClass");

		if(entryPoints.size()==0) {
			progFile.println("           ,com.veltera.rts.VelteraCall");
		} else {
			progFile.println("           ,com.veltera.rts.WithEntryPoints");
		}
		if(identification.getProgramType()==689) {
			progFile.println("           ,com.veltera.rts.IsResident");
		} else if(identification.getProgramType()==530 ||
				getOption("-zi")!=null) {
			progFile.println("           ,com.veltera.rts.IsInitial");
		}
		if(getSNEventObject()!=null || getSNEventSource()!=null) {
			progFile.println("            ,BeanContainer");			
		}
		if(data!=null) {
			if (data.lsSec!=null)
				progFile.println("           ,com.veltera.rts.LocalStorageProvider");
			if (data.tlsSec!=null)
				progFile.println("           ,com.veltera.rts.ThreadLocalStorageProvider");
		}
		if(debug) {
			progFile.println("           , VelteraDebugger");
		}
		if(parent.getOption("-dx")!=null) {
			progFile.println("           , VelteraDebuggerExtension");
		}

		progFile.println("{");
		progFile.println("   String[] gArgs;");

		// The SQLJ fields are emitted only with -sqlj and when the program has SQLJ content;
		// -csdb2 selects a DB2 result set, and -xsqljdb2 adds row buffers.
		if(getOption("-sqlj")!=null && hasSqlj()) {
			progFile.println("   DefaultContext ctx"+getClassName()+"  = null;");
			progFile.println("   Object obj;");
			progFile.println("   RuntimeImpl ri = new RuntimeImpl();");
			progFile.println("   boolean warnings = ri.getProperty(\".esql.warnings\", false);");
			progFile.println("   boolean automaticConnection = ri.getProperty(\".jdbc.auto_connect\", false);");
			progFile.println("   int errorFact = ri.getProperty(\".esql.error.negative\", false) ? -1 : 1;");
		}

		if(getOption("-sqlj")!=null && getOption("-csdb2")!=null && hasSqlj()) {
			progFile.println("   DB2ResultSet rs = null;");
			progFile.println(getSqljResultSetDeclaration());
			if(getOption("-xsqljdb2")!=null && hasSqlj()) {
				progFile.println("   byte[] rowData;");
				progFile.println("   int[] rowInfo;");
				progFile.println("   int rowOffs[];");
				progFile.println("   byte[] num = new byte[2];");
				progFile.println("   int len, offs, colSqlType;");
				progFile.println("   byte[] bytearr;");
			}
		} else if(getOption("-sqlj")!=null && hasSqlj()) {
			progFile.println("   ResultSet rs = null;");
			progFile.println(getSqljResultSetDeclaration());
		}

		if(generateObjectIds) {
			progFile.println("   private final java.util.Vector<CobolVar> $objectIds$ = new java.util.Vector<CobolVar>();");
		}
		if(onCount>0) {
			progFile.println("   int[] $onCounters$ = new int["+onCount+"];");
		}
		
		// _setCommandLineArgs and main are emitted only when a procedure division exists.
		if(procedure!=null) {
			progFile.println("   public Object[] _setCommandLineArgs (String args[]) {");
			progFile.println("      Factory.get().gArgs = this.gArgs = args;");
			// Builds a 2050-byte group: a 2-byte binary length at offset 0 and 2048 bytes of text
			// at offset 2. Example: args {"a","bc"} join to "a bc" with length 4; the length is
			// capped at 2048.
			if(Config.getBooleanProperty(".compiler.command_line_linkage",false)) {
				String mthd="getMem";
				// The alternative memory method is used only when both -xms and -xmsn are set.
				if(getOption("-xms")!=null && getOption("-xmsn")!=null) {
					mthd="getNotOptmzdMem";
				}
				progFile.println(
					"      PicX grp = Factory.getVarAlphanum("+
					"Factory."+mthd+"(2050),0,2050,false,null, null,null,null,false,false);"
				);
				progFile.println(
					"      NumericVar cmdLineLen = Factory.getVarBinary("+
					"grp,0,2,false,null, null,null,null,false,4,0,false,false,false,false);"
				);
				progFile.println(
					"      PicX cmdLine = Factory.getVarAlphanum("+
					"grp,2,2048,false,null, null,null,null,false,false);"
				);
				progFile.println("      String result = \"\";");
				progFile.println("      if (args != null && args.length > 0)");
				progFile.println("         for (int i = 0; ; ) {");
				progFile.println("            result += args[i];");
				progFile.println("            if (++i < args.length)");
				progFile.println("               result += \" \";");
				progFile.println("            else");
				progFile.println("               break;");
				progFile.println("         }");
				progFile.println("      cmdLineLen.set(Math.min(2048, result.length()));");
				progFile.println("      cmdLine.set(result);");
				progFile.println("      return new Object[] { grp };");
			} else {
				// Without command-line linkage, the raw args are passed on only if the procedure
				// has CHAINING items; otherwise null.
				boolean args=getProcedureDivision().getChaining().getItemNum()>0;
				progFile.println("      return "+(args ? "args" : "null")+";");
			}
			progFile.println("   }");
			if(getOption("-ccmf")!=null) {
				progFile.print(getCallBridgeMethodsCode());
			}
			// The generated main loops only when NewRunUnitException supplies a new program and
			// arguments. StopRunException sets the exit code, and any other Throwable is logged
			// and shown with exit code 255.
			progFile.println("   public static void main (String args[]) {");
			progFile.println("      Object argv[] = args;");
			progFile.println("      int exitCode = 0;");
			progFile.println("      com.veltera.gui.ScreenUtility.setGuiFactory();");
			progFile.println("      com.veltera.rts.VelteraCall theProgram = new "+getClassName()+"();");
			progFile.println("      Object[] linkage = ((" + getClassName() + ") theProgram)._setCommandLineArgs (args);");
			progFile.println("   com.veltera.logger.Logger traceLog = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);");
			progFile.println("   for ( ; ; ) {");
			progFile.println("      try {");
			progFile.println("         theProgram=Factory.activeCallsPush(theProgram, argv);");
			progFile.println("         if(traceLog != null) traceLog.info(\"ENTER PROGRAM '" + getClassName() + "' {\");");
			progFile.println("         exitCode = ((CobolVar) theProgram.call(linkage)).toint();");
			progFile.println("      } catch(NewRunUnitException sre) { ");
			progFile.println("         Factory.activeCallsPop();");
			progFile.println("         theProgram = sre.call;");
			progFile.println("         linkage = argv = sre.argv;");
			progFile.println("         continue;");
			progFile.println("      } catch(StopRunException sre) { ");
			progFile.println("         exitCode = sre.getExitCode();");
			progFile.println("      } catch(Throwable ex) { ");
			progFile.println("         com.veltera.logger.Logger $errLog = com.veltera.logger.LoggerFactory.getCurrLog();");
			progFile.println("         if($errLog != null) {");
			progFile.println("            java.io.StringWriter $sw = new java.io.StringWriter();");
			progFile.println("            java.io.PrintWriter $pw = new java.io.PrintWriter($sw);");
			progFile.println("            ex.printStackTrace($pw);");
			progFile.println("            $errLog.info($sw.toString());");
			progFile.println("         }");
			if(debug) {
				progFile.println("         Debugger.unexpectedException(ex);");
			}
			progFile.println("         ErrorBox.show(ex);");
			progFile.println("         exitCode = 255;");
			progFile.println("      } finally {");
			progFile.println("         if(traceLog != null) traceLog.info(\"EXIT PROGRAM '" + getClassName() + "' }\");");
			progFile.println("      }");
			progFile.println("      Factory.stopRun(exitCode);");
			if(debug) {
				progFile.println("      Debugger.exit(exitCode);");
			} else {
				progFile.println("      System.exit(exitCode);");
			}
			progFile.println("      }");
			progFile.println("   }");

			// Version lines and compile-flag checks follow main.
			String s[] = getVersionCode(debug);
			for(int i=0;i<s.length;i++) {
				progFile.println(s[i]);
			}
			compFlagsCheck(progFile);

			writeClassUID(progFile);

			// SortAbort is declared only when the program sorts and -cv is set.
			if(getHasSort() && (getOption("-cv")!=null)) {
				progFile.println("/** Added by velteRa compiler. */");
				progFile.println("   private static class SortAbort extends RuntimeException {}");
			}

			// The constructor runs the start-of-program declaratives from the USE paragraph to the
			// last paragraph of its section; a GotoException resumes perform from the target
			// paragraph up to the paragraph count.
			if(atProgramStart!=null) {
				progFile.println("/** Added by velteRa compiler. */");
				progFile.println("   public "+getClassName()+"() {");
				progFile.println("      try {");
				if(debug) {
					progFile.println(ProcedureDivision.getDebugEnterCode(this,tm.getFileName()));
				}
				progFile.println("         declaratives("+atProgramStart.parag.getIdNumber()+","+atProgramStart.parag.getLastParagraphInSameSection().getIdNumber()+");");
				progFile.println("      } catch (GotoException e) {");
				progFile.println("         perform (e.parNum, "+procedure.getParCount()+");");
				progFile.print("      }");
				if(debug) {
					progFile.println(" finally {");
					progFile.println("      "+ProcedureDivision.getDebugExitCode());
					progFile.println("      }");
				} else {
					progFile.println();
				}
				progFile.println("   }");
			}

			progFile.println("/** Added by velteRa compiler. */");
			// The finalize flag stops the end declaratives from running twice, and the finally
			// block ensures the normal finalize code runs even when the declaratives jump.
			if(atProgramEnd!=null) {
				progFile.println("   private boolean finalize;");
			}
			declareFinalize(progFile,"   ");
			if(atProgramEnd!=null) {
				progFile.println("      if (!finalize) try {");
				progFile.println("         finalize = true;");
				if(debug) {
					progFile.println(ProcedureDivision.getDebugEnterCode(this,tm.getFileName()));
				}
				progFile.println("         declaratives("+atProgramEnd.parag.getIdNumber()+","+atProgramEnd.parag.getLastParagraphInSameSection().getIdNumber()+");");
				progFile.println("      } catch (GotoException e) {");
				progFile.println("         perform (e.parNum, "+procedure.getParCount()+");");
				progFile.println("      } finally {");
			}
			// In split mode, finalization forwards to the inner-class instance; otherwise the
			// finalize code is inlined.
			if (getSplitFlag())
				progFile.println(PROGRAM_FIELD_NAME+".finalize();");
			else
				progFile.println(getFinalizeCode());
			if(atProgramEnd!=null) {
				if(debug) {
					progFile.println("      " + ProcedureDivision.getDebugExitCode());
				}
				progFile.println("      }");
			}
			progFile.println("   }");
		}
	}

	/**
	 * Callers choose where the output goes: a non-null seriState collects it, otherwise it is
	 * printed. doCode passes null.
	 */
	private void writeEnvironment(
		StringBuffer seriValue,
		StringBuffer seriState)
		throws GeneralErrorException {

		if(environment!=null) {
			if(seriState!=null) {
				seriState.append(environment.getCode(seriValue)+eol);
			} else {
			    progFile.println(environment.getCode(seriValue));
			}
		}
	}

	/**
	 * Fixed variables are always written first. In split mode, data code is cut into 30000-line
	 * chunks, each in a new inner class that extends the previous one.
	 */
	private int writeData(StringBuffer seriValue,StringBuffer seriState,int numInner,boolean debug,boolean debugExt) {
		VariableDeclaration vd;

		vd=fixedVars.getFirst();
		while(vd!=null) {
			progFile.println(vd.getCode(seriState));
			vd=fixedVars.getNext();
		}

		if(data!=null) {
			if(getSplitFlag()) {
				String line;
				StringBuffer data2=new StringBuffer();
				StringBuffer fd2=new StringBuffer();

				data2.append(data.getCode(seriValue,fd2,null));

				LineNumberReader lnr=new LineNumberReader(new StringReader(data2.toString()));
				try {
					line=lnr.readLine();
				} catch(IOException iOE) {
					line=null;
				}

				int row=0;
				while(line!=null) {
					// apre una nuova inner class ogni 30000 righe
					if(row>0 && row % 30000==0) {
						progFile.println("   }");
						progFile.print("   public class inner_"+(numInner++));
						progFile.print(" extends inner_"+(numInner-2));
						if(debug) progFile.print(" implements VelteraDebugger");
						if(debugExt) progFile.print(", VelteraDebuggerExtension");
						progFile.println(" {");
						progFile.println("   public inner_"+(numInner-1)+"() {}");
					}
					progFile.println(line);

					try {
						line=lnr.readLine();
					} catch(IOException iOE) {
						line=null;
					}
					row++;
				}
				// The class opened here is left open on purpose; doCode closes it after the
				// environment and bean code.
				progFile.println("   }");
				progFile.print("   public class inner_"+(numInner++));
				progFile.print(" extends inner_"+(numInner-2));
				if(debug) progFile.print(" implements VelteraDebugger");
				if(debugExt) progFile.print(", VelteraDebuggerExtension");
				progFile.println(" {");
				progFile.println("   public inner_"+(numInner-1)+"() {}");
				progFile.print(fd2.toString());
			} else {
				progFile.println(data.getCode(seriValue,null));
			}
		}

		// One public field is created per called program token; the class and field names come
		// from the Call helpers.
		if(calls.size()>0) {
			Enumeration e=calls.elements();
			while(e.hasMoreElements()) {
				Token t=(Token)e.nextElement();
				progFile.println("public   "+
								 Call.getClassName(t)+" "+Call.getObjName(t)+
								 " = new "+Call.getClassName(t)+"();");
			}
		}

		return numInner;
	}

	/**
	 * Returns the count from procedure.getCode, or the input unchanged when there is no procedure.
	 */
	private int writeProcedure(int numInner) {
		if(procedure!=null) {
			StringBuffer sb=new StringBuffer();
			numInner=procedure.getCode(sb,numInner);
			progFile.println(sb);
		}
		return numInner;
	}

	/**
	 * The program and class names live in the parent, so these setters and getters only forward.
	 */
	public void setProgName(String progName) {
		parent.setProgName(progName);
	}
	public String getProgName() {
		return parent.getProgName();
	}

	protected void setClassName(String className) {
		parent.setClassName(className);
	}
	public String getClassName() {
		return parent.getClassName();
	}

	/**
	 * Always null: the generated program inherits no class through this method.
	 */
	public String getInheritsClass() {
		return null;
	}
	public String[] getImplementsClass() {
		return parent.getImplementsClass();
	}
	public boolean isThisClass(String className) {
		return parent.isThisClass(className);
	}

	public EnvironmentDivision getEnvironmentDivision() {
		return environment;
	}
	public SpecialNamesClass getSpecialNamesClass(String className) {
		return parent.getSpecialNamesClass(className);
	}

	/**
	 * Set-once: returns false and keeps the first Use if one is already registered.
	 */
	boolean setAtProgramStart(Use U) {
		if(atProgramStart!=null)
			return false;
		atProgramStart = U;
		return true;
	}

	/**
	 * Same set-once rule as setAtProgramStart.
	 */
	boolean setAtProgramEnd(Use U) {
		if(atProgramEnd!=null)
			return false;
		atProgramEnd = U;
		return true;
	}

}
