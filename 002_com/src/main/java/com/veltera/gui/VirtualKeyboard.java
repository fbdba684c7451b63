package com.veltera.gui;

import java.text.DecimalFormat;

/**
 * Keyboard event codes.<br>
 * An event combines a 16-bit command or character (C_MASK), an editing code (E_MASK),
 * an event type (T_MASK) and a user input code (I_MASK).
 */
public abstract class VirtualKeyboard {

	/**
	 * Prefix characters for SHIFT, CTRL and ALT; callers compare single chars against them, so
	 * each must stay distinct.
	 */
	public static final char SHIFT_CHAR = '^';
	public static final char CTRL_CHAR = '*';
	public static final char ALT_CHAR = '@';

	//edit events ------------------------------------------------------------
	public static final int C_MASK=						0x0000ffff;

	public static final int E_NULL=						0x00000000;
	
	public static final int E_FIRS=						0x00010000; // Go to first position in field
	public static final int E_LAST=						0x00020000;	// Go to number end
	public static final int E_NEXT=						0x00030000;	// Go to next position in field
	public static final int E_PREV=						0x00040000;	// Go to previous position in field

	public static final int E_UP=						0x00050000;	// Go to previous field
	public static final int E_DOWN=						0x00060000;	// Go to next field
	public static final int E_PGUP=						0x00070000;	// Go to previous group in field
	public static final int E_PGDW=						0x00080000;	// Go to next group in field

	public static final int E_LEFT=						0x00090000;	// Go to previous field position
	public static final int E_RIGH=						0x000a0000;	// Go to next field position

	/**
	 * Upper bound of the screen-editing range, equal to E_RIGH; any editing code above it is
	 * treated as field-oriented by isFieldEditing.
	 */
	public static final int E_MAXS=						0x000a0000;

	// Events "extended screen editing"
	public static final int E_EALL=						0x00010000;
	/**
	 * Equal to E_FIRS, so isExtendedScreenEditing only accepts the E_FIRS/E_EALL code.
	 */
	public static final int E_EXT_MAXS=					0x00010000;

	// Events "field-orientated" (above E_MAXS)
	public static final int E_DELE=						0x000b0000; // Delete the actual field selection
	public static final int E_BKSP=						0x000c0000; // Delete last data item in the field (the item before the current position)
	public static final int E_INSR=						0x000d0000; // Insert a blank item at current field position
	public static final int E_CLEA=						0x000e0000; // Clear actual item in field (fill with spaces)
	public static final int E_CL2E=						0x000f0000; // Clear to end (clear to the end of the field)

	/**
	 * Editing codes are a 4-bit value in bits 16-19, so at most 15 non-null codes fit; adding one
	 * past E_CL2E would spill into T_MASK.
	 */
	public static final int E_MASK=						0x000f0000;

	// Event type bits.
	public static final int T_DATA=						0x00000000; // Data
	/**
	 * Type codes occupy bits 20-23 and are compared as bit patterns; T_INVA is T_EXCP | T_TERM, so
	 * an invalid event also passes the exception and termination bit tests.
	 */
	public static final int T_EXCP=						0x00100000; // Exception
	public static final int T_TERM=						0x00200000; // Termination
	public static final int T_INVA=						0x00300000; // Invalid
	public static final int T_HOTK=						0x00400000; // Hot key

	public static final int T_MASK=						0x00f00000;
	/**
	 * Combined mask of type and editing fields, for example T_TERM | E_NEXT gives 0x00230000.
	 */
	public static final int TE_MSK=						T_MASK | E_MASK;


	//
	// User input codes
	//

	public static final int I_ENTER=					0x01000000;
	public static final int I_TAB=						0x02000000;
	public static final int I_BACKSPACE=				0x03000000;
	public static final int I_END=						0x04000000;
	public static final int I_HOME=						0x05000000;
	public static final int I_INSERT=					0x06000000;
	public static final int I_DELETE=					0x07000000;
	public static final int I_CLEAR=					0x08000000;
	public static final int I_HELP=						0x09000000;
	public static final int I_LEFT=						0x0a000000;
	public static final int I_RIGHT=					0x0b000000;
	public static final int I_UP=						0x0c000000;
	public static final int I_DOWN=						0x0d000000;
	public static final int I_PAGEUP=					0x0e000000;
	public static final int I_PAGEDOWN=					0x0f000000;
	public static final int I_F1=						0x10000000;
	public static final int I_F2=						0x11000000;
	public static final int I_F3=						0x12000000;
	public static final int I_F4=						0x13000000;
	public static final int I_F5=						0x14000000;
	public static final int I_F6=						0x15000000;
	public static final int I_F7=						0x16000000;
	public static final int I_F8=						0x17000000;
	public static final int I_F9=						0x18000000;
	public static final int I_F10=						0x19000000;
	public static final int I_F11=						0x1a000000;
	public static final int I_F12=						0x1b000000;
	public static final int I_F13=						0x1c000000;
	public static final int I_F14=						0x1d000000;
	public static final int I_F15=						0x1e000000;
	public static final int I_F16=						0x1f000000;
	public static final int I_F17=						0x20000000;
	public static final int I_F18=						0x21000000;
	public static final int I_F19=						0x22000000;
	public static final int I_F20=						0x23000000;
	public static final int I_ESCAPE=					0x24000000;
	public static final int I_PAUSE=					0x25000000;
	public static final int I_DIVIDE=					0x26000000;
	public static final int I_MULTIPLY=					0x27000000;
	public static final int I_SUBTRACT=					0x28000000;
	public static final int I_ADD=						0x29000000;
	public static final int I_DECIMAL=					0x2a000000;
	public static final int I_NUMPAD0=					0x2b000000;
	public static final int I_NUMPAD1=					0x2c000000;
	public static final int I_NUMPAD2=					0x2d000000;
	public static final int I_NUMPAD3=					0x2e000000;
	public static final int I_NUMPAD4=					0x2f000000;
	public static final int I_NUMPAD5=					0x30000000;
	public static final int I_NUMPAD6=					0x31000000;
	public static final int I_NUMPAD7=					0x32000000;
	public static final int I_NUMPAD8=					0x33000000;
	public static final int I_NUMPAD9=					0x34000000;
	public static final int I_CL2END=					0x35000000; //Clear until end of the input field
	public static final int I_MLDW=						0x36000000; // Mouse left button down
	public static final int I_MLUP=						0x37000000; // Mouse left button up
	public static final int I_MLDC=						0x38000000; // Mouse left button double click
	public static final int I_MMDW=						0x39000000; // Mouse middle button down
	public static final int I_MMUP=						0x3a000000; // Mouse middle button up
	public static final int I_MMDC=						0x3b000000; // Mouse middle button double click
	public static final int I_MRDW=						0x3c000000; // Mouse right button down
	public static final int I_MRUP=						0x3d000000; // Mouse right button up
	public static final int I_MRDC=						0x3e000000; // Mouse right button double click
	public static final int I_MMOV=						0x3f000000; // Mouse move

