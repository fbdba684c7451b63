package com.veltera.gui.client.zk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Date;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Timebox;
import org.zkoss.zul.impl.InputElement;

/**
 * Wraps a ZK Datebox or Timebox behind a Swing-like API; the boolean given to the constructor
 * picks which one and is fixed for the object's life.
 */
public class ZKDateEntry implements ZKConstants {
	
	// Class ---------------------------------------------------------------
	private class MyDateBox extends Datebox implements PicobolWidget {
		@Override
		public void setActiveAccept(boolean b) {
			// don't care
		}
		@Override
		public boolean getActiveAccept() {
			return false;
		}
		@Override
		public void setSelfAct(boolean b) {
			// don't care
		}
		@Override
		public boolean getSelfAct() {
			return false;
		}
		@Override
		public void setBackground(Color c) {
			// don't care
		}
		@Override
		public void setForeground(Color c) {
			// don't care
		}
		@Override
		public void setEnabled(boolean b) {
			// don't care
		}

		@Override
		public void requestFocus() {
			super.focus();
		}

		@Override
		public void setSize(int width, int height) {
		}

		@Override
		public void setSize(Dimension d) {
		}

		@Override
		public Dimension getSize() {
			return null;
		}


		@Override
		public void setBounds(int x, int y, int width, int height) {
			
		}
		
		@Override
		public java.awt.Rectangle getBounds() {
			return null;
		}
		
		@Override
		public void setLocation(int x, int y) {
			
		}

		@Override
		public void setFont(Font f) {
			
		}
		
		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public Color getForeground() {
			return null;
		}
		
		@Override
		public Color getBackground() {
			return null;
		}
		
		@Override
		public Component getImageComponent() {
			return null;
		}

		@Override
		public void destroy() {
			
		}

		@Override
		public void setFontCmp(LocalFontCmp lfc) {
			
		}

		@Override
		public void setCustomData(String s) {
			setClientDataAttribute("custom-data", s);
		}

		@Override
		public String getCustomData() {
			return getClientDataAttribute("custom-data");
		}
	}
	// --------------------------------------------
	private class MyTimeBox extends Timebox implements PicobolWidget {
		@Override
		public void setActiveAccept(boolean b) {
			// don't care
		}
		@Override
		public boolean getActiveAccept() {
			return false;
		}
		@Override
		public void setSelfAct(boolean b) {
			// don't care
		}
		@Override
		public boolean getSelfAct() {
			return false;
		}
		@Override
		public void setBackground(Color c) {
			// don't care
		}
		@Override
		public void setForeground(Color c) {
			// don't care
		}
		@Override
		public void setEnabled(boolean b) {
			// don't care
		}

		@Override
		public void requestFocus() {
			super.focus();
		}

		@Override
		public void setSize(int width, int height) {
		}

		@Override
		public void setSize(Dimension d) {
		}

		@Override
		public Dimension getSize() {
			return null;
		}


		@Override
		public void setBounds(int x, int y, int width, int height) {
			
		}
		
		@Override
		public java.awt.Rectangle getBounds() {
			return null;
		}
		
		@Override
		public void setLocation(int x, int y) {
			
		}

		@Override
		public void setFont(Font f) {
			
		}
		
		@Override
		public boolean isEnabled() {
			return true;
		}

		@Override
		public Color getForeground() {
			return null;
		}
		
		@Override
		public Color getBackground() {
			return null;
		}
		
		@Override
		public Component getImageComponent() {
			return null;
		}

		@Override
		public void destroy() {
			
		}

		@Override
		public void setFontCmp(LocalFontCmp lfc) {
			
		}

		@Override
		public void setCustomData(String s) {
			setClientDataAttribute("custom-data", s);
		}

		@Override
		public String getCustomData() {
			return getClientDataAttribute("custom-data");
		}
	}
	// --------------------------------------------
	
	private boolean showNone;
	private java.awt.Color foreground;

	private String positionstr = "";
	/**
	 * Style text gathered while the box is hidden; it is flushed into the box on setVisible(true)
	 * or on a style change while visible, then cleared.
	 */
	private String StyleTot = positionstr;

	// ----
	private java.awt.Color fg,bg;
	private InputElement datetimebx;
	private boolean styletime;
	private Date mindate,maxdate;
	private String styleBG,styleFG,styleFONT;
	// ----
	private Date mysavedate = null;
    private boolean allowEmpty;

