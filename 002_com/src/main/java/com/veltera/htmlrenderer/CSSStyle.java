/*
 * Parses a small subset of CSS, either a named rule such as ".name { ... }" or a bare declaration
 * list, into a map of typed values. The static properties table maps each accepted property name
 * to a GetObject parser, which turns the raw text into an Integer, Float, Color, String,
 * FontSizePt or Border. To parse a rule, call a constructor that leaves currIdx on the opening
 * '{', then call parse, which walks the text and stores each property through set. mixUp merges in
 * missing values from another style. getContent and toString write the map back out as text.
 */
package com.veltera.htmlrenderer;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class CSSStyle {
	/**
	 * Thrown when parse does not find '{' at its start, or when a declaration names a property
	 * that is missing from the properties table.
	 */
	public static class BadFormatException extends Exception {
		BadFormatException(String msg) {
			super(msg);
		}
	}

	/**
	 * Holds a font size in points. toString appends "pt" to the float, so 12 prints as "12.0pt".
	 */
	public static class FontSizePt {
		final Float value;

		FontSizePt(Float size) {
			value = size;
		}
		
		public Float getValue() {
			return value;
		}

		public String toString() {
			return ""+value+"pt";
		}
	}


	/**
	 * Base for the per-property value parsers. Each subclass's get turns raw declaration text into
	 * one typed value, and the helpers here handle numbers and colors.
	 */
	private abstract static class GetObject {
		abstract Object get(String val); 

		/**
		 * Collects only the digits and skips everything else, with a leading '-' negating the
		 * result, so "12px" gives 12, "-5" gives -5, "1.5" gives 15, and a string with no digits
		 * gives 0. Long digit runs overflow int silently.
		 */
		private final int getInt(String v) {
			int rv = 0;
			char[] cc = v.toCharArray();
			for(int i=0;i<cc.length;i++) {
				if(cc[i]>='0' && cc[i]<='9') {
					rv = rv*10 + (cc[i]-'0');
				}
			}
			return v.trim().startsWith("-") ? -rv : rv;
		}

		public Integer getInteger(String v) {
			return new Integer(getInt(v));
		}

		/**
		 * The float is built from the digits and the first decimal point, so fractions are kept:
		 * "10.5pt" gives 10.5.
		 */
		public Float getFloat(String v) {
			float rv = 0;
			float scale = 0;
			char[] cc = v.toCharArray();
			for(int i=0;i<cc.length;i++) {
				if(cc[i]>='0' && cc[i]<='9') {
					rv = rv*10 + (cc[i]-'0');
					if(scale>0) {
						scale *= 10;
					}
				} else if(cc[i]=='.' && scale==0) {
					scale = 1;
				}
			}
			if(scale>0) {
				rv /= scale;
			}
			return new Float(v.trim().startsWith("-") ? -rv : rv);
		}

		/**
		 * Accepts "#" followed by at least six hex digits and reads only the first six, so
		 * "#ff0000aa" gives red. Among names, only "transparent" and the eight listed colors are
		 * matched, and the match is exact and case-sensitive. Empty text, unknown names and hex
		 * that fails to parse all give null.
		 */
		public Color getColor(String v) {
			Color rc = null;
			if(v.length()==0) {
			} else if(v.charAt(0)=='#' && v.length()>=7) {
				try {
					rc = new Color(Integer.valueOf(v.substring(1,7),16).intValue());
				} catch (Exception e) {
				}
			} else if("transparent".equals(v)) {
				rc = TRANSPARENT_COLOR;
			} else if("red".equals(v)) {
				rc = Color.red;
			} else if("green".equals(v)) {
				rc = Color.green;
			} else if("blue".equals(v)) {
				rc = Color.blue;
			} else if("yellow".equals(v)) {
				rc = Color.yellow;
			} else if("cyan".equals(v)) {
				rc = Color.cyan;
			} else if("magenta".equals(v)) {
				rc = Color.magenta;
			} else if("white".equals(v)) {
				rc = Color.white;
			} else if("black".equals(v)) {
				rc = Color.black;
			}
			return rc;
		}
	}

	/**
	 * Serves both as the parser stored in the properties table and as the parsed value it returns.
	 * Each get call creates a new Border, so the shared parser instance is never changed.
	 */
	public static class Border extends GetObject {
		private Integer depth;
		private String style;
		private Color color;

		public Border() {
		}

		/**
		 * Reads up to three whitespace-separated tokens in fixed order: width, style, color. For
		 * example, "1px solid #000000" gives depth 1, style "solid" and black. Tokens that are
		 * missing stay null.
		 */
		public Object get(String v) {
			Border rc = new Border();
			Integer d = null;
			String s = null;
			Color c = null;
			StringTokenizer tk = new StringTokenizer(v);
			if(tk.hasMoreElements()) {
				d = getInteger(tk.nextToken());
				if(tk.hasMoreElements()) {
					s = tk.nextToken();
					if(tk.hasMoreElements()) {
						c = getColor(tk.nextToken());
					}
				}
			}
			rc.depth=d;
			rc.style=s;
			rc.color=c;
			return rc;
		}

		public int getDepth() {
			// -1 means no width token was present.
			return depth!=null?depth.intValue():-1;
		}

		public String getStyle() {
			return style;
		}

		public Color getColor() {
			return color;
		}

		/**
		 * Style is printed only when present, and color only after a style, so a Border with just
		 * a color prints only its depth.
		 */
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append(depth);
			if(style!=null) {
				sb.append(' ');
				sb.append(style);
				if(color!=null) {
					sb.append(' ');
					sb.append(attrToString(color));
				}
			}
			return sb.toString();
		}
	}

	private static class GetInteger extends GetObject {
		private GetInteger() {
		}

		public Object get(String v) {
			return getInteger(v);
		}
	}

	private static class GetFloat extends GetObject {
		private GetFloat() {
		}

		public Object get(String v) {
			return getFloat(v);
		}
	}

	private static class GetColor extends GetObject {
		private GetColor() {
		}

		public Object get(String v) {
			return getColor(v);
		}
	}

	private static class GetString extends GetObject {
		private GetString() {
		}

		public Object get(String v) {
			return v;
		}
	}

	private static class GetImage extends GetObject {
		private GetImage() {
		}

		public Object get(String v) {
			return v;
		}
	}

	/**
	 * The unit is ignored because getFloat skips non-digits: "12px" and "12pt" both give a
	 * FontSizePt of 12.0.
	 */
	private static class GetFontSizePt extends GetObject {
		private GetFontSizePt() {
		}

		public Object get(String v) {
			return new FontSizePt(getFloat(v));
		}
	}


	public static final String BACKGROUND = "background";
	public static final String BACKGROUND_COLOR = "background-color";
	public static final String BORDER = "border";
	public static final String BORDER_BOTTOM = "border-bottom";
	public static final String BORDER_LEFT = "border-left";
	public static final String BORDER_RIGHT = "border-right";
	public static final String BORDER_TOP = "border-top";
	public static final String BORDER_STYLE = "border-style";
	public static final String BORDER_WIDTH = "border-width";
	public static final String BORDER_COLOR = "border-color";
	public static final String COLOR = "color";
	public static final String FONT_FAMILY = "font-family";
	public static final String FONT_SIZE = "font-size";
	public static final String HEIGHT = "height";
	public static final String LEFT = "left";
	public static final String LETTER_SPACING = "letter-spacing";
	public static final String OVERFLOW = "overflow";
	public static final String POSITION = "position";
	public static final String SOLID = "solid";
	public static final String TEXT_ALIGN = "text-align";
	public static final String TOP = "top";
	public static final String WIDTH = "width";

	static final int POSITION_RELATIVE = 1;
	static final int POSITION_ABSOLUTE = 2;
	static final int OVERFLOW_HIDDEN = 1;

	/**
	 * Shared by all instances and filled once at class load. A property name missing from this map
	 * makes set throw, so adding a supported property means adding a parser here.
	 */
	private static final HashMap properties;

	static {
		properties = new HashMap();
		properties.put(BACKGROUND, new GetImage()); // image
		properties.put(BACKGROUND_COLOR, new GetColor()); // color
		properties.put(BORDER, new Border()); // border-width border-style border-color
		properties.put(BORDER_BOTTOM, new Border()); // border-width border-style border-color
		properties.put(BORDER_LEFT, new Border()); // border-width border-style border-color
		properties.put(BORDER_RIGHT, new Border()); // border-width border-style border-color
		properties.put(BORDER_TOP, new Border()); // border-width border-style border-color
		properties.put(BORDER_STYLE,new GetString()); // solid dashed ...
		properties.put(BORDER_WIDTH,new GetInteger());
		properties.put(BORDER_COLOR,new GetColor());
		properties.put(COLOR, new GetColor()); // color
		properties.put(FONT_FAMILY, new GetString()); // family
		properties.put(FONT_SIZE, new GetFontSizePt()); // font size (just integer in pt)
		properties.put(HEIGHT, new GetInteger()); // dim_px
		properties.put(LEFT, new GetInteger()); // dim_px
		properties.put(LETTER_SPACING, new GetString());
		properties.put(OVERFLOW, new GetString()); // hidden visible
		properties.put(POSITION, new GetString()); // relative absolute
		properties.put(SOLID, new GetColor()); // color
		properties.put(TEXT_ALIGN, new GetString()); // left center right justify
		properties.put(TOP, new GetInteger()); // dim_px
		properties.put(WIDTH, new GetInteger()); // dim_px
	}

	/**
	 * Fully transparent white. attrToString prints any color with alpha 0 as "transparent".
	 */
	public static final Color TRANSPARENT_COLOR = new Color(255, 255, 255, 0);

	private final String name;
	private final CharSequence text;
	private final int csLen;
	private int currIdx;
	private final HashMap attributes;
	private boolean isClass;

	/**
	 * Wraps the declarations in braces and leaves currIdx at 0, so parse starts on the '{' it
	 * expects. For example, "color:red" becomes "{color:red}".
	 */
	public CSSStyle(String attributes) {
		this.name = "Anonymous";
		this.attributes = new HashMap();
		StringBuffer sb = new StringBuffer();
		sb.append('{');
		sb.append(attributes);
		sb.append('}');
		text = sb;
		csLen = text.length();
	}

	/**
	 * Reads the selector at idx, dropping a leading '.' and setting isClass. It lowercases
	 * characters up to whitespace or '{', then skips whitespace so that currIdx lands on the '{'
	 * for parse. For example, ".Head {" gives name "head".
	 */
	public CSSStyle(CharSequence s, int idx) {
		this.text = s;
		this.csLen = text.length();
		this.currIdx = idx;
		this.attributes = new HashMap();
		if(text.charAt(currIdx)=='.') {
			currIdx++;
			isClass = true;
		}

		StringBuffer sb = new StringBuffer();
		while(currIdx<csLen) {
			char c = text.charAt(currIdx);
			if(c<=' ' || c=='{') {
				break;
			}
			sb.append(Character.toLowerCase(c));
			currIdx++;
		}
		this.name = sb.toString();
		while(currIdx<csLen) {
			char c = text.charAt(currIdx);
			if(c>' ') {
				break;
			}
			currIdx++;
		}
	}

	/**
	 * Copies the attribute map and the text. currIdx starts at 0 and isClass is false, so the
	 * copy's name prints without a leading '.'.
	 */
	public CSSStyle(CSSStyle org) {
		this.name = "$copy";
		this.attributes = new HashMap(org.attributes);
		this.text = new StringBuffer(org.text.toString());
		this.csLen = org.csLen;
	}

	public String getName() {
		return name;
	}

	/**
	 * Folds names and values to lower case. Whitespace is dropped before a value starts; inside a
	 * value, runs of whitespace collapse to one space. Inside a "background" value, ':' and '='
	 * fall through to default and are kept, so a value such as an image URL keeps its colons. On
	 * '}' the last declaration is stored even without a trailing ';', and the returned index
	 * points at that '}'. If the text ends before '}', the text length is returned.
	 */
	public int parse() throws BadFormatException {
  char c = text.charAt(currIdx);
  if(c!='{') {
    throw new BadFormatException("Expected '{', found '"+c+"'");
  }
  currIdx++;

  StringBuffer n = new StringBuffer();
  String name = null;
  String value;
  boolean isBgImage = false;
  while(currIdx<csLen) {
    c = Character.toLowerCase(text.charAt(currIdx));
    switch(c) {
    case ':':
    case '=':
      if(!isBgImage) {
        name = n.toString();
        isBgImage = BACKGROUND.equals(name);
        n.delete(0,n.length());
        break;
      }
    default:
      if(c>' ') {
        n.append(c);
      } else {
        if(name!=null && n.length()>0 && n.charAt(n.length()-1)!=' ') {
          n.append(' ');
        }
      }
      break;

    // The value text is stored even when no name came before it. In that case set finds no parser
    // and throws "Unhandled attribute: null".
    case ';':
      value = n.toString();
      n.delete(0,n.length());

      set(name,value);
      name = null;
      isBgImage = false;
      break;
      
    case '}':
      if(name!=null) {
        set(name,n.toString());
      }
      return currIdx;
      
    }
    currIdx++;
  }
  return currIdx;
}

	/**
	 * Parses the value with the property's parser and replaces any earlier value under the same
	 * name.
	 */
	private void set(String name, String value) throws BadFormatException {
		GetObject o = (GetObject)properties.get(name);
		if(o!=null) {
			attributes.put(name, o.get(value));
		} else {
			throw new BadFormatException("Unhandled attribute: "+name);
		}
	}

	public Object get(String name) {
		return attributes.get(name);
	}

	/**
	 * Adds only the entries this style lacks or holds as null, so values already set here win over
	 * values from other.
	 */
	public void mixUp(CSSStyle other) {
		if(other!=null) {
			for(Iterator it=other.attributes.keySet().iterator();it.hasNext();) {
				String s = it.next().toString();
				if(attributes.get(s)==null) {
					attributes.put(s,other.attributes.get(s));
				}
			}
		}
	}

	/**
	 * Writes colors as lower-case "#rrggbb", padding each channel to two digits: Color(10,255,0)
	 * gives "#0aff00". Colors with alpha 0 print as "transparent", and null prints as "null".
	 */
	private static String attrToString(Object o) {
		String rc;
		if(o instanceof Color) {
			StringBuffer sb = new StringBuffer();
			Color c = (Color)o;
			if(c.getAlpha()==0) {
				sb.append("transparent");
			} else {
				sb.append("#");
				int i = c.getRed();
				if(i<16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(i));

				i = c.getGreen();
				if(i<16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(i));

				i = c.getBlue();
				if(i<16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(i));
			}
			rc = sb.toString();
		} else if(o!=null) {
			rc = o.toString();
		} else {
			rc = "null";
		}
		return rc;
	}

	/**
	 * Entries come out in HashMap iteration order, so the order of declarations may differ from
	 * the parsed text.
	 */
	public String getContent() {
		StringBuffer sb = new StringBuffer();
		for(Iterator it=attributes.keySet().iterator(); it.hasNext();) {
			String s = it.next().toString();
			sb.append(s);
			sb.append(":");
			Object o = attributes.get(s);
			sb.append(attrToString(o));
			sb.append("; ");
		}
		return sb.toString();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		if(isClass) {
			sb.append('.');
		}
		sb.append(name);
		sb.append(" {");
		sb.append(getContent());
		sb.append("}");
		return sb.toString();
	}
}
