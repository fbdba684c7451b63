package com.cymevel.cobol.rununit;

import com.cymevel.cobol.annotations.Entrypoint;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.exceptions.COBOLRuntimeException;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A run unit: its command line, one instance of each program it has loaded, and the address
 * space through which programs and file handlers pass data by address.
 * <p>
 * Native memory keeps its own addresses. Heap memory has none, so each heap area gets a base in a
 * range above any native address the first time an address in it is taken.
 */
public class RunUnit {

    /** Start of the range of bases given to heap memory. */
    private static final long HEAP_BASE = 1L << 62;
    /** Heap areas are placed on 64K boundaries, with at least 64K between them. */
    private static final long HEAP_ALIGN = 0x10000L;

    /** Package of the callables that come with the runtime (ISUNIX, ...). */
    private static final String CALLABLES_PACKAGE = "com.cymevel.cobol.callables.";

    private final String[] commandLine;
    private final Map<Class<? extends ICallable>, ICallable> instances = new LinkedHashMap<>();
    private final Map<String, ModuleInfo> modules = new LinkedHashMap<>();

    /**
     * Keyed by base, so floorEntry finds the area holding any address.
     */
    private final TreeMap<Long, IMemory> areas = new TreeMap<>();
    /**
     * Identity keys give each memory object its own base, even objects that compare equal.
     */
    private final IdentityHashMap<IMemory, Long> bases = new IdentityHashMap<>();
    private long nextHeapBase = HEAP_BASE;

    private byte[] lastFileError;

    public RunUnit(String[] commandLine) {
        this.commandLine = commandLine;
    }


    /* Programs */

    /**
     * The run unit's instance of a program class, created on first use.
     */
    public synchronized ICallable getInstance(Class<? extends ICallable> type) {
        ICallable instance = instances.get(type);
        if (instance == null) {
            try {
                // The class needs a public no-argument constructor. Any reflective failure becomes
                // a COBOLRuntimeException.
                instance = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new COBOLRuntimeException("Can't load cobol program " + type.getName());
            }
            instances.put(type, instance);
        }
        return instance;
    }

    /**
     * Finds the program for a CALL by name: first an entry point of that name in a program already
     * loaded, then a class of that (Java) name, then a runtime callable.
     */
    public synchronized ModuleInfo getModuleInfo(String name) {
        // Trimmed so padded and unpadded names share one cache entry.
        name = name.trim();
        // Each resolved name is cached, so later calls skip the reflective search.
        ModuleInfo info = modules.get(name);
        if (info != null)
            return info;
        // instances keeps load order, so the earliest loaded program with a matching entry wins.
        for (ICallable instance : instances.values()) {
            Method m = findEntry(instance.getClass(), name);
            if (m != null) {
                info = new ModuleInfo(instance, new ModuleInfo.EntryPoint(name, m));
                break;
            }
        }
        if (info == null) {
            Class<? extends ICallable> type = loadClass(name);
            ICallable instance = getInstance(type);
            Method m = findEntry(type, name);
            // When no entry matches the name, the class's first annotated method is used.
            // getMethods order is unspecified.
            if (m == null)
                m = findEntry(type, null);
            if (m == null)
                throw new COBOLRuntimeException("No entry point in cobol program " + name);
            // The entry point takes the annotation's name, not the call name.
            info = new ModuleInfo(instance, new ModuleInfo.EntryPoint(m.getAnnotation(Entrypoint.class).value(), m));
        }
        // The key is case-sensitive while matching is not, so "PROG" and "prog" get separate
        // entries for the same instance.
        modules.put(name, info);
        return info;
    }

    /**
     * The loaded program that has an entry point of that name, null if none.
     */
    public synchronized ICallable findInstance(String name) {
        name = name.trim();
        ModuleInfo info = modules.get(name);
        if (info != null)
            return info.getInstance();
        for (ICallable instance : instances.values()) {
            if (findEntry(instance.getClass(), name) != null)
                return instance;
        }
        return null;
    }

