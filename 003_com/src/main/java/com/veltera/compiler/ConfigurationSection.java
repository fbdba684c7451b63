package com.veltera.compiler;

import com.veltera.interfaces.compiler.IConfigurationSection;

/***************************************************************************
 * <br>
 * Type: ConfigurationSection <br>
 * Description: This class manages the configurationSection part
 **************************************************************************/
public class ConfigurationSection implements CobolToken, ErrorsNumbers, IConfigurationSection {

	TokenManager tm;
	Errors error;
	SpecialNames specNames;
	Repository repository;
	Pcc pc;
	private Token programCollatingSeq;
	private Token firstToken;
	private boolean debuggingMode;

	/***************************************************************************
	 * <br>
	 * Type: ConfigurationSection Description: This constructor reads the
	 * configuration section and leaves the TokenManager after the last Token. If
	 * there is an error the exception is catched inside token
	 **************************************************************************/
	public ConfigurationSection(Pcc p, TokenManager t, Errors e, Token first)
			throws GeneralErrorException, EndOfProgramException {
		pc = p;
		firstToken = first;
		boolean flag = true;
		Token temp;

		error = e;
		tm = t;
		// The section must begin with token 710, optionally followed by a dot. A missing dot is
		// reported and parsing continues.
		if ((temp = tm.getToken()).getToknum() == SECTION) {
			if (tm.getToken().getToknum() != DOT) {
				error.print(E_PERIOD_ASSUMED, S_R_ERROR, temp, "'.'");
				tm.ungetToken();
			}
			while (flag) {
				temp = tm.getToken();
				switch (temp.getToknum()) {
				case CLASS_CONTROL:
				case REPOSITORY:
					// A failed REPOSITORY paragraph is reported, and the rest of its sentence is
					// skipped so the remaining paragraphs are still read.
					try {
						repository = new Repository(p, t, e, temp);
					} catch (GeneralErrorException g) {
						// thrown if there is an error
						tm.skipToDot();
					}
					break;

				case INPUT_OUTPUT:
				case DATA:
				case PROCEDURE:
				case ID:
				case IDENTIFICATION:
					flag = false;
					break;

				case OBJECT_COMPUTER:
					if (tm.getToken().getToknum() != DOT) {
						error.print(E_PERIOD_ASSUMED, S_R_ERROR, temp, "'.'");
						tm.ungetToken();
					}
					temp = tm.getToken();
					// A token that starts another paragraph or division is pushed back, so the
					// outer switch dispatches it.
					if (temp.getToknum() == SPECIAL_NAMES || temp.getToknum() == REPOSITORY || temp.getToknum() == CLASS_CONTROL
							|| temp.getToknum() == INPUT_OUTPUT || temp.getToknum() == DATA
							|| temp.getToknum() == PROCEDURE || temp.getToknum() == ID
							|| temp.getToknum() == IDENTIFICATION)
						tm.ungetToken();
					else if (temp.getToknum() == SOURCE_COMPUTER)
						sourceComputer(temp);
					else {
						// Only the program collating sequence is kept, other
						// entries up to the dot are skipped.
						while (temp.getToknum() != DOT) {
							Token next;
							switch (temp.getToknum()) {
							case COLLATING:
								// Only one program collating sequence is accepted. A second one
								// raises UnexpectedTokenException.
								if (programCollatingSeq != null)
									throw new UnexpectedTokenException(temp, e);
								next = tm.getToken();
								if (next.getToknum() == SEQUENCE)
									collSequence();
								else
									throw new UnexpectedTokenException(next, e);
								break;

							case PROGRAM:
								if (programCollatingSeq != null)
									throw new UnexpectedTokenException(temp, e);
								next = tm.getToken();
								if (next.getToknum() == COLLATING) {
									Token seq = tm.getToken();
									if (seq.getToknum() != SEQUENCE)
										throw new UnexpectedTokenException(seq, e);
									// This combination is rejected for interface children with
									// error 246.
									if (p.isInterfaceChild())
										throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE, S_S_ERROR, seq, seq.getWord(), e);
									collSequence();
								} else if (next.getToknum() == SEQUENCE)
									collSequence();
								else
									throw new UnexpectedTokenException(next, e);
								break;

							case SEQUENCE:
								if (programCollatingSeq != null)
									throw new UnexpectedTokenException(temp, e);
								collSequence();
								break;

							default:
								break;
							}
							temp = tm.getToken();
						}
					}
					break;

				case SOURCE_COMPUTER:
					sourceComputer(temp);
					break;

				case SPECIAL_NAMES:
					// SPECIAL-NAMES may appear only once (error 225). It receives
					// programCollatingSeq, so the collating sequence has to be read before it.
					if (this.specNames != null)
						throw new GeneralErrorException(E_DUPLICATE_DEFINITION, S_S_ERROR, temp, temp.getWord(), e);
					try {
						// in this case if there's an error we just signal it
						// and go on
						specNames = new SpecialNames(p, t, e, programCollatingSeq, temp);
					} catch (GeneralErrorException g) {
						tm.skipToDot();
					}
					break;
				default:
					flag = false;
					break;
				}
			}
			// return token to the stream
			tm.ungetToken();

		} else
			throw new UnexpectedTokenException(temp, e);
	}

	/**
	 * It collects the informations about SOURCE-COMPUTER while the Tokens which
	 * follow are ignored. If we have the DEBUGGING MODE specification then the
	 * flag debuggingMode is set to TRUE.
	 *
	 * @param first
	 *            Token containing SOURCE-COMPUTER
	 */
	private void sourceComputer(Token first) throws GeneralErrorException, EndOfProgramException {
		if (tm.getToken().getToknum() != DOT) {
			error.print(E_PERIOD_ASSUMED, S_R_ERROR, first, "'.'");
			tm.ungetToken();
		}
		Token temp = tm.getToken();
		for (;;) {
			// These tokens start another configuration paragraph. The token is pushed back and the
			// caller's loop handles it.
			switch (temp.getToknum()) {
			case CLASS_CONTROL:
			case DATA:
			case ID:
			case IDENTIFICATION:
			case INPUT_OUTPUT:
			case OBJECT_COMPUTER:
			case PROCEDURE:
			case REPOSITORY:
			case SPECIAL_NAMES:
				tm.ungetToken();
				return;
			case WITH: {
				// Debugging mode is set only when 814 is followed by the word DEBUGGING and then
				// token 588. The mode is copied to the TokenManager as well.
				if (tm.getToken().getWord().equals("DEBUGGING")) {
					if (tm.getToken().getToknum() == MODE) {
						debuggingMode = tm.debuggingMode = true;
					} else
						tm.ungetToken();
				} else
					tm.ungetToken();
				break;
			}
			case DOT:
				return;
			default:

				break;
			}
			temp = tm.getToken();
		}
	}

	/**
	 * This method collects the information about colating sequence
	 */
	private void collSequence() throws GeneralErrorException, EndOfProgramException {
		Token temp = tm.getToken();
		// Optional token 546 comes before the alphabet name, which must be token 10009, otherwise
		// error 17.
		if (temp.getToknum() == IS)
			temp = tm.getToken();
		if (temp.getToknum() != USERNAME)
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, temp, temp.getWord(), error);
		else
			programCollatingSeq = temp;
	}

	public SpecialNames getSpecialNames() {
		return specNames;
	}

	public Token getProgramCollatingSeq() {
		return programCollatingSeq;
	}

	public void check(Pcc _pc) {
		// Check that PROGR. COLLATING has ALPHABET after setting its value into
		// local variable
		if (programCollatingSeq != null && (specNames == null || specNames.getAlphabet(programCollatingSeq) == null))
			error.print(E_MISSING_CLAUSE, S_S_ERROR, programCollatingSeq, "ALPHABET " + programCollatingSeq.getWord());
		try {
			if (specNames != null)
				specNames.check(_pc);
		} catch (GeneralErrorException g) {
		}
	}

	public String getCode(StringBuffer declStrBuff) {
		StringBuffer code = new StringBuffer();
		if (specNames != null) {
			code.append(specNames.getCode(declStrBuff));
		}
		return code.toString();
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
