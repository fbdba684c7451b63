package com.veltera.misc.javabeans;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
 * Row header of the source viewer: the number of each line of the text pane, right aligned,
 * level with the line.
 */
public class LineNumberRuler extends JComponent {
	private static final long serialVersionUID = 1L;
	private final JTextPane textPane;
	/**
	 * Width of the ruler in digits.
	 */
	private int length = 3;

	public LineNumberRuler(JTextPane textPane) {
		this.textPane = textPane;
		setOpaque(true);
		// Inserts and removals can change the line count. Attribute changes (changedUpdate)
		// cannot, so they are ignored.
		textPane.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changed();
			}

			public void removeUpdate(DocumentEvent e) {
				changed();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	private void changed() {
		// revalidate because the preferred height follows the text pane, and repaint because the
		// numbers change.
		revalidate();
		repaint();
	}

	/**
	 * Sets the width of the ruler in digits, e.g. 4 for a text of 1234 lines.
	 */
	public void setLength(int length) {
		this.length = length;
		changed();
	}

	/**
	 * length digits plus a margin wide, as tall as the text.
	 */
	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		// With 8-pixel digits and length 3, the ruler is 34 pixels wide. The 10 leaves 5 pixels on
		// each side, matching the 5 used in paintComponent.
		return new Dimension(fm.charWidth('0') * length + 10, textPane.getPreferredSize().height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Rectangle clip = g.getClipBounds();
		g.setColor(getBackground());
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		g.setColor(getForeground());
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		Element root = textPane.getDocument().getDefaultRootElement();
		// Only the lines within the clip are drawn: first and last come from the text offsets at
		// its top and bottom.
		int first = root.getElementIndex(textPane.viewToModel2D(new java.awt.Point(0, clip.y)));
		int last = root.getElementIndex(textPane.viewToModel2D(new java.awt.Point(0, clip.y + clip.height)));
		int width = getWidth();
		for (int i = first; i <= last && i < root.getElementCount(); i++) {
			try {
				Rectangle r = textPane.modelToView2D(root.getElement(i).getStartOffset()).getBounds();
				String s = String.valueOf(i + 1);
				// The baseline is the bottom of the line less the descent, so the number sits
				// level with the line.
				int y = r.y + r.height - fm.getDescent();
				g.drawString(s, width - 5 - fm.stringWidth(s), y);
			} catch (BadLocationException e) {
				// Drawing stops at the first offset the view cannot map.
				break;
			}
		}
	}
}
