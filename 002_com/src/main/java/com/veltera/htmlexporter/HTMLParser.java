/*
 * Parses an HTML stream with SAX and turns its elements into RptStyle and RptComponent objects for
 * an RptExporter. Open elements sit on nodeStack while the document is read. When a style element
 * closes, its text is parsed into CSSStyle rules through addStyle. When a leaf element closes,
 * each open ancestor that still lacks a component gets one, and then the leaf's own component is
 * built. analyze and addStyleAttributes fill each component from its class, its inline style and
 * its tag.
 */
package com.veltera.htmlexporter;

import com.veltera.htmlrenderer.CSSStyle;
import com.veltera.htmlrenderer.SAHParser;
import com.veltera.rts.VelteraRuntimeException;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns an HTML page into report styles and components and feeds them to an RptExporter; one
 * instance keeps its styles across calls, and each call starts with an empty node stack.
 */
public class HTMLParser {	
	
 /**
  * Marker subclass for style elements, so endElement can tell a closing style block apart by its
  * type alone.
  */
 private static class HTMLNodeStyle extends HTMLNode {
	}

	/**
	 * CSS styles keyed by name; a later style with the same name replaces the earlier one, and
	 * getStyles returns a live view of these values.
	 */
	private final Map<String, CSSStyle> styles = new HashMap<String, CSSStyle>();
	/**
	 * Open HTMLNode elements, outermost at index 0; only nodes above index 0 are popped or given
	 * components.
	 */
	private final Stack nodeStack =  new Stack();	

	/**
	 * Keeps the style for lookup and, when a handler is given, passes on an RptStyle that carries
	 * only position, size and border.
	 */
	public void addStyle(CSSStyle style, RptExporter rptHandler) {
		styles.put(style.getName(), style);
		if(rptHandler != null) {
			RptStyle rptStyle = new RptStyle(style.getName());	
			addStyleAttributes(style, rptStyle);
			rptHandler.addStyle(rptStyle);	
		}
	}

	public CSSStyle getStyle(String name) {
		return styles.get(name);
	}


