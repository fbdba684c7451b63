/*
 * Represents a COBOL numeric as a long unscaled value plus a decimal scale, the same pair
 * BigDecimal.valueOf(unscaled, scale) reads. Setters convert doubles, floats, BigCobolDec values
 * and other CobolNum objects into that pair, mostly keeping the receiver's current scale. Binary
 * operations switch on the operand's type tag (0 for this class, 1 big decimal, 2 double, 3 float,
 * as the switch labels mark). They delegate to CobolNum helpers such as addLn, multiplyLn and
 * divideLn, or fall back to BigCobolDec or floating-point results. The xxxToMe methods change the
 * unscaled value in place. Output methods render the value as digit bytes, big-endian binary, text
 * or integer parts.
 */
package com.veltera.types;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.DivideByZeroException;
import com.veltera.rts.Factory;
import com.veltera.rts.Memory;

import java.math.BigDecimal;

public class CobolVP18 extends CobolNum
{


	/**
	 * Keeps the scale within 0..18. A non-positive scale becomes 0 with l unchanged. Each step
	 * above 18 drops one trailing digit by integer division, so l=12345 at scale 20 becomes 123 at
	 * scale 18.
	 */
	CobolVP18(long l, int lnScale)
	{
		super((byte)0);
		if (lnScale <= 0)
			this.lnScale = 0;
		else
		{
			for (; lnScale > 18; lnScale--)
				l /= 10;
			this.lnScale = lnScale;
		}
		lnUnscValue = l;
	}

	static float floatValue(long unscaled, int scale)
	{
		return (float)doubleValue(unscaled, scale);
	}

	/**
	 * Scales inside factDouble's range use one floating division. Negative or larger scales go
	 * through BigDecimal.valueOf(unscaled, scale), which accepts any int scale.
	 */
	static double doubleValue(long unscaled, int scale)
	{
		if (scale >= 0 && scale < factDouble.length)
			return unscaled / factDouble[scale];
		return BigDecimal.valueOf(unscaled, scale).doubleValue();
	}

	@Override
	public float floatValue()
	{
		return floatValue(lnUnscValue, lnScale);
	}

	@Override
	public double doubleValue()
	{
		return doubleValue(lnUnscValue, lnScale);
	}

	@Override
	public BigDecimal bigDecimalValue()
	{
		return BigDecimal.valueOf(lnUnscValue, lnScale);
	}

	@Override
	public BigCobolDec bigCobDecValue()
	{
		return BigCobolDec.valueOf(lnUnscValue, lnScale);
	}

	@Override
	public CobolNum set(long value, int iScale, boolean bRounded)
	{
		// Takes value and scale verbatim without consulting bRounded; since lnScale later indexes
		// fact and factDouble, callers must pass a scale those tables cover.
		lnUnscValue = value;
		lnScale = iScale;

		return this;
	}

	@Override
	public CobolNum set(BigCobolDec value)
	{

		// With a negative source scale the receiver switches to scale 0; otherwise it keeps its
		// current scale and asks unscaled18Digits for digits at that scale.
		if (value.scale() < 0)
		{
			lnUnscValue = value.unscaled18Digits(0);
			lnScale = 0;
		}
		else
		{
			lnUnscValue = value.unscaled18Digits(lnScale);
		}
		return this;
	}

	@Override
	public CobolNum set(double value)
	{
		return set(value, false);
	}

	public CobolNum set(double value, boolean bRounded)
	{
		// Moves the value to the receiver's scale, and results at or above fact[18] keep only the
		// remainder. The cast truncates toward zero before the optional half-away-from-zero step:
		// at scale 0, 2.5 becomes 2 then 3, and -2.5 becomes -2 then -3.
		double lnValue = value *= fact[lnScale];

		if(lnValue>=fact[18])
			lnValue %= fact[18];

		lnUnscValue = (long)lnValue;
      
		if(bRounded)
			if(lnUnscValue < 0){
				if(lnValue-lnUnscValue <= -0.5)
					lnUnscValue--;
			}
			else{
				if(lnValue-lnUnscValue >= 0.5)
					lnUnscValue++;
			}
		return this;
	}

	@Override
	public CobolNum set(float value)
	{
		return set(value, false);
	}

