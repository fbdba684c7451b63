/*
 * Turns a parsed markup document into printed or previewed output: as a SAX handler it keeps a
 * stack of open elements, forwards every start tag, text chunk and end tag to a Drawer, and
 * buffers each element's content in a Node until the element is printed. Rules found inside style
 * elements go into a per-renderer style table, and class attributes of elements parsed later mix
 * those rules into their own style. The expected order is to construct, apply page and printer
 * settings through the pass-through setters, then call open() or readFromStream(). Static helpers
 * build font, colour, date and escaped-text strings into COBOL variables for report generation.
 */
package com.veltera.htmlrenderer;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteIO;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.FontCmp;
import com.veltera.preview.PreviewEventsHandler;
import com.veltera.preview.PreviewEventsImpl;
import com.veltera.rts.print.SpoolPrinter;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Iterator;

import org.xml.sax.Attributes;

/** Converts an HTML file into a printable format
 */
public class HTMLRenderer extends org.xml.sax.helpers.DefaultHandler {
	/**
	 * Orientation codes accepted by setBrowserParaOrientation and returned by getOrientation;
	 * getMargins also uses them to pick the field order.
	 */
	public static final int OR_PORTRAIT=1;
	public static final int OR_LANDSCAPE=2;

	/**
	 * One open element: its attributes, its resolved style, and its content buffered as text and
	 * child nodes until printed. Object.clone is shallow, but prototypes in nodeTypes are never
	 * initialised and init gives each clone its own content list, so clones share no content.
	 */
	private static class Node implements Cloneable {
		protected String name;
		protected int level;
		protected CSSStyle style;
		protected Attributes attrs;
		/**
		 * These flags make the opening and closing tags print only once, even though print(false)
		 * runs on a parent each time a child starts.
		 */
		protected boolean started, ended;
		/**
		 * When set, printEnd puts the closing tag on its own indented line instead of straight
		 * after the text.
		 */
		protected boolean containsNode;         // there is some node in content
		protected java.util.ArrayList content;  // either StringBuffer or Node
		protected HTMLRenderer main;

		/**
		 * Returning null cannot happen in practice, because Node implements Cloneable.
		 */
		public Object clone() {
			try {
				return super.clone();
			} catch(CloneNotSupportedException e) {
				return null;
			}
		}

		public String getName() { return name; }

		/**
		 * Only the first style attribute is parsed; a parse error is printed and the partly parsed
		 * style is kept. Class names are then split on whitespace, lowercased and looked up in
		 * main.styles, so class="Title Bold" mixes in the rules stored under "title" and "bold". A
		 * class attribute without a style attribute starts from an empty CSSStyle.
		 */
		void init(HTMLRenderer main, String name, Node parent, int level, Attributes attributes) {
			content=new java.util.ArrayList();
			this.name=name;
			this.main=main;
			this.level=level;
			this.attrs=attributes;
			if(attrs!=null) {
				int attrLen=attrs.getLength();
				if(attrLen>0) {
					for(int i=0;i<attrLen;i++) {
						if("style".equals(attrs.getLocalName(i))) {
							String sc=attrs.getValue(i);
							style=new CSSStyle(sc);
							try {
								style.parse();
							} catch(CSSStyle.BadFormatException bfe) {
								bfe.printStackTrace();
							}
							break;
						}
					}
					for(int i=0;i<attrLen;i++) {
						if("class".equals(attrs.getLocalName(i))) {
							if(style==null) style=new CSSStyle("");
							String classes=attrs.getValue(i);
							java.util.StringTokenizer st=new java.util.StringTokenizer(classes);
							while(st.hasMoreTokens())
								style.mixUp((CSSStyle)main.styles.get(st.nextToken().toLowerCase()));
							break;
						}
					}
				}
			}
		}

		final void add(Node node) {
			content.add(node);
			containsNode=true;
		}

		/**
		 * A parser may deliver one run of text in several calls; appending to the last buffer when
		 * it is text keeps the run in one part, so "ab" then "cd" becomes a single "abcd".
		 */
		final void add(char[] s,int p,int n) {
			Object lastElement;
			int nContent=content.size();
			if(nContent>0 && ((lastElement=content.get(nContent-1)) instanceof StringBuffer))
				((StringBuffer)lastElement).append(s,p,n);
			else {
				StringBuffer newSb=new StringBuffer();
				newSb.append(s,p,n);
				content.add(newSb);
			}
		}

