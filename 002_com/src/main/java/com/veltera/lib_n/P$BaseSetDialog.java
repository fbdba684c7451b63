package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * This class holds the print-dialog record shared by its subclasses, plus the code constants
 * written into or read from it. Several constants share a value on purpose, such as
 * DM_PaperSourceIsUpper and DM_PaperSourceIsOnlyOne, both 1. A value therefore cannot always be
 * mapped back to a single name.
 */
public abstract class P$BaseSetDialog extends P$Base {
	/* The paper size is letter 8.5 x 11 inches. */
	protected final static int DM_PaperSizeIsLetter = 1;

										  /* The paper size is letter small 8.5 x 11 inches. */
	protected final static int DM_PaperSizeIsLetterSmall = 2;

	/* The paper size is tabloid 11 X 17 inches. */
	protected final static int DM_PaperSizeIsTabloid = 3;

	/* The paper size is ledger 17 x 11 inches. */
	protected final static int DM_PaperSizeIsLedger = 4;

	/* The paper size is legal 8.5 x 14 inches. */
	protected final static int DM_PaperSizeIsLegal = 5;

	/* The paper size is statement 5.5 x 8.5 inches. */
	protected final static int DM_PaperSizeIsStatement = 6;

	/* The paper size is executive 7.5 x 10.5 inches. */
	protected final static int DM_PaperSizeIsExecutive = 7;

	/* The paper size is A3 (297 x 420 millimeters). */
	protected final static int DM_PaperSizeIsA3 = 8;

	/* The paper size is A4 (210 x 297 millimeters). */
	protected final static int DM_PaperSizeIsA4 = 9;

	/* The paper size is A4 small (210 x 297 millimeters). */
	protected final static int DM_PaperSizeIsA4Small = 10;

	/* The paper size is A5 (148 x 210 millimeters). */
	protected final static int DM_PaperSizeIsA5 = 11;

	/* The paper size is B4 (250 x 354 millimeters). */
	protected final static int DM_PaperSizeIsB4 = 12;

	/* The paper size is B5 (182 x 257 millimeter paper). */
	protected final static int DM_PaperSizeIsB5 = 13;

	/* The paper size is folio 8.5 x 13 inches. */
	protected final static int DM_PaperSizeIsFolio = 14;

	/* The paper size is quarto 215 x 275 millimeters. */
	protected final static int DM_PaperSizeIsQuarto = 15;

	/* The paper size is 10 X 14 inches. */
	protected final static int DM_PaperSizeIs10x14 = 16;

	/* The paper size is 11 X 17 inches. */
	protected final static int DM_PaperSizeIs11x17 = 17;

	/* The paper size is note 8.5 x 11 inches. */
	protected final static int DM_PaperSizeIsNote = 18;

	/* The paper size is envelope number 9 3.875 x 8.875 inches. */
	protected final static int DM_PaperSizeIsEnv9 = 19;

	/* The paper size is envelope number 10 4.125 x 9.5 inches. */
	protected final static int DM_PaperSizeIsEnv10 = 20;

	/* The paper size is envelope number 11 4.5 x 10.375 inches. */
	protected final static int DM_PaperSizeIsEnv11 = 21;

	/* The paper size is envelope number 12 4.75 x 11 inches. */
	protected final static int DM_PaperSizeIsEnv12 = 22;

	/* The paper size is envelope number 14 5 x 11.5 inches. */
	protected final static int DM_PaperSizeIsEnv14 = 23;

	/* The paper size is C size sheet. */
	protected final static int DM_PaperSizeIsCSheet = 24;

	/* The paper size is D size sheet. */
	protected final static int DM_PaperSizeIsDSheet = 25;

	/* The paper size is E size sheet. */
	protected final static int DM_PaperSizeIsESheet = 26;

	/* The paper size is envelope DL 110 x 220 millimeters. */
	protected final static int DM_PaperSizeIsEnvDl = 27;

	/* The paper size is envelope C5 162 x 229 millimeters. */
	protected final static int DM_PaperSizeIsEnvC5 = 28;

