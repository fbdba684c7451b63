/*
 * Declares only integer constants for a 216-byte file control block: the operation codes placed in
 * it, the byte offset and byte width of each named field, the values some one-byte fields take,
 * and single-bit masks for its flag bytes. There are no methods or instance state, so nothing here
 * checks that a value fits its field or that a mask is tested against the right byte. Offsets and
 * widths pair by name stem; for example, fcdMaxRecLengthOffset 0x60 with fcdMaxRecLengthLength 4
 * covers bytes 0x60 to 0x63.
 */
package com.cymevel.cobol.filehandler;

public class FCD {

	/**
	 * Matches the end of the last field: fcdDfsortAddressOffset 0xd0 (208) plus
	 * fcdDfsortAddressLength 8 gives 216, so a buffer of this size holds every field below. Moving
	 * or widening a late field must keep that sum in step with this value.
	 */
	public static final int FCD_SIZE = 216;

	public static final int standardOperationCodeID = 250;

	/**
	 * 127 lies outside every opcode value in this class, which run 0 to 14 and 128 to 255, so it
	 * matches none of them.
	 */
	public static final int standardOpcodeArbitraryInvalidValue = 127;

	/**
	 * Close variants take 128 to 134, and 131 is left unused. fcdOpenClosedValue is also 128, but
	 * that constant is a value of the open-mode byte, not an opcode.
	 */
	public static final int standardOpcodeClose = 128;
	public static final int standardOpcodeCloseWithLock = 129;
	public static final int standardOpcodeCloseWithNoRewind = 130;
	public static final int standardOpcodeCloseReelUnit = 132;
	public static final int standardOpcodeCloseReelUnitForRemoval = 133;
	public static final int standardOpcodeCloseReelUnitWithNoRewind = 134;

	public static final int standardOpcodeCommit = 220;

	public static final int standardOpcodeDelete = 247;
	public static final int standardOpcodeDeleteFile = 248;

	/**
	 * Open codes 0 to 3 equal fcdOpenInputValue through fcdOpenExtendValue, so for these the
	 * opcode number and the open-mode byte coincide. The no-rewind and reversed variants (4, 5, 8)
	 * are above fcdOpenMaxValue 3 and have no open-mode value of their own.
	 */
	public static final int standardOpcodeOpenInput = 0;
	public static final int standardOpcodeOpenOutput = 1;
	public static final int standardOpcodeOpenIO = 2;
	public static final int standardOpcodeOpenExtend = 3;
	public static final int standardOpcodeOpenInputWithNoRewind = 4;
	public static final int standardOpcodeOpenOutputWithNoRewind = 5;
	public static final int standardOpcodeOpenInputReversed = 8;

	/**
	 * Read and step families come in no-lock, with-lock and kept-lock forms. In every pair defined
	 * here, the kept-lock code is the with-lock code plus one: 216/217 here, 218/219 for random
	 * reads, 222/223 for previous reads, 214/215 for direct reads.
	 */
	public static final int standardOpcodeReadSequentialWithNoLock = 141;
	public static final int standardOpcodeReadSequentialWithLock = 216;
	public static final int standardOpcodeReadSequentialWithKeptLock = 217;
	public static final int standardOpcodeReadSequential = 245;

	/**
	 * No-lock codes for all read and step kinds fill the run 140 to 147: previous 140, sequential
	 * 141, random 142, direct 143, then step next, previous, first and last at 144 to 147.
	 */
	public static final int standardOpcodeReadPreviousWithNoLock = 140;
	public static final int standardOpcodeReadPreviousWithLock = 222;
	public static final int standardOpcodeReadPreviousWithKeptLock = 223;
	public static final int standardOpcodeReadPrevious = 249;

	public static final int standardOpcodeReadRandomWithNoLock = 142;
	public static final int standardOpcodeReadRandomWithLock = 218;
	public static final int standardOpcodeReadRandomWithKeptLock = 219;
	public static final int standardOpcodeReadRandom = 246;

	public static final int standardOpcodeReadDirectWithNoLock = 143;
	public static final int standardOpcodeReadDirectWithLock = 214;
	public static final int standardOpcodeReadDirectWithKeptLock = 215;
	public static final int standardOpcodeReadDirect = 201;

	public static final int standardOpcodeReadPosition = 241;

	public static final int standardOpcodeRollback = 221;

