/*
 * Parses a COBOL picture string once, at construction, into what an edited field needs. This
 * covers integer and decimal digit counts, sign kind and position, decimal point position, P
 * scaling, currency position, and the zero-suppression character and position. It also builds a
 * memoryMap holding the insertion byte for each position, with 0 where a digit goes.
 * expandParenthesis first turns repeat counts into repeated characters, then analyzePicture scans
 * left to right setting these fields; the getters only read the results.
 */
package com.veltera.types;

import com.veltera.rts.Config;

import java.io.Serializable;

public class PictureAnalyzer implements EncBytes, Serializable{
	
	private static final long serialVersionUID = 123L;

	public static final int PLUS=0, MINUS=1, CR=2, DB=3;

	public static final byte defaultCurrencySign = '$';
	
	/**
	 * Read once from configuration when the class loads; defaults to false.
	 */
	public static final boolean storeValueWithoutEdit = Config.getBooleanProperty(".memory.alpha_edited", false);

	private final char [] picture;
	private final byte [] memoryMap;
	private final boolean isDecPointComma;
	public final char currencyChar;
	public final byte currencyByte;
	private int intLen, decLen;
	private boolean signed;
	private boolean pOnLeft;
	/**
	 * Scaling power of ten: multiplied by 10 for each P and, when a P comes before every digit,
	 * for each integer digit too.
	 */
	private long pDecFact = 1;
	private CobolNum pNum;
	private int pNumCount, pNumPos;
	private int decimalPointPosition = -1;
	
	private boolean foundDigit, foundP, foundSign, signOnHead, foundNine,
	foundCurrencyChar;
	private int ccStart = -1;
	private int replacementPosition;
	private byte replacementChar;
	private int sign;
	private int signPosition = -1;
	private boolean blankWhenZero;
		
	public PictureAnalyzer(String picture, boolean isDecPointComma, char currencyChar) 
	{
		this.picture = expandParenthesis(picture).toCharArray();
		memoryMap = new byte[this.picture.length];
		this.isDecPointComma = isDecPointComma;
		this.currencyChar = currencyChar;
		// A non-ASCII currency char is used only if the default charset encodes it as one byte;
		// otherwise the byte falls back to '$'.
		if(this.currencyChar > 127){
			byte[] chkbyte = new String(new char[]{currencyChar}).getBytes();
			if(chkbyte.length == 1 && chkbyte[0] < 0){
				currencyByte = chkbyte[0];
			} else {
				currencyByte = defaultCurrencySign;
			}
		} else {
			currencyByte = (byte)this.currencyChar;
		}
		analyzePicture();
	}

	public static String expandParenthesis(String pic){
		// A repeat count applies to the char before '(' which is already appended once, so count-1
		// more copies follow, e.g. "Z9(4)" becomes "Z9999". A missing ')', a non-numeric count or
		// '(' at the start returns the picture unchanged.
		StringBuffer sb = new StringBuffer();
		char c [] = pic.toCharArray();
		for(int i = 0; i < c.length; i++){
			if(c[i]=='('){
				int cl = pic.indexOf(')',i);
				if(cl == -1){
					return pic;
				}
				int mpt = 0;
				try{
					mpt = Integer.parseInt(pic.substring(i+1,cl))-1;
				} catch (NumberFormatException e){
					return pic;
				}
				if(i <= 0){
					return pic;
				}
				for(int j=0; j<mpt; j++){
					sb.append(c[i-1]);
				}
				i = cl;
			} else {
				sb.append(c[i]);
			}
		}
		return sb.toString();
	}
	
