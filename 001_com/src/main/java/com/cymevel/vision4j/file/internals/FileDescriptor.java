/*
 * Holds one opened file: an id, the name as given, its Path and a FileChannel opened in the
 * constructor. It also keeps a long position and an optional exclusive Lock, both set by callers.
 * The channel stays open until close is called. toString appends a locked marker whenever a lock
 * is set.
 */
package com.cymevel.vision4j.file.internals;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class FileDescriptor implements Closeable {
    /**
     * Moves only the stored position field; the channel's own position is not touched.
     */
    public void incOffset(long amount) {
        offset += amount;
    }

    public FileDescriptor(int descId, String name, int mode) throws IOException {
        id = descId;
        this.name = name;

        path = Paths.get(this.name);
        // Only the low two bits of mode pick the options: 1 creates or truncates the file, while
        // 0, 2 and 3 open an existing file for read and write, so a missing file raises an
        // IOException.
        channel = FileChannel.open(path, OPTIONS[mode & 0x03]);
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }

    public String toString() {
        return name + ((exclusiveLock != null) ? " (locked)" : "");
    }

    public int getId() {
        return id;
    }

    /**
     * Get file name
     *
     * @return File name as given to the constructor
     */
    public String getName() {
        return name;
    }

    public Path getPath() {
        return path;
    }

    public FileChannel getChannel() {
        return channel;
    }

    public Lock getExclusiveLock() {
        return exclusiveLock;
    }

    public void setExclusiveLock(Lock exclusiveLock) {
        this.exclusiveLock = exclusiveLock;
    }

    public long getOffset() {
        return offset;
    }


    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Indexed by mode & 0x03, so every int mode maps to one of these four rows.
     */
    private static final StandardOpenOption[][] OPTIONS = new StandardOpenOption[][] {
            { StandardOpenOption.READ, StandardOpenOption.WRITE},
            { StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.READ, StandardOpenOption.WRITE},
            { StandardOpenOption.READ, StandardOpenOption.WRITE},
            { StandardOpenOption.READ, StandardOpenOption.WRITE}
    };

    private final int id;
    private final String name;
    private final Path path;
    private final FileChannel channel;

    private Lock exclusiveLock;
    private long offset;
}
