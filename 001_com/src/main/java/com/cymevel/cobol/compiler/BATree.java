/*
 * Keeps a set of unique int pairs as a binary search tree stored in a list. Each pair is packed
 * into one int, with a in the high 16 bits and b in the low 16 bits. Children are linked by list
 * index, and -1 means no child. insert always starts at index 0, the root, and ignores duplicates.
 * Callers read nodes by index and unpack them.
 */
package com.cymevel.cobol.compiler;

import java.util.ArrayList;
import java.util.List;

public class BATree {
    private static final int ALIGN = 16;
    /**
     * MASK equals 0xffff, which keeps the low 16 bits.
     */
    private static final int MASK = ~(0xffff << ALIGN);
    private final List<Node> btree = new ArrayList<>();

    private static int pack(int a, int b) {
        // For example, pack(3, 5) = 0x00030005 = 196613. An a of 0x8000 or more sets the sign bit,
        // so such pairs compare below all others.
        return (a << ALIGN) | (b & MASK);
    }

    /**
     * The unsigned shift recovers a even when the sign bit is set.
     */
    public static int unpackFrom(Node node) { return node.value >>> ALIGN; }
    public static int unpackTo(Node node) { return node.value & MASK; }

    public void insert(int a, int b) {
        final int value = pack(a, b);
        if (btree.size() == 0) {
            btree.add(new Node(value));
            return;
        }

        int idx = 0;
        while (true) {
            Node node = btree.get(idx);

            // An identical pair is already present, so nothing is added.
            if (node.value == value)
                return;

            if (node.value > value) {
                if (node.left >= 0) {
                    idx = node.left;
                } else {
                    // The new node is appended, so its index is size() - 1, and the parent links
                    // to it.
                    btree.add(new Node(value));
                    node.left = btree.size() - 1;
                    break;
                }
            } else {
                if (node.right >= 0) {
                    idx = node.right;
                } else {
                    btree.add(new Node(value));
                    node.right = btree.size() - 1;
                    break;
                }
            }
        }
    }

    public Node get(int idx) {
        return btree.get(idx);
    }

    public int size() {
        return btree.size();
    }

    public static class Node {
        final private int value;
        private int left = -1;
        private int right = -1;

        public Node(int value) {
            this.value = value;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }
    }
}
