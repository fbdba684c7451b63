/*
 * Parses the configuration section from the token stream, recording the special names, the
 * repository, the program collating sequence and the debugging flag. The constructor reads
 * paragraphs until it meets a token it does not handle or one that starts another section or
 * division, and pushes that token back for the caller. check must run after parsing, because it
 * looks up the collating sequence name among the alphabets of the special names.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IConfigurationSection;

/**
 * Class ConfigurationSection class.
 * This class is to represent the configuratio section of the Cobol stream
 */

public class ConfigurationSection

	implements CobolToken, ErrorsNumbers, IConfigurationSection {
	TokenManager tm;
        Errors error;
        SpecialNames specNames;
        Repository repository;
        Pcc pc;
	private Token programCollatingSeq;
	private Token firstToken;
	private boolean debuggingMode;

	public ConfigurationSection(Pcc pcc, TokenManager tm, Errors error,
			Token k)
		throws GeneralErrorException, EndOfProgramException {
                Token t, mark;
                boolean finish = true;
		firstToken = k;
                error = this.error = error;
                this.tm = tm;
		// Token 708 must come next or parsing aborts. A missing period after it is only reported
		// at severity 3, and the token is pushed back so parsing continues.
		if ((t = tm.getToken()).getToknum() != 708) {
			throw new UnexpectedTokenException(t, error);
		}

		mark = t;
		if ((t = tm.getToken()).getToknum() != 10006) {
			error.print(188, 3, mark, "'.'");
			tm.ungetToken();
		}
                while (finish) {
			switch ((t = tm.getToken()).getToknum()) {
			// start of the next section or division
			case 387:
			case 520:
			case 521:
			case 534:
			case 650:
				finish = false;
				break;
			case 734:
				sourceComputer(t);
				break;
			case 737:
				// A second special names paragraph is a fatal error. A failure inside one is
				// recovered by skipping to the next period, which leaves specNames null and still
				// lets later paragraphs be parsed.
				if (specNames != null)
					throw new GeneralErrorException(225, 4, t, t.getWord(), error);
                                try {
					specNames = new SpecialNames(pcc, tm, error,
						programCollatingSeq, t);
                                } catch (GeneralErrorException err) {
                                        tm.skipToDot();
                                }
				break;
			case 325:
			case 685:
                                try {
					repository = new Repository(pcc, tm, error, t);
                                } catch (GeneralErrorException err) {
                                        tm.skipToDot();
                                }
				break;
			// Token 606 opens a paragraph that may be empty; in that case the next paragraph or
			// section keyword is pushed back for the outer loop. Otherwise its clauses are read up
			// to the period.
			case 606:
				mark = t;
                                if ( (t = tm.getToken()).getToknum() != 10006) {
					error.print(188, 3, mark, "'.'");
					tm.ungetToken();
				}
                                t = tm.getToken();
                                if (t.getToknum() == 737 ||
                                                t.getToknum() == 685 ||
                                                t.getToknum() == 325 ||
						t.getToknum() == 534 ||
						t.getToknum() == 387 ||
						t.getToknum() == 650 ||
						t.getToknum() == 520 ||
						t.getToknum() == 521) {
					tm.ungetToken();
					break;
				} else if (t.getToknum() == 734) {
					sourceComputer(t);
				} else {
					// Only tokens 334, 652 and 715 start a clause, and any other token is skipped.
					// Example: both 652 334 715 NAME and 715 NAME record NAME.
					while (t.getToknum() != 10006) {
						switch (t.getToknum()) {
						case 334:
							if (programCollatingSeq != null)
								throw new UnexpectedTokenException(t, error);
							if ((t=tm.getToken()).getToknum() == 715) {
								collSequence();
							} else {
								throw new UnexpectedTokenException(t, error);
							}
							break;
						case 652:
							if (programCollatingSeq != null)
								throw new UnexpectedTokenException(t, error);
							if ((t=tm.getToken()).getToknum() == 334) {
								if ((t=tm.getToken()).getToknum() == 715) {
									if (pcc.isInterfaceChild()) {
										throw new GeneralErrorException(246, 4,
												t, t.getWord(), error);
									}
									collSequence();
								} else {
									throw new UnexpectedTokenException(t, error);
								}
							} else if (t.getToknum() == 715) {
								collSequence();
							} else {
								throw new UnexpectedTokenException(t, error);
							}
							break;
						case 715:
							if (programCollatingSeq != null)
                                                                throw new UnexpectedTokenException(t, error);
							collSequence();
							break;
						}
                                                t=tm.getToken();
					}
                                }
				break;
			default :
				finish = false;
                        }
		}
		tm.ungetToken();
	}

	/**
	 * Skips the paragraph up to its period, or up to another paragraph or section keyword, which
	 * is pushed back. The only clause it acts on is the debugging one, which also sets
	 * tm.debuggingMode.
	 */
	private void sourceComputer(Token k)
		throws GeneralErrorException, EndOfProgramException {

		Token t = null;
		// Se non c'e' il punto lo segnalo come errore
		// continuando a esaminare il costrutto
                if ((t = tm.getToken()).getToknum() != 10006) {
			error.print(188, 3, k, "'.'");
			tm.ungetToken();
		}
		t = tm.getToken();
		while (true) {
			switch(t.getToknum()) {
			case 325:
			case 387:
			case 520:
			case 521:
			case 534:
			case 606:
			case 650:
			case 685:
			case 737:
				tm.ungetToken();
				return;
			case 10006:
				return;
			case 839:
				// If DEBUGGING or token 586 is missing, the token just read is pushed back and
				// examined on the next pass.
				if ((t = tm.getToken()).getWord().equals("DEBUGGING")) {
					if ((t = tm.getToken()).getToknum() == 586) {
						debuggingMode = tm.debuggingMode = true;
					} else {
						tm.ungetToken();
					}
				} else {
					tm.ungetToken();
				}
			}
			t = tm.getToken();
		}
	}

	/**
	 * An optional token 544 may come before the name, and the name must be token 10009, otherwise
	 * error 17 aborts parsing.
	 */
	private void collSequence()
			throws GeneralErrorException, EndOfProgramException {

		Token t;
		if ((t = tm.getToken()).getToknum() == 544) {
			t = tm.getToken();
		}
		if (t.getToknum() != 10009) {
			throw new GeneralErrorException
				(17, 4, t, t.getWord(), error);
		}
		programCollatingSeq = t;
	}

	public SpecialNames getSpecialNames() {
		return specNames;
	}

	public Token getProgramCollatingSeq() {
		return programCollatingSeq;
	}

	/**
	 * Error 25 is reported when the collating sequence names no alphabet, either because there are
	 * no special names or because they lack that alphabet. A GeneralErrorException from checking
	 * the special names is caught and not rethrown.
	 */
	public void check(Pcc p) {
		if (programCollatingSeq != null &&
				(specNames == null || specNames.
						getAlphabet(programCollatingSeq) == null)) {
			error.print(25, 4, programCollatingSeq,
					"ALPHABET "+ programCollatingSeq.getWord());
                }
		try {
			if (specNames != null) {
				specNames.check(p);
			}
		} catch (GeneralErrorException err) {
                }
	}

	public String getCode(StringBuffer code_init) {
		StringBuffer cod = new StringBuffer();
		cod.append("/* class = [" + getClass().getName() + "] */" + eol);
		if (specNames != null) {
			cod.append(specNames.getCode(code_init));
		}
		return cod.toString();
	}

	public Token getFirstToken() {
		return firstToken;
	}

	public Repository getRepository() {
		return repository;
	}
	
	public boolean isDebuggingMode() {
		return debuggingMode;
	}
}
