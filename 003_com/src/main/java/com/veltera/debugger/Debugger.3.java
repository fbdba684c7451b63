package com.veltera.debugger;
import com.veltera.debugger.commands.GetVariablesCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.debugger.commands.StepToCommand;
import com.veltera.debugger.commands.StepToNextProgramCommand;
import com.veltera.debugger.commands.ThreadCommand;
import com.veltera.debugger.tree.Tree;
import com.veltera.debugger.tree.TreeNode;
import com.veltera.rts.Config;
import com.veltera.rts.GotoException;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.types.CobolVar;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

public class Debugger {			
		
	public static final String eol = System.getProperty("line.separator", "\n"); 	

	public static abstract class VelteraField {
		protected Object var;
		protected Field field;
		protected boolean velteRaVar;		
		public abstract Class getType();
		public abstract Object refresh(Debugger dbg);				
		public Object getVar() {
			return var;
		}
		public void setVar(Object var) {
			this.var = var;
		}
		public boolean velteRaVar() {
			return velteRaVar;
		}
		public void setCobolVar(boolean b) {
			velteRaVar = b;
		}
		public String toString(){
			try{				
				return DebugUtilities.toString(var);
			}catch(Exception e){
				return DebuggerConstants.NULL_VALUE;
			}
		}
		abstract void adjustIndexes(int[] indexes);
	}
	
	private static Hashtable debuggerInstances = new Hashtable();	
	private static Debugger activeDebugger;
	private static String dbgEnvValue;
	private static Vector tree;
	private static int returnCode;
	
		
	private PrintStream out; 	
	
	private int status = 0;
	private Stack<ParagraphObject> parStack = new Stack<>();
	private Class currProgramClass;
	private boolean blockDebugger;
	private int stepNumber = 1;
	private String currFile = "";
	private int currFileIndex = -1;
	private int intoDeep;
	private int intoDeepPrg;	
	private ThreadObject threadObj;
	
	
	private String env(String var, boolean hexValue, boolean countForHex)
			throws DebuggerException {
		String name = var;
		var = var.trim().toLowerCase();
		var = var.replace('-', '_');
		String propertyName = var;
		var = Config.a() + var;
		String defaultValue = Config.f(var);
		var = Config.a(var, defaultValue, null);
		if (var == null) {
			var = System.getProperty(propertyName);
		}
		if (var != null) {
			if (hexValue) {
				byte[] b = null;
				try {
					b = var.getBytes(CobolVar.encoding);
				} catch (UnsupportedEncodingException e) {

					b = var.getBytes();
				}
				var = DebugUtilities.toHexString(b, -1,
						countForHex ? Integer.MAX_VALUE
								: DebugUtilities.MAX_DISPLAY_LENGTH());
			}
			returnCode = 0;
			dbgEnvValue = var;
			return "+ " + name + " = " + var + eol;
		}
		throw new DebuggerException(27, "'" + name + "'");
	}
		
       	        	 	
	private String switchThread(ThreadCommand cmd) throws DebuggerException {
		
		if (status == 3)
			throw new DebuggerException(9);				
		
		String threadToSwitch = cmd.getThreadName();
		if (cmd.isListing()) {			
			returnCode = 0;
			return listThreads();
		} else if (threadToSwitch.equalsIgnoreCase(activeDebugger.threadObj.getName())) {
			throw new DebuggerException();
		} else {
			ThreadObject[] allThreadObjs = getThreads(false, null);
			int i;
			for (i = 0; i < allThreadObjs.length; i++)
				if (allThreadObjs[i].getName().equalsIgnoreCase(threadToSwitch))
					break;
			if (i == allThreadObjs.length) {
				throw new DebuggerException(19, "'" + threadToSwitch + "'");
			} else {
				status = 4;
				synchronized (debuggerInstances) {
					activeDebugger = (Debugger) debuggerInstances.get(allThreadObjs[i].getThread());
				}
				activeDebugger.status = 1;
				activeDebugger.stepNumber = 1;
				stepNumber = 1;
				returnCode = 0;
				return "";
			}
		}
	}
	
