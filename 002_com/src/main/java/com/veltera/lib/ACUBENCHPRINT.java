package com.veltera.lib;

import com.veltera.htmlrenderer.HTMLRenderer;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.WithEntryPoints;
import com.veltera.types.CobolVar;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 
 * Implementation of the method calls related to ACUBENCHPRINT library
 *
 */
public class ACUBENCHPRINT implements VelteraCall, WithEntryPoints {
    /**
     * The results are one-digit unsigned numbers: 1 means success and 0 means failure.
     */
    protected static final ICobolVar SUCCESS = Factory.getNumLiteral(1L, 1, 0, false);
    protected static final ICobolVar ERROR = Factory.getNumLiteral(0L, 1, 0, false);
    /**
     * This is the same object as ERROR, so callers cannot tell a bad entry number or a missing
     * argument from a failed operation.
     */
    protected static final ICobolVar INVALID_PARAMETERS = ERROR;
    private static final String entryPoints[] = { "ACUBENCHPRINTEXECWBPREVIEW", "ACUBENCHPRINTEXECWBPRINT", "ACUBENCHPRINTGETCOPIES",
            "ACUBENCHPRINTGETPRINTERNAME", "ACUBENCHPRINTEXECWBPAGESETUP", "ACUBENCHPRINTGETORIENTATION", "ACUBENCHPRINTGETPAPERNAME",
            "ACUBENCHPRINTGETPAPERSIZE", "ACUBENCHPRINTGETMARGINS" };
    private HTMLRenderer renderer;

    public ACUBENCHPRINT() {
    }

    public String[] getEntryPoints() {
        return entryPoints;
    }

    public Object call(Object[] args) {
        // A call without an entry point does no work and always reports success.
        return SUCCESS;
    }

    public Object call(int entryPoint, Object[] args) {
        // The renderer is created lazily and kept between calls, so settings made by one entry
        // point reach later ones. doPrint drops it after a successful load, so the call after a
        // print or preview starts from a new renderer with default settings.
        if (renderer == null) {
            renderer = new HTMLRenderer();
        }
        // Each case number is the entry's index in entryPoints, so the array and this switch must
        // be reordered together.
        switch (entryPoint) {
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
        default:
            return INVALID_PARAMETERS;
        }
    }

    public void perform(int from, int through) {
    }