	public ZKDateEntry(boolean ts)
	{
		super();
		// ----
		StyleTot = positionstr;
		styletime = ts;
		// Every later cast to Datebox or Timebox depends on styletime matching the type created
		// here.
		if (!ts)
			datetimebx = new MyDateBox();
		else
			datetimebx = new MyTimeBox();
		datetimebx.setReadonly(false);
	}

	public void setRightAlignment(boolean b) {
		if (b)
			StyleTot += "text-align:right;";
		else
			StyleTot += "text-align:left;";
	}

	public void setDate(Date date) {
        // A null date is replaced by the saved date unless empty values are allowed.
        if(date == null && !allowEmpty) {
            date = mysavedate;
        }
		try {
			intsetValue(date);
			mysavedate = date;
		} catch (Exception e) {
			// If the box rejects the value, it is put back to the previous one and mysavedate is
			// left as it was.
			intsetValue(mysavedate);
		}
	}

	/**
	 * Reads the box and refreshes mysavedate; when the box is empty or reading fails, the saved
	 * value is returned and written back, unless empty values are allowed.
	 */
	public Date getDate() {
		Date Return = mysavedate;
		try {
			if (!styletime)
				 Return = ((Datebox) datetimebx).getValue();
			else Return = ((Timebox) datetimebx).getValue();
			if (Return!=null)
				mysavedate = Return;
            else if(!allowEmpty) {
                intsetValue(mysavedate);
            }
		} catch (Exception ex) {
			Return = mysavedate;
            intsetValue(mysavedate);
		} finally {
            // Covers both the empty read and the exception path, so a null is returned only when
            // allowEmpty is true.
            if(Return == null && !allowEmpty) {
                Return = mysavedate;
                intsetValue(mysavedate);
            }
        }
		return Return;
	}

	public void setMaxSelectableDate(Date max) {
		maxdate = max;
		// The constraint is applied now when the box is visible or no style is pending; otherwise
		// setVisible applies it after flushing the style.
		if (StyleTot.length()==0 || isVisible()) 
			loadConstraint();
		
	}

	public void setMinSelectableDate(Date min) {
		mindate = min;
		if (StyleTot.length()==0 || isVisible()) 
			loadConstraint();
	}

	public void setDateFormatString(String dfString) {
		if (!styletime)
			((Datebox) datetimebx).setFormat(dfString);
		else
			((Timebox) datetimebx).setFormat(dfString);
	}

	public void setButtonVisible(boolean b) {
		// A Timebox has no popup button, so this does nothing in time mode.
		if (!styletime)
			((Datebox) datetimebx).setButtonVisible(b);
	}

	public void selectAll() {
		if (datetimebx!=null)
			datetimebx.select();
	}

	public boolean isEnabled() {
		return !datetimebx.isDisabled();
	}

	public void setEnabled(boolean b) {
		datetimebx.setDisabled(!b);
	}

	public boolean setVisible(boolean v) {
		if (v) {
			// Pending style text is flushed the first time the box becomes visible, and the date
			// range is applied each time it is shown.
			if (StyleTot.length() > 0) {
			    datetimebx.setStyle(getStyleAll());
				StyleTot = "";
			}
			loadConstraint();
		}
		return datetimebx.setVisible(v);
	}

	public void requestFocus() {
		// Saving the value before focusing lets a later empty or invalid entry fall back to it.
		mysavedate = getDate();
		datetimebx.focus();
	}

	public void addMouseListener(MouseListener ml) {
		// don't care
	}

	public void removeMouseListener(MouseListener ml) {
		// don't care
	}

	public void addKeyListener(KeyListener kl) {
		// don't care
	}

	public void removeKeyListener(KeyListener kl) {
		// don't care
	}

	public void setToolTipText(String ttt) {
		// don't care
	}

	public void setShowNone(boolean b) {
	}

	public boolean isShowNone() {
		return showNone;
	}

	public boolean isShowNoneChecked() {
		return !isShowNone();
	}

	public void setShowNoneChecked(boolean b) {
	}

	public void setSize(Dimension d) {
		if (d != null)
			setSize(d.width, d.height);
	}

