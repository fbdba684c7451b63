package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;

/**
 * The user view of a JTable.
 */
public class GridViewS extends JPanel implements Constants, FilterJPanel.FilterListener, FindJPanel.FindListener,
        GridConstant, FocusListener, KeyListener, MouseListener, MouseWheelListener {

  public static class GridItem {
    static final String encoding = CobolVar.encoding;
    byte[] bytes;
    String text;

    GridItem(String text) {
      this.text = text;
    }

    GridItem(byte[] bytes) {
      this.bytes = bytes;
      // An encoding the JVM does not support leaves the item with empty text.
      try {
        text = new String(bytes, encoding);
      } catch (UnsupportedEncodingException e) {
        text = "";
      }
    }

    @Override
    public String toString() {
      return text;
    }

    /**
     * Blank-only text counts as empty.
     */
    public boolean isEmpty() {
      return text == null || text.trim().length() == 0;
    }
  }

  GridModelHideRowsCols hiderowscols = null;
  public boolean style_ROW_HEADINGS;
  int prop_VPADDING;
  int prop_INSERTION_INDEX;
  /**
   * -1 means no current cell; the current-cell getters then return null, "" or 0.
   */
  int prop_Y = -1;
  int prop_X = -1;
  int prop_NUM_ROWS;
  int prop_CURSOR_Y;
  int prop_CURSOR_X;
  int prop_NUM_COL_HEADINGS;
  int prop_NUM_ROW_HEADINGS;
  int prop_LAST_ROW;
  String prop_ENTRY_REASON;
  String prop_FINISH_REASON;
  String prop_SEARCH_TEXT_normalized = "";
  String prop_SEARCH_OPTIONS = "";
  int prop_PROTECTION;
  private int prop_HEADING_MENU_POPUP;
  private int prop_SEARCH_PANEL = 0;
  private GridItem textfoo = new GridItem(" ");
  public boolean waitfinishentry;
  public int waitfinishentryrow = -1;
  public int waitfinishentrycol = -1;
  public String waitfinishentryvalue;
  private HashMap saveproperties;
  private int upperLowerMethod;
  FindJPanel panelfind = null;
  Vector dataType = new Vector<>(0);

  Vector headarraycell = null;
  private int[] searchOptions = new int[8];

  Vector gridarray = new Vector<>();

  private class SaveProperties {
    String hint;
    Object hiddendata;
    int protection = -1;
    int secure;
    ColorCmp colorCELL = null;
    int colorvalue = -1;
    boolean colorisfg;
    boolean colorisback;
    boolean colorisrgb;
    int font;
    int fontserver;
    LocalFontCmp tmpfont;
    String cellalignment;

    public SaveProperties() {
      hiddendata = null;
      tmpfont = null;
      cellalignment = null;
    }
  }

	public String getCellData(int y, int x) {
		String cellText = "";

    DataType dtyp = null;


    if (x < 0 || y < 0) {
      return cellText;
    }

    // While entry is being finished, the pending value of that cell is returned instead of the
    // model content.
    if (waitfinishentry && x==waitfinishentrycol && y==waitfinishentryrow) {
  	  return waitfinishentryvalue;
    }


    if (y>=0 && x >= 0) {

      Object obj=null;
      if (y<getNumColHeadings() && (obj=getValueAtHead(y,x))!=null && obj instanceof GridCell) {
        cellText = ((GridCell)obj).getText();
      }
      else {
        obj=getValueAt(y-getNumColHeadings(),x);
        if(obj!=null && obj instanceof GridCell) {
		    cellText = ((GridCell)obj).getText();
        }
      }
    }

	// A cell with no text reads as blanks the width of its column.
	if (cellText==null) {
		int collen=getColWidth(x);
		StringBuilder ret = new StringBuilder("");
		for(int si=0; si<collen; si++)
			ret.append(" ");
		cellText=ret.toString();
	}

    // Numeric columns are returned without surrounding blanks.
    if (x >= 0 && x < dataType.size())
      dtyp = (DataType) dataType.elementAt(x);

    if (dtyp != null && dtyp.isNumeric()) {
        cellText = cellText.trim();
        ScreenUtility.rightTrim(cellText);
    }

    return cellText;
  }

  public Object getHiddenData() {
	if(prop_X<0 || prop_Y < 0) return null;

    Object hidden = null;
    if (prop_Y>=0 && prop_X >= 0) {

      Object obj=null;
      if (prop_Y<getNumColHeadings()) {
      	obj=getValueAtHead(prop_Y,prop_X);
        if(obj!=null)
	      hidden=((GridCell)obj).getCellHidden();
      }
      else {
      	obj=intgetValueAt(prop_Y-getNumColHeadings(),prop_X);
        if(obj!=null)
     	  hidden=((GridCell)obj).getCellHidden();
      }
    }

    // When the cell object has no hidden data, the value saved under the cell key is used.
    if (hidden==null) {
  	  if(saveproperties!=null) {
  	    String skey=buildkey(prop_Y,prop_X);
     		SaveProperties sp=((SaveProperties)saveproperties.get(skey));
     		if(sp!=null)
  	      	hidden=sp.hiddendata;
        }
    }
    return hidden;
  }

  public String getCellHint() {
	if(prop_X<0 || prop_Y < 0) return "";

    String hint = null;
    if (prop_Y>=0 && prop_X >= 0) {

      Object obj=null;
      if (prop_Y<getNumColHeadings()) {
      	obj=getValueAtHead(prop_Y,prop_X);
        if(obj!=null)
	      hint=((GridCell)obj).getCellHint();
      }
      else {
      	obj=intgetValueAt(prop_Y-getNumColHeadings(),prop_X);
        if(obj!=null)
     	  hint=((GridCell)obj).getCellHint();
      }
    }

    if (hint==null) {
  	  if(saveproperties!=null) {
  	    String skey=buildkey(prop_Y,prop_X);
     		SaveProperties sp=((SaveProperties)saveproperties.get(skey));
     		if(sp!=null)
  	      	hint=sp.hint;
        }
    }
    // Never returns null; an unset hint reads as "".
    if (hint==null )
    		hint="";
    return hint;
  }

  public int intgetCellProtection(int nr,int nc) {
	// Heading cells and negative coordinates are always protected (1). A cell value of -1 means
	// "not set" and falls back to the row setting, then the column setting, then the grid default.
	int tmpprotection = 0;
    GridCell obj=null;
    //prop_PROTECTION indica sempre il default se != -1

    if (nr < 0 || nc < 0 || isInHeader(nr,nc)) {
	    return 1;
    }

    if (nr>=0 && nc>=0) {
		obj=getValueAt(nr-getNumColHeadings(),nc);
        if(obj!=null)
		  tmpprotection=obj.getProtection();
    }

    //passo 2 guardo se e' definita a livello di riga o di colonna
    if (tmpprotection == -1) {
      tmpprotection=intgetRowProtection(nr);
      if (tmpprotection<0) {
        tmpprotection=intgetColumnProtection(nc);
      }
    }

    // prop_PROTECTION is used only when nothing more specific is set and it is not -1 itself.
    if ( tmpprotection==-1 && prop_PROTECTION>tmpprotection)
    		tmpprotection=prop_PROTECTION;

    return tmpprotection;
  }

	/**
	 * A cell that exists takes its own value, with -1 read as 0. A missing cell takes the saved
	 * properties for its key. Otherwise the result is 0.
	 */
	public int getCellProtection() {
		int tmpprotection = -1;
		Object obj = null;
		if (prop_X < 0 || prop_Y < 0) {
			return 0;
		}

		if (prop_Y >= 0 && prop_X >= 0) {
			if (prop_Y < getNumColHeadings()) {
				obj = getValueAtHead(prop_Y, prop_X);
			} else {
				obj = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
			}
			if (obj != null) {
				tmpprotection = ((GridCell) obj).getProtection();
				if (tmpprotection == -1) {
					tmpprotection = 0;
				}
				return tmpprotection;
			} else if (obj == null) {
				if (saveproperties != null) {
					String skey = buildkey(prop_Y, prop_X);
					SaveProperties sp = ((SaveProperties) saveproperties.get(skey));
					if (sp != null) {
						tmpprotection = sp.protection;
						if (tmpprotection != -1) {
							return tmpprotection;
						}
					}
				}
			}
		}

		tmpprotection = 0;

		return tmpprotection;
	}

  /**
   * Same lookup order as getCellProtection, with -1 read as 0.
   */
  public int getCellSecure() {
	int tmpsecure = -1;
    Object obj = null;
	if(prop_X<0 || prop_Y < 0) {
		return 0;
    }

    if (prop_Y >= 0 && prop_X >= 0) {
      if (prop_Y<getNumColHeadings()) {
      	obj=getValueAtHead(prop_Y,prop_X);
      }
      else {
      	obj=intgetValueAt(prop_Y-getNumColHeadings(),prop_X);
      }
      if(obj!=null) {
    	tmpsecure=((GridCell)obj).getSecure();
    	if (tmpsecure == -1) {
       		tmpsecure=0;
		}
    	return tmpsecure;
      }
      else if (obj==null) {
      	if(saveproperties!=null) {
      	  String skey=buildkey(prop_Y,prop_X);
  	      SaveProperties sp=((SaveProperties)saveproperties.get(skey));
  	      if(sp!=null) {
  	        tmpsecure=sp.secure;
			if (tmpsecure != -1) {
	   			return tmpsecure;
			}
  	      }
      	}
      }
    }
 	tmpsecure=0;
    return tmpsecure;
  }

  public int getCellCurrentProtection() {
  	return intgetCellProtection(prop_Y,prop_X);
  }

  public int getInsertionIndex() {
    return prop_INSERTION_INDEX;
  }

  public int getLastRow() {
    return prop_LAST_ROW;
  }

  public int getNumRows() {
    return prop_NUM_ROWS;
  }

  public int getNumColHeadings() {
    return prop_NUM_COL_HEADINGS;
  }

  public int getNumRowHeadings() {
    return prop_NUM_ROW_HEADINGS;
  }

  public String getEntryReason() {
    return prop_ENTRY_REASON;
  }

  public int getVpadding() {
    return prop_VPADDING;
  }

  public boolean isFinishReasonNull() {
  	return prop_FINISH_REASON == null ? true : false;
  }

  public String getFinishReason() {
  	return this.prop_FINISH_REASON != null ? this.prop_FINISH_REASON : "";
  }

  /**
   * insertindex is one-based and counts heading rows first, then data rows.
   */
  private void insertElement(int insertindex,Object o) {
    if((insertindex - 1) < getNumColHeadings()) {
  	  String headtext=null;
  	  // Text at the target heading row is read before setHeaderValueAt replaces it. It is then
  	  // reinserted one row below, which shifts the heading rows down.
  	  if(headarraycell.size()<getNumColHeadings()) {
  	  	//se sotto il limte la insert becca lultima e la setheader mette in coda
  	  	//quindi ci guarda prima e me lo salvo
    	if(insertindex-1<headarraycell.size()) {
  	  	  headtext=intgetRecordData(insertindex-1);
  	  	}
      }
     else	if(prop_NUM_ROWS!=-1 && headarraycell.size()==getNumColHeadings())
  	  	headtext=intgetRecordData(insertindex-1);
  	  setHeaderValueAt(o,insertindex-1,-1,false,true);
  	  if(headtext!=null) {
  	  	//se sono oltre il limite ripeto la text alla sucessiva
  	  	insertElement(insertindex+1,new GridItem(headtext));
  	  }
    }
    else {
      //riempo le colonne che mancano
      if(prop_INSERTION_INDEX>0) {
        // Missing heading rows are filled with a blank item first, so data row indexes keep their
        // offset from the headings.
        for(int ni = headarraycell.size();ni<getNumColHeadings(); ni++)
  		  setHeaderValueAt(textfoo, ni, -1,false,true);
      }
      insertValueAt(o,(insertindex - 1) - getNumColHeadings(),-1,false,true);
    }

  }

  /**
   * tot is the options string length. Option i is read from character i, but only when the string
   * is longer than i + 1; shorter strings leave the later options at their previous values. A
   * character that is not a digit sets that option to 0.
   */
  void loadSearchOptions(String string,int tot) {
  	if (tot>1) {
  	  try {
  		searchOptions[0]=Integer.parseInt(string.substring(0,1));
  	  }
  	  catch (NumberFormatException e) {
  		searchOptions[0]=0;
  	  }
  	  if (tot>2) {
      	try {
  		  searchOptions[1]=Integer.parseInt(string.substring(1,2));
  	  	}
      	catch (NumberFormatException e) {
  		  searchOptions[1]=0;
  	  	}
  	  	if (tot>3) {
          try {
    		searchOptions[2]=Integer.parseInt(string.substring(2,3));
  	  	  }
     	  catch (NumberFormatException e) {
           	searchOptions[2]=0;
       	  }
  	  	  if (tot>4) {
	        try {
    		  searchOptions[3]=Integer.parseInt(string.substring(3,4));
  	  	    }
     	    catch (NumberFormatException e) {
           	  searchOptions[3]=0;
       	    }
 	  	    if (tot>5) {
	           try {
    		     searchOptions[4]=Integer.parseInt(string.substring(4,5));
  	  	       }
     	       catch (NumberFormatException e) {
           	     searchOptions[4]=0;
       	       }
  	  	       if (tot>6) {
        		   try {
    		         searchOptions[5]=Integer.parseInt(string.substring(5,6));
  	  	           }
     	           catch (NumberFormatException e) {
           	         searchOptions[5]=0;
       	           }
  	  	           if (tot>7) {
        			  try {
    		            searchOptions[6]=Integer.parseInt(string.substring(6,7));
  	  	              }
     	             catch (NumberFormatException e) {
           	           searchOptions[6]=0;
       	             }
  	  	             if (tot>8) {
        			    try {
    		              // The column option is one-based in the options string and stored
    		              // zero-based. For example, "000000012" gives 12 - 1 = 11. -1 means
    		              // search every column.
    		              searchOptions[7]=Integer.parseInt(string.substring(7))-1;
                          // A column past the end is clamped to the last column. Any negative
                          // result, or unparsable text, becomes -1, which intgoSearchText treats
                          // as "all columns".
                          if (searchOptions[7]>getDataColumnSize()) {
                            searchOptions[7]=getDataColumnSize()-1;
                          }
                          else if (searchOptions[7]<0) {
                            searchOptions[7]=-1;
                          }
  	  	                }
     	                catch (NumberFormatException e) {
           	              searchOptions[7]=-1;
       	                }
                     }
                   }
                 }
               }
             }
          }
       }
  	}
  }

  /**
   * Returns 1 on a match, 0 otherwise. Option 2 equal to 0 makes the match case-insensitive by
   * upper-casing the cell text. Option 3 picks the test: 0 contains, 1 starts with, 2 equals. Any
   * other value never matches.
   */
  int checkSearchText(String text,boolean buseregex) { 
	  int ris=0;
	  boolean ismatch=false,issearchmatch=false,startswithmatch=false,equalsmatch=false;
	  int matchok=-1,searchmatchok=-1;
	  int matchindex=ismatch ? 1:-1;
	  int searchindex=issearchmatch ? 1:-1;

	//metto upercase la stringa da cui parto a meno che non si voglia distinguere
    if (searchOptions[2]==0) {
      text=Factory.toUpperCase(text,upperLowerMethod);
    }
    // Outside regex mode '-' is compared as '_', so the search text must be normalized the same
    // way.
    if (!buseregex)
    	text=text.replace('-','_');
    if (searchOptions[3]==0) {
      searchmatchok=text.indexOf(this.prop_SEARCH_TEXT_normalized);
    }
	else if (searchOptions[3]==1) {
      startswithmatch=text.startsWith(this.prop_SEARCH_TEXT_normalized);
	}
    else if (searchOptions[3]==2) {
      equalsmatch=text.equals(this.prop_SEARCH_TEXT_normalized);
    }
    matchindex=matchok;
    searchindex=searchmatchok;
    if (matchindex==1 || searchindex==1 || startswithmatch || equalsmatch)
      ismatch=true;

    // matchok is never changed from -1, so in contains mode only the indexOf position decides. Any
    // position from 0 up counts as a hit.
    if (matchindex>=0 || searchindex>=0)
      issearchmatch=true;
    if (ismatch==true || issearchmatch==true)
      ris=1;
	return ris;
  }

  /**
   * gestisce la search in una cella 
   * numcell e begincol sono gli indici di riga e colonna nella view
   * row e encol sono gli indici di riga e colonna nel model
   * */	
  int goSearchTextElem(int numcell,int row,int begincol,int encol, boolean buseregex) { 
  
      int ris=0;
	  // Cells in hidden columns never match.
	  if (hiderowscols!=null && hiderowscols.isColumnHide(encol)) {
        return 0;
	  }

	  GridCell cellValue = intgetValueAt(row,encol);
		
      if (cellValue!=null) {
	    // Option 4 picks what is searched: 0 the text, 1 the hidden data, 2 the text and then the
	    // hidden data. Byte hidden data is decoded with the CobolVar encoding.
	    if (searchOptions[4]==0 && cellValue!=null && cellValue.getText()!=null) {
          ris=checkSearchText(cellValue.getText().trim(),buseregex);
        }
        else if (searchOptions[4]==1 && cellValue!=null && cellValue.getCellHidden()!=null) {
          ris=checkSearchText(cellValue.getCellHidden().toString().trim(),buseregex);
        }
        else if (searchOptions[4]==2) {
		  String stmp=null;
          if (cellValue!=null && cellValue.getText()!=null) {
            ris=checkSearchText(cellValue.getText().trim(),buseregex);
          }
          if (ris==0 && cellValue!=null && cellValue.getCellHidden()!=null) {
          	Object oook=null;
            oook=cellValue.getCellHidden();
            if (oook!=null) {
			  if(oook instanceof byte[])
          		stmp=new GridItem((byte[])oook).toString();
          	  else if(oook instanceof String)
          	    stmp=(String)oook;
          	  else
          		stmp=oook.toString();
          	  if (stmp!=null)
            	ris=checkSearchText(stmp.trim(),buseregex);
          	}
        	
          }
	    }
        
  	    // A hit always updates prop_X/prop_Y, with the row shifted past the heading rows. Option 6
  	    // equal to 0 also moves the cursor and the table selection.
  	    if (ris==1) {
	       //se ho trovato setto il prop_X il prop_Y ed eventualmente mi muovo
		   this.prop_X=encol;
		   this.prop_Y=row+this.getNumColHeadings();
           if (searchOptions[6]==0) {
	          this.prop_CURSOR_X=encol;
		      this.prop_CURSOR_Y=row+this.getNumColHeadings();
		      getJTable().mychangeSelection(row,encol,false,false);
	          repaintTable();
           }
 		 }
      }
	 return ris;
  }

  /**
   * cerca il testo nelle colonne da beginindex a endindex della riga rowinview
   * */
  int goSearchTextInRow(int beginindex,int endindex, int rowinview, long[] count, int[] columnSorting,boolean buseregex) {
     int ris = 0;
     int begincol = beginindex, endcol = endindex;

     // A sorted view shows rows in a different order, so hidden-row checks and cell reads use the
     // model row.
     int rowinmodel=rowinview;	 
     if (columnSorting!=null)
          rowinmodel=getModel().convertRowIndexToModel(rowinview);

     if (hiderowscols!=null && hiderowscols.isRowHide(rowinmodel))
     {
        	return 0;
	 }
 	    
	 // Option 0 equal to 0 searches forward over [begincol, endcol). Otherwise it searches
	 // backward from endcol down to begincol, both included.
	 if (searchOptions[0]==0) {
        // avanti begincol verso end col
        for (int x=begincol; x < endcol && ris == 0 ; x++) {
           ris=goSearchTextElem(rowinview,rowinmodel,x,columnSorting!=null && columnSorting.length>x ? columnSorting[x] : x,buseregex);           
           count[0]++;
        }
    }
    else {
        //esegue al contrario
        for (int x=endcol; x >= begincol && ris == 0 ; x--) {
           ris=goSearchTextElem(rowinview,rowinmodel,x,columnSorting==null ? x : columnSorting[x],buseregex);           
           count[0]++;
        }
    }
    return ris;
  }
  
	private int intgoSearchText(boolean onlyiftrue) {
		return intgoSearchText(onlyiftrue, false);
	}

  /**
   * Returns 0 when nothing is found, 1 for a hit, and 2 for a hit found only after wrapping to the
   * other end. Wrapping is allowed only when option 1 is 0.
   */
  private int intgoSearchText(boolean onlyiftrue,boolean buseregex) {
    long count[] = new long[1];
    int[] cloneColumnSorting = null;
    int begincolumnfirst;
    int rowinview;

    // In view mode the view-to-model column map is taken from the JTable column model. The start
    // cell is also converted to view coordinates; a hidden start column falls back to prop_X.
    if (onlyiftrue) {
      int sz=0;
      TableColumnModel tc=getJTable().getColumnModel();
      short tz=0;
      sz=tc.getColumnCount();
      cloneColumnSorting=new int[sz];
      for (tz=0; tz<sz; tz++) {
        cloneColumnSorting[tz]=tc.getColumn(tz).getModelIndex();
      }
      begincolumnfirst=(short)getJTable().convertColumnIndexToView(prop_X);
	  if (begincolumnfirst<0) {
		//la colonna non e' visibile, si parte da prop_X
		begincolumnfirst=this.prop_X;
	  }
      rowinview=getAbsoluteRowNoHeaderView(this.prop_Y)-getNumColHeadings();
    }
	else {
    	rowinview=this.prop_Y-getNumColHeadings();
    	begincolumnfirst=this.prop_X;
	}

    int endcolumnfirst=0;
    int numcell = gridarray.size()+headarraycell.size();
    int campsize=getDataColumnSize();
    // Upper bound on cells visited, counted through count[0]. It stops the loop when wrapping is
    // on and nothing matches. For example, 10 rows by 5 columns gives 50, or 40 with row headings,
    // since one column per row is skipped.
    long maxloop=numcell*campsize;
    int begincol=0;
    int foundok=0;
    boolean cyc=false;
    count[0]=0;

    if (style_ROW_HEADINGS) {
        begincol=prop_NUM_ROW_HEADINGS;
        maxloop=maxloop-numcell;
    }
    // With option 5 equal to 0 and a valid start cell, the start cell itself is skipped, so a
    // repeated search moves past the current hit.
    if (rowinview>=0 && begincolumnfirst>=0 && searchOptions[5]==0) {
      cyc=true; //primo elemento della prima colonna gia controllato
    }
		
	//METTO DEGLI STOP
	if (rowinview>numcell) rowinview=numcell;
	else if (rowinview<0) rowinview=0;
	if (begincolumnfirst>campsize) begincolumnfirst=campsize;
	else if(begincolumnfirst<0) begincolumnfirst=0;

	int two=0;
	if (searchOptions[0]==0) {
		do {
			if (searchOptions[7]==-1) {
				if (cyc)
				//se sono il primo elemento della prima riga bisogna aumentare il primo
					begincolumnfirst++;
				if (begincolumnfirst < campsize) {
					endcolumnfirst=campsize; 
					foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst,rowinview,count,cloneColumnSorting, buseregex);
					if (foundok==0) {
						begincolumnfirst=endcolumnfirst;
					} 
				}
				else {
					rowinview++;
					begincolumnfirst=0;
					if (this.style_ROW_HEADINGS)
						begincolumnfirst=prop_NUM_ROW_HEADINGS;
					if (rowinview >=numcell)  {
						//ricomincia dalla prima riga
						if (searchOptions[1]==0) {
							// two records that the search wrapped, so a later hit is still
							// reported as 2.
							two=1;
							rowinview=0;
							foundok=goSearchTextInRow(begincolumnfirst,campsize,rowinview,count,cloneColumnSorting, buseregex);
							if (foundok==1)
								foundok=2;
						}
					}
					else {
						foundok=goSearchTextInRow(begincolumnfirst,campsize,rowinview,count,cloneColumnSorting, buseregex);
					}
					if (foundok==0) {
						begincolumnfirst=campsize;
					}
				}
			}
			else {
				//colonna specificata
				begincolumnfirst=endcolumnfirst=searchOptions[7];
				if (cyc)
				//se sono il primo elemento della prima riga bisogna aumentare row
					rowinview++;
				if (rowinview >= numcell)  {
					//ricomincia dalla prima riga
					if (searchOptions[1]==0) {
						two=1;
						rowinview=0;
						foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst+1,rowinview,count,cloneColumnSorting, buseregex);
						if (foundok==1)
							foundok=2;
					}
				}
				else {
					foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst+1,rowinview,count,cloneColumnSorting, buseregex);
				}
			}
			// After the first pass every step starts from the next cell, never the same one again.
			cyc=true; //dal secondo giro si parte dall'elemento successivo
		} while (foundok==0 && (count[0]<=maxloop) && (searchOptions[1]==0 || rowinview <= numcell));

    }
	else {
		if (this.style_ROW_HEADINGS) 
			campsize=campsize-prop_NUM_ROW_HEADINGS;
		//Faccio la ricerca al contrario
		do {
			if (searchOptions[7]==-1) {
				if (cyc)
					//se sono il primo elemento della prima riga bisogna diminuire la colonna
					begincolumnfirst--;
				if (begincolumnfirst >= begincol ) {
					endcolumnfirst=begincolumnfirst;
					begincolumnfirst=begincol;
					foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst,rowinview,count,cloneColumnSorting, buseregex);
					if (foundok==0) begincolumnfirst=begincol;
				}
				else {
					rowinview--;
					if (rowinview < 0) {
						if (searchOptions[1]==0) {
							two=1;
							rowinview=numcell;
							foundok=goSearchTextInRow(begincol,begincolumnfirst,rowinview,count,cloneColumnSorting,buseregex);
							if (foundok==1)
								foundok=2;
						}
					}
					else
						foundok=goSearchTextInRow(begincol,campsize,rowinview,count,cloneColumnSorting, buseregex);
					if (foundok==0)
						begincolumnfirst=begincol;
				}
			}
			else {
				//colonna specificata
				begincolumnfirst=endcolumnfirst=searchOptions[7];
				if (cyc)
				//se sono il primo elemento della prima riga bisogna diminuire  row
					rowinview--;
				if (rowinview < 0) {
					if (searchOptions[1]==0) {
						two=1;
						rowinview=numcell;
						foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst,rowinview,count,cloneColumnSorting, buseregex);
						if (foundok==1)
							foundok=2;
					}
				}
				else {
					foundok=goSearchTextInRow(begincolumnfirst,endcolumnfirst,rowinview,count,cloneColumnSorting, buseregex);
				}

			}
			cyc=true; //dal secondo giro si parte dall'elemento precedente
		} while (foundok==0 && (count[0]<=maxloop) && (searchOptions[1]==0 || rowinview >= 0));

    }
    if (foundok==1 && two==1)
      foundok=2;
    return foundok;
  }

  public void setSearchPanel(int i) {
	  setSearchPanel(i,false);
  }

  private void setSearchPanel(int i,boolean forcereset) {
  	boolean bChanged = this.prop_SEARCH_PANEL != i ? true : false; 
    this.prop_SEARCH_PANEL=i;
    // Any change of the panel value closes an open find panel.
    if (panelfind!=null && bChanged) {
      panelfind.closeperformed();
      panelfind=null;
    }
    // Find opens only for value 1, when the value changed or a reset is forced.
    if ((forcereset || bChanged) && i==1) {
    	//devo aprire il riquadro FIND
    	Find();
    }
	setHeadingMenuPopup(this.prop_HEADING_MENU_POPUP,bChanged);
  }

  public void setSearchOptions(String s) {
     prop_SEARCH_OPTIONS=s;
     loadSearchOptions(s,s.length());
  }

  /**
   * It sets the text to search.
   * 
   * @param s
   *            String to find.
   */
  public int setSearchText(String s) {
    return setSearchText(s,true);
  }

}
