package com.veltera.preview;

import com.veltera.gui.Events;
import com.veltera.gui.export.ExportFileChooser;
import com.veltera.rts.print.SpoolPrinter;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * The <CODE>Preview</CODE> is a Component which allows one to preview a
 * document like it would appear on a printed page. It can be used
 * to implement an "Print Preview" mechanism.
 *
 * <P>The <CODE>Preview</CODE> component uses the
 * <CODE>Printable</CODE> instance provided by user and the
 * <CODE>PageFormat</CODE> to draw the pages. An optional thumbnail
 * column shows every page at a reduced scale.
 *
 * @see PreviewListener
 */
public class Preview extends JPanel {
	private static final long serialVersionUID = 1L;

	private static final double FIT_WIDTH = -1.0;
	private static final double FIT_PAGE = -2.0;

	private final float screenResolution;

	private boolean doPrint;
	private boolean doPdf;

	private String filename;

	private int currentPageNumber = 1;
	private int nPages;

	private Printable printable;

	private PageFormat pageFormat;

	private double scale = 1.0;

	boolean antialiasing;

	private DrawStringItem findToken;
	private int findTokenStart;
	private int findTokenEnd;
	private Rectangle findRect;

	private MyPanel previewPanel;
	private JScrollPane scrollPane;

	private JPanel thumbsPanel;
	private JScrollPane thumbsScrollPane;

	private ArrayList previewListeners = new ArrayList();

	private Color selForeground, selBackground;

	private boolean showThumbnails;

	private PreviewDialog parent;

	class MyPanel extends JPanel {
		private static final long serialVersionUID = 1L;

		private static final double THUMB_SCALE = 0.125;

		private double docHeight = 500;
		private double docWidth = 500;
		private Rectangle2D.Double clipping;
		private Rectangle2D.Double fullPage;
		private Color boxColor;

		private int pageNumber;

		private final boolean isThumbnail;

		private int pageNumber() {
			return isThumbnail ? pageNumber : currentPageNumber;
		}

		public Dimension getPreferredSize() {
			double locScale = getLocalScale();
			return new Dimension((int) (docWidth * locScale), (int) (docHeight * locScale));
		}

		double getLocalScale() {
			double locScale;
			if (isThumbnail) {
				locScale = THUMB_SCALE;
			} else {
				Dimension size = scrollPane.getViewport().getSize();
				locScale = scale;
				// A negative scale is one of the FIT_WIDTH or FIT_PAGE markers, worked out from
				// the viewport size. Any other negative value is passed through unchanged as the
				// zoom.
				if (scale < 0) {
					if (scale == FIT_WIDTH) {
						locScale = size.width / docWidth * 72 / screenResolution;
					} else if (scale == FIT_PAGE) {
						// Fit page takes the smaller of the two ratios so that the whole page fits
						// in both directions. For example, a 600x400 viewport with a 612x792 page
						// gives min(0.505, 0.98), which is 0.505 pixels per point. Both ratios are
						// already pixels per point, so the dpi factor below is taken out of them.
						locScale = Math.min(size.height / docHeight, size.width / docWidth) * 72 / screenResolution;
					}
				}
			}
			// Page sizes are in points (1/72 inch), so the zoom is multiplied by screen dots per
			// inch over 72. For example, a zoom of 1.0 at 96 dpi gives 1.333 pixels per point.
			return locScale * screenResolution / 72;
		}

		MyPanel(int pageNumber) {
			this.pageNumber = pageNumber;
			// A negative page number marks the main preview, which follows currentPageNumber. A
			// page number of zero or more marks a thumbnail, which keeps its own fixed page.
			isThumbnail = pageNumber >= 0;
			if (isThumbnail) {
				setOpaque(false);
			} else {
				setBackground(Color.lightGray);
			}

			pageFormat(getPageFormat(), true);

			setLayout(null);
		}

		public void paintComponent(Graphics gr) {
			Graphics2D g = (Graphics2D) gr;

			g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
					RenderingHints.VALUE_FRACTIONALMETRICS_ON);

			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					antialiasing ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON
							: RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

			double locScale = getLocalScale();

			Printable printable = getPrintable();
			PageFormat pageFormat = getPageFormat();

