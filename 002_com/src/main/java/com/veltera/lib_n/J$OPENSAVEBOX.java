/*
 * Shows an open, save or folder-browse dialog for a caller and writes the chosen path back into
 * the caller's record, using one of two layouts depending on whether that record is alphanumeric
 * or national. call links the record to the chosen layout and reads the default extension,
 * filters, title, directory and file name from it. It then configures a RemoteFileDialog and
 * stores every selected file in allFiles. The first selection is written at once, and later
 * OPENSAVE_NEXT calls on the same instance hand out the rest, so the list and lastDir persist
 * between calls. The result is 1 for success and -1 for cancel, failure or no more files.
 */
package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;

import java.io.IOException;
import java.util.Enumeration;

public class J$OPENSAVEBOX implements VelteraCall {
	private static final int OPENSAVE_SUPPORTED = 1;
	private static final int OPENSAVE_OPEN_BOX = 2;
	private static final int OPENSAVE_SAVE_BOX = 3;
	private static final int OPENSAVE_BROWSE_FOLDER = 4;
	private static final int OPENSAVE_OPEN_BOX_MULTI = 5;
	private static final int OPENSAVE_BROWSE_FOLDER_MULTI = 6;
	private static final int OPENSAVE_NEXT = 7;
	private static final int OPENSAVE_SAVE_BOX_CHECKED = 8;
	
	/**
	 * Field views over one caller record. Both layouts use the same names, so call can work on
	 * either one through osd.
	 */
	private static class OPENSAVEDATA {
		PicX OPENSAVE_DATA;	
		PicX OPNSAV_FILENAME;
		NumericVar OPNSAV_FLAGS;	
		PicX OPNSAV_DEFAULT_EXT;	
		PicX OPNSAV_TITLE;	
		PicX OPNSAV_FILTERS;
		NumericVar OPNSAV_DEFAULT_FILTER;	
		PicX OPNSAV_DEFAULT_DIR;	
		PicX OPNSAV_BASENAME;
	}
	
	/**
	 * Alphanumeric layout of 1120 bytes: file name 256 at offset 0, flags 2 at 256, extension 12
	 * at 258, title 80 at 270, filters 512 at 350, default filter 2 at 862, directory 128 at 864,
	 * base name 128 at 992.
	 */
	private final OPENSAVEDATA osdx;
	/**
	 * National layout of 2236 bytes. Each text field takes twice the bytes of its alphanumeric
	 * counterpart (file name 512, filters 1024, base name 256 at 1980). The two numeric fields
	 * stay at 2 bytes, which shifts later offsets, for example the default filter to 1722.
	 */
	private final OPENSAVEDATA osdn;
	/**
	 * Each row is {base name, full path} for one selected file; allIdx is the next row that
	 * OPENSAVE_NEXT returns.
	 */
	private String[][] allFiles;
	private int allIdx;
	/**
	 * Directory of the last successful selection, used when the caller gives no default directory;
	 * null until then.
	 */
	private String lastDir;

