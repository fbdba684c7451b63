/*
 * Presents a read-only text as a CompositeLabel and keeps its title, border, alignment and style
 * flags in fields, so they can be set before the Swing component exists and replayed onto it by
 * labelInit. Each setter stores its field and forwards the value only when guiComponent is
 * non-null. The vertical position is shifted by a label offset, a percentage of the parent
 * window's cell height, taken from property 133 or inherited from the parent window. setLocation
 * adds that offset, and getBounds and adjustBounds take it off again. Default sizes come from the
 * title's screen width in font columns or from the parameter element sizes.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Remote implementation of a Label, e.g. a read only text.
 */
public class RemoteLabel extends RemoteBaseGUIControl {

	private boolean vertical;
	private boolean noKeyLetter;
	private boolean transparent;
	private boolean border;
	/**
	 * Starts as an empty string, so getDefaultWidth can call length before any title has been set.
	 */
	private String title = "";
	/**
	 * Tells an explicit offset of 0 apart from no offset, so getLabelOffset falls back to the
	 * parent window only when property 133 was never applied.
	 */
	private boolean isLabelOffsetSet;
	private int labelOffset;
	private boolean centered;
	private boolean left;
	private boolean right;
	private boolean top;
	private boolean bottom;
	private boolean useDefaultBorderWithBoxedStyle;
	/**
	 * Read once from the client properties in the constructor and passed to every CompositeLabel
	 * that labelInit creates.
	 */
	private final boolean alwaysShowPicobolLabel;
	
	public RemoteLabel(GuiFactoryImpl gf) {
		super(gf);
		// With native style on, setBorder still records the border flag but never forwards it to
		// the component.
		useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style", false);
		alwaysShowPicobolLabel = gf.getCsProperty().get("veltera.m25646", false);
	}

	public float getDefaultWidth() {
		if (title.length() == 0) {
			return 0.0f;
		} else {
			// Width in columns is the title's pixel width divided by the font's column width, plus
			// one. For example, 70 px over 7 px columns gives 11.
			return (font.computeScreenWidth(title) / font.getWidth()) + 1;
		}
	}

	public float getDefaultHeight() {
		// A vertical label reports no rows of its own. Any other label takes one text row.
		if (vertical) {
			return 0.0f;
		} else {
			return 1;
		}
	}

	/**
	 * A label's size follows its text, so column and row settings are ignored.
	 */
	public void setCols(float cols) {
	}

	public void setRows(float rows) {
	}

	public void setRowsCols(float cols, float rows) {
	}
	// -----------------------------------------------------------------------

	public void initialize() {
		// Guard so a second call keeps the existing component instead of building another.
		if (guiComponent != null)
			return;
		labelInit();
	}

	void labelInit() {

		CompositeLabel cl = new CompositeLabel(alwaysShowPicobolLabel);
		// The component is installed before the base initialization and before the stored flags
		// are replayed, so the guiComponent checks in setTitle and setBorder below pass.
		setComponent(cl);
		super.intInitialize();
		cl.setVertical(vertical);

		// Replays flags that setStyle may have stored earlier. When several are set, top wins over
		// bottom, and centered wins over left, which wins over right.
		if (top) {
			cl.setTop(true);
		} else if (bottom) {
			cl.setBottom(true);
		}

		if (centered) {
			cl.setCentered(true);
		} else if (left) {
			cl.setLeft(true);
		} else if (right) {
			cl.setRight(true);
		}

		setTitle(title);
		setBorder(border);
		cl.setNoKeyLetter(noKeyLetter);
		cl.setTransparent(transparent);
	}

	/**
	 * Ritorna l'altezza in pixel di <code>scale</code> righe del font corrente.
	 */
	public int getGUIControlHeight(float scale) {

		int ret = 0;
		if (font != null) {
			// For example, a 16 px font height and scale 2.5 give 40. Without a font the result is
			// 0.
			ret = (int) (font.getHeight() * scale);
		}
		return ret;
	}

	/**
	 * Ritorna la larghezza in pixel di <code>scale</code> colonne del font corrente.
	 */
	public int getGUIControlWidth(float scale) {

		int ret = 0;
		if (font != null) {
			ret = (int) (font.getWidth() * scale);
		}
		return ret;
	}

	// -----------------------------------------------------------------------
	// // metodi che manipolano l' interfaccia grafica.
    public float getSizes() {
        float tmpSizes = super.getSizes();
        // A zero from the base class is replaced by the component's preferred width in font
        // columns. This needs both guiComponent and font to be set.
        if (tmpSizes == 0f) {
        	tmpSizes = guiComponent.getPreferredSize().width / font.getWidth();
        }
        return tmpSizes;
    }
    
	/**
	 * A label carries no input value, so null is returned.
	 */
	public String getValue() {
		return null;
	}

