package com.veltera.rts.print;

import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.DefaultFontMapper;

import java.awt.Font;

/**
 * Font mapper of the PDF writer: the fonts of the inserted folders by name, and for a font found
 * in none of them the font named by the FONT_DEFAULT attribute (when that one is found), else
 * iText's built-in fonts.
 */
public class PDFFontMapper extends DefaultFontMapper {
	private final String defaultFont;

	public PDFFontMapper(String defaultFont) {
		// A blank or spaces-only name counts as no default.
		this.defaultFont = (defaultFont != null && defaultFont.trim().length() > 0)
				? defaultFont.trim() : null;
	}

	@Override
	public BaseFont awtToPdf(Font font) {
		// The default applies only to a font neither inserted under its name nor known as an
		// alias.
		if (defaultFont != null && getBaseFontParameters(font.getFontName()) == null
				&& !getAliases().containsKey(font.getFontName())) {
			BaseFontParameters p = getBaseFontParameters(defaultFont);
			// A default name found in no folder falls through to the built-in mapping.
			if (p != null) {
				try {
					return BaseFont.createFont(p.fontName, p.encoding, p.embedded, p.cached,
							p.ttfAfm, p.pfb);
				} catch (Exception e) {
					// awtToPdf declares no checked exception, so font errors are wrapped
					// unchecked.
					throw new ExceptionConverter(e);
				}
			}
		}
		return super.awtToPdf(font);
	}
}
