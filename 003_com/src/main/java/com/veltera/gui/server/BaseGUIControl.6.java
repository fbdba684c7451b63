package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.ControlTypeNumbers;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Functions;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.PictureAnalyzer;
import java.io.IOException;

public abstract class BaseGUIControl 
	implements Constants, ControlTypeNumbers, Navigable, Handle, RuntimeErrorsNumbers, Cloneable
{
	protected int controlPeerServerId;
	int controlPeerType;
	protected int operationTime;	
	Object lastPropLength;
	Object lastPropGiving;
	DisplayWindow parentWindow;
	int indexInCobolVar = -1;
	private boolean update;
	boolean multipleI;
	protected CobValue cobolComponentI;
	private CobValue cobolLENGTHComponentI;
	protected CobValue cobolComponentPicture;
	protected String strValue;
	protected boolean selfActValue;
	protected String valueout;
	    
    protected boolean destroyed = false; 
    
    public static class MyString{
    	public final String data;
    	public final boolean numeric;
    	public MyString(String data,boolean numeric){
    		this.data = data;
    		this.numeric = numeric;
    	}
    	@Override
    	public String toString() {
    		return data;
    	}
    }
    
    /**
     * Move to Cobol Var.
     */
  	MyString movetoCobolVar(final int index, final String _strTmp){
		String strTmp = _strTmp;
		if (destroyed) {
			return new MyString(strTmp, false);
		} else if (cobolComponentPicture == null && cobolComponentI == null) {
			return new MyString(strTmp, false);
		}
		if (cobolLENGTHComponentI != null) {
			final int len = cobolLENGTHComponentI.toint();
			// A length of zero or less, or one longer than the text, leaves the text whole; e.g.
			// length 3 turns "ABCDE" into "ABC".
			if (len > 0 && len <= strTmp.length()) {
				strTmp = strTmp.substring(0, len);
			}
		}
		MyString retData = null;
		retData = convertValue(strTmp, cobolComponentPicture!=null?cobolComponentPicture:cobolComponentI);
		ICobolVar colComponentI = null;
		// A positive index selects that occurrence of the table (1-based); 0 or -1 addresses the
		// whole item.
		if (index > 0) {
			colComponentI = cobolComponentI.ieval().intIAt(new int[] {index});
		} else {
			colComponentI = cobolComponentI.ieval();
		}
		if (cobolComponentPicture != null) {
			// The picture is used in every case except an implied-decimal plain terminal accept,
			// which goes straight to the bound item.
			if(!CobolGUIEnvironment.guiimplieddecimal ||
					(!(this instanceof CobolGUITerminalAccept)) ||
					this instanceof CobolGUITerminalAcceptScreen){
				if(cobolComponentPicture.ieval() instanceof INumericVar || 
						cobolComponentPicture.ieval() instanceof IPicNumEdit) {
					cobolComponentPicture.ieval().set(
							CobolNum.get(retData.data, cobolComponentPicture.isDecimalPointComma()));
				} else {
					// A justified alphanumeric picture on control type 19 is filled through
					// moveToTable with the text's own length, but only outside an update.
					if(!update && 
							controlPeerType == 19 && 
							cobolComponentPicture.isJustified()){
						cobolComponentPicture.ieval().moveToTable(
								retData.data, null, null, retData.data.length());
					}else{
						cobolComponentPicture.ieval().set(retData.data);
					}
				}
				// A numeric-edited picture is read back as a number with numValC, so the bound
				// item receives the value rather than the edited text; the currency character is
				// passed only when both sides are numeric-edited.
				if (cobolComponentPicture.ieval() instanceof IPicNumEdit) {
					if (colComponentI instanceof INumericVar)
						colComponentI.set(Functions.numValC(cobolComponentPicture.toString(), 
								cobolComponentPicture.isDecimalPointComma(), 
								(char)0).num());
					else if  (colComponentI instanceof IPicNumEdit)	{
						//riceve da un numedit e lo passa al successivo
						colComponentI.set(Functions.numValC(
							(cobolComponentPicture).toString(), 
							cobolComponentPicture.isDecimalPointComma(), 
							((IPicNumEdit) cobolComponentPicture).getCurrencyChar()).num());
					} else {
						colComponentI.setValue(cobolComponentPicture.ieval());
					}
				}else{
					if (colComponentI instanceof INumericVar){
						colComponentI.setValue(cobolComponentPicture.ieval());
					} else {
						colComponentI.setValue(cobolComponentPicture.ieval());
					}
				}
			} else { // implied decimal on a terminal accept: the picture is not used
				if(retData.numeric)	{ 
					if(CobolGUIEnvironment.guiimplieddecimal) {
						retData = checkImpliedDecimal(retData);
					}
					colComponentI.set(
							CobolNum.get(retData.data, colComponentI.isDecimalPointComma()));
				} else {
					colComponentI.set(retData.data);
				}
			}
		} else {//non c'e' picture
			if(retData.numeric) {
				if(CobolGUIEnvironment.guiimplieddecimal) {
					retData = checkImpliedDecimal(retData);
				}
				colComponentI.set(CobolNum.get(retData.data, colComponentI.isDecimalPointComma()));
			} else {
				colComponentI.set(retData.data);
			}
		}
		return retData;
	}

 	/**
 	 * Expands repeat counts and turns B into a space, e.g. "S9(3)B9" becomes "S999 9"; null or
 	 * empty input yields null. Every '(' is expected to be followed by digits and a ')'.
 	 */
 	private static final char[] normalizePic(final String pic1){
		String pic = pic1;
		if (pic != null && pic.length() > 0) {
			char prev = 0;
			char ch = 0;
			StringBuilder sb = new StringBuilder();
			for (int i1 = 0, length = pic.length(); i1 < length ; i1++) {
				ch = pic.charAt(i1);
				if (ch == '(') {
					// expand the repetition count of the previous symbol
					int count = 0;
					for (i1++, ch = pic.charAt(i1);
					Character.isDigit(ch) ; i1++, ch = pic.charAt(i1)) {
							count = count * 10 + Character.digit(ch, 10);
					}
					// A count of 0 or 1 adds nothing beyond the symbol already appended.
					for (int j = 1; j < count; j++) {
						sb.append(prev);
					}
				} else {
					prev = ch;
					sb.append(ch);
				}
			}
			pic = sb.toString();
			char[] retValue = pic.toCharArray();
			for (int i = 0; i < retValue.length; i++) {
				switch(retValue[i]) {
				case 'b':
				case 'B': 
					retValue[i] = ' '; break;
				default: 
					break;
				}
			}
			return retValue;
		}
		return null;
	}

	/**
	 * When the text has no decimal separator and the picture has decimals, the trailing digits
	 * become the decimals and the rest are right-aligned into a zero-filled integer part; e.g.
	 * integer length 3, decimals 2, "1234" gives "012.34". Digits beyond the integer length are
	 * dropped from the left. Text that already holds a separator is returned unchanged.
	 */
	public MyString getValueWithDecimalNE(MyString data, boolean isDecimalComma){
		// 44 is the comma.
		final char decimalSeparator = (isDecimalComma)? (char)44: (char)'.';
		final String pic = ((IPicNumEdit)(IPicNumEdit)cobolComponentI.ieval()).getPicture();
		PictureAnalyzer p = new PictureAnalyzer(pic, isDecimalComma, ' ');
		int i = 0;
		int k = 0;
		final int indexDecimal = data.data.lastIndexOf(decimalSeparator);
		char[] array = new char[p.getIntLen() 
		                        + 1   // decimalPoint	
		                        + p.getDecLen()];
		if (indexDecimal < 0 && p.getDecLen() > 0) {
			char[] temp = data.data.toCharArray();
			for (i = 0; i < array.length; i++){
				array[i] = '0';
			}
			array[p.getIntLen()] = decimalSeparator;
			i = 0;
			while(i < p.getDecLen() 
					&& (temp.length - 1 - i) >=0 
					&& (array.length - 1 - i) >=0) {
				array[array.length - 1 - i] = temp[temp.length - 1 - i];
				i++;
			}
			k = i;
			while(i < (p.getIntLen() + p.getDecLen())
					&& (temp.length - 1 - k) >=0 
					&& (array.length - 2 - i) >=0) {
				array[array.length - 2 - i] = temp[temp.length - 1 - k];
				i++;
				k++;
			}
			data = new MyString(new String(array),true);
		}
		return data;
	}
  	/**
  	 * Get Value with Decimal - se c'è il separatore decimale restituisce la stringa uguale
  	 */
	public MyString getValueWithDecimal(MyString data, boolean isDecimalComma){
		int idx = -1;
		final INumericVar iNumI = (INumericVar)cobolComponentI.ieval();
		if (iNumI == null) {
			return data;
		}
		if (iNumI.scale()>0){
			String pic = "9(" + iNumI.intLength() + ")";	
			int decimalPoint = ' ';
			if (iNumI.scale() > 0) {
				pic += (isDecimalComma)?",": ".";
				pic += "9(" + iNumI.scale() + ")";
				decimalPoint = (isDecimalComma)? (char)44: (char)'.';
			}
			if (iNumI.isSigned()){
				pic = "S"  + pic;
			}
			normalizePic(pic);
			// One slot is for the decimal point; a signed item whose text holds '-' (45) or '+'
			// (43) gets one more for the sign.
			int lengthSign = 1;
			if (iNumI.isSigned() 
					&& (data.data.indexOf(45) >=0 
							|| data.data.indexOf(43) >=0)) {
				lengthSign ++;
			}
			// E.g. signed, integer length 3, scale 2, "-1234": the array has 7 slots and the
			// result is "-012.34".
			char[] array = new char[iNumI.intLength() 
			 + lengthSign 	
             + iNumI.scale()/*decimalpart*/    ];
			int i = 0;
			int k = 0;
			final int indexDecimal = data.data.lastIndexOf(decimalPoint);
			if (indexDecimal < 0 && iNumI.scale() > 0) {
				char[] temp = null;
				// A leading sign on an unsigned item is dropped before alignment.
				if (iNumI.isSigned() == false 
						&& (data.data.indexOf(45) == 0 
								|| data.data.indexOf(43) == 0)) {
					temp = data.data.substring(1).toCharArray();
				} else {
					temp = data.data.toCharArray();
				}
				for (i = 0; i < array.length; i++) {
					array[i] = '0';
				}
				array[iNumI.intLength() + lengthSign  - 1] = (char) decimalPoint;
				// The sign moves to the first slot and is replaced by '0' in the source, so it is
				// not copied again as a digit.
				if (iNumI.isSigned() == true 
						&& (temp[0] == '-' || temp[0] == '+')) {
					array[0] = temp[0];
					temp[0] = '0';
				}
				i = 0; 
				while(i < iNumI.scale() 
						&& (temp.length - 1 - i) >=0 
						&& (array.length - 1 - i) >=0) {
					array[array.length - 1 - i] = temp[temp.length - 1 - i];
					i++;
				}
				k = i;
				while(i < (iNumI.intLength() + iNumI.scale())
						&& (temp.length - 1 - k) >=0 
						&& (array.length - 2 - i) >=0) {
					array[array.length - 2 - i] = temp[temp.length - 1 - k];
					i++;
					k++;
				}
				data = new MyString(new String(array),true);
			}
		}
		return data;
	}
	
	/**
	 * The base class never applies implied decimals; subclasses override this to enable
	 * checkImpliedDecimal.
	 */
	public boolean isComponentImpliedDecimal() {
		return false;
	}
	
	public MyString checkImpliedDecimal(MyString data) {
		if (isComponentImpliedDecimal()) {
			return intcheckImpliedDecimal(data);
		}
		return data;
	}
	
	private MyString intcheckImpliedDecimal(MyString data) {
		// Only numeric or numeric-edited items are realigned; any other item keeps the text as
		// given.
		if (cobolComponentI.ieval() instanceof INumericVar) {
			data = getValueWithDecimal(data, cobolComponentI.isDecimalPointComma()); 
		} else if (cobolComponentI.ieval() instanceof IPicNumEdit) {
			data = getValueWithDecimalNE(data, cobolComponentI.isDecimalPointComma());
		}
		return data;
	}
	
	public void refreshDisplayedValue(String id, CobolVar val) {
		refreshDisplayedValue(id, (CobValue)val);
	}
	public void refreshDisplayedValue(String id, CobValue val) {
		Object obj = val.ieval();
		MyString data = null;
		if (obj instanceof INumericVar)
			data = new MyString(val.toString(), true); 
		else if (obj != null)
			data = new MyString(val.toString(), false);
		refreshDisplayedValue(id, data, null);
	}
	public void refreshDisplayedValue(String id, CobolVar val, ParamVector paramVector) {
		refreshDisplayedValue(id, (CobValue)val, paramVector);
	}
	public void refreshDisplayedValue(String id, CobValue val, ParamVector paramVector) {
		Object obj = val.ieval();
		MyString data = null;
		if (obj instanceof INumericVar)
			data = new MyString(val.toString(), true); 
		else if (obj != null)
			data = new MyString(val.toString(), false); 
		refreshDisplayedValue(id, data, paramVector);
	}
	/**
     * Refreshes the displayed value of the control and stores it as the
     * control's current value.<b>
     * If <code>paramVector</code> is not null the change is added to it, so
     * that several changes can be sent together; otherwise it is sent at once.
     *  
     * @param id the parameter referenced into the screen
     * @param data the new value to assign to the control' value
     * @param paramVector the vector which collects all the refresh to perform, or null
     */	
	public void refreshDisplayedValue(String id, MyString data, ParamVector paramVector) {
		// Only control types 1, 3, 19, 8 and 2 are refreshed. Multiple-valued controls, drop-list
		// combo boxes and secure or formatted entry fields keep their current display.
		switch (controlPeerType) {
			case 1 :
			case 3:
			case 19 :
				if (multipleI)
					return;
				break;
			case 8:
				{
					if (((CobolGUIComboBox)this).isDropList())
						return;
				}
				break;
			case 2:
				{
					CobolGUIEntryField entryField = (CobolGUIEntryField)this;
					if (entryField.isSecure() || multipleI || entryField.getFormatString() != null)
						return;
				}
				break;
			default :
				return;
		}
		ICobolVar defaultCobolVar = getCobolComponentPicture();
		String defaultValue = null;
		if (defaultCobolVar != null) { //picture variable connected to control
			if (defaultCobolVar instanceof IPicAlphaEdit) {
				final byte[] temp = id.toString().getBytes();
				defaultCobolVar.set(temp, 0, temp.length, true);
			} else if (defaultCobolVar instanceof IPicNumEdit){
				defaultCobolVar.set(
					CobolNum.get(data.data, defaultCobolVar.isDecimalPointComma()));
			} else if (data.numeric) {
				defaultCobolVar.set(
					CobolNum.get(data.data, defaultCobolVar.isDecimalPointComma()));
			} else {
				defaultCobolVar.set(data.data);
			}
			// A justified type 19 control shows the raw text instead of the picture's formatted
			// string.
			if (controlPeerType == 19 && defaultCobolVar.isJustified()) {
				defaultValue = data.data;
			} else {
				defaultValue = defaultCobolVar.toString();
			}
		} else if (cobolComponentI != null) {
			defaultValue = cobolComponentI.toString();
		} 
		if (defaultValue != null) {
			// Numeric values are trimmed, except on terminal emulation and terminal accept
			// screens, which keep the padding.
			if (! (this instanceof TerminalEmulation) 
					&& ! (this instanceof CobolGUITerminalAcceptScreen))  {
				if (data != null && data.numeric) {
					defaultValue = defaultValue.trim();
				}
			}
			// With a vector the change is queued as operation 1062 and sent later with the others;
			// without one it is sent to the peer at once.
			if (paramVector != null) {
				paramVector.addElement(new ParamElementIntString((short) 1062,
						controlPeerServerId, defaultValue));
			} else {
				try {
					getParentBGW().controlsetValue(controlPeerServerId, defaultValue);
				}
				catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
			// The cached values change only when a value was actually produced.
			strValue = defaultValue;
			valueout = defaultValue;
		}
	}
	/**
	 * For a table, the text is split into lines: occurrence 1 onward gets one line each, and
	 * occurrences with no line are filled with a space. Lines beyond the table size are ignored.
	 * Formatted results go to the array at occurrence minus one.
	 */
	String analyzeData(MyString[] myStrArrayFormatting)
	{
		if (cobolComponentI != null) {
			if (!multipleI) {
				MyString myStrFormatted = movetoCobolVar(indexInCobolVar, strValue);
				if(myStrArrayFormatting != null && myStrArrayFormatting.length > 0) {
					myStrArrayFormatting[0] = myStrFormatted;
				}
			}
			else { //part of table
				String[] items = null;
				int idx = 1;
				int onePastLast = getCobolComponentI().getDimensions()[0];
				items = removeEol(strValue);
				int j = 0;
				while (items != null && j < items.length && idx <= onePastLast) {
					MyString myStrFormatted = movetoCobolVar(idx, items[j]);
					if(myStrArrayFormatting != null && j < myStrArrayFormatting.length) {
						myStrArrayFormatting[j] = myStrFormatted;
					}
					idx++;
					j++;
				}
				while (idx <= onePastLast) {
					MyString myStrFormatted = movetoCobolVar(idx, " ");
					if(myStrArrayFormatting != null && idx <= myStrArrayFormatting.length) {
						myStrArrayFormatting[idx - 1] = myStrFormatted;
					}
					idx++;
				}
			}
		}
		return strValue;
	}
	String getAllData() {
		return getAllData((MyString[]) null);
	}
	public void setStrValue(final String strValue) {
		this.strValue = strValue;
	}
	String getAllData(MyString[] myStrArrayFormatting) {
		// A batch already fetched by the parent window is used instead of asking the peer. The
		// batch is cleared once loading finishes and only one entry is left.
		if (parentWindow.getAllData() != null) {
			boolean finished = false;
			finished = parentWindow.loadGetValueControls(parentWindow.getAllData(), 
					this, myStrArrayFormatting, this);
			if (finished && parentWindow.getAllData().size() == 1) {
				parentWindow.setAllData(null);
			}
		} else {
			try {
				strValue = controlPeergetValue();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				// A failed read returns null, not the previous value.
				return null;
			}
			// The raw text is returned without moving it into COBOL when nothing is bound, or when
			// display or accept is inactive.
			if (cobolComponentI == null || !getActiveDisplay() || 
					!getActiveAccept()) {
				return strValue;
			}
			return analyzeData(myStrArrayFormatting);
		}
		return strValue;
	}
	public boolean isSelfAct() {
		if (!isValidRemoteControl()) {
			return false;
		}
		return selfActValue;
	}
	//////////////////// PUBLIC METHODS ////////////////////////////
	public BaseGUIControl getUsing(CobolVar arg,  String intermediateResult){
		return getUsing((CobValue)arg, intermediateResult);
	}
	public BaseGUIControl getUsing(CobValue arg,  String intermediateResult){
		this.getUsing(arg, intermediateResult, null);
		return this;
	}
	public BaseGUIControl getUsing(CobolVar arg, String intermediateResult,  
			CobolVar lengthReturned){
		return getUsing((CobValue)arg, intermediateResult, 
				(CobValue)lengthReturned); 
	}
	public BaseGUIControl getUsing(CobValue arg, String intermediateResult,  
			CobValue lengthReturned){
		getValue(arg, intermediateResult, lengthReturned);	
		return this;
	}
	public String getValue(){
		try {
			strValue = controlPeergetValue();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		// Null from the peer is reported as an empty string.
		if (strValue == null) {
			return "";
		}
		return strValue; 
	}
	public BaseGUIControl getValue(CobolVar arg, String intermediateResult,  
			CobolVar lengthReturned){
		return getValue((CobValue)arg, intermediateResult, 
				(CobValue)lengthReturned); 
	}
	public BaseGUIControl getValue(CobValue arg, String intermediateResult,  
			CobValue lengthReturned){
		int idx = -1;
		// TABLE or MULTIPLE asks for a per-occurrence result (index 1); anything else gets -1.
		if (intermediateResult != null  && 
				(intermediateResult.equalsIgnoreCase("TABLE")
						|| intermediateResult.equalsIgnoreCase("MULTIPLE"))) {
			idx = 1;
		}
		// The inquiry is queued only at operation time 4 and for a valid remote control; in every
		// case the control is returned for chaining.
		if (operationTime == 4) {
			if (getParentBGW() != null) {
				if (isValidRemoteControl()) {
					putInquireOp(1012, controlPeerServerId, 
							(ICobolVar)arg, (ICobolVar) lengthReturned, idx);
				}
			}
		}
		return this;
	}
	public void setVarGetValue(String data, 
			CobValue cobolVarForResult, int idx, 
			CobValue cobolVarForIntermediateResult) { 
		String[] items = null;
		if (cobolVarForIntermediateResult != null) {
			// The length item gets the shorter of the result item's length and the text length;
			// e.g. a result of length 10 and "ABC" store 3.
			int length = cobolVarForResult.ieval().getLength();
			if (cobolVarForResult.ieval().getLength() >= data.length()) {
				length = data.length();
			}
			cobolVarForIntermediateResult.ieval().set(length);
		}
		// Index 1 means a table, filled line by line, with leftover occurrences set to a space.
		if (idx != 1) {
			ICobolVar varToMove = cobolVarForResult.ieval();
			moveToCobolVarSimple(data, cobolVarForResult, varToMove);
		} else {
			int colId = 1;
			int onePastLast = cobolVarForResult.ieval().getDimensions()[0];
			items = removeEol(data);
			int j = 0;
			while (items != null && j < items.length && colId <= onePastLast) {
				ICobolVar varToMove = cobolVarForResult.ieval().intIAt(new int[] {colId});
				moveToCobolVarSimple(items[j], cobolVarForResult, varToMove);
				colId++;
				j++;
			}
			while (colId <= onePastLast) {
				ICobolVar varToMove = cobolVarForResult.ieval().intIAt(new int[] {colId}); 
				moveToCobolVarSimple(" ", cobolVarForResult, varToMove);
				colId++;
			}
		}
	}
	public void setValue(String value){
		try {
			if (getParentBGW() == null) {
				strValue = value;
			} else {
				// strValue keeps what the peer returns, which may differ from the argument.
				strValue = getParentBGW().controlsetValue(controlPeerServerId, value);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}
	//////////////////// PROPERTY SET/GET CHAPTER ////////////////////////
	public BaseGUIControl getMinHeight(CobolVar arg){
		return getMinHeight((CobValue)arg);
	}
	public BaseGUIControl getMinHeight(CobValue arg){
		return this;
	}
	public BaseGUIControl getMaxHeight(CobolVar arg){
		return getMaxHeight((CobValue)arg);
	}
	public BaseGUIControl getMaxHeight(CobValue arg){
		return this;
	}
	public BaseGUIControl getMinWidth(CobolVar arg){
		return getMinWidth((CobValue)arg);
	}
	public BaseGUIControl getMinWidth(CobValue arg){
		return this;
	}
	public BaseGUIControl getMaxWidth(CobolVar arg){
		return getMaxWidth((CobValue)arg);
	}
	public BaseGUIControl getMaxWidth(CobValue arg){
		return this;
	}
	public BaseGUIControl setPropLength(CobolVar arg, String value){
		return setPropLength((CobValue)arg, value);
	}
	/**
	 * The length and giving values are kept for the next setProp call and are not cleared
	 * afterwards.
	 */
	public BaseGUIControl setPropLength(CobValue arg, String value){
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(String arg, String value){
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(CobolVar arg, CobolVar value){
		return setPropLength((CobValue)arg, (CobValue)value);
	}
	public BaseGUIControl setPropLength(CobValue arg, CobValue value){
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(String arg, CobolVar value){
		return setPropLength(arg, (CobValue)value);
	}
	public BaseGUIControl setPropLength(String arg, CobValue value){
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropGiving(String arg, CobolVar value){
		return setPropGiving(arg, (CobValue)value);
	}
	public BaseGUIControl setPropGiving(String arg, CobValue value){
		this.lastPropGiving = value;
		return this;
	}
	public BaseGUIControl setPropGiving(CobolVar arg, CobolVar value){
		return setPropGiving((CobValue)arg, (CobValue)value);
	}
	public BaseGUIControl setPropGiving(CobValue arg, CobValue value){
		this.lastPropGiving = value;
		return this;
	}
	public BaseGUIControl setProp(CobolVar arg, CobolVar result){
		return setProp((CobValue)arg, (CobValue)result);
	}
	public BaseGUIControl setProp(CobValue arg, CobValue result){
		setPropLocal(arg, result, false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(CobolVar id, CobolVar id2, CobolVar value, 
			BaseGUIControl source, CobolVar myType, CobolVar savedHandle)
	{
		return setProp(id, id2, value, source, (CobValue)myType, (CobValue)savedHandle);
	}
	public BaseGUIControl setProp(CobolVar id, CobolVar id2, CobolVar value, 
			BaseGUIControl source, CobValue myType, CobValue savedHandle){
		setPropLocal(id, id2, value, (Object)myType, (Object)savedHandle,	
				false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(ICobolVar id, ICobolVar id2, ICobolVar value,
			BaseGUIControl source, CobValue myType, CobValue savedHandle){
		setPropLocal(id, id2, value, (Object)myType, (Object)savedHandle,	
				false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(String prop, CobolVar value){
		return setProp(prop, (CobValue)value);
    }
}