	/**
	 * Start codes are not contiguous. Equal-to forms are 232 and 233, greater-than and
	 * not-less-than are 234 and 235, and the less-than forms sit at the top of the byte range, 254
	 * and 255.
	 */
	public static final int standardOpcodeStartEqualToFullLengthPrimeKey = 232;
	public static final int standardOpcodeStartEqualToAnyKeyRecordNumber = 233;

	public static final int standardOpcodeStartGreaterThan = 234;
	public static final int standardOpcodeStartNotLessThan = 235;

	public static final int standardOpcodeStartLessThan = 254;
	public static final int standardOpcodeStartLessThanOrEqualTo = 255;

	public static final int standardOpcodeStepNextWithNoLock = 144;
	public static final int standardOpcodeStepPreviousWithNoLock = 145;
	public static final int standardOpcodeStepFirstWithNoLock = 146;
	public static final int standardOpcodeStepLastWithNoLock = 147;

	/**
	 * Plain step codes 202 to 205 run next, previous, first, last. The locking step codes below
	 * run in the reverse order, from last at 206/207 to next at 212/213.
	 */
	public static final int standardOpcodeStepNext = 202;
	public static final int standardOpcodeStepPrevious = 203;
	public static final int standardOpcodeStepFirst = 204;
	public static final int standardOpcodeStepLast = 205;

	public static final int standardOpcodeStepLastWithLock = 206;
	public static final int standardOpcodeStepLastWithKeptLock = 207;
	public static final int standardOpcodeStepFirstWithLock = 208;
	public static final int standardOpcodeStepFirstWithKeptLock = 209;
	public static final int standardOpcodeStepPreviousWithLock = 210;
	public static final int standardOpcodeStepPreviousWithKeptLock = 211;
	public static final int standardOpcodeStepNextWithLock = 212;
	public static final int standardOpcodeStepNextWithKeptLock = 213;

	/**
	 * Besides the open codes 0 to 5 and 8, this is the only opcode below 128.
	 */
	public static final int standardOpcodeUnlock = 14;

	/**
	 * Advancing-write codes form before/after pairs one apart, with before as the lower value:
	 * 225/226, 227/228, 229/230 and 236/237.
	 */
	public static final int standardOpcodeWriteBefore = 225;
	public static final int standardOpcodeWriteAfter = 226;
	public static final int standardOpcodeWriteBeforeTab = 227;
	public static final int standardOpcodeWriteAfterTab = 228;
	public static final int standardOpcodeWriteBeforePage = 229;
	public static final int standardOpcodeWriteAfterPage = 230;
	public static final int standardOpcodeWriteBeforeMnemonicName = 236;
	public static final int standardOpcodeWriteAfterMnemonicName = 237;

	public static final int standardOpcodeWrite = 243;
	public static final int standardOpcodeRewrite = 244;

	/**
	 * Equal to standardOpcodeOpenInput and fcdOpenInputValue, which are also 0, so a 0 says which
	 * of these is meant only in context.
	 */
	public static final int specialOperationCodeID = 0;

