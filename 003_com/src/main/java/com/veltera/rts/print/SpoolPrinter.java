/*
 * Records print output as an ordered list of command objects (text, fonts, cursor moves, graphics,
 * page breaks) and, when closed, turns that list into pages that are shown in a preview, written
 * to a PDF or sent to a Java print service. In direct mode it skips the command list and spools
 * raw characters or bytes to a temporary file, which close hands to the print service as one
 * document. Page settings live in the request attribute set `aset` and in a `Setting` copied from
 * a static template for each instance. The usual order is `get`, then the setters (margins, font,
 * orientation, media), then the write and draw calls, then `close` or `printAndClose`. Pages are
 * built lazily inside `Printable` callbacks, and font or page measurements run a throwaway print
 * job that is aborted with a marker `PrinterException` after one callback.
 */
package com.veltera.rts.print;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.preview.Preview;
import com.veltera.preview.PreviewDialog;
import com.veltera.preview.PreviewDialogSettings;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.font.TransformAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.PrinterURI;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;
import javax.swing.ImageIcon;

/**
 * Extending `OutputStream` lets program output be written straight into the spool through the
 * `write` overloads. Implementing `Printable` lets the same object render the built pages when a
 * `PrinterJob` or the PDF writer calls `print`.
 */
public class SpoolPrinter extends java.io.OutputStream 
  implements RuntimeErrorsNumbers, Printable {
  public static final float FONT_DEFAULT_HEIGHT  = 12f;

  public static final float FONT_DEFAULT_ADVANCE = 7f;

  /**
   * Measurement-unit codes accepted by the positioning and margin methods. `MU_DEFAULT` is
   * replaced by `setting.currUnits` before conversion, and the `*_ABS` variants, where a method
   * handles them, measure from the paper edge by subtracting the current left or top margin.
   */
  public static final int MU_DEFAULT    = 0;
  public static final int MU_CELLS      = 1;
  public static final int MU_INCHES     = 2;
  public static final int MU_CENTIMETERS = 3;
	public static final int MU_PIXELS = 4;
  public static final int MU_CELLS_ABS = 5;
  public static final int MU_INCHES_ABS = 6;
  public static final int MU_CENTIMETERS_ABS = 7;

  public static final float MARGIN_TOP_DEF_CM    = 0f;
  public static final float MARGIN_BOTTOM_DEF_CM = 0f;
  public static final float MARGIN_LEFT_DEF_CM   = 0f;
  public static final float MARGIN_RIGHT_DEF_CM  = 0f;

  /**
   * Points-per-centimetre factor: 72 / 2.54 ≈ 28.35, so a 2 cm offset becomes about 56.7 points.
   */
  public static final float MARGIN_CMxINCH = 2.54f; // 1 Inch = 2.54 cm
  public static final float DOTxINCH = 72f; // 72 Px = 1 Inch
  public static final float DOTxCM = DOTxINCH / MARGIN_CMxINCH;

  /**
   * Orientation codes mapped to `OrientationRequested` values by `setOrientation` and mapped back
   * by `getOrientation` and `getCurrOrientation`.
   */
  public static final int OR_DEFAULT            = 0;
  public static final int OR_PORTRAIT           = 1;
  public static final int OR_LANDSCAPE          = 2;
  public static final int OR_REVERSE_PORTRAIT   = 3;
  public static final int OR_REVERSE_LANDSCAPE  = 4;

  /**
   * Quality codes are zero or negative. `QU_LOW` and `QU_DRAFT` both map to `PrintQuality.DRAFT`,
   * so `getQuality` reports `QU_DRAFT` after either one.
   */
  public static final int QU_UNKNOWN = 0;
  public static final int QU_HIGH    = -1;
  public static final int QU_MEDIUM  = -2;
  public static final int QU_LOW     = -3;
  public static final int QU_DRAFT   = -4;

  /**
   * Colour codes shared by `getColorSupport`, which reads what a printer supports, and by
   * `setChromaticity` and `getChromaticity`, which read and write what the job requests.
   */
  public static final int CO_UNKNOWN     = -1;
  public static final int CO_MONOCHROME  = 0;
  public static final int CO_COLOR       = 1;

  public static final int CL_UNCOLLATED = 0;
  public static final int CL_COLLATED   = 1;

  /**
   * Slot indices into the array returned by `getCurrPrinterCapabilities`; `CAPSIDX_MY_SIZE` is
   * that array's length rather than a slot.
   */
  public static final int CAPSIDX_HOR_SIZE = 0;
  public static final int CAPSIDX_VER_SIZE = 1;
  public static final int CAPSIDX_HOR_OFFS = 2;
  public static final int CAPSIDX_VER_OFFS = 3;
  public static final int CAPSIDX_HOR_RES_DPI = 4;
  public static final int CAPSIDX_VER_RES_DPI = 5;
  public static final int CAPSIDX_CURR_UNITS = 6;
  public static final int CAPSIDX_MY_SIZE = 7;

  /**
   * Duplex codes: `DUPLEX_VERTICAL` maps to `Sides.DUPLEX` and `DUPLEX_HORIZONTAL` to
   * `Sides.TUMBLE`. `DUPLEX_UNSET` is what `getDuplexPrinting` returns when no `Sides` attribute
   * is present.
   */
  public static final int DUPLEX_UNSET      = 0;
  public static final int DUPLEX_SIMPLEX    = 1;
  public static final int DUPLEX_VERTICAL   = 2;
  public static final int DUPLEX_HORIZONTAL = 3;

  /**
   * Control characters that the non-direct `write(char[])` and `writeBytes` paths turn into a
   * new-line command and a new-page command instead of text.
   */
  static final char eolCh   = '\n';
  static final char eopCh   = '\f';
  
  /**
   * Printer, orientation, quality, media and default units for one job. Instances are copied field
   * by field so that two printers never share one `Setting` unless they come from the protected
   * constructor.
   */
  protected static class Setting {
	  protected PrintService currentPrinter;
	  private OrientationRequested currOrientation = OrientationRequested.PORTRAIT;
	  private PrintQuality currQuality = null;
	  
      /**
       * The starting media follows the locale (Letter for US and Canada, otherwise A4) when the
       * `Setting` is created.
       */
      private MediaSizeName currMediaSizeName = getDefaultLocaleMediaSizeName();
      private MediaTray currMediaTray;
      /**
       * Unit used whenever a caller passes `MU_DEFAULT`; `setDefaultUnits` is the only method that
       * changes it.
       */
      private int currUnits = MU_INCHES;

	  /**
	   * The copy shares the referenced objects (print service, attributes) but has its own fields,
	   * so reassigning a field on one copy leaves the other unchanged.
	   */
	  Setting copy() {
          Setting el = new Setting();
          el.currentPrinter = currentPrinter;
          el.currOrientation = currOrientation;
          el.currQuality = currQuality;
          el.currMediaSizeName = currMediaSizeName;
          el.currMediaTray = currMediaTray;
          el.currUnits = currUnits;
          return el;
      }
      
  }

  /**
   * Alignment code given to text commands when no one-shot alignment is pending; in `rmCompat`
   * mode the write paths use 3 instead.
   */
  private final byte     defaultTxtAlign = 2;

  /**
   * A non-null `events` switches the instance into report-preview mode (`isReportPreview`), which
   * changes how margins and page formats are built.
   */
  protected Events events;
  protected Setting setting;
  /**
   * Sheet size passed to the PDF writer when `setCustomMediaSize` found no matching printer media.
   * Choosing a named size clears it.
   */
  private MediaSize customPdfMediaSize;
  /**
   * Set when the file name passed to `get` is "PRINTER?" (case-insensitive). It makes `textOut`
   * honour the alignment set by `setCursor` and makes `write` use alignment 3.
   */
  private boolean rmCompat;

  /**
   * One-shot alignment: `setCursor` sets it and the next `textOut` consumes it and resets it to
   * the default.
   */
  private byte   nextTxtAlign  = defaultTxtAlign;             	// Align set/return
  /**
   * All four margins are kept in points (1/72 inch), whatever unit was passed to `setMargins`.
   */
  private double leftMargin;
  private double topMargin;
  private double rightMargin;
  private double bottomMargin;

  /**
   * Output mode chosen at close: `direct` spools raw data, `preview` opens the preview dialog, and
   * `pdf` writes to `fileName` instead of a printer.
   */
  private boolean preview;
  private boolean direct;
  private boolean pdf;
  private boolean binary;
  private String fileName;
  /**
   * True when the file name began with '@'; `printPDF()` then opens a save dialog and suggests
   * `fileName` in it.
   */
  private boolean openFileChooser;

  /**
   * Direct-mode spool, created lazily by `checkTmpFile`. `out` carries text and `binOut` carries
   * bytes, and `closeDirect` submits the file.
   */
  private File tmpFile;
  private Writer out;
  private OutputStream binOut;

  /**
   * Every recorded command in call order. Pages hold indexes into this list, and `printAndClose`
   * replaces it with an empty list after each job.
   */
  private PrintCommandList  allCommands;
  /**
   * Null until `buildPages` runs and set back to null after printing, so the next `print` or
   * preview call paginates again.
   */
  private Vector<Page> pages;
  private String[] header;
  private String[] footer;
  private Font headerFooterFont;
  private AutoHeaderFooter aHeadFoot;
  private String reportName;

  /**
   * Request attributes given to the print dialog, to real jobs and to the PDF writer; the get and
   * set methods for orientation, copies, media and so on read and write it.
   */
  PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
  /**
   * Attribute set saved by `setSavedPrintRequestAttributeSet`. `printAndClose` puts it back into
   * `aset` after the job.
   */
  private PrintRequestAttributeSet asetSave;
  /**
   * Snapshot of the installed print services. Every printer index used by this class refers to
   * positions in this array, so it can go stale until `updatePrinters` runs.
   */
  PrintService[] services;

  private Font currFont;

  /**
   * Free-form name/value attributes from `setAttribute`; the only code that reads them is the PDF
   * writer.
   */
  AttrTable genericAttrs = new AttrTable();

  /**
   * Fixed lines per page set by `setLinesPerPage`; -1 means not fixed. When it is 0 or more it
   * overrides the computed line count in `getPageLayout`.
   */
  private int numLines = -1;
  /**
   * `PageFormat` orientation taken from the first `setOrientation` call of the job; -1 makes
   * `buildPageFormat` derive it from `aset` instead.
   */
  private int initialOrientation = -1;

  private boolean printed;
  /**
   * Set by `cancelJob`; `printAndClose` then produces no output but still clears the pages and
   * commands.
   */
  private boolean jobCancelled; 

  protected AbstractGuiFactoryImpl gf;

  // Nella versione client i comandi di stampa non vengono subito eseguiti
  Vector<RemotePrintCommand> notYetExecutedCommands = new Vector<RemotePrintCommand>();
  
  static {
      // Tries to load the Windows media-tray class and open its package for reflection. On any
      // failure the class stays null, and every Windows-only tray slot in the table below becomes
      // null.
      Class<?> mediaTrayClass = null;
      try {
          mediaTrayClass = Class.forName("sun.print.Win32MediaTray");
          RtsUtil.openModule(mediaTrayClass, SpoolPrinter.class, "sun.print");
      } catch (Throwable t) {
          mediaTrayClass = null;
      }
      win32mt = mediaTrayClass;
      int v;
      try {
          // Major Java version from `java.version`: "17.0.2" gives 17 and "1.8.0_202" gives 1. A
          // missing or unparsable value gives 0. `getFont(Map)` uses it to decide whether to swap
          // Courier for a monospaced font.
          String version = System.getProperty("java.version");
          v = Integer.parseInt(version.split("\\.")[0]);
      } catch (Exception e) {
          v = 0;
      }
      javaMajorVersion = v;
      // Tray table indexed by the runtime's tray number. Slots 0 and 14 are null, and so are the
      // Windows-only entries when the Windows class is missing; `getMediaTray(int)` then falls
      // back to the printer's own tray ids.
      mediaTrays = new MediaTray[] {
              null,
              MediaTray.TOP,
              MediaTray.BOTTOM,
              MediaTray.MIDDLE,
              MediaTray.MANUAL,

              MediaTray.ENVELOPE,

              getWinMediaTray("ENVELOPE_MANUAL"),
              getWinMediaTray("AUTO"),
              getWinMediaTray("TRACTOR"),
              getWinMediaTray("SMALL_FORMAT"),
              getWinMediaTray("LARGE_FORMAT"),

              MediaTray.LARGE_CAPACITY,
              MediaTray.SIDE,
              MediaTray.MAIN,
              null,
              getWinMediaTray("FORMSOURCE")
      };
      // Paper table indexed by the runtime's paper code. Slot 0 and the null slots are rejected by
      // `setMediaSize(int)`, and sizes with no standard `MediaSizeName` are built as custom names
      // from their dimensions.
      mediaSizes = new MediaSizeName[] {
              null,                           // 0
              MediaSizeName.NA_LETTER,        // 1 // Letter 8 1/2 x 11 in
              new CustomMediaSizeName("Letter Small", 8.5f, 11f, MediaSize.INCH), // 2 // Letter Small 8 1/2 x 11 in
              MediaSizeName.TABLOID,          // 3 // Tabloid 11 x 17 in
              MediaSizeName.LEDGER,           // 4 // Ledger 17 x 11 in
              MediaSizeName.NA_LEGAL,         // 5 // Legal 8 1/2 x 14 in
              new CustomMediaSizeName("Statement 5 1/2 x 8 1/2 in", 5.5f, 8.5f, MediaSize.INCH), // 6 // Statement 5 1/2 x 8 1/2 in
              MediaSizeName.EXECUTIVE,        // 7 // Executive 7 1/2 x 10 1/2 in
              MediaSizeName.ISO_A3,           // 8 // A3 297 x 420 mm
              MediaSizeName.ISO_A4,           // 9 // A4 210 x 297 mm
              new CustomMediaSizeName("A4 Small", 210, 297, MediaSize.MM), // 10 // A4 Small 210 x 297 mm
              MediaSizeName.ISO_A5,                                            // 11 // A5 148 x 210 mm
              MediaSizeName.JIS_B4,   // 12 // B4 (JIS) 257 x 364 mm
              MediaSizeName.JIS_B5,   // 13 // B5 (JIS) 182 x 257 mm
              MediaSizeName.FOLIO,    // 14 // Folio 8 1/2 x 13 in
              MediaSizeName.QUARTO,   // 15 // Quarto 215 x 275 mm
              MediaSizeName.NA_10X14_ENVELOPE, // 16 // 10x14 in
              new CustomMediaSizeName("11x17 in", 11, 17, MediaSize.INCH), // 17 // 11x17 in
              new CustomMediaSizeName("Note 8 1/2 x 11 in", 8.5f, 11f, MediaSize.INCH), // 18 // Note 8 1/2 x 11 in
              MediaSizeName.NA_NUMBER_9_ENVELOPE, // 19 // #9 Envelope 3 7/8 x 8 7/8
              MediaSizeName.NA_NUMBER_10_ENVELOPE, // 20 // #10 Envelope 4 1/8 x 9 1/2
              MediaSizeName.NA_NUMBER_11_ENVELOPE, // 21 // #11 Envelope 4 1/2 x 10 3/8
              MediaSizeName.NA_NUMBER_12_ENVELOPE, // 22 // #12 Envelope 4 3/4 x 11
              MediaSizeName.NA_NUMBER_14_ENVELOPE, // 23 // #14 Envelope 5 x 11 1/2
              MediaSizeName.C,        // 24
              MediaSizeName.D,        // 25
              MediaSizeName.E,        // 26
              new CustomMediaSizeName("Envelope DL 110 x 220mm", 110, 220, // 27
                      MediaSize.MM),
                MediaSizeName.ISO_C5,   // 28 // C5 Envelope 162 x 229 mm
                MediaSizeName.ISO_C3,   // 29 // C3 Envelope  324 x 458 mm
                MediaSizeName.ISO_C4,   // 30 // C4 Envelope  229 x 324 mm
                MediaSizeName.ISO_C6,   // 31 // C6 Envelope  114 x 162 mm
                new CustomMediaSizeName("Envelope C65 114 x 229 mm", 114, 229, MediaSize.MM), // 32 // C65 Envelope 114 x 229 mm
                MediaSizeName.ISO_B4,   // 33 // B4 Envelope 250 x 353 mm
                MediaSizeName.ISO_B5,   // 34 // B5 Envelope 176 x 250 mm
                MediaSizeName.ISO_B6,   // 35 // B6 Envelope 176 x 125 mm
                MediaSizeName.ITALY_ENVELOPE, // 36 // Italy Envelope 110 x 230 mm
                MediaSizeName.MONARCH_ENVELOPE, // 37 // Monarch Envelope  3 7/8 x 7 1/2 in
                MediaSizeName.PERSONAL_ENVELOPE, // 38 // 6 3/4 Envelope 3 5/8 x 6 1/2 in
                new CustomMediaSizeName("US Std Fanfold 14 7/8 x 11 in", 11f, 14.875f, MediaSize.INCH), // 39 // US Std Fanfold 14 7/8 x 11 in
                new CustomMediaSizeName("German Std Fanfold 8 1/2 x 12 in", 8.5f, 12f, MediaSize.INCH), // 40 // German Std Fanfold 8 1/2 x 12 in
                new CustomMediaSizeName("German Legal Fanfold 8 1/2 x 13 in", 8.5f, 13f, MediaSize.INCH), // 41 // German Legal Fanfold 8 1/2 x 13 in
                new CustomMediaSizeName("B4 (ISO)", 250, 353, MediaSize.MM), // 42 // B4 (ISO) 250 x 353 mm
                MediaSizeName.JAPANESE_POSTCARD, // 43 // Japanese Postcard 100 x 148 mm
                MediaSizeName.NA_9X11_ENVELOPE, // 44 //  9 x 11 in
                new CustomMediaSizeName("10 x 11 in", 10f, 11f, MediaSize.INCH), // 45 // 10 x 11 in
                new CustomMediaSizeName("15 x 11 in", 11, 15, MediaSize.INCH), // 46 // 15 x 11 in
                new CustomMediaSizeName("Envelope Invite 220 x 220 mm", 220, 220, MediaSize.MM), // 47 // Envelope Invite 220 x 220 mm
                null,                  // 48
                null,                  // 49
              new CustomMediaSizeName("US Letter Extra 9 1/2 x 12 in", 9.5f, 12f, MediaSize.INCH), // 50 // US Letter Extra 9 1/2 x 12 in
              new CustomMediaSizeName("US Legal Extra 9 1/2 x 15 in", 9.5f, 15f, MediaSize.INCH), // 51 // US Legal Extra 9 1/2 x 15 in
              new CustomMediaSizeName("US Tabloid Extra 11.69 x 18 in", 11.69f, 18f, MediaSize.INCH), // 52 // US Tabloid Extra 11.69 x 18 in
              new CustomMediaSizeName("A4 Extra 9.27 x 12.69 in ", 9.27f, 12.69f, MediaSize.INCH), // 53 // A4 Extra 9.27 x 12.69 in 
              new CustomMediaSizeName("Letter Transverse 8 1/2 x 11 in", 8.5f, 11f, MediaSize.INCH), // 54 // Letter Transverse 8 1/2 x 11 in
              new CustomMediaSizeName("A4 Transverse 210 x 297 mm", 210, 297, MediaSize.MM), //  55 // A4 Transverse 210 x 297 mm
              new CustomMediaSizeName("Letter Extra Transverse 9 1/2 x 12 in", 9.5f, 12f, MediaSize.INCH), // 56 // Letter Extra Transverse 9 1/2 x 12 in
              new CustomMediaSizeName("SuperA/SuperA/A4 227 x 356 mm", 227, 356, MediaSize.MM), // 57 // SuperA/SuperA/A4 227 x 356 mm
              new CustomMediaSizeName("SuperB/SuperB/A3 305 x 487 mm", 305, 487, MediaSize.MM), // 58 // SuperB/SuperB/A3 305 x 487 mm
              new CustomMediaSizeName("US Letter Plus 8.5 x 12.69 in", 8.5f, 12.69f, MediaSize.INCH), // 59 // US Letter Plus 8.5 x 12.69 in
              new CustomMediaSizeName("A4 Plus 210 x 330 mm", 210, 330, MediaSize.MM), // 60 // A4 Plus 210 x 330 mm
              new CustomMediaSizeName("A5 Transverse 148 x 210 mm", 148, 210, MediaSize.MM), // 61 // A5 Transverse 148 x 210 mm
              new CustomMediaSizeName("B5 (JIS) Transverse 182 x 257 mm", 182, 257, MediaSize.MM), // 62 // B5 (JIS) Transverse 182 x 257 mm
              new CustomMediaSizeName("A3 Extra 322 x 445 mm", 322, 445, MediaSize.MM), // 63 // A3 Extra 322 x 445 mm
              new CustomMediaSizeName("A5 Extra 174 x 235 mm", 174, 235, MediaSize.MM), // 64 // A5 Extra 174 x 235 mm 
              new CustomMediaSizeName("B5 (ISO) Extra 201 x 276 mm", 201, 276, MediaSize.MM), // 65 // B5 (ISO) Extra 201 x 276 mm 
              MediaSizeName.ISO_A2,    // 66 // A2 420 x 594 mm
              new CustomMediaSizeName("A3 Transverse 297 x 420 mm", 297, 420, MediaSize.MM), // 67 // A3 Transverse 297 x 420 mm 
              new CustomMediaSizeName("A3 Extra Transverse 322 x 445 mm", 322, 445, MediaSize.MM), // 68 // A3 Extra Transverse 322 x 445 mm 
              MediaSizeName.JAPANESE_DOUBLE_POSTCARD, // 69 // Japanese Double Postcard 200 x 148 mm
              MediaSizeName.ISO_A6,    // 70 // A6 Paper 105 x 148 mm 
              null

      };

      // Preview-dialog settings shared by all instances for the whole process; the static getters
      // and setters at the end of the class act on this one object.
      prDialogSettings = new PreviewDialogSettings();
  }

  private static final MediaTray[] mediaTrays;

  private static final MediaSizeName[] mediaSizes;

  /**
   * Reads a public static tray constant of the Windows tray class by name through reflection. It
   * returns null when that class is unavailable or the field cannot be read.
   */
  private static MediaTray getWinMediaTray(String name) {
      if( win32mt != null ) {
           try {
              Field f = win32mt.getDeclaredField(name);
              f.setAccessible(true);
              return (MediaTray) f.get(null);
          } catch (Throwable ex) {}
      }
      return null;
  }

  private static final String jobName    = "Veltera job";
  private static StreamPrintServiceFactory sps;
  private static Setting staticSetting;

  /**
   * Prints paper entry 70 and tray entry 13 of the tables to standard output.
   */
  public static void main(final String[] args) {
      System.out.println(mediaSizes[70]);
      System.out.println(mediaTrays[13]);
  }

/**
 * Each call builds a new printer from a copy of the static template `Setting`, and `init` then
 * clears its printer choice. The preview title and icon are filled in only while still unset: the
 * icon comes from the print-preview image, else the factory icon, else null (which leaves it to be
 * retried on the next call).
 */
public static SpoolPrinter get(GuiFactory gf) {
    if (staticSetting == null) {
        staticSetting = new Setting();
    }
    SpoolPrinter printer = new SpoolPrinter(gf, staticSetting.copy());
    printer.init();
    if (prDialogSettings.getTitle() == null) {
        // Reads the configured title; a null value makes `setDialogTitle` store "Print Preview".
        SpoolPrinter.setDialogTitle(((AbstractGuiFactoryImpl)gf).getCsProperty().get("veltera.print.preview.title", null));
    }
    if (prDialogSettings.getIconImage() == null) {
        AbstractGuiFactoryImpl afi = (AbstractGuiFactoryImpl)gf;
        LocalImage limg = afi.getPrintPreviewIconImage();
        if (limg != null && limg.getImage() != null) {
            prDialogSettings.setIconImage(limg.getImage());
        } else if (afi.getIcon() != null) {
            prDialogSettings.setIconImage(afi.getIcon());
        } else {
            prDialogSettings.setIconImage(null);
        }
    }
    return printer;
}

public static SpoolPrinter get(GuiFactory gf, boolean preview, boolean direct, boolean pdf, String filename, boolean binary) {
    return get(gf, preview, direct, pdf, filename, binary, null);
}

/**
 * `events` must be assigned before `setAttrs` so that later margin calls already see
 * report-preview mode.
 */
public static SpoolPrinter get(GuiFactory gf, boolean preview, boolean direct, boolean pdf, String filename, boolean binary, Events events) {
    SpoolPrinter printer = SpoolPrinter.get(gf);
    // "PRINTER?" as a file name turns on `rmCompat`; `setFileName` still receives it and stores it
    // as the file name.
    if ("PRINTER?".equalsIgnoreCase(filename)) {
        printer.rmCompat = true;
    }
    printer.events = events;
    printer.setAttrs(preview, direct, pdf, filename, binary);
    return printer;
}

protected SpoolPrinter(GuiFactory gf) {
    this(gf, null);
}

/**
 * Records a `SetFont` for the starting font as the first command, so pagination begins with a
 * known font before any text.
 */
@SuppressWarnings("deprecation")
private SpoolPrinter(GuiFactory gf, SpoolPrinter.Setting setting_) {
  this.gf = (AbstractGuiFactoryImpl)gf;
  setDefaultFont();

  allCommands = new PrintCommandList(gf);
  this.addCommand(new SetFont(this.gf, allCommands.locHandles, currFont));

  // The protected constructor with no Setting shares one Setting stored in VelteraSystem instead
  // of copying it.
  if (setting_ != null) {
	  setting = setting_;
  } else {
      // Without an explicit `Setting`, every instance built this way uses the single `Setting`
      // registered in `VelteraSystem`, so changes made by one of them are seen by the others.
      Setting setting = (Setting) VelteraSystem.get(Setting.class);
      if (setting == null) {
          VelteraSystem.set(Setting.class, this.setting = new Setting());
      } else {
    	  this.setting = setting;
      }
  }

}

/**
 * The `veltera.print.default_font` property is parsed into family, style and size. The font is
 * first created at 12 points and then derived to the parsed float size, which keeps fractional
 * sizes. Without the property, `Font.decode(null)` gives the platform default "Dialog" font,
 * plain, size 12.
 */
private void setDefaultFont() {
    String font;
    if ( gf != null  &&  (font = gf.getCsProperty().get("veltera.print.default_font", null)) != null ) {
        Object[] res = IsguiUtility.parseFontString(font);
        currFont = new Font((String)res[0], ((Integer)res[1]).intValue(), 12).deriveFont(((Float)res[2]).floatValue());
    } else {
        currFont = Font.decode(null);
    }
}

public AbstractGuiFactoryImpl getGuiFactory() {
  return gf;
}

/**
 * Copies layout state from another printer. `aset` and `genericAttrs` become new collections built
 * from the other printer's contents, and `Setting` is copied, so later changes do not cross
 * between the two. Only the other printer's pending `notYetExecutedCommands` are taken; its
 * recorded command list is not copied. The `SetFont` and `SetLinesPerPage` commands are recorded
 * again so this printer's own list reproduces the copied state.
 */
@SuppressWarnings("deprecation")
public void setAttrs(SpoolPrinter sp) {
  notYetExecutedCommands.addAll(sp.notYetExecutedCommands);
  
  this.setting = sp.setting.copy();
  this.nextTxtAlign = sp.nextTxtAlign;
  this.leftMargin = sp.leftMargin;
  this.rightMargin = sp.rightMargin;
  this.topMargin = sp.topMargin;
  this.bottomMargin = sp.bottomMargin;
  this.currFont = sp.currFont;
  customPdfMediaSize = sp.customPdfMediaSize;
  this.addCommand(new SetFont(gf, allCommands.locHandles, currFont));

  aset = new HashPrintRequestAttributeSet(sp.aset);

  genericAttrs = new AttrTable(sp.genericAttrs);

  numLines = sp.numLines;
  initialOrientation = sp.initialOrientation;

  if( numLines >= 0 ) {
    this.addCommand(new SetLinesPerPage(gf, numLines));
  }
}

protected void setAttrs(boolean preview, boolean direct, boolean pdf, String filename, boolean binary) {
    this.preview = preview;
    this.direct = direct;
    this.pdf = pdf;
    this.binary = binary;
    setFileName(filename);
}

private void setFileName(String filename) {
    // An empty name defaults to velteraPrint.pdf; a leading '@' asks for a save dialog, with the
    // rest of the name as the suggested file.
    if (filename == null || filename.length() == 0) {
        this.openFileChooser = false;
        this.fileName = "velteraPrint.pdf";
    } else if (filename.charAt(0) == '@') {
        this.openFileChooser = true;
        this.fileName = filename.substring(1).trim();
    } else {
        this.openFileChooser = false;
        this.fileName = filename;
    }
}

/**
 * Returns orientation, media, quality, printer and custom PDF size to their defaults on an empty
 * attribute set, then lets `init` repopulate it. Default units and the media tray are left as they
 * are.
 */
public void reset() {
  aset = new HashPrintRequestAttributeSet();
  setting.currOrientation = OrientationRequested.PORTRAIT;
  setting.currMediaSizeName = getDefaultLocaleMediaSizeName();
  setting.currQuality = null;
  setting.currentPrinter = null;
  customPdfMediaSize = null;
  
  init();
}

/**
 * Order matters: orientation, one copy, the job name and the media size go in first, and
 * `setMargins` then adds a zero-margin `MediaPrintableArea` that `buildPageFormat` relies on. The
 * printer choice is cleared after the service lookup, so each new job starts on the default
 * printer until `setPrinter` is called.
 */
protected void init() {
  aset.add( setting.currOrientation );
  aset.add( new Copies(1)  );
  aset.add( new JobName(jobName, null) );
  if (setting.currMediaSizeName != null)
      aset.add( setting.currMediaSizeName );
  setMargins(MARGIN_TOP_DEF_CM, MARGIN_BOTTOM_DEF_CM
           , MARGIN_LEFT_DEF_CM, MARGIN_RIGHT_DEF_CM, MU_CENTIMETERS );
  if( setting.currQuality != null ) {
      aset.add( setting.currQuality );
  }
  services = PrintServiceLookup.lookupPrintServices(null, null);
  setting.currentPrinter = null;
  // Records a default pen command, one device pixel wide, converted to points through the printer
  // resolution (see `setGraphPen`).
  setGraphPen(0, 1, null);

  initialOrientation = -1;
}

/**
 * Prefers the `PrinterJob` default, then the first listed service; it returns null when there are
 * no printers.
 */
protected PrintService getDefaultPrinter() {
  PrintService ps = lookupDefaultPrintService();
  if (ps == null && services != null && services.length > 0) {
      ps = services[0];
  }
  return ps;
}

/**
 * Refreshes the service list. A previously chosen printer that no longer appears in it (compared
 * by identity) is dropped, so `getCurrPrintService` falls back to the default.
 */
public void updatePrinters() {
    services = PrintServiceLookup.lookupPrintServices(null, null);
    if (setting.currentPrinter != null) {
        // Verifico che la stampante sia ancora disponibile
        int i;
        for (i = 0; i < services.length; i++) {
            if (setting.currentPrinter == services[i]) {
                break;
            }
        }
        if (i == services.length) {
            // La stampante impostata non c' pi
            setting.currentPrinter = null;
        }
    }
}

/**
 * Asks a fresh `PrinterJob` for its service first and uses the lookup API only if that throws.
 */
static PrintService lookupDefaultPrintService() {
    PrinterJob pj = PrinterJob.getPrinterJob();
    try {
        pj.setPrintable(null);
        return pj.getPrintService();
    } catch (Exception ex1) {
    }
    return PrintServiceLookup.lookupDefaultPrintService();
}

private void fakePrint(PrinterJob pj, Printable prn) {
    fakePrint(pj, prn, null);
}

/**
 * Runs a throwaway print job so that a `Printable` can measure fonts or build pages against a real
 * printer graphics context. It prefers a PostScript stream service writing into a discarded byte
 * buffer, with the factory cached in `sps`. If no such factory exists, it uses the current
 * printer, so the callbacks must abort before drawing anything. When both a printable and a
 * pageable are given, the printable wins.
 */
private void fakePrint(PrinterJob pj, Printable prn, Pageable pageable) {
    PrintService ps;
    if (sps == null) {
        StreamPrintServiceFactory[] facts = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript");
        if (facts != null && facts.length > 0) {
            sps = facts[0];
            ps = sps.getPrintService(new ByteArrayOutputStream());
        } else {
            ps = getCurrPrintService();
        }
    } else {
        ps = sps.getPrintService(new ByteArrayOutputStream());
    }
    if (prn != null) {
        pj.setPrintable(prn);
    } else {
        pj.setPageable(pageable);
    }
    try {
        SpoolPrinter.setPrintService(pj, ps);
        // The measuring callbacks end the job by throwing a `PrinterException` carrying
        // `DUMMY_PRINT_CANCELED`. That exception is expected and silenced, whether it arrives
        // directly or wrapped in a `RuntimeException`.
        pj.print(aset);
    } catch (PrinterException ex) {
        if (ex.getMessage().indexOf(DUMMY_PRINT_CANCELED) < 0) {
            ex.printStackTrace();
        }
    } catch (RuntimeException runtimeEx) {
        Throwable cause = runtimeEx.getCause();
        if (cause instanceof PrinterException) {
            if (cause.getMessage().indexOf(DUMMY_PRINT_CANCELED) < 0) {
                cause.printStackTrace();
            }
        } else {
            throw runtimeEx;
        }
    }
}

@Override
public void flush() {
}

@Override
public void close() {
  printAndClose();
}

/**
 * Direct mode submits the spool file. Otherwise, unless the job was cancelled, the preview (when
 * requested) decides whether to continue; the `pdf` flag writes to `fileName`; a PDF chosen in the
 * preview writes to the name picked there; anything else prints through `MyPageable` with this
 * object as renderer. Printer and IO errors are returned, not thrown. The finally block always
 * empties the pages and starts a new command list, so the instance can record another job.
 */
public java.io.IOException printAndClose() {
	java.io.IOException ex = null;
	// Clears any fixed line count so it does not carry over to the next job.
	numLines = -1;

	if (direct) {
		closeDirect();
	} else {
		try {
			if (!jobCancelled) {
				Preview pview = null;
				// When `preview` is false, the short-circuit skips the dialog entirely and `pview`
				// stays null.
				if (!preview || (pview = printPreview()).isDoPrint()) {
					if (pdf) {
						printPDF();
					} else if (pview != null && pview.isDoPdf()) {
						String filename = pview.getFilename();
						printPDF(filename);
					} else {
						PrinterJob pj = PrinterJob.getPrinterJob();
						PageFormat pf = buildPageFormat(initialOrientation);
						pj.setPageable(new MyPageable(this, pf));
						PrintService ps = getCurrPrintService();
						// With no print service at all, nothing is printed and no error is
						// reported.
						if (ps != null) {
							SpoolPrinter.setPrintService(pj, ps);
							pj.print(aset);
						}
					}
				}
			}
		} catch (java.awt.print.PrinterException pex) {
			ex = new IOException(pex + "");
		} catch (java.io.IOException iex) {
			ex = iex;
		} finally {
			printed = true;
			
			pages = null;
			initialOrientation = -1;
			
			allCommands.finalize();
			allCommands = new PrintCommandList(gf);
		}
		// Runs after the finally block, so a saved attribute set is restored only when no
		// unchecked exception escaped.
		restorePrintRequestAttributeSet();
	}
	return ex;
}

/**
 * A rejected service is ignored, and the job keeps whatever service it already had.
 */
private static void setPrintService(PrinterJob pj, PrintService ps) {
    try {
        pj.setPrintService(ps);
    } catch (PrinterException ex) {
        // se non va prende la stampante di default
    }
}

protected void addCommand(PrintCommand pc) {
	allCommands.addItem(pc);
}

@SuppressWarnings("deprecation")
private void newLine() {
	addCommand(new PrintNewLine(gf));
}

public void newPage() {
  	addCommand(new com.veltera.rts.print.SetNewPage(gf));
}

/**
 * In recorded mode the alignment comes from `setCursor` only in `rmCompat` mode, and it is reset
 * after each call so that it applies to a single text output.
 */
public void textOut(byte text[], int off, int len) {
    if( direct ) {
      writeDirect(text);
    } else {
      addCommand(new com.veltera.rts.print.PrintBytes(gf, text, off, len, rmCompat ? nextTxtAlign : defaultTxtAlign)); 
      nextTxtAlign = defaultTxtAlign;
    }
}

public void printAt(String xpos, float x, float y, float el, boolean vertical, char align, byte encoding, boolean localPosition) {
    if( direct ) {
      writeDirect(xpos.toCharArray());
    } else {
      addCommand(new com.veltera.rts.print.PrintAt(gf, xpos, x, y, el, vertical, align, encoding, localPosition)); 
    }
}

/**
 * --- OutputStream method
 */
public void write(byte[] b, int off, int len) {
  if (direct) {
      writeDirect(b, off, len);
  } else {
	  char[] temp_b = new char[len];
	  for(int i=0; i<len; i++) {
		  temp_b[i] = (char)b[off + i];
	  }
	  write(temp_b, 0, len);
  }
}

public void write(byte b) {
  if (direct) {
      writeDirect(b);
  } else {
	  byte[] temp_b = new byte[]{b};
	  write(temp_b, 0, 1);
  }
}

/**
 * --- OutputStream method
 */
public void write(int b) {
	if (direct) {
		writeDirect(b);
	} else {
		char[] temp_b = new char[]{(char)b};
		write(temp_b, 0, 1);
	}
}

/**
 * --- OutputStream method
 */
public void write(byte[] b) {
  if (direct) {
      writeDirect(b);
  } else {
	  write(b, 0, b.length);
  }
}

public void write(char[] b) {
    if( direct ) {
        writeDirect(b);
    } else {
        write(b, 0, b.length);
    }
}

/**
 * Splits the characters at '\n' and '\f' into text, new-line and new-page commands. For example,
 * "AB\nC\fD" records the string "AB", a new line, "C", a new page, then "D". Two '\n' in a row
 * give two new-line commands and no empty string.
 */
public void write(char[] b, int off, int len) {
    if (direct) {
        writeDirect(b, off, len);
    } else {
        int txtAlign = rmCompat ? 3 : 2;
        StringBuffer stringBuffer = new StringBuffer();
        int lenght = off + len;
        for (int i = off; i < lenght; i++) {
            switch (b[i]) {
                case eolCh: {
                    if (stringBuffer.length() > 0) {
                        addCommand(new com.veltera.rts.print.PrintString(gf, stringBuffer.toString(), (byte) txtAlign));
                        stringBuffer = new StringBuffer();
                    }
                    newLine();
                }
                break;
                case eopCh: {
                    if (stringBuffer.length() > 0) {
                        addCommand(new com.veltera.rts.print.PrintString(gf, stringBuffer.toString(), (byte) txtAlign));
                        stringBuffer = new StringBuffer();
                    }
                    newPage();
                }
                break;
                default:
                    stringBuffer.append(b[i]);
                    break;
            }
        }
        if(stringBuffer.length() > 0) {
            addCommand(new com.veltera.rts.print.PrintString(gf, stringBuffer.toString(), (byte) txtAlign));
        }
    }
}

public void writeBytes(byte b[])  throws IOException{
    writeBytes(b, 0, b.length);
}

@SuppressWarnings("deprecation")
public void writeBytes(byte b[], int off, int len) throws IOException {
    if( direct ) {
        String str = new String(b, off, len, CobolVar.encoding);
        char[] bc = str.toCharArray();
        writeDirect(bc, 0, bc.length);
    } else {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(  );
        int txtAlign = rmCompat ? 3 : 2;
        int byteLenght = off + len;
        for( int i = off; i < byteLenght; i++ ) {
            switch( b[i] ) {
            case eolCh:
                if(baos.size() > 0) {
                    byte[] byte_b = baos.toByteArray();
                    addCommand(new com.veltera.rts.print.PrintBytes(gf, byte_b, 0, byte_b.length, (byte)txtAlign));
                    baos.close();
                    baos = new ByteArrayOutputStream();
                }
                newLine();
                break;
                            
            case eopCh:
                if(baos.size() > 0) {
                    byte[] byte_b = baos.toByteArray();
                    addCommand(new com.veltera.rts.print.PrintBytes(gf, byte_b, 0, byte_b.length, (byte)txtAlign));
                    baos.close();
                    baos = new ByteArrayOutputStream();
                }
                newPage();
                break;
                            
            default:
                baos.write( b[i] );
                break;
            }
        }
        if(baos.size() > 0) {
            byte[] byte_b = baos.toByteArray();
            addCommand(new com.veltera.rts.print.PrintBytes(gf, byte_b, 0, byte_b.length, (byte)txtAlign));
        }
        baos.close();
    }
}

/**
 * Sets a printable area from the current margins and shows the print dialog. On OK it returns
 * seven values in inches: `PageFormat` orientation (0 = landscape, 1 = portrait), paper width and
 * height (swapped for landscape), then top, bottom, left and right margins, and it stores those
 * margins. On cancel it puts the previous printable area back and returns an empty array. The four
 * parameters are not read.
 */
public double[] setup(final double top, final double bottom, final double left, final double right) throws java.io.IOException {
	double[] returnVal = new double[0];
	
	MediaPrintableArea oldMpa = (MediaPrintableArea) aset.get(MediaPrintableArea.class);
	boolean landscape = aset.get(OrientationRequested.class) == OrientationRequested.LANDSCAPE;
	aset.add(getMediaPrintableArea(landscape));
    if (setup()) {
        Attribute attr = aset.get(MediaPrintableArea.class);
        if (!(attr instanceof MediaPrintableArea)) {
            return returnVal;
        }
        MediaPrintableArea mpa = (MediaPrintableArea) attr;
		Size2DSyntax msize2D = getMediaSize();
		attr = aset.get(OrientationRequested.class);
        if (!(attr instanceof OrientationRequested)) {
            return returnVal;
        }        
		OrientationRequested orientation = (OrientationRequested)attr;
		int portrait;
		if (orientation == OrientationRequested.LANDSCAPE || orientation == OrientationRequested.REVERSE_LANDSCAPE) {
			portrait = PageFormat.LANDSCAPE;
		} else {
			portrait = PageFormat.PORTRAIT;
		}
		final float mediaWidth = msize2D.getX(MediaSize.INCH);
		final float mediaHeight = msize2D.getY(MediaSize.INCH);
		final float imageableX = mpa.getX(MediaSize.INCH);
		final float imageableY = mpa.getY(MediaSize.INCH);
		final float imageableWidth = mpa.getWidth(MediaSize.INCH);
		final float imageableHeight = mpa.getHeight(MediaSize.INCH);
		// Margins come from the unrotated media. For A4 (8.27 x 11.69 in) with an area at x=0.5,
		// y=0.5, w=7.27, h=10.69, the result is top 0.5, bottom 11.69-0.5-10.69=0.5, left 0.5 and
		// right 8.27-7.27-0.5=0.5.
		returnVal = new double[] {
			portrait
			, portrait == PageFormat.PORTRAIT ? mediaWidth : mediaHeight //paperWidth
			, portrait == PageFormat.PORTRAIT ? mediaHeight : mediaWidth //paperHeight
			, imageableY //topMargin
			, mediaHeight - imageableY - imageableHeight //bottomMargin
			, imageableX //leftMargin
			, mediaWidth - imageableWidth - imageableX //rightMargin
		};
		
		setMargins(aset);
    } else if(oldMpa != null) {
    	aset.add(oldMpa);
    }
	return returnVal;
}

/**
 * The keyboard buffer is switched off around the dialog and on again afterwards. Any paper found
 * in `aset` after the dialog becomes the current media, while the chosen printer is kept only when
 * the user confirmed.
 */
public boolean setup() {
  KeyboardBuffer.setBufferOff();
  int exit = 0;

  PrinterJob job = PrinterJob.getPrinterJob( );
  SpoolPrinter.setPrintService(job, getCurrPrintService());
  boolean res = job.printDialog( aset );

  KeyboardBuffer.setBufferOn();

  Media currPaper = (Media)(aset.get(Media.class));
  if (currPaper instanceof MediaSizeName) {
      setting.currMediaSizeName = (MediaSizeName)currPaper;
  }

  if (res) {
    setting.currentPrinter = job.getPrintService();
    exit = 1;
  }

  return exit == 1;
}

/**
 * Derives four margins in inches from the printable area and media size and stores them through
 * `setMargins`. For LANDSCAPE the mapping is rotated: top is x, bottom is the right gap, left is
 * the bottom gap and right is y. `aset` must already hold a `MediaPrintableArea`.
 */
public void setMargins(final PrintRequestAttributeSet aset) {
    MediaPrintableArea mpa = (MediaPrintableArea)aset.get(MediaPrintableArea.class);
	final Size2DSyntax msize2D = getMediaSize();
	final float mediaWidth = msize2D.getX(MediaSize.INCH);
	final float mediaHeight = msize2D.getY(MediaSize.INCH);
	final float imageableX = mpa.getX(MediaSize.INCH);
	final float imageableY = mpa.getY(MediaSize.INCH);
	final float imageableWidth = mpa.getWidth(MediaSize.INCH);
	final float imageableHeight = mpa.getHeight(MediaSize.INCH);
	float rightMargin = mediaWidth - imageableWidth - imageableX;
	float bottomMargin = mediaHeight - imageableHeight - imageableY;
    if( aset.get( OrientationRequested.class ) == OrientationRequested.LANDSCAPE ) {
    	setMargins(imageableX, rightMargin, bottomMargin, imageableY, MU_INCHES);
	} else {
		setMargins(imageableY, bottomMargin, imageableX, rightMargin, MU_INCHES);
	}
}

/**
 * Picks the supported resolution with the most dots (x*y), so 600x600 beats 1200x300 (360000
 * against 360000 ties keep the first one found). It returns 600x600 when there is no printer or
 * the printer lists no resolutions.
 */
private int[] getMaxResolution() {
    PrinterResolution[] res = null;
    PrintService ps = getCurrPrintService();
    if( ps != null ) {
      res = (PrinterResolution[])ps.getSupportedAttributeValues(PrinterResolution.class, null, null);
    }
	
    int[] resolution;
    if( res != null && res.length > 0) {
      resolution = res[0].getResolution(PrinterResolution.DPI);
      int pix = resolution[0] * resolution[1];
      for( int i = 1; i < res.length; i++) {
        int[] temp = res[i].getResolution(PrinterResolution.DPI);
        if( temp[0] * temp[1] > pix ) {
          resolution = temp;
          pix = temp[0] * temp[1];
        }
      }
    } else {
        resolution = new int[]{ 600, 600 };
    }
    return resolution;
}

/**
 * Reports the largest printable area the printer lists, in whole millimetres (truncated), with its
 * offsets and the best DPI. With no print service every slot except the units stays 0.
 */
public int[] getCurrPrinterCapabilities() {
    final int[] capabilities = new int[CAPSIDX_MY_SIZE];
    
    capabilities[CAPSIDX_CURR_UNITS] = setting.currUnits;
    
    PrintService ps = getCurrPrintService();  
    if( ps != null ) {
      final MediaPrintableArea[] mpas = (MediaPrintableArea[])ps.getSupportedAttributeValues(
              MediaPrintableArea.class, null, null);
      if (mpas != null) {
		  double area = 0.0;
          for (int i = 0; i < mpas.length; i++) {
			if (mpas[i] == null) {
				continue;
			}
			float wi = mpas[i].getWidth(MediaPrintableArea.MM);
			float he = mpas[i].getHeight(MediaPrintableArea.MM);
			if (wi * he > area) {
				capabilities[CAPSIDX_HOR_SIZE] = (int) wi;
				capabilities[CAPSIDX_VER_SIZE] = (int) he;
				capabilities[CAPSIDX_HOR_OFFS] = (int) mpas[i].getX(MediaPrintableArea.MM);
				capabilities[CAPSIDX_VER_OFFS] = (int) mpas[i].getY(MediaPrintableArea.MM);
				area = wi * he;
			}
          }
      }
      
      final int[] resolution = getMaxResolution();
      capabilities[CAPSIDX_HOR_RES_DPI] = resolution[0];
      capabilities[CAPSIDX_VER_RES_DPI] = resolution[1];
    }
    return capabilities;
}

public int getNoPrinters() {
  if( services != null ) {
    return services.length;
  } else {
    return 0;
  }
}

/**
 * Returns the position of the current service in `services` (matched with `equals`), or -1 when it
 * is not in the snapshot. `services` must be non-null, which `init` ensures.
 */
public int getCurrPrinter() {
  int i;

  PrintService cps = getCurrPrintService();
  for( i = 0; i < services.length; i++) {
    if( services[i].equals(cps) ) {
      break;
    }
  }
  return i < services.length ? i : -1;
}

public PrintService getCurrPrintService() {
  return setting.currentPrinter != null ? setting.currentPrinter : getDefaultPrinter();
}

/**
 * Exact, case-sensitive name match; -1 when no printer has that name.
 */
public int getPrinterNumber(String printerName) {
  for( int i = 0; i < services.length; i++) {
    if(services[i].getName().equals(printerName)) {
      return i;
    }
  }
  return -1;
}

public boolean setPrinter(int printer) {
  if(printer >= 0 && printer < services.length) {
    setting.currentPrinter = services[printer];
    // A fixed line count was sized for the previous printer, so it is cleared when the printer
    // changes.
    numLines = -1;
    return true;
  }
  return false;
}

public boolean setPrinter(String printerName) {
  int printer = getPrinterNumber(printerName);
  return(setPrinter(printer));
}

/**
 * Updates `aset` and `Setting` and also records a `SetOrientation` command, so the orientation can
 * change part way through the document. Only the first call of a job fixes `initialOrientation`,
 * which sets the format of the whole job. `REVERSE_PORTRAIT` maps to `PageFormat.PORTRAIT`. An
 * unknown code changes no attribute but is still recorded, and as the first call it fixes
 * PORTRAIT.
 */
public void setOrientation(int orientation) {
	int pageFormatOrientation = PageFormat.PORTRAIT;
	
    switch (orientation) {
    case OR_PORTRAIT:
    	aset.add( setting.currOrientation = OrientationRequested.PORTRAIT);
    	pageFormatOrientation = PageFormat.PORTRAIT;
    	break;
    case OR_LANDSCAPE:
    	aset.add( setting.currOrientation = OrientationRequested.LANDSCAPE);
    	pageFormatOrientation = PageFormat.LANDSCAPE;
    	break;
    case OR_REVERSE_PORTRAIT:
    	aset.add( setting.currOrientation = OrientationRequested.REVERSE_PORTRAIT);
    	pageFormatOrientation = PageFormat.PORTRAIT;
    	break;
    case OR_REVERSE_LANDSCAPE:
    	aset.add( setting.currOrientation = OrientationRequested.REVERSE_LANDSCAPE);
    	pageFormatOrientation = PageFormat.REVERSE_LANDSCAPE;
    	break;
    default:
		break;
    }
    addCommand(new SetOrientation(gf, orientation));

	if (initialOrientation < 0) {
		initialOrientation = pageFormatOrientation;
	}
}

public int getOrientation() {
  if (setting.currOrientation == OrientationRequested.LANDSCAPE) {
    return OR_LANDSCAPE;
  } else if (setting.currOrientation == OrientationRequested.REVERSE_LANDSCAPE) {
    return OR_REVERSE_LANDSCAPE;
  } else if( setting.currOrientation == OrientationRequested.REVERSE_PORTRAIT ) {
  	return OR_REVERSE_PORTRAIT;
  }
  return OR_PORTRAIT;
}

/**
 * Unknown codes return early, leaving both the attribute and `setting.currQuality` unchanged.
 */
public void setQuality(int quality) {
    switch (quality) {
    case QU_HIGH:
		setting.currQuality = PrintQuality.HIGH;
		break;
    case QU_MEDIUM:
		setting.currQuality = PrintQuality.NORMAL;
		break;
    case QU_LOW:
    case QU_DRAFT:
		setting.currQuality = PrintQuality.DRAFT;
		break;
    default:
		return;
    }
    aset.add( setting.currQuality);
}

public int getQuality() {
	Object attr = aset.get( PrintQuality.class);
    if ( attr == PrintQuality.HIGH) {
		return QU_HIGH;
    } else if ( attr == PrintQuality.NORMAL) {
		return QU_MEDIUM;
    } else if ( attr == PrintQuality.DRAFT) {
    	return QU_DRAFT;
    }
    return QU_UNKNOWN;
    
}

/**
 * An out-of-range index, or no service list, gives an empty string instead of an exception;
 * `getPrinterURI` and `getColorSupport` follow the same rule.
 */
public String getPrinterName(int printer) {
	String name = "";
  if (printer >= 0 && services != null && printer < services.length) {
    name = services[printer].getName();
  }
return name;
}

public String getPrinterURI(int printer) {
    PrinterURI pUri;
	String uri = "";
    if (printer >= 0 && services != null && printer < services.length) {
        pUri = services[printer].getAttribute(PrinterURI.class);
        if (pUri != null) {
            uri = pUri.toString();
        }
    }
    return uri;
}

public int getColorSupport(int printer) {
  ColorSupported colorSupported;
  int retval = CO_UNKNOWN;

  if( printer >= 0 && services != null && printer < services.length ) {
    if((colorSupported = services[printer].getAttribute(ColorSupported.class)) != null ){
      if( colorSupported == ColorSupported.SUPPORTED ) {
        retval = CO_COLOR;
      } else {
        retval = CO_MONOCHROME;
      }
    }
  }
  return retval;
}

public void setChromaticity(int chromaticity) {
    switch (chromaticity) {
    case CO_COLOR:
	  aset.add(Chromaticity.COLOR);
	  break;
    case CO_MONOCHROME:
	  aset.add(Chromaticity.MONOCHROME);
	  break;
    default:
	  return;
    }
}

public int getChromaticity() {
	Object attr = aset.get(Chromaticity.class);
    if ( attr == Chromaticity.COLOR) {
		return CO_COLOR;
    } else if (attr == Chromaticity.MONOCHROME) {
		return CO_MONOCHROME;
    }
    return CO_UNKNOWN;
}

/**
 * Unlike `getOrientation`, it reads `aset`, which the print dialog may have changed, and copies
 * that value back into `Setting`. With no orientation in `aset` it returns 0 (`OR_DEFAULT`) and
 * leaves `setting.currOrientation` null.
 */
public int getCurrOrientation() {
  setting.currOrientation = (OrientationRequested)aset.get(OrientationRequested.class);
  if (setting.currOrientation != null) {
    if (setting.currOrientation == OrientationRequested.PORTRAIT) {
			return OR_PORTRAIT;
    } else if(setting.currOrientation == OrientationRequested.LANDSCAPE) {
      return OR_LANDSCAPE;
    }else if(setting.currOrientation == OrientationRequested.REVERSE_PORTRAIT){
    	return OR_REVERSE_PORTRAIT;
    }else if( setting.currOrientation == OrientationRequested.REVERSE_LANDSCAPE ) {
    	return OR_REVERSE_LANDSCAPE;
    }
  }
  return 0;
}

public void setCollate(int collate) {
    switch (collate) {
    case CL_COLLATED:
		aset.add(SheetCollate.COLLATED);
		break;
    case CL_UNCOLLATED:
		aset.add(SheetCollate.UNCOLLATED);
		break;
    default:
		return;
    }
}

/**
 * Reports uncollated whenever no collate attribute is set.
 */
public int getCollate() {
	Object attr = aset.get(SheetCollate.class);
    if ((attr != null) && (SheetCollate.COLLATED.equals(attr))) {
        return CL_COLLATED;
    }
    return CL_UNCOLLATED;
}

/**
 * Returns 0 when no `Copies` attribute is present; `setCurrCopies` turns 0 or negative counts into
 * 1.
 */
public int getCurrCopies() {
  Copies c;

  if((c = (Copies)aset.get(Copies.class)) != null) {
    return c.getValue();
  }
  return 0;
}

public void setCurrCopies(int copies) {
  aset.add( new Copies(copies > 0 ? copies : 1) );
}

public boolean hasDuplexPrinting() {
    PrintService ps = getCurrPrintService();
	if( ps != null &&
		(ps.isAttributeValueSupported(Sides.DUPLEX, null, null) ||
		 ps.isAttributeValueSupported(Sides.TUMBLE, null, null))) {
	  return true;
	}
	return false;
}

/**
 * `DUPLEX_UNSET` and unknown codes leave any existing `Sides` attribute in place.
 */
public void setDuplexPrinting(int duplex) {
	switch(duplex) {
	case DUPLEX_SIMPLEX:
		aset.add(Sides.ONE_SIDED);
		break;
	case DUPLEX_VERTICAL:
		aset.add(Sides.DUPLEX);
		break;
	case DUPLEX_HORIZONTAL:
		aset.add(Sides.TUMBLE);
		break;
	}
}

public int getDuplexPrinting() {
	Object attr = aset.get(Sides.class);
    if( attr == Sides.DUPLEX ) {
      return DUPLEX_VERTICAL;
    } else if( attr == Sides.TUMBLE ) {
      return DUPLEX_HORIZONTAL;
    } else if( attr == Sides.ONE_SIDED ) {
      return DUPLEX_SIMPLEX;
    }
    return DUPLEX_UNSET;
}

/**
 * A missing default printer or a bad index makes the comparison throw, which is reported as false.
 */
public boolean isPrinterDefault(int printer) {
	boolean ret;
	try {
		ret = getDefaultPrinter().equals(services[printer]);
	} catch (Exception e) {
		ret = false; 
	}
	return ret;
}

/**
 * On Java 21 and later it changes the caller's map in place, so the caller also sees the
 * monospaced family afterwards.
 */
@SuppressWarnings({"rawtypes","unchecked"})
protected Font getFont(Map attr)
{
    // From Java 21 on Courier is replaced by Monospaced
    if (javaMajorVersion >= 21 && "Courier".equals(attr.get(TextAttribute.FAMILY))) {
        attr.put(TextAttribute.FAMILY, Font.MONOSPACED);
    }

    return new Font(attr);
}

/**
 * Looks the id up in the GUI client and returns null unless it names a local font; the
 * `setFont(Font)` path turns null into the default font.
 */
protected Font getFont(int fontId)
{
	Font f = null;
	Object c = gf.getClient().getId(fontId);
	if (c instanceof LocalFontCmp) {
		f = ((LocalFontCmp)c).getFont();
	}
	return f;
}

/**
 * Builds a font-attribute table for the given font (or the current one), adding family and size if
 * they are missing, then measures the font inside a throwaway print so the values match the
 * printer's render context. The font counts as fixed pitch when 'i' and 'W' have equal widths.
 * AVEWIDTH is the advance of ten 'x' divided by 10: an advance of 60 gives 6.0. If the callback
 * never runs, only the family, size and copied attributes are returned.
 */
public Hashtable getFontMetrics(Hashtable fontAttrs)
{
    final Font font;
    if (fontAttrs != null) {
        font = getFont(FontAttribute.convertToTextAttributes(fontAttrs));
    } else {
        font = currFont;
    }
    
    final Hashtable<FontAttribute, Object> fmap = FontAttribute.convertFromTextAttributes(font.getAttributes());
    
    if (fmap.get(FontAttribute.FAMILY) == null) {
      fmap.put(FontAttribute.FAMILY, font.getFamily());
    }
    if (fmap.get(FontAttribute.SIZE) == null) {
      fmap.put(FontAttribute.SIZE, new Float(font.getSize()));
    }
    
    PrinterJob job = PrinterJob.getPrinterJob();
    
    fakePrint(job, new Printable()
    {
        public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
        {
          Graphics2D g2 = (Graphics2D)g;
          g2.setFont(font);
          
          FontMetrics fm = g2.getFontMetrics();
          int chIWidth = fm.charWidth('i');
          int chWWidth = fm.charWidth('W');
          if (chIWidth == chWWidth) {
            fmap.put(FontAttribute.PITCHFIXED, FontAttribute.PITCHFIXED_ON);
          }
          
          FontRenderContext frc = g2.getFontRenderContext();
          TextLayout tl = new TextLayout("xxxxxxxxxx", g2.getFont(), frc);
          
          fmap.put(FontAttribute.ASCENT, new Float(tl.getAscent()));
          fmap.put(FontAttribute.DESCENT, new Float(tl.getDescent()));
          fmap.put(FontAttribute.LEADING, new Float(tl.getLeading()));
          fmap.put(FontAttribute.AVEWIDTH, new Float(tl.getAdvance() / 10f));
          fmap.put(FontAttribute.MAXWIDTH, new Float(fm.getMaxAdvance()));
          
          job.cancel();
          throw new PrinterException(DUMMY_PRINT_CANCELED);
        }
    });
    
    return fmap;
}

/**
 * 'c' shrinks the font by 1/value (1.65 when value is 0 or less), so value 2 halves the glyphs.
 * 'e' enlarges it by value (2 when value is 0 or less). 'n' removes any transform. The scale is
 * applied on top of an existing transform, so calls compound. A value of 1 leaves the font as it
 * is but still records a `SetFont`, and unknown modes return without recording anything.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public void setPitch(char pitchMode, float value) {
    switch (pitchMode) {
        case 'c': // cpi
        case 'e': // expanded
        case 'n': // normal
            break;
        default:
            return;
    }
    if (currFont == null) {
        setDefaultFont();
    }
    Map fontAttributes = currFont.getAttributes();
    AffineTransform at;
    switch (pitchMode) {
        case 'c':
            // Il font viene ridotto di un fattore 1/value
            if (value <= 0) {
                value = 1.65f;
            }
            if (value != 1) {
                // Valore diverso dal default, lo metto
                Object xf = fontAttributes.get(TextAttribute.TRANSFORM);
                if (xf instanceof TransformAttribute) {
                    at = ((TransformAttribute) xf).getTransform();
                } else if (xf instanceof AffineTransform) {
                    at = (AffineTransform) xf;
                } else {
                    at = new AffineTransform();
                }
                at.scale(1 / value, 1 / value);
                fontAttributes.put(TextAttribute.TRANSFORM, at);
            }
            break;
        case 'e':
            // Lo implemento come fattore di scala
            if (value <= 0) {
                value = 2f;
            }
            if (value != 1) {
                // Valore diverso dal default, lo metto
                Object xf = fontAttributes.get(TextAttribute.TRANSFORM);
                if (xf instanceof TransformAttribute) {
                    at = ((TransformAttribute) xf).getTransform();
                } else if (xf instanceof AffineTransform) {
                    at = (AffineTransform) xf;
                } else {
                    at = new AffineTransform();
                }
                at.scale(value, value);
                fontAttributes.put(TextAttribute.TRANSFORM, at);
            }
            break;
        case 'n':
            fontAttributes.remove(TextAttribute.TRANSFORM);
            break;
    }
    currFont = getFont(fontAttributes);
    // Registro un comando per SetFont
	addCommand(new SetFont(gf, allCommands.locHandles, currFont));
}

@SuppressWarnings("deprecation")
public void setFont(Map fontAttrs)
{
	if (fontAttrs == null) {
	  setDefaultFont();
	} else {
		currFont = getFont(fontAttrs);
	}
	
	addCommand(new SetFont(gf, allCommands.locHandles, currFont));
}

public void setFont(int fontId) {
  setFont(getFont(fontId));
}

protected void setFont(Font font) {
    if(font == null) {
        setDefaultFont();
    } else {
        currFont = font;
    }
    addCommand(new SetFont(gf, allCommands.locHandles, currFont));
}

/**
 * The fourth argument becomes the colour's alpha channel.
 */
public void setColor(int r, int g, int b, int brightness)
{
  addCommand(new SetColor(gf, new Color(r, g, b, brightness)));
}

public void setBackground(int r, int g, int b, int brightness)
{
	// Pure white or a zero alpha is recorded as no background (null) rather than as a painted
	// colour.
	if ( (r==255 && g==255 && b==255) || brightness==0) {
		addCommand(new SetBackground(gf, (Color)null));
	} else {
		addCommand(new SetBackground(gf, new Color(r, g, b, brightness)));
	}
}

/**
 * For 0, `numLines` is cleared first so that `getPageLayout` computes the count from the current
 * font and page instead of returning the old fixed value. The computed count then becomes the
 * fixed value and is recorded.
 */
public void setLinesPerPage(int lines)
{
  if (lines == 0) {
    numLines = -1;
    numLines = getPageLayout(null).y;
    lines = numLines;
  } else {
    numLines = lines;
  }
  addCommand(new SetLinesPerPage(gf, lines));
}

/**
 * 
 * @param handleBitmap int in input(identificatore della bitmap)
 * @param startX  double posizione iniziale asse x
 * @param startY  double posizione iniziale asse y
 * @param startXunitType int tipo unit della posizione iniziale
 * @param endXpoint  double es. x + altezza
 * @param endYpoint  double
 * @param endYunitType int tipo unit della posizione finale
 */
public void printBitmap(int handleBitmap, double startX, double startY, int startXunitType, double endXpoint, double endYpoint, int endYunitType) {
    Object c = gf.getClient().getId(handleBitmap);
    Image img = null;
    if (c instanceof LocalImage) {
        img = ((LocalImage)c).getImage();
    }
    printBitmap(img, startX, startY, startXunitType, endXpoint, endYpoint, endYunitType);
}

/**
 * Converts the start point and the end point separately to points according to their own unit
 * codes. Cells are passed through unconverted with a flag for the command. An unsupported start
 * unit is logged but still recorded unconverted. For the end unit, a warning is logged only when
 * both end values are nonzero. A null image records nothing.
 */
protected void printBitmap(Image img, double startX, double startY, int startXunitType, double endXpoint, double endYpoint, int endYunitType) {
    if( img == null ) {
        return;
    }
  boolean xLocal = false;
  boolean yLocal = false;
  if( startXunitType == MU_DEFAULT ) {
    startXunitType = setting.currUnits;
  }
  switch(startXunitType) {
  case MU_CELLS: xLocal = true; break;
  case MU_INCHES: startX *= DOTxINCH; startY *= DOTxINCH; break;
  case MU_CENTIMETERS: startX *= DOTxCM; startY *= DOTxCM; break;
  case MU_PIXELS: break;
  default: System.err.println("printBitmap:Type " + startXunitType + " not supported!"); break;
  }
  if( endYunitType == MU_DEFAULT ) {
    endYunitType = setting.currUnits;
  }
  switch(endYunitType) {
  case MU_CELLS: yLocal = true; break;
  case MU_INCHES: endYpoint *= DOTxINCH; endXpoint *= DOTxINCH; break;
  case MU_CENTIMETERS: endYpoint *= DOTxCM; endXpoint *= DOTxCM; break;
  case MU_PIXELS: break;
  default: 
    if(endYpoint != 0 && endXpoint != 0 ) {
      System.err.println("printBitmap:Type " + endYunitType + " not supported!"); 
    }
	break;
  }
  addCommand(new PrintBitmap(gf, allCommands.locHandles, img, startX, startY, xLocal, endXpoint, endYpoint, yLocal));
}

/**
 * Converts the coordinates to points, or flags them as cells. For absolute units the margin is
 * subtracted, so 2 inches with a 36-point left margin gives 144-36=108 points from the printable
 * origin.
 */
public void drawGraph(int type, double startCol, double startLine, double endCol, double endLine, int unitType, String text) {
  boolean local = false;
  if( unitType == MU_DEFAULT ) {
    unitType = setting.currUnits;
  }
  switch(unitType) {
  case MU_CELLS: local = true; break;
  case MU_INCHES: startCol *= DOTxINCH; startLine *= DOTxINCH;
                  endCol *= DOTxINCH; endLine *= DOTxINCH; break;
  case MU_CENTIMETERS: startCol *= DOTxCM; startLine *= DOTxCM;
                       endCol *= DOTxCM; endLine *= DOTxCM; break;
  case MU_PIXELS: break;
  case MU_INCHES_ABS: startCol = startCol * DOTxINCH - leftMargin; startLine = startLine * DOTxINCH - topMargin;
                      endCol = endCol * DOTxINCH - leftMargin; endLine = endLine * DOTxINCH - topMargin; break;
  case MU_CENTIMETERS_ABS: startCol = startCol * DOTxCM - leftMargin; startLine = startLine * DOTxCM - topMargin;
                           endCol = endCol * DOTxCM - leftMargin; endLine = endLine * DOTxCM - topMargin; break;
  default: System.err.println("drawGraph:Type " + unitType + " not supported!"); break;
  }
  addCommand(new com.veltera.rts.print.DrawGraph(gf, type, startCol, startLine, endCol, endLine, local, text));
}

/**
 * Stores the alignment for the next `textOut` (0 restores the default). With `retPrevPosition` 0
 * it records a `SetCursor` and returns the previous position that command holds; otherwise it
 * returns the last static position without moving. That position is converted back to the caller's
 * unit unless either position is in cells. For example, a previous x of 144 points is returned as
 * 2.0 in inches.
 */
public void setCursor(double column, double line, double[] xPosition, double[] yPosition, int unitType, int retPrevPosition, byte alignment) {
  boolean currLocal = false;
  boolean prevLocal = false;
  if( alignment == 0 ) {
    // Se alignment  0 si reimposta al default.
    nextTxtAlign = defaultTxtAlign;
  } else {
    nextTxtAlign = alignment != 0 ? alignment : defaultTxtAlign;
  }
  if( unitType == MU_DEFAULT ) {
    unitType = setting.currUnits;
  }
  switch(unitType) {
  case MU_CELLS: currLocal = true; break;
  case MU_INCHES: column *= DOTxINCH; line *= DOTxINCH; break;
  case MU_CENTIMETERS: column *= DOTxCM; line *= DOTxCM; break;
  case MU_PIXELS: break;
  case MU_INCHES_ABS: column = column * DOTxINCH - leftMargin; line = line * DOTxINCH - topMargin; break;
  case MU_CENTIMETERS_ABS: column = column * DOTxCM - leftMargin; line = line * DOTxCM - topMargin; break;
  default: System.err.println("setCursor:Type " + unitType + " not supported!"); break;
  }
  if(retPrevPosition == 0) {
    // Salvo ultima posizione e unit di misura
    SetCursor sc = new SetCursor(gf, column, line, currLocal);
    addCommand(sc);
    xPosition[0] = sc.getPrevX();
    yPosition[0] = sc.getPrevY();
    prevLocal = sc.getPrevCells();
  } else {
    xPosition[0] = SetCursor.getLastX();
    yPosition[0] = SetCursor.getLastY();
    prevLocal = SetCursor.getLastCells();
  }
  if( currLocal | prevLocal ) {
    // Posizione in celle: viene restituita senza conversione
  } else {
    // La posizione precedente era in punti
    switch(unitType) {
    case MU_CELLS: unitType = 1; break;
    case MU_INCHES: xPosition[0] = xPosition[0]/DOTxINCH; yPosition[0] = yPosition[0]/DOTxINCH; break;
    case MU_CENTIMETERS: xPosition[0] = xPosition[0] / DOTxCM; yPosition[0] = yPosition[0] / DOTxCM; break;
    case MU_PIXELS: break;
    case MU_INCHES_ABS: xPosition[0] = (xPosition[0] + leftMargin) / DOTxINCH; yPosition[0] = (yPosition[0] + topMargin) / DOTxINCH; break;
    default: System.err.println("setCursor2:Type " + unitType + " not supported!"); break;
    }
  }
}

public void setGraphPenPt(int penWidth, double width, Color color) {
  addCommand(new SetGraphPen(gf, penWidth, width, color));
}

/**
 * Turns a width in device pixels into points through the geometric mean of the DPI: at 600x600,
 * one pixel is 72/600 = 0.12 points.
 */
public void setGraphPen(int penWidth, double width, Color color) {
	int[] resolution = getMaxResolution();
	width = (width*DOTxINCH) / Math.sqrt(resolution[0]*resolution[1]);
	setGraphPenPt(penWidth, width, color);
}

public void setGraphBrush(int type, Color color) {
  addCommand(new SetGraphBrush(gf, type, color));
}

public void setBoxShade(Color color) {
  addCommand(new SetBoxShade(gf, color));
}

/**
 * Each command is built from the previous column state, and the list keeps the resulting columns
 * so that the next call continues from them.
 */
public void setDataColumns(int[] data) {
	SetDataColumns pCmd = new SetDataColumns(gf, allCommands.classDataCols, data);
	addCommand(pCmd);
	allCommands.classDataCols = pCmd.getCols();
}

public void setPageColumn(boolean newCols, double fromMargin, double pitch, double space, int fontAddress, int noCols, char align, boolean repCols) {
	setPageColumn(newCols, fromMargin, pitch, space, getFont(fontAddress), noCols, align, repCols);
}

/**
 * As with data columns, the list keeps the page-column state this command produces;
 * `clearPageColumn` records a reset and drops that state.
 */
protected void setPageColumn(boolean newCols, double fromMargin, double pitch, double space, Font font, int noCols, char align, boolean repCols) {
	SetPageColumns pCmd = new SetPageColumns(gf, allCommands.locHandles, allCommands.classPageCols,
											 newCols,
                                             fromMargin, pitch, space, font, noCols, align, repCols);
	addCommand(pCmd);
	allCommands.classPageCols = pCmd.getCols();
}

public void clearPageColumn()
{
	addCommand(new SetPageColumns(gf));
	allCommands.classPageCols = null;
}

/**
 * Counts how many "0" glyphs fit across and how many lines fit down the printable area of the page
 * format built from `aset`. For example, 720 points of height with a 14-point line gives 51 lines.
 * A fixed `numLines` replaces the computed line count.
 */
public Point getPageLayout(Map fontAttrs)
{
    final Font font = (fontAttrs != null) ? getFont(fontAttrs) : currFont;
    
    PrinterJob job = PrinterJob.getPrinterJob();
    final Point retVal = new Point();
    final PageFormat pf = buildPageFormat();
    
    fakePrint(job, new Printable()
    {
        public int print(Graphics g, PageFormat formato, int pageIndex) throws PrinterException
        {
            Graphics2D g2 = (Graphics2D)g;
            FontRenderContext frc = g2.getFontRenderContext();
            TextLayout tl = new TextLayout("0", (font != null) ? font : g2.getFont(), frc);
            float height = tl.getAscent() + tl.getDescent() + tl.getLeading();
            float width = tl.getAdvance();
            retVal.y = (int)(pf.getImageableHeight() / height);
            retVal.x = (int)(pf.getImageableWidth() / width);
            
            job.cancel();
            throw new PrinterException(DUMMY_PRINT_CANCELED);
        }
    });
    if (numLines >= 0) {
	  retVal.y = numLines;
    }
    return retVal;
}

/**
 * Takes margins in the given unit and stores them in points. A negative value keeps the current
 * margin and zero means none. Pixels are divided by the printer DPI and fall through to the inches
 * branch: 300 px at 600 dpi is 0.5 inch. In report-preview mode the printable area covers the
 * whole sheet, but the margin fields are still updated. Example: 1.5 cm left gives an area
 * starting at 15 mm and `leftMargin` = 1.5 × 28.35 ≈ 42.5 points.
 */
public void setMargins(double top, double bottom, double left, double right, int type) {
    Size2DSyntax msize2D = getMediaSize();
    if( msize2D == null ) {
      System.err.println("MediaSize missing!");
      return;
    }
	
    MediaPrintableArea mpa = null;
    if( type == MU_DEFAULT ) {
      type = setting.currUnits;
    }
    switch(type) {
    case MU_DEFAULT:
        setMargins(MARGIN_TOP_DEF_CM, MARGIN_BOTTOM_DEF_CM, MARGIN_LEFT_DEF_CM, MARGIN_RIGHT_DEF_CM, MU_CENTIMETERS);
        break;
    // L'unit di misura  il punto per avere il massimo di precisione
      case MU_PIXELS: {
              final int[] resolution = getMaxResolution();
              // Only positive pixel values are divided, so a negative value stays negative and
              // means "keep the current margin" in the inches branch.
              if( top > 0 ) {
                  top = top / resolution[1];
              }
              if( bottom > 0 ) {
                  bottom = bottom / resolution[1];
              }
              if( left > 0 ) {
                  left = left / resolution[0];
              }
              if( right > 0 ) {
                  right = right / resolution[0];
              }
      }
      // pixels are now converted to inches
      case MU_INCHES: {
	  if (top == 0) {
	      top = 0;
	  } else if (top < 0) {
	      top = topMargin / DOTxINCH;
	  }
	  if (bottom == 0) {
	      bottom = 0;
	  } else if (bottom < 0) {
	      bottom = bottomMargin / DOTxINCH;
	  }
	  if (left == 0) {
	      left = 0;
	  } else if (left < 0) {
	      left = leftMargin / DOTxINCH;
	  }
	  if (right == 0) {
	      right = 0;
	  } else if (right < 0) {
	      right = rightMargin / DOTxINCH;
	  }
	if (isReportPreview()) {
	    mpa = new MediaPrintableArea(0f, 0f
					 , msize2D.getX(MediaSize.INCH), msize2D.getY(MediaSize.INCH)
					 , MediaSize.INCH);
	} else {
	    mpa = new MediaPrintableArea((float)left, (float)top
			     , (float)((msize2D.getX(MediaSize.INCH)-left)-right)
			     , (float)((msize2D.getY(MediaSize.INCH)-top)-bottom)
			     , MediaSize.INCH);
	}
        leftMargin = left * DOTxINCH;
        topMargin = top * DOTxINCH;
        rightMargin = right * DOTxINCH;
        bottomMargin = bottom * DOTxINCH;
	  break;
	}
    case MU_CENTIMETERS: {
        if( top == 0 ) {
            top = 0;
        } else if( top < 0 ){
            top  = topMargin / DOTxCM;
        }
        if( bottom == 0 ) {
            bottom = 0;
        } else if( bottom < 0 ){
            bottom  = bottomMargin / DOTxCM;
        }
        if( left == 0 ) {
            left = 0;
        } else if( left < 0 ){
            left  = leftMargin / DOTxCM;
        }
        if( right == 0 ) {
            right = 0;
        } else if( right < 0 ){
            right  = rightMargin / DOTxCM;
        }
	if (isReportPreview()) {
	    mpa = new MediaPrintableArea(0f, 0f
					 , msize2D.getX(MediaSize.MM)
					 , msize2D.getY(MediaSize.MM)
					 , MediaSize.MM);
	} else {
	    // The area is built in millimetres, so every centimetre value is multiplied by 10.
	    mpa = new MediaPrintableArea((float)(10 * left), (float)(10 * top)
					 , (float)((msize2D.getX(MediaSize.MM)-10*(left + right)))
					 , (float)((msize2D.getY(MediaSize.MM)-10*(top + bottom)))
					 , MediaSize.MM);
	}
        leftMargin = left * DOTxCM;
        topMargin = top * DOTxCM;
        rightMargin = right * DOTxCM;
        bottomMargin = bottom * DOTxCM;
        break;
    }
    default:
        System.err.println("setMargins:Type " + type + " not supported!"); break;
    }

	// Unsupported units leave `mpa` null, and the existing printable area stays in `aset`.
	if (mpa != null) {
		aset.add(mpa);
	}
}

public boolean isReportPreview() {
	return events!=null;
}

/**
 * Returns top, bottom, left and right in the requested unit; an unsupported unit gives four zeros.
 */
public double[] getMargins(int type) {
  double returnVal[] = new double[4];
  switch(type) {
    case MU_INCHES: {
      returnVal[0] = topMargin / DOTxINCH;
      returnVal[1] = bottomMargin / DOTxINCH;
      returnVal[2] = leftMargin / DOTxINCH;
      returnVal[3] = rightMargin / DOTxINCH;
    }break;
    case MU_CENTIMETERS: {
      returnVal[0] = topMargin / DOTxCM;
      returnVal[1] = bottomMargin / DOTxCM;
      returnVal[2] = leftMargin / DOTxCM;
      returnVal[3] = rightMargin / DOTxCM;
    }break;
    case MU_PIXELS: {
      returnVal[0] = topMargin;
      returnVal[1] = bottomMargin;
      returnVal[2] = leftMargin;
      returnVal[3] = rightMargin;
    }break;
    default:
      System.err.println("getMargins:Type " + type + " not supported!"); 
      break;
  }
  return returnVal;
}

/**
 * Only cells, inches, centimetres and pixels are accepted; any other code leaves the units
 * unchanged.
 */
public void setDefaultUnits(int unit) {

  switch(unit) {
    case MU_CELLS:
    case MU_INCHES:
    case MU_CENTIMETERS:
	case MU_PIXELS:{
      setting.currUnits = unit;
    }break;
  }
}

/**
 * A non-blank name becomes the job name. The first letter of `operation` then chooses the output:
 * 'P' writes a PDF named after the job (a leading '@' asks for a save dialog), 'V' opens the
 * preview with that name as the file name, and 'S' prints to the printer and stores "PRINTER?" as
 * the file name. A blank name restores the default job name and ignores `operation`.
 */
public void setJobName(String name, String operation) {
  if(name != null && (name=name.trim()).length() > 0){
    aset.add(new JobName(name, null) );
	if(operation != null && operation.length()>0) {
		char operationCode = Character.toUpperCase(operation.charAt(0));
		if (operationCode == 'P') {
			pdf = true;
			preview = false;
			setFileName(name);
		} else if (operationCode == 'V') {
			preview = true;
			pdf = false;
			setFileName(name);
		} else if (operationCode == 'S') {
			preview = false;
			pdf = false;
			setFileName("PRINTER?");
		}
	}
  }else{
    aset.add( new JobName(jobName, null) );
  }
}

public String getJobName() {
  JobName name = (JobName)aset.get(JobName.class);
  return name != null ? name.getValue() : jobName;
}

/**
 * Accepts codes 1 to the table length minus 1 that have a non-null entry. It clears any custom PDF
 * size and re-applies the current margins in inches, so the printable area is rebuilt for the new
 * sheet.
 */
public boolean setMediaSize(int paperSize) {
  if( paperSize > 0 && paperSize < mediaSizes.length && mediaSizes[paperSize] != null ) {
    setting.currMediaSizeName  = mediaSizes[paperSize];
	customPdfMediaSize = null;
	aset.add( setting.currMediaSizeName );
	
    setMargins(topMargin /DOTxINCH
             , bottomMargin /DOTxINCH
             , leftMargin /DOTxINCH
             , rightMargin /DOTxINCH
             , MU_INCHES);	
    return true;
  }
  return false;
}

/**
 * Centimetres are turned into millimetres before the search. It looks for printer media whose size
 * equals the request exactly; a match is selected with the margins re-applied and returns true.
 * Otherwise it returns false, and when width is no larger than height it keeps the size as a
 * custom PDF sheet. Example: 21 x 29.7 cm is searched as 210 x 297 mm.
 */
public boolean setCustomMediaSize(float width, float height, int unit_of_measure) {
	int unit_of_measure_value;
	switch (unit_of_measure) {
		case MU_INCHES:
			unit_of_measure_value = MediaSize.INCH;
			break;
		case MU_CENTIMETERS:
			unit_of_measure_value = MediaSize.MM;
			width = width * 10;
			height = height * 10;
			break;
		default:
			return false;
	}
	MediaSizeName customMediaName = null;
	PrintService ps = getCurrPrintService();
	if (ps != null) {
		// ricerca paper size
		Object attr = ps.getSupportedAttributeValues(Media.class, null, null);
		if (attr instanceof Media[]) {
			Media[] media = (Media[]) attr;
			for (int i = 0; i < media.length; i++) {
				if (media[i] instanceof MediaSizeName) {
					MediaSizeName msn = (MediaSizeName)media[i];
					MediaSize ms = MediaSize.getMediaSizeForName(msn);
					if (ms != null && ms.getX(unit_of_measure_value) == width 
							&& ms.getY(unit_of_measure_value) == height) {
						customMediaName = msn;
						break;
					}
				}
			}
		}
	}
	if (customMediaName != null) {
		setMediaSize(customMediaName);		
	    setMargins(topMargin /DOTxINCH
	             , bottomMargin /DOTxINCH
	             , leftMargin /DOTxINCH
	             , rightMargin /DOTxINCH
	             , MU_INCHES);	
		return true;
	}
	if (width <= height) {
		// Faccio un media custom per il pdf nel caso si passi una dimensione
		// non presente assumendo come portrait il valore pi piccolo. Questa
		// info verr usata in fase di generazione pdf per composizione delle
		// dimensioni effettive
		customPdfMediaSize = new MediaSize(width, height, unit_of_measure_value);
	}
	return false;
}

public void setCurrPrinter( PrintService printService) {
  setting.currentPrinter = printService;
}

/**
 * Unlike `setMediaSize(int)`, it does not rebuild the printable area from the margins.
 */
public void setMediaSize( MediaSizeName msn) {
  setting.currMediaSizeName = msn;
  aset.add( setting.currMediaSizeName);
  customPdfMediaSize = null;
}

/**
 * Returns the paper code by identity lookup in the table, or -1 for media not in it (such as a
 * printer-specific name).
 */
public int getCurrMediaSize() {
  if (setting.currMediaSizeName != null) {
    for( int i = 0; i < mediaSizes.length; i++ ) {
      if(setting.currMediaSizeName == mediaSizes[i] ) {
        return i;
      }
    }
  }
  return -1;
}

public Size2DSyntax getCurrMediaSize2D() {
  if (setting.currMediaSizeName != null) {
    return MediaSize.getMediaSizeForName(setting.currMediaSizeName);
  }
  return null;
}

/**
 * Searches downwards and stops at index 0, so media not in the table yield 0.
 */
private int getMediaSize(MediaSizeName msn) {
  int i;
  for( i = mediaSizes.length - 1; i > 0; i--) {
    if(msn == mediaSizes[i]) {
      break;
    }
  }
  return i;
}

/**
 * Positive numbers only. The tray table is checked first; otherwise the current printer's trays
 * are searched for one whose device id equals the number. Zero, negative numbers or no match give
 * null.
 */
private MediaTray getMediaTray(int number) {
  if( number > 0 ) {
    if(number < mediaTrays.length && mediaTrays[number] != null ) {
      return mediaTrays[number];
    } else {
      PrintService ps = getCurrPrintService();
      if( ps != null ) {
        Object[] o;
        if( (o = (Object[])ps.getSupportedAttributeValues(Media.class, null, null)) != null ) {
          MediaTray mt;
          for( int i = 0; i < o.length; i++ ) {
            if( o[i] instanceof MediaTray && getDeviceMediaTray(mt = (MediaTray)o[i]) == number ) {
              return mt;
            }
          }
        }
      }
    }
  }
  return null;
}

/**
 * A null tray matches table slot 0, so the result is 0 when no tray is set; trays not in the table
 * return their device id.
 */
private int getMediaTray(MediaTray mediaTray) {
  for( int i = 0; i < mediaTrays.length; i++) {
    if( mediaTray == mediaTrays[i]) {
      return i;
    }
  }
  return getDeviceMediaTray(mediaTray);
}

/**
 * Windows trays report their `winID` field read through reflection, and any other tray reports its
 * enumeration value.
 */
private int getDeviceMediaTray(MediaTray mediaTray) {
	try
    {
        if (win32mt != null && win32mt.isAssignableFrom(mediaTray.getClass()))
        {
            Field field = win32mt.getField("winID");
            return ((Integer) field.get(mediaTray)).intValue();
        } else {
			return mediaTray.getValue();
		}
    }
    catch (Exception e)
    {
        return mediaTray.getValue();
    }
}

/**
 * Returns two arrays: paper codes (0 for sizes not in the table) and tray numbers supported by the
 * named printer. It returns null when the name is unknown or the printer lists no media.
 */
public int[][] getMedia4Printer(String printerName) {
  int printer = getPrinterNumber(printerName);
  int[][] mediaPrinter = null;
  if( printer >= 0 ) {
      Object[] o;
      if( (o = (Object[])services[printer].getSupportedAttributeValues(Media.class, null, null)) != null ) {
          Vector pSizes = new Vector();
          Vector pTrays = new Vector();
          for( int i = 0; i < o.length; i++ ) {
              if(o[i] instanceof MediaSizeName){
                pSizes.add(o[i]);
              } else if(o[i] instanceof MediaTray ){
                pTrays.add(o[i]);
              }
          }
          mediaPrinter = new int[2][];
          mediaPrinter[0] = new int[pSizes.size()];
          mediaPrinter[1] = new int[pTrays.size()];
          for(int i = pSizes.size() - 1; i >= 0; i--) {
            mediaPrinter[0][i] = getMediaSize((MediaSizeName)pSizes.elementAt(i));
          }
          for(int i = pTrays.size() - 1; i >= 0; i-- ) {
            mediaPrinter[1][i] = getMediaTray((MediaTray)pTrays.elementAt(i));
          }
      }
  }
  return mediaPrinter;
}

/**
 * A tray that cannot be resolved is stored as null and returns false, leaving `aset` unchanged.
 */
public boolean setMediaTray(int number) {
  setting.currMediaTray = getMediaTray(number);
  if (setting.currMediaTray != null) {
    aset.add(setting.currMediaTray);
    return true;
  }
  return false;
}

/**
 * If the tray lookup finds nothing, any `MediaTray` among the attributes is used. Failing that,
 * any request attribute with a `getMedia` method that returns a tray is used, and failures of that
 * reflective call are ignored.
 */
public int getMediaTray() {
  MediaTray mt = (MediaTray)aset.get(MediaTray.class);
  if( mt == null ) {
    Attribute[] a = aset.toArray();
    for( int i = 0; i < a.length; i++ ) {
      if(a[i] instanceof MediaTray) {
        mt = (MediaTray)a[i];
        break;
      }
    }
  }
  if( mt == null ) {
    Attribute[] a = aset.toArray();
    for( int i = 0; i < a.length; i++) {
      if(a[i] instanceof PrintRequestAttribute ) {
        try {
          mt = (MediaTray)a[i].getClass().getMethod("getMedia").invoke(a[i]);
          if(mt != null) {
            break;
          }
        } catch (Throwable ex) {
        }
      }
    }
  }
  return getMediaTray(mt);
}

public void setAttribute(String attributeName, String value) {
  genericAttrs.put(attributeName, value);
}

public boolean hasPrinted() {
  return printed;
}

public void cancelJob() {
  jobCancelled = true;
}

public void buildPages(Graphics2D g2, PageFormat pageFormat) {
	buildPages(g2, pageFormat, false);
}

/**
 * Runs every recorded command against one `PrintContext`, drawing when `stampa` is true and only
 * measuring otherwise. A false result ends the current page: the pen goes back to the origin, a
 * new page starts, and a command that asks to belong to the new page is run again there. Each page
 * keeps the command indexes and the last page format it saw. `ultimoBreak` stays true while a page
 * holds only page-break or page-column commands, and such a trailing page is not added. An empty
 * list yields no pages.
 */
public void buildPages(Graphics2D g2, PageFormat pageFormat, boolean stampa) {
	PrintContext pc
		= new PrintContext(new Point2D.Float(0, 0), g2.getFont(), g2.getFontRenderContext(), new Color(0, 0, 0), pageFormat, initialOrientation);

	Page actualPage = new Page(pc, allCommands);
	pages = new java.util.Vector<Page>();
	boolean ultimoBreak = true;
	long idx = 0L;
	for (PrintCommand cmd = allCommands.getFirst();
	cmd != null;
	cmd = allCommands.getNext()) {
		boolean nonStampabile;
		if (stampa) {
			nonStampabile = !cmd.print(pc, g2, pc.pf);
		} else {
			nonStampabile = !cmd.testPrint(pc, g2, pc.pf);
		}
		actualPage.currPf = pc.pf;
		if (!nonStampabile) {
			actualPage.addItem(idx);
			ultimoBreak = ultimoBreak
                & ((cmd instanceof SetNewPage) | (cmd instanceof SetPageColumns));
		} else {
			pages.addElement(actualPage);
			pc.pen = new Point2D.Float(0, 0);
			pc.drawn = false;
			actualPage = new Page(pc, allCommands);
			ultimoBreak = true;
			if (cmd.addMeToPage()) {
				if (stampa) {
					cmd.print(pc, g2, pc.pf);
				} else {
					cmd.testPrint(pc, g2, pc.pf);
				}
				actualPage.addItem(idx);
				ultimoBreak = (cmd instanceof SetNewPage) | (cmd instanceof SetPageColumns);
			}
		}
		idx = allCommands.getNextIdx();
	}
	if (!ultimoBreak) {
		pages.addElement(actualPage);
	}
	// Headers and footers need the final page count, so they are prepared only after pagination.
	if ((header != null) || (footer != null)) {
		aHeadFoot = new AutoHeaderFooter(header, footer, getPageCount(), reportName, headerFooterFont);
	}
}

/**
 * In report-preview mode it swaps the page format's paper for one sized from the media with the
 * current margins as imageable area, rotated for landscape. It returns the original paper so that
 * `print` can restore it; outside that mode it returns null and changes nothing.
 */
private Paper setReportMargins(PageFormat pageFormat) {
	if (isReportPreview()) {
		Paper originalPaper = pageFormat.getPaper();
		final Size2DSyntax msize2D = getMediaSize();
		final float mediaWidth = msize2D.getX(MediaSize.INCH) * 72f;
		final float mediaHeight = msize2D.getY(MediaSize.INCH) * 72f;
		Paper newPaper = new Paper();
		if (aset.get(OrientationRequested.class) == OrientationRequested.LANDSCAPE) {
			newPaper.setSize(mediaWidth, mediaHeight);
			newPaper.setImageableArea(topMargin, rightMargin, mediaWidth - topMargin - bottomMargin, mediaHeight - leftMargin - rightMargin);
		} else {
			newPaper.setSize(mediaWidth, mediaHeight);
			newPaper.setImageableArea(leftMargin, topMargin, mediaWidth - leftMargin - rightMargin, mediaHeight - topMargin - bottomMargin);
		}
		pageFormat.setPaper(newPaper);
		return originalPaper;
	}
	return null;
}

private PageFormat getReportPreviewPageFormat(PageFormat pf) {
	final Size2DSyntax msize2D = getMediaSize();
	final float mediaWidth = msize2D.getX(MediaSize.INCH) * 72f;
	final float mediaHeight = msize2D.getY(MediaSize.INCH) * 72f;
	Paper newPaper = new Paper();
	newPaper.setSize(mediaWidth, mediaHeight);
	newPaper.setImageableArea(0d, 0d, mediaWidth, mediaHeight);
	pf.setPaper(newPaper);
	return pf;
}

/**
 * In report-preview mode the printer validates a full-sheet format, which yields its hardware
 * printable area. The header and footer area is then placed at margin minus hardware offset (a
 * 36-point margin with an 18-point offset gives 18), with width and height swapped for landscape.
 */
private void adjustHFMargins() {
	if (isReportPreview() && aHeadFoot != null) {
		final Size2DSyntax msize2D = getMediaSize();
		final float mediaWidth = msize2D.getX(MediaSize.INCH) * 72f;
		final float mediaHeight = msize2D.getY(MediaSize.INCH) * 72f;
		Paper newPaper = new Paper();
		newPaper.setSize(mediaWidth, mediaHeight);
		newPaper.setImageableArea(0d, 0d, mediaWidth, mediaHeight);

		PageFormat pf = new PageFormat();
		pf.setPaper(newPaper);

		PrinterJob pj = PrinterJob.getPrinterJob();
		final PrintService ps = getCurrPrintService();
		if (ps != null) {
			SpoolPrinter.setPrintService(pj, ps);
		}
		pf = pj.validatePage(pf);
		if (aset.get(OrientationRequested.class) == OrientationRequested.LANDSCAPE) {
			aHeadFoot.imgArea = new Rectangle2D.Double(leftMargin - pf.getImageableX(),
					topMargin - pf.getImageableY(),
					pf.getImageableHeight(),
					pf.getImageableWidth());
		} else {
			aHeadFoot.imgArea = new Rectangle2D.Double(leftMargin - pf.getImageableX(),
					topMargin - pf.getImageableY(),
					pf.getImageableWidth(),
					pf.getImageableHeight());
		}
	}
}

/**
 * Builds the printable area in inches from the stored margins. In landscape, x is the top margin,
 * y is the right margin, the width is the media width minus top and bottom, and the height is the
 * media height minus left and right.
 */
public MediaPrintableArea getMediaPrintableArea(boolean landscape) {
	final Size2DSyntax msize2D = getMediaSize();
	final float imageableY = (float) (topMargin / DOTxINCH);
	final float bottomMargin = (float) (this.bottomMargin / DOTxINCH);
	final float rightMargin = (float) (this.rightMargin / DOTxINCH);
	final float imageableX = (float) (leftMargin / DOTxINCH);

	MediaPrintableArea mpa = landscape ?
		new MediaPrintableArea(imageableY
			, rightMargin
			, msize2D.getX(MediaSize.INCH) - imageableY
				- bottomMargin
			, msize2D.getY(MediaSize.INCH) - imageableX - rightMargin
			, MediaSize.INCH)
		: new MediaPrintableArea(imageableX
			, imageableY
			, msize2D.getX(MediaSize.INCH) - imageableX - rightMargin
			, msize2D.getY(MediaSize.INCH) - imageableY
				- bottomMargin
			, MediaSize.INCH);
	return mpa;
}

/**
 * Uses the current media name, else the printer's default paper, else a 210 x 297 mm sheet.
 */
private Size2DSyntax getMediaSize() {
	MediaSize ms;
	if (setting.currMediaSizeName == null) {
		PrintService cp = getCurrPrintService();
		Object def;
		if (cp != null
                && (def = cp.getDefaultAttributeValue(Media.class)) instanceof MediaSizeName ) {
			ms = MediaSize.getMediaSizeForName((MediaSizeName) def);
		} else {
			ms = new MediaSize(210, 297, MediaSize.MM);
		}
	} else {
		ms = MediaSize.getMediaSizeForName(setting.currMediaSizeName);
	}
    return ms;
}

/**
 * Renders one page for a print job or the PDF writer. The graphics origin is moved to the
 * imageable corner, and pages are built on the first call with measuring only. An index past the
 * last page returns `NO_SUCH_PAGE`, which ends the job. Header and footer page numbers start at 1.
 * The paper swapped in for report preview is restored in finally, so the caller's format is
 * unchanged afterwards.
 */
public int print(Graphics g, PageFormat pf, int pageIndex)
{
    Paper oldPaper = null;
    try {
        Graphics2D g2d = (Graphics2D)g;
        oldPaper = setReportMargins(pf);
        try {
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            if (pages == null) {
                buildPages(g2d, pf);
            }
            
            Page page = null;
            try {
                page = pages.elementAt(pageIndex);
            } catch (ArrayIndexOutOfBoundsException ex) {
            }
            
            if (page == null) {
                return Printable.NO_SUCH_PAGE;
            }
            
            adjustHFMargins();
            page.print(g2d, pf, aHeadFoot, pageIndex+1);
            return Printable.PAGE_EXISTS;
        } finally {
            if( oldPaper != null ) {
              pf.setPaper(oldPaper);
            }
        }
    } catch (RuntimeException runtimeEx) {
        runtimeEx.printStackTrace();
        throw runtimeEx;
    }
}

public int getPageCount() {
	return (pages != null) ? pages.size() : 0;
}

public void clearPages() {
	pages = null;
}


private PageFormat buildPageFormat() {
	return buildPageFormat(-1);
}

/**
 * A negative orientation is derived from `aset`: any orientation other than PORTRAIT, reverse
 * portrait included, becomes LANDSCAPE. It returns null when the media in `aset` is not a named
 * size with known dimensions. The paper is sized in points (A4 width 8.27 in × 72 ≈ 595 pt), and
 * `aset` must hold a `MediaPrintableArea`.
 */
private PageFormat buildPageFormat(int orientation) {
    if (orientation < 0) {
		OrientationRequested o = (OrientationRequested)aset.get(OrientationRequested.class);
		if ((o != null) && (o != OrientationRequested.PORTRAIT)) {
			orientation = PageFormat.LANDSCAPE;
		} else {
			orientation = PageFormat.PORTRAIT;
		}
    }

	
	Attribute a = aset.get(Media.class);
	if (!(a instanceof MediaSizeName)) {
		return null;
	}
	MediaSize ms = MediaSize.getMediaSizeForName((MediaSizeName)a);
	if (ms == null) {
		return null;
	}
    
    Paper paper = new Paper();
    paper.setSize(ms.getX(MediaSize.INCH) * DOTxINCH, ms.getY(MediaSize.INCH) * DOTxINCH);
	MediaPrintableArea mpa = (MediaPrintableArea)aset.get(MediaPrintableArea.class);
    paper.setImageableArea(
                           mpa.getX(MediaSize.INCH) * DOTxINCH,
                           mpa.getY(MediaSize.INCH) * DOTxINCH,
						   mpa.getWidth(MediaSize.INCH) * DOTxINCH,
						   mpa.getHeight(MediaSize.INCH) * DOTxINCH);
    PageFormat pf = new PageFormat();
    pf.setOrientation(orientation);
    pf.setPaper(paper);
    
    return pf;
}

/**
 * In report-preview mode the imageable area is widened to the full sheet.
 */
public PageFormat getPageFormat(int orientation)
{
    PageFormat pf = buildPageFormat(orientation);
    if (isReportPreview()) {
	pf = getReportPreviewPageFormat(pf);
    }
    return pf;
}

public void setPreview(boolean preview) {
  this.preview = preview;
}

public void setPDF(boolean pdf) {
  this.pdf = pdf;
}

private static String[] breakHeaderFooter(String s)
{
	ArrayList<String> tokens;
	int idx;
	String[] retVal;
		
	// A null or empty string gives null, so `setHeaderFooter` with "" clears that part while null
	// leaves it as it was.
	if ((s == null) || (s.length() <= 0)) {
		//Non va in errore se la stringa  nulla
	  return null;
	}
	
	tokens = new ArrayList<String>();
	
	// Each '&' starts a two-character code token, and the text between codes is its own token;
	// "Page &p of &P" gives "Page ", "&p", " of ", "&P". An '&' at the end of the string stays as
	// a one-character token.
	while ((idx = s.indexOf('&')) >= 0) {
		// When '&' is the first character no text token is added, and the code token is taken
		// directly.
		if (idx > 0) {
			//Se i caratteri nella stringa precedenti all'&
			//non sono 0 salvo la substringa
			tokens.add(s.substring(0, idx));
			s = s.substring(idx);
		}
		idx = s.length();
		switch (idx) {
			//la stringa rimasta viene salvata per intero
		case 1:
		case 2:
			tokens.add(s);
			s = "";
			break;
		default:
			//in tutti gli altri casi setto substring 0-2 e tolgo da stringamodificata
			tokens.add(s.substring(0, 2));
			s = s.substring(2);
		}
	}
	if (s.length() > 0) {
		tokens.add(s);
	}
	retVal = new String[tokens.size()];
	for (int i=0; i<retVal.length; i++) {
		retVal[i] = tokens.get(i);
	}
	return retVal;
}

public void setHeaderFooter(String header, String footer, int fontAddress) {
	setHeaderFooter(header, footer, getFont(fontAddress));
}

/**
 * Header and footer are split into text and '&' code tokens now, and `buildPages` later turns them
 * into an `AutoHeaderFooter`.
 */
protected void setHeaderFooter(String header, String footer, Font headerFooterFont) {
	if (header != null) {
	  this.header = breakHeaderFooter(header);
	}
	if (footer != null) {
	  this.footer = breakHeaderFooter(footer);
	}
	this.headerFooterFont = headerFooterFont;
}

public void setReportName(String reportName) {
  this.reportName = reportName;
}

public String getReportName() {
  return reportName;
}

/**
 * Builds the pages through a throwaway print using the job's page format, then opens the preview
 * dialog with them. The dialog's antialiasing, scale, maximized state and bounds are read back
 * into the shared settings, so the next preview opens the same way. Returns null when no pages
 * were built.
 */
private Preview printPreview() {
    PrinterJob job = PrinterJob.getPrinterJob();
    final PageFormat pf = getPageFormat(initialOrientation);
    
    // Faccio un fakePrint per creare le pagine
    Printable p = new Printable()
    {
        public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException
        {
            if (pages == null) {
                buildPages((Graphics2D)g, pf);
            }
            
            job.cancel();
            throw new PrinterException(DUMMY_PRINT_CANCELED);
        }
    };
    
    MyPageable pageable = new MyPageable(p, pf);

    fakePrint(job, null, pageable);
    
    if (pages != null) {
        KeyboardBuffer.setBufferOff();
        PreviewDialog dd
		= Preview.previewDialog(this, pageable, pages.size(), fileName, prDialogSettings, events);
        // Memorizzo eventuali modifiche sui settings
        prDialogSettings.setAntialiasing(dd.getAntialiasing());
        prDialogSettings.setScale(dd.getScale());
        prDialogSettings.setMaximized(dd.isMaximized());
        prDialogSettings.setBounds(dd.getRestoreBounds());
        
        KeyboardBuffer.setBufferOn();
        return dd.getPreview();
    }
    return null;

}

/**
 * With `openFileChooser` the save dialog starts in the working directory. If the given name is an
 * existing directory it starts there instead; otherwise it starts in the name's existing parent
 * and suggests the file name. Cancelling the dialog returns false without writing.
 */
private boolean printPDF() throws java.awt.print.PrinterException, java.io.IOException {
	String filename = this.fileName;
	if (openFileChooser) {
		String selectedFile = null;
		String defaultdir = com.veltera.rts.File.getcwd();			
		if (filename != null && filename.length() > 0) {
			File f = new File(filename);
			if (f.isDirectory()) {
				if (f.exists()) {
					defaultdir = filename;
				}
			} else {
				File parent = f.getParentFile();
				if (parent != null && parent.exists()) {
					defaultdir = f.getParent();
				}
				selectedFile = f.getName();
			}
		}
		KeyboardBuffer.setBufferOff();
		filename = Preview.openSaveDialog(null, "pdf",  
				"Portable Document Format (*.pdf)", defaultdir, selectedFile);  
		KeyboardBuffer.setBufferOn();
		if (filename == null) {
			return false;
		}
	}
    return printPDF(filename);
}

/**
 * Builds the pages through a throwaway print, then lets the PDF writer render them through this
 * object's `print` with the job's attributes, generic attributes and any custom sheet size.
 * Returns false when no pages were built.
 */
public boolean printPDF(String filename) throws java.awt.print.PrinterException, java.io.IOException  {
    PrinterJob pj = PrinterJob.getPrinterJob();
    final PageFormat pf = buildPageFormat(initialOrientation);

    Printable p = new Printable() {
        public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException
        {
            if (pages == null) {
                buildPages((Graphics2D) g, pf);
            }

            pj.cancel();
            throw new PrinterException(DUMMY_PRINT_CANCELED);
        }
    };
    MyPageable pageable = new MyPageable(p, pf);

    fakePrint(pj, p, pageable);
    if (pages != null) {
        pj.setPrintable(this);
        return (new PDF(this, pageable, pj, filename, pages.size())).doPrint(aset, genericAttrs, customPdfMediaSize);
    }
    return false;
}

/**
 * Creates the spool file on the first direct write only and marks it for deletion at exit. Binary
 * mode gets a byte stream and text mode a `FileWriter`. A failure becomes a runtime error with
 * code 8.
 */
private void checkTmpFile() {
    if( binary ) {
      if( binOut == null ) {
        try {
          tmpFile = File.createTempFile("prt", ".prt");
          tmpFile.deleteOnExit();
          binOut = new FileOutputStream(tmpFile);
        } catch (FileNotFoundException ex) {
          throw new VelteraRuntimeException(8, ex.toString());
        } catch (IOException ex) {
          throw new VelteraRuntimeException(8, ex.toString());
        }
      }
    } else {
      if( out == null ) {
        try {
          tmpFile = File.createTempFile("prt", ".prt");
          tmpFile.deleteOnExit();
          out = new FileWriter(tmpFile);
        } catch (FileNotFoundException ex) {
          throw new VelteraRuntimeException(8, ex.toString());
        } catch (IOException ex) {
          throw new VelteraRuntimeException(8, ex.toString());
        }
      }
    }
}

/**
 * Closes the spool stream and submits the file with an auto-detected document flavor and an empty
 * attribute set, so the settings in `aset` do not apply here. The file is deleted and the stream
 * fields cleared only after a job was submitted.
 */
private void closeDirect() {
  if( out != null || binOut != null ) {
    try {
      if( out != null ) {
        out.close();
      } else {
        binOut.close();
      }
      PrintService ps = getCurrPrintService();
      if( ps != null ) {
        DocPrintJob job = ps.createPrintJob();
        FileInputStream fileInputStream = new FileInputStream(tmpFile); 
        SimpleDoc doc = new SimpleDoc(fileInputStream, DocFlavor.INPUT_STREAM.AUTOSENSE, null);
        PrintRequestAttributeSet as = new HashPrintRequestAttributeSet();
        job.print(doc, as);
        if( tmpFile != null ) {
          tmpFile.delete();
          tmpFile = null;
        }
        out = null;
        binOut = null;
      }
    } catch (IOException ex) {
      throw new VelteraRuntimeException(8, ex.toString());
    } catch (PrintException ex) {
      ex.printStackTrace();
    }
  }
}

/**
 * Creates the spool first if needed, so flushing before any write does not fail on a null stream.
 */
public void flushDirect() {
    checkTmpFile();
    
    try {
      if( binary ) {
        binOut.flush();
      } else {
        out.flush();
      }
    } catch (IOException ex) {
      throw new VelteraRuntimeException(8, ex.toString());
    }
}

public void writeDirect(char b[]) {
    checkTmpFile();
    
    try {
      out.write(b);
    } catch (IOException ex) {
      throw new VelteraRuntimeException(8, ex.toString());
    }
}

public void writeDirect(char b[], int off, int len) {
    checkTmpFile();
    
    try {
      out.write(b, off, len);
    } catch (IOException ex) {
      throw new VelteraRuntimeException(8, ex.toString());
    }
}

public void writeDirect(int b) {
    checkTmpFile();
    
    try {
      out.write(b);
    } catch (IOException ex) {
      throw new VelteraRuntimeException(8, ex.toString());
    }
}


/**
 * Binary mode writes the bytes unchanged. Text mode decodes them with `CobolVar.encoding` before
 * the writer encodes them again.
 */
public void writeDirect(byte b[]) {
  checkTmpFile();
  
  try {
    if( binary ) {
      binOut.write(b);
    } else {
      out.write(new String(b, CobolVar.encoding));
    }
  } catch (IOException ex) {
    throw new VelteraRuntimeException(8, ex.toString());
  }
}

public void writeDirect(byte b[], int off, int len) {
    checkTmpFile();
    
    try {
      if( binary ) {
        binOut.write(b, off, len);
      } else {
        out.write(new String(b, off, len, CobolVar.encoding));
      }
    } catch (IOException ex) {
      throw new VelteraRuntimeException(8, ex.toString());
    }
}

public void writeDirect(byte b) {
    checkTmpFile();
    
    try {
      if( binary ) {
        binOut.write(b);
      } else {
        out.write(new String(new byte[] { b }, CobolVar.encoding));
      }
    } catch (IOException ex) {
      throw new VelteraRuntimeException(8, ex.toString());
    }
}

/* Setting statici della finestra di PrintPreview */

private static final Class<?> win32mt;
/**
 * Message carried by the exception the measuring callbacks throw; `fakePrint` recognises it and
 * treats the abort as expected.
 */
private static final String DUMMY_PRINT_CANCELED = "$Dummy print canceled$";
private static final int javaMajorVersion;
private static PreviewDialogSettings prDialogSettings;

/**
 * Key passed to the remote virtual keyboard to find the preview's search keys.
 */
static final String searchpreviewname = "print-preview";

/**
 * @return il titolo pre-impostato per la finestra di PrintPreview.
 * 
 * @see #setDialogTitle
 */
public static String getDialogTitle()
{
    return prDialogSettings.getTitle();
}

/**
 * Imposta il titolo pre-impostato per la finestra di PrintPreview.
 * 
 * @param dialogTitle
 *            Titolo di default
 */
public static void setDialogTitle(final String dialogTitle)
{
    // A null title is stored as "Print Preview".
    prDialogSettings.setTitle(dialogTitle != null ? dialogTitle : "Print Preview");
}

/**
 * @return l'impostazione di aliasing di default per la finestra di PrintPreview.
 * 
 * @see #setPreviewAntialiasing
 */
public static boolean isPreviewAntialiasing()
{
    return prDialogSettings.isAntialiasing();
}

/**
 * Imposta l'impostazione di aliasing di default per la finestra di PrintPreview.
 * 
 * @param antialising
 *            nuova impostazione
 */
public static void setPreviewAntialiasing(final boolean antialising)
{
    prDialogSettings.setAntialiasing(antialising);
}

/**
 * @return l'impostazione di aliasing di default per la finestra di PrintPreview.
 * 
 * @see #setPreviewAliasing
 */
public static boolean isPreviewAliasing()
{
	return isPreviewAntialiasing();
}

/**
 * Imposta l'impostazione di aliasing di default per la finestra di PrintPreview.
 * 
 * @param aliasing
 *            nuova impostazione
 */
public static void setPreviewAliasing(final boolean aliasing)
{
	setPreviewAntialiasing(aliasing);
}

/**
 * @return <b>true</b> se la finestra di PrintPreview viene aperta massimizzata
 * 
 * @see #setPreviewMaximized
 */
public static boolean isPreviewMaximized()
{
    return prDialogSettings.isMaximized();
}

/**
 * Imposta se la finestra di PrintPreview viene aperta massimizzata
 * 
 * @param maximized
 *            <b>true</b> se si vuole che la finestra sia massimizzata
 */
public static void setPreviewMaximized(final boolean maximized)
{
    prDialogSettings.setMaximized(maximized);
}

/**
 * @return il fattore di scala di default per la finestra di PrintPreview
 * 
 * @see #setPreviewScale
 */
public static double getPreviewScale()
{
    return prDialogSettings.getScale();
}

/**
 * Imposta il fattore di scala di default per la finestra di PrintPreview
 * 
 * @param dScale
 *            - il fattore di scala
 */
public static void setPreviewScale(final double dScale)
{
    prDialogSettings.setScale(dScale);
}

/**
 * @return la dimensione della finestra di PrintPreview all'apertura (o per il restore)
 * 
 * @see #setPreviewSize
 */
public static Dimension getPreviewSize()
{
    // Returns a 0x0 size when no bounds have been set yet.
    final Rectangle bds = prDialogSettings.getBounds();
    return (bds != null) ? bds.getSize() : new Rectangle().getSize();
}

/**
 * Setta la dimensione della finestra di PrintPreview all'apertura (o per il restore)
 * 
 * @param iWidth
 *            larghezza
 * @param iHeight
 *            altezza
 */
public static void setPreviewSize(final int iWidth, final int iHeight)
{
    // Changes only the size and keeps any stored location; `setPreviewLocation` does the reverse.
    Rectangle r = prDialogSettings.getBounds();
    if (r == null) {
        r = new Rectangle();
    }
    r.setSize(iWidth, iHeight);
    prDialogSettings.setBounds(r);
}

/**
 * @return la posizione della finestra di PrintPreview all'apertura (o per il restore)
 * 
 * @see #setPreviewLocation
 */
public static Point getPreviewLocation()
{
    final Rectangle bds = prDialogSettings.getBounds();
    return (bds != null) ? bds.getLocation() : new Rectangle().getLocation();
}

/**
 * Setta la posizione della finestra di PrintPreview all'apertura (o per il restore)
 * 
 * @param iLocX
 *            coordinata X
 * @param iLocY
 *            coordinata Y
 */
public static void setPreviewLocation(final int iLocX, final int iLocY)
{
    Rectangle r = prDialogSettings.getBounds();
    if (r == null) {
        r = new Rectangle();
    }
    r.setLocation(iLocX, iLocY);
    prDialogSettings.setBounds(r);
}

/**
 * @return <b>true</b> se deve essere visualizzato il bottone di PrintDialog nella finestra di PrintPreview
 * 
 * @see #setShowPrintDialog 
 */
public static boolean isShowPrintDialog()
{
    return prDialogSettings.getShowPrintDialog();
}

/**
 * @return <b>true</b> se deve essere visualizzato il bottone di stampa nella finestra di PrintPreview
 * 
 * @see #setShowPrintButton 
 */
public static boolean isShowPrintButton()
{
    return prDialogSettings.getShowPrintButton();
}

/**
 * Imposta se visualizzare o meno il bottone di stampa nella finestra di PrintPreview
 * 
 * @param visibility
 *            <b>true</b> se si vuole che il bottone sia visualizzato
 */
public static void setShowPrintButton(final boolean visibility)
{
    prDialogSettings.setShowPrintButton(visibility);
}

/**
 * @return <b>true</b> se deve essere visualizzato il bottone di PrintSetupDialog nella finestra di PrintPreview
 * 
 * @see #setShowPrintSetupButton
 */
public static boolean isShowPrintSetupButton()
{
    return prDialogSettings.getShowPrintSetupButton();
}

/**
 * Imposta se visualizzare o meno il bottone di PrintSetupDialog nella finestra di PrintPreview
 * 
 * @param visibility
 *            <b>true</b> se si vuole che il bottone sia visualizzato
 */
public static void setShowPrintSetupButton(final boolean visibility)
{
    prDialogSettings.setShowPrintSetupButton(visibility);
}

/**
 * @return <b>true</b> se deve essere visualizzato il bottone di salvataggio nella finestra di PrintPreview
 * 
 * @see #setShowSaveButton 
 */
public static boolean isShowSaveButton()
{
    return prDialogSettings.getShowSaveButton();
}

/**
 * Imposta se visualizzare o meno il bottone di salvataggio nella finestra di PrintPreview
 * 
 * @param visibility
 *            <b>true</b> se si vuole che il bottone sia visibile
 */
public static void setShowSaveButton(final boolean visibility)
{
    prDialogSettings.setShowSaveButton(visibility);
}

/**
 * @return <b>true</b> se deve essere visualizzato il bottone per l'attivazione del pannello thumbnails nella finestra di PrintPreview
 * 
 * @see #setShowThumbnailsButton
 */
public static boolean isShowThumbnailsButton()
{
    return prDialogSettings.getShowThumbnailsButton();
}

/**
 * Imposta se visualizzare o meno il bottone per l'attivazione del pannello thumbnails nella finestra di PrintPreview
 * 
 * @param visibility
 *            <b>true</b> se si vuole che il bottone sia visibile
 */
public static void setShowThumbnailsButton(final boolean visibility)
{
    prDialogSettings.setShowThumbnailsButton(visibility);
}

/**
 * @return <b>true</b> se deve essere visualizzato il pannello thumbnails all'apertura della finestra di PrintPreview
 * 
 * @see #setShowThumbnails
 */
public static boolean isShowThumbnails()
{
    return prDialogSettings.getShowThumbnails();
}

/**
 * Imposta se visualizzare o meno il pannello thumbnails all'apertura della finestra di PrintPreview
 * 
 * @param visibility
 *            <b>true</b> se si vuole che il pannello thumbnails venga aperto di default
 */
public static void setShowThumbnails(final boolean visibility)
{
    prDialogSettings.setShowThumbnails(visibility);
}

/**
 * @return <b>true</b> se deve essere visualizzato il menu di esportazione nella finestra di PrintPreview
 * 
 * @see #setShowExportMenu
 */
public static boolean isShowExportMenu()
{
    return prDialogSettings.isShowExportMenu();
}

/**
 * Imposta se visualizzare o meno il menu di esportazione nella finestra di PrintPreview
 * 
 * @param visibility
 *            <b>true</b> se si vuole che il menu venga visualizzato
 */
public static void setShowExportMenu(final boolean visibility)
{
    prDialogSettings.setShowExportMenu(visibility);
}

public PrintRequestAttributeSet getPrintRequestAttributeSet()
{
    return aset;
}

/**
 * Only the first set is kept until `restorePrintRequestAttributeSet` consumes it, so later calls
 * cannot overwrite it.
 */
public void setSavedPrintRequestAttributeSet(PrintRequestAttributeSet appoaset)
{
    if (asetSave == null) {
        asetSave = appoaset;
    }
}

/**
 * Called at the end of `printAndClose`, so attribute changes made for a single job are undone
 * after it.
 */
public void restorePrintRequestAttributeSet()
{
    if (asetSave != null) {
        aset = asetSave;
        asetSave = null;
    }
}

/**
 * @return l'immagine che viene visualizzata come icona della finestra di PrintPreview
 * 
 * @see #setImageIcon
 */
public static ImageIcon getImageIcon()
{
    return (prDialogSettings.getIconImage() != null) ? new ImageIcon(prDialogSettings.getIconImage()) : null;
}

/**
 * Imposta l'immagine da visualizzare come icona della finestra di PrintPreview
 * 
 * @param imageIcon
 *            the PrintPreview image icon
 */
public static void setImageIcon(final ImageIcon imageIcon)
{
    prDialogSettings.setIconImage((imageIcon != null) ? imageIcon.getImage() : null);
}

/**
 * @return <b>true</b> se alla chiusura della finestra di stampa cliccando su stampa deve essere chiusa anche la preview
 * 
 * @see #setCloseWindowAfterPrint
 */
public static boolean isCloseWindowAfterPrint()
{
    return prDialogSettings.isCloseWindowAfterPrint();
}

/**
 * Imposta se alla chiusura della finestra di stampa cliccando su stampa deve essere chiusa anche la preview
 * 
 * @param mode
 *            <b>true</b> se si vuole che la preview venga chiusa
 */
public static void setCloseWindowAfterPrint(final boolean mode)
{
    prDialogSettings.setCloseWindowAfterPrint(mode);
}

/**
 * @return <b>true</b> se deve essere chiusa anche la preview alla generazione del pdf
 * 
 * @see #setCloseWindowAfterPrintPdf
 */
public static boolean isCloseWindowAfterPrintPdf()
{
    return prDialogSettings.isCloseWindowAfterPrintPdf();
}

/**
 * Imposta se deve essere chiusa anche la preview alla generazione del pdf
 * 
 * @param mode
 *            <b>true</b> se si vuole che la preview venga chiusa
 */
public static void setCloseWindowAfterPrintPdf(final boolean mode)
{
    prDialogSettings.setCloseWindowAfterPrintPdf(mode);
}

/**
 * @return la directory di default usata alla generazione del pdf
 * 
 * @see #setSaveDefaultDirectory 
 */
public static String getSaveDefaultDirectory()
{
    return prDialogSettings.getSaveDefaultDirectory();
}

/**
 * Imposta la directory di default usata alla generazione del pdf.
 * 
 * @param dir
 *            la directory di default
 */
public static void setSaveDefaultDirectory(final String dir)
{
    prDialogSettings.setSaveDefaultDirectory(dir);
}

/**
 * @return il nome file di default usato alla generazione del pdf
 * 
 * @see #setSaveDefaultFilename
 */
public static String getSaveDefaultFilename()
{
    return prDialogSettings.getSaveDefaultFilename();
}

/**
 * Imposta il nome di default usato alla generazione del pdf.
 * 
 * @param name
 *            il nome file di default
 */
public static void setSaveDefaultFilename(final String name)
{
    prDialogSettings.setSaveDefaultFilename(name);
}

/**
 * @return il colore
 * 
 * @see #setPrintableAreaBoxColor
 */
public static Color getPrintableAreaBoxColor()
{
    return prDialogSettings.getPrintableAreaBoxColor();
}

/**
 * Imposta il colore del rettangolo che delimita la PrintableArea
 * 
 * @param c
 *            il colore
 */
public static void setPrintableAreaBoxColor(final Color c)
{
    prDialogSettings.setPrintableAreaBoxColor(c);
}

/**
 * Imposta se visualizzare o meno il bottone di PrintDialog nella finestra di PrintPreview
 * 
 * @param arg
 *            <b>true</b> se si vuole che il bottone sia visualizzato
 * @see #isShowPrintDialog
 */
public static void setShowPrintDialog(final boolean arg)
{
    prDialogSettings.setShowPrintDialog(arg);
}

/**
 * Aggiunge un nuovo menu nella PrintPreview.
 * 
 * @param name
 *            - il nome univoco del menu
 * @param label
 *            - il testo del menu
 * @param icon
 *            - l'icona del menu
 * @param idx
 *            - la posizione del menu
 */
public static void addMenu(final String name, final String label, final ImageIcon icon, final int idx)
{
    prDialogSettings.addMenu(name, label, icon, idx);
}

/**
 * Rimuove un menu dalla PrintPreview
 * 
 * @param name
 *            - il nome del menu da rimuovere
 */
public static void removeMenu(final String name)
{
    prDialogSettings.removeMenu(name);
}

/**
 * The country comes from `veltera.resource.country`, else `user.country`. Only US and CA give
 * Letter; any other country, or none, gives A4.
 */
static MediaSizeName getDefaultLocaleMediaSizeName()
{
    String country = System.getProperty("veltera.resource.country", System.getProperty("user.country"));
    
    if (!Locale.US.getCountry().equals(country) && !Locale.CANADA.getCountry().equals(country)) {
        return MediaSizeName.ISO_A4;
    }
    return MediaSizeName.NA_LETTER;
}

/**
 * Returns false when there is no GUI factory or no remote virtual keyboard; the two methods below
 * return null in the same cases.
 */
public boolean isSearchKeyEvent(final int keyCode, final boolean shiftDown, final boolean ctrlDown, final boolean altDown)
{
    boolean isAValidSearchKey = false;
    if( gf != null && gf.getRemoteVirtualKeyboard() != null ) {
        isAValidSearchKey = gf.getRemoteVirtualKeyboard().isSearchKey(keyCode, shiftDown, ctrlDown, altDown,
                searchpreviewname);
    }
    return isAValidSearchKey;
}

public int[] getSearchChars()
{
    int[] chars = null;
    if( gf != null && gf.getRemoteVirtualKeyboard() != null ) {
        chars =gf.getRemoteVirtualKeyboard().getSearchChars(searchpreviewname);
    }
    return chars;
}

public int[] getSearchMasks()
{
    int[] chars = null;
    if( gf != null && gf.getRemoteVirtualKeyboard() != null ) {
        chars =gf.getRemoteVirtualKeyboard().getSearchMasks(searchpreviewname);
    }
    return chars;
}

/**
 * Reports an unknown page count, so the job keeps asking for pages until the printable returns
 * `NO_SUCH_PAGE`. Being an inner class it reads the outer `pages`: once pages exist each index
 * gets that page's own format, and before that every index gets the format passed in.
 */
class MyPageable implements Pageable
{
    final Printable prn;
    final PageFormat pf;
    
    MyPageable(Printable prn, PageFormat pf)
    {
        this.prn = prn;
        this.pf = pf;
    }
    
    public int getNumberOfPages()
    {
        return Pageable.UNKNOWN_NUMBER_OF_PAGES;
    }
    
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
    {
        return (pages != null && pageIndex < pages.size()) ?
            pages.elementAt(pageIndex).currPf : pf;
    }
    
    public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException
    {
        return prn;
    }
}

} // SpoolPrinter
