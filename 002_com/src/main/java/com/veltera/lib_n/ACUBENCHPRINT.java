/*
 * Exposes HTML printing, print preview and page setup to COBOL callers as numbered entry points,
 * passing their parameters on to one shared HTMLRenderer. The runtime calls call(n, args) with an
 * index into the entry point table, and the switch routes it to the matching method. The print and
 * preview methods copy the positional arguments into the renderer, then doPrint reads the file
 * through it. The page setup method configures the renderer and runs its setup dialog. The getter
 * methods read values back from the same renderer, so they report whatever the last page setup or
 * print call left there.
 */
package com.veltera.lib_n;

import com.veltera.htmlrenderer.HTMLRenderer;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.WithEntryPoints;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Each instance owns one lazily created renderer, so settings made through one entry point are
 * visible to later calls on the same instance.
 */
public class ACUBENCHPRINT implements VelteraCall, WithEntryPoints {

    protected static final ICobolVar
    // RETURN CODE VARIABLES: RT-SUCCESS FOR SUCCESS, RT-ERROR FOR ERROR.
    SUCCESS = Factory.getNumLiteral(1L, 1, 0, false),
    ERROR = Factory.getNumLiteral(0L, 1, 0, false),

    // CONVENIENCE ALIASES
    INVALID_PARAMETERS = ERROR;

    /**
     * The position of each name here must equal the case number in call(int, Object[]): index 0 is
     * preview and 1 is print, not the other way round, so reordering either list sends callers to
     * the wrong method.
     */
    private static final String[] $entryPoints = new String[] {
            "ACUBENCHPRINTEXECWBPREVIEW",
            "ACUBENCHPRINTEXECWBPRINT",
            "ACUBENCHPRINTGETCOPIES",
            "ACUBENCHPRINTGETPRINTERNAME",
            "ACUBENCHPRINTEXECWBPAGESETUP",
            "ACUBENCHPRINTGETORIENTATION",
            "ACUBENCHPRINTGETPAPERNAME",
            "ACUBENCHPRINTGETPAPERSIZE",
            "ACUBENCHPRINTGETMARGINS"};

    public String[] getEntryPoints() {
        return $entryPoints;
    }

    /**
     * Calling the program without an entry point index does nothing and reports success without
     * creating a renderer.
     */
    public Object call(Object[] args) {
        return SUCCESS;
    }

    /**
     * Set back to null by doPrint after each file is read, so the next dispatch starts from a
     * fresh renderer.
     */
    private HTMLRenderer renderer = null;

    /**
     * The renderer is created here, before dispatch, because every entry point method uses it
     * without checking for null.
     */
    public Object call(int n, Object[] args) {

        if (renderer == null) {
            renderer = new HTMLRenderer();
        }

        switch (n) {
        case 0:
            return ACUBENCHPRINTEXECWBPREVIEW(args);
        case 1:
            return ACUBENCHPRINTEXECWBPRINT(args);
        case 2:
            return ACUBENCHPRINTGETCOPIES(args);
        case 3:
            return ACUBENCHPRINTGETPRINTERNAME(args);
        case 4:
            return ACUBENCHPRINTEXECWBPAGESETUP(args);
        case 5:
            return ACUBENCHPRINTGETORIENTATION(args);
        case 6:
            return ACUBENCHPRINTGETPAPERNAME(args);
        case 7:
            return ACUBENCHPRINTGETPAPERSIZE(args);
        case 8:
            return ACUBENCHPRINTGETMARGINS(args);
        }
        // Indexes outside 0 to 8 fall through to here; INVALID_PARAMETERS is the same value as
        // ERROR.
        return INVALID_PARAMETERS;
    }