	/**
	 * Parses the whole stream, closes it on success and always returns 0; IO and SAX failures are
	 * rethrown as VelteraRuntimeException.
	 */
	public int parseStream(final InputStream is, final RptExporter rptHandler) {
		nodeStack.clear();
		try {			
			DefaultHandler myHandler =
				new DefaultHandler() {
				// Holds the characters received since the last end tag, so a leaf's text can
				// include text that came before its start tag.
				String text;
				public void startElement(String uri, String localName,
						String qName, Attributes attributes)
						throws SAXException {
					HTMLNode node = localName.equals("style") ? new HTMLNodeStyle() : new HTMLNode();
					HTMLNode parent = null;
					// Counting children as they open means a count of zero at end time marks a
					// leaf.
					if (!nodeStack.isEmpty()) {
						parent = (HTMLNode) nodeStack.peek();
						parent.incChildCount();
					}
					node.init(HTMLParser.this, localName, parent, attributes);
					nodeStack.push(node);
				}
				
				public void endElement(String uri, String localName, String qName)
						throws SAXException {
					
					// The outermost element is never popped; an end tag that arrives on an empty
					// stack fails the parse.
					if(nodeStack.size() > 1){
						HTMLNode node = (HTMLNode) nodeStack.pop();
						if (node instanceof HTMLNodeStyle) {							
							String text = this.text;
							int len = text == null ? 0 : text.length();
							// Leading whitespace is skipped; the scan then resumes just after the
							// index that parse returns, and a malformed rule is printed and the
							// scan resumes at the next character.
							for(int k=0;k < len; k++) {	
								char c = text.charAt(k);
								if(c > ' '){//skip white spaces
									CSSStyle style = new CSSStyle(text, k);
									try {
										k = style.parse();
										addStyle(style, rptHandler);
									} catch(CSSStyle.BadFormatException nfe) {
										nfe.printStackTrace();
									}									
								}							
							}
						} else if (node.getChildCount() == 0) {
							// Ancestors get components lazily and bottom-up from index 1, so the
							// parent at k-1 already has the component that a child copies. A div
							// at depth 2 starts a page, a div at depth 3 becomes a section, and
							// any other ancestor is sent as a group.
							for(int k=1; k< nodeStack.size(); k++){
								HTMLNode xnode = (HTMLNode)nodeStack.elementAt(k);
								if(xnode.getComponent() == null){
									if(k > 1){
										HTMLNode xparent = (HTMLNode)nodeStack.get(k-1);
										xnode.cmp = new RptComponent(xparent.getComponent(), xnode.getName(), xnode.getChildCount());
									} else {
										xnode.cmp = new RptComponent();
									}									
									analyze(xnode, xnode.getComponent());
									if(k == 2 && xnode.getName().equals("div")) { //page	
									   if(rptHandler != null) {
										   rptHandler.newPage();
									   }
									} else if(k == 3 && xnode.getName().equals("div")) { //section
										if(rptHandler != null) {
											 xnode.getComponent().rptType = "sec";											
										}										    
									} else {
										if(rptHandler != null) {
										    rptHandler.addGroupComponent(xnode.getComponent());	
										}										   
									}								   
								}
							}
							// The leaf copies its direct parent, now the top of the stack, and its
							// own attributes and trimmed text then override that copy.
							HTMLNode xnode = (HTMLNode)nodeStack.elementAt(nodeStack.size()-1);
							node.cmp = new RptComponent(xnode.getComponent(), node.getName(), xnode.getChildCount());
							analyze(node, node.getComponent());
							if(text != null) {
								node.cmp.text = text.trim();
							}
							if(rptHandler != null) {
								rptHandler.addComponent(node.getComponent());	
							}							
						}
						// Cleared after every popped node, style or not.
						this.text = null;
					} else {
						if(nodeStack.isEmpty()){
							throw new SAXException("Empty stack! "+localName);
						}
					}
				}
				
				public void characters(char[] ch, int start, int length)
						throws SAXException {
					// Chunks are joined as they arrive; the text is trimmed when it is given to a
					// component.
					String ss = new String(ch, start, length);
					if(this.text != null){
						this.text += ss;
					} else {
						this.text = ss;
					}
				}
			};
			(new SAHParser(is, null)).parse(myHandler);			

		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		} catch (SAXException e) {
			// A wrapped cause is unwrapped so callers see the underlying exception.
			Exception e1 = e.getException();
			if (e1 != null) {
				throw new VelteraRuntimeException(e1);
			} else {
				throw new VelteraRuntimeException(e);
			}
		} 
		try {
			is.close();
		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		}

		return 0;
	}

	/**
	 * The second '-' segment of the class becomes rptType; for example, 'sec1-tb-price' gives
	 * 'tb', while 'title' keeps the inherited type. The inline style, then tag-specific values,
	 * are applied on top.
	 */
	protected void analyze(HTMLNode node, RptComponent cmp) {
		Attributes a = node.getAttributes();
		if(a != null){
			String className = a.getValue("class");
			if(className != null) {
				getStyle(className);
				cmp.cssClass = className;
				String[] ss = cmp.cssClass.split("\\-");
				if(ss.length > 1){
					cmp.rptType = ss[1];
				}
			}
		}
		if(node.getStyle() != null){
			addStyleAttributes(node.getStyle(), cmp);
		}
		if(node.getName().equals("a")){
			String hl = null;
			if((hl = a.getValue("href")) != null){
				cmp.hyperlink = hl;
			}
		} else if(node.getName().equals("img")) {			
			String src = null;
			if((src = a.getValue("src")) != null){
				cmp.imageFile = src;
			}
		} else if(node.getName().equals("strong")) {	
			cmp.font.bold = true;
		} else if(node.getName().equals("em")) {
			cmp.font.italic = true;
		} else if(node.getName().equals("u")) {
			cmp.font.underline = true;
		} else if(node.getName().equals("input")) {
			String inputType = null;
			// An input without a type attribute defaults to text and gets no input type.
			if("checkbox".equals(inputType = a.getValue("type"))) {
				if(a.getValue("checked") != null) {
					cmp.inputType = RptComponent.CHECKED_CHECK_BOX;
				} else {
					cmp.inputType = RptComponent.UNCHECKED_CHECK_BOX;
				}
			} else if("radio".equals(inputType = a.getValue("type"))) {
				if(a.getValue("checked") != null) {
					cmp.inputType = RptComponent.CHECKED_RADIO_BUTTON;
				} else {
					cmp.inputType = RptComponent.UNCHECKED_RADIO_BUTTON;
				}
			}
		}
	}
	
