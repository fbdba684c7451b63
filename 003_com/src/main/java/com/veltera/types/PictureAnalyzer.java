/*
 * Parses a COBOL PICTURE string once, at construction, into lengths and editing metadata that the
 * getters expose. expandParenthesis first rewrites repeat counts such as 9(4) into 9999.
 * analyzePicture then walks the characters, counting integer and decimal digit positions and
 * recording the decimal point, the sign kind and position, the currency symbol, the P scaling
 * factor, and where zero suppression ends along with its fill byte. memoryMap holds the fixed
 * insertion byte for each position of '.', ',', '/', '0', 'B' or '^', and zero for digit, sign and
 * currency positions. A V is shifted out of the picture array in place, so later positions are
 * counted without it.
 */
package com.veltera.types;

import com.veltera.rts.Config;

import java.io.Serializable;

public class PictureAnalyzer implements EncBytes, Serializable {
	private static final long serialVersionUID = 123L;
	
	public static final int PLUS = 0;
	public static final int MINUS = 1;
	public static final int CR = 2;
	public static final int DB = 3;
	
    public static final byte defaultCurrencySign = C_DOLLAR;
    /**
     * Read from configuration, defaulting to false when the property is absent.
     */
    public static final boolean storeValueWithoutEdit = Config.getBooleanProperty(".memory.alpha_edited", false);

	private final char[] picture;
	private final byte[] memoryMap;
	private final boolean isDecPointComma;
	public final char currencyChar;
	public final byte currencyByte;

	private int intLen;
	private int decLen;
	private boolean signed;
	private boolean pOnLeft;

	/**
	 * Multiplied by 10 for each P, and for each integer digit when a P precedes the first digit;
	 * it becomes pNum.
	 */
	private long pDecFact = 1l;
	private CobolNum pNum;
	private int pNumCount;
	private int pNumPos;
	
	private int decimalPointPosition = -1;
	private boolean foundDigit;
	private boolean foundP;
	private boolean foundSign;
	private boolean signOnHead;
	private boolean foundNine;
	private boolean foundCurrencyChar;
	/**
	 * Index of the last currency character seen, or -1 when there is none.
	 */
	private int ccStart=-1;

	/**
	 * One past the last floating suppression character (Z, *, repeated currency or repeated sign)
	 * seen before any 9; the code after the loop may move it back to the decimal point.
	 */
	private int replacementPosition;
	private byte replacementChar;
	
	private int sign;
	private int signPosition = -1;
	
	private boolean blankWhenZero;

	public PictureAnalyzer(String picture, boolean isDecPointComma, char currChar){
		this.picture = expandParenthesis(picture).toCharArray();
		this.memoryMap = new byte[this.picture.length];
		this.isDecPointComma = isDecPointComma;
		this.currencyChar = currChar;
		// A currency character above 127 is used only when the default charset encodes it as a
		// single byte with the high bit set; otherwise defaultCurrencySign is used.
		if (this.currencyChar > 127){
			byte[] b = new String(new char[]{currChar}).getBytes();
			if (b.length == 1 && b[0] < 0){
				this.currencyByte = b[0];
			} else {
				this.currencyByte = defaultCurrencySign;
			}
		} else {
			this.currencyByte = CobolVar.getEncByte(String.valueOf(this.currencyChar));
		}
		analyzePicture();
	}
	
	public static String expandParenthesis(String strPic)
	{
		StringBuffer spic = new StringBuffer();
		char[] c = strPic.toCharArray();
		for(int i=0;i<c.length;i++)
		{
			if (c[i]=='(')
			{
				// Input without a closing parenthesis, with a non-numeric count, or starting with
				// '(' is returned unchanged.
				int pos = strPic.indexOf(')', i);
				if (pos==-1)
					return strPic;
				String ripmp = strPic.substring(i + 1, pos);
				int imp;

				try
				{
					// One less than the count, because the repeated character was already
					// appended; "Z9(4)" becomes "Z9999".
					imp = Integer.parseInt(ripmp) - 1;
				}
				catch (NumberFormatException nfe)
				{
					return strPic;
				}

				if (i > 0)
				{
					char p = c[i-1];

					for (int y=0;y<imp;y++)
					{
						spic.append(p);
					}

					i = pos;
				}
				else
					return strPic;
			}
			else
				spic.append(c[i]);
		}
		return spic.toString();
	}
	
