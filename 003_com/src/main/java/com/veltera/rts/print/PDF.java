/*
 * Renders the pages of a Printable into a PDF file with iText instead of sending them to a
 * printer. The constructor stores the page source, the page layout, the job and the target file
 * name, and doPrint does all the work in one call. doPrint reads the page size and printable area
 * from the print request and converts them to points. It then sets up fonts, document metadata,
 * JPEG conversion, encryption and PDF/A from string attributes. Finally it draws each page in the
 * requested range through a graphics object bound to the PDF page content, and all pages share one
 * image map.
 */
package com.veltera.rts.print;

import com.veltera.rts.OSValidator;
import com.veltera.rts.RtsUtil;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.MappedRandomAccessFile;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPrinterGraphics2D;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PageRanges;

public class PDF {
	/**
	 * Bits 0 to 2 (mask 7) pick the encryption type and bits 3 and 4 are mode flags, both inside
	 * the low byte. Permission bits start at 256, so a mode of 258 means 128-bit standard
	 * encryption with printing allowed.
	 */
	public static final int PDFCRYPT_NO = 0;
	public static final int PDFCRYPT_STD_40 = 1;
	public static final int PDFCRYPT_STD_128 = 2;
	public static final int PDFCRYPT_AES_128 = 3;
	public static final int PDFCRYPT_TYPE_MASK = 7;
	public static final int PDFCRYPT_NO_METADATA = 8;
	public static final int PDFCRYPT_EMBEDDED_FILES_ONLY = 16;
	public static final int PDFCRYPT_MODE_MASK = 255;
	public static final int PDFCRYPT_ALLOW_PRINTING = 256;
	public static final int PDFCRYPT_ALLOW_MODIFY_CONTENT = 512;
	public static final int PDFCRYPT_ALLOW_COPY = 1024;
	public static final int PDFCRYPT_ALLOW_MODIFY_ANNOT = 2048;
	public static final int PDFCRYPT_ALLOW_FILL_IN = 4096;
	public static final int PDFCRYPT_ALLOW_SCREENREADERS = 8192;
	public static final int PDFCRYPT_ALLOW_ASSEMBLY = 16384;
	public static final int PDFCRYPT_DEGRADED_PRINTING = 32768;

	static {
		// Any failure to open the module is swallowed, so the class still loads, and PDFs can
		// still be written when this step fails.
		try {
			// grant the PDF library access to java.nio internals for mapped file access
			Class clazz = Class.forName("java.nio.DirectByteBuffer");
			RtsUtil.openModule(clazz, MappedRandomAccessFile.class, "java.nio");
		} catch (Throwable e) {
		}
	}

	private Printable prn;
	private Pageable pg;
	private PrinterJob pj;
	private String fileName;
	/**
	 * Used only when the request has no page range, which then runs from 1 to this count, or to 1
	 * when the count is zero or less.
	 */
	private int nPages;

	static class MyPdfPrinterGraphics2D extends PdfPrinterGraphics2D {

		MyPdfPrinterGraphics2D(PdfContentByte cb, float width, float height, FontMapper fontMapper,
				boolean convertImagesToJPEG, float jpegQuality, PrinterJob pj) {
			// The fixed false sits in iText's onlyShapes slot, so text is written as PDF text
			// rather than as outlines.
			super(cb, width, height, fontMapper, false, convertImagesToJPEG, jpegQuality, pj);
		}

		/**
		 * The map shared by all pages of a document. iText 2.0.8 gives the graphics no hook to
		 * reuse an image already embedded, so each page still embeds its own copy.
		 */
		private TreeMap<Image[],Image> imageMap;

		void setImageMap(TreeMap<Image[],Image> imageMap) {
			this.imageMap = imageMap;
		}

		@Override
		public void drawString(String s, float x, float y) {
			super.drawString(RTL.checkRTL(s), x, y);
		}
	}

	
	public PDF(Printable prn, Pageable pg, PrinterJob pj, String fileName, int nPages) {
		this.prn = prn;
		this.pg = pg;
		this.pj = pj;
		this.fileName = fileName;
		this.nPages = nPages;
	}

