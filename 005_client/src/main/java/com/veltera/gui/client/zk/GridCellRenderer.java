/*
 * Renders each grid row as ZK cells and keeps the focus and in-cell editing state for the owning
 * ZKGridViewS. For each GridCell, render builds a MyCell wrapper once and then reuses it: a Cell
 * holding a Div, with an optional Image and a text or editor component inside. It applies
 * alignment, font, colour and border styles and adds click, double-click, right-click, key and
 * focus listeners, each at most once. The listeners move the cursor with set_X/prop_Y and report
 * user actions through parent.sendRet with numeric event codes and CorrespondingEvent arrays. The
 * super* methods move the focus frame and enter or leave edit mode, sharing currentfocus,
 * currententry, lastgotocellmouse and cellwithfocus with those listeners.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.KeyEvent;
import org.zkoss.zul.Cell;
import org.zkoss.zul.Column;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Image;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Longbox;
import org.zkoss.zul.Row;
import org.zkoss.zul.RowRenderer;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.impl.InputElement;
import org.zkoss.zul.impl.XulElement;

/**
 * ZK calls render(Row, Object, int) for every row it draws; the other public methods are entry
 * points through which the grid view moves selection and drives editing of the cells this renderer
 * created.
 */
public class GridCellRenderer implements RowRenderer, Constants, ZKConstants, GridConstant {
	/**
	 * Client-side function body installed as the doClick_ widget override; it forwards the event
	 * and the widget to a page-level doclickfunc, which the page's script must define.
	 */
	public static String doclickfunc="function(e) {doclickfunc(e, this);}";
	/**
	 * Same forwarding pattern for doDoubleClick_, calling the page-level dodoubleclickfunc.
	 */
	public static String dodoubleclickfunc="function(e) {dodoubleclickfunc(e, this);}";
	/**
	 * Installed as _doBtnClick only on the text components of RemoteComboBox and RemoteDateEntry
	 * renderers.
	 */
	private static String dobtnclickfunc="function(e) {dobtnclickfunc(e, this);}";
	/**
	 * Three-state record of whether a cell's image was visible before superbeginedit hid it;
	 * UNKNOWN means the edited cell had no image, so nothing is restored.
	 */
	private final int VISIBILITY_UNKNOWN=0;
	private final int VISIBILITY_VISIBLE=1;
	private final int VISIBILITY_HIDDEN=2;
	/**
	 * Finish reasons handed to parent.setFinishReason: ENTER from onoklistener, CELL_CLICKED when
	 * a mouse click ends an edit in manageClickEvent.
	 */
	private final String FINISH_ENTRY_ENTER= "-6";
	private final String FINISH_ENTRY_CELL_CLICKED= "-3";
	/**
	 * Held once for the whole renderer rather than per cell, so only the image state of the most
	 * recently begun edit can be restored.
	 */
	private int saveImgVisibility=VISIBILITY_UNKNOWN;
	/**
	 * Owning grid view; every style, protection, cursor and event decision below is delegated to
	 * it.
	 */
	private ZKGridViewS parent;
	/**
	 * Cells whose style was changed to show focus; superchangeselection restores the others, keeps
	 * only the new focus and synchronizes on this vector while doing so.
	 */
	private Vector cellwithfocus;
	private boolean resetgrid;
	/**
	 * Value captured by setrestoreCellValue; superbeginedit stores it as the edited cell's old
	 * value so that a cancel can put it back.
	 */
	private String restorecellvalue;
	
	/**
	 * Per-GridCell wrapper that owns the ZK components of one grid cell. The container Cell (hb)
	 * holds a Div, and the image and text components are placed inside that Div. The text slot is
	 * one of lbl, tbx, htm or xul, and rbgc, when set, is a custom control that renders or edits
	 * the cell.
	 */
	public class MyCell
	{
		/**
		 * View row index that counts the heading rows, together with the column index; listeners
		 * and the super* methods read these instead of recomputing them.
		 */
		public int row;
		public int col;
		public int type;
		
		/**
		 * Holds any Textbox, Intbox, Doublebox or Longbox; setReadonly, setStyle and setValue
		 * treat them alike through InputElement.
		 */
		InputElement tbx=null;
		Label lbl=null;
		/**
		 * Holds any other XulElement, including the component of a custom renderer registered via
		 * setEditorComponent.
		 */
		XulElement xul=null;
		Html htm=null;
		Label savelbl;
		Textbox savetbx;
		Image img=null;
		Cell hb;
		Div div;
		/**
		 * Value written back by restoreValue and by superoncanceledit; it comes from saveValue,
		 * which superbeginedit and setrestoreCellValue call.
		 */
		String oldvalue;
		/**
		 * Style to reapply in restoreStyle; an empty string means nothing was saved and
		 * restoreStyle does nothing.
		 */
		String oldstyle;
		String oldstylehb;
		RemoteBaseGUIControl rbgc;
		/**
		 * Set by putEditorComponentRBGC from parent.isCellEditable; manageClickEvent starts custom
		 * editing only when it is true.
		 */
		boolean editable;
		/**
		 * When false, a custom input editor is put in inplace mode by putEditorComponentRBGC.
		 */
		boolean editorshowalways=false;
		/**
		 * A value above zero masks the cell: labels show one asterisk per character and Textboxes
		 * switch to type password.
		 */
		int secure;
		/**
		 * Adds the cell's Div as the container's first child; render later parents the image and
		 * text to hb.getChildren().get(0), so this Div must stay first.
		 */
		public MyCell(Cell c, boolean editorshowalways)
		{
			hb=c;
			
			div=new Div();
			div.setSclass("celldiv");
			hb.appendChild(div);
			oldvalue="";
			oldstyle="";
			editable=true;
			this.editorshowalways=editorshowalways;
		}
		public boolean isEditable() {
			return editable;	
		}
		/**
		 * Null clears all four text slots. Any other value sets only the matching slot and leaves
		 * the others in place, which is why setValue clears with null before switching a cell to
		 * Html.
		 */
		public void setTextComponent(XulElement o)
		{
			if (o==null) {
				lbl=null;
				tbx=null;
				htm=null;
				xul=null;
			} else if (o instanceof Label) {
				lbl=(Label) o;
			} else if (o instanceof Textbox) {
				tbx=(Textbox)o;
			} else if (o instanceof Intbox) {
				tbx=(Intbox)o;				
			} else if (o instanceof Doublebox) {
				tbx=(Doublebox)o;						
			} else if (o instanceof Longbox) {
				tbx=(Longbox)o;
			} else if (o instanceof Html) {
				htm=(Html)o;
			} else {
				xul=o;
			}
		}
		public void setImageComponent(XulElement o)
		{
			img=(Image)o;
		}
		/**
		 * Precedence is Html, then xul, then label, then input, so a custom component placed in
		 * xul hides an older label or input that is still referenced.
		 */
		public XulElement getTextComponent()
		{
			if (htm!=null) return htm;
			if (xul!=null) return xul;
			if (lbl!=null) return lbl;
			return tbx;
		}
		public XulElement getImageComponent()
		{
			return img;
		}
		/**
		 * A custom renderer's value wins only when xul is also set; otherwise the label value,
		 * input text or Html content is returned, and null when the cell has no text component.
		 */
		public String getValue()
		{
			if (xul!=null && rbgc!=null) return rbgc.getValue();
			if (lbl!=null) return lbl.getValue();
			if (tbx!=null) return tbx.getText();
			if (htm!=null) return htm.getContent();
			return null;
		}
		/**
		 * A value starting with "<HTML" turns the cell into an Html component. For
		 * "<html><b>x</b></html>", substring(6) removes "<html>" and the 7-character "</html>" is
		 * cut, leaving "<b>x</b>". Otherwise the value goes to the custom control, label, input or
		 * Html, in that order.
		 */
		public void setValue(String s)
		{
			if (htm==null && s!=null && s.toUpperCase().startsWith("<HTML")) {
				s=s.substring(6);
				if (s.toUpperCase().endsWith("</HTML>")) {
					s=s.substring(0,s.length()-7);
				}
				// Overrides isChildable to return true so the Html component accepts child
				// components.
				Html ht1=new Html() {
					protected boolean isChildable() {
						return true;
					}
				};
				ht1.setContent(s);
				// Detaches the old text component from the Div; the new Html is not attached here
				// and appears only when render reparents the text component.
				if (getTextComponent()!=null && hb!=null) {
					div.removeChild(getTextComponent());
				}
				setTextComponent(null);
				setTextComponent(ht1);
				
			}  else if (rbgc!=null ) {
				rbgc.setValue(s);	
			} else if (lbl!=null) {
				// Masking keeps the length: with secure set, "abc" is shown as "***".
				if (secure > 0) {
					String source = s;
					String pwd = "";
					for (int i=0;i < source.length();i++)
						pwd += "*";
					lbl.setValue(pwd);
				} else {
					lbl.setValue(s);
				}
			} else if (tbx!=null) {
				// Clips the value to the input's max length, e.g. maxlength 5 turns "abcdefg" into
				// "abcde"; a max length of 0 or less means no limit.
				if (tbx.getMaxlength()>0 && s!=null && s.length()>tbx.getMaxlength()) {
					s=s.substring(0,tbx.getMaxlength());
				}
				// Only Textbox supports the password type; numeric boxes ignore secure.
				if (tbx instanceof Textbox) {
					if (secure > 0) {
						((Textbox)tbx).setType("password");
					} else {
						((Textbox)tbx).setType("text");
					}
				}
				tbx.setText(s);
				if (!parent.getIsEditingCell()) {
				}
			} else if (htm!=null) {
				htm.setContent(s);
			} 
		}
		/**
		 * A custom input in xul takes priority over tbx; labels and Html have no read-only state.
		 */
		public void setReadonly(boolean b)
		{
			if (xul!=null && xul instanceof InputElement) ((InputElement)xul).setReadonly(b);
			else
			if (tbx!=null) tbx.setReadonly(b);
		}
		/**
		 * Adds cursor:default whenever the grid is protected in any way. For inputs, the column's
		 * separation becomes right padding, e.g. a separation of 4 gives "border:none;padding:0px
		 * 4px 0px 0px;" before the caller's style.
		 */
		public void setStyle(String s)
		{
			s+="";
			if (parent.getProtection()!=PROT_NO) s+="cursor:default;";
			if (htm!=null) {
				htm.setStyle(s);
			} else if (xul!=null) {
				xul.setStyle(s);
			} else if (lbl!=null) {
				lbl.setStyle(s);
			} else if (tbx!=null) {
				if (parent.getSeparationCell(col)>0) {
					tbx.setStyle("border:none;padding:0px "+parent.getSeparationCell(col)+"px 0px 0px;"+s);
				} else tbx.setStyle("padding:0;"+s);				
			}
			// The image gets the same style plus a 3px right margin and a pointer cursor, so the
			// text's colour and font also reach the image.
			if (img!=null) {
				img.setStyle("margin-right:3px;cursor:pointer;"+s);
			}
		}
		/**
		 * Uses the same precedence as setStyle, so saveStyle reads back the style from the
		 * component that setStyle wrote.
		 */
		public String getStyle()
		{
			if (htm!=null) {
				return htm.getStyle();
			} else if (xul!=null) {
				return xul.getStyle();
			} else if (lbl!=null) {
				return lbl.getStyle();
			}  else if (tbx!=null) 
				return tbx.getStyle();
			return "";
		}
		/**
		 * Does nothing unless the grid accepts input. A RemoteEntryField renderer is focused
		 * through its own component's requestFocus; otherwise the first present component among
		 * xul, input, label and image is focused.
		 */
		public void focus()
		{
			if (!parent.getActiveAccept()) return;
			if (xul!=null) {
				if (rbgc!=null && rbgc instanceof RemoteEntryField && rbgc.getComponent()!=null) {
					((RemoteEntryField)rbgc).getComponent().requestFocus();
				} else
					xul.focus();
			}
			else if (tbx!=null) tbx.focus();
			else
			if (lbl!=null) lbl.focus();
			else if (img!=null) img.focus();
		}
		public void saveValue(String s)
		{
			oldvalue=s;
		}
		public String getOldValue(){
			return oldvalue;
		}
		/**
		 * Also gated on getActiveAccept; it writes oldvalue back through setValue and invalidates
		 * the components so the client redraws them.
		 */
		public void restoreValue()
		{
			if (!parent.getActiveAccept()) return;
			setValue(oldvalue);
			invalidate();
		}
		public void saveStyle()
		{
			oldstyle=getStyle();
		}
		/**
		 * Saves the text style and the container style separately; repaintCell passes the
		 * unfocused colours here so that restoreStyle can remove focus colouring later.
		 */
		public void saveStyle(String s,String h)
		{
			oldstyle=s;
			oldstylehb=h;
		}
		/**
		 * Restores only when a style was saved, then empties oldstyle so that a second call does
		 * nothing.
		 */
		public void restoreStyle()
		{
			if (oldstyle.length()>0) {
				setStyle(oldstyle);
				if (hb!=null)
					hb.setStyle(oldstylehb);
			}
			oldstyle="";
		}
		/**
		 * Sets the same tooltip on every component present, so the hint shows whether the pointer
		 * is over the image or the text.
		 */
		public void setHint(String s) {
			if (lbl!=null) lbl.setTooltiptext(s);
			if (tbx!=null) tbx.setTooltiptext(s);
			if (img!=null) img.setTooltiptext(s);
			if (xul!=null) xul.setTooltiptext(s);
			if (htm!=null) htm.setTooltiptext(s);
		}
		
