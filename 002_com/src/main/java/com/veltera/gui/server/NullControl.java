/*
 * Supplies a BaseGUIControl that accepts every call a control can receive but acts on almost none
 * of them. Setters, modifiers, inquiry calls and end markers return this, so chained calls carry
 * on against the same object. Queries give fixed answers: false, -1, 0, 0.0F, an empty string,
 * null, or an empty Vector or array. Display, graphics, focus and event hooks do nothing. Only
 * three inherited values are kept and read back: the auto flag and the float forms of the at-line
 * and at-column positions. No method dereferences an argument, so null input never throws here.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

/**
 * As a BaseGUIControl subclass it can be passed to any code typed against BaseGUIControl, and each
 * builder-style call hands back this same object.
 */
public class NullControl extends BaseGUIControl{
	
	/**
	 * Created once in the constructor and returned by getVectOffset on every call, so all callers
	 * of one instance share this Vector; no method in this class ever adds to it.
	 */
	private Vector emptyVector;

	public NullControl() {
		// Passes the text "NULL CONTROL" and two nulls to the base constructor; toString returns
		// the same text, while getName returns an empty string.
		super("NULL CONTROL", null, null);
		// Without this assignment getVectOffset would return null instead of an empty Vector.
		emptyVector = new Vector();
	}
	
	/**
	 * Created on first request and stored in VelteraSystem under this class, so later calls in the
	 * same system return the same object.
	 */
	public static NullControl getInstance() {
		// The lookup is keyed by the Class object and its result is cast to NullControl; a null
		// result sends control into the creation branch below.
		NullControl nullcontrol = (NullControl)VelteraSystem.get(NullControl.class);
		if (nullcontrol == null) {
			nullcontrol= new NullControl();
			// Registering before returning means the next getInstance call takes the lookup path
			// and gets this same object rather than building another.
			VelteraSystem.set(NullControl.class, nullcontrol);
		}
		return nullcontrol;
	}
	
	/**
	 * Builds a new three-element array of zeros on each call, so a caller that writes into the
	 * returned array cannot change what later callers receive.
	 */
	public float[] loadOffset() {
		return new float[] { 0f, 0f, 0f };
	}
	
	/**
	 * Returns the shared field rather than a fresh Vector; its size is 0 unless some caller has
	 * added to it.
	 */
	public Vector getVectOffset(){
		return emptyVector;
	}
	
	/**
	 * Returns "" rather than the "NULL CONTROL" text given to the base constructor, so name and
	 * toString differ for this control.
	 */
	public String getName(){
		return "";
	}
	
	/**
	 * Each of the four has...Proc queries answers false, which agrees with the start and end
	 * getters below, since they all return -1.
	 */
	public boolean hasEventProc(){
		return false;
	}

	public boolean hasAfterProc(){
		return false;
	}
	
	public boolean hasBeforeProc(){
		return false;
	}
	
	public boolean hasExceptionProc(){
		return false;
	}	
	
	/**
	 * Both bounds are dropped and this is returned. Example: setEventProc(10, 20).getEventStart()
	 * still returns -1.
	 */
	public BaseGUIControl setEventProc(int i, int j){
		return this;
	}
	
	public int getEventStart(){
		return -1;
	}
	
	public int getEventEnd(){
		return -1;
	}
	
	/**
	 * Setting one bound on its own is ignored as well; no field exists to hold it.
	 */
	public void setEventProcStart(int i){
	}
	
	public void setEventProcEnd(int i){
	}

	/**
	 * Like setEventProc, the after-procedure bounds are dropped, so getStartAfterProc and
	 * getEndAfterProc keep returning -1.
	 */
	public BaseGUIControl setAfterProc(int i, int j){
		return this;
	}
	
	public int getStartAfterProc(){
		return -1;
	}
	
	public int getEndAfterProc(){
		return -1;
	}
	
	public void setAfterProcStart(int i){
	}
	
	public void setAfterProcEnd(int i){
	}

	/**
	 * The before-procedure bounds are dropped too; getStartBeforeProc and getEndBeforeProc stay at
	 * -1.
	 */
	public BaseGUIControl setBeforeProc(int i, int j){
		return this;
	}
	
	public int getStartBeforeProc(){
		return -1;
	}
	
	public int getEndBeforeProc(){
		return -1;
	}
	
	public void setBeforeProcStart(int i){
	}
	
	public void setBeforeProcEnd(int i){
	}

	/**
	 * Exception-procedure bounds are dropped; getExceptionStart and getExceptionEnd stay at -1
	 * after this call.
	 */
	public BaseGUIControl setExceptionProc(int i, int j){
		return this;
	}
	
	public int getExceptionStart(){
		return -1;
	}
	
	public int getExceptionEnd(){
		return -1;
	}
	
	public void setExceptionProcStart(int i){
	}
	
	public void setExceptionProcEnd(int i){	
	}
	
	/**
	 * The record- and event-specific bound lookups return -1 for any object passed, null included,
	 * because the argument is never read.
	 */
	public int getExceptionStart(CobolRecordAccept cobolrecordaccept){
		return -1;
	}

	public int getStart(CobolRecordAccept cobolrecordaccept){
		return -1;
	}
	
	/**
	 * This overload answers -1 just like the record-accept version, so an event-driven caller sees
	 * the same result as a record-driven one.
	 */
	public int getStart(CobolAcceptEvent cobolacceptevent){
		return -1;
	}
	
	public int getExceptionEnd(CobolRecordAccept cobolrecordaccept){
		return -1;
	}

	public int getEnd(CobolRecordAccept cobolrecordaccept){
		return -1;
	}
	
	public int getEnd(CobolAcceptEvent cobolacceptevent){
		return -1;
	}
	
	/**
	 * Reports -1 as the component type; type() further down returns the same value.
	 */
	public int getComponentType(){
		return -1;
	}

	/**
	 * The display and accept activity flags are not stored. Example: setActiveDisplay(true)
	 * followed by getActiveDisplay() returns false.
	 */
	public void setActiveDisplay(boolean activeDisplay){
	}
	
	public boolean getActiveDisplay(){
		return false;
	}

	public void setActiveAccept(boolean activeAccept){
	}
	
	public boolean getActiveAccept(){
		return false;
	}

	/**
	 * Returns null for every index, negative or out of range included, since no component list
	 * exists; callers must check for null before use.
	 */
	public ICobolVar getCobolComponent(int i){
		return null;
	}
		
	/**
	 * All three picture setters drop their argument, so getCobolComponentPicture keeps returning
	 * null.
	 */
	public void setCobolComponentPicture(CobolVar componentVar){
	}
	
	public void setCobolComponentPicture(ICobolVar componentVar){
	}
	
	public void setCobolComponentPicture(CobValue componentValue){
	}
	
	public ICobolVar getCobolComponentPicture(){
		return null;
	}
	
	/**
	 * The id setters keep nothing. Example: setId(7).getId() returns -1, and getIdCV() returns
	 * null after any setId call.
	 */
	public BaseGUIControl setId(float f){
		return this;
	}
	
	public BaseGUIControl setId(int i){
		return this;
	}
	
	public BaseGUIControl setId(CobolVar idVar){
		return this;
	}
	
	public BaseGUIControl setId(ICobolVar idVar){
		return this;
	}
	
	public BaseGUIControl setId(CobValue idValue){
		return this;
	}
	
	/**
	 * The getId overloads that take a variable return this without writing anything into it, so
	 * the variable keeps its prior contents.
	 */
	public BaseGUIControl getId(CobolVar idVar){
		return this;
	}
	
	public BaseGUIControl getId(CobValue idValue){
		return this;
	}
	
	public BaseGUIControl getId(ICobolVar idVar){
		return this;
	}
	
	public int getId(){
		return -1;
	}
	
	public ICobolVar getIdCV(){
		return null;
	}
	
	/**
	 * The value is discarded. Example: setControlValue(5).getControlValue() returns -1.
	 */
	public BaseGUIControl setControlValue(int i){
		return this;
	}
	
	public int getControlValue(){
		return -1;
	}

	/**
	 * Like the control value, the screen control value is fixed at -1; setScreenCntrlVal(3) does
	 * not change it.
	 */
	public int getScreenCntrlVal(){
		return -1;
	}
		
	public void setScreenCntrlVal(int screenCntrlVal){
	}

	/**
	 * The from setters, with or without a format string, neither read nor keep their variable;
	 * they only return this.
	 */
	public BaseGUIControl setFrom(CobolVar from){
		return this;
	}
	
	public BaseGUIControl setFrom(ICobolVar from){
		return this;
	}
	
	public BaseGUIControl setFrom(CobValue from){
		return this;
	}
	
	public BaseGUIControl setFrom(CobolVar from, String formatFrom){
		return this;
	}
	
	public BaseGUIControl setFrom(ICobolVar icobolvar, String s){
		return this;
	}
	
	public BaseGUIControl setFrom(CobValue fromValue, String formatFrom){
		return this;
	}
	
	/**
	 * The to setters behave like the from setters: the target variable is neither read nor stored.
	 */
	public BaseGUIControl setTo(CobolVar to){
		return this;
	}