	/**
	 * Sets the sign bit, so an event carrying I_CHAR is a negative int; compare with masks, never
	 * with < or >.
	 */
	public static final int I_CHAR=						0x80000000;
	/**
	 * Input codes live in the top byte; I_MASK widens to a negative int, so shifts must be
	 * unsigned.
	 */
	public static final int I_MASK=						0xff000000;


	//special keys
	public static final int ENTER=						13;
	public static final int TAB=						9;
	/**
	 * Command codes in the low 16 bits are shared numbers, not unique keys: TAB and F9 are both 9.
	 */
	public static final int HELP=						'Z';//90

	public static final int UP=							52;
	public static final int DOWN=						53;
	public static final int PAGE_UP=					67;
	public static final int PAGE_DOWN=					68;

	public static final int ESCAPE=						27;
	public static final int PAUSE=						65535;//0xffff


	public static final int F1=							1;
	public static final int F2=							2;
	public static final int F3=							3;
	public static final int F4=							4;
	public static final int F5=							5;
	public static final int F6=							6;
	public static final int F7=							7;
	public static final int F8=							8;
	public static final int F9=							9;
	public static final int F10=						10;
	public static final int F11=						11;
	public static final int F12=						12;

	/**
	 * Read once when the class loads, from the default locale at that moment; later locale changes
	 * are not reflected.
	 */
	public static final char LOCALE_DECIMAL_SEPARATOR= 
			(((DecimalFormat)DecimalFormat.getInstance()).getDecimalFormatSymbols()).getDecimalSeparator();


	/**
	 * Extracts the termination command.
	 * @param event to check
	 * @return number of the "termination" command (event &amp; C_MASK)
	 * or -1 if the event is not a termination
	 */
	public static final int termination(final int event) {
		// Tests any overlap with the T_TERM bit, so T_INVA events also count as terminations here,
		// unlike isTermination which also excludes field-editing codes.
		if((event & T_TERM) != 0) 
			return event & C_MASK;
		return -1;	
	}

	/**
	 * Returns the low 16-bit command when the T_EXCP bit is set, otherwise -1; T_INVA events also
	 * match.
	 */
	public static final int exception(final int event) {
		if((event & T_EXCP) != 0)
			return event & C_MASK;
		return -1;	
	}

	public static final int editing(final int event) {
		return event & E_MASK;
	}

	/**
	 * check if a currently pushed key is a field-editing key
	 * @param evt to check
	 * @return TRUE/FALSE
	 */
	public static final boolean isFieldEditing(final int evt) {
		// Unsigned comparison is safe because the masked value is never negative; codes 0x000b0000
		// to 0x000f0000 qualify.
		return (evt & E_MASK) > E_MAXS;
	}

	public static final boolean isScreenEditing(final int evt) {
		int ev=evt & E_MASK;
		// E_NULL (0) is excluded, so an event with no editing code is neither screen nor field
		// editing.
		return ev>0 && ev<=E_MAXS;
	}

	public static final boolean isExtendedScreenEditing(final int evt) {
		int ev=evt & E_MASK;
		return ev>0 && ev<=E_EXT_MAXS;
	}

	public static final boolean isTermination(final int evt) {
		return ((evt & T_TERM) == T_TERM) && !isFieldEditing(evt);
	}

	public static final boolean isException(final int evt) {
		return ((evt & T_EXCP) == T_EXCP) && !isFieldEditing(evt);
	}

	public static final boolean isInvalid(final int evt) {
		// True only when both type bits in T_INVA are set, so plain exception and termination
		// events do not report invalid.
		return (evt & T_INVA) == T_INVA;
	}

	public static final boolean isHotkey(final int evt) {
		// T_HOTK is a single bit, so any type value containing it matches.
		return (evt & T_HOTK) == T_HOTK;
	}

	public static int getStandardNext() {
		// Standard "next field" event: termination type, next-position editing and TAB as command,
		// giving 0x00230009.
		return T_TERM | E_NEXT | TAB;
	}

}