	public void setBorder(boolean value) {
		this.border = value;
		// The flag is stored even when it is not forwarded, so labelInit can replay it later.
		if (guiComponent != null && !useDefaultBorderWithBoxedStyle) {
			((CompositeLabel) getComponent()).setBorder(value);
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		title = value;
		if (guiComponent != null)
			((CompositeLabel) guiComponent).setTitle(value);
	}


	public void setStyle(int style, boolean value) {
		CompositeLabel cl = (CompositeLabel) guiComponent;
		// Each bit of style selects one attribute, and value turns it on or off. Bits may be
		// combined, e.g. 0x104 sets both top and centered. The field is always updated, and the
		// component only once it exists.
		if ((style & 0x1000) == 0x1000) {
			this.vertical = value;
			if (cl != null)
				cl.setVertical(value);
		}
		if ((style & 4) == 4) {
			centered = value;
			if (cl != null)
				cl.setCentered(value);
		}

		if ((style & 1) == 1) {
			left = value;
			if (cl != null)
				cl.setLeft(value);
		}

		if ((style & 2) == 2) {
			right = value;
			if (cl != null)
				cl.setRight(value);
		}
		
		if ((style & 0x100) == 0x100) {
			top = value;
			if (cl != null) {
				cl.setTop(value);
			}
		}
		if ((style & 0x200) == 0x200) {
			bottom = value;
			if (cl != null) {
				cl.setBottom(value);
			}
		}			
		
		if ((style & 8) == 8) {
			noKeyLetter = value;
			if (cl != null)
				cl.setNoKeyLetter(value);
		}
		if ((style & 0x10) == 0x10) {
			transparent = value;
			if (cl != null)
				cl.setTransparent(value);
		}

	}

	public boolean isSelfAct() {
		return false;
	}

	public boolean isInputField() {
		return false;
	}
	
	public void displayProp() {
	}

	protected void intFocusGained(boolean temporary) {
	}

	// -----------------------------------------------------------------------
	public void setElementAt(int[] idx) {
	}

	public void setImage(int num_image, int rexp, int rdet, int scale) {
	}

	public String setProp(Integer propNum, String propValue, int fromProcess)
	{
		String runProcess = "0";
		int iValue = -1;

		boolean isNotNumber = false;

		try
		{
			// Parsed as a float and then truncated, so "12.7" gives 12. Non-numeric text leaves
			// iValue at -1 and sets isNotNumber.
			iValue = (int)Float.parseFloat(propValue);
		}
		catch (NumberFormatException nfe)
		{
			isNotNumber = true;
		}

		switch (propNum.intValue())
		{
			// label offset
			case 133:
				runProcess = "1";
				// A non-numeric value leaves the stored offset unchanged.
				if (isNotNumber) break;
				if (guiComponent != null)
				{
					// The old offset is first taken off y, so re-setting the location applies only
					// the new one. For example, with cell height 20, an old offset of 50 removes
					// 10 px and a new offset of 25 then adds 5 px.
					this.y -= calcLabelOffsetPx(getLabelOffset());
					this.labelOffset = iValue;
					this.isLabelOffsetSet = true;
					setLocation(x, y); // aggiusta il label offset
				}
				else
				{
					this.labelOffset = iValue;
					this.isLabelOffsetSet = true;
				}

				break;
				default:
					return super.setProp(propNum, propValue, fromProcess);
		}
		return "";
	}

	int getLabelOffset()
	{
		// An explicit offset wins, then the parent window's offset, then 0 when there is no
		// parent.
		if (this.isLabelOffsetSet)
		{
			return this.labelOffset;
		}
		else if (parentWindow != null)
		{
			return parentWindow.getLabelOffset();
		}
		return 0;
	}


	public String setValue(String value) {
		// Setting the value of a label changes its visible text.
		setTitle(value);
		return null;
	}

	/*
	 * Riadatta le coordinate alla finestra in base al label offset.
	 */
    public void setLocation(int x, int y, boolean saveRC)
	{
		// Offset pixels are added to y before the base class places the component.
		super.setLocation(x, y + calcLabelOffsetPx(getLabelOffset()), saveRC);
	}

    public Rectangle getBounds()
    {
    	// Subtracts the offset that setLocation added, so callers see the position without it.
    	Rectangle r = getRealBounds();
		r.y -= calcLabelOffsetPx(getLabelOffset()); // to be done only when asked in bounds ...
    	return r;
    }

    public Rectangle getRealBounds()
    {
		Rectangle r;
		if (guiComponent != null)
		{
			r = guiComponent.getBounds();
		}
		else
		{
			// Before the component exists, bounds come from the stored coordinates.
			r = new Rectangle(x, y, width, height);
		}
		return r;
    }

    /*
     * Calcola l'offset da dare alla label in pixel.
     */
    private int calcLabelOffsetPx(int offset)
    {
		// The offset is a percentage of the cell height, using integer arithmetic. Cell height 24
		// with offset 50 gives 12, and with offset 33 gives 7. parentWindow must be a
		// RemoteDisplayWindow.
		return ((RemoteDisplayWindow)parentWindow).getCellHeight() * offset / 100;
    }

	public void destroy() {
		super.destroy();
	}

    public void handleResponse(int type, int handle) {
    }

    public void handleResponse(int r, RemoteRecordAccept out) {
    	super.handleResponse(r, out);
	}

	protected float paramgetDefaultHeight(ParamElementSize pes, int columns) {

		if (vertical) {
			// A vertical label's height is measured the way a horizontal label's width is.
			return paramgetDefaultDimension(pes, columns, false);
		}

		return super.paramgetDefaultHeight(pes, columns);
	}

	protected float paramgetDefaultWidth(ParamElementSize pes, int columns) {

		if (vertical) {
			if (this.font != null) {
				// A vertical label is one font height wide, expressed in cell widths.
				return font.getHeight() / getParentBGW().getCellWidth();
			} else {
				// Fixed width used when no font has been set yet.
				return 1.7f;
			}
		}

		return paramgetDefaultDimension(pes, columns, true);
	}
	
	private float paramgetDefaultDimension(ParamElementSize pes, int columns, boolean w) {
		float ret = 0.0f;
		
		// Explicit sizes, or sizes not given in cells, are returned as they are for width, and a
		// positive line count is returned for height.
		if (w && (pes.sizes > 0.0f || pes.sizesInCells == false)) {
			return pes.sizes;
		}
		if (!w && pes.lines > 0.0f) {
			return pes.lines;
		}

		if (pes.title != null) {

			String s = pes.title;
			
			if (font == null) {
				//non e' stato ancora settato setProp("fontname"...)) 
				//Quindi non posso fare il computeScreenSizes() altrimenti ho una nullPointerException
				if (w) {
					// Without a font, width is one column per character, and height turns the
					// character count into rows by the cell width/height ratio plus one. For
					// example, 10 characters with 8x16 cells give 10*8/16+1 = 6.
					ret = s.length();
				} else {
					ret = s.length()*getParentBGW().getCellWidth()/getParentBGW().getCellHeight() + 1;
				}
			} else {
				ret = (w ? font.computeScreenSizes(s) : font.computeScreenWidth(s) / font.getHeight() + 1);
			}
			return ret;
			
		} else if (pes.ccOlen != -1) {

			// Takes the longer of ccOlen and ccPIClen. A value of -1 means no length was given.
			int len = Math.max(pes.ccOlen,
					(pes.ccPIClen != -1 ? pes.ccPIClen : 0));
			return ret = (w ? len
					: len * getParentBGW().getCellWidth()
					/ getParentBGW().getCellHeight() + 1);

		}

		// With no title and no lengths, the base class width computation decides.
		ret = super.paramgetDefaultWidth(pes, columns);

		return ret;
	}
	
	public String getType()
	{
		return "label";
	}


	/*
	 * Aggiusta le coordinate in base al label offset.
	 */
	public void adjustBounds(Rectangle bounds)
	{
		bounds.y -= calcLabelOffsetPx(getLabelOffset()); // to be done only when asked in bounds ...
	}

	public Dimension loadDimension0(Dimension dim) {

		// A null or empty title gives no dimension. Otherwise the base class computes it.
		if (title == null || title.length() == 0)
			return null;

		return super.loadDimension0(dim);
	}

	public void setCurrentColumn(float col)
	{
		setcurrentcolumn = col;
	}

	public float getCurrentColumn()
	{
		// A stored column is used only when positive. Otherwise the base class supplies it.
		return (setcurrentcolumn > 0 ? setcurrentcolumn : super.getCurrentColumn());
	}

	public JComponent getDragDropComponent() {
		if (guiComponent != null) {
			return (CompositeLabel) guiComponent;
		} else {
			return null;
		}
	}

	public void setDragMode(int mode) {
		super.setDragMode(mode);
		// Only a positive mode on an existing component installs a transfer handler bound to the
		// label's "text" property, plus a mouse listener that starts the drag.
		if ( mode > 0 && guiComponent != null) {
			//abilita il drag 
			((CompositeLabel) guiComponent).setTransferHandler(new TransferHandler("text"));
			//E' il source che deve gestire il mousePressed!
			DragMouseAdapter listener = new DragMouseAdapter();
			//Al click del mouse buttom1 scatta il t&d (stacca il source)
			((CompositeLabel) guiComponent).addMouseListener(listener);	
		}
	}
	
	/**
	 * When the user press down the mouse
	 * button over a draggable region,
	 * the mousePressed method invokes
	 * exportAsDrag to initiate a drag and
	 * drop operation.
	 */
	private class DragMouseAdapter extends MouseAdapter {
		/**
		 * The drag always starts from this label's component and copies its text, whatever the
		 * event source.
		 */
		public void mousePressed(MouseEvent e) {
			JComponent c = (JComponent)e.getSource();
			JComponent c1 = ((CompositeLabel)guiComponent);
			TransferHandler handler = c1.getTransferHandler();
			handler.exportAsDrag(c1, e, TransferHandler.COPY);
		}
	}
	
}
