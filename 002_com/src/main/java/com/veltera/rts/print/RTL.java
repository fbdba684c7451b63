/*
 * Prepares strings for printing by turning text that mixes right-to-left and left-to-right scripts
 * into visual order, with Arabic letters shaped. checkRTL is the entry point: it asks
 * java.text.Bidi whether the text needs bidirectional handling and, if so, hands the chars to
 * shapeRTLString. It returns the input unchanged when no handling is needed or when shaping
 * throws. shapeRTLString splits the text into bidi runs, puts the runs in visual order, shapes
 * each run through iText's ArabicLigaturizer reached by reflection, and reverses odd-level runs
 * while swapping paired characters through MIRRORED_CHARS. The reflected method and the mirror
 * table are built once at class load and afterwards are only read.
 */
package com.veltera.rts.print;

import com.lowagie.text.pdf.ArabicLigaturizer;

import java.lang.reflect.Method;
import java.text.Bidi;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static helpers; the private constructor below keeps it from being
 * instantiated.
 */
public class RTL {
    /**
     * Maps a character to the one that replaces it inside a right-to-left run, so brackets,
     * guillemets and relational signs still face the right way after the run is reversed. It is
     * filled in the static block at the end of the class and wrapped as unmodifiable, so callers
     * on any thread only read it.
     */
    private static final Map<Character, Character> MIRRORED_CHARS;

    /**
     * ArabicLigaturizer.arabic_shape is package-private in iText and its jar is signed, so it is
     * reached by reflection; null when it cannot be reached, and shaping then falls back.
     */
    private static final Method ARABIC_SHAPE = arabicShape();

    /**
     * Looks up the seven-argument arabic_shape by its exact parameter list (source chars, two
     * ints, destination chars, three ints) and unlocks it with setAccessible so shapeRTLString can
     * call it. It runs once, from the ARABIC_SHAPE field initializer.
     */
    private static Method arabicShape() {
        try {
            Method m = ArabicLigaturizer.class.getDeclaredMethod("arabic_shape", char[].class, int.class,
                    int.class, char[].class, int.class, int.class, int.class);
            m.setAccessible(true);
            return m;
        } catch (Exception e) {
            // Any Exception here, such as NoSuchMethodException when the iText on the classpath
            // lacks this signature or a SecurityException from setAccessible, leaves the field
            // null instead of failing class loading. The failure only shows up later, as a
            // NullPointerException inside shapeRTLString.
            return null;
        }
    }

    /**
     * Private constructor: the class offers only static methods, so there is nothing to
     * instantiate.
     */
    private RTL() {
    }

    /**
     * Returns text reordered and shaped when it holds characters that need bidirectional
     * processing; otherwise it returns the same String instance. A null argument throws
     * NullPointerException at toCharArray because that call sits outside the try. An empty string
     * needs no bidi and is returned as is.
     */
    public static String checkRTL(String text) {
        char[] charArray = text.toCharArray();
        // requiresBidi scans the whole array, so pure left-to-right input such as Latin letters
        // and digits skips the run analysis and the reflective call entirely.
        if (Bidi.requiresBidi(charArray, 0, charArray.length)) {
            try {
                // The catch below swallows every exception from shaping: NullPointerException when
                // ARABIC_SHAPE is null, reflection failures, and StringIndexOutOfBoundsException
                // from the leading-whitespace loop when the result is empty. Only Errors escape to
                // the caller.
                return shapeRTLString(charArray);
            } catch (Exception e) {
                // fall back to the unshaped text
            }
        }
        // Reached when no bidi is required or when shaping threw; either way the caller gets back
        // the exact input string.
        return text;
    }

    /**
     * Returns the partner of ch from MIRRORED_CHARS, or ch itself when it has no entry; for
     * example '(' becomes ')' while a letter or digit stays as it is.
     */
    private static char mirroredChar(char ch) {
        Character mirror = MIRRORED_CHARS.get(new Character(ch));
        return mirror != null ? mirror.charValue() : ch;
    }

