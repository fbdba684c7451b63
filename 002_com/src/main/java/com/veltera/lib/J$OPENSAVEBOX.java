/*
 * Shows open, save and folder dialogs and writes the chosen path back into a parameter block
 * passed by the caller. The Object[] entry converts its arguments to CobolVar and delegates; the
 * CobolVar[] entry reads the function code from args[0], picks the alphanumeric or national field
 * layout for the block in args[1], links it, and then either answers OPENSAVE-NEXT from the stored
 * list or opens a dialog through the GUI factory. Files chosen in one dialog are kept in allFiles
 * so later NEXT calls on the same instance return them in turn, and lastDir supplies the starting
 * directory when the caller gives none. The result is a one-digit literal, 1 or -1.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;

import java.io.IOException;
import java.util.Enumeration;

/**
 * OPEN/SAVE BOX library function implementation.
 * When WD2 is active only OPENSAVE-SUPPORTED is answered (with -1);
 * otherwise the dialogs are shown through the velteRa GUI engine.
 */
public class J$OPENSAVEBOX implements VelteraCall {
	/**
	 * Function codes read from args[0]; SUPPORTED and NEXT are handled before the dialog switch,
	 * and any unlisted code falls to the plain open dialog.
	 */
	private static final int OPENSAVE_SUPPORTED      = 0x01;
	private static final int OPENSAVE_OPEN_BOX       = 0x02;
	private static final int OPENSAVE_SAVE_BOX       = 0x03;
	private static final int OPENSAVE_BROWSE_FOLDER  = 0x04;
	private static final int OPENSAVE_OPEN_BOX_MULTI = 0x05;	
	private static final int OPENSAVE_BROWSE_FOLDER_MULTI = 0x06;	
	private static final int OPENSAVE_NEXT           = 0x07;
	private static final int OPENSAVE_SAVE_BOX_CHECKED = 0x08;
	
	/**
	 * Field views over one parameter block: the alphanumeric layout spans 1120 bytes (filename at
	 * 0, flags 256, default extension 258, title 270, filters 350, default filter 862, directory
	 * 864, basename 992), and the national layout doubles every text field to reach 2236 bytes
	 * while flags and default filter stay 2-byte COMP-X.
	 */
	private static class OPENSAVEDATA {
    	PicX    OPENSAVE_DATA;
    	PicX    OPNSAV_FILENAME;
    	NumericVar OPNSAV_FLAGS;
    	PicX    OPNSAV_DEFAULT_EXT;
    	PicX    OPNSAV_TITLE;
    	PicX    OPNSAV_FILTERS;
    	NumericVar OPNSAV_DEFAULT_FILTER;
    	PicX    OPNSAV_DEFAULT_DIR;
    	PicX    OPNSAV_BASENAME;
	}

	// ALPHANUM version of the parameters of the call
	private final OPENSAVEDATA osdx;
	// NATIONAL version of the parameters of the call
	private final OPENSAVEDATA osdn;
	
	// Next fields are used by OPENSAVE-NEXT
	private String[][] allFiles;
	/**
	 * Index of the next allFiles entry for OPENSAVE-NEXT; set to -1, with allFiles set to null,
	 * whenever a new dialog starts.
	 */
	private int allIdx;
	// last used directory
	private String lastDir;
	
