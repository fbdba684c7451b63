/*
 * Shows a modal dialog where the user picks a font family, size and bold, italic, underline and
 * strikethrough effects, with a live preview. create builds the family list (only fixed-width
 * families when the low bit of maxfontsize is set) and the allowed sizes, then seeds the controls
 * from a font-attribute Hashtable through setAttributes. Each list or checkbox change calls
 * updatePreview, which rebuilds theFont from the current selections scaled to the screen
 * resolution. choose shows the dialog, blocks until OK or Cancel disposes it and its owner frame,
 * and returns theFont only after OK.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.client.KeyboardBuffer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * AdvancedFontChooser: Extended JDialog for selecting a font
 */

public class AdvancedFontChooser extends JDialog {
	/**
	 * Dots per inch, used to convert the chosen point size to the pixel size of the preview font.
	 */
	private final float screenResolution;
	/**
	 * Owner frame; both OK and Cancel dispose it along with the dialog.
	 */
	private JFrame parent;
	/**
	 * Stays CLOSED_OPTION when the window is closed without pressing a button.
	 */
	private int closedOption = JOptionPane.CLOSED_OPTION;
	private InputList fontNameInputList;
	private InputList fontSizeInputList;
	/**
	 * Null until setAttributes is called; getAttributes writes the current selections back into
	 * this same set.
	 */
	private MutableAttributeSet attributes;
	private JCheckBox boldCheckBox        = new JCheckBox("Bold");
	private JCheckBox italicCheckBox      = new JCheckBox("Italic");
	private JCheckBox underlineCheckBox   = new JCheckBox("Underline");
	private JCheckBox strikethroughCheckBox = new JCheckBox("Strikethrough");
	private FontLabel previewLabel;
	/**
	 * Null until updatePreview has run with a selected name and a positive size.
	 */
	private Font theFont;

	/**
	 * AdvancedFontChooser: Create a new JDialog suited to choose a Font
	 * object.
	 * @param initFonts     font family names to choose from
	 */

	public AdvancedFontChooser(JFrame parent, int screenResolution,String[] initFonts,Integer[] initSizes) {
		// Modal, so setVisible(true) blocks the caller until the dialog is disposed.
		super(parent, "Font Chooser", true);
		this.screenResolution = screenResolution;

		fontNameInputList=new InputList(initFonts,"Name:");
		fontSizeInputList=new InputList(initSizes,"Size:");

		this.parent=parent;
		// set the icon image
		Image img=this.parent.getToolkit().getImage(getClass().getResource("veltera.png"));
		this.parent.setIconImage(img);

		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		JPanel fontSelection=new JPanel(new GridLayout(1,2,10,2));
		fontSelection.setBorder(new TitledBorder(new EtchedBorder(), "Font"));
		fontSelection.add(fontNameInputList);
		fontNameInputList.setDisplayedMnemonic('n');
		fontNameInputList.setToolTipText("Font name");
		fontSelection.add(fontSizeInputList);
		fontSizeInputList.setDisplayedMnemonic('s');
		fontSizeInputList.setToolTipText("Font size");
		JPanel fontSelection1 = new JPanel(new BorderLayout());
		fontSelection1.add(fontSelection, BorderLayout.CENTER);
		getContentPane().add(fontSelection1);

		JPanel styleSelection=new JPanel(new GridLayout(2,2,10,5));
		styleSelection.setBorder(new TitledBorder(new EtchedBorder(), "Effects"));
		boldCheckBox.setMnemonic('b');
		boldCheckBox.setToolTipText("Bold font");
		styleSelection.add(boldCheckBox);
		italicCheckBox.setMnemonic('i');
		italicCheckBox.setToolTipText("Italic font");
		styleSelection.add(italicCheckBox);
		underlineCheckBox.setMnemonic('u');
		underlineCheckBox.setToolTipText("Underline font");
		styleSelection.add(underlineCheckBox);
		strikethroughCheckBox.setMnemonic('r');
		strikethroughCheckBox.setToolTipText("Strikethrough font");
		styleSelection.add(strikethroughCheckBox);
		getContentPane().add(styleSelection);

		getContentPane().add(Box.createVerticalStrut(5));

		JPanel colorPreview=new JPanel();
		colorPreview.setLayout(new BoxLayout(colorPreview, BoxLayout.X_AXIS));

		// The three struts add only 40 pixels of horizontal spacing; the panel holds no other
		// components.
		colorPreview.add(Box.createHorizontalStrut(10));
		colorPreview.add(Box.createHorizontalStrut(20));
		colorPreview.add(Box.createHorizontalStrut(10));
		getContentPane().add(colorPreview);

		JPanel previewPanel=new JPanel(new GridLayout(1,1));
		previewPanel.setBorder(new TitledBorder(new EtchedBorder(),"Preview"));
		previewLabel=new FontLabel("Preview Font");
		previewLabel.setPreferredSize(new Dimension(100,75));
		previewPanel.add(previewLabel);
		getContentPane().add(previewPanel);

		JPanel oPanel = new JPanel(new FlowLayout());
		JPanel buttonPanel=new JPanel(new GridLayout(1,2,10,2));

		JButton okButton=new JButton("OK");
		// Pressing Enter in the dialog activates OK.
		getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(event -> {
			closedOption=JOptionPane.OK_OPTION;
			dispose();
			// Because the owner frame is disposed too, the frame passed in should be one made only
			// to own this dialog.
			AdvancedFontChooser.this.parent.dispose();
		});
		buttonPanel.add(okButton);
		JButton cancelButton=new JButton("Cancel");
		cancelButton.addActionListener(event -> {
			closedOption=JOptionPane.CANCEL_OPTION;
			dispose();
			AdvancedFontChooser.this.parent.dispose();
		});
		buttonPanel.add(cancelButton);
		oPanel.add(buttonPanel);
		getContentPane().add(oPanel);
		pack();
		// Any change to either list or to any effect box rebuilds the preview.
		ListSelectionListener listener = event -> updatePreview();
		fontNameInputList.addListSelectionListener(listener);
		fontSizeInputList.addListSelectionListener(listener);
		ActionListener al = event -> updatePreview();
		boldCheckBox.addActionListener(al);
		italicCheckBox.addActionListener(al);
		underlineCheckBox.addActionListener(al);
		strikethroughCheckBox.addActionListener(al);

	}

