/*
 * Builds a fixed 216-byte control block for a file, filled in field by field through setters and
 * read back whole with getFcdBytes. The constructor writes the block length, a version byte and
 * two default flag bits; callers then pick organisation, access, open mode, record mode, format,
 * device and lock values. Most methods named ...Value store one whole byte, most methods named
 * ...Bit OR one mask into a byte and never clear it, and multi-byte fields are written big-endian
 * through the two setValue helpers. Only the lock bits in byte 28 have unset methods, and through
 * these setters at most one of the exclusive, automatic and manual lock bits is on.
 */
package com.cymevel.cobol.compiler;

import java.nio.ByteBuffer;

public class FileControlDescriptor {
        
    /**
     * Backing store for every field; its length 216 is also written into the block itself by
     * setFcdLengthValue, so changing the allocation size changes that stored value too.
     */
    private final byte []   fcdBytes;

    /**
     * Returns the live array rather than a copy, so writes by the caller change this descriptor
     * and later setter calls show up in an array already handed out.
     */
    public byte[] getFcdBytes() {
        return fcdBytes;
    }

    /**
     * A new Java byte array is all zeros, so every field not set here reads as 0 until a setter
     * runs.
     */
    public FileControlDescriptor() {
        
        fcdBytes = new byte [216];
        
        // Must come after the allocation because it reads fcdBytes.length; 216 goes in big-endian
        // as 0x00 at offset 2 and 0xD8 at offset 3.
        setFcdLengthValue                                   ();
        setFcdVersionNumberValue                            ();
        
        // Two flag bits are on by default, mask 0x01 of byte 17 and mask 0x10 of byte 26, and no
        // method clears either.
        setFcdFcdDeclBit                                    ();
        setFcdUsageUnknownBit                               ();
    }
    
    /**
     * Writes value big-endian, the default byte order of ByteBuffer, into offset and offset+1; an
     * offset above 214 makes arraycopy throw IndexOutOfBoundsException.
     */
    private void setValue(int offset, short value) {
        
        ByteBuffer buffer = ByteBuffer.allocate(2);
        
        buffer.putShort(value);
        
        System.arraycopy(buffer.array(), 0, fcdBytes, offset, 2);
    }

    /**
     * Same as the short overload but four bytes, most significant first; for example 300
     * (0x0000012C) lands as 00 00 01 2C at offset to offset+3.
     */
    private void setValue(int offset, int value) {
        
        ByteBuffer buffer = ByteBuffer.allocate(4);
        
        buffer.putInt(value);
        
        System.arraycopy(buffer.array(), 0, fcdBytes, offset, 4);
    }
    
    /**
     * The cast keeps only the low 16 bits, which is enough for 216.
     */
    private void setFcdLengthValue() {
        setValue(2, (short)fcdBytes.length);
    }
    
    /**
     * Stores the caller's byte at offset 12 as given, with no range check.
     */
    public void setFcdDataCompressValue(byte value) {
        fcdBytes[12] = value;
    }
    
    /**
     * Occupies offsets 92 to 95; with setFcdMaxRecLength at 96 to 99 the two fields sit side by
     * side without overlapping.
     */
    public void setFcdMinRecLength(int value) {
        setValue(92, value);
    }
    
    public void setFcdMaxRecLength(int value) {
        setValue(96 , value);
    }
    
    /**
     * Called by the constructor; calling it again rewrites the same 1 at offset 4.
     */
    public void setFcdVersionNumberValue() {
        fcdBytes[  4] = 0b00000001;
    }
    
    /**
     * Offset 5 takes one of 0 to 3 from the four organisation setters; each overwrites the byte,
     * so the last call wins.
     */
    public void setFcdLineSequentialOrgValue() {
        fcdBytes[  5] = 0;
    }
    
    public void setFcdSequentialOrgValue() {
        fcdBytes[  5] = 1;
    }
    
    public void setFcdIndexedOrgValue() {
        fcdBytes[  5] = 2;
    }
    
    public void setFcdRelativeOrgValue() {
        fcdBytes[  5] = 3;
    }
    
    public void setFcdSequentialAccessBit() {
        fcdBytes[  6] |= 0b00000000;
    }
    
    /**
     * Access flags in byte 6 are ORed in, so calling two of these setters leaves both masks set,
     * and none of them can clear a mask.
     */
    public void setFcdDupPrimeAccessBit() {
        fcdBytes[  6] |= 0b00000001;
    }
    
    public void setFcdRandomAccessBit() {
        fcdBytes[  6] |= 0b00000100;
    }
    
    public void setFcdDynamicAccessBit() {
        fcdBytes[  6] |= 0b00001000;
    }
    
