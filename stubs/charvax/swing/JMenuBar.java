// Stand-in for the charva toolkit (charvax.swing), which no registry serves: only the members the text-mode client calls.
package charvax.swing;

import charva.awt.Container;

/**
 * The menu bar of a frame.
 */
public class JMenuBar extends Container {
}
