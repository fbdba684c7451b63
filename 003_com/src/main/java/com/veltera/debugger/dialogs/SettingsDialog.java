/*
 * Builds and runs a font-and-colour settings dialog for the debugger: a tree of named
 * FontAndColors entries on the left, with font, style, size and colour controls on the right.
 * createContents first deep-copies Settings.getSettings() into the settings array. Every edit made
 * through the controls is written to the copy held by the selected tree node and marks the dialog
 * dirty. Selecting a node loads its values into the controls while updatingControls is set, so the
 * list and check box handlers do not treat that refresh as an edit. The Copy source entry holds
 * numbered Level children, each with its own background colour, which can be added and removed
 * from a popup menu; performApply stores the copies in Settings and pushes each modified entry to
 * the DebugPanel by name.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugPanel;
import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;
import com.veltera.debugger.Settings.FontAndColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Fills in createContents, openDialog and performApply of the superclass; isDirty and setDirty are
 * not declared here and come from that superclass.
 */
public class SettingsDialog extends AbstractSettingsDialog {

    private static final long serialVersionUID = 1L;

    // Components
    private DefaultListModel namesModel;
    private JList namesList;
    private JList stylesList;
    private JList sizesList;
    private JTextField nameField;
    private JTextField styleField;
    private JTextField sizeField;
    private JLabel previewLabel;
    /**
     * When ticked, the selected entry takes its colours from the look and feel and both colour
     * buttons are disabled.
     */
    private JCheckBox lafChk;
    private JLabel backLbl;
    private JLabel foreLbl;
    /**
     * Each colour button's own background serves as its colour swatch and as the starting colour
     * offered by the chooser.
     */
    private JButton backBtn;
    private JButton foreBtn;
    /**
     * Each node's user object is a FontAndColors from the settings array, except the hidden root,
     * whose user object is the string "root".
     */
    private JTree settingsTree;

    /**
     * May be null, in which case performApply only updates Settings.
     */
    private DebugPanel debugPanel;
    /**
     * The working-copy entry named "Copy source", found while the tree is built; its children
     * array is kept in the same order as that node's child nodes, which the index-based add,
     * remove and duplicate checks rely on.
     */
    private FontAndColors copySource;

    /**
     * Only stores the panel; the controls are built in createContents.
     */
    public SettingsDialog(JFrame parentFrame, String title, boolean modal,
            DebugPanel debugPanel) {
        super(parentFrame, title, modal);

        this.debugPanel = debugPanel;
    }

