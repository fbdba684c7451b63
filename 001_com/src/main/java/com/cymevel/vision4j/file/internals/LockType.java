/*
 * Three lock kinds; Lock counts PROGRAM_AND_TRANSACTION as both a program and a transaction lock.
 */
package com.cymevel.vision4j.file.internals;

public enum LockType {
    PROGRAM,
    TRANSACTION,
    PROGRAM_AND_TRANSACTION
}
