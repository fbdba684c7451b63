/*
 * Selects the current spool printer's font, either from one logical-font group record or from
 * name/value pairs. Each accepted setting goes into the inherited attrs table and is also appended
 * to a text key. Requests with the same key reuse the font component and server-side id held in
 * cache. On a miss, the requested attributes are laid over the printer's own font metrics and the
 * size is rescaled. A font is then built through the GUI factory, and the printer is set to either
 * the registered server-side id or the component's object id.
 */
package com.veltera.lib_n;

import com.veltera.gui.FontAttribute;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class P$SETFONT extends P$BaseFont {
    @Override
    public void perform(int from, int through) {
    }

    @Override
    public void finalize() {
    }

    /**
     * Maps the key built by doSingle to a pair: the created RemoteFontComponent and its
     * server-side id. The id stays null when the printer is not server side.
     */
    private Map<String, Object[]> cache = new HashMap<>();

    public Object call(Object args[]) {
        if (args == null) {
            return ERROR;
        }
        try {
            RemoteFontComponent rf;
            // The key holds only the requested attributes and nothing about the printer, so
            // entries are dropped whenever initPrinter returns true.
            if (initPrinter()) {
                cache.clear();
            }
            // Each call starts from an empty table, so settings from an earlier call reach neither
            // this font nor its key.
            attrs = new Hashtable<>();
            StringBuffer kb = new StringBuffer();
            // A single variable of at least 56 bytes is read as a whole group record; anything
            // else is taken as name/value pairs.
            if (args.length == 1 && args[0] instanceof CobolVar && ((ICobolVar) args[0]).length() >= 56) {
                doGroup((CobolVar) args[0], kb);
            } else {
                // Arguments are read as name then value; an unpaired last argument is skipped
                // because the loop needs i + 1 inside the array.
                for (int i = 0; i + 1 < args.length; i += 2) {
                    int param = getParam(args[i].toString());
                    doSingle(param, (ICobolVar) args[i + 1], kb);
                }
            }
            Integer fid=null;
            Object []fobj = cache.get(kb.toString());
            if (fobj != null) {
                rf = (RemoteFontComponent) fobj[0];
                fid=(Integer)fobj[1];
            } else {
                // The printer's current font metrics form the base and the requested attributes
                // overwrite them, so settings that were not given keep the printer's values.
                Hashtable old = attrs;
                attrs = thePrinter.getFontMetrics(null);
                attrs.putAll(old);
                Float size = (Float) attrs.get(FontAttribute.SIZE);
                if (size != null) {
                    double f = getLogicalUnitYFactor(thePrinter, attrs);
                    // The size is divided by the printer's logical-unit Y factor only when that
                    // factor differs from 1; for example, 12 with a factor of 2 becomes 6.
                    if (f != 1D) {
                        attrs.put(FontAttribute.SIZE, new Float(size.floatValue() / f));
                    }
                }
                rf=ScreenUtility.getGuiFactory().getFont(attrs, true);
                if (thePrinter.isServerSide()){
                    FontCmp fc = new FontCmp(rf, attrs);
                    fid=UserHandles.ssetId(fc);
                }
                // The key is stored as it was before the metrics were merged, so a later call with
                // the same settings skips the factory.
                cache.put(kb.toString(), new Object[]{rf,fid});
            }
            if (thePrinter.isServerSide()) {
                thePrinter.setFont(fid.intValue());
            } else {
                thePrinter.setFont(rf.getTheObjectId());
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }
        return SUCCESS;
    }

    /**
     * Binds LOGICALFONT, created on first use, to the caller's record and feeds its fields through
     * doSingle with fixed codes. The face name comes after the pitch, so a non-blank face replaces
     * the Monospaced or Dialog family.
     */
    private void doGroup(CobolVar var, StringBuffer kb) {
        if (LOGICALFONT == null) {
            initializeGroup();
        }
        LOGICALFONT.link(var);
        doSingle(1, LF_HEIGHT, kb);
        doSingle(3, LF_ESCAPEMENT, kb);
        doSingle(5, LF_WEIGHTVALUE, kb);
        doSingle(6, LF_ITALICVALUE, kb);
        doSingle(7, LF_UNDERLINEVALUE, kb);
        doSingle(8, LF_STRIKEOUTVALUE, kb);
        doSingle(13, LF_PITCHVALUE, kb);
        doSingle(15, LF_FACENAME, kb);
    }

    /**
     * Applies one setting, chosen by numeric code, to attrs and appends a matching token to kb. A
     * setting that adds nothing to attrs adds nothing to the key.
     */
    private void doSingle(int param, ICobolVar value, StringBuffer kb) {
        double logicalUnitFactorY=luyFact;
        switch (param) {
            case 1:
                // The height is divided by luyFact; for example, a height of 24 with luyFact 2
                // gives a size of 12.0.
                Float fvalue = new Float(value.toint() / logicalUnitFactorY);
                attrs.put(FontAttribute.SIZE, fvalue);
                kb.append("sz=").append(fvalue).append(',');
                break;
            case 3:
                fvalue = null;
                int degrees = value.toint();
                if (degrees != 0) {
                    AffineTransform t = new AffineTransform();
                    // A full turn is 3600 units and the sign is flipped, so 900 rotates by -PI/2,
                    // a quarter turn. Zero adds no transform.
                    t.rotate(-2.0 * Math.PI * degrees / 3600.0);
                    attrs.put(FontAttribute.TRANSFORM, t);
                    kb.append("ang=").append(degrees).append(',');
                }
                break;
            case 5:
                fvalue = null;
                int ivalue = value.toint();
                if (ivalue > 0) {
                    // The weight is scaled by 3/1000, so 700 gives 2.1; zero or a negative value
                    // leaves the weight unset.
                    fvalue = new Float(3.0f * ivalue / 1000.0f);
                    attrs.put(FontAttribute.WEIGHT, fvalue);
                    kb.append("wei=").append(ivalue).append(',');
                }
                break;
            case 6: {
                // Only the trimmed value Y switches the style on; anything else, including a
                // lower-case y, leaves it off.
                if ("Y".equals(value.toString().trim())) {
                    attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
                    kb.append("i,");
                }
                break;
            }
            case 7: {
                if ("Y".equals(value.toString().trim())) {
                    attrs.put(FontAttribute.UNDERLINE, FontAttribute.UNDERLINE_ON);
                    kb.append("u,");
                }
                break;
            }
            case 8: {
                if ("Y".equals(value.toString().trim())) {
                    attrs.put(FontAttribute.STRIKETHROUGH, FontAttribute.STRIKETHROUGH_ON);
                    kb.append("s,");
                }
                break;
            }
            case 13: {
                // Pitch 1 selects Monospaced and 2 selects Dialog; other values leave the family
                // unchanged.
                switch (value.toint()) {
                    case 1:
                        attrs.put(FontAttribute.FAMILY, "Monospaced");
                        kb.append("mono,");
                        break;
                    case 2:
                        attrs.put(FontAttribute.FAMILY, "Dialog");
                        kb.append("dial,");
                        break;
                    default:
                }
                break;
            }
            case 15:
                String face = value.toString().trim();
                if (face.length() > 0) {
                    attrs.put(FontAttribute.FAMILY, face);
                    kb.append(face).append(',');
                }
                break;
            // These codes are accepted but have no effect.
            case -1:
            case 2:
            case 4:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
                break;
            default:
                // Any other code throws a RuntimeException, which the IOException handler in call
                // does not catch.
                throw new RuntimeException("Unexpected value " + param);
        }
    }
}