	/* The paper size is envelope C3 324 x 458 millimeters. */
	protected final static int DM_PaperSizeIsEnvC3 = 29;

	/* The paper size is envelope C4 229 x 324 millimeters. */
	protected final static int DM_PaperSizeIsEnvC4 = 30;

	/* The paper size is envelope C6 114 x 162 millimeters. */
	protected final static int DM_PaperSizeIsEnvC6 = 31;

	/* The paper size is envelope C65 114 x 229 millimeters. */
	protected final static int DM_PaperSizeIsEnvC65 = 32;

	/* The paper size is envelope B4 250 x 354 millimeters. */
	protected final static int DM_PaperSizeIsEnvB4 = 33;

	/* The paper size is envelope B5 176 x 250 millimeters. */
	protected final static int DM_PaperSizeIsEnvB5 = 34;

	/* The paper size is envelope B6 176 x 125 millimeters. */
	protected final static int DM_PaperSizeIsEnvB6 = 35;

	/* The paper size is envelope 110 x 230 millimeters. */
	protected final static int DM_PaperSizeIsEnvItaly = 36;

	/* The paper size is envelope Monarch 3.875 x 7.5 inches. */
	protected final static int DM_PaperSizeIsEnvMonarch = 37;

	/* The paper size is 6 3/4 envelope 3.625 x 6.5 inches. */
	protected final static int DM_PaperSizeIsEnvPersonal = 38;

	/* The paper size is US std fanfold 14 7/8 x 11 inches. */
	protected final static int DM_PaperSizeIsFanFoldUS = 39;

	/* The paper size is German std fanfold 8 1/2 x 12 inches. */
	protected final static int DM_PaperSizeIsFanFoldStdGerman = 40;

	/* The paper size is German legal fanfold 8 1/2 x 13 inches. */
	protected final static int DM_PaperSizeIsFanFoldLglGerman = 41;

	/* The paper source is an upper bin. */
	protected final static int DM_PaperSourceIsUpper = 1;

	/* The only bin. */
	protected final static int DM_PaperSourceIsOnlyOne = 1;

	/* The paper source is a lower bin. */
	protected final static int DM_PaperSourceIsLower = 2;

	/* The paper source is the middle bin. */
	protected final static int DM_PaperSourceIsMiddle = 3;

	/* The paper source is a manual paper feed. */
	protected final static int DM_PaperSourceIsManual = 4;

	/* The paper source is an envelope feeder. */
	protected final static int DM_PaperSourceIsEnvelope = 5;

	/* The paper source is a manual envelope feed. */
	protected final static int DM_PaperSourceIsEnvManual = 6;

	/* The paper source is an automatic paper feed. */
	protected final static int DM_PaperSourceIsAuto = 7;

	/* The paper source is a tractor feeder. */
	protected final static int DM_PaperSourceIsTractor = 8;

	/* The paper source is the smallformat bin. */
	protected final static int DM_PaperSourceIsSmallFmt = 9;

	/* The paper source is the large format bin. */
	protected final static int DM_PaperSourceIsLargeFmt = 10;

	/* The paper source is the large capacity bin. */
	protected final static int DM_PaperSourceIsLargeCapacity = 11;

	/* The paper source is the paper cassette. */
	protected final static int DM_PaperSourceIsCassette = 14;

	/* The paper source is a form source. */
	protected final static int DM_PaperSourceIsFormSource = 15;

	/* The resolution is draft. */
	protected final static int DM_ResolutionIsDraft = -1;

	/* The resolution is low. */
	protected final static int DM_ResolutionIsLow = -2;

	/* The resolution is medium. */
	protected final static int DM_ResolutionIsMedium = -3;

	/* The resolution is high. */
	protected final static int DM_ResolutionIsHigh = -4;

	/* The printer lays out the page portrait style. */
	protected final static int DM_OrientationIsPortrait = 1;

	/* The printer lays out the page landscape style. */
	protected final static int DM_OrientationIsLandscape = 2;

	/* The print engine is a monochrome model. */
	protected final static int DM_ColorIsMonochrome = 1;

	/* The print engine is a color model. */
	protected final static int DM_ColorIsColor = 2;

