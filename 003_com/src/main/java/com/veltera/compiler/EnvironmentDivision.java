/*
 * Parses a COBOL ENVIRONMENT DIVISION from the token stream, building at most one
 * ConfigurationSection and one InputOutputSection. After construction, check validates both
 * sections, and getCode concatenates their generated code in that order. makeEFDFile and getCode
 * both call makeEFD on the input-output section when any EFD option is set.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IEnvironmentDivision;

public class EnvironmentDivision implements CobolToken, ErrorsNumbers, IEnvironmentDivision {
	TokenManager tm;
	Errors error;
	ConfigurationSection confSec;
	private InputOutputSection IOsec;
	Pcc pc;
	private Token firstToken;
	
	public EnvironmentDivision( Pcc pc, TokenManager tm, Errors error, Token firstToken ) throws GeneralErrorException, EndOfProgramException {
		this.firstToken = firstToken;
		this.pc = pc;
		boolean stop = false;
		this.error = error;
		this.tm = tm;
		Token token;
		// The loop stops at a DATA, PROCEDURE, ID or IDENTIFICATION token, or at any other token
		// that does not start a section.
		while ( !stop && 
				(token = tm.getToken()).getToknum() != DATA && 
				token.getToknum() != PROCEDURE && 
				token.getToknum() != ID && 
				token.getToknum() != IDENTIFICATION ) {
			switch( token.getToknum() ) {
				case CONFIGURATION:
					// A second CONFIGURATION section is thrown outside the try, so it aborts
					// parsing instead of being recovered.
					if ( confSec != null ) {
						throw new GeneralErrorException( E_DUPLICATE_DEFINITION, S_S_ERROR, token, token.getWord(), error );
					}
					try {
						if(pc instanceof CobolMethod) {
							throw new SyntaxErrorException( 
							token, 
							token.getWord(), 
							error
					);
						}
						confSec = new ConfigurationSection( pc, tm, error, token );
					} catch ( GeneralErrorException e ) {
						// This recovers by skipping to the next period. confSec stays null, so a
						// later CONFIGURATION section is not reported as a duplicate.
						tm.skipToDot();
					}
					break;
					
				case INPUT_OUTPUT:
					if ( IOsec != null ) {
						throw new GeneralErrorException( E_DUPLICATE_DEFINITION, S_S_ERROR, token, token.getWord(), error );
					}
					try {
						IOsec = new InputOutputSection( pc, tm, error, token );
					} catch ( GeneralErrorException e ) {
						tm.skipToDot();
					}
					break;
					
				default:
					stop = true;
					break;
			}
		}
		// Pushes the stopping token back so the caller's next division parser reads it.
		tm.ungetToken();
	}
	
	public void check( final Pcc pc ) {
		if ( confSec != null )
			confSec.check( pc );
		if ( IOsec != null )
			IOsec.check( pc );
	}
	
	public SelectList getSelects() {
		// Returns null when there is no INPUT-OUTPUT section.
		return ( IOsec != null ) ? IOsec.selects : null;
	}

	public ConfigurationSection getConfigurationSection() {
		return confSec;
	}
	
	public InputOutputSection getInputOutputSection() {
		return IOsec;
	}
	
	public String getCode( StringBuffer staticVars ) throws GeneralErrorException {
		StringBuffer stringBuffer = new StringBuffer();
		if ( confSec != null ) {
			stringBuffer.append( confSec.getCode( staticVars ) );
		}
		if ( IOsec != null ) {
			stringBuffer.append( IOsec.getCode( staticVars ) );
			if ( pc.options.getOption( "-efd" ) != null ||  
			     pc.options.getOption( "-efa" ) != null || 
			     pc.options.getOption( "-efc" ) != null ||
			     pc.options.getOption( "-efo=" ) != null ) {
				IOsec.makeEFD();
			}
		}
		return stringBuffer.toString();
	}
	/**
	 * Uses the same option test as getCode but generates no code.
	 */
	public void makeEFDFile() throws GeneralErrorException {
		if ( IOsec != null &&
				( pc.options.getOption( "-efd" ) != null ||
				  pc.options.getOption( "-efc" ) != null ||
				  pc.options.getOption( "-efa" ) != null ||
				  pc.options.getOption( "-efo=" ) != null ) ) {
			IOsec.makeEFD();
		}
	}
	
	/** 
	 * {@inheritDoc} 
	 */
	public Token getFirstToken() {
		return firstToken;
	}
}