	/**
	 * Both layouts are created without memory and are linked to the caller's record on each call.
	 */
	public J$OPENSAVEBOX() {
		osdx = new OPENSAVEDATA();
		osdx.OPENSAVE_DATA = com.veltera.rts_n.Factory.getVarAlphanum((Memory )null, 0, 1120, false, null, null, null, "OPENSAVE-DATA", true, false);
		  osdx.OPNSAV_FILENAME = com.veltera.rts_n.Factory.getVarAlphanum(osdx.OPENSAVE_DATA, 0, 256, false, null, null, null, "OPNSAV-FILENAME", true, false);
		  osdx.OPNSAV_FLAGS = com.veltera.rts_n.Factory.getVarCompX(osdx.OPENSAVE_DATA, 256, 2, false, null, null, null, "OPNSAV-FLAGS", true, 4, 0, false, false, false);
		  osdx.OPNSAV_DEFAULT_EXT = com.veltera.rts_n.Factory.getVarAlphanum(osdx.OPENSAVE_DATA, 258, 12, false, null, null, null, "OPNSAV-DEFAULT-EXT", true, false);
		  osdx.OPNSAV_TITLE = com.veltera.rts_n.Factory.getVarAlphanum(osdx.OPENSAVE_DATA, 270, 80, false, null, null, null, "OPNSAV-TITLE", true, false);
		  osdx.OPNSAV_FILTERS = com.veltera.rts_n.Factory.getVarAlphanum(osdx.OPENSAVE_DATA, 350, 512, false, null, null, null, "OPNSAV-FILTERS", true, false);
		  osdx.OPNSAV_DEFAULT_FILTER = com.veltera.rts_n.Factory.getVarCompX(osdx.OPENSAVE_DATA, 862, 2, false, null, null, null, "OPNSAV-DEFAULT-FILTER", true, 4, 0, false, false, false);
		  osdx.OPNSAV_DEFAULT_DIR = com.veltera.rts_n.Factory.getVarAlphanum(osdx.OPENSAVE_DATA, 864, 128, false, null, null, null, "OPNSAV-DEFAULT-DIR", true, false);
		  osdx.OPNSAV_BASENAME = com.veltera.rts_n.Factory.getVarAlphanum(osdx.OPENSAVE_DATA, 992, 128, false, null, null, null, "OPNSAV-BASENAME", true, false);

		osdn = new OPENSAVEDATA();
		osdn.OPENSAVE_DATA = com.veltera.rts_n.Factory.getVarAlphanum((Memory )null, 0, 2236, false, null, null, null, "OPENSAVE-DATA-N", true, false);
		  osdn.OPNSAV_FILENAME = com.veltera.rts_n.Factory.getVarNational(osdn.OPENSAVE_DATA, 0, 512, false, null, null, null, "OPNSAV-FILENAME-N", false, false);
		  osdn.OPNSAV_FLAGS = com.veltera.rts_n.Factory.getVarCompX(osdn.OPENSAVE_DATA, 512, 2, false, null, null, null, "OPNSAV-FLAGS-N", true, 4, 0, false, false, false);
		  osdn.OPNSAV_DEFAULT_EXT = com.veltera.rts_n.Factory.getVarNational(osdn.OPENSAVE_DATA, 514, 24, false, null, null, null, "OPNSAV-DEFAULT-EXT-N", false, false);
		  osdn.OPNSAV_TITLE = com.veltera.rts_n.Factory.getVarNational(osdn.OPENSAVE_DATA, 538, 160, false, null, null, null, "OPNSAV-TITLE-N", false, false);
		  osdn.OPNSAV_FILTERS = com.veltera.rts_n.Factory.getVarNational(osdn.OPENSAVE_DATA, 698, 1024, false, null, null, null, "OPNSAV-FILTERS-N", false, false);
		  osdn.OPNSAV_DEFAULT_FILTER = com.veltera.rts_n.Factory.getVarCompX(osdn.OPENSAVE_DATA, 1722, 2, false, null, null, null, "OPNSAV-DEFAULT-FILTER-N", true, 4, 0, false, false, false);
		  osdn.OPNSAV_DEFAULT_DIR = com.veltera.rts_n.Factory.getVarNational(osdn.OPENSAVE_DATA, 1724, 256, false, null, null, null, "OPNSAV-DEFAULT-DIR-N", false, false);
		  osdn.OPNSAV_BASENAME = com.veltera.rts_n.Factory.getVarNational(osdn.OPENSAVE_DATA, 1980, 256, false, null, null, null, "OPNSAV-BASENAME-N", false, false);

	}

	/**
	 * Copies each argument into a CobolVar array; an element of another type fails with
	 * ClassCastException.
	 */
	public Object call(Object[] args)  {
		if (args == null) {
			return call((CobolVar[])null);
		}
		CobolVar[] cvarArr = new CobolVar[args.length];
		for (int i = 0; i < args.length; i++) {
			cvarArr[i] = (CobolVar)args[i];
		}
		return call(cvarArr);
	}