	/* Collate off. */
	protected final static int DM_CollateIsFalse = 0;

	/* Collate on. */
	protected final static int DM_CollateIsTrue = 1;

	/* Field for orientation value. */
	protected final static int DM_OrientationFieldValue = 0;

	/* Field for paper size. */
	protected final static int DM_PaperSizeFieldValue = 1;

	/* Field for paper length. */
	protected final static int DM_PaperLengthFieldValue = 2;

	/* Field for paper width. */
	protected final static int DM_PaperWidthFieldValue = 3;

	/* Field for scale value. */
	protected final static int DM_ScaleFieldValue = 4;

	/* Field for copies value. */
	protected final static int DM_CopiesFieldValue = 5;

	/* Field for paper source value. */
	protected final static int DM_PaperSourceFieldValue = 6;

	/* Field for print quality value. */
	protected final static int DM_PrintQualityFieldValue = 7;

	/* Field for color value. */
	protected final static int DM_ColorFieldValue = 8;

	/* Field for duplex value. */
	protected final static int DM_DuplexFieldValue = 9;

	/* Field for y-resolution value. */
	protected final static int DM_YResolutionFieldValue = 10;

	/* Field for TrueType option value. */
	protected final static int DM_TrueTypeOptionFieldValue = 11;

	/* Field for collate value. */
	protected final static int DM_CollateFieldValue = 12;

	/* Field for ICM method value. */
	protected final static int DM_ICMMethodFieldValue = 13;

	/* Field for ICM intent value. */
	protected final static int DM_ICMIntentFieldValue = 14;

	/* Field for media type value. */
	protected final static int DM_MediaTypeFieldValue = 15;

	/* Field for dither type value. */
	protected final static int DM_DitherTypeFieldValue = 16;

	/* used fields in PRINTDIALOG structure */
	protected PicX PRINTDIALOG;

	/**
	 * This is a one-byte alphanumeric field at offset 0 of PRINTDIALOG.
	 */
	protected PicX PD_RETURNVALUE;

	/**
	 * This two-byte binary field sits at offsets 1 and 2, just before the flag block.
	 */
	protected NumericVar PD_EXTENDEDERRORVALUE;

	/**
	 * This group field spans the 13 single-byte PD flag fields that follow.
	 */
	protected PicX PD_FLAGS;

	protected PicX PD_ALLPAGESFLAGVALUE;

	protected PicX PD_SELECTIONFLAGVALUE;

	protected PicX PD_PAGENUMBERSFLAGVALUE;

	protected PicX PD_NOSELECTIONFLAGVALUE;

	protected PicX PD_NOPAGENUMBERSFLAGVALUE;

	protected PicX PD_COLLATEFLAGVALUE;

	protected PicX PD_PRINTSETUPFLAGVALUE;

	protected PicX PD_PRINTTOFILEFLAGVALUE;

	protected PicX PD_NOWARNINGFLAGVALUE;

	protected PicX PD_USEDEVMODECOPIESFLAGVALUE;

	protected PicX PD_DISABLEPRINTTOFILEFLAGVALUE;

	protected PicX PD_HIDEPRINTTOFILEFLAGVALUE;

	protected PicX PD_NONETWORKBUTTONFLAGVALUE;

	protected NumericVar PD_FROMPAGE;

	protected NumericVar PD_TOPAGE;

	protected NumericVar PD_MINPAGE;

	protected NumericVar PD_MAXPAGE;

	protected NumericVar PD_COPIES;

	/**
	 * This field's length depends on the version passed to initializeGroup, 80 or 31 bytes.
	 * Everything declared after it moves with that length.
	 */
	protected PicX DM_DEVICENAME;

	/**
	 * This group covers the 17 one-byte flags indexed by the DM_*FieldValue constants.
	 */
	protected PicX DM_FIELDS;

	protected PicX DM_ORIENTATIONFIELDVALUE;

	protected PicX DM_PAPERSIZEFIELDVALUE;

	protected PicX DM_PAPERLENGTHFIELDVALUE;

	protected PicX DM_PAPERWIDTHFIELDVALUE;