    /**
     * Mask 0x80 shares byte 6 with the access masks and survives their calls because they only OR.
     */
    public void setFcdStatusDefinedBit() {
        fcdBytes[  6] |= 0b10000000;
    }
    
    /**
     * Open mode is a whole value in byte 7; a later call replaces the earlier one, including the
     * 0x80 closed value.
     */
    public void setFcdOpenInputValue() {
        fcdBytes[  7] = 0b00000000;
    }
    
    public void setFcdOpenOutputValue() {
        fcdBytes[  7] = 0b00000001;
    }
    
    public void setFcdOpenIOValue() {
        fcdBytes[  7] = 0b00000010;
    }
    
    public void setFcdOpenExtendValue() {
        fcdBytes[  7] = 0b00000011;
    }
    
    public void setFcdOpenMaxValue() {
        fcdBytes[  7] = 0b00000011;
    }
    
    /**
     * The cast is needed because 128 does not fit a signed byte; the stored byte reads back as
     * -128.
     */
    public void setFcdOpenClosedValue() {
        fcdBytes[  7] = (byte)0b10000000;
    }
    
    /**
     * Byte 8 holds 0 or 1 and is overwritten, unlike the RecmodeS and RecmodeU flag masks in byte
     * 26, which are ORed.
     */
    public void setFcdRecmodeFixedValue() {
        fcdBytes[  8] = 0;
    }
    
    public void setFcdRecmodeVariableValue() {
        fcdBytes[  8] = 1;
    }
    
    /**
     * Byte 9 holds one format code per setter; codes 7 and 13 are never written by any of them.
     */
    public void setFcdFormatLiiv1Value() {
        fcdBytes[  9] = 0;
    }
    
    public void setFcdFormatCisamValue() {
        fcdBytes[  9] = 1;
    }
    
    public void setFcdFormatLiiv2Value() {
        fcdBytes[  9] = 2;
    }
    
    public void setFcdFormatCobol2Value() {
        fcdBytes[  9] = 3;
    }
    
    public void setFcdFormatIdx4Value() {
        fcdBytes[  9] = 4;
    }
    
    public void setFcdFormatBtrieveAnsiValue() {
        fcdBytes[  9] = 5;
    }
    
    public void setFcdFormatBtrieveNonAnsiValue() {
        fcdBytes[  9] = 6;
    }
    
    public void setFcdFormatBigValue() {
        fcdBytes[  9] = 8;
    }
    
    public void setFcdFormatLeafrecValue() {
        fcdBytes[  9] = 9;
    }
    
    public void setFcdFormatCstValue() {
        fcdBytes[  9] = 10;
    }
    
    public void setFcdFormatMvsPrintValue() {
        fcdBytes[  9] = 11;
    }
    
    public void setFcdFormatIdx12Value() {
        fcdBytes[  9] = 12;
    }
    
    public void setFcdFormatHeapValue() {
        fcdBytes[  9] = 14;
    }
    
    public void setFcdFormatEsdsValue() {
        fcdBytes[  9] = 15;
    }
    
    public void setFcdFormatEsdsBigValue() {
        fcdBytes[  9] = 16;
    }
    
    public void setFcdFormatVisionValue() {
        fcdBytes[  9] = 17;
    }
    
    public void setFcdFormatMssqlValue() {
        fcdBytes[  9] = 18;
    }
    
    public void setFcdFormatOracleValue() {
        fcdBytes[  9] = 19;
    }
    
    public void setFcdFormatDb2Value() {
        fcdBytes[  9] = 20;
    }
    
    public void setFcdFormatRmValue() {
        fcdBytes[  9] = 21;
    }
    
    public void setFcdFormatOdbcValue() {
        fcdBytes[  9] = 22;
    }
    
    /**
     * 255 needs the cast and is stored as -1 in the signed array; reading the byte as unsigned
     * gives 255 back.
     */
    public void setFcdFormatQsamvValue() {
        fcdBytes[  9] = (byte)255;
    }
    
    /**
     * Byte 10 takes device codes 0 to 13, one per setter, each overwriting the last.
     */
    public void setFcdDevNormalValue() {
        fcdBytes[ 10] = 0;
    }
    
    public void setFcdDevDeviceValue() {
        fcdBytes[ 10] = 1;
    }
    
    public void setFcdDevStdinValue() {
        fcdBytes[ 10] = 2;
    }
    
    public void setFcdDevStdoutValue() {
        fcdBytes[ 10] = 3;
    }
    
    public void setFcdDevStderrValue() {
        fcdBytes[ 10] = 4;
    }
    
