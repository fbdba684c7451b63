/*
 * Represents one part of a COBOL class, either its factory part or its object part, as a Pcc whose
 * lookups mostly delegate to the enclosing parent Pcc. start parses the part header, the
 * environment, data, screen and procedure divisions and the closing marker, collecting each
 * CobolMethod in allMethods. Recoverable errors clear the returned flag, but parsing resumes at
 * the next division token. doCheck then validates the screen section and the methods, and doCode
 * and writeLiterals emit Java text. An object part prints its data in doCode, while a factory part
 * saves it during doCode for writeLiterals to print later.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ICobolClass;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

/**
 * Compiler CobolClass information about Cobol Class code
 */
public class CobolClass extends Pcc implements ICobolClass
	{
	/**
	 * Built in start. getSelect searches this division's selects after those of the factory.
	 */
	private EnvironmentDivision environment;
	/* if a DIVISION FACTORY exists this contains the information for that class definition */
	private CobolClass factory;
	
	/* if this is a CobolClas containing FACTORY part */
	private boolean isFactory;

	/* list of all defined Methods of this class */
	private CobolMethodList allMethods = new CobolMethodList();

	/* each FACTORY part contain global data for static method  */
	private StringBuffer declDynPart;
	/**
	 * Filled by writeData only for a factory part and read by writeLiterals, so writeLiterals
	 * relies on doCode having run first.
	 */
	private StringBuffer declFixedVarPart;
	/**
	 * Data and environment code of a factory part, printed by writeLiterals ahead of the
	 * declarations.
	 */
	private String declData;

	/* first and last verb token (class or factory)  */
	private Token firstToken;
	/**
	 * Set at the closing marker: the period if present, otherwise the token after the end keyword.
	 * firstToken is the first token read by idDivision.
	 */
	private Token lastToken;

	/**
	 * Created on the first unnamed method in doCode and printed later by doCodeUnnamed; stays null
	 * when the part has no unnamed methods.
	 */
	private StringWriter unnamedMethods;
	/**
	 * Constructor 
	 */
	public CobolClass(Pcc p, CobolClass factory)
		{
		super(p);
		// Every delegating method below goes through this parent reference.
		this.parent=p;
		
		// A factory part passed in here is consulted first by getSelect and supplies
		// getSelectList.
		if(factory != null) 
			{
			this.factory = factory;
			}
		}
	
	/* **************************************************************
	 * User program start
	 * -------------------------------------------------------------- */
	boolean start()
		{
		// ok records recoverable errors; parsing still continues to the end so later divisions and
		// methods are checked too.
		boolean ok = true;
		Token token;

		try	{
			switch(idDivision()) 
				{
				case -1:
					// End of input before any header counts as success with nothing parsed.
					return true;
				// -2 means the part header was not recognised. Parsing resumes at the next
				// division keyword; if input ends during that skip, the method returns false.
				case -2:
					ok = false;
					try 
						{
						tm.skipTill(new int[] { 457, 387, 704, 650 });
						}
					catch(EndOfProgramException e) 
						{
						return false;
						}
					break;
				default:
				}
			
			/* ------------------------------------------------------------											
			/* ENVIRONMENT DIVISION
			/* ------------------------------------------------------------							
			/*	Optional			environment.
			/*	Division Header		Period
			/*	environment part							
			 * ------------------------------------------------------------ */
		      
			try {
			    // Each division header follows the same pattern: keyword, 409, then a period. A
			    // missing period prints message 188 and pushes the token back so parsing
			    // continues.
			    if((token=tm.getToken()).getToknum() == 457) 
					{
					if((token=tm.getToken()).getToknum()!=409) 
						throw new UnexpectedTokenException(token,error);
					if(tm.getToken().getToknum() != 10006) 
						{
						error.print(188,3,token,"'.'");
						tm.ungetToken();
						}
					} 
				else
					tm.ungetToken();
					
				// Constructed even when no header was present, using the token last read.
				environment = new EnvironmentDivision(this,tm,error,token);
				} 
			catch(GeneralErrorException pe) 
				{
				ok = false;
				// Skips to the next data, screen or procedure token so the remaining divisions are
				// still parsed.
				tm.skipTill(new int[] { 387, 704, 650 });
				}

			/* ------------------------------------------------------------											
			/* DATA DIVISION
			/* ------------------------------------------------------------							
			/*	Optional			DATA.
			/*	Division Header		DIVISION.
			/*	File section			
			/*	working-storage section
			/*	linkage section
			/*	screen section
			/* ------------------------------------------------------------ */
			try {
			    if((token=tm.getToken()).getToknum() == 387) 
					{
					if((token=tm.getToken()).getToknum()!=409) 
						throw new UnexpectedTokenException(token,error);
					if(tm.getToken().getToknum() != 10006) 
						{
						error.print(188,3,token,"'.'");
						tm.ungetToken();
						}										
					} 
				else tm.ungetToken();
				 
				data = new DataDivision(this,tm,error,token);
				} 
			catch(GeneralErrorException pe) 
				{
				ok = false;
				tm.skipTill(new int[] { 704, 650 });
			}

			try 
				{
				// These checks run even if an earlier division failed; a failure only clears ok.
				parent.checkPost();
				
				if (gEnvironment != null) gEnvironment.check(this);
				if (environment != null) environment.check(this);
				if(data != null) data.check();
				} 
			catch(GeneralErrorException pe) 
				{ 				  
		  		ok=false; 
		  		}
		  
			/* ------------------------------------------------------------											
			/* SCREEN SECTION
			/* ------------------------------------------------------------							
			/*	Optional			screen section.
			/*	screen description entry	sec :: data :: screen
			 * ------------------------------------------------------------ */
			if((token=tm.getToken()).getToknum() == 704) 
				{
				if(data != null)
					{
					try
						{
						// Scanned only when a data division object exists; its variables are then
						// loaded into the parent's store with offsets.
						data.scanScreenSection(token);
												
						// convert screen var in var normal
						this.loadVariablesScreenSec();
						} 
					catch(GeneralErrorException pe)
						{
						ok = false;
						tm.skipTill(new int[] { 650 });
						}
					}
				} 
			else
				tm.ungetToken();
			
			/* ------------------------------------------------------------
					PROCEDURE DIVISION
			/*	Optional			procedure.
			/*	Division Header		#
			/*								
			   ------------------------------------------------------------ */

			if((token = tm.getToken()).getToknum()==650) 
				{
				Token token1 = tm.getToken();
				
				// A procedure keyword without 409 is reported as error 15 and no methods are
				// parsed.
				if(token1.getToknum()==409) 
					{				
					if((token = tm.getToken()).getToknum() != 10006) 
						{
						error.print(188, 3, token1, "'.'");
						tm.ungetToken();
					}

					// Each method begins with 521 or 520, the same tokens that start a part
					// header; the token is pushed back so CobolMethod.start reads it. Once ok is
					// false, later methods are still parsed but their result is ignored.
					while((token1 = tm.getToken()).getToknum() == 521 ||
						  token1.getToknum() == 520) 
						{								
						tm.ungetToken();					  
						CobolMethod cm = new CobolMethod(this);
						if(ok) ok = cm.start();
						else cm.start();
						allMethods.addItem(cm);								
						}
					// Pushes back the first non-method token for the end-marker check.
					tm.ungetToken();
				}
				else 
					error.print(15, 4, token1, token1.getWord());				
				} 
				else 
					{
					tm.ungetToken();
					}
			
			parent.checkUsed();
			
			// The part must close with 421 followed by 478 for a factory part or 605 for an object
			// part, then a period. A wrong second token gives error 31 and clears ok.
			if ((token = tm.getToken()).getToknum() == 421) 
				{
				token = tm.getToken();

				if (isFactory && token.getToknum() != 478) 
					{
					error.print(31, 4, token, "FACTORY/" + token.getWord());
					ok = false;
					} 
				else if (!isFactory && token.getToknum() != 605) 
					{
					error.print(31, 4, token, "OBJECT/" + token.getWord());
					ok = false;
					} 
				else 
					{
					// This local lastToken shadows the field; the field is assigned from token
					// below, which becomes the period only when one is present.
					Token lastToken = tm.getToken();
					
					if (lastToken.getToknum() != 10006) 
						{
						error.print(188, 3, token, "'.'");
						tm.ungetToken();
						} 
					else 
						{
						token = lastToken;
						}
					}
					
				this.lastToken = token;
				} 
			else 
				{
				// Without 421 the part is unterminated; error 31 names the expected end phrase.
				ok = false;
				
				if (isFactory)
						error.print(31, 4, token, "END FACTORY/" + token.getWord());
					else
						error.print(31, 4, token, "END OBJECT/" + token.getWord());						
				}
			} 
		catch(EndOfProgramException pe) 
			{
			// End of input anywhere else gives error 12 and false; any other uncaught
			// GeneralErrorException gives error 11 with its text.
			error.print(12, 4, tm.getLineNumber(), 0, null, null,tm.getFileName());
			return(false);
			} 
		catch(GeneralErrorException pe) 
			{
			error.print(11, 4, tm.getLineNumber(), 0, pe.toString(), null,tm.getFileName());
			return(false);
			}

		return(ok);
		}
	
	/**
	 * verify if defined Class or Factory section
	 * @return type : -1 (eof) ; -2 (error) ; 0 (OK skip) 
	 * @throws GeneralErrorException
	 * @throws EndOfProgramException
	 */
	private int idDivision()
		throws GeneralErrorException, EndOfProgramException
		{
		Token token = null, token0 = null;

		try 
			{ 
			// End of input before the first token returns -1.
			token = tm.getToken(); 
			} 
		catch(EndOfProgramException pe) 
			{
			return -1; 
			}
		
		this.firstToken = token;
		
		// Returns -2 when the first token is not 521 or 520, or the second is not 409; start then
		// skips ahead.
		if (token.getToknum() != 521 && token.getToknum() != 520) return -2;
		if ((token0 = tm.getToken()).getToknum() != 409) return -2;
				
		if(tm.getToken().getToknum()!=10006) 
			{
			error.print(188,3,token0,"'.'");
			tm.ungetToken();
			}
		
		// 478 marks a factory part and 605 an object part; any other token throws. The period
		// after it is mandatory, unlike the one after the header.
		if ((token = tm.getToken()).getToknum() == 478) 
			isFactory = true;
		else if (token.getToknum() == 605) 
			isFactory = false;
		else 
			throw new UnexpectedTokenException(token, error);

		if ((token = tm.getToken()).getToknum() != 10006) 
			throw new ExpectedFoundException(token, error, ".");
		
		return 0;
		}

	/**
	 * load SCREEN SECTION variables in the normal var
	 * @throws GeneralErrorException 
	 */
	protected void loadVariablesScreenSec() 
		throws GeneralErrorException {
		VariableDeclaration var;
	
		// Returns quietly without a data division or screen section; each screen variable is
		// loaded into the parent's store and given offsets starting at 0.
		if(data == null || data.screenSec == null) return;
	  
		var = (VariableDeclaration)data.screenSec.vars.getFirst();
		while(var != null) {			
			parent.loadVariable(var);
			var.calcOffset(this, 0);
			var = (VariableDeclaration)data.screenSec.vars.getNext(); 
		}
	}	

	/**
	 * Load variables to the parent archive
	 * @param v VariableDeclaration
	 */
	public void loadVariable(VariableDeclaration v) 
		{		
		parent.loadVariable(v);
		}
	
	 /**
	  * Storage in the parent an SQL cursor
	  */
	public boolean addSqlCursor(SqlDeclareCursor csr)
		{
		// Factory parts keep cursors in the parent Pcc; object parts use this Pcc's own storage.
		if(isFactory()) 
			{
			return parent.addSqlCursor(csr);
			}
		
		return super.addSqlCursor(csr);
		}
	
	/* **************************************************************
	   CHECK
	   -------------------------------------------------------------- */
	protected void doCheck()
	throws GeneralErrorException
	{
		if (data != null && data.screenSec != null) {
			data.screenSec.check();
		}
	//Check the Methods now
		Enumeration en = allMethods.elements();
		
		// Each method is checked and then compared with every method after it, so each pair is
		// compared once: for A, B, C the comparisons are A-B, A-C and B-C. A match throws error
		// 145 naming the earlier method.
		while (en.hasMoreElements()) 
		{
			CobolMethod m = (CobolMethod) en.nextElement();
			
			m.doCheck();
	
			Enumeration en1 = allMethods.elements();
			// Advances en1 past m itself so the comparison loop starts at the following method.
			while(en1.hasMoreElements())
				if(m == (CobolMethod)en1.nextElement())
					break;
			
			while(en1.hasMoreElements()) 
			{
				if(m.hasSameSignature((CobolMethod)en1.nextElement()))
					throw new GeneralErrorException(145, 4, 0, 0,
			                m.getMethodName(),
			                tm.getFileName(),
			                null, error);
			}
		}
	}
	
	boolean getSplitFlag() 
	{
		return parent.getSplitFlag();
	}
	
	/* **************************************************************
	   GETCODE
	   -------------------------------------------------------------- */
	protected void doCode(PrintWriter output)
	throws GeneralErrorException
	{		
		PrintWriter umOutput = null;
		
		// Data goes out first, then methods in list order; unnamed methods go to a separate buffer
		// instead of output.
		writeData(output);
		
		CobolMethod m = (CobolMethod)allMethods.getFirst();
		while (m != null) 
		{
			if (m.isUnnamed())
			{
				if (unnamedMethods == null)
				{
					unnamedMethods = new StringWriter();
					umOutput = new PrintWriter(unnamedMethods);
				}
				
				m.doCode(umOutput);
			}
			else
			{
				m.doCode(output);
			}
			
			m = (CobolMethod)allMethods.getNext();
		}
	}
	
	protected void doCodeUnnamed(PrintWriter output)
	{
		if (unnamedMethods != null)
		{
			output.print(unnamedMethods);
		}
	}

	/**
	 * Write Data area on file
	 * @param output
	 * @throws GeneralErrorException 
	 */
	private void writeData(PrintWriter output) 
		throws GeneralErrorException 
		{
		StringBuffer fields = new StringBuffer();
		StringBuffer fixedVarsCode = new StringBuffer();
		
		/* preparing DATA values and global fields	*/
		if (data != null) 
			{
			// A factory part keeps data code in declData for writeLiterals, while an object part
			// prints it now; both add field text to fields.
			if(isFactory()) 
				this.declData = data.getCode(fields, null);
			else		
				output.println(data.getCode(fields, null));
			}
		
		/* preparing environemnt data */
		if (environment != null) 
			{
			if(isFactory()) declData += environment.getCode(fields);			
			else output.println(environment.getCode(fields));
			}

		/* writing fixed variables (ex alfabetic-upper ecc.) */
		VariableDeclaration ff = (VariableDeclaration) fixedVars.getFirst();
		// Fixed variables are printed here for both kinds of part, while their declaration text
		// collects in fixedVarsCode.
		while (ff != null) 
			{
			output.println(ff.getCode(fixedVarsCode));
			ff = (VariableDeclaration)fixedVars.getNext();
			}
		
		/* save for factory or write fields and fix var on out stream */
		if (isFactory()) 
			{
			this.declDynPart = fields;
			this.declFixedVarPart = fixedVarsCode;
			} 
		else 
			{
			// -1 means no split. With the split flag the count starts at 0, and the value
			// writeDeclaration returns, minus one, names the class to instantiate: a returned 3
			// emits { new oinner_2(); }.
			int splitCount = -1;
			String className = null;
			
			if (getSplitFlag()) 
				{
				splitCount = 0;
				className = "oinner_";
				}

			splitCount = writeDeclaration(output, fields, fixedVarsCode, false, splitCount, className, false, false);
			
			if(getSplitFlag()) 
				output.println("   { new " + className + (splitCount-1) + "(); }");
			}
		
		/* build call object */
		if(calls.size()>0) 
			{
			// One public field per recorded call token, each initialised with a new instance of
			// the class named by Call.getClassName.
			Enumeration e = calls.elements();
			while(e.hasMoreElements())
					{
					Token n = (Token)e.nextElement();
					output.println("public   "+Call.getClassName(n)+" "+
										   Call.getObjName(n)+" = "+
										   "new "+Call.getClassName(n)+"();");					
					}
			}
		}
	
	/* **************************************************************
	   GETCODE
	   -------------------------------------------------------------- */
	protected int writeLiterals(PrintWriter output, boolean isNative)
		{
		// Only a factory part writes here, from the text saved by writeData; split classes use the
		// finner_ prefix and a static initialiser. The result is always 0.
		if(isFactory()) 
			{
			output.println(this.declData);
			
			int splitCount = -1;
			String className = null;
			
			if (getSplitFlag()) 
				{
				splitCount = 0;
				className = "finner_";
				}

			splitCount = writeDeclaration(output, declDynPart, declFixedVarPart, 
										  true, splitCount, className, false, false);
			
			if(getSplitFlag()) 
				output.println("   static { new " + className + (splitCount-1) + "(); }");
			}
		
		return(0);
		}

	/**
	 * @return Returns the isFactory.
	 */
	@Override
    protected boolean isFactory()
		{
		return isFactory;
		}

	/**
	 * @return Returns the classname.
	 */
	public String getClassName()
		{
		return parent.getClassName();
		}
	
	@Override
    public String getFullClassName()
		{
		return parent.getFullClassName();
		}

	/**
	 * @return Returns the inheritsClass.
	 */
	public String getInheritsClass()
		{
		return parent.getInheritsClass();
		}
	/**
	 * @return Returns the implementsClass.
	 */
	public String[] getImplementsClass()
		{
		return parent.getImplementsClass();
		}
	
	@Override
    public boolean isThisClass(String name)
		{
		return parent.isThisClass(name);
		}

	/**
	 * @return Returns the all methods.
	 */
	public CobolMethod[] getAllMethods()
		{
		return allMethods.toArray();
		}
	
	protected CobolMethod getMethod(String name)
		{
		// Linear search by exact name; the first match wins and null means none.
		CobolMethod[] allmeth = getAllMethods();
		CobolMethod met = null;
		
		for (int i = 0; i < allmeth.length; i++)
			{
			if (allmeth[i].getMethodName().equals(name))
				{
				met = allmeth[i];
				break;
				}
			}
		
		return met;
		}
	
	@Override
    public MyClass existsClass(String name)
		throws ClassNotFoundException
		{
		return parent.existsClass(name);
		}

	@Override
    public SpecialNamesClass getSpecialNamesClass(String name)
		{
		// This part's own special names are tried before the parent's.
		SpecialNamesClass snc = super.getSpecialNamesClass(name);
		
		if (snc == null)
			{
			snc = parent.getSpecialNamesClass(name);
			}
		
		return snc;
		}

	@Override
    public SelectList getSelectList()
		{
		// Only the factory part's selects are returned; null without a factory or without its
		// environment.
		if ((factory == null) || (factory.environment == null))
		    return null;
			
		return factory.environment.getSelects();
		}

	@Override
    public Select getSelect(String name)
		{
		SelectList sl;
		Select sel;
		
		// Factory selects take precedence; then this part's environment is scanned by file name
		// word, returning null at the end of the list.
		if (factory != null)
			{
			if ((sel = factory.getSelect(name)) != null)
				return sel;
			}
		
		if (environment != null)
			{
			if ((sl = environment.getSelects()) != null)
				{
				for (sel = sl.getFirst(); ; sel = sl.getNext())
					{
					if (sel == null)
						return null;
					else if (name.equals(sel.fileName.getWord()))
						return sel;
					}
				}
			}	
		
		return null;
		}

	@Override
    public Token getFirstToken()
		{
		return this.firstToken;
		}
	
	@Override
    public Token getLastToken()
		{
		return this.lastToken;
		}
	
	/**  returns a typedef variable, looking also in the factory part */
	VariableDeclaration getTypedefVar(String typeName)
		{
		VariableDeclaration v = super.getTypedefVar(typeName);
		
		// An object part falls back to the parent's factory part; a factory part searches only
		// itself.
		if ((v == null) && !isFactory())
			{
			CobolClass fp = (CobolClass)parent.getFactoryPart();
			
			if (fp != null)
				v = fp.getTypedefVar(typeName);
			}
		
		return v;
		}
	}
