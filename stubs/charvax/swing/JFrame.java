// Stand-in for the charva toolkit (charvax.swing), which no registry serves: only the members the text-mode client calls.
package charvax.swing;

import charva.awt.Container;
import charva.awt.Window;

/**
 * A main window: a content pane that holds its components, a title and a menu bar.
 */
public class JFrame extends Window {

	private final Container contentPane = new Container();
	private String title = "";
	private JMenuBar menuBar;

	public JFrame() {
		add(contentPane);
	}

	public Container getContentPane() {
		return contentPane;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setJMenuBar(JMenuBar menuBar) {
		if (this.menuBar != null) {
			remove(this.menuBar);
		}
		this.menuBar = menuBar;
		if (menuBar != null) {
			add(menuBar);
		}
	}

	/**
	 * Closing a text-mode frame is always left to the program, so the operation is not kept.
	 */
	public void setDefaultCloseOperation(int operation) {
	}
}
