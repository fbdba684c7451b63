/*
 * Builds the operand for a figurative constant token. The token kind selects a one-byte value,
 * picked per ASCII or EBCDIC character set where the tables differ. That value is wrapped in a
 * FigurativeConstant and its literal is added to the literal pool.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.FigurativeConstant;

public class AstFigurativeConstant extends AstOperand {

	public AstFigurativeConstant( Collector collector, Token first ) {
		super( collector, first );

		switch( first.kind ) {
		case 384 :
		case 385 :
				operand = create( HIGH_VALUE );
			break;

		case 476 :
		case 477 :
				operand = create( LOW_VALUE );
			break;

		case 601 :
		case 602 :
			{
			// The quote constant follows the quote character directive: an apostrophe setting
			// selects the APOS bytes and any other setting selects the QUOTE bytes, each for the
			// current character set.
			Context context = getContext();
			if( context.getDirectives().getQuoteChar() == '\'' ) {
				operand = create( context.isAscii() ? APOS_ASCII : APOS_EBCDIC );
				}
			else {
				operand = create( context.isAscii() ? QUOTE_ASCII : QUOTE_EBCDIC );
				}
			}
			break;

		case 723 :
		case 725 :
				operand = create( getContext().isAscii() ? SPACE_ASCII : SPACE_EBCDIC );
			break;

		case 870 :
		case 872 :
		case 873 :
				operand = create( getContext().isAscii() ? ZERO_ASCII : ZERO_EBCDIC );
			break;

			default :
				consoleWrite( 51, first, first.image );
			}

		// These strings are immutable => need to be added to the literal pool.
		getContext().getLiterals().add( operand.getValue() );

	}

	/**
	 * Wraps the bytes, through createLiteral, in a constant tied to this node's token.
	 */
	protected FigurativeConstant create( byte [] bytes ) { return new FigurativeConstant( getToken(), createLiteral( bytes ) ); }

	@Override
	public AbstractOperand getOperand() { return operand; }

	private FigurativeConstant operand;

	/**
	 * Each table holds one byte; HIGH_VALUE and LOW_VALUE are used for either character set, while
	 * the other tables come in ASCII and EBCDIC pairs.
	 */
	private static final byte [] LOW_VALUE		= { (byte) 0x00 };
	private static final byte [] SPACE_ASCII	= { (byte) 0x20 };
	private static final byte [] SPACE_EBCDIC	= { (byte) 0x40 };
	private static final byte [] APOS_ASCII		= { (byte) 0x27 };
	private static final byte [] APOS_EBCDIC	= { (byte) 0x7D };
	private static final byte [] QUOTE_ASCII	= { (byte) 0x22 };
	private static final byte [] QUOTE_EBCDIC	= { (byte) 0x7F };
	private static final byte [] ZERO_ASCII		= { (byte) 0x30 };
	private static final byte [] ZERO_EBCDIC	= { (byte) 0xF0 };
	private static final byte [] HIGH_VALUE		= { (byte) 0xFF };

}
