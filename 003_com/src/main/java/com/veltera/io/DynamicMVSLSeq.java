package com.veltera.io;

/**
 * Line sequential file over a z/OS data set: each line is one record of the data set, so the
 * access is that of DynamicMVSSequential; the handler is marked lineSequential (and named so in
 * the trace).
 */
public class DynamicMVSLSeq extends DynamicMVSSequential {
    /**
     * Only the line-sequential flag differs; reads and writes are those of DynamicMVSSequential.
     */
    public DynamicMVSLSeq() {
        lineSequential = true;
    }
}