	public BaseGUIControl setTo(ICobolVar to){
		return this;
	}
	
	public BaseGUIControl setTo(CobValue to){
		return this;
	}
	
	public BaseGUIControl setTo(CobolVar to, String s){
		return this;
	}
	
	public BaseGUIControl setTo(CobValue toValue, String formatTo){
		return this;
	}
	
	public BaseGUIControl setTo(ICobolVar to, String s){
		return this;
	}
	
	/**
	 * The using setters ignore the variable, the format string and any validation variable given,
	 * and only return this.
	 */
	public BaseGUIControl setUsing(CobolVar using, String format){
		return this;
	}
	
	public BaseGUIControl setUsing(ICobolVar using, String format){
		return this;
	}
	
	public BaseGUIControl setUsing(CobValue using, String format){
		return this;
	}
	
	public BaseGUIControl setUsing(CobolVar using, String format, CobolVar
				       validation){
		return this;
	}

	public BaseGUIControl setUsing(ICobolVar icobolvar, String s, ICobolVar
			icobolvar1){
		return this;
	}
	
	public BaseGUIControl setUsing(CobValue cobvalue, String s, CobValue
			cobvalue1){
		return this;
	}
	
	/**
	 * Reads the auto field inherited from BaseGUIControl, so unlike nearly every other query here
	 * it reflects what setAuto last stored.
	 */
	public boolean getAuto(){
		return auto;
	}
	
	/**
	 * One of the few setters with an effect: stores a and returns this. Example:
	 * setAuto(true).getAuto() returns true; before any setAuto call the result is whatever value
	 * the base class holds.
	 */
	public BaseGUIControl setAuto(boolean a){
		auto = a;
		return this;
	}

	/**
	 * Fixed at false, so setNoecho(true) leaves this answer unchanged.
	 */
	public boolean getNoecho(){
		return false;
	}
	
	public BaseGUIControl setNoecho(boolean noEcho){
		return this;
	}

	/**
	 * The five reverse setters, whatever form of value they get, keep nothing and return this.
	 */
	public BaseGUIControl setReverse(float reverse){
		return this;
	}

	public BaseGUIControl setReverse(CobolVar reverse){
		return this;
	}
	
	public BaseGUIControl setReverse(ICobolVar reverse){
		return this;
	}
	
	public BaseGUIControl setReverse(CobValue reverse){
		return this;
	}
	
	public BaseGUIControl setReverse(boolean reverse){
		return this;
	}
	
	/**
	 * Beep and the erase requests are recorded nowhere, so nothing is sounded or cleared later.
	 */
	public BaseGUIControl setBeep(boolean isBeep){
		return this;
	}

	public BaseGUIControl setEraseEol(){
		return this;
	}
	
	public BaseGUIControl setEraseEos(){
		return this;
	}
	
	public BaseGUIControl setEraseScreen(){
		return this;
	}
	
	/**
	 * The erase code is ignored for any value, negative or zero included.
	 */
	public BaseGUIControl setErase(int erase){
		return this;
	}
	
	/**
	 * Performs no erase; this control draws nothing.
	 */
	public void displaysetErase(){
	}
	
	/**
	 * The tab flag is dropped just like the prompt flag below.
	 */
	public BaseGUIControl setTab(boolean tab){
		return this;
	}
	
	/**
	 * Fixed at false; setPrompt(true) does not change it.
	 */
	public boolean getPrompt(){
		return false;
	}

	public BaseGUIControl setPrompt(boolean prompt){
		return this;
	}

	/**
	 * The pixel and cell unit flags for line and column are not recorded, so no unit choice
	 * affects this control.
	 */
	public BaseGUIControl setAtLineInPixel(boolean atLineInPixel){
		return this;
	}

	public BaseGUIControl setAtColumnInPixel(boolean atColInPixel){
		return this;
	}

	public BaseGUIControl setAtLineInCell(boolean atLineInCells){
		return this;
	}

	public BaseGUIControl setAtColumnInCell(boolean atColInCell){
		return this;
	}

	/**
	 * The addLine overloads ignore their amount. Example: addLine(3f).getAddLines() returns 0.0.
	 */
	public BaseGUIControl addLine(CobolVar addLines){
		return this;
	}
	
	public BaseGUIControl addLine(ICobolVar addLines){
		return this;
	}
	
	public BaseGUIControl addLine(CobValue addLinesValue){
		return this;
	}
	
	public BaseGUIControl addLine(float addLines){
		return this;
	}
	
	public float getAddLines(){
		return 0.0F;
	}
	
	/**
	 * subLine mirrors addLine: the amount is dropped and getSubLines stays 0.0F.
	 */
	public BaseGUIControl subLine(CobolVar subLines){
		return this;
	}
	
	public BaseGUIControl subLine(ICobolVar subLines){
		return this;
	}

	public BaseGUIControl subLine(CobValue subLinesValue){
		return this;
	}
	
	public BaseGUIControl subLine(float subLines){
		return this;
	}
	
	public float getSubLines(){
		return 0.0F;
	}

	/**
	 * Column offsets are dropped as well; addColumn(2f).getAddColumn() returns 0.0.
	 */
	public BaseGUIControl addColumn(CobolVar addColumn){
		return this;
	}
	
	public BaseGUIControl addColumn(ICobolVar addColumn){
		return this;
	}
	
	public BaseGUIControl addColumn(CobValue addColumnValue){
		return this;
	}
	
	public BaseGUIControl addColumn(float addColumn){
		return this;
	}
	
	public float getAddColumn(){
		return 0.0F;
	}
	
	/**
	 * subColumn ignores its amount, so getSubColumn keeps returning 0.0F.
	 */
	public BaseGUIControl subColumn(CobolVar subColumn){
		return this;
	}
	
	public BaseGUIControl subColumn(ICobolVar subColumn){
		return this;
	}
	
	public BaseGUIControl subColumn(CobValue subColumnValue){
		return this;
	}
	
	public BaseGUIControl subColumn(float subColumn){
		return this;
	}
	
	public float getSubColumn(){
		return 0.0F;
	}

	/**
	 * Stores the float line into the inherited atLine field so that getAtLine() returns it.
	 * Example: setAtLine(4.5f) makes getAtLine() return 4.5.
	 */
	public BaseGUIControl setAtLine(float atLine){
		this.atLine = atLine;
		return this;
	}

	/**
	 * The variable forms do not convert or store anything: after setAtLine(4.5f), a call
	 * setAtLine(someVar) leaves getAtLine() at 4.5.
	 */
	public BaseGUIControl setAtLine(CobolVar atLine){
		return this;
	}
	
	public BaseGUIControl setAtLine(ICobolVar atLine){
		return this;
	}
	
	public BaseGUIControl setAtLine(CobValue atLine){
		return this;
	}

	/**
	 * Returns this without writing the stored line into the variable.
	 */
	public BaseGUIControl getAtLine(CobolVar atLine){
		return this;
	}
	
	public BaseGUIControl getAtLine(CobValue atLine){
		return this;
	}
	
	public BaseGUIControl getAtLine(ICobolVar atLine){
		return this;
	}
	
	/**
	 * Reports only what the float setAtLine last stored; relocAtLine, modifyAtLine and setLocation
	 * leave it untouched.
	 */
	public float getAtLine(){
		return atLine;
	}
	
	/**
	 * Stores the float column into the inherited atColumn field. Example:
	 * setAtColumn(12f).getAtColumn() returns 12.0.
	 */
	public BaseGUIControl setAtColumn(float atColumn){
		this.atColumn = atColumn;
		return this;
	}
	
	/**
	 * As with the line, the variable forms leave atColumn at whatever the float setter last
	 * stored.
	 */
	public BaseGUIControl setAtColumn(CobolVar atColumn){
		return this;
	}
	
	public BaseGUIControl setAtColumn(ICobolVar atColumn){
		return this;
	}
	
	public BaseGUIControl setAtColumn(CobValue atColumn){
		return this;
	}
	
	/**
	 * The column getters that take a variable return this and write nothing into it.
	 */
	public BaseGUIControl getAtColumn(CobolVar atColumn){
		return this;
	}

	public BaseGUIControl getAtColumn(CobValue atColumn){
		return this;
	}
	
	public BaseGUIControl getAtColumn(ICobolVar atColumn){
		return this;
	}
	
	/**
	 * Returns atColumn as last set by setAtColumn(float); no other method in this class writes it.
	 */
	public float getAtColumn(){
		return atColumn;
	}

	/**
	 * Relocation calls neither move the control nor touch atLine or atColumn.
	 */
	public BaseGUIControl relocLocation(float line, float column){
		return this;
	}
	
	public BaseGUIControl relocLocationAt(float location){
		return this;
	}
	
	/**
	 * Every relocAtLine form drops its value, so getRelocAtLine stays at 0.0F.
	 */
	public BaseGUIControl relocAtLine(float atLine){
		return this;
	}
	
	public BaseGUIControl relocAtLine(CobolVar atLine){
		return this;
	}

	public BaseGUIControl relocAtLine(CobValue atLine){
		return this;
	}
	