	public J$OPENSAVEBOX() {
		osdx  = new OPENSAVEDATA();
		// Created with no buffer of its own; each call links it onto the caller's block.
		osdx.OPENSAVE_DATA          = Factory.getVarAlphanum((byte[])null,0,1120,false,null,null,null,"OPENSAVE-DATA",true,false);
		osdx.OPNSAV_FILENAME        = Factory.getVarAlphanum(osdx.OPENSAVE_DATA,0,256,false,null,null,null,"OPNSAV-FILENAME",true,false);
		osdx.OPNSAV_FLAGS           = Factory.getVarCompX(osdx.OPENSAVE_DATA,256,2,false,null,null,null,"OPNSAV-FLAGS",true,4,0,false,false,false);
		osdx.OPNSAV_DEFAULT_EXT     = Factory.getVarAlphanum(osdx.OPENSAVE_DATA,258,12,false,null,null,null,"OPNSAV-DEFAULT-EXT",true,false);
		osdx.OPNSAV_TITLE           = Factory.getVarAlphanum(osdx.OPENSAVE_DATA,270,80,false,null,null,null,"OPNSAV-TITLE",true,false);
		osdx.OPNSAV_FILTERS         = Factory.getVarAlphanum(osdx.OPENSAVE_DATA,350,512,false,null,null,null,"OPNSAV-FILTERS",true,false);
		osdx.OPNSAV_DEFAULT_FILTER  = Factory.getVarCompX(osdx.OPENSAVE_DATA,862,2,false,null,null,null,"OPNSAV-DEFAULT-FILTER",true,4,0,false,false,false);
		osdx.OPNSAV_DEFAULT_DIR     = Factory.getVarAlphanum(osdx.OPENSAVE_DATA,864,128,false,null,null,null,"OPNSAV-DEFAULT-DIR",true,false);
		osdx.OPNSAV_BASENAME        = Factory.getVarAlphanum(osdx.OPENSAVE_DATA,992,128,false,null,null,null,"OPNSAV-BASENAME",true,false);

		osdn  = new OPENSAVEDATA();
		osdn.OPENSAVE_DATA          = Factory.getVarAlphanum((byte[])null,0,2236,false,null,null,null,"OPENSAVE-DATA-N",true,false);
		osdn.OPNSAV_FILENAME        = Factory.getVarNational(osdn.OPENSAVE_DATA,0,512,false,null,null,null,"OPNSAV-FILENAME-N",false,false);
		osdn.OPNSAV_FLAGS           = Factory.getVarCompX(osdn.OPENSAVE_DATA,512,2,false,null,null,null,"OPNSAV-FLAGS-N",true,4,0,false,false,false);
		osdn.OPNSAV_DEFAULT_EXT     = Factory.getVarNational(osdn.OPENSAVE_DATA,514,24,false,null,null,null,"OPNSAV-DEFAULT-EXT-N",false,false);
		osdn.OPNSAV_TITLE           = Factory.getVarNational(osdn.OPENSAVE_DATA,538,160,false,null,null,null,"OPNSAV-TITLE-N",false,false);
		osdn.OPNSAV_FILTERS         = Factory.getVarNational(osdn.OPENSAVE_DATA,698,1024,false,null,null,null,"OPNSAV-FILTERS-N",false,false);
		osdn.OPNSAV_DEFAULT_FILTER  = Factory.getVarCompX(osdn.OPENSAVE_DATA,1722,2,false,null,null,null,"OPNSAV-DEFAULT-FILTER-N",true,4,0,false,false,false);
		osdn.OPNSAV_DEFAULT_DIR     = Factory.getVarNational(osdn.OPENSAVE_DATA,1724,256,false,null,null,null,"OPNSAV-DEFAULT-DIR-N",false,false);
		osdn.OPNSAV_BASENAME        = Factory.getVarNational(osdn.OPENSAVE_DATA,1980,256,false,null,null,null,"OPNSAV-BASENAME-N",false,false);
	}
	
	public Object call(Object[] args) {
		if (args == null)
			return call((CobolVar[])null);
		CobolVar[] vars = new CobolVar[args.length];
		for (int i = 0; i < args.length; i++)
			vars[i] = (CobolVar)args[i];
		return call(vars);
    }

