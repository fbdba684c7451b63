/*
 * Translates record bytes between Windows-1252 and IBM858 around each operation of the Vision file
 * adapter. Data going out (writes, rewrites, deletes, start keys and read keys) is converted to
 * IBM858 into a new array of record.length bytes before the base method sees it. Records that come
 * back from next, previous and read are converted back into the caller's array. The base class
 * does all locking, error mapping and size handling.
 */
package com.veltera.io;

import com.veltera.rts.DosConverter;
import com.veltera.rts.KeyDescription;

public class DynamicVisionIbm858 extends DynamicVision {

    @Override
    public long write(byte[] record, int offset, int length, boolean lockFlag) {
        byte[] xlate = new byte[record.length];
        // Only bytes offset..offset+length-1 are converted; the rest of xlate stays zero.
        DosConverter.cp1252_ibm858(record, xlate, offset, length);
        return super.write(xlate, offset, length, lockFlag);
    }

    @Override
    public long rewrite(byte[] record, int offset, int length, boolean lockFlag) {
        byte[] xlate = new byte[record.length];
        DosConverter.cp1252_ibm858(record, xlate, offset, length);
        return super.rewrite(xlate, offset, length, lockFlag);
    }

    @Override
    public long delete(byte[] record, int offset) {
        byte[] xlate = new byte[record.length];
        // Converts everything from offset to the end of the record, because delete has no length
        // argument.
        DosConverter.cp1252_ibm858(record, xlate, offset, record.length - offset);
        return super.delete(xlate, offset);
    }

    @Override
    public long start(byte[] record, int length, int key, int offset, int condition) {
        byte[] xlate = new byte[record.length];
        // The converted range starts at index length and runs to the end of the array; bytes
        // before that index stay zero in xlate.
        DosConverter.cp1252_ibm858(record, xlate, length, record.length - length);
        return super.start(xlate, length, key, offset, condition);
    }

    @Override
    public long start(byte[] record, int length, KeyDescription key, int offset, int condition) {
        byte[] xlate = new byte[record.length];
        DosConverter.cp1252_ibm858(record, xlate, length, record.length - length);
        return super.start(xlate, length, key, offset, condition);
    }

    @Override
    public long next(byte[] record, int length, int lockFlags) {
        byte[] xlate = new byte[record.length];
        long l = super.next(xlate, length, lockFlags);
        // Only bytes from index length onward are copied back, so earlier bytes of the caller's
        // array keep their previous contents.
        DosConverter.ibm858_cp1252(xlate, record, length, record.length - length);
        return l;
    }

    @Override
    public long previous(byte[] record, int length, int lockFlags) {
        byte[] xlate = new byte[record.length];
        long l = super.previous(xlate, length, lockFlags);
        DosConverter.ibm858_cp1252(xlate, record, length, record.length - length);
        return l;
    }

    @Override
    public long read(byte[] record, int length, int key, int lockFlags) {
        byte[] xlate = new byte[record.length];
        // The key is converted in before the read and the result converted back after it, both
        // over the range from index length to the end.
        DosConverter.cp1252_ibm858(record, xlate, length, record.length - length);
        long l = super.read(xlate, length, key, lockFlags);
        DosConverter.ibm858_cp1252(xlate, record, length, record.length - length);
        return l;
    }

    @Override
    public long read(byte[] record, int length, KeyDescription key, int lockFlags) {
        byte[] xlate = new byte[record.length];
        DosConverter.cp1252_ibm858(record, xlate, length, record.length - length);
        long l = super.read(xlate, length, key, lockFlags);
        DosConverter.ibm858_cp1252(xlate, record, length, record.length - length);
        return l;
    }
}