	final static char zeroes[] =
            {'0','0','0','0','0','0','0','0','0','0',
			'0','0','0','0','0','0','0','0','0','0',
			'0','0','0','0','0','0','0','0','0','0',
			'0','0','0','0','0','0','0','0','0','0'};
  	/**
  	 * Works from the Float.toString text rather than the binary value, so digits follow the
  	 * float's short decimal form. The point is removed and shifted by the exponent and by scale,
  	 * and the digits before the shifted point form the result, keeping at most the last 18.
  	 */
  	public static long floatToUnscaledLong(float floatVal,int scale){
		StringBuffer s = new StringBuffer(Float.toString(floatVal));
		int dot=s.indexOf(".");
		int int_part=dot;
		int exp_part=0;
		int int_len=0;
		int unscaled_dot=int_part;
		int e=s.indexOf("E");
		if(e > 0){
			exp_part=Integer.parseInt(s.substring(e+1));
			s.setLength(e);
		}		
		long unscaled;
		// With no exponent and no fraction wanted, the digits before the point are the result.
		if(scale == 0 && exp_part == 0){
			unscaled=Long.parseLong(s.substring(0,int_part));
		}
		else if(exp_part > 0){
			// For 1.5E10 at scale 2, "1.5" gains ten zeros and loses its point, giving twelve
			// digits. The point at 11 plus scale 2 needs one more zero, and the first 13 digits
			// give 1500000000000.
			s.append(zeroes,0,exp_part);
			s.deleteCharAt(dot);
			unscaled_dot=int_part+exp_part;
			int_len=s.length();
			if((unscaled_dot+scale) > int_len){
			  s.append(zeroes,0,(unscaled_dot+scale)-int_len);
			}
			unscaled_dot += scale;
			// keep at most the last 18 digits
			unscaled=Long.parseLong(s.substring((unscaled_dot > 18 ? unscaled_dot - 18 : 0),unscaled_dot));
		}
		else{
			// A zero or negative exponent moves the point left. 1.5E-5 at scale 6 leaves digits
			// "15" with the point at 1-5+6=2, giving 15; at scale 2 the point lands at -2, giving
			// 0. "1.25" at scale 1 cuts the remaining digit, giving 12.
			s.deleteCharAt(dot);
			unscaled_dot=int_part+exp_part;
			int_len=s.length();
			if((unscaled_dot+scale) > int_len){
				s.append(zeroes,0,(unscaled_dot+scale)-int_len);
			}
			unscaled_dot += scale;
			// The point must sit past the sign and at least one digit, otherwise nothing is left
			// to parse and the result is 0.
			if(unscaled_dot <= (s.charAt(0) == '-' ? 1 : 0))
				unscaled=0;
			else
				unscaled=Long.parseLong(s.substring((unscaled_dot > 18 ? unscaled_dot - 18 : 0),unscaled_dot));
		}
		return(unscaled);
	}
	public CobolNum set(float value, boolean bRounded)
	{
		if (lnScale > 0)
			lnUnscValue = floatToUnscaledLong(value,lnScale);
		else
			lnUnscValue = (long)value;

		// Rounding compares the truncated unscaled value with value times fact[lnScale] in double,
		// and steps one away from zero when the leftover fraction is at least half.
		if(bRounded){
			double lnValue = value *= fact[lnScale];
			if(lnValue>=fact[18])
				lnValue %= fact[18];

			if(lnUnscValue < 0){
				if(lnValue-lnUnscValue <= -0.5)
					lnUnscValue--;
			}
			else{
				if(lnValue-lnUnscValue >= 0.5)
					lnUnscValue++;
			}
		}
		return this;
	}


	@Override
	public CobolNum set(CobolNum value, boolean bRounded, boolean bRemovBlanks)
	{
		// A type tag outside 0..3 yields null.
		switch (value.type)
		{

			case 0: // VP18
				return set(((CobolVP18)value).lnUnscValue,
						((CobolVP18)value).lnScale, bRounded);

			case 1: // big decimal
			{
				// The BigCobolDec is brought to the receiver's scale (mode 1 when rounding, else
				// 0), then stored through set(BigCobolDec).
				BigCobolDec mod = value.bigCobDecValue().setScale(lnScale,
						bRounded ? 1 : 0);
				return set(mod);
			}
			case 2: // double
				return set(value.doubleValue(), bRounded);

			case 3: // float
				return set(value.floatValue(), bRounded);

			default:
				return null;
		}
	}