	public BaseGUIControl relocAtLine(ICobolVar atLine){
		return this;
	}
	
	/**
	 * Every relocAtColumn form drops its value, so getRelocAtColumn stays at 0.0F.
	 */
	public BaseGUIControl relocAtColumn(float atColumn){
		return this;
	}

	public BaseGUIControl relocAtColumn(CobolVar atColumn){
		return this;
	}

	public BaseGUIControl relocAtColumn(CobValue atColumn){
		return this;
	}
	
	public BaseGUIControl relocAtColumn(ICobolVar atColumn){
		return this;
	}
	
	/**
	 * Nothing is stored; the paired getter below answers 0.0F regardless.
	 */
	public void setRelocAtLine(float reloc){
	}
	
	public float getRelocAtLine(){
		return 0.0F;
	}
	
	public void setRelocAtColumn(float reloc){
	}
	
	public float getRelocAtColumn(){
		return 0.0F;
	}
	
	/**
	 * Line counts are dropped. Example: setLines(10f).getLines() returns 0.0.
	 */
	public BaseGUIControl setLines(float lines){
		return this;
	}
	
	public BaseGUIControl setLines(CobolVar lines){
		return this;
	}
	
	public BaseGUIControl setLines(ICobolVar lines){
		return this;
	}
	
	public BaseGUIControl setLines(CobValue lines){
		return this;
	}
	
	/**
	 * Both the flag form and the amount forms of the in-pixel line setters ignore their input, as
	 * does the in-cell flag.
	 */
	public BaseGUIControl setLinesInPixel(boolean inPixel){
		return this;
	}
	
	public BaseGUIControl setLinesInPixel(float l){
		return this;
	}

	public BaseGUIControl setLinesInPixel(CobolVar linesVar){
		return this;
	}
	
	public BaseGUIControl setLinesInPixel(ICobolVar linesVar){
		return this;
	}
	
	public BaseGUIControl setLinesInPixel(CobValue linesValue){
		return this;
	}
	
	public BaseGUIControl setLinesInCell(boolean b){
		return this;
	}

	/**
	 * Sizes are dropped. Example: setSizes(40f).getSizes() returns 0.0.
	 */
	public BaseGUIControl setSizes(float sizes){
		return this;
	}

	public BaseGUIControl setSizes(CobolVar sizesVar){
		return this;
	}
	
	public BaseGUIControl setSizes(ICobolVar sizesVar){
		return this;
	}
	
	public BaseGUIControl setSizes(CobValue sizesValue){
		return this;
	}
	
	/**
	 * The pixel and cell size forms are ignored exactly like the plain size setters.
	 */
	public BaseGUIControl setSizesInPixel(boolean inPixel){
		return this;
	}
			
	public BaseGUIControl setSizesInPixel(float p){
		return this;
	}
		
	public BaseGUIControl setSizesInPixel(CobolVar sizesVar){
		return this;
	}
	
	public BaseGUIControl setSizesInPixel(ICobolVar sizesVar){
		return this;
	}
	
	public BaseGUIControl setSizesInPixel(CobValue sizesValue){
		return this;
	}
	
	public BaseGUIControl setSizesInCell(boolean b){
		return this;
	}
	
	/**
	 * None of the minimum or maximum height and width setters keep their value, so no constraint
	 * ever applies to this control's zero size.
	 */
	public BaseGUIControl setMinHeight(CobolVar minHeight){
		return this;
	}
	
	public BaseGUIControl setMinHeight(ICobolVar minHeight){
		return this;
	}
	
	public BaseGUIControl setMinHeight(CobValue minHeight){
		return this;
	}
	
	public BaseGUIControl setMinHeight(float minHeight){
		return this;
	}
			
	public BaseGUIControl setMaxHeight(CobolVar minMaxHeight){
		return this;
	}
	
	public BaseGUIControl setMaxHeight(ICobolVar minMaxHeight){
		return this;
	}
	
	public BaseGUIControl setMaxHeight(CobValue minMaxHeight){
		return this;
	}
	
	public BaseGUIControl setMaxHeight(float minMaxHeight){
		return this;
	}
	
	public BaseGUIControl setMinWidth(CobolVar minWidth){
		return this;
	}
	
	public BaseGUIControl setMinWidth(ICobolVar minWidth){
		return this;
	}
	
	public BaseGUIControl setMinWidth(CobValue minWidth){
		return this;
	}
	
	public BaseGUIControl setMinWidth(float minWidth){
		return this;
	}
	
	public BaseGUIControl setMaxWidth(CobolVar maxWidth){
		return this;
	}
	
	public BaseGUIControl setMaxWidth(ICobolVar maxWidth){
		return this;
	}
	
	public BaseGUIControl setMaxWidth(CobValue maxWidth){
		return this;
	}
	
	public BaseGUIControl setMaxWidth(float maxWidth){
		return this;
	}
		
	/**
	 * Returns this; the inPixel and reloc flags are not read and the variable receives no size.
	 */
	public BaseGUIControl getSizes(CobolVar sizesVar, boolean inPixel, boolean reloc){
		return this;
	}
	
	public BaseGUIControl getSizes(CobValue sizesValue, boolean inPixel, boolean reloc){
		return this;
	}
	
	public BaseGUIControl getSizes(ICobolVar sizesVar, boolean inPixel, boolean reloc){
		return this;
	}

	/**
	 * Like getSizes with a variable, the line count is not written back and both flags are
	 * ignored.
	 */
	public BaseGUIControl getLines(CobolVar linesVar, boolean inPixel, boolean reloc){
		return this;
	}
	
	public BaseGUIControl getLines(CobValue linesValue, boolean inPixel, boolean reloc){
		return this;
	}
	
	public BaseGUIControl getLines(ICobolVar linesVar,boolean inPixel, boolean reloc){
		return this;
	}
	
	/**
	 * The size and line queries answer 0.0F whatever was set before.
	 */
	public float getSizes(){
		return 0.0F;
	}
	
	public float getLines(){
		return 0.0F;
	}
	
	/**
	 * setCSize and setCLines drop their values, so getCSize and getCLines stay at 0.0F.
	 */
	public BaseGUIControl setCSize(float sizes){
		return this;
	}
	
	public float getCSize(){
		return 0.0F;
	}
	
	public BaseGUIControl setCLines(float lines){
		return this;
	}
	
	public float getCLines(){
		return 0.0F;
	}
	
	/**
	 * Returns an empty string, not null, so callers can use the result as text without a null
	 * check.
	 */
	public String getTitle(){
		return "";
	}
	
	/**
	 * The title getters that take a variable return this and leave the variable as it was.
	 */
	public BaseGUIControl getTitle(CobolVar titleVar){
		return this;
	}
	
	public BaseGUIControl getTitle(CobValue titleValue){
		return this;
	}
	
	public BaseGUIControl getTitle(ICobolVar titleVar){
		return this;
	}
	
	/**
	 * Title position is 0 here, unlike the -1 that many other integer queries in this class
	 * return.
	 */
	public int getTitlePosition(){
		return 0;
	}
		
	/**
	 * Every key setter ignores its value, so getKey() keeps returning "".
	 */
	public BaseGUIControl setKey(CobolVar valueVar){
		return this;
	}
	
	public BaseGUIControl setKey(ICobolVar valueVar){
		return this;
	}
	
	public BaseGUIControl setKey(CobValue valueValue){
		return this;
	}
	
	public BaseGUIControl setKey(String value){
		return this;
	}
	
	public String getKey(){
		return "";
	}

	/**
	 * The colour getters taking a variable return this and put no colour into it.
	 */
	public BaseGUIControl getColor(CobolVar colorVar){
		return this;
	}
	
	public BaseGUIControl getColor(CobValue colorValue){
		return this;
	}

	public BaseGUIControl getColor(ICobolVar colorVar){
		return this;
	}
	
	public BaseGUIControl getColorBackground(CobolVar colorBackVar){
		return this;
	}
	
	public BaseGUIControl getColorBackground(CobValue colorBackValue){
		return this;
	}

	public BaseGUIControl getColorBackground(ICobolVar colorBackVar){
		return this;
	}

	public BaseGUIControl getColorForeground(CobolVar colorForeVar){
		return this;
	}

	public BaseGUIControl getColorForeground(CobValue colorForeValue){
		return this;
	}
	
	public BaseGUIControl getColorForeground(ICobolVar colorForeVar){
		return this;
	}
	
	/**
	 * Colour setters ignore the value, a ColorCmp included, so getForeground and getBackground
	 * stay at -1.
	 */
	public BaseGUIControl setColor(int color){
		return this;
	}
	
	public BaseGUIControl setColor(ColorCmp color){
		return this;
	}
	
	public BaseGUIControl setColor(CobolVar colorVar){
		return this;
	}

	public BaseGUIControl setColor(ICobolVar colorVar){
		return this;
	}
		
	public BaseGUIControl setColor(CobValue colorValue){
		return this;
	}
	
	/**
	 * Package-private hook that does nothing for any colour value.
	 */
	void setBackground(int color){
	}
		
	/**
	 * The background setters, like the foreground and RGB ones below, keep nothing and return
	 * this.
	 */
	public BaseGUIControl setColorBackground(int colorBack){
		return this;
	}
	