	public CobolVar call(CobolVar[] args) {
		// ret starts at 1 and stays so when there are no arguments, for OPENSAVE-SUPPORTED while
		// WD2 is off, for any other code while WD2 is on, and for a dialog code given without the
		// block.
		int ret = 1;
		if (args != null && args.length > 0) {
			// Check if this is an alphanum or a national version of the call
			OPENSAVEDATA osd = osdx;
			// The block is treated as national when its first child is a PicN; otherwise,
			// including when it has no children, the alphanumeric layout is used.
			if (args.length > 1 && args[1] instanceof CobolVar) {
				CobolVar _x = args[1];
				Enumeration it = _x.getChildren();
				if (it.hasMoreElements()) {
					Object _1st = it.nextElement();
					if (_1st instanceof PicN)
						osd = osdn;
				}
			}
			
			int func = args[0].toint();
			if (func == OPENSAVE_SUPPORTED) {
				if (ScreenUtility.isWD2())
					ret = -1;
			}
			else if (!ScreenUtility.isWD2()) {
				if (func == OPENSAVE_NEXT) {
					if (args.length > 1) {
						osd.OPENSAVE_DATA.link(args[1]);
						// Example: after a dialog returns three files, the first has already been
						// delivered and allIdx is 1, so two NEXT calls return the others and a
						// third gets -1.
						if (allFiles == null || allIdx >= allFiles.length)
							ret = -1;
						else {
							osd.OPNSAV_FILENAME.set(allFiles[allIdx][1]);
							osd.OPNSAV_BASENAME.set(allFiles[allIdx][0]);
							allIdx++;
						}
					}
					else
						ret = -1;
				}
				else if (args.length > 1) {
					// Cleared before the dialog so that a dialog returning nothing leaves NEXT
					// answering -1.
					allIdx = -1;
					allFiles = null;
					
					osd.OPENSAVE_DATA.link(args[1]);
					String ext = osd.OPNSAV_DEFAULT_EXT.toString().trim();
					String filters = osd.OPNSAV_FILTERS.toString().trim();
					String title = osd.OPNSAV_TITLE.toString().trim();
					// A default extension such as txt becomes .txt, to be appended later to chosen
					// names that lack a dot.
					if (ext.length() > 0)
						ext = "." + ext;
					if (filters.length() == 0)
						filters = null;
					GuiFactory gf = ScreenUtility.getGuiFactory();
					try {
						int style = 0;
						RuntimeInfo rti = (RuntimeInfo)VelteraSystem.get(RuntimeInfo.class);
						// isRemote is true only for a WEB_THIN_CLIENT runtime, with a missing
						// RuntimeInfo counting as UNKNOWN; the folder cases set it to true
						// regardless.
						boolean isRemote = (rti != null ? rti.getRuntimeEnvironmentType() : RuntimeEnvironmentType.UNKNOWN) == RuntimeEnvironmentType.WEB_THIN_CLIENT;
						// Fall-through builds the style bits: 1 save, 2 folder, 16 multiple
						// selection, 32 save checked, so SAVE_BOX_CHECKED gives 33 and
						// BROWSE_FOLDER_MULTI gives 18. A blank title is replaced by a system
						// message for the dialog kind.
						switch (func) {
							case OPENSAVE_SAVE_BOX_CHECKED:
								style |= 32;
							case OPENSAVE_SAVE_BOX:
								style |= 1;
								if (title.length() == 0)
									title = Factory.getSysMsg("save");
								break;

							case OPENSAVE_BROWSE_FOLDER_MULTI:
								style |= 16;
							case OPENSAVE_BROWSE_FOLDER:
								style |= 2;
								if (title.length() == 0)
									title = Factory.getSysMsg("browse_folder");
								isRemote = true;
								break;

							case OPENSAVE_OPEN_BOX_MULTI:
								style |= 16;
								// fall through
							case OPENSAVE_OPEN_BOX:
							default:
								style |= 0;
								if (title.length() == 0)
									title = Factory.getSysMsg("open");
								break;
						}
						
						RemoteFileDialog fd = null;
						ScrFactory.getGUIEnviroment().refreshCurrent();
						// Flush properties to the client
						ScrFactory.flushProperties();
						fd = gf.getRemoteFileDialog(isRemote);
						fd.init(title,style,filters,osd.OPNSAV_DEFAULT_FILTER.toint(),osd.OPNSAV_FLAGS.toint());
						fd.setFile(osd.OPNSAV_FILENAME.toString().trim());
						// A blank default directory falls back to lastDir, which is null until a
						// dialog on this instance has returned something.
						String dir = osd.OPNSAV_DEFAULT_DIR.toString().trim();
						if (dir.length() > 0)
							fd.setDirectory(dir);
						else
							fd.setDirectory(lastDir);
						fd.show();
						String[] files = fd.getFiles();
						String directory = fd.getDirectory();
						if (files != null && files.length > 0) {
							allFiles = new String[files.length][2];
							// createFile gives the base name in [0] and the full name in [1]; when
							// the base name has no dot the extension goes on both, so report with
							// .txt becomes report.txt.
							for (int i = files.length - 1; i >= 0; i--) {
								String[] fileNames = fd.createFile(directory,files[i]);
								if (fileNames[0].indexOf('.') < 0) {
									allFiles[i][1] = fileNames[1] + ext;
									allFiles[i][0] = fileNames[0] + ext;
								}
								else {
									allFiles[i][1] = fileNames[1];
									allFiles[i][0] = fileNames[0];
								}
							}
							// The first file is delivered now and allIdx moves to 1, so NEXT
							// continues from the second.
							allIdx = 0;
							osd.OPNSAV_FILENAME.set(allFiles[allIdx][1]);
							osd.OPNSAV_BASENAME.set(allFiles[allIdx][0]);
							lastDir = directory;
							allIdx++;
						}
						else if (directory != null) {
							osd.OPNSAV_FILENAME.set(fd.createDir(directory));
							// OPNSAV-BASENAME is blank when only a directory is returned
							osd.OPNSAV_BASENAME.set("");
							lastDir = directory;
						}
						else
							ret = -1;
					}
					catch (IOException e) {
						// I/O failures are passed to ScreenUtility.handleIOException and the call
						// returns -1.
						ScreenUtility.handleIOException(e);
						ret = -1;
					}
				}
			}
		}
		return Factory.getNumLiteral(ret,1,0,false);
	}

	/**
	 * Both do nothing, so allFiles, allIdx and lastDir persist across calls on the same instance.
	 */
	@Override
	public void finalize() {
	}

	@Override
	public void perform(int from, int through) {
	}
}