			if ((printable != null) && (pageFormat != null)) {
				try {
					{
						g.setColor(getBackground());
						g.fillRect(0, 0, getWidth(), getHeight());
					}

					{
						// The scale must be applied before the page, clip and printable drawing.
						// Everything after this line is in points, and the printable expects point
						// coordinates.
						g.scale(locScale, locScale);
						g.setColor(Color.white);
						g.fill(fullPage);
						g.setColor(Color.black);
						g.draw(fullPage);
						// The clip is the imageable area, so output from the printable that lies
						// beyond the margins is cut off. The white sheet and its outline are drawn
						// before the clip so they are not cut.
						g.clip(clipping);

						int pageNumber = pageNumber();

						// When the printable reports NO_SUCH_PAGE for a page after the first,
						// listeners are notified and the previous page is printed instead. For
						// page 1 nothing is redrawn, so only the blank sheet shows.
						if ((printable.print(g, pageFormat, pageNumber - 1) == Printable.NO_SUCH_PAGE)
								&& (pageNumber > 1)) {
							pageNumber--;
							PreviewEvent evt = new PreviewEvent(Preview.this);
							for (int i = 0; i < previewListeners.size(); i++) {
								((PreviewListener) previewListeners.get(i)).noSuchPage(evt);
							}

							printable.print(g, pageFormat, pageNumber - 1);
						}
						g.setColor(boxColor);
						g.setStroke(new BasicStroke(1));
						double[] margins = new double[4];
						// Report previews from a SpoolPrinter shrink the box by their own margins.
						// The indices are used as top, bottom, left and right. Any other printable
						// keeps the zeroed margins, so the box spans the full imageable area.
						if (printable instanceof SpoolPrinter) {
							SpoolPrinter sp = (SpoolPrinter) printable;
							if (sp.isReportPreview()) {
								margins = sp.getMargins(4);
							}
						}
						g.draw(new Rectangle2D.Double(0, 0,
								pageFormat.getImageableWidth() - 1 - margins[2] - margins[3],
								pageFormat.getImageableHeight() - 1 - margins[0] - margins[1]));

						if ((findToken != null) && findToken.pageIndex == pageNumber) {
							g.setFont(findToken.font);

							String text = findToken.text;
							float x = findToken.x;

							// The highlight is narrowed to the substring only when start and end
							// form a non-empty range inside the text. Otherwise the whole token
							// text is highlighted.
							if ((findTokenStart >= 0) && (findTokenStart < findTokenEnd)
									&& (findTokenEnd <= text.length())) {
								// The substring's x is moved right by the advance of the text that
								// comes before it, measured with the same font and render context
								// that draw it.
								if (findTokenStart > 0) {
									x += new TextLayout(text.substring(0, findTokenStart), g.getFont(),
											g.getFontRenderContext()).getAdvance();
								}
								text = text.substring(findTokenStart, findTokenEnd);
							}

							TextLayout textLayout = new TextLayout(text, g.getFont(),
									g.getFontRenderContext());

							float height1 = Preview.getHeight(textLayout) + 1;
							Rectangle2D.Float rect = new Rectangle2D.Float(x, findToken.y - height1
									+ textLayout.getDescent(), textLayout.getAdvance() + 1, height1);

							g.setColor(selBackground);
							g.fill(rect);
							g.setColor(selForeground);
							g.drawString(text, x, findToken.y);

							// The highlight is stored in panel pixels, because this scaled
							// Graphics works in points. The invokeLater block in setFindToken
							// reads findRect after painting, to scroll the token into view.
							findRect = new Rectangle(getCoordinate((float) rect.x),
									getCoordinate((float) rect.y), getCoordinate((float) rect.width),
									getCoordinate((float) rect.height));
						}
					}
				} catch (PrinterException pe) {

					g.drawString("" + pe, 0, 0);
				}
			} else {
				g.drawString("Test MyPanel", 0, 0);
			}
		}

