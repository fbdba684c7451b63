/*
 * Reads and writes files through FileChannel using a fixed pool of sector-sized buffers shared by
 * all open descriptors, plus a single read-ahead buffer. open gives each descriptor an id counting
 * up from 1 and adds a per-descriptor map from sector number to buffer. The buffers form a doubly
 * linked recency list, and the least recent one is evicted on a miss. read and write work at the
 * descriptor's stored offset and then advance it, and the data type decides whether the cache is
 * used. Writes go to the file first and then patch any cached sectors, and each write also drops
 * the read-ahead contents.
 */
package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.internals.Block;
import com.cymevel.vision4j.file.internals.BufferBlock;
import com.cymevel.vision4j.file.internals.CacheDataType;
import com.cymevel.vision4j.file.internals.CacheResult;
import com.cymevel.vision4j.file.internals.FileDescriptor;
import com.cymevel.vision4j.file.internals.ReadAheadBuffer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileSystemCache implements Constants
{
    /**
     * Receives errno codes for failures; callers learn of failure from return values together with
     * these codes.
     */
    private final Status status;

    /**
     * Buffer pool size from configuration; zero disables caching, since useCache then returns
     * false for every type.
     */
    private final int numBuffers;
    private final boolean buffersNodesOnly;
    /**
     * Can be switched off at run time when filling the read-ahead buffer throws.
     */
    private boolean readAhead;
    private final ReadAheadBuffer readAheadBuffer = new ReadAheadBuffer();
    /**
     * Count of valid bytes in the read-ahead buffer from its offset onward; it can be smaller than
     * V_READ_AHEAD_SIZE near end of file.
     */
    private int readAheadSize;

    /**
     * Compared by checkCacheVersion; close resets it to 0, so the next check with a nonzero
     * version flushes the cache.
     */
    private long buffersVersion;

    /**
     * One map per opened descriptor, at index id - 1, from sector number to the buffer holding it;
     * a buffer is filed under its current descriptor id and block number.
     */
    private final List<HashMap<Long, BufferBlock>> buffersMap = new ArrayList<>();
    private final BufferBlock[] buffers;

    /**
     * Ends of the recency list: mruLink points from a buffer to the next less recently used one,
     * and lruLink points to the next more recently used one, with -1 at each end.
     */
    private int mruHead;
    private int lruHead;

    /**
     * The map helpers turn the 1-based descriptor id into a list index; id 0 marks an empty buffer
     * and must not reach them.
     */
    private void addIntoMap(BufferBlock bufferBlock)
    {
        int descriptorId = bufferBlock.getFileDescriptorId() - 1;
        buffersMap.get(descriptorId).put(bufferBlock.getBlockNumber(), bufferBlock);
    }

    private void deleteFromMap(BufferBlock bufferBlock)
    {
        int descriptorId = bufferBlock.getFileDescriptorId() - 1;
        buffersMap.get(descriptorId).remove(bufferBlock.getBlockNumber());
    }

    private BufferBlock getFromMap(int descriptorId, long sector)
    {
        return buffersMap.get(descriptorId - 1).get(sector);
    }

    private boolean lookupMap(int descriptorId, long sector)
    {
        return buffersMap.get(descriptorId - 1).containsKey(sector);
    }

    /**
     * Byte position of n within its sector, found with a mask rather than %, to match the shift
     * used for sector numbers.
     */
    private static long sectorModule(final long n)
    {
        return n & V_SECTOR_MODULUS;
    }

    private static boolean notAlignedRegion(final long offset, final int size)
    {
        return sectorModule(offset) != 0 || sectorModule(size) != 0;
    }

    /**
     * Counts the sectors the region touches and how many of them are cached. With a 512-byte
     * sector, offset 700 and size 1000 touch sectors 1, 2 and 3 in slices of 324, 512 and 164
     * bytes; if two of them are cached, the result is PARTIAL.
     */
    private CacheResult isCachedRegion(FileDescriptor descriptor, long offset, int size)
    {
        int remaining = size;
        int cached = 0, total = 0;
        long sector = offset >> V_SECTOR_SHIFT;
        int sectorOffset = (int) sectorModule(offset);

        while (remaining > 0) {
            int sectorSize = V_SECTOR_SIZE - sectorOffset;
            if (sectorSize > remaining) {
                sectorSize = remaining;
            }
            if (lookupMap(descriptor.getId(), sector)) {
                cached++;
            }
            remaining -= sectorSize;
            total++;
            sector++;
            sectorOffset = 0;
        }

        if (cached == 0) return CacheResult.NONE;
        else {
            if (cached < total) return CacheResult.PARTIAL;
            else                return CacheResult.FULL;
        }
    }

    /**
     * Copies a fully cached region into the block sector by sector and marks each sector most
     * recently used. It returns -1 at the first missing sector, which is why it is called only
     * after isCachedRegion reports FULL.
     */
    private int getCachedRegion(FileDescriptor descriptor, long offset, int size, Block block, int pos)
    {
        int remaining = size;
        long sector = offset >> V_SECTOR_SHIFT;
        int sectorOffset = (int) sectorModule(offset);

        while(remaining > 0) {
            int sectorSize = V_SECTOR_SIZE - sectorOffset;
            if(sectorSize > remaining) sectorSize = remaining;

            BufferBlock bufferBlock = getFromMap(descriptor.getId(), sector);
            if(bufferBlock == null) {
                return -1;
            }

            bumpBuffer(bufferBlock.getIndex());
            block.copy(pos, bufferBlock.getBlock(), sectorOffset, sectorSize);

            remaining -= sectorSize;
            pos += sectorSize;
            sector++;
            sectorOffset = 0;
        }

        return size;
    }

    /**
     * Unlinks the buffer from its place in the recency list and relinks it at the most recent end;
     * the early return also covers a one-buffer pool, where the same buffer is both head and tail.
     */
    private void bumpBuffer(int index)
    {
        if(index == mruHead) return;

        // When the tail is removed, its more recent neighbour becomes the new tail.
        if(index == lruHead) {
            lruHead = buffers[index].getLruLink();
            buffers[lruHead].setMruLink(-1);
        } else {
            int lru = buffers[index].getLruLink();
            int mru = buffers[index].getMruLink();
            buffers[lru].setMruLink(mru);
            buffers[mru].setLruLink(lru);
        }

        // Inserts at the front; the old head gets this buffer as its more recent neighbour.
        buffers[index].setMruLink(mruHead);
        buffers[index].setLruLink(-1);
        buffers[mruHead].setLruLink(index);
        mruHead = index;
    }

    /**
     * Mirror of bumpBuffer: moves a buffer to the least recent end so it is the next one evicted.
     */
    private void ignoreBuffer(int index)
    {
        if (index == lruHead) return;

        if (index == mruHead) {
            mruHead = buffers[index].getMruLink();
            buffers[mruHead].setLruLink(-1);
        } else {
            int lru = buffers[index].getLruLink();
            int mru = buffers[index].getMruLink();
            buffers[lru].setMruLink(mru);
            buffers[mru].setLruLink(lru);
        }

        buffers[index].setLruLink(lruHead);
        buffers[index].setMruLink(-1);
        buffers[lruHead].setMruLink(index);
        lruHead = index;
    }

    /**
     * Handles regions with an unaligned start or length by loading each touched sector through
     * loadBufferBlock, so whole sectors are cached even when only a slice is wanted. A sector that
     * cannot be cached, such as a partial last sector, is read straight from the file for just its
     * slice. The method returns -1 when that direct read comes up short.
     */
    private int doCacheNotAlignedRegion(FileDescriptor descriptor, long offset, int size, Block block, int pos)
    {
        int remaining = size;
        int totalSize = 0;
        long sector = offset >> V_SECTOR_SHIFT;
        int sectorOffset = (int) sectorModule(offset);

        while(remaining > 0)
        {
            int sectorSize = V_SECTOR_SIZE - sectorOffset;
            if(sectorSize > remaining) sectorSize = remaining;

            BufferBlock bufferBlock = loadBufferBlock(descriptor, sector);
            if(bufferBlock == null)
            {
                // offset + totalSize is the file position of this slice, which matches
                // sectorOffset within the sector.
                int read = readRegion(descriptor, offset + totalSize, sectorSize, block, pos + totalSize);
                if(read < sectorSize) return -1;
            }
            else
            {
                block.copy(pos + totalSize, bufferBlock.getBlock(), sectorOffset, sectorSize);
            }

            totalSize += sectorSize;
            remaining -= sectorSize;
            sector++;
            sectorOffset = 0;
        }

        return size;
    }

    /**
     * Returns the buffer holding this sector, loading it into the LRU buffer when absent. Returns
     * null if the read fails or is short; the evicted buffer is then left marked empty (id 0, block -1).
     */
    private BufferBlock loadBufferBlock(FileDescriptor descriptor, long sector)
    {
        BufferBlock bufferBlock = getFromMap(descriptor.getId(), sector);
        if(bufferBlock != null)
        {
            bumpBuffer(bufferBlock.getIndex());
            return bufferBlock;
        }

        // Evicts the least recently used buffer; it is removed from its old map first, so its
        // previous key no longer points at reused bytes.
        bufferBlock = buffers[lruHead];
        if(bufferBlock.getFileDescriptorId() > 0)
        {
            deleteFromMap(bufferBlock);
        }

        // A short read near end of file is not cached; the caller then reads the slice directly.
        int read = readRegion(descriptor, sector << V_SECTOR_SHIFT, V_SECTOR_SIZE, bufferBlock.getBlock(), 0);
        if(read < V_SECTOR_SIZE) {
            bufferBlock.setFileDescriptorId(0);
            bufferBlock.setBlockNumber(-1);
            return null;
        }

        bufferBlock.setFileDescriptorId(descriptor.getId());
        bufferBlock.setBlockNumber(sector);
        addIntoMap(bufferBlock);
        // A newly loaded buffer sits at the tail, so it must be bumped or the next miss would
        // evict it.
        bumpBuffer(bufferBlock.getIndex());

        return bufferBlock;
    }

    /**
     * Aligned path: one read fills the caller's block, and then each sector not yet cached is
     * copied into the evicted LRU buffer. Stepping by whole sectors is correct only because
     * readFromCache sends a request here when its offset and size are sector multiples. Sectors
     * that are already cached are bumped but not overwritten.
     */
    private int doCacheRegion(FileDescriptor descriptor, long offset, int size, Block block, int pos)
    {
        int read = readRegion(descriptor, offset, size, block, pos);
        // A short or failed read caches nothing and returns -1.
        if(read < size) return -1;

        int remaining = size;
        long sector = offset >> V_SECTOR_SHIFT;

        while(remaining > 0)
        {
            BufferBlock bufferBlock = getFromMap(descriptor.getId(), sector);
            if(bufferBlock == null) {
                bufferBlock = buffers[lruHead];
                if(bufferBlock.getFileDescriptorId() > 0)
                {
                    deleteFromMap(bufferBlock);
                }

                bufferBlock.setFileDescriptorId(descriptor.getId());
                bufferBlock.setBlockNumber(sector);
                bufferBlock.getBlock().copy(0, block, pos, V_SECTOR_SIZE);
                addIntoMap(bufferBlock);
            }

            bumpBuffer(bufferBlock.getIndex());

            remaining -= V_SECTOR_SIZE;
            pos += V_SECTOR_SIZE;
            sector++;
        }

        return size;
    }

    /**
     * Reads straight from the channel when read-ahead is off or the request is larger than the
     * read-ahead buffer. Otherwise it serves the request from the read-ahead buffer, refilling
     * that buffer from offset when it belongs to another descriptor or does not cover the whole
     * request. Returns the bytes delivered, or -1 on an I/O error.
     */
    private int readRegion(FileDescriptor descriptor, long offset, int size, Block block, int pos)
    {
        FileChannel channel = descriptor.getChannel();

        if(!readAhead || size > V_READ_AHEAD_SIZE)
        {
            try
            {
                channel.position(offset);
                return channel.read(ByteBuffer.wrap(block.getBytes(), pos, size));
            }
            catch (IOException e)
            {
                return -1;
            }
        }

        long startOffset = readAheadBuffer.getOffset();
        // A descriptor id of 0 never matches because ids start at 1, so clearing the id forces a
        // refill.
        if(descriptor.getId() != readAheadBuffer.getFileDescriptorId() ||
                offset < startOffset || offset + size > startOffset + readAheadSize)
        {
            try
            {
                channel.position(offset);
                int read = channel.read(ByteBuffer.wrap(readAheadBuffer.getBlock().getBytes(), 0,
                                V_READ_AHEAD_SIZE));
                // Near end of file the request is cut to what was read, and a fill shorter than
                // one sector is marked invalid so the next call refills.
                if(read < size) size = read;
                readAheadBuffer.setFileDescriptorId(read < V_SECTOR_SIZE ? 0 : descriptor.getId());
                readAheadBuffer.setOffset(offset);
                readAheadSize = read;
            }
            catch (IOException e)
            {
                // After a failed fill, read-ahead stays off for this cache, and this request falls
                // through to a direct read.
                readAheadBuffer.setFileDescriptorId(0);
                readAhead = false;
            }
        }

        if(readAhead)
        {
            // Position of the request inside the buffered span; the refill check above keeps it in
            // range.
            block.copy(pos, readAheadBuffer.getBlock(), (int) (offset - readAheadBuffer.getOffset()), size);
        }
        else
        {
            try
            {
                channel.position(offset);
                return channel.read(ByteBuffer.wrap(block.getBytes(), pos, size));
            }
            catch (IOException e)
            {
                return -1;
            }
        }

        return size;
    }

    /**
     * Unaligned requests always go through per-sector loading. Aligned requests are served from
     * buffers only when every sector is cached; otherwise they are read and cached in full.
     */
    private int readFromCache(FileDescriptor descriptor, long offset, int size, Block block, int pos)
    {
        int rc;
        if(notAlignedRegion(offset, size))
        {
            rc = doCacheNotAlignedRegion(descriptor, offset, size, block, pos);
        }
        else
        {
            CacheResult cacheResult = isCachedRegion(descriptor, offset, size);
            if(cacheResult == CacheResult.FULL)
            {
                rc = getCachedRegion(descriptor, offset, size, block, pos);
            }
            else
            {
                rc = doCacheRegion(descriptor, offset, size, block, pos);
            }
        }

        return rc;
    }

    private int writeRegion(FileDescriptor descriptor, long offset, int size, Block block, int pos)
    {
        try
        {
            FileChannel channel = descriptor.getChannel();
            channel.position(offset);
            return channel.write(ByteBuffer.wrap(block.getBytes(), pos, size));
        }
        catch (IOException e)
        {
            return -1;
        }
    }

    /**
     * Write-through: the file is written first, and a short write returns its count with the cache
     * untouched. After that, only sectors already cached are patched, so a write never allocates
     * buffers. With 512-byte sectors, writing 100 bytes at sector offset 500 patches 12 bytes in
     * one buffer and 88 in the next, if both are cached.
     */
    private int writeRegionAndUpdateCache(FileDescriptor descriptor, long offset, int size, Block block, int pos)
    {
        int write = writeRegion(descriptor, offset, size, block, pos);
        if(write < size) return write;

        int remaining = size;
        long sector = offset >> V_SECTOR_SHIFT;
        int sectorOffset = (int) sectorModule(offset);

        while(remaining > 0)
        {
            int sectorSize = V_SECTOR_SIZE - sectorOffset;
            if(sectorSize > remaining) sectorSize = remaining;

            BufferBlock bufferBlock = getFromMap(descriptor.getId(), sector);
            if(bufferBlock != null)
            {
                bumpBuffer(bufferBlock.getIndex());
                bufferBlock.getBlock().copy(sectorOffset, block, pos, sectorSize);
            }

            remaining -= sectorSize;
            pos += sectorSize;
            sector++;
            sectorOffset = 0;
        }

        return size;
    }

    /**
     * Caches only INDEX data when buffersNodesOnly is set and everything except HEADER otherwise;
     * a pool of zero turns caching off.
     */
    private boolean useCache(CacheDataType type)
    {
        return (numBuffers > 0) && (buffersNodesOnly ? (type == CacheDataType.INDEX) : (type != CacheDataType.HEADER));
    }

    /**
     * Builds the recency list in array order: buffer 0 is the most recent and the last buffer the
     * least recent, and each buffer starts empty with descriptor id 0.
     */
    public FileSystemCache(Status status)
    {
        this.status = status;

        numBuffers = Config.V_BUFFERS_PER_FILE.getIntegerValue();
        readAhead = Config.V_READ_AHEAD.isOn();
        buffersNodesOnly = Config.V_BUFFERS_NODES_ONLY.isOn();

        buffers = new BufferBlock[numBuffers];
        for(int i=0; i<numBuffers; i++)
        {
            buffers[i] = new BufferBlock(i);
            buffers[i].setFileDescriptorId(0);
            buffers[i].setBlockNumber(-1);
            buffers[i].setLruLink(i - 1);
            buffers[i].setMruLink(i + 1);
        }
        if(numBuffers > 0)
        {
            buffers[numBuffers - 1].setMruLink(-1);
        }

        mruHead = 0;
        lruHead = numBuffers - 1;
    }

    public void syncCache()
    {
        return;
    }

    /**
     * When the version differs, empties every buffer, every map and the read-ahead buffer, keeping
     * the recency order. buffersVersion becomes 0, so until setCacheVersion is called again, any
     * nonzero version flushes again.
     */
    public void checkCacheVersion(long ver)
    {
        if(ver != buffersVersion)
        {
            readAheadBuffer.setFileDescriptorId(0);

            for(int i=0; i<numBuffers; i++)
            {
                buffers[i].setFileDescriptorId(0);
                buffers[i].setBlockNumber(-1);
            }

            buffersVersion = 0;
            for(HashMap map : buffersMap)
            {
                map.clear();
            }
        }
    }

    public void setCacheVersion(long ver)
    {
        buffersVersion = ver;
    }

    /**
     * Source of descriptor ids; its count matches the size of buffersMap, which keeps id - 1 a
     * valid map index.
     */
    private int fileDescriptorCounter = 0;

    /**
     * Blocks until an exclusive lock on the file's first byte is granted.
     * OverlappingFileLockException means this JVM already holds or is waiting for an overlapping
     * lock, and the call retries; other failures set errno 1 and return null.
     */
    public FileLock lock(FileDescriptor descriptor)
    {
        while(true)
        {
            try
            {
                return descriptor.getChannel().lock(0, 1, false);
            }
            catch (OverlappingFileLockException o)
            {
                continue;
            }
            catch (IOException | RuntimeException e)
            {
                status.setErrno(1);
                return null;
            }
        }
    }

    /**
     * Non-blocking lock on the given region. A null result from tryLock, meaning another program
     * holds the lock, and an overlapping lock in this JVM both set errno 5.
     */
    public FileLock testLock(FileDescriptor descriptor, long region_offset, int region_size)
    {
        try
        {
            FileLock fileLock = descriptor.getChannel().tryLock(region_offset, region_size, false);
            if(fileLock == null) status.setErrno(5);
            return fileLock;
        }
        catch (OverlappingFileLockException o)
        {
            status.setErrno(5);
        }
        catch (IOException | RuntimeException e)
        {
            status.setErrno(1);
        }

        return null;
    }

    /**
     * Errors while releasing are ignored.
     */
    public void unlock(FileLock fileLock)
    {
        try
        {
            fileLock.release();
        }
        catch (IOException | RuntimeException e)
        {
        }
    }

    /**
     * The counter advances only after the descriptor constructor succeeds, and each new id gets
     * its own map, which keeps ids and map indexes in step. For example, the third successful open
     * gets id 3 and map index 2.
     */
    public FileDescriptor open(String name, int options)
    {
        try
        {
            FileDescriptor descriptor = new FileDescriptor(fileDescriptorCounter + 1, name, options);
            fileDescriptorCounter++;
            buffersMap.add(new HashMap<>());
            return descriptor;
        }
        catch (NoSuchFileException e)
        {
            status.setErrno(15);
        }
        catch (AccessDeniedException | SecurityException e)
        {
            status.setErrno(16);
        }
        catch (IOException | RuntimeException e)
        {
            status.setErrno(1);
        }

        return null;
    }

    /**
     * Refuses directories with errno 1; a missing file sets 15 and an access problem sets 16, as
     * in rename and open.
     */
    public boolean remove(String name)
    {
        Path p = Paths.get(name);
        if(Files.isDirectory(p))
        {
            status.setErrno(1);
            return false;
        }

        try
        {
            Files.delete(p);
            return true;
        }
        catch (NoSuchFileException e)
        {
            status.setErrno(15);
        }
        catch (AccessDeniedException | SecurityException e)
        {
            status.setErrno(16);
        }
        catch (IOException | RuntimeException e)
        {
            status.setErrno(1);
        }

        return false;
    }

    /**
     * Moves with REPLACE_EXISTING, so an existing file at new_name is overwritten; a directory at
     * either path is refused.
     */
    public boolean rename(String old_name, String new_name)
    {
        Path op = Paths.get(old_name);
        Path np = Paths.get(new_name);
        if( Files.isDirectory(op) || Files.isDirectory(np))
        {
            status.setErrno(1);
            return false;
        }

        try
        {
            Files.move(op, np, StandardCopyOption.REPLACE_EXISTING);
            return true;
        }
        catch (NoSuchFileException e)
        {
            status.setErrno(15);
        }
        catch (AccessDeniedException | SecurityException e)
        {
            status.setErrno(16);
        }
        catch (IOException | RuntimeException e)
        {
            status.setErrno(1);
        }

        return false;
    }

    public boolean checkSize(FileDescriptor descriptor, long size)
    {
        try
        {
            return descriptor.getChannel().size() == size;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Only records the offset; each read and write positions the channel from the descriptor's
     * offset itself.
     */
    public long seek(FileDescriptor descriptor, long offset)
    {
        descriptor.setOffset(offset);
        return offset;
    }

    public int read(FileDescriptor descriptor, Block block, CacheDataType type)
    {
        return read(descriptor, block, 0, block.size(), type);
    }

    /**
     * Reads at the descriptor offset and advances it by the count returned. A short count still
     * advances the offset and sets errno 6 with internal errno 9; a negative result sets errno 1
     * and leaves the offset unchanged.
     */
    public int read(FileDescriptor descriptor, Block block, int pos, int size, CacheDataType type)
    {
        int rc = useCache(type) ? readFromCache(descriptor, descriptor.getOffset(), size, block, pos) :
                        readRegion(descriptor, descriptor.getOffset(), size, block, pos);

        if(rc >= 0)
        {
            if(rc != size)
            {
                status.setErrno(6);
                status.setIntErrno(9);
            }
            descriptor.incOffset(rc);
        }
        else
        {
            status.setErrno(1);
        }

        return rc;
    }

    public int write(FileDescriptor descriptor, Block block, CacheDataType type)
    {
        return write(descriptor, block, 0, block.size(), type);
    }

    /**
     * The read-ahead buffer is dropped before every write, whichever descriptor it holds, so later
     * reads cannot see bytes from before the write. A short write sets errno 10 and still advances
     * the offset.
     */
    public int write(FileDescriptor descriptor, Block block, int pos, int size, CacheDataType type)
    {
        readAheadBuffer.setFileDescriptorId(0);

        int rc = useCache(type) ? writeRegionAndUpdateCache(descriptor, descriptor.getOffset(), size, block, pos) :
                        writeRegion(descriptor, descriptor.getOffset(), size, block, pos);

        if(rc >= 0)
        {
            if(rc != size)
            {
                status.setErrno(10);
            }
            descriptor.incOffset(rc);
        }
        else
        {
            status.setErrno(1);
        }

        return rc;
    }

    /**
     * Drops read-ahead data owned by this descriptor and resets buffersVersion to 0, while its
     * cached sectors and map stay in place. Returns false if closing throws.
     */
    public boolean close(FileDescriptor descriptor)
    {
        try
        {
            if(readAheadBuffer.getFileDescriptorId() == descriptor.getId())
            {
                readAheadBuffer.setFileDescriptorId(0);
            }
            buffersVersion = 0;
            descriptor.close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