		/**
		 * The indent is one space per nesting level, so the root prints at column zero.
		 */
		protected void printIndent(StringBuffer sb) {
			for(int i=0;i<level;i++) sb.append(' ');
		}

		/**
		 * The style is written from the resolved CSSStyle rather than the raw attribute, so
		 * class-derived properties appear inline, and the class and style attributes are skipped
		 * when the other attributes are copied.
		 */
		protected void printStart() {
			if(!started) {
				StringBuffer sb=new StringBuffer();
				sb.append('\n');
				printIndent(sb);
				sb.append('<');
				sb.append(name);
				if(style!=null) {
					sb.append(' ');
					sb.append("style=\"");
					sb.append(style.getContent());
					sb.append('"');
				}
				if(attrs!=null) {
					int attrLen=attrs.getLength();
					if(attrLen>0) {
						for(int i=0;i<attrLen;i++) {
							String attrName=attrs.getLocalName(i);
							if(!"class".equals(attrName) && !"style".equals(attrName)) {
								sb.append(' ');
								sb.append(attrs.getLocalName(i));
								sb.append('=');
								sb.append('"');
								sb.append(attrs.getValue(i));
								sb.append('"');
							}
						}
					}
				}
				sb.append('>');
				main.printString(sb);
				started=true;
			}
		}

		/**
		 * With full false the element stays open; this is how a parent is flushed before a child
		 * without being closed.
		 */
		protected final void printEnd(boolean full) {
			if(full && !ended) {
				StringBuffer sb=new StringBuffer();
				if(containsNode) {
					sb.append('\n');
					printIndent(sb);
				}
				sb.append('<');
				sb.append('/');
				sb.append(name);
				sb.append('>');
				sb.append('\n');
				main.printString(sb);
				ended=true;
			}
		}

		/**
		 * Content is cleared after printing so that a later print(false) or print(true) does not
		 * emit the same parts twice. Child nodes are always printed in full because they have
		 * already ended by the time the parent prints again.
		 */
		protected void print(boolean full) {
			Object contentPart;
			printStart();
			for(int i=0,n=content.size();i<n;i++)
				if((contentPart=content.get(i)) instanceof Node)
					((Node)contentPart).print(true);
				else
					main.printString((StringBuffer)contentPart);
			printEnd(full);
			content.clear();
		}

		public String toString() {
			return "<"+name+">";
		}
	}

	/**
	 * Treats the text of a style element as rule definitions and stores them in main.styles
	 * instead of printing it as content.
	 */
	private static class NodeStyle extends Node {
		protected void print(boolean full) {
			Object contentPart;
			printStart();
			StringBuffer sb=new StringBuffer();
			for(int i=0,n=content.size();i<n;i++)
				if(!((contentPart=content.get(i)) instanceof Node))
					sb.append(contentPart.toString());
			// At each non-blank character a CSSStyle parses from that position and returns where
			// it stopped, and the loop then advances past that point. If parsing throws, idx is
			// unchanged, so scanning resumes one character later. A rule whose name already exists
			// replaces the earlier one.
			for(int idx=0,ni=sb.length();idx<ni;idx++) {
				if(sb.charAt(idx)>' ') {
					CSSStyle cssls=new CSSStyle(sb,idx);
					try {
						idx=cssls.parse();
						main.styles.put(cssls.getName(),cssls);
					} catch(CSSStyle.BadFormatException bfe) {
						bfe.printStackTrace();
					}
				}
			}
			content.clear();
			// The dump of the whole style table is emitted once, just before the closing tag.
			if(!ended) {
				sb=new StringBuffer("<!--debug-->");
				for(Iterator it=main.styles.keySet().iterator();it.hasNext();) {
					sb.append(main.styles.get(it.next()).toString());
					sb.append("\n");
				}
				main.printString(sb);
				printEnd(full);
			}
		}
	}

	/**
	 * Maps an element's local name to a prototype that is cloned for each occurrence; names not
	 * listed get a plain Node.
	 */
	private final static java.util.HashMap nodeTypes=new java.util.HashMap();
	/**
	 * Filled by style elements and read by class attributes. A class used before its style element
	 * has been printed finds no rule.
	 */
	private final java.util.HashMap styles=new java.util.HashMap();

	static {
		nodeTypes.put("style",new NodeStyle());
		// more Nodes here if needed
	}

	/**
	 * Open elements, innermost on top; the depth when an element is pushed becomes its indent
	 * level.
	 */
	private final java.util.Stack nodeStack=new java.util.Stack();
	protected Drawer drawer;