	public void setSize(int w, int h) {
		// Only the width is applied, and only for dates; the height is ignored.
		if (!styletime)
			datetimebx.setWidth(ZkUtility.intToStrSFX(w, "px"));
	}

	/**
	 * Moves and resizes this component. The new location of the top-left corner
	 * is specified by x and y parameters, and the new size is specified by
	 * width height parameters.
	 *
	 * @param x
	 *            - the new x-coordinate of this component
	 * @param y
	 *            - the new y-coordinate of this component
	 * @param w
	 *            - the new width of this component
	 * @param h
	 *            - the new height of this component
	 */
	public void setBounds(int x, int y, int w, int h) {
		setLocation(x, y);
		setSize(w, h);
	}

	/**
	 * Gets the size of this component.
	 *
	 * @return a dimension object indicating this component's size
	 */
	public Dimension getSize() {
		Dimension Return = null;
		String dimw = datetimebx.getWidth(), dimh = datetimebx.getHeight();
		Return = new Dimension(ZkUtility.strSFXToInt(dimw, "px"), ZkUtility
				.strSFXToInt(dimh, "px"));

		return Return;
	}

	/**
	 * Gets the bounds of this component in the form of a Rectangle object. The
	 * bounds specify this component's width, height, and location relative to
	 * its parent.
	 * 
	 * @return a rectangle indicating this component's bounds
	 */
	public java.awt.Rectangle getBounds() {
		java.awt.Rectangle Return = null;
		String dimt = datetimebx.getTop(), diml = datetimebx.getLeft(), dimw = datetimebx
				.getWidth(), dimh = datetimebx.getHeight();
		Return = new java.awt.Rectangle(ZkUtility.strSFXToInt(diml, "px"),
				ZkUtility.strSFXToInt(dimt, "px"), ZkUtility.strSFXToInt(dimw,
						"px"), ZkUtility.strSFXToInt(dimh, "px"));

		return Return;
	}

	/**
	 * Moves this component to a new location. The top-left corner of the new
	 * location is specified by the x and y parameters in the coordinate space
	 * of this component's parent.
	 *
	 * @param x
	 *            - the x-coordinate of the new location's top-left corner in
	 *            the parent's coordinate space
	 * @param y
	 *            - the y-coordinate of the new location's top-left corner in
	 *            the parent's coordinate space
	 */
	public void setLocation(int x, int y) {
		// Absolute positioning is turned on when either coordinate is non-negative; the position
		// text then starts every style built by getStyleAll.
		if ((x >= 0) || (y >= 0)) {
			positionstr = "position:absolute;";
		}
		datetimebx.setLeft(ZkUtility.intToStrSFX(x, "px"));
		datetimebx.setTop(ZkUtility.intToStrSFX(y, "px"));
	}

	/**
	 * Gets the background color of this component.
	 * 
	 * @return this component's background color, or null if none was set
	 * @see #setForeground
	 * @see #setBackground
	 */
	public java.awt.Color getBackground() {
		return bg;
	}

	/**
	 * Gets the foreground color of this component.
	 *
	 * @return this component's foreground color, or null if none was set
	 * @see #setForeground
	 * @see #setBackground
	 */
	public java.awt.Color getForeground() {
		return fg;
	}

	public boolean isVisible() {
		return datetimebx.isVisible();
	}

	public void invalidate() {
		myinvalidate();
	}

	/**
	 * Gets the inner date or time input control.
	 * 
	 * @return a reference to the input component.
	 */
	public PicobolWidget getInputComponent() {
		return (PicobolWidget) datetimebx;
	}

	public void setSclass(String s) {
		// The default class keeps its style; any other class resets the inline style to the
		// position alone, dropping colours and font.
		if (!s.equals("veltera_dateentry")) {
			datetimebx.setStyle(positionstr); 
		}
		datetimebx.setSclass(s);
	}

	public void setZclass(String s) {
		datetimebx.setZclass(s);
	}

