/*
 * Tracks open File objects in a fixed table indexed by id minus one and hands out ids from a stack
 * of freed ids. All public methods are synchronized, so allocating ids and updating the table
 * share one lock. add can first refuse a file whose open mode clashes with an open file on the
 * same path.
 */
package com.cymevel.vision4j.file;

import java.io.IOException;
import java.nio.file.Files;

public class FileTable
{
    private final File[] openedFiles;

    private final int[] freeId;
    private int next;

    /**
     * Returns 0 when the table is full. Unused slots hold 0 and yield their 1-based position, so
     * the first two adds get ids 1 and 2; freed ids are pushed back and reused first.
     */
    private int nextId()
    {
        if( next >= freeId.length ) return 0;
        int id = freeId[next++];
        return ( id == 0 ) ? next : id;
    }

    private void freeId( int id )
    {
        freeId[--next] = id;
    }

    /**
     * Checks open files on the same path for a clash: bit 0x200 in either mode clashes, as does
     * 0x100 in one mode with either low bit set in the other. The scan stops once next non-empty
     * entries have been checked, and an I/O error counts as no clash.
     */
    private boolean locked( File file )
    {
        if( next > 0 )
        {
            try
            {
                int found = 0;
                for( File f : openedFiles )
                {
                    if( f == null ) continue;

                    if( Files.isSameFile( f.getSegment(0).getPath(),
                                          file.getSegment(0).getPath()) )
                    {
                        int fmode = f.getOpenMode();
                        int mode  = file.getOpenMode();
                        if((mode & 0x200) != 0 ||
                           (fmode & 0x200) != 0 ) return true;
                        if((mode & 0x100) != 0 && (fmode & 3) != 0 ||
                           (fmode & 0x100) != 0 && (mode & 3) != 0   )
                            return true;
                    }
                    found++;
                    if( found >= next ) return false;
                }
            }
            catch( IOException e ) { return false; }
        }
        return false;
    }

    public FileTable( int table_size )
    {
        openedFiles = new File[table_size];
        freeId = new int[table_size];
        next = 0;
    }

    public synchronized boolean isFull() { return next >= freeId.length; }

    public synchronized File get( int id ) { return openedFiles[id - 1]; }

    public synchronized int add( File file, boolean checkLock)
    {
        if(checkLock && locked( file )) return -1;

        int nxtid = nextId();
        file.setId(nxtid);
        if( nxtid > 0 ) openedFiles[nxtid - 1] = file;

        return( nxtid );
    }

    public synchronized void remove( File file )
    {
        int id = file.getId();
        openedFiles[id - 1] = null;
        freeId(id);
        file.setId(0);
    }
}