	private void analyzePicture(){
		intLen = 0;
		decLen = 0;
		int lastDigitPosition = 0;
		int n = picture.length;
		
		for (int i = 0; i < n; i++) {
			char c = picture[i];
			switch(c) {
			case 'P':
				foundP = true;
				// Digits after a P are counted as integer digits again until a later point or V
				// sets the position.
				decimalPointPosition = -1;
				if (!foundDigit) {
					pOnLeft = true;
				}
				pDecFact *= 10;
				pNumCount++;
				pNumPos = i;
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
			case '&':
				if (isDecPointComma) {
					memoryMap[i] = C_COMMA;
				} else {
					memoryMap[i] = C_POINT;
				}
				if (decimalPointPosition == -1) {
					decimalPointPosition = i;
				}
				break;
			case '/':
				memoryMap[i] = C_SLASH;
				break;
			case '0':
				memoryMap[i] = C_0;
				break;
			case '*':
				// Only asterisks before any 9 mark suppression; once a 9 is seen the fill byte and
				// position stay fixed.
				if (!foundNine) {
					replacementChar = C_STAR;
					replacementPosition = i + 1;
				}
				digit();
				lastDigitPosition = i;
				break;
			case '9':
				foundNine = true;
				digit();
				lastDigitPosition = i;
				break;
			case 'Z':
				if (!foundNine) {
					replacementChar = C_SPACE;
					replacementPosition = i + 1;
				}
				digit();
				lastDigitPosition = i;
				break;
			case '^':
				if (isDecPointComma){
					memoryMap[i] = C_POINT;	
				} else {
					memoryMap[i] = C_COMMA;
				}
				break;
			case '#':
				// '#' is treated as the currency sign
				c = currencyChar;
			// The first currency character is a fixed symbol; each repeat becomes a floating digit
			// position that suppresses with spaces.
			default:
				if (c == currencyChar) {
					if (foundCurrencyChar) {
						replacementPosition = i + 1;
						replacementChar = C_SPACE;
						digit();
						lastDigitPosition = i;
					} else {
						foundCurrencyChar = true;
					}
					ccStart = i;
				}
				break;
			case 'R':
				signed = true;
				sign = CR;
				break;
			case 'C':
			case 'D':
				break;
			case 'B':
				// B directly after D forms the DB debit sign; any other B is a space insertion.
				if (i > 0 && picture[i - 1] == 'D') {
					signed = true;
					sign = DB;
				} else {
					memoryMap[i] = C_SPACE;
				}
				break;
			case 'V':
				if(!foundP) {
					decimalPointPosition = i;
				}
				// Shifts the remaining characters left over the V; i-- makes the loop read the
				// shifted character, and n-- shortens the scan.
				for (int j = i; j < n - 1; j++) {
					picture[j] = picture[j + 1];
				}
				i--;
				n--;
				continue;
			case '+':
				// A picture already signed (by CR, DB or an earlier sign) keeps its sign kind;
				// otherwise this character sets it.
				if (signed) {
					if (!checkSign(i)) {
						lastDigitPosition = i;
					}
				} else {
					if (!checkSign(PLUS, i)) {
						lastDigitPosition = i;
					}
				}
				break;
			case '-':
				if (signed) {
					if (!checkSign(i)) {
						lastDigitPosition = i;
					}
				} else {
					if (!checkSign(MINUS, i)) {
						lastDigitPosition = i;
					}
				}
				break;
			}
		}

		// Blank when zero when suppression covers the last digit: "ZZZ" has digits 0 to 2 and
		// replacementPosition 3.
		if (replacementPosition == lastDigitPosition + 1 && replacementChar != C_STAR) {
			blankWhenZero = true;			
		}

		// Suppression stops at the decimal point: "ZZZ.ZZ" has replacementPosition 6 and point 3,
		// so it becomes 3.
		if (decimalPointPosition != -1 && decimalPointPosition < replacementPosition) {
			replacementPosition = decimalPointPosition;
		} else if (decimalPointPosition == -1 && !foundP && !foundSign && !foundCurrencyChar) {

			// Without a point, P, sign or currency, suppression extends over the insertion
			// characters that follow it, stopping before the last position.
			if (replacementPosition > 0 && replacementChar != C_STAR) {
				int ll = memoryMap.length - 1;
				while (replacementPosition < ll && 
						memoryMap[replacementPosition] != 0) {
					replacementPosition++;
				}
			}
		}
		if (foundP) {
			pNum = CobolNum.noo(pDecFact, 0);
		}
	}