	public CobolVar call(CobolVar[] args) {
		
		// Stays 1 when no operation runs: no arguments, only one argument for a dialog operation,
		// or ScreenUtility.isWD2() true for any code except OPENSAVE_SUPPORTED.
		int res = 1;

		if (args != null && args.length > 0)  {
			OPENSAVEDATA osd = osdx;
			// a national first child selects the PIC N layout
			if (args.length > 1  && (args[1] instanceof CobolVar)) {
				Enumeration<CobolVar> en = args[1].getChildren();
				if (en.hasMoreElements() && en.nextElement() instanceof PicN) {
					osd = osdn;
				}
			}
			int op = args[0].toint();
			switch (op) {
			case OPENSAVE_SUPPORTED: 
				// Reports -1 under ScreenUtility.isWD2(), the same condition that makes every
				// other operation do nothing.
				res = ScreenUtility.isWD2() ? -1 : 1;
				break;
			default:
				if (!ScreenUtility.isWD2()) {
					if (op == OPENSAVE_NEXT) {
						if (args.length > 1) {
							osd.OPENSAVE_DATA.link(args[1]);
							// For example, after three files are picked allIdx is 1, so two NEXT
							// calls return rows 1 and 2 and the third returns -1.
							if (allFiles != null && allIdx < allFiles.length) {
								osd.OPNSAV_FILENAME.set(allFiles[allIdx][1]);
								osd.OPNSAV_BASENAME.set(allFiles[allIdx][0]);
								allIdx++;
							} else {
								res = -1;
							}
						} else {
							res = -1;
						}
					} else if (args.length > 1) {
						GuiFactory gf;
						RemoteFileDialog remfd;
						// The previous selection is dropped before the dialog opens, so a
						// cancelled dialog leaves nothing for OPENSAVE_NEXT.
						allFiles = null;
						allIdx = -1;
						osd.OPENSAVE_DATA.link(args[1]);
						String defExt = osd.OPNSAV_DEFAULT_EXT.toString().trim();
						String filters = osd.OPNSAV_FILTERS.toString().trim();
						String title = osd.OPNSAV_TITLE.toString().trim();
						// The dot is added here, so the caller gives the extension without it: txt
						// becomes .txt.
						if (defExt.length() >0) {
							defExt = '.' + defExt;
						}
						if (filters.length() == 0) {
							filters = null;
						}
						gf = ScreenUtility.getGuiFactory();
						try	{
							int browseFlags = 0;
							boolean forcedLocal = false;
							RuntimeInfo rti = (RuntimeInfo)VelteraSystem.get(RuntimeInfo.class);
							RuntimeEnvironmentType reType = RuntimeEnvironmentType.UNKNOWN; 				
							if (rti != null) {
								reType = rti.getRuntimeEnvironmentType();
							}
							// A web thin client forces a local dialog, and folder browsing forces
							// one in every environment.
							forcedLocal = reType == RuntimeEnvironmentType.WEB_THIN_CLIENT;
							// Flag values: open 0, open multiple 16, save 1, save checked 32|1 =
							// 33, browse folder 2, browse multiple 16|2 = 18. Each multi or
							// checked case falls through to add its base bit, and an unknown code
							// is treated as a plain open.
							switch (op) {
							case OPENSAVE_OPEN_BOX_MULTI:
								browseFlags = 16;
							case OPENSAVE_OPEN_BOX:
							default:
								browseFlags|= 0;
								// A blank title is replaced by the system message for the
								// operation.
								if (title.length() == 0) {
									title = com.veltera.rts.Factory.getSysMsg("open");
								}
								break;
							case OPENSAVE_SAVE_BOX_CHECKED:
								browseFlags = 32;
							case OPENSAVE_SAVE_BOX:
								browseFlags|= 1;
								if (title.length() == 0) {
									title = com.veltera.rts.Factory.getSysMsg("save");
								}
								break;
							case OPENSAVE_BROWSE_FOLDER_MULTI:
								browseFlags = 16;
							case OPENSAVE_BROWSE_FOLDER:
								browseFlags|= 2;
								if (title.length() == 0) {
									title = com.veltera.rts.Factory.getSysMsg("browse_folder");
								}	
								forcedLocal = true;
								break;
							}
							
							// Screen state is refreshed and pending properties are flushed before
							// the dialog is shown.
							ScrFactory.getGUIEnviroment().refreshCurrent();
							ScrFactory.flushProperties();

							remfd = gf.getRemoteFileDialog(forcedLocal);
							// The default filter index and the caller's flags are read from the
							// linked record as integers.
							remfd.init(title, browseFlags, filters, osd.OPNSAV_DEFAULT_FILTER.toint(), osd.OPNSAV_FLAGS.toint());
							remfd.setFile(osd.OPNSAV_FILENAME.toString().trim());
							String defDir = osd.OPNSAV_DEFAULT_DIR.toString().trim();
							if (defDir.length() > 0) {
								remfd.setDirectory(defDir);	
							} else {
								final String _lastDir = lastDir;
								remfd.setDirectory(_lastDir);
							}
							
							remfd.show();
							String[] files = remfd.getFiles();
							String dir = remfd.getDirectory();
							if (files != null && files.length > 0) {
								allFiles = new String[files.length][2];
								String[] file = null;
								// createFile splits each entry into {base name, full path}. The
								// rows keep the dialog's order even though the loop runs
								// backwards.
								for (int i= files.length-1; i >= 0; i--) {					
									String fullFile = files[i];
									file = remfd.createFile(dir, fullFile);
									// The extension is appended to both columns only when the base
									// name has no dot: report with default txt gives report.txt.
									// An empty default extension appends nothing.
									if (file[0].indexOf('.') < 0) {
										allFiles[i][1] = file[1] + defExt;
										allFiles[i][0] = file[0] + defExt;
									} else {
										allFiles[i][1] = file[1];
										allFiles[i][0] = file[0];
									}
								}
								// The first file is returned now, and allIdx moves to 1 for
								// OPENSAVE_NEXT.
								allIdx = 0;
								osd.OPNSAV_FILENAME.set(allFiles[allIdx][1]);
								osd.OPNSAV_BASENAME.set(allFiles[allIdx][0]);
								lastDir = dir;
								allIdx++;
							} else {
								// With no file but a directory, the directory path from createDir
								// is returned with a blank base name. With neither, the dialog
								// counts as cancelled.
								if (dir != null) {
									osd.OPNSAV_FILENAME.set(remfd.createDir(dir));
									osd.OPNSAV_BASENAME.set("");
									lastDir = dir;
								} else {
									res = -1;
								}
							}
						} catch (IOException e) {
							// The IOException is passed to the screen utility and the call reports
							// -1.
							ScreenUtility.handleIOException(e);
							res = -1;
						}
					}
				}
			break;
			}
		}
		
		// res comes back as a one-digit numeric literal, either 1 or -1.
		return Factory.getNumLiteral(res,1,0,false);
	}


	public void finalize() {}
	public void perform(int label, int exitLabel) {}
}
