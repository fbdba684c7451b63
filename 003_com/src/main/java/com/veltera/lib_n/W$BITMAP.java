/*
 * Implements a bitmap service driven by an opcode in the first argument, returning a numeric
 * result or an object handle in the shared RESULT field. Images come from files (local, classpath
 * or client side), from rendered text in one or more fonts, from a shaped text image with colours
 * and optional gradient, or from a barcode description. All loaders go through one Hashtable cache
 * with reference counts, so repeated requests for the same source share one FileImage. Opcode 2
 * undoes this: it decrements the count, evicts the cache entry at zero, and destroys the handle.
 * Structured options arrive as records that the field layouts below overlay by linking them to the
 * caller's argument.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIBitmap;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.BarcodeCreationException;
import com.veltera.rts.BitmapNotFoundException;
import com.veltera.rts.CopyResources;
import com.veltera.rts.FileImage;
import com.veltera.rts.GuiDef;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * Every call reuses the same RESULT and cache instance fields, so results of one call are
 * overwritten by the next call on the same instance.
 */
public class W$BITMAP extends ResourceLoader implements GuiDef,
				RuntimeErrorsNumbers {

	/**
	 * Eight bytes of backing storage owned by this instance for RESULT.
	 */
	Memory resultMemory = Factory.getNotOptmzdMem(8);
	/**
	 * Holds every return value: 0 for bad arguments or unknown opcodes, -1 when a bitmap file is
	 * not found, -3 when an image could not be built, otherwise an object handle.
	 */
	NumericVar RESULT = Factory.getVarBinary(resultMemory,0,8,false,null,
				null,null,"RETURN-CODE",
				false, 18, 0,true,false, false);
	
	/**
	 * Created with no memory and zero length; it only gets content when opcode 22 links it to the
	 * caller's third argument.
	 */
	private PicX WBITMAP_LSF_DATA = Factory.getVarAlphanum((Memory)null,0,0,
				false,null,null,null,"WBITMAP-LSF-DATA",
				false, false);
	/**
	 * One 12-byte entry of the font/text/colour table read by opcode 22, made variable-length by
	 * the constructor.
	 */
	private PicX GRP = Factory.getVarAlphanum(WBITMAP_LSF_DATA,0,12,
				false,null,new int[]{0},new int[]{0},
				"GRP",
				false, false);
	private NumericVar FONTHANDLE = Factory.getVarObject(GRP,0,4,
				false,null,new int[]{0},new int[]{0},
				"FONTHANDLE",
				false, 0,0,false, false, false);
	/**
	 * Text of one entry, addressed by subscript inside GRP.
	 */
	private PicN CHARACTERSSEQUENCE = Factory.getVarNAnyLength(GRP, 4, 0,
				false, null, new int[]{0},new int[]{0},
				"CHARACTERSSEQUENCE",
				false, false);
	private NumericVar FORECOLOR = Factory.getVarBinary(GRP,4,8,
				false,null,new int[]{0},new int[]{0},
				"WBITMAP-LSF-COLOR",
				false, 18, 0,true,false, false,false);
	/**
	 * Thirty-five-byte record for opcode 23, laid out as shape (1 byte), font handle (bytes 1-4),
	 * width (5-8), text colour (9-16), background (17-24), gradient orientation (25-26) and second
	 * background (27-34).
	 */
	private PicX WBITMAP_TB_DATA = Factory.getVarAlphanum((Memory)null,0,35,
				false,null,null,null,"WBITMAP-TB-DATA",
				false, false);
	private NumericVar WBITMAP_TB_SHAPE = Factory.getVarDisplayAcu(WBITMAP_TB_DATA,0,1,
				false,null,null,null,
				"WBITMAP-TB-SHAPE",
				false, 1, 0,false,false, false);
	private NumericVar WBITMAP_TB_FONT = Factory.getVarObject(WBITMAP_TB_DATA,1,4,
				false,null,null,null,
				"WBITMAP-TB-FONT",
				false, 10,0,false,false, false);
	private NumericVar WBITMAP_TB_WIDTH = Factory.getVarBinary(WBITMAP_TB_DATA,5,4,
				false,null,null,null,
				"WBITMAP-TB-WIDTH",
				false, 9, 0,true,false, false,false);
	private NumericVar WBITMAP_TB_TEXT_COLOR = Factory.getVarBinary(WBITMAP_TB_DATA,9,8,
				false,null,null,null,
				"WBITMAP-TB-TEXT-COLOR",
				false, 18, 0,true,false, false,false);
	private NumericVar WBITMAP_TB_BG_COLOR = Factory.getVarBinary(WBITMAP_TB_DATA,17,8,
				false,null,null,null,
				"WBITMAP-TB-BG-COLOR",
				false, 18, 0,true,false, false,false);
	private NumericVar WBITMAP_TB_GRD_OR = Factory.getVarBinary(WBITMAP_TB_DATA,25,2,
				false,null,null,null,
				"WBITMAP-TB-GRD-OR",
				false, 1, 0,true,false, false,false);
	private NumericVar WBITMAP_TB_BG2_COLOR = Factory.getVarBinary(WBITMAP_TB_DATA,27,8,
				false,null,null,null,
				"WBITMAP-TB-BG2-COLOR",
				false, 18, 0,true,false, false,false);
	/**
	 * Fifteen-byte record for opcode 24: width (0-3), height (4-7), type (8-9), dpi (10-11), then
	 * one display byte each for orientation, antialiasing and text position.
	 */
	private PicX WBITMAP_BB_DATA = Factory.getVarAlphanum((Memory)null, 0, 15,
				false, null, null, null,"WBITMAP-BB-DATA",
				false, false);
	private NumericVar WBITMAP_BB_WIDTH = Factory.getVarBinary(WBITMAP_BB_DATA, 0, 4,
				false, null, null, null, "WBITMAP-BB-WIDTH",
				false, 9, 0, true, false, false, false);
	private NumericVar WBITMAP_BB_HEIGHT = Factory.getVarBinary(WBITMAP_BB_DATA, 4, 4,
				false, null, null, null, "WBITMAP-BB-HEIGHT",
				false, 9, 0, true, false, false, false);
	private NumericVar WBITMAP_BB_TYPE = Factory.getVarBinary(WBITMAP_BB_DATA, 8, 2,
				false, null, null, null, "WBITMAP-BB-TYPE",
				false, 2, 0, false, false, false, false);
	private NumericVar WBITMAP_BB_DPI = Factory.getVarBinary(WBITMAP_BB_DATA, 10, 2,
				false, null, null, null, "WBITMAP-BB-DPI",
				false, 4, 0, false, false, false, false);
	private NumericVar WBITMAP_BB_ORIENTATION = Factory.getVarDisplayAcu(WBITMAP_BB_DATA, 12, 1,
				false, null, null, null,"WBITMAP-BB-ORIENTATION", 
				false, 1, 0, false, false, false);
	private NumericVar WBITMAP_BB_ANTIALIASING = Factory.getVarDisplayAcu(WBITMAP_BB_DATA, 13, 1,
				false, null, null, null,"WBITMAP-BB-ANTIALIASING",
				false, 1, 0, false, false, false);
	private NumericVar WBITMAP_BB_TEXT_POSITION = Factory.getVarDisplayAcu(WBITMAP_BB_DATA, 14, 1,
				false, null, null, null,"WBITMAP-BB-TEXT-POSITION",
				false, 1, 0, false, false, false);

	/**
	 * Registers the three entry fields as dynamic members of GRP and GRP itself as dynamic, so
	 * opcode 22 can ask GRP for its entry count and address each entry by subscript.
	 */
	public W$BITMAP() {
		FONTHANDLE.setInDynamic(null);
		CHARACTERSSEQUENCE.setInDynamic(null);
		FORECOLOR.setInDynamic(null);
		GRP.setDynamic(null, 0, false, null);
	}

	/**
	 * Casts each element to CobolVar, so a non-CobolVar argument raises ClassCastException here; a
	 * null array is passed on and yields result 0.
	 */
	public Object call(Object object[]) {
		if (object == null) {
			return call((CobolVar[]) null);
		}
		CobolVar args[] = new CobolVar[object.length];
		for (int i = 0; i < object.length; i++) {
			args[i] = (CobolVar) object[i];
		}
		return call(args);
	}
    /**
     * Returns RESULT itself, not a copy; the switch value is the opcode and every branch that
     * rejects its arguments sets RESULT to 0.
     */
    private CobolVar call(CobolVar args[]) {
    	if (args == null || args.length <= 0 || !(args[0] instanceof NumericVar)) RESULT.set(CobolNum.noo(0,0),false,false); else { 
    	switch (((NumericVar)args[0]).integer()) {
        case 1: {
            if (args.length > 3) {
                // Opcode 1 loads a bitmap and displays it at once at pixel position (x, y) taken
                // from the third and fourth arguments.
                String fileName = args[1].toString().trim();
                float x = args[2].tofloat();
                float y = args[3].tofloat();
                try {
                    FileImage fileImage =
                        get(getCallerClass(),fileName, false);
                    if (fileImage != null) {
                        ObjectVar o =
                            Factory.getVarObject(
                                Factory.getNotOptmzdMem(4),0,4,
                                false,null,null,null,
                                "BITMAP_HANDLE",
                                false,
                                0,
                                0,
                                false, false, false);
                        // Stores the image under the FileImage class key; opcode 2 removes that
                        // entry when the last reference to this image or its clone source is
                        // released.
                        VelteraSystem.set(
                            FileImage.class,
                            fileImage);
                        o.setId(fileImage);
                        o.moveTo(RESULT);
                        CobolGUIEnvironment guiEnv=ScrFactory.getGUIEnviroment();
                        // Builds a temporary, overlapping bitmap control bound to the new handle
                        // and sized to the image in pixels, e.g. a 40x120 image gives 40 lines and
                        // 120 columns of pixels.
                        BaseGUIControl ctrl=ScrFactory.getGUIBitmap(fileName,null).setStyle("TEMPORARY").setStyle("OVERLAP").setProp("BITMAP-HANDLE",o).setOperationTime("DISPLAY").setLocation(x,y).setLinesInPixel(fileImage.getHeight()).setSizesInPixel(fileImage.getWidth());
                        // Links the image to its control before the display call.
                        fileImage.setControl((CobolGUIBitmap)ctrl);
                        guiEnv.display(ctrl).endDisplay();
                    }
                } catch (BitmapNotFoundException e) {
                    RESULT.set(CobolNum.noo(-1,0),false,false);
                }
            } else RESULT.set(CobolNum.noo(-3,0),false,false);
        } break;
        case 2: {
            // Opcode 2 releases a handle, given either as an object variable or as a numeric user
            // handle resolved through UserHandles.
            if (args.length > 1 && args[1] instanceof NumericVar) {
                Object o;
                if (args[1] instanceof ObjectVar) {
                	o=((ObjectVar)args[1]).getId();
                } else {
                	o=UserHandles.getId(args[1].toint());
                }
                if (o instanceof FileImage) {
                    FileImage fileImage=(FileImage)o;
                    if (!fileImage.isDestroyed()) {
                    	// Example: loading the same file twice leaves its count at 2; the first
                    	// release drops it to 1 and keeps the cache entry, the second drops it to
                    	// 0 and evicts it.
                    	int ref=fileImage.getRefCount()-1;
                    	fileImage.setRefCount(ref);
                    	if (ref==0) {
                    		// A replaced image has already been removed from the cache by the
                    		// loader and a newer image may sit under the same key, so evicting
                    		// here would drop the wrong entry.
                    		if (!fileImage.isReplaced()) {
	                            String fileName=fileImage.getFilePath();
	                            if (fileImage.isLoadedFromClient()) fileName="client://"+fileName;
	                            cache.remove(fileName);
                    		} 
	                        Object o2=VelteraSystem.get(FileImage.class);
	                        if (o2==o || o2==fileImage.getCloneSource()) VelteraSystem.remove(FileImage.class);
                    	} 
                        // The handle itself is destroyed and freed on every release, whatever
                        // count remains on the shared cache entry.
                        fileImage.destroy();
                        UserHandles.free(o);
                    } 
                } 
            } else RESULT.set(CobolNum.noo(0,0),false,false); 
        } break;
        case 3: case 20: {
            // Opcode 20 is opcode 3 with the image read on the client side.
            boolean fromClient = ((NumericVar)args[0]).integer() == 20;
            if (args.length == 3 || args.length == 2) {
                String fileName = args[1].toString().trim();
                ObjectVar o;
                // With three arguments, the handle object is overlaid on the first four bytes of
                // the third argument, so the caller receives it there as well as in RESULT.
                if (args.length == 3) {
                    // the handle is returned in the third argument
                    o =
                        Factory.getVarObject(
                            args[2],0,4,
                            false,null,null,null,
                            "BITMAP_HANDLE",
                            false,
                            0,
                            0,
                            false, false, false);
                } else {
                    o =
                        Factory.getVarObject(
                            Factory.getNotOptmzdMem(4),0,4,
                            false,null,null,null,
                            "BITMAP_HANDLE",
                            false,
                            0,
                            0,
                            false, false, false);
                }
                try {
                    FileImage fileImage =
                        get(getCallerClass(),fileName, fromClient);
                    if (fileImage==null) {
                    	RESULT.set(CobolNum.noo(-3,0),false,false);
                    } else {
                        VelteraSystem.set(
                            FileImage.class,
                            fileImage);
                        // A count of 1 means this caller is the only user, so the cached image is
                        // handed out directly; otherwise each further handle gets a clone, so
                        // destroying one handle does not destroy the image other handles still
                        // hold.
                        if (fileImage.getRefCount()==1) {
                        	o.setId(fileImage);
                        } else {
                        	o.setId((FileImage)fileImage.clone());
                        }
                        o.moveTo(RESULT);
                    }
                } catch (BitmapNotFoundException e) {
                    RESULT.set(CobolNum.noo(-1,0),false,false);
                }
            } else RESULT.set(CobolNum.noo(0,0),false,false);
        } break;
        case 21: {
            // Opcode 21 renders non-empty text in one font: font handle, text, colour, and an
            // optional fifth numeric argument passed as the single mode entry.
            if (args.length >= 4 && args[1] instanceof NumericVar) {
                Object handle=((NumericVar)args[1]).getId();
                    if (handle instanceof FontCmp) {
                        FontCmp fc=(FontCmp)handle;
                        String text=args[2].toString();
                        if (text.length()!=0 && args[3] instanceof NumericVar) {
                            int color=args[3].toint();
                            int devicemode=0;
                            if (args.length>4 && args[4] instanceof NumericVar) devicemode=args[4].toint();
                            
                            // Wraps the single font, text and mode into one-element arrays so it
                            // shares the multi-segment loader and cache key format with opcode 22.
                            FileImage fileImage =
                                get(
                                    color,
                                    new FontCmp[]{fc},
                                    new String[]{text},
                                    new int[]{devicemode});
                            if (fileImage==null) {
                            	RESULT.set(CobolNum.noo(-3,0),false,false);
                            } else {
                                VelteraSystem.set(
                                    FileImage.class,
                                    fileImage);
                                if (fileImage.getRefCount()==1) {
                                	RESULT.setId(fileImage);
                                } else {
                                	RESULT.setId((FileImage)fileImage.clone());
                                }
                            }
                        } else RESULT.set(CobolNum.noo(0,0),false,false);
                    } else RESULT.set(CobolNum.noo(0,0),false,false);
            } else RESULT.set(CobolNum.noo(0,0),false,false);
        } break;
        case 22: {
            // Opcode 22 renders a sequence of font/text/colour entries read from the table passed
            // as the third argument, with the second argument as the overall colour.
            if (args.length == 3 && args[1] instanceof NumericVar) {
                int color=args[1].toint();
                WBITMAP_LSF_DATA.link(args[2]);
                int[] indexes=new int[0];
                // An empty array of indexes asks for the number of entries of the top-level
                // dynamic group; zero entries yields result 0.
                int l=GRP.getDynamicCapacity(indexes);
                if (l>0) {
                    FontCmp[] fcs=new FontCmp[l]; 
                    String[] texts=new String[l];
                    int[] colors=new int[l];
                    // COBOL subscripts start at 1, so entry i of the Java arrays is read at
                    // subscript i+1.
                    int[] index={1};
                    boolean loadContent=false;
                    for (int i=0;i<l;i++) {
                        Object handle=FONTHANDLE.at(index).getId();
                        if (handle instanceof FontCmp) {
                            FontCmp fc=(FontCmp)handle;
                            fcs[i]=fc;
                            texts[i]=CHARACTERSSEQUENCE.at(index).toString();
                            loadContent=loadContent || texts[i].length()>0;
                            colors[i]=FORECOLOR.at(index).toint();
                            index[0]++;
                        } else {
                        	// One entry without a valid font handle rejects the whole request with
                        	// 0 before any image is built.
                        	RESULT.set(CobolNum.noo(0,0),false,false);
                        	return RESULT;
                        }

                    }
                    // At least one entry must have non-empty text; a table of blank texts yields 0
                    // instead of an empty image.
                    if (loadContent) {
                        FileImage fileImage =
                            get(
                                color,
                                fcs,
                                texts,
                                colors);
                        if (fileImage==null) {
                        	RESULT.set(CobolNum.noo(-3,0),false,false);
                        } else {
                            VelteraSystem.set(
                                FileImage.class,
                                fileImage);
                            if (fileImage.getRefCount()==1) {
                            	RESULT.setId(fileImage);
                            } else {
                            	RESULT.setId((FileImage)fileImage.clone());
                            }
                        }
                    } else RESULT.set(CobolNum.noo(0,0),false,false);
                } else RESULT.set(CobolNum.noo(0,0),false,false);
            } else RESULT.set(CobolNum.noo(0,0),false,false);
        } break;
        case 23: {
            if (args.length != 3) {
            	RESULT.set(CobolNum.noo(0,0),false,false); return RESULT;
            } else {
            // Opcode 23 overlays the layout on the third argument and uses the second argument as
            // the text to draw.
            WBITMAP_TB_DATA.link(args[2]);
            Object handle=WBITMAP_TB_FONT.getId();
                if (handle instanceof FontCmp) {
                    FontCmp fc=(FontCmp)handle;
                    FileImage fileImage =
                        get(
                            WBITMAP_TB_WIDTH.toint(),
                            WBITMAP_TB_SHAPE.toint(),
                            fc,
                            args[1].toString(),
                            WBITMAP_TB_TEXT_COLOR.toint(),
                            WBITMAP_TB_BG_COLOR.toint(),
                            WBITMAP_TB_GRD_OR.toint(),
                            WBITMAP_TB_BG2_COLOR.toint());
                    if (fileImage==null) {
                    	RESULT.set(CobolNum.noo(-3,0),false,false);
                    } else {
                        VelteraSystem.set(
                            FileImage.class,
                            fileImage);
                        if (fileImage.getRefCount()==1) {
                        	RESULT.setId(fileImage);
                        } else {
                        	RESULT.setId((FileImage)fileImage.clone());
                        }
                    }
                } else RESULT.set(CobolNum.noo(0,0),false,false);
            }
        } break;
        case 24: {
            if (args.length < 3) {
            	RESULT.set(CobolNum.noo(0,0),false,false);
            }
            else {
            	// Opcode 24 builds a barcode from the second argument's text using the options
            	// record in the third argument.
            	WBITMAP_BB_DATA.link(args[2]);
            	String value = args[1].toString();
            	FileImage fileImage;
            	try {
            		fileImage = 
            				get(
		                		value,
		                		WBITMAP_BB_WIDTH.toint(),
		                		WBITMAP_BB_HEIGHT.toint(),
		                		WBITMAP_BB_TYPE.toint(),
		                		WBITMAP_BB_DPI.toint(),
		                		WBITMAP_BB_ORIENTATION.toint(),
		                		WBITMAP_BB_ANTIALIASING.toint(),
		                		WBITMAP_BB_TEXT_POSITION.toint());
            	} catch (BarcodeCreationException e) {
            		fileImage = null;
            		// When a fourth argument is given, the failure message is copied into it so
            		// the caller can see why the barcode was not created; the result is still -3.
            		if (args.length>3) args[3].set(e.getMessage());
            	}
                if (fileImage==null) {                	
                	RESULT.set(CobolNum.noo(-3,0),false,false);
                } else {
                    VelteraSystem.set(
                        FileImage.class,
                        fileImage);
                    if (fileImage.getRefCount() == 1) {
                    	RESULT.setId(fileImage);
                    } else {
                    	RESULT.setId((FileImage) fileImage.clone());
                    }
                }
           	}
        } break;
        default: RESULT.set(CobolNum.noo(0,0),false,false);
        } }
        return RESULT;
    }
	
    private Hashtable cache = new Hashtable();
    
    /**
     * Returns a cached or newly loaded image with its reference count raised, or null when the
     * file could not be decoded; a missing file surfaces as BitmapNotFoundException from
     * FileImage.
     */
    private FileImage get(Class caller,String fileName, boolean isClient) {        

        FileImage fileImage;
        InputStream is = null;
        // Client images are never checked for modification; a cache hit only raises the count.
        if (isClient) {
            String key="client://"+fileName;
            fileImage=(FileImage)cache.get(key);
            if (fileImage==null) {
                fileImage=new
                    FileImage(fileName,true);
                if (fileImage.getImage()!=null) {
                    cache.put(key,fileImage);
                    fileImage.setRefCount(1);
                } else {
                    fileImage=null;
                } 
            } else {
                fileImage.setRefCount(fileImage.getRefCount()+1);
            }
        } else {
        	if (caller != null) // from program
	        {
	            // First tries the runtime's copied resources by the lowercased bare file name; on
	            // success that bare name becomes the cache key.
	            String nameOfFile = new File(fileName).getName().toLowerCase(); // strip path
	            is = CopyResources.getResource(caller, nameOfFile);
	            if (is != null)
	            {	
	            	fileName = nameOfFile;
	            }
	            else {
		            is = caller.getResourceAsStream(fileName);
		            if (is != null)
		        	{	
		        		// A classpath resource served from the file system is keyed by its path,
		        		// any other location by its full URL string.
		        		URL url=caller.getResource(fileName);
		        		if ("file".equals(url.getProtocol())) 
		        			fileName = url.getFile();
		        		else fileName = url.toString();
		        	}
	            }
	            
	        }
	    
	        if (is == null) {
	            // Without a stream the name is resolved to an absolute path, which becomes both
	            // the cache key and the file actually read.
	            fileName=com.veltera.rts.File.get(fileName).getAbsolutePath();
	            fileImage=(FileImage)cache.get(fileName);
	            // A cached image whose source has changed is marked replaced and evicted, then
	            // reloaded under the same key, so later callers get the new content while older
	            // handles keep the old one.
	            if (fileImage!=null && !fileImage.isModified()) {
	                fileImage.setRefCount(fileImage.getRefCount()+1);
	            } else {
	                if (fileImage!=null) {
	                    fileImage.setReplaced(true);
	                    cache.remove(fileName);
	                }
	                fileImage=new
	                    FileImage(fileName);
	                // Undecodable data is neither cached nor returned.
	                if (fileImage.getImage()!=null) {
	                    cache.put(fileName,fileImage);
	                    fileImage.setRefCount(fileImage.getRefCount()+1);
	                } else {
	                    fileImage=null;
	                }
	            }
	        } else {
	            // Same reuse and reload rules as the file branch, but the image is read from the
	            // stream already opened above.
	            fileImage=(FileImage)cache.get(fileName);
	            if (fileImage!=null && !fileImage.isModified()) {
	                fileImage.setRefCount(fileImage.getRefCount()+1);
	            } else {
	                if (fileImage!=null) {
	                    fileImage.setReplaced(true);
	                    cache.remove(fileName);
	                }
	                fileImage=new
	                    FileImage(is,fileName);
	                if (fileImage.getImage()!=null) {
	                    cache.put(fileName,fileImage);
	                    fileImage.setRefCount(fileImage.getRefCount()+1);
	                } else {
	                    fileImage=null;
	                }
	            }
	        }
        }
        return fileImage;
    }
    
    /**
     * Builds the cache key from the colour and, for each segment, the font attributes, text and
     * mode; e.g. colour 255 with one font whose attributes hold a=1, text "Hi" and mode 0 gives
     * "255,[a=1,Hi,0]".
     */
    private FileImage get(int color,FontCmp[] fonts,String[] texts,int[] dms) {
        String key=""+color;
        for (int i=0;i<fonts.length;i++) {
            key+=",[";
            Hashtable ht=fonts[i].getAttrs();
            // Attribute order follows Hashtable iteration, so fonts with equal attributes may
            // still produce different keys and miss the cache.
            for (Object o:ht.keySet()) {
                key+=o;
                key+="="+ht.get(o);
                key+=",";
            }
            key+=texts[i]+","+dms[i];
            key+="]";
        } 
        FileImage fileImage=(FileImage)cache.get(key);
        if (fileImage==null) {
            fileImage=new
                FileImage(color,fonts,texts,dms,key);
            // Only images that rendered to something are cached, starting at count 1.
            if (fileImage.getImage()!=null) {
                cache.put(key,fileImage);
                fileImage.setRefCount(1);
            } else {
                fileImage=null;
            }
        } else {
            fileImage.setRefCount(fileImage.getRefCount()+1);
        }
        return fileImage;
    }
    
    /**
     * Keys on every drawing option; e.g. width 100, shape 1, font attributes a=1, text "OK",
     * colours 0 and 16777215, orientation -1 gives "100,1,a=1,OK,0,16777215".
     */
    private FileImage get(
        int width,
        int shape,
        FontCmp f,
        String text,
        int textColor,
        int bgColor,
        int gradientOrientation,
        int bgColor2) {
        String key=""+width+","+shape;
        Hashtable ht=f.getAttrs();
        for (Object o:ht.keySet()) {
        	{
	            key+=",";
	            key+=o;
	            key+="="+ht.get(o);
        	}
        }
        key+=","+text+","+textColor+","+bgColor;
        // Orientation and second colour only join the key when orientation is zero or more, so all
        // negative orientations with the same other options share one entry.
        if (gradientOrientation>=0)
        	key+=","+gradientOrientation+","+bgColor2;
        FileImage fileImage=(FileImage)cache.get(key);
        if (fileImage==null) {
            fileImage=new
                FileImage(width,shape,f,text,textColor,bgColor,gradientOrientation,bgColor2,key);
            if (fileImage.getImage()!=null) {
                cache.put(key,fileImage);
                fileImage.setRefCount(1);
            } else {
                fileImage=null;
            }
        } else {
            fileImage.setRefCount(fileImage.getRefCount()+1);
        }
        return fileImage;
    }
    
	/**
	 * Keys on the text and all seven options, e.g. "123", 200, 80, type 1, 300 dpi, 0, 1, 2 gives
	 * "123,200,80,1,300,0,1,2"; a creation failure propagates as BarcodeCreationException and
	 * nothing is cached.
	 */
	private FileImage get(
			String value,
			int width,
			int height, 
			int type,
			int dpi,
			int orientation,
			int antialiasing,
			int textPosition) throws BarcodeCreationException {
        String key=""+value;
        key+=","+width;
        key+=","+height;
        key+=","+type;    
        key+=","+dpi;    
        key+=","+orientation;    
        key+=","+antialiasing;
        key+=","+textPosition;
	    FileImage fileImage=(FileImage)cache.get(key);
	    if (fileImage==null) {
            fileImage=new
                FileImage(value,width,height,type,dpi,orientation,antialiasing,textPosition,key);
	        if (fileImage.getImage()!=null) {
	            cache.put(key,fileImage);
	            fileImage.setRefCount(1);
	        } else {
	            fileImage=null;
	        }
	    } else {
	        // Reused barcodes only gain a reference; the caller then hands out a clone, because
	        // the count is now above 1.
	        fileImage.setRefCount(fileImage.getRefCount()+1);
	    }
	    return fileImage;
	}
}