	/**
	 * Expects a MediaPrintableArea in reqSet, because its offsets and size are read without a null
	 * check. Returns true whenever it completes, and a DocumentException reaches the caller as an
	 * IOException.
	 */
	public boolean doPrint(PrintRequestAttributeSet reqSet, AttrTable attr, MediaSize defSize)
			throws IOException {		
		MediaPrintableArea mpa = (MediaPrintableArea) reqSet.get(MediaPrintableArea.class);
		Media media = (Media) reqSet.get(Media.class);
		MediaSize ms;
		// The size is chosen in this order: the explicit default size, then the size named by the
		// request's media, then iText's A4 page converted from points to inches.
		if (defSize != null) {
			ms = defSize;
		} else if (media != null && media instanceof MediaSizeName) {
			ms = MediaSize.getMediaSizeForName((MediaSizeName) media);
		} else {
			ms = new MediaSize(
				PageSize.A4.width()/72.0f, 
				PageSize.A4.height()/72.0f,
				Size2DSyntax.INCH);
		}
		// Sizes are in points, 72 per inch. For a Letter page with an area at x 0.5in and width
		// 7.5in, width = 612, left = 36 and right = 612 - 540 - 36 = 36.
		float pageWidth = 72.0f * ms.getX(Size2DSyntax.INCH);
		float pageHeight = 72.0f * ms.getY(Size2DSyntax.INCH);
		float marginX = 72.0f * mpa.getX(Size2DSyntax.INCH);
		float marginY = 72.0f * mpa.getY(Size2DSyntax.INCH);
		float marginLeft = marginX;
		float marginRight = pageWidth - 72.0f * mpa.getWidth(Size2DSyntax.INCH) - marginX;
		float marginTop = marginY;
		float marginBottom = pageHeight - 72.0f * mpa.getHeight(Size2DSyntax.INCH) - marginY;
		PDFFontMapper fontMapper = new PDFFontMapper(attr.get("FONT_DEFAULT"));
		FontFactory.registerDirectories();
		// Both attributes are pipe-separated folder lists. When both are given, folders listed for
		// embedding are removed from the plain list, so each folder is handled only once.
		Set<File> fontDirs = getFolders(attr.get("FONT_FOLDER"));
		Set<File> fontDirsEmbed = getFolders(attr.get("FONT_FOLDER_EMBED"));
		if (fontDirs != null) {
			if (fontDirsEmbed != null) {
				fontDirs.removeAll(fontDirsEmbed);
			}
		} else {
			if (fontDirsEmbed == null) {
				// The platform's system font folder is used as an embedded folder only when
				// neither attribute is set. Setting just FONT_FOLDER turns this default off.
				if (OSValidator.isMac()) {
					fontDirsEmbed = getFolders("/Library/Fonts");
				} else if (OSValidator.isLinux()) {
					fontDirsEmbed = getFolders("/usr/share/fonts");
				} else if (OSValidator.isWindows()) {
					fontDirsEmbed = getFolders("C:\\Windows\\Fonts");
				} 								
			}
		}
		if (fontDirs != null) {
			String winEncoding = Charset.defaultCharset().name();
			for (File directory: fontDirs) {
				if (directory.exists() && directory.isDirectory()) {
					insertDirectory(fontMapper, directory);
				}
			}
			// fonts from non-embedded folders are referenced only, with the platform encoding
			Iterator<String> fonts = fontMapper.getMapper().keySet().iterator();
			while (fonts.hasNext()) {
				DefaultFontMapper.BaseFontParameters webBFP = fontMapper.getBaseFontParameters(fonts.next());
				if (webBFP != null) {
					webBFP.embedded = false;
					webBFP.encoding = winEncoding;
				}
			}
		}
		if (fontDirsEmbed != null) {
			for (File directory: fontDirsEmbed) {
				if (directory.exists() && directory.isDirectory()) {
					insertDirectory(fontMapper, directory);
				}
			}
		}
		// The document's starting size comes from the orientation of the first page format.
		// Landscape orientations swap width and height.
		int orientation = pg.getPageFormat(0).getOrientation();
		Rectangle pageSize;
		if (orientation != PageFormat.LANDSCAPE && orientation != PageFormat.REVERSE_LANDSCAPE) {
			pageSize = new Rectangle(pageWidth, pageHeight);
		} else {
			pageSize = new Rectangle(pageHeight, pageWidth);
		}
		Document doc = new Document(pageSize, marginLeft, marginRight, marginTop, marginBottom);
		PageRanges pr = (PageRanges) reqSet.get(PageRanges.class);
		if (pr == null) {
			pr = new PageRanges(1, nPages > 0 ? nPages : 1);
		}		
		int jpegQuality = 0;
		PdfWriter writer = null;
		try {
			writer = PdfWriter.getInstance(doc, new FileOutputStream(com.veltera.rts.File.get(fileName)));
			String title = attr.get("TITLE"); 
			if (title != null) {
				doc.addTitle(title);
			}
			String subject = attr.get("SUBJECT");
			if (subject != null) {
				doc.addSubject(subject);
			}
			String keywords = attr.get("KEYWORDS");
			if (keywords != null) {
				doc.addKeywords(keywords);
			}					
			String author = attr.get("AUTHOR");
			if (author != null) {
				doc.addAuthor(author);
			}		
			String expires = attr.get("EXPIRES"); 
			if (expires != null) {				
				doc.addHeader("Expires", expires);
			}
			String jpeg = attr.get("JPEG");
			if (jpeg != null) {
				// An unparsable value leaves quality at 0, which turns JPEG conversion off for
				// every page. A value of 85 becomes a quality of 0.85, and values outside 0 to 100
				// are clamped.
				try {
					jpegQuality = Integer.parseInt(jpeg);
					if (jpegQuality < 0) {
						jpegQuality = 0;
					} else if (jpegQuality > 100) {
						jpegQuality = 100;
					}
				} catch (NumberFormatException e) {
				}
			}
			
			String encryption = attr.get("ENCRYPTION");
			if (encryption != null) {
				int mode;
				try {
					mode = Integer.parseInt(encryption);
				} catch (NumberFormatException e) {
					// A non-numeric value is treated as 0, so nothing is encrypted.
					mode = 0;
				}
				if (mode != 0) {
					int type;
					switch (mode & PDFCRYPT_TYPE_MASK) {
					case PDFCRYPT_STD_40:
						type = PdfWriter.STANDARD_ENCRYPTION_40;
						break;					
					case PDFCRYPT_STD_128:
						type = PdfWriter.STANDARD_ENCRYPTION_128;
						break;					
					case PDFCRYPT_AES_128:
						type = PdfWriter.ENCRYPTION_AES_128;
						break;
					default:
						type = -1;
					}
					// A mode whose type bits select no known type (value 0 or 4 to 7) sets no
					// encryption and ignores the password and permission bits.
					if (type != -1) {
						String password = attr.get("USER_PASSWORD");
						String ownerPassword = attr.get("OWNER_PASSWORD");
						// The passwords are turned into bytes with the platform default charset.
						byte[] userPass = (password != null ?  password.toString().getBytes() : null);
						byte[] ownerPass = (ownerPassword != null ?  ownerPassword.toString().getBytes() : null);
						if ((mode & PDFCRYPT_NO_METADATA) != 0) {
							type |= PdfWriter.DO_NOT_ENCRYPT_METADATA;
						}
						// iText 2.0.8 has no embedded-files-only mode: with PDFCRYPT_EMBEDDED_FILES_ONLY
						// the whole document is encrypted.
						int permissions = 0;						
						// The printing bit also grants degraded printing, while
						// PDFCRYPT_DEGRADED_PRINTING alone grants only the degraded form.
						if ((mode & PDFCRYPT_ALLOW_PRINTING) != 0) {
							permissions |= (PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_DEGRADED_PRINTING); 
						}
						if ((mode & PDFCRYPT_ALLOW_MODIFY_CONTENT) != 0) {
							permissions |= PdfWriter.ALLOW_MODIFY_CONTENTS;
						}
						if ((mode & PDFCRYPT_ALLOW_COPY) != 0) {
							permissions |= PdfWriter.ALLOW_COPY;
						}
						if ((mode & PDFCRYPT_ALLOW_MODIFY_ANNOT) != 0) {
							permissions |= PdfWriter.ALLOW_MODIFY_ANNOTATIONS;
						}
						if ((mode & PDFCRYPT_ALLOW_FILL_IN) != 0) {
							permissions |= PdfWriter.ALLOW_FILL_IN;
						}
						if ((mode & PDFCRYPT_ALLOW_SCREENREADERS) != 0) {
							permissions |= PdfWriter.ALLOW_SCREENREADERS;
						}
						if ((mode & PDFCRYPT_ALLOW_ASSEMBLY) != 0) {
							permissions |= PdfWriter.ALLOW_ASSEMBLY;
						}
						if ((mode & PDFCRYPT_DEGRADED_PRINTING) != 0) {
							permissions |= PdfWriter.ALLOW_DEGRADED_PRINTING;
						}						
						writer.setEncryption(userPass, ownerPass, permissions, type);
					}
				}
			}
			
			String pdfa = attr.get("PDFA");
			if (pdfa != null) {
				// The match ignores case. Any other value still creates XMP metadata but sets no
				// conformance level.
				if ("PDF/A-1A".equals(pdfa.toUpperCase())) {
					writer.setPDFXConformance(PdfWriter.PDFA1A);
				} else if ("PDF/A-1B".equals(pdfa.toUpperCase())) {
					writer.setPDFXConformance(PdfWriter.PDFA1B);
				}
				writer.createXmpMetadata();
			}
			
			// Encryption and conformance are set on the writer before the document is opened,
			// which the library expects for these settings.
			doc.open();
			// One map is created per document and handed to the graphics of every page.
			TreeMap<Image[],Image> imageMap = new TreeMap<Image[],Image>(new Comparator<Image[]>() {
			        public int compare(final Image[] o1, final Image[] o2) {
			            return PDF.compare(o1, o2);
			        }
			    });
			// PageRanges returns 1-based page numbers and -1 when none are left. Each number i is
			// passed to the Pageable and Printable as index i - 1.
			for (int i = pr.next(-1); i >= 0; i = pr.next(i)) {
				
				orientation = pg.getPageFormat(i - 1).getOrientation();
				if (orientation != PageFormat.LANDSCAPE && orientation != PageFormat.REVERSE_LANDSCAPE) {
					pageSize = new Rectangle(pageWidth, pageHeight);
				} else {
					pageSize = new Rectangle(pageHeight, pageWidth);
				}
				PdfContentByte cb = writer.getDirectContent();
				MyPdfPrinterGraphics2D g2d = null;
				if (jpegQuality > 0) {
					// Each page gets a new graphics sized to that page's own orientation, all
					// drawing into the writer's direct content.
					g2d = new MyPdfPrinterGraphics2D(cb, pageSize.getWidth(), pageSize.getHeight(), fontMapper, true, jpegQuality / 100.0f,  pj);
				} else {
					g2d = new MyPdfPrinterGraphics2D(cb, pageSize.getWidth(), pageSize.getHeight(), fontMapper, false, 0.0f,  pj);
				}				
				g2d.setImageMap(imageMap);	
				try {
					prn.print(g2d, pg.getPageFormat(i - 1), i-1);
				} catch (PrinterException e) {
					// A page that fails to print still appears, showing the exception text at the
					// origin instead of its content.
					g2d.drawString(e + "", 0, 0);
				}
				g2d.dispose();
				// A new page size applies only to pages started after it is set. So the size of
				// the next page in the range is set before newPage() starts it.
				if (pr.next(i) >= 0) {
					orientation = pg.getPageFormat(i).getOrientation();
					if (orientation != PageFormat.LANDSCAPE && orientation != PageFormat.REVERSE_LANDSCAPE) {
						pageSize = new Rectangle(pageWidth, pageHeight);
					} else {
						pageSize = new Rectangle(pageHeight, pageWidth);
					}
					doc.setPageSize(pageSize);
				}
				doc.newPage();
			}
			
		} catch (DocumentException e) {
			throw new IOException(e + "");			
		} finally {
			// Closing the document writes out the file, and this also happens when an exception is
			// thrown once the document is open.
			if (doc.isOpen()) {
				doc.close();
			}
		}
		return true;
	}
	
