/*
 * Segmented file whose text form reports only its total file size.
 */
package com.cymevel.vision4j.file;

class IndexFile extends SegmentedFile {

    IndexFile() {}

    @Override
    public String toString() {
        return "size: " + getFileSize();
    }
}
