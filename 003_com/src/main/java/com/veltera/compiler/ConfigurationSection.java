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
		if ((temp = tm.getToken()).getToknum() == 710) {
			if (tm.getToken().getToknum() != 10006) {
				error.print(188, 3, temp, "'.'");
				tm.ungetToken();
			}
			while (flag) {
				temp = tm.getToken();
				switch (temp.getToknum()) {
				case 326:
				case 687:
					// A failed REPOSITORY paragraph is reported, and the rest of its sentence is
					// skipped so the remaining paragraphs are still read.
					try {
						repository = new Repository(p, t, e, temp);
					} catch (GeneralErrorException g) {
						// thrown if there is an error
						tm.skipToDot();
					}
					break;

				case 536:
				case 388:
				case 652:
				case 522:
				case 523:
					flag = false;
					break;

				case 608:
					if (tm.getToken().getToknum() != 10006) {
						error.print(188, 3, temp, "'.'");
						tm.ungetToken();
					}
					temp = tm.getToken();
					// A token that starts another paragraph or division is pushed back, so the
					// outer switch dispatches it.
					if (temp.getToknum() == 739 || temp.getToknum() == 687 || temp.getToknum() == 326
							|| temp.getToknum() == 536 || temp.getToknum() == 388
							|| temp.getToknum() == 652 || temp.getToknum() == 522
							|| temp.getToknum() == 523)
						tm.ungetToken();
					else if (temp.getToknum() == 736)
						sourceComputer(temp);
					else {
						// Only the program collating sequence is kept, other
						// entries up to the dot are skipped.
						while (temp.getToknum() != 10006) {
							Token next;
							switch (temp.getToknum()) {
							case 335:
								// Only one program collating sequence is accepted. A second one
								// raises UnexpectedTokenException.
								if (programCollatingSeq != null)
									throw new UnexpectedTokenException(temp, e);
								next = tm.getToken();
								if (next.getToknum() == 717)
									collSequence();
								else
									throw new UnexpectedTokenException(next, e);
								break;

							case 654:
								if (programCollatingSeq != null)
									throw new UnexpectedTokenException(temp, e);
								next = tm.getToken();
								if (next.getToknum() == 335) {
									Token seq = tm.getToken();
									if (seq.getToknum() != 717)
										throw new UnexpectedTokenException(seq, e);
									// This combination is rejected for interface children with
									// error 246.
									if (p.isInterfaceChild())
										throw new GeneralErrorException(246, 4, seq, seq.getWord(), e);
									collSequence();
								} else if (next.getToknum() == 717)
									collSequence();
								else
									throw new UnexpectedTokenException(next, e);
								break;

							case 717:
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

				case 736:
					sourceComputer(temp);
					break;

				case 739:
					// SPECIAL-NAMES may appear only once (error 225). It receives
					// programCollatingSeq, so the collating sequence has to be read before it.
					if (this.specNames != null)
						throw new GeneralErrorException(225, 4, temp, temp.getWord(), e);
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
		if (tm.getToken().getToknum() != 10006) {
			error.print(188, 3, first, "'.'");
			tm.ungetToken();
		}
		Token temp = tm.getToken();
		for (;;) {
			// These tokens start another configuration paragraph. The token is pushed back and the
			// caller's loop handles it.
			switch (temp.getToknum()) {
			case 326:
			case 388:
			case 522:
			case 523:
			case 536:
			case 608:
			case 652:
			case 687:
			case 739:
				tm.ungetToken();
				return;
			case 814: {
				// Debugging mode is set only when 814 is followed by the word DEBUGGING and then
				// token 588. The mode is copied to the TokenManager as well.
				if (tm.getToken().getWord().equals("DEBUGGING")) {
					if (tm.getToken().getToknum() == 588) {
						debuggingMode = tm.debuggingMode = true;
					} else
						tm.ungetToken();
				} else
					tm.ungetToken();
				break;
			}
			case 10006:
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
		if (temp.getToknum() == 546)
			temp = tm.getToken();
		if (temp.getToknum() != 10009)
			throw new GeneralErrorException(17, 4, temp, temp.getWord(), error);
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
			error.print(25, 4, programCollatingSeq, "ALPHABET " + programCollatingSeq.getWord());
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