	private void jumpToLine(JumpCommand cmd)
			throws DebuggerException, GotoException {
		
		if (status == 3)
			throw new DebuggerException(9);
		
		if (!VelteraDebuggerExtension.class.isAssignableFrom(this.currProgramClass))
			throw new DebuggerException(36);
		
		if (cmd.getType() != 0) {
			
			blockDebugger = false;
			if (cmd.isJumpOutParagraph()) {
				status = 9;
				intoDeep = parStack.size();
			} else if (cmd.isJumpOutProgram()) {
				status = 10;
				intoDeepPrg = getModuleStackSize();
			} else if (cmd.isJumpNext()) {
				intoDeep = parStack.size();
				intoDeepPrg = getModuleStackSize();
				status = 12;
			} 
			
			stepNumber = 1;
			returnCode = 0;
			return;
		}
		DebugLine[] lines = null;
		try {
			lines = DebugUtilities.getLines(currProgramClass);
		} catch (Exception e) {
			//Causa LINES_NOT_AVAILABLE
		}
		if (lines == null)
			throw new DebuggerException(36);
		
		String[] filenames = null;
		try {
			filenames = DebugUtilities.getFilenames(currProgramClass);
		} catch (Exception e) {
			//Causa LINES_NOT_AVAILABLE
		}
		if (filenames == null)
			throw new DebuggerException(36);
		
		DebugParagraph[] paragraphs = null;
		try {
			paragraphs = DebugUtilities.getParagraphs(currProgramClass);
		} catch (Exception e) {
			//Causa LINES_NOT_AVAILABLE
		}
		if (paragraphs == null)
			throw new DebuggerException(36);
				
		boolean toDeclNow = ((ParagraphObject) parStack.peek()).isDeclaratives();
		int parNumber = 0;
		int lineNumber = cmd.getLineNumber();
		
		if (lineNumber > 0) {
			
			String filename = null;
			int filenameIndex = -1;
			
			if (cmd.getFilename() != null){
				filename = cmd.getFilename();
				if (cmd.getFileIndex() < 0){
					for (int i = 0; i < filenames.length; i++) {
						if (filenames[i].equalsIgnoreCase(filename)){
							filenameIndex = i;
							break;
						}
					}
					if (filenameIndex < 0)
						filenameIndex = currFileIndex;
				}else{
					filenameIndex = cmd.getFileIndex();
				}
			}else{
				filename = getFilename(this.currFile);
				filenameIndex = this.currFileIndex;
			}
			
			//innanzi tutto cerca tra le lines
			for (int k = 0; k < lines.length; k++) {
				int tmpLineNumber = lines[k].getLineNumber();	
				int tmpFileIndex = lines[k].getFileIndex();	
				
				if (lineNumber == tmpLineNumber && filenameIndex == tmpFileIndex) {
					if (lines[k].getParagraphId() > 0) {
												
						for (int m = 0; m < paragraphs.length; m++) {
							if (paragraphs[m].getParagraphNumber() == lines[k].getParagraphId()
									&& paragraphs[m].isInDeclaratives() == lines[k].isInDeclaratives()) {
								parNumber = paragraphs[m].getParagraphNumber();
								if (paragraphs[m].isInDeclaratives() != toDeclNow)
									throw new DebuggerException(
											toDeclNow ? 38
													  : 37);
								break;
							}
						}
						if (parNumber == 0) {
							throw new DebuggerException(2);
						}
						else{
							BreakpointManager.addJumppoint(lineNumber, filename, filenameIndex);
							break;							
						}
					} else {
						//la riga non ha un paragrafo: usa la riga precedente piu' vicina che ne ha uno
						for (int m = k - 1; m >= 0; m--) {
							if (lines[m].getParagraphId() > 0) {
								for (int j = 0; j < paragraphs.length; j++) {
									if (paragraphs[j].getParagraphNumber() == lines[m]
											.getParagraphId()
											&& paragraphs[j].isInDeclaratives() == lines[m].isInDeclaratives()) {
										parNumber = paragraphs[j]
												.getParagraphNumber();
										if (paragraphs[j].isInDeclaratives() != toDeclNow)
											throw new DebuggerException(
													toDeclNow ? 38
															  : 37);
										break;
									}
								}
								if (parNumber == 0) {
									throw new DebuggerException(2);
								}
								else{
									BreakpointManager.addJumppoint(lines[m].getLineNumber(), filenames[lines[m].getFileIndex()],lines[m].getFileIndex());
									out.println(DebuggerException.getInfoMessage(20, null));
									break;
								}
							}
						}
						break;
					}
				}

			}
			
			if (parNumber == 0) {
				//se non e' una line cerca tra i paragrafi
				for (int m = 0; m < paragraphs.length; m++) {
					if (paragraphs[m].getLineNumber() == lineNumber
							 && paragraphs[m].getFileIndex() == filenameIndex) {
						parNumber = paragraphs[m].getParagraphNumber();
						if (paragraphs[m].isInDeclaratives() != toDeclNow)
							throw new DebuggerException(
									toDeclNow ? 38
											  : 37);		
						BreakpointManager.addJumppoint(paragraphs[m].getParagraphName(), filenames[paragraphs[m].getFileIndex()]);
						break;
					}
				}			
				if (parNumber == 0) {
					throw new DebuggerException(2);
				}
				
			}
		} else {
			
			String toFindPar = cmd.getParagraphName();
			String section = null;
			int prIndex = toFindPar.indexOf(" of ");
            if (prIndex >= 0) { 
            	section = toFindPar.substring(prIndex + 4).trim();
            	toFindPar = toFindPar.substring(0, prIndex).trim();;
            }
            DebugParagraph paragraph = null;
            for (int m = 0; m < paragraphs.length; m++) {
                if (paragraphs[m].getParagraphName().equalsIgnoreCase(toFindPar)) {
                        if (section != null) { 
                            if (!DebugUtilities.isInSection(currProgramClass, 
                                                   paragraphs[m].getParagraphNumber(), 
                                                   paragraphs[m].isInDeclaratives(), section)) {
                                continue;
                            }
                            paragraph = paragraphs[m];
                            break;
                        } else {
                            if (paragraph != null) { 
                                throw new DebuggerException(42,
                                                            toFindPar);
                            }
                            paragraph = paragraphs[m];
                        }
                }
            }
            if (paragraph == null) {
                    throw new DebuggerException(3,
                                                toFindPar);
            }
            if (paragraph.isInDeclaratives() != toDeclNow)
                    throw new DebuggerException(
                           toDeclNow ? 38
                                     : 37);
            parNumber = paragraph.getParagraphNumber();
            BreakpointManager.addJumppoint(paragraph.getParagraphName(), 
            							   filenames[paragraph.getFileIndex()]);
		}
		
		status = 8;
		stepNumber = 1;
		returnCode = 0;

		exitPar();
		
		throw new GotoException(parNumber);
	}
	
	
	private String stepToProgram(StepToNextProgramCommand cmd) throws DebuggerException {
		
		if (status == 3)
			throw new DebuggerException(9);
		
		stepNumber = 1;
		blockDebugger = false;
		status = 11;			
		returnCode = 0;
		return "";
	}
	