	@Override
	public CobolNum add(CobolNum op)
	{
		CobolNum result = null;

		// Same-class operands use addLn on both unscaled/scale pairs, and a BigCobolDec operand
		// goes to addBd. Floating operands yield a CobolDouble or CobolFloat, and an unknown tag
		// returns null.
		switch (op.type)
		{
			case 0: // VP18
				result = addLn(lnUnscValue, lnScale,
						((CobolVP18)op).lnUnscValue, ((CobolVP18)op).lnScale);
				break;
			case 1: // big decimal
				result = addBd(new BigCobolDec(lnUnscValue, lnScale),
						op.bigCobDecValue());
				break;
			case 2: // double
				result = new CobolDouble(lnUnscValue /
						factDouble[lnScale] + op.doubleValue());
				break;
			case 3: // float
				result = new CobolFloat((float)(lnUnscValue / factDouble[lnScale]) +
						op.floatValue());
				break;
		}
		return result;
	}

	@Override
	public void addToMe(short op)
	{
		// The op is added to the unscaled value, so at scale 2 adding 1 adds 0.01. The current
		// value is first narrowed to short and the sum computed in int, so only its low 16 bits
		// take part.
		lnUnscValue = (short)lnUnscValue + op;
	}

	@Override
	public void subFromMe(short op)
	{
		lnUnscValue = (short)lnUnscValue - op;
	}

	@Override
	public void multiplyByMe(short op)
	{
		lnUnscValue = (short)lnUnscValue * op;
	}

	@Override
	public CobolNum multiply36(CobolNum op)
	{
		return multiply(op);
	}

	@Override
	public void divideIntoMe(boolean bCheckDivide, short op)
	{
		if (op == 0)
			divideIntoMeByZero(bCheckDivide);
		else
			lnUnscValue = (short)lnUnscValue / op;
	}

	@Override
	public void divideIntoMeByZero(boolean bCheckDivide)
			throws DivideByZeroException
	{
		// Without bCheckDivide the switch sees 0 and takes the default. Otherwise
		// CHECKDIV_PROPERTY decides: 1 throws, 2 and -2 zero the value, 3 and -3 leave it, and -1
		// or any other code stores Long.MAX_VALUE. The negative codes also log.
		switch ((bCheckDivide ? (CobolNum.CHECKDIV_PROPERTY) : 0))
		{
			case 1:
				throw (new DivideByZeroException());
			case 2:
				lnUnscValue = 0;
				break;
			case 3:
				break; // leave alone
			case -3:
				Factory.log("CHECK DIVIDE: detected divide by 0 assumed divide by 1");
				break;
			case -2:
				Factory.log("CHECK DIVIDE: detected divide by 0 assumed result is 0");
				lnUnscValue = 0;
				break;
			case -1:
				Factory.log("CHECK DIVIDE: detected divide by 0 assumend undefined result");
				lnUnscValue = Long.MAX_VALUE;
				break;
			default:
				lnUnscValue = Long.MAX_VALUE;
				break;

		}
	}

	@Override
	public void addToMe(int op)
	{
		// As with the short forms, but the current value keeps its low 32 bits before the op
		// applies.
		lnUnscValue = (int)lnUnscValue + op;
	}

	@Override
	public void subFromMe(int op)
	{
		lnUnscValue = (int)lnUnscValue - op;
	}
	@Override
	public void multiplyByMe(int op)
	{
		lnUnscValue = (int)lnUnscValue * op;
	}

	@Override
	public void divideIntoMe(boolean bCheckDivide, int op)
	{
		if (op == 0)
			divideIntoMeByZero(bCheckDivide);
		else
			lnUnscValue = (int)lnUnscValue / op;
	}

	@Override
	public void addToMe(long op)
	{
		// The long forms use the full unscaled value, and Java long arithmetic wraps on overflow.
		lnUnscValue += op;
	}
	@Override
	public void subFromMe(long op)
	{
		lnUnscValue -= op;
	}

	@Override
	public void multiplyByMe(long op)
	{
		lnUnscValue *= op;
	}

	@Override
	public void divideIntoMe(boolean bCheckDivide, long op)
	{
		if (op == 0)
			divideIntoMeByZero(bCheckDivide);
		else
			lnUnscValue /= op;
	}

	@Override
	public CobolNum add1()
	{
		// Unlike addToMe, this passes 1 at scale 0, so one whole unit is added whatever the
		// receiver's scale.
		return addLn(lnUnscValue,lnScale,1,0);
	}