    public void setFcdDevBadnameValue() {
        fcdBytes[ 10] = 5;
    }
    
    public void setFcdDevInputPipeValue() {
        fcdBytes[ 10] = 6;
    }
    
    public void setFcdDevOutputPipeValue() {
        fcdBytes[ 10] = 7;
    }
    
    public void setFcdDevIOPipeValue() {
        fcdBytes[ 10] = 8;
    }
    
    public void setFcdDevLibraryValue() {
        fcdBytes[ 10] = 9;
    }
    
    public void setFcdDevDiskFileValue() {
        fcdBytes[ 10] = 10;
    }
    
    public void setFcdDevNullValue() {
        fcdBytes[ 10] = 11;
    }
    
    public void setFcdDevDiskRedirValue() {
        fcdBytes[ 10] = 12;
    }
    
    public void setFcdDevNoMapValue() {
        fcdBytes[ 10] = 13;
    }
    
    /**
     * Byte 11 takes 1 to 3; if none of these three runs it keeps the 0 from construction.
     */
    public void setFcdGetlockValue() {
        fcdBytes[ 11] = 1;
    }
    
    public void setFcdNolockValue() {
        fcdBytes[ 11] = 2;
    }
    
    public void setFcdIgnorelockValue() {
        fcdBytes[ 11] = 3;
    }
    
    /**
     * Each Bit setter from here on ORs one mask into one of bytes 17 to 29, so repeating a call is
     * harmless and the order of calls does not matter.
     */
    public void setFcdMainframeCompatBit() {
        fcdBytes[ 17] |= 0b10000000;
    }
    
    public void setFcdAnsiLineAdvBit() {
        fcdBytes[ 17] |= 0b01000000;
    }
    
    public void setFcdReturnKeyOnlyBit() {
        fcdBytes[ 17] |= 0b00100000;
    }
    
    public void setFcdBypassEsdsBit() {
        fcdBytes[ 17] |= 0b00010000;
    }
    
    public void setFcdNoXfhnameMappingBit() {
        fcdBytes[ 17] |= 0b00001000;
    }
    
    public void setFcdDontCallXfhtraceBit() {
        fcdBytes[ 17] |= 0b00000100;
    }
    
    public void setFcdCallXfhtraceBit() {
        fcdBytes[ 17] |= 0b00000010;
    }
    
    /**
     * Already set by the constructor, so an explicit call changes nothing.
     */
    public void setFcdFcdDeclBit() {
        fcdBytes[ 17] |= 0b00000001;
    }
    
    /**
     * Mask 0x01 is the only bit of byte 18 that any setter writes.
     */
    public void setFcdConvertDbspaceBit() {
        fcdBytes[ 18] |= 0b00000001;
    }
    
    /**
     * Byte 19 uses its low five masks, 0x10 down to 0x01; the upper three bits stay zero.
     */
    public void setFcdFileIsSyspunchBit() {
        fcdBytes[ 19] |= 0b00010000;
    }
    
    public void setFcdFileIsInddBit() {
        fcdBytes[ 19] |= 0b00001000;
    }
    
    public void setFcdFileIsOutddBit() {
        fcdBytes[ 19] |= 0b00000100;
    }
    
    public void setFcdAmode31BitBit() {
        fcdBytes[ 19] |= 0b00000010;
    }
    
    public void setFcdAmode24BitBit() {
        fcdBytes[ 19] |= 0b00000001;
    }
    
    /**
     * Byte 20 uses all eight masks, one per setter from 0x80 down to 0x01.
     */
    public void setFcdAns85StatusBit() {
        fcdBytes[ 20] |= 0b10000000;
    }
    
    public void setFcdNoSpaceFillBit() {
        fcdBytes[ 20] |= 0b01000000;
    }
    
    public void setFcdNoStripSpacesBit() {
        fcdBytes[ 20] |= 0b00100000;
    }
    
    public void setFcdNoExpandTabsBit() {
        fcdBytes[ 20] |= 0b00010000;
    }
    
    public void setFcdRecTermBitBit() {
        fcdBytes[ 20] |= 0b00001000;
    }
    
    public void setFcdInsertTabsBit() {
        fcdBytes[ 20] |= 0b00000100;
    }
    
    public void setFcdInsertNullsBit() {
        fcdBytes[ 20] |= 0b00000010;
    }
    
    public void setFcdCrDelimiterBit() {
        fcdBytes[ 20] |= 0b00000001;
    }
    
    /**
     * Byte 21 also uses all eight masks, one per setter.
     */
    public void setFcdOptionalFileBit() {
        fcdBytes[ 21] |= 0b10000000;
    }
    