	public BaseGUIControl setColorBackground(CobolVar colorBackVar){
		return this;
	}
	
	public BaseGUIControl setColorBackground(ICobolVar colorBackVar){
		return this;
	}
	
	public BaseGUIControl setColorBackground(CobValue colorBackValue){
		return this;
	}
	
	/**
	 * RGB values are ignored for any int, so no colour is stored.
	 */
	public BaseGUIControl setColorBackRGB(int colorBackRGB){
		return this;
	}
	
	public BaseGUIControl setColorBackRGB(CobolVar colorBackVar){
		return this;
	}
	
	public BaseGUIControl setColorBackRGB(ICobolVar colorBackVar){
		return this;
	}
	
	public BaseGUIControl setColorBackRGB(CobValue colorBackValue){
		return this;
	}
	
	public BaseGUIControl setColorForeground(int colorFore){
		return this;
	}
	
	public BaseGUIControl setColorForeground(CobolVar colorForeVar){
		return this;
	}
	
	public BaseGUIControl setColorForeground(ICobolVar colorForeVar){
		return this;
	}
	
	public BaseGUIControl setColorForeground(CobValue colorForeValue){
		return this;
	}
	
	public BaseGUIControl setColorForeRGB(int colorForeRGB){
		return this;
	}
	
	public BaseGUIControl setColorForeRGB(CobolVar colorForeVar){
		return this;
	}
	
	public BaseGUIControl setColorForeRGB(ICobolVar colorForeVar){
		return this;
	}
	
	public BaseGUIControl setColorForeRGB(CobValue colorForeValue){
		return this;
	}
	
	/**
	 * The control string is not parsed, so no setting is derived from it in any of the three
	 * overloads.
	 */
	public void analyzeControlString(CobolVar controlString)
        {
	}
	
	public void analyzeControlString(ICobolVar controlString)
    {
}
	
	public void analyzeControlString(CobValue controlString)
        {
	}
	
	/**
	 * Answers false, so this control never counts as protected.
	 */
	public boolean isProtectedField(){
		return false;
	}
	
	/**
	 * No parent window exists, so callers get null.
	 */
	BaseGUIWindow getDirectParent(){
		return null;
	}	
	
	/**
	 * Foreground and background highlight both answer false; the highlight setters and modifiers
	 * further down do not change that.
	 */
	boolean getForeHighlight(){
		return false;
	}
	
	boolean getBackHighlight(){
		return false;
	}
	
	/**
	 * Foreground, background and default background all answer -1.
	 */
	public int getForeground(){
		return -1;
	}
	
	public int getBackground(){
		return -1;
	}
	
	/**
	 * Colour checking, display and loading do nothing, so no colour state is built.
	 */
	public void checkColorVars(){
	}
	
	public void displaysetColor(){
	}
	
	public void loadsetColor(){
	}
	
	/**
	 * No font is held; setFont and modifyFont further down do not change this null.
	 */
	public FontCmp getFont(){
		return null;
	}
	
	/**
	 * Declared to throw IOException like the other displayset methods, but the empty body never
	 * throws.
	 */
	public void displaysetFont() throws IOException{
	}
	
	/**
	 * The visibility getters that take a variable return this without writing into it.
	 */
	public BaseGUIControl getVisible(CobolVar visible){
		return this;
	}
	
	public BaseGUIControl getVisible(CobValue visible){
		return this;
	}
	
	public BaseGUIControl getVisible(ICobolVar visible){
		return this;
	}
	
	/**
	 * Visibility is never stored. Example: setVisible(1f).isVisible() returns false.
	 */
	public BaseGUIControl setVisible(float visible){
		return this;
	}
	
	/**
	 * Answers false whatever setVisible or modifyVisible received.
	 */
	public boolean isVisible(){
		return false;
	}
	
	public BaseGUIControl setVisible(CobolVar visible){
		return this;
	}
	
	public BaseGUIControl setVisible(ICobolVar visible){
		return this;
	}

	public BaseGUIControl setVisible(CobValue visible){
		return this;
	}
	
	public BaseGUIControl setVisible(boolean v){
		return this;
	}

	/**
	 * Nothing is shown or hidden; the throws clause is never exercised.
	 */
	public void displaysetVisible() throws IOException{
	}
	
	/**
	 * Help ids are dropped, so getHelpId() returns -1 after any setHelpId call.
	 */
	public BaseGUIControl setHelpId(float helpId){
		return this;
	}
	
	public BaseGUIControl setHelpId(CobolVar helpId){
		return this;
	}
	
	public BaseGUIControl setHelpId(ICobolVar helpIdVar){
		return this;
	}
	
	public BaseGUIControl setHelpId(CobValue helpIdValue){
		return this;
	}
	
	/**
	 * These getters put no help id into the variable and return this.
	 */
	public BaseGUIControl getHelpId(CobolVar helpIdVar){
		return this;
	}
	
	public BaseGUIControl getHelpId(CobValue helpIdValue){
		return this;
	}
	
	public BaseGUIControl getHelpId(ICobolVar helpIdVar){
		return this;
	}
	
	public int getHelpId(){
		return -1;
	}
	
	/**
	 * Returns 0 for any row, without throwing despite the throws clause; the column version below
	 * behaves the same way.
	 */
	protected int valuateRowLocation(float row) throws IOException{
		return 0;
	}
	
	protected int valuateColumnLocation(float column) throws IOException{
		return 0;
	}
	
	/**
	 * Pixel conversion gives 0 for any input. Example: convertRowToPixel(12f) and
	 * convertColToPixel(30f) both return 0.
	 */
	protected int convertRowToPixel(float row){
		return 0;
	}
	
	protected int convertColToPixel(float col){
		return 0;
	}
	
	/**
	 * Returns this object itself for any control passed, null included, rather than a neighbour of
	 * that control.
	 */
	protected BaseGUIControl getPreviousControl(BaseGUIControl baseguicontrol){
		return this;
	}
	
	/**
	 * Location, menu, value and size display calls all do nothing.
	 */
	public void displaysetLocation() throws IOException{
	}
	
	/**
	 * Returns an empty string as the displayed title and never throws.
	 */
	public String displaysetTitle() throws IOException{
		return "";
	}
	
	public void displaysetMenu() throws IOException{
	}
	
	public void displaysetValue(CobolVar value) throws IOException{
	}
	
	public void displaysetValue(CobValue value) throws IOException{
	}
	
	public void displaysetValue(ICobolVar value) throws IOException{
	}
	
	public void displaysetSize(){
	}
	
	/**
	 * The enabled getters taking a variable return this and write nothing back.
	 */
	public BaseGUIControl getEnabled(CobolVar enabled){
		return this;
	}

	public BaseGUIControl getEnabled(CobValue enabled){
		return this;
	}
	
	public BaseGUIControl getEnabled(ICobolVar enabled){
		return this;
	}

	/**
	 * All five enabled setters, whether given a number, a flag or a variable, keep nothing.
	 */
	public BaseGUIControl setEnabled(float enabled){
		return this;
	}
	
	public BaseGUIControl setEnabled(boolean enabled){
		return this;
	}

	public BaseGUIControl setEnabled(CobolVar enabled){
		return this;
	}

	public BaseGUIControl setEnabled(ICobolVar enabled){
		return this;
	}
	
	public BaseGUIControl setEnabled(CobValue enabled){
		return this;
	}
	
	public void displaysetEnabled() throws IOException{
	}
	
	public int getDefaultBackground(){
		return -1;
	}
	
	/**
	 * The key code is ignored for any value.
	 */
	public void intKeyPressed(int i){
	}
		
	/**
	 * Neither the key event nor the text is read, so a null event is accepted.
	 */
	protected void displayInfo(KeyEvent keyevent, String s){
	}
	
	/**
	 * Border and title position are not kept; getTitlePosition still returns 0.
	 */
	public BaseGUIControl setBorder(boolean border){
		return this;
	}
	
	public BaseGUIControl setTitlePosition(int titlePosition){
		return this;
	}
		
	/**
	 * The title setters drop their value, so getTitle() stays "".
	 */
	public BaseGUIControl setTitle(CobolVar titleVar){
		return this;
	}

	public BaseGUIControl setTitle(ICobolVar titleVar){
		return this;
	}
	
	public BaseGUIControl setTitle(CobValue titleValue){
		return this;
	}
		
	public BaseGUIControl setTitle(String title){
		return this;
	}
	
	/**
	 * The line and column values are both ignored, so getLines and getSizes stay at 0.0F.
	 */
	public BaseGUIControl setSize(CobolVar lines, CobolVar col){
		return this;
	}
	
	public BaseGUIControl setSize(ICobolVar lines, ICobolVar col){
		return this;
	}
	
	public BaseGUIControl setSize(CobValue lines, CobValue col){
		return this;
	}

	public BaseGUIControl setSize(float lines, float col){
		return this;
	}
	
	/**
	 * Returns null rather than "", unlike getName, getTitle and getKey, so a caller must check for
	 * null before using the text.
	 */
	public String getAllData(){
		return null;
	}
	
