package com.cymevel.cobol.converters;

/**
 * This class is used as an parent class, providing constants
 * definitions and signed tables. Its main purpose is to enable
 * its child classes to access the constants directly and easily.
 */
public class SignConventions extends CharsetConstants {

   /**
    * negative/ positive mask for ASCII symbols
    */
   public static final byte NEG_ASCII_MASK = 0x70;

   /**
    * positive/ negative mask for EBCDIC symbols
    */
   public static final byte POS_EBCDIC_MASK = (byte) 0xCF, NEG_EBCDIC_MASK = (byte) 0xDF; // &=0xCF :positive; &=0xDF :negative


   /**
    * positive tables in EBCDIC -> ASCII
    */
   public static final byte[] POS_EBCDIC_ASCII = new byte[]{0x7B, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49};
   /**
    * negative tables in EBCDIC -> ASCII
    */
   public static final byte[] NEG_EBCDIC_ASCII = new byte[]{0x7D, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F, 0x50, 0x51, 0x52};

   /**
    * Bytes carrying a negative overpunched sign
    */
   public static final boolean[] NEGATIVELY_SIGNED_TABLE = new boolean[256];

   /**
    * Separate sign characters meaning negative
    */
   public static final boolean[] NEGATIVELY_SEP_SIGNED_TABLE = new boolean[256];

   /**
    * Bytes 0x40-0x49 mark a negative leading overpunch for LMBP.
    */
   public static final boolean[] NEGATIVELY_SIGNED_MBP_TABLE = new boolean[256];
   /**
    * Digit value of each digit or overpunched byte
    */
   public static final byte[] DIGITS = new byte[256];

   /**
    * Init static tables
    */
   static {
      // Negative separate signs
      // ASCII '-' (0x2D)
      NEGATIVELY_SEP_SIGNED_TABLE[45] = true;
      // EBCDIC '-' (0x60)
      NEGATIVELY_SEP_SIGNED_TABLE[96] = true;

      // ASCII digits: 0x30-0x39
      byte i = 0;
      for (int c = '0'; c <= '9'; ++c) {
         DIGITS[c] = i++;
      }
      // EBCDIC digits: 0xF0-0xF9
      i = 0;
      // Entries at or above 0x80 are reached only through a non-negative index.
      for (int c = 0xF0; c <= 0xF9; ++c) {
         DIGITS[c] = i++;
      }
      // Negative 0-9: 0x20-0x29
      i = 0;
      // Range produced by LREA for a negative value.
      for (int c = 0x20; c <= 0x29; ++c) {
         NEGATIVELY_SIGNED_TABLE[c] = true;
         DIGITS[c] = i++;
      }
      // Negative 0-9: 0x70-0x79 ('p'-'y')
      i = 0;
      for (int c = 0x70; c <= 0x79; ++c) {
         NEGATIVELY_SIGNED_TABLE[c] = true;
         DIGITS[c] = i++;
      }
      // Negative 0: 0x7D ('}')
      NEGATIVELY_SIGNED_TABLE[125] = true;
      // Negative 1-9: 0x4A-0x52 ('J'-'R')
      i = 1;
      // Negative 1-9 as written by TACU; its 0 is '}' set above.
      for (int c = 0x4A; c <= 0x52; ++c) {
         NEGATIVELY_SIGNED_TABLE[c] = true;
         DIGITS[c] = i++;
      }
      // EBCDIC negative 0-9: 0xD0-0xD9
      i = 0;
      for (int c = 0xD0; c <= 0xD9; ++c) {
         NEGATIVELY_SIGNED_TABLE[c] = true;
         DIGITS[c] = i++;
      }
      // Positive 1-9: 0x41-0x49 ('A'-'I')
      i = 1;
      for (int c = 0x41; c <= 0x49; ++c) {
         DIGITS[c] = i++;
      }
      // EBCDIC positive 1-9: 0xC1-0xC9
      i = 1;
      for (int c = 0xC1; c <= 0xC9; ++c) {
         DIGITS[c] = i++;
      }
      // MBP negative 0-9: 0x40-0x49
      for (int c = 0x40; c <= 0x49; ++c) {
         NEGATIVELY_SIGNED_MBP_TABLE[c] = true;
      }
   }
}
