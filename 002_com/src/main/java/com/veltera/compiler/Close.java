/*
 * Parses and generates code for the CLOSE statement in three forms: a GUI window close, a popup
 * close, or a list of files with per-file options. The constructor reads the tokens that follow
 * the verb from the TokenManager. It picks the form by the first of these tokens and records
 * flags, the handle variable or FileToClose entries. getCode later turns that state into Java
 * source text. For files, each entry gets its own try block, close call and
 * file-status/declarative text from Use, and printer selects are wrapped in a deferred-close call.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public
class Close extends Verb
	implements CobolToken, ErrorsNumbers
	{
	public static final int HND_NO_HANDLE = 0;

	/**
	 * Filled by the constructor in source order, one FileToClose per file name, and read by
	 * getCode in that order; it stays empty for the window and popup forms.
	 */
	@SuppressWarnings("rawtypes")
	private final List filesToClose;
		
	/**
	 * Record of one file in the list: its Select plus three option flags. The parser sets at most
	 * one flag per file, since each file takes at most one option phrase.
	 */
	public
	static
	class FileToClose
		{
		private final Select sel;
		private final boolean reel;
		private final boolean lock;
		private final boolean noRewind;
		
		public FileToClose(Select sel, boolean reel, boolean lock, boolean noRewind)
			{
			this.sel = sel;
			this.reel = reel;
			this.lock =  lock;
			this.noRewind =  noRewind;
			}
		/**
		 * @return Returns the reel.
		 */
		public boolean isReel()
			{
			return reel;
			}
		/**
		 * @return Returns the lock.
		 */
		public boolean isLock()
			{
			return lock;
			}

		/**
		 * @return Returns the noRewind.
		 */
		public boolean isNoRewind()
			{
			return noRewind;
			}

		/**
		 * @return Returns the sel.
		 */
		public Select getSel()
			{
			return sel;
			}
		}
	
	/**
	 * closeWindow and closePopup choose the getCode branch; the constructor sets at most one of
	 * them, and neither for a file list. varName holds the handle variable of those two forms and
	 * stays null when the window form has no variable.
	 */
	boolean closeWindow = false; 
	boolean withNoDisplay=false;
	VariableName varName = null;
	boolean ishandle;
	boolean closePopup;
	/**
	 * Evaluated after the superclass constructor has set pc. When the -whttp option is present,
	 * the window and popup forms print message 232.
	 */
	private boolean httpUnsupportedLog = pc.getOption("-whttp") != null;

	/* **************************************************************
	   COSTRUTTORE 
	   -------------------------------------------------------------- */
	public Close(Token name, Block parent, 
			     Pcc pc, TokenManager tm, Errors error) 
			     throws GeneralErrorException, EndOfProgramException
		{
		super(name, parent, pc, tm, error);
		
		this.filesToClose = new ArrayList();

		// Set to 1 when the optional 839 token was consumed, so the backtracking below pushes back
		// the right number of tokens.
		int opzionale = 0; 
		// The first token after the verb selects the form: 838 the window form, 638 the popup
		// form, anything else the file list.
		Token verb = tm.getToken();
					
		//	codice per gestione della chiusura di una window e di un popup
		if(verb.getToknum() == 838) 
	       	{		
	       	if (httpUnsupportedLog)
	          error.print(232, 2, verb, "CLOSE");
	       	
			closeWindow = true;
			Token ww = tm.getToken();
		
		    // Only a 10009 token starts a handle name; otherwise it is pushed back and varName
		    // stays null, so getCode emits close() with no argument.
		    if(ww.getToknum() == 10009){

			  tm.ungetToken();
			  varName = VariableName.get(tm, error, pc);
			  ishandle = this.isHandle(varName); 
			  // The variable must pass isHandle (a window or subwindow handle), else error 96.
			  if(!ishandle)
				throw new GeneralErrorException(96, 4, ww, ww.getWord(), error);

  		      Token ass = tm.getToken();
		      if(ass.getToknum() == 839) {
			      ass = tm.getToken();
			      opzionale=1;
		      }
			  // 407 is accepted only right after 595, which may itself follow 839. If 407 is
			  // absent, every token read after the name is pushed back: three with 839, two
			  // without, leaving the stream where the name ended.
			  if(ass.getToknum() == 595) {
			     Token nod = tm.getToken();
			     if(nod.getToknum() == 407){
				 withNoDisplay = true; 
			     } else {
				 if(opzionale==1) 
				     tm.ungetToken();  
				 tm.ungetToken();  
				 tm.ungetToken();  
			     }
			  } else {
			     // No 595 followed, so only the one or two tokens read after the name are pushed
			     // back.
			     if(opzionale==1) 
				 tm.ungetToken();  
			     tm.ungetToken();
			  }
			} else {
			  tm.ungetToken();
			}
		} else if(verb.getToknum() == 638) {
			if (httpUnsupportedLog)
		       error.print(232, 2, name, name.getWord());
		       	
			closePopup = true;
			Token ww = tm.getToken();
		    // Unlike the window form, a name that fails to parse here throws instead of being
		    // checked as a handle.
		    if(ww.getToknum() == 10009){

				  tm.ungetToken();
				  varName = VariableName.get(tm, error, pc);
				  if(varName == null)
					  throw new UnexpectedTokenException(ww, error);
	  		      Token ass = tm.getToken();
			      if(ass.getToknum() == 839) 
			    	  ass = tm.getToken();
			      // A 372 phrase must be followed by a 10001 token or a variable name; the name is
			      // parsed only to consume it and is not stored.
			      if(ass.getToknum() == 372) {
			    	  Token owner = tm.getToken();
			    	  if(owner.getToknum() == 10001) {
			    	  } else if(owner.getToknum() == 10009) {
			    		  tm.ungetToken();  
			    		  VariableName.get(tm, error, pc);
			    	  } else {
			    		  throw new UnexpectedTokenException(owner, error);
			    	  }
			      } else {
			    	  tm.ungetToken();  
			      }
			}
		} else {
			// list of files to close, each with its optional phrases
			while (verb.getToknum() == 10009) 
				{
				Select sel = pc.getSelect(verb.getWord());
				// The name must match a Select of the program (error 53) and must not be a sort
				// file (error 103).
				if (sel == null)
					throw new
						GeneralErrorException(
								53,
								4,
								verb,
								verb.getWord(), error);
				else if (sel.isSort())
					throw new
						GeneralErrorException(
								103,
								4,
								verb,
								verb.getWord(), error);
				else
					{
					boolean reel = false;
					boolean lock = false;
					boolean noRewind = false;

					verb = tm.getToken();
		
					// An optional 839 may precede the option. If the token after 839 matches no
					// case, no flag is set and that token becomes the next loop token.
					if (verb.getToknum() == 839 || 
						verb.getToknum() == 674 || 
						verb.getToknum() == 811 || 
						verb.getToknum() == 595 || 
						verb.getToknum() == 569)
						{
						if (verb.getToknum() == 839)
							verb = tm.getToken();
		
						switch (verb.getToknum())
							{
							// 674 and 811 both produce a reel close.
							case 674:
							case 811:
								reel = true;
								verb = tm.getToken();
								break;
							case 595:
							    Token t = tm.getToken();
							    if (t.getToknum() == 697) {
							        noRewind = true;								
							    } else {
							        throw new ExpectedFoundException(t, error, "REWIND");
							    }
								verb = tm.getToken();
								break;
							case 569:
								verb= tm.getToken();
								lock = true;
								break;
							}
						}
		
					filesToClose.add(new FileToClose(sel, reel, lock, noRewind));
					}
				}
			
			tm.ungetToken();   // restore last verb token
			// An empty list means the first token after the verb was not a file name; error 24 is
			// reported against the verb keyword.
			if (filesToClose.isEmpty())
				throw new GeneralErrorException(
							24,
							4,
							this.keyWord,
							verb.getWord(), error);
			}
		}

	/* **************************************************************
	   CHECK
	   -------------------------------------------------------------- */
	public void check()
		throws GeneralErrorException
		{
		}

	/* **************************************************************
	   GETCODE
	   -------------------------------------------------------------- */
	public String getCode()
		{
		StringBuffer bb = new StringBuffer();         
		
	    // Emits one GUI environment close call, passing the handle and, if 407 was parsed, a
	    // second argument true.
	    if(closeWindow) 
	    	{
			bb.append(parent.getIndent());
	
			getCodeDebug(bb);
			
			bb.append("ScrFactory.getGUIEnviroment()" + 
					".close("); 
			if(varName != null) 
			    {
			    bb.append(varName.getCode()); 
			    if(withNoDisplay) bb.append(", true"); 
			  }
			bb.append(")");	
		    bb.append(";" + eol);
	    	}
	    else if (closePopup)
    	{ // se chiudo pop up
		// Emits closePopup with the popup variable as its only argument.
		bb.append(parent.getIndent());
		getCodeDebug(bb);		
		bb.append("ScrFactory.getGUIEnviroment()" + 
				".closePopup("); 
		bb.append(varName.getCode());
		bb.append(")");	
	    bb.append(";" + eol);
    	}
	    else
		{
		// close nomimal ---------------------------------------------- 
		boolean anyGlobal = hasGlobalDecl();

		// For a file list the debug prefix is emitted once, before all the per-file blocks.
		getCodeDebug(bb);
			
		for (Iterator it = filesToClose.iterator(); it.hasNext();)
			{
			FileToClose fileToClose = (FileToClose) it.next();
			Select sel = fileToClose.getSel();
			// Declarative handling is requested when this Select has its own declarative or when
			// any global declarative exists.
			boolean isDecl = pc.getDeclarative(sel) != null || anyGlobal;
			boolean isDeviceOrStd = sel.isPrinter();
			    
			bb.append(parent.getIndent());
			// opentryCode only opens a try block. This method emits no catch, so the close and
			// status text appended after it fall inside that block.
			StringBuffer opentryCode = new StringBuffer();
			opentryCode.append("try {");
			opentryCode.append(eol);
			opentryCode.append(parent.getIndent());
		
			StringBuffer closeCode = new StringBuffer();
			closeCode.append(sel.getName());
			// A reel close ignores noRewind; otherwise close() gets CLOSE_NO_REWIND as its only
			// argument or no argument at all.
			if (fileToClose.isReel())
				closeCode.append(".closeReel();");
			else
				{
				closeCode.append(".close(");
				String prefix = "";
				if (fileToClose.isNoRewind()) {
				    closeCode.append(prefix);
				    closeCode.append("CobolFile.CLOSE_NO_REWIND");
				    prefix = "|";
				}  
				closeCode.append(");");
				}
		    closeCode.append(eol);
		    
		    // Lock adds a setCloseLock call on its own line after the close call.
		    if (fileToClose.isLock())
                {
                closeCode.append(parent.getIndent());
                closeCode.append(sel.getName());
                closeCode.append(".setCloseLock();");
                closeCode.append(eol);
                }		
				    
			// Built once per file and reused in both the deferred callback and the immediate close
			// of the printer path.
			StringBuffer statusCode = new StringBuffer();
			Use.putFileStatus(statusCode, sel, parent.getIndent());
			Use.putDeclaratives(statusCode, pc, sel, parent.getIndent(), isDecl);
			// Printer selects go through DeviceFile.closeDeferred, which receives a callback
			// running print and then the status code. The immediate close in the if-body runs only
			// when closeDeferred returns false.
			if (isDeviceOrStd)
				{
				// With -sqlj the callback is generated as an anonymous Runnable, otherwise as a
				// lambda; the extra closing brace emitted further down is added only for the
				// Runnable form.
				boolean useRunnable = pc.getOption("-sqlj") != null ? true : false;

				bb.append("if(!((com.veltera.io.DeviceFile) ");
				bb.append(sel.getName());
				bb.append(").closeDeferred(");
				if (useRunnable)
					bb.append("new Runnable() { public void run() {");
				else
					bb.append("() -> {");
				bb.append(eol);
				bb.append(parent.getIndent());
				bb.append("try {");
				bb.append(eol);
				bb.append(parent.getIndent());
				bb.append(opentryCode);
				bb.append("((com.veltera.io.DeviceFile) ");
				bb.append(sel.getName());
				bb.append(").print(");
				if (fileToClose.isNoRewind())
				    bb.append("CobolFile.CLOSE_NO_REWIND");
				bb.append(");");
				bb.append(eol);
				bb.append(statusCode);
				bb.append(parent.getIndent());
				// With -xms or -cp, ErrorBox is qualified with the com.veltera.rts_n package.
				String display = pc.getOption("-xms") != null || pc.getOption("-cp") != null
							? "com.veltera.rts_n."
							: "";
				// Any Throwable inside the deferred callback is shown through ErrorBox instead of
				// leaving the callback.
				bb.append("} catch(Throwable t) { "
							+ display
							+ "ErrorBox.show(t); }");
				bb.append(eol);
				bb.append(parent.getIndent());
				if (useRunnable)
					bb.append("}");
				bb.append("})) {");
				bb.append(eol);
				bb.append(parent.getIndent());
				bb.append(opentryCode);
				bb.append(closeCode);
				bb.append(statusCode);
				bb.append(parent.getIndent());
				bb.append("}");
				bb.append(eol);
				}
			else
				{
				bb.append(opentryCode);
				bb.append(closeCode);
				bb.append(statusCode);
				}
			}
	    }

		// Appended after every branch, so all three forms end with the debug suffix.
		getCodeDebugEnd(bb);
		
		return bb.toString();
		}

	/* **************************************************************
	   ESISTE UNA HANDLE WINDOW CON QUEL NOME ?
	   -------------------------------------------------------------- */
	boolean isWHandle(VariableName name)throws GeneralErrorException
		{
		VariableDeclaration var;

		// Accepts window or generic handles, whereas isHandle accepts window or subwindow handles;
		// a null name or an unknown variable gives false.
		if(name == null) return false;
		var = pc.getVar(name);
		if(var != null && (var.isWindowHandle() || var.isGenericHandle())) return true;
		return false;
		}
	/* **************************************************************
	   ESISTE UNA HANDLE HANDLE/SUBWINDOW CON QUEL NOME ?
	   -------------------------------------------------------------- */
	boolean isHandle(VariableName name)throws GeneralErrorException
		{
		VariableDeclaration var;

		if(name == null) return false;
		var = pc.getVar(name);
		if(var != null && (var.isWindowHandle() || var.isSubWindowHandle())) return true;
		return false;
		}
	
    /**
     * @return the hasGlobalDecl
     */
    public boolean hasGlobalDecl() {
        // True when any of the four global declarative slots of pc is set; getCode then requests
        // declarative handling for every file in the list.
        return pc.declInput != null || pc.declOutput != null || pc.declIO != null || pc.declExtend != null;
    }

	/**
	 * @return Returns the filesToClose.
	 */
	public List getFilesToClose()
		{
		// Returns the internal list itself, so callers see and can change the parser's entries.
		return (List)filesToClose;
		}
	}