	private String stepToLine(StepToCommand cmd) throws DebuggerException {
					
		if (status == 3)
			throw new DebuggerException(9);
		
		int lineNumber = cmd.getLineNumber();
		String filename = null;
		int filenameIndex = -1;
		
		if (cmd.getFilename() != null){
			filename = cmd.getFilename();
			filenameIndex = cmd.getFileIndex();
		}else{
			filename = getFilename(this.currFile);
			filenameIndex = this.currFileIndex;
		}
		
		DebugLine[] lines;
		try {
			lines = DebugUtilities.getLines(currProgramClass);
		} catch (Exception e) {
			lines = null;
		}
		if (lines == null) {
			returnCode = 203;
			return DebuggerException.getFormattedInfoMessage(5, currProgramClass.getName())
					+ eol;
		}
		String[] filenames;
		try {
			filenames = DebugUtilities.getFilenames(currProgramClass);
		} catch (Exception e) {
			filenames = null;
		}
		if (filenames == null) {
			returnCode = 203;
			return DebuggerException.getInfoMessage(5, "'"
					+ currProgramClass.getName() + "'" + eol);
		}
				
		boolean found = false;

		Filename tmp = new Filename(filename);
		
		for (int i = 0; i < lines.length; i++) {
			int tmpLineNumber = lines[i].getLineNumber();
			int tmpFileIndex = lines[i].getFileIndex();		
			if (lineNumber == tmpLineNumber && new Filename(filenames[tmpFileIndex]).equals(tmp)) {
				found = true;
				break;
			}
		}
		
		if (found == false) {
			throw new DebuggerException(2, "" + lineNumber + ", file " +filename);			
		}
		
		BreakpointManager.addTempBreakpoint(lineNumber, filename, filenameIndex);
		
		status = 7;			
		stepNumber = 1;
		returnCode = 0;
		return "";
	}
	