	private String fileName;

	/** Creates the renderer. Then call {@link #open()} to print. 
	 */
	public HTMLRenderer() {
		try {
			// Field initialisers run before the constructor body whatever their position in the
			// source, so events is already set here.
			drawer=new Drawer(events);
		} catch(java.io.IOException e) {
			throw new com.veltera.rts.VelteraRuntimeException(e);
		}
	}
	
	/**
	 * Holds the handlers registered through addMenu, keyed by menu id.
	 */
	private PreviewEventsImpl events = new PreviewEventsImpl();

	/**
	 * A path starting with "@[DISPLAY]:" in any case is read through RemoteIO, with the
	 * 11-character prefix removed, in chunks of up to 8192 bytes. Each reply holds the bytes and
	 * their count; a negative count ends the file, a null reply means not found, and a non-byte
	 * first element is an error text. The buffer doubles when a chunk would overflow it: with len
	 * 8000 and a 500-byte chunk, it grows to 16384 and the first 8000 bytes are copied across.
	 */
	public static InputStream getInputStream(String path) throws IOException {
		InputStream is;
		if(path.toUpperCase().startsWith("@[DISPLAY]:")){
			RemoteIO rio=ScreenUtility.getGuiFactory().getRemoteIO();
			rio.openInputFile(path.substring(11));
			int cont,len=0;
			byte[] bb;
			byte buffer[]=new byte[8192];
			Object[] data=rio.readFromInputFile(8192);
			while(true){
				if(data==null)
					throw new FileNotFoundException(path);
				if(data[0]instanceof byte[]){
					if((cont=Integer.parseInt(data[1].toString()))<0)
						break;
					bb=(byte[])data[0];
					if(len+cont>buffer.length){
						byte buffer2[]=buffer;
						buffer=new byte[buffer2.length*2];
						System.arraycopy(buffer2,0,buffer,0,len);
					}
					System.arraycopy(bb,0,buffer,len,cont);
					len+=cont;
					data=rio.readFromInputFile(8192);
				} else
					throw new IOException(data[0].toString());
			}
			rio.closeFiles();
			is=new ByteArrayInputStream(buffer,0,len);
		} else
			is=new FileInputStream(path);
		return is;
	}

	/**
	 * With no file name set, the document is read from standard input. Any IOException is rethrown
	 * unchecked.
	 */
	public int open() {
		try {
			InputStream is;
			if(this.fileName!=null)
				is=getInputStream(fileName);
			else
				is=System.in;
			return readFromStream(is);
		}
		catch(java.io.IOException e) {
			throw new com.veltera.rts.VelteraRuntimeException(e);
		}
	}

	/**
	 * Parses the whole stream with this object as handler. A SAXException that carries a cause is
	 * unwrapped, so an IOException from the drawer surfaces as itself. The drawer and stream are
	 * closed only after a successful parse; otherwise the method returns 0 or throws.
	 */
	public int readFromStream(InputStream is) {
		try {
			new SAHParser(is,null).parse(this);
			// Close the file only if we successfully open it
		} catch(java.io.IOException e) {
			throw new com.veltera.rts.VelteraRuntimeException(e);
		} catch(org.xml.sax.SAXException e) {
			Exception ex=e.getException();
			if(ex!=null)
				throw new com.veltera.rts.VelteraRuntimeException(ex);
			else
				throw new com.veltera.rts.VelteraRuntimeException(e);
		}
		try {
			if (drawer!=null) {
				drawer.close();
			}
			is.close();
		} catch(java.io.IOException e) {
			throw new com.veltera.rts.VelteraRuntimeException(e);
		}
		return 0;
	}

	/**
	 * SAX callbacks may only throw SAXException, so drawer IOExceptions are wrapped here and
	 * unwrapped again in readFromStream.
	 */
	private void drawStartTag(Node node) throws org.xml.sax.SAXException {
		try {
			drawer.startTag(node.name,node.attrs,node.style);
		} catch(java.io.IOException e) {
			throw new org.xml.sax.SAXException(e);
		}
	}

	private void drawEndTag(Node node) throws org.xml.sax.SAXException {
		try {
			drawer.endTag();
		} catch(java.io.IOException e) {
			throw new org.xml.sax.SAXException(e);
		}
	}