	/**
	 * Set visibility of dialog.  The font list is given focus when the
	 * dialog is displayed
	 * @param b true or false
	 */
	public void setVisible(boolean b) {
		// The focus event is posted before super.setVisible because a modal dialog's
		// setVisible(true) does not return until it closes; it is posted only when the dialog goes
		// from hidden to shown.
		if (b&&!isVisible()) {
			FocusEvent fe=new FocusEvent(fontNameInputList.list,FocusEvent.FOCUS_GAINED);
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(fe);
		}
		super.setVisible(b);
	}

	/**
	 * Set attributes of the font chooser
	 * @param as attributes
	 */
	public void setAttributes(AttributeSet as) {
		// Copies the given set, so getAttributes later changes the copy and not the caller's set.
		attributes=new SimpleAttributeSet(as);
		String family=StyleConstants.getFontFamily(as);
		fontNameInputList.setSelected(family);
		int size=StyleConstants.getFontSize(as);
		fontSizeInputList.setSelectedInt(size);

		// set style

		boldCheckBox.setSelected(StyleConstants.isBold(as));
		italicCheckBox.setSelected(StyleConstants.isItalic(as));
		underlineCheckBox.setSelected(StyleConstants.isUnderline(as));
		strikethroughCheckBox.setSelected(StyleConstants.isStrikeThrough(as));
		// Brings theFont and the preview in line with the new selections.
		updatePreview();
	}

	/**
	 * Get attributes of the font chooser
	 * @return attributes
	 */

	public AttributeSet getAttributes() {
		// Null when setAttributes was never called, since there is no set to write into.
		if (attributes==null) return null;
		StyleConstants.setFontFamily(attributes,fontNameInputList.getSelected());
		StyleConstants.setFontSize(attributes,fontSizeInputList.getSelectedInt());
		StyleConstants.setBold(attributes,boldCheckBox.isSelected());
		StyleConstants.setItalic(attributes,italicCheckBox.isSelected());
		StyleConstants.setUnderline(attributes,underlineCheckBox.isSelected());
		StyleConstants.setStrikeThrough(attributes,strikethroughCheckBox.isSelected());
		return attributes;
	}

	/**
	 * Get the closed option
	 * @return closed option
	 */
	public int getOption() {
		return closedOption;
	}

	/**
	 * Get font
	 * @return font
	 */
	public Font getFont() {
		// Overrides Component.getFont, so it returns the chosen font, possibly null, rather than
		// the dialog's own font.
		return theFont;
	}

	protected void updatePreview() {
		String fontName=fontNameInputList.getSelected();
		float size=fontSizeInputList.getSelectedInt();

		// Without a name or a positive size, the previous font and preview are kept.
		if (fontName==null||size<=0) return;

		Hashtable h=new Hashtable();
		h.put(TextAttribute.FAMILY,fontName);
		// Points to pixels: 12 pt at 96 dpi gives 12*96/72 = 16.
		h.put(TextAttribute.SIZE,new Float((size*screenResolution)/72.0));

		if (boldCheckBox.isSelected())
			h.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
		// Italic is shown with the oblique posture.
		if (italicCheckBox.isSelected())
			h.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
		if (underlineCheckBox.isSelected())
			h.put(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_ON);
		if (strikethroughCheckBox.isSelected())
			h.put(TextAttribute.STRIKETHROUGH,TextAttribute.STRIKETHROUGH_ON);

		// Attributes not put in the map keep the Font defaults, such as regular weight.
		theFont=new Font(h);
		previewLabel.setFont(theFont);
		previewLabel.repaint();
	}

	/**
	 * Returns the font only after OK; Cancel or closing the window returns null.
	 */
	public static Font choose(GuiFactoryImpl guiFactoryImpl, int maxfontsize, int minsize, int maxsize, Hashtable attributes) {
		AdvancedFontChooser afc = create(guiFactoryImpl, maxfontsize, minsize, maxsize, attributes);
		KeyboardBuffer.enable(null);
		// Blocks until OK or Cancel disposes the modal dialog.
		afc.setVisible(true);
		if (afc.getOption() == JOptionPane.OK_OPTION)
			return afc.getFont();
		return null;
	}