	@Override
	public CobolNum subtract(CobolNum op)
	{
		CobolNum result = null;

		switch (op.type)
		{
			case 0: // VP18
				// Negates the operand's unscaled value, read through the CobolNum field and
				// scale(), so addLn performs the subtraction.
				result = addLn(lnUnscValue, lnScale,
						-op.lnUnscValue, op.scale());
				break;
			case 1: // big decimal
				result = addBd(new BigCobolDec(lnUnscValue, lnScale),
						op.bigCobDecValue().negate());
				break;
			case 2: // double
				result = new CobolDouble(lnUnscValue / factDouble[lnScale] -
						op.doubleValue());
				break;
			case 3: // float
				result = new CobolFloat((float)(lnUnscValue / factDouble[lnScale]) -
						op.floatValue());
				break;
		}
		return result;
	}

	@Override
	public CobolNum subtract1()
	{
		return addLn(lnUnscValue,lnScale,-1,0);
	}

	@Override
	public CobolNum multiply(CobolNum op)
	{
		CobolNum result = null;

		// Mirrors add's dispatch; multiply36 reuses this method unchanged.
		switch (op.type)
		{
			case 0: // VP18
				result = multiplyLn(lnUnscValue,lnScale,
						((CobolVP18)op).lnUnscValue,((CobolVP18)op).lnScale);
				break;
			case 1: // big decimal
				result = multiplyBd(new BigCobolDec(lnUnscValue,lnScale),
						op.bigCobDecValue());
				break;
			case 2: // double
				result = new CobolDouble(lnUnscValue / factDouble[lnScale] *
						op.doubleValue());
				break;
			case 3: // float
				result = new CobolFloat((float)(lnUnscValue / factDouble[lnScale]) *
						op.floatValue());
				break;
		}
		return result;
	}

	@Override
	public CobolNum divide(boolean bCheckDivide, CobolNum op, int scale,
						   boolean bRounded)
	{
		CobolNum result = null;

		// Only the VP18 and BigCobolDec paths receive scale, bRounded and bCheckDivide; the
		// floating paths divide directly.
		switch (op.type)
		{
			case 0: // VP18
				result = divideLn(bCheckDivide,lnUnscValue,lnScale,
						((CobolVP18)op).lnUnscValue,
						((CobolVP18)op).lnScale,
						scale,bRounded);
				break;
			case 1: // big decimal
				result = divideBd(bCheckDivide,
						new BigCobolDec(lnUnscValue, lnScale),
						op.bigCobDecValue(),
						scale,bRounded);
				break;
			case 2: // double
				result = new CobolDouble(lnUnscValue / factDouble[lnScale]
						/ op.doubleValue());
				break;
			case 3: // float
				result = new CobolFloat((float)(lnUnscValue / factDouble[lnScale]) /
						op.floatValue());
				break;
		}
		return result;
	}

	@Override
	public void toCobolByteArray(byte[] arr, int offset, byte bytes[])
	{
		// Writes the magnitude's digits right-aligned into arr[0..offset), mapping each digit
		// through bytes; no sign is written. For 1234 with offset 6, two EncBytes.C_0 bytes
		// precede four digit bytes.
		long value = lnUnscValue < 0 ? -lnUnscValue : lnUnscValue;
		int num = getNumDigits(value);

		int n = offset - num;
		for (int i = 0; i < n; i++)
		{
			arr[i] = EncBytes.C_0;
		}

		--num;
		// When the digits exceed the field, leading ones are stripped one per step, so 1234 into
		// offset 3 keeps 234.
		while (n < 0)
		{
			value %= fact[num];
			++n;
			--num;
		}
		for (int i = n; i < offset; )
		{
			arr[i] = bytes[(int)(value / fact[num])];
			value %= fact[num];
			++i;
			--num;
		}
	}

	@Override
	public int toByteArray(byte[] arr)
	{
		return toByteArray(lnUnscValue, lnScale, arr);
	}

	@Override
	public boolean isOverflow(CobolNum num, int digits)
	{
		// Only the operand's type is consulted; the value tested is this one. A digits + lnScale
		// above 18 is not checked and reports no overflow. Otherwise the value is compared, by
		// sign, with factMin or factMax for that digit count.
		switch (num.type)
		{
			case 0: // VP18
			{
				int x;
				if ((x = digits + lnScale) > 18)
					return false;
				if (lnUnscValue < 0)
				{
					return lnUnscValue < factMin[x];
				} else
					return lnUnscValue > factMax[x];
			}
			case 1: // big decimal
			{
				int x;
				if ((x = digits + lnScale) > 18)
				{
					return false;
				}
				else
				{
					if (lnUnscValue < 0)
					{
						return lnUnscValue < factMin[x];
					} else
						return lnUnscValue > factMax[x];
				}
			}

			case 3: // float
			case 2: // double
				return false;

			default:
				return false;
		}
	}

