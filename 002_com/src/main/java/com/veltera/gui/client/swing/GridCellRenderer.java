/*
 * Builds the Swing component for each grid cell as two nested null-layout panels: an outer panel
 * sized to the cell plus its dividers, whose background shows as the divider color, and an inner
 * panel sized to the content area. The inner panel holds, at child index 0, either the GUIGridCell
 * label or the component of the column's control. Layout, fonts, colors, alignment and hints come
 * from the GridViewS parent, and the panels are stored on the GridCell so later calls reuse them.
 * When the cell has the cursor, a matte or dotted frame border is set on the inner panel.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rts.Factory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableCellRenderer;

/*
 * Renders the cells of the gridview, either through a GUIGridCell label or
 * through the control assigned to the column.
 */
class GridCellRenderer implements GridConstant, TableCellRenderer {
	/**
	 * Outer panel returned to the table; the area it covers beyond jp shows its background, which
	 * is set to the divider color.
	 */
	JPanel contjp = null; // container jpanel with null layout
	JPanel jp = null; // panel added to contjp that holds the cell renderer
	GUIGridCell outjl = null; // and the actual cell renderer
	GridViewS parent;

	/**
	 * Border that draws a one-pixel black dotted rectangle (dash one pixel on, one off) inset by
	 * ofs on every side; for ofs 2 and width 50 the rectangle starts at x+2 and is 45 wide.
	 */
	class CellDottedBorder implements Border {
		int ofs = 0;

