/*
 * Renders each grid cell as two nested panels: an outer container whose exposed edges show the
 * divider color, and an inner panel that holds either a control supplied by the cell or a label
 * component. For each call, the grid view supplies widths, heights, colors, fonts, alignment and
 * region state. The renderer sizes the panels, fills in colors and text, and draws the cursor
 * frame on the focused selected cell. It then stores the panels on the cell so the next paint of
 * that cell reuses them. The matte and dotted frame borders are cached in fields across calls and
 * rebuilt only when the frame width changes.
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

class GridCellRenderer implements GridConstant, TableCellRenderer {
	/**
	 * contjp, jp and outjl point at the panels of the cell currently being rendered: the outer
	 * container, the inner panel and the label placed at index 0 of jp.
	 */
	JPanel contjp = null;
	JPanel jp = null;
	GUIGridCell outjl = null;

	GridViewS parent;

	CellDottedBorder cdborder = null;

	Border mborder = null;
	/**
	 * -1 means no matte border has been built yet; otherwise it is the frame width mborder was
	 * built with.
	 */
	int mbordersize = -1;

	/**
	 * Shared Dimension reused for every size call. Each setSize call applies its current value
	 * before the next reassignment.
	 */
	Dimension ddr = null;

	JComponent crbgc = null;

	GridCell gc = null;

	/**
	 * Background captured from a freshly created container, used when the grid defines no divider
	 * color.
	 */
	Color contjpdefaultback;

	/**
	 * Dotted cursor frame, used when the grid's frame width is negative. With ofs 2 on a 100x20
	 * cell it draws a 1 on, 1 off dotted rectangle at (2,2) sized 95x15, in the grid's cursor
	 * frame color.
	 */
	class CellDottedBorder implements Border {

		int ofs = 0;

		public CellDottedBorder(int ofs) {
			this.ofs = ofs;
		}

		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			Graphics2D d = (Graphics2D) g;

			d.setColor(parent.getColorCursorFrame());
			d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER, 10.0f, new float[] { 1f, 1f }, 0f));
			d.drawRect(x + ofs, y + ofs, width - ofs * 2 - 1, height - ofs * 2 - 1);
		}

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

	public GridCellRenderer(GridViewS grid) {
		ddr = new Dimension();
		parent = grid;
		createPanels();
	}

	/**
	 * Builds a new panel set with null layouts, so every child is placed only by the explicit
	 * bounds set during rendering. The label sits at index 0, which the swap logic in the render
	 * method relies on.
	 */
	private void createPanels() {
		outjl = new GUIGridCell();
		outjl.setText(null);
		outjl.setIcon(null);
		outjl.setMatchingTextColorBackground(parent
				.getMatchingTextColorBackground());
		outjl.setMatchingTextColorForeground(parent
				.getMatchingTextColorForeground());

		jp = new JPanel();
		jp.setLayout(null);
		jp.add(outjl, 0);

		contjp = new JPanel();
		// Read before anything else changes the background, so it holds the container's initial
		// default.
		contjpdefaultback = contjp.getBackground();
		contjp.setLayout(null);
		contjp.add(jp);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		ColorCmp color = null;

		int realColumn = column;
		int realRow = row;
		boolean realFont = false;

		// the cursor frame is drawn only while the grid's table owns the focus
		boolean alwaysRow = hasFocus;
		if (parent != null && parent.getJTable() != null)
			alwaysRow = parent.getJTable().hasFocus();

		boolean isHeader = false;
		boolean inRegion = false, inDragRegion, inRollOver = false;

		int prop_CURSOR_FRAME_WIDTH = parent.prop_CURSOR_FRAME_WIDTH;
		int frameInset = prop_CURSOR_FRAME_WIDTH > 0 ? prop_CURSOR_FRAME_WIDTH
				: (prop_CURSOR_FRAME_WIDTH * -1) + 1;
		// From here on, column is the model index, while realColumn and realRow stay view indexes.
		// The region tests add the heading row count to the view row.
		column = parent.getModel().convertColumnIndexToModel(realColumn);
		isHeader = parent.isInHeaderV(column);
		int dataRow = parent.getModel().convertRowIndexToModel(realRow);
		inRegion = parent.isInRegion(realRow + parent.getNumColHeadings(), realColumn);
		inDragRegion = parent.isInDragRegion(realRow + parent.getNumColHeadings(),
				realColumn);
		inRollOver = parent.isInRollOver(realRow + parent.getNumColHeadings(),
				realColumn);
		// A cell that matches the table's selected row and column is treated as selected even when
		// the table did not say so.
		if (!isSelected) {
			if (dataRow == parent.getJTable().getSelectedRow()) {
				if (column == parent.getJTable().getSelectedColumn())
					isSelected = true;
			}
		}

		// Cells with no value get a fresh bare container with no borders, not the previous cell's
		// cached panels. The panels are not sized and not stored on any cell.
		if (parent.getValueAt(realRow, realColumn) == null) {
			createPanels();
			jp.setBorder(null);
			contjp.setBorder(null);
			return contjp;
		}

		GridCell cnt = (GridCell) value;

		int width = parent.getColWidth(realColumn);

		int dividers = parent.getDividersCell(cnt, column);

		// Row-heading columns take their width from the adjustable corner entry when that entry
		// reports a positive width.
		if (realColumn < parent.prop_NUM_ROW_HEADINGS && parent.rowHeader != null
				&& parent.trrAdjustableCorner00 != null
				&& parent.trrAdjustableCorner00.length > realColumn
				&& parent.trrAdjustableCorner00[realColumn] != null
				&& parent.trrAdjustableCorner00[realColumn].getW() > 0)
			width = parent.trrAdjustableCorner00[realColumn].getW();

		// Example: a 100 px column with 2 divider pixels leaves an inner width of 98.
		width -= dividers;
		int height = parent.getRowHeightData(realRow);
		if (cnt instanceof GridCell) {
			contjp = cnt.getContjp();
			if (contjp != null) {
				jp = cnt.getJp();
				outjl = cnt.getOutjl();
			} else {
				createPanels();
			}

			jp.setBorder(null);
			contjp.setBorder(null);
			RemoteBaseGUIControl rbgc = null;
			int rowdividers = parent.getRowHeightDividers();
			int limitWidth = width;
			// Except in the last column, the container is as wide as the full column, so a strip
			// as wide as the dividers shows its divider-colored background beside the inner panel.
			// For the last column, limitWidth keeps the narrowed width, the inner width grows by
			// dividers minus 1, and the label is told 1 divider. With 100 and 2 this gives a 98 px
			// container and a 99 px inner panel.
			if (column + 1 < parent.getJTable().getColumnModel().getColumnCount()) {
				limitWidth += dividers;
			} else {
				width += dividers - 1;
				dividers = 1;
			}

			// The extra rowdividers height below the inner panel exposes the divider color under
			// each row.
			contjp.setBounds(0, 0, limitWidth, height + rowdividers);
			ddr.setSize(limitWidth, height + rowdividers);
			contjp.setSize(ddr);
			contjp.setPreferredSize(ddr);
			contjp.setMinimumSize(ddr);
			contjp.setMaximumSize(ddr);

			jp.setBorder(null);
			jp.setBounds(0, 0, width, height);
			ddr.setSize(width, height);
			jp.setSize(ddr);
			jp.setPreferredSize(ddr);
			jp.setMaximumSize(ddr);
			jp.setMinimumSize(ddr);

			contjp.setToolTipText(cnt.getCellHint());
			// Headings prefer the heading divider color, then the general divider color, then the
			// default background.
			if (isHeader) {
				color = parent.getColorHeadingDivider();
				if (color != null) {
					contjp.setBackground(parent.getColor(color.getForeground()));
				} else {
					color = parent.getColorDivider();
					if (color != null) {
						contjp.setBackground(parent.getColor(color.getForeground()));
					} else {
						contjp.setBackground(contjpdefaultback);
					}
				}
			} else {
				color = parent.getColorDivider();
				if (color != null) {
					contjp.setBackground(parent.getColor(color.getForeground()));
				} else {
					contjp.setBackground(contjpdefaultback);
				}
			}

			LocalFontCmp font = parent.getCellFont(cnt, dataRow
					+ parent.getNumColHeadings(), column);

			gc = cnt;

			// The cell's own control is shown when the cell supplies one with a component and that
			// control either renders itself or its column always shows editors. Otherwise the
			// label path is taken.
			if ((gc != null)
					&& (rbgc = gc.getCellRenderer(column)) != null
					&& (crbgc = (JComponent) rbgc.getComponent()) != null
					&& ((rbgc.usedToRender() || parent
							.getEditorShowAlways(column)))) {
				if (gc.getText() != null)
					rbgc.putEditorValue(gc.getText());
				else
					rbgc.setValue("");
				// The control replaces whatever sits at index 0 only when it is not already there,
				// so repeated paints do not re-add it.
				Component[] bk = jp.getComponents();
				if (bk == null || bk.length == 0 || bk[0] != crbgc) {
					if (jp.getComponentCount() > 0)
						jp.remove(0);
					jp.add(crbgc, 0);
				}
				if (crbgc != null && crbgc instanceof AbstractButton)
					((AbstractButton) crbgc).setBorderPainted(true);
				crbgc.setBorder(null);
				// A control with no renderer size fills the cell, and ddr still holds the inner
				// panel's size. Otherwise it keeps its own size and is placed by alignment. For a
				// 100x20 cell, a 30x10 control and inset 1: R puts it at (69,5), C at (36,5), L at
				// (6,5), and no alignment at (1,5). Any other first letter leaves its location
				// unchanged.
				Dimension dr = rbgc.getRendererSize();
				if (dr == null) {
					crbgc.setBounds(0, 0, width, height);
				} else {
					ddr.setSize(dr.width, dr.height);
					String alignment;
					if ((alignment = parent.getAlignmentCell(cnt, column)) != null) {
						if (alignment.startsWith("R")
								|| alignment.startsWith("r")) {
							crbgc.setLocation(width - dr.width - frameInset,
									height / 2 - dr.height / 2);
						} else if (alignment.startsWith("L")
								|| alignment.startsWith("l")) {
							crbgc.setLocation(5 + frameInset, height / 2 - dr.height / 2);
						} else if (alignment.startsWith("C")
								|| alignment.startsWith("c")) {
							crbgc.setLocation(width / 2 - dr.width / 2 + frameInset,
									height / 2 - dr.height / 2);
						}
					} else {
						crbgc.setLocation(frameInset, height / 2 - dr.height / 2);
					}
				}
				crbgc.setVisible(true);

				crbgc.setSize(ddr);
				crbgc.setPreferredSize(ddr);
				crbgc.setMaximumSize(ddr);
				crbgc.setMinimumSize(ddr);
				if (!rbgc.isFontSet()) {
					if (font != null && font.getFont() != null) {
						crbgc.setFont(font.getFont());
					} else {
						if (table.getFont() != null) {
							crbgc.setFont(table.getFont());
						}
					}
				}

				// Called before any colors are applied to the control.
				rbgc.startCellRendering();
				jp.setBackground(table.getBackground());
				// A push button in a column that always shows editors keeps its own foreground.
				if (!rbgc.isForegroundSet()
						&& (!(rbgc instanceof RemotePushButton) || !parent
								.getEditorShowAlways(column))) {
					crbgc.setForeground(table.getForeground());
				}
				// The cell color applies only when the control has set neither its foreground nor
				// its background. Each part is copied to both the inner panel and the control.
				if (!rbgc.isForegroundSet() && !rbgc.isBackgroundSet()
						&& (color = parent.getCellColor(cnt, dataRow
								+ parent.getNumColHeadings(), column, isSelected,
								alwaysRow, false, inRegion, inDragRegion, inRollOver, row
										+ parent.getNumColHeadings())) != null) {
					if (!rbgc.isForegroundSet() && color.isForegroundSet()) {
						jp.setForeground(parent.getColor(ColorCmp.getRealColor(color
								.getForeground(), parent.getForeIntensity(color))));
						crbgc.setForeground(parent.getColor(ColorCmp.getRealColor(color
								.getForeground(), parent.getForeIntensity(color))));
					}
					if (!rbgc.isBackgroundSet() && (color.isBackgroundSet())) {
						jp.setBackground(parent.getColor(ColorCmp.getRealColor(color
								.getBackground(), parent.getBackIntensity(color))));
						crbgc.setBackground(parent.getColor(ColorCmp.getRealColor(color
								.getBackground(), parent.getBackIntensity(color))));
					}
				}

				// Fallback background. A push button on a plain white look-and-feel table
				// background gets color index 7 outside the Windows look and feel. Everything else
				// takes the table background.
				if ((color == null || !color.isBackgroundSet())
						&& !rbgc.isBackgroundSet()) {
					int backcolorbutton = 0;
					Color cback = table.getBackground();
					if (rbgc instanceof RemotePushButton && cback instanceof ColorUIResource
							&& cback.getRed() == 255 && cback.getBlue() == 255
							&& cback.getGreen() == 255)
						backcolorbutton = 1;

					if (backcolorbutton == 1 && !parent.windowslookandfeel) {
						crbgc.setBackground(parent.getColor(ColorCmp.getRealColor(
								7, parent.getBackIntensity(color))));
					} else {
						crbgc.setBackground(table.getBackground());
					}
				}
			} else {
				// Puts the label back at index 0 when a control from an earlier paint of this cell
				// occupies it.
				if (jp.getComponentCount() > 0 && jp.getComponent(0) != outjl) {
					jp.remove(0);
					jp.add(outjl, 0);
				} else if (jp.getComponentCount() == 0) {
					jp.add(outjl, 0);
				}
				// The label is reset on every paint because its panel set is reused by the same
				// cell across paints.
				outjl.initialize();

				outjl.setCol(width, dividers);
				outjl.setRowDim(height, rowdividers);
				outjl.setCell(cnt);
				outjl.setVerticalAlignment(SwingConstants.CENTER);
				if (font != null && font.getFont() != null) {
					outjl.setFont(font.getFont());
				} else {
					if (table.getFont() != null) {
						outjl.setFont(table.getFont());
					}
					// Records that the table font stood in, so the multi-line test below uses a
					// wrapper of that font.
					realFont = true;
				}
				outjl.setBounds(0, 0, width, height);
				// ddr still holds the inner panel's width and height here.
				outjl.setSize(ddr);
				outjl.setPreferredSize(ddr);
				outjl.setMaximumSize(ddr);
				outjl.setMinimumSize(ddr);

				if (cnt.getBitmapTrailing() == 0) {
					// BITMAP-TRAILING not setted (a gif is on left of the text)
					outjl.setHorizontalTextPosition(SwingConstants.RIGHT);
				} else {
					// the images are on the right of the text,
					// so I have to set the Horizontal Text Position as LEFT
					outjl.setHorizontalTextPosition(SwingConstants.LEFT);
				}
				// Default alignment. The letter H does not change alignment; it switches the label
				// to HTML text.
				outjl.setHorizontalAlignment(SwingConstants.LEADING);
				String alignment;
				if ((alignment = parent.getAlignmentCell(cnt, column)) != null) {
					if (alignment.startsWith("R")
							|| alignment.startsWith("r")) {
						outjl.setHorizontalAlignment(SwingConstants.RIGHT);
					} else if (alignment.startsWith("L")
							|| alignment.startsWith("l")) {
						outjl.setHorizontalAlignment(SwingConstants.LEFT);
					} else if (alignment.startsWith("C")
							|| alignment.startsWith("c")) {
						outjl.setHorizontalAlignment(SwingConstants.CENTER);
					} else if (alignment.startsWith("H")
							|| alignment.startsWith("h")) {
						outjl.setTextInHtml(true);
					}
				}

				outjl.setSeparation(parent.getSeparationCell(cnt, column));
				// Headings never show selection or focus. Their colors use the heading flag and
				// the heading roll-over state. With tiled headings they get a raised border, and
				// the label skips its insets.
				if (isHeader) {
					if (parent.style_TILED_HEADINGS) {
						jp.setBorder(parent.getRaise());
						outjl.setSkip(parent.getRaise().getBorderInsets(outjl), false, true);
					}
					color = parent.getCellColor(cnt, dataRow
							+ parent.getNumColHeadings(), column, false, false, true,
							inRegion, inDragRegion, parent.isInRollOverHeadGrid(), row
									+ parent.getNumColHeadings());
					if (color != null) {
						outjl.setForeground(parent.getColor(ColorCmp.getRealColor(color
								.getForeground(), parent.getForeIntensity(color))));
						jp.setBackground(parent.getColor(ColorCmp.getRealColor(color
								.getBackground(), parent.getBackIntensity(color))));
					} else {
						outjl.setForeground(table.getForeground());
						jp.setBackground(table.getBackground());
					}
				} else {
					// Data cells start from the table colors, and only the parts the cell color
					// actually sets override them.
					jp.setBorder(null);
					outjl.setForeground(table.getForeground());
					jp.setBackground(table.getBackground());
					color = parent.getCellColor(cnt, dataRow
							+ parent.getNumColHeadings(), column, isSelected,
							alwaysRow, false, inRegion, inDragRegion, inRollOver, row
									+ parent.getNumColHeadings());
					if (color != null) {
						if (color.isForegroundSet()) {
							outjl.setForeground(parent.getColor(ColorCmp
									.getRealColor(color.getForeground(), parent
											.getForeIntensity(color))));
						}
						if (color.isBackgroundSet()) {
							jp.setBackground(parent.getColor(ColorCmp.getRealColor(color
									.getBackground(), parent.getBackIntensity(color))));
						}
					}
				}
				if (cnt.getIcon() != null) {
					outjl.setIcon(cnt.getIcon());
				} else {
					outjl.setIcon(null);
				}
				outjl.setmatcheridx(cnt.getmatcher(), cnt.getmatchercoordinate(), cnt
						.getmatchert());
				// Plain text is used unless the label is already in HTML mode, or two-row mode is
				// on and the text is multi-line in the chosen font. The == null test only lets the
				// font assignment sit inside the condition, because a new object is never null.
				if (cnt.getText() != null) {
					if (!(outjl.getTextInHtml())
							&& (parent.rowin2rows <= 0
									|| (realFont && (font = new SwingFontCmp(parent
											.getGuiFactory(), table.getFont())) == null) || !outjl
									.isMultiLine(cnt.getText(), font))) {
						if (rbgc != null && rbgc instanceof RemoteDateEntry)
							cnt.setTextGUI(outjl
									.setTextGUI(((RemoteDateEntry) rbgc)
											.getTextFormatted()));
						else {
							// A positive secure value shows one echo character per text character,
							// so "abc" becomes three echo characters.
							if (cnt.getSecure() <= 0)
								cnt.setTextGUI(outjl
										.setTextGUI(cnt.getText()));
							else {
								String txt = cnt.getText();
								String text = "";
								for (int i = 0; i < txt.length(); i++)
									text = text
											+ parent.getEchoChar();
								cnt.setTextGUI(outjl.setTextGUI(text));
							}
						}
					} else {
						// Multi-line or HTML text is top-aligned and shifted 2 px right. Text that
						// starts with <HTML in any case is trimmed before buildTitle.
						outjl.setTextInHtml(true);
						outjl.setBounds(2, 0, width, height);
						outjl.setVerticalAlignment(SwingConstants.TOP);
						if (Factory.toUpperCase(cnt.getText(),
								parent.getUpperLowerMethod()).startsWith("<HTML")) {
							cnt.setTextGUI(outjl
									.setTextGUI(RemoteBaseGUIControl.buildTitle(cnt
											.getText().trim())));
						} else {
							cnt.setTextGUI(outjl
									.setTextGUI(RemoteBaseGUIControl.buildTitle(cnt
											.getText())));
						}
					}
				} else {
					cnt.setTextGUI(outjl.setTextGUI(null));
				}
			}

			int c = column;
			// The frame is drawn only while the table has focus, on a non-heading cell whose model
			// column and row equal the table's selected column and row.
			if (alwaysRow && !isHeader && table.getSelectedColumn() == c
					&& table.getSelectedRow() == dataRow) {
				if (parent.style_REORDERING_COLUMNS
						&& c != table.getSelectedColumn())
					parent.getJTable().mychangeRC(table
							.getSelectedRow(), c);

				if (prop_CURSOR_FRAME_WIDTH > 0) {
					// The matte border is rebuilt only when the frame width differs from the one
					// it was built with. The label then skips its insets so its text stays inside
					// the frame.
					if (mborder == null || mbordersize != prop_CURSOR_FRAME_WIDTH) {
						mborder = BorderFactory.createMatteBorder(
								prop_CURSOR_FRAME_WIDTH, prop_CURSOR_FRAME_WIDTH,
								prop_CURSOR_FRAME_WIDTH, prop_CURSOR_FRAME_WIDTH,
								parent.getColorCursorFrame());
						mbordersize = prop_CURSOR_FRAME_WIDTH;
					}
					jp.setBorder(mborder);
					outjl.setSkip(mborder.getBorderInsets(outjl), false, false);

					// A control that fills the cell would cover the inner panel's frame, so the
					// same border is set on the control itself.
					if (crbgc != null && rbgc != null && rbgc.getRendererSize() == null) {
						if (crbgc instanceof AbstractButton)
							((AbstractButton) crbgc).setBorderPainted(true);
						crbgc.setBorder(mborder);
					}
				} else if (prop_CURSOR_FRAME_WIDTH < 0) {
					// a negative width asks for a dotted frame
					int tmp_CURSOR_FRAME_WIDTH = prop_CURSOR_FRAME_WIDTH * -1;
					// The dotted border is cached by offset and rebuilt only when the absolute
					// frame width changes.
					if (cdborder == null
							|| cdborder.getOfs() != tmp_CURSOR_FRAME_WIDTH)
						cdborder = new CellDottedBorder(tmp_CURSOR_FRAME_WIDTH);
					jp.setBorder(cdborder);
					outjl.setSkip(cdborder.getBorderInsets(outjl), true, false);

					if (crbgc != null && rbgc != null && rbgc.getRendererSize() == null) {
						if (crbgc instanceof AbstractButton)
							((AbstractButton) crbgc).setBorderPainted(true);
						crbgc.setBorder(cdborder);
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
	 * Returns a new border on each call, separate from the one cached for rendering.
	 */
	public CellDottedBorder getCellDottedBorder(int ofs) {
		return new CellDottedBorder(ofs);
	}

	/**
	 * Rebuilds the matte border in the given color at the current frame width without touching
	 * mbordersize. The render path keeps using it only while mbordersize matches the current
	 * width; otherwise it is rebuilt with the grid's cursor frame color.
	 */
	public void setCursorFrameColor(Color c) {
		int tmp_CURSOR_FRAME_WIDTH = parent.prop_CURSOR_FRAME_WIDTH;
		mborder = BorderFactory.createMatteBorder(tmp_CURSOR_FRAME_WIDTH,
				tmp_CURSOR_FRAME_WIDTH, tmp_CURSOR_FRAME_WIDTH,
				tmp_CURSOR_FRAME_WIDTH, c);
	}

}
