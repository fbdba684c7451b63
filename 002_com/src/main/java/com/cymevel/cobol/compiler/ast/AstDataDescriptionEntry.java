/*
 * Turns one parsed data description entry into storage facts. validate() reads the level, name,
 * PICTURE, USAGE and SIGN children and fills the shared fields builtIn, size, magnitude and mask;
 * for level 78 it registers a named constant instead and stops. The two apply overloads choose the
 * storage kind, byte size and numeric range, one from the usage alone and one from the usage
 * together with the picture. validate then adjusts the signed display kinds to the SIGN clause and
 * directive. toDataItemDeclaration and toNamedConditionDeclaration read those fields afterwards,
 * so validate must run before them.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.DataUsage;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.ast.common.AstValue;
import com.cymevel.cobol.compiler.directives.COMP1;
import com.cymevel.cobol.compiler.directives.COMP2;
import com.cymevel.cobol.compiler.directives.SIGN;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.memory.RecordItem;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.scope.NamedConditionDeclaration;
import com.cymevel.cobol.compiler.scope.NamedConstantDeclaration;
import com.cymevel.cobol.compiler.types.AbstractLiteral;

public class AstDataDescriptionEntry  extends  AstNode {

	/**
	 * An edited picture denies promotion; without a PICTURE child the answer is false.
	 */
	public boolean denyPromotionByDefault() {
		AstPicture	astPicture	= getUniqueChild( AstPicture.class );
		return astPicture != null ? astPicture.isEditedPicture() : false;
	}

	public  int			getLevel()	{ return level; }
	public	AstDataRedefines	getRedefines()	{ return getUniqueChild( AstDataRedefines.class ); }
	/**
	 * Null when there is no REDEFINES clause; otherwise AstDataRedefines.getDataItem resolves the
	 * target on first use and marks that target as not promotable.
	 */
	public	DataItem			getRedefinedDataItem()	{
		AstDataRedefines astDataRedefines	= getRedefines();
		return astDataRedefines != null ? astDataRedefines.getDataItem() : null;
		}
	/**
	 * Returns 0, not 1, when there is no OCCURS clause.
	 */
	private int	getSizeMultiplier() {
		AstDataOccurs astDataOccurs	= getUniqueChild( AstDataOccurs.class );
		return astDataOccurs != null ? astDataOccurs.getTimes() : 0;
		}
	/**
	 * Byte size of one occurrence as stored: the separate-sign kinds need one extra byte for the
	 * sign, so a LEADING_SEP item with size 5 reports 6; with no builtIn chosen the result is 0.
	 */
	private int	getSize() {
		if( builtIn == null ) {
			return 0;
			}

		switch( builtIn ) {
			case LEADING_SEP :
			case TRAILING_SEP :
			case LEADING_SEP_EBCDIC :
			case TRAILING_SEP_EBCDIC :
				return size + 1;
			default :
				return size;
			}

		}

	/**
	 * A missing USAGE clause counts as DISPLAY, so the switches below never see a null usage.
	 */
	private	static DataUsage safeGetUsage( AstDataUsage astDataUsage ) {
		return astDataUsage == null ? DataUsage.DISPLAY : astDataUsage.getDataUsage();
		}

	/**
	 * Decides whether a PICTURE clause may go with the usage; when this returns true, validate
	 * reports message 40 and sizes the item from the usage alone.
	 */
	private	boolean	isPictureRejected( AstDataUsage astDataUsage ) {
		switch( safeGetUsage( astDataUsage ) ) {

			case BIT :
			case CHARACTER :
			case DECIMAL :
			case DISPLAY :

			case COMP_3 :
			case COMP_4 :
			case COMP_5 :
			case COMP_X :
			case COMP_6 :
				return false;

			case POINTER :
			case COMP_1 :
			case STRING :
			case OBJECT :
			case CONDITION_VALUE :
			case BINARY_CHAR :
			case BINARY_DOUBLE :
			case BINARY_SHORT :
			case BINARY_LONG :
			case FLOAT_SHORT :
			case FLOAT_LONG :
				// No picture is allowed for these usages.
				return true;

			case COMP_2 :
				// Accept IF the DECIMAL directive is set, reject otherwise.
				return getContext().getCOMP2().getType() != COMP2.Comp2Type.Decimal ? true : false;

			case INDEX :
				// Deny pictures for: USAGE INDEX
				return true;

			default :
				return false;
			}

		}

	/**
	 * Sets builtIn, size and magnitude from the usage when no picture is used. Cases that set only
	 * builtIn, such as DISPLAY and NATIONAL, leave size at its current value, 0 on a fresh entry,
	 * and leave magnitude null.
	 */
	private	void	apply( AstDataUsage astDataUsage ) {
		switch( safeGetUsage( astDataUsage ) ) {

			case FLOAT_LONG :
				builtIn		= BuiltIn.FLOAT_DOUBLE;
				size		= 8;
				magnitude	= Magnitude.DOUBLE;
				break;

			case FLOAT_SHORT :
				builtIn		= BuiltIn.FLOAT_SHORT;
				size		= 4;
				magnitude	= Magnitude.FLOAT;
				break;

			case BINARY_CHAR :
				builtIn		= BuiltIn.BINARY_CHAR;
				size		= 1;
				magnitude	= new Magnitude( true, BuiltIn.getDigitsBySize(size) );
				break;

			case BINARY_SHORT :
				builtIn		= BuiltIn.BINARY_SHORT;
				size		= 2;
				magnitude	= new Magnitude( true, BuiltIn.getDigitsBySize(size) );
				break;

			case BINARY_LONG :
				builtIn		= BuiltIn.BINARY_LONG;
				size		= 4;
				magnitude	= new Magnitude( true, BuiltIn.getDigitsBySize(size) );
				break;

			case BINARY_DOUBLE :
				builtIn		= BuiltIn.BINARY_DOUBLE;
				size		= 8;
				magnitude	= new Magnitude( true, BuiltIn.getDigitsBySize(size) );
				break;

			// INDEX becomes an 8-byte signed TRAILING kind, so the SIGN patching at the end of
			// validate also applies to it.
			case INDEX :
				builtIn		= BuiltIn.TRAILING;
				size		= 8;
				magnitude	= new Magnitude( true, 8 );
				break;

			case POINTER :
				builtIn		= BuiltIn.COMP_5;
				size		= 4;
				magnitude	= new Magnitude( false, BuiltIn.getDigitsBySize(size) );
				break;

			// With the COMP1 directive set to binary, COMP-1 becomes a 4-digit signed COMP_4 whose
			// byte size comes from getSizeByDigits.
			case COMP_1 :
				if( getContext().getCOMP1().getType() == COMP1.Comp1Type.Binary ) {
					builtIn		= BuiltIn.COMP_4;
					size		= BuiltIn.getSizeByDigits( 4 );
					magnitude	= new Magnitude( true, 4 );
					}
				else {
					// The COMP1/REAL settings are relevant only for USAGE COMP_1.
					builtIn		= BuiltIn.COMP_1;
					size		= 4;
					magnitude	= Magnitude.FLOAT;
					}
				break;

			case COMP_2 :
				// The COMP2/REAL setting is relevant only for USAGE COMP_2.
				if( getContext().getCOMP2().getType() == COMP2.Comp2Type.Decimal ) {
					consoleWrite( 13, astDataUsage.getToken() );
					}
				builtIn		= BuiltIn.COMP_2;
				size		= 8;
				magnitude	= Magnitude.DOUBLE;
				break;

			case CONDITION_VALUE :
				builtIn		= BuiltIn.CONDITION_VALUE;
				size		= 1;
				break;

			case DISPLAY :
				// DISPLAY usage and no picture clause => use the current ASCII/EBCDIC setting.
				builtIn	= getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
				break;

			case NATIONAL :
				builtIn = BuiltIn.NATIONAL;
				break;

			// Reached only with a non-null usage, since null maps to DISPLAY; the usage is
			// reported and the item falls back to alphanumeric storage.
			default :
				consoleWrite( 13, astDataUsage.getToken() );
				// display usage and no picture clause => use the current ASCII/EBCDIC setting.
				builtIn	= getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
				break;
			}
		
		}

	/**
	 * Sets the storage from usage and picture together. The picture supplies size, digit count,
	 * sign and scale, and each Magnitude gets the scale negated, so a picture scale of 2 is passed
	 * as -2.
	 */
	private	void	apply( AstDataUsage astDataUsage, AstPicture astPicture ) {
		DataUsage	dataUsage	= safeGetUsage( astDataUsage );
		
		switch( safeGetUsage( astDataUsage ) ) {
			case COMP_3 :
			case COMP_4 :
				// Force the storage type to DISPLAY.
				dataUsage = DataUsage.DISPLAY;
				break;
			default:
				break;
			}

		usageSwitch :
		switch( dataUsage ) {

			case DISPLAY :
				size		= astPicture.getSize();
				// Set before the picture type is known; the alphabetic, alphanumeric, national and
				// reported cases clear it again, so only numeric and numeric edited pictures keep
				// a magnitude.
				magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
				switch( astPicture.getType() ) {

					case 4 :
						// Alphabetic picture.
						magnitude = null;
						builtIn = getContext().isAscii() ? BuiltIn.ALPHA : BuiltIn.ALPHA_EBCDIC;
						break;

					case 1 :
						// Numeric picture.
						if( magnitude.isSigned() ) {
							builtIn = getContext().isAscii() ? BuiltIn.TRAILING : BuiltIn.TRAILING_EBCDIC;
							}
						else {
							builtIn = getContext().isAscii() ? BuiltIn.UNSIGNED : BuiltIn.UNSIGNED_EBCDIC;
							}
						break;

					case 0 :
					case 8 :
						// Alphanumeric picture.
						magnitude	= null;
						builtIn	= getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
						break;

					case 2 :
						// Numeric edited picture: the edit mask goes to the literal pool.
						mask		= new Literal( getContext().getCodepage(), astPicture.getEditMask() );
						// The mask is pooled and also kept in the mask field, which
						// toDataItemDeclaration passes on to the declaration.
						getContext().getLiterals().add( mask );
						builtIn		= getContext().isAscii() ? BuiltIn.EDT_NUM_ASCII : BuiltIn.EDT_NUM_EBCDIC;
						break;

					case 32 :
						// National picture.
						magnitude	= null;
						builtIn	= BuiltIn.NATIONAL;
						break;

					case 16 :
					case 64 :
						// Reported, then stored as alphanumeric.
						consoleWrite( 6, astPicture.getToken() );
						magnitude	= null;
						builtIn	= getContext().isAscii() ? BuiltIn.ALPHA_NUM : BuiltIn.ALPHA_NUM_EBCDIC;
						break;

					default :
						break;
					}
				break;

			case COMP_2 :
				// The COMP2/REAL setting is relevant only for USAGE COMP_2.
				if( getContext().getCOMP2().getType() != COMP2.Comp2Type.Decimal ) {
					consoleWrite( 13, astDataUsage.getToken() );
					}

				builtIn		= BuiltIn.COMP_2_ACU;
				size		= astPicture.getDigits();
				if( astPicture.isSigned() ) {
					// Add the sign octet.
					++size;
					}
				magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
				// No break: continues with the COMP_3 assignments.

			case COMP_3 :
				builtIn		= BuiltIn.COMP_3;
				// Packed decimal holds two digits per byte plus a sign half-byte: 5 digits give
				// 5/2+1 = 3 bytes, and 4 digits also give 3.
				size		= ( astPicture.getDigits() / 2 ) + 1;
				magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
				break;

			case NATIONAL :
				size = astPicture.getSize();
				switch( astPicture.getType() ) {
					case 32 :
						builtIn = BuiltIn.NATIONAL;
						break;
					default :
						// A non-national picture with NATIONAL usage is reported with message 59
						// and redone as DISPLAY by calling this method again with a null usage,
						// which overwrites size, builtIn and magnitude.
						consoleWrite( 59, astPicture.getToken() );
						// Fallback to DISPLAY usage.
						apply( (AstDataUsage) null, astPicture );
						break;
					}
				break;

			case COMP_4 :
				builtIn		= BuiltIn.COMP_4;
				// getSizeByDigits turns the digit count into a binary byte size; COMP-5, COMP-X
				// and COMP-6 under setting 1 are sized by the same rule.
				size		= BuiltIn.getSizeByDigits( astPicture.getDigits() );
				magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
				break;

			case COMP_5 :
				// The IBMCOMP setting changes only the storage kind, not the size.
				if( getContext().isIBMCOMPSet() ) {
					builtIn		= BuiltIn.COMP_5_IBM;
					}
				else {
					builtIn		= BuiltIn.COMP_5;
					}
				size		= BuiltIn.getSizeByDigits( astPicture.getDigits() );
				magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
				break;

			case COMP_X :
				builtIn		= BuiltIn.COMP_X;
				size		= BuiltIn.getSizeByDigits( astPicture.getDigits() );
				magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
				break;

			case COMP_6 :
				// The COMP6 setting selects the storage for USAGE COMP-6.
				switch( getContext().getCOMP6().getInteger() ) {
					case 1 :
						// Pure binary.
						builtIn		= BuiltIn.COMP_4;
						size		= BuiltIn.getSizeByDigits( astPicture.getDigits() );
						magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
						break;
					case 2 :
						// Packed-decimal for SIGNED and unsigned packed for unsigned.
						if( astPicture.isSigned() ) {
							builtIn		= BuiltIn.COMP_3;
							size		= ( astPicture.getDigits() / 2 ) + 1;
							}
						else {
							builtIn		= BuiltIn.COMP_6;
							// Unsigned packed has no sign half-byte: 5 digits give (5+1)/2 = 3
							// bytes and 4 digits give 2, one less than the signed form.
							size		= ( astPicture.getDigits() + 1 ) / 2;
							}
						magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
						break;
					case 3 :
						// Unsigned packed always.
						builtIn		= BuiltIn.COMP_6;
						size		= ( astPicture.getDigits() + 1 ) / 2;
						magnitude	= new Magnitude( astPicture.isSigned(), astPicture.getDigits(), -astPicture.getScale() );
						break;
					// Any other COMP6 value leaves builtIn, size and magnitude as they were.
					default :
						break;
					}
				break;

			default :
				// Reached only with a non-null usage, because null maps to DISPLAY, so the token
				// is there for the report.
				consoleWrite( 13, astDataUsage.getToken() );
				break;
				
			}

		}

	/**
	 * Fills level, name and the storage fields from the child nodes; an entry without a data name
	 * keeps name null.
	 */
	@Override
	public	void	validate() {
		// The DataLevel production is mandatory.
		level = getUniqueChild( AstDataLevel.class ).getValue();

		AstDataName astDataName = getUniqueChild( AstDataName.class );
		if( astDataName != null ) {
			name = astDataName.getDataName();
			}

		// Level 78 declares a named constant in the scope: a duplicate name is reported with
		// message 62, and a null value declares nothing. In both cases no storage field is filled.
		if( level == 78 ) {
			AbstractLiteral nc = getUniqueChild( AstValue.class ).getValue();
			if( nc != null ) {
				NamedConstantDeclaration ncd = new NamedConstantDeclaration( getToken(), name, nc );
				if( getScope().add( ncd ) == false ) {
					consoleWrite( 62, ncd, ncd.getName() );
					}
				}
			// The 78-level is not a data item but a named constant.
			return;
			}

		AstDataUsage astDataUsage = getUniqueChild( AstDataUsage.class );

		AstPicture astPicture = getUniqueChild( AstPicture.class );
		if( astPicture != null ) {
			if( isPictureRejected(astDataUsage) ) {
				// Do NOT apply the picture but force the default usage intead.
				consoleWrite( 40, astPicture.getToken() );
				apply( astDataUsage );
				}
			else {
				apply( astDataUsage, astPicture );
				}
			}
		else {
			// No picture clause => the storage depends on the usage alone (default DISPLAY).
			apply( astDataUsage );
			}

		// The SIGN directive gives the storage convention and the default sign mode; a SIGN clause
		// can override only the mode.
		SIGN.StorageConventions storageConvention = getContext().getSIGN().getStorageConvention();
		SIGN.SignModes signMode = getContext().getSIGN().getDefaultSignMode();

		// No storage kind was chosen, so there is nothing to patch for sign or character set.
		if( builtIn == null ) {
			return;
			}

		AstDataSign astDataSign = getUniqueChild( AstDataSign.class );
		// A SIGN clause is accepted only on the signed display kinds TRAILING and TRAILING_EBCDIC;
		// on any other kind it is reported with message 40 and ignored.
		if( astDataSign != null ) {
			switch( builtIn ) {
				case TRAILING :
				case TRAILING_EBCDIC :
					if( astDataSign.isLeding() ) {
						signMode = astDataSign.isSeparate() ? SIGN.SignModes.LeadingSeparate : SIGN.SignModes.Leading;
						}
					else {
						signMode = astDataSign.isSeparate() ? SIGN.SignModes.TrailingSeparate : SIGN.SignModes.Trailing;
						}
					break;
				default :
					consoleWrite( 40, astDataSign.getToken() );
					break;
				}
			}

		// Check if a different built-in patching is required in case a SIGN clause is present or if the EBCDIC/ASCII storage
		//	must be patched, _correcting_ the DIRECTIVES/MF set.
		switch( builtIn ) {
			case TRAILING :
				// TRAILING is signed by default.
				switch( signMode ) {
					case Trailing :
					case Included :
						// Example: with the EBCDIC convention and the Trailing mode, an ASCII
						// signed item becomes TRAILING_EBCDIC_SIGN; with the ASCII convention it
						// stays TRAILING.
						if( storageConvention == SIGN.StorageConventions.EBCDIC ) {
							builtIn = BuiltIn.TRAILING_EBCDIC_SIGN;
							}
						else {
							if( storageConvention == SIGN.StorageConventions.Acu ) {
								builtIn = BuiltIn.TRAILING_EBCDIC_SIGN_A;
								}
							}
						break;
					case Separate :
					case TrailingSeparate :
						// The separate sign kinds take one extra byte, which getSize adds when the
						// declaration is built.
						builtIn = BuiltIn.TRAILING_SEP;
						break;
					case Leading :
						if( storageConvention == SIGN.StorageConventions.EBCDIC ) {
							builtIn = BuiltIn.LEADING_EBCDIC_SIGN;
							}
						else if( storageConvention == SIGN.StorageConventions.Acu ) {
							builtIn = BuiltIn.LEADING_EBCDIC_SIGN_A;
							}
						else {
							builtIn = BuiltIn.LEADING;
							}
						break;
					case LeadingSeparate :
						builtIn = BuiltIn.LEADING_SEP;
						break;
					}
				break;
			case TRAILING_EBCDIC :
				// TRAILING_EBCDIC is signed by default.
				switch( signMode ) {
					case Trailing :
					case Included :
						// For EBCDIC storage the ASCII convention swaps in the ASCII-sign kinds;
						// with the EBCDIC convention, Trailing and Included leave the kind
						// unchanged.
						if( storageConvention == SIGN.StorageConventions.ASCII ) {
							builtIn = BuiltIn.TRAILING_EBCDIC_ASCII;
							}
						else if( storageConvention == SIGN.StorageConventions.Acu ) {
							builtIn = BuiltIn.TRAILING_EBCDIC_SIGN_A;
							}
						break;
					case Separate :
					case TrailingSeparate :
						builtIn = BuiltIn.TRAILING_SEP_EBCDIC;
						break;
					case Leading :
						if( storageConvention == SIGN.StorageConventions.ASCII ) {
							builtIn = BuiltIn.LEADING_EBCDIC_ASCII;
							}
						else if( storageConvention == SIGN.StorageConventions.Acu ) {
							builtIn = BuiltIn.LEADING_EBCDIC_SIGN_A;
							}
						else {
							builtIn = BuiltIn.LEADING_EBCDIC;
							}
						break;
					case LeadingSeparate :
						builtIn = BuiltIn.LEADING_SEP_EBCDIC;
						break;
					}
				break;
			default :
				break;
			}

		}

	/**
	 * Builds the declaration from the fields validate filled. The size passed includes any
	 * separate sign byte, the multiplier is 0 without OCCURS, and the VALUE and the OCCURS indexes
	 * are copied only when present.
	 */
	public	DataItemDeclaration	toDataItemDeclaration() {
		DataItem dataItem = isRecordItem()
			? new RecordItem( name, builtIn, magnitude, getSize(), getSizeMultiplier() )
			: new DataItem( name, builtIn, magnitude, getSize(), getSizeMultiplier() );
		DataItemDeclaration dataItemDeclaration = new DataItemDeclaration( getToken(), dataItem );
		dataItemDeclaration.setMask( mask );
		AstValue astValue = getUniqueChild( AstValue.class );
		if( astValue != null ) {
			dataItemDeclaration.setValue( astValue.getValue() );
			}
		AstDataOccurs astDataOccurs = getUniqueChild( AstDataOccurs.class );
		if( astDataOccurs != null ) {
			AstDataOccursIndexes astDataOccursIndexes = astDataOccurs.getUniqueChild( AstDataOccursIndexes.class );
			if( astDataOccursIndexes != null ) {
				dataItemDeclaration.setIndexes( astDataOccursIndexes.getIndexes() );
				}
			}
		return dataItemDeclaration;
		}

	private boolean isRecordItem() {
		switch( getLevel() ) {
			// Only level 01/77 items inside a file description are records.
			case  1 :
			case 77 :
				return findParent( AstFileDescription.class ) != null;
			}
		return false;
		}

	/**
	 * Pairs the name set by validate with the values of the VALUE child; it expects that child to
	 * exist.
	 */
	public NamedConditionDeclaration toNamedConditionDeclaration() {
		return new NamedConditionDeclaration( getToken(), name, getUniqueChild( AstValue.class ).getValues() );
		}

	public AstDataDescriptionEntry(Collector collector, Token first) {
		super(collector, first);
	}

	@Override
	public String toString() { return "data-description-entry"; }

	public Literal getMask() { return mask; }

	private int level;
	/**
	 * Chosen storage kind; it stays null before validate runs and after a level-78 entry.
	 */
	private	BuiltIn			builtIn;
	private String			name;
	private Magnitude		magnitude;
	/**
	 * Edit mask literal for numeric edited pictures, null otherwise.
	 */
	private Literal			mask;
	/**
	 * Bytes of one occurrence, before any separate sign byte that getSize adds.
	 */
	private int size;

}
