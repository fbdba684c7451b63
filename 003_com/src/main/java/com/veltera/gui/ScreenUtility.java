/*
 * Static helpers for a GUI runtime: padding and NUL-stripping string utilities, mnemonic
 * extraction from labels, registration and lookup of fonts loaded from streams, bootstrap of the
 * GUI factory, desktop actions, and keyboard navigation between Navigable controls. For
 * arrow-style moves, getUp and getDown sort candidates with NavigableComparator, whose
 * calcDistance writes distances into each Navigable through setDistance; getClosest then reads
 * those stored values, so the sort must run before selection. Tab traversal recurses down through
 * child lists and up through parents, and uses the group helpers to jump into or past groups of
 * controls sharing property 103. The static serverFonts table is filled by createServerFont and
 * read by getServerFont. The AppFactory and GuiFactory live in VelteraSystem; getGuiFactory
 * creates them lazily through setGuiFactory.
 */
package com.veltera.gui;

import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;

import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.font.TextAttribute;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Every member is static, including the nested comparator, so the class is used without instances.
 */
public class ScreenUtility extends IsguiUtility {

	/**
	 * The NUL character, which removeLowValues strips and truncAtFirstLowValue cuts at.
	 */
	public final static char LOW_VALUE = 0;
    /**
     * Family name to Font; stays null until createServerFont first loads a font, so getServerFont
     * checks for null before a lookup.
     */
    private static Hashtable serverFonts = null;
	