	/**
	 * Offsets count bytes from the start of the block, and each field starts where the previous
	 * one ends. For example, status at 0x00 with width 2 puts length at 0x02, and length at 0x02
	 * with width 2 puts version at 0x04.
	 */
	public static final int fcdFileStatusOffset = 0x00;
	public static final int fcdLengthOffset = 0x02;
	public static final int fcdVersionOffset = 0x04;
	public static final int fcdOrganizationOffset = 0x05;
	public static final int fcdAccessModeOffset = 0x06;
	public static final int fcdOpenModeOffset = 0x07;
	public static final int fcdRecordingModeOffset = 0x08;
	public static final int fcdFileFormatOffset = 0x09;
	public static final int fcdDeviceFlagOffset = 0x0a;
	public static final int fcdLockActionOffset = 0x0b;
	public static final int fcdDataCompressOffset = 0x0c;
	public static final int fcdBlockingOffset = 0x0d;
	public static final int fcdIdxcacheSizeOffset = 0x0e;
	public static final int fcdPercentOffset = 0x0f;
	public static final int fcdBlockSizeOffset = 0x10;
	public static final int fcdFlags1Offset = 0x11;
	public static final int fcdFlags2Offset = 0x12;
	public static final int fcdMvsFlagsOffset = 0x13;
	public static final int fcdStatusTypeOffset = 0x14;
	public static final int fcdOtherFlagsOffset = 0x15;
	public static final int fcdTransLogOffset = 0x16;
	public static final int fcdLocktypesOffset = 0x17;
	public static final int fcdFsFlagsOffset = 0x18;
	public static final int fcdConfigFlagsOffset = 0x19;
	public static final int fcdMiscFlagsOffset = 0x1A;
	public static final int fcdConfigFlags2Offset = 0x1B;
	public static final int fcdLockModeOffset = 0x1C;
	public static final int fcdShr2Offset = 0x1D;
	public static final int fcdIdxcacheBuffsOffset = 0x1E;
	public static final int fcdInternalFlags1Offset = 0x1F;
	public static final int fcdInternalFlags2Offset = 0x20;
	/**
	 * No constant names bytes 0x21 to 0x2F. Internal flags 2 occupies only 0x20 and the next named
	 * field starts at 0x30, so no offset here reaches those 15 bytes.
	 */
	public static final int fcdNlsIdOffset = 0x30;
	public static final int fcdFsFileIdOffset = 0x32;
	public static final int fcdRetryOpenCountOffset = 0x34;
	public static final int fcdNameLengthOffset = 0x36;
	public static final int fcdIdxnameLengthOffset = 0x38;
	public static final int fcdRetryCountOffset = 0x3a;
	public static final int fcdKeyIdOffset = 0x3c;
	public static final int fcdLineCountOffset = 0x3e;

	/**
	 * Use-files and give-files are the only one-byte fields after 0x20; every other later field is
	 * 2, 4 or 8 bytes wide.
	 */
	public static final int fcdUseFilesOffset = 0x40;
	public static final int fcdGiveFilesOffset = 0x41;
	public static final int fcdKeyLengthOffset = 0x42;
	/**
	 * The opcode field has no width constant. It lies between key length (0x42, 2 bytes, ending at
	 * 0x44) and RM status at 0x46, so it spans two bytes, although every opcode value above fits
	 * in one.
	 */
	public static final int fcdOpcodeOffset = 0x44;
	public static final int fcdRmStatusOffset = 0x46;
	/**
	 * RM status at 0x46 with width 4 ends at 0x4A, so 0x4A to 0x57 carries no name before current
	 * record length at 0x58.
	 */
	public static final int fcdCurrentRecLenOffset = 0x58;
	public static final int fcdMinRecLengthOffset = 0x5c;
	public static final int fcdMaxRecLengthOffset = 0x60;
	public static final int fcdSessionIdOffset = 0x64;
	/**
	 * Session ID (0x64, width 4) ends at 0x68, leaving 0x68 to 0x7F unnamed. From here every field
	 * is 8 bytes wide and they follow without gaps, from 0x80, 0x88 up to 0xd0.
	 */
	public static final int fcdReladdrOffsetOffset = 0x80;
	public static final int fcdMaxRelKeyOffset = 0x88;
	public static final int fcdRelativeKeyOffset = 0x90;
	public static final int fcdHandleOffset = 0x98;
	public static final int fcdRecordAddressOffset = 0xa0;
	public static final int fcdFilenameAddressOffset = 0xa8;
	public static final int fcdIdxnameAddressOffset = 0xb0;
	public static final int fcdKeyDefAddressOffset = 0xb8;
	public static final int fcdColSeqAddressOffset = 0xc0;
	public static final int fcdFildefAddressOffset = 0xc8;
	public static final int fcdDfsortAddressOffset = 0xd0;

