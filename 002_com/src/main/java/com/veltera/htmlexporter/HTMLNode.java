package com.veltera.htmlexporter;

import com.veltera.htmlrenderer.CSSStyle;

import java.util.StringTokenizer;

import org.xml.sax.Attributes;

/**
 ** This class represents a node in the tree generated from the HTML document.
 ** The node has the styles informations and the starting attributes tag
 ** 
 ** this code is part of the HTML export utility
 **
 **
 */
public class HTMLNode{
    protected HTMLParser main; //the parser
    protected String name; //the name starting tag for the node
    protected Attributes attrs; //the attributes defined in the starting tag
    protected CSSStyle style; //the CSS Style for the node
    /**
     * Maintained by the parser through incChildCount; init does not reset it.
     */
    protected int childCount; //number of children
    protected RptComponent cmp; //the component connected with the node.
    
    public RptComponent getComponent(){
        return cmp;
    }
    
    public String getName(){
        return name;
    }
    
    public CSSStyle getStyle(){
        return style;
    }
    
    public Attributes getAttributes(){
        return attrs;
    }
    
    public int getChildCount(){
        return childCount;
    }
    
    public void incChildCount(){
        childCount++;
    }
    
    /**
     * The inline "style" attribute is parsed first. Each space-separated "class" is then merged
     * into it, so the inline style exists before mixUp. Only the first attribute of each kind is
     * used.
     */
    void init(HTMLParser main, String n, HTMLNode parent, Attributes attrs){
        this.name = n;
        this.main = main;
        this.attrs = attrs;
        if(attrs!=null){
            int l = attrs.getLength();
            if(l>0){
                for(int i=0; i<l; i++){
                    if("style".equals(attrs.getLocalName(i))){
                        String sts=attrs.getValue(i);
                        this.style= new CSSStyle(sts);
                        try {
                            style.parse();
                        } catch (CSSStyle.BadFormatException e) {
                            // A malformed inline style is only logged, and the node keeps the
                            // partly parsed style.
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                for(int i=0; i<l; i++){
                    if("class".equals(attrs.getLocalName(i))){
                        // A node with classes but no inline style gets an empty style to merge
                        // into.
                        if(style==null)
                            style = new CSSStyle("");
                        StringTokenizer st = new StringTokenizer(attrs.getValue(i));
                        while(st.hasMoreTokens()){
                            // Class names are lower-cased before lookup, so matching is
                            // case-insensitive.
                            style.mixUp(main.getStyle(st.nextToken().toLowerCase()));
                        }
                        break;
                    }
                }
            }
        }
    }
    
    public String toString(){
        return '<'+name+'>';
    }
}
