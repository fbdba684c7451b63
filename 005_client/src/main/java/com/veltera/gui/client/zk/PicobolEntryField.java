package com.veltera.gui.client.zk;

import java.util.Vector;

import org.zkoss.zk.ui.Component;

/**
 * Extending class for proper Picobol usage
 */
@SuppressWarnings("serial")
public class PicobolEntryField extends ZKEntryField implements PicobolWidget {
	/**
	 * True only when built through the proposals constructor with a non-null vector; every other
	 * constructor leaves it false.
	 */
	public boolean isProposal = false;
	
	/**
	 * PicobolEntryField object constructor
	 * 
	 * @param gf
	 *            the GuiFactoryImpl Object
	 * @param formatType
	 *            the format type to be used
	 * @param formatString
	 *            the format String to be checked
	 * @param fillchar
	 *            the fill character
	 * @param secure
	 *            boolean that indicates if the field contains a password or not
	 */

	public PicobolEntryField(GuiFactoryImpl gf, int formatType,
			String formatString, char fillchar, boolean secure) {
		super(gf, formatType, formatString, fillchar, secure);
	}

	/**
	 * PicobolEntryField object constructor
	 * 
	 * @param gf
	 *            the GuiFactoryImpl Object
	 * @param multiline
	 *            boolean to set the line disposition
	 * @param text
	 *            the default text to be viewed
	 * @param rows
	 *            the number of rows (if multiline)
	 * @param cols
	 *            the number of columns
	 * @param secure
	 *            boolean that indicates if the field contains a password or not
	 */

	public PicobolEntryField(GuiFactoryImpl gf, boolean multiline, String text,
			int rows, int cols, boolean secure) {
		super(gf, multiline, text, rows, cols, secure);
	}

	/**
	 * PicobolEntryField object constructor
	 * 
	 * @param gf
	 *            the GuiFactoryImpl Object
	 * @param isSpinner
	 *            boolean that indicates if the field will be a spinner or not
	 */
	public PicobolEntryField(GuiFactoryImpl gf, boolean isSpinner) {
		super(gf, isSpinner);
	}

	/**
	 * PicobolEntryField object constructor
	 * 
	 * @param gf
	 *            the GuiFactoryImpl Object
	 * @param proposals
	 *            the Vector containing the values to complete the proposal field
	 * @param unsorted
	 *            if the values will be visible with the no sorting option
	 * @param minChars
	 *            the minimum number of chars to be typed before displaying the
	 *            search window
	 * @param visibleCount
	 *            the visible number of values to be displayed
	 * @param secure
	 *            boolean that indicates if the field contains a password or not
	 */
	public PicobolEntryField(GuiFactoryImpl gf, Vector proposals,
			boolean unsorted, int minChars, int visibleCount, boolean secure) {
		// The true argument selects the proposal variant of the superclass constructor.
		super(gf, true, proposals, unsorted, minChars, visibleCount, secure);
		isProposal = proposals != null;
	}

	/**
	 * PicobolEntryField object constructor
	 * 
	 * @param gf
	 *            the GuiFactoryImpl Object
	 * @param isSpinner
	 *            boolean that indicates if the field will be a spinner or not
	 * @param isNumeric
	 *            boolean that indicates if the spinner will be numeric or not
	 */
	public PicobolEntryField(GuiFactoryImpl gf, boolean isSpinner,
			boolean isNumeric) {
		super(gf, isSpinner, isNumeric);
	}

	public void setActiveAccept(boolean b) {
		// Active accept is kept by the superclass instead of a local field.
		super.setActiveAccept(b);
	}
	
	public boolean getActiveAccept() {
		return super.getActiveAccept();
	}
	
	/**
	 * The self-act flag is not stored here; getSelfAct always returns false.
	 */
	public void setSelfAct(boolean b) {
	}
	
	public boolean getSelfAct() {
		return false;
	}
	
	public boolean isVisible() {
		// Visibility is that of the inner text component, not of this wrapper.
		return textComponent.isVisible();
	}

	public Component getImageComponent() {
		return null;
	}
	
	public void setFontCmp(LocalFontCmp lfc) {
	}

	public void destroy() {
	}
	
	public void setZclass(String s) {
		// The style class goes to the inner text component.
		textComponent.setZclass(s);
	}
	
	public void setCustomData( String s ) {
		// Stored on the client side under the "custom-data" data attribute; getCustomData reads it back
		// by the same name.
		textComponent.setClientDataAttribute( "custom-data", s );		
	}
	
	public String getCustomData() {
		return textComponent.getClientDataAttribute( "custom-data" );
	}
	
}