    public void setFcdNodetectlockInputBit() {
        fcdBytes[ 21] |= 0b01000000;
    }
    
    public void setFcdNotOptionalBit() {
        fcdBytes[ 21] |= 0b00100000;
    }
    
    public void setFcdExternalNameBit() {
        fcdBytes[ 21] |= 0b00010000;
    }
    
    public void setFcdGetInfoBit() {
        fcdBytes[ 21] |= 0b00001000;
    }
    
    public void setFcdNodetectlockBit() {
        fcdBytes[ 21] |= 0b00000100;
    }
    
    public void setFcdMultipleReelBit() {
        fcdBytes[ 21] |= 0b00000010;
    }
    
    public void setFcdLineAdvancingBit() {
        fcdBytes[ 21] |= 0b00000001;
    }
    
    /**
     * Byte 22 likewise has a setter for each of its eight masks.
     */
    public void setFcdOpenInputSharedBit() {
        fcdBytes[ 22] |= 0b10000000;
    }
    
    public void setFcdAllowInputLocksBit() {
        fcdBytes[ 22] |= 0b01000000;
    }
    
    public void setFcdNoReadSemaBit() {
        fcdBytes[ 22] |= 0b00100000;
    }
    
    public void setFcdExpandPositioningBitBit() {
        fcdBytes[ 22] |= 0b00010000;
    }
    
    public void setFcdNoSeqCheckBit() {
        fcdBytes[ 22] |= 0b00001000;
    }
    
    public void setFcdDatTermBitBit() {
        fcdBytes[ 22] |= 0b00000100;
    }
    
    public void setFcdSlowReadBit() {
        fcdBytes[ 22] |= 0b00000010;
    }
    
    public void setFcdSuppressAdvBit() {
        fcdBytes[ 22] |= 0b00000001;
    }
    
    /**
     * Byte 23 uses masks 0x80 to 0x04; 0x02 and 0x01 have no setter.
     */
    public void setFcdInterlangLockingBit() {
        fcdBytes[ 23] |= 0b10000000;
    }
    
    public void setFcdAllowReadersBit() {
        fcdBytes[ 23] |= 0b01000000;
    }
    
    public void setFcdSeparateLockFileBit() {
        fcdBytes[ 23] |= 0b00100000;
    }
    
    public void setFcdSingleOpenBit() {
        fcdBytes[ 23] |= 0b00010000;
    }
    
    public void setFcdNfsFileLockBit() {
        fcdBytes[ 23] |= 0b00001000;
    }
    
    public void setFcdNfsFileLockHpBit() {
        fcdBytes[ 23] |= 0b00000100;
    }
    
    /**
     * Byte 24 has setters only for masks 0x80, 0x04 and 0x02.
     */
    public void setFcdTransactionProcessingBitBit() {
        fcdBytes[ 24] |= 0b10000000;
    }
    
    public void setFcdRecoveryRunBBit() {
        fcdBytes[ 24] |= 0b00000100;
    }
    
    public void setFcdFsServerBitBit() {
        fcdBytes[ 24] |= 0b00000010;
    }
    
    /**
     * Byte 25 leaves masks 0x08 and 0x04 without a setter; the other six are independent flags.
     */
    public void setFcdWritethruBitBit() {
        fcdBytes[ 25] |= 0b10000000;
    }
    
    public void setFcdRelativeBitBit() {
        fcdBytes[ 25] |= 0b01000000;
    }
    
    public void setFcdSetCrpBitBit() {
        fcdBytes[ 25] |= 0b00100000;
    }
    
    public void setFcdBigfileBitBit() {
        fcdBytes[ 25] |= 0b00010000;
    }
    
    public void setFcdCallCobfstatconvBit() {
        fcdBytes[ 25] |= 0b00000010;
    }
    
    public void setFcdIgnorelockBitBit() {
        fcdBytes[ 25] |= 0b00000001;
    }
    
    /**
     * Byte 26 has a setter for each of its eight masks.
     */
    public void setFcdMainframeHostfdBit() {
        fcdBytes[ 26] |= 0b10000000;
    }
    
    public void setFcdSetIdxdatbufBit() {
        fcdBytes[ 26] |= 0b01000000;
    }
    
    public void setFcdLoadOntoHeapBit() {
        fcdBytes[ 26] |= 0b00100000;
    }
    
    /**
     * Also set by the constructor, so this call has no further effect.
     */
    public void setFcdUsageUnknownBit() {
        fcdBytes[ 26] |= 0b00010000;
    }
    
