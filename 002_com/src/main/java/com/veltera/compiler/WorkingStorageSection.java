/*
 * Parses the entries of a working-storage section from the token stream and keeps them for code
 * generation. The constructor checks the section header and an optional period, then loops over
 * tokens. Exec blocks go into execList, ordinary declarations into vars (also registered with pc),
 * and thread-local ones into tlVars. Tokens 648, 657 and 658 change the state passed to later
 * declarations. Parsing stops at the first token no case handles; that token is pushed back and
 * kept in lastToken.
 */
package com.veltera.compiler;

public class WorkingStorageSection extends StorageSection {

    private VerbList execList = new VerbList();
    /**
     * Thread-local declarations are collected here instead of vars; they are neither loaded into
     * pc nor given an offset.
     */
    VariableDeclarationList tlVars = new VariableDeclarationList();

    public WorkingStorageSection(Pcc pc, TokenManager tm, Errors e)
            throws GeneralErrorException, EndOfProgramException {
        this(pc, tm, e, null);
    }

    // carica tutte le variabili della working-storage section
    public WorkingStorageSection(Pcc pc, TokenManager tm, Errors e, Token lastToken)
            throws GeneralErrorException, EndOfProgramException {
        super(pc, tm, e, lastToken);

        Token token = tm.getToken();
        // controllo
        if (token.getToknum() != 708) {
            throw new UnexpectedTokenException(token, error);
        }
        // A missing period after the header is only reported as error 188, and the token is pushed
        // back so the loop reads it.
        if (tm.getToken().getToknum() != 10006) {
            error.print(188, 3, token, "'.'");
            tm.ungetToken();
        }
        // When pc is an interface child, every declaration raises error 249 inside the try below
        // and is skipped by the recovery loop.
        boolean onlyDummy = pc.isInterfaceChild();

        // The state starts at 2, the same value that token 648 sets; 657 sets it to 4 and 658 to
        // 1, and each later VariableDeclaration receives it.
        int state = 2;
        tm.startWorkingStorage(token);
        do {
            token = tm.getToken();
            switch (token.getToknum()) {
            case 473:
                try {
                    // A failing Exec is dropped and parsing continues with the next token; a
                    // trailing period is optional.
                    execList.addItem(new Exec(token, null, pc, tm, error));
                } catch (GeneralErrorException e2) {
                }
                if ((token = tm.getToken()).getToknum() != 10006) {
                    tm.ungetToken();
                }
                continue;

            case 648:
                break;
            case 657:
            case 658:
                // Tokens 657 and 658 are accepted only when pc is a FindAllMethods, CobolClass or
                // CobolProgram; anywhere else error 98 aborts the constructor.
                if (!(pc instanceof FindAllMethods || pc instanceof CobolClass 
                			|| pc instanceof CobolProgram))
                    throw new GeneralErrorException(98, 4, token,
                            token.getWord(), error);
                break;
            case 10002:
                // The token that starts a declaration is pushed back so that VariableDeclaration
                // reads the whole entry itself.
                tm.ungetToken();
                try {
					memoryOffset += calcAlign(memoryOffset, align);
                    VariableDeclaration v = new VariableDeclaration(this, state, memoryOffset);
                    if (onlyDummy) {
                        throw new GeneralErrorException(249,
                                4, v.getNameToken(), v.getName(), error);
                    } else if (v.threadLocal) {
                    	tlVars.addItem(v);
                    } else {
	                    vars.addItem(v);
	                    pc.loadVariable(v);
	                    int offs_prec = memoryOffset;
	                    // External variables get offset 0 and never advance memoryOffset.
	                    if (v.isExternal()) {
	                        v.calcOffset(pc,0);
	                    } else {
	                    	v.calcOffset(pc,memoryOffset);
		                    if (memIn1block) {
		                        // Example: memoryOffset is 100 and a redefining variable sits at
		                        // offset 40 with length 80; lenRe is 120, so memoryOffset becomes
		                        // 120. With length 20, lenRe is 60 and memoryOffset stays at 100.
		                        if (v.getRedefinesVar() != null) {
		                            // se e' una redefines allineo sulla sua offset
		                            int lenRe = v.globalLen(offs_prec) + v.getOffset();
		                            if (lenRe > memoryOffset)
		                                memoryOffset = lenRe;
		                        } else
		                            // altrimenti allineo sulla lunghezza della variabile
		                            memoryOffset += v.globalLen(offs_prec);
		                    }
	                    }
                    }
                    continue;
                } catch (GeneralErrorException ge) {
                    Token tk;
                    // After a rejected declaration, tokens are skipped up to the next period or up
                    // to a token with an empty word.
                    while ((tk = tm.getToken()).getToknum() != 10006) {
                        if (tk.getWord().length() < 1)
                            break;
                    }
                }
                continue;
            default:
                // This token ends the section; it is returned to the stream for the caller and
                // saved in lastToken.
                this.lastToken = token;
                tm.ungetToken();
                return;
            }
            // Only 648, 657 and 658 reach this switch through break, and each must be followed by
            // a period.
            switch (token.getToknum()) {
            case 648:
                state = 2;
                break;
            case 657:
                state = 4;
                break;
            case 658:
                state = 1;
                break;
            }
            if ((token = tm.getToken()).getToknum() != 10006) {
                throw new ExpectedFoundException(token, error, ".");
            }
        } while (true);
    }

    @Override
	void getCodeHeader(StringBuffer staticVars) {
		super.getCodeHeader(staticVars);
		// With the -xlvnull option, a static LiteralAll field is appended after the superclass
		// header.
		if (pc.getOption("-xlvnull") != null) {
			staticVars.append("   static final   LiteralAll $lowVal$=Factory.getAllLiteral(new byte[] {0});");
			staticVars.append(eol);
		}
	}
	
    /**
     * Torna il codice della working-storage section
     */
    @Override
    public String getCode(StringBuffer staticVars) {
        StringBuffer sbuff = new StringBuffer();
        sbuff.append(super.getCode(staticVars));
        // Each Exec gets the same staticVars buffer; the returned text holds only the superclass
        // code.
        for (Exec ex = (Exec) execList.getFirst(); ex != null; ex = (Exec) execList.getNext()) {
            ex.getCode(staticVars);
        }
        return sbuff.toString();
    }

    public VerbList getExecList() {
        return execList;
    }
    
}
