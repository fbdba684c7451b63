/*
 * Loads, renders, caches and releases bitmap images for a COBOL-style system routine, choosing the
 * operation from the numeric code in the first argument. Codes 1, 3 and 20 read an image from a
 * file, a class resource or the client; 21, 22 and 23 render text images from font handles; 24
 * builds a barcode image; 2 releases a handle. Every creating path goes through one of the
 * overloaded get methods, which build a string key, reuse the entry in the shared cache on a hit
 * and bump its reference count, and construct and cache a new FileImage only on a miss. The
 * release path decrements that count and evicts the cache entry at zero, so creation and release
 * calls must stay paired. Results go to RESULT: a handle on success, -1 when a file image is not
 * found, -3 when no image could be produced, and 0 for an unknown code or bad arguments.
 */
package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIBitmap;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.BarcodeCreationException;
import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.CopyResources;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * System routine that loads, creates and destroys bitmap images.
 * The first parameter selects the operation; loaded and generated images
 * are cached by a key built from their source or their attributes.
 */
public class W$BITMAP extends ResourceLoader implements GuiDef,
        RuntimeErrorsNumbers {

    /**
     * Eight bytes of backing storage for RESULT, so the value returned to the caller lives in this
     * instance and is overwritten by every call.
     */
    private byte[] resultMem = Factory.getMem(8);

    /**
     * Signed 18-digit binary return code; it carries either a status number or, through
     * setId/moveTo, the object id of the produced image.
     */
    private NumericVar RESULT = Factory.getVarBinary(resultMem, 0, 8, false,
            null, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    /**
     * Record for code 22, created with no memory and zero length; it only becomes usable once link
     * attaches it to the caller's third argument.
     */
    private PicX WBITMAP_LSF_DATA = Factory.getVarAlphanum(
            (byte[]) null, 0, 0, false, null, null, null,
            "WBITMAP-LSF-DATA", false, false);
    /**
     * A 12-byte group that the constructor switches to dynamic mode; its occurrence count, read
     * through getDynamicCapacity, gives the number of text lines in code 22.
     */
    private PicX GRP = Factory.getVarAlphanum(WBITMAP_LSF_DATA, 0,
            12, false, null, new int[] { 0 }, new int[] { 0 },
            "GRP", false, false);
    /**
     * Font handle of one line, read per occurrence with at(index) using a 1-based index.
     */
    private NumericVar FONTHANDLE = Factory.getVarObject(GRP, 0, 4,
            false, null, new int[] { 0 }, new int[] { 0 },
            "FONTHANDLE", false, 0, 0, false, false, false);
    /**
     * Text of one line, variable length, starting at offset 4 in the group.
     */
    private PicN CHARACTERSSEQUENCE = Factory.getVarNAnyLength(GRP,
            4, 0, false, null, new int[] { 0 }, new int[] { 0 },
            "CHARACTERSSEQUENCE", false, false);
    /**
     * Text colour of one line, an 18-digit signed binary value read with at(index).
     */
    private NumericVar FORECOLOR = Factory.getVarBinary(GRP, 4, 8,
            false, null, new int[] { 0 }, new int[] { 0 },
            "WBITMAP-LSF-COLOR", false, 18, 0, true, false, false, false);

    /**
     * 35-byte record for code 23, linked to the caller's third argument: shape (1 digit), font
     * handle, width, text colour, background colour, gradient orientation and second background
     * colour, packed back to back in that order.
     */
    private PicX WBITMAP_TB_DATA = Factory.getVarAlphanum(
            (byte[]) null, 0, 35, false, null, null, null,
            "WBITMAP-TB-DATA", false, false);
    private NumericVar WBITMAP_TB_SHAPE = Factory.getVarDisplayAcu(
            WBITMAP_TB_DATA, 0, 1, false, null, null, null,
            "WBITMAP-TB-SHAPE", false, 1, 0, false, false, false);
    private NumericVar WBITMAP_TB_FONT = Factory.getVarObject(
            WBITMAP_TB_DATA, 1, 4, false, null, null, null,
            "WBITMAP-TB-FONT", false, 10, 0, false, false, false);
    private NumericVar WBITMAP_TB_WIDTH = Factory.getVarBinary(
            WBITMAP_TB_DATA, 5, 4, false, null, null, null,
            "WBITMAP-TB-WIDTH", false, 9, 0, true, false, false, false);
    private NumericVar WBITMAP_TB_TEXT_COLOR = Factory.getVarBinary(
            WBITMAP_TB_DATA, 9, 8, false, null, null, null,
            "WBITMAP-TB-TEXT-COLOR", false, 18, 0, true, false, false, false);
    private NumericVar WBITMAP_TB_BG_COLOR = Factory.getVarBinary(
            WBITMAP_TB_DATA, 17, 8, false, null, null, null,
            "WBITMAP-TB-BG-COLOR", false, 18, 0, true, false, false, false);
    private NumericVar WBITMAP_TB_GRD_OR = Factory.getVarBinary(
            WBITMAP_TB_DATA, 25, 2, false, null, null, null,
            "WBITMAP-TB-GRD-OR", false, 1, 0, true, false, false, false);
    private NumericVar WBITMAP_TB_BG2_COLOR = Factory.getVarBinary(
            WBITMAP_TB_DATA, 27, 8, false, null, null, null,
            "WBITMAP-TB-BG2-COLOR", false, 18, 0, true, false, false, false);

    /**
     * 15-byte record for code 24, linked to the caller's third argument: width, height, type, dpi,
     * then one display digit each for orientation, antialiasing and text position.
     */
    private PicX WBITMAP_BB_DATA = Factory.getVarAlphanum(
            (byte[]) null, 0, 15, false, null, null, null,
            "WBITMAP-BB-DATA", false, false);
    private NumericVar WBITMAP_BB_WIDTH = Factory.getVarBinary(
            WBITMAP_BB_DATA, 0, 4, false, null, null, null,
            "WBITMAP-BB-WIDTH", false, 9, 0, true, false, false, false);
    private NumericVar WBITMAP_BB_HEIGHT = Factory.getVarBinary(
            WBITMAP_BB_DATA, 4, 4, false, null, null, null,
            "WBITMAP-BB-HEIGHT", false, 9, 0, true, false, false, false);
    private NumericVar WBITMAP_BB_TYPE = Factory.getVarBinary(
            WBITMAP_BB_DATA, 8, 2, false, null, null, null,
            "WBITMAP-BB-TYPE", false, 2, 0, false, false, false, false);
    private NumericVar WBITMAP_BB_DPI = Factory.getVarBinary(
            WBITMAP_BB_DATA, 10, 2, false, null, null, null,
            "WBITMAP-BB-DPI", false, 4, 0, false, false, false, false);
    private NumericVar WBITMAP_BB_ORIENTATION = Factory.getVarDisplayAcu(
            WBITMAP_BB_DATA, 12, 1, false, null, null, null,
            "WBITMAP-BB-ORIENTATION", false, 1, 0, false, false, false);
    private NumericVar WBITMAP_BB_ANTIALIASING = Factory.getVarDisplayAcu(
            WBITMAP_BB_DATA, 13, 1, false, null, null, null,
            "WBITMAP-BB-ANTIALIASING", false, 1, 0, false, false, false);
    private NumericVar WBITMAP_BB_TEXT_POSITION = Factory.getVarDisplayAcu(
            WBITMAP_BB_DATA, 14, 1, false, null, null, null,
            "WBITMAP-BB-TEXT-POSITION", false, 1, 0, false, false, false);

    private Hashtable cache;

    /**
     * Creates a new W$BITMAP.
     */
    public W$BITMAP() {
        super();
        // The cache belongs to this instance, so images are shared only between calls made through
        // the same routine object.
        cache = new Hashtable();
        // These three fields and their group are put into dynamic mode before any link, so
        // at(index) in code 22 can address as many occurrences as the linked data holds.
        FONTHANDLE.setInDynamic(null);
        CHARACTERSSEQUENCE.setInDynamic(null);
        FORECOLOR.setInDynamic(null);
        GRP.setDynamic(null, 0, false, null);
    }

    /**
     * Entry point: converts the arguments to CobolVar and dispatches on
     * the operation code held by the first one.
     */
    @Override
    public Object call(Object[] args) {
        // A null argument array is passed on unchanged, and the inner dispatch answers it with
        // code 0.
        if (args == null) {
            return call((CobolVar[]) null);
        } else {
            CobolVar[] cVars = new CobolVar[args.length];
            for (int i = 0; i < args.length; i++) {
                // Each argument must already be a CobolVar; any other type makes this cast throw
                // ClassCastException.
                cVars[i] = (CobolVar) args[i];
            }
            return call(cVars);
        }
    }

    private CobolVar call(CobolVar[] args) {
        // The operation code has to be numeric; without it, the else branch at the end returns 0.
        if (args != null && args.length > 0 && args[0] instanceof NumericVar) {
            NumericVar typeRef = (NumericVar) args[0];
            // Set only by code 20 before it falls through to code 3, so the shared code asks get
            // to read the image from the client.
            boolean loadFromClient = false;
            switch (typeRef.integer()) {
            case 1: {
                // Code 1 needs a file name plus horizontal and vertical positions; with fewer
                // arguments it returns -3, not 0 as the other codes do.
                if (args.length > 3) {
                    String fileName = args[1].toString().trim();
                    float hpos = args[2].tofloat();
                    float vpos = args[3].tofloat();
                    FileImage fileImage = null;
                    try {
                        fileImage = get(getCallerClass(), fileName, false);
                        if (fileImage != null) {
                            // The handle lives in four fresh bytes because code 1 takes no handle
                            // argument; the caller sees the handle only through RESULT.
                            ObjectVar handleVar = Factory.getVarObject(
                                    new byte[4], 0, 4, false, null, null, null,
                                    "BITMAP_HANDLE", false, 0, 0, false, false,
                                    false);
                			// Records the most recently produced image; code 2 clears this entry
                			// only when it still points at the image being released.
                			VelteraSystem.set(FileImage.class,fileImage);
                            handleVar.setId(fileImage);
                            handleVar.moveTo(RESULT);
                            CobolGUIEnvironment guiEnv = ScrFactory.getGUIEnviroment();
                            // The bitmap control is sized in pixels from the loaded image, placed
                            // at the given position and shown at once; it is temporary and
                            // overlapping.
                            BaseGUIControl control = 
                                ScrFactory.getGUIBitmap(fileName,null)
                                .setStyle("TEMPORARY")
                                .setStyle("OVERLAP")
                                .setProp("BITMAP-HANDLE",handleVar)
                                .setOperationTime("DISPLAY")
                                .setLocation(hpos,vpos)
                                .setLinesInPixel(fileImage.getHeight())
                                .setSizesInPixel(fileImage.getWidth());
                            // Links the image to its on-screen control. Unlike code 3, a shared
                            // cached image is attached directly here, not a clone.
                            fileImage.setControl((CobolGUIBitmap)control);
                            guiEnv.display(control).endDisplay();
                        } else {
                            RESULT.set(CobolNum.noo(-3L, 0), false, false);
                        }
                    } catch (BitmapNotFoundException e) {
                        // A missing image maps to -1, while a null result from get (the image data
                        // could not be read) maps to -3.
                        RESULT.set(CobolNum.noo(-1L, 0), false, false);
                    }
                } else {
                    RESULT.set(CobolNum.noo(-3L, 0), false, false);
                }
            }
                break;
            case 20:
                loadFromClient = true;
                // falls through
            case 3: {
                // Any argument count other than 2 or 3 returns 0 without touching the cache.
                if (args.length == 3 || args.length == 2) {
                    String fileName = args[1].toString().trim();
                    ObjectVar handleVar = null;
                    if (args.length == 3) {
                        // With three arguments, the handle overlays the caller's third argument,
                        // so the caller receives the handle both there and in RESULT.
                        handleVar = Factory.getVarObject(args[2], 0, 4, false,
                                null, null, null, "BITMAP_HANDLE", false, 0, 0,
                                false, false, false);
                    } else {
                        handleVar = Factory.getVarObject(new byte[4], 0, 4,
                                false, null, null, null, "BITMAP_HANDLE", false,
                                0, 0, false, false, false);
                    }
                    FileImage fileImage = null;
                    try {
                        fileImage = get(getCallerClass(), fileName,
                                loadFromClient);
                        if (fileImage != null) {
                			VelteraSystem.set(FileImage.class,fileImage);
                            // A count of 1 means this call created the cache entry, so the cached
                            // object itself becomes the handle. A cache hit gets a clone instead,
                            // so each handle holds its own object while the reference count stays
                            // on the cached one.
                            if (fileImage.getRefCount() == 1) {
                                handleVar.setId(fileImage);
                            }else{
								FileImage clonedFileImage = (FileImage) fileImage.clone();
                                handleVar.setId(clonedFileImage);
                            } 
                            handleVar.moveTo(RESULT);
                        } else {
                            RESULT.set(CobolNum.noo(-3L, 0), false, false);
                        }
                    } catch (BitmapNotFoundException e) {
                        RESULT.set(CobolNum.noo(-1L, 0), false, false);
                    }
                } else {
                    RESULT.set(CobolNum.noo(0L, 0), false, false);
                }
            }
                break;
            case 2:
                // Code 2 accepts either an object variable holding the image or a plain number
                // that UserHandles maps back to the object.
                if (args.length > 1 && args[1] instanceof NumericVar) {
                    Object id = null;
                    if (args[1] instanceof ObjectVar) {
                        id = ((ObjectVar) args[1]).getId();
                    } else {
                        id = UserHandles.getId(args[1].toint());
                    }
                    // Handles that do not resolve to a FileImage are ignored, and so are images
                    // already destroyed, so a second release does not decrement the count again.
                    if (id instanceof FileImage) {
                        FileImage fileImage = (FileImage) id;

                        if (!fileImage.isDestroyed()) {
                            int refCount = fileImage.getRefCount() - 1;
                            fileImage.setRefCount(refCount);
                            // At zero no handle refers to the cached image any more, so its cache
                            // entry is dropped and the next load builds a fresh image.
                            if (refCount == 0) {
                                // A replaced image has already been removed by get, and its key
                                // now maps to the newer image; removing it again would evict that
                                // replacement.
                                if (!fileImage.isReplaced()){
                                    String filePath = fileImage.getFilePath();
                                    if (fileImage.isLoadedFromClient()) {
                                        filePath = "client://"  //$NON-NLS-1$
                                                + filePath;
                                    }
                                    cache.remove(filePath);
                                }
                                Object cacheObj = VelteraSystem.get(FileImage.class);
                				// Also matches when the handle holds a clone whose source is the
                				// image recorded as most recent.
                				if (cacheObj == id || cacheObj == fileImage.getCloneSource()) {
                					VelteraSystem.remove(FileImage.class);
                				}
                            }
                            // The handle's object is destroyed and its id freed on every release,
                            // even while other handles keep the count above zero.
                            fileImage.destroy();
                            UserHandles.free(id);
                        }
                    }
                } else {
                    RESULT.set(CobolNum.noo(0L, 0), false, false);
                }
                break;
            case 21: {
                Object id = null;
                String text = null;
                // Needs at least four arguments: a font handle, non-empty text, and a numeric
                // background colour; any other shape returns 0.
                if (args.length >= 4 && args[1] instanceof NumericVar &&
                        (id = ((NumericVar)args[1]).getId()) instanceof FontCmp &&
                        (text = args[2].toString()).length() != 0 &&
                        args[3] instanceof NumericVar){
                    FontCmp fontCmp = (FontCmp)id;
                    int backColor = args[3].toint();
                    int textColor = 0;
                    // The fifth argument, when numeric, sets the text colour; otherwise it is 0.
                    if (args.length > 4 && args[4] instanceof NumericVar) {
                        textColor = args[4].toint();
                    }
                    // A single line goes through the multi-line renderer as one-element arrays, so
                    // it shares cache keys with a one-line code 22 request.
                    FileImage fileImage = get(backColor, new FontCmp[]{fontCmp},
                            new String[]{text}, new int[]{textColor});

                    if (fileImage == null) {
                        RESULT.set(CobolNum.noo(-3L, 0), false, false);
                    } else {
                        VelteraSystem.set(FileImage.class,fileImage);
                        if (fileImage.getRefCount() == 1) {
                            RESULT.setId(fileImage);
                        }else{
							FileImage clonedFileImage = (FileImage) fileImage.clone();
                            RESULT.setId(clonedFileImage);
                        }
                    }
                } else {
                    RESULT.set(CobolNum.noo(0L, 0), false, false);
                }
            }

                break;
            case 22: {
                // Requires exactly three arguments: a numeric background colour and a record of
                // font, text and colour lines.
                if (args.length == 3 && args[1] instanceof NumericVar) {
                    int backColor = args[1].toint();
                    WBITMAP_LSF_DATA.link(args[2]);
                    // The number of occurrences in the linked data decides how many lines are
                    // read; zero lines returns 0.
                    int count = GRP
                            .getDynamicCapacity((new int[0]));
                    if (count > 0) {
                        FontCmp[] fontCmps = new FontCmp[count];
                        String[] texts = new String[count];
                        int[] colors = new int[count];
                        Object id = null;
                        int line = 0;
                        boolean hasText = false;
                        while (line < count) {
                            FontCmp fontCmp = null;
                            // The pre-increment makes the at() index 1-based while the arrays
                            // below use line - 1. With count 2, the loop reads occurrences 1 and 2
                            // into slots 0 and 1.
                            id = FONTHANDLE.at((new int[] { ++line })).getId();
                            if (id instanceof FontCmp) {
                                fontCmp = (FontCmp) id;
                            } else {
                                // A line without a valid font handle stops the whole request with
                                // 0, and nothing is rendered.
                                RESULT.set(CobolNum.noo(0L, 0), false, false);
                                return RESULT;
                            }
                            fontCmps[line - 1] = fontCmp;
                            String text = CHARACTERSSEQUENCE.at(
                                    new int[] { line }).toString();
                            hasText = hasText || text.length() > 0;
                            texts[line - 1] = text;
                            colors[line - 1] = FORECOLOR.at((new int[] { line }))
                                    .toint();
                        }
                        // At least one line must have text; if every text is empty, the request
                        // returns 0.
                        if (!hasText) {
                            RESULT.set(CobolNum.noo(0L, 0), false, false);
                            return RESULT;
                        }
                        FileImage fileImage = get(backColor, fontCmps, texts,
                                colors);

                        if (fileImage == null) {
                            RESULT.set(CobolNum.noo(-3L, 0), false, false);
                        } else {
                            VelteraSystem.set(FileImage.class,fileImage);
                            if (fileImage.getRefCount() == 1) {
                                RESULT.setId(fileImage);
                            }else{
								FileImage clonedFileImage = (FileImage) fileImage.clone();
                                RESULT.setId(clonedFileImage);
                            }
                        }
                    } else {
                        RESULT.set(CobolNum.noo(0L, 0), false, false);
                    }
                } else {
                    RESULT.set(CobolNum.noo(0L, 0), false, false);
                }
            }
                break;
            case 23: {
                // Exactly three arguments: the text in the second and the attribute record, linked
                // here, in the third.
                if (args.length == 3) {
                    WBITMAP_TB_DATA.link(args[2]);
                    Object id = WBITMAP_TB_FONT.getId();
                    if (id instanceof FontCmp) {
                        FontCmp fontCmp = (FontCmp) id;
                        // Shape, width, colours and gradient settings all come from the linked
                        // record; only the text comes from args[1].
                        FileImage fileImage = get(WBITMAP_TB_WIDTH.toint(),
                                WBITMAP_TB_SHAPE.toint(), fontCmp, args[1]
                                        .toString(), WBITMAP_TB_TEXT_COLOR.toint(),
                                WBITMAP_TB_BG_COLOR.toint(), WBITMAP_TB_GRD_OR
                                        .toint(), WBITMAP_TB_BG2_COLOR.toint());

                        if (fileImage == null) {
                            RESULT.set(CobolNum.noo(-3L, 0), false, false);
                        } else {
                            VelteraSystem.set(FileImage.class,fileImage);                            
                            if (fileImage.getRefCount() == 1) {
                                RESULT.setId(fileImage);
                            }else{
								FileImage clonedFileImage = (FileImage) fileImage.clone();
                                RESULT.setId(clonedFileImage);
                            }
                        }
                    } else {
                        RESULT.set(CobolNum.noo(0L, 0), false, false);
                    }
                } else {
                    RESULT.set(CobolNum.noo(0L, 0), false, false);
                }
            }
                break;
            case 24: {
                // Needs the barcode data and the attribute record; the optional fourth argument
                // receives the error message.
                if (args.length >= 3) {
                    WBITMAP_BB_DATA.link(args[2]);
                    String fileName = args[1].toString();
                    FileImage fileImage = null;
                    try{    
	                    fileImage = get(
	                            fileName,
	                            WBITMAP_BB_WIDTH.toint(),
	                            WBITMAP_BB_HEIGHT.toint(),
	                            WBITMAP_BB_TYPE.toint(),
	                            WBITMAP_BB_DPI.toint(),
	                            WBITMAP_BB_ORIENTATION.toint(),
	                            WBITMAP_BB_ANTIALIASING.toint(),
	                            WBITMAP_BB_TEXT_POSITION.toint()
	                    );
                    } catch (BarcodeCreationException e){
                        if (args.length > 3){
                            // A failed barcode leaves fileImage null, so after the message is
                            // stored RESULT still becomes -3.
                            args[3].set(e.getMessage());
                        }
                    }
                    if (fileImage == null) {
                        RESULT.set(CobolNum.noo(-3L, 0), false, false);
                    } else {
                        VelteraSystem.set(FileImage.class,fileImage);
                        if (fileImage.getRefCount() == 1) {
                            RESULT.setId(fileImage);
                        }else{
							FileImage clonedFileImage = (FileImage) fileImage.clone();
                            RESULT.setId(clonedFileImage);
                        }
                    }

                } else {
                    RESULT.set(CobolNum.noo(0L, 0), false, false);
                }
            }
                break;
            default:
                RESULT.set(CobolNum.noo(0L, 0), false, false);
            }
        } else {
            RESULT.set(CobolNum.noo(0L, 0), false, false);
        }
        
        return RESULT;
    }

    /**
     * Renders a single text image for code 23 and caches it by a key built from every input. For
     * example, width 100, shape 1, font attributes {size=10}, text "OK", text colour 0, background
     * 255 and gradient -1 give "100,1,size=10,OK,0,255".
     */
    private FileImage get(int width, int shape, FontCmp fontCmp,
            String str, int textColor, int bgColor, int grdOr, int bg2Color) {
        String key = "" + width + "," + shape;   

		Hashtable attrs = fontCmp.getAttrs();
		for (Object atrKey : attrs.keySet()) {
			key += "," + atrKey + "=" + attrs.get(atrKey);
		}

        key += ("," + str + "," + textColor + "," + bgColor);
        // A negative gradient orientation leaves both gradient fields out of the key, so requests
        // that differ only in the second background colour share one image.
        if (grdOr >= 0) {
            key += "," + grdOr + "," + bg2Color;
        }
        FileImage fileImg = (FileImage) cache.get(key);
        if (fileImg == null) {
            fileImg = new FileImage(width, shape, fontCmp, str, textColor, bgColor, 
                    grdOr, bg2Color, key);

            // An image that could not be produced is neither cached nor returned; the caller maps
            // the null to -3.
            if (fileImg.getImage() != null) {
                cache.put(key, fileImg);
                fileImg.setRefCount(1);
            } else {
                fileImg = null;
            }
        } else {
            // A hit hands out the same cached object, and the count records one more holder that
            // code 2 must release.
            fileImg.setRefCount(fileImg.getRefCount() + 1);
        }
        return fileImg;
    }
    
	/**
	 * Creates or reuses a barcode image keyed by the code text and all seven settings joined by
	 * commas. A BarcodeCreationException from the constructor propagates before anything is
	 * cached.
	 */
	private FileImage get(String code, int width, int height, int type,
			int dpi, int orientation, int antiAlias, int textPosition)
            throws BarcodeCreationException {
		String key = "" + code + "," + width + "," + height + "," + type + ","
				+ dpi + "," + orientation + "," + antiAlias + "," + textPosition;
		FileImage fileImg = (FileImage) cache.get(key);
		if (fileImg == null) {
		    fileImg = new FileImage(code, width, height, type, dpi, orientation, 
		            antiAlias, textPosition, key);

			if (fileImg.getImage() != null) {
				cache.put(key, fileImg);
				fileImg.setRefCount(1);
			} else {
				fileImg = null;
			}
		} else {
			fileImg.setRefCount(fileImg.getRefCount() + 1);

		}
		return fileImg;
	}

	/**
	 * Renders one image from several font, text and colour lines on a shared background. The key
	 * wraps each line in brackets after the background colour, e.g. background 16777215 with one
	 * line {size=12}, "Hi", 0 gives "16777215,[size=12,Hi,0]".
	 */
	private FileImage get(int backColor, FontCmp[] fontCmps, String[] texts,
            int[] colors) {
        String key = "" + backColor;
        for (int cnt = 0; cnt < fontCmps.length; cnt++) {
            key += (",[");
			Hashtable attrs = fontCmps[cnt].getAttrs();
			for (Object atrKey : attrs.keySet()) {
				key += atrKey + "=" + attrs.get(atrKey) + ",";
			}
            key += (texts[cnt] + "," + colors[cnt]);
            key += ("]");
        }
        FileImage fileImg = (FileImage) cache.get(key);
        if (fileImg == null) {
            fileImg = new FileImage(backColor, fontCmps, texts, colors, key);

            if (fileImg.getImage() != null) {
                cache.put(key, fileImg);
                fileImg.setRefCount(1);
            } else {
                fileImg = null;
            }
        } else {
            fileImg.setRefCount(fileImg.getRefCount() + 1);
        }
        return fileImg;
    }

    /**
     * Returns the cached FileImage for the file, loading it when it is not
     * cached yet or has been modified.
     * 
     * @param callerClass
     * @param fileName
     * @param loadFromClient
     * @return FileImage
     */
    private FileImage get(Class callerClass, String fileName,
            boolean loadFromClient) {
        FileImage fileImg = null;
        if (loadFromClient) {
            String key = "client://" + fileName;   //$NON-NLS-1$
            fileImg = (FileImage) cache.get(key);
            if (fileImg == null) {
                fileImg = new FileImage(fileName, loadFromClient);
                if (fileImg.getImage() != null) {
                    cache.put(key, fileImg);
                    fileImg.setRefCount(1);
                } else {
                    fileImg = null;
                }
            } else {
                fileImg.setRefCount(fileImg.getRefCount() + 1);
            }
        }else{
            InputStream content = null;
            if (callerClass != null) {
                // The lookup first tries a copy resource named by the file's lower-cased base
                // name, then the class's own resource by the name as given.
                String copyFileName = new File(fileName).getName().toLowerCase();
                content = CopyResources.getResource(callerClass, copyFileName);
                if (content != null) {
                    fileName = copyFileName;
                } else {
                    content = callerClass.getResourceAsStream(fileName);
                    if (content != null) {
                        URL url = callerClass.getResource(fileName);
                        // A resource found on the file system is keyed by its file path, and
                        // anything else by the full URL text, so one resource always maps to the
                        // same key.
                        if ("file".equals(url.getProtocol())) {  //$NON-NLS-1$
                            fileName = url.getFile();
                        }else{
                            fileName = url.toString();
                        }
                    }
                }
            }
    
            if (content == null) {
                // Without a resource stream, the name is resolved to an absolute path, so
                // different relative spellings of one file share one cache entry.
                String path = com.veltera.rts.File.get(fileName).getAbsolutePath();
                fileImg = (FileImage) cache.get(path);
                // A cached image whose file reports a modification is marked replaced and dropped,
                // so code 2 on older handles will not evict the new entry.
                if (fileImg == null || fileImg.isModified()) {
                    if (fileImg != null) {
                        fileImg.setReplaced(true);
                        cache.remove(path);
                    }
                    fileImg = new FileImage(path);
                    if (fileImg.getImage() != null) {
                        cache.put(path, fileImg);
                        // The count is raised from the new image's own starting value, not set to
                        // 1 as the generated-image paths do.
                        fileImg.setRefCount(fileImg.getRefCount() + 1);
                    } else {
                        fileImg = null;
                    }
                } else {
                    fileImg.setRefCount(fileImg.getRefCount() + 1);
                }
            } else { 
                // Resource images are keyed by the resolved name or URL text, not by an absolute
                // file path.
                fileImg = (FileImage) cache.get(fileName);
                if (fileImg == null || fileImg.isModified()) {
                    if (fileImg != null) {
                        fileImg.setReplaced(true);
                        cache.remove(fileName);
                    }
                    fileImg = new FileImage(content, fileName);
                    if (fileImg.getImage() != null) {
                        cache.put(fileName, fileImg);
                        fileImg.setRefCount(fileImg.getRefCount() + 1);
                    } else {
                        fileImg = null;
                    }
                } else {
                    fileImg.setRefCount(fileImg.getRefCount() + 1);
                }
            }
        }
        return fileImg;
    }
}