	/**
	 * For every element except img, top and left are added to the inherited position; for example,
	 * a parent y of 100 with top 20 gives 120. A transparent background keeps the inherited
	 * colour.
	 */
	private void addStyleAttributes(CSSStyle style, RptComponent cmp) {
		Object o = null;
		if((o = style.get("top")) != null) {
			int top = ((Integer)o).intValue();
			if(cmp.name.equals("img")){
				cmp.y = top;
			} else {
				cmp.y += top;
			}
		}
		if((o = style.get("left")) != null) {
			int left = ((Integer)o).intValue();
			if(cmp.name.equals("img")){
				cmp.x = left;
			} else {
			   cmp.x += left;	
			}			
		}
		if((o = style.get("width")) != null) {
			cmp.width = ((Integer)o).intValue();
		}
		if((o = style.get("height")) != null) {
			cmp.height = ((Integer)o).intValue();
		}
		if((o = style.get("color")) != null) {
			cmp.foreground = (Color)o;
		}
		if((o = style.get("background-color")) != null && o != CSSStyle.TRANSPARENT_COLOR) {
			cmp.background = (Color)o;
		}
		if((o = style.get("text-align")) != null) {
			cmp.align = (String)o;
		}
		if((o = style.get("letter-spacing")) != null) {
			cmp.letterSpacing = (String)o;
		}	
		if((o = style.get("position")) != null) {
			cmp.position = (String)o;
		}	
		if((o = style.get("font-size")) != null) {
			cmp.font.size = ((CSSStyle.FontSizePt)o).getValue();
		}
		if((o = style.get("font-family")) != null) {
			cmp.font.family = (String)o;
		}
	}

	/**
	 * Returns null when no border property is present. 'border' sets colour and width, and
	 * 'border-top' and 'border-left' also set their side flag; each later match overwrites colour
	 * and width. border-color and border-width apply only when border-style is present.
	 */
	private RptBorder getRptBorder(CSSStyle style) {
		RptBorder rptBorder = null;
		Object o = null;
		if((o = style.get("border")) != null) {
			CSSStyle.Border border = (CSSStyle.Border)o;	
			if(rptBorder == null) {
				rptBorder = new RptBorder();
			}		
			rptBorder.color = border.getColor();
			rptBorder.width = border.getDepth();
		}
		if((o = style.get("border-top")) != null) {
			CSSStyle.Border border = (CSSStyle.Border)o;	
			if(rptBorder == null) {
				rptBorder = new RptBorder();
			}		
			rptBorder.color = border.getColor();
			rptBorder.width = border.getDepth();
			rptBorder.top = true;
		}
		if((o = style.get("border-left")) != null) {
			CSSStyle.Border border = (CSSStyle.Border)o;	
			if(rptBorder == null) {
				rptBorder = new RptBorder();
			}		
			rptBorder.color = border.getColor();
			rptBorder.width = border.getDepth();
			rptBorder.left = true;
		}
		if((o = style.get("border-style")) != null) {
			if((o = style.get("border-color")) != null) {				
				if(rptBorder == null) {
					rptBorder = new RptBorder(true, true, true, true);
				}		
				rptBorder.color = (Color)o;				
			}
			if((o = style.get("border-width")) != null) {
				if(rptBorder == null) {
					rptBorder = new RptBorder(true, true, true, true);
				}		
				rptBorder.width = ((Integer)o).intValue();
			}
			
		}
		return rptBorder;
	}

	/**
	 * Positions here are absolute, and border is always replaced, so it becomes null for a style
	 * without border properties.
	 */
	private void addStyleAttributes(CSSStyle style, RptStyle cmp) {
		Object o = null;
		if((o = style.get("top")) != null) {
			cmp.y = ((Integer)o).intValue();
		}
		if((o = style.get("left")) != null) {
			cmp.x = ((Integer)o).intValue();		
		}
		if((o = style.get("width")) != null) {
			cmp.width = ((Integer)o).intValue();
		}
		if((o = style.get("height")) != null) {
			cmp.height = ((Integer)o).intValue();
		}
		cmp.border = getRptBorder(style);
	}

	public Collection getStyles() {
		return styles.values();
	}
}
