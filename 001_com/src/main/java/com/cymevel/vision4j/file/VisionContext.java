package com.cymevel.vision4j.file;

/**
 * Holds the file table and the transaction log
 */
public class VisionContext {
    private final FileTable fileTable;
    private final TransactionLog transactionLog;

    /**
     * Constructor
     * @param fileTable Vision file table
     * @param transactionLog transaction log
     */
    public VisionContext(FileTable fileTable, TransactionLog transactionLog) {
        this.fileTable = fileTable;
        this.transactionLog = transactionLog;
    }

    /**
     * Get the file table
     * @return the file table
     */
    public FileTable getFileTable() {
        return fileTable;
    }

    /**
     * Get the transaction log
     * @return the transaction log
     */
    public TransactionLog getTransactionLog() {
        return transactionLog;
    }
}