	private String getVariables(GetVariablesCommand cmd) throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);	
		
		VarName[] variablesNames = cmd.getVariablesNames();
		TreeNode tn = new TreeNode("GetVariables", null);
		
		String[] classNames = cmd.getClassNames();
				
		
		for (int i = 0; i < variablesNames.length; i++) {
			
			String className = null;
			if (classNames != null && i < classNames.length) {
				className = classNames[i];
			}
			
			Object[] objs = null;
			try{
				objs = setCurrentObjects(className);
			}catch(DebuggerException e){
				continue;	
			}
						
			try{
				
				VarName varName = variablesNames[i];			
				int[] s = new int[varName.getNSubscripts()+1];				
				for (int j = 0; j < s.length - 1; j++) {
					s[j] = ((BigDecimal) varName.getSubscript(j).evaluate(this, true, false)).intValue();
				}
				
				IDebuggerHelper helper = getHelper();
															
				VarName tmp = (VarName)(varName.clone());
				if (cmd.getGetChildren())
					tmp.clearSubscripts();
	
				VelteraField ifw = null;
				Object var = null;
				try {
					ifw = findObjectVar(tmp, false, true);
				} catch (DebuggerException e) {
					
					/*
					 * Il campo è subscritto per cui scendo al padre per ricavare il
					 * tipo in modo da rigenerare il campo corretto in TreeFill
					 */
					
					int vt = 0;	
					if(e.getErrorId() == 41 || e.getErrorId() == 25){
						
						tmp.clearSubscripts();
						
						try{
							ifw = findObjectVar(tmp, false, true);
							vt = DebugUtilities.getVarType(ifw.getVar(), helper);
							ifw = null;
						}catch(Exception ex){
							
						}
						
						//VarType|CurrentIndex|TotalElements|null
						StringBuffer sb = new StringBuffer();
						sb.append(vt);
						sb.append("\u0001");
						sb.append("\u0001");
						sb.append("\u0001");
						sb.append(DebuggerConstants.NULL_VALUE);
						
						TreeNode cnew = new TreeNode(varName.getFullName(),
								sb.toString());
	
						tn.addNode(cnew);
					}

							
				} catch (Exception e) {

				}
				if(ifw == null)
					continue;
							
				var = ifw.getVar();			
	
				if (var instanceof ICobolVar) {
					ICobolVar cobolVar = (ICobolVar) var;
					int[] dimension = DebugUtilities.getDimensions(cobolVar);
					int ntot = 0;
					String origin = null;
					if (dimension != null) {
						ntot = dimension.length;
					}
					int currentIndex = s[0];
					if (ntot > 0) {
						StringBuffer sb = new StringBuffer();
						sb.append("(");
						for (int i1 = 0; i1 < dimension.length - 1; i1++){
							sb.append(" ").append(s[i1]);
						}
						origin = sb.toString();
					}
	
					if ( cmd.getGetChildren() ) {
						List list = new ArrayList();						
						if (dimension == null || dimension.length < s.length) {
							list.addAll(DebugUtilities.getAllChildren(cobolVar));
							// nessun indice dell'array da scorrere
							s = null;							
						} else {
							int prarraylen = cmd.getMaxArrayLength();
							int startPrPdArrayOffset=	cmd.getStartArrayOffset();							
														
							//Elemento da cui inizia la selezione nell'array
							int startArrayOffset;
							//Elemento in cui termina la selezione nell'array	
							int endArrayOffset;		
							
							//Numero di elementi dell'array
							int dimensionOffset = dimension[s.length - 1];								
							if(dimensionOffset <= prarraylen){
								startArrayOffset = 1;
							    endArrayOffset = dimensionOffset;
							}else{
								startArrayOffset = Math.min(startPrPdArrayOffset, dimensionOffset - prarraylen);							
								endArrayOffset = startArrayOffset + prarraylen - 1;
							}
							currentIndex = startArrayOffset;
							for (int j = startArrayOffset; j <= endArrayOffset; j++) {
								s[s.length - 1]  = j;
								list.add(cobolVar.intIAt(s));
							}							
							// Ripristina indice di testa
							s[s.length - 1] = startArrayOffset;
						}
	
						if (list.isEmpty() == false) {
							Object[] o = list.toArray();							
							int hexDumpIndx = cmd.getStartHexDumpOffset();							
							getChildVariables(o, origin, currentIndex, ntot, tn, 
									          cmd.getMaxHexDumpLength(), hexDumpIndx, cmd.getMaxTextLength(),
									          s != null && ntot >= s.length, helper);
						}
					} else {
						getChildVariable(cobolVar, varName.getFullName(), origin, currentIndex,
								ntot, tn, 
		                        cmd.getMaxHexDumpLength(), cmd.getStartHexDumpOffset(), cmd.getMaxTextLength(), 
		                        s != null && ntot >= s.length, helper);
					}
				} else {
					if(varName.hasSubscript()){
						ifw = findObjectVar(varName, false, true);
						if(ifw == null)
							continue;
					}					
					var = ifw.getVar();
					getChildVariables(new Object[] { new DebugFieldWrapper(var, varName.getFullName()) }, null,
							0, 0, tn,
							cmd.getMaxHexDumpLength(), cmd.getStartHexDumpOffset(), cmd.getMaxTextLength(), 
							false, helper);
				}
			}finally{
				restoreCurrentObjects(objs);			
			}
		}
		
		addTree(new Tree(tn, false), null);
		returnCode = 0;
		return "";
	}
	
	private static void addTree(Tree t, String rtiId) {
		if (tree == null) {
			tree = new Vector();
		}
		t.setClassName(rtiId);
		tree.addElement(t);
	}
		
	private static void getChildVariables(Object[] elements, String origin, int currentIndex, 
										  int count, TreeNode parent, int maxDisplayLength, int startIndex,
			                              int maxFieldSize, boolean isLast, IDebuggerHelper helper) {
		
		for (int i = 0; i < elements.length; i++) {
			getChildVariable(elements[i], null, origin, currentIndex, count, parent, 
							 maxDisplayLength, startIndex, maxFieldSize, isLast, helper);
		}
	}
	
	private static void getChildVariable(Object p, String fullName, String origin,
				 int currentIndex, int count, TreeNode parent, int maxDisplayLength, int startIndex, 
				 int maxFieldSize, boolean isLast, IDebuggerHelper helper) {
		
      TreeNode cnew;
	  if (p instanceof ICobolVar) {
	      ICobolVar cv = (ICobolVar) p;
		  StringBuffer sb = new StringBuffer();
		  if (fullName != null) { 
				sb.append(fullName);
		  } else{			  
				sb.append(cv.getName());
				if (origin != null) { //add subscripts
					sb.append(origin);
					sb.append(" ");
					sb.append(currentIndex);
					sb.append(" )");
					if (isLast) {
						currentIndex++;
					}
				}
		  }
		  int tn;
		  int[] dim = DebugUtilities.getDimensions(cv);
		  if (dim != null && dim.length > count) {
			tn = dim[count];
		  } else {
			tn = 0;
		  }
	      String val = DebugUtilities.buildValueString(p, tn, maxDisplayLength, startIndex, maxFieldSize, helper); 
	      cnew = new TreeNode(sb.toString(),  val); 
	  } else {
		 DebugFieldWrapper df = (DebugFieldWrapper) p;
		 String val = DebugUtilities.buildValueString(df.getFieldValue(), 0, maxDisplayLength, startIndex, maxFieldSize, helper);
		 cnew = new TreeNode(df.getFieldName(),  val);
	  }
	  parent.addNode(cnew);							
	}
	
	
}