	/**
	 * The parent is flushed with print(false) before the child is added, so text that came before
	 * the child is output first and document order is kept. The level is the stack size before the
	 * push, so the root is 0.
	 */
	public void startElement(String namespaceURI,String localName,String qName,Attributes atts) throws org.xml.sax.SAXException {
		Node current=(Node)nodeTypes.get(localName),parent;
		if(current==null)
			current=new Node();
		else
			current=(Node)current.clone();
		if(nodeStack.isEmpty())
			parent=null;
		else {
			parent=(Node)nodeStack.peek();
			parent.print(false);
			parent.add(current);
		}
		current.init(this,localName,parent,nodeStack.size(),atts);
		nodeStack.push(current);
		drawStartTag(current);
	}

	/**
	 * For a mismatched end tag the stack is searched for an open element of that name. If one is
	 * found, every element above it is printed and ended, then the match itself: with html, body,
	 * p, b open, </p> closes b and then p. If none is found, the popped node is pushed back and
	 * the tag is ignored.
	 */
	public void endElement(String namespaceURI,String localName,String qName) throws org.xml.sax.SAXException {
		Node current;
		if(!nodeStack.isEmpty()) {
			current=(Node)nodeStack.pop();
			if(!localName.equals(current.getName())) {
				int lvl;
				for(lvl=nodeStack.size()-1;lvl>=0;lvl--)
					if(localName.equals(((Node)nodeStack.get(lvl)).getName()))
						break;
				if(lvl>=0) { // close all till the matching tag found
					while(!localName.equals(current.getName())) {
						current.print(true);
						drawEndTag(current);
						current=(Node)nodeStack.pop();
					}
					current.print(true);
					drawEndTag(current);
				} else
					nodeStack.push(current);
			} else {
				current.print(true);
				drawEndTag(current);
			}
		} else
			throw new org.xml.sax.SAXException("Empty stack! "+localName);
	}

	/**
	 * The third parameter is a length, as in SAX, not an end index. The text goes both to the
	 * innermost open node and to the drawer.
	 */
	public void characters(char[] ch,int start,int end) throws org.xml.sax.SAXException {
		((Node)nodeStack.peek()).add(ch,start,end);
		drawer.characters(ch,start,end);
	}

	private void printString(StringBuffer buff) {
	}

	/**
	 * Returns false when the printer raises an IOException.
	 */
	public boolean setup() {
		try {
			return drawer.thePrinter.setup();
		} catch (java.io.IOException ie){
			return false;
		}
	}

	/**
	 * Like the other printer wrappers below, this forwards to drawer.thePrinter; setters ignore
	 * IOException, and getters return 0 or an empty string on it.
	 */
	public void setPrinter(String printer) {
		try {
			drawer.thePrinter.setPrinter(printer);
		} catch (java.io.IOException ie){
		}
	}

	public void setPDF(boolean enab) {
		try {
			drawer.thePrinter.setPDF(enab);
		} catch (java.io.IOException ie){
		}
	}

	

	public void setJobName(String name, String paperUrl) {
		try {
			drawer.thePrinter.setJobName(name, paperUrl);
		} catch (java.io.IOException ie){
		}
	}

	public void setPreview(boolean show) {
		try {
			drawer.thePrinter.setPreview(show);
		} catch (java.io.IOException ie){
		}
	}

	public void setCopies(int copies) {
		try {
			drawer.thePrinter.setCurrCopies(copies);
		} catch (java.io.IOException ie){
		}
	}

	public int getCopies() {
		try {
			return drawer.thePrinter.getCurrCopies();
		} catch (java.io.IOException ie){
			return 0;
		}
	}

	public void setQuality(int quality) {
		try {
			drawer.thePrinter.setQuality(quality);
		} catch (java.io.IOException ie){
		}
	}

	public int getQuality() {
		try {
			return drawer.thePrinter.getQuality();
		} catch (java.io.IOException ie){
			return 0;
		}
	}

	public void setChromacity(int color) {
		try {
			drawer.thePrinter.setChromaticity(color);
		} catch (java.io.IOException ie){
		}
	}

	public int getChromacity() {
		try {
			return drawer.thePrinter.getChromaticity();
		} catch (java.io.IOException ie){
			return 0;
		}
	}

	public void setCollate(int collate) {
		try {
			drawer.thePrinter.setCollate(collate);
		} catch (java.io.IOException ie){
		}
	}

	public int getCollate() {
		try {
			return drawer.thePrinter.getCollate();
		} catch (java.io.IOException ie){
			return 0;
		}
	}

	public void setDuplexPrinting(int config) {
		try {
			drawer.thePrinter.setDuplexPrinting(config);
		} catch (java.io.IOException ie){
		}
	}