		public CellDottedBorder(int ofs) {
			this.ofs = ofs;
		}

		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.black);
			g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER, 10f, new float[] { 1f, 1f }, 0f));
			g2.drawRect(x + ofs, y + ofs, width - ofs * 2 - 1, height - ofs * 2
					- 1);
		}

		/**
		 * The insets equal the inset of the drawn rectangle, so content placed inside them does
		 * not overlap the dots.
		 */
		public Insets getBorderInsets(Component c) {
			return new Insets(ofs, ofs, ofs, ofs);
		}

		public boolean isBorderOpaque() {
			return true;
		}

		public int getOfs() {
			return ofs;
		}
	}
	CellDottedBorder cdborder = null;
	/**
	 * Matte border for a positive cursor frame width, kept between calls and rebuilt only when
	 * mbordersize no longer matches.
	 */
	Border mborder = null;
	int mbordersize = -1; // remember the value for the cursor frame in order to
	// create the matte border only when it changes.
	Dimension ddr = null; // avoid creating a Dimension every time
	/**
	 * Kept between calls; it is set only when a column control is chosen as renderer, and is later
	 * checked together with rcontrol before the frame border is applied to it.
	 */
	JComponent crbgc = null; // component of the control used as renderer
	GridCell gc = null;

	/**
	 * Background of a freshly created outer panel, used when no divider color is configured;
	 * reassigned by each createPanels call.
	 */
	Color contjpdefaultback;

	public GridCellRenderer(GridViewS parent) {
		ddr = new Dimension();
		this.parent = parent;
		createPanels();
	}

	/**
	 * Null layouts make the explicit bounds set during rendering the only layout; the label goes
	 * in at index 0, the slot later swapped with a control component.
	 */
	private void createPanels() {
		outjl = new GUIGridCell();
		outjl.setText(null);
		outjl.setIcon(null);
		jp = new JPanel();
		jp.setLayout(null);
		jp.add(outjl, 0);
		contjp = new JPanel();
		contjpdefaultback = contjp.getBackground();
		contjp.setLayout(null);
		contjp.add(jp);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		int prop_CURSOR_FRAME_WIDTH;

		int bh = 0;
		int bw = 0;
		int ofs = 0;

		boolean fontMissing = false;
		ColorCmp ccc = null;
		RemoteBaseGUIControl rcontrol;
		LocalFontCmp crfont;

		// The focus flag comes from the parent's JTable when one exists, otherwise the flag passed
		// in is kept.
		hasFocus = (!(parent != null && parent.getJTable() != null) ? hasFocus
				: parent.getJTable().hasFocus());
		rcontrol = null;
		crfont = null;

		// A positive width gives ofs equal to the width; zero or negative gives its magnitude plus
		// one, e.g. -2 gives 3 and 0 gives 1.
		prop_CURSOR_FRAME_WIDTH = parent.prop_CURSOR_FRAME_WIDTH;

		// offset used to place a renderer control inside the cursor frame
		if (prop_CURSOR_FRAME_WIDTH > 0) {
			ofs = prop_CURSOR_FRAME_WIDTH;
		} else {
			ofs = prop_CURSOR_FRAME_WIDTH * -1 + 1;
		}
		// Model indexes are used for data lookups and the selection test, while view indexes are
		// used for regions, widths and row height.
		int icolumn = parent.getModel().convertColumnIndexToModel(column);
		boolean coltocalculate = parent.isInHeaderV(icolumn);

		int irow = parent.getModel().convertRowIndexToModel(row);

		// Region tests count heading rows as grid rows, so with two heading rows view row 0 is
		// tested as row 2.
		boolean regiontosearch = parent.isInRegion(
				row + parent.getNumColHeadings(), column);
		boolean regiongrab = parent.isInDragRegion(row
				+ parent.getNumColHeadings(), column);
		// The cell also counts as selected when its model indexes equal the table's selected row
		// and column.
		boolean isSel = isSelected;
		if (!isSel && (irow == parent.getJTable().getSelectedRow())
				&& (icolumn == parent.getJTable().getSelectedColumn())) {
			isSel = true;
		}
		// A cell with no value gets fresh, border-free empty panels and is returned without any
		// sizing.
		if (parent.getValueAt(row, column) == null) {
			createPanels();
			jp.setBorder(null);
			contjp.setBorder(null);
			return contjp;
		}
		// Content width is the column width minus its dividers, e.g. 80 with a 1-pixel divider
		// gives 79; row heading columns take the adjustable corner width first.
		int currw = parent.getColWidth(column);
		int divw = parent.getDividersCell((GridCell) value, icolumn);

		// row heading columns take their width from the adjustable corner
		if (column < parent.prop_NUM_ROW_HEADINGS && parent.rowHeader != null
				&& parent.trrAdjustableCorner00 != null
				&& parent.trrAdjustableCorner00.length > column
				&& parent.trrAdjustableCorner00[column] != null
				&& parent.trrAdjustableCorner00[column].getW() > 0)
			currw = parent.trrAdjustableCorner00[column].getW();

		currw = currw - divw;
		int rh = parent.getRowHeightData(row);
		// Panels cached on the cell from an earlier call are reused; otherwise new ones are built
		// and stored at the end.
		if (value instanceof GridCell) {
			// reuse the panels cached on the cell
			contjp = ((GridCell) value).getContjp();
			if (contjp != null) {
				jp = ((GridCell) value).getJp();
				outjl = ((GridCell) value).getOutjl();
			} else {
				createPanels();
			}
			jp.setBorder(null);
			contjp.setBorder(null);

			// Set values of contjp
			// ----------------------
			int divh = parent.getRowHeightDividers();
			bw = currw;
			bh = rh + divh;

			// For any column but the last the divider width is added back, so with width 80 and
			// divider 3 the content is 77 and the outer panel 80; in the last column the content
			// width grows by divw-1 instead and divw becomes 1.
			if (icolumn + 1 < parent.getJTable().getColumnModel()
					.getColumnCount()) {
				bw += divw; // the divider lies outside the cell area
			} else {
				currw += divw - 1; // last column contains the divider INSIDE
				divw = 1;
			}
			contjp.setBounds(0, 0, bw, bh);
			ddr.setSize(bw, bh);
			contjp.setSize(ddr);
			contjp.setPreferredSize(ddr);
			contjp.setMinimumSize(ddr);
			contjp.setMaximumSize(ddr);

			// set values for jp to contain the renderer
			// ---------------------------------------
			jp.setBorder(null);
			jp.setBounds(0, 0, currw, rh);
			ddr.setSize(currw, rh);
			jp.setSize(ddr);
			jp.setPreferredSize(ddr);
			jp.setMaximumSize(ddr);
			jp.setMinimumSize(ddr);

			contjp.setToolTipText(((GridCell) value).getCellHint());

			// Heading columns prefer the heading divider color, then the general divider color,
			// then the default panel background.
			if (coltocalculate) {
				if ((ccc = parent.getColorHeadingDivider()) != null)
					contjp.setBackground(parent.getColor(ccc.getForeground()));
				else if ((ccc = parent.getColorDivider()) != null)
					// normal case: use the divider color
					contjp.setBackground(parent.getColor(ccc.getForeground()));
				else
					contjp.setBackground(contjpdefaultback);
			} else {
				if ((ccc = parent.getColorDivider()) != null)
					contjp.setBackground(parent.getColor(ccc.getForeground()));
				else
					contjp.setBackground(contjpdefaultback);
			}

			// Cell font lookup uses the model row offset by the heading rows.
			crfont = parent.getCellFont((GridCell) value, irow
					+ parent.getNumColHeadings(), icolumn);

			gc = (GridCell) value;
			// The column's control renders the cell only when it exists, has a component, and
			// either renders by itself or the column always shows its editor.
			if (gc != null
					&& (rcontrol = gc.getCellRenderer(icolumn)) != null
					&& (crbgc = (JComponent) rcontrol.getComponent()) != null
					&& (rcontrol.usedToRender() || parent
							.getEditorShowAlways(icolumn))) {
				// render through the column's control
				if (gc.getText() != null)
					rcontrol.putEditorValue(gc.getText());
				else
					rcontrol.setValue("");

				// The component at index 0 is replaced only when it is not already this control,
				// so repeated paints of the same column do not re-add it.
				Component[] components = jp.getComponents();
				if (components == null || components.length == 0
						|| components[0] != crbgc) {
					if (jp.getComponentCount() > 0)
						jp.remove(0);
					jp.add(crbgc, 0);
				}
				if (crbgc != null && crbgc instanceof AbstractButton)
					((AbstractButton) crbgc).setBorderPainted(true);

				crbgc.setBorder(null);

				// Without a renderer size the control fills the content area; with one it is
				// centered vertically and placed by the first letter of the alignment, e.g.
				// content 100x20, size 16x16, ofs 1 gives R at x 83, C at x 43, L at x 6, none at
				// x 1, all with y 2.
				Dimension rsize = rcontrol.getRendererSize();
				if (rsize == null) {
					crbgc.setBounds(0, 0, currw, rh);
				} else {
					ddr.setSize(rsize.width, rsize.height);
					String just = null;
					if ((just = parent.getAlignmentCell(((GridCell) value),
							icolumn)) != null) {
						if (just.startsWith("R") || just.startsWith("r")) {
							crbgc.setLocation(currw - rsize.width - ofs, rh / 2
									- rsize.height / 2);
						} else if (just.startsWith("L")
								|| just.startsWith("l")) {
							crbgc.setLocation(ofs + 5, rh / 2 - rsize.height / 2);
						} else if (just.startsWith("C")
								|| just.startsWith("c")) {
							crbgc.setLocation(currw / 2 - rsize.width / 2 + ofs,
									rh / 2 - rsize.height / 2);
						}
					} else {
						crbgc.setLocation(ofs, rh / 2 - rsize.height / 2);
					}
				}

				// If there is no renderer size, ddr still holds the content size set for jp, so
				// the control keeps the bounds set above.
				crbgc.setVisible(true);
				crbgc.setSize(ddr);

				crbgc.setPreferredSize(ddr);
				crbgc.setMaximumSize(ddr);
				crbgc.setMinimumSize(ddr);
				// A font of the control's own wins; otherwise the cell font, then the table font.
				if (!rcontrol.isFontSet()) {
					if (crfont != null && crfont.getFont() != null) {
						crbgc.setFont(crfont.getFont());
					} else if (table.getFont() != null) {
						crbgc.setFont(table.getFont());
					}
				}

				rcontrol.startCellRendering();
				jp.setBackground(table.getBackground());
				crbgc.setForeground(table.getForeground());
				// colors are restored on every element each time
				if (!rcontrol.isForegroundSet()
						&& !rcontrol.isBackgroundSet()
						&& (ccc = parent.getCellColor(((GridCell) value), irow
								+ parent.getNumColHeadings(), icolumn, isSel,
								hasFocus, false, regiontosearch, regiongrab, row
										+ parent.getNumColHeadings())) != null) {
					if (!rcontrol.isForegroundSet()
							&& ccc.isForegroundSet()) {
						jp.setForeground(parent.getColor(ColorCmp
								.getRealColor(ccc.getForeground(), parent
										.getForeIntensity(ccc))));

						crbgc.setForeground(parent.getColor(ColorCmp
								.getRealColor(ccc.getForeground(), parent
										.getForeIntensity(ccc))));
					}
					if (!rcontrol.isBackgroundSet()
							&& ccc.isBackgroundSet()) {
						jp.setBackground(parent.getColor(ColorCmp
								.getRealColor(ccc.getBackground(), parent
										.getBackIntensity(ccc))));
						crbgc.setBackground(parent.getColor(ColorCmp
								.getRealColor(ccc.getBackground(), parent
										.getBackIntensity(ccc))));
					}
				}
				// With no explicit background, a push button on a pure white table background of
				// UI-resource type outside the Windows look and feel gets color 7; every other
				// control gets the table background.
				if (((ccc == null) || !ccc
						.isBackgroundSet())
						&& !rcontrol.isBackgroundSet()) {
					Color background = table.getBackground();
					// push buttons on a default white table get color 7
					boolean pb = ((rcontrol instanceof RemotePushButton) && ((background instanceof ColorUIResource)
							&& background.getRed() == 255
							&& background.getBlue() == 255
							&& background.getGreen() == 255));

					if (pb && parent.windowslookandfeel == false) {
						crbgc.setBackground(parent.getColor(ColorCmp
								.getRealColor(7, parent
										.getBackIntensity(ccc))));
					} else {
						crbgc.setBackground(table.getBackground());
					}
				}
			} else {
				// plain label rendering
				if (jp.getComponentCount() > 0
						&& jp.getComponent(0) != outjl) {
					jp.remove(0);
					jp.add(outjl, 0);
				} else if (jp.getComponentCount() == 0) {
					jp.add(outjl, 0);
				}

				outjl.initialize();
				outjl.setCol(currw, divw);
				outjl.setRowDim(rh, divh);

				outjl.setCell((GridCell) value);
				outjl.setVerticalAlignment(SwingConstants.CENTER);
				// fontMissing records that no cell font was found, so the multi-line test below
				// measures with a font built from the table font.
				if (crfont != null && crfont.getFont() != null) {
					outjl.setFont(crfont.getFont());
				} else {
					if (table.getFont() != null) {
						outjl.setFont(table.getFont());
					}
					fontMissing = true;
				}

				outjl.setBounds(0, 0, currw, rh);
				ddr.setSize(currw, rh);
				outjl.setSize(ddr);
				outjl.setPreferredSize(ddr);
				outjl.setMaximumSize(ddr);
				outjl.setMinimumSize(ddr);

				// A trailing bitmap value of 0 puts the text to the right of the icon, any other
				// value to its left.
				if (((GridCell) value).getBitmapTrailing() == 0)
					outjl.setHorizontalTextPosition(SwingConstants.RIGHT);
				else
					outjl.setHorizontalTextPosition(SwingConstants.LEFT);

				String just = null;
				// Alignment is read case-insensitively from its first letter: R, L and C set the
				// alignment, H switches the label to HTML text and keeps LEADING, as does any
				// other letter.
				outjl.setHorizontalAlignment(SwingConstants.LEADING);

				if ((just = parent.getAlignmentCell(((GridCell) value),
						icolumn)) != null) {
					if (just.startsWith("R") || just.startsWith("r"))
						outjl.setHorizontalAlignment(SwingConstants.RIGHT);
					else if (just.startsWith("L") || just.startsWith("l"))
						outjl.setHorizontalAlignment(SwingConstants.LEFT);
					else if (just.startsWith("C") || just.startsWith("c"))
						outjl.setHorizontalAlignment(SwingConstants.CENTER);
					else if (just.startsWith("H") || just.startsWith("h"))
						outjl.setTextInHtml(true);
				}

				outjl.setSeparation(parent
						.getSeparationCell((GridCell) value, icolumn));
				// Heading cells with tiled headings get the raised border and the label skips its
				// insets; their colors are looked up with selection and focus off and the heading
				// flag on.
				if (coltocalculate) {
					if (parent.style_TILED_HEADINGS) {
						jp.setBorder(parent.getRaise());
						outjl.setSkip(
								parent.getRaise().getBorderInsets(outjl), false,
								true);
					}
					if ((ccc = parent.getCellColor(((GridCell) value), irow
							+ parent.getNumColHeadings(), icolumn, false,
							false, true, regiontosearch, regiongrab, row
									+ parent.getNumColHeadings())) != null) {
						outjl.setForeground(parent.getColor(ColorCmp
								.getRealColor(ccc.getForeground(), parent
										.getForeIntensity(ccc))));
						jp.setBackground(parent.getColor(ColorCmp.getRealColor(
								ccc.getBackground(), parent
										.getBackIntensity(ccc))));
					} else {
						outjl.setForeground(table.getForeground());
						jp.setBackground(table.getBackground());
					}
				} else {
					// Data cells start from the table colors and then take only the foreground or
					// background parts the cell color sets.
					jp.setBorder(null);
					outjl.setForeground(table.getForeground());
					jp.setBackground(table.getBackground());

					if ((ccc = parent.getCellColor(((GridCell) value), irow
							+ parent.getNumColHeadings(), icolumn, isSel,
							hasFocus, false, regiontosearch, regiongrab, row
									+ parent.getNumColHeadings())) != null) {
						if (ccc.isForegroundSet()) {
							outjl.setForeground(parent.getColor(ColorCmp
									.getRealColor(ccc.getForeground(), parent
											.getForeIntensity(ccc))));
						}
						if (ccc.isBackgroundSet()) {
							jp.setBackground(parent.getColor(ColorCmp
									.getRealColor(ccc.getBackground(), parent
											.getBackIntensity(ccc))));
						}
					}
				}
				if (((GridCell) value).getIcon() != null) {
					outjl.setIcon(((GridCell) value).getIcon());
				} else {
					outjl.setIcon(null);
				}
				// Passes the cell's search match data to the label.
				outjl.setmatcheridx(((GridCell) value).getmatcher(),
						((GridCell) value).getmatcherstart(),
						((GridCell) value).getmatcherend(),
						((GridCell) value).getmatchert());

				if (((GridCell) value).getText() != null) {
					// The multi-line path is taken when the label is already in HTML mode, or when
					// rows may wrap and the text measures as multi-line with the chosen font; &&
					// binds tighter than ||, so HTML mode alone is enough.
					if ((outjl.getTextInHtml())
							|| ((parent.rowin2rows > 0) && ((fontMissing == false) || ((fontMissing == true) && ((crfont = new SwingFontCmp(
									this.parent.getGuiFactory(), table
											.getFont())) != null))))
							&& outjl.isMultiLine((((GridCell) value).getText()),
									crfont)) {
						outjl.setTextInHtml(true);
						outjl.setBounds(2, 0, currw, rh);
						// Multi-line text is drawn from the top with a 2-pixel left shift; text
						// starting with <HTML after the parent's case conversion is trimmed before
						// buildTitle.
						outjl.setVerticalAlignment(SwingConstants.TOP);
						// handle HTML text
						if (Factory.toUpperCase(
								((GridCell) value).getText(), parent.getUpperLowerMethod())
								.startsWith("<HTML")) {
							((GridCell) value).setTextGUI(outjl
									.setTextGUI(RemoteBaseGUIControl
											.buildTitle(((GridCell) value)
													.getText().trim())));
						} else {
							((GridCell) value).setTextGUI(outjl
									.setTextGUI(RemoteBaseGUIControl
											.buildTitle(((GridCell) value)
													.getText())));
						}
					} else {
						// A date entry control shows its formatted text; other cells show the raw
						// text, or one echo character per character when secure is positive, e.g.
						// abc gives three echo characters.
						if (rcontrol == null
								|| !(rcontrol instanceof RemoteDateEntry)) {
							if (((GridCell) value).getSecure() <= 0) {
								String testo = ((GridCell) value).getText();
								((GridCell) value).setTextGUI(outjl
										.setTextGUI(testo));
							}
							// Secure field. Do not show real data.
							else {
								String sec = "";
								String testo = ((GridCell) value).getText();
								for (int i = 0; i < testo.length(); i++) {
									sec = sec + parent.getEchoChar();
								}
								((GridCell) value).setTextGUI(outjl
										.setTextGUI(sec));
							}

						} else {
							// date entries show the text formatted by their
							// pattern (e.g. 'dd-MMM-yy')
							((GridCell) value).setTextGUI(outjl
									.setTextGUI(((RemoteDateEntry) rcontrol)
											.getTextFormatted()));
						}
					}
				} else {
					((GridCell) value).setTextGUI(outjl.setTextGUI(null));
				}
			}

			// draw the cursor frame on the focused cell
			if (hasFocus && !coltocalculate
					&& table.getSelectedColumn() == icolumn
					&& table.getSelectedRow() == irow) {
				if (parent.style_REORDERING_COLUMNS
						&& icolumn != table.getSelectedColumn())
					parent.getJTable().mychangeRC(table.getSelectedRow(),
							icolumn);
				// A positive width sets the black matte frame; a negative one sets the dotted
				// frame inset by its magnitude; zero draws no frame.
				if (prop_CURSOR_FRAME_WIDTH > 0) {
					if (mborder == null
							|| mbordersize != prop_CURSOR_FRAME_WIDTH) {
						// create the border only when the width changes
						mborder = BorderFactory.createMatteBorder(
								prop_CURSOR_FRAME_WIDTH,
								prop_CURSOR_FRAME_WIDTH,
								prop_CURSOR_FRAME_WIDTH,
								prop_CURSOR_FRAME_WIDTH, java.awt.Color.black);
						mbordersize = prop_CURSOR_FRAME_WIDTH;
					}

					jp.setBorder(mborder);
					outjl.setSkip(mborder.getBorderInsets(outjl), false, false);

					// A control filling the whole content area, having no renderer size, gets the
					// same frame border so the frame stays visible over it.
					if (crbgc != null && rcontrol != null) {
						if (rcontrol.getRendererSize() == null) {
							if (crbgc != null
									&& crbgc instanceof AbstractButton)
								((AbstractButton) crbgc).setBorderPainted(true);
							crbgc.setBorder(mborder);
						}
					}

				} else if (prop_CURSOR_FRAME_WIDTH < 0) {
					ofs = prop_CURSOR_FRAME_WIDTH * -1;

					// The dotted border is reused while its inset matches and rebuilt when the
					// width changes.
					if (cdborder == null || cdborder.getOfs() != ofs) {
						cdborder = new CellDottedBorder(ofs);
					}
					jp.setBorder(cdborder);
					outjl.setSkip(cdborder.getBorderInsets(outjl), true, false);

					if (crbgc != null && rcontrol != null) {
						if (rcontrol.getRendererSize() == null) {
							if (crbgc != null
									&& crbgc instanceof AbstractButton)
								((AbstractButton) crbgc).setBorderPainted(true);
							crbgc.setBorder(cdborder);
						}
					}
				}
			}

			((GridCell) value).setContjp(contjp);
			((GridCell) value).setJp(jp);

			((GridCell) value).setOutjl(outjl);
		}
		return contjp;
	}

	/**
	 * Returns a new dotted border each call, not the cached cdborder.
	 */
	public CellDottedBorder getCellDottedBorder(int ofs) {
		return new CellDottedBorder(ofs);
	}
}
