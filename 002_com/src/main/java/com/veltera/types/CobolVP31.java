/*
 * Holds a decimal value of any precision as a BigCobolDec and provides the arithmetic, comparison,
 * narrowing and byte-layout conversions for numbers of type code 1. Binary operations switch on
 * the other operand's type code. Codes 1 and 0 go through the big-decimal helpers addBd,
 * multiplyBd, divideBd and compareBd, codes 2 and 3 fall back to double or float arithmetic, and
 * any other code yields null or 0. Methods named ...Me, setSize..., shift and roundUpIfNeeded
 * change the held value in place, while add, subtract, multiply, divide and negate return new
 * numbers.
 */
package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.math.BigCobolInt;
import com.veltera.rts.DivideByZeroException;
import com.veltera.rts.Factory;
import com.veltera.rts.Memory;

import java.math.BigDecimal;
import java.math.BigInteger;

public class CobolVP31 extends CobolNum {

	
	/**
	 * The single piece of state, replaced by most setters and mutated directly by narrowMe, andMe,
	 * shift and roundUpIfNeeded.
	 */
	private BigCobolDec bigDecValue;

    //-------CONSTRUCTORS-----
    CobolVP31(BigCobolDec bd){
        // Type code 1 is the value that other numbers' switches test to choose the big-decimal
        // path. bd is stored by reference, so later in-place changes also alter the caller's
        // object.
        super((byte) 1);
        bigDecValue=bd;
    }

    CobolVP31(BigDecimal bd){
        super((byte) 1);
        // The unscaled value's two's-complement bytes plus the scale rebuild the same number;
        // 12.34 arrives as unscaled 1234 with scale 2.
        byte[] unscaledBytes = bd.unscaledValue().toByteArray();
        bigDecValue = new BigCobolDec(unscaledBytes, true, bd.scale());
    }

	public float floatValue() {
		return bigDecValue.floatValue();
	}

	public double doubleValue() {
		return bigDecValue.doubleValue();
	}

	public BigDecimal bigDecimalValue() {
		// The bytes are read as big-endian two's complement, so they must hold the unscaled value
		// and are paired with the current scale.
		return new BigDecimal(new BigInteger(bigDecValue.toByteArray()),
							  bigDecValue.scale());
	}
	public BigCobolDec bigCobDecValue(){
        return bigDecValue;
    }

	public CobolNum set(long val, int scale, boolean rounded) {
		// val is unscaled, so val 1234 with scale 2 stores 12.34.
		bigDecValue=new BigCobolDec(val,scale);

        return this;

	}

	public CobolNum set(BigCobolDec bcd) {
		// Copies bcd so later in-place changes here never reach the caller's value.
		bigDecValue= new BigCobolDec(bcd);
		return this;
	}

    public CobolNum set(double val) {
        bigDecValue= new BigCobolDec(val);
        return this;
    }

    public CobolNum set(float val) {
        bigDecValue= new BigCobolDec(val);
        return this;
    }



    public CobolNum set(CobolNum n , boolean rounded, boolean unsigned) {
        // When rounding, the source is rescaled to this value's current scale using mode 1;
        // otherwise the source's own scale is adopted unchanged.
        if (rounded)
            bigDecValue = n.bigCobDecValue().setScale(bigDecValue.scale() , 1);
        else
            return set(n.bigCobDecValue());
        return this;
    }

	public CobolNum add(CobolNum n2){
        switch(n2.type){
            case 1:
                return addBd(bigDecValue, n2.bigCobDecValue());
            case 0:
                // A type-0 operand carries an unscaled long, which is wrapped with its scale
                // before the decimal add.
                return addBd(bigDecValue, new BigCobolDec(n2.lnUnscValue , n2.scale()));
            case 2:
                // A double operand makes the result a CobolDouble, so any precision beyond a
                // double is lost.
                return new CobolDouble(bigDecValue.doubleValue()+ n2.doubleValue());
            case 3:
                return new CobolDouble(bigDecValue.doubleValue()+ n2.doubleValue());
        }
        return null;
	}

    public void addToMe(short i) {
        bigDecValue = bigDecValue.add(BigCobolDec.valueOf(i));
    }

    public void subFromMe(short i) {
         bigDecValue= bigDecValue.subtract(BigCobolDec.valueOf(i));
    }

    public void multiplyByMe(short i) {
         bigDecValue= bigDecValue.multiply(BigCobolDec.valueOf(i));
    }

    /**
     * A zero divisor is routed to the zero-division policy instead of being passed to divide.
     */
    public void divideIntoMe(boolean isCheckDivide, short i) {
        if (i == 0) divideIntoMeByZero(isCheckDivide);
        else
         bigDecValue= bigDecValue.divide(BigCobolDec.valueOf(i), 0);
    }
    
