/*
 * Stores an alphanumeric-edited field whose picture string is expanded once into a character array
 * and then drives every write. N, X, A and 9 positions take source characters in order, while B, 0
 * and / positions receive a fixed space, zero or slash. The editEnabled flag switches that editing
 * off, so every position behaves like a plain character slot. internalSet turns editing off around
 * a move when the analyzer asks for unedited storage.
 */
package com.veltera.types_n;

import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.Memory;
import com.veltera.types.PictureAnalyzer;

public final class PicAlphaEditN extends PicN implements IPicAlphaEdit, EncBytes {

  private static final long serialVersionUID  = 123L;

  private boolean editEnabled = true;

  private static final char[] zeros = { '0' };

  private char picture[];

  public PicAlphaEditN(Memory mem, int offset, int len, int[] dimensionsSize, 
					   int[] dimensions, String name, String picString, 
					   boolean isDecPointComma) {
	super(mem, offset, len, dimensionsSize, dimensions, name, isDecPointComma, false);
	this.picture = PictureAnalyzer.expandParenthesis(picString).toCharArray();
  }

  public PicAlphaEditN(CobolVar parent, int offset, int len, int[] dimensionsSize, 
					   int[] dimensions, String name, String picString, 
					   boolean isDecPointComma) {
	super(parent, offset, len, dimensionsSize, dimensions, name, isDecPointComma, false);
	this.picture = PictureAnalyzer.expandParenthesis(picString).toCharArray();
  }

  public void setAllZero(){
	setAll((byte)'0');
  }
  public void setLowValues(){
	setAll((byte)0);
  }
  public void setHighValues(){
	setAll((byte)255);
  }
  /**
   * Each picture position occupies two bytes, a zero byte followed by the character, so the memory
   * walk advances two bytes for every picture position.
   */
  private void setAll(byte fill){
	Memory mem = getMemory();
	int endOff = curOffset + getLen();
	int worM = curOffset;
	int worP = 0;
	while(worM < endOff){
	  mem.put(worM++, (byte)0);
	  switch(editEnabled?picture[worP]:'N'){
	  case 'B':
		mem.put(worM, (byte)' ');
		break;
	  case '0':
		mem.put(worM, (byte)'0');
		break;
	  case '/':
		mem.put(worM, (byte)'/');
		break;
	  default:
		mem.put(worM, fill);
	  }
	  worM++;
	  worP++;
	}
  }
  /**
   * One '0' fills the first data position and the rest pad according to the picture, so picture
   * XXX becomes a zero followed by two spaces.
   */
  public void setZero(){
	set(zeros, false);
  }
  public void setSpace(){
	setAll((byte)' ');
  }
  public void set(PicX src){
	set(src.toString().toCharArray(), false);
  }
  public void set(PicNumEdit src){
	set(src.toString().toCharArray(), false);
  }
  public void set(PicN src){
	set(src.toString().toCharArray(), false);
  }
  void internalSet(CobolVar src){
	if(PictureAnalyzer.storeValueWithoutEdit){
	  editEnabled = false;
	  src.moveTo(this);
	  editEnabled = true;
	}else{
	  src.moveTo(this);
	}
  }
  /**
   * Source characters are consumed only by N, X, A and 9 positions; a short source pads with
   * spaces, or with zeros for 9. Example: picture XXBXX with source ABCD gives AB CD. Picture
   * characters not listed keep the preset space.
   */
  public boolean set(char[] cobStr, boolean can_overflow){
	char[] result = new char[picture.length];
	for(int i = result.length - 1; i >= 0 ; i--){
	  result[i] = ' ';
	}
	int instrP = 0;
	int len = picture.length;
	for(int outstrP = 0; outstrP < len; outstrP++){
	  switch(editEnabled?picture[outstrP]:'N'){
	  case 'N':
	  case 'X':
	  case 'A':
		if(instrP < cobStr.length){
		  result[outstrP] = cobStr[instrP];
		  instrP++;
		}else
		  result[outstrP] = ' ';
		break;
	  case 'B':
		result[outstrP] = ' ';
		break;
	  case '0':
		result[outstrP] = '0';
		break;
	  case '/':
		result[outstrP] = '/';
		break;
	  case '9':
		if(instrP < cobStr.length){
		  result[outstrP] = cobStr[instrP];
		  instrP++;
		}else{
		  result[outstrP] = '0';
		}
	  }
	}
	charToMemory(result, getMemory(), curOffset, getLen());
	return false;
  }

  protected int getCategory() {
	return ALPHANUMERIC_EDITED;
  }

  public void defaultInitialize() {
	set(" ");
  }
  public String getPicture() {
	return new String(picture);
  }
  public void enableEdit() {
	editEnabled = true;
  }
  public void disableEdit() {
	editEnabled = false;
  }
}