    public void setFcdRecmodeSBit() {
        fcdBytes[ 26] |= 0b00001000;
    }
    
    public void setFcdRecmodeUBit() {
        fcdBytes[ 26] |= 0b00000100;
    }
    
    public void setFcdExternalFcdBit() {
        fcdBytes[ 26] |= 0b00000010;
    }
    
    public void setFcdClosedWithLockBit() {
        fcdBytes[ 26] |= 0b00000001;
    }
    
    /**
     * Byte 27 uses all eight masks, one per setter.
     */
    public void setFcdFileIsEbcdicBit() {
        fcdBytes[ 27] |= 0b10000000;
    }
    
    public void setFcdFileHasWriteAfterBit() {
        fcdBytes[ 27] |= 0b01000000;
    }
    
    public void setFcdFileHasWriteBeforeBit() {
        fcdBytes[ 27] |= 0b00100000;
    }
    
    public void setFcdFileHasAdvSpecifiedBit() {
        fcdBytes[ 27] |= 0b00010000;
    }
    
    public void setFcdNoMinLenCheckBit() {
        fcdBytes[ 27] |= 0b00001000;
    }
    
    public void setFcdNoKeyCheckBit() {
        fcdBytes[ 27] |= 0b00000100;
    }
    
    public void setFcdConvertToAsciiBit() {
        fcdBytes[ 27] |= 0b00000010;
    }
    
    public void setFcdRmBehaviourBit() {
        fcdBytes[ 27] |= 0b00000001;
    }
    
    /**
     * Masks 0x80 to 0x08 of byte 28 are plain flags; the low three bits belong to the lock methods
     * below, which clear only their own mask, so these flags are kept.
     */
    public void setFcdMultilockBitBit() {
        fcdBytes[ 28] |= 0b10000000;
    }
    
    public void setFcdWritelockBitBit() {
        fcdBytes[ 28] |= 0b01000000;
    }
    
    public void setFcdRetryOpenBitBit() {
        fcdBytes[ 28] |= 0b00100000;
    }
    
    public void setFcdSkipLockBitBit() {
        fcdBytes[ 28] |= 0b00010000;
    }
    
    public void setFcdRetryLockBitBit() {
        fcdBytes[ 28] |= 0b00001000;
    }
    
    /**
     * Byte 29 uses only its low four masks.
     */
    public void setFcdFileMaxBitBit() {
        fcdBytes[ 29] |= 0b00001000;
    }
    
    public void setFcdFilePointerBitBit() {
        fcdBytes[ 29] |= 0b00000100;
    }
    
    public void setFcdRetryTimeBitBit() {
        fcdBytes[ 29] |= 0b00000010;
    }
    
    public void setFcdStartUnlockBit() {
        fcdBytes[ 29] |= 0b00000001;
    }
    
    /**
     * &= with the complemented mask clears only 0x04; the compound operator narrows the int result
     * back to byte without a cast.
     */
    public void unsetFcdManualLockBitBit() {
        fcdBytes[ 28] &= ~0b00000100;
    }
    
    /**
     * Does nothing when the exclusive bit is set; otherwise clears the automatic bit first, so
     * byte 28 holding 0x02 becomes 0x04.
     */
    public void setFcdManualLockBitBit() {
        if (getFcdExclusiveBitBit() == false) {
            unsetFcdAutoLockBitBit();
            fcdBytes[ 28] |= 0b00000100;
        }
    }
    
    /**
     * Clears only mask 0x02, leaving the other bits of byte 28 as they were.
     */
    public void unsetFcdAutoLockBitBit() {
        fcdBytes[ 28] &= ~0b00000010;
    }
    
    /**
     * Mirror of setFcdManualLockBitBit: skipped under exclusive, else clears 0x04 and sets 0x02,
     * so 0x04 becomes 0x02.
     */
    public void setFcdAutoLockBitBit() {
        if (getFcdExclusiveBitBit() == false) {
            unsetFcdManualLockBitBit();
            fcdBytes[ 28] |= 0b00000010;
        }
    }
    
    /**
     * True when mask 0x01 of byte 28 is set; both lock setters check it before writing.
     */
    public boolean getFcdExclusiveBitBit() {
        return (fcdBytes[ 28] & 0b00000001) == 0b00000001;
    }
    
    /**
     * Overrides the other two lock modes without any check: clears 0x02 and 0x04 before setting
     * 0x01, so byte 28 holding 0x82 becomes 0x81.
     */
    public void setFcdExclusiveBitBit() {
        unsetFcdAutoLockBitBit();
        unsetFcdManualLockBitBit();
        fcdBytes[ 28] |= 0b00000001;
    }
}