	/**
	 * Returns null for a null or blank list, so callers can tell "not set" apart from a list of
	 * folders. Tokens are not trimmed and empty tokens between pipes are skipped. The
	 * LinkedHashSet keeps the given order and drops duplicates, so "a|b|a" gives [a, b].
	 */
	private static Set<File> getFolders(String list) {
		if (list == null) {
			return null;
		}
		list = list.trim();
		if (list.length() == 0) {
			return null;
		}
		Set<File> dirs = new LinkedHashSet<File>();
		StringTokenizer st = new StringTokenizer(list, "|");
		while (st.hasMoreTokens()) {
			dirs.add(new File(st.nextToken()));
		}
		return dirs;
	}
	
	/**
	 * Adds the folder and then, depth first, every subfolder below it. listFiles returns null when
	 * the path cannot be listed, and that branch simply stops.
	 */
	private static void insertDirectory(PDFFontMapper fm, File directory) {
		fm.insertDirectory(directory.getAbsolutePath());
        File[] directories = directory.listFiles(
        		(pathname) -> { 
        			return pathname.isDirectory(); }
        		);
        if (directories == null) {
        	return;
        }
        for (File dir: directories) {
        	insertDirectory(fm, dir);
        }
	}
	
    /**
     * Orders keys by the hash code of element 0, then element 1, and a null element sorts before a
     * non-null one. Element 1 is read only when both first elements are non-null with equal
     * hashes. For example, [a, null] against [a, b] gives -1.
     */
    private static int compare(final Image[] key1, final Image[] key2) {
        if (key1[0] != null) {
        	if (key2[0] != null) {
        		int result = key1[0].hashCode() - key2[0].hashCode();
        		if (result != 0) {
        			return result;
        		} else if (key1[1] != null) {
        			if (key2[1] != null) {
        				return key1[1].hashCode() - key2[1].hashCode();
        			} else {
        				return 1;
        			}
        		} else if (key2[1] != null) {
        			return -1;
        		} else {
        			return 0;
        		}
        	} else {
        		return 1;
        	}
        } else if (key2[0] != null) {
        	return -1;
        } else {
        	return 0;
        }
    }

}
