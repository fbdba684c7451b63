package com.veltera.debugger.dialogs;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import com.veltera.debugger.Settings;

/**
 * Whether new breakpoints and monitors start enabled.
 */
public class BreakpointsSettingsDialog extends AbstractSettingsDialog {

	private static final long serialVersionUID = 1L;

	private JCheckBox breakpointChk;

	private JCheckBox monitorChk;

	public BreakpointsSettingsDialog(JFrame owner, String title) {
		super(owner, title, true);
	}

	/**
	 * Called from the superclass constructor, so these fields have no initializers that would
	 * reset them.
	 */
	protected void createContents(JPanel contentsPane) {
		breakpointChk = new JCheckBox("New breakpoints are enabled", Settings.getDefaultBreakpointEnabledState());
		monitorChk = new JCheckBox("New monitors are enabled", Settings.getDefaultMonitorEnabledState());
		breakpointChk.addActionListener(e -> setDirty(true));
		monitorChk.addActionListener(e -> setDirty(true));
		contentsPane.setLayout(new GridLayout(0, 1, 5, 5));
		contentsPane.add(breakpointChk);
		contentsPane.add(monitorChk);
	}

	/**
	 * The own values are stored first; super then clears the dirty state and disables Apply.
	 */
	protected void performApply() {
		Settings.setDefaultBreakpointEnabledState(breakpointChk.isSelected());
		Settings.setDefaultMonitorEnabledState(monitorChk.isSelected());
		super.performApply();
	}
}