	/**
	 * Widths in bytes, one for each offset above except the opcode. Each must fit the spacing
	 * between offsets, because a width larger than the gap to the next offset would make two
	 * fields overlap.
	 */
	public static final int fcdFileStatusLength = 2;
	public static final int fcdLengthLength = 2;
	public static final int fcdVersionLength = 1;
	public static final int fcdOrganizationLength = 1;
	public static final int fcdAccessModeLength = 1;
	public static final int fcdOpenModeLength = 1;
	public static final int fcdRecordingModeLength = 1;
	public static final int fcdFileFormatLength = 1;
	public static final int fcdDeviceFlagLength = 1;
	public static final int fcdLockActionLength = 1;
	public static final int fcdDataCompressLength = 1;
	public static final int fcdBlockingLength = 1;
	public static final int fcdIdxcacheSizeLength = 1;
	public static final int fcdPercentLength = 1;
	public static final int fcdBlockSizeLength = 1;
	public static final int fcdFlags1Length = 1;
	public static final int fcdFlags2Length = 1;
	public static final int fcdMvsFlagsLength = 1;
	public static final int fcdStatusTypeLength = 1;
	public static final int fcdOtherFlagsLength = 1;
	public static final int fcdTransLogLength = 1;
	public static final int fcdLocktypesLength = 1;
	public static final int fcdFsFlagsLength = 1;
	public static final int fcdConfigFlagsLength = 1;
	public static final int fcdMiscFlagsLength = 1;
	public static final int fcdConfigFlags2Length = 1;
	public static final int fcdLockModeLength = 1;
	public static final int fcdShr2Length = 1;
	public static final int fcdIdxcacheBuffsLength = 1;
	public static final int fcdInternalFlags1Length = 1;
	public static final int fcdInternalFlags2Length = 1;
	public static final int fcdNlsIdLength = 2;
	public static final int fcdFsFileIdLength = 2;
	public static final int fcdRetryOpenCountLength = 2;
	public static final int fcdNameLengthLength = 2;
	public static final int fcdIdxnameLengthLength = 2;
	public static final int fcdRetryCountLength = 2;
	public static final int fcdKeyIdLength = 2;
	public static final int fcdLineCountLength = 2;
	public static final int fcdUseFilesLength = 1;
	public static final int fcdGiveFilesLength = 1;
	public static final int fcdKeyLengthLength = 2;
	public static final int fcdRmStatusLength = 4;
	public static final int fcdCurrentRecLenLength = 4;
	public static final int fcdMinRecLengthLength = 4;
	public static final int fcdMaxRecLengthLength = 4;
	public static final int fcdSessionIdLength = 4;
	public static final int fcdReladdrOffsetLength = 8;
	public static final int fcdMaxRelKeyLength = 8;
	public static final int fcdRelativeKeyLength = 8;
	public static final int fcdHandleLength = 8;
	public static final int fcdRecordAddressLength = 8;
	public static final int fcdFilenameAddressLength = 8;
	public static final int fcdIdxnameAddressLength = 8;
	public static final int fcdKeyDefAddressLength = 8;
	public static final int fcdColSeqAddressLength = 8;
	public static final int fcdFildefAddressLength = 8;
	public static final int fcdDfsortAddressLength = 8;

	/**
	 * The single value given for the one-byte version field at 0x04.
	 */
	public static final int fcdVersionNumberValue = 1;

	/**
	 * Organization codes 0 to 3 for the one-byte field at 0x05.
	 */
	public static final int fcdLineSequentialOrgValue = 0;
	public static final int fcdSequentialOrgValue = 1;
	public static final int fcdIndexedOrgValue = 2;
	public static final int fcdRelativeOrgValue = 3;

	/**
	 * The access-mode constants are masks for the byte at 0x06, not a list of values. Sequential
	 * is 0, so a bitwise AND cannot detect it; it shows only as neither random (4) nor dynamic (8)
	 * being set. Example: byte 0x88 has fcdStatusDefinedBit 128 and fcdDynamicAccessBit 8 set,
	 * while 0x80 alone reads as sequential.
	 */
	public static final int fcdSequentialAccessBit = 0;
	public static final int fcdDupPrimeAccessBit = 1;
	public static final int fcdRandomAccessBit = 4;
	public static final int fcdDynamicAccessBit = 8;
	public static final int fcdStatusDefinedBit = 128;

	public static final int fcdOpenInputValue = 0;
	public static final int fcdOpenOutputValue = 1;
	public static final int fcdOpenIOValue = 2;
	public static final int fcdOpenExtendValue = 3;
	/**
	 * fcdOpenMaxValue equals fcdOpenExtendValue, so the open states form the range 0 to 3. The
	 * closed marker 128 lies outside that range, so a test of value <= 3 separates an open state
	 * from a closed one.
	 */
	public static final int fcdOpenMaxValue = 3;
	public static final int fcdOpenClosedValue = 128;

	public static final int fcdRecmodeFixedValue = 0;
	public static final int fcdRecmodeVariableValue = 1;

