/*
 * Shows a progress window driven by remote calls. The constructor builds a dialog or frame around
 * a ProgressDialogPanel, then setLine, setProgress and queryCancel update and read it until
 * destroy disposes it. Option bits choose modal, estimated remaining time, no time and an
 * indeterminate bar. The keyboard buffer is switched off while the window exists and back on in
 * destroy. Cancelling, by button or by closing the window, only sets a flag that the caller polls
 * through queryCancel. After destroy, progressDialog is null and every other method does nothing.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalImage;
import com.veltera.rts.Factory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class RemoteProgressDialogImpl extends ClientRemoteObject implements RemoteProgressDialog
{
	/**
	 * Builds a header with the large line1 and an optional icon, a middle part with line2, line3
	 * and the bar, and a cancel button at the bottom.
	 */
	static private class ProgressDialogPanel extends JPanel
	{
		JLabel line1, line2, line3;

		JLabel customIcon;

		JProgressBar progress;

		JButton cancel;

		boolean canceled;

		String cancelMessage;

		public ProgressDialogPanel(Image icon, boolean indeterminate, String cancelMessage)
		{
			this.cancelMessage = cancelMessage;
			JPanel p;
			setLayout(new BorderLayout());

			p = new JPanel(new BorderLayout(5, 10));

			line1 = new JLabel();
			line1.setFont(new Font("Dialog", Font.BOLD, 20));
			// Preferred width 0 with a fixed height keeps the row's space even while the text is
			// empty, and the layout stretches the width.
			line1.setPreferredSize(new Dimension(0, 40));
			p.add(line1, BorderLayout.CENTER);

			customIcon = new JLabel();
			if (icon != null)
			{
				customIcon.setIcon(new ImageIcon(icon));
			}
			p.add(customIcon, BorderLayout.EAST);

			p.setPreferredSize(new Dimension(550, 100));
			p.setBackground(Color.WHITE);
			p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1,
					0, Color.DARK_GRAY), BorderFactory.createEmptyBorder(8, 10, 8, 10)));

			add(p, BorderLayout.NORTH);

			p = new JPanel(new BorderLayout(5, 10));

			JPanel p2 = new JPanel(new GridLayout(2, 0, 5, 10));
			p2.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

			line2 = new JLabel();
			line2.setFont(new Font("Dialog", Font.PLAIN, 12));
			line2.setText("");
			line2.setPreferredSize(new Dimension(0, 20));
			p2.add(line2);
			line3 = new JLabel();
			line3.setFont(new Font("Dialog", Font.PLAIN, 12));
			line3.setText("");
			line3.setPreferredSize(new Dimension(0, 20));
			p2.add(line3);

			p.add(p2, BorderLayout.NORTH);

			progress = new JProgressBar(JProgressBar.HORIZONTAL);
			progress.setPreferredSize(new Dimension(0, 25));
			// A determinate bar runs from 0 to 100, so setProgress passes percentages.
			if (indeterminate)
			{
				progress.setIndeterminate(true);
			}
			else
			{
				progress.setMinimum(0);
				progress.setMaximum(100);
				progress.setValue(0);
			}
			p.add(progress, BorderLayout.CENTER);

			p.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			add(p, BorderLayout.CENTER);

			p = new JPanel(new BorderLayout());
			cancel = new JButton(Factory.getSysMsg("msg_cancel"));
			p.add(cancel, BorderLayout.EAST);
			p.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
			add(p, BorderLayout.SOUTH);
			cancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					setCanceled();
				}

			});
		}

		/**
		 * Marks the cancel, disables the button and switches the bar to indeterminate. A non-empty
		 * cancel message replaces line3. The window stays open.
		 */
		void setCanceled()
		{
			canceled = true;
			cancel.setEnabled(false);
			progress.setIndeterminate(true);
			if (this.cancelMessage != null && this.cancelMessage.length() > 0)
				line3.setText(this.cancelMessage);
		}
	}

	private Window progressDialog;

	private ProgressDialogPanel panel;

	private boolean autoTime;

	private boolean noTime;

	private String cancelMessage; 

	/**
	 * Start time in milliseconds, set at construction or by resetTimer, used as the base of the
	 * estimate.
	 */
	private long time;

	public RemoteProgressDialogImpl() throws IOException
	{
		super();
	}

	public RemoteProgressDialogImpl(String title, String cancelMessage, int options, LocalImage img, BorderedFrame parent)
			throws IOException
	{
		super();

		if (title == null)
		{
			title = "W$PROGRESSDIALOG";
		}
		if (cancelMessage == null)
		{
			cancelMessage = "";
		}
		this.cancelMessage = cancelMessage;
		// 1 = modal, 2 = auto time, 4 = no time, 0x10 = indeterminate
		autoTime = ((options & 2) == 2);
		noTime = ((options & 4) == 4);

		boolean modal = ((options & 1) == 1);
		boolean indeterminate = ((options & 0x10) == 0x10);
		JDialog dlg = null;
		JFrame frame = null;
		Window p = null;

		// A modal window is a JDialog owned by the parent's frame or dialog, and p centers it on
		// that owner. Otherwise it is a JFrame, and a null p centers it on the screen.
		if (modal)
		{
			if (parent != null)
			{
				if (parent.isJFrame())
				{
					progressDialog = dlg = new JDialog(parent.getJFrame(), title, true);
					p = parent.getJFrame();
				}
				else
				{
					progressDialog = dlg = new JDialog(parent.getJDialog(), title, true);
					p = parent.getJDialog();
				}
			}
			else
			{
				progressDialog = dlg = new JDialog((JFrame) null, title, true);
			}
		}
		else
		{
			progressDialog = frame = new JFrame(title);
		}

		panel = new ProgressDialogPanel(img != null ? img.getImage() : null, indeterminate,this.cancelMessage);

		// Closing the window counts as a cancel. DO_NOTHING_ON_CLOSE below keeps it open.
		progressDialog.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent arg0)
			{
				panel.setCanceled();
			}

		});

		if (frame != null)
		{
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			frame.getContentPane().setLayout(new BorderLayout());
			frame.getContentPane().add(panel, BorderLayout.CENTER);
			frame.setResizable(false);
		}
		else
		{
			dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			dlg.getContentPane().setLayout(new BorderLayout());
			dlg.getContentPane().add(panel, BorderLayout.CENTER);
			dlg.setResizable(false);
		}
		progressDialog.pack();
		progressDialog.setLocationRelativeTo(p);

		Runnable setVisible = new Runnable()
		{

			public void run()
			{
				progressDialog.setVisible(true);
			}
		};

		KeyboardBuffer.setBufferOff();
		// setVisible on a modal dialog blocks until it is hidden, so it runs on a new thread and
		// the constructor can return to let the caller drive the progress.
		if (modal)
		{
			new Thread(setVisible).start();
		}
		else
		{
			setVisible.run();
		}
		time = System.currentTimeMillis();
	}
	
	protected boolean isDestroyed() {
		return (progressDialog == null);
	}	

	public void destroy() throws IOException
	{
		// A second destroy does nothing, so the keyboard buffer is switched on only once.
		if (!isDestroyed()) {
			progressDialog.dispose();
			progressDialog = null;
			panel = null;
			time = 0;
			KeyboardBuffer.setBufferOn();
		}
	}

	public void resetTimer() throws IOException
	{
		if (!isDestroyed()) {
			time = System.currentTimeMillis();
		}
	}

	public boolean queryCancel() throws IOException
	{
		if (!isDestroyed()) return panel.canceled;
		return false;
	}

	public void setLine(String line, int nline, boolean center) throws IOException
	{
		if (!isDestroyed() && line != null)
		{
			final String msg = line;
			final int l = nline;
			switch (l)
			{
				case 1:
					panel.line1.setText(msg);
					break;
				case 2:
					panel.line2.setText(msg);
					break;
				case 3:
					if (!autoTime && (!panel.canceled || cancelMessage.length() == 0)) {
						panel.line3.setText(msg);
					}
			}
		}
	}

	public void setProgress(int value, int range) throws IOException
	{
		if (!isDestroyed())
		{
			// A range of at least 1 prevents division by zero, and value is capped at range. 250
			// of 1000 gives 25, and 1500 of 1000 gives 100.
			range = Math.max(1, range);
			int percent = Math.round(((float) Math.min(value, range) / (float) range) * 100);
			panel.progress.setValue(percent);
			if (autoTime && !noTime)
			{
				if (percent > 0)
				{
					long t = System.currentTimeMillis() - time;
					// Remaining time is elapsed * (100 - percent) / percent. For example, 30 s at
					// 25% gives 90000 ms, shown as "About 1 minute 30 seconds remaining". At 0% no
					// estimate is shown.
					long rem = Math.round(((double) t * (100 - percent)) / percent );
					StringBuilder sb = new StringBuilder();
					sb.append("About ");
					long l = rem / (60 * 60 * 1000);
					if (l > 0)
					{
						sb.append(l).append(" hour");
						if (l > 1)
							sb.append("s");
						sb.append(" ");
						rem %= 60 * 60 * 1000;
					}
					l = rem / (60 * 1000);
					if (l > 0)
					{
						sb.append(l).append(" minute");
						if (l > 1)
							sb.append("s");
						sb.append(" ");
						rem %= 60 * 1000;
					}
					l = rem / 1000;
					// Seconds are always shown, even when 0, and are plural unless exactly 1.
					sb.append(l).append(" second");
					if (l != 1)
						sb.append("s");
					sb.append(" remaining");
					panel.line3.setText(sb.toString());
				}
			}
		}
	}

	/**
	 * Demo run of a non-modal, auto-time dialog that steps from 100 to 1000 of 1000 and checks for
	 * cancel at each step. Its icon is loaded through a class looked up by name.
	 */
	public static void main(String[] args) throws Exception
	{
		Class c = Class.forName("com.veltera.updater.NotificationWindow");
		RemoteProgressDialogImpl d = new RemoteProgressDialogImpl("Test", "Canceled.", 2,
				new LocalImage(Toolkit.getDefaultToolkit().createImage(c.getResource("deficon64x64.png")),
						0), null);

		int i = 100;
		final int max = 1000;
		d.setLine("Download...", 1, false);
		d.setLine("File 'test.cbl'", 2, false);
		while (i <= 300)
		{
			Thread.sleep(1000);
			if (d.queryCancel()) {
				break;
			}
			d.setProgress(i, max);
			d.setLine("Completed " + Math.round((float) i / (float) max * 100) + "%", 3, false);
			i += 100;
		}
		while (i <= 1000)
		{
			Thread.sleep(4000);
			if (d.queryCancel()) {
				break;
			}
			d.setProgress(i, max);
			d.setLine("Completed " + Math.round((float) i / (float) max * 100) + "%", 3, false);
			i += 100;
		}
		Thread.sleep(1000);
		d.setLine("Finish.", 3, false);
		Thread.sleep(2000);
		d.destroy();
	}
}
