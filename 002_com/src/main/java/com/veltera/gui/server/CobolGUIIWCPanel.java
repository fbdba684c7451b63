/*
 * Server-side panel control whose value is a three-part message: an action, a data string and a
 * byte payload, joined by char 1, with the bytes in Base64. setVarGetValue splits a string from
 * the peer into the three fields of the caller's structure. displaysetValue reads the fields back
 * from the OMODIFY structure and sends the joined string. Each method has a branch for both
 * CobolVar families, using a parallel set of overlay fields for each.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.io.IOException;
import java.util.Base64;
import java.util.Hashtable;

public class CobolGUIIWCPanel extends BaseGUIControl {

	static private Base64.Encoder base64Encoder = Base64.getEncoder();
	static private Base64.Decoder base64Decoder = Base64.getDecoder();
	
	/**
	 * JS-NAME is the only property name this control maps.
	 */
	public static final int IWCPP_JS_NAME = 4097;
	
	private static final Hashtable propIdxs = new Hashtable();
	static {
		propIdxs.put(Integer.valueOf(IWCPP_JS_NAME), "JS-NAME");
	}

	public CobolGUIIWCPanel(String controlname, ICobolVar wIWCPanel,
			CobolGUIEnvironment guiEnv) {
		super(controlname,wIWCPanel,guiEnv);
		controlPeerType = 25;
		isInputField = true;
		isEventGenerator = true;
	}


	protected String getPropName(int propIdx) {
		String propName = (String)propIdxs.get(Integer.valueOf(propIdx));
		if(propName == null) {
			propName = "";
		}
		return propName;
	}
	
	protected String componentsetProp(int prop, ICobolVar rvalue,
			int idx, boolean servertoo) {
		try {
			return controlPeersetProp(prop, rvalue, idx, servertoo);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	protected String componentsetProp(int prop, String[] value, boolean servertoo) {
		return null;
	}

	protected void componentDisplayProp() throws IOException { }
	protected void componentsetStyle(String styles) throws IOException { }

	protected int getTerminationValue() {
		return 0;
	}

	protected int getExceptionValue() {
		return 0;
	}


	/**
	 * Zero-length overlay fields: the three any-length fields are children of IWC_STRUCT, which is
	 * linked to the caller's structure on each call.
	 */
	private PicX IWC_STRUCT = Factory.getVarAlphanum(Factory.getMem(0), 0, 0, false, null, null, null, "IWC-STRUCT", false, false);
	private PicXAnyLength IWC_ACTION = Factory.getVarXAnyLength(IWC_STRUCT, 0, 0, false, null, null, null, "IWC-ACTION", false, false);
	private PicXAnyLength IWC_DATA = Factory.getVarXAnyLength(IWC_STRUCT, 0, 0, false, null, null, null, "IWC-DATA", false, false);
	private PicXAnyLength IWC_BYTES = Factory.getVarXAnyLength(IWC_STRUCT, 0, 0, false, null, null, null, "IWC-BYTES", false, false);
	/**
	 * The same overlay for structures of the types_n family.
	 */
	private com.veltera.types_n.PicX IWC_STRUCT_n = com.veltera.rts_n.Factory.getVarAlphanum(com.veltera.rts_n.Factory.getMem(0), 0, 0, false, null, null, null, "IWC-STRUCT", false, false);
	private com.veltera.types_n.PicXAnyLength IWC_ACTION_n = com.veltera.rts_n.Factory.getVarXAnyLength(IWC_STRUCT_n, 0, 0, false, null, null, null, "IWC-ACTION", false, false);
	private com.veltera.types_n.PicXAnyLength IWC_DATA_n = com.veltera.rts_n.Factory.getVarXAnyLength(IWC_STRUCT_n, 0, 0, false, null, null, null, "IWC-DATA", false, false);
	private com.veltera.types_n.PicXAnyLength IWC_BYTES_n = com.veltera.rts_n.Factory.getVarXAnyLength(IWC_STRUCT_n, 0, 0, false, null, null, null, "IWC-BYTES", false, false);
	
	public void setVarGetValue(String src, CobValue cVal, int length,
			CobValue originalSelectionStart) {
		
		if (src != null && cVal != null) {
			ICobolVar struct = cVal.ieval();
			if (struct instanceof CobolVar) {
				IWC_STRUCT.link((CobolVar)struct);
				
				// The regex \0001 is an octal escape for char 1. split drops trailing empty parts,
				// so "OPEN" + char 1 + "x" + char 1 gives two parts and IWC_BYTES becomes spaces.
				// If src holds only separators, there are no parts and all three fields become
				// spaces.
				String[] tmp = src.split("\\0001");
				if (tmp.length > 0) {
					IWC_ACTION.set(tmp[0]);
					if (tmp.length > 1) {
						IWC_DATA.set(tmp[1]);
						if (tmp.length > 2 && tmp[2].length() > 0) {
							IWC_BYTES.set(base64Decoder.decode(tmp[2]));
						} else {
							IWC_BYTES.setSpace();
						}
					} else {
						IWC_DATA.setSpace();
						IWC_BYTES.setSpace();
					}
				} else {
					IWC_ACTION.setSpace();
					IWC_DATA.setSpace();
					IWC_BYTES.setSpace();
				}
			} else if (struct instanceof com.veltera.types_n.CobolVar) {
				IWC_STRUCT_n.link((com.veltera.types_n.CobolVar)struct);

				String[] tmp = src.split("\\0001");
				if (tmp.length > 0) {
					IWC_ACTION_n.set(tmp[0]);
					if (tmp.length > 1) {
						IWC_DATA_n.set(tmp[1]);
						if (tmp.length > 2 && tmp[2].length() > 0) {
							IWC_BYTES_n.set(base64Decoder.decode(tmp[2]));
						} else {
							IWC_BYTES_n.setSpace();
						}
					} else {
						IWC_DATA_n.setSpace();
						IWC_BYTES_n.setSpace();
					}
				} else {
					IWC_ACTION_n.setSpace();
					IWC_DATA_n.setSpace();
					IWC_BYTES_n.setSpace();
				}
			}
		}
	}
	
	
	public void displaysetValue(CobValue rvalue) throws IOException {
		// Only operationTime 8 with an OMODIFY structure sends anything; in every other case the
		// method does nothing.
		if (operationTime == 8
			&& cobolComponentOMODIFY != null) {
			ICobolVar struct = cobolComponentOMODIFY.ieval();
			if (struct instanceof CobolVar) {
				IWC_STRUCT.link((CobolVar)struct);
				byte[] b = IWC_BYTES.getBytes();
				// An empty byte field gives an empty third part, which setVarGetValue reads back
				// as spaces.
				controlPeersetValue(""
												+ IWC_ACTION
												+ "" + (char) (1)
												+ IWC_DATA
												+ "" + (char) (1)
												+ (b.length > 0 ? base64Encoder.encodeToString(b) : ""));
			} else if (struct instanceof com.veltera.types_n.CobolVar) {
				IWC_STRUCT_n.link((com.veltera.types_n.CobolVar)struct);
				byte[] b = IWC_BYTES_n.getBytes();
				controlPeersetValue(""
						+ IWC_ACTION_n
						+ "" + (char) (1)
						+ IWC_DATA_n
						+ "" + (char) (1)
						+ (b.length > 0 ? base64Encoder.encodeToString(b) : ""));

			}
		}
	}

}
