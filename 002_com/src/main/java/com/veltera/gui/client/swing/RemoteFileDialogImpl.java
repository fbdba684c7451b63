/*
 * Wraps a Swing JFileChooser as a remote file dialog that a caller drives in order: init builds
 * and configures the chooser, setFile and setDirectory may preset it, show runs it modally, and
 * getFiles and getDirectory read back the outcome. init stores mode, flags, multiSelection and
 * checkReplace, which the chooser's overridden approveSelection (through check) and accept read
 * while the dialog is open. show stores returnCode, and both result getters return null unless it
 * is APPROVE_OPTION. theDialog is null until init runs, so every other chooser-touching method
 * needs init first.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.client.Client;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.Factory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class RemoteFileDialogImpl extends UnicastRemoteObject implements
        RemoteFileDialog, HierarchyListener {

    private static final long serialVersionUID = 5653654635463l;
    private JFileChooser theDialog;
    /**
     * mode is the low four bits of init's options: 0 and 1 select files, 2 and 3 select
     * directories, and 1 and 3 open a save dialog. flags is kept raw and its bits are tested in
     * init, check and the chooser's accept.
     */
    private int mode, flags;
    /**
     * Starts as ERROR_OPTION so the result getters return null until show ends with approval.
     */
    private int returnCode = JFileChooser.ERROR_OPTION;
    private boolean acuCompatibility;
    private boolean multiSelection;
    private boolean checkReplace;
    /**
     * Shared by getDefaultDirectory, findComputerDirectory and the internal filter in init.
     */
    private FileSystemView view = FileSystemView.getFileSystemView();
    private boolean internalFilterEnabled;

    public RemoteFileDialogImpl() {
    }

    public RemoteFileDialogImpl(boolean acuCompatibility,
            boolean internalFilterEnabled) {
        this.acuCompatibility = acuCompatibility;
        this.internalFilterEnabled = internalFilterEnabled;
    }

    /**
     * Runs from the chooser's approveSelection; returning false keeps the dialog open. Every false
     * result first shows a warning or gets a No from a confirmation.
     */
    private boolean check() {
        final File selectedFile = theDialog.getSelectedFile();
        if (selectedFile == null) {
            // No file was selected: nothing to validate.
            return true;
        }

        // Replace confirmation applies only to save modes and existing files; show also clears
        // checkReplace in open modes.
        if (checkReplace && (mode == 1 || mode == 3)
            && selectedFile.exists()
            && JOptionPane.showConfirmDialog(null,
                    Factory.getSysMsg("replace_file"), null,
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return false;
        }

        if (mode == 0 || mode == 1) {
            // Bit 0x800 rejects a file whose parent directory does not exist.
            if ((flags & 0x800) != 0
                && selectedFile.getParentFile() != null
                && !selectedFile.getParentFile().exists()) {
                JOptionPane.showMessageDialog(null,
                        Factory.getSysMsg("path_dont_exist"), null,
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }

            if (selectedFile.exists()) {
                // Bit 0x8000 requires an existing file to be writable.
                if ((flags & 0x8000) != 0
                    && !selectedFile.canWrite()) {
                    JOptionPane.showMessageDialog(null,
                            Factory.getSysMsg("file_read_only"), null,
                            JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            } else if (mode == 0) {
                // For a missing file in mode 0, bit 0x2000 asks whether to create it, otherwise
                // bit 0x1000 rejects it; with neither bit it is accepted.
                if ((flags & 0x2000) != 0) {
                    if (JOptionPane.showConfirmDialog(null,
                            Factory.getSysMsg("create_file"), null,
                            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                        return false;
                    }
                } else if ((flags & 0x1000) != 0) {
                    JOptionPane.showMessageDialog(null,
                            Factory.getSysMsg("file_not_found"), null,
                            JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
        }

        // Applies in every mode: a parent that is not an existing directory is rejected, which
        // also catches a missing parent when bit 0x800 is clear.
        final File fo = selectedFile.getParentFile();
        if (fo != null && !fo.isDirectory()) {
            JOptionPane.showMessageDialog(null,
                    Factory.getSysMsg("invalid_selection"), null,
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
    
    /**
     * Builds a fresh chooser on each call, starting in the runtime's current directory. The flags
     * field is assigned after the chooser exists, but accept reads it through the outer instance,
     * so the new value applies once filtering runs.
     */
    public void init(String title, int options, String filters,
            int filterIndex, int flags) throws IOException {
        final FileSystemView fsw = FileSystemView.getFileSystemView();

        theDialog = new JFileChooser(
                com.veltera.rts.File.getcwd()) {
            @Override
            public void approveSelection() {
                if (check()) {
                    super.approveSelection();
                }
            }

            @Override
            public boolean accept(File f) {
                // With flag bit 2, computer nodes whose path starts with two backslashes are
                // hidden; the same bit also turns on checkReplace below.
                if ((RemoteFileDialogImpl.this.flags & 2) != 0
                        && fsw.isComputerNode(f)
                        && f.getPath().startsWith("\\\\")) {
                    return false;
                }
                return super.accept(f);
            }
        };

        // The All Files filter is only offered in WebClient mode
        theDialog.setAcceptAllFileFilterUsed(Client.isWebClient());

        this.flags = flags;
        // Bit 1 adds an image preview accessory.
        if ((this.flags & 1) == 1) {
            theDialog.setAccessory(new ImagePreview(theDialog));
        }

        theDialog.setDialogTitle(title);
        multiSelection = (options & 0x10) != 0;
        theDialog.setMultiSelectionEnabled(multiSelection);
        checkReplace = (options & 0x20) != 0
                || (this.flags & 2) != 0;
        // Example: options 0x13 gives multiSelection true and mode 3, so directories only (or
        // files and directories with flag 0x4000) in a save dialog, where show then turns
        // multiSelection off.
        mode = options & 0xF;
        if (mode == 2 || mode == 3) {
            if ((this.flags & 0x4000) != 0) {
                theDialog
                        .setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            } else {
                theDialog
                        .setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            }
        } else {
            theDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
 
        // filters alternates description and pattern tokens separated by '|'; StringTokenizer
        // skips empty tokens, so an empty field shifts the pairing.
        if (filters != null) {
            FileFilter filter = null, ff;
            final FileSystemView fview = internalFilterEnabled ? view : null;
            final StringTokenizer st = new StringTokenizer(filters, "|");
            int index = 1;
            while (st.hasMoreTokens()) {
                final String name = st.nextToken();
                // Example: "Text|*.txt;*.*" yields a filter "Text" with extension "txt", since "*"
                // after the last dot is dropped; a pair with no usable extension adds no filter.
                if (Client.isWebClient()) {
                    // In WebClient mode filters are built from the extensions only
                    if (st.hasMoreTokens()) {
                        ff = null;
                        final String exts = st.nextToken();
                        StringTokenizer est = new StringTokenizer(exts, ";");
                        ArrayList<String> l = new ArrayList<String>();
                        while (est.hasMoreTokens()) {
                            final String ext = est.nextToken();
                            int pos = ext.lastIndexOf('.');
                            if (pos >= 0) {
                                final String e = ext.substring(pos + 1);
                                if (!e.equals("") && !e.equals("*")) {
                                    l.add(e);
                                }
                            }
                        }

                        if (!l.isEmpty()) {
                            ff = new FileNameExtensionFilter(name,
                                    l.toArray(new String[l.size()]));
                        }
                    } else {
                        ff = null;
                    }
                } else {
                    // A description with no pattern token gets "*"; fview is null unless the
                    // internal filter is enabled.
                    if (st.hasMoreTokens()) {
                        ff = new MyFilter(name, st.nextToken(), fview);
                    } else {
                        ff = new MyFilter(name, "*", fview);
                    }
                }
                if (ff != null) {
                    theDialog.addChoosableFileFilter(ff);
                }
                // The selected filter defaults to the first built and is replaced by the pair
                // whose 1-based position equals filterIndex; while it is null, each later pair
                // fills it, so a pair that built no filter falls through to the next one.
                if (filter == null) {
                    filter = ff;
                }
                if (index == filterIndex) {
                    filter = ff;
                }
                index++;
            }
            if (filter != null) {
                theDialog.setFileFilter(filter);
            }
        } else if (internalFilterEnabled) {
            // With no filter string, an unnamed filter backed by intAccept is added instead.
            theDialog.addChoosableFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    return intAccept(f, view);
                }

                @Override
                public String getDescription() {
                    return "";
                }
            });
        }
    }

    /**
     * Accepts file-system objects, computer nodes and plain files, so drive and network nodes stay
     * visible.
     */
    static boolean intAccept(File f, FileSystemView fsw) {
        return fsw.isFileSystem(f) || fsw.isComputerNode(f) || f.isFile();
    }

    public int getTheObjectId() throws IOException {
        return 0;
    }

    public void setFile(String fileName) throws IOException {
        theDialog.setSelectedFile(new File(fileName));
    }

    /**
     * Returns bare names with no directory; pair with getDirectory for full paths. A single
     * selection yields a one-element array, or null when nothing is selected.
     */
    public String[] getFiles() throws IOException {
        if (returnCode == JFileChooser.APPROVE_OPTION) {
            if (multiSelection) {
                File[] files = theDialog.getSelectedFiles();
                if (files == null) {
                    files = new File[0];
                }
                String[] fileNames = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    fileNames[i] = files[i].getName();
                }
                return fileNames;
            } else {
                File f = theDialog.getSelectedFile();
                return (f != null) ? new String[] { f.getName() } : null;
            }
        }
        return null;
    }

    public void setDirectory(String directory) throws IOException {
        // A null directory falls back to getDefaultDirectory.
        File dir = (directory != null ? com.veltera.rts.File
                .get(directory) : getDefaultDirectory());
        theDialog.setCurrentDirectory(dir);
    }

    /**
     * Uses the absolute user.dir; in compatibility mode it climbs to the computer node above the
     * drive, keeping user.dir when none is found.
     */
    private File getDefaultDirectory() {
        final File dir = new File(System.getProperty("user.dir", ".")).getAbsoluteFile();
        if (acuCompatibility) {
            File d = findComputerDirectory(dir);
            return d != null ? d : dir;
        } else {
            return dir;
        }
    }

    /**
     * Climbs parents until a drive root, then one more step to the drive's parent; returns null
     * when no ancestor is a drive.
     */
    private File findComputerDirectory(File dir) {
        File d = dir;
        while (d != null && !view.isDrive(d)) {
            d = view.getParentDirectory(d);
        }
        if (d != null) {
            d = view.getParentDirectory(d);
        }
        return d;
    }

    public String getDirectory() throws IOException {
        if (returnCode == JFileChooser.APPROVE_OPTION) {
            File dir = theDialog.getCurrentDirectory();
            File file = theDialog.getSelectedFile();
            // When the current directory equals the selected file, as when a directory itself is
            // chosen, its parent is returned so that this result joined with getFiles gives the
            // full path.
            if (dir != null && file != null
                    && dir.toString().equals(file.toString())
                    && file.toPath().getParent() != null) {
                return file.toPath().getParent().toString();
            }
            return dir != null ? dir.getAbsolutePath() : null;
        }
        return null;
    }

    public void show() throws IOException {
        // Enables the keyboard buffer before the modal dialog blocks this call until it closes.
        KeyboardBuffer.enable(null);
        if (!Client.isWebClient()) {
            theDialog.addHierarchyListener(this);
        }
        // Save modes force a single selected file for getFiles; open modes disable the replace
        // confirmation in check.
        if (mode == 1 || mode == 3) {
            multiSelection = false;
            returnCode = theDialog.showSaveDialog(null);
        } else {
            checkReplace = false;
            returnCode = theDialog.showOpenDialog(null);
        }
    }

    public void hierarchyChanged(HierarchyEvent e) {
        // Keep the enclosing dialog from being shrunk below
        // its initial size, so its components are not cut off.
        if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) == HierarchyEvent.DISPLAYABILITY_CHANGED
                && theDialog.isDisplayable()) {
            // Walks up to the enclosing JDialog, whose size at this moment becomes the floor.
            Component parent = theDialog.getParent();
            while (parent != null && !(parent instanceof JDialog)) {
                parent = parent.getParent();
            }
            if (parent != null) {
                JDialog dialog = (JDialog) parent;
                Dimension origSize = dialog.getSize();
                dialog.addComponentListener(new ComponentAdapter() {

                    @Override
                    public void componentResized(ComponentEvent e) {
                        Dimension size = dialog.getSize();
                        // Each dimension is raised separately: with an original size of 600x400, a
                        // resize to 500x450 becomes 600x450.
                        if (size.width < origSize.width
                                || size.height < origSize.height) {
                            size.width = Math.max(origSize.width, size.width);
                            size.height = Math.max(origSize.height, size.height);
                            dialog.setSize(size);
                        }
                    }
                });
            }
        }
    }

    /**
     * Joins name onto path unless path is null or name is absolute, and returns the name and
     * absolute path; nothing is created on disk.
     */
    public String[] createFile(String path, String name) throws IOException {
        File file;
        if (path != null && !new File(name).isAbsolute()) {
            file = new File(path, name);
        } else {
            file = new File(name);
        }
        return new String[] { file.getName(), file.getAbsolutePath() };
    }

    /**
     * Only resolves path to an absolute path, or null for a null path; no directory is created.
     */
    public String createDir(String path) throws IOException {
        if (path != null) {
            return new File(path).getAbsolutePath();
        } else {
            return null;
        }
    }

}