		/**
		 * Invalidates the first present component in the order label, input, image, xul, Html, and
		 * then the container Cell.
		 */
		public void invalidate() {
			if (lbl!=null) lbl.invalidate();
			else if (tbx!=null) tbx.invalidate();
			else if (img!=null) img.invalidate();
			else if (xul!=null) xul.invalidate();
			else if (htm!=null) htm.invalidate();
			if (hb!=null) hb.invalidate();
		}
		public Cell getGUIContainer() {
			return hb;
		}
		public void setGUIContainer(Cell c) {
			hb=c;
		}
		public Div getGUIContainerDIV() {
			return div;
		}
		public void setGUIContainerDIV(Div c) {
			div=c;
		}	
		public RemoteBaseGUIControl getEditorComponentRBGC() {
			return rbgc;
		}
		public void setEditorComponentRBGC(RemoteBaseGUIControl rbgc) {
			this.rbgc=rbgc;
		}
		public void setEditorComponent(XulElement crbgc) {
			this.xul=crbgc;
		}
		/**
		 * Prefers tbx over xul, so a cell that still holds a Textbox reports it as the editor even
		 * after a custom component has been stored.
		 */
		public XulElement getEditorComponent() {
			if (tbx!=null) return tbx;
			return xul;
		}
		/**
		 * True only for a custom renderer whose component is an Image.
		 */
		public boolean isEditorComponentImage()
		{
			return (this.xul!=null && xul instanceof Image);
		}
		/**
		 * Replaces the custom control with a plain Textbox holding val. The Textbox copies the
		 * current style with a transparent background, drops the custom component from the Div and
		 * appends the Textbox.
		 */
		public void removeEditorComponentRBGC(String val) {
			Textbox newtbx=new Textbox(val);
			newtbx.setSclass("grid-cell-component");
			newtbx.setStyle(this.getStyle()+";background-color:transparent;");
			this.setEditorComponentRBGC(null);
			if (hb!=null && this.xul!=null) 
				div.removeChild(xul);
			xul=null;
			this.setTextComponent(newtbx);
			if (hb!=null) 
				div.appendChild(tbx);
		}
		/**
		 * Uses the renderer's image component if it has one, otherwise its main component. The
		 * method changes nothing when the renderer offers neither.
		 */
		public void putEditorComponentRBGC(RemoteBaseGUIControl rbgc,boolean editable) {
			XulElement crbgc=null;
			if ((crbgc=(XulElement)rbgc.getImageComponent())!=null ||
			   (crbgc=(XulElement)rbgc.getComponent())!=null) 
			{
				// Detaches the previous text component only if it is a different object, so a
				// renderer reinstalled on every render keeps its component in place.
				if (this.getTextComponent()!=null && this.getTextComponent()!=crbgc && hb!=null)  {
					div.removeChild(this.getTextComponent());
				}
				if (rbgc.usedToRender())
					this.setTextComponent(crbgc);
				this.editable=editable;
				// For an input editor, inplace mode applies unless editorshowalways is set, and
				// read-only mirrors !editable; the component's enabled state follows editable only
				// when the renderer reports getEnabledRBGC.
				if (rbgc.usedToEdit() && crbgc instanceof InputElement) {
					((InputElement)crbgc).setInplace(!editorshowalways);
					this.setEditorComponent(crbgc);	
					((InputElement)crbgc).setReadonly(!editable);
					if (rbgc.getEnabledRBGC() && rbgc.getComponent()!=null)
						rbgc.getComponent().setEnabled(editable);
				} else
					if (rbgc.getEnabledRBGC() && rbgc.getComponent()!=null)
						rbgc.getComponent().setEnabled(editable);
				// Registers the renderer, then stretches its main component to full width with a
				// transparent background so the cell colours show through.
				this.setEditorComponentRBGC(rbgc);
				((XulElement)rbgc.getComponent()).setWidth("100%");
				((XulElement)rbgc.getComponent()).setStyle(this.getStyle()+";background-color:transparent;");
			}
		}
		public void focusTextComponent() {
			if (getTextComponent()!=null)
				getTextComponent().focus();
		}
		/**
		 * Affects only the next setValue call; render sets it once when it creates the cell.
		 */
		public void setSecure(int s)
		{
			secure = s;
		}
	}
	/**
	 * Names of client-side functions installed as doKeyDown_, doKeyPress_, doMouseDown_ and
	 * doMouseUp_ widget overrides on cell Divs; the constructor assigns them and the page must
	 * define them.
	 */
	private String keyfunc=null;
	private String keyfuncvalue=null;
	private String keyfuncvaluecell=null;
	private String keypressfuncvaluecell=null;
	private String gridMouseEventHandler=null;
	/**
	 * Ensures that the right-click listener on the grid component itself, used while the grid has
	 * no rows, is added only once.
	 */
	private boolean gridRightClickAdded=false;
	public GridCellRenderer(ZKGridViewS p) {
		parent=p;
		cellwithfocus=new Vector();
		keyfunc="headfuncOW";
			keyfuncvalue="keyfuncvalue";
			keyfuncvaluecell="keyfuncvaluecell";
			keypressfuncvaluecell="keypressfuncvaluecell";
			gridMouseEventHandler="gridMouseEventHandler";
	}
	/**
	 * data is the row Vector that render captured. Its model index is converted to the current
	 * view index, and the heading rows are added, e.g. model index 4 shown at view position 2 with
	 * one heading row gives 3. Computing this when the event fires keeps listeners correct after
	 * the rows are re-sorted.
	 */
	private int getNumRow(Object data)
	{
		int Return=-1;
		int idx = parent.getgridarrayIndexOf(data);
		Return = parent.getJTable().getMyModel().convertRowIndexToView(idx);
		Return+=parent.getNumColHeadings();
		return Return;
	}
	/**
	 * Cell currently framed as focused; superchangeselection sets it and resetGrid, exitEditor and
	 * superbeginedit also change it.
	 */
	MyCell currentfocus=null;
	/**
	 * Cell most recently clicked since focus last moved; manageClickEvent uses it to tell a repeat
	 * click from a move to a new cell.
	 */
	MyCell lastgotocellmouse =null;
	/**
	 * Row component and heading-inclusive view row number of currentfocus, kept so that the old
	 * cell and row can be repainted when focus moves.
	 */
	Row currentrowfocus=null;
	int currentrownumfocus=-1;
	int currentcolnumfocus=-1;
	/**
	 * Cell in edit mode, or null; its row field holds the heading-inclusive view row and is passed
	 * with event 16393 when editing ends.
	 */
	MyCell currententry=null;
	/**
	 * Creates the input element of a cell, tagged with the client-side data type
	 * used to filter what the user types.
	 */
	private InputElement createInputElement(int dataType) {
		InputElement res;
		GuiFactoryImpl gf = parent.getGuiFactory();
		// A Doublebox is used only when the mobile numeric keypad is enabled, the browser is
		// mobile and the type is DATA_TYPE_9; every other case uses a Textbox.
		if (gf.isEnableMobileNumericKeypad() && Executions.getCurrent().getBrowser("mobile") != null && dataType == DATA_TYPE_9) {
			res = new Doublebox();
		} else {
			res = new Textbox();
		}
		switch (dataType) {
		case DATA_TYPE_X:
			res.setClientDataAttribute("data-type", "X");
			break;
		case DATA_TYPE_U:
			res.setClientDataAttribute("data-type", "U");			
			break;
		case DATA_TYPE_L:
			res.setClientDataAttribute("data-type", "L");			
			break;
		case DATA_TYPE_9:
			res.setClientDataAttribute("data-type", "9");		
			break;
		case DATA_TYPE_Z:
			res.setClientDataAttribute("data-type", "Z");	
			break;
		case DATA_TYPE_I:
			res.setClientDataAttribute("data-type", "I");	
			break;
		case DATA_TYPE_P:
			res.setClientDataAttribute("data-type", "P");	
			break;
		case DATA_TYPE_D:
			res.setClientDataAttribute("data-type", "D");	
			break;
		default:
			break;
		}
		// Types above zero get autocomplete turned off and an oninput hook calling
		// dataTypeCheckFctn, which filters input on the client using the data-type attribute.
		if (dataType>0) {
			res.setClientAttribute("autocomplete", "off");
			res.setClientAttribute("oninput","dataTypeCheckFctn(event,this)");
		}
		return res;
	}
	
