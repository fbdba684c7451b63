/*
 * Encrypts UTF-8 text with a password-based JCE cipher and hex-encodes the result; decryption
 * reverses this. Public methods either pass a fixed default password or extend the caller's
 * password, store it in a shared static field, and delegate to encryptInternal or decryptInternal.
 * Both internal methods build the same salt, iteration count and algorithm name, so text encrypted
 * with one password decrypts with the same one. Wrapped output splits the hex into 60-character
 * lines.
 */
package com.dalvarel.crypto;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Password-based encryption and decryption of text; the cipher text is hex encoded.
 */
public class PasswordCipher
{
        /**
         * Holds the password most recently derived by a keyed method, which passes it straight to
         * an internal method.
         */
        private static String derivedKey = null;

	/*
	 *  Encrypt plain text with the default password; the hex output is wrapped at 60 characters.
	 */
	public static String encrypt( String plaintext ) throws 
		NoSuchAlgorithmException, NoSuchPaddingException, 
		InvalidKeySpecException, InvalidKeyException, 
		IllegalBlockSizeException, BadPaddingException, 
		InvalidAlgorithmParameterException, UnsupportedEncodingException
	{
		return encryptInternal( plaintext, "SHA512withRSA", true );
	}
	
	/*
	 *  Encrypt plain text with a key derived from the password; the hex output is wrapped.
	 */
	public static String encryptWithKey( String plaintext, String password )
		throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeySpecException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException
	{
		// Appends the last four and the first five characters: "secret12" becomes
		// "secret12et12secre". Passwords shorter than 5 characters throw
		// StringIndexOutOfBoundsException. decryptWithKey derives the same way, which matching
		// requires.
		derivedKey = password + password.substring(password.length()-4,password.length())+ password.substring(0,5);
		return encryptInternal( plaintext, derivedKey, true );
	}

	/*
	 *  Same as encryptWithKey, but the hex output is not wrapped.
	 */
	public static String encryptUnwrapped( String plaintext, String password )
		throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeySpecException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException
	{
		derivedKey = password + password.substring(password.length()-4,password.length())+ password.substring(0,5);
		return encryptInternal( plaintext, derivedKey, false );
	}

	private static String encryptInternal( String plaintext, String password, boolean wrapped )
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeySpecException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException
	{
		String result;
		// placeholder salt
		byte[] salt = new byte[] { (byte) 0x00, (byte) 0x00,
						(byte) 0x00, (byte) 0x00, (byte) 0x00,
						(byte) 0x00, (byte) 0x00, (byte) 0x00 };

		// The salt and 10 iterations must match decryptInternal, or ciphertext written here cannot
		// be decrypted.
		PBEParameterSpec cipher_param_spec = new PBEParameterSpec( salt, 10 );
		PBEKeySpec cipher_key_spec = new PBEKeySpec( password.toCharArray() );
		// The algorithm name is stored base32 encoded and decoded on each call; the key factory
		// and the cipher must use the same name.
		SecretKey skey = SecretKeyFactory.getInstance(new String(Base32Codec.decode("KBBEKV3JORUE2RBVIFXGIRCFKM"))).generateSecret( cipher_key_spec );
		Cipher cipher = Cipher.getInstance(new String(Base32Codec.decode("KBBEKV3JORUE2RBVIFXGIRCFKM")));
		cipher.init( Cipher.ENCRYPT_MODE, skey, cipher_param_spec );

		byte[] utf8EncodedStr = plaintext.getBytes( "UTF-8" );
		byte[] encoded = cipher.doFinal( utf8EncodedStr );
		String output = HexCodec.toHex( encoded );
		String outputStr = "";
		int i = 0, lineLen = 60;
		// Output of 60 characters or fewer, or any call with wrapped false, is returned as one
		// unbroken line.
		if( output.length() > lineLen && wrapped)
		{
			// Appends each full 60-character line: for 130 characters it takes 0..59 and 60..119
			// and exits with i at 120.
			for( i = 0; i <= output.length() - lineLen; i += lineLen )
			{
				outputStr += output.substring( i, i + lineLen ) + "\n";
			}
			if( output.length() > i - lineLen )
			{
				// Adds the rest from i, the last 10 characters in the 130 example, also ending in
				// a newline.
				outputStr += output.substring( i, output.length() ) + "\n";
			}
		} else
		{
			outputStr = output;
		}
		result = outputStr;

		return result;
	}
	