	/**
	 * Builds a ZK Datebox constraint from yyyyMMdd strings, for example a minimum of 5 March 2024
	 * and a maximum of 31 December 2024 give "between 20240305 and 20241231". Time boxes get no
	 * constraint.
	 */
	private void loadConstraint() {
		if (!styletime)
			if ((mindate != null) || (maxdate != null)) {
				String strconstr = "";
				String strmin = "", strMMmin = "", strDDmin = "";
				String strmax = "", strMMmax = "", strDDmax = "";
				Calendar clmin = null, clmax = null;
				if (mindate != null) {
					clmin = Calendar.getInstance();
					clmin.setTime(mindate);
					if ((clmin.get(Calendar.MONTH) + 1) < 10)
						strMMmin = "0"
								+ new Integer((clmin.get(Calendar.MONTH) + 1))
										.toString();
					else
						strMMmin = new Integer((clmin.get(Calendar.MONTH) + 1))
								.toString();
					if ((clmin.get(Calendar.DAY_OF_MONTH)) < 10)
						strDDmin = "0"
								+ new Integer(clmin.get(Calendar.DAY_OF_MONTH))
										.toString();
					else
						strDDmin = new Integer(clmin
								.get(Calendar.DAY_OF_MONTH)).toString();
					strmin = new Integer(clmin.get(Calendar.YEAR)).toString()
							+ strMMmin + strDDmin;
				}
				if (maxdate != null) {
					clmax = Calendar.getInstance();
					clmax.setTime(maxdate);
					if ((clmax.get(Calendar.MONTH) + 1) < 10)
						strMMmax = "0"
								+ new Integer((clmax.get(Calendar.MONTH) + 1))
										.toString();
					else
						strMMmax = new Integer((clmax.get(Calendar.MONTH) + 1))
								.toString();
					if ((clmax.get(Calendar.DAY_OF_MONTH)) < 10)
						strDDmax = "0"
								+ new Integer(clmax.get(Calendar.DAY_OF_MONTH))
										.toString();
					else
						strDDmax = new Integer(clmax
								.get(Calendar.DAY_OF_MONTH)).toString();
					strmax = new Integer(clmax.get(Calendar.YEAR)).toString()
							+ strMMmax + strDDmax;
				}
				if ((mindate != null) && (maxdate != null))
					strconstr = "between " + strmin + " and " + strmax;
				else if (mindate != null)
					strconstr = "after " + strmin;
				else if (maxdate != null)
					strconstr = "before " + strmax;
				if (strconstr.length() > 0)
					((Datebox) datetimebx).setConstraint(strconstr);
			}
	}

	public void setBackground(java.awt.Color c) {
		bg = c;
		if (c != null) {
			styleBG = "background:" + ZkUtility.intToStrHEX(c) + ";";
			intsetStyle(styleBG);
		}
	}

	public void setForeground(java.awt.Color c) {
		fg = c;
		if (c != null) {
			styleFG = "color:" + ZkUtility.intToStrHEX(c) + ";";
			intsetStyle(styleFG);
		}
	}

	public void setFont(java.awt.Font f) {
		if (f != null) {
			styleFONT = ZkUtility.fontToStr(f);
			intsetStyle(styleFONT);
		}
	}

	protected void intsetStyle(String s) {
		// While the box is visible the full style is rebuilt and applied at once; while hidden the
		// fragment is queued in StyleTot.
		if (isVisible()) {
			if (datetimebx != null)
				datetimebx.setStyle(getStyleAll());
			StyleTot = "";
		} else
			StyleTot += s;
	}

	private String getStyleAll() {
		String Return = positionstr;
		// With no position text, font and colours are left out of the style.
		if (positionstr.length() == 0)
			return Return;
		if (styleFONT != null)
			Return += styleFONT;
		if (styleBG != null)
			Return += styleBG;
		if (styleFG != null)
			Return += styleFG;
		return Return;
	}
	// --------------------------
	private void myinvalidate() {
		if (!styletime)
			((Datebox) datetimebx).invalidate();
		else
			((Timebox) datetimebx).invalidate();
	}

	/**
	 * Sets the value on whichever box type is in use and invalidates it so the client redraws.
	 */
	private void intsetValue(Date d) {
		if (!styletime)
			((Datebox) datetimebx).setValue(d);
		else
			((Timebox) datetimebx).setValue(d);
		myinvalidate();
	}

    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public void setCustomData(String s) {
        // Stored as a client-side data attribute on the inner box, so it is the same attribute the
        // inner widget's own getCustomData reads.
        datetimebx.setClientDataAttribute("custom-data", s);
    }

    public String getCustomData() {
        return datetimebx.getClientDataAttribute("custom-data");
    }
}