	public void divideIntoMeByZero(boolean isCheckDivide)
			throws DivideByZeroException {
		// With checking off the switch value is 0, so the default case stores OVERFLOW_BD. With
		// checking on, CHECKDIV_PROPERTY selects the policy: 1 throws, 2 and -2 store zero, 3 and
		// -3 leave the value unchanged, and -1 stores OVERFLOW_BD. The negative codes also log the
		// event.
		switch (isCheckDivide ? CHECKDIV_PROPERTY
				: 0) {
		default:
			bigDecValue = OVERFLOW_BD; /* undefined result */
			break;
		case 1:
			throw new DivideByZeroException();
		case 2:
			bigDecValue = new BigCobolDec();
			break;
		case 3:
			/* undefined result */
			break;
		case -3:
			// Leaving the dividend unchanged gives the same result as dividing by 1.
			Factory.log("CHECK DIVIDE: detected divide by 0 assumed divide by 1");
			break;
		case -2:
			Factory.log("CHECK DIVIDE: detected divide by 0 assumed result is 0");
			bigDecValue = new BigCobolDec(); /* 0 */
			break;
		case -1:
			Factory.log("CHECK DIVIDE: detected divide by 0 assumend undefined result");
			bigDecValue = OVERFLOW_BD; /* undefined result */
			break;
		}
	}

    public void addToMe(int i) {
        bigDecValue =bigDecValue.add(BigCobolDec.valueOf(i));
    }

    public void subFromMe(int i) {
        bigDecValue =bigDecValue.subtract(BigCobolDec.valueOf(i));
    }

    public void multiplyByMe(int i) {
        bigDecValue =bigDecValue.multiply(BigCobolDec.valueOf(i));
    }

    public void divideIntoMe(boolean isCheckDivide, int i) {
        if (i == 0) divideIntoMeByZero(isCheckDivide);
        else
        bigDecValue =bigDecValue.divide(BigCobolDec.valueOf(i), 0);
    }

    public void addToMe(long i) {
        bigDecValue = bigDecValue.add(BigCobolDec.valueOf(i));
    }

    public void subFromMe(long i) {
        bigDecValue = bigDecValue.subtract(BigCobolDec.valueOf(i));
    }

    public void multiplyByMe(long i) {
        bigDecValue = bigDecValue.multiply(BigCobolDec.valueOf(i));
    }

    public void divideIntoMe(boolean isCheckDivide, long i) {
        if (i == 0) divideIntoMeByZero(isCheckDivide);
        else
            bigDecValue = bigDecValue.divide(BigCobolDec.valueOf(i), 0);
    }

    public CobolNum add1(){
        return addBd( bigDecValue, BigCobolDec.valueOf(1L));
    }

    public CobolNum subtract(CobolNum n2) {
        switch(n2.type){
            case 1:
                return addBd(bigDecValue, n2.bigCobDecValue().negate());
            case 0:
                // The cast requires any type-0 operand to be a CobolVP18. Its unscaled long is
                // negated so the subtraction reuses addBd.
                return addBd(bigDecValue, new BigCobolDec(-((CobolVP18)n2).lnUnscValue , n2.scale()));
            case 2:
                return new CobolDouble(bigDecValue.doubleValue() - n2.doubleValue());
            case 3:
                return new CobolDouble(bigDecValue.doubleValue() - n2.doubleValue());
        }
        return null;
    }
    public CobolNum subtract1(){
        return addBd( bigDecValue, BigCobolDec.valueOf(-1L));
    }


    public CobolNum multiply(CobolNum n2) {
        switch(n2.type){
            case 1:
                return multiplyBd(bigDecValue,n2.bigCobDecValue());
            case 0:
                return multiplyBd(bigDecValue,n2.bigCobDecValue());
            case 2:
                return new CobolDouble(bigDecValue.doubleValue() * n2.doubleValue());
            case 3:
                return new CobolDouble(bigDecValue.doubleValue() * n2.doubleValue());
        }
        return null;
    }

    /**
     * Unlike multiply, there is no type switch, so every operand goes through its big-decimal
     * form.
     */
    public CobolNum multiply36(CobolNum n2) {
        return multiplyBd(bigCobDecValue(),n2.bigCobDecValue());
    }