	@Override
	public boolean isOverflowByte(CobolNum num, int size,
								  boolean bSigned)
	{
		switch (num.type)
		{
			case 0: // VP18
				// Only fields up to 8 bytes are checked, passing the scale difference between this
				// value and the operand.
				if (size <= 8)
					return isLongOverflowByte(lnUnscValue, size, bSigned, lnScale - num.scale());
				return false;
			case 1:
			case 2:
			case 3:
				return false;

			default:
				return false;
		}
	}

	@Override
	public int compareTo(CobolNum op)
	{
		int result = 0;

		switch (op.type)
		{
			case 0: // VP18
				result = compareLn(lnUnscValue, lnScale,
						op.lnUnscValue, op.scale());
				break;
			case 1: // big decimal
				result = compareBd(
						new BigCobolDec(lnUnscValue, lnScale),
						op.bigCobDecValue());
				break;

			case 2: // double
			{
				// A NaN difference is neither below nor above zero, so it compares as 0.
				double lnValue = (doubleValue() - op.doubleValue());

				if (lnValue < 0.0)
					result = -1;
				else if (lnValue > 0.0)
					result = 1;
				else
					result = 0;
				break;
			}
			case 3: // float
			{
				float lnValue = (floatValue() - op.floatValue());

				if (lnValue < 0.0)
					result = -1;
				else if (lnValue > 0.0)
					result = 1;
				else
					result = 0;
				break;
			}
		}
		return result;
	}

	@Override
	public int compareTo(long l, int lnScale)
	{
		return compareLn(lnUnscValue, this.lnScale,
				l, lnScale);
	}

	@Override
	public long getUnscaledLong(boolean bOk[])
	{
		// bOk[0] becomes false on every call, and the unscaled value is returned regardless.
		bOk[0] = false;

		return lnUnscValue;
	}

	@Override
	public long getUnscaledLong()
	{
		return lnUnscValue;
	}

	@Override
	public void toBinaryByteArray(Memory mem, int ad, int len)
	{
		// Writes big-endian two's complement: bytes beyond eight are sign fill, then the low bytes
		// of the long, most significant first. For len 10 and value -2 that is nine FF bytes, then
		// FE. A len below 8 keeps only the low len bytes, and at least one byte is written.
		if (lnUnscValue >= 0)
		{

			for (; len > 8; len--)
				mem.put(ad++, (byte)0);
		} else
		{

			for (; len > 8; len--)
				mem.put(ad++, (byte)0xff);
		}


		for (int i = len - 1; i > 0; --i)
		{
			mem.put(ad++,
					(byte)((lnUnscValue >>> (i << 3))));
		}
		mem.put(ad,
				(byte)(lnUnscValue
						& 0xff));
	}

	@Override
	public void toBinaryByteArray(byte bytes[], int ad, int len)
	{
		if (lnUnscValue >= 0)
		{

			for (; len > 8; len--)
				bytes[ad++] = (byte)0;
		} else
		{

			for (; len > 8; len--)
				bytes[ad++] = (byte)0xff;
		}


		for (int i = len - 1; i > 0; --i)
		{
			bytes[ad++] =
					(byte)((lnUnscValue >>> (i << 3)));
		}
		bytes[ad] =
				(byte)(lnUnscValue
						& 0xff);
	}


	@Override
	public void setSizeDigit(int size, int lnScale)
	{
		// Uses the lnScale argument, not the field. Java's remainder keeps the sign: 123456 with
		// size 2 and scale 2 becomes 3456, so 1234.56 becomes 34.56.
		lnUnscValue %= fact[size + lnScale];
	}

	@Override
	public void setSizeByteUnsigned(int size)
	{
		lnUnscValue &= (factBytes[size][0]);
	}

	@Override
	public void setSizeByteSigned(int size)
	{

		// When the factBytes column 3 bits are set, the value is masked with column 1 and column 2
		// is ORed in; otherwise only the column 1 mask applies.
		if ((lnUnscValue & factBytes[size][3]) != 0)
		{
			lnUnscValue &= (factBytes[size][1]);
			lnUnscValue |= (factBytes[size][2]);
		} else
			lnUnscValue &= (factBytes[size][1]);
	}

