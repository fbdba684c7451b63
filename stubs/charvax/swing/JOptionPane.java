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

	public static final int DEFAULT_OPTION = -1;
	public static final int PLAIN_MESSAGE = -1;
	public static final int CLOSED_OPTION = -1;

	private JOptionPane() {
	}

	/**
	 * Shows the message with an OK button, as showOptionDialog does, and waits until the box is closed.
	 */
	public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
		showOptionDialog(parent, message, title, DEFAULT_OPTION, messageType, null, new Object[] {"OK"}, null);
	}

	/**
	 * Shows the message in a box in the middle of the screen, with its title and a button for each option, and waits
	 * until one is chosen: Tab and the arrow keys move between the buttons, Enter or the space bar chooses the one in
	 * focus (at first that of the initial value, else the first), Escape closes the box. The screen under the box is
	 * then put back. The option and message types and the icon are not shown.
	 *
	 * @return the index of the option chosen, or CLOSED_OPTION
	 */
	public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType,
			Object icon, Object[] options, Object initialValue) {
		String text = String.valueOf(message);
		final JDialog dialog = new JDialog(title);
		JLabel label = new JLabel(text);
		final JButton[] buttons = new JButton[options.length];
		int buttonsWidth = -2;
		for (int i = 0; i < options.length; i++) {
			buttons[i] = new JButton(String.valueOf(options[i]));
			buttonsWidth += buttons[i].getSize().width + 2;
		}
		int width = Math.max(Math.max(text.length(), title == null ? 0 : title.length()), buttonsWidth) + 4;
		label.setLocation(2, 1);
		dialog.add(label);
		final int[] chosen = {CLOSED_OPTION};
		for (int i = 0, x = (width - buttonsWidth) / 2; i < options.length; x += buttons[i].getSize().width + 2, i++) {
			final int index = i;
			buttons[i].setLocation(x, 3);
			dialog.add(buttons[i]);
			buttons[i].addKeyListener(new KeyListener() {
				@Override
				public void keyTyped(KeyEvent e) {
					keyPressed(e);
				}

				@Override
				public void keyPressed(KeyEvent e) {
					int k = e.getKeyCode();
					if (k == 343 || k == ' ') {
						chosen[0] = index;
						dialog.dispose();
					} else if (k == 27) {
						dialog.dispose();
					} else if (k == '\t' || k == 261 || k == 258) {
						buttons[(index + 1) % buttons.length].requestFocus();
						dialog.repaint();
					} else if (k == 353 || k == 260 || k == 259) {
						buttons[(index + buttons.length - 1) % buttons.length].requestFocus();
						dialog.repaint();
					}
				}

				@Override
				public void keyReleased(KeyEvent e) {
				}
			});
			if (options[i].equals(initialValue)) {
				buttons[i].requestFocus();
			}
		}
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setBounds(Math.max(0, (screen.width - width) / 2), Math.max(0, (screen.height - 5) / 2), width, 5);
		dialog.setVisible(true);
		while (dialog.isVisible()) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				dialog.dispose();
			}
		}
		return chosen[0];
	}
}