    public CobolNum divide(boolean rounded, CobolNum n2, int decimalPlaceOprnd1, boolean throwDivideByZeroEx) {
      
        switch (n2.type) {
            case 1:
                return divideBd(rounded,bigDecValue, n2.bigCobDecValue(), decimalPlaceOprnd1,throwDivideByZeroEx);
            case 0:
                return divideBd(rounded,bigDecValue, n2.bigCobDecValue(), decimalPlaceOprnd1,throwDivideByZeroEx);
            case 2:
                return new CobolDouble(bigDecValue.doubleValue() / n2.doubleValue());
            case 3:
                return new CobolDouble(bigDecValue.doubleValue() / n2.doubleValue());
        }
        return null;

    }


    /**
     * Writes this value to a cobol byte array.
     */
    public void toCobolByteArray(byte []cobVal, int len, byte []dec){
        bigDecValue.toCobolByteArray(cobVal, len, dec);
    }

    public int toByteArray(byte []buf){
        return bigDecValue.toByteArray(buf,PicDisplay.encoded_digits);
    }
    public boolean isOverflow(CobolNum n1, int sizeDigit){
        int decOfLimit;

        switch (n1.type) {
            case 1:
            case 0:
                // Integer digits are precision minus scale, so 12345.67 (precision 7, scale 2) has
                // 5 and overflows a sizeDigit of 4. The type tested is n1's, not this value's.
                decOfLimit = bigDecValue.precision()-bigDecValue.scale();
                return decOfLimit > sizeDigit ;
            case 2:
            case 3:
            return false;
        }
        return false;
    }

    public boolean isOverflowByte(CobolNum n1, int sizeByte, boolean signed) {

        switch (n1.type) {
            case 1:
            case 0:
                // Column 1 is used for signed fields and also for 8-byte fields, while column 0 is
                // used for other unsigned fields.
                BigCobolInt maxLimit =
                        factBytesBigInt[sizeByte][signed ? 1 : (sizeByte == 8 ? 1 : 0)];
                if (signed && signum() < 0) maxLimit = maxLimit.addInt(new BigCobolInt(1)); // -2^(8n-1) fits
                BigCobolInt absValue = bigDecValue;
                int rescale = scale() - n1.scale();

                // Copies are made before shifting because shift changes its target, and it must
                // touch neither the held value nor the shared factBytesBigInt entry.
                if (rescale > 0) {
                    absValue = new BigCobolInt(absValue);
                    absValue.shift(-rescale);
                } else if (rescale < 0) {
                    maxLimit = new BigCobolInt(maxLimit);
                    maxLimit.shift(rescale);
                }

                // Only magnitudes are compared, since the negative case was already allowed one
                // extra unit above.
                return absValue.absCompareTo(maxLimit) > 0;

            case 2:
            case 3:
                return false;
        }
        return false;
    }

    public int compareTo(CobolNum n2) {

        switch (n2.type) {
            case 1:
            case 0:
                return compareBd(bigDecValue,n2.bigCobDecValue());
            case 2:
                // The sign of the double difference stands in for the comparison result; an
                // unknown type code compares as equal.
                double d = doubleValue() - n2.doubleValue();
                return  d < 0 ?  -1 : (d > 0 ?  1:0);
            case 3:
                float f = floatValue() - n2.floatValue();
                return  f < 0 ?  -1 : (f > 0 ?  1:0);
        }
        return 0;
    }

    public int compareTo(long unscVal, int scaleVal) {
        return compareBd(bigDecValue,new BigCobolDec(unscVal, scaleVal));
    }

	public long getUnscaledLong(boolean[] overflow) {
		// This scale-0 value is the one returned when the flag reports more than 18 digits.
		long lv = bigDecValue.setScale(0).unscaled18Digits(0);

		overflow[0] = bigDecValue.precision() > 18; // definitely not contained in a long

		if (!overflow[0]) {
			int scale = bigDecValue.scale();
			// The result stays unscaled at the current scale, so 12.34 yields 1234 and the caller
			// must supply the scale.
			lv = bigDecValue.unscaled18Digits(scale); // unscaled Value

			if (scale < 0) lv *= fact[-scale]; // increase value to fix scale

			
		}
        return lv;
	}

	/**
	 * Shared sink for the overflow flag when the caller does not need it; its content is never
	 * read here.
	 */
	final private static boolean[] dummy=new boolean[1];

	public long getUnscaledLong() {
		return getUnscaledLong(dummy);
	}

	public void toBinaryByteArray(Memory tMem, int cobBinOff, int sizeByte) {
		byte[] magValue = bigDecValue.toByteArray();
		// Pads the high-order bytes with 0xFF for negatives and 0x00 otherwise, so -2 ([FE])
		// written into 4 bytes becomes FF FF FF FE.
		switch (bigDecValue.signum()) {
		case -1:
			for (; sizeByte > magValue.length; sizeByte--)
				tMem.put(cobBinOff++, (byte) -1);
			break;
		case 1:
		case 0:
			for (; sizeByte > magValue.length; sizeByte--)
				tMem.put(cobBinOff++, (byte) 0);
			break;
		}
		// When the value needs more bytes than sizeByte, only its low-order bytes are kept, so 300
		// ([01 2C]) in 1 byte writes just 2C.
		for (int i = magValue.length - sizeByte; i < magValue.length; i++)
			tMem.put(cobBinOff++, magValue[i]);
	}