	/**
	 * Returns 1 for header cells or columns without a DataType; other cells use the column's
	 * edit-field type.
	 */
	private int getCellDataType(int row, int col) {
		int dataType = 1;
		if (!parent.isInHeader(row, col)) {
			ZKGridViewS.DataType dt = parent.getDataType(col);
			if (dt!=null) {
				dataType = dt.getTypeEditFieldValue();
			}
		}
		return dataType;
	}
	/**
	 * Overwritten for each column in render's loop; it holds the last column's border.
	 */
	private String stylerowborder="";
	/**
	 * With 3D style the border colours are fixed grey. Otherwise borders are drawn only when a row
	 * or column divider is above 0, e.g. row divider 1 and column divider 2 give "border-width:1px
	 * 2px 1px 2px;border-style:solid;" in the divider colour. A max-height of row height plus row
	 * divider is always added, e.g. 20+1 gives "max-height:21px;".
	 */
	private String getRowBorderStyle(int i)
	{
		String res = "";
		ColorCmp acolor=null;
		String bordercolor="";
		// Uses the divider colour's foreground when one is set, light grey otherwise.
		if ((acolor=parent.getColorDivider())!=null)
			bordercolor+=ZkUtility.intToStrHEX(parent.getColor(acolor.getForeground()));
		else 
			bordercolor+=ZkUtility.intToStrHEX(java.awt.Color.lightGray);
		int rowheight=parent.getRowHeightData();
		if (parent.style_3D) {
			res="border:1px solid;border-top-color:"+"#808080"+"; "+ 
					"border-left-color:"+"#808080"+"; "+ 
					"border-right-color:"+"#c7c7c7"+"; "+ 
					"border-bottom-color:"+"#c7c7c7"+";";
		} else 
			if (parent.getRowHeightDividers()>0 || parent.getColumnHeightDividers(i)>0) {
				res="border-width:"+parent.getRowHeightDividers()+"px "+parent.getColumnHeightDividers(i)+"px "+parent.getRowHeightDividers()+"px "+parent.getColumnHeightDividers(i)+"px;border-style:solid;border-color:"+bordercolor+";";
			}
		res+=String.format("max-height:%dpx;", rowheight+parent.getRowHeightDividers());
		return res;
	}
	/**
	 * Called by ZK for each row; r is the view index without heading rows, and data is expected to
	 * be a Vector of GridCell. Each column's MyCell is created on the first render and reused
	 * afterwards. Listener registration is guarded by listener counts so that re-rendering does
	 * not stack handlers.
	 */
	@Override
	public void render(Row row, Object data, int r) {
		// Skips all drawing while the grid is in mass-update mode.
		if (parent.prop_MASS_UPDATE==1) return;
		MyCell ll=null;
		Image img=null;
		int numrowf=r+parent.getNumColHeadings();
		Cell hb=null;
		if (data!=null && data instanceof Vector) {
			Vector ary=(Vector)data;
			GridCell gc=null;
			String align="";
			String stylecolor="";
			ColorCmp acolor=null;
			LocalFontCmp lfc=null;
			int numcol=0;
			boolean isheader=false;
			int rowheight=parent.getRowHeightData();
			int cellheight=rowheight;
			MyCell cellfocused=null;
			RemoteBaseGUIControl rbgc=null;
			boolean editorshowalways=false;
			// Row height includes the row divider width so the divider does not shrink the
			// content.
			if (rowheight>0)
				row.setHeight(ZkUtility.intToStrSFX(cellheight+parent.getRowHeightDividers(),"px"));
			String bordercolor="";
			if ((acolor=parent.getColorDivider())!=null)
				bordercolor+=ZkUtility.intToStrHEX(parent.getColor(acolor.getForeground()));
			else 
				bordercolor+=ZkUtility.intToStrHEX(java.awt.Color.lightGray);
			row.setValign("middle");
			row.setNowrap(true);
			// Paints the row background unselected; superchangeselection repaints it separately
			// when the cursor enters.
			repaintRow(row,numrowf,false);
			XulElement lc=null;
			List lstch=row.getChildren();
			// Captured by every listener below so that getNumRow can find the row's current
			// position when the event fires.
			Object dataf=data;
			for (int i=0;i<ary.size();i++) {
				stylerowborder=getRowBorderStyle(i);
				rbgc=null;
				editorshowalways=parent.getEditorShowAlways(i);
				numcol=i;
				int numcolf=numcol;
				gc=(GridCell)ary.elementAt(i);
				String style="";
				img=null;
				ll=null;
				
				isheader=parent.isInHeaderV(numcol);
				// Compares against the cursor using heading-inclusive row numbers, so the focused
				// frame is drawn at render time.
				boolean isFocused = parent.prop_CURSOR_Y == (r+parent.getNumColHeadings()) && parent.prop_CURSOR_X==numcolf;
				// A cell already rendered keeps its MyCell on the GridCell; its container is
				// reused so existing listeners and components survive.
				ll=(MyCell)gc.getGUIComponent();
				if (ll!=null) hb=ll.getGUIContainer();
				GridCell gcf=gc;
				
				// Cells with an icon, or with a broken-image flag, get an Image component in
				// addition to their text.
				if (gc.getIcon()!=null || gc.getBrokenImg()) {
					if (ll==null) {
						hb=new Cell();
						hb.setValign("middle");
						ll=new MyCell(hb,editorshowalways);
						gc.setGUIComponent(ll);
					}
					img=(Image)ll.getImageComponent();
					if (img==null ) {
						img=new Image();
						ll.setImageComponent(img);
						ll.col=i;
						final MyCell tt=ll;
						final boolean isheaderf=isheader;						
						// Clicking an image on a data cell that is not jump-protected sends 16396
						// and then 16400 for that cell. When an edit is in progress, the array
						// gets a fourth slot whose first entry is 16393 for the edited cell.
						if (getItSize(img.getListenerIterator("onClick"))==0) img.addEventListener("onClick",new EventListener() {
							public void onEvent(Event evt) {										
								int r=getNumRow(dataf);
								if (parent.intgetCellProtection(r, tt.col)!=PROT_JUMP && !parent.isInHeader(r,tt.col)) 
								{ 
									ZKGridViewS.CorrespondingEvent ce[]=null;
									int idx=0;
									if (currententry==null) {
										ce=new ZKGridViewS.CorrespondingEvent[3];
									}
									else {
										ce=new ZKGridViewS.CorrespondingEvent[4];
										ce[idx++]=parent.getCorrespondingEvent(16393, currententry.col, currententry.row);
									}
									if (!parent.hasfocus() && currentfocus!=null) 
										currentfocus.focus();
									// Refocuses the last focused cell first if the grid has lost
									// focus, so the following events run with the grid focused.
									parent.sendRet(16396, tt.col, r, ce,true);
									// set_X takes a 1-based column (col+1), while prop_Y takes the
									// heading-inclusive view row from getNumRow.
									parent.set_X(tt.col+1);
									parent.prop_Y=r;
									parent.sendRet(16400, tt.col, r, true);
								}
							}
						});
						final MyCell ttf=ll;
						// Double-clicking an image shows the text component and, for cells flagged
						// by getIsTextFoo, sizes it to its content.
						if (getItSize(img.getListenerIterator("onDoubleClick"))==0) img.addEventListener("onDoubleClick",new EventListener() {
							public void onEvent(Event evt) {			
								int r=getNumRow(dataf);
								if (ttf.getTextComponent()!=null) {
									ttf.getTextComponent().setVisible(true);
									if (gcf.getIsTextFoo()) {
										ttf.getTextComponent().setHflex("min");
									}
								} else if (parent.getWaitAnswer()) {
								}
								if (currentfocus!=null) currentfocus.focus();
								// Any protection other than PROT_NO cancels the double-click:
								// custom editing is restored and focus goes back without sending
								// events.
								if (parent.jumpCell(r, ttf.col)!=PROT_NO) {
									if (ttf.getEditorComponentRBGC()!=null) ttf.getEditorComponentRBGC().restoreCellEditing();
									if (currentfocus!=null) currentfocus.focus();
									return;
								}
								if (ttf.getEditorComponentRBGC()!=null) ttf.getEditorComponentRBGC().restoreCellEditing();
								parent.set_X(ttf.col+1);
								parent.prop_Y=r;
								Object evtcorr=null;
								// For data cells, the array holds 16396, 16401 and 16392 for this
								// cell, preceded by 16393 for the edited cell when there is one;
								// the array is sized 3 or 4 to fit exactly.
								if (!isheaderf) {
									ZKGridViewS.CorrespondingEvent ce[]=null;
									int idx=0;
									if (currententry==null) {
										ce=new ZKGridViewS.CorrespondingEvent[3];										
									}
									else {
										ce=new ZKGridViewS.CorrespondingEvent[4];
										ce[idx++]=parent.getCorrespondingEvent(16393, currententry.col, currententry.row);
									}
									ce[idx++]=parent.getCorrespondingEvent(16396, ttf.col, r);
									ce[idx++]=parent.getCorrespondingEvent(16401, ttf.col, r);
									ce[idx++]=parent.getCorrespondingEvent(16392,ttf.col, r);
									parent.sendRet(16400, ttf.col, r,ce);
								}
							}
						});
						// Installs both overrides only when neither is present, so repeat renders
						// leave them as they are.
						if (img.getWidgetOverride("doClick_")==null && img.getWidgetOverride("doDoubleClick_")==null) {
							img.setWidgetOverride("doClick_", doclickfunc);
							img.setWidgetOverride("doDoubleClick_", dodoubleclickfunc);
						}
					}
					// A broken-image flag shows the bundled broken.png; otherwise the icon itself
					// becomes the image content.
					if (gc.getBrokenImg()) 
						img.setSrc("/resource/images/broken.png");
					else
						img.setContent(gc.getIcon());					
					// An icon cell without text gets empty text and a typed input, so it can still
					// be edited; the input is sized by the column's DataType as in the text path
					// below.
					if (gc.getText()==null) {						
						gc.setText("",true);
						String sClass = "grid-cell-component";
						int maxlen=-1;
						int dataType = getCellDataType(numrowf,i);
						if (!parent.isInHeader(numrowf,i)) {
							ZKGridViewS.DataType dt = parent.getDataType(i);
							if (dt!=null) {
								dataType = dt.getTypeEditFieldValue();
								if (dt.getLenEditField()>0) {
									maxlen=dt.getLenEditField();
								}
								// Type values 2 and 3 add the uppercase or lowercase style class,
								// which changes how the input's text is displayed.
								if (dt.getTypeEditFieldValue()==2)
									sClass+=" uppercase";
								else if (dt.getTypeEditFieldValue()==3)
									sClass+=" lowercase";
							}
						}
						InputElement tb=createInputElement(dataType);
						if (maxlen>=0) {
							if (tb.getText().length()>maxlen) tb.setText(tb.getText().substring(0,maxlen));
							tb.setMaxlength(maxlen);
						}
						tb.setSclass(sClass);
						ll.setTextComponent(tb);
					}
					
				} else {
					// Drops a previously created image when the cell no longer has an icon, so a
					// cell can change between image and text across renders.
					if (ll!=null && ll.getImageComponent()!=null) {
						ll.getImageComponent().setParent(null);
						ll.setImageComponent(null);
					}
				}
				// Cells with text, and cells with no text, no icon and no broken image, go through
				// this path, so even empty cells get a container and a text component.
				if (gc.getText()!=null || (gc.getIcon()==null && gc.getText()==null && !gc.getBrokenImg())) {
					if (ll==null) {
						hb=new Cell();
						hb.setValign("middle");
						
						ll=new MyCell(hb,editorshowalways);
						ll.setSecure(gc.getSecure());
						gc.setGUIComponent(ll);
						
					}	
					// A per-column custom renderer is reapplied on every render so that its
					// editability follows the current protection of the cell.
					if((rbgc=gc.getCellRenderer(numcol))!=null) 
						ll.putEditorComponentRBGC(rbgc, parent.isCellEditable(r,numcolf,gc));
					// The text component is built only once: Html for values starting with
					// "<HTML", a Label for header columns, otherwise a typed input with the
					// column's max length and case class.
					if (ll.getTextComponent()==null) {
						String t=gc.getText();
						if (t!=null && t.toUpperCase().startsWith("<HTML")) {
							t=t.substring(6);
							if (t.toUpperCase().endsWith("</HTML>")) {
								t=t.substring(0,t.length()-7);
							}
							Html ht1=new Html() {
								protected boolean isChildable() {
									return true;
								}
								};
							ht1.setContent(t);
							ll.setTextComponent(ht1);
						} else
						  if (isheader) ll.setTextComponent(new Label());
						  else {
							  String sClass = "grid-cell-component";
							  int maxlen=-1;
							  int dataType = getCellDataType(numrowf,i);
							  if (!parent.isInHeader(numrowf, i)) {
									ZKGridViewS.DataType dt = parent.getDataType(i);
									if (dt!=null) {
										dataType = dt.getTypeEditFieldValue();
										if (dt.getLenEditField()>0) {
											maxlen=dt.getLenEditField();
										}
										if (dt.getTypeEditFieldValue()==2)
											sClass+=" uppercase";
										else if (dt.getTypeEditFieldValue()==3)
											sClass+=" lowercase";
									}
								}
							  InputElement tb=createInputElement(dataType);
							  if (maxlen>=0) {
								  if (tb.getText().length()>maxlen) 
									  tb.setText(tb.getText().substring(0,maxlen));
								  tb.setMaxlength(maxlen);
							  }
							  tb.setSclass(sClass);
							  ll.setTextComponent(tb);
							 
						  }	
					} 
					// Alignment trimming is applied before display, e.g. a right-aligned "  42  "
					// is shown as "42".
					if (gc.getText()!=null) {
						ll.setValue(getAlignValue(gc.getText(),numcol));
					}
					
					// Cells are read-only outside edit mode; superbeginedit is what clears this.
					ll.setReadonly(true);
					ll.row=numrowf;
					ll.col=i;	
						
					int colwidthhb=parent.getColumnWidth(numcol);
					int colwidth=0;
					// Usable width leaves room for the cursor frame on both sides plus 2px, e.g. a
					// 100px column with frame 2 gives 94px.
					colwidth=colwidthhb-2*parent.prop_CURSOR_FRAME_WIDTH-2;
						
						// strvalue and the empty check that follows do not affect the rendered
						// output.
						String strvalue = ll.getValue();
						if (strvalue!=null) {
							strvalue=ScreenUtility.rightTrim(strvalue);
							strvalue=strvalue.trim();
						} else strvalue = "";
					if (rbgc!=null || ll.isEditorComponentImage() || !parent.style_ADJUSTABLE_COLUMNS) {
					}
					// For icon cells, the text's horizontal flex is cleared, and blank text in a
					// "U"-aligned column centers the icon in the cell.
					if (gc.getIcon()!=null ) {
						if (ll.getTextComponent()!=null) {
							
							int iw=gc.getIcon().getWidth();
							int rr = Integer.valueOf(iw*100/colwidth);
							int pcfw=0;
							if (parent.prop_CURSOR_FRAME_WIDTH>0)
								pcfw=2*parent.prop_CURSOR_FRAME_WIDTH-2;
							else
								pcfw=2*parent.prop_CURSOR_FRAME_WIDTH_DEFAULT-2;
							ll.getTextComponent().setHflex(null);
							
							if (parent.getAlignmentCell(i)!=null && gc.getText()!=null && parent.getGridFont()!=null) {
								if (gc.getText().trim().length()==0 && "U".equals(parent.getAlignmentCell(i))) {
									hb.setAlign("center");
									ll.getGUIContainer().setAlign("center");	
								}
							} else {
								int len =0;
								if (parent.getGridFont()!=null) {
									len=Math.max(0, Math.min(gc.getText().length()*parent.getGridFont().getWidth()-parent.getSeparationCell(i), colwidth-parent.getSeparationCell(i)));
								}
								if (gc.getText().trim().length()==0 && "U".equals(parent.getAlignmentCell(i))) {
									hb.setAlign("center");
									ll.getGUIContainer().setAlign("center");	
								}
							}
							ll.getTextComponent().invalidate();
							
						}
						// Image width follows the icon's width; the icon's height is capped at the
						// cell height, e.g. a 32px icon in a 20px row is drawn 20px high.
						if (gc.getIcon().getWidth()>0) {
							ll.setStyle("margin-right:3px");
							ll.getImageComponent().setWidth(ZkUtility.intToStrSFX(gc.getIcon().getWidth(),"px"));
						}
						int ich=gc.getIcon().getHeight();
						if (ich>cellheight) ich=cellheight;
						if (ich>0)
							ll.getImageComponent().setHeight(ZkUtility.intToStrSFX(ich,"px"));
					}
					final MyCell tt=ll;
					// Header cells get click handlers on both the text and the container that set
					// the cursor and send 16402. The text-component listener count guards both
					// registrations.
					if (isheader) {
						if (ll.getTextComponent()!=null && getItSize(ll.getTextComponent().getListenerIterator("onClick"))==0) {
							ll.getTextComponent().addEventListener("onClick", new EventListener() {
								public void onEvent(Event evt) {
									if (parent.getWaitAnswer()) return;
									if (currentfocus!=null) currentfocus.focus();
									int r=getNumRow(dataf);
									parent.set_X(numcolf+1);
									parent.prop_Y=r;
									parent.sendRet(16402,numcolf, r);
								}
							});
							ll.getGUIContainer().addEventListener("onClick", new EventListener() {
								public void onEvent(Event evt) {
									if (parent.getWaitAnswer()) return;
									if (currentfocus!=null) currentfocus.focus();
									int r=getNumRow(dataf);
									parent.set_X(numcolf+1);
									parent.prop_Y=r;
									parent.sendRet(16402,numcolf, r);
								}
							});
							// Right-click on a header goes through onRightMouseDown. While the
							// grid has no data rows, one extra right-click listener on the grid
							// itself covers the empty area.
							if (getItSize(ll.getGUIContainer().getListenerIterator("onRightClick"))==0)
								ll.getGUIContainer().addEventListener("onRightClick", new EventListener() {
								public void onEvent(Event evt) {
									onRightMouseDown(evt,dataf,tt.col);
								}
							});
							if (parent.getRowCount()<=0 && !gridRightClickAdded) {
								gridRightClickAdded=true;
								parent.addEventListener("onRightClick", new EventListener() {
									public void onEvent(Event evt) {
										onRightMouseDown(evt,dataf,tt.col);
									}
								});
							}
						}
					} else {
						// F1 to F12 are captured on both the text component and the Div; each
						// press ends the current entry unless the grid is waiting for an answer.
						if (ll.getTextComponent()!=null && getItSize(ll.getTextComponent().getListenerIterator("onCtrlKey"))==0) {
							ll.getTextComponent().setCtrlKeys("#f1#f2#f3#f4#f5#f6#f7#f8#f9#f10#f11#f12");						
							ll.getTextComponent().addEventListener("onCtrlKey",new EventListener() {						
								public void onEvent(Event evt) {
									if (parent.getWaitAnswer()) return;
									fireeditingstopped(evt);
								}
							});
							ll.getGUIContainerDIV().setCtrlKeys("#f1#f2#f3#f4#f5#f6#f7#f8#f9#f10#f11#f12");						
							ll.getGUIContainerDIV().addEventListener("onCtrlKey",new EventListener() {						
								public void onEvent(Event evt) {
									if (parent.getWaitAnswer()) return;
									fireeditingstopped(evt);
								}
							});
							
						}
						
						// Key and mouse handling has three set-ups. Without tab use and with
						// control info of 0 or less, the Div gets the cell key function and onUser
						// also moves the cursor. An editable custom renderer gets onUser on its
						// text component. Every other cell gets Div overrides whose onUser only
						// forwards the event.
						if (!parent.getUseTab() && parent.parent.getControlInfo()<=0) {
							if (ll.getGUIContainerDIV()!=null && getItSize(ll.getGUIContainerDIV().getListenerIterator("onUser"))==0) {						
									((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doKeyDown_", keyfuncvaluecell);
									((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doKeyPress_", keypressfuncvaluecell);
									((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doMouseDown_", gridMouseEventHandler);
									((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doMouseUp_", gridMouseEventHandler);
									ll.getGUIContainerDIV().addEventListener("onUser", new EventListener() {
										public void onEvent(Event evt) {
											int r=getNumRow(dataf);
											parent.set_X(tt.col+1);
											parent.prop_Y=r;
											parent.onEventUser(evt,tt);
									}});
							}
						} else
						if (rbgc!=null && ll.isEditable()) {
							String keyfuncok=null;
							if((rbgc instanceof RemotePushButton) || 
									(rbgc instanceof RemoteGrid) || 
									(rbgc instanceof RemoteListBox) || 
									(rbgc instanceof RemoteTab) ||
									(rbgc instanceof RemoteLabel) || 
									(rbgc instanceof RemoteTreeView) || 
									(rbgc instanceof RemoteRadioButton))
								keyfuncok=keyfunc;
							else
								keyfuncok=keyfuncvalue;
							if (ll.getTextComponent()!=null && getItSize(ll.getTextComponent().getListenerIterator("onUser"))==0) {
								((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doKeyDown_", keyfuncok);
								((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doKeyPress_", keypressfuncvaluecell);
								((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doMouseDown_", gridMouseEventHandler);
								((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doMouseUp_", gridMouseEventHandler);
								if (getItSize(ll.getTextComponent().getListenerIterator("onUser"))==0)
									ll.getTextComponent().addEventListener("onUser", new EventListener() {
										public void onEvent(Event evt) {
											parent.onEventUser(evt,tt);
								}});
							}
						}
						else
						{
							if (ll.getGUIContainer()!=null && getItSize(ll.getGUIContainerDIV().getListenerIterator("onUser"))==0) {						
									((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doKeyDown_", keyfuncvaluecell);
									((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doKeyPress_", keypressfuncvaluecell);
									((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doMouseDown_", gridMouseEventHandler);
									((XulElement)ll.getGUIContainerDIV()).setWidgetOverride("doMouseUp_", gridMouseEventHandler);
									ll.getGUIContainerDIV().addEventListener("onUser", new EventListener() {
										public void onEvent(Event evt) {
											parent.onEventUser(evt,tt);
								}});
							}
						}
						
						// Captured at render time, so the onFocus listener below draws the border
						// this cell had when it was last rendered.
						boolean cellFocused= (parent.prop_CURSOR_Y== r) && (parent.prop_CURSOR_X == numcolf); 
						
						// For a disabled custom renderer, clicks are listened to on the container
						// and the Div; otherwise only the text component receives click handling.
						if (rbgc!=null && !rbgc.isEnabled()) {
							if (ll.getGUIContainerDIV()!=null && 
								getItSize(ll.getGUIContainerDIV().getListenerIterator("onClick"))==0)	{
								ll.getGUIContainer().addEventListener("onClick", new EventListener() {
									public void onEvent(Event evt) {
										manageClickEvent(evt,dataf,gcf,numcolf,tt,"CELL");
										
									}
								});
								ll.getGUIContainerDIV().addEventListener("onClick", new EventListener() {
									public void onEvent(Event evt) {
										
										manageClickEvent(evt,dataf,gcf,numcolf,tt,"CELL");
										
									}
								});
							}
						} else {
							if (ll.getTextComponent()!=null && 
									getItSize(ll.getTextComponent().getListenerIterator("onClick"))==0) 
							ll.getTextComponent().addEventListener("onClick", new EventListener() {
								public void onEvent(Event evt) {			
									manageClickEvent(evt,dataf,gcf,numcolf,tt,"TEXTCOMP");					
							}
							});
						}
						
						// Focus restyling applies only when this cell is the focused cell or the
						// last one clicked. Colours are looked up with the model row, and an
						// edited cell gets the editing border instead.
						if (getItSize(tt.getGUIContainer().getListenerIterator("onFocus"))==0) 
						tt.getGUIContainer().addEventListener("onFocus",new EventListener() {						
							public void onEvent(Event evt) {
									int r=getNumRow(dataf);
									
										if (currentfocus==tt ||lastgotocellmouse==tt)
										{
											String style="";
											String stylecolor="";
											String styleborder="";
											Cell hb=tt.getGUIContainer();
											styleborder+=getBorderCell(cellFocused);
											
											style+=getAlignCell(numcolf,tt);
											style+=getFontCell(gcf,r,numcolf);
											// getColorCell expects a heading-inclusive model row,
											// so the view row from getNumRow is converted and the
											// headings are added back.
											int rowok=parent.getModel().convertRowIndexToModel(r-parent.getNumColHeadings());
											rowok+=parent.getNumColHeadings();
											if (!((Object)tt.getTextComponent() instanceof PicobolButton) && (stylecolor=getColorCell(gcf,rowok,numcolf,true,true,false))!=null)
												style+=stylecolor;
											else if (parentgetBackground()!=null && !((Object)tt.getTextComponent() instanceof PicobolButton))
												style+="background:"+ZkUtility.intToStrHEX(parentgetBackground());
											if (tt==currententry) {
												styleborder=getBorderCellEditing();
											}
											if (style.length()>0) {
												tt.setStyle(style);
												if (hb!=null)  hb.setStyle(styleborder+style);
											}
											else if (tt==currententry)  hb.setStyle(styleborder);
										}
								}
						});
					}
					
					// Every cell container forwards right-clicks to onRightMouseDown, which moves
					// the cursor to this cell.
					if (getItSize(hb.getListenerIterator("onRightClick"))==0)
						hb.addEventListener("onRightClick",new EventListener() {
							public void onEvent(Event evt) {
								onRightMouseDown(evt,dataf,tt.col);
							}
						});
					// Double-clicking the Div of an enterable cell moves the cursor and sends
					// 16396 with a corresponding 16392, plus a leading 16393 for an edit in
					// progress.
					if (getItSize(tt.getGUIContainerDIV().getListenerIterator("onDoubleClick"))==0)
						tt.getGUIContainerDIV().addEventListener("onDoubleClick",new EventListener() {						
						public void onEvent(Event evt) {
							
							int r=getNumRow(dataf);
							if (tt.getTextComponent()!=null) {
								tt.getTextComponent().setVisible(true);
								if (gcf.getIsTextFoo()) {
									tt.getTextComponent().setHflex("min");
								}
							} else if (parent.getWaitAnswer()) {
							}
							
							if (parent.jumpCell(r, tt.col)!=PROT_NO) {
								if (tt.getEditorComponentRBGC()!=null) tt.getEditorComponentRBGC().restoreCellEditing();
								if (currentfocus!=null) currentfocus.focus();
								return;
							}
							if (tt.getEditorComponentRBGC()!=null) tt.getEditorComponentRBGC().restoreCellEditing();
							parent.set_X(tt.col+1);
							parent.prop_Y=r;
							Object evtcorr=null;
							ZKGridViewS.CorrespondingEvent ce[]=null;
							int idx=0;
							if (currententry==null) {
								ce=new ZKGridViewS.CorrespondingEvent[3];
							}
							else {
								ce=new ZKGridViewS.CorrespondingEvent[4];
								ce[idx++]=parent.getCorrespondingEvent(16393, currententry.col, currententry.row);
							}							
							ce[idx++]=parent.getCorrespondingEvent(16392,tt.col, r);
							parent.sendRet(16396, tt.col, r,ce);							
						}
					});
					// Double-clicking the container of the cell already in edit is swallowed. A
					// protected cell without a custom renderer sends 16396 with a 17035
					// corresponding event instead of entering.
					if (getItSize(hb.getListenerIterator("onDoubleClick"))==0)
						hb.addEventListener("onDoubleClick",new EventListener() {						
						public void onEvent(Event evt) {
							if (currententry==tt) {
								evt.stopPropagation();
								return;
							}
							int r=getNumRow(dataf);
							int protvalue=-1;
							if ((protvalue=parent.jumpCell(r, tt.col))!=PROT_NO) {
								if (protvalue==PROT_PROT && tt.getEditorComponentRBGC()==null) {
									Object evtCorr = parent.getCorrespondingEvent(17035, tt.col, r);
									parent.sendRet(16396, tt.col, r, true, true, evtCorr);
								}
								if (tt.getEditorComponentRBGC()!=null) tt.getEditorComponentRBGC().restoreCellEditing();
								if (currentfocus!=null) currentfocus.focus();
								return;
							}
							// While the grid awaits an answer and no RemoteRecordAccept wait is
							// pending, the double-click only restores custom editing.
							if (parent.getWaitAnswer() && (parent.getWaitFinishEntryRRA()==null)) {
								if (tt.getEditorComponentRBGC()!=null) tt.getEditorComponentRBGC().restoreCellEditing();
								return;
							}
							if (tt.getEditorComponentRBGC()!=null) {
								tt.getEditorComponentRBGC().restoreCellEditing();
							}
							sendfinishentry();
							parent.set_X(tt.col+1);
							parent.prop_Y=r;
							Object evtcorr=null;							
							// Ends any edit on another cell before this cell is entered.
							parent.getJTable().fireeditingstopped(r, tt.col, null);
							// Without a pending RemoteRecordAccept, 16392 is sent now. Otherwise
							// 16396 and 16392 are handed to setWaitFinishEntryRRACORR rather than
							// being sent directly.
							RemoteRecordAccept rra=parent.getWaitFinishEntryRRA();
							if (rra==null) {
								if (tt.getEditorComponentRBGC()==null)
									evtcorr=parent.getCorrespondingEvent(16392, tt.col, r);								
								parent.sendRet(16392, tt.col, r, true,true,evtcorr);
							}
							else {
								ZKGridViewS.CorrespondingEvent ce[]=new ZKGridViewS.CorrespondingEvent[2];
								ce[0]=parent.getCorrespondingEvent(16396, tt.col, r);
								ce[1]=parent.getCorrespondingEvent(16392, tt.col, r);
								parent.setWaitFinishEntryRRACORR(tt.getEditorComponentRBGC(),ce);
							}
						}
					});
					// Stops propagation so that the header click is handled once here, not again
					// by the grid.
					if (isheader && getItSize(hb.getListenerIterator("onClick"))==0)
						hb.addEventListener("onClick",new EventListener() {						
							public void onEvent(Event evt) {	
								evt.stopPropagation();
								if (parent.getWaitAnswer()) return;
								if (currentfocus!=null) currentfocus.focus();
								int r=getNumRow(dataf);
								parent.set_X(numcolf+1);
								parent.prop_Y=r;
								parent.sendRet(16402,numcolf, r);
							}
					    });
				}
				// Container alignment is set only for headers, image cells and custom-renderer
				// cells, from the column alignment's first letter; it defaults to left.
				if (isheader || ll.getImageComponent()!=null || gc.getCellRenderer(i)!=null) {
					String al="";
					if ((al=parent.getAlignmentCell(i))!=null) {
						if (al.startsWith("R") || al.startsWith("r")) ll.getGUIContainer().setAlign("right");
						else
						if (al.startsWith("L") || al.startsWith("l")) ll.getGUIContainer().setAlign("left");
						else
						if (al.startsWith("C") || al.startsWith("c")) ll.getGUIContainer().setAlign("center");
					} else ll.getGUIContainer().setAlign("left");
				}
				// Style is built from alignment, then font, then colour; the Div is aligned
				// separately with flex justification.
				style+=getAlignCell(i,ll);
				setDivAlignment(i,ll);
				
				style+=getFontCell(gc,numrowf,i);
				String styleborder="";
				// The cursor cell gets the focus border; other cells get the row and column
				// divider border.
				if (isFocused) {
					styleborder+=getBorderCell(isFocused);
				} else {
					styleborder+=getRowBorderStyle(i);
				}
				if (currentfocus==null && parent!=null && 
						parent.getJTable()!=null && 
						parent.getJTable().getSelectedRow()+parent.getNumColHeadings()==numrowf && 
						parent.getJTable().getSelectedColumn()==i) {
					cellfocused=ll;
				} 
					
				// Colour is resolved on the model row; focus22 compares that model row with the
				// table's selected row and column.
				int rowfok=numrowf-parent.getNumColHeadings();
				int rowfokIM=parent.getModel().convertRowIndexToModel(rowfok);
				boolean focus22=(rowfokIM==parent.getJTable().getSelectedRow() && i==parent.getJTable().getSelectedColumn()); 
				if ((stylecolor=getColorCell(gc,rowfokIM+parent.getNumColHeadings(),i,focus22,focus22,parent.isInHeaderV(i)))!=null)
					style+=stylecolor;
				else 
					if (parentgetBackground()!=null) style+="background:"+ZkUtility.intToStrHEX(parentgetBackground());
				// Hints are refreshed on every render, so a changed cell hint reaches all the
				// cell's components.
				ll.setHint(gc.getCellHint());
				if (ll!=null) {
					
					ll.setStyle(style);
					
					if (ll.getImageComponent()!=null && ll.getTextComponent()!=null) {
						// Re-order the image and the text in the cell div when their order no longer matches the text position
						Component firstch=hb.getFirstChild();
						if (firstch!=null && 
							(gc.getHorTextPos()==0 && firstch!=ll.getImageComponent() ||
							 gc.getHorTextPos()!=0 && firstch!=ll.getTextComponent())) 
						{
							// The child list shrinks on each removal, so the count is taken first
							// and index 0 is removed that many times, emptying the Div.
							lc=null;
							lstch=hb.getChildren().get(0).getChildren();
							int lstchn=lstch.size();
							for (int k=0;k<lstchn;k++) {
								if ((lc=(XulElement)lstch.get(0))!=null) 
									hb.getChildren().get(0).removeChild(lc);
							}
						}
						// A horizontal text position of 0 puts the image before the text; any
						// other value puts the text first.
						if (gc.getHorTextPos()==0) {					
							ll.getImageComponent().setParent(hb.getChildren().get(0));
							ll.getTextComponent().setParent(hb.getChildren().get(0));
						} else 
						{
							ll.getTextComponent().setParent(hb.getChildren().get(0));
							ll.getImageComponent().setParent(hb.getChildren().get(0));
						}
					} else
					if (ll.getImageComponent()!=null) {
						ll.getImageComponent().setParent(hb.getChildren().get(0));
					}
					else
					if (ll.getTextComponent()!=null)
						ll.getTextComponent().setParent(hb.getChildren().get(0));
					// Attaches the container to the row; it is called for each column in loop
					// order.
					hb.setParent(row);
					if (ll.getTextComponent()!=null) {
						// Client click overrides are installed on the text component only if
						// neither is present yet.
						if (ll.getTextComponent().getWidgetOverride("doClick_")==null && 		
								ll.getTextComponent().getWidgetOverride("doDoubleClick_")==null) {
							ll.getTextComponent().setWidgetOverride("doClick_", doclickfunc);
							ll.getTextComponent().setWidgetOverride("doDoubleClick_", dodoubleclickfunc);
						}
						// Combo box and date entry renderers also forward their button clicks to
						// the client through _doBtnClick.
						if (rbgc!=null && ll.getTextComponent()!=null &&
							(rbgc instanceof RemoteComboBox || rbgc instanceof RemoteDateEntry) &&
							ll.getTextComponent().getWidgetOverride("_doBtnClick")==null)
							ll.getTextComponent().setWidgetOverride("_doBtnClick", dobtnclickfunc);									
					}
				}
				// Tiled headings get a 2px outset border instead of the computed divider border.
				if (isheader && parent.style_TILED_HEADINGS){
					hb.setStyle("border-style:outset;border-width:2px 2px 2px 2px;"+style);
				}else hb.setStyle(style+styleborder);
				// Client data attributes carry the ZK row index and the column on both the Cell
				// and the Div, and the Div id combines its uuid with the view row r for client
				// scripts.
				ll.getGUIContainer().setClientDataAttribute("row", new Integer(row.getIndex()).toString());
				ll.getGUIContainer().setClientDataAttribute("col", new Integer(numcolf).toString());
				ll.getGUIContainerDIV().setClientDataAttribute("row", new Integer(row.getIndex()).toString());
				ll.getGUIContainerDIV().setClientDataAttribute("col", new Integer(numcolf).toString());				
				ll.getGUIContainerDIV().setClientDataAttribute("id", ll.getGUIContainerDIV().getUuid()+" "+new Integer(r).toString());				
			}		
		} else
		  if (hb!=null) {
			ll=new MyCell(hb,false);
			ll.setTextComponent(new Label());
			ll.setValue("ERRORE:");
			ll.getTextComponent().setParent(row);
		  }
	}
	/**
	 * Ignored while waiting for an answer. Otherwise it moves the cursor to the clicked cell and
	 * sends 16396, with a 3- or 4-slot corresponding-event array whose first slot holds 16393 for
	 * any edit in progress.
	 */
	public void onRightMouseDown(Event evt, Object dataf, int col) {
		if (parent.getWaitAnswer()) return;
		int r=getNumRow(dataf);
		parent.set_X(col+1);
		parent.prop_Y=r;
		Object evtcorr=null;
		ZKGridViewS.CorrespondingEvent ce[]=null;
		int idx=0;
		if (currententry==null) {
			ce=new ZKGridViewS.CorrespondingEvent[3];
		}
		else {
			ce=new ZKGridViewS.CorrespondingEvent[4];
			ce[idx++]=parent.getCorrespondingEvent(16393, currententry.col, currententry.row);
		}
		if (!parent.hasfocus() && currentfocus!=null) {
			currentfocus.focus();
		}
		parent.sendRet(16396, col,r,ce,true);
	}
	
	/**
	 * With an edit in progress, cancel sends 16394 for the edited cell. Otherwise an Escape key
	 * press is synthesized and passed to the enclosing control's keyPressed.
	 */
	public void oncancellistener(Event evt) {
		if (currententry!=null) parent.sendRet(16394, currententry.col, currententry.row);
		else {
			KeyEvent ke=new KeyEvent("KEYDOWN",null,java.awt.event.KeyEvent.VK_ESCAPE,false,true,false);
			parent.parent.keyPressed(ke);
		}
	}
	
	/**
	 * Enter sets the finish reason first. It then ends the current entry with 16393 when no
	 * RemoteRecordAccept wait is pending, or sends 16392 at the cursor position.
	 */
	public void onoklistener(Event evt) {
		parent.setFinishReason(FINISH_ENTRY_ENTER);
		if (currententry!=null && (parent.getWaitFinishEntryRRA()==null)) {
			parent.sendRet(16393, currententry.col, currententry.row,true,true,null,true);
		}
		else parent.sendRet(16392,parent.prop_CURSOR_X, parent.prop_CURSOR_Y);
	}
	
	/**
	 * Moves the focus frame without marking the old cell selected.
	 */
	public void superchangeselection(int row, int col) {
		superchangeselection(row,col,false);
	}
	/**
	 * row is the view index without heading rows. The previously focused cell is repainted using
	 * the caller's selected flag, and its row background too when focus leaves that row. Then the
	 * new cell is repainted as selected and becomes currentfocus.
	 */
	public void superchangeselection(int row, int col,boolean selected) {
		MyCell tt=null;
		MyCell currentfocussave=null;
		Row ttrow=parent.getZKRow(row+parent.getNumColHeadings());
		if (currentfocus!=null && currentfocus!=tt) {
			currentfocussave=currentfocus;
			repaintCell(currentrowfocus, currentrownumfocus-parent.getNumColHeadings(), currentcolnumfocus,selected,true,true,null,false);
			if (currentrowfocus!=null && currentrowfocus!=ttrow)
				repaintRow(currentrowfocus,currentrownumfocus,false);
		}
		// The focus fields change only when the target cell has been rendered; otherwise the old
		// state stays as it is.
		if ((tt=repaintCell(ttrow,row,col,true,false,false,null,false))!=null) {
			currentfocus=tt;
			deselect(tt);
			lastgotocellmouse=null;
			currentrowfocus=ttrow;
			currentrownumfocus=row+parent.getNumColHeadings();
			currentcolnumfocus=col;
			MyCell tmp=null;
			// All previously focused cells except the new and the old focus get their saved styles
			// back, and cellwithfocus is left holding only the new focus.
			synchronized (cellwithfocus) {
				for (int i=0;i<cellwithfocus.size();i++) {
					tmp=(MyCell)cellwithfocus.elementAt(i);
					if (tt!=tmp && currentfocussave!=tmp) {
						tmp.restoreStyle();
					}
				}
				cellwithfocus.removeAllElements();
				cellwithfocus.add(tt);
			}
		}
	}
	/**
	 * Clearing only the row reference means the next selection change does not repaint the old
	 * row's background.
	 */
	public void clearSelection() {
		currentrowfocus=null;
	}
	/**
	 * row is the view index without heading rows and becomes heading-inclusive after the lookup.
	 * renderRow runs first unless norepaintrow is set. The new style is applied only to cells
	 * other than currentfocus, or when force is set, and the unfocused colours are saved for
	 * restoreStyle. Returns the cell's MyCell or null.
	 */
	public MyCell repaintCell(Row ttrow,int row ,int col,boolean selected,boolean force,boolean norepaintrow,Column c,boolean settext) {
		String stylecolornofocus="";
		if (ttrow==null) ttrow=parent.getZKRow(row+parent.getNumColHeadings());
		GridCell gc=parent.getValueAt(row,col);
		row+=parent.getNumColHeadings();
		MyCell tt=null;
		Cell hb=null;
		// Re-rendering the row through the table can rebuild the cell styles, so it happens before
		// the new focus styles are written.
		if (ttrow!=null && !norepaintrow) {
			parent.getJTable().renderRow(ttrow);
		}
		if (gc!=null) {
			tt=(MyCell)gc.getGUIComponent();
			if (tt!=null) hb=tt.getGUIContainer();
		}
		if (tt!=null) {
			if (settext)
			if (gc.getText()!=null) {
				tt.setValue(getAlignValue(gc.getText(),col));
			}
			String style="";
			String styleborder="";
			
			String stylealign="";
			String stylefont="";
			String stylecolor="";
			String hbstyle="";
			String stylesave="";
			
			if (selected) {
				styleborder+=getBorderCell(selected);
			} else
				if (parent.isInHeaderV(col) && parent.style_TILED_HEADINGS)
					styleborder = "border-style:outset;border-width:2px 2px 2px 2px;"+style;
				else
				styleborder+=getRowBorderStyle(col);
			stylealign+=getAlignCell(col,tt);
			stylefont+=getFontCell(gc,row,col);
			setDivAlignment(col,tt);
			// The focus flag passed for colouring is true only when the cursor sits on exactly
			// this cell.
			if ((stylecolor=getColorCell(gc,row,col,parent.prop_CURSOR_Y==row && parent.prop_CURSOR_X== col,selected,parent.isInHeader(row,col)))==null)	{
				if (parentgetBackground()!=null) 
					stylecolor+="background:"+ZkUtility.intToStrHEX(parentgetBackground())+";";
			}	
			style=stylealign+stylefont+stylecolor;
			if (style.length()>0) 
				if (tt!=currentfocus || force) {
					// The seven-argument form with every flag false gives the plain colours, which
					// are saved for restoring once focus moves away.
					if ((stylecolornofocus=getColorCell(gc,row,col,false,false,false,false))==null)  
						if (parentgetBackground()!=null)
							stylecolornofocus+="background:"+ZkUtility.intToStrHEX(parentgetBackground());
					stylesave=stylealign+stylefont+stylecolornofocus;
					tt.saveStyle(stylesave,stylecolornofocus);
					tt.setStyle(style);
					if (hb!=null) {
						// A hidden column keeps its cell hidden by prefixing display:none.
						if (c!=null&&!c.isVisible())	{
							hb.setStyle("display:none;"+styleborder+stylecolor);
						}
						else
							hb.setStyle(styleborder+stylecolor);
						// The selected-cell style class marks the focused cell for page CSS and is
						// removed from unselected cells.
						if (selected) hb.setSclass("selected-cell");
						else hb.setSclass(null);
					}
				}
		}
		return tt;
	}
	public void refreshCurrentFocus() {
		if (currentfocus!=null) 
			currentfocus.focus();		
	}
	 
	/**
	 * Puts the cell into edit mode. The text component must exist, because it is made visible
	 * before any null check. Any image is hidden and its visibility recorded for superonokedit or
	 * superoncanceledit to restore.
	 */
	public void superbeginedit(int row,int col)
	{
		GridCell gc=parent.getValueAt(row,col);
		MyCell tt=null;
		if (gc!=null) 
			tt=(MyCell)gc.getGUIComponent();
		if (tt!=null) {
			
			parent.setIsEditingCell(true);
			tt.getTextComponent().setVisible(true);
			// Every text component except a PicobolButton is stretched and given the
			// cell-in-editing class while editing.
			if (!((Object)tt.getTextComponent() instanceof PicobolButton)) {
				tt.getTextComponent().setWidth("100%");
				tt.getTextComponent().setZclass("cell-in-editing");
			}
			if (tt.getImageComponent()!=null) 
			{
				saveImgVisibility=tt.getImageComponent().isVisible() ? VISIBILITY_VISIBLE : VISIBILITY_HIDDEN;
				tt.getImageComponent().setVisible(false);
			} else saveImgVisibility=VISIBILITY_UNKNOWN;
			// With an editor component, the cell becomes currententry, remembers restorecellvalue
			// for cancel, turns writable and takes focus, and the editing style is applied.
			if (tt.getEditorComponent()!=null) {
				currententry=tt;
				currententry.row=row+parent.getNumColHeadings();
				tt.saveValue(restorecellvalue);
				tt.setReadonly(false);
				tt.focus();
				if (!((Object)tt.getTextComponent() instanceof PicobolButton))
					intGetCellStyle(tt,gc,tt.row,tt.col);
			} else {
				// Without an editor component, the GridCell's text is loaded, the input is made
				// writable, and the cell becomes both currentfocus and currententry with the gray
				// editing border.
				tt.saveValue(restorecellvalue);
				tt.setValue(gc.getText());
				tt.setReadonly(false);
				if (tt.getTextComponent()!=null) {
					if (parent.isExplorer()) {
						currententry=tt;
						currententry.row=row+parent.getNumColHeadings();
						tt.invalidate();
					}
					// Text inputs select all their content unless getNoAutosel is set; in that
					// case a Textbox places the caret at the end of its value.
					if ( (tt.getTextComponent() instanceof Textbox) || (tt.getTextComponent() instanceof Doublebox)) {
						if (!parent.getNoAutosel())
						((InputElement)tt.getTextComponent()).select();
						else {
							if (tt.getTextComponent() instanceof Textbox)
							((Textbox)tt.getTextComponent()).setSelectionRange(tt.getValue().length(),tt.getValue().length());
						}
							// The configured entry colour is appended to the input's style while
							// editing.
							String stylecolor = getCellEntryColor();
							if (stylecolor.length()>0) {
								String currstile = ((InputElement)tt.getTextComponent()).getStyle();
								((InputElement)tt.getTextComponent()).setStyle(currstile+";"+stylecolor);
							}
					}
				} else {
					// A cell with no text component gets an empty Textbox so the calls that follow
					// have a component to work on.
					tt.setTextComponent(new Textbox());
					tt.setValue("");
				}
				currentfocus=tt;
				lastgotocellmouse=null;
				tt.focus();
				currententry=tt;
				currententry.row=row+parent.getNumColHeadings();
				Cell hb=tt.getGUIContainer();
				if (hb!=null) hb.setStyle(getBorderCellEditing());
			}
		}
	}
	
	/**
	 * Leaves edit mode and keeps the typed value. Plain inputs get back their normal ZK and grid
	 * classes, while the listed component types keep theirs. Any hidden image gets back the
	 * visibility recorded by superbeginedit.
	 */
	public void superonokedit(int row,int col)
	{
		parent.setIsEditingCell(false);
		int rowmodel=row;
		GridCell gc=parent.getValueAt(row,col);
		MyCell tt=null;
		
		
		if (gc!=null) tt=(MyCell)gc.getGUIComponent();
		if (tt != null) {
			if (!((Object)tt.getTextComponent() instanceof PicobolButton) && 
				!((Object)tt.getTextComponent() instanceof PicobolCheckbox) && 
				!((Object)tt.getTextComponent() instanceof PicobolListBox) && 
				!(tt.getTextComponent() instanceof PicobolChoice) && 
				!(tt.getTextComponent() instanceof Datebox)) {	
				tt.getTextComponent().setZclass("z-textbox");
				tt.getTextComponent().setSclass("grid-cell-component");
			}
			if (tt.getImageComponent() != null && saveImgVisibility!=VISIBILITY_UNKNOWN) {
				tt.getImageComponent().setVisible(saveImgVisibility == VISIBILITY_VISIBLE);
			}
		}
		
		// From here row is the model row; it is passed to gestEditorInsertionValue.
		int rowok=parent.getModel().convertRowIndexToModel(row);
		row=rowok;
		currententry=null;
		if (tt!=null) {
			// A custom editor's value is copied untrimmed into the GridCell and the method returns
			// early, without restyling or calling gestEditorInsertionValue.
			if (tt.getEditorComponent()!=null && tt.getEditorComponentRBGC()!=null) {
				gc.setTextNoTrim(tt.getEditorComponentRBGC().getValue());	
				currententry=null;
				tt.setReadonly(true);
				return;
			}
			// For ordinary cells the style is refreshed, the untrimmed input is stored in the
			// GridCell, and only the displayed value is alignment-trimmed.
			intGetCellStyle(tt,gc,tt.row,tt.col);
			gc.setTextNoTrim(tt.getValue());
			tt.setValue(getAlignValue(tt.getValue(),col));
			tt.setReadonly(true);
			
			if (gc.getIcon()!=null ) {
				if (tt.getTextComponent()!=null && gc.getText()!=null && parent.getGridFont()!=null) {
					
					// With an icon, blank text collapses the text component to zero width so only
					// the icon shows.
					if (gc.getText().trim().length()==0) {
						tt.getTextComponent().setWidth("0ch");	
					}
					else
					if (parent.getAlignmentCell(col)!=null) {
						int colwidthhb=parent.getColumnWidth(col);
						int colwidth=0;
						if (parent.prop_CURSOR_FRAME_WIDTH>0)
							colwidth=colwidthhb-2*parent.prop_CURSOR_FRAME_WIDTH-2;
						else
							colwidth=colwidthhb-2*parent.prop_CURSOR_FRAME_WIDTH_DEFAULT-2;
						int len =(gc.getText().length()+1)*parent.getGridFont().getWidth()*100/colwidth;
						
						tt.getTextComponent().setHflex(null);
					}
					
				}
			}
			
			currententry=null;
			// Hands the updated GridCell to the grid view with the model row and column.
			parent.gestEditorInsertionValue(gc,row,col);
		}
	}
	
	/**
	 * Leaves edit mode and discards the edit, resetting classes and image visibility as
	 * superonokedit does.
	 */
	public void superoncanceledit(int row,int col)
	{
		parent.setIsEditingCell(false);
		int rowmodel=row;
		GridCell gc=parent.getValueAt(row,col);
		MyCell tt=null;
		if (gc!=null) tt=(MyCell)gc.getGUIComponent();
		if (tt!=null) {
			if (!((Object)tt.getTextComponent() instanceof PicobolButton) && 
				!((Object)tt.getTextComponent() instanceof PicobolCheckbox) && 
				!((Object)tt.getTextComponent() instanceof PicobolListBox) && 
				!(tt.getTextComponent() instanceof PicobolChoice) && 
				!(tt.getTextComponent() instanceof Datebox)) {	
				tt.getTextComponent().setZclass("z-textbox");
				tt.getTextComponent().setSclass("grid-cell-component");
			}
			if (tt.getImageComponent()!=null && saveImgVisibility!=VISIBILITY_UNKNOWN) {
				tt.getImageComponent().setVisible(saveImgVisibility == VISIBILITY_VISIBLE);
			}
		}
		int rowok=parent.getModel().convertRowIndexToModel(row);
		row=rowok;
		if (tt!=null) {
			// With an editor component, the old value is put back into both the GridCell and the
			// cell, except when input is not accepted or the editor is a RemotePushButton.
			if (tt.getEditorComponent()!=null)	 
			{
				if (parent.getActiveAccept() && !(tt.getEditorComponentRBGC() instanceof RemotePushButton)) {
					gc.setText(tt.getOldValue());
					tt.setValue(tt.getOldValue());
				}
				currententry=null;
				tt.setReadonly(true);
				intGetCellStyle(tt,gc,tt.row,tt.col);
				return;
			}
			// Ordinary cells are reset through the private repaintCell, which restores the saved
			// value and refocuses the cell.
			repaintCell(tt,gc,col,rowmodel);
			currententry=null;
		}
	}
	
	/**
	 * Applies alignment, font and colour to the text component, and the same style plus an
	 * unselected border to the container. Colour uses focused and selected only when the cursor is
	 * on this cell; an empty style leaves both as they are.
	 */
	private void intGetCellStyle(MyCell tt,GridCell gc,int row,int col)
	{
		String style="";
		String borderStyle=getBorderCell();
		String stylecolor = "";
		style+=getAlignCell(col, tt);
		style+=getFontCell(gc, row, col);
		setDivAlignment(col,tt);
		if (!((Object)tt.getTextComponent() instanceof PicobolButton)) {
			if ((stylecolor=getColorCell(gc,row,col,(col==parent.prop_CURSOR_X && row ==parent.prop_CURSOR_Y),(col==parent.prop_CURSOR_X && row ==parent.prop_CURSOR_Y),false))!=null)
				style+=stylecolor;
			else
				if (parentgetBackground()!=null)
					style+="background:"+ZkUtility.intToStrHEX(parentgetBackground());
		}
		if (style.length()>0) {
			tt.getTextComponent().setStyle(style);
			tt.getGUIContainer().setStyle(style+borderStyle);
		}
	}
	
	/**
	 * Restores the saved value, paints the cell with focused and selected colours and the plain
	 * border, and makes it read-only. It then refocuses the cell and repaints the whole table.
	 */
	private void repaintCell(MyCell tt,GridCell gc,int col,int row)
	{
		String style=getBorderCell();
		String stylecolor="";
		tt.restoreValue();
		if (gc.getIcon()!=null && tt.getTextComponent()!=null && gc.getText()!=null && parent.getGridFont()!=null) {
		}
		style+=getAlignCell(col, tt);
		style+=getFontCell(gc, row, col);
		setDivAlignment(col,tt);
		if ((stylecolor=getColorCell(gc,row,col,true,true,false))!=null)
			style+=stylecolor;
		else
			if (parentgetBackground()!=null)
				style+="background:"+ZkUtility.intToStrHEX(parentgetBackground());
		if (style.length()>0)
			tt.getGUIContainer().setStyle(style);
		deselect(tt);
		tt.setReadonly(true);
		tt.invalidate();
		tt.focus();
		parent.getJTable().repaint();
	}
	
	/**
	 * Falls back to the window background when the grid has no background of its own; callers
	 * treat null as "add no background".
	 */
	private Color parentgetBackground()
	{
		java.awt.Color Return=parent.getBackground();
		if (Return==null) Return=parent.getBackgroundWindow();
		return Return;
	}
	
	/**
	 * The Div is a flex container, so alignment is set through justify-content. U and H count as
	 * left; a null or unknown alignment leaves the Div's style as it is.
	 */
	private void setDivAlignment(int col,MyCell ll)
	{
		String align=parent.getAlignmentCell(col);
		
		if (align!=null) {
			if (align.startsWith("R") || align.startsWith("r")) ll.getGUIContainerDIV().setStyle("justify-content:flex-end;");
			else
			if (align.startsWith("L") || align.startsWith("l") || align.startsWith("U") || align.startsWith("u") ||
				align.startsWith("H") || align.startsWith("h")) ll.getGUIContainerDIV().setStyle("justify-content:flex-start");
			else
			if (align.startsWith("C") || align.startsWith("c")) ll.getGUIContainerDIV().setStyle("justify-content:center");
		
		}
	}

	/**
	 * Maps the alignment's first letter to CSS text alignment. For "U" alignment, an image cell
	 * whose value is blank is centered instead, replacing the left alignment.
	 */
	private String getAlignCell(int col,MyCell ll)
	{
		String Return="";
		String align=parent.getAlignmentCell(col);
		if (ll!=null) {
			if (align != null) {
				if (align.startsWith("R") || align.startsWith("r")) Return+="text-align:right;justify-content:flex-end;";
				else
				if (align.startsWith("L") || align.startsWith("l") || align.startsWith("U") || align.startsWith("u") ||
					align.startsWith("H") || align.startsWith("h")) Return+="text-align:left;";
				else
				if (align.startsWith("C") || align.startsWith("c")) Return+="text-align:center;justify-content:center;";
			}
			if ((ll.getValue() == null || ll.getValue().trim().length() == 0)
					&& align != null && "U".equals(align.toUpperCase())
					&& ll.getImageComponent() != null) {
				Return = "text-align:center;justify-content:center;";
			}
		}
		// A PicobolCheckbox editor in a column with no alignment or "U" alignment is forced to
		// left alignment.
		if (ll!=null && ll.getEditorComponent()!=null && (align==null || "U".equals(align.toUpperCase()))) {
			if ((Object)ll.getEditorComponent() instanceof PicobolCheckbox)
				Return+="text-align:left;";
		}
		return Return;
	}
	
	private String getAlignmentHBDIV(int col)
	{
		String Return="";
		String align="";
		if ((align=parent.getAlignmentCell(col))!=null)
			if (align.startsWith("R") || align.startsWith("r")) Return+="right";
			else
			if (align.startsWith("L") || align.startsWith("l")) Return+="left";
			else
			if (align.startsWith("C") || align.startsWith("c")) Return+="center";
		return Return;
	}
	
	/**
	 * Checks whether the cell lies in a region, using the row without headings, and delegates to
	 * the seven-argument form.
	 */
	private String getColorCell(GridCell gc,int row,int col,boolean hasfocus, boolean hasselected, boolean isinheaderV) {
		boolean isinregion=false;
		isinregion=parent.isInRegion(row-parent.getNumColHeadings(), col);
		return getColorCell(gc, row, col, hasfocus, hasselected, isinheaderV, isinregion);
	}
	/**
	 * row is heading-inclusive on the model side. The parent's cell colour wins, with foreground
	 * and background adjusted for intensity and the background falling back to the grid or window
	 * background. Without a cell colour, the grid's own colours are used; when the grid sets
	 * neither, white background and black text are returned.
	 */
	private String getColorCell(GridCell gc,int row,int col,boolean hasfocus, boolean hasselected, boolean isinheaderV,boolean isinregion) {
		String Return="";
		ColorCmp acolor=null;
		
		// getCellColor also receives the heading-inclusive view row, which may differ from the
		// model row once rows are sorted.
		int rowview=parent.getModel().convertRowIndexToView(row-parent.getNumColHeadings());
		rowview+=parent.getNumColHeadings();
		
		if ((acolor=parent.getCellColor(gc, row, col, hasselected, hasfocus, isinheaderV,isinregion,false,rowview))!=null)
		{
			Return="";
			if (acolor.isForegroundSet()) {
				Return+="color:"+ZkUtility.intToStrHEX(parent.getColor(ColorCmp.getRealColor(acolor.getForeground(), parent.getForeIntensity(acolor))))+";";
			}
			if (acolor.isBackgroundSet())
				Return+="background:"+ZkUtility.intToStrHEX(parent.getColor(ColorCmp.getRealColor(acolor.getBackground(), parent.getBackIntensity(acolor))))+";";
			else if (parentgetBackground() != null)
				Return += "background:"+ZkUtility.intToStrHEX(parentgetBackground())+";";
		}
		else
			if (parent.getForeground()==null && parent.getBackground()==null)
				Return=null;
			else{
				if (parent.getForeground()!=null)
					Return+="color:"+ZkUtility.intToStrHEX(parent.getForeground())+";";
			if (parent.getBackground()!=null)
				Return+="background:"+ZkUtility.intToStrHEX(parent.getBackground())+";";
			}
		if (Return==null)
			Return="background:#ffffff;color:#000000;";
		return Return;
	}
	
	/**
	 * Cell font first, then the grid font; an empty string means no font rule is added.
	 */
	private String getFontCell(GridCell gc,int row,int col) {				
		String Return="";
		LocalFontCmp lfc=null;
		if ((lfc=parent.getCellFont(gc,row,col))!=null)
			Return+=ZkUtility.fontToStr(lfc.getFont());
		else 
			if ((lfc=parent.getGridFont())!=null)
				Return+=ZkUtility.fontToStr(lfc.getFont());
		return Return;
	}
	
	private String getBorderCellEditing()
	{
		return "border:solid 1px gray;";
	}
	private String getBorderCell()
	{
		return getBorderCell(false);
	}
	/**
	 * When the cell is selected and a cursor colour above 0 is set, the border uses that colour;
	 * otherwise it uses the divider colour when that is 0 or more, falling back to black. A
	 * positive frame width gives a solid border one pixel wider, e.g. width 2 gives "border:solid
	 * 3px ...". 3D style forces grey, and no frame width gives a dotted 2px black border.
	 */
	private String getBorderCell(boolean isSelected) {
		String Return = "";
		String dividerColor="#000000";
		if (isSelected && parent.getCursorColor()>0) 
			dividerColor = ZkUtility.intToStrHEX(parent.getColor(parent.getCursorColor()));
		else
		if (parent.getDividerColor()>=0) 
			dividerColor = ZkUtility.intToStrHEX(parent.getColor(parent.getDividerColor()));

		if (parent.prop_CURSOR_FRAME_WIDTH > 0) {
			if (parent.style_3D) {
				Return="border:solid "+(parent.prop_CURSOR_FRAME_WIDTH+1)+"px "+ "#808080;";
			}
			else {
				Return="border:solid "+(parent.prop_CURSOR_FRAME_WIDTH+1)+"px "+dividerColor+";";			
			}
		} else
			Return="border:dotted 2px black;";
		return Return;
	}
	
	/**
	 * Passing true forgets all focus and editing references, so no later call repaints or restores
	 * cells from a previous grid content.
	 */
	public void resetGrid(boolean b)
	{
		resetgrid=b;
		if (b) {
			currentfocus=null;
			lastgotocellmouse=null;
			currententry=null;
			cellwithfocus.removeAllElements();
		}
	}
	
	/**
	 * Focuses the table first and then the current cell, so keyboard focus ends up inside the grid
	 * on the focused cell.
	 */
	public void refreshSelection(int row, int col)
	{
		if (currentfocus!=null) {
			parent.getJTable().focus();
			currentfocus.focus();
		}
	}
	
	/**
	 * R and C alignments strip spaces from both ends and L trims, e.g. "  42  " becomes "42".
	 * Other alignments and a null value are returned unchanged.
	 */
	private String getAlignValue(String t, int col) {
		String Return="";
		String al="";
		Return=t;
		if (t!=null && (al=parent.getAlignmentCell(col))!=null) {
			if (al.startsWith("R") || al.startsWith("r")) {
				Return=ScreenUtility.rightTrim(t);
				Return=Return.trim();
			}
			else
			if (al.startsWith("L") || al.startsWith("l")) 
				Return=t.trim();
			else
			if (al.startsWith("C") || al.startsWith("c")) {
				Return=ScreenUtility.rightTrim(t);
				Return=Return.trim();
			}
		}
		return Return;
	}

	/**
	 * These getters return -1, -1 and null while no cell is in edit mode.
	 */
	public int getCurrentEntryRow() {
		if (currententry!=null) {
			return currententry.row;
		} 
		return -1;
	}
	public int getCurrentEntryColumn() {
		if (currententry!=null) {
			return currententry.col;
		}
		return -1; 
	}
	public String getCurrentEntryValue() {
		if (currententry!=null) return currententry.getValue();
		return null;
	}
	/**
	 * Stored for the next superbeginedit and also written straight into the focused cell, so a
	 * cancel restores this value.
	 */
	public void setrestoreCellValue(String s) {
		restorecellvalue=s;
		if (currentfocus!=null)
			currentfocus.saveValue(s);
	}
	
	/**
	 * Counts the listeners by exhausting the iterator; render tests the count against zero so each
	 * listener is added once per component.
	 */
	private int getItSize(java.util.Iterator it)
	{
		int Return=0;
		if (it!=null) {
			while(it.hasNext()) {
				it.next();
				Return++;
			}
		}
		return Return;
	}
	
	/**
	 * A selected row with a row cursor colour gets that background. Otherwise the row colour, or
	 * the fallback background, is used. The style is set even when empty, which clears an earlier
	 * selection colour.
	 */
	public void repaintRow(Row ttrow,int row, boolean selected)
	{
		if (ttrow!=null) {
			ColorCmp attcolor=null;
			String stylettrowbg="";
			if (selected && (attcolor=parent.getRowCursorColorCmp())!=null) {
				stylettrowbg="background:"+ZkUtility.intToStrHEX(parent.getColor(ColorCmp.getRealColor(attcolor.getBackground(),parent.getBackIntensity(attcolor))))+";";
				ttrow.setStyle(stylettrowbg);
			} else
			{
				if ((attcolor=parent.getRowColor(row,false,false,false))!=null) {
					stylettrowbg+="background:"+ZkUtility.intToStrHEX(parent.getColor(ColorCmp.getRealColor(attcolor.getBackground(),parent.getBackIntensity(attcolor))))+";";
				} else
					if (parentgetBackground()!=null)
						stylettrowbg+="background:"+ZkUtility.intToStrHEX(parentgetBackground())+";";
				ttrow.setStyle(stylettrowbg);
			}
		}
	}
	
	/**
	 * Colours from the default editor's cell-entry colour, adjusted for intensity; empty when none
	 * is configured.
	 */
	private String getCellEntryColor() {
		String Return = "";
		ColorCmp cec=null;
		if (parent.getGridViewSDefEditor()!=null 
			&& (cec=parent.getGridViewSDefEditor().getCellEntryColor())!=null) 
		{
			if (cec.isForegroundSet())
				Return+="color:"+ZkUtility.intToStrHEX(parent.getColor(ColorCmp.getRealColor(cec.getForeground(), parent.getForeIntensity(cec))))+";";
			if (cec.isBackgroundSet())
				Return+="background:"+ZkUtility.intToStrHEX(parent.getColor(ColorCmp.getRealColor(cec.getBackground(), parent.getBackIntensity(cec))))+";";
		}
		return Return;
	}
	
	private void deselect(MyCell tt)
	{
	}
	
	/**
	 * Returns true in every path. It does nothing more while waiting for an answer. Otherwise it
	 * requests the end of the current entry, then stores a custom editor's value into its
	 * GridCell, or repaints the focused cell unselected and clears focus.
	 */
	public boolean exitEditor() {
		GridCell gc=null;
		if (parent.getWaitAnswer()) return true;
		fireeditingstopped(null);			
		if (currententry!=null && currententry.getEditorComponent()!=null && currententry.getEditorComponentRBGC()!=null 
				&& (gc=parent.getValueAt(currententry.row-parent.getNumColHeadings(), currententry.col))!=null)
		{
			gc.setTextNoTrim(currententry.getEditorComponentRBGC().getValue());	
			currententry=null;	
			lastgotocellmouse=null;
		} else
			if (currentfocus!=null) {
				repaintCell(null, currentrownumfocus-parent.getNumColHeadings(), currentcolnumfocus,false,true,true,null,false);
				currentfocus=null;
				currentrowfocus=null;
			}
		cellwithfocus.removeAllElements();
		return true;
	}
	private void sendfinishentry() {
	}
	
	/**
	 * Ends the current entry only when one exists and belongs to a different cell than the one at
	 * row/col; returns whether 16393 was sent.
	 */
	public boolean fireeditingstopped(int row, int col,Object evtcorr) {
		boolean Return=false;
		GridCell gc=parent.getValueAt(row,col);
		MyCell tt=null;
		if (gc!=null) tt=(MyCell)gc.getGUIComponent();
		if (tt!=null) {
			if (currententry!=null && currententry!=tt) 
				Return=fireeditingstopped(evtcorr);
		}
		return Return;
	}
	/**
	 * Sends 16393 for the edited cell unless the grid is already waiting on a finish-entry for
	 * that same cell; currententry itself is not cleared here.
	 */
	public boolean fireeditingstopped(Object evtcorr) {		
		if (currententry!=null && !parent.isWaitFinishEntry(currententry.row, currententry.col)) {
			int ccol=currententry.col;
			int crow=currententry.row;
			parent.sendRet(16393, ccol, crow,true,true,evtcorr,true);
			return true;
		} 
		
		return false;
	}
	
	/**
	 * Handles clicks on data cells in a fixed order. A jump-protected cell only refocuses. A
	 * pending answer without a RemoteRecordAccept wait only restores editing. A header column
	 * sends 16402. In every other case the click is consumed and the cell is entered.
	 */
	private void manageClickEvent(Event evt,Object dataf,GridCell gcf,int numcolf,MyCell tt,String str) {
		evt.getTarget();
		int r=getNumRow(dataf);
		if (parent.jumpCell(r, tt.col)==PROT_JUMP) {
			if (currentfocus!=null) {
				currentfocus.focus();
			}
			return;
		}
		if (parent.getWaitAnswer() && (parent.getWaitFinishEntryRRA()==null)) {
			if (tt.getEditorComponentRBGC()!=null) tt.getEditorComponentRBGC().restoreCellEditing();
			if (currentfocus!=null) {
				currentfocus.focus();
			}
			return;
		}
		if (parent.isInHeaderV(tt.col)) {
			parent.set_X(tt.col+1);
			parent.prop_Y=r;
			if (currentfocus!=null) {
				currentfocus.focus();
			}
			parent.sendRet(16402,tt.col, r);
			return;
		}
		evt.stopPropagation();
		// Ends the previous entry when the click lands on a new cell, when the focused cell is a
		// push button or checkbox, or on a second click on the focused cell with no entry and no
		// recorded click.
		if (currentfocus!=null && (currentfocus!=tt && lastgotocellmouse!=tt ||
				currentfocus.getEditorComponentRBGC() instanceof RemotePushButton ||
				currentfocus.getEditorComponentRBGC() instanceof RemoteCheckBox ||
				(lastgotocellmouse==null && currententry==null && currentfocus==tt)) 
			)	{
			lastgotocellmouse=tt;
			// Only cells without icon or broken image move the cursor here; image clicks set it in
			// the image's own listener.
			if (gcf.getIcon()==null && !gcf.getBrokenImg()) {
				parent.set_X(tt.col+1);
				parent.prop_Y=r;							
			}
			// An edit in progress is ended with the cell-clicked finish reason before the new cell
			// is entered.
			if (parent.getIsEditingCell()) {
				parent.setFinishReason(FINISH_ENTRY_CELL_CLICKED);
				parent.getJTable().fireeditingstopped(r-parent.getNumColHeadings(), tt.col,null);
			}
			
			sendfinishentry();
			RemoteRecordAccept rra=parent.getWaitFinishEntryRRA();
			// A pending RemoteRecordAccept wait gets 16396 for this cell registered as its
			// corresponding event.
			if (rra!=null) {
				parent.setWaitFinishEntryRRACORR(tt.getEditorComponentRBGC(),
						parent.getCorrespondingEvent(16396,tt.col, r));
			}
		}
		// 16396 is sent only when the cursor is not already on this cell, so repeat clicks do not
		// send it again.
		if (parent.prop_CURSOR_Y!=r || parent.prop_CURSOR_X!=tt.col)
			parent.sendRet(16396, tt.col, r,true,true,evt,false);
		
		String style="";
		String stylecolor="";
		String styleborder="";
		Cell hb=tt.getGUIContainer();
		styleborder+=getBorderCell();
		style+=getAlignCell(numcolf, tt);
		style+=getFontCell(gcf, r, numcolf);
		// The cell in edit gets the entry colour and the gray editing border; other cells get
		// their focused and selected colours from the model row.
		if (tt==currententry) {
			stylecolor=getCellEntryColor();
			if (stylecolor.length()>0) style+=stylecolor;
		} else {
			int rowok=parent.getModel().convertRowIndexToModel(r-parent.getNumColHeadings());
			rowok+=parent.getNumColHeadings();
			if ((stylecolor=getColorCell(gcf,rowok,numcolf,true,true,false))!=null)
				style+=stylecolor;
			else
					if (parentgetBackground()!=null)
						style+="background:"+ZkUtility.intToStrHEX(parentgetBackground());
		}
		if (tt==currententry)
			styleborder=getBorderCellEditing();
		if (style.length()>0){ 
			tt.setStyle(style);
			if (hb!=null)
				hb.setStyle(styleborder+style);
		}
		else if (tt==currententry)
			hb.setStyle(styleborder);
		deselect(tt);
		// An editable custom renderer starts its editing and the cell becomes currententry with
		// the heading-inclusive row; a RemotePushButton also sends 16392 immediately.
		if (tt.getEditorComponentRBGC()!=null && tt.isEditable()) {
			tt.getEditorComponentRBGC().startCellEditing();
			currententry=tt;
			currententry.row=r;
			if (tt.getEditorComponentRBGC() instanceof RemotePushButton)
				parent.sendRet(16392, tt.col, r);
		}
	}
	/**
	 * The value goes to the custom renderer when the cell has one, otherwise to the cell itself; a
	 * source that is not a MyCell is ignored.
	 */
	public void setCurrentEntryValue(String s,Object source) {
		if (source!=null && source instanceof MyCell) {
			MyCell tt=(MyCell)source;
			if (tt.getEditorComponentRBGC()!=null)
				tt.getEditorComponentRBGC().setValue(s);	
			else tt.setValue(s);
		}
	}
	
}
