/*
 * Supports a challenge-response exchange and data protection for COBOL variables. newChallenge
 * builds a challenge that may carry a digest name, getAlgorithmFromChallenge splits that name back
 * off, getDigest hashes a list of variables with it, enDeCrypt runs Blowfish over a variable, and
 * encode/decode turn bytes into hex text and back. The digest name sits in one static field, so
 * changing it affects only challenges built afterwards.
 */
package com.veltera.rts;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Auth implements RuntimeErrorsNumbers {
    
    public static final String DEFAULT_HASH = "SHA-1";
    public static final String LEGACY_HASH = "LEGACY";
    public static final String CRYPT_ALGORITHM = "Blowfish";
    /**
     * Initialized from Config.getProperty3 with key .as.digest and SHA-1 as fallback;
     * setHashAlgorithm replaces it for later calls, and LEGACY in any case selects the name-less
     * challenge.
     */
    private static String HASH_ALGORITHM = Config.getProperty3(".as.digest", DEFAULT_HASH);
    
    
    //Il challenge consiste in:
    //- il nome dell'algoritmo utilizzato nel digest, terminato da zero
    //- 16 bytes random
    //Se l'algoritmo e' LEGACY_HASH il challenge contiene solo i 16 bytes random
    
    
    /**
     * Ritorna un challange nullo.
     * @return Challenge
     */
    public static byte[] nullChallenge() {
    	// Same 16-byte length as the random part of a challenge, every byte left at Java's default
    	// zero.
    	return new byte[16];	
    }
    
    /**
     * Ritorna un challange non nullo.
     * @return Challenge
     */
    public static byte[] newChallenge() {
    	byte []challenge = SecureRandom.getSeed(16);
    	byte []nchallenge;
		// Under LEGACY the 16 random bytes are the whole challenge, so its length stays 16, which
		// is how getAlgorithmFromChallenge tells the two layouts apart.
		if (LEGACY_HASH.equalsIgnoreCase(HASH_ALGORITHM)) {
			nchallenge = challenge;
		} else {
	    	byte []algorithm;
	    	try {
	    		algorithm = HASH_ALGORITHM.getBytes("utf-8");
	    	} catch (UnsupportedEncodingException e) {
	    		algorithm = HASH_ALGORITHM.getBytes();
	    	}		
	    	// Layout is name, one zero byte, then the random bytes; the separator needs no write
	    	// because a new Java array starts zeroed. With SHA-1 this is 5 + 1 + 16 = 22 bytes.
	    	nchallenge = new byte[algorithm.length + 1 + challenge.length];
	    	System.arraycopy(algorithm, 0, nchallenge, 0, algorithm.length);
	    	System.arraycopy(challenge, 0, nchallenge, algorithm.length + 1, challenge.length);		
		}
    	return nchallenge;
    }

    /**
     * Imposta un challange non nullo.
     */
    public static void newChallenge(ICobolVar challenge) {
    	// Copies the whole generated challenge, name prefix included, into the COBOL variable.
    	byte []ch = newChallenge();
    	challenge.set(ch, 0, ch.length, false);
    }
    
	/**
	 * @return Returns the hashAlgoritm.
	 */
	public static String getHashAlgorithm() {
		return HASH_ALGORITHM;
	}
    
	/**
	 * @param hashAlgoritm The hashAlgoritm to set.
	 */
	public static void setHashAlgorithm(String HashAlgoritm) {
		HASH_ALGORITHM = HashAlgoritm;
	}
    
    public static String getAlgorithmFromChallenge(ICobolVar cvChallenge) {
    	byte []challenge = cvChallenge.getBytes();
    	// A legacy challenge is exactly 16 bytes; anything longer is read as a zero-terminated
    	// name followed by the random part.
    	if (cvChallenge.getLength() > 16) {
    		int i = 0;
    		// Finds the separator; for a 22-byte SHA-1 challenge the loop stops at i = 5.
    		while (challenge[i] != 0) {
    			i++;
    		}
    		// Rewrites the caller's variable in place to hold only the bytes after the separator,
    		// 22 - 5 - 1 = 16 in the example, before the name is returned.
    		cvChallenge.set(challenge, i + 1, challenge.length - i - 1, false);
    		try {
    			return new String(challenge, 0, i, "utf-8");
    		} catch (UnsupportedEncodingException e) {
    			return new String(challenge, 0, i);
    		} 
    	}
    	return LEGACY_HASH;
    }
    
    /**
     * Calcola il digest. Il primo elemento dell'array di ICobolVar riceve il risultato mentre
     * i successivi sono gli oggetti di cui si calcola il digest.<br>
     * Se algorithm e' LEGACY_HASH si usa MD5 altrimenti si usa l'algoritmo indicato.
     * @param buffers Oggetto contenente i dati.
     * @param algorithm Nome dell'algoritmo di digest da utilizzare.
     */
    public static void getDigest(ICobolVar buffers[], String algorithm) {    	
    	// Index 0 receives the result, so at least one input must follow it; fewer than two
    	// entries raise IllegalArgumentException with the count.
    	if (buffers.length <= 1)
    		throw new IllegalArgumentException(" [" + buffers.length + "]");
    	try {
    	    MessageDigest digest;
    	    // LEGACY maps to MD5; any other name goes straight to MessageDigest, so an unknown
    	    // name ends in the NoSuchAlgorithmException branch. Inputs are fed in array order, and
    	    // reordering them changes the digest.
    	    if (LEGACY_HASH.equalsIgnoreCase(algorithm)) {
    		    digest = MessageDigest.getInstance("MD5");
    		    for (int i = 1; i < buffers.length; i++) {
    		    	digest.update(buffers[i].getBytes(), 0, buffers[i].getLength());
    		    }		
    	    } else {
    	    	digest = MessageDigest.getInstance(algorithm);
    		    for (int i = 1; i < buffers.length; i++) {
    		    	digest.update(buffers[i].getBytes(), 0, buffers[i].length());
    		    }		
    		}
    		// The whole digest replaces the output variable, 20 bytes for SHA-1 or 16 for MD5.
    		buffers[0].set(digest.digest());
    	} catch (NoSuchAlgorithmException e) {
			// A missing algorithm is rethrown as the runtime's unchecked exception with code 3 and
			// the original text.
			throw new VelteraRuntimeException(3, e.toString());
		}
    }
    
    /**
     * Both wrappers take input first and output last: decrypt reads crypt and writes data.
     */
    public static void encrypt(ICobolVar data, ICobolVar key, ICobolVar crypt) {
    	enDeCrypt(data, key, crypt, false);
    }

    public static void decrypt(ICobolVar crypt, ICobolVar key, ICobolVar data) {
    	enDeCrypt(crypt, key, data, true);
    }
    
    private static void enDeCrypt(ICobolVar data, ICobolVar key, ICobolVar crypt, boolean decrypt) {
    	int mode = decrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE;
    	
    	try {
    		// Only the bare algorithm name is given, so mode and padding are the provider's
    		// defaults for Blowfish.
    		Cipher c = Cipher.getInstance(CRYPT_ALGORITHM);
    		// The key is the first getLength() bytes of the key variable and the input the first
    		// getLength() bytes of data; the full doFinal result then replaces the output
    		// variable.
    		SecretKeySpec k = new SecretKeySpec(key.getBytes(), 0, key.getLength(), CRYPT_ALGORITHM);
    		c.init(mode, k);
    		byte []result = c.doFinal(data.getBytes(), 0, data.getLength());
    		crypt.set(result);
		} catch (NoSuchPaddingException e) {
	    	throw new VelteraRuntimeException(3, e.toString());
		} catch (NoSuchAlgorithmException e) {
	    	throw new VelteraRuntimeException(3, e.toString());
		} catch (InvalidKeyException e) {
	    	throw new VelteraRuntimeException(3, e.toString());
		} catch (IllegalBlockSizeException e) {
	    	throw new VelteraRuntimeException(3, e.toString());
		} catch (BadPaddingException e) {
	    	throw new VelteraRuntimeException(3, e.toString());
		}
    }
    
    /**
     * Ritorna una stringa che rappresenta l'array passato in formato base 16.
     * @param bytes Array di bytes.
     * @return String
     */
    public static String encode(byte bytes[]) {
    	StringBuffer encoded = new StringBuffer();
    	for (int i = 0; i < bytes.length; i++) {
    		// Masking with 0xf0 and 0xf takes the high and low nibble without sign extension, so
    		// the byte -1 still gives "FF"; each byte yields two upper-case digits, high first,
    		// e.g. 0x3C gives "3C".
    		switch (bytes[i] & 0xf0) {
    		case 0x00:
    			encoded.append('0');
    			break;
    		case 0x10:
    			encoded.append('1');
    			break;
    		case 0x20:
    			encoded.append('2');
    			break;
    		case 0x30:
    			encoded.append('3');
    			break;
    		case 0x40:
    			encoded.append('4');
    			break;
    		case 0x50:
    			encoded.append('5');
    			break;
    		case 0x60:
    			encoded.append('6');
    			break;
    		case 0x70:
    			encoded.append('7');
    			break;
    		case 0x80:
    			encoded.append('8');
    			break;
    		case 0x90:
    			encoded.append('9');
    			break;
    		case 0xa0:
    			encoded.append('A');
    			break;
    		case 0xb0:
    			encoded.append('B');
    			break;
    		case 0xc0:
    			encoded.append('C');
    			break;
    		case 0xd0:
    			encoded.append('D');
    			break;
    		case 0xe0:
    			encoded.append('E');
    			break;
    		case 0xf0:
    			encoded.append('F');
    			break;
    		}
    		
    		switch (bytes[i] & 0xf) {
    		case 0x00:
    			encoded.append('0');
    			break;
    		case 0x01:
    			encoded.append('1');
    			break;
    		case 0x02:
    			encoded.append('2');
    			break;
    		case 0x03:
    			encoded.append('3');
    			break;
    		case 0x04:
    			encoded.append('4');
    			break;
    		case 0x05:
    			encoded.append('5');
    			break;
    		case 0x06:
    			encoded.append('6');
    			break;
    		case 0x07:
    			encoded.append('7');
    			break;
    		case 0x08:
    			encoded.append('8');
    			break;
    		case 0x09:
    			encoded.append('9');
    			break;
    		case 0x0a:
    			encoded.append('A');
    			break;
    		case 0x0b:
    			encoded.append('B');
    			break;
    		case 0x0c:
    			encoded.append('C');
    			break;
    		case 0x0d:
    			encoded.append('D');
    			break;
    		case 0x0e:
    			encoded.append('E');
    			break;
    		case 0x0f:
    			encoded.append('F');
    			break;
    		}
    		
    	}
    	// The result is twice the input length; an empty array gives an empty string.
    	return encoded.toString();
    }
    
    /**
     * Ritorna un array di byte data la stringa passata in formato base 16. 
     * @param encoded String nel formato base 16.
     * @return byte[]
     */
    public static byte[] decode(String encoded) {
    	char data[] = encoded.toCharArray();
    	// Two characters make one byte, so an odd-length string drops its last character: "ABC"
    	// decodes to the single byte 0xAB.
    	byte decoded[] = new byte[data.length >> 1];
    	int element = 0;
    	for (int i = 0; i < decoded.length; i++) {
    		// The first character of each pair sets the high nibble; upper and lower case are both
    		// accepted.
    		switch (data[element++]) {
    		case '0':
    			decoded[i] = (byte)0x00;
    			break;
    		case '1':
    			decoded[i] = (byte)0x10;
    			break;
    		case '2':
    			decoded[i] = (byte)0x20;
    			break;
    		case '3':
    			decoded[i] = (byte)0x30;
    			break;
    		case '4':
    			decoded[i] = (byte)0x40;
    			break;
    		case '5':
    			decoded[i] = (byte)0x50;
    			break;
    		case '6':
    			decoded[i] = (byte)0x60;
    			break;
    		case '7':
    			decoded[i] = (byte)0x70;
    			break;
    		case '8':
    			decoded[i] = (byte)0x80;
    			break;
    		case '9':
    			decoded[i] = (byte)0x90;
    			break;
    		case 'a':
    		case 'A':
    			decoded[i] = (byte)0xa0;
    			break;
    		case 'b':
    		case 'B':
    			decoded[i] = (byte)0xb0;
    			break;
    		case 'c':
    		case 'C':
    			decoded[i] = (byte)0xc0;
    			break;
    		case 'd':
    		case 'D':
    			decoded[i] = (byte)0xd0;
    			break;
    		case 'e':
    		case 'E':
    			decoded[i] = (byte)0xe0;
    			break;
    		case 'f':
    		case 'F':
    			decoded[i] = (byte)0xf0;
    			break;
    		// A non-hex character counts as a zero nibble instead of raising an error, so "G1"
    		// decodes to 0x01.
    		default:
    			decoded[i] = 0x00;
    		}
    		if (element < data.length) {
    			// The second character is ORed into the low nibble, so "3c" becomes 0x30 | 0x0C =
    			// 0x3C.
    			switch (data[element++]) {
    			case '0':
    				decoded[i] |= 0x00;
    				break;
        		case '1':
        			decoded[i] |= 0x01;
        			break;
        		case '2':
        			decoded[i] |= 0x02;
        			break;
        		case '3':
        			decoded[i] |= 0x03;
        			break;
        		case '4':
        			decoded[i] |= 0x04;
        			break;
        		case '5':
        			decoded[i] |= 0x05;
        			break;
        		case '6':
        			decoded[i] |= 0x06;
        			break;
        		case '7':
        			decoded[i] |= 0x07;
        			break;
        		case '8':
        			decoded[i] |= 0x08;
        			break;
        		case '9':
        			decoded[i] |= 0x09;
        			break;
        		case 'a':
        		case 'A':
        			decoded[i] |= 0x0a;
        			break;
        		case 'b':
        		case 'B':
        			decoded[i] |= 0x0b;
        			break;
        		case 'c':
        		case 'C':
        			decoded[i] |= 0x0c;
        			break;
        		case 'd':
        		case 'D':
        			decoded[i] |= 0x0d;
        			break;
        		case 'e':
        		case 'E':
        			decoded[i] |= 0x0e;
        			break;
        		case 'f':
        		case 'F':
        			decoded[i] |= 0x0f;
        			break;
        		default:
        			decoded[i] |= 0x00;
    			}
    		}
    	}
    	return decoded;
    }

}