    private static String shapeRTLString(char[] ucSrc) throws Exception {
        // Analyses the whole array with no embedding levels. The flag -2 is
        // Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT, so the paragraph direction comes from the first
        // strong character and is left-to-right when there is none.
        Bidi bidi = new Bidi(ucSrc, 0, null, 0, ucSrc.length, -2);
        int countRun = bidi.getRunCount();
        byte[] levels = new byte[countRun];
        // levels and ranks are indexed by logical run number. ranks is an Integer array rather
        // than int[] because Bidi.reorderVisually permutes an Object array.
        Integer[] ranks = new Integer[countRun];
        for (int i = 0; i < countRun; i++) {
            // Odd run levels are right-to-left and even ones left-to-right; the level is narrowed
            // to byte because reorderVisually takes a byte array.
            levels[i] = (byte) bidi.getRunLevel(i);
            ranks[i] = new Integer(i);
        }
        // Permutes ranks in place so that ranks[i] holds the logical run to draw at visual
        // position i, while levels stays in logical order and is therefore read through idx below.
        // Example: a right-to-left paragraph of Arabic then Latin has levels [1, 2]; both runs are
        // at level 1 or higher and get swapped, giving ranks [1, 0]. With levels [0, 1], the order
        // stays [0, 1].
        Bidi.reorderVisually(levels, 0, ranks, 0, countRun);
        // Collects the output in visual order, one run after another.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < countRun; i++) {
            // idx is the logical run shown at visual position i.
            int idx = ranks[i].intValue();
            int pos = bidi.getRunStart(idx);
            // pos and the run limit mark the run's slice of ucSrc, and target is a fresh buffer
            // exactly one run long, so no state carries over between runs.
            char[] target = new char[bidi.getRunLimit(idx) - pos];
            // Calls the static method with a null receiver. It reads target.length chars of ucSrc
            // from pos, writes into target from index 0, and gets 0 as its last int argument. The
            // returned Integer is taken as the count of chars written, so only target[0..len) is
            // copied out. A failure inside the call arrives wrapped in InvocationTargetException
            // and propagates to checkRTL.
            int len = ((Integer) ARABIC_SHAPE.invoke(null, ucSrc, pos, target.length, target, 0, target.length, 0)).intValue();
            // odd level: right-to-left run, emitted reversed with mirrored characters
            if ((levels[idx] & 1) == 1) {
                // Walks the shaped chars backwards and mirrors each one. Example: a right-to-left
                // run holding '(', x, ')' is emitted as mirror(')'), x, mirror('('), which is '(',
                // x, ')', so the brackets still enclose x once the run is drawn reversed.
                for (int j = len - 1; j >= 0; j--) {
                    sb.append(mirroredChar(target[j]));
                }
            } else {
                // Even-level runs are left-to-right and are copied in order, without mirroring.
                for (int j = 0; j < len; j++) {
                    sb.append(target[j]);
                }
            }
        }
        // Strips only leading whitespace from the assembled output, keeping any trailing
        // whitespace. A right-to-left run that ends in a space moves that space to the front when
        // reversed, and this loop removes it. If the output is empty or all whitespace, charAt(0)
        // throws once the buffer is empty, and checkRTL then returns the original text.
        while (Character.isWhitespace(sb.charAt(0))) {
            sb.deleteCharAt(0);
        }
        // The result can be shorter than the input, both from the trimmed leading whitespace and
        // from a shaper that reports fewer chars than the run held.
        return sb.toString();
    }

    static {
        // Raw HashMap filled with bracket-like pairs, each character normally entered in both
        // directions, such as '(' to ')' and ')' to '('. Any character left out passes through
        // mirroredChar unchanged.
        Map<Character, Character> mirrors = new HashMap();
        mirrors.put(new Character('('), new Character(')'));
        mirrors.put(new Character(')'), new Character('('));
        mirrors.put(new Character('<'), new Character('>'));
        mirrors.put(new Character('>'), new Character('<'));
        mirrors.put(new Character('['), new Character(']'));
        mirrors.put(new Character(']'), new Character('['));
        mirrors.put(new Character('{'), new Character('}'));
        mirrors.put(new Character('}'), new Character('{'));
        mirrors.put(new Character('«'), new Character('»'));
        mirrors.put(new Character('»'), new Character('«'));
        mirrors.put(new Character('༺'), new Character('༻'));
        mirrors.put(new Character('༻'), new Character('༺'));
        mirrors.put(new Character('༼'), new Character('༽'));
        mirrors.put(new Character('༽'), new Character('༼'));
        mirrors.put(new Character('᚛'), new Character('᚜'));
        mirrors.put(new Character('᚜'), new Character('᚛'));
        mirrors.put(new Character('‹'), new Character('›'));
        mirrors.put(new Character('›'), new Character('‹'));
        mirrors.put(new Character('⁅'), new Character('⁆'));
        mirrors.put(new Character('⁆'), new Character('⁅'));
        mirrors.put(new Character('⁽'), new Character('⁾'));
        mirrors.put(new Character('⁾'), new Character('⁽'));
        mirrors.put(new Character('₍'), new Character('₎'));
        mirrors.put(new Character('₎'), new Character('₍'));
        // Set-membership and relational signs are mirrored too, because a sign such as '∈' or '≤'
        // points the other way once a run is reversed.
        mirrors.put(new Character('∈'), new Character('∋'));
        mirrors.put(new Character('∉'), new Character('∌'));
        mirrors.put(new Character('∊'), new Character('∍'));
        mirrors.put(new Character('∋'), new Character('∈'));
        mirrors.put(new Character('∌'), new Character('∉'));
        mirrors.put(new Character('∍'), new Character('∊'));
        // Some pairs join characters from distant blocks: '∕' with '⧵' here, and '⧵' back to '∕'
        // further down. Both halves must be edited together, or a character will mirror one way
        // only.
        mirrors.put(new Character('∕'), new Character('⧵'));
        mirrors.put(new Character('∼'), new Character('∽'));
        mirrors.put(new Character('∽'), new Character('∼'));
        mirrors.put(new Character('≃'), new Character('⋍'));
        mirrors.put(new Character('≒'), new Character('≓'));
        mirrors.put(new Character('≓'), new Character('≒'));
        mirrors.put(new Character('≔'), new Character('≕'));
        mirrors.put(new Character('≕'), new Character('≔'));
        mirrors.put(new Character('≤'), new Character('≥'));
        mirrors.put(new Character('≥'), new Character('≤'));
        mirrors.put(new Character('≦'), new Character('≧'));
        mirrors.put(new Character('≧'), new Character('≦'));
        mirrors.put(new Character('≨'), new Character('≩'));
        mirrors.put(new Character('≩'), new Character('≨'));
        mirrors.put(new Character('≪'), new Character('≫'));
        mirrors.put(new Character('≫'), new Character('≪'));
        mirrors.put(new Character('≮'), new Character('≯'));
        mirrors.put(new Character('≯'), new Character('≮'));
        mirrors.put(new Character('≰'), new Character('≱'));
        mirrors.put(new Character('≱'), new Character('≰'));
        mirrors.put(new Character('≲'), new Character('≳'));
        mirrors.put(new Character('≳'), new Character('≲'));
        mirrors.put(new Character('≴'), new Character('≵'));
        mirrors.put(new Character('≵'), new Character('≴'));
        mirrors.put(new Character('≶'), new Character('≷'));
        mirrors.put(new Character('≷'), new Character('≶'));
        mirrors.put(new Character('≸'), new Character('≹'));
        mirrors.put(new Character('≹'), new Character('≸'));
        mirrors.put(new Character('≺'), new Character('≻'));
        mirrors.put(new Character('≻'), new Character('≺'));
        mirrors.put(new Character('≼'), new Character('≽'));
        mirrors.put(new Character('≽'), new Character('≼'));
        mirrors.put(new Character('≾'), new Character('≿'));
        mirrors.put(new Character('≿'), new Character('≾'));
        mirrors.put(new Character('⊀'), new Character('⊁'));
        mirrors.put(new Character('⊁'), new Character('⊀'));
        mirrors.put(new Character('⊂'), new Character('⊃'));
        mirrors.put(new Character('⊃'), new Character('⊂'));
        mirrors.put(new Character('⊄'), new Character('⊅'));
        mirrors.put(new Character('⊅'), new Character('⊄'));
        mirrors.put(new Character('⊆'), new Character('⊇'));
        mirrors.put(new Character('⊇'), new Character('⊆'));
        mirrors.put(new Character('⊈'), new Character('⊉'));
        mirrors.put(new Character('⊉'), new Character('⊈'));
        mirrors.put(new Character('⊊'), new Character('⊋'));
        mirrors.put(new Character('⊋'), new Character('⊊'));
        mirrors.put(new Character('⊏'), new Character('⊐'));
        mirrors.put(new Character('⊐'), new Character('⊏'));
        mirrors.put(new Character('⊑'), new Character('⊒'));
        mirrors.put(new Character('⊒'), new Character('⊑'));
        // '⊘' pairs with '⦸', whose reverse entry sits far below in the block list, so the same
        // rule about editing both halves applies.
        mirrors.put(new Character('⊘'), new Character('⦸'));
        mirrors.put(new Character('⊢'), new Character('⊣'));
        mirrors.put(new Character('⊣'), new Character('⊢'));
        mirrors.put(new Character('⊦'), new Character('⫞'));
        mirrors.put(new Character('⊨'), new Character('⫤'));
        mirrors.put(new Character('⊩'), new Character('⫣'));
        mirrors.put(new Character('⊫'), new Character('⫥'));
        mirrors.put(new Character('⊰'), new Character('⊱'));
        mirrors.put(new Character('⊱'), new Character('⊰'));
        mirrors.put(new Character('⊲'), new Character('⊳'));
        mirrors.put(new Character('⊳'), new Character('⊲'));
        mirrors.put(new Character('⊴'), new Character('⊵'));
        mirrors.put(new Character('⊵'), new Character('⊴'));
        mirrors.put(new Character('⊶'), new Character('⊷'));
        mirrors.put(new Character('⊷'), new Character('⊶'));
        mirrors.put(new Character('⋉'), new Character('⋊'));
        mirrors.put(new Character('⋊'), new Character('⋉'));
        mirrors.put(new Character('⋋'), new Character('⋌'));
        mirrors.put(new Character('⋌'), new Character('⋋'));
        mirrors.put(new Character('⋍'), new Character('≃'));
        mirrors.put(new Character('⋐'), new Character('⋑'));
        mirrors.put(new Character('⋑'), new Character('⋐'));
        mirrors.put(new Character('⋖'), new Character('⋗'));
        mirrors.put(new Character('⋗'), new Character('⋖'));
        mirrors.put(new Character('⋘'), new Character('⋙'));
        mirrors.put(new Character('⋙'), new Character('⋘'));
        mirrors.put(new Character('⋚'), new Character('⋛'));
        mirrors.put(new Character('⋛'), new Character('⋚'));
        mirrors.put(new Character('⋜'), new Character('⋝'));
        mirrors.put(new Character('⋝'), new Character('⋜'));
        mirrors.put(new Character('⋞'), new Character('⋟'));
        mirrors.put(new Character('⋟'), new Character('⋞'));
        mirrors.put(new Character('⋠'), new Character('⋡'));
        mirrors.put(new Character('⋡'), new Character('⋠'));
        mirrors.put(new Character('⋢'), new Character('⋣'));
        mirrors.put(new Character('⋣'), new Character('⋢'));
        mirrors.put(new Character('⋤'), new Character('⋥'));
        mirrors.put(new Character('⋥'), new Character('⋤'));
        mirrors.put(new Character('⋦'), new Character('⋧'));
        mirrors.put(new Character('⋧'), new Character('⋦'));
        mirrors.put(new Character('⋨'), new Character('⋩'));
        mirrors.put(new Character('⋩'), new Character('⋨'));
        mirrors.put(new Character('⋪'), new Character('⋫'));
        mirrors.put(new Character('⋫'), new Character('⋪'));
        mirrors.put(new Character('⋬'), new Character('⋭'));
        mirrors.put(new Character('⋭'), new Character('⋬'));
        mirrors.put(new Character('⋰'), new Character('⋱'));
        mirrors.put(new Character('⋱'), new Character('⋰'));
        mirrors.put(new Character('⋲'), new Character('⋺'));
        mirrors.put(new Character('⋳'), new Character('⋻'));
        mirrors.put(new Character('⋴'), new Character('⋼'));
        mirrors.put(new Character('⋶'), new Character('⋽'));
        mirrors.put(new Character('⋷'), new Character('⋾'));
        mirrors.put(new Character('⋺'), new Character('⋲'));
        mirrors.put(new Character('⋻'), new Character('⋳'));
        mirrors.put(new Character('⋼'), new Character('⋴'));
        mirrors.put(new Character('⋽'), new Character('⋶'));
        mirrors.put(new Character('⋾'), new Character('⋷'));
        // Ceiling and floor brackets follow the same two-way rule; without these entries a
        // reversed right-to-left run would show them facing outward.
        mirrors.put(new Character('⌈'), new Character('⌉'));
        mirrors.put(new Character('⌉'), new Character('⌈'));
        mirrors.put(new Character('⌊'), new Character('⌋'));
        mirrors.put(new Character('⌋'), new Character('⌊'));
        mirrors.put(new Character('〈'), new Character('〉'));
        mirrors.put(new Character('〉'), new Character('〈'));
        mirrors.put(new Character('❨'), new Character('❩'));
        mirrors.put(new Character('❩'), new Character('❨'));
        mirrors.put(new Character('❪'), new Character('❫'));
        mirrors.put(new Character('❫'), new Character('❪'));
        mirrors.put(new Character('❬'), new Character('❭'));
        mirrors.put(new Character('❭'), new Character('❬'));
        mirrors.put(new Character('❮'), new Character('❯'));
        mirrors.put(new Character('❯'), new Character('❮'));
        mirrors.put(new Character('❰'), new Character('❱'));
        mirrors.put(new Character('❱'), new Character('❰'));
        mirrors.put(new Character('❲'), new Character('❳'));
        mirrors.put(new Character('❳'), new Character('❲'));
        mirrors.put(new Character('❴'), new Character('❵'));
        mirrors.put(new Character('❵'), new Character('❴'));
        mirrors.put(new Character('⟃'), new Character('⟄'));
        mirrors.put(new Character('⟄'), new Character('⟃'));
        mirrors.put(new Character('⟅'), new Character('⟆'));
        mirrors.put(new Character('⟆'), new Character('⟅'));
        mirrors.put(new Character('⟈'), new Character('⟉'));
        mirrors.put(new Character('⟉'), new Character('⟈'));
        mirrors.put(new Character('⟋'), new Character('⟍'));
        mirrors.put(new Character('⟍'), new Character('⟋'));
        mirrors.put(new Character('⟕'), new Character('⟖'));
        mirrors.put(new Character('⟖'), new Character('⟕'));
        mirrors.put(new Character('⟝'), new Character('⟞'));
        mirrors.put(new Character('⟞'), new Character('⟝'));
        mirrors.put(new Character('⟢'), new Character('⟣'));
        mirrors.put(new Character('⟣'), new Character('⟢'));
        mirrors.put(new Character('⟤'), new Character('⟥'));
        mirrors.put(new Character('⟥'), new Character('⟤'));
        mirrors.put(new Character('⟦'), new Character('⟧'));
        mirrors.put(new Character('⟧'), new Character('⟦'));
        mirrors.put(new Character('⟨'), new Character('⟩'));
        mirrors.put(new Character('⟩'), new Character('⟨'));
        mirrors.put(new Character('⟪'), new Character('⟫'));
        mirrors.put(new Character('⟫'), new Character('⟪'));
        mirrors.put(new Character('⟬'), new Character('⟭'));
        mirrors.put(new Character('⟭'), new Character('⟬'));
        mirrors.put(new Character('⟮'), new Character('⟯'));
        mirrors.put(new Character('⟯'), new Character('⟮'));
        mirrors.put(new Character('⦃'), new Character('⦄'));
        mirrors.put(new Character('⦄'), new Character('⦃'));
        mirrors.put(new Character('⦅'), new Character('⦆'));
        mirrors.put(new Character('⦆'), new Character('⦅'));
        mirrors.put(new Character('⦇'), new Character('⦈'));
        mirrors.put(new Character('⦈'), new Character('⦇'));
        mirrors.put(new Character('⦉'), new Character('⦊'));
        mirrors.put(new Character('⦊'), new Character('⦉'));
        mirrors.put(new Character('⦋'), new Character('⦌'));
        mirrors.put(new Character('⦌'), new Character('⦋'));
        mirrors.put(new Character('⦍'), new Character('⦐'));
        mirrors.put(new Character('⦎'), new Character('⦏'));
        mirrors.put(new Character('⦏'), new Character('⦎'));
        mirrors.put(new Character('⦐'), new Character('⦍'));
        mirrors.put(new Character('⦑'), new Character('⦒'));
        mirrors.put(new Character('⦒'), new Character('⦑'));
        mirrors.put(new Character('⦓'), new Character('⦔'));
        mirrors.put(new Character('⦔'), new Character('⦓'));
        mirrors.put(new Character('⦕'), new Character('⦖'));
        mirrors.put(new Character('⦖'), new Character('⦕'));
        mirrors.put(new Character('⦗'), new Character('⦘'));
        mirrors.put(new Character('⦘'), new Character('⦗'));
        mirrors.put(new Character('⦸'), new Character('⊘'));
        mirrors.put(new Character('⧀'), new Character('⧁'));
        mirrors.put(new Character('⧁'), new Character('⧀'));
        mirrors.put(new Character('⧄'), new Character('⧅'));
        mirrors.put(new Character('⧅'), new Character('⧄'));
        mirrors.put(new Character('⧏'), new Character('⧐'));
        mirrors.put(new Character('⧐'), new Character('⧏'));
        mirrors.put(new Character('⧑'), new Character('⧒'));
        mirrors.put(new Character('⧒'), new Character('⧑'));
        mirrors.put(new Character('⧔'), new Character('⧕'));
        mirrors.put(new Character('⧕'), new Character('⧔'));
        mirrors.put(new Character('⧘'), new Character('⧙'));
        mirrors.put(new Character('⧙'), new Character('⧘'));
        mirrors.put(new Character('⧚'), new Character('⧛'));
        mirrors.put(new Character('⧛'), new Character('⧚'));
        mirrors.put(new Character('⧵'), new Character('∕'));
        mirrors.put(new Character('⧸'), new Character('⧹'));
        mirrors.put(new Character('⧹'), new Character('⧸'));
        mirrors.put(new Character('⧼'), new Character('⧽'));
        mirrors.put(new Character('⧽'), new Character('⧼'));
        mirrors.put(new Character('⨫'), new Character('⨬'));
        mirrors.put(new Character('⨬'), new Character('⨫'));
        mirrors.put(new Character('⨭'), new Character('⨮'));
        mirrors.put(new Character('⨮'), new Character('⨭'));
        mirrors.put(new Character('⨴'), new Character('⨵'));
        mirrors.put(new Character('⨵'), new Character('⨴'));
        mirrors.put(new Character('⨼'), new Character('⨽'));
        mirrors.put(new Character('⨽'), new Character('⨼'));
        mirrors.put(new Character('⩤'), new Character('⩥'));
        mirrors.put(new Character('⩥'), new Character('⩤'));
        mirrors.put(new Character('⩹'), new Character('⩺'));
        mirrors.put(new Character('⩺'), new Character('⩹'));
        mirrors.put(new Character('⩽'), new Character('⩾'));
        mirrors.put(new Character('⩾'), new Character('⩽'));
        mirrors.put(new Character('⩿'), new Character('⪀'));
        mirrors.put(new Character('⪀'), new Character('⩿'));
        mirrors.put(new Character('⪁'), new Character('⪂'));
        mirrors.put(new Character('⪂'), new Character('⪁'));
        mirrors.put(new Character('⪃'), new Character('⪄'));
        mirrors.put(new Character('⪄'), new Character('⪃'));
        mirrors.put(new Character('⪋'), new Character('⪌'));
        mirrors.put(new Character('⪌'), new Character('⪋'));
        mirrors.put(new Character('⪑'), new Character('⪒'));
        mirrors.put(new Character('⪒'), new Character('⪑'));
        mirrors.put(new Character('⪓'), new Character('⪔'));
        mirrors.put(new Character('⪔'), new Character('⪓'));
        mirrors.put(new Character('⪕'), new Character('⪖'));
        mirrors.put(new Character('⪖'), new Character('⪕'));
        mirrors.put(new Character('⪗'), new Character('⪘'));
        mirrors.put(new Character('⪘'), new Character('⪗'));
        mirrors.put(new Character('⪙'), new Character('⪚'));
        mirrors.put(new Character('⪚'), new Character('⪙'));
        mirrors.put(new Character('⪛'), new Character('⪜'));
        mirrors.put(new Character('⪜'), new Character('⪛'));
        mirrors.put(new Character('⪡'), new Character('⪢'));
        mirrors.put(new Character('⪢'), new Character('⪡'));
        mirrors.put(new Character('⪦'), new Character('⪧'));
        mirrors.put(new Character('⪧'), new Character('⪦'));
        mirrors.put(new Character('⪨'), new Character('⪩'));
        mirrors.put(new Character('⪩'), new Character('⪨'));
        mirrors.put(new Character('⪪'), new Character('⪫'));
        mirrors.put(new Character('⪫'), new Character('⪪'));
        mirrors.put(new Character('⪬'), new Character('⪭'));
        mirrors.put(new Character('⪭'), new Character('⪬'));
        mirrors.put(new Character('⪯'), new Character('⪰'));
        mirrors.put(new Character('⪰'), new Character('⪯'));
        mirrors.put(new Character('⪳'), new Character('⪴'));
        mirrors.put(new Character('⪴'), new Character('⪳'));
        mirrors.put(new Character('⪻'), new Character('⪼'));
        mirrors.put(new Character('⪼'), new Character('⪻'));
        mirrors.put(new Character('⪽'), new Character('⪾'));
        mirrors.put(new Character('⪾'), new Character('⪽'));
        mirrors.put(new Character('⪿'), new Character('⫀'));
        mirrors.put(new Character('⫀'), new Character('⪿'));
        mirrors.put(new Character('⫁'), new Character('⫂'));
        mirrors.put(new Character('⫂'), new Character('⫁'));
        mirrors.put(new Character('⫃'), new Character('⫄'));
        mirrors.put(new Character('⫄'), new Character('⫃'));
        mirrors.put(new Character('⫅'), new Character('⫆'));
        mirrors.put(new Character('⫆'), new Character('⫅'));
        mirrors.put(new Character('⫍'), new Character('⫎'));
        mirrors.put(new Character('⫎'), new Character('⫍'));
        mirrors.put(new Character('⫏'), new Character('⫐'));
        mirrors.put(new Character('⫐'), new Character('⫏'));
        mirrors.put(new Character('⫑'), new Character('⫒'));
        mirrors.put(new Character('⫒'), new Character('⫑'));
        mirrors.put(new Character('⫓'), new Character('⫔'));
        mirrors.put(new Character('⫔'), new Character('⫓'));
        mirrors.put(new Character('⫕'), new Character('⫖'));
        mirrors.put(new Character('⫖'), new Character('⫕'));
        mirrors.put(new Character('⫞'), new Character('⊦'));
        mirrors.put(new Character('⫣'), new Character('⊩'));
        mirrors.put(new Character('⫤'), new Character('⊨'));
        mirrors.put(new Character('⫥'), new Character('⊫'));
        mirrors.put(new Character('⫬'), new Character('⫭'));
        mirrors.put(new Character('⫭'), new Character('⫬'));
        mirrors.put(new Character('⫷'), new Character('⫸'));
        mirrors.put(new Character('⫸'), new Character('⫷'));
        mirrors.put(new Character('⫹'), new Character('⫺'));
        mirrors.put(new Character('⫺'), new Character('⫹'));
        mirrors.put(new Character('⸂'), new Character('⸃'));
        mirrors.put(new Character('⸃'), new Character('⸂'));
        mirrors.put(new Character('⸄'), new Character('⸅'));
        mirrors.put(new Character('⸅'), new Character('⸄'));
        mirrors.put(new Character('⸉'), new Character('⸊'));
        mirrors.put(new Character('⸊'), new Character('⸉'));
        mirrors.put(new Character('⸌'), new Character('⸍'));
        mirrors.put(new Character('⸍'), new Character('⸌'));
        mirrors.put(new Character('⸜'), new Character('⸝'));
        mirrors.put(new Character('⸝'), new Character('⸜'));
        mirrors.put(new Character('⸠'), new Character('⸡'));
        mirrors.put(new Character('⸡'), new Character('⸠'));
        mirrors.put(new Character('⸢'), new Character('⸣'));
        mirrors.put(new Character('⸣'), new Character('⸢'));
        mirrors.put(new Character('⸤'), new Character('⸥'));
        mirrors.put(new Character('⸥'), new Character('⸤'));
        mirrors.put(new Character('⸦'), new Character('⸧'));
        mirrors.put(new Character('⸧'), new Character('⸦'));
        mirrors.put(new Character('⸨'), new Character('⸩'));
        mirrors.put(new Character('⸩'), new Character('⸨'));
        // CJK and fullwidth brackets are mirrored as well; they are only touched when such a
        // character falls inside a right-to-left run.
        mirrors.put(new Character('〈'), new Character('〉'));
        mirrors.put(new Character('〉'), new Character('〈'));
        mirrors.put(new Character('《'), new Character('》'));
        mirrors.put(new Character('》'), new Character('《'));
        mirrors.put(new Character('「'), new Character('」'));
        mirrors.put(new Character('」'), new Character('「'));
        mirrors.put(new Character('『'), new Character('』'));
        mirrors.put(new Character('』'), new Character('『'));
        mirrors.put(new Character('【'), new Character('】'));
        mirrors.put(new Character('】'), new Character('【'));
        mirrors.put(new Character('〔'), new Character('〕'));
        mirrors.put(new Character('〕'), new Character('〔'));
        mirrors.put(new Character('〖'), new Character('〗'));
        mirrors.put(new Character('〗'), new Character('〖'));
        mirrors.put(new Character('〘'), new Character('〙'));
        mirrors.put(new Character('〙'), new Character('〘'));
        mirrors.put(new Character('〚'), new Character('〛'));
        mirrors.put(new Character('〛'), new Character('〚'));
        mirrors.put(new Character('﹙'), new Character('﹚'));
        mirrors.put(new Character('﹚'), new Character('﹙'));
        mirrors.put(new Character('﹛'), new Character('﹜'));
        mirrors.put(new Character('﹜'), new Character('﹛'));
        mirrors.put(new Character('﹝'), new Character('﹞'));
        mirrors.put(new Character('﹞'), new Character('﹝'));
        mirrors.put(new Character('﹤'), new Character('﹥'));
        mirrors.put(new Character('﹥'), new Character('﹤'));
        mirrors.put(new Character('（'), new Character('）'));
        mirrors.put(new Character('）'), new Character('（'));
        mirrors.put(new Character('＜'), new Character('＞'));
        mirrors.put(new Character('＞'), new Character('＜'));
        mirrors.put(new Character('［'), new Character('］'));
        mirrors.put(new Character('］'), new Character('［'));
        mirrors.put(new Character('｛'), new Character('｝'));
        mirrors.put(new Character('｝'), new Character('｛'));
        mirrors.put(new Character('｟'), new Character('｠'));
        mirrors.put(new Character('｠'), new Character('｟'));
        mirrors.put(new Character('｢'), new Character('｣'));
        mirrors.put(new Character('｣'), new Character('｢'));
        // The unmodifiable view makes any put through MIRRORED_CHARS throw
        // UnsupportedOperationException, and the local mirrors map is not referenced elsewhere, so
        // the table is fixed after class initialization. This block runs after the ARABIC_SHAPE
        // initializer because static initializers run in textual order.
        MIRRORED_CHARS = Collections.unmodifiableMap(mirrors);
    }
}
