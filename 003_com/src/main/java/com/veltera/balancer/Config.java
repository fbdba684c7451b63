/*
 * Loads settings from a properties file and checks a license entry as soon as the object is built.
 * The license value is decoded from letter pairs into bytes, then run through a keyed 16-round
 * Feistel cipher. It must then pass a CRC check and a date check, or an Error is thrown. The
 * nested Context class builds its key schedule and substitution table from the cipher key, and
 * decryption reverses the encryption round order. Typed getters, prefix filtering of names, and
 * reloading when the file's timestamp changes let callers use it as a live configuration.
 */
package com.veltera.balancer;

import com.veltera.rts.RtsUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/*
 * Properties loaded from a file, validated against an encrypted license entry.
 * 		* checkLicense() checks the correctness and integrity of
 * 		an encrypted string. If it fails an Error is raised.
 * 		* decrypt() decrypts a string passed as an argument.
 */
public class Config extends Properties {

    /**
     * The properties file itself, whose modification time drives reloading.
     */
    final  File     jar;
    /**
     * Timestamp of the last load; isUpdated compares the file against it.
     */
    private long    dateRef;

    /**
     * Creates a new instance of Config
     */
    public Config(final String name ) throws IOException {

        super();

        jar     = new File(name);
        dateRef = jar.lastModified();
        // Loading must come first, because checkLicense reads its entry from this object and
        // writes the expired flag back into it.
        load();
        checkLicense(this,keyName,cipherKey);
    }

    private void load() throws IOException {
        RtsUtil.loadPropertiesWithImport(this,jar);
    }

    /**
     * Only the first character counts: a digit from 1 to 9, t/T or y/Y means true. So "yes" and
     * "10" give true, while "0", "no", "false" and the empty string give false.
     */
    public static boolean isTrue(String value) {
        if (value.length() > 0) {
            switch (value.charAt(0)) {
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                return true;
            case 't':
            case 'T':
                return true;
            case 'y':
            case 'Y':
                return true;
            default:
                return false;
            }
        }
        return false;
    }

    /**
     * A changed timestamp triggers a reload and returns true even when loading throws, because
     * that IOException is swallowed. The license is not checked again here.
     */
    public boolean isUpdated() {
        if (jar.lastModified() != dateRef) {
            dateRef = jar.lastModified();
            try {
                load();
            } catch (IOException e) {}
            return true;
        }
        return false;
    }

    /**
     * A null prefix returns every name unfiltered. Otherwise the names are copied into a Vector,
     * so for example "pool." keeps "pool.size" and drops "port".
     */
    Enumeration propertyNames(String propName) {
        String name = null;
        Vector names = null;
        Enumeration e = propertyNames();
        if (propName != null) {
            names = new Vector();
            while (e.hasMoreElements()) {
            	if ( ( name = (String) e.nextElement() ).startsWith(propName) ) {
            		names.addElement(name);
            	}
            }
            return names.elements();
        }
        return e;
    }

    /**
     * A missing key returns the default, and any present value is judged by isTrue.
     */
    public boolean getProperty(String propName, boolean dft) {
        String value = getProperty(propName, null);
        if (value == null) {
            return dft;
        }
        return isTrue(value);
    }