    /**
     * This method initializes the components of the SettingsDialog window.
     * 
     * @param contentPanel
     *            The panel that contains all the components.
     */
    protected void createContents(final JPanel contentPanel) {
        // Edits go to deep copies rather than to the objects returned by Settings, so nothing
        // reaches Settings or the panel until performApply; cloneTable is reset first so copies
        // from an earlier call are not reused.
        cloneTable = new HashMap();
        FontAndColors[] tmp = Settings.getSettings();
        settings = new FontAndColors[tmp.length];
        for (int i = 0; i < tmp.length; i++) {
            settings[i] = cloneFontAndColors(tmp[i]);
        }
        SpringLayout layout = new SpringLayout();
        contentPanel.setLayout(layout);

        JLabel nameLabel = new JLabel("Name");
        contentPanel.add(nameLabel);

        nameField = new JTextField(19);
        nameField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
                nameField));
        // Not editable because the field only mirrors the list selection, and getSelectedFont
        // reads the font name back from it.
        nameField.setEditable(false);
        nameField.setBackground(Color.white);
        contentPanel.add(nameField);

        namesModel = new DefaultListModel();
        for (int i = 0; i < Settings.getFonts().length; i++) {
            namesModel.addElement(Settings.getFonts()[i]);
        }
        namesList = new JList(namesModel);
        // Runs on programmatic selection too, such as from updateFont. That is why the tree
        // selection listener sets updatingControls around its updates.
        namesList.addListSelectionListener(e -> {
            nameField.setText(namesList.getSelectedValue().toString());

            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                    .getLastSelectedPathComponent();
            // Skipped when no node is selected, or while the tree selection listener is copying an
            // entry into the controls.
            if (treeNode != null && !updatingControls) {
                // getSelectedFont combines all three text fields, so changing only the name keeps
                // the current style and size; this needs the field above to be updated before the
                // font is built.
                Font f = getSelectedFont();
                FontAndColors fc = (FontAndColors) treeNode.getUserObject();
                fc.setFont(f);
                fc.setModified(true);
                updatePreview(f);
                setDirty(true);
            }
        });
        namesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane namesPane = new JScrollPane(namesList);
        contentPanel.add(namesPane);

        JLabel styleLabel = new JLabel("Style");
        contentPanel.add(styleLabel);

        styleField = new JTextField(8);
        styleField.setEditable(false);
        styleField.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
                styleField));
        styleField.setBackground(Color.white);
        contentPanel.add(styleField);
        stylesList = new JList(Settings.getStylesNames());
        stylesList.addListSelectionListener(e -> {
            // Same flow as the name list: update the field first, then rebuild the whole font from
            // the three fields and store it in the selected entry.
            styleField.setText(stylesList.getSelectedValue().toString());

            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                    .getLastSelectedPathComponent();
            if (treeNode != null && !updatingControls) {
                Font f = getSelectedFont();
                FontAndColors fc = (FontAndColors) treeNode.getUserObject();
                fc.setFont(f);
                fc.setModified(true);
                updatePreview(f);
                setDirty(true);
            }
        });
        stylesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane stylesPane = new JScrollPane(stylesList);
        contentPanel.add(stylesPane);

        JLabel sizeLabel = new JLabel("Size");
        contentPanel.add(sizeLabel);

        sizeField = new JTextField(6);
        sizeField.setEditable(false);
        sizeField
                .addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
                        sizeField));
        sizeField.setBackground(Color.white);
        contentPanel.add(sizeField);

        // Sizes 9 to 20 inclusive, twelve entries, so a size maps to list index size - 9;
        // updateFont relies on that offset.
        int j = 0;
        Integer[] sizes = new Integer[12];
        for (int i = 9; i <= 20; i++) {
            sizes[j] = new Integer(i);
            j++;
        }
        sizesList = new JList(sizes);
        sizesList.addListSelectionListener(e -> {
            sizeField.setText(sizesList.getSelectedValue().toString());

            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                    .getLastSelectedPathComponent();
            if (treeNode != null && !updatingControls) {
                Font f = getSelectedFont();
                FontAndColors fc = (FontAndColors) treeNode.getUserObject();
                fc.setFont(f);
                fc.setModified(true);
                updatePreview(f);
                setDirty(true);
            }
        });
        sizesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane sizesPane = new JScrollPane(sizesList);
        contentPanel.add(sizesPane);

        lafChk = new JCheckBox("default LAF colors");
        contentPanel.add(lafChk);
        // Action events come only from user clicks and not from setSelected, which is why the tree
        // selection listener calls lafChkStateChanged itself.
        lafChk.addActionListener(e -> lafChkStateChanged());

        backLbl = new JLabel("Background");
        contentPanel.add(backLbl);

        backBtn = new JButton("...");
        backBtn.setPreferredSize(new Dimension(30, backBtn
                .getPreferredSize().height));
        contentPanel.add(backBtn);
        // Acts on the last selected tree node; with none selected, the chosen colour is dropped.
        backBtn.addActionListener(e -> {
            // Returns null when the chooser is cancelled, and then nothing changes.
            Color c = JColorChooser.showDialog(SettingsDialog.this,
                    "Choose background", backBtn.getBackground());
            if (c != null) {
                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                        .getLastSelectedPathComponent();
                if (treeNode != null) {
                    boolean res = true;
                    FontAndColors fc = (FontAndColors) treeNode
                            .getUserObject();
                    // Only Level entries under Copy source must have distinct backgrounds; any
                    // other entry accepts any colour.
                    if (fc.getName().startsWith("Level ")) {
                        // reject a color already used by another level
                        int currIndex = treeNode.getParent().getIndex(
                                treeNode);
                        FontAndColors[] children = copySource
                                .getChildren();
                        // Stops at the first match, leaving res false.
                        for (int i = 0; i < children.length && res; i++) {
                            res = i == currIndex
                                    || !c.equals(children[i]
                                            .getBackground());
                        }
                    }
                    if (res) {
                        // Only a colour that passed the check is stored, shown and marked as an
                        // edit; a rejected colour leaves the entry unchanged.
                        fc.setBackground(c);
                        fc.setModified(true);
                        updateBackground(c);
                        setDirty(true);
                    } else {
                        JOptionPane.showMessageDialog(
                                SettingsDialog.this, "Duplicate Color!",
                                "ERROR", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });

        foreLbl = new JLabel("Foreground");
        contentPanel.add(foreLbl);

        foreBtn = new JButton("...");
        foreBtn.setPreferredSize(new Dimension(30, foreBtn
                .getPreferredSize().height));
        contentPanel.add(foreBtn);
        foreBtn.addActionListener(e -> {
            // Foreground colours are not checked for duplicates, even on Level entries.
            Color c = JColorChooser.showDialog(SettingsDialog.this,
                    "Choose foreground", foreBtn.getBackground());
            if (c != null) {
                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                        .getLastSelectedPathComponent();
                if (treeNode != null) {
                    FontAndColors fc = (FontAndColors) treeNode
                            .getUserObject();
                    fc.setForeground(c);
                    fc.setModified(true);
                    updateForeground(c);
                    setDirty(true);
                }
            }
        });

        // The one-cell grid stretches the preview label over the whole titled panel; its font and
        // colours mirror the selected entry.
        JPanel tmpPnl = new JPanel(new GridLayout(1, 0));
        previewLabel = new JLabel("velteRa Debugger");
        previewLabel.setOpaque(true);
        previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tmpPnl.add(previewLabel);
        tmpPnl.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createLineBorder(Color.darkGray), "Preview",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP,
                foreBtn.getFont()));
        contentPanel.add(tmpPnl);

        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultTreeModel dt = new DefaultTreeModel(root);
        settingsTree = new JTree(dt);
        // The root is hidden, so row 0 is the first setting and top-level entries appear as roots
        // with handles.
        settingsTree.setRootVisible(false);
        settingsTree.setShowsRootHandles(true);
        settingsTree.addTreeSelectionListener(e -> {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                    .getLastSelectedPathComponent();
            if (treeNode != null) {
                FontAndColors fc = (FontAndColors) treeNode
                        .getUserObject();
                // Selecting the Copy source node shows the values of its first level instead of
                // its own.
                if (fc.getName().equals("Copy source")) {
                    fc = copySource.getChildren()[0];
                }
                // updateFont and lafChkStateChanged fire listeners that would edit the setting.
                // Merely selecting a node must not count as an edit, so updatingControls is set
                // meanwhile and the earlier flag is put back afterwards.
                boolean dirty = isDirty();
                updatingControls = true;
                // setSelected fires no action event, so the controls are brought in line by the
                // explicit call below.
                lafChk.setSelected(fc.isInheritFromLaf());
                // disable fb buttons if inherit from laf
                lafChkStateChanged();
                // Each control group is enabled only when that part of the entry is not inherited;
                // updateFont may fire the three list listeners, which updatingControls keeps from
                // writing back.
                updateFont(fc.getFont(), !fc.isFontInherited());
                updateBackground(fc.getBackground(), !fc
                        .isBackgroundInherited());
                updateForeground(fc.getForeground(), !fc
                        .isForegroundInherited());
                updatePreview(fc.getFont());
                updatingControls = false;
                setDirty(dirty);
            }
        });
        // Every entry becomes a top-level node, and only Copy source gets child nodes, one per
        // level; the listeners that read copySource depend on the assignment made here.
        for (int i = 0; i < settings.length; i++) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(
                    settings[i]);
            root.add(node);
            if (settings[i].getName().equals("Copy source")) {
                copySource = settings[i];
                FontAndColors[] children = settings[i].getChildren();
                for (int k = 0; k < children.length; k++) {
                    DefaultMutableTreeNode child = new DefaultMutableTreeNode(
                            children[k]);
                    node.add(child);
                }
            }
        }
        // Shown for the Copy source node; the menu below, with both Add and Remove, is shown for
        // Level nodes.
        final JPopupMenu copySourceMenu = new JPopupMenu();
        JMenuItem addCopySource = new JMenuItem("Add");
        // Shared by both Add items, so the selected node is either Copy source or one of its
        // levels; for a level, the code climbs to its parent so that the new node is appended
        // under Copy source.
        ActionListener addAction = e -> {
            Color c = JColorChooser.showDialog(SettingsDialog.this,
                    "Choose background", backBtn.getBackground());
            if (c != null) {
                DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                        .getLastSelectedPathComponent();
                FontAndColors fc = (FontAndColors) treeNode
                        .getUserObject();
                if (!fc.getName().equals("Copy source")) {
                    treeNode = (DefaultMutableTreeNode) treeNode
                            .getParent();
                }
                boolean res = true;
                FontAndColors[] children = copySource.getChildren();
                for (int i = 0; i < children.length && res; i++) {
                    // avoid duplicate color
                    res = !c.equals(children[i].getBackground());
                }
                if (res) {
                    // Grows the array by one and names the new entry after its position. Example:
                    // with three levels, pattern has length 4 and the new entry is "Level 4".
                    FontAndColors[] pattern = new FontAndColors[children.length + 1];
                    System.arraycopy(children, 0, pattern, 0,
                            children.length);
                    pattern[children.length] = new FontAndColors(
                            fc, "Level " + pattern.length, null, c,
                            null);
                    copySource.setChildren(pattern);
                    copySource.setModified(true);

                    DefaultMutableTreeNode child = new DefaultMutableTreeNode(
                            pattern[pattern.length - 1]);
                    treeNode.add(child);
                    // reload fires a structure change from the root, after which the Copy source
                    // node is shown collapsed, so its path is expanded again to show the new
                    // level.
                    dt.reload();
                    settingsTree.expandPath(new TreePath(treeNode
                            .getPath()));
                    setDirty(true);
                } else {
                    JOptionPane.showMessageDialog(SettingsDialog.this,
                            "Duplicate Color!", "ERROR",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        addCopySource.addActionListener(addAction);
        copySourceMenu.add(addCopySource);

        final JPopupMenu menu = new JPopupMenu();
        JMenuItem addItem = new JMenuItem("Add");
        addItem.addActionListener(addAction);
        menu.add(addItem);
        JMenuItem rmItem = new JMenuItem("Remove");
        rmItem.addActionListener(e -> {
            DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                    .getLastSelectedPathComponent();
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treeNode
                    .getParent();
            // Removal is refused when this is the only level, so removal never empties
            // copySource's children, which the tree selection listener's lookup of the first child
            // needs.
            if (parent.getChildCount() > 1) {
                FontAndColors[] children = copySource.getChildren();
                FontAndColors[] pattern = new FontAndColors[children.length - 1];
                int currIndex = parent.getIndex(treeNode);
                int k = 0;
                // Copies every level except the removed one and renumbers the survivors from 1, so
                // names stay Level 1 to Level n. Example: removing Level 2 of three turns the old
                // Level 3 into Level 2.
                for (int i = 0; i < children.length; i++) {
                    if (i != currIndex) {
                        pattern[k] = children[i];
                        pattern[k].setName("Level " + (k + 1));
                        k++;
                    }
                }
                // The tree node and the array entry are removed at the same index, which keeps the
                // two in step.
                parent.remove(currIndex);
                copySource.setChildren(pattern);
                copySource.setModified(true);
                dt.reload();
                settingsTree
                        .expandPath(new TreePath(parent.getPath()));
                setDirty(true);
            } else {
                JOptionPane
                        .showMessageDialog(
                                SettingsDialog.this,
                                "There must be at least one color pattern",
                                "ERROR", JOptionPane.ERROR_MESSAGE);
            }
        });
        menu.add(rmItem);
        settingsTree.addMouseListener(new MouseAdapter() {
            // Both press and release are checked because platforms differ in which of the two is
            // the popup trigger.
            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }

            private void maybeShowPopup(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    // The menu acts on the current selection, not on the node under the pointer,
                    // so the node must already be selected; entries other than Copy source and its
                    // levels get no menu.
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                            .getLastSelectedPathComponent();
                    if (treeNode != null) {
                        FontAndColors fc = (FontAndColors) treeNode
                                .getUserObject();
                        if (fc.getName().equals("Copy source")) {
                            copySourceMenu.show(e.getComponent(), e
                                    .getX(), e.getY());
                        } else if (fc.getName().startsWith("Level ")) {
                            menu.show(e.getComponent(), e.getX(), e
                                    .getY());
                        }
                    }
                }
            }
        });

        JScrollPane scrollPane = new JScrollPane(settingsTree);
        scrollPane.setPreferredSize(new Dimension(270, 540));
        // Rows are sized from the tree's font height plus two pixels.
        settingsTree.setRowHeight(settingsTree.getFontMetrics(
                settingsTree.getFont()).getHeight() + 2);
        contentPanel.add(scrollPane);

        // The tree sits 10 pixels from the top-left corner, and the panel's bottom edge is set 5
        // pixels below it.
        layout.putConstraint(SpringLayout.NORTH, scrollPane, 10,
                SpringLayout.NORTH, contentPanel);
        layout.putConstraint(SpringLayout.WEST, scrollPane, 10,
                SpringLayout.WEST, contentPanel);
        layout.putConstraint(SpringLayout.SOUTH, contentPanel, 5,
                SpringLayout.SOUTH, scrollPane);
        // The font columns start 30 pixels right of the tree, and the name, style and size labels
        // share one top edge. The names list is 310 pixels tall, and the style and size lists end
        // at its bottom.
        layout.putConstraint(SpringLayout.WEST, nameLabel, 30,
                SpringLayout.EAST, scrollPane);
        layout.putConstraint(SpringLayout.NORTH, nameLabel, 5,
                SpringLayout.NORTH, contentPanel);
        layout.putConstraint(SpringLayout.WEST, nameField, 0,
                SpringLayout.WEST, nameLabel);
        layout.putConstraint(SpringLayout.NORTH, nameField, 3,
                SpringLayout.SOUTH, nameLabel);
        layout.putConstraint(SpringLayout.WEST, namesPane, 0,
                SpringLayout.WEST, nameField);
        layout.putConstraint(SpringLayout.EAST, namesPane, 0,
                SpringLayout.EAST, nameField);
        layout.putConstraint(SpringLayout.NORTH, namesPane, 1,
                SpringLayout.SOUTH, nameField);
        layout.putConstraint(SpringLayout.SOUTH, namesPane, 310,
                SpringLayout.NORTH, namesPane);
        layout.putConstraint(SpringLayout.WEST, styleLabel, 30,
                SpringLayout.EAST, nameField);
        layout.putConstraint(SpringLayout.NORTH, styleLabel, 0,
                SpringLayout.NORTH, nameLabel);
        layout.putConstraint(SpringLayout.WEST, styleField, 0,
                SpringLayout.WEST, styleLabel);
        layout.putConstraint(SpringLayout.NORTH, styleField, 3,
                SpringLayout.SOUTH, styleLabel);
        layout.putConstraint(SpringLayout.WEST, stylesPane, 0,
                SpringLayout.WEST, styleField);
        layout.putConstraint(SpringLayout.EAST, stylesPane, 0,
                SpringLayout.EAST, styleField);
        layout.putConstraint(SpringLayout.NORTH, stylesPane, 1,
                SpringLayout.SOUTH, styleField);
        layout.putConstraint(SpringLayout.SOUTH, stylesPane, 0,
                SpringLayout.SOUTH, namesPane);
        layout.putConstraint(SpringLayout.WEST, sizeLabel, 30,
                SpringLayout.EAST, styleField);
        layout.putConstraint(SpringLayout.NORTH, sizeLabel, 0,
                SpringLayout.NORTH, styleLabel);
        layout.putConstraint(SpringLayout.WEST, sizeField, 0,
                SpringLayout.WEST, sizeLabel);
        layout.putConstraint(SpringLayout.NORTH, sizeField, 3,
                SpringLayout.SOUTH, sizeLabel);
        // The size column fixes the panel's right edge 10 pixels beyond it.
        layout.putConstraint(SpringLayout.EAST, contentPanel, 10,
                SpringLayout.EAST, sizeField);
        layout.putConstraint(SpringLayout.WEST, sizesPane, 0,
                SpringLayout.WEST, sizeField);
        layout.putConstraint(SpringLayout.EAST, sizesPane, 0,
                SpringLayout.EAST, sizeField);
        layout.putConstraint(SpringLayout.NORTH, sizesPane, 1,
                SpringLayout.SOUTH, sizeField);
        layout.putConstraint(SpringLayout.SOUTH, sizesPane, 0,
                SpringLayout.SOUTH, namesPane);

        // The check box and colour row sit under the lists; the buttons are raised 3 pixels to
        // line up with their labels.
        layout.putConstraint(SpringLayout.NORTH, lafChk, 27,
                SpringLayout.SOUTH, namesPane);
        layout.putConstraint(SpringLayout.WEST, lafChk, 0,
                SpringLayout.WEST, namesPane);
        layout.putConstraint(SpringLayout.NORTH, backLbl, 30,
                SpringLayout.SOUTH, namesPane);
        layout.putConstraint(SpringLayout.WEST, backLbl, 20,
                SpringLayout.EAST, lafChk);

        layout.putConstraint(SpringLayout.NORTH, backBtn, -3,
                SpringLayout.NORTH, backLbl);
        layout.putConstraint(SpringLayout.WEST, backBtn, 10,
                SpringLayout.EAST, backLbl);
        layout.putConstraint(SpringLayout.NORTH, foreLbl, 0,
                SpringLayout.NORTH, backLbl);
        layout.putConstraint(SpringLayout.WEST, foreLbl, 10,
                SpringLayout.EAST, backBtn);
        layout.putConstraint(SpringLayout.NORTH, foreBtn, -3,
                SpringLayout.NORTH, backLbl);
        layout.putConstraint(SpringLayout.WEST, foreBtn, 10,
                SpringLayout.EAST, foreLbl);

        // The preview fills the space from 30 pixels below the colour row down to the tree's
        // bottom, and across to the size column's right edge.
        layout.putConstraint(SpringLayout.NORTH, tmpPnl, 30,
                SpringLayout.SOUTH, backLbl);
        layout.putConstraint(SpringLayout.WEST, tmpPnl, 0,
                SpringLayout.WEST, namesPane);
        layout.putConstraint(SpringLayout.SOUTH, tmpPnl, 0,
                SpringLayout.SOUTH, scrollPane);
        layout.putConstraint(SpringLayout.EAST, tmpPnl, 0,
                SpringLayout.EAST, sizeField);

        // Nodes were added straight to root, which does not notify the model, so the tree is
        // refreshed once all of them are in place.
        dt.reload();
    }

    public Rectangle openDialog(Rectangle bounds) {
        // Selecting the first row before showing fires the tree selection listener, which loads
        // that entry into the controls without counting the load as an edit.
        settingsTree.setSelectionRow(0);

        return super.openDialog(bounds);
    }

    /******************************************************
     *    MISC. UTILITY METHODS
     ******************************************************/

    private void selectFontName(String name) {
        // Matches without regard to case; if no family matches, the list selection and nameField
        // stay as they were. Example: "dialog" selects an entry listed as "Dialog".
        int size = namesModel.size();
        for (int i = 0; i < size; i++) {
            if (name.equalsIgnoreCase(namesModel.elementAt(i).toString())) {
                namesList.setSelectedIndex(i);
                namesList.ensureIndexIsVisible(i);
                break;
            }
        }
    }

    private Font getSelectedFont() {
        // get selected font name
        String name = nameField.getText();

        // get selected font style
        String style = styleField.getText();
        // Any style text other than Italic, Bold or Bold Italic, including an empty field, gives
        // PLAIN.
        int istyle = Font.PLAIN;
        if (style.equalsIgnoreCase("Italic")) {
            istyle = Font.ITALIC;
        } else if (style.equalsIgnoreCase("Bold")) {
            istyle = Font.BOLD;
        } else if (style.equalsIgnoreCase("Bold Italic")) {
            istyle = Font.BOLD | Font.ITALIC;
        }

        // get selected font size
        String size = sizeField.getText();
        // An empty or non-numeric size field falls back to 12 points.
        int isize = 12;
        try {
            isize = Integer.parseInt(size);
        } catch (Exception ex) {
        }

        return new Font(name, istyle, isize);
    }

    private void updatePreview(Font f) {
        previewLabel.setFont(f);
    }

    private void updateBackground(Color c) {
        updateBackground(c, true);
    }

    /**
     * The colour is shown even when the controls end up disabled; they are enabled only if the
     * entry's background is not inherited and the look-and-feel box is unticked.
     */
    private void updateBackground(Color c, boolean enabled) {
        backBtn.setBackground(c);
        previewLabel.setBackground(c);
        backLbl.setEnabled(enabled && !lafChk.isSelected());
        backBtn.setEnabled(enabled && !lafChk.isSelected());
    }

    private void updateForeground(Color c) {
        updateForeground(c, true);
    }

    /**
     * Same rule as updateBackground, for the foreground swatch and the preview text.
     */
    private void updateForeground(Color c, boolean enabled) {
        foreBtn.setBackground(c);
        previewLabel.setForeground(c);
        foreLbl.setEnabled(enabled && !lafChk.isSelected());
        foreBtn.setEnabled(enabled && !lafChk.isSelected());
    }

    private void updateFont(Font f, boolean enabled) {
        // Selecting list entries fires their listeners, which copy the values into the text
        // fields; callers set updatingControls so those listeners do not also write back to the
        // entry.
        selectFontName(f.getName());
        // Bold and italic together are tested before bold alone because isBold is true for both.
        // Example: a BOLD|ITALIC font selects index 3, a BOLD one index 2, an ITALIC one index 1
        // and a plain one index 0.
        if (f.isPlain()) {
            stylesList.setSelectedIndex(0);
        } else if (f.isBold() && f.isItalic()) {
            stylesList.setSelectedIndex(3);
        } else if (f.isBold()) {
            stylesList.setSelectedIndex(2);
        } else {
            stylesList.setSelectedIndex(1);
        }

        // Reverses the size list's layout, so size 12 gives index 3.
        int index = f.getSize() - 9;
        sizesList.setSelectedIndex(index);
        sizesList.ensureIndexIsVisible(index);

        // All font controls are disabled when the entry's font is inherited.
        nameField.setEnabled(enabled);
        namesList.setEnabled(enabled);
        styleField.setEnabled(enabled);
        stylesList.setEnabled(enabled);
        sizeField.setEnabled(enabled);
        sizesList.setEnabled(enabled);
    }

    /**
     * Maps each original entry to its copy, so an entry reached more than once, as a super or as a
     * child, gets one shared copy.
     */
    private HashMap cloneTable;
    /**
     * The working copies shown in the tree and handed to Settings by performApply.
     */
    private FontAndColors[] settings;
    /**
     * True while the tree selection listener loads an entry into the controls; the list and check
     * box handlers then only refresh the display.
     */
    private boolean updatingControls;

    private FontAndColors cloneFontAndColors(FontAndColors fc) {
        // Reuses a copy made earlier in this pass, so the copy created when an entry was first met
        // as another entry's super is the one later given its own super and children.
        FontAndColors clone = (FontAndColors) cloneTable.get(fc);
        if (clone == null) {
            clone = fc.Clone();
            cloneTable.put(fc, clone);
        }
        if (fc.getSuper() != null) {
            FontAndColors superClone = (FontAndColors) cloneTable.get(fc
                    .getSuper());
            if (superClone == null) {
                // A super met for the first time is copied with Clone only; its own super and
                // children are set if and when that entry is passed to this method itself.
                superClone = fc.getSuper().Clone();
                cloneTable.put(fc.getSuper(), superClone);
            }
            clone.setSuper(superClone);
        }
        // Children are copied recursively through this method, so every level below is copied and
        // recorded in cloneTable.
        if (fc.getChildren() != null) {
            FontAndColors[] children = new FontAndColors[fc
                    .getChildren().length];
            for (int i = 0; i < fc.getChildren().length; i++) {
                children[i] = cloneFontAndColors(fc.getChildren()[i]);
            }
            clone.setChildren(children);
        }
        return clone;
    }

    /**
     * Toggles whether the selected setting takes its colours from the look and feel. This changes
     * the setting and marks the dialog dirty, except when called only to refresh the controls
     * while updatingControls is set.
     */
    private void lafChkStateChanged() {
        // The colour controls follow the box on every call, including the refresh from the tree
        // selection listener.
        boolean selected = lafChk.isSelected();
        backLbl.setEnabled(!selected);
        backBtn.setEnabled(!selected);
        foreLbl.setEnabled(!selected);
        foreBtn.setEnabled(!selected);

        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) settingsTree
                .getLastSelectedPathComponent();
        if (treeNode != null && !updatingControls) {
            FontAndColors fc = (FontAndColors) treeNode.getUserObject();
            // When the box is cleared, the entry's current colours are set on it explicitly before
            // inheriting is turned off.
            if (!selected) {
                fc.setBackground(fc.getBackground());
                fc.setForeground(fc.getForeground());
            }
            fc.setInheritFromLaf(selected);
            // Refreshing the swatches also reapplies the enabled state from the box, since the
            // one-argument updates pass enabled as true.
            updateBackground(fc.getBackground());
            updateForeground(fc.getForeground());
            fc.setModified(true);
            setDirty(true);
        }
    }

    /******************************************************
     *    CRUCIAL METHODS
     ******************************************************/

    /**
     * Stores the edited settings and applies the modified ones to the
     * debug panel.
     */
    protected void performApply() {
        // Settings receives the whole working array before any panel update.
        Settings.setSettings(settings);

        for (int i = 0; i < settings.length; i++) {
            FontAndColors fc = settings[i];
            String name = fc.getName();
            if (name.equals("Copy source")) {
                // Levels are saved as their background RGB values joined by semicolons. Example:
                // blue then red gives "-16776961;-65536".
                FontAndColors[] pattern = fc.getChildren();
                StringBuffer sb = new StringBuffer();
                // The pattern counts as changed if Copy source or any level was modified; the
                // level flags are cleared as they are read, and Copy source's own flag is cleared
                // at the end of the loop.
                boolean modified = fc.isModified();
                for (int k = 0; k < pattern.length; k++) {
                    sb.append(pattern[k].getBackground().getRGB());
                    if (k < (pattern.length - 1)) {
                        sb.append(";");
                    }
                    modified |= pattern[k].isModified();
                    pattern[k].setModified(false);
                }
                // Written to Settings on every apply, but sent to the panel only when changed.
                Settings.setCopySourcePattern(sb.toString());
                if (modified) {
                    if (debugPanel != null) {
                        debugPanel.setCopySourcePattern(sb.toString());
                    }
                }
            } else if (fc.isModified()) {
                if (debugPanel != null) {
                    if (name.equals("Source code")) {
                        debugPanel.setSourceFont(fc.getFont());
                        debugPanel.setSourceBackground(fc.getBackground());
                        debugPanel.setSourceForeground(fc.getForeground());
                    } else if (name.equals("Highlighted by search")) {
                        debugPanel.setHighBackground(fc.getBackground());
                        debugPanel.setHighForeground(fc.getForeground());
                    } else if (name.equals("Source code (selected)")) {
                        debugPanel.setSelectedBackground(fc
                                .getBackground());
                    } else if (name.equals("Comments")) {
                        debugPanel.setCommentForeground(fc.getForeground());
                    } else if (name.equals("Keywords")) {
                        debugPanel.setKeywordForeground(fc.getForeground());
                    } else if (name.equals("String literals")) {
                        debugPanel.setStringForeground(fc.getForeground());
                    } else if (name.equals("Numeric literals")) {
                        debugPanel.setNumberForeground(fc.getForeground());
                    } else if (name.equals("Statements")) {
                        debugPanel.setStatementForeground(fc
                                .getForeground());
                    } else if (name.equals("Level numbers")) {
                        debugPanel.setLevelNumberForeground(fc
                                .getForeground());
                    } else if (name.equals("Figurative constants")) {
                        debugPanel
                                .setFigurativeConstantForeground(fc
                                        .getForeground());
                    } else if (name.equals("Line number column")) {
                        debugPanel.setLNBackground(fc.getBackground());
                        debugPanel.setLNForeground(fc.getForeground());
                    } else if (name.equals("Current line")) {
                        debugPanel
                                .setCurrLineBackground(fc.getBackground());
                    } else if (name.equals("Breakpoint column")) {
                        debugPanel.setBPColBackground(fc.getBackground());
                    } else if (name.equals("Variable hint")) {
                        debugPanel.setTipFont(fc.getFont());
                        debugPanel.setTipBackground(fc.getBackground());
                        debugPanel.setTipForeground(fc.getForeground());
                    } else if (name.equals("Perform stack")) {
                        debugPanel.setPSFont(fc.getFont());
                        debugPanel.setPSBackground(fc.getBackground());
                        debugPanel.setPSForeground(fc.getForeground());
                    } else if (name.equals("Perform stack (selected)")) {
                        debugPanel.setPSSelBackground(fc.getBackground());
                        debugPanel.setPSSelForeground(fc.getForeground());
                    } else if (name.equals("Breakpoint list")) {
                        debugPanel.setBPLFont(fc.getFont());
                        debugPanel.setBPLBackground(fc.getBackground());
                        debugPanel.setBPLForeground(fc.getForeground());
                    } else if (name.equals("Breakpoint list (selected)")) {
                        debugPanel.setBPLSelBackground(fc.getBackground());
                        debugPanel.setBPLSelForeground(fc.getForeground());
                    } else if (name.equals("Monitor list")) {
                        debugPanel.setMLFont(fc.getFont());
                        debugPanel.setMLBackground(fc.getBackground());
                        debugPanel.setMLForeground(fc.getForeground());
                    } else if (name.equals("Monitor list (selected)")) {
                        debugPanel.setMLSelBackground(fc.getBackground());
                        debugPanel.setMLSelForeground(fc.getForeground());
                    } else if (name.equals("Command history")) {
                        debugPanel.setCHFont(fc.getFont());
                        debugPanel.setCHBackground(fc.getBackground());
                        debugPanel.setCHForeground(fc.getForeground());
                    } else if (name.equals("Command history (selected)")) {
                        debugPanel.setCHSelBackground(fc.getBackground());
                        debugPanel.setCHSelForeground(fc.getForeground());
                    } else if (name.equals("Thread list")) {
                        debugPanel.setTLFont(fc.getFont());
                        debugPanel.setTLBackground(fc.getBackground());
                        debugPanel.setTLForeground(fc.getForeground());
                    } else if (name.equals("Display tree area")) {
                        debugPanel.setDTFont(fc.getFont());
                        debugPanel.setDTBackground(fc.getBackground());
                        debugPanel.setDTForeground(fc.getForeground());
                    } else if (name.equals("Display tree area (selected)")) {
                        debugPanel.setDTSelBackground(fc.getBackground());
                        debugPanel.setDTSelForeground(fc.getForeground());
                    } else if (name.equals("Output area")) {
                        debugPanel.setOutputFont(fc.getFont());
                        debugPanel.setOutputBackground(fc.getBackground());
                        debugPanel.setOutputForeground(fc.getForeground());
                    } else if (name.equals("Console")) {
                        debugPanel.setConsoleFont(fc.getFont());
                        debugPanel.setConsoleBackground(fc.getBackground());
                        debugPanel.setConsoleForeground(fc.getForeground());
                    } else if (name.equals("Output area (selected)")) {
                        debugPanel.setOutputSelBackground(fc
                                .getBackground());
                        debugPanel.setOutputSelForeground(fc
                                .getForeground());
                    } else if (name.equals("Output area StdErr")) {
                        debugPanel.setOutputStdErrForeground(fc
                                .getForeground());
                    } else if (name.equals("Console (selected)")) {
                        debugPanel.setConsoleSelBackground(fc
                                .getBackground());
                        debugPanel.setConsoleSelForeground(fc
                                .getForeground());
                    } else if (name.equals("Console StdErr")) {
                        debugPanel.setConsoleStdErrForeground(fc
                                .getForeground());
                    } else if (name.equals("Line command")) {
                        debugPanel.setInputFont(fc.getFont());
                        debugPanel.setInputBackground(fc.getBackground());
                        debugPanel.setInputForeground(fc.getForeground());
                    } else if (name.equals("Line command (selected)")) {
                        debugPanel.setInputSelBackground(fc
                                .getBackground());
                        debugPanel.setInputSelForeground(fc
                                .getForeground());
                    } else if (name.equals("Breakpoint line")) {
                        debugPanel.setBreakpointBackground(fc
                                .getBackground());
                    }
                }
            }
            // Clearing every flag means the next apply pushes only the edits made after this one.
            fc.setModified(false);
        }
        super.performApply();
    }

}