	public int getDuplexPrinting() {
		try {
			return drawer.thePrinter.getDuplexPrinting();
		} catch (java.io.IOException ie){
			return 0;
		}
	}

	public String getPrinterName() {
		try {
			return drawer.thePrinter.getPrinterName(drawer.thePrinter.getCurrPrinter());
		} catch (java.io.IOException ie){
			return "";
		}
	}

	
	/**
	 * Margins are given in hundredths. A missing or unparsable first value stays -1, while
	 * unparsable later values become 0. Landscape rotates them: "100|50|200|75" gives top 200,
	 * left 75, bottom 50, right 100, applied as 2.0, 0.75, 0.5 and 1.0. Orientation codes other
	 * than the two constants change neither orientation nor order.
	 */
	public void setBrowserParaOrientation(String margins, int orientation) { // format margins marginTop|marginLeft|marginBottom|marginRight
		margins=margins.trim();
		java.util.StringTokenizer st=new java.util.StringTokenizer(margins,"|");
		int marginTop=-1;
		int marginLeft=-1;
		int marginBottom=-1;
		int marginRight=-1;
		if(st.hasMoreTokens()){
			try {
				marginTop=Integer.parseInt(st.nextToken());
			} catch (NumberFormatException nfex){
			}
			if(st.hasMoreTokens()){
				try {
					marginLeft=Integer.parseInt(st.nextToken());
				} catch (NumberFormatException nfex){
					marginLeft=0;
				}
				if(st.hasMoreTokens()){
					try {
						marginBottom=Integer.parseInt(st.nextToken());
					} catch (NumberFormatException nfex){
						marginBottom=0;
					}
					if(st.hasMoreTokens()){
						try {
							marginRight=Integer.parseInt(st.nextToken());
						} catch (NumberFormatException nfex){
							marginRight=0;
						}
					}
				}
			}
		}
		switch (orientation) {
			case OR_PORTRAIT:
				drawer.setLandscape(false);
				break;
			case OR_LANDSCAPE:
				int tmp=marginBottom;
				marginBottom=marginLeft;
				marginLeft=marginRight;
				marginRight=marginTop;
				marginTop=tmp;
				drawer.setLandscape(true);
				break;
		}
		// The orientation is still applied even when the margins are skipped here, for example
		// when fewer than four values are given in portrait.
		if(marginRight<0||marginTop<0)
			return;
		drawer.setMargins(marginTop/100.0,marginLeft/100.0,marginBottom/100.0,marginRight/100.0);
	}

	public void setHeaderFooter(String header, String footer) {
		try {
			drawer.setHeaderFooter(header, footer);
		} catch (java.io.IOException ie){
			return;
		}
	}

		
	public void setPaperTitle(String paperTitle) {
		drawer.setTitle(paperTitle);
	}

	/**
	 * The same name is used as the source file for open() and as the url handed to the drawer.
	 */
	public void setPaperUrl(String fileName) {
		this.fileName = fileName;
		try {
			drawer.setUrl(fileName);
		} catch (java.io.IOException ie){
		}
	}

	public String getPaperUrl() {
		return this.fileName;
	}

	public void setMargins(double mt, double ml, double mb, double mr) {
		drawer.setMargins(mt, ml, mb, mr);
	}

	public void setLandscape(boolean landscape) {
		drawer.setLandscape(landscape);
	}

	public void setCustomPaperSize(float width, float height) {
		drawer.setCustomPaperSize(width, height);
	}

	public void setPaperSize(String paperSize) {
		drawer.setPaperSize(paperSize);
	}

	public int getOrientation() {
		if (drawer.isLandscape())
			return OR_LANDSCAPE;
		else 
			return OR_PORTRAIT;
	}

	public void setPrinterName(String printerName) {
		try {
			drawer.thePrinter.setPrinter(printerName);
		} catch (java.io.IOException ie){
		}
	}

	public String getPaperName() {
		return drawer.getPaperName();
	}

	public String getPaperSize(int index) {
		return getPaperSize(drawer.getPaperSize(index));
	}

    /**
     * Width and height are multiplied by 100, rounded and padded, so 8.27 by 11.69 becomes
     * "000827|001169".
     */
    private static String getPaperSize(float[] fattr) {
		String paperSize = fillZero(Math.round(fattr[0] * 100));
		paperSize += "|"+fillZero(Math.round(fattr[1] * 100));
		return paperSize;
	}