	public boolean isSelfAct(){
		return false;
	}
	
	/**
	 * The using getters leave the variable unfilled and return this.
	 */
	public BaseGUIControl getUsing(CobolVar var, String s){
		return this;
	}
	
	public BaseGUIControl getUsing(CobValue var, String s){
		return this;
	}
	
	public BaseGUIControl getUsing(ICobolVar var, String s){
		return this;
	}
	
	public BaseGUIControl getUsing(CobolVar var, String s, CobolVar var1){
		return this;
	}

	public BaseGUIControl getUsing(ICobolVar var, String s, ICobolVar var1){
		return this;
	}

	public BaseGUIControl getUsing(CobValue var, String s, ICobolVar var1){
		return this;
	}	
	
	/**
	 * The result variable is left untouched; no value or format is applied.
	 */
	public BaseGUIControl getValue(CobolVar value, String format, CobolVar 
			result){
		return this;
	}
	
	public BaseGUIControl getValue(CobValue value, String format, ICobolVar 
			result){
		return this;
	}

	public BaseGUIControl getValue(ICobolVar value, String format, ICobolVar 
			result){
		return this;
	}

	/**
	 * The minimum and maximum getters write nothing into their variable and return this.
	 */
	public BaseGUIControl getMinHeight(CobolVar variable){
		return this;
	}
	
	public BaseGUIControl getMinHeight(CobValue variable){
		return this;
	}
	
	public BaseGUIControl getMinHeight(ICobolVar variable){
		return this;
	}
	
	public BaseGUIControl getMaxHeight(CobolVar variable){
		return this;
	}

	public BaseGUIControl getMaxHeight(CobValue variable){
		return this;
	}

	public BaseGUIControl getMaxHeight(ICobolVar variable){
		return this;
	}
	
	public BaseGUIControl getMinWidth(CobolVar variable){
		return this;
	}

	public BaseGUIControl getMinWidth(CobValue variable){
		return this;
	}
	
	public BaseGUIControl getMinWidth(ICobolVar variable){
		return this;
	}
	
	public BaseGUIControl getMaxWidth(CobolVar variable){
		return this;
	}

	public BaseGUIControl getMaxWidth(CobValue variable){
		return this;
	}	
	
	public BaseGUIControl getMaxWidth(ICobolVar variable){
		return this;
	}
	
	/**
	 * All setPropLength overloads, whatever mix of String, CobolVar, ICobolVar or CobValue they
	 * take, drop both arguments.
	 */
	public BaseGUIControl setPropLength(CobolVar prop, String value){
		return this;
	}
	
	public BaseGUIControl setPropLength(ICobolVar icobolvar, String value){
		return this;
	}
	
	public BaseGUIControl setPropLength(CobValue prop, String value){
		return this;
	}
	
	public BaseGUIControl setPropLength(String prop, String value){
		return this;
	}	
	
