// Stand-in for the charva toolkit (charvax.swing), which no registry serves: only the members the text-mode client calls.
package charvax.swing;

import charva.awt.Component;
import charva.awt.Dimension;
import charva.awt.Toolkit;
import charva.awt.event.KeyEvent;
import charva.awt.event.KeyListener;

/**
 * Message boxes.
 */
public class JOptionPane {

	private JOptionPane() {
	}

	/**
	 * Shows the message in a box in the middle of the screen, with its title and an OK button, and
	 * waits until Enter, Escape or the space bar is pressed; the screen under the box is then put
	 * back. The message type is not shown.
	 */
	public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
		String text = String.valueOf(message);
		final JDialog dialog = new JDialog(title);
		JLabel label = new JLabel(text);
		final JButton ok = new JButton("OK");
		int width = Math.max(Math.max(text.length(), title == null ? 0 : title.length()), ok.getSize().width) + 4;
		label.setLocation(2, 1);
		ok.setLocation((width - ok.getSize().width) / 2, 3);
		dialog.add(label);
		dialog.add(ok);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setBounds(Math.max(0, (screen.width - width) / 2), Math.max(0, (screen.height - 5) / 2), width, 5);
		ok.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
				keyPressed(e);
			}

			@Override
			public void keyPressed(KeyEvent e) {
				int k = e.getKeyCode();
				if (k == 343 || k == 27 || k == ' ') {
					dialog.dispose();
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}
		});
		dialog.setVisible(true);
		ok.requestFocus();
		while (dialog.isVisible()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				dialog.dispose();
			}
		}
	}
}