    /**
     * The method marked with the entry point name, or the first marked method when name is null.
     */
    private static Method findEntry(Class<?> type, String name) {
        for (Method m : type.getMethods()) {
            Entrypoint ep = m.getAnnotation(Entrypoint.class);
            if (ep != null && (name == null || ep.value().equalsIgnoreCase(name)))
                return m;
        }
        return null;
    }

    private static Class<? extends ICallable> loadClass(String name) {
        String javaName = Environment.translateToValidJavaIdentifier(name);
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // The context class loader can be null, for example on threads created natively.
        if (cl == null)
            cl = RunUnit.class.getClassLoader();
        // The plain name is tried first, then the runtime callables package.
        for (String candidate : new String[] { javaName, CALLABLES_PACKAGE + javaName }) {
            try {
                // A class that is not an ICallable counts as not found.
                return Class.forName(candidate, true, cl).asSubclass(ICallable.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                // try the next candidate
            }
        }
        throw new COBOLRuntimeException("Cobol program not found: " + name);
    }

    /* Address space */

    /**
     * Address of a byte of memory, valid for this run unit.
     */
    public synchronized long getAddress(IMemory memory, int offset) {
        Long base = bases.get(memory);
        if (base == null) {
            base = memory.getBaseAddress();
            // A base of 0 means heap memory with no address of its own.
            if (base == 0) {
                base = nextHeapBase;
                // Size 0x100 advances by (1+1)*64K = 0x20000, and size 0x10000 by 3*64K. Bases
                // stay 64K-aligned and each area is followed by a gap of at least 64K.
                nextHeapBase += ((memory.getSize() + HEAP_ALIGN) / HEAP_ALIGN + 1) * HEAP_ALIGN;
            }
            bases.put(memory, base);
            areas.put(base, memory);
        }
        // No bound check here; locate checks each access.
        return base + offset;
    }

    /**
     * Drops a memory area that is about to be freed, so its addresses are no longer valid.
     */
    public synchronized void release(IMemory memory) {
        Long base = bases.remove(memory);
        if (base != null)
            areas.remove(base);
    }

    private synchronized Map.Entry<Long, IMemory> locate(long address, int length) {
        Map.Entry<Long, IMemory> e = areas.floorEntry(address);
        // The access must end inside the area with the greatest base not above the address. With a
        // base B of size 100, B+98 length 2 passes and length 3 fails.
        if (e == null || address - e.getKey() + length > e.getValue().getSize())
            throw new COBOLRuntimeException("Invalid memory address " + Long.toHexString(address));
        return e;
    }

    public byte[] readDirectBytes(long address, int length) {
        Map.Entry<Long, IMemory> e = locate(address, length);
        // The offset fits in an int because it is below the area's int size.
        return e.getValue().toArray((int) (address - e.getKey()), length);
    }

    public byte[] readDirectBytesWithTrailingBytes(long address, int length, int trailingBytes) {
        Map.Entry<Long, IMemory> e = locate(address, length);
        return e.getValue().toArrayWithTrailingBytes((int) (address - e.getKey()), length, trailingBytes);
    }

    public byte[] readDirectBytesWithLeadingBytes(long address, int length, int leadingBytes) {
        Map.Entry<Long, IMemory> e = locate(address, length);
        return e.getValue().toArrayWithLeadingBytes((int) (address - e.getKey()), length, leadingBytes);
    }

    public String readDirectString(long address, int length) {
        // Decoded with the JVM default charset.
        return new String(readDirectBytes(address, length), Charset.defaultCharset());
    }

    public void writeDirectBytes(byte[] data, long address, int length) {
        writeDirectBytes(data, address, 0, length);
    }

    public void writeDirectBytes(byte[] data, long address, int dataOffset, int length) {
        Map.Entry<Long, IMemory> e = locate(address, length);
        e.getValue().copy(data, dataOffset, (int) (address - e.getKey()), length);
    }

    /* File status */

    public void setLastFileError(byte[] lastFileError) {
        this.lastFileError = lastFileError;
    }
}