	private static AdvancedFontChooser create(GuiFactoryImpl guiFactoryImpl, int maxfontsize, int minsize, int maxsize, Hashtable attributes) {
		// A maxsize of 0 means no upper limit on sizes.
		if (maxsize==0) maxsize = Integer.MAX_VALUE;
		GraphicsEnvironment env=GraphicsEnvironment.getLocalGraphicsEnvironment();
		List fontList = new ArrayList();
		fontList.addAll(Arrays.asList(env.getAvailableFontFamilyNames()));

		String defaultFamily;
		// The low bit of maxfontsize selects fixed-width mode: 13 (odd) limits the list to
		// monospaced families and defaults to Monospaced, 12 (even) keeps all families and
		// defaults to Dialog.
		if((maxfontsize & 1) == 1) // monotype
		{
			defaultFamily = "Monospaced";
			fontList = filterFonts(fontList);
		} else
			defaultFamily = "Dialog";
		String[] fonts=(String[])fontList.toArray(new String[fontList.size()]);

		List intList = new ArrayList();
		int[] sizes={8,9,10,11,12,14,16,18,20,22,24,26,28,36,48,72};
		for(int i=0;i<sizes.length;i++) {
			// Only preset sizes within [minsize, maxsize] are offered: minsize 10 and maxsize 20
			// leave 10, 11, 12, 14, 16, 18 and 20.
			if(sizes[i]>=minsize&&sizes[i]<=maxsize) intList.add(new Integer(sizes[i]));
		}
		Integer[] finalSizes=(Integer[])intList.toArray(new Integer[intList.size()]);

		// A given factory's resolution takes precedence over the toolkit's.
		int screenRes;
		if (guiFactoryImpl != null)
			screenRes = guiFactoryImpl.getScreenRes();
		else
			screenRes = Toolkit.getDefaultToolkit().getScreenResolution();
		// A fresh JFrame is the owner; the dialog's buttons dispose it.
		AdvancedFontChooser font=new AdvancedFontChooser(new JFrame(), screenRes, fonts, finalSizes);

		SimpleAttributeSet sas = new SimpleAttributeSet();
		String family = null;
		Float size = null;
		if (attributes != null)
		{
			// An empty or missing family falls back to the mode's default family, and a missing
			// size to 12.
			family = (String)attributes.get(FontAttribute.FAMILY);
			if (family == null || family.length() == 0)
				family = defaultFamily;
			size = (Float)attributes.get(FontAttribute.SIZE);
			if (size == null)
				size = new Float(12);
		} else {
			family = defaultFamily;
			size = new Float(12);
		}
		// The starting size is clamped to the limits, so 6 with minsize 8 becomes 8; the result
		// need not be one of the preset sizes.
		if (size < minsize)
			size = new Float(minsize);
		if (size > maxsize)
			size = new Float(maxsize);

		StyleConstants.setFontFamily(sas, family);
		// intValue truncates, so 10.5 becomes 10.
		StyleConstants.setFontSize(sas, size.intValue());
		if (attributes != null)
		{
			Object o;
			// Bold when the weight is at least WEIGHT_BOLD; italic and underline need an exact
			// match and strikethrough a Boolean true, and a value of another type makes its cast
			// throw ClassCastException.
			if((o = attributes.get(FontAttribute.WEIGHT))!=null &&
					FontAttribute.WEIGHT_BOLD.compareTo((Float)o) <=0)
				StyleConstants.setBold(sas,true);
			if ((o = attributes.get(FontAttribute.POSTURE)) != null &&
					FontAttribute.POSTURE_OBLIQUE.compareTo((Float)o) == 0)
				StyleConstants.setItalic(sas,true);
			if ((o = attributes.get(FontAttribute.UNDERLINE)) != null &&
					FontAttribute.UNDERLINE_ON.compareTo((Integer)o) == 0)
				StyleConstants.setUnderline(sas,true);
			if ((o = attributes.get(FontAttribute.STRIKETHROUGH)) != null &&
					((Boolean) o).booleanValue())
				StyleConstants.setStrikeThrough(sas,true);

		}
		// Seeds the controls and builds the first preview.
		font.setAttributes(sas);
		return font;}

	/**
	 * Keeps a family only when 'i' and 'W' have the same advance width at 20 pt plain, a
	 * fixed-width test; the JLabel only supplies font metrics.
	 */
	private static List filterFonts( List fontList) {
		JLabel l=new JLabel();
		ArrayList list=new ArrayList();
		for(Iterator iterator=fontList.iterator();iterator.hasNext();) {
			String fnt=(String)iterator.next();
			Font f=new Font(fnt,Font.PLAIN,20);
			FontMetrics fm=l.getFontMetrics(f);
			if(fm.charWidth('i')==fm.charWidth('W')) list.add(fnt);
		}
		return list;
	}
}
