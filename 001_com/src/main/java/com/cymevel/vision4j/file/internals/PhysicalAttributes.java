/*
 * Three positive integers fixed at construction: blocking factor, preallocation amount and
 * extension factor.
 */
package com.cymevel.vision4j.file.internals;

public class PhysicalAttributes {

    /**
     * Any value below 1 is raised to 1, so the no-argument constructor yields 1, 1 and 1.
     */
    public PhysicalAttributes(int blockingFactor, int preallocAmount, int extensionFactor) {
        this.blockingFactor = Math.max(blockingFactor, 1);
        this.preallocAmount = Math.max(preallocAmount, 1);
        this.extensionFactor = Math.max(extensionFactor, 1);
    }

    public PhysicalAttributes() {
        this(0, 0, 0);
    }

    public String toString() {
        return "blocking factor: " + blockingFactor + ", pre-alloc amount: " + preallocAmount + ", extension factor: " + extensionFactor;
    }

    public int getBlockingFactor() {
        return blockingFactor;
    }

    public int getPreallocAmount() {
        return preallocAmount;
    }

    public int getExtensionFactor() {
        return extensionFactor;
    }

    private final int blockingFactor;
    private final int preallocAmount;
    private final int extensionFactor;
}