	/**
	 * File format codes for the byte at 0x09. The run skips 7 and 0xD, and 0xFF stands apart from
	 * the run 0 to 0x16.
	 */
	public static final int fcdFormatLiiv1Value = 0;
	public static final int fcdFormatCisamValue = 1;
	public static final int fcdFormatLiiv2Value = 2;
	public static final int fcdFormatCobol2Value = 3;
	public static final int fcdFormatIdx4Value = 4;
	public static final int fcdFormatBtrieveAnsiValue = 5;
	public static final int fcdFormatBtrieveNonAnsiValue = 6;
	public static final int fcdFormatBigValue = 8;
	public static final int fcdFormatLeafrecValue = 9;
	public static final int fcdFormatCstValue = 0xA;
	public static final int fcdFormatMvsPrintValue = 0xB;
	public static final int fcdFormatIdx12Value = 0xC;
	public static final int fcdFormatHeapValue = 0xE;
	public static final int fcdFormatEsdsValue = 0xF;
	public static final int fcdFormatEsdsBigValue = 0x10;
	public static final int fcdFormatVisionValue = 0x11;
	public static final int fcdFormatMssqlValue = 0x12;
	public static final int fcdFormatOracleValue = 0x13;
	public static final int fcdFormatDb2Value = 0x14;
	public static final int fcdFormatRmValue = 0x15;
	public static final int fcdFormatOdbcValue = 0x16;
	public static final int fcdFormatQsamvValue = 0xFF;

	/**
	 * Device codes for the one-byte field at 0x0a, running 0 to 0xD without gaps.
	 */
	public static final int fcdDevNormalValue = 0;
	public static final int fcdDevDeviceValue = 1;
	public static final int fcdDevStdinValue = 2;
	public static final int fcdDevStdoutValue = 3;
	public static final int fcdDevStderrValue = 4;
	public static final int fcdDevBadnameValue = 5;
	public static final int fcdDevInputPipeValue = 6;
	public static final int fcdDevOutputPipeValue = 7;
	public static final int fcdDevIOPipeValue = 8;
	public static final int fcdDevLibraryValue = 9;
	public static final int fcdDevDiskFileValue = 0xA;
	public static final int fcdDevNullValue = 0xB;
	public static final int fcdDevDiskRedirValue = 0xC;
	public static final int fcdDevNoMapValue = 0xD;

	/**
	 * Lock-action codes start at 1, so a zero byte at 0x0b matches none of them.
	 */
	public static final int fcdGetlockValue = 1;
	public static final int fcdNolockValue = 2;
	public static final int fcdIgnorelockValue = 3;

