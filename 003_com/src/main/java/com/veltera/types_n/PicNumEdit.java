package com.veltera.types_n;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;
import com.veltera.types.PictureAnalyzer;

import java.io.UnsupportedEncodingException;

/**
 * Numeric-edited COBOL variable.
 */
public class PicNumEdit 
    extends PicX 
    implements IPicNumEdit, EncBytes 
{

    private static final long serialVersionUID = 123L;
    protected static int checkNC;
    
    static
    {
        char c = Config.getProperty3(".check.numeric_content", "N").charAt(0);
        // Accepted true values are Y, S, T or 1 in either case, and false values are N, F or 0;
        // any other first character makes the setting be read again as an integer.
        if (c=='Y' || c=='y' || c=='S' || c=='s' || c=='T' || c=='t' || c=='1')
        {
            checkNC = 1;
        }
        else if (c=='N' || c=='n' || c=='F' || c=='f' || c=='0')
        {
            checkNC = 0;
        }
        else
        {
            // An integer value keeps its own meaning: checkNumericContent throws only for 1, only
            // logs for -1 and ignores any other value.
            checkNC = Config.getIntProperty(".check.numeric_content",0);
        }
    }    


    public PicNumEdit(Memory memory,
            int offset,
            int length,
            int[] dimensionsSize,
            int[] dimensions,
            String name,
            String picture, 
            boolean isDecPointComma)
    {
        this(memory, offset, length, dimensionsSize, dimensions, name, picture, isDecPointComma,
        		false, '$');
    }
    
    public PicNumEdit(CobolVar parent,
            int offset,
            int length,
            int[] dimensionsSize,
            int[] dimensions,
            String name,
            String picture, 
            boolean isDecPointComma)
    {
    	this(parent, offset, length, dimensionsSize, dimensions, name, picture, isDecPointComma, 
                false, '$');
    }

    public PicNumEdit(Memory memory,
                      int offset,
                      int length,
                      int[] dimensionsSize,
                      int[] dimensions,
                      String name,
                      String picture, 
                      boolean isDecPointComma,
                      boolean blankZero,
                      char currencyChar)
    {
        super(memory, offset, length, dimensionsSize, dimensions, name, isDecPointComma,false);
        this.picture = picture;
        // The data end is one past the last byte, so the loops over the field run from curOffset
        // up to, but not including, end.
        end = this.getLength() + curOffset;
        format = new PictureAnalyzer(picture, isDecPointComma, currencyChar);
        this.ccBytes = new byte[] { format.currencyByte };
        this.blankWhenZero = blankZero || format.isBlankWhenZero();
        
        // The decoded numeric value is sized from the picture's total and decimal digit counts,
        // not from the byte length of the edited field.
        theValue = CobolNum.get(format.getTotLen(), format.getDecLen());
        
        // The buffer is one byte longer than the field so that updateMemory can render a value
        // that carries a sign character.
        buffer = new byte[length+1];
    }
        
    public PicNumEdit(CobolVar parent,
                      int offset,
                      int length,
                      int[] dimensionsSize,
                      int[] dimensions,
                      String name,
                      String picture, 
                      boolean isDecPointComma,
                      boolean blankZero,
                      char currencyChar)
    {
        
        super(parent, offset, length, dimensionsSize, dimensions, name, isDecPointComma,false);
        
        this.picture = picture;
        end = this.getLength() + this.curOffset;
        format = new PictureAnalyzer(picture, isDecPointComma, currencyChar);
        this.ccBytes = new byte[] { format.currencyByte };
        this.blankWhenZero = blankZero || format.isBlankWhenZero();
        
        theValue = CobolNum.get(format.getTotLen(), format.getDecLen());        
        
        buffer = new byte[length+1];
    }
    
    /**
     * Creates a deep copy of the current object.
     * @see Object#clone()
     */
    protected Object clone() {
        PicNumEdit pe = null;
        try {
            pe = (PicNumEdit) super.clone();
            // The copy gets its own numeric value and buffer, so setting the clone never changes
            // this variable's cached value.
            pe.theValue = CobolNum.noo(theValue);          
            pe.buffer = new byte[buffer.length];
        } catch(CloneNotSupportedException e) {}
        return pe;
    }

    public char getCurrencyChar()
    {
        return format.getCurrencyChar();
    }

    /**
     * Tests if the contents of the variable are numeric.
     */
    public boolean isNumericCheckContent()
    {
        char[] cc = toString().toCharArray();
        char[] pic = format.getPicture();
        int i;
        if (blankWhenZero)
        {
            for(i=0; i<cc.length; i++)
            {
                if (cc[i] != ' ')
                    break;
            }
            if (i == cc.length)
                return true;
        }
        // Each picture position is checked against the same position in the displayed text, so pic
        // must be at least as long as the field.
        for(i=0; i<cc.length; i++)
        {
            if(pic[i] == '9')
            {
                if(!Character.isDigit(cc[i]))
                {
                    return false;
                }
            }
            else if(pic[i] == '+')
            {
                if(cc[i] != '+' && cc[i] != '-' && cc[i] != ' ' && !Character.isDigit(cc[i]))
                {
                    return false;
                }
            }
            else if(pic[i] == '-')
            {
                // A '-' position may show a digit, a minus or a blank, because a positive value
                // leaves the sign position blank.
                if(cc[i] != '-' && cc[i] != ' ' && !Character.isDigit(cc[i]))
                {
                    return false;
                }
            }
            else if(pic[i] == 'Z')
            {
                if(cc[i] != ' ' && !Character.isDigit(cc[i]))
                {
                    return false;
                }
            }
        }
        return true;
    }

    public CobolVar moveTo(NumericVar s)
    {
        s.set(num(), false, false);
        return this;
    }

    public CobolVar moveTo(PicNumEdit p)
    {
        p.set(num(), false, false);
        return this;
    }
    
    public CobolVar moveTo(PicX s)
    {
        s.set(this);
        return this;
    }

    void updateMemory(Memory mem, CobolNum intValue)
    {
        // A zero value skips digit formatting, since BLANK WHEN ZERO fills the field with spaces
        // and the star fill writes '*' over every digit position.
        if (intValue.signum() == 0)
        {
            if (blankWhenZero)
            {
                for(int counter = curOffset; counter < end; counter++)
                {
                    mem.put(counter, C_SPACE);
                }
                return;
            }
            else if(format.isStarWhenZero())
            {
                for(int counter = curOffset; counter < end; counter++)
                {
                    // A format byte of 0 marks a digit position, and any other byte is an editing
                    // literal that stays in place under the star fill.
                    if(format.getByte(counter-curOffset) == 0)
                    {
                        mem.put(counter, C_STAR);
                    }
                    else
                    {
                        mem.put(counter, format.getByte(counter-curOffset));
                    }
                }
                return;
            }
        }
        // With scaling positions in the picture, the value is converted to its displayed magnitude
        // before the text is built.
        if (format.getFoundP())
            intValue = P(intValue, true);
        // Rescaling to the picture's decimal count makes the rendered text carry exactly as many
        // fraction digits as the picture shows.
        intValue.setScale(format.getDecLen(), false, false);
        int len = intValue.toByteArray(buffer);
        internalSet(buffer, 0, len, false, mem);
    }

    void updateMemory(Memory memory)
    {
        updateMemory(memory, num());
    }

    /**
     * Sets the specified value in the COBOL variable without rounding.
     * @param value the value to set
     * @return true if the variable is final */
    public boolean set(CobolNum value)
    {
        return set(value, false, false);
    }
    
    /**
     * Sets the specified value in the COBOL variable.
     * @return true if the variable is final or if there was an overflow and
     *         throwException is set */
    public boolean set(CobolNum value, boolean doRound, boolean throwException)
    {
    	// A final variable ignores every assignment and reports true, the same result as a
    	// rejected overflow.
    	if (isFinal)
    		return true;
        if (format.getFoundP())
        {
            value = P(value, true);
        }
        if (doRound && format.getDecLen() < value.scale())
        {
            value = CobolNum.noo(value);
            value.setScale(format.getDecLen(), true, false);
        }
        boolean hasOverflowed = false;
        // On overflow with throwException set, the method returns before anything changes, so both
        // the cached value and memory stay as they were.
        if (hasOverflowed = value.isOverflow(theValue, format.getIntLen()))
        {
            if (throwException) {
                return true;
            }
        }
        
        theValue.set(value, doRound, false);
        // An unsigned picture keeps only the magnitude, so -5 is stored as 5.
        if (!format.getSigned() && theValue.signum()<0)
        { 
        	theValue.negateMe();
        }        
        if (format.getDecLen() != value.scale())
        	theValue.setScale(format.getDecLen(), doRound, false);
        // When an overflow is not rejected, the value is cut to the picture's integer and decimal
        // digit counts, which drops the high-order digits.
        if (hasOverflowed)
        {
			theValue.setSizeDigit(format.getIntLen(), format.getDecLen());
        }
        
        if (format.getFoundP())
            updateMemory(memory.getMemory(), P(theValue, false));
        else 
            updateMemory(memory.getMemory(), theValue);        
        
	return false;
    }

    /**
     * @param ln unscaled value to set
     * @param scale scale of the value
     * @param doRound true specifies to perform rounding if needed
     * @param throwException true to leave the variable unchanged on overflow
     * @return true if the variable is final or if there was an overflow and
     *         throwException is set */
    public boolean set(long ln, int scale, boolean doRound, boolean throwException)
    {
    	if (isFinal)
    		return true;
        // ROUNDED takes the number path, which keeps the fraction the P scaling divides out.
        if (doRound && format.getFoundP())
            return set(CobolNum.noo(ln, scale), true, throwException);
        if (format.getFoundP())
            ln = P(ln, true);
        boolean hasOverflowed = false;
        int scaleMatrice = format.getDecLen();
        int scaleMatriceInt = format.getIntLen();
        boolean isMatriceSigned = format.getSigned();

        // scaleOption is the number of surplus fraction digits. For example, a scale of 4 into a
        // picture with 2 decimals gives 2, so rounding acts on the last two digits.
        int scaleOption = scale - scaleMatrice;
        if (doRound && scaleOption > 0)
        	ln = CobolNum.roundUpIfNeeded(ln, scaleOption);

        if (hasOverflowed = CobolNum.isLongOverflow(ln, scale, scaleMatriceInt))
        {
            if (throwException) {
                return true;
            }
        }
        if (! isMatriceSigned && 0 > ln)
			{ 
				ln = -ln;
        	}
        
        theValue.set(ln, scale);              
        	
        if (scaleMatrice != scale)
        	theValue.setScale(scaleMatrice, doRound, false);
        if (hasOverflowed)
        {
        	theValue.setSizeDigit(scaleMatriceInt, scaleMatrice);
        }
        if (format.getFoundP())
            updateMemory(memory.getMemory(), P(theValue, false));
        else
            updateMemory(memory.getMemory(), theValue);
                
        return false;
    }
    void setBytes(Memory mem, int offset, int length)
    {
    	byte[] str = mem.toByteArray(offset, length);
		int i = 0;
		// Leading '0' bytes are skipped, and the source is taken to hold digits only, without a
		// decimal point or sign, since dotDecimalPoint is true.
		while ((i < str.length) && (str[i] == C_0))
			i++;
        internalSet(str, i, str.length, true, getMemory());
    }
    /**
     * Sets the value from its string representation; leading zeros are skipped.
     * @param value the value to set */
    public boolean set(String value)
    {
        int i = 0;
        byte[] str = value.getBytes();
		while ((i < str.length) && (str[i] == C_0))
			i++;
		internalSet(str, i, str.length, true, getMemory());
        return false;
    }
	
    /**
     * Sets the specified boolean value in the COBOL variable; if false a zero is set
     * @param value the value to set */
    public boolean set(boolean value)
    {
    	// true is stored as 1 and false as 0, at scale 0.
    	return set(CobolNum.noo(value ? 1L : 0L, 0), false, false);
    }

    /**
     * Sets the specified byte value in the COBOL variable
     * @param value the value to set */
    public boolean set(byte value)
    {
    	return set(CobolNum.noo(value, 0), false, false);
    }

    /**
     * Sets the specified char value in the COBOL variable
     * @param value the value to set */
    public boolean set(char value)
    {
    	return set(CobolNum.noo(value, 0), false, false);
    }


    /**
     * Sets the specified short value in the COBOL variable
     * @param value the value to set */
    public boolean set(short value)
    {
    	return set(CobolNum.noo(value, 0), false, false);
    }

    /**
     * Sets the specified int value in the COBOL variable
     * @param value the value to set */
    public boolean set(int value)
    {
    	return set(CobolNum.noo(value, 0), false, false);
    }

    /**
     * Sets the specified long value in the COBOL variable
     * @param value the value to set */
    public boolean set(long value)
    {
    	return set(CobolNum.noo(value, 0), false, false);
    }

    /**
     * Sets the specified float value in the COBOL variable
     * @param value the value to set */
    public boolean set(float value)
    {
    	return set(CobolNum.noo((double) value), false, false);
    }

    /**
     * Sets the specified double value in the COBOL variable
     * @param value the value to set */
    public boolean set(double value)
    {
    	return set(CobolNum.noo(value), false, false);
    }

	protected void set(NumericVar val) {
		set(val.num(), false, false);
	}

	/** Moves the given variable into this one with BLANK WHEN ZERO temporarily disabled. */
	void internalSet(CobolVar v) {
		// BLANK WHEN ZERO is switched off only for the length of the move and then restored, so a
		// zero source still writes digits.
		boolean bow = blankWhenZero;
		blankWhenZero = false;
		v.moveTo(this);
		blankWhenZero = bow;
	}
	
	protected void set(PicX p) {
		set(p.toString());
	}

	protected void set(PicNumEdit pe) {
		set(pe.num(), false, false);
	}

	/* Overriding base class methods */
	public boolean toboolean()
	{
		// The value is true only when it is nonzero.
		return num().signum() != 0;
	}
	public byte tobyte()
	{
		return (byte)num().intValue();
	}
	public char tochar()
	{
		return (char)num().intValue();
	}
	public short toshort()
	{
		return (short)num().intValue();
	}
	public int toint()
	{
		return num().intValue();
	}
	public long tolong()
	{
		return num().longValue();
	}
	public float tofloat()
	{
		return num().floatValue();
	}
	public double todouble()
	{
		return num().doubleValue();
	}
	
	public void defaultInitialize()
	{
        // The unscaled field is cleared before set, so the result is a true zero at the picture's
        // scale, which BLANK WHEN ZERO or the star fill then render.
        theValue.lnUnscValue=0;
        theValue.set(0L, format.getDecLen());
        updateMemory(memory.getMemory(), theValue);
	}
	public void setZero()
	{
		defaultInitialize();
	}
	public void setAllZero()
	{
		defaultInitialize();
	}
 
    /**
     * @return the scale of the picture
     */
    public int scale()
    {
        return format.getDecLen();
    }
    
	public CobolNum num()
	{
		// Each read parses the field bytes again, so direct changes to memory are seen, and the
		// numeric content check runs first when it is enabled.
		updateCache(memory.getMemory(), theValue);
        if (format.getFoundP())
            return P(theValue, false);
        else 
            return theValue;        
	}

    protected void internalSet(byte[] str,
                                 int startPos,
                                 int len,
                                 boolean dotDecimalPoint,
                                 Memory memory)
    {
    	// An empty source, or one made only of zeros, is written as the single digit "0" so the
    	// editing is still applied.
    	if (len - startPos<=0) {
    	   byte _0_set[] = {C_0};
    	   internalSet(_0_set, 0, _0_set.length, false, memory);
    	   return;
    	}
    	
    	boolean negativeSign = false;
    	int lastStartPos = startPos;
    	// A leading minus is counted only in text where '.' is the decimal point. For an unsigned
    	// picture the minus is skipped but the sign stays positive.
    	if (!dotDecimalPoint && str[startPos] == C_MINUS)
    	{
    		lastStartPos++;
    		if (format.getSigned())
    			negativeSign = true;
    	}
    	
        // position of the decimal point in the source, or its end
        int decpos;
        if (dotDecimalPoint)
        	decpos = len;
        else
        	for (decpos = startPos; decpos < len && str[decpos] != C_POINT; decpos++) ;
        int digitEnd = len;
        
        // difference between the integer digits of the picture and those of the source
        int digitShift = format.getIntLen() - decpos + lastStartPos;
        int digitPos = digitShift < 0 ? curOffset : curOffset + digitShift;

        int ccStart = format.getCCStart();
        int ccEnd = ccStart + ccBytes.length - 1;
        int signPosition = format.getSignPosition();
        // skip the positions taken by editing characters, sign and currency symbol
        for (int counter = curOffset; counter <= digitPos; counter++)
        {
        	if (format.getByte(counter-curOffset)!=0
        		|| curOffset+signPosition==counter
        		|| (counter-curOffset >= ccStart && counter-curOffset <= ccEnd))
        		digitPos++;
        }
        // A single leading zero left by the caller is dropped, so the floating sign or currency
        // symbol can take that position.
        if (str[lastStartPos]==C_0 && !dotDecimalPoint) {
        	lastStartPos++;
        	digitPos++;
        }
        if (digitShift < 0)
        	lastStartPos -= digitShift;
        
        int signStart = signPosition;
        int dotPos = format.getDecimalPointPosition();
        // a floating leading sign is moved next to the first digit
        if(format.getFoundSign() && format.getSignOnHead())
        {
            int posFromStart = digitPos - curOffset;
            int lastPos = end - 1;
            // The floating sign is placed just before the first digit and then moved right past
            // any literals, but never past the decimal point or the last byte.
            if (signPosition >= posFromStart) {
                signStart = posFromStart;
                digitPos++;
                int checkPos = digitPos;
                while ((curOffset + signStart) < lastPos
                		&& format.getByte(checkPos-curOffset)!=0
                		&& (checkPos++) - curOffset != dotPos)
                	signStart++;
            }
        }
        
        int currencyCharStart = format.getCCStart();
        int currencyCharEnd = currencyCharStart + ccBytes.length - 1;

        if(format.getFoundCurrencyChar())
        {
            int posFromStart = digitPos - curOffset;
            // The floating currency symbol is moved just before the first digit in the same way,
            // and moves one place right when no picture positions follow it.
            if(currencyCharEnd>=posFromStart)
            {
                currencyCharEnd = posFromStart;
                currencyCharStart = currencyCharEnd - ccBytes.length + 1;
                int i = currencyCharEnd + 1;
                int formatLength = format.length();
                if(i<formatLength)
                {
                    digitPos++;
                    while(i<formatLength && curOffset+currencyCharEnd<end && format.getByte(i)!=0 && i!=dotPos) {
                        currencyCharEnd++;
                        currencyCharStart++;
                        i++;
                    } 
                } else
                {
                    currencyCharStart++;
                    currencyCharEnd++;
                }
            }
        }
        
        int replacementPos = format.getReplacementPosition();
        byte replacementByte = format.getReplacementByte();
        // The field is first filled with the picture's literals. Positions before the replacement
        // position get the fill byte, and digit positions get '0', so positions that receive no
        // digit show zero.
        for(int i=curOffset; i<end; i++)
        {
        	int pos = i - curOffset;
            byte temp = format.getByte(pos);
            if (pos==0 && temp!=0) {
            	memory.put(i, temp);
            } else if(pos<replacementPos)
            {
                memory.put(i, replacementByte);
            } else if(temp != 0) {
                memory.put(i, temp);
            } else {
            	memory.put(i, C_0);
            }
        }        
        
        // Copy the value in the buffer
        while(lastStartPos < digitEnd && digitPos < end)
        {
            // The source decimal point is skipped rather than copied, since the picture supplies
            // its own.
            if(lastStartPos==decpos && !dotDecimalPoint)
            {
                lastStartPos++;
                continue;
            }
            if(format.getByte(digitPos-curOffset)==0) {
                // Digits are not written into the sign or currency positions, so one of these
                // bytes can be passed over without consuming a source digit.
                if(!(curOffset+signStart==digitPos || (digitPos-curOffset>=currencyCharStart
                        && digitPos-curOffset<=currencyCharEnd)))
                	memory.put(digitPos, str[lastStartPos++]);
            }
            else
            	memory.put(digitPos, format.getByte(digitPos-curOffset));
            digitPos++;
        }

		if(format.getFoundCurrencyChar())
        {
            // With no currency start from the analyzer, the symbol goes at the right end of the
            // field.
            int ccpos = (currencyCharStart != -1 ? curOffset + currencyCharStart : end - ccBytes.length);
            for (int i=0; i<ccBytes.length && ccpos < memory.length; i++) {
            	memory.put(ccpos++, ccBytes[i]);
            }
		}
		if (format.getSigned())
		{
            // With no sign position, the sign goes in the last byte. CR and DB always use the last
            // two bytes whatever this position is.
            int pos = signStart != -1 ? curOffset + signStart : end - 1;            
            switch(format.getSign())
            {
            case 0: // '+' sign
            	if (negativeSign)
            		memory.put(pos, C_MINUS);
            	else
            		memory.put(pos, C_PLUS);
                break;
            case 1: // '-' sign
            	if (negativeSign)
            		memory.put(pos, C_MINUS);
            	else
            		memory.put(pos, C_SPACE);
                break;
            case 2: // CR
            	if (negativeSign)
            	{ 
            		memory.put(end-2, C_C);
            		memory.put(end-1, C_R);
            	} else
            	{
            		memory.put(end-2, C_SPACE);
            		memory.put(end-1, C_SPACE);
            	}
                break;
            case 3: // DB
            	if (negativeSign)
            	{
            		memory.put(end-2, C_D);
            		memory.put(end-1, C_B);
            	} else
                {
            		memory.put(end-2, C_SPACE);
            		memory.put(end-1, C_SPACE);
                }
                break; 
            }		
        }
        
		// A point or comma found before any digit is shifted right, blanking the first position
		m: {
			byte match = memory.get(curOffset);
			if (match < C_0 || match > C_9) {
				int i = curOffset + 1, pos = dotPos >= 0 ? (curOffset + dotPos) : end;
				while (i < pos) {
					byte m = memory.get(i);
					if (m >= C_0 && m <= C_9)
						break m;
					if (m == C_POINT || m == C_COMMA)
					{
						int x = i;
						while (x > curOffset)
						{
							memory.put(x, memory.get(x - 1));
							x--;
						}
						if (memory.get(curOffset)!=C_STAR)
							memory.put(curOffset, C_SPACE);
					}
					i++;
				}
			}
		}
	}
    
    void updateCache(Memory memory, CobolNum dnum)
    {
        if (checkNC != 0) {
            checkNumericContent();
        }
        String s;
        try {
            // If the encoding is not supported, the text is empty and is parsed as an empty
            // string.
            s = new String(memory.toByteArray(getOffset(), getLen()), encoding);
        } catch (UnsupportedEncodingException e) {
            s = "";
        }
        // a 0 the picture inserts is no digit of the value
        char[] d = s.toCharArray();
        for (int i = 0; i < d.length && i < format.length(); i++)
            if (format.getByte(i) == C_0)
                d[i] = ' ';
        dnum.set(CobolNum.get(new String(d), format.getDecLen()), false, false);        
    }  

    protected void updateEnd()
    {
        end = this.getLength() + curOffset;
    }

    public PicNumEdit atEdit(int[] ni)
    {
        return (PicNumEdit)intAt(ni);
    }
    
    public PicNumEdit atEdit(int ni)
    {
        return (PicNumEdit)intAt(ni);
    }    


    // Attributes
    //
    private CobolNum theValue;
    protected final PictureAnalyzer format;
    private byte[] buffer;
    private final String picture;
    private final byte[] ccBytes;
    protected boolean blankWhenZero;
    private int end;

    protected int getCategory() {
    	return 5;
    }

    
    private long P(long value, boolean toDisplay)
    {
        // P scaling divides when exactly one of "P on the left" and "toward display" holds, and
        // multiplies otherwise, so the two directions undo each other.
        if(format.getPOnLeft() ^ toDisplay)
            return value / format.getPNum().lnUnscValue;
        return value * format.getPNum().lnUnscValue;
    }
    
    private CobolNum P(CobolNum value, boolean toDisplay)
    {
        if(format.getPOnLeft() ^ toDisplay)
            return value.divide(false, format.getPNum());
        return value.multiply(format.getPNum());
    }

    /**
     * Compares this variable with a numeric one.
     *
     * @param value        The object to be compared.
     * @return  a negative integer, zero, or a positive integer as this object
     *          is less than, equal to, or greater than the specified object.
     */
    public int compareTo(NumericVar value)
    {
        if(format.getFoundP())
        {
            return num().compareTo(value.num());
        }
        return super.compareTo(value);
    }/**
     * Compares this variable with a numeric one.
     *
     * @param value        The object to be compared.
     * @param indexes      indexes of the object being compared.
     * @return             -1, 0 or 1 as this object is less than, equal to, or greater than the specified object.
     */
    public int compareTo(NumericVar value, int[] indexes)
    {
        if(format.getFoundP())
        {
            return num().compareTo(value.num());
        }
        return super.compareTo(value, indexes);
    }

    int internalCompare(ICobolVar value)
    {
        // The sign is flipped because the comparison is made from the other variable's side.
        return -( (CobolVar) value).compareTo(this);
    }

	public String getPicture()
	{
		return picture;
	}

	public boolean isBlankWhenZero()
	{
		return blankWhenZero;
	}

	public void valueToTable(CobolVar val, int[] idx, int[] maxidx, int level)
	{
		if (maxidx == null)
		{
			// A non-ALL, non-numeric initial value is copied as digit bytes; any other value goes
			// through a normal move.
			if (!val.isAll() && !(val instanceof NumericVar))
				this.set(val.getMemory(), val.getOffset(), val.getLen(), true);
			else
				super.internalSet(val);
		} else
		{
			// The table is filled by recursing over each level's indexes from 1 up to its maximum
			// and setting each element at the deepest level.
			for (int i = 1; i <= maxidx[level]; i++)
			{
				idx[level] = i;
				if (level == maxidx.length - 1)
					((PicNumEdit) atNoClone(idx)).valueToTable(val, idx, null, 0);
				else
					this.valueToTable(val, idx, maxidx, level + 1);
			}
		}
	}

	protected final void checkNumericContent() {
		if (!isNumericCheckContent())
        { 
            if (checkNC==1)
                throw new VelteraRuntimeException(31
                        ,(name==null) ? "" : name);
            else if (checkNC==-1)
                Factory.log("CHECK NUMERIC CONTENT: detected not numeric " 
                        + ((name==null) ? "" : name));
        }
	}

    protected void setInitialValue() {
        set(initialValue.getMemory(), initialValue.getOffset(), initialValue.getLen(), true);
    }

}