	public BaseGUIControl setPropLength(CobolVar prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl setPropLength(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}

	public BaseGUIControl setPropLength(CobValue propValue, CobValue value){
		return this;
	}
	
	public BaseGUIControl setPropLength(String prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl setPropLength(String prop, ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl setPropLength(String prop, CobValue value){
		return this;
	}
	
	/**
	 * The setPropGiving overloads ignore both the property and the value.
	 */
	public BaseGUIControl setPropGiving(String prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl setPropGiving(String prop, ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl setPropGiving(String prop, CobValue value){
		return this;
	}
	
	public BaseGUIControl setPropGiving(CobolVar prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl setPropGiving(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}
		
	public BaseGUIControl setPropGiving(CobValue prop, CobValue value){
		return this;
	}

	/**
	 * The setProp overloads, with string, numeric or variable keys and with or without a second
	 * string, record no property.
	 */
	public BaseGUIControl setProp(String prop, String value){
		return this;
	}
	
	public BaseGUIControl setProp(CobolVar prop, float value){
		return this;
	}
	
	public BaseGUIControl setProp(ICobolVar icobolvar, float value){
		return this;
	}
	
	public BaseGUIControl setProp(CobValue prop, float value){
		return this;
	}
	
	public BaseGUIControl setProp(float prop, float value){
		return this;
	}
	
	public BaseGUIControl setProp(float prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl setProp(float prop, ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl setProp(float prop, CobValue value){
		return this;
	}

	public BaseGUIControl setProp(CobolVar prop, CobolVar value){
		return this;
	}	
	
	public BaseGUIControl setProp(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}	
	
	public BaseGUIControl setProp(CobValue prop, CobValue value){
		return this;
	}

	public BaseGUIControl setProp(String prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl setProp(String prop, ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl setProp(String prop, CobValue value){
		return this;
	}
	
	public BaseGUIControl setProp(String prop, CobolVar value, String value2){
		return this;
	}
	
	public BaseGUIControl setProp(String prop, ICobolVar icobolvar, String value2){
		return this;
	}
	
	public BaseGUIControl setProp(String prop, CobValue value, String value2){
		return this;
	}
	
	/**
	 * All five Object parameters are ignored, so no property, mandatory flag or parent link is
	 * recorded.
	 */
	protected void setPropLocal(Object prop, Object value, boolean mandatoryProp,
			Object following, Object parentName){
	}

	/**
	 * Style strings and variables are dropped.
	 */
	public BaseGUIControl setStyle(CobolVar style){
		return this;
	}
	
	public BaseGUIControl setStyle(ICobolVar icobolvar){
		return this;
	}

	public BaseGUIControl setStyle(CobValue style){
		return this;
	}
	
	public BaseGUIControl setStyle(String style){
		return this;
	}

	public BaseGUIControl getStyleType(CobolVar styleType){
		return this;
	}

	public BaseGUIControl getStyleType(ICobolVar icobolvar){
		return this;
	}

	public BaseGUIControl getStyleType(CobValue styleType){
		return this;
	}

	/**
	 * The style type is dropped for float, int and variable forms alike.
	 */
	public BaseGUIControl setStyleType(float styleType){
		return this;
	}

	public BaseGUIControl setStyleType(int styleType){
		return this;
	}

	public BaseGUIControl setStyleType(CobolVar styleType){
		return this;
	}
	
	public BaseGUIControl setStyleType(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl setStyleType(CobValue styleType){
		return this;
	}
	
	/**
	 * Unlike setAtLine(float) and setAtColumn(float), this does not store the position. Example:
	 * after setAtLine(2f), setLocation(3f, 8f) leaves getAtLine() at 2.0.
	 */
	public BaseGUIControl setLocation(float line, float col){
		return this;
	}

	/**
	 * The combined location value is ignored and atLine is left as it was.
	 */
	public BaseGUIControl setLocationAt(float atLine){
		return this;
	}
	
	/**
	 * Each setFont form drops its font, so getFont() remains null.
	 */
	public BaseGUIControl setFont(FontCmp font){
		return this;
	}
	
	public BaseGUIControl setFont(CobolVar fontVar){
		return this;
	}
	
	public BaseGUIControl setFont(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl setFont(CobValue fontValue){
		return this;
	}

	/**
	 * No menu is attached for either a CobolGUIMenu or a variable holding one.
	 */
	public BaseGUIControl setMenu(CobolGUIMenu menu){
		return this;
	}

	public BaseGUIControl setMenu(CobolVar menu){
		return this;
	}

	public BaseGUIControl setMenu(ICobolVar icobolvar){
		return this;
	}	

	public BaseGUIControl setMenu(CobValue menu){
		return this;
	}	
	
	/**
	 * The handle variable is not filled with a menu reference.
	 */
	public BaseGUIControl getMenu(CobolVar handle){
		return this;
	}
	
	public BaseGUIControl getMenu(CobValue handle){
		return this;
	}
	
	public BaseGUIControl getMenu(ICobolVar handleVar){
		return this;
	}
	
	/**
	 * The modifyMenu forms change nothing and return this.
	 */
	public BaseGUIControl modifyMenu(CobolGUIMenu menu){
		return this;
	}
	
	public BaseGUIControl modifyMenu(CobolVar menu){
		return this;
	}
		
	public BaseGUIControl modifyMenu(CobValue menu){
		return this;
	}
	
	public BaseGUIControl modifyMenu(ICobolVar icobolvar){
		return this;
	}
	
	/**
	 * Unsetting or adding a style has no effect in any overload.
	 */
	public BaseGUIControl modifyUnsetStyle(String style){
		return this;
	}
	
	public BaseGUIControl modifyUnsetStyle(CobolVar style){
		return this;
	}

	public BaseGUIControl modifyUnsetStyle(CobValue style){
		return this;
	}

	public BaseGUIControl modifyUnsetStyle(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyStyle(String style){
		return this;
	}

	public BaseGUIControl modifyStyle(CobolVar style){
		return this;
	}

	public BaseGUIControl modifyStyle(CobValue style){
		return this;
	}
	
	public BaseGUIControl modifyStyle(ICobolVar icobolvar){
		return this;
	}
	
	/**
	 * The modifyStyleType forms ignore the new type.
	 */
	public BaseGUIControl modifyStyleType(float styleType){
		return this;
	}
	
	public BaseGUIControl modifyStyleType(int styleType){
		return this;
	}
	
	public BaseGUIControl modifyStyleType(CobolVar styleType){
		return this;
	}
	
	public BaseGUIControl modifyStyleType(CobValue styleType){
		return this;
	}
	
	public BaseGUIControl modifyStyleType(ICobolVar icobolvar){
		return this;
	}
	
	/**
	 * Event procedure bounds stay unset; getEventStart and getEventEnd remain -1 after this call.
	 */
	public BaseGUIControl modifyEventProc(int i, int j){
		return this;
	}
	
	/**
	 * The modifyFrom forms, with or without a format string, keep nothing.
	 */
	public BaseGUIControl modifyFrom(CobolVar from){
		return this;
	}
	
	public BaseGUIControl modifyFrom(CobValue fromValue){
		return this;
	}

	public BaseGUIControl modifyFrom(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyFrom(CobolVar from, String fromValue){
		return this;
	}
	
	public BaseGUIControl modifyFrom(CobValue fromValue, String s){
		return this;
	}
	
	public BaseGUIControl modifyFrom(ICobolVar icobolvar, String s){
		return this;
	}
	
	/**
	 * The modifyUsing forms ignore the variable, the format and any validation variable.
	 */
	public BaseGUIControl modifyUsing(CobolVar using, String usingValue){
		return this;
	}

	public BaseGUIControl modifyUsing(CobValue using, String usingValue){
		return this;
	}
	
	public BaseGUIControl modifyUsing(ICobolVar icobolvar, String s){
		return this;
	}
	
	public BaseGUIControl modifyUsing(CobolVar using, String usingValue, CobolVar 
			validation){
		return this;
	}

	public BaseGUIControl modifyUsing(CobValue cobvalue, String s, ICobolVar
			icobolvar1){
		return this;
	}

	public BaseGUIControl modifyUsing(ICobolVar icobolvar, String s, ICobolVar
			icobolvar1){
		return this;
	}

	/**
	 * The title is not changed; getTitle() keeps returning "".
	 */
	public BaseGUIControl modifyTitle(CobolVar titleVar){
		return this;
	}
	
	public BaseGUIControl modifyTitle(CobValue titleValue){
		return this;
	}
	
	public BaseGUIControl modifyTitle(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyTitle(String title){
		return this;
	}

	/**
	 * The modifyPropLength forms drop both the property and the value.
	 */
	public BaseGUIControl modifyPropLength(CobolVar prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl modifyPropLength(CobValue prop, CobValue value){
		return this;
	}
	
	public BaseGUIControl modifyPropLength(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}
	
	public BaseGUIControl modifyPropLength(String prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl modifyPropLength(String prop, CobValue value){
		return this;
	}	
	
	public BaseGUIControl modifyPropLength(String prop, ICobolVar icobolvar){
		return this;
	}
	
	/**
	 * The modifyPropGiving forms drop both arguments.
	 */
	public BaseGUIControl modifyPropGiving(String prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl modifyPropGiving(String prop, CobValue value){
		return this;
	}
	
	public BaseGUIControl modifyPropGiving(String p, ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyPropGiving(CobolVar prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl modifyPropGiving(CobValue prop, CobValue value){
		return this;
	}
	
	public BaseGUIControl modifyPropGiving(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}
	
	/**
	 * No property is changed by any modifyProp overload, whatever the key and value types.
	 */
	public BaseGUIControl modifyProp(String prop, String value){
		return this;
	}

	public BaseGUIControl modifyProp(CobolVar prop, float value){
		return this;
	}

	public BaseGUIControl modifyProp(CobValue prop, float value){
		return this;
	}
	
	public BaseGUIControl modifyProp(ICobolVar icobolvar, float f){
		return this;
	}
	
	public BaseGUIControl modifyProp(float prop, float value){		
		return this;
	}

	public BaseGUIControl modifyProp(float prop, CobolVar value){
		return this;
	}
	
	public BaseGUIControl modifyProp(float prop, CobValue value){
		return this;
	}

	public BaseGUIControl modifyProp(float prop, ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyProp(CobolVar prop, CobolVar value){
		return this;
	}

	public BaseGUIControl modifyProp(CobValue prop, CobValue value){
		return this;
	}

	public BaseGUIControl modifyProp(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}

	public BaseGUIControl modifyProp(String prop, CobolVar value){
		return this;
	}

	public BaseGUIControl modifyProp(String prop, CobValue value){
		return this;
	}	

	public BaseGUIControl modifyProp(String prop, ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyProp(String prop, CobolVar value, String h){
		return this;
	}
	
	public BaseGUIControl modifyProp(String prop, CobValue value, String h){
		return this;
	}
		
	public BaseGUIControl modifyProp(String prop, ICobolVar icobolvar, String h){
		return this;
	}
	
	/**
	 * The colour modifiers, including the foreground, background and RGB forms below, keep
	 * nothing, so getForeground and getBackground stay at -1.
	 */
	public BaseGUIControl modifyColor(CobolVar color){
		return this;
	}

	public BaseGUIControl modifyColor(CobValue color){
		return this;
	}
		
	public BaseGUIControl modifyColor(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyColor(int c){
		return this;
	}
	
	public BaseGUIControl modifyColorForeground(CobolVar color){
		return this;
	}

	public BaseGUIControl modifyColorForeground(CobValue color){
		return this;
	}
	
	public BaseGUIControl modifyColorForeground(ICobolVar icobolvar){
		return this;
	}

	public BaseGUIControl modifyColorForeground(int color){
		return this;
	}

	public BaseGUIControl modifyColorBackground(CobolVar color){
		return this;
	}

	public BaseGUIControl modifyColorBackground(CobValue color){
		return this;
	}
	
	public BaseGUIControl modifyColorBackground(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyColorBackground(int color){
		return this;
	}	
	
	public BaseGUIControl modifyColorForeRGB(CobolVar rgb){
		return this;
	}

	public BaseGUIControl modifyColorForeRGB(CobValue rgb){
		return this;
	}

	public BaseGUIControl modifyColorForeRGB(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyColorForeRGB(int i){
		return this;
	}
	
	public BaseGUIControl modifyColorBackRGB(CobolVar rgb){
		return this;
	}

	public BaseGUIControl modifyColorBackRGB(CobValue rgb){
		return this;
	}
	
	public BaseGUIControl modifyColorBackRGB(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyColorBackRGB(int i){
		return this;
	}

	/**
	 * Sizes are not modified; getSizes() stays 0.0F whatever the inPixel and reloc flags are.
	 */
	public BaseGUIControl modifySizes(float sizes, boolean inPixel, boolean reloc){
		return this;
	}

	public BaseGUIControl modifySizes(CobolVar sizes, boolean inPixel, boolean reloc){
		return this;
	}
	
	public BaseGUIControl modifySizes(CobValue sizes, boolean inPixel, boolean reloc){
		return this;
	}
	
	public BaseGUIControl modifySizes(ICobolVar icobolvar, boolean inPixel, boolean reloc){
		return this;
	}
	
	/**
	 * Line counts are not modified; getLines() stays 0.0F.
	 */
	public BaseGUIControl modifyLines(float lines, boolean inPixel, boolean reloc){
		return this;
	}

	public BaseGUIControl modifyLines(CobolVar lines, boolean inPixel, boolean reloc){
		return this;
	}

	public BaseGUIControl modifyLines(CobValue lines, boolean inPixel, boolean reloc){
		return this;
	}
	
	public BaseGUIControl modifyLines(ICobolVar lines, boolean inPixel, boolean reloc){
		return this;
	}
	
	/**
	 * Both dimensions are ignored in every modifySize overload.
	 */
	public BaseGUIControl modifySize(CobolVar lines, CobolVar col){
		return this;
	}
	
	public BaseGUIControl modifySize(CobValue lines, CobValue col){
		return this;
	}
	
	public BaseGUIControl modifySize(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}
	
	public BaseGUIControl modifySize(float lines, float col){
		return this;
	}
	
	/**
	 * Unlike setAtLine(float), no modifyAtLine form stores anything. Example:
	 * setAtLine(2f).modifyAtLine(9f).getAtLine() returns 2.0.
	 */
	public BaseGUIControl modifyAtLine(CobolVar atLine){
		return this;
	}
	
	public BaseGUIControl modifyAtLine(CobValue atLine){
		return this;
	}
		
	public BaseGUIControl modifyAtLine(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyAtLine(float atline){
		return this;
	}
	
	/**
	 * Likewise for columns: after setAtColumn(5f), modifyAtColumn(20f) leaves getAtColumn() at
	 * 5.0.
	 */
	public BaseGUIControl modifyAtColumn(CobolVar atColumn){
		return this;
	}
	
	public BaseGUIControl modifyAtColumn(CobValue atColumn){
		return this;
	}
	
	public BaseGUIControl modifyAtColumn(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyAtColumn(float atColumn){
		return this;
	}

	/**
	 * Neither coordinate is stored, so atLine and atColumn keep their last set values.
	 */
	public BaseGUIControl modifyLocation(float line, float col){
		return this;
	}
	
	/**
	 * The font modifiers ignore names, numbers, variables and FontCmp objects alike.
	 */
	public BaseGUIControl modifyFont(String font){
		return this;
	}

	public BaseGUIControl modifyFont(int font){
		return this;
	}

	public BaseGUIControl modifyFont(CobolVar font){
		return this;
	}
		
	public BaseGUIControl modifyFont(CobValue font){
		return this;
	}
	
	public BaseGUIControl modifyFont(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyFont(FontCmp font){
		return this;
	}
	
	/**
	 * Enabled state is not modified by any overload.
	 */
	public BaseGUIControl modifyEnabled(float enabled){
		return this;
	}
	
	public BaseGUIControl modifyEnabled(boolean enabled){
		return this;
	}

	public BaseGUIControl modifyEnabled(CobolVar enabled){
		return this;
	}
	
	public BaseGUIControl modifyEnabled(CobValue enabled){
		return this;
	}
	
	public BaseGUIControl modifyEnabled(ICobolVar icobolvar){
		return this;
	}
	
	/**
	 * Visibility is not modified; isVisible() stays false.
	 */
	public BaseGUIControl modifyVisible(float visible){
		return this;
	}
	
	public BaseGUIControl modifyVisible(boolean visible){
		return this;
	}
	
	public BaseGUIControl modifyVisible(CobolVar visible){
		return this;
	}
	
	public BaseGUIControl modifyVisible(CobValue visible){
		return this;
	}
	
	public BaseGUIControl modifyVisible(ICobolVar icobolvar){
		return this;
	}
	
	/**
	 * The highlight, lowlight and standard modifiers, for foreground and background alike, leave
	 * both highlight queries at false.
	 */
	public BaseGUIControl modifyHighlight(boolean h){
		return this;
	}
	
	public BaseGUIControl modifyLowlight(boolean h){
		return this;
	}
		
	public BaseGUIControl modifyStandard(boolean h){
		return this;
	}
		
	public BaseGUIControl modifyBackHigh(boolean h){
		return this;
	}
	
	public BaseGUIControl modifyBackLow(boolean h){
		return this;
	}
		
	public BaseGUIControl modifyBackStandard(boolean h){
		return this;
	}
		
	/**
	 * The min and max height and width modifiers keep nothing.
	 */
	public BaseGUIControl modifyMinHeight(CobolVar minHeight){
		return this;
	}
	
	public BaseGUIControl modifyMinHeight(CobValue minHeight){
		return this;
	}
	
	public BaseGUIControl modifyMinHeight(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyMinHeight(float minHeight){
		return this;
	}
	
	public BaseGUIControl modifyMaxHeight(CobolVar maxHeight){
		return this;
	}
	
	public BaseGUIControl modifyMaxHeight(CobValue maxHeight){
		return this;
	}
	
	public BaseGUIControl modifyMaxHeight(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyMaxHeight(float f){
		return this;
	}
	
	public BaseGUIControl modifyMinWidth(CobolVar minWidth){
		return this;
	}
	
	public BaseGUIControl modifyMinWidth(CobValue minWidth){
		return this;
	}
	
	public BaseGUIControl modifyMinWidth(ICobolVar minWidth){
		return this;
	}
	
	public BaseGUIControl modifyMinWidth(float minWidth){
		return this;
	}
	
	public BaseGUIControl modifyMaxWidth(CobolVar maxWidth){
		return this;
	}
	
	public BaseGUIControl modifyMaxWidth(CobValue maxWidth){
		return this;
	}

	public BaseGUIControl modifyMaxWidth(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl modifyMaxWidth(float f){
		return this;
	}
	
	/**
	 * The String and int font setters drop their argument like the other setFont forms.
	 */
	public BaseGUIControl setFont(String font){
		return this;
	}

	public BaseGUIControl setFont(int font){
		return this;
	}
	
	/**
	 * The component is not kept, so no child is added and the argument may be null.
	 */
	public BaseGUIControl addChildScreen(BaseGUIControl component){
		return this;
	}
	
	/**
	 * Screen attributes are dropped in all three forms.
	 */
	public BaseGUIControl setScreenAttribute(CobolVar screenAttribute){
		return this;
	}

	public BaseGUIControl setScreenAttribute(CobValue screenAttribute){
		return this;
	}
	
	public BaseGUIControl setScreenAttribute(ICobolVar icobolvar){
		return this;
	}
	
	/**
	 * Returns this without drawing anything.
	 */
	public BaseGUIControl display(){
		return this;
	}
	
	/**
	 * Parent toolbar and window are not stored, so getParentWindow keeps returning null.
	 */
	public void setParentToolBar(DisplayToolBar parent){
	}
	
	public void setParentWindow(DisplayWindow parent){
	}
	
	public DisplayWindow getParentWindow(){
		return null;
	}
	
	public BaseGUIWindow getParentBGW(){
		return null;
	}
	
	/**
	 * Returns -1 as the parent window id, since no parent is held.
	 */
	public int getParentWindowId(){
		return -1;
	}
	
	/**
	 * Both parent-control setters ignore their arguments, including the index.
	 */
	public void setParentControl(BaseGUIControl baseguicontrol){
	}
	
	public void setParentControl(BaseGUIControl baseguicontrol, int i){
	}
	
	/**
	 * Nothing to delete, as no parent control is held.
	 */
	public void deleteParentControl(){
	}
	
	public BaseGUIControl getParentControl(){
		return null;
	}
	
	/**
	 * Returns 0 for any component and parent; nothing is attached.
	 */
	protected int addChildGraphics(Object component, BaseGUIControl baseguicontrol){
		return 0;
	}

	/**
	 * Child graphics are not shown, added or removed by any of these hooks.
	 */
	protected void setvisibleChildGraphics() throws IOException{
	}
	
	protected void addChildGraphics(BaseGUIControl component){
	}

	protected void deleteChildGraphics(BaseGUIControl component){
	}

	/**
	 * Both hasProc forms answer false, in line with the has...Proc queries above.
	 */
	public boolean hasProc(CobolRecordAccept cobolrecordaccept){
		return false;
	}

	public boolean hasProc(CobolAcceptEvent cobolacceptevent){
		return false;
	}

	/**
	 * The index is dropped; getIndex() returns -1 for any value set.
	 */
	public void setIndex(int index){
	}
	
	public int getIndex(){
		return -1;
	}

	/**
	 * Every forward focus query returns null, so callers must treat null as no next control.
	 */
	public BaseGUIControl getTransferFocusForward(boolean foward, boolean canDisabled,
			boolean canProtected){
		return null;
	}

	public BaseGUIControl getTransferFocusForward(boolean toBack, boolean skipDisabled){
		return null;
	}	
	
	public BaseGUIControl getTransferFocusForward(BaseGUIControl componentSoFar, boolean 
			oItsPassedWindow, boolean itsPassedWindow, boolean skipDisabled){
		return null;
	}
		
	/**
	 * Passes null as componentSoFar, false in the third position and skipDisabled in the fourth;
	 * the four-argument form ignores all of them and returns null.
	 */
	public BaseGUIControl getTransferFocusBackward(boolean toBack, boolean skipDisabled){
		return getTransferFocusBackward((BaseGUIControl) null, toBack, false, skipDisabled);
	}
		
	/**
	 * Forwards with a null starting control, so the result is null whatever the three flags are.
	 */
	public BaseGUIControl getTransferFocusBackward(boolean toBack, boolean skipDisabled,
			boolean skipProtected){
		return getTransferFocusBackward((BaseGUIControl) null, toBack, skipDisabled, skipProtected);
	}

	/**
	 * Returns null for any starting control and flags; no backward focus target exists.
	 */
	public BaseGUIControl getTransferFocusBackward(BaseGUIControl componentSoFar, boolean toBack,
			boolean skipDisabled, boolean skipProtected){
		return null;
	}
	
	/**
	 * The last focus-lost control is never stored; the setter below drops its argument.
	 */
	public BaseGUIControl getLastFocusLostControl(){
		return null;
	}
	
	public void setLastFocusLostControl(BaseGUIControl lastFocusLostControl){
	}
	
	/**
	 * No active focus is tracked, so the answer is null.
	 */
	public BaseGUIControl getActiveFocus(){
		return null;
	}
	
	/**
	 * The active-window flag is ignored.
	 */
	public void setActiveWindow(boolean activeWindow){
	}
	
	/**
	 * Fixed at false; setCmdGotoSucceded(true) does not change it.
	 */
	public boolean getCmdGotoSucceded(){
		return false;
	}
	
	public void setCmdGotoSucceded(boolean cmdGotoSucceded){
	}
	
	/**
	 * Returns the same text passed to the base constructor, which makes this object easy to
	 * recognise in logs while getName stays empty.
	 */
	public String toString(){
		return "NULL CONTROL";
	}

	/**
	 * The value variable receives no length and is left as it was.
	 */
	public BaseGUIControl getPropLength(CobolVar prop, CobolVar value){
		return this;
	}

	public BaseGUIControl getPropLength(CobValue prop, CobValue value){
		return this;
	}

	public BaseGUIControl getPropLength(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}

	public BaseGUIControl getPropLength(String prop, CobolVar value){
		return this;
	}

	public BaseGUIControl getPropLength(String prop, CobValue value){
		return this;
	}

	public BaseGUIControl getPropLength(String p, ICobolVar icobolvar){
		return this;
	}	

	/**
	 * The getProp overloads write no property value into their variable.
	 */
	public BaseGUIControl getProp(CobolVar property, CobolVar value){
		return this;
	}
	
	public BaseGUIControl getProp(CobValue property, CobValue value){
		return this;
	}
	
	public BaseGUIControl getProp(ICobolVar icobolvar, ICobolVar icobolvar1){
		return this;
	}
	
	public BaseGUIControl getProp(String property, CobolVar value){
		return this;
	}
	
	public BaseGUIControl getProp(String property, CobValue value){
		return this;
	}
	
	public BaseGUIControl getProp(String p, ICobolVar icobolvar){
		return this;
	}
	
	/**
	 * Never a clone; getLastClone and getCloneSource return null to match.
	 */
	public boolean isClone(){
		return false;
	}	
	
	public BaseGUIControl getLastClone(){
		return null;	
	}
	
	public BaseGUIControl getCloneSource(){
		return null;
	}
	
	/**
	 * Returns -1; setOperationTime further down drops any pattern, so this never changes.
	 */
	public int getOperationTime(){
		return -1;
	}
	
	/**
	 * The coordinates array is not read, so null or any length is accepted and this is returned.
	 */
	public BaseGUIControl at(int[] coordinates){
		return this;
	}
	
	/**
	 * No record-accept event is raised; all six arguments are ignored.
	 */
	public void fireCobolRecordAccept(int key, int modifiers, int keyCode,
			BaseGUIControl source, boolean wideAccept, boolean buffered){}
	
	/**
	 * The end markers for declaration, display, modify and inquire each return this, so the
	 * closing call of a chain yields this same object.
	 */
	public BaseGUIControl endDeclaration(){
		return this;
	}

	public BaseGUIControl endDisplay(){
		return this;
	}

    public BaseGUIControl endModify(){
        return this;
    }
    
    /**
     * The process id is ignored; no properties are held to delete.
     */
    void deleteProperties(int processId) {
    }

	public BaseGUIControl endInquire(){
		return this;
	}

	/**
	 * Returns null and does not write into isAutoAndR, so its elements keep whatever the caller
	 * put there.
	 */
	public BaseGUIControl getFirstControl(boolean[] isAutoAndR){
		return null;
	}

	/**
	 * The parent subwindow is not stored; getParentSW returns null.
	 */
	public void setParentSW(SubWindow father){
	}
	
	public SubWindow getParentSW(){
		return null;
	}

	/**
	 * The control string is not kept or parsed in any overload.
	 */
	public BaseGUIControl setControlString(String controlString){
		return this;
	}

	public BaseGUIControl setControlString(CobolVar controlString){
		return this;
	}

	public BaseGUIControl setControlString(ICobolVar controlString){
		return this;
	}

	public BaseGUIControl setControlString(CobValue controlString){
		return this;
	}

	/**
	 * Actions are dropped for every argument type.
	 */
	public BaseGUIControl setAction(float action){
		return this;
	}

	public BaseGUIControl setAction(CobolVar action){
		return this;
	}
	
	public BaseGUIControl setAction(ICobolVar icobolvar){
		return this;
	}
	
	public BaseGUIControl setAction(CobValue action){
		return this;
	}
	
    /**
     * Style and property display hooks do nothing and never throw.
     */
    protected void displaysetStyle() throws IOException {
    }
    
    void displaysetProp(PropElement ps) throws IOException {
    }
    
    protected void displaysetProp() throws IOException {
    }
    
    /**
     * Returns the string "0" for every key, value, component type and auto flag, without reading
     * any of them.
     */
    protected String componentsetProp(int key, CobolVar value, int compType,
            boolean isAuto) {
        return "0";
    }
    
    protected String componentsetProp(int key, CobValue value, int compType,
            boolean isAuto) {
        return "0";
    }
    
    protected String componentsetProp(int key, ICobolVar value, int compType,
            boolean isAuto) {
        return "0";
    }
    
    /**
     * The array form also answers "0" and does not read the array, so null is accepted.
     */
    protected String componentsetProp(int key, String[] value, boolean isAuto
            ) {
        return "0";
    }
    
    /**
     * No property display, style setting or style removal takes place.
     */
    protected void componentDisplayProp() throws IOException {
    }
    
    protected void componentsetStyle(String style) throws IOException {
    }
    
    protected void componentunsetStyle(String style) throws IOException {
    }
        
    /**
     * Returns a new empty array for any type, so a loop over the result runs zero times.
     */
    protected String[] getStyleName(int type) {
        return new String[] {};
    }

    /**
     * Returns an empty name for every key.
     */
    protected String getPropName(int key) {
        return "";
    }
	/**
	 * Termination and exception values are both 0.
	 */
	protected int getTerminationValue() {
		return 0;
	}

	protected int getExceptionValue() {
		return 0;
	}

	/**
	 * Default width and height are 0 for any type.
	 */
	protected float getDefaultWidth(int type) {
		return 0;
	}

	protected float getDefaultHeight(int type) {
		return 0;
	}
		
	/**
	 * No clone parent exists, so both clone-parent getters return null.
	 */
	public BaseGUIWindow getCloneParentBGW() {
		return null;
	}

	public DisplayWindow getCloneParentWindow() {
		return null;
	}

	/**
	 * Returns this, matching clone(), rather than a separate copy.
	 */
	public BaseGUIControl getClone() {
		return this;
	}

	/**
	 * The pattern is not parsed or stored, so getOperationTime stays -1.
	 */
	public BaseGUIControl setOperationTime(String pattern) {
		return this;
	}

	/**
	 * No environment is held, so callers receive null.
	 */
	public CobolGUIEnvironment getEnv() {
		return null;
	}

	/**
	 * Both backward-control lookups return null whatever the last control and flag are.
	 */
	public BaseGUIControl getControlBackward(boolean postEventProc) {
		return null;
	}

	public BaseGUIControl getControlBackward(BaseGUIControl last, boolean postEventProc) {
		return null;
	}
	
	/**
	 * Nothing to prepare, since the only state built at construction is emptyVector.
	 */
	protected void initialize(){
		
	}

	/**
	 * Returns -1 as the object id.
	 */
	public int getTheObjectId() {
		return -1;
	}
	
	/**
	 * Never an input field.
	 */
	public boolean isInputField(){
		return false;
	}
	
    /**
     * Returns 0 for any event, null included, since e is not read.
     */
    public int event(AWTEvent e) {
        // nothing for the dummy.
        return 0;
    }
    
    /**
     * The key event and key code are both ignored.
     */
    public int event(KeyEvent ke, int keyCode) {
        // nothing for the dummy.
        return 0;
    }

	/**
	 * The remote record accept is not read.
	 */
	public int event(RemoteRecordAccept rra) {
		//nothing for the dummy
	    return 0;
	}

	/**
	 * Returns 0 for every command value.
	 */
	public int event(int cmd) {
		//nothing for the dummy
	    return 0;
	}

	/**
	 * super.clone is not called, so no copy is made and no CloneNotSupportedException can arise;
	 * callers get this same object.
	 */
	protected Object clone(){
		return this;
	}
	
	/**
	 * The highlight and backlight setters keep nothing, so getForeHighlight and getBackHighlight
	 * stay false.
	 */
	public BaseGUIControl setHighlight(boolean b){
		return this;
	}
	
	public BaseGUIControl setLowlight(boolean b){
		return this;
	}	
	
	public BaseGUIControl setBackHigh(boolean b){
		return this;
	}

	public BaseGUIControl setBackLow(boolean b){
		return this;
	}	
	
	public BaseGUIControl setBackStandard(boolean b){
		return this;
	}	
	
	/**
	 * No remote copy is made; the argument is ignored and nothing is thrown.
	 */
	protected void remoteClone(BaseGUIControl bgw) throws IOException{		
	}

	/**
	 * No palette state exists to update.
	 */
	public void updatePalette() throws IOException{
	}
	
	/**
	 * The class type is not written into the variable.
	 */
	public BaseGUIControl getClassType(CobolVar classType) {
		return this;
	}

	public BaseGUIControl getClassType(CobValue classType) {
		return this;
	}

	public BaseGUIControl getClassType(ICobolVar classType) {
		return this;
	}

	/**
	 * Handles are dropped for every argument type, INumericVar included.
	 */
	public BaseGUIControl setHandle(CobolVar handle) {
		return this;
	}

	public BaseGUIControl setHandle(ICobolVar handle) {
		return this;
	}

	public BaseGUIControl setHandle(CobValue handle) {
		return this;
	}

	public BaseGUIControl setHandle(INumericVar handle) {
		return this;
	}
	
    /**
     * Returns -1, the same value getComponentType gives.
     */
    public int type() {
        return -1;
    }

    /**
     * The only query here with a fixed true answer, so code that checks it treats this control as
     * destroyed.
     */
    public boolean isDestroyed() {
        return true;
    }


}