	protected PicX DM_SCALEFIELDVALUE;

	protected PicX DM_COPIESFIELDVALUE;

	protected PicX DM_PAPERSOURCEFIELDVALUE;

	protected PicX DM_PRINTQUALITYFIELDVALUE;

	protected PicX DM_COLORFIELDVALUE;

	protected PicX DM_DUPLEXFIELDVALUE;

	protected PicX DM_YRESOLUTIONFIELDVALUE;

	protected PicX DM_TRUETYPEOPTIONFIELDVALUE;

	protected PicX DM_COLLATEFIELDVALUE;

	protected PicX DM_ICMMETHODFIELDVALUE;

	protected PicX DM_ICMINTENTFIELDVALUE;

	protected PicX DM_MEDIATYPEFIELDVALUE;

	protected PicX DM_DITHERTYPEFIELDVALUE;

	protected NumericVar DM_ORIENTATIONVALUE;

	protected NumericVar DM_PAPERSIZEVALUE;

	protected NumericVar DM_PAPERLENGTH;

	protected NumericVar DM_PAPERWIDTH;

	protected NumericVar DM_SCALE;

	protected NumericVar DM_COPIES;

	protected NumericVar DM_PAPERSOURCEVALUE;

	/**
	 * The resolution values stored here are the negative DM_ResolutionIs* codes.
	 */
	protected NumericVar DM_RESOLUTIONVALUE;

	protected NumericVar DM_COLORVALUE;

	protected NumericVar DM_DUPLEXVALUE;

	protected NumericVar DM_YRESOLUTION;

	protected NumericVar DM_TRUETYPEVALUE;

	protected NumericVar DM_COLLATEVALUE;

	protected NumericVar DM_ICMMETHODVALUE;

	protected NumericVar DM_ICMINTENTVALUE;

	protected NumericVar DM_MEDIATYPEVALUE;

	protected NumericVar DM_DITHERTYPEVALUE;