	/**
	 * Masks are one-byte values from 1 to 128, and the same value recurs from group to group;
	 * fcdFcdDeclBit and fcdConvertDbspaceBit below are both 1. A mask therefore names a flag only
	 * together with the byte it is applied to. For example, (flags & fcdMainframeCompatBit) != 0
	 * tests bit 7 of whatever byte was read.
	 */
	public static final int fcdMainframeCompatBit = (1 << 7);
	public static final int fcdAnsiLineAdvBit = (1 << 6);
	public static final int fcdReturnKeyOnlyBit = (1 << 5);
	public static final int fcdBypassEsdsBit = (1 << 4);
	public static final int fcdNoXfhnameMappingBit = (1 << 3);
	public static final int fcdDontCallXfhtraceBit = (1 << 2);
	public static final int fcdCallXfhtraceBit = (1 << 1);
	public static final int fcdFcdDeclBit = (1 << 0);
	public static final int fcdConvertDbspaceBit = (1 << 0);
	public static final int fcdFileIsSyspunchBit = (1 << 4);
	public static final int fcdFileIsInddBit = (1 << 3);
	public static final int fcdFileIsOutddBit = (1 << 2);
	public static final int fcdAmode31BitBit = (1 << 1);
	public static final int fcdAmode24BitBit = (1 << 0);
	public static final int fcdAns85StatusBit = (1 << 7);
	public static final int fcdNoSpaceFillBit = (1 << 6);
	public static final int fcdNoStripSpacesBit = (1 << 5);
	public static final int fcdNoExpandTabsBit = (1 << 4);
	public static final int fcdRecTermBitBit = (1 << 3);
	public static final int fcdInsertTabsBit = (1 << 2);
	public static final int fcdInsertNullsBit = (1 << 1);
	public static final int fcdCrDelimiterBit = (1 << 0);
	public static final int fcdOptionalFileBit = (1 << 7);
	public static final int fcdNodetectlockInputBit = (1 << 6);
	public static final int fcdNotOptionalBit = (1 << 5);
	public static final int fcdExternalNameBit = (1 << 4);
	public static final int fcdGetInfoBit = (1 << 3);
	public static final int fcdNodetectlockBit = (1 << 2);
	public static final int fcdMultipleReelBit = (1 << 1);
	public static final int fcdLineAdvancingBit = (1 << 0);
	public static final int fcdOpenInputSharedBit = (1 << 7);
	public static final int fcdAllowInputLocksBit = (1 << 6);
	public static final int fcdNoReadSemaBit = (1 << 5);
	public static final int fcdExpandPositioningBitBit = (1 << 4);
	public static final int fcdNoSeqCheckBit = (1 << 3);
	public static final int fcdDatTermBitBit = (1 << 2);
	public static final int fcdSlowReadBit = (1 << 1);
	public static final int fcdSuppressAdvBit = (1 << 0);
	public static final int fcdInterlangLockingBit = (1 << 7);
	public static final int fcdAllowReadersBit = (1 << 6);
	public static final int fcdSeparateLockFileBit = (1 << 5);
	public static final int fcdSingleOpenBit = (1 << 4);
	public static final int fcdNfsFileLockBit = (1 << 3);
	public static final int fcdNfsFileLockHpBit = (1 << 2);
	/**
	 * Between the 1 << 7 masks on either side, only bits 7, 2 and 1 are named, so five bits of the
	 * byte these test have no constant.
	 */
	public static final int fcdTransactionProcessingBitBit = (1 << 7);
	public static final int fcdRecoveryRunBBit = (1 << 2);
	public static final int fcdFsServerBitBit = (1 << 1);
	public static final int fcdWritethruBitBit = (1 << 7);
	public static final int fcdRelativeBitBit = (1 << 6);
	public static final int fcdSetCrpBitBit = (1 << 5);
	public static final int fcdBigfileBitBit = (1 << 4);
	public static final int fcdCallCobfstatconvBit = (1 << 1);
	public static final int fcdIgnorelockBitBit = (1 << 0);
	public static final int fcdMainframeHostfdBit = (1 << 7);
	public static final int fcdSetIdxdatbufBit = (1 << 6);
	public static final int fcdLoadOntoHeapBit = (1 << 5);
	public static final int fcdUsageUnknownBit = (1 << 4);
	public static final int fcdRecmodeSBit = (1 << 3);
	public static final int fcdRecmodeUBit = (1 << 2);
	public static final int fcdExternalFcdBit = (1 << 1);
	public static final int fcdClosedWithLockBit = (1 << 0);
	public static final int fcdFileIsEbcdicBit = (1 << 7);
	public static final int fcdFileHasWriteAfterBit = (1 << 6);
	public static final int fcdFileHasWriteBeforeBit = (1 << 5);
	public static final int fcdFileHasAdvSpecifiedBit = (1 << 4);
	public static final int fcdNoMinLenCheckBit = (1 << 3);
	public static final int fcdNoKeyCheckBit = (1 << 2);
	public static final int fcdConvertToAsciiBit = (1 << 1);
	public static final int fcdRmBehaviourBit = (1 << 0);
	public static final int fcdMultilockBitBit = (1 << 7);
	public static final int fcdWritelockBitBit = (1 << 6);
	public static final int fcdRetryOpenBitBit = (1 << 5);
	public static final int fcdSkipLockBitBit = (1 << 4);
	public static final int fcdRetryLockBitBit = (1 << 3);
	public static final int fcdManualLockBitBit = (1 << 2);
	public static final int fcdAutoLockBitBit = (1 << 1);
	public static final int fcdExclusiveBitBit = (1 << 0);
	/**
	 * Only bits 3 to 0 are named in this last run, and fcdStartUnlockBit has the same value, 1, as
	 * fcdExclusiveBitBit just above.
	 */
	public static final int fcdFileMaxBitBit = (1 << 3);
	public static final int fcdFilePointerBitBit = (1 << 2);
	public static final int fcdRetryTimeBitBit = (1 << 1);
	public static final int fcdStartUnlockBit = (1 << 0);


}
