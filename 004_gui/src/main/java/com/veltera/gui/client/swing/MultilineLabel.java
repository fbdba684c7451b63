/*
 * Paints text over several lines, breaking at line separators and wrapping at spaces to fit the
 * component's current width, and underlines the one character picked by a mnemonic index.
 * buildLines turns the text, font metrics, width and mnemonic index into a cached list of Line
 * records. setText, setMnemonicIndex and setFont rebuild that list, and so does setBounds when the
 * size changes; paint draws from a copy of it. The list is guarded by synchronizing on itself. The
 * inner accessible context reports the label role, the text as its name and the underlined
 * character as its key binding.
 */
package com.veltera.gui.client.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleIcon;
import javax.accessibility.AccessibleKeyBinding;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleText;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class MultilineLabel extends JComponent implements Accessible {
	private String text;
	private int mnemonicIndex = -1;

	private Font font;
	private Font underlineFont;
	private FontMetrics fontMetrics;
	private Dimension fontSize;
	private int align = SwingConstants.LEFT;
	private boolean transparent;

	private class AccessibleMultilineLabel extends AccessibleJComponent {
		
		/**
		 * The name comes from the first non-null of these: the explicitly set accessible name, the
		 * ACCESSIBLE_NAME client property, the label text, then the superclass default.
		 */
		public String getAccessibleName() {
			String name = accessibleName;

			if (name == null) {
				name = (String)MultilineLabel.this.getClientProperty(javax.accessibility.AccessibleContext.ACCESSIBLE_NAME_PROPERTY);
			}
			
			if (name == null) {
				name = MultilineLabel.this.text;
			}
			
			if (name == null) {
				name = super.getAccessibleName();
			}
			return name;
		}

		public AccessibleRole getAccessibleRole() {
			return AccessibleRole.LABEL;
		}

		public AccessibleIcon [] getAccessibleIcon() {
			return null;
		}

		public AccessibleText getAccessibleText() {
			return null;
		}
		
		public String getToolTipText()
		{
			return MultilineLabel.this.getToolTipText();
		}
		
		public String getTitledBorderText()
		{
			return null;
		}
		
		public AccessibleKeyBinding getAccessibleKeyBinding() {
			int mnemonic = MultilineLabel.this.getDisplayedMnemonic();
			// getDisplayedMnemonic() returns -1 when no mnemonic is shown
			if (mnemonic <= 0) {
			   return null;
			}
			// The underlined character's code is passed straight to KeyStroke.getKeyStroke as a
			// key code, with no modifiers.
			return new MultilineLabelKeyBinding(mnemonic);
		}

		class MultilineLabelKeyBinding implements AccessibleKeyBinding {
			int mnemonic;

			MultilineLabelKeyBinding(int mnemonic) {
				this.mnemonic = mnemonic;
			}
			public int getAccessibleKeyBindingCount() {
				return 1;
			}
			public Object getAccessibleKeyBinding(int i) {
				if (i != 0) {
					throw new IllegalArgumentException();
				}
				return KeyStroke.getKeyStroke(mnemonic, 0);
			}
		}
	}

	/**
	 * One wrapped display line, holding its text, its pixel width and the index of its underlined
	 * character, or -1 if none.
	 */
	private static class Line {
		final String text;
		final int width;
		final int uIndex;

		Line(String text, int width, int uIndex) {
			this.text = text;
			this.width = width;
			this.uIndex = uIndex;
		}
	}

	/**
	 * Returns the text pieces with "\n" or "\r\n" tokens between them, taking whichever break
	 * comes first. For example, "a\nb\r\nc" gives "a","\n","b","\r\n","c". "\n\n" gives
	 * "","\n","","\n", and a trailing break adds no empty piece.
	 */
	private static String[] split(String input) {
		ArrayList<String> l = new ArrayList<String>();
		while (input.length() > 0) {
			int idx1 = input.indexOf("\r\n");
			int idx2 = input.indexOf('\n');
			if (idx1 >= 0) {
				if (idx2 >= 0 && idx2 < idx1) {
					l.add(input.substring(0, idx2));
					l.add("\n");
					input = input.substring(idx2 + 1);
					continue;
				}
				l.add(input.substring(0, idx1));
				l.add("\r\n");
				input = input.substring(idx1 + 2);
				continue;
			}
			if (idx2 < 0) {
				l.add(input);
				break;
			}
			l.add(input.substring(0, idx2));
			l.add("\n");
			input = input.substring(idx2 + 1);
		}
		return l.toArray(new String[l.size()]);
	}

	
	private ArrayList<Line> lines = new ArrayList<Line>();

	private void buildLines() {
		ArrayList<Line> newLines = new ArrayList<Line>();
		// Without text or any font, the list is emptied.
		if (text != null && text.length() > 0 && (fontMetrics != null || getFont() != null)) {
			if (fontMetrics == null)
				setFontAttrs(getFont());
			// Wrapping uses the laid-out width. At width 0, every space becomes a break point.
			int textMaxW = getSize().width;
			int mnIdx = mnemonicIndex;
			int len = 0;
			String line = "";
			for (String part : split(text)) {
				// The separators are not drawn, so their length is removed from mnIdx to keep it
				// relative to the concatenated line text. For "Save\nAs" with index 5, mnIdx
				// becomes 4, which lands on offset 0 of "As".
				if (part.equals("\r\n") || part.equals("\n")) {
					mnIdx -= part.length();
					continue;
				}
				while (true) {
					int idx1 = -1;
					int idx2 = part.length();
					line = part;
					// wrap at the last space that makes the line fit
					for (int w = fontMetrics.stringWidth(line); 
							w > textMaxW; 
							w = fontMetrics.stringWidth(line)) {
						idx1 = part.lastIndexOf(' ', idx2 - 1);
						// With no space to break at, the line is kept as it is and may be wider
						// than the component.
						if (idx1 < 0)
							break;
						idx2 = idx1;
						while (idx2 > 0 && part.charAt(idx2 - 1) == ' ') idx2--;
						line = part.substring(0, idx2);
					}
					int underlineIdx = -1;
					// The character is underlined only if mnIdx falls inside this line's span
					// [len, len + line.length()).
					if (mnIdx >= len && mnIdx < len + line.length()) {
						underlineIdx = mnIdx - len;
					}
					newLines.add(new Line(line, fontMetrics.stringWidth(line), underlineIdx));
					len += line.length();
					if (idx2 >= part.length() - 1)
						break;
					// The one space skipped at the wrap point is removed from mnIdx. Any further
					// spaces remain at the start of the next piece.
					if (mnIdx > len)
						mnIdx -= (idx2 + 1 - line.length());
					part = part.substring(idx2 + 1);
				}
			}
		}
		this.setLines(newLines);
	}
	
	public void setText(String text) {
		this.text = text;
		buildLines();
		repaint();
	}
	
	public void setMnemonicIndex(int idx) {
		this.mnemonicIndex = idx;
		buildLines();
		repaint();
	}
	
	/**
	 * Alignment only moves x positions, so a repaint is enough and no rebuild is needed.
	 */
	public void setTextAlignment(int alignment){
		this.align = alignment;
		repaint();
	}
	
	public void setTransparent(boolean value){
		this.transparent = value;
		repaint();
	}
	
	public void setFont(Font f) {
		super.setFont(f);
		// The metrics must be refreshed before buildLines, because wrap widths are measured with
		// them.
		setFontAttrs(f);
		buildLines();
		repaint();
	}

	private void setFontAttrs(Font f) {
		font = f;
		
		Map attrs = new HashMap();
		attrs.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
		underlineFont = font.deriveFont(attrs);
		fontMetrics = this.getFontMetrics(f);
		// The width is the average width of the ten digits, rounded. The height is the line
		// advance that paint uses.
		fontSize = new Dimension(Math.round(fontMetrics.stringWidth("0123456789") / 10f), fontMetrics.getHeight());
	}
	
	public void paint(Graphics g) {
		if (font == null)
			setFontAttrs(getFont());
		Graphics2D g2d =(Graphics2D)g;
		Toolkit tlk = Toolkit.getDefaultToolkit();
        // The desktop text rendering hints are applied when the toolkit provides them.
        Map map = (Map)
            tlk.getDesktopProperty("awt.font.desktophints");
        if (map != null){
        	g2d.addRenderingHints(map);
        }
		int currWidth = this.getWidth();
		int currHeight = this.getHeight();
		if (!transparent) {
			g.setColor(getBackground());
			g.fillRect(0, 0, currWidth, currHeight);
		}

		if (text != null && text.length() > 0) {
			int textY = fontMetrics.getAscent();
			g.setColor(getForeground());
			g.setFont(font);
			Line[] currLines = getLines();
			for (Line line : currLines) {
				
				
				int textX = 0;
				int textW = line.width;
				
				// RIGHT and CENTER shift a line only by positive slack; for example, width 100
				// with a 60-pixel line centred gives x = 20. Lines wider than the component stay
				// at x = 0.
				switch (align) {
					case SwingConstants.RIGHT: {
						int d = currWidth - textW;
						if (d > 0)
							textX += d;
						break;
					}
					case SwingConstants.CENTER: {
						int d = currWidth - textW;
						if (d > 0)
							textX += (d / 2);
						break;
					}
				}
				
				
				String lineText = line.text;
				final int underlineIdx = line.uIndex;
				if (underlineIdx >= 0) {
					// The line is drawn in up to three pieces: the prefix, the character in
					// underlineFont, then the suffix. Each piece is advanced by its width measured
					// with the plain font.
					if (underlineIdx > 0) {
						String lineText0 = lineText.substring(0, underlineIdx);
						g.drawString(lineText0, textX, textY);
						textX += fontMetrics.stringWidth(lineText0);
					}
					g.setFont(underlineFont);
					String underlineText = "" + lineText.charAt(underlineIdx);
					g.drawString(underlineText, textX, textY);
					g.setFont(font);
					textX += fontMetrics.stringWidth(underlineText);
					if (underlineIdx < lineText.length() - 1) {
						String lineText0 = lineText.substring(underlineIdx + 1);
						g.drawString(lineText0, textX, textY);
						textX += fontMetrics.stringWidth(lineText0);						
					}
				} else {
					g.drawString(lineText, textX, textY);
				}				
					

				textX += textW;
				textY += fontSize.height;
			}
		}
	}
	
	public void setBounds(int x, int y, int w, int h) {
		// The old size is read before super.setBounds so that lines are rebuilt only when the size
		// changes, not on a pure move.
		Dimension d = this.getSize();
		super.setBounds(x,y,w,h);
		if (d.width != w || d.height != h) {
			buildLines();
			repaint();
		}
	}
	
	private Line[] getLines() {
		synchronized (lines) {
			// A copy is returned so that paint iterates without holding the lock.
			return lines.toArray(new Line[lines.size()]);
		}
	}

	private void setLines(ArrayList<Line> newLines) {
		synchronized (lines) {
			lines.clear();
			lines.addAll(newLines);
		}
	}

	public Dimension getPreferredSize() {
		if (fontMetrics != null && text != null) {
			// The preferred size measures the whole text as a single unwrapped line with the
			// height of one line.
			return new Dimension(fontMetrics.stringWidth(text), fontMetrics.getHeight());
		} else 
			return super.getPreferredSize();
	}
	
	int getDisplayedMnemonic() {
		synchronized (lines) {
			for (Line line : lines) {
				// Returns the first valid underlined character as an int.
				if (line.uIndex >= 0 && line.text != null && line.uIndex < line.text.length())
					return line.text.charAt(line.uIndex);
			}
		}
		return -1;
	}

	public AccessibleContext getAccessibleContext() {
		// The context is created lazily, once, and then reused.
		if (accessibleContext == null) {
			accessibleContext = new AccessibleMultilineLabel();
		}
		return accessibleContext;
	}
}