    /**
     * Pads to six digits; larger values are returned unpadded, and a negative value takes the
     * first branch, so -5 gives "00000-5".
     */
    private static String fillZero(int val){
        if (val <= 9) return "00000"+val;
        if (val <= 99) return "0000"+val;
        if (val <= 999) return "000"+val;
        if (val <= 9999) return "00"+val;
        if (val <= 99999) return "0"+val;
		return ""+val;
    }

    public String getMargins(int index) {
         return getMargins(drawer.getMargins(), getOrientation());
    }

    /**
     * Portrait keeps the array order; landscape emits elements 3, 2, 0, 1 as four six-digit fields
     * joined by "|".
     */
    private static String getMargins(int[] mattr, int orientation) {
        String s;
        if (orientation == OR_PORTRAIT){
            s = fillZero(mattr[0]);
            s += "|"+fillZero(mattr[1]);
            s += "|"+fillZero(mattr[2]);
            s += "|"+fillZero(mattr[3]);
        } else {
            s = fillZero(mattr[3]);
            s += "|"+fillZero(mattr[2]);
            s += "|"+fillZero(mattr[0]);
            s += "|"+fillZero(mattr[1]);
        }
        return s;
	}

	/**
	 * The first entry is appended to the class name on the usage line; the rest are printed one
	 * per line.
	 */
	static final String usage[] = {
			" [-h|-l|-q|-p papername] [filename]",
			"        -h   prints this help",
			"        -l   set the orientation landscape (default=portrait)",
			"        -p   set the paper sheet size (default=a4)",
			"        -q   prints directly without preview",
			"        -w   set the title",
			"        -H   set the header",
			"        -F   set the footer"
	};

	/**
	 * Exits with status 2; invPaper exits with 3.
	 */
	private static void showHelp() {
		System.out.println("usage: java " + HTMLRenderer.class.getName() + usage[0]);
		for(int i=1;i<usage.length;i++)
			System.out.println(usage[i]);
		System.exit(2);
	}

	private static void invOpt(String s) {
		System.out.println("invalid option: " + s);
		showHelp();
	}

	/**
	 * Lists Drawer.media from index 1 in 26-character columns, starting a new line after every
	 * index that is a multiple of 3, so rows hold three names.
	 */
	private static void invPaper(String s) {
		String wb = "                          ";
		System.out.println("unsupported paper: " + s + ". Supported papers are:");
		for(int i=1;i<Drawer.media.length;i++) {
			if(i%3==0) System.out.println((Drawer.media[i] + wb).substring(0, 26));
			else System.out.print((Drawer.media[i] + wb).substring(0, 26));
		}
		System.out.println("custom");
		System.exit(3);
	}

	public static void main(String argsI[]) throws Exception {
		run(argsI, new HTMLRenderer());
	}
	
	/**
	 * Options are read until the first argument not starting with "-". Value options accept the
	 * value attached, as in -pA4, or as the next argument. The first remaining argument is the
	 * file, and any further arguments are ignored. Preview is on unless -q is given, and the
	 * default header and footer codes are passed to the drawer unchanged.
	 */
	public static void run(String argsI[], HTMLRenderer renderer) throws Exception {
		String header="&w&bPage &p of &P";
		String footer="&u&b&d";
		renderer.setPreview(true);
		int i;
		for(i=0;i<argsI.length && argsI[i].startsWith("-");i++) {
			if("-h".equals(argsI[i]))
				showHelp();
			else if("-q".equals(argsI[i]))
				renderer.setPreview(false);
			else if("-l".equals(argsI[i]))
				renderer.drawer.setLandscape(true);
			else if(argsI[i].startsWith("-p")) {
				String paperSize=null;
				if(argsI[i].length()>2)
					paperSize=argsI[i].substring(2);
				else if(++i<argsI.length)
					paperSize=argsI[i];
				else
					invPaper("");
				if(!renderer.drawer.setPaperSize(paperSize))
					invPaper(paperSize);
				else
					System.out.println("paper size="+renderer.getPaperSize(0));
			} else if(argsI[i].startsWith("-H")) {
				if(argsI[i].length()>2)
					header=argsI[i].substring(2);
				else if(++i<argsI.length)
					header=argsI[i];
				else
					invOpt("-H");
			} else if(argsI[i].startsWith("-F")) {
				if(argsI[i].length()>2)
					footer=argsI[i].substring(2);
				else if(++i<argsI.length)
					footer=argsI[i];
				else
					invOpt("-F");
			} else if(argsI[i].startsWith("-w")) {
				String title=null;
				if(argsI[i].length()>2)
					title=argsI[i].substring(2);
				else if(++i<argsI.length)
					title=argsI[i];
				else
					invOpt("-w");
				renderer.setPaperTitle(title);
			} else
				invOpt(argsI[i]);
		}
		// "(stdin)" is only a label for the title and header; fileName is then cleared so that
		// open() reads standard input.
		if(i<argsI.length)
			renderer.setPaperUrl(argsI[i]);
		else {
			renderer.setPaperUrl("(stdin)");
			renderer.fileName=null;
		}
		renderer.setHeaderFooter(header,footer);
		renderer.open();
		System.exit(0);
	}
	
