/*
 * Compiles an ENTRY statement into an extra entry method of the generated program. The constructor
 * reads optional ELK extra information naming an operation, then the entry name token, then an
 * optional USING list with BY VALUE or BY REFERENCE modes. It checks each parameter and the name,
 * then registers the entry with the program control. getCode may first trigger easy-linkage and
 * service-bridge code generation on the data division. It then emits Java text that returns by
 * calling the new method, closes the current method and opens the new one. Two entries are equal
 * when their entry names match.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IEntry;
import com.veltera.rts.Config;

import java.util.HashSet;
import java.util.Locale;

public class Entry extends Verb implements CobolToken, ErrorsNumbers, IEntry {
	/**
	 * Prefix of every generated method name; an entry whose plain name is cust-in becomes
	 * _entry_Point$cust_in().
	 */
	private static final String entryPoint = "_entry_Point$";
	private final Token name;
	private final String methodName;
	private final String entryName;
	private Token elkToken;
	private String serviceBridgeOperation = null;
	private boolean callRequired = true;
	/**
	 * Parameters in USING order; byValueVars holds the subset passed by value.
	 */
	VariableNameList   using   = new VariableNameList();
	private HashSet byValueVars = new HashSet();
	private final boolean serviceBridgeActivated;
	/**
	 * Set from the linkage section check of the USING list, and stays null when there is no data
	 * division or linkage section.
	 */
	VariableDeclaration  usingVarargs;

	public Entry(Token tk, Block orig, Pcc pc, TokenManager tm, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(tk, orig, pc, tm, err);
		// Read once here, and getCode uses it to decide on service-bridge code.
		serviceBridgeActivated = pc.isServiceBridgeActivated();
		Token tmpToken;
		TokenList tl = null;
		// An OPERATION keyword followed by a token numbered 61 and a word sets the service bridge
		// operation. Any other shape prints error 226, but the statement is still parsed.
		if((tl = tm.delExtraInfo("ELK")) != null) {
			elkToken = tl.getFirst();
			if("OPERATION".equalsIgnoreCase(tl.getNext().getWord())) {
				if(tl.getNext().getToknum() == 61) {
					serviceBridgeOperation = tl.getNext().getWord();
				} else {
					error.print(226, 4, elkToken, elkToken.getWord());
				}
			} else {
				error.print(226, 4, elkToken, elkToken.getWord());
			}
		}
		tmpToken = tm.getToken();
		// The entry name must be a token numbered 10001, or the statement is rejected.
		if (tmpToken.getToknum() != 10001)
            throw new GeneralErrorException(97, 4, keyWord,
                    tmpToken.getWord(), error);

		name = tmpToken;

		tmpToken = tm.getToken();
		if (tmpToken.getToknum() == 828) { // USING
			// 1 = passed by value, 0 = passed by reference
			int mode = 0;
			// The loop continues while the next token is numbered 10009 or is BY, VALUE or
			// REFERENCE. The mode carries over between names: in USING BY VALUE A B BY REFERENCE
			// C, A and B go into byValueVars and C does not.
			do {
				tmpToken = tm.getToken();

				if (tmpToken.getToknum() != 10009
						&& tmpToken.getToknum() != 311
						&& tmpToken.getToknum() != 829
						&& tmpToken.getToknum() != 675)
					break;

				if (tmpToken.getToknum() == 311) { // BY
					if ((tmpToken = tm.getToken()).getToknum() == 829) { // VALUE
						mode = 1;
					} else if(tmpToken.getToknum() == 675) { // REFERENCE
						mode = 0;
					} else
						throw new ExpectedFoundException(tmpToken, error,
								"VALUE|REFERENCE");
				} else if(tmpToken.getToknum() == 829) {
					mode = 1;
				} else if(tmpToken.getToknum() == 675) {
					mode = 0;
				} else
					tm.ungetToken();

				tmpToken = tm.getToken();
				if (tmpToken.getToknum() != 10009)
					throw new GeneralErrorException(17, 4,
							tmpToken, tmpToken.getWord(), error);
				// The token is put back again so that getAnyUsing reads the name itself.
				tm.ungetToken();

				VariableName vn = VariableName.getAnyUsing(tm, error, parent, pc);
				// Each parameter must be a linkage item without dimensions and without a parent
				// declaration.
				if (!vn.getVarDecl().isInLinkage())
					throw new GeneralErrorException(139, 4, vn
							.getNameToken(), vn.getName(), error);

				if (vn.getDimension() > 0)
					throw new GeneralErrorException(55, 4, vn
							.getNameToken(), vn.getName(), error);

				using.addItem(vn);
	
				if(mode != 0) {
					byValueVars.add(vn);
				}
				
				if (vn.getVarDecl().parent != null)
				    throw new GeneralErrorException(27, 
				            4, tmpToken, tmpToken.getWord(), error);
			} while (true);
		}

		if (pc.data != null && pc.data.linkSec != null) {
		    usingVarargs = pc.data.linkSec.checkUsingVarargs(using);
		}

		// Returns the token that ended the USING list, or the token after the name, to the token
		// manager for the next statement.
		tm.ungetToken();

		// ENTRY is rejected inside a nested block.
		if (block.nesting > 0)
			throw new GeneralErrorException(98, 4, keyWord,
					keyWord.getWord(), error);

		String s = name.getPlain().replace('-', '_');
        int l = s.length();
        // The converted name becomes part of a Java method name, so every character must be valid
        // in an identifier.
        for (int i = 0; i < l; i++) {
            if (!Character.isJavaIdentifierPart(s.charAt(i))) {
                throw new GeneralErrorException(144,
                        4, keyWord, name.getWord(), error);
            }
        }

		methodName = entryPoint + s + "()";
		// A hexadecimal name has its first and last characters stripped, is converted by
		// stringToHex and is wrapped in double quotes. Other names are uppercased with Locale.US,
		// so the default locale cannot change the result, and their dashes become underscores.
		if(name.isHexdecimal()) {
            String word = name.getWord();
		    this.entryName = "\"" + TokenManager.stringToHex(word.substring(1, word.length() - 1), name.isNational(), true) + "\"";
		} else {
	        this.entryName = name.getLitArg().toUpperCase(Locale.US).replace('-', '_');
		}
		if (pc.setEntryPoint(this) == false)
		    throw new GeneralErrorException(67,
		            4, keyWord, keyWord.getWord(), error);
	}
	
	public String getNameTokenValue() {
		if(name.getToknum() == 10001) {
			return name.getOriginalWord().substring(1, name.getOriginalWord().length() - 1);
		} else {
			return name.getOriginalWord();
		}
	}

	public String getServiceBridgeValueName() {
		if(serviceBridgeOperation != null) {
			return serviceBridgeOperation;
		} else {
			return getNameTokenValue();
		}
	}
	
	@Override
	public Token getElkToken() {
		return elkToken;
	}

    @Override
    public String getName() {
		return entryName;
	}

    @Override
    public Token getNameToken() {
		return name;
	}
    
    /**
     * Identity rests on the entry name alone, which matches hashCode.
     */
    @Override
    public boolean equals(Object obj) {
		return (obj instanceof Entry) && ((Entry)obj).entryName.equals(entryName);
	}
    
    @Override
    public int hashCode() {
    	return entryName.hashCode();
    }

    @Override
    public void check() throws GeneralErrorException {
    }

    @Override
    public String getMethodName() {
        return methodName;
    }

    @Override
    public VariableNameList getUsing() {
        return using;
    }

    @Override
    public String getServiceBridgeOperation() {
        return serviceBridgeOperation;
    }

    /**
     * Falls back to entryName, whereas getServiceBridgeValueName falls back to the name token
     * text.
     */
    @Override
    public String getServiceBridgeName() {
        if(serviceBridgeOperation != null) {
            return serviceBridgeOperation;
        } else {
            return entryName;
        }
    }
    
    @Override
    public String getCode() {

    	StringBuffer sb = new StringBuffer();

    	// A deferred method leaves out the extra brace pair emitted below.
    	boolean deferred = getDeferredMethodId() != 0;
    	
        if((Config.getIntProperty(".compiler.easylinkage", 0) == 1 || Config.getBooleanProperty(".compiler.easylinkage", false) ||
               ((Config.getIntProperty(".compiler.easylinkage", 0) == 3) && (Config.getIntProperty(".compiler.easylinkage", 0) != 2)))
            && pc.getDataDivision() != null) {
        	pc.getDataDivision().getEasyLinkCode(pc, 
                                                entryName.replace("\"", ""), 
                                                using, 
                                                byValueVars, 
                                                true);
        }
        
        // The user operation is the name token's original word unless an ELK operation was given.
        // Quotes are removed from both names before they are passed on.
        if (serviceBridgeActivated && pc.getDataDivision() != null) {
            String userOp = getNameToken().getOriginalWord();
            String entryN = entryName;
            if(serviceBridgeOperation != null) {
                userOp = serviceBridgeOperation;
            }
                
            pc.getDataDivision().getServiceBridgeCobCode(pc, 
                    userOp.replace("\"", ""), 
                    entryN.replace("\"", ""), 
                    using,
                    pc.getNumEntry(entryName),
                    true);
        }
        
        // Looks up the paragraph that owns this statement's parent block to check whether a
        // debugging section applies.
        Paragraph para = (Paragraph) parent.getParent();
		boolean debuggingSection = Paragraph.getDebugSection(pc, para) != null; 
       	boolean hasLs = false;
       	boolean hasTls = false;
       	if(pc.data != null) {
           	hasLs = (pc.data.lsSec != null);
           	hasTls = (pc.data.tlsSec != null);
       	} 
        
        boolean debugging = 
        	pc.getOption("-d") != null;
            
		// This " } " is emitted under the same condition as the " { " after the new method header,
		// so the two stay paired.
		if ((debugging || hasLs || hasTls || debuggingSection) && !deferred)
			sb.append(" } ");
		// The current method ends by returning the result of the entry method. The new method is
		// declared final int, and private unless the program is split.
		sb.append("      return ");
		sb.append(methodName);
		sb.append(";");
		sb.append(eol);
		sb.append("   }");
		sb.append(eol);
		sb.append("   final ");
		if (!pc.getSplitFlag())
			sb.append("private ");
		sb.append("int ");
		sb.append(methodName);
		sb.append(" throws GotoException {");
		// Like the close above, debuggingSection also affects this brace.
		if ((debugging || hasLs || hasTls || debuggingSection) && !deferred)
			sb.append(" { ");
        // Local and thread-local storage code is appended right after the opening, so it starts
        // the new method's body.
        if (hasLs) {
            sb.append(eol);
            sb.append("   ");
			pc.getLocalStorageCode(sb);
        }
        if (hasTls) {
            sb.append(eol);
            sb.append("   ");
			pc.getThreadLocalStorageCode(sb);
        }
		sb.append(eol);
        return sb.toString();
    }

	/**
	 * Defaults to true until setCallRequired changes it.
	 */
	public boolean isCallRequired() {
		return callRequired;
	}

	public void setCallRequired(boolean callRequired) {
		this.callRequired = callRequired;
	}

	/**
	 * Returns the field itself, so any change a caller makes is seen by this entry.
	 */
	public java.util.Set getByValueParameters() {
		return this.byValueVars;
	}
}
