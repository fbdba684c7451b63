package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.tree.Tree;
import com.veltera.debugger.tree.TreeNode;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.interfaces.debugger.IVarValue;
import com.veltera.rts.Config;
import com.veltera.rts.DebuggerHelper;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IsNested;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class DebugUtilities {
	
	public static final int LINE_SEPARATOR			= 0x0a;

	private static final String eol = System.getProperty("line.separator");
	
	private static final IDebuggerHelper DEFAULT_HELPER_RTS 	= new DebuggerHelper();
	private static final IDebuggerHelper DEFAULT_HELPER_RTS_N 	= getDefaultHelper_rts_n();

	public final static String INTERNAL_PROP_PREFIX 	= "debug.internal.";
	public final static String MAX_HEX_DUMP_LENGTH_PROP = INTERNAL_PROP_PREFIX+"max_hex_dump_length";
	public final static String HEX_DUMP_START_PROP 		= INTERNAL_PROP_PREFIX+"hex_dump_start";
    public final static String MAX_ARRAY_LENGTH_PROP 	= INTERNAL_PROP_PREFIX+"max_array_length";
    public final static String ARRAY_START_PROP 		= INTERNAL_PROP_PREFIX+"array_start";
    public final static String MAX_TEXT_LENGTH_PROP 	= INTERNAL_PROP_PREFIX+"max_text_length";
	public final static String MAX_TEXT_LENGTH_OUT_PROP = INTERNAL_PROP_PREFIX+"max_text_length_out";
	static int MAX_DISPLAY_LENGTH() { 
		return Config.getIntProperty("veltera." + MAX_TEXT_LENGTH_OUT_PROP, 1024); 
	}

	private static IDebuggerHelper getDefaultHelper_rts_n() {
		try {
			return (IDebuggerHelper)Class.forName("com.veltera.rts_n.DebuggerHelper").newInstance();
		} catch (Exception e) {
			return DEFAULT_HELPER_RTS;
		}
	}
	
	public static class VarValue implements IVarValue {
		public final static int GROUP_TYPE = 1;
        public final static int OBJECT_REFERENCE_TYPE = 2;
        public final static int ALPHANUMERIC_TYPE = 3;
        public final static int DECIMAL_STORAGE_TYPE = 4;
        public final static int PACKED_DECIMAL_STORAGE_TYPE = 5;
        public final static int ASCII_STORAGE_TYPE = 6;
        public final static int BINARY_TYPE = 7;
        public final static int NUMERIC_EDITED_TYPE = 8;
        public final static int WORKING_STORAGE_TYPE = 9;
        public final static int LINKAGE_TYPE = 10;
		public final static int FILE_TYPE = 11;
		public final static int _88_LEVEL_TYPE = 12;
		public final static int FILE_DESCRIPTOR_TYPE = 13;
		public final static int CONST_TYPE = 14;
		public final static int GRAPHICAL_TYPE = 15;
		
		public final static String SEPARATOR = "\u0001";
		
		public int type;
		public int occurs;
		public String hexDump = "";
		public String textValue = "";
		
		@Override
		public int getType() {
			return type;
		}

		@Override
		public int getOccurs() {
			return occurs;
		}

		@Override
		public String getHexDump() {
			return hexDump;
		}

		@Override
		public String getTextValue() {
			return textValue;
		}

	}

	private static class EmptyEnumeration implements Enumeration {

        @Override
        public boolean hasMoreElements() {
            return false;
        }

        @Override
        public Object nextElement() {
            throw new NoSuchElementException();
        }

	}

	public final static Enumeration EMPTY_ENUMERATION = new EmptyEnumeration();

	
	private static boolean isElementAllocated(ICobolVar var, int[] parentIndices, int index) {
		if (!var.isInDynamicTable()) {
			return true;
		}
		try {
			if (var.getDynamicCapacity(parentIndices, false) >= index) {
				return true;
			}
			int l = parentIndices.length;
			int[] indices = new int[l+1];
			indices[l] = index;
			for (--l; l >= 0; --l) {
				indices[l] = parentIndices[l];
			}
			return var.getDynamicCapacity(indices, true) > 0;
		} catch (VelteraRuntimeException e) {
			return false;
		}
	}
	
	static Tree buildTree(String name, ICobolVar var, int[] indices, boolean isHex, boolean expCobString, short childrenPolicy) {
		TreeNode node;
		String prefix_config = "veltera.";
		int[] props = {
				Config.getIntProperty(prefix_config + MAX_HEX_DUMP_LENGTH_PROP, 256),
				Config.getIntProperty(prefix_config + HEX_DUMP_START_PROP, 1),
				Config.getIntProperty(prefix_config + MAX_ARRAY_LENGTH_PROP, 25),
				Config.getIntProperty(prefix_config + ARRAY_START_PROP, 1),
				Config.getIntProperty(prefix_config + MAX_TEXT_LENGTH_PROP, 512)
		};

		if (indices != null && indices.length != 0) {
			int[] dimensions = getDimensions(var);
			if (dimensions == null || dimensions.length != indices.length + 1) {
				ICobolVar nv = var.intIAt(indices);
				node = buildNode(indices, null, nv, isHex, expCobString, childrenPolicy, props);
				node.setVarName(name);
			} else {
				// Table
				if (childrenPolicy == 0) {
                    //Default children policy: the children should be loaded
                    //on demand 
                    TreeNode root = buildNode(indices, null, var, isHex, expCobString, childrenPolicy, props);
                    root.setHasChildren(true);
                    root.setVarValue("");
                    root.setVarName(name);
				    node = root;
				} else {
    				if (childrenPolicy == 1) {
    					childrenPolicy = 0;
    				}

    				node = new TreeNode(name, null);
					int l = indices.length;
					int[] newIndices = new int[l+1];
					System.arraycopy(indices, 0, newIndices, 0, l);
					for (int i = 1; i <= dimensions[indices.length]; i++) {
						newIndices[indices.length] = i;
						if (isElementAllocated(var, indices, i)) {
							ICobolVar nv = var.intIAt(newIndices);
							TreeNode child = buildNode(newIndices, null, nv, isHex, expCobString, childrenPolicy, props);
							node.addNode(child);
						}
					}
				}
			}
		} else {
			int[] dimensions = getDimensions(var);
			if (dimensions == null || dimensions.length <= 0) {
				node = buildNode(indices, name, var, isHex, expCobString, childrenPolicy, props);
			} else { 
				// Table
				if (childrenPolicy == 0) {
                    //Default children policy: the children should be loaded
                    //on demand 
                    TreeNode root = buildNode(indices, name, var, isHex, expCobString, childrenPolicy, props);
                    root.setHasChildren(true);
                    root.setVarValue("");
                    node = root;
				} else {
    				if (childrenPolicy == 1) {
    					childrenPolicy = 0;
    				}

					node = new TreeNode(name, null);
					int[] emptyIndices = new int[0];
					int[] newIndices = new int[1];
					for (int i = 1; i <= dimensions[0]; i++) {
						newIndices[0] = i;
						if (isElementAllocated(var, emptyIndices, i)) {
							ICobolVar nv = var.intIAt(newIndices);
							TreeNode child = buildNode(newIndices, null, nv, isHex, expCobString, childrenPolicy, props);
							node.addNode(child);
						}
					}
				}
			}
		}
		return new Tree(node, isHex);
	}
	
	static Tree buildTree(String name, Level88 level, boolean expCobString) {
		TreeNode root = new TreeNode(name, null);
		Tree tree = new Tree(root, expCobString);
		boolean level88;
		try {
			level88 = level.getValue();
		} catch (Exception e) {
			level88 = false;
		}
		TreeNode child = new TreeNode(level.getName(), level88 + ""); 
		root.addNode(child);
		return tree;
	}
	static Tree buildTree(String name, String value, boolean expCobString) {
		return buildTree(name, value, expCobString, 0, 0);
	}

	static Tree buildTree(String name, String value, boolean expCobString, int cobStringStart, int cobStringLen) {
		TreeNode root = new TreeNode(name, null);
		Tree tree = new Tree(root, expCobString);
		TreeNode child = new TreeNode(name, value, cobStringStart, cobStringLen); 
		root.addNode(child);
		return tree;
	}

	static String buildValueStringLevel78(String value, boolean expCobString) {
	    String prefix_config = "veltera.";
	    int[] ps = {
	    		Config.getIntProperty(prefix_config + MAX_HEX_DUMP_LENGTH_PROP, 256) << 1,
	    		(Config.getIntProperty(prefix_config + HEX_DUMP_START_PROP, 1) << 1) - 2,
	    		Config.getIntProperty(prefix_config + MAX_TEXT_LENGTH_PROP, 512)
	    };
	    int startHex, endHex, startStr, endStr;
	    String postfix_dump = "";
	    if (ps[0] > 0 && value.length() > ps[0]) {
	    	if (ps[1] < 0) {
				startHex = 0;
				postfix_dump = "...";
	    	} else {
				startHex = Math.min(ps[1], value.length() - ps[0]);
	    	}
			endHex = startHex + ps[0];
			value = value.substring(startHex, endHex);
		} else {
			startHex = 0;
		}

		if (expCobString) {
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < value.length() && buff.length() < ps[2]; i += 2) {
				startStr = i;
				endStr = startStr + 2;
				String strVal = value.substring(startStr, endStr);
				int hex = Integer.parseInt(strVal, 16);
				buff.append((char)hex);
			}
			String decoded = buff.toString();
			value += postfix_dump + VarValue.SEPARATOR + decoded;
		} else {
			value += postfix_dump;
		}

		return value;
	}

	static List<ICobolVar> getAllChildren(ICobolVar var) {
        ArrayList<ICobolVar> allChildren = new ArrayList<>();
        Enumeration children = var.getChildren();
        while (children.hasMoreElements()) {
            ICobolVar child = (ICobolVar) children.nextElement();
            allChildren.add(child);
            Enumeration enumeration = child.getRedefines();
            while (enumeration.hasMoreElements()) {
                allChildren.add((ICobolVar) enumeration.nextElement());
            }
        }
        return allChildren;
	}
	
	private static TreeNode buildNode(int[] indices, String name, ICobolVar var, boolean isHex, boolean expCobString, short childrenPolicy, int[] props) {
		String varValue;
		StringBuffer buffer = new StringBuffer(name == null? var.getName() : name);
        if (indices != null) {
            buffer.append(" ( ");
            for (int i = 0; i < indices.length; i++) {
                buffer.append(indices[i] + " ");
            }
            buffer.append(")");
        }
		TreeNode node = null;
		List<ICobolVar> allChildren = getAllChildren(var);
        if (allChildren.isEmpty()) {
            varValue = toString(var);
            if (props[4] > 0 && varValue.length() > props[4]) {
                varValue = varValue.substring(0, props[4]);
            }
			if (isHex) {
				String uncomp = varValue;
			    varValue = toHexString(var, props[1]-1, props[0]);
				if (expCobString) {
					varValue += VarValue.SEPARATOR + uncomp;
				}
			}
            node = new TreeNode(buffer.toString(), varValue, var.getOffset(), var.getLength());
		} else {
			node = new TreeNode(buffer.toString(), null, var.getOffset(), var.getLength());
			// Children
			ListIterator iterator = allChildren.listIterator();
			if (childrenPolicy == 0) {
			    node.setHasChildren(iterator.hasNext());
			} else {
				if (childrenPolicy == 1) {
					childrenPolicy = 0;
				}


    			while(iterator.hasNext()) {
    			    ICobolVar child = (ICobolVar)iterator.next();
    			    if (indices == null) {
    			    	int[] dimensions = getDimensions(child);
    			    	if (dimensions != null) {
    			    		int[] newIndices = new int[1];
    			    		// from here on the remaining children are walked with empty indices
    			    		indices = new int[0];
    				        int minIndex, maxIndex;
    					    int dimMax = dimensions[0];
    			    		if (props[2] > 0 && dimMax > props[2]) {
    			    			minIndex = Math.min(props[3], dimMax - props[2] + 1);
    			    			maxIndex = minIndex + props[2] - 1;
    			    		} else {
    			    			minIndex = 1;
    			    			maxIndex = dimMax;
    			    		}
    			    		for (int i = minIndex; i <= maxIndex; i++) {
    			    			newIndices[0] = i;
    							if (isElementAllocated(child, indices, i)) {
    								ICobolVar nv = child.intIAt(newIndices);
    								TreeNode childNode = buildNode(newIndices, null, nv, isHex, expCobString, childrenPolicy, props);
    								node.addNode(childNode);
    							}
    			    		}
    			        } else {
    				        node.addNode(buildNode(indices, null, child, isHex, expCobString, childrenPolicy, props));
    			        }
    			        
    			    } else {
    			    	int dim = indices.length;
    			    	int[] dimensions = getDimensions(child);
    			    	if (dimensions == null || dimensions.length <= dim) {
    				        node.addNode(buildNode(indices, null, indices.length > 0? child.intIAt(indices) : child, isHex, expCobString, childrenPolicy, props));
    			    	} else {
    			    		int[] newIndices = new int[dim+1];
    			    		System.arraycopy(indices, 0, newIndices, 0, dim);
    				        int minIndex, maxIndex;
    					    int dimMax = dimensions[dim];
    			    		if (props[2] > 0 && dimMax > props[2]) {
    			    			minIndex = Math.min(props[3], dimMax - props[2] + 1);
    			    			maxIndex = minIndex + props[2] - 1;
    			    		} else {
    			    			minIndex = 1;
    			    			maxIndex = dimMax;
    			    		}
    			    		for (int i = minIndex; i <= maxIndex; i++) {
    			    			newIndices[dim] = i;
    							if (isElementAllocated(child, indices, i)) {
    								ICobolVar nv = child.intIAt(newIndices);
    								TreeNode childNode = buildNode(newIndices, null, nv, isHex, expCobString, childrenPolicy, props);
    								node.addNode(childNode);
    							}
    			    		}
    			    	}
    			    }
    			}
			}
		}
		return node;
	}
	
	static IDebuggerHelper getHelper(Class clz) {
		if (clz != null) {
			while (IsNested.class.isAssignableFrom(clz)) {
				clz = clz.getEnclosingClass();
			}
			Method method = null;
			try {
				method = clz.getMethod("get$DebuggerHelper");
				return (IDebuggerHelper)method.invoke(null);
			} catch (Throwable e) {
				try {
					Field field = clz.getDeclaredField("RETURN_CODE");
					if (field.getType().getName().indexOf("types_n")>=0) {
						return DEFAULT_HELPER_RTS_N;
					}
				} catch (Throwable e2) {
					//ignore
				}
			}
		}
		return DEFAULT_HELPER_RTS;
	}

	static boolean setValueAsHex(ICobolVar toolBoxVar, String value) {
		if (value.length() == 0) return true;
		value = value.toUpperCase();
		if (value.length() % 2 == 1) {
			value = "0" + value;
		}
		byte[] bytes = hexToBytes(value);
		if (bytes == null) {
			return false;
		}
		int availableLength = DebugUtilities.getAvailableLength(toolBoxVar);
		toolBoxVar.set(bytes,0,Math.min(bytes.length, availableLength),false);
		return true;
	}

	public static int getAvailableLength(ICobolVar bean) {
		int availableLength = bean.length();
		int offset = bean.getOffset();
		if (offset < 0) {
			return 0;
		}
		int nullBytes = offset+availableLength-bean.getMemoryLength();
		if (nullBytes > 0) {
			availableLength -= nullBytes;
		}
		return availableLength;
	}

	public static boolean checkHexString(String value) {
		char[] chars = value.toUpperCase().toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!((chars[i] >= '0' && chars[i] <= '9')  
					|| (chars[i] >= 'A'  && chars[i] <= 'F'))) {
				return false; 
			}
		}
		return true;
	}
	
	public static String toString(Object data) {
		return toString(data, -1);
	}
	public static String toString(Object data, int limit) {
		if (data == null) return DebuggerConstants.NULL_VALUE;
		if (data instanceof ICobolVar) {
			ICobolVar bean = (ICobolVar) data;
			boolean hasDyndata = bean.hasDynamicData();
			int varLen = bean.length();
			int availableLength = DebugUtilities.getAvailableLength(bean);
			if (availableLength == 0) {
				return hasDyndata? DebuggerConstants.DYNDATA_VALUE : DebuggerConstants.EMPTY_VALUE;
			}
			try { 
				String postfix_dump = "";
				if (availableLength < varLen) {
					if (limit > 0 && limit < availableLength) {
						availableLength = limit;
						postfix_dump = "...";
					}
					ICobolVar subvar = bean.intISub(1,availableLength);
					return subvar.toString() + postfix_dump + "<null "+(varLen-availableLength)+">";
				}
				ICobolVar subvar = bean;
				if (limit > 0 && limit < varLen) {
					subvar = bean.intISub(1,limit);
					postfix_dump = "...";
				}
				String result = subvar.toString()+postfix_dump;
				if (hasDyndata) result = result + DebuggerConstants.DYNDATA_VALUE;
				return result;
			} catch (VelteraRuntimeException e) {
				if (e.getErrNum() == 31) {
					return DebuggerConstants.NON_NUMERIC_VALUE;
				} else {
					return DebuggerConstants.ERROR_VALUE;
				}				
			} catch (Exception e) {
				return DebuggerConstants.ERROR_VALUE;
			}
		} else if (data instanceof Level88) {
			try {
				return ((Level88)data).toString(limit);
			} catch (Exception e) {
				return DebuggerConstants.ERROR_VALUE;
			}
		} else {
			try {
				return data.toString();
			} catch (Exception e) {
				return DebuggerConstants.ERROR_VALUE;
			}
		}
	}
	
	public static String toHexString(ICobolVar bean) {
		return toHexString(bean, -1, -1);
	}
	
	public static String toHexString(ICobolVar bean, int limit) {
		return toHexString(bean, -1, limit);
	}

	public static String toHexString(ICobolVar bean, int pos, int limit) {
		int varLen = bean.length();
		int availableLength = DebugUtilities.getAvailableLength(bean);
		boolean hasDyndata = bean.hasDynamicData();
		if (availableLength == 0) {
			return hasDyndata? DebuggerConstants.DYNDATA_VALUE : DebuggerConstants.EMPTY_VALUE;
		}
		byte[] bytes = new byte[availableLength];
		bean.getBytes(bytes,bytes.length);
		String hex = toHexString(bytes, pos, limit);
		if (availableLength < varLen) {
			hex += "<null "+(varLen-availableLength)+">";
    } else {
			if (hasDyndata) {
				hex += DebuggerConstants.DYNDATA_VALUE;
			}
    }
		return hex;
	}

	public static String toHexString(byte[] bytes, int pos, int limit) {
		int startHex, lengthHex;
		String postfix_dump = "";
		if (limit > 0 && bytes.length > limit) {
			if (pos < 0) {
				startHex = 0;
				postfix_dump = "...";
			} else {
				startHex = Math.min(pos, bytes.length - limit);
			}
			lengthHex = limit;
		} else {
			startHex = 0;
			lengthHex = bytes.length;
		}

		return bytesToHex(bytes, startHex, lengthHex) + postfix_dump;
	}
	
	public static String bytesToHex(byte[] bytes, int length) {
		return bytesToHex(bytes, 0, length);
	}
	public static String bytesToHex(byte[] bytes, int start, int length) {
		StringBuffer result = new StringBuffer();
		int end = start + length; 
		for (int i = start; i < end; i++) {
			String hex = Integer.toHexString(bytes[i]).toUpperCase();
			if (hex.length() < 2) {
				hex = "0" + hex;
			} else if (hex.length() > 2) {
				hex = hex.substring(hex.length()-2);
			}
	        result.append(hex);
		}
		return result.toString();
	}

	public static byte[] hexToBytes(String hex) {
		if (hex.length() % 2 == 1) {
			hex = "0" + hex;
		}
		byte[] result;
		try {
			result = new byte[hex.length()/2];
			int bytesCount = 0;
			for (int i = 0; i < hex.length(); i+=2) {
		        String substring = hex.substring(i,i+2);
		        result[bytesCount] = (byte) Integer.parseInt(substring, 16);
		        bytesCount++;
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return result;
	}

	static String getJavaName(String cobolName, char sep) {
		String res = cobolName;
		if (Character.isDigit(res.charAt(0))) {
			res = '_' + res;
		}
		return res.replace('-',sep);
	}

	static String getJavaNameUpper(String cobolName, char sep) {
		return getJavaName(cobolName,sep).toUpperCase();
	}

	public static String getVelteraClassName(String filename) {
		if (filename == null) return null;
		String result = Filename.getBaseName(filename.toUpperCase());
		int dotPos = result.lastIndexOf('.');
		if (dotPos >= 0) {
			result = result.substring(0,dotPos);
		}
		result = result.replace('-', '_');
		if (result.length() > 0 && Character.isDigit(result.charAt(0))) {
			result = '$' + result;
		}
		return result;
	}

	static boolean isValidCobolIdentifierName(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (i == 0) {
				if (!isValidCobolIdentifierStart(chars[i])) {
					return false;
				}
			} else {
				if (!isValidCobolIdentifierPart(chars[i])) {
					return false;
				}
			}
		}
		return true;
	}
	static boolean isValidCobolIdentifierPart(char c) {
		return Character.isLetter(c) || Character.isDigit(c) || c == '-' || c == '_';
	}
	static boolean isValidCobolIdentifierStart(char c) {
		return Character.isLetter(c) || Character.isDigit(c);
	}

	static Class getVelteraClass(String prg) {
		if (prg == null) return null;

		Class firstProgClass = null;
		String className = prg;
		int dotPos = prg.indexOf('.');
		if (dotPos >= 0) {
			className = prg.substring(0, dotPos);
		}
		try {
			firstProgClass = classForName(className);
		} catch (Throwable t) {
			className = getVelteraClassName(prg);
			try {
				firstProgClass = classForName(className);
			} catch (Throwable t2) {
				//ignore if it does not exist
			}
		}
		
		return firstProgClass;
	}

	static String inquireProp(INumericVar hwnd, String propName, Class defaultClass, boolean expCobString, boolean forRepositoryEntry) {
		Object component = null;
		Object result = null;
		
		Object object;
		if (hwnd instanceof IObjectVar) {
		    object = ((IObjectVar)hwnd).getId();
		} else {
		    object = UserHandles.getId(hwnd.toint());
		}
		
		if (object != null) {
			try {
				if (object instanceof BaseGUIControl) {
					BaseGUIControl c;
					c = ScrFactory.getGUIEnviroment().inquireControl((BaseGUIControl)object);
					if (propName.equalsIgnoreCase("VALUE")) {
						result = c.getValue();
					} else if (propName.equalsIgnoreCase("TITLE")) {
						result = c.getTitle();
					} else if (propName.equalsIgnoreCase("LINE")) {
						result = c.getLine()+"";
					} else if (propName.equalsIgnoreCase("COL") 
							|| propName.equalsIgnoreCase("COLUMN") 
							|| propName.equalsIgnoreCase("POS") 
							|| propName.equalsIgnoreCase("POSITION")) {
						result = c.getColumn()+"";
					} else if (propName.equalsIgnoreCase("SIZE")) {
						result = c.getWidth()+"";
					} else if (propName.equalsIgnoreCase("LINES")) {
						result = c.getHeight()+"";
					} else if (propName.equalsIgnoreCase("ID")) {
						result = c.getId()+"";
					} else if (propName.equalsIgnoreCase("HELP-ID")) {
						result = c.getHelpId()+"";
					} else if (propName.equalsIgnoreCase("CLASS")) {
						result = c.getClassType()+"";
					} else if (propName.equalsIgnoreCase("ENABLED")) {
						result = (c.getEnabled()? "1" : "0");
					} else if (propName.equalsIgnoreCase("VISIBLE")) {
						result = c.isVisible()? "1" : "0";
					} else if (propName.equalsIgnoreCase("BACKGROUND-COLOR")) {
						result = c.getBackground()+"";
					} else if (propName.equalsIgnoreCase("FOREGROUND-COLOR")) {
						result = c.getForeground()+"";
					} else if (propName.equalsIgnoreCase("COLOR")) {
						result = c.getColor()+"";
					} else {
						ICobolVar ret = getHelper(defaultClass).getPicXAnyLength("result");
						c.getProp(propName, ret);
						result = ret;
					}
					c.endInquire();
				} else if (object instanceof BaseGUIWindow) {
					BaseGUIWindow w = (BaseGUIWindow)object;
					if (propName.equalsIgnoreCase("TITLE")) {
						result = w.getTitle();
					} else if (propName.equalsIgnoreCase("LINE")) {
						result = w.getAtLine()+"";
					} else if (propName.equalsIgnoreCase("COL") 
							|| propName.equalsIgnoreCase("COLUMN") 
							|| propName.equalsIgnoreCase("POS") 
							|| propName.equalsIgnoreCase("POSITION")) {
						result = w.getAtColumn()+"";
					} else if (propName.equalsIgnoreCase("SIZE")) {
						result = w.getSizes()+"";
					} else if (propName.equalsIgnoreCase("LINES")) {
						result = w.getLines()+"";
					} else if (propName.equalsIgnoreCase("SCREENLINE")) {
						result = w.getScreenLine()+"";
					} else if (propName.equalsIgnoreCase("SCREENCOL") 
							|| propName.equalsIgnoreCase("SCREENCOLUMN") 
							|| propName.equalsIgnoreCase("SCREENPOS") 
							|| propName.equalsIgnoreCase("SCREENPOSITION")) {
						result = w.getScreenColumn() + "";
					} else if (propName.equalsIgnoreCase("ENABLED")) {
						result = (w.isEnabled()? "1" : "0");
					} else if (propName.equalsIgnoreCase("VISIBLE")) {
						result = w.isVisible()? "1" : "0";
					} else if (propName.equalsIgnoreCase("MASS-UPDATE")) {
						if (w instanceof DisplayWindow) {
							result = ((DisplayWindow)w).getMassUpdate()? "1" : "0";    
						} else {
							result = "0";
						}
					}                                                                            
				}
			} catch (Exception e) {

			}
		}

		String strResult;
		if (result == null) {
			strResult = "null";
		} else if (result instanceof ICobolVar) {
			if (expCobString) {
				strResult = DebugUtilities.toHexString((ICobolVar)result, MAX_DISPLAY_LENGTH());
			} else {
				strResult = result.toString();
			}
		} else {
			if (expCobString) {
				byte[] bytes;
				try {
					bytes = ((String)result).getBytes(CobolVar.encoding);
				} catch (UnsupportedEncodingException e) {
					bytes = ((String)result).getBytes();
				}
				strResult = DebugUtilities.toHexString(bytes, -1, MAX_DISPLAY_LENGTH());
			} else {
				strResult = (String) result;
			}
		}
		return strResult;
	}
	
	static void modifyProp(INumericVar hwnd, String propName, String value, Class defaultClass) {
		Object component = null;
		
		Object object;
		if (hwnd instanceof IObjectVar) {
		    object = ((IObjectVar)hwnd).getId();
		} else {
		    object = UserHandles.getId(hwnd.toint());
		}
		boolean exception = false;
		float numericValue = 0;
		try {
			numericValue = Float.parseFloat(value);
		} catch (NumberFormatException e) {
			exception = true;
		}
		
		if (object != null) {
			try {
				if (object instanceof BaseGUIControl) {
					BaseGUIControl c;
					c = ScrFactory.getGUIEnviroment().modifyControl((BaseGUIControl)object);
					if (propName.equalsIgnoreCase("VALUE")) {
						c.setValue(value);
					} else if (propName.equalsIgnoreCase("TITLE")) {
						c.modifyTitle(value);
					} else if (propName.equalsIgnoreCase("LINE")) {
						if (!exception) c.modifyAtLine(numericValue);
					} else if (propName.equalsIgnoreCase("COL") 
							|| propName.equalsIgnoreCase("COLUMN") 
							|| propName.equalsIgnoreCase("POS") 
							|| propName.equalsIgnoreCase("POSITION")) {
						if (!exception) c.modifyAtColumn(numericValue);
					} else if (propName.equalsIgnoreCase("SIZE")) {
						if (!exception) c.modifySizes(numericValue);
					} else if (propName.equalsIgnoreCase("LINES")) {
						if (!exception) c.modifyLines(numericValue);
					} else if (propName.equalsIgnoreCase("ENABLED")) {
						if (!exception) c.modifyEnabled(numericValue > 0);
					} else if (propName.equalsIgnoreCase("VISIBLE")) {
						if (!exception) c.modifyVisible(numericValue > 0);
					} else if (propName.equalsIgnoreCase("BACKGROUND-COLOR")) {
						if (!exception) c.modifyColorBackground((int)numericValue);
					} else if (propName.equalsIgnoreCase("FOREGROUND-COLOR")) {
						if (!exception) c.modifyColorForeground((int)numericValue);
					} else if (propName.equalsIgnoreCase("COLOR")) {
						if (!exception) c.modifyColor((int)numericValue);
					} else {
						c.modifyProp(propName, getHelper(defaultClass).getStrLiteral(value));
					}
					c.endModify();
				} else if (object instanceof BaseGUIWindow) {
					BaseGUIWindow w = (BaseGUIWindow)object;
					if (propName.equalsIgnoreCase("TITLE")) {
						w.setTitle(value);
					} else if (propName.equalsIgnoreCase("LINE")) {
						if (!exception) w.modifyAtLine(numericValue);
					} else if (propName.equalsIgnoreCase("COL") 
							|| propName.equalsIgnoreCase("COLUMN") 
							|| propName.equalsIgnoreCase("POS") 
							|| propName.equalsIgnoreCase("POSITION")) {
						if (!exception) w.modifyAtColumn(numericValue);
					} else if (propName.equalsIgnoreCase("SIZE")) {
						if (!exception) w.modifySizes(numericValue);
					} else if (propName.equalsIgnoreCase("LINES")) {
						if (!exception) w.modifyLines(numericValue);
					} else if (propName.equalsIgnoreCase("SCREENLINE")) {
						if (!exception) w.modifyScreenLineColumn(numericValue, w.getScreenColumn());
					} else if (propName.equalsIgnoreCase("SCREENCOL") 
							|| propName.equalsIgnoreCase("SCREENCOLUMN") 
							|| propName.equalsIgnoreCase("SCREENPOS") 
							|| propName.equalsIgnoreCase("SCREENPOSITION")) {
						if (!exception) w.modifyScreenLineColumn(w.getScreenLine(), numericValue);
					} else if (propName.equalsIgnoreCase("ENABLED")) {
						if (!exception) w.modifyEnabled(numericValue > 0);
					} else if (propName.equalsIgnoreCase("VISIBLE")) {
						if (!exception) w.modifyVisible(numericValue > 0);
					} else if (propName.equalsIgnoreCase("MASS-UPDATE")) {
						if (!exception) w.modifyMassUpdate(Integer.toString((int)numericValue));
					}
				}
			} catch (Exception e) {
				//
			}
		}
	}
	
	static ByteArrayOutputStream readLine(InputStream in, int separator) {
	    ByteArrayOutputStream result = new ByteArrayOutputStream();
		int ch;
		try {
			while ((ch = in.read()) != separator) {
			    if (ch == -1) {
			        return null;
			    }
				result.write(ch);
			}
		} catch (IOException e) {
		    return null;
		}
		return result;
	}

	static void writeCommand(DebugCommand command, DataOutput out) {
		try {
			out.writeInt(command.getId());
			command.writeExternal(out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

  private static void writeHeader(DataOutput out, boolean[] encodingNeeded) throws IOException {
    if (encodingNeeded[0]) {
      out.writeInt(1000000 + 7);
      RtsUtil.writeUTFOptmz(Charset.defaultCharset().name(), out);
      encodingNeeded[0] = false;
    }
  }
	static void writeResponse(DebugResponse response, DataOutput out, boolean[] encodingNeeded) {
    try {
      writeHeader(out, encodingNeeded);
      out.writeInt(1);
      response.writeExternal(out);
    } catch (IOException e) {
    }
	}

  static void writeErrorMessage(DataOutput out, String errorMsg, boolean[] encodingNeeded) {
    ErrorResponse response = new ErrorResponse(errorMsg);
    try {
      writeHeader(out, encodingNeeded);
      out.writeInt(2);
      response.writeExternal(out);
    } catch (IOException e) {
    }
  }

  static void writeRawText(DataOutput out, String rawText, boolean[] encodingNeeded) {
    RawTextResponse response = new RawTextResponse(rawText);
    try {
      writeHeader(out, encodingNeeded);
      out.writeInt(3);
      response.writeExternal(out);
    } catch (IOException e) {
    }
  }
	static String[] getFilenames(Class pgmClass) throws Exception {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			return dsr.getFileNames().toArray(new String[dsr.getFileNames().size()]);
		} else {
		    Method method;
			Object result;
			method = pgmClass.getMethod("get$Filenames");
			result = method.invoke(null);
			return (String[])result;
		}
	}

	static String[] getFileSeparators(Class pgmClass) throws Exception {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			return dsr.getFileSeparator();
		} else {
		    Method method;
			Object result;
			method = pgmClass.getMethod("get$FileSeparators");
			result = method.invoke(null);
			return (String[])result;
		}
	}
	
	static DebugParagraph[] getParagraphs(Class pgmClass) throws Exception {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			if (dsr.getDbgParagraphs() != null) {
				return dsr.getDbgParagraphs().toArray(new DebugParagraph[dsr.getDbgParagraphs().size()]);
			} else {
				return null;
			}
		} else {
		    Method method;
			Object result;
			try {
				method = pgmClass.getMethod("get$DebugParagraphs");
				result = method.invoke(null);
				return (DebugParagraph[])result;
			} catch (NoSuchMethodException e) {
				method = pgmClass.getMethod("get$Paragraphs");
				result = method.invoke(null);
				String[] paragraphsAsStrings = (String[])result;
				DebugParagraph[] paragraphs = new DebugParagraph[paragraphsAsStrings.length];
				for (int i = 0;i < paragraphsAsStrings.length; i++) {
					StringTokenizer tokenizer = new StringTokenizer(paragraphsAsStrings[i]);
					paragraphs[i] = new DebugParagraph(tokenizer.nextToken(), 
						Integer.parseInt(tokenizer.nextToken()),
						Integer.parseInt(tokenizer.nextToken()));
				}
				return paragraphs;
			}
		}
	}

	static boolean isInSection(Class pgmClass, int sourceLine, boolean isDeclarative, String section) {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			String sectionName = dsr.getSectionName(sourceLine, isDeclarative);
			return section.equalsIgnoreCase(sectionName);
		} else {
			return false;
		}
	}

	static String getSectionName(Class pgmClass, int para, boolean isDeclarative) {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			return dsr.getSectionName(para, isDeclarative);
		} else {
			return null;
		}
	}

	static String[] getCompilerOptions(Class pgmClass) throws Exception {
	    String[] result;
		Field field = pgmClass.getField("$comp_flags$");
		result = (String[]) field.get(null);
		return result;
	}

	static long getTimestamp(Class pgmClass) throws Exception {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			return dsr.getTimestamp();
		} else {
		    Method method;
		    Object result;
		    method = pgmClass.getMethod("get$Timestamp");
		    result = method.invoke(null);
		    return ((Long)result).longValue();
		}
	}

	static String findConstant(String name, Object program, boolean expCobString) {
		Class pgmClass = program.getClass();
		
		if (pgmClass.getEnclosingClass() == null) {
			DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
			if (dsr != null) {
				String[][] _78Levels = dsr.get_78Levels();
				return DebugUtilities.findConstant(name, _78Levels, expCobString);
			} else {
				return DebugUtilities.findConstantOld(name, program, expCobString);
			}
		} else {
			String value;
			value = DebugUtilities.findConstantOld(name, program, expCobString);
			if (value == null) {
				DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass.getEnclosingClass());
				if (dsr != null) {
					String[][] _78Levels = dsr.get_78Levels();
					value = DebugUtilities.findConstant(name, _78Levels, expCobString);
				}
			}
			return value;
		}
	}
	private static String findConstant(String name, String[][] _78Levels, boolean expCobString) {
		if (_78Levels != null) {
			for (int i = 0; i < _78Levels.length; i++) {
				if (_78Levels[i][0].equalsIgnoreCase(name)) {
					String value = _78Levels[i][1];
					if (expCobString) {
						StringBuffer buff = new StringBuffer();
						for (int j = 0; j < value.length(); j += 2) {
							int hex = Integer.parseInt(value.substring(j, j + 2), 16);
							buff.append((char)hex);
						}
						value = buff.toString();
					}
					return value;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	private static String findConstantOld(String name, Object program, boolean expCobString) {
		String foundConstant = null;
		String value;

		try {
			value = (String) program.getClass().getMethod("get$Constants").invoke(program);
			StringTokenizer tokenizer = new StringTokenizer(value, ";");
			while (tokenizer.hasMoreTokens() && foundConstant == null) {
				StringTokenizer tokenizer1 = new StringTokenizer(tokenizer.nextToken(), ",");
				String token = tokenizer1.nextToken();
				if (token.equalsIgnoreCase(name)) {
					if (tokenizer1.hasMoreTokens()) {
						value = tokenizer1.nextToken();
						if (expCobString) {
							StringBuffer buff = new StringBuffer();
							for (int i = 0; i < value.length(); i += 2) {
								int hex = Integer.parseInt(value.substring(i, i + 2), 16);
								buff.append((char)hex);
							}
							value = buff.toString();
						}
						foundConstant = value;
					} else {
						foundConstant = "";
					}
				}
			}
		} catch (Exception e) {
		}
		return foundConstant;
	}

	static DebugLine[] getLines(Class pgmClass) throws Exception {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			if (dsr.getDbgLines() != null) {
				return dsr.getDbgLines().toArray(new DebugLine[dsr.getDbgLines().size()]);
			} else {
				return null;
			}
		} else {
		    Method method;
			Object result;
			try {
				method = pgmClass.getMethod("get$DebugLines");
				result = method.invoke(null);
				return (DebugLine[]) result;
			} catch (NoSuchMethodException e) {
				method = pgmClass.getMethod("get$Lines");
				result = method.invoke(null);
				String[] linesAsString = (String[])result;
				DebugLine[] lines = new DebugLine[linesAsString.length];
				for (int i = 0;i < linesAsString.length; i++) {
					StringTokenizer tokenizer = new StringTokenizer(linesAsString[i]);
					lines[i] = new DebugLine(Integer.parseInt(tokenizer.nextToken()), Integer.parseInt(tokenizer.nextToken()));
				}
				return lines;
			}
		}
	}

	static String getSourcefile(String pgmName) throws Exception {
		return getSourcefile(DebugUtilities.classForName(pgmName));
	}
	static String getSourcefile(Class pgmClass) throws Exception {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			return dsr.getSourceFileName();
		} else {
		    Method method;
			Object result;
			method = pgmClass.getMethod("get$Sourcefile");
			result = method.invoke(null);
			return (String)result;
		}
	}
	
	static String getCopyPath(Class pgmClass) throws Exception {
		    Method method;
			Object result;
			method = pgmClass.getMethod("get$CopyPath");
			result = method.invoke(null);
			return (String)result;
	}

	static DebugCopyFile[] getCopyfiles(Class pgmClass) throws Exception {
		DebugSMAPReader dsr = DebugUtilities.getDSR(pgmClass);
		if (dsr != null) {
			if (dsr.getCopyFiles() != null) {
				return dsr.getCopyFiles().toArray(new DebugCopyFile[dsr.getCopyFiles().size()]);
			} else {
				return null;
			}
		} else {
		    Method method;
			Object result;
			try {
				method = pgmClass.getMethod("get$DebugCopyfiles");
				result = method.invoke(null);
				return (DebugCopyFile[])result;
			} catch (NoSuchMethodException e) {
				try {
					method = pgmClass.getMethod("get$CopyfilesObj");
					result = method.invoke(null);
					Object[][] copiesAsString = (Object[][]) result;
					DebugCopyFile[] copies = new DebugCopyFile[copiesAsString.length];
					for (int i = 0; i < copies.length; i++) {
						copies[i] = new DebugCopyFile((String)copiesAsString[i][0], ((Integer)copiesAsString[i][1]).intValue(), (String)copiesAsString[i][2]);
					}
					return copies;
				} catch (NoSuchMethodException e1) {
					method = pgmClass.getMethod("get$Copyfiles");
					result = method.invoke(null);
					String[] copiesAsString = (String[])result;
					DebugCopyFile[] copies = new DebugCopyFile[copiesAsString.length];
					for (int i = 0;i < copiesAsString.length; i++) {
						StringTokenizer tokenizer = new StringTokenizer(copiesAsString[i]);
						copies[i] = new DebugCopyFile(tokenizer.nextToken(), Integer.parseInt(tokenizer.nextToken()), tokenizer.nextToken());
					}
					return copies;
				}
			}
		}
	}

	static int getVarType(Object data, IDebuggerHelper helper) {
		int result;
	    if (data instanceof Level88) {
	        result = VarValue._88_LEVEL_TYPE;
	    } else if (data instanceof BaseGUIControl) {
	        result = VarValue.GRAPHICAL_TYPE;
	    } else if (data instanceof ICobolVar) {
			ICobolVar v = (ICobolVar) data;
			
			if (helper.isNumericEdited(v)) {
                result = VarValue.NUMERIC_EDITED_TYPE;
            } else if (helper.isBinary(v)) {
                result = VarValue.BINARY_TYPE;  
            } else if (helper.isDecimalStorage(v)) {
                result = VarValue.DECIMAL_STORAGE_TYPE;   
            } else if (helper.isPackedDecimalStorage(v)) {
                result = VarValue.PACKED_DECIMAL_STORAGE_TYPE;   
            } else if (helper.isAsciiStorage(v)) {
                result = VarValue.ASCII_STORAGE_TYPE;
            } else if (helper.isAlphanumeric(v)) {
                result = VarValue.ALPHANUMERIC_TYPE;
			} else {
				result = VarValue.GROUP_TYPE;
			}
		} else {
			result =  VarValue.OBJECT_REFERENCE_TYPE;
		}
	    return result;
	}

	public static String buildValueString(Object data, int level, int hexDumpLimit, int hexDumpStart, int displayMaxLength, IDebuggerHelper helper) {

        StringBuffer result = new StringBuffer();
        result.append(getVarType(data, helper));
        result.append(VarValue.SEPARATOR);
        String strValue;
        if (!(data instanceof ICobolVar)) {
            result.append(VarValue.SEPARATOR).append(VarValue.SEPARATOR);
            strValue = data != null ? data.toString() : DebuggerConstants.NULL_VALUE;  
        } else {
            ICobolVar v = (ICobolVar) data;
            result.append(level);
            result.append(VarValue.SEPARATOR);
            
            byte[] bytes;
            int length;
            try {
                bytes = v.getBytes();
                length = v.length();
                strValue = DebugUtilities.toString(v);
            } catch (Exception e) {
                bytes = new byte[1];
                length = 1;
                strValue = DebuggerConstants.NULL_VALUE;
            }

            int startChar, maxChar;
            if (length <= hexDumpLimit) {
                startChar = 0;
                maxChar = length; 
            } else {
                startChar = Math.min(hexDumpStart - 1, length - hexDumpLimit);
                maxChar = hexDumpLimit;
            }

            StringBuffer asciiText = new StringBuffer();
            for (int i = startChar; i < startChar + maxChar; i++) {
                if (bytes[i] >= 32 && bytes[i] <= 126) {
                    asciiText.append((char)bytes[i]);
                } else {
                    asciiText.append(".");
                }
            }
            int maxByte = startChar + maxChar;
            int count = 0;
            int lastAsciiChar = 0;
            for (int i = startChar; i < maxByte; i++) {
                if (count % 16 == 0) {
                    if (count > 0) {
                        result.append(" [");
                        result.append(asciiText.substring(lastAsciiChar, count));
                        result.append("]");
                        lastAsciiChar = count;
                    }
                    if (count > 0)
                        result.append(eol);
                    StringBuffer strAddr = new StringBuffer(dec2hex(i, false));
                    int addrLength = strAddr.length();
                    if (addrLength < 5) {
                        for (int j = 0; j < 5 - addrLength; j++) {
                            strAddr.insert(0, '0');
                        }
                    }
                    result.append(strAddr);
                    result.append(":");
                }
                if (count % 4 == 0) {
                    result.append(" ");
                }
                result.append(dec2hex(bytes[i]&0xFF, true));
                count++;
            }
            int modCount = count % 16;
            StringBuffer asciiText2 = new StringBuffer().append(asciiText);
            if (modCount > 0) {
                for (int j = 0; j < 16 - modCount; j++) {
                    if (count % 4 == 0) {
                        result.append(" ");
                    }
                    result.append("--");
                    asciiText2.append("-");
                    count++;
                }
            }
            result.append(" [");
            result.append(asciiText2.substring(lastAsciiChar));
            result.append("]");
            
            result.append(VarValue.SEPARATOR);
        }

        if (strValue.length() > displayMaxLength) {
            strValue = strValue.substring(0, displayMaxLength);
        }
        result.append(strValue);
        
        return result.toString();
	}

	public static String dec2hex(int dec, boolean append) {
		String result = Long.toHexString(dec).toUpperCase();
		if (append && result.length()%2 == 1) {
			result = '0'+result;
		}
		return result;
	}
    
    public static boolean isGroupItem(int type) {
        boolean result = false;
        switch (type) {
            case VarValue.GROUP_TYPE:
            case VarValue.WORKING_STORAGE_TYPE:
            case VarValue.LINKAGE_TYPE:
            case VarValue.FILE_TYPE:
                result = true;
            break;
        }
        return result;
    }

	public static VarValue parseVarValue(String value) {
		VarValue result = new VarValue();

		if (value == null) return result;

		try {
			int intValue = Integer.parseInt(value);
			result.type = intValue; 
		} catch (NumberFormatException e) {
			StringTokenizer tokenizer = new StringTokenizer(value, VarValue.SEPARATOR, true);
			if (tokenizer.hasMoreTokens()) {
				String token1 = tokenizer.nextToken();
				if (token1.equals(VarValue.SEPARATOR)) {
					result.type = 0; 
				} else {
					result.type = Integer.parseInt(token1);
					tokenizer.nextToken();//skip SEPARATOR_CHAR
				}
				String token2 = tokenizer.nextToken();
				if (token2.equals(VarValue.SEPARATOR)) {
					result.occurs = 0; 
				} else {
					result.occurs = Integer.parseInt(token2);
					tokenizer.nextToken();//skip SEPARATOR_CHAR
				}
				String token3 = tokenizer.nextToken();
				if (token3.equals(VarValue.SEPARATOR)) {
					result.hexDump = ""; 
				} else {
					result.hexDump = token3;
					tokenizer.nextToken();//skip SEPARATOR_CHAR
				}
				if (tokenizer.hasMoreTokens()) {
					result.textValue = tokenizer.nextToken();
				} else {
					result.textValue = "";
				}
			}

		}
		return result;
	}

	public static int indexOfParagraph(int instruction, boolean isDeclarative, DebugParagraph[] paragraphs) {
		int first = 0;
		int last = paragraphs.length -1;
		int middle = first + ((last - first)/2);
		
		while (first <= last) {
			int comp = compare(instruction, isDeclarative, paragraphs[middle]);
			if (comp == 0) {
				return middle;
			} else if (comp < 0) {
				last = middle - 1;
			} else {
			    first = middle + 1;
			}
			middle = first + ((last - first)/2);
		}
		return -1;
	}
	private static int compare(int instruction, boolean isDeclarative, DebugParagraph paragraph) {
		if (isDeclarative == paragraph.isInDeclaratives()) {
			return instruction - paragraph.getParagraphNumber();
		} else {
			return isDeclarative? -1 : 1;
		}
	}

	public static Class classForNameNoInitialize(String className) throws ClassNotFoundException {
	    Class result = null;
	    ClassLoader loader = null;
	    try {
	        loader = Thread.currentThread().getContextClassLoader();
	    } catch (Throwable t) {
	        loader = DebugUtilities.class.getClassLoader();
	    }
	    result = Class.forName(className, false, loader);
	    return result;
	}
	
	public static Class classForName(String className) throws ClassNotFoundException {
	    Class result = null;
	    ClassLoader loader = null;
	    try {
	        loader = Thread.currentThread().getContextClassLoader();
	    } catch (Throwable t) {
	        loader = null;
	    }
	    if (loader != null) {
	        result = Class.forName(className, true, loader);
	    } else {
	        result = Class.forName(className);
	    }
	    return result;
	}
	
	static RepositoryEntry[] getRepositoryEntries(Class pgmClass) throws Exception {
        Method method;
        Object result;
        method = pgmClass.getMethod("get$RepEntries");
        result = method.invoke(null);
        String[] strEntries = (String[])result;
        RepositoryEntry[] entries = new RepositoryEntry[strEntries.length];
        int count = 0;
        for (String strEntry : strEntries) {
            String[] strSingleEntry = strEntry.split("\\,");
            entries[count++] = new RepositoryEntry(strSingleEntry[0], strSingleEntry[1], strSingleEntry[2]);
        }
        return entries;
	}
	
	private static final Map<Class, DebugSMAPReader> smaps = new HashMap();

	static DebugSMAPReader getDSR(Class clazz) {
		return getDSR(clazz, null);
	}
	static DebugSMAPReader getDSR(Class clazz, Throwable[] exception) {
		return getDSR(clazz, exception, true);
	}
	static DebugSMAPReader getDSR(Class clazz, Throwable[] exception, boolean processNestedPgms) {
		/*
		 * We need the container class, but truncating the string is not 
		 * good enough since the container is not necessarily defined 
		 * in the same file.
		 * so we use the enclosing class
		 */
		while (IsNested.class.isAssignableFrom(clazz)) {
			clazz = clazz.getEnclosingClass();
		}
		if (smaps.containsKey(clazz)) {
			return smaps.get(clazz);
		} else {
			String debugInfos = null;
			boolean notDebuggable = false;
			InputStream clsInput = null;
			DebugSMAPReader sdr = null;
			try {
				clazz.getMethod("get$Filenames");
			} catch (NoSuchMethodException e) {
				notDebuggable = true;
				try {
					Field field = clazz.getField("$debugInfos$");
					debugInfos = (String)field.get(null);
				} catch (Throwable t) {
					//ignore if no debug infos. It's not an exceptional case
				}
			}
			if (notDebuggable) {
				String className = clazz.getName();
				int lastDot = className.lastIndexOf('.');
				if (lastDot >=0) className = className.substring(lastDot+1);
				clsInput = clazz.getResourceAsStream(className+".class");
				if (clsInput != null) {
					try {
						sdr = new DebugSMAPReader(clsInput, debugInfos);
					} catch (Exception e) {
						if (exception != null) exception[0] = e;
					}
				}
			}
			smaps.put(clazz, sdr);

			String[] nestedPgms;
			if (processNestedPgms && sdr != null && (nestedPgms = sdr.getNestedPrograms()) != null) {
				ArrayList<DebugSMAPReader> smapsOfNested = new ArrayList<>();
				for (int i = 0; i < nestedPgms.length; i++) {
					if (!nestedPgms[i].equals(clazz.getName())) {
						try {
							Class clazzOfNested = Class.forName(nestedPgms[i], true, clazz.getClassLoader());
							if (!smaps.containsKey(clazzOfNested)) {
								DebugSMAPReader dsr = getDSR(clazzOfNested, null, false);
								if (dsr != null) {
									sdr.getDbgLines().addAll(dsr.getDbgLines());
									sdr.getDbgParagraphs().addAll(dsr.getDbgParagraphs());
									smapsOfNested.add(dsr);
								}
							}
						} catch (Exception e) {
							//Nothing
						}
					}
				}
				for (DebugSMAPReader nested : smapsOfNested) {
					nested.getDbgLines().clear();
					nested.getDbgLines().addAll(sdr.getDbgLines());
					nested.getDbgParagraphs().clear();
					nested.getDbgParagraphs().addAll(sdr.getDbgParagraphs());
				}
			}

			return sdr;
		}
	}

	public static void setCompilerConsts(String[] consts, boolean keepConfig) {
		if (!keepConfig) {
			Enumeration keys = Config.getProperties().propertyNames();					
			while (keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				if (key.startsWith("veltera.compiler.") && !key.startsWith("veltera.compiler.license.")) {
					Config.unsetProperty(key);
				}
			}
		}
		for (String s: consts) {
			int pos = s.indexOf('=');
			if (pos >= 0) {
				String propname = s.substring(0,pos);
				String propval = s.substring(pos+1);
				Config.setProperty(propname,propval);
			}
		}
	}

	/**
	 * Same semantics as {@link ICobolVar#getDimensions()} except for a subtle but
	 * important difference.
	 * This method checks whether the variable is allocated.
	 * So if the item is in a dynamic table and en element is not allocated, it is not
	 * reported as an item of the table.
	 * @param var
	 * @return The dimensions array
	 */
	public static int[] getDimensions(ICobolVar var) {
		try {
			var.getLastDimension();
		} catch (Exception e) {
			//Quiet Not allocated
		}
		return var.getDimensions();
	}

  
	public static ICobolVar getVar(ICobolVar notInRedefinesArea, 
			         ICobolVar var, int offsToAdjust) {
		ICobolVar rv = var.getIParent();
		//No parent.
		if (rv == null) {
			return notInRedefinesArea;
		}
		/*--- Collect parents to form the tree we will search better nodes
		from ---*/
		Vector v = new Vector();
		for ( ; rv != null ; ) {
			v.addElement(rv);
			rv = rv.getIParent();
		}
		//Get root
		rv = (ICobolVar)v.lastElement();
		//The length is the whole length. No occurs inside
		if (rv.length() == rv.getMaxLength()) {
			return notInRedefinesArea;
		}
		int delta = 
			getDependingDelta(rv.getChildren(), v, var);
		
		if (delta > 0) {
			return var.intIOffs(offsToAdjust - delta);
		} else {
			return var;
		}
	}

	private static int getDependingDelta(Enumeration vars, Vector v,
			ICobolVar whole) {
		int tot = 0;
		ICobolVar elem;
		for ( ; vars.hasMoreElements() ; ) {
			elem = (ICobolVar)vars.nextElement();
			//If this is the element stop immediately
			if (elem == whole) {
				break;
			}
			//If this parent contains the whole branch follow it
			if (DebugUtilities.contains(v, elem)) {
				tot += getDependingDelta(elem.getChildren(), v, whole);
				break;
			}
			//Take length as instance (i.e. depending on actual value of depending on)
			//or maximum (= memory occupied)
			if (elem.getDependingOn() != null) {
				tot += elem.getDependingDelta();
			} else {
				tot += (elem.getMaxLength() - elem.length());
			}
		}
		return tot;
	}
    private static <T> boolean contains(final List<T> list, final T obj) {
        for (int j = 0, sz = list.size(); j < sz; j++) {
        	if (list.get(j) == obj) return true;
        }
        return false;
    }

}