    /**
     * Prints the file named by the first argument, applying the optional
     * orientation, header, footer, paper size, copies and printer name.
     * 
     * @param args
     * 
     * @return result code for the operation
     */
    public Object ACUBENCHPRINTEXECWBPRINT(Object[] args) {
        String browserOrientation = null;
        String header = null;
        String footer = null;
        int orientation = 0;
        if (args.length > 0) {
            // Trimming removes the blank padding of fixed-length COBOL fields before the value is
            // used as a file path.
            String url = args[0].toString().trim();
            renderer.setPreview(false);
            // Arguments are positional and each one is read only if every earlier position exists.
            // For print, 2 is the orientation, 3 the header, 4 the footer, 5 the paper size, 6 the
            // numeric orientation, 7 the copies and 8 the printer name.
            if (args.length > 1) {
                if (args[1] != null) {
                }
                if (args.length > 2) {
                    if (args[2] != null) {
                        browserOrientation = args[2].toString().trim();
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
                                        // The numeric arguments must be CobolVar instances, or the
                                        // cast throws.
                                        orientation = ((CobolVar)args[6]).toint();
                                    }
                                    if (args.length > 7) {
                                        if (args[7] != null) {
                                            renderer.setCopies(((CobolVar)args[7]).toint());
                                        }
                                        if (args.length > 8) {
                                            if (args[8] != null) {
                                                // The printer name is passed without trimming,
                                                // unlike the other text arguments.
                                                renderer.setPrinterName(args[8].toString());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This runs after all arguments are read, so the text orientation is paired with the
            // numeric orientation given in a later argument. When that argument is absent, 0 is
            // used.
            if (browserOrientation != null) {
                renderer.setBrowserParaOrientation(browserOrientation, orientation);
            }
            // Header and footer are set together, and either may be null when only the other was
            // given.
            if (header != null || footer != null) {
                renderer.setHeaderFooter(header, footer);
            }
            return doPrint(url, args);
        }
        return INVALID_PARAMETERS;
    }

    /**
     * Previews the file named by the first argument, applying the optional
     * orientation, header, footer, paper size and printer name.
     * 
     * @param args
     * 
     * @return result code for the operation
     */
    public Object ACUBENCHPRINTEXECWBPREVIEW(Object[] args) {
        String browserOrientation = null;
        String header = null;
        String footer = null;
        int orientation = 0;
        if (args.length > 0) {
            String url = args[0].toString().trim();
            renderer.setPreview(true);
            // Preview positions are one lower than print's: 1 is the orientation, 2 the header, 3
            // the footer, 4 the paper size, 5 the numeric orientation and 6 the printer name.
            // There is no copies argument.
            if (args.length > 1) {
                if (args[1] != null) {
                    browserOrientation = args[1].toString().trim();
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
                                    orientation = ((CobolVar)args[5]).toint();
                                }
                                if (args.length > 6) {
                                    if (args[6] != null) {
                                        renderer.setPrinterName(args[6].toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (browserOrientation != null) {
                renderer.setBrowserParaOrientation(browserOrientation, orientation);
            }
            if (header != null || footer != null) {
                renderer.setHeaderFooter(header, footer);
            }
            return doPrint(url, args);
        }
        return INVALID_PARAMETERS;
    }

    /**
     * Loads the given file into the renderer; on success the renderer is
     * discarded so the next call creates a new one.
     * 
     * @param url
     * @param args
     * @return result code for the operation
     */
    public Object doPrint(String url, Object args[]) {
        try {
            // The path is given to the renderer before the file is read from it.
            renderer.setPaperUrl(url);
            // A missing or unreadable file raises an IOException and returns ERROR. In that case
            // the renderer and its settings are kept for the next call.
            renderer.readFromStream(new FileInputStream(url));
            renderer = null;
        } catch (IOException e) {
            return ERROR;
        }
        return SUCCESS;
    }

    /**
     * Returns the renderer's number of copies as a cobol value.
     * 
     * @param args
     * @return the number of copies
     */
    public Object ACUBENCHPRINTGETCOPIES(Object[] args) {
        // The copy count is returned as a 9-digit unsigned number.
        return Factory.getNumLiteral(renderer.getCopies(), 9, 0, false);
    }

    /**
     * Stores the renderer's printer name into the first argument.
     * 
     * @param args
     * @return result code for the operation
     */
    public Object ACUBENCHPRINTGETPRINTERNAME(Object[] args) {
        if (args.length > 0) {
            // The target must be a CobolVar supplied by the caller. With no arguments, ERROR is
            // returned and nothing is stored.
            CobolVar target = (CobolVar) args[0];
            target.set(renderer.getPrinterName());
            return SUCCESS;
        }
        return ERROR;

    }

    /**
     * Applies the optional orientation, paper size and printer, then runs the
     * renderer's page setup.
     * 
     * @param args
     * 
     * @return result code for the operation
     */
    public Object ACUBENCHPRINTEXECWBPAGESETUP(Object[] args) {
        String browserOrientation = null;
        int orientation = 0;
        // Every page-setup argument is optional. With none, setup runs on the renderer's current
        // settings.
        if (args.length > 0) {
            if (args[0] != null) {
                browserOrientation = args[0].toString().trim();
            }
            if (args.length > 1) {
                if (args[1] != null) {
                    renderer.setPaperSize(args[1].toString().trim());
                }
                if (args.length > 2) {
                    if (args[2] != null) {
                        orientation = ((CobolVar)args[2]).toint();
                    }
                    if (args.length > 3) {
                        if (args[3] != null) {
                            // Page setup passes the printer through setPrinter, not setPrinterName
                            // as print and preview do.
                            renderer.setPrinter(args[3].toString().trim());
                        }
                    }
                }
            }
        }
        if (browserOrientation != null) {
            renderer.setBrowserParaOrientation(browserOrientation, orientation);
        }
        // The result of setup decides between SUCCESS and ERROR.
        if (renderer.setup()) {
            return SUCCESS;
        } else {
            return ERROR;
        }
    }

    /**
     * Returns the renderer's orientation as a cobol value.
     * 
     * @param args
     * @return the orientation
     */
    public Object ACUBENCHPRINTGETORIENTATION(Object[] args) {
        // Only one digit is returned, so the orientation is expected to be a value from 0 to 9.
        return Factory.getNumLiteral(renderer.getOrientation(), 1, 0, false);
    }

    /**
     * Stores the renderer's paper name into the first argument.
     * 
     * @param args
     * @return result code for the operation
     */
    public Object ACUBENCHPRINTGETPAPERNAME(Object[] args) {
        if (args.length > 0) {
            CobolVar target = (CobolVar) args[0];
            target.set(renderer.getPaperName());
            return SUCCESS;
        }
        return ERROR;
    }

    /**
     * Stores the renderer's paper size into the first argument.
     * 
     * @param args
     * @return result code for the operation
     */
    public Object ACUBENCHPRINTGETPAPERSIZE(Object[] args) {
        if (args.length > 0) {
            CobolVar target = (CobolVar) args[0];
            target.set(renderer.getPaperSize(0));
            return SUCCESS;
        }
        return ERROR;
    }

    /**
     * Stores the renderer's margins into the first argument.
     * 
     * @param args
     * @return result code for the operation
     */
    public Object ACUBENCHPRINTGETMARGINS(Object[] args) {
        if (args.length > 0) {
            CobolVar target = (CobolVar) args[0];
            target.set(renderer.getMargins(0));
            return SUCCESS;
        }
        return ERROR;
    }

    public void finalize() {
    }
}