	/**
	 * This method builds every field as a view onto PRINTDIALOG, which alone is created with no
	 * parent memory. The parent must therefore be created first, and sub-fields must come after
	 * their group (PD_FLAGS, DM_FIELDS). The version picks the layout: 165 or higher selects the
	 * long device name. Fields are reassigned on each call, so calling it again rebuilds them
	 * against a new PRINTDIALOG.
	 */
	protected void initializeGroup(int version) {
		/* used fields in PRINTDIALOG structure */
		this.PRINTDIALOG = Factory.getVarAlphanum((Memory)null, 0, version >= 165 ? 165 : 116, false, null, null, null, "PRINTDIALOG", false, false);
		this.PD_RETURNVALUE = Factory.getVarAlphanum(this.PRINTDIALOG, 0, 1, false, null, null, null, "PD-RETURNVALUE", false, false);
		this.PD_EXTENDEDERRORVALUE = Factory.getVarBinary(this.PRINTDIALOG, 1, 2, false, null, null, null, "PD-EXTENDEDERRORVALUE", false, 5, 0, false, false, false, true);
		// Offsets of sub-fields use the same numbering as PRINTDIALOG, not offsets relative to
		// their parent. PD_FLAGS starts at 3 and runs 13 bytes, so its flag bytes are 3 through 15
		// and PD_FROMPAGE follows at 16.
		this.PD_FLAGS = Factory.getVarAlphanum(this.PRINTDIALOG, 3, 13, false, null, null, null, "PD-FLAGS", false, false);
		// Each PD flag is one byte, in the order of the PD_*FLAGVALUE fields. Inserting or
		// removing one moves every later flag and the page numbers after them.
		this.PD_ALLPAGESFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 3, 1, false, null, null, null, "PD-ALLPAGESFLAGVALUE", false, false);
		this.PD_SELECTIONFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 4, 1, false, null, null, null, "PD-SELECTIONFLAGVALUE", false, false);
		this.PD_PAGENUMBERSFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 5, 1, false, null, null, null, "PD-PAGENUMBERSFLAGVALUE", false, false);
		this.PD_NOSELECTIONFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 6, 1, false, null, null, null, "PD-NOSELECTIONFLAGVALUE", false, false);
		this.PD_NOPAGENUMBERSFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 7, 1, false, null, null, null, "PD-NOPAGENUMBERSFLAGVALUE", false, false);
		this.PD_COLLATEFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 8, 1, false, null, null, null, "PD-COLLATEFLAGVALUE", false, false);
		this.PD_PRINTSETUPFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 9, 1, false, null, null, null, "PD-PRINTSETUPFLAGVALUE", false, false);
		this.PD_PRINTTOFILEFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 10, 1, false, null, null, null, "PD-PRINTTOFILEFLAGVALUE", false, false);
		this.PD_NOWARNINGFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 11, 1, false, null, null, null, "PD-NOWARNINGFLAGVALUE", false, false);
		this.PD_USEDEVMODECOPIESFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 12, 1, false, null, null, null, "PD-USEDEVMODECOPIESFLAGVALUE", false, false);
		this.PD_DISABLEPRINTTOFILEFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 13, 1, false, null, null, null, "PD-DISABLEPRINTTOFILEFLAGVALUE", false, false);
		this.PD_HIDEPRINTTOFILEFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 14, 1, false, null, null, null, "PD-HIDEPRINTTOFILEFLAGVALUE", false, false);
		this.PD_NONETWORKBUTTONFLAGVALUE = Factory.getVarAlphanum(this.PD_FLAGS, 15, 1, false, null, null, null, "PD-NONETWORKBUTTONFLAGVALUE", false, false);
		// The five page and copy counters are two-byte binary fields packed back to back from 16
		// to 25. The device name then starts at 26 in both layouts.
		this.PD_FROMPAGE = Factory.getVarBinary(this.PRINTDIALOG, 16, 2, false, null, null, null, "PD-FROMPAGE", false, 5, 0, false, false, false, true);
		this.PD_TOPAGE = Factory.getVarBinary(this.PRINTDIALOG, 18, 2, false, null, null, null, "PD-TOPAGE", false, 5, 0, false, false, false, true);
		this.PD_MINPAGE = Factory.getVarBinary(this.PRINTDIALOG, 20, 2, false, null, null, null, "PD-MINPAGE", false, 5, 0, false, false, false, true);
		this.PD_MAXPAGE = Factory.getVarBinary(this.PRINTDIALOG, 22, 2, false, null, null, null, "PD-MAXPAGE", false, 5, 0, false, false, false, true);
		this.PD_COPIES = Factory.getVarBinary(this.PRINTDIALOG, 24, 2, false, null, null, null, "PD-COPIES", false, 5, 0, false, false, false, true);
		// The layout forks on version: from 165 on, DM_DEVICENAME takes 80 bytes instead of 31, so
		// every DM field after it sits 49 bytes further on (DM_FIELDS at 106 rather than 57,
		// DM_ORIENTATIONVALUE at 123 rather than 74). Any new field must be added to both branches
		// with offsets shifted by that same 49.
		if (version >= 165) {
			this.DM_DEVICENAME = Factory.getVarAlphanum(this.PRINTDIALOG, 26, 80, false, null, null, null, "DM-DEVICENAME", false, false);
			// DM_FIELDS holds 17 one-byte flags, one per DM_*FieldValue index constant. Index 0,
			// orientation, is its first byte (106 here, 57 in the older layout) and index 16,
			// dither type, is its last (122 or 73). The constants and these offsets must stay in
			// the same order.
			this.DM_FIELDS = Factory.getVarAlphanum(this.PRINTDIALOG, 106, 17, false, null, null, null, "DM-FIELDS", false, false);
			this.DM_ORIENTATIONFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 106, 1, false, null, null, null, "DM-ORIENTATIONFIELDVALUE", false, false);
			this.DM_PAPERSIZEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 107, 1, false, null, null, null, "DM-PAPERSIZEFIELDVALUE", false, false);
			this.DM_PAPERLENGTHFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 108, 1, false, null, null, null, "DM-PAPERLENGTHFIELDVALUE", false, false);
			this.DM_PAPERWIDTHFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 109, 1, false, null, null, null, "DM-PAPERWIDTHFIELDVALUE", false, false);
			this.DM_SCALEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 110, 1, false, null, null, null, "DM-SCALEFIELDVALUE", false, false);
			this.DM_COPIESFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 111, 1, false, null, null, null, "DM-COPIESFIELDVALUE", false, false);
			this.DM_PAPERSOURCEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 112, 1, false, null, null, null, "DM-PAPERSOURCEFIELDVALUE", false, false);
			this.DM_PRINTQUALITYFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 113, 1, false, null, null, null, "DM-PRINTQUALITYFIELDVALUE", false, false);
			this.DM_COLORFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 114, 1, false, null, null, null, "DM-COLORFIELDVALUE", false, false);
			this.DM_DUPLEXFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 115, 1, false, null, null, null, "DM-DUPLEXFIELDVALUE", false, false);
			this.DM_YRESOLUTIONFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 116, 1, false, null, null, null, "DM-YRESOLUTIONFIELDVALUE", false, false);
			this.DM_TRUETYPEOPTIONFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 117, 1, false, null, null, null, "DM-TRUETYPEOPTIONFIELDVALUE", false, false);
			this.DM_COLLATEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 118, 1, false, null, null, null, "DM-COLLATEFIELDVALUE", false, false);
			this.DM_ICMMETHODFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 119, 1, false, null, null, null, "DM-ICMMETHODFIELDVALUE", false, false);
			this.DM_ICMINTENTFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 120, 1, false, null, null, null, "DM-ICMINTENTFIELDVALUE", false, false);
			this.DM_MEDIATYPEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 121, 1, false, null, null, null, "DM-MEDIATYPEFIELDVALUE", false, false);
			this.DM_DITHERTYPEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 122, 1, false, null, null, null, "DM-DITHERTYPEFIELDVALUE", false, false);
			// The values follow the flag block directly: 106 + 17 = 123 here. All are two bytes
			// until the ICM method, which starts the run of four-byte values.
			this.DM_ORIENTATIONVALUE = Factory.getVarBinary(this.PRINTDIALOG, 123, 2, false, null, null, null, "DM-ORIENTATIONVALUE", false, 1, 0, false, false, false, true);
			this.DM_PAPERSIZEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 125, 2, false, null, null, null, "DM-PAPERSIZEVALUE", false, 2, 0, false, false, false, true);
			this.DM_PAPERLENGTH = Factory.getVarBinary(this.PRINTDIALOG, 127, 2, false, null, null, null, "DM-PAPERLENGTH", false, 5, 0, false, false, false, true);
			this.DM_PAPERWIDTH = Factory.getVarBinary(this.PRINTDIALOG, 129, 2, false, null, null, null, "DM-PAPERWIDTH", false, 5, 0, false, false, false, true);
			this.DM_SCALE = Factory.getVarBinary(this.PRINTDIALOG, 131, 2, false, null, null, null, "DM-SCALE", false, 5, 0, false, false, false, true);
			this.DM_COPIES = Factory.getVarBinary(this.PRINTDIALOG, 133, 2, false, null, null, null, "DM-COPIES", false, 5, 0, false, false, false, true);
			this.DM_PAPERSOURCEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 135, 2, false, null, null, null, "DM-PAPERSOURCEVALUE", false, 2, 0, false, false, false, true);
			// This is the only value created through getVarShort rather than getVarBinary. The
			// resolution constants it is compared with run from -1 (draft) to -4 (high), so it
			// must hold negative numbers.
			this.DM_RESOLUTIONVALUE = Factory.getVarShort(this.PRINTDIALOG, 137, 2, false, null, null, null, "DM-RESOLUTIONVALUE", false, 1, 0, true, false, false);
			this.DM_COLORVALUE = Factory.getVarBinary(this.PRINTDIALOG, 139, 2, false, null, null, null, "DM-COLORVALUE", false, 1, 0, false, false, false, true);
			this.DM_DUPLEXVALUE = Factory.getVarBinary(this.PRINTDIALOG, 141, 2, false, null, null, null, "DM-DUPLEXVALUE", false, 1, 0, false, false, false, true);
			this.DM_YRESOLUTION = Factory.getVarBinary(this.PRINTDIALOG, 143, 2, false, null, null, null, "DM-YRESOLUTION", false, 5, 0, false, false, false, true);
			this.DM_TRUETYPEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 145, 2, false, null, null, null, "DM-TRUETYPEVALUE", false, 1, 0, false, false, false, true);
			this.DM_COLLATEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 147, 2, false, null, null, null, "DM-COLLATEVALUE", false, 1, 0, false, false, false, true);
			// From here the four values take four bytes each, at 149, 153, 157 and 161, so the
			// last one ends at byte 164.
			this.DM_ICMMETHODVALUE = Factory.getVarBinary(this.PRINTDIALOG, 149, 4, false, null, null, null, "DM-ICMMETHODVALUE", false, 1, 0, false, false, false, true);
			this.DM_ICMINTENTVALUE = Factory.getVarBinary(this.PRINTDIALOG, 153, 4, false, null, null, null, "DM-ICMINTENTVALUE", false, 1, 0, false, false, false, true);
			this.DM_MEDIATYPEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 157, 4, false, null, null, null, "DM-MEDIATYPEVALUE", false, 1, 0, false, false, false, true);
			this.DM_DITHERTYPEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 161, 4, false, null, null, null, "DM-DITHERTYPEVALUE", false, 2, 0, false, false, false, true);
		} else {
			// This is the layout before version 165, with a 31-byte device name from 26 to 56.
			// DM_FIELDS starts right after it at 57.
			this.DM_DEVICENAME = Factory.getVarAlphanum(this.PRINTDIALOG, 26, 31, false, null, null, null, "DM-DEVICENAME", false, false);
			this.DM_FIELDS = Factory.getVarAlphanum(this.PRINTDIALOG, 57, 17, false, null, null, null, "DM-FIELDS", false, false);
			// These are the same 17 flag bytes as in the newer layout, here at 57 through 73. They
			// keep the DM_*FieldValue index order.
			this.DM_ORIENTATIONFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 57, 1, false, null, null, null, "DM-ORIENTATIONFIELDVALUE", false, false);
			this.DM_PAPERSIZEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 58, 1, false, null, null, null, "DM-PAPERSIZEFIELDVALUE", false, false);
			this.DM_PAPERLENGTHFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 59, 1, false, null, null, null, "DM-PAPERLENGTHFIELDVALUE", false, false);
			this.DM_PAPERWIDTHFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 60, 1, false, null, null, null, "DM-PAPERWIDTHFIELDVALUE", false, false);
			this.DM_SCALEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 61, 1, false, null, null, null, "DM-SCALEFIELDVALUE", false, false);
			this.DM_COPIESFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 62, 1, false, null, null, null, "DM-COPIESFIELDVALUE", false, false);
			this.DM_PAPERSOURCEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 63, 1, false, null, null, null, "DM-PAPERSOURCEFIELDVALUE", false, false);
			this.DM_PRINTQUALITYFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 64, 1, false, null, null, null, "DM-PRINTQUALITYFIELDVALUE", false, false);
			this.DM_COLORFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 65, 1, false, null, null, null, "DM-COLORFIELDVALUE", false, false);
			this.DM_DUPLEXFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 66, 1, false, null, null, null, "DM-DUPLEXFIELDVALUE", false, false);
			this.DM_YRESOLUTIONFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 67, 1, false, null, null, null, "DM-YRESOLUTIONFIELDVALUE", false, false);
			this.DM_TRUETYPEOPTIONFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 68, 1, false, null, null, null, "DM-TRUETYPEOPTIONFIELDVALUE", false, false);
			this.DM_COLLATEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 69, 1, false, null, null, null, "DM-COLLATEFIELDVALUE", false, false);
			this.DM_ICMMETHODFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 70, 1, false, null, null, null, "DM-ICMMETHODFIELDVALUE", false, false);
			this.DM_ICMINTENTFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 71, 1, false, null, null, null, "DM-ICMINTENTFIELDVALUE", false, false);
			this.DM_MEDIATYPEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 72, 1, false, null, null, null, "DM-MEDIATYPEFIELDVALUE", false, false);
			this.DM_DITHERTYPEFIELDVALUE = Factory.getVarAlphanum(this.DM_FIELDS, 73, 1, false, null, null, null, "DM-DITHERTYPEFIELDVALUE", false, false);
			// The values start at 57 + 17 = 74, in the same order and sizes as in the newer
			// layout.
			this.DM_ORIENTATIONVALUE = Factory.getVarBinary(this.PRINTDIALOG, 74, 2, false, null, null, null, "DM-ORIENTATIONVALUE", false, 1, 0, false, false, false, true);
			this.DM_PAPERSIZEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 76, 2, false, null, null, null, "DM-PAPERSIZEVALUE", false, 2, 0, false, false, false, true);
			this.DM_PAPERLENGTH = Factory.getVarBinary(this.PRINTDIALOG, 78, 2, false, null, null, null, "DM-PAPERLENGTH", false, 5, 0, false, false, false, true);
			this.DM_PAPERWIDTH = Factory.getVarBinary(this.PRINTDIALOG, 80, 2, false, null, null, null, "DM-PAPERWIDTH", false, 5, 0, false, false, false, true);
			this.DM_SCALE = Factory.getVarBinary(this.PRINTDIALOG, 82, 2, false, null, null, null, "DM-SCALE", false, 5, 0, false, false, false, true);
			this.DM_COPIES = Factory.getVarBinary(this.PRINTDIALOG, 84, 2, false, null, null, null, "DM-COPIES", false, 5, 0, false, false, false, true);
			this.DM_PAPERSOURCEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 86, 2, false, null, null, null, "DM-PAPERSOURCEVALUE", false, 2, 0, false, false, false, true);
			this.DM_RESOLUTIONVALUE = Factory.getVarShort(this.PRINTDIALOG, 88, 2, false, null, null, null, "DM-RESOLUTIONVALUE", false, 1, 0, true, false, false);
			this.DM_COLORVALUE = Factory.getVarBinary(this.PRINTDIALOG, 90, 2, false, null, null, null, "DM-COLORVALUE", false, 1, 0, false, false, false, true);
			this.DM_DUPLEXVALUE = Factory.getVarBinary(this.PRINTDIALOG, 92, 2, false, null, null, null, "DM-DUPLEXVALUE", false, 1, 0, false, false, false, true);
			this.DM_YRESOLUTION = Factory.getVarBinary(this.PRINTDIALOG, 94, 2, false, null, null, null, "DM-YRESOLUTION", false, 5, 0, false, false, false, true);
			this.DM_TRUETYPEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 96, 2, false, null, null, null, "DM-TRUETYPEVALUE", false, 1, 0, false, false, false, true);
			this.DM_COLLATEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 98, 2, false, null, null, null, "DM-COLLATEVALUE", false, 1, 0, false, false, false, true);
			// The four-byte values sit at 100, 104, 108 and 112. The last ends at byte 115, the
			// final byte of the 116-byte PRINTDIALOG record.
			this.DM_ICMMETHODVALUE = Factory.getVarBinary(this.PRINTDIALOG, 100, 4, false, null, null, null, "DM-ICMMETHODVALUE", false, 1, 0, false, false, false, true);
			this.DM_ICMINTENTVALUE = Factory.getVarBinary(this.PRINTDIALOG, 104, 4, false, null, null, null, "DM-ICMINTENTVALUE", false, 1, 0, false, false, false, true);
			this.DM_MEDIATYPEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 108, 4, false, null, null, null, "DM-MEDIATYPEVALUE", false, 1, 0, false, false, false, true);
			this.DM_DITHERTYPEVALUE = Factory.getVarBinary(this.PRINTDIALOG, 112, 4, false, null, null, null, "DM-DITHERTYPEVALUE", false, 2, 0, false, false, false, true);
		}
	}

	/**
	 * This class has nothing to release.
	 */
	@Override public void finalize() {
	}

	/**
	 * The paragraph and section numbers are ignored here. This class has no paragraphs of its own
	 * to run.
	 */
	@Override public void perform(int from, int through) {
	}
}