    /**
     * The argument is ignored; the result depends only on whether the system clipboard currently
     * offers text in the plain string flavor.
     */
    public static boolean canPaste(Object canPaste) {
        return Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor);
    }

    /**
     * Builds a string of length copies of ch; a zero or negative length gives an empty string.
     */
    public static String getAll(char ch, int length) {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < length; i++) {
            sb.append(ch);
        }
        return sb.toString();
    }
    
   /**
    * Delegates to Factory.rightTrim.
    */
   public static String rightTrim(String in) {
	        return Factory.rightTrim(in);
    }
    
    /**
     * Empties both traversal key sets so Tab and Shift-Tab no longer move AWT focus out of comp
     * and reach its key handling instead; null is ignored and any exception from the setters is
     * swallowed.
     */
    public static void disableFocusTraversalKeys(Container comp) {
         if (comp != null) {
            try {
                 comp.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
                 comp.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
             } catch (Exception e) { }
        }
    }
    
    /**
     * Same result as getAll(' ', len).
     */
    public static String allSpaces(int len) {
         StringBuffer sb = new StringBuffer();
        for(int i = 0; i < len; i++) sb.append(' ');
        
        return sb.toString();
    }

    /**
     * Orders candidates by the vertical distance calcDistance measures from the point (x, y);
     * candidates on the wrong side or not focusable get Integer.MAX_VALUE and sort last. Each
     * comparison also stores distances into the compared elements.
     */
    public static class NavigableComparator implements Comparator {
	Navigable current; 
	boolean isUp;
	int x;
	int y;
        
	/**
	 * The reference point is taken from current's position; with a null current, x and y keep
	 * their default of 0.
	 */
	public NavigableComparator(Navigable current, boolean isUp) {
            this.current = current; 
            this.isUp=isUp;
            if (current != null) {
		x=current.getX();
		y=current.getY();
            }
        }

        /**
         * Uses the given point instead of current's position; current is stored but compare never
         * reads it.
         */
        public NavigableComparator(Navigable current, int x, int y, boolean isUp) {
            this.current = current; 
            this.isUp=isUp;
            this.x=x;
            this.y=y;
        }

	/**
	 * The subtraction cannot overflow because calcDistance returns either a non-negative
	 * difference or Integer.MAX_VALUE. Example: with y = 10 and isUp, A at y 4 gives 6 and B at y
	 * 12 gives MAX_VALUE, so compare(A, B) is negative and A sorts first.
	 */
	public int compare(Object a, Object b) {
            Navigable elem1=(Navigable)a;
            Navigable elem2=(Navigable)b;
            int  x1_dist = -1;
            int  x2_dist = -1;
	
            return calcDistance(x, y, elem1, isUp) - calcDistance(x, y, elem2, isUp);
        }
        
    }
    
    /**
     * Returns the absolute vertical gap for an eligible element and Integer.MAX_VALUE otherwise,
     * and stores the truncated Euclidean distance alongside it; ineligible elements keep a
     * distance of -1. Example: reference (10, 20), element (13, 16), isUp: dx 3, dy 4, dist 5,
     * returns 4.
     */
    private static int calcDistance(int x, int y, Navigable elem, boolean isUp) {
            int x_dist=-1,y_dist=-1,dist=-1;
            // The comparisons are strict, so an element on the same row as the reference is never
            // a candidate.
            if( (isUp && elem.getY()<y) || (!isUp && elem.getY()>y)  
                    ) {
                if(elem.isValidRemoteControl()) {
                   // To be eligible, the element must be an enabled, visible input field that
                   // accepts input and is not protected.
                   if (!elem.isInputField() || !elem.controlPeerisEnabled() || !elem.controlPeerisVisible() || !elem.getActiveAccept() || elem.isProtectedField()) {
                        y_dist=Integer.MAX_VALUE;
                        } else {
                            x_dist = (Integer.valueOf(elem.getX())).intValue() - (Integer.valueOf(x)).intValue();
                            y_dist = (Integer.valueOf(elem.getY())).intValue() - (Integer.valueOf(y)).intValue() ;
                            if( x_dist < 0 ) x_dist = x_dist * -1;
                            if( y_dist < 0 ) y_dist = y_dist * -1;
                            dist = (int)Math.sqrt( x_dist * x_dist  + y_dist * y_dist) ;
                        }
                } else { // if (isValidRemoteControl())
                    y_dist=Integer.MAX_VALUE;
                }
            } else {
                y_dist=Integer.MAX_VALUE;
            }
            // Distances are stored even for ineligible elements, so getClosest can test
            // getDistanceY on whichever element sorts first.
            elem.setDistance(dist,y_dist);
            return y_dist;
    }
    
    /**
     * Sorts the caller's list in place. The list must hold at least one element, because
     * getClosest reads index 0. Returns null when nothing lies above, or when the only entry is
     * current itself.
     */
    public static Navigable getUp(ArrayList vect, Navigable current, int x, int y) {
        Navigable sel=null;
    
        Collections.sort(vect,new NavigableComparator(current ,x ,y , true));

        sel=getClosest(vect);

        // A list holding only the current control would otherwise select current itself.
        if( vect != null && vect.size() == 1  && (Navigable)(vect.get(0)) == current && sel == current) {
            sel=null;
        }
        return sel;
    }
    
    /**
     * Mirror of getUp with isUp false, so only elements below y qualify.
     */
    public static Navigable getDown(ArrayList vect, Navigable current, int x, int y) {
    	Navigable sel=null;
        Collections.sort(vect,new NavigableComparator(current,x,y, false));
        
        sel=getClosest(vect);
        
        if( vect != null && vect.size() == 1  && (Navigable)(vect.get(0)) == current && sel == current) {
                sel=null;
        }
        return sel;
    }
    
    /**
     * Expects a list already sorted by NavigableComparator. A first element with MAX_VALUE means
     * nothing qualified, so null is returned. Otherwise the loop walks the following entries on
     * the first element's row and keeps the one with the smaller Euclidean distance. Example: [A(y
     * 5, d 7), B(y 5, d 3), C(y 9)] selects B, and the loop stops at C.
     */
    private static Navigable getClosest(ArrayList vect) { 
         
        Navigable sel=null;
        Navigable elem1 = (Navigable)(vect.get(0));
       
        if( elem1 != null && elem1.getDistanceY()<Integer.MAX_VALUE ) {
                Navigable elem = null;
                for(int i = 1; i < vect.size() && (elem = (Navigable)(vect.get(i))) != null &&
                        elem.getY() == elem1.getY(); i++) {
                    if(elem.getDistance() < elem1.getDistance()){
                        elem1 = elem;
                    }
                }

                // When the loop runs off the end of the list while the last element read is still
                // on elem1's row, that last element is returned rather than elem1; a one-element
                // list leaves elem null and returns elem1.
                if(elem != null && elem.getY() == elem1.getY())
                    sel = elem;
                else	sel = elem1;
        }
        return sel;
    }

    /**
     * Only the first call, when no AppFactory is registered, initialises KeyboardBuffer, registers
     * AppFactoryImpl and sets the runtime environment type. Every call then creates a fresh
     * GuiFactory and registers it in place of the old one. An IOException is printed, nothing is
     * registered, and null is returned.
     */
    public static GuiFactory setGuiFactory() {
      AppFactory appFactory = (AppFactory)VelteraSystem.get(AppFactory.class);
      if (appFactory == null) {
         KeyboardBuffer.clinit();
         appFactory = new AppFactoryImpl();
         VelteraSystem.set(AppFactory.class, appFactory);
         String guiFactoryName = Config.getProperty3(".guifactory.class","com.veltera.gui.client.swing.GuiFactoryImpl");
         // The zk implementation maps to WD2 and the charva one to STANDALONE_CHARVA; any other
         // name, including the default swing class, maps to STANDALONE.
         if ("com.veltera.gui.client.zk.GuiFactoryImpl".equals(guiFactoryName)) {
            RuntimeInfo.set(RuntimeEnvironmentType.WD2);
         } else if("com.veltera.gui.client.charva.GuiFactoryImpl".equals(guiFactoryName)) {
            RuntimeInfo.set(RuntimeEnvironmentType.STANDALONE_CHARVA);
         } else {
            RuntimeInfo.set(RuntimeEnvironmentType.STANDALONE);
	 }
      }
      GuiFactory factory = null;
      try {
	 factory = appFactory.newGuiFactory();
         VelteraSystem.set(GuiFactory.class, factory);
      } catch (IOException iox) {
	 iox.printStackTrace();
      }
      return factory;
   }
    /**
     * Lazy accessor: a factory is built only when none is registered yet, so repeated calls return
     * the same instance.
     */
    public static GuiFactory getGuiFactory() {
        GuiFactory factory = (GuiFactory)VelteraSystem.get(GuiFactory.class);
        if (factory == null) {
            factory = setGuiFactory();
        }
        return factory;
    }
    
    /**
     * Re-reads the configuration on each call; true only outside AS and when the configured class
     * is the zk implementation.
     */
    public static boolean isWD2() {
        return !VelteraSystem.isAS() &&
                                "com.veltera.gui.client.zk.GuiFactoryImpl".
                                equals(Config.getProperty3("veltera.guifactory.class", 
                                        "com.veltera.gui.client.swing.GuiFactoryImpl"));
    }
 
    /**
     * The method declares no throws clause, so CommunicationException must be unchecked; callers
     * receive it wrapping the original IOException.
     */
    public static void handleIOException(java.io.IOException iox) {
         throw new com.veltera.rts.CommunicationException(iox);
    }

     
    /**
     * Repeatedly finds the first NUL and deletes it, rebuilding the string on each pass; "A\0B\0"
     * becomes "AB". A null source fails in the StringBuffer constructor.
     */
    public static String removeLowValues(String source) {
		int i=0;
		StringBuffer srcSb = new StringBuffer(source);
		while((i=srcSb.toString().indexOf(LOW_VALUE)) >= 0) {
			srcSb.deleteCharAt(i);
		}
		return srcSb.toString();
     }

    /**
     * Character.hashCode equals the char value, so this tests code ranges 32 to 127 and 160 to
     * 255, plus 8 (backspace). Example: 233 is printable, while tab (9) is not.
     */
    public static boolean isPrintableChar(char c) {
    	Character character=new Character(c);
    	int hashCode = character.hashCode();
    	return ((hashCode >= 32 && hashCode <= 126) ||
    		(hashCode >= 160 && hashCode <= 255)
    		) ||
    		c == (char)8 || hashCode == 127;
    }

    /**
     * Linear scan from start; a start at or past the length returns -1.
     */
    private static int indexOf(StringBuffer stringBuffer, char ch, int start) {
	for( ; start < stringBuffer.length(); start++) {
	    if( stringBuffer.charAt(start) == ch) {
		return start;
	    }
	}
	return -1;
    }

    /**
     * "AB\0CD" gives "AB"; a string without NUL comes back unchanged.
     */
    public static String truncAtFirstLowValue(String stringa) {
    int pos = stringa.indexOf(0);
    if(pos >= 0) {
            return stringa.substring(0,pos);
    }
    return stringa;
    }
    
    /**
     * getMnemonicIdx may delete ampersands first, so the char is read from the edited buffer:
     * "&File" leaves "File" and returns 'F'.
     */
    public static int getMnemonicChar(StringBuffer stringBuffer) {
	int idx = getMnemonicIdx(stringBuffer);
	return idx >= 0 ? stringBuffer.charAt(idx) : -1;
    }

    /**
     * Handles two label forms. For HTML, the result is the index just after the first "<u" tag's
     * '>' (lowercase searched before uppercase), and the buffer is not changed. Otherwise every
     * '&' is deleted and the first one not followed by another '&' marks the mnemonic; after its
     * deletion that index points at the mnemonic char. Example: "Save && &Exit" becomes "Save &
     * Exit" and returns 7, the 'E'. A null buffer gives -1.
     */
    public static int getMnemonicIdx(StringBuffer stringBuffer) {
	int begin = 0, i = -1;
	if(stringBuffer != null && stringBuffer.toString() != null) {
	    if(stringBuffer.toString().toUpperCase().startsWith("<HTML")) {
		int j = stringBuffer.indexOf("<u");
		if(j == -1) {
		    j = stringBuffer.indexOf("<U");
		}
		if(j >= 0) {
		    j += 2;
		    for( ; j<stringBuffer.length() && stringBuffer.charAt(j)==' '; j++);
		    // Since j+1 < length implies j < length, this requires at least one character after
		    // the '>'.
		    if(j<stringBuffer.length() && j+1<stringBuffer.length()) {
			if(stringBuffer.charAt(j) == '>' && i < 0) {
			    i = j + 1;
			} 
		    }
		}
	    } else {
	        while((begin = indexOf(stringBuffer, '&', begin)) >= 0) {
		    if(begin+1 < stringBuffer.length()) { 
			if(stringBuffer.charAt(begin+1) != '&' && i < 0) {
			    i = begin;
			}
	    	    }
	            // Deletion is unconditional, so all ampersands are removed; begin++ then skips the
	            // character that shifted into place, which is how "&&" keeps a single literal '&'.
	            stringBuffer.deleteCharAt(begin);
		    begin++;
	        }
	    }
	} 	
	return i;  
    }
    
    /**
     * Starts with no start/stop bounds and no wrapping.
     */
    public static Navigable stgetTransferFocusForward(Navigable c, boolean checkParent, boolean shouldTabNow, boolean checkForward) {
	return stgetTransferFocusForward(c, null, null,
                checkParent, false, shouldTabNow, checkForward);
    }
    
    /**
     * Same as above, but lets the caller request wrapping.
     */
    public static Navigable stgetTransferFocusForward(Navigable c, boolean checkParent, boolean wrap, boolean shouldTabNow, 
                                                boolean checkForward) {
	return stgetTransferFocusForward(c, null, null,
                checkParent, wrap, shouldTabNow, checkForward);
    }
    
    /**
     * Returns the next focusable Navigable after c in depth-first order, or null. With
     * shouldTabNow, a group jump may answer at once. A container (checkParent set, or c not a
     * remote control, and c has children) is scanned child by child, starting after start if
     * given, recursing into qualifying children. When the scan is exhausted the search climbs to
     * the parent, resuming after c, only while stop is set and differs from that parent. A leaf is
     * returned only if it is an eligible input field.
     */
    public static Navigable stgetTransferFocusForward(Navigable c, Navigable start, Navigable stop, 
                                                boolean checkParent, boolean wrap, boolean shouldTabNow, 
                                                boolean checkForward) {
	Navigable controllo = null;
       	Navigable comp = null;
	int i = 0;
	Navigable ret=null;

        Navigable nextInGrp=null;
        // A null from the group helper also ends the search here, because null differs from c.
        if(shouldTabNow && c.getParentControlNV() != null) {
            if( ( nextInGrp=getNextInGroupNV(c,
                c.getParentControlNV().getChildGraphics(),
                !checkForward /*active_validation*/,shouldTabNow) 
                ) !=c 
                ) {
                return nextInGrp;
            }
    
        }
        
	if( (checkParent || !c.isValidRemoteControl()) && 
            (c.getChildGraphics() != null && c.getChildGraphics().size() > 0) ) {                  

            int j = 1; // salto il componente 0 (che funge da manager)
            // Advances j past start so scanning resumes with the next child; if start is not among
            // the children, j ends at size()+1 and no child is scanned.
            if(start != null) { // cerco il componente da cui iniziare
                controllo = null;
                for( ;controllo != start && j <= c.getChildGraphics().size(); 
                        controllo = (Navigable)(c.getChildGraphics().getIdxElement(j++)) 	){}
            }
            
            for(; ret == null && j <= c.getChildGraphics().size(); j++) {
                // Once a child has been visited, getNextChildNV skips the rest of its group so Tab
                // leaves the group instead of stepping through it.
                if( shouldTabNow && controllo !=null ) {
                    j=getNextChildNV(controllo,c.getChildGraphics(),j);
                }
                if(j<=c.getChildGraphics().size()) {
                    controllo = (Navigable)(c.getChildGraphics().getIdxElement(j));
                    if(controllo != null) {
                        // Children with a positive peer type are always tried. A type-0 child must
                        // be enabled and have children, and must also be visible when c's
                        // getContainsChildCTRL flag is set.
                        if(controllo.getControlPeerType()>0 ||
                            (controllo.getControlPeerType()==0 &&
                                controllo.controlPeerisEnabledAttr() && 
                                controllo.getChildGraphics() != null && 
                                controllo.getChildGraphics().size() > 0 &&
                                (!c.getContainsChildCTRL() || controllo.controlPeerisVisibleAttr()))) {
                            // The recursion uses the four-argument overload, so inner levels never
                            // wrap and never climb through checkParent.
                            comp = stgetTransferFocusForward(controllo,false,
                                    shouldTabNow,checkForward);
                            if(comp != null) {
                                ret = comp;
                            } else {
				continue;
			    }
                        } else {
			    continue;	
			}
                    } else {
                        continue;	
		    }
                }
            }
            // The exhausted scan leaves j at size()+1.
            if(j >= c.getChildGraphics().size()+1 && ret == null) {
                if(c.getParentControlNV() != null) {
                    if(stop != null && c.getParentControlNV() != stop) {
                        ret = stgetTransferFocusForward(c.getParentControlNV(),c,c.getParentControlNV(),
                                false, wrap, shouldTabNow,checkForward);
                    }
                } else if(wrap && start != null) {
                    // The restarted call passes a null start, so it cannot reach this wrap branch
                    // a second time.
                    ret = stgetTransferFocusForward(c,false, wrap, shouldTabNow,checkForward); // ricomincia da capo
                }
            }
	} else {
            // checkForward lifts the active-accept requirement, and the no-tab flag excludes a
            // control only while shouldTabNow is set.
            if(!checkParent && c.isValidRemoteControl()) {
                if(c.isInputField() && c.controlPeerisEnabled() && c.controlPeerisVisible() && (checkForward || c.getActiveAccept()) && !c.isProtectedField()) {
                    if(!shouldTabNow || (!c.getNoTab()))
                        ret = c;
                }
            } else {
		if(checkParent) {
                    if(c.getParentControlNV() != null) {
                        ret = stgetTransferFocusForward(c.getParentControlNV(),c,
                                c.getParentControlNV(),false,wrap,shouldTabNow, 
			        checkForward);
                    } else if(wrap) {
                        // Restarts at the root, with wrap turned off for the new search.
                        ret = stgetTransferFocusForward(c,false,shouldTabNow, 
			        checkForward); // ricomincia da capo
                    }
        	}
            }
        }
	
	return ret;
    }

    
    /**
     * Backward counterpart, with no bounds and no wrapping.
     */
    public static Navigable stgetTransferFocusBackward(Navigable c, boolean checkParent, boolean shouldTabNow, boolean checkForward) {
	return stgetTransferFocusBackward(c, null, null,
                checkParent, false, shouldTabNow, checkForward);
    }
 
    /**
     * Backward counterpart that lets the caller request wrapping.
     */
    public static Navigable stgetTransferFocusBackward(Navigable c, boolean checkParent, boolean wrap, boolean shouldTabNow, 
                                                boolean checkForward) {
	return stgetTransferFocusBackward(c, null, null,
                checkParent, wrap, shouldTabNow, checkForward);
    }
    
    /**
     * Mirrors the forward search, but scans children from size() down to 1 and uses the
     * previous-in-group helpers. Unlike the forward version, a type-0 child needs no children to
     * be tried, and wrap is passed on to the recursive calls.
     */
    public static Navigable stgetTransferFocusBackward(Navigable c, Navigable start, Navigable stop, 
                                                boolean checkParent, boolean wrap, boolean shouldTabNow, 
                                                boolean checkForward) {
	Navigable controllo = null;
        Navigable comp = null;
        int i = 0;
	Navigable ret=null;
        Navigable nextInGrp=null;
        
        // As in the forward search, a null result is returned at once, because it differs from c.
        if(shouldTabNow && c.getParentControlNV() != null) {
		nextInGrp=getPrevInGroupNV(c,
			c.getParentControlNV().getChildGraphics(),
			!checkForward /*active_validation*/,shouldTabNow);
			if(nextInGrp!=c){
			    return nextInGrp;
            }
        }
        
	if((checkParent || !c.isValidRemoteControl()) && 
		(c.getChildGraphics() != null && c.getChildGraphics().size() > 0)) 
	{                  
            i = c.getChildGraphics().size();
            // Decrements i past start so scanning resumes with the preceding child; if start is
            // the first child or is absent, i ends at 0 and nothing is scanned.
            if(start != null) { // cerco il componente da cui iniziare
                controllo = null;
                for( ;controllo != start && i>0; 
                        controllo = (Navigable)(c.getChildGraphics().getIdxElement(i--)) 	){}
            }
            for(; ret == null && i>0; i--) {
                if(shouldTabNow && controllo != null)
                    i=getPrevChildNV(controllo,c.getChildGraphics(),i);
                if(i>0) {
                    controllo = (Navigable)(c.getChildGraphics().getIdxElement(i));
                    if(controllo != null) {
                        if(controllo.getControlPeerType()>0 ||
                                (controllo.getControlPeerType()==0 &&  
                                controllo.controlPeerisEnabledAttr() && 
                                (!c.getContainsChildCTRL() || controllo.controlPeerisVisibleAttr()))) {
                            comp = stgetTransferFocusBackward(controllo,false, wrap, shouldTabNow,checkForward);
                            if(comp != null) {
                                    ret = comp;
                            } else {
			        continue;    
			    }
                        } else {
			    continue;	    
			}
                    } else {
                        continue;	
		    }
                }
            }
            // The exhausted scan leaves i at 0.
            if(i <= 0 && ret == null) {
                if(c.getParentControlNV() != null) {
                    if(stop != null && c.getParentControlNV() != stop) {
                        ret = stgetTransferFocusBackward(c.getParentControlNV(),c,c.getParentControlNV()
                            ,false, wrap, shouldTabNow,checkForward);
                    }
                } else if(wrap && start != null) {
                    // The restarted call passes a null start, so it cannot reach this wrap branch
                    // a second time.
                    ret = stgetTransferFocusBackward(c,false, wrap, shouldTabNow,checkForward); // ricomincia da capo
                }
            }
	} else {
            if(!checkParent && c.isValidRemoteControl()) {
                if(c.isInputField() && c.controlPeerisEnabled() && c.controlPeerisVisible() && (checkForward || c.getActiveAccept()) && !c.isProtectedField()) {
                    if(!shouldTabNow || (!c.getNoTab()))
                    ret = c;
                }
            } else {
		if(checkParent) {
                    if(c.getParentControlNV() != null) {
                    ret = stgetTransferFocusBackward(c.getParentControlNV(),c,c.getParentControlNV()
                            ,false, wrap, shouldTabNow, checkForward);
                    } else if(wrap) {
                        // Restarts from the root; wrap stays on, but the null start keeps the
                        // container branch from restarting again.
                        ret = stgetTransferFocusBackward(c,false, wrap, shouldTabNow, checkForward); // ricomincia da capo
                    }
        	}
            }
        }
	
	return ret;
    }
    
    /**
     * Returns c when c belongs to no group, or when no member qualifies. Otherwise the first
     * qualifying member in list order is the result: enabled, visible, accepting when validating,
     * without the no-tab flags, with the same integer property 103, and with a non-null value
     * matching haveSameGroupValue. c itself can be that member, in which case callers see no jump.
     * Non-numeric property text makes Integer.parseInt throw.
     */
    public static Navigable getNextInGroupNV(Navigable c,
                                             LocLinkedList children,boolean active_validation,
							boolean shouldTabNow) {
        if(!c.hasNextInGroupNV())
            return c;
        Navigable[] arrChild=new Navigable[children.size()];
            children.toArray(arrChild);
            int ingroup, thisGroup=Integer.parseInt(c.getPropNV(103));
            int idx=children.indexOf(c);
            String groupVal = null;
            Navigable res=null;
                for(int i=0;arrChild != null && i<(arrChild.length) ;i++) {
                    if( (arrChild[i]).hasNextInGroupNV()
                        && (arrChild[i]).controlPeerisEnabled()
                        && (arrChild[i]).controlPeerisVisible()
                        && ((!active_validation) || (arrChild[i]).getActiveAccept())
                        && !(arrChild[i]).getNoGroupTab()
                            && !(arrChild[i]).getNoTab()
                        && ((ingroup=Integer.parseInt((arrChild[i]).getPropNV(103)))==thisGroup)
                        && ((groupVal=(arrChild[i]).getValueNV())!=null)  
                        && (arrChild[i]).haveSameGroupValue(groupVal,arrChild[i].getControlValue())       
                    ) {
                        // A qualifying member before c yields null, which the traversal returns as
                        // its result.
                        if(idx>=0 && i<idx) {
                                return null;
                        } else {
                                res=arrChild[i];
                        }
                        break;
                    }
                }	
            return res!=null?res:c;
    }
    
    /**
     * Without shouldTabNow this defers to getNextInGroupNV. Otherwise it scans from the end of the
     * list, and a qualifying member after c yields null.
     */
    public static Navigable getPrevInGroupNV(Navigable c,
                                             LocLinkedList children,boolean active_validation,
                                             boolean shouldTabNow) {
            int ingroup, thisGroup ;
            Navigable res=null;
            String groupVal = null;
            if(!c.hasNextInGroupNV()) return c;
            if(!shouldTabNow) {
            	return getNextInGroupNV(c,children,active_validation,shouldTabNow);
            }
	
            Navigable[] arrChild=new Navigable[children.size()];
            children.toArray(arrChild);
            thisGroup=Integer.parseInt(c.getPropNV(103));
            
            int idx=children.indexOf(c);
            for(int i=(arrChild.length)-1;
                    arrChild != null && 
                    i>=0 ;i--) {
                if( (arrChild[i]).hasNextInGroupNV() &&
                    (arrChild[i]).controlPeerisEnabled() &&
                    (arrChild[i]).controlPeerisVisible() &&
                    ((!active_validation) || 
                        (arrChild[i]).getActiveAccept()) &&
                        !(arrChild[i]).getNoGroupTab() && 
                        !(arrChild[i]).getNoTab() &&
                        ((ingroup=Integer.parseInt((arrChild[i]).getPropNV(103)))==thisGroup)
                    && ((groupVal=(arrChild[i]).getValueNV())!=null) 
                    && (arrChild[i]).haveSameGroupValue(groupVal,arrChild[i].getControlValue())          
                ) {
                    if(idx>=0 && idx<i) {
                        return null;
                    } else {
                        res=arrChild[i];
                    }
                    break;
                }
            }	
                    
            return res!=null?res:c;
    }
    
    /**
     * Starting at idx, skips the run of consecutive children that are grouped with the same
     * property 103 as c, and returns the first index outside the run, which may be size()+1.
     * Example: children 3 to 5 in c's group and 6 not, idx 3 returns 6. An ungrouped c or one with
     * getNoGroupTab returns idx unchanged.
     */
    public static int getNextChildNV(Navigable c, LocLinkedList children,int idx) {
        if(!c.hasNextInGroupNV()) return idx;
        if(c.getNoGroupTab()) return idx;
            Navigable e=null;
            int ingroup, thisGroup;
            
            thisGroup=Integer.parseInt(c.getPropNV(103));
            for(int i=idx;i<=children.size() &&
                    (e=(Navigable)children.getIdxElement(i))!=null &&
                    e.hasNextInGroupNV()&& 
                    (ingroup=Integer.parseInt(e.getPropNV(103)))==thisGroup;
                    idx=++i) {}
            return idx;
    }
    
    /**
     * Backward mirror of getNextChildNV: returns the first earlier index outside the run, or 0
     * when the run reaches the start.
     */
    public static int getPrevChildNV(Navigable c, LocLinkedList children,int idx) {
        if(!c.hasNextInGroupNV()) return idx;
        if(c.getNoGroupTab()) return idx;
            Navigable e=null;
            int ingroup, thisGroup;
            
            thisGroup=Integer.parseInt(c.getPropNV(103));
            for(int i=idx;i>0 &&
                    (e=(Navigable)children.getIdxElement(i))!=null &&
                    e.hasNextInGroupNV()&& 
                    (ingroup=Integer.parseInt(e.getPropNV(103)))==thisGroup;
                    idx=--i) {}
            return idx;
    }

    /**
     * Searches the unchanged source from its end and edits a copy. Working right to left keeps the
     * earlier match indices valid in the copy even when to and from differ in length. Example:
     * "a.b.c" with "." to "::" gives "a::b::c". A null or empty from returns source untouched.
     */
    public static String strreplaceAll(String source, String from, String to) { 
	if(from == null || from.length() == 0) return source;

        int idx=0,len=from.length();
        if((idx=source.lastIndexOf(from))!=-1) {
            StringBuffer srcSb = new StringBuffer(source);
            srcSb.replace(idx,idx+len,to);
            while((idx=source.lastIndexOf(from,idx-1))!=-1) {
                srcSb.replace(idx,idx+len,to);
            }
            source=srcSb.toString();
        }

	return source;
    }
    
    /**
     * Returns the loaded font's family after registering it in serverFonts, replacing any earlier
     * font of that family. Every exception and error is caught, so failures give null rather than
     * the declared IOException.
     */
    public static String createServerFont(int fontFormat, InputStream is) 
            throws java.io.IOException {
        Font f;
        try {
            f = Font.createFont(fontFormat, is);
            if (serverFonts == null)
                serverFonts = new Hashtable();
            String family = f.getFamily();
            if (family != null) 
                serverFonts.put(family, f);
            return family;
        }    
        catch (java.io.IOException ioe) {
             return null;
        } catch (java.lang.IllegalArgumentException ex) {
            return null;
        } catch (Exception e) {
                return null;
        } catch (Throwable t) {
                return null;
        } 
    }
    
    /**
     * Font.getFont always yields a font for the attributes. When its family differs, ignoring
     * case, from the requested family, a registered server font with exactly that family name is
     * derived using the remaining attributes. FAMILY is removed from the map passed in. A null map
     * uses the default font's attributes.
     */
    public static Font getServerFont(Map extra){
        Font f = null;
        if (extra == null) 
            extra = ((Font.decode(null)).getAttributes());
        String remoteFont  = (String)extra.get(TextAttribute.FAMILY);
        if (remoteFont == null)
            remoteFont = "";
        f = Font.getFont(extra); // in case of no usable derived font, at
                                  // least a default font is returned
        if (!(f.getFamily().equalsIgnoreCase(remoteFont)) && serverFonts != null) {
            Font serverFont = (Font)serverFonts.get(remoteFont);
            // if server font is found, it is derived ...
            if (serverFont != null) {
                extra.remove(TextAttribute.FAMILY); 
                f=serverFont.deriveFont(extra);
            }
        }
        return f;
    }
    
    /*
     * returns the index of the searched element in the vector
     * or, if not present, the index where it could be inserted
     */
     public static <T> int getInsertionIndex(Vector<T> vec, T elem, java.util.Comparator<T> cmp) {
        // Assumes vec is sorted ascending under cmp; equal elements may match at any of their
        // indices. On exit hi is lo-1 and (hi-lo)/2 truncates to 0, so mid equals lo, the
        // insertion point. Example: [10, 20, 30] with 25 returns 2; an empty vector returns 0.
        int lo = 0;
        int hi = vec.size() - 1;
        int mid = lo + ((hi - lo) / 2);
        int cmpReason = 0;
        while (lo <= hi) {
            cmpReason = cmp.compare(vec.elementAt(mid), elem);
            if (cmpReason == 0) {
                return mid;
            } else if (cmpReason > 0) {  // mid > elem
                hi = mid - 1;
            } else {                     // mid < elem
                lo = mid + 1;
            }
            mid = lo + ((hi - lo) / 2);
        }
        return mid;
     }
    
    /**
     * Searches cr's siblings in enumeration order for the first one that accepts input and is an
     * input field, falling back to cr; cr must have a parent.
     */
    public static Navigable stgetFirstInputField(Navigable cr) {
        Navigable res=null;
        Navigable check;
        for(Enumeration enu=cr.getParentControlNV().getChildGraphics().elements()
            ;res==null&&enu.hasMoreElements();) {
            check=(Navigable)enu.nextElement();
            if(check!=null && check.getActiveAccept() && check.isInputField()) {
                res=check;
            }
        }
        if(res==null) res=cr;
        return res;
    }
    /**
     * Same as stgetFirstInputField but scans from index size() down to 1, so the last qualifying
     * sibling wins.
     */
    public static Navigable stgetLastInputField(Navigable cr) {
        Navigable res=null;
        Navigable check;
        for(int i=cr.getParentControlNV().getChildGraphics().size()
            ;res==null&&i>0;
            i--
            ) {
            check=(Navigable)cr.getParentControlNV().getChildGraphics().getIdxElement(i);
            if(check!=null && check.getActiveAccept() && check.isInputField()) {
                res=check;
            }
        }
        if(res==null) res=cr;
        return res;
    }
    
    /**
     * Maps the action name through Desktop.Action.valueOf; an unknown name throws before the try
     * block. BROWSE and MAIL treat where as a URI, and the other actions treat it as a file path.
     * Returns 0 on success, -1 when unsupported, -4 on SecurityException, and -3 on any other
     * failure, such as a malformed URI.
     */
    public static int desktop(String actionName, String where) {
    	Logger logger = LoggerFactory.get(LoggerFactory.TR_IO);
    	if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            Desktop.Action action = Desktop.Action.valueOf(actionName);
            if (desktop.isSupported(action)) {
    		try {
                    switch(action) {
                    case BROWSE:
                        desktop.browse(new URI(where));
                        break;
                    case EDIT:
                        desktop.edit(new File(where));
                        break;
                    case MAIL:
                        desktop.mail(new URI(where));
                        break;
                    case OPEN:
                        desktop.open(new File(where));
    		    break;
                    case PRINT:
                        desktop.print(new File(where));
                        break;
                    default:
                        if(logger!=null) {
                            logger.info("C$DESKTOP: errmsg=invalid operation!");
                        }
                        break;
                    }
    		// Also reached after the default branch, so an unhandled action is logged but still
    		// reports 0.
    		return 0;
    	    } catch (SecurityException se) {
    		if(logger!=null) {
    		    logger.info("C$DESKTOP: errmsg="+se.getMessage());
    		}
                return -4;
    	    } catch (Exception e) {
    		if(logger!=null) {
    		    logger.info("C$DESKTOP: errmsg="+e.getMessage());
    		}
    		return -3;
            }
            } else {
    		if(logger!=null) {
    		    logger.info("C$DESKTOP: errmsg=desktop not supperted!");
    		}
                return -1;
    	    }
    	} else {
    		if(logger!=null) {
    		    logger.info("C$DESKTOP: errmsg=desktop not supperted!");
    		}
                return -1;
    	}	
    }
}