    /**
     * The default is used both when the key is missing and when the value does not parse, so "12a"
     * gives dft.
     */
    public int getProperty(String propName, int dft) {
        String value = getProperty(propName, null);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {}
        }
        return dft;
    }

    /**
     * This class executes the decryption routines. It is used by the decrypt() method.
     */
    private static final class Context {

        /**
         * Sixteen round keys of four bytes each, one row per Feistel round. Because this is an
         * instance field, every Context starts from the same table before its constructor mixes in
         * the cipher key.
         */
        int[][] keys   = { {0xc4, 0x79, 0xe4, 0xe3}, {0x41, 0x63, 0xbe, 0xd2},
                {0x7f, 0xec, 0x51, 0x18}, {0x5a, 0x66, 0x8b, 0xed},
                {0xf5, 0xba, 0x3f, 0x04}, {0x33, 0xe2, 0x5a, 0xe8},
                {0xb6, 0x95, 0x08, 0x14}, {0x2d, 0x2c, 0xed, 0xdd},
                {0xbb, 0xe8, 0xc5, 0x92}, {0x8e, 0x36, 0x08, 0x15},
                {0xc1, 0xb5, 0x21, 0x09}, {0x94, 0xf1, 0x50, 0x7a},
                {0x5b, 0x38, 0xc9, 0xa6}, {0x4c, 0x38, 0x18, 0x7f},
                {0x3d, 0x87, 0x63, 0x96}, {0x19, 0x58, 0x45, 0x45}};
        /**
         * A 256-row substitution table. subByte XORs the four columns of a row into one output
         * byte, and the constructor rebuilds all four columns.
         */
        int[][] sbox   = { {0xbb, 0x50, 0x94, 0x34}, {0x3c, 0x04, 0x5d, 0x5a},
                {0xc4, 0x79, 0xe4, 0xe3}, {0xf5, 0xba, 0x3f, 0x04},
                {0xc1, 0xb5, 0x21, 0x09}, {0xb6, 0x95, 0x08, 0x14},
                {0x0f, 0xdf, 0x29, 0x94}, {0x76, 0x4e, 0x1b, 0x86},
                {0x9a, 0x6f, 0x45, 0x6e}, {0x75, 0xfd, 0x09, 0x14},
                {0x5a, 0xfa, 0xad, 0xff}, {0xc1, 0x92, 0x0e, 0xb3},
                {0xd3, 0xaf, 0x03, 0xaa}, {0xb4, 0x5b, 0x92, 0x13},
                {0xf6, 0x64, 0xb7, 0x72}, {0x24, 0x45, 0x34, 0xdc},
                {0x80, 0xcb, 0x46, 0x42}, {0xd4, 0xda, 0x39, 0xa8},
                {0x09, 0x15, 0xa2, 0x67}, {0x2d, 0xfa, 0x4e, 0xa7},
                {0x45, 0xbc, 0xed, 0x9c}, {0xd8, 0xdf, 0x7e, 0x83},
                {0x38, 0x96, 0x7a, 0x5b}, {0x8f, 0xdc, 0xc0, 0x64},
                {0xad, 0x54, 0x43, 0x59}, {0x93, 0xe1, 0x76, 0x6c},
                {0xbf, 0x05, 0x72, 0x06}, {0x35, 0xfa, 0xed, 0x3b},
                {0x52, 0x92, 0xdb, 0x0f}, {0x50, 0xcf, 0xe1, 0x6b},
                {0x92, 0xda, 0xd5, 0x4c}, {0x72, 0x83, 0xaa, 0x21},
                {0xb5, 0x62, 0x1d, 0xc2}, {0x6d, 0x8f, 0x96, 0x86},
                {0x62, 0x4c, 0xc3, 0x62}, {0xe2, 0xe2, 0x43, 0x27},
                {0x4c, 0x38, 0x18, 0x7f}, {0x5b, 0x38, 0xc9, 0xa6},
                {0x33, 0xe2, 0x5a, 0xe8}, {0x2d, 0x2c, 0xed, 0xdd},
                {0x63, 0xa0, 0x34, 0x67}, {0xfa, 0xb4, 0x9e, 0x68},
                {0x32, 0xe8, 0x3d, 0x44}, {0x2f, 0xa2, 0x79, 0x1a},
                {0x85, 0xc9, 0x77, 0xc1}, {0x85, 0x23, 0x47, 0x84},
                {0x49, 0x6f, 0xd0, 0x9e}, {0x81, 0x42, 0x7b, 0x74},
                {0xfc, 0xa2, 0xa2, 0x95}, {0x98, 0x42, 0x7e, 0xdd},
                {0xcb, 0x24, 0xf8, 0x13}, {0x8e, 0x36, 0x08, 0x15},
                {0x19, 0x58, 0x45, 0x45}, {0x7f, 0xec, 0x51, 0x18},
                {0xbb, 0xe8, 0xc5, 0x92}, {0x7e, 0xbd, 0xdd, 0x83},
                {0xbb, 0xeb, 0xe3, 0x83}, {0xee, 0x61, 0x5d, 0xae},
                {0x30, 0x96, 0xf6, 0x20}, {0xfc, 0x68, 0x2c, 0x2f},
                {0xbf, 0xb7, 0xbf, 0x6b}, {0x21, 0xc1, 0xd5, 0x57},
                {0x16, 0x3c, 0xed, 0xe4}, {0xa3, 0x35, 0x8a, 0xb1},
                {0x70, 0xab, 0x9b, 0x05}, {0x13, 0xea, 0xad, 0x88},
                {0x16, 0xa9, 0xcf, 0xc5}, {0xce, 0xe3, 0x49, 0x60},
                {0xdb, 0x75, 0xfc, 0x16}, {0x7e, 0x7c, 0x97, 0x79},
                {0x9e, 0x6c, 0x7e, 0x69}, {0x98, 0xf0, 0x7b, 0x51},
                {0xc9, 0x86, 0x22, 0x27}, {0xdd, 0xd6, 0x06, 0x21},
                {0xd6, 0xd5, 0x9e, 0x38}, {0xdc, 0x9e, 0xf4, 0x5e},
                {0xc7, 0x0b, 0x13, 0x7e}, {0x6c, 0x16, 0x2e, 0x38},
                {0xab, 0xf2, 0x90, 0x59}, {0x35, 0xe9, 0x48, 0x1c},
                {0x1e, 0xf4, 0x90, 0x22}, {0x26, 0x1c, 0x01, 0x33},
                {0xc7, 0x93, 0x79, 0xb2}, {0xfe, 0x91, 0xc8, 0xe2},
                {0xda, 0xf0, 0x1d, 0xdb}, {0xc5, 0x86, 0x33, 0x4a},
                {0x95, 0x46, 0x3b, 0xeb}, {0x52, 0x15, 0x88, 0xc8},
                {0xc5, 0x6d, 0xfd, 0x2f}, {0xc5, 0xb4, 0x36, 0x74},
                {0x41, 0x5a, 0x79, 0x6b}, {0x0c, 0xb5, 0x5b, 0xa4},
                {0x6c, 0x9c, 0x32, 0x65}, {0x60, 0xc5, 0x3e, 0x68},
                {0xb5, 0xdf, 0x96, 0x59}, {0xc7, 0x6f, 0xd4, 0x0e},
                {0x18, 0x6b, 0x80, 0x84}, {0x92, 0x97, 0x3d, 0x9d},
                {0x9c, 0xa3, 0xb5, 0x9c}, {0xdf, 0x01, 0x46, 0x5c},
                {0xd5, 0x88, 0x69, 0x53}, {0x16, 0xca, 0xe6, 0x4a},
                {0x62, 0x35, 0xba, 0xda}, {0x6d, 0xec, 0xc3, 0xa6},
                {0x6e, 0x63, 0x32, 0x5a}, {0x66, 0xbd, 0xad, 0x66},
                {0x30, 0xe5, 0x47, 0x7b}, {0x4d, 0x6e, 0x20, 0xc2},
                {0x6d, 0x2b, 0xdb, 0xdf}, {0xbd, 0x8e, 0xc5, 0xa9},
                {0xf3, 0xc1, 0xbe, 0xa5}, {0x1b, 0x86, 0xef, 0x48},
                {0x1f, 0xcf, 0x2a, 0xe9}, {0x17, 0x1d, 0x1f, 0x88},
                {0x56, 0x99, 0x45, 0x41}, {0x30, 0xf3, 0x82, 0x8e},
                {0x8d, 0xfe, 0xa0, 0x3f}, {0x2f, 0x08, 0x70, 0x3b},
                {0xc3, 0xfb, 0xbc, 0xf4}, {0xa9, 0x35, 0xee, 0xab},
                {0x83, 0x27, 0x81, 0x69}, {0x7f, 0xaf, 0x2b, 0xb9},
                {0x65, 0x36, 0xc7, 0x26}, {0x5f, 0x89, 0x04, 0x77},
                {0x8c, 0x78, 0xd0, 0xad}, {0x43, 0x30, 0x82, 0xb9},
                {0x27, 0x59, 0xca, 0xfd}, {0xef, 0xef, 0x59, 0x89},
                {0xf2, 0xe1, 0x4f, 0x12}, {0x75, 0x6c, 0x68, 0xb2},
                {0xb5, 0x34, 0xe6, 0x62}, {0xb3, 0x27, 0x3e, 0x37},
                {0xc2, 0x12, 0x82, 0x5f}, {0xd1, 0xff, 0x91, 0xdb},
                {0x78, 0x55, 0x00, 0xfa}, {0xc5, 0xaf, 0xc7, 0x99},
                {0xc5, 0x78, 0xac, 0x1c}, {0xd1, 0x4b, 0x6f, 0x2b},
                {0x9e, 0x0c, 0xba, 0x2c}, {0x02, 0xc5, 0xc7, 0x85},
                {0x87, 0x43, 0xcf, 0x8f}, {0xb1, 0x6d, 0x36, 0x58},
                {0x0f, 0x67, 0x78, 0x21}, {0x04, 0x6a, 0xd1, 0x92},
                {0x52, 0x61, 0xaf, 0xbf}, {0x6b, 0x44, 0xd8, 0xdb},
                {0x78, 0x35, 0x5b, 0xbe}, {0x26, 0x5c, 0x38, 0x18},
                {0x33, 0x83, 0xcf, 0x73}, {0xbb, 0x71, 0x09, 0xea},
                {0x43, 0x06, 0x48, 0xab}, {0x82, 0x1b, 0x0f, 0x2e},
                {0xf3, 0x17, 0x71, 0x32}, {0x1c, 0x50, 0x3b, 0x7c},
                {0x9b, 0x28, 0xe0, 0x4f}, {0xf5, 0xe4, 0x29, 0xaa},
                {0x1f, 0x4b, 0x99, 0x44}, {0xc8, 0x03, 0xa1, 0x48},
                {0x6c, 0xab, 0x88, 0xd0}, {0x19, 0xb7, 0x18, 0x23},
                {0xff, 0x0f, 0x09, 0xaf}, {0xbb, 0x67, 0x2f, 0xc5},
                {0x60, 0x5c, 0x62, 0x17}, {0x49, 0x54, 0x31, 0xf1},
                {0xa1, 0x12, 0x46, 0x3a}, {0xaf, 0x1c, 0x97, 0x2a},
                {0xe2, 0xcd, 0x52, 0xc9}, {0xa0, 0x38, 0x85, 0x2b},
                {0xcf, 0xc3, 0x91, 0x6d}, {0x20, 0x80, 0x4d, 0x6e},
				{0x1e, 0x4a, 0xf9, 0x4d}, {0xfa, 0xa4, 0xe9, 0xa7},
				{0x13, 0x51, 0xed, 0x8d}, {0x48, 0xb3, 0x83, 0x47},
				{0xfe, 0xe4, 0xbc, 0xcc}, {0xf0, 0x96, 0xee, 0xfc},
				{0xb9, 0xab, 0x1f, 0xa3}, {0x23, 0x93, 0x2c, 0x2e},
				{0x2d, 0x69, 0xbd, 0x2b}, {0xde, 0xcd, 0xe9, 0x82},
				{0xcc, 0x7f, 0xa8, 0x75}, {0x6b, 0xc0, 0xfc, 0x59},
				{0x16, 0x69, 0xdf, 0x12}, {0xdf, 0xc8, 0xeb, 0x50},
				{0x17, 0x3e, 0xcb, 0x8b}, {0x9c, 0x99, 0x65, 0xbf},
				{0xe5, 0x32, 0xc5, 0xe7}, {0xcf, 0xc6, 0xc8, 0x3b},
				{0x25, 0x15, 0x8d, 0x2a}, {0xf0, 0x3c, 0x9b, 0x17},
				{0x84, 0xd3, 0xd2, 0xd3}, {0x47, 0xc6, 0x13, 0xdd},
				{0x40, 0xf4, 0xaf, 0x5b}, {0x63, 0x89, 0x90, 0xd7},
				{0x9f, 0x1c, 0x29, 0xbb}, {0xa3, 0x87, 0x1f, 0x8b},
				{0x74, 0x8a, 0xb4, 0xe4}, {0xb0, 0x1f, 0xf8, 0x38},
				{0x9f, 0x9b, 0xae, 0x47}, {0xff, 0x89, 0xff, 0x5c},
				{0x8c, 0x46, 0xe1, 0x4d}, {0x51, 0x5c, 0x45, 0x30},
				{0xb1, 0x9f, 0x03, 0xdd}, {0x34, 0x09, 0x86, 0x28},
				{0x13, 0x56, 0x37, 0xdb}, {0x82, 0x60, 0xaa, 0x75},
				{0xbf, 0x38, 0x8b, 0xa5}, {0xdf, 0x08, 0x47, 0x85},
				{0x53, 0xab, 0x7a, 0x97}, {0x3d, 0x09, 0x1b, 0x80},
				{0x75, 0x34, 0x69, 0x86}, {0x59, 0x44, 0x94, 0xcb},
				{0x58, 0xf2, 0x2c, 0x47}, {0x3e, 0xf7, 0x4a, 0x87},
				{0x3d, 0x22, 0x80, 0x27}, {0xbf, 0x3c, 0x82, 0x10},
				{0xee, 0x9c, 0x91, 0x72}, {0xff, 0x88, 0xab, 0x80},
				{0x42, 0x52, 0x74, 0xef}, {0xeb, 0x2f, 0xe2, 0x2c},
				{0x9e, 0xd6, 0xac, 0x60}, {0xbc, 0xdd, 0x70, 0x24},
				{0x6f, 0xd2, 0xa7, 0x04}, {0x77, 0x1c, 0x49, 0xb5},
				{0xfc, 0xff, 0x9c, 0xbb}, {0x66, 0xdf, 0x58, 0x71},
				{0x58, 0x0b, 0xd8, 0xdc}, {0xb2, 0xf6, 0x9e, 0x08},
				{0x85, 0x53, 0xab, 0x78}, {0x5f, 0x73, 0xad, 0xe2},
				{0x54, 0x63, 0xe5, 0xae}, {0xd1, 0xc1, 0xda, 0x2d},
				{0x20, 0x62, 0xbf, 0x99}, {0xba, 0xa6, 0xa5, 0xd1},
				{0x50, 0x96, 0x61, 0xd1}, {0x98, 0xc2, 0x3b, 0xf3},
				{0xd8, 0xdd, 0x5b, 0xe7}, {0x33, 0x15, 0xf4, 0x73},
				{0xb6, 0x33, 0x2d, 0xec}, {0x22, 0x77, 0xd4, 0x70},
				{0x77, 0x31, 0xc2, 0xe8}, {0xb3, 0x90, 0x3f, 0x16},
				{0x6f, 0xd2, 0x8d, 0xe9}, {0x70, 0x72, 0x3c, 0x4e},
				{0xc0, 0xc2, 0x08, 0x03}, {0x3a, 0x79, 0xce, 0x5d},
				{0xd4, 0x09, 0xb4, 0x05}, {0xaf, 0xc0, 0x16, 0x73},
				{0xe0, 0xa0, 0x33, 0x2c}, {0x45, 0x1f, 0x0c, 0xc1},
				{0xb2, 0x8a, 0xee, 0x65}, {0x4a, 0x1f, 0x78, 0x7c},
				{0x8a, 0x8e, 0xf6, 0xe4}, {0x2a, 0xe4, 0x20, 0x70},
				{0x2e, 0xa9, 0x06, 0x64}, {0xab, 0xb9, 0xba, 0xad},};

        /**
         * The input is masked to 0..255, so negative bytes still index a valid row. For example,
         * byte -1 reads row 255.
         */
        private byte subByte(final int b) {
            return (byte)(sbox[b & 0xFF][0] ^ sbox[b & 0xFF][1]
                    ^ sbox[b & 0xFF][2] ^ sbox[b & 0xFF][3]);
        }

        /**
         * Half of a Feistel round: each byte of the target half is XORed with the substituted byte
         * of the other half and a round-key byte. Since XOR undoes itself, running the same round
         * again restores the target.
         */
        private void encryptRound(final byte[] data, final int doff, final byte[] inData,
                final int off, final int i) {

            data[doff] ^= (subByte(inData[off]) ^ keys[i][0]);
            data[doff + 1] ^= (subByte(inData[off + 1]) ^ keys[i][1]);
            data[doff + 2] ^= (subByte(inData[off + 2]) ^ keys[i][2]);
            data[doff + 3] ^= (subByte(inData[off + 3]) ^ keys[i][3]);
        }

        /**
         * Does the same XORs as encryptRound in reverse byte order. Each byte depends only on the
         * other half, so the order of bytes within a round does not change the result.
         */
        private void decryptRound(final byte[] data, final int doff, final byte[] inData,
                final int off, final int i) {

            data[doff + 3] ^= (subByte(inData[off + 3]) ^ keys[i][3]);
            data[doff + 2] ^= (subByte(inData[off + 2]) ^ keys[i][2]);
            data[doff + 1] ^= (subByte(inData[off + 1]) ^ keys[i][1]);
            data[doff] ^= (subByte(inData[off]) ^ keys[i][0]);
        }

        /**
         * Works in place on 8-byte blocks, alternating which 4-byte half is changed and using
         * round keys 0 to 15 in order.
         */
        private void encryptBlock(final byte[] data) {
            int len = data.length;
            int off = 0;
            while (len >= 8) {
                encryptRound(data, off + 4, data, off, 0);
                encryptRound(data, off, data, off + 4, 1);
                encryptRound(data, off + 4, data, off, 2);
                encryptRound(data, off, data, off + 4, 3);

                encryptRound(data, off + 4, data, off, 4);
                encryptRound(data, off, data, off + 4, 5);
                encryptRound(data, off + 4, data, off, 6);
                encryptRound(data, off, data, off + 4, 7);

                encryptRound(data, off + 4, data, off, 8);
                encryptRound(data, off, data, off + 4, 9);
                encryptRound(data, off + 4, data, off, 10);
                encryptRound(data, off, data, off + 4, 11);

                encryptRound(data, off + 4, data, off, 12);
                encryptRound(data, off, data, off + 4, 13);
                encryptRound(data, off + 4, data, off, 14);
                encryptRound(data, off, data, off + 4, 15);

                len -= 8;
                off += 8;
            }
            // Leftover bytes past the last full block, up to 7, are XORed with a value that
            // depends only on their position. A 13-byte array, for example, gets this treatment
            // for offsets 8 to 12.
            while (off < data.length) {
                data[off] ^= (byte)(subByte(off % 256) ^ keys[off % 16][off
                        % 4]);
                ++off;
            }
        }

        /**
         * Undoes encryptBlock by applying the same half-rounds in the opposite order, from round
         * key 15 down to 0, with the halves swapped accordingly.
         */
        private void decryptBlock(final byte[] data) {
            int len = data.length;
            int off = 0;
            while (len >= 8) {
                decryptRound(data, off, data, off + 4, 15);
                decryptRound(data, off + 4, data, off, 14);
                decryptRound(data, off, data, off + 4, 13);
                decryptRound(data, off + 4, data, off, 12);

                decryptRound(data, off, data, off + 4, 11);
                decryptRound(data, off + 4, data, off, 10);
                decryptRound(data, off, data, off + 4, 9);
                decryptRound(data, off + 4, data, off, 8);

                decryptRound(data, off, data, off + 4, 7);
                decryptRound(data, off + 4, data, off, 6);
                decryptRound(data, off, data, off + 4, 5);
                decryptRound(data, off + 4, data, off, 4);

                decryptRound(data, off, data, off + 4, 3);
                decryptRound(data, off + 4, data, off, 2);
                decryptRound(data, off, data, off + 4, 1);
                decryptRound(data, off + 4, data, off, 0);

                len -= 8;
                off += 8;
            }
            // Same position-based XOR as in encryptBlock, so it reverses itself.
            while (off < data.length) {
                data[off] ^= (byte)(subByte(off % 256) ^ keys[off % 16][off
                        % 4]);
                ++off;
            }
        }

        /**
         * Key setup: mixes the cipher key into the round keys, then rebuilds the round keys and
         * the sbox by repeatedly encrypting an 8-byte buffer that carries over from call to call.
         * An empty key fails at the modulo by keyLen.
         */
        Context(byte[] key) {
            byte[] temp = new byte[8];
            int keyLen = key.length;
            int n, i;
            /*
             * initialise the expanded key array
             */
            for (n = 0, i = 0; i < keys.length / 4; ++i) {
                // keys.length / 4 is 4, so only rows 0 to 3 take key bytes, and the key wraps
                // around with a modulo when it is shorter than the bytes consumed.
                keys[i][0] ^= key[n];
                keys[i][1] ^= key[(n + 1) % keyLen];
                keys[i][2] ^= key[(n + 2) % keyLen];
                keys[i][3] ^= key[(n + 3) % keyLen];
                n = (n + 4) % keyLen;
            }
            /*
             * do the key expansion of the rest of the table
             */
            for (i = 0; i < keys.length / 4; i += 2) {
                // The loop covers only rows 0 to 3, two rows per encryption. Each output depends
                // on the round keys as they were just changed.
                encryptBlock(temp);
                keys[i][0] = temp[0];
                keys[i][1] = temp[1];
                keys[i][2] = temp[2];
                keys[i][3] = temp[3];
                keys[i + 1][0] = temp[4];
                keys[i + 1][1] = temp[5];
                keys[i + 1][2] = temp[6];
                keys[i + 1][3] = temp[7];
            }
            /*
             * recreate the sbox
             */
            for (n = 0; n < 4; ++n) {
                // Runs 4 × 128 encryptions. Each one fills two rows of one column, and later
                // rounds use the partly rebuilt table.
                for (i = 0; i < 256; i += 2) {
                    encryptBlock(temp);
                    sbox[i][n] = (byte)(temp[0] ^ temp[1] ^ temp[2] ^ temp[3]);
                    sbox[i + 1][n] = (byte)(temp[4] ^ temp[5] ^ temp[6]
                            ^ temp[7]);
                }
            }
        }

    }

    /**
     * Throws a local Error whose toString gives the text in messageBytes. Overriding
     * fillInStackTrace leaves the error without a stack trace.
     */
    private static void enforceLicense() {
        class LicenseError extends Error {
	 		private static final long serialVersionUID = 1L;
	 		
            public Throwable fillInStackTrace() {
                return this;
            }

            public String toString() {
                return RtsUtil.newUTFString(messageBytes);
            }
        }
        // The error is thrown at the first byte of keyName that is not negative. The recursive
        // checkLicense call on an empty Properties only runs for bytes that are negative.
        for (int i = 0; i < keyName.length; i++) {
            if (keyName[i] >= 0) {
                throw new LicenseError();
            }
            checkLicense(new Properties(), keyName, cipherKey);
        }
    }

    /**
     * Returns true if the date at the end of the string is not in the future;
     * raises the license error once it is older than about a week.
     */
    private static boolean checkDate(String str, int offset) {
        // The pattern string comes from datePattern, and the date is read from the last
        // datePattern.length characters of the decrypted text.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(new String(
                datePattern));
        try {
            String str1 = str.substring(str.length() - datePattern.length);
            Date d1 = dateFormatter.parse(str1);
            // Date.compareTo returns -1, 0 or 1, and offset is 0 at the only call. A future date
            // returns false. A date older than seven days minus 1024 ms calls enforceLicense.
            if (d1.compareTo(new Date()) > offset) {
                return false;
            } else if (d1.compareTo(new Date(System.currentTimeMillis()
                    - (86400000L * 7 - 1024))) < offset) {
                enforceLicense();
            }
        } catch (Exception e) {
            // A parse failure or too short a string returns false. The Error from enforceLicense
            // is not an Exception, so it is not caught here and propagates.
            return false;
        }
        return true;
    }

    /**
     * This method checks the correctness and integrity of an encrypted string.
     * If it fails an Error is raised.
     */
    private static void checkLicense(Properties p, byte[] k1, byte[] k2) {
        // The entry is looked up under the name decoded from k1. A missing value, or one shorter
        // than the date length plus a 10-character checksum, fails at once.
        String str = p.getProperty(RtsUtil.newUTFString(k1));
        if (str == null || str.length() < datePattern.length + 10) {
            enforceLicense();
        } else {
            str = decrypt(str, k2);
            // The first 10 decrypted characters must equal the CRC of the rest, which includes the
            // trailing date.
            if (str.substring(0, 10).equals(checksum(str.substring(10)))) {
                if (checkDate(str, 0)) {
                    // The expired property is written into p: "1" when checkDate returns true, "0"
                    // when it returns false.
                    p.setProperty(RtsUtil.newUTFString(expiredKey), "1");
                } else {
                    p.setProperty(RtsUtil.newUTFString(expiredKey), "0");
                }
            } else {
                enforceLicense();
            }
        }
    }

    /**
     * Each character minus 65 gives a 4-bit value, and two characters make one byte, high nibble
     * first. For example "BC" gives (1 << 4) | 2 = 0x12. A final odd character is dropped, because
     * the result length is c.length >> 1.
     */
    private static byte[] decodeNibbles(String str) {
        final char[] c = str.toCharArray();
        int off = 0;
        final byte[] res = new byte[c.length >> 1];
        for (int i = 0; i < res.length; i++) {
            // Characters outside the 16-letter range give values that spill outside four bits, and
            // the cast truncates them.
            res[i] = (byte)((c[off++] - 65) << 4);
            if (off < c.length) {
                res[i] |= (byte)(c[off++] - 65);
            }
        }
        return res;
    }

    /**
     * This method decrypts a string passed as an argument.
     */
    public static String decrypt(String enc, byte[] cipher) {
        // A new Context is built on every call, so its tables are rebuilt from the cipher each
        // time.
        Context ctx = new Context(cipher);
        final byte[] dnc = decodeNibbles(enc);
        ctx.decryptBlock(dnc);
        enc = RtsUtil.newUTFString(dnc);
        return enc;
    }

    // CRC-32 style checksum, as a zero-padded 10 digit string
    private static String checksum(final String name) {
        // Processes bits from the most significant end with polynomial 0x04C11DB7 and a start
        // value of all ones, then complements the result.
        int crc = -1;
        
        final byte[] bt = RtsUtil.getUTFBytes(name);
        for (int len = 0; len < bt.length; len++) {
            byte data = bt[len];
            for (int bcnt = 0; bcnt < 8; bcnt++) {
                // Compares the next data bit with the top bit of the register to decide whether to
                // shift in the polynomial.
                if (((data >>> 7) ^ (crc >>> 31)) != 0) {
                    crc = (crc << 1) ^ 0x04c11db7;
                } else {
                    crc <<= 1;
                }
                data <<= 1;
            }
        }
        // Masking with 0xFFFFFFFF gives the unsigned value, at most 4294967295, which is 10 digits
        // long. A value of 12345 becomes "0000012345".
        String str = "000000000" + (~crc & 0xFFFFFFFFl);
        return str.substring(str.length() - 10);
    }

    // Static License block
    private static final byte[] datePattern = new byte[]{121, 121, 121, 121,
            77, 77, 100, 100};

    /**
     * Text bytes for the license error, decoded by LicenseError.toString.
     */
    private static final byte[] messageBytes = new byte[]{77, 105, 115, 115,
            105, 110, 103, 32, 76, 105, 99, 101, 110, 115, 101, 58, 32, 84,
            104, 101, 32, 108, 105, 99, 101, 110, 115, 101, 32, 107, 101, 121,
            32, 105, 115, 32, 109, 105, 115, 115, 105, 110, 103, 44, 32, 105,
            110, 118, 97, 108, 105, 100, 32, 111, 114, 32, 104, 97, 115, 32,
            101, 120, 112, 105, 114, 101, 100, 33, 10, 67, 104, 101, 99, 107,
            32, 121, 111, 117, 114, 32, 112, 114, 111, 112, 101, 114, 116, 105,
            101, 115, 32, 102, 105, 108, 101, 115, 32, 111, 114, 32, 99, 111,
            110, 116, 97, 99, 116, 32, 86, 101, 114, 121, 97, 110, 116, 32, 111,
            114, 32, 121, 111, 117, 114, 32, 100, 105, 115, 116, 114, 105, 98,
            117, 116, 111, 114, 32, 102, 111, 114, 32, 116, 101, 99, 104, 110,
            105, 99, 97, 108, 32, 115, 117, 112, 112, 111, 114, 116, 46};

    /**
     * Bytes of the property name that holds the encrypted license value, decoded when the entry is
     * looked up.
     */
    private static final byte[] keyName   = new byte[]{105, 115, 99, 111, 98, 111,  // isco
            108, 46, 98, 97, 108, 97, 110, 99, 101, 114, 46, 108, 105, 99,           // bol.balancer.lic
            101, 110, 115, 101, 46, 50, 48, 50, 52 };                                // ense.2024

    /**
     * The cipher passed to decrypt for the license entry.
     */
    private static final byte[] cipherKey = new byte[]{0, 0, 0, 0, 0,
            0, 0, 0};

    /**
     * Bytes of the property name under which checkLicense records the "1" or "0" flag.
     */
    private static final byte[] expiredKey = new byte[]{105, 115, 99, 111, 98,      // isco
            111, 108, 46, 101, 120, 112, 105, 114, 101, 100};                       // bol.expired


    /**
     * Prints the decoded property name and date pattern.
     */
    public static void main(String[] args) {
        System.out.println("n=" + RtsUtil.newUTFString(keyName));
        System.out.println("d=" + RtsUtil.newUTFString(datePattern));
    }
}