	/*
	 *  Decrypt hex cipher text with a key derived from the password.
	 */
	public static String decryptWithKey( String input, String password )
		throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, UnsupportedEncodingException
	{
		derivedKey = password + password.substring(password.length()-4,password.length())+ password.substring(0,5);
		return decryptInternal( input, derivedKey );
	}
	
	/*
	 *  Decrypt hex cipher text with the default password.
	 */
	public static String decrypt( String input)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
				NoSuchPaddingException, IllegalBlockSizeException,
				BadPaddingException, InvalidKeyException,
				InvalidAlgorithmParameterException, UnsupportedEncodingException
	{
	    return decryptInternal( input, "SHA512withRSA" );
	}

	private static String decryptInternal( String input, String password )
			throws NoSuchAlgorithmException, InvalidKeySpecException,
				NoSuchPaddingException, IllegalBlockSizeException,
				BadPaddingException, InvalidKeyException,
				InvalidAlgorithmParameterException, UnsupportedEncodingException
	{
		String result;
		// Removing line breaks lets wrapped output decrypt. When no ')' is present, indexOf
		// returns -1 and the substring below starts at 0, so the whole input is used.
		input = input.replace( "\r\n", "" );
		input = input.replace( "\n", "" );
		
		// the cipher text starts after the first ')'
		String inputStr = input.substring(input.indexOf(")") + 1, input.length());
		
		String plainStr = "";
		// placeholder salt
		byte[] salt = new byte[] { (byte) 0x00, (byte) 0x00,
							(byte) 0x00, (byte) 0x00, (byte) 0x00,
							(byte) 0x00, (byte) 0x00, (byte) 0x00 };

		PBEParameterSpec cipher_param_spec = new PBEParameterSpec( salt, 10 );
		PBEKeySpec cipher_key_spec = new PBEKeySpec( password.toCharArray() );
		SecretKey skey = SecretKeyFactory.getInstance(new String(Base32Codec.decode("KBBEKV3JORUE2RBVIFXGIRCFKM"))).generateSecret( cipher_key_spec );
		Cipher cipher = Cipher.getInstance(new String(Base32Codec.decode("KBBEKV3JORUE2RBVIFXGIRCFKM")));
		cipher.init( Cipher.DECRYPT_MODE, skey, cipher_param_spec );
		try
		{
			// Failures here, such as bad padding from a wrong password, are caught and leave the
			// result "". Failures in key or cipher setup above still propagate.
			plainStr = new String( cipher.doFinal( HexCodec.fromHex( inputStr
					.toCharArray() ) ), "UTF-8" );
		} 
		catch(Exception e) {
		    Exception ex = e;
		    String errorCode = "EX6101";
		    
		    // The stack trace is printed to stderr with code EX6101 only when the LicensingDebug
		    // property, or else lowercase licensingdebug, equals "true" ignoring case.
		    String debugFlag = System.getProperty("LicensingDebug");
		    if(debugFlag == null)
			debugFlag = System.getProperty("licensingdebug");
		    if(debugFlag != null && debugFlag.compareToIgnoreCase("true") == 0){
			StringWriter stringWriter = new StringWriter();
			ex.printStackTrace(new PrintWriter(stringWriter, true));
			stringWriter.getBuffer();
			System.err.println((new StringBuilder()).append(errorCode).append(": ").append(stringWriter.getBuffer().toString()).toString());
		    } 
		}

		result = plainStr;

		return result;
	}
	
}