		/**
		 * A null format falls back to a 500x500 document with an empty clip, so nothing from the
		 * printable shows. The full-page rectangle changes only when resetFullPage is set, so
		 * otherwise the old sheet size is kept.
		 */
		void pageFormat(PageFormat pf, boolean resetFullPage) {
			if (pf != null) {
				docWidth = pf.getWidth();
				docHeight = pf.getHeight();

				clipping = new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(),
						pf.getImageableWidth(), pf.getImageableHeight());
			} else {
				docHeight = 500;
				docWidth = 500;

				clipping = new Rectangle2D.Double(0, 0, 0, 0);
			}
			if (resetFullPage) {
				fullPage = new Rectangle2D.Double(0, 0, docWidth, docHeight);
			}
		}
	}

	private class ThumbPanel extends JPanel {
		private static final long serialVersionUID = 1L;

		final MyPanel thumb;
		final JLabel lbl;
		final JPanel p;
		private boolean sel;
		private final Border selBorder;

		ThumbPanel(final int pageNumber) {
			super(new BorderLayout());

			thumb = new MyPanel(pageNumber);
			lbl = new JLabel("" + pageNumber, JLabel.CENTER);
			add(lbl, BorderLayout.SOUTH);
			p = new JPanel(new BorderLayout(0, 0));
			p.add(thumb, BorderLayout.CENTER);
			add(p, BorderLayout.CENTER);

			selBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
					Color.blue.brighter().brighter(), Color.blue.brighter(),
					Color.white.darker().darker(), Color.white.darker());

			addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					setPageNumber(pageNumber);
					parent.updateToolbar();
				}
			});
		}

		public Dimension getPreferredSize() {
			Dimension dim = thumb.getPreferredSize();
			// The height adds the page-number label and 5 pixels of spacing to the thumbnail
			// height.
			dim.height += lbl.getPreferredSize().height + 5;
			return dim;
		}

		void setSelected(boolean b) {
			if (sel != b) {
				sel = b;
				if (sel) {
					p.setBorder(selBorder);
				} else {
					p.setBorder(null);
				}
			}
		}

	}

	/**
	 * Constructor.
	 *
	 * @param printable
	 *            The instance of
	 *            <code>java.awt.print.Printable</code> to preview
	 * @param format
	 *            A <code>java.awt.print.PageFormat</code> to use when
	 *            calculating the previewed page
	 * @param nPages
	 *            The number of pages
	 */
	public Preview(Printable printable, PageFormat format, int nPages, String filename,
			Color boxColor, PreviewDialog parent) {
		this.parent = parent;

		JTextField txt = new JTextField();

		this.selBackground = txt.getSelectionColor();
		this.selForeground = txt.getSelectedTextColor();

		setLayout(new BorderLayout(10, 0));

		setFilename(filename);
		this.printable = printable;

		if (this.printable instanceof SpoolPrinter) {
			// Screen resolution is taken from the SpoolPrinter's GUI factory when there is one.
			// Otherwise it defaults to 96 dpi. It is final because every scale calculation depends
			// on it.
			this.screenResolution = ((SpoolPrinter) this.printable).getGuiFactory().getScreenRes();
		} else {
			this.screenResolution = 96;
		}

		// This runs before previewPanel exists, so only the field is stored. MyPanel's constructor
		// then reads it back through getPageFormat with resetFullPage set to true.
		setPageFormat(format);

		previewPanel = new MyPanel(-1);
		previewPanel.boxColor = boxColor;
		scrollPane = new JScrollPane(previewPanel);
		scrollPane.getVerticalScrollBar().setFocusable(false);
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		scrollPane.getVerticalScrollBar().setBlockIncrement(100);
		scrollPane.getHorizontalScrollBar().setFocusable(false);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
		scrollPane.getHorizontalScrollBar().setBlockIncrement(100);
		scrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

		thumbsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5)) {

			private static final long serialVersionUID = 1L;

			public Dimension getPreferredSize() {
				// With no pages or no thumbnails yet, a fixed placeholder size is returned.
				// Otherwise every thumbnail is assumed to be the size of the first, plus 5 pixels
				// of gap per page and 5 pixels more at the end.
				if ((Preview.this.nPages == 0) || (getComponentCount() == 0)) {
					return new Dimension(125, 170);
				} else {
					Dimension d = ((ThumbPanel) getComponent(0)).getPreferredSize();

					return new Dimension(d.width, (d.height + 5) * Preview.this.nPages + 5);
				}
			}
		};
		thumbsScrollPane = new JScrollPane(thumbsPanel) {
			private static final long serialVersionUID = 1L;

			public Dimension getPreferredSize() {
				Dimension dim = super.getPreferredSize();
				// The extra 30 pixels leaves room for the vertical scroll bar and border. The
				// height follows the main preview, so both columns line up.
				dim.width = thumbsPanel.getPreferredSize().width + 30;
				dim.height = scrollPane.getPreferredSize().height;

				return dim;
			}
		};
		thumbsScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		thumbsScrollPane.getVerticalScrollBar().setBlockIncrement(100);

		thumbsScrollPane.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, Color.lightGray));

		add(scrollPane, BorderLayout.CENTER);

		// This call does nothing here, because nPages is still 0 and currentPageNumber is already
		// 1. The first thumbnail is selected in setPageCount instead.
		setPageNumber(1);

		// The starting viewport is the page width times dpi/80, and the page height times dpi/144,
		// which is about half a page high.
		scrollPane.setPreferredSize(new Dimension((int) (previewPanel.docWidth * screenResolution
				/ 80.0), (int) (previewPanel.docHeight * screenResolution / 144.0)));
		setPageCount(nPages);

		setVisible(true);
	}

	/**
	 * Add a <CODE>PreviewListener</CODE> to be notified when a requested
	 * page does not exist.
	 *
	 * @param listener
	 *            The <CODE>PreviewListener</CODE>
	 */
	public void addPreviewListener(PreviewListener listener) {
		previewListeners.add(listener);
	}

	/**
	 * Remove <CODE>PreviewListener</CODE>.
	 *
	 * @param listener
	 *            The <CODE>PreviewListener</CODE> to remove
	 */
	public void removePreviewListener(PreviewListener listener) {
		previewListeners.remove(listener);
	}

	public String getFilename() {
		return filename;
	}

	public boolean isDoPrint() {
		return doPrint;
	}

	public void setDoPrint(boolean doPrint) {
		this.doPrint = doPrint;
	}

	public boolean isDoPdf() {
		return doPdf;
	}

	public void setDoPdf(boolean doPdf) {
		this.doPdf = doPdf;
	}

	/**
	 * Get the page number of the page currently being previewed.
	 *
	 * @return The page number
	 */
	public int getPageNumber() {
		return currentPageNumber;
	}

	/**
	 * Set the page number of the page currently being previewed.
	 *
	 * @param pageNumber
	 *            The page number. It has to be a positive value.
	 */
	public void setPageNumber(int pageNumber) {
		// Requests outside 1..nPages, or for the page already shown, are ignored silently. This
		// also covers next and previous at either end.
		if ((pageNumber > 0) && (pageNumber <= nPages)
				&& (pageNumber != currentPageNumber)) {
			currentPageNumber = pageNumber;
			for (int i = 0; i < thumbsPanel.getComponentCount(); i++) {
				ThumbPanel tp = (ThumbPanel) thumbsPanel.getComponent(i);
				tp.setSelected(i == (pageNumber - 1));
				if (tp.sel) {
					thumbsPanel.scrollRectToVisible(tp.getBounds());
				}
			}
			redrawPreview();
		}
	}

	/**
	 * Opens a dialog window with the <CODE>Preview</CODE> widget.
	 */
	public static PreviewDialog previewDialog(Printable printable, PageFormat pageFormat,
			int nPages, String filename, PreviewDialogSettings settings, Events events) {
		PreviewDialog pd = new PreviewDialog(printable, pageFormat, nPages, filename, settings,
				events);
		pd.openWindow();
		return pd;
	}

	/**
	 * Move the preview to the first page.
	 */
	public void showFirstPage() {
		setPageNumber(1);
	}

	/**
	 * Move the preview to the last page.
	 */
	public void showLastPage() {
		setPageNumber(getPageCount());
	}

	/**
	 * Move the preview to the next page.
	 */
	public void showNextPage() {
		setPageNumber(getPageNumber() + 1);
	}

	/**
	 * Move the preview to the previous page.
	 */
	public void showPreviousPage() {
		setPageNumber(getPageNumber() - 1);
	}

	/**
	 * Get the page count.
	 *
	 * @return The page count
	 */
	public int getPageCount() {
		return nPages;
	}

	/**
	 * Set the page count and rebuild the thumbnails.
	 *
	 * @param nPages
	 *            The page count
	 */
	public void setPageCount(int nPages) {
		this.nPages = nPages;
		thumbsPanel.removeAll();
		for (int i = 1; i <= nPages; i++) {
			thumbsPanel.add(new ThumbPanel(i));
		}
		if (nPages > 0) {
			((ThumbPanel) thumbsPanel.getComponent(0)).setSelected(true);
		}
		// If the page count shrinks below the current page, the view moves to the new last page.
		// When nPages is 0, setPageNumber(0) is rejected and currentPageNumber is left unchanged.
		if (currentPageNumber > this.nPages) {
			showLastPage();
		}
		thumbsPanel.doLayout();
	}

	/**
	 * Get the current zoom factor of the <CODE>Preview</CODE>
	 * component.
	 *
	 * @return The scaling factor
	 */
	public double getScale() {

		return scale;
	}

	/**
	 * Set the zoom factor of the <CODE>Preview</CODE> component.
	 *
	 * @param scale
	 *            The scale factor
	 */
	public void setScale(double scale) {

		this.scale = scale;

		// The scroll increments grow with the zoom, so one step covers the same part of the
		// document at any zoom. The scroll position is reset to the top-left corner.
		double locScale = previewPanel.getLocalScale();
		scrollPane.getVerticalScrollBar().setValue(0);
		scrollPane.getVerticalScrollBar().setUnitIncrement((int) (10 * locScale));
		scrollPane.getVerticalScrollBar().setBlockIncrement((int) (100 * locScale));
		scrollPane.getHorizontalScrollBar().setValue(0);
		scrollPane.getHorizontalScrollBar().setUnitIncrement((int) (10 * locScale));
		scrollPane.getHorizontalScrollBar().setBlockIncrement((int) (100 * locScale));
		// The size is set directly rather than by revalidation, so the scroll pane picks up the
		// new extent right away.
		previewPanel.setSize(previewPanel.getPreferredSize());
		previewPanel.repaint();
	}

	/**
	 * Is this <CODE>Preview</CODE> using anti-aliasing?
	 */
	public boolean isAntialiasing() {

		return antialiasing;
	}

	/**
	 * Set wether or not this <CODE>Preview</CODE> uses anti-aliasing
	 * while drawing.
	 *
	 * @param antialiasing
	 */
	public void setAntialiasing(boolean antialiasing) {

		this.antialiasing = antialiasing;

		previewPanel.repaint();
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Printable getPrintable() {
		return printable;
	}

	/**
	 * Redraw the current page.
	 */
	private void redrawPreview() {
		previewPanel.repaint();
	}

	private void redrawThumbnails() {
		if (isShowThumbnails()) {
			for (int i = 0; i < thumbsPanel.getComponentCount(); i++) {
				thumbsPanel.getComponent(i).repaint();
			}
		}
	}

	/**
	 * Get the page format.
	 *
	 * @return The <CODE>PageFormat</CODE> instance
	 * @see PageFormat
	 */
	public PageFormat getPageFormat() {

		return pageFormat;
	}

	/**
	 * Set the page format.
	 *
	 * @param pageFormat
	 *            A <CODE>PageFormat</CODE> instance
	 * @see PageFormat
	 */
	public void setPageFormat(PageFormat pageFormat) {
		setPageFormat(pageFormat, false);
	}

	public void setPageFormat(PageFormat pageFormat, boolean resetFullPage) {

		this.pageFormat = pageFormat;

		// previewPanel is null during construction, so there the format is only stored.
		if (previewPanel != null) {
			previewPanel.pageFormat(pageFormat, resetFullPage);

			redrawPreview();
			redrawThumbnails();

			revalidate();
		}
	}

	/**
	 * Opens a pdf save dialog
	 *
	 * @param csp
	 *            Not used
	 * @return The filename selected by user, or <CODE>null</CODE> if
	 *         user aborted the save dialog
	 */
	public String openSavePdfDialog(Component csp, String defaultDirectory, String filename) {
		// Any existing extension is replaced by .pdf, or .pdf is added when the name has no dot.
		// The test ignores case, so "a.PDF" is kept as it is.
		if ((filename != null) && !filename.toLowerCase().endsWith(".pdf")) {
			int k;
			if ((k = filename.lastIndexOf('.')) >= 0) {
				filename = filename.substring(0, k) + ".pdf";
			} else {
				filename += ".pdf";
			}
		}

		String ret;
		if ((ret = openSaveDialog(csp, "pdf", "Portable Document Format (*.pdf)",
				defaultDirectory, filename)) != null) {
			// A confirmed choice records the file and turns on both the print and PDF flags.
			// Cancelling leaves all three unchanged.
			this.filename = ret;
			doPrint = true;
			doPdf = true;
			return ret;
		} else {
			return null;
		}
	}

	/**
	 * Opens a save dialog for a file with a particular extension.
	 *
	 * @param csp
	 *            Not used
	 * @param extension
	 *            The file extension. Use null parameter to show all files
	 * @param description
	 *            The displayed description of the file filter. If null
	 *            is passed, an empty description is used
	 * @return The filename selected by user, or <CODE>null</CODE> if
	 *         user aborted the save dialog
	 */
	public static String openSaveDialog(Component csp, String extension, String description,
			String filename) {
		return openSaveDialog(csp, extension, description, SpoolPrinter.getSaveDefaultDirectory(), filename);
	}

	/**
	 * Opens a save dialog for a file with a particular extension, starting
	 * from the given file name or, when it is null, from the given directory.
	 */
	public static String openSaveDialog(Component csp, String extension, String description,
			String defaultDirectory, String filename) {
		String[] filter;
		String[] description1;
		if (extension != null) {
			filter = new String[] { extension };
			description1 = new String[] { (description != null) ? description : "" };
		} else {
			filter = new String[0];
			description1 = new String[0];
		}

		String defaultFile;
		// A given file name takes precedence over the default directory. If both are null, the
		// chooser receives null.
		if (filename != null) {
			defaultFile = filename;
		} else if (defaultDirectory != null) {
			defaultFile = defaultDirectory;
		} else {
			defaultFile = null;
		}

		return ExportFileChooser.openSaveDialog(defaultFile, filter, description1, false);
	}

	public void setFindToken(DrawStringItem findToken, int start, int end) {
		this.findToken = findToken;
		findTokenStart = start;
		findTokenEnd = end;

		if (findToken != null) {
			// The page is switched without going through setPageNumber, so the thumbnail selection
			// and range check are skipped.
			if (findToken.pageIndex != currentPageNumber) {
				currentPageNumber = findToken.pageIndex;
			}

			previewPanel.repaint();

			// scroll the highlighted token into view once it has been painted
			SwingUtilities.invokeLater(() -> {
				Rectangle r = scrollPane.getViewport().getViewRect();

				if ((findRect != null) && !r.contains(findRect)) {

					Point pt = r.getLocation();
					int j;
					// The view is moved the smallest distance along each axis that brings the
					// token fully into view, with the right and bottom edges checked first.
					// findRect is cleared only after a scroll.
					if ((j = findRect.x + findRect.width - r.x - r.width) > 0) {
						pt.x += j;
					} else if ((j = r.x - findRect.x) > 0) {
						pt.x -= j;
					}

					if ((j = findRect.y + findRect.height - r.y - r.height) > 0) {
						pt.y += j;
					} else if ((j = r.y - findRect.y) > 0) {
						pt.y -= j;
					}

					scrollPane.getViewport().setViewPosition(pt);

					findRect = null;
				}
			});
		} else {
			previewPanel.repaint();
		}
	}

	private int getCoordinate(float val) {
		return Math.round(val * (float) previewPanel.getLocalScale());
	}

	public JPanel getPanel() {
		return previewPanel;
	}

	public boolean isShowThumbnails() {
		return showThumbnails;
	}

	public void setShowThumbnails(boolean showThumbnails) {
		if (this.showThumbnails != showThumbnails) {
			this.showThumbnails = showThumbnails;

			if (this.showThumbnails) {
				add(thumbsScrollPane, BorderLayout.WEST);
			} else {
				remove(thumbsScrollPane);
			}

			revalidate();
		}
	}

	/**
	 * The line height is ascent plus descent plus leading, and it sets the highlight rectangle's
	 * height.
	 */
	static float getHeight(TextLayout tl) {
		return tl.getAscent() + tl.getDescent() + tl.getLeading();
	}
}
