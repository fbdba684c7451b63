/*
 * Extends the scaling layout so component fonts also scale with the container height, clamped by
 * optional minimum and maximum zoom factors. Every constraint must be a ZoomLayoutData, which
 * records the component's font when it is added plus the fonts of any extra FontProviders. For
 * components whose action has bit 0x10 set, each layout pass derives new fonts from those recorded
 * originals, so repeated resizes do not compound. The limits come in percent from
 * "min-font-zoom"/"max-font-zoom" definitions or from constructor arguments, and undefined types
 * default to "119" instead of the static table.
 */
package com.veltera.gui.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ZoomLayout extends ScaleLayout {
    
    /**
     * Lets a component expose an extra font that is scaled along with the component's own.
     */
    public static interface FontProvider {
        public Font getFont();
        public void setFont(Font f);
    }
    public static class ZoomLayoutData extends DefaultLayoutData {
        
        private Font origFont;
        /**
         * Unscaled fonts keyed by provider; a null value is filled from the provider on the next
         * layout pass.
         */
        private Map<FontProvider, Font> additionalFonts = new HashMap<FontProvider, Font>();
        
        public ZoomLayoutData(Component comp, int origRow, int origRowSpan, int origCol, int origColSpan, String layoutString) {
            super(comp, origRow, origRowSpan, origCol, origColSpan, layoutString, null);
        }
        
        /**
         * Call while the provider still holds its unscaled font: later passes scale from the
         * stored value, so storing an already-scaled font would compound the zoom.
         */
        public void putAdditionalOrigFont(FontProvider fontProvider) {            
            additionalFonts.put(fontProvider, fontProvider.getFont());
        }

        public void removeAdditionalOrigFont(FontProvider fontProvider) {            
            additionalFonts.remove(fontProvider);
        }

        public void setOrigFont(Font f) {
            this.origFont = f;
        }
        public Font getOrigFont() {
            return origFont;
        }   
    }
    
    private float maxFontZoom;
    private float minFontZoom;
    
    public ZoomLayout (Container container, String cTypeLayoutDefs) {
        this(container, cTypeLayoutDefs, 0, 0);
    }
    
    /**
     * "max-font-zoom=150" in the definitions becomes 1.5 and overrides the argument; both entries
     * are removed so they are not read as component-type defaults, and a value of 0 disables that
     * bound.
     */
    public ZoomLayout (Container container, String cTypeLayoutDefs, int minFontZoom, int maxFontZoom) {
        super(container, cTypeLayoutDefs);        
        
        Integer maxFontZoomObj = cTypeLayoutDatas.get("max-font-zoom");
        if(maxFontZoomObj!=null){
         this.maxFontZoom = maxFontZoomObj.floatValue() / 100.0F;  
         cTypeLayoutDatas.remove("max-font-zoom");
        }else{
            this.maxFontZoom=maxFontZoom / 100.0F;
        }
        Integer minFontZoomObj = cTypeLayoutDatas.get("min-font-zoom");
        if(minFontZoomObj!=null){
          this.minFontZoom = minFontZoomObj.floatValue() / 100.0F;      
          cTypeLayoutDatas.remove("min-font-zoom");
        }else{
            this.minFontZoom=minFontZoom / 100.0F;
        }        
    }
    
    /**
     * The cast routes the call to the general overload below.
     */
    public void addLayoutComponent(Component comp, VelteraLayout.LayoutData lData) {
        addLayoutComponent(comp, (Object) lData);
    }
    /**
     * Null constraints get a default record at row 0, column 0, span 1 with layout "0"; anything
     * other than a ZoomLayoutData is rejected before registration.
     */
    public void addLayoutComponent(Component comp, Object constraints) {	
        if (constraints == null) {
        	constraints = createLayoutData(comp, 0, 1, 0, 1, "0", null);
        } else {
            if (!(constraints instanceof ZoomLayoutData)) {
                throw new IllegalArgumentException("ZoomLayoutData object required.");
            }
        }        	
        // The component's font at this moment becomes the base from which every later zoom is
        // derived.
        super.addLayoutComponent(comp, constraints);
        ((ZoomLayoutData) constraints).setOrigFont(comp.getFont());
    }
    /**
     * origVerticalAttachment is ignored; always producing a ZoomLayoutData keeps the cast in
     * addLayoutComponent valid.
     */
    public VelteraLayout.LayoutData createLayoutData(Component comp
                                                     , int origRow
                                                     , int origRowSpan
                                                     , int origCol
                                                     , int origColSpan
                                                     , String layoutString
                                                     , String origVerticalAttachment) {
       return new ZoomLayoutData(comp,origRow,origRowSpan,origCol,origColSpan,layoutString);
    }
    protected  void layoutContainer(Dimension containerSize) {
       // Bounds are scaled first so containerHeightDelta is current before the font zoom is
       // computed.
       super.layoutContainer(containerSize);
       float newfontZoom = getResizeFontDelta();
       ZoomLayoutData constraintN;
       for(Iterator<Component> itN = constraintsTable.keySet().iterator();itN.hasNext();){
           Component comp = itN.next();
           constraintN = (ZoomLayoutData) constraintsTable.get(comp);
           int action = constraintN.getAction();
           Font f;
           // 0x10: the font must be resized
           if ((action & 0x10) == 0x10
    	          && (f=constraintN.getOrigFont()) != null) {
                 // A 12pt original at zoom 1.5 becomes 18pt; since it always starts from the
                 // original, returning to 1.0 restores 12pt.
                 comp.setFont(f.deriveFont(f.getSize2D() * newfontZoom));
         		 for (Iterator<FontProvider> it = constraintN.additionalFonts.keySet().iterator(); it.hasNext();) {
        				FontProvider fp = it.next();
        				Font ft = constraintN.additionalFonts.get(fp);
        				// A provider stored with no font takes its current font as the original,
        				// once.
        				if (ft == null) {
        					ft = fp.getFont();
        					constraintN.additionalFonts.put(fp, ft);
        				}
        				if (ft != null) {
        					fp.setFont(ft.deriveFont(ft.getSize2D()
        							* newfontZoom));
        				}
        			}
           }
       }
    }
    /**
     * The zoom follows the height ratio alone: with bounds 0.8 and 1.5, a ratio of 0.5 gives 0.8,
     * 2.0 gives 1.5 and 1.2 stays; the maximum is checked last, so it wins if the minimum exceeds
     * it.
     */
    private float getResizeFontDelta () {
    	float retFontDelta = containerHeightDelta;
        if (0 < minFontZoom
                && containerHeightDelta < minFontZoom) {
        	retFontDelta = minFontZoom;
        }
        if (0 < maxFontZoom
                && containerHeightDelta > maxFontZoom) {
           retFontDelta = maxFontZoom;
        }
        return retFontDelta;
     }
    /**
     * Skips the static defaults: an instance definition is returned, any other type gets "119",
     * and an exception such as a null type yields "0".
     */
    public String getDefaultLayoutDataString (String componentType) {
        try {
           Number layout = (Number) cTypeLayoutDatas.get(componentType.toLowerCase ());
           if (layout != null) {
        	  return layout.toString();
           } else {
        	  return String.valueOf(119);        	   
           }
         } catch (Exception ex) { }
         return "0";    	
    }
}