	/**
	 * Expects seven values from the setup dialog: orientation (1 means portrait), paper width and
	 * height, then four margins. The margins are written back as hundredths in the same format as
	 * getMargins and applied in an order that depends on orientation. Returns false, leaving both
	 * variables untouched, when the dialog gives null or a different count.
	 */
	public boolean setup(com.veltera.rts.ICobolVar pageSize, com.veltera.rts.ICobolVar margins) {
		double[] params = drawer.setupPrint();
		if (params!= null && params.length == 7) {
			pageSize.set(getPaperSize(new float[] {(float)params[1], (float)params[2]}));
			
			int[] m = new int[] {
					(int)Math.round(params[5]*100), 
					(int)Math.round(params[6]*100), 
					(int)Math.round(params[3]*100), 
					(int)Math.round(params[4]*100)};
				boolean landscape = (int)params[0]!=1;
				margins.set(getMargins(m, landscape ? OR_LANDSCAPE : OR_PORTRAIT));
				if (landscape) {
					setMargins(params[4], params[3], params[5], params[6]);
				} else {
					setMargins(params[5], params[6], params[3], params[4]);
				}
				setLandscape(landscape);
			return true;
		}
		return false;
	}
	
	/**
	 * Produces a CSS fragment such as "font-size:11pt; font-family:Arial;" with the size rounded
	 * to the nearest whole point.
	 */
	public static void getFontValue(String name, com.veltera.rts.ICobolVar value) {
		FontCmp font = FontCmp.getStdFont(name, "veltera.report.font.");
		StringBuffer sb = new StringBuffer();
		sb.append("font-size:");
		sb.append(Math.round(font.getSize()));
		sb.append("pt; font-family:");
		sb.append(font.getName());
		sb.append(";");
		
		value.set(sb.toString());
	}

	public static void escapeText(com.veltera.rts.ICobolVar text, com.veltera.rts.ICobolVar dest) {
		escapeText(text, dest, false);
	}
	public static void escapeText(com.veltera.rts.ICobolVar text, com.veltera.rts.ICobolVar dest, boolean spaces) {
		String s = text.toString();
		dest.set(escapeText(s, spaces));
	}
	