    //    PROGRAM-ID. ACUBENCHPRINT-ExecWBPrint.
    //PARAMETERS:
    //  1 ACUBENCHPRINT-print-file PIC X(250).
    //  2 ACUBENCHPRINT-preview PIC 9(1).
    //  3 ACUBENCHPRINT-BrowserParample PIC X(1000).
    //  4 ACUBENCHPRINT-HeaderFooter-Header PIC X(1000).
    //  5 ACUBENCHPRINT-HeaderFooter-Footer PIC X(1000).
    //  6 ACUBENCHPRINT-paper-size PIC X(1000).
    //  7 ACUBENCHPRINT-orientation PIC 9(1).
    //  8 ACUBENCHPRINT-copies PIC 9(9).
    //  9 ACUBENCHPRINT-printer-name PIC X(1000).
    public Object ACUBENCHPRINTEXECWBPRINT(Object[] args) {
        // Parameters are read by position and each one only if every earlier position exists, so a
        // short argument list leaves the later settings unchanged; orientation defaults to 0 when
        // it is not supplied.
        int orient = 0;
        String brow = null, header = null, footer = null;
        if (args.length > 0) {
            // The file name is required; with an empty argument list nothing is configured and
            // INVALID_PARAMETERS is returned.
            String file = args[0].toString().trim();
            renderer.setPreview(false);
            if (args.length > 1) {
                // the preview parameter is ignored: this entry point always prints
                if (args[1] != null) {
                }
                if (args.length > 2) {
                    if (args[2] != null) {
                        brow = args[2].toString().trim();
                    }
                    if (args.length > 3) {
                        if (args[3] != null) {
                            header = args[3].toString().trim();
                        }
                        if (args.length > 4) {
                            if (args[4] != null) {
                                footer = args[4].toString().trim();
                            }
                            if (args.length > 5) {
                                if (args[5] != null) {
                                    renderer.setPaperSize(args[5].toString().trim());
                                }
                                if (args.length > 6) {
                                    if (args[6] != null) {
                                        // Orientation and copies are cast to CobolVar and read as
                                        // int, so these positions must hold numeric COBOL
                                        // variables.
                                        orient = ((CobolVar)args[6]).toint();
                                    }
                                    if (args.length > 7) {
                                        if (args[7] != null) {
                                            renderer.setCopies(((CobolVar)args[7]).toint());
                                        }
                                        if (args.length > 8 && args[8] != null) {
                                            // The printer name is passed without trimming, unlike
                                            // the other string parameters.
                                            renderer.setPrinterName(args[8].toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Orientation is applied only together with the browser parameter: if that parameter
            // is absent or null, an orientation value is dropped.
            if (brow != null) {
                renderer.setBrowserParaOrientation(brow, orient);
            }
            // Header and footer are set as a pair, so supplying only one passes null for the
            // other.
            if (header != null || footer != null) {
                renderer.setHeaderFooter(header, footer);
            }
            // The full argument array is passed on as well, although doPrint only uses the file
            // name.
            return doPrint(file, args);
        }
        return INVALID_PARAMETERS;
    }

    //PROGRAM-ID. ACUBENCHPRINT-ExecWBPreview.
    //PARAMETERS:
    //  1 ACUBENCHPRINT-print-file PIC X(250).
    //  2 ACUBENCHPRINT-BrowserParample PIC X(1000).
    //  3 ACUBENCHPRINT-HeaderFooter-Header PIC X(1000).
    //  4 ACUBENCHPRINT-HeaderFooter-Footer PIC X(1000).
    //  5 ACUBENCHPRINT-paper-size PIC X(1000).
    //  6 ACUBENCHPRINT-orientation PIC 9(1).
    //  7 ACUBENCHPRINT-printer-name PIC X(1000).
    public Object ACUBENCHPRINTEXECWBPREVIEW(Object[] args) {
        // Same layout as the print entry point but without the preview and copies positions, so
        // every later parameter sits one or two places earlier.
        int orient = 0;
        String brow = null, header = null, footer = null;
        if (args.length > 0) {
            String file = args[0].toString().trim();
            // Preview mode is switched on before the file is read; the print path switches it off,
            // so the mode always matches the entry point called.
            renderer.setPreview(true);
            if (args.length > 1) {
                if (args[1] != null) {
                    brow = args[1].toString().trim();
                }
                if (args.length > 2) {
                    if (args[2] != null) {
                        header = args[2].toString().trim();
                    }
                    if (args.length > 3) {
                        if (args[3] != null) {
                            footer = args[3].toString().trim();
                        }
                        if (args.length > 4) {
                            if (args[4] != null) {
                                renderer.setPaperSize(args[4].toString().trim());
                            }
                            if (args.length > 5) {
                                if (args[5] != null) {
                                    orient = ((CobolVar)args[5]).toint();
                                }
                                if (args.length > 6 && args[6] != null) {
                                    renderer.setPrinterName(args[6].toString());
                                }
                            }
                        }
                    }
                }
            }
            if (brow != null) {
                renderer.setBrowserParaOrientation(brow, orient);
            }
            if (header != null || footer != null) {
                renderer.setHeaderFooter(header, footer);
            }
            return doPrint(file, args);
        }
        return INVALID_PARAMETERS;
    }

    /**
     * Returns SUCCESS once the renderer has read the whole file and ERROR if opening or reading it
     * throws an IOException.
     */
    public Object doPrint(String file, Object[] args) {
        try {
            // The file path is given to the renderer before the stream is opened; if the file does
            // not exist the FileInputStream constructor throws and ERROR is returned.
            renderer.setPaperUrl(file);
            renderer.readFromStream(new FileInputStream(file));
            // Clearing the renderer drops all settings after a successful print or preview, so a
            // getter called afterwards reports a new renderer's values, not the ones just used.
            renderer = null;
        }
        catch (IOException e) {
            // On failure the renderer is kept, with the settings applied by the caller still in
            // place.
            return ERROR;
        }
        return SUCCESS;
    }

    //PROGRAM-ID. ACUBENCHPRINT-GetCopies.
    //RETURNS:
    //  PIC 9(9).
    public Object ACUBENCHPRINTGETCOPIES(Object[] args) {
        // Returns the copy count as a 9-digit numeric literal with no decimals, matching the PIC
        // 9(9) return.
        return Factory.getNumLiteral(renderer.getCopies(), 9, 0, false);
    }

    //PROGRAM-ID. ACUBENCHPRINT-GetPrinterName.
    //PARAMETERS:
    //  1  PIC X(1000).
    public Object ACUBENCHPRINTGETPRINTERNAME(Object[] args) {
        // The result is written into the caller's first argument, which must be a CobolVar; with
        // no arguments nothing is written and ERROR is returned.
        if (args.length > 0) {
            ((CobolVar) args[0]).set(renderer.getPrinterName());
            return SUCCESS;
        }
        return ERROR;
    }

    //    PROGRAM-ID. ACUBENCHPRINT-ExecWBPageSetup.
    //PARAMETERS:
    //  1 ACUBENCHPRINT-BrowserParample PIC X(1000).
    //  2 ACUBENCHPRINT-paper-size PIC X(1000).
    //  3 ACUBENCHPRINT-orientation PIC 9(1).
    //  4 ACUBENCHPRINT-printer-name PIC X(1000).
    public Object ACUBENCHPRINTEXECWBPAGESETUP(Object[] args) {
        // Uses the same positional rule as the print methods, but an empty argument list is not an
        // error: the setup dialog still runs with the renderer's current settings.
        int orient = 0;
        String brow = null;
        if (args.length > 0) {
            if (args[0] !=null) {
                brow = args[0].toString().trim();
            }
            if (args.length > 1) {
                if (args[1] != null) {
                    renderer.setPaperSize(args[1].toString().trim());
                }
                if (args.length > 2) {
                    if (args[2] != null) {
                        orient = ((CobolVar)args[2]).toint();
                    }
                    if (args.length > 3 && args[3] != null) {
                        // This path trims the printer name and calls setPrinter, while the print
                        // paths call setPrinterName with the untrimmed string.
                        renderer.setPrinter(args[3].toString().trim());
                    }
                }
            }
        }
        if (brow != null) {
            renderer.setBrowserParaOrientation(brow, orient);
        }
        // The boolean result of the renderer's setup becomes SUCCESS or ERROR for the caller.
        if (renderer.setup()) {
            return SUCCESS;
        }
        return ERROR;
    }

    //    PROGRAM-ID. ACUBENCHPRINT-GetOrientation.
    //RETURNS:
    //  PIC 9(1).
    public Object ACUBENCHPRINTGETORIENTATION(Object[] args) {
        // Returned as a 1-digit numeric literal, the same shape as the orientation parameter the
        // print and setup methods accept.
        return Factory.getNumLiteral(renderer.getOrientation(), 1, 0, false);
    }

    //    PROGRAM-ID. ACUBENCHPRINT-GetPaperName.
    //PARAMETERS:
    //  1  PIC X(1000).
    public Object ACUBENCHPRINTGETPAPERNAME(Object[] args) {
        if (args.length > 0) {
            ((CobolVar) args[0]).set(renderer.getPaperName());
            return SUCCESS;
        }
        return ERROR;
    }

    //    PROGRAM-ID. ACUBENCHPRINT-GetPaperSize.
    //PARAMETERS:
    //  1  PIC X(1000).
    public Object ACUBENCHPRINTGETPAPERSIZE(Object[] args) {
        // Like the paper name getter, the value is stored in the first argument and a missing
        // argument gives ERROR.
        if (args.length > 0) {
            ((CobolVar) args[0]).set(renderer.getPaperSize(0));
            return SUCCESS;
        }
        return ERROR;
    }

    //    PROGRAM-ID. ACUBENCHPRINT-GetMargins.
    //PARAMETERS:
    //  1  PIC X(1000).
    public Object ACUBENCHPRINTGETMARGINS(Object[] args) {
        if (args.length > 0) {
            ((CobolVar) args[0]).set(renderer.getMargins(0));
            return SUCCESS;
        }
        return ERROR;
    }

    /**
     * Has an empty body, so calls to it have no effect.
     */
    public void perform(int from, int through) {
    }

    /**
     * Empty as well, so finalization releases nothing; the renderer is simply left for garbage
     * collection.
     */
    public void finalize() {
    }
}