	public void toBinaryByteArray(byte[] cobBinVal, int cobBinOff, int sizeByte) {
		byte[] magValue = bigDecValue.toByteArray();
		// Same sign-extension and truncation as the Memory overload, but into a plain array.
		switch (bigDecValue.signum()) {
		case -1:
			for (; sizeByte > magValue.length; sizeByte--)
				cobBinVal[cobBinOff++] = -1;
			break;
		case 1:
		case 0:
			for (; sizeByte > magValue.length; sizeByte--)
				cobBinVal[cobBinOff++] = 0;
			break;
		}
		for (int i = magValue.length - sizeByte; i < magValue.length; i++)
			cobBinVal[cobBinOff++] = magValue[i];
	} //enforce size

    public void setSizeDigit(int sizeDigit, int scale) {
        // The total digit count is integer digits plus decimals, so 5 integer digits with scale 2
        // narrow to 7 digits.
        bigDecValue.narrowMe(sizeDigit+scale, scale);
    }

    public void setSizeByteUnsigned(int sizeByte){
        // The AND with the column-0 mask keeps only the low sizeByte bytes.
        bigDecValue.andMe(factBytesBigInt[sizeByte][0]);
    }

    public void setSizeByteSigned(int sizeByte) {
        // Keeps the low bytes as two's complement, as CobolVP18 does: past the signed max it wraps negative.
        bigDecValue.andMe(factBytesBigInt[sizeByte][0]);
        // Subtracting the mask plus one maps an out-of-range magnitude into the negative range.
        if (bigDecValue.absCompareTo(factBytesBigInt[sizeByte][1]) > 0)
            bigDecValue.subFromMe(factBytesBigInt[sizeByte][0].addInt(new BigCobolInt(1)));
    }

    public void setScale(int scale, boolean rounded, boolean throwInvalPropEx){
        // Rounding mode 1 is used when rounded is true, otherwise mode 0.
        bigDecValue = bigDecValue.setScale(scale,rounded? 1 : 0);
    }

    public final void roundUpIfNeeded(int nDecToIgnore) {
	bigDecValue.roundUpIfNeeded(nDecToIgnore);
    }

    public int scale() {
        return bigDecValue.scale();
    }

    public int precision() {
        return bigDecValue.precision();
    }

    public int signum() {
        return bigDecValue.signum();
    }
    public void negateMe(){
        bigDecValue =bigDecValue.negate();
    }

    public CobolNum negate(){
        // Returns a new number and leaves this one untouched, unlike negateMe.
        return new CobolVP31(bigDecValue.negate());
    }

    public void shift(int nDecPlaceToAdvance) {     
        bigDecValue.shift(nDecPlaceToAdvance);
    }

    public String toString(){
        return bigDecValue.toString();
    }

	public int shortValue() {
        return bigDecValue.shortValue();
	}

	public int intValue() {
		return bigDecValue.intValue();
	}

	public long longValue() {
		return bigDecValue.longValue();
	}

	public int shortValue(boolean doRound) {
		// Rounds to scale 0 with mode 1 only when there is a fractional scale; otherwise the value
		// converts directly.
		return (doRound
				&& bigDecValue.scale() > 0 ? bigDecValue.setScale(0,
				1) : bigDecValue).shortValue();
	}

	public int intValue(boolean doRound) {
		return (doRound
				&& bigDecValue.scale() > 0 ? bigDecValue.setScale(0,
				1) : bigDecValue).intValue();
	}

	public long longValue(boolean doRound) {
		return (doRound
				&& bigDecValue.scale() > 0 ? bigDecValue.setScale(0,
				1) : bigDecValue).longValue();
	}

	public CobolNum integerFunc() {
		BigCobolDec bv;
		bv = bigDecValue.setScale(0);		
		// A negative value with a fraction is moved down by one after going to scale 0, which
		// gives the next lower integer.
		if (bigDecValue.isNegative() && bigDecValue.hasFractionalPart())
			bv.addToMe(BigCobolDec.valueOf(-1L));
		return new CobolVP31(bv);
	}
    public CobolNum integerPart() {
        BigCobolDec bv;
        // Unlike integerFunc, no adjustment is made for negative fractions.
        bv = bigDecValue.setScale(0);
        return new CobolVP31(bv);
    }

}