	/**
	 * Besides markup characters, non-breaking space and euro sign are written as named entities.
	 * Plain spaces become &nbsp; only when spaces is true, so runs of blanks keep their width.
	 */
	private static String escapeText(String s, boolean spaces) {
		// With spaces true, "a  <b>" becomes "a&nbsp;&nbsp;&lt;b&gt;"; with spaces false, the two
		// blanks stay as they are.
		StringBuffer sb = new StringBuffer();
		char ch[] = s.toCharArray();
		for(int i=0;i<ch.length;i++) {
			switch(ch[i]) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\u00a0': sb.append("&nbsp;");break;
			case '\u20ac': sb.append("&euro;");break;
			case ' ': if (spaces) sb.append("&nbsp;"); else sb.append(ch[i]); break;
			default:
				sb.append(ch[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * Two characters, bold then italic, each "y" or "n"; a bold italic font gives "yy".
	 */
	public static void getFontFlags(String name, com.veltera.rts.ICobolVar value) {
		FontCmp font = FontCmp.getStdFont(name, "veltera.report.font.");
		String sb = "";
		
		if ((font.getStyle() & java.awt.Font.BOLD) == java.awt.Font.BOLD)
			sb+="y";
		else
			sb+="n";
		if ((font.getStyle() & java.awt.Font.ITALIC) == java.awt.Font.ITALIC)
			sb+="y";
		else
			sb+="n";
		
		value.set(sb);
	}
	/**
	 * An explicit index wins: a negative value is a negated RGB value, written directly, and a
	 * non-negative one is a palette index. Otherwise the packed colors value supplies both, as
	 * background colors/32-1 and foreground colors%32-1, so 70 gives palette 1 and 5. With neither
	 * given, the variable is blanked.
	 */
	public static void getRGBValues(com.veltera.rts.ICobolVar colors, com.veltera.rts.ICobolVar backGrCobolIdx, com.veltera.rts.ICobolVar foreGrCobolIdx, com.veltera.rts.ICobolVar foreGrRgb, com.veltera.rts.ICobolVar backGrRgb) {
		GuiFactory gf = ScreenUtility.getGuiFactory();
		int val;
		if (backGrCobolIdx != null) {
			val =  backGrCobolIdx.toint();
			if (val<0) {
				backGrRgb.set(getRgbString(-val));
			} else {
				getRGBValue(val, gf, backGrRgb);
			}
		} else if (colors!=null) {
			getRGBValue(colors.toint()/32-1, gf, backGrRgb);
		} else {
			backGrRgb.setSpace();
		}
		
		if (foreGrCobolIdx != null) {
			val =  foreGrCobolIdx.toint();
			if (val<0) {
				foreGrRgb.set(getRgbString(-val));
			} else {
				getRGBValue(val, gf, foreGrRgb);
			}
		} else if (colors!=null) {
			getRGBValue(colors.toint()%32-1, gf, foreGrRgb);
		} else {
			foreGrRgb.setSpace();
		}
	}

	public static void getRGBValues(com.veltera.rts.ICobolVar colors, com.veltera.rts.ICobolVar foreGrRgb, com.veltera.rts.ICobolVar backGrRgb) {
		GuiFactory gf = ScreenUtility.getGuiFactory();
		int val =  colors.toint();
		getRGBValue(val/32-1, gf, backGrRgb);
		getRGBValue(val%32-1, gf, foreGrRgb);
	}

	/**
	 * A negative index, a lookup IOException or a null colour all leave the variable set to
	 * spaces.
	 */
	private static void getRGBValue(int index, GuiFactory gf, com.veltera.rts.ICobolVar var) {
		Color c = null;
		if (index >= 0) {
			try {
				c = gf.getColor(index);
			} catch (IOException e) {
			}
		}
		if (c!=null) {
			var.set(getRgbString(c.getRGB()));	
		} else {
			var.setSpace();
		}
	}

	/**
	 * Drops the alpha byte and pads to six lowercase hex digits, so 0xFF00FF00 gives "#00ff00".
	 */
	private static String getRgbString(int rgb) {
		String rgbStr = Integer.toHexString(rgb & 0x00ffffff);
        StringBuffer sb2 = new StringBuffer();
        sb2.append("#");
        int len=rgbStr.length();
		for(int i=0;i<6-len;i++)
			sb2.append('0');
		sb2.append(rgbStr);
		return sb2.toString(); 
	}
	
	/**
	 * The format uses SimpleDateFormat patterns; an invalid pattern throws
	 * IllegalArgumentException.
	 */
	public static void getCurrentDate(String format, com.veltera.rts.ICobolVar dest) {
		java.text.SimpleDateFormat sdf = 
			new java.text.SimpleDateFormat(format);
		java.util.Calendar cal = Calendar.getInstance();
		String today = sdf.format(cal.getTime());
		dest.set(today);
	}

	/**
	 * Uses 96 pixels per inch, so 8.5 inches gives 816.
	 */
	public static int inchToPixel(float w) {
		return Math.round(w * 96); //96 dpi
	}
	
	/* to add a menu into the preview of HTMLRenderer
	 * @param menuItem the name of the item shown in the preview
	 * @param id id of the menu's item
	 */
	
	public void addMenu(String menuName, String menuItem, javax.swing.ImageIcon icon, int id, PreviewEventsHandler peh){
		// The menu entry is added to the preview through a static call on SpoolPrinter, and its
		// handler is registered under the same id so that preview events can reach it.
		CobolGUIJavaBean.callStaticMethod(SpoolPrinter.class.getName(),  
		"addMenu", new Object []{menuName,menuItem,icon,new Integer(id)});
		events.addEventHandler(id,peh);
	}
	
	
	/* to remove a menu from preview screen
	 * @param menuItem the menu shown in the preview which has to be deleted
	 */
	public void removeMenu(String menuItem){
		// Only the menu entry is removed; any handler registered in events for it remains.
		CobolGUIJavaBean.callStaticMethod(SpoolPrinter.class.getName(),  
		"removeMenu", new Object[] {menuItem});
	}

}
