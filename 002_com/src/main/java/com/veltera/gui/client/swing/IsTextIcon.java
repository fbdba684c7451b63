/*
 * TextIcon that applies the desktop's font rendering hints before drawing, unless the
 * font-handling property is 3, in which case it adds no hints.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.AbstractGuiFactoryImpl;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.util.Map;

public class IsTextIcon extends TextIcon {


	public IsTextIcon(Component component, String text, int direction) {
		super(component, text, direction);
	}

	protected void addRenderingHints(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
        if (AbstractGuiFactoryImpl.getFontHandlingProp() != 3)
        {
            // The awt.font.desktophints property can be null, for example when no desktop settings
            // are available, so hints are added only when it is present.
            Map<?, ?> desktopHints = (Map<?, ?>) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
            if (desktopHints != null) {
                    g2d.addRenderingHints(desktopHints);
            }
        }
	}
}
