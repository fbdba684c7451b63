/*
 * Shows a modal dialog with two checkboxes for console behaviour, each starting from the value
 * stored in Settings. OK writes both choices back to Settings, refreshes the console buttons on
 * the debug panel and closes the dialog; Close only closes it. Each component's bounds are
 * computed from the edges of the one placed before it, so the placement order below matters.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.Settings;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

public class ConsoleSettingsDialog extends DebugDialog {

    private static final long serialVersionUID = 123L;

    private JCheckBox attachedChk;
    private JCheckBox showWhenChangeChk;
    private JButton ok;
    private JButton close;
    private DebugPanel debugPanel;

    public ConsoleSettingsDialog(JFrame owner, DebugPanel dp) {
        super(owner, "Console Settings", true);
        this.debugPanel = dp;

        LMResize lr = new LMResize(10, 10, 5, 0);
        getContentPane().setLayout(lr);

        String label = "Show 'stdout' and 'stderr' in the Console Tab";
        // For a remote thin client the label becomes two-line HTML, adding a note that the change
        // is applied only on the next run.
        if (dp.getGraphDebugger().isRemoteThinClient()) {
            label = "<html>"+label+"<br><i>(the change will take effect at the next execution of GraphDebugger)</i></html>";
        }
    	attachedChk = new JCheckBox(label);
        attachedChk.setSelected(Settings.isConsoleAttached());
        Dimension dim = lr.getPreferredSize(attachedChk);
        attachedChk.setBounds(10,10,dim.width,dim.height);
        getContentPane().add(attachedChk);

    	showWhenChangeChk = new JCheckBox("Show Console Tab when the content changes");
        showWhenChangeChk.setSelected(Settings.isShowConsole());
        dim = lr.getPreferredSize(showWhenChangeChk);
        // Left-aligned with the first checkbox and 15 pixels below it.
        showWhenChangeChk.setBounds(LMResize.getLeft(attachedChk),
        		LMResize.getBottom(attachedChk)+15,
        		dim.width,dim.height);
        getContentPane().add(showWhenChangeChk);

        ok = new JButton("OK");
        ok.setMnemonic('o');
        // Both settings are stored before updateConsoleButtons runs, so the panel reads the new
        // values.
        ok.addActionListener(e -> {
        	Settings.setConsoleAttached(attachedChk.isSelected());
        	Settings.setShowConsole(showWhenChangeChk.isSelected());
        	debugPanel.updateConsoleButtons();
        	closeDialog();
        });

        close = new JButton("Close");
        close.setMnemonic('c');
        close.addActionListener(e -> closeDialog());

        dim = lr.getPreferredSize(close);
        // Close is right-aligned with the second checkbox's right edge (plus 5) and sits 20 pixels
        // below it.
        close.setBounds(LMResize.getRight(showWhenChangeChk)-dim.width+5,
        		LMResize.getBottom(showWhenChangeChk)+20,
        		dim.width, dim.height);

        getContentPane().add(close, new LMResizeData(10));
        // OK is placed 15 pixels left of Close on the same row and reuses Close's preferred size,
        // so both buttons get the same width and height.
        ok.setBounds(LMResize.getLeft(close)-15-dim.width,
        		LMResize.getTop(close),
        		dim.width, dim.height);
        getContentPane().add(ok, new LMResizeData(10));
        pack();
        setFirstFocusedComponent(attachedChk);
        setDefaultButton(ok);
    }
}