	@Override
	public void setScale(int scale, boolean bRounded, boolean bRemovBits)
	{
		// computeUnscValue needs the old scale, so lnScale is updated only afterward.
		lnUnscValue = computeUnscValue(lnUnscValue,
				lnScale, scale, bRounded, bRemovBits);
		lnScale = scale;
	}

	@Override
	public final void roundUpIfNeeded(int decimedDigits)
	{
		lnUnscValue = roundUpIfNeeded(lnUnscValue, decimedDigits);
	}


	@Override
	public int scale()
	{
		return lnScale;
	}

	@Override
	public int precision()
	{
		return getNumDigits(lnUnscValue);
	}

	@Override
	public int signum()
	{
		if (lnUnscValue > 0)
			return 1;
		if (lnUnscValue < 0)
			return -1;
		return 0;
	}

	@Override
	public void negateMe()
	{
		lnUnscValue = -lnUnscValue;
	}

	@Override
	public CobolNum negate()
	{
		// Goes through the constructor, so its scale clamp applies.
		return new CobolVP18(-lnUnscValue, lnScale);
	}


	@Override
	public void shift(int i)
	{
		// Moves digits without changing the scale: -2 turns 12345 into 123, and 2 turns it into
		// 1234500.
		if (i < 0)
			lnUnscValue /= fact[-i];
		else
			lnUnscValue *= fact[i];
	}

	@Override
	public String toString()
	{
		String result = null;
		if (lnScale == 0)
			result = Long.toString(lnUnscValue);
		else
		{
			boolean neg;
			if (lnUnscValue < 0)
			{
				result = Long.toString(-lnUnscValue);
				neg = true;
			} else
			{
				result = Long.toString(lnUnscValue);
				neg = false;
			}
			// n counts the integer digits. For 5 at scale 3, n is -2, the digits pad to "005" and
			// the result is "0.005"; -1234 at scale 2 gives "-12.34".
			int n = result.length() - lnScale;

			if (n > 0)
				result = result.substring(0, n) + "."
						+ result.substring(n);
			else
			{
				while (result.length() < lnScale)
					result = "0" + result;
				result = "0." + result;
			}
			if (neg)
				result = "-" + result;
		}
		return result;
	}

	@Override
	public int shortValue()
	{
		// Truncates toward zero, then narrows to short, so out-of-range integer parts wrap.
		return (short)(lnUnscValue / fact[lnScale]);
	}

	@Override
	public int intValue()
	{
		return (int)(lnUnscValue / fact[lnScale]);
	}

	@Override
	public long longValue()
	{
		return lnUnscValue / fact[lnScale];
	}

	@Override
	public int shortValue(boolean bRounded)
	{
		if (!bRounded || lnScale <= 0)
			return (short)(lnUnscValue / fact[lnScale]);
		// roundUpIfNeeded adjusts the unscaled value from its fraction digits before the integer
		// part is cut.
		long uv = roundUpIfNeeded(lnUnscValue, lnScale);
		return (short)(uv / fact[lnScale]);
	}

	@Override
	public int intValue(boolean bRounded)
	{
		if (!bRounded || lnScale <= 0)
			return (int)(lnUnscValue / fact[lnScale]);
		long uv = roundUpIfNeeded(lnUnscValue, lnScale);
		return (int)(uv / fact[lnScale]);
	}

	@Override
	public long longValue(boolean bRounded)
	{
		if (!bRounded || lnScale <= 0)
			return lnUnscValue / fact[lnScale];
		long uv = roundUpIfNeeded(lnUnscValue, lnScale);
		return uv / fact[lnScale];
	}

	@Override
	public CobolNum integerFunc()
	{
		// Gives the floor: -125 at scale 2 divides to -1 with remainder -25, so the result is -2,
		// whereas integerPart returns -1.
		long i = lnUnscValue / fact[lnScale];
		if (lnUnscValue < 0)
		{
			if ((lnUnscValue % fact[lnScale]) != 0)
				i--;
		}
		return new CobolVP18(i, 0);
	}

	@Override
	public CobolNum integerPart()
	{
		long i = lnUnscValue / fact[lnScale];
		return new CobolVP18(i, 0);
	}


	/**
	 * Number of fraction digits, used to index fact and factDouble. The constructor keeps it in
	 * 0..18, but set(long, int, boolean) and setScale store what the caller passes.
	 */
	protected int lnScale;
}