	private void digit(){
		if (!foundDigit) {
			foundDigit = true;
		}
		// Digits after the decimal point count as decimals; before it they count as integer
		// digits.
		if (decimalPointPosition != -1) { 
			decLen++;
		} else {
			if(pOnLeft) {
				pDecFact *= 10;
			}
			intLen++;
		}
	}
	
	private boolean checkSign(int i) {
		boolean signPositioned = false;
		// The first sign is at the head when only '/', '0' or 'B' precede it, and true is
		// returned; each later sign is a floating digit, and false tells the caller to record it
		// as the last digit position.
		if (!foundSign) {
			int k = 0;
			// skip leading insertion characters
			for (;k < picture.length; k++) {
				if (picture[k] != '/'
					    && picture[k] != '0'
						&& picture[k] != 'B') {
						break;
				}
			}
			if (i == k) {
				signOnHead = true;
			}
			foundSign = true;
			signPositioned = true;
		} else {
			if (replacementPosition == i - 1) {
				signOnHead = true;
			}
			replacementPosition = i+1;
			replacementChar = C_SPACE;
			digit();
		}
		signPosition = i;
		signed = true;
		return signPositioned;
	}

	private final boolean checkSign(int s, int i) {
		boolean signPositioned = checkSign(i);
		sign = s;
		return signPositioned;
	}

	public final boolean getSigned(){
		return signed;
	}
	
	public final int getIntLen(){
		return intLen;
	}
	
	public final int getDecLen(){
		return decLen;
	}
	
	public final int getTotLen(){
		return intLen + decLen;
	}
	
	public final char getCurrencyChar() {
		return currencyChar;
	}
	
	public final int getCCStart() {
		return ccStart;
	}

	public final int length(){
		return memoryMap.length;
	}
	
	public final byte getByte(int i){
		return memoryMap[i];
	}

	public final char getChar(int i){
		return (char)memoryMap[i];
	}

	public final boolean getPOnLeft() {
		return pOnLeft;
	}

	public final boolean getFoundP() {
		return foundP;
	}
	
	public final boolean getFoundSign() {
		return foundSign;
	}

	public final boolean getSignOnHead() {
		return signOnHead;
	}
	
	public final boolean getFoundCurrencyChar() {
		return foundCurrencyChar;
	}

	public final int getDecimalPointPosition() {
		return decimalPointPosition;
	}

	public final int getReplacementPosition() {
		return replacementPosition;
	}

	public final byte getReplacementByte() {
		return replacementChar;
	}
	
	public final int getSign() {
		return sign;
	}
	
	public final int getSignPosition() {
		// Signs after the last P are moved left by the P count: in "PP9+", pNumPos is 1 and
		// pNumCount is 2, so the sign at 3 returns 1.
		if (signPosition < pNumPos) {
			return signPosition;
		} else {
			return signPosition - pNumCount;
		}
	}
	
	public final CobolNum getPNum() {
		return pNum;
	}

	public boolean isBlankWhenZero() {
		return blankWhenZero;
	}
	
	public boolean isStarWhenZero() {
		// True only for asterisk fill with no 9 in the picture.
		return replacementChar == C_STAR && !foundNine;
	}
	
	public char[] getPicture() {
		return picture;
	}

	public static void main(String[] args) {
		// Prints the expanded picture "Z9999".
		PictureAnalyzer p = new PictureAnalyzer("Z9(4)", false, '$');
		System.out.println(p.picture);
	}
}
