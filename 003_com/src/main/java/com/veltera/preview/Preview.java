/*
 * Shows a Printable on screen one page at a time, with zoom, fit-to-width and fit-to-page modes,
 * optional page thumbnails, a highlight for the current search hit, and helpers for the
 * save-as-PDF dialog. The inner MyPanel draws one page: it scales Graphics2D from points to
 * pixels, paints a white sheet, clips to the imageable area and asks the Printable to print that
 * page with the format from getPageFormat. The main panel follows the shared currentPageNumber,
 * while each ThumbPanel holds a MyPanel fixed to its own page. setPageNumber keeps the thumbnail
 * selection in step with the current page, and setPageCount rebuilds the thumbnails. setFindToken
 * stores the hit; the next paint records its pixel rectangle in findRect, which a task queued with
 * invokeLater reads to scroll the hit into view.
 */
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
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * The Preview panel
 */


public class Preview extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Thumbnail zoom in the same units as scale. getLocalScale multiplies it by
	 * screenResolution/72, so with both resolutions at 96 a thumbnail is drawn at 15/72 ≈ 0.21
	 * pixels per point, and a 595-point-wide page becomes about 124 pixels wide.
	 */
	private static final double THUMB_SCALE = 15.0/Toolkit.getDefaultToolkit().getScreenResolution();
	/**
	 * Negative sentinels for scale; getLocalScale treats any scale below zero as a fit mode.
	 */
	private static final double FIT_WIDTH = -1.0;
	private static final double FIT_PAGE = -2.0;
	/**
	 * Set from the SpoolPrinter's GUI factory, otherwise 96; it converts page points (72 per inch)
	 * into screen pixels.
	 */
	private final float screenResolution; // Number of dot-per-inch of monitor
	
	private boolean doPrint;
	private boolean doPdf;
	private String filename;

	/**
	 * 1-based, while Printable.print and the Pageable take the 0-based index pageNumber-1.
	 */
	private int currentPageNumber = 1; // Current page number
	private int nPages;       // How many pages we'll be printing

	// The Printable object which is doing the printing.
	private Printable printable;
	// Pageable that can be used to paginate the report.
	private Pageable pageable;
	// Custom PageFormat (user interface)
	private PageFormat pageFormat;

	/**
	 * 1.0 draws a point as screenResolution/72 pixels, which is 1.333 pixels at 96 dpi.
	 */
	private double scale = 1.0; // Scaling factor, or FIT_WIDTH or FIT_PAGE
	boolean antialiasing; // Perform antialiasing if possible

	// The item to highlight while the find/search function is active
	private DrawStringItem findToken;
	/**
	 * Character range of the hit inside findToken.text; paintComponent falls back to the whole
	 * text when the range is invalid.
	 */
	private int findTokenStart;
	private int findTokenEnd;
	/**
	 * Pixel bounds of the last highlight drawn, written by paintComponent and cleared by the
	 * scrolling task once it has used them.
	 */
	private Rectangle findRect;
	
	private MyPanel previewPanel;    // The panel where we actually draw all our output.
	private JScrollPane scrollPane; // Scrollbars and everything
	private JPanel thumbsPanel;
	private JScrollPane thumbsScrollPane;
	
	/**
	 * Holds PreviewListener instances, notified through noSuchPage when a requested page is
	 * missing.
	 */
	private ArrayList previewListeners = new ArrayList(); // List of PreviewListener objects
	
	private Color selForeground; // The default foreground color of the selected text
	private Color selBackground; // The default background color of the selected text
	
	private boolean showThumbnails; // Show Thumbnails

	private PreviewDialog parent;


	/**
	 * Draws one page; a page number of zero or more makes it a thumbnail for that page, and -1
	 * makes it the main view.
	 */
	class MyPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		/**
		 * Page size in points; 500x500 is used when no PageFormat is available.
		 */
		private double docHeight = 500;
		private double docWidth = 500;
		/**
		 * clipping is the imageable area that printing is restricted to; fullPage is the outline
		 * of the paper sheet.
		 */
		private Rectangle2D.Double clipping, fullPage;
		private Color boxColor;
		private int pageNumber;
		private final boolean isThumbnail;
		
		MyPanel(int pageNumber) {
			this.pageNumber = pageNumber;
			this.isThumbnail = pageNumber>=0;
			if (isThumbnail) {
				setOpaque(false);
			} else {
				setBackground(Color.lightGray);
			}
			// The main panel passes -2 here, which getPageFormat clamps to index 0.
			pageFormat(getPageFormat(pageNumber-1), true);
			setLayout(null);
		}
		
		private int pageNumber() {
			return isThumbnail ? pageNumber : currentPageNumber;
		}
		
		/**
		 * Return our preferred size, based on the paper-size * scale.
		 */
		public Dimension getPreferredSize() {
			// Converts the page size from points to pixels, so the scroll pane sees the zoomed
			// page size.
			double localScale = getLocalScale();
			int screenWidth = (int) (docWidth * localScale);
			int screenHeight = (int) (docHeight * localScale);

			return new Dimension(screenWidth, screenHeight);
		}
		
		/**
		 * Returns pixels per point. In fit modes the 72/screenResolution factor cancels the final
		 * conversion: with a viewport 800 pixels wide and a 595-point page, FIT_WIDTH gives
		 * 800/595 ≈ 1.344, so the page fills exactly 800 pixels. FIT_PAGE takes the smaller of the
		 * height and width ratios, so the whole page fits.
		 */
		double getLocalScale() {
			double factor;
			if (isThumbnail) {
				factor = THUMB_SCALE;
			} else {
				Dimension size = scrollPane.getViewport().getSize();
				factor = scale;
				if (scale<0) {
					if (scale==FIT_WIDTH) {
						factor = size.width/docWidth*72/screenResolution;
					} else if (scale==FIT_PAGE) {
						factor = Math.min(size.height/docHeight, size.width/docWidth)*72/screenResolution;
					}
				}
			}
			return factor * screenResolution / 72;
		}

		/**
		 * Draw our output
		 */
		public void paintComponent(Graphics g1) {
			Graphics2D g2d = (Graphics2D) g1;
			g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, 
					RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
					antialiasing ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			double localScale = getLocalScale();
			
			Printable printable = getPrintable();
			// The format comes from the page actually drawn: the thumbnail's own page, or the
			// current page for the main panel.
			PageFormat pf = getPageFormat(pageNumber()-1);
			if (printable == null || pf == null) {
				g2d.drawString("Test MyPanel", 0, 0);
			} else {
				try {
					// The background is filled in device pixels before scaling so it covers the
					// whole component and not only the page.
					g2d.setColor(getBackground());
					g2d.fillRect(0, 0, getWidth(), getHeight());

					g2d.scale(localScale, localScale);

					// First, clear the background to simulate a sheet of paper.
					g2d.setColor(Color.white);
					g2d.fill(fullPage);
					g2d.setColor(Color.black);
					g2d.draw(fullPage);
					// Clipping after the sheet is drawn keeps the sheet border visible but cuts
					// off any output outside the imageable area.
					g2d.clip(clipping);

					int pageNumber = pageNumber();
					// A missing page other than page 1 makes the panel notify the listeners and
					// draw the previous page in its place; a missing page 1 leaves the sheet
					// empty.
					if (printable.print(g2d, pf, pageNumber-1) == Printable.PAGE_EXISTS) { 
						// ok, no change
					} else {
						// the requested page doesn't exist
						if (pageNumber>1) {
							// try printing the previous page
							pageNumber--;
							PreviewEvent pe = new PreviewEvent(Preview.this);
							for (int i = 0; i < previewListeners.size(); i++) 
								((PreviewListener)previewListeners.get(i)).noSuchPage(pe);
							printable.print(g2d, pf, pageNumber-1);
						}
					}

					g2d.setColor(boxColor);
					g2d.setStroke(new BasicStroke(1));
					// Margins are only subtracted for a SpoolPrinter in report-preview mode;
					// otherwise the box covers the full imageable area.
					double topMarginDots = 0, bottomMarginDots = 0, leftMarginDots = 0, rightMarginDots = 0;
					if (printable instanceof SpoolPrinter) {
						SpoolPrinter sp = (SpoolPrinter)printable;
						if (sp.isReportPreview()) {
							// Add margins
							double[] margins = sp.getMargins(4);
							leftMarginDots = margins[2];
							rightMarginDots = margins[3];
							topMarginDots = margins[0];
							bottomMarginDots = margins[1];
						}
					}
					// The extra -1 keeps the 1-unit stroke of the box inside the imageable width
					// and height.
					g2d.draw(new Rectangle2D.Double(0, 0, pf.getImageableWidth()-1-leftMarginDots-rightMarginDots, pf.getImageableHeight()-1-topMarginDots-bottomMarginDots));

					// pageIndex is compared with the 1-based page number; after a missing-page
					// fallback this is the page actually drawn.
					if (findToken != null && findToken.pageIndex == pageNumber) {
						g2d.setFont(findToken.font);
						String str = findToken.text;
						float x = findToken.x;
						// The x position moves by the advance of the text before the hit. For
						// "Total 42" with start 6 and end 8, x moves past "Total " and only "42"
						// is highlighted.
						if (findTokenStart >= 0 && findTokenStart < findTokenEnd && findTokenEnd <= str.length()) {
							if (findTokenStart > 0) {
								x += new TextLayout(str.substring(0, findTokenStart), g2d.getFont(), g2d.getFontRenderContext()).getAdvance();
							}
							str = str.substring(findTokenStart, findTokenEnd);
						}
						TextLayout tl = new TextLayout(str, g2d.getFont(), g2d.getFontRenderContext());
						float height = Preview.getHeight(tl)+1;
						// The box starts at the baseline minus the line height plus the descent,
						// so it spans from the top of the ascent and leading down to the bottom of
						// the descent, with one extra unit of height and width.
						Rectangle2D rect = new Rectangle2D.Float(x, findToken.y-height+tl.getDescent(), tl.getAdvance()+1, height);
						g2d.setColor(selBackground);
						g2d.fill(rect);
						g2d.setColor(selForeground);
						g2d.drawString(str, x, findToken.y);
						
						// Converted to pixels with the current local scale so the scrolling task
						// can compare it with the viewport rectangle.
						findRect = new Rectangle(getCoordinate((float)rect.getX()), getCoordinate((float)rect.getY()), getCoordinate((float)rect.getWidth()), getCoordinate((float)rect.getHeight()));
					}

				} catch(PrinterException pe) {
					// The exception text is drawn at the page origin in place of the page content.
					g2d.drawString("" + pe, 0, 0);
				}
			}
		}

		/**
		 * Updates the page size and imageable area. fullPage is rebuilt only when resetFullPage is
		 * true, otherwise the old sheet outline is kept.
		 */
		void pageFormat(PageFormat pf, boolean resetFullPage) {
			if (pf != null) {
				docWidth = pf.getWidth();
				docHeight = pf.getHeight();
				// clipping is the imageable area of the page
				clipping = new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(), pf.getImageableWidth(), pf.getImageableHeight());
			} else {
				docHeight = 500;
				docWidth = 500;
				clipping = new Rectangle2D.Double(0, 0, 0, 0);
			}
			if (resetFullPage) fullPage = new Rectangle2D.Double(0, 0, docWidth, docHeight);
		}
	}

	/**
	 * Wraps one thumbnail page with its number below it; a mouse press anywhere on it selects that
	 * page and refreshes the dialog toolbar.
	 */
	private class ThumbPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		final MyPanel thumb;
		final JLabel lbl;
		final JPanel p;
		private boolean sel;
		private final Border selBorder;
		
		ThumbPanel(int pageNumber) {
			super(new BorderLayout());
			thumb = new MyPanel(pageNumber);
			lbl = new JLabel(""+pageNumber, SwingConstants.CENTER);
			add(lbl, BorderLayout.SOUTH);
			p = new JPanel(new BorderLayout(0, 0));
			p.add(thumb, BorderLayout.CENTER);
			add(p, BorderLayout.CENTER);
			selBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.blue.brighter().brighter(), Color.blue.brighter(), Color.white.darker().darker(), Color.white.darker());
			addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent me) {
					setPageNumber(pageNumber);
					parent.updateToolbar();
				}
			});
		}

		public Dimension getPreferredSize() {
			Dimension preferredSize = thumb.getPreferredSize();
			// Adds the label height and a 5-pixel gap to the page size of the thumbnail.
			preferredSize.height += lbl.getPreferredSize().height+5;
			return preferredSize;
		}

		/**
		 * The border is only replaced when the state actually changes, so repeated calls with the
		 * same value do nothing.
		 */
		void setSelected(boolean sel) {
			if (this.sel != sel) {
				this.sel = sel;
				if (this.sel) {
					p.setBorder(selBorder);
				} else {
					p.setBorder(null);
				}
			}
		}

	}

	/**
	 * Construct the Preview Panel, using the given Printable, Pageable and
	 * filename.
	 */
	public Preview(Printable printable, Pageable pageable, int nPages, String filename, Color boxColor, PreviewDialog parent) {
		this.parent = parent;
		this.pageable = pageable;
		// The text field is never shown; it only supplies the look-and-feel selection colors that
		// the search highlight uses.
		JTextField temp = new JTextField(); // used only to read the default selection colors
		selBackground = temp.getSelectionColor();
		selForeground = temp.getSelectedTextColor();
		setLayout(new BorderLayout(10, 0));
		setFilename(filename);
		this.printable = printable;
		if (this.printable instanceof SpoolPrinter) {
			// screenResolution is final and must be set before any MyPanel is built, because
			// getLocalScale reads it.
			this.screenResolution = ((SpoolPrinter)this.printable).getGuiFactory().getScreenRes();
		} else {
			this.screenResolution = 96;
		}
		intSetPageFormat(pageable.getPageFormat(0), false);
		
		previewPanel = new MyPanel(-1);
		previewPanel.boxColor = boxColor; // color of the border of the page
		scrollPane = new JScrollPane(previewPanel);
		scrollPane.getVerticalScrollBar().setFocusable(false);
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		scrollPane.getVerticalScrollBar().setBlockIncrement(100);
		scrollPane.getHorizontalScrollBar().setFocusable(false);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
		scrollPane.getHorizontalScrollBar().setBlockIncrement(100);
		// Backing-store scrolling copies the already painted page when scrolling, so the Printable
		// does not have to redraw the whole view.
		scrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
		
		thumbsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5)) {
			private static final long serialVersionUID = 1L;
			
			public Dimension getPreferredSize() {
				// The thumbnails form a single column: the width is the widest thumbnail and the
				// height is nPages rows of the tallest one plus 5-pixel gaps. For example, 3 pages
				// with a tallest thumbnail of 150 give (150+5)*3+5 = 470.
				if (Preview.this.nPages == 0 || getComponentCount() == 0) {
					return new Dimension(125, 170);
				} else {
					int width = 0;
					int height = 0;
					for (int i = 0, n=getComponentCount(); i<n; i++) {
						Dimension dim = ((ThumbPanel)getComponent(i)).getPreferredSize();
						if (dim.width > width)  {
							width = dim.width;
						}
						if (dim.height > height) {
							height = dim.height;
						}
					}
					return new Dimension(width, (height+5)*Preview.this.nPages+5);
				}
			}
		};
		thumbsScrollPane = new JScrollPane(thumbsPanel) {
			private static final long serialVersionUID = 1L;
			
			public Dimension getPreferredSize() {
				Dimension preferredSize = super.getPreferredSize();
				// 30 extra pixels leave room for the vertical scroll bar; the height follows the
				// main scroll pane so both columns line up.
				preferredSize.width = thumbsPanel.getPreferredSize().width + 30;
				preferredSize.height = scrollPane.getPreferredSize().height;
				return preferredSize;
			}
		};
		thumbsScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		thumbsScrollPane.getVerticalScrollBar().setBlockIncrement(100);
		thumbsScrollPane.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 1, Color.lightGray));


		add(scrollPane, BorderLayout.CENTER);
		setPageNumber(1);
		// The starting viewport size comes from the page size in points. For a 595x842 page at 96
		// dpi this is 595*96/80 = 714 by 842*96/144 = 561 pixels.
		scrollPane.setPreferredSize(new Dimension((int)(previewPanel.docWidth*screenResolution/80), (int)(previewPanel.docHeight*screenResolution/144)));
		setPageCount(nPages);
		setVisible(true);
	}

	public void addPreviewListener(PreviewListener p) {
		this.previewListeners.add(p);
	}
	public void removePreviewListener(PreviewListener p) {
		this.previewListeners.remove(p);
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

	public int getPageNumber() {
		return currentPageNumber;
	}

	/**
	 * Pages outside 1..nPages and the page already shown are ignored. Without a custom format,
	 * each page's own format is applied first, because pages may differ in size.
	 */
	public void setPageNumber(int pageNumber) {
		if (pageNumber > 0 && pageNumber <= nPages && pageNumber != this.currentPageNumber) {
			if (pageFormat == null) {
				intSetPageFormat(getPageFormat(pageNumber-1), true);
				doLayout();
			}
			this.currentPageNumber = pageNumber;
			// unselect all thumbnails & update selected thumbnail
			for (int i = 0; i < thumbsPanel.getComponentCount(); i++) {
				ThumbPanel p = (ThumbPanel)thumbsPanel.getComponent(i);
				// The thumbnail with index pageNumber-1 is selected and scrolled into view; all
				// the others lose their selection border.
				p.setSelected(i == pageNumber-1);
				if (p.sel) {
					thumbsPanel.scrollRectToVisible(p.getBounds());
				}
			}
			redrawPreview();
		}
	}
	
	public static PreviewDialog previewDialog(Printable printable, Pageable pageable, int nPages, String filename, PreviewDialogSettings previewDialogSettings, Events events) {
		PreviewDialog prevDialog = new PreviewDialog(printable, pageable, nPages, filename, previewDialogSettings, events);
		prevDialog.openWindow();
		return prevDialog;
	}

	public void showFirstPage() {
		setPageNumber(1);
	}
	public void showLastPage() {
		setPageNumber(getPageCount());
	}
	/**
	 * Going past either end does nothing, because setPageNumber rejects numbers outside the range.
	 */
	public void showNextPage() {
		setPageNumber(getPageNumber()+1);
	}
	public void showPreviousPage() {
		setPageNumber(getPageNumber()-1);
	}

	public int getPageCount() {
		return nPages;
	}

	/**
	 * Rebuilds every thumbnail and selects the first one. If the current page no longer exists,
	 * the view jumps to the new last page; with zero pages that request is ignored.
	 */
	public void setPageCount(int nPages) {
		this.nPages = nPages;
		thumbsPanel.removeAll();
		for (int i=1; i<=nPages; ++i) {
			thumbsPanel.add(new ThumbPanel(i));
		}
		if (nPages>0) {
			((ThumbPanel)thumbsPanel.getComponent(0)).setSelected(true);
		}
		if (currentPageNumber > this.nPages) {
			showLastPage();
		}
		thumbsPanel.doLayout();
	}

	/**
	 * Get the scaling factor currently in use or FIT_WIDTH or FIT_PAGE.
	 * @return <code>FIT_WIDTH</code>, <code>FIT_PAGE</code> or the scaling factor.
	 */
	public double getScale() { 
		return scale;
	}

	/**
	 * Set the scaling factor.
	 * @param f - The value can be <code>FIT_WIDTH</code>, <code>FIT_PAGE</code> or a scaling factor.
	 */
	public void setScale(double f) {
		// Scrolling goes back to the top-left corner and the scroll increments grow with the zoom:
		// at a local scale of 1.333 they become 13 and 133 pixels. setSize applies the new
		// preferred size at once, so the scroll pane picks it up.
		scale = f;

		// Reinitialize the scroll-bar increments.
		double localScale = previewPanel.getLocalScale();
		scrollPane.getVerticalScrollBar().setValue(0);
		scrollPane.getVerticalScrollBar().setUnitIncrement((int) (10 * localScale));
		scrollPane.getVerticalScrollBar().setBlockIncrement((int) (100 * localScale));
		scrollPane.getHorizontalScrollBar().setValue(0);
		scrollPane.getHorizontalScrollBar().setUnitIncrement((int) (10 * localScale));
		scrollPane.getHorizontalScrollBar().setBlockIncrement((int) (100 * localScale));
		previewPanel.setSize(previewPanel.getPreferredSize());
		previewPanel.repaint();
	}

	/**
	 * Returns the antialiasing mode.
	 * @return the antialiasing mode.
	 */
	public boolean isAntialiasing() {
		return antialiasing;
	}

	/**
	 * Sets antialiasing mode.
	 * @param f new antialiasing mode.
	 */
	public void setAntialiasing(boolean f) {
		antialiasing = f;
		redrawPreview();
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Get the Printable we're using - if you happen to want it
	 */
	public Printable getPrintable() {
		return printable;
	}
	
	/**
	 * Redraw the preview, presumably because something has changed.
	 */
	private void redrawPreview() {
		previewPanel.repaint();
	}
	
	/**
	 * Redraw the thumbnails, if they are shown.
	 */
	private void redrawThumbnails() {
		// Hidden thumbnails are not repainted, which saves calls to the Printable.
		if (isShowThumbnails()) {
			for (int i = 0; i < thumbsPanel.getComponentCount(); i++) {
				thumbsPanel.getComponent(i).repaint();
			}
		}
	}

	/**
	 * Returns the page format of the page specified by the pageIndex argument.
	 * Note that the pageIndex is 0-based. e.g. to get the format of the first
	 * page use pageIndex = 0
	 */
	public PageFormat getPageFormat(int pageIndex) {
		// A custom format set through setPageFormat applies to every page; otherwise the Pageable
		// is asked for the page, with negative indexes clamped to 0.
		if (pageIndex < 0) {
			pageIndex = 0; // A Pageable instance will never produce a pageIndex less than 0 (ZERO). 
		}
		return (pageFormat != null)?pageFormat:pageable.getPageFormat(pageIndex); 
	}

	/**
	 * Modify the pageFormat
	 * @param pageFormat the custom page format
	 * @param resetFullPage
	 */
	public void setPageFormat(PageFormat pageFormat, boolean resetFullPage) { 
		// Passing null removes the custom format, so getPageFormat asks the Pageable again; the
		// main panel falls back to the 500x500 default until the next page change reapplies a real
		// format.
		this.pageFormat = pageFormat;
		intSetPageFormat(pageFormat, resetFullPage);
		
	}
	private void intSetPageFormat(PageFormat pageFormat, boolean resetFullPage) { 
		if (previewPanel != null) {
			previewPanel.pageFormat(pageFormat, resetFullPage);
			redrawPreview();
			redrawThumbnails();
			revalidate();
		}
	}

	/**
	 * Open a "Save" dialog box for a PDF file.
	 * The suggested file name gets the ".pdf" extension.
	 */
	public String openSavePdfDialog(Component parent, String path0, String file0) {
		// Forces a .pdf suggestion, for example "report.txt" becomes "report.pdf" and "report"
		// becomes "report.pdf"; a name already ending in .pdf in any case is kept. Only a non-null
		// result from the dialog stores the path and turns on printing and PDF output.
		String oldExtension = "pdf";
		if (file0 != null && !file0.toLowerCase().endsWith("." + oldExtension)) {
			int dot = file0.lastIndexOf('.');
			if (dot >=0) {
				file0 = file0.substring(0, dot) + "." + oldExtension;
			} else {
				file0 = file0 + "." + oldExtension;
			}
		}
		String path;
		if ((path = openSaveDialog(parent, oldExtension, "Portable Document Format (*." + oldExtension + ")", path0, file0)) != null) {
			this.filename = path;
			setDoPrint(true);
			setDoPdf(true);
		}

		return path;
	}
	
	/**
	 * Open a "Save" dialog box starting in the default save directory.
	 */
	public static String openSaveDialog(Component parent, String oldExtension, String extensionDescription, String file0) {
		return openSaveDialog(parent, oldExtension, extensionDescription, SpoolPrinter.getSaveDefaultDirectory(), file0);
	}

	public static String openSaveDialog(Component parent, String oldExtension, String extensionDescription, String path0, String file0) {
		String[] extensions, fileTypeTexts;
		if (oldExtension != null) {
			extensions = new String[] {oldExtension};
			fileTypeTexts = new String[] {extensionDescription != null ? extensionDescription : ""};
		} else {
			extensions = new String[0];
			fileTypeTexts = new String[0];
		}
		// The suggested file name, when given, is used as the starting point in place of the
		// directory.
		if (file0 != null) {
			path0 = file0;
		} else if (path0 != null) {
			path0 = path0;
		} else {
			path0 = null;
		}
		
		return ExportFileChooser.openSaveDialog(
				path0,
				extensions,
				fileTypeTexts, 
				oldExtension,
				false
				);
	}

	public void setFindToken(DrawStringItem findToken, int start, int end) {
		this.findToken = findToken;
		findTokenStart = start;
		findTokenEnd = end;
		if (findToken != null) {
			// Moves straight to the hit's page without going through setPageNumber, so the
			// thumbnail selection and the per-page format are not updated here.
			if (findToken.pageIndex != currentPageNumber) {
				currentPageNumber = findToken.pageIndex;
			}
			previewPanel.repaint();
			// The scroll is queued so that it runs after the event in progress; it relies on a
			// paint having set findRect by then, and it does not scroll while findRect is null.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Rectangle viewport = scrollPane.getViewport().getViewRect();
					if (findRect != null && !viewport.contains(findRect)) {
						int delta;
						Point point = viewport.getLocation();
						// The view moves only as far as needed. With the viewport at x 0 and 600
						// wide, and a hit at x 580 and 40 wide, delta is 20 and the view moves 20
						// pixels right; a hit left of the view moves it left instead.
						if ((delta = findRect.x+findRect.width-viewport.x-viewport.width)>0) {
							point.x += delta;
						} else if ((delta = viewport.x-findRect.x)>0) {
							point.x -= delta;
						}
						if ((delta = findRect.y+findRect.height-viewport.y-viewport.height)>0) {
							point.y += delta;
						} else if ((delta = viewport.y-findRect.y)>0) {
							point.y -= delta;
						}
						scrollPane.getViewport().setViewPosition(point);
						findRect = null;
					}
				}
			});
		} else {
			previewPanel.repaint();
		}
	}
	
	// converts page points to screen pixels using the scale actually in use (also in fit modes)
	private int getCoordinate(float point) {
		// For example, 100 points at a local scale of 1.333 gives 133 pixels.
		return Math.round(point*(float)previewPanel.getLocalScale());
	}

	public JPanel getPanel() {
		return previewPanel;
	}

	public boolean isShowThumbnails() {
		return showThumbnails;
	}

	/**
	 * Adds or removes the thumbnail column only when the setting changes, then revalidates so the
	 * layout makes room for it.
	 */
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

	static float getHeight(TextLayout tl) {
		// The full line height, used to size the highlight box around a text hit.
		return tl.getAscent()+tl.getDescent()+tl.getLeading();
	}

}
