/*
 * Converts between bytes and base32 text, cutting the input into five-bit digits that index the
 * alphabet string, and mapping characters back through a table indexed by the character's code
 * minus '0'. encode tracks a byte position and a bit offset, and joins the tail of one byte with
 * the head of the next when a digit crosses a byte boundary. It then appends '=' padding chosen by
 * input length modulo 5. decode ORs each digit's bits into a preallocated array and stops once the
 * array is full.
 */
package com.dalvarel.crypto;

/**
 * Base32 encoding and decoding with the alphabet A-Z, 2-7 and '=' padding.
 */
public class Base32Codec
{
	
	
	/**
	 * Indexed by a character's code minus '0'; entries of 0xff mark characters that decode
	 * ignores.
	 */
	private static final int[] decodeTable =
	{
		0xff, 0xff, 0x1a, 0x1b, 0x1c, 0x1d, 0x1e, 0x1f,
		0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff,
		0xff, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
		0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e,
		0x0f, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16,
		0x17, 0x18, 0x19, 0xff, 0xff, 0xff, 0xff, 0xff,
		0xff, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06,
		0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0d, 0x0e,
		0x0f, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16,
		0x17, 0x18, 0x19, 0xff, 0xff, 0xff, 0xff, 0xff
	};



	public static String encode( byte[] data )
	{
		int i = 0, index = 0, digit = 0;
		int current_byte, next_byte;
		int size;
		StringBuffer buffer;
		
		size = data.length;
		
		int padding = 0;
		
		switch (size)
		{
			case 0:
				break;
			case 1:
				padding = 6;
				break;
			case 2:
				padding = 4;
				break;
			case 3:
				padding = 3;
				break;
			case 4:
				padding = 8 * 1 / 5;
		}
		
		// The capacity is only a starting size, since StringBuffer grows on demand, so the padding
		// switch above affects allocation and not output.
		buffer = new StringBuffer((8 * (size + 7) / 5) + padding);

		while (i < size)
		{
			// Turns the signed byte into 0..255, e.g. -1 becomes 255.
			current_byte =
				(data[i] >= 0) ? data[i] : (data[i] + 256);

			/* Is the current digit going to span a byte boundary? */
			if (index > 3)
			{
				if ((i + 1) < size)
					next_byte =
						(data[i + 1] >= 0) ? data[i + 1]
								: (data[i + 1] + 256);
				else
					next_byte = 0;

				// The digit crosses a byte boundary. With index 6, 0xFF>>6 keeps the low 2 bits,
				// index becomes 3, and those bits shift left 3 to take the top 3 bits of the next
				// byte. A missing next byte counts as zero, which zero-fills the last digit.
				digit = current_byte & (0xFF >> index);
				index = (index + 5) % 8;
				digit <<= index;
				digit |= next_byte >> (8 - index);
				i++;
			} else
			{
				// The digit fits in the current byte: index 0 shifts right by 3 to take the top
				// five bits. When index wraps back to 0 (from 3), the byte is used up, so i
				// advances.
				digit = (current_byte >> (8 - (index + 5))) & 0x1F;

				index = (index + 5) % 8;
				if (index == 0)
					i++;
			}
			
			buffer.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(digit));
		}
		// Each 1 to 4 leftover bytes of a 5-byte group gets its own run of '='; whole groups get
		// none.
		switch(size % 5) {
		    case 0:
		        break;
		    case 1:
		        buffer.append("======");
		        break;
		    case 2:
		        buffer.append("====");
		        break;
		    case 3:
		        buffer.append("===");
		        break;    
		    case 4:
		        buffer.append("=");
		}	
		return buffer.toString();
	}

	
	
	/*
	 * Decodes base32 text into bytes; characters outside the alphabet are skipped.
	 */
	public static byte[] decode( String encoded )
	{
		// Sized from the full string length, counting skipped characters: 16 characters give 10
		// bytes.
		byte[] decoded = new byte[( encoded.length() * 5 ) / 8];
		int index = 0;
		int offset = 0;
		int digit;
		int lookup;

		for ( int i = 0; i < encoded.length(); i++ )
		{
			// Characters below '0' or past the end of the table are skipped before the lookup.
			lookup = encoded.charAt( i ) - '0';
			// Skip invalid characters - might be padding
			if ( ( lookup < 0 ) || ( lookup >= decodeTable.length ) )
				continue;
			digit = decodeTable[lookup];
			// If this digit is not in the table, ignore it
			if ( digit == 0xFF )
				continue;

			// The five bits fit in the current byte: from index 0 the new index is 5 and the digit
			// shifts left 3 into the top bits. From index 3 the digit fills the low five bits and
			// completes the byte.
			if ( index <= 3 )
			{
				index = ( index + 5 ) % 8;
				if ( index == 0 )
				{
					decoded[offset] |= digit;
					offset++;
					// Stops once the array is full, so later digits never index past its end.
					if ( offset >= decoded.length )
						break;
				} else
					decoded[offset] |= digit << ( 8 - index );
			} else
			{
				// The digit spans two bytes: from index 5 the new index is 2, the top 3 bits go
				// into the current byte, and the low 2 bits shift into the top of the next; the
				// byte cast drops higher bits.
				index = ( index + 5 ) % 8;
				decoded[offset] |= (byte) ( digit >>> index );
				offset++;

				if ( offset >= decoded.length )
					break;
				decoded[offset] |= (byte) ( digit << ( 8 - index ) );
			}
		}
		return decoded;
	}
}