	private void analyzePicture() {
		int j, i, len;
		int decimalP = 0;
		i = 0;
		intLen = 0;
		decLen = 0;
		len = picture.length;
		while (i < len) {
			switch (picture[i]) {
			// A currency char falls through to the '#' case; any other unlisted char is skipped.
			default:
				if (picture[i] != currencyChar) {
					break;
				}
			case '#':
				// The first currency symbol is a fixed insertion; each later one floats, counting
				// as a digit with space replacement, and ccStart ends at the last one.
				if (foundCurrencyChar) {
					replacementPosition = i + 1;
					replacementChar = C_SPACE;
					digit();
					decimalP = i;
				} else {
					foundCurrencyChar = true;
				}
				ccStart = i;
				break;

			case '*':
				// Star replacement is set only before any 9; after a 9 the star still counts as a
				// digit.
				if (!foundNine) {
					replacementChar = C_STAR;
					replacementPosition = i + 1;
				}
				digit();
				decimalP = i;
				break;
			case 'Z':
				// Space replacement is set only before any 9, then Z falls through to count as a
				// digit.
				if (!foundNine) {
					replacementChar = C_SPACE;
					replacementPosition = i + 1;
				}
			case '9':
				if (picture[i] == '9')
					foundNine = true;
				digit();
				decimalP = i;
				break;

			// CR and DB are detected on their second letter, so 'C' and 'D' alone do nothing.
			case 'R':
				signed = true;
				sign = CR;
				break;
			case 'D':
			case 'C':
				break;
			case 'B':
				if (i > 0 && picture[i-1] == 'D') {
					signed = true;
					sign = DB;
				} else {
					memoryMap[i] = C_SPACE;
				}
				break;
			case 'P':

				foundP = true;
				// A P cancels any decimal point seen so far; a P before every digit marks scaling
				// on the left.
				decimalPointPosition = -1;
				if (!foundDigit) {
					pOnLeft = true;
				}
				pDecFact *= 10;
				pNumCount++;
				pNumPos = i;
				break;

			case '+':
				// The first sign is fixed and returns true; later ones float, count as digits and
				// so move decimalP.
				if (signed) {
					if(!checkSign(i)) decimalP = i;
				} else {
					if(!checkSign(PLUS,i)) decimalP = i;
				}
				break;
			case '-':
				if (signed) {
					if(!checkSign(i)) decimalP = i;
				} else {
					if(!checkSign(MINUS,i)) decimalP = i;
				}
				break;

			case '.':
				memoryMap[i] = C_POINT;
				if (!isDecPointComma && decimalPointPosition == -1) {
					decimalPointPosition = i;
				}
				break;
			case ',':
				memoryMap[i] = C_COMMA;
				if (isDecPointComma && decimalPointPosition == -1) {
					decimalPointPosition = i;
				}
				break;
			case '0':
				memoryMap[i] = C_0;
				break;
			case '/':
				memoryMap[i] = C_SLASH;
				break;
			case '&':
				if (isDecPointComma){
					memoryMap[i] = C_COMMA;
				} else {
					memoryMap[i] = C_POINT;
				}
				if(decimalPointPosition == -1){
					decimalPointPosition = i;
				}
				break;
			case '^':
				if (isDecPointComma){
					memoryMap[i] = C_POINT;
				} else {
					memoryMap[i] = C_COMMA;
				}
				break;
			case 'V':
				if (!foundP) {
					decimalPointPosition = i;
				}
				// V takes no position: later chars shift left one place and len shrinks, so later
				// indexes in picture and memoryMap count without it.
				for (j = i; j < len - 1; j++) {
					picture[j] = picture[j + 1];
				}
				i--;
				len--;
				break;
			}
			i++;
		}
		// Suppression reaching the last digit means blank when zero, e.g. "ZZZ" ends with
		// replacementPosition 3 = decimalP+1.
		if (replacementPosition == decimalP+1 && replacementChar != C_STAR) {
			blankWhenZero  = true;
		}
		// Suppression never passes the decimal point; "ZZ9.99" gives replacementPosition 2, point
		// at 3, intLen 3, decLen 2, unchanged. With no point, P, sign or currency, the position
		// moves past the following insertion bytes in memoryMap.
		if (decimalPointPosition != -1 && decimalPointPosition < replacementPosition) {
			replacementPosition = decimalPointPosition;
		} else if(decimalPointPosition == -1 && !foundP && !foundSign && !foundCurrencyChar && replacementPosition > 0 && replacementChar != C_STAR){
			for(i=replacementPosition,len = memoryMap.length-1; i < len && memoryMap[i] != 0; i++){}
			replacementPosition = i;
		}
		if (foundP) {
			pNum = CobolNum.noo(pDecFact, 0);
		}
	}

	private void digit() {
		if (!foundDigit) {
			foundDigit = true;
		}
		// Digits after the decimal point count into decLen, the rest into intLen.
		if (decimalPointPosition != -1) {
			decLen++;
		} else {
			if (pOnLeft)
				pDecFact *= 10;
			intLen++;
		}
	}

	private boolean checkSign(int i) {
		boolean res = false;
		// The first sign is on head if only '0', '/' or 'B' precede it, e.g. "-ZZ9" gives
		// signOnHead and signPosition 0. In "--9" the second '-' floats: replacementPosition 2,
		// space replacement and one more integer digit.
		if (!foundSign) {
			int j;
			for (j = 0; j < picture.length; j++) {
				if (picture[j] != '0' && picture[j] != '/' && picture[j] != 'B')
					break;
			}
			if (i == j)
				signOnHead = true;
			foundSign = true;
			res = true;
		} else {
			if (replacementPosition == i-1) {
				signOnHead = true;
			}
			replacementPosition = i + 1;
			replacementChar = C_SPACE;
			digit();
		}
		signPosition = i;
		signed = true;
		return res;
	}
	
	private final boolean checkSign(int s, int i){
		boolean res = checkSign(i);
		sign = s;
		return res;
	}

	/**
	 * 
	 * @return whether it is a signed variable *
	 */
	public final boolean getSigned() {
		return signed;
	}

	/**
	 * 
	 * @return the length of the integer part
	 */
	public final int getIntLen() {
		return intLen;
	}

	/**
	 * 
	 * @return the decimal length
	 */
	public final int getDecLen() {
		return decLen;
	}

	/**
	 * 
	 * @return the length of the field
	 */
	public final int getTotLen(){
		return intLen + decLen;
	}
	
	/**
	 * 
	 * @return the currency character
	 */
	public final char getCurrencyChar() {
		return currencyChar;
	}

	public final int getCCStart() {
		return ccStart;
	}

	/**
	 * 
	 * @return the length of the memory map
	 */
	public final int length() {
		return memoryMap.length;
	}

	/**
	 * 
	 * @param pos
	 * @return the byte at pos of the memory map
	 */
	public final byte getByte(int pos) {
		return memoryMap[pos];
	}

	/**
	 * 
	 * @param pos
	 * @return the char at pos of the memory map
	 */
	public final char getChar(int pos) {
		return (char) memoryMap[pos];
	}

	/**
	 * 
	 * @return whether the P is on left *
	 */
	public final boolean getPOnLeft() {
		return pOnLeft;
	}

	/**
	 * 
	 * @return whether there is a P in the picture *
	 */
	public final boolean getFoundP() {
		return foundP;
	}

	/**
	 * 
	 * @return whether there is a sign *
	 */
	public final boolean getFoundSign() {
		return foundSign;
	}

	/**
	 * 
	 * @return whether the sign is on head *
	 */
	public final boolean getSignOnHead() {
		return signOnHead;
	}

	/**
	 * 
	 * @return whether there is a currency char *
	 */
	public final boolean getFoundCurrencyChar() {
		return foundCurrencyChar;
	}

	/**
	 * 
	 * @return the decimal point position *
	 */
	public final int getDecimalPointPosition() {
		return decimalPointPosition;
	}

	/**
	 * 
	 * @return the replacement position *
	 */
	public final int getReplacementPosition() {
		return replacementPosition;
	}

	/**
	 * 
	 * @return the replacement byte *
	 */
	public final byte getReplacementByte() {
		return replacementChar;
	}

	/**
	 * 
	 * @return the sign (see PictureAnalyzer.PLUS, MINUS, CR, DB) *
	 */
	public final int getSign() {
		return sign;
	}

	/**
	 * 
	 * @return the sign position *
	 */
	public final int getSignPosition() {
		// Positions after the last P are reported minus the P count, e.g. "PP9+" has the sign at 3
		// and two Ps ending at 1, so 1 is returned.
		return (signPosition < pNumPos) ? signPosition : signPosition
				- pNumCount;
	}

	public final CobolNum getPNum() {
		return pNum;
	}

	/**
	 * @return whether the picture represents a blank when zero edited field
	 */
	public boolean isBlankWhenZero() {
		return blankWhenZero;
	}

	/**
	 * @return whether the picture represents a star when zero edited field
	 */
	public boolean isStarWhenZero() {
		// True only when star replacement was set before any 9.
		return replacementChar == C_STAR && !foundNine;
	}
	
	public char [] getPicture() {
		return picture;
	}

	public static void main(String[] args) {
		// Prints the expanded picture, "Z9999".
		PictureAnalyzer pa = new PictureAnalyzer("Z9(4)", false, '$');
		System.out.println(pa.picture);
	}

}
